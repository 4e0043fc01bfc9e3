/*
 * Adapts an RxJava Observer to two callbacks: onSuccess for each emitted value, and onError with a
 * numeric code and a message. Failures are mapped by type. Timeouts and null pointers get Constant
 * codes. HTTP errors get their status code, with the server's msg when the error body carries one.
 * Anything else gets -1 and the exception message.
 */
package com.zennolor.alliantune.common.httpapi.observer;

import com.google.gson.JsonParser;
import com.zennolor.alliantune.common.utils.Constant;

import java.net.SocketTimeoutException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

public abstract class DataObserver<T> implements Observer<T> {

    protected abstract void onSuccess(T data);

    protected abstract void onError(int errorCode, String errorMsg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            onError(Constant.TIMEOUT_ERROR, "网络超时");
        } else if (e instanceof NullPointerException) {
            onError(Constant.NULL_POINTER_EXCEPTION, "空指针");
        } else if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            String msg = http.message();
            try {
                // Example: a 400 response whose body is {"msg":"x"} reports 400 and x; an
                // unparsable body, or one without msg, throws into the catch and keeps the status
                // text.
                msg = new JsonParser().parse(http.response().errorBody().string()).getAsJsonObject().get("msg").getAsString();
            } catch (Exception ignored) {
                // the body is not the server's {"msg": ...}: keep the status text
            }
            onError(http.code(), msg);
        } else {
            // String.valueOf passes a null message on as the text null rather than as null.
            onError(-1, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onComplete() {
    }
}

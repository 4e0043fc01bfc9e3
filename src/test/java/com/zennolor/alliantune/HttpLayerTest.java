/*
 * Exercises the HTTP layer directly. Requests from HttpRequest.createApi() or hand-made
 * Observables run through Transformer.switchSchedulers() into a recording DataObserver, and the
 * test reads either the data or the mapped error code and message. It also checks that request
 * signing depends on parameter order and that DD logs through Logger.
 */
package com.zennolor.alliantune;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;
import com.zennolor.alliantune.common.base.BaseApplication;
import com.zennolor.alliantune.common.httpapi.interceptor.Transformer;
import com.zennolor.alliantune.common.httpapi.observer.DataObserver;
import com.zennolor.alliantune.common.utils.Constant;
import com.zennolor.alliantune.common.utils.DD;
import com.zennolor.alliantune.http.HttpConnectToServer;
import com.zennolor.alliantune.http.HttpRequest;

import org.junit.Test;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class HttpLayerTest extends Harness {

    /** Records what the observer hands on: the data, or "code msg". */
    static class Recorder<T> extends DataObserver<T> {
        /**
         * volatile, so a value written on another thread is seen by the polling loop in call.
         */
        volatile Object result;

        @Override
        protected void onSuccess(T data) {
            result = data;
        }

        @Override
        protected void onError(int errorCode, String errorMsg) {
            // Errors become "code msg", such as 401 followed by the server's message.
            result = errorCode + " " + errorMsg;
        }
    }

    private static <T> Object call(Observable<T> request) {
        Recorder<T> recorder = new Recorder<>();
        request.compose(Transformer.<T>switchSchedulers()).subscribe(recorder);
        // Blocks until a callback records a value; a success with null data would leave result
        // null and end in the timeout.
        waitFor(() -> recorder.result != null);
        return recorder.result;
    }

    @Test
    public void signIsTheMd5OfTheParametersInTheirOrder() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("page", 1);
        params.put("per_page", 99999999);
        assertEquals("4127a4f33840d7c3682a6b3dcc60d2c7", HttpConnectToServer.getSign(params));
        // LinkedHashMap keeps insertion order, so the same pairs inserted the other way round give
        // a different sign.
        LinkedHashMap<String, Object> swapped = new LinkedHashMap<>();
        swapped.put("per_page", 99999999);
        swapped.put("page", 1);
        assertNotEquals(HttpConnectToServer.getSign(params), HttpConnectToServer.getSign(swapped));
    }

    @Test
    public void httpErrorsArriveWithTheServersStatusAndMessage() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("page", 1);
        // The sign value 0123 does not match the parameters, so the server answers 400.
        params.put("sign", "0123");
        assertEquals("400 签名错误", call(HttpRequest.createApi().label(params)));
        assertEquals("401 请先登录", call(HttpRequest.createApi().usershow(new LinkedHashMap<>())));
        BaseApplication.setToken("tok-zhangsan-1");
        // With a token set, the same call succeeds and yields a UserBean.
        assertTrue(call(HttpRequest.createApi().usershow(new LinkedHashMap<>())) instanceof com.zennolor.alliantune.model.UserBean);
    }

    @Test
    public void timeoutsAndNullPointersMapToTheirCodes() {
        // Observable.error skips the network and hands the exception straight to the observer's
        // code mapping.
        assertEquals(Constant.TIMEOUT_ERROR + " 网络超时", call(Observable.error(new SocketTimeoutException())));
        assertEquals(Constant.NULL_POINTER_EXCEPTION + " 空指针", call(Observable.error(new NullPointerException())));
    }

    @Test
    public void ddLogsThroughLogger() {
        final List<String> logged = new ArrayList<>();
        // Accepts every priority and records each message as tag:message.
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }

            @Override
            public void log(int priority, String tag, String message) {
                logged.add(tag + ":" + message);
            }
        });
        DD.dd("Home", "loaded");
        // Removes all adapters so that later logging does not reach this list.
        Logger.clearLogAdapters();
        assertEquals("Home:loaded", logged.get(0));
    }
}

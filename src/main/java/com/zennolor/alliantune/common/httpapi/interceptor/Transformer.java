/*
 * Supplies a reusable Rx transformer, applied with compose, that runs the upstream work of a
 * request on the io scheduler and delivers its results on the Android main thread, so observers
 * can touch views.
 */
package com.zennolor.alliantune.common.httpapi.interceptor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Transformer {
    /**
     * 请求在io线程, 结果回到主线程
     */
    public static <T> ObservableTransformer<T, T> switchSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}

/*
 * Builds ApiService instances over one shared OkHttpClient that adds the stored login token to
 * every request as a token header. The base url is read on each createApi call, so setting baseUrl
 * affects services created afterwards, while existing ones keep their url.
 */
package com.zennolor.alliantune.http;

import com.zennolor.alliantune.R;
import com.zennolor.alliantune.common.base.BaseApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRequest {
    /**
     * Overrides the string resource base_url when set.
     */
    public static String baseUrl;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The token is read for each request, not once, so a new login is seen by the
                    // next call; with no login the header carries the empty string.
                    return chain.proceed(chain.request().newBuilder().header("token", BaseApplication.getToken()).build());
                }
            })
            .build();

    public static ApiService createApi() {
        // Retrofit requires the base url to end with a slash, so the relative paths in ApiService
        // resolve beneath it.
        String url = baseUrl != null ? baseUrl : BaseApplication.getContext().getString(R.string.base_url);
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}

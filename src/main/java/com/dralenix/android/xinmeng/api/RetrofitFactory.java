/*
 * Lazily creates one Retrofit-backed ApiServiceNew for the app, with Gson for JSON and RxJava2
 * return types. The holder class delays construction until getInstance is first called, and JVM
 * class initialization runs it only once. Each request passes through an interceptor that reads
 * the api.base system property on every call, so setting it affects later requests without
 * rebuilding the client.
 */
package com.dralenix.android.xinmeng.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例。系统属性 api.base（如 "http://host:port/"）设置后，所有请求（含绝对地址）
 * 都改发到该地址，路径与参数不变
 */
public class RetrofitFactory {

    public static final String BASE_URL = "https://api.newsapp.example/";

    private ApiServiceNew mApiService;

    private RetrofitFactory() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Read for each request, not cached; when it is unset or empty, the
                        // request goes out unchanged.
                        String base = System.getProperty("api.base");
                        if (base == null || base.isEmpty()) {
                            return chain.proceed(request);
                        }
                        // A malformed value makes HttpUrl.get throw for this request.
                        HttpUrl target = HttpUrl.get(base);
                        HttpUrl url = request.url().newBuilder()
                                .scheme(target.scheme())
                                .host(target.host())
                                .port(target.port())
                                .build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    }
                })
                .build();
        mApiService = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiServiceNew.class);
    }

    public static RetrofitFactory getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static final RetrofitFactory sInstance = new RetrofitFactory();
    }

    public ApiServiceNew getAPIService() {
        return mApiService;
    }
}

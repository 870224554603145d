package com.lanneto.ck.net;

import android.content.Context;
import android.content.DialogInterface;

import com.lanneto.ck.service.PostApiService;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Retrofit + RxJava 请求客户端，每个 baseUrl 一个实例
 */
public class RetrofitClient {
    /** 系统属性 ck.server（如 "http://127.0.0.1:8080"）：设置后替换服务器地址前缀 SERVER_HOST */
    public static final String SERVER_PROPERTY = "ck.server";
    private static final String SERVER_HOST = "https://www.portal.example";

    private static final Map<String, RetrofitClient> CLIENTS = new HashMap<String, RetrofitClient>();
    private static OkHttpClient okHttpClient;
    /** 最近一次 getInstance 取得的接口 */
    private static PostApiService sService;

    private final PostApiService service;

    private RetrofitClient(String baseUrl) {
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(PostApiService.class);
    }

    public static synchronized RetrofitClient getInstance(Context context, String baseUrl) {
        String url = serverUrl(baseUrl);
        RetrofitClient client = CLIENTS.get(url);
        if (client == null) {
            client = new RetrofitClient(url);
            CLIENTS.put(url, client);
        }
        sService = client.service;
        return client;
    }

    public static PostApiService getService() {
        return sService;
    }

    /** 设置了系统属性 ck.server 时，把地址前缀 https://www.portal.example 换成它 */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && url.startsWith(SERVER_HOST)) {
            return server + url.substring(SERVER_HOST.length());
        }
        return url;
    }

    /** 所有请求共用的 OkHttp 客户端 */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(AppConstants.CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(AppConstants.READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(AppConstants.WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * 在 io 线程请求，主线程回调；dialog 被取消时取消订阅
     */
    public <T> void execute(Observable<T> observable, Subscriber<T> subscriber, LoadingDialog dialog) {
        final Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        if (dialog != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    subscription.unsubscribe();
                }
            });
        }
    }
}

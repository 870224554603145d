/*
 * Builds and caches one Retrofit-backed PostApiService per resolved base URL, and all of them
 * share one lazily built OkHttpClient with the AppConstants timeouts. Base URLs first pass through
 * serverUrl, so the ck.server system property can redirect them before the cache lookup. execute
 * calls subscriber.onStart on the caller's thread and subscribes the observable on a pooled
 * background thread. deliver then posts the outcome to the main looper and skips subscribers that
 * have already unsubscribed. getInstance also records the service it returns in a static field,
 * which getService hands out.
 */
package com.lanneto.ck.net;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.lanneto.ck.service.PostApiService;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;

/**
 * Retrofit + RxJava 请求客户端，每个 baseUrl 一个实例
 */
public class RetrofitClient {
    /** 系统属性 ck.server（如 "http://127.0.0.1:8080"）：设置后替换服务器地址前缀 SERVER_HOST */
    public static final String SERVER_PROPERTY = "ck.server";
    /**
     * Only base URLs that begin with exactly this prefix are redirected by serverUrl.
     */
    private static final String SERVER_HOST = "https://www.portal.example";

    /**
     * Keyed by the URL after serverUrl rewriting, so every base URL that maps to the same final
     * URL shares one client. It is read and written only inside the synchronized getInstance.
     */
    private static final Map<String, RetrofitClient> CLIENTS = new HashMap<String, RetrofitClient>();
    private static OkHttpClient okHttpClient;
    /** 最近一次 getInstance 取得的接口 */
    private static PostApiService sService;

    private final PostApiService service;
    /** 请求线程与主线程 */
    private static final ExecutorService REQUESTS = Executors.newCachedThreadPool();
    /**
     * Every callback that deliver produces runs through this handler on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The scalars converter reads response bodies as String or primitive values. The RxJava
     * adapter exposes calls as Observables, which is what execute subscribes to.
     */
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
        // Overwritten on every call, including cache hits, so getService returns the service for
        // whichever base URL was requested most recently.
        sService = client.service;
        return client;
    }

    /**
     * Returns null until getInstance has been called at least once.
     */
    public static PostApiService getService() {
        return sService;
    }

    /** 设置了系统属性 ck.server 时，把地址前缀 https://www.portal.example 换成它 */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // URLs without the prefix are returned unchanged, and so is every URL when the property is
        // unset.
        if (server != null && url.startsWith(SERVER_HOST)) {
            return server + url.substring(SERVER_HOST.length());
        }
        return url;
    }

    /** 所有请求共用的 OkHttp 客户端 */
    public static synchronized OkHttpClient getOkHttpClient() {
        // Built on first use. Synchronization keeps concurrent first callers from building two
        // clients.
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
     * 在后台线程请求，回调交给主线程；空的返回体按失败处理（提示语为空）；dialog 被取消时取消请求
     */
    public <T> void execute(final Observable<T> observable, final Subscriber<T> subscriber, LoadingDialog dialog) {
        // Runs on the caller's thread before the background work is queued, so a
        // ProgressSubscriber shows its dialog here. In that case the caller must be on the UI
        // thread.
        subscriber.onStart();
        REQUESTS.execute(new Runnable() {
            @Override
            public void run() {
                // Receives results on whatever thread the observable emits on. It never calls the
                // outer subscriber directly; every outcome goes through deliver.
                Subscriber<T> request = new Subscriber<T>() {
                    @Override
                    public void onNext(final T body) {
                        // An empty-string body becomes an EMPTY_BODY ResponeThrowable with an
                        // empty message, so the outer subscriber gets onError instead of onNext.
                        // Any other body, including null, goes to onNext.
                        deliver(subscriber, "".equals(body)
                                ? new ExceptionHandle.ResponeThrowable(null, ExceptionHandle.EMPTY_BODY, "") : null, body);
                    }

                    // deliver already sends onCompleted right after each onNext, so the source's
                    // own completion signal is not forwarded.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Raw errors are passed on unchanged; a ProgressSubscriber converts them
                        // in its own onError.
                        deliver(subscriber, e, null);
                    }
                };
                // 取消订阅者时一并取消请求
                subscriber.add(request);
                // If the outer subscriber was already unsubscribed, for example because the dialog
                // was cancelled early, the add above unsubscribes request at once and nothing is
                // delivered.
                observable.subscribe(request);
            }
        });
        if (dialog != null) {
            // Cancelling the dialog unsubscribes the outer subscriber, which also unsubscribes
            // request through the add above, and deliver then drops any late result. This replaces
            // any cancel listener previously set on the same dialog.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    subscriber.unsubscribe();
                }
            });
        }
    }

    /** 在主线程把结果或错误交给订阅者（已取消的不再回调） */
    private static <T> void deliver(final Subscriber<T> subscriber, final Throwable error, final T body) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread when the posted task runs, so a cancel that lands
                // after the response arrives but before delivery still suppresses the callback.
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                if (error != null) {
                    subscriber.onError(error);
                } else {
                    // Each successful body is followed immediately by onCompleted, so a
                    // ProgressSubscriber dismisses its dialog after every onNext.
                    subscriber.onNext(body);
                    subscriber.onCompleted();
                }
            }
        });
    }
}

/*
 * Sends one form POST per call. Each public entry point picks a loading-dialog mode: the standard
 * dialog, the variant built with true, or none. It then delegates to executePost, which splits the
 * full API URL into a base URL and a relative path. The JSON string is sent as the json form field
 * through RetrofitClient. The caller's ResponseCallback is wrapped in a ProgressSubscriber that
 * receives the result.
 */
package com.lanneto.ck.service;

import android.content.Context;

import com.lanneto.ck.net.ExceptionHandle;
import com.lanneto.ck.net.ProgressSubscriber;
import com.lanneto.ck.net.ResponseCallback;
import com.lanneto.ck.net.RetrofitClient;
import com.lanneto.ck.view.LoadingDialog;

/**
 * 网络请求快捷类
 */

public class PostHelper {
    /**
     * 显示dialog
     */
    public static void startPostDialog(Context context, String json, String api, final ResponseCallback callback) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        executePost(context, json, api, callback, loadingDialog);
    }
    /**
     * 显示dialog
     */
    public static void startPostDialogTran(Context context, String json, String api, final ResponseCallback callback) {
        LoadingDialog loadingDialog = new LoadingDialog(context,true);
        executePost(context, json, api, callback, loadingDialog);
    }

    /**
     * 没有dialog
     */
    public static void startPost(Context context, String json, String api, final ResponseCallback callback) {
        executePost(context, json, api, callback, null);
    }

    private static void executePost(Context context, String data, String api, final ResponseCallback callback,
                                    LoadingDialog loadingDialog) {
        String[] urls = splitUrl(api);
        // The base URL goes to getInstance and the rest to the encoded @Path of PostApiService, so
        // slashes in it stay unescaped; loadingDialog is null for startPost.
        RetrofitClient.getInstance(context, urls[0])
                .execute(RetrofitClient.getService().post(urls[1], data),
                        createCallback(context, callback, loadingDialog),loadingDialog);
    }

    private static String[] splitUrl(String api) {
        if (api.endsWith("?")) api = api.substring(0, api.length() - 1);
        int index = api.indexOf("/", "https://".length()) + 1;
        String baseUrl = api.substring(0, index);
        String urlPat = api.substring(index, api.length());
        return new String[]{baseUrl, urlPat};
    }


    private static ProgressSubscriber<String> createCallback(Context context, final ResponseCallback callback, LoadingDialog loadingDialog) {
        return new ProgressSubscriber<String>(context, loadingDialog) {
            @Override
            public void onNext(String result) {
                // callback is used without a null check, so every caller must supply one.
                callback.success(result);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                callback.failure(throwable);
            }
        };
    }

}

/*
 * Retrofit interface that POSTs one form field named json to an already-encoded relative path and
 * emits the response body as an RxJava Observable.
 */
package com.lanneto.ck.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface PostApiService {

    @POST("{url}")
    @FormUrlEncoded
    Observable<String> post(@Path(value = "url", encoded = true) String url, @Field("json") String json);

}

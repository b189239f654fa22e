/*
 * Retrofit interface that downloads an image from a full URL as a raw response body.
 */
package com.zalravan.law.app.examination.util;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ImageDownAPi {
    @Streaming
    @GET
    Observable<ResponseBody> downloadImage(@Url String url);
}

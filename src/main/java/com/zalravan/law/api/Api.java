/*
 * Builds one shared Retrofit service whose OkHttp client can send every request to another server
 * named by the law.backend system property. getInstance creates the single Api on first use, under
 * the class lock. The constructor sets the timeouts, adds the rerouting interceptor and then
 * builds the service with Gson conversion and RxJava 2 call adapters. The interceptor reads the
 * property on each request, so setting or clearing it changes later calls without rebuilding the
 * client.
 */
package com.zalravan.law.api;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 实例。ApiService 的地址都是完整地址，baseUrl 不参与拼接。
 * 设置了系统属性 law.backend（如 http://127.0.0.1:8123）时，每个请求都发往它：原主机名成为路径的第一段，
 * 其后路径和参数不变（update.example//appbss/… 的双斜杠路径不能直接作为请求目标）。
 */
public class Api {

    public static final String BASE_URL = "https://api.lawportal.example/fzss/service/";
    public static final String BACKEND_PROPERTY = "law.backend";

    private static Api instance;

    public ApiService service;

    private Api() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            String backend = System.getProperty(BACKEND_PROPERTY);
            if (backend == null || backend.isEmpty()) {
                return chain.proceed(request);
            }
            // HttpUrl.get throws IllegalArgumentException when the backend is not an http or https
            // URL. Example: host h, path /a/b and query ?id=5 are sent to the backend's scheme,
            // host and port with path /h/a/b and query ?id=5. A backend without a port gets its
            // scheme's default port, 80 for http.
            HttpUrl target = HttpUrl.get(backend);
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port())
                    .encodedPath("/" + request.url().host() + request.url().encodedPath()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        });
        service = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized makes the null check and the creation one step, so two threads calling this for
     * the first time share one client instead of each building one.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}

/*
 * Stand-in for OkGo's OkGo entry point (com.lzy.okgo.OkGo, 3.x shapes).
 * A small replacement written for this app from its call sites: it hands every request on to one
 * shared OkHttp 3 client. Not the real library.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private Application context;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Keeps the application; requests work with or without this call. */
    public OkGo init(Application app) {
        this.context = app;
        return this;
    }

    /** The one client every request of this stand-in goes through. */
    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /**
     * Deliberately not generic: the app writes both {@code OkGo.<String>post(url)} (type arguments
     * on a non-generic method are ignored) and {@code PostRequest<String> r = OkGo.post(url).tag(c)}.
     */
    @SuppressWarnings("rawtypes")
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    @SuppressWarnings("rawtypes")
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}

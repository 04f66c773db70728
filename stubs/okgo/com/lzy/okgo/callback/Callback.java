/*
 * Stand-in for OkGo's Callback (com.lzy.okgo.callback.Callback). A small replacement written for
 * this app. It declares exactly the methods the app's anonymous implementations override.
 *
 * Contract (see Request#execute): onStart, then convertResponse on a worker thread, then exactly
 * one of onSuccess/onError, then onFinish. Everything but convertResponse runs on the main thread.
 * onCacheSuccess is never called (this stand-in has no cache).
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    @SuppressWarnings("rawtypes")
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    /** Runs on the worker thread; its return value becomes Response.body(). A throw means onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}

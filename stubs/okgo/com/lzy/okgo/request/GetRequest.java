/*
 * Stand-in for OkGo's GetRequest (com.lzy.okgo.request.GetRequest). A small replacement written
 * for this app: a plain GET of the url (the app adds no params to its GETs). tag returns
 * GetRequest<T> itself, also on raw variables. See Request for how execute delivers the callbacks.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    /** Kept only; this stand-in never reads it back. */
    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    protected okhttp3.Request buildRequest(Callback<T> callback) {
        return new okhttp3.Request.Builder()
                .url(url)
                .get()
                .build();
    }
}

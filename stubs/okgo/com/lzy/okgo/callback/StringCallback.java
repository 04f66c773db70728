/*
 * Stand-in for OkGo's StringCallback (com.lzy.okgo.callback.StringCallback): hands the reply body
 * as text to onSuccess. A small replacement written for this app; subclasses override onSuccess
 * and optionally onError.
 */
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}

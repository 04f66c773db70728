/*
 * Stand-in for OkGo's PostRequest (com.lzy.okgo.request.PostRequest). A small replacement written
 * for this app: a POST whose body is a UTF-8 urlencoded form of the text params, or
 * multipart/form-data when a File param was added. Every builder method returns PostRequest<T>
 * itself (also on raw variables). See Request for how execute delivers the callbacks.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.Request;

import java.io.File;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    /** Kept only; this stand-in never reads it back. */
    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        putParam(key, value, isReplace);
        return this;
    }

    public PostRequest<T> params(String key, int value, boolean... isReplace) {
        putParam(key, String.valueOf(value), isReplace);
        return this;
    }

    public PostRequest<T> params(String key, long value, boolean... isReplace) {
        putParam(key, String.valueOf(value), isReplace);
        return this;
    }

    public PostRequest<T> params(String key, float value, boolean... isReplace) {
        putParam(key, String.valueOf(value), isReplace);
        return this;
    }

    public PostRequest<T> params(String key, double value, boolean... isReplace) {
        putParam(key, String.valueOf(value), isReplace);
        return this;
    }

    public PostRequest<T> params(String key, char value, boolean... isReplace) {
        putParam(key, String.valueOf(value), isReplace);
        return this;
    }

    public PostRequest<T> params(String key, boolean value, boolean... isReplace) {
        putParam(key, String.valueOf(value), isReplace);
        return this;
    }

    /** A file part; calling it again with the same key adds another file under that key. */
    public PostRequest<T> params(String key, File file) {
        putFile(key, file);
        return this;
    }

    @Override
    protected okhttp3.Request buildRequest(Callback<T> callback) {
        return new okhttp3.Request.Builder()
                .url(url)
                .post(formOrMultipartBody(callback))
                .build();
    }
}

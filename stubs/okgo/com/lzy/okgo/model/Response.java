/*
 * Stand-in for OkGo's Response (com.lzy.okgo.model.Response): the converted reply handed to
 * onSuccess/onError. A small replacement written for this app; only body() is read by the app.
 */
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    /** The value convertResponse returned; null in onError. */
    public T body() {
        return body;
    }
}

/*
 * Stand-in for OkGo's Request (com.lzy.okgo.request.base.Request<T, R>), the base of PostRequest
 * and GetRequest. A small replacement written for this app: it keeps the url, tag and params and
 * runs the call on the shared OkHttp 3 client.
 *
 * execute(callback):
 *  - onStart is posted to the main thread at once;
 *  - on a worker thread the call is made and, for a 2xx reply, callback.convertResponse(raw) runs;
 *  - then exactly one of onSuccess (body = what convertResponse returned) or onError (an IO
 *    failure, a non-2xx reply, or anything thrown while building the call or by convertResponse;
 *    body = null) is posted to the main thread, followed by onFinish.
 * The builder methods (tag, params) are declared on the subclasses with their own return type, so
 * that chains on raw PostRequest/GetRequest variables stay PostRequest/GetRequest.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

@SuppressWarnings("rawtypes")
public abstract class Request<T, R extends Request> {

    private static final String TAG = "OkGo";
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "OkGo-worker-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    /** One request parameter: a text value or a file. */
    private static final class Param {
        final String key;
        final String value;
        final File file;

        Param(String key, String value, File file) {
            this.key = key;
            this.value = value;
            this.file = file;
        }
    }

    protected final String url;
    protected Object tag;
    private final List<Param> params = new ArrayList<>();

    protected Request(String url) {
        this.url = url;
    }

    /**
     * Adds a text parameter. A null value is left out. Unless isReplace is given as false, an
     * earlier text value under the same key is dropped first.
     */
    protected void putParam(String key, String value, boolean... isReplace) {
        if (key == null || value == null) {
            return;
        }
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        if (replace) {
            Iterator<Param> it = params.iterator();
            while (it.hasNext()) {
                Param p = it.next();
                if (p.file == null && p.key.equals(key)) {
                    it.remove();
                }
            }
        }
        params.add(new Param(key, value, null));
    }

    /** Adds a file parameter; files under one key are all sent, in order. A null file is left out. */
    protected void putFile(String key, File file) {
        if (key == null || file == null) {
            return;
        }
        params.add(new Param(key, null, file));
    }

    /**
     * The POST body: UTF-8 urlencoded form from the text parameters, or multipart/form-data (text
     * parts plus file parts, with upload progress) when any file parameter is present.
     */
    protected RequestBody formOrMultipartBody(Callback<T> callback) {
        boolean hasFile = false;
        for (Param p : params) {
            if (p.file != null) {
                hasFile = true;
                break;
            }
        }
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder(StandardCharsets.UTF_8);
            for (Param p : params) {
                form.add(p.key, p.value);
            }
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Param p : params) {
            if (p.file == null) {
                multi.addFormDataPart(p.key, p.value);
            } else {
                String type = URLConnection.guessContentTypeFromName(p.file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multi.addFormDataPart(p.key, p.file.getName(), RequestBody.create(mediaType, p.file));
            }
        }
        return new ProgressBody(multi.build(), callback);
    }

    /** Builds the OkHttp request; called on the worker thread. */
    protected abstract okhttp3.Request buildRequest(Callback<T> callback) throws IOException;

    /** Starts the call; returns at once. Callable from any thread. */
    public void execute(final Callback<T> callback) {
        final Request<T, R> self = this;
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(self);
            }
        });
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                T body = null;
                Throwable error = null;
                okhttp3.Response raw = null;
                try {
                    raw = OkGo.getInstance().getOkHttpClient().newCall(buildRequest(callback)).execute();
                    if (raw.isSuccessful()) {
                        body = callback.convertResponse(raw);
                    } else {
                        error = new IOException("HTTP " + raw.code() + " " + raw.message() + " for " + url);
                    }
                } catch (Throwable t) {
                    error = t;
                } finally {
                    if (raw != null) {
                        raw.close();
                    }
                }
                if (error != null) {
                    Log.w(TAG, "request failed: " + url, error);
                }
                deliver(callback, body, error);
            }
        });
    }

    private static <T> void deliver(final Callback<T> callback, final T body, final Throwable error) {
        onMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (error == null) {
                        callback.onSuccess(new Response<T>(body));
                    } else {
                        callback.onError(new Response<T>(null));
                    }
                } finally {
                    callback.onFinish();
                }
            }
        });
    }

    /** Wraps a body and reports the bytes written as uploadProgress on the main thread. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final Callback<?> callback;

        ProgressBody(RequestBody delegate, Callback<?> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            ForwardingSink counting = new ForwardingSink(sink) {
                private long written;
                private float lastPosted = -1f;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    float fraction = total > 0 ? Math.min(1f, (float) written / total) : 0f;
                    if (fraction - lastPosted >= 0.01f || fraction >= 1f && lastPosted < 1f) {
                        lastPosted = fraction;
                        final float f = fraction;
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.uploadProgress(new Progress(f));
                            }
                        });
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }

    /** Posts to the main thread (a fresh Handler each time, so no Handler outlives a test's looper). */
    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}

/*
 * Stand-in for OkGo's FileCallback (com.lzy.okgo.callback.FileCallback). A small replacement
 * written for this app: streams the reply body into destFileDir/destFileName (the folder is
 * created), reports downloadProgress on the main thread while writing, then onSuccess hands the
 * written File. Any failure deletes the partial file and ends in onError.
 */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {


    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty reply body");
        }
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create folder " + dir);
        }
        File file = new File(dir, destFileName);
        long total = body.contentLength();
        long done = 0;
        float lastPosted = -1f;
        boolean finished = false;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                float fraction = total > 0 ? Math.min(1f, (float) done / total) : 0f;
                if (fraction - lastPosted >= 0.01f) {
                    lastPosted = fraction;
                    postProgress(fraction);
                }
            }
            finished = true;
        } finally {
            if (!finished) {
                file.delete();
            }
        }
        if (lastPosted < 1f) {
            postProgress(1f);
        }
        return file;
    }

    private void postProgress(final float fraction) {
        onMain(new Runnable() {
            @Override
            public void run() {
                downloadProgress(new Progress(fraction));
            }
        });
    }

    /** Posts to the main thread (a fresh Handler each time, so no Handler outlives a test's looper). */
    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}

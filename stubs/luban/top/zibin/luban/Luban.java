/*
 * Stand-in for Luban (top.zibin.luban.Luban), the picture compressor. A small replacement written
 * for this app; it really compresses with android.graphics.Bitmap.
 *
 * Luban.with(ctx).load(path).ignoreBy(kb).setTargetDir(dir).filter(p).setCompressListener(l)
 * .launch(): for each loaded path, in order, on one worker thread:
 *  - onStart is posted to the main thread;
 *  - if the filter rejects the path, or the file is at most ignoreBy KB, the original File is
 *    handed back unchanged;
 *  - otherwise the picture is decoded with an inSampleSize that brings its longer side to at most
 *    1600 px, turned upright by its EXIF orientation, and written as a JPEG (quality 75) named
 *    luban_<time>_<n>.jpg into the target folder (default: <cache dir>/luban);
 *  - onSuccess(file) or onError(throwable) (missing file, not a picture, IO failure) is posted to
 *    the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class Luban {

    private static final int MAX_SIDE = 1600;
    private static final int JPEG_QUALITY = 75;

    private static final AtomicInteger COUNTER = new AtomicInteger();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "Luban-worker");
            t.setDaemon(true);
            return t;
        }
    });

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreByKb = 100;
        private String targetDir;
        private CompressionPredicate filter;
        private OnCompressListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /** Files of at most this many KB are handed back unchanged. */
        public Builder ignoreBy(int kb) {
            this.ignoreByKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            this.targetDir = dir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.filter = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Starts the work and returns at once; see the class comment. */
        public void launch() {
            final File dir = targetDir != null
                    ? new File(targetDir)
                    : new File(context.getCacheDir(), "luban");
            final long ignoreBytes = ignoreByKb * 1024L;
            final CompressionPredicate predicate = filter;
            final OnCompressListener callback = listener;
            for (final String path : new ArrayList<>(paths)) {
                WORKER.execute(new Runnable() {
                    @Override
                    public void run() {
                        post(callback, null, null, true);
                        try {
                            post(callback, compress(path, dir, ignoreBytes, predicate), null, false);
                        } catch (Throwable e) {
                            post(callback, null, e, false);
                        }
                    }
                });
            }
        }
    }

    private static void post(final OnCompressListener listener, final File file, final Throwable error,
                             final boolean start) {
        if (listener == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (start) {
                    listener.onStart();
                } else if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onSuccess(file);
                }
            }
        });
    }

    private static File compress(String path, File dir, long ignoreBytes, CompressionPredicate filter)
            throws IOException {
        if (filter != null && !filter.apply(path)) {
            return new File(path == null ? "" : path);
        }
        if (path == null) {
            throw new FileNotFoundException("no path");
        }
        File source = new File(path);
        if (!source.isFile()) {
            throw new FileNotFoundException(path);
        }
        if (source.length() <= ignoreBytes) {
            return source;
        }

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longSide / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        int degrees = exifDegrees(source);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }

        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create folder " + dir);
        }
        File target = new File(dir, "luban_" + System.currentTimeMillis() + "_" + COUNTER.incrementAndGet() + ".jpg");
        boolean written = false;
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("cannot encode " + path);
            }
            written = true;
        } finally {
            bitmap.recycle();
            if (!written) {
                target.delete();
            }
        }
        return target;
    }

    /** Decodes from a stream this class opens and closes itself. */
    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static int exifDegrees(File file) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            int orientation = new ExifInterface(in).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /** Posts to the main thread (a fresh Handler each time, so no Handler outlives a test's looper). */
    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}

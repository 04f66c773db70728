/*
 * Turns the Uri of a picked picture into a readable file path. getPath returns the path of a file
 * Uri directly. For a content Uri it looks up a path through getDocumentPath (document Uris) or
 * getDataColumn (other Uris). When that gives nothing readable, copyToCache copies the bytes into
 * the app cache and returns the copy's path. The class keeps no state, and getInstance lazily
 * creates the one shared object.
 */
package com.garnetro.zhaoxianpeople.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the Uri of a picked picture into a file path, because the image compressor loads files by
 * path.
 */
public class Utils {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a half-built object.
     */
    private static volatile Utils instance;

    private Utils() {
    }

    public static Utils getInstance() {
        // The first check skips the lock once the object exists; the second, inside the lock,
        // stops two threads that both saw null from creating two objects.
        if (instance == null) {
            synchronized (Utils.class) {
                if (instance == null) {
                    instance = new Utils();
                }
            }
        }
        return instance;
    }

    /**
     * The file path of a "file" or "content" Uri. A content Uri is first looked up in the
     * MediaStore DATA column; when that gives no readable file (newer Android versions, or a
     * provider that has no files), the content is copied into the app's cache folder and the copy's
     * path is returned. Null when the Uri cannot be read.
     */
    public String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme, such as Uri.parse("/sdcard/a.jpg"), is taken to be a plain path
        // and returned as it is.
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        // Any other scheme, e.g. http, gives null with no copy attempt.
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            return null;
        }

        String path = null;
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                path = getDocumentPath(context, uri);
            } else {
                path = getDataColumn(context, uri, null, null);
            }
        } catch (Exception e) {
            path = null;
        }
        // A path that is found but cannot be read still gets the copy, so the caller only ever
        // receives a readable file or null.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    /** Path of a DocumentsProvider Uri (external storage, downloads or media documents). */
    private String getDocumentPath(Context context, Uri uri) {
        String authority = uri.getAuthority();
        String docId = DocumentsContract.getDocumentId(uri);
        if ("com.android.externalstorage.documents".equals(authority)) {
            // A docId of "primary:DCIM/a.jpg" becomes the external storage directory +
            // "/DCIM/a.jpg". Other volumes give null here, which leads to the copy.
            String[] split = docId.split(":");
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if ("com.android.providers.downloads.documents".equals(authority)) {
            if (docId.startsWith("raw:")) {
                // "raw:/storage/x.jpg" already holds the path: substring(4) drops "raw:".
                return docId.substring(4);
            }
            try {
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                // A docId that is neither "raw:" nor a number gives null, which leads to the copy.
                return null;
            }
        }
        if ("com.android.providers.media.documents".equals(authority)) {
            // "image:42" selects the images table with _ID = 42.
            String[] split = docId.split(":");
            if (split.length < 2) {
                return null;
            }
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return null;
            }
            return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                    new String[]{split[1]});
        }
        return null;
    }

    /** The MediaStore DATA column of the row the Uri points at, or null. */
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection,
                    selectionArgs, null);
            // An empty result makes moveToFirst false, so the method falls through to null; the
            // cursor is closed on every path by the finally block.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Copies the Uri's content into the cache folder and returns the copy's path, or null. */
    private String copyToCache(Context context, Uri uri) {
        // "image/png" gives "png"; when no extension is known, the copy is named with "jpg".
        String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(context.getContentResolver().getType(uri));
        if (TextUtils.isEmpty(extension)) {
            extension = "jpg";
        }
        File dir = new File(context.getCacheDir(), "pick");
        if (!dir.exists()) {
            // If the folder cannot be made, opening the output stream fails and the catch below
            // returns null.
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + "." + extension);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return file.getPath();
        } catch (Exception e) {
            // Removes a half-written copy so that a failed copy leaves no file behind.
            file.delete();
            return null;
        } finally {
            // Closing happens after the result is already decided, so a close failure does not
            // change what is returned.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}

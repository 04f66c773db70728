/*
 * Stand-in for Luban's OnCompressListener (top.zibin.luban.OnCompressListener), in the
 * single-argument shape this app implements. A small replacement written for this app. All three
 * are called on the main thread: onStart, then onSuccess or onError, once per loaded path.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

/*
 * Stand-in for OkGo's Progress (com.lzy.okgo.model.Progress): upload/download progress handed to
 * uploadProgress/downloadProgress. A small replacement written for this app; the app reads only
 * fraction.
 */
package com.lzy.okgo.model;

public final class Progress {

    /** Done part from 0 to 1 (0 while the total size is unknown, 1 at the end). */
    public float fraction;

    public Progress(float fraction) {
        this.fraction = fraction;
    }
}

package com.garnetro.zhaoxianpeople;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Its only purpose is to make Glide's annotation processor generate the
 * GlideApp API in this package at build time; it changes none of Glide's defaults.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}

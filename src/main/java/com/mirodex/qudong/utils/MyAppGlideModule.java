/*
 * Marks the app's Glide module so Glide generates its typed request API, GlideRequests included.
 */
package com.mirodex.qudong.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}

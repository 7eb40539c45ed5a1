package com.mirodex.qudong.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type, which GlideRequests keeps as its default options.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}

/*
 * Subclass of Glide's RequestManager whose request-building methods hand out GlideRequest builders
 * instead of plain RequestBuilders. The as override creates each builder through the GlideRequest
 * constructor. The asX, download and load overrides call into RequestManager, which builds through
 * as, so their casts to GlideRequest hold. setRequestOptions forces default options into
 * GlideOptions. The synchronized option setters return this manager typed as GlideRequests so
 * calls can be chained.
 */
package com.mirodex.qudong.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {
	/**
	 * The lifecycle lets the manager start, pause and clear its requests along with the host. The
	 * tree node links it to related managers.
	 */
	public GlideRequests(@NonNull Glide glide, @NonNull
	Lifecycle lifecycle, @NonNull
	                           RequestManagerTreeNode treeNode, @NonNull
	                           Context context) {
		super(glide, lifecycle, treeNode, context);
	}
	
	/**
	 * Plain RequestOptions are copied into a fresh GlideOptions, so super.setRequestOptions only ever receives a
	 * GlideOptions. In that case the caller's object is not the one handed on. An instance that
	 * already is GlideOptions is passed through as is.
	 */
	@Override
	protected void setRequestOptions(@NonNull RequestOptions defaultOptions) {
		if (defaultOptions instanceof GlideOptions) {
			super.setRequestOptions(defaultOptions);
		} else {
			super.setRequestOptions(new GlideOptions().apply(defaultOptions));
		}
	}
	
	
	@NonNull
	@Override
	public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
		// The listener receives every request from this manager, whatever its result type, which
		// is why it is typed on Object.
		return (GlideRequests)super.addDefaultRequestListener(requestListener);
	}
	
	@NonNull
	@Override
	public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions options) {
		// Merges the options into the current defaults, whereas setDefaultRequestOptions replaces
		// them. Both are synchronized because the defaults are shared by all requests from this
		// manager.
		return (GlideRequests)super.applyDefaultRequestOptions(options);
	}
	
	@CheckResult
	@NonNull
	@Override
	public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
		// Every typed builder starts here, so returning a GlideRequest is what lets the casts in
		// the asX, download and load methods hold.
		return new GlideRequest<>(glide, this, resourceClass, context);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Bitmap> asBitmap() {
		// asBitmap, asDrawable, asFile and asGif each build through as with their own class, then
		// apply options specific to that type.
		return (GlideRequest<Bitmap>)super.asBitmap();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> asDrawable() {
		return (GlideRequest<Drawable>)super.asDrawable();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<File> asFile() {
		return (GlideRequest<File>)super.asFile();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<GifDrawable> asGif() {
		return (GlideRequest<GifDrawable>)super.asGif();
	}
	
	@NonNull
	@Override
	public synchronized GlideRequests setDefaultRequestOptions(@NonNull RequestOptions options) {
		return (GlideRequests)super.setDefaultRequestOptions(options);
	}
	
	@NonNull
	@Override
	public synchronized GlideRequests clearOnStop() {
		// Once this is called, requests are cleared, not just paused, when the lifecycle stops.
		return (GlideRequests)super.clearOnStop();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<File> download(@Nullable Object model) {
		// download takes a model and downloadOnly does not. Both give File results.
		return (GlideRequest<File>)super.download(model);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<File> downloadOnly() {
		return (GlideRequest<File>)super.downloadOnly();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
		// Each load overload builds a Drawable request through asDrawable and then sets the model
		// on it.
		return (GlideRequest<Drawable>)super.load(bitmap);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
		return (GlideRequest<Drawable>)super.load(drawable);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Uri uri) {
		return (GlideRequest<Drawable>)super.load(uri);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable File file) {
		return (GlideRequest<Drawable>)super.load(file);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
		return (GlideRequest<Drawable>)super.load(resourceId);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Object model) {
		return (GlideRequest<Drawable>)super.load(model);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable String string) {
		return (GlideRequest<Drawable>)super.load(string);
	}
	
	@Deprecated
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable URL url) {
		return (GlideRequest<Drawable>)super.load(url);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable byte[] model) {
		return (GlideRequest<Drawable>)super.load(model);
	}
}

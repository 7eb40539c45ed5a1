/*
 * Wraps Glide's RequestBuilder so that every chained option call keeps the GlideRequest type, and
 * callers can go on chaining without casts. Each override calls the RequestBuilder method and
 * casts its result back to GlideRequest. The cast holds because those methods return this builder
 * or a clone of it, and clone is itself overridden here. Builders come from the constructor taking
 * Glide and a RequestManager, which GlideRequests.as calls. The copy constructor is used by
 * getDownloadOnlyRequest, where the result type has to become File.
 */
package com.mirodex.qudong.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * TranscodeType is the type of result the finished request delivers, such as Drawable, Bitmap or
 * File. Cloneable goes with the clone override below, which keeps copies typed as GlideRequest.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
	/**
	 * Package-private, so callers can't construct builders directly; getDownloadOnlyRequest below builds one through
	 * it. The new builder takes its settings from other, but under transcodeClass as its result
	 * type.
	 */
	GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
		super(transcodeClass, other);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> optionalCircleCrop() {
		// Unlike circleCrop, an optional transform is skipped rather than required when the
		// decoded resource type has no matching transformation.
		return (GlideRequest<TranscodeType>)super.optionalCircleCrop();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> optionalFitCenter() {
		return (GlideRequest<TranscodeType>)super.optionalFitCenter();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
		// This overload applies only to Bitmap resources. The two-argument overload below names
		// the resource class itself for other types.
		return (GlideRequest<TranscodeType>)super.optionalTransform(transformation);
	}
	
	@Override
	@CheckResult
	@NonNull
	public <Y> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
		return (GlideRequest<TranscodeType>)super.optionalTransform(resourceClass, transformation);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> override(int size) {
		// A single size sets width and height alike, so override(200) asks for a 200 by 200
		// result.
		return (GlideRequest<TranscodeType>)super.override(size);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> override(int width, int height) {
		// The width and height in pixels are used in place of the size the target would report.
		return (GlideRequest<TranscodeType>)super.override(width, height);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
		// A placeholder set by resource id and one set by Drawable are alternatives. Either one is
		// shown while the load is running.
		return (GlideRequest<TranscodeType>)super.placeholder(resourceId);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
		return (GlideRequest<TranscodeType>)super.placeholder(drawable);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
		return (GlideRequest<TranscodeType>)super.priority(priority);
	}
	
	@Override
	@CheckResult
	@NonNull
	public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
		// The type parameter Y ties the value's type to the Option, so a mismatched value fails at
		// compile time.
		return (GlideRequest<TranscodeType>)super.set(option, value);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
		// The signature key becomes part of the cache key, so changing it makes results cached
		// under the old key miss.
		return (GlideRequest<TranscodeType>)super.signature(signature);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(
			from = 0.0D,
			to = 1.0D
	) float sizeMultiplier) {
		// The annotation limits the multiplier to 0 through 1. With 0.5, a 400 by 300 target is
		// loaded at 200 by 150.
		return (GlideRequest<TranscodeType>)super.sizeMultiplier(sizeMultiplier);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> skipMemoryCache(boolean flag) {
		// With true, the memory cache is bypassed. The disk cache is governed separately by
		// diskCacheStrategy.
		return (GlideRequest<TranscodeType>)super.skipMemoryCache(flag);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
		// Adds to any listeners already set, whereas listener further down replaces them.
		return (GlideRequest<TranscodeType>)super.addListener(listener);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
		return (GlideRequest<TranscodeType>)super.theme(theme);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
		// The given options are merged over this builder's own, so values they set win over those
		// from earlier calls.
		return (GlideRequest<TranscodeType>)super.apply(options);
	}
	
	@Override
	@Deprecated
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
		return (GlideRequest<TranscodeType>)super.thumbnail(sizeMultiplier);
	}
	
	@Override
	@NonNull
	public GlideRequest<TranscodeType> autoClone() {
		// Once this is set, each later option call works on a fresh clone instead of this builder.
		// The clone override below keeps that copy typed as GlideRequest, so these casts still
		// hold.
		return (GlideRequest<TranscodeType>)super.autoClone();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
		// The thumbnail request runs alongside this one, and its result shows until the full
		// result arrives.
		return (GlideRequest<TranscodeType>)super.thumbnail(thumbnailRequest);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> centerCrop() {
		return (GlideRequest<TranscodeType>)super.centerCrop();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> thumbnail(@Nullable List<RequestBuilder<TranscodeType>> builders) {
		return (GlideRequest<TranscodeType>)super.thumbnail(builders);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> centerInside() {
		return (GlideRequest<TranscodeType>)super.centerInside();
	}
	
	@Override
	@SafeVarargs
	@CheckResult
	@NonNull
	public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... builders) {
		// Java allows @SafeVarargs only on final, static or private methods, which is why this
		// overload is final.
		return (GlideRequest<TranscodeType>)super.thumbnail(builders);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> circleCrop() {
		return (GlideRequest<TranscodeType>)super.circleCrop();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> timeout(@IntRange(
			from = 0L
	) int value) {
		// The value is in milliseconds and may not be negative.
		return (GlideRequest<TranscodeType>)super.timeout(value);
	}
	
	@Override
	@CheckResult
	public GlideRequest<TranscodeType> clone() {
		// Object.clone keeps the runtime class, so the copy is a GlideRequest and the cast
		// succeeds. Later changes to the copy leave this builder as it was.
		return (GlideRequest<TranscodeType>)super.clone();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
		// Replaces earlier transformations rather than adding to them. To combine several, pass
		// them together through the varargs overload.
		return (GlideRequest<TranscodeType>)super.transform(transformation);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
		// Sets the class the source is decoded into before it is transcoded to TranscodeType.
		return (GlideRequest<TranscodeType>)super.decode(resourceClass);
	}
	
	@Override
	@CheckResult
	@NonNull
	public <Y> GlideRequest<TranscodeType> transform(@NonNull Class<Y> transcodeClass, @NonNull Transformation<Y> transformation) {
		return (GlideRequest<TranscodeType>)super.transform(transcodeClass, transformation);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> disallowHardwareConfig() {
		return (GlideRequest<TranscodeType>)super.disallowHardwareConfig();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
		return (GlideRequest<TranscodeType>)super.transform(transformations);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
		// The strategy decides whether source data, decoded results, both or neither are written
		// to the disk cache.
		return (GlideRequest<TranscodeType>)super.diskCacheStrategy(strategy);
	}
	
	@Override
	@Deprecated
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
		return (GlideRequest<TranscodeType>)super.transforms(transformations);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> dontAnimate() {
		// Turns off the transition animation between the placeholder and the result.
		return (GlideRequest<TranscodeType>)super.dontAnimate();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
		// The ? super TranscodeType bound accepts transitions written for a supertype, such as
		// Drawable transitions on a BitmapDrawable result.
		return (GlideRequest<TranscodeType>)super.transition(transitionOptions);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> dontTransform() {
		// Drops every transformation set so far, including ones such as centerCrop added earlier
		// in the chain.
		return (GlideRequest<TranscodeType>)super.dontTransform();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> useAnimationPool(boolean isTransformationRequired) {
		return (GlideRequest<TranscodeType>)super.useAnimationPool(isTransformationRequired);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
		return (GlideRequest<TranscodeType>)super.downsample(strategy);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean isTransformationAllowed) {
		return (GlideRequest<TranscodeType>)super.useUnlimitedSourceGeneratorsPool(isTransformationAllowed);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
		// Sets the format used when transformed results are written to the disk cache.
		// encodeQuality below sets its quality, from 0 to 100.
		return (GlideRequest<TranscodeType>)super.encodeFormat(format);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> encodeQuality(@IntRange(
			from = 0L,
			to = 100L
	) int quality) {
		return (GlideRequest<TranscodeType>)super.encodeQuality(quality);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
		return (GlideRequest<TranscodeType>)super.error(resourceId);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
		return (GlideRequest<TranscodeType>)super.error(drawable);
	}
	
	@Override
	@NonNull
	public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> other) {
		// The given builder starts only if this request fails, and its result then takes the place
		// of the error drawable.
		return (GlideRequest<TranscodeType>)super.error(other);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> error(Object model) {
		// Here the error request is built from this builder's settings and the given model,
		// instead of from a separate builder.
		return (GlideRequest<TranscodeType>)super.error(model);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
		// The fallback is shown when the model is null, in place of the error drawable.
		return (GlideRequest<TranscodeType>)super.fallback(resourceId);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> fallback(@Nullable Drawable placeholder) {
		return (GlideRequest<TranscodeType>)super.fallback(placeholder);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> fitCenter() {
		return (GlideRequest<TranscodeType>)super.fitCenter();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
		return (GlideRequest<TranscodeType>)super.format(format);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> frame(@IntRange(
			from = 0L
	) long value) {
		// Picks the video frame to decode by its time position in microseconds, which may not be
		// negative.
		return (GlideRequest<TranscodeType>)super.frame(value);
	}
	
	/**
	 * A cast cannot work here because the result type changes to File, so a new builder is made
	 * from this one, and RequestBuilder.DOWNLOAD_ONLY_OPTIONS is then applied to it. Settings applied after this call
	 * affect only the new builder.
	 */
	@Override
	@CheckResult
	@NonNull
	protected GlideRequest<File> getDownloadOnlyRequest() {
		return new GlideRequest<>(File.class, this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
		// Replaces any earlier listeners. Passing null leaves the request with none.
		return (GlideRequest<TranscodeType>)super.listener(listener);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
		return (GlideRequest<TranscodeType>)super.load(bitmap);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> load(@Nullable Drawable resourceDrawable) {
		return (GlideRequest<TranscodeType>)super.load(resourceDrawable);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
		return (GlideRequest<TranscodeType>)super.load(uri);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> load(@Nullable File file) {
		return (GlideRequest<TranscodeType>)super.load(file);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
		// Integer is boxed so that null can be passed. The id may name a raw or a drawable
		// resource.
		return (GlideRequest<TranscodeType>)super.load(resourceId);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> load(@Nullable Object model) {
		// This is the general overload. The typed overloads around it narrow the model class for
		// the compiler.
		return (GlideRequest<TranscodeType>)super.load(model);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> load(@Nullable String string) {
		return (GlideRequest<TranscodeType>)super.load(string);
	}
	
	@Override
	@Deprecated
	@CheckResult
	public GlideRequest<TranscodeType> load(@Nullable URL url) {
		return (GlideRequest<TranscodeType>)super.load(url);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> load(@Nullable byte[] imageBytes) {
		return (GlideRequest<TranscodeType>)super.load(imageBytes);
	}
	
	@Override
	@NonNull
	public GlideRequest<TranscodeType> lock() {
		// After locking, further option calls throw unless autoClone is on, in which case they
		// work on a copy.
		return (GlideRequest<TranscodeType>)super.lock();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean option) {
		// With true, the request never reaches the source. A miss in the caches ends it as a
		// failure.
		return (GlideRequest<TranscodeType>)super.onlyRetrieveFromCache(option);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> optionalCenterCrop() {
		return (GlideRequest<TranscodeType>)super.optionalCenterCrop();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> optionalCenterInside() {
		return (GlideRequest<TranscodeType>)super.optionalCenterInside();
	}
	
	GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass,
			@NonNull Context context) {
		// GlideRequests.as uses this constructor for every new builder. The RequestManager ties
		// the request to that manager's lifecycle.
		super(glide, requestManager, transcodeClass, context);
	}
}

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
 * Each override only narrows the return type to GlideRequest so chained calls keep this type. The
 * casts hold because the builder methods return this instance or a clone, and a clone keeps the
 * runtime class GlideRequest. A new override must follow the same pattern, or the chain falls back
 * to plain RequestBuilder from that call on.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
	/**
	 * Package-private, so callers can't construct builders directly; g1 below builds one through
	 * it. The new builder takes its settings from other, but under transcodeClass as its result
	 * type.
	 */
	GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
		super(transcodeClass, other);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> p0() {
		return (GlideRequest<TranscodeType>)super.p0();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> q0() {
		return (GlideRequest<TranscodeType>)super.q0();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> s0(@NonNull Transformation<Bitmap> transformation) {
		return (GlideRequest<TranscodeType>)super.s0(transformation);
	}
	
	@Override
	@CheckResult
	@NonNull
	public <Y> GlideRequest<TranscodeType> u0(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
		return (GlideRequest<TranscodeType>)super.u0(resourceClass, transformation);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> v0(int size) {
		return (GlideRequest<TranscodeType>)super.v0(size);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> override(int width, int height) {
		return (GlideRequest<TranscodeType>)super.override(width, height);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> x0(@DrawableRes int resourceId) {
		return (GlideRequest<TranscodeType>)super.x0(resourceId);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> y0(@Nullable Drawable drawable) {
		return (GlideRequest<TranscodeType>)super.y0(drawable);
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
		return (GlideRequest<TranscodeType>)super.set(option, value);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
		return (GlideRequest<TranscodeType>)super.signature(signature);
	}
	
	/**
	 * The 0 to 1 range is a lint annotation only; no code here checks the value at runtime.
	 */
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> H0(@FloatRange(
			from = 0.0D,
			to = 1.0D
	) float sizeMultiplier) {
		return (GlideRequest<TranscodeType>)super.H0(sizeMultiplier);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> I0(boolean flag) {
		return (GlideRequest<TranscodeType>)super.I0(flag);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> U0(@Nullable RequestListener<TranscodeType> listener) {
		return (GlideRequest<TranscodeType>)super.U0(listener);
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
		return (GlideRequest<TranscodeType>)super.apply(options);
	}
	
	@Override
	@Deprecated
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> I1(float sizeMultiplier) {
		return (GlideRequest<TranscodeType>)super.I1(sizeMultiplier);
	}
	
	@Override
	@NonNull
	public GlideRequest<TranscodeType> b() {
		return (GlideRequest<TranscodeType>)super.b();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> J1(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
		return (GlideRequest<TranscodeType>)super.J1(thumbnailRequest);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> f() {
		return (GlideRequest<TranscodeType>)super.f();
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
	public GlideRequest<TranscodeType> j() {
		return (GlideRequest<TranscodeType>)super.j();
	}
	
	@Override
	@SafeVarargs
	@CheckResult
	@NonNull
	public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... builders) {
		return (GlideRequest<TranscodeType>)super.thumbnail(builders);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> k() {
		return (GlideRequest<TranscodeType>)super.k();
	}
	
	/**
	 * The lower bound of 0 is checked by lint only, not at runtime.
	 */
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> K0(@IntRange(
			from = 0L
	) int value) {
		return (GlideRequest<TranscodeType>)super.K0(value);
	}
	
	@Override
	@CheckResult
	public GlideRequest<TranscodeType> clone() {
		return (GlideRequest<TranscodeType>)super.clone();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> L0(@NonNull Transformation<Bitmap> transformation) {
		return (GlideRequest<TranscodeType>)super.L0(transformation);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
		return (GlideRequest<TranscodeType>)super.decode(resourceClass);
	}
	
	@Override
	@CheckResult
	@NonNull
	public <Y> GlideRequest<TranscodeType> O0(@NonNull Class<Y> transcodeClass, @NonNull Transformation<Y> transformation) {
		return (GlideRequest<TranscodeType>)super.O0(transcodeClass, transformation);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> p() {
		return (GlideRequest<TranscodeType>)super.p();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> Q0(@NonNull Transformation<Bitmap>... transformations) {
		return (GlideRequest<TranscodeType>)super.Q0(transformations);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
		return (GlideRequest<TranscodeType>)super.diskCacheStrategy(strategy);
	}
	
	@Override
	@Deprecated
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> R0(@NonNull Transformation<Bitmap>... transformations) {
		return (GlideRequest<TranscodeType>)super.R0(transformations);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> s() {
		return (GlideRequest<TranscodeType>)super.s();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
		return (GlideRequest<TranscodeType>)super.transition(transitionOptions);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> t() {
		return (GlideRequest<TranscodeType>)super.t();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> S0(boolean isTransformationRequired) {
		return (GlideRequest<TranscodeType>)super.S0(isTransformationRequired);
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
	public GlideRequest<TranscodeType> T0(boolean isTransformationAllowed) {
		return (GlideRequest<TranscodeType>)super.T0(isTransformationAllowed);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
		return (GlideRequest<TranscodeType>)super.encodeFormat(format);
	}
	
	/**
	 * The 0 to 100 range is enforced only by lint, not by this method.
	 */
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> w(@IntRange(
			from = 0L,
			to = 100L
	) int quality) {
		return (GlideRequest<TranscodeType>)super.w(quality);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> x(@DrawableRes int resourceId) {
		return (GlideRequest<TranscodeType>)super.x(resourceId);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> y(@Nullable Drawable drawable) {
		return (GlideRequest<TranscodeType>)super.y(drawable);
	}
	
	@Override
	@NonNull
	public GlideRequest<TranscodeType> e1(@Nullable RequestBuilder<TranscodeType> other) {
		return (GlideRequest<TranscodeType>)super.e1(other);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> f1(Object model) {
		return (GlideRequest<TranscodeType>)super.f1(model);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> z(@DrawableRes int resourceId) {
		return (GlideRequest<TranscodeType>)super.z(resourceId);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> A(@Nullable Drawable placeholder) {
		return (GlideRequest<TranscodeType>)super.A(placeholder);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> B() {
		return (GlideRequest<TranscodeType>)super.B();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
		return (GlideRequest<TranscodeType>)super.format(format);
	}
	
	/**
	 * The lower bound of 0 is a lint annotation only.
	 */
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> frame(@IntRange(
			from = 0L
	) long value) {
		return (GlideRequest<TranscodeType>)super.frame(value);
	}
	
	/**
	 * A cast cannot work here because the result type changes to File, so a new builder is made
	 * from this one, and RequestBuilder.C0 is then applied to it. Settings applied after this call
	 * affect only the new builder.
	 */
	@Override
	@CheckResult
	@NonNull
	protected GlideRequest<File> g1() {
		return new GlideRequest<>(File.class, this).apply(RequestBuilder.C0);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> r1(@Nullable RequestListener<TranscodeType> listener) {
		return (GlideRequest<TranscodeType>)super.r1(listener);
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
	public GlideRequest<TranscodeType> h(@Nullable Drawable resourceDrawable) {
		return (GlideRequest<TranscodeType>)super.h(resourceDrawable);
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
	
	/**
	 * The resource annotations are lint hints; a null Integer is allowed by the signature.
	 */
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
		return (GlideRequest<TranscodeType>)super.load(resourceId);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> l(@Nullable Object model) {
		return (GlideRequest<TranscodeType>)super.l(model);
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
	public GlideRequest<TranscodeType> l0() {
		return (GlideRequest<TranscodeType>)super.l0();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> m0(boolean option) {
		return (GlideRequest<TranscodeType>)super.m0(option);
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> n0() {
		return (GlideRequest<TranscodeType>)super.n0();
	}
	
	@Override
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> o0() {
		return (GlideRequest<TranscodeType>)super.o0();
	}
	
	/**
	 * Creates a fresh builder from a manager rather than copying another builder; GlideRequests.as
	 * is its caller.
	 */
	GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass,
			@NonNull Context context) {
		super(glide, requestManager, transcodeClass, context);
	}
}

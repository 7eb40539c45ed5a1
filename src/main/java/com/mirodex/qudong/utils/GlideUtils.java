/*
 * Each method forwards to the matching static Glide method, so callers can reach Glide through one
 * class. The with* methods cast Glide's request manager to GlideRequests, the type produced by
 * Glide's generated API, which the @GlideModule class in this package turns on. The reset, init
 * and setGlobal methods change Glide's global singleton and are marked for tests.
 */
package com.mirodex.qudong.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry points that delegate to Glide.
 */
public final class GlideUtils {
  /**
   * A private constructor means the class is used only through its static methods.
   */
  private GlideUtils() { }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void reset() {
    // Tears down the Glide singleton, so the next call to Glide starts from a fresh instance.
    Glide.tearDown();
  }

  @NonNull
  public static Glide getManager(@NonNull Context context) {
    return Glide.get(context);
  }

  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  @Nullable
  public static File getCacheDir(@NonNull Context context, @NonNull String cacheName) {
    // Returns a named subdirectory of Glide's photo cache, or null when Glide cannot get one.
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
    // Sets up Glide with the given builder's configuration instead of the default.
    Glide.init(context, builder);
  }

  @Deprecated
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void setGlobal(Glide glide) {
    Glide.init(glide);
  }

  @Deprecated
  @NonNull
  public static GlideRequests withActivity(@NonNull Activity activity) {
    // The cast succeeds only when Glide returns GlideRequests, which its generated API provides.
    return (GlideRequests) Glide.with(activity);
  }

  @Deprecated
  @NonNull
  public static GlideRequests withAppFragment(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests withContext(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }

    @NonNull
    public static GlideRequests withView(@NonNull View view) {
        // Glide takes the lifecycle from the fragment or activity that holds the view.
        return (GlideRequests) Glide.with(view);
    }

  @NonNull
  public static GlideRequests withSupportFragment(@NonNull androidx.fragment.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests withSupportActivity(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }
}

/*
 * Lets the image-picker library load local files through Glide: each path becomes a file Uri, and
 * the request uses full disk caching with the default image as both placeholder and error image.
 * Both display methods build the same request and ignore width and height, and clearing the memory
 * cache does nothing.
 */
package com.mirodex.qudong.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;
import com.wwfit.wwfit.R;

import java.io.File;

public class GlideImageLoader implements ImageLoader {
    /**
     * The values returned by placeholder and error are not used, so the lint check is turned off;
     * those calls change options itself.
     */
    @SuppressLint("CheckResult")
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView , int width, int height) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.drawable.ic_default_image);
        options.error(R.drawable.ic_default_image);
        // Glide.with(activity) ties the load to the activity's lifecycle, so it stops when the
        // activity is destroyed.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .apply(options)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView , int width, int height) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        options.placeholder(R.drawable.ic_default_image);
        options.error(R.drawable.ic_default_image);
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .apply(options)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache(){}
}

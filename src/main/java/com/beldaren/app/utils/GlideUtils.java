/*
 * Shared builder for loading an image into an ImageView with Glide. init returns one process-wide
 * instance, and url, targetView and thumbNail set its fields and return it for chaining. showImage
 * then starts the load with the application context. The instance is shared, so any field not set
 * in the current chain keeps its value from an earlier call.
 */
package com.beldaren.app.utils;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.beldaren.app.BeldaRenApplication;

public class GlideUtils {

    private static GlideUtils glideUtils;

    private ImageView targetView;
    private String imageUrl;
    /**
     * Thumbnail size multiplier handed to Glide. It is 1.0 until thumbNail changes it, and the
     * change persists for later loads.
     */
    private float thumbnail = 1.0f;

    public static GlideUtils init() {
        // Locks on the class, so concurrent first calls create only one instance.
        synchronized (GlideUtils.class) {
            if (null == glideUtils) {
                glideUtils = new GlideUtils();
            }
        }

        return glideUtils;
    }

    public GlideUtils url(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public GlideUtils targetView(ImageView targetView) {
        this.targetView = targetView;
        return this;
    }

    public GlideUtils thumbNail(float thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public void showImage(@Nullable RequestOptions options) {

        if (null != options) {
            // Uses the application context, so the request follows the application's lifecycle
            // rather than an activity's.
            Glide.with(BeldaRenApplication.applicationContext)
                    .load(imageUrl)
                    .apply(options)
                    .thumbnail(thumbnail)
                    .into(targetView);
        } else {
            Glide.with(BeldaRenApplication.applicationContext)
                    .load(imageUrl)
                    .thumbnail(thumbnail)
                    .into(targetView);
        }
    }
}

/*
 * Builds Universal Image Loader options that cache in memory and on disk, follow EXIF orientation
 * and decode to RGB_565.
 */
package com.beldaren.app.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * ImageLoader 显示配置
 */
public class ImageOptionUtils {

    public static DisplayImageOptions getBaseImageOptions() {
        return builder().build();
    }

    /** 圆角图片 */
    public static DisplayImageOptions getRountImageOptions() {
        // Corner radius of 10 pixels in the bitmap.
        return builder().displayer(new RoundedBitmapDisplayer(10)).build();
    }

    private static DisplayImageOptions.Builder builder() {
        // RGB_565 uses half the memory of ARGB_8888 but drops transparency.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
    }
}

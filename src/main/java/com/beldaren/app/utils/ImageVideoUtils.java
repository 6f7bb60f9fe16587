/*
 * Static helpers for images and video: scaling, compressing, path lookup, size maths, a simple
 * blur, thumbnails, saving and URL trimming. compressPicture chains a bounds-only decode,
 * power-of-two subsampling, an exact resize to a 1280-pixel longest side and a JPEG write at
 * quality 80.
 */
package com.beldaren.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片、视频处理
 */
public class ImageVideoUtils {

    /** 压缩后图片的最长边 */
    private static final int MAX_SIDE = 1280;

    /** 等比缩放，使最长边不超过 size */
    public static Bitmap resizeBitmap(Bitmap bitmap, int size) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Example: 4000x3000 with size 1280 gives scale 0.32 and a 1280x960 result. A scale of 1
        // or more returns the same bitmap, not a copy.
        float scale = (float) size / Math.max(w, h);
        if (scale >= 1) {
            return bitmap;
        }
        // Each side is at least 1, so a very thin image never scales to zero pixels.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    /** 将 src 缩到最长边不超过 MAX_SIDE 并以 JPEG(80) 写入 dst；src 与 dst 可为同一文件 */
    public static void compressPicture(File src, File dst) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), opts);
        int sample = 1;
        // sample doubles only while halving again still leaves the long side at 1280 or more. For
        // a 5000 px side: 2500 at sample 2, then 1250 at sample 4, which is under 1280, so sample
        // stays 2 and resizeBitmap finishes the scaling.
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), opts);
        // A file that cannot be decoded leaves dst untouched.
        if (bitmap != null) {
            // Decoding is complete before writing starts, which is why src and dst may be the same
            // file.
            saveImage(resizeBitmap(bitmap, MAX_SIDE), dst.getAbsolutePath(), 80);
        }
    }

    /** content:// 或 file:// 图片 Uri 的文件路径 */
    public static String getImagePathForUri(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // The MediaStore DATA column holds the file path; when the query yields nothing, the Uri's
        // own path is returned.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path != null ? path : uri.getPath();
    }

    /** 按设计稿 designWidth x designHeight 的比例，由实际宽度算出高度 */
    public static int reSizeBannerHeight(int width, int designWidth, int designHeight) {
        // Integer maths: a width of 1080 with a 750x300 design gives 1080*300/750 = 432.
        return width * designHeight / designWidth;
    }

    public static int dip2px(float dp, Context context) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, giving 28
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 模糊图：缩小 radius 倍后横竖各做一次半径 2 的均值模糊，再放大回原尺寸 */
    public static Bitmap getBlurBitmap(Bitmap bitmap, int radius) {
        // radius only sets the shrink factor, and values below 1 count as 1; a 1000x600 bitmap
        // with radius 10 is blurred at 100x60.
        int w = Math.max(1, bitmap.getWidth() / Math.max(1, radius)), h = Math.max(1, bitmap.getHeight() / Math.max(1, radius));
        // copy gives a mutable ARGB_8888 bitmap, which setPixels needs.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] p = new int[w * h];
        small.getPixels(p, 0, w, 0, 0, w, h);
        // The first call blurs rows (len w, step 1, rows w apart); the second blurs columns (len
        // h, step w, columns 1 apart).
        boxBlur(p, w, h, 1, w);
        boxBlur(p, h, w, w, 1);
        small.setPixels(p, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /** 沿一个方向的均值模糊：len 个点一行、step 为行内步长、lineStep 为行间步长 */
    private static void boxBlur(int[] p, int len, int lines, int step, int lineStep) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                // Copying the line first makes every average use unblurred values, not values
                // already written in this pass.
                line[i] = p[l * lineStep + i * step];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window holds up to five pixels and is cut at the edges: at i = 0 only pixels
                // 0..2 count, so n is 3.
                for (int k = Math.max(0, i - 2); k <= Math.min(len - 1, i + 2); k++, n++) {
                    // >>> keeps alpha unsigned; >> would make it negative for opaque pixels.
                    a += line[k] >>> 24;
                    r += (line[k] >> 16) & 0xff;
                    g += (line[k] >> 8) & 0xff;
                    b += line[k] & 0xff;
                }
                // Each channel's average is below 256, so the shifts rebuild a valid ARGB int.
                p[l * lineStep + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }

    public static Bitmap getVideoThumbnail(String path) {
        // Returns null when the video cannot be read.
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    public static void saveImage(Bitmap bitmap, String path) {
        saveImage(bitmap, path, 100);
    }

    private static void saveImage(Bitmap bitmap, String path, int quality) {
        try {
            File file = new File(path);
            // Missing folders are created first; errors are printed, not thrown, so a failed save
            // gives no sign to the caller.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            // Always written as JPEG, whatever extension the path has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 去掉图片地址上的处理参数（"?" 之后），得到原图地址 */
    public static String sPicture2Original(String url) {
        // null gives back null, and a URL without ? is returned unchanged.
        int q = url == null ? -1 : url.indexOf('?');
        return q < 0 ? url : url.substring(0, q);
    }
}

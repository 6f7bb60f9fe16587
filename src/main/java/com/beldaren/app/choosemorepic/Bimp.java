/*
 * Static holder shared between screens: TestPicActivity overwrites drr with the picked paths and
 * max with their count.
 */
package com.beldaren.app.choosemorepic;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选图片的选择结果。字段是静态的，调用方用完后自行清空。
 */
public class Bimp {
    /**
     * Number of paths in drr after the last pick.
     */
    public static int max = 0;
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();
    // 所选图片的路径
    public static List<String> drr = new ArrayList<String>();
}

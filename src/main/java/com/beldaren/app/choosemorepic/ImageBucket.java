/*
 * Groups images under a bucket name; count is its own field and is not computed from imageList.
 */
package com.beldaren.app.choosemorepic;

import java.util.List;

/**
 * 图像桶，用来存放同一个文件夹下的图片
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}

/*
 * Holds one image's id, its thumbnail and full paths, and a selection flag that starts false.
 */
package com.beldaren.app.choosemorepic;

import java.io.Serializable;

/**
 * 图像数据类
 */
public class ImageItem implements Serializable {

    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
}

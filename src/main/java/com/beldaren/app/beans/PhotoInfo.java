/*
 * Holds one picture being picked or uploaded: its type, upload kind, source, file name, local
 * File, an in-memory Bitmap, a URL path and an album flag. All of these are set in code, with no
 * Gson annotations.
 */
package com.beldaren.app.beans;

import android.graphics.Bitmap;

import java.io.File;
import java.io.Serializable;

public class PhotoInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int type;
	private int uploadKind;
	private int pictureFrom;
	private String fileName;
	private File file;
	/**
	 * Bitmap is not Serializable, so transient keeps the writing of a PhotoInfo from throwing
	 * NotSerializableException; after one is read back, getBitmap() returns null.
	 */
	private transient Bitmap bitmap;
	private String urlPath;
	private String isPhotoAlbum;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUploadKind() {
		return uploadKind;
	}

	public void setUploadKind(int uploadKind) {
		this.uploadKind = uploadKind;
	}

	public int getPictureFrom() {
		return pictureFrom;
	}

	public void setPictureFrom(int pictureFrom) {
		this.pictureFrom = pictureFrom;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getUrlPath() {
		return urlPath;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}

	public void setIsPhotoAlbum(String isPhotoAlbum) {
		this.isPhotoAlbum = isPhotoAlbum;
	}
}

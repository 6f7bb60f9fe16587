package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 文件上传结果
 */
public class FileUploadResultBean extends BaseResultBean {
	@Expose
	private List<FileUploadInfo> Data;

	/**
	 * Set by the uploader, not the server: tells the screen which picker the upload came from.
	 */
	private String fileFrom;

	public List<FileUploadInfo> getData() {
		return Data;
	}

	public String getFileFrom() {
		return fileFrom;
	}

	public void setFileFrom(String fileFrom) {
		this.fileFrom = fileFrom;
	}

	/**
	 * One uploaded file. Serializable because CertificationInfo and PhotoInfo lists travel in extras.
	 */
	public static class FileUploadInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		@Expose
		private int Id;
		@Expose
		private String Url;
		@Expose
		private String ThumbUrl;

		public int getId() {
			return Id;
		}

		public void setId(int id) {
			Id = id;
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String url) {
			Url = url;
		}

		public String getThumbUrl() {
			return ThumbUrl;
		}

		public void setThumbUrl(String thumbUrl) {
			ThumbUrl = thumbUrl;
		}
	}
}

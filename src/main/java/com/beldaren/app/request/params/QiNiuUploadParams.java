/*
 * Pairs a local file with the name it is to have in Qiniu; both start null and neither is checked.
 */
package com.beldaren.app.request.params;

import java.io.File;

/**
 * 七牛上传：本地文件及其在七牛的文件名
 */
public class QiNiuUploadParams {
	private File FileInfo;
	private String FileName;

	public File getFileInfo() {
		return FileInfo;
	}
	public void setFileInfo(File fileInfo) {
		FileInfo = fileInfo;
	}
	public String getFileName() {
		return FileName;
	}
	public void setFileName(String fileName) {
		FileName = fileName;
	}
}

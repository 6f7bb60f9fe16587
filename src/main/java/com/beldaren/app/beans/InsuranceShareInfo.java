/*
 * Read-only holder for a share entry's Name, ImgUrl and Url, each null when its key is absent.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class InsuranceShareInfo {
	@Expose
	private String Name;
	@Expose
	private String ImgUrl;
	@Expose
	private String Url;

	public String getName() {
		return Name;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public String getUrl() {
		return Url;
	}
}

/*
 * Paged DoctorInfo list under Data, plus paging fields that Gson sets but no getter exposes.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 医生列表实体类
 */
public class ResultDoctorListInfoBean {

	@Expose
	private int TotalCount;

	@Expose
	private int PageSize;

	@Expose
	private int PageIndex;

	@Expose
	private int TotalPages;

	/**
	 * Both page flags are Strings, so a JSON true arrives as the text "true".
	 */
	@Expose
	private String HasPreviousPage;

	@Expose
	private String HasNextPage;

	@Expose
	private List<DoctorInfo> Data;


	public List<DoctorInfo> getData() {
		return Data;
	}

	public void setData(List<DoctorInfo> data) {
		Data = data;
	}
}

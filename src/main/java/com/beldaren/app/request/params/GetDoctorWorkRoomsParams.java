/*
 * Search criteria for the doctor list. The defaults apply no filter: empty service type and title,
 * prices from 0 to 99999, and the nationwide district. KeyWord and Subjects start as null.
 */
package com.beldaren.app.request.params;

import java.io.Serializable;
import java.util.List;

/**
 * 找医生列表查询条件。DistrictId -1 为全国，价格 0 到 99999 为不限。
 */
public class GetDoctorWorkRoomsParams implements Serializable {
	/**
	 * Id has only a getter, so it stays 0 in objects built in code.
	 */
	private int Id;
	private String KeyWord;
	/**
	 * An empty string rather than null, so an unset filter still carries a value.
	 */
	private String ServiceType = "";
	private List<String> Subjects;
	private String Technical = "";
	private double MinPrice = 0.0;
	private double MaxPrice = 99999.0;
	private int DistrictId = -1;
	/**
	 * Pages start at 1 with 10 items each; PageSize has no setter, so it stays 10.
	 */
	private int PageIndex = 1;
	private int PageSize = 10;

	public int getId() {
		return Id;
	}
	public String getKeyWord() {
		return KeyWord;
	}
	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}
	public String getServiceType() {
		return ServiceType;
	}
	public void setServiceType(String serviceType) {
		ServiceType = serviceType;
	}
	public List<String> getSubjects() {
		return Subjects;
	}
	public void setSubjects(List<String> subjects) {
		Subjects = subjects;
	}
	public String getTechnical() {
		return Technical;
	}
	public void setTechnical(String technical) {
		Technical = technical;
	}
	public double getMinPrice() {
		return MinPrice;
	}
	public void setMinPrice(double minPrice) {
		MinPrice = minPrice;
	}
	public double getMaxPrice() {
		return MaxPrice;
	}
	public void setMaxPrice(double maxPrice) {
		MaxPrice = maxPrice;
	}
	public int getDistrictId() {
		return DistrictId;
	}
	public void setDistrictId(int districtId) {
		DistrictId = districtId;
	}
	public int getPageIndex() {
		return PageIndex;
	}
	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}
	public int getPageSize() {
		return PageSize;
	}
}

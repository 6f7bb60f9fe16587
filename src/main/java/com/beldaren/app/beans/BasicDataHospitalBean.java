/*
 * Describes one hospital record with its name, address, district id, Secdata, a string Id and a
 * deleted flag. Gson fills it through the @Expose fields, it supports Java serialization, and the
 * accessors read and write the fields directly.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BasicDataHospitalBean implements Serializable {
	private static final long serialVersionUID = -2364276226070658588L;
	
	@Expose
    private String Name;

	@Expose
    private String Address;

	/**
	 * DistrictId is held as a String, like Id, so comparisons against other ids must use equals
	 * rather than ==.
	 */
	@Expose
    private String DistrictId;

	@Expose
    private String Secdata;

	@Expose
    private String Id;
	
	/**
	 * Defaults to false when the key is absent, because the implicit no-argument constructor runs
	 * this initializer before Gson sets any fields.
	 */
	@Expose
    private Boolean Deleted = false;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getDistrictId() {
		return DistrictId;
	}

	public void setDistrictId(String districtId) {
		DistrictId = districtId;
	}

	public String getSecdata() {
		return Secdata;
	}

	public void setSecdata(String secdata) {
		Secdata = secdata;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public Boolean getDeleted() {
		return Deleted;
	}

	public void setDeleted(Boolean deleted) {
		Deleted = deleted;
	}
}

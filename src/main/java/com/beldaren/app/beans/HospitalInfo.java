/*
 * Holds a hospital's String Id, name and address, read from JSON or set through setters, and
 * Serializable so it can be passed whole; absent keys leave null.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class HospitalInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private String Id;
	@Expose
	private String Name;
	@Expose
	private String Address;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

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
}

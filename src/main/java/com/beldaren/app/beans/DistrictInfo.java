/*
 * Holds one district node: an Integer Id, the name, ParentId, Level, FullName and FullIdPath
 * strings, plus Secdata. Every field has a setter, so a district can also be built in code and
 * serialized whole.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DistrictInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Id is a boxed Integer, so an absent key leaves null and getId() must be null-checked before
	 * unboxing.
	 */
	@Expose
	private Integer Id;
	@Expose
	private String Name;
	@Expose
	private String ParentId;
	@Expose
	private String Level;
	@Expose
	private String FullName;
	@Expose
	private String FullIdPath;
	@Expose
	private String Secdata;

	public Integer getId() {
		return Id;
	}

	public void setId(Integer id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	public String getLevel() {
		return Level;
	}

	public void setLevel(String level) {
		Level = level;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public void setFullIdPath(String fullIdPath) {
		FullIdPath = fullIdPath;
	}

	public void setSecdata(String secdata) {
		Secdata = secdata;
	}
}

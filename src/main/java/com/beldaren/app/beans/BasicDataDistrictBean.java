/*
 * Holds one district record as Gson reads it: names, parent id, level, id path, Secdata and id,
 * all kept as text. There are getters only, so the values come from deserialization alone.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BasicDataDistrictBean implements Serializable {
	private static final long serialVersionUID = 1L;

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
	@Expose
	private String Id;
	/**
	 * Starts as false, so JSON without this key reads as not deleted. An explicit JSON null still
	 * sets it to null.
	 */
	@Expose
	private Boolean Deleted = false;

	public String getName() {
		return Name;
	}

	public String getParentId() {
		return ParentId;
	}

	public String getLevel() {
		return Level;
	}

	public String getFullName() {
		return FullName;
	}

	public String getFullIdPath() {
		return FullIdPath;
	}

	public String getSecdata() {
		return Secdata;
	}

	public String getId() {
		return Id;
	}

	public Boolean getDeleted() {
		return Deleted;
	}
}

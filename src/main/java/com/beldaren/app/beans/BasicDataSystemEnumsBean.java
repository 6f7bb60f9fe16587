package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * If serialVersionUID changes, copies serialized earlier can no longer be read back.
 */
public class BasicDataSystemEnumsBean implements Serializable {
	private static final long serialVersionUID = -1537460442181045460L;
	
	@Expose
    private String EnumName;

	/**
	 * ParentId, Level, Sort and Id are plain ints. An absent key reads as 0 and cannot be told
	 * apart from a 0 that was sent.
	 */
	@Expose
    private int ParentId;
    
	@Expose
    private int Level;

	@Expose
    private int Sort;

	@Expose
    private String Secdata;

	@Expose
    private int Id;
	
	/**
	 * False when the key is absent. A JSON null sets it to null, and unboxing getShowInAPP() then
	 * throws.
	 */
	@Expose
    private Boolean IsShowInAPP = false;

	/**
	 * @return the enumName
	 */
	public String getEnumName() {
		return EnumName;
	}

	/**
	 * @param enumName the enumName to set
	 */
	public void setEnumName(String enumName) {
		EnumName = enumName;
	}

	/**
	 * @return the parentId
	 */
	public int getParentId() {
		return ParentId;
	}

	/**
	 * @param parentId the parentId to set
	 */
	public void setParentId(int parentId) {
		ParentId = parentId;
	}

	/**
	 * @return the level
	 */
	public int getLevel() {
		return Level;
	}

	/**
	 * @param level the level to set
	 */
	public void setLevel(int level) {
		Level = level;
	}

	/**
	 * @return the sort
	 */
	public int getSort() {
		return Sort;
	}

	/**
	 * @param sort the sort to set
	 */
	public void setSort(int sort) {
		Sort = sort;
	}

	/**
	 * @return the secdata
	 */
	public String getSecdata() {
		return Secdata;
	}

	/**
	 * @param secdata the secdata to set
	 */
	public void setSecdata(String secdata) {
		Secdata = secdata;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return Id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		Id = id;
	}

	/**
	 * @return the isShowInAPP
	 */
	public Boolean getShowInAPP() {
		return IsShowInAPP;
	}

	/**
	 * @param isShowInAPP the isShowInAPP to set
	 */
	public void setShowInAPP(Boolean isShowInAPP) {
		IsShowInAPP = isShowInAPP;
	}
}

/*
 * Describes one disease record with its name, subject id and name, Secdata, a string Id and a
 * deleted flag. Gson maps it through the @Expose fields and it can pass through Java
 * serialization. The accessors read and write the fields directly.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BasicDataDiseaseBean implements Serializable {
	/**
	 * Keeping this fixed lets stored instances deserialize after compatible edits to the class.
	 * Changing it makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -2778384291787350955L;

	@Expose
    private String Name;
	  
    @Expose
    private String SubjectId;
  
    @Expose
    private String SubjectName;
   
    @Expose
    private String Secdata;
  
    @Expose
    private String Id;
     
    /**
     * Stays false when the JSON has no Deleted key, because the object is built through its
     * implicit no-argument constructor, which runs this initializer.
     */
    @Expose
    private Boolean Deleted = false;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getSubjectId() {
		return SubjectId;
	}

	public void setSubjectId(String subjectId) {
		SubjectId = subjectId;
	}

	public String getSubjectName() {
		return SubjectName;
	}

	public void setSubjectName(String subjectName) {
		SubjectName = subjectName;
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

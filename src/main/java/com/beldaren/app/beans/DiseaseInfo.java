/*
 * Holds a disease with its subject, read from JSON or filled through setters, and Serializable so
 * it can be passed whole.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DiseaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Id is a String while SubjectId is an int, so a JSON number for Id is read as its text, and a
	 * missing SubjectId reads 0.
	 */
	@Expose
	private String Id;
	@Expose
	private String Name;
	@Expose
	private int SubjectId;
	@Expose
	private String SubjectName;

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

	public int getSubjectId() {
		return SubjectId;
	}

	public void setSubjectId(int subjectId) {
		SubjectId = subjectId;
	}

	public String getSubjectName() {
		return SubjectName;
	}

	public void setSubjectName(String subjectName) {
		SubjectName = subjectName;
	}
}

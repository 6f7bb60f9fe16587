/*
 * Holds one medical record entry read from JSON: title, description, creation time string and
 * attached pictures, linked to a CustomerHealthyRecordId.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CustomerMedicalRecordInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private int Id;
	@Expose
	private int CustomerHealthyRecordId;
	@Expose
	private String Title;
	@Expose
	private String Description;
	@Expose
	private String CreatedOnUtc;
	/**
	 * Java serialization of this record also writes each picture, which works because
	 * FileUploadInfo is Serializable and Gson fills List fields with an ArrayList.
	 */
	@Expose
	private List<FileUploadResultBean.FileUploadInfo> Pictures;

	public int getId() {
		return Id;
	}

	public int getCustomerHealthyRecordId() {
		return CustomerHealthyRecordId;
	}

	public String getTitle() {
		return Title;
	}

	public String getDescription() {
		return Description;
	}

	public String getCreatedOnUtc() {
		return CreatedOnUtc;
	}

	public List<FileUploadResultBean.FileUploadInfo> getPictures() {
		return Pictures;
	}
}

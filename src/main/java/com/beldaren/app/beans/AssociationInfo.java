/*
 * Holds one association entry that Gson reads or writes through its four @Expose fields, each
 * reached by a plain getter and setter.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class AssociationInfo {
	@Expose
	private int WorkRoomId;
	@Expose
	private String Name;
	@Expose
	private String Description;
	@Expose
	private FileUploadResultBean.FileUploadInfo Picture;

	public int getWorkRoomId() {
		return WorkRoomId;
	}

	public void setWorkRoomId(int workRoomId) {
		WorkRoomId = workRoomId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public FileUploadResultBean.FileUploadInfo getPicture() {
		return Picture;
	}

	public void setPicture(FileUploadResultBean.FileUploadInfo picture) {
		Picture = picture;
	}
}

/*
 * Holds the fields of a create-live request as a Serializable bean; every field is marked @Expose,
 * so the Gson in GsonUtils writes all of them under their own names. Times and expense amounts are
 * plain strings passed through as set, and Picture is written as a nested object taken from an
 * upload result.
 */
package com.beldaren.app.request.params;

import com.google.gson.annotations.Expose;
import com.beldaren.app.beans.FileUploadResultBean;

import java.io.Serializable;

public class CreateLiveParam implements Serializable {
	/*{
	  "Title": "xxxxxxxx",
	  "Description": "xxx",
	  "Anchor": "xxxx",
	  "LiveStreamModeId":0,
	  "StartDateTime": "2017-02-07 08:00:00",
	  "EndDateTime": "2017-02-08 08:00:00",
	  "RealStartDateTime": "2017-02-07 08:10:00",
	  "RealEndDateTime": "2017-02-07 09:00:00",
	  "Picture":图片
	  "TicketExpense": 0,
	  "SpeakExpense": 0,
	  "LiveStreamVideoExpense": 0,
	  "VisibleRange": 0,
	}*/	
	
	@Expose
	private String Title;
	
	@Expose
	private String Description;
	
	@Expose
	private String Anchor;
	
	@Expose
	private int LiveStreamModeId;
	
	/**
	 * Start and end times are kept as text; nothing here parses them, orders them or checks them
	 * against the Real times below.
	 */
	@Expose
	private String StartDateTime;
	
	@Expose
	private String EndDateTime;
	
	@Expose
	private String RealStartDateTime;
	
	@Expose
	private String RealEndDateTime;
	
	/**
	 * Java serialization of this bean also needs FileUploadInfo to be Serializable whenever
	 * Picture is set, or writing it throws NotSerializableException.
	 */
	@Expose
	private FileUploadResultBean.FileUploadInfo Picture;
	
	/**
	 * The three expense fields are strings, so Gson writes them quoted, e.g. "0" rather than the
	 * number 0 shown in the sample.
	 */
	@Expose
	private String TicketExpense;
	
	@Expose
	private String SpeakExpense;
	
	@Expose
	private String LiveStreamVideoExpense;
	
	/**
	 * Stored as given; like every int here it is 0 until set.
	 */
	@Expose
	private int VisibleRange;
	
	/**
	 * Give 0 and 1 as the two mode values; setLiveStreamModeId stores any int without checking it
	 * against them.
	 */
	public static final int MODE_PUBLIC = 0;
	public static final int MODE_ENCRYPTED = 1;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getAnchor() {
		return Anchor;
	}

	public void setAnchor(String anchor) {
		Anchor = anchor;
	}

	public int getLiveStreamModeId() {
		return LiveStreamModeId;
	}

	public void setLiveStreamModeId(int liveStreamModeId) {
		LiveStreamModeId = liveStreamModeId;
	}
	
	public String getStartDateTime() {
		return StartDateTime;
	}

	public void setStartDateTime(String startDateTime) {
		StartDateTime = startDateTime;
	}

	public String getEndDateTime() {
		return EndDateTime;
	}

	public void setEndDateTime(String endDateTime) {
		EndDateTime = endDateTime;
	}

	public String getRealStartDateTime() {
		return RealStartDateTime;
	}

	public void setRealStartDateTime(String realStartDateTime) {
		RealStartDateTime = realStartDateTime;
	}

	public String getRealEndDateTime() {
		return RealEndDateTime;
	}

	public void setRealEndDateTime(String realEndDateTime) {
		RealEndDateTime = realEndDateTime;
	}

	public FileUploadResultBean.FileUploadInfo getPicture() {
		return Picture;
	}

	public void setPicture(FileUploadResultBean.FileUploadInfo picture) {
		Picture = picture;
	}

	public String getTicketExpense() {
		return TicketExpense;
	}

	public void setTicketExpense(String ticketExpense) {
		TicketExpense = ticketExpense;
	}

	public String getSpeakExpense() {
		return SpeakExpense;
	}

	public void setSpeakExpense(String speakExpense) {
		SpeakExpense = speakExpense;
	}

	public String getLiveStreamVideoExpense() {
		return LiveStreamVideoExpense;
	}

	public void setLiveStreamVideoExpense(String liveStreamVideoExpense) {
		LiveStreamVideoExpense = liveStreamVideoExpense;
	}

	public int getVisibleRange() {
		return VisibleRange;
	}

	public void setVisibleRange(int visibleRange) {
		VisibleRange = visibleRange;
	}

}

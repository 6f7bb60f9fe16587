/*
 * Holds a live recording setting, namely whether to record, in which format, for how long and
 * under which file name, with constants for the allowed codes and a duration range.
 */
package com.beldaren.app.request.params;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LiveRecordParam implements Serializable{
	/**
	{
	    "Id": 0,
	    "NeedRecord": 0,
	    "Format": 0,
	    "Duration": 600,
	    "Filename": ""
	}*/
	
	public static final int TYPE_NEEDRECORD_CLOSED = 0;
	public static final int TYPE_NEEDRECORD_OPEN = 1;
	public static final int TYPE_FORMAT_MP4 = 0;
	public static final int TYPE_FORMAT_FLV = 1;
	public static final int RECORD_DURATION_MIN = 5;
	public static final int RECORD_DURATION_MAX = 120;
	
	@Expose
	private int Id;
	@Expose
	private int NeedRecord;
	@Expose
	private int Format;
	@Expose
	private int Duration;
	@Expose
	private String Filename;
	
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public int getNeedRecord() {
		return NeedRecord;
	}
	/**
	 * The constants give 0 for closed and 1 for open; the setter stores any int as given, as does
	 * setFormat with the MP4 and FLV codes.
	 */
	public void setNeedRecord(int needRecord) {
		NeedRecord = needRecord;
	}
	public int getFormat() {
		return Format;
	}
	public void setFormat(int format) {
		Format = format;
	}
	public int getDuration() {
		return Duration;
	}
	/**
	 * Stores any int; nothing here checks it against RECORD_DURATION_MIN or RECORD_DURATION_MAX.
	 */
	public void setDuration(int duration) {
		Duration = duration;
	}
	public String getFilename() {
		return Filename;
	}
	public void setFilename(String filename) {
		Filename = filename;
	}
		
	
}

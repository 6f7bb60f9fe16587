package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DiagnosisWeekAndTimeSectionsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private int Week;
	@Expose
	private String StartTime;
	@Expose
	private String EndTime;
}

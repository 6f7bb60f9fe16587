/*
 * Pairs a visibility display name with its numeric value and maps the three fixed names back to
 * values.
 */
package com.beldaren.app.request.params;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CreateLiveRangeInfo implements Serializable{
	public static final int VALUE_ALL = 0;
	public static final int VALUE_DOCTOR = 1;
	public static final int VALUE_PATIENT = 2;
	public static final String NAME_ALL = "全部可见";
	public static final String NAME_DOCTOR = "医生可见";
	public static final String NAME_PATIENT = "患者可见";
	public static final String RANGE_TITLE = "可见范围";
	
	@Expose
	private String rangeName;
	@Expose
	private int rangeValue;
	public int getRangeValue() {
		return rangeValue;
	}
	public void setRangeValue(int rangeValue) {
		this.rangeValue = rangeValue;
	}
	public String getRangeName() {
		return rangeName;
	}
	public void setRangeName(String rangeName) {
		this.rangeName = rangeName;
	}
	
	/**
	 * Compares against each name constant, so NAME_DOCTOR gives 1 and NAME_PATIENT gives 2; null
	 * or any other text falls through to VALUE_ALL, 0.
	 */
	public static int getRangeValueByName(String rangeName){
		int rangeValue = VALUE_ALL;
		if(NAME_ALL.equals(rangeName)){
			rangeValue = VALUE_ALL;
		}else if(NAME_DOCTOR.equals(rangeName)){
			rangeValue = VALUE_DOCTOR;
		}else if(NAME_PATIENT.equals(rangeName)){
			rangeValue = VALUE_PATIENT;
		}
		return rangeValue;
	}
}

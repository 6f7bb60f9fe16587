package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class AppointmentVisitResultInfo {
	@Expose
	private List<AppointmentVisitInfo> Data;

	public List<AppointmentVisitInfo> getData() {
		return Data;
	}
}

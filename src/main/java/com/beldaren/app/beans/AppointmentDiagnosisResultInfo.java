package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class AppointmentDiagnosisResultInfo {
	@Expose
	private List<AppointmentDiagnosisInfo> Data;

	public List<AppointmentDiagnosisInfo> getData() {
		return Data;
	}
}

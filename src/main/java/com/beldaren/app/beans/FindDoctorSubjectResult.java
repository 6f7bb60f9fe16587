/*
 * Wraps the Data list of FindDoctorSubjectPartInfo; Data is null when absent.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FindDoctorSubjectResult {
	@Expose
	private List<FindDoctorSubjectPartInfo> Data;

	public List<FindDoctorSubjectPartInfo> getData() {
		return Data;
	}
}

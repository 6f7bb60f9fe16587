/*
 * Gson wrapper for a reply whose Data key holds a list of SubjectInfo entries.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class WorkRoomSubjectResult {
	@Expose
	private List<SubjectInfo> Data;

	public List<SubjectInfo> getData() {
		return Data;
	}
}

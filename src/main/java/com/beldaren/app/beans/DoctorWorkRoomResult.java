/*
 * Wraps the Data list of WorkRoomInfo; Data stays null when the key is absent.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class DoctorWorkRoomResult {
	@Expose
	private List<WorkRoomInfo> Data;

	public List<WorkRoomInfo> getData() {
		return Data;
	}
}

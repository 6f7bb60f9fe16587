/*
 * Read-only JSON holder for a person's Id, Name, Sex and Age; Sex is kept as the raw int code.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class DoctorHealthInfo {
	@Expose
	private int Id;
	@Expose
	private String Name;
	@Expose
	private int Sex;
	@Expose
	private int Age;

	public int getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public int getSex() {
		return Sex;
	}

	public int getAge() {
		return Age;
	}
}

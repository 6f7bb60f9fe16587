/*
 * Personal health record that Gson fills from JSON keys spelled like the capitalised field names;
 * it is Serializable so it can be passed between screens. Every field but the deletion flag can
 * also be changed through a setter.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class YPHealthDocPersonalInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private int Id;
	@Expose
	private String Name;
	@Expose
	private int Sex;
	@Expose
	private int Age;
	@Expose
	private double Height;
	@Expose
	private double Weight;
	@Expose
	private String BloodType;
	@Expose
	private boolean IsDel;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public int getAge() {
		return Age;
	}

	public void setAge(int age) {
		Age = age;
	}

	public double getHeight() {
		return Height;
	}

	public void setHeight(double height) {
		Height = height;
	}

	public double getWeight() {
		return Weight;
	}

	public void setWeight(double weight) {
		Weight = weight;
	}

	public String getBloodType() {
		return BloodType;
	}

	public void setBloodType(String bloodType) {
		BloodType = bloodType;
	}

	/**
	 * IsDel has no setter, so outside deserialization it keeps its default of false.
	 */
	public boolean isDel() {
		return IsDel;
	}
}

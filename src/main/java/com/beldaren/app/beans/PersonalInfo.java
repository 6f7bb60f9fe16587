/*
 * Holds a profile: contact details, birthday, gender and education codes, school, seniority,
 * free-text sections, and lists of images and videos. Every field is exposed and has a setter, so
 * the same object can be read from JSON, edited and written back; it is not Serializable.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class PersonalInfo {
	@Expose
	private String Nickname;
	@Expose
	private String Phone;
	@Expose
	private String Email;
	/**
	 * Birthday is kept as the sent string; nothing here parses or checks its format.
	 */
	@Expose
	private String Birthday;
	/**
	 * Gender and Education are raw int codes that read as 0 when their keys are absent, so 0
	 * cannot be told apart from a missing value.
	 */
	@Expose
	private int Gender;
	@Expose
	private int Education;
	@Expose
	private String College;
	@Expose
	private String Major;
	/**
	 * Seniority is a String, not a number, so it holds whatever text the JSON carries.
	 */
	@Expose
	private String Seniority;
	@Expose
	private String Introduction;
	@Expose
	private String Experience;
	@Expose
	private String Achievement;
	/**
	 * Both lists hold FileUploadInfo entries, and Gson matches the VedioArray key exactly as
	 * spelled; either list is null when its key is absent.
	 */
	@Expose
	private List<FileUploadResultBean.FileUploadInfo> ImageArray;
	@Expose
	private List<FileUploadResultBean.FileUploadInfo> VedioArray;

	public String getNickname() {
		return Nickname;
	}

	public void setNickname(String nickname) {
		Nickname = nickname;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public int getGender() {
		return Gender;
	}

	public void setGender(int gender) {
		Gender = gender;
	}

	public int getEducation() {
		return Education;
	}

	public void setEducation(int education) {
		Education = education;
	}

	public String getCollege() {
		return College;
	}

	public void setCollege(String college) {
		College = college;
	}

	public String getMajor() {
		return Major;
	}

	public void setMajor(String major) {
		Major = major;
	}

	public String getSeniority() {
		return Seniority;
	}

	public void setSeniority(String seniority) {
		Seniority = seniority;
	}

	public String getIntroduction() {
		return Introduction;
	}

	public void setIntroduction(String introduction) {
		Introduction = introduction;
	}

	public String getExperience() {
		return Experience;
	}

	public void setExperience(String experience) {
		Experience = experience;
	}

	public String getAchievement() {
		return Achievement;
	}

	public void setAchievement(String achievement) {
		Achievement = achievement;
	}

	public List<FileUploadResultBean.FileUploadInfo> getImageArray() {
		return ImageArray;
	}

	public void setImageArray(List<FileUploadResultBean.FileUploadInfo> imageArray) {
		ImageArray = imageArray;
	}

	public List<FileUploadResultBean.FileUploadInfo> getVedioArray() {
		return VedioArray;
	}

	public void setVedioArray(List<FileUploadResultBean.FileUploadInfo> vedioArray) {
		VedioArray = vedioArray;
	}
}

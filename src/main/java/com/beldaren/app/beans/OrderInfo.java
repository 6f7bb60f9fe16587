/*
 * Holds one order as read from JSON: title and description, hospital, the sponsor and receiver
 * parties, pictures, status, amount and several time strings. It is Serializable, so a whole
 * order, pictures included, can be written out. Only some fields have setters, so the rest stay as
 * the server sent them.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Id has a getter but no setter, so it keeps the value read from JSON, or 0.
	 */
	@Expose
	private int Id;
	@Expose
	private String Title;
	@Expose
	private int MedicalBehaviorId;
	@Expose
	private boolean Directive;
	@Expose
	private int SubjectId;
	@Expose
	private String Description;
	@Expose
	private String SpecialDesc;
	@Expose
	private int HospitalId;
	@Expose
	private String HospitalName;
	@Expose
	private String HospitalAddress;
	@Expose
	private int SponsorId;
	@Expose
	private String SponsorName;
	@Expose
	private String SponsorAvatar;
	@Expose
	private int ReceiverId;
	@Expose
	private String ReceiverName;
	/**
	 * Writing this order with Java serialization also writes each picture, which works because
	 * FileUploadInfo is Serializable; the list is null when the key is absent.
	 */
	@Expose
	private List<FileUploadResultBean.FileUploadInfo> OrderPicArray;
	/**
	 * StatusId and Status are read from separate keys; nothing here keeps the number and the text
	 * in step.
	 */
	@Expose
	private int StatusId;
	@Expose
	private String Status;
	@Expose
	private String OrderNumber;
	/**
	 * Amount is kept as the server's text rather than a number, so any arithmetic needs a parse
	 * first; for example, "12.50" must become 12.5.
	 */
	@Expose
	private String Amount;
	/**
	 * The time fields are kept as the strings sent; no date parsing happens in this class.
	 */
	@Expose
	private String CreatedTime;
	@Expose
	private String UpdatedTime;
	@Expose
	private String DealTime;
	@Expose
	private String PracticeDateOnUtc;
	@Expose
	private int AgentCustomerId;
	@Expose
	private String AgentPhone;
	/**
	 * Confirmed and AlterCustomerId are boxed, so an absent or null key reads as null rather than
	 * 0, which tells "not sent" apart from zero; unbox them only after a null check.
	 */
	@Expose
	private Integer Confirmed;
	@Expose
	private Integer AlterCustomerId;
	/**
	 * TookCount, like the other int fields, reads 0 when its key is missing.
	 */
	@Expose
	private int TookCount;

	public int getId() {
		return Id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public int getMedicalBehaviorId() {
		return MedicalBehaviorId;
	}

	public void setMedicalBehaviorId(int medicalBehaviorId) {
		MedicalBehaviorId = medicalBehaviorId;
	}

	public boolean isDirective() {
		return Directive;
	}

	public void setDirective(boolean directive) {
		Directive = directive;
	}

	public int getSubjectId() {
		return SubjectId;
	}

	public void setSubjectId(int subjectId) {
		SubjectId = subjectId;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getSpecialDesc() {
		return SpecialDesc;
	}

	public void setSpecialDesc(String specialDesc) {
		SpecialDesc = specialDesc;
	}

	public int getHospitalId() {
		return HospitalId;
	}

	public void setHospitalId(int hospitalId) {
		HospitalId = hospitalId;
	}

	public String getHospitalName() {
		return HospitalName;
	}

	public void setHospitalName(String hospitalName) {
		HospitalName = hospitalName;
	}

	public String getHospitalAddress() {
		return HospitalAddress;
	}

	public void setHospitalAddress(String hospitalAddress) {
		HospitalAddress = hospitalAddress;
	}

	public int getSponsorId() {
		return SponsorId;
	}

	public String getSponsorName() {
		return SponsorName;
	}

	public void setSponsorName(String sponsorName) {
		SponsorName = sponsorName;
	}

	public String getSponsorAvatar() {
		return SponsorAvatar;
	}

	public int getReceiverId() {
		return ReceiverId;
	}

	public void setReceiverId(int receiverId) {
		ReceiverId = receiverId;
	}

	public String getReceiverName() {
		return ReceiverName;
	}

	public void setReceiverName(String receiverName) {
		ReceiverName = receiverName;
	}

	public List<FileUploadResultBean.FileUploadInfo> getOrderPicArray() {
		return OrderPicArray;
	}

	public void setOrderPicArray(List<FileUploadResultBean.FileUploadInfo> orderPicArray) {
		OrderPicArray = orderPicArray;
	}

	public int getStatusId() {
		return StatusId;
	}

	public String getStatus() {
		return Status;
	}

	public String getOrderNumber() {
		return OrderNumber;
	}

	public String getAmount() {
		return Amount;
	}

	public String getCreatedTime() {
		return CreatedTime;
	}

	public String getUpdatedTime() {
		return UpdatedTime;
	}

	public String getDealTime() {
		return DealTime;
	}

	public String getPracticeDateOnUtc() {
		return PracticeDateOnUtc;
	}

	public int getAgentCustomerId() {
		return AgentCustomerId;
	}

	public String getAgentPhone() {
		return AgentPhone;
	}

	public Integer getConfirmed() {
		return Confirmed;
	}

	public Integer getAlterCustomerId() {
		return AlterCustomerId;
	}

	public int getTookCount() {
		return TookCount;
	}
}

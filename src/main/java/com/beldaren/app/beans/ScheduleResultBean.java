/*
 * Response wrapper whose Data lists ScheduleInfo entries, each with ids, a status, a sponsor flag,
 * a Secdata string, a DealTime, a title and an order number. Alongside Data it holds three
 * client-side fields, a Calendar, a week type and a first flag, which carry no @Expose and are set
 * through setters.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class ScheduleResultBean extends BaseResultBean {

	@Expose
	private List<ScheduleInfo> Data;
	private Calendar currentUtc;
	private int weekType;
	private boolean isFirst;

	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public List<ScheduleInfo> getData() {
		return Data;
	}

	public void setData(List<ScheduleInfo> data) {
		Data = data;
	}

	public Calendar getCurrentUtc() {
		return currentUtc;
	}

	public void setCurrentUtc(Calendar currentUtc) {
		this.currentUtc = currentUtc;
	}

	public int getWeekType() {
		return weekType;
	}

	public void setWeekType(int weekType) {
		this.weekType = weekType;
	}

	/**
	 * This is a non-static inner class, so creating one with new needs an enclosing
	 * ScheduleResultBean instance.
	 */
	public class ScheduleInfo implements Serializable {
		private static final long serialVersionUID = 8437457343572847699L;
		/**
		 * The int ids and StatusId read as 0 when their keys are missing or null in the JSON.
		 */
		@Expose
		private int Id;
		@Expose
		private int MedicalBehaviorId;
		@Expose
		private int StatusId;
		@Expose
		private boolean IsSponsor;
		@Expose
		private String Secdata; //02,04
		/**
		 * As a long it reads as 0 when the key is missing.
		 */
		@Expose
		private long DealTime; //毫秒

		@Expose
		private String Title;
		@Expose
		private String OrderNumber; //订单号

		public String getOrderNumber() {
			return OrderNumber;
		}

		public void setOrderNumber(String orderNumber) {
			OrderNumber = orderNumber;
		}

		public long getDealTime() {
			return DealTime;
		}

		public void setDealTime(long dealTime) {
			DealTime = dealTime;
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

		public int getStatusId() {
			return StatusId;
		}

		public void setStatusId(int statusId) {
			StatusId = statusId;
		}

		/**
		 * The getter keeps the field's Is prefix, which gives the name isIsSponsor.
		 */
		public boolean isIsSponsor() {
			return IsSponsor;
		}

		public void setIsSponsor(boolean isSponsor) {
			IsSponsor = isSponsor;
		}

		public String getSecdata() {
			return Secdata;
		}

		public void setSecdata(String secdata) {
			Secdata = secdata;
		}

		public int getId() {
			return Id;
		}

		public void setId(int id) {
			Id = id;
		}
	}
}

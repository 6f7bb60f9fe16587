package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CheckInResultBean extends BaseResultBean {
	
	@Expose
	private CheckInInfo Data;

	/**
	 * @return the data
	 */
	public CheckInInfo getData() {
		return Data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(CheckInInfo data) {
		Data = data;
	}

	/**
	 * This is an inner class, so each instance holds a reference to its enclosing
	 * CheckInResultBean. Java serialization of it also writes that outer object, which must be
	 * serializable as well.
	 */
	public class CheckInInfo implements Serializable {
		
		private static final long serialVersionUID = -806350232131062950L;

		/**
		 * Score is an int, so an absent key reads as 0.
		 */
		@Expose
		private int Score;
    
		@Expose
	    private String Message;
    
		@Expose
	    private String Secdata;
    
		@Expose
	    private int Id;

		/**
		 * @return the score
		 */
		public int getScore() {
			return Score;
		}

		/**
		 * @param score the score to set
		 */
		public void setScore(int score) {
			Score = score;
		}

		/**
		 * @return the message
		 */
		public String getMessage() {
			return Message;
		}

		/**
		 * @param message the message to set
		 */
		public void setMessage(String message) {
			Message = message;
		}

		/**
		 * @return the secdata
		 */
		public String getSecdata() {
			return Secdata;
		}

		/**
		 * @param secdata the secdata to set
		 */
		public void setSecdata(String secdata) {
			Secdata = secdata;
		}

		/**
		 * @return the id
		 */
		public int getId() {
			return Id;
		}

		/**
		 * @param id the id to set
		 */
		public void setId(int id) {
			Id = id;
		}

	}

}

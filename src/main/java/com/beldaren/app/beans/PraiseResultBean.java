/*
 * Response wrapper whose Data holds a single praise count.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PraiseResultBean extends BaseResultBean {

	@Expose
	private PraiseInfo Data;

	public PraiseInfo getData() {
		return Data;
	}

	public void setData(PraiseInfo data) {
		Data = data;
	}
	
	/**
	 * This is a non-static inner class, so creating one with new needs an enclosing
	 * PraiseResultBean instance.
	 */
	public class PraiseInfo implements Serializable {
		
		/**
		 * Boxed Long, so it is null when the count is absent.
		 */
		@Expose
		private Long praiseCount;

		public Long getPraiseCount() {
			return praiseCount;
		}

		public void setPraiseCount(Long praiseCount) {
			this.praiseCount = praiseCount;
		}
		
	}
}

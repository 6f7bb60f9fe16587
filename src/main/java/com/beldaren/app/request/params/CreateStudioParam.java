/*
 * Request parameters made of every CreateStudioInfo field plus an int consultation fee,
 * ConsultExpense.
 */
package com.beldaren.app.request.params;

import com.beldaren.app.beans.CreateStudioInfo;

/**
 * 创建工作室参数：字段同 CreateStudioInfo，另加健康咨询费用
 */
public class CreateStudioParam extends CreateStudioInfo {
	private int ConsultExpense;

	public int getConsultExpense() {
		return ConsultExpense;
	}
	public void setConsultExpense(int consultExpense) {
		ConsultExpense = consultExpense;
	}
}

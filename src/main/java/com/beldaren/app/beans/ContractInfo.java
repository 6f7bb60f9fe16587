package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * If serialVersionUID changes, copies serialized earlier can no longer be read back.
 */
public class ContractInfo implements Serializable {
  	
	private static final long serialVersionUID = 5095071999590590377L;

	@Expose
    private String UserId;

	/**
	 * An Integer, so it is null when the key is absent. Check before unboxing.
	 */
	@Expose
    private Integer AuditState;
 
	/**
	 * The prices are boxed Double. A missing key leaves null, and unboxing to double then throws.
	 */
	@Expose
    private Double DiagnosisPrice;

	@Expose
    private Double OpsPrice;

	@Expose
    private Double EducationPrice;

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return UserId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		UserId = userId;
	}

	/**
	 * @return the auditState
	 */
	public Integer getAuditState() {
		return AuditState;
	}

	/**
	 * @param auditState the auditState to set
	 */
	public void setAuditState(Integer auditState) {
		AuditState = auditState;
	}

	/**
	 * @return the diagnosisPrice
	 */
	public Double getDiagnosisPrice() {
		return DiagnosisPrice;
	}

	/**
	 * @param diagnosisPrice the diagnosisPrice to set
	 */
	public void setDiagnosisPrice(Double diagnosisPrice) {
		DiagnosisPrice = diagnosisPrice;
	}

	/**
	 * @return the opsPrice
	 */
	public Double getOpsPrice() {
		return OpsPrice;
	}

	/**
	 * @param opsPrice the opsPrice to set
	 */
	public void setOpsPrice(Double opsPrice) {
		OpsPrice = opsPrice;
	}

	/**
	 * @return the educationPrice
	 */
	public Double getEducationPrice() {
		return EducationPrice;
	}

	/**
	 * @param educationPrice the educationPrice to set
	 */
	public void setEducationPrice(Double educationPrice) {
		EducationPrice = educationPrice;
	}
}

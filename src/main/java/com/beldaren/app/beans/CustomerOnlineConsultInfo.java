/*
 * Holds the fields of one online consultation: consult type, title, content, target studio, user
 * and linked health record. None of the six fields has @Expose, so a Gson that keeps only exposed
 * fields would drop every one of them.
 */
package com.beldaren.app.beans;

import java.io.Serializable;

public class CustomerOnlineConsultInfo implements Serializable {
    // 咨询类型id
    private int ConsultTypeId;
    private String Title; // 标题
    private String Content; // 内容
    private int WorkRoomId; // 专家工作室id
    /**
     * CustomerId is an int here, whereas CreateStudioInfo keeps its CustomerId as a String.
     */
    private int CustomerId; // 用户id
    // 病历id
    private int CustomerHealthyRecordId;

    public int getConsultTypeId() {
        return ConsultTypeId;
    }

    public void setConsultTypeId(int consultTypeId) {
        ConsultTypeId = consultTypeId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getWorkRoomId() {
        return WorkRoomId;
    }

    public void setWorkRoomId(int workRoomId) {
        WorkRoomId = workRoomId;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public int getCustomerHealthyRecordId() {
        return CustomerHealthyRecordId;
    }

    public void setCustomerHealthyRecordId(int customerHealthyRecordId) {
        CustomerHealthyRecordId = customerHealthyRecordId;
    }

}

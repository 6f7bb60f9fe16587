/*
 * Gson and Serializable model of one studio status post, with its work room, replies, comment
 * count and favourite flag; StudioStatusMultiInfo wraps it for multi-type list display.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes the WorkRoom, replyList and fileList objects, so
 * WorkRoomBean, ReplyInfoBean and FileUploadInfo must be Serializable or writeObject throws
 * NotSerializableException.
 */
public class StudioStatusInfo implements Serializable {
    /**
     * An absent resourceTypeId parses as 0, the same value as STATUS_TYPE_SPACE.
     */
    public static final int STATUS_TYPE_SPACE = 0;  //动态
    public static final int STATUS_TYPE_ARTICLE = 1;  //文章
    @Expose
    private int resourceTypeId;  //状态类型
    @Expose
    private int studioStatusId;
    @Expose
    private String title;
    @Expose
    private String content;
    @Expose
    private String createTime;
    @Expose
    private String creatorId;
    @Expose
    private List<FileUploadResultBean.FileUploadInfo> fileList;
    @Expose
    private int workRoomId;
    /**
     * Under Gson's default naming the field name is the JSON key, so this reads "WorkRoom" with a
     * capital W, not "workRoom".
     */
    @Expose
    private WorkRoomBean WorkRoom;
    @Expose
    private List<ReplyInfoBean> replyList;
    /**
     * Taken as sent; this class does not derive it from the size of replyList.
     */
    @Expose
    private int customerCommentCounts;
    /**
     * The JSON key follows the field name, "isCollection", while the accessors are isCollection()
     * and setCollection().
     */
    @Expose
    private boolean isCollection;  //是否收藏
    @Expose
    private int workRoomDynamicModeId;  //样式类型

    public int getWorkRoomDynamicModeId() {
        return workRoomDynamicModeId;
    }

    public void setWorkRoomDynamicModeId(int workRoomDynamicModeId) {
        this.workRoomDynamicModeId = workRoomDynamicModeId;
    }

    public int getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(int resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public int getStudioStatusId() {
        return studioStatusId;
    }

    public void setStudioStatusId(int studioStatusId) {
        this.studioStatusId = studioStatusId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public List<FileUploadResultBean.FileUploadInfo> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileUploadResultBean.FileUploadInfo> fileList) {
        this.fileList = fileList;
    }

    public int getWorkRoomId() {
        return workRoomId;
    }

    public void setWorkRoomId(int workRoomId) {
        this.workRoomId = workRoomId;
    }

    public WorkRoomBean getWorkRoom() {
        return WorkRoom;
    }

    public void setWorkRoom(WorkRoomBean workRoom) {
        WorkRoom = workRoom;
    }

    public List<ReplyInfoBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyInfoBean> replyList) {
        this.replyList = replyList;
    }

    public int getCustomerCommentCounts() {
        return customerCommentCounts;
    }

    public void setCustomerCommentCounts(int customerCommentCounts) {
        this.customerCommentCounts = customerCommentCounts;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }
}

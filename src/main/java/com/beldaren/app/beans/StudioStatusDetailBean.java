/*
 * Plain Gson model for one studio status, holding its text, creation data, attached files and
 * owning work room id; it has no logic beyond getters and setters.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class StudioStatusDetailBean {
    /**
     * studioStatusId is a String here, while StudioStatusInfo holds the same-named field as an
     * int, so values move between the two only with a conversion.
     */
    @Expose
    private String studioStatusId;
    @Expose
    private String content;
    @Expose
    private String createTime;
    @Expose
    private String creatorId;
    /**
     * Left null when the JSON has no fileList, so readers need a null check before iterating.
     */
    @Expose
    private List<FileUploadResultBean.FileUploadInfo> fileList;
    /**
     * Int fields missing from the JSON stay 0, which cannot be told apart from a sent 0.
     */
    @Expose
    private int resourceTypeId;
    @Expose
    private int workRoomId;

    public String getStudioStatusId() {
        return studioStatusId;
    }

    public void setStudioStatusId(String studioStatusId) {
        this.studioStatusId = studioStatusId;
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

    public int getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(int resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public int getWorkRoomId() {
        return workRoomId;
    }

    public void setWorkRoomId(int workRoomId) {
        this.workRoomId = workRoomId;
    }
}

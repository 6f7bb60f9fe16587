/*
 * Gson model of a status item with its text, creation data, files and replies; toString prints all
 * seven fields in one line.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Unlike StudioStatusInfo it does not implement Serializable, and it carries no work room id or
 * comment count.
 */
public class StudioStatusListBean {
    @Expose
    private String studioStatusId;
    @Expose
    private String content;
    @Expose
    private String createTime;
    @Expose
    private String creatorId;
    @Expose
    private List<FileUploadResultBean.FileUploadInfo> fileList;
    @Expose
    private List<ReplyInfoBean> replyList;
    @Expose
    private int resourceTypeId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ReplyInfoBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyInfoBean> replyList) {
        this.replyList = replyList;
    }

    public String getStudioStatusId() {
        return studioStatusId;
    }

    public void setStudioStatusId(String studioStatusId) {
        this.studioStatusId = studioStatusId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<FileUploadResultBean.FileUploadInfo> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileUploadResultBean.FileUploadInfo> fileList) {
        this.fileList = fileList;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public int getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(int resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }


    /**
     * Builds the text by string concatenation, so null fields print as null; for example, a null
     * content gives content='null'. fileList and replyList go through List.toString and therefore
     * through each element's own toString. Fields appear in a different order from their
     * declarations, starting with resourceTypeId.
     */
    @Override
    public String toString() {
        return "StudioStatusListBean{" +
                "resourceTypeId=" + resourceTypeId +
                ", studioStatusId='" + studioStatusId + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", creatorId='" + creatorId + '\'' +
                ", fileList=" + fileList +
                ", replyList=" + replyList +
                '}';
    }
}

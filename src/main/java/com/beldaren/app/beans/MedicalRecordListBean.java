/*
 * Carries one medical case entry from JSON: case id, name, text and image URL, subject id, like,
 * comment and preview counts, an update time string, and the two flags IsPraise and IsCollect.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class MedicalRecordListBean {
    /**
     * Fields are public as well as exposed, so callers can read or write them directly and skip
     * the accessors; both routes touch the same value.
     */
    @Expose
    public int ThumbPictureId;
    @Expose
    public int PraiseCount;
    @Expose
    public int CommentCount;
    /**
     * UpdatedOnUtc is kept as the raw string sent, with no time zone handling here.
     */
    @Expose
    public String UpdatedOnUtc;
    @Expose
    public String CaseName;
    @Expose
    public String CaseText;
    /**
     * CaseID is a string while SubjectId is an int, so a missing CaseID gives null and a missing
     * SubjectId gives 0.
     */
    @Expose
    public String CaseID;
    @Expose
    public String CaseImageUrl;
    @Expose
    public int SubjectId;
    @Expose
    public int PreviewCount;
    /**
     * Both flags start false when the key is absent; setIsPraise and setIsCollect change only this
     * object, and the counts are not adjusted with them.
     */
    @Expose
    public boolean IsPraise;
    @Expose
    public boolean IsCollect;

    public boolean isIsPraise() {
        return IsPraise;
    }

    public void setIsPraise(boolean isPraise) {
        IsPraise = isPraise;
    }

    public boolean isIsCollect() {
        return IsCollect;
    }

    public void setIsCollect(boolean isCollect) {
        IsCollect = isCollect;
    }

    public int getThumbPictureId() {
        return ThumbPictureId;
    }

    public void setThumbPictureId(int thumbPictureId) {
        ThumbPictureId = thumbPictureId;
    }

    public String getCaseID() {
        return CaseID;
    }

    public void setCaseID(String caseID) {
        CaseID = caseID;
    }

    public String getCaseName() {
        return CaseName;
    }

    public void setCaseName(String caseName) {
        CaseName = caseName;
    }

    public String getCaseText() {
        return CaseText;
    }

    public void setCaseText(String caseText) {
        CaseText = caseText;
    }

    public String getCaseImageUrl() {
        return CaseImageUrl;
    }

    public void setCaseImageUrl(String caseImageUrl) {
        CaseImageUrl = caseImageUrl;
    }

    public int getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(int subjectId) {
        SubjectId = subjectId;
    }

    public int getPreviewCount() {
        return PreviewCount;
    }

    public void setPreviewCount(int previewCount) {
        PreviewCount = previewCount;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        PraiseCount = praiseCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public String getUpdatedOnUtc() {
        return UpdatedOnUtc;
    }

    public void setUpdatedOnUtc(String updatedOnUtc) {
        UpdatedOnUtc = updatedOnUtc;
    }
}

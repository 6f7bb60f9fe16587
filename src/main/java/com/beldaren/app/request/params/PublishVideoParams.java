/*
 * Serializable holder for a video about to be published. It holds the title, subject name and id,
 * description, cover image id, video URL and work room id. All fields are plain getters and
 * setters, and only the constructor sets a default. Implementing Serializable lets the whole
 * object be handed to APIs that take serialized objects.
 */
package com.beldaren.app.request.params;

import java.io.Serializable;

public class PublishVideoParams implements Serializable {

    private String Title;

    /**
     * 科目名称
     */
    private String Subject;

    /**
     * 科目Id
     */
    private int SubjectId;

    /**
     * 视频介绍
     */
    private String Description;

    /**
     * 图片Id
     */
    private int TitleImageId;

    private String VideoUrl;

    private int WorkRoomId;

    /**
     * An unset cover image reads as -1 rather than 0. The other int fields start at 0 and the
     * strings at null.
     */
    public PublishVideoParams() {

        TitleImageId = -1;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public int getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(int subjectId) {
        SubjectId = subjectId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getTitleImageId() {
        return TitleImageId;
    }

    public void setTitleImageId(int titleImageId) {
        TitleImageId = titleImageId;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public int getWorkRoomId() {
        return WorkRoomId;
    }

    public void setWorkRoomId(int workRoomId) {
        WorkRoomId = workRoomId;
    }
}

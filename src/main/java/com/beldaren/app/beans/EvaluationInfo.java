/*
 * Holds one evaluation of an expert: a float score, a tag name and the comment text, each exposed
 * to Gson and read or written through its own accessor.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class EvaluationInfo implements Serializable {
    /**
     * Score is a float, so a value such as 4.5 keeps its fractional part.
     */
    @Expose
    private float Score; // 分数
    @Expose
    private String TagName; // 标签名
    @Expose
    private String Content; // 用户对该专家评论

    public float getScore() {
        return Score;
    }

    public void setScore(float score) {
        Score = score;
    }

    public String getTagName() {
        return TagName;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}

/*
 * Holds one title entry, an int TitleId and its display Title, both read by Gson from @Expose
 * fields.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @title 护理师职称解释等级信息,不可继承BaseResultBean
 */
public class NurseTitleInfo implements Serializable {
    /**
     * TitleId : 营养师 1
     * Title : 二级营养师 5
     */
    @Expose
    private int TitleId;
    /**
     * Title stays null if its key is absent, while TitleId falls back to 0.
     */
    @Expose
    private String Title;

    public int getTitleId() {
        return TitleId;
    }

    public void setTitleId(int TitleId) {
        this.TitleId = TitleId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }


}

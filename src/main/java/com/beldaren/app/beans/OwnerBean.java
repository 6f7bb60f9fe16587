/*
 * Four-string value holder for a content owner (creator, studio name, image URL and rank), filled
 * by Gson through the @Expose fields and passed around as Serializable.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 文章作者Bean
 */
public class OwnerBean implements Serializable{

    /**
     * Under Gson's default naming these lower-camel field names are the JSON keys, unlike the
     * capitalised keys used by the other beans here.
     */
    @Expose
    private String creator;
    @Expose
    private String studioName;
    @Expose
    private String userImageUrl;
    @Expose
    private String userRank;

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    /**
     * userRank is text, not a number, so ordering owners by rank needs a parse first.
     */
    public String getUserRank() {
        return userRank;
    }

    public void setUserRank(String userRank) {
        this.userRank = userRank;
    }

    public String getStudioName() {
        return studioName;
    }

    public void setStudioName(String studioName) {
        this.studioName = studioName;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}

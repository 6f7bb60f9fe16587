/*
 * Holds one points-history entry that Gson parses from @Expose fields. Every value except Id is
 * kept as text.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MyPointDetailInfo implements Serializable {

    /**
     * ScorePoints is a String, so any numeric use needs a parse, which fails on empty or
     * non-numeric text.
     */
    @Expose
    private String ScorePoints;
    @Expose
    private String ChangeType;
    @Expose
    private String CreatedOnUtc;
    @Expose
    private String Secdata;
    /**
     * Id is an Integer, not an int, so it stays null when the key is missing instead of falling
     * back to 0. Unboxing that null into an int throws NullPointerException.
     */
    @Expose
    private Integer Id;

    public String getScorePoints() {
        return ScorePoints;
    }

    public void setScorePoints(String ScorePoints) {
        this.ScorePoints = ScorePoints;
    }

    public String getChangeType() {
        return ChangeType;
    }

    public void setChangeType(String ChangeType) {
        this.ChangeType = ChangeType;
    }

    public String getCreatedOnUtc() {
        return CreatedOnUtc;
    }

    public void setCreatedOnUtc(String CreatedOnUtc) {
        this.CreatedOnUtc = CreatedOnUtc;
    }

    public String getSecdata() {
        return Secdata;
    }

    public void setSecdata(String Secdata) {
        this.Secdata = Secdata;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer Id) {
        this.Id = Id;
    }
}

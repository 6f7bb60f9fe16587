/*
 * Holds a points summary that Gson fills from @Expose fields. MyPointsInfoBean carries it as its
 * Data.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @title 我的积分Bean
 */
public class MyPointsInfo implements Serializable {

    /**
     * Held fixed so serialized copies survive compatible field changes.
     */
    private static final long serialVersionUID = 3986562387165566298L;
    /**
     * ScorePoints : 46
     * ScoreSetting : 1
     * WithdrawScores : 20
     * Secdata :
     * Id : 0
     */


    @Expose
    private String ScorePoints;
    /**
     * Every amount here is a String, so callers must parse it before doing any arithmetic.
     */
    @Expose
    private String ScoreSetting;
    @Expose
    private String WithdrawScores;
    @Expose
    private String Secdata;
    /**
     * Id is a boxed Integer, so a missing key leaves it null rather than 0.
     */
    @Expose
    private Integer Id;

    public String getScorePoints() {
        return ScorePoints;
    }

    public void setScorePoints(String ScorePoints) {
        this.ScorePoints = ScorePoints;
    }

    public String getScoreSetting() {
        return ScoreSetting;
    }

    public void setScoreSetting(String ScoreSetting) {
        this.ScoreSetting = ScoreSetting;
    }

    public String getWithdrawScores() {
        return WithdrawScores;
    }

    public void setWithdrawScores(String WithdrawScores) {
        this.WithdrawScores = WithdrawScores;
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

/*
 * Adds a Gson-filled MyPointsInfo payload, read from the key Data, to the fields inherited from
 * BaseResultBean.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

/**
 * @title 我的积分信息
 */

public class MyPointsInfoBean extends BaseResultBean {

    /**
     * status : 0
     * message : true
     * data : {"ScorePoints":"46","ScoreSetting":"1","WithdrawScores":"20","Secdata":"","Id":0}
     */

    @Expose
    private MyPointsInfo Data;

    /**
     * Returns null when the response had no Data key.
     */
    public MyPointsInfo getData() {
        return Data;
    }

    public void setData(MyPointsInfo data) {
        Data = data;
    }
}

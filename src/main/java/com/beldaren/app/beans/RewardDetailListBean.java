/*
 * Response wrapper whose Data is a list of RewardDetailInfo entries; the list is null, not empty,
 * when Data is missing.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 打赏详情Bean
 */
public class RewardDetailListBean extends BaseResultBean implements Serializable{

    @Expose
    private List<RewardDetailInfo> Data;

    public List<RewardDetailInfo> getData() {
        return Data;
    }

    public void setData(List<RewardDetailInfo> data) {
        Data = data;
    }

}

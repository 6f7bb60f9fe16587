/*
 * Wraps a response whose Data key holds the list of followed studio entries, adding that list to
 * whatever BaseResultBean declares.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class FollowStudioResultBean extends BaseResultBean implements Serializable {

    @Expose
    private List<FollowStudioInfo> Data;

    public List<FollowStudioInfo> getData() {
        return Data;
    }

    public void setData(List<FollowStudioInfo> data) {
        Data = data;
    }

}

/*
 * Holds one insurance entry mapped by Gson: an int id, a name, a detail URL string and a Secdata
 * string, each stored and returned unchanged. It is not Serializable.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

/**
 * 保险
 */

public class InsuranceInfo {
    @Expose
    private int Id;
    @Expose
    private String Name;
    @Expose
    private String DetailUrl;
    @Expose
    private String Secdata;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
    }

    public String getSecdata() {
        return Secdata;
    }

    public void setSecdata(String secdata) {
        Secdata = secdata;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}

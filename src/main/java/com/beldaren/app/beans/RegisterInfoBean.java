/*
 * Models a registration response: an int Code, a desc string and a nested InfoBean holding AccId,
 * Name and Token. It does not extend BaseResultBean, so its status fields are declared here.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class RegisterInfoBean {

    @Expose
    private int Code;
    @Expose
    private InfoBean Info;
    /**
     * desc is lower case while Code and Info are capitalised; under default Gson naming each JSON
     * key must match its field exactly.
     */
    @Expose
    private String desc;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    /**
     * Null when the response has no Info object.
     */
    public InfoBean getInfo() {
        return Info;
    }

    public void setInfo(InfoBean info) {
        Info = info;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    /**
     * This is a static nested class, so it can be created without a RegisterInfoBean instance.
     */
    public static class InfoBean {
        @Expose
        private String AccId;
        @Expose
        private String Name;
        @Expose
        private String Token;

        public String getToken() {
            return Token;
        }

        public void setToken(String token) {
            Token = token;
        }

        public String getAccId() {
            return AccId;
        }

        public void setAccId(String accId) {
            AccId = accId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }

}

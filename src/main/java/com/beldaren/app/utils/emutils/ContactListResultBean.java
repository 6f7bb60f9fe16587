/*
 * Gson result bean that holds a list of contact profiles, each with id, real name, nickname and
 * avatar URL, on top of BaseResultBean's fields.
 */
package com.beldaren.app.utils.emutils;

import com.google.gson.annotations.Expose;
import com.beldaren.app.beans.BaseResultBean;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人资料列表结果
 */
public class ContactListResultBean extends BaseResultBean {
    @Expose
    private List<EaseContactBean> Data;

    public List<EaseContactBean> getData() {
        return Data;
    }

    /**
     * Serializable, so a contact fits Java serialization such as Utils.object2String.
     */
    public static class EaseContactBean implements Serializable {
        @Expose
        private int Id;
        @Expose
        private String RealName;
        @Expose
        private String Nickname;
        @Expose
        private String AvatarUrl;

        public int getId() {
            return Id;
        }

        public String getRealName() {
            return RealName;
        }

        public String getNickname() {
            return Nickname;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }
    }
}

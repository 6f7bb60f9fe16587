/*
 * Groups four inner classes for WF replies: WFTokenResultBean wraps a WFTokenResult, and
 * WFScoreConfigResultBean wraps a WFScoreConfigBean, each as a BaseResultBean subclass. The outer
 * class has no fields of its own. All four are non-static inner classes, so creating one with new
 * needs an enclosing WanFangInfoResultBean instance. Only the @Expose fields are mapped by a Gson
 * instance that skips unannotated ones.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class WanFangInfoResultBean implements Serializable {

    public class WFTokenResultBean extends BaseResultBean {
        @Expose
        private WFTokenResult Data;

        public WFTokenResult getData() {
            return Data;
        }

        public void setData(WFTokenResult data) {
            Data = data;
        }

        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public class WFScoreConfigResultBean extends BaseResultBean {

        @Expose
        private WFScoreConfigBean Data;

        private WFsearchResultInfo downLoadInfo;

        public WFsearchResultInfo getDownLoadInfo() {
            return downLoadInfo;
        }

        public void setDownLoadInfo(WFsearchResultInfo downLoadInfo) {
            this.downLoadInfo = downLoadInfo;
        }

        public WFScoreConfigBean getData() {
            return Data;
        }

        public void setData(WFScoreConfigBean data) {
            Data = data;
        }

    }

    public class WFTokenResult implements Serializable {

        /**
         * A fixed serial id keeps serialized copies readable after edits to this class.
         */
        private static final long serialVersionUID = 5186758353619301941L;
        @Expose
        private String WFUserName;
        @Expose
        private String WFPassword;
        @Expose
        private String WFToken;
        @Expose
        private String SecretKey;
        /**
         * An int, so a missing key yields 0.
         */
        @Expose
        private int CurrentTotalScore;
        @Expose
        private String Sign;

        public String getWFUserName() {
            return WFUserName;
        }

        public void setWFUserName(String WFUserName) {
            this.WFUserName = WFUserName;
        }

        public String getWFPassword() {
            return WFPassword;
        }

        public void setWFPassword(String WFPassword) {
            this.WFPassword = WFPassword;
        }

        public String getWFToken() {
            return WFToken;
        }

        public void setWFToken(String WFToken) {
            this.WFToken = WFToken;
        }

        public String getSecretKey() {
            return SecretKey;
        }

        public void setSecretKey(String SecretKey) {
            this.SecretKey = SecretKey;
        }

        public int getCurrentTotalScore() {
            return CurrentTotalScore;
        }

        public void setCurrentTotalScore(int CurrentTotalScore) {
            this.CurrentTotalScore = CurrentTotalScore;
        }

        public String getSign() {
            return Sign;
        }

        public void setSign(String Sign) {
            this.Sign = Sign;
        }

    }

    public class WFScoreConfigBean implements Serializable {

        private static final long serialVersionUID = -4536148040726530511L;

        /**
         * These four config values are kept as strings; callers convert them if they need numbers.
         */
        @Expose
        private String WF_QK;
        @Expose
        private String WF_XW;
        @Expose
        private String WF_HY;
        @Expose
        private String WF_NSTL;

        /**
         * An int, so a missing key gives 0.
         */
        @Expose
        private int DeductTime;

        public String getWF_QK() {
            return WF_QK;
        }

        public void setWF_QK(String WF_QK) {
            this.WF_QK = WF_QK;
        }

        public String getWF_XW() {
            return WF_XW;
        }

        public void setWF_XW(String WF_XW) {
            this.WF_XW = WF_XW;
        }

        public String getWF_HY() {
            return WF_HY;
        }

        public void setWF_HY(String WF_HY) {
            this.WF_HY = WF_HY;
        }

        public String getWF_NSTL() {
            return WF_NSTL;
        }

        public void setWF_NSTL(String WF_NSTL) {
            this.WF_NSTL = WF_NSTL;
        }

        public int getDeductTime() {
            return DeductTime;
        }

        public void setDeductTime(int DeductTime) {
            this.DeductTime = DeductTime;
        }

    }
}

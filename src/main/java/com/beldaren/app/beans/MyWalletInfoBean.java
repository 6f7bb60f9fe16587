/*
 * Wraps a MyWalletInfo under the key Data on top of the BaseResultBean fields, so Gson parses the
 * whole response into one object.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

/**
 * @title 我的钱包信息
 */

public class MyWalletInfoBean extends BaseResultBean {

    /**
     * status : 0
     * message : false
     * data : {"AvailableWithdrawAmount":"0.00","Balance":"累计0分","Total":"","Withdraw":"","Secdata":"","Id":6}
     */

    @Expose
    private MyWalletInfo Data;

    public MyWalletInfo getData() {
        return Data;
    }

    public void setData(MyWalletInfo data) {
        Data = data;
    }
}

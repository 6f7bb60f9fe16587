/*
 * Wraps the login payload: a LoginInfo read from the Data key, beside whatever BaseResultBean
 * declares.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class LoginResultBean extends BaseResultBean {

    @Expose
    private LoginInfo Data;

    public LoginInfo getData() {
        return Data;
    }

    public void setData(LoginInfo Data) {
        this.Data = Data;
    }

}

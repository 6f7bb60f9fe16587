/*
 * Holds one Gson-mapped flag from a registration check. It reads false when the IsRegisted key is
 * absent.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class IsThirdReisterBean {

    @Expose
    private boolean IsRegisted;                             // 是否注册

    public boolean isRegisted() {
        return IsRegisted;
    }

    public void setRegisted(boolean registed) {
        IsRegisted = registed;
    }

}

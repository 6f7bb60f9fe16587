/*
 * Adds a Data field of type T to BaseResultBean. Gson needs a TypeToken naming T to fill it.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

/**
 * @title 对象获取信息公用bean
 */

public class ObjectResultBean<T> extends BaseResultBean {
    @Expose
    private T Data;

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}

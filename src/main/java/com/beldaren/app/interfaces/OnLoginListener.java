package com.beldaren.app.interfaces;

import com.beldaren.app.beans.UserInfo;

import java.util.HashMap;

/**
 * 登录、注册监听
 */
public interface OnLoginListener {

    /** 登录是第一个参数传用户名或邮箱，第二个参数传入需要的扩展数据 */
    boolean onLogin(String name, HashMap<String, Object> extra);

    /** 注册时传入注册信息 */
    boolean onRegister(UserInfo userInfo);

}

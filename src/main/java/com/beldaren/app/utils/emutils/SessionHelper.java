package com.beldaren.app.utils.emutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.beldaren.app.activity.ConsultMessageActivity;
import com.beldaren.app.beans.OnlineConsultInfoBean;
import com.beldaren.app.utils.emutils.extension.CustomAttachParser;

/**
 * 会话帮助类
 */
public class SessionHelper {
    /**
     * 会话初始化：注册自定义消息附件解析器
     */
    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }

    /**
     * 打开问诊聊天界面，account 为对方的云信账号
     */
    public static void startConsult(Context context, String account, OnlineConsultInfoBean consultInfo, boolean isDoctor, boolean isCustomer) {
        Intent intent = new Intent(context, ConsultMessageActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("type", SessionTypeEnum.P2P);
        intent.putExtra("consultInfo", consultInfo);
        intent.putExtra("isDoctor", isDoctor);
        intent.putExtra("isCustomer", isCustomer);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

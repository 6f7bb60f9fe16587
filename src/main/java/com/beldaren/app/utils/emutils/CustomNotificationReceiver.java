/*
 * Listens for the app's custom-notification broadcast and parses the notification content as JSON.
 * When the content's id field is 2, the notification is stored in CustomNotificationCache and its
 * sender and content field are shown in a toast. Every other action or id is ignored.
 */
package com.beldaren.app.utils.emutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * 自定义消息广播
 */
public class CustomNotificationReceiver extends BroadcastReceiver {

    private String tip;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The expected action is built from the package name, so only broadcasts for this app's
        // own action string pass the check.
        String action = context.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION";
        if (action.equals(intent.getAction())) {
            CustomNotification notification = (CustomNotification) intent
                    .getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");
            try {
                JSONObject jsonObject = JSONObject.parseObject(notification.getContent());
                // 只处理 id 为 2 的自定义通知
                if (jsonObject != null && jsonObject.getIntValue("id") == 2) {
                    // 保存收到的自定义通知
                    CustomNotificationCache.getInstance().addCustomNotification(notification);

                    // 获取自定义通知的内容，并显示 Toast
                    String content = jsonObject.getString("content");
                    // A sender "a1" with content "hi" gives the toast text 自定义消息[a1]：hi.
                    tip = String.format("自定义消息[%s]：%s",notification.getFromAccount(), content);
                    Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged; nothing is cached or shown.
                LogUtil.e("demo", e.getMessage());
            }
        }
    }
}

/*
 * Helpers for the Easemob chat UI: the class name of the top activity, a contact's index letter
 * for sorted lists, and a text digest of a message.
 */
package com.beldaren.app.utils.emutils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.beldaren.app.beans.EaseUser;

import java.util.List;

/**
 * 环信聊天的通用工具
 */
public class EaseCommonUtils {

    /**
     * 当前任务栈顶 Activity 的类名，取不到时为 ""
     */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the one at the front. A null manager gives "".
        List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            return tasks.get(0).topActivity.getClassName();
        }
        return "";
    }

    /**
     * 按昵称（没有时用用户名）的首字母设置分组字母，非英文字母归入 "#"
     */
    public static void setUserInitialLetter(EaseUser user) {
        // Falls back to the username when the nickname is null or empty.
        String name = !TextUtils.isEmpty(user.getNickName()) ? user.getNickName() : user.getUsername();
        String letter = "#";
        if (!TextUtils.isEmpty(name)) {
            // Whitespace-only names become '#'. Only ASCII letters count: "  bob" gives "B", while
            // "张三" and "élan" give "#".
            char c = Character.toUpperCase(name.trim().isEmpty() ? '#' : name.trim().charAt(0));
            if (c >= 'A' && c <= 'Z') {
                letter = String.valueOf(c);
            }
        }
        user.setInitialLetter(letter);
    }

    /**
     * 消息摘要
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        // Only the text body is used; a message without text gives "".
        return message.getText() == null ? "" : message.getText();
    }
}

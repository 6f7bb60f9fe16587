package com.beldaren.app.utils.emutils;

import com.easemob.chat.EMGroupChangeListener;

/**
 * 群组监听：只关心自己被移出群和群被解散
 */
public abstract class EaseGroupRemoveListener implements EMGroupChangeListener {
}

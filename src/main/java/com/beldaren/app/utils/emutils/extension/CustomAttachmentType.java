/*
 * Integer type codes telling custom message attachment kinds apart.
 */
package com.beldaren.app.utils.emutils.extension;

/**
 * 自定义消息附件类型
 */

public interface CustomAttachmentType {
    // 猜拳消息
    int Guess = 1;
    // 阅后即焚
    int SnapChat = 2;
    // 贴图
    int Sticker = 3;
    int RTS = 4;
}

/*
 * Pairs a final int code with an untyped payload; subscribers switch on the code to decide how to
 * read it.
 */
package com.beldaren.app.eventbus;

public class BaseEventMessage {
    /**
     * 标记
     */
    public final int messageCode;
    /**
     * 消息实体
     */
    public final Object message;

    public BaseEventMessage(int messageCode, Object message) {
        this.messageCode = messageCode;
        this.message = message;
    }
}

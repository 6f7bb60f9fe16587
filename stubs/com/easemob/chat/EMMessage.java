// Stand-in for the old EaseMob IM SDK's EMMessage (not served): written from the app's calls.
package com.easemob.chat;

public class EMMessage {
    public enum Direct {
        SEND
    }

    public enum Status {
        FAIL, CREATE
    }

    public Direct direct = Direct.SEND;
    public Status status = Status.CREATE;
    private String text;
    private final long msgTime = System.currentTimeMillis();

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}

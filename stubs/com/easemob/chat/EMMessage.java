// Stand-in for the old EaseMob IM SDK's EMMessage (not served): written from the app's calls.
package com.easemob.chat;

public class EMMessage {
    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public Direct direct = Direct.SEND;
    public Status status = Status.CREATE;
    private final String text;
    private final long msgTime = System.currentTimeMillis();

    public EMMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}

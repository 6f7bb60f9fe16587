// Stand-in for the old EaseMob IM SDK's EMNotifierEvent (not served): written from the app's calls.
package com.easemob;

public class EMNotifierEvent {
    public enum Event {
        EventNewMessage, EventOfflineMessage, EventConversationListChanged
    }

    private Event event;
    private Object data;

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}

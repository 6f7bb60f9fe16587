// Stand-in for the NetEase IM SDK's StatusBarNotificationConfig (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
    public Class<? extends android.app.Activity> notificationEntrance;
    public int notificationSmallIconId;
    public String notificationSound;
    public boolean notificationFolded;
    public int notificationColor;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
}

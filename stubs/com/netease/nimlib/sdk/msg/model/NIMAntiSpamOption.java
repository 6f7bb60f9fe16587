// Stand-in for the NetEase IM SDK's NIMAntiSpamOption (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class NIMAntiSpamOption implements Serializable {
}

// Stand-in for the NetEase IM SDK's MemberPushOption (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class MemberPushOption implements Serializable {
}

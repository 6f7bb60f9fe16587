// Stand-in for the NetEase IM SDK's UserInfo (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {
    String getName();

    String getAvatar();
}

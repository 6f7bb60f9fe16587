// Stand-in for the NetEase IM SDK's CustomMessageConfig (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
}

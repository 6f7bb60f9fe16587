// Stand-in for the NetEase IM UI kit's SessionCustomization (not served): written from the app's calls.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

public class SessionCustomization implements Serializable {
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}

// Stand-in for the old EaseMob IM SDK's EMCallBack (not served): written from the app's calls.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}

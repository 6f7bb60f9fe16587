// Stand-in for the old EaseMob IM SDK's EMEventListener (not served): written from the app's calls.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}

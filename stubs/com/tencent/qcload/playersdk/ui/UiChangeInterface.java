// Stand-in for the Tencent Cloud video player SDK's UiChangeInterface (not served by any registry):
// written from the app's calls. Told when the user asks to toggle fullscreen.
package com.tencent.qcload.playersdk.ui;

public interface UiChangeInterface {
    void OnChange();
}

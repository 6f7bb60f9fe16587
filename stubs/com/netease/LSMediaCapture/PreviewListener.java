// Stand-in for the NetEase live streaming SDK's PreviewListener (not served by any registry): written from the app's calls.
// The app only holds a reference of this type.
package com.netease.LSMediaCapture;

public interface PreviewListener {
}

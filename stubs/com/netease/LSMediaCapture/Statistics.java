// Stand-in for the NetEase live streaming SDK's Statistics (not served by any registry): written from the app's calls.
// The app only declares a field of this type.
package com.netease.LSMediaCapture;

public class Statistics {
}

// Stand-in for the Baidu Map SDK's SDKInitializer (not served by any registry): written from the app's calls.
// There is no map engine to load; it remembers the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext;
    }
}

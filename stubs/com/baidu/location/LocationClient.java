// Stand-in for the Baidu location SDK's LocationClient (not served by any registry): written from the app's calls.
// The location device: once started it reports, on the main looper, the place set in the system property
// "baidu.location" as "province,city" (default 北京市,北京市); the address is left out unless asked for.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                String[] place = System.getProperty("baidu.location", "北京市,北京市").split(",", 2);
                boolean address = option.isNeedAddress && place.length == 2;
                BDLocation location = new BDLocation(address ? place[0].trim() : null, address ? place[1].trim() : null);
                for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }
}

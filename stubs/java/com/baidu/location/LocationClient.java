/**
 * Stand-in for the Baidu location SDK, which no registry serves: gives its listeners, on the main
 * thread, this machine's position from the system properties baidu.location.latitude,
 * baidu.location.longitude and baidu.location.radius (default 39.915, 116.404, 30 m), once after
 * start(), and again every scan span (when 1000 ms or more) until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = new BDLocation();
            location.setLatitude(Double.parseDouble(System.getProperty("baidu.location.latitude", "39.915")));
            location.setLongitude(Double.parseDouble(System.getProperty("baidu.location.longitude", "116.404")));
            location.setRadius(Float.parseFloat(System.getProperty("baidu.location.radius", "30")));
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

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
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }
}

// Stand-in for the Baidu location SDK com.baidu.location.LocationClient: start() delivers one fix on the main thread, taken from the system property "baidu.location" = "lat,lng,city,district"; without it the fix fails (TypeCriteriaException).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * The context is not kept or used, unlike the SDK's client, which needs it to run.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = read();
                Log.d("LocationClient", "locType " + location.getLocType());
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation read() {
        String setting = System.getProperty("baidu.location");
        if (setting != null) {
            String[] p = setting.split(",", 4);
            try {
                return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()),
                        p.length > 2 ? p[2].trim() : null, p.length > 3 ? p[3].trim() : null);
            } catch (RuntimeException e) {
                Log.w("LocationClient", "bad baidu.location: " + setting);
            }
        }
        return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, null, null);
    }
}

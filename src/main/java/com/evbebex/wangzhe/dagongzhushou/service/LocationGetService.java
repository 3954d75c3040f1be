package com.evbebex.wangzhe.dagongzhushou.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evbebex.wangzhe.dagongzhushou.DgzsApp;

/**
 * Each start asks the app's LocationClientManager for one location; stopping the service stops it.
 */
public class LocationGetService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DgzsApp.getInstance().service.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        DgzsApp.getInstance().service.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.evbebex.wangzhe.dagongzhushou;

import android.graphics.BitmapFactory;

import java.io.File;

/** Robolectric runs this in place of DgzsApp: the back end is up before the app starts, as it is for a phone. */
public class TestDgzsApp extends DgzsApp {

    @Override
    public void onCreate() {
        try {
            StubBackend.start();
            // Robolectric's native graphics set up their file-descriptor access on first use, and not safely
            // when the app's image threads race to it: a file decoded here, on the main thread, does it first.
            BitmapFactory.decodeFile(File.createTempFile("warm", ".jpg").getPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

package com.evbebex.wangzhe.dagongzhushou;

/** Robolectric runs this in place of DgzsApp: the back end is up before the app starts, as it is for a phone. */
public class TestDgzsApp extends DgzsApp {

    @Override
    public void onCreate() {
        try {
            StubBackend.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

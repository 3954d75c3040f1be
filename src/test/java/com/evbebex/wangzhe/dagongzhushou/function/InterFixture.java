package com.evbebex.wangzhe.dagongzhushou.function;

import com.evbebex.wangzhe.dagongzhushou.StubBackend;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.LocationInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/** Back end, a stored city and a fix in Kunshan, as the intermediary and search screens need. */
public final class InterFixture {

    private InterFixture() {
    }

    public static void setUp() throws Exception {
        StubBackend.start();
        EntityStore.saveCity(new CityEntity("320583", "昆山"));
        LocationInfoEntity at = new LocationInfoEntity();
        at.setLatitude(31.39);
        at.setLongitude(120.98);
        EntityStore.saveLocation(at);
        // ButterKnife re-enables clicks from the main looper; a test that ended right after a click
        // left them off, since the looper is reset between tests.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}

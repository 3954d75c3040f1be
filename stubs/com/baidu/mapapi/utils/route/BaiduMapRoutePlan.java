// Stand-in for the Baidu Map SDK com.baidu.mapapi.utils.route.BaiduMapRoutePlan: hands the route to the Baidu Map app by a baidumap:// intent, and throws when no app takes it.
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapRoutePlan {

    public static boolean openBaiduMapWalkingRoute(RouteParaOption para, Context context) {
        return open(para, context, "walking");
    }

    /**
     * The bus strategy set in the options is not put into the intent, unlike the SDK, which passes
     * it for transit routes.
     */
    public static boolean openBaiduMapTransitRoute(RouteParaOption para, Context context) {
        return open(para, context, "transit");
    }

    private static boolean open(RouteParaOption para, Context context, String mode) {
        Uri uri = Uri.parse("baidumap://map/direction").buildUpon()
                .appendQueryParameter("origin", point(para.startPoint, para.startName))
                .appendQueryParameter("destination", point(para.endPoint, para.endName))
                .appendQueryParameter("mode", mode)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new IllegalStateException("Baidu Map app is not installed");
        }
        context.startActivity(intent);
        return true;
    }

    private static String point(LatLng p, String name) {
        String latlng = p == null ? "" : "latlng:" + p.latitude + "," + p.longitude;
        return name == null ? latlng : latlng + "|name:" + name;
    }
}

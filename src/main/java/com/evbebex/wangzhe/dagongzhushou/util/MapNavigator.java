/*
 * Launches Baidu Map route planning from the device's current position to a target. showMapPicker
 * gets the distance from GeoUtils and shows a bottom picker dialog. Tapping the Baidu entry opens
 * a transit route for longer distances and a walking route otherwise, with the start read from
 * DistanceUtils at tap time. If a route launch throws, the exception is logged and the
 * install/update dialog is shown instead.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class MapNavigator {

    /**
     * 显示地图App安装对话框， 引导版本低的用户更新或者未安装的用户安装百度地图App
     *
     * @param context 上下文
     */
    public static void showInstallMapDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming asks OpenClientUtil to fetch the latest Baidu Map app; cancelling
                // only closes the dialog.
                OpenClientUtil.getLatestBaiduMapApp(context);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    public static void openWalkingRoute(Context context, double latFrom, double lngFrom, double latTo, double lngTo, String name) {
        LatLng pt1;
        LatLng pt2;

        pt1 = new LatLng(latFrom, lngFrom);
        pt2 = new LatLng(latTo, lngTo);

        // The start gets a fixed label; the end label is added only when name is non-empty.
        RouteParaOption para = new RouteParaOption()
                .startPoint(pt1)
                .startName("我的位置")
                .endPoint(pt2);
        if (!TextUtils.isEmpty(name))
            para.endName(name);

        try {
            // Any exception from the launch is logged and handled by offering the install dialog.
            BaiduMapRoutePlan.openBaiduMapWalkingRoute(para, context);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            showInstallMapDialog(context);
        }
    }

    /**
     * 公交导航
     */
    public static void openTransitRoute(Context context, double latFrom, double lngFrom, double latTo, double lngTo, String name) {
        LatLng pt1;
        LatLng pt2;

        pt1 = new LatLng(latFrom, lngFrom);
        pt2 = new LatLng(latTo, lngTo);

        RouteParaOption para = new RouteParaOption()
                .startPoint(pt1)
                .startName("我的位置")
                .endPoint(pt2);
        if (!TextUtils.isEmpty(name))
            para.endName(name);

        // Transit routes use Baidu's recommended bus strategy; walking routes set no strategy.
        para.busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
        try {
            BaiduMapRoutePlan.openBaiduMapTransitRoute(para, context);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            showInstallMapDialog(context);
        }
    }

    /**
     * 地图选择
     */
    public static void showMapPicker(final Context context, final double lat, final double lng, final String name) {
       // A distance of -1 means no distance is available, and then no dialog is shown.
       final double distance = GeoUtils.distanceFromCurrentLocation(lat, lng);
        if(distance == -1){
            return;
        }
        showMapPickerDialog(context, lat, lng, name, distance);
    }

    private static void showMapPickerDialog(final Context context, final double lat, final double lng, final String name, final double distance) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both the Baidu entry and the cancel entry come from this layout and share one listener.
        dialog.setContentView(R.layout.dialog_map_picker);
        TextView BaiduTextView = (TextView) dialog.findViewById(R.id.baiduTextView);
        TextView cancel = (TextView) dialog.findViewById(R.id.txt_cancel);

        View.OnClickListener dsl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.baiduTextView:
                        // Routes are launched with the context the picker was shown with.
                        final Context ctx = context;
                        // The current location is read when the entry is tapped, not when the
                        // dialog opens; index 0 is passed as latitude and index 1 as longitude.
                        final double lat1 = DistanceUtils.getCurrentLocation()[0];
                        final double lng1 = DistanceUtils.getCurrentLocation()[1];
                        // 距离超过800时使用公交路线，否则步行
                        if (distance > 800) {
                            MapNavigator.openTransitRoute(ctx, lat1, lng1, lat, lng, name);
                        } else {
                            MapNavigator.openWalkingRoute(ctx, lat1, lng1, lat, lng, name);
                        }
                        break;
                    default:
                        break;
                }
                // Runs for both entries (cancel takes the default branch), so either tap closes
                // the dialog.
                dialog.dismiss();
            }
        };
        BaiduTextView.setOnClickListener(dsl);
        cancel.setOnClickListener(dsl);

        if (dialog.getWindow() != null) {
            // A transparent background lets the layout draw its own shape; full width and bottom
            // gravity make the dialog sit along the screen's bottom edge.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        dialog.show();
    }
}

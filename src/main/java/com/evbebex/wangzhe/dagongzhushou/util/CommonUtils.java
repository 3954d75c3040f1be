/*
 * Small Android helpers for the app name, opening a Baidu geocoder page, hiding the keyboard,
 * dialling, probing for installed apps and classifying input strings. The map helpers chain:
 * openMapLocation builds its URL with buildGeocoderUrl and uses getAppName as the source value.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.common.app.base.util.ToastUtil;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Resolves the label string resource of this app's own package; returns null if the package
     * lookup fails.
     */
    public static String getAppName(Context context) {
        String appName = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            appName = context.getResources().getString(pi.applicationInfo.labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return appName;
    }

    public static String buildGeocoderUrl(String lat, String lng, String source) {
        String url = "http://api.map.baidu.com/geocoder?location=%s,%s&coord_type=bd09ll&output=html&src=%s";
        // Placeholders are filled in order: latitude, longitude, then source.
        return String.format(url, lat, lng, source);
    }

    public static void openMapLocation(Context context, double latitude, double longetude) {
        // Coordinates become text via String.valueOf, e.g. 31.2 becomes "31.2".
        Uri mUri = Uri.parse(CommonUtils.buildGeocoderUrl(String.valueOf(latitude), String.valueOf(longetude), CommonUtils.getAppName(context)));
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        context.startActivity(mIntent);
    }

    public static void hideSoftInput(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses v's window token, so v must be attached to a window for the keyboard to close.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * @param phoneNumber 电话号码
     */
    public static void dialPhone(Context context, String phoneNumber) {

        Intent intent = new Intent(Intent.ACTION_DIAL);
        // NEW_TASK allows starting the dialer from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(phoneNumber)) {
            //设置呼叫的电话号码
            intent.setData(Uri.parse("tel:" + phoneNumber));
            // The dialer is started only if some activity can handle the intent; otherwise control
            // falls through to the failure toast.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                //开启拨打电话意图
                try {
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    // An exception while starting is logged and returns without the toast.
                    return;
                }
            }
        }
        // Reached for an empty number or when no dialer resolves.
        ToastUtil.show(DgzsApp.getInstance(), "拨打电话失败,请重试");
        return;
    }

    public static boolean isBaiduMapInstalled() {
        return CommonUtils.isAppInstalled("com.baidu.BaiduMap");
    }

    public static boolean isAppInstalled(String url) {
        // The app counts as installed when a directory named after the package exists under
        // "/data/data/".
        String filePath = "/data/data/" + url;
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Returns 1 for all digits, 2 for all ASCII letters, 3 for all characters in the basic CJK
     * range, 4 for digits mixed with x or X, and 999 otherwise. Every pattern uses *, so the empty
     * string matches the first one and yields 1. For example, "12x" fails checks 1–3 and matches
     * 4, while "ab1" gives 999.
     */
    public static int classifyString(String data) {
        String regex1 = "[0-9]*";
        String regex2 = "[a-zA-Z]*";
        String regex3 = "[\\u4e00-\\u9fa5]*";
        String regex4 = "[xX0-9]*"; //数字+x
        String regex5 = "[0-9]*"; //数字

        Pattern pattern1 = Pattern.compile(regex1);
        Pattern pattern2 = Pattern.compile(regex2);
        Pattern pattern3 = Pattern.compile(regex3);
        Pattern pattern4 = Pattern.compile(regex4);
        Pattern pattern5 = Pattern.compile(regex5);

        Matcher matcher1 = pattern1.matcher(data); //数字
        Matcher matcher2 = pattern2.matcher(data); //字母
        Matcher matcher3 = pattern3.matcher(data); //汉字
        Matcher matcher4 = pattern4.matcher(data); //数字+x
        Matcher matcher5 = pattern5.matcher(data); //数字

        // Order matters: "123" also fits the digits+x pattern, but this earlier check returns 1
        // first.
        if (matcher1.matches()) {
            return 1;
        } else if (matcher2.matches()) {
            return 2;
        } else if (matcher3.matches()) {
            return 3;
        } else if (matcher4.matches()) {
            return 4;
        } else if (matcher5.matches()) {
            return 4;
        } else {
            return 999;
        }
    }

}

/*
 * Static helpers for the picker screens: status bar height, window transparency, one reused toast,
 * and where to put new image files.
 */
package com.common.app.base.picturepicker.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.common.app.base.picturepicker.cache.manager.SelectionManager;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PictureUtils {

    /**
     * 通过反射读取系统内部的状态栏高度资源
     * */
    public static int getStatusBarHeight(Context context){
        try {
            // Reads the platform's internal dimen resource id by reflection and returns -1 if any
            // step fails.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object dimen_obj = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(dimen_obj).toString());
            return context.getResources().getDimensionPixelSize(resId);
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 设置主窗体透明度
     * */
    public static void setWindowAlpha(Activity activity, float alpha){
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    private static Toast toast = null;

    public static void showToast(Context context, String message){
        // The single Toast is built with the first context passed in; later calls only replace its
        // text and show it again.
        if (toast == null){
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.show();
    }

    private static boolean isExternalStorageAvailable() {
        // Counts as available only when storage is mounted and not removable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && !Environment.isExternalStorageRemovable();
    }

    /**
     * Order of choice: a non-empty path from the FolderCache config, then the app's external files
     * dir when storage is available, then the internal files dir. A FolderCache must have been set
     * on SelectionManager first.
     */
    public static String getCacheDirectory(Context context) {
        String cachePath = SelectionManager.getInstance().getConfig().getCacheFolderPath();
        if (!TextUtils.isEmpty(cachePath)){
            return cachePath;
        }
        File appCacheDir = null;
        if (isExternalStorageAvailable()) {
            appCacheDir = context.getExternalFilesDir(null);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getFilesDir();
        }
        return appCacheDir.getAbsolutePath();
    }

    public static String createImageFilePath(Context context){
        // The name follows the pattern JPEG_yyyyMMdd_HHmmss.jpg with second precision, so two
        // calls within the same second return the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + ".jpg";
        File imageFile = new File(getCacheDirectory(context), imageFileName);
        return imageFile.getAbsolutePath();
    }
}

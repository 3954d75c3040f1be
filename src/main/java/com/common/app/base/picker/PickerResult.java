/*
 * Turns an activity result that carries a "pic_paths" string list into exactly one listener call:
 * canceled, error or picked files. Each call gets a new empty PickerItem and the request code
 * unchanged.
 */
package com.common.app.base.picker;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析图片选择结果("pic_paths")并回调监听
 */
public class PickerResult {

    public static class PickerItem {
    }

    public interface PickerResultListener {
        void onCanceled(PickerItem item, int requestCode);

        void onImagePickerError(Exception e, PickerItem item, int requestCode);

        void onImagePicked(List<File> imageFiles, PickerItem item, int requestCode);
    }

    public static void handleResult(int requestCode, int resultCode, Intent data, Activity activity, PickerResultListener listener) {
        PickerItem item = new PickerItem();
        List<String> paths = data == null ? null : data.getStringArrayListExtra("pic_paths");
        // A non-OK result, a missing intent and an empty list all count as a cancel. For example,
        // RESULT_OK with zero paths still reports onCanceled.
        if (resultCode != Activity.RESULT_OK || paths == null || paths.isEmpty()) {
            listener.onCanceled(item, requestCode);
            return;
        }
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            // The first missing file stops the loop and reports an error, and files already
            // checked are dropped. So onImagePicked fires only when every path exists.
            if (!file.exists()) {
                listener.onImagePickerError(new IllegalStateException("file not found: " + path), item, requestCode);
                return;
            }
            files.add(file);
        }
        listener.onImagePicked(files, item, requestCode);
    }
}

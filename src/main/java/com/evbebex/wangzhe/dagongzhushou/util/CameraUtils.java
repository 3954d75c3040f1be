/*
 * Checks whether a camera can be used by trying to open the default camera and releasing it at
 * once, so the check does not keep hold of the device.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import android.hardware.Camera;

public class CameraUtils {
    public static boolean isCameraAvailable() {
        Camera camera = null;
        boolean isAvailable = false;
        try {
            camera = Camera.open();
            isAvailable = true;
        } catch (Exception e) {

        }
        if (isAvailable) {
            // A null result from open counts as unavailable.
            if (camera == null) {
                return false;
            }
            camera.release();
        }
        return isAvailable;
    }
}

/*
 * Fetches version info from the server on an IO thread. On the main thread it decides whether this
 * build needs an update, may show an update dialog, and passes the result to a callback. The
 * server's minimum and maximum versions are compared with the installed version name: a build
 * below the minimum gets a forced update, and a build below the maximum gets an offered one. A
 * throttled check prompts at most once every two hours unless the update is forced. The timing
 * uses a timestamp in SharedPrefs that is written each time a dialog is shown.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import android.content.Context;

import com.common.app.base.entity.UpdateInfo;
import com.common.app.base.update.UpdateDialog;
import com.common.app.base.update.listener.UpdateDialogListener;
import com.common.app.base.utils.AppInfoUtils;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.entity.VersionInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.server.model.UserModel;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateChecker {

    /**
     * SharedPrefs key holding the time of the last shown update dialog, in milliseconds.
     */
    private static final String PREF_LAST_CHECK_TIME = "last_check_update_time";

    /**
     * Two hours: 2 * 60 * 60 * 1000 = 7200000 ms.
     */
    private static final long CHECK_INTERVAL = 2 * 60 * 60 * 1000; // milliseconds

    public interface VersionCallback {
        void onVersionLoaded(VersionInfoEntity version);
    }

    public static void checkVersion(Context context, boolean throttled, boolean prompt, UpdateDialogListener onShowListener, final VersionCallback callback) {
        timestampSeconds();
        new UserModel().getVersionInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultDataEntity<VersionInfoEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed; the callback is not invoked.
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(ResultDataEntity<VersionInfoEntity> result) {
                        VersionInfoEntity version = result.getData();
                        // A null payload ends handling silently, with no dialog and no callback.
                        if (version != null) {
                            UpdateInfo updateInfo = new UpdateInfo();
                            updateInfo.hasUpdate = true;
                            updateInfo.isIgnorable = false;
                            // Update type 3 marks the update forced. The comparison below can also
                            // force it, but nothing here ever clears it.
                            if (version.getUpdateType() == 3) {
                                updateInfo.isForce = true;
                            }
                            updateInfo.versionName = version.getMaxVersion();
                            updateInfo.updateContent = version.getUpdateLog();
                            updateInfo.url = version.getDownloadUrl();

                            int compareResult = compareAppVersion(version.getMinVersion(), version.getMaxVersion());
                            if (compareResult == 2) {
                                updateInfo.isForce = true;
                            }
                            // hasNew is true for both result 1 and result 2.
                            version.setHasNew(compareResult != 0);

                            // No dialog when prompt is false. Otherwise a call that is not
                            // throttled always prompts, and a throttled call prompts only if two
                            // hours have passed since the last prompt or the update is forced.
                            boolean shouldPrompt = prompt && (!throttled || isUpdateCheckDue() || updateInfo.isForce);
                            if (compareResult != 0 && shouldPrompt) {
                                // record the time
                                SharedPrefs.putLong(PREF_LAST_CHECK_TIME, System.currentTimeMillis());
                                // Not cancelable, so neither the back key nor an outside touch
                                // dismisses it.
                                UpdateDialog.Builder builder = UpdateDialog.with(context).setCancelable(false).setCanceledOnTouchOutside(false).setUpdateInfo(updateInfo);
                                if (onShowListener != null) {
                                    builder.setUpdateDialogListener(onShowListener);
                                }
                                builder.show();
                            }

                            if (callback != null) {
                                callback.onVersionLoaded(version);
                            }
                        }
                    }
                });
    }

    /**
     * Same check without a dialog listener.
     */
    public static void checkVersion(Context context, boolean throttled, boolean prompt, VersionCallback callback) {
        checkVersion(context, throttled, prompt, null, callback);
    }

    /**
     * Compare current app version to the given minimum and maximum versions.
     *
     * @return 0 up-to-date 1 should update 2 forced update
     */
    private static int compareAppVersion(String minVersion, String maxVersion) {
        String currentVersion = AppInfoUtils.getVersionName(DgzsApp.getInstance());
        // A positive res1 means the minimum is newer than the installed build. For example, with
        // current 1.2.0, min 1.3.0 and max 1.4.0, res1 = 3 - 2 = 1 and the result is 2. With min
        // 1.0.0 instead, res1 < 0 and res2 > 0, so the result is 1.
        int res1 = compareVersionSegments(minVersion, currentVersion);
        int res2 = compareVersionSegments(maxVersion, currentVersion);
        if (res1 > 0) {
            return 2;
        } else if (res1 <= 0 && res2 > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    private static boolean isUpdateCheckDue() {
        long lastCheckTimestamp = SharedPrefs.getLong(PREF_LAST_CHECK_TIME);
        // Math.abs also makes the check due if the clock has moved back by more than two hours.
        return Math.abs(System.currentTimeMillis() - lastCheckTimestamp) > CHECK_INTERVAL;
    }

    /**
     * Compares dot-separated numeric segments from left to right and returns the first non-zero
     * difference itself, not just its sign. When one version is a prefix of the other, the longer
     * one counts as newer by the length difference: 1.2.1 against 1.2 gives 1, and 1.2 against
     * 1.2.1 gives -1. A non-numeric segment throws NumberFormatException.
     */
    private static int compareVersionSegments(String segmentsA, String segmentsB) {
        String[] s1 = segmentsA.split("\\.");
        String[] s2 = segmentsB.split("\\.");
        int res = 0;

        for (int i = 0; i < s1.length; i++) {
            int d1 = Integer.parseInt(s1[i]);
            if (s2.length <= i) {
                res = 1;
                break;
            }
            int d2 = Integer.parseInt(s2[i]);
            res = d1 - d2;
            if (res != 0) {
                break;
            }
        }
        if (res == 0 && s1.length != s2.length) {
            res = s1.length - s2.length;
        }
        return res;
    }

    private static String timestampSeconds() {
        // Whole seconds since the epoch, as a decimal string.
        long unixTimestamp = System.currentTimeMillis() / 1000;
        return "" + unixTimestamp;
    }
}

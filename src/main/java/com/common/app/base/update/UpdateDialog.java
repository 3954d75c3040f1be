/*
 * Builds and shows an AlertDialog for a new version from an UpdateInfo. The title holds the
 * version name, the message is the update text, and the update button opens updateInfo.url with an
 * ACTION_VIEW intent. When isForce is set there is no cancel button, and the update button leaves
 * the dialog open. Cancelable and touch-outside behaviour come from the builder and both default
 * to true. The listener gets onShow after display.
 */
package com.common.app.base.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.common.app.base.entity.UpdateInfo;
import com.common.app.base.update.listener.UpdateDialogListener;

/**
 * 版本更新弹框：显示新版本号和更新内容，"更新"用浏览器打开下载地址；强制更新时没有"取消"，
 * 弹框也不会因点击"更新"而关闭
 */
public class UpdateDialog {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private UpdateInfo updateInfo;
        private UpdateDialogListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setUpdateInfo(UpdateInfo updateInfo) {
            this.updateInfo = updateInfo;
            return this;
        }

        public Builder setUpdateDialogListener(UpdateDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * setUpdateInfo must be called first, since every text and flag below is read from it.
         */
        public AlertDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle("发现新版本 V" + updateInfo.versionName)
                    .setMessage(updateInfo.updateContent)
                    .setCancelable(cancelable)
                    .setPositiveButton("更新", null);
            if (!updateInfo.isForce) {
                builder.setNegativeButton("取消", null);
            }
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
            // The positive button's click handler is replaced after show, because getButton only
            // returns the button once the dialog is shown. The replacement dismisses only for
            // optional updates, so a forced update stays on screen after opening the link.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.url)));
                    if (!updateInfo.isForce) {
                        dialog.dismiss();
                    }
                }
            });
            // The listener is optional; onShow fires once the dialog is visible.
            if (listener != null) {
                listener.onShow();
            }
            return dialog;
        }
    }
}

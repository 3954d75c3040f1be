/*
 * Builds, without showing it, a prompt saying the network seems to have a problem and offering to
 * open network settings; touching outside the dialog does not dismiss it.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import android.content.Context;

import com.common.app.base.easydialog.EasyButton;
import com.common.app.base.easydialog.EasyDialog;

public class NetworkSettingDialog {

    /**
     * The caller must show the returned dialog. The negative listener does nothing itself.
     */
    public static EasyDialog showNetworkErrorDialog(final Context context) {
        EasyDialog dialog = new EasyDialog.Builder<>(context)
                .setTitle("提示")
                .setContent("检测到你网络有问题， 是否需要去设置")
                .setMessage("是")
                .setFooter("否")
                .setCanceledOnTouchOutside(false)
                .setPositiveListener(new EasyDialog.ButtonClickCallback() {
                    @Override
                    public void onButtonClick(EasyDialog dialog, EasyButton.ButtonType type) {
                        // The context is captured by the callback, so it must still be usable when
                        // the button is clicked.
                        QqUtil.openNetworkSettings(context);
                    }
                })
                .setNegativeListener(new EasyDialog.ButtonClickCallback() {
                    @Override
                    public void onButtonClick(EasyDialog dialog, EasyButton.ButtonType type) {
                    }
                }).build();
        return dialog;
    }

}

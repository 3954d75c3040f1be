/*
 * Builds a modal loading dialog from the dialog_loading layout. A Builder gathers the tip text and
 * the cancel flags through chained setters. create() then inflates a fresh view, applies the
 * MyDialogStyle theme and copies those settings onto a new dialog, so each call returns a separate
 * dialog.
 */
package com.evbebex.wangzhe.dagongzhushou.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private Context context;
        private String message;
        private boolean showMessage = true;
        /**
         * Both cancel flags start false, so unless the setters are called the dialog ignores the
         * back key and outside touches and must be dismissed in code.
         */
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            // The view is inflated anew on each call, so two dialogs from one builder never share
            // a layout.
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            LoadingDialog loadingDialog = new LoadingDialog(context, R.style.MyDialogStyle);
            TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

            if (showMessage) {
                // The message is read only here, so setMessage must come before create() to take
                // effect.
                tipTextView.setText(message);
            } else {
                tipTextView.setVisibility(View.GONE);
            }

            loadingDialog.setContentView(v);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            return loadingDialog;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }
    }
}

/*
 * bind reads each setting from the dialog's Builder and writes it into the views of rootLayout,
 * which must already hold the layout that inflateLayout names. It stores the found views on the
 * dialog, hides an empty title, empty content, empty buttons and an empty button row, then
 * installs the root view and the builder's listeners. initListView runs only after the list's
 * visibility is decided and after any adapter has been built from items.
 */
package com.common.app.base.easydialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.common.app.base.R;

/**
 * 根据Builder填充对话框布局：标题、内容、自定义视图、列表、按钮及取消行为。
 * The positive button shows the builder's message text and the negative button its footer text;
 * a button without text is hidden.
 */
class EasyLayouts {

    /**
     * The builder is not consulted, so every dialog uses the same layout.
     */
    static int inflateLayout(EasyDialog.Builder builder) {
        return R.layout.easy_dialog;
    }

    static void bind(EasyDialog dialog) {
        EasyDialog.Builder builder = dialog.getBuilder();
        EasyRootLayout root = dialog.rootLayout;
        dialog.titleView = (TextView) root.findViewById(R.id.easy_dialog_title);
        dialog.contentView = (TextView) root.findViewById(R.id.easy_dialog_content);
        dialog.customContainer = root.findViewById(R.id.easy_dialog_custom);
        dialog.listView = root.findViewById(R.id.easy_dialog_list);
        dialog.positiveButton = root.findViewById(R.id.easy_dialog_positive);
        dialog.negativeButton = root.findViewById(R.id.easy_dialog_negative);
        // Types are set before binding, so the dialog's click handler can tell the two buttons
        // apart.
        dialog.positiveButton.setEasyButtonType(EasyButton.ButtonType.PositiveBtn);
        dialog.negativeButton.setEasyButtonType(EasyButton.ButtonType.NegativeBtn);

        bindText(dialog.titleView, builder.title, builder.titleColor, builder.titleSize, builder.titleGravity);
        dialog.titleView.setMaxLines(builder.titleLines);
        bindText(dialog.contentView, builder.content, builder.contentColor, builder.contentSize, builder.contentGravity);
        dialog.contentView.setLineSpacing(0, builder.lineSpacing);

        if (builder.customView != null) {
            dialog.customContainer.addView(builder.customView);
            dialog.customContainer.setVisibility(View.VISIBLE);
        }

        // Plain items become a one-line ArrayAdapter that is stored back on the builder; an
        // explicit adapter takes precedence over items.
        if (builder.adapter == null && builder.items != null) {
            builder.adapter = new ArrayAdapter<>(builder.context, android.R.layout.simple_list_item_1, builder.items);
        }
        if (builder.adapter != null) {
            dialog.listView.setVisibility(View.VISIBLE);
        }
        // Runs after the adapter and the list visibility are settled.
        dialog.initListView();

        bindButton(dialog, dialog.positiveButton, builder.messageText, builder.positiveColor);
        bindButton(dialog, dialog.negativeButton, builder.footerText, builder.negativeColor);
        // Visibility is read back from bindButton, which hides any button whose text is empty.
        boolean hasButton = dialog.positiveButton.getVisibility() == View.VISIBLE
                || dialog.negativeButton.getVisibility() == View.VISIBLE;
        View divider = root.findViewById(R.id.easy_dialog_divider);
        divider.setBackgroundColor(builder.dividerColor);
        divider.setVisibility(hasButton ? View.VISIBLE : View.GONE);
        // With no visible button, both the divider and the whole button row are removed from the
        // layout.
        root.findViewById(R.id.easy_dialog_buttons).setVisibility(hasButton ? View.VISIBLE : View.GONE);

        // The root is installed only after every view is bound.
        dialog.setContentView(root);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        dialog.setOnKeyListener(builder.keyListener);
        dialog.setOnShowListener(builder.showListener);
        dialog.setOnCancelListener(builder.cancelListener);
        dialog.setOnDismissListener(builder.dismissListener);
    }

    private static void bindText(TextView view, CharSequence text, int color, float size, int gravity) {
        // Null or empty text hides the view and skips all styling.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(text);
        view.setTextColor(color);
        // setTextSize(float) takes scaled pixels (sp).
        view.setTextSize(size);
        view.setGravity(gravity);
    }

    private static void bindButton(EasyDialog dialog, EasyButton button, CharSequence text, android.content.res.ColorStateList color) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        EasyDialog.Builder builder = dialog.getBuilder();
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(builder.buttonTextSize);
        button.setBackgroundResource(builder.buttonBackgroundRes);
        // Edits the layout params that came from the inflated layout; the new height applies at
        // the next layout pass, which follows setContentView.
        button.getLayoutParams().height = builder.buttonHeight;
        // The dialog itself handles clicks for both buttons.
        button.setOnClickListener(dialog);
    }
}

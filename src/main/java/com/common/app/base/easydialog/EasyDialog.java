/*
 * Builds and shows a configurable dialog. Builder collects text, colors, sizes, list data and
 * callbacks, and build() passes it to the EasyDialog constructor, which inflates a layout chosen
 * from the builder, binds it and sizes the window. The dialog keeps the builder and reads it again
 * at click time: onClick routes button presses to the per-button and general callbacks, and
 * initListView wires the builder's adapter and item callbacks. Both paths dismiss the dialog when
 * autoDismiss is set. Builder setters return the builder for chaining, and a custom view cannot be
 * combined with content or items.
 */
package com.common.app.base.easydialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.app.base.R;
import com.common.app.base.util.DisplayUtils;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;

public class EasyDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Kept for the dialog's whole life and read when clicks happen, so builder fields changed
     * after build() are seen by later clicks.
     */
    private final Builder builder;


    @SuppressLint("InflateParams")
    protected EasyDialog(Builder builder) {
        super(builder.context, R.style.ED_Light);

        this.builder = builder;
        // Inflated with no parent, so the layout is not attached anywhere yet; EasyLayouts picks
        // the layout resource from the builder's settings.
        this.rootLayout = (EasyRootLayout) LayoutInflater.from(builder.context)
                .inflate(EasyLayouts.inflateLayout(builder), null);
        // Has to follow the inflation above, because rootLayout is only assigned there.
        EasyLayouts.bind(this);



        // The window attributes are read, changed and written back; the new width takes effect
        // only through setAttributes.
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dialog spans the screen width minus a 42dp margin
        layoutParams.width = cn.qqtheme.framework.util.ScreenUtils.widthPixels(this.getContext()) - DisplayUtils.dp2px(this.getContext(), 42f);
        window.setAttributes(layoutParams);
    }

    public final Builder getBuilder() {
        return builder;
    }

    /**
     * Callback for dialog button clicks.
     */
    public interface ButtonClickCallback {
        void onButtonClick(EasyDialog dialog, EasyButton.ButtonType buttonType);
    }

    /**
     * Callback for list item clicks.
     */
    public interface ItemClickCallback<T> {
        void onItemClick(EasyDialog dialog, View view, int position, T item);
    }

    /**
     * View references for the parts of the layout; initListView returns early when listView is
     * null.
     */
    protected TextView titleView;
    protected FrameLayout customContainer;
    protected TextView messageView;
    protected ProgressBar progressBar;
    protected TextView contentView;
    protected TextView footerView;
    protected EasyButton positiveButton;
    protected EasyButton negativeButton;
    protected EasyButton neutralButton;
    protected ListView listView;

    /**
     * Returns without changes when there is no list view, or when items are null or empty and no
     * adapter is set; otherwise it installs builder.adapter and an item click listener.
     */
    public void initListView() {
        if (listView == null) {
            return;
        }
        if (getBuilder().items == null || getBuilder().items.size() == 0) {
            if (getBuilder().adapter == null) {
                return;
            }
        }
        listView.setAdapter(getBuilder().adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissal happens before the item callback is invoked.
                if (getBuilder().autoDismiss) {
                    dismiss();
                }
                // The typed listener takes precedence, and the untyped one runs only when no typed
                // listener is set, so at most one of them fires. The item passed is whatever
                // adapter.getItem returns for the clicked position.
                if (getBuilder().typedItemClickListener != null) {
                    getBuilder().typedItemClickListener.onItemClick(EasyDialog.this, view, position, getBuilder().adapter.getItem(position));
                } else if (getBuilder().itemClickListener != null) {
                    getBuilder().itemClickListener.onItemClick(EasyDialog.this, view, position, getBuilder().adapter.getItem(position));
                }
            }
        });
    }

    @Override
    public void onClick(final View v) {
        // Clicks on views other than EasyButton are ignored completely, including autoDismiss.
        if (v instanceof EasyButton) {
            EasyButton button = (EasyButton) v;
            // The type-specific callback runs first, then the general buttonClickListener, then
            // dismissal; a positive click with both listeners set calls positiveListener, then
            // buttonClickListener with PositiveBtn, then dismiss().
            switch (button.getEasyButtonType()) {
                case NegativeBtn:
                    if (getBuilder().negativeListener != null) {
                        getBuilder().negativeListener.onButtonClick(this, EasyButton.ButtonType.NegativeBtn);
                    }
                    break;
                case NeutralBtn:
                    if (getBuilder().neutralListener != null) {
                        getBuilder().neutralListener.onButtonClick(this, EasyButton.ButtonType.NeutralBtn);
                    }
                    break;
                case PositiveBtn:
                    if (getBuilder().positiveListener != null) {
                        getBuilder().positiveListener.onButtonClick(this, EasyButton.ButtonType.PositiveBtn);
                    }
                    break;
                // Other button types get no specific callback but still reach the general listener
                // and autoDismiss.
                default:
                    break;
            }
            if (getBuilder().buttonClickListener != null) {
                getBuilder().buttonClickListener.onButtonClick(this, button.getEasyButtonType());
            }
            if (getBuilder().autoDismiss) {
                dismiss();
            }
        }
    }

    public static class Builder<T> {


        /**
         * Loads default colors from resources: all three buttons share one state list built from
         * font_blue, title and detail use font_normal, and content uses font_black.
         */
        public Builder(Context context) {
            this.context = context;
            int fontBlue = DialogUtils.getColor(context, R.color.font_blue);
            int fontNormal = DialogUtils.getColor(context, R.color.font_normal);
            int fontBlack = DialogUtils.getColor(context, R.color.font_black);
            ColorStateList btnColorStateList = DialogUtils.getColorStateList(fontBlue);
            ColorStateList primaryColorStateList = DialogUtils.getColorStateList(fontNormal);

            positiveColor = btnColorStateList;
            negativeColor = btnColorStateList;
            neutralColor = btnColorStateList;

            titleColor = fontNormal;
            contentColor = fontBlack;
            detailColor = fontNormal;
            widgetColor = fontBlue;
            // buttonBackgroundColor stores the color resource id itself, while dividerColor stores
            // the resolved color value of the same resource.
            buttonBackgroundColor = R.color.pers10_black;
            buttonBackgroundRes = R.drawable.press_rect_selector;
            dividerColor = DialogUtils.getColor(context, R.color.pers10_black);

            // numberFormat formats values as percentages; progressFormat is a format string that
            // takes two integers.
            numberFormat = NumberFormat.getPercentInstance();
            progressFormat = "%1d/%2d";

        }

        protected final Context context;
        protected DialogInterface.OnKeyListener keyListener;
        protected CharSequence title;
        protected int titleGravity = Gravity.CENTER;
        protected float titleSize = 17F;
        protected int titleColor;
        protected int titleLines = 1;
        protected CharSequence content;
        protected int contentGravity = Gravity.CENTER;
        protected float contentSize = 16F;
        protected int contentColor;
        protected CharSequence messageText;
        protected int messageLines = 1;
        protected int messageGravity = Gravity.CENTER;
        protected float messageSize = 16F;
        protected float lineSpacing = 1.2F;
        protected CharSequence footerText;
        protected CharSequence detailText;
        protected int detailColor;
        /**
         * Converted from 46dp to pixels when the builder is created.
         */
        protected int buttonHeight = DialogUtils.dip2px(46);
        protected int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        protected int height = 0;
        protected float buttonTextSize = 17F;
        protected ColorStateList positiveColor;
        protected ColorStateList negativeColor;
        protected ColorStateList neutralColor;
        protected int widgetColor;
        protected int buttonBackgroundColor;
        protected int buttonBackgroundRes;
        protected boolean fullWidth;
        protected int dividerColor;
        protected int dividerHeight = 1;
        protected ListAdapter adapter;
        protected List<CharSequence> items;
        /**
         * Defaults to true, so every button and list item click dismisses the dialog unless this
         * is turned off.
         */
        protected boolean autoDismiss = true;
        protected ButtonClickCallback positiveListener;
        protected ButtonClickCallback negativeListener;
        protected ButtonClickCallback neutralListener;
        protected ButtonClickCallback buttonClickListener;
        /**
         * Typed by the builder's T and preferred over itemClickListener when a list item is
         * clicked.
         */
        protected ItemClickCallback<T> typedItemClickListener;
        protected ItemClickCallback itemClickListener;
        /**
         * Both default to true; setCancelable writes both flags at once.
         */
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        protected View customView;
        protected boolean customViewWrap;
        protected boolean animated;
        protected DialogInterface.OnDismissListener dismissListener;
        protected DialogInterface.OnCancelListener cancelListener;
        protected DialogInterface.OnShowListener showListener;
        protected NumberFormat numberFormat;
        protected String progressFormat;

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }




        /**
         * Sets a custom view, detaching it from any current parent.
         */
        public Builder setCustomView(View view, boolean shouldWrapContent) {
            // Content and items must both be unset, or IllegalStateException is thrown; setContent
            // and setItems check the reverse, so whichever of these is set first blocks the other.
            if (content != null) {
                throw new IllegalStateException("You cannot use customView() when you have content set.");
            }
            if (items != null) {
                throw new IllegalStateException("You cannot use customView() when you have items set.");
            }
            // An Android view can have only one parent, so the view is removed from its current
            // ViewGroup before it is stored.
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            customView = view;
            this.customViewWrap = shouldWrapContent;

            return this;
        }

        public Builder setItemClickListener(ItemClickCallback listener) {
            this.itemClickListener = listener;
            return this;
        }

        public Builder setPositiveListener(ButtonClickCallback positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setItems(List<CharSequence> items) {
            if (customView != null) {
                throw new IllegalStateException("You cannot set items() when you're using a custom view.");
            }
            // A null or empty list is ignored and any earlier items stay; a non-empty list is
            // stored by reference.
            if (items != null && items.size() > 0) {
                this.items = items;
            }
            return this;
        }

        /**
         * Order matters: setCanceledOnTouchOutside(false) followed by setCancelable(true) ends
         * with both flags true.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        public Builder setItems(CharSequence... items) {
            // Arrays.asList gives a fixed-size list backed by the varargs array; calling with no
            // arguments stores nothing because of the empty check.
            setItems(Arrays.asList(items));
            return this;
        }

        public EasyDialog build() {
            // Each call creates a new dialog from the current builder state.
            return new EasyDialog(this);
        }

        public Builder setNegativeListener(ButtonClickCallback negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setContent(CharSequence content) {
            if (customView != null) {
                throw new IllegalStateException("You cannot set content() when you're using a custom view.");
            }
            this.content = content;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public EasyDialog show() {
            EasyDialog dialog = build();
            // Any Throwable from show() is caught and discarded, so the dialog is returned even if
            // it never appeared.
            try {
                dialog.show();
            } catch (Throwable e) {

            }
            return dialog;
        }

        public Builder setMessage(CharSequence messageText) {
            this.messageText = messageText;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }





        public Builder setFooter(CharSequence footerText) {
            this.footerText = footerText;

            return this;
        }


    }

}

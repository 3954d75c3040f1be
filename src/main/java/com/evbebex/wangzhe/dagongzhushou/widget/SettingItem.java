/*
 * Builds a horizontal settings row in code from four children in order: an icon, a name label, a
 * value label taking the remaining width, and a trailing arrow. The icon and name come from XML
 * attributes. After construction only the name and the value text can be changed.
 */
package com.evbebex.wangzhe.dagongzhushou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.app.base.util.DisplayUtils;
import com.evbebex.wangzhe.dagongzhushou.R;

public class SettingItem extends LinearLayout {

    private ImageView iconView;
    private ImageView arrowView;
    private TextView nameView;
    private TextView valueView;

    private int iconResId;
    private String settingName;

    private LayoutParams iconParams;
    private LayoutParams nameParams;
    private LayoutParams arrowParams;


    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItem(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        init(attrs);
    }


    private void init(AttributeSet attrs) {
        setBackgroundResource(R.drawable.common_button_style);
        setGravity(Gravity.CENTER_VERTICAL);

        // The attributes are read by position, so index 0 must be the icon reference and index 1
        // the name, in the order the setting_item styleable declares them. A missing icon yields
        // resource id 0.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.setting_item);

        iconResId = ta.getResourceId(0, 0);
        settingName = ta.getString(1);
        ta.recycle();


        iconView = new ImageView(getContext());
        iconView.setImageResource(iconResId);
        // The icon size is 20 passed through DisplayUtils.dp2px, while the name's left margin of
        // 25 is a raw pixel value.
        iconParams = new LayoutParams(DisplayUtils.dp2px(getContext(), 20), DisplayUtils.dp2px(getContext(), 20));
        addView(iconView, iconParams);


        nameView = new TextView(getContext());
        nameView.setText(settingName);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.leftMargin = 25;
        addView(nameView, nameParams);

        valueView = new TextView(getContext());
        // Zero width with weight 1 makes the value label absorb all space left between the name
        // and the arrow, which pushes the arrow to the right end.
        LayoutParams valueParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(valueView, valueParams);


        arrowView = new ImageView(getContext());
        arrowView.setImageResource(R.drawable.ic_right_mark);
        arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(arrowView, arrowParams);
    }

    public String getSettingName() {
        return settingName;
    }

    /**
     * Keeps the stored name in step with the label so that getSettingName returns what is
     * displayed.
     */
    public void setSettingName(String settingName) {
        this.settingName = settingName;
        nameView.setText(settingName);
    }

    /**
     * The value label starts empty; this is the only way to fill it.
     */
    public void setValue(String value) {
        valueView.setText(value);
    }

}

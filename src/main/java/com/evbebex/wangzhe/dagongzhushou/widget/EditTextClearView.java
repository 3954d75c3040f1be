/*
 * Builds an input row in code: an EditText that takes the free width, and a clear button beside it
 * that is shown only while the text is non-empty. The TextWatcher is the only place that toggles
 * the button, so every change, whether typed, set by code or made by the clear click, updates it.
 */
package com.evbebex.wangzhe.dagongzhushou.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.app.base.util.DisplayUtils;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除按钮，点击清空
 */
public class EditTextClearView extends LinearLayout {

    private EditText editText;
    private ImageView clearView;

    public EditTextClearView(Context context) {
        this(context, null);
    }

    public EditTextClearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DisplayUtils.dp2px(context, 10);

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setPadding(padding, 0, padding, 0);
        // Width 0 with weight 1 lets the field take whatever width the button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        clearView = new ImageView(context);
        clearView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearView.setPadding(padding, 0, padding, 0);
        // Starts hidden because the field starts empty.
        clearView.setVisibility(GONE);
        addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the field; afterTextChanged then sees length 0 and hides the button.
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearView.setVisibility(s.length() == 0 ? GONE : VISIBLE);
            }
        });
    }

    /**
     * Callers reach the field here to read or set its text or to add their own listeners.
     */
    public EditText getEditText() {
        return editText;
    }
}

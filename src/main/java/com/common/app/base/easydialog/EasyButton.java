/*
 * A TextView that records its button role; EasyLayouts sets the role while binding, so the single
 * click handler shared by both buttons can tell them apart.
 */
package com.common.app.base.easydialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 对话框按钮，记录自己是哪一种按钮
 */
public class EasyButton extends TextView {

    public enum ButtonType {
        PositiveBtn, NegativeBtn, NeutralBtn
    }

    private ButtonType buttonType;

    public EasyButton(Context context) {
        super(context);
    }

    public EasyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonType getEasyButtonType() {
        return buttonType;
    }

    /**
     * Package-private, so only easydialog classes can assign a type; it stays null until one does.
     */
    void setEasyButtonType(ButtonType buttonType) {
        this.buttonType = buttonType;
    }
}

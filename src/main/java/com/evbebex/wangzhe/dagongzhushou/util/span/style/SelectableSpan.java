package com.evbebex.wangzhe.dagongzhushou.util.span.style;

import android.text.style.ClickableSpan;

/**
 * A clickable span that knows whether it is pressed (set by SpanTouchHandler).
 */
public abstract class SelectableSpan extends ClickableSpan {

    protected boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Handles touches on a TextView's text. A SelectableSpan under the finger is marked selected while
 * pressed, and on release the event is handed to LinkMovementMethod. The shared instance from
 * getInstance keeps the pressed span in selectedSpan across the events of one gesture.
 */
package com.evbebex.wangzhe.dagongzhushou.span.touch;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.util.span.style.SelectableSpan;

// 设置textview的span点击事件
public class SpanTouchHandler extends LinkMovementMethod {

    private static SpanTouchHandler instance;
    private SelectableSpan selectedSpan;

    @Override public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // On down, the touched span is marked selected and the text selection is set to cover it.
        // With no span there, the event is still consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selectedSpan = findSpan(widget, buffer, event);
            if (selectedSpan != null) {
                selectedSpan.setSelected(true);
                Selection.setSelection(buffer, buffer.getSpanStart(selectedSpan), buffer.getSpanEnd(selectedSpan));
                return true;
            }
        } else {
            // A move that stays on the pressed span, or that happens with nothing pressed, keeps
            // the current state. Moving off the pressed span deselects it and falls through to
            // reset.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                SelectableSpan span = findSpan(widget, buffer, event);
                if (selectedSpan != null && span != selectedSpan) {
                    selectedSpan.setSelected(false);
                } else {
                    return true;
                }
            } else if (selectedSpan != null) {
                selectedSpan.setSelected(false);
                super.onTouchEvent(widget, buffer, event);
            }

            selectedSpan = null;
            Selection.removeSelection(buffer);
        }
        return true;
    }

    /**
     * Converts the touch point to layout coordinates by subtracting padding and adding scroll. It
     * then finds the character offset at that line and x, and returns the first SelectableSpan
     * covering that offset, or null if there is none.
     */
    private SelectableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        SelectableSpan touchedSpan = null;

        SelectableSpan[] link = buffer.getSpans(off, off, SelectableSpan.class);

        if (link.length > 0) {
            touchedSpan = link[0];
        }

        return touchedSpan;
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static SpanTouchHandler getInstance() {
        if (instance == null) {
            instance = new SpanTouchHandler();
        }
        return instance;
    }
}

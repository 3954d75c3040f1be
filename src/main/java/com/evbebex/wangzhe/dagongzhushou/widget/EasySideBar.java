/*
 * Draws a fixed column of 27 labels, A to Z then "#", each in an equal slice of the view's height,
 * and turns a touch's y into a slot number. onTouchEvent stores that slot in touchedIndex and
 * reports it through notifySelected, either at once or, with lazyRespond, only when the finger
 * lifts. onDraw reads touchedIndex to shift that one label, and -1 means no label is shifted.
 */
package com.evbebex.wangzhe.dagongzhushou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直字母索引条(A-Z、#)。触摸时回调所选索引；lazyRespond时只在抬起手指时回调。
 * The touched letter is drawn shifted left by maxOffset pixels.
 */
public class EasySideBar extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(int position, String index);
    }

    /**
     * The position given to the listener is the index into this array, and both onDraw and
     * onTouchEvent divide the height by its length.
     */
    private static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean lazyRespond;
    private int maxOffset;
    private int touchedIndex = -1;
    private OnSelectIndexItemListener listener;

    public EasySideBar(Context context) {
        this(context, null);
    }

    public EasySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setLazyRespond(boolean lazyRespond) {
        this.lazyRespond = lazyRespond;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / INDEX_ITEMS.length;
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            float x = getWidth() / 2f - (i == touchedIndex ? maxOffset : 0);
            // Subtracting half of descent plus ascent (ascent is negative) moves the baseline so
            // the glyph is centred in its slot.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(INDEX_ITEMS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 270 and y 25 give 25 / 270 * 27 = 2.5, cast to 2, the "C" slot.
        int index = (int) (event.getY() / getHeight() * INDEX_ITEMS.length);
        // Clamped so a finger above the top or below the bottom still selects "A" or "#".
        index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A move within the same slot neither re-notifies nor redraws.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (!lazyRespond) {
                        notifySelected(index);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (lazyRespond) {
                    // Reports the slot under the lift point, even if it equals the one last
                    // touched.
                    notifySelected(index);
                }
                touchedIndex = -1;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                break;
            default:
                break;
        }
        // Claiming every event, ACTION_DOWN included, keeps the later move and up events coming to
        // this view.
        return true;
    }

    private void notifySelected(int index) {
        if (listener != null) {
            listener.onSelectIndexItem(index, INDEX_ITEMS[index]);
        }
    }
}

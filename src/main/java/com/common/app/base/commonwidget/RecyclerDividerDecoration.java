/*
 * Reserves a gap after every item except the last and paints a divider into that same gap, so
 * spacing and drawing always agree. getItemOffsets sizes the gap for each item, and onDraw fills
 * the matching strip for each attached child, using the same orientation and size, before the item
 * views are drawn.
 */
package com.common.app.base.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线。orientation 0 draws a line of sizePx under each item (vertical lists);
 * 1 draws one to the right of each item (horizontal lists). The last item gets none.
 */
public class RecyclerDividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public RecyclerDividerDecoration(Context context, int orientation, int sizePx, int color) {
        this.orientation = orientation;
        this.size = sizePx;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last adapter position gets an empty offset so the list ends flush; e.g. with 5
        // items, position 4 gets no gap.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 0) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, and each strip starts at the child's own edge,
        // matching the offset reserved above.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            if (orientation == 0) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}

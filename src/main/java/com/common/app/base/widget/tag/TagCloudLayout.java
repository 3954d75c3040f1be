/*
 * Builds one child view per adapter item and lays the children out in rows from left to right. It
 * starts a new row when the next tag would pass the content width. The adapter's data-set observer
 * rebuilds all children whenever the data changes. onMeasure and onLayout run the same row walk,
 * so the height that is measured matches the positions that are laid out. Spacing between tags and
 * between rows comes from the attrs object built in the constructor.
 */
package com.common.app.base.widget.tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签云：标签按行从左到右排列，放不下时换行；标签间距和行距来自TagCloudLayoutAttrs
 */
public class TagCloudLayout extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    private final TagCloudLayoutAttrs attrs;
    private TagAdapter adapter;
    private OnTagClickListener listener;
    /**
     * On every data change, all tag views are thrown away and built again; no views are reused.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindTags();
        }
    };

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = new TagCloudLayoutAttrs(context, attrs);
    }

    /**
     * The adapter must be non-null, because it is registered at once. Any earlier adapter is
     * unregistered first, so it stops triggering rebuilds.
     */
    public void setAdapter(TagAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        bindTags();
    }

    public void setItemClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each view is created with a null convertView. The click handler reads listener when the
     * click happens, so a listener set after binding still receives clicks.
     */
    private void bindTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(i, null, this);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTagClick(position);
                    }
                }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check keeps a tag wider than the line on the current row instead of
            // leaving an empty row above it. Example with maxWidth 100, spacing 10 and widths 60
            // and 50: after the first tag x is 70, and 70 + 50 = 120 > 100, so the second tag
            // wraps.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + attrs.getLineSpacing();
                lineHeight = 0;
            }
            // x already includes the gap after the previous tag, so the wrap test counts that gap
            // but not one after the new tag.
            x += child.getMeasuredWidth() + attrs.getTagSpacing();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // The width is always the spec size, whatever the spec mode. Only the height is resolved
        // against its spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This repeats the walk in onMeasure; a change to the wrap rule or the spacing must be
        // made in both places.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + attrs.getLineSpacing();
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + attrs.getTagSpacing();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}

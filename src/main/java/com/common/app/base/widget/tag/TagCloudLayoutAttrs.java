/*
 * Reads the TagCloudLayout XML attributes once at construction and keeps them as plain fields;
 * only the two spacing values have getters.
 */
package com.common.app.base.widget.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.common.app.base.R;

public class TagCloudLayoutAttrs {

    private int lineSpacing;
    private int tagSpacing;
    private int columnSize;
    private boolean isFixed;

    public TagCloudLayoutAttrs(Context context, AttributeSet attrs) {
        // The TypedArray is recycled in finally, so it is released even if a lookup throws.
        // Defaults are 5px line spacing, 10px tag spacing, 3 columns and not fixed.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagCloudLayout);
        try {
            lineSpacing = a.getDimensionPixelSize(R.styleable.TagCloudLayout_lineSpacing, 5);
            tagSpacing = a.getDimensionPixelSize(R.styleable.TagCloudLayout_tagSpacing, 10);
            columnSize = a.getInteger(R.styleable.TagCloudLayout_columnSize, 3);
            isFixed = a.getBoolean(R.styleable.TagCloudLayout_isFixed, false);
        } finally {
            a.recycle();
        }
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getTagSpacing() {
        return tagSpacing;
    }
}

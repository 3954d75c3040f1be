package com.evbebex.wangzhe.dagongzhushou.span.model;

import android.graphics.Bitmap;

/**
 * Item for an image. The bitmap is null and the width and height are 0 unless set.
 */
public class ImageSpanItem extends SpanItem {

    /** The bitmap. */
    private Bitmap bitmap;

    /** The width. */
    private int width;

    /** The height. */
    private int height;

    /**
     * Gets the bitmap.
     *
     * @return the bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Gets the width.
     *
     * @return the width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Gets the height.
     *
     * @return the height
     */
    public int getHeight() {
        return height;
    }

    /**
     * Passes null text, so getText returns null for image items.
     */
    protected ImageSpanItem() {
        super(null);
    }

}

package com.evbebex.wangzhe.dagongzhushou.span.model;

import android.graphics.Bitmap;

/**
 * Styled item with no text. Every number starts at 0 and every flag at false.
 */
public class StyledSpanItem extends SpanItem {

    /** The text size. */
    private float textSize;

    /** The color. */
    private int color;

    /** The bold. */
    private boolean bold;

    /** The letter spacing. */
    private float letterSpacing;

    /** The scale. */
    private float scale;

    /** The padding left. */
    private int paddingLeft;

    /** The padding top. */
    private int paddingTop;

    /** The padding right. */
    private int paddingRight;

    /** The underlined. */
    private boolean underlined;

    /** The max width. */
    private int maxWidth;

    /** The stroke width. */
    private int strokeWidth;

    /**
     * These are read through the "Value" getters, which are separate from ImageSpanItem's
     * getWidth, getHeight and getBitmap.
     */
    private int width;
    private int height;
    private Bitmap bitmap;

    /**
     * Sets the scale.
     *
     * @param scale
     *            the scale to set
     */
    public void setScale(float scale) {
        // Stored without a range check. The default is 0, not 1, so code that multiplies by the
        // scale must set it first.
        this.scale = scale;
    }

    /**
     * Gets the color.
     *
     * @return the color
     */
    public int getColor() {
        return this.color;
    }

    /**
     * Returns 0 unless height was set.
     */
    public int getHeightValue() {
        return height;
    }

    public int getWidthValue() {
        return width;
    }

    /**
     * Gets the stroke width.
     *
     * @return the stroke width
     */
    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * Gets the scale.
     *
     * @return the scale
     */
    public float getScale() {
        return this.scale;
    }

    /**
     * Gets the padding left.
     *
     * @return the padding left
     */
    public int getPaddingLeft() {
        return this.paddingLeft;
    }

    /**
     * Gets the padding top.
     *
     * @return the padding top
     */
    public int getPaddingTop() {
        return this.paddingTop;
    }

    /**
     * Gets the padding right.
     *
     * @return the padding right
     */
    public int getPaddingRight() {
        return this.paddingRight;
    }

    /**
     * Gets the text size.
     *
     * @return the text size
     */
    public float getTextSize() {
        return this.textSize;
    }

    /**
     * Checks if is bold.
     *
     * @return true, if is bold
     */
    public boolean isBold() {
        return this.bold;
    }

    /**
     * Gets the letter spacing.
     *
     * @return the letter spacing
     */
    public float getLetterSpacing() {
        return this.letterSpacing;
    }

    /**
     * Gets the max width.
     *
     * @return the max width
     */
    public int getMaxWidth() {
        return this.maxWidth;
    }

    /**
     * Checks if is underlined.
     *
     * @return true, if is underlined
     */
    public boolean isUnderlined() {
        return this.underlined;
    }

    /**
     * Returns null unless bitmap was set.
     */
    public Bitmap getBitmapValue() {
        return bitmap;
    }

    /**
     * Passes null text, so getText returns null for styled items.
     */
    protected StyledSpanItem() {
        super(null);
    }

}

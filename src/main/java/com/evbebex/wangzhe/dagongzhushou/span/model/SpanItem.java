package com.evbebex.wangzhe.dagongzhushou.span.model;

import com.evbebex.wangzhe.dagongzhushou.span.touch.SpanMode;
import com.evbebex.wangzhe.dagongzhushou.span.touch.VerticalAlign;

/**
 * Base for all span items. Alignment and mode have no setters here and can only be changed through
 * the protected fields.
 */
public class SpanItem {

    /** The alignment. */
    protected VerticalAlign alignment = VerticalAlign.BOTTOM;

    /** The mode. */
    protected SpanMode mode = SpanMode.ONLY_FIRST;

    /** The text. */
    private String text;

    /** The ranges. */
    private int[] ranges;

    /**
     * Instantiates a new span item.
     *
     * @param text
     *            the text
     */
    public SpanItem(String text) {
        this.text = text;
    }

    /**
     * Gets the text.
     *
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * Keeps the given array reference as is. Null is accepted.
     */
    public void setRanges(int[] ranges) {
        this.ranges = ranges;
    }

    /**
     * Gets the alignment.
     *
     * @return the alignment
     */
    public VerticalAlign getAlignment() {
        return alignment;
    }

    /**
     * Gets the mode.
     *
     * @return the mode
     */
    public SpanMode getMode() {
        return mode;
    }

    /**
     * Returns the stored array itself, or null if setRanges was never called.
     */
    public int[] getRanges() {
        return ranges;
    }
}

package com.evbebex.wangzhe.dagongzhushou.span.model;

import com.evbebex.wangzhe.dagongzhushou.span.touch.SpanClickListener;

/**
 * The only span item that carries text and has public constructors.
 */
public class TextSpanItem extends SpanItem {

    /** The index. */
    private int index;

    /** The text size. */
    private float size;

    /** The underline. */
    private boolean underline;

    /** The text color. */
    private int textColor;

    /**
     * Gets the text color.
     *
     * @return the text color
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * The index starts at 0.
     */
    public int getIndexValue() {
        return index;
    }

    /**
     * Gets the size.
     *
     * @return the size
     */
    public float getSize() {
        return size;
    }

    /**
     * Checks if is underline.
     *
     * @return true, if is underline
     */
    public boolean isUnderline() {
        return underline;
    }

    /**
     * Instantiates a new text span item.
     *
     * @param text
     *            the text
     * @param textColor
     *            the text color
     * @param size
     *            the text size
     */
    public TextSpanItem(String text, int textColor, float size) {
        // The one-argument constructor runs first to store the text, then colour and size are set.
        this(text);
        this.textColor = textColor;
        this.size = size;
    }

    /**
     * Instantiates a new text span item.
     *
     * @param text
     *            the text
     */
    public TextSpanItem(String text) {
        // With only text given, the colour and size stay 0.
        super(text);
    }

    /** The start. */
    private int start;

    /** The end. */
    private int end;

    /** The listener. */
    private SpanClickListener listener;

    /** The bold. */
    private boolean bold;

    /**
     * False unless set.
     */
    public boolean isBoldValue() {
        return bold;
    }

    /** Optional flag indicating text is clickable. */
    private boolean clickable;

    /** The italic. */
    private boolean italic;

    /**
     * Gets the end.
     *
     * @return the end
     */
    public int getEnd() {
        // Start and end both start at 0.
        return end;
    }

    /**
     * Gets the start.
     *
     * @return the start
     */
    public int getStart() {
        return start;
    }

    public boolean isItalic() {
        return italic;
    }

    /**
     * Gets the listener.
     *
     * @return the listener
     */
    public SpanClickListener getListener() {
        // Null unless a listener was set. Clickable also starts false.
        return listener;
    }

    /**
     * Checks if is clickable.
     *
     * @return true, if is clickable
     */
    public boolean isClickable() {
        return clickable;
    }
}

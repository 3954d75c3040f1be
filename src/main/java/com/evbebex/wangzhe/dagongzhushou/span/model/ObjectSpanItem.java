package com.evbebex.wangzhe.dagongzhushou.span.model;

/**
 * Carries an arbitrary object and an index. They start as null and 0.
 */
public class ObjectSpanItem extends SpanItem {

    /** The data. */
    private Object data;

    /** The index. */
    private int index;

    /**
     * Gets the data.
     *
     * @return the data
     */
    public Object getData() {
        return data;
    }

    /**
     * Gets the index.
     *
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Passes null text to SpanItem.
     */
    protected ObjectSpanItem() {
        super(null);
    }

}

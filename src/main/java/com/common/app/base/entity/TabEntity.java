/*
 * Mutable holder that pairs an int icon value with a text label for a tab; its getters and setters
 * read and replace both fields.
 */
package com.common.app.base.entity;

public class TabEntity {
    private int mIcon;
    private String mText;

    public TabEntity(int icon, String text) {
        mIcon = icon;
        mText = text;
    }

    public int getIcon() {
        return mIcon;
    }

    public String getText() {
        return mText;
    }

    public void setIcon(int icon) {
        mIcon = icon;
    }

    public void setText(String text) {
        mText = text;
    }
}

/*
 * Read-only holder for a new window's title, handed to OnChangeListener.
 */
package com.common.app.base.model;

/**
 * openNewWindow的参数，由Gson解析
 */
public class NewWindowParams {
    private String title;

    public String getTitle() {
        return title;
    }
}

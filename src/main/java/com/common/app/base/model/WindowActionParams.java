/*
 * Read-only holder for a title-bar button's text and its id.
 */
package com.common.app.base.model;

/**
 * addWindowAction的参数，由Gson解析
 */
public class WindowActionParams {
    private String title;
    private String id;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}

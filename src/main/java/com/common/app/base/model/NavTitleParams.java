/*
 * Read-only holder for the page title that reloadNavTitle shows.
 */
package com.common.app.base.model;

/**
 * reloadNavTitle的参数，由Gson解析
 */
public class NavTitleParams {
    private String title;

    public String getTitle() {
        return title;
    }
}

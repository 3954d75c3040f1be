package com.common.app.base.model;

/**
 * reloadNavTitle的参数，由Gson解析
 */
public class NavTitleParams {
}

package com.evbebex.wangzhe.dagongzhushou.function.web;

/**
 * What the back key does in WebViewActivity. getHint() is the text QUIT_WITH_HINT and NO_RESPOND
 * show; none is set, so they fall back to their defaults.
 */
public enum BackAction {
    USE_DEFAULT, USE_JAVASCRIPT, QUIT_WITH_HINT, NO_RESPOND;

    private String hint;

    public String getHint() {
        return hint;
    }
}

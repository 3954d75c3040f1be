/*
 * Sends the current login token as the single JSON key Token so that a new one can be issued.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

/**
 * token刷新
 */

public class ReqRefreshToken {
    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    /**
     * 登录获取到的Token
     */
    private String Token;
}

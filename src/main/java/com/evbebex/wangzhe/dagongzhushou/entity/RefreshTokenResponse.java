/*
 * Holds a token refresh reply with the same three fields as LoginResponseEntity's token part:
 * server time, token and expiry.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class RefreshTokenResponse {


    /**
     * ServerTimeStamp : 1495006875876
     * Token : <TOKEN>
     * TokenExpireTimeStamp : 1495611675
     */

    private long ServerTimeStamp;
    private String Token;
    /**
     * In the sample it has 10 digits against ServerTimeStamp's 13, so the two values are not on
     * the same scale.
     */
    private long TokenExpireTimeStamp;

    public long getServerTimeStamp() {
        return ServerTimeStamp;
    }

    public String getToken() {
        return Token;
    }

    public long getTokenExpireTimeStamp() {
        return TokenExpireTimeStamp;
    }

    public void setServerTimeStamp(long ServerTimeStamp) {
        this.ServerTimeStamp = ServerTimeStamp;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public void setTokenExpireTimeStamp(long TokenExpireTimeStamp) {
        this.TokenExpireTimeStamp = TokenExpireTimeStamp;
    }
}

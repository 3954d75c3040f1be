/*
 * Holds the login reply: certification and register status, the session token with its expiry, and
 * user ids. Field names match the keys in the sample above. Accessors only read and write the
 * fields.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class LoginResponseEntity {


    /**
     * RegisterStatus : true
     * CertStatus : 2
     * ServerTimeStamp : 1495006875876
     * UUID : 1520236150
     * RealName : 线上
     * IsCheckIDCard : true
     * Token : <TOKEN>
     * TokenExpireTimeStamp : 1495611675
     * UserID : 1520236150
     */

    private int CertStatus;
    /**
     * The key stays IsCheckIDCard, matching the field. The accessors are named isCheckIDCard and
     * setCheckIDCard.
     */
    private boolean IsCheckIDCard;
    private String RealName;
    private boolean RegisterStatus;
    /**
     * In the sample this value has 13 digits, while TokenExpireTimeStamp has 10. The two are not
     * on the same scale as sent, so compare them only after converting one.
     */
    private long ServerTimeStamp;
    private String Token;
    private long TokenExpireTimeStamp;
    /**
     * A long, not a String. In the sample it carries the same value as UserID, but nothing here
     * ties the two fields together.
     */
    private long UUID;
    private long UserID;

    public int getCertStatus() {
        return CertStatus;
    }

    public String getRealName() {
        return RealName;
    }


    public long getServerTimeStamp() {
        return ServerTimeStamp;
    }

    public String getToken() {
        return Token;
    }

    public long getTokenExpireTimeStamp() {
        return TokenExpireTimeStamp;
    }

    public long getUUID() {
        return UUID;
    }

    public long getUserID() {
        return UserID;
    }

    public boolean isCheckIDCard() {
        return IsCheckIDCard;
    }

    public boolean isRegisterStatus() {
        return RegisterStatus;
    }

    public void setCertStatus(int CertStatus) {
        this.CertStatus = CertStatus;
    }

    public void setCheckIDCard(boolean checkIDCard) {
        IsCheckIDCard = checkIDCard;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }


    public void setRegisterStatus(boolean RegisterStatus) {
        this.RegisterStatus = RegisterStatus;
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

    public void setUUID(long UUID) {
        this.UUID = UUID;
    }

    public void setUserID(long UserID) {
        this.UserID = UserID;
    }
}

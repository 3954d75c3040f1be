package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.a.c_2;
import com.google.gson.f;

/**
 * Credential record of key id, secret, expiry and security token. The expiry is kept as a plain
 * string and is never parsed or compared here.
 */
public class AliCredentialEntity {

    @c_2(a ="AccessKeyId")
    private String accessKeyId;
    @c_2(a ="AccessKeySecret")
    private String accessKeySecret;
    @c_2(a ="Expiration")
    private String expiration;
    @c_2(a ="SecurityToken")
    private String securityToken;

    public AliCredentialEntity(){}

    /**
     * Parses json into a separate instance and then copies its four fields into this one, so a
     * later field must also be copied here.
     */
    public AliCredentialEntity(String json){
        AliCredentialEntity entity = new f().a(json,AliCredentialEntity.class) ;
        accessKeyId = entity.accessKeyId ;
        accessKeySecret = entity.accessKeySecret ;
        expiration = entity.expiration ;
        securityToken = entity.getSecurityToken() ;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String toJson(){
        return new f().a(this) ;
    }
}

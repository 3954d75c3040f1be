/*
 * Holds one set of access credentials (key id, key secret, expiration, security token) and
 * converts it to and from JSON with Gson. The String constructor parses a JSON text and copies its
 * four fields into the new object. toJson writes them back under the same capitalised keys, so its
 * output can be passed straight back into that constructor.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

public class AliCredentialEntity {

    @SerializedName("AccessKeyId")
    private String accessKeyId;
    @SerializedName("AccessKeySecret")
    private String accessKeySecret;
    @SerializedName("Expiration")
    private String expiration;
    @SerializedName("SecurityToken")
    private String securityToken;

    public AliCredentialEntity(){}

    public AliCredentialEntity(String json){
        // Gson builds this temporary object through the no-argument constructor, not this one, so
        // there is no recursion; a null JSON argument makes fromJson return null and the copies
        // below throw NullPointerException.
        AliCredentialEntity entity = new Gson().fromJson(json,AliCredentialEntity.class) ;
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
        return new Gson().toJson(this) ;
    }
}

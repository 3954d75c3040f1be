/*
 * Serializable base holding the response code and message that Gson fills from a response.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope fields every response carries: Code (0 is success) and Message.
 */
public class ResultEntity implements Serializable {

    /**
     * Gson reads the capitalised JSON key into this lower-case field; message is mapped the same
     * way.
     */
    @SerializedName("Code")
    private int code;

    @SerializedName("Message")
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

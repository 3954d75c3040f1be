/*
 * Receives a batch result: code 0 with a list of entries, or 500 with a message and null data.
 */
package com.evbebex.wangzhe.dagongzhushou.net.oss;

public interface UploadCallback {

    void onResult(int code, String err, Object data);
}

/*
 * Receives a fetched endpoint string, or null when the lookup failed.
 */
package com.evbebex.wangzhe.dagongzhushou.net.oss;

public interface EndpointCallback {
    public void onEndpoint(String endpoint);
}

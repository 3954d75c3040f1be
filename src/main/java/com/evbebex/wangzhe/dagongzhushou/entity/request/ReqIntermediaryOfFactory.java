package com.evbebex.wangzhe.dagongzhushou.entity.request;

/**
 * Asks for the intermediaries that recruit for a factory.
 */
public class ReqIntermediaryOfFactory {
    private long EntId;

    public void setId(long entId) {
        EntId = entId;
    }
}

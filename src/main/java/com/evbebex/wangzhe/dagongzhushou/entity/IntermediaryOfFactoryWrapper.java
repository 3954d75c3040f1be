/*
 * Wraps the PopSp list of IntermediaryInDetail rows so a response can be read and looped over as
 * one object.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import java.util.List;

/**
 * <p>Descripe : 扩展resp 用于简单循环解析
 */
public class IntermediaryOfFactoryWrapper {
    /**
     * Null until it is set or filled from the response.
     */
    List<IntermediaryInDetail> PopSp;

    public List<IntermediaryInDetail> getPopSp() {
        return PopSp;
    }

    public void setPopSp(List<IntermediaryInDetail> popSp) {
        PopSp = popSp;
    }
}

/*
 * Holds an enterprise's scale, receive count and short name, keyed by the field names EntScale,
 * EntTotalRecv and EntShortName, the same keys other types rename via SerializedName.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class FactoryInIntermediaryListEntity {
    private int EntScale;
    private int EntTotalRecv ;
    private String EntShortName ;

    public int getEntScale() {
        return EntScale;
    }

    public String getEntShortName() {
        return EntShortName;
    }

    public int getEntTotalRecv() {
        return EntTotalRecv;
    }

    public void setEntScale(int entScale) {
        EntScale = entScale;
    }

    public void setEntShortName(String entShortName) {
        EntShortName = entShortName;
    }

    public void setEntTotalRecv(int entTotalRecv) {
        EntTotalRecv = entTotalRecv;
    }
}

/*
 * Holds one saved search keyword with its id.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class SearchHistoryEntity {

    /**
     * ID : 0
     * KeyWord : 中介88888
     */

    private String ID;
    private String KeyWord;

    public String getID() {
        return ID;
    }

    public String getKeyWord() {
        return KeyWord;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKeyWord(String KeyWord) {
        this.KeyWord = KeyWord;
    }
}

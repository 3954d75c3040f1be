/*
 * Wraps the RecordList JSON array of EnrollData records; if the key is absent Gson leaves the list
 * null.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import java.io.Serializable;
import java.util.List;

public class EnrollResEntity implements Serializable {
    private List<EnrollData> RecordList ;

    public List<EnrollData> getRecordList() {
        return RecordList;
    }

    public void setRecordList(List<EnrollData> recordList) {
        RecordList = recordList;
    }
}

/*
 * Extends the list result with a TotalCount value, so a paged response carries both the current
 * Data list and the overall count. It is converted through Gson with an explicit parameterized
 * type.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.result;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ResultListPagedDataEntity<T> extends ResultListDataEntity<T> implements Serializable {

    // JSON中的TotalCount字段
    @SerializedName("TotalCount")
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Uses this class as the raw type, so both the Data elements of clazz and TotalCount are
     * filled.
     */
    public static ResultListPagedDataEntity fromJson(String json, Class clazz) {
        return new Gson().fromJson(json, type(ResultListPagedDataEntity.class, clazz));
    }

    /**
     * Passes this class rather than the parent as the raw type. Gson serializes by the given type,
     * so TotalCount is written next to Data.
     */
    @Override
    public String toJson(Class<T> clazz) {
        return new Gson().toJson(this, type(ResultListPagedDataEntity.class, clazz));
    }

    /**
     * Hides the parent's static type(); calls made in this class resolve to this copy.
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

}

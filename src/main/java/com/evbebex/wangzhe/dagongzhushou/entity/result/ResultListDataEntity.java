/*
 * Carries a Data list of T over ResultEntity and moves it through Gson. The type built from this
 * class and clazz lets Gson read List<T> as a list of clazz elements instead of generic maps.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.result;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ResultListDataEntity<T> extends ResultEntity implements Serializable {
    // JSON中的Data字段
    @SerializedName("Data")
    private List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }


    /**
     * For example, fromJson(json, String.class) reads a Data array of strings. If the JSON has no
     * Data key, the list stays the empty one made by the field initializer.
     */
    public static ResultListDataEntity fromJson(String json, Class clazz) {
        return new Gson().fromJson(json, type(ResultListDataEntity.class, clazz));
    }

    public String toJson(Class<T> clazz) {
        return new Gson().toJson(this, type(ResultListDataEntity.class, clazz));
    }

    /**
     * The same raw<args> descriptor as in ResultDataEntity, built for this class's raw type.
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

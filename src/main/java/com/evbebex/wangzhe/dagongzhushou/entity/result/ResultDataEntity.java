/*
 * Wraps a single Data payload of generic type T on top of ResultEntity and converts it to and from
 * JSON with Gson. A hand-built parameterized type tells Gson which concrete T to use, since
 * erasure hides it.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.result;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ResultDataEntity<T> extends ResultEntity implements Serializable {

    // JSON中的Data字段
    @SerializedName("Data")
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Gson reads Data as clazz. For example, fromJson(json, String.class) yields an entity whose
     * getData() is a String.
     */
    public static ResultDataEntity fromJson(String json, Class clazz) {
        return new Gson().fromJson(json, type(ResultDataEntity.class, clazz));
    }

    public String toJson(Class<T> clazz) {
        return new Gson().toJson(this, type(ResultDataEntity.class, clazz));
    }

    /**
     * Describes raw<args...> to Gson; the owner is null because the class is top level.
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

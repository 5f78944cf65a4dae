/*
 * Generic serializable response wrapper that holds an integer code, a text description and a typed
 * payload, all set and read back unchanged through plain accessors.
 */
package com.hihonor.support.common.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseResp<T> implements Serializable {
    public static final int NULL_BODY = -1;

    @Override
    public String toString() {
        // A null payload prints as an empty string, while null code or desc print as "null": code
        // 0 with no desc or data gives BaseResp{code=0, desc='null', data=}.
        return "BaseResp{code=" + code + ", desc='" + desc + '\'' + ", data=" + (data == null ? "" : data.toString()) + '}';
    }

    /**
     * code
     */
    private Integer code;

    /**
     * desc
     */
    private String desc;

    /**
     * data
     */
    private T data;

    public Integer getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

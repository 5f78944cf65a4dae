/*
 * Copies objects with a JSON round trip through JsonUtil into the same runtime class. It builds on
 * that to return a BrainDataEntity copy whose data JSON carries a given showType.
 */
package com.hihonor.assistant.retail.support;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Optional;

/**
 * 克隆工具类
 *
 */
public class CloneUtil {
    /**
     * 克隆方法
     * 使用json把数据转换成字符串，再通过字符串克隆对象
     *
     * @param data 数据信息
     * @param <T> 数据类型
     * @return 克隆结果
     */
    @Nullable
    public static <T> T clone(T data) {
        if (data == null) {
            return null;
        }
        Class cls = data.getClass();
        if (cls.isPrimitive()) {
            return data;
        } else {
            // The result is null when JsonUtil can't read the JSON back into cls, so callers must
            // handle a failed copy as well as null input.
            Optional<T> optional = JsonUtil.jsonToBean(JsonUtil.beanToJson(data), cls);
            if (optional.isPresent()) {
                return optional.get();
            } else {
                return null;
            }
        }
    }

    /**
     * 克隆界面展示的数据，同时更新showType
     * @param entity 展示数据体
     * @param showType 展示类型
     * @return 展示数据
     */
    public static BrainDataEntity getCloneData(BrainDataEntity entity, String showType) {
        BrainDataEntity cloneEntity = CloneUtil.clone(entity);
        // If copying fails, the original entity is returned as it is, without the showType
        // property.
        if (cloneEntity == null) {
            return entity;
        }
        JsonObject jsonObject = cloneEntity.getData();
        jsonObject.addProperty("showType", showType);
        cloneEntity.setData(jsonObject);
        return cloneEntity;
    }
}

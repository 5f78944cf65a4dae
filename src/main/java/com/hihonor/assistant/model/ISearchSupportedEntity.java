package com.hihonor.assistant.model;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Optional;

/**
 * 检查是否支持查询相关接口
 *
 */
public interface ISearchSupportedEntity {

    /**
     * 获取业务Config
     *
     * @return 业务Config
     */
    default Optional<Map<String, Object>> getBusinessConfig() {
        // By default there is no config. Implementations override this to supply one.
        return Optional.empty();
    }

    /**
     * 扩展调用方法
     *
     * @param method 方法
     * @param arg 请求参数
     * @param extras extras
     * @return 调用结果
     */
    @Nullable
    default Bundle call(@NonNull String method, @Nullable String arg,
            @Nullable Bundle extras) {
        // By default every method answers null. DefaultSearchEntity overrides this for one method.
        return null;
    }
}

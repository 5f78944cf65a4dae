package com.hihonor.assistant.recommend.business.cloudconfig;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Optional;

/**
 * cloud config handler
 *
 */

public interface IConfigHandler<T> {

    /**
     * The only ResponseData code CloudConfigController accepts. Any other code is handled as a
     * failed request.
     */
    public static final int REQUEST_SUCCESS = 0;

    /**
     * 更新本地配置内容
     *
     * @param object JsonObject
     */
    void updateConfig(JsonObject object);

    /**
     * 是否需要请求云端，默认规则为一天请求一次
     *
     * @return boolean
     */
    boolean shouldRequest();

    /**
     * 记录失败时间
     *
     * @param currentTime failedTime
     */
    void recordFailedTime(long currentTime);

    /**
     * 刷新更新时间
     *
     * @param currentTime updateTime
     */
    void refreshUpdateTime(long currentTime);

    /**
     * 获取请求URL
     *
     * @return String
     */
    String getUrl();

    /**
     * 获取请求body
     *
     * @return String
     */
    String getRequestBody();

    /**
     * 获取配置内容
     *
     * @return Optional<List<T>>
     */
    default Optional<List<T>> getConfigurations() {
        // The default is for handlers that expose no typed list. NegativeFeedbackHandler does not
        // override it.
        return Optional.empty();
    }
}

package com.hihonor.assistant.cardsortmgr.configurations;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.config.model.CardConfig;

import java.util.List;
import java.util.Optional;

/**
 * IConfigHandler
 * all configuration must implement this interface
 */
public interface IConfigHandler<T extends CardConfig> {
    /**
     * request success code
     */
    int REQUEST_SUCCESS = -1;


    /**
     * get cloud request body
     *
     * @return request body string
     */
    String getRequestBody();


    /**
     * get cloud host url
     *
     * @return target url string
     */
    String getUrl();

    /**
     * App cloud callback successfully / failed time updated
     *
     * @param time time
     */
    void refreshUpdateTime(long time);

    /**
     * record failed time
     *
     * @param failedTime failed time
     */
    void recordFailedTime(long failedTime);

    /**
     * should request
     *
     * @return isShould request
     */
    boolean shouldRequest();

    /**
     * get configurations
     *
     * @return configurations
     */
    default Optional<List<T>> getConfigurations() {
        // Handlers that keep results elsewhere can rely on this empty default.
        return Optional.empty();
    }


    /**
     * should request
     *
     * @param business business
     * @param type     type
     * @return should request true
     */
    default boolean shouldRequest(String business, String type) {
        // By default a handler is never requested per business and type. Only handlers that
        // override this take part in that kind of request.
        return false;
    }

    /**
     * should request
     *
     * @param business   business
     * @param type       type
     * @param intentCode intent code
     * @return should request true
     */
    default boolean shouldRequest(String business, String type, String intentCode) {
        // Like the two-argument overload, this returns false unless it is overridden, so
        // intent-specific requests are opt-in.
        return false;
    }


    /**
     * update config
     *
     * @param configsJsonStr config string json
     */
    void updateConfig(JsonObject configsJsonStr);


}

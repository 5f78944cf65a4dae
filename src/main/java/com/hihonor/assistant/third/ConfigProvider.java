/*
 * Declares two ways a third-party app requests its business configuration: with a callback, or
 * without one.
 */
package com.hihonor.assistant.third;

public interface ConfigProvider {
    /**
     * 对于外部应用(第三方APP)申请自身业务相关的配置信息进行申请
     */
    void requestDataSync(ThirdBusinessConfig.CallBack reqBack);

    /**
     * 对于外部应用(第三方APP)申请自身业务相关的配置信息进行申请。
     */
    void requestData();
}

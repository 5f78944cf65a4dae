package com.hihonor.assistant.manager;

/**
 * 订阅Configuration修改事件
 *
 */
public interface ConfigurationChangedInterface {
    /**
     * Configuration改变时，执行该方法
     */
    void onConfigurationChanged();
}

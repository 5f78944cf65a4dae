package com.hihonor.assistant.cardsortmgr.configurations.reciver;

import com.hihonor.assistant.cardmgrsdk.config.model.CardConfig;

/**
 * 策略接收器
 *
 * @param <T> 泛型
 */
public interface PolicyReceiver<T extends CardConfig> {

    /**
     * onPolicyReceiver
     *
     * @param cardConfig 配置数据
     */
    void onPolicyReceiver(T cardConfig);
}

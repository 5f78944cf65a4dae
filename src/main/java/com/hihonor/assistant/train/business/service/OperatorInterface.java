/*
 * Declares the three entry points that TrainService spreads train work across: brain data,
 * business switch events and business change messages. The interface is package-private, so only
 * classes in this package can implement it.
 */
package com.hihonor.assistant.train.business.service;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.BusinessSwitchEvent;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;

interface OperatorInterface {

    /**
     * 处理大脑数据
     */
    void handleBrainData(BrainDataEntity entity);

    /**
     * 处理业务开关
     */
    void handleBusinessSwitchEvent(BusinessSwitchEvent event);

    /**
     * 处理业务数据切换
     */
    void handleBusinessChangeData(BusinessChangeMsgEntity entity);
}

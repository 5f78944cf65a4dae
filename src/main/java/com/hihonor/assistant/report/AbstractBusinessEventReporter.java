package com.hihonor.assistant.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;

/**
 * business report abstract
 */
public abstract class AbstractBusinessEventReporter {
    /**
     * report event display
     *
     * @param brainDataEntity 提醒数据
     * @param triggerSource   submit触发 训练服务触发标识
     */
    public abstract void reportEventDisplay(
            BrainDataEntity brainDataEntity, @ReportConstant.Source String triggerSource);

    /**
     * report event disappear
     *
     * @param brainDataEntity 提醒数据
     * @param triggerSource   submit触发 训练服务触发标识
     */
    public abstract void reportEventDisappeared(
            BrainDataEntity brainDataEntity, @ReportConstant.Source String triggerSource);

    /**
     * report event onclick
     *
     * @param brainDataEntity 提醒数据
     * @param triggerSource   submit触发 训练服务触发标识
     */
    public abstract void reportEventOnclick(
            BrainDataEntity brainDataEntity, @ReportConstant.Source String triggerSource);
}

package com.hihonor.assistant.flashback.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;

/**
 * Flashback reporter.
 *
 */
public class FlashbackEventReporter extends AbstractBusinessEventReporter {
    /**
     * TAG
     */
    public static final String TAG = "FlashbackEventReporter";

    /**
     * 展示事件上报，不做处理
     *
     * @param brainDataEntity 脑力服务构造的数据实体
     * @param topOneApp       topOneApp
     */
    @Override
    public void reportEventDisplay(BrainDataEntity brainDataEntity, String topOneApp) {}

    /**
     * 点击事件上报，不做处理
     *
     * @param brainDataEntity 脑力服务构造的数据实体
     * @param topOneApp       topOneApp
     */
    @Override
    public void reportEventOnclick(BrainDataEntity brainDataEntity, String topOneApp) {}

    /**
     * 展示消失上报，不做处理
     *
     * @param brainDataEntity 脑力服务构造的数据实体
     * @param topOneApp       topOneApp
     */
    @Override
    public void reportEventDisappeared(BrainDataEntity brainDataEntity, String topOneApp) {}
}

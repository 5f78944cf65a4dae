/*
 * Gives the permission business its own AbstractBusinessEventReporter subclass. The display, click
 * and disappear overrides have empty bodies, so calls routed here for these events report nothing.
 */
package com.hihonor.assistant.permission.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;

/**
 * 事件埋点，具体业务需要重写 AbstractBusinessEventReporter 这个类
 */
public class PermissionEventReport extends AbstractBusinessEventReporter {


    @Override
    public void reportEventDisplay(BrainDataEntity brainDataEntity, String source) {
    }

    @Override
    public void reportEventOnclick(BrainDataEntity brainDataEntity, String source) {
    }

    @Override
    public void reportEventDisappeared(BrainDataEntity brainDataEntity, String source) {
    }
}

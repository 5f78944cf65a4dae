/*
 * Supplies the red-envelope card display limits by passing three package names to the interface's
 * getLimitConfigs helper.
 */
package com.hihonor.assistant.redenvelope.setting;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;

import java.util.List;

/**
 * RedEnvelopeCardConfigHolder
 */
public class RedEnvelopeCardConfigHolder implements IBusinessCardConfigHolder {
    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        return getLimitConfigs("com.hihonor.android.launcher", "com.hihonor.hiboard",
                "com.hihonor.synergy");
    }
}

/*
 * Builds the display limits for the QRCodeMetro card: it takes the limit configs for two host
 * packages from getLimitConfigs and appends one LimitConfigItem, with business QRCodeMetro and
 * value 1, to each config's main limit list.
 */
package com.hihonor.assistant.qrcode.config;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.List;

/**
 * QR code card config holder
 */
public class QrcodeCardConfigHolder implements IBusinessCardConfigHolder {

    private static final String BUSINESS = "QRCodeMetro";

    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> limitConfigs = getLimitConfigs("com.hihonor.android.launcher", "com.hihonor.synergy");
        limitConfigs.forEach(limitConfig -> {
            LimitConfigItem item = new LimitConfigItem(BUSINESS, 1);
            limitConfig.getMainLimit().add(item);
        });

        return limitConfigs;
    }
}

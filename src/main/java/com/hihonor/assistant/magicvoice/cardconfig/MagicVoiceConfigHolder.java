/*
 * Gives the card manager the display limits for magic voice cards. It takes the limit configs for
 * two host packages and adds a magic voice entry, capped at five cards, to the main limit list of
 * each config.
 */
package com.hihonor.assistant.magicvoice.cardconfig;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;
import com.hihonor.assistant.magicvoice.utils.MagicVoiceConstants;

import java.util.List;

public class MagicVoiceConfigHolder implements IBusinessCardConfigHolder {

    public static final int FIVE_CARDS = 5;

    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        // getLimitConfigs is inherited from the implemented interface. The returned list is
        // changed in place and then returned, so the added entries reach the caller.
        List<LimitConfig> temp = getLimitConfigs("com.hihonor.android.launcher", "com.hihonor.synergy");
        temp.forEach(item -> {
            // A new item is made for each config, so no two configs share one LimitConfigItem.
            LimitConfigItem magicVoiceLimit = new LimitConfigItem(MagicVoiceConstants.BUSINESS_TYPE_MAGICVOICE, FIVE_CARDS);
            item.getMainLimit().add(magicVoiceLimit);
        });
        return temp;
    }
}

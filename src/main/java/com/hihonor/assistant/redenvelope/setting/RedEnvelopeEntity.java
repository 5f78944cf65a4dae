/*
 * Describes the red-envelope business to the search layer: a config map that carries the business
 * name, and a check of whether search results for this business may be offered.
 */
package com.hihonor.assistant.redenvelope.setting;

import android.os.Bundle;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.redenvelope.support.RedEnvelopeUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * RedEnvelopeEntity
 */
public class RedEnvelopeEntity extends DefaultSearchEntity {
    private static final String TAG = "SplitSearchEntity";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        // An anonymous HashMap subclass with an initializer block fills the map, so it declares
        // its own serialVersionUID. The name is read from the app context on each call.
        return Optional.of(new HashMap<String, Object>() {
            private static final long serialVersionUID = -5063099357143937761L;

            {
                put("businessName", ContextUtils.getContext().getString(2131822636));
            }
        });
    }

    @Override
    public boolean checkResIsSupportToSearch(String content, Bundle extrasKey) {
        // All four conditions must hold: the device supports the feature, the business is not
        // flagged as unsupported, the current user is the main user, and the brain business is
        // enabled.
        boolean isSupport = RedEnvelopeUtil.isDeviceSupport() && !SwitchUtils.checkIsNotSupportBusiness("redEnvelope")
            && IaUtils.isMainUser() && AssistantConfigManager.getInstance().isBrainBusinessEnable("redEnvelope");
        return isSupport;
    }
}

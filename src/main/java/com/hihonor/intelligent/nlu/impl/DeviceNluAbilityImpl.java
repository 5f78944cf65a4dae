/*
 * Routes event labelling and extraction requests to an on-device NLU service client, returning an
 * empty string instead when the client is absent, disconnected, or given empty input.
 */
package com.hihonor.intelligent.nlu.impl;

import com.hihonor.intelligent.nlu.interfaces.ICommonNluAbility;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.StringUtil;
import com.hihonor.voicekit.nlu.NluServiceClient;

/**
 * DeviceNluAbilityImpl
 */
public class DeviceNluAbilityImpl implements ICommonNluAbility {
    private static final String TAG = "DeviceNluAbilityImpl";

    private NluServiceClient nluServiceClient;

    public DeviceNluAbilityImpl() {

    }

    public DeviceNluAbilityImpl(NluServiceClient nluServiceClient) {
        this.nluServiceClient = nluServiceClient;
    }

    @Override
    public String getEventLabel(String jsonText) {
        // The same guard protects both methods, so the client is only called once connected and
        // with non-empty JSON.
        if (checkRequestAbnormal(jsonText)) {
            return "";
        }
        return nluServiceClient.getEventLabel(jsonText);
    }

    @Override
    public String getEventExtraction(String jsonText) {
        if (checkRequestAbnormal(jsonText)) {
            return "";
        }
        return nluServiceClient.eventExtraction(jsonText);
    }

    /**
     * Returns true on the first failing check, tested in order: missing client, no connection,
     * empty text.
     */
    private boolean checkRequestAbnormal(String jsonText) {
        if (null == nluServiceClient) {
            LogUtil.error(TAG, "nluServiceClient is null");
            return true;
        }

        if (!nluServiceClient.hasConnected()) {
            LogUtil.error(TAG, "nluServiceClient is not connected");
            return true;
        }

        if (StringUtil.isEmpty(jsonText)) {
            LogUtil.error(TAG, "jsonText is empty");
            return true;
        }
        return false;
    }
}

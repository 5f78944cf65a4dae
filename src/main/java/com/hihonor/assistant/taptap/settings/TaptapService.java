/*
 * Receives data for the taptap business and, for the switchchange action only, turns the boolean
 * open field of its JSON payload into a switch-state event for yoyo_taptap. The event goes through
 * ContentResolver.call to the switchstate provider with the method changeSwitchStateEvent. A
 * missing entity, data object or open field ends handling with a log and sends nothing.
 */
package com.hihonor.assistant.taptap.settings;

import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

@BusinessAnnotation(business = "taptap")
public class TaptapService extends AbstractBusinessService {
    public static final String TAG = "TaptapService";

    public TaptapService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    @Override
    public void handleBrainData(BrainDataEntity brainDataEntity) {
        if (brainDataEntity == null) {
            LogUtil.info(TAG, "handleBrainData is null");
            return;
        }
        String action = brainDataEntity.getAction();
        LogUtil.info(TAG, "handleBrainData action:" + action);
        if (!"switchchange".equals(action)) {
            return;
        }
        JsonObject jsonObject = brainDataEntity.getData();
        if (jsonObject == null) {
            LogUtil.info(TAG, "object is empty");
            return;
        }
        JsonElement element = jsonObject.get("open");
        if (element == null) {
            LogUtil.info(TAG, "element is empty...");
            return;
        }
        // The bundle carries the switch key under "key" and the state as a string under "state":
        // {"open": true} sends "1" and false sends "0".
        boolean isSwitchOn = element.getAsBoolean();
        Bundle bundle = new Bundle();
        final String value = "key";
        bundle.putString(value, "yoyo_taptap");
        final String switchStateEvent = "state";
        bundle.putString(switchStateEvent, isSwitchOn ? "1" : "0");
        ContextUtils.getContext().getContentResolver().call(Uri.parse("content://com.hihonor.assistant.switchstate"),
                "changeSwitchStateEvent", "", bundle);
        LogUtil.info(TAG, "process done...");
    }
}

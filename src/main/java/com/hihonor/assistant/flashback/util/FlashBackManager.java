/*
 * Process-wide holder of the current BrainDataEntity. It also finds which started interaction card
 * instance is displaying a given card id.
 */
package com.hihonor.assistant.flashback.util;

import android.text.TextUtils;

import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.assistant.database.entity.BrainDataEntity;

import java.util.Map;

public class FlashBackManager {
    public static final String TAG = "FlashBackManager";
    public BrainDataEntity brainDataEntity;

    /**
     * Holder idiom: the instance is created when the holder class is first loaded, on the first
     * call.
     */
    public static FlashBackManager getInstance() {
        return FlashBackManagerInstanceHolder.HOLDER;
    }

    public BrainDataEntity getBrainDataEntity() {
        return brainDataEntity;
    }

    public void setBrainDataEntity(BrainDataEntity brainDataEntity) {
        this.brainDataEntity = brainDataEntity;
    }

    public String getInstanceId(String cardId) {
        Map<String, InteractionMessage> instanceMap = InteractionDisplayManager.getStartedInteractionMessage();
        // Returns an empty string when nothing is started or no displaying message has a service
        // id equal to cardId; otherwise returns the first matching key in the map's iteration
        // order.
        if (null == instanceMap || instanceMap.size() == 0) {
            LogUtil.warn(TAG, "current not show dynamicCard");
            return "";
        }

        String instanceId = "";
        for (Map.Entry<String, InteractionMessage> entry : instanceMap.entrySet()) {
            String key = entry.getKey();
            InteractionMessage interactionMessage = entry.getValue();
            if (TextUtils.equals(interactionMessage.getServiceId(), cardId) && interactionMessage.isDisplaying()) {
                instanceId = key;
                break;
            }
        }
        return instanceId;
    }

    public static final class FlashBackManagerInstanceHolder {
        public static final FlashBackManager HOLDER = new FlashBackManager();
    }
}

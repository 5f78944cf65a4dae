/*
 * Routes show and disappear events for the yoyoAssistant retail business. Each event runs the base
 * RetailFactory handling first. Then it forwards the entity, whatever its type, to a new
 * RetailYOYOAssistantWidget built from its business id and type.
 */
package com.hihonor.assistant.retail.business.yoyoassistant;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.utils.LogUtil;

public class RetailYOYOAssistantFactory extends RetailFactory {
    public static final String TAG = "RetailYOYOAssistantFactory";

    @Override
    public void show(@NonNull BrainDataEntity data) {
        LogUtil.info(TAG, "show: %s", data.getType());
        // The type is read before super.show runs; disappear reads it after the base call.
        String type = data.getType();
        super.show(data);
        new RetailYOYOAssistantWidget(data.getBusinessId(), type).show(data);
    }

    @Override
    public void disappear(@NonNull BrainDataEntity data) {
        LogUtil.info(TAG, "disappear: %s", data.getType());
        super.disappear(data);
        new RetailYOYOAssistantWidget(data.getBusinessId(), data.getType()).disappear(data);
    }
}

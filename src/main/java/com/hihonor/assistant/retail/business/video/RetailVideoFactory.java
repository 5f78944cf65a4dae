/*
 * Routes show and disappear events for the video retail business to a card widget. Each event runs
 * the base RetailFactory handling first. Then, only for type "card", it forwards the entity to a
 * new RetailVideoWidget built from the entity's business id and type.
 */
package com.hihonor.assistant.retail.business.video;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.utils.LogUtil;

public class RetailVideoFactory extends RetailFactory {
    public static final String TAG = "RetailVideoFactory";

    @Override
    public void show(@NonNull BrainDataEntity data) {
        LogUtil.debug(TAG, "show: %s", data.getType());
        super.show(data);
        // This is set after super.show, so the base handling sees the entity's earlier detail type
        // and the widget sees "retail".
        data.setDetailType("retail");
        switch (data.getType()) {
            case "card":
                new RetailVideoWidget(data.getBusinessId(), data.getType()).show(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void disappear(@NonNull BrainDataEntity data) {
        LogUtil.debug(TAG, "disappear: %s", data.getType());
        super.disappear(data);
        switch (data.getType()) {
            case "card":
                new RetailVideoWidget(data.getBusinessId(), data.getType()).disappear(data);
                break;
            default:
                break;
        }
    }
}

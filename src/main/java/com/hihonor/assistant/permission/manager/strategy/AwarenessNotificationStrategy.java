/*
 * Drives the notification-permission card with a check that always reports the permission as not
 * enabled. As a result, execute hides this card only when another card holds the display.
 * clearCard retracts the card directly, outside execute and any PermissionStrategyResult.
 */
package com.hihonor.assistant.permission.manager.strategy;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.permission.manager.PermissionBeanManager;
import com.hihonor.assistant.permission.manager.PermissionStrategy;
import com.hihonor.assistant.service.BusinessServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用通知栏权限
 */
public class AwarenessNotificationStrategy extends PermissionStrategy {
    private static final String TAG = "AwarenessNotificationStrategy";

    public AwarenessNotificationStrategy() {
        super(PermissionBeanManager.getInstance().builderPermissionNotificationBean());
    }

    @Override
    public boolean isPermissionEnable() {
        return false;
    }

    /**
     * If this card exists, clear it
     */
    public void clearCard() {
        // Sends a one-element disappear list straight to BusinessServiceManager. disappearCard's
        // store updates run whenever the card exists, even if its JSON fails to parse.
        if (isExist()) {
            disappearCard().ifPresent(brainDataEntity -> {
                List<BrainDataEntity> disappearList = new ArrayList<>();
                disappearList.add(brainDataEntity);
                BusinessServiceManager.getInstance().handleBrainDataList(disappearList);
            });
        }
    }
}

/*
 * Links the system-location card to the device location setting through PermissionJumpUtils. While
 * that setting is off, it asks execute for a location listener whenever the card is shown or
 * claims the display.
 */
package com.hihonor.assistant.permission.manager.strategy;

import com.hihonor.assistant.permission.manager.PermissionBeanManager;
import com.hihonor.assistant.permission.manager.PermissionStrategy;
import com.hihonor.assistant.permission.utils.PermissionJumpUtils;

/**
 * System location permission
 */
public class SystemLocationStrategy extends PermissionStrategy {
    public SystemLocationStrategy() {
        super(PermissionBeanManager.getInstance().builderPermissionSystemBean());
    }

    @Override
    public boolean isPermissionEnable() {
        return PermissionJumpUtils.isLocationEnabled();
    }

    @Override
    public boolean isNeedRegisterLocationListener() {
        return true;
    }
}

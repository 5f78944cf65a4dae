/*
 * Ties the app-authorization card to the awareness switch read through PermissionManager. It asks
 * execute to register a location listener whenever this card is shown or claims the display.
 */
package com.hihonor.assistant.permission.manager.strategy;

import com.hihonor.assistant.permission.manager.PermissionBeanManager;
import com.hihonor.assistant.permission.manager.PermissionStrategy;
import com.hihonor.assistant.utils.PermissionManager;

/**
 * App authorized status
 */
public class AwarenessLocationStrategy extends PermissionStrategy {
    public AwarenessLocationStrategy() {
        super(PermissionBeanManager.getInstance().builderPermissionAppBean());
    }

    @Override
    public boolean isPermissionEnable() {
        // The switch value is used directly as the enabled state; while it is on, an existing card
        // is retracted.
        return PermissionManager.getInstance().getSwitchEnabled("awareness");
    }

    @Override
    public boolean isNeedRegisterLocationListener() {
        return true;
    }
}

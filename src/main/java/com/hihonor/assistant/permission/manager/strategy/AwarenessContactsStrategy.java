/*
 * Treats the card's permission as granted when a specific other package holds READ_CONTACTS,
 * asking the platform package manager. The card's JSON and keys come from the contacts bean.
 */
package com.hihonor.assistant.permission.manager.strategy;

import android.Manifest;
import android.content.pm.PackageManager;

import com.hihonor.assistant.permission.manager.PermissionBeanManager;
import com.hihonor.assistant.permission.manager.PermissionStrategy;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

public class AwarenessContactsStrategy extends PermissionStrategy {
    private static final String TAG = "AwarenessContactsStrategy";

    public AwarenessContactsStrategy() {
        super(PermissionBeanManager.getInstance().builderPermissionContactsBean());
    }

    @Override
    public boolean isPermissionEnable() {
        int res = ContextUtils.getContext().getPackageManager()
                .checkPermission(Manifest.permission.READ_CONTACTS, "com.hihonor.awareness");
        LogUtil.info(TAG, "isPermissionEnable resultCode:" + res);
        // Any result other than PERMISSION_DENIED counts as enabled, so only an explicit denial
        // keeps the reminder card in play.
        return res != PackageManager.PERMISSION_DENIED;
    }
}

/*
 * Backs up and restores the account remind switches when a device is cloned. The query callback
 * handles backup and the insert callback handles restore. Each callback first checks device
 * support, then reads the switch list from AccountRemindSwitchHelper and passes it to the
 * inherited backupSwitch or recoverSwitch. The constructor creates the business switch before any
 * callback runs, so the list read here is populated. When recovery completes, the brain is told to
 * update this business.
 */
package com.hihonor.assistant.accountremind.business.clone;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.accountremind.business.settings.AccountRemindSwitchHelper;
import com.hihonor.assistant.accountremind.utils.AccountRemindUtil;
import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Business AccountRemind clone handler
 */
public class AccountRemindCloneHandler extends AbstractBusinessCloneHandler {
    public static final String TAG = "AccountRemindCloneHandler";

    /**
     * Creating the business switch here guarantees that getAllSwitch, called by both clone
     * callbacks, has the switch to read.
     */
    public AccountRemindCloneHandler() {
        AccountRemindSwitchHelper.createBusinessSwitch();
    }

    @Override
    public void handleInsertSp(Uri arg, ContentValues values) {
        // On an unsupported device restore stops here and the incoming values are never applied to
        // any switch.
        if (!AccountRemindUtil.isDeviceSupport()) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return;
        }
        List<ListTypeItem> switchList = AccountRemindSwitchHelper.getAllSwitch();
        recoverSwitch(values, switchList);
    }

    @Override
    @Nullable
    public HashMap<String, Object> handleQuerySp(
            Uri arg, String[] project, String where, String[] whereArgs, String sortOrder) {
        if (!AccountRemindUtil.isDeviceSupport()) {
            LogUtil.error(TAG, "handleQuerySp unSupport");
            // On an unsupported device no backup map is produced for this business.
            return null;
        }
        List<ListTypeItem> switchList = AccountRemindSwitchHelper.getAllSwitch();
        return backupSwitch(arg, switchList);
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new AccountRemindCloneStrategy();
    }

    @Override
    public String getBusiness() {
        return "accountremind";
    }

    @Override
    public Bundle onRecoverComplete(String arg, Bundle extras) {
        Bundle bundle = super.onRecoverComplete(arg, extras);
        // The brain notification follows the superclass completion step, and the bundle that step
        // produced is returned unchanged.
        notifyBrainUpdate("accountremind", "AccountRemindAsm");
        return bundle;
    }
}

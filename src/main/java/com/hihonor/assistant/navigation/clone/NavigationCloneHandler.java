/*
 * Clone hook for the navigation business. On query it backs up every navigation switch, and on
 * insert it restores them from the given values. After recovery it calls notifyBrainUpdate. Both
 * data paths return early on unsupported devices. The constructor runs createBusinessSwitch before
 * any of these calls can reach getAllSwitch.
 */
package com.hihonor.assistant.navigation.clone;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.navigation.business.settings.NavigationSwitchHelper;
import com.hihonor.assistant.navigation.utils.NavigationUtil;
import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;

/**
 * Backs up and restores the navigation switches during clone.
 */
public class NavigationCloneHandler extends AbstractBusinessCloneHandler {
    private static final String TAG = "NavigationCloneHandler";

    /**
     * Runs once per handler instance, so the switch set exists before handleInsertSp or
     * handleQuerySp reads it.
     */
    public NavigationCloneHandler() {
        NavigationSwitchHelper.createBusinessSwitch();
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues contentValues) {
        if (!NavigationUtil.isDeviceSupport()) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return;
        }
        // The values come from the caller and are applied to the full switch list; nothing is
        // filtered here.
        recoverSwitch(contentValues, NavigationSwitchHelper.getAllSwitch());
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new NavigationCloneStrategy();
    }

    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        if (!NavigationUtil.isDeviceSupport()) {
            LogUtil.error(TAG, "handleQuerySp unSupport");
            // Unsupported devices get null rather than an empty map.
            return null;
        }
        return backupSwitch(uri, NavigationSwitchHelper.getAllSwitch());
    }

    @Override
    public Bundle onRecoverComplete(String clone, Bundle extras) {
        // The parent's result is returned unchanged; the notify call only adds a side effect after
        // it.
        Bundle data = super.onRecoverComplete(clone, extras);
        notifyBrainUpdate("navigation", "NavigationAsm");
        return data;
    }

    @Override
    public String getBusiness() {
        return "navigation";
    }
}

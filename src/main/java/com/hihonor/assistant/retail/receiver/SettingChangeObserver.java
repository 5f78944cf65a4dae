/*
 * Singleton observer that, when either watched global setting changes, re-checks the shown retail
 * businesses and hides those no longer allowed. register and unregister share one isRegistered
 * flag, so repeated calls do nothing. onChange reads the shown business IDs, hides everything when
 * the ability switch is off, and otherwise hides each cached entry whose business or channel
 * switch is off, then calls handleChangeData.
 */
package com.hihonor.assistant.retail.receiver;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.retail.support.PrefCacheManager;
import com.hihonor.assistant.retail.support.RetailHandler;
import com.hihonor.assistant.retail.support.SwitchUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Set;

/**
 * SettingChangeObserver
 */
public class SettingChangeObserver extends ContentObserver {

    public static final String TAG = "SettingChangeObserver";

    /**
     * Guards against registering twice; only register and unregister change it.
     */
    public boolean isRegistered = false;

    /**
     * Built on first use and bound to RetailHandler, so onChange is delivered on that handler's
     * thread.
     */
    public static final class InstanceHolder {
        public static final SettingChangeObserver HOLDER =
                new SettingChangeObserver(RetailHandler.getInstance());
    }

    public static SettingChangeObserver getInstance() {
        return InstanceHolder.HOLDER;
    }

    private SettingChangeObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean isSelf) {
        super.onChange(isSelf);
        LogUtil.info(TAG, "onChange");
        Set<String> businessIds = PrefCacheManager.getInstance().getShowBusinessIds();
        // With no business IDs stored, nothing is hidden, not even when the ability switch is off.
        if (businessIds == null) {
            LogUtil.info(TAG, "showBusinessId is null");
            return;
        }
        boolean abilitySwitchOpen = AbilitySwitchUtil.isAbilitySwitchOpen();
        LogUtil.info(TAG, "abilitySwitchOpen:" + abilitySwitchOpen);
        if (!abilitySwitchOpen) {
            // With the ability switch off, every business is hidden without looking at single
            // entries.
            RetailFactory.disappearAll();
        } else {
            BrainDataCacheManager cacheManager = BrainDataCacheManager.getInstance();
            for (String businessId : businessIds) {
                // IDs with no cached entry are skipped.
                BrainDataEntity brainDataEntity = cacheManager.get(businessId).orElse(null);
                if (brainDataEntity != null) {
                    String business = JsonUtil.getString(brainDataEntity.getData(),
                            "subBusiness");
                    String showType = JsonUtil.getString(brainDataEntity.getData(),
                            "showType");
                    boolean businessState = SwitchUtil.isBusinessOpen(business);
                    boolean channelState = SwitchUtil.querySwitchState(business, showType);
                    LogUtil.info(TAG,
                            "business:" + business + ",type:" + showType + ","
                                    + "businessOpen:" + businessState + ",channelOpen:"
                                    + channelState);
                    // Either switch being off is enough to hide the entry. For example, business
                    // open but channel closed still hides it.
                    if (!businessState || !channelState) {
                        RetailFactory.getFactory(business).disappear(brainDataEntity);
                    }
                }
            }
            // Runs after every pass with the ability on, even when nothing was hidden.
            RetailFactory.handleChangeData();
        }
    }

    public static void register() {
        if (SettingChangeObserver.getInstance().isRegistered()) {
            LogUtil.info(TAG, "has registered");
            return;
        }
        LogUtil.info(TAG, "register");
        ContentResolver contentResolver = ContextUtils.getContext().getContentResolver();
        // Watches a per-user settings key and the shared ability flag. Passing true also reports
        // changes to descendant URIs.
        contentResolver.registerContentObserver(
                Settings.Global.getUriFor("yoyoassistantsettings_" + UserHandleEx.myUserId()),
                true, getInstance());
        contentResolver.registerContentObserver(
                Settings.Global.getUriFor("intelliability_enabled"),
                true, getInstance());
        // The flag is set only after both observers are added.
        SettingChangeObserver.getInstance().setRegistered(true);
    }

    public static void unregister() {
        if (!SettingChangeObserver.getInstance().isRegistered()) {
            LogUtil.info(TAG, "not registered");
            return;
        }
        LogUtil.info(TAG, "unRegistered");
        // One unregister call removes this observer from both URIs.
        ContextUtils.getContext().getContentResolver().unregisterContentObserver(getInstance());
        SettingChangeObserver.getInstance().setRegistered(false);
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public void setRegistered(boolean registered) {
        isRegistered = registered;
    }
}

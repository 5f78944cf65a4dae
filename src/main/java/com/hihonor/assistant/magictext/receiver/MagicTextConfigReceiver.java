/*
 * Refreshes the net disk float ball when the system UI mode or language changes. The constructor
 * snapshots the current UI mode, fold capability and language into static fields. On each
 * CONFIGURATION_CHANGED broadcast, onReceive returns when no cached entity exists and unregisters
 * itself once the float ball is hidden. Otherwise it compares the new values with the snapshot,
 * storing them and calling refreshFloat only on a difference.
 */
package com.hihonor.assistant.magictext.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.translation.support.ITransReceiver;
import com.hihonor.assistant.translation.support.TranslateConst;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Locale;

/**
 * Configuration_change_action 监听广播
 *
 */
public class MagicTextConfigReceiver extends BroadcastReceiver implements ITransReceiver {
    private static final String TAG = "MagicTextConfigReceiver";
    private static final String CONFIGURATION_CHANGE_ACTION = "android.intent.action.CONFIGURATION_CHANGED";
    /**
     * Static, so every instance shares one snapshot, and constructing a new receiver resets it.
     */
    private static int mLastUiMode;
    private static boolean mLastIsFold;
    private static String mLastLang;

    public MagicTextConfigReceiver() {
        super();
        mLastUiMode = getCurMode();
        mLastIsFold = CommonLibTools.isDisplaySupportSplit();
        mLastLang = getLanguage();
    }

    @Override
    public void register() {
        LogUtil.info(TAG, "register called");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CONFIGURATION_CHANGE_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextUtils.getContext().registerReceiver(this, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            ContextUtils.getContext().registerReceiver(this, intentFilter);
        }
    }

    @Override
    public void unRegister() {
        LogUtil.info(TAG, "unRegister called");
        ContextUtils.getContext().unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BrainDataEntity cache = NetDiskManager.getInstance().getMsgCacheManager().getBrainDataEntityCache();
        if (null == intent || null == intent.getAction() || null == cache) {
            return;
        }
        // Once the float ball is no longer shown the receiver removes itself, so later
        // configuration changes are not delivered until register is called again.
        if (!NetDiskManager.getInstance().getMsgCacheManager().isFloatBallShow()) {
            unRegister();
            return;
        }
        LogUtil.info(TAG, "onReceive called");
        int curMode = getCurMode();
        boolean isFold = CommonLibTools.isDisplaySupportSplit();
        String language = getLanguage();
        // Only mode and language decide here; a change in fold state alone returns. Example: with
        // the mode unchanged and the language moving from en to zh, the check passes and the float
        // is refreshed.
        if (mLastUiMode == curMode && mLastLang.equals(language)) {
            return;
        }
        // The snapshot is updated before the action check so the next broadcast compares against
        // these values.
        mLastIsFold = isFold;
        mLastUiMode = curMode;
        mLastLang = language;
        if (intent.getAction().equals(CONFIGURATION_CHANGE_ACTION)) {
            LogUtil.info(TAG, "call refreshFloat :" + intent.getAction());
            NetDiskManager.getInstance().getNetDiskFloatBallMgr().refreshFloat();
        }
    }

    private int getCurMode() {
        // Android 12 and later read global_current_uimode from System settings, older releases
        // ui_night_mode from Secure settings; both fall back to the light-mode constant when
        // unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return Settings.System.getInt(ContextUtils.getContext().getContentResolver(),
                    "global_current_uimode",
                    TranslateConst.WindowModeChangeType.LIGHT_MODE_SETTING_VALUE);
        } else {
            return Settings.Secure.getInt(ContextUtils.getContext().getContentResolver(),
                    "ui_night_mode",
                    TranslateConst.WindowModeChangeType.LIGHT_MODE_SETTING_VALUE);
        }
    }

    private String getLanguage() {
        Locale locale = Locale.getDefault();
        // Falls back to en when no default locale is returned.
        return null != locale ? locale.getLanguage() : "en";
    }
}

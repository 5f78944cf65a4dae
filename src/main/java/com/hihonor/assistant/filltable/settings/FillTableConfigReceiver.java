/*
 * Watches system broadcasts for locale and configuration changes and asks FillTableService to
 * re-show its window when something that affects the layout has changed. The constructor snapshots
 * UI mode, split-display support, font scale and density into static fields. Each configuration
 * broadcast compares fresh readings with that snapshot, and only a difference updates the snapshot
 * and triggers a re-show. A locale change always triggers a re-show without any comparison.
 * register adds both actions to one filter on the application context, and unregister removes the
 * receiver from that same context.
 */
package com.hihonor.assistant.filltable.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;

import com.hihonor.assistant.filltable.business.service.FillTableService;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * A receiver that should monitor whether the Configure Changed Change is being received
 */
public class FillTableConfigReceiver extends BroadcastReceiver implements IFillTableReceiver {
    public static final String TAG = "FillTableConfigReceiver";
    public static final String CONFIGURATION_CHANGE_ACTION =
        Intent.ACTION_CONFIGURATION_CHANGED;
    public static final String LOCALE_CHANGE_ACTION = Intent.ACTION_LOCALE_CHANGED;
    /**
     * These snapshot fields are static, so every instance shares them, and a newly constructed
     * receiver overwrites the values left by an earlier one.
     */
    public static boolean mLastIsFold = false;
    public static int mLastUiMode = 0;
    public static int mDensity = 0;
    public static float mFont = 0F;

    public FillTableConfigReceiver() {
        mLastUiMode = getCurMode();
        mLastIsFold = CommonLibTools.isDisplaySupportSplit();
        mFont = getFontScaleChange();
        mDensity = getDensityChange();
    }

    @Override
    public void register() {
        LogUtil.info(TAG, "register called");
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONFIGURATION_CHANGE_ACTION);
        filter.addAction(LOCALE_CHANGE_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and later accept an explicit export flag on registration; this path
            // passes RECEIVER_EXPORTED, while older versions use the overload without flags.
            ContextUtils.getContext().registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            ContextUtils.getContext().registerReceiver(this, filter);
        }
    }

    @Override
    public void unregister() {
        LogUtil.info(TAG, "unRegister called");
        ContextUtils.getContext().unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context pContext, Intent pIntent) {
        if (pIntent == null || pIntent.getAction() == null) {
            return;
        }
        if (Intent.ACTION_LOCALE_CHANGED.equals(pIntent.getAction())) {
            LogUtil.info(TAG, "onReceive:" + pIntent.getAction());
            FillTableService.reShowWindow();
        } else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(pIntent.getAction())) {
            int curMode = getCurMode();
            boolean curIsFold = CommonLibTools.isDisplaySupportSplit();
            float fontChanged = getFontScaleChange();
            int densityChanged = getDensityChange();
            // Returns early when all four readings match the snapshot, so a configuration
            // broadcast that changes none of these four values causes no re-show.
            if (mLastUiMode == curMode && mLastIsFold == curIsFold && mFont == fontChanged
                    && mDensity == densityChanged) {
                return;
            }
            mLastIsFold = curIsFold;
            mLastUiMode = curMode;
            mFont = fontChanged;
            mDensity = densityChanged;
            LogUtil.info(TAG, "onReceive:" + pIntent.getAction());
            FillTableService.reShowWindow();
        } else {
            LogUtil.info(TAG, "other Receiver");
        }
    }

    public final int getCurMode() {
        int curMode = 0;
        // On Android 12 and later the mode comes from a System setting with default 17, and
        // earlier versions read a Secure setting with default 1; readings are only compared with
        // others taken on the same path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            curMode = Settings.System.getInt(ContextUtils.getContext().getContentResolver(),
                    "global_current_uimode", 17);
        } else {
            curMode = Settings.Secure.getInt(ContextUtils.getContext().getContentResolver(),
                    "ui_night_mode", 1);
        }
        return curMode;
    }

    public final float getFontScaleChange() {
        return ContextUtils.getContext().getResources().getConfiguration().fontScale;
    }

    public final int getDensityChange() {
        return ContextUtils.getContext().getResources().getConfiguration().densityDpi;
    }
}

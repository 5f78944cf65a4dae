/*
 * Receives awareness fence callbacks and routes each one by fence type into the card-sort layer.
 * System setting changes, theme broadcasts and package install or remove events go to the optional
 * card event handler. A WearCardUpdate notification asks the wear card manager to notify its
 * observers. Events missing a type or extras are ignored, and an IllegalArgumentException raised
 * while handling is logged instead of thrown. onRecover passes awareness recovery on to the same
 * card event handler.
 */
package com.hihonor.assistant.cardsortmgr.widget;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.event.ICardEvent;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.wear.WearCardsManager;
import com.hihonor.assistant.fence.AbstractFenceBroadcast;
import com.hihonor.assistant.fence.callback.AwarenessFenceEvent;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 围栏广播监听，接收围栏消息
 */
public class CardManagerFenceProvider extends AbstractFenceBroadcast {
    public static final String TAG = "CardManagerFenceProvider";

    public static final String CARD_CHANGE_NOTIFICATION_TYPE = "WearCardUpdate";

    @Override
    public void onEvent(AwarenessFenceEvent fenceEvent) {
        // 接收围栏event消息，按围栏类型分别处理
        try {
            // Extras are required even for NotificationFence, which reads its parameters instead,
            // so an event that has parameters but no extras is dropped.
            if (fenceEvent == null || fenceEvent.getType() == null || fenceEvent.getExtras() == null) {
                LogUtils.info(TAG, "on fence call back but event is null");
                return;
            }
            Bundle extras = fenceEvent.getExtras();
            LogUtils.info(TAG, "on fence call back event is " + fenceEvent.getType() + " ,key is " + fenceEvent.getKey());
            switch (fenceEvent.getType()) {
                case "SysSettingFence":
                    onSysSettingFence(extras);
                    break;
                case "ApkInstallOrUninstallFence":
                    String action = extras.getString("action");
                    LogUtils.info(TAG, "on fence call back event fenceEvent " + fenceEvent);
                    // A removal is passed on whatever package name it carries.
                    if (TextUtils.equals(action, Intent.ACTION_PACKAGE_REMOVED)) {
                        String pkgName = extras.getString("pkgName");
                        CardSortManager.getInstance().getCardEvent().ifPresent(cardEvent -> cardEvent.onAppUninstall(pkgName));
                    } else if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {
                        String pkgName = extras.getString("pkgName");
                        // Only installation of this one package is passed on; every other install
                        // is ignored.
                        if (TextUtils.equals(pkgName, "com.hihonor.health")) {
                            CardSortManager.getInstance().getCardEvent().ifPresent(cardEvent -> cardEvent.onAppInstall(pkgName));
                        }
                    }
                    break;
                case "NotificationFence":
                    BaseBundle parameters = fenceEvent.getParameters();
                    // Only a notification whose notificationType equals WearCardUpdate triggers
                    // the wear update; other notification fences are ignored.
                    if (parameters != null
                            && CARD_CHANGE_NOTIFICATION_TYPE.equals(parameters.getString("notificationType"))) {
                        LogUtils.info(TAG, "recommend service changed, notify wear");
                        WearCardsManager mWearCardsManager = CardSortManager.getInstance().getmWearCardsManager();
                        // When CardSortManager has no wear manager, the update is dropped without
                        // notice.
                        if (mWearCardsManager != null) {
                            mWearCardsManager.notifyWearCardObserver(ContextUtils.getContext().getPackageName(), true);
                        }
                    }
                    break;
                case "BroadcastReceivedFence":
                    onBroadcastReceivedFence(extras);
                    break;
                default:
                    break;
            }
        } catch (IllegalArgumentException e) {
            LogUtils.warn(TAG, "on fence call back event is error");
        }
    }

    @Override
    public void onRecover() {
        LogUtils.info(TAG, "on fence call back onRecover");
        CardSortManager.getInstance().getCardEvent().ifPresent(ICardEvent::onAwarenessRecover);
    }

    /**
     * Accepts both theme actions, the hihonor one and ThemeChangeFence.ACTION_OLD_APPLYTHEME,
     * which are the two actions that ThemeChangeFence registers. The whole extras bundle is passed
     * to onThemeChanged.
     */
    public final void onBroadcastReceivedFence(Bundle extras) {
        LogUtils.info(TAG, "BroadcastReceivedFence in");
        String broadcastAction = extras.getString("action");
        if (!TextUtils.isEmpty(broadcastAction) && ("com.hihonor.android.thememanager.applytheme"
                .equals(broadcastAction) || ThemeChangeFence.ACTION_OLD_APPLYTHEME
                .equals(broadcastAction))) {
            LogUtils.info(TAG, "BroadcastReceivedFence broadcastAction:" + broadcastAction);
            CardSortManager.getInstance().getCardEvent().ifPresent(cardEvent -> cardEvent.onThemeChanged(extras));
        }
    }

    public final void onSysSettingFence(Bundle extras) {
        LogUtils.error(TAG, "onSysSettingFence in");
        // The dark-mode setting key depends on the platform: ui_night_mode below Android 12 (API
        // level S), and global_current_uimode from S onward.
        String darkModeLabel = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? "ui_night_mode"
                : "global_current_uimode";
        String fenceEventWhat = extras.getString("settingItem");
        LogUtil.info(TAG, "settingItem is " + fenceEventWhat);
        // Dark mode, font weight and transparency changes all lead to one onUiModeChanged call
        // carrying the extras. Any other setting item is only logged.
        if (TextUtils.equals(darkModeLabel, fenceEventWhat)
                || TextUtils.equals("font_weight_scale", fenceEventWhat)
                || TextUtils.equals("system_current_transparent_mode", fenceEventWhat)) {
            CardSortManager.getInstance().getCardEvent().ifPresent(cardEvent -> cardEvent.onUiModeChanged(extras));
        } else {
            LogUtils.error(TAG, "unknow mode : " + fenceEventWhat);
        }
    }
}

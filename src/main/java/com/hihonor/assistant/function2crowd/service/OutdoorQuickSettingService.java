/*
 * Runs the Quick Settings tile for the outdoor mode. While the tile is listening, a
 * ContentObserver on the global yoyo_mode_state setting redraws the tile from
 * OutdoorUtils.isModeStateEnabled on every change. A tap is debounced and checked for device
 * support, main user and privacy space. It then opens the mode, possibly through dialogs, or
 * closes it, or refuses with a toast. The open or close direction comes from the tile's current
 * state. mIsRegisterSwitchObserver keeps registration and unregistration paired across
 * onStartListening and onStopListening.
 */
package com.hihonor.assistant.function2crowd.service;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.hihonor.assistant.function2crowd.utils.FeatureCustUtils;
import com.hihonor.assistant.function2crowd.utils.OutdoorCallBrainHelper;
import com.hihonor.assistant.function2crowd.utils.OutdoorDialogUtil;
import com.hihonor.assistant.function2crowd.utils.OutdoorMmkvManager;
import com.hihonor.assistant.function2crowd.utils.OutdoorNotificationHelper;
import com.hihonor.assistant.function2crowd.utils.OutdoorReportUtil;
import com.hihonor.assistant.function2crowd.utils.OutdoorUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.StatusBarUtil;
import com.hihonor.assistant.utils.ToastUtils;

public class OutdoorQuickSettingService extends TileService {
    public static final String TAG = "OutdoorTileService";

    /**
     * Static, so every tile instance shares one debounce window, used with 500 ms in onClick.
     */
    public static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();

    /**
     * Its handler sits on the main looper, so onChange and the tile update run on the main thread.
     */
    public final ContentObserver mSwitchObserver =
            new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    LogUtil.info(TAG, "SwitchObserver onChange");
                    updateTileByModeState();
                }
            };
    /**
     * Set only after a registration and cleared only after an unregistration, so repeated start
     * and stop calls register at most once.
     */
    public boolean mIsRegisterSwitchObserver = false;

    @Override
    public void onTileAdded() {
        super.onTileAdded();
    }

    @Override
    public void onTileRemoved() {
        super.onTileRemoved();
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        LogUtil.info(TAG, "onStartListening");
        // On unsupported devices, child users or the privacy space, no observer is registered and
        // the tile is left as it is.
        if (!FeatureCustUtils.isSupportOutdoor(ContextUtils.getContext())) {
            LogUtil.warn(TAG,"unSupport outdoor");
        } else if (!IaUtils.isMainUser() || IaUtils.isPrivacySpace(ContextUtils.getContext())) {
            LogUtil.info(TAG, "unsupport childUser and privacySpace, isMainUser: %s, isPrivacySpace: %s", IaUtils.isMainUser(), IaUtils.isPrivacySpace(ContextUtils.getContext()));
        } else {
            // If the mode is on but the agreement is now off, the mode is torn down fully. The
            // setting, brain status, notification, saved map info and widget are all updated and a
            // report is sent. This runs before the tile reads the state, so the tile then shows
            // inactive.
            if (OutdoorUtils.isModeStateEnabled(ContextUtils.getContext()) && !SharePreferenceUtil.isAgreementEnabled()) {
                LogUtil.info(TAG, "YoYo Agreement is disable, close outdoorMode");
                OutdoorUtils.setModeStateEnable(ContextUtils.getContext(), false);
                OutdoorCallBrainHelper.sendModeStatus(null, "off", null);
                new OutdoorNotificationHelper(ContextUtils.getContext()).cancelPreviousFeatureNotification();
                OutdoorMmkvManager.getInstance().removeMarkedParcelableObj("marked_parcelable_mapInfo_key");
                //发送对外广播 通知widget更新
                OutdoorUtils.sendBroadcastToUpdateWidget();
                OutdoorReportUtil.reportOutdoorState(OutdoorMmkvManager.getInstance().getSessionId("sessionId"), null, "1", null, "1", "0");
            }
            // Registering before the first update means no change made after this read is missed.
            registerSwitchObserver();
            updateTileByModeState();
        }
    }

    @Override
    public void onStopListening() {
        LogUtil.info(TAG, "onStopListening");
        super.onStopListening();
        // Pairs with registerSwitchObserver. Because of the flag it does nothing when start never
        // registered.
        unregisterSwitchObserver();
    }

    @Override
    public void onClick() {
        // When preventShake returns true the tap came too soon after the last one and is dropped.
        if (QUICK_CLICK_PREVENTION.preventShake(500L)) {
            LogUtil.warn(TAG, "QUICK CLICK");
            return;
        }
        // Unsupported devices only collapse the panel and show a toast. super.onClick is not
        // reached.
        if (!FeatureCustUtils.isSupportOutdoor(ContextUtils.getContext())) {
            LogUtil.warn(TAG,"unSupport outdoor");
            OutdoorUtils.collapseNotification();
            ToastUtils.show(ContextUtils.getContext(), "此机型不适配");
            return;
        }
        super.onClick();
        Tile qsTile = getQsTile();
        if (IaUtils.isMainUser() && !IaUtils.isPrivacySpace(ContextUtils.getContext())) {
            LogUtil.info(TAG, "MainUser");
            // The direction is taken from the tile's displayed state, not from the stored setting.
            // Inactive means open and active means close.
            if (qsTile.getState() == Tile.STATE_INACTIVE) {
                // With the agreement off, the tile state stays as it is and a dialog is shown only
                // if one is not already up.
                if (!SharePreferenceUtil.isAgreementEnabled()) {
                    LogUtil.info(TAG, "YOYO switch is closed");
                    StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
                    if (!OutdoorUtils.isYoYoAlertDialogIsShowing(ContextUtils.getContext())) {
                        OutdoorDialogUtil.showYoYoSwitchDialog();
                    }
                } else {
                    LogUtil.info(TAG, "click quickSetting, open outdoor");
                    // The mode opens directly only when it has been used before and the no-hint
                    // flag is set. Otherwise the introduction dialog gets the tile and the tile
                    // state is not changed here.
                    if (OutdoorMmkvManager.getInstance().checkIsOutdoorUsed("outdoor_used_key") && OutdoorMmkvManager.getInstance().getNoHint()) {
                        // The add-widget dialog does not stop the open. Execution continues to
                        // activate the mode.
                        if (!OutdoorUtils.isHasOutdoorWidgetInHome()) {
                            LogUtil.info(TAG, "has no Outdoor Widget In deskTop");
                            OutdoorUtils.collapseNotification();
                            OutdoorDialogUtil.showAddWidgetDialog();
                        }
                        // The tile turns active at once. The service switch update runs on the
                        // thread pool so the click handler does not wait for it.
                        qsTile.setState(Tile.STATE_ACTIVE);
                        OutdoorUtils.handleOpenOperation("1");
                        ThreadPoolUtils.execute(() -> OutdoorUtils.changeSwitchSateInService(true), TAG);
                    } else {
                        OutdoorUtils.collapseNotification();
                        OutdoorDialogUtil.showIntroductionDialog(qsTile);
                    }
                }
            } else if (qsTile.getState() == Tile.STATE_ACTIVE) {
                LogUtil.info(TAG, "click quickSetting, close outdoor");
                qsTile.setState(Tile.STATE_INACTIVE);
                OutdoorUtils.handleCloseOperation("1");
                ThreadPoolUtils.execute(() -> OutdoorUtils.changeSwitchSateInService(false), TAG);
            }
            // Runs for every main-user branch. Where no state was set, it just redraws the current
            // one.
            qsTile.updateTile();
        } else {
            LogUtil.info(TAG, "onClick: unsupport childUser and privacySpace, isMainUser: %s, isPrivacySpace: %s", IaUtils.isMainUser(), IaUtils.isPrivacySpace(ContextUtils.getContext()));
            // Any other user is forced inactive, then the panel collapses and a toast is shown.
            if (qsTile.getState() == Tile.STATE_ACTIVE) {
                qsTile.setState(Tile.STATE_INACTIVE);
                qsTile.updateTile();
            }
            LogUtil.info(TAG, "is Mode State Enable: " + OutdoorUtils.isModeStateEnabled(ContextUtils.getContext()));
            StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
            ToastUtils.show(ContextUtils.getContext(), ContextUtils.getContext().getString(2131823242));
        }
    }

    /**
     * 根据模式状态更新快速设置磁贴显示
     */
    public final void updateTileByModeState() {
        // Called from onStartListening and from the observer. The label is set again on every
        // call.
        Tile qsTile = getQsTile();
        qsTile.setLabel(ContextUtils.getContext().getString(2131821793));
        if (OutdoorUtils.isModeStateEnabled(ContextUtils.getContext())) {
            qsTile.setState(Tile.STATE_ACTIVE);
        } else {
            qsTile.setState(Tile.STATE_INACTIVE);
        }
        qsTile.updateTile();
    }

    public final void registerSwitchObserver() {
        // notifyForDescendants is true, so changes under this URI also reach the observer.
        if (!mIsRegisterSwitchObserver && mSwitchObserver != null) {
            // 监听模式状态变化
            this.getContentResolver()
                    .registerContentObserver(
                            Uri.parse("content://settings/global/yoyo_mode_state"),
                            true,
                            mSwitchObserver
                    );
            mIsRegisterSwitchObserver = true;
        }
    }

    public final void unregisterSwitchObserver() {
        if (mIsRegisterSwitchObserver && mSwitchObserver != null) {
            this.getContentResolver().unregisterContentObserver(mSwitchObserver);
            mIsRegisterSwitchObserver = false;
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.info(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A RuntimeException from the superclass is logged and null is returned, so the bind fails
        // instead of crashing the process.
        try {
            return super.onBind(intent);
        } catch (RuntimeException e) {
            LogUtil.error(TAG, "onBind --> an exception happened!");
            return null;
        }
    }
}

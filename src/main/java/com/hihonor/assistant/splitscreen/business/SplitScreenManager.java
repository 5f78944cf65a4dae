/*
 * Singleton that holds split-screen switch states, the countdown and float-ball-status helpers, a
 * set of visibility callbacks, and a fold-display-mode listener. init builds both helpers, reads
 * the switches and pushes the split switch into SplitScreenConfigManager. The is*Open getters read
 * the switches lazily if that read has not happened yet. register stores a floating-ball event and
 * listens for fold display modes. While registered, a change to mode 1 or 2 reposts the stored
 * event with its re-show animation flag set, until unRegister clears it.
 */
package com.hihonor.assistant.splitscreen.business;

import android.content.Context;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.splitscreen.util.SplitScreenConfigManager;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashSet;
import java.util.Set;

public class SplitScreenManager extends CommonBase {
    public static final String TAG = "SplitScreenManager";

    public boolean isSupportSplit = false;
    public boolean isNeedAnim = true;
    public boolean isInitSuccess = false;
    /**
     * A HashSet keeps each callback once even if it is added twice, and it calls them in no fixed
     * order.
     */
    public Set<OnChange> changeSet = new HashSet<>();
    public SplitFloatBallStatus mSplitFloatBallStatus;
    public SplitScreenCountDown mSplitScreenCountDown;
    /**
     * These switch values default to true until initSetting overwrites them.
     */
    public boolean isMetroOpen = true;
    public boolean isAttendanceOpen = true;
    public boolean isSplitOpen = true;
    public FloatBallMsgEvent floatBallMsgEvent;

    public static SplitScreenManager getInstance() {
        // The holder class creates the single instance on first use, thread-safely, through JVM
        // class initialization.
        return InstanceHolder.HOLDER;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Both helpers are null until init runs, so getSplitScreenCountDown,
        // getSplitFloatBallStatus and terminate depend on init having been called first.
        mSplitScreenCountDown = new SplitScreenCountDown();
        mSplitScreenCountDown.init(context);
        mSplitFloatBallStatus = new SplitFloatBallStatus();
        mSplitFloatBallStatus.init(context);
        initSetting();
        SplitScreenConfigManager.getInstance().updateConfig(isSplitOpen);
    }

    public final void initSetting() {
        isMetroOpen = SwitchAbilityUtils.getSwitchStates("floatwindow_QRCodeMetro");
        isAttendanceOpen = SwitchAbilityUtils.getSwitchStates("floatwindow_attendance");
        isSplitOpen = SwitchAbilityUtils.getSwitchStates("yoyo_SplitScreen");
        // Marking success stops the lazy getters from reading the switch states again.
        isInitSuccess = true;
        LogUtil.info(TAG, "metro-attendance-split status:" + isMetroOpen + "-" + isAttendanceOpen
                + "-" + isSplitOpen);
    }

    public void register(FloatBallMsgEvent floatBallMsgEvent) {
        // The stored event is what the display-mode listener reposts. A second register replaces
        // it.
        this.floatBallMsgEvent = floatBallMsgEvent;
        HwFoldScreenManagerEx.registerFoldDisplayMode(displayModeListener);
    }

    public void unRegister() {
        floatBallMsgEvent = null;
        HwFoldScreenManagerEx.unregisterFoldDisplayMode(displayModeListener);
    }

    public boolean isMetroOpen() {
        // This is a lazy fallback for a caller that arrives before init. It reads all three
        // switches at once.
        if (!isInitSuccess) {
            initSetting();
        }
        return isMetroOpen;
    }

    public boolean isAttendanceOpen() {
        if (!isInitSuccess) {
            initSetting();
        }
        return isAttendanceOpen;
    }

    public boolean isSplitOpen() {
        if (!isInitSuccess) {
            initSetting();
        }
        return isSplitOpen;
    }

    @Override
    public void terminate() {
        super.terminate();
        mSplitScreenCountDown.terminate();
        mSplitFloatBallStatus.terminate();
    }

    public void addChange(OnChange change) {
        LogUtil.error(TAG, "before:" + changeSet.size());
        this.changeSet.add(change);
        LogUtil.error(TAG, "after:" + changeSet.size());
    }

    public void update(int visibility) {
        LogUtil.error(TAG, "size:" + changeSet.size());
        // Each registered callback receives the same visibility value.
        changeSet.forEach(change -> change.onChange(visibility));
    }

    public void delete(OnChange onChange) {
        changeSet.remove(onChange);
    }

    public boolean isSupportSplit() {
        return isSupportSplit;
    }

    public interface OnChange {
        void onChange(int visibility);
    }

    public void setSupportSplit(boolean supportSplit) {
        isSupportSplit = supportSplit;
    }

    public boolean isNeedAnim() {
        return isNeedAnim;
    }

    public void setNeedAnim(boolean needAnim) {
        isNeedAnim = needAnim;
    }

    public void setMetroOpen(boolean metroOpen) {
        isMetroOpen = metroOpen;
    }

    public void setAttendanceOpen(boolean attendanceOpen) {
        isAttendanceOpen = attendanceOpen;
    }

    public SplitFloatBallStatus getSplitFloatBallStatus() {
        return mSplitFloatBallStatus;
    }

    public SplitScreenCountDown getSplitScreenCountDown() {
        return mSplitScreenCountDown;
    }

    public final HwFoldScreenManagerEx.FoldDisplayModeListener displayModeListener =
            new HwFoldScreenManagerEx.FoldDisplayModeListener() {
                @Override
                public void onScreenDisplayModeChange(int displayMode) {
                    LogUtil.debug(TAG, "onScreenDisplayModeChange:" + displayMode);
                    // Only modes 1 and 2 react, and only while an event is registered. The stored
                    // event object itself is flagged for a re-show animation and posted again,
                    // while isNeedAnim is turned off.
                    if ((displayMode == 1 || displayMode == 2) && floatBallMsgEvent != null) {
                        floatBallMsgEvent.setReShowNeedAnim(true);
                        isNeedAnim = false;
                        EventBusInstance.getInstance().post(floatBallMsgEvent);
                    }
                }
            };

    public static final class InstanceHolder {
        public static final SplitScreenManager HOLDER = new SplitScreenManager();
    }
}

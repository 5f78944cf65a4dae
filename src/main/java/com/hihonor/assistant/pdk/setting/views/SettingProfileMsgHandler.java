package com.hihonor.assistant.pdk.setting.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SettingsProfileUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Locale;

/**
 * SettingProfileMessage handler running in the main thread
 *
 */
public class SettingProfileMsgHandler extends Handler {
    private static final String TAG = "SettingProfileMsgHandler";

    /**
     * MessageCode interface
     *
     */
    public interface MsgCode {
        /**
         * Message commands for removing a sticky event
         */
        int REMOVE_STICKY_EVENT = 0;
    }

    /**
     * get SettingProfileMsgHandler instance
     */
    public static SettingProfileMsgHandler getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Singleton
     */
    public static final class Singleton {
        private static final SettingProfileMsgHandler INSTANCE = new SettingProfileMsgHandler();

        private Singleton() {

        }
    }

    // Total number of setting profiles supported by the device
    private final int mAllProfileNum;

    // Number of messages sent to main thread
    private int mMsgCount = 0;

    private SettingProfileMsgHandler() {
        // Bound to the main looper, so handleMessage and every change to mMsgCount run on the main
        // thread only, which is why the counter has no locking.
        super(Looper.getMainLooper());
        // Counted once, at construction. If no profile is supported this is 0, and because the
        // check below runs after incrementing, the sticky event is then never removed.
        mAllProfileNum = (int) SettingsProfileUtils.getSettingProfiles()
            .stream()
            .filter(SettingProfileInterface::isDeviceSupport)
            .count();
        LogUtil.info(TAG, "SettingProfileMsgHandler, mAllProfileNum: " + mAllProfileNum);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Any other message code is ignored.
        if (msg.what == MsgCode.REMOVE_STICKY_EVENT) {
            removeStickyEvent();
        }
    }

    /**
     * Event that removes sticky
     */
    private void removeStickyEvent() {
        // The counter resets on reaching the total, so removal repeats once per full round. With 3
        // supported profiles, messages 3 and 6 each remove the event.
        mMsgCount += 1;
        // Once every supported setting profile has reported, remove the sticky event
        // and reset the message count.
        if (mMsgCount == mAllProfileNum) {
            EventBusInstance.getInstance().removeStickyEvent(SettingProfileMsgEvent.class);
            mMsgCount = 0;
        }
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "removeStickyEvent, mAllProfileNum: %s, mMsgCount: %s",
            mAllProfileNum, mMsgCount));
    }
}

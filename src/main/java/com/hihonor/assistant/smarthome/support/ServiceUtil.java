/*
 * Binds to the IoT suggestion service and sends it switch-state changes over a Messenger, while
 * also pushing opened and closed switch sets to the interaction display. The only instance comes
 * from getInstance. The three-argument notifySwitchStatusChange sends the SWITCH_YOYO_SERVICE key
 * through notifySmartIot, which sends only when the agreement flag differs from the last value
 * stored in shared preferences. The four-argument overload runs on a pool thread and locks the
 * instance. It binds lazily through init and a latch that onServiceConnected releases, sends the
 * message, and on an exception clears the messenger and retries once. mIsSending is shared with
 * the connection callback so that a disconnect during a send does not clear the messenger.
 */
package com.hihonor.assistant.smarthome.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.smarthome.setting.SmartHomeBusinessHelper;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.brain.Logger;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ServiceUtil {
    public static final String TAG = "ServiceUtil";
    public static final String SMARTHOME_KEY_AGREEMENTENABLE = "SmartHomePlugin_Agreement_Enable";
    /**
     * Upper bound in milliseconds for waiting on a bind. If the connection has not arrived by
     * then, mService stays null and the message is skipped without throwing, so no retry happens.
     */
    public static final int WAIT_TIME_OUT = 3000;
    /**
     * True only while a send worker is inside its try block; onServiceDisconnected reads it to
     * decide whether to keep mService.
     */
    public AtomicBoolean mIsSending = new AtomicBoolean(false);
    /**
     * Set on connect and cleared on disconnect or after a send exception. Null makes the next send
     * rebind before sending.
     */
    public Messenger mService;
    /**
     * Created fresh by the sending worker just before each bind, so a single countDown releases
     * exactly that wait.
     */
    public CountDownLatch mCountDownLatch;
    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LogUtil.info(TAG, "onServiceConnected---");
            mService = new Messenger(binder);
            // Wakes the worker blocked in await so it can send right away instead of waiting out
            // WAIT_TIME_OUT.
            mCountDownLatch.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.info(TAG, "onServiceDisconnected--");
            // keep the messenger while a message is being sent
            if (!mIsSending.get()) {
                mService = null;
            }
        }
    };

    /**
     * The holder class is initialized on first access, so the instance is created once and only
     * when first requested.
     */
    public static ServiceUtil getInstance() {
        return ServiceUtilInstanceHolder.HOLDER;
    }

    /**
     * Initialize the iot service
     */
    public void init() {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "init--");
        }
        Intent intent = new Intent();
        intent.setClassName(
            SmartHomeConstant.IOT_PACKAGE_NAME, SmartHomeConstant.IOT_SERVICE_NAME);
        intent.setAction("com.hihonor.smartiot.action.BIND_SUGGESTION_SERVICE");
        // Uses an explicit component plus action, and BIND_AUTO_CREATE starts the service if it is
        // not running. The connection is delivered later through mServiceConnection, not by this
        // call.
        ContextUtils.getContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * unInitialize the iot service
     */
    public void unIinit() {
        // Runs on a pool thread so the caller never blocks on unbinding.
        ThreadPoolUtils.execute(() -> {
            try {
                // Unbinds whenever a context exists. unbindService throws for an
                // unregistered connection, so failures are logged and swallowed. mService is not
                // cleared here.
                if (ContextUtils.getContext() != null) {
                    ContextUtils.getContext().unbindService(mServiceConnection);
                }
            } catch (Exception e) {
                LogUtil.warn(TAG, "exception in disconnectService");
            }
        }, "smartHomeUnInit");
    }

    public final void notifySmartIot() {
        // Current agreement as 1 or 0, so it can be compared with the stored int.
        int agreementEnable = Boolean.valueOf(SharePreferenceUtil.isAgreementEnabled()) ? 1 : 0;
        // Reads -1 when no send has ever recorded a value.
        int preAgreementEnable = SharePreferenceUtil.getInt(ContextUtils.getContext(),
            "com.hihonor.assistant_preferences", SMARTHOME_KEY_AGREEMENTENABLE,
            "main_process", -1);
        // Example: current 1 and stored 1 gives true, so nothing is sent. Stored -1 on first run,
        // or stored 0, gives false and the change is sent.
        boolean preAgreementState = preAgreementEnable != -1 && agreementEnable == preAgreementEnable;
        LogUtil.info(TAG, "notifySmartIot--preAgreementEnable:"
            + (agreementEnable != 0) + "--" + preAgreementState);
        if (preAgreementState) {
            return;
        }
        // Uses SWITCH_ALL so all five display items are refreshed. The stored value is only
        // updated after a successful send, so a failed send is repeated on the next call.
        notifySwitchStatusChange(
            SmartHomeConstant.SWITCH_ALL, SmartHomeConstant.SWITCH_YOYO_SERVICE, (agreementEnable != 0), false);
    }

    /**
     * Send a message to the iot service to notify the switch status change.
     *
     * @param switchType  message type
     * @param key         switch key
     * @param status      switch status
     */
    public void notifySwitchStatusChange(String switchType, String key, boolean status) {
        // For this key the passed status and switchType are ignored, because the status comes from
        // the agreement flag instead.
        if (TextUtils.equals(key, SmartHomeConstant.SWITCH_YOYO_SERVICE)) {
            notifySmartIot();
        } else {
            notifySwitchStatusChange(switchType, key, status, false);
        }
    }

    /**
     * Send a message to the iot service to notify the switch status change.
     *
     * @param switchType  message type
     * @param key         switch key
     * @param status      switch status
     * @param isTryAgain  whether this is a retry
     */
    public void notifySwitchStatusChange(String switchType, String key, boolean status, boolean isTryAgain) {
        ThreadPoolUtils.execute(() -> {
            // Serializes workers so only one bind, latch and send run at a time. A queued retry
            // waits here until the current attempt finishes.
            synchronized (this) {
            // Set before binding so a disconnect in the middle of the attempt keeps the messenger.
            mIsSending.set(true);
            try {
                // A retry skips the display update because the first attempt already pushed it.
                if (!isTryAgain) {
                    notifyServiceSwitchChanged(switchType);
                }
                if (mService == null) {
                    mCountDownLatch = new CountDownLatch(1);
                    init();
                    // Returns on connection or after 3000 ms. The result is ignored because the
                    // null check below handles the timeout.
                    mCountDownLatch.await(WAIT_TIME_OUT, TimeUnit.MILLISECONDS);
                }
                LogUtil.info(TAG, "notifySwitchStatusChange--" + key + "--" + status + "--" + isTryAgain);
                Bundle bundle = new Bundle();
                bundle.putString(SmartHomeConstant.SWITCH_KEY, key);
                bundle.putBoolean(SmartHomeConstant.SWITCH_STATUES, status);
                // The service identifies switch updates by SWITCH_MESSAGE_KEY, and the key and
                // status travel in the bundle.
                Message msg = Message.obtain(null, SmartHomeConstant.SWITCH_MESSAGE_KEY);
                msg.setData(bundle);
                // A local copy keeps the null check and the send on the same reference, even if
                // the callback clears the field in between.
                Messenger service = mService;
                if (service != null) {
                    service.send(msg);
                    if (TextUtils.equals(key, SmartHomeConstant.SWITCH_YOYO_SERVICE)) {
                        // Saves the agreement value that notifySmartIot compares against on its
                        // next call.
                        SharePreferenceUtil.putInt(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                            SMARTHOME_KEY_AGREEMENTENABLE, status ? 1 : 0, "main_process");
                    }
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "notifySwitchStatusChange exception");
                // will try again
                mService = null;
                if (!isTryAgain) {
                    // Passing true limits this to one retry, and the retry runs as a new pool
                    // task.
                    notifySwitchStatusChange(switchType, key, status, true);
                }
            } finally {
                // Cleared in finally so a failure cannot leave later disconnects ignored.
                mIsSending.set(false);
            }
            }
        }, "smartHomeNotify");
    }

    /**
     * notify the interaction display of the switch status change
     *
     * @param switchType business type
     */
    public final void notifyServiceSwitchChanged(final String switchType) {
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            return;
        }
        // smartIoT or other types
        if (TextUtils.equals(switchType, SmartHomeConstant.SWITCH_ALL)) {
            createServiceSwitchInfo(SmartHomeConstant.ITEM_IOT_NOTIFICATION).ifPresent(
                info -> InteractionDisplayManager.notifyServiceSwitchChanged(info));
            createServiceSwitchInfo(SmartHomeConstant.ITEM_COOL_AT_HOME).ifPresent(
                info -> InteractionDisplayManager.notifyServiceSwitchChanged(info));
            createServiceSwitchInfo(SmartHomeConstant.ITEM_WARM_AT_HOME).ifPresent(
                info -> InteractionDisplayManager.notifyServiceSwitchChanged(info));
            createServiceSwitchInfo(SmartHomeConstant.ITEM_WARM_SLEEP).ifPresent(
                info -> InteractionDisplayManager.notifyServiceSwitchChanged(info));
            createServiceSwitchInfo(SmartHomeConstant.ITEM_COOL_SLEEP).ifPresent(
                info -> InteractionDisplayManager.notifyServiceSwitchChanged(info));
        } else {
            createServiceSwitchInfo(switchType).ifPresent(
                info -> InteractionDisplayManager.notifyServiceSwitchChanged(info));
        }
    }

    /**
     * generate the switch info for the interaction display
     *
     * @param switchType business type
     * @return ServiceSwitchInfo
     */
    public final Optional<ServiceSwitchInfo> createServiceSwitchInfo(String switchType) {
        if (TextUtils.isEmpty(switchType)) {
            return Optional.empty();
        }
        // An empty switch list means there is nothing to report, so no info is produced.
        List<ListTypeItem> switchItems = SmartHomeBusinessHelper.getDetailAllSwitch(switchType);
        if (switchItems == null || switchItems.isEmpty()) {
            return Optional.empty();
        }
        ServiceSwitchInfo info = new ServiceSwitchInfo(SmartHomeBusinessHelper.getNameByType(switchType));
        // Only items that have delivery methods contribute switches.
        switchItems.stream().filter(switchItem -> switchItem.getServiceDeliveryMethodsList() != null
            && !switchItem.getServiceDeliveryMethodsList().isEmpty()
        ).forEach(switchItem -> switchItem.getServiceDeliveryMethodsList().forEach(
            itemDeliveryMethod -> {
                SwitchInfo allSwitch = itemDeliveryMethod.getSwitchInfo();
                String remindMethod = allSwitch.getRemindMethod();
                // Returning from the lambda skips just this delivery method, not the whole item.
                if (TextUtils.isEmpty(remindMethod)) {
                    Logger.info(TAG,"generateMsgForNotify remindMethod is null");
                    return;
                }
                // Only remind methods listed in SWITCH_MAP have a display switch to report.
                if (!SmartHomeBusinessHelper.SWITCH_MAP.containsKey(remindMethod)) {
                    Logger.info(TAG,"generateMsgForNotify not need notify");
                    return;
                }
                ServiceSwitch serviceSwitch = SmartHomeBusinessHelper.SWITCH_MAP.get(remindMethod);
                // The stored state of the named switch decides whether it goes into the opened or
                // the closed set.
                if (SwitchAbilityUtils.getSwitchStates(allSwitch.getName())) {
                    info.addOpenedSwitch(serviceSwitch);
                } else {
                    info.addClosedSwitch(serviceSwitch);
                }
            }
        ));
        Logger.info(TAG,"createServiceSwitchInfo info:" + JsonUtil.beanToJson(info));
        return Optional.of(info);
    }

    public static final class ServiceUtilInstanceHolder {
        public static final ServiceUtil HOLDER = new ServiceUtil();
    }
}

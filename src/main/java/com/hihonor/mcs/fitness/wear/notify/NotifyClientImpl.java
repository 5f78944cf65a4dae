/*
 * Validates a notification and its target device, sends it to the wearable through the health
 * service proxy, and routes the device's later replies back to the notification's action. notify
 * runs every check and the send inside a callable wrapped by Tasks.fromCallable, in this order:
 * API level, device connection and capability, then field sizes and template buttons. Each sent
 * notification is stored in the notifications map under the id string it was sent with. The shared
 * deviceCallback looks up that id when a reply arrives. An error reply or a nonzero feedback
 * removes the entry, while a zero feedback leaves it for further replies.
 */
package com.hihonor.mcs.fitness.wear.notify;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.mcs.fitness.wear.BaseClient;
import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.api.notify.Notification;
import com.hihonor.mcs.fitness.wear.api.notify.NotificationTemplate;
import com.hihonor.mcs.fitness.wear.api.notify.NotifyClient;
import com.hihonor.mcs.fitness.wear.common.WearKitErrorCode;
import com.hihonor.mcs.fitness.wear.service.DeviceCallback;
import com.hihonor.mcs.fitness.wear.service.WearKitException;
import com.hihonor.mcs.fitness.wear.task.Task;
import com.hihonor.mcs.fitness.wear.task.Tasks;
import com.hihonor.mcs.fitness.wear.utils.ErrorCodeHelper;
import com.hihonor.mcs.fitness.wear.utils.JsonUtil;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;
import com.hihonor.mcs.fitness.wear.utils.StringUtil;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通知客户端实现类
 */
public class NotifyClientImpl extends BaseClient implements NotifyClient {

    public static final String TAG = NotifyClientImpl.class.getSimpleName();

    /**
     * Shared between notify, which adds each sent notification, and deviceCallback, which reads
     * and removes entries by the same id string.
     */
    public Map<String, Notification> notifications = new ConcurrentHashMap<String, Notification>();

    /**
     * notify advances this modulo 999, so ids run 1 to 998, then 0, 1 and so on. A reused id
     * replaces any entry still stored under it.
     */
    public int nextNotificationId = 1;

    public static volatile NotifyClientImpl instance;

    public NotifyClientImpl(Context context) {
        super(context);
    }

    @Override
    public Task<Void> notify(final Device device, final Notification notification) {
        return Tasks.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                release();
                // 端侧版本是否支持该能力
                if (!apiLevelManager.isSupported("notify_base")) {
                    // This check runs before the null-device check, so an unsupported API level
                    // yields code 15 even when device is null.
                    LogUtil.error(TAG, "notify failed as health version is low");
                    throw new WearKitException(15);
                }
                if (device == null) {
                    LogUtil.error(TAG, "device is null");
                    throw new WearKitException(5);
                }
                // Both checks throw WearKitException on the first failed rule, so nothing is
                // stored or sent for invalid input.
                checkDevice(device);
                checkNotification(notification);
                HashMap<String, Object> data = new HashMap<String, Object>();
                // 通知ID对999取模循环使用
                String key = String.valueOf(nextNotificationId);
                // Example: with the counter at 998, key is "998" and the counter becomes 999 % 999
                // = 0, so the next notification goes out with id "0".
                nextNotificationId = (nextNotificationId + 1) % 999;
                data.put("id", key);
                data.put("notification", JsonUtil.toJson(notification));
                // The entry is stored before the send, and it is not removed when postDeviceCmd
                // returns an error.
                notifications.put(key, notification);
                // The request id is built from 1006 and 1. The JSON body carries the id string and
                // the notification as JSON, and deviceCallback receives the replies.
                int errorCode = healthServiceProxy.postDeviceCmd(device.getUuid(),
                        healthServiceProxy.buildReqId(1006, 1), JsonUtil.toJson(data), deviceCallback);
                if (errorCode != 0) {
                    // A code with no message in WearKitErrorCode is translated through
                    // ErrorCodeHelper before it is thrown. A code that has a message is thrown as
                    // is.
                    if (TextUtils.isEmpty(WearKitErrorCode.getErrorMsgFromCode(errorCode))) {
                        throw new WearKitException(ErrorCodeHelper.SingleTonHolder.INSTANCE.getErrorCode(errorCode));
                    }
                    throw new WearKitException(errorCode);
                }
                return null;
            }
        });
    }

    /**
     * Single reply handler for every notify call. It parses the reply JSON, reads its "id", finds
     * the stored notification and picks the error handler when errCode is present, otherwise the
     * feedback handler. A missing or non-string id, an unknown id, or a notification without an
     * action is logged and dropped, and the map is left unchanged.
     */
    public DeviceCallback deviceCallback = new DeviceCallback() {
        @Override
        public void onResult(int resultCode, String resultData) {
            Map map = JsonUtil.fromJson(resultData, Map.class);
            if (!map.containsKey("id")) {
                LogUtil.error(TAG, "notify callback error, do not get notification id");
                return;
            }
            Object keyObj = map.get("id");
            if (!(keyObj instanceof String)) {
                LogUtil.error(TAG, "notify callback error, notification_id is error");
                return;
            }
            String key = (String) keyObj;
            if (notifications == null || !notifications.containsKey(key)) {
                LogUtil.error(TAG, "notify callback error, mNotificationCallbackMap is error");
                return;
            }
            Notification notification = notifications.get(key);
            if (notification == null || notification.getAction() == null) {
                LogUtil.error(TAG, "notify callback error, notification is error");
                return;
            }
            if (map.containsKey("errCode")) {
                handleNotifyError(key, notification, map);
            } else {
                handleNotifyFeedback(key, notification, map);
            }
        }
    };

    /**
     * onError is called only when errCode is an Integer and errMessage is a String, and the entry
     * is then removed. On any failed check the entry stays in the map.
     */
    private void handleNotifyError(String key, Notification notification, Map map) {
        Object errorCodeObj = map.get("errCode");
        if (!(errorCodeObj instanceof Integer)) {
            LogUtil.error(TAG, "handleNotifyError, errorCode is error");
            return;
        }
        int errorCode = (Integer) errorCodeObj;
        if (!map.containsKey("errMessage")) {
            LogUtil.error(TAG, "handleNotifyError error, errorMeassger is null");
            return;
        }
        Object errorMessageObj = map.get("errMessage");
        if (!(errorMessageObj instanceof String)) {
            LogUtil.error(TAG, "handleNotifyError, errorMeassger is error");
            return;
        }
        String errorMeassger = (String) errorMessageObj;
        notification.getAction().onError(notification, errorCode, errorMeassger);
        notifications.remove(key);
    }

    /**
     * feedback must be an Integer. Feedback 0 keeps the notification registered, so later replies
     * with the same id still reach onResult. Any other value removes the entry after the callback.
     */
    private void handleNotifyFeedback(String key, Notification notification, Map map) {
        if (!map.containsKey("feedback")) {
            LogUtil.error(TAG, "notify callback error, do not get notification feedback");
            return;
        }
        Object feedback_obj = map.get("feedback");
        if (!(feedback_obj instanceof Integer)) {
            LogUtil.error(TAG, "notify callback error, feedback is error");
            return;
        }

        int feedback = (Integer) feedback_obj;
        notification.getAction().onResult(notification, feedback);
        if (feedback != 0) {
            notifications.remove(key);
        }
    }

    /**
     * Only a connected device whose notify capability equals 0 passes. A disconnected device gives
     * code 17, and any other capability value gives code 14.
     */
    private void checkDevice(Device device) {
        if (!device.isConnected()) {
            LogUtil.error(TAG, "notify failed as device is not connected");
            throw new WearKitException(17);
        }
        if (device.getNotifyCapability() != 0) {
            LogUtil.error(TAG, "notify failed as device does not supporet notifyCapability");
            throw new WearKitException(14);
        }
    }

    /**
     * Sizes are counted in UTF-8 bytes: at most 28 for the package name and title, and at most 400
     * for the text. Example: a title of ten three-byte characters is 30 bytes and is rejected,
     * while 28 ASCII characters pass.
     */
    private void checkNotification(Notification notification) {
        if (notification == null) {
            LogUtil.error(TAG, "notify failed as notification is null");
            throw new WearKitException(5);
        }
        if (notification.getAction() == null) {
            LogUtil.error(TAG, "notify failed as action is null");
            throw new WearKitException(5);
        }

        String pkgName = notification.getPackageName();
        if (StringUtil.isEmpty(pkgName)
                || pkgName.getBytes(Charset.forName("UTF-8")).length > 28) {
            LogUtil.error(TAG, "notify failed as pkgName is error");
            throw new WearKitException(5);
        }

        String title = notification.getTitle();
        if (StringUtil.isEmpty(title)
                || title.getBytes(Charset.forName("UTF-8")).length > 28) {
            LogUtil.error(TAG, "notify failed as title is error");
            throw new WearKitException(5);
        }

        String text = notification.getText();
        if (StringUtil.isEmpty(text)
                || text.getBytes(Charset.forName("UTF-8")).length > 400) {
            LogUtil.error(TAG, "notify failed as text is error");
            throw new WearKitException(5);
        }

        NotificationTemplate notificationTemplate =
                NotificationTemplate.getTemplateForTemplateId(notification.getTemplateId());
        HashMap<Integer, String> buttonContents = notification.getButtonContents();
        if (notificationTemplate == null) {
            LogUtil.error(TAG, "notify failed as notificationTemplate is error");
            throw new WearKitException(5);
        }
        // 模板序号决定需要校验的按钮个数
        switch (notificationTemplate.ordinal()) {
            // Example: ordinal 2 checks keys 51 and 52 only, so any further entries in
            // buttonContents are ignored. Ordinals above 3 fail with code 5.
            case 0:
                break;
            case 1:
                checkButtonContent(buttonContents, 51);
                break;
            case 2:
                checkButtonContent(buttonContents, 51);
                checkButtonContent(buttonContents, 52);
                break;
            case 3:
                checkButtonContent(buttonContents, 51);
                checkButtonContent(buttonContents, 52);
                checkButtonContent(buttonContents, 53);
                break;
            default:
                LogUtil.error(TAG, "notify failed as notificationTemplate type is error");
                throw new WearKitException(5);
        }
    }

    /**
     * Unlike the other fields, a button label is limited by String.length() to 12 UTF-16 chars
     * rather than bytes. A null map, a missing key or an empty label also fails with code 5.
     */
    public final void checkButtonContent(HashMap<Integer, String> buttonContents, int button) {
        if (buttonContents == null) {
            LogUtil.error(TAG, "notify failed as buttonContents is null");
            throw new WearKitException(5);
        }
        if (!buttonContents.containsKey(button)) {
            LogUtil.error(TAG, "notify failed as buttonContents do not contains key");
            throw new WearKitException(5);
        }
        String buttonContent = buttonContents.get(button);
        if (StringUtil.isEmpty(buttonContent) || buttonContent.length() > 12) {
            LogUtil.error(TAG, "notify failed as buttonContent is error");
            throw new WearKitException(5);
        }
    }
}

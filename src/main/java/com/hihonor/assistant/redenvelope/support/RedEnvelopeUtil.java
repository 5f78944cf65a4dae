/*
 * Helpers for the red-envelope feature that read device state (notification-listener access,
 * do-not-disturb and ringer mode, the channel's sound, locale, split-screen support), open screens
 * through PendingIntents, intents or deep links, and post dismissal events on the app event bus.
 * Two methods talk to the awareness service asynchronously. queryUIAgentSupport sends a one-off
 * snapshot request and reports a boolean to the caller's listener. registerUiAgentFence works out
 * which of two tasks still need running, stores that combination through setUiAgentTask, and then
 * replaces the fence registered under a fixed key. The resulting fence events go to the caller,
 * who can test them with isUIAgentTaskFinish.
 */
package com.hihonor.assistant.redenvelope.support;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.eventbus.NotificationMsgEvent;
import com.hihonor.assistant.floatball.view.floatball.FloatBallLifeCycle;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.redenvelope.activity.RedEnvelopeSettingActivity;
import com.hihonor.assistant.redenvelope.businsess.RedEnvelopeManager;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SwitchDataManager;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.AwarenessSnapshot;
import com.hihonor.awareness.client.serviceInterface.FenceEvent;
import com.hihonor.awareness.client.serviceInterface.FenceEventListener;
import com.hihonor.awareness.client.serviceInterface.SnapshotResponse;
import com.hihonor.awareness.client.serviceInterface.SnapshotRspListener;
import com.hihonor.awareness.client.serviceInterface.WorkingEvent;
import com.hihonor.awareness.client.serviceInterface.WorkingEventListener;
import com.hihonor.voicekit.ids.utils.LogUtils;

import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * util工具类
 *
 */
public class RedEnvelopeUtil {

    public static final String TAG = "RedEnvelopeUtil";

    /**
     * Compared with the locale's lower-cased language code in isSimpleChineseLanguage.
     */
    public static final String CHINESE_LANGUAGE = "zh";

    /**
     * 判断通知使用权是否开启
     *
     * @param context 上下文
     * @param packageName 包名
     * @return 是否获取到通知权限
     */
    public static boolean isNotificationListenerEnabled(Context context, String packageName) {
        // Gets the packages that currently hold notification-listener access and logs the whole
        // set. A package counts as enabled only on an exact name match.
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        LogUtil.info(TAG, packageNames.toString());
        return packageNames.contains(packageName);
    }

    /**
     * 是否为支持SIM卡的设备
     *
     * @return 是否为支持SIM卡的设备
     */
    public static boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice();
    }


    /**
     * 发送通知悬浮球以eventbus形式发送给红包中心消失消息
     *
     * @param id 获取通知id
     * @param floatBallLifeCycle 消失生命周期
     */
    public static void sendDismissFloatMessage(String id, FloatBallLifeCycle floatBallLifeCycle) {
        EventBusInstance eventBusInstance = EventBusInstance.getInstance();
        // The event carries the "disappear" action, the fixed type value 4 and the given id. It is
        // tagged with the redEnvelope business name and the supplied life cycle before it is
        // posted.
        FloatBallMsgEvent event = new FloatBallMsgEvent("disappear", 4, id);
        event.setBusiness(RedEnvelopeConstant.BUSINESS_NAME);
        event.setLifeCycle(floatBallLifeCycle);
        eventBusInstance.post(event);
    }

    /**
     * 以eventbus形式发送通知消失消息
     *
     * @param notifyId 通知id
     */
    public static void sendDismissNotifyMessage(String notifyId) {
        // Only when the cache holds an entry for notifyId is its action set to "disappear" and
        // posted inside a NotificationMsgEvent. An unknown id posts nothing.
        BrainDataCacheManager.getInstance().get(notifyId).ifPresent(info -> {
            info.setAction("disappear");
            NotificationMsgEvent notificationMsgEvent = new NotificationMsgEvent(info);
            EventBusInstance.getInstance().post(notificationMsgEvent);
        });
    }

    /**
     * 跳转app或者uri落地页
     */
    public static void jumpToApp() {
        // The PendingIntent must already have been stored on RedEnvelopeManager. If none is there,
        // this logs and returns without launching anything.
        PendingIntent pendingIntent = RedEnvelopeManager.getInstance().getPendingIntent();
        if (pendingIntent == null) {
            LogUtil.error("RedEnvelopeUtil", "pendingIntent null");
            return;
        }
        try {
            // From Android 14 (API 34) on, a PendingIntent sent by the app only starts an activity
            // from the background if the sender opts in through ActivityOptions. The bundle built
            // here carries MODE_BACKGROUND_ACTIVITY_START_ALLOWED.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ActivityOptions activityOptions = ActivityOptions.makeBasic();
                activityOptions.setPendingIntentBackgroundActivityStartMode(
                        ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
                // Arguments in order: the context, result code 0, no fill-in intent, no finish
                // callback, no handler, no required permission, and the options bundle that grants
                // the background start.
                pendingIntent.send(
                        ContextUtils.getContext(),
                        0,
                        null,
                        null,
                        null,
                        null,
                        activityOptions.toBundle());
            } else {
                pendingIntent.send();
            }
        } catch (Exception e) {
            LogUtil.error("RedEnvelopeUtil", "pendingIntent call failed");
        }
    }

    /**
     * 跳转红包设置界面
     *
     */
    public static void jumpToSetting() {
        LogUtil.info(TAG, "is here going");

        // Wraps an explicit intent for RedEnvelopeSettingActivity in an immutable PendingIntent
        // with request code 0. FLAG_UPDATE_CURRENT reuses a matching PendingIntent that already
        // exists instead of creating a second one.
        Intent intent = new Intent(ContextUtils.getContext(), RedEnvelopeSettingActivity.class);
        PendingIntent settingIntent =
                PendingIntent.getActivity(
                        ContextUtils.getContext(),
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (settingIntent == null) {
            LogUtil.error("RedEnvelopeUtil", "pendingIntent null");
            return;
        }
        try {
            settingIntent.send();
        } catch (Exception e) {
            LogUtil.error("RedEnvelopeUtil", "pendingIntent call failed");
        }
    }

    /**
     * 未设置通知提示音
     *
     * @return 通知渠道不存在或未设置提示音时为true
     */
    public static boolean notSetUpRing() {
        Context context = ContextUtils.getContext();
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Looks the channel up by CHANNELID_RED_ENVELOPE. A missing channel, because it was never
        // created or was deleted, counts as having no ring set.
        NotificationChannel notificationChannel =
                notificationManager.getNotificationChannel(RedEnvelopeConstant.CHANNELID_RED_ENVELOPE);
        if (notificationChannel == null) {
            LogUtil.info(TAG, "notificationChannel is null");
            return true;
        }

        // A null sound means the channel plays nothing. Any non-null Uri, including the system
        // default, counts as a ring being set and gives false.
        Uri currentUri = notificationChannel.getSound();
        if (currentUri == null) {
            LogUtil.info(TAG, "currentUri is null");
            return true;
        }
        return false;
    }

    /**
     * 判断是否为静音状态
     *
     * @return 静音状态
     */
    public static boolean isSilentMode() {
        NotificationManager notificationManager =
                ContextUtils.getContext().getSystemService(NotificationManager.class);
        AudioManager audioManager =
                (AudioManager) ContextUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
        boolean result = false;
        if (notificationManager != null && audioManager != null) {
            // Any interruption filter other than INTERRUPTION_FILTER_ALL counts as silenced, so
            // priority-only, alarms-only and none all qualify. The ringer counts only in
            // RINGER_MODE_SILENT, so vibrate is not silent. Example: filter ALL with ringer
            // VIBRATE gives false; filter PRIORITY with ringer NORMAL gives true.
            boolean interruptionFilterUnused =
                    notificationManager.getCurrentInterruptionFilter()
                            != NotificationManager.INTERRUPTION_FILTER_ALL;
            boolean mueRingUnUse = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
            LogUtil.info(TAG, "interrupt " + interruptionFilterUnused + " notification " + mueRingUnUse);
            result = interruptionFilterUnused || mueRingUnUse;
            return result;
        } else {
            // If either system service is unavailable, the device is reported as not silent.
            LogUtil.info(TAG, "manager is null");
            return false;
        }
    }

    /**
     * 查询是否支持UIAgent能力,多任务试验环境可判断执行任务一和执行任务二能否走UIAgent能力
     *
     * @param snapshotRspListener 实时服务结果回调
     */
    public static void queryUIAgentSupport(RedEnvelopeConstant.SnapshotRspListener snapshotRspListener) {
        // A null listener returns before any request is built, so the service is never queried.
        if (snapshotRspListener == null) {
            LogUtil.info(TAG, "queryUIAgentSupport snapshotRspListener is null return");
            return;
        }
        LogUtil.info(TAG, "queryUIAgentSupport start");

        Context context = ContextUtils.getContext();
        Bundle bundle = new Bundle();
        bundle.putString("QueryUIAgentSupport", "queryByBrain");
        bundle.putString("UIAgentIntent", "LuckmoneyNotify");
        bundle.putString("entryApp", "com.android.settings");
        // The request goes out under REDENVELOPE_QUERY_UIAGENT_SUPPORT_KEY as a
        // "UiAgentSlotsSnapshot" snapshot, with the bundle's string parameters as its input.
        AwarenessSnapshot awarenessSnapshot = AwarenessSnapshot.build(
                RedEnvelopeConstant.REDENVELOPE_QUERY_UIAGENT_SUPPORT_KEY,
                "UiAgentSlotsSnapshot",
                bundle);

        AwarenessRequest awarenessRequest = AwarenessRequest.Builder.getSnapshot(awarenessSnapshot,
                new SnapshotRspListener.Stub(){
                    // The caller's listener is called only when the response content holds a
                    // String "supportResult". If the response, its content or the key is missing,
                    // or the value is not a String, the failure is logged and the listener never
                    // hears back.
                    @Override
                    public void onReceive(SnapshotResponse snapshotResponse) {
                        if (snapshotResponse == null) {
                            LogUtil.error(TAG, "snapshotResponse is null");
                            return;
                        }
                        BaseBundle extra = snapshotResponse.getContent();
                        if (extra == null) {
                            LogUtil.error(TAG, "extra is null");
                            return;
                        }
                        Object supportResultObj = extra.get("supportResult");
                        if (supportResultObj == null) {
                            LogUtil.error(TAG, "extra is null");
                            return;
                        }
                        if (supportResultObj instanceof String) {
                            String supportResult = (String) supportResultObj;
                            LogUtil.info(TAG, "supportResult：%s", supportResult);
                            // Case-sensitive exact match on "TRUE": a value of "true" or "yes"
                            // reports false.
                            if (RedEnvelopeConstant.SUPPORT_RESULT.equals(supportResult)) {
                                snapshotRspListener.onReceive(true);
                            } else {
                                snapshotRspListener.onReceive(false);
                            }
                        }
                    }
                }).build(context);
        // The call returns straight away; the answer arrives later through the stub above.
        AwarenessClient.getInstance(context).dispatchRequest(awarenessRequest);
    }

    /**
     * 注册Fence
     *
     * @param fenceEventListener 多任务结果回调
     */
    public static void registerUiAgentFence(RedEnvelopeConstant.FenceEventListener fenceEventListener) {
        // With a null listener, no task combination is stored and no fence is removed or added.
        if (fenceEventListener == null) {
            LogUtil.info(TAG, "queryUIAgentSupport fenceEventListener is null return");
            return;
        }
        LogUtil.info(TAG, "registerUiAgentFence start");
        Context context = ContextUtils.getContext();
        JSONObject jsonObject = new JSONObject();
        // 以通知使用权权限为执行任务1，以总开关为执行任务2
        try {
            // Task one is "execute" when the given package lacks notification-listener access, and
            // task two is "execute" when the main switch is off; otherwise each is "donExecute".
            // Example: access granted and switch off gives taskOne donExecute and taskTwo execute,
            // which setUiAgentTask stores as "1".
            boolean isNotificationGranted = RedEnvelopeUtil.isNotificationListenerEnabled(
                    context, "com.hihonor.awareness");
            boolean isYoyoRedEnvelopeOpen = isYoYoRedEnvelopeSwitchOpen();
            String UIAgentTaskOne = isNotificationGranted ? "donExecute" : "execute";
            String UIAgentTaskTwo = isYoyoRedEnvelopeOpen ? "donExecute" : "execute";
            jsonObject.put("taskOne", UIAgentTaskOne);
            jsonObject.put("taskTwo", UIAgentTaskTwo);
            // The combination is stored before the fence is registered. A JSONException from
            // either put skips both the store and the registration.
            setUiAgentTask(UIAgentTaskOne, UIAgentTaskTwo);
        } catch (JSONException e) {
            LogUtil.error(TAG, "registerUiAgentFence fail JSONException");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("UIAgentIntent", "LuckmoneyNotify");
        bundle.putString("entryApp", "com.android.settings");
        // The slots travel as JSON text, for example {"taskOne":"execute","taskTwo":"execute"}
        // when both tasks are pending.
        bundle.putString("slots", String.valueOf(jsonObject));
        AwarenessFence awarenessFence = AwarenessFence.build(
                RedEnvelopeConstant.REDENVELOPE_REGISTER_UIAGENT_FENCE_KEY,
                "UiAgentFence",
                bundle,
                null,
                null
        );

        // The registration request is only built here. Its stub drops null events and forwards
        // every other FenceEvent unchanged to the caller's listener.
        AwarenessRequest registAwarenessRequest = AwarenessRequest.Builder.addFence(awarenessFence,
                new FenceEventListener.Stub() {
                    @Override
                    public void onEvent(FenceEvent fenceEvent) {
                        if (fenceEvent == null) {
                            LogUtil.error(TAG, "registerUiAgentFence fenceEvent is null");
                            return;
                        }
                        fenceEventListener.onEvent(fenceEvent);
                    }
                }).build(context);
        // 先移除旧的fence，移除完成后再注册新的fence
        AwarenessRequest removeAwarenessRequest =
                AwarenessRequest.Builder.rmvFence(RedEnvelopeConstant.REDENVELOPE_REGISTER_UIAGENT_FENCE_KEY).build(context);
        // Registration is sent from the removal's result callback, whatever code it reports, so
        // adding the new fence always follows the removal of the old one. If this callback never
        // fires, the new fence is not registered.
        removeAwarenessRequest.setWorkingEventListener(new WorkingEventListener.Stub() {
            @Override
            public void onResult(WorkingEvent workingEvent) {
                LogUtil.info(TAG, workingEvent.getKey() + " " + workingEvent.getCode());
                AwarenessClient.getInstance(context).dispatchRequest(registAwarenessRequest);
            }
        });
        // Only the removal is sent here; it starts the remove-then-add chain.
        AwarenessClient.getInstance(context).dispatchRequest(removeAwarenessRequest);
    }


    /**
     * 检查红包中心状态
     *
     * @return 是否开启
     */
    public static boolean isYoYoRedEnvelopeSwitchOpen() {
        // Reads YOYO_RED_ENVELOPE_SWITCH through querySwitchState and logs the result.
        // registerUiAgentFence uses this to decide task two.
        boolean isYoYoRedEnvelopeOpen =
                querySwitchState(RedEnvelopeConstant.YOYO_RED_ENVELOPE_SWITCH);
        LogUtil.info(TAG, "isYoYoRedEnvelopeSwitchOpen：%s", isYoYoRedEnvelopeOpen);
        return isYoYoRedEnvelopeOpen;
    }

    /**
     * 查询红包开关是否开启
     *
     * @param redEnvelopeSwitchName 开关名称
     * @see RedEnvelopeConstant#FLOATWINDOW_REMIND_RED_SWICTH
     * @see RedEnvelopeConstant#HEADSET_REMIND_RED_ENVELOPE_SWITCH
     * @see RedEnvelopeConstant#YOYO_RED_ENVELOPE_SWITCH
     * @return 是否开启红包开关
     */
    public static boolean querySwitchState(String redEnvelopeSwitchName) {
        // Each call asks the SwitchDataManager singleton for the named switch; nothing is cached
        // here.
        SwitchDataManager switchDataManager = SwitchDataManager.getInstance();
        return switchDataManager.querySwitchState(redEnvelopeSwitchName);
    }

    /**
     * 打开权限设置界面
     *
     * @param fromWhere 从哪个界面打开
     */
    public static void openNotificationListenSettings(Activity fromWhere) {
        // fromWhere must be non-null. Starting from the given activity means no NEW_TASK flag is
        // needed. Only ActivityNotFoundException is caught, for devices that lack this settings
        // screen.
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            fromWhere.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "openNotificationListenSettings fail");
        }
    }

    /**
     * 前往通知权限界面
     *
     */
    public static void jumpToNotificationPermission() {
        LogUtils.info(TAG, "jumpToNotificationPermission");
        // Builds a deep link from a fixed scheme and authority with the /guide path, and hands its
        // string form to AppJumpUtil.
        Uri uri = new Uri.Builder()
                .scheme("redenvelop")
                .authority("com.hihonor.redenvelop")
                .path("/guide")
                .build();
        AppJumpUtil.jumpAppByDeepLink(uri.toString());
    }

    /**
     * 判断uiAgent结果是否完成任务
     *
     * @param fenceEvent fence回调
     * @return 是否完成任务
     */
    public static boolean isUIAgentTaskFinish(FenceEvent fenceEvent) {
        // fenceEvent must be non-null; only its extras are checked for null. The result is true
        // only for a String "UIAgentStepName" exactly equal to "UIAgent_Task_finish". Missing
        // extras, a missing key, a non-String value or any other step name all give false.
        BaseBundle extra = fenceEvent.getExtras();
        if (extra == null) {
            LogUtil.error(TAG, "isUIAgentTaskFinish extra is null");
            return false;
        }
        Object UIAgentStepNameObj = extra.get("UIAgentStepName");
        if (UIAgentStepNameObj == null) {
            LogUtil.error(TAG, "isUIAgentTaskFinish UIAgentStepNameObj is null");
            return false;
        }
        if (!(UIAgentStepNameObj instanceof String)) {
            return false;
        }
        String UIAgentStepName = (String) UIAgentStepNameObj;
        if ("UIAgent_Task_finish".equals(UIAgentStepName)) {
            LogUtil.info(TAG, "isUIAgentTaskFinish true");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 跳转到桌面
     *
     * @param context 上下文
     */
    public static void backToLauncher(Activity context) {
        // A null activity returns without starting anything.
        if (context == null) {
            LogUtil.error(TAG, "backToLauncher activity is null");
            return;
        }
        Intent intent = new Intent();
        // Targets a fixed launcher component explicitly. NEW_TASK starts it in its own task rather
        // than in the caller's.
        intent.setComponent(new ComponentName(
                "com.hihonor.android.launcher", "com.hihonor.android.launcher.unihome.UniHomeLauncher"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        LogUtil.info(TAG, "backToLauncher");
    }

    /**
     * 在mmkv上保存本次需要查询的多任务组合
     *
     * @param taskOne 任务1是否走uiAgent
     * @param taskTwo 任务2是否走uiAgent
     */
    public static void setUiAgentTask(String taskOne, String taskTwo) {
        // Mapping: (donExecute, execute) gives "1", (execute, donExecute) gives "2", and (execute,
        // execute) gives "3". Any other pair, including both donExecute, leaves task at its
        // initial value, and that value is still written, replacing the stored combination.
        String task = "";
        if ("donExecute".equals(taskOne) && "execute".equals(taskTwo)) {
            task = RedEnvelopeConstant.UiAgentTask.UIAGENT_TASK_ONE;
        } else if ("execute".equals(taskOne) && "donExecute".equals(taskTwo)) {
            task = RedEnvelopeConstant.UiAgentTask.UIAGENT_TASK_TWO;
        } else if ("execute".equals(taskOne) && "execute".equals(taskTwo)) {
            task = RedEnvelopeConstant.UiAgentTask.UIAGENT_TASK_THREE;
        }
        LogUtil.info(TAG, "setUiAgentTask taskOne：%s, taskTwo：%s", taskOne, taskTwo);
        // Written under KEY_MMKV_UIAGENT_TASK through the RedEnvelopeMmkvManager singleton.
        RedEnvelopeMmkvManager.getInstance().encode(RedEnvelopeConstant.KEY_MMKV_UIAGENT_TASK, task);
    }


    /**
     * 弹窗根据是否支持分屏，决定弹窗样式和跳转
     *
     * @return 是否支持分屏
     */
    public static boolean isSupportSplit() {
        // True if any one holds: foldable, split-capable display or flip device. Later checks are
        // skipped once one is true.
        return CommonLibTools.isSupportFold()
                || CommonLibTools.isDisplaySupportSplit()
                || CommonLibTools.isHonorFlipDevice();
    }


    /**
     * 判断当前设备系统是否为简体中文语言环境
     *
     * @return {@code true} 为简体中文，{@code false} 为其他语言环境
     */
    public static boolean isSimpleChineseLanguage() {
        // Only the first locale in the user's preferred list is considered; later fallback
        // languages are ignored.
        Locale locale = LocaleList.getDefault().get(0);
        if (locale == null) {
            LogUtil.warn(TAG, "locale is null!");
            return false;
        }
        // Lower-casing with Locale.ENGLISH keeps the result independent of the device locale's
        // case rules, such as the Turkish dotless i.
        String languageType = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        String script = locale.getScript().toLowerCase(Locale.ENGLISH);
        LogUtil.warn(TAG, "languageType: " + languageType + ", script: " + script);
        boolean result = false;
        // Both checks are needed because the "zh" language code alone does not tell Simplified
        // from Traditional. zh-Hans-CN gives true and zh-Hant-TW gives false. A locale with no
        // script subtag, such as zh-CN, also gives false.
        if (CHINESE_LANGUAGE.equals(languageType)
                && script.contains("hans")) {
            result = true;
        }
        return result;
    }

}

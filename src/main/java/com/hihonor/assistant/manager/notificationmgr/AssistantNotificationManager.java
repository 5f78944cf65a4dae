/*
 * Shows and cancels assistant notifications, and passes user clicks and swipes on them to their
 * creators, all driven by EventBus events that carry brain data. A display event must pass the app
 * notification switch and a per-business switch check; sendNotification then picks a plugin
 * creator or a factory creator, builds the notification and posts it with the businessId as tag
 * and a fixed id of 0. The businessId-to-id mapping is kept both in an in-memory map and in shared
 * preferences, so dismissNotification can still find notifications posted before the map was
 * rebuilt. Failure paths report codes: 101 notifications off, 102 no creator, 103 translation
 * float window on, 104 switch not open, 105 switch query failed, 106 channel blocked.
 */
package com.hihonor.assistant.manager.notificationmgr;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.BusinessSwitchEvent;
import com.hihonor.assistant.eventbus.NotificationClickEvent;
import com.hihonor.assistant.eventbus.NotificationMsgEvent;
import com.hihonor.assistant.eventbus.NotificationUserDeleteEvent;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.pdk.setting.utils.NotificationUtil;
import com.hihonor.assistant.report.BusinessReporterManager;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.support.NotificationReportUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.SwitchDataManager;
import com.hihonor.assistant.utils.TipHelper;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AssistantNotificationManager
 *
 */
public class AssistantNotificationManager {
    /**
     * 户外已开启常驻通知的id
     */
    public static final int OUTDOOR_OPENED_NOTIFICATION_ID = 666;

    /**
     * 户外待标记常驻通知的id
     */
    public static final int OUTDOOR_MARK_NOTIFICATION_ID = 667;

    /**
     * 户外待备注常驻通知的id
     */
    public static final int OUTDOOR_REMARK_NAV_NOTIFICATION_ID = 668;

    /**
     * 户外推荐常驻通知的id
     */
    public static final int OUTDOOR_RECOMMEND_NOTIFICATION_ID = 669;

    private static final String TAG = "AssistantNotificationManager";

    /**
     * Duration handed to TipHelper.startAcquire when the notification data asks to wake the
     * screen; VIBRATION_TIME plays the same role for startVibrate.
     */
    private static final long WAKE_SCREEN_TIME = 1000;

    private static final long VIBRATION_TIME = 1000;

    /**
     * Every notification this class posts uses id 0, and the businessId tag is what tells them
     * apart, so tag and id together identify one notification for notify and cancel.
     */
    private final int notificationId = 0;

    /**
     * In-memory record of businessIds that have a notification posted or being posted. It starts
     * empty on each construction and is refilled from shared preferences on send and dismiss. It
     * is a plain HashMap, used from the EventBus background threads.
     */
    private Map<String, Integer> notificationIdMap;

    private Context context;

    private NotificationManager notificationManager;

    private BrainDataCacheManager brainDataCacheManager;

    private NotificationCreatorFactory notificationCreatorFactory;

    /**
     * Debounces notification clicks; a click that preventShake rejects is dropped without any
     * handling or report.
     */
    private QuickClickPrevention mQuickClickPrevention = QuickClickPrevention.get();

    /**
     * init runs inside the constructor, so the notification manager and the creator factory are
     * ready before any event handler uses them.
     */
    public AssistantNotificationManager(Context context,
        BrainDataCacheManager brainDataCacheManager) {
        this.context = context;
        this.brainDataCacheManager = brainDataCacheManager;
        init();
    }

    private void init() {
        LogUtil.info(TAG, "AssistantNotificationManager init");
        notificationIdMap = new HashMap<>();
        notificationManager = context.getSystemService(NotificationManager.class);
        notificationCreatorFactory = NotificationCreatorFactory.getInstance();
        // The factory singleton is handed this object's NotificationManager each time an instance
        // is constructed.
        NotificationCreatorFactory.getInstance().init(notificationManager);
    }

    /**
     * Reached only after displayNotification's switch checks pass. The business is lower-cased for
     * the plugin lookup but passed unchanged to the factory.
     */
    private void sendNotification(BrainDataEntity brainData) {
        LogUtil.info(TAG, "sendNotification");
        String businessId = brainData.getBusinessId();
        String business = brainData.getBusiness();
        String type = brainData.getType();
        // 从sp中查询已记录的通知id
        int lastNotionId = SharePreferenceUtil.getInt(context,
            "common_service_sp", businessId,
            "service_process");
        LogUtil.info(TAG, "sendNotification lastNotionId is " + lastNotionId);
        //如果不为-1，表示已记录过通知id
        if (lastNotionId != -1) {
            // Any stored value other than -1 restores the map entry, always with the fixed id 0.
            notificationIdMap.put(businessId, notificationId);
        }

        // A plugin creator for the lower-cased business wins; the factory is asked by business and
        // type only when no plugin creator exists.
        NotificationCreatorInterface notificationCreator =
            PluginRequestProcessor.getInstance()
            .getPluginNotificationCreator(business.toLowerCase(), brainData)
            .orElseGet(() -> notificationCreatorFactory
                .getNotificationCreator(business, type).orElse(null));
        if (notificationCreator == null) {
            NotificationReportUtil.reportNotificationFail(brainData, "102");
            LogUtil.info(TAG, "sendNotification notificationCreator is null return");
            return;
        }
        // The entry is added as soon as a creator exists, before generation. A later dismiss will
        // therefore cancel tag businessId with id 0 even if generate returned nothing.
        notificationIdMap.computeIfAbsent(businessId, k -> notificationId);

        // Ongoing defaults to true when data is null or has no isOnGoing key.
        boolean isOnGoing = true;
        final JsonObject data = brainData.getData();
        if (data != null) {
            final JsonElement jsonElement = data.get("isOnGoing");
            if (jsonElement != null) {
                isOnGoing = jsonElement.getAsBoolean();
            }
        }

        notificationCreator.generate(businessId, brainData.getData(),
            brainData.getAppInfo(), isOnGoing, notificationId)
            .ifPresent(notification -> {
                String channelId = notification.getChannelId();
                // 渠道关闭
                if (!channelSwitch(channelId)) {
                    NotificationReportUtil.reportNotificationFail(brainData, "106");
                    LogUtil.info(TAG, "channel is close");
                    return;
                }

                NotificationReportUtil.reportNotificationShown(business, businessId);

                NotificationUtil.setNotificationSubAppName(notification);
                notificationManager.notify(businessId, notificationId, notification);
                startTip(brainData.getData(), channelId);

                LogUtil.info(TAG, "show notification business " + business + ",type " + type
                    + ",notification tag businessId " + businessId);
                // Stores 0 under the businessId key so the mapping outlives this object;
                // dismissNotification reads it back and deletes it.
                SharePreferenceUtil.putInt(context,
                    "common_service_sp", businessId, 0,
                    "service_process");
            });
    }

    /**
     * Wake and vibrate are independent flags that both default to false. Each fires for 1000 only
     * if data sets it true, and only while the app's notifications are enabled and the channel is
     * not blocked.
     */
    private void startTip(JsonObject data, String channelId) {
        if (data == null) {
            LogUtil.info(TAG, "startTip data is null");
            return;
        }
        // 通知开关和震动开关独立
        // 通知开关
        if (!notificationManager.areNotificationsEnabled()) {
            LogUtil.info(TAG, "startTip notification switch is off");
            return;
        }
        // 渠道关闭
        if (!channelSwitch(channelId)) {
            LogUtil.info(TAG, "startTip channel is close");
            return;
        }
        JsonElement isVibration = data.get("isVibration");
        JsonElement isWakeScreen = data.get("isWakeScreen");
        boolean wakeScreen = false;
        boolean vibration = false;
        if (isVibration != null) {
            vibration = isVibration.getAsBoolean();
        }
        if (isWakeScreen != null) {
            wakeScreen = isWakeScreen.getAsBoolean();
        }
        if (wakeScreen) {
            LogUtil.info(TAG, "startTip startAcquire");
            TipHelper.startAcquire(WAKE_SCREEN_TIME);
        }
        if (vibration) {
            LogUtil.info(TAG, "startTip startVibrate");
            TipHelper.startVibrate(VIBRATION_TIME);
        }
    }

    /**
     * Returns false only for IMPORTANCE_NONE, the importance of a channel the user has blocked;
     * every other importance counts as open.
     */
    private boolean channelSwitch(String channelId) {
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        LogUtil.info(TAG, "channel " + channel.getImportance());
        if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
            LogUtil.info(TAG, "channelSwitch channel is close");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Removes the businessId from both the map and shared preferences and cancels tag businessId
     * with its recorded id. When no tracked notification remains and no outdoor notification is
     * active, it also clears all of this app's notifications with cancelAll.
     */
    private void dismissNotification(BrainDataEntity brainData) {
        String businessId = brainData.getBusinessId();
        // 从sp中查询已记录的通知id
        int currentId = SharePreferenceUtil.getInt(context,
            "common_service_sp",
            businessId, "service_process");
        LogUtil.info(TAG, "dismissNotification currentId is " + currentId);
        //如果不为-1，表示已记录过通知id
        if (currentId != -1) {
            // Unlike sendNotification, this uses the stored value itself as the id.
            notificationIdMap.put(businessId, currentId);
        }
        // Neither the map nor the preferences know this businessId, so there is nothing to cancel
        // and no disappear report is sent.
        if (!notificationIdMap.containsKey(businessId)) {
            LogUtil.info(TAG, "no notification of business " + businessId);
            return;
        }
        BusinessReporterManager.getInstance()
            .reportEventDisappeared(brainData, "screenLockCard");
        int notificationId = notificationIdMap.remove(businessId);
        LogUtil.info(TAG, "cancel notification " + notificationId + "of business "
            + businessId);
        notificationManager.cancel(businessId, notificationId);
        SharePreferenceUtil.cleanDataByKey(context,
            "common_service_sp", businessId);
        // Example: when the last tracked business is dismissed while id 668 is still active, the
        // other notifications stay. With no outdoor id active, cancelAll also clears any untracked
        // leftovers.
        if (notificationIdMap.size() < 1 && !isStatusBarHasOutdoorNotification()) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Returns true at the first active notification of this app whose id is one of the four
     * outdoor constants; tags are not checked.
     */
    private boolean isStatusBarHasOutdoorNotification() {
        boolean result = false;
        StatusBarNotification[] activeNotifications =
            notificationManager.getActiveNotifications();
        for (StatusBarNotification activeNotification : activeNotifications) {
            if (activeNotification.getId() == OUTDOOR_OPENED_NOTIFICATION_ID
                || activeNotification.getId() == OUTDOOR_MARK_NOTIFICATION_ID
                || activeNotification.getId() == OUTDOOR_REMARK_NAV_NOTIFICATION_ID
                || activeNotification.getId() == OUTDOOR_RECOMMEND_NOTIFICATION_ID) {
                result = true;
                LogUtil.info(TAG, "has outdoor notification in StatusBar");
                break;
            }
        }
        return result;
    }

    /**
     * 处理通知显示消息
     *
     * @param event NotificationMsgEvent
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNotificationMessage(NotificationMsgEvent event) {
        LogUtil.info(TAG, "receive msg");
        BrainDataEntity brainData = event.getBrainData();
        // Only display and disappear lead to any action; other actions are just logged.
        String action = brainData.getAction();
        if ("display".equals(action)) {
            // Sent before any switch check, so it counts display requests, including those that
            // later fail.
            NotificationReportUtil.reportNotificationShowData(brainData.getBusiness(),
                brainData.getBusinessId());
            displayNotification(brainData);
        } else if ("disappear".equals(action)) {
            dismissNotification(brainData);
        } else {
            LogUtil.info(TAG, "unexpected action:" + action);
        }
    }

    /**
     * Translation is gated by a local float-window switch lookup. Every other business is gated by
     * an asynchronous query through the dispatcher, and sendNotification runs only when that query
     * answers open.
     */
    private void displayNotification(BrainDataEntity brainData) {
        // 判读通知开关是否开启
        if (!notificationManager.areNotificationsEnabled()) {
            NotificationReportUtil.reportNotificationFail(brainData, "101");
            LogUtil.info(TAG, "displayNotification switch is off return");
            return;
        }

        // 在场景中这里需要做能力开关判读，按照能力开关判读展示还是其他方式
        String business = brainData.getBusiness();
        // 翻译
        if ("translation".equals(business)) {
            // For translation, an open float-window switch skips the notification and reports code
            // 103.
            if (isBusinessSwitchOpen(business, "floatwindow")) {
                LogUtil.info(TAG,
                    business + " switch is open, not need" + " to show recommend notification");
                NotificationReportUtil.reportNotificationFail(brainData, "103");
                return;
            }
            BusinessReporterManager.getInstance().reportEventDisplay(brainData,
                "screenLockCard");
            sendNotification(brainData);
        } else {
            // 通知
            JsonObject object = new JsonObject();
            // The route carries requestParams as compact JSON, e.g.
            // {"business":"x","type":"notification"} for business x.
            object.addProperty("business", business);
            object.addProperty("type", "notification");
            String scene = "AssistantRoute://SettingRoute/querySwitchByBusiness?requestParams="
                + object.toString();
            Dispatcher.getInstance().dispatch(ContextUtils.getContext(), scene,
                new IModuleDispatcherCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.debug(TAG, "querySwitchByBusiness onSuccess result: "
                            + result);
                        // Only the exact string 1 counts as open; any other result, including
                        // null, reports 104.
                        if ("1".equals(result)) {
                            BusinessReporterManager.getInstance().reportEventDisplay(brainData,
                                "screenLockCard");
                            // sendNotification runs inside the callback, on whatever thread the
                            // dispatcher calls onSuccess on.
                            sendNotification(brainData);
                        } else {
                            NotificationReportUtil.reportNotificationFail(brainData, "104");
                        }
                    }

                    @Override
                    public void onFail(String callbackErrorInfo) {
                        NotificationReportUtil.reportNotificationFail(brainData, "105");
                    }
                });
        }
    }

    private boolean isBusinessSwitchOpen(String business, String businessType) {
        // businessType is passed first and business second.
        boolean isOpen = SwitchDataManager.getInstance().queryOtherSwitch(businessType, business);
        LogUtil.info(TAG, "isHeadsetSwitchOpen state is " + isOpen);
        return isOpen;
    }

    /**
     * 处理通知点击消息
     *
     * @param event NotificationClickEvent
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNotificationClickEvent(NotificationClickEvent event) {
        if (mQuickClickPrevention.preventShake()) {
            return;
        }
        LogUtil.debug(TAG, "handle notification click event");
        Intent intent = event.getIntent();
        String business = intent.getStringExtra("business");
        String type = intent.getStringExtra("type");
        // business is needed for both creator lookups below; type may be null and is passed
        // through as is.
        if (business == null) {
            LogUtil.info(TAG, "handle notification click event business is null");
            return;
        }
        LogUtil.debug(TAG, "receive click event: business " + business + ",type " + type);
        notificationCreatorFactory.getNotificationCreator(business, type)
            .ifPresent(notificationCreator -> {
                String businessId = event.getBusinessId();
                LogUtil.info(TAG, "receive click event: businessId " + businessId);
                // Translation clicks get an empty Optional instead of cached brain data.
                if ("translation".equals(business)) {
                    handleNotificationClickEvent(intent, notificationCreator, Optional.empty(),
                        business, businessId);
                } else {
                    handleNotificationClickEvent(intent, notificationCreator,
                        brainDataCacheManager.get(businessId), business, businessId);
                }
            });

        // This plugin lookup runs independently of the factory lookup above, so when both find a
        // creator the click is handled and reported by each. With no cached brain data, the plugin
        // lookup receives null.
        Optional<BrainDataEntity> brainDataEntityOptional =
            brainDataCacheManager.get(event.getBusinessId());
        PluginRequestProcessor.getInstance()
            .getPluginNotificationCreator(business.toLowerCase(),
                brainDataEntityOptional.orElse(null))
            .ifPresent(notificationCreator -> {
                handleNotificationClickEvent(intent, notificationCreator, brainDataEntityOptional,
                    business, event.getBusinessId());
            });
    }

    private void handleNotificationClickEvent(Intent intent,
        NotificationCreatorInterface notificationCreatorInterface,
        Optional<BrainDataEntity> brainDataEntity, String business, String businessId) {

        // The creator acts on the click first; the click report follows with business and
        // businessId.
        notificationCreatorInterface.handleNotificationClickEvent(brainDataEntity, intent);
        NotificationReportUtil.reportNotificationClick(business, businessId);

    }

    /**
     * 处理通知滑动移除事件
     *
     * @param event NotificationUserDeleteEvent
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNotificationUserDeleteEvent(NotificationUserDeleteEvent event) {
        // Uses the same two independent lookups as the click handler, but without debounce and
        // without the translation case: every creator found receives the cached brain data.
        LogUtil.debug(TAG, "onNotificationUserDeleteEvent");
        Intent intent = event.getIntent();
        String business = intent.getStringExtra("business");
        String type = intent.getStringExtra("type");
        if (business == null) {
            LogUtil.info(TAG, "onNotificationUserDeleteEvent business is null");
            return;
        }
        LogUtil.debug(TAG, "receive click event: business " + business + ",type " + type);
        notificationCreatorFactory.getNotificationCreator(business, type)
            .ifPresent(notificationCreator -> {
                String businessId = event.getBusinessId();
                LogUtil.info(TAG, "receive click event: businessId " + businessId);
                handleNotificationUserDelete(intent, notificationCreator,
                    brainDataCacheManager.get(businessId), business, businessId);
            });

        Optional<BrainDataEntity> optionalBrainData =
            brainDataCacheManager.get(event.getBusinessId());
        PluginRequestProcessor.getInstance()
            .getPluginNotificationCreator(business.toLowerCase(),
                optionalBrainData.orElse(null))
            .ifPresent(notificationCreator -> {
                handleNotificationUserDelete(intent, notificationCreator, optionalBrainData,
                    business, event.getBusinessId());
            });
    }

    private void handleNotificationUserDelete(Intent intent,
        NotificationCreatorInterface notificationCreatorInterface,
        Optional<BrainDataEntity> brainDataEntity, String business, String businessId) {

        // The creator handles the swipe first; the slide-remove report follows.
        notificationCreatorInterface.handleNotificationUserDeleteEvent(brainDataEntity, intent);
        NotificationReportUtil.reportNotificationSlideRemove(business, businessId);

    }

    /**
     * 处理主开关消失事件
     *
     * @param businessSwitchEvent BusinessSwitchEvent
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNotificationDisappearEvent(BusinessSwitchEvent businessSwitchEvent) {
        // Acts only on a notification-type switch set to state 0. It then cancels each tracked
        // notification whose cached brain data has the same business; businessIds with no cached
        // data stay in the map.
        LogUtil.debug(TAG, "onNotificationDisappearEvent");
        if (businessSwitchEvent == null) {
            return;
        }
        if (!"notification".equals(businessSwitchEvent.getType())) {
            return;
        }
        if (businessSwitchEvent.getState() != 0) {
            return;
        }
        Iterator<Map.Entry<String, Integer>> iterator = notificationIdMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Integer> next = iterator.next();
            String key = next.getKey();
            Integer value = next.getValue();
            brainDataCacheManager.get(key)
                .ifPresent(brainDataEntity -> {
                    if (brainDataEntity.getBusiness().equals(businessSwitchEvent.getBusiness())) {
                        LogUtil.debug(TAG, "onNotificationDisappearEvent,key: " + key
                            + ",business:" + businessSwitchEvent.getBusiness() + ",value: " + value);
                        // Removing through the iterator keeps the HashMap iteration valid; calling
                        // remove on the map here would make the next step throw
                        // ConcurrentModificationException.
                        iterator.remove();
                        notificationManager.cancel(key, value);
                    }
                });

        }
    }

}

/*
 * Base class for business handlers that receive batches of brain data or business-change entries,
 * pass each entry to a subclass hook and publish the results on the shared event bus. Notification
 * and float ball events are posted at once. Widget entries queued through sendAppWidgetMsg wait in
 * a per-instance buffer and go out as a single AppWidgetMsgEvent when the surrounding batch method
 * finishes. Locale and card apk update notices go straight to the brain messaging channel on a
 * per-business topic. Once BusinessServiceManager.regist registers an instance with the event bus,
 * business switch events reach the subclass through a background-thread subscriber.
 */
package com.hihonor.assistant.service;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.BusinessSwitchEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.eventbus.NotificationMsgEvent;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 业务处理抽象类，子类可以继承该类响应各个Event事件
 *
 */
public abstract class AbstractBusinessService {
    private static final String TAG = "AbstractBusinessService";

    private EventBusInstance eventBus = EventBusInstance.getInstance();

    /**
     * Widget entries collected during one batch; only sendAppWidgetMsg fills it, and both batch
     * methods empty it after posting its contents.
     */
    private List<BrainDataEntity> appWidgetMsgData = new ArrayList<>();

    /**
     * The business type fills the placeholder, so weather gives the topic
     * com.hihonor.assistant.weather_Data_Fetch.
     */
    private static final String BRAIN_TOPIC = "com.hihonor.assistant.%s_Data_Fetch";

    /**
     * 持久化缓存类
     */
    protected BrainDataCacheManager brainDataCacheManager;

    /**
     * 构造
     */
    public AbstractBusinessService(BrainDataCacheManager brainDataCacheManager) {
        this.brainDataCacheManager = brainDataCacheManager;
    }

    /**
     * 发布Notification消息
     *
     * @param brainData 智慧数据
     */
    public void sendNotificationMsg(BrainDataEntity brainData) {
        eventBus.post(new NotificationMsgEvent(brainData));
    }

    /**
     * 缓存AppWidget消息，处理完一批数据后统一发布
     *
     * @param brainData 智慧数据
     */
    public final void sendAppWidgetMsg(BrainDataEntity brainData) {
        // Nothing is posted here; the entry waits until handleBrainData(List) or
        // handleBusinessChangeData(List) flushes the buffer, so a call made outside those batches
        // stays queued until the next batch ends.
        appWidgetMsgData.add(brainData);
    }

    /**
     * 发布float ball消息
     *
     * @param msgEvent entity
     */
    public void sendFloatBallMsg(FloatBallMsgEvent msgEvent) {
        eventBus.post(msgEvent);
    }

    /**
     * 处理BusinessChangeMsg数据
     *
     * @param businessChangeMsgEntities 变化数据
     */
    public final void handleBusinessChangeData(List<BusinessChangeMsgEntity> businessChangeMsgEntities) {
        LogUtil.info(TAG, "handleBusinessChangeData in");
        // Each entry goes to the single-entity overload, which does nothing unless a subclass
        // overrides it; subclass code may queue widget entries while it runs.
        businessChangeMsgEntities.forEach(this::handleBusinessChangeData);
        if (!appWidgetMsgData.isEmpty()) {
            // The event gets its own copy, so clearing the buffer right after posting does not
            // empty the list the subscribers receive.
            List<BrainDataEntity> appWidgetMsgEvents = new ArrayList<>(appWidgetMsgData);
            eventBus.post(new AppWidgetMsgEvent(appWidgetMsgEvents));
            appWidgetMsgData.clear();
        }
    }

    /**
     * 处理语言改变消息通知到业务端
     *
     * @param businessType 业务
     * @param content 内容
     * @param action 操作
     */
    public final void sendLocaleChangeMsgToBrain(String businessType, String content, String action) {
        LogUtil.info(TAG, "sendLocaleMsgToBrain in");
        Map<String, Object> params = new HashMap<>();
        // The params map carries the action under the key content, while the content argument is
        // passed separately as the second argument to send.
        params.put("content", action);
        // Locale.ENGLISH keeps the topic text independent of the device language.
        String topic = String.format(Locale.ENGLISH, BRAIN_TOPIC, businessType);
        BrainMessageSender.getInstance().send(topic, content, params, null);
    }

    /**
     * 处理卡片apk更新消息通知到业务端
     *
     * @param businessType 业务
     * @param content 内容
     * @param action 操作
     */
    public final void sendCardApkUpdateMsgToBrain(String businessType, String content, String action) {
        LogUtil.info(TAG, "sendCardApkUpdateMsgToBrain in");
        Map<String, Object> params = new HashMap<>();
        params.put("content", action);
        String topic = String.format(Locale.ENGLISH, BRAIN_TOPIC, businessType);
        BrainMessageSender.getInstance().send(topic, content, params, null);
    }

    /**
     * 处理BrainData数据
     *
     * @param brainDataList 已根据type和business分组的智慧大数据数据集合
     */
    public final synchronized void handleBrainData(List<BrainDataEntity> brainDataList) {
        // The method is synchronized on this instance, so two brain data batches never interleave
        // their use of the widget buffer.
        for (BrainDataEntity item : brainDataList) {
            LogUtil.info(TAG, "handleBrainData action is " + item.getAction());
            handleBrainData(item);
        }
        if (!appWidgetMsgData.isEmpty()) {
            List<BrainDataEntity> appWidgetMsgEvents = new ArrayList<>(appWidgetMsgData);
            eventBus.post(new AppWidgetMsgEvent(appWidgetMsgEvents));
            appWidgetMsgData.clear();
        }
    }

    /**
     * 处理单条BrainData数据
     *
     * @param brainData 智慧数据
     */
    public abstract void handleBrainData(BrainDataEntity brainData);

    /**
     * 处理BusinessChangeMsg
     *
     * @param businessChangeMsgEntity 变化数据
     */
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsgEntity) {
    }

    /**
     * 业务开关
     *
     * @param event event
     */
    public void handleBusinessSwitchEvent(BusinessSwitchEvent event) {
    }

    /**
     * 处理业务开关的消息
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onBusinessSwitchEventMessage(BusinessSwitchEvent event) {
        // Runs on an event bus background thread and only forwards to the overridable hook, which
        // does nothing by default.
        handleBusinessSwitchEvent(event);
    }
}

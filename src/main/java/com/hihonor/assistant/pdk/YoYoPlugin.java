/*
 * Plugin contract for the assistant. Every hook is a default method that does nothing or returns
 * an empty value, so an implementing plugin overrides only what it supports. Most hooks have a
 * safe* wrapper that calls the hook, catches failures, logs the plugin's class name with the hook
 * name, and falls back to doing nothing or to Optional.empty(). onJsCardMsg and getPluginSwitchKey
 * have no wrapper. safeGetFeedbackCreator differs from the others in what it catches and how it
 * logs.
 */
package com.hihonor.assistant.pdk;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.feedback.FeedbackCreatorInterface;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

public interface YoYoPlugin extends IPlugin {
    /**
     * Every safe* wrapper logs under this shared tag, so failures from all plugins appear together
     * and are told apart by the class name in the message.
     */
    String TAG = "YoYoPlugin";

    /**
     * initAfterAgreeProtocol
     * <p>
     * 同意YOYO协议后，通知到各个插件进行初始化的接口
     */
    default void initAfterAgreeProtocol() {
    }

    /**
     * 安全等同意协议初始化
     *
     */
    default void safeInitAfterAgreeProtocol() {
        // Catches Throwable, not just Exception, so even an Error thrown during initialisation is
        // logged and swallowed. The caller cannot tell whether init succeeded.
        try {
            this.initAfterAgreeProtocol();
        } catch (Throwable e) {
            LogUtil.error(TAG, "PluginException:" + this.getClass().getCanonicalName() + " initAfterAgreeProtocol");
        }

    }

    /**
     * 大脑数据处理
     *
     * @param brainDataList 大脑数据
     */
    default void handleBrainData(List<BrainDataEntity> brainDataList) {
    }

    /**
     * 安全等大脑数据处理
     *
     * @param brainDataList 大脑数据
     */
    default void safeHandleBrainData(List<BrainDataEntity> brainDataList) {
        // A failure partway through the list is swallowed. Work the plugin finished before it
        // keeps its effects, and the rest is skipped without notice.
        try {
            this.handleBrainData(brainDataList);
        } catch (Throwable e) {
            LogUtil.error(TAG, "PluginException:" + this.getClass().getCanonicalName() + " handleBrainData");
        }

    }

    /**
     * handleBusinessChange
     * <p>
     * 业务变更列表处理
     *
     * @param businessChangeMsgEntities 变更列表
     */
    default void handleBusinessChange(List<BusinessChangeMsgEntity> businessChangeMsgEntities) {
    }

    /**
     * 安全等业务变更列表处理
     *
     * @param businessChangeMsgEntities 变更列表
     */
    default void safeHandleBusinessChange(List<BusinessChangeMsgEntity> businessChangeMsgEntities) {
        // Only the class name and hook name are logged; the caught Throwable itself and its
        // message are not written out.
        try {
            this.handleBusinessChange(businessChangeMsgEntities);
        } catch (Throwable e) {
            LogUtil.error(TAG, "PluginException:" + this.getClass().getCanonicalName() + " handleBusinessChange");
        }

    }

    /**
     * getAppWidget
     * <p>
     * 获取主屏AppWidget接口
     *
     * @param brainData 大脑数据
     * @return Optional<AssistantAppWidget>
     */
    default Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainData) {
        return Optional.empty();
    }

    /**
     * safeGetAppWidget
     *
     * @param brainDataEntity 大脑数据
     * @return Optional<AssistantAppWidget>
     */
    default Optional<AssistantAppWidget> safeGetAppWidget(BrainDataEntity brainDataEntity) {
        // Returning Optional.empty() on failure makes a crashing plugin look the same to the
        // caller as one that offers no widget.
        try {
            return this.getAppWidget(brainDataEntity);
        } catch (Throwable e) {
            LogUtil.error(TAG, "PluginException:" + this.getClass().getCanonicalName() + " getAppWidget");
            return Optional.empty();
        }
    }

    /**
     * getNotificationCreator
     * <p>
     * 获取通知创建接口
     *
     * @param brainData 大脑数据
     * @return Optional<NotificationCreatorInterface>
     */
    default Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity brainData) {
        return Optional.empty();
    }

    /**
     * 安全等获取通知创建接口
     *
     * @param brainData 大脑数据
     * @return Optional<NotificationCreatorInterface>
     */
    default Optional<NotificationCreatorInterface> safeGetNotificationCreator(BrainDataEntity brainData) {
        // A failing notification hook looks to the caller the same as a plugin with no
        // notification creator.
        try {
            return this.getNotificationCreator(brainData);
        } catch (Throwable e) {
            LogUtil.error(TAG, "PluginException:" + this.getClass().getCanonicalName() + " getNotificationCreator");
            return Optional.empty();
        }
    }

    /**
     * getEventReporter
     * <p>
     * 具体业务事件上报逻辑
     *
     * @return AbstractEventReporter
     */
    default Optional<AbstractBusinessEventReporter> getEventReporter() {
        return Optional.empty();
    }

    /**
     * 安全等具体业务事件上报逻辑
     *
     * @return AbstractEventReporter
     */
    default Optional<AbstractBusinessEventReporter> safeGetEventReporter() {
        // A throwing reporter hook is treated the same as a plugin that has no reporter.
        try {
            return this.getEventReporter();
        } catch (Throwable e) {
            LogUtil.error(TAG, "PluginException:" + this.getClass().getCanonicalName() + " getEventReporter");
            return Optional.empty();
        }
    }

    /**
     * getSettingProfileMsgReceiver
     * <p>
     * 设置档案消息接收处理器
     *
     * @return Optional<SettingProfileMsgReceiver>
     */
    default Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        return Optional.empty();
    }

    /**
     * 安全等设置档案消息接收处理器
     *
     * @return Optional<SettingProfileMsgReceiver>
     */
    default Optional<SettingProfileMsgReceiver> safeGetSettingProfileMsgReceiver() {
        // A throwing hook here is treated the same as a plugin that registers no profile receiver.
        try {
            return this.getSettingProfileMsgReceiver();
        } catch (Throwable e) {
            LogUtil.error(TAG, "PluginException:" + this.getClass().getCanonicalName() + " getSettingProfileMsgReceiver");
            return Optional.empty();
        }
    }

    /**
     * queryBusiness
     * <p>
     * 业务查询 同步查询，调用需要注意
     *
     * @param requestParams QueryParams
     * @param <T>           T
     */
    default <T> Optional<T> queryBusiness(PluginRequestParams<T> requestParams) {
        return Optional.empty();
    }


    /**
     * 安全等业务查询 同步查询，调用需要注意
     *
     * @param requestParams QueryParams
     * @param <T>           T
     */
    default <T> Optional<T> safeQueryBusiness(PluginRequestParams<T> requestParams) {
        // The query runs directly on the caller's thread, so a slow plugin blocks the caller. Only
        // thrown failures are turned into an empty result.
        try {
            return this.queryBusiness(requestParams);
        } catch (Throwable e) {
            LogUtil.error(TAG, "PluginException:" + this.getClass().getCanonicalName() + " queryBusiness");
            return Optional.empty();
        }
    }

    /**
     * 业务查询 异步查询，可在回调里处理返回结果
     *
     * @param requestParams   QueryParams
     * @param resultConsumer Consumer<T>
     * @param <T>            T
     */
    default <T> void queryBusinessAsync(PluginRequestParams<T> requestParams, Consumer<T> resultConsumer) {
    }

    /**
     * 安全等业务查询 异步查询，可在回调里处理返回结果
     *
     * @param requestParams   QueryParams
     * @param resultConsumer Consumer<T>
     * @param <T>            T
     */
    default <T> void safeQueryBusinessAsync(PluginRequestParams<T> requestParams, Consumer<T> resultConsumer) {
        try {
            // Only failures thrown before queryBusinessAsync returns are caught here. Anything
            // thrown after that, for example in a consumer called later, is outside this guard.
            this.queryBusinessAsync(requestParams, resultConsumer);
        } catch (Throwable e) {
            LogUtil.error(TAG, "PluginException:" + this.getClass().getCanonicalName() + " queryBusinessAsync");
        }

    }

    /**
     * 处理卡片的jsaction
     *
     * @param service service
     * @param action  action
     * @param extra   extra
     * @return Optional<Map < String, Object>>
     */
    default Optional<Map<String, Object>> onJsCardMsg(String service, String action, String extra) {
        // This hook has no safe wrapper, so an exception from an override reaches its caller
        // directly.
        return Optional.empty();
    }

    /**
     * getPluginSwitchRestorer
     * <p>使用此方法设置开关状态恢复类</p>
     *
     */
    default Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.empty();
    }

    /**
     * 安全等获取插件开关恢复对象
     *
     */
    default Optional<PluginSwitchRestorer> safeGetPluginSwitchRestorer() {
        try {
            // A failing restorer hook gives Optional.empty(), the same result as a plugin that has
            // no restorer.
            return this.getPluginSwitchRestorer();
        } catch (Throwable e) {
            LogUtil.error(TAG, "PluginException:" + this.getClass().getCanonicalName() + " getPluginSwitchRestorer");
            return Optional.empty();
        }
    }

    /**
     * getPluginSwitchKey
     * <p>
     * 使用getPluginSwitchRestorer方法设置开关状态恢复类getPluginSwitchKey方法失效
     *
     */
    @Deprecated
    default String getPluginSwitchKey() {
        // Returns an empty string rather than null, so callers can compare the key without a null
        // check.
        return "";
    }

    /**
     * 安全调用获取插件反馈对象
     *
     */
    default Optional<FeedbackCreatorInterface> safeGetFeedbackCreator() {
        // This wrapper catches only Exception, so an Error from getFeedbackCreator still
        // propagates. It logs at info level with the exception message.
        try {
            return this.getFeedbackCreator();
        } catch (Exception e) {
            LogUtil.info(TAG, "safeGetFeedbackCreator is error " + e.getMessage());
            return Optional.empty();
        }
    }

    /**
     * 获取插件反馈对象
     *
     */
    default Optional<FeedbackCreatorInterface> getFeedbackCreator() {
        return Optional.empty();
    }
}

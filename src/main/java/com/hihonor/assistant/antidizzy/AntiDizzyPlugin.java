/*
 * Adapts the motion-sickness business to the host plugin interface. The constructor registers the
 * "antidizzy" business as sensitive with the config manager. Brain-data and business-change lists
 * are logged and passed to a single AntiDizzyService built over the shared brain-data cache. Every
 * other hook (widget, event reporter, switch restorer, profile receiver, notification creator,
 * query) returns an empty Optional, so the host gets nothing from this plugin through them.
 */
package com.hihonor.assistant.antidizzy;

import com.hihonor.assistant.antidizzy.business.AntiDizzyService;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.List;
import java.util.Optional;

/**
 * 晕车模式插件主类
 * 1、负责注册插件到YoYo
 * 2、成员方法是接口的实现类
 */
public class AntiDizzyPlugin implements YoYoPlugin {
    public static final String TAG = "AntiDizzyPlugin";
    /**
     * One service per plugin object. PluginEntry caches the plugin, so successive brain-data
     * deliveries share this service's event queue and processing flag.
     */
    public final AntiDizzyService antiDizzyService =
        new AntiDizzyService(BrainDataCacheManager.getInstance());

    /**
     * 构造函数
     */
    public AntiDizzyPlugin() {
        // The key "antidizzy" is the same string used in the @BusinessAnnotation on
        // AntiDizzyService. It is registered on every construction.
        YoYoConfigManager.getInstance().registerSensitiveBusiness("antidizzy", true);
    }

    /**
     * 处理大脑数据
     *
     * @param dataList 需要处理的脑数据
     */
    @Override
    public void handleBrainData(List<BrainDataEntity> dataList) {
        LogUtil.info(TAG, "handleBrainData");
        // The list overload comes from AbstractBusinessService. The per-entity work shown is
        // AntiDizzyService.handleBrainData(BrainDataEntity), which queues event names.
        antiDizzyService.handleBrainData(dataList);
    }

    /**
     * 业务状态变化处理接口
     *
     * @param dataList 需要处理的状态变化数据
     */
    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> dataList) {
        LogUtil.info(TAG, "handleBusinessChange");
        // AntiDizzyService does not override handleBusinessChangeData, so the behaviour is
        // whatever the inherited base implementation does.
        antiDizzyService.handleBusinessChangeData(dataList);
    }

    /**
     * 获取业务自定义小组件
     *
     * @param brainData 业务相关联的大脑数据，用于获取业务自定义小组件的参数
     * @return AssistantAppWidget 指示返回小组件实例或者不返回该小组件
     */
    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainData) {
        LogUtil.info(TAG, "getAppWidget");
        // No widget is offered, whatever brainData contains. The argument is only logged by name.
        return Optional.empty();
    }

    /**
     * 获取插件埋点上报类
     *
     * @return 上报类
     */
    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter");
        return Optional.empty();
    }

    /**
     * 获取插件开关状态恢复器
     *
     * @return 插件开关状态恢复器
     */
    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.empty();
    }

    /**
     * 获取账号切换、恢复出厂设置时消息接收处理类
     *
     * @return 消息接收处理类
     */
    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        return Optional.empty();
    }

    /**
     * 通用构建通知的类
     *
     * @param brainData 业务相关联的大脑数据，用于获取业务对应的通知所需参数
     * @return 通用构建通知的接口
     */
    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity brainData) {
        return Optional.empty();
    }

    /**
     * 查询业务接口
     *
     * @param queryKey 键和参数的封装类
     * @return 返回查询结果
     */
    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> queryKey) {
        // Every query key gets an empty result, for any type T.
        return Optional.empty();
    }
}

package com.hihonor.assistant.pdk.request;

import android.content.Context;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * 进行插件信息的功能调用
 */
public interface IPluginRequest {
    /**
     * 获取插件提供的小组件
     *
     * @param context        上下文
     * @param brainDataEntity 脑力果对象
     * @return 插件提供的小组件
     */
    Optional<AssistantAppWidget> getPluginWidget(Context context, BrainDataEntity brainDataEntity);

    /**
     * 获取插件的事件上报器
     *
     * @param context        上下文
     * @param brainDataEntity 脑力果对象
     * @return 插件的事件上报器
     */
    Optional<AbstractBusinessEventReporter> getPluginReporter(Context context, BrainDataEntity brainDataEntity);

    /**
     * 获取指定插件的Notification Creator
     *
     * @param module         模块的名称
     * @param brainDataEntity 脑力果对象
     * @return NotificationCreatorInterface
     */
    Optional<NotificationCreatorInterface> getPluginNotificationCreator(String module, BrainDataEntity brainDataEntity);

    /**
     * 指定插件的异步功能调用，结果通过action回调
     *
     * @param requestParams 请求参数
     * @param action        用于接受功能调用的action
     * @param <T>           回调类型
     */
    <T> void queryPluginBusiness(PluginRequestParams<T> requestParams, Consumer<T> action);

    /**
     * 指定插件功能调用
     *
     * @param requestParams 请求参数
     * @param <T>           回调类型
     * @return 返回体数据
     */
    <T> Optional<T> queryPluginBusiness(PluginRequestParams<T> requestParams);

    /**
     * 对所有已安装插件进行功能调用，结果合并为列表
     *
     * @param requestParams 请求参数
     * @param <T>           回调类型
     * @return 回调列表
     */
    <T> List<T> queryAllPluginBusiness(PluginRequestParams<List<T>> requestParams);

    /**
     * 执行不需要返回值的功能调用
     *
     * @param action 执行回调
     */
    void executePluginBusiness(Consumer<? super YoYoPlugin> action);
}

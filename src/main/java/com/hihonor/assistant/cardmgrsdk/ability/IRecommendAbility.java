package com.hihonor.assistant.cardmgrsdk.ability;

import androidx.annotation.NonNull;

import com.hihonor.assistant.cardmgrsdk.IDisplayCardChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link IRecommendAbility}
 */
public interface IRecommendAbility<R, S> extends ICardAbility {
    /**
     * 单泛型形式接口,适用包含瘦客户端/富客户端场景
     *
     * @param scene         标记场景
     * @param isMiniClient  是否为瘦客户端
     * @param timeoutSecond 指定命令的执行超时时间（单位为秒）
     * @param wait          指明本次命令调用是否需要同步执行，默认为false，表示异步执行
     * @return 0代表数据待获取，其余代表已获取推荐应用列表等信息
     */
    R getRecommendApps(String scene, boolean isMiniClient, long timeoutSecond,
                       boolean wait);

    /**
     * execAndWait单泛型形式接口
     *
     * @param event event
     */
    void handleEvent(String event);

    /**
     * 获取用户是否同意“允许人工智能分析内容以提供个性化建议”协议
     *
     * @return true代表用户同意该协议，false则不同意
     */
    boolean isOpenIntelli();

    /**
     * 注册收到推荐应用列表后的回调
     *
     * @param listener 推荐卡片信息监听回调句柄
     * @return 如果当前的模块没有IRemoteService的实现类或加载后为空，说明是
     * 动态调用场景，则会拒绝执行，返回false，否则返回true
     */
    boolean registerRecommendCardChangeListener(IDisplayCardChangeListener listener);

    /**
     * 解除注册收到推荐应用列表后的回调
     *
     * @return 如果当前的模块没有IRemoteService的实现类或加载后为空，说明是
     * 动态调用场景，则会拒绝执行，返回false，否则返回true
     */
    boolean unRegisterRecommendCardChangeListener();

    /**
     * 处理推荐小卡片相关逻辑接口
     *
     * @param businessId  对应各智慧部件名称
     * @param eventName   用户事件名称
     * @param cardInfo    当前小卡片信息
     * @param eventParams 用户事件的关联参数
     * @return 接口调用返回值（0代表调用成功，其余同getRecommendApps方法说明）
     */
    int handleCardEvent(String businessId, String eventName, S cardInfo,
                        HashMap<String, Object> eventParams);

    /**
     * 处理推荐小卡片相关逻辑接口
     *
     * @param businessId  对应各智慧部件名称
     * @param eventName   用户事件名称
     * @param cardInfo    当前小卡片信息
     * @return 接口调用返回值（0代表调用成功，其余同getRecommendApps方法说明）
     */
    int handleCardEvent(String businessId, String eventName, S cardInfo);

    /**
     * Notify cardmgr that the smart partner status changes.
     * @param appUserSwitch true means the user willing to accept, otherwise is false.
     * @return 0 means setting successfully, others means failed.
     */
    int sendRecommendState(boolean appUserSwitch);

    /**
     * 忽略指定的推荐应用
     * @param pkgName 应用包名
     * @return 0代表忽略成功，其余代表忽略失败
     */
    int unRecommendApp(String pkgName);

    /**
     * 处理指定业务的逻辑
     * @param businessName 业务名称
     * @param bundleList 指定业务的数据包
     * @param option 指定操作
     * @return 0代表忽略成功，其余代表忽略失败
     */
    R handleBusiness(@NonNull String businessName,
                     @NonNull List<Map<String, Object>> bundleList, @NonNull String option);

    /**
     * 处理指定业务的逻辑
     * @param businessName 业务名称
     * @param bundleMap 指定业务的数据包
     * @param option 指定操作
     * @return 0代表忽略成功，其余代表忽略失败
     */
    R handleBusiness(@NonNull String businessName,
                     @NonNull Map<String, Object> bundleMap, @NonNull String option);

    /**
     * 判断用户是否同意开启江湖一开关
     *true为开启，false为关闭
     * @return 接口调用返回值
     */
    boolean isOpenAgreement();
}

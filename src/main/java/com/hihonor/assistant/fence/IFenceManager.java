package com.hihonor.assistant.fence;

import com.hihonor.assistant.fence.callback.FenceRegisterListener;
import com.hihonor.assistant.fence.types.AbstractFence;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

import java.util.List;

/**
 * 围栏保存工具类（不支持多进程操作）
 */
public interface IFenceManager {
    /**
     * 恢复已保存的围栏
     */
    void recover();

    /**
     * 注册围栏监听事件
     *
     * @param business 业务id，比如ScheduleServer、EventServer等
     * @param callback {@link AbstractFenceBroadcast}
     */
    void registerFenceEventListener(String business,Class<? extends AbstractFenceBroadcast> callback);

    /**
     * 移除围栏监听事件
     *
     * @param business 业务id，比如ScheduleServer、EventServer等
     */
    void removeFenceEventListener(String business);

    /**
     * 添加围栏
     *
     * @param abstractFence {@link AbstractFence}
     */
    void addFence(AbstractFence abstractFence);

    /**
     * 添加围栏
     *
     * @param business      业务id，比如ScheduleServer、EventServer等
     * @param fence         {@link AwarenessFence}
     */
    void addFence(String business, AwarenessFence fence);

    /**
     * 添加围栏
     *
     * @param business      业务id，比如ScheduleServer、EventServer等
     * @param fence         {@link AwarenessFence}
     * @param fenceRegisterListener 监听
     */
    void addFence(String business, AwarenessFence fence, FenceRegisterListener fenceRegisterListener);

    /**
     * 添加围栏
     *
     * @param abstractFence         {@link AbstractFence}
     * @param fenceRegisterListener 监听
     */
    void addFence(AbstractFence abstractFence, FenceRegisterListener fenceRegisterListener);

    /**
     * 移除围栏
     *
     * @param business        存放围栏所用key
     * @param awarenessFenceId 移除围栏的id {@link AwarenessFence#getKey()}
     */
    void removeFence(String business, String awarenessFenceId);

    /**
     * 移除围栏
     *
     * @param business 存放围栏所用key
     */
    void removeFence(String business);

    /**
     * 获取指定名称的围栏
     *
     * @param businessId 存放围栏所用key
     * @param fenceName  {@link AbstractFence}
     * @return 围栏集合
     */
    List<AwarenessFence> getFence(String businessId, String fenceName);

    /**
     * 获取 保存围栏信息
     *
     * @param business 存放围栏所用key
     * @return 围栏集合
     */
    List<AwarenessFence> getFence(String business);
}

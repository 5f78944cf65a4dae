package com.hihonor.assistant.wear;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * 手表卡片服务类
 *
 */
public interface WearCardService {
    /**
     * 构建卡片信息列表
     *
     * @param wearCardInfo 卡片请求信息
     * @param map          业务扩展字段
     * @return 卡片信息
     */
    @NonNull
    default Optional<List<SynergyCardInfo>> buildList(String wearCardInfo, HashMap<String, String> map) {
        // The default produces no list, so only build has to be implemented.
        return Optional.empty();
    }

    /**
     * 构建卡片信息
     *
     * @param wearCardInfo 卡片请求信息
     * @param maps         扩展字段
     * @return 卡片信息
     */
    @NonNull
    Optional<SynergyCardInfo> build(String wearCardInfo, HashMap<String, String> maps);

    /**
     * 获取卡片业务
     *
     * @return 业务
     */
    default Optional<String> getBusiness() {
        // Empty means the implementation declares no business.
        return Optional.empty();
    }

    /**
     * 卡片点击处理
     *
     * @param cardData 卡片数据
     * @return 处理结果
     */
    default Optional<Integer> handleClick(String cardData) {
        // Empty means the click was not handled.
        return Optional.empty();
    }
}

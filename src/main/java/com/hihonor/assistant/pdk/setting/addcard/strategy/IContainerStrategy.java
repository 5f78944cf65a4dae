package com.hihonor.assistant.pdk.setting.addcard.strategy;

import android.util.Pair;

import com.hihonor.servicecardcenter.feature.servicecard.domain.model.desktopmodel.ServiceCardInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 添加挂件时不同的容器状态
 *
 */
public interface IContainerStrategy {
    /**
     * Shared log tag. Each implementing class declares its own private TAG, which hides this one
     * inside that class.
     */
    String TAG = "ContainerStrategy";

    /**
     * 容器状态是否匹配
     *
     * @param containers 容器状态
     * @return true 匹配当前容器状态 false 不匹配
     */
    boolean isMatched(HashMap<String, Integer> containers);

    /**
     * 根据容器状态获取需要添加的挂件
     *
     * @param containers 容器状态
     * @return 需要添加的挂件列表
     */
    List<Pair<String, ServiceCardInfo>> getCardToBeAdded(HashMap<String, Integer> containers);
}

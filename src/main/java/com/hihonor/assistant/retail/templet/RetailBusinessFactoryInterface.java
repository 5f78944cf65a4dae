package com.hihonor.assistant.retail.templet;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;

/**
 * RetailBusinessFactoryInterface
 *
 */
public interface RetailBusinessFactoryInterface {
    /**
     * 是否是异步事件
     *
     * @param brainData
     *            brainData
     * @return 是否是异步事件
     */
    boolean isAsyncEvent(@NonNull BrainDataEntity brainData);

    /**
     * 显示卡片
     *
     * @param brainData
     *            brainData
     */
    void show(@NonNull BrainDataEntity brainData);

    /**
     * 去除卡片
     *
     * @param brainData
     *            brainData
     */
    void disappear(@NonNull BrainDataEntity brainData);
}

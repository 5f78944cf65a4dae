package com.hihonor.assistant.retail.templet;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;

/**
 * RetailWidgetInterface
 *
 */
public interface RetailWidgetInterface {
    /**
     * 显示卡片
     *
     * @param brainData
     *            brainData
     */
    public void show(@NonNull BrainDataEntity brainData);

    /**
     * 去除卡片
     *
     * @param brainData
     *            brainData
     */
    public void disappear(@NonNull BrainDataEntity brainData);
}

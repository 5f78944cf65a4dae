/*
 * Keeps the brain data entity for subclasses. BaseCardTemplate calls handleShowResource with its
 * parsed data when it first builds a template resource.
 */
package com.hihonor.assistant.cardtemplateplugin.base;

import com.hihonor.assistant.database.entity.BrainDataEntity;

/**
 * 图片等数据处理基类
 *
 */
public abstract class BaseDataHandler<T> {

    /**
     * brain data entity
     */
    public final BrainDataEntity brainData;

    public BaseDataHandler(BrainDataEntity brainData) {
        this.brainData = brainData;
    }

    /**
     * 展示资源时的统一处理入口
     */
    public abstract void handleShowResource(T data);

    public BrainDataEntity getBrainData() {
        return brainData;
    }
}

/*
 * Builds a home-screen card view for one cached record. generateRemoteViews looks up the
 * BrainDataEntity for a businessId in BrainDataCacheManager. When a record is found, it hands the
 * record, its type and the size text to the subclass's buildRemoteViews. The result is stored in
 * the public remoteViews field, which subclasses also assign, and that field is what gets
 * returned.
 */
package com.hihonor.assistant.travel.factory;

import android.widget.RemoteViews;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.travel.api.RemoteViewsProvider;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 描述: 桌面卡片Base
 */
public abstract class BaseRemoteViewsFactory implements RemoteViewsProvider {
    public static final String TAG = "BaseRemoteViewsFactory";

    /**
     * Starts empty and keeps its last value between calls on the same instance, so a lookup that
     * finds nothing returns whatever an earlier call built.
     */
    public Optional<RemoteViews> remoteViews = Optional.empty();

    @Override
    public Optional<RemoteViews> generateRemoteViews(String businessId, String sizeDescribe) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "generateRemoteViews businessId: " + businessId);
        }

        Optional<BrainDataEntity> brainDataEntity =
                BrainDataCacheManager.getInstance().get(businessId);

        brainDataEntity.ifPresent(
                entity -> {
                    String type = entity.getType();
                    if (LogUtil.isDebuggable()) {
                        LogUtil.debug(TAG, "generateRemoteViews type: " + type);
                    }

                    // The lambda passed to ifPresent cannot return a value, so the result goes
                    // into the field. Calling get() here always finds a value because this code
                    // runs only inside ifPresent.
                    remoteViews = buildRemoteViews(brainDataEntity.get(), type, sizeDescribe);
                });

        return remoteViews;
    }

    /**
     * 根据卡片类型构造卡片视图
     *
     * @param entity 卡片实体类
     * @param type 卡片类型
     * @param sizeDescribe 卡片大小
     * @return Optional<RemoteViews>
     */
    public abstract Optional<RemoteViews> buildRemoteViews(BrainDataEntity entity, String type,
            String sizeDescribe);
}

/*
 * Builds card RemoteViews from cached data. It looks up the cached entity by business id, derives
 * its card type, and passes both to the subclass hook that creates the actual views.
 */
package com.hihonor.assistant.train.view;

import android.widget.RemoteViews;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainUtil;

import java.util.Optional;

public abstract class BaseRemoteViewsFactory implements IRemoteViewsFactory {
    public static final String TAG = "BaseRemoteViewsFactory";

    /**
     * Holds the most recent result, which is returned unchanged when no entity is cached for the
     * id. A reused instance can therefore return views from an earlier call.
     */
    public Optional<RemoteViews> remoteViews = Optional.empty();

    @Override
    public Optional<RemoteViews> generateRemoteViews(String businessId, String cardSource) {
        LogUtil.info(TAG, "generateRemoteViews in! businessId: " + businessId);
        Optional<BrainDataEntity> entity = BrainDataCacheManager.getInstance().get(businessId);
        entity.ifPresent(brainDataEntity -> {
            String type = TrainUtil.getCardType(entity.get());

            LogUtil.info(TAG, "generateRemoteViews in! type: " + type);
            // The subclass result replaces the stored value, so an empty Optional from the hook
            // also clears any earlier views.
            remoteViews = realGenerateRemoteViews(entity.get(), type, cardSource);
        });
        return remoteViews;
    }

    public abstract Optional<RemoteViews> realGenerateRemoteViews(
            BrainDataEntity entity, String type, String cardSource);
}

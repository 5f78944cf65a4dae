package com.hihonor.assistant.globalreach.business.template;

import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.interaction.model.WatchData;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * interface ITemplate
 */
public interface ITemplate {
    /**
     * onStaticCardSetLayout
     *
     * @param context context
     * @param cardData cardData
     * @return ArrayList<RemoteViewsDescriptor>
     */
    default ArrayList<RemoteViewsDescriptor> onStaticCardSetLayout(Context context, GlobalReachCardData cardData) {
        // By default a template contributes no static layouts.
        return new ArrayList<>();
    }

    /**
     * onDynamicCardSetLayout
     *
     * @param context context
     * @param cardData cardData
     * @param cardWidth cardWidth
     * @param cardHeight cardHeight
     * @return RemoteViews
     */
    @Nullable
    default RemoteViews onDynamicCardSetLayout(Context context, GlobalReachCardData cardData, long cardWidth,
        long cardHeight) {
        // By default the AI meeting dynamic layout is returned whatever the card data is. The
        // package name comes from ContextUtils, not from the passed context.
        return new RemoteViews(ContextUtils.getContext().getPackageName(),
            R.layout.global_reach_aimeeting_effective_dynamic);
    }

    /**
     * getLoadBitmapUrlList
     *
     * @param cardData cardData
     * @return urls
     */
    default List<String> getLoadBitmapUrlList(GlobalReachCardData cardData) {
        // This list is immutable, so callers must not add to it.
        return Collections.emptyList();
    }

    /**
     * createStaticCardImgEntities
     *
     * @param cardData cardData
     * @return bitmapEntityList
     */
    default List<ImageDescriptor> createStaticCardImgEntities(GlobalReachCardData cardData) {
        return new ArrayList<>();
    }

    /**
     * checkDataInvalid
     *
     * @param cardData cardData
     * @return whether the data is invalid
     */
    default boolean checkDataInvalid(GlobalReachCardData cardData) {
        // By default all card data is treated as valid.
        return false;
    }

    /**
     * createCapsule
     *
     * @param context context
     * @param cardData cardData
     * @return CapsuleData
     */
    default CapsuleData createCapsule(Context context, GlobalReachCardData cardData) {
        // A null result means this template produces no capsule, so callers must handle null.
        return null;
    }

    /**
     * createWatchData
     *
     * @param cardData cardData
     * @param cardWidth cardWidth
     * @param cardHeight cardHeight
     * @return WatchData
     */
    default WatchData createWatchData(GlobalReachCardData cardData, long cardWidth, long cardHeight) {
        // A null result means this template produces no watch data.
        return null;
    }

    /**
     * generateStaticCardIntents
     *
     * @param cardData cardData
     * @param cardDescriptors cardDescriptors
     * @param packageName packageName
     * @param widgetComponent widgetComponent
     */
    default void generateStaticCardIntents(GlobalReachCardData cardData, List<ClickPendingIntent> cardDescriptors,
                                           String packageName, ComponentName widgetComponent) {
    }

    /**
     * isDisCardDataWithLoadBitmap
     *
     * @param cardData cardData
     * @return isDisCardDataWithLoadBitmap
     */
    default boolean isDisCardDataWithLoadBitmap(GlobalReachCardData cardData) {
        // By default card data is never discarded when bitmap loading happens.
        return false;
    }

    /**
     * setCardOperateHandler
     *
     * @param cardOperateHandler cardOperateHandler
     */
    default void setCardOperateHandler(ICardOperateHandler cardOperateHandler) {
    }
}

/*
 * Shows or refreshes the charge card as a dynamic interaction and keeps its instance id with the
 * business data. displayDynamicCard looks up the cached entity with the same business id. If that
 * copy already holds an instance id, the existing message gets fresh watch data through
 * YoYoInteractionManager; otherwise registerDisplayDynamic builds and displays a new
 * InteractionMessage. Both paths get their watch data from createWatchData, which maps the entity
 * JSON to ChargeCardData and TLV-encodes it. The id is then written into the entity, and the
 * entity is cached so the next call takes the update path.
 */
package com.hihonor.assistant.charge.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.appclip.AppClipManager;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.interaction.model.WatchData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.charge.model.ChargeCardData;
import com.hihonor.assistant.charge.wear.DynamicWatchCardInfo;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionManager;
import com.hihonor.assistant.support.tlv.codec.TLVCodec;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Dynamic card util
 */
public class ChargeDynamicCardUtil {
    public static final String TAG = "ChargeDynamicCardUtil";

    /**
     * Display dynamic card.
     *
     * @param brainDataEntity brainDataEntity
     */
    public static void displayDynamicCard(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "start dynamic event," + "businessId: %s", brainDataEntity.getBusinessId());
        String instanceId;
        Optional<BrainDataEntity> optionalEntity
                = BrainDataCacheManager.getInstance().get(brainDataEntity.getBusinessId());
        // The choice depends on the cached copy, not on the incoming entity. If the old id has no
        // message in InteractionDisplayManager, nothing is redrawn, but that id is still kept and
        // recached below.
        if (optionalEntity.isPresent() && optionalEntity.get().getData().get(ChargeConstant.DYNAMIC_INSTANCEID) != null) {
            instanceId = optionalEntity.get().getData().get(ChargeConstant.DYNAMIC_INSTANCEID).getAsString();
            InteractionMessage interactionMessage =
                    (InteractionMessage) InteractionDisplayManager.getAllInteractionMessage().get(instanceId);
            // update data
            if (interactionMessage != null) {
                AppClipData appClipData = interactionMessage.getAppClipData();
                // Only the watch data on the existing app clip data is replaced; its other fields
                // stay as they were.
                appClipData.setWatchData(createWatchData(brainDataEntity));
                YoYoInteractionManager.getInstance().updateDisplayData(instanceId, appClipData, brainDataEntity);
            } else {
                LogUtil.info(TAG, "message null");
            }
            LogUtil.info(TAG, "updateDynamicCard old instanceId: %s", instanceId);
        } else {
            // Returns "" when the display call gives no result.
            instanceId = registerDisplayDynamic(brainDataEntity);
            LogUtil.info(TAG, "registerDisplayDynamic new instanceId: %s", instanceId);
        }
        // Fallback when neither path produced an id: for example, a cache miss plus a null display
        // result, with incoming data holding "dynamicInstanceId":"x", keeps "x".
        if (TextUtils.isEmpty(instanceId) && brainDataEntity.getData().has(ChargeConstant.DYNAMIC_INSTANCEID)) {
            instanceId = brainDataEntity.getData().get(ChargeConstant.DYNAMIC_INSTANCEID).getAsString();
        }
        // With no id from any source, the entity is not cached, so the next call tries
        // registration again.
        if (TextUtils.isEmpty(instanceId)) {
            return;
        }
        LogUtil.info(TAG, "dynamicInstanceId: %s", instanceId);
        // addProperty overwrites any older id; the entity is then cached, so a later
        // displayDynamicCard for this business id takes the update path.
        brainDataEntity.getData().addProperty(ChargeConstant.DYNAMIC_INSTANCEID, instanceId);
        // 记录生成新的id或者有更新
        BrainDataCacheManager.getInstance().add(brainDataEntity);
    }

    /**
     * Builds a message with fixed fields: service name "charge", the business id as service id,
     * degree level "L32", the package in EARPHONE_JUMP_MAGICHOME_PKG as source, and app clip info
     * for APP_CLIP_ID. The extras hold the observe-package list and the business id. The message
     * is shown with false as the last display argument, and the call returns the new instance id
     * or "".
     */
    public static String registerDisplayDynamic(BrainDataEntity brainDataEntity) {
        InteractionMessage interactionMessage = new InteractionMessage();
        interactionMessage.setServiceName(ChargeConstant.BUSINESS_TYPE_CHARGE);
        interactionMessage.setServiceId(brainDataEntity.getBusinessId());
        interactionMessage.setDegreeLevel("L32");
        interactionMessage.setSourcePackageName(ChargeConstant.EARPHONE_JUMP_MAGICHOME_PKG);
        interactionMessage.setAppClipInfo(AppClipManager.queryAppClipInfo(ChargeConstant.APP_CLIP_ID));
        Bundle bundle = new Bundle();
        ArrayList<String> observePackages = new ArrayList<>();
        observePackages.add(ContextUtils.getContext().getPackageName());
        bundle.putStringArrayList(ChargeConstant.KEY_OBSERVE_PACKAGES, observePackages);
        bundle.putString(ChargeConstant.BUSINESS_ID, brainDataEntity.getBusinessId());
        interactionMessage.setExtra(bundle);

        AppClipData appClipData = new AppClipData();
        WatchData watchData = createWatchData(brainDataEntity);
        appClipData.setWatchData(watchData);
        interactionMessage.setAppClipData(appClipData);

        InteractionResult interactionResult = YoYoInteractionManager.getInstance()
                .display(interactionMessage, brainDataEntity, false);
        // A null result becomes "", which displayDynamicCard treats as no id through
        // TextUtils.isEmpty.
        if (interactionResult == null) {
            LogUtil.info(TAG, "YoYoInteractionManager interactionResult is null, return");
            return "";
        }
        return interactionResult.getInstanceId();
    }

    /**
     * Always returns a non-null WatchData. Its data stays unset when the entity JSON does not map
     * to ChargeCardData or when TLV encoding yields nothing; the entity's end time is encoded
     * along with the card fields.
     */
    public static WatchData createWatchData(BrainDataEntity brainDataEntity) {
        WatchData watchData = new WatchData();
        JsonUtil.jsonToBean(brainDataEntity.getData(), ChargeCardData.class).ifPresent(
                chargeCardData -> {
                    DynamicWatchCardInfo dynamicWatchCardInfo =
                            new DynamicWatchCardInfo(chargeCardData, brainDataEntity.getEndTime());
                    LogUtil.info(TAG, "createWatchData dynamicData：%s", dynamicWatchCardInfo.toString());
                    new TLVCodec().encode(dynamicWatchCardInfo).ifPresent(tlv -> {
                        LogUtil.info(TAG, "createWatchData success");
                        watchData.setData(tlv);
                    });
                });
        return watchData;
    }

    /**
     * 设置胶囊数据
     *
     * @param remoteViews remoteViews
     * @param displayInDynamic 是否动态卡显示
     */
    public static void setCapsuleDataContent(RemoteViews remoteViews, boolean displayInDynamic) {
        // Leaves the views untouched unless displayInDynamic is true and remoteViews is non-null.
        // The same icon name fills both icon arguments, and the main content is a single string
        // resource.
        if (!displayInDynamic) {
            return;
        }
        if (remoteViews == null) {
            return;
        }
        CapsuleData capsuleData = new CapsuleData();
        String iconResName = "charge_icon_capsule";
        capsuleData.setIcon(iconResName, iconResName);
        RemoteViewsEx.setHnExtraData(remoteViews, capsuleData);
        String[] mainContent = new String[]{ContextUtils.getContext().getString(2131820800)};
        capsuleData.setMainContent(mainContent);
    }
}

package com.hihonor.assistant.train.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.train.model.NewTicketInfo;
import com.hihonor.assistant.train.model.TrainNewNode;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shows the flow card (the system's live display) of a 12306 ticket node: a 4x1 view with the
 * train number, the node's title and the stations, with its status-bar capsule, started once per
 * ticket and updated on later nodes; stopDisplay takes it down again.
 */
public class TrainNewDynamicSender {
    private static final String TAG = "TrainNewDynamicSender";

    private static final String SERVICE_NAME = "train";

    /**
     * The instance id of the flow card shown for each business id.
     */
    private static final Map<String, String> INSTANCE_IDS = new ConcurrentHashMap<>();

    private TrainNewDynamicSender() {
    }

    public static void display(BrainDataEntity entity, NewTicketInfo ticketInfo, TrainNewNode node,
            boolean noHiboard) {
        display(entity, ticketInfo, node, noHiboard, node == null ? "" : node.getDegreeLevel());
    }

    /**
     * Starts or updates the flow card of the ticket at the given degree level.
     */
    public static void display(BrainDataEntity entity, NewTicketInfo ticketInfo, TrainNewNode node,
            boolean noHiboard, String degreeLevel) {
        if (entity == null || ticketInfo == null || node == null) {
            LogUtil.err(TAG, "display: entity, ticket or node is null");
            return;
        }
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            LogUtil.info(TAG, "display: dynamic card not supported");
            return;
        }
        RemoteViews remoteViews = build4x1RemoteView(entity, node, ticketInfo);
        if (remoteViews == null) {
            return;
        }
        AppClipData appClipData = new AppClipData();
        appClipData.setRemoteViews(remoteViews);
        appClipData.setCapsuleData(createCapsuleData(entity, node, ticketInfo));
        String businessId = entity.getBusinessId();
        String instanceId = INSTANCE_IDS.get(businessId);
        if (!TextUtils.isEmpty(instanceId)) {
            LogUtil.info(TAG, "display: update %s", instanceId);
            YoYoInteractionUtils.updateDisplayData(instanceId, appClipData);
            return;
        }
        InteractionMessage message = new InteractionMessage();
        message.setServiceName(SERVICE_NAME);
        message.setServiceId(businessId);
        message.setDegreeLevel(degreeLevel);
        message.setAppClipData(appClipData);
        Bundle extra = new Bundle();
        extra.putString("businessId", businessId);
        extra.putBoolean("noHiboard", noHiboard);
        message.setExtra(extra);
        Optional.ofNullable(YoYoInteractionUtils.display(message)).ifPresent(result -> {
            LogUtil.info(TAG, "display: started %s", result.getInstanceId());
            if (!TextUtils.isEmpty(result.getInstanceId())) {
                INSTANCE_IDS.put(businessId, result.getInstanceId());
            }
        });
    }

    /**
     * Takes down the flow card shown for the business id, if any.
     */
    public static void stopDisplay(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            return;
        }
        String instanceId = INSTANCE_IDS.remove(businessId);
        if (!TextUtils.isEmpty(instanceId)) {
            LogUtil.info(TAG, "stopDisplay %s", instanceId);
            YoYoInteractionUtils.stopDisplay(instanceId);
        }
    }

    /**
     * The 4x1 view of a ticket node: train number, the node's title and the route; null when
     * there is no context or no ticket.
     */
    public static RemoteViews build4x1RemoteView(BrainDataEntity entity, TrainNewNode node, NewTicketInfo ticketInfo) {
        Context context = ContextUtils.getContext();
        if (context == null || ticketInfo == null) {
            LogUtil.err(TAG, "build4x1RemoteView: context or ticket is null");
            return null;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.train_high_low_dynamic_widget);
        remoteViews.setTextViewText(R.id.tv_train_number, nonNull(ticketInfo.getTrainNo()));
        String title = node == null ? "" : node.getTranslatedNodeName(entity);
        remoteViews.setTextViewText(R.id.tv_info_title, nonNull(title));
        String route = nonNull(ticketInfo.getDepStation()) + " - " + nonNull(ticketInfo.getArrStation());
        remoteViews.setTextViewText(R.id.tv_status, route);
        return remoteViews;
    }

    /**
     * The status-bar capsule of a ticket node: the train number, then the node's title.
     */
    public static CapsuleData createCapsuleData(BrainDataEntity entity, TrainNewNode node, NewTicketInfo ticketInfo) {
        CapsuleData capsuleData = new CapsuleData();
        capsuleData.setStatusBarTemplate("image_text_text");
        capsuleData.setMainContent(new String[]{nonNull(ticketInfo.getTrainNo())});
        capsuleData.setSubContent(new String[]{nonNull(node.getTranslatedNodeName(entity))});
        capsuleData.setIcon("ic_icsvg_hnyoyo_train_filled", null);
        capsuleData.setBrandColor(2);
        CapsuleData.ExtraData extraData = new CapsuleData.ExtraData();
        CapsuleData.StatusBarData statusBarData = new CapsuleData.StatusBarData();
        statusBarData.setBusinessName(ContextUtils.getContext().getString(R.string.train));
        extraData.setStatusBarData(statusBarData);
        capsuleData.setExtraData(extraData);
        return capsuleData;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}

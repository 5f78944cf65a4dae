/*
 * Builds the newer train card layouts for each size and attaches capsule data taken from the
 * cached order. Both list-filling methods generate three sizes from TrainNewWidgetFactory, keyed
 * by businessId, and append them to the caller's list. setHnCapData reads BrainDataCacheManager's
 * entry for the same id, so the capsule reflects whatever order is cached when the views are
 * built. getBooth maps the business id suffix to a booth code.
 */
package com.hihonor.assistant.train.business.appwidget.booth;

import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.train.business.TrainManager;
import com.hihonor.assistant.train.model.NewTicketInfo;
import com.hihonor.assistant.train.model.TrainNewNode;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.train.view.FactoryProducer;
import com.hihonor.assistant.train.view.TrainNewWidgetFactory;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Optional;

public class LaunchBoothTrainNewWidget extends IBoothTrainWidget {
    public static final String TAG = "LaunchBoothTrainNewWidget";

    public LaunchBoothTrainNewWidget(String businessId) {
        super(businessId);
    }

    @Override
    public void addUnAuthRemoteViews(ArrayList<RemoteViewsDescriptor> list) {
        // Because of orElse(null), a size the factory cannot build is still added to the list,
        // with a null view.
        RemoteViews normalViews = FactoryProducer.generateRemoteViews(
                TrainNewWidgetFactory.class, businessId, "normal").orElse(null);
        setHnCapData(normalViews, businessId);
        RemoteViews normal2x2Views = FactoryProducer.generateRemoteViews(
                TrainNewWidgetFactory.class, businessId, "normal_2x2").orElse(null);
        RemoteViews normal1x2 = FactoryProducer.generateRemoteViews(
                TrainNewWidgetFactory.class, businessId, "normal_1x2").orElse(null);
        // Only the 2x2 view goes through TrainManager's capsule setter (with FALSE). The normal
        // view uses this class's own setter, and the 1x2 view gets no capsule data.
        TrainManager.getInstance().setHnCapData(normal2x2Views, Boolean.FALSE);
        list.add(new RemoteViewsDescriptor(normalViews, "normal"));
        list.add(new RemoteViewsDescriptor(normal2x2Views, "normal_2x2"));
        list.add(new RemoteViewsDescriptor(normal1x2, "normal_1x2"));
        LogUtil.info(TAG, "list size : " + list.size());
    }

    @Override
    public void addSdkRemoteViews(ArrayList<RemoteViewsDescriptor> list) {
        LogUtil.info(TAG, "addSdkRemoteViews");
        // The suffix picks the host: for example "x_hiboard" or "x_carlife" skip the capsule data
        // below, while any other id gets it on the normal view.
        boolean isHiboard = businessId.endsWith("_hiboard");
        boolean isCarlife = businessId.endsWith("_carlife");
        RemoteViews normalViews = FactoryProducer.generateRemoteViews(
                TrainNewWidgetFactory.class, businessId, "normal").orElse(null);
        RemoteViews normal2x2Views = FactoryProducer.generateRemoteViews(
                TrainNewWidgetFactory.class, businessId, "normal_2x2").orElse(null);
        RemoteViews normal1x2Views = FactoryProducer.generateRemoteViews(
                TrainNewWidgetFactory.class, businessId, "normal_1x2").orElse(null);
        if (!isHiboard && !isCarlife) {
            setHnCapData(normalViews, businessId);
        }
        list.add(new RemoteViewsDescriptor(normalViews, "normal"));
        // The order here is normal, 1x2, 2x2, unlike the unauthorized path, which adds 2x2 before
        // 1x2.
        list.add(new RemoteViewsDescriptor(normal1x2Views, "normal_1x2"));
        list.add(new RemoteViewsDescriptor(normal2x2Views, "normal_2x2"));
    }

    @Override
    public String getBooth(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "getBooth");
        if (brainDataEntity.getBusinessId().endsWith("_hiboard")) {
            return String.valueOf(2);
        } else if (brainDataEntity.getBusinessId().endsWith("_carlife")) {
            return String.valueOf(8);
        }
        return String.valueOf(1);
    }

    /**
     * Builds CapsuleData from the cached order for businessId and attaches it to views through
     * RemoteViewsEx. It does nothing when dynamic interaction is unsupported.
     */
    public final void setHnCapData(RemoteViews views, String businessId) {
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            LogUtil.info(TAG, "not support capsule");
            return;
        }
        try {
            CapsuleData capsuleData = new CapsuleData();
            // With no cached entry, both the content and the data source stay empty, so the
            // default text and the 12306 icon are used.
            Optional<BrainDataEntity> result = BrainDataCacheManager.getInstance().get(businessId);
            String capsuleContent = "";
            String dataSource = "";
            boolean present = result.isPresent();
            if (present) {
                JsonObject orderInfo = result.get().getData();
                dataSource = TrainUtil.getDataSource(orderInfo);
                String type = result.get().getType();
                // The ticket comes from the "newTrainData" member of the order JSON. If it cannot
                // be parsed, the content stays empty and falls back to the default.
                Optional<NewTicketInfo> optionalNewTicketInfo = JsonUtil.jsonToBean(
                        orderInfo.get("newTrainData"), NewTicketInfo.class);
                if (optionalNewTicketInfo.isPresent()) {
                    NewTicketInfo newTicketInfo = optionalNewTicketInfo.get();
                    // The node type selects the capsule text. Issued, changed and waitlist-success
                    // states show the train number, and reminder and gate states show the gate.
                    // Planned departure shows the seat, while refund, arrival and shutdown show
                    // fixed text, partly built from ticket fields.
                    if (TrainNewNode.SMS_ISSUED.getType().equals(type) || TrainNewNode.USER_ISSUED.getType().equals(type)
                            || TrainNewNode.ISSUED.getType().equals(type)
                            || TrainNewNode.TICKET_CHANGE.getType().equals(type)
                            || TrainNewNode.WAITLIST_SUC.getType().equals(type)) {
                        capsuleContent = newTicketInfo.getTrainNo();
                    } else if (TrainNewNode.DEPARTURE_REMIND.getType().equals(type)
                            || TrainNewNode.ARRIVE_DEPARTURE_STATION.getType().equals(type)
                            || TrainNewNode.GATE_CHANGE.getType().equals(type)) {
                        capsuleContent = newTicketInfo.getGate();
                    } else if (TrainNewNode.REFUND.getType().equals(type)) {
                        capsuleContent = "退票成功";
                    } else if (TrainNewNode.PLAN_DEPARTURE.getType().equals(type)) {
                        capsuleContent = newTicketInfo.getSeatNumber();
                    } else if (TrainNewNode.PLAN_ARRIVAL.getType().equals(type)) {
                        capsuleContent = "已到达" + newTicketInfo.getArrStation();
                    } else if (TrainNewNode.TRAIN_SHUTDOWN.getType().equals(type)) {
                        capsuleContent = newTicketInfo.getTrainNo() + "已停运";
                    } else {
                        LogUtil.info(TAG, "set default text and icon");
                    }
                }
            }
            // Covers unmatched types and ticket fields that came back empty, using a string
            // resource as the default text.
            if (TextUtils.isEmpty(capsuleContent)) {
                capsuleContent = ContextUtils.getContext().getString(2131822658);
            }
            // Orders from SMS or added by the user get the capsule logo. Every other source,
            // including an empty one, gets the 12306 icon.
            if ("sms".equals(dataSource) || "userAdd".equals(dataSource)) {
                capsuleData.setIcon("train_capsule_logo", "train_capsule_logo");
            } else {
                capsuleData.setIcon("train_icon_12306", "train_icon_12306");
            }
            capsuleData.setMainContent(new String[]{capsuleContent});
            RemoteViewsEx.setHnExtraData(views, capsuleData);
        } catch (NoClassDefFoundError e) {
            LogUtil.err(TAG, "setHnExtraData NoClassDefFoundError");
        }
    }
}

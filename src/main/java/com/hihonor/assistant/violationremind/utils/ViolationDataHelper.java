/*
 * Converts stored brain data for the violation feature into ViolationCardData, keeping only
 * entries whose action is "display". It also builds the InteractionMessage sent to the display
 * service. Dynamic card instance IDs and business (service) IDs are mapped in both directions
 * through the started-message map. A reverse lookup runs from instance ID through getBusinessId,
 * then the cached entity, then getViolationData to the parsed card.
 */
package com.hihonor.assistant.violationremind.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.android.appclip.AppClipManager;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.violationremind.business.model.ViolationCardData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Data help class
 */
public class ViolationDataHelper {
    public static final String TAG = "ViolationDataHelper";

    /**
     * Passed to AppClipManager.queryAppClipInfo for the app-clip info attached to every built
     * message.
     */
    public static final String APP_CLIP_ID = "YOUR_APP_CLIP_ID";

    @Nullable
    public static ViolationCardData getViolationData(BrainDataEntity brainDataEntity) {
        // A missing entity or missing JSON payload yields null instead of a card.
        if ((brainDataEntity == null) || (brainDataEntity.getData() == null)) {
            LogUtil.warn(TAG, "brainDataEntity is null");
            return null;
        }
        return getViolationDataCopy(brainDataEntity.getData());
    }

    /**
     * Has no null check of its own; the entity overload guards it. Each field is read by its JSON
     * key. A missing cardExposureTime becomes -1L so callers can tell "unset" apart from zero.
     */
    public static ViolationCardData getViolationDataCopy(JsonObject jsonObject) {
        ViolationCardData violationCardData = new ViolationCardData();
        violationCardData.setCardContentText(JsonUtil.getString(jsonObject, "cardContentText"));
        violationCardData.setType(JsonUtil.getString(jsonObject, ViolationConstants.KEY_TYPE));
        violationCardData.setCarNumber(JsonUtil.getString(jsonObject, "carNumber"));
        violationCardData.setViolationDate(JsonUtil.getString(jsonObject, "violationDate"));
        violationCardData.setViolationTime(JsonUtil.getString(jsonObject, "violationTime"));
        violationCardData.setDegreeLevel(JsonUtil.getString(jsonObject, "degreeLevel"));
        violationCardData.setCardTitleText(JsonUtil.getString(jsonObject, "cardTitleText"));
        violationCardData.setDynamicInstanceId(JsonUtil.getString(
            jsonObject, ViolationConstants.DYNAMIC_INSTANCE_ID));
        violationCardData.setCardExposureTime(
            JsonUtil.getLong(jsonObject, "cardExposureTime", -1L));
        return violationCardData;
    }

    /**
     * get entityList and filter data.
     *
     * @return brainDataEntity list,default empty list
     */
    public static List<BrainDataEntity> getBrainDataEntityList() {
        // Reads from the database rather than the cache, matching on the business column. An empty
        // result gives an immutable empty list. Otherwise a new list is returned holding only rows
        // whose action is "display".
        List<BrainDataEntity> list = BrainDataDBManager.getInstance().queryBrainData(
                "business=?", new Object[] {ViolationConstants.VIOLATION_REMIND_BUSINESS});
        if (list.isEmpty()) {
            LogUtil.warn(TAG, "getViolationCardData, data is empty");
            return Collections.emptyList();
        }
        List<BrainDataEntity> tempList = new ArrayList<>();
        for (BrainDataEntity listInfo : list) {
            if (!TextUtils.equals(listInfo.getAction(), "display")) {
                continue;
            }
            tempList.add(listInfo);
        }
        LogUtil.info(TAG, "temp size is " + tempList.size());
        return tempList;
    }

    /**
     * Overwrites the card's title and content with localized text. For type "illegalParking", the
     * parking title and the "not contact" tip replace the defaults. Any other type, including
     * null, keeps the default violation title and tip. The chosen title is then formatted into the
     * violation_remind_type template.
     */
    public static void handleCardData(ViolationCardData violationCardData) {
        Context context = ContextUtils.getContext();
        String noticeTitle = context.getString(R.string.violation_remind_title);
        String contentText = context.getString(R.string.violation_contact_customer_service_tip);
        if (TextUtils.equals(violationCardData.getType(), ViolationConstants.TYPE_ILLEGAL_PARKING)) {
            noticeTitle = context.getString(R.string.illegal_parking_title);
            contentText = context.getString(R.string.violation_not_contact_customer_service_tip);
        }
        violationCardData.setCardTitleText(
                context.getString(R.string.violation_remind_type, noticeTitle));
        violationCardData.setCardContentText(contentText);
    }

    /**
     * get brain data entity by businessId.
     *
     * @param businessId InteractionMessage serviceId
     * @return Optional of brainDataEntity
     */
    public static Optional<BrainDataEntity> getBrainDataEntity(String businessId) {
        // Looks up the in-memory cache, not the database. An entry that exists but whose action is
        // not "display" is treated the same as a missing one.
        Optional<BrainDataEntity> brainDataEntityOptional =
                BrainDataCacheManager.getInstance().get(businessId);
        if (!brainDataEntityOptional.isPresent()) {
            LogUtil.warn(TAG, "getBrainDataEntity is null, " + businessId);
            return Optional.empty();
        }
        BrainDataEntity brainDataEntity = brainDataEntityOptional.get();
        String action = brainDataEntity.getAction();
        if (!TextUtils.equals(action, "display")) {
            LogUtil.warn(TAG, "getBrainDataEntity, action:" + action);
            return Optional.empty();
        }
        return Optional.of(brainDataEntity);
    }

    public static @Nullable InteractionMessage getInteractionMessage(
            ViolationCardData cardData, String serviceName, String serviceId) {
        // The degree level is required. If it is null or empty, no message is built and null is
        // returned.
        String cardLevel = cardData.getDegreeLevel();
        if (TextUtils.isEmpty(cardLevel)) {
            LogUtil.info(TAG, "degreeLevel is null");
            return null;
        }
        InteractionMessage message = new InteractionMessage();
        message.setServiceName(serviceName);
        message.setServiceId(serviceId);
        message.setDegreeLevel(cardLevel);

        message.setAppClipInfo(AppClipManager.queryAppClipInfo(APP_CLIP_ID));

        ServiceSwitchInfo switchInfo = new ServiceSwitchInfo(serviceName);
        // The pair's first element holds the opened child switches and its second the closed ones,
        // and they are added to the switch info in that order.
        Pair<ServiceSwitch[], ServiceSwitch[]> listPair =
                ViolationUtil.queryChildSwitchStatus();
        // open list
        switchInfo.addOpenedSwitch(listPair.first);

        // close list
        switchInfo.addClosedSwitch(listPair.second);
        message.setServiceSwitchInfo(switchInfo);
        // The extra bundle carries the service ID under the key "businessId".
        message.setSourcePackageName("");
        Bundle bundle = new Bundle();
        bundle.putString("businessId", serviceId);
        message.setExtra(bundle);
        // The full message is written to the log only in debuggable builds.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "message: " + message.toString());
        }
        return message;
    }

    /**
     * Without dynamic display support there are no instances, so it returns empty at once.
     * Otherwise it returns the map key of the first started message whose service ID matches and
     * which is currently displaying.
     */
    public static Optional<String> getInstanceId(String serviceId) {
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            return Optional.empty();
        }
        // check this card is exist or not
        Map<String, InteractionMessage> messageMap =
                InteractionDisplayManager.getStartedInteractionMessage();
        if ((messageMap == null) || messageMap.isEmpty()) {
            LogUtil.warn(TAG, "current not show dynamicCard");
            return Optional.empty();
        }
        for (Map.Entry<String, InteractionMessage> entry : messageMap.entrySet()) {
            InteractionMessage message = entry.getValue();
            if (TextUtils.equals(message.getServiceId(), serviceId)
                    && message.isDisplaying()) {
                return Optional.ofNullable(entry.getKey());
            }
        }
        return Optional.empty();
    }

    @Nullable
    public static ViolationCardData getViolationData(String dynamicInstanceId) {
        // Each step can fail: no started message, no cached entity, or a non-display action. Any
        // failure ends in null.
        Optional<String> businessIdOp = getBusinessId(dynamicInstanceId);
        if (businessIdOp.isPresent()) {
            BrainDataEntity brainDataEntity = getBrainDataEntity(businessIdOp.get()).orElse(null);
            return getViolationData(brainDataEntity);
        }
        LogUtil.warn(TAG, "businessId is null, %s" + dynamicInstanceId);
        return null;
    }

    /**
     * The instance ID is a key of the started-message map, the same key getInstanceId returns.
     * Unlike getInstanceId, this lookup does not check whether the message is still displaying.
     */
    public static Optional<String> getBusinessId(String dynamicInstanceId) {
        Map<String, InteractionMessage> map =
                InteractionDisplayManager.getStartedInteractionMessage();
        if ((map == null) || map.isEmpty()) {
            LogUtil.warn(TAG, "not exist dynamicCard, " + dynamicInstanceId);
            return Optional.empty();
        }
        InteractionMessage message = map.get(dynamicInstanceId);
        if (message == null) {
            LogUtil.warn(TAG, "current instanceId not exist, " + dynamicInstanceId);
            return Optional.empty();
        }
        return Optional.ofNullable(message.getServiceId());
    }
}

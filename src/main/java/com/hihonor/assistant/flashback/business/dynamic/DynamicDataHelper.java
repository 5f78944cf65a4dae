/*
 * Reads flashback records from the brain-data database and cache, turns their JSON payload into
 * BrainGameBean, and builds the InteractionMessage and report bundles that go with a dynamic card.
 * Every lookup keeps an entity only when its action is "display" or "update". refreshGameData
 * writes dark mode, layout side and instanceId into an entity's JSON and caches it.
 * getBrainGameBean matches on that same instanceId key in records read from the database. The
 * field readers catch parse errors and return "", 0 or 0L instead, so parsing yields a bean even
 * from sparse data.
 */
package com.hihonor.assistant.flashback.business.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.appclip.AppClipManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flashback.constant.FlashbackConstant;
import com.hihonor.assistant.flashback.model.BrainGameBean;
import com.hihonor.assistant.flashback.util.FlashbackUtil;
import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * dynamic data helper
 */
public class DynamicDataHelper {
    public static final String TAG = "DynamicDataHelper";

    /**
     * Fixed id passed to AppClipManager.queryAppClipInfo to attach app clip info to every message
     * built here.
     */
    public static final String APP_CLIP_ID = "C84D0986-87AB-4337-810C-8A6571177F9C";

    /**
     * getGameData
     *
     * @param entity entity
     * @return BrainGameBean
     */
    public static Optional<BrainGameBean> getGameData(BrainDataEntity entity) {
        // A null entity or null payload gives empty. Callers treat empty as "no card to show".
        if (entity == null) {
            LogUtil.warn(TAG, "brainDataEntity is null");
            return Optional.empty();
        }
        JsonObject data = entity.getData();
        if (data == null) {
            return Optional.empty();
        }
        try {
            // 从data中解析BrainGameBean
            BrainGameBean bean = new BrainGameBean();
            // Missing fields become defaults instead of errors. For example, a payload holding
            // only packageName yields eventType "", endTime 0 and remainTimeAfterEndTime 0.
            bean.setPackageName(dealStringField(data, "packageName"));
            bean.setEventType(dealStringField(data, "eventType"));
            bean.setEndTime(dealLongField(data, "endTime"));
            bean.setRemainTimeAfterEndTime(dealIntField(data, "remainTimeAfterEndTime"));
            bean.setTraceUID(dealStringField(data, "traceUID"));
            return Optional.of(bean);
        } catch (Exception e) {
            LogUtil.err(TAG, "Failed to parse BrainGameBean: " + e.getMessage());
            return Optional.empty();
        }
    }

    /**
     * getBrainGameBean
     *
     * @param instanceId instanceId
     * @return BrainGameBean
     */
    @SuppressWarnings("checkstyle:WhitespaceAround")
    public static Optional<BrainGameBean> getBrainGameBean(String instanceId) {
        // Reuses the action-filtered list, so only "display" and "update" records are searched.
        List<BrainDataEntity> brainDataEntitys = getBrainDataEntity();
        if (brainDataEntitys.isEmpty()) {
            LogUtil.warn(TAG, "brainDataEntitys is null");
            return Optional.empty();
        }
        for (BrainDataEntity entity : brainDataEntitys) {
            JsonObject data = entity.getData();
            // Records without an instanceId are skipped, so records never passed through
            // refreshGameData cannot match.
            if (data == null || data.get(FlashbackConstant.DYNAMIC_INSTANCEID) == null) {
                continue;
            }
            // The first match wins, even if later records carry the same id. A null instanceId
            // never matches, because the stored value is non-null at this point.
            if (TextUtils.equals(instanceId, data.get(FlashbackConstant.DYNAMIC_INSTANCEID).getAsString())) {
                return getGameData(entity);
            }
        }
        LogUtil.warn(TAG, "instanceId not match");
        return Optional.empty();
    }

    /**
     * getBrainDataEntity
     *
     * @return List<BrainDataEntity>
     */
    public static List<BrainDataEntity> getBrainDataEntity() {
        // The business name is bound as a query argument, not concatenated into the selection.
        List<BrainDataEntity> brainDataEntitys =
            BrainDataDBManager.getInstance().queryBrainData("business=?", new Object[] {"flashback"});
        if (brainDataEntitys.isEmpty()) {
            LogUtil.warn(TAG, "getFlashBackData, data is empty");
            return Collections.emptyList();
        }
        List<BrainDataEntity> tempEntitys = new ArrayList<>();
        for (BrainDataEntity entity : brainDataEntitys) {
            String action = entity.getAction();
            // Any other action value, including null, is dropped.
            if (!(TextUtils.equals(action, "display")
                || TextUtils.equals(action, "update"))) {
                continue;
            }
            tempEntitys.add(entity);
        }
        LogUtil.info(TAG, "temp size is " + tempEntitys.size());
        return tempEntitys;
    }

    /**
     * getBrainDataEntity
     *
     * @param businessId businessId
     * @return BrainDataEntity
     */
    public static Optional<BrainDataEntity> getBrainDataEntity(String businessId) {
        // Reads the in-memory cache by businessId and applies the same action filter as the list
        // variant, so both overloads accept the same records.
        Optional<BrainDataEntity> brainDataEntity = BrainDataCacheManager.getInstance().get(businessId);
        if (!brainDataEntity.isPresent()) {
            LogUtil.warn(TAG, "getBrainDataEntity is null");
            return Optional.empty();
        }
        BrainDataEntity entity = brainDataEntity.get();
        String action = entity.getAction();
        if (!(TextUtils.equals(action, "display")
            || TextUtils.equals(action, "update"))) {
            LogUtil.warn(TAG, "getBrainDataEntity, action:" + action);
            return Optional.empty();
        }
        return Optional.of(entity);
    }

    /**
     * getInteractionMsg
     *
     * @param entity entity
     * @param degreeLevel degreeLevel
     * @return InteractionMessage
     */
    public static Optional<InteractionMessage> getInteractionMsg(BrainDataEntity entity, String degreeLevel) {
        LogUtil.debug(TAG, "call getInteractionIntent");
        if (entity == null) {
            return Optional.empty();
        }
        // No message is built unless the payload parses. The parsed bean feeds the capsule data,
        // the deep link and the report bundle.
        Optional<BrainGameBean> gameData = getGameData(entity);
        if (!gameData.isPresent()) {
            LogUtil.err(TAG, "FlashBackData is null");
            return Optional.empty();
        }
        InteractionMessage interactionMessage = new InteractionMessage();
        interactionMessage.setServiceName(entity.getBusiness());
        interactionMessage.setServiceId(entity.getBusinessId());
        interactionMessage.setDegreeLevel(degreeLevel);
        AppClipData appClipData = new AppClipData();
        appClipData.setCapsuleData(DynamicRemoteViewsFactory.createCapsuleData(gameData.get()));
        interactionMessage.setAppClipData(appClipData);
        // 子业务开关
        ServiceSwitchInfo serviceSwitchInfo = new ServiceSwitchInfo(entity.getBusiness());
        // first holds the child switches that are on, and second those that are off.
        Pair<ServiceSwitch[], ServiceSwitch[]> pair = FlashbackUtil.queryChildSwitchStatus();
        serviceSwitchInfo.addOpenedSwitch(pair.first);
        serviceSwitchInfo.addClosedSwitch(pair.second);
        interactionMessage.setServiceSwitchInfo(serviceSwitchInfo);

        // 快应用信息
        interactionMessage.setAppClipInfo(AppClipManager.queryAppClipInfo(APP_CLIP_ID));

        // deeplink
        if (!TextUtils.isEmpty(gameData.get().getPackageName())) {
            interactionMessage.setDeepLink(
                "assistant://assistant.example?pkgName=" + gameData.get().getPackageName() + "&businessId="
                    + entity.getBusinessId());
            interactionMessage.setSourcePackageName(gameData.get().getPackageName());
        }

        Bundle extra = new Bundle();
        extra.putString("businessId", entity.getBusinessId());
        // The report data is nested under "repoInfo", beside a top-level copy of businessId.
        extra.putBundle("repoInfo", buildReportBundle(entity, gameData.get()));
        interactionMessage.setExtra(extra);
        return Optional.ofNullable(interactionMessage);
    }

    /**
     * refreshGameData
     *
     * @param entity entity
     * @param cacheManager cacheManager
     * @param instanceId instanceId
     */
    public static void refreshGameData(BrainDataEntity entity, BrainDataCacheManager cacheManager, String instanceId) {
        // entity must be non-null, because it is dereferenced here before any check.
        LogUtil.debug(TAG, "call refreshFlashBackData, businessId:%s,instanceId:%s", entity.getBusinessId(),
            instanceId);
        JsonObject data = entity.getData();
        // With a null payload, the entity is still cached, just without the new properties.
        if (data != null) {
            // Theme and layout side are captured at refresh time, so the cached values reflect the
            // state when refresh last ran.
            boolean isDarkMode = ActivityUtil.isNightMode(ContextUtils.getContext());
            data.addProperty(FlashbackConstant.IS_DARK_MODE, isDarkMode);
            boolean isRightLayout = FlashbackUtil.isRightLayout();
            data.addProperty(FlashbackConstant.IS_RIGHT_LAYOUT, isRightLayout);
            data.addProperty(FlashbackConstant.DYNAMIC_INSTANCEID, instanceId);
        }
        // Cached only after the properties are written, so the entity added here already carries
        // them.
        cacheManager.add(entity);
        LogUtil.debug(TAG, "refreshFlashBackData end");
    }

    /**
     * buildReportBundle
     *
     * @param entity entity
     * @param flashBackData flashBackData
     * @return Bundle
     */
    public static Bundle buildReportBundle(BrainDataEntity entity, BrainGameBean flashBackData) {
        // Builds two levels: extraBundle holds identity and trace fields, and repoBundle wraps it
        // with the resource JSON as a string.
        String business = entity.getBusiness();
        String businessId = entity.getBusinessId();
        String targetPkgName = flashBackData.getPackageName();
        String traceUID = flashBackData.getTraceUID();
        LogUtil.debug(TAG, "buildReportBundle, business:%s,businessId:%s,targetPkgName:%s", business, businessId,
            targetPkgName);
        Bundle extraBundle = new Bundle();
        extraBundle.putString("businessId", businessId);
        extraBundle.putString("businessName", business);
        extraBundle.putString("srcProvider", targetPkgName);
        extraBundle.putString("traceUID", traceUID);

        JsonObject resource = buildResourceInfo();
        LogUtil.debug(TAG, "buildReportBundle, resource:%s", resource.toString());
        Bundle repoBundle = new Bundle();
        repoBundle.putString("resourceStr", resource.toString());
        repoBundle.putString("isDoubleReport", "0");
        repoBundle.putBundle("extra", extraBundle);
        return repoBundle;
    }

    /**
     * Returns a new object on each call with constant values, nested as {"baseInfo":{resourceType,
     * relativeId, sourceType, serviceUid}}.
     */
    public static JsonObject buildResourceInfo() {
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("resourceType", "remoteview");
        baseInfo.addProperty("relativeId", "99f019e27ab34bfd8c40b04506e15fbc");
        baseInfo.addProperty("sourceType", "app_local");
        baseInfo.addProperty("serviceUid", "99f019e27ab34bfd8c40b04506e15fbc");

        JsonObject resource = new JsonObject();
        resource.add("baseInfo", baseInfo);
        return resource;
    }

    /**
     * getAsString also accepts numbers and booleans: the number 5 gives "5". A nested object or
     * array throws, which is caught, and "" is returned.
     */
    public static String dealStringField(JsonObject data, String fieldKey) {
        // 从data中解析指定字段，失败时返回默认值
        String result = "";
        try {
            JsonElement element = data.get(fieldKey);
            if (element != null && !element.isJsonNull()) {
                result = element.getAsString();
            }
        } catch (Exception e) {
            LogUtil.warn(TAG, "Failed to get string field: " + fieldKey + ", error: " + e.getMessage());
        }
        return result;
    }

    /**
     * A string such as "42" parses to 42. A non-numeric string such as "abc" throws
     * NumberFormatException inside the try and yields 0.
     */
    public static int dealIntField(JsonObject data, String fieldKey) {
        // 从data中解析指定字段，失败时返回默认值
        int result = 0;
        try {
            JsonElement element = data.get(fieldKey);
            if (element != null && !element.isJsonNull()) {
                result = element.getAsInt();
            }
        } catch (Exception e) {
            LogUtil.warn(TAG, "Failed to get int field: " + fieldKey + ", error: " + e.getMessage());
        }
        return result;
    }

    /**
     * Used for endTime. A JSON boolean or non-numeric text fails to parse and is read as 0, which
     * a caller cannot tell apart from a real zero.
     */
    public static long dealLongField(JsonObject data, String fieldKey) {
        // 从data中解析指定字段，失败时返回默认值
        long result = 0;
        try {
            JsonElement element = data.get(fieldKey);
            if (element != null && !element.isJsonNull()) {
                result = element.getAsLong();
            }
        } catch (Exception e) {
            LogUtil.warn(TAG, "Failed to get long field: " + fieldKey + ", error: " + e.getMessage());
        }
        return result;
    }
}

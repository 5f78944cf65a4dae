/*
 * Tracks which interaction card instance belongs to each flight business id, and shows or stops
 * those cards. An id lookup tries three sources in order: the in-memory instanceMap, then the
 * first stored brain-data record with action "display", then the framework's started interaction
 * messages. display reuses a found instance by passing it to the caller's update callback.
 * Otherwise execDisplay builds a new InteractionMessage, shows it, sends two reports and caches
 * the returned id in instanceMap and in the cached brain-data entity. stopDisplay resolves the id
 * before it drops the map entry.
 */
package com.hihonor.assistant.flight.business;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.appclip.AppClipManager;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.util.FlightHelper;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionReportUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.norsabex.flightsdk.utils.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

public class FlightDynamicManager {
    public static final String KEY_OBSERVE_PACKAGES = "interaction.extra.OBSERVE_PACKAGES";
    public static final String RELATIVEID_SERVICEUID = "616e03cb005049e9a1580ae86b901ea5";
    public static final String TAG = "FlightDynamicManager";
    public static final String UUID = "1fe8b191-5001-802b-6a09-91fa2263ce37";
    /**
     * Maps business id to card instance id. It is created lazily by addInstanceId, so it stays
     * null until the first add, and getInstanceId and removeKey both check for that.
     */
    public Map<String, String> instanceMap;

    /**
     * The holder class is initialised on the first call, so the one shared manager is created then
     * and later calls get the same object.
     */
    public static FlightDynamicManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    /**
     * 缓存业务对应的灵动卡片实例id
     */
    public void addInstanceId(String businessId, String instanceId) {
        // Lazy creation means a manager that never displayed anything carries no map.
        if (this.instanceMap == null) {
            this.instanceMap = new HashMap<>();
        }
        // A second add for the same business id replaces the earlier instance id.
        this.instanceMap.put(businessId, instanceId);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "addInstanceId, instanceMap:%s", this.instanceMap);
        }
    }

    /**
     * 获取业务对应的灵动卡片实例id
     */
    public String getInstanceId(String businessId) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getInstanceId, instanceMap:%s", this.instanceMap);
        }
        // The first non-empty id found wins: memory first, then the database record, then the live
        // framework state.
        String dynamicInstanceId = "";
        Map<String, String> map = this.instanceMap;
        if (map != null) {
            dynamicInstanceId = map.get(businessId);
            if (!TextUtils.isEmpty(dynamicInstanceId)) {
                return dynamicInstanceId;
            }
        }
        // 缓存中没有，查询数据库
        List<BrainDataEntity> brainDataEntities = BrainDataDBManager.getInstance().queryBrainData("business" + "=?" + " AND businessId=? AND action=?", new Object[]{"flight", businessId, "display"});
        // 数据库查询失败
        if (brainDataEntities == null || brainDataEntities.isEmpty()) {
            LogUtil.warn(TAG, "getInstanceId, brainDataEntity is empty");
            return dynamicInstanceId;
        }
        // Only the first matching record is read, even when the query returns several.
        BrainDataEntity entity = brainDataEntities.get(0);
        JsonObject data = entity.getData();
        // The record must carry a dynamicInstanceId key in its JSON data; without it, or when it
        // is empty, the lookup falls through to the framework.
        if (data != null && data.get("dynamicInstanceId") != null) {
            String dynamicInstanceId2 = data.get("dynamicInstanceId").getAsString();
            if (!TextUtils.isEmpty(dynamicInstanceId2)) {
                // 查询到，数据库中保存的变量，存入缓存临时使用
                addInstanceId(businessId, dynamicInstanceId2);
                // An id found in the database is first copied into instanceMap by the unnumbered
                // call above, so the next lookup for this business is answered from memory.
                return dynamicInstanceId2;
            }
        }
        // The record exists but holds no id, so the record's business and businessId are matched
        // against the started cards. An id found this way is returned but not cached.
        return getFrameworkInstanceId(entity);
    }

    /**
     * Returns the started-interaction map key whose message has the entity's business as service
     * name and its businessId as service id. It returns "" when dynamic interaction is
     * unsupported, nothing is started, or no entry matches.
     */
    public String getFrameworkInstanceId(BrainDataEntity brainDataEntity) {
        // 设备能力判断是否支持灵动交互
        DeviceAbility deviceAbility = new DeviceAbility();
        // true是支持
        if (!deviceAbility.querySupportDynamic("querySupportDynamic")) {
            // false是不支持直接返回
            LogUtil.info(TAG, "getFrameworkInstanceId error,not support dynamic");
            return "";
        }
        // 取出展示中的灵动卡片信息，为空就直接返回
        Map<String, InteractionMessage> startedInteractionMap = InteractionDisplayManager.getStartedInteractionMessage();
        if (startedInteractionMap == null || startedInteractionMap.size() == 0) {
            LogUtil.warn(TAG, "current not show dynamicCard");
            return "";
        }
        // The first match in the map's iteration order is returned.
        for (Map.Entry<String, InteractionMessage> entry : startedInteractionMap.entrySet()) {
            InteractionMessage message = entry.getValue();
            if (TextUtils.equals(message.getServiceName(), brainDataEntity.getBusiness()) && TextUtils.equals(message.getServiceId(), brainDataEntity.getBusinessId())) {
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * 查询当前正在展示的卡片
     */
    @Nullable
    public List<String> getDisplayingBusinessIds() {
        // Returns null, not an empty list, when dynamic interaction is unsupported or nothing is
        // started. An empty list means cards are started but none is a displaying flight card.
        DeviceAbility deviceAbility = new DeviceAbility();
        if (!deviceAbility.querySupportDynamic("querySupportDynamic")) {
            LogUtil.info(TAG, "getDisplayingBusinessIds error,not support dynamic");
            return null;
        }
        Map<String, InteractionMessage> startedInteractionMap = InteractionDisplayManager.getStartedInteractionMessage();
        if (startedInteractionMap == null || startedInteractionMap.size() == 0) {
            LogUtil.warn(TAG, "current not show dynamicCard");
            return null;
        }
        List<String> result = new ArrayList<>();
        for (Map.Entry<String, InteractionMessage> entry : startedInteractionMap.entrySet()) {
            InteractionMessage message = entry.getValue();
            // A started flight card that is not currently displaying is left out.
            if (TextUtils.equals(message.getServiceName(), "flight") && message.isDisplaying()) {
                result.add(message.getServiceId());
            }
        }
        LogUtil.info(TAG, "getDisplayingBusinessIds: " + result.toString());
        return result;
    }

    /**
     * 删除变量
     *
     * @param businessId 业务id
     */
    public void removeKey(String businessId) {
        // 移除对应业务的instanceId
        Map<String, String> map = this.instanceMap;
        // Only the memory entry is removed. The stored record and the cached entity keep their
        // dynamicInstanceId, so a later getInstanceId can still find it there.
        if (map == null) {
            LogUtil.info(TAG, "removeKey, instanceMap is null");
        } else {
            map.remove(businessId);
        }
    }

    public void stopDisplay(String businessId) {
        // The id is resolved before removeKey runs, so the memory entry can still answer this
        // lookup.
        String instanceId = getInstanceId(businessId);
        LogUtil.info(TAG, "stopDisplay, businessId: " + businessId + " instanceId: " + instanceId);
        removeKey(businessId);
        // With no id there is no card to stop, so it only logs.
        if (TextUtils.isEmpty(instanceId)) {
            LogUtil.warn(TAG, "stopDisplay, instanceId is empty, businessId:" + businessId);
        } else {
            YoYoInteractionUtils.stopDisplay(instanceId);
        }
    }

    /**
     * 展示动态卡片
     *
     * @param businessId 业务id
     */
    public void display(String businessId, String degreeLevel, JsonObject brainData, Consumer<String> update) {
        // Both the dynamic interaction check and the remote-views capsule check must pass before
        // anything is shown or updated.
        if (!YoYoInteractionUtils.isSupportDynamic() || !FlightHelper.isSupportRemoteviewsCapsule()) {
            LogUtil.warn(TAG, "display, not supportDynamic");
            return;
        }
        String instanceId = getInstanceId(businessId);
        LogUtil.info(TAG, "display, get dynamicInstanceId: " + instanceId);
        // 有id直接更新
        if (!TextUtils.isEmpty(instanceId)) {
            LogUtil.info(TAG, "update display");
            // Re-caching also writes the id into the cached brain-data entity, which covers ids
            // that came from the database or the framework.
            cacheInstanceId(businessId, instanceId);
            // A null callback means an existing card is only re-cached, not refreshed.
            if (update != null) {
                update.accept(instanceId);
            }
            return;
        }
        // No instance exists for this business, so a new card is created.
        execDisplay(businessId, degreeLevel, brainData);
    }

    public void execDisplay(String businessId, String degreeLevel, JsonObject brainData) {
        InteractionMessage message = new InteractionMessage();
        message.setServiceName("flight");
        message.setServiceId(businessId);

        message.setDegreeLevel(degreeLevel);
        // This source package name is also passed as the provider to buildReportBundle below, so
        // the two values match.
        message.setSourcePackageName("com.norsabex.android.msky.app");
        // App clip info is looked up with the UUID constant, which is also sent as serviceUID in
        // reportDisplay.
        message.setAppClipInfo(AppClipManager.queryAppClipInfo(UUID));
        // Attaches the current flight switch state, in the form getSwitchInfoList builds it.
        message.setServiceSwitchInfo(YoYoInteractionUtils.getSwitchInfoList("flight", YoYoInteractionUtils.querySwitchState("flight")));

        Bundle extra = new Bundle();
        ArrayList<String> targetPackages = new ArrayList<>();
        // This app's own package is listed under KEY_OBSERVE_PACKAGES in the extras.
        targetPackages.add(ContextUtil.getContext().getPackageName());
        extra.putStringArrayList(KEY_OBSERVE_PACKAGES, targetPackages);
        extra.putString("businessId", businessId);
        // The report bundle is nested under "repoInfo" inside the message extras.
        extra.putBundle("repoInfo", buildReportBundle("flight", businessId, "com.norsabex.android.msky.app", brainData));
        message.setExtra(extra);

        InteractionResult interactionResult = YoYoInteractionUtils.display(message);

        // Both reports are sent even when display returned null; the instance id is then "".
        reportDisplay(brainData, interactionResult == null ? "" : interactionResult.getInstanceId());

        // reportDisplay runs first and only reads brainData, while this call adds a property to
        // it.
        reportDisplayCommercial(brainData, interactionResult != null ? interactionResult.getInstanceId() : "", degreeLevel);

        // Without a result there is no instance id to cache, so the next display for this business
        // will try to create a card again.
        if (interactionResult == null) {
            LogUtil.info(TAG, "interactionResult is null, return");
            return;
        }
        String dynamicInstanceId = interactionResult.getInstanceId();
        LogUtil.info(TAG, "dynamicInstanceId: " + dynamicInstanceId + " , resultCode" + interactionResult.getResultCode());
        // The new id goes into instanceMap and into any cached entity, so later display calls for
        // this business take the update path.
        cacheInstanceId(businessId, dynamicInstanceId);
    }

    /**
     * If BrainDataCacheManager holds no entity for businessId, only instanceMap is updated.
     */
    public final void cacheInstanceId(String businessId, String instanceId) {
        addInstanceId(businessId, instanceId);
        Optional<BrainDataEntity> dataEntityOptional = BrainDataCacheManager.getInstance().get(businessId);
        dataEntityOptional.ifPresent(new Consumer<BrainDataEntity>() {
            @Override
            public void accept(BrainDataEntity brainData) {
                LogUtil.info(TAG, "cache: " + instanceId);
                // The entity's JSON data is changed in place and then added back to the cache.
                brainData.getData().addProperty("dynamicInstanceId", instanceId);
                BrainDataCacheManager.getInstance().add(brainData);
            }
        });
    }

    /**
     * 上报灵动卡片开始展示
     */
    public final void reportDisplay(JsonObject brainData, String instanceId) {
        // A missing sessionID, traceUID or cardType in brainData is sent as "".
        JsonObject reportHAOperateContentJsonObject = new JsonObject();
        reportHAOperateContentJsonObject.addProperty("business", "flight");
        reportHAOperateContentJsonObject.addProperty("sessionID", brainData.get("sessionID") == null ? "" : brainData.get("sessionID").getAsString());
        reportHAOperateContentJsonObject.addProperty("traceUID", brainData.get("traceUID") == null ? "" : brainData.get("traceUID").getAsString());
        reportHAOperateContentJsonObject.addProperty("provider", "com.norsabex.android.msky.app");
        reportHAOperateContentJsonObject.addProperty("serviceUID", UUID);
        reportHAOperateContentJsonObject.addProperty("cardType", brainData.get("cardType") == null ? "" : brainData.get("cardType").getAsString());
        reportHAOperateContentJsonObject.addProperty("appPackageName", "com.norsabex.android.msky.app");
        JsonObject jsonObject = new JsonObject();
        // The inner object is stored as a JSON string, not as a nested object.
        jsonObject.addProperty("reportHAOperateContent", reportHAOperateContentJsonObject.toString());
        jsonObject.addProperty("dynamicInstanceId", instanceId);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "interactionReport:%s", jsonObject);
        }
        YoYoInteractionReportUtil.reportDisplay("flight", jsonObject);
    }

    /**
     * 上报灵动卡片商业化埋点
     */
    public final void reportDisplayCommercial(JsonObject brainData, String instanceId, String creditScore) {
        // The degreeLevel field takes creditScore; execDisplay passes its degreeLevel here.
        JsonObject reportHAOperateContentJsonObject = new JsonObject();
        reportHAOperateContentJsonObject.addProperty("dynamicInstanceId", instanceId);
        reportHAOperateContentJsonObject.addProperty("degreeLevel", creditScore);
        reportHAOperateContentJsonObject.addProperty("traceUID", brainData.get("traceUID") == null ? "" : brainData.get("traceUID").getAsString());
        // This adds "reportHAComcLizeContent" to the caller's brainData, and it stays on that
        // object after the call.
        brainData.addProperty("reportHAComcLizeContent", reportHAOperateContentJsonObject.toString());
        YoYoInteractionReportUtil.reportDisplayCommercial("flight", brainData);
    }

    /**
     * Builds two levels: the returned bundle holds resourceStr, isDoubleReport "0" and an "extra"
     * bundle carrying businessId, businessName, srcProvider and traceUID.
     */
    public static Bundle buildReportBundle(String business, String businessId, String targetPkgName, JsonObject brainData) {
        LogUtil.info(TAG, "buildReportBundle, business:%s,businessId:%s,targetPkgName:%s", business, businessId, targetPkgName);
        Bundle extra = new Bundle();
        extra.putString("businessId", businessId);
        extra.putString("businessName", business);
        extra.putString("srcProvider", targetPkgName);
        extra.putString("traceUID", brainData.get("traceUID") == null ? "" : brainData.get("traceUID").getAsString());
        JsonElement resource = buildResourceInfo();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "buildReportBundle, resource:%s", resource.toString());
        }
        Bundle repoInfo = new Bundle();
        repoInfo.putString("resourceStr", resource.toString());
        repoInfo.putString("isDoubleReport", "0");
        repoInfo.putBundle("extra", extra);
        return repoInfo;
    }

    /**
     * relativeId and serviceUid both take RELATIVEID_SERVICEUID, wrapped under a "baseInfo" key.
     */
    public static JsonObject buildResourceInfo() {
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("resourceType", "remoteview");
        baseInfo.addProperty("relativeId", RELATIVEID_SERVICEUID);
        baseInfo.addProperty("sourceType", "app_local");
        baseInfo.addProperty("serviceUid", RELATIVEID_SERVICEUID);
        JsonObject resourceInfo = new JsonObject();
        resourceInfo.add("baseInfo", baseInfo);
        return resourceInfo;
    }

    public static final class InstanceHolder {
        public static final FlightDynamicManager HOLDER = new FlightDynamicManager();
    }
}

/*
 * Links dynamic card instances started through InteractionDisplayManager to stored navigation
 * brain data, and builds the InteractionMessage used to show such a card. A lookup by instance id
 * runs getBusinessId, then getBrainDataEntity on the cache, then getNavigationData, which parses a
 * deep copy of the entity's JSON into NavigationCardData. Only entities whose action is display or
 * update count, both in the cache lookup and in the database list. Failed lookups log a warning
 * and return Optional.empty or null instead of throwing.
 */
package com.hihonor.assistant.navigation.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.appclip.AppClipManager;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.navigation.business.factory.NavigationDynamicRemoteViewsFactory;
import com.hihonor.assistant.navigation.model.NavigationCardData;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 导航业务帮助类
 */
public class NavigationDataHelper {
    public static final String TAG = "NavigationDataHelper";

    /**
     * Passed to AppClipManager.queryAppClipInfo when a message is built.
     */
    public static final String APP_CLIP_ID = "0959420d-79c4-4709-bd44-a10a569955de";

    /**
     * Bundle keys under which getInteractionMessage stores the observed package list and the user
     * id.
     */
    public static final String EXTRA_OBSERVE_PACKAGES = "interaction.extra.OBSERVE_PACKAGES";
    public static final String EXTRA_USER_ID = "interaction.extra.USER_ID";

    /**
     * 深拷贝JsonObject
     *
     * @param original original
     * @return copy
     */
    public static JsonObject deepCopyJsonObject(JsonObject original) {
        JsonObject copy = new JsonObject();
        String[] keys = original.keySet().toArray(new String[0]);
        for (String key : keys) {
            JsonElement value = original.get(key);
            // Objects and arrays are rebuilt recursively; primitive and JSON null elements are
            // added as the same instances, not copied.
            if (value.isJsonObject()) {
                copy.add(key, deepCopyJsonObject(value.getAsJsonObject()));
            } else if (value.isJsonArray()) {
                copy.add(key, deepCopyJsonArray(value.getAsJsonArray()));
            } else {
                copy.add(key, value);
            }
        }
        return copy;
    }

    /**
     * 深拷贝JsonArray
     *
     * @param original original
     * @return copy
     */
    public static JsonArray deepCopyJsonArray(JsonArray original) {
        JsonArray copy = new JsonArray();
        // Element order is kept; nested containers recurse through both copy methods.
        for (int i = 0; i < original.size(); i++) {
            JsonElement element = original.get(i);
            if (element.isJsonObject()) {
                copy.add(deepCopyJsonObject(element.getAsJsonObject()));
            } else if (element.isJsonArray()) {
                copy.add(deepCopyJsonArray(element.getAsJsonArray()));
            } else {
                copy.add(element);
            }
        }
        return copy;
    }

    /**
     * 将BrainDataEntity转换为NavigationCardData
     *
     * @param brainDataEntity brainDataEntity
     * @return NavigationCardData
     */
    @Nullable
    public static NavigationCardData getNavigationData(BrainDataEntity brainDataEntity) {
        // A missing entity or a null data object yields null before any parsing.
        if (brainDataEntity == null || brainDataEntity.getData() == null) {
            LogUtil.warn(TAG, "brainDataEntity is null");
            return null;
        }
        // The copied data is serialized to a string and parsed back into NavigationCardData; a
        // parse failure gives an empty Optional and so a null result.
        Optional<NavigationCardData> bean = JsonUtil.jsonToBean(
            deepCopyJsonObject(brainDataEntity.getData()).toString(), NavigationCardData.class
        );
        if (!bean.isPresent()) {
            LogUtil.warn(TAG, "netDiskBeanOptional is null");
            return null;
        }
        // bean is known to be present here, so orElse returns the parsed value.
        return bean.orElse(null);
    }

    /**
     * 查找请求Card内容
     *
     * @param dynamicInstanceId 动态化卡片实例id
     * @return NavigationCardData
     */
    @Nullable
    public static NavigationCardData getNavigationData(String dynamicInstanceId) {
        // Two steps can fail: no started message for the instance id, or no live cached entity for
        // its business id. The second case returns null through the entity overload.
        final Optional<String> businessIdOptional = getBusinessId(dynamicInstanceId);
        if (businessIdOptional.isPresent()) {
            final Optional<BrainDataEntity> brainDataEntity =
                getBrainDataEntity(businessIdOptional.get());
            return getNavigationData(brainDataEntity.orElse(null));
        }
        LogUtil.warn(TAG, "businessId is null, %s", dynamicInstanceId);
        return null;
    }

    /**
     * 根据instanceId查询businessId
     *
     * @param instanceId 动态化卡片实例id
     * @return businessId
     */
    public static Optional<String> getBusinessId(String instanceId) {
        Map<String, InteractionMessage> interactionMessage
            = InteractionDisplayManager.getStartedInteractionMessage();
        // A null or empty map means no dynamic card has been started, so every instance id misses.
        if (interactionMessage == null || interactionMessage.size() == 0) {
            LogUtil.warn(TAG, "not exist dynamicCard, " + instanceId);
            return Optional.empty();
        }
        InteractionMessage message = interactionMessage.get(instanceId);
        if (message == null) {
            LogUtil.warn(TAG, "current instanceId not exist, " + instanceId);
            return Optional.empty();
        }

        // The message's service id serves as the business id; a null service id also gives an
        // empty result.
        return Optional.ofNullable(message.getServiceId());
    }

    /**
     * 根据businessId查询instanceId
     *
     * @param businessId businessId
     * @return instanceId
     */
    public static Optional<String> getInstanceId(String businessId) {
        Map<String, InteractionMessage> interactionMessage
                = InteractionDisplayManager.getStartedInteractionMessage();
        if (interactionMessage == null || interactionMessage.size() == 0) {
            LogUtil.warn(TAG, "current not show dynamicCard");
            return Optional.empty();
        }

        // Reverse of getBusinessId: returns the key of the first entry, in map iteration order,
        // whose service id matches and which is displaying. Started but non-displaying messages
        // are skipped.
        for (Map.Entry<String, InteractionMessage> messageEntry : interactionMessage.entrySet()) {
            InteractionMessage message = messageEntry.getValue();
            if (TextUtils.equals(message.getServiceId(), businessId) && message.isDisplaying()) {
                return Optional.ofNullable(messageEntry.getKey());
            }
        }
        return Optional.empty();
    }

    /**
     * 根据businessId查询大脑上报过的数据
     *
     * @param businessId businessId
     * @return BrainDataEntity
     */
    public static Optional<BrainDataEntity> getBrainDataEntity(String businessId) {
        // An absent cache entry and an entry whose action is neither display nor update both give
        // empty, so callers cannot tell them apart.
        Optional<BrainDataEntity> brainDataEntity =
            BrainDataCacheManager.getInstance().get(businessId);
        if (!brainDataEntity.isPresent()) {
            LogUtil.warn(TAG, "getBrainDataEntity is null, " + businessId);
            return Optional.empty();
        }
        BrainDataEntity entity = brainDataEntity.get();
        String action = entity.getAction();
        if (!TextUtils.equals(action, "display")
            && !TextUtils.equals(action, "update")) {
            LogUtil.warn(TAG, "getBrainDataEntity, action:" + action);
            return Optional.empty();
        }
        return Optional.of(entity);
    }

    /**
     * 获取存储的导航类型的Card List
     *
     * @return navigation card list.
     */
    public static List<BrainDataEntity> getBrainDataEntityList() {
        // Queries stored rows whose business equals the navigation business type, then keeps only
        // display and update actions. For example, rows with actions display, update and any other
        // value give a list of two.
        List<BrainDataEntity> brainDataList = BrainDataDBManager.getInstance()
            .queryBrainData("business=?", new Object[]{NavigationConstants.BUSINESS_TYPE_NAVIGATION});
        if (brainDataList.isEmpty()) {
            LogUtil.warn(TAG, "getNavigationCardData, data is empty");
            // Returns the shared immutable empty list, so callers must not add to it; the
            // non-empty result is a new ArrayList.
            return Collections.emptyList();
        }
        List<BrainDataEntity> tempList = new ArrayList<>();
        for (BrainDataEntity data : brainDataList) {
            String action = data.getAction();
            if (TextUtils.equals(action, "display")
                || TextUtils.equals(action, "update")) {
                tempList.add(data);
            }
        }
        LogUtil.info(TAG, "temp size is " + tempList.size());
        return tempList;
    }

    /**
     * 获取InteractionMessage
     *
     * @param data        NavigationCardData
     * @param displayName displayName
     * @param businessId  businessId
     * @return InteractionMessage
     */
    public static @Nullable
    InteractionMessage getInteractionMessage(
        NavigationCardData data, String displayName, String businessId
    ) {
        // A card with no degree level gets no message at all; data itself must be non-null, as it
        // is dereferenced here.
        if (TextUtils.isEmpty(data.getDegreeLevel())) {
            LogUtil.err(TAG, "degreeLevel is null");
            return null;
        }
        InteractionMessage interactionMessage = new InteractionMessage();
        interactionMessage.setServiceName(displayName);
        interactionMessage.setServiceId(businessId);
        // 设定等级
        interactionMessage.setDegreeLevel(data.getDegreeLevel());
        // 胶囊消息体
        AppClipData appClipData = new AppClipData();
        appClipData.setCapsuleData(NavigationDynamicRemoteViewsFactory.createCapsuleData(data));
        interactionMessage.setAppClipData(appClipData);
        // 设定AppClip信息
        interactionMessage.setAppClipInfo(AppClipManager.queryAppClipInfo(APP_CLIP_ID));
        // 开关数据
        ServiceSwitchInfo dynamicServiceSwitchInfo = new ServiceSwitchInfo(displayName);
        // first holds the switches reported as opened and second those reported as closed; each
        // goes to the matching list of a switch info named after displayName.
        Pair<ServiceSwitch[], ServiceSwitch[]> triple =
            NavigationUtil.queryChildSwitchStatus();
        dynamicServiceSwitchInfo.addOpenedSwitch(triple.first);
        dynamicServiceSwitchInfo.addClosedSwitch(triple.second);

        interactionMessage.setServiceSwitchInfo(dynamicServiceSwitchInfo);
        // 设定卡片源包名
        interactionMessage.setSourcePackageName(data.getPackageName());
        // 携带包名和用户信息.
        Bundle bundleExtra = new Bundle();
        // Only the card's source package is observed, as a one-element list, alongside its user
        // id; businessId is stored under the plain key businessId.
        ArrayList<String> packages = new ArrayList<>();
        packages.add(data.getPackageName());
        bundleExtra.putStringArrayList(EXTRA_OBSERVE_PACKAGES, packages);
        bundleExtra.putInt(EXTRA_USER_ID, data.getUserId());
        bundleExtra.putString("businessId", businessId);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "businessId:%s", businessId);
        }
        interactionMessage.setExtra(bundleExtra);

        return interactionMessage;
    }
}

/*
 * Reads takeout order records from an in-memory cache or the database and keeps only those whose
 * action is display or update. It maps their JSON payload into TakeoutCardData field by field
 * through the deal*Filed helpers, which put defaults in place of missing keys. A dynamic instance
 * id resolves to a record in two steps: getBusinessId finds the service id in the started
 * interaction messages, then getBrainDataEntity looks that id up in the cache; getInstanceId goes
 * the other way by scanning messages that are displaying. getInteractionMessage combines card
 * data, capsule data, switch states from TakeoutUtil and the report bundle from buildReportBundle
 * into one message.
 */
package com.hihonor.assistant.takeout.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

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
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.takeout.business.factory.TakeoutDynamicRemoteViewsFactory;
import com.hihonor.assistant.takeout.model.CommonCardBean;
import com.hihonor.assistant.takeout.model.MeiTuanOperationData;
import com.hihonor.assistant.takeout.model.TakeoutCardData;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;

/**
 * 外卖数据util类，用于获取各种外卖数据
 *
 */
public class TakeoutDataHelper {
    public static final String TAG = "TakeoutDataHelper";

    /**
     * Bundle key under which getInteractionMessage stores an empty package list in the message
     * extra.
     */
    public static final String EXTRA_OBSERVE_PACKAGES = "interaction.extra.OBSERVE_PACKAGES";

    /**
     * Bundle key under which getInteractionMessage stores the card's userId, which is 0 when the
     * payload had none.
     */
    public static final String EXTRA_USER_ID = "interaction.extra.USER_ID";

    /**
     * Fixed app clip id passed to AppClipManager.queryAppClipInfo for every message that
     * getInteractionMessage builds.
     */
    public static final String APP_CLIP_ID = "49fbf5bd-ed94-4548-a6b2-86295e5c7531";

    /**
     * 获取外卖平台，美团为0，其余为1
     *
     * @return platform
     */
    public static int getTakeoutPlatform(String pkgName) {
        // Only these two package names give 0, and every other name, including an empty one, gives
        // 1; pkgName must be non-null because equals is called on it.
        if (pkgName.equals("com.sankuai.meituan") || pkgName.equals(
                "com.sankuai.meituan.takeoutnew")) {
            return 0;
        }
        return 1;
    }

    /**
     * 获取美团的换量数据
     *
     * @param takeOutCardGiftData 原始数据
     * @return 换量数据
     */
    public static MeiTuanOperationData getMeiTuanOperationData(TakeoutCardData takeOutCardGiftData) {
        // An empty string, or a parse that yields nothing, falls back to a new empty
        // MeiTuanOperationData, so this method never returns null.
        String meiTuanOperationDataStr = JsonUtil.getString(takeOutCardGiftData.getExtra(),
                "meiTuanOperationData");
        if (!TextUtils.isEmpty(meiTuanOperationDataStr)) {
            return JsonUtil.jsonToBean(meiTuanOperationDataStr, MeiTuanOperationData.class)
                    .orElse(new MeiTuanOperationData());
        }
        return new MeiTuanOperationData();
    }

    @Nullable
    public static JsonObject dealJsonObjectFiled(JsonObject jsonObject, String name) {
        // Gson returns null only for a missing key; a key present with JSON null gives JsonNull,
        // and getAsJsonObject throws on that or on any non-object value.
        JsonElement jsonElement = jsonObject.get(name);
        if (jsonElement != null) {
            return jsonElement.getAsJsonObject();
        }
        return null;
    }

    public static String dealStringFiled(JsonObject jsonObject, String name) {
        // A missing key gives "" rather than null, so string fields built by getTakeoutData are
        // never null because of absent keys; a numeric value comes back as its text.
        JsonElement jsonElement = jsonObject.get(name);
        if (jsonElement != null) {
            return jsonElement.getAsString();
        }
        return "";
    }

    public static int dealIntFiled(JsonObject jsonObject, String name) {
        // A missing key gives 0, which getTakeoutData stores for status, progress, progressStatus
        // and userId; a string primitive such as "42" is parsed by Gson to 42.
        JsonElement jsonElement = jsonObject.get(name);
        if (jsonElement != null) {
            return jsonElement.getAsInt();
        }
        return 0;
    }

    public static long dealLongFiled(JsonObject jsonObject, String name, long defaultValue) {
        // The caller chooses the default: getTakeoutData passes 0 for createTime and -1 for
        // exposureTime.
        JsonElement jsonElement = jsonObject.get(name);
        if (jsonElement != null) {
            return jsonElement.getAsLong();
        }
        return defaultValue;
    }

    public static boolean dealBooleanFiled(JsonObject jsonObject, String name,
            boolean defaultValue) {
        JsonElement jsonElement = jsonObject.get(name);
        // Gson also accepts a string primitive here, so "true" reads as true and any other text as
        // false.
        if (jsonElement != null) {
            return jsonElement.getAsBoolean();
        }
        return defaultValue;
    }

    public static CommonCardBean dealObjectFiled(JsonObject jsonObject, String name) {
        // If jsonToBean gives nothing, an empty CommonCardBean is used, so getTakeoutData never
        // stores a null card bean.
        return JsonUtil.jsonToBean(jsonObject.get(name), CommonCardBean.class)
                .orElse(new CommonCardBean());
    }

    /**
     * 将大脑原始数据转换为外卖卡片数据。
     *
     * @param brainDataEntity 大脑原始EntityBean
     * @return 外卖卡片数据
     */
    @Nullable
    public static TakeoutCardData getTakeoutData(BrainDataEntity brainDataEntity) {
        // Returns null, not an empty card, when either the entity or its JSON payload is missing.
        if (brainDataEntity == null || brainDataEntity.getData() == null) {
            LogUtil.warn(TAG, "brainDataEntity is null");
            return null;
        }
        JsonObject jsonObject = brainDataEntity.getData();
        // Each key is read on its own, so a missing key changes only its own field; only extra can
        // end up null, through dealJsonObjectFiled.
        TakeoutCardData takeOutCardGiftData = new TakeoutCardData();
        takeOutCardGiftData.setCpCode(dealStringFiled(jsonObject, "cpCode"));
        takeOutCardGiftData.setPackageName(
                dealStringFiled(jsonObject, "packageName"));
        takeOutCardGiftData.setItemTypeId(
                dealStringFiled(jsonObject, "itemTypeId"));
        takeOutCardGiftData.setVersion(dealStringFiled(jsonObject, "version"));
        takeOutCardGiftData.setOrderId(dealStringFiled(jsonObject, "orderId"));
        takeOutCardGiftData.setCreateTime(dealLongFiled(jsonObject, "createTime",
                0L));
        takeOutCardGiftData.setStatus(dealIntFiled(jsonObject, "status"));
        takeOutCardGiftData.setCommonCardBean(
                dealObjectFiled(jsonObject, "commonCardBean"));
        takeOutCardGiftData.setProgress(dealIntFiled(jsonObject, "progress"));
        takeOutCardGiftData.setProgressStatus(
                dealIntFiled(jsonObject, "progressStatus"));
        takeOutCardGiftData.setDegreeLevel(
                dealStringFiled(jsonObject, "degreeLevel"));
        takeOutCardGiftData.setServiceUid(
                dealStringFiled(jsonObject, "serviceUid"));
        takeOutCardGiftData.setProvider(dealStringFiled(jsonObject, "provider"));
        takeOutCardGiftData.setDynamicInstanceId(
                dealStringFiled(jsonObject, "dynamicInstanceId"));
        takeOutCardGiftData.setExtra(dealJsonObjectFiled(jsonObject, "extra"));
        takeOutCardGiftData.setBizRepoCardStatus(
                dealStringFiled(jsonObject, "bizRepoCardStatus"));
        takeOutCardGiftData.setBizRepoDeliveryType(
                dealStringFiled(jsonObject, "bizRepoDeliveryType"));
        // The payload key isRefreshWatchData feeds the flag that isSendWatchData checks together
        // with the package name.
        takeOutCardGiftData.setRefreshWatchData(
                dealBooleanFiled(jsonObject, "isRefreshWatchData", false));
        takeOutCardGiftData.setStatusChange(
                dealBooleanFiled(jsonObject, "isStatusChange", false));
        takeOutCardGiftData.setUserId(dealIntFiled(jsonObject, "userId"));
        // -1 is the default here while createTime uses 0, so an absent exposure time can be told
        // apart from a zero value.
        takeOutCardGiftData.setExposureTime(
                dealLongFiled(jsonObject, "exposureTime", -1));
        return takeOutCardGiftData;
    }

    /**
     * 根据外卡动态展示获取外卖卡片数据
     *
     * @param takeoutDynamicInstanceId 外卖卡片实例ID
     * @return 外卖卡片数据
     */
    @Nullable
    public static TakeoutCardData getTakeoutData(String takeoutDynamicInstanceId) {
        // Resolves the instance id to a business id through the started interaction messages, then
        // looks up the cached record for it.
        Optional<String> optionalBusinessId = getBusinessId(takeoutDynamicInstanceId);
        if (optionalBusinessId.isPresent()) {
            // A missing cache entry, or one whose action is neither display nor update, becomes
            // null, and the overload then logs and returns null.
            BrainDataEntity optional = getBrainDataEntity(optionalBusinessId.get()).orElse(null);
            return getTakeoutData(optional);
        }
        LogUtil.warn(TAG, "businessId is null, %s" + takeoutDynamicInstanceId);
        return null;
    }

    /**
     * 根据外卡展示id获取对应的业务id
     *
     * @param takeoutDynamicInstanceId：外卡展示id
     * @return 业务id
     */
    public static Optional<String> getBusinessId(String takeoutDynamicInstanceId) {
        Map<String, InteractionMessage> dynamicMessages =
                InteractionDisplayManager.getStartedInteractionMessage();
        // A null or empty map of started messages, or an id not found in it, gives an empty result
        // rather than an exception.
        if (dynamicMessages == null || dynamicMessages.size() == 0) {
            LogUtil.warn(TAG, "not exist dynamicCard, " + takeoutDynamicInstanceId);
            return Optional.empty();
        }
        InteractionMessage message = dynamicMessages.get(takeoutDynamicInstanceId);
        if (message == null) {
            LogUtil.warn(TAG, "current instanceId not exist, " + takeoutDynamicInstanceId);
            return Optional.empty();
        }
        // The service id read here is the business id that getInteractionMessage stores with
        // setServiceId.
        return Optional.ofNullable(message.getServiceId());
    }

    /**
     * 根据外卖uid遍历当前所有展示的动态卡片，获取对应的展示id
     *
     * @param uid 外卖订单uid。
     * @return 外卖展示id
     */
    public static Optional<String> getInstanceId(String uid) {
        // When dynamic display is not supported, returns empty before reading the message map.
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            return Optional.empty();
        }
        Map<String, InteractionMessage> dynamicMessages =
                InteractionDisplayManager.getStartedInteractionMessage();
        if (dynamicMessages == null || dynamicMessages.size() == 0) {
            LogUtil.warn(TAG, "current not show dynamicCard");
            return Optional.empty();
        }
        // Returns the key of the first entry whose service id equals uid and which is displaying;
        // a matching message that is not displaying is skipped, and when several match, the map's
        // iteration order decides.
        for (Map.Entry<String, InteractionMessage> entry : dynamicMessages.entrySet()) {
            InteractionMessage message = entry.getValue();
            if (TextUtils.equals(message.getServiceId(), uid) && message.isDisplaying()) {
                return Optional.ofNullable(entry.getKey());
            }
        }
        return Optional.empty();
    }

    /**
     * 根据业务id获取大脑数据实体
     *
     * @param businessId：业务id
     * @return 大脑数据实体类
     */
    public static Optional<BrainDataEntity> getBrainDataEntity(String businessId) {
        // Looks in the cache only; unlike getBrainDataEntityList, there is no database query on
        // this path.
        Optional<BrainDataEntity> optional = BrainDataCacheManager.getInstance().get(businessId);
        if (!optional.isPresent()) {
            LogUtil.warn(TAG, "getBrainDataEntity is null, " + businessId);
            return Optional.empty();
        }
        BrainDataEntity brainDataEntity = optional.get();
        String action = brainDataEntity.getAction();
        // Only display and update count as live actions; a record with any other action is
        // reported as absent, the same rule getBrainDataEntityList applies.
        if (!TextUtils.equals(action, "display")
                && !TextUtils.equals(action, "update")) {
            LogUtil.warn(TAG, "getBrainDataEntity, action:" + action);
            return Optional.empty();
        }
        return Optional.of(brainDataEntity);
    }

    /**
     * 获取外卖卡片数据缓存列表
     *
     * @return 外卖卡片数据
     */
    public static List<BrainDataEntity> getBrainDataEntityList() {
        // Database rows are selected by business equal to takeout, then filtered by the same
        // display/update rule used for cache lookups.
        List<BrainDataEntity> rawBrainDataEntityList =
                BrainDataDBManager.getInstance()
                        .queryBrainData(
                                "business=?", new Object[] {"takeout"});
        if (rawBrainDataEntityList.isEmpty()) {
            LogUtil.warn(TAG, "getTakeoutData, data is empty");
            // Returns the shared immutable empty list when nothing was stored; if rows exist but
            // none pass the filter, a new mutable empty list is returned instead.
            return Collections.emptyList();
        }
        List<BrainDataEntity> temp = new ArrayList<>();
        for (BrainDataEntity it : rawBrainDataEntityList) {
            String action = it.getAction();
            if (TextUtils.equals(action, "display")
                    || TextUtils.equals(action, "update")) {
                temp.add(it);
            }
        }
        LogUtil.info(TAG, "temp size is " + temp.size());
        return temp;
    }

    /**
     * 构建交互展示卡片Bean
     *
     * @param takeoutCommonData 外卖数据bean
     * @param interactionId 交互id
     * @param businessId 业务id
     * @param watchTraceUid 手表服务id
     * @return 交互展示卡片Bean
     */
    @Nullable
    public static InteractionMessage getInteractionMessage(TakeoutCardData takeoutCommonData,
            String interactionId, String businessId, String watchTraceUid) {
        // Without a degree level no message is built at all and the caller gets null.
        String degreeLevel = takeoutCommonData.getDegreeLevel();
        if (TextUtils.isEmpty(degreeLevel)) {
            LogUtil.err(TAG, "degreeLevel is null");
            return null;
        }
        InteractionMessage message = new InteractionMessage();
        // interactionId becomes the service name and businessId the service id, which
        // getBusinessId and getInstanceId later read back.
        message.setServiceName(interactionId);
        message.setServiceId(businessId);
        message.setDegreeLevel(degreeLevel);
        AppClipData appClipData = new AppClipData();
        appClipData.setCapsuleData(TakeoutDynamicRemoteViewsFactory.createCapsuleData(takeoutCommonData));
        message.setAppClipData(appClipData);
        message.setAppClipInfo(AppClipManager.queryAppClipInfo(APP_CLIP_ID));
        ServiceSwitchInfo serviceSwitchInfo = new ServiceSwitchInfo(interactionId);
        // Each of the five switch queries can block for up to 1000 ms in turn, so this call can
        // wait about five seconds in the worst case.
        Pair<ServiceSwitch[], ServiceSwitch[]> pair = TakeoutUtil.queryChildSwitchStatus();
        serviceSwitchInfo.addOpenedSwitch(pair.first);
        serviceSwitchInfo.addClosedSwitch(pair.second);
        message.setServiceSwitchInfo(serviceSwitchInfo);
        message.setSourcePackageName(takeoutCommonData.getPackageName());
        Bundle bundle = new Bundle();
        // Always an empty list; only its presence under this key is set here.
        bundle.putStringArrayList(EXTRA_OBSERVE_PACKAGES, new ArrayList<>());
        bundle.putInt(EXTRA_USER_ID, takeoutCommonData.getUserId());
        // businessId goes into this top-level extra and again inside repoInfo's nested extra built
        // by buildReportBundle.
        bundle.putString("businessId", businessId);
        bundle.putBundle("repoInfo",
                buildReportBundle(interactionId, businessId, takeoutCommonData.getPackageName(),
                        watchTraceUid));
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "businessId:%s", businessId);
        }
        message.setExtra(bundle);
        return message;
    }

    /**
     * 构建透传给动态卡片额外数据,仓库接口所需要的其他参数
     *
     * @param interactionId 交互id
     * @param businessId 业务id
     * @param sourcePackageName 上报包名
     * @param watchTraceUid 手表服务id用于链接业务。
     * @return 透传数据
     */
    public static Bundle buildReportBundle(String interactionId, String businessId,
            String sourcePackageName, String watchTraceUid) {

        // Holds the identifiers that are nested under the extra key of the returned report bundle.
        Bundle mExtra = new Bundle();
        mExtra.putString("businessId", businessId);
        mExtra.putString("businessName", interactionId);
        mExtra.putString("srcProvider", sourcePackageName);
        mExtra.putString("traceUID", watchTraceUid);
        // A new resource object is built on each call, and its string form is placed in the bundle
        // rather than the object itself.
        JsonElement resourceInfo = buildResourceInfo();
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "buildReportBundle, resource:%s", resourceInfo.toString());
        }
        Bundle reportBundle = new Bundle();
        reportBundle.putString("resourceStr", resourceInfo.toString());
        // Stored as the string "0", not as an int or boolean.
        reportBundle.putString("isDoubleReport", "0");
        reportBundle.putBundle("extra", mExtra);
        return reportBundle;
    }

    /**
     * 构建json格式数据，用于上报
     *
     * @return json格式数据
     */
    public static JsonObject buildResourceInfo() {
        // Every call produces the same fixed values, shaped as {"baseInfo":{resourceType,
        // relativeId, sourceType, serviceUid}}, and relativeId and serviceUid hold the same
        // constant.
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("resourceType", "remoteview");
        baseInfo.addProperty("relativeId", "7adbbe667dd64bbf9eaf56c52932ef30");
        baseInfo.addProperty("sourceType", "app_local");
        baseInfo.addProperty("serviceUid", "7adbbe667dd64bbf9eaf56c52932ef30");
        JsonObject resource = new JsonObject();
        resource.add("baseInfo", baseInfo);
        return resource;
    }

    /**
     * 判断是否需要给手表数据
     *
     * @param takeoutCommonData 外卖数据bean
     * @return 如果包名为饿了么，并且给手表数据为true，发给手表，其余情况不发
     */
    public static boolean isSendWatchData(TakeoutCardData takeoutCommonData) {
        // True only when the package equals this exact name and the refresh flag from the payload
        // is set; a null package name gives false through TextUtils.equals.
        return TextUtils.equals(takeoutCommonData.getPackageName(), "me.ele")
                && takeoutCommonData.isRefreshWatchData();
    }

    /**
     * 发送美团手表数据
     *
     * @param takeoutCardData 外卖bean数据
     * @param brainDataEntity 大脑数据
     */
    public static void sendMeiTuanWatchData(TakeoutCardData takeoutCardData,
            BrainDataEntity brainDataEntity) {
        String servicePackage = takeoutCardData.getPackageName();
        // Uses the same two package names that getTakeoutPlatform maps to 0; for any other package
        // nothing is posted.
        if (TextUtils.equals(servicePackage, "com.sankuai.meituan")
                || TextUtils.equals(servicePackage, "com.sankuai.meituan.takeoutnew")) {
            LogUtil.info(TAG, "send meituan watch data");
            // Posts the raw cached entity, not the converted card data, to the default EventBus
            // for whatever subscribers are registered.
            EventBus.getDefault().post(brainDataEntity);
        }
    }
}

/*
 * Turns cached taxi business data into card models and builds the messages used to show and report
 * a taxi dynamic card. A card instance id is mapped to its business id through the started
 * interaction messages. That business id is looked up in the in-memory cache, and only entries
 * whose action is "display" or "update" are converted field by field into TaxiCardData.
 * getInteractionMessage wraps such a model with capsule data, current switch state, app clip info
 * and an extra Bundle whose "repoInfo" entry comes from buildReportBundle. buildReportOrderStatus
 * separately turns an order status code into the report's card status name.
 */
package com.hihonor.assistant.taxi.utils;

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
import com.hihonor.assistant.taxi.business.factory.TaxiDynamicRemoteViewsFactory;
import com.hihonor.assistant.taxi.model.TaxiCardData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class TaxiDataHelper {
    public static final String TAG = "TaxiDataHelper";

    /**
     * Fixed id passed to AppClipManager.queryAppClipInfo when the interaction message is built.
     */
    public static final String APP_CLIP_ID = "A9501AC2-4867-C203-FEC2-7BB0FCF047D9";

    /**
     * 交互类设置动态卡用户ID常量
     */
    public static final String EXTRA_USER_ID = "interaction.extra.USER_ID";

    /**
     * 交互类设置动态卡观察包名常量
     */
    public static final String EXTRA_OBSERVE_PACKAGES =
        "interaction.extra.OBSERVE_PACKAGES";

    /**
     * 获取云端数据转为 TaxiCardData
     * @param brainDataEntity BrainDataEntity
     * @return TaxiCardData
     */
    @Nullable
    public static TaxiCardData getTaxiData(BrainDataEntity brainDataEntity) {
        // A null entity and an entity without a data object both give null, so every caller must
        // handle a missing card model.
        if (brainDataEntity == null || brainDataEntity.getData() == null) {
            LogUtil.warn(TAG, "brainDataEntity is null");
            return null;
        }
        JsonObject jsonObject = brainDataEntity.getData();
        TaxiCardData taxiCardData = new TaxiCardData();
        // Each field is read through the deal*Filed helpers, so an absent key becomes "", 0 or
        // false instead of failing. Only isRefreshStaticCard defaults to true when absent.
        taxiCardData.setCpCode(dealStringFiled(jsonObject, "cpCode"));
        taxiCardData.setPackageName(dealStringFiled(jsonObject, "packageName"));
        taxiCardData.setItemTypeId(dealStringFiled(jsonObject, "itemTypeId"));
        taxiCardData.setOrderNo(dealStringFiled(jsonObject, "orderNo"));
        taxiCardData.setProgressStatus(dealIntFiled(jsonObject, "protocol"));
        taxiCardData.setOrderStatus(dealIntFiled(jsonObject, "orderStatus"));
        taxiCardData.setTitle(dealStringFiled(jsonObject, "title"));
        taxiCardData.setDes(dealStringFiled(jsonObject, "des"));
        taxiCardData.setShortContent(dealStringFiled(jsonObject, "shortContent"));
        taxiCardData.setProgress(dealIntFiled(jsonObject, "progress"));
        taxiCardData.setProgressStatus(dealIntFiled(jsonObject, "progressStatus"));
        taxiCardData.setDesc1(dealStringFiled(jsonObject, "desc1"));
        taxiCardData.setEarPhoneContent(dealStringFiled(jsonObject, "earPhoneContent"));
        taxiCardData.setNotificationTitle(dealStringFiled(jsonObject, "notificationTitle"));
        taxiCardData.setButtonDesc(dealStringFiled(jsonObject, "buttonDesc"));
        taxiCardData.setDeepLink(dealStringFiled(jsonObject, "deepLink"));
        taxiCardData.setCarColor(dealStringFiled(jsonObject, "carColor"));
        taxiCardData.setCarType(dealStringFiled(jsonObject, "carType"));
        taxiCardData.setTicker(dealStringFiled(jsonObject, "ticker"));
        taxiCardData.setContent(dealStringFiled(jsonObject, "content"));
        taxiCardData.setShortTitle(dealStringFiled(jsonObject, "shortTitle"));
        taxiCardData.setDynamicInstanceId(dealStringFiled(jsonObject, "dynamicInstanceId"));
        taxiCardData.setDegreeLevel(dealStringFiled(jsonObject, "degreeLevel"));
        taxiCardData.setUpdateData(dealBooleanFiled(jsonObject, "isUpdateData"));
        taxiCardData.setProvider(dealStringFiled(jsonObject, "provider"));
        taxiCardData.setIndoorNavigationInfo(dealStringFiled(jsonObject, "indoorNavigationInfo"));
        taxiCardData.setRefreshStaticCard(dealBooleanFiled(jsonObject, "isRefreshStaticCard", true));
        // userId is later copied into the interaction extras under EXTRA_USER_ID. A missing key
        // gives user 0.
        taxiCardData.setUserId(dealIntFiled(jsonObject, "userId"));
        return taxiCardData;
    }

    /**
     * Returns "" only when the key is absent. A present value goes through Gson's getAsString,
     * which throws for values it cannot convert, such as a JSON null or an object.
     */
    public static String dealStringFiled(JsonObject jsonObject, String filed) {
        JsonElement jsonElement = jsonObject.get(filed);
        if (jsonElement != null) {
            return jsonElement.getAsString();
        }
        return "";
    }

    /**
     * An absent key gives 0, but a present non-numeric string such as "abc" makes getAsInt throw
     * NumberFormatException instead of returning 0.
     */
    public static int dealIntFiled(JsonObject jsonObject, String filed) {
        JsonElement jsonElement = jsonObject.get(filed);
        if (jsonElement != null) {
            return jsonElement.getAsInt();
        }
        return 0;
    }

    /**
     * An absent key gives false. A present string is parsed by Gson, where any text other than
     * "true" (ignoring case) reads as false.
     */
    public static boolean dealBooleanFiled(JsonObject jsonObject, String filed) {
        JsonElement jsonElement = jsonObject.get(filed);
        if (jsonElement != null) {
            return jsonElement.getAsBoolean();
        }
        return false;
    }

    /**
     * Works like the two-argument form, but the caller chooses the value for an absent key;
     * getTaxiData passes true for isRefreshStaticCard.
     */
    public static boolean dealBooleanFiled(JsonObject jsonObject, String filed, boolean defaultValue) {
        JsonElement jsonElement = jsonObject.get(filed);
        if (jsonElement != null) {
            return jsonElement.getAsBoolean();
        }
        return defaultValue;
    }

    /**
     * 根据instanceId 获取 TaxiData, 先拿 instanceId获取  BrainDataEntity，然后转成 TaxiData
     * @param dynamicInstanceId dynamicInstanceId
     * @return TaxiCardData
     */
    @Nullable
    public static TaxiCardData getTaxiData(String dynamicInstanceId) {
        // Runs two lookups in sequence: card instance id to business id, then business id to
        // cached entity. A miss at either step ends in null.
        Optional<String> businessId = getBusinessId(dynamicInstanceId);
        if (!businessId.isPresent()) {
            LogUtil.warn(TAG, "businessId is null, %s" + dynamicInstanceId);
            return null;
        }
        // getBrainDataEntity already drops entries whose action is not display or update.
        // orElse(null) therefore sends such cases into the null check of the entity overload.
        return getTaxiData(getBrainDataEntity(businessId.get()).orElse(null));
    }

    /**
     * 根据 instanceId 获取 业务 businessId
     * @param dynamicInstanceId 动态卡卡片ID
     * @return businessId 业务id
     */
    public static Optional<String> getBusinessId(String dynamicInstanceId) {
        // The started messages are keyed by dynamic card instance id, and the business id is the
        // message's service id.
        Map<String, InteractionMessage> map = InteractionDisplayManager.getStartedInteractionMessage();
        if (map == null || map.size() == 0) {
            LogUtil.warn(TAG, "not exist dynamicCard, " + dynamicInstanceId);
            return Optional.empty();
        }
        InteractionMessage interactionMessage = map.get(dynamicInstanceId);
        if (interactionMessage == null) {
            LogUtil.warn(TAG, "current instanceId not exist, " + dynamicInstanceId);
            return Optional.empty();
        }
        // ofNullable makes a message without a service id look the same as a missing card.
        return Optional.ofNullable(interactionMessage.getServiceId());
    }

    /**
     * 根据 businessId 获取正在展示的动态卡 instanceId
     * @param businessId businessId
     * @return instanceId
     */
    public static Optional<String> getInstanceId(String businessId) {
        // Without dynamic card support this returns empty at once, and the started messages are
        // never read.
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            return Optional.empty();
        }
        Map<String, InteractionMessage> map = InteractionDisplayManager
            .getStartedInteractionMessage();
        if (map == null || map.size() == 0) {
            LogUtil.warn(TAG, "current not show dynamicCard");
            return Optional.empty();
        }
        // Returns the key of the first entry, in the map's iteration order, whose service id
        // equals businessId and which is displaying. Cards that are started but not displaying are
        // passed over.
        for (Map.Entry<String, InteractionMessage> entry : map.entrySet()) {
            InteractionMessage interactionMessage = entry.getValue();
            if (TextUtils.equals(interactionMessage.getServiceId(), businessId)
                && interactionMessage.isDisplaying()) {
                return Optional.ofNullable(entry.getKey());
            }
        }
        return Optional.empty();
    }

    /**
     * 获取缓存数据，仅保留展示或更新状态的数据
     * @param businessId 业务businessId
     * @return BrainDataEntity
     */
    public static Optional<BrainDataEntity> getBrainDataEntity(String businessId) {
        // Reads only the in-memory cache, not the database that getBrainDataEntityList queries.
        Optional<BrainDataEntity> brainDataEntityOptional = BrainDataCacheManager.getInstance()
            .get(businessId);
        if (!brainDataEntityOptional.isPresent()) {
            LogUtil.warn(TAG, "getBrainDataEntity is null, " + businessId);
            return Optional.empty();
        }
        BrainDataEntity brainData = brainDataEntityOptional.get();
        String action = brainData.getAction();
        // Any other action, including null or empty, is treated as if the cache held nothing for
        // this business id.
        if (!TextUtils.equals(action, "display")
            && !TextUtils.equals(action, "update")) {
            LogUtil.warn(TAG, "getBrainDataEntity, action:" + action);
            return Optional.empty();
        }
        return Optional.of(brainData);
    }

    /**
     * 从数据库查询展示或更新状态的打车数据
     * @return 打车数据列表
     */
    public static List<BrainDataEntity> getBrainDataEntityList() {
        BrainDataDBManager brainDataDBManager = BrainDataDBManager.getInstance();
        // The business type is bound as a query argument for the "business=?" placeholder rather
        // than concatenated into the selection.
        List<BrainDataEntity> brainDataEntityList = brainDataDBManager.queryBrainData("business=?", new Object[] {
            TaxiConstants.BUSINESS_TYPE_TAXI
        });
        if (brainDataEntityList.isEmpty()) {
            LogUtil.warn(TAG, "getTaxiData, data is empty");
            // The empty case returns the immutable Collections.emptyList(), while every other path
            // returns a new ArrayList. Adding to the result therefore throws only in this case.
            return Collections.emptyList();
        }
        List<BrainDataEntity> temp = new ArrayList<>();
        // Keeps the same two actions as getBrainDataEntity. If rows exist but none match, the
        // result is an empty ArrayList, not emptyList().
        for (BrainDataEntity brainDataEntity : brainDataEntityList) {
            String action = brainDataEntity.getAction();
            if (TextUtils.equals(action, "display")
                    || TextUtils.equals(action, "update")) {
                temp.add(brainDataEntity);
            }
        }
        LogUtil.info(TAG, "temp size is " + temp.size());
        return temp;
    }

    /**
     * getInteractionMessage
     * @param taxiCardData taxiCardData
     * @param itemTypeId 业务id
     * @param serviceId serviceId
     * @param traceUid 服务中心uid
     * @return InteractionMessage
     */
    @Nullable
    public static InteractionMessage getInteractionMessage(TaxiCardData taxiCardData, String itemTypeId,
        String serviceId, String traceUid) {
        // degreeLevel is the only field checked here. Without it, no message is built and null is
        // returned.
        String degreeLevel = taxiCardData.getDegreeLevel();
        if (TextUtils.isEmpty(degreeLevel)) {
            LogUtil.err(TAG, "degreeLevel is null");
            return null;
        }
        InteractionMessage interactionMessage = new InteractionMessage();
        interactionMessage.setServiceName(itemTypeId);
        interactionMessage.setServiceId(serviceId);
        interactionMessage.setDegreeLevel(degreeLevel);
        AppClipData appClipData = new AppClipData();
        // The capsule content is derived from the card model by the remote views factory, so the
        // message carries the same data the card shows.
        appClipData.setCapsuleData(TaxiDynamicRemoteViewsFactory.createCapsuleData(taxiCardData));
        interactionMessage.setAppClipData(appClipData);
        // 设置服务开关信息
        ServiceSwitchInfo switchInfo = new ServiceSwitchInfo(itemTypeId);
        // The pair's first array holds the child switches that are on and the second those that
        // are off. Both are read from TaxiUtil at build time, so the message reflects switch state
        // when it was created.
        Pair<ServiceSwitch[], ServiceSwitch[]> pair = TaxiUtil.queryChildSwitchStatus();
        switchInfo.addOpenedSwitch(pair.first);
        switchInfo.addClosedSwitch(pair.second);
        interactionMessage.setServiceSwitchInfo(switchInfo);
        // 设置应用精灵信息
        interactionMessage.setAppClipInfo(AppClipManager.queryAppClipInfo(APP_CLIP_ID));
        interactionMessage.setSourcePackageName(taxiCardData.getPackageName());
        Bundle bundle = new Bundle();
        // Only the card's own source package is observed, passed as a one-element list.
        ArrayList<String> packageNameList = new ArrayList<>();
        packageNameList.add(taxiCardData.getPackageName());
        bundle.putStringArrayList(EXTRA_OBSERVE_PACKAGES, packageNameList);
        bundle.putInt(EXTRA_USER_ID, taxiCardData.getUserId());
        // businessId is stored twice: here in the top-level extras and again inside the report
        // bundle's "extra".
        bundle.putString("businessId", serviceId);
        // 点击上报需要的数据
        Bundle reportBundle = buildReportBundle(itemTypeId, serviceId, taxiCardData.getPackageName(), traceUid);
        bundle.putBundle("repoInfo", reportBundle);
        interactionMessage.setExtra(bundle);
        return interactionMessage;
    }

    /**
     * 正向推业务上报数据
     * @param itemTypeId 业务
     * @param businessId 业务Id
     * @param targetPkgName 宿主包名
     * @param traceUid 服务中心uid
     * @return Bundle
     */
    public static Bundle buildReportBundle(String itemTypeId, String businessId, String targetPkgName,
        String traceUid) {
        // Inner bundle with the ids; "businessName" carries itemTypeId and "srcProvider" carries
        // the host package name.
        Bundle bundle = new Bundle();
        bundle.putString("businessId", businessId);
        bundle.putString("businessName", itemTypeId);
        bundle.putString("srcProvider", targetPkgName);
        bundle.putString("traceUID", traceUid);
        JsonObject resource = buildResourceInfo();
        // resource.toString() is evaluated only when this debug check passes.
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "buildReportBundle, business:%s,businessId:%s,targetPkgName:%s, resource:%s",
                itemTypeId, businessId, targetPkgName, resource.toString());
        }
        // Outer bundle layout: "resourceStr" holds the resource JSON as text, "isDoubleReport" is
        // the string "0", and "extra" holds the id bundle built above.
        Bundle dataBundle = new Bundle();
        dataBundle.putString("resourceStr", resource.toString());
        dataBundle.putString("isDoubleReport", "0");
        dataBundle.putBundle("extra", bundle);
        return dataBundle;
    }

    /**
     * 构建Resource数据
     * @return JsonObject json
     */
    public static JsonObject buildResourceInfo() {
        // Each call builds a fresh object, so a caller such as buildReportOrderStatus can add
        // properties without affecting other reports. Result shape:
        // {"baseInfo":{"resourceType":"remoteview","relativeId":...,"sourceType":"app_local","serviceUid":...}},
        // with relativeId and serviceUid set to the same constant.
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("resourceType", "remoteview");
        baseInfo.addProperty("relativeId", "f9d30405ce474135add6bb176f2418ba");
        baseInfo.addProperty("sourceType", "app_local");
        baseInfo.addProperty("serviceUid", "f9d30405ce474135add6bb176f2418ba");
        JsonObject json = new JsonObject();
        json.add("baseInfo", baseInfo);
        return json;
    }

    /**
     * 将订单状态转为上报用的卡片状态
     * @param resource 上报数据
     * @param taxiCardData taxiCardData
     */
    public static void buildReportOrderStatus(JsonObject resource, TaxiCardData taxiCardData) {
        // Starts empty, so an unmapped code still writes the property, with an empty string as its
        // value.
        String orderStatus = "";
        // Maps each TaxiConstants status code to a report name. For example, 401
        // (STATUS_PASSENGER_CANCEL_WITH_FEE) gives "taxiPassengerCancelWithFee".
        switch (taxiCardData.getOrderStatus()) {
            case TaxiConstants.STATUS_DISPATCHING:
                // 表示派单中
                orderStatus = "taxiDispatching";
                break;
            case TaxiConstants.STATUS_DRIVER_TAKE:
                // 表示司机接单
                orderStatus = "taxiDriverTake";
                break;
            case TaxiConstants.STATUS_DRIVER_ARRIVE:
                // 表示司机到达上车点
                orderStatus = "taxiDriverArrive";
                break;
            case TaxiConstants.STATUS_REDISPATCH:
                // 表示改派
                orderStatus = "taxiRedispatch";
                break;
            case TaxiConstants.STATUS_DRIVING:
                // 表示行程中
                orderStatus = "taxiDriving";
                break;
            case TaxiConstants.STATUS_NEAR_DESTINATION:
                // 表示接近目的地
                orderStatus = "taxiNearDestination";
                break;
            case TaxiConstants.STATUS_FINISH:
                // 表示行程结束
                orderStatus = "taxiFinish";
                break;
            case TaxiConstants.STATUS_FINISH_UNPAID:
                // 表示行程结束收费
                orderStatus = "taxiFinishUnpaid";
                break;
            case TaxiConstants.STATUS_FINISH_PAID:
                // 表示行程结束免费
                orderStatus = "taxiFinishPaid";
                break;
            case TaxiConstants.STATUS_ORDER_CLOSE:
                // 表示行程结束并评论完毕
                orderStatus = "taxiOrderClose";
                break;
            case TaxiConstants.STATUS_PASSENGER_CANCEL:
                // 表示乘客取消免费订单
                orderStatus = "taxiPassengerCancel";
                break;
            case TaxiConstants.STATUS_PASSENGER_CANCEL_WITH_FEE:
                // 表示司机接单以后(不包含到达上车点)客人取消订单(不包括改派)
                orderStatus = "taxiPassengerCancelWithFee";
                break;
            case TaxiConstants.STATUS_ORDER_CANCEL:
                // 表示派单未产生强制取消，订单被关闭
                orderStatus = "taxiOrderCancel";
                break;
            case TaxiConstants.STATUS_OPERATOR_CANCEL:
                // 运营取消(包括强派失败)，订单被关闭
                orderStatus = "taxiOperatorCancel";
                break;
            case TaxiConstants.STATUS_DRIVER_CANCEL:
                // 表示司机接单之后客人未乘车，订单被关闭
                orderStatus = "taxiDriverCancel";
                break;
            case TaxiConstants.STATUS_TIMEOUT:
                // 表示派单超时，订单被关闭
                orderStatus = "taxiTimeout";
                break;
            case TaxiConstants.STATUS_EXCEPTION:
                // 表示订单异常
                orderStatus = "taxiException";
                break;
            case TaxiConstants.STATUS_BACK_HOME_PAGE:
                // 表示返回首页
                orderStatus = "taxiBackHomePage";
                break;
            case TaxiConstants.STATUS_CANCEL_FAILED:
                // 表示取消失败
                orderStatus = "taxiCancelFailed";
                break;
            // Any other code, including the 0 that getTaxiData sets when orderStatus is missing,
            // only logs and leaves the status empty.
            default:
                LogUtil.info(TAG, "order status is not within range");
                break;
        }
        // addProperty replaces any bizRepoCardStatus already on the same object, so calling this
        // again overwrites the earlier status.
        resource.addProperty("bizRepoCardStatus", orderStatus);
    }
}

/*
 * Turns stored brain-data JSON records into GlobalReachCardData objects and builds the
 * InteractionMessage that hands a card to the system interaction display framework. Field reads go
 * through the deal*Filed helpers, which fall back to an empty string, false, zero or null when a
 * key is absent. A card can be traced back from a dynamic-card instance id: the started
 * interaction messages give the service id, which is the business id the message was built with,
 * and that business id finds a cached BrainDataEntity with action display or update, which is then
 * parsed. The remaining helpers cover report JSON, the "globalReach_business" shared preferences,
 * receiver registration across SDK levels and theme colors. They also decide when watch data is
 * attached to an AppClipData, keeping per-order send state in MMKV or in those preferences.
 */
package com.hihonor.assistant.globalreach.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.ArraySet;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.android.appclip.AppClipManager;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.android.interaction.display.Shape;
import com.hihonor.android.interaction.display.SystemEntrance;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.interaction.model.WatchData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.globalreach.business.template.ITemplate;
import com.hihonor.assistant.globalreach.model.AodTextBean;
import com.hihonor.assistant.globalreach.model.BusinessExtraBean;
import com.hihonor.assistant.globalreach.model.CapsuleTextBean;
import com.hihonor.assistant.globalreach.model.CardMaterialInfo;
import com.hihonor.assistant.globalreach.model.CardTextBean;
import com.hihonor.assistant.globalreach.model.ColorInfo;
import com.hihonor.assistant.globalreach.model.CountDownInfo;
import com.hihonor.assistant.globalreach.model.EarTextBean;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.IconInfo;
import com.hihonor.assistant.globalreach.model.LinkInteraction;
import com.hihonor.assistant.globalreach.model.MeiTuanCardData;
import com.hihonor.assistant.globalreach.model.NotificationTextBean;
import com.hihonor.assistant.globalreach.model.SendWatchDataConditionBean;
import com.hihonor.assistant.globalreach.model.WatchCommonData;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.hianalytics.util.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * Stateless holder of static helpers; every piece of persisted state lives in shared preferences,
 * MMKV, the brain-data cache or the database.
 */
public class GlobalReachDataHelper {
    /**
     * data adapter, sourceType;
     */
    public static final int SOURCE_DATA_FROM_COMMON = 1;
    /**
     * With this sourceDataType the watch throttle compares the capsule text content, which
     * parseGlobalReachMeiTuanData fills from commonCardBean, against the stored node status.
     */
    public static final int SOURCE_DATA_FROM_MEI_TUAN = 2;
    /**
     * When orderDataSource equals this value, getInteractionMessage adds the card's own package to
     * the observed packages next to the assistant package.
     */
    public static final String DATA_RESOURCE_APP = "4";
    public static final String TAG = "GlobalReachDataHelper";

    /**
     * Returns null for a null entity or null data, unlike parseGlobalReachData, which returns an
     * empty GlobalReachCardData for null JSON.
     */
    @Nullable
    public static GlobalReachCardData getGlobalReachData(BrainDataEntity brainDataEntity) {
        if (brainDataEntity == null || brainDataEntity.getData() == null) {
            LogUtil.warn(TAG, "brainDataEntity is null");
            return null;
        }
        return parseGlobalReachData(brainDataEntity.getData());
    }

    /**
     * Same null handling as getGlobalReachData, but it reads the Mei Tuan key layout through
     * parseGlobalReachMeiTuanData.
     */
    @Nullable
    public static GlobalReachCardData getGlobalReachMeiTuanData(BrainDataEntity brainDataEntity) {
        if (brainDataEntity == null || brainDataEntity.getData() == null) {
            LogUtil.warn(TAG, "brainDataEntity is null");
            return null;
        }
        return parseGlobalReachMeiTuanData(brainDataEntity.getData());
    }

    /**
     * Fields are filled in the order written. A wrong-kind value stops the rest, and the
     * half-filled object is still returned. Example: if "progress" holds "abc", businessType
     * through packageName are set, but progress and every field after it keep their defaults.
     */
    public static GlobalReachCardData parseGlobalReachData(JsonObject data) {
        GlobalReachCardData globalReachCardData = new GlobalReachCardData();
        if (data == null) {
            return globalReachCardData;
        }
        try {
            globalReachCardData.setBusinessType(dealStringFiled(data, "businessType"));
            globalReachCardData.setCreateTime(dealLongFiled(data, "createTime"));
            globalReachCardData.setErrorCode(dealIntFiled(data, "errorCode"));
            globalReachCardData.setFailReason(dealIntFiled(data, "failReason"));
            globalReachCardData.setItemTypeId(dealStringFiled(data, "itemTypeId"));
            globalReachCardData.setOrderNo(dealStringFiled(data, "orderNo"));
            globalReachCardData.setPackageName(dealStringFiled(data, "packageName"));
            globalReachCardData.setProgress(dealIntFiled(data, "progress"));
            globalReachCardData.setBusinessStatus(dealStringFiled(data, "businessStatus"));
            globalReachCardData.setVersion(dealStringFiled(data, "version"));
            globalReachCardData.setLayout(dealStringFiled(data, "layout"));
            globalReachCardData.setBooth(dealStringFiled(data, "booth"));
            globalReachCardData.setDataSource(dealStringFiled(data, "dataSource"));

            // capsuleInfo and materialInfoList arrive as JSON text inside a string field (read
            // with getAsString) and are decoded in a second step. An empty or absent value skips
            // decoding and leaves the field null.
            String capsuleInfo = dealStringFiled(data, "capsuleInfo");
            if (!TextUtils.isEmpty(capsuleInfo)) {
                globalReachCardData.setCapsuleInfo(JsonUtil.jsonToBean(capsuleInfo, GlobalReachCardData.CapsuleInfo.class)
                    .orElse(null));
            }
            // The value under materialInfoList is decoded into a single CardMaterialInfo. Its
            // presence later sets containMeteril to "1" and can append relativeId to the resource
            // string.
            String materialInfoList = dealStringFiled(data, "materialInfoList");
            if (!TextUtils.isEmpty(materialInfoList)) {
                globalReachCardData.setMaterialInfo(
                    JsonUtil.jsonToBean(materialInfoList, CardMaterialInfo.class).orElse(null));
            }

            // Unlike capsuleInfo, earText has no emptiness check, so an absent key passes an empty
            // string to JsonUtil.parseJson. The bean is null whenever jsonToBean yields an empty
            // Optional.
            JsonObject earText = JsonUtil.parseJson(dealStringFiled(data, "earText"));
            EarTextBean earTextBean = JsonUtil.jsonToBean(earText, EarTextBean.class).orElse(null);
            globalReachCardData.setEarText(earTextBean);
            // color and the other dealObjectFiled fields are handed to JsonUtil.jsonToBean as the
            // raw JSON element, not first read as a string.
            globalReachCardData.setColor(dealObjectFiled(data, "color", ColorInfo.class));

            // aodText is only read here; it is decoded further down, after businessExtra and
            // watchCommonData.
            String aodText = dealStringFiled(data, "aodText");
            String businessExtra = dealStringFiled(data, "businessExtra");
            // Whether businessExtra ends up null decides which branch
            // sendDataToServiceDisplayFramework takes: the MMKV throttle or the shared-preference
            // order and extra comparison.
            if (!TextUtils.isEmpty(businessExtra)) {
                globalReachCardData.setBusinessExtra(JsonUtil.jsonToBean(JsonUtil.parseJson(businessExtra),
                    BusinessExtraBean.class).orElse(null));
            } else {
                LogUtil.info(TAG, "businessExtra is null");
            }

            // watchCommonData.businessStatus is the node status the SOURCE_DATA_FROM_COMMON
            // throttle compares; an empty value there means "unchanged".
            String mWatchCommonData = dealStringFiled(data, "watchCommonData");
            if (!TextUtils.isEmpty(mWatchCommonData)) {
                globalReachCardData.setWatchCommonData(JsonUtil.jsonToBean(JsonUtil.parseJson(mWatchCommonData),
                        WatchCommonData.class).orElse(null));
            } else {
                LogUtil.info(TAG, "watchCommonData is null");
            }
            globalReachCardData.setAodText(
                JsonUtil.jsonToBean(JsonUtil.parseJson(aodText), AodTextBean.class).orElse(null));
            globalReachCardData.setCapsuleText(
                dealObjectFiled(data, "capsuleText", CapsuleTextBean.class));
            globalReachCardData.setCardText(
                dealObjectFiled(data, "cardText", CardTextBean.class));
            globalReachCardData.setDetailPage(
                dealObjectFiled(data, "detailPage", LinkInteraction.class));
            globalReachCardData.setNotificationText(
                dealObjectFiled(data, "notificationText", NotificationTextBean.class));
            globalReachCardData.setDynamicInstanceId(
                    dealStringFiled(data, "dynamicInstanceId"));
            globalReachCardData.setDegreeLevel(dealStringFiled(data, "degreeLevel"));
            globalReachCardData.setProgressNode(dealIntFiled(data, "progressNode"));
            globalReachCardData.setIconInfo(dealObjectFiled(data, "iconInfo", IconInfo.class));
            globalReachCardData.setCardSizeSupport(dealIntFiled(data, "cardSizeSupport"));
            globalReachCardData.setBestSize(dealStringFiled(data, "bestSize"));
            globalReachCardData.setOrderDataSource(dealStringFiled(data, "orderDataSource"));
            globalReachCardData.setCountDownInfo(
                dealObjectFiled(data, "countdownInfo", CountDownInfo.class));
            // The reportHAOperateContent text is later flattened into the uuid report by
            // fillContent.
            globalReachCardData.setHaOperateContent(
                    dealStringFiled(data, "reportHAOperateContent"));
            globalReachCardData.setHaOperateContentEX(
                    dealStringFiled(data, "reportHAOperateContentEX"));
        } catch(UnsupportedOperationException | NumberFormatException e) {
            // Gson's getAs* accessors throw UnsupportedOperationException when an element has the
            // wrong kind, for example an object where a string is expected, and
            // NumberFormatException when a number field holds text that is not a number.
            LogUtil.error(TAG, "brain data category error");
        } catch(JsonSyntaxException e) {
            LogUtil.error(TAG, "brain data parse error");
        }
        // Reached after a caught exception too, so callers get a non-null object with defaults in
        // every field not yet set.
        return globalReachCardData;
    }

    /**
     * Mei Tuan records use other keys: "orderId" becomes orderNo, and status and progressStatus
     * are read only here. The card, capsule and notification texts are rebuilt from the nested
     * commonCardBean. Exceptions are handled the same way as in parseGlobalReachData.
     */
    public static GlobalReachCardData parseGlobalReachMeiTuanData(JsonObject data) {
        GlobalReachCardData globalReachCardData = new GlobalReachCardData();
        if (data == null) {
            return globalReachCardData;
        }
        try {
            globalReachCardData.setOrderNo(dealStringFiled(data, "orderId"));
            globalReachCardData.setCreateTime(dealLongFiled(data, "createTime"));
            globalReachCardData.setPackageName(dealStringFiled(data, "packageName"));
            globalReachCardData.setProgress(dealIntFiled(data, "progress"));
            globalReachCardData.setStatus(dealIntFiled(data, "status"));
            globalReachCardData.setProgressStatus(dealIntFiled(data, "progressStatus"));
            globalReachCardData.setDegreeLevel(dealStringFiled(data, "degreeLevel"));
            globalReachCardData.setVersion(dealStringFiled(data, "version"));
            globalReachCardData.setDynamicInstanceId(
                    dealStringFiled(data, "dynamicInstanceId"));

            MeiTuanCardData.CommonCardBean commonCardData = dealObjectFiled(data,
                    "commonCardBean", MeiTuanCardData.CommonCardBean.class);
            MeiTuanCardData.MeiTuanWatchParamBean meiTuanWatchParam = dealObjectFiled(data,
                    "meiTuanWatchParam", MeiTuanCardData.MeiTuanWatchParamBean.class);
            // meiTuanWatchParam is set only when the key decodes to a bean; otherwise the card
            // keeps its default value.
            if (meiTuanWatchParam != null) {
                globalReachCardData.setMeiTuanWatchParam(meiTuanWatchParam);
            }
            // The nested texts are copied into the same bean types parseGlobalReachData fills, so
            // later code reads both sources alike. The capsule content set here is the node status
            // the SOURCE_DATA_FROM_MEI_TUAN throttle compares.
            if (commonCardData != null) {
                globalReachCardData.setCardText(new CardTextBean(commonCardData.getCardText().getContent(),
                        commonCardData.getCardText().getSubContent()));
                globalReachCardData.setCapsuleText(new CapsuleTextBean(commonCardData.getCapsuleText().getContent()));
                globalReachCardData.setNotificationText(
                        new NotificationTextBean(commonCardData.getNotificationText().getTitle(),
                                commonCardData.getNotificationText().getContent()));
            }
        } catch (UnsupportedOperationException | NumberFormatException e) {
            LogUtil.error(TAG, "brain data category error");
        } catch (JsonSyntaxException e) {
            LogUtil.error(TAG, "brain data parse error");
        }
        return globalReachCardData;
    }

    /**
     * An absent key gives "". A number comes back as its text, e.g. 12 gives "12". An explicit
     * JSON null or an object gives a JsonNull or JsonObject, whose getAsString throws
     * UnsupportedOperationException; the parse methods catch it.
     */
    public static String dealStringFiled(JsonObject jsonObject, String field) {
        JsonElement jsonElement = jsonObject.get(field);
        if (jsonElement != null) {
            return jsonElement.getAsString();
        }

        return "";
    }

    /**
     * An absent key gives false. A string primitive is parsed with Boolean.parseBoolean, so "true"
     * gives true and "yes" gives false.
     */
    public static boolean dealBooleanFiled(JsonObject jsonObject, String field) {
        JsonElement jsonElement = jsonObject.get(field);
        if (jsonElement != null) {
            return jsonElement.getAsBoolean();
        }

        return false;
    }

    /**
     * An absent key gives 0, so a missing field and an explicit 0 look the same to callers. A
     * numeric string such as "5" gives 5; "abc" throws NumberFormatException.
     */
    public static int dealIntFiled(JsonObject jsonObject, String field) {
        JsonElement jsonElement = jsonObject.get(field);
        if (jsonElement != null) {
            return jsonElement.getAsInt();
        }

        return 0;
    }

    /**
     * Same rules as dealIntFiled but as a long; createTime is read through it, with 0 when absent.
     */
    public static long dealLongFiled(JsonObject jsonObject, String field) {
        JsonElement jsonElement = jsonObject.get(field);
        if (jsonElement != null) {
            return jsonElement.getAsLong();
        }

        return 0;
    }

    /**
     * The element may be null when the key is absent. Whatever jsonToBean returns is unwrapped,
     * and an empty Optional becomes null.
     */
    public static <T> T dealObjectFiled(JsonObject jsonObject, String field, Class<T> classOfT) {
        JsonElement jsonElement = jsonObject.get(field);
        return JsonUtil.jsonToBean(jsonElement, classOfT).orElse(null);
    }

    /**
     * Chain: instance id to business id via the started messages, business id to a copied cache
     * entity, entity to a parsed card. It returns null when no business id is found, and also when
     * the entity lookup is empty, because null is passed to the entity overload.
     */
    @Nullable
    public static GlobalReachCardData getGlobalReachData(String dynamicCardInstanceId) {
        Optional<String> businessIdOptional = getBusinessId(dynamicCardInstanceId);
        if (businessIdOptional.isPresent()) {
            return getGlobalReachData(getBrainDataEntity(businessIdOptional.get()).orElse(null));
        } else {
            LogUtil.warn(TAG, "businessId is null, %s" + dynamicCardInstanceId);
        }
        return null;
    }

    /**
     * get businessId
     * @param dynamicCardInstanceId dynamicCardInstanceId
     * @return businessId
     */
    public static Optional<String> getBusinessId(String dynamicCardInstanceId) {
        // The map of started messages is keyed by dynamic-card instance id. The service id on each
        // message is the brain-data business id that getInteractionMessage stored.
        Map<String, InteractionMessage> startedMessageMap = InteractionDisplayManager.getStartedInteractionMessage();
        if (startedMessageMap == null || startedMessageMap.size() == 0) {
            LogUtil.warn(TAG, "not exist dynamicCard, " + dynamicCardInstanceId);
            return Optional.empty();
        }
        // Only an exact key match counts; an instance that is started but absent from the map
        // yields empty.
        InteractionMessage cardInfo = startedMessageMap.get(dynamicCardInstanceId);
        if (cardInfo == null) {
            LogUtil.warn(TAG, "current instanceId not exist, " + dynamicCardInstanceId);
            return Optional.empty();
        }
        return Optional.ofNullable(cardInfo.getServiceId());
    }

    /**
     * get instanceId
     * @param businessId businessId
     * @return instanceId
     */
    public static Optional<String> getInstanceId(String businessId) {
        // The reverse of getBusinessId, used only when dynamic cards are supported; otherwise the
        // result is empty.
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            return Optional.empty();
        }
        String instanceId;
        Map<String, InteractionMessage> startedMessageMap = InteractionDisplayManager.getStartedInteractionMessage();
        if (startedMessageMap == null || startedMessageMap.size() == 0) {
            LogUtil.warn(TAG, "current not show dynamicCard");
            return Optional.empty();
        }
        // Returns the first entry in map iteration order that has the matching service id and is
        // currently displaying. A started message that is not displaying is skipped even when its
        // service id matches.
        for (Map.Entry entry: startedMessageMap.entrySet()) {
            InteractionMessage message = (InteractionMessage) entry.getValue();
            if (TextUtils.equals(message.getServiceId(), businessId) && message.isDisplaying()) {
                instanceId = (String) entry.getKey();
                return Optional.ofNullable(instanceId);
            }
        }
        return Optional.empty();
    }

    /**
     * get brainDataEntity
     * @param businessId businessId
     * @return brainDataEntity
     */
    public static Optional<BrainDataEntity> getBrainDataEntity(String businessId) {
        // Reads the in-memory cache, not the database.
        Optional<BrainDataEntity> brainDataEntityOptional =
                BrainDataCacheManager.getInstance().get(businessId);
        if (!brainDataEntityOptional.isPresent()) {
            LogUtil.warn(TAG, "getBrainDataEntity is null, " + businessId);
            return Optional.empty();
        }
        BrainDataEntity brainDataEntity = brainDataEntityOptional.get();
        String action = brainDataEntity.getAction();
        // Only "display" and "update" count as live cards; any other action, null included, is
        // treated as if the entity were absent.
        if (!TextUtils.equals(action, "display") &&
                !TextUtils.equals(action, "update")) {
            LogUtil.warn(TAG, "getBrainDataEntity, action:" + action);
            return Optional.empty();
        }
        // The caller gets the JSON round-trip result of deepCopyBrainData rather than the cached
        // instance; a failed copy yields an empty Optional.
        return Optional.ofNullable(deepCopyBrainData(brainDataEntity));
    }

    /**
     * deep Copy BrainData
     * @param brainData brainData
     * @return BrainDataEntity
     */
    @Nullable
    public static BrainDataEntity deepCopyBrainData(BrainDataEntity brainData) {
        // The copy serialises the entity and decodes it again. Any exception, or an empty decode,
        // gives null.
        try {
            return JsonUtil.jsonToBean(JsonUtil.beanToJson(brainData),
                BrainDataEntity.class).orElse(null);
        } catch (Exception e) {
            LogUtil.error(TAG, "deepCopyBrainData error");
            return null;
        }
    }

    /**
     *  getBrainDataEntityList
     * @return brainDataEntityList
     */
    public static List<BrainDataEntity> getBrainDataEntityList() {
        // Reads the database directly with business = "globalReach" instead of the cache, and
        // keeps only display or update rows.
        List<BrainDataEntity> brainDataEntities = BrainDataDBManager.getInstance()
            .queryBrainData("business=?", new Object[] {
                "globalReach"
            });
        // An empty query result returns the shared empty list. A non-empty result whose rows are
        // all filtered out returns a new, empty ArrayList.
        if (brainDataEntities.isEmpty()) {
            LogUtil.warn(TAG, "getGlobalReachData, data is empty");
            return Collections.emptyList();
        }
        List<BrainDataEntity> tempEntities = new ArrayList<>();
        for (BrainDataEntity entity : brainDataEntities) {
            String action = entity.getAction();
            if (!TextUtils.equals(action, "display") &&
                    !TextUtils.equals(action, "update")) {
                continue;
            }
            tempEntities.add(entity);
        }
        LogUtil.info(TAG, "temp size is " + tempEntities.size());
        return tempEntities;
    }

    /**
     * Packaging InteractionMessage
     * @param globalReachCardData globalReachCardData
     * @param brainData brainData
     * @param template template
     * @return InteractionMessage
     */
    @Nullable
    public static InteractionMessage getInteractionMessage(GlobalReachCardData globalReachCardData,
        BrainDataEntity brainData, ITemplate template) {
        // A missing degreeLevel is the one case that yields null; every other missing part still
        // produces a message.
        String degreeLevel = globalReachCardData.getDegreeLevel();
        if (TextUtils.isEmpty(degreeLevel)) {
            LogUtil.error(TAG, "degreeLevel is null");
            return null;
        }
        // If the brain data has no category, the service name becomes
        // business#itemTypeId#packageName, e.g. "globalReach#123#com.example.app", and the switch
        // lookup uses the brain data's business. Otherwise the category serves as both service
        // name and switch business.
        String shapeName = GlobalReachUtil.getCategoryFromBrainData(brainData);
        String shapeType = brainData.getBusinessId();
        String business;
        if (TextUtils.isEmpty(shapeName)) {
            business = brainData.getBusiness();
            shapeName = business + "#" + globalReachCardData.getItemTypeId() + "#"
                + globalReachCardData.getPackageName();
        } else {
            business = shapeName;
        }

        InteractionMessage interactionMessage = new InteractionMessage();
        // Only this item type gets explicit display shapes: CARD on the notification center, lock
        // screen and launcher. For every other item type the shapes are left unset.
        if (TextUtils.equals(globalReachCardData.getItemTypeId(),
            "1030400028")) {
            ArrayMap<SystemEntrance, ArraySet<Shape>> entranceMap = new ArrayMap<>();
            Shape shape = Shape.CARD;
            addEntranceShape(entranceMap, SystemEntrance.NOTIFICATION_CENTER, shape);
            addEntranceShape(entranceMap, SystemEntrance.LOCK_SCREEN, shape);
            addEntranceShape(entranceMap, SystemEntrance.LAUNCHER, shape);
            interactionMessage.setDisplayShapes(entranceMap);
        }
        interactionMessage.setServiceName(shapeName);
        // The business id is stored as service id; getBusinessId and getInstanceId read it back
        // later from the started messages.
        interactionMessage.setServiceId(shapeType);
        interactionMessage.setDegreeLevel(degreeLevel);

        AppClipData appClipData = new AppClipData();
        // The template builds the capsule from the app context. When it returns null the message
        // is still returned, just without app clip data.
        appClipData.setCapsuleData(template.createCapsule(ContextUtils.getContext(), globalReachCardData));
        if (appClipData.getCapsuleData() != null) {
            interactionMessage.setAppClipData(appClipData);
        } else {
            LogUtil.error(TAG, "capsule null");
        }
        interactionMessage.setAppClipInfo(AppClipManager.queryAppClipInfo(ContextUtils.getContext()
            .getString(2131821279)));

        // check sub switch
        ServiceSwitchInfo info = new ServiceSwitchInfo(business);
        // The pair's first array holds the opened child switches and its second array the closed
        // ones.
        Pair<ServiceSwitch[], ServiceSwitch[]> serviceSwitch =
                GlobalReachUtil.queryChildSwitchStatus(business);
        info.addOpenedSwitch(serviceSwitch.first);
        info.addClosedSwitch(serviceSwitch.second);
        interactionMessage.setServiceSwitchInfo(info);
        interactionMessage.setSourcePackageName(globalReachCardData.getPackageName());

        // bundle extra
        Bundle bundle = new Bundle();
        // The assistant's own package is always observed. The card's package is added only for
        // orderDataSource "4", e.g. an order from the app itself.
        ArrayList<String> observePackages = new ArrayList<>();
        observePackages.add("com.hihonor.assistant");
        if (DATA_RESOURCE_APP.equals(globalReachCardData.getOrderDataSource())) {
            observePackages.add(globalReachCardData.getPackageName());
        }
        bundle.putStringArrayList("interaction.extra.OBSERVE_PACKAGES",
            observePackages);
        bundle.putString("businessId", shapeType);
        // The report bundle is nested under "repoInfo" beside the flat "businessId" key, both
        // carrying the same business id.
        Bundle reportBundle = buildReportBundle(globalReachCardData, shapeType);
        bundle.putBundle("repoInfo", reportBundle);
        LogUtil.debug(TAG, "businessId:%s", shapeType);
        interactionMessage.setExtra(bundle);
        return interactionMessage;
    }

    /**
     * Creates the set for an entrance on first use. A null shape is ignored, and because ArraySet
     * removes duplicates, adding the same shape twice leaves one entry.
     */
    public static void addEntranceShape(ArrayMap<SystemEntrance, ArraySet<Shape>> entranceMap,
        SystemEntrance entrance, Shape shape) {
        if (shape == null) {
            return;
        }
        ArraySet<Shape> shapes = entranceMap.get(entrance);
        if (shapes == null) {
            shapes = new ArraySet<>();
            entranceMap.put(entrance, shapes);
        }
        shapes.add(shape);
    }

    /**
     * Packs the resource JSON and the uuid report JSON as strings, with "isDoubleReport" fixed at
     * "1".
     */
    public static Bundle buildReportBundle(GlobalReachCardData globalReachCardData, String businessId) {
        Bundle bundle = new Bundle();
        bundle.putString("resourceStr",
            createResourceStr(globalReachCardData));
        bundle.putString("isDoubleReport", "1");
        bundle.putString("uuidReportInfo",
                createUuidReport(globalReachCardData, businessId));
        return bundle;
    }

    /**
     * create uuid report info
     * @param globalReachCardData globalReachCardData
     * @param businessId businessId
     * @return uuid report json
     */
    public static String createUuidReport(GlobalReachCardData globalReachCardData, String businessId) {
        // addProperty replaces an existing key, so a haOperateContent key named businessId or
        // itemTypeId overwrites the values set above. containMeteril is written last and cannot be
        // overwritten that way.
        JsonObject uuidReportInfo = new JsonObject();
        uuidReportInfo.addProperty("businessId", businessId);
        uuidReportInfo.addProperty("itemTypeId", globalReachCardData.getItemTypeId());
        fillContent(uuidReportInfo, globalReachCardData.getHaOperateContent());
        // "1" means a materialInfoList was decoded into the card; "0" means it was absent, empty
        // or undecodable.
        String pushFlag = "0";
        if (globalReachCardData.getMaterialInfo() != null) {
            pushFlag = "1";
        }
        uuidReportInfo.addProperty("containMeteril", pushFlag);
        LogUtil.debug(TAG, "createUuidReport " + uuidReportInfo.toString());
        return uuidReportInfo.toString();
    }

    /**
     * fill content for uuid report
     * @param jsonObject jsonObject
     * @param haOperateContent haOperateContent
     */
    public static void fillContent(JsonObject jsonObject, String haOperateContent) {
        // Copies each top-level key of the haOperateContent JSON into the target as a string.
        // Objects, arrays and JSON null become "unknown". Example: {"a":1,"b":{"c":2}} adds a:"1"
        // and b:"unknown". Empty or unparsable text adds nothing.
        if (TextUtils.isEmpty(haOperateContent)) {
            return;
        }
        JsonObject contentJson = JsonUtil.parseJson(haOperateContent);
        if (contentJson == null) {
            LogUtil.warn(TAG, "report json haOperateContent null");
            return;
        }
        for (Map.Entry<String, JsonElement> entry : contentJson.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            String valueStr = "unknown";
            if (value != null && value.isJsonPrimitive()) {
                valueStr = value.getAsString();
            }
            jsonObject.addProperty(key, valueStr);
        }
    }

    public static String createResourceStr(GlobalReachCardData globalReachCardData) {
        // Builds itemTypeId_packageName, plus _relativeId when material info has one, e.g.
        // "123_com.example.app_r9", and wraps it as {"baseInfo":{...}} with the same string in
        // both relativeId and serviceUid. Locale.ENGLISH keeps the format free of locale effects.
        String resourceStr = String.format(Locale.ENGLISH, "%s_%s", globalReachCardData.getItemTypeId(),
            globalReachCardData.getPackageName());
        if (globalReachCardData.getMaterialInfo() != null &&
            !TextUtils.isEmpty(globalReachCardData.getMaterialInfo().getRelativeId())) {
            resourceStr = resourceStr + "_" + globalReachCardData.getMaterialInfo().getRelativeId();
        }
        LogUtil.info(TAG, "brand resource report " + resourceStr);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("resourceType", "remoteview");
        jsonObject.addProperty("relativeId", resourceStr);
        jsonObject.addProperty("sourceType", "globalReach");
        jsonObject.addProperty("serviceUid", resourceStr);
        JsonObject resourceStrJson = new JsonObject();
        resourceStrJson.add("baseInfo", jsonObject);
        LogUtil.debug(TAG, "createResourceStr " + resourceStrJson);
        return resourceStrJson.toString();
    }

    /**
     * All the preference helpers use the file "globalReach_business" with the "service_process"
     * argument, so values written here are read by the getters below.
     * sendDataToServiceDisplayFramework keeps its last orderNo and businessExtra here.
     */
    public static void putStringSp(String key, String value) {
        SharePreferenceUtil.putString(ContextUtils.getContext(),
            "globalReach_business",
            key, value, "service_process");
    }

    public static void putLongSp(String key, Long value) {
        SharePreferenceUtil.putLong(ContextUtils.getContext(),
                "globalReach_business",
                key, value, "service_process");
    }

    /**
     * An absent key reads as "", which never equals a real order number, so the first card with
     * business data always takes the "order changed" path.
     */
    public static String getStringSp(String key) {
        return SharePreferenceUtil.getString(ContextUtils.getContext(),
            "globalReach_business",
            key, "service_process", "");
    }

    /**
     * An absent key reads as 0L.
     */
    public static Long getLongSp(String key) {
        return SharePreferenceUtil.getLong(ContextUtils.getContext(),
                "globalReach_business",
                key, "service_process", 0L);
    }

    public static void putIntSp(String key, int value) {
        SharePreferenceUtil.putInt(ContextUtils.getContext(),
            "globalReach_business",
            key, value, "service_process");
    }

    /**
     * An absent key reads as 0, so a stored 0 and no value cannot be told apart.
     */
    public static int getIntSp(String key) {
        return SharePreferenceUtil.getInt(ContextUtils.getContext(),
            "globalReach_business",
            key, "service_process", 0);
    }

    /**
     * register Receiver
     *
     * @param context context
     * @param receiver BroadcastReceiver
     * @param filter IntentFilter
     * @param broadcastPermission permission
     * @param scheduler Handler
     * @param exported boolean
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver,
        IntentFilter filter, String broadcastPermission, Handler scheduler, boolean exported) {
        // From API 33 (TIRAMISU) an explicit exported or not-exported flag is passed; older levels
        // use the four-argument overload, which has no flag. Any Throwable is logged and
        // swallowed, so the caller gets no sign that registration failed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (exported) {
                    context.registerReceiver(receiver, filter, broadcastPermission, scheduler,
                        Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(receiver, filter, broadcastPermission, scheduler,
                        Context.RECEIVER_NOT_EXPORTED);
                }
            } else {
                context.registerReceiver(receiver, filter, broadcastPermission, scheduler);
            }
        } catch (Throwable e) {
            LogUtil.error(TAG,
                "new registerReceiver2 failE=" + SystemUtils.getDesensitizedException(e));
        }
    }


    /**
     * get Process Name
     *
     * @param context context
     * @return String
     */
    public static String getProcessName(Context context) {
        // Finds the running process whose pid is this process's pid and returns its name. The
        // result is null when the ActivityManager is unavailable or no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * get Watch ThemeColor
     *
     * @param context context
     * @param cardData cardData
     * @return String
     */
    public static String getWatchThemeColor(Context context, GlobalReachCardData cardData) {
        // %08X prints the ARGB int as eight upper-case hex digits; Java formats a negative int as
        // its unsigned bits. Example: opaque red 0xFFFF0000 becomes "#FFFF0000".
        return String.format("#%08X", getThemeColorValue(context, cardData));
    }

    @SuppressLint("ResourceType")
    public static int getThemeColorValue(Context context, GlobalReachCardData cardData) {
        LogUtil.debug(TAG, "currentColorType: " + cardData.getColorType());
        final int currentColor;
        // Each listed colorType string picks its own color resource. "0", "1", unlisted values
        // such as "5", and any other text all use the default resource.
        switch (cardData.getColorType()) {
            case "10":
                currentColor = ContextCompat.getColor(context, 2131100011);
                break;
            case "2":
                currentColor = ContextCompat.getColor(context, 2131100012);
                break;
            case "3":
                currentColor = ContextCompat.getColor(context, 2131100013);
                break;
            case "4":
                currentColor = ContextCompat.getColor(context, 2131100014);
                break;
            case "6":
                currentColor = ContextCompat.getColor(context, 2131100015);
                break;
            case "7":
                currentColor = ContextCompat.getColor(context, 2131100016);
                break;
            case "8":
                currentColor = ContextCompat.getColor(context, 2131100017);
                break;
            case "9":
                currentColor = ContextCompat.getColor(context, 2131100018);
                break;
            case "0":
            case "1":
                // fall through
            default:
                currentColor = ContextCompat.getColor(context, 2131100010);
        }
        LogUtil.debug(TAG, "themeColor = " + currentColor);
        return currentColor;
    }


    /**
     * Strategy for sending three-party app data to the watch
     *
     * @param watchData dataInfo
     * @param appClipData appClipDataInfo
     * @param globalReachCardData globalReachCardData
     * @param logName tagName
     * @param sourceDataType sourceDataType
     */
    public static void sendDataToServiceDisplayFramework(WatchData watchData, AppClipData appClipData,
        GlobalReachCardData globalReachCardData, String logName, int sourceDataType) {
        if (watchData == null) {
            return;
        }
        // 不带业务数据
        if (globalReachCardData.getBusinessExtra() == null) {
            LogUtil.info(TAG, "sourceDataType: " + sourceDataType);
            // Only a stored value of 1 lets data through. Any other value starts the pull-up of
            // the sports-health communication process and reports reason "1" instead.
            int capabilityStatus = GlobalReachWatchMMKVManager.getInstance()
                    .decodeInt("keyKvYOYOTemplateValid");
            if (capabilityStatus == 1) {
                // The stored CP value must contain the package name as a substring. For example, a
                // stored "com.a,com.b" passes package "com.b". An empty stored value rejects every
                // package and reports reason "2".
                if (TextUtils.isEmpty(GlobalReachWatchMMKVManager.getInstance()
                        .decodeString("keyKvCpName"))
                        || !GlobalReachWatchMMKVManager.getInstance()
                        .decodeString("keyKvCpName")
                        .contains(globalReachCardData.getPackageName())) {
                    LogUtil.info(logName, logName + ": The current CP is not supported");
                    GlobalReachReportUtils.reportNoSendDataToWatchReason(
                            "2", "");
                    return;
                }
                // The MMKV value is a JSON array of per-order records, each holding orderNo, the
                // last node status and the last send time.
                List<SendWatchDataConditionBean> sendDataConditionList = JsonUtil.fromJsonArray(
                        GlobalReachWatchMMKVManager.getInstance()
                        .decodeString("keyKvSendToWatchDataFrequency"),
                        SendWatchDataConditionBean.class);
                boolean found = false;
                if (sendDataConditionList != null && !sendDataConditionList.isEmpty()) {
                    LogUtil.debug(logName, "sendDataConditionList:  " + sendDataConditionList);
                    for (SendWatchDataConditionBean sendWatchDataConditionBean : sendDataConditionList) {
                        // Same node status as stored, or an empty current status: the data is
                        // attached only if more than 300000 ms (5 min) have passed since the last
                        // send. Example: last send at t, same status at t+4 min is skipped, at t+6
                        // min it is attached and the time updated. A changed status is stored and
                        // attached at once.
                        if (globalReachCardData.getOrderNo().equals(sendWatchDataConditionBean.getOrderNo())) {
                            found = true;
                            switch (sourceDataType) {
                                case SOURCE_DATA_FROM_MEI_TUAN:
                                    if (TextUtils.isEmpty(globalReachCardData.getCapsuleText().getContent()) ||
                                            globalReachCardData.getCapsuleText().getContent()
                                            .equals(sendWatchDataConditionBean.getNodeStatus())) {
                                        if ((System.currentTimeMillis() - sendWatchDataConditionBean
                                                .getCurrentSendTimeMillis()) > 300000L) {
                                            sendWatchDataConditionBean.setCurrentSendTimeMillis(
                                                    System.currentTimeMillis());
                                            LogUtil.info(logName, "5min: set commonWatchData");
                                            appClipData.setWatchData(watchData);
                                        }
                                    } else {
                                        sendWatchDataConditionBean.setNodeStatus(globalReachCardData
                                                .getCapsuleText().getContent());
                                        sendWatchDataConditionBean.setCurrentSendTimeMillis(
                                                System.currentTimeMillis());
                                        LogUtil.info(TAG, "node change1: set commonWatchData");
                                        appClipData.setWatchData(watchData);
                                    }
                                    break;
                                case SOURCE_DATA_FROM_COMMON:
                                    if (TextUtils.isEmpty(globalReachCardData.getWatchCommonData().getBusinessStatus()) ||
                                            globalReachCardData.getWatchCommonData().getBusinessStatus()
                                            .equals(sendWatchDataConditionBean.getNodeStatus())) {
                                        if ((System.currentTimeMillis() - sendWatchDataConditionBean
                                                .getCurrentSendTimeMillis()) > 300000L) {
                                            sendWatchDataConditionBean.setCurrentSendTimeMillis(
                                                    System.currentTimeMillis());
                                            LogUtil.info(logName, "5min: set commonWatchData");
                                            appClipData.setWatchData(watchData);
                                        }
                                    } else {
                                        sendWatchDataConditionBean.setNodeStatus(
                                                globalReachCardData.getWatchCommonData().getBusinessStatus());
                                        sendWatchDataConditionBean.setCurrentSendTimeMillis(
                                                System.currentTimeMillis());
                                        LogUtil.info(logName, "node change: set commonWatchData");
                                        appClipData.setWatchData(watchData);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // The whole list is written back after every matching record, even
                            // when neither the time nor the status changed.
                            GlobalReachWatchMMKVManager.getInstance().encode(
                                "keyKvSendToWatchDataFrequency",
                                JsonUtil.listToJson(sendDataConditionList));
                        }
                    }
                    // An order with no record gets a new one, and its data is attached at once.
                    if (!found) {
                        LogUtil.debug(logName, "!found: " + globalReachCardData.getOrderNo());
                        initializedSendWatchDataConditionBean(globalReachCardData, sendDataConditionList,
                                watchData, appClipData, logName);
                    }
                } else {
                    // A missing or empty stored list follows the same first-send path; null is
                    // replaced by a fresh list so the new record can be appended.
                    if (sendDataConditionList == null) {
                        sendDataConditionList = new ArrayList<>();
                    }
                    initializedSendWatchDataConditionBean(globalReachCardData, sendDataConditionList, watchData,
                            appClipData, logName);
                }
            } else {
                LogUtil.debug(logName, "capabilityStatus is " + capabilityStatus);
                GlobalReachUtil.handlePullUpSportsHealthCommunicationProcess(
                        ContextUtils.getContext().getApplicationContext());
                GlobalReachReportUtils.reportNoSendDataToWatchReason(
                        "1", "");
            }
        } else {
            // 带业务数据
            String orderNo = getStringSp("orderNo");
            String businessExtra = getStringSp("businessExtra");
            if (!globalReachCardData.getOrderNo().equals(orderNo)) {
                putStringSp("orderNo", globalReachCardData.getOrderNo());
                putStringSp("businessExtra", globalReachCardData.getBusinessExtra().toString());
                LogUtil.debug(logName, "cardData set taxiWatchData");
                appClipData.setWatchData(watchData);
                return;
            }
            if (globalReachCardData.getOrderNo().equals(orderNo) &&
                    !globalReachCardData.getBusinessExtra().toString().equals(businessExtra)) {
                putStringSp("orderNo", globalReachCardData.getOrderNo());
                putStringSp("businessExtra", globalReachCardData.getBusinessExtra().toString());
                LogUtil.debug(logName, "cardData set taxiWatchData");
                appClipData.setWatchData(watchData);
                return;
            }
            LogUtil.debug(logName, "cardData orderNo or businessExtra is same");
        }
    }

    /**
     * Appends a record with empty node status and time 0, saves the list and attaches the data.
     * Because of those starting values the next call attaches again: a non-empty status counts as
     * a change, and an empty status is more than 300000 ms past time 0.
     */
    public static void initializedSendWatchDataConditionBean(GlobalReachCardData globalReachCardData,
                                  List<SendWatchDataConditionBean> sendDataConditionList, WatchData watchData,
                                  AppClipData appClipData, String tag) {
        SendWatchDataConditionBean sendWatchDataConditionBean =
                new SendWatchDataConditionBean(globalReachCardData.getOrderNo(), "", 0L);
        sendDataConditionList.add(sendWatchDataConditionBean);
        LogUtil.info(tag, "oderNo change: set commonWatchData");
        GlobalReachWatchMMKVManager.getInstance().encode(
                "keyKvSendToWatchDataFrequency",
                JsonUtil.listToJson(sendDataConditionList));
        appClipData.setWatchData(watchData);
    }
}

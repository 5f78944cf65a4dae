/*
 * Handles parking messages from the brain and turns each one into card actions: incoming entities
 * are filtered (null, not the main user), stamped with provider fields, and their action is copied
 * into data as "reason" before a switch picks the add, refresh, query, show or hide path. The
 * show, hide and refresh paths all end in doAction, which stores the entity in the shared
 * brainDataCacheManager and sends a widget message for each "cardstack" display mode. Before a
 * card is shown, parking cards for other businessIds that are unexpired and still displayed are
 * turned into disappear entries. Business-change messages reuse the same cache to redraw cards or
 * to report cached ids back to the brain.
 */
package com.hihonor.assistant.parking.business;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.parking.model.CarConnectItem;
import com.hihonor.assistant.parking.model.ParkingEntity;
import com.hihonor.assistant.parking.report.CommonReporter;
import com.hihonor.assistant.parking.support.ParkingDataHelper;
import com.hihonor.assistant.parking.support.ParkingHelper;
import com.hihonor.assistant.parking.support.ParkingJumpUtil;
import com.hihonor.assistant.parking.support.ParkingLocalCache;
import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.parking.util.ParkingUtil;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

@BusinessAnnotation(business = "parking")
public class ParkingService extends AbstractBusinessService {
    public static final String TAG = "ParkingService";

    /**
     * The cache manager passed here is used below as brainDataCacheManager, the store that
     * doAction writes and the change handlers read.
     */
    public ParkingService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    /**
     * The filters run before anything is changed. After that, appInfo and data are edited in
     * place, so every later path sees the provider fields and "reason". The action must be
     * non-null, because a switch on a null String throws NullPointerException.
     */
    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.err(TAG, "handleBrainData: brainData is empty");
            return;
        }

        if (!IaUtils.isMainUser()) {
            LogUtil.info(TAG, "handleBrainData: not main user");
            return;
        }

        LogUtil.info(TAG,
                "handleBrainData: brainData = [" + brainData.getBusiness() + ", " + brainData
                        .getBusinessId() + ", " + brainData.getType() + ", " + brainData.getAction()
                        + ", " + brainData.getEndTime() + "]");
        // Any provider and serviceUID the sender set are overwritten. When appInfo is null, this
        // step is skipped.
        JsonObject appInfo = brainData.getAppInfo();
        if (appInfo != null) {
            appInfo.addProperty("provider", "GAODE;BAIDU");
            appInfo.addProperty("serviceUID",
                    "GAODE_SERVICE_UID_PLACEHOLDER;BAIDU_SERVICE_UID_PLACEHOLDER");
            brainData.setAppInfo(appInfo);
        }

        String action = brainData.getAction();
        JsonObject data = brainData.getData();
        if (data != null) {
            // 将 action 放入到 data 中
            data.addProperty("reason", action);
        }
        // Only "display", and "disappear" with a businessId, fall through to doAction. A
        // "disappear" with an empty businessId clears the image cache and hides every displayed
        // parking card instead. The add, update and query actions return after their own handler.
        switch (action) {
            case "disappear":
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    ParkingUtil.removeParkingImageCache();
                    disappearAllCards(brainData);
                    return;
                }
                break;
            case "add":
                doAdd(brainData);
                return;
            case "update":
                doUpdate(brainData);
                return;
            case "query":
                query();
                return;
            case "display":
                // Other cards are hidden first, then the memory image is cached, and only after
                // that is this entity stored and sent by doAction.
                clearDisplayed(brainData);
                getMemoryUri(brainData);
                break;
            default:
                LogUtil.err(TAG, "unexpected action " + action);
                return;
        }
        doAction(brainData);
    }

    /**
     * Both the image URI string and parkingId must be non-empty. The image is cached under
     * parkingId, which comes from data and is not read from the entity's businessId. A URI that
     * cannot be parsed is only logged.
     */
    public final void getMemoryUri(BrainDataEntity brainData) {
        JsonObject jsonData = brainData.getData();
        String uriStr = JsonUtil.getString(jsonData, "yoyoMemoryImgUri", "");
        String businessId = JsonUtil.getString(jsonData, "parkingId", "");
        if (TextUtils.isEmpty(uriStr) || TextUtils.isEmpty(businessId)) {
            LogUtil.info(TAG, "original uri is null or parking id is null");
            return;
        }
        Uri uri;
        try {
            uri = Uri.parse(uriStr);
        } catch (Exception e) {
            LogUtil.info(TAG, "parse uri error");
            return;
        }
        ParkingUtil.saveMemoryImageToCache(uri, businessId);
    }


    /**
     * 判断卡片是否存在
     *
     * @param business business
     * @return true 卡片存在， false 卡片不存在
     */
    @SuppressLint("Range")
    public static boolean isCardExist(String business) {
        // Queries the card_business_info path of the displaycard content provider for rows whose
        // business column equals the argument. The cursor is closed in finally on every path that
        // opened it.
        Cursor cursor = null;
        try {
            Uri.Builder builder = Uri.parse("content://com.hihonor.assistant.displaycard").buildUpon();
            builder.appendPath("card_business_info");
            Uri uri = builder.build();
            cursor = ContextUtils.getContext()
                    .getContentResolver()
                    .query(uri, new String[] {"business"}, "business = ?",
                            new String[] {business}, null);
            // A null cursor and an IllegalArgumentException both count as "no card". Other
            // exceptions are not caught here.
            if (cursor == null) {
                LogUtil.info(TAG, "isCardExit cursor is null return false");
                return false;
            }
            // One or more matching rows means the card exists, for example a count of 2 gives
            // true.
            return cursor.getCount() != 0;
        } catch (IllegalArgumentException e) {
            LogUtil.err(TAG, "illegalArgumentException when query assistant");
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 处理刷新请求：点击刷新时先让相同业务ID的卡片消失，再重新展示卡片
     *
     * @param brainDataEntity 业务数据
     */
    public final void doUpdate(@NonNull final BrainDataEntity brainDataEntity) {
        // With no card for this business nothing happens, not even the image caching below.
        if (!isCardExist(brainDataEntity.getBusiness())) {
            LogUtil.info(TAG, "doUpdate not has card return");
            return;
        }
        // Data must be non-null here, since get is called on it directly. An absent or JSON-null
        // isClickUpdate skips the hide step.
        JsonObject jsonObject = brainDataEntity.getData();
        JsonElement clickUpdate = jsonObject.get("isClickUpdate");
        if (clickUpdate != null && !clickUpdate.isJsonNull() && clickUpdate.getAsBoolean()) {
            LogUtil.info(TAG, "doUpdate: isClickUpdate");
            // The copy keeps every routing field but uses action "disappear". It shares the same
            // data object, which already carries reason "update", so the same businessId is first
            // hidden and then shown again.
            BrainDataEntity newBrainDataEntity = new BrainDataEntity();
            newBrainDataEntity.setData(jsonObject);
            newBrainDataEntity.setAction("disappear");
            newBrainDataEntity.setBusiness(brainDataEntity.getBusiness());
            newBrainDataEntity.setBusinessId(brainDataEntity.getBusinessId());
            newBrainDataEntity.setType(brainDataEntity.getType());
            newBrainDataEntity.setDetailType(brainDataEntity.getDetailType());
            newBrainDataEntity.setDisplayMode(brainDataEntity.getDisplayMode());
            newBrainDataEntity.setAppInfo(brainDataEntity.getAppInfo());
            newBrainDataEntity.setEndTime(brainDataEntity.getEndTime());
            doAction(newBrainDataEntity);
        }
        getMemoryUri(brainDataEntity);
        // The action is switched before reporting and caching, so the cache holds this entry as
        // displayed.
        brainDataEntity.setAction("display");
        CommonReporter.reportCardRefresh(brainDataEntity);
        doAction(brainDataEntity);
    }

    private void clearDisplayed(@NonNull BrainDataEntity brainData) {
        // Selects parking rows with a different businessId whose endTime is still in the future.
        // Expired rows and this entity's own row are left alone.
        BrainDataDBManager.getInstance()
                .queryBrainData("business=? AND businessId<>? AND endTime>?",
                        new Object[] {
                                "parking", brainData.getBusinessId(),
                                System.currentTimeMillis()
                        })
                .forEach(new Consumer<BrainDataEntity>() {
                    @Override
                    public void accept(BrainDataEntity entity) {
                        // Only rows still in display state are hidden. Each one goes through
                        // doAction, so the disappear event fires once per hidden card.
                        if ("display".equals(entity.getAction())) {
                            entity.setAction("disappear");
                            LogUtil.info(TAG,
                                    "clearDisplayed: businessId=" + entity.getBusinessId());
                            doAction(entity);
                        }
                    }
                });
    }

    public final void query() {
        ParkingJumpUtil.notifyBrain();
    }

    public final void doAdd(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "doAdd: businessId = [" + brainDataEntity.getBusinessId() + "]");
        String type = brainDataEntity.getType();
        // Only the "blueTooth" type is handled; any other type is ignored without logging. If data
        // cannot be mapped to ParkingEntity, the Optional is empty and nothing is added.
        if ("blueTooth".equals(type)) {
            JsonUtil.jsonToBean(brainDataEntity.getData(), ParkingEntity.class).ifPresent(data -> {
                if (TextUtils.isEmpty(data.getAddress())) {
                    LogUtil.info(TAG, "doAdd failed, bluetooth address is null");
                    return;
                }

                String connectListJson =
                        ParkingLocalCache.getInstance().decodeString("parking_connect_devices");
                // The stored list is copied into a LinkedList so that the new device can be
                // appended to it.
                List<CarConnectItem.CarInfo> connectList =
                        new LinkedList<>(JsonUtil.fromJsonArray(connectListJson, CarConnectItem.CarInfo.class));
                // The limit is checked before adding or de-duplicating. With 5 devices stored, the
                // add is refused even when the address is already in the list.
                if (connectList.size() >= 5) {
                    LogUtil.info(TAG, "doAdd failed: connect list size limit");
                    return;
                }

                List<String> blackList = JsonUtil.fromJsonArray(
                        ParkingLocalCache.getInstance().decodeString("parking_blacklist"),
                        String.class);
                // A missing or empty blacklist skips this check.
                if (blackList != null && blackList.size() > 0) {
                    if (blackList.contains(data.getAddress())) {
                        LogUtil.info(TAG, "doAdd failed, this bluetooth is on the blacklist");
                        return;
                    }
                }

                connectList.add(new CarConnectItem.CarInfo(data.getName(), data.getAddress(), ""));
                // distinct keeps the first of any entries that CarInfo.equals treats as equal, and
                // keeps the list order.
                List<CarConnectItem.CarInfo> totalList =
                        connectList.stream().distinct().collect(Collectors.toList());
                String connectListResult = JsonUtil.beanToJson(totalList);
                // The same JSON is passed to saveAddressInfo and written under the cache key it
                // was read from. The brain is then notified.
                ParkingDataHelper.saveAddressInfo(connectListResult, "");
                ParkingLocalCache.getInstance()
                        .encode("parking_connect_devices", connectListResult);
                LogUtil.info(TAG,
                        "doAdd success, address is " + ParkingDataHelper.getPrintAddress(data.getAddress()));
                ParkingJumpUtil.notifyBrain();
            });
        }
    }

    public final void disappearAllCards(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "disappearAllCards");
        // Unlike clearDisplayed, this query does not look at endTime, so displayed entries that
        // have already expired are hidden too.
        List<BrainDataEntity> queryBrainDatas = BrainDataDBManager.getInstance()
                .queryBrainData("business=? AND action=?",
                        new Object[] {
                                "parking", "display"
                        });
        if (queryBrainDatas.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards: queryBrainDatas is empty");
            return;
        }
        for (BrainDataEntity queryBrainData : queryBrainDatas) {
            LogUtil.info(TAG, "disappearAllCards: businessId = " + queryBrainData.getBusinessId());
            queryBrainData.setAction("disappear");

            String disappearReason = "";
            // The reason comes from the triggering entity, not from the stored card, so every
            // hidden card gets the same disappearReason. It is empty when no ParkingEntity can be
            // read.
            Optional<ParkingEntity> parkingEntityOpt =
                    ParkingDataHelper.getParkingEntity(brainDataEntity.getData());
            if (parkingEntityOpt.isPresent()) {
                disappearReason = parkingEntityOpt.get().getDisappearReason();
            }
            LogUtil.info(TAG, "disappearAllCards: disappearReason:" + disappearReason);
            // Each stored row must have non-null data, because the reason is added to it in place.
            JsonObject jsonObject = queryBrainData.getData();
            jsonObject.addProperty("disappearReason", disappearReason);
            queryBrainData.setData(jsonObject);

            doAction(queryBrainData);
        }
        // This is reported once per call, and only when at least one card was found, because an
        // empty query returns above.
        CommonReporter.reportCardDisappear(brainDataEntity);
    }

    private void doAction(@NonNull BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG,
                "doAction: businessId = [" + brainDataEntity.getBusinessId() + ", " + brainDataEntity
                        .getAction() + ", " + brainDataEntity.getEndTime() + "]");
        // The disappear event is sent before the entity is cached and before the widget is told.
        if (TextUtils.equals(brainDataEntity.getAction(), "disappear")) {
            ParkingHelper.sendEvent("parking_disappear_card_message");
        }
        // The entity is cached whatever its display mode. When getDisplayMode yields nothing,
        // caching is the only effect.
        brainDataCacheManager.add(brainDataEntity);
        ParkingDataHelper.getDisplayMode(brainDataEntity.getDisplayMode()).ifPresent(displayModes -> {
            for (String displayMode : displayModes) {
                // Only the "cardstack" mode reaches the widget; every other mode is logged and
                // skipped.
                if ("cardstack".equals(displayMode)) {
                    sendAppWidgetMsg(brainDataEntity);
                } else {
                    LogUtil.err(TAG, "doAction: others mode " + displayMode);
                }
            }
        });
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity data) {
        // The superclass handler runs before the null check, so it also receives null input.
        super.handleBusinessChangeData(data);
        if (data == null) {
            LogUtil.err(TAG, "handleBusinessChangeData: data is null");
            return;
        }
        String changeMode = data.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData: in changeMode: " + changeMode);
        // The change mode must be non-null, for the same switch rule as in handleBrainData.
        switch (changeMode) {
            case "uiModeNightChanged":
                handleUIModeChange(data);
                break;
            case "localeChange":
                handleLocalChange(data);
                break;
            case "cardApkUpdate":
                handleCardApkUpdate(data);
                break;
            default:
                LogUtil.err(TAG, "unexpected changeMode: " + changeMode);
                break;
        }
    }

    private void handleUIModeChange(BusinessChangeMsgEntity data) {
        // A card is redrawn only when its cached entry is in display state. A cache miss, or a
        // card that was hidden, is ignored.
        Optional<BrainDataEntity> optionalBrainDataEntity =
                brainDataCacheManager.get(data.getBusinessId());
        if (optionalBrainDataEntity.isPresent()) {
            BrainDataEntity brainDataEntity = optionalBrainDataEntity.get();
            LogUtil.info(TAG, "uiModeNightChanged = [" + brainDataEntity.getBusinessId() + "]");
            if (TextUtils.equals("display", brainDataEntity.getAction())) {
                doAction(brainDataEntity);
            }
        }
    }

    private void handleLocalChange(@NonNull BusinessChangeMsgEntity data) {
        JsonObject jsonData = data.getData();
        // A missing or empty businessIds array sends nothing to the brain.
        JsonArray businessIds = jsonData.getAsJsonArray("businessIds");
        if (businessIds == null || businessIds.size() <= 0) {
            return;
        }
        LogUtil.info(TAG, "businessIds : " + businessIds.toString());
        JsonArray processIds = new JsonArray();
        // Keeps only the ids that are present in the cache. For example, ["a","b"] with only "a"
        // cached becomes ["a"]. If no id is cached, an empty array is still sent.
        businessIds.forEach(item -> brainDataCacheManager.get(item.getAsString()).ifPresent(entity -> {
            LogUtil.info(TAG, "brainData : " + entity.getBusinessId());
            processIds.add(item);
        }));
        // The filtered array replaces the original in the message data before that data is sent on
        // as a string.
        jsonData.add("businessIds", processIds);
        sendLocaleChangeMsgToBrain("parking", "ParkingAsm", jsonData.toString());
    }

    private void handleCardApkUpdate(@NonNull BusinessChangeMsgEntity data) {
        // The change data is not used; only a fixed update action is sent under the "ParkingAsm"
        // name.
        BrainMessageSender.getInstance().send("com.hihonor.assistant.APK_UPDATE", "ParkingAsm",
                null, null);
    }
}

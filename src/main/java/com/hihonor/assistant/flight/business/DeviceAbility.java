/*
 * Implements the flight SDK's device callback interface by forwarding each request to the
 * assistant's own managers. Card show and close requests become flight business entities handed to
 * FlightManager. Fence requests go to FenceEventTransfer, and dynamic display requests go to
 * FlightDynamicManager. Device state is read from system settings. Showing and closing a card each
 * keep FlightManager's cached views in step with the entity they send. The entity's type fields
 * come from the SDK's parameters on show and from the brain data cache on close. The class keeps
 * no state of its own.
 */
package com.hihonor.assistant.flight.business;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.database.WaitTimeDatabase;
import com.hihonor.assistant.flight.database.entity.WaitTimeEntity;
import com.hihonor.assistant.flight.download.UmeDownloadClient;
import com.hihonor.assistant.flight.model.WaitingTimeResp;
import com.hihonor.assistant.flight.util.FlightHelper;
import com.hihonor.assistant.flight.util.LogUtil;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.norsabex.flightsdk.api.IDeviceAbility;
import com.norsabex.flightsdk.api.ShowFlightCardParams;
import com.norsabex.flightsdk.model.DestinationSpendInfo;

import java.util.Date;
import java.util.List;
import java.util.Optional;

/**
 * 设备能力: what the flight SDK asks of the assistant (cards, fences, brain queries, device state),
 * answered through FlightManager, the brain fence transfer and the dynamic-card manager.
 */
public class DeviceAbility implements IDeviceAbility {
    public static final String TAG = "DeviceAbility";

    /**
     * Brand value the SDK passes to querySupportDynamic to ask about capsule support instead of
     * dynamic-card support.
     */
    public static final String QUERY_SUPPORT_SMART_CAPSULE = "querySupportSmartCapsule";

    /**
     * The destination airport name and departure date of the cached flight card, or null when the
     * card is not cached.
     */
    public static JsonObject queryDestAirportInfoWithBizId(String businessId) {
        Optional<BrainDataEntity> entity = BrainDataCacheManager.getInstance().get(businessId);
        if (!entity.isPresent() || entity.get().getData() == null) {
            LogUtil.info(TAG, "queryDestAirportInfoWithBizId no card");
            return null;
        }
        JsonObject data = entity.get().getData();
        // Keys are renamed on the way out: arrAirport becomes airportName and depDate becomes
        // deptDate. If either key is absent or JSON null, the whole answer is null, never a
        // half-filled object.
        JsonElement airportName = data.get("arrAirport");
        JsonElement deptDate = data.get("depDate");
        if (airportName == null || airportName.isJsonNull() || deptDate == null || deptDate.isJsonNull()) {
            return null;
        }
        JsonObject airportInfo = new JsonObject();
        airportInfo.addProperty("airportName", airportName.getAsString());
        airportInfo.addProperty("deptDate", deptDate.getAsString());
        return airportInfo;
    }

    @Override
    public void sendFlightPreLoad(String payLoad) {
        FlightHelper.sendFlightPreLoad(payLoad);
    }

    @Override
    public void showFlightCard(ShowFlightCardParams params) {
        // A missing params object or an empty business id ends the call before anything is cached
        // or sent.
        if (params == null || TextUtils.isEmpty(params.getBusinessId())) {
            LogUtil.error(TAG, "showFlightCard params is null");
            return;
        }
        LogUtil.info(TAG, "showFlightCard businessId: " + params.getBusinessId() + " position: " + params.getPosition());
        // The SDK's views are cached before the display entity is handled, so they are already in
        // place when FlightManager processes that entity; the notification creator reads them back
        // by business id.
        FlightManager.getInstance().cacheRemoteviews(params);
        // After toDisplayMode, the position string also serves as the entity's display mode.
        FlightManager.getInstance().handleNorsabexData(buildEntity(params.getBusinessId(), params.getPosition(),
                "display", params));
    }

    @Override
    public void closeFlightCard(String cardId, String processName) {
        LogUtil.info(TAG, "closeFlightCard cardId: " + cardId + " position: " + processName);
        // Cached views are dropped first, then a disappear entity without params is handled;
        // buildEntity then fills its type fields from the brain data cache.
        FlightManager.getInstance().removeRemoteviews(cardId, processName);
        FlightManager.getInstance().handleNorsabexData(buildEntity(cardId, processName, "disappear", null));
    }

    @Override
    public void closeFlightCardByRefund(String cardId, String processName, boolean isClose) {
        LogUtil.info(TAG, "closeFlightCardByRefund cardId: " + cardId + " isClose: " + isClose);
        // The refund status is reported on every call, but the card itself is closed only when
        // isClose is true, so a refund can be recorded while the card stays up.
        FlightManager.getInstance().triggerFlightStatusCancelOrRefund(cardId,
                FlightManager.FLIGHT_STATUS_TO_BRAIN_REFUND);
        if (isClose) {
            closeFlightCard(cardId, processName);
        }
    }

    @Override
    public void closeDyCapsuleNotification(String cardId) {
        // The dynamic display is keyed by the card id plus a _widget suffix, so card abc stops
        // display abc_widget.
        FlightDynamicManager.getInstance().stopDisplay(cardId + "_widget");
    }

    @Override
    public void reportNotificationEvent(ShowFlightCardParams params, String event) {
        // Only logs; a null params object logs an empty business id.
        LogUtil.info(TAG, "reportNotificationEvent event: " + event + " businessId: "
                + (params == null ? "" : params.getBusinessId()));
    }

    @Override
    public void dfxLog(String tag, String msg, Object... objects) {
        LogUtil.info(tag, true, msg, objects);
    }

    @Override
    public DestinationSpendInfo calculateToAirportTime(String destPortCode) {
        return FlightManager.getInstance().calculateToAirportTime(destPortCode);
    }

    @Override
    public String getAirportCityByCode(Context context, String airportCode) {
        return FlightHelper.getAirportCityByCode(context, airportCode);
    }

    @Override
    public String getCityByAwareness(Context context) {
        return FlightHelper.queryAwarenessCurrentCity(context);
    }

    /**
     * No key of its own: the SDK then takes the service key from the business provider.
     */
    @Override
    public String getCryptKey() {
        return null;
    }

    @Override
    public void registerMotionFence(String key) {
        FenceEventTransfer.getInstance().registerMotionFence(key);
    }

    @Override
    public void registerAirportFence(Bundle params) {
        // A null bundle registers nothing.
        if (params == null) {
            return;
        }
        // Both time extras are cast to Date, so the SDK must put Date values, or nothing (giving
        // null), under launchTime and invalidTime; any other Serializable there throws
        // ClassCastException.
        FenceEventTransfer.getInstance().registerAirportFence(params.getString("fenceId"),
                params.getString("airportName"), params.getString("action"),
                (Date) params.getSerializable("launchTime"), (Date) params.getSerializable("invalidTime"),
                params.getString("status"));
    }

    /**
     * Wait time at the airport in milliseconds: the stored minutes for the airport code, else the
     * brain's answer.
     */
    @Override
    public long getWaitTime(String key, String type) {
        // The local table, filled by WaitTimeDatabase.insertData, is checked first, and the query
        // runs on the calling thread, so Room rejects it on the main thread.
        WaitTimeEntity entity = WaitTimeDatabase.getInstance(ContextUtils.getContext()).getWaitTimeDao()
                .queryAirportByCode(key);
        if (entity != null) {
            // Minutes to milliseconds: a stored time of 30 gives 30 * 60 * 1000 = 1,800,000.
            return entity.getTime() * 60 * 1000L;
        }
        // With no stored row, FlightManager's answer in minutes is converted with the same factor.
        WaitingTimeResp resp = FlightManager.getInstance().getWaitingTime(key, false);
        return resp.value * 60 * 1000L;
    }

    @Override
    public void registerTimeFence(String key, long delayTimeMills) {
        // The relative delay becomes an absolute time: a delay of 600000 ms registered at time T
        // is registered for T plus 10 minutes.
        FenceEventTransfer.getInstance().registerTimeFence(key, System.currentTimeMillis() + delayTimeMills);
    }

    @Override
    public void registerTimeFence(String key, long timeStamp, Bundle params) {
        // Here the caller already gives an absolute time, which is passed through unchanged with
        // its extras.
        FenceEventTransfer.getInstance().registerTimeFence(key, timeStamp, params);
    }

    @Override
    public void registerCellularDisConnectedFence(String key) {
        FenceEventTransfer.getInstance().registerCellularDisConnectedFence(key);
    }

    @Override
    public void registerCellularConnectedFence(String key) {
        FenceEventTransfer.getInstance().registerCellularConnectedFence(key);
    }

    @Override
    public void unRegisterFence(String key, String fenceId) {
        FenceEventTransfer.getInstance().unregister(key, fenceId);
    }

    @Override
    public void handlePowerKit(boolean switchOn) {
        // Only logs the requested state; nothing else changes.
        LogUtil.info(TAG, "handlePowerKit " + switchOn);
    }

    @Override
    public void handleLauncherFence(boolean launcher_status) {
        FenceEventTransfer.getInstance().handleDesktopFence(launcher_status);
    }

    @Override
    public void handTravelFence(boolean trip_status) {
        FenceEventTransfer.getInstance().handUmeOpenFence(trip_status);
    }

    @Override
    public void broadcastMessage(Bundle restoreData) {
        FlightManager.getInstance().broadcastMessage(restoreData);
    }

    @Override
    public boolean queryFlightPositionSwitch(String isDevicePositionSwitchOnKey) {
        // True for any system location mode other than off; a missing setting reads as off, giving
        // false.
        return Settings.Secure.getInt(ContextUtils.getContext().getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;
    }

    @Override
    public boolean isLogVersion() {
        return LogUtil.isDebuggable();
    }

    @Override
    public String isAtAirport() {
        return FlightManager.getInstance().isAtAirport();
    }

    @Override
    public List<String> queryDisplayingDynamic() {
        return FlightDynamicManager.getInstance().getDisplayingBusinessIds();
    }

    @Override
    public boolean querySupportDynamic(String brand) {
        // Only the exact capsule constant asks about capsule support; every other brand, null
        // included, asks about dynamic support.
        if (QUERY_SUPPORT_SMART_CAPSULE.equals(brand)) {
            return YoYoInteractionUtils.isSupportCapsule();
        }
        return YoYoInteractionUtils.isSupportDynamic();
    }

    @Override
    public boolean queryCardDisplayState(String dateTime, long updateTime) {
        return FlightManager.getInstance().queryCardDisplayState(dateTime, updateTime);
    }

    @Override
    public void downloadAndInstallTravelSkyApk() {
        UmeDownloadClient.getInstance().jumpToAppStoreDownLoadUmp();
    }

    /**
     * True while the device set-up (first start) pages are still showing.
     */
    @Override
    public boolean isOnStartupPage(Context context) {
        // A missing provisioned setting defaults to 1, so the answer is false unless the setting
        // is explicitly 0.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1) == 0;
    }

    /**
     * Builds the entity FlightManager consumes: business, id, action, display mode and receive
     * time are always set, and data always carries a marker flag and the raw position.
     */
    private BrainDataEntity buildEntity(String businessId, String position, String action,
            ShowFlightCardParams params) {
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness(FlightManager.FLIGHT_BUSINESS);
        entity.setBusinessId(businessId);
        entity.setAction(action);
        entity.setDisplayMode(toDisplayMode(position));
        entity.setReceiveTime(System.currentTimeMillis());
        JsonObject data = new JsonObject();
        data.addProperty("isFromNorsabex", true);
        data.addProperty("position", position);
        // Show path: type, detail type, end time and business params come from the SDK, and data
        // also gets the card stamp and isDisplay set to true.
        if (params != null) {
            entity.setType(params.getType());
            entity.setDetailType(params.getDetailType());
            entity.setEndTime(params.getEndTime());
            entity.setBusinessParams(params.getBusinessParams());
            data.addProperty("cardStamp", params.getCardStamp());
            data.addProperty("isDisplay", true);
        } else {
            // Close path: without params, type, detail type and end time are copied from the
            // cached entity with the same id; if none is cached, they stay unset.
            BrainDataCacheManager.getInstance().get(businessId).ifPresent(cached -> {
                entity.setType(cached.getType());
                entity.setDetailType(cached.getDetailType());
                entity.setEndTime(cached.getEndTime());
            });
        }
        entity.setData(data);
        return entity;
    }

    /**
     * Maps SDK positions to display modes: widget becomes cardstack, notification stays
     * notification, and anything else, null included, passes through as is.
     */
    private static String toDisplayMode(String position) {
        if ("notification".equals(position)) {
            return "notification";
        }
        if ("widget".equals(position)) {
            return "cardstack";
        }
        return position;
    }
}

/*
 * Decides whether a destination-city weather card should be shown or hidden, and sends that
 * decision as a message through BrainMessageSender. Two entry points check a flight: one from SDK
 * card parameters plus a JSON object, the other from a stored data entity. A show needs departure
 * within 48 hours, plus a current city that is known and does not contain the arrival city name.
 * The current city comes from a blocking awareness snapshot query. Shared state lives in the
 * preference entry "honorDestWeather". It is written or removed only in the send callback, and the
 * other methods read it to decide whether a later hide refers to the card now shown.
 */
package com.hihonor.assistant.flight.business.scene;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.business.DeviceAbility;
import com.hihonor.assistant.flight.model.FlightCardBean;
import com.hihonor.assistant.flight.util.CalculateUtil;
import com.hihonor.assistant.flight.util.PreferenceDataManager;
import com.hihonor.assistant.flight.view.appwidget.FlightAppWidget;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.AwarenessSnapshot;
import com.hihonor.awareness.client.serviceInterface.SnapshotResponse;
import com.hihonor.awareness.client.serviceInterface.SnapshotRspListener;
import com.norsabex.flightsdk.api.ShowFlightCardParams;
import com.norsabex.flightsdk.business.UserFlightState;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 目的城市天气场景
 */
public class SceneDestWeather {
    public static final String TAG = "SceneDestWeather";

    public static void handleDestWeatherSceneCardWithSdk(ShowFlightCardParams param, JsonObject jsonObject) {
        // Type and detail type are joined, so a cancel state type appearing in either part matches
        // the contains check below.
        String type = (param.getType() + param.getDetailType());
        long currentTimeMillis = System.currentTimeMillis();
        // The departure time is taken as one day before the end time. For example, an end time of
        // now + 80h gives a departure at now + 56h, which exceeds 48h and hides the card. An end
        // time of now + 30h gives now + 6h, which passes.
        long planDepDateTime = param.getEndTime() - 24 * 60 * 60 * 1000;
        if ((planDepDateTime - currentTimeMillis) > 48 * 60 * 60 * 1000 ||
                currentTimeMillis > planDepDateTime || type.contains(UserFlightState.FLIGHT_CANCEL.getType())) {
            // This hide is sent without comparing against the cached card, so it clears whatever
            // destination card is currently stored.
            sendHonorDestWeatherMsg(false, null, null, null, null, null);
            return;
        }

        // Checked only after the time window, so an out-of-window flight still triggers the hide
        // even without JSON data.
        if (jsonObject == null) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("method", "currentCity");
        String queryCity = "";
        Bundle bundle = queryAwarenessAbility(object.toString());
        if (bundle != null) {
            queryCity = bundle.getString("city", "");
        }
        String queryArriveCity = jsonObject.get("arrCityName").getAsString();
        // Nothing is sent when the city lookup failed or timed out, leaving the city empty.
        // Nothing is sent either when the current city name already contains the arrival city
        // name, such as "X City" containing "X".
        if (TextUtils.isEmpty(queryCity) || queryCity.contains(queryArriveCity)) {
            return;
        }
        // Departure date, time and business id are not part of the outgoing message. They are
        // passed on only so the callback can cache them.
        String deptDate = jsonObject.get("depDate").getAsString();
        String businessId = jsonObject.get("businessId").getAsString();
        String planDepTime = jsonObject.get("planDepTime").getAsString();
        String arrDate = jsonObject.get("arrDate").getAsString();
        sendHonorDestWeatherMsg(true, queryArriveCity, arrDate, deptDate, planDepTime, businessId);
    }

    public static void sendDestWeatherMsg(BrainDataEntity data) {
        // Unlike the SDK path, departure here comes from the bean's date and planned time. If they
        // cannot be parsed into a date, the hide branch is taken.
        FlightCardBean bean = FlightAppWidget.generateCardBean(data.getData());
        Optional<Date> optionalDate = CalculateUtil.dateTimeFormat(bean.getDepDate(), bean.getPlanDepTime());
        String cached = PreferenceDataManager.getInstance().decodeString("honorDestWeather");
        Optional<JsonObject> cachedObject = JsonUtil.getJsonObject(cached);
        // Hides when the status equals the fixed literal, the date is unparseable, departure is
        // more than 48h away, or the entity type is "alightPackageRote". A departure already in
        // the past gives a negative difference and does not trigger this branch.
        if ("取消".equals(bean.getFlightStatus()) || !optionalDate.isPresent() ||
                (optionalDate.get().getTime() - System.currentTimeMillis()) > 48 * 60 * 60 * 1000 ||
                TextUtils.equals(data.getType(), "alightPackageRote")) {
            LogUtil.warn(TAG, "sendDestWeatherMsg, The conditions are not met " + cached);
            if (cachedObject.isPresent()) {
                JsonObject object = cachedObject.get();
                // The hide goes out only when the cached card has the same arrival city and
                // departure date. A failing check on some other flight therefore leaves a card for
                // a different trip in place.
                if (TextUtils.equals(bean.getArrCityName(), object.get("arrCityName").getAsString())
                        && TextUtils.equals(bean.getDepDate(), object.get("deptDate").getAsString())) {
                    sendHonorDestWeatherMsg(false, null, null, null, null, null);
                }
            }
            return;
        }

        JsonObject object = new JsonObject();
        object.addProperty("method", "currentCity");
        // The city is queried before the cache comparison, so the blocking wait of up to 5 seconds
        // happens even when the cache check returns early.
        BaseBundle resultBundle = queryAwarenessAbility(object.toString());
        String queryCity = "";
        if (resultBundle != null) {
            queryCity = resultBundle.getString("city", "");
        }
        // A cached card for an earlier departure wins. For example, a cached departure at 10:00
        // against this flight's 14:00 is smaller, so this flight is ignored. A later cached
        // departure lets this earlier flight replace it.
        if (cachedObject.isPresent()
                && cachedObject.get().get("deptDateTime").getAsLong() < optionalDate.get().getTime()) {
            return;
        } else if (!TextUtils.isEmpty(queryCity) && !queryCity.contains(bean.getArrCityName())) {
            sendHonorDestWeatherMsg(true, bean.getArrCityName(),
                    bean.getArrDate(), bean.getDepDate(), bean.getPlanDepTime(), data.getBusinessId());
        }
    }

    public static void sendHonorDestWeatherMsg(boolean isShow, String arrCityName, String arrDate,
                                               String deptDate, String deptTime, String businessId) {
        // Only the city, date and show flag are sent. The remaining arguments are used solely for
        // the cache written in the callback.
        Map<String, Object> map = new HashMap<>();
        map.put("cityName", arrCityName);
        map.put("date", arrDate);
        map.put("isShow", isShow);
        // The cache changes only inside this callback, so a read made before the result arrives
        // still sees the previous entry.
        BrainMessageSender.getInstance().send("com.hihonor.brain.flight.FLIGHT_DEST_WEATHER",
                "FlightTravelBusinessAssembler", map, new BrainMessageSender.MsgCallback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        LogUtil.info(TAG, "handleHonorDestWeatherMsg " + isShow);
                        if (isShow) {
                            // The cached entry stores the parsed departure timestamp for the
                            // earlier-flight comparison, plus the date, city and business id that
                            // the hide checks match against.
                            JsonObject value = new JsonObject();
                            Optional<Date> optional = CalculateUtil.dateTimeFormat(deptDate, deptTime);
                            value.addProperty("deptDateTime", optional.get().getTime());
                            value.addProperty("deptDate", deptDate);
                            value.addProperty("arrCityName", arrCityName);
                            value.addProperty("businessId", businessId);
                            PreferenceDataManager.getInstance().encode("honorDestWeather", value.toString());
                        } else {
                            // Any hide clears the cached entry, so later hide checks return early
                            // until a new show is cached.
                            PreferenceDataManager.getInstance().remove("honorDestWeather");
                        }
                    }
                });
    }

    public static void handleHonorDestWeatherDisappear(BrainDataEntity data) {
        // Hides the card only when the disappearing entity's business id matches the one cached
        // with the shown card. A missing cache does nothing.
        String cached = PreferenceDataManager.getInstance().decodeString("honorDestWeather");
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, data.getBusinessId() + "  handleHonorDestWeatherDisappear " + cached);
        }
        Optional<JsonObject> cachedObject = JsonUtil.getJsonObject(cached);
        if (!cachedObject.isPresent()) {
            return;
        }
        String cachedBusinessId = cachedObject.get().get("businessId").getAsString();
        if (TextUtils.equals(data.getBusinessId(), cachedBusinessId)) {
            sendHonorDestWeatherMsg(false, null, null, null, null, null);
        }
    }

    public static Bundle queryAwarenessAbility(String args) {
        // One-element arrays let the anonymous callback store its results, because captured locals
        // must be effectively final.
        final Bundle[] resultBundle = {null};
        final int[] resultCode = new int[1];
        JsonObject jsonObject = JsonUtil.getJsonObject(args).orElse(null);
        // Unparseable arguments, a missing method field, or any method other than currentCity
        // return null without sending a request.
        if (jsonObject == null || !jsonObject.has("method")) {
            return resultBundle[0];
        }
        String method = jsonObject.get("method").getAsString();
        if (TextUtils.equals(method, "currentCity")) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            AwarenessRequest request = AwarenessRequest.Builder.getSnapshot(
                    AwarenessSnapshot.Builder.currentCity(""), new SnapshotRspListener.Stub() {
                        @Override
                        public void onReceive(SnapshotResponse response) throws RemoteException {
                            if (response != null) {
                                resultBundle[0] = response.getContent();
                                resultCode[0] = response.getResult();
                            }
                            if (LogUtil.isDebuggable()) {
                                if (resultBundle[0] != null) {
                                    for (String key : resultBundle[0].keySet()) {
                                        LogUtil.debug(TAG, key + " = " + resultBundle[0].get(key));
                                    }
                                }
                                LogUtil.debug(TAG, "resultCode: " + resultCode[0]);
                            }
                            // Counted down even when the response is null, so the waiting thread
                            // is released in every callback case.
                            countDownLatch.countDown();
                        }
                    }).build(ContextUtils.getContext());
            AwarenessClient.getInstance(ContextUtils.getContext()).dispatchRequest(request);
            try {
                // Blocks the calling thread for up to 5000 ms. On timeout or interrupt the method
                // returns whatever the callback has stored by then, which is null if it has not
                // run.
                boolean await = countDownLatch.await(5000, TimeUnit.MILLISECONDS);
                if (!await) {
                    LogUtil.error(TAG, "timeout");
                }
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "InterruptedException");
            }
        }
        return resultBundle[0];
    }

    /**
     * 关闭荣耀原生目的城市天气卡片
     *
     * @param businessId businessId
     */
    public static void closeHonorDestWeatherCard(String businessId) {
        // Closes the cached card when the destination airport of the given business matches it.
        // Nothing happens if there is no cache entry or no airport info.
        Optional<JsonObject> cachedObject = JsonUtil.getJsonObject(PreferenceDataManager.getInstance().decodeString("honorDestWeather"));
        if (!cachedObject.isPresent()) {
            return;
        }
        JsonObject airportInfo = DeviceAbility.queryDestAirportInfoWithBizId(businessId);
        if (airportInfo == null) {
            return;
        }
        JsonObject object = cachedObject.get();
        String cachedArrCityName = object.get("arrCityName").getAsString();
        String cachedDeptDate = object.get("deptDate").getAsString();
        String airportName = airportInfo.get("airportName").getAsString();
        String airportDeptDate = airportInfo.get("deptDate").getAsString();
        // The match uses substring containment plus an exact date. For example, an airport name "X
        // City Airport" contains the cached "X City", and with an equal departure date the hide is
        // sent.
        if (airportName.contains(cachedArrCityName) && TextUtils.equals(airportDeptDate, cachedDeptDate)) {
            sendHonorDestWeatherMsg(false, null, null, null, null, null);
        }
    }
}

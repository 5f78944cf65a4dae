/*
 * Decides when to show or hide the easy-security-check scene card, and keeps one record of the
 * last card sent in preferences under SP_KEY_SCENE_EASY_SECURITY_CHECK. There are two entry paths.
 * One starts from ShowFlightCardParams with matched SMS order data and sends with isAuth true; the
 * other starts from a BrainDataEntity and sends with isAuth false. Each path either calls
 * matchCacheIdDisappearEasySecurityCheck, which clears the record and sends a disappear message
 * when the business id matches, or calls the four-argument sendEasySecurityCheckMsg, which checks
 * isAllowSend against the stored record, overwrites it and sends the show message.
 */
package com.hihonor.assistant.flight.business.scene;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.model.FlightCardBean;
import com.hihonor.assistant.flight.util.CalculateUtil;
import com.hihonor.assistant.flight.util.PreferenceDataManager;
import com.hihonor.assistant.flight.view.appwidget.FlightAppWidget;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.norsabex.flightsdk.api.ShowFlightCardParams;
import com.norsabex.flightsdk.business.UserFlightState;

import java.util.HashMap;
import java.util.Optional;

public class SceneEasySecurityCheck {

    public static final String TAG = "SceneEasySecurityCheck";

    public static final String SP_KEY_SCENE_EASY_SECURITY_CHECK = "sp_scene_easy_security_check";

    /**
     * 发送闪检场景卡片数据
     *
     * @param cardParams cardParams
     * @param data       匹配到的短信订单数据
     */
    public static void handleEasySecurityCheckSceneCard(ShowFlightCardParams cardParams,
            JsonObject data) {
        // Type and detail type are joined so that one contains check matches a state in either
        // field. The cancel, gate and boarding states are checked before the null test on data, so
        // they hide the card even when no order data was matched.
        String currType = cardParams.getType() + cardParams.getDetailType();
        if (currType.contains(UserFlightState.FLIGHT_CANCEL.getType())
                || currType.contains(UserFlightState.BOARDING_GATE.getType())
                || currType.contains(UserFlightState.START_BOARDING.getType())) {
            // 取消 or 登机口 or 开始登机 消失
            matchCacheIdDisappearEasySecurityCheck(cardParams.getBusinessId());
            return;
        }

        if (data == null) {
            return;
        }
        // 临近起飞或值机相关状态时发送
        if (currType.contains(UserFlightState.FLIGHT_FILE_NEAR.getType())
                || currType.contains(UserFlightState.CKI_OPEN_PLAN.getType())
                || currType.contains(UserFlightState.CKI_OPENED.getType())
                || currType.contains(UserFlightState.CKI_ALREADY.getType())) {
            String depCityCode = data.has("depCityCode") ? data.get("depCityCode").getAsString()
                    : null;
            if (!TextUtils.isEmpty(depCityCode)) {
                // 时间取结束时间前一天
                long depTime = cardParams.getEndTime() - 1000L * 60 * 60 * 24;
                sendEasySecurityCheckMsg(true, cardParams.getBusinessId(), depTime, depCityCode);
            }
        }
    }

    /**
     * The card is hidden only when the stored record's businessId equals the given id. An empty,
     * unparsable or id-less record, or a different id, leaves both the record and the card
     * untouched.
     */
    public static void matchCacheIdDisappearEasySecurityCheck(String businessId) {
        String value = PreferenceDataManager.getInstance()
                .decodeString(SP_KEY_SCENE_EASY_SECURITY_CHECK);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG,
                    businessId + " ," + "matchCacheIdDisappearEasySecurityCheck " + value);
        }

        JsonUtil.getJsonObject(value)
                .filter(data -> data.has("businessId"))
                .filter(data -> TextUtils.equals(businessId, data.get("businessId").getAsString()))
                .ifPresent(json -> {
                    // Removing the record before sending means the next send for any flight passes
                    // isAllowSend's first check.
                    PreferenceDataManager.getInstance().remove(SP_KEY_SCENE_EASY_SECURITY_CHECK);
                    BrainMessageSender.getInstance().send(
                            "com.hihonor.scene.flight.easySecurityCheck.disappear", "SceneAsm",
                            null, null);
                });
    }

    /**
     * 发送闪检卡片数据
     *
     * @param brainDataEntity brainDataEntity
     */
    public static void sendEasySecurityCheckMsg(BrainDataEntity brainDataEntity) {
        FlightCardBean bean = FlightAppWidget.generateCardBean(brainDataEntity.getData());

        // A cancelled status or either boarding gate type hides the card and skips the send branch
        // below.
        if ("\u53d6\u6d88".equals(bean.getFlightStatus()) || TextUtils.equals(
                brainDataEntity.getType(), "boardingGate")
                || TextUtils.equals(brainDataEntity.getType(), "boardingGateWithCard")) {
            matchCacheIdDisappearEasySecurityCheck(brainDataEntity.getBusinessId());
            return;
        }

        if (TextUtils.equals(brainDataEntity.getType(), "flightFileNear") || TextUtils.equals(
                brainDataEntity.getType(), "ckiOpened")) {
            // The one-element array lets the lambda set the time. If the date and planned time
            // cannot be parsed, depTime stays 0.
            final Long[] depDate = {0L};
            CalculateUtil.dateTimeFormat(bean.getDepDate(), bean.getPlanDepTime())
                    .ifPresent(date -> depDate[0] = date.getTime());
            sendEasySecurityCheckMsg(false, brainDataEntity.getBusinessId(), depDate[0],
                    bean.getDepCityCode());
        }

    }

    /**
     * 发送闪检场景卡片数据
     *
     * @param isAuth     是否授权
     * @param businessId 业务id
     * @param depTime    出发时间
     * @param depCityCode depCityCode
     */
    public static void sendEasySecurityCheckMsg(boolean isAuth, String businessId, long depTime,
            String depCityCode) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("depCityCode", depCityCode);
        LogUtil.info(TAG, "sendEasySecurityCheckMsg " + depCityCode + " bizId " + businessId);
        // An empty city code returns here, before anything is stored or sent, so the map built
        // above is discarded.
        if (TextUtils.isEmpty(depCityCode)) {
            return;
        }

        if (!isAllowSend(isAuth, businessId, depTime)) {
            return;
        }
        // The stored record uses the key deptTime, which isAllowSend reads back. The show message
        // itself carries only the city code.
        JsonObject obj = new JsonObject();
        obj.addProperty("isAuth", isAuth);
        obj.addProperty("deptTime", depTime);
        obj.addProperty("businessId", businessId);
        PreferenceDataManager.getInstance()
                .encode(SP_KEY_SCENE_EASY_SECURITY_CHECK, obj.toString());

        BrainMessageSender.getInstance()
                .send("com.hihonor.scene.flight.easySecurityCheck", "SceneAsm", paramMap, null);
    }

    /**
     * A send is allowed when no record is stored, when the stored isAuth differs from the given
     * one, or when the stored businessId is the same, so updates for the current flight go
     * through. Otherwise a different flight replaces the record only if it departs before the
     * stored deptTime or the stored deptTime has already passed; a record without deptTime blocks
     * it. Example: stored deptTime 1000 and now 500 means a new depTime of 800 is allowed and 1200
     * is refused.
     */
    public static boolean isAllowSend(boolean isAuth, String businessId, long depTime) {
        String value = PreferenceDataManager.getInstance()
                .decodeString(SP_KEY_SCENE_EASY_SECURITY_CHECK);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "isAllowSend " + value);
        }
        Optional<JsonObject> json = JsonUtil.getJsonObject(value);
        if (!json.isPresent()) {
            return true;
        }
        JsonObject data = json.get();
        if (data.has("isAuth") && isAuth != data.get("isAuth").getAsBoolean()) {
            return true;
        }
        if (data.has("businessId") && TextUtils.equals(businessId,
                data.get("businessId").getAsString())) {
            return true;
        }
        return data.has("deptTime") && (depTime < data.get("deptTime").getAsLong()
                || System.currentTimeMillis() > data.get("deptTime").getAsLong());
    }
}

/*
 * Static helpers for the utility payment cards: device and setting checks, parsing of amount
 * strings, and upkeep of a card's BrainDataEntity in the cache and database. Card changes reach
 * the card manager as an AppWidgetMsgEvent on the event bus. Clicks and removals reach the brain
 * platform through BrainMessageSender under the same assembler, each with its own trigger action.
 * The removal callback stops the card's dynamic display, then either deletes the card locally or
 * forwards the reason.
 */
package com.hihonor.assistant.utilitypayment.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.pdk.setting.BoothSwitchCalculator;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utilitypayment.appwidget.UtilityPaymentAppWidget;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 生活缴费工具类
 */
public class UtilityPaymentUtil {
    public static final String TAG = "UtilityPaymentUtil";

    /**
     * Matched against the business field of removal callbacks and used as the booth switch key.
     */
    public static final String BUSINESS = "utilityPayment";

    public static final String ASSEMBLER = "UtilityPaymentAsm";

    /**
     * The three trigger actions are the first argument of BrainMessageSender.send: card removal,
     * go-pay click and paid click.
     */
    public static final String TRIGGER_CARD_REMOVE = "com.hihonor.assistant.UTILITY_PAYMENT_IGNORE_CARD";

    public static final String TRIGGER_CLICK_GO_PAY = "com.hihonor.assistant.UTILITY_PAYMENT_CLICK_PAY";

    public static final String TRIGGER_BILL_PAID = "com.hihonor.assistant.UTILITY_PAYMENT_CLICK_PAID";

    /**
     * Package whose launch intent jumpAppToRepay starts.
     */
    public static final String PAY_APP_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * 已缴费卡片保留时长，5分钟
     */
    public static final long DELAY_END_TIME = 300 * 1000L;

    public static final String UNKNOWN = "Unknown";

    /**
     * 设备是否支持生活缴费（账单来自短信，需要插卡设备）
     *
     * @return boolean
     */
    public static boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice();
    }

    /**
     * 是否是卡包收纳状态，未设置时按收纳处理
     *
     * @return true表示卡包收纳
     */
    public static boolean isCardSetExit() {
        int cardSetStatus = Settings.Global.getInt(ContextUtils.getContext().getContentResolver(),
                "assistant_card_stack_exist_state", -1);
        LogUtil.info(TAG, "isCardSetExit cardSetStatus：%s", cardSetStatus);
        // The setting reads as -1 when absent; any stored value other than -1 and 1, such as 0,
        // gives false.
        return cardSetStatus == -1 || cardSetStatus == 1;
    }

    /**
     * 余额是否可展示：非空、非Unknown且是数字
     *
     * @param balance balance
     * @return boolean
     */
    public static boolean isBalanceValid(String balance) {
        // Anything Float.parseFloat accepts passes, so a negative balance such as -5 is valid too.
        return isNumber(balance);
    }

    /**
     * 欠费是否可展示：非空、非Unknown且大于0
     *
     * @param arrears arrears
     * @return boolean
     */
    public static boolean isArrearsValid(String arrears) {
        // toFloat cannot fall back here because isNumber has already parsed the value; "12.5"
        // passes while "0" and "-3" fail.
        return isNumber(arrears) && toFloat(arrears, 0f) > 0f;
    }

    private static boolean isNumber(String value) {
        // Null, empty and the UNKNOWN literal are rejected without parsing or logging.
        if (TextUtils.isEmpty(value) || UNKNOWN.equals(value)) {
            return false;
        }
        try {
            Float.parseFloat(value);
            return true;
        } catch (NumberFormatException e) {
            LogUtil.warn(TAG, "not a number: %s", value);
            return false;
        }
    }

    /**
     * 字符串转float，失败返回默认值
     *
     * @param value value
     * @param defaultValue defaultValue
     * @return float
     */
    public static float toFloat(String value, float defaultValue) {
        // Null or empty returns the default with no log; an unparsable string such as "abc"
        // returns it with a warning.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            LogUtil.warn(TAG, "toFloat error: %s", value);
            return defaultValue;
        }
    }

    /**
     * 已缴费卡片的结束时间
     *
     * @return 当前时间加5分钟
     */
    public static long getRepaidEndTime() {
        return System.currentTimeMillis() + DELAY_END_TIME;
    }

    /**
     * 更新脑数据中的卡片数据
     *
     * @param brainData brainData
     * @param cardJson cardJson
     */
    public static void setBrainData(BrainDataEntity brainData, JsonObject cardJson) {
        if (brainData == null || cardJson == null) {
            LogUtil.warn(TAG, "setBrainData brainData or cardJson is null");
            return;
        }
        // The dynamic instance id lives only in the entity data, so it is kept over the new card data.
        JsonObject oldData = brainData.getData();
        if (oldData != null && oldData.has("dynamicInstanceId") && !cardJson.has("dynamicInstanceId")) {
            cardJson.add("dynamicInstanceId", oldData.get("dynamicInstanceId"));
        }
        // The entity's data becomes cardJson itself, and cardJson may have gained the old key, so
        // the caller's object is changed too.
        brainData.setData(cardJson);
    }

    /**
     * 停止动态事件显示
     *
     * @param brainDataEntity brainDataEntity
     */
    public static void stopDisplayDynamic(BrainDataEntity brainDataEntity) {
        if (brainDataEntity == null || brainDataEntity.getData() == null
                || !brainDataEntity.getData().has("dynamicInstanceId")) {
            LogUtil.warn(TAG, "stopDisplayDynamic dynamicInstanceId is null");
            return;
        }
        // The id is read before the key is removed; once it is removed, later calls stop at the
        // guard above instead of stopping the display again.
        String dynamicInstanceId = brainDataEntity.getData().get("dynamicInstanceId").getAsString();
        LogUtil.info(TAG, "stopDisplayDynamic businessId：%s instanceId：%s",
                brainDataEntity.getBusinessId(), dynamicInstanceId);
        YoYoInteractionUtils.stopDisplay(dynamicInstanceId);
        brainDataEntity.getData().remove("dynamicInstanceId");
        // The changed entity goes back into the cache, so the entry no longer carries the id.
        BrainDataCacheManager.getInstance().add(brainDataEntity);
    }

    /**
     * 发送卡片更新消息给卡片管理
     *
     * @param brainData brainData
     * @param action display / disappear
     */
    public static void sendUpdateCardMsgToCardMg(BrainDataEntity brainData, String action) {
        if (brainData == null) {
            LogUtil.error(TAG, "sendUpdateCardMsgToCardMg brainData is null");
            return;
        }
        LogUtil.info(TAG, "sendUpdateCardMsgToCardMg businessId: %s action: %s", brainData.getBusinessId(), action);
        // The action is set on the given entity itself before the entity is wrapped as a
        // one-element list in the event.
        brainData.setAction(action);
        AppWidgetMsgEvent updateMsg = new AppWidgetMsgEvent(Collections.singletonList(brainData));
        EventBusInstance.getInstance().post(updateMsg);
    }

    /**
     * 更新缓存与数据库中的卡片数据
     *
     * @param brainData brainData
     * @param cardJson cardJson
     */
    public static void updatePaymentBrainData(BrainDataEntity brainData, JsonObject cardJson) {
        if (brainData == null || cardJson == null) {
            LogUtil.warn(TAG, "updatePaymentBrainData brainData or cardJson is null");
            return;
        }
        String businessId = brainData.getBusinessId();
        // Only an existing cache entry is changed; a missing one is not created.
        BrainDataCacheManager.getInstance().get(businessId).ifPresent(cacheData -> {
            cacheData.setEndTime(brainData.getEndTime());
            // cardJson is serialized and parsed again for each entity instead of being passed on,
            // because setBrainData may add a key to the object it receives and keeps that object
            // as the entity's data.
            setBrainData(cacheData, JsonUtil.parseJson(JsonUtil.beanToJson(cardJson)));
            BrainDataCacheManager.getInstance().add(cacheData);
        });
        // Each database row with this businessId gets the new end time and card data. Rows are
        // only updated, never inserted, and an empty result skips the update call.
        List<BrainDataEntity> dbList = BrainDataDBManager.getInstance()
                .queryBrainData("businessId=?", new Object[] {businessId}).stream()
                .map(entity -> {
                    entity.setEndTime(brainData.getEndTime());
                    setBrainData(entity, JsonUtil.parseJson(JsonUtil.beanToJson(cardJson)));
                    return entity;
                }).collect(Collectors.toList());
        if (!dbList.isEmpty()) {
            BrainDataDBManager.getInstance().updateBrainData(dbList);
        }
    }

    /**
     * 跳转缴费应用
     *
     * @param brainData brainData
     */
    public static void jumpAppToRepay(BrainDataEntity brainData) {
        // brainData is used only for logging and may be null.
        LogUtil.info(TAG, "jumpAppToRepay businessId: %s", brainData == null ? "" : brainData.getBusinessId());
        Intent intent = ContextUtils.getContext().getPackageManager().getLaunchIntentForPackage(PAY_APP_PACKAGE);
        // A null launch intent means the package is not installed or has no launcher activity.
        if (intent == null) {
            LogUtil.warn(TAG, "jumpAppToRepay pay app not installed");
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity;
        // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            ContextUtils.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "jumpAppToRepay, No Activity found to handle Intent");
        }
    }

    /**
     * 动态卡片点击前往缴费，与卡片按钮同一流程
     *
     * @param brainData brainData
     */
    public static void handleClickGoPay(BrainDataEntity brainData) {
        // brainData must not be null, since its businessId and type build the widget.
        new UtilityPaymentAppWidget(brainData.getBusinessId(), brainData.getType()).handleClickGoPay(brainData);
    }

    /**
     * 点击前往缴费，通知脑平台
     *
     * @param businessId businessId
     */
    public static void sendClickGoPayMsgToBrain(String businessId) {
        Map<String, Object> brainMsg = new HashMap<>();
        brainMsg.put("businessId", businessId);
        LogUtil.info(TAG, "sendClickGoPayMsgToBrain: %s", businessId);
        BrainMessageSender.getInstance().send(TRIGGER_CLICK_GO_PAY, ASSEMBLER, brainMsg, null);
    }

    /**
     * 点击已缴费，通知脑平台
     *
     * @param businessId businessId
     * @param callback callback
     */
    public static void sendBillPaidMsgToBrain(String businessId, BrainMessageSender.MsgCallback callback) {
        Map<String, Object> brainMsg = new HashMap<>();
        brainMsg.put("businessId", businessId);
        brainMsg.put("status", "paid");
        LogUtil.info(TAG, "sendBillPaidMsgToBrain: %s", businessId);
        // Adds status paid to the message and hands the caller's callback to the sender.
        BrainMessageSender.getInstance().send(TRIGGER_BILL_PAID, ASSEMBLER, brainMsg, callback);
    }

    /**
     * 卡片管理移除卡片时回调：曝光超限只清本地，用户关闭则通知脑平台
     *
     * @param jsonParams jsonParams
     */
    public static void notifyBrainRemoveCard(String jsonParams) {
        JsonObject resultObj = JsonUtil.parseJson(jsonParams);
        if (resultObj == null) {
            LogUtil.warn(TAG, "notifyBrainRemoveCard jsonObject is null");
            return;
        }
        JsonElement businessElement = resultObj.get("business");
        JsonElement cardIdElement = resultObj.get("businessId");
        // The checks run in order, and a failed check returns before anything is stopped or sent:
        // unparsable JSON, another business, an empty businessId, then an empty reason.
        if (businessElement == null || !BUSINESS.equals(businessElement.getAsString())) {
            LogUtil.info(TAG, "removeCard in, business:" + businessElement + " is not utilityPayment, return.");
            return;
        }
        if (cardIdElement == null || TextUtils.isEmpty(cardIdElement.getAsString())) {
            return;
        }
        String businessId = cardIdElement.getAsString();
        JsonElement deleteNode = resultObj.get("cardDeleteReason");
        if (deleteNode == null || TextUtils.isEmpty(deleteNode.getAsString())) {
            LogUtil.warn(TAG, "reportDeleteCard, reason is empty");
            return;
        }
        String deleteReason = deleteNode.getAsString();
        // Runs before the local delete because stopDisplayDynamic reads the id from the cached
        // entity and writes that entity back.
        BrainDataCacheManager.getInstance().get(businessId).ifPresent(UtilityPaymentUtil::stopDisplayDynamic);
        // Exposure limit reasons end the card only locally, in cache and database; for example,
        // reason cardOverMaxExposureTime for id b1 deletes b1 and sends nothing.
        if ("caxExposureCount".equals(deleteReason) || "cardOverMaxExposureTime".equals(deleteReason)) {
            LogUtil.info(TAG, "reportDeleteCard, reason is %s, id %s", deleteReason, businessId);
            BrainDataCacheManager.getInstance().delete(businessId);
            BrainDataDBManager.getInstance().deleteBrainDataById(businessId);
            return;
        }
        // Any other reason is forwarded with the businessId, and the cache and database entries
        // are not deleted here.
        Map<String, Object> brainMsg = new HashMap<>();
        brainMsg.put("businessId", businessId);
        brainMsg.put("deleteReason", deleteReason);
        BrainMessageSender.getInstance().send(TRIGGER_CARD_REMOVE, ASSEMBLER, brainMsg, null);
    }

    /**
     * 查询生活缴费展位开关状态：1 桌面，2 负一屏，3 两者
     *
     * @return 展位开关状态
     */
    public static int queryBoothSwitchStateValue() {
        // The mask keeps the two low bits, so the result lies between 0 and 3: a calculated 7
        // returns 3, and 4 returns 0.
        return new BoothSwitchCalculator(BUSINESS).calBoothSwitchState() & 3;
    }
}

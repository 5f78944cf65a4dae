/*
 * Shows, refreshes and removes the floating dynamic card for a game reminder, and starts the
 * timing that ends it. showDynamic parses the entity's data into a BrainGameBean, clears existing
 * game cards and displays the new card. It then sends reports and passes the instanceId to
 * refreshGameData. Finally it either starts the countdown in FbIntentService or schedules removal
 * after the remain time. updateDynamic rebuilds the card's views under the instanceId held by
 * FlashBackManager. disappearCard stops the display and deletes the entity from cache and
 * database. The show, update and remove methods return early when dynamic cards aren't supported.
 */
package com.hihonor.assistant.flashback.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.gson.JsonObject;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flashback.business.dynamic.DynamicDataHelper;
import com.hihonor.assistant.flashback.business.dynamic.DynamicRemoteViewsFactory;
import com.hihonor.assistant.flashback.constant.FlashbackConstant;
import com.hihonor.assistant.flashback.model.BrainGameBean;
import com.hihonor.assistant.flashback.report.FlashbackHaReportUtil;
import com.hihonor.assistant.flashback.service.FbIntentService;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionReportUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.List;
import java.util.Optional;

public class DynamicCountDownTimerMgr {
    public static final String TAG = "DynamicCountDownTimerMgr";

    /**
     * showDynamic
     *
     * @param brainData brainData
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void showDynamic(BrainDataEntity brainData) {
        if (brainData == null) {
            return;
        }
        if (!FlashbackUtil.isSupportDynamic()) {
            LogUtil.err(TAG, "showDynamic: not support dynamicCard");
            return;
        }
        JsonObject jsonObject = brainData.getData();
        Optional<BrainGameBean> gameBeanOptional = JsonUtil.jsonToBean(jsonObject, BrainGameBean.class);
        if (!gameBeanOptional.isPresent()) {
            LogUtil.err(TAG, "gameBeanOptional is null");
            return;
        }

        BrainGameBean brainGameBean = gameBeanOptional.get();
        // Runs before the new card is shown. Each removed card is also deleted from cache and
        // database through disappearCard.
        disappearAllCards(); // 消除所有游戏卡片
        LogUtil.info(TAG, "call showDynamic");
        FlashBackManager.getInstance().setBrainDataEntity(brainData);
        String degreeLevel = "L23";
        // Event types "5" and "6" display at L24, and every other type displays at L23.
        if (TextUtils.equals(brainGameBean.getEventType(), "5") || TextUtils.equals(brainGameBean.getEventType(), "6")) {
            // 事件类型为5或6时上报L24
            degreeLevel = "L24";
        }
        Optional<InteractionMessage> interactionIntent = DynamicDataHelper.getInteractionMsg(brainData, degreeLevel);

        if (!interactionIntent.isPresent()) {
            LogUtil.err(TAG, "interactionIntent is null");
            return;
        }

        InteractionResult result = YoYoInteractionUtils.display(interactionIntent.get());
        // Without a result there is no instanceId, so only the display report is sent, with an
        // empty id. No cache refresh and no countdown follow.
        if (null == result) {
            displayReport(jsonObject, brainGameBean.getTraceUID(), "", degreeLevel);
            return;
        }
        String instanceId = result.getInstanceId();
        displayReport(jsonObject, brainGameBean.getTraceUID(), instanceId, degreeLevel);
        interactionReport(brainData, brainGameBean, instanceId); // 上报

        // 2.刷新数据库，缓存
        DynamicDataHelper.refreshGameData(brainData, BrainDataCacheManager.getInstance(), instanceId);

        LogUtil.info(TAG, "instanceId:" + instanceId);
        // Integer division truncates toward zero, so an end time less than one SECOND away gives 0
        // and skips the countdown.
        long diffInSeconds = (brainGameBean.getEndTime() - System.currentTimeMillis()) / FlashbackConstant.SECOND;

        int delayedTimes = brainGameBean.getRemainTimeAfterEndTime();

        LogUtil.info(TAG, "instanceId %s %s times:%s, %d", brainGameBean.getEndTime(), System.currentTimeMillis(), diffInSeconds, delayedTimes);
        // Only an end time at least one SECOND in the future starts the countdown. Otherwise
        // removal is left to the remain-time path below.
        if (diffInSeconds > 0) {
            // 3.获取时间差并展示。启动intentService进行倒计时
            FbIntentService.stopCountDown(ContextUtils.getContext());
            FbIntentService.startCountDown(ContextUtils.getContext(), brainData, brainGameBean, diffInSeconds, instanceId);
            return;
        }

        // 无续留时间时直接返回
        if (0 == delayedTimes) {
            return;
        }

        //提前展示续留动效，动效结束后再消除
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            LogUtil.info(TAG, "disappearCard brainData:" + instanceId);
            DynamicCountDownTimerMgr.disappearCard(brainData);
        }, delayedTimes * FlashbackConstant.SECOND);
    }

    /**
     * Returns without reporting unless brainData and brainGameBean are non-null and instanceId is
     * non-empty. It changes brainData in place: a null data object is replaced by an empty one,
     * then the report JSON, as a string, and the dynamicInstanceId are written into it. The
     * session id fills both sessionID and traceUID.
     */
    public static void interactionReport(BrainDataEntity brainData, BrainGameBean brainGameBean, String instanceId) {
        if (brainData == null || brainGameBean == null || TextUtils.isEmpty(instanceId)) {
            return;
        }

        if (brainData.getData() == null) {
            brainData.setData(new JsonObject());
        }

        JsonObject reportHAOperateContent = new JsonObject();
        reportHAOperateContent.addProperty("business", "flashback");
        reportHAOperateContent.addProperty("sessionID", brainData.getSessionId());
        reportHAOperateContent.addProperty("traceUID", brainData.getSessionId());
        reportHAOperateContent.addProperty("provider", brainGameBean.getPackageName());
        reportHAOperateContent.addProperty("serviceUID", brainGameBean.getTraceUID());
        reportHAOperateContent.addProperty("appPackageName", brainGameBean.getPackageName());
        reportHAOperateContent.addProperty("cardType", "remind");
        brainData.getData().addProperty("reportHAOperateContent", reportHAOperateContent.toString());
        brainData.getData().addProperty("dynamicInstanceId", instanceId);

        LogUtil.debug(TAG, "interactionReport:%s", brainData.getData().toString());
        YoYoInteractionReportUtil.reportDisplay(brainData.getBusiness(), brainData.getData());
    }

    /**
     * Writes reportHAComcLizeContent into the passed jsonObject itself, which in showDynamic is
     * the entity's own data. jsonObject must be non-null, since it is used without a check.
     */
    public static void displayReport(JsonObject jsonObject, String traceUID, String instanceId, String degreeLevel) {
        JsonObject reportHAComcLizeContent = new JsonObject();
        reportHAComcLizeContent.addProperty("dynamicInstanceId", instanceId);
        reportHAComcLizeContent.addProperty("degreeLevel", degreeLevel);
        reportHAComcLizeContent.addProperty("traceUID", traceUID);
        jsonObject.addProperty("reportHAComcLizeContent", reportHAComcLizeContent.toString());
        YoYoInteractionReportUtil.reportDisplayCommercial("flashback", jsonObject);
    }

    /**
     * updateDynamicCountDownProgress
     *
     * @param brainData brainData
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void updateDynamic(BrainDataEntity brainData) {
        if (!FlashbackUtil.isSupportDynamic()) {
            LogUtil.err(TAG, "updateDynamic: not support dynamicCard");
            return;
        }
        if (brainData == null) {
            return;
        }
        // An empty action passes. A non-empty action must be "display" or "update".
        if (!TextUtils.isEmpty(brainData.getAction())
                && !TextUtils.equals("display", brainData.getAction())
                && !TextUtils.equals("update", brainData.getAction())) {
            LogUtil.err(TAG, "action not display or update");
            return;
        }
        // Updates only cards whose displayMode contains "floatwindow". An empty mode is rejected.
        if (TextUtils.isEmpty(brainData.getDisplayMode()) || !brainData.getDisplayMode().contains("floatwindow")) {
            LogUtil.err(TAG, "displayMode not contain FLOAT_WINDOW");
            return;
        }
        FlashBackManager.getInstance().setBrainDataEntity(brainData);
        String instanceId = FlashBackManager.getInstance().getInstanceId(brainData.getBusinessId());
        JsonObject data = brainData.getData();
        // getData must be non-null here. These flags are written onto the entity's data before the
        // instanceId check, so they stay on it even when the update returns early.
        data.addProperty(FlashbackConstant.IS_DARK_MODE, ActivityUtil.isNightMode(ContextUtils.getContext()));
        data.addProperty(FlashbackConstant.IS_RIGHT_LAYOUT, FlashbackUtil.isRightLayout());
        data.addProperty(FlashbackConstant.DYNAMIC_INSTANCEID, instanceId);
        Optional<BrainGameBean> gameData = DynamicDataHelper.getGameData(brainData);
        if (TextUtils.isEmpty(instanceId) || !gameData.isPresent()) {
            LogUtil.err(TAG, "instanceId is null or brainGameBean is null");
            return;
        }

        AppClipData appClipData = new AppClipData();
        // Capsule data is always set, but remote views are set only when buildRemoteViews returns
        // a value.
        appClipData.setCapsuleData(DynamicRemoteViewsFactory.createCapsuleData(gameData.get()));
        DynamicRemoteViewsFactory.buildRemoteViews(ContextUtils.getContext(), gameData.get())
                .ifPresent(appClipData::setRemoteViews);
        YoYoInteractionUtils.updateDisplayData(instanceId, appClipData);
        LogUtil.info(TAG, "call updateAppWidget, brainData:" + brainData.toString());
    }

    /**
     * disappearAllCards
     */
    public static void disappearAllCards() {
        LogUtil.info(TAG, "call disappearAllCards");
        if (!FlashbackUtil.isSupportDynamic()) {
            LogUtil.err(TAG, "disappearAllCards: not support dynamicCard");
            return;
        }
        // Removes each game entity the helper returns, one by one, through disappearCard.
        List<BrainDataEntity> brainDataEntityList = DynamicDataHelper.getBrainDataEntity();
        if (brainDataEntityList.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
            return;
        }

        for (BrainDataEntity brainData : brainDataEntityList) {
            disappearCard(brainData);
        }
    }

    /**
     * disappearCard
     *
     * @param brainData brainData
     */
    public static void disappearCard(BrainDataEntity brainData) {
        LogUtil.info(TAG, "call disappearCard");
        if (brainData == null) {
            LogUtil.warn(TAG, "disappearCard: brainData is null");
            return;
        }

        if (!FlashbackUtil.isSupportDynamic()) {
            LogUtil.warn(TAG, "disappearCard: not support dynamicCard");
            return;
        }

        String businessId = brainData.getBusinessId();
        String instanceId = FlashBackManager.getInstance().getInstanceId(businessId);
        LogUtil.warn(TAG, "disappearCard: businessId is %s instanceId is %s", businessId, instanceId);
        // An empty instanceId means no card is known for this business id, so nothing is stopped,
        // deleted or reported.
        if (TextUtils.isEmpty(instanceId)) {
            LogUtil.warn(TAG, "disappearCard: instanceId is empty");
            return;
        }

        LogUtil.debug(TAG, "disappearCard, businessId:%s, instanceId:%s", businessId, instanceId);
        // The display is stopped before the cache and database rows are deleted by businessId. The
        // disappear report then uses extras1 as its reason.
        YoYoInteractionUtils.stopDisplay(instanceId);
        LogUtil.debug(TAG, "call stopDispaly");
        BrainDataCacheManager.getInstance().delete(businessId);
        BrainDataDBManager.getInstance().deleteBrainDataById(businessId);
        FlashbackHaReportUtil.reportDisappear(businessId, "floatingWindow","flashback-game-",brainData.getExtras1());
    }
}

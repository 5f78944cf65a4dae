/*
 * Receives brain data and business-change messages for the flashback feature and routes them
 * either to dynamic cards or to count-down float balls, depending on
 * FlashbackUtil.isSupportDynamic. Display messages in floatwindow mode are parsed into a
 * BrainGameBean and checked for a future end time and an accepted event type. A time fence is then
 * registered for the moment the item should vanish. On the float-ball path, the end time is
 * rewritten and the entry is cached in brainDataCacheManager. Locale or night-mode changes redraw
 * cached float balls, and card APK updates are forwarded to the brain.
 */
package com.hihonor.assistant.flashback.business.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flashback.business.floatball.FlashbackFbLifecycle;
import com.hihonor.assistant.flashback.fence.FlashBackFenceManager;
import com.hihonor.assistant.flashback.model.BrainGameBean;
import com.hihonor.assistant.flashback.util.DynamicCountDownTimerMgr;
import com.hihonor.assistant.flashback.util.FbCountDownTimerMgr;
import com.hihonor.assistant.flashback.util.FlashbackUtil;
import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.utils.JsonUtil;

/**
 * FlashbackService
 */
public class FlashbackService extends AbstractBusinessService {
    public static final String TAG = "FlashbackService";

    public static final long SECOND = 1000L;

    /**
     * Shared by every FbCountDownTimerMgr call. It stays null until handleBrainData first receives
     * data that passes its checks.
     */
    public FlashbackFbLifecycle flashbackFbLifecycle;

    /**
     * 构造函数
     *
     * @param brainDataCacheManager 传入
     */
    public FlashbackService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        // Both displayMode and action must be non-empty even for disappear actions, which never
        // read displayMode.
        if (brainData != null
                && !TextUtils.isEmpty(brainData.getDisplayMode())
                && !TextUtils.isEmpty(brainData.getAction())) {
            LogUtil.info(
                    TAG,
                    "handleBrainData, brainData businessId = %s, action = %s, type = %s, displayMode = %s",
                    brainData.getBusinessId(),
                    brainData.getAction(),
                    brainData.getType(),
                    brainData.getDisplayMode());
            if (flashbackFbLifecycle == null) {
                flashbackFbLifecycle = new FlashbackFbLifecycle();
            }
            if (TextUtils.equals(brainData.getAction(), "display")) {
                handleMsg(brainData);
            } else if (TextUtils.equals(brainData.getAction(), "disappear")) {
                if (FlashbackUtil.isSupportDynamic()) {
                    DynamicCountDownTimerMgr.disappearCard(brainData);
                } else {
                    // Hides one float ball identified by businessId and extras1, passing null as
                    // the first argument.
                    FbCountDownTimerMgr.disappearFloatBallAndReport(
                            null,
                            brainData.getBusinessId(),
                            brainData.getExtras1(),
                            flashbackFbLifecycle);
                }
            } else if (TextUtils.equals(brainData.getAction(), "disappearAll")) {
                if (FlashbackUtil.isSupportDynamic()) {
                    DynamicCountDownTimerMgr.disappearAllCards();
                } else {
                    FbCountDownTimerMgr.disappearAllFloatBall(flashbackFbLifecycle);
                }
            } else {
                LogUtil.err("FlashbackService", "handleBrainData, action is unknown");
            }
        } else {
            LogUtil.info(
                    "FlashbackService", "brainData is null or displayMode or action is empty,return");
        }
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity data) {
        // The base class runs before the null check, so it sees every message, null included.
        super.handleBusinessChangeData(data);
        if (data == null) {
            LogUtil.info("FlashbackService", "handleBusinessChangeData: data is null");
            return;
        }

        String changeMode = data.getChangeMode();
        LogUtil.info("FlashbackService", "handleBusinessChangeData in changeMode: %s", changeMode);
        // Locale and night-mode changes share one handler. On the dynamic-card path they are
        // ignored here.
        switch (changeMode) {
            case "localeChange":
            case "uiModeNightChanged":
                if (!FlashbackUtil.isSupportDynamic()) {
                    handleLocalChange(data);
                }
                break;
            case "cardApkUpdate":
                handleApkUpdate(data);
                break;
            default:
                LogUtil.info("FlashbackService", "unexpected changeMode: %s", changeMode);
                break;
        }
    }

    public final void handleMsg(BrainDataEntity brainData) {
        // Any other display mode falls through and nothing is done.
        if (TextUtils.equals(brainData.getDisplayMode(), "floatwindow")) {
            LogUtil.info("FlashbackService", "displayMode is floatwindow");
            // jsonToBean returns an Optional, so data that does not parse into a bean is dropped
            // without a log.
            JsonUtil.jsonToBean(brainData.getData(), BrainGameBean.class)
                    .ifPresent(
                            bean -> {
                                if (bean.getEndTime() > System.currentTimeMillis()
                                        && isEventType(bean.getEventType())) {
                                    LogUtil.info(
                                            TAG, "brainData = %s", brainData.toString());
                                    // Fence time is the end time plus the grace period in seconds.
                                    // For example, endTime 1,000,000 ms with
                                    // remainTimeAfterEndTime 30 gives 1,030,000 ms.
                                    long disappearTime =
                                            bean.getEndTime()
                                                    + bean.getRemainTimeAfterEndTime() * SECOND;
                                    FlashBackFenceManager.getInstance()
                                            .registerTimeFence(brainData.getBusinessId(), disappearTime);
                                    if (FlashbackUtil.isSupportDynamic()){
                                        LogUtil.info("FlashbackService","displayMode is change dynamic");
                                        DynamicCountDownTimerMgr.showDynamic(brainData);
                                    } else {
                                        // Turns the absolute end time into the remaining time,
                                        // rounded down to whole seconds. For example, 12,345 ms
                                        // left becomes 12,000. This relative value is what gets
                                        // written back into the bean and the cached data.
                                        long endTime = (bean.getEndTime() - System.currentTimeMillis()) / SECOND * SECOND ;
                                        LogUtil.info(TAG, "value = %s, endTime = %s", bean.getEndTime() - System.currentTimeMillis(), endTime);
                                        bean.setEndTime(endTime);
                                        brainData.setData(JsonUtil.parseJson(JsonUtil.beanToJson(bean)));
                                        FbCountDownTimerMgr.showCountDownFb(
                                                brainData.getBusinessId(), bean, flashbackFbLifecycle);
                                        LogUtil.info(
                                                TAG, "brainData = %s", brainData.toString());
                                        // Only the float-ball path caches the entry.
                                        // handleLocalChange later looks entries up in this cache.
                                        brainDataCacheManager.add(brainData);
                                    }
                                } else {
                                    LogUtil.err(
                                            "FlashbackService",
                                            "endTime less than currentTimeMillis or eventType is unknown");
                                }
                            });
        }
    }

    /**
     * Compares strings, not numbers, so a value passes when it sorts strictly between "0" and "7".
     * For example, "3" passes, "0" and "7" fail, and "10" passes because "0" < "10" < "7" in
     * string order.
     */
    public final boolean isEventType(String eventType) {
        if (TextUtils.isEmpty(eventType)) {
            LogUtil.err("FlashbackService", "eventType is empty");
            return false;
        }
        return "0".compareTo(eventType) < 0 && "7".compareTo(eventType) > 0;
    }

    /**
     * 桌面的本地化/深浅色发生变更
     *
     * @param data 参数
     */
    private void handleLocalChange(@NonNull BusinessChangeMsgEntity data) {
        LogUtil.info("FlashbackService", "#handleLocalChange");
        if (data.getData() == null) {
            return;
        }
        // Expects the payload to hold a "businessIds" array. A missing or empty array ends the
        // call.
        JsonArray businessIds = data.getData().getAsJsonArray("businessIds");
        if (businessIds == null || businessIds.size() <= 0) {
            return;
        }

        businessIds.forEach(businessId -> {
            LogUtil.info("FlashbackService", "handleLocalChange businessId : %s", businessId);
            // Ids with no cached entry are skipped.
            brainDataCacheManager.get(businessId.getAsString()).ifPresent(brainData -> {
                if (TextUtils.equals(brainData.getDisplayMode(), "floatwindow")) {
                    // Rebuilds the count-down event from the cached bean and refreshes it. If the
                    // bean or the event cannot be produced, localChange is not called.
                    JsonUtil.jsonToBean(brainData.getData(), BrainGameBean.class).flatMap(bean -> FbCountDownTimerMgr.initEvent(businessId.getAsString(), bean,
                            flashbackFbLifecycle)).ifPresent(event -> FbCountDownTimerMgr.localChange(businessId.getAsString(), event)
                            );
                } else {
                    LogUtil.info("FlashbackService", "handleLocalChange, displayMode is illegal");
                }
            });
        });
    }

    /**
     * handleApkUpdate
     *
     * @param data 参数
     */
    public final void handleApkUpdate(BusinessChangeMsgEntity data) {
        JsonObject content = data.getData();
        if (content == null) {
            return;
        }

        // Expects the package name as a string under the "content" key. Without it, nothing is
        // sent.
        JsonElement pkg = content.get("content");
        if (pkg == null) {
            return;
        }
        String pkgName = pkg.getAsString();

        // Forwards the update to the brain with this business and the fixed tag "FlashbackAsm".
        sendCardApkUpdateMsgToBrain(data.getBusiness(), "FlashbackAsm", pkgName);
    }
}

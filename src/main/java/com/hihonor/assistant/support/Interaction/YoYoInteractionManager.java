/*
 * Keeps one shared instance that drives the platform's dynamic display for a BrainDataEntity: it
 * shows, updates and stops display instances and reports each of these operations. A successful
 * display writes the returned instance id into the entity's data as "dynamicInstanceId", sets the
 * entity's end time from the result extras, posts a widget refresh event and puts the entity in
 * BrainDataCacheManager. stopDisplay reads that stored id back, or reloads the cached entity by
 * business id, so an entity must have been displayed through this class before it can be stopped
 * this way. A display observer is registered once, when the instance is built, and removeObserver
 * unregisters it.
 */
package com.hihonor.assistant.support.Interaction;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/*
 * Function: Dynamic exposure capability management class.
 * Implementation: Display state shutdown, observer registration, etc.
 */
public class YoYoInteractionManager {
    private static final String TAG = "YoYoInteractionManager";

    /**
     * Fallback maximum display time when the result has no "displayShowMaxTime" extra: 8 h =
     * 28,800,000 ms.
     */
    private static final long DEFAULT_END_TIME = 8 * 60 * 60 * 1000;

    /**
     * Fallback delay, 5,000 ms, added to the current time when the result says the display has
     * already finished but has no "finishShowDelayTime" extra.
     */
    private static final long DEFAULT_FINISH_END_TIME = 5 * 1000;

    /**
     * Returned by updateDisplayData when the instance id is empty or the clip data is null; in
     * those cases the platform is never called.
     */
    private static final int DEFAULT_UPDATE_DISPLAY_DATA = -1;

    /**
     * An instance id equal to this string is treated the same as an empty id, so the entity is
     * neither updated nor cached.
     */
    private static final String DEFAULT_INSTANCE_ID_ERROR = "invalidId";

    /**
     * Stays null when dynamic display is not supported, because the constructor returns before
     * creating it; removeObserver checks for this.
     */
    private InteractionObserver mInteractionObserver;

    /**
     * The instance is created the first time Holder is loaded, and JVM class initialization makes
     * that creation happen once.
     */
    public static YoYoInteractionManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Same as the four-argument display, with the widget refresh event always posted.
     */
    @Nullable
    public InteractionResult display(InteractionMessage msg, BrainDataEntity orgin, boolean isUpdateEnd) {
        return display(msg, orgin, isUpdateEnd, true);
    }
    
    /**
     * orgin must be non-null, since its business is read both for the switch state and for the
     * reports. Both reports run on success and on failure, so a failed display is still reported,
     * with an empty instance id.
     */
    @Nullable
    public InteractionResult display(InteractionMessage msg, BrainDataEntity orgin,
            boolean isUpdateEnd, boolean isSendWidget) {
        if (msg == null) {
            LogUtil.error(TAG, "display interactionMessage is null");
            return null;
        }
        String serviceName = msg.getServiceName();
        // Switch info is filled in only when the caller has not set it, using the stored switch
        // state for the entity's business.
        if (msg.getServiceSwitchInfo() == null) {
            msg.setServiceSwitchInfo(YoYoInteractionUtils.getSwitchInfoList(serviceName,
                    YoYoInteractionUtils.querySwitchState(orgin.getBusiness())));
        }
        InteractionResult result = YoYoInteractionUtils.display(msg);
        if (result == null) {
            LogUtil.error(TAG, "display result is null");
            reportDisplayCommercialWithOaid(orgin, "");
            reportCommercialWithUdid("display", orgin, "", "");
            return null;
        } else {
            String instanceId = result.getInstanceId();
            reportDisplayCommercialWithOaid(orgin, instanceId);
            reportCommercialWithUdid(
                    "display",
                    orgin,
                    instanceId,
                    String.valueOf(result.getResultCode()));
            // The result is still returned here, but the entity's data, end time, widget and cache
            // are left untouched, so a later stopDisplay on this entity finds no id.
            if (TextUtils.isEmpty(instanceId) || (TextUtils.equals(
                    DEFAULT_INSTANCE_ID_ERROR,
                    instanceId))) {
                LogUtil.error(TAG, "display instanceId is null");
                return result;
            } else {
                // The id is stored in the entity's data, creating the object if needed, because
                // stopDisplay and the reports look for it under "dynamicInstanceId".
                JsonObject object = orgin.getData();
                if (object == null) {
                    object = new JsonObject();
                    orgin.setData(object);
                }
                object.addProperty("dynamicInstanceId", instanceId);
                YoYoInteractionReportUtil.reportDisplay(orgin.getBusiness(), object);
                // Example: if now is 1,000,000 ms and the display is finished with no delay extra,
                // the end time is 1,005,000; if it is not finished and has no max-time extra, the
                // end time is 29,800,000.
                if (isUpdateEnd) {
                    boolean isDisplayFinished =
                            result.getBooleanExtra("isDisplayFinished", false);
                    long now = System.currentTimeMillis();
                    if (isDisplayFinished) {
                        long checkEndTime =
                                result.getLongExtra("finishShowDelayTime",
                                        DEFAULT_FINISH_END_TIME);
                        orgin.setEndTime(now + checkEndTime);
                    } else {
                        long checkEndTime =
                                result.getLongExtra("displayShowMaxTime",
                                        DEFAULT_END_TIME);
                        orgin.setEndTime(now + checkEndTime);
                    }
                }
                if (isSendWidget) {
                    sendAppWidgetMsg(orgin);
                }
                // The entity is cached only after a valid id has been stored, which is the copy
                // stopDisplay falls back on when its argument has no data.
                BrainDataCacheManager.getInstance().add(orgin);
                return result;
            }
        }
    }

    // commercial
    private void reportDisplayCommercialWithOaid(BrainDataEntity orgin, String instanceId) {
        if (TextUtils.isEmpty(instanceId)) {
            YoYoInteractionReportUtil.reportDisplayCommercial(orgin.getBusiness(),
                    orgin.getData());
        } else {
            JsonObject dataObj = orgin.getData();
            if (dataObj != null) {
                JsonElement jsonContentElement = dataObj.get("reportHAComcLizeContent");
                if (jsonContentElement != null && !TextUtils.isEmpty(jsonContentElement.getAsString())) {
                    JsonObject jsonContentObj = JsonUtil.parseJson(jsonContentElement.getAsString());
                    if (jsonContentObj != null) {
                        jsonContentObj.addProperty("dynamicInstanceId", instanceId);
                        dataObj.addProperty("reportHAComcLizeContent", jsonContentObj.toString());
                    } else {
                        JsonObject object = new JsonObject();
                        object.addProperty("dynamicInstanceId", instanceId);
                        dataObj.addProperty("reportHAComcLizeContent", object.toString());
                    }
                } else {
                    JsonObject object = new JsonObject();
                    object.addProperty("dynamicInstanceId", instanceId);
                    dataObj.addProperty("reportHAComcLizeContent", object.toString());
                }
            }
            YoYoInteractionReportUtil.reportDisplayCommercial(orgin.getBusiness(), orgin.getData());
        }
    }

    // 商业化operator上报
    private void reportCommercialWithUdid(String action, BrainDataEntity orgin, String instanceId, String resultCode) {
        if (orgin == null) {
            LogUtil.error(TAG, "reportCommercialWithUdid brainData is null");
            return;
        }
        String dataString = "";
        if (orgin.getData() != null) {
            dataString = orgin.getData().toString();
        }
        if (TextUtils.isEmpty(instanceId)) {
            YoYoInteractionReportUtil.reportHaOperateWithUdid(action,
                    orgin.getBusiness(), "", JsonUtil.parseJson(dataString));
        } else {
            JsonObject dataObj = JsonUtil.parseJson(dataString);
            if (dataObj != null) {
                JsonElement jsonContentElement = dataObj.get("reportHAOperateContent");
                if (jsonContentElement != null && !TextUtils.isEmpty(jsonContentElement.getAsString())) {
                    JsonObject jsonContentObj = JsonUtil.parseJson(jsonContentElement.getAsString());
                    if (jsonContentObj != null) {
                        jsonContentObj.addProperty("dynamicInstanceId", instanceId);
                        jsonContentObj.addProperty("interactionResultCode", resultCode);
                        dataObj.addProperty("reportHAOperateContent", jsonContentObj.toString());
                    } else {
                        JsonObject object = new JsonObject();
                        object.addProperty("dynamicInstanceId", instanceId);
                        object.addProperty("interactionResultCode", resultCode);
                        dataObj.addProperty("reportHAOperateContent", object.toString());
                    }
                } else {
                    JsonObject object = new JsonObject();
                    object.addProperty("dynamicInstanceId", instanceId);
                    object.addProperty("interactionResultCode", resultCode);
                    dataObj.addProperty("reportHAOperateContent", object.toString());
                }
            }
            YoYoInteractionReportUtil.reportHaOperateWithUdid(action,
                    orgin.getBusiness(), orgin.getBusinessId(), dataObj);
        }
    }

    /**
     * Shortcut that updates the end time and posts the widget event.
     */
    public InteractionResult display(InteractionMessage msg, BrainDataEntity orgin) {
        return display(msg, orgin, true);
    }

    /**
     * The update is reported before the null check, so a failed update is reported with an empty
     * result code. Unlike display, nothing is written into the entity's data and the entity is not
     * re-cached. orgin must be non-null whenever isUpdateEnd is true and the update succeeds.
     */
    @Nullable
    public InteractionResult updateDisplayState(String instanceId, InteractionMessage msg,
            BrainDataEntity orgin, boolean isSendWidget, boolean isUpdateEnd) {
        if (TextUtils.isEmpty(instanceId)) {
            LogUtil.error(TAG, "updateDisplayState instanceId is null");
            return null;
        } else if (msg == null) {
            LogUtil.error(TAG, "updateDisplayState interactionMessage is null");
            return null;
        } else {
            InteractionResult result = YoYoInteractionUtils.updateDisplayState(instanceId, msg);
            String resultCode = result == null ? "" : String.valueOf(result.getResultCode());
            reportCommercialWithUdid("updateState", orgin, instanceId, resultCode);

            if (result == null) {
                LogUtil.error(TAG, "updateDisplayState result is null");
                return null;
            }
            // The end time is computed exactly as in display, using the same extras and fallbacks.
            if (isUpdateEnd) {
                boolean isDisplayFinished =
                        result.getBooleanExtra("isDisplayFinished", false);
                long now = System.currentTimeMillis();
                if (isDisplayFinished) {
                    long checkEndTime = result.getLongExtra("finishShowDelayTime",
                            DEFAULT_FINISH_END_TIME);
                    orgin.setEndTime(now + checkEndTime);
                } else {
                    long checkEndTime = result.getLongExtra("displayShowMaxTime",
                            DEFAULT_END_TIME);
                    orgin.setEndTime(now + checkEndTime);
                }
            }
            if (isSendWidget) {
                sendAppWidgetMsg(orgin);
            }
            return result;
        }
    }

    /**
     * Defaults to recomputing the end time.
     */
    public InteractionResult updateDisplayState(String instanceId, InteractionMessage msg,
            BrainDataEntity orgin, boolean isSendWidget) {
        return updateDisplayState(instanceId, msg, orgin, isSendWidget, true);
    }

    /**
     * Defaults to posting the widget event and recomputing the end time.
     */
    public InteractionResult updateDisplayState(String instanceId, InteractionMessage msg,
            BrainDataEntity orgin) {
        return updateDisplayState(instanceId, msg, orgin, true);
    }

    /**
     * Defaults to reporting the update result.
     */
    public int updateDisplayData(String instanceId, AppClipData appClipData,
            BrainDataEntity orgin, boolean isSendWidget) {
        return updateDisplayData(instanceId, appClipData, orgin, isSendWidget, true);
    }

    /**
     * Returns the platform's integer result, or -1 for invalid input. The end time and the cache
     * are left unchanged; only the optional report and widget event follow the update.
     */
    public int updateDisplayData(String instanceId, AppClipData appClipData,
            BrainDataEntity orgin, boolean isSendWidget, boolean isReportDynamicResult) {
        if (TextUtils.isEmpty(instanceId)) {
            LogUtil.error(TAG, "updateDisplayData instanceId is null");
            return DEFAULT_UPDATE_DISPLAY_DATA;
        } else if (appClipData == null) {
            LogUtil.error(TAG, "updateDisplayData appClipData is null");
            return DEFAULT_UPDATE_DISPLAY_DATA;
        } else {
            int result = YoYoInteractionUtils.updateDisplayData(instanceId, appClipData);
            if (isReportDynamicResult) {
                reportCommercialWithUdid("updateData", orgin, instanceId, String.valueOf(result));
            }
            if (isSendWidget) {
                sendAppWidgetMsg(orgin);
            }
            return result;
        }
    }

    /**
     * Defaults to posting the widget event and reporting the result.
     */
    public int updateDisplayData(String instanceId, AppClipData appClipData,
            BrainDataEntity orgin) {
        return updateDisplayData(instanceId, appClipData, orgin, true);
    }

    /**
     * When the given entity has no data, the cached copy with the same business id is used
     * instead. If that also lacks data or a stored id, null is returned and nothing is stopped or
     * reported.
     */
    @Nullable
    public InteractionResult stopDisplay(BrainDataEntity orgin) {
        if (orgin == null) {
            return null;
        }
        if (orgin.getData() == null) {
            LogUtil.error(TAG, "stopDisplay data is null");
            Optional<BrainDataEntity> brainData =
                    BrainDataCacheManager.getInstance().get(orgin.getBusinessId());
            if (brainData.isPresent()) {
                orgin = brainData.get();
            } else {
                return null;
            }
        }
        JsonObject object = orgin.getData();
        if (object == null) {
            return null;
        }
        JsonElement element = object.get("dynamicInstanceId");
        if (element != null && !TextUtils.isEmpty(element.getAsString())) {
            String instanceId = element.getAsString();
            InteractionResult result = stopDisplay(instanceId);
            String resultCode = result == null ? "" : String.valueOf(result.getResultCode());
            reportCommercialWithUdid("stopDisplay", orgin, instanceId, resultCode);
            // The entity is marked "disappear", refreshed on the widget and re-cached even when
            // the stop result is null, for example after the 15 s wait runs out.
            orgin.setAction("disappear");
            // 刷新桌面组件
            sendAppWidgetMsg(orgin);
            BrainDataCacheManager.getInstance().add(orgin);
            return result;
        } else {
            LogUtil.error(TAG, "stopDisplay instanceId is null");
            return null;
        }
    }

    @Nullable
    private InteractionResult stopDisplay(String instanceId) {
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            return null;
        }
        final AtomicReference<InteractionResult> refResult = new AtomicReference<>();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        InteractionDisplayManager.stopDisplay(instanceId, new InteractionDisplayManager.DisplayCallback() {
            @Override
            public void onResult(InteractionResult interactionResult) {
                if (interactionResult == null) {
                    LogUtil.info(TAG, "stopDisplay interactionResult is null");
                } else {
                    refResult.set(interactionResult);
                    LogUtil.info(TAG, "stopDisplay ResultCode:%d , instanceId:%s , ",
                            interactionResult.getResultCode(), interactionResult.getInstanceId());
                }
                // The count goes down even for a null result, so the waiting thread is released at
                // once instead of waiting the full 15 s.
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
            }
        });
        try {
            LogUtil.info(TAG, "stopDisplay countDown start");
            countDownLatch.await(15 * 1000, TimeUnit.MILLISECONDS);
            LogUtil.info(TAG, "stopDisplay countDown end");
        } catch (SecurityException | InterruptedException exception) {
            LogUtil.info(TAG, "exception stopDisplay");
        }
        return refResult.get();
    }

    /**
     * Stops every instance whose key the utility reports as started. Unlike stopDisplay, it does
     * not report, update cached entities or post widget events.
     */
    public void cleanInteractionData() {
        // 获取当前动态slice管理器中缓存的数据index
        Map<String, ?> cacheMessage =
                YoYoInteractionUtils.getStartedInteractionMessage();
        // 根据缓存信息遍历关闭所有的卡片实例
        if (cacheMessage != null && !cacheMessage.isEmpty()) {
            LogUtil.info(TAG, "cleanInteractionData interactionMessage size:" + cacheMessage.size());
            for (String instanceId : cacheMessage.keySet()) {
                YoYoInteractionUtils.stopDisplay(instanceId);
            }
        } else {
            LogUtil.error(TAG, "cleanInteractionData interactionMessage is null");
        }
    }

    /**
     * Wraps the single entity in a list-based event, so subscribers handle it the same way they
     * handle batches.
     */
    private void sendAppWidgetMsg(BrainDataEntity orgin) {
        List<BrainDataEntity> list = new ArrayList<>();
        list.add(orgin);
        AppWidgetMsgEvent widgetMsgEvent = new AppWidgetMsgEvent(list);
        EventBusInstance.getInstance().post(widgetMsgEvent);
    }

    /**
     * The observer is created and registered only when dynamic display is supported; the
     * registration result is only logged.
     */
    private YoYoInteractionManager() {
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            LogUtil.error(TAG, "isSupportDynamic false");
            return;
        }
        mInteractionObserver = new InteractionObserver();
        boolean result = InteractionDisplayManager.addDisplayObserver(mInteractionObserver);
        LogUtil.info(TAG, "result " + result);
    }

    /**
     * Does nothing when dynamic display is unsupported or no observer was registered. The field is
     * not cleared afterwards, so a second call removes the same observer again.
     */
    public void removeObserver() {
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            LogUtil.error(TAG, "isSupportDynamic false");
            return;
        }
        if (mInteractionObserver == null) {
            LogUtil.error(TAG, "removeDisplayObserver is null");
            return;
        }
        InteractionDisplayManager.removeDisplayObserver(mInteractionObserver);
    }

    /**
     * Holds the single instance so it is built lazily, on the first getInstance call.
     */
    public static final class Holder {
        private static final YoYoInteractionManager INSTANCE = new YoYoInteractionManager();

        private Holder() {
        }
    }
}

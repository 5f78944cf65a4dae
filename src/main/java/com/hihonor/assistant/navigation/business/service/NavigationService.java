/*
 * Drives the navigation dynamic card from brain data events and business change messages. A
 * "display" event either creates a card and records the instance id it returns, or, when an
 * instance id already exists for the business id, pushes new views to that instance. "disappear"
 * stops every stored instance and clears stored state. Each path saves the entity in the shared
 * BrainDataCacheManager and then sends widget or notification messages according to the entity's
 * display mode. Locale, night-mode and card-apk changes re-render or forward existing cards.
 */
package com.hihonor.assistant.navigation.business.service;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.navigation.business.factory.NavigationDynamicRemoteViewsFactory;
import com.hihonor.assistant.navigation.model.NavigationCardData;
import com.hihonor.assistant.navigation.utils.LogUtil;
import com.hihonor.assistant.navigation.utils.NavigationBitmapUtil;
import com.hihonor.assistant.navigation.utils.NavigationDataHelper;
import com.hihonor.assistant.navigation.utils.NavigationMmkvManager;
import com.hihonor.assistant.navigation.utils.NavigationUtil;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.support.Interaction.YoYoInteractionReportUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.List;
import java.util.Optional;

@BusinessAnnotation(business = "navigation")
public class NavigationService extends AbstractBusinessService {
    public static final String TAG = "NavigationService";

    public NavigationService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    /**
     * Checks run in this order: dynamic-card support, a non-null entity, then a non-null action.
     * Any failure logs and drops the event. Example: action "display" with business id "b1" goes
     * to updateCard if NavigationDataHelper already holds an instance id for "b1", and to doAction
     * otherwise.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            LogUtil.err(TAG, "checkData: not support dynamicCard");
            return;
        }

        if (brainData == null) {
            LogUtil.err(TAG, "handleBrainData: brainData is empty");
            return;
        }

        if (brainData.getAction() == null) {
            LogUtil.err(TAG, "handleBrainData: action is null");
            return;
        }
        LogUtil.info(TAG, "handleBrainData: " + brainData.getType() + ",action = " + brainData.getAction());

        String action = brainData.getAction();
        switch (action) {
            case "disappear":
                disappearCard();
                break;
            case "display":
                // A display event without a business id is dropped, because the instance-id lookup
                // is keyed on that id.
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    LogUtil.err(TAG, "checkData: businessId is null");
                    return;
                }
                Optional<String> optInstanceId = NavigationDataHelper.getInstanceId(brainData.getBusinessId());
                if (optInstanceId.isPresent()) {
                    String instanceId = optInstanceId.get();
                    updateCard(brainData, instanceId);
                } else {
                    doAction(brainData);
                }
                break;
            default:
                LogUtil.info(TAG, "unexpected action " + action);
                break;
        }
    }

    /**
     * Creates a new card: builds card data and an InteractionMessage, caches the entity, attaches
     * session info, requests display, stores the returned instance id, and sends messages. Any
     * null along the way ends the call. A null display result returns after the entity is already
     * cached but before an instance id is stored.
     */
    private void doAction(BrainDataEntity brainData) {
        LogUtil.info(TAG, "call doAction");

        NavigationCardData navigationData = NavigationDataHelper.getNavigationData(brainData);
        if (navigationData == null) {
            LogUtil.err(TAG, "data is null");
            return;
        }

        InteractionMessage interactionMessage = NavigationDataHelper.getInteractionMessage(navigationData, brainData.getBusiness(), brainData.getBusinessId());
        if (interactionMessage == null) {
            LogUtil.err(TAG, "interactionMessage is null");
            return;
        }

        // 先保存业务数据，再执行display
        brainDataCacheManager.add(brainData);

        JsonObject sessionInfo = new JsonObject();
        sessionInfo.addProperty("sessionID", brainData.getSessionId());
        sessionInfo.addProperty("traceUID", brainData.getSessionId());
        sessionInfo.addProperty("provider", navigationData.getPackageName());
        sessionInfo.addProperty("serviceUID", navigationData.getItemTypeId());
        sessionInfo.addProperty("appPackageName", navigationData.getPackageName());
        sessionInfo.addProperty("cardType", "remind");
        sessionInfo.addProperty("business", "navigation");

        JsonObject data = brainData.getData();
        // The session info is stored under reportHAOperateContent as a serialized JSON string, not
        // as a nested object.
        data.addProperty("reportHAOperateContent", sessionInfo.toString());

        InteractionResult interactionResult = YoYoInteractionUtils.display(interactionMessage);
        if (interactionResult == null) {
            LogUtil.err(TAG, "InteractionDisplayManager startDisplay is null");
            return;
        }

        NavigationBitmapUtil.getBitmap(new NavigationCardData(), navigationData);

        String instanceId = interactionResult.getInstanceId();
        // isInsert is true only on this creation path, so the display report is sent once per new
        // instance. Every later save passes false.
        saveBrainData(brainData, instanceId, true);
        LogUtil.info(TAG, "instanceId:" + instanceId);

        // An entity with no display mode defaults to "cardstack", so sendMsg still posts a widget
        // message.
        if (TextUtils.isEmpty(brainData.getDisplayMode())) {
            brainData.setDisplayMode("cardstack");
        }
        sendMsg(brainData, navigationData);
    }

    /**
     * Refreshes an existing instance. The previous card data is read by instance id, so both the
     * bitmap and the degree-level comparison can see the old and new versions. If the previous
     * data is null, no state update is sent.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void updateCard(BrainDataEntity brainData, String instanceId) {
        LogUtil.info(TAG, "call updateCard");

        NavigationCardData prepareNavigationData = NavigationDataHelper.getNavigationData(instanceId);
        NavigationCardData navigationData = NavigationDataHelper.getNavigationData(brainData);
        if (navigationData == null) {
            LogUtil.err(TAG, "navigationData is null");
            return;
        }

        saveBrainData(brainData, instanceId, false);
        Bitmap prepareBitmap = NavigationBitmapUtil.getBitmap(prepareNavigationData, navigationData);
        // The capsule data and RemoteViews are built and pushed on the main thread. The bitmap is
        // computed beforehand, on the calling thread.
        ThreadPoolUtils.runInMainThread(() -> {
            AppClipData appClipData = new AppClipData();
            appClipData.setCapsuleData(NavigationDynamicRemoteViewsFactory.createCapsuleData(navigationData));
            appClipData.setRemoteViews(NavigationDynamicRemoteViewsFactory.buildRemoteViews(ContextUtils.getContext(), navigationData, prepareBitmap));
            YoYoInteractionUtils.updateDisplayData(instanceId, appClipData);
        });
        String degreeLevel = navigationData.getDegreeLevel();
        // degreeLevel级别变化时通知底座更新展示状态
        if (prepareNavigationData != null && !TextUtils.equals(degreeLevel, prepareNavigationData.getDegreeLevel())) {
            LogUtil.info(TAG, "call updateDisplayState");
            InteractionMessage state = new InteractionMessage();
            state.setDegreeLevel(degreeLevel);
            YoYoInteractionUtils.updateDisplayState(instanceId, state);
        }

        LogUtil.info(TAG, "degreeLevel:%s,instanceId:%s", degreeLevel, instanceId);

        sendMsg(brainData, navigationData);
    }

    /**
     * Bitmaps are cleared before the list is checked, so they are cleared even when nothing needs
     * stopping. Each listed entity is stopped by its instance id if it has one. It is then
     * re-cached with action "disappear" and mode "cardstack", and a widget message is sent for it.
     * Entities without an instance id are still re-cached and messaged.
     */
    private void disappearCard() {
        List<BrainDataEntity> clearList = NavigationDataHelper.getBrainDataEntityList();
        NavigationBitmapUtil.clearBitmap();
        if (clearList.isEmpty()) {
            LogUtil.info(TAG, "disappearCard : data is empty");
            return;
        }

        for (BrainDataEntity temp : clearList) {
            String businessId = temp.getBusinessId();
            NavigationDataHelper.getInstanceId(businessId).ifPresent(instanceId -> {
                LogUtil.info(TAG, "disappearCard, businessId:%s, action:%s, instanceId:%s", businessId, temp.getAction(), instanceId);
                YoYoInteractionUtils.stopDisplay(instanceId);
            });
            temp.setAction("disappear");
            temp.setDisplayMode("cardstack");
            brainDataCacheManager.add(temp);
            sendMsg(temp, null);
        }
        // The navigation key-value store is cleared once, after every entity has been handled. The
        // early return on an empty list skips this step.
        NavigationMmkvManager.getInstance().removeAll();
    }

    /**
     * Writes the instance id into the entity's data under dynamicInstanceId before caching the
     * entity. A display report is sent only when isInsert is true.
     */
    private void saveBrainData(BrainDataEntity brainData, String instanceId, boolean isInsert) {
        JsonObject data = brainData.getData();
        data.addProperty("dynamicInstanceId", instanceId);
        if (isInsert) {
            YoYoInteractionReportUtil.reportDisplay(brainData.getBusiness(), data);
        }
        brainDataCacheManager.add(brainData);
    }

    /**
     * NavigationUtil.getDisplayMode turns the entity's display mode into a group of modes. Each
     * "cardstack" entry sends a widget message and each "notification" entry sends a notification
     * message, in the group's order. Unrecognised entries are skipped, and an empty Optional sends
     * nothing.
     */
    public final void sendMsg(BrainDataEntity brainData, NavigationCardData navigationData) {
        Optional<String[]> displayModeOpt = NavigationUtil.getDisplayMode(brainData.getDisplayMode());
        LogUtil.info(TAG, "displayMode:" + brainData.getDisplayMode());
        displayModeOpt.ifPresent(displayModeGroup -> {
            for (String displayMode : displayModeGroup) {
                switch (displayMode) {
                    case "cardstack":
                        sendAppWidgetMsg(brainData);
                        break;
                    case "notification":
                        sendNotificationMsg(brainData);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The base class handles the message first. changeMode then selects one of three handlers, and
     * any other value is logged as an error.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeData) {
        super.handleBusinessChangeData(businessChangeData);

        String changeMode = businessChangeData.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);

        switch (changeMode) {
            // 语言变更
            case "localeChange":
                handleLanuageChange(businessChangeData);
                break;
            // 暗黑轻薄主题变更
            case "uiModeNightChanged":
                handleUIModeChange(businessChangeData);
                break;
            // 卡片apk升级
            case "cardApkUpdate":
                handleCardApkUpdate(businessChangeData);
                break;
            default:
                LogUtil.err(TAG, "unexpected changeMode: " + changeMode);
                break;
        }
    }

    /**
     * 处理昼夜模式变化
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void handleUIModeChange(BusinessChangeMsgEntity businessChangeMsg) {
        // Only the single business id on the message is refreshed, and only if the cache holds an
        // entity for it.
        LogUtil.info(TAG, "handleUIModeChange in = [" + businessChangeMsg.getBusinessId() + "]");
        brainDataCacheManager.get(businessChangeMsg.getBusinessId()).ifPresent(businessData -> {
            updateAppWidget(businessData);
        });
    }

    /**
     * Refreshes every cached entity named in the data's businessIds array and skips ids that are
     * not in the cache. A missing or empty array logs a warning and returns. The message must
     * carry a data object, because it is read without a check.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void handleLanuageChange(@NonNull BusinessChangeMsgEntity changeMsg) {
        LogUtil.info(TAG, "handleLanuageChange in ");
        JsonArray businessIds = changeMsg.getData().getAsJsonArray("businessIds");
        if (businessIds == null || businessIds.size() == 0) {
            LogUtil.warn(TAG, "businessIds is empty");
            return;
        }
        LogUtil.info(TAG, "businessIds : " + businessIds);
        businessIds.forEach(temp -> {
            brainDataCacheManager.get(temp.getAsString()).ifPresent(businessData -> {
                updateAppWidget(businessData);
            });
        });
    }

    /**
     * Re-renders only entities whose action is "display" or "update", and only when both an
     * instance id and card data are available. Unlike updateCard, it builds and pushes the views
     * on the calling thread and takes the bitmap from the single-argument getBitmap. It sends no
     * degree-level state and sends a widget message directly, without consulting the display mode.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void updateAppWidget(BrainDataEntity businessData) {
        String action = businessData.getAction();
        if (!TextUtils.equals("display", action) && !TextUtils.equals("update", action)) {
            LogUtil.err(TAG, "action not display or update");
            return;
        }
        Optional<String> instanceId = NavigationDataHelper.getInstanceId(businessData.getBusinessId());
        NavigationCardData navigationData = NavigationDataHelper.getNavigationData(businessData);
        if (!instanceId.isPresent() || navigationData == null) {
            LogUtil.err(TAG, "instanceId is null or navigationData is null");
            return;
        }
        String instanceIdStr = instanceId.get();
        saveBrainData(businessData, instanceIdStr, false);
        AppClipData appClipData = new AppClipData();
        appClipData.setCapsuleData(NavigationDynamicRemoteViewsFactory.createCapsuleData(navigationData));
        Bitmap prepareBitmap = NavigationBitmapUtil.getBitmap(navigationData);
        appClipData.setRemoteViews(NavigationDynamicRemoteViewsFactory.buildRemoteViews(ContextUtils.getContext(), navigationData, prepareBitmap));
        YoYoInteractionUtils.updateDisplayData(instanceIdStr, appClipData);
        sendAppWidgetMsg(businessData);
    }

    /**
     * Forwards the content string from the message data to sendCardApkUpdateMsgToBrain, with the
     * cover package "NavigationAsm". A missing data object or content element ends the call
     * silently, and the content is logged only in debuggable builds.
     */
    private void handleCardApkUpdate(BusinessChangeMsgEntity businessChangeMsg) {
        LogUtil.info(TAG, "handleCardApkUpdate in");
        JsonObject businessChangeMsgData = businessChangeMsg.getData();
        if (businessChangeMsgData == null) {
            return;
        }
        JsonElement contentJsonElem = businessChangeMsgData.get("content");
        if (contentJsonElem == null) {
            return;
        }
        String contentStr = contentJsonElem.getAsString();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "handleCardApkUpdate, contentStr:%s", contentStr);
        }

        final String coverPackage = "NavigationAsm";
        sendCardApkUpdateMsgToBrain(businessChangeMsg.getBusiness(), coverPackage, contentStr);
    }
}

/*
 * Handles permission-business messages. Display messages pass through handleDisplayMsg, which
 * caches the entity and sends it as a card or a notification according to its display mode;
 * disappear messages that carry a business id take the same path. A disappear without an id
 * instead reloads every permission record still marked display from the database and resends each
 * one as disappear. Card APK update, night-mode and locale change events resend entities already
 * cached by business id through updateAppWidget, which skips anything not in display state.
 */
package com.hihonor.assistant.permission.business;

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
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

/**
 * 实现权限通知具体业务
 *
 */
@BusinessAnnotation(business = "permission")
public class PermissionBusiness extends AbstractBusinessService {
    private static final String TAG = "PermissionService";


    /**
     * 构造方法
     *
     * @param manager 缓存管理
     */
    public PermissionBusiness(BrainDataCacheManager manager) {
        super(manager);
    }

    /**
     * Null entities and null actions are logged and dropped. A disappear with a business id reuses
     * handleDisplayMsg, which caches the entity with its disappear action and sends it by display
     * mode, just as for a display message.
     */
    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.info(TAG, "brainData is null");
            return;
        }
        String brainDataAction = brainData.getAction();
        if (brainDataAction == null) {
            LogUtil.info(TAG, "brainDataAction is null");
            return;
        }
        LogUtil.info(TAG, "handleDisplayMsg, businessId : " + brainData.getBusinessId() + "type : "
                + brainData.getAction());
        switch (brainDataAction) {
            case "display":
                handleDisplayMsg(brainData);
                break;
            case "disappear":
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    disappearAllCards();
                } else {
                    handleDisplayMsg(brainData);
                }
                break;
            default:
                LogUtil.info(TAG, "unexpected brainDataAction " + brainDataAction);
        }
    }

    /**
     * The parent handler runs first; only the three change modes below add permission-specific
     * work, and any other mode is logged as an error.
     */
    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsgEntity) {
        super.handleBusinessChangeData(businessChangeMsgEntity);
        String changeMode = businessChangeMsgEntity.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        switch (changeMode) {
            case "cardApkUpdate":
                handleCardApkUpdate(businessChangeMsgEntity);
                break;
            case "uiModeNightChanged":
                handleUiModeChange(businessChangeMsgEntity);
                break;
            case "localeChange":
                realHandLocalChange(businessChangeMsgEntity.getData());
                break;
            default:
                LogUtil.error(TAG, "unexpected changeMode: " + changeMode);
        }
    }

    /**
     * Refreshes only the single business id named in the event, and only if it is cached.
     */
    private void handleUiModeChange(@NonNull BusinessChangeMsgEntity event) {
        LogUtil.info(TAG, "handleUIModeChange in = [" + event + "]");
        brainDataCacheManager.get(event.getBusinessId()).ifPresent(this::updateAppWidget);
    }

    /**
     * Expects data shaped like {"businessIds": ["a", "b"]}. Each element is read as a string, and
     * ids missing from the cache are skipped. A missing or empty array does nothing.
     */
    private void realHandLocalChange(JsonObject data) {
        if (data == null) {
            LogUtil.info(TAG, "realHandLocalChange data is null");
            return;
        }
        final JsonArray businessIds = data.getAsJsonArray("businessIds");
        LogUtil.info(TAG, "realHandLocalChange businessIds:" + businessIds);
        if (businessIds == null || businessIds.size() <= 0) {
            return;
        }
        businessIds.forEach(businessIdJson -> brainDataCacheManager
                .get(businessIdJson.getAsString())
                .ifPresent(this::updateAppWidget));
    }

    /**
     * content holds the id list as a JSON string, e.g. the text {"businessIds":["a"]}. It is
     * parsed and then handled like a locale change, which refreshes cached id a.
     */
    private void handleCardApkUpdate(BusinessChangeMsgEntity businessChangeMsgEntity) {
        JsonObject dataApkUpdate = businessChangeMsgEntity.getData();
        if (dataApkUpdate == null) {
            LogUtil.info(TAG, "handleCardApkUpdate dataApkUpdate is null");
            return;
        }

        JsonElement content = dataApkUpdate.get("content");
        if (content == null) {
            LogUtil.info(TAG, "handleCardApkUpdate content is null");
            return;
        }

        JsonObject data = JsonUtil.parseJson(content.getAsString());
        if (data == null) {
            LogUtil.info(TAG, "handleCardApkUpdate data is null, content:" + content);
            return;
        }
        realHandLocalChange(data);
    }

    /**
     * Resends only entities whose action is display and whose data is present, and the business id
     * must be non-null here. An id starting with yoyo_update, such as yoyo_update_card, also
     * resends the cached yoyo_update_notification entity, so the card and the notification are
     * refreshed together.
     */
    private void updateAppWidget(BrainDataEntity entity) {
        if (!TextUtils.equals("display", entity.getAction())) {
            // 非显示状态的消息不做处理
            return;
        }
        if (entity.getData() == null) {
            LogUtil.warn(TAG, "updateAppWidget data null");
            return;
        }
        LogUtil.warn(TAG, "sendAppWidgetMsg");
        sendAppWidgetMsg(entity);
        if (entity.getBusinessId().startsWith("yoyo_update")) {
            brainDataCacheManager.get("yoyo_update_notification")
                    .ifPresent(brainDataEntity -> {
                        sendNotificationMsg(brainDataEntity);
                    });
        }
    }

    private void handleDisplayMsg(BrainDataEntity brainData) {
        if (brainData == null) {
            return;
        }
        LogUtil.info(TAG, "handleDisplayMsg in");
        // Caching before sending keeps the latest action for this id where later refresh events
        // look; an entity cached as disappear is then skipped by updateAppWidget.
        brainDataCacheManager.add(brainData);
        // An empty or null display mode defaults to cardstack; any mode other than cardstack or
        // notification is cached but not sent.
        String displayMode = !TextUtils.isEmpty(brainData.getDisplayMode()) ?
                brainData.getDisplayMode() : "cardstack";
        String logDisplayMode = "displayMode = %s";
        LogUtil.info(TAG, logDisplayMode, displayMode);
        switch (displayMode) {
            case "cardstack":
                sendAppWidgetMsg(brainData);
                LogUtil.info(TAG, "sendcardmsg");
                break;
            case "notification":
                sendNotificationMsg(brainData);
                LogUtil.info(TAG, "sendNotification");
                break;
            default:
                // 其它不做处理
        }
        LogUtil.info(TAG, "handleDisplayMsg end");
    }

    /**
     * 清除所有正在显示的权限卡片
     */
    private void disappearAllCards() {
        LogUtil.info(TAG, "disappearAllCards in");
        String brainDataCondition = "business=? AND action=?";
        // Selects rows whose business is permission and whose action is display; the result is
        // used directly, so it must not be null.
        List<BrainDataEntity> brainDataEntities = BrainDataDBManager.getInstance().queryBrainData(brainDataCondition,
                new Object[] {"permission", "display" });
        if (brainDataEntities.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
            return;
        }
        for (BrainDataEntity brainDataEntity : brainDataEntities) {
            LogUtil.info(TAG, "disappearAllCards id = " + brainDataEntity.getBusinessId());
            // Switching the action before handleDisplayMsg both overwrites the cached entry and
            // sends a removal through each entity's own display mode.
            brainDataEntity.setAction("disappear");
            handleDisplayMsg(brainDataEntity);
        }
    }
}

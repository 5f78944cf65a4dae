/*
 * Receives brain data and business-change messages for the "scene" business and routes them to
 * card, notification, dialog, window and service handlers. handleBrainData switches on the
 * entity's action. A display entry first initializes a per-category switch once, recorded in
 * shared preferences, then goes into the shared cache and is dispatched per display mode in
 * doAction. A disappear entry hides either one card or every displayed scene card read from the
 * database. handleBusinessChangeData re-sends cached cards when card packages update or night mode
 * changes, and the static isLastDarkStatue drops repeated night callbacks. Most paths end in
 * sendAppWidgetMsg, inherited from the base service.
 */
package com.hihonor.assistant.scene.businsess;

import android.os.Bundle;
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
import com.hihonor.assistant.pdk.setting.utils.NotificationUtil;
import com.hihonor.assistant.scene.dynamicentries.DynamicUtils;
import com.hihonor.assistant.scene.manager.DialogManager;
import com.hihonor.assistant.scene.manager.SceneWindowManagerProxy;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.utils.SceneDataHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.scene.utils.ThirdServiceUtil;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ProviderClient;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Scene service.
 *
 */
@BusinessAnnotation(business = "scene")
public class SceneService extends AbstractBusinessService {
    public static final String TAG = "SceneService";

    /**
     * Compared both against a whole display-mode string in reportAppNotification and against each
     * parsed mode in doAction.
     */
    public static final String NOTIFICATION = "notification";

    /**
     * 推送动态卡片数据
     */
    public static final String BRAIN_MSG_UPDATE_DYNAMIC = "updateDynamic";

    /**
     * Action value whose params only update the stored category switches; no card is rendered for
     * it.
     */
    public static final String BRAIN_MSG_DISPLAY_CATEGORIES = "displayCategories";

    /**
     * Boxed so that null means no night-mode callback has been handled yet. It is static, so every
     * SceneService instance in the process shares one last-seen value.
     */
    public static Boolean isLastDarkStatue;

    /**
     * The cache manager goes to the base class and is reached here as brainDataCacheManager, which
     * the change handlers and the display path read and write.
     */
    public SceneService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    /**
     * Expects the business params to be a JSON array. Non-primitive elements such as objects or
     * nested arrays are dropped, primitives become strings, and duplicates collapse in the set.
     * For example, ["a",1,"a",{}] saves {"a","1"}. Empty params, or parsing that yields null,
     * return before the holder is touched, so the previously saved categories stay in place.
     */
    public static void saveSettingDisplayCategories(BrainDataEntity brainData) {
        String displayCategories = brainData.getBusinessParams();
        LogUtil.debug(TAG, "displayCategories is: " + displayCategories);
        if (TextUtils.isEmpty(displayCategories)) {
            return;
        }
        JsonArray assistantSetting = JsonUtil.getJsonArray(displayCategories);
        if (assistantSetting == null) {
            return;
        }
        Set<String> categorySet =
                assistantSetting.asList()
                        .stream()
                        .filter(JsonElement::isJsonPrimitive)
                        .map(JsonElement::getAsString)
                        .collect(Collectors.toSet());
        DisplayCategoriesHolder.getInstance().saveDisplayCategories(categorySet);
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsgEntity) {
        // The base handler runs first for every change mode, including ones this switch then
        // rejects as unexpected.
        super.handleBusinessChangeData(businessChangeMsgEntity);
        LogUtil.info("SceneService", "handleBusinessChangeData in SceneService: %s, changeMode: %s",
                this, businessChangeMsgEntity.getChangeMode());
        String changeMode = businessChangeMsgEntity.getChangeMode();
        // The change mode must be non-null, since switching on a null String throws
        // NullPointerException.
        switch (changeMode) {
            case "cardApkUpdate":
                handleCardApkUpdate(businessChangeMsgEntity);
                break;
            case "uiModeNightChanged":
                handleNightChange(businessChangeMsgEntity);
                break;
            // Accepted with no action so that it does not reach the error log in the default
            // branch.
            case "localeChange":
                break;
            default:
                LogUtil.error("SceneService", "unexpected changeMode: " + changeMode);
                break;
        }
    }

    /**
     * The data's "content" member is itself a JSON string that is parsed a second time, e.g.
     * {"content":"{\"businessIds\":[\"a\",\"b\"]}"}. Each listed id that has a cached entry is
     * sent again. Ids with no cached entry are skipped silently. Any missing or empty step in the
     * chain ends the update without action.
     */
    private void handleCardApkUpdate(BusinessChangeMsgEntity businessChangeMsgEntity) {
        LogUtil.info(TAG, "businessChangeMsgEntity： " + businessChangeMsgEntity);
        Optional.ofNullable(businessChangeMsgEntity.getData())
                .map(jsonObject -> jsonObject.get("content"))
                .filter(JsonElement::isJsonPrimitive)
                .map(JsonElement::getAsString)
                .map(JsonUtil::parseJson)
                .map(jsonObj -> jsonObj.getAsJsonArray("businessIds"))
                .filter(jsonArray -> jsonArray.size() > 0)
                .ifPresent(
                        businessIds -> {
                            LogUtil.info("SceneService", "businessIds: " + businessIds.toString());
                            businessIds.forEach(
                                    businessIdObj -> {
                                        String businessId = businessIdObj.getAsString();
                                        brainDataCacheManager
                                                .get(businessId)
                                                .ifPresent(
                                                        brainData -> {
                                                            LogUtil.info("SceneService", "brainData : " + brainData.getBusinessId());
                                                            sendAppWidgetMsg(brainData);
                                                        });
                                    });
                        });
    }

    /**
     * Unlike the card update, this reads businessIds directly from the data object. For example,
     * the first call with dark mode on stores true and resends the cards. A second call that is
     * still on returns early. A later call with dark mode off resends them again.
     */
    public final void handleNightChange(BusinessChangeMsgEntity businessChangeMsgEntity) {
        boolean backGroundDarkMode = SceneUtil.isBackGroundDarkMode();
        LogUtil.info("SceneService", "resource uiMode: %s, contentResolver=current statue: %s, isLastDarkStatue: %s",
                SceneUtil.isDarkMode(ContextUtils.getContext()), backGroundDarkMode, isLastDarkStatue);
        LogUtil.info("SceneService", "");
        // 设备需要保存最近一次回调的状态 过滤重复回调
        if (null != isLastDarkStatue && isLastDarkStatue == backGroundDarkMode) {
            LogUtil.info("SceneService", "handleBusinessChangeData in Repeat CallBack SceneService: %s", this);
            return;
        }
        // Recorded before the ids are checked, so a callback with no business ids still counts as
        // the last seen state for the duplicate filter.
        isLastDarkStatue = backGroundDarkMode;
        LogUtil.info(TAG, "handleNightChange businessChangeMsgEntity： " + businessChangeMsgEntity);
        Optional.ofNullable(businessChangeMsgEntity.getData())
                .map(jsonObj -> jsonObj.getAsJsonArray("businessIds"))
                .filter(jsonArray -> !jsonArray.isEmpty())
                .ifPresent(
                        businessIds -> {
                            LogUtil.info("SceneService", "businessIds: " + JsonUtil.beanToJson(businessIds));
                            businessIds.forEach(
                                    businessIdObj -> {
                                        String businessId = businessIdObj.getAsString();
                                        brainDataCacheManager
                                                .get(businessId)
                                                .ifPresent(
                                                        brainData -> {
                                                            LogUtil.info("SceneService", "handleNightChange brainData : " + brainData.getBusinessId());
                                                            sendAppWidgetMsg(brainData);
                                                        });
                                    });
                        });
    }

    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null) {
            return;
        }

        String brainDataAction = brainData.getAction();
        if (brainDataAction == null) {
            LogUtil.info(TAG, "brainData.getAction is null, so return");
            return;
        }
        LogUtil.info(TAG,
                "handleBrainData businessId: " + brainData.getBusinessId() + ", action:"
                        + brainDataAction);
        reportAppNotification(brainData);
        switch (brainDataAction) {
            case "display":
                // An empty category counts as already initialized, so only a non-empty
                // aliasBusiness that has no preference flag yet triggers the provider call.
                String sceneCategory = getSceneCategory(brainData);
                if (!hasInitSceneCategorySwitch(sceneCategory)) {
                    initSceneCategorySwitch(brainData.getBusiness(), sceneCategory);
                }
                // Cached before dispatch so that later package-update and night-mode changes, and
                // the disappear check in sendCardData, can find this card by business id.
                brainDataCacheManager.add(brainData);
                doAction(brainData);
                break;
            case BRAIN_MSG_UPDATE_DYNAMIC:
                // Skips the cache and the display modes; since the action is not a disappear,
                // sendCardData always forwards it.
                sendCardData(brainData);
                break;
            case BRAIN_MSG_DISPLAY_CATEGORIES:
                // 存储场景面板开关，不渲染面板
                saveSettingDisplayCategories(brainData);
                break;
            case "disappear":
            case "force_disappear":
                // An empty business id means every displayed scene row in the database is hidden
                // with this same action. Otherwise only this entity goes through its own display
                // modes.
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    disappearAllCards(brainDataAction);
                } else {
                    doAction(brainData);
                }
                break;
            case "kill_auto_navi_process":
                ThirdServiceUtil.killAppProcessByPackageNameAndSceneNo(brainData);
                break;
            case "start_service":
                ThirdServiceUtil.startService(brainData);
                break;
            case "stop_service":
                ThirdServiceUtil.stopService(brainData);
                break;
            case "disappearTargetByNo":
                deletePoiCards(brainData);
                break;
            default:
                LogUtil.info(TAG, "unexpected brainDataAction " + brainDataAction);
        }
    }

    /**
     * Reads poiIds from extras1, e.g. {"poiIds":"deleteAll"}. If extras1 is empty or does not
     * parse, nothing happens. A missing poiIds member is passed on as an empty string.
     */
    public final void deletePoiCards(BrainDataEntity brainData) {
        LogUtil.info(TAG, "deletePoiCards");
        String extraJsonStr = brainData.getExtras1();
        if (TextUtils.isEmpty(extraJsonStr)) {
            return;
        }
        JsonObject jsonObject = JsonUtil.parseJson(extraJsonStr);
        if (jsonObject == null) {
            return;
        }
        String extraPoiIds = "";
        if (jsonObject.get("poiIds") != null) {
            extraPoiIds = jsonObject.get("poiIds").getAsString();
        }
        deletePoiByPoiIds(brainData, extraPoiIds);
    }

    /**
     * Walks the displayed super_poi rows and works in one of two modes. With "deleteAll", it hides
     * each row whose business id contains the request's business id. With any other value, it
     * hides each row whose sceneCardInfo.sceneNo is contained in the request id but whose poiIds
     * differ from extraPoiIds, so only the matching card is kept.
     */
    public final void deletePoiByPoiIds(BrainDataEntity brainData, String extraPoiIds) {
        LogUtil.info(TAG, "deletePoiByPoiIds extraPoiIds:" + extraPoiIds);
        List<BrainDataEntity> brainDataEntityList = queryDataByScene();
        if (brainDataEntityList.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
            return;
        }
        for (BrainDataEntity entity : brainDataEntityList) {
            // The same value on every pass. If it is empty, every row is skipped and nothing is
            // sent.
            String bigBusinessId = brainData.getBusinessId();
            if (TextUtils.isEmpty(bigBusinessId)) {
                continue;
            }
            if ("deleteAll".equals(extraPoiIds) && entity.getBusinessId().contains(bigBusinessId)) {
                LogUtil.info(TAG, "disappearAllCards id = " + entity.getBusinessId());
                // The action is changed on the queried row object before sending so the receiver
                // sees a disappear; the row is not written back to the database here.
                entity.setAction("disappear");
                sendAppWidgetMsg(entity);
            } else {
                String extraJson = entity.getExtras1();
                if (TextUtils.isEmpty(extraJson)) {
                    continue;
                }
                Optional<JsonObject> optionalJsonObject = JsonUtil.getJsonObject(extraJson);
                if (!optionalJsonObject.isPresent()) {
                    continue;
                }
                JsonObject cardJson = optionalJsonObject.get().getAsJsonObject(
                        "sceneCardInfo");
                if (null == cardJson) {
                    continue;
                }
                // Missing members default to empty strings. An empty sceneNo is contained in any
                // request id, so a row without sceneNo passes the scene check.
                String poiIds = "";
                String sceneNo = "";
                if (cardJson.get("poiIds") != null) {
                    poiIds = cardJson.get("poiIds").getAsString();
                }
                if (cardJson.get("sceneNo") != null) {
                    sceneNo = cardJson.get("sceneNo").getAsString();
                }
                // Example: request id "scene_12" with extraPoiIds "p1". A row with sceneNo "12"
                // and poiIds "p2" is hidden, while a row with poiIds "p1" is kept.
                if (!extraPoiIds.equals(poiIds) && bigBusinessId.contains(sceneNo)) {
                    entity.setAction("disappear");
                    sendAppWidgetMsg(entity);
                    LogUtil.info(TAG, "sceneNo:" + sceneNo + ", poiIds:" + poiIds);
                }
            }
        }
    }

    /**
     * Placeholders bind in order as business="scene", type="super_poi", action="display".
     */
    public final List<BrainDataEntity> queryDataByScene() {
        return BrainDataDBManager.getInstance().queryBrainData(
                "business=? AND type=? AND action=?",
                new Object[]{"scene", "super_poi", "display"});
    }

    /**
     * The display-mode string is parsed by SceneDataHelper into several modes, handled in order,
     * so one entity can, for example, both notify and show a card. If parsing yields an empty
     * Optional, nothing is done, and unknown modes are only logged. Single-card disappears also
     * come through here, so each handler receives the disappear action.
     */
    private void doAction(@NonNull BrainDataEntity brainData) {
        LogUtil.info(TAG, "doAction: businessId = [" + brainData.getBusinessId() + "]");
        SceneDataHelper.getDisplayMode(brainData.getDisplayMode()).ifPresent(modes -> {
            for (String mode : modes) {
                switch (mode) {
                    case NOTIFICATION:
                        sendNotificationMsg(brainData);
                        break;
                    case "cardstack":
                        LogUtil.info(TAG, "doAction: display businessId = [" + brainData.getBusinessId() + "]");
                        sendCardData(brainData);
                        break;
                    case "dynamic":
                        DynamicUtils.execute(brainData, brainDataCacheManager);
                        LogUtil.info(TAG,
                                "doAction: dynamic businessId = [" + brainData.getBusinessId() + "]");
                        break;
                    case "dialog":
                        LogUtil.info("DialogManager",
                                String.format("doAction: mode=%s,action=%s businessId=%s ", mode,
                                        brainData.getAction(), brainData.getBusinessId()));
                        DialogManager.handleNotifyDialog(brainData);
                        break;
                    case "THIRD_PARTY":
                        DialogManager.handleThirdParty(brainData);
                        break;
                    case "inAppWindow":
                        LogUtil.info(TAG, "do action in app window, mode: %s, brainData: %s", mode,
                                brainData);
                        SceneWindowManagerProxy.getInstance().handleWindowBrainData(brainData);
                        break;
                    default:
                        LogUtil.info(TAG, "doAction: others mode " + mode);
                }
            }
        });
    }

    /**
     * 发送卡片数据；消失消息仅在缓存中存在该卡片时才发送
     *
     * @param brainData 面板数据
     */
    public final void sendCardData(@NonNull BrainDataEntity brainData) {
        if (TextUtils.equals(brainData.getAction(), "disappear") || TextUtils
                .equals(brainData.getAction(), "force_disappear")) {
            //取出脑库里面的消息数据
            BrainDataEntity brainDataEntity = BrainDataCacheManager.getInstance()
                    .get(brainData.getBusinessId())
                    .orElse(null);
            //数据库里面有数据才需要广播到桌面
            if (brainDataEntity != null) {
                sendAppWidgetMsg(brainData);
            } else {
                LogUtil.info(TAG,
                        "businessId: " + brainData.getBusinessId() + " is not exist in BrainDatabase, not need sendAppWidgetMsg");
            }
        } else {
            sendAppWidgetMsg(brainData);
        }
    }

    /**
     * Returns the aliasBusiness member of extras1. For example, {"aliasBusiness":"travel"} gives
     * "travel". Empty extras1, unparseable JSON or a missing member all give "".
     */
    public final String getSceneCategory(BrainDataEntity brainDataEntity) {
        String extras1 = brainDataEntity.getExtras1();
        if (TextUtils.isEmpty(extras1)) {
            return "";
        }

        JsonObject jsonObject = JsonUtil.parseJson(extras1);
        if (jsonObject == null) {
            return "";
        }

        return jsonObject.get("aliasBusiness") != null ? jsonObject.get("aliasBusiness").getAsString()
                : "";
    }

    /**
     * Reads the flag stored under init_switch_<category> in "common_service_sp" for
     * "service_process". The false default makes the first display of a new category run the
     * initialization. An empty category returns true, so it skips initialization.
     */
    public final boolean hasInitSceneCategorySwitch(String sceneCategory) {
        if (TextUtils.isEmpty(sceneCategory)) {
            return true;
        }
        return SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                "common_service_sp", getAliaBusinessSwitchKey(sceneCategory),
                "service_process", false);
    }

    /**
     * Unlike queryDataByScene, this matches displayed scene rows of every type. Each row's action
     * is overwritten with the given action, disappear or force_disappear, and sent without the
     * cache check that sendCardData applies.
     */
    public final void disappearAllCards(String action) {
        LogUtil.info(TAG, "disappearAllCards in");

        List<BrainDataEntity> brainDataEntityList = BrainDataDBManager.getInstance()
                .queryBrainData("business=? AND action=?",
                        new Object[]{"scene", "display"});
        if (brainDataEntityList.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
            return;
        }
        for (BrainDataEntity entity : brainDataEntityList) {
            LogUtil.info(TAG, "disappearAllCards id = %s, action = %s", entity.getBusinessId(),
                    action);
            entity.setAction(action);
            // notify that cards need to disappear.
            sendAppWidgetMsg(entity);
        }
    }

    /**
     * Report.
     *
     * @param brainData the brain data
     */
    public static void reportAppNotification(BrainDataEntity brainData) {

        // The report fires only when the whole display-mode string equals "notification" and
        // notifications are off. A multi-mode value is not reported. Processing of the entity
        // continues either way. brainData must be non-null.
        String displayMode = brainData.getDisplayMode();
        if (!NotificationUtil.isNotificationEnable() && TextUtils.equals(displayMode,
                NOTIFICATION)) {
            SceneReportUtil.reportFilterNotification(brainData, "883401010010", "pushSwitchOff");
            LogUtil.debug(TAG, "notification app is inClose");
        }
    }

    /**
     * Asks the switch-state provider to run setSwitchStatus for the business, with
     * defaultStatus=true and the alias category. The preference flag is written only when a result
     * comes back and its "state" is true; a missing key also counts as true. An empty result or
     * false state leaves the flag unset, so the next display of that category tries again.
     */
    public final void initSceneCategorySwitch(String business, String sceneCategory) {
        // 总开关不判断
        if (TextUtils.isEmpty(sceneCategory)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("defaultStatus", true);
        bundle.putString("aliasBusiness", sceneCategory);
        new ProviderClient(ContextUtils.getContext())
                .setUri(
                        "content://com.hihonor.assistant.switchstate").setArgs(business)
                .setExtras(bundle).call("setSwitchStatus")
                .ifPresent(ret -> {
                    boolean defaultStatus = ret.getBoolean("state", true);
                    LogUtil.info(TAG, "initSceneCategorySwitch " + defaultStatus);
                    if (defaultStatus) {
                        // 已经初始化过开关，下次不执行，防止将被关闭的开关误打开
                        SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                                "common_service_sp",
                                getAliaBusinessSwitchKey(sceneCategory),
                                true,
                                "service_process");
                    }
                });
    }

    /**
     * For example, "travel" gives "init_switch_travel". Both the read in
     * hasInitSceneCategorySwitch and the write in initSceneCategorySwitch use this key, so they
     * must stay in step.
     */
    public final String getAliaBusinessSwitchKey(String sceneCategory) {
        return "init_switch_" + sceneCategory;
    }
}

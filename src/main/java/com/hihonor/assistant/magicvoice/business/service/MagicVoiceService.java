/*
 * Handles brain data and change messages for the magicVoice business. Display and disappear
 * entities are stored in the shared brainDataCacheManager and then sent to the card stack, the
 * notification path, or both, depending on their display mode. Before a display, the entity's
 * scene category (the aliasBusiness field of its data) is checked against a flag in shared
 * preferences. If the flag is unset, a content provider is asked to turn that category's switch
 * on, and the flag is stored on success. Night-mode and locale changes send cached display
 * entities to the app widget again. Card APK updates pass their content string on to the brain.
 */
package com.hihonor.assistant.magicvoice.business.service;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.magicvoice.utils.MagicVoiceUtil;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ProviderClient;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.Optional;

@BusinessAnnotation(business = "magicVoice")
public class MagicVoiceService extends AbstractBusinessService {
    public static final String TAG = "MagicVoiceService";

    /**
     *
     * magicVoice manager constructor.
     *
     * @param brainDataCacheManager brain data cache memory.
     */
    public MagicVoiceService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    /**
     * distribute strategy
     * @param brainData brainData
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.error(TAG, "handleBrainData: brainData is empty");
            return;
        }
        // A missing action stops here because switching on a null String would throw
        // NullPointerException.
        String action = brainData.getAction();
        if (action == null) {
            LogUtil.error(TAG, "handleBrainData: action is null");
            return;
        }
        LogUtil.info(TAG, "handleBrainData: " + brainData.getType() + ",action = " + action);
        // Only display and disappear do any work, and both need a non-empty business id; any other
        // action is only logged.
        switch (action) {
            case "display":
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    LogUtil.warn(TAG, "display business is empty");
                    return;
                }
                // Example: data {"aliasBusiness":"meeting"} gives category meeting, which is
                // checked under key init_magic_voice_switch_meeting. An empty category counts as
                // already initialised, so no provider call is made.
                String sceneCategory = getSceneCategory(brainData);
                boolean hasInitSwitch = hasInitSceneCategorySwitch(sceneCategory);
                if (!hasInitSwitch) {
                    initSceneCategorySwitch(brainData.getBusiness(), sceneCategory);
                }
                // The switch init finishes before the entity is cached and sent, because the
                // provider call is synchronous.
                doAction(brainData);
                break;
            case "disappear":
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    LogUtil.warn(TAG, "disappear business is empty");
                    return;
                }
                disappearCard(brainData);
                break;
            default:
                LogUtil.info(TAG, "unexpected action " + action);
        }
    }

    /**
     * Returns true for an empty category so that callers skip initialisation. Otherwise it reads
     * the flag that initSceneCategorySwitch writes, which defaults to false when it was never
     * stored.
     */
    public final boolean hasInitSceneCategorySwitch(String sceneCategory) {
        if (TextUtils.isEmpty(sceneCategory)) {
            LogUtil.info(TAG, "hasInitSceneCategorySwitch category empty");
            return true;
        }

        return SharePreferenceUtil.getBoolean(ContextUtils.getContext(), "common_service_sp", getAliaBusinessSwitchKey(sceneCategory),
                "service_process", false);
    }

    /**
     * Returns the aliasBusiness string, or an empty string when the data or the field is absent. A
     * JSON object value makes Gson's getAsString throw.
     */
    public final String getSceneCategory(BrainDataEntity brainData) {
        String sceneCategory = "";
        JsonObject data = brainData.getData();
        if (data == null) {
            return sceneCategory;
        }
        JsonElement sceneCategoryElement = data.get("aliasBusiness");
        if (sceneCategoryElement != null) {
            sceneCategory = sceneCategoryElement.getAsString();
        }
        return sceneCategory;
    }

    /**
     * Calls setSwitchStatus with the business as argument and asks for a default status of on for
     * the category. The flag is stored only when a bundle comes back whose state is true, and a
     * missing state also counts as true. An empty Optional or a false state leaves the flag unset,
     * so the next display of that category tries again.
     */
    public final void initSceneCategorySwitch(String business, String sceneCategory) {
        if (TextUtils.isEmpty(sceneCategory)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putBoolean("defaultStatus", true);
        extras.putString("aliasBusiness", sceneCategory);

        Optional<Bundle> bundleOptional = new ProviderClient(ContextUtils.getContext())
                .setUri("content://com.hihonor.assistant.switchstate").setArgs(business).setExtras(extras).call("setSwitchStatus");
        bundleOptional.ifPresent(bundle -> {
            boolean state = bundle.getBoolean("state", true);
            LogUtil.info(TAG, "initSceneCategorySwitch " + state);
            if (state) {
                SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "common_service_sp",
                        getAliaBusinessSwitchKey(sceneCategory), true, "service_process");
            }
        });
    }

    /**
     * Category meeting gives init_magic_voice_switch_meeting. hasInitSceneCategorySwitch reads
     * this key and initSceneCategorySwitch writes it.
     */
    public final String getAliaBusinessSwitchKey(String sceneCategory) {
        String prefix = "init_magic_voice_switch_";
        return prefix + sceneCategory;
    }

    /**
     * The entity is cached before sending so that the change handlers can later find it through
     * brainDataCacheManager.get by business id.
     */
    private void doAction(BrainDataEntity brainData) {
        brainDataCacheManager.add(brainData);
        sendMsg(brainData);
    }

    /**
     * Does the same as doAction. The cached entity keeps action disappear, which updateAppWidget
     * later refuses to send again.
     */
    private void disappearCard(@NonNull BrainDataEntity brainData) {
        brainDataCacheManager.add(brainData);
        sendMsg(brainData);
    }

    /**
     * MagicVoiceUtil.getDisplayMode parses the raw mode into names. cardstack goes to the app
     * widget, notification goes to the notification path, and other names are ignored. An empty
     * Optional sends nothing, and a name that appears twice is sent twice.
     */
    public final void sendMsg(BrainDataEntity brainData) {
        LogUtil.info(TAG, "displayMode:" + brainData.getDisplayMode());
        MagicVoiceUtil.getDisplayMode(brainData.getDisplayMode())
                .ifPresent(displayModes -> {
                    for (String displayMode : displayModes) {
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
     * The base class handles the message first, then changeMode picks the handler. A null
     * changeMode throws NullPointerException in the switch.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity changeMsgEntity) {
        super.handleBusinessChangeData(changeMsgEntity);
        String changeMode = changeMsgEntity.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        switch (changeMode) {
            case "uiModeNightChanged":
                handleUIModeChange(changeMsgEntity);
                break;
            case "localeChange":
                handleLanuageChange(changeMsgEntity);
                break;
            case "cardApkUpdate":
                handleCardApkUpdate(changeMsgEntity);
                break;
            default:
                LogUtil.error(TAG, "unexpected changeMode: " + changeMode);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void handleUIModeChange(BusinessChangeMsgEntity changeMsgEntity) {
        LogUtil.info(
                TAG, "handleUIModeChange in = [" + changeMsgEntity.getBusinessId() + "]");
        // Refreshes only the entity named by the message's business id; nothing happens if it is
        // not cached.
        brainDataCacheManager.get(changeMsgEntity.getBusinessId()).ifPresent(target -> updateAppWidget(target));
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void handleLanuageChange(@NonNull BusinessChangeMsgEntity changeMsgEntity) {
        // getData must be non-null here. A missing businessIds key returns null and is treated
        // like an empty array. Each id is looked up in the cache and refreshed through
        // updateAppWidget, and ids that are not cached are skipped.
        JsonArray businessIdsJsonArray = changeMsgEntity.getData().getAsJsonArray("businessIds");
        if (businessIdsJsonArray == null || businessIdsJsonArray.size() == 0) {
            LogUtil.warn(TAG, "businessIds is empty");
            return;
        }
        LogUtil.info(TAG, "businessIds : " + businessIdsJsonArray);
        businessIdsJsonArray.forEach(
                businessIdElement -> brainDataCacheManager.get(businessIdElement.getAsString()).ifPresent(
                target -> updateAppWidget(target)));
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void updateAppWidget(BrainDataEntity target) {
        // Only entities whose last action was display are sent again, so an entity stored by
        // disappearCard is skipped.
        String action = target.getAction();
        if (!TextUtils.equals("display", action)) {
            LogUtil.error(TAG, "action not display or update");
            return;
        }
        String displayMode = target.getDisplayMode();
        // This is a substring test on the raw string, unlike the parsed names in sendMsg:
        // "cardstack,notification" passes, but only the widget is refreshed.
        if (TextUtils.isEmpty(displayMode) || !displayMode.contains("cardstack")) {
            LogUtil.error(TAG, "displayMode not match, %s", displayMode);
            return;
        }
        sendAppWidgetMsg(target);
    }

    /**
     * Needs both the data object and its content field, and stops with a warning if either is
     * missing. The content string is passed with the business and the name MagicVoiceAsm.
     */
    private void handleCardApkUpdate(BusinessChangeMsgEntity changeMsgEntity) {
        JsonElement contentJsonElement;
        JsonObject dataApkUpdate = changeMsgEntity.getData();
        if (dataApkUpdate == null) {
            LogUtil.warn(TAG, "dataApkUpdate is null");
            return;
        }
        contentJsonElement = dataApkUpdate.get("content");
        if (contentJsonElement == null) {
            LogUtil.warn(TAG, "content is null");
            return;
        }
        String content = contentJsonElement.getAsString();
        sendCardApkUpdateMsgToBrain(changeMsgEntity.getBusiness(), "MagicVoiceAsm", content);
    }

}

/*
 * Routes weather-card brain data and locale or night-mode changes to widget updates. Incoming
 * entities of three supported types are cached and then sent to the widget according to their
 * "display" or "disappear" action. When the locale or UI night mode changes, the business ids
 * listed in the change data are looked up in that same cache. Entities whose stored action is
 * "display" are then sent again so the card is redrawn.
 */
package com.hihonor.assistant.weathercard.business.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.utils.LogUtil;

@BusinessAnnotation(business = "weatherCard")
public class WeatherService extends AbstractBusinessService {
    public static final String TAG = "WeatherService";

    public WeatherService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    /**
     * 只处理以下类型：
     * partnerCard
     * clothingAdvice
     * ultraviolet
     * 其他类型忽略
     *
     * @param brainData 服务卡片数据
     */
    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.error(TAG, "weather brainData is null");
            return;
        }
        String module = brainData.getType();
        LogUtil.info(TAG, "handleBrainData type is " + module);
        // The type must be non-null, since a switch on a null String throws; any other type is
        // dropped without logging.
        switch (module) {
            case "partnerCard":
            case "clothingAdvice":
            case "ultraviolet":
                doAction(brainData.getAction(), brainData);
                break;
            default:
                break;
        }
    }

    /**
     * Both known actions store the entity in the cache before sending it, so handleCardChange can
     * later find it by business id; any other action is only logged, and the entity is neither
     * cached nor sent.
     */
    public final void doAction(@NonNull String action, BrainDataEntity brainData) {
        switch (action) {
            case "display":
                brainDataCacheManager.add(brainData);
                displayMsg(brainData);
                break;
            case "disappear":
                brainDataCacheManager.add(brainData);
                disAppearMsg(brainData);
                break;
            default:
                LogUtil.debug(TAG, "unexpected action " + action);
        }
    }

    public final void disAppearMsg(BrainDataEntity brainData) {
        LogUtil.info(TAG, "disAppearMsg");
        sendAppWidgetMsg(brainData);
    }

    public final void displayMsg(BrainDataEntity brainData) {
        LogUtil.info(TAG, "displayMsg");
        sendAppWidgetMsg(brainData);
    }

    /**
     * 响应本地化变化或日夜间模式变化事件
     *
     * @param businessChangeMsg 变化事件原始信息
     */
    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsg) {
        // The parent handler runs first, and the change mode must then be non-null for the switch
        // below.
        super.handleBusinessChangeData(businessChangeMsg);
        String changeMode = businessChangeMsg.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        switch (changeMode) {
            case "localeChange":
            case "uiModeNightChanged":
                handleCardChange(businessChangeMsg);
                break;
            default:
                LogUtil.error(TAG, "unexpected changeMode: " + changeMode);
        }
    }

    public final void handleCardChange(@NonNull BusinessChangeMsgEntity businessChangeMsg) {
        JsonObject data = businessChangeMsg.getData();
        if (data == null) {
            LogUtil.warn(TAG, "handleBusinessChange: data is null");
            return;
        }
        // A missing "businessIds" key yields null, which the check below skips.
        JsonArray businessIds = data.getAsJsonArray("businessIds");
        LogUtil.info(TAG,
                    "handleBusinessChange businessId:%s，businessIds:%s",
                    businessChangeMsg.getBusinessId(),
                    businessIds);
        if (businessIds != null && businessIds.size() > 0) {
            // Ids absent from the cache are skipped; for example, ids ["a","b"] where only "a" is
            // cached with action "display" re-send just "a".
            businessIds.forEach(businessId -> brainDataCacheManager.get(
                     businessId.getAsString())
                    .ifPresent(this::updateDisplayInfo));
        }
    }

    private void updateDisplayInfo(@NonNull BrainDataEntity brainData) {
        if (brainData == null) {
            return;
        }
        String action = brainData.getAction();
        // A null action compares unequal, so only entities last seen with "display" are re-sent
        // and cached "disappear" entities stay hidden.
        if (!TextUtils.equals("display", action)) {
            return;
        }
        displayMsg(brainData);
    }
}

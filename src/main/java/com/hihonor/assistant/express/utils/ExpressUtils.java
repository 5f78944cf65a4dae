/*
 * Helpers for express cards. They end a dynamic display tied to an entity, use a global setting
 * and cached card data to decide whether an add-card notification may show, read the screen state,
 * group express items by locker address, and check whether any item is still outside a cabinet.
 * The shared state is the BrainDataCacheManager cache: stopDisplayDynamic writes the changed
 * entity back to it, and isNotFrequencyControl reads from it by business id.
 */
package com.hihonor.assistant.express.utils;

import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 快递通用工具类
 */
public class ExpressUtils {

    public static final String TAG = "ExpressUtils";

    /**
     * Needs an entity whose data holds "dynamicInstanceId". It clears the showing-add-card flag,
     * stops the display, removes the id, and writes the entity back to the cache, so a second call
     * returns early.
     */
    public static void stopDisplayDynamic(BrainDataEntity brainDataEntity) {
        if (brainDataEntity == null || brainDataEntity.getData() == null
                || !brainDataEntity.getData().has("dynamicInstanceId")) {
            LogUtil.warn(TAG, "stopDisplayDynamic dynamicInstanceId is null");
            return;
        }
        ExpressMmkvManager.getInstance().saveIsShowingAddCard(false);
        String dynamicInstanceId = brainDataEntity.getData()
                .get("dynamicInstanceId").getAsString();
        LogUtil.info(TAG, "stopDisplayDynamic businessId：%s instanceId：%s",
                brainDataEntity.getBusinessId(), dynamicInstanceId);
        YoYoInteractionUtils.stopDisplay(dynamicInstanceId);
        brainDataEntity.getData().remove("dynamicInstanceId");
        BrainDataCacheManager.getInstance().add(brainDataEntity);
    }

    /**
     * 是否是卡包收纳状态
     *
     * @return true表示卡包收纳，false表示未收纳
     */
    public static boolean isCardSetExit() {
        // A missing setting reads as -1 and counts as stored, the same as 1; 0 or any other value
        // returns false.
        int cardSetStatus = Settings.Global.getInt(ContextUtils.getContext().getContentResolver(),
                "assistant_card_stack_exist_state",
                -1);
        LogUtil.info(TAG, "isCardSetExit cardSetStatus：%s", cardSetStatus);
        return ((cardSetStatus == -1)
                || (cardSetStatus == 1));
    }

    /**
     * 判断是否显示添加卡片通知
     *
     * @param businessId 业务ID
     * @return boolean true 表示可以显示通知，false 表示不可以显示通知
     */
    public static boolean needShowAddCardNotification(String businessId) {
        // The notification may show only when the card set is not stored and the card is not under
        // frequency control.
        return !isCardSetExit() && isNotFrequencyControl(businessId);
    }

    /**
     * 判断卡片是否不受频控限制
     *
     * @param businessId 业务ID
     * @return boolean 受频控或按钮、引导文案为空时返回false，其余返回true
     */
    public static boolean isNotFrequencyControl(String businessId) {
        // A missing cache entry, missing data, or card data that fails to parse all return true.
        // Only parsed data that is frequency-controlled, or has an empty button or guide text,
        // returns false; for example, a guide text of "" gives false.
        Optional<BrainDataEntity> brainDataEntityOptional = BrainDataCacheManager.getInstance()
                .get(businessId);
        BrainDataEntity brainDataEntity = null;
        if (brainDataEntityOptional.isPresent()) {
            brainDataEntity = brainDataEntityOptional.get();
        }

        if (brainDataEntity == null) {
            LogUtil.error(TAG, "isFrequencyControl brainDataEntity is null");
            return true;
        }

        JsonObject brainDataObject = brainDataEntity.getData();
        if (brainDataObject == null) {
            LogUtil.error(TAG, "isFrequencyControl brainDataObject is null");
            return true;
        }

        Optional<ExpressCardData> expressCardDataOptional = JsonUtil.jsonToBean(brainDataObject,
                ExpressCardData.class);
        if (expressCardDataOptional == null || !expressCardDataOptional.isPresent()) {
            LogUtil.error(TAG, "isFrequencyControl expressCardDataOptional is null");
            return true;
        }

        ExpressCardData expressCardData = expressCardDataOptional.get();
        if (expressCardData == null) {
            LogUtil.error(TAG, "isFrequencyControl expressCardData is null");
            return true;
        }

        if (expressCardData.isFrequencyControl()
                || TextUtils.isEmpty(expressCardData.getButtonCopy())
                || TextUtils.isEmpty(expressCardData.getGuideCopy())) {
            return false;
        }
        return true;
    }

    /**
     * 查询用户点亮灭屏状态接口
     *
     * @return 点亮灭屏状态 true为点亮 false为灭屏
     */
    public static boolean isScreenOn() {
        // Returns true when the power service can't be obtained, so callers then act as if the
        // screen were on.
        Object powerManager = ContextUtils.getContext().getSystemService(Context.POWER_SERVICE);
        if (!(powerManager instanceof PowerManager)) {
            LogUtil.error(TAG, "SystemService get error!");
            return true;
        }
        boolean screenState = ((PowerManager) powerManager).isScreenOn();
        LogUtil.error(TAG, "SystemService get " + screenState);
        return screenState;
    }

    /**
     * 根据address对expressCardData中的快递分组
     *
     * @param expressCardData 快递卡片数据
     * @return Map 返回分组好的结果集
     */
    public static Map<String, List<ExpressCardData.ExpressInfos>> getAddressExpressMap(
            ExpressCardData expressCardData) {
        // LinkedHashMap keeps addresses in first-seen order. Items at A, B, A give {A: [1st, 3rd],
        // B: [2nd]}, and a null address becomes a null key.
        Map<String, List<ExpressCardData.ExpressInfos>> addressExpressMap = new LinkedHashMap<>();
        if (expressCardData == null
                || expressCardData.getExpressInfos() == null
                || expressCardData.getExpressInfos().isEmpty()) {
            LogUtil.error(TAG, "ExpressCardData is empty");
            return addressExpressMap;
        }
        for (ExpressCardData.ExpressInfos expressInfo : expressCardData.getExpressInfos()) {
            String address = expressInfo.getExpressLockerAddr();
            // For an address already seen, this returns the stored list, which is changed in
            // place; putIfAbsent then stores only lists that are new.
            List<ExpressCardData.ExpressInfos> list = addressExpressMap.getOrDefault(address,
                    new ArrayList<>());
            if (list == null) {
                continue;
            }
            list.add(expressInfo);
            addressExpressMap.putIfAbsent(address, list);
        }
        return addressExpressMap;
    }

    /**
     * 取件码提醒区域是否显示快递信息：可为显示快递信息（未放到快递柜）、显示提示语（全部在柜中）
     *
     * @param expressInfoList 取件码信息集合
     * @return boolean true表示可为显示快递信息（未放到快递柜），false表示显示提示语（全部在柜中）
     */
    public static boolean hasUnPickupReminderExpress(
            List<ExpressCardData.ExpressInfos> expressInfoList) {
        // An empty or null list returns false. Otherwise it returns true at the first item that
        // does not show a cabinet link, and false only if every item shows one.
        if (expressInfoList == null || expressInfoList.isEmpty()) {
            LogUtil.warn(TAG, "expressInfoList is empty");
            return false;
        }

        for (ExpressCardData.ExpressInfos expressInfos : expressInfoList) {
            if (!expressInfos.isShowCabinetLink()) {
                return true;
            }

        }
        return false;
    }

}

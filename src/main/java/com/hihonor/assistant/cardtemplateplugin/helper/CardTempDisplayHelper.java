/*
 * Links the displayed-card cache to brain data. showCard records a business id.
 * getAllCardTempShowCard turns the recorded ids into their BrainDataEntity entries and prunes ids
 * whose action is no longer "display" or "update". reShowCard posts the remaining entries on the
 * event bus as an AppWidgetMsgEvent. The pruning happens while reading, so each call to
 * getAllCardTempShowCard may shrink the cache.
 */
package com.hihonor.assistant.cardtemplateplugin.helper;

import android.text.TextUtils;

import com.hihonor.assistant.cardtemplateplugin.util.ListUtils;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BrainDataCacheManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * 模板卡展示替换类
 */
public class CardTempDisplayHelper {
    public static final String TAG = "CardTemp_CardTempDisplayHelper";

    /**
     * 本地展示卡片
     *
     * @param businessId businessId
     */
    public static void showCard(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            return;
        }

        CardTempCardCacheManager.getInstance().cache(Collections.singletonList(businessId));
    }

    /**
     * 获取已经显示的所有模板卡
     * @return 返回数据
     */
    public static Optional<List<BrainDataEntity>> getAllCardTempShowCard() {
        Optional<Set<String>> allCardBusinessIds = CardTempCardCacheManager.getInstance()
                .getAllCardTempCards().filter(ListUtils::isNotEmpty);
        // An absent or empty stored set gives Optional.empty rather than an empty list.
        if (!allCardBusinessIds.isPresent()) {
            return Optional.empty();
        }

        Set<String> cards = allCardBusinessIds.get();
        List<BrainDataEntity> beans = new ArrayList<>();
        List<String> removeBusiness = new ArrayList<>();
        // Ids with no brain data are skipped but stay cached, so they are checked again next time.
        // Example: {a: display, b: other action, c: no data} returns [a] and removes only b.
        for (String businessId : cards) {
            Optional<BrainDataEntity> getBrainBean = BrainDataCacheManager.getInstance()
                    .get(businessId);
            if (!getBrainBean.isPresent()) {
                continue;
            }

            BrainDataEntity brainDataEntity = getBrainBean.get();
            String action = brainDataEntity.getAction();
            if (TextUtils.equals(action, "display") || TextUtils.equals(action, "update")) {
                beans.add(brainDataEntity);
            } else {
                removeBusiness.add(businessId);
            }
        }

        //移除
        CardTempCardCacheManager.getInstance().remove(removeBusiness);

        return Optional.of(beans);
    }

    /**
     * 重新展示卡片
     */
    public static void reShowCard() {
        Optional<List<BrainDataEntity>> shouShowBrainData = getAllCardTempShowCard();
        List<BrainDataEntity> beans = shouShowBrainData.orElse(Collections.emptyList());
        // An event is posted only when at least one entry remains.
        if (ListUtils.isNotEmpty(beans)) {
            EventBusInstance.getInstance().post(new AppWidgetMsgEvent(beans));
        }
    }
}

/*
 * Keeps the set of displayed template-card business ids under KEY_DISPLAY_CARD in a store that
 * AbstractDataManager opens with MMKV_ID. Callers reach it through a lazily created singleton.
 * cache merges new ids into the stored set, remove drops given ids, and getAllCardTempCards reads
 * the set as an Optional. Both cache and remove read the whole set, change it and write the whole
 * set back.
 */
package com.hihonor.assistant.cardtemplateplugin.helper;

import android.text.TextUtils;

import com.hihonor.assistant.cardtemplateplugin.util.ListUtils;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * 卡片展示缓存类
 */
public class CardTempCardCacheManager extends AbstractDataManager {
    public static final String TAG =  "CardTemp_CardTempCardCacheManager";
    public static final String MMKV_ID = "ASSISTANT_CARD_TEMP_CACHE_MANAGER";
    public static final String KEY_DISPLAY_CARD = "KEY_DISPLAY_CARD";

    /**
     * volatile together with the double-checked lock in getInstance, so other threads see a fully
     * built instance.
     */
    public static volatile CardTempCardCacheManager cardTempMmkvManager = null;

    public CardTempCardCacheManager() {
        super(MMKV_ID);
    }

    public static CardTempCardCacheManager getInstance() {
        if (cardTempMmkvManager == null) {
            synchronized (CardTempCardCacheManager.class) {
                if (cardTempMmkvManager == null) {
                    cardTempMmkvManager = new CardTempCardCacheManager();
                }
            }
        }
        return cardTempMmkvManager;
    }

    /**
     * 将卡片缓存到本地
     * @param businessIds businessId
     */
    public void cache(List<String> businessIds) {
        if (ListUtils.isEmpty(businessIds)) {
            return;
        }
        // The result is a union: stored {a} with input [b, "", a] encodes {a, b}, because empty
        // ids are skipped and duplicates collapse in the set.
        Set<String> cardSet = decodeStringSet(KEY_DISPLAY_CARD);
        if (cardSet == null) {
            cardSet = new HashSet<>();
        }
        for (String id : businessIds) {
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            cardSet.add(id);
        }

        // When every input id was empty and nothing was stored, nothing is written.
        if (ListUtils.isEmpty(cardSet)) {
            return;
        }

        //缓存
        encode(KEY_DISPLAY_CARD, cardSet);
        LogUtil.info(TAG, "cache businessId %s", JsonUtil.beanToJson(businessIds));
    }

    /**
     * 返回所有模板卡标识
     *
     * @return 缓存的模板卡标识
     */
    public Optional<Set<String>> getAllCardTempCards() {
        return Optional.ofNullable(decodeStringSet(KEY_DISPLAY_CARD));
    }

    /**
     * 移除缓存
     * @param businessIds Id
     */
    public void remove(List<String> businessIds) {
        if (ListUtils.isEmpty(businessIds)) {
            return;
        }

        Set<String> cardSet = decodeStringSet(KEY_DISPLAY_CARD);
        // Nothing stored means nothing to remove, so no write happens.
        if (ListUtils.isEmpty(cardSet)) {
            return;
        }

        // Stored ids found in the input are dropped and input ids not stored are ignored: stored
        // {a, b} with input [b, c] encodes {a}.
        cardSet.removeIf(businessIds::contains);
        encode(KEY_DISPLAY_CARD, cardSet);
        LogUtil.info(TAG, "cache businessId %s", JsonUtil.beanToJson(businessIds));
    }
}

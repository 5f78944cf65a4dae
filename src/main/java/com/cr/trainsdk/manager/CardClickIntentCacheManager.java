/*
 * Singleton cache mapping a card id to the click intents recorded for it, so a later lookup by the
 * same id can reuse them; getClickIntents returns an empty Optional when no list, or a null list,
 * is stored.
 */
package com.cr.trainsdk.manager;

import com.cr.trainsdk.model.InnerPendingIntent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 展示时记录点击字段，点击时直接被访
 *
 */
public class CardClickIntentCacheManager {
    public Map<String, List<InnerPendingIntent>> pendingIntentMap = new HashMap<>();

    private CardClickIntentCacheManager() {     }

    public static final class InstanceHolder {
        public static final CardClickIntentCacheManager HOLDER = new CardClickIntentCacheManager();
    }

    public static CardClickIntentCacheManager getInstance() {
        return CardClickIntentCacheManager.InstanceHolder.HOLDER;
    }

    public Optional<List<InnerPendingIntent>> getClickIntents(String cardId) {
        return Optional.ofNullable(pendingIntentMap.get(cardId));
    }

    /**
     * A repeated card id replaces the earlier list.
     */
    public void setClickIntents(String cardId, List<InnerPendingIntent> clickIntents) {
        pendingIntentMap.put(cardId, clickIntents);
    }
}

/*
 * Process-wide, in-memory cache of card-click pending intents, keyed by card id. The instance is
 * created by the holder class on first use of getInstance, and entries live only as long as the
 * process.
 */
package com.norsabex.flightsdk.manager;

import com.norsabex.flightsdk.model.InnerPendingIntent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 卡片点击意图的缓存
 */
public class CardClickIntentCacheManager {

    public Map<String, List<InnerPendingIntent>> pendingIntentMap;

    public static CardClickIntentCacheManager getInstance() {
        return InstanceHolder.holder;
    }


    /**
     * instance holder
     */
    public static final class InstanceHolder {
        public static final CardClickIntentCacheManager holder = new CardClickIntentCacheManager();
    }

    /**
     * constructor
     */
    private CardClickIntentCacheManager() {
        this.pendingIntentMap = new HashMap<>();
    }

    /**
     * Empty when the id was never set or was mapped to a null list.
     */
    public Optional<List<InnerPendingIntent>> getClickIntents(String cardId){
        return Optional.ofNullable(pendingIntentMap.get(cardId));
    }

    /**
     * Replaces any earlier list for the same id; it does not append.
     */
    public void setClickIntents(String cardId ,List<InnerPendingIntent> pendingIntents){
        pendingIntentMap.put(cardId,pendingIntents);
    }

}

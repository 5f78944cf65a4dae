/*
 * Singleton cache mapping a card id to its list of card images: setCardImages stores a list under
 * the id and getCardImages reads it back, returning an empty Optional when nothing, or a null
 * list, is stored for that id.
 */
package com.cr.trainsdk.manager;

import com.cr.trainsdk.model.CardImageEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 按卡片 id 缓存卡片图片
 */
public class CardImageEntityCacheManager {
    public Map<String, List<CardImageEntity>> cardImagesMap = new HashMap<>();

    private CardImageEntityCacheManager() {   }

    /**
     * The holder class is initialised, and the single instance created, on the first getInstance
     * call.
     */
    public static final class InstanceHolder {
        public static final CardImageEntityCacheManager HOLDER = new CardImageEntityCacheManager();
    }

    public static CardImageEntityCacheManager getInstance() {
        return CardImageEntityCacheManager.InstanceHolder.HOLDER;
    }

    public Optional<List<CardImageEntity>> getCardImages(String cardId) {
        return Optional.ofNullable(cardImagesMap.get(cardId));
    }

    public void setCardImages(String cardId, List<CardImageEntity> cardImages) {
        cardImagesMap.put(cardId, cardImages);
    }
}

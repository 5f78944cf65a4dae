package com.norsabex.flightsdk.manager;

import com.norsabex.flightsdk.model.CardImageEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * cache of card image entities by card id
 */
public class CardImageEntityCacheManager {

    /**
     * This is held only in memory for the life of the process, in a plain HashMap with no locking.
     */
    public Map<String, List<CardImageEntity>> cardImagesMap;

    public static CardImageEntityCacheManager getInstance() {
        return InstanceHolder.holder;
    }


    /**
     * instance holder
     */
    public static final class InstanceHolder {
        public static final CardImageEntityCacheManager holder = new CardImageEntityCacheManager();
    }

    /**
     * constructor
     */
    private CardImageEntityCacheManager() {
        this.cardImagesMap = new HashMap<>();
    }
    /**
     * get cached card entity
     * @param cardId cardId
     * @return optional cardImages
     */
    public Optional<List<CardImageEntity>> getCardImages(String cardId){
        return Optional.ofNullable(cardImagesMap.get(cardId));
    }

    /**
     * cache card image entity
     * @param cardId cardId
     * @param cardImages card images info
     */
    public void setCardImages(String cardId,List<CardImageEntity> cardImages){
        // Any list already cached for this id is replaced. The given list reference itself is
        // stored.
        cardImagesMap.put(cardId,cardImages);
    }


}

package com.hihonor.assistant.cardsortmgr.controller;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Caching object to retornet list <\br>
 **/
public class CardDbCache {
    public WeakReference<List<CardSortEntity>> mCardList;

    /**
     * setCacheCardList
     *
     * @param cardList cardList to cache
     */
    public void setCacheCardList(List<CardSortEntity> cardList) {
        // The list is held weakly, so it can be collected once no other reference remains; callers
        // must handle get() returning null.
        mCardList = new WeakReference<>(cardList);
    }

    /**
     * getCacheCardList
     *
     * @return WeakReference List<CardSortEntity> cardlist
     */
    public WeakReference<List<CardSortEntity>> getCacheCardList() {
        return mCardList;
    }
}

/*
 * Hands card limiting to ConfigManger.getCardByBusinessLimit, passing the calling package and a
 * limit three times the size it was given.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import com.hihonor.assistant.cardsortmgr.configurations.ConfigManger;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;

import java.util.List;

public class BusinessLimitFilter extends Filter<CardSortEntity> {

    public final ConfigManger mConfigManger;

    public final int mLimitSize;

    public final String mCallingPackage;

    public BusinessLimitFilter(ConfigManger configManger, String callingPackage, int limitSize) {
        this.mConfigManger = configManger;
        this.mCallingPackage = callingPackage;
        // The stored limit is tripled, so a limit size of 4 is passed on as 12.
        this.mLimitSize = limitSize * 3;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> list) {
        return mConfigManger.getCardByBusinessLimit(mCallingPackage, mLimitSize, list);
    }
}

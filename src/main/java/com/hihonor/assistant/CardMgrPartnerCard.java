/*
 * Partner card that, besides the base registration in REGISTERED_VERIFIES, appends its business
 * plus businessId key to the static PARTNER_CARD_KEY list and leaves card creation to subclasses.
 * The list keeps duplicates, so two cards with one key appear twice there but once in the map.
 */
package com.hihonor.assistant;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract class CardMgrPartnerCard extends AbstractPartnerCard {
    public static final List<String> PARTNER_CARD_KEY = new ArrayList<>();

    public CardMgrPartnerCard(String business, String businessId) {
        super(business, businessId);
        putPartnerCardKey();
    }

    /**
     * partner card 业务名称和 id 保存在这个全局 list 中
     */
    public void putPartnerCardKey() {
        PARTNER_CARD_KEY.add(getBusiness() + getBusinessId());
    }

    public static List<String> getPartnerCardKey() {
        return PARTNER_CARD_KEY;
    }

    /**
     * 由业务实现，创建 card 对象
     *
     * @return Optional
     */
    public abstract Optional<Parcelable> createCard();
}

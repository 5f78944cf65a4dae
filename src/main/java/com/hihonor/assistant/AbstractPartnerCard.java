/*
 * Base for partner card verifiers: constructing any subclass registers the instance in the static
 * REGISTERED_VERIFIES map under business followed by businessId, where getCardVerify finds it, and
 * a later card with the same key replaces the earlier one. isValid is left to subclasses, and
 * removeValid only drops a stored result from IS_VALID.
 */
package com.hihonor.assistant;

import android.util.ArrayMap;

import java.util.Map;

public abstract class AbstractPartnerCard {
    /**
     * 已经注册的校验信息
     */
    public static final Map<String, AbstractPartnerCard> REGISTERED_VERIFIES = new ArrayMap<>();

    /**
     * 已经校验的结果
     */
    public static final Map<String, Boolean> IS_VALID = new ArrayMap<>();

    public final String business;

    public final String businessId;

    public AbstractPartnerCard(String business, String businessId) {
        this.business = business;
        this.businessId = businessId;
        registerVerify(this);
    }

    public final void registerVerify(AbstractPartnerCard verify) {
        // Example: business taxi and id 01 give the key taxi01.
        REGISTERED_VERIFIES.put(verify.getBusiness() + verify.getBusinessId(), verify);
    }

    public static AbstractPartnerCard getCardVerify(String cardKey) {
        return REGISTERED_VERIFIES.get(cardKey);
    }

    public static void removeValid(String resolveKey) {
        IS_VALID.remove(resolveKey);
    }

    public String getBusiness() {
        return business;
    }

    public String getBusinessId() {
        return businessId;
    }

    /**
     * 校验是否有效
     *
     * @return 校验结果
     */
    public abstract boolean isValid();
}

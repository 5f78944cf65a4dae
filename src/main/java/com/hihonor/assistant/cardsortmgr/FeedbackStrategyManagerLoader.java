/*
 * Lazily creates a single shared feedback strategy manager by class name through RomUtil
 * reflection, and asks it whether a card hits a strategy. The holder class delays creation until
 * the first getInstance call. A null instance stays null and makes every check return false.
 */
package com.hihonor.assistant.cardsortmgr;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.RomUtil;

public class FeedbackStrategyManagerLoader {

    public static Object getInstance() {
        return InstanceHolder.HOLDER;
    }

    @Nullable
    public static Object createInstance() {
        return RomUtil.getClassInstance("com.hihonor.assistant.feedback.strategy.FeedbackStrategyManager");
    }

    public static final class InstanceHolder {
        public static final Object HOLDER = FeedbackStrategyManagerLoader.createInstance();
    }

    public static boolean invokeIsHitStrategy(String aliasBusiness, String business, String businessId) {
        Object fbManager = getInstance();
        if (fbManager == null) {
            return false;
        }
        Object result = RomUtil.invokeMethod(fbManager, "isHitStrategy", aliasBusiness, business, businessId);
        // Only a Boolean true counts as a hit; any other return value gives false.
        return result instanceof Boolean && (boolean) result;
    }
}

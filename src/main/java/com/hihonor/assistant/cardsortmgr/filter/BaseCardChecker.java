/*
 * Base for per-type card checkers: it holds the scene card info under test and a fail code, and
 * runs the uniqueness rule through checkRules. ComponentFilter calls checkRules and reports
 * mFailCode when the check fails.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import androidx.annotation.NonNull;

public abstract class BaseCardChecker {
    public static final String TAG = "BaseCardChecker";

    public static final int ILLEGAL_NEGATIVE_VALUE = -1;

    public static final long NOT_INSTALL = 0L;

    public final SceneCardInfo mServiceWidgetInfo;

    /**
     * Stays null unless a subclass sets it, so a failed check may report a null code.
     */
    public String mFailCode;

    public BaseCardChecker(@NonNull SceneCardInfo requestAppReco) {
        mServiceWidgetInfo = requestAppReco;
    }

    /**
     * Passes when no card info is held; otherwise the uniqueness rule decides, and the base
     * version of that rule accepts every card.
     */
    public boolean checkRules() {
        if (null == mServiceWidgetInfo) {
            return true;
        }
        return this.checkUniqueValidRule(mServiceWidgetInfo);
    }

    /**
     * 校验卡片唯一性规则
     *
     * @param card card
     * @return boolean
     */
    public boolean checkUniqueValidRule(SceneCardInfo card) {
        return true;
    }
}

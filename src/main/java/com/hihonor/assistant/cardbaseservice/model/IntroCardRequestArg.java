/*
 * Describes the intro card: its business, id, type and params come from BaseServiceConstants. Its
 * createCard override adds card-size extras that the base version does not add. A static helper
 * handles a tap on the card by launching an app package taken from the same constants.
 */
package com.hihonor.assistant.cardbaseservice.model;

import android.content.Context;
import android.content.Intent;

import com.hihonor.assistant.cardbaseservice.cons.BaseServiceConstants;
import com.hihonor.assistant.cardmgrsdk.model.CardDispReqJsBuilder;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 智能助手意图介绍卡片 请求参数
 */
public class IntroCardRequestArg extends BaseCardRequestArg {
    private static final String TAG = "IntroCardRequestArg";

    @Override
    protected String getBusiness() {
        return BaseServiceConstants.BUSINESS;
    }

    @Override
    protected String getBusinessId() {
        return BaseServiceConstants.BUSINESS_ID_INTRO;
    }

    @Override
    protected String getCardType() {
        return BaseServiceConstants.TYPE_INTRO;
    }

    @Override
    protected String getBusinessParams() {
        return BaseServiceConstants.BUSINESS_PARAMS;
    }

    @Override
    public CardDisplayRequestMultiArgs createCard() {
        // Repeats the base chain but inserts two putExtras calls, for size support and size
        // optimisation, before buildMulti. Any change to the base createCard therefore has to be
        // mirrored here.
        return new CardDispReqJsBuilder(getBusiness(), getBusinessId())
                .type(getCardType())
                .businessParams(getBusinessParams())
                .putExtras(BaseServiceConstants.CARD_SIZE_SUPPORT, BaseServiceConstants.CARD_SIZE_SUPPORT_VALUE)
                .putExtras(BaseServiceConstants.CARD_SIZE_OPTIMIZE, BaseServiceConstants.CARD_SIZE_OPTIMIZE_VALUE)
                .buildMulti();
    }

    /**
     * 点击介绍卡片：打开玩机技巧应用
     */
    public static void jumpPlayingSkills() {
        // This is the shared context from ContextUtils, not an Activity, which is why the intent
        // needs the new-task flag below.
        Context context = ContextUtils.getContext();
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(BaseServiceConstants.PACKAGE_PLAYING_SKILL_APP);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, and the tap then only logs a warning.
        if (intent == null) {
            LogUtil.warn(TAG, "jumpPlayingSkills app not found");
            return;
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only ActivityNotFoundException is caught; any other exception from startActivity reaches
        // the caller.
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            LogUtil.error(TAG, "jumpPlayingSkills failed");
        }
    }
}

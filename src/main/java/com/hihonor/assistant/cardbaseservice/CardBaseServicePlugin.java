/*
 * Base-service card plugin that answers two host queries by building card display requests through
 * factories, reacts to card clicks sent from JS, and supplies a feedback dialog creator.
 * queryBusiness picks a branch by business name, packs the cards into a Bundle under fixed keys
 * and returns it cast to the caller's type. onJsCardMsg acts only on business code "click" with
 * event "cardClick", passing the JSON message to onClick. onClick opens the intro card's skills
 * page when businessId is "2000". No state is kept between calls.
 */
package com.hihonor.assistant.cardbaseservice;

import static com.hihonor.assistant.cardbaseservice.cons.BaseServiceConstants.BUSINESS_ID_INTRO;
import static com.hihonor.assistant.cardbaseservice.cons.BaseServiceConstants.KEY_INTRO_CARD;
import static com.hihonor.assistant.cardbaseservice.cons.BaseServiceConstants.METHOD_GET_BASE_CARD;
import static com.hihonor.assistant.cardbaseservice.cons.PartnerServiceConstants.KEY_AGENT_CARD;
import static com.hihonor.assistant.cardbaseservice.cons.PartnerServiceConstants.KEY_HEALTH_CARD;
import static com.hihonor.assistant.cardbaseservice.cons.PartnerServiceConstants.METHOD_GET_PARTNER_CARD;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardbaseservice.feedback.FeedbackCreatorImpl;
import com.hihonor.assistant.cardbaseservice.manager.BaseCardFactory;
import com.hihonor.assistant.cardbaseservice.manager.PartnerCardFactory;
import com.hihonor.assistant.cardbaseservice.model.AgentCardRequestArg;
import com.hihonor.assistant.cardbaseservice.model.HealthCardRequestArg;
import com.hihonor.assistant.cardbaseservice.model.IntroCardRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.feedback.FeedbackCreatorInterface;

import java.util.Map;
import java.util.Optional;

/**
 * 基础服务卡片插件
 */
public class CardBaseServicePlugin implements YoYoPlugin {
    public static final String TAG = "CardBaseServicePlugin";

    public static final String CARD_CLICK_EVENT = "cardClick";
    public static final String CLICK = "click";

    @Override
    public Optional<Map<String, Object>> onJsCardMsg(String businessCode, String eventCode, String jsMessage) {
        // A null or empty code returns early; a switch on a null String would throw a
        // NullPointerException.
        if (TextUtils.isEmpty(businessCode)) {
            LogUtil.warn(TAG, "onJsCardMsg action is null");
            return Optional.empty();
        }
        LogUtil.debug(TAG, "onJsCardMsg action:%s event:%s params:%s", businessCode, eventCode, jsMessage);

        switch (businessCode) {
            case CLICK:
                // A click with any other event code is ignored. Every path returns empty, so JS
                // never gets data back.
                if (TextUtils.equals(eventCode, CARD_CLICK_EVENT)) {
                    onClick(jsMessage);
                }
                break;
            default:
                break;
        }
        return Optional.empty();
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> requestParams) {
        // A null or empty name returns empty before any Bundle is built.
        if (TextUtils.isEmpty(requestParams.getBusinessName())) {
            LogUtil.debug(TAG, "dispatch in. methodName isEmpty!! return");
            return Optional.empty();
        }
        LogUtil.info(TAG, "dispatch in. deal this request!! methodName: " + requestParams.getBusinessName());
        // A new Bundle is created per call and filled only in the matching branch.
        Bundle result = new Bundle();
        switch (requestParams.getBusinessName()) {
            case METHOD_GET_BASE_CARD:
                // 智能助手意图介绍卡片
                CardDisplayRequestMultiArgs introCardData = BaseCardFactory.createBaseCard(IntroCardRequestArg.class);
                result.putParcelable(KEY_INTRO_CARD, introCardData);
                // Unchecked cast: the caller's T must be Bundle or a supertype, or a
                // ClassCastException appears where the caller uses the value. The result is never
                // null, so the Optional is never empty here.
                return Optional.ofNullable((T) result);

            case METHOD_GET_PARTNER_CARD:
                // 第三方卡片
                CardDisplayRequestMultiArgs healthCardData = PartnerCardFactory.createPartnerCard(HealthCardRequestArg.class);
                // Both partner cards are built on every request and go into the same Bundle, so
                // the caller gets the health and agent cards together.
                CardDisplayRequestMultiArgs agentCardData = PartnerCardFactory.createPartnerCard(AgentCardRequestArg.class);
                result.putParcelable(KEY_HEALTH_CARD, healthCardData);
                result.putParcelable(KEY_AGENT_CARD, agentCardData);
                return Optional.ofNullable((T) result);

            default:
                LogUtil.info(TAG, requestParams.getBusinessName() + " not found!! ");
                return Optional.empty();
        }
    }

    @Override
    public Optional<FeedbackCreatorInterface> getFeedbackCreator() {
        // A new creator is made per call; it holds no fields, so any instance behaves the same.
        return Optional.of(new FeedbackCreatorImpl());
    }

    public final void onClick(String jsMessage) {
        // Each guard returns quietly: an empty message, JSON that JsonUtil does not turn into an
        // object, or no businessId field.
        if (TextUtils.isEmpty(jsMessage)) {
            return;
        }

        JsonObject cardJsonDataObject = JsonUtil.parseJson(jsMessage);
        if (cardJsonDataObject == null) {
            return;
        }
        JsonElement businessIdElement = cardJsonDataObject.get("businessId");
        if (businessIdElement == null) {
            return;
        }

        // getAsString throws if businessId is a JSON object or null. A numeric 2000 yields "2000"
        // and still matches BUSINESS_ID_INTRO.
        switch (businessIdElement.getAsString()) {
            case BUSINESS_ID_INTRO:
                // The intro card is the only one with a click action; other ids do nothing.
                IntroCardRequestArg.jumpPlayingSkills();
                break;
            default:
                break;
        }
    }
}

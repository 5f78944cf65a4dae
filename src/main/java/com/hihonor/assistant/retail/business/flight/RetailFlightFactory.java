/*
 * Turns one flight entry of brain data into every surface the assistant shows for it. show parses
 * the entity's JSON into a MobileCardInfo and rejects unknown flight states. It rewrites the
 * card's dates and logo through supplementData, then either raises a dynamic card (when function
 * cards are supported) or a notification plus float ball, followed in both cases by a voice
 * reminder and a widget update. disappear hides the widget, notification, float ball and dynamic
 * card. The only state kept between calls is mInstanceId, the id of the dynamic card on screen,
 * which disappear, and show on the function-card path, close and clear.
 */
package com.hihonor.assistant.retail.business.flight;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.UserFlightState;
import com.hihonor.assistant.retail.business.flight.floatball.RetailFlightFloatBall;
import com.hihonor.assistant.retail.business.flight.notification.RetailFlightNotification;
import com.hihonor.assistant.retail.business.flight.voiceremind.RetailFlightVoiceMind;
import com.hihonor.assistant.retail.business.flight.widget.RetailFlightWidget;
import com.hihonor.assistant.retail.config.RetailConfigUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Specific implementation of card business, distribute the card to popup display and bubble display
 */
public class RetailFlightFactory extends RetailFactory {
    public static final String TAG = "RetailFlightFactory";

    /**
     * Fixed identifier passed with every dynamic-card request made by the private showDynamic.
     */
    public static final String UUID = "1fe8b191-5001-802b-6a09-91fa2263ce37";

    public static final String BRAIN_MSG_ACTION_DISAPPEAR = "disappear";

    /**
     * Id returned by the inherited showDynamic for the card now on screen; null or empty means no
     * dynamic card is recorded, and disappearDynamic resets it to null after closing it.
     */
    public String mInstanceId;

    @Override
    public void show(@NonNull BrainDataEntity entity) {
        LogUtil.info(TAG, "show: %s", entity.getType());
        super.show(entity);

        // orElse(null) turns an empty parse result into null, and the check below then ends show
        // before anything is displayed.
        MobileCardInfo mobileCardInfo = JsonUtil
                .jsonToBean(entity.getData(), MobileCardInfo.class)
                .orElse(null);
        if (mobileCardInfo == null) {
            LogUtil.error(TAG, "mobileCardInfo parse is empty!");
            return;
        }

        // The entity's type string must map to a known UserFlightState; an unrecognised type stops
        // show here, after the card data was parsed but before it is changed.
        UserFlightState type = UserFlightState.match(entity.getType());
        if (type == null) {
            LogUtil.warn(TAG, "show unknown type:%s", entity.getType());
            return;
        }

        // supplement data and replace date
        try {
            // supplementData mutates both mobileCardInfo and the entity's data, so every display
            // call below sees the supplemented card; if it throws, nothing is shown.
            supplementData(entity, mobileCardInfo);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, e.getMessage());
            return;
        }

        // display details: notify, single card floatball, mindful kernel - voice, widget
        if (RetailConfigUtil.isSupportFunctionCard()) {
            // purpose:hide the old card first when showing the new card.
            disappearDynamic();
            // Only these seven states get a dynamic card; any other state on this path adds
            // nothing here but still reaches the voice reminder and widget below.
            switch (entity.getType()) {
                case "afterBoarding":
                case "ckiDefault":
                case "ckiOpened":
                case "suggestGo":
                case "boardingGate":
                case "startBoarding":
                case "alightPackageRote":
                    // disappearDynamic above has just set mInstanceId to null, so this check
                    // passes and the id of the new dynamic card is stored; it stays empty when
                    // dynamic cards are unsupported or the state is unknown.
                    if (TextUtils.isEmpty(mInstanceId)) {
                        mInstanceId = showDynamic(entity);
                    }
                    LogUtil.info(TAG, "mInstanceId=" + mInstanceId);
                    break;
                default:
                    break;
            }
        } else {
            // Without function-card support the state is shown as a notification and a float ball,
            // both built from the supplemented card data and the matched state.
            new RetailFlightNotification(mobileCardInfo, type).show(entity);
            new RetailFlightFloatBall(mobileCardInfo,
                    type,
                    entity.getBusinessId()).show(entity);
        }
        // The voice reminder and widget run on both paths, for every state that got past the
        // checks above.
        new RetailFlightVoiceMind().remind(entity);
        new RetailFlightWidget(entity.getBusinessId(), entity.getType()).show(entity);

        // hide notification and float ball in this state
        if (UserFlightState.ALIGHT_PACKAGE_ROTE == type) {
            // For ALIGHT_PACKAGE_ROTE the notification and float ball are closed right after the
            // widget update; on the non-function-card path this removes the ones shown a few lines
            // earlier.
            new RetailFlightNotification().disappear(entity);
            new RetailFlightFloatBall().disappear(entity);
        }
    }

    /**
     * Caches the entity, then posts it as a one-element list in an AppWidgetMsgEvent so widget
     * listeners receive it, then closes the notification and float ball; the dynamic card is left
     * to the caller.
     */
    private void disappearRemote(BrainDataEntity entity) {
        // Save the data   Disappear for widget
        BrainDataCacheManager.getInstance().add(entity);
        EventBusInstance.getInstance().post(new AppWidgetMsgEvent(
                Collections.singletonList(entity)));

        // disappear
        new RetailFlightNotification().disappear(entity);
        new RetailFlightFloatBall().disappear(entity);
    }

    /**
     * Hides the widget, notification, float ball and dynamic card
     *
     * @param entity data entity
     */
    @Override
    public void disappear(BrainDataEntity entity) {
        LogUtil.info(TAG, "disappear");
        super.disappear(entity);

        // Order is base-class cleanup, then widget, notification and float ball, then the dynamic
        // card, whose close also clears mInstanceId so a later show starts with no recorded id.
        disappearRemote(entity);

        disappearDynamic();
    }

    /**
     * supplement data
     */
    public final void supplementData(BrainDataEntity mData, MobileCardInfo mobileCardInfo)
            throws IllegalArgumentException {
        // One date string from DateFormatUtil.getToday() overwrites the flight, departure and
        // arrival dates, so any dates sent in the card data are discarded.
        final String today = DateFormatUtil.getToday();
        mobileCardInfo.setFlightDate(today);
        mobileCardInfo.setDeptDate(today);
        mobileCardInfo.setDestDate(today);
        // The logo always comes from the app's airline_log string resource, replacing whatever
        // logo the card data carried.
        mobileCardInfo.setAirlineLogo(ContextUtils.getContext()
                .getString(R.string.airline_log));

        // The card is round-tripped through JSON so two keys can be added: subBusiness, fixed to
        // flight, and type, copied from the entity; a null parse result raises
        // IllegalArgumentException, which show catches and logs.
        JsonObject jsonObject = JsonUtil.parseJson(JsonUtil.beanToJson(mobileCardInfo));
        if (jsonObject == null) {
            throw new IllegalArgumentException("The final flight data is abnormal, "
                    + "Business interruption");
        }
        jsonObject.addProperty("subBusiness", "flight");
        jsonObject.addProperty("type", mData.getType());
        mData.setData(jsonObject);

        // Card survival time is 1 day
        long current = System.currentTimeMillis() + 86400000L;
        // current is now plus 86,400,000 ms (24 × 60 × 60 × 1000), so a card made at 08:00 gets
        // 08:00 the next day; the same value goes into both arguments of the inherited setParams.
        setParams(mData, current, current);
    }

    private String showDynamic(BrainDataEntity mData) {
        // Returns an empty string instead of an id when dynamic cards are not supported or the
        // type has no UserFlightState, which leaves mInstanceId empty in show.
        if (!RetailConfigUtil.isSupportDynamic()) {
            return "";
        }
        UserFlightState type = UserFlightState.match(mData.getType());
        if (type == null) {
            LogUtil.warn(TAG, "showDynamic unknown type:%s", mData.getType());
            return "";
        }
        // The matched state's degree becomes the dynamic card's priority.
        String priority = type.getDegree();

        String interactChannel = "flight";
        ServiceSwitchInfo serviceSwitchInfo = new ServiceSwitchInfo("flight");

        // The bundle lists this app's own package under interaction.extra.OBSERVE_PACKAGES and
        // carries the entity's businessId.
        Bundle fullCard = new Bundle();
        ArrayList<String> observablePkg = new ArrayList<>();
        Context context = ContextUtils.getContext();
        observablePkg.add(context.getPackageName());
        fullCard.putStringArrayList("interaction.extra.OBSERVE_PACKAGES", observablePkg);
        fullCard.putString("businessId", mData.getBusinessId());

        // Delegates to the inherited showDynamic with channel flight, the fixed UUID and null as
        // the last argument; its result is the instance id that show stores.
        return showDynamic(
                interactChannel,
                UUID,
                priority,
                serviceSwitchInfo,
                fullCard,
                null
        );
    }

    private void disappearDynamic() {
        // Passes mInstanceId as it stands, which may be null or empty, to the inherited
        // disappearDynamic, then sets it to null so the next show can record a new id.
        disappearDynamic(mInstanceId);
        mInstanceId = null;
    }
}

/*
 * Turns a flight card record into a spoken boarding reminder. The record's JSON data is parsed
 * into card details, and only records whose type matches the start-of-boarding state produce
 * anything. For those, an immediate sentence and a delayed variant carrying the current clock time
 * are built from localized strings. Both are packed with the business id into a fresh record and
 * passed to the parent remind; any other type, or data that fails to parse, stops with nothing
 * passed on.
 */
package com.hihonor.assistant.retail.business.flight.voiceremind;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.UserFlightState;
import com.hihonor.assistant.retail.voiceremind.RetailVoiceRemind;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.text.DateFormat;
import java.util.Locale;

/**
 * Retail flight voice remind
 */
public class RetailFlightVoiceMind extends RetailVoiceRemind {
    public static final String TAG = "RetailFlightVoiceMind";

    @Override
    public void remind(@NonNull BrainDataEntity dataEntity) {
        MobileCardInfo cardInfo = JsonUtil
                .jsonToBean(dataEntity.getData(), MobileCardInfo.class).get();
        // A record whose data yields no card info ends here with only a log line.
        if (cardInfo == null) {
            LogUtil.info(TAG, "cardInfo is null");
            return;
        }
        // A Chinese system language forces the simplified-Chinese locale, otherwise the device
        // default is used; the same locale drives both the resources and the time format, so text
        // and clock agree.
        Locale lang = LanguageUtil.isChinaLanguage() ? Locale.CHINA : Locale.getDefault();
        Resources res = LanguageUtil.getResourcesForLocale(lang);
        // 只有处于开始登机状态进行提醒
        if (TextUtils.equals(dataEntity.getType(), UserFlightState.START_BOARDING.getType())) {
            String currentTime =
                    DateFormat.getTimeInstance(DateFormat.SHORT, lang).format(System.currentTimeMillis());
            // Formatting with an English locale keeps locale-sensitive conversions fixed whatever
            // the display language; this template takes the flight number, then the boarding gate.
            String hello = String.format(Locale.ENGLISH, res.getString(R.string.retail_flight_voice_remind_text),
                    cardInfo.getFlightNo(),
                    cardInfo.getBoardingGate());
            // The delayed template takes the short local time first, then flight number and gate,
            // so the spoken time is when this record was handled.
            String delayText = String
                    .format(Locale.ENGLISH, res.getString(R.string.retail_flight_voice_remind_delay_text),
                            currentTime, cardInfo.getFlightNo(), cardInfo.getBoardingGate());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", dataEntity.getBusinessId());
            jsonObject.addProperty("text", hello);
            jsonObject.addProperty("delayText", delayText);
            // Only the business id, business name and new payload are copied; the original type
            // and raw card data are not carried over.
            BrainDataEntity wrapperData = new BrainDataEntity();
            wrapperData.setBusinessId(dataEntity.getBusinessId());
            wrapperData.setBusiness(dataEntity.getBusiness());
            wrapperData.setData(jsonObject);
            super.remind(wrapperData);
        }
    }
}

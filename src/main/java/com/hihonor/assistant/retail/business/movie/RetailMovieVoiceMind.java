/*
 * Turns movie data into a spoken reminder. It parses the entity, formats the first movie's name
 * into a take-code message, and wraps that in the theater voice text. A new entity carrying the
 * text goes to the base RetailVoiceRemind.
 */
package com.hihonor.assistant.retail.business.movie;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.movie.model.MovieData;
import com.hihonor.assistant.retail.voiceremind.RetailVoiceRemind;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Locale;

/**
 * 电影票播报
 *
 */
public class RetailMovieVoiceMind extends RetailVoiceRemind {
    public static final String TAG = "RetailMovieVoiceMind";

    @Override
    public void remind(@NonNull BrainDataEntity entity) {
        // The reminder is skipped when the data does not parse or holds no movie.
        MovieData movieData =
            JsonUtil.jsonToBean(entity.getData(), MovieData.class).orElse(null);
        if (movieData == null || movieData.getMovieInfos() == null || movieData.getMovieInfos().isEmpty()) {
            LogUtil.info(TAG, "movie data is empty");
            return;
        }
        // Chinese resources are used when the system language is Chinese; otherwise the resources
        // of the device default locale are used.
        Locale locale = LanguageUtil.isChinaLanguage() ? Locale.CHINA : Locale.getDefault();
        Resources remindResources = LanguageUtil.getResourcesForLocale(locale);
        String safeTake = remindResources.getString(
                R.string.movie_take_code_safe_msg, movieData.getMovieInfos().get(0).getMovieName());
        LogUtil.info(TAG, "buildSpeakText");
        String speakStr =
                remindResources.getString(R.string.voice_checkPhone_theater_voice, safeTake);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", entity.getBusinessId());
        jsonObject.addProperty("text", speakStr);
        // text and delayText carry the same string.
        jsonObject.addProperty("delayText", speakStr);
        // The new entity copies only businessId and business from the input and replaces the data
        // with the JSON above; no other field of the input is passed on.
        BrainDataEntity mindEntity = new BrainDataEntity();
        mindEntity.setBusinessId(entity.getBusinessId());
        mindEntity.setBusiness(entity.getBusiness());
        mindEntity.setData(jsonObject);
        super.remind(mindEntity);
    }
}

/*
 * Turns an express brain record into a spoken reminder. It reads the parcel count from the
 * record's JSON and builds a localized count sentence plus a short-delay sentence stamped with the
 * current time. It then hands the parent reminder a new record carrying these texts, the business
 * id and the business.
 */
package com.hihonor.assistant.retail.business.express.voiceremind;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.voiceremind.RetailVoiceRemind;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.text.DateFormat;
import java.util.Locale;

/**
 * 零售快递语音播报
 */
public class RetailExpressVoiceMind extends RetailVoiceRemind {
    public static final String TAG = "RetailExpressVoiceMind";

    @Override
    public void remind(@NonNull BrainDataEntity brainDataEntity) {
        String brainData = JsonUtil.getString(brainDataEntity.getData(), "expressNum");

        int numInt = 0;
        // A missing or non-numeric count leaves numInt at 0 for plural selection, while the raw
        // string is still used as the format argument.
        try {
            numInt = Integer.parseInt(brainData);
        } catch (NumberFormatException e) {
            LogUtil.info("RetailExpressVoiceMind", "remind e:" + e.getMessage());
        }

        // Chinese-language devices force the China locale and others use the default, which also
        // decides the time format below.
        Locale local = LanguageUtil.isChinaLanguage() ? Locale.CHINA : Locale.getDefault();
        Resources resources = LanguageUtil.getResourcesForLocale(local);
        String text = resources.getString(2131823731, resources.getQuantityString(2131689484, numInt, brainData));

        String delayWord = resources.getString(2131821006);
        // 短时延语音构造
        DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, local);
        String delayText = resources.getString(2131823732, dateFormat.format(System.currentTimeMillis()),
                    delayWord);
        JsonObject taskData = new JsonObject();
        taskData.addProperty("id", brainDataEntity.getBusinessId());
        taskData.addProperty("text", text);
        taskData.addProperty("delayText", delayText);
        // Only the id and the business are copied, so other fields of the input record do not
        // reach the parent.
        BrainDataEntity brainDataTemp = new BrainDataEntity();
        brainDataTemp.setBusinessId(brainDataEntity.getBusinessId());
        brainDataTemp.setBusiness(brainDataEntity.getBusiness());
        brainDataTemp.setData(taskData);
        super.remind(brainDataTemp);
    }
}

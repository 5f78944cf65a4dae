/*
 * Default IRemindHandler for one RemindMessage. speakReady stores the message's BrainDataEntity in
 * the database, and speakEnd deletes it by the message id. The two match because RemindMessage's
 * constructor writes that same id into the entity as its business id. speakStart sends two usage
 * reports. buildSpeakText wraps the reminder text in a localized template, and checkValid rejects
 * messages whose end time has passed. Every method tolerates a null message.
 */
package com.hihonor.assistant.tts;

import android.content.res.Resources;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.pdk.utils.ReportUtil;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.text.DateFormat;
import java.util.Locale;
import java.util.Optional;

public class RemindHandler implements IRemindHandler {
    private static final String TAG = "RemindHandler";
    /**
     * Protected so that subclasses can read the message they were built for.
     */
    protected RemindMessage remindMessage;

    public RemindHandler(RemindMessage remindMessage) {
        this.remindMessage = remindMessage;
    }

    @Override
    public void speakReady() {
        if (remindMessage == null) {
            LogUtil.info(TAG, "remindMessage is null");
            return;
        }
        BrainDataEntity brainData = remindMessage.getBrainData();
        if (brainData == null) {
            LogUtil.info(TAG, "brainData is null");
            return;
        }
        LogUtil.info(TAG, "readySpeak insert db data:" + brainData.getBusinessId());
        BrainDataDBManager.getInstance().insertBrainData(brainData);
    }

    @Override
    public void speakStart() {
        if (remindMessage == null) {
            LogUtil.info(TAG, "remindMessage is null");
            return;
        }
        // The Optional may be empty; it is passed as is to supplementBizReport below, so the
        // reports are sent even without brain data.
        Optional<BrainDataEntity> brainData = Optional.ofNullable(remindMessage.getBrainData());
        // A one-element array lets the lambda write the business name; the value only feeds the
        // log line.
        String[] biz = {""};
        brainData.ifPresent((bizData) -> {
            biz[0] = bizData.getBusiness();
            LogUtil.info(TAG, "speakStart biz: " + biz[0]);
        });
        ReportBuilders.newDayLiveReportBuilder(String.valueOf(881600128)).
                putString("channelID", "0004000500000000").build().report();
        ReportUtil.supplementBizReport(ReportBuilders.newMultipleReportBuilder(991692029,
                new ReportType[]{ReportType.HAWITHUDID, ReportType.HIVIEW}).
                        putString("packageName", "headset_remind").
                        putString("channelID", "0004000500000000").
                        putString("userType", RomUtil.getUserType()),
                "reportHAOperateContent", brainData);
    }

    @Override
    public void speakEnd() {
        if (remindMessage == null) {
            LogUtil.info(TAG, "remindMessage is null");
            return;
        }
        LogUtil.info(TAG, "speak end,remove db data:" + remindMessage.getId());
        BrainDataDBManager.getInstance().deleteBrainDataById(remindMessage.getId());
    }

    @Override
    public String buildSpeakText() {
        if (remindMessage == null) {
            // With no message there is nothing to speak, so an empty string is returned instead of
            // a template.
            return "";
        }
        Resources resources = getLangResources();
        boolean isDelayPost = remindMessage.isDelayPost();
        String speakText = remindMessage.getRemindText();
        // Delayed reminders use delay_headset_remind filled with the formatted receive time and
        // then the text; immediate ones use instant_headset_remind with the text only.
        if (isDelayPost) {
            speakText = resources.getString(R.string.delay_headset_remind, getRemindTime(), speakText);
        } else {
            speakText = resources.getString(R.string.instant_headset_remind, speakText);
        }
        return speakText;
    }

    @Override
    public boolean checkValid() {
        if (remindMessage == null) {
            return false;
        }
        if (remindMessage.getBrainData() == null) {
            return false;
        }
        // For example, an entity with end time 0 plays at any time, while one whose end time is
        // earlier than now returns false.
        long endTime = remindMessage.getBrainData().getEndTime();
        // If there is a value, then go to the life cycle logic. If there is no value, it is always valid, and play it directly
        return endTime == 0 || endTime > System.currentTimeMillis();
    }

    /**
     * Chinese-language devices force Locale.CHINA; otherwise a null locale is handed to
     * LanguageUtil.
     */
    public Resources getLangResources() {
        Locale targetLocale = null;
        if (CommonLibTools.isChinaLanguage()) {
            targetLocale = Locale.CHINA;
        }
        return LanguageUtil.getResourcesForLocale(targetLocale);
    }

    public String getRemindTime() {
        long curTime = System.currentTimeMillis();
        if (remindMessage != null) {
            BrainDataEntity brainData = remindMessage.getBrainData();
            if (brainData != null) {
                curTime = brainData.getReceiveTime();
            }
        }
        // Formats with the default locale's short time style, not the locale chosen by
        // getLangResources; the current time is used when the message or its data is missing.
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(curTime);
    }

}

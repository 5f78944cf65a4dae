/*
 * Builds the spoken text for an express reminder from the RemindMessage's brain data and display
 * mode, then reports the reminder when speech begins. The text is a fixed phrase for ear-phone POI
 * mode, a delay phrase for delayed posts, or a pluralised count phrase otherwise, with "home" mode
 * choosing home wording over bind wording. Reporting goes to the HiView and AI reporters straight
 * away. Training reports wait for an asynchronous step count that arrives through onReceiveStep,
 * which this class implements as the step callback.
 */
package com.hihonor.assistant.express.business.voiceremind;

import android.content.res.Resources;
import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.express.R;
import com.hihonor.assistant.express.report.ExpressAiReportUtils;
import com.hihonor.assistant.express.report.ExpressHiViewReportUtil;
import com.hihonor.assistant.express.report.ExpressTrainingReportUtil;
import com.hihonor.assistant.express.utils.ExpressAwareUtil;
import com.hihonor.assistant.express.utils.ExpressParserUtil;
import com.hihonor.assistant.tts.RemindHandler;
import com.hihonor.assistant.tts.RemindMessage;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Collections;
import java.util.Optional;

/**
 * 拿取语音播报文案
 */
public class ExpressRemindHandler extends RemindHandler implements ExpressAwareUtil.ExpressAwareStepCallback {
    public static final String TAG = "ExpressRemindHandler";

    /**
     * 构造函数
     *
     * @param remindMessage 实例对象
     */
    public ExpressRemindHandler(RemindMessage remindMessage) {
        super(remindMessage);
    }

    @Override
    public String buildSpeakText() {
        // An empty string is returned, not null, when either the message or its brain data is
        // missing.
        if (remindMessage == null || remindMessage.getBrainData() == null) {
            LogUtil.info(TAG, "remindMessage is null");
            return "";
        }
        String displayMode = remindMessage.getBrainData().getDisplayMode();
        Resources resources = getLangResources();
        // Ear-phone POI mode short-circuits before the delay flag and remind text are read.
        if ("poiEarPhone".equals(displayMode)) {
            String latestExpress = resources.getString(R.string.express_remind_poi_latest_express);
            return resources.getString(R.string.express_remind, latestExpress);
        }

        String remindText;
        String expressText;
        boolean isHomeRemind;
        boolean isDelayPost = remindMessage.isDelayPost();
        isHomeRemind = TextUtils.equals(displayMode, "home");
        LogUtil.info(TAG, "buildSpeakText displayMode = " + displayMode
                + ", delayPost = " + isDelayPost + " , " + ",isHomeRemind = " + isHomeRemind);
        // For delayed posts the remind text is ignored. The sentence is filled with
        // getRemindTime() plus the home or bind delay phrase.
        if (isDelayPost) {
            String delayPost = isHomeRemind
                    ? resources.getString(R.string.express_remind_home_delay)
                    : resources.getString(R.string.express_remind_bind_delay);
            String timeText = getRemindTime();
            return resources.getString(R.string.express_delay_remind, timeText, delayPost);
        } else {
            remindText = remindMessage.getRemindText();
            LogUtil.info(TAG, "buildSpeakText");
            // The remind text is used twice: parsed to an int, it chooses the plural form, and as
            // a string, it is the format argument. For example, "3" selects the plural form for
            // quantity 3 and inserts "3".
            expressText = isHomeRemind
                    ? resources.getQuantityString(R.plurals.express_remind_home,
                            ExpressParserUtil.stringToInt(remindText), remindText)
                    : resources.getQuantityString(R.plurals.express_remind_bind,
                            ExpressParserUtil.stringToInt(remindText), remindText);
            return resources.getString(R.string.express_remind, expressText);
        }
    }

    @Override
    public void speakStart() {
        super.speakStart();
        reportVoiceRemind();
    }

    /**
     * Both null checks must pass before anything is reported. Steps 1 and 2 finish synchronously.
     * Step 3 passes this handler as the callback, so the training report happens later in
     * onReceiveStep rather than here.
     */
    public final void reportVoiceRemind() {
        if (remindMessage == null) {
            LogUtil.info(TAG, "remindMessage is null");
            return;
        }

        BrainDataEntity brainDataEntity = remindMessage.getBrainData();
        if (brainDataEntity == null) {
            LogUtil.info(TAG, "brainData is null");
            return;
        }

        // 1.非训练场景：上报H码
        ExpressHiViewReportUtil.reportVoiceRemindThings(brainDataEntity.getSessionId(), brainDataEntity.getBusinessId());

        // 2.非训练场景，上报AI数据
        ExpressAiReportUtils.aiReportVoiceRemindThings(brainDataEntity.getBusinessId(), brainDataEntity.getBusiness());

        // 3.训练场景：需要获取运动数据，然后使用这个数据上报训练数据
        ExpressAwareUtil.getStepcount(ContextUtils.getContext(), this);
    }

    @Override
    public void onReceiveStep(String step) {
        // The message and brain data are checked again because this callback runs separately from
        // reportVoiceRemind.
        if (remindMessage == null) {
            return;
        }
        BrainDataEntity brainDataEntity = remindMessage.getBrainData();
        if (brainDataEntity == null) {
            return;
        }
        // 上报语音提醒状态，按运单号粒度
        Optional.ofNullable(brainDataEntity.getData())
                .map(jsonObj -> jsonObj.get("trackingNoList"))
                .map(jsonELe -> JsonUtil.fromJsonArray(jsonELe, String.class))
                .orElseGet(Collections::emptyList)
                .forEach(record -> ExpressTrainingReportUtil.reportVoiceRemind(record, brainDataEntity.getSessionId(),
                        brainDataEntity.getBusinessId(), step));
        // This is logged even when the list was empty and no report was sent.
        LogUtil.info(TAG, "reportVoiceRemind suc");
    }
}

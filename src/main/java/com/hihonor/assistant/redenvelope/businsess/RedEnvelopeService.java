/*
 * Receives red envelope brain data and routes it by type: info items are cached and fanned out to
 * a float ball, a notification and a spoken reminder, report items become an analytics event, and
 * exposure items close the feature switch through a content provider call. A single SoundPool
 * holding one ring sample is built on a worker thread at construction and rebuilt on demand under
 * this object's monitor, which both initSoundPool and the play path in sendRemindMsg hold. The
 * floatLifeCycle instance is shared with RedEnvelopeManager, with each float ball event built here
 * and with that event's click callback.
 */
package com.hihonor.assistant.redenvelope.businsess;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.redenvelope.floatball.RedEnvelopeClickCallBack;
import com.hihonor.assistant.redenvelope.floatball.RedEnvelopeFloatLifeCycle;
import com.hihonor.assistant.redenvelope.report.RedEnvelopeEventReporter;
import com.hihonor.assistant.redenvelope.support.RedEnvelopeUtil;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@BusinessAnnotation(business = "redEnvelope")
public class RedEnvelopeService extends AbstractBusinessService {
    public static final String TAG = "RedEnvelopeService";

    /**
     * Delay in milliseconds before the spoken reminder is posted to the main thread in
     * handleVoiceRemindMsg.
     */
    public static final long VOICE_DELAY_TIME = 1000;

    /**
     * Passed to updateVoice when the headset reminder switch is on; CUE_ONLY_DELAY_TIME is passed
     * instead when only the cue tone switch is on.
     */
    public static final long HEAD_SET_DELAY_TIME = 7000;

    public static final long CUE_ONLY_DELAY_TIME = 2000;

    public static final String MSG_TITLE = "msgTitle";

    /**
     * Sub titles of this many characters or more are cut to this length and get an ellipsis; see
     * getSubTitle.
     */
    public static final int SUB_TITLE_LENGTH = 7;

    /**
     * Sample id returned by SoundPool.load; -1 means no sample has been requested yet, which makes
     * sendRemindMsg rebuild the pool instead of playing.
     */
    public volatile int voiceId = -1;

    /**
     * Read by the load-complete listener; while false a finished load stays silent, so the load
     * started from the constructor makes no sound.
     */
    private volatile boolean playOnLoad;

    /**
     * initSoundPool builds it only while it is null; volatile so the check in sendRemindMsg sees a
     * pool built on the worker thread.
     */
    public volatile SoundPool mSoundPool;

    /**
     * Shared with RedEnvelopeManager in the constructor and attached to each float ball event and
     * its click callback.
     */
    public RedEnvelopeFloatLifeCycle floatLifeCycle = new RedEnvelopeFloatLifeCycle();

    public RedEnvelopeService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
        RedEnvelopeManager.getInstance().setFloatBallLifeCycle(floatLifeCycle);
        // Sound pool setup runs on the thread pool so construction does not wait for it; because
        // initSoundPool is synchronized and returns early on an existing pool, a concurrent call
        // from sendRemindMsg cannot build a second one.
        ThreadPoolUtils.execute(this :: initSoundPool,"RedEnvelopeService");
    }
    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        // Entities without a type are dropped before routing; unknown types are only logged.
        if (brainData == null || TextUtils.isEmpty(brainData.getType())) {
            LogUtil.info(TAG, "brainData is null,return");
            return;
        }
        LogUtil.info(TAG, "handleBrainData, brainData businessId = %s, action = %s, type = %s",
                brainData.getBusinessId(), brainData.getAction(), brainData.getType());
        switch (brainData.getType()) {
            case "redEnvelope_info":
                doAction(brainData);
                break;
            case "redEnvelope_report":
                doReport(brainData);
                break;
            case "redEnvelope_exposure":
                doExposure();
                break;
            default:
                LogUtil.info(TAG, "unexpected type");
                break;
        }
    }

    private void doAction(BrainDataEntity brainData) {
        // The entity is cached before any field is read, so it is cached even when the data
        // carries no notifyType.
        brainDataCacheManager.add(brainData);
        RedEnvelopeManager.getInstance().getLastRedEnvelopeInfo();
        JsonObject jsonObject = brainData.getData();
        String msgTitle = "";
        if (jsonObject.has(MSG_TITLE)) {
            msgTitle = jsonObject.get(MSG_TITLE).getAsString();
        }
        String title = "";
        if (jsonObject.has("packageName")) {
            String packageName = jsonObject.get("packageName").getAsString();
            JsonObject report = new JsonObject();
            report.addProperty("provider", packageName);
            report.addProperty("appPackageName", packageName);
            // The data gains a JSON string whose provider and appPackageName both hold the source
            // package.
            jsonObject.addProperty("reportHAOperateContent", report.toString());
            // Three known package names get a localized app title and, only when the data already
            // has a notification field, a localized notification text; any other package takes its
            // title from the data's own title field, if present.
            if ("com.tencent.mm".equals(packageName)) {
                title = ContextUtils.getContext().getString(R.string.package_name_we_chat);
                if (jsonObject.has("notification")) {
                    jsonObject.addProperty("notification",
                            ContextUtils.getContext().getString(R.string.redenvelope_title_tencent_we_chat));
                }
            } else if ("com.tencent.mobileqq".equals(packageName)) {
                title = ContextUtils.getContext().getString(R.string.package_name_QQ);
                if (jsonObject.has("notification")) {
                    jsonObject.addProperty("notification",
                            ContextUtils.getContext().getString(R.string.redenvelope_title_tencent_qq));
                }
            } else if ("com.eg.android.AlipayGphone".equals(packageName)) {
                title = ContextUtils.getContext().getString(R.string.package_name_Alipay);
                if (jsonObject.has("notification")) {
                    jsonObject.addProperty("notification",
                            ContextUtils.getContext().getString(R.string.redenvelope_title_ali));
                }
            } else {
                if (jsonObject.has("title")) {
                    title = jsonObject.get("title").getAsString();
                }
            }
        }
        // notifyType is a comma separated list of channels, for example floatwindow,textToSpeech,
        // which makes two passes of the loop: a float ball event, then a spoken reminder unless
        // the device is silent. Without the key nothing is dispatched; an empty value returns
        // before the total count is updated.
        if (jsonObject.has("notifyType")) {
            String notifyType = jsonObject.get("notifyType").getAsString();
            if (TextUtils.isEmpty(notifyType)) {
                return;
            }
            RedEnvelopeManager.getInstance().updateTotalNum();
            String[] notifyTypeArr = notifyType.split(",");
            for (String type : notifyTypeArr) {
                // The entity's type is overwritten with the current channel before each dispatch,
                // so each handler sees its own channel name and after the loop the type holds the
                // last one.
                brainData.setType(type);
                switch(type) {
                    case "floatwindow":
                        FloatBallMsgEvent redFloatBallMsgEvent = generateFloatBallMsgEvent(brainData, title, msgTitle);
                        sendFloatBallMsg(redFloatBallMsgEvent);
                        break;
                    case "notification":
                        sendNotificationMsg(brainData);
                        break;
                    case "textToSpeech":
                        if (!RedEnvelopeUtil.isSilentMode()) {
                            sendRemindMsg(brainData);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Does nothing unless voice reading and the cue tone switch are both on; the headset reminder
     * switch then picks the delay passed to updateVoice and decides whether a spoken reminder
     * follows the tone.
     */
    public final void sendRemindMsg(BrainDataEntity brainData) {
        if (RedEnvelopeManager.getInstance().isVoiceRead()) {
            boolean isCueSwitchOpen = RedEnvelopeManager.getInstance()
                    .querySwitch("cue_tone_redEnvelope");
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "isCueSwitchOpen %s", isCueSwitchOpen);
            }
            if (!isCueSwitchOpen) {
                return;
            }
            boolean isRemindSwitchOpen = RedEnvelopeManager.getInstance()
                    .querySwitch("headset_remind_redEnvelope");
            long delayTime = isRemindSwitchOpen ? HEAD_SET_DELAY_TIME : CUE_ONLY_DELAY_TIME;
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "delayTime:%d isRemindSwitchOpen:%s", delayTime, isRemindSwitchOpen);
            }
            RedEnvelopeManager.getInstance().updateVoice(delayTime);
            if (RedEnvelopeUtil.notSetUpRing()) {
                // If the pool or sample is not ready yet, it is built if missing and the tone
                // plays from the load callback once loading succeeds (status 0).
                synchronized (this) {
                    // Set first, so a sample that is still loading plays once it is ready.
                    playOnLoad = true;
                    // Both fields are checked under the same monitor initSoundPool takes, so a
                    // pool still being built on the worker thread is waited for rather than
                    // duplicated.
                    if (mSoundPool == null || voiceId == -1) {
                        initSoundPool();
                        if (LogUtil.isDebuggable()) {
                            LogUtil.debug(TAG, "init sound");
                        }
                    } else {
                        // Plays the loaded sample at full volume on both channels, priority 1, no
                        // loop, normal rate.
                        mSoundPool.play(voiceId, 1, 1, 1, 0, 1);
                        if (LogUtil.isDebuggable()) {
                            LogUtil.debug(TAG, "play sound");
                        }
                    }
                }
            }
            if (isRemindSwitchOpen) {
                handleVoiceRemindMsg(brainData);
            }
        }
    }

    /**
     * Sends one analytics event carrying the session id, the business type derived from the
     * business and detail type, and the exposure duration, which is 0 when the data has no
     * exposureDuration.
     */
    public final void doReport(BrainDataEntity brainData) {
        String businessType = CommonLibTools
                .getBusinessType(brainData.getBusiness(), "notification", brainData.getDetailType());
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "reportEventDisappeared：%s", businessType);
        }
        JsonObject jsonObject = brainData.getData();
        long exposureDuration = 0L;
        if (jsonObject.has("exposureDuration")) {
            exposureDuration = jsonObject.get("exposureDuration").getAsLong();
        }
        // 上报事件
        ReportBuilders
                .newHiAnalyticsBuilder(String.valueOf(991690007))
                .putString("businessId", brainData.getSessionId())
                .putString("businessType", businessType)
                .putLong("exposureDuration", exposureDuration)
                .putString("business", brainData.getBusiness())
                .build()
                .report();
    }

    public final void doExposure() {
        // Records the switch being closed for fatigue before closing it.
        RedEnvelopeEventReporter.reportSwitch("fatigue", "yoyo_redEnvelope", "close");
        closeSwitch();
    }

    public final void closeSwitch() {
        LogUtil.error(TAG, "closeSwitch");
        // 跨进程调用
        Bundle bundle = new Bundle();
        // Asks the switch state provider to set yoyo_redEnvelope to state 0; ContentResolver.call
        // throws IllegalArgumentException when no provider matches the URI, which is caught and
        // logged so the close fails without crashing.
        bundle.putString("key", "yoyo_redEnvelope");
        bundle.putString("state", "0");
        try {
            ContextUtils.getContext().getContentResolver()
                    .call(Uri.parse("content://com.hihonor.assistant.switchstate"),
                            "changeSwitchStateEvent", "", bundle);
        } catch (IllegalArgumentException ex) {
            LogUtil.error(TAG, "illegalArgumentException when query assistant");
        }
    }

    /**
     * Returns early when a pool exists, so calls from the constructor thread and from
     * sendRemindMsg build only one pool.
     */
    public final synchronized void initSoundPool() {
        if (mSoundPool != null) {
            return;
        }
        SoundPool.Builder poolBuilder = new SoundPool.Builder();
        // 最大值设置成1
        poolBuilder.setMaxStreams(1);
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        poolBuilder.setAudioAttributes(attrBuilder.build());
        mSoundPool = poolBuilder.build();
        // The listener is set before load is called so the completion of this load cannot be
        // missed; it plays only when the load status is 0 and a reminder has asked for sound.
        mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            if (status == 0 && playOnLoad) {
                soundPool.play(sampleId, 1, 1, 1, 0, 1);
            }
        });
        // load returns the sample id at once while decoding continues in the background, which is
        // why a first play waits for the callback.
        voiceId = mSoundPool.load(ContextUtils.getContext(), R.raw.ring, 1);
    }

    /**
     * Builds a float ball event with one title and one shortened sub title, the shared life cycle
     * on both the event and a new click callback, and the session id as extra. When the manager
     * reports the float ball animation as showing, the event asks for a re-show animation and the
     * manager's float ball state is updated.
     */
    public final FloatBallMsgEvent generateFloatBallMsgEvent(BrainDataEntity brainData, String title, String msgTitle) {
        FloatBallMsgEvent event = new FloatBallMsgEvent(brainData.getAction(), 1,
                brainData.getBusinessId());
        event.setBusiness(brainData.getBusiness());
        List<String> titles = new ArrayList<>();
        titles.add(title);
        List<String> subTitles = new ArrayList<>();
        subTitles.add(getSubTitle(msgTitle));
        event.setTitles(titles);
        event.setSubTitles(subTitles);
        event.setIconRes(R.drawable.ic_redenvelope_float_ball_small);
        RedEnvelopeClickCallBack redEnvelopeClickCallBack = new RedEnvelopeClickCallBack();
        redEnvelopeClickCallBack.setLifeCycle(floatLifeCycle);
        event.setClickCallback(redEnvelopeClickCallBack);
        event.setBusinessName(ContextUtils.getContext().getString(R.string.redenvelope_title));
        event.setLifeCycle(floatLifeCycle);
        if (RedEnvelopeManager.getInstance().isFloatBallAnimShow()) {
            event.setReShowNeedAnim(true);
            RedEnvelopeManager.getInstance().updateFloatBall();
        } else {
            event.setReShowNeedAnim(false);
        }
        event.setExtra(generateBundle(brainData));
        return event;
    }

    /**
     * With SUB_TITLE_LENGTH 7, a 10 character title keeps its first 7 characters plus ..., a 7
     * character title also gains ... after all 7, and a 6 character title is returned unchanged.
     */
    public final String getSubTitle(String msgTitle) {
        if (msgTitle.length() >= SUB_TITLE_LENGTH) {
            msgTitle = msgTitle.substring(0, SUB_TITLE_LENGTH) + "...";
        }
        return msgTitle;
    }

    public final Bundle generateBundle(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "generateBundle");
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", brainDataEntity.getSessionId());
        return bundle;
    }

    /**
     * Picks the reminder text from Chinese resources when the device language is Chinese and from
     * English resources otherwise, stores it under text, switches the action to speak, and hands
     * the entity to VoiceRemindManager one second later on the main thread.
     */
    private void handleVoiceRemindMsg(BrainDataEntity brainData) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "handleVoiceRemindMsg");
        }
        String remind;
        if(LanguageUtil.isChinaLanguage()){
            remind = LanguageUtil.getResourcesForLocale(Locale.CHINA).getString(R.string.tts_voice_text);
        }else {
            remind = LanguageUtil.getResourcesForLocale(Locale.ENGLISH).getString(R.string.tts_voice_text);
        }
        brainData.getData().add("text", new JsonPrimitive(remind));
        brainData.setAction("speak");
        // The business id read when the task runs is written back after handleVoiceRemind, so the
        // entity ends with that id whatever the call sets.
        new Handler(Looper.getMainLooper()).postDelayed(()->{
            String businessId = brainData.getBusinessId();
            VoiceRemindManager.getInstance().handleVoiceRemind(brainData);
            brainData.setBusinessId(businessId);
        },VOICE_DELAY_TIME);
    }
}

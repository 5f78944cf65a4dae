package com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol;

import android.content.Intent;
import android.os.Bundle;

import com.hihonor.voicekit.voiceservice.common.Session;

import java.util.Map;

/**
 * Control surface for voice recognition and business handling, created by
 * VoiceService.createVoiceControlImpl. The calls fall into groups: lifecycle (isReady, init,
 * release), recognition (recognizeText, recognizeVoice, writeAudio, stopRecognize,
 * cancelRecognize, cancelRecognizeAndBusiness), business and dialog (stopBusiness,
 * handleBusinessFinished, clearContext, renewSession, postOperationMessage), and syncing data to
 * the engine (contacts, app names, hot words, lexicon, switches, scene hot words, voice context
 * and event). stopRecognize ends speech input and returns the text result, unlike cancelRecognize.
 * cancelRecognizeAndBusiness ends the business as well as the recognition. getDialogId and
 * getInteractionId identify the current dialog and the interaction within it.
 */
public interface VoiceControlInterface {

    /**
     * Judge whether system application is ready
     *
     * @return true if ready
     */
    boolean isReady();

    /**
     * synchronize client information to service
     *
     * @param session sessionInfo
     * @param json    client info
     */
    void uploadClientInfo(Session session, String json);

    /**
     * init voice control
     *
     * @param intent intent
     * @param voicekitCallback callback
     */
    void init(Intent intent, VoiceControlListener voicekitCallback);

    /**
     * recognition text based method
     *
     * @param sendIntent intent
     */
    void recognizeText(Intent sendIntent);

    /**
     * recognition speech based method
     *
     * @param sendIntent intent
     */
    void recognizeVoice(Intent sendIntent);

    /**
     * write audio data to recognize
     *
     * @param buffer      audio data
     * @param readSize    size to read
     * @param tag         audio of tag
     */
    void writeAudio(byte[] buffer, int readSize, int tag);

    /**
     * cancel recognition and business
     */
    void cancelRecognizeAndBusiness();

    /**
     * cancel speech recognize
     */
    void cancelRecognize();

    /**
     * stop speech recognize and return to text result
     */
    void stopRecognize();

    /**
     * stop business
     *
     * @param stopIntent intent
     */
    void stopBusiness(Intent stopIntent);

    /**
     * cancel stream result
     */
    void cancelStreamResult();

    /**
     * clear dialog context
     */
    void clearContext();

    /**
     * refresh data
     *
     * @param sendIntent intent
     */
    void refreshData(Intent sendIntent);

    /**
     * renew session
     *
     * @param sendIntent intent
     */
    void renewSession(Intent sendIntent);

    /**
     * post operation message
     *
     * @param sendIntent intent
     * @param voicekitCallback callback
     */
    void postOperationMessage(Intent sendIntent, VoicekitCallback voicekitCallback);

    /**
     * handle business finished
     *
     * @param session session
     */
    void handleBusinessFinished(Session session);

    /**
     * set switches for solution function
     *
     * @param sendIntent intent
     */
    void updateSwitch(Intent sendIntent);

    /**
     * Switch speech recognition engine
     *
     * @param sendIntent intent
     */
    void switchRecognizeEngine(Intent sendIntent);

    /**
     * update voice context
     *
     * @param voiceContext voice context
     */
    void updateVoiceContext(String voiceContext);

    /**
     * update voice event
     *
     * @param voiceEvent voice event
     */
    void updateVoiceEvent(String voiceEvent);

    /**
     * update lexicon
     *
     * @param updateLexiconMap updated lexicon
     */
    void updateLexicon(Map<String, String> updateLexiconMap);

    /**
     * upload data to obs
     *
     * @param actionName         action
     * @param hotWordsInfoBundle hotword content
     * @param hotWordsObsKey     hotword obs
     * @param voicekitCallback   callback entity
     */
    void uploadDataToObs(String actionName, Map<String, String> hotWordsInfoBundle, String hotWordsObsKey,
            VoicekitCallback voicekitCallback);

    /**
     * upload hot words
     *
     * @param hotWordsInfoBundle hotword content
     */
    void uploadHotWords(Bundle hotWordsInfoBundle);

    /**
     * upload contact info to engine when user updates contact info
     *
     * @param contactBundle contact info content
     */
    void uploadContactInfo(Bundle contactBundle);

    /**
     * update hotword of scene
     *
     * @param nluSceneHotWords hotword of scene
     */
    void updateNluSceneHotwords(String nluSceneHotWords);

    /**
     * delete contact info on Asr when contact changed
     */
    void deleteContactInfo();

    /**
     * delete installed app names on Asr when app changed
     */
    void deleteAppInfo();

    /**
     * upload installed app names to Asr when app installed
     *
     * @param appNames installed app names
     */
    void uploadAppInfo(String appNames);

    /**
     * get dialog id
     *
     * @return dialog id  current dialog id
     */
    long getDialogId();

    /**
     * get interaction id
     *
     * @return interaction id of current dialog
     */
    int getInteractionId();

    /**
     * whether engine is recognizing
     *
     * @return recognizing result of engine
     */
    boolean isRecognizing();

    /**
     * release
     */
    void release();
}

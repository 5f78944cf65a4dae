package com.hihonor.aipluginengine.nlu;

import android.content.Context;
import android.text.TextUtils;

/**
 * nlu service
 */
@Deprecated
public class NluService {
    public static final String TAG = "NluService";
    public static final NluService NLU_SERVICE = new NluService();

    /**
     * third party use this method for init
     *
     * @param context is third party init, get context
     * @param onResultListener listener can be set
     */
    public void init(Context context, OnResultListener<Integer> onResultListener) {
        // Binds asynchronously. The result code reaches onResultListener, except when a concurrent
        // init has already bound the service.
        NluLocalService.getInstance().bindService(context, onResultListener);
    }

    /**
     * check gallery custom data is available after init
     *
     * @return true if is OK
     */
    public boolean checkGalleryCustomData() {
        // No input guard. An unbound service yields false after a bind attempt.
        return NluLocalService.getInstance().checkGalleryCustomData();
    }

    /**
     * import gallery custom data
     *
     * @param dataPath is the custom data save path
     */
    public void importGalleryCustomData(String dataPath) {
        // Null or empty paths are dropped without any notice.
        if (dataPath == null || dataPath.isEmpty()) {
            return;
        }
        NluLocalService.getInstance().importGalleryCustomData(dataPath);
    }

    /**
     * analyze gallery intention by speech text
     * @param speechJson input speech text
     * @return json string
     */
    public String analyzeGalleryIntention(String speechJson) {
        if (speechJson == null || speechJson.isEmpty()) {
            // Returns an empty string, the same content as the "" returned by the other methods.
            return new String();
        }
        return NluLocalService.getInstance().analyzeGalleryIntention(speechJson);
    }

    /**
     * analyze text slot info
     * @param speechJson input speech text
     * @return json string
     */
    public String analyzeMessageText(String speechJson) {
        if (speechJson == null || speechJson.isEmpty()) {
            return "";
        }
        return NluLocalService.getInstance().analyzeMessageText(speechJson);
    }

    /**
     * get slot entity info
     * @param jsonText input text
     * @return json string
     */
    public String getEntity(String jsonText) {
        if (jsonText == null || jsonText.isEmpty()) {
            return "";
        }
        return NluLocalService.getInstance().getEntity(jsonText);
    }

    /**
     * get word segment result
     * @param jsonText input text
     * @return json string
     */
    public String getWordSegment(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return "";
        }
        return NluLocalService.getInstance().getWordSegment(jsonText);
    }

    /**
     * get command result
     * @param jsonText input text
     * @return json string
     */
    public String getCommand(String jsonText) {
        if (jsonText == null || jsonText.isEmpty()) {
            return "";
        }
        return NluLocalService.getInstance().getCommand(jsonText);
    }

    /**
     * get nlu ability version
     * @return json string
     */
    public String getXYVersion() {
        // No input, so it always goes to the local service, which may bind first.
        return NluLocalService.getInstance().getXYVersion();
    }

    /**
     * third party use this method when quit
     */
    public void onDestroy() {
        // Unbinds but keeps the stored context, so any later call here binds again.
        NluLocalService.getInstance().unBindService();
    }

    /**
     * get the perplexity of the word
     *
     * @param jsonText input text
     * @return the perplexity
     */
    public String getWordPerplexity(String jsonText) {
        if (jsonText == null || jsonText.isEmpty()) {
            return "";
        }
        return NluLocalService.getInstance().getWordPerplexity(jsonText);
    }

    /**
     * check whether the word matches the vocabulary
     *
     * @param jsonText input text
     * @return match result
     */
    public String isVocabMatch(String jsonText) {
        if (jsonText == null || jsonText.isEmpty()) {
            return "";
        }
        return NluLocalService.getInstance().isVocabMatch(jsonText);
    }

    /**
     * gallery magic text entity
     * @param jsonText input text
     * @return json string
     */
    public String getEntityForMagicText(String jsonText) {
        if (jsonText == null || jsonText.isEmpty()) {
            return "";
        }
        return NluLocalService.getInstance().getEntityForMagicText(jsonText);
    }

    /**
     * normalize number string to chinese string
     * @param jsonText input text
     * @return json string
     */
    public String normalizeChinese(String jsonText) {
        if (jsonText == null || jsonText.isEmpty()) {
            return "";
        }
        return NluLocalService.getInstance().normalizeChinese(jsonText);
    }

    /**
     * get word pos result
     * @param jsonText input array text
     * @return json string
     */
    public String getWordPos(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return "";
        }
        return NluLocalService.getInstance().getWordPos(jsonText);
    }

    /**
     * get word pos result with customization
     * @param jsonText input array text
     * @return json string
     */
    public String getWordPosWithCust(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return "";
        }
        return NluLocalService.getInstance().getWordPosWithCust(jsonText);
    }

    /**
     * 输入语音识别文本，返回规范之后的语音文本
     *
     * @param inputParam json string
     * @return normalized json string
     */
    public String getSmoothText(String inputParam) {
        if (TextUtils.isEmpty(inputParam)) {
            return "";
        }
        return NluLocalService.getInstance().getSmoothText(inputParam);
    }

    /**
     * get instance
     *
     * @return singleton instance
     */
    public static NluService getInstance() {
        return NLU_SERVICE;
    }
}

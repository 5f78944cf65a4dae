package com.hihonor.aipluginengine.nlu;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A client class that provide all api of nlu lib.
 */
public class NluServiceClient {
    public static final String TAG = NluServiceClient.class.getSimpleName();

    /**
     * Set by the init methods and cleared by destroy. The manager's connection is shared by every
     * client in the process, so this flag is what keeps a client that was never initialized, or
     * was destroyed, from using another client's connection.
     */
    public boolean isInit = false;

    public NluServiceConnectCallback nluServiceConnectCallback;

    public static final String EMPTY_STRING = "";

    public static final String HAS_NOT_CONNECT_SERVER = "client is not init or service is unbind";

    public static final int REQUEST_GATEWAY = 3;

    /**
     * Get connection status.
     *
     * @return true if client is connected to service.
     */
    public boolean hasConnected() {
        // Both conditions must hold: this instance was initialized, and the shared manager has
        // reached IS_CONNECTED. A bind still in progress reports false.
        return isInit && NluServiceClientManager.getInstance().hasConnected();
    }

    /**
     * Init nlu service connection with specified methodName,this method will
     * notify connect callback message to {@param serviceConnectCallback} if
     * connect success.
     * common:used to call all api functions,clear cache after each calculation
     *
     * @param context                 the input context.
     * @param methodName              "common" trigger common process
     *                                other,trigger init task for methodName
     * @param serviceConnectCallback the connect callback of service.
     * @return true for success true, false for failed.
     */
    public boolean initSpecifiedMethod(final Context context, final String methodName,
                                       final NluServiceConnectCallback serviceConnectCallback) {
        if (context == null || serviceConnectCallback == null) {
            LogUtil.error(TAG, "context and serviceConnectCallback should not be null.");
            return false;
        }
        // Stored before connectService because an already connected manager calls this callback
        // synchronously inside connectService, reading it back through getServiceConnectCallback.
        this.nluServiceConnectCallback = serviceConnectCallback;
        // Mirrors the connectService result. It is false only when binding could not be started,
        // so it can be true while the bind is still pending.
        isInit = true;
        isInit = NluServiceClientManager.getInstance().connectService(this, methodName, context);
        return isInit;
    }

    /**
     * Init nlu service connection, this method will notify connect callback
     * message to {@param serviceConnectCallback} if connect success.
     *
     * @param context                 the input context.
     * @param serviceConnectCallback the connect callback of service.
     * @return true for init success true, false for init failed.
     */
    public boolean init(final Context context, final NluServiceConnectCallback serviceConnectCallback) {
        if (context == null || serviceConnectCallback == null) {
            LogUtil.error(TAG, "context and serviceConnectCallback should not be null.");
            return false;
        }
        this.nluServiceConnectCallback = serviceConnectCallback;
        // Unlike initSpecifiedMethod, the flag is set before connecting and stays true even when
        // connectService returns false. hasConnected still depends on the manager status.
        isInit = true;
        // "common" makes the manager skip the INIT_SOURCE call once the service connects.
        return NluServiceClientManager.getInstance().connectService(this, "common", context);
    }

    /**
     * pre start init source for nlu service
     *
     * @param initSource the init source.
     */
    public void preStartService(final String initSource) {
        LogUtil.debug(TAG, "start preStartService");
        // A null or empty source returns without reaching the service.
        executeNluService("INIT_SOURCE", initSource);
    }

    // 停止nlu模块
    public void destroy() {
        // A null callback marks a client that was never initialized or was already destroyed,
        // since both init methods reject a null callback.
        if (nluServiceConnectCallback == null) {
            LogUtil.warning(TAG, "nlu service is already destroyed.");
            return;
        }
        // Removes this client. The service is unbound only when no other client remains.
        NluServiceClientManager.getInstance().disconnectService(this);
        isInit = false;
        nluServiceConnectCallback = null;
    }

    /**
     * Check if gallery custom data is ready.
     *
     * @return true if check gallery custom data success.
     */
    public boolean checkGalleryCustomData() {
        LogUtil.info(TAG, "checkGalleryCustomData start.");
        // The command name doubles as the query because executeNluService returns an empty string
        // for an empty query without calling the service. Only the exact string "SUCCESS" counts,
        // so any empty-string return gives false.
        String result = executeNluService("CHECK_GALLERY_CUSTOM_DATA", "CHECK_GALLERY_CUSTOM_DATA");
        return "SUCCESS".equals(result);
    }

    /**
     * Import gallery custom data.
     *
     * @param importInfoInXml the xml content of importing data.
     */
    public void importGalleryCustomData(final String importInfoInXml) {
        LogUtil.info(TAG, "start importGalleryCustomData.");
        executeNluService("IMPORT_GALLERY_CUSTOM_DATA", importInfoInXml);
    }

    /**
     * Analyze gallery intention of interrogative sentence by nlu module.
     *
     * @param query the interrogative sentence from user.
     * @return the json content of analysis result, you should parse by yourself.
     */
    public String analyzeGalleryIntention(final String query) {
        LogUtil.debug(TAG, "analyzeGalleryIntention start.");
        return executeNluService("ANALYZE_GALLERY", query);
    }

    /**
     * Get intention of message text.
     *
     * @param message the sms message from user.
     * @return the json content of analysis result, you should parse by yourself.
     */
    public String analyzeMessageText(final String message) {
        LogUtil.info(TAG, "start analyzeMessageText.");
        return executeNluService("ANALYZE_SMS", message);
    }

    /**
     * Get entity of text.
     *
     * @param query the text for get entity.
     * @return the json content of entity analysis result, you should parse by
     * yourself.
     */
    public String getEntity(final String query) {
        LogUtil.debug(TAG, "start getEntity.");
        return executeNluService("GET_ENTITY", query);
    }

    public String getWordSegment(final String query) {
        LogUtil.debug(TAG, "start getWordSegment.");
        return executeNluService("GET_WORDSEGMENT", query);
    }

    /**
     * Analyze command of text.
     *
     * @param command the text for analysis.
     * @return the json content of command analysis result, you should parse by
     * yourself.
     */
    public String getCommand(final String command) {
        LogUtil.debug(TAG, "start getCommand.");
        return executeNluService("GET_COMMAND", command);
    }

    /**
     * Get XY version.
     *
     * @return the version string for xy.
     */
    public String getXYVersion() {
        LogUtil.info(TAG, "start getXYVersion.");
        // A non-empty placeholder query is required, as in checkGalleryCustomData.
        return executeNluService("GET_XY_VERSION", "GET_XY_VERSION");
    }

    /**
     * Get perplexity of text.
     *
     * @param query the text for get.
     * @return the the perplexity of text.
     */
    public String getWordPerplexity(final String query) {
        LogUtil.debug(TAG, "start getWordPerplexity.");
        return executeNluService("GET_WORD_PPL", query);
    }

    /**
     * Check if text match our protected vocab.
     *
     * @param query the text for check.
     * @return the match result of the text.
     */
    public String isVocabMatch(final String query) {
        LogUtil.info(TAG, "start isVocabMatch.");
        return executeNluService("MATCH_VOCAB", query);
    }

    /**
     * Get entity of text for magic sense.
     *
     * @param query the text for get entity.
     * @return the json content of entity analysis result, you should parse by
     * yourself.
     */
    public String getEntityForMagicText(final String query) {
        LogUtil.info(TAG, "start getEntityForMagicText");
        return executeNluService("GET_ENTITY_FOR_MAGIC_TEXT", query);
    }

    /**
     * Extract slot information of text.
     *
     * @param query the text for check.
     * @return the json content of slot analysis result, you should parse by
     * yourself.
     */
    public String extractInformation(final String query) {
        LogUtil.info(TAG, "start extractInformation.");
        return executeNluService("EXTRACT_INFORMATION", query);
    }

    /**
     * Extract slot information of gallery.
     *
     * @param query the text from user.
     * @return the json content of slot analysis result, you should parse by
     * yourself.
     */
    @Deprecated
    public String extractGallerySlot(final String query) {
        LogUtil.debug(TAG, "start extractGallerySlot.");
        return executeNluService("EXTRACT_GALLERY_SLOT", query);
    }

    /**
     * Analyze dialog act of text.
     *
     * @param query the text for analysis.
     * @return the json content of dialog act analysis result, you should parse by
     * yourself.
     */
    public String analyzeDialog(final String query) {
        LogUtil.debug(TAG, "start analyzeDialog.");
        return executeNluService("ANALYZE_DIALOG", query);
    }

    public String normalizeChinese(final String query) {
        LogUtil.info(TAG, "start normalizeChinese.");
        return executeNluService("GET_NORMALIZECHINESE", query);
    }

    public String getWordPos(final String paramJson) {
        return executeNluService("GET_WORDPOS",
                paramJson);
    }

    public String getWordPosWithCust(final String paramJson) {
        return executeNluService("GET_WORDPOS_WITH_CUST",
                paramJson);
    }

    public void initAssistant() {
        // "init" only has to be non-empty to get past the empty-query check.
        executeNluService("INIT_ASSISTANT", "init");
    }

    public String analyzeAssistant(final String query) {
        return executeNluService("ANALYZE_ASSISTANT", query);
    }

    public String participleContact(final String query) {
        return executeNluService("PARTICIPLE_CONTACT", query);
    }

    /**
     * Returns an empty string when not connected, when the query is null or empty, or on
     * RemoteException. Callers cannot tell these cases from a service that itself returned an
     * empty string. The binder call has a return value, so it blocks the calling thread until the
     * service replies.
     */
    public final String executeNluService(final String serviceName, final String query) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH,
                "executeNluService start, serviceName is %s.", serviceName));
        if (!hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }
        if (TextUtils.isEmpty(query)) {
            return EMPTY_STRING;
        }
        Map<String, String> extraData = new HashMap<>();
        // The same version entry is sent with the INIT_SOURCE call the manager makes on connect.
        extraData.put("nlu-sdk-version", "1.2.3");
        try {
            // The package of the stored application context, or UNKNOW_PKG when none is stored.
            String callingPkg = NluServiceClientManager.getInstance()
                    .getCallingPkgFromContext();
            String result = NluServiceClientManager.getInstance().getNluServiceApi()
                    .executeNluService(serviceName, query, callingPkg, extraData);
            LogUtil.info(TAG, String.format(Locale.ENGLISH,
                    "executeNluService end, serviceName is %s.", serviceName));
            return result;
        } catch (RemoteException err) {
            LogUtil.error(TAG, "executeNluService error: " + err);
            return EMPTY_STRING;
        }
    }

    /**
     * Masks personal slots in a result. For example,
     * {"contentArr":[{"itemKey":"flightnum","itemValue":"X1"}]} becomes the same JSON with
     * itemValue "***". Only malformed JSON maps to an empty string. A top-level value that is not
     * an object, a contentArr that is not an array, or an item without itemKey throws instead.
     */
    public final String hidePersonalInformation(String xyResultStr) {
        try {
            JsonObject json = JsonParser.parseString(xyResultStr).getAsJsonObject();
            List<String> list = new ArrayList<>(Arrays.asList("name_arr", "seat_arr", "flightnum", "seat_train_arr"));
            if (json.has("contentArr")) {
                JsonArray slotsJosnArray = (JsonArray) json.get("contentArr");
                for (JsonElement eItem : slotsJosnArray) {
                    JsonObject eItemObj = (JsonObject) eItem;
                    String itemkey = eItemObj.get("itemKey").getAsString();
                    if (list.contains(itemkey)) {
                        // Only the value is replaced. itemKey is kept, so consumers still see
                        // which slot was present.
                        eItemObj.addProperty("itemValue", "***");
                    }
                }
            }
            return json.toString();
        } catch (JsonSyntaxException e) {
            return "";
        }
    }

    /**
     * 获取日程信息
     *
     * @param query 分析文本
     * @return 日程信息
     */
    public String getSchedule(String query) {
        LogUtil.info(TAG, "start getSchedule.");
        return executeNluService("GET_SCHEDULE", query);
    }

    /**
     * 获取LLM日程信息
     *
     * @param query 分析文本
     * @return LLM日程信息
     */
    public String getLLMSchedule(final String query) {
        LogUtil.info(TAG, "getLLMSchedule start.");
        return executeNluService("GET_LLM_SCHEDULE", query);
    }

    /**
     * 获取es服务输出相关参数
     *
     * @param query 分析文本
     * @return 结果
     */
    public String getVerticalDomain(final String query) {
        LogUtil.info(TAG, "getVerticalDomain start.");
        return executeNluService("GET_VERTICAL_DOMAIN", query);
    }

    /**
     * Get entity with normalize extend.
     *
     * @param query the text for get entity.
     * @return the json content of entity analysis result with extended parameters,
     * you should parse by yourself.
     */
    public String getNormalizedExtendEntity(final String query) {
        LogUtil.info(TAG, "getNormalizedExtendEntity start:");
        // Same short-circuits as executeNluService, returning the same empty string.
        if (!hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }
        if (TextUtils.isEmpty(query)) {
            return EMPTY_STRING;
        }
        String result = executeNluService("GET_NORMALIZED_EXTEND_ENTITY", query);
        LogUtil.info(TAG, "getNormalizedExtendEntity result: " + result);
        return result;
    }

    /**
     * Get smooth text.
     *
     * @param query the text for analysis.
     * @return the json content of smooth text, you should parse by yourself.
     */
    public String getSmoothText(final String query) {
        LogUtil.info(TAG, "getSmoothText start:");
        if (!hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }
        if (TextUtils.isEmpty(query)) {
            return EMPTY_STRING;
        }
        String result = executeNluService("GET_SMOOTH_TEXT", query);
        LogUtil.debug(TAG, "getSmoothText result: " + result);
        return result;
    }

    /**
     * Parse the time information of text by time inferring.
     *
     * @param query Contain time text.
     * @return Time text information, specific information you need to parse by
     * yourself.
     */
    public String timeInferring(final String query) {
        LogUtil.info(TAG, "timeInferring start:");
        if (!hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }
        if (TextUtils.isEmpty(query)) {
            return EMPTY_STRING;
        }
        String result = executeNluService("TIME_INFERRING", query);
        LogUtil.debug(TAG, "timeInferring result: " + result);
        return result;
    }

    /**
     * Get callback of service.
     *
     * @return callback of service connection.
     */
    public NluServiceConnectCallback getServiceConnectCallback() {
        return nluServiceConnectCallback;
    }
}

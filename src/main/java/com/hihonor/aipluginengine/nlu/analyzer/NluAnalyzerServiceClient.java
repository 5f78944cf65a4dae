package com.hihonor.aipluginengine.nlu.analyzer;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hihonor.aipluginengine.nlu.analyzer.callback.NluAnalyzerCallback;
import com.hihonor.aipluginengine.nlu.analyzer.callback.NluAnalyzerCallbackAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Each operation sends an intent type name and a request string over the connection held by
 * NluAnalyzerServiceClientManager.
 */
public class NluAnalyzerServiceClient {
    public static final String TAG = "NluAnalyzerServiceClient";
    public static final String NLU_SDK_VERSION= "1.1.8";
    public static final String NLU_SDK_VERSION_KEY = "nlu-sdk-version";

    public static final String EMPTY_STRING = "";
    public static final String HAS_NOT_CONNECT_SERVER = "client is not init or service is unbind";

    /**
     * nlu analyzer service connect callback
     */
    public NluAnalyzerServiceConnectCallback nluServiceConnectCallback;

    /**
     * whether the client has been initialized
     */
    public boolean isInit = false;

    /**
     * Has the service been linked successfully.
     *
     * @return true if the connection succeeded
     */
    public boolean hasConnected() {
        // Both conditions are needed. isInit belongs to this client, while the connection state
        // comes from the manager.
        return isInit && NluAnalyzerServiceClientManager.getInstance().hasConnected();
    }

    /**
     * Initializes NluAnalyzerServiceClient and
     * try to link and connect to the nluAnalyzerService.
     * Methods except init can be executed only after the connection is successful.
     *
     * @param context Application context
     * @param serviceConnectCallback - connection callback
     * @return true if initialize the NLU Analyzer Service succeeded
     */
    public boolean init(Context context, NluAnalyzerServiceConnectCallback serviceConnectCallback) {
        LogUtil.info(TAG, "init nlu analyzer sdk");
        if (context == null || serviceConnectCallback == null) {
            LogUtil.error(TAG, "context and serviceConnectCallback should not be null.");
            return false;
        }

        nluServiceConnectCallback = serviceConnectCallback;
        // isInit is set even when connectService returns false. hasConnected still requires the
        // manager to report a connection.
        isInit = true;
        return NluAnalyzerServiceClientManager
                .getInstance().connectService(this, context);
    }

    /**
     * destroy
     */
    public void destroy() {
        // A null callback means the client was never initialized or was already destroyed, so
        // repeated destroy calls do nothing.
        if (nluServiceConnectCallback == null) {
            LogUtil.warning(TAG, "nlu service is already destroyed.");
            return;
        }
        LogUtil.info(TAG, "start disconnectService");
        NluAnalyzerServiceClientManager
                .getInstance().disconnectService(this);
        isInit = false;
        this.nluServiceConnectCallback = null;
    }

    /**
     * releaseResources
     *
     * @param request request info, which is String format.
     */
    public void releaseResources(String request) {
        if (nluServiceConnectCallback == null) {
            LogUtil.warning(TAG, "nlu service is already destroyed.");
            return;
        }
        LogUtil.info(TAG, "start releaseResources");
        // An empty request makes executeNluService return "" without reaching the service.
        executeNluService("DESTROY", request, null);
    }

    /**
     * analyze gallery intention
     *
     * @return result in string format.
     */
    public String analyzeGalleryIntention(String text) {
        LogUtil.debug(TAG, "analyzeGalleryIntention start.");
        return executeNluService("ANALYZE_GALLERY", text, null);
    }

    /**
     * initAssistant
     *
     */
    public String initAssistant() {
        // The fixed non-empty request "init" gets past the empty-request check in
        // executeNluService.
        return executeNluService("INIT_ASSISTANT", "init", null);
    }

    /**
     * analyzeAssistant
     *
     * @param requestText requestText, which is String format.
     * @return result in string format.
     */
    public String analyzeAssistant(String requestText) {
        return executeNluService("ANALYZE_ASSISTANT", requestText, null);
    }

    /**
     * analyzeAssistant
     *
     * @param requestText requestText, which is String format.
     * @param callback callback, which is NluAnalyzerCallback.
     * @return result in string format.
     */
    public String analyzeAssistant(String requestText, NluAnalyzerCallback callback) {
        return executeNluService("ANALYZE_ASSISTANT", requestText, callback);
    }

    /**
    * stopBigModelInfer
    *
    * @return result in string format.
    */
    public String stopBigModelInfer() {
        // The fixed non-empty request "stop" gets past the empty-request check in
        // executeNluService.
        return executeNluService("STOP_BIG_MODEL", "stop", null);
    }

    public final String executeNluService(final String intentType, String requestStr, final NluAnalyzerCallback callback) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeNluService start, serviceName is %s.", intentType));
        // Not connected, an empty request and a RemoteException all return "". Callers cannot tell
        // these apart from an empty service result.
        if (!hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }

        if (TextUtils.isEmpty(requestStr)) {
            return EMPTY_STRING;
        }

        // The adapter is built even when callback is null.
        NluAnalyzerCallbackAdapter adapter = new NluAnalyzerCallbackAdapter(callback);
        HashMap<String, String> hashMap = new HashMap<>();
        // Every request carries the SDK version under NLU_SDK_VERSION_KEY.
        hashMap.put(NLU_SDK_VERSION_KEY, NLU_SDK_VERSION);

        try {
            // The calling package name is resolved on each call and sent with the request.
            String pkgName = NluAnalyzerServiceClientManager.getInstance().getCallingPkgFromContext();

            String result = NluAnalyzerServiceClientManager
                    .getInstance().getNluServiceApi()
                    .executeNluServiceWithCallback(intentType,requestStr, pkgName, hashMap, adapter);
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeNluService end, serviceName is %s.", intentType));
            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "executeNluService error: " + e);
            return EMPTY_STRING;
        }
    }


    // masks the values of personal items such as names, seats and flight numbers
    public final String hidePersonalInformation(String result) {
        try {
            JsonObject object = JsonParser.parseString(result).getAsJsonObject();
            // Only entries whose itemKey is in this list have itemValue replaced with "***". Other
            // entries and fields are unchanged. Example: {"itemKey":"seat_arr","itemValue":"12A"}
            // becomes {"itemKey":"seat_arr","itemValue":"***"}.
            List<String> piiList = new ArrayList<>(Arrays.asList("name_arr", "seat_arr", "flightnum", "seat_train_arr"));
            if (object.has("contentArr")) {
                for (JsonElement contentArr : (JsonArray) object.get("contentArr")) {
                    JsonObject content = (JsonObject) contentArr;
                    String value = content.get("itemKey").getAsString();
                    if (piiList.contains(value)) {
                        content.addProperty("itemValue", "***");
                    }
                }
            }

            return object.toString();
        } catch (JsonSyntaxException e) {
            return EMPTY_STRING;
        }
    }

    /**
     * Participle for Contact.
     *
     * @param text text, which is String format.
     * @return result, result in string format.
     */
    public String participleContact(String text) {
        return executeNluService("PARTICIPLE_CONTACT", text, null);
    }

    public void preStartService(String requestStr) {
        LogUtil.debug(TAG, "start preStartService");
        // The service result is discarded.
        executeNluService("INIT_SOURCE", requestStr,null);
    }

    /**
     * analyzeDialog
     *
     * @param text text, which is String format.
     * @return result, result in string format.
     */
    public String analyzeDialog(String text) {
        LogUtil.debug(TAG, "start analyzeDialog.");
        return executeNluService("ANALYZE_DIALOG", text, null);
    }

    /**
     * get NormalizeChinese.
     *
     * @param text text, which is String format.
     * @return result in String format
     */
    public String normalizeChinese(String text) {
        LogUtil.info(TAG, "start normalizeChinese.");
        return executeNluService("GET_NORMALIZECHINESE", text, null);
    }

    /**
     * getNormalizedExtendEntity.
     *
     * @param text text, which is String format.
     * @return result in String format
     */
    public String getNormalizedExtendEntity(String text) {
        LogUtil.info(TAG, "getNormalizedExtendEntity start:");
        // These are the same guards executeNluService applies. Either way the caller gets "".
        if (!hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }

        if (TextUtils.isEmpty(text)) {
            return EMPTY_STRING;
        }

        String result = executeNluService("GET_NORMALIZED_EXTEND_ENTITY", text, null);
        LogUtil.info(TAG, "getNormalizedExtendEntity result: " + result);
        return result;
    }

    /**
     * getSmoothText.
     *
     * @param text text, which is String format.
     * @return result in String format
     */
    public String getSmoothText(String text) {
        LogUtil.info(TAG, "getSmoothText start:");
        if (!hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }

        if (TextUtils.isEmpty(text)) {
            return EMPTY_STRING;
        }

        String result = executeNluService("GET_SMOOTH_TEXT", text, null);
        // The result is masked by secureLog, which keeps only the first third of its characters.
        LogUtil.debug(TAG, "getSmoothText result: " + LogUtil.secureLog(TAG, result));
        return result;
    }

    /**
     * timeInferring.
     *
     * @param text text, which is String format.
     * @return result in String format
     */
    public String timeInferring(String text) {
        LogUtil.info(TAG, "timeInferring start:");
        if (!hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }

        if (TextUtils.isEmpty(text)) {
            return EMPTY_STRING;
        }

        String result = executeNluService("TIME_INFERRING", text, null);
        LogUtil.debug(TAG, "timeInferring result: " + result);
        return result;
    }

    /**
     * Gets callback of Connect service.
     *
     * @return the server callback
     */
    public NluAnalyzerServiceConnectCallback getServiceConnectCallback() {
        return nluServiceConnectCallback;
    }
}

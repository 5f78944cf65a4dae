package com.hihonor.voicekit.ccnlu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.hihonor.voicekit.ccnlu.bean.CapabilityResponse;
import com.hihonor.voicekit.ccnlu.callback.CCNluCallback;
import com.hihonor.voicekit.ccnlu.callback.CCNluCallbackAdapter;
import com.hihonor.voicekit.ccnlu.service.INLUService;
import com.hihonor.voicekit.ccnlu.utils.util.JsonUtils;
import com.hihonor.voicekit.ccnlu.utils.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Client of the central control NLU service, used for semantic analysis.
 */
public class CCNluClient {
    public static final String TAG = "CCNluClient";

    public static final String HAS_NOT_CONNECT_SERVER
            = "client is not init or service is unbind";

    public static final String EMPTY_STRING = "";

    public static final String NLU_SDK_VERSION = "1.1.8";

    public static final String NLU_SDK_VERSION_KEY = "nlu-sdk-version";

    public boolean isInit;

    public CCNluConnectCallback nluServiceConnectCallback;

    /**
     * Get service connection status
     *
     * @return connect status
     */
    public boolean hasConnected() {
        // Both must hold: isInit is per client, while the manager's status is shared by every
        // client in the process, so a client that never called init, or has been destroyed, still
        // reports false.
        return isInit && CCNluClientManager.getInstance().hasConnected();
    }

    /**
     * Init engine of NluClient, application should call init before using analyze methods.
     *
     * @param context Context from APP
     * @param serviceConnectCallback is the callback interface for connection
     * @return bindService return value, false means bind failed, true means bind is loading
     */
    public boolean init(Context context, CCNluConnectCallback serviceConnectCallback) {
        LogUtil.info(TAG, "init nlu analyzer sdk");
        if (context == null || serviceConnectCallback == null) {
            LogUtil.error(TAG, "context and serviceConnectCallback should not be null.");
            return false;
        }
        // The callback and isInit are set before connecting because, when the process is already
        // connected, connectService calls this client's callback at once through
        // getServiceConnectCallback.
        nluServiceConnectCallback = serviceConnectCallback;
        isInit = true;
        // Also returns true when the client only joins an existing or pending connection; the real
        // outcome arrives later through onServiceConnect.
        return CCNluClientManager.getInstance().connectService(this, context);
    }

    /**
     * Destroy CCNluClient, application should call destroy after no more use CCNluClient
     */
    public void destroy() {
        // A null callback marks a destroyed client, so repeated destroy or releaseResources calls
        // do nothing.
        if (nluServiceConnectCallback == null) {
            LogUtil.warning(TAG, "nlu service is already destroyed.");
            return;
        }
        LogUtil.info(TAG, "start releaseModelResources");
        // The manager unbinds only when this was the last registered client; other clients stay
        // connected.
        CCNluClientManager.getInstance().disconnectService(this);
        isInit = false;
        nluServiceConnectCallback = null;
    }

    /**
     * Release resources of the given server in the NLU service.
     *
     * @param serverName name of server to release
     */
    public void releaseResources(String serverName) {
        if (nluServiceConnectCallback == null) {
            LogUtil.warning(TAG, "nlu service is already destroyed.");
            return;
        }
        LogUtil.info(TAG, "start releaseResources");
        // The server name travels as the message, so an empty name returns EMPTY_STRING without
        // reaching the service.
        executeNluService("DESTROY", serverName, null);
    }

    /**
     * Analyze a gallery intention.
     *
     * @param request is the request string
     * @return result is the analyze result
     */
    public String analyzeGalleryIntention(String request) {
        LogUtil.debug(TAG, "analyzeGalleryIntention start.");
        return executeNluService("ANALYZE_GALLERY", request, null);
    }

    /**
     * analysis with multimodal command
     * like: show more results plz
     *
     * @param request is the request string
     * @return result is the analyze result
     */
    public String analyzeMultiModalIntention(String request) {
        LogUtil.debug(TAG, "analyzeMultiModalIntention start.");
        return executeNluService("ANALYZE_MULTI_MODAL", request, null);
    }

    /**
     * init assistant
     *
     * @return state for init result
     */
    public String initAssistant() {
        // A fixed non-empty message is sent because executeNluService drops empty messages.
        return executeNluService("INIT_ASSISTANT", "init", null);
    }

    /**
     * analysis of an assistant question
     * like: what is the weather tomorrow
     *
     * @param question is the question string
     * @return analysis result
     */
    public String analyzeAssistant(String question) {
        return executeNluService("ANALYZE_ASSISTANT", question, null);
    }

    /**
     * analysis of an assistant question
     * with callback if someone need stream feedback from big modal
     * like: what is the weather tomorrow
     *
     * @param question is the question string
     * @param callback is the analyze interface
     * @return analyze result
     */
    public String analyzeAssistant(String question, CCNluCallback callback) {
        return executeNluService("ANALYZE_ASSISTANT", question, callback);
    }

    /**
     * stop big modal infer
     *
     * @return stop state
     */
    public String stopBigModelInfer() {
        return executeNluService("STOP_BIG_MODEL", "stop", null);
    }

    /**
     * send an event to the NLU service
     *
     * @param event is the event
     * @param callback is updateCallback
     * @return analysis result
     */
    public String updateEvent(String event, CCNluCallback callback) {
        return executeNluService("UPDATE_EVENT", event, callback);
    }

    /**
     * Every failure returns EMPTY_STRING: not connected, empty message, no service proxy, or a
     * RemoteException. Callers cannot tell these apart from the result.
     */
    public final String executeNluService(String serviceName, String message, CCNluCallback callback) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeNluService start, serviceName is %s.", serviceName));
        if (!hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }
        if (TextUtils.isEmpty(message)) {
            return EMPTY_STRING;
        }
        // A new adapter is made per call, including when callback is null, as every overload
        // without a callback passes.
        CCNluCallbackAdapter nluCallbackAdapter = new CCNluCallbackAdapter(callback);
        Map<String, String> extras = new HashMap<>();
        // Every request carries the SDK version under "nlu-sdk-version".
        extras.put(NLU_SDK_VERSION_KEY, NLU_SDK_VERSION);
        try {
            // This is the package of the context stored by the manager, or "UNKNOW_PKG" when none
            // is stored.
            String pkg = CCNluClientManager.getInstance().getCallingPkgFromContext();
            // The proxy is read again here because disconnectService can clear it after the
            // hasConnected check.
            INLUService nluApiService = CCNluClientManager.getInstance().getNluServiceApi();
            if (nluApiService == null) {
                LogUtil.error(TAG, "INLUService is null");
                return EMPTY_STRING;
            }
            String result = nluApiService.executeNluServiceWithCallback(serviceName, message, pkg, extras,
                    nluCallbackAdapter);
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeNluService end, serviceName is %s.", serviceName));
            return result;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "executeNluService error: " + e);
            return EMPTY_STRING;
        }
    }

    /**
     * Masks entries of contentArr whose itemKey is one of the listed keys, editing the parsed
     * object in place. For example {"contentArr":[{"itemKey":"flightnum","itemValue":"A1"}]}
     * becomes the same object with "itemValue":"***"; entries with other keys keep their value.
     * Text that fails to parse gives EMPTY_STRING.
     */
    public final String hidePersonalInformation(String result) {
        if (TextUtils.isEmpty(result)) {
            return EMPTY_STRING;
        }
        try {
            JsonObject jsonObject = JsonParser.parseString(result).getAsJsonObject();
            List<String> names = new ArrayList<>(
                    Arrays.asList("name_arr", "seat_arr", "flightnum", "seat_train_arr"));
            if (jsonObject.has("contentArr")) {
                JsonArray contentArr = (JsonArray) jsonObject.get("contentArr");
                // Each element is expected to be a JSON object with a string itemKey.
                for (JsonElement refer : contentArr) {
                    JsonObject subObject = (JsonObject) refer;
                    String itemKey = subObject.get("itemKey").getAsString();
                    if (names.contains(itemKey)) {
                        String itemValue = "***";
                        subObject.addProperty("itemValue", itemValue);
                    }
                }
            }
            return jsonObject.toString();
        } catch (JsonSyntaxException e) {
            return EMPTY_STRING;
        }
    }

    /**
     * participle contact
     *
     * @param message is the participle string
     * @return result is the participle result
     */
    public String participleContact(String message) {
        return executeNluService("PARTICIPLE_CONTACT", message, null);
    }

    /**
     * Preload resources, application should call this function before calling analyze function.
     *
     * @param serverName name of server to preload
     */
    public void preStartService(String serverName) {
        LogUtil.debug(TAG, "start preStartService");
        executeNluService("INIT_SOURCE", serverName, null);
    }

    /**
     * analysis of a dialog request
     *
     * @param request is the request string
     * @return result is the analyze result
     */
    public String analyzeDialog(String request) {
        LogUtil.debug(TAG, "start analyzeDialog.");
        return executeNluService("ANALYZE_DIALOG", request, null);
    }

    /**
     * To normalize chinese string.
     *
     * @param request is the chinese string
     * @return result is the normalized chinese string
     */
    public String normalizeChinese(String request) {
        LogUtil.info(TAG, "start normalizeChinese.");
        return executeNluService("GET_NORMALIZECHINESE", request, null);
    }

    /**
     * get ExtendEntity
     *
     * @param param is get ExtendEntity params
     * @return String ExtendEntity result
     */
    public String getNormalizedExtendEntity(String param) {
        LogUtil.info(TAG, "getNormalizedExtendEntity start:");
        if (!hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }
        if (TextUtils.isEmpty(param)) {
            return EMPTY_STRING;
        }
        String result = executeNluService("GET_NORMALIZED_EXTEND_ENTITY", param, null);
        LogUtil.info(TAG, "getNormalizedExtendEntity result: " + result);
        return result;
    }

    /**
     * get SmoothText
     *
     * @param param is get SmoothText params
     * @return String SmoothText result
     */
    public String getSmoothText(String param) {
        LogUtil.info(TAG, "getSmoothText start:");
        if (!hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }
        if (TextUtils.isEmpty(param)) {
            return EMPTY_STRING;
        }
        String result = executeNluService("GET_SMOOTH_TEXT", param, null);
        if (TextUtils.isEmpty(result)) {
            return EMPTY_STRING;
        }
        // The result is expected to be a JSON object with a string smoothResult. Masking is done
        // on this parsed copy and only feeds the debug log; the caller gets the unmodified result
        // string.
        JsonObject resultObj = JsonParser.parseString(result).getAsJsonObject();
        String smoothResultStr = resultObj.get("smoothResult").getAsString();
        smoothResultStr = LogUtil.secureLog(TAG, smoothResultStr);
        resultObj.addProperty("smoothResult", smoothResultStr);
        LogUtil.debug(TAG, "getSmoothText result: " + resultObj);
        return result;
    }

    /**
     * get TimeInferring
     *
     * @param param is get TimeInferring params
     * @return string TimeInferring result
     */
    public String timeInferring(String param) {
        LogUtil.info(TAG, "timeInferring start:");
        if (!hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }
        if (TextUtils.isEmpty(param)) {
            return EMPTY_STRING;
        }
        String result = executeNluService("TIME_INFERRING", param, null);
        LogUtil.debug(TAG, "timeInferring result: " + result);
        return result;
    }

    /**
     * Check the capability with id and version
     *
     * @param capabilityId is the request string
     * @param version      is the capability version
     * @param context      context of application
     * @return result of check capability
     */
    public static CapabilityResponse checkCapability(String capabilityId, int version, Context context) {
        // Static and needs no connection: support is read from the engine package's manifest
        // metadata.
        LogUtil.info(TAG, "checkCapability,id:" + capabilityId + ",version:" + version);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("capabilityId", capabilityId);
        jsonObject.addProperty("version", version);
        String res = checkCapability(jsonObject.toString(), context);
        LogUtil.info(TAG, "checkCapability res:" + res);
        return JsonUtils.jsonToBean(res, CapabilityResponse.class);
    }

    /**
     * Check capability
     *
     * @param msg     capability
     * @param context application context
     * @return capability verify result
     */
    public static String checkCapability(String msg, Context context) {
        LogUtil.debug(TAG, "checkCapability, msg:" + msg);
        // Returns EMPTY_STRING when msg is empty or lacks capabilityId or version. Otherwise, a
        // request for version 2 whose metadata entry holds {"version":3} gives isSupported true
        // and currentVersion 3. With no entry it gives false and -1.
        if (StringUtils.isEmpty(msg)) {
            return EMPTY_STRING;
        }
        JsonObject totalJson = JsonUtils.parseJson(msg);
        JsonElement capabilityElement = totalJson.get("capabilityId");
        String id = (capabilityElement != null) ? capabilityElement.getAsString() : "";
        if (StringUtils.isEmpty(id)) {
            LogUtil.error(TAG, "capabilityId is empty");
            return EMPTY_STRING;
        }
        JsonElement versionElement = totalJson.get("version");
        Integer version = (versionElement != null) ? totalJson.get("version").getAsInt() : null;
        if (version == null) {
            LogUtil.error(TAG, "version is null");
            return EMPTY_STRING;
        }
        JsonObject metaData = queryMetaData(context);
        boolean canSupport = false;
        int resVersion = -1;
        // The id must equal a full metadata key. Only keys starting with "capability_item" survive
        // convertBundleToJson, so other ids are always unsupported.
        JsonElement tagValue = metaData.get(id);
        if (tagValue != null) {
            // The metadata value is expected to be a JSON string with an integer version.
            JsonObject jsonObject = JsonUtils.parseJson(tagValue.getAsString());
            resVersion = jsonObject.get("version").getAsInt();
            if (resVersion >= version) {
                canSupport = true;
            }
        }
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("isSupported", canSupport);
        resultJson.addProperty("currentVersion", resVersion);
        // The whole filtered metadata is returned as one JSON-encoded string, not as a nested
        // object.
        resultJson.addProperty("capabilityMetaData", metaData.toString());
        return resultJson.toString();
    }

    /**
     * Query bundle meta data.
     *
     * @param context application context
     * @return {@link JsonObject}
     */
    public static JsonObject queryMetaData(Context context) {
        // When the engine package is not installed, an empty object is returned, and every
        // capability is reported as unsupported.
        PackageManager packageManager = context.getPackageManager();
        JsonObject data = new JsonObject();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(
                    "com.hihonor.voiceengine",
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                data = convertBundleToJson(appInfo.metaData);
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            LogUtil.error(TAG, "get meta Data error ", nameNotFoundException);
        }
        return data;
    }

    /**
     * Keeps only keys starting with "capability_item". String, number and boolean values keep
     * their JSON type; any other value is stored as its toString text.
     */
    public static JsonObject convertBundleToJson(Bundle bundle) {
        JsonObject json = new JsonObject();
        final String capability_prefix = "capability_item";
        bundle.keySet().forEach(k -> {
            Object value = bundle.get(k);
            if (k.startsWith(capability_prefix)) {
                if (value instanceof String) {
                    json.addProperty(k, (String) value);
                } else if (value instanceof Number) {
                    json.addProperty(k, (Number) value);
                } else if (value instanceof Boolean) {
                    json.addProperty(k, (Boolean) value);
                } else {
                    json.add(k, new JsonPrimitive(value.toString()));
                }
            }
        });
        return json;
    }

    /**
     * For inner use
     *
     * @return CCNluConnectCallback the callback interface for connection
     */
    public CCNluConnectCallback getServiceConnectCallback() {
        // The manager calls this for status notifications; it returns null once the client is
        // destroyed.
        return nluServiceConnectCallback;
    }
}

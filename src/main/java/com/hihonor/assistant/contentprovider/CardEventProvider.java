/*
 * Lets allowlisted system apps send card events through a content provider. A query reads a JSON
 * "params" string and pulls business, event and action out of it. It passes them, with the
 * caller's package added, to the plugin processor and answers with a one-row cursor of code and
 * data. A call picks its work by method name: report a removed card to the matching plugin and to
 * the default dispatcher route, route a permission request, or add a card through
 * AssistantCardController. Both entry points check the caller with interceptorPackage first and
 * return a default result if the check fails.
 */
package com.hihonor.assistant.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.pdk.setting.addcard.AssistantCardController;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class CardEventProvider extends ContentProvider {
    /**
     * Stays in the result when the caller is rejected, the params are incomplete or the plugin
     * returns nothing; a plugin map with a "code" key replaces it.
     */
    public static final int DEFAULT_QUERY_CODE = -1;

    public static final String TAG = "CardEventProvider";

    @Override
    public boolean onCreate() {
        ContextUtils.setContext(getContext().getApplicationContext());
        LogUtil.info(TAG, "onCreate");
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // The result is filled with defaults first, so every return path yields the same
        // two-column row.
        Map<String, Object> result = new HashMap<>();
        result.put("code", DEFAULT_QUERY_CODE);
        result.put("data", null);
        if (!interceptorPackage(getCallingPackage())) {
            LogUtil.info(TAG, "query callPackageName is not in list");
            return createResultCursor(result);
        }
        // The parameter holds a JSON object as text, for example
        // {"business":"b","event":"e","action":"a"}.
        String uriData = uri.getQueryParameter("params");
        Map<String, String> params = parseParams(uriData);
        // Built from the same raw string that parseParams reads, before the empty check, so it is
        // computed even when the request is then dropped.
        String packageUriData = addPackageToParams(uriData);
        // An empty map means a field was missing or the JSON was bad, and the plugin is not
        // consulted.
        if (params.isEmpty()) {
            return createResultCursor(result);
        }
        Optional<Map<String, Object>> optional = dispatchJsCard(
            params.get("action"),
            params.get("event"),
            params.get("business"),
            packageUriData);
        // putAll can overwrite code and data; any other keys are ignored, because
        // createResultCursor reads only those two.
        optional.ifPresent(result::putAll);
        return createResultCursor(result);
    }

    /**
     * Parses the raw params again and sets "package" to the calling package, so {"business":"b"}
     * from caller x.y becomes {"business":"b","package":"x.y"}. Returns an empty string when
     * JsonUtil cannot parse the input.
     */
    public final String addPackageToParams(String packageUriData) {
        JsonObject paramsJson = JsonUtil.parseJson(packageUriData);
        if (paramsJson == null) {
            return "";
        }
        paramsJson.addProperty("package", getCallingPackage());
        return JsonUtil.beanToJson(paramsJson);
    }

    /**
     * Returns all three keys only when business, event and action are all non-empty; otherwise the
     * map is empty. optString gives "" for a missing key, so a missing field and an empty one are
     * treated alike, and malformed JSON is only logged.
     */
    public final Map<String, String> parseParams(String data) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(data)) {
            LogUtil.info(TAG, "parseParams is null");
            return params;
        }
        try {
            JSONObject paramsObj = new JSONObject(data);
            String business = paramsObj.optString("business");
            if (TextUtils.isEmpty(business)) {
                LogUtil.info(TAG, "parseParams business is null");
                return params;
            }
            String event = paramsObj.optString("event");
            if (TextUtils.isEmpty(event)) {
                LogUtil.info(TAG, "parseParams event is null");
                return params;
            }
            String action = paramsObj.optString("action");
            if (TextUtils.isEmpty(action)) {
                LogUtil.info(TAG, "parseParams action is null");
                return params;
            }
            params.put("event", event);
            params.put("business", business);
            params.put("action", action);
        } catch (JSONException e) {
            LogUtil.info(TAG, "query error " + e.getMessage());
        }
        return params;
    }

    public final Optional<Map<String, Object>> dispatchJsCard(String action, String event, String business,
        String params) {
        return PluginRequestProcessor.getInstance().onBusinessJSCardMsg(action, event, business, params);
    }

    /**
     * Always yields exactly one row; a null data value is stored as a null cell.
     */
    public final Cursor createResultCursor(Map<String, Object> result) {
        MatrixCursor queryRes = new MatrixCursor(new String[]{"code", "data"});
        queryRes.addRow(new Object[]{result.get("code"), result.get("data")});
        return queryRes;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
        @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        LogUtil.info(TAG, "call, method: " + method);
        // An empty method or null extras returns an empty Bundle rather than null, so callers can
        // always read the reply.
        if (TextUtils.isEmpty(method)) {
            return new Bundle();
        }
        if (extras == null) {
            LogUtil.info(TAG, "extras is null");
            return new Bundle();
        }
        if (!interceptorPackage(getCallingPackage())) {
            return new Bundle();
        }
        // Sets this class's loader so any values in extras that were parcelled with app classes
        // can be unparcelled when the bundle is read.
        extras.setClassLoader(getClass().getClassLoader());
        String business = extras.getString("business");
        String business_id = extras.getString("businessId");
        String callingPackage = extras.getString("callingPackage");
        String cardDeleteReason = extras.getString("cardDeleteReason");
        String businessExtras = extras.getString("extras");
        String cardRemoveReason = extras.getString("cardRemoveReason");
        // A null delete reason and a null or empty remove reason both become "", so the payload
        // carries them as strings and not as JSON null.
        if (cardDeleteReason == null) {
            cardDeleteReason = "";
        }
        if (TextUtils.isEmpty(cardRemoveReason)) {
            cardRemoveReason = "";
        }
        // The ignoreCard and slideInHiBoard cases, and unknown methods, return the caller's extras
        // unchanged; only addYoYoCard returns a separate Bundle.
        switch (method) {
            case "ignoreCard":
                dispatch(business, business_id, callingPackage, cardDeleteReason, cardRemoveReason, businessExtras);
                break;
            case "slideInHiBoard":
                dispatchPermission();
                break;
            case "addYoYoCard":
                return addYoYoCard(extras);
            default:
                break;
        }
        return extras;
    }

    /**
     * Overwrites any callingPackage in the bundle with the caller's real package and marks source
     * "1". A resultCode of 0 maps to "100"; any other code, or a missing one (read as -1), maps to
     * "200". The mapped code is stored as JSON text under "result". A null controller reply gives
     * Bundle.EMPTY.
     */
    public final Bundle addYoYoCard(Bundle bundle) {
        AssistantCardController controller = new AssistantCardController();
        bundle.putString("callingPackage", getCallingPackage());
        bundle.putString("source", "1");
        Bundle result = controller.addYoYoCard(bundle);
        if (result == null) {
            return Bundle.EMPTY;
        }
        int resultCode = result.getInt("resultCode", -1);
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("resultCode", resultCode == 0 ? "100" : "200");
        result.putString("result", resultJson.toString());
        return result;
    }

    /**
     * Sends the same payload to the plugin first, then to the default route.
     */
    public final void dispatch(String business, String business_id, String callingPackage, String cardDeleteReason,
        String cardRemoveReason, String businessExtras) {
        dispatchPlugin(business, business_id, callingPackage, cardDeleteReason, cardRemoveReason, businessExtras);
        dispatchDefault(business, business_id, callingPackage, cardDeleteReason, cardRemoveReason, businessExtras);
    }

    /**
     * Does nothing when business is null. The module name is lower-cased with Locale.ROOT so that
     * "Card" always maps to "card", whatever the device locale.
     */
    public final void dispatchPlugin(String business, String business_id, String callingPackage,
        String cardDeleteReason, String cardRemoveReason, String businessExtras) {
        LogUtil.info(TAG, "dispatch plugin: " + business + " businessId:" + business_id);
        if (business == null) {
            LogUtil.warn(TAG, "dispatch plugin business is null");
            return;
        }
        JsonObject param = new JsonObject();
        param.addProperty("business", business);
        param.addProperty("businessId", business_id);
        param.addProperty("callingPackage", callingPackage);
        param.addProperty("cardDeleteReason", cardDeleteReason);
        param.addProperty("extras", businessExtras);
        param.addProperty("cardRemoveReason", cardRemoveReason);
        PluginRequestParams pluginRequestParams = new PluginRequestParams();
        pluginRequestParams.setModuleName(business.toLowerCase(Locale.ROOT));
        pluginRequestParams.setBusinessName("cardMgrRemoveCard");
        pluginRequestParams.setRequestParams(param.toString());
        PluginRequestProcessor.getInstance().queryPluginBusiness(pluginRequestParams);
    }

    /**
     * Unlike dispatchPlugin, this runs even when business is null, with an empty module name and
     * no callback.
     */
    public final void dispatchDefault(String business, String business_id, String callingPackage,
        String cardDeleteReason, String cardRemoveReason, String businessExtras) {
        JsonObject param = new JsonObject();
        param.addProperty("business", business);
        param.addProperty("businessId", business_id);
        param.addProperty("callingPackage", callingPackage);
        param.addProperty("cardDeleteReason", cardDeleteReason);
        param.addProperty("extras", businessExtras);
        param.addProperty("cardRemoveReason", cardRemoveReason);
        String url = new Dispatcher.UrlBuilder().setModuleName("").setMethodName("cardMgrRemoveCard")
            .setRequestParams(param.toString()).build();
        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), url, null);
    }

    public final void dispatchPermission() {
        String url = new Dispatcher.UrlBuilder().setModuleName("PermissionRoute")
            .setMethodName("slideInHiBoard").build();
        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), url, null);
    }

    /**
     * The caller passes only if its package is non-empty, appears in the allowlist_package array
     * resource and is installed as a system app; all three must hold.
     */
    public final boolean interceptorPackage(String callPackageName) {
        if (TextUtils.isEmpty(callPackageName)) {
            return false;
        }
        String[] allowList = getContext().getResources().getStringArray(R.array.allowlist_package);
        if (allowList == null) {
            return false;
        }
        return Arrays.asList(allowList).contains(callPackageName)
            && PackageUtil.isInstalledSystemApp(ContextUtils.getContext(), callPackageName);
    }
}

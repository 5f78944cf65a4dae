/*
 * Serves as a content provider through which other apps query and update assistant settings and
 * reach plugin business logic. Most work enters through call, which either forwards straight to a
 * plugin when extras name a module and a method, or dispatches on the method string to one of the
 * four helpers below. The helpers wrap requests in PluginRequestParams for PluginRequestProcessor,
 * or read and write commute data through CommuteFragmentHelper. Of the cursor operations, only
 * query does anything, and only for one path.
 */
package com.hihonor.assistant.setting.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.setting.commute.CommuteFragmentHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

public class YOYOBusinessProvider extends ContentProvider {
    public static final String METHOD_QUERY_PERSONAL_SETTINGS = "queryPersonalSettings";

    public static final String METHOD_UPDATE_PERSONAL_SETTINGS = "updatePersonalSettings";

    public static final String OUTDOOR_PACKAGE_NAME = "com.hihonor.customizemode";

    public static final String MAGICVOICE_PACKAGE_NAME = "com.hihonor.magicvoice";

    public static final String LENS_PACKAGE_NAME = "com.hihonor.lens";

    public static final String APP_BLOCK_KEY = "appRec_block_app_key";

    public static final String UNRECOMMEND_KEY = "unRecommend";

    public static final String TAG = "YOYOBusinessProvider";

    public static final String APP_BLOCK_METHOD = "appRec_block_app";

    public static final String INSERT_APP_BLOCK_METHOD = "appRec_insert_block_app";

    @Override
    public boolean onCreate() {
        // Stores the application context so that static helpers such as ContextUtils.getContext
        // work before any call arrives.
        ContextUtils.setContext(getContext().getApplicationContext());
        return false;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.info(TAG, "context get from ContextUtils is null");
            // The shared context is filled in again here, but the local variable stays null and is
            // not used after this.
            ContextUtils.setContext(getContext().getApplicationContext());
        }
        LogUtil.info(TAG, "call method: " + method + "  with arg: " + arg);
        Bundle response = new Bundle();
        // When extras hold both moduleName and methodName, the method argument is ignored. For
        // example, extras {moduleName:"recommend", methodName:"getAppBlockList"} go straight to
        // the plugin with arg as the request parameters.
        if (null != extras) {
            String module = extras.getString("moduleName", "");
            String business = extras.getString("methodName", "");
            LogUtil.info(TAG, "ready call plugin  module: " + module + "  ,method: " + business);
            if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(business)) {
                PluginRequestParams pluginRequestParams = new PluginRequestParams<>();
                pluginRequestParams.setModuleName(module);
                pluginRequestParams.setBusinessName(business);
                pluginRequestParams.setRequestParams(arg);
                // The plugin result is cast to Bundle, so a plugin reached this way must return a
                // Bundle. If the plugin returns no result, an empty Bundle comes back.
                return (Bundle) PluginRequestProcessor.getInstance().queryPluginBusiness(pluginRequestParams).orElse(response);
            }
        }
        switch (method) {
            case METHOD_QUERY_PERSONAL_SETTINGS:
                response = queryPersonalSettings(arg);
                break;
            case METHOD_UPDATE_PERSONAL_SETTINGS:
                response = updatePersonalSettings(arg, extras);
                break;
            case INSERT_APP_BLOCK_METHOD:
                response = insertBlockApp(extras);
                break;
            case APP_BLOCK_METHOD:
                response = getAppBlockList();
                break;
            // An unknown method falls through and returns the empty Bundle created above.
            default:
                break;
        }
        return response;
    }

    public final Bundle insertBlockApp(Bundle extras) {
        Bundle response = new Bundle();
        // Without extras there is no package name, so nothing is sent to the plugin.
        if (null == extras) {
            return response;
        }
        String packageName = extras.getString(UNRECOMMEND_KEY, "");
        JsonObject params = new JsonObject();
        params.addProperty("AppInfo", packageName);
        PluginRequestParams pluginRequestParams = new PluginRequestParams<>();
        pluginRequestParams.setModuleName("recommend");
        pluginRequestParams.setBusinessName("insertBlockApp");
        // The raw package name, not the JSON object, is what the recommend plugin receives.
        pluginRequestParams.setRequestParams(packageName);
        PluginRequestProcessor.getInstance().queryPluginBusiness(pluginRequestParams);
        // The reply is the same fixed marker whatever the plugin did, so callers cannot learn from
        // it whether the insert succeeded.
        response.putString(UNRECOMMEND_KEY, UNRECOMMEND_KEY);
        return response;
    }

    public final Bundle getAppBlockList() {
        Bundle response = new Bundle();
        PluginRequestParams pluginRequestParams = new PluginRequestParams<>();
        pluginRequestParams.setModuleName("recommend");
        pluginRequestParams.setBusinessName("getAppBlockList");
        Optional optional = PluginRequestProcessor.getInstance()
                .queryPluginBusiness(pluginRequestParams);
        // If the plugin returns nothing, the key is still present with a null value. A non-String
        // result would fail this cast.
        response.putString(APP_BLOCK_KEY, (String) optional.orElse(null));
        return response;
    }

    public final Bundle queryPersonalSettings(String arg) {
        LogUtil.info(TAG, "queryPersonalSettings in, args: " + arg);
        Bundle resultBundle = new Bundle();
        if ("commute".equals(arg)) {
            // The commute case returns the helper's own Bundle rather than resultBundle.
            return CommuteFragmentHelper.queryCommuteInfoToBrain();
        } else if ("commuteMap".equals(arg)) {
            String navigationInfo = CommuteFragmentHelper.getSecretSp("commuteMap");
            resultBundle.putString("commuteMap", navigationInfo);
        } else {
            LogUtil.info(TAG, "queryPersonalSettings, other type");
        }
        return resultBundle;
    }

    public final Bundle updatePersonalSettings(String arg, Bundle bundle) {
        LogUtil.info(TAG, "updatePersonalSettings in, args: " + arg);
        String callingPackageName = getCallingPackage();
        // Only this app and the three listed packages may write settings. A null calling package
        // matches none of them and is rejected.
        if (!TextUtils.equals(callingPackageName, ContextUtils.getContext().getPackageName())
                && !TextUtils.equals(callingPackageName, LENS_PACKAGE_NAME)
                && !TextUtils.equals(callingPackageName, MAGICVOICE_PACKAGE_NAME)
                && !TextUtils.equals(callingPackageName, OUTDOOR_PACKAGE_NAME)) {
            LogUtil.error(TAG, "call is illegal");
            return new Bundle();
        }
        // Only the "commute" arg writes anything. Every path returns an empty Bundle, so callers
        // get no success signal.
        if ("commute".equals(arg)) {
            if (bundle == null) {
                LogUtil.info(TAG, "updatePersonalSettings, extras is empty");
                return new Bundle();
            }
            // The key and value come from the "key" and "value" extras. Either may be null if that
            // extra is missing, and both are passed on as they are.
            String key = bundle.getString("key");
            String info = bundle.getString("value");
            LogUtil.info(TAG, "updatePersonalSettings commute, key: " + key);
            CommuteFragmentHelper.saveSecretSp(key, info);
        }
        return new Bundle();
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // The match is exact on the URI path. Every other path, and an empty plugin result, gives
        // a null cursor.
        if (TextUtils.equals(uri.getPath(), "/function2crowd")) {
            // forward the function2crowd query to the plugin's migration business
            PluginRequestParams pluginRequestParams = new PluginRequestParams<>();
            pluginRequestParams.setModuleName("function2crowd");
            pluginRequestParams.setBusinessName("migration");
            return (Cursor) PluginRequestProcessor.getInstance().queryPluginBusiness(pluginRequestParams).orElse(null);
        }
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}

/*
 * Handles setting-module actions routed by the dispatcher, choosing one of four branches by action
 * name, most of which read a JSON parameter string. The switch queries answer through the callback
 * with "1" for on and "0" for off. The recommendation branch only stores a flag globally, and
 * stopping the service reports "1" once destruction completes. Unknown actions are only logged.
 */
package com.hihonor.assistant.setting;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.servicesbus.core.IModuleDispatcher;
import com.hihonor.assistant.setting.manager.AgreementChangeUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SwitchDataManager;

import java.util.function.Consumer;

public class SettingModuleDispatcher extends IModuleDispatcher {
    public static final String TAG = "SettingModuleDispatcher";
    public static final String METHOD_GET_SWITCH_STATES = "getSwitchStates";
    public static final String METHOD_QUERY_SWITCH_BY_BUSINESS = "querySwitchByBusiness";
    public static final String METHOD_QUERY_RECOMMEND_IS_CHANGE = "queryRecommendIsChange";
    public static final String METHOD_STOP_SERVICE = "stopService";
    public static final String SWITCH_STATE_OPEN = "1";
    public static final String SWITCH_STATE_CLOSE = "0";

    @Override
    public void dispatch(@NonNull Context context, String moduleName, String action, String param, IModuleDispatcherCallback iModuleDispatcherCallback) {
        LogUtil.info(TAG, "dispatch in. moduleName: " + moduleName + "  ,methodName: " + action);
        // action must be non-null, because switching on a null String throws; parseUrl always
        // supplies at least an empty string, which falls through to default.
        switch (action) {
            case METHOD_GET_SWITCH_STATES:
                JsonObject getSwitchStatesJson = JsonUtil.parseJson(param);
                // Unparseable parameters end the call without any callback.
                if (getSwitchStatesJson == null) {
                    return;
                }
                // param must hold a string field named switchkey, e.g. {"switchkey":"x"}; without
                // that field, get returns null before getAsString is reached.
                String switchKey = getSwitchStatesJson.get("switchkey").getAsString();
                boolean isOpen = SwitchAbilityUtils.getSwitchStates(switchKey);
                if (iModuleDispatcherCallback != null) {
                    if (isOpen) {
                        iModuleDispatcherCallback.onSuccess(SWITCH_STATE_OPEN);
                    } else {
                        iModuleDispatcherCallback.onSuccess(SWITCH_STATE_CLOSE);
                    }
                }
                break;
            case METHOD_QUERY_RECOMMEND_IS_CHANGE:
                JsonObject recommendJson = JsonUtil.parseJson(param);
                if (recommendJson == null) {
                    return;
                }
                // Needs a boolean app_close field; this branch never calls the callback.
                boolean appClose = recommendJson.get("app_close").getAsBoolean();
                GlobalValuesUtils.addRecommendValuesToGlobal(appClose);
                break;
            case METHOD_QUERY_SWITCH_BY_BUSINESS:
                JsonObject switchGetterJson = JsonUtil.parseJson(param);
                // Unlike the first branch, here a null callback stops the call before querying,
                // since there would be nowhere to deliver the result.
                if (switchGetterJson == null || iModuleDispatcherCallback == null) {
                    return;
                }
                String business = switchGetterJson.get("business").getAsString();
                String type = switchGetterJson.get("type").getAsString();
                // The answer arrives through the Consumer rather than as a return value; true maps
                // to "1" and false to "0".
                SwitchDataManager.getInstance().queryOtherSwitch(type, business, new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSwitchOpen) {
                        iModuleDispatcherCallback.onSuccess(isSwitchOpen ? SWITCH_STATE_OPEN : SWITCH_STATE_CLOSE);
                    }
                });
                break;
            case METHOD_STOP_SERVICE:
                // The callback runs from the completion action passed to destroyService and
                // reports "1" as success.
                AgreementChangeUtils.destroyService(context, () -> {
                    if (iModuleDispatcherCallback != null) {
                        iModuleDispatcherCallback.onSuccess(SWITCH_STATE_OPEN);
                    }
                });
                break;
            default:
                // The callback is not called here, so the caller of an unknown action gets no
                // response.
                LogUtil.error(TAG, action + " not found!! ");
        }
    }
}

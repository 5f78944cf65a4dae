/*
 * Handles service-bus requests for the permission module, which the @Dispatcher key binds to the
 * name PermissionRoute. The content string is parsed once as JSON. A request is accepted when
 * moduleName equals that key or when the JSON field "business" equals "permission". Accepted
 * requests with a non-empty method name are switched on that name. Only cardMgrRemoveCard is acted
 * on: it looks up the bean for the removed card and passes the result to PermissionModuleManager.
 */
package com.hihonor.assistant.permission;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.permission.manager.PermissionBeanManager;
import com.hihonor.assistant.permission.manager.PermissionModuleManager;
import com.hihonor.assistant.permission.model.PermissionBean;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.servicesbus.core.Dispatcher;
import com.hihonor.assistant.servicesbus.core.IModuleDispatcher;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * The class PermissionModuleDispatcher
 */
@Dispatcher(key = PermissionModuleDispatcher.MODULE_NAME)
public class PermissionModuleDispatcher extends IModuleDispatcher {

    public static final String MODULE_NAME = "PermissionRoute";

    public static final String TAG = "PermissionModuleDispatcher";

    @Override
    public void dispatch(Context context, String moduleName, String methodName, String content,
            IModuleDispatcherCallback callback) {
        final JsonObject params = JsonUtil.parseJson(content);
        // Each step of the Optional chain absorbs a missing piece, so null params or an absent
        // business field give false. For example, {"business":"permission"} gives true and
        // {"business":"weather"} gives false.
        boolean isCurBusiness = Optional.ofNullable(params).map(jsonParam -> jsonParam.get("business"))
            .map(JsonElement::getAsString).map("permission"::equals)
            .orElse(false);
        LogUtil.info(TAG, "dispatch in isCurBusiness:" + isCurBusiness);
        // A request is rejected only when both tests fail, so a matching business field is enough
        // even when moduleName differs.
        if (!MODULE_NAME.equals(moduleName) && !isCurBusiness) {
            LogUtil.debug(TAG, "dispatch in. the moduleName is: " + moduleName
                + " ,current Dispatcher do not deal this request. return!");
            return;
        }

        if (TextUtils.isEmpty(methodName)) {
            LogUtil.debug(TAG, "dispatch in. methodName isEmpty!! return");
            return;
        }

        LogUtil.debug(TAG, "dispatch in. deal this request!! methodName: " + methodName);

        // Method names other than cardMgrRemoveCard go to the default branch and are only logged.
        switch (methodName) {
            case "cardMgrRemoveCard":
                /*
                 * 卡片已经移除时
                 */
                JsonElement e = params.get("businessId");
                // A missing or empty businessId skips the lookup entirely, so no manager call is
                // made.
                if (e != null && !TextUtils.isEmpty(e.getAsString())) {
                    Optional<PermissionBean> bean = PermissionBeanManager.getInstance()
                        .getPermissionBeanById(e.getAsString());
                    // The Optional from the lookup is passed on whether or not a bean with that id
                    // was found.
                    PermissionModuleManager.getInstance().setIntervalDayAndDeleteTime(bean);
                }
                break;
            default:
                LogUtil.debug(TAG, methodName + " not found!! ");
                break;
        }
    }
}

/*
 * Serves the AI fill app clip. onPerform reads ACTION and CALLING_PKG from the bundle, maps ACTION
 * to one of three ClipAction values and builds a message map for the brain through
 * BrainMessageSender. The two query actions hand back an empty PerformResult right away. When the
 * brain replies, they fill that same object with extras and push it through the PerformCallback.
 * The static CallBackHolder keeps the latest callback and session id, so startService and
 * endService can push further result codes later, until release clears the callback.
 */
package com.hihonor.assistant.filltable.business.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.android.appclip.AppClipBase;
import com.hihonor.android.appclip.AppClipInfo;
import com.hihonor.android.appclip.ParameterValue;
import com.hihonor.android.appclip.PerformCallback;
import com.hihonor.android.appclip.PerformResult;
import com.hihonor.assistant.filltable.business.util.Constants;
import com.hihonor.assistant.filltable.business.util.FillTableUtils;
import com.hihonor.assistant.filltable.business.util.NumericSessionIdGenerator;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AiFillClip
 *
 */
public class AiFillClip extends AppClipBase {

    public static final String TAG = "AiFillClip";

    public AiFillClip(AppClipInfo clipInfo, Context ctx) {
        super(clipInfo, ctx);
    }

    @Override
    public void onSetDisplaySize(int width, int height, int densityDpi) {
        //ignore
    }

    @Override
    public PerformResult onPerform(Bundle params, int performId, PerformCallback performCallback) {
        // A null bundle stops the call before any callback is stored.
        if (params == null) {
            LogUtil.error(TAG, "onPerform: Invalid null bundle");
            return null;
        }

        // 解析核心参数（带校验）
        String actionName = getRequiredParam(params, "ACTION");
        // Both parameters are read before the null check, so each missing one gets its own log
        // line.
        String callingPkg = getRequiredParam(params, "CALLING_PKG");
        LogUtil.info(TAG, "onPerform: action=%s, pkg=%s", actionName, callingPkg);

        if (actionName == null || callingPkg == null) {
            return null;
        }
        // Stored once both parameters are present but before the action is parsed, so even an
        // unsupported action replaces the held callback.
        CallBackHolder.performCallback = performCallback;

        // 校验并转换为枚举类型
        try {
            // parseClipAction turns a bad name into IllegalArgumentException, which is caught
            // below and answered with null.
            return handleClipAction(parseClipAction(actionName), callingPkg, params, performCallback);
        } catch (IllegalArgumentException e) {
            LogUtil.warn(TAG, "Unsupported action: %s. Valid actions: %s", actionName,
                Arrays.toString(Constants.ClipAction.values()));
            return null;
        }
    }

    // 通用参数校验（带日志）
    public final String getRequiredParam(Bundle params, String key) {
        String value = params.getString(key);
        // An empty string is rejected in the same way as an absent key.
        if (value == null || value.isEmpty()) {
            LogUtil.warn(TAG, "Missing required parameter: " + key);
            return null;
        }
        return value;
    }

    // 枚举解析（带异常转换）
    public final Constants.ClipAction parseClipAction(String actionName) {
        try {
            // Enum.valueOf needs the exact constant name, so a lower-case name such as
            // query_aifill_ability is rejected.
            return Constants.ClipAction.valueOf(actionName);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Invalid action: " + actionName, e);
        }
    }

    public final PerformResult handleClipAction(Constants.ClipAction action, String callingPkg,
        Bundle params, PerformCallback performCallback) {
        switch (action) {
            case QUERY_AIFILL_ABILITY:
                return queryAiFillAbility(params, callingPkg, performCallback);
            case QUERY_AUTHORIZED_INFO:
                return queryAuthorizedInfo(params, callingPkg, performCallback);
            case CALL_AIFILL_SERVICE:
                return callAiFillService(params, callingPkg, performCallback);
            default:
                // 理论上不会进入此分支，因为parseClipAction已校验
                throw new IllegalStateException("Unhandled action: " + action);
        }
    }

    /**
     * queryAiFillAbility
     *
     * @param params    params
     * @param callerPkg callerPkg
     * @return PerformResult
     */
    public final PerformResult queryAiFillAbility(Bundle params, String callerPkg,
        final PerformCallback performCallback) {
        final PerformResult result = new PerformResult();
        // A numeric id is used in string form, both as recommendId toward the brain and as
        // SESSIONID toward the caller.
        int msgCode = NumericSessionIdGenerator.getSessionId();
        final String sessionId = String.valueOf(msgCode);
        String editType = params.getString("EDIT_TYPE");
        LogUtil.info(TAG, "queryAiFillAbility sessionId = [" + sessionId + "], editType = [" + editType + "]");

        Map<String, Object> clip = new HashMap<>();
        clip.put("action", "supportAutoFill");
        clip.put("source", callerPkg);
        clip.put("recommendId", sessionId);
        clip.put("EDIT_TYPE", editType);
        // The reply comes later; the result returned below is the same object the callback fills
        // before it calls onPerform.
        sendDataToBrain(clip, new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> clip) {
                String resultCode = (String) clip.get("resultCode");
                Bundle response = new Bundle();
                // SESSIONID is added only for result code 10101; any other code, or a missing one,
                // comes back as resultCode alone.
                if (TextUtils.equals(resultCode, "10101")) {
                    response.putString("SESSIONID", sessionId);
                }
                response.putString("resultCode", resultCode);
                FillTableUtils.setExtras(result, response);
                performCallback.onPerform(result);
            }
        });
        return result;
    }

    /**
     * callAiFillService
     *
     * @param params    params
     * @param callerPkg callerPkg
     * @return PerformResult
     */
    public final PerformResult callAiFillService(Bundle params, String callerPkg,
        final PerformCallback performCallback) {
        PerformResult result = new PerformResult();
        String sessionId = params.getString("SESSIONID");
        // Saved before the message is sent, so later start and end events carry this id; it is
        // null if the caller sent none.
        CallBackHolder.sessionId = sessionId;
        Map<String, Object> clip = new HashMap<>();
        clip.put("action", "autofill");
        clip.put("source", callerPkg);
        clip.put("recommendId", sessionId);
        // This callback only logs; nothing is pushed to the caller from here and the returned
        // result carries no extras.
        sendDataToBrain(clip, new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> clip) {
                LogUtil.debug(TAG, "callAiFillService result: " + clip.toString());
            }
        });
        return result;
    }

    /**
     * 获取授权信息
     *
     * @param params    params
     * @param callerPkg callerPkg
     * @return PerformResult
     */
    public final PerformResult queryAuthorizedInfo(Bundle params, String callerPkg,
        final PerformCallback performCallback) {
        final PerformResult result = new PerformResult();
        Map<String, Object> clip = new HashMap<>();
        clip.put("action", "queryAuthorizedInfo");
        clip.put("source", callerPkg);
        sendDataToBrain(clip, new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> clip) {
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "queryAuthorizedInfo result: " + clip.toString());
                }
                // auth_lis is expected to be a JSON array in string form; any other type leaves
                // the default answer.
                Object authListObject = clip.get("auth_lis");
                Bundle response = getAuthorizedResult(callerPkg, authListObject);
                FillTableUtils.setExtras(result, response);
                performCallback.onPerform(result);
            }
        });
        return result;
    }

    /**
     * 获取授权结果
     *
     * @param callerPkg callerPkg
     * @param authListObject authListObject
     * @return Bundle
     */
    public final Bundle getAuthorizedResult(String callerPkg, Object authListObject) {
        // Defaults are result code 10321 plus the authorize deeplink and this app's package; they
        // are returned as they are when the list is not a string or no entry matches.
        Bundle bundle = new Bundle();
        bundle.putString("resultCode", "10321");
        bundle.putString("authorizeDeeplink", "autofill://settings/authorize");
        bundle.putString("authorizeDeeplinkPkg", getContext().getPackageName());
        if (!(authListObject instanceof String)) {
            return bundle;
        }
        JsonArray jsonArray = JsonUtil.getJsonArray((String) authListObject);
        // The first entry whose source equals callerPkg decides the answer, and later entries are
        // not checked.
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject authInfo = jsonArray.get(i).getAsJsonObject();
            String brainSource = authInfo.get("source").getAsString();
            if (TextUtils.equals(brainSource, callerPkg)) {
                String resultCode = authInfo.get("result_code").getAsString();
                bundle.putString("resultCode", resultCode);
                // Example: an entry with source a.b, result_code 10322 and revokeTime 5, with
                // callerPkg a.b, gives resultCode 10322 and revokeTime 5. The deeplink keys stay
                // in the bundle.
                switch (resultCode) {
                    case "10301": {
                        String profiles = authInfo.get("profiles").getAsString();
                        bundle.putString("profiles", profiles);
                        break;
                    }
                    case "10322": {
                        long revokeTime = authInfo.get("revokeTime").getAsLong();
                        bundle.putLong("revokeTime", revokeTime);
                        break;
                    }
                    default:
                        break;
                }
                return bundle;
            }
        }
        return bundle;
    }

    @Override
    public List<ParameterValue> onGetParameters(int flags) {
        // Declares the accepted inputs: ACTION is required and EDIT_TYPE, CALLING_PKG and
        // SESSIONID are optional. onPerform still returns null when CALLING_PKG is missing.
        List<ParameterValue> pvList = new ArrayList<>();
        ParameterValue pv = new ParameterValue("");
        pv.name = "ACTION";
        pv.value = getActionsString();
        pv.isOptional = false;
        pvList.add(pv);

        // Each entry gets a fresh ParameterValue, so the list holds separate objects.
        pv = new ParameterValue("");
        pv.name = "EDIT_TYPE";
        pv.value = getEditTypeString();
        pv.isOptional = true;
        pvList.add(pv);

        pv = new ParameterValue("");
        pv.name = "CALLING_PKG";
        pv.value = "";
        pv.isOptional = true;
        pvList.add(pv);

        pv = new ParameterValue("");
        pv.name = "SESSIONID";
        pv.value = "";
        pv.isOptional = true;
        pvList.add(pv);
        return pvList;
    }

    public final String getActionsString() {
        // Built from each constant's toString and joined with commas without spaces.
        return Constants.ClipAction.QUERY_AIFILL_ABILITY + "," + Constants.ClipAction.CALL_AIFILL_SERVICE
            + "," + Constants.ClipAction.QUERY_AUTHORIZED_INFO;
    }

    public final String getEditTypeString() {
        return "PhoneNo,HomeAddress,CompanyAddress,CompanyTitle,CompanyTaxNo,IdentityNo,Email,FullName,VehicleNo";
    }

    /**
     * sendDataToBrain
     *
     * @param clip     clip
     * @param callback callback
     */
    public static void sendDataToBrain(Map<String, Object> clip, BrainMessageSender.MsgCallback callback) {
        // All three actions send to the same target and handler names, and only the action key in
        // the map tells them apart.
        BrainMessageSender.getInstance().send("com.hihonor.brain.autofill", "FillTableAsm", clip, callback);
    }

    /**
     * One process-wide slot: each onPerform that passes its parameter check replaces the callback,
     * so events go to the caller who came last.
     */
    public static class CallBackHolder {
        public static PerformCallback performCallback = null;
        public static String sessionId;

        public static void startService() {
            // With no callback held, because none was ever stored or release has cleared it,
            // nothing is sent.
            if (performCallback == null) {
                LogUtil.error(TAG, "startService: performCallback is null");
                return;
            }
            PerformResult result = new PerformResult();
            Bundle bundle = new Bundle();
            // Pushes result code 10201 together with the session id saved by callAiFillService.
            bundle.putString("resultCode", "10201");
            bundle.putString("SESSIONID", sessionId);
            FillTableUtils.setExtras(result, bundle);
            performCallback.onPerform(result);
        }

        public static void endService() {
            if (performCallback == null) {
                LogUtil.error(TAG, "endService: performCallback is null");
                return;
            }
            PerformResult result = new PerformResult();
            Bundle bundle = new Bundle();
            // Same as startService but with result code 10202.
            bundle.putString("resultCode", "10202");
            bundle.putString("SESSIONID", sessionId);
            FillTableUtils.setExtras(result, bundle);
            performCallback.onPerform(result);
        }

        public static void release() {
            // sessionId is not cleared, so a later startService reuses the old id unless
            // callAiFillService sets a new one.
            performCallback = null;
        }

    }
}

/*
 * Client-side facade that lets an app use a separately installed LLM engine service. init stores a
 * connect callback, marks the client initialized and asks the shared LLMServiceClientManager
 * singleton to bind; destroy undoes both. Every remote call is gated by hasConnected, which needs
 * the local isInit flag and the manager's live connection. Most task-style calls build a parameter
 * map, add the task group and id stored by setTaskInfo, and pass through executeLlmService, which
 * adds the version, timestamp and calling package before invoking the remote API. The availability
 * checks query the engine's content provider and return integer codes: 0 for available, or 601,
 * 604 or 606.
 */
package com.hihonor.aipluginengine.llm.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.aipluginengine.llm.iface.LLMInnerServiceInterface;
import com.hihonor.aipluginengine.llm.iface.LLMResultListener;
import com.hihonor.aipluginengine.llm.iface.LLMServiceConnectCallback;
import com.hihonor.aipluginengine.llm.utils.LogUtils;
import com.hihonor.aipluginengine.llm.utils.PluginDataUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LLMServiceClient implements LLMInnerServiceInterface {
    public static final String TAG = "LLMServiceClient";

    public static final String EMPTY_STRING = "";

    /**
     * Used only as the initial HashMap capacity in getPrompt.
     */
    public static final int INTI_MAP_LENGTH = 16;

    public static final String HAS_NOT_CONNECT_SERVER = "client is not init or service is unbind";

    /**
     * Meta-data key read from the engine package's manifest in getResDownloadAbility to get the
     * minimum total memory the model needs.
     */
    public static final String LLM_MODEL_SUPPORT_MIN_MEMORY = "llm_model_support_min_memory";

    /**
     * Fallback memory threshold used when the meta-data value is missing or zero; the warning log
     * labels it in "g".
     */
    public static final double EIGHT = 8.0;

    // provider的authorities
    public static final String CHECK_PROVIDER_AUTHORITIES =
            "content://com.hihonor.aipluginengine.llm.service.LLMAbilityProvider";
    /**
     * Non-null from a successful init until destroy; destroy treats null as "never initialized or
     * already destroyed".
     */
    public LLMServiceConnectCallback LLMServiceConnectCallback;

    public boolean isInit;

    /**
     * Task group and id attached to the load, unload and infer task calls; they stay null until
     * setTaskInfo and are put into the map even when null.
     */
    public String mTaskGroup;

    public String mTaskId;

    /**
     * 得到连接状态
     *
     * @return 引擎是否连接成功
     */
    public boolean hasConnected() {
        // The local flag alone is not enough: the manager must also report a live binding, so a
        // dropped connection blocks calls even while isInit is true.
        return isInit && LLMServiceClientManager.getInstance().hasConnected();
    }

    /**
     * 大模型的初始化方法
     *
     * @param context 上下文引用
     * @param serviceConnectCallback 服务连接回调实例
     * @return 是否成功初始化方法
     */
    public boolean init(Context context, LLMServiceConnectCallback serviceConnectCallback) {
        if (context == null || serviceConnectCallback == null) {
            LogUtils.error(TAG, "context and serviceConnectCallback should not be null.");
            return false;
        }
        LLMServiceConnectCallback = serviceConnectCallback;
        // isInit is set before the connect result is known and stays true even if connectService
        // returns false; hasConnected still depends on the manager's state.
        isInit = true;
        return LLMServiceClientManager.getInstance().connectService(this, context);
    }

    /**
     * 销毁
     *
     */
    public void destroy() {
        if (LLMServiceConnectCallback == null) {
            LogUtils.warning(TAG, "llm service is already destroyed.");
            return;
        }
        // Disconnect while this instance is still fully set up, then clear the fields so a second
        // destroy only logs a warning.
        LLMServiceClientManager.getInstance().disconnectService(this);
        isInit = false;
        LLMServiceConnectCallback = null;
    }

    /**
     * 查询引擎的可用性
     *
     * @param context 上下文
     * @return 0 available
     */
    public int getLLMAbility(Context context) {
        LogUtils.debug(TAG, "getLLMAbility start");

        // Returns 601 when the manager reports the engine is absent, without touching the
        // provider.
        if (!LLMServiceClientManager.getInstance().isLLMExist(context)) {
            return 601;
        }

        Uri llmUri = Uri.parse(CHECK_PROVIDER_AUTHORITIES);

        Bundle extraData = new Bundle();
        Bundle bundle = null;
        // The provider call runs under this process's identity rather than that of an incoming IPC
        // caller; the finally block restores the identity on every path.
        long attemptIdentity = Binder.clearCallingIdentity();
        try {
            bundle = context.getContentResolver().call(llmUri, "checkLLMAbility", "", extraData);
        } catch (IllegalArgumentException illegalArgumentException) {
            LogUtils.error(TAG, "IllegalArgumentException : " + illegalArgumentException.getLocalizedMessage());
        } catch (SecurityException e) {
            LogUtils.error(TAG, "securityException no permission");
        } finally {
            Binder.restoreCallingIdentity(attemptIdentity);
        }

        // Either caught exception leaves bundle null, so provider failures and permission denials
        // both come back as 606.
        if (bundle == null) {
            LogUtils.error(TAG, "plugin check resource exist failed");
            return 606;
        }

        // A non-zero provider code is passed through unchanged; a missing key reads as 0 and falls
        // through to the boolean check.
        int resultLLMAbility = bundle.getInt("bundle_result_llm_ability");
        if (resultLLMAbility != 0) {
            LogUtils.error(TAG, "resultLLMAbility : " + resultLLMAbility);
            return resultLLMAbility;
        }

        // A missing flag reads as false and yields 606; for example, a bundle holding ability 0
        // and ok true returns 0.
        boolean isAbilityOk = bundle.getBoolean("bundle_result_is_ability_ok");
        if (!isAbilityOk) {
            LogUtils.error(TAG, "llm engine not support");
            return 606;
        }
        return 0;
    }

    /**
     * load大模型
     *
     */
    @Deprecated
    @Override
    public int loadBigModel() throws RemoteException {
        LogUtils.info(TAG, "call llm loadBigModel");
        if (!hasConnected()) {
            LogUtils.error(TAG, HAS_NOT_CONNECT_SERVER);
            return 603;
        }
        // Stays -1 if the remote call throws, which the catch logs and swallows.
        int result = -1;
        try {
            result = LLMServiceClientManager.getInstance().getllmServiceApi().loadBigModel();
            LogUtils.info(TAG, "loadBigModel success");
        } catch (RemoteException e) {
            LogUtils.error(TAG, "loadBigModel error: " + e);
        }
        return result;
    }

    /**
     * unload大模型
     *
     */
    @Deprecated
    @Override
    public int unloadBigModel() throws RemoteException {
        LogUtils.info(TAG, " enter unload llm bigModel");
        if (!hasConnected()) {
            LogUtils.error(TAG, HAS_NOT_CONNECT_SERVER);
            return 603;
        }
        // Unlike loadBigModel, a RemoteException here is not caught and propagates to the caller.
        int result = LLMServiceClientManager.getInstance().getllmServiceApi().unloadBigModel();
        LogUtils.info(TAG, " unload llm bigModel end");
        return result;
    }

    /**
     * 调用大模型算子能力
     *
     * @param bigModelParams 大模型的输入prompt字符串
     * @param dataListener 数据回调
     * @return 大模型的结果
     */
    @Deprecated
    @Override
    public String infer(String bigModelParams, LLMResultListener dataListener) {
        LogUtils.info(TAG, "big model start:");
        if (!hasConnected()) {
            LogUtils.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }
        // A null or empty prompt returns "" without a remote call.
        if (TextUtils.isEmpty(bigModelParams)) {
            return EMPTY_STRING;
        }
        LLMResultListenerAdapter dataListenerAdapter = new LLMResultListenerAdapter(dataListener);

        try {
            String result = LLMServiceClientManager.getInstance().getllmServiceApi()
                    .infer(bigModelParams, dataListenerAdapter);
            if (TextUtils.isEmpty(result)) {
                LogUtils.error(TAG, "infer big model result error return");
            } else {
                LogUtils.info(TAG, "infer big model result: " + result);
            }
            // The remote result is returned as is, even when empty.
            return result;
        } catch (RemoteException e) {
            LogUtils.error(TAG, "infer big model error: " + e);
            return EMPTY_STRING;
        }
    }

    /**
     * 输入停止的taskGroup和taskId，停止正在运行的任务
     * @param taskGroup 任务组，为空时不执行停止
     * @param taskId 任务ID
     * @return 服务返回结果，taskGroup为空时返回-1
     */
    @Override
    public String stopByTask(String taskGroup, String taskId) throws RemoteException {
        LogUtils.info(TAG, "stopByTask start:");
        Map<String, Object> parameters = new HashMap<>();
        // A null or empty group returns the string "-1" and sends nothing; taskId may still be
        // null.
        if (taskGroup == null || taskGroup.length() == 0) {
            return "-1";
        }
        parameters.put("taskGroup", taskGroup);
        // Uses the explicit arguments, not the stored mTaskGroup and mTaskId.
        parameters.put("taskId", taskId);
        return executeLlmService("STOP_LLM_TASK", null, parameters, null);
    }

    /**
     * 主动拉起model load流程，附带当前的taskGroup和taskId。
     * @param  param 附加参数
     * @return 字符串结果，表示load操作状态
     */
    @Override
    public String loadBigModelByTask(Map<String, Object> param) {
        LogUtils.info(TAG, "loadBigModelByTask start:");
        Map<String, Object> parameters = new HashMap<>();
        if (param != null) {
            parameters.putAll(param);
        }
        // These puts come after putAll, so the stored task info overrides any taskGroup or taskId
        // keys in the caller's param.
        parameters.put("taskGroup", mTaskGroup);
        parameters.put("taskId", mTaskId);
        return executeLlmService("LOAD_LLM_MODELS", null, parameters, null);
    }

    /**
     * 主动unload model，附带当前的taskGroup和taskId。
     *
     * @param param 附加参数
     * @return 字符串结果，表示unload操作状态
     */
    @Override
    public String unloadBigModelByTask(Map<String, Object> param) {
        LogUtils.info(TAG, "unloadBigModelByTask start:");
        Map<String, Object> parameters = new HashMap<>();
        if (param != null) {
            parameters.putAll(param);
        }
        parameters.put("taskGroup", mTaskGroup);
        parameters.put("taskId", mTaskId);
        return executeLlmService("UNLOAD_LLM_MODELS", null, parameters, null);
    }

    /**
     * 基本大模型推理能力，附带当前的taskGroup和taskId。
     * @param param1 推理输入文本
     * @param param3 结果回调，可为空
     * @param param2 附加参数
     * @return 返回推理结果
     */
    @Override
    public String inferByTask(String param1, LLMResultListener param3, Map<String, Object> param2) {
        LogUtils.info(TAG, "inferByTask start:");
        Map<String, Object> parameters = new HashMap<>();
        if (param2 != null) {
            parameters.putAll(param2);
        }
        parameters.put("taskGroup", mTaskGroup);
        parameters.put("taskId", mTaskId);

        return executeLlmService("INFER_LLM_TEXT", param1, parameters, param3);
    }

    /**
     * Common path for the string-based service calls. It returns "" both when disconnected and on
     * RemoteException, so callers cannot tell the two apart. parameters must be non-null, since
     * the copy constructor dereferences it; every caller here passes a fresh map.
     */
    public final String executeLlmService(String serviceName, String key, Map<String, Object> parameters,
        LLMResultListener dataListener) {
        if (!hasConnected()) {
            LogUtils.error(TAG, HAS_NOT_CONNECT_SERVER);
            return EMPTY_STRING;
        }

        LLMResultListenerAdapter dataListenerAdapter = null;
        // With no listener, null is sent to the remote side instead of an adapter.
        if (dataListener != null) {
            dataListenerAdapter = new LLMResultListenerAdapter(dataListener);
        }
        // The copy keeps the caller's map untouched. The reserved keys written next replace any
        // same-named caller entries.
        Map<String, Object> params = new HashMap<>(parameters);
        params.put("llm-sdk-version", "1.0.4");
        params.put("timestamp", System.currentTimeMillis());
        try {
            String callingPkg = LLMServiceClientManager.getInstance().getCallingPkgFromContext();
            // The calling package is sent both inside the map and as its own argument.
            params.put("callingPkg", callingPkg);
            String result = LLMServiceClientManager.getInstance().getllmServiceApi()
                .executeLlmService(serviceName, key, callingPkg, params, dataListenerAdapter);
            LogUtils.info(TAG, String.format(Locale.ENGLISH, "executeLlmService end, serviceName is %s.", serviceName));
            return result;
        } catch (RemoteException e) {
            LogUtils.error(TAG, "executeLlmService error: " + e);
            return EMPTY_STRING;
        }
    }

    /**
     * 申请模型内存。
     *
     * @param param1 附加参数
     * @return 服务返回结果
     */
    @Override
    public String applyModelMemory(Map<String, Object> param1) {
        // No task group or id is attached here, unlike the load, unload and infer task calls.
        LogUtils.info(TAG, "applyModelMemory start:");
        Map<String, Object> parameters = new HashMap<>();
        if (param1 != null) {
            parameters.putAll(param1);
        }
        return executeLlmService("APPLY_LLM_MODELS_MEM", null, parameters, null);
    }

    /**
     * 查询组件可用性，准备大模型资源阶段可使用。
     *
     * @param context 上下文
     * @return code 0 available
     */
    public int getResDownloadAbility(Context context) {
        LogUtils.debug(TAG, "getResDownloadAbility start");
        if (!LLMServiceClientManager.getInstance().isLLMExist(context)) {
            return 601;
        }
        // Applies a memory gate before the provider check: missing meta-data gives 601, a missing
        // engine package gives 606, too little memory gives 604.
        PackageManager packageManager = context.getPackageManager();
        double configValues;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                "com.hihonor.aipluginengine", PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData == null) {
                LogUtils.error(TAG, "llm applicationInfo.metaData is null");
                return 601;
            }
            Integer supportMinMemoryFromValues = metaData.getInt(LLM_MODEL_SUPPORT_MIN_MEMORY);
            // A missing key or a value of 0 both read as 0 here, so the 8.0 default applies.
            if (supportMinMemoryFromValues == null || supportMinMemoryFromValues == 0) {
                LogUtils.info(TAG, "llm model support min memory configValues is empty");
                configValues = EIGHT;
            } else {
                configValues = Double.valueOf(supportMinMemoryFromValues);
                LogUtils.info(TAG, "llm model support min memory configValues from meta is " + configValues);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(TAG, "get availability error: " + e.getMessage());
            return 606;
        }

        // Comparing raw bits matches numeric order for non-negative, non-NaN doubles. For example,
        // meta-data 12 and total memory 11.5 gives 604; equal values also give 604.
        if (Double.doubleToLongBits(PluginDataUtil.getTotalMemorySize()) <= Double.doubleToLongBits(configValues)) {
            LogUtils.warning(TAG, "get total memory size is less than " + configValues + " g");
            return 604;
        }

        // Only after the memory gate passes does the method defer to the provider check.
        return getLLMEngineAbility(context);
    }

    // 调用Provider系统接口，检查LLM能力是否可用。
    public final int getLLMEngineAbility(Context context) {
        LogUtils.debug(TAG, "getLLMEngineAbility start");
        Uri llmUri = Uri.parse(CHECK_PROVIDER_AUTHORITIES);

        Bundle extraData = new Bundle();
        Bundle bundle = null;
        long attemptIdentity = Binder.clearCallingIdentity();
        try {
            bundle = context.getContentResolver().call(llmUri, "checkLLMAbility", "", extraData);
        } catch (IllegalArgumentException illegalArgumentException) {
            LogUtils.error(TAG, "IllegalArgumentException : " + illegalArgumentException.getLocalizedMessage());
        } catch (SecurityException e) {
            LogUtils.error(TAG, "securityException no permission");
        } finally {
            Binder.restoreCallingIdentity(attemptIdentity);
        }

        if (bundle == null) {
            LogUtils.error(TAG, "plugin check resource exist failed");
            return 606;
        }
        boolean isAbilityOk = bundle.getBoolean("bundle_result_is_ability_ok");
        if (!isAbilityOk) {
            LogUtils.error(TAG, "llm engine not support");
            return 606;
        }
        LogUtils.debug(TAG, "getLLMEngineAbility end");
        return 0;
    }

    /**
     * 获取prompt。
     *
     * @param prompt prompt
     * @return 结果
     */
    public String getPrompt(Map<String, Object> prompt) {
        LogUtils.info(TAG, "getPrompt start.");
        // Carries no task info; the caller's entries are sent with only the reserved keys added.
        Map<String, Object> parameters = new HashMap<>(INTI_MAP_LENGTH);
        if (prompt != null) {
            parameters.putAll(prompt);
        }
        return executeLlmService("GET_PROMPT", null, parameters, null);
    }

    public LLMServiceConnectCallback getServiceConnectCallback() {
        return LLMServiceConnectCallback;
    }

    /**
     * Clears the task info so later task calls send null group and id values.
     */
    public void resetTaskInfo() {
        mTaskGroup = null;
        mTaskId = null;
    }

    /**
     * Must be called before the task-style calls for them to carry a group and id; both values are
     * stored as given, without checks.
     */
    public void setTaskInfo(String taskGroup, String taskId) {
        mTaskGroup = taskGroup;
        mTaskId = taskId;
    }
}

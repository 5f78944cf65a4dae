/*
 * Reads and changes assistant switches through three channels. It makes content provider calls on
 * the switchstate and retail providers, sends one Dispatcher route for a single switch query, and
 * sets local keys built from switchTypes for the retail switches. A missing provider and
 * RemoteException are only logged, and the query methods then return false.
 */
package com.hihonor.assistant.retail.support;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.JsonObject;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.SwitchDataManager;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 开关工具类
 *
 */
public class SwitchUtil {
    public static final String TAG = "SwitchUtil";

    public static final String RETAIL_SWITCH_URL = "content://com.hihonor.assistant.retail";

    /**
     * Each entry is combined with RetailConstantUtil.RETAIL as type_retail, e.g. card_retail.
     * initRetailSwitch and clearRetailSwitch walk the same list, so they touch the same four keys.
     */
    public static String[] switchTypes =
        new String[]{"card", "floatwindow", "notification", "headset_remind"};

    /**
     * 供外部使用的检查卡片开关是否打开
     *
     * @param type 检查的卡片
     * @return 检查结果
     */
    public static boolean isBusinessOpen(String type) {
        return SwitchDataManager.getInstance().queryBusinessByKey(type);
    }

    /**
     * 打开yoyo所有开关
     */
    public static void openAllSwitch() {
        Uri uri = Uri.parse("content://com.hihonor.assistant.switchstate");
        // With an unstable client, the call fails with RemoteException if the provider's process
        // dies, instead of ending this process as well. try-with-resources releases the client.
        try (ContentProviderClient client = ContextUtils.getContext().getContentResolver()
            .acquireUnstableContentProviderClient(uri)) {
            if (client != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("state", true);
                bundle.putBoolean("change_agreement", true);
                // Both Bundle flags are set to true and passed to the provider's changeAllSwitch
                // method.
                client.call("changeAllSwitch", null, bundle);
            } else {
                LogUtil.info(TAG, "openAllSwitch ContentProviderClient is null!");
            }
        } catch (RemoteException e) {
            LogUtil.error(TAG, "openAllSwitch RemoteException");
        }
    }

    /**
     * 开关状态查询
     *
     * @param businessName 查询项名
     * @param type 开关类型
     * @return 查询结果
     */
    public static boolean querySwitchState(String businessName, String type) {
        LogUtil.info(TAG, "queryFlightPositionSwitch: " + type);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(RetailConstantUtil.BUSINESS, businessName);
        jsonObject.addProperty(RetailConstantUtil.TYPE, type);
        String params = jsonObject.toString();
        // A one-element array lets the anonymous callback write a result that the enclosing method
        // then reads.
        boolean[] switchState = new boolean[1];
        String url = RetailConstantUtil.QUERY_SWITCH_URL + params;
        // The latch blocks this thread until either callback runs or 5000 ms pass; on timeout,
        // switchState still holds its default false.
        CountDownLatch latch = new CountDownLatch(1);
        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), url,
            new IModuleDispatcherCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.debug(TAG, "querySwitchByBusiness onSuccess result: " + result);
                    // Only the exact string "1" opens the switch; null or any other success result
                    // leaves it false.
                    if (RetailConstantUtil.SWITCH_OPEN.equals(result)) {
                        switchState[0] = true;
                    }
                    latch.countDown();
                }

                @Override
                public void onFail(String result) {
                    switchState[0] = false;
                    latch.countDown();
                }
            });

        try {
            // A callback that arrives after the wait ends only writes to the array and no longer
            // changes the returned value.
            latch.await(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "queryFlightPositionSwitch wait Interrupted");
        }
        return switchState[0];
    }

    /**
     * init retail
     */
    public static void initRetail() {
        Uri uri = Uri.parse(RETAIL_SWITCH_URL);
        try (ContentProviderClient client = ContextUtils.getContext().getContentResolver()
            .acquireUnstableContentProviderClient(uri)) {
            if (client != null) {
                // initRetail and exitRetail differ only in the method name they send; no argument
                // or extras go with the call, and the returned Bundle is ignored.
                client.call(RetailConstantUtil.INIT_RETAIL, null, null);
            } else {
                LogUtil.info(TAG, "initRetail ContentProviderClient is null!");
            }
        } catch (RemoteException e) {
            LogUtil.error(TAG, "initRetail RemoteException");
        }
    }

    /**
     * exit retail
     */
    public static void exitRetail() {
        Uri uri = Uri.parse(RETAIL_SWITCH_URL);
        try (ContentProviderClient client = ContextUtils.getContext().getContentResolver()
            .acquireUnstableContentProviderClient(uri)) {
            if (client != null) {
                client.call(RetailConstantUtil.EXIT_RETAIL, null, null);
            } else {
                LogUtil.info(TAG, "exitRetail ContentProviderClient is null!");
            }
        } catch (RemoteException e) {
            LogUtil.error(TAG, "exitRetail RemoteException");
        }
    }

    /**
     * 初始化激活开关
     */
    public static void initRetailSwitch() {
        LogUtil.info(TAG, "initRetailSwitch");
        for (String type : switchTypes) {
            String businessKey =
                String.format(Locale.ENGLISH, "%s_%s", type, RetailConstantUtil.RETAIL);
            // Sets each of the four keys to true through the switch ability layer.
            SwitchAbilityUtils.setSwitchStatusByKey(businessKey, true);
        }
    }

    /**
     * 清除激活开关
     */
    public static void clearRetailSwitch() {
        LogUtil.info(TAG, "clearRetailSwitch");
        for (String type : switchTypes) {
            String businessKey =
                String.format(Locale.ENGLISH, "%s_%s", type, RetailConstantUtil.RETAIL);
            // Clears the same four keys from the com.hihonor.assistant_preferences file, so a
            // later read falls back to whatever default its reader uses.
            SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", businessKey);
        }
    }

    /**
     * 协议状态查询
     *
     * @return 协议状态查询
     */
    public static boolean queryAgreementState() {
        Uri uri = Uri.parse("content://com.hihonor.assistant.switchstate");
        try (ContentProviderClient client = ContextUtils.getContext().getContentResolver()
            .acquireUnstableContentProviderClient(uri)) {
            if (client != null) {
                Bundle bundle = client.call("queryAgreement", null, null);
                if (bundle != null) {
                    // Bundle.getBoolean gives false when the provider leaves out state; a null
                    // client, a null Bundle and RemoteException also end in false.
                    return bundle.getBoolean("state");
                } else {
                    LogUtil.error(TAG, "queryAgreementState, bundle null");
                }
            } else {
                LogUtil.error(TAG, "queryAgreementState ContentProviderClient is null!");
            }
        } catch (RemoteException e) {
            LogUtil.error(TAG, "queryAgreementState RemoteException");
        }
        return false;
    }
}

/*
 * Singleton that collects system apps which declare the metadata key
 * "com.hihonor.assistant.smart.entity" and caches the list as one string in MMKV under
 * SYSTEM_APP_PACKAGE_KEY. saveSystemApp does its work on a pool thread. It reads installed apps
 * locally only when the user agreed or permission is granted. If that yields nothing and the user
 * agreed, it asks the brain service through BrainMessageSender; otherwise it falls back to a
 * bundled string array. After each write the new string is compared with the old one, and a weakly
 * held listener is told only when the two differ.
 */
package com.hihonor.assistant.setting.utils;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.setting.SmartEntityUpdateInterface;
import com.hihonor.assistant.setting.smartentity.BusinessEntity;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能体自动发现管理类
 * 负责自动发现的智能体逻辑处理
 *
 */
public class AutoBusinessEntityManager {

    public static final String TAG = "AutoBusinessEntityManager";

    /**
     * Business type passed with the request to BrainMessageSender.
     */
    public static final String BUSINESS_TYPE = "AppRecoAssembler";

    /**
     * Event name asking the brain service for the app list.
     */
    public static final String GET_ALL_APP_TYPE = "com.hihonor.brain.triggerEvent.getAllSystemAppList";

    /**
     * Weak, so registering a listener does not keep it alive; cleared by
     * clearSmartEntityUpdateInterface.
     */
    public WeakReference<SmartEntityUpdateInterface> mSmartEntityUpdateInterface;

    /**
     * Created on the first getAllEntity call.
     */
    public SmartEntityEx smartEntityEx;


    /**
     * Private, so the Holder instance is the only one.
     */
    private AutoBusinessEntityManager() {
    }

    public static AutoBusinessEntityManager getInstance() {
        return AutoBusinessEntityManager.Holder.INSTANCE;
    }

    /**
     * 获取所有的业务智能体集合
     * @return 业务智能体集合
     */
    public List<BusinessEntity> getAllEntity() {
        if (smartEntityEx == null) {
            smartEntityEx = new SmartEntityEx();
        }
        return smartEntityEx.getAllExSmartEntity();
    }

    /**
     * 缓存所有的系统app
     * @param isUserAgree YOYO Voice开关是否打开
     * @param isPermissionGranted 权限是否授权
     */
    public void saveSystemApp(final boolean isUserAgree, final boolean isPermissionGranted) {
        LogUtil.debug(TAG, "saveSystemApp isUserAgree is %s isPermissionGranted is %s", isUserAgree, isPermissionGranted);
        // The lookup and cache write run off the caller's thread in a task named "getSystemApp".
        ThreadPoolUtils.execute(() -> {
            List<String> apps = new ArrayList<>();
            // With both flags false the list stays empty and, since the user has not agreed, the
            // bundled array is cached.
            if (isUserAgree || isPermissionGranted) {
                apps = RomUtil.getSystemAppsWithMetadata("com.hihonor.assistant.smart.entity");
            }
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "getAppName apps size is " + apps.size());
            }
            // Only an agreed user triggers the remote request; when permission alone was granted
            // and nothing was found, the else branch caches the bundled array.
            if (apps.isEmpty() && isUserAgree) {
                Map<String, Object> map = new HashMap<>();
                map.put("metaDataKey", "com.hihonor.assistant.smart.entity");
                BrainMessageSender.getInstance().send(GET_ALL_APP_TYPE, BUSINESS_TYPE, map, new BrainMessageSender.MsgCallback() {
                    @Override
                    public void onResult(Map<String, Object> extMap) {
                        LogUtil.info(TAG, "getAppName apps from brain");
                        if (extMap == null) {
                            LogUtil.warn(TAG, "getAppName from brain map == null");
                            return;
                        }
                        // A missing appList becomes an empty string, which takes the fallback
                        // below.
                        String appName = extMap.get("appList") == null ? "" : String.valueOf(extMap.get("appList"));
                        if (TextUtils.isEmpty(appName)) {
                            LogUtil.warn(TAG, "getAppName apps is null");
                            String[] vigueSystemApps = ContextUtils.getContext().getResources().
                                    getStringArray(2130903076);
                            //如果数据为空则返回约定数组
                            appName = Arrays.toString(vigueSystemApps);
                        }
                        // The previous value is read before it is overwritten so a change can be
                        // detected; "[]" stands in when nothing is stored yet.
                        String oldAppName = CommMmKvManager.getInstance().decodeString("SYSTEM_APP_PACKAGE_KEY", "[]");
                        CommMmKvManager.getInstance().encode("SYSTEM_APP_PACKAGE_KEY", appName);
                        LogUtil.info(TAG, "values is " + appName);
                        // Copied into a local because clearSmartEntityUpdateInterface can null the
                        // field at any time.
                        WeakReference<SmartEntityUpdateInterface> updateRef = mSmartEntityUpdateInterface;
                        SmartEntityUpdateInterface updateListener = updateRef == null ? null : updateRef.get();
                        // An unchanged list, or a listener already collected, produces no
                        // callback.
                        if (!TextUtils.equals(appName, oldAppName) && updateListener != null) {
                            updateListener.onEntityChange();
                        }
                    }
                });
            } else {
                if (apps.isEmpty()) {
                    LogUtil.warn(TAG, "getAppName apps is null");
                    String[] vigueSystemApps = ContextUtils.getContext().getResources().
                            getStringArray(2130903076);
                    //如果数据为空则返回约定数组
                    apps = Arrays.asList(vigueSystemApps);
                }
                // The local or fallback list is stored in JsonUtil's serialized form.
                String values = JsonUtil.beanToJson(apps);
                LogUtil.info(TAG, "values is " + values);
                String oldAppName = CommMmKvManager.getInstance().decodeString("SYSTEM_APP_PACKAGE_KEY", "[]");
                CommMmKvManager.getInstance().encode("SYSTEM_APP_PACKAGE_KEY", values);
                WeakReference<SmartEntityUpdateInterface> updateRef = mSmartEntityUpdateInterface;
                SmartEntityUpdateInterface updateListener = updateRef == null ? null : updateRef.get();
                if (!TextUtils.equals(values, oldAppName) && updateListener != null) {
                    updateListener.onEntityChange();
                }
            }
        }, "getSystemApp");
    }

    /**
     *
     * 设置一个回调,上层得到回调之后更新数据
     *
     * @param updateInterface 更新数据的接口
     */
    public void setSmartEntityUpdateInterface(SmartEntityUpdateInterface updateInterface) {
        // Null is ignored, so passing null cannot remove a listener; use
        // clearSmartEntityUpdateInterface instead.
        if (updateInterface == null) {
            return;
        }
        mSmartEntityUpdateInterface = new WeakReference<>(updateInterface);
    }

    /**
     * 清除所有回调
     */
    public void clearSmartEntityUpdateInterface() {
        if (mSmartEntityUpdateInterface == null) {
            return;
        }
        // Clears the reference before dropping it.
        mSmartEntityUpdateInterface.clear();
        mSmartEntityUpdateInterface = null;
    }

    public static final class Holder {
        /**
         * Created when Holder is first loaded, that is, on the first getInstance call.
         */
        public static final AutoBusinessEntityManager INSTANCE = new AutoBusinessEntityManager();
    }
}

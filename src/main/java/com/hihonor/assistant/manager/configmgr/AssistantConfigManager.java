/*
 * Singleton facade that owns one instance each of the brain business-status config, the
 * default-status config, the lightweight cfg-file config and the plugin resource config, and
 * forwards every query to one of them. init() only starts the asynchronous brain-status sync. The
 * cfg-file data is loaded separately through getLightWeightDataConfig. The strategy, visibility
 * and on/off answers, and changeSwitchByCfgConfig, depend on what that load and later lookups have
 * cached inside CfgFileConfig. A static data manager keyed by MAP_ID serves as shared persistent
 * key-value storage, which BrainBusinessEnableConfig uses to keep its last status JSON.
 */
package com.hihonor.assistant.manager.configmgr;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.ConstantUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.List;

public class AssistantConfigManager {
    public static final String MAP_ID = "ASSISTANT_CONFIG_FILE";

    private static final String TAG = "AssistantConfigManager";

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AssistantConfigManager sInstance;

    /**
     * The empty anonymous body lets the abstract manager be instantiated. It is created when the
     * class loads and is shared by every caller of getDataManager, independently of the singleton.
     */
    public static AbstractDataManager abstractDataManager = new AbstractDataManager(MAP_ID) {};

    private final BrainBusinessEnableConfig mBrainBusinessEnableConfig;

    private final DefaultStatusConfig mDefaultStatusConfig;

    private CfgFileConfig mCfgFileConfig;

    private final PluginResourceConfig mPluginResourceConfig;



    private AssistantConfigManager() {
        mBrainBusinessEnableConfig = new BrainBusinessEnableConfig();
        mDefaultStatusConfig = new DefaultStatusConfig();
        mCfgFileConfig = new CfgFileConfig();
        mPluginResourceConfig = new PluginResourceConfig();
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, made under the
     * class lock, stops two racing threads from each building an instance.
     */
    public static AssistantConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (AssistantConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new AssistantConfigManager();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        mBrainBusinessEnableConfig.init();
    }

    /**
     * check business for Brain
     *
     * @param switchKey switch id
     * @return true if single switch enable
     */
    public boolean isBrainBusinessEnable(String switchKey) {
        return mBrainBusinessEnableConfig.isBrainBusinessEnable(switchKey);
    }

    /**
     * getBusinessDefaultStatusConfig
     *
     * @param switchKey switchKey
     * @return status
     */
    public String getBusinessDefaultStatusConfig(String switchKey) {
        // Passes "1" as the fallback status for a key that has no configured default.
        return mDefaultStatusConfig.getBusinessDefaultStatusConfig(switchKey,
                "1");
    }

    /**
     * get
     *
     * @param switchKey switch id
     * @param configDevStatus value
     * @return status
     */
    public String getBusinessDefaultStatusConfig(String switchKey,
        @ConstantUtil.SwitchValue String configDevStatus) {
        return mDefaultStatusConfig.getBusinessDefaultStatusConfig(switchKey, configDevStatus);
    }

    /**
     *  获取裁剪文件的信息
     */
    public void getLightWeightDataConfig() {
        // Re-reads the lightweight cfg file and refreshes the cached strategy. Until a strategy
        // has been matched, isSupperMode stays false and getStrategyName may return null.
        mCfgFileConfig.updateCfgFileConfig();
    }

    /**
     * getStrategyName
     *
     * @return strategy name
     */
    public String getStrategyName() {
        return mCfgFileConfig.getStrategyName();
    }

    /**
     * isSupperMode
     *
     * @return true 为超强模式
     */
    public boolean isSupperMode() {
        return mCfgFileConfig.isSuperMode();
    }

    /**
     * getCfgInVisible
     *
     * @return list
     */
    public List<String> getCfgInVisible() {
        return mCfgFileConfig.getInVisibleBusiness();
    }

    /**
     * getSubBizStatus
     *
     * @param business business
     * @return status
     */
    public int getSubBizStatus(String business) {
        return mCfgFileConfig.getSuzBizStatus(business);
    }

    /**
     * getCfgVisible
     *
     * @return list
     */
    public List<String> getCfgVisible() {
        return mCfgFileConfig.getVisibleBusiness();
    }

    /**
     * 获取配置文件不需要的业务
     *
     * @return list
     */
    public List<String> getCfgInOffBusiness() {
        return  mCfgFileConfig.getAllOffBusiness();
    }

    /**
     * 获取不显示的节点信息
     *
     * @return list
     */
    public List<LightWeightData.DisplayBiz> getCFGNotDisplayBiz() {
        return mCfgFileConfig.getNotDisplayBiz();
    }

    /**
     *  已同意协议时，根据配置文件修改业务开关
     */
    public void changeSwitchByCfgConfig() {
        // Does nothing unless the boolean stored under this preferences file and key is true.
        boolean agreeStatusBeforeChange = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", "yoyo_agreemnt",
                "main_process");
        if (!agreeStatusBeforeChange) {
            LogUtil.info(TAG, "agreeStatusBeforeChange is false");
            return;
        }

        // Also skipped when no lightweight strategy has been matched for the device.
        if (!mCfgFileConfig.isSuperMode()) {
            LogUtil.info(TAG, "isSuperMode is false");
            return;
        }
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();

        for (String business : mCfgFileConfig.getAllOnBusiness()) {
            LogUtil.info(TAG, "on " + business);
            switchAbilityUtils.changeBusinessAllSwitch(business, true);
        }

        // The off pass runs after the on pass, so a business returned by both lists ends with all
        // its switches off.
        for(String business: mCfgFileConfig.getAllOffBusiness()) {
            LogUtil.info(TAG, "off " + business);
            switchAbilityUtils.changeBusinessAllSwitch(business, false);
        }
    }

    /**
     * 是否为标清策略
     *
     * @return true 为标清策略否则为超清策略
     */
    public boolean isLowStrategy() {
        // TextUtils.equals treats a null name as unequal, so this is false until the low strategy
        // has been matched.
        return TextUtils.equals(getStrategyName(), "lowMinStandardStrategy");
    }

    /**
     * @param filePath 文件路径
     * @param isAdd 是否为新增插件
     */
    public void handleSceneBizResource(@Nullable String filePath, boolean isAdd) {
        mPluginResourceConfig.handleSceneBizResource(filePath, isAdd);
    }

    /**
     * getSceneBizResource
     *
     * @param businessName bizName or sensename
     * @return resource
     */
    public String getSceneBizResource(@Nullable String businessName) {
        return mPluginResourceConfig.getSceneBizResource(businessName);
    }

    /**
     * getDataManager
     *
     * @return abstractDataManager.
     */
    public static AbstractDataManager getDataManager() {
        return abstractDataManager;
    }
}

/*
 * Decides whether the device runs a lightweight strategy and which businesses it shows, switches
 * on or switches off. updateCfgFileConfig locates a JSON config file and its version, reuses the
 * stored copy when the version is unchanged, and otherwise reads, matches and stores the new text
 * in the key-value store. Matching compares the device OEM name with each strategy's model scopes;
 * the first match sets the strategy name, publishes it to global settings and picks the strategy
 * object the list getters delegate to. Parsed data, strategy name, display list and support flag
 * are cached in fields and filled lazily, so results depend on earlier calls.
 */
package com.hihonor.assistant.manager.configmgr;

import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.android.cust.HwCfgFilePolicy;
import com.hihonor.assistant.manager.configmgr.cfgflieinterface.CfgFileInterface;
import com.hihonor.assistant.manager.configmgr.cfgflieinterface.LowMinStandardStrategy;
import com.hihonor.assistant.manager.configmgr.cfgflieinterface.ScalableStandardStrategy;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SettingsProfileUtils;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

class CfgFileConfig {
    private static final String TAG = "CfgFileConfig";

    private static final String DEVICE_CFG_SEP = "-";

    /**
     * Yields "-*". A model scope ending this way covers every device whose OEM name has the same
     * prefix before the first dash.
     */
    private static final String COMM_DEVICE_CFG_SUFFIX = DEVICE_CFG_SEP + "*";

    public static final String SP_LIGHTWEIGHT_VERSION_KEY = "lightWeightingVersion";

    public static final String SP_LIGHTWEIGHT_KEY = "lightWeighting";

    private static final String BRAIN_PACKAGE_NAME = "com.hihonor.brain";

    private static final String AWARENESS_PACKAGE_NAME = "com.hihonor.awareness";

    private static final String OCEAN_CONFIG_DIR = "yoyoassistant";

    private static final String CONFIG_NAME = "yoyo_assistant_lightweighting_cfg.json";

    /**
     * Built-in path used when no downloaded config file is reported.
     */
    private static final String DEFAULT_OCEAN_CONFIG = "/system/magic/china/" + OCEAN_CONFIG_DIR
            + "/" + CONFIG_NAME;

    /**
     * Holds the first settings value of each profile that has any. Filled once by the constructor,
     * and handed out directly by getVisibleBusiness and getAllOnBusiness.
     */
    private final List<String> mAllBusiness = new ArrayList<>();

    /**
     * Cache of the matched strategy's yoyoDisplayBiz entries. Filled lazily by
     * getDisplayListConfig and cleared when a new file is read.
     */
    private final List<LightWeightData.DisplayBiz> mDisplayBizList = new CopyOnWriteArrayList<>();

    /**
     * Null until the first match. Set to "" to force getStrategyName to match again; a non-empty
     * value short-circuits later matching.
     */
    private String mStrategyName;

    /**
     * Chosen when a strategy matches. While it is null, the list getters return their defaults.
     */
    private CfgFileInterface cfgFileInterface;

    /**
     * Backs isSuperMode. Set by updateCfgFileConfig, by getNotDisplayBiz and by a successful
     * getStrategyName.
     */
    private boolean isDeviceSupport;

    private String mConfigData;

    /**
     * Parsed form of the config. getStrategyName and getDisplayListConfig parse JSON text only
     * while this is null.
     */
    private volatile LightWeightData mLightWeightData;

    public CfgFileConfig() {
        getAllBusiness();
    }

    /**
     * updateCfgFileConfig
     */
    public void updateCfgFileConfig() {
        // Both the brain and awareness apps must declare supportlightweight as 1 in their
        // application metadata; otherwise nothing is reloaded.
        if (!isNeedGetOceanConfig()) {
            LogUtil.info(TAG, "updateCfgFileConfig is not supper");
            return;
        }
        // Expected as {path, version}; null only when the lookup threw.
        String[] fileWithVersion = getConfigFileFromOcean();
        if (fileWithVersion != null && fileWithVersion.length == 2) {
            String version = fileWithVersion[1];
            // With the same version as stored and non-empty stored text, the file is not read. The
            // name is cleared and matched again. Example: stored version 3, file version 3 and
            // stored JSON present take this branch. getStrategyName parses configData only while
            // mLightWeightData is null; otherwise it matches the data parsed earlier.
            if (TextUtils.equals(version,
                    CommMmKvManager.getInstance().decodeString(SP_LIGHTWEIGHT_VERSION_KEY))) {
                String configData = CommMmKvManager.getInstance()
                        .decodeString(SP_LIGHTWEIGHT_KEY);
                if (!TextUtils.isEmpty(configData)) {
                    LogUtil.info(TAG, "updateCfgFileConfig file is exit");
                    mStrategyName = "";
                    isDeviceSupport = !TextUtils
                            .isEmpty(getStrategyName(configData));
                    return;
                }
            }
            String filePath = fileWithVersion[0];
            if (TextUtils.isEmpty(filePath)) {
                LogUtil.info(TAG, "updateCfgFileConfig file path is null");
                return;
            }
            File file = new File(filePath);
            String spString = FileUtil.readFile(file);
            if (TextUtils.isEmpty(spString)) {
                LogUtil.info(TAG, "updateCfgFileConfig spString is null");
                return;
            }

            LogUtil.info(TAG, "updateCfgFileConfig result is" + spString);
            // Clears the cached name, parsed data and display list so the new text is parsed and
            // matched from scratch.
            mStrategyName = "";
            mLightWeightData = null;
            mDisplayBizList.clear();
            // On a match, the text and its version are stored so a later call with the same
            // version can skip the read. With no match, both stored values are cleared, so the
            // next version comparison fails.
            if (!TextUtils.isEmpty(getStrategyName(spString))) {
                isDeviceSupport = true;
                mConfigData = spString;
                CommMmKvManager.getInstance().encode(SP_LIGHTWEIGHT_KEY, spString);
                CommMmKvManager.getInstance().encode(SP_LIGHTWEIGHT_VERSION_KEY, version);
            } else {
                isDeviceSupport = false;
                CommMmKvManager.getInstance().encode(SP_LIGHTWEIGHT_KEY, "");
                CommMmKvManager.getInstance().encode(SP_LIGHTWEIGHT_VERSION_KEY, "");
                LogUtil.info(TAG, "updateCfgFileConfig is not supModel");
            }
        } else {
            LogUtil.info(TAG, "updateCfgFileConfig file is null");
        }
    }

    private void getAllBusiness() {
        mAllBusiness.clear();
        // Only the first value of each profile is kept; profiles with no values are skipped.
        List<SettingProfileInterface> settingProfiles = SettingsProfileUtils.getSettingProfiles();
        for (SettingProfileInterface profile : settingProfiles) {
            if (profile.getSettingsValues() == null || profile.getSettingsValues().isEmpty()) {
                continue;
            }
            mAllBusiness.add(profile.getSettingsValues().get(0));
        }
    }

    /**
     * 获取条目是否可见信息
     *
     * @param business business
     * @return 获取不到则默认返回1
     */
    public int getSuzBizStatus(String business) {
        // Returns 1 when lightweight mode is off, when no strategy object exists, or when the
        // business is absent from the strategy's map.
        if (!isSupportLightWeight()) {
            LogUtil.info(TAG, "getInVisibleBusiness is empty");
            return 1;
        }

        if (cfgFileInterface != null) {
            Map<String, Integer> displayStatus = cfgFileInterface.getSizBiz(mDisplayBizList);
            return displayStatus.getOrDefault(business, 1);
        }
        return 1;
    }

    /**
     * getInVisibleBusiness
     *
     * @return list
     */
    public List<String> getInVisibleBusiness() {
        if (!isSupportLightWeight()) {
            LogUtil.info(TAG, "getInVisibleBusiness is empty");
            return new ArrayList<>();
        }

        if (cfgFileInterface != null) {
            return cfgFileInterface.getInVisibleBusiness(mDisplayBizList, mAllBusiness);
        }

        return new ArrayList<>();
    }

    /**
     * getVisibleBusiness
     *
     * @return list
     */
    public List<String> getVisibleBusiness() {
        // Without lightweight mode every known business is visible. The returned list is the field
        // itself.
        if (!isSupportLightWeight()) {
            LogUtil.info(TAG, "getVisibleBusiness " + mAllBusiness);
            return mAllBusiness;
        }

        if (cfgFileInterface != null) {
            return cfgFileInterface.getVisibleBusiness(mDisplayBizList, mAllBusiness);
        }
        return mAllBusiness;
    }

    /**
     * getAllOffBusiness
     *
     * @return list
     */
    public List<String> getAllOffBusiness() {
        if (!isSupportLightWeight()) {
            return new ArrayList<>();
        }

        if (cfgFileInterface != null) {
            return cfgFileInterface.getAllOffBusiness(mDisplayBizList, mAllBusiness);
        }
        return new ArrayList<>();
    }

    /**
     * getNotDisplayBiz
     *
     * @return list
     */
    public List<LightWeightData.DisplayBiz> getNotDisplayBiz() {
        // Unlike the other getters, this rereads the stored JSON on every call, reparses it and
        // rematches the device, updating isDeviceSupport. It leaves mStrategyName and
        // cfgFileInterface untouched.
        mConfigData = CommMmKvManager.getInstance().decodeString(SP_LIGHTWEIGHT_KEY);
        if (TextUtils.isEmpty(mConfigData)) {
            return new ArrayList<>();
        }
        Optional<LightWeightData> convert = JsonUtil.jsonToBean(
                mConfigData, LightWeightData.class);
        if (!convert.isPresent()) {
            return new ArrayList<>();
        }

        mLightWeightData = convert.get();
        String strategyName = "";
        for (LightWeightData.StrateGies strategie : mLightWeightData.getStrategies()) {
            for (String modelScope : strategie.getStrategyModelScope()) {
                if (isMatchDeviceCfg(modelScope)) {
                    strategyName = strategie.getStrategyName();
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(strategyName)) {
            LogUtil.info(TAG, "handleData is no supper");
            isDeviceSupport = false;
            return new ArrayList<>();
        }

        isDeviceSupport = true;
        String matchedStrategyName = strategyName;
        // A missing link anywhere from the matched description down to notDisplayBiz empties the
        // Optional chain and yields an empty list.
        List<LightWeightData.DisplayBiz> displayList = mLightWeightData.getStrategyDescs().stream()
                .filter(descs -> TextUtils.equals(descs.getName(), matchedStrategyName)).findFirst()
                .map(LightWeightData.StrategyDescs::getDesciption)
                .map(LightWeightData.Desciption::getWhitelistStrategy)
                .map(LightWeightData.WhitelistStrategy::getNotDisplayBiz)
                .orElse(new ArrayList<>());
        LogUtil.info(TAG, "NotDisplayBiz size is " + displayList.size());
        return displayList;
    }

    /**
     * getAllOnBusiness
     *
     * @return list
     */
    public List<String> getAllOnBusiness() {
        if (!isSupportLightWeight()) {
            return mAllBusiness;
        }

        if (cfgFileInterface != null) {
            return cfgFileInterface.getAllOnBusiness(mDisplayBizList, mAllBusiness);
        }
        return mAllBusiness;
    }

    private List<LightWeightData.DisplayBiz> getDisplayListConfig() {
        // The cache is reused only when non-empty, so an empty configured list is recomputed on
        // every call.
        if (!mDisplayBizList.isEmpty()) {
            return mDisplayBizList;
        }
        if (mLightWeightData == null) {
            if (TextUtils.isEmpty(mConfigData)) {
                return new ArrayList<>();
            }
            Optional<LightWeightData> convert = JsonUtil.jsonToBean(
                    mConfigData, LightWeightData.class);
            if (!convert.isPresent()) {
                return new ArrayList<>();
            }
            mLightWeightData = convert.get();
        }

        // Looks up the description named after mStrategyName and takes its yoyoDisplayBiz list.
        List<LightWeightData.DisplayBiz> displayList = mLightWeightData.getStrategyDescs().stream()
                .filter(descs -> TextUtils.equals(descs.getName(), mStrategyName)).findFirst()
                .map(LightWeightData.StrategyDescs::getDesciption)
                .map(LightWeightData.Desciption::getWhitelistStrategy)
                .map(LightWeightData.WhitelistStrategy::getYoyoDisplayBiz)
                .orElse(new ArrayList<>());
        LogUtil.info(TAG, "getDisplayListConfig size is " + displayList.size());
        // Copied into the shared CopyOnWriteArrayList, which is the reference returned here and on
        // later cached calls.
        mDisplayBizList.clear();
        mDisplayBizList.addAll(displayList);
        return mDisplayBizList;
    }

    /**
     * 从运维获取配置文件
     *
     * @return 返回运维的信息
     */
    @Nullable
    private String[] getConfigFileFromOcean() {
        String[] result;
        try {
            result = HwCfgFilePolicy.getDownloadCfgFile(
                    OCEAN_CONFIG_DIR, OCEAN_CONFIG_DIR + "/" + CONFIG_NAME);
        } catch (Throwable throwable) {
            LogUtil.error(TAG, "getConfigFileFromOcean is error");
            return null;
        }

        // A missing or malformed reply falls back to the built-in path with version "0".
        if (result == null || result.length != 2 || TextUtils.isEmpty(result[0])) {
            result = new String[]{DEFAULT_OCEAN_CONFIG, "0"};
        }
        return result;
    }

    private int getMetaDataFromApp(String packageName) {
        // Stays -1 when there is no package manager, no metadata or no such package. Bundle.getInt
        // returns 0 when the key is absent.
        int status = -1;
        try {
            PackageManager manager = ContextUtils.getContext().getPackageManager();
            if (manager == null) {
                return status;
            }
            BaseBundle metaData = manager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA).metaData;
            if (metaData == null) {
                return status;
            }
            status = metaData.getInt("supportlightweight");
        } catch (PackageManager.NameNotFoundException notFoundException) {
            LogUtil.error(TAG, "getMetaDataFromApp form " + packageName + " is error");
        }
        LogUtil.info(TAG, status + " " + packageName);
        return status;
    }

    private boolean isNeedGetOceanConfig() {
        return getMetaDataFromApp(BRAIN_PACKAGE_NAME) == 1
                && getMetaDataFromApp(AWARENESS_PACKAGE_NAME) == 1;
    }

    /**
     * Matches either the exact OEM name or its prefix before the first dash plus "-*". Example:
     * OEM name ABC-AL00 matches scopes ABC-AL00 and ABC-*. A name without a dash, such as ABC,
     * also matches ABC-*.
     */
    private boolean isMatchDeviceCfg(String cfgStyle) {
        if (TextUtils.isEmpty(cfgStyle)) {
            return false;
        }
        String deviceStyle = RomUtil.getOemName();
        if (TextUtils.isEmpty(deviceStyle)) {
            return false;
        }
        if (deviceStyle.equals(cfgStyle)) {
            return true;
        }
        String[] split = TextUtils.split(deviceStyle, DEVICE_CFG_SEP);
        if (split == null || split.length == 0) {
            return false;
        } else {
            return cfgStyle.equals(split[0] + COMM_DEVICE_CFG_SUFFIX);
        }
    }

    private String getStrategyName(String result) {
        // A cached non-empty name is returned at once and marks the device supported, so the
        // argument is then ignored.
        if (!TextUtils.isEmpty(mStrategyName)) {
            LogUtil.info(TAG, "getStrategyName is " + mStrategyName);
            isDeviceSupport = true;
            return mStrategyName;
        }

        if (mLightWeightData == null) {
            if (TextUtils.isEmpty(result)) {
                return "";
            }
            Optional<LightWeightData> convert = JsonUtil.jsonToBean(
                    result, LightWeightData.class);
            if (!convert.isPresent()) {
                return "";
            }
            mLightWeightData = convert.get();
        }

        // The first strategy with any matching scope wins. Its name is published to global
        // settings even when empty, and an empty name returns before any strategy object is
        // chosen.
        for (LightWeightData.StrateGies strategie : mLightWeightData.getStrategies()) {
            for (String modelScope : strategie.getStrategyModelScope()) {
                if (isMatchDeviceCfg(modelScope)) {
                    mStrategyName = strategie.getStrategyName();
                    saveToSettingGlobal();
                    if (TextUtils.isEmpty(mStrategyName)) {
                        return mStrategyName;
                    }
                    // Only the exact name lowMinStandardStrategy selects the low strategy; every
                    // other name gets ScalableStandardStrategy.
                    if (TextUtils.equals("lowMinStandardStrategy", mStrategyName)) {
                        cfgFileInterface = new LowMinStandardStrategy();
                    } else {
                        cfgFileInterface = new ScalableStandardStrategy();
                    }
                    return mStrategyName;
                }
            }
        }
        return "";
    }

    private boolean isSupportLightWeight() {
        // Reloads from storage only when no text is held, so text set by updateCfgFileConfig or
        // getNotDisplayBiz is used first.
        if (TextUtils.isEmpty(mConfigData)) {
            mConfigData = CommMmKvManager.getInstance().decodeString(SP_LIGHTWEIGHT_KEY);
        }
        // Lightweight mode needs both a matched strategy name and a non-empty display list for
        // that strategy.
        return !TextUtils.isEmpty(getStrategyName(mConfigData)) && !getDisplayListConfig()
                .isEmpty();
    }

    private void saveToSettingGlobal() {
        // Writes the current name, possibly empty, to the global settings table under the key
        // strategyName.
        Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                "strategyName", mStrategyName);
    }

    /**
     * May be null before any match and empty right after a reload reset.
     */
    public String getStrategyName() {
        return mStrategyName;
    }

    /**
     * isSuperMode
     *
     * @return true is super mode
     */
    public boolean isSuperMode() {
        return isDeviceSupport;
    }

}

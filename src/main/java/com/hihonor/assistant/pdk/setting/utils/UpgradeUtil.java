/*
 * Keeps several values in the key-value store behind CommMmKvManager: the accepted user-agreement
 * and privacy-statement versions, an update-prompt count, the last app version code and a
 * second-confirm flag. It compares the stored versions with versions read from the app's manifest
 * meta-data. Versions are parsed as integers, so getAgreedVersion and getPromptedVersion rewrite
 * legacy decimal values to fixed base versions before returning them. While the stored
 * yoyo_agreemnt flag is false, both getters return the manifest versions, so the update checks
 * report no change. handleUserAgreementChange posts an event-bus message for each profile that
 * needs a newer agreement than the accepted one.
 */
package com.hihonor.assistant.pdk.setting.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

/**
 * 升级工具类
 */
public class UpgradeUtil {
    /**
     * 用户已同意的协议版本
     */
    public static final String AGREED_VERSION = "agreed_version";

    /**
     * 弹框二次确认标签
     */
    public static final String CANCEL_NEED_SECOND_CONFIRM = "cancel_need_second_confirm";

    /**
     * Replaces a legacy decimal agreed version in getAgreedVersion.
     */
    public static final String NEW_BASE_AGREED_VERSION = "20230320";

    /**
     * APP版本升级碼
     */
    public static final String LAST_APP_VERSION_CODE = "last_app_version_code";

    /**
     * 用户协议版本号（在AndroidManifest.xml的MetaData中定义）
     */
    public static final String META_DATA_USER_AGREEMENT_VERSION = "hiassistant_state_version";

    /**
     * Replaces a legacy decimal prompted version in getPromptedVersion.
     */
    public static final String NEW_BASE_PROMPTED_VERSION = "20240301";

    /**
     * 隐私声明版本号（在AndroidManifest.xml的MetaData中定义）
     */
    public static final String META_DATA_PRIVACY_STATEMENT_VERSION = "hiassistant_privacy_version";

    /**
     * 用户已获识的隐私版本
     */
    public static final String PROMPTED_VERSION = "prompted_version";

    /**
     * 升级提示计数
     */
    public static final String UPGRADE_PROMPT_COUNT = "upgrade_prompt_count";

    private static final String TAG = "UpgradeUtil";

    /**
     * 设置已经确认的协议的版本，记入KV数据库，并清除二次确认标记
     *
     * @param agreedVersion 版本
     */
    public static void setAgreedVersion(String agreedVersion) {
        CommMmKvManager.getInstance().encode(AGREED_VERSION, agreedVersion);
        // Accepting a version always drops the second-confirm flag, including the write-back done
        // by getAgreedVersion.
        clearSecondConfirmSymbol();
    }

    /**
     * 清除二次确认标记
     */
    public static void clearSecondConfirmSymbol() {
        CommMmKvManager.getInstance().remove(CANCEL_NEED_SECOND_CONFIRM);
    }

    /**
     * 获取用户之前已经同意的协议的版本，来自KV数据库
     *
     * @return 当前已经确认的协议的版本
     */
    public static String getAgreedVersion() {
        // With this flag false, the manifest version is returned, so isUserAgreementUpdate
        // compares a value with itself and yields false.
        if (!CommMmKvManager.getInstance().decodeBoolean("yoyo_agreemnt")) {
            LogUtil.info(TAG, "getAgreedVersion: service stopped!");
            return UpgradeUtil.getCurrentUserAgreementVersion();
        }

        // 旧版本号为小数格式（如5.0）时，改用20230320作为基准版本并写回
        String version = CommMmKvManager.getInstance().decodeString(AGREED_VERSION, String.valueOf(5.0f));
        // A missing key yields the default "5.0", which also contains a dot, so the first use
        // stores the base version. That write-back also clears the second-confirm flag.
        if (version.contains(".")) {
            version = NEW_BASE_AGREED_VERSION;
            UpgradeUtil.setAgreedVersion(NEW_BASE_AGREED_VERSION);
        }
        LogUtil.info(TAG, "getAgreedVersion: " + version);
        return version;
    }

    /**
     * 设置隐私声明已读最新版本号
     *
     * @param promptedVersion 版本号
     */
    public static void setPromptedVersion(String promptedVersion) {
        CommMmKvManager.getInstance().encode(PROMPTED_VERSION, promptedVersion);
    }

    /**
     * 获取隐私声明已读最新版本号
     *
     * @return 版本号
     */
    public static String getPromptedVersion() {
        // Same fallback as getAgreedVersion, using the privacy statement version.
        if (!CommMmKvManager.getInstance().decodeBoolean("yoyo_agreemnt")) {
            LogUtil.info(TAG, "getPromptedVersion: service stopped!");
            return UpgradeUtil.getCurrentPrivacyStatementVersion();
        }
        String version = CommMmKvManager.getInstance().decodeString(PROMPTED_VERSION, String.valueOf(5.0f));
        // Same migration as in getAgreedVersion, but setPromptedVersion leaves the second-confirm
        // flag alone.
        if (version.contains(".")) {
            version = NEW_BASE_PROMPTED_VERSION;
            UpgradeUtil.setPromptedVersion(NEW_BASE_PROMPTED_VERSION);
        }
        LogUtil.info(TAG, "getPromptedVersion: " + version);
        return version;
    }

    /**
     * 获取APP中标签记载的当前用户协议版本
     *
     * @return 当前用户协议版本
     */
    public static String getCurrentUserAgreementVersion() {
        String userAgreementVersion = getCurrentVersion(META_DATA_USER_AGREEMENT_VERSION);
        LogUtil.info(TAG, "getCurrentUserAgreementVersion " + userAgreementVersion);
        return userAgreementVersion;
    }

    /**
     * 获取APP中记载的当前隐私声明版本
     *
     * @return 当前隐私声明版本
     */
    public static String getCurrentPrivacyStatementVersion() {
        String privacyStatementVersion = getCurrentVersion(META_DATA_PRIVACY_STATEMENT_VERSION);
        LogUtil.info(TAG, "getCurrentPrivacyStatementVersion " + privacyStatementVersion);
        return privacyStatementVersion;
    }

    private static String getCurrentVersion(String metaDataFlag) {
        // Meta-data missing under the given name gives "0", so the update checks then report no
        // update against any stored version of 0 or more.
        return AppUtil.getMetaDataFromPkg(ContextUtils.getContext(),
                ContextUtils.getContext().getPackageName(), metaDataFlag).orElse("0");
    }

    /**
     * 设置升级提示计数（KV数据库）
     *
     * @param count 计数
     */
    public static void setCountOfUpdatePrompt(int count) {
        CommMmKvManager.getInstance().encode(UPGRADE_PROMPT_COUNT, count);
    }

    /**
     * 获取升级提示计数
     *
     * @return 升级提示计数
     */
    public static int getCountOfUpdatePrompt() {
        return CommMmKvManager.getInstance().decodeInt(UPGRADE_PROMPT_COUNT);
    }

    /**
     * 检查用户协议是否更新
     *
     * @return true - 已更新，false - 未更新
     */
    public static boolean isUserAgreementUpdate() {
        // Both values must be plain integer strings, or parseInt throws NumberFormatException. The
        // dot migration in getAgreedVersion keeps the stored side an integer. Example: manifest
        // "3" against stored "2" gives true.
        return Integer.parseInt(UpgradeUtil.getCurrentUserAgreementVersion()) > Integer.parseInt(
                UpgradeUtil.getAgreedVersion());
    }

    /**
     * 检查隐私声明是否更新
     *
     * @return true - 已更新，false - 未更新
     */
    public static boolean isPrivacyStatementUpdate() {
        // Same integer comparison for the privacy statement, against the version last prompted.
        return Integer.parseInt(UpgradeUtil.getCurrentPrivacyStatementVersion()) > Integer.parseInt(
                UpgradeUtil.getPromptedVersion());
    }

    /**
     * 处理用户协议变更，向所需协议版本高于已同意版本的功能点发送通知。
     *
     * @param isAgree 是否同意
     */
    public static void handleUserAgreementChange(boolean isAgree) {
        // The filter re-reads the agreed version for every profile and compares it as a float with
        // the profile's required version. Each matching profile gets a SettingProfileMsgEvent with
        // code 3, the isAgree value and its business key.
        SettingsProfileUtils.findAll()
            .filter(
                profileInterface -> profileInterface.getNeedAgreeVersion() > Float.parseFloat(UpgradeUtil.getAgreedVersion()))
            .forEach(profileInterface -> {
                LogUtil.info(TAG, "handleUserAgreementChange: businessKey = " + profileInterface.getBusinessKey());
                final SettingProfileMsgEvent settingProfileMsgEvent = new SettingProfileMsgEvent(
                    3, isAgree, profileInterface.getBusinessKey());
                EventBusInstance.getInstance().post(settingProfileMsgEvent);
            });
    }

    /**
     * 获取APP是否升级标志
     *
     * @return true-当前版本高于记录的版本，false-未升级
     */
    public static boolean isAppUpgrade() {
        // Compares a fixed version code with the stored one. setAppVersionCode stores the same
        // literal, so once it runs this returns false until the literal grows.
        long currentAppVersion = 1000008304L;
        long lastAppVersion = CommMmKvManager.getInstance().decodeLong(LAST_APP_VERSION_CODE);

        return (currentAppVersion > lastAppVersion);
    }

    /**
     * 记录当前APP版本码到KV数据库
     */
    public static void setAppVersionCode() {
        // Must match the literal in isAppUpgrade for the upgrade flag to clear.
        CommMmKvManager.getInstance().encode(LAST_APP_VERSION_CODE, 1000008304);
    }

    /**
     * 获取版本升级后更新描述内容
     *
     * @param key tips关键字
     * @return 更新描述
     */
    public static String getUpdateTips(String key) {
        // The meta-data entry under key holds a string resource id. A missing bundle returns "". A
        // missing entry reads as 0, and looking up 0 throws Resources.NotFoundException, which is
        // caught, so the result is also "". An unknown package name likewise gives "".
        String updateTxt = "";
        try {
            ApplicationInfo appInfo = ContextUtils.getContext()
                .getPackageManager()
                .getApplicationInfo(ContextUtils.getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (null == appInfo.metaData) {
                return updateTxt;
            }
            updateTxt = ContextUtils.getContext().getString(appInfo.metaData.getInt(key));
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            LogUtil.warn(TAG, "getUpdateTips");
        }

        LogUtil.info(TAG, "UpdateTxt : " + updateTxt);
        return updateTxt;
    }

    /**
     * 弹窗二次确认
     */
    public static boolean isNeedSecondConfirm() {
        return CommMmKvManager.getInstance().decodeBoolean(CANCEL_NEED_SECOND_CONFIRM);
    }

    /**
     * 标记二次确认
     */
    public static void markSecondConfirm() {
        AbstractDataManager dataManager = CommMmKvManager.getInstance();
        boolean cachedSecondConfirm = dataManager.decodeBoolean(CANCEL_NEED_SECOND_CONFIRM);
        LogUtil.info(TAG, "markSecondConfirm, cachedSecondConfirm: " + cachedSecondConfirm);
        // The manifest is read only while the flag is unset, so a set flag stays until
        // clearSecondConfirmSymbol or setAgreedVersion removes it.
        if (!cachedSecondConfirm) {
            try {
                BaseBundle metaData = ContextUtils.getContext()
                    .getPackageManager()
                    .getApplicationInfo(ContextUtils.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (null == metaData) {
                    return;
                }
                // Bundle.getBoolean returns false when second_confirm is absent, so false is
                // stored.
                boolean showSecondConfirm = metaData.getBoolean("second_confirm");
                dataManager.encode(CANCEL_NEED_SECOND_CONFIRM, showSecondConfirm);

                LogUtil.info(TAG, "markSecondConfirm， read config: " + showSecondConfirm);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.warn(TAG, "getUpdateTips");
            }
        }
    }

    /**
     * 检查助手是否应用商店升级而来
     *
     * @param context context
     * @return true is yes, false is no.
     */
    public static boolean isUpgradedByAppStore(Context context) {
        // True only when the assistant version from AbilitySwitchUtil equals the version code
        // PackageUtil reports for the given context.
        return AbilitySwitchUtil.queryVersionOfAssistant() == PackageUtil.getVersionCode(context);
    }
}

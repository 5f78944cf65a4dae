/*
 * Tracks whether the signed-in account is Chinese, overseas or absent, and answers which setting
 * profiles the overseas case does not support. requestAccountType queries the account service on a
 * pool thread. A login result flows through handleOnLoginResult, mock and getAccountType into
 * sendAccountLoginEvent, which stores the type under currAccountLoginType and posts a settings
 * event; sendAccountLogoutEvent resets that stored value. The lookup methods read the stored type
 * through isLoginOverseaAccount and filter SettingsProfileUtils profiles with
 * isOverseaAccountUnSupport. One lazily built set of unsupported keys is shared and guarded by
 * lock.
 */
package com.hihonor.assistant.support;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.pdk.setting.utils.SettingsProfileUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class AccountHelper {

    private static final int LOGIN_CHANNEL_CODE = 58000001;
    private static final int REQCLIENT_TYPE = 58;
    private static final String TAG = "AccountHelper";

    // 海外账号不支持的业务key缓存
    private static volatile Set<String> mOverseaAccountUnSupportBizKey;
    /**
     * Monitor for building the unsupported-key set, so that concurrent first callers build it only
     * once.
     */
    private static final Object lock = new Object();

    /**
     * 账号类型
     */
    @IntDef({
            // These three codes are the only values isLoginOverseaAccount accepts; any other value
            // stored under currAccountLoginType is treated as not overseas.
            AccountLoginType.NOT_LOGIN,
            AccountLoginType.CHINA,
            AccountLoginType.OVERSEA
    })
    public @interface AccountLoginType {
        /**
         * 未登录
         */
        int NOT_LOGIN = 1;
        /**
         * 中国账号
         */
        int CHINA = 2;
        /**
         * 海外账号
         */
        int OVERSEA = 3;
    }

    /**
     * 账号变更动作
     */

    @StringDef({
            AccountChangeAction.LOGIN,
            AccountChangeAction.LOGOUT,
    })
    public @interface AccountChangeAction {
        /**
         * 账号登录
         */
        String LOGIN = "login";
        /**
         * 账号登出
         */
        String LOGOUT = "logout";
    }

    /**
     * 海外账号登录登出类型
     */
    @StringDef({
            OverseaAccountSwitchType.LOGIN_OVERSEA_ACCOUNT,
            OverseaAccountSwitchType.LOGOUT_OVERSEA_ACCOUNT,
    })
    public @interface OverseaAccountSwitchType {
        /**
         * 登录海外账号
         */
        String LOGIN_OVERSEA_ACCOUNT = "loginOverSeaAccount";

        /**
         * 登出海外账号
         */
        String LOGOUT_OVERSEA_ACCOUNT = "logoutOverSeaAccount";
    }

    /**
     * 请求获取账号类型
     *
     * @param isForceFetch 强制拉取账号信息，如果为false，有账号信息时不再拉取
     */
    public static void requestAccountType(boolean isForceFetch) {
        // The account query runs off the caller's thread and returns nothing to the caller; the
        // result appears only as the stored type and the posted events.
        ThreadPoolUtils.execute(new Runnable() {
            @NonNull
            @Override
            public String toString() {
                return TAG;
            }

            @Override
            public void run() {
                // 过滤静态权益协议
                if (!SharePreferenceUtil.isAgreementEnabled()) {
                    LogUtil.warn(TAG, "YOYOAgreement false, no need requestAccountType");
                    return;
                }

                // Without forcing, any stored type suppresses the query, including NOT_LOGIN
                // written by an earlier error.
                if (!isForceFetch && AssistantConfigManager.getDataManager()
                        .containsKey("currAccountLoginType")) {
                    return;
                }
                Bundle option = new Bundle();
                option.putInt("loginChannel", LOGIN_CHANNEL_CODE);
                option.putInt("reqClientType", REQCLIENT_TYPE);
                option.putBoolean("AIDL", true);
                option.putBoolean("needAuth", false);
                CloudAccountManager.getAccountsByType(ContextUtils.getContext(),
                        ContextUtils.getContext().getPackageName(), option, new LoginHandler() {
                            @Override
                            public void onLogin(CloudAccount[] mAccounts, int fromLoginType) {
                                // fromLoginType is passed on as the index of the chosen account in
                                // mAccounts.
                                handleOnLoginResult(mAccounts, fromLoginType);
                            }

                            @Override
                            public void onLogout(CloudAccount[] mAccounts, int fromLogoutType) {
                                LogUtil.info(TAG, "onLogout " + fromLogoutType);
                            }

                            @Override
                            public void onFinish(CloudAccount[] cloudAccounts) {
                                LogUtil.info(TAG, "onFinish ");
                            }

                            @Override
                            public void onError(ErrorStatus errorStatus) {
                                if (errorStatus == null) {
                                    return;
                                }
                                // For error codes 31 or 34 the stored type becomes NOT_LOGIN, so
                                // isLoginOverseaAccount returns false afterwards; other codes only
                                // log and leave the stored type unchanged.
                                if (errorStatus.getErrorCode() == 31
                                        || errorStatus.getErrorCode() == 34) {
                                    AssistantConfigManager.getDataManager().encode(
                                            "currAccountLoginType",
                                            AccountLoginType.NOT_LOGIN);
                                }
                                LogUtil.error(TAG, "onError " + errorStatus.getErrorReason() + ", errorStatus: "
                                        + errorStatus.getErrorCode());
                            }
                        }, "0");
            }
        }, TAG);
    }

    /**
     * Picks the account at index type, applies any debug override to its country code, and
     * publishes the derived type. A null or empty array, an index of -1 or past the end, a null
     * account or an empty code each stop the method without changing the stored type.
     */
    private static void handleOnLoginResult(CloudAccount[] mAccounts, int type) {

        if (mAccounts == null) {
            LogUtil.error(TAG, "mAccounts == null");
            return;
        }
        if (mAccounts.length <= 0) {
            LogUtil.error(TAG, "aidl login, mAccounts is invalid");
            return;
        }
        int index = type;
        LogUtil.info(TAG, "onLogin: index=" + index + " ,accounts size: " + mAccounts.length);
        if (index == -1 || index >= mAccounts.length) {
            LogUtil.error(TAG, "wrong index");
            return;
        }
        CloudAccount cloudAccount = mAccounts[index];
        if (cloudAccount == null) {
            LogUtil.error(TAG, "cloudAccount == null");
            return;
        }

        String countryCode = cloudAccount.getCountryCode();
        countryCode = mock(countryCode);

        if (TextUtils.isEmpty(countryCode)) {
            LogUtil.error(TAG, "countryCode == null");
            return;
        }
        sendAccountLoginEvent(getAccountType(countryCode));
    }

    /**
     * Returns the debug country code from system properties when debugging is enabled and the
     * override is non-empty, and otherwise the input unchanged; in debug mode it also shows the
     * final code in a toast on the main thread.
     */
    @NonNull
    private static String mock(String countryCode) {
        if (SystemPropertiesEx.getBoolean("com.hihonor.assistant_DEBUGGABLE", false)) {
            String debugCountryCode = SystemPropertiesEx.get("com.hihonor.assistant_account_area_code_test");
            if (!TextUtils.isEmpty(debugCountryCode)) {
                countryCode = debugCountryCode;
                LogUtil.info(TAG, "onLogin, set debug countryCode: " + countryCode);
            }
            // The lambda needs an effectively final copy because countryCode may have been
            // reassigned above.
            String s = countryCode;
            ThreadPoolUtils.runInMainThread(
                    () -> ToastUtils.show(ContextUtils.getContext(), "获取到debug配置当前登陆账号区域： " + s));
        }
        return countryCode;
    }

    private static void sendAccountLoginEvent(@AccountLoginType int loginType) {
        // Only a login as overseas is reported; the stored type is then overwritten whatever it
        // was before.
        if (loginType == AccountLoginType.OVERSEA) {
            SettingReportUtil.reportOverseaAccountSwitchEvent(OverseaAccountSwitchType.LOGIN_OVERSEA_ACCOUNT);
        }
        AssistantConfigManager.getDataManager().encode("currAccountLoginType", loginType);
        // 过滤静态权益协议
        if (SharePreferenceUtil.isAgreementEnabled()) {
            // The event carries the LOGIN action and the new type. With the agreement off, the
            // type is still stored but nothing is posted.
            SettingProfileMsgEvent settingProfileMsgEvent = new SettingProfileMsgEvent(6);
            HashMap<String, Object> extras = new HashMap<>(2);
            extras.put("accountChangeAction", AccountChangeAction.LOGIN);
            extras.put("accountTypeAfterChange", loginType);
            settingProfileMsgEvent.setExtras(extras);
            EventBusInstance.getInstance().post(settingProfileMsgEvent);
        }
    }

    /**
     * 账号登出后发送登出事件
     */
    public static void sendAccountLogoutEvent() {
        // The previous type is read before the reset so that the report and the event describe the
        // account that just left.
        int accountType = AssistantConfigManager.getDataManager()
                .decodeInt("currAccountLoginType");
        AssistantConfigManager.getDataManager()
                .encode("currAccountLoginType", AccountLoginType.NOT_LOGIN);
        if (accountType == AccountLoginType.OVERSEA) {
            SettingReportUtil.reportOverseaAccountSwitchEvent(OverseaAccountSwitchType.LOGOUT_OVERSEA_ACCOUNT);
        }
        // 过滤静态权益协议
        if (SharePreferenceUtil.isAgreementEnabled()) {
            SettingProfileMsgEvent settingProfileMsgEvent = new SettingProfileMsgEvent(6);
            HashMap<String, Object> extras = new HashMap<>(2);
            extras.put("accountChangeAction",
                    AccountChangeAction.LOGOUT);
            extras.put("accountTypeBeforeChange", accountType);
            settingProfileMsgEvent.setExtras(extras);
            EventBusInstance.getInstance().post(settingProfileMsgEvent);
        }
    }

    /**
     * 海外证书不支持业务缓存
     */
    private static void cacheOverseaAccountUnSupportBizKey() {
        // Double-checked: the fast path skips the lock once a non-empty set exists. An empty
        // result is not treated as cached, so it is rebuilt on each call.
        if (mOverseaAccountUnSupportBizKey != null && !mOverseaAccountUnSupportBizKey.isEmpty()) {
            return;
        }

        synchronized (lock) {
            if (mOverseaAccountUnSupportBizKey != null && !mOverseaAccountUnSupportBizKey.isEmpty()) {
                return;
            }
            Set<String> unSupportOverseaAccountKey = new HashSet<>();
            SettingsProfileUtils.getSettingProfiles().stream().filter(
                    AccountHelper::isOverseaAccountUnSupport).map(profileInterface -> {
                List<String> settingsValues = profileInterface.getSettingsValues();
                List<String> keys = new ArrayList<>();
                String businessKey = profileInterface.getBusinessKey();
                if (!TextUtils.isEmpty(businessKey)) {
                    keys.add(businessKey);
                }
                if (settingsValues != null) {
                    // Index 0 of settingsValues is skipped: for a profile with business key k and
                    // values [a, b, c], the set gains k, b and c.
                    for (int i = 1; i < settingsValues.size(); i++) {
                        keys.add(settingsValues.get(i));
                    }
                }
                return keys;
            }).forEach(unSupportOverseaAccountKey::addAll);
            // The field is assigned only after the set is fully filled, so readers never see a
            // partly built set through it.
            mOverseaAccountUnSupportBizKey = unSupportOverseaAccountKey;
            LogUtil.debug(TAG, unSupportOverseaAccountKey.toString());
        }
    }


    /**
     * 当前登录账号是否是海外证书不支持的业务
     *
     * @param bizKey 业务key
     * @return true 是海外证书不支持的业务，false 不在海外证书不支持的列表里面
     */
    public static boolean isOverseaAccountAndUnSupportBizKey(String bizKey) {
        if (TextUtils.isEmpty(bizKey)) {
            return false;
        }

        // The key set is only built and consulted when the stored type is overseas; for China, not
        // logged in or an unknown value, the answer is false.
        if (isLoginOverseaAccount()) {
            cacheOverseaAccountUnSupportBizKey();
            if (mOverseaAccountUnSupportBizKey != null) {
                return mOverseaAccountUnSupportBizKey.contains(bizKey);
            }
        }
        return false;
    }

    /**
     * 通过业务key查找账号不支持的业务的业务类
     *
     * @param bizKey 业务key
     * @return 业务信息
     */
    @NonNull
    public static Optional<SettingProfileInterface> isCurrUnSupportOverseaAccountBizWithKey(
            String bizKey) {
        // The comparison of two different literals is false, so only an empty key returns early
        // here.
        if (TextUtils.equals("china", "oversea")
                || TextUtils.isEmpty(bizKey)) {
            return Optional.empty();
        }
        List<SettingProfileInterface> profiles = SettingsProfileUtils.getSettingProfiles();
        // Unlike the cached set, this match includes index 0 of settingsValues. It returns the
        // first matching unsupported profile in SettingsProfileUtils order without checking the
        // current account type.
        return profiles.stream().filter(AccountHelper::isOverseaAccountUnSupport)
                .filter(profile -> {
                    List<String> settingsValues = profile.getSettingsValues();
                    return TextUtils.equals(bizKey, profile.getBusinessKey()) || (
                            settingsValues != null && settingsValues.contains(bizKey));
                }).findFirst();
    }


    /**
     * 根据业务key判断选择的这个业务是否支持当前证书
     *
     * @param businessLabel 业务key
     * @return true 该业务不支持海外证书，false 该业务支持海外证书
     */
    public static boolean isOverseaAccountUnSupportBiz(String businessLabel) {
        if (TextUtils.equals("china", "oversea")
                || TextUtils.isEmpty(businessLabel)) {
            return false;
        }
        List<SettingProfileInterface> profiles = SettingsProfileUtils.getSettingProfiles();
        // Only index 0 of each profile's settingsValues is compared with the label, the one index
        // the cached set skips; a null or empty list never matches.
        return profiles.stream().filter(profile -> {
            List<String> values = profile.getSettingsValues();
            if (values == null || values.size() <= 0) {
                return false;
            }
            String mapValue = values.get(0);
            return TextUtils.equals(mapValue, businessLabel);
        }).anyMatch(AccountHelper::isOverseaAccountUnSupport);
    }

    /**
     * 判断当前业务支持的证书是否支持海外证书
     *
     * @param profileInterface 业务类
     * @return true 该业务不支持海外证书，false 该业务支持海外证书
     */
    public static boolean isOverseaAccountUnSupport(SettingProfileInterface profileInterface) {
        if (profileInterface == null) {
            return false;
        }
        // A null profile counts as supported, so it is never picked as unsupported.
        return !profileInterface.isOverseaAccountSupport();
    }

    /**
     * 当前登录账号是否是海外账号
     *
     * @return 当前是海外证书返回true, 非海外证书返回false
     */
    public static boolean isLoginOverseaAccount() {
        if (TextUtils.equals("china", "oversea")) {
            return false;
        }
        int accountLoginType = AssistantConfigManager.getDataManager()
                .decodeInt("currAccountLoginType");
        List<Integer> accountTypeList = Arrays.asList(AccountLoginType.NOT_LOGIN,
                AccountLoginType.CHINA, AccountLoginType.OVERSEA);
        // Stored values outside the three known codes count as not overseas.
        if (!accountTypeList.contains(accountLoginType)) {
            return false;
        }
        return accountLoginType == AccountLoginType.OVERSEA;
    }

    /**
     * 获取账号类型
     *
     * @param countryCode 账号区域
     * @return 账号类型
     */
    private static int getAccountType(@NonNull String countryCode) {
        LogUtil.info(TAG, "countryCode: " + countryCode);
        // Upper-casing makes the check case-insensitive: cn or Cn give CHINA, while any other
        // non-empty code, for example US, gives OVERSEA.
        return TextUtils.equals("CN", countryCode.toUpperCase())
                ? AccountLoginType.CHINA : AccountLoginType.OVERSEA;
    }
}

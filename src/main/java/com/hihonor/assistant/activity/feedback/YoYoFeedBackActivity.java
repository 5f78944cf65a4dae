/*
 * Opens the support SDK's feedback pages for the caller's entry point and business. onCreate
 * starts preparing a diagnostic log on a worker and records its path. tryJumpSdk then stops with a
 * finishing toast when there is no network or the agreement is not accepted; otherwise it reads
 * the entry extras, reports the click, and resolves the client id and server URL. A worker obtains
 * the SDK app key; back on the UI thread the SDK is initialised, then a silent sign-in is tried if
 * an account exists, otherwise the login page is shown. Each successful path gives user info to
 * the SDK, opens the page chosen by checkJumpTarget and finishes.
 */
package com.hihonor.assistant.activity.feedback;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.support.SupportReq;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.global.UserInfo;
import com.hihonor.assistant.R;
import com.hihonor.assistant.helper.DfxLogHelper;
import com.hihonor.assistant.pdk.setting.activities.YoYoAssistantBaseActivity;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.cloudservice.common.data.SignInOptionBuilder;
import com.hihonor.cloudservice.common.data.SignInOptions;
import com.hihonor.cloudservice.common.internal.AuthLoginHandler;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.encrypt.Hex;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.secure.android.common.tool.AppKeyUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 反馈Activity，使用SDK 做反馈
 *
 */
public class YoYoFeedBackActivity extends YoYoAssistantBaseActivity {
    private static final String TAG = "YoYoFeedBackSetting";

    /**
     * 帐号登录渠道号
     */
    private static final int LOGIN_CHANNEL_ID = 58000001;
    /**
     * 缓存解密后 appKey 的键
     */
    private static final String SUPPORT_FEED_BACK_APP_KEY = "supportFeedbackAppKey";
    private static final String ACCOUNT_PACKAGE_NAME = "com.hihonor.id";
    private static final String SOURCE_APP_REC = "YOYOAppRec";
    private static final String SOURCE_STACK = "launcher";
    private static final String SOURCE_SETTING = "YoYoAssistantSettingMenu";
    private static final String SOURCE_FAQ = "YoYoAssistantFAQ";
    private static final String SOURCE_STACK_ITEM = "cardMenu";
    private static final String COUNTRY_CN = "CN";

    //开发者调测代码
    private static final String DEBUG_MODEL_CLIENT_KEY = "intelli_yoyo_feedback_debug_clientid";
    //开发者调测代码
    private static final String DEBUG_MODEL_SDK_URL = "intelli_yoyo_feedback_debug_url";

    private String mBusiness;
    private String mBusinessName;
    private String mAliasBusiness;
    private String mClientId;
    private String mSupportUrl;
    private Map<String, String> mSourceMap;
    /**
     * Written on a worker thread by decryptKey and read on the UI thread by getSupportBuilder;
     * volatile makes the write visible there.
     */
    private volatile String mAppKey;
    // DFX 日志文件路径
    private String mLogFilePath;
    private String mSource;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_layout);
        // create log file
        prepareLogFile();
        // get file path
        mLogFilePath = DfxLogHelper.getLogFile(
                ContextUtils.getContext().getExternalFilesDir(null)).getAbsolutePath();
        // initData must come before tryJumpSdk, whose report call reads mSourceMap through
        // convertSource.
        initData();
        tryJumpSdk();
    }

    private void initData() {
        // Entry points found here map straight to a fixed source name, which convertSource checks
        // before any other rule.
        mSourceMap = new HashMap<>();
        mSourceMap.put(SOURCE_APP_REC, "appSuggestion");
        mSourceMap.put(SOURCE_STACK, "yoyoSuggestion");
    }

    /**
     * 准备日志文件
     */
    private void prepareLogFile() {
        LogUtil.info(TAG, "dfx preparing");
        // Runs off the UI thread; onCreate does not wait for it before taking the log path.
        ThreadPoolUtils.executeForce(() -> {
            DfxLogHelper.prepareAndCreateLog(ContextUtils.getContext());
            LogUtil.info(TAG, "dfx prepared");
        }, TAG);
    }

    private void tryJumpSdk() {
        // Both early exits show a toast that also finishes the activity.
        if (!NetworkUtil.isNetworkEnable()) {
            showToast(R.string.no_network, true);
            return;
        }
        if (!SharePreferenceUtil.isAgreementEnabled()) {
            // 未同意协议时提示
            showToast(R.string.disagree_agreement_tip_desc_expe, true);
            return;
        }
        mSource = getIntent().getStringExtra("source");
        mBusiness = getIntent().getStringExtra("business");
        mBusinessName = getIntent().getStringExtra("businessName");
        mAliasBusiness = getIntent().getStringExtra("aliasBusiness");
        report(mSource, mBusiness, mAliasBusiness);
        LogUtil.info(TAG, "source: %s ,business: %s,aliasBusiness: %s , businessName:%s ",
                mSource, mBusiness, mAliasBusiness, mBusinessName);
        // A non-empty system property overrides the client id, and likewise the server URL below;
        // otherwise the string resources are used.
        String clientId = SystemPropertiesEx.get(DEBUG_MODEL_CLIENT_KEY, null);
        mClientId = TextUtils.isEmpty(clientId) ? getString(R.string.support_client_id) : clientId;
        String supportUrl = SystemPropertiesEx.get(DEBUG_MODEL_SDK_URL, null);
        mSupportUrl = TextUtils.isEmpty(supportUrl) ?
                getResources().getString(R.string.support_sdk_url) : supportUrl;
        // The key is obtained on a worker, and the SDK setup runs on the UI thread only after
        // mAppKey is assigned, because getSupportBuilder reads it.
        ThreadPoolUtils.executeForce(() -> {
            mAppKey = decryptKey();
            runOnUiThread(() -> {
                SupportReq supportReq = getSupportBuilder();
                SupportSDK.init(ContextUtils.getContext(), supportReq);
                if (isHonorAccountLogin()) {
                    tryInit();
                } else {
                    LogUtil.info(TAG, "logout,try login");
                    jumpLoginPage();
                }
            });
        }, TAG);
    }

    /**
     * Returns the cached key when present. Otherwise it decrypts the resource string using the
     * asset bytes and the package name, and caches a non-empty result. An empty string is returned
     * when decryption yields nothing or throws.
     */
    private String decryptKey() {
        // 解密SDK appkey
        String supportKey = SharePreferenceUtil.getString(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", SUPPORT_FEED_BACK_APP_KEY, "main_process");
        if (!TextUtils.isEmpty(supportKey)) {
            return supportKey;
        }
        String mEncryptedKey = getString(R.string.support_app_key);
        try {
            byte[] appKey = AppKeyUtil.decryptAppKey(getSkitBitmap(), Hex.decode(mEncryptedKey),
                    ContextUtils.getContext().getPackageName().getBytes());
            if (appKey != null && appKey.length > 0) {
                String key = new String(appKey);
                SharePreferenceUtil.putString(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences", SUPPORT_FEED_BACK_APP_KEY, key, "main_process");
                LogUtil.debug(TAG, "appKey decrypted");
                return key;
            } else {
                LogUtil.error(TAG, "decrypt support app key bytes null");
                return "";
            }
        } catch (NoSuchAlgorithmException | InvalidKeySpecException
                | InvalidAlgorithmParameterException | NoSuchPaddingException
                | IllegalBlockSizeException | BadPaddingException
                | NoSuchProviderException | InvalidKeyException e) {
            LogUtil.error(TAG, "decrypt support app key error " + e.getMessage());
        }
        return "";
    }

    private byte[] getSkitBitmap() {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // Reads the whole asset into memory in 8 KiB chunks; an IOException or
            // NullPointerException returns null, and both streams are closed in either case.
            inputStream = ContextUtils.getContext().getAssets().open("yoyo_feedback_skit.png");
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, count);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (IOException | NullPointerException ex) {
            LogUtil.error(TAG, "getImageByte err");
            return null;
        } finally {
            FileUtil.close(inputStream);
            FileUtil.close(byteArrayOutputStream);
        }
    }

    private void report(String source, String business, String aliasBusiness) {
        // The business field prefers aliasBusiness when it is non-empty; the click source is
        // converted in report mode.
        ReportBuilders
                .newHiAnalyticsBuilder("881600010077")
                .putString("clickSource", convertSource(source, business, aliasBusiness, true))
                .putString("business", TextUtils.isEmpty(aliasBusiness) ? business : aliasBusiness)
                .build()
                .report();
    }

    private void jumpToPage() {
        String description = buildDesc();
        LogUtil.debug(TAG, "jump description:%s", description);
        // Sources accepted by checkJumpTarget open the SDK's main entry and all others open the
        // new-suggestion page; the activity finishes in both cases.
        if (checkJumpTarget()) {
            SupportSDK.launchSdk(this, false, description);
        } else {
            SupportSDK.jumpToNewSuggestionsActivity(this, description);
        }
        finish();
    }

    private boolean checkJumpTarget() {
        // True for the two mapped entry points, and for the settings menu when no business was
        // passed.
        return (TextUtils.equals(mSource, SOURCE_APP_REC))
                || (TextUtils.equals(mSource, SOURCE_STACK))
                || (TextUtils.equals(mSource, SOURCE_SETTING) && TextUtils.isEmpty(mBusiness));
    }

    private String buildDesc() {
        // The description joins source, business name and UDID with '#'; for example source
        // cardMenu with an empty alias, business weather and name Weather gives weather#Weather#
        // followed by the UDID.
        String sdudid = RomUtil.getUdid();
        // 描述格式为：入口#业务信息#UDID
        return convertSource(mSource, mBusiness, mAliasBusiness, false)
                + "#"
                + mBusinessName
                + "#"
                + sdudid;
    }

    private String convertSource(String source, String business, String aliasBusiness, boolean isReport) {
        // Mapped sources win outright. Otherwise report mode, or an empty business, turns settings
        // and FAQ entries into yoyoSettings and cardMenu into yoyoPlugin; outside that, settings
        // and FAQ return the business and cardMenu the alias or business. Example: source
        // YoYoAssistantSettingMenu with business weather gives yoyoSettings when reporting and
        // weather in the description; an unmatched source gives unknown.
        String findSource = mSourceMap.get(source);
        if (!TextUtils.isEmpty(findSource)) {
            return findSource;
        }
        if (isReport || TextUtils.isEmpty(business)) {
            if (TextUtils.equals(source, SOURCE_SETTING) || TextUtils.equals(source, SOURCE_FAQ)) {
                return "yoyoSettings";
            } else if (TextUtils.equals(source, SOURCE_STACK_ITEM)) {
                return "yoyoPlugin";
            }
        }
        if (TextUtils.equals(source, SOURCE_SETTING) || TextUtils.equals(source, SOURCE_FAQ)) {
            return business;
        } else if (TextUtils.equals(source, SOURCE_STACK_ITEM)) {
            return TextUtils.isEmpty(aliasBusiness) ? business : aliasBusiness;
        }
        return "unknown";
    }

    private boolean isHonorAccountLogin() {
        // Any account of the ACCOUNT_PACKAGE_NAME type counts as logged in; none sends the flow to
        // the login page.
        Account[] accounts = AccountManager.get(ContextUtils.getContext()).getAccountsByType(ACCOUNT_PACKAGE_NAME);
        boolean isLogin = accounts.length > 0;
        LogUtil.info(TAG, "isLogin：%s", isLogin);
        return isLogin;
    }

    private void tryInit() {
        // An empty result, a logout or an error from the silent sign-in falls back to the login
        // page; otherwise the first account is handed to the SDK.
        getAccountInfo(new LoginHandler() {
            @Override
            public void onLogin(CloudAccount[] accounts, int loginChannel) {
                if (accounts == null || accounts.length == 0) {
                    LogUtil.error(TAG, "no account info");
                    showToast(R.string.no_login_tip, true);
                    jumpLoginPage();
                    return;
                }
                LogUtil.info(TAG, "account info size:" + accounts.length);
                CloudAccount cloudAccount = accounts[0];
                setUserInfo(cloudAccount);
                jumpToPage();
            }

            @Override
            public void onLogout(CloudAccount[] accounts, int loginChannel) {
                LogUtil.warn(TAG, "uid logout");
                showToast(R.string.no_login_tip, true);
                jumpLoginPage();
            }

            @Override
            public void onFinish(CloudAccount[] cloudAccount) {
                LogUtil.warn(TAG, "getAccountInfo onFinish");
            }

            @Override
            public void onError(ErrorStatus errorStatus) {
                LogUtil.warn(TAG, "getAccountInfo uid error "
                        + errorStatus.getErrorReason()
                        + "   "
                        + errorStatus.getErrorCode() + " ");
                jumpLoginPage();
                showToast(R.string.no_login_tip, true);
            }
        });
    }

    private void setUserInfo(final CloudAccount cloudAccount) {
        // The SDK reads these getters later from the captured account; getUserId returns null when
        // that account is null.
        SupportSDK.setUserInfo(new UserInfo() {
            @Override
            public String getUserId() {
                if (cloudAccount == null) {
                    LogUtil.error(TAG, "account is null");
                    return null;
                }
                return cloudAccount.getUserId();
            }

            @Override
            public String getAccessToken() {
                return cloudAccount.getAccessToken();
            }
        });
    }

    private void getAccountInfo(LoginHandler loginHandler) {
        // Requests only the openid scope with the resolved client id and the fixed login channel.
        Bundle bundle = CloudAccountManager.buildSilentSignInPara(mClientId, LOGIN_CHANNEL_ID,
                Arrays.asList("openid"), true, true);
        CloudAccountManager.silentSignIn(ContextUtils.getContext(),
                ContextUtils.getContext().getPackageName(), bundle, loginHandler);
    }

    private SupportReq getSupportBuilder() {
        String languageCode;
        // The two literals never match, so the language code is always zh-cn.
        if (TextUtils.equals("china", "oversea")) {
            languageCode = Locale.getDefault().getLanguage().toLowerCase() + "-"
                    + Locale.getDefault().getCountry().toLowerCase();
        } else {
            languageCode = "zh-cn";
        }

        LogUtil.info(TAG, " langCode " + languageCode);
        SupportReq.Builder builder = new SupportReq
                .Builder()
                .setAppCode(getPackageName())
                .setAppKey(mAppKey)
                .setCountryCode(COUNTRY_CN)
                .setLanguageCode(languageCode)
                .setDefaultLanguageCode(COUNTRY_CN)
                .setSupportServerUrl(mSupportUrl);
        // The log path is passed only when known, and the upload callback is registered with the
        // same path, so that file is deleted after a successful upload.
        if (!TextUtils.isEmpty(mLogFilePath)) {
            builder.setLogPath(mLogFilePath);
        }
        SupportSDK.setNotifyUploadResult(FeedBackInterfaceFactory.getDefaultUploadResult(mLogFilePath));
        return builder.build();
    }

    private void jumpLoginPage() {
        LogUtil.info(TAG, "jumpLoginPage");
        // Uses the same client id, channel and openid scope as the silent sign-in; this toast does
        // not finish the activity, since results arrive in the handler.
        SignInOptions signInOptions = new SignInOptionBuilder()
                .setAppId(mClientId)
                .setLoginChannel(LOGIN_CHANNEL_ID)
                .setScopes(Arrays.asList("openid"))
                .setLoginLevel("1")
                .createParams();
        showToast(R.string.log_in_notify, false);
        CloudAccountManager.getAuthInfo(this, signInOptions, new AuthLoginHandler() {
            @Override
            public void onFinish(CloudAccount[] account) {
            }

            @Override
            public void onLogin(CloudAccount[] cloudAccounts, int i) {
                // An account from either onLogin or onAuthSuccess leads to setUserInfo and
                // jumpToPage; a logout, an error or a null account finishes with a failure toast.
                handlerLoginResult(cloudAccounts, i);
            }

            @Override
            public void onLogout(CloudAccount[] cloudAccounts, int i) {
                showToast(R.string.login_failed, true);
            }

            @Override
            public void onError(ErrorStatus errorStatus) {
                LogUtil.warn(TAG, "jumpLoginPage login error "
                        + errorStatus.getErrorReason() + "   "
                        + errorStatus.getErrorCode() + " ");
                showToast(R.string.login_failed, true);
            }

            @Override
            public void onRealName(Bundle bundle) {

            }

            @Override
            public void onAuthSuccess(CloudAccount cloudAccount) {
                if (cloudAccount != null) {
                    setUserInfo(cloudAccount);
                    jumpToPage();
                } else {
                    showToast(R.string.login_failed, true);
                }
            }
        });
    }

    private void handlerLoginResult(CloudAccount[] cloudAccounts, int index) {
        if (cloudAccounts == null) {
            LogUtil.error(TAG, "mAccounts == null");
            showToast(R.string.login_failed, true);
            return;
        }
        if (cloudAccounts.length <= 0) {
            LogUtil.error(TAG, "aidl login, mAccounts is invalid");
            showToast(R.string.login_failed, true);
            return;
        }
        LogUtil.info(TAG, "onLogin: index=" + index + " ,accounts size: " + cloudAccounts.length);

        // index picks the signed-in account, and -1 or a value past the end is rejected; with two
        // accounts, index 1 uses the second and index 2 ends with a failure toast.
        if (index == -1 || index >= cloudAccounts.length) {
            LogUtil.error(TAG, "wrong index");
            showToast(R.string.login_failed, true);
            return;
        }

        CloudAccount cloudAccount = cloudAccounts[index];
        if (cloudAccount == null) {
            LogUtil.error(TAG, "cloudAccount == null");
            showToast(R.string.login_failed, true);
            return;
        }
        setUserInfo(cloudAccount);
        jumpToPage();
    }

    /**
     * When isFinish is true the activity ends right after the toast; every failure path uses this.
     */
    private void showToast(@StringRes int id, boolean isFinish) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
        if (isFinish) {
            finish();
        }
    }
}

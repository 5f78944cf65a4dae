/*
 * Logs in through a remote AccountService using a temporary service token, then builds a single
 * account from the reply. a() gets a client manager for c_3, calls loginByTempServiceToken with
 * the package name, serviceType and options, and passes the callback from createCallback. Only
 * onTempServiceTokenLoginResult acts: it drops the reply once b_3 is true, otherwise calls b() and
 * hands the code to dealLoginResult. On success, handleAuthCallback copies reply values into the
 * task's fields, checkAuthAndLogin picks the bundle to read, and handleLoginBundle fills a
 * HonorAccount and passes a one-element CloudAccount array to a(accounts, 0). Those fields are
 * shared state between these steps, so this call order matters.
 */
package account.login.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.cloudservice.honorid.api.a;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.honorid.p.c;
import com.hihonor.honorid.p.o;
import com.hihonor.secure.android.common.intent.SafeBundle;

import sdk.account.core.AccountService;
import sdk.account.core.ResultCallback;
import sdk.account.core.login.CloudAccountHelper;
import app.state.DeviceUtil2;
import sdk.account.core.util.log.Logger2;

/**
 * 通过临时serviceToken登录的task
 */
public class LoginByTempServiceTokenTask extends a {
    private static final String TAG = "LoginByTempServiceTokenTask";

    /**
     * Passed unchanged to loginByTempServiceToken in a().
     */
    public final int serviceType;

    /**
     * Passed unchanged to loginByTempServiceToken; the task never reads keys from it itself.
     */
    public final Bundle options;

    /**
     * Set from the reply key "authtoken" in handleAuthCallback; checkAuthAndLogin stops with
     * status 5 when it is empty.
     */
    public String authToken;

    /**
     * Set from the reply key "authAccount"; handleLoginBundle may replace it with o.a(authAccount,
     * accountType) before storing it on the account.
     */
    public String authAccount;

    /**
     * Chooses which bundle checkAuthAndLogin reads, and on its own satisfies the condition for
     * filling the account in handleLoginBundle. Defaults to false when the reply lacks the key.
     */
    public boolean useSelfAccount;

    /**
     * Assigned only when the reply contains the key, so a reply without it leaves the field as it
     * was (null on a new task).
     */
    public String loginUserName;

    public String countryIsoCode;

    /**
     * Set from c_3 in a() before the remote call and later stored on the account with u(...).
     */
    public String packageName;

    /**
     * 构造函数
     *
     * @param context       上下文
     * @param serviceType   serviceType
     * @param options       调用参数
     * @param loginCallback loginCallback
     */
    public LoginByTempServiceTokenTask(Context context, int serviceType, Bundle options,
                                       LoginHandler loginCallback) {
        super(context, loginCallback);
        this.serviceType = serviceType;
        this.options = options;
    }

    /**
     * Starts the temp-token login through the client manager; the outcome arrives later through
     * the callback from createCallback. A RemoteException is logged and reported as an error.
     */
    @Override
    public void a() {
        Logger2.info(TAG, "LoginByTempServiceTokenTask execute", true);

        // Both early returns below only log; neither passes an ErrorStatus to a(...).
        com.hihonor.honorid.w.q.a aidlClientManager = com.hihonor.honorid.w.q.a.a(c_3);
        if (aidlClientManager == null) {
            Logger2.error(TAG, "aidlClientManager is null", true);
            return;
        }
        if (c_3 == null) {
            Logger2.error(TAG, "context is null", true);
            return;
        }

        packageName = c_3.getPackageName();
        AccountService accountService = aidlClientManager.d();
        try {
            // The login result does not come back from this call; it arrives later through the
            // callback built by createCallback.
            accountService.loginByTempServiceToken(packageName, serviceType, options, createCallback());
        } catch (RemoteException e) {
            Logger2.info(TAG, "remote exception", true);
            // b() runs before the error status, in the same order as on the callback path.
            b();
            a(new ErrorStatus(5, "remote exception"));
        }
    }

    /**
     * 超时后主动返回错误
     *
     * @param errorStatus 错误状态，为null时使用超时错误
     */
    @Override
    public void b(ErrorStatus errorStatus) {
        // A null argument becomes ErrorStatus(39, "timeout. retry again"); a non-null status is
        // passed on unchanged, although the log line always carries the timeout text.
        ErrorStatus errorStatusBack = errorStatus;
        if (errorStatusBack == null) {
            errorStatusBack = new ErrorStatus(
                39, "timeout. retry again");
        }
        Logger2.info(TAG, "timeout. retry again", true);
        a(errorStatusBack);
    }

    /**
     * Only onTempServiceTokenLoginResult has a body; replies delivered to any of the other methods
     * are ignored.
     */
    private ResultCallback createCallback() {
        return new ResultCallback.CallbackAdapter2() {
            @Override
            public void onTempServiceTokenLoginResult(int retCode, Bundle retInfo) {
                Logger2.info(TAG, "getCallback retCode:" + retCode, true);
                // Once b_3 is true the reply is dropped without calling b() or passing anything to
                // a(...).
                if (b_3.get()) {
                    Logger2.info(TAG, "has cancelled by timeout, return directly",
                        true);
                    return;
                }
                b();
                dealLoginResult(retCode, retInfo);
            }

            @Override
            public void onLogoutResult(int retCode) {
            }

            @Override
            public void onIntentResult(int retCode, Intent intent) {
            }

            @Override
            public void onQrContentResult(int retCode, String reason) {
            }

            @Override
            public void onContentResult(int retCode, String content) {
            }

            @Override
            public void onMessageResult(int retCode, String json) {
            }

            @Override
            public void onLoginResult(int retCode, Bundle retInfo) {
            }

            @Override
            public void onRealNameInfoResult(int retCode, Bundle retInfo) {
            }
        };
    }

    /**
     * Maps the remote code to an outcome: only 666 leads to the account path. For example 2901
     * gives ErrorStatus(44, "Params invalid"), the same code as a package mismatch, and any
     * unlisted code such as 0 gives ErrorStatus(5, "service error").
     */
    private void dealLoginResult(int retCode, Bundle retInfo) {
        if (666 == retCode) {// 666为成功
            // A success code with no reply bundle is reported as status 5 instead of reaching
            // handleAuthCallback.
            if (retInfo == null) {
                a(new ErrorStatus(5,
                    "service error, retInfo is null"));
                return;
            }
            handleAuthCallback(retInfo);
        } else if (8 == retCode) { // 8为信息不匹配
            Logger2.info(TAG, "dealLoginResult: call package no match", true);
            a(new ErrorStatus(44,
                "the calling app package name was not matched"));
        } else if (-1 == retCode) { // -1 honor id已经登录
            Logger2.info(TAG, "dealLoginResult honor id has logged in", true);
            a(new ErrorStatus(70, "HonorAccount has login"));
        } else if (1 == retCode) { // 1为签名校验失败
            Logger2.info(TAG, "dealLoginResult signature invalid", true);
            a(new ErrorStatus(29,
                "Signature invalid"));
        } else if (2901 == retCode) {
            Logger2.info(TAG, "dealLoginResult invalid ", true);
            a(new ErrorStatus(44,
                "Params invalid"));
        } else if (retCode == 16) {
            Logger2.info(TAG,
                "access server return error, retCode:" + retCode, true);
            int errCode = 56;
            String errMsg = "";
            // Without retInfo the status is (56, ""). With retInfo holding errCode 1101 and errMsg
            // "x" the status is (1101, "x"); the server code is passed through without remapping.
            if (retInfo != null) {
                errCode =
                    retInfo.getInt("errCode", 56);
                errMsg =
                    retInfo.getString("errMsg",
                        "access server return error");
            }
            a(new ErrorStatus(errCode, errMsg));
        } else { // 其他原因
            a(new ErrorStatus(5,
                "service error"));
        }
    }

    private void handleAuthCallback(Bundle retInfo) {
        // Reads go through SafeBundle; the String casts below throw ClassCastException when a
        // value has another type, and that case is reported as status 5.
        SafeBundle bundle = new SafeBundle(retInfo);
        try {
            authAccount = (String) bundle.get("authAccount");
            authToken = (String) bundle.get("authtoken");
            useSelfAccount = bundle.getBoolean("useSelfAccount",
                false);
            // The containsKey checks keep earlier values when the reply omits these keys.
            if (bundle.containsKey("loginUserName")) {
                loginUserName = bundle.getString("loginUserName");
            }
            if (bundle.containsKey("countryIsoCode")) {
                countryIsoCode = bundle.getString("countryIsoCode");
            }
        } catch (ClassCastException e) {
            a(new ErrorStatus(5,
                "service error, classCastException"));
        }
        checkAuthAndLogin(authToken, authAccount, bundle);
    }

    /**
     * With useSelfAccount the nested "bundle" entry is read, after the top-level "envExtra" entry
     * is copied into it under the same key. Otherwise the Bundle returned by bundle.getBundle() is
     * read. A null or empty token or account name ends with status 5 first.
     */
    public final void checkAuthAndLogin(String authToken, String authAccount, SafeBundle bundle) {
        if (TextUtils.isEmpty(authToken) || TextUtils.isEmpty(authAccount)) {
            Logger2.warn(TAG, "authToken or accountName is null.", true);
            a(new ErrorStatus(5, "authToken or accountName is null."));
            return;
        }
        if (useSelfAccount) {
            if (bundle != null) {
                Bundle bundle1 = bundle.getBundle("bundle");
                if (bundle1 != null) {
                    bundle1.putBundle("envExtra", bundle.getBundle("envExtra"));
                }
                handleLoginBundle(bundle1);
            }
        } else {
            handleLoginBundle(bundle.getBundle());
        }
    }

    /**
     * A null bundle is reported as a service error.
     */
    private void handleLoginBundle(Bundle bundle) {
        if (bundle == null) {
            Logger2.info(TAG, "bundle is null", true);
            a(new ErrorStatus(5, "service error, bundle is null"));
            return;
        }
        // Values are read by key; siteId and homeZone fall back to 0 when absent, and the get(...)
        // casts expect String values.
        String userId = (String) bundle.get("userId");
        int siteId = bundle.getInt("siteId", 0);
        String uid = (String) bundle.get("deviceId");
        String deviceId = (String) bundle.get("subDeviceId");
        String unionId = (String) bundle.get("deviceType");
        String accountType = (String) bundle.get("accountType");
        String stValidStatus = bundle.getString("STValidStatus");
        String uuid = bundle.getString("uuid");

        Logger2.info(TAG, "sendSuccess", true);
        String asserverDomain = bundle.getString("as_server_domain");
        String casserverDomain = bundle.getString("cas_server_domain");
        String siteDomain = bundle.getString("siteDomain");
        int homeZone = bundle.getInt("homeZone", 0);

        // For example, when c.f(accountType) is true and authAccount is non-empty, the stored
        // account name becomes o.a(authAccount, accountType) rather than the raw reply value.
        if (c.f(accountType) && !TextUtils.isEmpty(authAccount)) {
            authAccount = o.a(authAccount, accountType);
        }

        // The account is filled only when token and account name are non-null and either
        // useSelfAccount is true or one of the two c.c checks on c_3 passes; otherwise an unfilled
        // HonorAccount still goes on to a(accounts, 0).
        HonorAccount account = new HonorAccount();
        if (null != authAccount
            && null != authToken
            && (useSelfAccount
            || c.c(c_3, "com.hihonor.id.ICloudService")
            || c.c(c_3, "com.hihonor.id.HnICloudService"))) {
            account.c(authAccount);
            account.g(uid);
            account.s(deviceId);
            account.h(unionId);
            account.b(siteId);
            account.t(authToken);
            account.x(userId);
            account.u(packageName);
            account.d(accountType);

            account.l(loginUserName);
            account.j(countryIsoCode);

            account.n(stValidStatus);
            account.v(uuid);

            account.a(asserverDomain);
            account.e(casserverDomain);
            account.r(siteDomain);
            account.a(homeZone);
        }

        fillAccountName(account);
        // The array holds exactly one account, which is why index 0 is passed to a(...).
        CloudAccount[] accounts = new CloudAccount[1];
        CloudAccountHelper helper = new CloudAccountHelper();
        helper.setAccount(account);
        accounts[0] = new CloudAccount(helper);
        Logger2.info(TAG, "loginResult", true);
        a(accounts, 0);
    }

    /**
     * 如果uuid为null，字符串“null”或""，读取默认的uuid，读取失败则设为""
     *
     * @param account 帐号信息
     */
    public final void fillAccountName(HonorAccount account) {
        // Reads w() and, when it is null, empty or "null" in any letter case such as "NULL", sets
        // v() to DeviceUtil2.getUuid(c_3, 0), or to "" when that returns null.
        String nickName = account.w();
        if (TextUtils.isEmpty(nickName) || "null".equalsIgnoreCase(nickName)) {
            String defaultNickName = DeviceUtil2.getUuid(c_3, 0);
            account.v(null == defaultNickName ? "" : defaultNickName);
        }
    }
}

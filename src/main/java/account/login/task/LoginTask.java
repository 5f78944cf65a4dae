/*
 * Runs the standard login through the remote AccountService and reports timed events for each
 * stage. The constructor fixes signInCode from the silentSignIn option and transId from options.
 * startTime is set at construction, and every reportEvent sends the milliseconds elapsed since
 * then. a() reports a start event and calls login with the callback from createCallback.
 * onLoginResult drops replies once b_3 is true, otherwise calls b() and handleLoginResult, which
 * turns the code into an ErrorStatus or, on -1, stores the account and picks it from the
 * CloudAccount list. describeResult and resultFlag supply the description and success flag used in
 * events.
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

import sdk.account.core.AccountService;
import sdk.account.core.ResultCallback;
import sdk.account.core.login.CloudAccountHelper;
import app.state.DeviceUtil2;
import sdk.account.core.util.log.Logger2;

/**
 * 调用帐号服务登录的task
 */
public class LoginTask extends a {
    /**
     * Read directly in the constructor, so a null Bundle throws NullPointerException there.
     */
    public Bundle options;

    public String serviceType;

    public int signInCode;

    public String transId;

    /**
     * Set when the task is created, not when a() runs, so reported durations include any wait
     * before execution.
     */
    public long startTime = System.currentTimeMillis();

    /**
     * 构造方法
     *
     * @param context       context
     * @param serviceType   serviceType
     * @param options       options
     * @param loginCallback loginCall
     */
    public LoginTask(Context context, String serviceType, Bundle options, LoginHandler loginCallback) {
        super(context, loginCallback);
        // silentSignIn true gives 907114521; false or absent gives 907114505. The value is sent
        // with every event.
        this.signInCode =
            options.getBoolean("silentSignIn", false) ? 907114521 : 907114505;
        this.serviceType = serviceType;
        this.options = options;
        // An absent transaction id becomes "", which is what every event then carries.
        transId = options.getString("bundle_key_transid", "");
    }

    @Override
    public void a() {
        Logger2.info("LoginTask", "LoginTask execute", true);
        com.hihonor.honorid.w.q.a aidlClientManager = com.hihonor.honorid.w.q.a.a(c_3);
        if (aidlClientManager == null) {
            Logger2.error("LoginTask", "aidlClientManager is null", true);
            // Only an event with code 5000 and apiRet "0" is sent here; no ErrorStatus is passed
            // to a(...).
            reportEvent(c_3, signInCode, options, 5000, "aidlClientManager is null", serviceType, transId,
                "api_ret", "0");
            return;
        }
        try {
            // The start event uses code 3000 and apiRet "-1" and is sent before the remote call.
            reportEvent(c_3, signInCode, options, 3000, "call honorid apk login", serviceType,
                transId, "start_hnid_apk", "-1");
            AccountService accountService = aidlClientManager.d();
            accountService.login(serviceType, options, createCallback());
        } catch (RemoteException e) {
            Logger2.info("LoginTask", "login remote exception", true);
            // On RemoteException the order is b(), then ErrorStatus 58, then an event with the
            // same code 58.
            b();
            a(new ErrorStatus(58, "login remote exception"));
            reportEvent(c_3, signInCode, options, 58, "login remote exception", serviceType, transId,
                "api_ret", "0");
        }
    }

    /**
     * signIn timeout and return error state.
     *
     * @param  errorStatus error state, the timeout error is used when null
     */
    @Override
    public void b(ErrorStatus errorStatus) {
        // A null argument becomes status 39. The event always uses code 39 and its own duration,
        // even when a different status was passed in.
        ErrorStatus errorStatusBack = errorStatus;
        if (errorStatusBack == null) {
            errorStatusBack = new ErrorStatus(
                39, "login timeout. retry again");
        }
        Logger2.info("LoginTask", "login timeout. retry again", true);
        a(errorStatusBack);
        long duration = System.currentTimeMillis() - startTime;
        com.hihonor.honorid.p.q.a.a(c_3, options, signInCode, 39,
            com.hihonor.honorid.p.q.b.a().a("login timeout. retry again", options, duration), serviceType,
            transId, "api_ret");
    }

    @Override
    public void b() {
        super.b();
    }

    private ResultCallback createCallback() {
        return new ResultCallback.CallbackAdapter2() {
            @Override
            public void onLoginResult(int retCode, Bundle retInfo) {
                Logger2.info("LoginTask", "getCallback retCode:" + retCode, true);
                // A dropped reply still sends an event with code 4000 and apiRet "0", but skips
                // b() and handleLoginResult.
                if (b_3.get()) {
                    Logger2.info("LoginTask", "has cancelled by timeout, return directly", true);
                    reportEvent(c_3, signInCode, options, 4000, "has cancelled by timeout, return directly",
                        serviceType, transId, "api_ret", "0");
                    return;
                }
                b();
                handleLoginResult(retCode, retInfo);
            }

            @Override
            public void onQrContentResult(int retCode, String json) {
                Logger2.info("LoginTask", "getQrContentResult", true);
            }

            @Override
            public void onRealNameInfoResult(int retCode, Bundle retInfo) {
                Logger2.info("LoginTask", "getRealNameInfoResult", true);
            }

            @Override
            public void onIntentResult(int retCode, Intent intent) {
                Logger2.info("LoginTask", "getIntentResult", true);
            }

            @Override
            public void onLogoutResult(int retCode) {
                Logger2.info("LoginTask", "logoutResult", true);
            }

            @Override
            public void onMessageResult(int retCode,  String msg) {

            }

            @Override
            public void onTempServiceTokenLoginResult(int retCode, Bundle retInfo) {

            }

            @Override
            public void onContentResult(int retCode, String reason) {

            }
        };
    }

    @Override
    public String toString() {
        return "LoginTask{" + "mServiceType='" + serviceType + '\'' + '}';
    }

    /**
     * 登录回调
     *
     * @param retCode 返回码
     * @param retInfo 返回信息
     */
    public void handleLoginResult(int retCode, Bundle retInfo) {
        // Every call first sends this 4000 event with apiRet "-1"; a second event follows at the
        // end of the method.
        reportEvent(c_3, signInCode, options, 4000, "call honorid apk login return", serviceType, transId,
            "ret_hnid_apk", "-1");
        String errorInfo = "";
        if (retCode == -1) { // success
            // Here -1 means success, unlike the temp-token path where it is an error. The account
            // is built from retInfo, passed to com.hihonor.honorid.y.a.a(c_3).a(...), and its
            // index is looked up by account.c(), with "" used when that is empty.
            HonorAccount account = new HonorAccount().a(retInfo);

            fillAccountName(account);
            com.hihonor.honorid.y.a.a(c_3).a(c_3, account);
            CloudAccount[] accounts = CloudAccountHelper.getCloudAccounts(c_3);
            String accountName = TextUtils.isEmpty(account.c()) ? errorInfo : account.c();

            Logger2.info("LoginTask", "loginResult", true);

            a(accounts, CloudAccountHelper.indexOf(accounts, accountName));
        } else if (retCode == 0) { // Account hasnot login
            a(new ErrorStatus(31, "Account hasnot login"));
        } else if (retCode == 1) { // Signature invalid
            a(new ErrorStatus(29, "Signature invalid"));
        } else if (retCode == 2) { // serviceToken invalid
            a(new ErrorStatus(30, "serviceToken invalid"));
        } else if (retCode == 15) {
            a(new ErrorStatus(55, "scopes not authorize"));
        } else if (retCode == 16) {
            // Without retInfo the status is (56, ""). Server codes 1101 and 1202 become 67 and 68;
            // any other, such as 2001, is passed through as (2001, errMsg).
            int errCode = 56;
            String errMsg = "";
            if (retInfo != null) {
                errCode = retInfo.getInt("errCode", 56);
                errMsg = retInfo.getString("errMsg", "access server return error");
            }
            Logger2.error("LoginTask", "loginResult : errCode = " + errCode
                + " errMsg = " + errMsg, true);
            if (1101 == errCode) {
                a(new ErrorStatus(67, errMsg));
            } else if (1202 == errCode) {
                a(new ErrorStatus(68, errMsg));
            } else {
                a(new ErrorStatus(errCode, errMsg));
            }
        } else if (retCode == 17) {
            a(new ErrorStatus(57, "Mcp check fail"));
        } else if (retCode == 18) {
            a(new ErrorStatus(5,
                "network unaviable"));
        } else {
            // An unlisted code such as 42 gives status 58 and an event with code 58, "Other
            // errors" and flag "0"; the return skips the final event, so only one result event is
            // sent.
            Logger2.info("LoginTask", "DONT KNOW RET_CODE:", true);
            a(new ErrorStatus(58, "Other errors"));
            reportEvent(c_3, signInCode, options, 58,
                describeResult(retCode), serviceType, transId, "ret_hnid_apk", resultFlag(retCode));
            return;
        }
        // For each listed code the event carries the raw retCode, e.g. 16 with "access server
        // return error" and flag "0", or -1 with "ret onLogin" and flag "1".
        reportEvent(c_3, signInCode, options, retCode,
            describeResult(retCode), serviceType, transId,
            "ret_hnid_apk", resultFlag(retCode));
    }

    /**
     * 如果uuid为null，字符串“null”或""，读取默认的uuid，读取失败则设为""
     *
     * @param account 帐号信息
     */
    private void fillAccountName(HonorAccount account) {
        // Same rule as in the temp-token task: w() null, empty or "null" in any case leads to v()
        // being set from DeviceUtil2.getUuid, or "" when that returns null.
        String nickName = account.w();
        if (TextUtils.isEmpty(nickName) || "null".equalsIgnoreCase(nickName)) {
            String defaultNickName = DeviceUtil2.getUuid(c_3, 0);
            account.v(null == defaultNickName ? "" : defaultNickName);
        }
    }

    /**
     * The duration is measured from startTime at the moment of reporting. The fixed string
     * "900000592" and options.toString() (or "" for null options) are sent with the event, and
     * apiRet comes last.
     */
    public final void reportEvent(Context context, int signInCode, Bundle options,
                             int retCode, String retDesc, String serviceType,
                             String transId, String flag, String apiRet) {
        long duration = System.currentTimeMillis() - startTime;
        com.hihonor.honorid.p.q.a.a(
            context,
            signInCode,
            retCode,
            com.hihonor.honorid.p.q.a.a(options, signInCode,
                retDesc),
            serviceType,
            transId,
            com.hihonor.honorid.p.q.c.a(signInCode, serviceType),
            flag,
            String.valueOf(duration),
            "900000592",
            options != null ? options.toString() : "",
            apiRet);
    }

    /**
     * Follows the same code list as handleLoginResult; any other code, such as 42, gives "Other
     * errors".
     */
    public final String describeResult(int retCode) {
        if (retCode == -1) {
            return "ret onLogin";
        }
        if (retCode == 0) {
            return "Account hasnot login";
        }
        if (retCode == 1) { // Signature invalid
            return "Signature invalid";
        }
        if (retCode == 2) { // serviceToken invalid
            return "serviceToken invalid";
        }
        if (retCode == 15) {
            return "scopes not authorize";
        }
        if (retCode == 16) {
            return "access server return error";
        }
        if (retCode == 17) {
            return "Mcp check fail";
        }
        if (retCode == 18) {
            return "network unaviable";
        }
        return "Other errors";
    }

    /**
     * Only -1 yields "1"; every other code, errors and unknown codes alike, yields "0".
     */
    public final String resultFlag(int retCode) {
        return retCode == -1 ? "1" : "0";
    }
}

/*
 * Reads the signed-in account's user id, access token and verified phone number from the
 * AccountHelper singleton. Each static getter fetches fresh data from AccountHelper on every call
 * and keeps no state of its own. When no account or account list is available, it logs an error
 * and returns null, so callers must handle null.
 */
package com.hihonor.assistant.express.business.account;

import androidx.annotation.Nullable;

import com.hihonor.assistant.express.utils.AccountHelper;
import com.hihonor.assistant.express.utils.ExpressMaskUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.honorid.core.data.UserAccountInfo;

import java.util.List;

/**
 * 用户账户信息获取帮助类
 */
public class ExpressAccountHelper {
    public static final String CLIENT_ID_RELEASE = "220461957";

    public static final long TIMEOUT_TIME = 5000L;

    public static final int LOGIN_CHANNEL_ID = 58000001;

    /**
     * Account-type code that getPhoneNo matches against UserAccountInfo.getAccountType() to pick
     * out phone-number entries.
     */
    public static final String PHONE_TYPE = "2";

    /**
     * Account-state code that getPhoneNo requires, so unverified phone numbers are skipped.
     */
    public static final String VERIFIED = "1";

    public static final String TAG = "ExpressAccountHelper";

    public static volatile ExpressAccountHelper expressAccountHelper;

    @Nullable
    public static String getUserId() {
        CloudAccount account = AccountHelper.getInstance().getCloudAccount();
        if (account == null) {
            LogUtil.error(TAG, "account is null");
            return null;
        } else {
            return account.getUserId();
        }
    }

    @Nullable
    public static String getToken() {
        // Gives the same null result as getUserId when no cloud account exists, so a missing token
        // can mean no login.
        CloudAccount account = AccountHelper.getInstance().getCloudAccount();
        if (account == null) {
            LogUtil.error(TAG, "account is null");
            return null;
        } else {
            return account.getAccessToken();
        }
    }

    @Nullable
    public static String getPhoneNo() {
        // Null and empty lists both return null before the loop starts.
        List<UserAccountInfo> list = AccountHelper.getInstance().getUserAccountInfoList();
        if (list == null || list.isEmpty()) {
            LogUtil.error(TAG, "userAccountInfoList is empty");
            return null;
        }
        // Returns the first entry whose type is PHONE_TYPE and whose state is VERIFIED, in list
        // order. For example, with entries (type "2", state "0") then (type "2", state "1"), the
        // second is returned. If no entry matches, the method falls through to null.
        for (UserAccountInfo userAccountInfo : list) {
            if (!PHONE_TYPE.equals(userAccountInfo.getAccountType())
                    || !VERIFIED.equals(userAccountInfo.getAccountState())) {
                continue;
            }
            // Only a masked form of the number is logged; the unmasked value is what gets
            // returned.
            LogUtil.info(TAG, "query honor phone" + ExpressMaskUtil.mask(userAccountInfo.getUserAccount()));
            return userAccountInfo.getUserAccount();
        }
        return null;
    }
}

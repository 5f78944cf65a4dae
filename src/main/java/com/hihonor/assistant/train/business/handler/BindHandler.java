/*
 * Resolves a phone number for the account pair and posts it with what 1000. The event carries both
 * accounts serialized to JSON along with the phone. If the yoYo account's type equals phoneType,
 * its account name is used directly. Otherwise the user info is fetched and the matching verified
 * phone entry is picked. A failed fetch posts 1001 with the accounts and an empty phone.
 */
package com.hihonor.assistant.train.business.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.train.utils.AccountHelper;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.honorid.core.data.UserAccountInfo;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * BindHandler
 */
public class BindHandler extends AbstractAccountHandler {
    public static final String TAG = "BindHandler";
    /**
     * Compared with the account type of the yoYo account and of each user info entry.
     */
    public final String phoneType = "2";
    /**
     * Compared with the account state of each user info entry.
     */
    public final String verified = "1";

    @Override
    public void handleResult(CloudAccount cpCloudAccount, CloudAccount yoYoCloudAccount) {
        // A null yoYo account also falls through to getUserInfo, which then queries with the cp
        // account.
        if (yoYoCloudAccount != null && phoneType.equals(yoYoCloudAccount.getAccountType())) {
            Map<String, String> infoMap = new HashMap<>();
            infoMap.put("cpAccount", JsonUtil.beanToJson(cpCloudAccount));
            infoMap.put("yoyoAccount", JsonUtil.beanToJson(yoYoCloudAccount));
            infoMap.put("phone", yoYoCloudAccount.getAccountName());
            sendEvent(true, 1000, infoMap);
        } else {
            getUserInfo(cpCloudAccount, yoYoCloudAccount);
        }
    }

    public final void getUserInfo(CloudAccount cpCloudAccount, CloudAccount yoYoCloudAccount) {
        AccountHelper.getUserInfo(
                yoYoCloudAccount == null ? cpCloudAccount : yoYoCloudAccount,
                new CloudRequestHandler() {
                    @Override
                    public void onFinish(Bundle obj) {
                        // phoneAccount stays "" when the list is null, empty or has no entry that
                        // is both phoneType and verified.
                        ArrayList<UserAccountInfo> list = obj.getParcelableArrayList("userAccountInfo");
                        String phoneAccount = "";
                        if (list != null && !list.isEmpty()) {
                            // The loop does not stop at a match, so with several matching entries
                            // the last one wins.
                            for (UserAccountInfo userAccountInfo : list) {
                                if (TextUtils.equals(phoneType, userAccountInfo.getAccountType())
                                        && TextUtils.equals(
                                        verified, userAccountInfo.getAccountState())) {
                                    phoneAccount = userAccountInfo.getUserAccount();
                                }
                            }
                            // The phone is masked before logging.
                            LogUtil.info(TAG, "phoneAccount = %s", TrainUtil.maskHeard(phoneAccount));
                        }
                        // Success is reported with 1000 even when no phone was found, in which
                        // case phone is "".
                        Map<String, String> infoMap = new HashMap<>();
                        infoMap.put("cpAccount", JsonUtil.beanToJson(cpCloudAccount));
                        infoMap.put("yoyoAccount", JsonUtil.beanToJson(yoYoCloudAccount));
                        infoMap.put("phone", phoneAccount);
                        sendEvent(true, 1000, infoMap);
                    }

                    @Override
                    public void onError(ErrorStatus errorStatus) {
                        Map<String, String> infoMap = new HashMap<>();
                        infoMap.put("cpAccount", JsonUtil.beanToJson(cpCloudAccount));
                        infoMap.put("yoyoAccount", JsonUtil.beanToJson(yoYoCloudAccount));
                        infoMap.put("phone", "");
                        sendEvent(true, 1001, infoMap);
                    }
                });
    }
}

/*
 * Looks up the user's phone number from account info and reports it through GetPhoneListener.
 * handleResult queries AccountHelper.getUserInfo with the yoyo account, or the CP account when
 * yoyo is null. It then scans the returned UserAccountInfo list for an entry with account type "2"
 * and state "1". The listener gets that entry's account, or an empty string when nothing matches
 * or the request fails, so the two cases look the same to callers.
 */
package com.hihonor.assistant.movie.business.account;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.movie.business.account.base.AbstractAccountHandler;
import com.hihonor.assistant.movie.business.account.base.AccountHelper;
import com.hihonor.assistant.movie.utils.MovieMaskUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.honorid.core.data.UserAccountInfo;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.ArrayList;

/**
 * MovieGetPhoneHandler.java Class
 */
public class MovieGetPhoneHandler extends AbstractAccountHandler {

    public static final String TAG = "MovieGetPhoneHandler";

    /**
     * Match values for getAccountType and getAccountState, compared with TextUtils.equals, so a
     * null field simply fails to match.
     */
    public final String phoneType;

    public final String verified;

    public final GetPhoneListener listener;

    public MovieGetPhoneHandler(GetPhoneListener getPhoneListener) {
        phoneType = "2";
        verified = "1";
        listener = getPhoneListener;
    }

    @Override
    public void handleResult(CloudAccount cpCloudAccount, CloudAccount yoYoCloudAccount) {
        // Prefers the yoyo account; if both are null, getUserInfo receives null.
        final CloudAccount accountInfo = yoYoCloudAccount != null ? yoYoCloudAccount : cpCloudAccount;
        AccountHelper.getUserInfo(
                accountInfo,
                new CloudRequestHandler() {
                    @Override
                    public void onFinish(Bundle result) {
                        String phoneAccount = "";
                        ArrayList<UserAccountInfo> userAccountInfo =
                                result.getParcelableArrayList("userAccountInfo");
                        if (userAccountInfo != null && !userAccountInfo.isEmpty()) {
                            // The loop never breaks, so with several matching entries the last one
                            // wins. Example: matches A then B report B.
                            for (UserAccountInfo info : userAccountInfo) {
                                if (TextUtils.equals(phoneType, info.getAccountType()) && TextUtils.equals(verified, info.getAccountState())) {
                                    phoneAccount = info.getUserAccount();
                                }
                            }
                            LogUtil.info(TAG, "phoneAccount = %s", MovieMaskUtil.maskHeard(phoneAccount));
                        }
                        // With a null listener, the result is dropped after logging.
                        if (listener != null) {
                            listener.onPhone(phoneAccount);
                        }
                    }

                    @Override
                    public void onError(ErrorStatus errorStatus) {
                        if (listener != null) {
                            listener.onPhone("");
                        }
                    }
                });
    }

    /**
     * listener
     */
    public interface GetPhoneListener {
        /**
         * getPhone
         *
         * @param phone after get phoneNum
         */
        void onPhone(String phone);
    }
}

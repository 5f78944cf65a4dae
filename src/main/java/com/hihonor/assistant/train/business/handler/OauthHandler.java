/*
 * Obtains the yoYo-side account through silent authorization and passes it to handleNext along
 * with the incoming CP account. The yoYoCloudAccount argument is not used; the account the SDK
 * returns takes its place. Success is reported through TrainReportUtil.reportAuthLogin with "0",
 * and a null account or a handled error with "1". Failures also call sendEvent with 1001.
 */
package com.hihonor.assistant.train.business.handler;

import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.train.utils.AccountHelper;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public class OauthHandler extends AbstractAccountHandler {
    public static final String TAG = "OauthHandler";
    public final boolean isNeedEvent;

    public OauthHandler(boolean isNeedEvent) {
        this.isNeedEvent = isNeedEvent;
    }

    @Override
    public void handleResult(final CloudAccount cpCloudAccount, CloudAccount yoYoCloudAccount) {
        AccountHelper.silentOauth(new CloudAccountHandler() {
            @Override
            public void onLogin(CloudAccount[] accounts, int authLevels) {
                super.onLogin(accounts, authLevels);
                // Null when the SDK delivered a null or empty array.
                if (mAccountInfo == null) {
                    sendEvent(isNeedEvent, 1001, null);
                    TrainReportUtil.reportAuthLogin("", "1");
                    LogUtil.info(TAG, "cloudAccount is null! ");
                } else {
                    if (LogUtil.isDebuggable()) {
                        LogUtil.debug(
                            TAG,
                            "yoYoCloudAccount userId=%s, deviceId=%s, openId=%s",
                            TrainUtil.maskHeard(mAccountInfo.getUserId()),
                            TrainUtil.maskHeard(mAccountInfo.getDeviceId()),
                            TrainUtil.maskHeard(mAccountInfo.getOpenId())
                        );
                    }
                    LogUtil.info(TAG, "getYoYoSlientSign cloudAccount is success! ");
                    // handleNext runs before the success report, so "0" is reported only after
                    // that call returns.
                    handleNext(cpCloudAccount, mAccountInfo);
                    TrainReportUtil.reportAuthLogin("", "0");
                }
            }

            @Override
            public void onHandleError(ErrorStatus errorStatus) {
                // Code 5 never arrives here because the parent handles it with a toast, so it
                // produces neither an event nor a report.
                LogUtil.info(TAG, "getYoYoSlientSign onHandleError code: %s", errorStatus.getErrorCode());
                sendEvent(isNeedEvent, 1001, null);
                TrainReportUtil.reportAuthLogin("", "1");
            }
        });
    }
}

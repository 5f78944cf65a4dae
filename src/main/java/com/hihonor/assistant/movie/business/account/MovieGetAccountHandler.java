/*
 * Obtains the yoyo account by silent sign-in and passes it on through handleNext, together with
 * the incoming CP account unchanged. If sign-in yields no account or reports an error, handleNext
 * is not called. In that case a 1005 MovieMessageEvent is posted, but only if isNeedEvent was set.
 */
package com.hihonor.assistant.movie.business.account;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.movie.business.account.base.AbstractAccountHandler;
import com.hihonor.assistant.movie.business.account.base.AccountHelper;
import com.hihonor.assistant.movie.business.account.base.CloudAccountHandler;
import com.hihonor.assistant.movie.event.MovieMessageEvent;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/**
 * MovieGetAccountHandler.java Class
 */
public class MovieGetAccountHandler extends AbstractAccountHandler {
    public static final String TAG = "MovieGetAccountHandler";

    public final boolean isNeedEvent;

    public MovieGetAccountHandler(boolean isNeedEvent) {
        this.isNeedEvent = isNeedEvent;
    }

    @Override
    public void handleResult(CloudAccount cpAccount, CloudAccount yoYoCloudAccount) {
        // The incoming yoYoCloudAccount is ignored, and the account handed on is always
        // mAccountInfo from the sign-in callback.
        AccountHelper.silentOauth(
                new CloudAccountHandler() {
                    @Override
                    public void onLogin(CloudAccount[] cloudAccountList, int errStatus) {
                        super.onLogin(cloudAccountList, errStatus);
                        if (mAccountInfo == null) {
                            sendEvent(1005);
                            LogUtil.info(TAG, "cloudAccount is null! ");
                        } else {
                            LogUtil.info(TAG, "getYoYoSlientSign cloudAccount is success! ");
                            handleNext(cpAccount, mAccountInfo);
                        }
                    }

                    @Override
                    public void onHandleError(ErrorStatus errorStatus) {
                        LogUtil.info(TAG, "getYoYoSlientSign onHandleError code: %s", errorStatus.getErrorCode());
                        sendEvent(1005);
                    }
                });
    }

    /**
     * Both failure paths come through here. With isNeedEvent false nothing is logged or posted,
     * leaving only the callers' own info logs.
     */
    public final void sendEvent(int messageType) {
        if (isNeedEvent) {
            LogUtil.error(TAG, "send get Account failed");
            MovieMessageEvent movieMessageEvent = new MovieMessageEvent();
            movieMessageEvent.setWhat(messageType);
            EventBusInstance.getInstance().post(movieMessageEvent);
        }
    }
}

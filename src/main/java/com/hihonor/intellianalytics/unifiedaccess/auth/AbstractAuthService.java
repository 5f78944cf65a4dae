/*
 * Obtains and caches access tokens per gateway. auth() first checks the in-memory token. If that
 * token is invalid, it waits on a fair single-permit semaphore, reloads the token from storage
 * and, if it is still invalid, calls the subclass's executeAuthRequest and stores the new token
 * with a safety margin on its expiry. isCertInvalid, which this class only reads, decides whether
 * a failure is reported as a PKI certificate failure.
 */
package com.hihonor.intellianalytics.unifiedaccess.auth;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intellianalytics.unifiedaccess.auth.data.AccessTokenAuthResp;
import com.hihonor.intellianalytics.unifiedaccess.base.AbstractAccessMethod;
import com.hihonor.intellianalytics.unifiedaccess.http.ConnectTimingEnum;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;
import com.hihonor.intellianalytics.unifiedaccess.url.AccessUrlManager;
import com.hihonor.intellianalytics.utils.ThreadPoolExecutorUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAuthService extends AbstractAccessMethod {
    /**
     * Added to the post timeout so a waiting thread outlasts the holder's request: 10000 + 500 =
     * 10500 ms.
     */
    private static final long ADDITIONAL_THREAD_TIME = 500;
    protected static final String AUTH = "/aicloud/auth/v1/token/get";
    protected static final String AUTHV2 = "/aicloud/auth/v2/token/get";
    protected static final String CHALLENGE = "/aicloud/auth/v1/challenge/get";
    private static final String DP_HEARTBEAT = "/aicloud/heartbeat";
    private static final long FIVE_MINUTE_2_SECONDS = 300;
    protected static final long POST_TIME_OUT = 10000;
    protected static final String RESP_BODY = "respBody";
    private static final long SECONDS_2_MILL = 1000;
    protected boolean isCertInvalid = false;
    /**
     * Lets one thread refresh at a time; fairness means waiting threads get the permit in arrival
     * order.
     */
    private final Semaphore lock = new Semaphore(1, true);

    /**
     * Must return the raw post result as a JSON object whose "respBody" string holds the cloud
     * reply; an empty optional means there was no result.
     */
    public abstract Optional<String> executeAuthRequest(String gateWay, boolean isAuthV2);

    public IntelligentAccessAuthResp auth(String gateWay, boolean isAuthV2, ConnectTimingEnum connectTimingEnum) {
        // The token is read again from the holder after the check, so the returned value is the
        // one the check found valid or just stored.
        if (checkAccessToken(gateWay, isAuthV2, connectTimingEnum)) {
            String token = accessTokenInfoHolder.getTokenInfo(gateWay).getToken();
            Map<String, String> headMap = genUnifiedHttpHeaders(token);
            return new IntelligentAccessAuthResp(AuthCodeDesc.AUTH_SUCCESS, token, headMap);
        }
        if (this.isCertInvalid) {
            return new IntelligentAccessAuthResp(AuthCodeDesc.GET_CERT_FAILED_OF_PKI);
        }
        return new IntelligentAccessAuthResp(AuthCodeDesc.AUTH_FAILED);
    }

    private boolean checkAccessToken(String gateWay, boolean isAuthV2, ConnectTimingEnum connectTimingEnum) {
        // Fast path with no locking while the in-memory token is still valid.
        if (accessTokenInfoHolder.isTokenValid(gateWay)) {
            preConnect(gateWay, connectTimingEnum);
            return true;
        }
        try {
            RunLog.d(getLogTag(), "The token expires before requesting authentication");
            // If the wait times out, no refresh is tried and the final check below decides, so a
            // token stored by the other thread can still be used.
            if (this.lock.tryAcquire(POST_TIME_OUT + ADDITIONAL_THREAD_TIME, TimeUnit.MILLISECONDS)) {
                // Threads queued behind a refresh reload from storage first, where the thread
                // ahead stored its token, so they can reuse it without a second auth request.
                if (checkAccessTokenBySp(gateWay)) {
                    this.lock.release();
                    preConnect(gateWay, connectTimingEnum);
                    return true;
                }
                RunLog.i(getLogTag(), "begin requesting cloud authentication");
                updateAccessTokenInfo(gateWay, isAuthV2);
                this.lock.release();
            }
        } catch (InterruptedException e) {
            RunLog.e(getLogTag(), "checkAccessToken InterruptedException", e);
        }
        // After a refresh or a failed wait, the result depends only on the in-memory token, and no
        // pre-connect is started on this path.
        if (accessTokenInfoHolder.isTokenValid(gateWay)) {
            return true;
        }
        RunLog.d(getLogTag(), "The token expires after requesting authentication");
        return false;
    }

    private void preConnect(String gateWay, ConnectTimingEnum connectTimingEnum) {
        // Only PRECONNECT timing on the data-platform gateway triggers a background heartbeat GET,
        // and the caller does not wait for it.
        if (!ConnectTimingEnum.PRECONNECT.equals(connectTimingEnum)) {
            return;
        }
        if (!"dataPlatformGateway".equals(gateWay)) {
            return;
        }
        ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(() -> {
            RunLog.d(getLogTag(), "Connect in advance.");
            String url = AccessUrlManager.getInstance().getAccessUrl(gateWay);
            if (TextUtils.isEmpty(url)) {
                RunLog.e(getLogTag(), "accessUrl is empty when preConnect.");
                return;
            }
            try (Response rsp = HttpUtils.getInstance().get(url + "/aicloud/heartbeat")) {
                // A null response is logged as code -1.
                RunLog.i(getLogTag(), "preConnect result code is " + String.valueOf(Optional.ofNullable(rsp).map(Response::code).orElse(-1)));
            } catch (IOException e) {
                RunLog.e(getLogTag(), "preConnect IOException:" + e.getMessage());
            }
        });
    }

    /**
     * Every failure only logs and returns, leaving the stored token unchanged, so the caller's
     * final validity check fails.
     */
    private synchronized void updateAccessTokenInfo(String gateWay, boolean isAuthV2) {
        try {
            Optional<String> authRspOption = executeAuthRequest(gateWay, isAuthV2);
            if (!authRspOption.isPresent()) {
                RunLog.e(getLogTag(), "result of post request is empty");
                return;
            }
            // getString throws JSONException when "respBody" is missing, and the catch below
            // handles it.
            String authResponse = new JSONObject(authRspOption.get()).getString(RESP_BODY);
            AccessTokenAuthResp.TokenData tokenData = parseTokenDataBy(authResponse);
            if (tokenData == null) {
                RunLog.e(getLogTag(), "tokenData is null when request success");
                return;
            }
            String accessToken = tokenData.getAccessToken();
            if (TextUtils.isEmpty(accessToken)) {
                RunLog.e(getLogTag(), "accessToken is empty when request success");
                return;
            }
            // The expiry is in seconds. With 3600, the token is kept for (3600 - 300) * 1000 =
            // 3300000 ms from now, and any expiry under 300 s gives a time that has already
            // passed.
            RunLog.d(getLogTag(), "putAndStoreToSp : " + gateWay);
            // Expire the local token five minutes before the cloud does
            accessTokenInfoHolder.putAndStoreToSp(accessToken, System.currentTimeMillis() + ((tokenData.getExpireTime() - FIVE_MINUTE_2_SECONDS) * SECONDS_2_MILL), gateWay);
        } catch (JsonSyntaxException | JSONException e) {
            RunLog.e(getLogTag(), "updateAccessTokenInfo: " + e.getClass().getSimpleName(), e);
        }
    }

    private boolean checkAccessTokenBySp(String gateWay) {
        RunLog.i(getLogTag(), "loadFromSp_key : " + gateWay);
        // Refreshes the holder's in-memory state from storage before checking it.
        accessTokenInfoHolder.loadFromSp(gateWay);
        return accessTokenInfoHolder.isTokenValid(gateWay);
    }

    @Nullable
    private AccessTokenAuthResp.TokenData parseTokenDataBy(String authResponse) {
        Gson gson = GsonUtils.createInstanceByDefault();
        AccessTokenAuthResp resp = gson.fromJson(authResponse, AccessTokenAuthResp.class);
        if (resp == null) {
            RunLog.e(getLogTag(), "isInvalidAuthResp: auth resp is null!");
            return null;
        } else if (!"0".equals(resp.getCode())) {
            RunLog.e(getLogTag(), "updateAccessTokenInfo code is: " + resp.getCode());
            return null;
        } else {
            return resp.getData();
        }
    }
}

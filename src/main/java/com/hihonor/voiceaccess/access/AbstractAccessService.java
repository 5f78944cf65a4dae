/*
 * Sends an authenticated POST to one of the cloud gateways and turns the outcome into a
 * VoiceAccessResponse. Each call first asks VoiceAccessService.authSync for a token, using the
 * auth type the subclass supplies and the gateway named in the context. It then posts the payload
 * through the inherited postSync with the token and caller headers. When the cloud answers with
 * the invalid-token code, the cached token for that gateway is overwritten, and the call still
 * returns the body.
 */
package com.hihonor.voiceaccess.access;

import android.text.TextUtils;

import com.hihonor.voiceaccess.VoiceAccessAuthType;
import com.hihonor.voiceaccess.VoiceAccessService;
import com.hihonor.voiceaccess.auth.AuthCodeDesc;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;
import com.hihonor.voiceaccess.base.AbstractAccessMethod;
import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.tools.GsonUtils;

import java.util.Map;
import java.util.Optional;

public abstract class AbstractAccessService extends AbstractAccessMethod {

    /**
     * Compared as a string with the code field parsed from a response body; a match means the
     * cloud rejected the token.
     */
    private static final String INVALID_TOKEN_CODE = "101103100200";

    /**
     * Expiry stored with an empty token whenever a gateway's token is discarded, both in
     * clearToken and after a cloud-side rejection.
     */
    private static final long TOKEN_EXPIRED_TIME = -1L;

    /**
     * Overwrites only the entry for the given gateway; entries for other gateways are left alone.
     */
    public void clearToken(String requestGateWay) {
        accessTokenInfoHolder.putAndStoreToSp("", TOKEN_EXPIRED_TIME, requestGateWay);
    }

    /**
     * Sends a plain string body; the upload variants below differ only in payload type and share
     * one path.
     */
    public VoiceAccessResponse execute(VoiceAccessContext context,
        String body) {
        return executeRequestSyncWith(context, body);
    }

    public VoiceAccessResponse executeUploadFiles(VoiceAccessContext context,
        VoiceAccessFileRequest request) {
        return executeRequestSyncWith(context, request);
    }

    public VoiceAccessResponse executeUploadBytes(VoiceAccessContext context,
        VoiceAccessByteRequest request){
        return executeRequestSyncWith(context, request);
    }

    /**
     * The payload is passed on as Object, so this one method serves string, file and byte requests
     * alike. If auth yields no token, the method returns before anything is posted.
     */
    private VoiceAccessResponse executeRequestSyncWith(VoiceAccessContext context,
        Object requestData) {
        VoiceAccessAuthResp accessAuthResp = VoiceAccessService.getInstance().authSync(getAuthType(),
            context.getRequestGateWay());
        String accessToken = accessAuthResp.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            // A PKI certificate failure keeps its own result code; every other auth failure is
            // reported as AUTH_FAILED.
            if (AuthCodeDesc.GET_CERT_FAILED_OF_PKI.getCode() == accessAuthResp.getCode()) {
                return new VoiceAccessResponse(AccessCodeDesc.GET_CERT_FAILED_OF_PKI);
            }
            return new VoiceAccessResponse(AccessCodeDesc.AUTH_FAILED);
        }
        // The timeout comes from the context, which falls back to its default when no positive
        // value was set.
        Optional<String> responseBody =
            postSync(getAccessUrl(context.getRequestGateWay()), context.getPath(), context.getTimeOut(),
            genHttpHeaders(context.getHeaders(), accessToken), requestData);
        // An empty Optional from postSync gives ACCESS_FAILED with a null body.
        if (!responseBody.isPresent()) {
            return new VoiceAccessResponse(AccessCodeDesc.ACCESS_FAILED);
        }
        // The request is not retried here. The caller gets ACCESS_FAILED plus the body, and the
        // next authSync for this gateway must obtain a new token.
        if (isAccessResponseTokenExpired(responseBody.get())) {
            RunLog.w(getLogTag(),"cloud token expired and clear native token");
            accessTokenInfoHolder.putAndStoreToSp("", TOKEN_EXPIRED_TIME, context.getRequestGateWay());
            return new VoiceAccessResponse(AccessCodeDesc.ACCESS_FAILED, responseBody.get());
        }
        // Any other body counts as ACCESS_SUCCESS, even if its cloud code signals an error, so
        // callers must inspect the body themselves.
        return new VoiceAccessResponse(AccessCodeDesc.ACCESS_SUCCESS, responseBody.get());
    }

    private boolean isAccessResponseTokenExpired(String responseBody) {
        // A body that cannot be parsed becomes null and is treated as not expired.
        VoiceAccessResponse.CommonCloudResponseBody response =
            GsonUtils.parseStrToObject(responseBody, VoiceAccessResponse.CommonCloudResponseBody.class).orElse(null);
        return response != null && INVALID_TOKEN_CODE.equals(response.getCode());
    }

    /**
     * Caller headers are applied after the unified ones, so on a shared key the caller's value
     * wins.
     */
    private Map<String, String> genHttpHeaders(Map<String, String> externalHeaderMap, String accessToken) {
        Map<String, String> unifiedHttpHeaders = genUnifiedHttpHeaders(accessToken);
        for(Map.Entry<String, String> entry : externalHeaderMap.entrySet()) {
            unifiedHttpHeaders.put(entry.getKey(), entry.getValue());
        }
        return unifiedHttpHeaders;
    }

    /**
     * Decides which credential flow authSync uses for every request this service sends.
     */
    public abstract VoiceAccessAuthType getAuthType();
}

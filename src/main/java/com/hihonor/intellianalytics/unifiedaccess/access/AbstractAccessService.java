/*
 * Sends authenticated synchronous requests to a cloud gateway with a string, file or byte payload.
 * All three public entry points lead into one private method. It first gets an access token
 * through the shared IntelligentAccessService for the subclass's auth type. It then posts the
 * payload with the unified headers plus the caller's headers. Finally it checks the cloud's
 * response body for token-rejection codes and, when one is found, replaces the token held for that
 * gateway.
 */
package com.hihonor.intellianalytics.unifiedaccess.access;

import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.auth.AuthCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intellianalytics.unifiedaccess.base.AbstractAccessMethod;
import com.hihonor.intellianalytics.unifiedaccess.http.ConnectTimingEnum;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;

import java.util.Map;
import java.util.Optional;

public abstract class AbstractAccessService extends AbstractAccessMethod {
    /**
     * This and INVALID_TOKEN_CODE are compared with the code field of the cloud's JSON reply;
     * either one means the cloud rejected the token.
     */
    private static final String AUTH_FAILED_CODE = "101112100105";
    private static final String HTTP_CODE = "httpCode";
    private static final String INVALID_TOKEN_CODE = "101103100200";
    private static final String RESP_BODY = "respBody";
    private static final long TOKEN_EXPIRED_TIME = -1;

    public IntelligentAccessResponse execute(IntelligentAccessContext context, String data) {
        return executeRequestSyncWith(context, data);
    }

    public IntelligentAccessResponse executeUploadFiles(IntelligentAccessContext context, IntelliAccessFileRequest files) {
        return executeRequestSyncWith(context, files);
    }

    public IntelligentAccessResponse executeUploadBytes(IntelligentAccessContext context, IntelliAccessByteRequest bytes) {
        return executeRequestSyncWith(context, bytes);
    }

    /**
     * Chooses which credential the auth call in executeRequestSyncWith uses.
     */
    public abstract IntelligentAccessAuthType getAuthType();

    private IntelligentAccessResponse executeRequestSyncWith(IntelligentAccessContext context, Object data) {
        // Authentication runs before every request, so an empty token ends the call without any
        // network post.
        IntelligentAccessAuthResp authResp = IntelligentAccessService.getInstance().authSync(getAuthType(), context.getRequestGateWay(), context.getIsAuthV2(), ConnectTimingEnum.DEFAULT);
        String token = authResp.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            // A PKI certificate failure gets its own result code so callers can tell it apart from
            // a general auth failure.
            if (AuthCodeDesc.GET_CERT_FAILED_OF_PKI.getCode() == authResp.getCode()) {
                return new IntelligentAccessResponse(AccessCodeDesc.GET_CERT_FAILED_OF_PKI);
            }
            return new IntelligentAccessResponse(AccessCodeDesc.AUTH_FAILED);
        }
        Optional<IntelliAccessInnerRsp> responseOptional = postSyncV2(getAccessUrl(context.getRequestGateWay()), context.getPath(), context.getTimeOut(), genHttpHeaders(context.getHeaders(), token), data);
        // An empty optional means the post produced no response, so the result carries no body and
        // an HTTP code of 0.
        if (!responseOptional.isPresent()) {
            return new IntelligentAccessResponse(AccessCodeDesc.ACCESS_FAILED);
        }
        IntelliAccessInnerRsp rsp = responseOptional.get();
        // Even when the token was rejected, the body is still returned as ACCESS_SUCCESS; clearing
        // the token only affects later calls.
        if (isAccessResponseTokenExpired(rsp.respBody)) {
            RunLog.w(getLogTag(), "cloud token expired and clear native token");
            // Replaces this gateway's token with an empty one and an expiry of -1, so the rejected
            // token is not handed out again.
            accessTokenInfoHolder.putAndStoreToSp("", -1L, context.getRequestGateWay());
        }
        return new IntelligentAccessResponse(AccessCodeDesc.ACCESS_SUCCESS, rsp.respBody, rsp.httpCode);
    }

    /**
     * A body that does not parse into the common body, or that carries any other code, counts as
     * not expired.
     */
    private boolean isAccessResponseTokenExpired(String responseBody) {
        Optional<IntelligentAccessResponse.CommonCloudResponseBody> respOptional = GsonUtils.parseStrToObject(responseBody, IntelligentAccessResponse.CommonCloudResponseBody.class);
        if (respOptional.isPresent()) {
            IntelligentAccessResponse.CommonCloudResponseBody accessResp = respOptional.get();
            if (INVALID_TOKEN_CODE.equals(accessResp.getCode()) || AUTH_FAILED_CODE.equals(accessResp.getCode())) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Caller headers are put after the unified ones, so a caller entry with the same key replaces
     * the unified value. definedHeaders comes from getHeaders, which gives an empty map instead of
     * null.
     */
    private Map<String, String> genHttpHeaders(Map<String, String> definedHeaders, String token) {
        Map<String, String> headers = genUnifiedHttpHeaders(token);
        for (Map.Entry<String, String> entry : definedHeaders.entrySet()) {
            headers.put(entry.getKey(), entry.getValue());
        }
        return headers;
    }
}

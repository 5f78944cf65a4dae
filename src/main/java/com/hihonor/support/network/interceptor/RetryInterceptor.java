/*
 * Resends a request once with a fresh access token when the server says its token is bad. Only
 * successful responses with a body are checked, and only when the request carries a non-empty
 * X-HN-UAT header. The whole body is buffered and parsed into BaseResp from a clone of the buffer.
 * If its code matches either configured code, the service's current token replaces the header and
 * the request goes through the chain again. Because only the clone is consumed, callers can still
 * read the original body.
 */
package com.hihonor.support.network.interceptor;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hihonor.android.support.router.SdkRouter;
import com.hihonor.android.support.router.service.ISupportService;
import com.hihonor.support.common.bean.BaseResp;
import com.hihonor.support.common.utils.StringUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class RetryInterceptor implements Interceptor {

    private static final String TAG = "RetryInterceptor";

    public final int errorCode;

    public final int expiredCode;

    /**
     * The Integer arguments are unboxed here, so a null argument throws a NullPointerException.
     */
    public RetryInterceptor(Integer error, Integer expire) {
        this.errorCode = error;
        this.expiredCode = expire;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response != null && response.body() != null && response.isSuccessful()
                && !StringUtils.isEmpty(request.header("X-HN-UAT"))) {
            ResponseBody body = response.body();
            BufferedSource source = body.source();
            // Loads the entire body into the source's buffer without consuming it.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            // The platform default is used only when there is no content type. A content type that
            // names no charset yields UTF-8.
            Charset charset = Charset.defaultCharset();
            final MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(StandardCharsets.UTF_8);
                } catch (UnsupportedCharsetException e) {
                    // An unsupported charset skips the token check and returns the response
                    // unchanged.
                    return response;
                }
            }

            BaseResp<Object> baseResp = getBaseResp(buffer, charset);
            if (isInvalidToken(baseResp)) {
                ISupportService iSupportService =
                        (ISupportService) SdkRouter.getSafeServices("/support_sdk/support/service");
                if (iSupportService != null && iSupportService.getUserInfo() != null) {
                    String token = iSupportService.getUserInfo().getAccessToken();
                    if (!StringUtils.isEmpty(token)) {
                        request = request.newBuilder()
                                .removeHeader("X-HN-UAT")
                                .addHeader("X-HN-UAT", token)
                                .build();
                        // The first response is closed so its connection is released. Only one
                        // resend is made, and its response is returned whatever code it carries.
                        response.close();
                        response = chain.proceed(request);
                    }
                }
            }
        }
        return response;
    }

    public final boolean isInvalidToken(BaseResp<Object> baseResp) {
        if (baseResp == null) {
            return false;
        }
        // equals returns false for a null code, so a body without a code never triggers a resend.
        // For example, with codes 21707 and 21708, a body code of 21708 gives true.
        return Integer.valueOf(errorCode).equals(baseResp.getCode())
                || Integer.valueOf(expiredCode).equals(baseResp.getCode());
    }

    public final BaseResp<Object> getBaseResp(Buffer buffer, Charset charset) {
        if (buffer == null || charset == null) {
            return null;
        }
        BaseResp<Object> baseResp = null;
        try {
            // Reading from a clone leaves the shared buffer full, so the body can still be read
            // downstream.
            BufferedSource clone = buffer.clone();
            String result = clone.readString(charset);
            // Any parse failure is logged and yields null, which isInvalidToken treats as a valid
            // token.
            baseResp = new Gson().fromJson(result, BaseResp.class);
        } catch (Exception e) {
            Log.i(TAG, "get baseResp error = " + e);
        }
        return baseResp;
    }
}

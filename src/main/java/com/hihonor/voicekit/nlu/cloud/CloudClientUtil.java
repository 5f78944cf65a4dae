/*
 * Sends requests to a cloud service and returns each result as a ResponseData, through the one
 * instance returned by getInstance. requestSync and requestAsync build an IntelligentAccessContext
 * with PKI authentication, the path and any non-empty headers, then hand it with the body to
 * IntelligentAccessService. Each copies code, description and body out of the service's response,
 * the async path doing so inside a callback. requestDirectSync bypasses that service: it posts
 * over HTTP with HttpUtils, reads the okhttp Response, and always closes it through close. Callers
 * decide success by the returned code.
 */
package com.hihonor.voicekit.nlu.cloud;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessCallback;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;
import com.hihonor.voicekit.nlu.LogUtil;

import java.io.Closeable;
import java.io.IOException;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Cloud Client Util
 *
 */
public class CloudClientUtil {
    public static final int REQUEST_GATEWAY = 1;

    // nlu client tag
    public static final String TAG = "CloudClientUtil";

    // is client init or not
    public static volatile boolean isInit = false;

    /**
     * Private, so the only instance is the one held by Singleton.INSTANCE.
     */
    private CloudClientUtil() {
        // nlu client is single case
    }

    /**
     * ResponseData
     */
    public class ResponseData {
        /**
         * Means different things by path: the access service's code for requestSync and
         * requestAsync, the HTTP status for requestDirectSync, or -1 when the direct call got no
         * response.
         */
        public int code;

        public String desc;

        public String responseBody;

        /**
         * ResponseData is an inner, non-static class, so code outside CloudClientUtil can only
         * build one through an instance, as in CloudClientUtil.getInstance().new
         * ResponseData(...).
         */
        public ResponseData(int responseCode, String responseDesc, String responseBody) {
            this.code = responseCode;
            this.desc = responseDesc;
            this.responseBody = responseBody;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public String getResponseBody() {
            return responseBody;
        }
    }

    /**
     * Plain mutable holder for code, data and message; like ResponseData it is an inner class and
     * needs an enclosing CloudClientUtil to be constructed.
     */
    public class ResponseBean {
        public int code;
        public String data;
        public String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Callback
     */
    public interface Callback {
        /***
         * onResult
         *
         * @param data
         *            ResponseData
         */
        void onResult(ResponseData data);
    }

    /**
     * Request sync
     *
     * @param path
     *            url path
     * @param headerMap
     *            header map
     * @param body
     *            request body
     * @param timeout
     *            timeout in milliseconds
     * @return ResponseData
     */
    public ResponseData requestSync(String path, Map<String, String> headerMap, String body, long timeout) {
        // build context
        IntelligentAccessContext.Builder contextBuilder = new IntelligentAccessContext.Builder(
                IntelligentAccessAuthType.PKI);
        contextBuilder.setPath(path);
        // Headers are set only when the map has entries; a null or empty map leaves the builder's
        // headers untouched.
        if (headerMap != null && !headerMap.isEmpty()) {
            contextBuilder.setHeaders(headerMap);
        }

        // Milliseconds, so ScheduleAnalyze's 20000L allows up to 20 seconds.
        contextBuilder.setTimeOut(timeout);
        LogUtil.debug(TAG, "[ts]start sync:%s." + body);
        // Blocks the calling thread until the access service returns its response.
        IntelligentAccessResponse res = IntelligentAccessService.getInstance().requestSync(
                new IntelligentAccessContext(contextBuilder), body);
        LogUtil.debug(TAG, "[ts]end sync result:(" + res.getCode() + ", " + res.getDesc() + ")."
                + "Body:" + res.getResponseBody());
        // The three fields are copied out, so callers work only with this class's type rather than
        // the service's response class.
        return new ResponseData(res.getCode(), res.getDesc(), res.getResponseBody());
    }

    /**
     * Request async
     *
     * @param path
     *            url path
     * @param headerMap
     *            header map
     * @param body
     *            request body
     * @param callback
     *            Callback
     */
    public void requestAsync(String path, Map<String, String> headerMap, String body,
                             final Callback callback) {
        // With no callback there is nowhere to deliver a result, so the request is never sent.
        if (callback == null) {
            LogUtil.error(TAG, "Async callback is null.");
            return;
        }

        // build context
        IntelligentAccessContext.Builder contextBuilder = new IntelligentAccessContext.Builder(
                IntelligentAccessAuthType.PKI);
        contextBuilder.setPath(path);
        if (headerMap != null && !headerMap.isEmpty()) {
            contextBuilder.setHeaders(headerMap);
        }

        // A null response is forwarded as null data, so Callback implementations have to handle a
        // null ResponseData.
        IntelliAccessCallback requestCallBack = new IntelliAccessCallback() {
            @Override
            public void onResult(IntelligentAccessResponse res) {
                if (null == res) {
                    LogUtil.error(TAG, "Async response is null.");
                    callback.onResult(null);
                    return;
                }
                ResponseData bean = new ResponseData(res.getCode(), res.getDesc(),
                        res.getResponseBody());
                LogUtil.debug(TAG, "[ts]end sync result:(" + res.getCode() + ", " + res.getDesc()
                        + ")." + "Body:" + res.getResponseBody());
                callback.onResult(bean);
            }
        };

        LogUtil.debug(TAG, "[ts]start async:%s." + body);
        // Returns right away; the result arrives only through requestCallBack. Unlike requestSync,
        // no timeout is set on this builder.
        IntelligentAccessService.getInstance().requestAsync(
                new IntelligentAccessContext(contextBuilder), body, requestCallBack);
    }

    /**
     * Request sync directly over http
     *
     * @return ResponseData
     */
    public ResponseData requestDirectSync(String path, Map<String, String> headerMap, String body) {
        // These defaults are what the caller gets when post returns null or throws before the
        // status is read: code -1, empty description, empty body.
        String responseBody = "";
        int responseCode = -1;
        String responseDesc = "";
        Response response = null;

        LogUtil.debug(TAG, "[ts]start sync:%s." + body);
        try {
            response = HttpUtils.getInstance().post(path, headerMap, body);
            if (response == null) {
                return new ResponseData(responseCode, responseDesc, responseBody);
            }
            ResponseBody responseResponseBody = response.body();
            // Status and message are taken before the body is read, so an IOException from
            // string() still returns the real status with an empty body, e.g. (200, "OK", "").
            responseCode = response.code();
            responseDesc = response.message();
            if (responseResponseBody != null) {
                // string() reads the whole body into memory and consumes it; the log line below
                // uses this local copy.
                responseBody = responseResponseBody.string();
            }
            LogUtil.debug(TAG, "[ts]end sync result:(" + response.code() + ", " + response.message()
                    + ")." + "Body:" + responseBody);
        } catch (IOException e) {
            LogUtil.error(TAG, "postSync " + e.getMessage());
        } finally {
            // Runs on every path, including the early return for a null response, where
            // close(null) does nothing; closing the Response releases its body and connection.
            close(response);
        }
        return new ResponseData(responseCode, responseDesc, responseBody);
    }

    /**
     * An IOException from close is logged, not thrown, so it cannot replace the result being
     * returned.
     */
    public final void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtil.error(TAG, "close: close IOException" + e);
            }
        }
    }

    /**
     * get singleton instance
     *
     * @return CloudClientUtil
     */
    public static CloudClientUtil getInstance() {
        // The first access to Singleton.INSTANCE runs that class's one-time initialization, so the
        // instance is created on first use and every caller receives the same one.
        return CloudClientUtil.Singleton.INSTANCE;
    }

    /**
     * Singleton
     *
     */
    public static class Singleton {
        public static final CloudClientUtil INSTANCE = new CloudClientUtil();
    }
}

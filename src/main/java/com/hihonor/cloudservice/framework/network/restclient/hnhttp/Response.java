/*
 * Wraps an HTTP result (status code, message, headers, an optional body, send and receive times, a
 * cache code and the request URL) so callers get one closeable object. Instances are made only
 * through the nested Builder, filled either field by field or in one step from an OkHttp response
 * by okResponse. newBuilder copies a response back into a Builder for derived copies. The
 * cache-control view is parsed lazily from the headers, and close releases the body once and drops
 * the reference.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.cache.CacheControl;
import com.hihonor.cloudservice.framework.network.restclient.Headers;
import com.hihonor.framework.common.Logger;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Response Class
 */
public class Response implements Closeable {
    /**
     * server cache code
     */
    public static final int SERVER = 0;

    /**
     * disk cache code
     */
    public static final int DISK = 1;

    /**
     * Log tag used when a Content-Length value fails to parse.
     */
    private static final String TAG = "Response";

    private ResponseBody body;

    private Headers headers;

    private int code;

    private String message;

    private long sentRequestAtMillis;

    private long receivedResponseAtMillis;

    /**
     * Filled on first call to getCacheControl; the constructor never sets it, so copies made
     * through newBuilder parse it again.
     */
    private CacheControl cacheControl;

    /**
     * 请求缓存码
     */
    private int cacheCode;

    /**
     * URL of the request that produced this response; okResponse takes it from the OkHttp request.
     */
    private URL url;

    /**
     * Copies every builder field except cacheControl. cacheCode stays 0, which equals SERVER,
     * unless the builder set it.
     */
    private Response(Builder builder) {
        body = builder.body;
        headers = builder.headers;
        code = builder.code;
        message = builder.message;
        sentRequestAtMillis = builder.sentRequestAtMillis;
        receivedResponseAtMillis = builder.receivedResponseAtMillis;
        cacheCode = builder.cacheCode;
        url = builder.url;
    }

    /**
     * The new builder holds the same ResponseBody object, so a response built from it shares the
     * body, and closing either response closes that body.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public void close() throws IOException {
        // Nulling the body makes a second close a no-op, and getBody returns null afterwards.
        if (body != null) {
            body.close();
            body = null;
        }
    }

    public CacheControl getCacheControl() {
        // Parsed once from the current headers and reused on later calls.
        if (cacheControl == null) {
            cacheControl = CacheControl.parse(headers);
        }
        return cacheControl;
    }

    /**
     * return whether the response may contain a body
     *
     * @param response response
     * @return boolean
     */
    public static boolean hasBody(Response response) {
        // Only 1xx, 204 and 304 are tested further; every other code is assumed to carry a body.
        int code = response.getCode();
        if ((code >= 100 && code < HttpURLConnection.HTTP_OK) || code == HttpURLConnection
                .HTTP_NO_CONTENT || code == HttpURLConnection.HTTP_NOT_MODIFIED) {
            String contentLength = response.getHeaders().get("Content-Length");
            // A Content-Length that parses to any value other than -1 counts as a body, so 204
            // with "0" returns true, while "abc" (parsed as -1) falls through.
            if (!contentLength.isEmpty() && stringToLong(contentLength) != -1) {
                return true;
            }
            // Chunked transfer also counts as a body even with no length.
            if ("chunked".equalsIgnoreCase(response.getHeaders().get("Transfer-Encoding"))) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns -1 for null or an unparseable string after logging, so callers cannot tell a literal
     * "-1" from a failure.
     */
    private static long stringToLong(String data) {
        if (null == data) {
            return -1;
        }
        long result = -1;
        try {
            result = Long.parseLong(data);
        } catch (NumberFormatException ex) {
            Logger.w(TAG, "String to Long catch NumberFormatException.", ex);
        }
        return result;
    }

    public ResponseBody getBody() {
        return body;
    }

    public int getCacheCode() {
        return cacheCode;
    }

    public int getCode() {
        return code;
    }

    public Headers getHeaders() {
        return headers;
    }

    public String getMessage() {
        return message;
    }

    public long getReceivedResponseAtMillis() {
        return receivedResponseAtMillis;
    }

    public long getSentRequestAtMillis() {
        return sentRequestAtMillis;
    }

    public URL getUrl() {
        return url;
    }

    /**
     * True only for exactly 200, whereas isSuccessful accepts the whole 200 to 299 range.
     */
    public boolean isOK() {
        return this.code == HttpURLConnection.HTTP_OK;
    }

    /**
     * 响应码是否为2xx
     *
     * @return boolean
     */
    public boolean isSuccessful() {
        return code >= HttpURLConnection.HTTP_OK && code < HttpURLConnection.HTTP_MULT_CHOICE;
    }

    /**
     * Response builder
     */
    public static final class Builder {
        /**
         * Mirrors the Response fields; any field not set keeps the Java default of null or 0.
         */
        private ResponseBody body;

        private Headers headers;

        private int code;

        private String message;

        private long sentRequestAtMillis;

        private long receivedResponseAtMillis;

        /**
         * 请求缓存码
         */
        private int cacheCode;

        private URL url;

        public Builder() {
        }

        /**
         * Used only by newBuilder to seed a builder from an existing response.
         */
        private Builder(Response response) {
            this.body = response.body;
            this.headers = response.headers;
            this.code = response.code;
            this.message = response.message;
            this.sentRequestAtMillis = response.sentRequestAtMillis;
            this.receivedResponseAtMillis = response.receivedResponseAtMillis;
            this.cacheCode = response.cacheCode;
            this.url = response.url;
        }

        /**
         * ok转换成Response
         *
         * @param response okResponse
         * @return Builder
         */
        public Builder okResponse(okhttp3.Response response) {
            // A null input leaves the builder unchanged and only logs it.
            if (response == null) {
                Logger.i(TAG, "okResponse==null");
                return this;
            }
            okhttp3.ResponseBody body = response.body();
            String contentType = response.headers().get("Content-Type");
            okhttp3.MediaType mediaType = null;
            if (contentType != null) {
                // MediaType.parse yields null for a malformed value, which leaves the charset null
                // and the content type empty below.
                mediaType = okhttp3.MediaType
                        .parse(contentType);
            }
            ResponseBody.Builder responseBodyBuilder = null;
            if (body != null) {
                Charset charSet =
                        mediaType != null ? mediaType.charset()
                                : null;
                // Keeps only the top-level type, so "text/plain; charset=utf-8" becomes "text"
                // with charset UTF-8.
                String exactMediaType = mediaType != null ? mediaType.type() : "";
                // Wraps OkHttp's byte stream without reading it, so the stream is consumed or
                // released later through this ResponseBody.
                responseBodyBuilder = new ResponseBody.Builder()
                        .inputStream(body.byteStream())
                        .contentLength(body.contentLength())
                        .charSet(charSet)
                        .contentType(exactMediaType);
            }
            // Sets body, code, headers, url and message only; the timing fields and cache code
            // must be set separately.
            this.body(responseBodyBuilder == null ? null : responseBodyBuilder.build())
                    .code(response.code())
                    .headers(parseOkHeaders(response.headers()))
                    .url(response.request().url().url())
                    .message(response.message());
            return this;
        }

        private Headers parseOkHeaders(okhttp3.Headers headers) {
            Headers.Builder headersBuilder = new Headers.Builder();
            int nums = headers.size();
            // Copies by index so header order and repeated names are kept.
            for (int i = 0; i < nums; i++) {
                headersBuilder.add(headers.name(i), headers.value(i));
            }
            return headersBuilder.build();
        }

        public Response build() {
            return new Response(this);
        }

        public Builder body(ResponseBody body) {
            this.body = body;
            return this;
        }

        public Builder cacheCode(int cacheCode) {
            this.cacheCode = cacheCode;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder receivedResponseAtMillis(long receivedResponseAtMillis) {
            this.receivedResponseAtMillis = receivedResponseAtMillis;
            return this;
        }

        public Builder sentRequestAtMillis(long sentRequestAtMillis) {
            this.sentRequestAtMillis = sentRequestAtMillis;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }
    }
}

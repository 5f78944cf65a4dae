/*
 * Singleton front for OkHttp requests that picks a client per request from NetworkRequestManager.
 * A supplied builder yields a custom client; otherwise a URL containing a whitelisted path from
 * RemoteConfigUtil gets the HTTP DNS client, and every other URL gets the default one. The
 * synchronous get and post methods cache a generated request id with the URL, execute the call,
 * and report the result before returning or rethrowing. The async post caches the caller's id and
 * reports through HttpCallbackAdapter. Multipart uploads build their parts and then go through the
 * RequestBody post, so they are reported the same way. init and destroy forward to
 * NetworkRequestManager.
 */
package com.hihonor.voiceaccess.http;

import android.text.TextUtils;

import com.hihonor.hm.common.load.EnableLoadConfig;
import com.hihonor.voiceaccess.access.VoiceAccessByteRequest;
import com.hihonor.voiceaccess.access.VoiceAccessFileRequest;
import com.hihonor.voiceaccess.config.RemoteConfigUtil;
import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.report.AccessReportHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocketListener;
import okhttp3.internal.sse.RealEventSource;

/**
 * Http工具类，封装okhttp3.OkHttpClient
 *
 */
public class HttpUtils {
    private static final String TAG = HttpUtils.class.getSimpleName();

    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile HttpUtils instance;

    private HttpUtils() {
        RunLog.i(TAG, "HttpUtils constructor");
    }

    /**
     * http初始化
     *
     * @param enableLoadConfig 参数
     */
    public void init(EnableLoadConfig enableLoadConfig) {
        NetworkRequestManager.getInstance().initInner(enableLoadConfig);
    }

    /**
     * http销毁
     */
    public void destroy() {
        NetworkRequestManager.getInstance().clearInner();
    }

    /**
     * http POST 请求
     * Note： 该方法从header中识别content-type，未设置时默认使用json
     *
     * @param url url
     * @param header header
     * @param body body
     * @return Response
     */
    public Response post(String url, Map<String, String> header, String body)
            throws IOException {
        // header must not be null. The lookup uses the exact key "content-type", so a type stored
        // under another casing is not seen and the body is sent as JSON UTF-8.
        String requestType = header.get("content-type");
        RequestBody requestBody;
        if (TextUtils.isEmpty(requestType)) {
            requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body);
        } else {
            requestBody = RequestBody.create(MediaType.parse(requestType), body);
        }
        printRequestInfoSafely(url, header);
        RunLog.d(TAG, "content type is: " + requestBody.contentType());
        return post(url, header, requestBody);
    }

    /**
     * http POST 请求
     *
     * @param url url
     * @param header header
     * @param body body
     * @return Response
     */
    public Response post(String url, Map<String, String> header, RequestBody body)
            throws IOException {
        // Returns null instead of throwing when no client is available, so callers must check for
        // null. A returned Response must be closed by the caller.
        OkHttpClient client = getOkHttpClient(url);
        if (client == null) {
            RunLog.e(TAG, "okHttpClient is null when post");
            return null;
        }
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> entry : header.entrySet()) {
            // An invalid header name or value makes addHeader throw; only that header is dropped
            // and logged, and the request still goes out.
            try {
                builder.addHeader(entry.getKey(), entry.getValue());
            } catch (IllegalArgumentException e) {
                RunLog.e(TAG, "post IllegalArgumentException occurs", e);
            }
        }
        Request request = builder.post(body).build();
        // The id is cached before execution so the report after the call can be matched to this
        // URL.
        String requestId = cacheAccessReportInfo(request, url);
        try {
            Response response = client.newCall(request).execute();
            reportAccessResult(requestId, response);
            return response;
        } catch (IOException e) {
            reportAccessResult(requestId, e);
            // The failure is reported first, then the exception is rethrown unchanged to the
            // caller.
            throw e;
        }
    }

    /**
     * http异步请求
     *
     * @param requestId requestId
     * @param url url
     * @param httpHeaders httpHeaders
     * @param body body
     * @param isHttpsDns 是否走https dns管控
     * @param okHttpClientBuilder okHttpClientBuilder
     * @param outerCallback outerCallback
     * @return Call
     */
    public Call post(String requestId, String url, Headers httpHeaders, RequestBody body,
            String isHttpsDns, OkHttpClient.Builder okHttpClientBuilder,
            Callback outerCallback) {
        // isHttpsDns is passed only to the custom-builder client; without a builder, the choice of
        // client depends on the whitelist alone.
        OkHttpClient client = getOkHttpClient(url, isHttpsDns, okHttpClientBuilder);
        if (client == null) {
            RunLog.e(TAG, "okHttpClient is null when async post");
            return null;
        }
        Call call = client.newCall(new Request.Builder().url(url).headers(httpHeaders).post(body)
                .build());
        // The caller's requestId is cached before enqueue, so the entry exists before the callback
        // thread can report under the same id.
        cacheAccessReportInfo(requestId, url);
        call.enqueue(new HttpCallbackAdapter(requestId, outerCallback));
        return call;
    }

    /**
     * SSE链接请求
     *
     * @param url url
     * @param headers headers
     * @param body body
     * @param listener listener
     * @return SSE
     */
    public RealEventSource connect(String requestId, String url, Headers headers, RequestBody body,
            RealEventAdapter.RealEventListener listener) {
        // The client is handed straight to RealEventAdapter, which builds and opens the SSE
        // request using this requestId.
        OkHttpClient client = getOkHttpClient(url);
        RealEventAdapter adapter =
                RealEventAdapter.newInstance(requestId, url, headers, body, listener);
        return adapter.connect(client);
    }

    /**
     * WS链接请求
     *
     * @param url url
     * @param headers headers
     * @param listener listener
     * @return WebSocketAdapter
     */
    public WebSocketAdapter newWebSocket(String url, Headers headers, WebSocketListener listener) {
        // Unlike the other calls this one takes no requestId and caches no report info here.
        OkHttpClient client = getOkHttpClient(url);
        WebSocketAdapter adapter = WebSocketAdapter.newInstance(url, headers, listener);
        return adapter.newWebSocket(client);
    }

    /**
     * 基于url的get请求
     *
     * @param url url
     * @return Response
     */
    public Response get(String url) throws IOException {
        OkHttpClient client = getOkHttpClient(url);
        if (client == null) {
            RunLog.e(TAG, "okHttpClient is null when get");
            return null;
        }
        Request request = new Request.Builder().url(url).get().build();
        String requestId = cacheAccessReportInfo(request, url);
        try {
            Response response = client.newCall(request).execute();
            reportAccessResult(requestId, response);
            return response;
        } catch (IOException e) {
            reportAccessResult(requestId, e);
            throw e;
        }
    }

    /**
     * 基于url和headers的get请求
     *
     * @param url url
     * @param headers headers
     * @return Response
     */
    public Response get(String url, Map<String, String> headers) throws IOException {
        OkHttpClient client = getOkHttpClient(url);
        if (client == null) {
            RunLog.e(TAG, "sOkHttpClient is null  when get with header");
            return null;
        }
        Request.Builder requestBuilder = new Request.Builder().url(url);
        // A null or empty map adds no headers. Entries with a null key or value are skipped, where
        // the Map overload of post would let addHeader reject them.
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = requestBuilder.get().build();
        String requestId = cacheAccessReportInfo(request, url);
        try {
            Response response = client.newCall(request).execute();
            reportAccessResult(requestId, response);
            return response;
        } catch (IOException e) {
            reportAccessResult(requestId, e);
            throw e;
        }
    }

    /**
     * 默认使用默认通道的OkHttpClient，白名单内的路径使用HttpDns通道的OkHttpClient
     *
     * @param url url
     * @return OkHttpClient
     */
    private OkHttpClient getOkHttpClient(String url) {
        return getOkHttpClient(url, null, null);
    }

    /**
     * The precedence runs in this order: a supplied builder wins and also receives the whitelist
     * flag, then the HTTP DNS client for whitelisted URLs, then the default client.
     */
    private OkHttpClient getOkHttpClient(String url, String isHttpsDns,
                                         OkHttpClient.Builder okHttpClientBuilder) {
        boolean isHttpDns = isAllowedHttpDns(url);
        RunLog.devDebug(TAG, "isHttpDns : %b, url : %s", isHttpDns, url);
        if (okHttpClientBuilder != null) {
            return NetworkRequestManager.getInstance().getCustomOkHttpClientInner(
                    isHttpDns, isHttpsDns, okHttpClientBuilder);
        } else if (isHttpDns) {
            return NetworkRequestManager.getInstance().getHttpDnsOkHttpClientInner();
        }
        return NetworkRequestManager.getInstance().getDefaultOkHttpClientInner();
    }

    private boolean isAllowedHttpDns(String path) {
        if (TextUtils.isEmpty(path)) {
            RunLog.w(TAG, "path isEmpty");
            return false;
        }
        ArrayList<String> httpDnsWhitePath = RemoteConfigUtil.getInstance().getHttpDnsWhitePath();
        if (httpDnsWhitePath.isEmpty()) {
            RunLog.w(TAG, "white path list isEmpty");
            return false;
        }
        for (String s : httpDnsWhitePath) {
            if (path.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上传多个文件
     *
     * @param fileRequest fileRequest
     * @param url url
     * @return Response
     */
    public Response postFiles(String url, Map<String, String> header,
                              VoiceAccessFileRequest fileRequest) {
        // Each non-null file becomes a "dataFile" part. If every entry is null, the body can still
        // be built only when metadata adds a "clientContext" part; otherwise postMultipartBodyWith
        // returns null.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        List<File> files = fileRequest.getFiles();
        if (files == null || files.isEmpty()) {
            RunLog.e(TAG, "upload files failed when files empty");
            return null;
        }
        files.forEach(multipartFile -> {
            if (multipartFile != null) {
                builder.addFormDataPart(
                        "dataFile", multipartFile.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"),
                                multipartFile));
            }
        });
        return postMultipartBodyWith(url, header, fileRequest.getMetaData(), builder);
    }

    /**
     * 上传多个文件
     *
     * @param bytesRequest bytesRequest
     * @param url url
     * @return Response
     */
    public Response postBytes(String url, Map<String, String> header,
                              VoiceAccessByteRequest bytesRequest) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Returns null up front only when the data list itself is null or empty. Entries that lack
        // a stream or a file name are skipped silently.
        if (!addMultipartFileBy(builder, bytesRequest.getFileBytesInfoList(),
                "dataFile")) {
            RunLog.e(TAG, "upload files failed when fileBytesList empty");
            return null;
        }

        // Metadata files are optional, so the boolean result is ignored here.
        addMultipartFileBy(builder, bytesRequest.getMetaDataFileList(),
                "metaData");
        return postMultipartBodyWith(url, header, bytesRequest.getMetaData(), builder);
    }

    /**
     * Returns false only for a null or empty list. It returns true even if every entry was
     * skipped, so true does not mean any part was added.
     */
    private boolean addMultipartFileBy(MultipartBody.Builder builder,
                                       List<VoiceAccessByteRequest.FileBytesInfo> fileBytesInfoList,
                                       String formDataName) {
        if (fileBytesInfoList == null || fileBytesInfoList.isEmpty()) {
            RunLog.w(TAG, "addMultipartFileBy and fileBytesInfoList empty");
            return false;
        }

        fileBytesInfoList.forEach(fileBytesInfo -> {
            if (fileBytesInfo != null) {
                ByteArrayOutputStream outputStream = fileBytesInfo.getByteArrayOutputStream();
                if (outputStream == null || TextUtils.isEmpty(fileBytesInfo.getFileName())) {
                    return;
                }

                builder.addFormDataPart(formDataName, fileBytesInfo.getFileName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"),
                                outputStream.toByteArray()));
            }
        });
        return true;
    }

    /**
     * The metadata goes in a "clientContext" part when not empty. An IOException is swallowed, so
     * null means no part, no client or a failed request. The result has already been reported inside
     * post.
     */
    private Response postMultipartBodyWith(String url, Map<String, String> headers, String metaData,
                                           MultipartBody.Builder builder) {
        if (!TextUtils.isEmpty(metaData)) {
            builder.addFormDataPart("clientContext", metaData);
        }

        MultipartBody multipartBody;
        try {
            // OkHttp's MultipartBody.Builder.build throws IllegalStateException when no part was
            // added, which this catch turns into a null result.
            multipartBody = builder.build();
        } catch (IllegalStateException e) {
            RunLog.e(TAG, "multipart body has no part");
            return null;
        }
        printRequestInfoSafely(url, headers);
        RunLog.d(TAG, "content type is: " + multipartBody.contentType().toString());

        Response response;
        try {
            // Goes through the RequestBody overload, which has already reported success or failure
            // by the time the exception reaches here.
            response = post(url, headers, multipartBody);
        } catch (IOException e) {
            RunLog.d(TAG, "IOException occurred while posting files");
            response = null;
        }
        return response;
    }

    private String cacheAccessReportInfo(Request request, String url) {
        // The id is the request's hash code plus the current millis. For example, hash 123 at
        // millis 456 gives "123-456".
        String requestId = request.hashCode() + "-" + System.currentTimeMillis();
        cacheAccessReportInfo(requestId, url);
        return requestId;
    }

    private void cacheAccessReportInfo(String requestId, String url) {
        AccessReportHelper.getInstance().cacheAccessInfo(requestId, url, "http");
    }

    private void reportAccessResult(String requestId, Response response) {
        // A null response counts as a failure with code -1.
        int result = (response == null || !response.isSuccessful()) ? 1 : 0;
        int code = response == null ? -1 : response.code();
        AccessReportHelper.getInstance().reportAccessResult(requestId, result, code);
    }

    private void reportAccessResult(String requestId, IOException exception) {
        int code = AccessReportHelper.getInstance().parseResultCode(exception);
        AccessReportHelper.getInstance().reportAccessResult(requestId, 1, code);
    }

    /**
     * header must not be null. The copy always gets "x-token" set to a mask, even when the
     * original has no such key, and the caller's map is left unchanged.
     */
    private void printRequestInfoSafely(String url, Map<String, String> header) {
        if (RunLog.isDevDebugged()) {
            HashMap<String, String> tempMap = new HashMap<>(header);
            tempMap.put("x-token", "******");
            RunLog.d(TAG, "post : url is: " + url + " header is: " + tempMap);
        }
    }

    public static HttpUtils getInstance() {
        // Relies on the volatile field; the second null check inside the lock stops a second
        // construction when two threads race.
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }
}

/*
 * Single entry point an app uses to authenticate and call remote services after supplying a
 * configuration. init must run first. It stores the app context and business identifier, turns the
 * gateway number into a default gateway name, creates the per-scheme auth and access services, and
 * starts HTTP client setup on a worker thread. Each auth, request, upload and clearToken call
 * checks the init flag first; auth, request and upload also check connectivity and the auth type
 * before handing off to the PKI or AK/SK service. Async variants do the same work on the shared
 * thread pool and pass the result to the callback. The raw POST, SSE and WebSocket helpers go
 * straight to HttpUtils without these checks.
 */
package com.hihonor.voiceaccess;

import android.text.TextUtils;

import com.hihonor.hm.common.load.EnableLoadConfig;
import com.hihonor.voiceaccess.access.AccessCodeDesc;
import com.hihonor.voiceaccess.access.VoiceAccessByteRequest;
import com.hihonor.voiceaccess.access.VoiceAccessCallback;
import com.hihonor.voiceaccess.access.VoiceAccessContext;
import com.hihonor.voiceaccess.access.VoiceAccessFileRequest;
import com.hihonor.voiceaccess.access.VoiceAccessResponse;
import com.hihonor.voiceaccess.access.aksk.AccessByAkSkService;
import com.hihonor.voiceaccess.access.pki.AccessByPkiService;
import com.hihonor.voiceaccess.auth.AuthCodeDesc;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;
import com.hihonor.voiceaccess.auth.pki.AuthByPki;
import com.hihonor.voiceaccess.http.HttpUtils;
import com.hihonor.voiceaccess.http.RealEventAdapter;
import com.hihonor.voiceaccess.http.WebSocketAdapter;
import com.hihonor.voiceaccess.url.AccessUrlManager;
import com.hihonor.voiceaccess.utils.EnvironmentUtil;
import com.hihonor.voiceaccess.utils.ThreadPoolExecutorUtil;
import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.report.AuthReportHelper;
import com.hihonor.voiceaccess.utils.terminal.NetworkUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.WebSocketListener;
import okhttp3.internal.sse.RealEventSource;

/**
 * MPCIS对外服务对象
 */
public class VoiceAccessService {
    private static final String TAG = "VoiceAccessService";

    /**
     * ak/sk方式鉴权服务类
     */
    private AccessByAkSkService accessByAkSkService;

    /**
     * pki方式鉴权服务类
     */
    private AuthByPki authByPki;

    /**
     * pki方式鉴权后调用服务类
     */
    private AccessByPkiService accessByPkiService;

    /**
     * 初始化标志位
     */
    private volatile boolean isInit;

    /**
     * 初始化加锁对象
     */
    private final Object initLock = new Object();

    /**
     * 初始化设置的默认调用网关
     */
    private String initRequestGateWay = "";

    /**
     * service单实例
     */
    public static class VoiceAccessServiceHolder {
        /**
         * Created when the holder class is first loaded, on the first getInstance call. JVM class
         * initialisation yields a single instance without explicit locking.
         */
        private static VoiceAccessService instance = new VoiceAccessService();

        private VoiceAccessServiceHolder() {
        }
    }

    /**
     * Private so that getInstance is the only way to obtain the service.
     */
    private VoiceAccessService() {
    }

    /**
     * 获取对外服务类实例
     *
     * @return VoiceAccessService
     */
    public static VoiceAccessService getInstance() {
        return VoiceAccessServiceHolder.instance;
    }

    /**
     * MPCIS SDK初始化方法
     *
     * @param conf VoiceAccessConf
     */
    public void init(VoiceAccessConf conf) {
        // Checked before the init flag, so a bad config never marks the service initialised and a
        // later call with a valid config can still succeed.
        if (conf == null || conf.getContext() == null) {
            RunLog.e(TAG, "init conf or conf.context is null");
            return;
        }
        RunLog.i(TAG, "init method call : " + isInit);
        // Fast path: once initialised, later configs are ignored even if they differ.
        if (isInit) {
            return;
        }
        // Double-checked locking: the volatile flag is re-read under the lock, so two concurrent
        // first calls run initMain only once. The flag is set after initMain returns, so other
        // threads see true only after setup has finished. If initMain throws, the flag stays false
        // and a later init retries.
        synchronized (initLock) {
            if (!isInit) {
                initMain(conf);
                isInit = true;
            }
        }
    }

    /**
     * SDK初始化具体逻辑
     *
     * @param conf 接入服务配置类
     */
    private void initMain(VoiceAccessConf conf) {
        RunLog.i(TAG, "init main context is " + conf.getContext());

        // Stored first because later checks, such as the connectivity test in auth and
        // isErrorParam, read the context back through EnvironmentUtil.getAppContext.
        EnvironmentUtil.setAppContext(conf.getContext());
        EnvironmentUtil.setBusinessIdentifier(conf.getBusinessIdentifier());
        AccessUrlManager.getInstance().setRequestGateWay(conf.getRequestGateWay());

        // Example: requestGateWay 2 gives "dataPlatformGateway". That becomes the gateway used by
        // authSync and authAsync when no URL is given.
        initRequestGateWay = convertRequestGateWay(conf.getRequestGateWay());
        RunLog.i(TAG, "initRequestGateWay : " + initRequestGateWay);

        // The only place these services are created. That is why auth, request, upload and
        // clearToken all return early while isInit is false.
        accessByAkSkService = new AccessByAkSkService();
        authByPki = new AuthByPki();
        accessByPkiService = new AccessByPkiService();

        AuthReportHelper.getInstance().cacheCallerPackageInfo(conf.getContext());

        // okhttp初始化
        EnableLoadConfig enableLoadConfig = conf.getEnableLoadConfig();
        // HttpUtils setup runs on the thread pool and init does not wait for it. The HTTP client
        // may therefore not be set up yet when init returns.
        if (enableLoadConfig != null) {
            ThreadPoolExecutorUtil.getInstance().getThreadPool()
                    .execute(() -> HttpUtils.getInstance().init(enableLoadConfig));
        }
    }

    /**
     * MPCIS对外同步鉴权接口
     *
     * @param type 鉴权方式 (PKI和AK_SK)
     * @return VoiceAccessAuthResp
     */
    public VoiceAccessAuthResp authSync(VoiceAccessAuthType type) {
        // Uses the gateway name chosen at init.
        return auth(type, initRequestGateWay);
    }

    /**
     * MPCIS对外同步鉴权接口
     *
     * @param type       鉴权方式 (PKI和AK_SK)
     * @param requestUrl 调用的gateway类型
     * @return VoiceAccessAuthResp
     */
    public VoiceAccessAuthResp authSync(VoiceAccessAuthType type, String requestUrl) {
        // A null or empty requestUrl falls back to the init gateway. Any other string is passed to
        // auth as the gateway type, unchanged.
        if (requestUrl == null || TextUtils.isEmpty(requestUrl)) {
            return auth(type, initRequestGateWay);
        } else {
            return auth(type, requestUrl);
        }
    }

    /**
     * MPCIS对外异步鉴权接口
     *
     * @param type     鉴权方式 (PKI和AK_SK)
     * @param callback 异步鉴权回调
     */
    public void authAsync(VoiceAccessAuthType type, VoiceAccessAuthCallback callback) {
        // With no callback there is nowhere to deliver the result, so auth is never run.
        if (callback == null) {
            RunLog.e(TAG, "auth callback is null");
            return;
        }
        // The callback runs on a pool thread, not on the caller's thread.
        ThreadPoolExecutorUtil.getInstance().getThreadPool()
                .execute(() -> callback.onResult(auth(type, initRequestGateWay)));
    }

    /**
     * MPCIS对外异步鉴权接口
     *
     * @param type       鉴权方式 (PKI和AK_SK)
     * @param callback   异步鉴权回调
     * @param requestUrl 调用的gateway类型
     */
    public void authAsync(VoiceAccessAuthType type, VoiceAccessAuthCallback callback, String requestUrl) {
        if (callback == null) {
            RunLog.e(TAG, "auth callback is null");
            return;
        }
        // requestUrl is passed through as given. Unlike authSync, null or empty values do not fall
        // back to the init gateway.
        ThreadPoolExecutorUtil.getInstance().getThreadPool()
                .execute(() -> callback.onResult(auth(type, requestUrl)));
    }

    /**
     * 调用鉴权方法，组装结果
     *
     * @param type       鉴权方式 (PKI和AK_SK)
     * @param requestUrl 调用的gateway类型
     * @return VoiceAccessAuthResp
     */
    private VoiceAccessAuthResp auth(VoiceAccessAuthType type, String requestUrl) {
        // Reporting is enabled before the checks so that the not-initialised and bad-type failures
        // below are reported.
        AuthReportHelper.getInstance().setAllowedAuthResultReport();
        if (!isInit) {
            RunLog.e(TAG, "auth: init failed");
            AuthReportHelper.getInstance().reportAuthResult(690000001, "not initialized");
            return new VoiceAccessAuthResp(AuthCodeDesc.HAS_NOT_INIT);
        }

        // A missing network returns NET_DISCONNECT without a report call.
        if (!NetworkUtil.isNetworkConnected(EnvironmentUtil.getAppContext())) {
            RunLog.e(TAG, "auth: network is not connected");
            return new VoiceAccessAuthResp(AuthCodeDesc.NET_DISCONNECT);
        }

        if (type == null) {
            RunLog.e(TAG, "auth: auth type is null");
            AuthReportHelper.getInstance().reportAuthResult(690000006, "auth type is null");
            return new VoiceAccessAuthResp(AuthCodeDesc.UN_MATCHING_AUTH_TYPE);
        }

        // Only PKI performs authentication. AK_SK is rejected with the same code as an unknown
        // type, although request and the upload methods still route AK_SK to its access service.
        switch (type) {
            case PKI:
                return authByPki.auth(requestUrl);
            case AK_SK:
                RunLog.e(TAG, "auth type ak/sk is deprecated");
                AuthReportHelper.getInstance()
                        .reportAuthResult(690000006, "auth type ak/sk is deprecated");
                return new VoiceAccessAuthResp(AuthCodeDesc.UN_MATCHING_AUTH_TYPE);
            default:
                AuthReportHelper.getInstance().reportAuthResult(690000006, "auth type not match");
                return new VoiceAccessAuthResp(AuthCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * 清除当前存储的token
     * 当token到期或者异常时，业务可以先清除该token，再重新初始化
     *
     * @param type       鉴权方式 (PKI和AK_SK)
     * @param requestUrl 调用的gateway类型
     */
    public void clearToken(VoiceAccessAuthType type, String requestUrl) {
        RunLog.i(TAG, "clearToken");

        // Returns silently before init, since the services it would call are still null.
        if (!isInit) {
            RunLog.e(TAG, "clearToken: init failed");
            return;
        }

        // Dispatches to the service for the given scheme, which receives the gateway string. Any
        // other type does nothing.
        switch (type) {
            case PKI:
                accessByPkiService.clearToken(requestUrl);
                break;
            case AK_SK:
                accessByAkSkService.clearToken(requestUrl);
                break;
            default:
                break;
        }
    }

    /**
     * MPCIS对外同步接口调用
     *
     * @param context 调用服务的上下文
     * @param url     调用的接口地址
     * @return VoiceAccessResponse
     */
    public VoiceAccessResponse requestSync(VoiceAccessContext context, String url) {
        return request(context, url);
    }

    /**
     * MPCIS对外异步接口调用
     *
     * @param context 调用服务的上下文
     * @param url     调用的接口地址
     * @param cb      异步接口回调
     */
    public void requestAsync(VoiceAccessContext context, String url, VoiceAccessCallback cb) {
        if (cb == null) {
            RunLog.e(TAG, "requestAsync callback is null");
            return;
        }
        // The response is delivered to cb on a pool thread.
        ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(() -> cb.onResult(request(context, url)));
    }

    /**
     * 调用接口的方法
     *
     * @param context 调用服务的上下文
     * @param url     调用的接口地址
     * @return VoiceAccessResponse
     */
    private VoiceAccessResponse request(VoiceAccessContext context, String url) {
        // isErrorParam returns null when every check passes, so a non-null value is the error
        // response and is returned as is.
        VoiceAccessResponse voiceAccessResponse = isErrorParam(context.getAuthType());
        if (voiceAccessResponse != null) {
            return voiceAccessResponse;
        }

        // Unlike auth, AK_SK is still dispatched here, to its own access service.
        switch (context.getAuthType()) {
            case AK_SK:
                return accessByAkSkService.execute(context, url);
            case PKI:
                return accessByPkiService.execute(context, url);
            default:
                RunLog.e(TAG, "request: unsupported auth type: " + context.getAuthType());
                return new VoiceAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * 上传文件同步方法
     *
     * @param context VoiceAccessContext
     * @param request 上传文件上下文
     * @return VoiceAccessResponse
     */
    public VoiceAccessResponse uploadFilesSync(VoiceAccessContext context, VoiceAccessFileRequest request) {
        return uploadFiles(context, request);
    }

    /**
     * 上传文件方法
     *
     * @param context VoiceAccessContext
     * @param request 上传文件上下文
     * @return VoiceAccessResponse
     */
    private VoiceAccessResponse uploadFiles(VoiceAccessContext context, VoiceAccessFileRequest request) {
        // A null request is reported as UPLOAD_FILES_EMPTY before the init and network checks run.
        if (request == null) {
            RunLog.e(TAG, "uploadFiles: request is null");
            return new VoiceAccessResponse(AccessCodeDesc.UPLOAD_FILES_EMPTY);
        }

        // Same shared checks as request: init, network, then auth type.
        VoiceAccessResponse voiceAccessResponse = isErrorParam(context.getAuthType());
        if (voiceAccessResponse != null) {
            return voiceAccessResponse;
        }

        switch (context.getAuthType()) {
            case AK_SK:
                return accessByAkSkService.executeUploadFiles(context, request);
            case PKI:
                return accessByPkiService.executeUploadFiles(context, request);
            default:
                RunLog.e(TAG, "uploadFiles: unsupported auth type: " + context.getAuthType());
                return new VoiceAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * 上传文件流同步方法
     *
     * @param context VoiceAccessContext
     * @param request 上传文件上下文
     * @return VoiceAccessResponse
     */
    public VoiceAccessResponse uploadBytesSync(VoiceAccessContext context, VoiceAccessByteRequest request) {
        return uploadBytes(context, request);
    }

    /**
     * 上传文件流方法
     *
     * @param context VoiceAccessContext
     * @param request 上传文件上下文
     * @return VoiceAccessResponse
     */
    private VoiceAccessResponse uploadBytes(VoiceAccessContext context, VoiceAccessByteRequest request) {
        // A null byte request is reported with the same code as an empty file upload, before the
        // init and network checks.
        if (request == null) {
            RunLog.e(TAG, "uploadBytes: request is null");
            return new VoiceAccessResponse(AccessCodeDesc.UPLOAD_FILES_EMPTY);
        }

        VoiceAccessResponse voiceAccessResponse = isErrorParam(context.getAuthType());
        if (voiceAccessResponse != null) {
            return voiceAccessResponse;
        }

        // Each scheme has its own byte-upload path.
        switch (context.getAuthType()) {
            case AK_SK:
                return accessByAkSkService.executeUploadBytes(context, request);
            case PKI:
                return accessByPkiService.executeUploadBytes(context, request);
            default:
                RunLog.e(TAG, "uploadBytes: unsupported auth type: " + context.getAuthType());
                return new VoiceAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * 参数检查
     *
     * @param authType 鉴权类型
     * @return 检查结果，无异常则返回null
     */
    private VoiceAccessResponse isErrorParam(VoiceAccessAuthType authType) {
        // Order matters, because the first failing check decides the code. Example: before init
        // with no network, the result is HAS_NOT_INIT, not NET_DISCONNECT.
        if (!isInit) {
            RunLog.e(TAG, "isErrorParam: init failed");
            return new VoiceAccessResponse(AccessCodeDesc.HAS_NOT_INIT);
        }

        if (!NetworkUtil.isNetworkConnected(EnvironmentUtil.getAppContext())) {
            RunLog.e(TAG, "isErrorParam: network is not connected");
            return new VoiceAccessResponse(AccessCodeDesc.NET_DISCONNECT);
        }

        if (authType == null) {
            RunLog.e(TAG, "isErrorParam: auth type is null");
            return new VoiceAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
        return null;
    }

    /**
     * 将MPCIS网关枚举类型转化成对应的string类型
     *
     * @param requestGateWay 网关枚举类型
     * @return 格式化字符串
     */
    private String convertRequestGateWay(int requestGateWay) {
        // Example: 3 gives "voiceGateway". 0, the unset default, or any value outside 1 to 3 gives
        // "businessGateway".
        if (requestGateWay == 1) {
            return "openAiGateway";
        } else if (requestGateWay == 2) {
            return "dataPlatformGateway";
        } else if (requestGateWay == 3) {
            return "voiceGateway";
        }
        return "businessGateway";
    }

    /**
     * 获取初始化传进来的网关参数方法
     *
     * @return 初始化传入的调用网关
     */
    public String getDefaultGateWay() {
        // Empty string until init has run, then the name produced by convertRequestGateWay.
        return this.initRequestGateWay;
    }

    /**
     * 提供 RESTful 调用能力封装
     *
     * @param reqUrl 请求地址
     * @param requestUrl 调用的gateway类型
     * @param headers 将请求头中的内容转换成 Headers 对象
     * @param requestBody 请求体中的内容转换成 RequestBody对象
     * @param callback 异步请求回调
     * @return Call 异步请求发起返回对象
     */
    public Call postAsync(String reqUrl, String requestUrl, Headers headers, RequestBody requestBody,
                          Callback callback){
        // Same as postAsyncCustom with a null code and a null client builder. No init or network
        // check is made.
        return HttpUtils.getInstance().post(reqUrl, requestUrl, headers, requestBody, null, null, callback);
    }

    /**
     * The caller's code and OkHttp client builder are handed straight to HttpUtils.post along with
     * the other arguments. No init, network or auth-type checks are made.
     */
    public Call postAsyncCustom(String reqUrl, String requestUrl, Headers headers, RequestBody requestBody,
                          String code, OkHttpClient.Builder builder, Callback callback){
        return HttpUtils.getInstance().post(reqUrl, requestUrl, headers, requestBody, code, builder, callback);
    }
    /**
     * 提供 SSE 调用能力封装
     *
     * @param reqUrl 请求url
     * @param title 调用的gateway类型
     * @param headers 携带的请求头
     * @param body 请求体
     * @param listener sse事件回调
     * @return RealEventSource sse连接对象
     */
    public RealEventSource requestSse(String reqUrl, String title, Headers headers, RequestBody body,
                                      RealEventAdapter.RealEventListener listener) {
        // Opens a server-sent-event stream through HttpUtils, with events going to the listener.
        // The returned source is what the caller keeps to manage the connection.
        return HttpUtils.getInstance().connect(reqUrl, title, headers, body, listener);
    }

    /**
     * websocket长链接接口
     *
     * @param realUrl  调用的接口地址
     * @param headers  请求头
     * @param listener websocket事件回调
     * @return WebSocketAdapter实例化对象
     */
    public WebSocketAdapter requestWebSocket(String realUrl, Headers headers, WebSocketListener listener) {
        // Returns the adapter from HttpUtils.newWebSocket. Socket events reach the given listener.
        return HttpUtils.getInstance().newWebSocket(realUrl, headers, listener);
    }
}

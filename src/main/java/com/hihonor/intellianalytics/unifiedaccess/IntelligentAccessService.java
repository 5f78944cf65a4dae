/*
 * Provides a single entry point for cloud calls: authentication, JSON POST requests, and file and
 * byte uploads, each supported only in PKI mode. init must run first with a non-null config and
 * context. It stores the app context, optionally sets HTTP keep-alive, selects the gateway, and
 * creates the PKI auth and access helpers. The auth, request and upload paths then check the init
 * flag and network connectivity before dispatching to those helpers by auth type, and report
 * problems as error-code responses instead of exceptions. The async variants run the same
 * synchronous path on a shared thread pool and pass the result to a callback.
 */
package com.hihonor.intellianalytics.unifiedaccess;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessCallback;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessFileRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.unifiedaccess.access.pki.AccessByPkiService;
import com.hihonor.intellianalytics.unifiedaccess.auth.AuthCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intellianalytics.unifiedaccess.auth.pki.AuthByPki;
import com.hihonor.intellianalytics.unifiedaccess.http.ConnectTimingEnum;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;
import com.hihonor.intellianalytics.unifiedaccess.url.AccessUrlManager;
import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.ThreadPoolExecutorUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.terminal.NetworkUtil;

/**
 * 智能引擎统一网络接口。
 * 支持PKI认证。
 * 支持同步和异步。
 * 支持普通调用和文件调用。
 */
public class IntelligentAccessService {
    private static final String TAG = "IntelligentAccessService";
    /**
     * Guards the double-checked initialization in init.
     */
    private final Object initLock = new Object();
    /**
     * Volatile, and set only after initMain finishes, so a thread that reads it as true also sees
     * the helpers and gateway written during initMain.
     */
    private volatile boolean isInit;
    private AuthByPki authByPki;
    private AccessByPkiService accessByPkiService;
    /**
     * Default gateway name for the auth overloads that take none; it stays empty until init runs.
     */
    private String initRequestGateWay = "";
    private boolean isAuthV2 = false;

    private IntelligentAccessService() {
    }

    /**
     * 获取IntelligentAccessService的唯一实例。单例模式。
     *
     * @return IntelligentAccessService
     */
    public static IntelligentAccessService getInstance() {
        return IntelligentAccessServiceHolder.instance;
    }

    /**
     * 初始化
     *
     * @param conf 初始化配置类
     */
    public void init(IntelligentAccessConf conf) {
        // An early return leaves isInit false, so later calls keep returning HAS_NOT_INIT until a
        // valid config is passed.
        if (conf == null || conf.getContext() == null) {
            RunLog.e(TAG, "init conf or conf.context is null");
            return;
        }
        RunLog.i(TAG, "init method call : " + isInit);
        // Checked again inside the lock so that concurrent callers run initMain only once. After
        // success, a later init with a different config is ignored.
        if (!isInit) {
            synchronized (initLock) {
                if (!isInit) {
                    initMain(conf);
                    // Set after initMain returns, so if initMain throws the flag stays false and a
                    // later init can try again.
                    isInit = true;
                }
            }
        }
    }

    private void initMain(IntelligentAccessConf conf) {
        RunLog.i(TAG, "init main context is " + conf.getContext());
        // 初始化环境变量
        EnvironmentUtil.setAppContext(conf.getContext());

        int keepAliveTime = conf.getKeepAliveTime();
        // Only a positive keep-alive time is passed to HttpUtils; otherwise HttpUtils is not
        // touched here.
        if (keepAliveTime > 0) {
            HttpUtils.getInstance(keepAliveTime);
        }

        // 设置网关类型
        AccessUrlManager.getInstance().setRequestGateWay(conf.getRequestGateWay());
        // 根据网关类型转换网关名称
        initRequestGateWay = convertRequestGateWay(conf.getRequestGateWay());
        RunLog.i(TAG, "initRequestGateWay : " + initRequestGateWay);
        // Becomes the default V2 flag for the auth overloads without one, and is also passed to
        // AuthByPki together with the converted gateway name.
        isAuthV2 = conf.getIsAuthV2();
        // 初始化AuthByPki
        authByPki = new AuthByPki(initRequestGateWay, isAuthV2);
        // 初始化AccessByPkiService
        accessByPkiService = new AccessByPkiService();
    }

    /**
     * PKI同步鉴权接口
     *
     * @param authType 只能是IntelligentAccessAuthType.PKI
     * @return 认证结果
     */
    public IntelligentAccessAuthResp authSync(IntelligentAccessAuthType authType) {
        // Uses the gateway and V2 flag saved by init. Before init these are empty and false, but
        // auth returns HAS_NOT_INIT first.
        return auth(authType, initRequestGateWay, isAuthV2, ConnectTimingEnum.PRECONNECT);
    }

    /**
     * PKI同步鉴权接口
     *
     * @param authType 只能是IntelligentAccessAuthType.PKI
     * @return 认证结果
     */
    public IntelligentAccessAuthResp authSync(IntelligentAccessAuthType authType, String businessGateway) {
        // A null or empty business gateway falls back to the gateway chosen at init.
        if (businessGateway == null || TextUtils.isEmpty(businessGateway)) {
            return auth(authType, initRequestGateWay, isAuthV2, ConnectTimingEnum.PRECONNECT);
        } else {
            return auth(authType, businessGateway, isAuthV2, ConnectTimingEnum.PRECONNECT);
        }
    }

    /**
     * PKI同步鉴权接口
     *
     * @param authType 只能是IntelligentAccessAuthType.PKI
     * @return 认证结果
     */
    public IntelligentAccessAuthResp authSync(IntelligentAccessAuthType authType, String businessGateway, boolean isAuthV2) {
        // Here the isAuthV2 parameter, not the field, is the one forwarded.
        return authSync(authType, businessGateway, isAuthV2, ConnectTimingEnum.PRECONNECT);
    }

    /**
     * PKI同步鉴权接口
     *
     * @param authType 只能是IntelligentAccessAuthType.PKI
     * @param connectTiming 连接时机
     * @return 认证结果
     */
    public IntelligentAccessAuthResp authSync(IntelligentAccessAuthType authType, String businessGateway, boolean isAuthV2, ConnectTimingEnum connectTiming) {
        if (businessGateway == null || TextUtils.isEmpty(businessGateway)) {
            return auth(authType, initRequestGateWay, isAuthV2, connectTiming);
        } else {
            return auth(authType, businessGateway, isAuthV2, connectTiming);
        }
    }

    /**
     * PKI异步鉴权接口，结果通过callback返回
     *
     * @param authType 只能是IntelligentAccessAuthType.PKI
     */
    public void authAsync(IntelligentAccessAuthType authType, IntelliAccessAuthCallback callback) {
        // With a null callback nothing is scheduled, so the caller gets no result.
        if (callback == null) {
            RunLog.e(TAG, "auth callback is null");
            return;
        }

        ThreadPoolExecutorUtil.getInstance().getThreadPool()
            .execute(() -> callback.onResult(auth(authType, initRequestGateWay, isAuthV2, ConnectTimingEnum.PRECONNECT)));
    }

    /**
     * PKI异步鉴权接口，结果通过callback返回
     *
     * @param authType 只能是IntelligentAccessAuthType.PKI
     */
    public void authAsync(IntelligentAccessAuthType authType, IntelliAccessAuthCallback callback, String businessGateway) {
        if (callback == null) {
            RunLog.e(TAG, "auth callback is null");
            return;
        }

        // Unlike the synchronous overloads, businessGateway is forwarded as given, with no
        // fallback to the init gateway when it is null or empty.
        ThreadPoolExecutorUtil.getInstance().getThreadPool()
            .execute(() -> callback.onResult(auth(authType, businessGateway, isAuthV2, ConnectTimingEnum.PRECONNECT)));
    }

    /**
     * PKI异步鉴权接口，结果通过callback返回
     *
     * @param authType 只能是IntelligentAccessAuthType.PKI
     */
    public void authAsync(IntelligentAccessAuthType authType, IntelliAccessAuthCallback callback, String businessGateway, boolean isAuthV2) {
        if (callback == null) {
            RunLog.e(TAG, "auth callback is null");
            return;
        }

        // The isAuthV2 parameter is captured here, in place of the value stored at init.
        ThreadPoolExecutorUtil.getInstance().getThreadPool()
            .execute(() -> callback.onResult(auth(authType, businessGateway, isAuthV2, ConnectTimingEnum.PRECONNECT)));
    }

    /**
     * Checks run in order: init, then network, then auth type. Example: before init and with no
     * network, the result is HAS_NOT_INIT.
     */
    private IntelligentAccessAuthResp auth(IntelligentAccessAuthType authType, String businessGateway, boolean isAuthV2, ConnectTimingEnum connectTiming) {
        if (!isInit) {
            RunLog.e(TAG, "auth: init failed");
            return new IntelligentAccessAuthResp(AuthCodeDesc.HAS_NOT_INIT);
        }

        if (!NetworkUtil.isNetworkConnected(EnvironmentUtil.getAppContext())) {
            RunLog.e(TAG, "auth: network is not connected");
            return new IntelligentAccessAuthResp(AuthCodeDesc.NET_DISCONNECT);
        }

        if (authType == null) {
            RunLog.e(TAG, "auth: auth type is null");
            return new IntelligentAccessAuthResp(AuthCodeDesc.UN_MATCHING_AUTH_TYPE);
        }

        RunLog.i(TAG, "auth type is " + authType);

        // Only PKI is dispatched; any other auth type gets UN_MATCHING_AUTH_TYPE.
        switch (authType) {
            case PKI:
                return authByPki.auth(businessGateway, isAuthV2, connectTiming);
            default:
                return new IntelligentAccessAuthResp(AuthCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * PKI同步请求接口。只支持PKI模式。支持post请求。
     *
     * @param accessContext 访问上下文
     * @param contentBody   访问请求体body
     * @return 返回response类
     */
    public IntelligentAccessResponse requestSync(IntelligentAccessContext accessContext, String contentBody) {
        // Runs entirely on the calling thread and blocks until the PKI service returns.
        return request(accessContext, contentBody);
    }

    /**
     * PKI异步请求接口，只能是IntelligentAccessAuthType.PKI。支持post请求。结果通过callback返回。
     *
     * @param accessContext 访问上下文
     * @param contentBody   访问请求体body
     */
    public void requestAsync(IntelligentAccessContext accessContext, String contentBody,
        IntelliAccessCallback callback) {
        if (callback == null) {
            RunLog.e(TAG, "requestAsync callback is null");
            return;
        }

        ThreadPoolExecutorUtil.getInstance().getThreadPool()
            .execute(() -> callback.onResult(request(accessContext, contentBody)));
    }

    private IntelligentAccessResponse request(IntelligentAccessContext accessContext, String contentBody) {
        // A non-null result is an error response to return as is; null means init, network and
        // auth type all passed.
        IntelligentAccessResponse intelligentAccessResponse = isErrorParam(accessContext.getAuthType());
        if (intelligentAccessResponse != null) {
            return intelligentAccessResponse;
        }

        switch (accessContext.getAuthType()) {
            case PKI:
                return accessByPkiService.execute(accessContext, contentBody);
            default:
                RunLog.e(TAG, "request: unsupported auth type: " + accessContext.getAuthType());
                return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * PKI同步文件上传请求接口。只支持PKI模式。支持post请求。
     *
     * @param accessContext 访问上下文
     * @param fileRequest  文件上传请求类
     * @return 返回response信息
     */
    public IntelligentAccessResponse uploadFilesSync(IntelligentAccessContext accessContext,
        IntelliAccessFileRequest fileRequest) {
        return uploadFiles(accessContext, fileRequest);
    }

    private IntelligentAccessResponse uploadFiles(IntelligentAccessContext accessContext,
        IntelliAccessFileRequest fileRequest) {
        // Checked before init and network, so a null request returns UPLOAD_FILES_EMPTY even
        // before init.
        if (fileRequest == null) {
            RunLog.e(TAG, "uploadFiles: request is null");
            return new IntelligentAccessResponse(AccessCodeDesc.UPLOAD_FILES_EMPTY);
        }

        IntelligentAccessResponse intelligentAccessResponse = isErrorParam(accessContext.getAuthType());
        if (intelligentAccessResponse != null) {
            return intelligentAccessResponse;
        }

        switch (accessContext.getAuthType()) {
            case PKI:
                return accessByPkiService.executeUploadFiles(accessContext, fileRequest);
            default:
                RunLog.e(TAG, "uploadFiles: unsupported auth type: " + accessContext.getAuthType());
                return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * PKI同步字节上传请求接口。只支持PKI模式。支持post请求。
     *
     * @param accessContext 访问上下文
     * @param byteRequest  字节上传请求类
     * @return 返回response信息
     */
    public IntelligentAccessResponse uploadBytesSync(IntelligentAccessContext accessContext, IntelliAccessByteRequest byteRequest) {
        return uploadBytes(accessContext, byteRequest);
    }

    private IntelligentAccessResponse uploadBytes(IntelligentAccessContext accessContext, IntelliAccessByteRequest byteRequest) {
        // A null byte request reports the same UPLOAD_FILES_EMPTY code as a null file request.
        if (byteRequest == null) {
            RunLog.e(TAG, "uploadBytes: request is null");
            return new IntelligentAccessResponse(AccessCodeDesc.UPLOAD_FILES_EMPTY);
        }

        IntelligentAccessResponse intelligentAccessResponse = isErrorParam(accessContext.getAuthType());
        if (intelligentAccessResponse != null) {
            return intelligentAccessResponse;
        }

        switch (accessContext.getAuthType()) {
            case PKI:
                return accessByPkiService.executeUploadBytes(accessContext, byteRequest);
            default:
                RunLog.e(TAG, "uploadBytes: unsupported auth type: " + accessContext.getAuthType());
                return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * Shared precheck for request and both upload paths. It mirrors auth's checks and their order,
     * but returns AccessCodeDesc codes.
     */
    @Nullable
    private IntelligentAccessResponse isErrorParam(IntelligentAccessAuthType authType) {
        if (!isInit) {
            RunLog.e(TAG, "isErrorParam: init failed");
            return new IntelligentAccessResponse(AccessCodeDesc.HAS_NOT_INIT);
        }

        if (!NetworkUtil.isNetworkConnected(EnvironmentUtil.getAppContext())) {
            RunLog.e(TAG, "isErrorParam: network is not connected");
            return new IntelligentAccessResponse(AccessCodeDesc.NET_DISCONNECT);
        }

        if (authType == null) {
            RunLog.e(TAG, "isErrorParam: auth type is null");
            return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }

        return null;
    }

    /**
     * 清除空闲连接
     */
    public void releaseIdleConnection() {
        if (!isInit) {
            RunLog.e(TAG, "auth: init failed when releaseIdleConnection");
            return;
        }
        RunLog.i(TAG, "start release idle connection.");
        // Evicts the pooled connections of the shared HTTP client; the init check comes first.
        HttpUtils.getInstance().evictAll();
    }

    /**
     * 获取区域信息，未初始化时返回空字符串
     */
    public String getArea() {
        if (!isInit) {
            RunLog.e(TAG, "getArea: init failed");
            // Before init, an empty string is returned and AccessUrlManager is not touched.
            return "";
        }

        return AccessUrlManager.getInstance().getArea();
    }

    /**
     * 将网关类型转换为网关名称
     */
    private String convertRequestGateWay(int requestGateWay) {
        // Maps gateway types 1 to 4 to named gateways. Any other value, for example 0, gives
        // "businessGateway".
        if (requestGateWay == 1){
            return "openAiGateway";
        } else if (requestGateWay == 2){
            return "dataPlatformGateway";
        } else if (requestGateWay == 3){
            return "voiceGateway";
        } else if (requestGateWay == 4){
            return "officeGateway";
        }else {
            return "businessGateway";
        }
    }

    /**
     * 获取默认网关名称
     */
    public String getDefaultGateWay(){
        // Empty until init has run.
        return initRequestGateWay;
    }

    /**
     * 获取版本信息
     */
    public long getVersion() {
        return 9022L;
    }

    /**
     * 唯一实例承载对象
     */
    public static class IntelligentAccessServiceHolder {

        /**
         * Created when the holder class is first used through getInstance, which gives a lazy
         * singleton without extra locking.
         */
        private static IntelligentAccessService instance = new IntelligentAccessService();

        private IntelligentAccessServiceHolder() {

        }
    }
}

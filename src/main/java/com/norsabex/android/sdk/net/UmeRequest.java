/*
 * Client for a remote service that reads an environment's endpoint and version from manifest
 * metadata and registers the device through an install call that yields an rcuuid. It then issues
 * bind, unbind, bind-status and card queries. Every request body is a C2sBody envelope built by
 * getRequestBody, serialized with Gson, passed through UmeJni.sub_0515 and posted as an
 * octet-stream via a Retrofit built on one cached OkHttpClient. init must run first, because the
 * URL, version, app reference and MMKV storage it sets are static state that every later call
 * reads. Each query checks ClientLimitHelper, runs install when no rcuuid is known, re-enters
 * itself on success, and keeps the bind status and card history in MMKV.
 */
package com.norsabex.android.sdk.net;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.norsabex.android.sdk.net.entity.c2s.C2sBody;
import com.norsabex.android.sdk.net.entity.c2s.C2sCard;
import com.norsabex.android.sdk.net.entity.c2s.C2sInstall;
import com.norsabex.android.sdk.net.entity.c2s.C2sUserBind;
import com.norsabex.android.sdk.net.entity.c2s.C2sUserMobileInfo;
import com.norsabex.android.sdk.net.entity.s2c.DownLoadInfoResponse;
import com.norsabex.android.sdk.net.entity.s2c.MobileBindingStatus;
import com.norsabex.android.sdk.net.entity.s2c.MobileUnbindingResult;
import com.norsabex.android.sdk.net.entity.s2c.S2cDownloadInfo;
import com.norsabex.android.sdk.net.entity.s2c.S2cInstallModel;
import com.norsabex.android.sdk.net.entity.s2c.S2cMobileBindingStatusWithLimit;
import com.norsabex.android.sdk.net.entity.s2c.S2cMobileUnbindingResultWithLimit;
import com.norsabex.android.sdk.net.entity.s2c.S2cUserBind;
import com.norsabex.android.sdk.net.entity.s2c.S2cUserBindWithLimit;
import com.norsabex.android.sdk.net.utils.MMKVWrapper;
import com.norsabex.android.sdk.net.utils.SentryObserverHelper;
import com.norsabex.android.sdk.net.utils.UmeLog;
import com.norsabex.android.sdk.io.ProcessUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 数据协议请求类，发起安装，身份验证，查询等接口请求
 */
public class UmeRequest {

    /**
     * 基础变量
     */
    public static volatile UmeRequest request;
    /**
     * Shared Gson used by getRequestBody to serialize the request envelope; setLenient only
     * relaxes parsing, so it matters only if this instance is used to read JSON.
     */
    public static final Gson gson = new GsonBuilder().setLenient().create();
    public static Application app;
    public static String appId;
    public static String openId;
    /**
     * Device id issued by the install call. An empty value means not yet installed, which is the
     * test each request method makes before deciding to run install first. It is filled from the
     * MMKV key rcuuid or from the install response.
     */
    public static String pcuuid = "";
    public static String rcver;
    /**
     * Holds the body of the last install response. It is assigned before any validation, so it may
     * be null after a failed call.
     */
    public CommonResponse cr;
    public OkHttpClient okHttpClient;
    public Retrofit retrofit;
    /**
     * Becomes true through setInit when a SentryObserver callback fires; install sends its network
     * request only once this is set.
     */
    public boolean init;
    /**
     * 请求地址
     */
    public static String requestUrl;
    /**
     * Assigned through setRckey and copied into the install request's rmobtype field; it stays
     * null until set.
     */
    public static String rckey;

    /**
     * Values stored under BIND_STATUS in the default MMKV instance. NO_TAG is the read default and
     * means no status was ever recorded, so isBindStatus must ask the server.
     */
    public static final int BIND_STATUS_NO_TAG = -1;
    public static final int BIND_STATUS_FALSE = 0;
    public static final int BIND_STATUS_TRUE = 1;
    public static final String BIND_STATUS="KEY_BIND_STATUS";
    /**
     * Prefix of the per-user history key in the multi-process MMKV instance, e.g. openId abc gives
     * the key KEY_HISTORY_DATAabc.
     */
    public static final String HISTORY_DATA = "KEY_HISTORY_DATA";

    /**
     * rcuuid键值
     */
    public static final String RCUUID = "rcuuid";
    /**
     * 日志Tag
     */
    public static final String TAG = "UmeRequest";

    /**
     * Manifest meta-data keys read by init; each environment has its own URL and version pair.
     */
    public static final String CLOUD_URL = "CLOUD_URL";
    public static final String DEV_URL = "DEV_URL";
    public static final String GRAY_URL = "GRAY_URL";
    public static final String CLOUD_VERSION = "CLOUD_VERSION";
    public static final String DEV_VERSION = "DEV_VERSION";
    public static final String GRAY_VERSION = "GRAY_VERSION";
    /**
     * 云环境
     */
    public static final String CLOUD = "cloud";
    /**
     * 开发环境
     */
    public static final String DEV = "dev";
    /**
     * 灰度环境
     */
    public static final String GRAY = "gray";

    /**
     * 构建时间
     */
    public static final String BUILD_TIME = "BUILD_TIME";


    /**
     * 初始化配置文件
     *
     * @param appId 安装接口参数
     */
    public static void init(Application app, String appId, String openId, String env, boolean writeToLocal) {
        // Sets up all the static state. Any exception, including the appId check below and a
        // missing meta-data bundle, is rethrown wrapped in RuntimeException. This must run before
        // install or any query, because getRetrofit reads requestUrl and the interceptor reads
        // rcver.
        try {
            UmeRequest.app = app;
            ApplicationInfo ai = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);

            // Logging is set up first so the log lines at the end of init can be written.
            UmeLog.init("cloud", env);
            //加载配置文件
            if (CLOUD.equals(env)) {
                requestUrl = ai.metaData.getString(CLOUD_URL);
                rcver = ai.metaData.getString(CLOUD_VERSION);
            } else if (GRAY.equals(env)) {
                requestUrl = ai.metaData.getString(GRAY_URL);
                rcver = ai.metaData.getString(GRAY_VERSION);
            } else {
                // Any env other than cloud or gray, including null, falls back to the dev URL and
                // version.
                requestUrl = ai.metaData.getString(DEV_URL);
                rcver = ai.metaData.getString(DEV_VERSION);
            }

            // The appId check runs after the URL and version are assigned, so a rejected call
            // still leaves those statics set.
            if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException("Illegal parameter appId");
            }
            UmeRequest.appId = appId;
            UmeRequest.openId = openId;
            // The native library must be loaded before any UmeJni call, and both install and
            // getRequestBody make such calls.
            System.loadLibrary("umejni");

            MMKVWrapper.init(app, "UmeMmkv", writeToLocal);

            // Records the version of the chosen environment in the multi-process store.
            MMKVWrapper.getMultiInstance().putString("UmeSdkVersionNew", rcver);

            String processName = ProcessUtil.getProcessName();
            String packageName = app.getPackageName();
            if (!TextUtils.isEmpty(processName) && !TextUtils.isEmpty(packageName)) {
                // The main process logs ume init main. For a secondary process the package name is
                // stripped from the process name, e.g. process com.app:push with package com.app
                // logs ume init:push.
                UmeLog.i(TAG, TextUtils.equals(processName, app.getPackageName()) ? "ume init main" : "ume init" + processName.replace(packageName, ""));
            }

            // Falls back to unknown when the manifest does not define BUILD_TIME.
            String buildTime = ai.metaData.getString(BUILD_TIME, "unknown");
            UmeLog.i(TAG, "ume sdk build time: " + buildTime);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 单例模式
     */
    public static UmeRequest getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances. The
        // volatile field makes the published instance visible to other threads.
        if (request == null) {
            synchronized (UmeRequest.class) {
                if (request == null) {
                    request = new UmeRequest();
                }
            }
        }
        return request;
    }

    public static Application getApp() {
        return app;
    }


    /**
     * 获得debug状态
     */
    public static boolean isDebug() {
        try {
            // Tests FLAG_DEBUGGABLE in the application flags. Before init has set app, the thrown
            // NullPointerException is caught and the result is false.
            if (app == null)
                throw new NullPointerException("must init first.");
            return (0 != (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获得云/开发环境参数
     */

    public static String getRequestUrl() {
        return requestUrl;
    }


    /**
     * 获得appId
     */
    public static String getAppId() {
        return appId;
    }

    /**
     * rcver参数
     */
    public static String getRcver() {
        return rcver;
    }

    /**
     * rckey参数
     */
    public static void setRckey(String rckey) {
        UmeRequest.rckey = rckey;
    }


    /**
     * 标记已初始化
     */
    public void setInit() {
        this.init = true;
    }

    /**
     * 安装接口，在安装成功后，返回CommonResponse的公参信息，通过调用InitListener获得初始化信息
     *
     * @param listener 安装监听
     */
    public void install(final String openId, final OnInstallListener listener, IUmeSdkInitListener initListener) {
        // Reloads the cached rcuuid on every call, so a value persisted by an earlier run or by
        // another process short-circuits the whole install.
        pcuuid = MMKVWrapper.getMultiInstance().getString(RCUUID, "");

        if (!TextUtils.isEmpty(pcuuid)) {
            // Already installed: the native call still runs with the install marker, then both
            // listeners report success with code 0 and no request is sent.
            UmeJni.sub_0515(app, "install");
            if (initListener != null) {
                initListener.onFinish(true,"init success！");
            }
            if (listener != null) {
                listener.onFinish(true, null, 0);
            }
            return;
        }

        // Three paths follow. With no observer registered, one is registered and the method
        // returns. With init set, the install request is sent. Otherwise an observer is registered
        // again. In both observer paths initListener hears success right away and again when
        // finish fires, and finish re-enters install.
        if (SentryObserverHelper.getInstance().getObserver().isEmpty()) {
            SentryObserverHelper.getInstance().setObserver(new SentryObserverHelper.SentryObserver() {
                @Override
                public void finish() {
                    // Setting init before the recursive install lets that call take the request
                    // branch rather than the observer branch at the end.
                    setInit();
                    if (initListener != null) {
                        initListener.onFinish(true,"init success！");
                    }
                    install(openId, listener, initListener);
                }
            });

            UmeJni.sub_0515(app, "install");
            if (initListener != null) {
                initListener.onFinish(true, "init success！");
            }
            return;
        }

        if (init) {
            //超限检查
            if (ClientLimitHelper.getInstance().isLimit()) {
                // Over the client limit the install is abandoned; only initListener is told, and
                // listener gets no callback at all.
                if (initListener != null) {
                    initListener.onFinish(false, "Over limit!");
                }
                return;
            }

            try {
                C2sInstall c2sInstall = new C2sInstall();
                //构建请求参数
                c2sInstall.setOpenId(openId);
                if (null != Build.MODEL) {
                    //手机型号
                    c2sInstall.setRmobtype(Build.MODEL);
                }
                c2sInstall.setBrand(Build.BRAND);

                c2sInstall.setManufacturer(Build.MANUFACTURER);

                c2sInstall.setProduct(Build.PRODUCT);

                // Width goes into both screen and rscreen as raw pixel counts turned into strings,
                // e.g. a 1080x2400 display sends 1080, 1080 and 2400.
                DisplayMetrics metrics = app.getResources().getDisplayMetrics();

                //屏幕宽度
                c2sInstall.setScreen(metrics.widthPixels + "");
                c2sInstall.setRscreen(metrics.widthPixels + "");
                //屏幕高度
                c2sInstall.setScreenHeight(metrics.heightPixels + "");
                //系统版本号
                c2sInstall.setOstype(Build.VERSION.RELEASE);
                //系统类型
                c2sInstall.setMobileType("Android");
                c2sInstall.setRmobtype(rckey);
                //包名
                c2sInstall.setRdevicetoken(app.getPackageName());

                if (!TextUtils.isEmpty(pcuuid)) {
                    c2sInstall.setRcuuid(pcuuid);
                }

                // Install uses interface id 1010001, version 1.0. The response is read as a
                // generic Map so that limitInfo can be split off before the rest is mapped to
                // S2cInstallModel.
                Call<CommonResponse<Map>> call = getRetrofit().create(ApiService.class).post(getRequestBody(c2sInstall, "1010001", "1.0"));
                call.enqueue(new Callback<CommonResponse<Map>>() {
                    @Override
                    public void onResponse(Call<CommonResponse<Map>> call, retrofit2.Response<CommonResponse<Map>> response) {
                        // Codes reported to listener: -6 for an empty body, -5 when presp is
                        // missing, the server's perrcode and perrmsg when pdata is absent, and -3
                        // for a transport failure or a thrown exception.
                        cr = response.body();
                        if (cr == null) {
                            if (listener != null) {
                                listener.onFinish(false, "服务异常",-6);
                            }
                            return;
                        }
                        Presp presp = cr.presp;
                        if (presp == null) {
                            if (listener != null) {
                                listener.onFinish(false, "数据异常",-5);
                            }
                            return;
                        }
                        if (presp.pdata == null) {
                            int code = presp.perrcode;
                            String msg = presp.perrmsg;
                            if (listener != null) {
                                listener.onFinish(false, msg, code);
                            }
                            return;
                        }

                        Map body = response.body().presp.pdata;

                        try {
                            // limitInfo is re-serialized to JSON for ClientLimitHelper; any
                            // failure there is swallowed so the install still completes.
                            Object limitInfo = body.get("limitInfo");

                            if (limitInfo != null) {
                                ClientLimitHelper.getInstance().updateLimitInfo(Convert.toJson(limitInfo));
                            }
                        } catch (Exception e) {

                        }

                        // Removing limitInfo before the conversion keeps that key out of the JSON
                        // mapped onto S2cInstallModel.
                        body.remove("limitInfo");

                        S2cInstallModel installModel = Convert.fromJson(Convert.toJson(body),S2cInstallModel.class);
                        // The new rcuuid is kept in memory for getRequestBody and persisted under
                        // rcuuid, so later calls and later launches skip install.
                        pcuuid = installModel.pcuuid;
                        MMKVWrapper.getMultiInstance().putString(RCUUID, installModel.pcuuid);

                        if (listener != null) {
                            listener.onFinish(true, null, 0);
                        }

                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Map>> call, Throwable t) {
                        if (listener != null) {
                            listener.onFinish(false, "安装协议调用失败",-3);
                        }
                    }
                });
            } catch (Exception e) {
                // Covers failures raised while building or queuing the request, such as
                // getRequestBody or a null base URL rejected in getRetrofit.
                UmeLog.e(TAG, e.getMessage());
                if (listener != null) {
                    listener.onFinish(false, "安装协议调用失败",-3);
                }
            }
        } else {
            SentryObserverHelper.getInstance().setObserver(new SentryObserverHelper.SentryObserver() {
                @Override
                public void finish() {
                    setInit();
                    if (initListener != null) {
                        initListener.onFinish(true,"init success！");
                    }
                    install(openId, listener, initListener);
                }
            });

            UmeJni.sub_0515(app, "install");
            if (initListener != null) {
                initListener.onFinish(true, "init success！");
            }
        }
    }

    /**
     * 身份验证接口
     *
     * @param authCode       uid编码
     * @param appId          安装接口所需要APPID
     * @param openId         安装接口所需要DEVICEID(OPENID)
     * @param mobileSource   客户端客票来源
     * @param requestListener 返回回调
     */
    public void userBind(final String authCode, final String appId, final String openId, String mobileSource, final UmeRequestListener requestListener) {
        //超限检查
        if (ClientLimitHelper.getInstance().isLimit()) {
            // When the limit is reached, the call reports error -2 without using the network.
            if (requestListener != null) {
                requestListener.onRequestError("Over limit!", -2);
            }
            return;
        }

        try {
            // Without an rcuuid the bind is deferred: install runs first and on success calls
            // userBind again with the same arguments. With a null requestListener, neither the
            // retry nor the error report happens.
            if (TextUtils.isEmpty(pcuuid)) {
                install(openId, new OnInstallListener() {
                    @Override
                    public void onFinish(boolean success, String errorMessage, long errorCode) {
                        if (requestListener != null) {
                            if (success) {
                                userBind(authCode, appId, openId, mobileSource, requestListener);
                            } else {
                                requestListener.onRequestError(errorMessage, errorCode);
                            }
                        }
                    }
                },null);
                return;
            }

            // When AuthUtils reports the auth process as not open, the caller gets a bind-failed
            // result through onRequestSuccess instead of an error, and no request is sent.
            if(!AuthUtils.getInstance().isOpenAuthProcess()){
                if(requestListener!=null){
                    //统一认身验证错误
                    requestListener.onRequestSuccess(S2cUserBind.bindFailed());
                }
                return;
            }

            C2sUserBind c2sUserBind = new C2sUserBind();
            c2sUserBind.setAuthCode(authCode);
            c2sUserBind.setAppId(appId);
            c2sUserBind.setOpenId(openId);
            c2sUserBind.setMobileSource(mobileSource);
            // Bind uses interface id 1010014, version 1.0.
            Call<CommonResponse<S2cUserBindWithLimit>> call = getRetrofit().create(ApiService.class).userBind(getRequestBody(c2sUserBind, "1010014", "1.0"));
            call.enqueue(new BaseCallback<S2cUserBindWithLimit>() {
                @Override
                public void onRequestSuccess(S2cUserBindWithLimit data) {
                    boolean isBind = data != null && data.isBindResult();
                    // The status is written before the null check, so a null result records
                    // BIND_STATUS_FALSE. isBindStatus and doUserUnbind later read this value.
                    MMKVWrapper.getDefault().putInt(BIND_STATUS, isBind ? BIND_STATUS_TRUE : BIND_STATUS_FALSE);

                    if(data==null){
                        if (requestListener != null) {
                            requestListener.onRequestError("data is null", 0);
                        }
                        return;
                    }

                    ClientLimitHelper.getInstance().updateLimitInfo(data.getLimitInfo());
                    if (requestListener != null) {
                        // The limit info is applied before the result is converted to the
                        // S2cUserBind form handed to the caller.
                        requestListener.onRequestSuccess(data.convertToS2cUserBind());
                    }
                }

                @Override
                public void onRequestError(String errorMsg, int errorCode) {
                    if (requestListener != null) {
                        requestListener.onRequestError(errorMsg, errorCode);
                    }
                }
            });

        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * card 接口查询
     *
     * @param c2s             请求参数
     * @param requestListener 返回回调
     */
    public void queryCard(final C2sCard c2s, final UmeRequestListener requestListener) {
        // A null listener returns silently, before the c2s argument is even checked.
        if(requestListener==null)return;

        if (c2s == null) {
            throw new IllegalArgumentException("Illegal parameter c2s");
        }

        //超限检查
        if (ClientLimitHelper.getInstance().isLimit()) {
            requestListener.onRequestError("Over limit!", -2);
            return;
        }

        try {
            if (TextUtils.isEmpty(pcuuid)) {
                install(c2s.getOpenId(), new OnInstallListener() {
                    @Override
                    public void onFinish(boolean success, String errorMessage,long errorCode) {
                        if (success) {
                            queryCard(c2s, requestListener);
                        } else {
                            requestListener.onRequestError(errorMessage, errorCode);
                        }
                    }
                },null);
                return;
            }

            //判断用户是否绑定了,未绑定需先绑定，已绑定获取信息
            boolean isLoginSuccess = isBindStatus(c2s.getOpenId(), c2s.getMobileSource(), new OnCheckUserBindListener() {
                @Override
                public void onFinish(boolean success, String errorMessage,long errorCode) {
                    if (success) {
                        queryCard(c2s, requestListener);
                    } else {
                        requestListener.onRequestError(errorMessage, errorCode);
                    }
                }
            });

            // isBindStatus returns true only when the cached status is bound. Otherwise nothing is
            // sent here: its listener later re-enters queryCard after the status query, or reports
            // the error to the caller.
            if (isLoginSuccess) {
                // The card query uses interface id 1060002, version 1.0, the same id that
                // queryFlight sends.
                Call<CommonResponse<Map>> call = getRetrofit().create(ApiService.class).getCardInfo(getRequestBody(c2s, "1060002", "1.0"));
                call.enqueue(new BaseCallback<Map>() {
                    @Override
                    public void onRequestSuccess(Map data) {
                        // An empty answer is delivered as an empty string and also overwrites the
                        // stored history for this openId with an empty string.
                        if (data == null || data.isEmpty()) {
                            if (requestListener != null) {
                                requestListener.onRequestSuccess("");
                                saveFlightData(c2s.getOpenId(), "");
                            }
                            return;
                        }

                        Object ls = data.get("limitInfo");
                        if (ls != null) {
                            ClientLimitHelper.getInstance().updateLimitInfo(Convert.toJson(ls));
                        }

                        if (requestListener != null) {
                            try {
                                data.remove("limitInfo");
                                // After limitInfo is removed, a map left empty yields an empty
                                // string, which is also saved as history. Otherwise the rest goes
                                // on as JSON, e.g. a map with keys limitInfo and x becomes JSON
                                // holding only x.
                                String s = data.isEmpty() ? "" : Convert.toJson(data);

                                requestListener.onRequestSuccess(s);
                                //保存历史记录
                                saveFlightData(c2s.getOpenId(), s);
                            } catch (Exception e) {
                                // The catch also covers exceptions thrown from the listener's own
                                // onRequestSuccess or from saveFlightData, so a caller can receive
                                // a success followed by this error with code 0.
                                requestListener.onRequestError("json convert error  ", 0);
                            }
                        }
                    }

                    @Override
                    public void onRequestError(String errorMsg, int errorCode) {
                        requestListener.onRequestError(errorMsg, errorCode);
                    }
                });
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * flight 接口查询
     *
     * @param c2s             请求参数
     * @param requestListener 返回回调
     */
    @Deprecated
    public void queryFlight(final C2sCard c2s, final UmeRequestListener requestListener) {
        if(requestListener==null)return;

        if (c2s == null) {
            throw new IllegalArgumentException("Illegal parameter c2s");
        }

        // Unlike queryCard, a deviceId is required here; a missing one throws before the limit
        // check.
        if (TextUtils.isEmpty(c2s.getDeviceId())) {
            throw new IllegalArgumentException("Illegal parameter deviceId");
        }

        //超限检查
        if (ClientLimitHelper.getInstance().isLimit()) {
            requestListener.onRequestError("Over limit!", -2);
            return;
        }

        try {
            if (TextUtils.isEmpty(pcuuid)) {
                install(c2s.getOpenId(), new OnInstallListener() {
                    @Override
                    public void onFinish(boolean success, String errorMessage,long errorCode) {
                        if (requestListener == null) {
                            return;
                        }

                        if (success) {
                            queryFlight(c2s, requestListener);
                        } else {
                            requestListener.onRequestError(errorMessage, errorCode);
                        }
                    }
                }, null);
                return;
            }

            // Uses the same bind-status gate as queryCard, but the results of this method are
            // never written to history.
            boolean isLoginSuccess = isBindStatus(c2s.getOpenId(), c2s.getMobileSource(), new OnCheckUserBindListener() {
                @Override
                public void onFinish(boolean success, String errorMessage,long errorCode) {

                    if (success) {
                        queryFlight(c2s, requestListener);
                    } else {
                        requestListener.onRequestError(errorMessage, errorCode);
                    }
                }
            });

            if (isLoginSuccess) {
                Call<CommonResponse<Map>> call = getRetrofit().create(ApiService.class).getCardInfo(getRequestBody(c2s, "1060002", "1.0"));
                call.enqueue(new BaseCallback<Map>() {
                    @Override
                    public void onRequestSuccess(Map data) {
                        if (data == null || data.isEmpty()) {
                            if (requestListener != null) {
                                requestListener.onRequestSuccess("");
                            }
                            return;
                        }

                        Object ls = data.get("limitInfo");

                        if (ls != null) {
                            ClientLimitHelper.getInstance().updateLimitInfo(Convert.toJson(ls));
                        }

                        if (requestListener != null) {
                            try {
                                data.remove("limitInfo");
                                String s = data.isEmpty() ? "" : Convert.toJson(data);

                                requestListener.onRequestSuccess(s);
                            } catch (Exception e) {
                                requestListener.onRequestError("json convert error  ", 0);
                            }
                        }
                    }

                    @Override
                    public void onRequestError(String errorMsg, int errorCode) {
                        if (requestListener != null) {
                            requestListener.onRequestError(errorMsg, errorCode);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Every exception is rethrown as RuntimeException here, while queryCard wraps only
            // UnsupportedEncodingException.
            throw new RuntimeException(e);
        }
    }


    /**
     * 用户绑定状态查询接口
     *
     * @param openId          获得openId
     * @param mobileSource    客户端客票来源
     * @param requestListener 返回回调
     */
    public void queryUserBindStatus(String openId, String mobileSource, final UmeRequestListener requestListener) {
        //超限检查
        if (ClientLimitHelper.getInstance().isLimit()) {
            if (requestListener != null) {
                requestListener.onRequestError("Over limit!", -2);
            }
            return;
        }

        try {
            if (TextUtils.isEmpty(pcuuid)) {
                install(openId, new OnInstallListener() {
                    @Override
                    public void onFinish(boolean success, String errorMessage, long errorCode) {
                        if (success) {
                            queryUserBindStatus(openId, mobileSource, requestListener);
                        } else {
                            if (requestListener != null) {
                                requestListener.onRequestError(errorMessage, errorCode);
                            }
                        }
                    }
                },null);
                return;
            }

            C2sUserMobileInfo c2sUserMobileInfo = new C2sUserMobileInfo();
            c2sUserMobileInfo.setOpenId(openId);
            c2sUserMobileInfo.setMobileSource(mobileSource);
            // The status query uses interface id 9330201, version 1.0, and runs only once an
            // rcuuid exists.
            Call<CommonResponse<S2cMobileBindingStatusWithLimit>> call = getRetrofit().create(ApiService.class).queryUserBindStatus(getRequestBody(c2sUserMobileInfo, "9330201", "1.0"));
            call.enqueue(new BaseCallback<S2cMobileBindingStatusWithLimit>() {
                @Override
                public void onRequestSuccess(S2cMobileBindingStatusWithLimit data) {
                    if(data==null){
                        if (requestListener != null) {
                            requestListener.onRequestError("data is null", 0);
                        }
                        return;
                    }

                    ClientLimitHelper.getInstance().updateLimitInfo(data.getLimitInfo());

                    // The cache is updated only when a listener exists and errCode is 0. With a
                    // nonzero code the old value, possibly NO_TAG, stays, so isBindStatus queries
                    // the server again next time.
                    if (requestListener != null) {
                        //当错误码为0时，将绑定信息更新到缓存中
                        if (data.getErrCode() == 0) {
                            MMKVWrapper.getDefault().putInt(BIND_STATUS, data.isResult() ? BIND_STATUS_TRUE : BIND_STATUS_FALSE);
                        }
                        requestListener.onRequestSuccess(data.convertToMobileBindingStatus());
                    }
                }

                @Override
                public void onRequestError(String errorMsg, int errorCode) {
                    if (requestListener != null) {
                        requestListener.onRequestError(errorMsg, errorCode);
                    }
                }
            });

        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * 用户解绑接口
     *
     * @param openId          获得openId
     * @param mobileSource    客户端客票来源
     * @param requestListener 返回回调
     */
    public void doUserUnbind(final String openId, final String mobileSource, final UmeRequestListener requestListener) {
        //超限检查
        if (ClientLimitHelper.getInstance().isLimit()) {
            if (requestListener != null) {
                requestListener.onRequestError("Over limit!", -2);
            }
            return;
        }

        //没有绑定的不继续查询
        int bindStatus = MMKVWrapper.getDefault().getInt(BIND_STATUS, BIND_STATUS_NO_TAG);
        // Unbind is answered from the cache before the rcuuid check. Any stored status other than
        // bound, including NO_TAG when the status was never queried, yields a locally built
        // unbound result and no request.
        if (bindStatus != BIND_STATUS_TRUE) {
            if (requestListener != null) {
                MobileUnbindingResult data = new MobileUnbindingResult();
                data.unBind();
                requestListener.onRequestSuccess(data);
            }
            return;
        }

        try {
            if (TextUtils.isEmpty(pcuuid)) {
                install(openId, new OnInstallListener() {
                    @Override
                    public void onFinish(boolean success, String errorMessage, long errorCode) {
                        if (success) {
                            doUserUnbind(openId, mobileSource, requestListener);
                        } else {
                            if (requestListener != null) {
                                requestListener.onRequestError(errorMessage, errorCode);
                            }
                        }
                    }
                },null);
                return;
            }

            C2sUserMobileInfo c2sUserMobileInfo = new C2sUserMobileInfo();
            c2sUserMobileInfo.setOpenId(openId);
            c2sUserMobileInfo.setMobileSource(mobileSource);
            // Unbind uses interface id 9330202, version 1.0.
            Call<CommonResponse<S2cMobileUnbindingResultWithLimit>> call = getRetrofit().create(ApiService.class).doUserUnbind(getRequestBody(c2sUserMobileInfo, "9330202", "1.0"));
            call.enqueue(new BaseCallback<S2cMobileUnbindingResultWithLimit>() {
                @Override
                public void onRequestSuccess(S2cMobileUnbindingResultWithLimit data) {
                    if(data==null){
                        if (requestListener != null) {
                            requestListener.onRequestError("data is null", 0);
                        }
                        return;
                    }

                    // Any non-null response marks the user unbound in the cache, whatever result
                    // it carries, so a repeated doUserUnbind is answered locally.
                    ClientLimitHelper.getInstance().updateLimitInfo(data.getLimitInfo());

                    // The unbound status is written to the default instance.
                    MMKVWrapper.getDefault().putInt(BIND_STATUS, BIND_STATUS_FALSE);
                    if (requestListener != null) {
                        requestListener.onRequestSuccess(data.convertToMobileUnbindingResult());
                    }
                }

                @Override
                public void onRequestError(String errorMsg, int errorCode) {
                    if (requestListener != null) {
                        requestListener.onRequestError(errorMsg, errorCode);
                    }
                }
            });

        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * 查询上一次浏览的历史记录
     */
    public String getHistory(String openId) {
        // History is returned only for an installed device, a non-empty openId and a cached bound
        // status; every other case gives an empty string. The value is whatever queryCard last
        // saved for that openId.
        if (TextUtils.isEmpty(pcuuid) || TextUtils.isEmpty(openId)) {
            return "";
        }

        int bindStatus =MMKVWrapper.getDefault().getInt(BIND_STATUS, BIND_STATUS_NO_TAG);
        if(bindStatus!=BIND_STATUS_TRUE){
            return "";
        }

        return MMKVWrapper.getMultiInstance().getString(HISTORY_DATA + openId, "");
    }


    /**
     * 查询升级下载信息size，version，url
     *
     * @param requestListener 返回回调
     */
    public void queryDownloadInfo(final UmeRequestListener<S2cDownloadInfo> requestListener) {
        try {
            if (TextUtils.isEmpty(pcuuid)) {
                // Install here uses the static openId set by init, because this method takes none.
                install(openId, new OnInstallListener() {
                    @Override
                    public void onFinish(boolean success, String errorMessage, long errorCode) {
                        if (success) {
                            queryDownloadInfo(requestListener);
                        } else {
                            if (requestListener != null) {
                                requestListener.onRequestError(errorMessage, errorCode);
                            }
                        }
                    }
                },null);
                return;
            }

            // A fixed absolute address is passed to getDownloadInfo, and no request envelope is
            // built for this call.
            Call<DownLoadInfoResponse> call = getRetrofit().create(ApiService.class).getDownloadInfo("https://plugin.vendor.example/plugin/package2/official/version.txt");
            call.enqueue(new Callback<DownLoadInfoResponse>() {
                @Override
                public void onResponse(Call<DownLoadInfoResponse> call, retrofit2.Response<DownLoadInfoResponse> response) {
                    if (requestListener == null) {
                        return;
                    }

                    DownLoadInfoResponse data = response.body();
                    if (data == null) {
                        requestListener.onRequestError("Response body is null", 0);
                        return;
                    }

                    // Size and version come from the response body, while the download url is a
                    // fixed address.
                    S2cDownloadInfo info = new S2cDownloadInfo();
                    info.setSize(data.getSize());
                    info.setVersion(data.getVersionCode());
                    info.setUrl("https://plugin.vendor.example/plugin/package2/official/app_free_64.apk");
                    requestListener.onRequestSuccess(info);
                }

                @Override
                public void onFailure(Call<DownLoadInfoResponse> call, Throwable t) {
                    if (requestListener != null) {
                        // A null throwable gets a fallback message; in either case the error code
                        // passed on is 0.
                        String errorMsg = t == null ? "onFailure unKnowError" : t.toString();
                        UmeLog.e(TAG, errorMsg);
                        requestListener.onRequestError(errorMsg, 0);
                    }
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores card JSON per openId in the multi-process instance; getHistory reads it back under
     * the same HISTORY_DATA prefix.
     */
    public final void saveFlightData(String openId, String data) {
        MMKVWrapper.getMultiInstance().putString(HISTORY_DATA + openId, data);
    }

    /**
     * 配置SSL、超时与拦截器
     */
    public final OkHttpClient getHttpClient() {
        // Built once and cached in the field, so timeouts, TLS setup and the interceptor are
        // shared by every Retrofit that getRetrofit creates. When getX509TrustManager returns
        // null, sslSocketFactory is left unset and OkHttp's own defaults apply.
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (getX509TrustManager() != null)
                builder.sslSocketFactory(new UmeSSocketFactory(), getX509TrustManager());

            // Connect, read and write each allow 60 seconds.
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            // Added as a network interceptor, so it sees each request as sent on the wire, after
            // OkHttp's own headers are added, and runs again for each redirect.
            builder.networkInterceptors().add(getCommonInterceptor());

            okHttpClient = builder.build();
        }
        return okHttpClient;
    }


    /**
     * 捕获请求信息方法
     */
    public final Interceptor getCommonInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Adds the rcver header to every request; OkHttp rejects a null header value, so
                // init must have set rcver. Removing Accept-Encoding at the network level means
                // the server is not asked for compressed content, so the body logged below is
                // plain text.
                Request request = chain.request().newBuilder()
                        .addHeader("rcver", rcver)
                        .removeHeader("Accept-Encoding")
                        .build();
                long t1 = System.nanoTime();
                UmeLog.d(TAG, String.format("发送请求: [%s] on %s%n%s", request.url(), chain.connection(), request.headers()));
                Response response = chain.proceed(request);
                long t2 = System.nanoTime();
                // peekBody copies at most 1024*1024 bytes for logging without consuming the body,
                // so Retrofit can still read it in full. Elapsed nanoseconds are divided by 1e6
                // for milliseconds, e.g. 25,000,000 ns logs 25.0ms.
                String json = response.peekBody(1024 * 1024).string();
                UmeLog.d(TAG, String.format("接收响应: [%s] %n返回json: %s %n接口响应时间: %.1fms%n%s", response.request().url(), json, (t2 - t1) / 1e6d, response.headers()));
                return response;
            }
        };
    }

    /**
     * Returns the platform default X509 trust manager from a TrustManagerFactory initialised with
     * a null KeyStore, which selects the system trust store. Anything other than exactly one
     * X509TrustManager is logged and turned into null.
     */
    public final X509TrustManager getX509TrustManager() {
        TrustManagerFactory trustManagerFactory = null;
        X509TrustManager x509TrustManager = null;
        try {
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            x509TrustManager = (X509TrustManager) trustManagers[0];
        } catch (Exception e) {
            UmeLog.e(TAG, e.getMessage());
            return null;
        }
        return x509TrustManager;
    }

    /**
     * 构建Retrofit
     */
    public Retrofit getRetrofit() {
        // A new Retrofit is built on each call but reuses the cached OkHttpClient. Retrofit throws
        // if requestUrl is null, or if its path does not end in a slash.
        retrofit = new Retrofit.Builder()
                .client(getHttpClient())
                .baseUrl(requestUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * retrofit请求body体
     *
     * @param object 请求参数
     * @param rpid   接口调用id
     * @param rpver  接口版本
     * @throws UnsupportedEncodingException
     */
    public final RequestBody getRequestBody(Object object, String rpid, String rpver) throws UnsupportedEncodingException {
        // Wraps the parameters in the common envelope: rparams carries the object, rpid picks the
        // interface (e.g. 1010001 for install) and rpver its version. rcuuid is added only once
        // install has stored one, so the install request itself goes without it.
        C2sBody c2sBody = new C2sBody();
        c2sBody.setRparams(object);
        c2sBody.setRpid(rpid);
        c2sBody.setRpver(rpver);
        if (!TextUtils.isEmpty(pcuuid)) {
            c2sBody.setRcuuid(pcuuid);
        }

        // Only the inner parameters are logged, before wrapping and before the native call.
        UmeLog.d(TAG, Convert.toJson(object));

        String buffer = gson.toJson(c2sBody);
        // The serialized envelope is handed to UmeJni.sub_0515 along with the application, and its
        // return value, not the JSON, becomes the octet-stream body. getBytes with UTF-8 does not
        // throw in practice, because every Java platform supports that charset.
        String bodyString = UmeJni.sub_0515(app, buffer);

        return RequestBody.create(MediaType.get("application/octet-stream"), bodyString.getBytes("UTF-8"));
    }

    /**
     * 解析服务器返回的json数据为公参
     *
     * @param response 请求服务器时获得的响应
     */
    public final CommonResponse parseParameterizedType(Response response) {
        try {
            // request(Long.MAX_VALUE) loads the whole body into the source buffer. Reading a clone
            // for the log leaves the original bytes in place for the JsonReader that follows. Any
            // failure, including a null body, is logged and returns null, and the response is
            // closed only on success.
            ResponseBody responseBody = response.body();
            String json;
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Buffer cloneBuffer = buffer.clone();
            json = cloneBuffer.readString(Charset.forName("UTF-8"));
            UmeLog.d("Origin_response", "<<" + response.request().toString() + ">>" + json);
            Reader charStream = responseBody.charStream();
            JsonReader reader = new JsonReader(charStream);

            CommonResponse formatResponse = (CommonResponse) Convert.fromJson(reader, CommonResponse.class);
            response.close();
            return formatResponse;
        } catch (Exception e) {
            UmeLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Receives the outcome of isBindStatus when the cached status is not bound; success is true
     * only when the server reports the user as bound.
     */
    public interface OnCheckUserBindListener {
        void onFinish(boolean success, String errorMessage,long errorCode);
    }

    //判断用户是否绑定,未绑定：需要绑定,已绑定：不需要再绑定
    public final boolean isBindStatus(String openId, String mobileSource, OnCheckUserBindListener listener) {
        // Returns true only for a cached bound status, and then the listener is not called. For
        // NO_TAG it starts queryUserBindStatus and returns false, and the listener gets the
        // server's answer later. For a cached unbound status the listener gets -2 at once. Any
        // other stored value returns false silently, and a null listener skips the server query.
        int bindStatus =MMKVWrapper.getDefault().getInt(BIND_STATUS, BIND_STATUS_NO_TAG);
        if (bindStatus == BIND_STATUS_NO_TAG) {
            if (listener != null) {
                queryUserBindStatus(openId, mobileSource, new UmeRequestListener<MobileBindingStatus>() {
                    @Override
                    public void onRequestSuccess(MobileBindingStatus data) {
                        if (data == null) {
                            listener.onFinish(false, "用户未绑定",-1);
                        } else {
                            // The server's errCode and errMsg pass through, and success follows
                            // isResult, so an unbound answer reaches the caller as a failure.
                            listener.onFinish(data.isResult(), data.getErrMsg(),data.getErrCode());
                        }
                    }

                    @Override
                    public void onRequestError(String errorMsg, long errorCode) {
                        listener.onFinish(false, errorMsg,errorCode);
                    }
                });
            }

            return false;
        } else if (bindStatus == BIND_STATUS_FALSE) {
            if (listener != null) {
                listener.onFinish(false, "用户未绑定",-2);
            }

            return false;
        } else if (bindStatus == BIND_STATUS_TRUE) {
            return true;
        }

        return false;
    }

    /**
     * 安装接口回调，在安装成功后返回相应的信息
     */
    public interface OnInstallListener {

        /**
         * 安装结束后回调
         *
         * @param result       安装是否成功
         * @param errorMessage 安装失败的原因
         * @param errorCode 安装失败的错误码
         */
        void onFinish(boolean result, String errorMessage, long errorCode);
    }
}

/*
 * Sends short-code and link text to two external HTTP services and turns their JSON replies into
 * either a (deep link, item URL) pair or a fetched-link data bean. Each public request method
 * first calls isReady, which checks the ability switch and, once per process, initializes
 * IntelligentAccessService. It then reads the host from local properties, builds a signed JSON
 * body through getAnalyzeRequestBody, getHeaders and getAnalyzeRequests, and posts it with
 * HttpUtils. A 200 reply is parsed by parserAnalyzeResponses or parserFetchUrlResponses, and the
 * response is closed in a finally block. Caught failures yield an empty result instead of an
 * exception.
 */
package com.hihonor.assistant.magictext.util;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.systemmanager.power.HwDeviceIdleController;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.magicimage.util.SystemUtil;
import com.hihonor.assistant.magictext.model.TKLAnalyzeResultBean;
import com.hihonor.assistant.magictext.model.TKLFetchUrlResultBean;
import com.hihonor.assistant.magictext.reporter.NetDiskEventReporter;
import com.hihonor.assistant.translation.view.dumb.setting.AbilitiUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessConf;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 三方云端工具类，对接泰迪、返利的口令解析及链接信息获取服务
 */
public class ExternalCloudClientUtil {
    /**
     * 日志前缀tag值
     */
    private static final String TAG = "ExternalCloudClientUtil";
    /**
     * 泰迪接口的版本
     */
    private static final String TEDDY_VERSION = "5.0";
    /**
     * 返回成功
     */
    private static final int RESP_CODE_SUC = 200;

    /**
     * 返利接口的版本
     */
    private static final String FANLI_VERSION = "1.0";
    /**
     * 返利appKey
     */
    private static final String FANLI_APP_KEY = "YOUR_FANLI_APP_KEY";
    /**
     * 返利请求类型
     */
    private static final int FANLI_TYPE = 2001;
    /**
     * 泰迪appkey
     */
    private static final String TEDDY_APP_KEY = "YOUR_TEDDY_APP_KEY";
    /**
     * 泰迪请求类型
     */
    private static final int TEDDY_TYPE = 1001;
    /**
     * 未找到结果的返回码
     */
    private static final int NOT_FOUND = 1003;
    /**
     * 抖⾳电商
     */
    private static final int PLATFORM_TYPE_DOUYIN = 4;
    /**
     * 饿了吗
     */
    private static final int PLATFORM_TYPE_ELEME = 19;
    /**
     * 是否国内版本
     */
    private static final boolean IS_CHINA_VERSION = "CN".equals(SystemPropertiesEx.get("ro.product.locale.region"));
    /**
     * 初始化一次标志
     */
    private static volatile boolean isInit;

    private ExternalCloudClientUtil() {
        // 防止外部调用

    }

    /**
     * 泰迪获取链接信息
     *
     * @param sourceUrl      口令或链接
     * @param sourcePackage  平台类型
     * @return 透出信息
     */
    public static TKLFetchUrlResultBean.Data requestTeddyFetchUrl(String sourceUrl, String sourcePackage) {
        // This empty bean is what every early exit returns, so callers get a non-null Data even
        // when nothing was fetched.
        TKLFetchUrlResultBean.Data urlResultData = new TKLFetchUrlResultBean.Data();
        // When isReady succeeds for the first time, it also initializes IntelligentAccessService
        // as a side effect. When the ability switch is off, no request is sent.
        if (!isReady()) {
            LogUtil.info(TAG, "is not Ready");
            return urlResultData;
        }
        // The sourcePackage string goes into the request data as platformType. The method name is
        // what makes getHeaders pick the teddy key and version.
        String body = getAnalyzeRequestBody(sourceUrl, "teddy.ecm.link.fetchUrl", TEDDY_TYPE, sourcePackage);
        String host = SystemUtil.getUrlFromLocalProperties("teddy_url");
        // A missing or empty teddy_url property aborts before any network call.
        if (TextUtils.isEmpty(host)) {
            return urlResultData;
        }
        // The endpoint is host + "/api/" + TEDDY_APP_KEY + "/fetchLinkInfo".
        String url = host + "/api/" + TEDDY_APP_KEY + "/" + "fetchLinkInfo";
        // The HTTP header map is sent empty; the signing fields travel inside the JSON body's
        // headers object built by getHeaders.
        HashMap<String, String> headerMap = new HashMap<>();
        long requestTime = System.currentTimeMillis();
        LogUtil.info(TAG, "[ts]start requestTeddyFetchUrl");
        Response response = null;
        try {
            response = HttpUtils.getInstance().post(url, headerMap, body);
            // A null response or null body skips parsing and falls through to the hilog record,
            // still returning the empty bean.
            if (response != null && response.body() != null) {
                int result = response.code();
                if (result == RESP_CODE_SUC) {
                    urlResultData = parserFetchUrlResponses(response.body());
                    LogUtil.info(TAG, "[ts]end requestTeddyFetchUrl" + " result" + ",cost:"
                            + (System.currentTimeMillis() - requestTime));
                } else {
                    // A non-200 code returns before transferHiLog, so no hilog entry is written
                    // for it; the finally block still closes the response.
                    LogUtil.info(TAG, "requestTeddyFetchUrl fail, code is:" + result);
                    return urlResultData;
                }
            }
        } catch (IOException exception) {
            // The IOException is logged, not rethrown, and the method goes on to record hilog and
            // return the empty bean.
            LogUtil.error(TAG, "requestTeddyFetchUrl " + exception.getClass().getSimpleName(), exception);
        } finally {
            // Runs on every path, including the early return above, so the connection is released.
            close(response);
        }
        transferHiLog("requestTeddyFetchUrl");
        return urlResultData;
    }

    /**
     * 泰迪口令解析
     *
     * @param tbKey          淘宝口令
     * @param needAnalyze    true:分析  false:不分析
     * @param sourcePackage  平台类型
     * @return 返回信息
     */
    public static Pair<String, String> requestTeddyTKLAnalyze(String tbKey, boolean needAnalyze, String sourcePackage) {
        // isReady is evaluated before needAnalyze, so a call with needAnalyze false can still
        // trigger the one-time initialization before returning ("", "").
        if (!isReady() || !needAnalyze) {
            LogUtil.info(TAG, "is not Ready");
            return new Pair<>("", "");
        }
        String body = getAnalyzeRequestBody(tbKey, "teddy.ecm.goods.tbkeyConvert", TEDDY_TYPE, sourcePackage);
        String host = SystemUtil.getUrlFromLocalProperties("teddy_url");
        if (TextUtils.isEmpty(host)) {
            return new Pair<>("", "");
        }
        // The key conversion goes to the "tkl" endpoint under the teddy app key.
        String url = host + "/api/" + TEDDY_APP_KEY + "/" + "tkl";
        HashMap<String, String> headerMap = new HashMap<>();
        long requestTime = System.currentTimeMillis();
        LogUtil.info(TAG, "[ts]start requestTeddyTKLAnalyze");
        // The first element is the deep link and the second is the first item's URL; both stay
        // empty unless a 200 reply is parsed.
        Pair<String, String> result = new Pair<>("", "");
        Response response = null;
        try {
            response = HttpUtils.getInstance().post(url, headerMap, body);
            if (response != null && response.body() != null) {
                int responseCode = response.code();
                if (responseCode == RESP_CODE_SUC) {
                    // Passing false keeps the parser from touching NetDiskEventReporter's
                    // commercial flag; only the fanli path passes true.
                    result = parserAnalyzeResponses(response.body(), false);
                    LogUtil.info(TAG, "[ts]end requestTeddyTKLAnalyze" + " result" + ",cost:"
                            + (System.currentTimeMillis() - requestTime));
                } else {
                    LogUtil.info(TAG, "requestTeddyTKLAnalyze fail, code is:" + responseCode);
                    return new Pair<>("", "");
                }
            }
        } catch (IOException exception) {
            LogUtil.error(TAG, "requestTeddyTKLAnalyze " + exception.getClass().getSimpleName(), exception);
        } finally {
            close(response);
        }
        transferHiLog("requestTeddyTKLAnalyze");
        return result;
    }

    /**
     * 返利口令解析
     *
     * @param tbKey          淘宝码
     * @param needAnalyze    true:分析  false:不分析
     * @return 返回信息
     */
    public static Pair<String, String> requestFanLiTKLAnalyze(String tbKey, boolean needAnalyze) {
        if (!isReady() || !needAnalyze) {
            LogUtil.info(TAG, "is not Ready");
            return new Pair<>("", "");
        }
        // platformType is sent as an empty string here. The fanli method name sends getHeaders
        // into its fanli branch, and FANLI_TYPE marks the request type.
        String body = getAnalyzeRequestBody(tbKey, "fanli.dratini.tbkeyConvert", FANLI_TYPE, "");
        String host = SystemUtil.getUrlFromLocalProperties("fanli_url");
        if (TextUtils.isEmpty(host)) {
            return new Pair<>("", "");
        }
        // The fanli endpoint is host + "/api/" + FANLI_APP_KEY + "/tkl.htm".
        String url = host + "/api/" + FANLI_APP_KEY + "/" + "tkl.htm";
        HashMap<String, String> headerMap = new HashMap<>();
        long requestTime = System.currentTimeMillis();
        LogUtil.info(TAG, "[ts]start requestFanLiTKLAnalyze");
        Pair<String, String> result = new Pair<>("", "");
        Response response = null;
        try {
            response = HttpUtils.getInstance().post(url, headerMap, body);
            if (response != null && response.body() != null) {
                int responseCode = response.code();
                if (responseCode == RESP_CODE_SUC) {
                    // Passing true makes the parser set NetDiskEventReporter's commercial flag
                    // from the first returned item.
                    result = parserAnalyzeResponses(response.body(), true);
                    LogUtil.info(TAG, "[ts]end requestFanLiTKLAnalyze" + " result" + ",cost:"
                            + (System.currentTimeMillis() - requestTime));
                } else {
                    LogUtil.info(TAG, "requestFanLiTKLAnalyze fail, code is:" + responseCode);
                    return new Pair<>("", "");
                }
            }
        } catch (IOException exception) {
            LogUtil.error(TAG, "requestFanLiTKLAnalyze " + exception.getClass().getSimpleName(), exception);
        } finally {
            close(response);
        }
        transferHiLog("requestFanLiTKLAnalyze");
        return result;
    }

    /**
     * Produces a JSON object of the form {"headers":{...},"requests":{...}}. A fresh header
     * object, with a new timestamp and nonce, is built for each call.
     */
    private static String getAnalyzeRequestBody(String tbkKey, String method, int type,
                                                String foreignAdvertiseIdentify) {
        JsonObject headerBean = getHeaders(method);
        JsonObject requestsBean = getAnalyzeRequests(tbkKey, method, type, foreignAdvertiseIdentify);
        JsonObject body = new JsonObject();
        body.add("headers", headerBean);
        body.add("requests", requestsBean);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // The regex matches a backslash followed by 'n', so only the first escaped newline in the
        // serialized JSON is removed. For example, key text serialized as "ab\ncd" becomes "abcd";
        // any later ones are left in place.
        return gson.toJson(body).replaceFirst("\\\\n", "");
    }

    /**
     * The timestamp and nonce used to compute the sign are also sent as "t" and "unique", so the
     * signed values travel with the request.
     */
    private static JsonObject getHeaders(String method) {
        long currentTimeMillis = System.currentTimeMillis();
        // A random UUID with its dashes removed gives 32 hex characters.
        String unique = UUID.randomUUID().toString().replace("-", "");
        JsonObject jsonObject = new JsonObject();

        String sign;
        // Both teddy method names produce the same key and version. Any other method name, the
        // fanli one included, falls into the last branch.
        if (TextUtils.equals("teddy.ecm.goods.tbkeyConvert", method)) {
            sign = Base64Util.getBase64Sign(currentTimeMillis, method, TEDDY_VERSION, unique);
            jsonObject.addProperty("app_key", TEDDY_APP_KEY);
            jsonObject.addProperty("v", TEDDY_VERSION);
        } else if (TextUtils.equals("teddy.ecm.link.fetchUrl", method)) {
            sign = Base64Util.getBase64Sign(currentTimeMillis, method, TEDDY_VERSION, unique);
            jsonObject.addProperty("app_key", TEDDY_APP_KEY);
            jsonObject.addProperty("v", TEDDY_VERSION);
        } else {
            sign = Base64Util.getBase64Sign(currentTimeMillis, method, FANLI_VERSION, unique);
            jsonObject.addProperty("app_key", FANLI_APP_KEY);
            jsonObject.addProperty("v", FANLI_VERSION);
        }
        jsonObject.addProperty("sign", sign);
        jsonObject.addProperty("m", method);
        jsonObject.addProperty("t", currentTimeMillis);
        // "s" and "ip" are always sent as empty strings.
        jsonObject.addProperty("s", "");
        jsonObject.addProperty("unique", unique);
        jsonObject.addProperty("ip", "");
        return jsonObject;
    }

    /**
     * The data object carries platformType as a string (the caller's package text, or empty for
     * fanli), the numeric request type, and the raw key text under "tbkey".
     */
    private static JsonObject getAnalyzeRequests(String tbKey, String method, int type,
                                                 String foreignAdvertiseIdentify) {
        JsonObject dataBean = new JsonObject();
        dataBean.addProperty("platformType", foreignAdvertiseIdentify);
        dataBean.addProperty("type", type);
        dataBean.addProperty("tbkey", tbKey);
        return dataBean;
    }

    /**
     * Returns (deep link, item URL) taken from the first item only. An absent parse, a NOT_FOUND
     * code, null data, an empty item list or a read error each give ("", "").
     */
    private static Pair<String, String> parserAnalyzeResponses(ResponseBody response, boolean needAnalyze) {
        String deepLink = "";
        String uniqueString = "";
        try {
            // string() consumes the body, so it can be read only once.
            Optional<TKLAnalyzeResultBean> analyzeResult = JsonUtil.jsonToBean(response.string(),
                    TKLAnalyzeResultBean.class);
            if (analyzeResult.isPresent()) {
                TKLAnalyzeResultBean tklResult = analyzeResult.get();
                LogUtil.debug(TAG, "tklResult," + "code:" + tklResult.getCode() + " msg:" + tklResult.getMsg());
                TKLAnalyzeResultBean.Data tklResultData = tklResult.getData();
                // The code is checked before the items, so a NOT_FOUND reply returns empty even if
                // it carries data.
                if (tklResult.getCode() == NOT_FOUND || tklResultData == null) {
                    return new Pair<>(deepLink, uniqueString);
                }
                List<TKLAnalyzeResultBean.Data.Items> itemsList = tklResultData.getItems();
                if (itemsList != null && itemsList.size() > 0) {
                    deepLink = getTargetDeepLink(itemsList.get(0));
                    uniqueString = itemsList.get(0).getUrl();
                    // The deep link is anonymized before it is logged at debug level.
                    String logText = LogUtil.getAnonymizeMessage(deepLink);
                    LogUtil.debug(TAG, "deepLink:" + logText);
                    if (needAnalyze) {
                        // Only the value 1 counts as commercial; any other value sets the flag to
                        // false.
                        boolean isCommercial = itemsList.get(0).getIsCommercial() == 1;
                        NetDiskEventReporter.setCommercial(isCommercial);
                    }
                }
            }
        } catch (IOException ioException) {
            LogUtil.error(TAG, "parserAnalyzeResponses error");
        }
        return new Pair<>(deepLink, uniqueString);
    }

    /**
     * Never returns null. It returns the parsed data bean, or a new empty Data when parsing yields
     * nothing, the code is NOT_FOUND, the data is null or reading the body fails.
     */
    private static TKLFetchUrlResultBean.Data parserFetchUrlResponses(ResponseBody response) {
        try {
            Optional<TKLFetchUrlResultBean> analyzeResult = JsonUtil.jsonToBean(response.string(),
                    TKLFetchUrlResultBean.class);
            if (analyzeResult.isPresent()) {
                TKLFetchUrlResultBean urlResultBean = analyzeResult.get();
                LogUtil.info(TAG, "urlResultBean,code:" + urlResultBean.getCode() + " msg:" + urlResultBean.getMsg());
                TKLFetchUrlResultBean.Data urlResultDataBean = urlResultBean.getData();
                if (urlResultBean.getCode() == NOT_FOUND || urlResultDataBean == null) {
                    return new TKLFetchUrlResultBean.Data();
                }
                return urlResultDataBean;
            }
        } catch (IOException ioException) {
            LogUtil.error(TAG, "parserFetchUrlResponses error");
        }
        return new TKLFetchUrlResultBean.Data();
    }

    /**
     * 根据平台类型及已安装的应用选择跳转的deeplink
     *
     * @param items itemsBean
     * @return 返回普通或者三方scheme
     */
    private static String getTargetDeepLink(TKLAnalyzeResultBean.Data.Items items) {
        // A null item gives "", the same value as when no suitable app is installed.
        if (items == null) {
            return "";
        }
        String targetDeepLink = "";
        // For platform type 4, the generic deeplink is used when the first package is installed.
        // Otherwise the dpUrl of the jisuVideo or huoshanVideo link is used, depending on which
        // package is present. The Optional chain yields "" if deeplinks or the nested link is
        // null.
        if (items.getPlatformType() == PLATFORM_TYPE_DOUYIN) {
            if (PackageUtil.isAppInstalled("com.ss.android.ugc.aweme")) {
                // 优先抖音
                targetDeepLink = items.getDeeplink();
            } else if (PackageUtil.isAppInstalled("com.ss.android.ugc.aweme.lite")) {
                targetDeepLink = Optional.ofNullable(items.getDeeplinks()).map(links -> links.getJisuVideo())
                        .map(link -> link.getDpUrl()).orElse("");
            } else if (PackageUtil.isAppInstalled("com.ss.android.ugc.live")) {
                targetDeepLink = Optional.ofNullable(items.getDeeplinks()).map(links -> links.getHuoshanVideo())
                        .map(link -> link.getDpUrl()).orElse("");
            } else {
                // When none of the three packages is installed, the result stays "".
                LogUtil.debug(TAG, "douyin dplink er");
            }
        } else if (items.getPlatformType() == PLATFORM_TYPE_ELEME) {
            // Platform type 19 follows the same fallback order: the generic deeplink first, then
            // the taobaoLinks dpUrl, then the alipayLinks dpUrl, then "".
            if (PackageUtil.isAppInstalled("me.ele")) {
                //优先饿了么
                targetDeepLink = items.getDeeplink();
            } else if (PackageUtil.isAppInstalled("com.taobao.taobao")) {
                targetDeepLink = Optional.ofNullable(items.getDeeplinks()).map(links -> links.getTaobaoLinks())
                        .map(link -> link.getDpUrl()).orElse("");
            } else if (PackageUtil.isAppInstalled("com.eg.android.AlipayGphone")) {
                targetDeepLink = Optional.ofNullable(items.getDeeplinks()).map(links -> links.getAlipayLinks())
                        .map(link -> link.getDpUrl()).orElse("");
            } else {
                LogUtil.debug(TAG, "eleme dplink er");
            }
        } else {
            // Every other platform type uses the item's generic deeplink as is.
            targetDeepLink = items.getDeeplink();
        }
        return targetDeepLink;
    }

    /**
     * The switch is checked on every call, before isInit, so turning the switch off stops later
     * requests even after initialization.
     */
    private static boolean isReady() {
        boolean isPresent = AbilitiUtil.isAbilitySwitchOpen();
        if (!isPresent) {
            LogUtil.warn(TAG, "ai switch is close.");
            return false;
        }
        if (isInit) {
            return true;
        }
        // The whitelist step runs only when the region property read at class load is "CN".
        if (IS_CHINA_VERSION) {
            // 将应用加入省电白名单
            try {
                LogUtil.info(TAG, "addPowerSaveWhitelistApp start");
                HwDeviceIdleController.addPowerSaveWhitelistApp("com.hihonor.assistant");
            } catch (RemoteException e) {
                // A RemoteException is only logged, and initialization still proceeds.
                LogUtil.warn(TAG, "addPowerSaveWhitelistApp");
            }
        }
        // 初始化智能接入服务
        IntelligentAccessConf configure = new IntelligentAccessConf.Builder(ContextUtils.getContext()).build();
        IntelligentAccessService.getInstance().init(configure);
        // This is set only after init returns, so later calls skip initialization. Because the
        // field is volatile, other threads see the update.
        isInit = true;
        return true;
    }

    /**
     * A null argument is ignored. An IOException on close is logged and swallowed, so the cleanup
     * in finally never replaces the method's result.
     */
    private static void close(Closeable close) {
        if (close == null) {
            return;
        }
        try {
            close.close();
        } catch (IOException e) {
            LogUtil.error(TAG, "close: close IOException", e);
        }
    }

    /**
     * 泰迪口令和FetchUrl和返利口令传输hilog
     */
    private static void transferHiLog(String method) {
        // Writes an auth log entry tagged with the calling method's name, recording that data was
        // sent over the network.
        HiLogUtils.authPrintf(method, "网络连接传送数据");
    }
}

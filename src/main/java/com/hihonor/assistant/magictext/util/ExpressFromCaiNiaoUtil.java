/*
 * Looks up a courier tracking number through a remote gateway and turns the reply into jump links.
 * Both public request methods first call isReady, which checks an ability switch and initializes
 * the access service on the first ready call. They then read the gateway base from local
 * properties, build a JSON body holding the number, sign it and post it as a URL-encoded form.
 * getCaiNiaoLink sends through HttpURLConnection and parses the JSON reply into a bean, while
 * requestCaiNiaoInfo posts through the shared HttpUtils client and only logs the status.
 * getTargetDeepLink picks one URL out of a parsed bean by target type.
 */
package com.hihonor.assistant.magictext.util;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.systemmanager.power.HwDeviceIdleController;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.magicimage.util.SystemUtil;
import com.hihonor.assistant.magictext.model.CaiNiaoExpressBean;
import com.hihonor.assistant.magictext.model.TKLFetchUrlResultBean;
import com.hihonor.assistant.translation.view.dumb.setting.AbilitiUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessConf;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import okhttp3.Response;

/**
 * 快递字段识别提取
 */
public class ExpressFromCaiNiaoUtil {
    /**
     * Timeouts in milliseconds, used only by requestCaiNiaoLinkHttp: 15 s to connect and 30 s to
     * read.
     */
    private static final int CONNECT_TIMEOUT = 15000;

    private static final int READ_TIMEOUT = 30000;

    /**
     * Only this exact status counts as success, so any other 2xx code is treated as a failure.
     */
    private static final int RESP_CODE_SUC = 200;

    private static final String LOGISTIC_PROVIDER_ID = "YOUR_LOGISTIC_PROVIDER_ID";

    private static final String CAINIAO_API = "CAINIAO_APP_MAIL_NO_CHECK";

    private static final String CAINIAO_LINK = "/gateway/link.do";

    private static final String TAG = "ExpressFromCaiNiaoUtil";

    /**
     * Read once when the class loads, so later changes to the property are not seen.
     */
    private static final boolean IS_CHINA_VERSION =
            "CN".equals(SystemPropertiesEx.get("ro.product.locale.region"));

    /**
     * 全局校验是否已经初始化了
     */
    private static volatile boolean isInit;

    /**
     * Private, so the class is used only through its static methods.
     */
    private ExpressFromCaiNiaoUtil() {
    }

    /**
     * 获取菜鸟跳转链接
     *
     * @param trackingNum 快递单号
     * @return 菜鸟链接查询结果
     */
    public static CaiNiaoExpressBean getCaiNiaoLink(String trackingNum) {
        // This default bean is what the caller gets when the switch is off, no gateway URL is
        // configured, or the request or the parsing throws.
        CaiNiaoExpressBean caiNiaoBean = new CaiNiaoExpressBean();
        boolean ready = isReady();
        if (!ready) {
            LogUtil.info(TAG, "is not Ready");
            return caiNiaoBean;
        }
        String cnGatewayUrl = SystemUtil.getUrlFromLocalProperties("cainiao_home");
        if (TextUtils.isEmpty(cnGatewayUrl)) {
            return caiNiaoBean;
        }
        // A base B read from local properties becomes B + "/gateway/link.do".
        String url = cnGatewayUrl + CAINIAO_LINK;
        String requestBody = buildRequestBody(trackingNum);
        Map<String, String> params = getParamsMap(requestBody);
        try {
            String result;
            // The result is "" after a non-200 status or an IOException, and parseCaiNiaoResponse
            // maps that to an empty bean.
            result = requestCaiNiaoLinkHttp(url, params, StandardCharsets.UTF_8.name());
            caiNiaoBean = parseCaiNiaoResponse(result);
        } catch (Exception e) {
            LogUtil.info(TAG, "postFormRequest error " + e);
        }
        return caiNiaoBean;
    }

    /**
     * Builds the four form fields. The signature covers the exact body string, so that same string
     * must be the one sent as logistics_interface. The key is decrypted again on every call.
     */
    @NonNull
    private static Map<String, String> getParamsMap(String requestBody) {
        // 2131820769: 存放加密 app key 的字符串资源
        String dataDigest = generateSignature(requestBody,
                AppKeyDecryptUtil.decrypt(ContextUtils.getContext().getResources().getString(2131820769)));
        Map<String, String> params = new HashMap<>();
        params.put("logistics_interface", requestBody);
        params.put("data_digest", dataDigest);
        params.put("logistic_provider_id", LOGISTIC_PROVIDER_ID);
        params.put("msg_type", CAINIAO_API);
        return params;
    }

    /**
     * For example, "123456" becomes {"mailNo":"123456"}. The number is inserted as it is.
     */
    private static String buildRequestBody(String trackingNum) {
        return String.format("{\"mailNo\":\"%s\"}", trackingNum);

    }
    /**
     * MD5 over the UTF-8 bytes of the body followed by the key. The 16-byte digest Base64-encodes
     * to 24 characters. Any failure returns an empty string.
     */
    private static String generateSignature(String requestData, String appKey) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update((requestData + appKey).getBytes(StandardCharsets.UTF_8));
            byte[] bytes = messageDigest.digest();
            return Base64.encodeToString(bytes, 2);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 发送请求
     *
     * @param linkUrl 请求链接
     * @param params  请求参数
     * @param encode  编码
     * @return 返回
     * @throws IOException IO异常
     */
    private static String requestCaiNiaoLinkHttp(String linkUrl, Map<String, String> params, String encode) throws IOException {
        // Declared outside the try so that the finally block can release whatever was opened.
        HttpURLConnection connection = null;
        OutputStream output = null;
        try {
            String postBody = buildFormBody(params, encode);
            URL url = new URL(linkUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            // The charset named here is the same one used to encode the body bytes and to decode
            // the reply.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + encode);
            output = connection.getOutputStream();
            output.write(postBody.getBytes(encode));
            output.flush();
            // Blocks until the reply headers arrive, and READ_TIMEOUT bounds the wait.
            int responseCode = connection.getResponseCode();
            if (responseCode == RESP_CODE_SUC) {
                String readLine;
                // Lines are joined without separators, which keeps JSON valid because newlines
                // between tokens carry no meaning. The reader closes before the finally block
                // closes the output and disconnects.
                try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), encode))) {
                    StringBuilder response = new StringBuilder();
                    while ((readLine = in.readLine()) != null) {
                        response.append(readLine);
                    }
                    return response.toString();
                }
            } else {
                return "";
            }
        } catch (IOException e) {
            LogUtil.info(TAG, "requestCaiNiaoLinkHttp IOException:" + e);
        } finally {
            if (output != null) {
                output.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return "";
    }

    /**
     * Never returns null. Both an empty input and JSON that JsonUtil cannot map give a fresh bean.
     */
    private static CaiNiaoExpressBean parseCaiNiaoResponse(String result) {
        if (TextUtils.isEmpty(result)) {
            return new CaiNiaoExpressBean();
        }
        Optional<CaiNiaoExpressBean> objOpt = JsonUtil.jsonToBean(result, CaiNiaoExpressBean.class);
        CaiNiaoExpressBean caiNiaoBean;
        if (objOpt.isPresent()) {
            caiNiaoBean = objOpt.get();
            LogUtil.info(TAG,"parseCaiNiao success, isValid:%s, isSucess:%s",caiNiaoBean.isValid(),caiNiaoBean.isSuccess());
        } else {
            caiNiaoBean = new CaiNiaoExpressBean();
        }
        return caiNiaoBean;
    }

    /**
     * 发送请求
     *
     * @param trackingNum 提取的快递单号
     * @return 返回值
     */
    public static TKLFetchUrlResultBean.Data requestCaiNiaoInfo(String trackingNum) {
        TKLFetchUrlResultBean.Data linkBean = new TKLFetchUrlResultBean.Data();
        if (!isReady()) {
            LogUtil.info(TAG, "is not Ready");
            return linkBean;
        }
        // Unlike getCaiNiaoLink, the params, including key decryption, are built before the
        // gateway URL is checked.
        Map<String, String> params = getParamsMap(buildRequestBody(trackingNum));
        String cnGatewayUrl = SystemUtil.getUrlFromLocalProperties("cainiao_home");
        if (TextUtils.isEmpty(cnGatewayUrl)) {
            return linkBean;
        }
        String url = cnGatewayUrl + CAINIAO_LINK;
        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
        Response response = null;
        // 仅在返回非200状态码时不记录网络传输日志
        boolean transferResult = true;
        // Start time for the cost that is logged on a 200 reply.
        long requestTime = System.currentTimeMillis();
        LogUtil.info(TAG, "[ts]start requestCaiNiaoInfo");
        try {
            // 同步方法
            response = HttpUtils.getInstance().post(url, requestHeaders,
                    buildFormBody(params, StandardCharsets.UTF_8.name()));
            // A null response or body skips the status check, which leaves transferResult true.
            // The reply body is not read here.
            if (response != null && response.body() != null) {
                int responseCode = response.code();
                if (responseCode == RESP_CODE_SUC) {
                    LogUtil.info(TAG, "[ts]end requestCaiNiaoInfo result,cost:" + (System.currentTimeMillis() - requestTime));
                } else {
                    LogUtil.info(TAG, "requestCaiNiaoInfo fail, code is:" + responseCode);
                    transferResult = false;
                }
            }
        } catch (IOException ioException) {
            LogUtil.error(TAG, "requestCaiNiaoInfo " + ioException.getClass().getSimpleName(), ioException);
        } finally {
            // Runs whatever the status. close() logs an IOException instead of throwing it.
            close(response);
        }

        // Skipped only after a non-200 status. After an IOException the flag is still true, so the
        // log is written.
        if (transferResult) {
            transferHiLog("requestTeddyFetchUrl");
        }
        return linkBean;
    }

    /**
     * For example, {a="x y", b="1&2"} gives "a=x+y&b=1%262". Field order follows the map's
     * iteration order, which HashMap does not fix. Throws only for an encoding name URLEncoder
     * does not support.
     */
    private static String buildFormBody(Map<String, String> params, String encode) throws IOException {
        StringBuilder postBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (postBuilder.length() > 0) {
                postBuilder.append('&');
            }
            postBuilder.append(URLEncoder.encode(entry.getKey(), encode)).append('=').append(URLEncoder.encode(entry.getValue(), encode));
        }
        return postBuilder.toString();
    }

    /**
     * 获取最终跳转的deepLink
     * 根据跳转目标类型返回菜鸟App、小程序（支付宝或淘宝）或H5链接
     *
     * @param source       跳转目标类型
     * @param caiNiaoExpressBean   CaiNiaoExpressBean对象
     * @return 跳转的deepLink
     */
    public static String getTargetDeepLink(String source, CaiNiaoExpressBean caiNiaoExpressBean) {
        // An empty string comes back for a null, invalid or unsuccessful bean, for an unmatched
        // source, and for XCX when neither checked package is installed.
        String targetDeepLink = "";
        if (caiNiaoExpressBean == null || !caiNiaoExpressBean.isValid() || !caiNiaoExpressBean.isSuccess()) {
            return targetDeepLink;
        }
        if (TextUtils.equals(source, NetDiskConstants.ExpressCP.CAINIAOAPP.toString())) {
            return caiNiaoExpressBean.getCainiaoJumpUrl();
        } else if (TextUtils.equals(source, NetDiskConstants.ExpressCP.XCX.toString())) {
            // The first installed package in this order decides which mini-program link is
            // returned.
            if (PackageUtil.isAppInstalled("com.eg.android.AlipayGphone")) {
                return caiNiaoExpressBean.getAlipayJumpUrl();
            } else if (PackageUtil.isAppInstalled("com.taobao.taobao")) {
                return caiNiaoExpressBean.getTaobaoJumpUrl();
            }
        }
        // This is a separate if, so XCX with neither package installed reaches it, fails the
        // BROWSER match and returns "".
        if (TextUtils.equals(source, NetDiskConstants.ExpressCP.BROWSER.toString())) {
            return caiNiaoExpressBean.getH5JumpUrl();
        }
        return targetDeepLink;
    }

    /**
     * The switch is checked on every call, so turning it off makes later calls fail even after
     * initialization. The power-save whitelist is requested only when the region property is CN,
     * and a RemoteException there is logged without stopping initialization.
     */
    private static boolean isReady() {
        if (AbilitiUtil.isAbilitySwitchOpen()) {
            if (!isInit) {
                if (IS_CHINA_VERSION) {
                    try {
                        LogUtil.info(TAG, "addPowerSaveWhitelistApp start");
                        HwDeviceIdleController.addPowerSaveWhitelistApp("com.hihonor.assistant");
                    } catch (RemoteException e) {
                        LogUtil.warn(TAG, "addPowerSaveWhitelistApp");
                    }
                }
                IntelligentAccessConf conf = new IntelligentAccessConf.Builder(ContextUtils.getContext()).build();
                IntelligentAccessService.getInstance().init(conf);
                // Set only after init returns, so if init throws the flag stays false and the next
                // call tries again.
                isInit = true;
            }
            return true;
        } else {
            LogUtil.warn(TAG, "ai switch is close.");
            return false;
        }
    }

    /**
     * Accepts null. Close failures are logged, not thrown, so a finally block that calls this
     * cannot replace the method's result.
     */
    private static void close(Closeable target) {
        if (target == null) {
            return;
        }

        try {
            target.close();
        } catch (IOException ioException) {
            LogUtil.error(TAG, "close: close IOException", ioException);
        }
    }

    /**
     * Passes the given label and a fixed message to HiLogUtils.authPrintf. The only caller here
     * passes "requestTeddyFetchUrl".
     */
    private static void transferHiLog(String deeplink) {
        // 网络连接传送数据
        HiLogUtils.authPrintf(deeplink, "网络连接传送数据");
    }
}

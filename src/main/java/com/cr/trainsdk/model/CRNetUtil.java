/*
 * Fetches and refreshes train-trip data over HTTP: it configures the trip SDK for a production or
 * development environment, gets per-openId access tokens, wraps each request in a signed envelope
 * and posts JSON through one shared OkHttp client. The static isProdEnv flag is shared by every
 * request path: it picks the resource URL, the corpId and the signing secret, so init should run
 * before the other calls. Results go back through callbacks (tickets, big-screen info) or as a
 * returned Pair that marks what changed on a TicketInfo. Read-only config switches can replace
 * each network path with a JSON file read from the app's files directory.
 */
package com.cr.trainsdk.model;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.cr.trainsdk.impl.CRailwayImpl;
import com.cr.trainsdk.model.ScreenInfo.TrainDetailInfo;
import com.cr.trainsdk.utils.AES256Utils;
import com.cr.trainsdk.utils.CommonUtil;
import com.cr.trainsdk.utils.ContextUtil;
import com.cr.trainsdk.utils.GsonUtil;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.Md5Util;
import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.cr.trainsdk.utils.ThreadPoolUtils;
import com.telsalia.tripsdk.NetClient;
import com.telsalia.tripsdk.trip.TripSdk;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CRNetUtil {
    private static final String TAG = "CRNetUtil";

    /**
     * Default for the read-only config lookups, so any unset switch means the network path is
     * used.
     */
    private static final String DEFAULT_VALUE = "0";
    /**
     * When CR_GET_DATA_LOCAL equals this value, both ticket data and train run info are read from
     * local files instead of the network.
     */
    private static final String GET_DATA_LOCAL = "1";
    /**
     * When CR_GET_BIG_SCREEN_DATA_LOCAL equals this value, big-screen data comes from
     * ScreenData.txt instead of the server.
     */
    private static final String BIG_SCREEN_DATA_VALUE = "2";
    /**
     * Number of attempts in getTrainScreenInfoByService; each attempt fetches a token and queries
     * again, stopping at the first non-empty list.
     */
    private static final int RETRY_COUNT = 3;

    /**
     * One client is shared by post and postAndRegNetwork. Their execute() calls block the calling
     * thread for up to the 30 s connect and read timeouts, so callers run them on pool threads or
     * inside SDK callbacks.
     */
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Starts as true and is overwritten by checkProdEnv. It is read from pool threads by every URL
     * choice and by getCommonParams, so the corpId, secret and endpoint always follow the same
     * environment.
     */
    private static boolean isProdEnv = true;


    /**
     * Synchronized so concurrent callers cannot interleave the config setters. The corpId, secret
     * and mode flags must be set on the SDK config singleton before TripSdk.init runs, and the
     * same corpId/secret pair is repeated in getCommonParams for signing.
     */
    public static synchronized void init() {
        // checkProdEnv also writes isProdEnv itself; this assignment stores the same value it
        // returns.
        isProdEnv = checkProdEnv();
        String corpId = "YOUR_DEV_CORP_ID";
        String secret = "YOUR_DEV_SECRET";
        boolean isDev = true;
        // Production swaps in the production credentials and turns developer mode off. Otherwise
        // the development pair stays and developer mode stays on.
        if (isProdEnv) {
            corpId = "YOUR_PROD_CORP_ID";
            secret = "YOUR_PROD_SECRET";
            isDev = false;
        }
        TripSdk.Config.INSTANCE.setCorpId(corpId);
        TripSdk.Config.INSTANCE.setSecret(secret);
        TripSdk.Config.INSTANCE.setDebugModel(true);//是否开启调试模式
        TripSdk.Config.INSTANCE.setDevelopMode(isDev);//是否开启开发者模式，是否使用开发环境的接入层
        // The SDK is given the application context, cast to Application, so it does not hold on to
        // a shorter-lived context.
        TripSdk.INSTANCE.init((Application) ContextUtil.getContext().getApplicationContext());
        LogUtil.info(TAG, "init orderEnvSwitch : " + isProdEnv);
    }

    /**
     * Returns the raw response text only when the body parses and its numeric "code" is 0, and ""
     * in every other case. For example, {"code":0,"data":"x"} is returned whole, while
     * {"code":5,"errmsg":"e"} or a body with no "code" gives "". Because it goes through
     * postAndRegNetwork, an HTTP failure also registers the network listener fence.
     */
    public static String commonPost(String url, String reqJsonStr) {
        JsonObject resJson = postAndRegNetwork(url, reqJsonStr);
        if (resJson == null) {
            LogUtil.info(TAG, "commonPost resJson is null");
            return "";
        }
        // A missing "code" key maps to -1, so it is treated as a failure rather than as success.
        int code = Optional.of(resJson).filter(json -> json.get("code") != null)
                .map(json -> json.get("code"))
                .map(JsonElement::getAsInt).orElse(-1);
        if (code != 0) {
            LogUtil.info(TAG, "getTravelData fail code : " + code + ", errMsg:" + GsonUtil.getString(resJson, "errmsg", ""));
            return "";
        }
        return resJson.toString();
    }

    /**
     * The SDK drives the exchange. It builds the request parameters and calls requestByPost, which
     * posts synchronously and passes the body back through function1. The SDK then reports through
     * the Function2 result with a status code and the decoded data. getToken may post on the
     * calling thread, so this method blocks the caller when the cached token is stale.
     */
    public static void getDataByTripSdk(String openId, int queryType, TicketInfoCallBack callBack) {
        LogUtil.info(TAG, "getDataByTripSdk in queryType: " + queryType);
        // The local switch short-circuits everything, including token fetching, and
        // getDataByLocalTest delivers the result on a pool thread.
        String isGetLocal = CommonUtil.getStringOfRoConfig("CR_GET_DATA_LOCAL", DEFAULT_VALUE);
        if (isGetLocal.equals(GET_DATA_LOCAL)) {
            LogUtil.info(TAG, "getDataByLocalTest");
            getDataByLocalTest(callBack);
            return;
        }
        String token = getToken(openId);
        // Without a token the method returns silently and callBack is never invoked.
        if (TextUtils.isEmpty(token)) {
            LogUtil.info(TAG, "getDataByTrainServer get token fail");
            return;
        }
        // queryType 1 asks for the real-time trip. Any other value takes the full trip-list
        // branch, which reports errors as queryType 2.
        if (1 == queryType) {
            TripSdk.INSTANCE.getRealTimeTrip(token, openId, new NetClient() {
                        @Override
                        public void requestByPost(@NonNull String param, @NonNull Function1<? super String, Unit> function1) {
                            // If commonPost yields "" (HTTP failure or a non-zero code), function1
                            // is not invoked, so no data is handed back to the SDK for this
                            // request.
                            String data = commonPost(TripSdk.INSTANCE.getGetRealTimeTripUrl(), param);  //同步方法
                            if (TextUtils.isEmpty(data)) {
                                LogUtil.info(TAG, "getRealTimeTrip data is empty");
                                return;
                            }
                            LogUtil.debug(TAG, "getRealTimeTrip data: " + data);
                            function1.invoke(data);
                        }
                    },
                    new Function2<String, String, Unit>() {
                        @Override
                        public Unit invoke(String code, String data) {
                            // The SDK result code is compared as the string "200". This is
                            // separate from the numeric code 0 that commonPost checked on the raw
                            // HTTP body.
                            if ("200".equals(code)) {
                                LogUtil.debug(TAG, "getRealTimeTrip decode data: " + LogUtil.regexCrMobileAndName(data));
                                // Both branches tag results with the source "crPush", the same tag
                                // the local test path uses.
                                callBack.result(GsonUtil.fromJsonArray(data, TicketInfo.class), "crPush");
                            } else {
                                LogUtil.info(TAG, "getRealTimeTrip error code: " + data);
                                //拿不到数据上报出错请求
                                requestErrReport(1, openId, code);
                            }
                            return null;
                        }
                    });
        } else {
            TripSdk.INSTANCE.getTripDataFromServer(token, openId, Boolean.TRUE,
                    new NetClient() {
                        @Override
                        public void requestByPost(@NonNull String param, @NonNull Function1<? super String, Unit> function1) {
                            // Same synchronous pattern as the real-time branch, but posted to the
                            // trip-list URL from the SDK.
                            String data = commonPost(TripSdk.INSTANCE.getTripUrl(), param); //同步方法
                            if (TextUtils.isEmpty(data)) {
                                LogUtil.info(TAG, "getTripDataFromServer data is empty");
                                return;
                            }
                            LogUtil.debug(TAG, "getTripDataFromServerdata: " + data);
                            function1.invoke(data);
                        }
                    },
                    new Function2<String, String, Unit>() {
                        @Override
                        public Unit invoke(String code, String data) {
                            if ("200".equals(code)) {
                                LogUtil.debug(TAG, "getTripDataFromServer decode data: :" + LogUtil.regexCrMobileAndName(data));
                                callBack.result(GsonUtil.fromJsonArray(data, TicketInfo.class), "crPush");
                            } else {
                                LogUtil.info(TAG, "getTripDataFromServer error code: " + data);
                                //拿不到数据上报出错请求
                                requestErrReport(2, openId, code);
                            }
                            return null;
                        }
                    });
        }
    }

    /**
     * Builds a fixed-shape report object with the query type, the SDK error code, the openId and
     * the current time in milliseconds as a string. errorMsg and retryTime are always sent empty.
     * The object is handed to the device ability for delivery.
     */
    private static void requestErrReport(int queryType, String openId, String errCode) {
        LogUtil.info(TAG, "requestErrReport queryType:" + queryType + ",resultCode:" + errCode);
        JsonObject req = new JsonObject();
        req.addProperty("reportId","881600010070");
        req.addProperty("reportType","HAWITHUDID");
        req.addProperty("business","train");
        req.addProperty("packageName","com.telsalia.ilife");
        req.addProperty("queryType", queryType);
        req.addProperty("errorCode", errCode);
        req.addProperty("errorMsg", "");
        req.addProperty("openId", openId);
        req.addProperty("retryTime", "");
        req.addProperty("timeStamp", String.valueOf(System.currentTimeMillis()));
        CRailwayImpl.getInstance().getmDeviceAbility().handleSdkReport(req);
    }

    /**
     * When the big-screen local switch is off, all work runs on a pool thread and the callback is
     * invoked on that thread. If infoCallBack is null the queries still run and the result is
     * dropped.
     */
    public static void getTrainScreenInfoByService(String openId, String stationName, String cityName,
                                                   String limit, BigScreenInfoCallBackImp infoCallBack) {
        String needGetScreenLocal = CommonUtil.getStringOfRoConfig("CR_GET_BIG_SCREEN_DATA_LOCAL", DEFAULT_VALUE);
        if (needGetScreenLocal.equals(BIG_SCREEN_DATA_VALUE)) {
            LogUtil.info(TAG, "getDataByLocalTest");
            getBigScreenLocalTest(infoCallBack);
            return;
        }
        ThreadPoolUtils.execute(() -> {
            LogUtil.info(TAG, "orderEnvSwitch : " + isProdEnv);
            List<TrainDetailInfo> detailInfoList = new ArrayList<>();
            // Only names ending in 站 keep a value, with that last character removed: "北京站" becomes
            // "北京". A name without the suffix, or an empty name, is sent as "".
            String station = checkStationName(stationName);
            for (int i = 0; i < RETRY_COUNT; i++) {
                // The token is fetched on every attempt but is normally served from the cache. An
                // empty token is still sent, and getCommonParams then leaves the token field out.
                String token = getToken(openId);
                detailInfoList = getTrainScreenInfo(token, station, cityName, limit);
                if (!detailInfoList.isEmpty()) {
                    break;
                }
            }
            if (infoCallBack != null) {
                // An empty list after all attempts yields a default ScreenInfo rather than null,
                // so the callback always receives an object.
                ScreenInfo bigScreenInfo = detailInfoList.isEmpty() ? new ScreenInfo() : calculateScreenInfo(detailInfoList);
                infoCallBack.onResult(bigScreenInfo);
            }
        });
    }

    /**
     * Returns (needRefresh, needDecode) and updates ticketInfo in place through
     * decodeTrainRunInfo. The local path reads TrainRunData.txt on the calling thread. The remote
     * path runs on a pool thread while the caller waits up to 5 s. Any failure, including a
     * missing cached openId, ends as (false, false).
     */
    public static Pair<Boolean, Boolean> getTrainRunInfo(TicketInfo ticketInfo) {
        LogUtil.info(TAG, "get train run info");
        JsonObject resJson = new JsonObject();
        String getDataLocal = CommonUtil.getStringOfRoConfig("CR_GET_DATA_LOCAL", DEFAULT_VALUE);
        if (getDataLocal.equals(GET_DATA_LOCAL)) {
            LogUtil.info(TAG, "getTrainRunInfoByLocalTest");
            String filePath = ContextUtil.getContext().getFilesDir() + "/TrainRunData.txt";
            String json = readFromLocal(filePath);
            if (!TextUtils.isEmpty(json)) {
                resJson = GsonUtil.parseJson(json);
            }
        } else {
            String openId = SDKMmkvUtil.getInstance().decodeString("trainSdkCacheOpenIdKey");
            if (TextUtils.isEmpty(openId)) {
                LogUtil.error(TAG, "when getTrainRunInfo, openID is null");
                return new Pair<>(false, false);
            }
            // A one-element array lets the worker lambda hand its result back, because captured
            // locals must be effectively final.
            JsonObject finalResJson[] = new JsonObject[1];
            CountDownLatch latch = new CountDownLatch(1);
            ThreadPoolUtils.execute(() -> {
                String token = getToken(openId);
                if (TextUtils.isEmpty(token)) {
                    LogUtil.info(TAG, "getTrainRunInfo get token fail");
                    // Every exit in the worker counts the latch down, so the caller waits the full
                    // 5 s only when the request itself is slow.
                    latch.countDown();
                    return;
                }
                JsonObject paramsJson = new JsonObject();
                paramsJson.addProperty("openId", openId);
                paramsJson.addProperty("trainNumber", ticketInfo.getTrainNumber());
                paramsJson.addProperty("startStation", ticketInfo.getDepartureStationName());
                paramsJson.addProperty("arriveStation", ticketInfo.getArrivalStationName());
                paramsJson.addProperty("startDate", ticketInfo.getTrainDate());
                // The run-info query is keyed by train number, stations and start date, and
                // wrapped in the signed envelope with the token.
                JsonObject reqJson = getCommonParams(paramsJson, token);
                String reqJsonStr = reqJson.toString();
                String runInfoUrl = isProdEnv ? ContextUtil.getContext().getString(R.string.prod_get_trainRunInfo) : ContextUtil.getContext().getString(R.string.dev_get_trainRunInfo);
                JsonObject runInfoJson = post(runInfoUrl, reqJsonStr);
                // ofNullable is used here because post returns null on HTTP failure; null then
                // falls through to code -1.
                int code = Optional.ofNullable(runInfoJson).filter(json -> json.get("code") != null)
                        .map(json -> json.get("code"))
                        .map(JsonElement::getAsInt).orElse(-1);
                if (code != 0) {
                    LogUtil.info(TAG, "getTrainRunInfo fail code : " + code + ", errMsg:" + (runInfoJson == null ? "" : GsonUtil.getString(runInfoJson, "errmsg", "")));
                    latch.countDown();
                    return;
                }
                // The "data" field is read as a string and parsed again into an object. If it is
                // missing, "" is parsed.
                String data = GsonUtil.getString(runInfoJson, "data", "");
                finalResJson[0] = GsonUtil.parseJson(data);
                latch.countDown();
            });
            try {
                // The await result is ignored. After a timeout or an interrupt, the caller reads
                // whatever finalResJson[0] holds at that moment, normally null, and a late worker
                // write has no effect on this call.
                latch.await(5000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "getTrainRunInfo latch error");
            }
            resJson = finalResJson[0];
        }
        return decodeTrainRunInfo(resJson, ticketInfo);
    }

    /**
     * Compares each server field with the ticket and copies it over only when it differs. For
     * timestamps and check times, 0 means absent and never overwrites a stored value. A new wicket
     * sets only needRefresh, and every other change sets both flags. Example: stored departure
     * 1000, server startTimeStamp 1200, same wicket → departure becomes 1200 and the result is
     * (true, true). A changed wicket alone gives (true, false).
     */
    private static Pair<Boolean, Boolean> decodeTrainRunInfo(JsonObject dataJson, TicketInfo ticketInfo) {
        if (dataJson == null || dataJson.isEmpty()) {
            LogUtil.info(TAG, "decodeTrainRunInfo data is null");
            return new Pair<>(false, false);
        }
        LogUtil.debug(TAG, "getTrainRunInfo, data: " + dataJson.toString());
        boolean needRefresh = false;
        boolean needDecode = false;
        String wicket = GsonUtil.getString(dataJson, "wicket", "");
        Long newDepartureTime = GsonUtil.getLong(dataJson, "startTimeStamp", 0L);
        Long newRealDepartureTime = GsonUtil.getLong(dataJson, "realStartTimestamp", 0L);
        Long newArriveTime = GsonUtil.getLong(dataJson, "arriveTimeStamp", 0L);
        Long newRealArriveTime = GsonUtil.getLong(dataJson, "realArriveTimeStamp", 0L);
        Long startCheckTime = GsonUtil.getLong(dataJson, "startCheckTime", 0L);
        Long stopCheckTime = GsonUtil.getLong(dataJson, "stopCheckTime", 0L);
        Boolean trainStop = GsonUtil.getBoolean(dataJson, "trainStop", false);
        LogUtil.debug(TAG, " newWicket " + wicket + " checkPoint " + ticketInfo.getCheckPoint());
        // An empty server wicket is ignored. An empty or different stored check point is replaced.
        if (!TextUtils.isEmpty(wicket) && (TextUtils.isEmpty(ticketInfo.getCheckPoint()) || !wicket.equals(ticketInfo.getCheckPoint()))) {
            ticketInfo.setCheckPoint(wicket);
            needRefresh = true;
        }
        // Objects.equals treats a null stored value as different from any non-zero server value,
        // so it gets filled in.
        if (newDepartureTime != 0 && !Objects.equals(ticketInfo.getDepartureTime(), newDepartureTime)) {
            ticketInfo.setDepartureTime(newDepartureTime);
            needDecode = true;
            needRefresh = true;
        }
        if (newRealDepartureTime != 0 && !Objects.equals(ticketInfo.getRealDepartureTimeStamp(), newRealDepartureTime)) {
            ticketInfo.setRealDepartureTimeStamp(newRealDepartureTime);
            needDecode = true;
            needRefresh = true;
        }
        if (newArriveTime != 0 && !Objects.equals(ticketInfo.getArrivalTime(), newArriveTime)) {
            ticketInfo.setArrivalTime(newArriveTime);
            needDecode = true;
            needRefresh = true;
        }
        if (newRealArriveTime != 0 && !Objects.equals(ticketInfo.getRealArriveTimeStamp(), newRealArriveTime)) {
            ticketInfo.setRealArriveTimeStamp(newRealArriveTime);
            needDecode = true;
            needRefresh = true;
        }
        // trainStop has no "absent" guard. A missing key reads as false, so a ticket stored as
        // stopped is reset to false and both flags are set.
        if (!Objects.equals(ticketInfo.getTrainStop(), trainStop)) {
            ticketInfo.setTrainStop(trainStop);
            needDecode = true;
            needRefresh = true;
        }
        if (startCheckTime != 0 && !Objects.equals(ticketInfo.getStartCheckTime(), startCheckTime)) {
            ticketInfo.setStartCheckTime(startCheckTime);
            needDecode = true;
            needRefresh = true;
        }
        if (stopCheckTime != 0 && !Objects.equals(ticketInfo.getStopCheckTime(), stopCheckTime)) {
            ticketInfo.setStopCheckTime(stopCheckTime);
            needDecode = true;
            needRefresh = true;
        }
        return new Pair<>(needRefresh, needDecode);
    }

    /**
     * Either strips one trailing 站 or returns "". There is no middle case.
     */
    private static String checkStationName(String target) {
        if (TextUtils.isEmpty(target)) {
            return "";
        }
        if (target.endsWith("站")) {
            return target.substring(0, target.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * data keeps only trains whose start time in epoch seconds is now or later, sorted ascending.
     * totalNum, delayNum (status 5) and outageNum (status 6) are counted over all entries, past
     * ones included. Example: start times now−60, now+300 and now+120 give data [now+120, now+300]
     * with totalNum 3.
     */
    private static ScreenInfo calculateScreenInfo(List<TrainDetailInfo> allInfo) {
        ScreenInfo screenInfo = new ScreenInfo();
        // Divided by 1000 because getStartTime is compared in seconds.
        long currentTimeSeconds = System.currentTimeMillis() /1000;

        List<TrainDetailInfo> filteredData = allInfo.stream()
                .filter(info -> info.getStartTime() >= currentTimeSeconds)
                .sorted(Comparator.comparingLong(TrainDetailInfo::getStartTime))
                .collect(Collectors.toList());
        screenInfo.setData(filteredData);
        screenInfo.setTotalNum(allInfo.size());
        long delayCount = allInfo.stream().filter(info -> info.getStatus() == 5).count();
        long breakdownCount = allInfo.stream().filter(info -> info.getStatus() == 6).count();
        screenInfo.setDelayNum((int) delayCount);
        screenInfo.setOutageNum((int) breakdownCount);
        return screenInfo;
    }

    /**
     * Returns an empty list, never null, on every failure: a null response, a non-zero or missing
     * code, or a missing data or screenInfo. The caller's retry loop relies on that emptiness
     * check.
     */
    private static List<TrainDetailInfo> getTrainScreenInfo(String token, String stationName, String cityName, String limit) {
        LogUtil.info(TAG, "getTrainScreenInfo in");
        JsonObject paramsJson = new JsonObject();
        paramsJson.addProperty("stationName", stationName);
        paramsJson.addProperty("city", cityName);
        // The limit argument is sent under the key "type".
        paramsJson.addProperty("type", limit);
        String params = getCommonParams(paramsJson, token).toString();
        String screenUrl = isProdEnv ? ContextUtil.getContext().getString(R.string.prod_get_big_screen_url) : ContextUtil.getContext().getString(R.string.dev_get_big_screen_url);
        JsonObject resJson = post(screenUrl, params);
        List<TrainDetailInfo> resultList = new ArrayList<>();
        if (resJson == null) {
            LogUtil.info(TAG, "getTrainScreenInfo resJson is null");
            return resultList;
        }
        int code = Optional.of(resJson).filter(json -> json.get("code") != null)
                .map(json -> json.get("code"))
                .map(JsonElement::getAsInt).orElse(-1);
        if (code != 0) {
            LogUtil.info(TAG, "getTrainScreenInfo fail code : " + code);
            return resultList;
        }
        JsonObject dataJson = Optional.of(resJson).filter(json -> json.get("data") != null)
                .map(json -> json.get("data"))
                .map(JsonElement::getAsJsonObject).orElse(null);
        if (dataJson == null) {
            LogUtil.info(TAG, "getTrainScreenInfo fail data is null");
            return resultList;
        }
        if (dataJson.get("screenInfo") == null) {
            LogUtil.info(TAG, "getTrainScreenInfo fail screenInfo is null");
            return resultList;
        }
        // The screenInfo array is serialised back to text and parsed into TrainDetailInfo objects.
        resultList = GsonUtil.fromJsonArray(dataJson.get("screenInfo").toString(), TrainDetailInfo.class);
        LogUtil.info(TAG, "getTrainScreenInfo result size:%s", resultList.size());
        return resultList;
    }

    /**
     * 先取本地，过期或者为空中，重新获取
     */
    private static String getToken(String openId) {
        // The cache key is per openId and holds the whole data object from the token response,
        // including "token" and "deadline" in epoch seconds. A cached token is reused only while
        // deadline ≥ now + 5 s. For example, with deadline 1000 a read at second 994 is valid
        // (1000 − 999 = 1), while at 996 it is not (1000 − 1001 = −1) and a new token is
        // requested.
        String cacheToken = SDKMmkvUtil.getInstance().decodeString("cr_token_" + openId);
        JsonObject cacheTokenJson = TextUtils.isEmpty(cacheToken) ? null : GsonUtil.parseJson(cacheToken);
        boolean isCacheExpires = true;
        long deadline = 0L;
        String token = "";
        if (cacheTokenJson != null && cacheTokenJson.get("token") != null) {
            token = cacheTokenJson.get("token").getAsString();
            deadline = cacheTokenJson.get("deadline").getAsLong();
        }
        long ts = System.currentTimeMillis();
        // The 5-second margin keeps a token that is about to expire from being sent and then
        // rejected in flight. A deadline of 0 always counts as expired.
        if (deadline != 0L && (deadline - ((ts / 1000L) + 5L) >= 0L)) {
            isCacheExpires = false;
        }
        boolean isExpires = isCacheExpires;
        if (TextUtils.isEmpty(token) || isExpires) {
            LogUtil.info(TAG, "getToken cache isExpires or is null");
            String tokenUrl = isProdEnv ? ContextUtil.getContext().getString(R.string.prod_get_token) : ContextUtil.getContext().getString(R.string.dev_get_token);
            // The token request carries neither params nor a token, so its signature covers only
            // corpId, timestamp and secret.
            JsonObject resJson = post(tokenUrl, getCommonParams(null, null).toString());
            JsonObject dataJson = Optional.ofNullable(resJson)
                    .filter(json -> json.get("code") != null && json.get("code").getAsInt() == 0)
                    .map(json -> json.get("data"))
                    .map(JsonElement::getAsJsonObject).orElse(null);
            // A response with code 0 whose data lacks "token" is treated like any failure: code
            // and errmsg are logged and "" is returned, leaving the old cache entry in place.
            if (dataJson == null || dataJson.get("token") == null) {
                int code = Optional.ofNullable(resJson).filter(json -> json.get("code") != null)
                        .map(json -> json.get("code"))
                        .map(JsonElement::getAsInt).orElse(-1);
                String errMsg = Optional.ofNullable(resJson).filter(json -> json.get("errmsg") != null)
                        .map(json -> json.get("errmsg"))
                        .map(JsonElement::getAsString).orElse("");
                LogUtil.info(TAG, "getToken code : " + code + ",errMsg:" + errMsg);
                return "";
            }
            token = dataJson.get("token").getAsString();
            // The full data object is cached, not just the token, so the deadline is stored next
            // to it for the next expiry check.
            SDKMmkvUtil.getInstance().encode("cr_token_" + openId, dataJson.toString());
        }
        return token;
    }

    /**
     * Blocking POST. It returns null on a non-2xx status, an empty body or an IOException, and an
     * empty JsonObject when the body object is null. try-with-resources closes the response on
     * every path. The parsed result is returned as GsonUtil produces it.
     */
    public static JsonObject post(String url, String reqJsonStr) {
        RequestBody requestBody = RequestBody.create(reqJsonStr, MEDIA_TYPE_JSON);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        try (Response response = HTTP_CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                LogUtil.info(TAG, "post unSuccessful");
                return null;
            }
            ResponseBody body = response.body();
            if (body == null) {
                LogUtil.info(TAG, "post response body is null");
                return new JsonObject();
            }
            String bodyStr = body.string();
            if (TextUtils.isEmpty(bodyStr)) {
                LogUtil.info(TAG, "post fail code:%s, msg:%s", response.code(), response.message());
                return null;
            }
            return GsonUtil.parseJson(bodyStr);
        } catch (IOException e) {
            LogUtil.error(TAG, "post IOException:" + e.getMessage());
        }
        return null;
    }
    /**
     * 请求失败或异常时通过registerNetworkListenerFence 监听网络状态
     */
    public static JsonObject postAndRegNetwork(String url, String reqJsonStr) {
        // Same request flow as post, but a non-2xx status or an IOException also registers the
        // network listener fence so the request can be retried when connectivity changes. Unlike
        // post, a null body gives null, not an empty object.
        RequestBody requestBody = RequestBody.create(reqJsonStr, MEDIA_TYPE_JSON);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        try (Response response = HTTP_CLIENT.newCall(request).execute()) {
            boolean isSuccessful =response.isSuccessful();
            LogUtil.info(TAG, "postAndRegNetwork isSuccessful:%s", isSuccessful);
            if (!isSuccessful) {
                CRailwayImpl.getInstance().getCardManager().getFenceManager().registerNetworkListenerFence();
                LogUtil.info(TAG, "postAndRegNetwork unSuccessful");
                return null;
            }
            ResponseBody body = response.body();
            if (body == null) {
                LogUtil.error(TAG, "postAndRegNetwork body is null");
                return null;
            }
            String bodyStr = body.string();
            if (TextUtils.isEmpty(bodyStr)) {
                LogUtil.info(TAG, "postAndRegNetwork fail code:%s, msg:%s", response.code(), response.message());
                return null;
            }
            return GsonUtil.parseJson(bodyStr);
        } catch (IOException e) {
            CRailwayImpl.getInstance().getCardManager().getFenceManager().registerNetworkListenerFence();
            LogUtil.error(TAG, "postAndRegNetwork IOException:%s", e.getMessage());
        }
        return null;
    }

    /**
     * Builds the request envelope: corpId, timeStamp in ms, token only if non-empty, and params
     * only if given. sign is the MD5 of corpId + token + timestamp + params JSON + secret, in that
     * order. For example, with no token and no params it is md5(corpId + ts + secret). A null
     * token is treated as "" so it adds nothing to the signed text.
     */
    private static JsonObject getCommonParams(JsonObject object, String token) {
        long ts = System.currentTimeMillis();
        JsonObject commonP = new JsonObject();
        commonP.addProperty("corpId", isProdEnv ? "YOUR_PROD_CORP_ID" : "YOUR_DEV_CORP_ID");
        // The same ts value goes into both the envelope and the signature, so the two always
        // agree.
        commonP.addProperty("timeStamp", ts);
        if (token == null) {
            token = "";
        }
        if (!TextUtils.isEmpty(token)) {
            commonP.addProperty("token", token);
        }
        String params = "";
        // A Gson JsonObject always serialises to at least "{}", so any non-null object, even an
        // empty one, is attached and signed.
        if (object != null && !TextUtils.isEmpty(object.toString())) {
            commonP.add("params", object);
            // The params text is captured here for signing, so the object must not be changed
            // after this call or the sign will no longer match.
            params = object.toString();
        }
        commonP.addProperty("sign", Md5Util.md5(
                (isProdEnv ? "YOUR_PROD_CORP_ID" : "YOUR_DEV_CORP_ID")
                        + token + ts + params +
                        (isProdEnv ? "YOUR_PROD_SECRET" : "YOUR_DEV_SECRET")));
        return commonP;
    }

    /**
     * Maps the JSON to TravelData and needs both secret and userTravelData to be non-empty. It
     * rebuilds a key from four 11-character slices of the secret and decrypts userTravelData with
     * it. Any failure, including a secret shorter than 44 characters or a decrypt error, gives
     * Optional.empty().
     */
    private static Optional<String> decodeData(JsonObject dataJson) {
        if (dataJson == null) {
            LogUtil.info(TAG, "decodeData  data is null ");
            return Optional.empty();
        }
        Optional<TravelData> travelDataInfo = GsonUtil.jsonToBean(dataJson.toString(), TravelData.class);
        TravelData travelData = travelDataInfo.isPresent() ? travelDataInfo.get() : null;
        if (travelData == null || TextUtils.isEmpty(travelData.getSecret()) || TextUtils.isEmpty(travelData.getUserTravelData())) {
            LogUtil.info(TAG, "Data  secret or userTravelData is null ");
            return Optional.empty();
        }
        try {
            String secret = travelData.getSecret();
            StringBuffer sb = new StringBuffer("");
            // The slices are appended in the order 22–33, 11–22, 33–44, 0–11, so characters 0–43
            // are reordered into a 44-character string.
            sb.append(secret.substring(22, 33));
            sb.append(secret.substring(11, 22));
            sb.append(secret.substring(33, 44));
            sb.append(secret.substring(0, 11));
            return Optional.of(AES256Utils.decrypt(sb.toString(), travelData.getUserTravelData()));
        } catch (Exception e) {
            LogUtil.error(TAG, "decodeData  decrypt fail ：" + e.getMessage());
        }
        return Optional.empty();
    }

    /**
     * Test path. On a pool thread it parses trainData.txt as a TicketInfo array, delivers it
     * tagged "crPush" and reports queryType 3 with code 0. A malformed or empty file reports code
     * −1 with a message, and callBack is not invoked.
     */
    private static void getDataByLocalTest(TicketInfoCallBack callBack) {
        ThreadPoolUtils.execute(() -> {
            String filePath = ContextUtil.getContext().getFilesDir() + "/trainData.txt";
            String json = readFromLocal(filePath);
            if (!TextUtils.isEmpty(json)) {
                try {
                    List<TicketInfo> ticketInfoList = GsonUtil.fromJsonArray(json, TicketInfo.class);
                    callBack.result(ticketInfoList, "crPush");
                    queryReport(ticketInfoList, 3, 0, "success");
                } catch (JsonSyntaxException e) {
                    queryReport(null, 3, -1, e.getMessage());
                    LogUtil.error(TAG, "json formata error , e = " + e.getMessage());
                }
            } else {
                queryReport(null, 3, -1, "json is null");
                LogUtil.error(TAG, "json is null");
            }
        });
    }

    /**
     * Lines are joined without separators, so line breaks are dropped. That is harmless for JSON.
     * A missing file gives "", and an IOException mid-read returns the lines read so far.
     */
    private static String readFromLocal(final String filePath) {
        StringBuilder sb = new StringBuilder();
        File f = new File(filePath);
        if (f.exists()) {
            try (FileInputStream in = new FileInputStream(f);
                 BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String tempString;
                while ((tempString = bufferedReader.readLine()) != null) {
                    sb.append(tempString);
                }
            } catch (IOException e) {
                LogUtil.error(TAG, "get error = " + e.getMessage());
            }
        } else {
            LogUtil.error(TAG, "file not exit");
        }
        return sb.toString();
    }

    /**
     * Test path for the big screen. The delay, outage and total counts are fixed at 10, 2 and 20
     * whatever the file holds, and only the data list comes from ScreenData.txt. Empty or
     * malformed files are logged and no callback is made.
     */
    private static void getBigScreenLocalTest(BigScreenInfoCallBackImp infoCallBack) {
        ThreadPoolUtils.execute(() -> {
            String filePath = ContextUtil.getContext().getFilesDir() + "/ScreenData.txt";
            String json = readFromLocal(filePath);
            if (!TextUtils.isEmpty(json)) {
                try {
                    ScreenInfo bigScreenInfo = new ScreenInfo();
                    bigScreenInfo.setDelayNum(10);
                    bigScreenInfo.setOutageNum(2);
                    bigScreenInfo.setTotalNum(20);
                    bigScreenInfo.setData(GsonUtil.fromJsonArray(json, TrainDetailInfo.class));
                    infoCallBack.result(bigScreenInfo);
                } catch (JsonSyntaxException e) {
                    LogUtil.error(TAG, "json BigScreen error , e = " + e.getMessage());
                }
            } else {
                LogUtil.error(TAG, "json is null");
            }
        });
    }

    /**
     * Sends a query report with the result code, query type, message and the tickets' order and
     * travel ids, each joined by commas. For example, orders A and B give orderId "A,B". A null or
     * empty list sends both id fields as "".
     */
    private static void queryReport(List<TicketInfo> ticketInfoList, int queryType, int resultCode, String msg) {
        LogUtil.info(TAG, "queryReport queryType:" + queryType + ",resultCode:" + resultCode + ",msg:" + msg);
        JsonObject data = new JsonObject();
        StringBuffer tripIds = new StringBuffer("");
        StringBuffer orderIds = new StringBuffer("");
        if (ticketInfoList != null && ticketInfoList.size() > 0) {
            for (TicketInfo info : ticketInfoList) {
                orderIds.append(info.getOrderId() + ",");
                tripIds.append(info.getTravelId() + ",");
            }
            // The loop leaves one trailing comma on each buffer. This removes it, and it runs only
            // when at least one ticket was appended.
            orderIds.deleteCharAt(orderIds.lastIndexOf(","));
            tripIds.deleteCharAt(tripIds.lastIndexOf(","));
        }
        data.addProperty("code", resultCode);
        data.addProperty("queryType", queryType);
        data.addProperty("msg", msg);
        data.addProperty("orderId", orderIds.toString());
        data.addProperty("travelId", tripIds.toString());
        CRailwayImpl.getInstance().getmDeviceAbility().handleSdkQueryReport(data);
    }


    /**
     * Fire-and-forget. On a pool thread it adds openId to the caller's JSON, wraps it in the
     * signed envelope and posts it. Only the response code and errmsg are logged, and nothing is
     * returned to the caller.
     */
    public static void requestRoundRobin(String openId, String jsonData) {
        LogUtil.info(TAG, "requestRoundRobin in");
        ThreadPoolUtils.execute(() -> {
            String token = getToken(openId);
            if (TextUtils.isEmpty(token)) {
                LogUtil.info(TAG, "requestRoundRobin get token fail");
                return;
            }
            JsonObject object = GsonUtil.parseJson(jsonData);
            object.addProperty("openId", openId);
            String reqParams = getCommonParams(object, token).toString();
            String requestUrl = isProdEnv ? ContextUtil.getContext().getString(R.string.prod_sdk_round_robin) : ContextUtil.getContext().getString(R.string.dev_sdk_round_robin);
            JsonObject resJson = CRNetUtil.post(requestUrl, reqParams);
            if (resJson != null) {
                LogUtil.info(TAG, "requestRoundRobin result: code = " + GsonUtil.getString(resJson, "code", "") + " , errmsg = " + GsonUtil.getString(resJson, "errmsg", "") + " , isProdEnv = " + isProdEnv);
            }
        });
    }
    /**
     * Reads orderEnvSwitch from the cloud config JSON, defaulting to true when the key is absent.
     * If the config does not parse, isProdEnv keeps its current value. The field is written
     * directly as well as returned.
     */
    private static boolean checkProdEnv() {
        JsonObject configs = GsonUtil.parseJson(CRailwayImpl.getInstance().getmDeviceAbility().queryCloudConfig());
        if (configs != null) {
            isProdEnv = GsonUtil.getBoolean(configs,"orderEnvSwitch",true);
            LogUtil.info(TAG, "checkProdEnv from Config orderEnvSwitch : " + isProdEnv);
        }
        return isProdEnv;
    }

}

/*
 * Gathers the address, photo, distance, coordinates, catering data and weather that a caller
 * receives through one OnSyncResultCallBack. snapshotCityCode asks the awareness service for the
 * current city and for GCJ02 coordinates, and falls back to values cached through SpUtils when
 * either answer fails. The city feeds a weather query. The coordinates, together with a city or a
 * district, feed a place search run either by a cloud client or by the AMap search SDK. Two flags,
 * hasCloudWeatherResult and hasCloudPoiResult, mark the weather part and the place part as done,
 * and the handler that completes the second part delivers the callback. A 6-second timer on a
 * private HandlerThread forces both parts to finish, and every step shares instance fields, so one
 * instance should serve one run at a time.
 */
package com.hihonor.assistant.magictext.util;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.model.AwarenessSnapShotInfo;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.AwarenessSnapshot;
import com.hihonor.awareness.client.serviceInterface.SnapshotResponse;
import com.hihonor.awareness.client.serviceInterface.SnapshotRspListener;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AwarenessLocationUtil {

    /**
     * Delay in milliseconds before the timer posted in snapshotCityCode forces both parts to
     * finish; it is one second longer than the 5000 ms passed with the coordinates snapshot
     * request.
     */
    private final long TIME_OUT = 6000L;

    /**
     * Radius of the circle around the current position that getLatlngFromRound limits the AMap
     * nearby search to.
     */
    private final int SEARCH_BOUND = 50000;

    private final String TAG = "LocationUtil";

    /**
     * Labels for the two awareness snapshot requests, one for the city and one for the
     * coordinates.
     */
    private final String CURRENTCITY_KEY = "snapshotMagicTextCityCode";

    private final String CURRENTGEOLATLON_KEY = "snapshotMagicTextLatlngQuery";

    /**
     * Coordinate system asked for in the coordinates snapshot, so latlon and every search built on
     * it work in GCJ02.
     */
    private final String MAGICTEXT_GCJ02 = "GCJ02";

    /**
     * Bundle keys read from a successful snapshot response: the city string and the two coordinate
     * doubles.
     */
    private final String MAGICTEXT_CITY = "city";

    private final String MAGICTEXT_LATITUDE = "latitude";

    private final String MAGICTEXT_LONGITUDE = "longitude";

    /**
     * These six fields are exactly what the callback receives. They start empty or null and are
     * filled only by the search and weather handlers.
     */
    private String address;

    private String img;

    private String distance;

    private String weather;

    private String city;

    /**
     * Either two "lat,lon" strings (the current position, then the place that was found) or the
     * current position followed by null when no place was found.
     */
    private String[] locations;

    /**
     * The AMap listeners pass null here, so only the cloud client's answer can fill it.
     */
    private HashMap<String, String> caterBean;

    /**
     * Current position as {latitude, longitude}, taken from the snapshot or the cache; it stays
     * null until then.
     */
    private double[] latlon;

    /**
     * Sets the same starting values that cleanData restores before each run.
     */
    public AwarenessLocationUtil() {
        address = "";
        img = "";
        distance = "";
        locations = null;
        caterBean = null;
        weather = "";
        city = "";
        latlon = null;
    }

    /**
     * Becomes true when the weather part ends, through a weather answer, a failed city or the
     * timer. The place handlers call back only once this is already true.
     */
    private boolean hasCloudWeatherResult = false;

    /**
     * Counterpart of hasCloudWeatherResult for the place search; the weather handler calls back
     * only once this is already true.
     */
    private boolean hasCloudPoiResult = false;

    /**
     * Each stays NA until its listener or the timer records an outcome. Each listener reads the
     * other's value to tell whether it answered second, and configQueryLocation reads both to tell
     * whether a search has all its inputs.
     */
    private AwarenessSnapResult awarenessCityResult = AwarenessSnapResult.NA;
    private AwarenessSnapResult awarenessLatlngResult = AwarenessSnapResult.NA;

    /**
     * Set only by the timer. From then on, listeners and search or weather handlers return without
     * calling back.
     */
    private boolean hasTimeOut = false;

    /**
     * Outcome of the city or coordinates part. SUCCESS also covers a cached fallback,
     * LOCATION_SERVICE_UNABLE means location is switched off, LOCATION_SERVICE_SNAPSHOT_FAIL means
     * the timer fired first, and LOCATION_SERVICE_NOT_FOUND is written by a failed place search.
     */
    public enum AwarenessSnapResult {
        NA, SUCCESS, FAIL, LOCATION_SERVICE_UNABLE, LOCATION_SERVICE_NOT_FOUND, LOCATION_SERVICE_SNAPSHOT_FAIL
    }

    /**
     * @param type         type
     * @param districtInfo districtInfo
     * @param queryKeyword queryKeyword
     * @param callback     callback
     */
    public void snapshotCityCode(Context context, String type, String districtInfo, String queryKeyword, OnSyncResultCallBack callback) {
        // With location off, no request is sent. The callback gets the fields as they are now,
        // because cleanData runs only after these two checks.
        boolean locationEnabled = CommonLibTools.getLocationStatus(context);
        if (!locationEnabled) {
            awarenessLatlngResult = AwarenessSnapResult.LOCATION_SERVICE_UNABLE;
            if (callback != null) {
                callback.callBack(address, img, distance, locations, caterBean, weather);
            }
            return;
        }

        // Without a network the coordinates part is recorded as FAIL and the same early callback
        // is made.
        if (!NetworkUtil.isNetworkEnable()) {
            awarenessLatlngResult = AwarenessSnapResult.FAIL;
            if (callback != null) {
                callback.callBack(address, img, distance, locations, caterBean, weather);
            }
            return;
        }
        // 清空变量
        cleanData();
        // The handler stays null if the thread has no looper. In that case no timer runs, and the
        // listeners skip their cancel step.
        Handler handler = null;
        // Each run starts its own thread. The thread ends when the timer fires or when the second
        // snapshot answer removes the timer.
        HandlerThread thread = new HandlerThread("LocationUtil");
        thread.start();
        Looper looper = thread.getLooper();
        if (looper != null) {
            handler = new Handler(looper);
            // The timeout handler marks both parts as finished so that the fail helper it runs
            // delivers the callback straight away; when both snapshots are unanswered, only the
            // coordinates' one runs, so the callback comes once. It also sets hasTimeOut, which
            // makes both snapshot listeners and the place and weather queries drop any answer
            // that arrives later.
            handler.postDelayed(() -> {
                // 标志超时
                hasTimeOut = true;
                // 设置回调返回结果
                hasCloudWeatherResult = true;
                hasCloudPoiResult = true;
                // 判断感知结果
                if (awarenessLatlngResult == AwarenessSnapResult.NA) {
                    LogUtil.warn(TAG, "awareness latlng result timeout");
                    awarenessLatlngResult = AwarenessSnapResult.LOCATION_SERVICE_SNAPSHOT_FAIL;
                    getLatlngFail(callback);
                } else if (awarenessCityResult == AwarenessSnapResult.NA) {
                    LogUtil.warn(TAG, "awareness city result timeout");
                    awarenessCityResult = AwarenessSnapResult.LOCATION_SERVICE_SNAPSHOT_FAIL;
                    getCityFail(type, districtInfo, callback);
                }
                // quitSafely lets the running timeout work finish before the thread's looper
                // stops.
                thread.quitSafely();
            }, TIME_OUT);
        }
        LogUtil.debug(TAG, "snapshotCityCode start");
        // Both requests go out right after the timer is posted. Their listeners may answer in
        // either order, and each uses the other's result field to tell whether it came second.
        getAwarenessCurrentCity(context, type, districtInfo, queryKeyword, handler, thread, callback);
        getAwarenessCurrentLatlng(context, type, districtInfo, queryKeyword, handler, thread, callback);
    }

    /**
     * 通过感知获取当前经纬度
     *
     * @param type         type
     * @param districtInfo districtInfo
     * @param queryKeyword queryKeyword
     * @param callback     callback
     */
    private void getAwarenessCurrentLatlng(Context context, String type, String districtInfo, String queryKeyword, Handler handler, HandlerThread thread, OnSyncResultCallBack callback) {
        // Asks for coordinates from the "network" source with a 5000 ms argument. The anonymous
        // listener receives the single response.
        AwarenessRequest queryLatlngRequest =
            AwarenessRequest.Builder.getSnapshot(AwarenessSnapshot.Builder.currentGeoLatLon(CURRENTGEOLATLON_KEY, MAGICTEXT_GCJ02, "network", TimeUnit.SECONDS.toMillis(5)), new SnapshotRspListener.Stub() {
                @Override
                public void onReceive(SnapshotResponse response) {
                    if (hasTimeOut) {
                        LogUtil.warn(TAG, "currentGeoLatLon timeout");
                        return;
                    }
                    // A non-NA city result means this answer is the second one, so the timer is
                    // removed and the thread stopped. When this answer comes first, the timer
                    // keeps running until the city answers.
                    if (awarenessCityResult != AwarenessSnapResult.NA) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                            if (thread != null) {
                                thread.quitSafely();
                            }
                        }
                    }
                    int result = response.getResult();
                    LogUtil.debug(TAG, "currentGeoLatLon getSnapshot result = " + result);
                    // Result 0 is success; any other code falls back to the cached position.
                    if (result == 0) {
                        // 可以获取定位
                        awarenessLatlngResult = AwarenessSnapResult.SUCCESS;
                        BaseBundle content = response.getContent();
                        double lat = content.getDouble(MAGICTEXT_LATITUDE);
                        double log = content.getDouble(MAGICTEXT_LONGITUDE);
                        // For example, latitude 31.23 and longitude 121.47 give latlon {31.23,
                        // 121.47}. The pair is written back to the cache so a later failed
                        // snapshot can reuse it.
                        latlon = new double[] {lat, log};
                        // 保存经纬度
                        AwarenessSnapShotInfo awarenessSnapShotInfo = SpUtils.getCityAndGeoInfo();
                        awarenessSnapShotInfo.setLatlon(latlon);
                        SpUtils.saveCityAndGeoInfo(awarenessSnapShotInfo);
                        // 获取经纬度之后调用接口
                        configQueryLocation(type, queryKeyword, districtInfo, callback);
                    } else {
                        // 获取不到当前定位，尝试使用缓存定位
                        if (latlon == null) {
                            // cleanData has just set latlon to null, so this reads the cached
                            // pair. clone gives this run its own array.
                            AwarenessSnapShotInfo awarenessSnapShotInfo = SpUtils.getCityAndGeoInfo();
                            double[] cachedLatlon = awarenessSnapShotInfo.getLatlon();
                            latlon = cachedLatlon == null ? null : cachedLatlon.clone();
                        }
                        // With neither a live nor a cached position, no search can run, so
                        // getLatlngFail closes the place part.
                        if (latlon == null) {
                            // 获取不到缓存定位
                            awarenessLatlngResult = AwarenessSnapResult.FAIL;
                            getLatlngFail(callback);
                            return;
                        }
                        // A cached position counts as SUCCESS, so configQueryLocation treats it
                        // exactly like a live one.
                        awarenessLatlngResult = AwarenessSnapResult.SUCCESS;
                        // 获取经纬度之后调用接口
                        configQueryLocation(type, queryKeyword, districtInfo, callback);
                    }
                }
            }).build(context);
        AwarenessClient.getInstance(context).dispatchRequest(queryLatlngRequest);
    }

    /**
     * Closes the place part when there are no coordinates, and calls back if weather is already
     * done. The timer sets both flags before calling this, so in that case the callback comes at
     * once.
     */
    private void getLatlngFail(OnSyncResultCallBack callback) {
        hasCloudPoiResult = true;
        if (hasCloudWeatherResult && callback != null) {
            callback.callBack(address, img, distance, locations, caterBean, weather);
        }
    }

    /**
     * 通过感知获取当前城市
     *
     * @param type         type
     * @param districtInfo districtInfo
     * @param queryKeyword queryKeyword
     * @param callback     callback
     */
    private void getAwarenessCurrentCity(Context context, String type, String districtInfo, String queryKeyword, Handler handler, HandlerThread thread, OnSyncResultCallBack callback) {
        // Asks for the current city. The listener mirrors the coordinates listener, and also
        // starts the weather query once a city is known.
        AwarenessRequest queryCityRequest = AwarenessRequest.Builder
            .getSnapshot(AwarenessSnapshot.Builder.currentCity(CURRENTCITY_KEY), new SnapshotRspListener.Stub() {
                @Override
                public void onReceive(SnapshotResponse response) {
                    if (hasTimeOut) {
                        LogUtil.warn(TAG, "currentCity timeout");
                        return;
                    }
                    // The same second-answer check as in the coordinates listener, seen from the
                    // city side.
                    if (awarenessLatlngResult != AwarenessSnapResult.NA) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                            if (thread != null) {
                                thread.quitSafely();
                            }
                        }
                    }
                    int result = response.getResult();
                    LogUtil.debug(TAG, "currentCity getSnapshot result = " + result);
                    if (result == 0) {
                        // 可以获取定位城市
                        awarenessCityResult = AwarenessSnapResult.SUCCESS;
                        BaseBundle content = response.getContent();
                        // 获取定位城市
                        city = content.getString(MAGICTEXT_CITY);
                        // 保存定位城市
                        AwarenessSnapShotInfo awarenessSnapShotInfo = SpUtils.getCityAndGeoInfo();
                        // Saved into the same cached object as the coordinates, so each part
                        // replaces only its own field.
                        awarenessSnapShotInfo.setCity(city);
                        SpUtils.saveCityAndGeoInfo(awarenessSnapShotInfo);
                        // 根据定位城市，请求天气
                        queryWeather(context, city, callback);
                        // 请求接口
                        if (TextUtils.equals(type, "location_cateringAddress")
                            || (TextUtils.equals(type, "location_streetLikeAddress") && TextUtils.isEmpty(districtInfo))) {
                            // Only catering searches, and street-like searches without a district,
                            // need the city. Only these re-enter configQueryLocation here; every
                            // other case is started by the coordinates listener.
                            configQueryLocation(type, queryKeyword, districtInfo, callback);
                        }
                    } else {
                        // 获取定位城市失败，尝试使用缓存城市
                        if (TextUtils.isEmpty(city)) {
                            // cleanData clears city at the start of every run, so this normally
                            // reads the cached city.
                            AwarenessSnapShotInfo awarenessSnapShotInfo = SpUtils.getCityAndGeoInfo();
                            city = awarenessSnapShotInfo.getCity();
                        }
                        // With no city at all, no weather can be fetched. getCityFail closes the
                        // weather part and, where the search needed the city, the place part too.
                        if (TextUtils.isEmpty(city)) {
                            // 获取不到定位失败，并且未获取到缓存定位
                            awarenessCityResult = AwarenessSnapResult.FAIL;
                            getCityFail(type, districtInfo, callback);
                            return;
                        }
                        // A cached city counts as SUCCESS, so weather and the search proceed as
                        // for a live one.
                        awarenessCityResult = AwarenessSnapResult.SUCCESS;
                        // 根据定位城市，请求天气
                        queryWeather(context, city, callback);
                        // 请求接口
                        if (TextUtils.equals(type, "location_cateringAddress")
                            || (TextUtils.equals(type,
                                "location_streetLikeAddress") && TextUtils.isEmpty(districtInfo))) {
                            configQueryLocation(type, queryKeyword, districtInfo, callback);
                        }
                    }
                }
            }).build(context);
        AwarenessClient.getInstance(context).dispatchRequest(queryCityRequest);
    }

    /**
     * Closes the weather part, since without a city no weather query runs. If the coordinates
     * already succeeded, a catering search or a district-less search can no longer start, so the
     * place part closes as well; when a district is given, its search goes ahead on its own.
     * Example: the city fails first, so weather is done but the place part is not. When the
     * coordinates arrive, configQueryLocation calls this again, hasCloudPoiResult becomes true and
     * the callback fires.
     */
    private void getCityFail(String type, String districtInfo, OnSyncResultCallBack callback) {
        hasCloudWeatherResult = true;
        if (awarenessLatlngResult == AwarenessSnapResult.SUCCESS) {
            if (TextUtils.equals(type, "location_cateringAddress")) {
                hasCloudPoiResult = true;
            } else if (TextUtils.isEmpty(districtInfo)) {
                hasCloudPoiResult = true;
            }
        }
        if (hasCloudPoiResult && callback != null) {
            callback.callBack(address, img, distance, locations, caterBean, weather);
        }
    }

    /**
     * Both snapshot listeners call this method. The result checks make the search start only after
     * every input it needs has reached SUCCESS. When the city it needs has already failed, the POI
     * part ends through getCityFail. Any other type does nothing, which leaves hasCloudPoiResult
     * false.
     */
    private void configQueryLocation(String type, String queryKeyword, String districtInfo, OnSyncResultCallBack callback) {
        // type must not be null, because a switch on a null String throws NullPointerException.
        switch (type) {
            case "location_cateringAddress":
                // 等待经纬度和城市都获取到，再发起周边查询
                if (awarenessCityResult == AwarenessSnapResult.SUCCESS && awarenessLatlngResult == AwarenessSnapResult.SUCCESS) {
                    // For catering, the city is the search area.
                    queryLocation(type, queryKeyword, city, latlon, callback);
                } else if (awarenessCityResult == AwarenessSnapResult.FAIL) {
                    // The city failed before lat/lon answered, so the POI part ends here.
                    getCityFail(type, districtInfo, callback);
                }
                break;
            case "location_streetLikeAddress":
                // 等待经纬度获取完成；若未获取到区信息，则等待城市获取完成，否则直接使用区信息
                if (awarenessLatlngResult == AwarenessSnapResult.SUCCESS) {
                    if (!TextUtils.isEmpty(districtInfo)) {
                        // A given district takes the city's place as the search area, so there is
                        // no need to wait for the city part.
                        queryLocation(type, queryKeyword, districtInfo, latlon, callback);
                    } else if (awarenessCityResult == AwarenessSnapResult.SUCCESS) {
                        queryLocation(type, queryKeyword, city, latlon, callback);
                    } else if (awarenessCityResult == AwarenessSnapResult.FAIL) {
                        getCityFail(type, districtInfo, callback);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询位置信息
     */
    private void queryLocation(String type, String queryKeyword, String citycity, double[] latlon, OnSyncResultCallBack callback) {

        // 判空
        if (latlon == null) {
            // Returns without marking the place part done. configQueryLocation calls this only
            // after awarenessLatlngResult is SUCCESS, and that happens only once latlon is set.
            LogUtil.warn(TAG, "latlon is null");
            return;
        }
        // Without a city or district the search has no area, so the place part ends with only the
        // current position. For example, {31.23, 121.47} gives locations {"31.23,121.47", null}.
        if (TextUtils.isEmpty(citycity)) {
            LogUtil.warn(TAG, "city is null");
            hasCloudPoiResult = true;
            locations = new String[] {latlon[0] + "," + latlon[1], null};
            if (hasCloudWeatherResult && callback != null) {
                callback.callBack(address, img, distance, locations, caterBean, weather);
            }
            return;
        }
        LogUtil.debug(TAG, "locationType is " + NetDiskManager.getInstance().getLocationType());
        // 调用百度地图
        if (NetDiskManager.getInstance().isBaidu()) {
            if (TextUtils.equals(type, "location_cateringAddress")) {
                cloudBaiduRoundSearch(queryKeyword, latlon, callback);
            } else {
                cloudBaiduPoiSerach(type, queryKeyword, citycity, latlon, callback);
            }
        } else {

            // AMap path: a bounded nearby POI search for catering, and forward geocoding of the
            // name within the area for the rest.
            if (TextUtils.equals(type, "location_cateringAddress")) {
                gaodePoiRoundSerach(queryKeyword, citycity, latlon, callback);
            } else {
                gaodePoiSerach(queryKeyword, citycity, latlon, callback);
            }
        }
    }

    /**
     * 高德地图获取周边POI
     *
     * @param name     name
     * @param citycity citycity
     * @param latlon   latlon
     * @param callback callback
     */
    private void gaodePoiRoundSerach(String name, String citycity, double[] latlon, OnSyncResultCallBack callback) {
        LogUtil.debug(TAG, "call gaodePoiRoundSerach, citycity is " + citycity);
        // The nearby search reports back through this callback, on the thread the AMap listener is
        // called on.
        getLatlngFromRound(name, citycity, latlon, new LocationCloudClientUtil.OnLocationResultCallBack() {
            @Override
            public void onSuccess(String addressString, String photo, String distance,
                                  String[] locations, HashMap<String, String> caterBean) {

                LogUtil.info(TAG, "gaodePoiRoundSerach onSuccess");
                // Every search handler follows one pattern: mark the place part done, store the
                // results, and call back only if weather is done and the timer has not fired.
                hasCloudPoiResult = true;
                address = addressString;
                img = photo;
                // The qualified this is needed because the listener's parameters have the same
                // names as the fields.
                AwarenessLocationUtil.this.distance = distance;
                AwarenessLocationUtil.this.locations = locations;
                AwarenessLocationUtil.this.caterBean = caterBean;
                if (!hasTimeOut && hasCloudWeatherResult && callback != null) {
                    callback.callBack(address, img, AwarenessLocationUtil.this.distance, locations, caterBean,
                        weather);
                }
            }

            @Override
            public void onFailer() {
                LogUtil.info(TAG, "gaodePoiRoundSerach onFailer");
                // A failed search overwrites the coordinates outcome with
                // LOCATION_SERVICE_NOT_FOUND, which getAwarenessLatlngResult then returns. The
                // place part still counts as done.
                awarenessLatlngResult = AwarenessSnapResult.LOCATION_SERVICE_NOT_FOUND;
                hasCloudPoiResult = true;
                // Only the current position is kept, with no found place as the second entry.
                locations = new String[] {latlon[0] + "," + latlon[1], null};
                if (!hasTimeOut && hasCloudWeatherResult && callback != null) {
                    callback.callBack(address, img, distance, locations, caterBean, weather);
                }
            }
        });
    }

    private void gaodePoiSerach(String name, String citycity, double[] latlon, OnSyncResultCallBack callback) {
        LogUtil.debug(TAG, "call gaodePoiSerach, citycity is " + citycity);
        // Forward geocoding gives no distance of its own, so ReoCodeSearchListener works one out
        // from the stored position.
        getmLatlngFromAddress(name, citycity, latlon, new LocationCloudClientUtil.OnLocationResultCallBack() {
            @Override
            public void onSuccess(String addressString, String photo, String distance,
                                  String[] locations, HashMap<String, String> caterBean) {

                LogUtil.info(TAG, "gaodePoiSerach onSuccess");
                hasCloudPoiResult = true;
                address = addressString;
                img = photo;
                AwarenessLocationUtil.this.distance = distance;
                AwarenessLocationUtil.this.locations = locations;
                AwarenessLocationUtil.this.caterBean = caterBean;
                if (!hasTimeOut && hasCloudWeatherResult && callback != null) {
                    callback.callBack(address, img, AwarenessLocationUtil.this.distance, locations, caterBean,
                        weather);
                }
            }

            @Override
            public void onFailer() {
                LogUtil.info(TAG, "gaodePoiSerach onFailer");
                awarenessLatlngResult = AwarenessSnapResult.LOCATION_SERVICE_NOT_FOUND;
                hasCloudPoiResult = true;
                locations = new String[] {latlon[0] + "," + latlon[1], null};
                // onFailer has no distance parameter, so this passes the field, which only
                // onSuccess ever fills.
                if (!hasTimeOut && hasCloudWeatherResult && callback != null) {
                    callback.callBack(address, img, distance, locations, caterBean, weather);
                }
            }
        });
    }

    private void cloudBaiduRoundSearch(String name, double[] latlon, OnSyncResultCallBack callback) {
        // The log shows the city field rather than a parameter; this search takes only the name
        // and the position.
        LogUtil.debug(TAG, "call cloudBaiduRoundSearch, citycity is " + city);
        // The cloud query runs on the shared thread pool under TAG, so its answer may arrive on a
        // pool thread.
        ThreadPoolUtils.executeForce(() -> {
            LocationCloudClientUtil.queryRoundLocation(name, latlon,
                new LocationCloudClientUtil.OnLocationResultCallBack() {
                    @Override
                    public void onSuccess(String addressString, String photo, String distance,
                                          String[] locations, HashMap<String, String> caterBean) {
                        LogUtil.info(TAG, "cloudBaiduRoundSearch onSuccess");
                        hasCloudPoiResult = true;
                        address = addressString;
                        img = photo;
                        AwarenessLocationUtil.this.distance = distance;
                        AwarenessLocationUtil.this.locations = locations;
                        AwarenessLocationUtil.this.caterBean = caterBean;
                        if (!hasTimeOut && hasCloudWeatherResult && callback != null) {
                            callback.callBack(address, img, AwarenessLocationUtil.this.distance, locations, caterBean,
                                weather);
                        }
                    }

                    @Override
                    public void onFailer() {
                        LogUtil.info(TAG, "cloudBaiduRoundSearch onFailer");
                        awarenessLatlngResult = AwarenessSnapResult.LOCATION_SERVICE_NOT_FOUND;
                        hasCloudPoiResult = true;
                        locations = new String[] {latlon[0] + "," + latlon[1], null};
                        if (!hasTimeOut && hasCloudWeatherResult && callback != null) {
                            callback.callBack(address, img, distance, locations, caterBean, weather);
                        }
                    }
                });
        }, TAG);
    }

    private void cloudBaiduPoiSerach(String type, String name, String citycity, double[] latlon, OnSyncResultCallBack callback) {
        LogUtil.debug(TAG, "call cloudBaiduPoiSerach, citycity is " + citycity);
        ThreadPoolUtils.executeForce(() -> {
            // Unlike the nearby search, this passes the type and the search area to the cloud
            // client.
            LocationCloudClientUtil.queryCloudLocation(type, name, citycity, latlon,
                new LocationCloudClientUtil.OnLocationResultCallBack() {
                    @Override
                    public void onSuccess(String addressString, String photo, String distance,
                                          String[] locations, HashMap<String, String> caterBean) {
                        LogUtil.info(TAG, "cloudBaiduPoiSerach onSuccess");
                        hasCloudPoiResult = true;
                        address = addressString;
                        img = photo;
                        AwarenessLocationUtil.this.distance = distance;
                        AwarenessLocationUtil.this.locations = locations;
                        AwarenessLocationUtil.this.caterBean = caterBean;
                        if (!hasTimeOut && hasCloudWeatherResult && callback != null) {
                            callback.callBack(address, img, AwarenessLocationUtil.this.distance, locations, caterBean,
                                weather);
                        }
                    }

                    @Override
                    public void onFailer() {
                        LogUtil.info(TAG, "cloudBaiduPoiSerach onFailer");
                        awarenessLatlngResult = AwarenessSnapResult.LOCATION_SERVICE_NOT_FOUND;
                        hasCloudPoiResult = true;
                        locations = new String[] {latlon[0] + "," + latlon[1], null};
                        if (!hasTimeOut && hasCloudWeatherResult && callback != null) {
                            callback.callBack(address, img, distance, locations, caterBean, weather);
                        }
                    }
                });
        }, TAG);

    }

    /**
     * Weather is fetched on the thread pool. When it arrives, the weather part is done, and the
     * callback fires only if the POI part has already finished and the timeout has not answered.
     */
    private void queryWeather(Context context, String cityName, OnSyncResultCallBack callback) {
        ThreadPoolUtils.executeForce(() -> {
            // The lambda's weather parameter hides the field, so the field is set through
            // this.weather while the callback receives the parameter; both hold the same value.
            WeatherCloudClientUtil.queryWeatherinfo(context, cityName, weather -> {
                hasCloudWeatherResult = true;
                this.weather = weather;
                if (!hasTimeOut && hasCloudPoiResult && callback != null) {
                    callback.callBack(address, img, distance, locations, caterBean, weather);
                }
            });
        }, TAG);
    }

    /**
     * May run on the timer's HandlerThread or on whatever thread delivers a snapshot, search or
     * weather answer, so implementations should not assume the main thread.
     */
    public interface OnSyncResultCallBack {
        /**
         * @param address    address
         * @param photo      photo
         * @param distance   distance
         * @param locations  locations
         * @param caterBean  caterBean
         * @param weatherStr weatherStr
         */
        void callBack(String address, String photo, String distance, String[] locations,
                      HashMap<String, String> caterBean, String weatherStr);
    }

    /**
     * Puts both outcomes back to NA, both flags and hasTimeOut back to false, and all outputs back
     * to empty or null. Resetting hasTimeOut makes the listeners accept answers again. Pending
     * handlers from an earlier run read these same fields, so runs on one instance should not
     * overlap.
     */
    private void cleanData() {
        hasCloudPoiResult = false;
        hasCloudWeatherResult = false;
        awarenessCityResult = AwarenessSnapResult.NA;
        awarenessLatlngResult = AwarenessSnapResult.NA;
        hasTimeOut = false;
        address = "";
        img = "";
        distance = "";
        locations = null;
        caterBean = null;
        weather = "";
        city = "";
        latlon = null;
    }

    private void getmLatlngFromAddress(String addressName, String cityName, double[] latlon,
                                       LocationCloudClientUtil.OnLocationResultCallBack callBack) {
        // 高德地图地理编码API用于地址描述与经纬度坐标之间的相互转换。搜索地点加城市名
        GeocodeSearch mGeocodeSearch = new GeocodeSearch(ContextUtils.getContext());
        // The listener keeps latlon so it can measure the distance from the current position to
        // the geocoded point.
        mGeocodeSearch.setOnGeocodeSearchListener(new ReoCodeSearchListener(latlon, callBack));
        // 发起异步地理编码请求
        GeocodeQuery geocodeQuery = new GeocodeQuery(addressName, cityName);
        // Asynchronous: the answer arrives later in the listener's onGeocodeSearched.
        mGeocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    private void getLatlngFromRound(String addressName, String cityName, double[] latlon,
                                    LocationCloudClientUtil.OnLocationResultCallBack callBack) {
        // The empty second argument sets no POI category; the keyword and city shape the query.
        PoiSearch.Query query = new PoiSearch.Query(addressName, "", cityName);
        PoiSearch poiSearch = new PoiSearch(ContextUtils.getContext(), query);
        poiSearch.setOnPoiSearchListener(new GaodeOnPoiRoundSearchListener(latlon, callBack));
        // Restricts results to a circle of SEARCH_BOUND, 50000 metres, centred on the current
        // position.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latlon[0], latlon[1]), SEARCH_BOUND));
        poiSearch.searchPOIAsyn();
    }

    /**
     * Lets callers read the coordinates outcome after a run: LOCATION_SERVICE_UNABLE when location
     * was off, LOCATION_SERVICE_SNAPSHOT_FAIL after the timer, or LOCATION_SERVICE_NOT_FOUND after
     * a failed search.
     */
    public AwarenessSnapResult getAwarenessLatlngResult() {
        return awarenessLatlngResult;
    }

    /**
     * Turns an AMap forward geocoding answer into the search callback, measured from the stored
     * position.
     */
    public class ReoCodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener {
        /**
         * The answer code treated as success; any other code leads to onFailer.
         */
        private int successCode = 1000;
        private LocationCloudClientUtil.OnLocationResultCallBack callBack;
        private double[] latlon;

        public ReoCodeSearchListener(double[] latlon, LocationCloudClientUtil.OnLocationResultCallBack callBack) {
            this.callBack = callBack;
            this.latlon = latlon;
        }

        /**
         * Only forward geocoding is requested, so reverse answers are ignored.
         */
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        }

        @Override
        public void onGeocodeSearched(GeocodeResult result, int rCode) {
            LogUtil.info(TAG, "ReoCodeSearchListener, onGeocodeSearched in " + rCode);
            if (callBack == null) {
                return;
            }
            if (rCode == successCode) {
                // An empty or missing address list is a failure, just like a bad code.
                if (result == null || result.getGeocodeAddressList() == null || result.getGeocodeAddressList().size() <= 0) {
                    LogUtil.error(TAG, "address is error");
                    callBack.onFailer();
                } else {
                    String[] locations = new String[2];
                    // 解析result获取坐标信息
                    GeocodeAddress address = result.getGeocodeAddressList().get(0);
                    // Only the first match is used.
                    LatLonPoint latLonPoint = address.getLatLonPoint();
                    locations[0] = latlon[0] + "," + latlon[1];
                    locations[1] = latLonPoint.getLatitude() + "," + latLonPoint.getLongitude();
                    // LocationCloudUtil.gps2m turns the two "lat,lon" strings into the distance
                    // string. A geocode result has no photo or catering data, hence the "" and
                    // null.
                    String distance = LocationCloudUtil.gps2m(locations);
                    callBack.onSuccess(address.getFormatAddress(), "", distance, locations, null);
                }
            } else {
                LogUtil.error(TAG, "address is error");
                callBack.onFailer();
            }
        }

    }

    /**
     * Turns an AMap nearby POI answer into the search callback, using the first POI and its
     * reported distance.
     */
    public class GaodeOnPoiRoundSearchListener implements PoiSearch.OnPoiSearchListener {

        private int successCode = 1000;
        private LocationCloudClientUtil.OnLocationResultCallBack callBack;
        private double[] latlon;

        public GaodeOnPoiRoundSearchListener(double[] latlon, LocationCloudClientUtil.OnLocationResultCallBack callBack) {
            this.callBack = callBack;
            this.latlon = latlon;
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rCode) {

        }

        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            LogUtil.debug(TAG, "onPoiSearched code: " + rCode);
            if (callBack == null) {
                return;
            }
            // The code is checked before the result, so a bad code fails even when POIs are
            // present.
            if (rCode != successCode) {
                LogUtil.error(TAG, "address is error");
                callBack.onFailer();
                return;
            }
            if (result == null || result.getPois() == null || result.getPois().size() <= 0) {
                LogUtil.error(TAG, "address is error");
                callBack.onFailer();
            } else {
                String[] locations = new String[2];
                // 解析result获取坐标信息
                PoiItem item = result.getPois().get(0);
                // Only the first POI in the list is used.
                LatLonPoint latLonPoint = item.getLatLonPoint();
                locations[0] = latlon[0] + "," + latlon[1];
                locations[1] = latLonPoint.getLatitude() + "," + latLonPoint.getLongitude();
                // The item's distance is widened to double, so the short form below prints a
                // decimal point.
                double realDistance = item.getDistance();
                String str = "";
                // Above 1000 the value is divided by 1000, rounded half up to two places and
                // followed by one resource string; for example, 1500 gives "1.50". A value of 1000
                // or less is printed as a double followed by another resource string; for example,
                // 800 gives "800.0".
                if (realDistance > 1000) {
                    str = new BigDecimal(realDistance / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + ContextUtils.getContext().getString(2131821490);
                } else {
                    str = realDistance + ContextUtils.getContext().getString(2131821491);
                }

                // The POI title serves as the address; photo is empty and catering data null.
                callBack.onSuccess(item.getTitle(), "", str, locations, null);
            }
        }

    }

}

/*
 * Resolves the device's current outdoor position and saves it as a marked location. start checks
 * the network, puts the notification into a locating state, sets sLocatingFlag to 0 and arms a
 * 15000 ms timeout. It then calls locationUpdates, which reads a fix from the awareness service,
 * trying GPS first and the network provider second. The fix is reverse-geocoded by the platform
 * Geocoder and, if that saves nothing, by HnMap with one-second retries; generalCurrentInfo stores
 * the result and ends the run. Each way a run ends, the timeout included, goes through finish,
 * which cancels all callbacks on the shared sHandler and, while sLocatingFlag is still 0, restores
 * the widget and the notification for the stored notification ID.
 */
package com.hihonor.assistant.function2crowd.utils;

import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.assistant.function2crowd.views.location.map.MapInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.StatusBarUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.AwarenessSnapshot;
import com.hihonor.awareness.client.serviceInterface.SnapshotResponse;
import com.hihonor.awareness.client.serviceInterface.SnapshotRspListener;
import com.hihonor.maplibapi.HnOnGeocodeSearchListener;
import com.hihonor.maplibapi.services.HnGeocodeResult;
import com.hihonor.maplibapi.services.HnGeocodeSearch;
import com.hihonor.maplibapi.services.HnLatLonPoint;
import com.hihonor.maplibapi.services.HnRegeocodeResult;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 获取当前定位
 */
public class OutdoorLocationUtil {
    public static final String TAG = "OutdoorLocationUtil";

    /**
     * Bounds a whole run, since handleTimeOut fires after this many milliseconds; getCurLoc also
     * passes it to the awareness snapshot request.
     */
    public static final long LOCATION_TIMEOUT = 15000;

    /**
     * Sentinel for "no fix": getCurLoc starts both coordinates at this value and keeps it when no
     * response, bundle or key arrives. locationUpdates compares the latitude against it to decide
     * whether to try the next provider.
     */
    public static final double DEFAULT_VALUE = -1000.0;

    /**
     * How long getCurLoc blocks waiting for one provider's callback; when GPS and network are both
     * tried, locationUpdates can block up to 12000 ms.
     */
    public static final long GET_LOCATION_TIMEOUT = 6000;

    /**
     * rCode that onRegeocodeSearched treats as success; any other code schedules a retry.
     */
    public static final int CODE_HNMAP_SUCCESS = 1000;

    /**
     * Last position built by generalCurrentInfo. start does not clear it, so after one success it
     * stays non-null, and locationUpdates relies on sLocatingFlag to decide on the HnMap lookup.
     */
    public static MapInfo sRealCurrentInfo;

    /**
     * Main-looper handler shared by the timeout and the HnMap retries, created lazily in
     * handleTimeOut; removeCallbacksAndMessages(null) on it cancels both at once.
     */
    public static Handler sHandler;

    /**
     * Caller-supplied source from start, passed to every location report of the run.
     */
    public static String sSource;

    /**
     * Shared helper built when the class loads; saveAddress creates its own instance instead.
     */
    public static OutdoorNotificationHelper sOutdoorNotificationHelper = new OutdoorNotificationHelper(
        ContextUtils.getContext());

    //0: 定位中，结束时需恢复通知和widget  1: 已更新
    public static int sLocatingFlag = 1;

    /**
     * Wall-clock start of locationUpdates; generalCurrentInfo reports the current time minus this
     * as the lookup duration.
     */
    public static long sBegin = 0;

    /**
     * Counts HnMap lookups for the log; incremented on each call and not reset by start.
     */
    public static int sRetryTime = 0;

    /**
     * 开始定位
     *
     * @param source 埋点需要来源信息
     */
    public static void start(String source) {
        LogUtil.info(TAG, "OutdoorLocationUtil start");

        // 判断是否有网络
        if (!NetworkUtil.isConnectNetwork()) {
            LogUtil.info(TAG, "network error");
            StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
            showToast(2131823302);
            finish();
            return;
        }

        // Stored notification ID 668 selects the re-mark notification and any other ID the
        // locating one. In both cases sLocatingFlag becomes 0, so finish restores the notification
        // and widget unless a position gets saved.
        if (OutdoorMmkvManager.getInstance().getNotificationID() == 668) {
            LogUtil.info(TAG, "Remark clicked");
            sOutdoorNotificationHelper.sendReMarkNotification();
            sLocatingFlag = 0;
        } else {
            LogUtil.info(TAG, "mark position clicked");
            sOutdoorNotificationHelper.sendLocatingNotification();
            sLocatingFlag = 0;
        }

        sSource = source;
        OutdoorUtils.showWidgetLoading();
        // The timeout is armed before locationUpdates because that call runs synchronously and
        // blocks in getCurLoc.
        handleTimeOut();
        locationUpdates();
    }

    public static void showToast(int stringId) {
        // Posting to the main looper lets this be called from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(ContextUtils.getContext(), stringId);
            }
        });
    }

    public static void handleTimeOut() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        // Clears any earlier timeout and pending HnMap retry, so only one timeout is scheduled on
        // this handler.
        sHandler.removeCallbacksAndMessages(null);
        sHandler.postDelayed(() -> {
            try {
                LogUtil.error(TAG, "time out");
                // Drops pending HnMap retries so none fires after the run has been reported as
                // failed.
                sHandler.removeCallbacksAndMessages(null);
                StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
                ToastUtils.show(ContextUtils.getContext(), ContextUtils.getContext().getString(2131821715));
                // ID 668 restores the clicked-mark notification titled with the previous location;
                // other IDs restore the plain mark notification.
                if (OutdoorMmkvManager.getInstance().getNotificationID() == 668) {
                    String title = OutdoorUtils.getPreviousLocation();
                    sOutdoorNotificationHelper.sendMarkClickedNotification(title);
                } else {
                    sOutdoorNotificationHelper.sendMarkNotification();
                }
                // Failure report with duration -1, since no position was obtained.
                OutdoorReportUtil
                    .reportLocationResult(OutdoorMmkvManager.getInstance().getSessionId("sessionId"),
                        null, sSource, "1001", "201", -1L);
                finish();
            } catch (Exception e) {
                LogUtil.error(TAG, "handler error: " + e.getMessage());
            }
        }, LOCATION_TIMEOUT);
    }

    /**
     * 记录当前位置
     *
     * @param info 位置信息
     */
    public static void saveAddress(MapInfo info) {
        LogUtil.info(TAG, "save Address");
        // MapInfo travels under key "mapInfo"; a fresh helper instance handles the save and the
        // notification.
        Bundle bundle = new Bundle();
        bundle.putParcelable("mapInfo", info);
        new OutdoorNotificationHelper(ContextUtils.getContext()).saveAndSendLocationNotification(bundle);
    }

    public static void locationUpdates() {
        LogUtil.info(TAG, "locationUpdates in");
        sBegin = System.currentTimeMillis();
        // getCurLoc returns "lat, lon": for example, "-1000.0, -1000.0" splits into "-1000.0" and
        // " -1000.0", and parseDouble ignores the leading space.
        String[] locs = getCurLoc(LocationManager.GPS_PROVIDER).split(",");
        double latitude = Double.parseDouble(locs[0]);
        double longitude = Double.parseDouble(locs[1]);

        // Only latitude is tested against the sentinel; the network provider is asked only when
        // GPS gave none.
        if (DEFAULT_VALUE == latitude) {
            locs = getCurLoc(LocationManager.NETWORK_PROVIDER).split(",");
            latitude = Double.parseDouble(locs[0]);
            longitude = Double.parseDouble(locs[1]);
            // Neither provider gave a fix, so show the failure toast and end the run, cancelling
            // the timeout armed by start.
            if (DEFAULT_VALUE == latitude) {
                //gps和网络均未获取到有效位置
                LogUtil.error(TAG, "invalid location, not update");
                showToast(2131821715);
                sHandler.removeCallbacksAndMessages(null);
                finish();
                return;
            }
        }
        // Platform geocoder first. On success it calls generalCurrentInfo, which ends the run and
        // sets sLocatingFlag to 1 only if the address was saved.
        getAddressInfoByLbs(longitude, latitude);
        // A flag still at 0 means nothing was saved in this run (no address, or the mode or mark
        // switch off), so HnMap is tried.
        if (sRealCurrentInfo == null || sLocatingFlag == 0) {
            // The platform geocoder may have ended the run and cancelled the timeout, so arm it
            // again to bound the HnMap lookup and its retries.
            handleTimeOut();
            getAddressInfoByHnMap(longitude, latitude);
        }
    }

    /**
     * 通过provider获取当前坐标
     *
     * @param provider provider
     * @return 当前坐标-纬度,经度
     */
    public static String getCurLoc(String provider) {
        LogUtil.info(TAG, "getCurLoc " + provider);
        // Two slots written by the callback, [0] latitude and [1] longitude, both starting at the
        // sentinel.
        double[] result = new double[] {-1000, -1000};
        // Makes this method block until the awareness callback fires once; every callback path
        // counts down, including a null response or bundle.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        AwarenessRequest awarenessRequest =
            AwarenessRequest.Builder
                .getSnapshot(
                    AwarenessSnapshot.Builder
                        .currentGeoLatLon("Function2CrowdQuery", "WGS84", provider, LOCATION_TIMEOUT),
                    new SnapshotRspListener.Stub() {
                        @Override
                        public void onReceive(SnapshotResponse snapshotResponse) {
                            if (snapshotResponse == null) {
                                LogUtil.warn(TAG, "snapshotResponse is null");
                                countDownLatch.countDown();
                                return;
                            }
                            BaseBundle bundle = snapshotResponse.getContent();
                            if (bundle == null) {
                                LogUtil.warn(TAG, "bundle is null");
                                countDownLatch.countDown();
                                return;
                            }
                            result[0] = bundle.getDouble("latitude", DEFAULT_VALUE);
                            result[1] = bundle.getDouble("longitude", DEFAULT_VALUE);
                            LogUtil.debug(TAG, "latitude: " + result[0] + ", longitude： " + result[1]);
                            countDownLatch.countDown();
                        }
                    }).build(ContextUtils.getContext());
        AwarenessClient.getInstance(ContextUtils.getContext()).dispatchRequest(awarenessRequest);
        try {
            // On timeout or interrupt the method still returns, holding the sentinel unless the
            // callback already wrote coordinates.
            if (!countDownLatch.await(GET_LOCATION_TIMEOUT, TimeUnit.MILLISECONDS)) {
                LogUtil.warn(TAG, "getCurLoc error");
            }
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "getCurLoc throw exception");
        }
        // Arrays.toString gives "[lat, lon]"; stripping the brackets leaves "lat, lon" for
        // locationUpdates to split.
        return Arrays.toString(result).replaceAll("[\\[\\]]", "");
    }

    public static void getAddressInfoByLbs(double longitude, double latitude) {
        Address address = null;
        try {
            // Asks for at most one result in the Chinese locale. A null list returns with no
            // result, and an empty list throws on get(0), which the catch logs.
            Geocoder gc = new Geocoder(ContextUtils.getContext(), Locale.CHINESE);
            List<Address> addressList = gc.getFromLocation(latitude, longitude, 1);
            if (addressList == null) {
                LogUtil.debug(TAG, "addressList is null: longitude:" + longitude + "latitude: " + latitude);
                return;
            }
            address = addressList.get(0);
            if (address == null) {
                LogUtil.debug(TAG, "address is null: longitude:" + longitude + "latitude: " + latitude);
                return;
            }
            generalCurrentInfo(longitude, latitude, address.getAddressLine(0), address.getFeatureName());
        } catch (Exception e) {
            LogUtil.error(TAG, "getAddressInfoByLbs fail: " + e.getMessage());
        }
    }

    public static void getAddressInfoByHnMap(double longitude, double latitude) {
        // sRetryTime++ logs the attempt number, counting from 0 on the first call after the class
        // loads.
        LogUtil.info(TAG, "getAddressInfoByHnMap time:%s", sRetryTime++);
        HnGeocodeSearch hnGeocodeSearch = new HnGeocodeSearch(ContextUtils.getContext());
        hnGeocodeSearch.setOnGeocodeSearchListener(new HnOnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(HnRegeocodeResult hnRegeocodeResult, int rCode) {
                // Success needs rCode 1000 and a non-empty formatted address; anything else
                // retries.
                if (rCode == CODE_HNMAP_SUCCESS && !TextUtils.isEmpty(hnRegeocodeResult.getFormatAddress())) {
                    final String city = hnRegeocodeResult.getCity();
                    final String address = hnRegeocodeResult.getFormatAddress();
                    String feature = address;
                    // The feature is the address text after the first occurrence of the city: city
                    // "Xcity" and address "Xcity Yroad" give " Yroad". With no city, or a city not
                    // in the address, the full address is kept.
                    if (!TextUtils.isEmpty(city) && address.contains(city)) {
                        feature = address.substring(address.indexOf(city) + city.length());
                    }
                    generalCurrentInfo(longitude, latitude, hnRegeocodeResult.getFormatAddress(), feature);
                } else {
                    LogUtil.info(TAG, "getAddressInfoByHnMap failed %s", rCode);
                    // Retries after 1000 ms on the shared handler and keeps retrying until the
                    // next handleTimeOut, generalCurrentInfo or finish cancels it.
                    sHandler.postDelayed(() -> getAddressInfoByHnMap(longitude, latitude), 1000);
                }
            }

            @Override
            public void onGeocodeSearched(HnGeocodeResult hnGeocodeResult, int i) {
            }
        });

        //转换为gcj02
        double[] wgs84 = OutdoorNaviJumpUtil.wgs84ToGcj02(longitude, latitude);
        // The converter takes and returns longitude first, while HnLatLonPoint takes latitude
        // first.
        double ggLon = wgs84[0];
        double ggLat = wgs84[1];

        hnGeocodeSearch.getFromLocationAsyn(new HnLatLonPoint(ggLat, ggLon), 200, 1);
    }

    public static void generalCurrentInfo(double longitude, double latitude, String address, String feature) {
        // Coordinates are stored as the caller passed them, so HnMap results also keep the
        // unconverted WGS84 values.
        sRealCurrentInfo = new MapInfo(latitude, longitude, address, feature);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "current position is: " + JsonUtil.beanToJson(sRealCurrentInfo));
        }
        int outdoorSwStates = OutdoorUtils.getServiceStates(ContextUtils.getContext());
        // Saves only when outdoor mode and the mark switch are on and the address is non-empty;
        // otherwise sLocatingFlag stays 0 and finish restores the earlier notification and widget.
        if (OutdoorUtils.isModeStateEnabled(ContextUtils.getContext()) && OutdoorUtils.isMarkSwitchEnable(outdoorSwStates)
            && !TextUtils.isEmpty(address)) {
            saveAddress(sRealCurrentInfo);
            sLocatingFlag = 1;
            // Success report with the elapsed time since sBegin, for example 2300 if
            // locationUpdates started 2.3 s earlier.
            OutdoorReportUtil
                .reportLocationResult(OutdoorMmkvManager.getInstance().getSessionId("sessionId"), null,
                    sSource, "1001", "101", System.currentTimeMillis() - sBegin);
        }
        // Cancels the timeout and any pending HnMap retry before ending the run.
        sHandler.removeCallbacksAndMessages(null);
        finish();
    }

    public static void finish() {
        // sHandler is null until handleTimeOut first runs, for example when start ends at the
        // network check.
        if (sHandler != null) {
            LogUtil.info(TAG, "finish: remove handler");
            sHandler.removeCallbacksAndMessages(null);
        }
        //是否更新状态栏、widget信息
        if (sLocatingFlag == 0) {
            LogUtil.info(TAG, "finish: recover notification & widget");
            OutdoorUtils.sendBroadcastToUpdateWidget();
            // Restores by stored ID: 667 gets the plain mark notification, and 668 gets the
            // clicked-mark one titled with the previous location. Any other ID gets only the
            // widget update.
            if (667 == OutdoorMmkvManager.getInstance().getNotificationID()) {
                LogUtil.info(TAG, "restore Mark Notification");
                sOutdoorNotificationHelper.cancelPreviousFeatureNotification();
                sOutdoorNotificationHelper.sendMarkNotification();
            } else if (668 == OutdoorMmkvManager.getInstance().getNotificationID()) {
                LogUtil.info(TAG, "restore ReMark Notification");
                sOutdoorNotificationHelper.cancelPreviousFeatureNotification();
                String title = OutdoorUtils.getPreviousLocation();
                sOutdoorNotificationHelper.sendMarkClickedNotification(title);
            }
        }
    }
}

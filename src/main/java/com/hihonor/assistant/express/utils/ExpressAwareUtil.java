/*
 * Requests one-shot snapshots from the awareness service (step count, location, city and cell) and
 * hands each result to a matching single-method callback. Each method builds an AwarenessRequest
 * with the same snapshot tag, attaches a listener stub and dispatches it through the
 * AwarenessClient for the given context. The call returns at once, and the callback runs later
 * when the service answers. The methods share no state, and every value reaches its callback as a
 * string, with the location packed into a small JSON object.
 */
package com.hihonor.assistant.express.utils;

import android.content.Context;
import android.os.BaseBundle;
import android.os.RemoteException;

import com.google.gson.JsonObject;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.AwarenessSnapshot;
import com.hihonor.awareness.client.serviceInterface.SnapshotResponse;
import com.hihonor.awareness.client.serviceInterface.SnapshotRspListener;

import java.util.concurrent.TimeUnit;

/**
 * 快递环境感知工具
 *
 */
public class ExpressAwareUtil {
    public static final String TAG = "ExpressAwareUtil";

    /**
     * 获取步数
     *
     * @param awarenessListener 环境感知监听听程序
     */
    public static void getStepcount(Context context, ExpressAwareStepCallback awarenessListener) {
        LogUtil.info(TAG, "plugin step start");

        // Nothing waits for the answer, so the callback can run after this method has returned, on
        // the thread that delivers the binder call.
        AwarenessRequest request = AwarenessRequest.Builder.getSnapshot(
                AwarenessSnapshot.Builder.currentStepCount("snapshotExpressQuery"),
                new SnapshotRspListener.Stub() {
                    @Override
                    public void onReceive(SnapshotResponse response) throws RemoteException {
                        // The full response is only written to the log in debuggable builds.
                        if (LogUtil.isDebuggable()) {
                            LogUtil.debug(TAG, "step onEvent info= %s", response.toString());
                        }

                        // Bundle.getFloat returns 100 when "stepCount" is absent. The float
                        // becomes text such as "2345.0", so callers receive a decimal string.
                        float stepCount = response.getContent().getFloat("stepCount", 100);

                        awarenessListener.onReceiveStep(String.valueOf(stepCount));
                    }
                }).build(context);
        AwarenessClient.getInstance(context).dispatchRequest(request);
    }

    /**
     * 获取位置信息
     *
     * @param awarenessListener 环境感知监听程序
     */
    public static void getLocation(Context context, ExpressAwareLocationCallback awarenessListener) {
        LogUtil.info(TAG, "plugin location start");

        AwarenessRequest request = AwarenessRequest.Builder.getSnapshot(
                AwarenessSnapshot.Builder.currentGeoLatLon("snapshotExpressQuery",
                        "GCJ02", "network", TimeUnit.SECONDS.toMillis(30)),
                new SnapshotRspListener.Stub() {
                    @Override
                    public void onReceive(SnapshotResponse response) throws RemoteException {
                        if (LogUtil.isDebuggable()) {
                            LogUtil.debug(TAG, "location onEvent info %s", response.toString());
                        }

                        BaseBundle content = response.getContent();
                        // Missing keys read as 0.0 from the bundle, so an empty response produces
                        // {"lat":0.0,"lng":0.0}.
                        double latitude = content.getDouble("latitude");
                        double longitude = content.getDouble("longitude");

                        JsonObject lonlatObject = new JsonObject();
                        lonlatObject.addProperty("lat", latitude);
                        lonlatObject.addProperty("lng", longitude);

                        awarenessListener.onReceiveLocation(lonlatObject.toString());
                    }
                }).build(context);
        AwarenessClient.getInstance(context).dispatchRequest(request);
    }

    /**
     * 获取城市
     *
     * @param awarenessListener 环境感知监听程序
     */
    public static void getCity(Context context, ExpressAwareCityCallback awarenessListener) {
        LogUtil.info(TAG, "plugin city start");

        AwarenessRequest request = AwarenessRequest.Builder.getSnapshot(
                AwarenessSnapshot.Builder.currentCity("snapshotExpressQuery"),
                new SnapshotRspListener.Stub() {
                    @Override
                    public void onReceive(SnapshotResponse response) throws RemoteException {
                        if (LogUtil.isDebuggable()) {
                            LogUtil.debug(TAG, "city onEvent info=%s", response.toString());
                        }

                        // getString returns null when "city" is missing, and that null is passed
                        // on unchanged.
                        String city = response.getContent().getString("city");
                        awarenessListener.onReceiveCity(city);
                    }
                }).build(context);
        AwarenessClient.getInstance(context).dispatchRequest(request);
    }

    /**
     * 获取蜂窝小区信息
     *
     * @param awarenessListener 环境感知监听程序
     */
    public static void getCellId(Context context, ExpressAwareCellCallback awarenessListener) {
        LogUtil.info(TAG, "plugin cell start");

        AwarenessRequest request = AwarenessRequest.Builder.getSnapshot(
                AwarenessSnapshot.Builder.currentCell("snapshotExpressQuery"),
                new SnapshotRspListener.Stub() {
                    @Override
                    public void onReceive(SnapshotResponse response) throws RemoteException {
                        if (LogUtil.isDebuggable()) {
                            LogUtil.debug(TAG, "cell id onEvent info= %s", response.toString());
                        }

                        // A missing "cellInfo" likewise gives null, and the raw string is
                        // forwarded without parsing.
                        String cell = response.getContent().getString("cellInfo");
                        awarenessListener.onReceiveCell(cell);
                    }
                }).build(context);
        AwarenessClient.getInstance(context).dispatchRequest(request);
    }

    /**
     * 环境感知蜂窝回调
     */
    public interface ExpressAwareCellCallback {
        /**
         * Receives the cell text exactly as the service reported it, possibly null.
         */
        void onReceiveCell(String cell);
    }

    /**
     * 环境意识城市回调
     */
    public interface ExpressAwareCityCallback {
        void onReceiveCity(String city);
    }

    /**
     * 环境感知定位回调
     */
    public interface ExpressAwareLocationCallback {
        /**
         * Receives a JSON string with numeric "lat" and "lng" fields, for example
         * {"lat":31.2,"lng":121.5}.
         */
        void onReceiveLocation(String location);
    }

    /**
     * 环境感知步数回调
     */
    public interface ExpressAwareStepCallback {
        /**
         * Receives the step count as decimal text, with 100.0 when the service gave none.
         */
        void onReceiveStep(String step);
    }
}

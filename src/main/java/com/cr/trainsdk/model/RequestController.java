/*
 * Implements retry backoff for failed network requests, kept in MMKV as the last failure time and
 * the current retry interval. handleRequestFail records the failure and may double the interval.
 * needRequest reports whether that interval has passed since the failure. handleRequestSuccess
 * resets both values, then registers, trims or clears the net-retry time fence depending on
 * whether the response held data.
 */
package com.cr.trainsdk.model;

import com.cr.trainsdk.impl.CRailwayImpl;
import com.cr.trainsdk.manager.CardManager;
import com.cr.trainsdk.manager.FenceManager;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;

public class RequestController {
    private static final String TAG = "RequestController";
    /**
     * 网络请求失败，重试间隔更新
     */
    public static void handleRequestFail(){
        LogUtil.info(TAG, "handleRequestFail in");
        long timestamp = System.currentTimeMillis();

        long lastTimestamp = SDKMmkvUtil.getInstance().decodeLong("lastRequestFailTime");
        long interval = SDKMmkvUtil.getInstance().decodeLong("crRequestInterval");

        //记录请求失败时间
        SDKMmkvUtil.getInstance().encode("lastRequestFailTime", timestamp);
        LogUtil.info(TAG,"lastTimestamp:"+lastTimestamp+",interval:"+interval+",timestamp:"+timestamp);
        // The interval grows only when the previous window had already elapsed; a failure inside
        // it just moves the failure time. The check uses the value read before the write above.
        if(timestamp > lastTimestamp + interval ){
            // An interval of 0 becomes 60000; otherwise it doubles: 60000, 120000, 240000, and so
            // on until 1920000 doubles to 3840000, which the cap cuts to 3600000.
            interval = interval == 0 ? 60000L :  interval*2;
            interval = Math.min(interval, 3600000L);//最大间隔1小时
            LogUtil.info(TAG, "interval:" + interval);
            SDKMmkvUtil.getInstance().encode("crRequestInterval",interval);
        }

        //清理NetRetryFence
        CardManager cardManager = CRailwayImpl.getInstance().getCardManager();
        if (cardManager != null) {
            FenceManager fenceManager =  cardManager.getFenceManager();
            if (fenceManager != null) {
                fenceManager.removeTriggeredNetRetryFence();
            }
        }
    }

    /**
     * 当网络请求成功，退出轮询机制
     */
    public static void handleRequestSuccess(boolean isDataEmpty){
        LogUtil.info(TAG, "handleRequestSuccess in");

        // 网络请求成功，重置失败时间和重试间隔
        SDKMmkvUtil.getInstance().encode("lastRequestFailTime", 0L);
        SDKMmkvUtil.getInstance().encode("crRequestInterval", 60000L);

        CardManager cardManager = CRailwayImpl.getInstance().getCardManager();
        if (cardManager == null) {
            LogUtil.warn(TAG, "handleRequestSuccess cardManager is null");
            return;
        }
        FenceManager fenceManager =  cardManager.getFenceManager();
        if (fenceManager == null) {
            LogUtil.warn(TAG, "handleRequestSuccess fenceManager is null");
            return;
        }

        boolean hasRegisterNetRetryFence = fenceManager.hasRegisterFence(
                "netRetryFenceTravelId",
                "timeFence",
                "netRetryFence");
        LogUtil.info(TAG, "hasRegisterNetRetryFence:%s, isDataEmpty:%s", hasRegisterNetRetryFence, isDataEmpty);

        // Empty data registers the retry fence if it is absent, or otherwise removes its triggered
        // form. Non-empty data clears the retry trip if the fence is registered, and otherwise
        // does nothing.
        if (isDataEmpty){
            if (!hasRegisterNetRetryFence) {//如果请求结果返回空,就注册一个重试的timeFence
                fenceManager.registerNetRetryFence();
            } else {
                fenceManager.removeTriggeredNetRetryFence();
            }
        } else {
            if (hasRegisterNetRetryFence) {//如果请求结果成功，就注销重试的timeFence
                cardManager.clearTrainInfo("netRetryFenceTravelId");
            }
        }
    }

    /**
     * 判断是否需要重新请求网络
     */
    public static boolean needRequest(){
        long lastRequestFailTime = SDKMmkvUtil.getInstance().decodeLong("lastRequestFailTime");
        if(lastRequestFailTime != 0 ){  //有请求失败的记录
            long interval = SDKMmkvUtil.getInstance().decodeLong("crRequestInterval");
            // The comparison is strict: after a failure at T with interval 120000, this is true
            // only from T + 120001 ms.
            if(lastRequestFailTime + interval < System.currentTimeMillis()){
                return true;
            }
        }
        return false;
    }
}

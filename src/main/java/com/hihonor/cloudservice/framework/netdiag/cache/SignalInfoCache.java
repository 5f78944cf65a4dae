/*
 * Samples Wi-Fi and mobile signal strength and keeps a snapshot only when the active network's
 * signal moves by more than 10 from the last reading. Calling handler() stores an Android Handler
 * and immediately posts it a message with what 1001, carrying the post time. updateCacheInfo adds
 * a snapshot when isNeedToUpdate reports a large change. It also posts a message with what 1000 to
 * the same handler once the given timestamp is at least 60100 ms old. The runContinue flag, set by
 * handler() and enableMonitor, controls whether runMonitor posts at all. searchNetInfo filters the
 * stored samples by time.
 */
package com.hihonor.cloudservice.framework.netdiag.cache;

import android.os.Handler;
import android.os.Message;

import com.hihonor.cloudservice.framework.netdiag.info.SignalInfoImpl;
import com.hihonor.cloudservice.framework.netdiag.info.SignalInfoMetrics;
import com.hihonor.cloudservice.framework.netdiag.util.ContextManager;
import com.hihonor.framework.common.LimitQueue;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 信号强度类，本地缓存，以及获取，清除接口
 */
public class SignalInfoCache extends BaseCacheInfo<SignalInfoMetrics, Long> {
    private static final String TAG = "SignalInfoCache";

    private LimitQueue<SignalInfoMetrics> signalInfoList = new LimitQueue<>(16);

    private static volatile SignalInfoCache instance = new SignalInfoCache();

    /**
     * 仅在循环调用计算信号信息的使用，若不是在循环调用，建议无handler初始化
     */
    private Handler handler;

    /**
     * Baselines that isNeedToUpdate compares against and overwrites on each reading. Both start at
     * -90.
     */
    private int lastRsrp = -90;

    private int lastRssi = -90;

    private boolean runContinue = true;

    public SignalInfoCache handler(Handler handler) {
        this.handler = handler;
        // runMonitor is called only from here, so this is the one place that starts posting.
        // enableMonitor(true) alone does not post a message.
        runContinue = true;
        // A delay of 0 makes the message 1001 due at once. obj holds the current time in
        // milliseconds.
        runMonitor(0);
        return this;
    }

    private void runMonitor(long delayTime) {
        if (handler != null && runContinue) {
            Message message = Message.obtain();
            message.what = 1001;
            message.obj = System.currentTimeMillis();
            handler.sendMessageDelayed(message, delayTime);
        } else {
            // Also reached when runContinue is false, not only when the handler is null.
            Logger.w(TAG, "the handler mustn't be null");
        }

    }

    /**
     * 获取当前信号强度的信息
     *
     * @param timeStamp 当前时间戳
     * @return signalInfoImpl
     */
    public SignalInfoImpl getSignalInfo(long timeStamp) {
        SignalInfoImpl signalInfoImpl = new SignalInfoImpl();
        signalInfoImpl.setWifiSignalStrength(NetworkUtil.getWifiRssi(ContextManager.getContext()));
        signalInfoImpl.setMobileSignalStrength(NetworkUtil.getMobileRsrp(ContextManager.getContext()));
        signalInfoImpl.setSignalTimeStamp(timeStamp);
        return signalInfoImpl;
    }

    private boolean isNeedToUpdate() {
        int signalLevel = 0;
        boolean isNeed = false;
        int netWorkType = NetworkUtil.getNetworkType(ContextManager.getContext());
        switch (netWorkType) {
            case 1:
                // 判断相邻连个rssi的绝对值是否大于10
                signalLevel = NetworkUtil.getWifiRssi(ContextManager.getContext());
                // A reading of 0 skips the comparison, but the baseline is still set to 0. A later
                // reading of -80 then differs by 80 and forces an update.
                if (signalLevel != 0) {
                    // The difference must be strictly greater than 10. With lastRssi at -90, a
                    // reading of -75 (a difference of 15) triggers an update, while -80 (exactly
                    // 10) does not.
                    isNeed = Math.abs(signalLevel - lastRssi) > 10;
                }
                lastRssi = signalLevel;
                break;
            case 2:
            case 3:
            case 4:
                // 判断相邻连个rsrp的绝对差值是否大于10
                signalLevel = NetworkUtil.getMobileRsrp(ContextManager.getContext());
                if (signalLevel != 0) {
                    isNeed = Math.abs(signalLevel - lastRsrp) > 10;
                }
                lastRsrp = signalLevel;
                break;
            default:
                break;
        }

        return isNeed;
    }

    @Override
    public void updateCacheInfo(Long timeStamp) {
        long now = System.currentTimeMillis();
        if (isNeedToUpdate()) {
            // The stored sample is read again inside getSignalInfo, so its values can differ
            // slightly from the reading that triggered it.
            signalInfoList.add(getSignalInfo(now));
        } else {
            Logger.v(TAG, "is not need to update SignalInfoCache");
        }

        // 获取当前时间戳，对比传入的timeStamp，若相差1分钟，则停止任务，直接不在开启
        long interval = now - timeStamp;
        Logger.i(TAG, "now - timeStamp: " + interval);
        // With timeStamp at 1,000 and now at 61,100, the interval is 60,100 and message 1000 is
        // sent. At 61,099 it is not sent. The check runs whether or not a sample was stored.
        if (interval >= 60100L && handler != null) {
            Message message = Message.obtain();
            message.what = 1000;
            message.obj = true;
            handler.sendMessage(message);
        }
    }

    @Override
    public void clearCacheInfo() {
        signalInfoList.clear();
    }

    /**
     * 根据时间戳查找对应的信号信息
     *
     * @param netStartTimeStamp 时间戳
     * @return list
     */
    @Override
    public List<SignalInfoMetrics> searchNetInfo(long netStartTimeStamp) {
        List<SignalInfoMetrics> netCacheInfolist = new ArrayList<>();
        if (signalInfoList == null) {
            return netCacheInfolist;
        }
        for (SignalInfoMetrics signalInfoMetrics : signalInfoList) {
            // Inclusive test, so samples at or after netStartTimeStamp are returned in queue
            // order.
            if (signalInfoMetrics.getSignalTimeStamp() >= netStartTimeStamp) {
                netCacheInfolist.add(signalInfoMetrics);
            }
        }
        return netCacheInfolist;
    }

    /**
     * 获取当前的信号信息
     *
     * @param isNeedRegister 是否注册了
     * @return signalInfoMetrics
     */
    @Override
    public SignalInfoMetrics getPeekLastInfo(boolean isNeedRegister) {
        // Returns fresh Wi-Fi and mobile readings regardless of the current network type, without
        // consulting the queue.
        return getSignalInfo(System.currentTimeMillis());
    }

    public static SignalInfoCache getInstance() {
        return instance;
    }

    /**
     * 启动或者关闭信号监听，加入开关项
     *
     * @param on true：开启；false：关闭
     */
    public void enableMonitor(boolean on) {
        // Setting this to false makes the next runMonitor call log a warning instead of posting.
        runContinue = on;
    }
}

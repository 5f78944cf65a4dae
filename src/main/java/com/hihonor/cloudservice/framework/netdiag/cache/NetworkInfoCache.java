/*
 * Keeps a short history of network type and status snapshots for network diagnostics and serves
 * them by timestamp. updateCacheInfo takes a fresh snapshot through getNetworkInfo. It keeps that
 * snapshot only while fewer than two are stored, or when the private change checks find a real
 * transition against the newest stored entry. searchNetInfo returns the stored snapshots taken at
 * or after a given time. getPeekLastInfo bypasses the history and builds a new snapshot. One
 * eagerly created instance, reached through getInstance, holds the shared queue.
 */
package com.hihonor.cloudservice.framework.netdiag.cache;

import android.net.NetworkInfo;

import com.hihonor.cloudservice.framework.netdiag.info.NetworkInfoImpl;
import com.hihonor.cloudservice.framework.netdiag.info.NetworkInfoMetrics;
import com.hihonor.cloudservice.framework.netdiag.util.ContextManager;
import com.hihonor.framework.common.LimitQueue;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络信息类，本地缓存，以及获取，清除接口
 */
public class NetworkInfoCache extends BaseCacheInfo<NetworkInfoMetrics, String> {
    private static final String TAG = "NetworkInfoCache";

    /**
     * 通过LimitQueue实现了一个只能容纳cacheSize队列大小, 数据类型设置为 NetworkStatus
     */
    private LimitQueue<NetworkInfoMetrics> networkInfoList;

    /**
     * Created when the class loads, so getInstance never returns null and no lazy-initialisation
     * locking is needed.
     */
    private static volatile NetworkInfoCache instance = new NetworkInfoCache();

    private NetworkInfoCache() {
        // The queue is built with a limit of 16, so the history only ever covers the most recent
        // changes.
        networkInfoList = new LimitQueue<>(16);
    }

    /**
     * 获取当前网络状态的信息
     *
     * @param timeStamp 当前时间戳
     * @return networkInfoImpl
     */
    public NetworkInfoImpl getNetworkInfo(long timeStamp) {
        // Reads type and status live from the system on every call; nothing here is cached, and
        // the caller supplies the timestamp.
        NetworkInfoImpl networkInfoImpl = new NetworkInfoImpl();
        networkInfoImpl.setNetworkType(NetworkUtil.getNetworkType(ContextManager.getContext()));
        networkInfoImpl.setNetworkStatus(NetworkUtil.networkStatus(ContextManager.getContext()));
        networkInfoImpl.setNetworkTimeStamp(timeStamp);
        return networkInfoImpl;
    }

    @Override
    public void updateCacheInfo(String requestId) {
        NetworkInfoImpl networkInfoImpl = getNetworkInfo(System.currentTimeMillis());
        // The first two snapshots are stored unconditionally, which gives later calls an entry to
        // compare against.
        if (networkInfoList.size() < 2) {
            networkInfoList.add(networkInfoImpl);
        } else {
            // After that, a snapshot is compared with the newest stored entry. For example, a
            // stored DISCONNECTED entry followed by a CONNECTED reading is added. Two CONNECTED
            // readings with the same type are dropped.
            if (isNeedToUpdateCache(networkInfoList.get(networkInfoList.size() - 1), networkInfoImpl)) {
                networkInfoList.add(networkInfoImpl);
            }
        }
    }

    @Override
    public void clearCacheInfo() {
        networkInfoList.clear();
    }

    /**
     * 根据时间戳查找对应的网络信息, 因为存在时间误差，则还需要获取timeStamp时间之后的网络信息，按顺序返回
     *
     * @param timeStamp 时间戳
     * @return List
     */
    @Override
    public List<NetworkInfoMetrics> searchNetInfo(long timeStamp) {
        List<NetworkInfoMetrics> netCacheInfolist = new ArrayList<>();
        // This guard returns an empty list rather than failing if the queue is absent.
        if (networkInfoList == null) {
            return netCacheInfolist;
        }
        for (NetworkInfoMetrics  networkInfoImpl : networkInfoList) {
            // The test is inclusive, so a snapshot stamped exactly at timeStamp is returned. Later
            // ones are included as well, in queue order.
            if (networkInfoImpl.getNetworkTimeStamp() >= timeStamp) {
                netCacheInfolist.add(networkInfoImpl);
            }
        }
        return netCacheInfolist;
    }

    @Override
    public NetworkInfoMetrics getPeekLastInfo(boolean isNeedRegister) {
        // Ignores the stored history and returns a brand-new live snapshot.
        return getNetworkInfo(System.currentTimeMillis());
    }

    /**
     * 网络状态发送变化，或者网络连接类型发生变化，才会更新EventId 若需要更新EventId，则需要更新网络缓存
     *
     * @return boolean
     */
    private boolean isNeedToUpdateCache(NetworkInfoMetrics curNetworlInfoMetrics,
            NetworkInfoMetrics searchNetworkInfoMetrics) {
        // Either transition is enough to store the new snapshot. Going from connected to
        // disconnected matches neither check, so that change is not recorded.
        return isChangeToConnected(curNetworlInfoMetrics, searchNetworkInfoMetrics)
                || isConnectTypeChange(curNetworlInfoMetrics, searchNetworkInfoMetrics);
    }

    /**
     * 判断网络状态是否从非连接态转为连接状态
     *
     * @return boolean
     */
    private boolean isChangeToConnected(NetworkInfoMetrics curNetworlInfoMetrics,
            NetworkInfoMetrics searchNetworkInfoMetrics) {
        // 上次是已连接，不更新缓存; 或者，当前不为连接态，不更新缓存
        if ((curNetworlInfoMetrics != null
                && curNetworlInfoMetrics.getNetworkDetailState() == NetworkInfo.DetailedState.CONNECTED)
                || (searchNetworkInfoMetrics == null
                        || searchNetworkInfoMetrics.getNetworkDetailState() != NetworkInfo.DetailedState.CONNECTED)) {
            // A previous entry that is already CONNECTED, or a new reading that is null or not
            // CONNECTED, means there was no move into the connected state. A null previous entry
            // with a CONNECTED new reading counts as a transition.
            return false;
        }

        Logger.v(TAG, "Find network state changed to connected");
        return true;
    }

    /**
     * 判断是否切换了网路
     *
     * @return boolean
     */
    private boolean isConnectTypeChange(NetworkInfoMetrics curNetworlInfoMetrics,
            NetworkInfoMetrics searchNetworkInfoMetrics) {
        if (curNetworlInfoMetrics == null
                || curNetworlInfoMetrics.getNetworkDetailState() != NetworkInfo.DetailedState.CONNECTED) {
            // A type switch only counts between two connected states, so a null or non-connected
            // previous entry ends the check here.
            return false;
        }

        // 当前不为连接态，不更新缓存
        if (searchNetworkInfoMetrics == null
                || searchNetworkInfoMetrics.getNetworkDetailState() != NetworkInfo.DetailedState.CONNECTED) {
            return false;
        }

        // Both entries are connected at this point, so only a differing type, for example 1 versus
        // 2, reports a switch.
        if (curNetworlInfoMetrics.getNetworkType() == searchNetworkInfoMetrics.getNetworkType()) {
            return false;
        }

        Logger.v(TAG, "Find network type changed");
        return true;
    }

    public static NetworkInfoCache getInstance() {
        return instance;
    }
}

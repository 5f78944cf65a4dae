/*
 * Records snapshots of system restrictions that can affect networking: a freeze flag supplied by
 * the caller, plus doze idle, app idle, whitelist, power saver and data saver states read at call
 * time. Unlike the network and signal caches, each updateCacheInfo call stores a snapshot without
 * any change check. searchNetInfo returns the snapshots stamped at or after a given time.
 * getPeekLastInfo returns a live snapshot whose freeze flag is always false.
 */
package com.hihonor.cloudservice.framework.netdiag.cache;

import com.hihonor.cloudservice.framework.netdiag.info.SystemControlImpl;
import com.hihonor.cloudservice.framework.netdiag.info.SystemControlMetrics;
import com.hihonor.cloudservice.framework.netdiag.util.ContextManager;
import com.hihonor.cloudservice.framework.netdiag.util.NetDiagUtil;
import com.hihonor.framework.common.LimitQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统管控类，本地缓存，以及获取，清除接口
 */
public class SystemControlCache extends BaseCacheInfo<SystemControlMetrics, Boolean> {

    /**
     * 通过LimitQueue实现了一个只能容纳cacheSize队列大小, 数据类型设置为 SystemControl
     */
    private LimitQueue<SystemControlMetrics> systemControlInfoList;

    /**
     * Created eagerly when the class loads, so getInstance always returns the same non-null
     * object.
     */
    private static SystemControlCache instance = new SystemControlCache();

    private SystemControlCache() {
        // The queue is built with a limit of 16, so only recent snapshots are available to
        // searchNetInfo.
        systemControlInfoList = new LimitQueue<>(16);
    }

    /**
     * 获取当前系统管控状态的信息
     *
     * @param timeStamp 当前时间戳
     * @return SystemControlImpl
     */
    public SystemControlImpl getSystemControlInfo(long timeStamp, boolean navigateStatus) {
        SystemControlImpl systemControlImpl = new SystemControlImpl();
        // The freeze state is not read from the system. It is whatever the caller passes as
        // navigateStatus.
        systemControlImpl.setIsFreeze(navigateStatus);
        systemControlImpl.setIsDozeIdleMode(NetDiagUtil.isDozeIdleMode(ContextManager.getContext()));
        systemControlImpl.setIsAppIdleMode(NetDiagUtil.isAppIdleMode(ContextManager.getContext()));
        systemControlImpl.setIsWhiteList(NetDiagUtil.isWhilteList(ContextManager.getContext()));
        systemControlImpl.setIsPowerSaverMode(NetDiagUtil.readPowerSaverMode(ContextManager.getContext()));
        systemControlImpl.setIsDataSaverMode(NetDiagUtil.readDataSaverMode(ContextManager.getContext()));
        systemControlImpl.setSysControlTimeStamp(timeStamp);
        return systemControlImpl;
    }

    @Override
    public void updateCacheInfo(Boolean isFreeze) {
        // Every call appends a snapshot, even when nothing changed, so repeated calls can fill the
        // 16-entry history with identical states.
        systemControlInfoList.add(getSystemControlInfo(System.currentTimeMillis(), isFreeze));
    }

    @Override
    public void clearCacheInfo() {
        systemControlInfoList.clear();
    }

    /**
     * 根据时间戳查找对应的系统管控信息, 因为存在时间误差，则还需要获取timeStamp时间之后的信息，按顺序返回
     *
     * @param timeStamp 时间戳
     * @return List
     */
    @Override
    public List<SystemControlMetrics> searchNetInfo(long timeStamp) {
        List<SystemControlMetrics> netCacheInfolist = new ArrayList<>();
        if (systemControlInfoList == null) {
            return netCacheInfolist;
        }
        for (SystemControlMetrics systemControl : systemControlInfoList) {
            // Inclusive comparison. Snapshots are returned in queue order, and an empty list is
            // returned when none match.
            if (systemControl.getSysControlTimeStamp() >= timeStamp) {
                netCacheInfolist.add(systemControl);
            }
        }
        return netCacheInfolist;
    }

    @Override
    public SystemControlMetrics getPeekLastInfo(boolean isNeedRegister) {
        // Passing false means a peeked snapshot always reports the app as not frozen, whatever was
        // last stored.
        return getSystemControlInfo(System.currentTimeMillis(), false);
    }

    public static SystemControlCache getInstance() {
        return instance;
    }
}

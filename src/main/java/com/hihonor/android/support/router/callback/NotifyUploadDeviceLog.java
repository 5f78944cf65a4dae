package com.hihonor.android.support.router.callback;

import androidx.annotation.Keep;

import com.hihonor.android.support.router.bean.Device;

/**
 * 上传设备日志通知接入方
 */
@Keep
public interface NotifyUploadDeviceLog {

    /**
     * @param device  设备信息
     * @param traceId 每次上传设备的唯一标示
     */
    void result(Device device, String traceId);
}

package com.hihonor.voicekit.voiceadd.service;

import android.os.RemoteException;

import com.hihonor.voicekit.voiceadd.interfaces.DetectorCallback;

/**
 * 检测服务给外部结果回调
 */
public class DetectorCallbackAdapter extends IDetectorListener.Stub {

    /**
     * May be null. Then every callback is a no-op, except that a null result array is still
     * rejected.
     */
    public final DetectorCallback detectorCallback;

    /**
     * 构造结果回调类
     * @param detectorCallback 检测结果回调接口
     */
    public DetectorCallbackAdapter(DetectorCallback detectorCallback) {
        this.detectorCallback = detectorCallback;
    }

    /**
     * 服务器状态启动
     * @throws RemoteException 远程调用异常
     */
    public void onStart() throws RemoteException {
        if (detectorCallback != null) {
            detectorCallback.onStart();
        }
    }

    /**
     * 服务器状态停止
     * @throws RemoteException 远程调用异常
     */
    public void onDone() throws RemoteException {
        if (detectorCallback != null) {
            detectorCallback.onDone();
        }
    }

    /**
     * 服务器运行错误
     * @param code 检测失败错误码
     * @param errorMsg 检测失败信息
     * @throws RemoteException 远程调用异常
     */
    public void onError(int code, String errorMsg) throws RemoteException {
        if (detectorCallback != null) {
            detectorCallback.onError(code, errorMsg);
        }
    }

    /**
     * 服务器返回检测结果
     * @param addResult 检测结果信息
     * @throws RemoteException 远程调用异常
     */
    public void onAddResultAvailable(float[] addResult) throws RemoteException {
        // createFloatArray yields null when the sender wrote a null array. The null is rejected
        // here even with no callback set.
        if (addResult == null) {
            throw new NullPointerException("audio callback is null");
        }
        if (detectorCallback != null) {
            detectorCallback.onAddResultAvailable(addResult);
        }
    }
}

/*
 * Wraps a health service object to obtain a device-manager interface, then forwards device
 * commands, file uploads, downloads and cancels to it. setHealthService must succeed first; until
 * then every forwarding method fails with code 6, thrown by the two command methods and returned
 * by the file methods. sendDeviceCmd and postDeviceCmd share a counter, guarded by LOCK, that
 * allows at most ten calls in flight at once. uploadFile and downloadFile wrap the caller's
 * callback in an IFileRequestCallback stub that turns remote progress, completion and failure
 * events into SendCallback or Receiver calls.
 */
package com.hihonor.mcs.fitness.wear.service;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.healthservice.FileRequest;
import com.hihonor.healthservice.IDeviceManagerExt;
import com.hihonor.healthservice.IDeviceResponseCallback;
import com.hihonor.healthservice.IFileRequestCallback;
import com.hihonor.healthservice.IHealthService;
import com.hihonor.mcs.fitness.wear.api.p2p.Message;
import com.hihonor.mcs.fitness.wear.api.p2p.Receiver;
import com.hihonor.mcs.fitness.wear.api.p2p.SendCallback;
import com.hihonor.mcs.fitness.wear.utils.FileUtil;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;

import java.io.File;
import java.util.List;

/**
 * 提供访问健康服务的代理类，限制同时进行的设备命令请求数量。
 */
public class HealthServiceProxy {
    public static final String TAG = "HealthServiceProxy";

    /**
     * Guards pendingRequestCount for both command methods; it is a different monitor from the
     * class lock used in getInstance.
     */
    public static final Object LOCK = new Object();

    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed instance
     * written by another thread.
     */
    public static volatile HealthServiceProxy instance;

    public IHealthService healthService;

    /**
     * Written only by setHealthService; null means no usable connection, and each forwarding
     * method checks it before calling.
     */
    public IDeviceManagerExt deviceManagerService;

    /**
     * Number of sendDeviceCmd and postDeviceCmd calls currently inside their remote call; only
     * read or changed while holding LOCK.
     */
    public Integer pendingRequestCount = 0; // 当前请求数量

    /**
     * 获取代理实例。
     *
     * @param context 上下文
     * @return 代理实例。
     */
    public static HealthServiceProxy getInstance(Context context) {
        // Double-checked creation: the outer check skips locking once the instance exists, and the
        // inner one stops two racing threads from both constructing. Later calls return the first
        // instance whatever context they pass.
        if (instance == null) {
            synchronized (HealthServiceProxy.class) {
                if (instance == null) {
                    instance = new HealthServiceProxy(context);
                }
            }
        }
        return instance;
    }

    public HealthServiceProxy(Context context) {
    }

    /**
     * 设置健康服务接口。
     *
     * @param service 健康服务接口。
     * @return 是否成功获取设备管理服务
     */
    public boolean setHealthService(IHealthService service) {
        // Assigned before the null check, so passing null also clears the stored health service.
        healthService = service;
        if (service == null) {
            this.deviceManagerService = null;
            LogUtil.warn(TAG, "null health service");
            return false;
        }
        try {
            IBinder binder = healthService.getBinder("com.hihonor.healthservice.IWearKitExt");
            if (binder == null) {
                this.deviceManagerService = null;
                LogUtil.warn(TAG, "null health service binder");
                return false;
            }
            IInterface queryLocalInterface =
                binder.queryLocalInterface("com.hihonor.healthservice.IDeviceManagerExt");
            // A binder living in this process hands back its own implementation, which is used
            // directly; otherwise a Stub.Proxy marshals each call across the binder.
            if (queryLocalInterface != null
                    && (queryLocalInterface instanceof IDeviceManagerExt)) {
                this.deviceManagerService = (IDeviceManagerExt) queryLocalInterface;
            } else {
                this.deviceManagerService =
                    new IDeviceManagerExt.Stub.Proxy(binder);
            }
            return true;
        } catch (RemoteException e) {
            LogUtil.info(TAG, "setHealthService RemoteException");
            return false;
        } catch (Exception e) {
            LogUtil.warn(TAG, "setHealthService Exception all");
            return false;
        }
    }

    /**
     * 同步发送设备命令。
     *
     * @param deviceId 设备id；
     * @param reqId 请求id，由主类和子类组成；
     * @param cmd 请求内容。
     * @return 设备侧的命令返回结果；失败时抛出WearKitException。
     */
    public String sendDeviceCmd(String deviceId, int reqId, String cmd) {
        if (this.deviceManagerService == null) {
            throw new WearKitException(6);
        }
        // Check and increment happen in one locked block so two threads cannot both pass at a
        // count of nine. A call rejected with code 22 throws before the try, so it never reaches
        // the finally and never decrements.
        synchronized (LOCK) {
            if (pendingRequestCount >= 10) {
                throw new WearKitException(22);
            } else {
                pendingRequestCount++;
            }
        }
        // The try starts only after the increment succeeded, which pairs each counted call with
        // exactly one decrement in finally.
        try {
            LogUtil.info(TAG, "send dev cmd, reqId=" + reqId);
            return deviceManagerService.sendDeviceCmd(deviceId, reqId, cmd);
        } catch (IllegalStateException e) {
            // IllegalStateException is converted by WearKitException; RemoteException and any
            // other exception all become code 1.
            throw WearKitException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "sendDeviceCmd RemoteException");
            throw new WearKitException(1);
        } catch (Exception e) {
            LogUtil.error(TAG, "sendDeviceCmd Exception");
            throw new WearKitException(1);
        } finally {
            synchronized (LOCK) {
                // The guard keeps the count from going below zero.
                if (pendingRequestCount > 0) {
                    pendingRequestCount--;
                }
            }
        }
    }

    /**
     * 异步发送设备命令，结果通过回调返回。
     *
     * @param deviceId 设备id；
     * @param reqId 请求id，由主类和子类组成；
     * @param cmd 请求内容；
     * @param deviceCallback 结果回调。
     * @return 设备管理服务的返回值；失败时抛出WearKitException。
     */
    public int postDeviceCmd(String deviceId, int reqId, String cmd, DeviceCallback deviceCallback) {
        if (this.deviceManagerService == null) {
            throw new WearKitException(6);
        }
        // Shares the same counter and limit with sendDeviceCmd, but the slot is released as soon
        // as postDeviceCmd returns, not when the response callback fires, so pending responses are
        // not counted.
        synchronized (LOCK) {
            if (pendingRequestCount >= 10) {
                throw new WearKitException(22);
            } else {
                pendingRequestCount++;
            }
        }
        try {
            LogUtil.info(TAG, "post dev cmd, reqId=" + reqId);
            return deviceManagerService.postDeviceCmd(deviceId, reqId, cmd, new IDeviceResponseCallback.Stub() {
                @Override
                public void onResponse(String s) throws RemoteException {
                    // Forwards the device's response string unchanged; it runs when the device
                    // manager invokes the stub, after this method may already have returned.
                    deviceCallback.onResponse(s);
                }
            });
        } catch (IllegalStateException e) {
            throw WearKitException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "postDeviceCmd RemoteException");
            throw new WearKitException(1);
        } catch (Exception e) {
            LogUtil.error(TAG, "postDeviceCmd Exception");
            throw new WearKitException(1);
        } finally {
            synchronized (LOCK) {
                if (pendingRequestCount > 0) {
                    pendingRequestCount--;
                }
            }
        }
    }

    /**
     * 利用健康服务上传文件到设备。
     *
     * @param deviceId 设备id；
     * @param reqId 文件类型
     * @param fileRequests 文件上传元数据
     * @param param 设备侧接受处理的参数
     * @param callback 发送回调
     */
    public <T> int uploadFile(String deviceId, int reqId, List<FileRequest> fileRequests, String param, T callback) {
        // Unlike the command methods, the file methods return codes 6 and 5 instead of throwing,
        // and they do not use the pending request counter.
        if (this.deviceManagerService == null) {
            LogUtil.warn(TAG, "null dev manager service");
            return 6;
        }
        if (callback == null) {
            LogUtil.error(TAG, "listener is null");
            return 5;
        }
        try {
            LogUtil.info(TAG, "start upload file,fileType:"+reqId+"param:"+fileRequests);
            return this.deviceManagerService.uploadFile(deviceId, reqId, fileRequests, param, new IFileRequestCallback.Stub() {

                // Highest percentage reported so far for this upload; each upload gets its own
                // stub and so its own value.
                public int lastProgress = 0;

                @Override
                public void onProgress(String s, int current, int total) throws RemoteException {
                    // Callbacks that are not a SendCallback receive no progress or result, though
                    // the stub still accepts the events.
                    if (callback instanceof SendCallback) {
                        try {
                            // Integer percentage, e.g. current 37 of total 200 gives 3700 / 200 =
                            // 18; a later event that also yields 18 or less is not reported, so
                            // the callback sees only rising values.
                            int progress = current * 100 / total ;
                            if (progress > lastProgress) {
                                lastProgress = progress;
                                ((SendCallback) callback).onSendProgress(progress);
                            }
                        } catch (Exception e) {
                            LogUtil.error(HealthServiceProxy.getTag(), "uploadFile onProgress fail, callback handling exceptions");
                        }
                    }
                }

                @Override
                public void onFail(String fileName, int code, String desc) throws RemoteException {
                    if (callback instanceof SendCallback) {
                        try {
                            ((SendCallback) callback).onSendResult(code);
                        } catch (Exception e) {
                            LogUtil.error(HealthServiceProxy.getTag(), "uploadFile onFail fail, callback handling exceptions");
                        }
                    }
                }

                @Override
                public void onFileList(String[] strings) throws RemoteException {

                }

                @Override
                public void onCompleted(String fileName, ParcelFileDescriptor parcelFileDescriptor) throws RemoteException {
                    if (callback instanceof SendCallback) {
                        try {
                            ((SendCallback) callback).onSendResult(0);
                        } catch (Exception e) {
                            LogUtil.error(HealthServiceProxy.getTag(), "uploadFile onCompleted fail, callback handling exceptions");
                        }
                    }
                }

                @Override
                public ParcelFileDescriptor getFileDescriptor(String s) throws RemoteException {
                    return null;
                }
            });
        } catch (IllegalStateException e) {
            throw WearKitException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "uploadFile exception");
            return 1;
        }
    }

    /**
     * 拼接请求id，主类占高位，子类占低8位
     *
     * @param cmd 第一个参数类型
     * @param dataType 第二个参数类型
     */
    public int buildReqId(int cmd, int dataType) {
        // The command goes above the low eight bits, e.g. cmd 3 and dataType 5 give (3 << 8) | 5 =
        // 768 | 5 = 773. A dataType above 255 would set bits that overlap the command part.
        int req = (cmd << 8) | dataType;
        LogUtil.info(TAG, "reqId=" + req);
        return req;
    }

    /**
     * 取消文件下载/上传请求
     */
    public int cancelFileRequest(String deviceId, int reqId) {
        // A null or empty deviceId is checked before the service, so it yields 5 even when no
        // service is set.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.warn(TAG, "null devId");
            return 5;
        }
        if (deviceManagerService == null) {
            LogUtil.warn(TAG, "null dev manager service");
            return 6;
        }
        try {
            return deviceManagerService.cancelFileRequest(deviceId, reqId);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "failed to cancel file request");
            return 1;
        }
    }

    /**
     * 利用健康服务从设备下载文件
     *
     * @param deviceId 设备id；
     * @param target 存储文件路径，请求方设置
     * @param reqId 文件类型
     * @param fileRequest 文件下载元数据
     * @param callback 异步回调
     */
    public <T> int downloadFile(String deviceId, File target, int reqId, FileRequest fileRequest, T callback) {
        if (this.deviceManagerService == null) {
            LogUtil.warn(TAG, "null dev manager service");
            return 6;
        }
        if (callback == null) {
            LogUtil.error(TAG, "listener is null");
            return 5;
        }
        LogUtil.debug(TAG, "start download file, fileType:" + reqId + "param:" + fileRequest);
        try {
            return this.deviceManagerService.downloadFile(deviceId, reqId, fileRequest, new IFileRequestCallback.Stub() {
                // Keeps the caller's target file inside the stub so onCompleted knows where to
                // write.
                public File file = target;
                @Override
                public void onProgress(String s, int i, int i1) throws RemoteException {

                }

                @Override
                public void onFail(String fileName, int code, String desc) throws RemoteException {
                    // A failure is only logged; the Receiver gets no call.
                    LogUtil.info(HealthServiceProxy.getTag(), "downloadFile fail:"+code);
                }

                @Override
                public void onFileList(String[] strings) throws RemoteException {

                }

                @Override
                public void onCompleted(String fileName, ParcelFileDescriptor fileDescriptor) throws RemoteException {
                    // The descriptor's content is copied into the target for any callback type,
                    // before the Receiver check.
                    FileUtil.copyFromPfd(fileDescriptor, file);
                    if (callback instanceof Receiver) {
                        try {
                            // An empty file produces no message; otherwise the Receiver gets a
                            // message of type 2 whose payload is the downloaded file.
                            if (file.length() > 0) {
                                Message.Builder dataBuilder = new Message.Builder();
                                dataBuilder.setMessageType(2);
                                dataBuilder.setPayload(file);
                                ((Receiver) callback).onReceiveMessage(dataBuilder.build());
                            }
                        } catch (Exception e) {
                            LogUtil.error(HealthServiceProxy.getTag(), "downloadFile onCompleted fail, callback handling exceptions");
                        }
                    }
                }

                @Override
                public ParcelFileDescriptor getFileDescriptor(String s) throws RemoteException {
                    return null;
                }
            });
        } catch (IllegalStateException e) {
            throw WearKitException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "downloadFile exception");
            return 1;
        }
    }

    public static String getTag() {
        return TAG;
    }

}

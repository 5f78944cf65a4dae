/*
 * Turns app calls into JSON commands for a connected wearable, sent through the health service
 * proxy from BaseClient, and turns the device's replies back into callbacks or task results. Each
 * public operation runs inside Tasks.call and follows the same order: check arguments, check the
 * device is connected, call release(), check the "p2p_base" capability, then send. Outgoing text,
 * privileged data and files go through sendMessage. Incoming traffic arrives through the
 * DeviceCallback set up by registerReceiver and is dispatched by replyMessage. Shared state is the
 * message-id counter, the map from file name to upload request id used by cancelFileTransfer, and
 * the list of registered device uuids used by unregisterReceiver.
 */
package com.hihonor.mcs.fitness.wear.p2p;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.hihonor.healthservice.FileRequest;
import com.hihonor.mcs.fitness.wear.BaseClient;
import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.api.p2p.CancelFileTransferCallBack;
import com.hihonor.mcs.fitness.wear.api.p2p.FileIdentification;
import com.hihonor.mcs.fitness.wear.api.p2p.Message;
import com.hihonor.mcs.fitness.wear.api.p2p.P2pClient;
import com.hihonor.mcs.fitness.wear.api.p2p.P2pMessage;
import com.hihonor.mcs.fitness.wear.api.p2p.Peer;
import com.hihonor.mcs.fitness.wear.api.p2p.PingCallback;
import com.hihonor.mcs.fitness.wear.api.p2p.Receiver;
import com.hihonor.mcs.fitness.wear.api.p2p.SendCallback;
import com.hihonor.mcs.fitness.wear.common.WearKitErrorCode;
import com.hihonor.mcs.fitness.wear.service.DeviceCallback;
import com.hihonor.mcs.fitness.wear.service.Response;
import com.hihonor.mcs.fitness.wear.service.WearKitException;
import com.hihonor.mcs.fitness.wear.task.Task;
import com.hihonor.mcs.fitness.wear.task.Tasks;
import com.hihonor.mcs.fitness.wear.utils.ApkUtil;
import com.hihonor.mcs.fitness.wear.utils.ErrorCodeHelper;
import com.hihonor.mcs.fitness.wear.utils.JsonUtil;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * P2pClient Impl
 */
public class P2pClientImpl extends BaseClient implements P2pClient {
    /**
     * Built from the P2pClient interface rather than this class, so log lines carry the
     * interface's simple name; getLogTag returns the same value.
     */
    public static final String TAG = P2pClient.class.getSimpleName();

    /**
     * Static field that setPeerFingerPrint and setPeerPkgName hand back instead of this; nothing
     * in this class assigns it.
     */
    public static volatile P2pClientImpl instance;

    /**
     * Source of P2pMessage ids; createCommandMessage advances it by two per message.
     */
    public AtomicInteger messageIdCounter = new AtomicInteger();

    /**
     * Maps a bare file name to the request id returned by uploadFile. Because the key has no
     * directory, a later upload of a same-named file from another folder replaces the stored id.
     * Entries are removed only when a cancel returns 0.
     */
    public ConcurrentHashMap<String, Integer> fileTransferIds = new ConcurrentHashMap<>();

    /**
     * Uuids of devices with a successful receiver registration. Registering the same device twice
     * adds it twice, so unregisterReceiver then sends it two unregister commands. The list is
     * cleared only when every unregister succeeds.
     */
    public List<String> registeredUuids = new ArrayList<>();

    /**
     * Target package for the Device-based overloads; when empty they fall back to this app's own
     * package name.
     */
    public String peerPkgName;

    /**
     * Target certificate for the Device-based send and registerReceiver, which both reject the
     * call while it is empty.
     */
    public String peerFingerPrint;

    public P2pClientImpl(Context context) {
        super(context);
    }

    /**
     * Dispatches on message type. Types 1 and 3 are byte payloads of at most 1024 bytes. Types 2
     * and 4 are files of 1 to 104857600 bytes (100 × 1024 × 1024). Any other type throws
     * WearKitException(5). Only type 1 waits for a reply and reports it through sendCallback. Type
     * 3 ignores the proxy's result, and file types pass sendCallback to uploadFile. An empty
     * destPackageName means the message is addressed to this app's own package.
     */
    public static void sendMessage(P2pClientImpl p2pClient, Message message, Device device,
        SendCallback sendCallback, String destPackageName, String destFingerPrint) {
        LogUtil.info(TAG, "sendMessage");
        int cmdCode;
        int cmdType;
        // Both byte types are built with command type 2; they differ only in the request code
        // passed to buildReqId.
        if (message.getType() == 1) {
            cmdType = 2;

            // A null payload and a 1025-byte payload both take the else branch and throw
            // WearKitException(5).
            if (message.getData() != null && message.getData().length <= 1024) {
                P2pMessage p2pMessage = p2pClient.createCommandMessage(cmdType,
                    TextUtils.isEmpty(destPackageName) ? ApkUtil.getAppPackageName(p2pClient.appContext) : destPackageName);
                p2pMessage.setSourceCertificate(ApkUtil.getSha256Signature(p2pClient.appContext));
                p2pMessage.setDestinationCertificate(destFingerPrint);
                // Without the "p2p_send_bytes_message" capability, the bytes are sent as UTF-8
                // text under request code 1. With it, they are sent Base64-encoded under code 106,
                // so arbitrary binary data survives the JSON transport.
                if (!p2pClient.apiLevelManager.isSupported("p2p_send_bytes_message")) {
                    p2pMessage.setPayload(new String(message.getData(), StandardCharsets.UTF_8));
                    cmdCode = 1;
                } else {
                    p2pMessage.setPayload(Base64.getEncoder().encodeToString(message.getData()));
                    cmdCode = 106;
                }
                LogUtil.info(TAG, "sendMessage");
                String resultStr = p2pClient.healthServiceProxy.sendDeviceCmd(device.getUuid(),
                    p2pClient.healthServiceProxy.buildReqId(1004, cmdCode), JsonUtil.toJson(p2pMessage));
                Response response = JsonUtil.fromJson(resultStr, Response.class);
                // On success the response data is parsed again as a P2pMessage, and its response
                // value is what the callback receives.
                if (response.isSuccess()) {
                    P2pMessage responseMessage = JsonUtil.fromJson(response.getData().toString(), P2pMessage.class);
                    sendCallback.onSendResult(responseMessage.getResponse());
                } else {
                    // When WearKitErrorCode has no message text for the service's code, the code
                    // is translated by ErrorCodeHelper before throwing. Otherwise the raw code is
                    // thrown. ping, unregisterReceiver, getAppVersion and isAppInstalled use the
                    // same mapping.
                    if (TextUtils.isEmpty(WearKitErrorCode.getErrorMsgFromCode(response.getErrorCode()))) {
                        throw new WearKitException(
                            ErrorCodeHelper.SingleTonHolder.INSTANCE.convertErrorCode(response.getErrorCode()));
                    } else {
                        throw new WearKitException(response.getErrorCode());
                    }
                }
            } else {
                LogUtil.error(TAG, "Message length size cannot exceed 1KB");
                throw new WearKitException(5);
            }
        } else if (message.getType() == 3) {
            cmdType = 2;

            if (message.getData() != null && message.getData().length <= 1024) {
                P2pMessage p2pMessage = p2pClient.createCommandMessage(cmdType,
                    TextUtils.isEmpty(destPackageName) ? ApkUtil.getAppPackageName(p2pClient.appContext) : destPackageName);
                p2pMessage.setSourceCertificate(ApkUtil.getSha256Signature(p2pClient.appContext));
                p2pMessage.setDestinationCertificate(destFingerPrint);
                // Privileged data picks text or Base64 the same way as type 1, but always uses
                // request code 108.
                if (!p2pClient.apiLevelManager.isSupported("p2p_send_bytes_message")) {
                    p2pMessage.setPayload(new String(message.getData(), StandardCharsets.UTF_8));
                } else {
                    p2pMessage.setPayload(Base64.getEncoder().encodeToString(message.getData()));
                }
                LogUtil.info(TAG, "sendMessage TYPE_PRIVILEGED_DATA");
                // The result string is discarded, so a failed privileged send raises nothing here
                // and sendCallback is never called for this type.
                p2pClient.healthServiceProxy.sendDeviceCmd(device.getUuid(),
                    p2pClient.healthServiceProxy.buildReqId(1004, 108), JsonUtil.toJson(p2pMessage));
            } else {
                LogUtil.error(TAG, "Message length size cannot exceed 1KB");
                throw new WearKitException(5);
            }
        } else if (message.getType() == 2 || message.getType() == 4) {
            // Upload parameter 15 is for ordinary files; a privileged file (type 4) switches it to
            // 14 below.
            int param = 15;
            if (message.getFile() == null) {
                LogUtil.error(TAG, "file is null");
                throw new WearKitException(5);
            }
            // A zero-length file fails this range check too, so an empty file gets the same
            // WearKitException(11) as one over 100M.
            if (message.getFile().length() <= 104857600L && message.getFile().length() > 0) {
                ArrayList<FileRequest> requests = new ArrayList<>(1);
                FileRequest request = new FileRequest();
                request.fileName = message.getFile().getName();
                ParcelFileDescriptor fileDescriptor;
                try {
                    // The descriptor is opened read-only and handed to the service inside the
                    // FileRequest. A missing file is reported as WearKitException(5) rather than
                    // the I/O exception.
                    fileDescriptor = ParcelFileDescriptor.open(
                        message.getFile(), ParcelFileDescriptor.MODE_READ_ONLY);
                    request.fileDescriptor = fileDescriptor;
                } catch (FileNotFoundException e) {
                    LogUtil.error(TAG, "file not found");
                    throw new WearKitException(5);
                }
                requests.add(request);
                // The file metadata carries package names and certificates but no command type or
                // message id, since createCertifiedMessage sets neither.
                P2pMessage p2pMessage = p2pClient.createCertifiedMessage(
                    TextUtils.isEmpty(destPackageName) ? ApkUtil.getAppPackageName(p2pClient.appContext) : destPackageName, destFingerPrint);
                if (message.getType() == 4) {
                    LogUtil.info(TAG, "send privilege file");
                    param = 14;
                }
                int reqId = p2pClient.healthServiceProxy.uploadFile(device.getUuid(), param, requests,
                    JsonUtil.toJson(p2pMessage), sendCallback);
                // ids below 10000 are error codes
                if (reqId < 10000) {
                    throw new WearKitException(reqId);
                } else {
                    // Recording the id under the file name is what lets cancelFileTransfer find
                    // this upload later.
                    p2pClient.fileTransferIds.put(request.fileName, reqId);
                }
            } else {
                // Reached both for files longer than 104857600 bytes and for empty files.
                LogUtil.error(TAG, "File size cannot exceed 100M");
                throw new WearKitException(11);
            }
        } else {
            LogUtil.error(TAG, "unknown message type");
            throw new WearKitException(5);
        }
    }

    /**
     * Asks the peer app on the device to answer, using command type 1 and request code 105. The
     * callback receives the peer's response value, and service failures are thrown as mapped
     * WearKitExceptions.
     */
    @Override
    public Task<Void> ping(Device device, PingCallback pingCallback) {
        return Tasks.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (device == null || pingCallback == null) {
                    LogUtil.error(TAG, "device or pingCallback is null");
                    throw new WearKitException(5);
                }
                if (!device.isConnected()) {
                    LogUtil.error(TAG, "device is not connected");
                    throw new WearKitException(17);
                }
                // release() runs only after the local argument and connection checks pass, and
                // before the capability lookup. Every operation here keeps that order.
                release();
                if (!apiLevelManager.isSupported("p2p_base")) {
                    LogUtil.error(TAG, "ping failed as health version is low");
                    throw new WearKitException(15);
                }
                // Addresses peerPkgName when it is set, otherwise this app's own package.
                P2pMessage p2pMessage = createCommandMessage(1,
                    TextUtils.isEmpty(peerPkgName) ? ApkUtil.getAppPackageName(appContext) : peerPkgName);
                String sendRsp = healthServiceProxy.sendDeviceCmd(device.getUuid(),
                    healthServiceProxy.buildReqId(1004, 105), JsonUtil.toJson(p2pMessage));

                Response response = JsonUtil.fromJson(sendRsp, Response.class);
                if (response.isSuccess()) {
                    p2pMessage = JsonUtil.fromJson(response.getData().toString(), P2pMessage.class);
                    pingCallback.onPingResult(p2pMessage.getResponse());
                } else {
                    if (TextUtils.isEmpty(WearKitErrorCode.getErrorMsgFromCode(response.getErrorCode()))) {
                        throw new WearKitException(
                            ErrorCodeHelper.SingleTonHolder.INSTANCE.convertErrorCode(response.getErrorCode()));
                    } else {
                        throw new WearKitException(response.getErrorCode());
                    }
                }
                return null;
            }
        });
    }

    /**
     * Device-based send, which relies on the peer set earlier through setPeerPkgName and
     * setPeerFingerPrint. If no fingerprint was set, the call fails with WearKitException(5)
     * before touching the device.
     */
    @Override
    public Task<Void> send(Device device, Message message, SendCallback sendCallback) {
        return Tasks.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (device == null || message == null || sendCallback == null
                    || TextUtils.isEmpty(peerFingerPrint)) {
                    LogUtil.error(TAG, "param is null");
                    throw new WearKitException(5);
                }
                if (!device.isConnected()) {
                    LogUtil.error(TAG, "device is not connected");
                    throw new WearKitException(17);
                }
                release();
                if (!apiLevelManager.isSupported("p2p_base")) {
                    LogUtil.error(TAG, "send failed as health version is low");
                    throw new WearKitException(15);
                }
                // The stored peer fields become the destination package and certificate; an empty
                // peerPkgName is replaced with this app's package inside sendMessage.
                sendMessage(P2pClientImpl.this, message, device, sendCallback, peerPkgName, peerFingerPrint);
                return null;
            }
        });
    }

    /**
     * Registers a listener for messages from the given peer. On success the device uuid is
     * remembered so unregisterReceiver can later address it. Every incoming payload is routed
     * through replyMessage to this receiver.
     */
    @Override
    public Task<Void> registerReceiver(Peer peer, Receiver receiver) {
        return Tasks.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The fingerprint is mandatory because createCertifiedMessage refuses an empty
                // certificate.
                if (peer == null || peer.getDevice() == null || receiver == null || TextUtils.isEmpty(peer.getFingerPrint())) {
                    LogUtil.error(TAG, "param is null");
                    throw new WearKitException(5);
                }
                if (!peer.getDevice().isConnected()) {
                    LogUtil.error(TAG, "device is not connected");
                    throw new WearKitException(17);
                }
                release();
                if (!apiLevelManager.isSupported("p2p_base")) {
                    LogUtil.error(TAG, "registerReceiver failed as health version is low");
                    throw new WearKitException(15);
                }
                P2pMessage p2pMessage = createCertifiedMessage(
                    TextUtils.isEmpty(peer.getPkgName()) ? ApkUtil.getAppPackageName(appContext) : peer.getPkgName(),
                    peer.getFingerPrint());
                LogUtil.info(TAG, "registerReceiver: p2pMessage: srPackName" + p2pMessage.getSourcePkgName());
                // Request code 107 is used when the service supports "p2p_message_register",
                // otherwise 101. replyMessage checks the same capability to decide whether
                // incoming payloads are Base64 or plain text.
                int param = 107;
                if (!apiLevelManager.isSupported("p2p_message_register")) {
                    param = 101;
                }

                // postDeviceCmd returns an int status right away and delivers later device traffic
                // to the callback. Only status 0 counts as registered, and any other value is
                // thrown unmapped.
                int registerRsp = healthServiceProxy.postDeviceCmd(peer.getDevice().getUuid(),
                        healthServiceProxy.buildReqId(1004, param), JsonUtil.toJson(p2pMessage), new DeviceCallback() {
                            @Override
                            public void onDeviceCallback(int i, String s) {
                                LogUtil.debug(TAG, "onDeviceCallback");
                                // Each callback string is parsed as a P2pMessage. The peer's
                                // device uuid is passed along so file notifications can be
                                // downloaded from the right device.
                                P2pMessage message = JsonUtil.fromJson(s, P2pMessage.class);
                                replyMessage(P2pClientImpl.this, message, receiver, peer.getDevice().getUuid());
                            }
                        });

                if (registerRsp == 0) {
                    registeredUuids.add(peer.getDevice().getUuid());
                } else {
                    throw new WearKitException(registerRsp);
                }
                return null;
            }
        });
    }

    /**
     * Cancels an upload started by sendMessage, found by the file's bare name in fileTransferIds.
     * The callback gets the proxy's result whether or not it is 0.
     */
    @Override
    public Task<Void> cancelFileTransfer(Peer peer, FileIdentification fileIdentification,
        CancelFileTransferCallBack callBack) {
        return Tasks.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (peer == null || peer.getDevice() == null || fileIdentification == null || callBack == null) {
                    LogUtil.error(TAG, "param is null");
                    throw new WearKitException(5);
                }
                if (!peer.getDevice().isConnected()) {
                    LogUtil.error(TAG, "device is not connected");
                    throw new WearKitException(17);
                }
                // Files over 104857600 bytes could never have been uploaded, so they are rejected
                // up front with WearKitException(5).
                if (fileIdentification.getFile().length() > 104857600L) {
                    LogUtil.error(TAG, "File size cannot exceed 100M");
                    throw new WearKitException(5);
                }
                release();
                if (!apiLevelManager.isSupported("p2p_base")) {
                    LogUtil.error(TAG, "cancelFileTransfer failed as health version is low");
                    throw new WearKitException(15);
                }
                // An unknown name, or one already removed after a successful cancel, throws
                // WearKitException(11).
                if (fileTransferIds.containsKey(fileIdentification.getFile().getName())) {
                    int requestId = fileTransferIds.get(fileIdentification.getFile().getName());
                    int cancelResult = healthServiceProxy.cancelFileRequest(peer.getDevice().getUuid(),
                        requestId);
                    // The entry is kept when the cancel fails, so the caller can retry with the
                    // same file.
                    if (cancelResult == 0) {
                        fileTransferIds.remove(fileIdentification.getFile().getName());
                    }
                    callBack.onCancelFileTransferResult(cancelResult);
                } else {
                    throw new WearKitException(11);
                }
                return null;
            }
        });
    }

    /**
     * Peer-based send. Unlike the Device overload it takes package and fingerprint from the Peer
     * and ignores the stored peer fields.
     */
    @Override
    public Task<Void> send(Peer peer, Message message, SendCallback sendCallback) {
        return Tasks.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (peer == null || peer.getDevice() == null || message == null || sendCallback == null
                || TextUtils.isEmpty(peer.getFingerPrint())) {
                    LogUtil.error(TAG, "param is null");
                    throw new WearKitException(5);
                }
                if (!peer.getDevice().isConnected()) {
                    LogUtil.error(TAG, "device is not connected");
                    throw new WearKitException(17);
                }
                release();
                if (!apiLevelManager.isSupported("p2p_base")) {
                    LogUtil.error(TAG, "send failed as health version is low");
                    throw new WearKitException(15);
                }
                sendMessage(P2pClientImpl.this, message, peer.getDevice(), sendCallback,
                    peer.getPkgName(), peer.getFingerPrint());
                return null;
            }
        });
    }

    /**
     * Same lookup and cancel as the Peer overload, addressing the device directly; it does not
     * require a fingerprint.
     */
    @Override
    public Task<Void> cancelFileTransfer(Device device, FileIdentification fileIdentification, CancelFileTransferCallBack callBack) {
        return Tasks.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (device == null || fileIdentification == null || callBack == null) {
                    LogUtil.error(TAG, "param is null");
                    throw new WearKitException(5);
                }
                if (!device.isConnected()) {
                    LogUtil.error(TAG, "device is not connected");
                    throw new WearKitException(17);
                }
                if (fileIdentification.getFile().length() > 104857600L) {
                    LogUtil.error(TAG, "File size cannot exceed 100M");
                    throw new WearKitException(5);
                }
                release();
                if (!apiLevelManager.isSupported("p2p_base")) {
                    LogUtil.error(TAG, "cancelFileTransfer failed as health version is low");
                    throw new WearKitException(15);
                }
                if (fileTransferIds.containsKey(fileIdentification.getFile().getName())) {
                    int requestId = fileTransferIds.get(fileIdentification.getFile().getName());
                    int cancelResult = healthServiceProxy.cancelFileRequest(device.getUuid(),
                            requestId);
                    if (cancelResult == 0) {
                        fileTransferIds.remove(fileIdentification.getFile().getName());
                    }
                    callBack.onCancelFileTransferResult(cancelResult);
                } else {
                    throw new WearKitException(11);
                }
                return null;
            }
        });
    }

    /**
     * Device-based registration using the stored peerFingerPrint and peerPkgName; otherwise it
     * behaves like the Peer overload.
     */
    @Override
    public Task<Void> registerReceiver(Device device, Receiver receiver) {
        return Tasks.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (device == null || receiver == null || TextUtils.isEmpty(peerFingerPrint)) {
                    LogUtil.error(TAG, "param is null");
                    throw new WearKitException(5);
                }
                if (!device.isConnected()) {
                    LogUtil.error(TAG, "device is not connected");
                    throw new WearKitException(17);
                }
                release();
                if (!apiLevelManager.isSupported("p2p_base")) {
                    LogUtil.error(TAG, "registerReceiver failed as health version is low");
                    throw new WearKitException(15);
                }
                P2pMessage p2pMessage = createCertifiedMessage(
                        TextUtils.isEmpty(peerPkgName) ? ApkUtil.getAppPackageName(appContext) : peerPkgName,
                        peerFingerPrint);
                LogUtil.info(TAG, "registerReceiver: p2pMessage: srPackName" + p2pMessage.getSourcePkgName());
                int param = 107;
                if (!apiLevelManager.isSupported("p2p_message_register")) {
                    param = 101;
                }

                int registerRsp = healthServiceProxy.postDeviceCmd(device.getUuid(),
                        healthServiceProxy.buildReqId(1004, param), JsonUtil.toJson(p2pMessage), new DeviceCallback() {
                            @Override
                            public void onDeviceCallback(int i, String s) {
                                LogUtil.debug(TAG, "onDeviceCallback");
                                P2pMessage message = JsonUtil.fromJson(s, P2pMessage.class);
                                replyMessage(P2pClientImpl.this, message, receiver, device.getUuid());
                            }
                        });

                if (registerRsp == 0) {
                    registeredUuids.add(device.getUuid());
                } else {
                    throw new WearKitException(registerRsp);
                }
                return null;
            }
        });
    }

    /**
     * Sends request code 102 to every remembered device uuid, carrying only this app's package
     * name. The receiver argument is checked for null but is not otherwise used to choose which
     * registrations to drop.
     */
    @Override
    public Task unregisterReceiver(Receiver receiver) {
        return Tasks.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (receiver == null) {
                    LogUtil.error(TAG, "param is null");
                    throw new WearKitException(5);
                }
                release();
                if (!apiLevelManager.isSupported("p2p_base")) {
                    LogUtil.error(TAG, "unregisterReceiver failed as health version is low");
                    throw new WearKitException(15);
                }
                P2pMessage p2pMessage = new P2pMessage();
                p2pMessage.setSourcePkgName(ApkUtil.getAppPackageName(appContext));
                Response response = null;
                // With an empty list the loop does nothing, response stays null and the method
                // succeeds.
                for(String uuid : registeredUuids){
                    String unregisterRsp = healthServiceProxy.sendDeviceCmd(uuid,
                            healthServiceProxy.buildReqId(1004, 102), JsonUtil.toJson(p2pMessage));
                    Response current = JsonUtil.fromJson(unregisterRsp, Response.class);
                    // Keeps the first failure. For uuids A (ok), B (fail) and C (ok), response
                    // ends as B's failure, because once it is unsuccessful it is no longer
                    // overwritten.
                    if (response == null || response.isSuccess()) {
                        response = current;
                    }
                }
                // On any failure the list is left intact, so a retry resends to every uuid,
                // including those that already succeeded.
                if (response == null || response.isSuccess()) {
                    registeredUuids.clear();
                } else {
                    if (TextUtils.isEmpty(WearKitErrorCode.getErrorMsgFromCode(response.getErrorCode()))) {
                        throw new WearKitException(
                            ErrorCodeHelper.SingleTonHolder.INSTANCE.convertErrorCode(response.getErrorCode()));
                    } else {
                        throw new WearKitException(response.getErrorCode());
                    }
                }
                return null;
            }
        });
    }

    /**
     * Queries the version of packageName on the device using command type 4 and request code 104.
     * The task result is the peer's response value.
     */
    @Override
    public Task<Integer> getAppVersion(Device device, String packageName) {
        return Tasks.call(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                if (device == null || TextUtils.isEmpty(packageName)) {
                    LogUtil.error(TAG, "device or targetPkgName is null");
                    throw new WearKitException(5);
                }
                if (!device.isConnected()) {
                    LogUtil.error(TAG, "device is not connected");
                    throw new WearKitException(17);
                }
                release();
                if (!apiLevelManager.isSupported("p2p_base")) {
                    LogUtil.error(TAG, "getAppVersion failed as health version is low");
                    throw new WearKitException(15);
                }
                // The target is the packageName argument rather than peerPkgName.
                P2pMessage p2pMessage = createCommandMessage(4, packageName);
                String sendRsp = healthServiceProxy.sendDeviceCmd(device.getUuid(),
                        healthServiceProxy.buildReqId(1004, 104), JsonUtil.toJson(p2pMessage));

                Response response = JsonUtil.fromJson(sendRsp, Response.class);
                if (response.isSuccess()) {
                    p2pMessage = JsonUtil.fromJson(response.getData().toString(), P2pMessage.class);
                    return p2pMessage.getResponse();
                } else {
                    if (TextUtils.isEmpty(WearKitErrorCode.getErrorMsgFromCode(response.getErrorCode()))) {
                        throw new WearKitException(
                            ErrorCodeHelper.SingleTonHolder.INSTANCE.convertErrorCode(response.getErrorCode()));
                    } else {
                        throw new WearKitException(response.getErrorCode());
                    }
                }
            }
        });
    }

    /**
     * Checks packageName on the device using command type 1 and request code 103.
     */
    @Override
    public Task<Boolean> isAppInstalled(Device device, String packageName) {
        return Tasks.call(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (device == null || TextUtils.isEmpty(packageName)) {
                    LogUtil.error(TAG, "device or targetPkgName is null");
                    throw new WearKitException(5);
                }
                if (!device.isConnected()) {
                    LogUtil.error(TAG, "device is not connected");
                    throw new WearKitException(17);
                }
                release();
                if (!apiLevelManager.isSupported("p2p_base")) {
                    LogUtil.error(TAG, "isAppInstalled failed as health version is low");
                    throw new WearKitException(15);
                }
                P2pMessage p2pMessage = createCommandMessage(1, packageName);
                String sendRsp = healthServiceProxy.sendDeviceCmd(device.getUuid(),
                        healthServiceProxy.buildReqId(1004, 103), JsonUtil.toJson(p2pMessage));

                Response response = JsonUtil.fromJson(sendRsp, Response.class);
                if (response.isSuccess()) {
                    p2pMessage = JsonUtil.fromJson(response.getData().toString(), P2pMessage.class);
                    // The result is false only when the peer's response value is exactly 200;
                    // every other value yields true.
                    return p2pMessage.getResponse() != 200;
                } else {
                    if (TextUtils.isEmpty(WearKitErrorCode.getErrorMsgFromCode(response.getErrorCode()))) {
                        throw new WearKitException(
                            ErrorCodeHelper.SingleTonHolder.INSTANCE.convertErrorCode(response.getErrorCode()));
                    } else {
                        throw new WearKitException(response.getErrorCode());
                    }
                }
            }
        });
    }

    /**
     * Handles one message pushed by the device after registerReceiver. Command type 2 names a file
     * to download into the app's WearKit folder. Types 1 and 3 carry byte payloads delivered to
     * receiver.onReceiveMessage. Any other command type is dropped without a callback.
     */
    public static void replyMessage(P2pClientImpl p2pClient, P2pMessage p2pMessage, Receiver receiver, String deviceUuid) {
        LogUtil.info(TAG, "replyMessage");
        if (p2pMessage.getCmdType() == 2) {
            FileRequest request = new FileRequest();
            request.fileName = p2pMessage.getPayload();
            // The download target is built from this app's package name under /data/data, and the
            // file name is taken directly from the payload.
            String sandBoxPath = "/data/data/" + ApkUtil.getAppPackageName(p2pClient.appContext)
                + "/files/WearKit";
            File baseDir = new File(sandBoxPath);
            File file = new File(baseDir, p2pMessage.getPayload());
            // The payload is a file name chosen by the remote side. Names such as
            // "../shared_prefs/a.xml" resolve outside baseDir and are logged and ignored rather
            // than downloaded.
            if (!isInsideDirectory(baseDir, file)) {
                LogUtil.error(TAG, "invalid file name");
                return;
            }
            p2pClient.healthServiceProxy.downloadFile(deviceUuid, file, 16, request, receiver);
        } else if (p2pMessage.getCmdType() == 1) {
            Message.Builder builder = new Message.Builder();
            builder.setMessageType(1);
            // Text or Base64 is chosen by the "p2p_message_register" capability, matching the
            // registration code chosen in registerReceiver.
            if (!p2pClient.apiLevelManager.isSupported("p2p_message_register")) {
                builder.setPayload(p2pMessage.getPayload().getBytes(StandardCharsets.UTF_8));
            } else {
                builder.setPayload(Base64.getDecoder().decode(p2pMessage.getPayload()));
            }
            receiver.onReceiveMessage(builder.build());
        } else if (p2pMessage.getCmdType() == 3) {
            Message.Builder builder = new Message.Builder();
            // Since this branch only runs for command type 3, the delivered message type is always
            // 3.
            builder.setMessageType(p2pMessage.getCmdType());
            if (!p2pClient.apiLevelManager.isSupported("p2p_message_register")) {
                builder.setPayload(p2pMessage.getPayload().getBytes(StandardCharsets.UTF_8));
            } else {
                builder.setPayload(Base64.getDecoder().decode(p2pMessage.getPayload()));
            }
            LogUtil.info(TAG, "replyMessage finish: TYPE_PRIVILEGED_DATA" + JsonUtil.toJson(builder.build()));
            receiver.onReceiveMessage(builder.build());
        }
    }

    /**
     * Returns true only when the canonical path of file lies strictly below baseDir's canonical
     * path, with both symlinks and ".." resolved. An IOException while resolving counts as
     * outside.
     */
    private static boolean isInsideDirectory(File baseDir, File file) {
        try {
            // Appending the separator makes "/x/WearKitOther/a" fail the prefix test for base
            // "/x/WearKit". It also rejects baseDir itself, for example a payload of ".", because
            // "/x/WearKit" lacks the trailing separator.
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds an uncertified command carrying a fresh message id and this app's package as source.
     * An empty destination throws WearKitException(5), so callers must pick a package before
     * calling.
     */
    public final P2pMessage createCommandMessage(int cmdType, String destPkgName) {
        if (TextUtils.isEmpty(destPkgName)) {
            LogUtil.warn(TAG, "createP2pMessage failed as targetPkgName is null");
            throw new WearKitException(5);
        }
        P2pMessage p2pMessage = new P2pMessage();
        p2pMessage.setCmdType(cmdType);
        // When the counter is below Integer.MAX_VALUE, it is incremented twice and the second old
        // value becomes the id. Starting at 0 this gives ids 1, 3, 5…, leaving the counter at 2,
        // 4, 6….
        p2pMessage.setMessageId(messageIdCounter.getAndIncrement() >= Integer.MAX_VALUE
            ? messageIdCounter.getAndAdd(0) : messageIdCounter.getAndIncrement());
        p2pMessage.setSourcePkgName(ApkUtil.getAppPackageName(appContext));
        p2pMessage.setDestinationPkgName(destPkgName);
        return p2pMessage;
    }

    /**
     * Builds an addressed message carrying both apps' packages and certificates; the source
     * certificate is this app's SHA-256 signature. It sets no command type or message id, and an
     * empty package or fingerprint throws WearKitException(5).
     */
    public final P2pMessage createCertifiedMessage(String destPkgName, String destFingerPrint) {
        if (TextUtils.isEmpty(destPkgName) || TextUtils.isEmpty(destFingerPrint)) {
            LogUtil.warn(TAG, "createP2pMessage failed as targetPkgName is null or fingerPrint is null");
            throw new WearKitException(5);
        }
        P2pMessage p2pMessage = new P2pMessage();
        p2pMessage.setSourcePkgName(ApkUtil.getAppPackageName(appContext));
        p2pMessage.setDestinationPkgName(destPkgName);
        p2pMessage.setSourceCertificate(ApkUtil.getSha256Signature(appContext));
        p2pMessage.setDestinationCertificate(destFingerPrint);
        return p2pMessage;
    }

    /**
     * Stores the fingerprint used by the Device-based send and registerReceiver, whose checks
     * reject an empty value.
     */
    @Override
    public P2pClient setPeerFingerPrint(String fingerPrint) {
        peerFingerPrint = fingerPrint;
        return instance;
    }

    /**
     * Stores the package used by the Device-based ping, send and registerReceiver; an empty value
     * makes them target this app's own package.
     */
    @Override
    public P2pClient setPeerPkgName(String destPackageName) {
        peerPkgName = destPackageName;
        return instance;
    }

    /**
     * Gives access to the same tag used by this class's log calls.
     */
    public static String getLogTag() {
        return TAG;
    }
}

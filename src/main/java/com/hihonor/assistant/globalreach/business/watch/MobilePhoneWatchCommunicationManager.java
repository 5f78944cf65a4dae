/*
 * Keeps a phone-side link to a paired watch through the WearKit SDK. initServiceConnectionListener
 * builds the client, and its connect callback fetches bonded devices, selects the connected one
 * and registers a message receiver, which then sends a capability request. Incoming text messages
 * are stored, acknowledged and parsed as nested JSON whose fields update stored values, frame
 * counters and a queue of cp codes. Each queued code maps through MapSpHelper to a file that is
 * sent one at a time, and the shared SendCallback retries failures and moves the queue on. The
 * queue, retry counts, isTransferring, totalFrame and cp_code live on the single instance and are
 * shared by every callback.
 */
package com.hihonor.assistant.globalreach.business.watch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.assistant.globalreach.model.AckResponseBean;
import com.hihonor.assistant.globalreach.model.RequestCpBean;
import com.hihonor.assistant.globalreach.model.RequestEntity;
import com.hihonor.assistant.globalreach.utils.GlobalReachReportUtils;
import com.hihonor.assistant.globalreach.utils.GlobalReachWatchMMKVManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.mcs.fitness.wear.WearKit;
import com.hihonor.mcs.fitness.wear.api.connect.ServiceConnectionListener;
import com.hihonor.mcs.fitness.wear.api.connect.WearKitClient;
import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorData;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorItem;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorListener;
import com.hihonor.mcs.fitness.wear.api.p2p.Message;
import com.hihonor.mcs.fitness.wear.api.p2p.P2pClient;
import com.hihonor.mcs.fitness.wear.api.p2p.Receiver;
import com.hihonor.mcs.fitness.wear.api.p2p.SendCallback;
import com.hihonor.mcs.fitness.wear.task.OnFailureListener;
import com.hihonor.mcs.fitness.wear.task.OnSuccessListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Meant to be used as a single instance obtained from getInstance, so that the queue and flags
 * seen by the SDK callbacks are the same ones that parseJson and addCPCode change.
 */
public class MobilePhoneWatchCommunicationManager {
    public static final String TAG = "MobilePhoneWatchCommunicationManager";

    public static final int CAPABILITY_SUPPORTED = 1;

    /**
     * JSON field whose integer value parseJson copies into capabilityStatusValue and persists in
     * the key-value store.
     */
    public static final String CAPABILITY_STATUS = "YOYOTemplateValid";

    /**
     * This and the following string keys are the inner field names that parseJson matches in its
     * switch, one case per key.
     */
    public static final String CP_CODE = "CPCode";

    public static final String CARD_ABILITY = "cardAbility";

    public static final String CARD_DETAILS = "cardDetails";

    public static final String SOFT_VERSION = "softVersion";

    public static final String DEV_MODEL = "devModel";

    public static final String LIMIT_CP = "limitCp";

    public static final String TOTAL_FRAME = "totalFrame";

    public static final String CUR_FRAME = "curFrame";

    public static final String CP_NAME = "cpName";

    /**
     * The singleton holds a Context, which is why the static-field lint warning is suppressed
     * here.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile MobilePhoneWatchCommunicationManager mMobilePhoneWatchCommunicationManager;

    /**
     * Context from the first getInstance call; contexts passed to later calls are ignored, and
     * DeviceDataManager is always reached through its application context.
     */
    public final Context mContext;

    /**
     * Stays null until initServiceConnectionListener runs, so register and release calls made
     * earlier only log and return.
     */
    public WearKitClient wearKitClient;

    /**
     * Peer package set on every P2pClient before a send or a receiver registration.
     */
    public final String mTargetPackageName = "com.dorbebex.yoyotemplate.watch";

    /**
     * Created lazily by registerOneMonitor and set back to null only after unregistering succeeds.
     */
    public MonitorListener mMonitorListener;

    /**
     * The single monitor item used by both queryMonitor and registerOneMonitor.
     */
    public final MonitorItem mCurrentMonitorItem = MonitorItem.MONITOR_POWER_STATUS;

    /**
     * Built once by createReceiver and reused by every later receiveMessage call;
     * unRegisterReceiver leaves it set.
     */
    public Receiver mReceiver;

    /**
     * Created once and then reused by every file send, so it must read the current transfer from
     * the queue head rather than from captured state.
     */
    public SendCallback mSendCallback;

    /**
     * capability status value
     */
    public int capabilityStatusValue = 0;

    /**
     * Last totalFrame value from the watch; while it is 0, a curFrame of 0 or more fails the check
     * in parseJson and requests no frame.
     */
    public int totalFrame = 0;

    /**
     * Written asynchronously by getAvailableKBytes; reading it right after the call still gives
     * the old value.
     */
    public int availableKBytes = 0;

    /**
     * Written asynchronously by queryMonitor from the monitor data.
     */
    public int devicePowerNum = 0;

    /**
     * Created lazily in sendFileWithRetry and maps a cp code to the file to send;
     * onFileTransferDone removes the entry once that code is finished.
     */
    public MapSpHelper mapSpHelper;

    /**
     * This holds the type of the last message sent through the shared SendCallback, 4 after
     * sendFileWithRetry, which the callback reads to interpret a result or progress value. Text
     * from sendMessage has a callback of its own.
     */
    public int messageType = 4;

    /**
     * Last code received from the watch; startNextTransfer does nothing while it is null or empty.
     */
    public String cp_code;

    /**
     * Counts retries after the first attempt: a code that always fails is sent at counts 0, 1 and
     * 2 plus the first try, four sends in all, before it is dropped.
     */
    public static final int MAX_RETRY = 3;

    /**
     * The head is the code being sent now; the send callback reads it with peek, and
     * onFileTransferDone removes it with poll.
     */
    public final LinkedList<String> cpCodeQueue = new LinkedList<>();

    /**
     * Retries made per code; a missing entry counts as 0, and onFileTransferDone removes the
     * entry.
     */
    public final Map<String, Integer> retryCountMap = new HashMap<>();

    /**
     * Set to true by a progress report strictly between 0 and 100, and set back to false only by
     * onFileTransferDone.
     */
    public boolean isTransferring = false;

    /**
     * Stores the context only; no SDK work happens until initServiceConnectionListener.
     */
    public MobilePhoneWatchCommunicationManager(Context context) {
        mContext = context;
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads from each creating one.
     */
    public static MobilePhoneWatchCommunicationManager getInstance(Context context) {
        if (mMobilePhoneWatchCommunicationManager == null) {
            synchronized (MobilePhoneWatchCommunicationManager.class) {
                if (mMobilePhoneWatchCommunicationManager == null) {
                    mMobilePhoneWatchCommunicationManager = new MobilePhoneWatchCommunicationManager(context);
                }
            }
        }
        return mMobilePhoneWatchCommunicationManager;
    }

    /**
     * Gatekeeper for every send, query and registration: the device selected in DeviceDataManager
     * must exist and report connected, otherwise it logs why and returns false.
     */
    public final boolean getDeviceConnectedStatus() {
        if (DeviceDataManager.getInstance(mContext.getApplicationContext()).getDevice() == null) {
            LogUtil.info(TAG, "Please select the target device first!");
            return false;
        }
        if (!DeviceDataManager.getInstance(mContext.getApplicationContext()).getDevice().isConnected()) {
            LogUtil.info(TAG, "The target device is not connected, please connect the device first!");
            return false;
        }
        return true;
    }

    /**
     * it is used to create ServiceConnectionListener
     */
    public void initServiceConnectionListener() {
        LogUtil.info(TAG, "initServiceConnectionListener pid = " + android.os.Process.myPid());
        ServiceConnectionListener serviceConnectionListener = new ServiceConnectionListener() {
            @Override
            public void onServiceConnect() {
                getBondedDevices();
            }

            @Override
            public void onServiceDisconnect() {
                LogUtil.info(TAG, "onServiceDisconnect");
            }
        };
        // The listener is handed to the client here, so onServiceConnect can fire only for this
        // client.
        wearKitClient = WearKit.getWearKitClient(mContext, serviceConnectionListener);
    }

    /**
     * registers the service connection listener of the wearkit client
     */
    public void registerServiceConnectionListener() {
        if (wearKitClient == null) {
            LogUtil.error(TAG, "registerServiceConnectionListener wearKitClient null");
            return;
        }
        wearKitClient.registerServiceConnectionListener().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // the registration operation succeeded
                LogUtil.info(TAG, "registerServiceConnectionListener onSuccess");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // registration operation failed, handle exception
                if (e != null) {
                    LogUtil.info(TAG, "registerServiceConnectionListener onFailure: " + e.getMessage());
                } else {
                    LogUtil.error(TAG, "registerServiceConnectionListener onFailure unknown");
                }
            }
        });
    }

    /**
     * releaseConnection
     */
    public void releaseConnection() {
        LogUtil.info(TAG, "releaseConnection");

        if (wearKitClient == null) {
            LogUtil.info(TAG, "unregisterServiceConnectionListener wearKitClient is null");
            return;
        }

        unRegisterAllListeners();

        wearKitClient.releaseConnection().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                LogUtil.info(TAG, "releaseConnection onSuccess");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // an exception occurred, handle exception
                if (e != null) {
                    LogUtil.info(TAG, "releaseConnection onFailure: " + e.getMessage());
                }
            }
        });
    }

    /**
     * release the service connection listener and the message receiver.
     */
    public final void unRegisterAllListeners() {
        // Remove a device connection status listener
        unregisterServiceConnectionListener();

        unRegisterReceiver();
    }

    /**
     * Calls wearKitClient without a null check, so callers must guarantee the client exists, as
     * releaseConnection does before calling.
     */
    public final void unregisterServiceConnectionListener() {
        LogUtil.info(TAG, "unregisterServiceConnectionListener");
        wearKitClient.unregisterServiceConnectionListener().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                LogUtil.info(TAG, "unregisterServiceConnectionListener onSuccess");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // an exception occurred, handle exception
                if (e != null) {
                    LogUtil.info(TAG, "unregisterServiceConnectionListener onFailure: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Stores the whole bonded list, then makes each connected device the current device and calls
     * receiveMessage for it. With two connected devices, the second one ends up selected and a
     * receiver is registered for each in turn.
     */
    public void getBondedDevices() {
        LogUtil.info(TAG, "getBondedDevices");
        LogUtil.info(TAG, "initServiceConnectionListener pid = " + android.os.Process.myPid());
        WearKit.getDeviceClient(mContext).getBondedDevices().addOnSuccessListener(new OnSuccessListener<List<Device>>() {
            @Override
            public void onSuccess(List<Device> devices) {
                if (devices != null && !devices.isEmpty()) {
                    LogUtil.info(TAG, "getBondedDevices onSuccess");
                    DeviceDataManager.getInstance(mContext.getApplicationContext()).setDevices(devices);
                    for (Device device : devices) {
                        LogUtil.info(TAG, "getBondedDevices name = " + device.getName() + " , isConnected = " + device.isConnected());
                        if (device.isConnected()) {
                            DeviceDataManager.getInstance(mContext.getApplicationContext()).setDevice(device);
                            receiveMessage();
                        }
                    }
                } else {
                    // An empty or null list reports reason code "1" and selects nothing; a failure
                    // with a non-null exception reports "2", and a null exception reports nothing.
                    LogUtil.info(TAG, "getBondedDevices is null or size is 0");
                    GlobalReachReportUtils.reportNoSendDataToWatchReason("", "1");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception e) {
                if (e != null) {
                    LogUtil.info(TAG, "getBondedDevices onFailure: " + e.getMessage());
                    GlobalReachReportUtils.reportNoSendDataToWatchReason("", "2");
                }
            }
        });
    }

    /**
     * Reads the free storage of the current device; the value arrives later in availableKBytes and
     * is not returned.
     */
    public final void getAvailableKBytes() {
        LogUtil.info(TAG, "getAvailableKBytes");
        if (!getDeviceConnectedStatus()) {
            return;
        }
        WearKit.getDeviceClient(mContext).getAvailableKbytes(DeviceDataManager.getInstance(mContext.getApplicationContext()).getDevice())
                .addOnSuccessListener(new OnSuccessListener<Integer>() {
            @Override
            public void onSuccess(Integer availableKB) {
                LogUtil.info(TAG, "getAvailableKBytes onSuccess: " + availableKB);
                availableKBytes = availableKB;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // when an exception occurs, handle exception
                if (e != null) {
                    LogUtil.info(TAG, "getAvailableKBytes onFailure: " + e.getMessage());
                }
            }
        });
    }

    /**
     * createListener
     */
    public final void createMonitorListener() {
        Log.i(TAG, "createMonitorListener");
        mMonitorListener = new MonitorListener() {
            @Override
            public void onChanged(int i, MonitorItem monitorItem, MonitorData monitorData) {
                // handle data changes in real time.
                LogUtil.info(TAG, "onChanged: i = " + i + " monitorItem = " + monitorItem + " monitorData = " + monitorData);
            }
        };
    }

    /**
     * active query, get device status.
     */
    public final void queryMonitor() {
        LogUtil.info(TAG, "queryMonitor");
        if (!getDeviceConnectedStatus()) {
            return;
        }
        WearKit.getMonitorClient(mContext)
                .query(DeviceDataManager.getInstance(mContext.getApplicationContext()).getDevice(), mCurrentMonitorItem)
                .addOnSuccessListener(new OnSuccessListener<MonitorData>() {
            @Override
            public void onSuccess(MonitorData monitorData) {
                LogUtil.info(TAG, "queryMonitor onSuccess: " + monitorData.asInt());
                devicePowerNum = monitorData.asInt();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // when an exception occurs, handle exception
                if (e != null) {
                    LogUtil.info(TAG, "queryMonitor onFailure: " + e.getMessage());
                }
            }
        });
    }

    /**
     * register one monitor
     */
    public final void registerOneMonitor() {
        LogUtil.info(TAG, "registerOneMonitor");
        if (!getDeviceConnectedStatus()) {
            return;
        }
        if (mMonitorListener == null) {
            createMonitorListener();
        }
        WearKit.getMonitorClient(mContext)
                .register(DeviceDataManager.getInstance(mContext.getApplicationContext()).getDevice(), mCurrentMonitorItem, mMonitorListener)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // the registration operation succeeded
                LogUtil.info(TAG, "registerOneMonitor onSuccess");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Registration operation failed, handle exception
                if (e != null) {
                    LogUtil.info(TAG, "registerOneMonitor onFailure: " + e.getMessage());
                }
            }
        });
    }

    /**
     * unregister Monitor
     */
    public final void unRegisterMonitor() {
        LogUtil.info(TAG, "unRegisterMonitor");
        if (mMonitorListener == null) {
            LogUtil.info(TAG, "not register monitor, please register monitor");
            return;
        }
        WearKit.getMonitorClient(mContext).unregister(mMonitorListener).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // the unregistration operation was successful
                LogUtil.info(TAG, "unRegisterMonitor onSuccess");
                mMonitorListener = null;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // an exception occurred, handle exception
                if (e != null) {
                    LogUtil.info(TAG, "unRegisterMonitor onFailure: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Sends text as UTF-8 bytes with message type 3; content must be non-null because getBytes is
     * called on it directly.
     */
    public void sendMessage(String content) {
        if (!getDeviceConnectedStatus()) {
            LogUtil.info(TAG, "sendMessage getDeviceConnectedStatus false");
            return;
        }
        Message message = null;
        Message.Builder builder = new Message.Builder();
        builder.setPayload(content.getBytes(StandardCharsets.UTF_8));

        // Text goes out with a callback of its own, so a file transfer that is still running
        // keeps its type in the shared callback.
        builder.setMessageType(3);
        message = builder.build();

        P2pClient p2pClient = WearKit.getP2pClient(mContext);
        p2pClient.setPeerPkgName(mTargetPackageName);
        p2pClient.setPeerFingerPrint("***");
        // Example Registering a Message Sending Callback
        if (mSendCallback == null) {
            // Makes sure the shared callback exists even when the first send is text, so a later
            // file send finds it already built.
            createSendCallBack("");
        }
        SendCallback textCallback = new SendCallback() {
            @Override
            public void onSendResult(int result) {
                // A result of 207 is logged as success for text; any other value is logged as
                // failure, and nothing is retried.
                LogUtil.info(TAG, result == 207 ? "sendMessage onSuccess" : "sendMessage onFailure");
            }

            @Override
            public void onSendProgress(long progressKB) {
                LogUtil.info(TAG, "sendMessage onSendProgress: " + progressKB);
            }
        };
        if (message != null) {
            p2pClient.send(DeviceDataManager.getInstance(mContext.getApplicationContext()).getDevice(), message, textCallback)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    // the sending operation was successful
                    LogUtil.info(TAG, "sendMessage onSuccess");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // an exception occurred during the sending operation
                    if (e != null) {
                        LogUtil.info(TAG, "sendMessage onFailure: " + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Sends the file mapped to cpCode using the shared callback. It is called for the queue head
     * by startNextTransfer and again by the callback on a retry.
     */
    public void sendFileWithRetry(String cpCode) {
        if (!getDeviceConnectedStatus()) {
            LogUtil.info(TAG, "sendFileWithRetry getDeviceConnectedStatus false");
            return;
        }

        if (mapSpHelper == null) {
            mapSpHelper = new MapSpHelper(mContext);
        }

        Message message;
        // A code with no file mapped has already finished or was never stored; this reports reason
        // "4" and sends nothing.
        if (mapSpHelper.get(cpCode) == null) {
            LogUtil.info(TAG, "This cpCode transfer has been completed");
            GlobalReachReportUtils.reportNoSendDataToWatchReason("", "4");
            return;
        }
        File file = mapSpHelper.get(cpCode);
        // Only the size log depends on this check; the message is built from the file either way.
        if (file.exists() && file.isFile()) {
            LogUtil.info(TAG, "fileSize = " + (file.length() / 1024d) + " KB");
        }
        Message.Builder builderFile = new Message.Builder();
        builderFile.setPayload(file);
        // Must be set before send so that the shared callback reads its results as file results.
        messageType = 4;
        builderFile.setMessageType(4);
        message = builderFile.build();

        P2pClient p2pClient = WearKit.getP2pClient(mContext);
        p2pClient.setPeerPkgName(mTargetPackageName);
        p2pClient.setPeerFingerPrint("***");
        // Example Registering a Message Sending Callback
        if (mSendCallback == null) {
            // The callback reads the code to retry from the queue head, not from the argument
            // passed here.
            createSendCallBack(cpCode);
        }
        p2pClient.send(DeviceDataManager.getInstance(mContext.getApplicationContext()).getDevice(), message, mSendCallback)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // the sending operation was successful
                LogUtil.info(TAG, "sendFile onSuccess");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // an exception occurred during the sending operation
                if (e != null) {
                    LogUtil.info(TAG, "sendFile onFailure: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Registers the monitor and then starts a query; both calls return at once, and the level
     * shows up later in devicePowerNum.
     */
    public final void getDevicePowerNum() {
        registerOneMonitor();
        queryMonitor();
    }

    /**
     * register send call back
     */
    public final void createSendCallBack(String cpCode) {
        LogUtil.info(TAG, "createSendCallBack");
        mSendCallback = new SendCallback() {
            /**
             * Callback with the send result. A failed file transfer is retried up to MAX_RETRY times.
             * @param result send result
             */
            @Override
            public void onSendResult(int result) {
                LogUtil.info(TAG, messageType + "onSendResult: " + result);
                if (messageType == 4) {
                    if (result == 0) {
                        LogUtil.info(TAG, "sendFile onSuccess");
                    } else {
                        GlobalReachReportUtils.reportNoSendDataToWatchReason("", "5");
                        String headCode = cpCodeQueue.peek();
                        int currentRetry =
                                Optional.ofNullable(retryCountMap.get(headCode)).orElse(0);
                        if (currentRetry < MAX_RETRY) {
                            retryCountMap.put(headCode, currentRetry + 1);
                            sendFileWithRetry(headCode);
                        } else {
                            LogUtil.info(TAG, "sendFile onFailure, tried three times");
                            onFileTransferDone(headCode);
                        }
                    }
                } else if (messageType == 3) {
                    // Only reached if messageType holds 3; text sends use their own callback and
                    // never change messageType.
                    if (result == 207) {
                        LogUtil.info(TAG, "sendMessage onSuccess");
                    } else {
                        LogUtil.info(TAG, "sendMessage onFailure");
                    }
                }
            }

            /**
             * Callback for the sending percentage of messages
             * @param progressKB send progress
             */
            @Override
            public void onSendProgress(long progressKB) {
                // Progress is treated as a percentage: any value strictly between 0 and 100 marks
                // a transfer as running, and 100 finishes the head code.
                LogUtil.info(TAG, "onSendProgress: " + progressKB);
                if (messageType == 4) {
                    // Progress of 0 leaves the flag alone, so a transfer that never reports
                    // progress past 0 is not marked as running.
                    if (progressKB != 0 && progressKB != 100) {
                        isTransferring = true;
                    }
                    if (progressKB == 100) {
                        onFileTransferDone(cpCodeQueue.peek());
                    }
                }
            }
        };
    }

    /**
     * Synchronized with startNextTransfer and onFileTransferDone. A transfer starts only when this
     * add made the queue length 1 and nothing is running; for example, adding "A" to an empty
     * queue starts it, while adding "B" afterwards only waits behind "A".
     */
    public final synchronized void addCPCode(String cp_code) {
        cpCodeQueue.add(cp_code);
        if (!isTransferring && cpCodeQueue.size() == 1) {
            startNextTransfer();
        }
    }

    /**
     * Sends the file of the next queued cpCode unless a transfer is in progress.
     */
    public synchronized void startNextTransfer() {
        if (isTransferring) {
            return;
        }
        if (TextUtils.isEmpty(cp_code)) {
            return;
        }
        String cpCode = cpCodeQueue.peek();
        if (cpCode == null) {
            return;
        }
        LogUtil.info(TAG, "startNextTransfer cpCodeQueue:  " + cpCode);
        sendFileWithRetry(cpCode);
    }

    /**
     * Assumes cpCode is the queue head: it polls the head, clears that code's retry count and
     * flag, and removes its file mapping so the code is not sent again, then starts the next code
     * in the queue.
     */
    public final synchronized void onFileTransferDone(String cpCode) {
        cpCodeQueue.poll();
        retryCountMap.remove(cpCode);
        isTransferring = false;
        if (mapSpHelper != null) {
            mapSpHelper.remove(cpCode);
        }
        startNextTransfer();
    }

    /**
     * Registers mReceiver for the current device; only after that succeeds does it send the
     * capability request built with request type 1, so replies cannot arrive before a receiver
     * exists.
     */
    public void receiveMessage() {
        LogUtil.info(TAG, "initServiceConnectionListener pid = " + android.os.Process.myPid());
        if (!getDeviceConnectedStatus()) {
            LogUtil.info(TAG, "receiveMessage getDeviceConnectedStatus false");
            return;
        }
        P2pClient p2pClient = WearKit.getP2pClient(mContext);
        p2pClient.setPeerPkgName(mTargetPackageName);
        p2pClient.setPeerFingerPrint("***");
        // Example Registering a Message Receiving Callback
        if (mReceiver == null) {
            createReceiver();
        }
        p2pClient.registerReceiver(DeviceDataManager.getInstance(
                mContext.getApplicationContext()).getDevice(), mReceiver).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // the registration operation failed
                if (e != null) {
                    LogUtil.info(TAG, "receiveMessage onFailure: " + e.getMessage());
                }
            }
        }).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // the registration was successful

                LogUtil.info(TAG, "receiveMessage onSuccess");
                LogUtil.info(TAG, "activeRequestCapability: " + JsonUtil.beanToJson(new RequestEntity(new RequestEntity.RequestTypeBean(1))));
                sendMessage(JsonUtil.beanToJson(new RequestEntity(new RequestEntity.RequestTypeBean(1))));
            }
        });
    }

    /**
     * Builds the receiver reused by receiveMessage.
     */
    public final void createReceiver() {
        mReceiver = new Receiver() {
            /**
             * A callback when a message is received. Text messages are stored, acknowledged and parsed.
             */
            @Override
            public void onReceiveMessage(Message message) {
                LogUtil.info(TAG, "initServiceConnectionListener pid = " + android.os.Process.myPid());
                LogUtil.info(TAG, "onReceiveMessage: " + message.getType());
                // Only type 3 messages are handled; the raw JSON is stored, acknowledged to the
                // watch, and then parsed.
                if (message.getType() == 3) {
                    byte[] data = message.getData();
                    // Decoded with the platform default charset, which on Android is UTF-8, the
                    // same charset that sendMessage uses.
                    String json = new String(data);
                    GlobalReachWatchMMKVManager.getInstance().encode("keyKvJsonData", json);
                    LogUtil.info(TAG, "onReceiveMessage: " + json);
                    LogUtil.info(TAG, "ackCapabilityReply: " + JsonUtil.beanToJson(new AckResponseBean(new AckResponseBean.Response())));
                    sendMessage(JsonUtil.beanToJson(new AckResponseBean(new AckResponseBean.Response())));

                    parseJson(json);
                }
            }
        };
    }

    /**
     * Expects an object whose every value is itself an object and acts on each inner field by key.
     * Gson keeps field order, so order matters: in {"r":{"totalFrame":3,"curFrame":1}} totalFrame
     * becomes 3 first, and since 1 < 3 a request for frame 1 is sent.
     */
    public final void parseJson(String json) {
        String key;
        JsonElement value;
        try {
            JsonObject jsonObj = JsonParser.parseString(json).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jsonObj.entrySet()) {
                JsonObject jsonObj2 = entry.getValue().getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry2 : jsonObj2.entrySet()) {
                    key = entry2.getKey();
                    value = entry2.getValue();
                    LogUtil.info(TAG, "JsonParser:" + "key：" + key + ", value：" + value);

                    switch (key) {
                        case CARD_ABILITY:
                            LogUtil.info(TAG, "key:" + key);
                            // Optional.of is never empty, so ifPresent always runs; a JSON null or
                            // a value of the wrong type throws instead and is caught below.
                            Optional.of(value.getAsString())
                                    .ifPresent(cardAbility ->
                                            GlobalReachWatchMMKVManager.getInstance().encode("keyKvCardAbility", cardAbility));
                            break;
                        case CARD_DETAILS:
                            LogUtil.info(TAG, "key:" + key);
                            Optional.of(value.getAsString())
                                    .ifPresent(cardDetails ->
                                            GlobalReachWatchMMKVManager.getInstance().encode("keyKvCardDetails",
                                                    cardDetails));
                            break;
                        case TOTAL_FRAME:
                            LogUtil.info(TAG, "key:field：" + key);
                            Optional.of(value.getAsInt()).ifPresent(totalFrame -> this.totalFrame = totalFrame);
                            break;
                        case CP_NAME:
                            LogUtil.info(TAG, "key:field：" + key);
                            // Names add up across messages: a stored "ab" plus a new "cd" becomes
                            // "abcd", and the whole stored value is reported.
                            Optional.of(value.getAsString()).ifPresent(newCpName -> {
                                String currentCpName = GlobalReachWatchMMKVManager.getInstance().decodeString("keyKvCpName");
                                String mergedName = appendString(currentCpName, newCpName);
                                GlobalReachWatchMMKVManager.getInstance().encode("keyKvCpName", mergedName);
                                String cpName = GlobalReachWatchMMKVManager.getInstance().decodeString("keyKvCpName");
                                LogUtil.info(TAG, "cpName:" + cpName);
                                GlobalReachReportUtils.reportSendToWatchDataInfo(cpName, "", "");
                            });
                            break;
                        case CUR_FRAME:
                            LogUtil.info(TAG, "key:field：" + key);
                            Optional.of(value.getAsInt()).ifPresent(currentFrame -> {
                                LogUtil.info(TAG, "totalFrame: " + totalFrame + "curFrame: " + currentFrame);
                                // Asks for more frames only while currentFrame is below the last
                                // totalFrame; with totalFrame 3, curFrame values 1 and 2 send
                                // requests and 3 sends none.
                                if (currentFrame < totalFrame) {
                                    sendMessage(JsonUtil.beanToJson(new RequestCpBean(new RequestCpBean.YoyoCpSupportReqBean(currentFrame))));
                                }
                            });
                            break;
                        case LIMIT_CP:
                            LogUtil.info(TAG, "key:field：" + key);
                            Optional.of(value.getAsInt()).ifPresent(limitCp -> {
                                // A limitCp of 1 clears the stored names and asks for frame 0, so
                                // the name list is built again from the start; any other value
                                // does nothing.
                                if (limitCp == 1) {
                                    GlobalReachWatchMMKVManager.getInstance().removeValueForKey("keyKvCpName");
                                    sendMessage(JsonUtil.beanToJson(new RequestCpBean(new RequestCpBean.YoyoCpSupportReqBean(0))));
                                }
                            });
                            break;
                        case DEV_MODEL:
                            LogUtil.info(TAG, "key:" + key);
                            Optional.of(value.getAsString())
                                    .ifPresent(devModel ->
                                            GlobalReachWatchMMKVManager.getInstance().encode("keyKvDevModel", devModel));
                            break;
                        case SOFT_VERSION:
                            LogUtil.info(TAG, "key:" + key);
                            Optional.of(value.getAsInt())
                                    .ifPresent(softVersion ->
                                            GlobalReachWatchMMKVManager.getInstance().encode("keyKvSoftVersion", softVersion.intValue()));
                            break;
                        case CAPABILITY_STATUS:
                            LogUtil.info(TAG, "key:" + key);
                            // The field keeps its last value, so the stored value is always what
                            // this message just set.
                            Optional.of(value.getAsInt()).ifPresent(status -> {
                                capabilityStatusValue = status;
                            });
                            LogUtil.info(TAG, "capabilityStatusValue: " + capabilityStatusValue);
                            GlobalReachWatchMMKVManager.getInstance().encode("keyKvYOYOTemplateValid", capabilityStatusValue);
                            LogUtil.info(TAG, "mmkv : capabilityStatusValue_SP: " + GlobalReachWatchMMKVManager.getInstance().decodeInt("keyKvYOYOTemplateValid"));
                            break;
                        case CP_CODE:
                            LogUtil.info(TAG, "key:" + key);
                            // A code is discarded only when it equals the last stored code while a
                            // transfer is running; otherwise it is queued and becomes the stored
                            // code, so "A" received again after "A" finishes is queued once more.
                            Optional.of(value.getAsString()).ifPresent(cp_code -> {
                                this.cp_code = cp_code;
                                LogUtil.info(TAG, "cp_code:" + this.cp_code);
                                if (this.cp_code.equals(GlobalReachWatchMMKVManager.getInstance().decodeString("keyKvCpCode"))
                                        && isTransferring) {
                                    LogUtil.info(TAG, "cp_code is the same, discard it");
                                    GlobalReachReportUtils.reportNoSendDataToWatchReason("", "3");
                                } else {
                                    addCPCode(this.cp_code);
                                    GlobalReachWatchMMKVManager.getInstance().encode("keyKvCpCode", this.cp_code);
                                }
                            });
                            break;
                        default:
                            LogUtil.info(TAG, "default:" + "  key" + key);
                            break;
                    }
                }
            }
        } catch (RuntimeException | Error e) {
            LogUtil.error(TAG, "parseJson error: " + e.getMessage());
        }
    }

    /**
     * Returns newStr alone when oldStr is null or empty; otherwise the two are joined with no
     * separator.
     */
    public final String appendString(String oldStr, String newStr) {
        return !TextUtils.isEmpty(oldStr) ? oldStr + newStr : newStr;
    }

    /**
     * Does nothing when no receiver was ever created; mReceiver is kept, so a later receiveMessage
     * registers the same object again.
     */
    public void unRegisterReceiver() {
        if (mReceiver != null) {
            WearKit.getP2pClient(mContext).unregisterReceiver(mReceiver).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    // the unregistration operation was successful
                    LogUtil.info(TAG, "unRegisterReceiver onSuccess");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // an exception occurred, handle exception
                    if (e != null) {
                        LogUtil.info(TAG, "unRegisterReceiver onFailure: " + e.getMessage());
                    }
                }
            });
        }
    }
}

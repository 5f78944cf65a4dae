/*
 * Sends a trigger and its data map to the brain service and passes the reply, or a timeout, to a
 * MsgCallback. send records whether the caller is on the main thread and moves the work to the
 * thread pool. There a fresh BrainClient is opened for this one message. Once connected, the
 * trigger runs with the given timeout, and each result or timeout path hands off to the callback
 * and then disconnects. When the caller was on the main thread, the callback is posted back there.
 * The singleton lives in a nested holder class.
 */
package com.hihonor.assistant.support;

import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.brain.BrainCallback;
import com.hihonor.brain.BrainClient;
import com.hihonor.brain.ServiceConnectCallback;

import java.util.Map;
import java.util.Objects;

/**
 * 智慧大脑消息发送
 */
public class BrainMessageSender {
    private static final String TAG = "BrainMessageSender";

    /**
     * 10 * 1000 = 10,000, passed unchanged as the timeout to executeTrigger by the four-argument
     * send.
     */
    private static final long DEFAULT_TIME_OUT = 10 * 1000;

    private BrainMessageSender() {

    }

    /**
     * 获取单例对象
     *
     */
    public static BrainMessageSender getInstance() {
        // Returns the shared instance that is created when the holder class is first loaded.
        return BainMessageSenderHolder.Holder;
    }

    /**
     * MsgCallback
     */
    public abstract static class MsgCallback {
        /**
         * onResult
         *
         * @param map map
         */
        public abstract void onResult(Map<String, Object> map);

        /**
         * onTimeout
         */
        public void onTimeout() { }
    }

    /**
     * send
     *
     * @param triggerType       triggerType
     * @param business business
     * @param dataMap  dataMap
     * @param callback callback
     */
    public void send(final String triggerType, final String business, final Map<String, Object> dataMap, final MsgCallback callback) {
        send(triggerType, business, dataMap, callback, DEFAULT_TIME_OUT);
    }

    /**
     * send
     *
     * @param triggerType       triggerType
     * @param business businessType
     * @param dataMap  dataMap
     * @param callback callback
     * @param timeout  timeout
     */
    public void send(final String triggerType, final String business, final Map<String, Object> dataMap, final MsgCallback callback, long timeout) {

        if (dataMap != null) {
            for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
                if (TextUtils.equals("str", entry.getKey())) {
                    continue;
                }
                Objects.toString(entry.getValue());
            }
        }

        LogUtil.info(TAG, "send triggerType = [" + triggerType + "], business = [" + business + "]");
        // Read here on the caller's thread, because inside the pooled task it would describe the
        // worker thread instead.
        boolean isMainThread = ThreadPoolUtils.isMainThread();
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                doSend(triggerType, business, dataMap, callback, timeout, isMainThread);
            }

            // Gives the task a fixed text name in place of the default class-and-hash text.
            @Override
            @NonNull
            public String toString() {
                return "sendMessageToBrain";
            }
        }, TAG);
    }

    private void doSend(final String triggerType, final String business, final Map<String, Object> dataMap,
                        final MsgCallback callback, long timeout, boolean isMainThread) {
        // Each message gets its own client, which is not shared with other sends.
        BrainClient brainClient = new BrainClient(ContextUtils.getContext());
        brainClient.connect(new ServiceConnectCallback() {
            @Override
            public void onConnect() {
                LogUtil.info(TAG, "onConnect");
                // The trigger runs only after the connection comes up; if onConnect never fires,
                // neither callback method is reached.
                brainClient.executeTrigger(triggerType, business,
                        dataMap, new BrainCallback() {
                            @Override
                            public void onResult(Map map) throws RemoteException {
                                LogUtil.info(TAG, "onResult triggerType = [" + triggerType
                                        + "], business = [" + business + "]");
                                // With no callback the reply is dropped and the client is simply
                                // disconnected.
                                MsgCallback callback1 = callback;
                                if (callback1 == null) {
                                    brainClient.disconnect();
                                } else {
                                    // If send was called on the main thread, the result is posted
                                    // there, so disconnect may run before the callback. Otherwise
                                    // the callback runs on the thread that delivered the result,
                                    // before disconnect.
                                    if (isMainThread) {
                                        ThreadPoolUtils.runInMainThread(() -> callback1.onResult(map));
                                    } else {
                                        callback1.onResult(map);
                                    }
                                    brainClient.disconnect();
                                }
                            }

                            @Override
                            public void onTimeout() {
                                super.onTimeout();
                                LogUtil.info(TAG, "onTimeout");
                                MsgCallback callback1 = callback;
                                if (callback1 == null) {
                                    brainClient.disconnect();
                                } else {
                                    // A timeout follows the same dispatch rules as a result.
                                    // MsgCallback's own onTimeout is empty, so nothing happens
                                    // unless a subclass overrides it.
                                    if (isMainThread) {
                                        ThreadPoolUtils.runInMainThread(callback1::onTimeout);
                                    } else {
                                        callback1.onTimeout();
                                    }
                                    brainClient.disconnect();
                                }
                            }
                        }, timeout);
            }

            @Override
            public void onDisconnect() {
                // A disconnect is only logged and is not reported to the MsgCallback.
                LogUtil.info(TAG, "onDisconnect");
            }
        });
    }


    /**
     * 单例对象持有者类
     * <p>用于延迟加载单例对象
     */
    public static class BainMessageSenderHolder {
        /**
         * BainMessageSenderHolder
         */
        public static BrainMessageSender Holder = new BrainMessageSender();

        /**
         * Not instantiable; the class exists only to hold the static instance.
         */
        private BainMessageSenderHolder() {

        }
    }
}

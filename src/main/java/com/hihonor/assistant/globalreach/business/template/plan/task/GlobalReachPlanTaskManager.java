/*
 * Runs delayed tasks by id on a private HandlerThread. addTask stores the card data and the
 * callback under a task id in two concurrent maps, then posts a delayed message whose obj is the
 * id and whose what is the id's hash. When the message fires, the handler reads both maps and runs
 * the callback unless the callback asks to intercept. removeTask, checkTask and breakAllTask drop
 * entries and their pending messages. After each fire or removal, checkQueueEmpty quits the thread
 * once the data map is empty and leaves the handler null until the next addTask rebuilds it.
 */
package com.hihonor.assistant.globalreach.business.template.plan.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 倒计时任务管理类
 */
public class GlobalReachPlanTaskManager {
    public static final String TAG = "GlobalReachPlanTaskManager";

    /**
     * Volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile GlobalReachPlanTaskManager sManager;

    /**
     * Callbacks by task id; they are written from callers' threads and read on the handler thread
     * when a message fires.
     */
    public ConcurrentHashMap<String, TaskCallBack> mTaskCallBackListeners = new ConcurrentHashMap<>();

    /**
     * Card data by task id; checkQueueEmpty uses the emptiness of this map, not the callback map,
     * to decide whether to release the thread.
     */
    public ConcurrentHashMap<String, GlobalReachCardData> mTaskDataList = new ConcurrentHashMap<>();

    public HandlerThread mHandlerThread;

    public Handler mHandler;

    public static GlobalReachPlanTaskManager getInstance() {
        if (sManager == null) {
            synchronized (GlobalReachPlanTaskManager.class) {
                if (sManager == null) {
                    sManager = new GlobalReachPlanTaskManager();
                }
            }
        }
        return sManager;
    }

    public GlobalReachPlanTaskManager() {
        initHandler();
    }

    /**
     * Builds a fresh thread and handler; the constructor calls it, and addTask calls it again
     * after checkQueueEmpty has nulled both.
     */
    public final void initHandler() {
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.obj == null) {
                    return;
                }
                // The id comes back from the obj set in buildMessage. Firing does not remove the
                // entry, so a fired task keeps the thread alive until something removes it.
                String taskId = msg.obj.toString();
                GlobalReachCardData templateData = mTaskDataList.get(taskId);
                TaskCallBack task = mTaskCallBackListeners.get(taskId);
                // Either lookup can be null if the id was removed in the meantime; a null callback
                // skips the task, while null data is still passed to isNeedIntercept.
                if (task != null && !task.isNeedIntercept(templateData)) {
                    task.execTask(taskId, templateData);
                }
                checkQueueEmpty();
            }
        };
    }


    /**
     * Synchronized together with checkQueueEmpty, so the handler cannot be torn down between the
     * null check and sendMessageDelayed. Null data is ignored, and reusing an id replaces its
     * stored data and callback.
     */
    public synchronized void addTask(GlobalReachCardData templateData, String taskId, long delayMillis,
        TaskCallBack task) {
        if (templateData == null) {
            return;
        }
        if (mHandler == null) {
            initHandler();
        }
        mTaskDataList.put(taskId, templateData);
        mTaskCallBackListeners.put(taskId, task);
        Message message = buildMessage(taskId);
        mHandler.sendMessageDelayed(message, delayMillis);
    }

    @NonNull
    public final Message buildMessage(String timerId) {
        Message message = Message.obtain();
        message.obj = timerId;
        // The what field carries the id's hash so removeTask and breakAllTask can cancel by id
        // through removeMessages(int).
        message.what = timerId.hashCode();
        return message;
    }

    public void removeTask(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        mTaskCallBackListeners.remove(taskId);
        mTaskDataList.remove(taskId);
        if (mHandler != null) {
            mHandler.removeMessages(taskId.hashCode());
        }
        checkQueueEmpty();
    }


    /**
     * Keeps the task while the layout is "plan_countdown"; any other layout, including null,
     * cancels the task stored under the business id.
     */
    public void checkTask(GlobalReachCardData templateData) {
        if (templateData == null) {
            return;
        }
        if (TextUtils.equals(templateData.getLayout(), "plan_countdown")) {
            return;
        }
        removeTask(templateData.getBusinessId());
    }

    /**
     * 中断后续所有任务
     */
    public void breakAllTask() {
        // Cancels the pending message for every stored id, clears both maps, then lets
        // checkQueueEmpty release the thread.
        Set<String> keys = mTaskDataList.keySet();
        if (!keys.isEmpty()) {
            for (String key : keys) {
                mHandler.removeMessages(key.hashCode());
            }
        }
        mTaskCallBackListeners.clear();
        mTaskDataList.clear();
        checkQueueEmpty();
    }

    /**
     * Returns early while any data remains or when the thread is already released. Otherwise it
     * clears all pending messages and quits the looper, and the finally nulls both fields so a
     * later addTask calls initHandler again.
     */
    public final synchronized void checkQueueEmpty() {
        if (!mTaskDataList.isEmpty()) {
            return;
        }
        if (mHandlerThread == null || mHandler == null) {
            return;
        }
        LogUtil.info(TAG, " queue empty  release all");
        try {
            if (mHandler != null) {
                try {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandlerThread.quitSafely();
                } catch (Exception e) {
                    LogUtil.error(TAG, "checkQueueEmptyerror");
                }
            }
        } finally {
            mHandlerThread = null;
            mHandler = null;
        }
    }

    @Nullable
    public GlobalReachCardData getTaskData(String timerId) {
        // Returns null both when nothing is stored and when this id is absent.
        if (mTaskDataList.isEmpty()) {
            return null;
        }
        return mTaskDataList.get(timerId);
    }

    /**
     * Swaps in new data only for an id that is already stored; the scheduled delay stays as it
     * was.
     */
    public void updateData(GlobalReachCardData data, String timerId) {
        if (!mTaskDataList.containsKey(timerId)) {
            return;
        }
        mTaskDataList.put(timerId, data);
    }
}

/*
 * Records tagged log lines into a rotating set of MMKV stores kept in a DFXLog folder under the
 * app's files directory. write builds each line from the process id, thread id, tag and an
 * optionally formatted message. realWrite stamps it with the current time and posts it to the
 * "writeDfx" handler thread, so encode runs on that one thread in order. The static initializer
 * reopens the store whose index is saved under DfxLogFileIdx. When an entry would push that store
 * past SPLIT_SIZE, encode moves to the next index, clears that store and closes the old one a
 * second later on the "dfx" thread.
 */
package com.hihonor.assistant.utils.dfx;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * DfxLog
 *
 */
public class DfxLog {
    /**
     * Subfolder of the app files directory where getRoot places every store.
     */
    public static final String DFX_LOG_FOLD_NAME = "DFXLog";

    private static final String TAG = "YOYO_DfxLog";
    private static final String KEY_WRITE_TIME = "writeTime";
    private static final String FILE_NAME = "dfx_log_";
    private static final String KEY_NEED_WRITE_STR = "needWriteStr";
    private static final String KEY_FILE_IDX = "DfxLogFileIdx";
    private static final int MSG_WRITE_DFX_LOG = 1;
    private static final long TIMEOUT = 1000;
    private static final String STEP = ": ";
    /**
     * Number of store indexes in the rotation; the index wraps from 19 back to 0, reusing the
     * oldest store.
     */
    private static final int SPLIT_NUM = 20;
    /**
     * Rotation threshold: the store's actualSize plus the new string's length() is compared
     * against this.
     */
    private static final long SPLIT_SIZE = 256000L;
    /**
     * Guards the swap of mmkv and lastMmKv between the write thread and the delayed close task on
     * the dfx thread.
     */
    private static final byte[] LOCK = new byte[0];
    private static final int PID = Process.myPid();
    /**
     * Current store; stays null if MMKV failed to initialise, and encode then drops every entry.
     */
    private static volatile MMKV mmkv;
    /**
     * Previous store, kept open for TIMEOUT ms after a rotation and then closed.
     */
    private static MMKV lastMmKv;
    private static Handler threadHandler;
    private static Handler writeThreadHandler;

    /**
     * Keeps keys distinct when several entries share the same millisecond timestamp.
     */
    private static AtomicInteger keyAtomicIdx = new AtomicInteger(0);

    static {
        // Reopens the store that was current when the index was last saved, so a new process keeps
        // appending to it.
        int index = AssistantConfigManager.getDataManager().decodeInt(KEY_FILE_IDX);
        String mmapId = FILE_NAME + String.valueOf(index);
        // If MMKV cannot initialise, the error is only logged and mmkv stays null.
        try {
            mmkv = MMKV.mmkvWithID(mmapId, MMKV.MULTI_PROCESS_MODE, null, getRoot());
        } catch (ExceptionInInitializerError ex) {
            LogUtil.info(TAG, "mmkv ExceptionInInitializerError");
        }
        if (mmkv != null){
            LogUtil.debug(TAG, "%s, actualSize:%d", mmkv.mmapID(), mmkv.actualSize());
        }

        // The "dfx" thread only runs delayed close tasks, while "writeDfx" handles every store
        // write.
        HandlerThread handlerThread = new HandlerThread("dfx");
        handlerThread.start();
        threadHandler = new Handler(handlerThread.getLooper());
        HandlerThread writeThread = new HandlerThread("writeDfx");
        writeThread.start();
        writeThreadHandler = new Handler(writeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.debug(TAG, "msg.what: %d, msg.getData():%s", msg.what, msg.getData());
                if (msg.what == MSG_WRITE_DFX_LOG) {
                    encode(msg);
                }
            }
        };
    }

    @NonNull
    private static String getRoot() {
        return FileUtil.getCanonicalPath(ContextUtils.getContext().getFilesDir()) + File.separator
                + DFX_LOG_FOLD_NAME;
    }

    private DfxLog() {
    }

    /**
     * Advances and saves the index, e.g. 19 becomes (19 + 1) % 20 = 0. The store at that index
     * holds the oldest entries, so it is emptied and trimmed before reuse.
     */
    private static MMKV nextMmKv() {
        int index = AssistantConfigManager.getDataManager().decodeInt(KEY_FILE_IDX);
        index = (index + 1) % SPLIT_NUM;
        AssistantConfigManager.getDataManager().encode(KEY_FILE_IDX, index);
        String mmapId = FILE_NAME + String.valueOf(index);
        MMKV mmkv = MMKV.mmkvWithID(mmapId, MMKV.MULTI_PROCESS_MODE, null, getRoot());
        mmkv.clearAll();
        mmkv.trim();
        return mmkv;
    }

    private static void encode(Message msg) {
        Bundle bundle = msg.getData();
        String needWriteStr = bundle.getString(KEY_NEED_WRITE_STR);
        String writeTime = bundle.getString(KEY_WRITE_TIME);

        // Messages without a log string are ignored.
        if (needWriteStr == null) {
            return;
        }

        try {
            if (mmkv == null) {
                LogUtil.info(TAG, "encode mmkv is null");
                return;
            }
            // A check without the lock runs first, and the size is read again under LOCK before
            // rotating. For example, 255900 bytes plus a 200-character entry gives 256100, which
            // is over 256000, so the store rotates.
            MMKV useDfxLogMmkv = mmkv;
            if (useDfxLogMmkv.actualSize() + needWriteStr.length() > SPLIT_SIZE) {
                synchronized (LOCK) {
                    long actualSize = mmkv.actualSize();
                    LogUtil.debug(TAG, "%s, actualSize:%d", mmkv.mmapID(), actualSize);
                    if (actualSize + needWriteStr.length() > SPLIT_SIZE) {
                        // A store still waiting for its delayed close is closed now, before
                        // lastMmKv is overwritten.
                        if (lastMmKv != null) {
                            lastMmKv.close();
                        }
                        lastMmKv = mmkv;
                        mmkv = nextMmKv();
                        useDfxLogMmkv = mmkv;
                        Runnable closeLastTask = new Runnable() {
                            @Override
                            public void run() {
                                synchronized (LOCK) {
                                    if (lastMmKv != null) {
                                        lastMmKv.close();
                                        lastMmKv = null;
                                    }
                                }
                            }

                            @Override
                            public String toString() {
                                return TAG;
                            }
                        };
                        // The old store is closed TIMEOUT (1000 ms) later instead of immediately.
                        threadHandler.postDelayed(closeLastTask, TIMEOUT);
                    } else {
                        useDfxLogMmkv = mmkv;
                    }
                }
            }

            // The key is time, counter and pid joined together; time 1000, counter 5 and pid 42
            // give "10005_42".
            useDfxLogMmkv.encode(writeTime + keyAtomicIdx.getAndIncrement() + "_" + PID, needWriteStr);
        } catch (Exception e) {
            LogUtil.error(TAG, e.getMessage() + ",encode fail:" + needWriteStr);
        }
    }

    /**
     * 写日志
     *
     * @param tag     前缀
     * @param message 日志内容
     * @param args    内容参数
     */
    public static void write(String tag, String message, Object... args) {
        // Null or empty messages are skipped before any formatting.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        StringBuilder builder = new StringBuilder(168);
        builder.append(PID).append(" ");
        builder.append(Process.myTid()).append(" ").append(tag).append(STEP);
        // Without arguments the message is used as is, so a literal % in it is kept.
        if (args == null || args.length == 0) {
            realWrite(builder.append(message).toString());
            return;
        }
        try {
            // Formatting uses Locale.ENGLISH. A mismatched format string drops the entry and only
            // logs the raw message.
            realWrite(builder.append(String.format(Locale.ENGLISH, message, args)).toString());
        } catch (IllegalFormatException ex) {
            LogUtil.error(TAG, "write MissingFormatArgumentException : " + message);
        }
    }

    /**
     * The timestamp is taken on the caller's thread, so keys reflect when write was called, not
     * when encode ran.
     */
    private static void realWrite(String needWriteStr) {
        Message msg = Message.obtain();
        msg.what = MSG_WRITE_DFX_LOG;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WRITE_TIME, String.valueOf(System.currentTimeMillis()));
        bundle.putString(KEY_NEED_WRITE_STR, needWriteStr);
        msg.setData(bundle);
        writeThreadHandler.sendMessage(msg);
    }
}

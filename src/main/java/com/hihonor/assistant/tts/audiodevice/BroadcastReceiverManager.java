/*
 * Shares one system registration per broadcast action among any number of app receivers.
 * registerReceiver records a receiver's filters in mReceivers, and for each action adds a
 * ReceiverRecord to that action's SystemBroadcastReceiver in mActions, creating it on first use. A
 * SystemBroadcastReceiver registers itself with the application context when it gets its first
 * record, and unregisters when its last record is removed. Map changes run under mLock, while the
 * record lists are copy-on-write so dispatch can run as they change.
 */
package com.hihonor.assistant.tts.audiodevice;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广播处理
 */
public class BroadcastReceiverManager {

    /**
     * Holds only the application context; the first call with a non-null context creates it, later
     * contexts are ignored, and a first call with null returns null.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile BroadcastReceiverManager sBroadcastReceiverManager;

    private final Context mContext;

    /**
     * Receiver to every filter it registered; unRegisterReceiver uses it to find that receiver's
     * actions, and a receiver registered twice has two filters here.
     */
    private final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> mReceivers
            = new HashMap<>(16);

    /**
     * Action to its shared system receiver; an entry is kept only while it has at least one
     * record.
     */
    private final HashMap<String, SystemBroadcastReceiver> mActions
            = new HashMap<>(16);
    private final Object mLock = new Object();

    private static final String TAG = "BroadcastReceiverManager";

    private BroadcastReceiverManager(Context context) {
        mContext = context;
    }

    public static BroadcastReceiverManager getInstance(Context context) {
        if (context != null && sBroadcastReceiverManager == null) {
            sBroadcastReceiverManager = new BroadcastReceiverManager(context.getApplicationContext());
        }
        return sBroadcastReceiverManager;
    }

    /**
     * 注册广播
     * 该接口参考ContextWrapper.registerReceiver(BroadcastReceiver,IntentFilter)
     */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver == null || filter == null) {
            return;
        }
        registerReceiver(receiver, filter, null, null, false);
    }

    /**
     * 注册广播
     * 该接口参考ContextWrapper.registerReceiver(BroadcastReceiver,IntentFilter,String
     * broadcastPermission, android.os.Handler scheduler)
     *
     * isContainCategory为true时，会把filter中的category一并设置到系统广播的回调上
     */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter,
                                 String broadcastPermission, Handler scheduler, boolean isContainCategory) {
        synchronized (mLock) {
            // Example: A registers {X, Y}, so X and Y each get a system receiver holding A's
            // record. B then registers {X} and joins X's receiver with no new system registration.
            // Unregistering A leaves X with B, while Y empties and is removed.
            ReceiverRecord r = new ReceiverRecord(filter, receiver, broadcastPermission, scheduler);
            ArrayList<IntentFilter> filerList = mReceivers.get(receiver);
            if (filerList == null) {
                filerList = new ArrayList<>(1);
                mReceivers.put(receiver, filerList);
            }
            filerList.add(filter);

            final int N = filter.countActions();
            for (int i = 0; i < N; i++) {
                String action = filter.getAction(i);
                SystemBroadcastReceiver systemReceiver = mActions.get(action);
                if (systemReceiver == null) {
                    // Categories are copied only when an action's system receiver is first
                    // created; a later registration for the same action cannot change that filter.
                    if (isContainCategory) {
                        systemReceiver = new SystemBroadcastReceiver(action, filter);
                    } else {
                        systemReceiver = new SystemBroadcastReceiver(action);
                    }
                    mActions.put(action, systemReceiver);
                }
                // Only the first record on an action registers with the system, so its permission
                // and scheduler apply to everyone; later records' values are stored but not used.
                systemReceiver.add(r);
            }
        }
    }

    /**
     * 反注册广播
     * 该接口参考ContextWrapper.unregisterReceiver(BroadcastReceiver)
     */
    public void unRegisterReceiver(BroadcastReceiver receiver) {
        synchronized (mLock) {
            // Removing the receiver first means an unknown receiver returns here without touching
            // mActions.
            ArrayList<IntentFilter> filters = mReceivers.remove(receiver);
            if (filters == null) {
                return;
            }
            final int listSize = filters.size();
            for (int fi = 0; fi < listSize; ++fi) {
                final IntentFilter filter = filters.get(fi);
                final int actionSize = filter.countActions();
                for (int ai = 0; ai < actionSize; ++ai) {
                    String action = filter.getAction(ai);
                    SystemBroadcastReceiver sr = mActions.get(action);
                    if (sr != null) {
                        // Drops every record of this receiver on the action at once, so duplicate
                        // registrations go together; if the list empties, remove has already
                        // unregistered from the context, leaving only the map entry to delete.
                        sr.remove(receiver);
                        if (sr.size() <= 0) {
                            mActions.remove(action);
                        }
                    }
                }
            }
        }
    }

    /**
     * 反注册并移除所有广播
     */
    public void clearAllReceivers() {
        synchronized (mLock) {
            for (SystemBroadcastReceiver sr : mActions.values()) {
                // Each shared receiver unregisters from the context before the maps are emptied,
                // so no system registration outlives its map entry.
                sr.clear();
            }
            mActions.clear();
            mReceivers.clear();
        }
    }

    /**
     * One registration of one filter; mPermission and mScheduler matter only when this is the
     * first record on an action.
     */
    public static class ReceiverRecord {
        String mPermission;
        Handler mScheduler;
        final IntentFilter mFilter;
        final BroadcastReceiver mBroadcastReceiver;

        public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver,
                              String permission, Handler scheduler) {
            mFilter = filter;
            mBroadcastReceiver = receiver;
            mPermission = permission;
            mScheduler = scheduler;
        }

        @Override
        public String toString() {
            return "Receiver{" + mBroadcastReceiver + " mFilter=" + mFilter + "}";
        }
    }

    public class SystemBroadcastReceiver extends BroadcastReceiver {

        /**
         * Copy-on-write lets onReceive iterate a snapshot while add or remove change the list, so
         * a receiver can unregister during dispatch.
         */
        private final CopyOnWriteArrayList<ReceiverRecord> receiverRecords
                = new CopyOnWriteArrayList<>();

        private final String mAction;

        /**
         * Holds this action only, plus the caller's categories when built with the two-argument
         * constructor.
         */
        private IntentFilter filter = new IntentFilter();

        public SystemBroadcastReceiver(String action) {
            mAction = action;
            filter.addAction(action);
        }

        public SystemBroadcastReceiver(String action, IntentFilter intentFilter) {
            mAction = action;
            filter.addAction(action);
            // 复制调用方filter中的category
            Iterator<String> categories = intentFilter.categoriesIterator();
            // IntentFilter.categoriesIterator returns null for a filter with no categories, which
            // the null check covers.
            while (categories != null && categories.hasNext()) {
                String category = categories.next();
                filter.addCategory(category);
            }
        }

        public void add(ReceiverRecord record) {
            if (receiverRecords.size() == 0) {
                // From TIRAMISU on, registration takes an export flag; RECEIVER_EXPORTED lets
                // broadcasts from outside the app arrive, and older releases use the overload
                // without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mContext.registerReceiver(this, filter,
                            record.mPermission, record.mScheduler,
                            Context.RECEIVER_EXPORTED);
                } else {
                    mContext.registerReceiver(this, filter,
                            record.mPermission, record.mScheduler);
                }
            }
            receiverRecords.add(record);
        }

        public void remove(BroadcastReceiver broadcastReceiver) {
            ArrayList<ReceiverRecord> list = new ArrayList<>(receiverRecords.size());
            for (ReceiverRecord record: receiverRecords) {
                // Matches by reference, so only records added with this exact receiver object are
                // removed.
                if (record.mBroadcastReceiver == broadcastReceiver) {
                    list.add(record);
                }
            }
            receiverRecords.removeAll(list);
            if (receiverRecords.size() == 0) {
                mContext.unregisterReceiver(this);
            }
        }

        public int size() {
            return receiverRecords.size();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null){
                return;
            }
            if (intent.getAction() == null){
                return;
            }

            // Every record on this action gets the intent, without checking the categories of its
            // own filter.
            if (mAction.equals(intent.getAction())) {
                for (ReceiverRecord r : receiverRecords) {
                    r.mBroadcastReceiver.onReceive(context, intent);
                }
            }
        }

        public void clear() {
            mContext.unregisterReceiver(this);
            receiverRecords.clear();
        }
    }
}

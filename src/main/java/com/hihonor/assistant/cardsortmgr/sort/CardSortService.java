/*
 * Picks a card-sort pipeline from the request's algorithm string and manages a shared BrainClient
 * connection for trigger calls. sort runs one sorter (intelligent, time or quick time), applies
 * the optional central filter, and for the multi-intent variants passes the filtered list on to
 * MultiIntentSort with the request params. execTrigger and execTriggerWithoutCallback count
 * in-flight calls in mTaskNumber and connect on demand under mLock. When a call finishes and the
 * count reaches zero, a disconnect is scheduled after a delay, and it runs only if no new call has
 * started in between.
 */
package com.hihonor.assistant.cardsortmgr.sort;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.filter.Filter;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.PartnerCardService;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.brain.BrainCallback;
import com.hihonor.brain.BrainClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * desc : CardSortService
 */
public class CardSortService {
    /**
     * The constant ALGORITHM_INTELLIGENT.
     */
    public static final String ALGORITHM_INTELLIGENT = "algorithm_intelligent";
    /**
     * The constant ALGORITHM_MULTI_INTENT_FOR_INTELLIGENT.
     */
    public static final String ALGORITHM_MULTI_INTENT_FOR_INTELLIGENT =
            "algorithm_multi_intelligent_intent";
    /**
     * The constant ALGORITHM_MULTI_INTENT_FOR_TIME.
     */
    public static final String ALGORITHM_MULTI_INTENT_FOR_TIME = "algorithm_multi_time_intent";
    /**
     * The constant ALGORITHM_TIME_DEAL_SORT.
     */
    public static final String ALGORITHM_TIME_DEAL_SORT = "algorithm_time_deal_sort";
    /**
     * The constant ALGORITHM_QUICK_TIME_SORT.
     */
    public static final String ALGORITHM_QUICK_TIME_SORT = "algorithm_quick_time_sort";
    /**
     * The constant ALGORITHM_MULTI_INTENT_FOR_QUICK_TIME.
     */
    public static final String ALGORITHM_MULTI_INTENT_FOR_QUICK_TIME =
            "algorithm_multi_quick_time_sort";

    public static final String TAG = "CardSortService";

    /**
     * Delay before an idle disconnect; each time the task count reaches zero, any pending timer is
     * cancelled and a new one is started, so the delay counts from the latest idle moment.
     */
    private static final int DISCONNECT_INTERVAL = 5000; // ms
    /**
     * Result wait in realExecuteTrigger is 2000 ms; bindAndConnect waits 2000 + 2000 / 2 = 3000 ms
     * for a connection.
     */
    private static final int TIME_OUT_PER_TASK = 2000; // ms
    /**
     * Serializes the connect check with reconnecting and with the scheduled disconnect's check of
     * connection state and task count.
     */
    public final Object mLock = new Object();

    public final Context mContext;
    public final BrainClient mBrainClient;
    /**
     * Number of trigger calls started and not yet finished: incremented on entry, decremented
     * after the call or on connect failure; the delayed disconnect acts only when it reads zero.
     */
    public final AtomicInteger mTaskNumber = new AtomicInteger(0);

    public final IntelligentSort mIntelligentSort;
    public final MultiIntentSort mMultiIntentSort;
    public final TimeSort mTimeSort;
    public final QuickTimeSort mQuickTimeSort;
    /**
     * Returned for the launcher package by getManuallyPinTopStrategy; the strategy instances are
     * shared across calls.
     */
    public final LauncherPinTopStrategy mLauncherPinTopStrategy =
            new LauncherPinTopStrategy();
    public final ManuallyPinTopStrategy mDefManuallyPinTopStrategy =
            new ManuallyPinTopStrategy();

    /**
     * Single thread that runs the delayed disconnect tasks one after another.
     */
    public final ScheduledExecutorService mDisconnectScheduler =
            Executors.newSingleThreadScheduledExecutor();

    /**
     * The pending disconnect task, replaced on each call to disconnect.
     */
    public ScheduledFuture<?> mDisconnectFuture;

    /**
     * Instantiates a new Card sort service.
     *
     * @param context the context
     */
    public CardSortService(Context context) {
        mContext = context;
        // Each sorter receives this service.
        mIntelligentSort = new IntelligentSort(this);
        mMultiIntentSort = new MultiIntentSort(this);
        mTimeSort = new TimeSort(this);
        mQuickTimeSort = new QuickTimeSort(this);
        // Built from ContextUtils.getContext(), not from the context argument.
        mBrainClient = new BrainClient(ContextUtils.getContext());
    }

    /**
     * Sort.
     *
     * @param sortList       the sort list
     * @param centralFilter  the central filter
     * @param params         the params
     * @param callingPackage the calling package
     * @return the sorted list
     */
    public Optional<List<CardSortEntity>> sort(List<CardSortEntity> sortList,
                                               Filter<CardSortEntity> centralFilter,
                                               CardFetchRequestArg params,
                                               String callingPackage) {
        LogUtils.info(TAG, "current algorithm: " + params.getAlgorithm());
        // Switching on a String throws NullPointerException if params.getAlgorithm() is null, so
        // callers must supply an algorithm.
        switch (params.getAlgorithm()) {
            case ALGORITHM_MULTI_INTENT_FOR_TIME:
                // Time sort, then the central filter, then the three-argument
                // MultiIntentSort.sort, which also receives params.
                List<CardSortEntity> cardSortEntities = centralFilterList(mTimeSort.sort(sortList,
                        callingPackage), centralFilter);
                return mMultiIntentSort.sort(cardSortEntities, callingPackage, params);
            case ALGORITHM_MULTI_INTENT_FOR_INTELLIGENT:
                // Unlike the plain intelligent case, the intelligent result passes through
                // PartnerCardService.partnerVerified before the central filter.
                cardSortEntities = centralFilterList(
                        PartnerCardService.partnerVerified(getIntelligentSort(
                                params.getAlgorithm(), sortList, callingPackage)), centralFilter);
                return mMultiIntentSort.sort(cardSortEntities, callingPackage, params);
            case ALGORITHM_INTELLIGENT:
                // In the single-stage cases an empty sorter result becomes an Optional holding an
                // empty list, not an empty Optional.
                return filterList(getIntelligentSort(params.getAlgorithm(), sortList,
                        callingPackage), centralFilter);
            case ALGORITHM_TIME_DEAL_SORT:
                return filterList(mTimeSort.sort(sortList, callingPackage), centralFilter);
            case ALGORITHM_QUICK_TIME_SORT:
                return filterList(mQuickTimeSort.sort(sortList, callingPackage), centralFilter);
            case ALGORITHM_MULTI_INTENT_FOR_QUICK_TIME:
                cardSortEntities = centralFilterList(mQuickTimeSort.sort(sortList, callingPackage),
                        centralFilter);
                return mMultiIntentSort.sort(cardSortEntities, callingPackage, params);
            default:
                break;
        }
        // An unknown algorithm returns the input unsorted and unfiltered; a null sortList gives an
        // empty Optional.
        return Optional.ofNullable(sortList);
    }

    public final Optional<List<CardSortEntity>> getIntelligentSort(String algorithm,
                                                                   List<CardSortEntity> sortList,
                                                                   String callingPackage) {
        Optional<List<CardSortEntity>> optionalCardSortEntities =
                mIntelligentSort.sort(sortList, callingPackage);
        // updateTopDuration runs only when the intelligent sort returned a non-empty list, and it
        // receives the caller's algorithm string, which is either the intelligent or the
        // multi-intent intelligent value.
        if (optionalCardSortEntities.isPresent() && !optionalCardSortEntities.get().isEmpty()) {
            CardSortManager.getInstance().updateTopDuration(algorithm,
                    optionalCardSortEntities.get());
        }
        return optionalCardSortEntities;
    }

    public final Optional<List<CardSortEntity>> filterList(Optional<List<CardSortEntity>> cardSortList,
                                                           Filter<CardSortEntity> centralFilter) {
        return Optional.ofNullable(centralFilterList(cardSortList, centralFilter));
    }

    public final List<CardSortEntity> centralFilterList(Optional<List<CardSortEntity>> cardSortList,
                                                        Filter<CardSortEntity> centralFilter) {
        // A null or empty Optional yields a new empty list. With no filter, the list is returned
        // as the same instance, not a copy.
        if (cardSortList != null && cardSortList.isPresent()) {
            if (null != centralFilter) {
                return centralFilter.filter(cardSortList.get());
            } else {
                return cardSortList.get();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Gets display sort algorithm.
     *
     * @param callingPackage the calling package
     * @return the display sort algorithm
     */
    public static String getDisplaySortAlgorithm(String callingPackage) {
        // A null callingPackage throws here. Only the first listed package maps to
        // ALGORITHM_TIME_DEAL_SORT; the other two named cases fall through to default, so they and
        // any unknown package get ALGORITHM_INTELLIGENT.
        switch (callingPackage) {
            case "com.hihonor.hiboard":
                return ALGORITHM_TIME_DEAL_SORT;
            case "com.hihonor.synergy":
            case "com.hihonor.android.launcher":
            default:
                return ALGORITHM_INTELLIGENT;
        }
    }

    /**
     * Gets manually pin top strategy.
     *
     * @param callingPackage the calling package
     * @return the manually pin top strategy
     */
    public ManuallyPinTopStrategy getManuallyPinTopStrategy(String callingPackage) {
        // TextUtils.equals accepts null, which falls through to the default strategy.
        if (TextUtils.equals(callingPackage, "com.hihonor.android.launcher")) {
            return mLauncherPinTopStrategy;
        }
        return mDefManuallyPinTopStrategy;
    }

    /**
     * Exec trigger optional.
     *
     * @param parameters the parameters
     * @param trigger    the trigger
     * @param assembler  the assembler
     * @return the optional
     */
    public Optional<Map<String, Object>> execTrigger(Map<String, Object> parameters,
                                                     String trigger,
                                                     String assembler)
    {
        LogUtils.info(TAG, "begin execTrigger.");
        // The count goes up before the connection check, so a disconnect that fires meanwhile sees
        // a nonzero count and leaves the client connected.
        synchronized (mLock) {
            mTaskNumber.incrementAndGet();
        }
        if (mBrainClient.hasConnected()) {
            return handleResult(parameters, trigger, assembler);
        }
        // Checked again under the lock so that when several threads find the client disconnected,
        // only the first reconnects. The client is disconnected before bindAndConnect, which can
        // block up to 3000 ms while holding the lock.
        synchronized (mLock) {
            if (! mBrainClient.hasConnected()) {
                mBrainClient.disconnect();
                LogUtils.info(TAG, "try bind And connect");
                bindAndConnect(mBrainClient);
            }
        }
        // handleResult will not run on this path, so the increment is undone here and an empty
        // Optional is returned.
        if (! mBrainClient.hasConnected()) {
            mTaskNumber.decrementAndGet();
            LogUtils.info(TAG, "brain client connect failure, result is null");
            return Optional.empty();
        }
        return handleResult(parameters, trigger, assembler);
    }

    /**
     * Exec trigger without result.
     *
     * @param parameters the parameters
     * @param trigger    the trigger
     * @param assembler  the assembler
     */
    public void execTriggerWithoutCallback(Map<String, Object> parameters,
                                           String trigger,
                                           String assembler)
    {
        // Follows the same counting and connect sequence as execTrigger, but sends the trigger
        // without awaiting a result.
        LogUtils.info(TAG, "begin execTrigger.");
        synchronized (mLock) {
            mTaskNumber.incrementAndGet();
        }
        if (mBrainClient.hasConnected()) {
            handleWithoutCallback(parameters, trigger, assembler);
            return;
        }
        synchronized (mLock) {
            if (! mBrainClient.hasConnected()) {
                mBrainClient.disconnect();
                LogUtils.info(TAG, "try bind And connect");
                bindAndConnect(mBrainClient);
            }
        }
        if (! mBrainClient.hasConnected()) {
            mTaskNumber.decrementAndGet();
            LogUtils.info(TAG, "brain client connect failure, result is null");
            return;
        }
        handleWithoutCallback(parameters, trigger, assembler);
    }

    public final Optional<Map<String, Object>> handleResult(Map<String, Object> parameters,
                                                            String trigger,
                                                            String assembler)
    {
        // The Optional is empty only when realExecuteTrigger returns null; a timeout gives a
        // present, empty map.
        Optional<Map<String, Object>> result =
                Optional.ofNullable(realExecuteTrigger(parameters, trigger, assembler));
        // The count goes down once the call has finished; whichever call brings it to zero
        // schedules the delayed disconnect.
        mTaskNumber.decrementAndGet();
        if (mTaskNumber.get() == 0) {
            disconnect();
        }
        return result;
    }

    public final void disconnect() {
        // Cancelled with false so a disconnect already running is not interrupted; a pending one
        // is dropped before a fresh 5000 ms timer starts.
        if (mDisconnectFuture != null && !mDisconnectFuture.isDone()) {
            mDisconnectFuture.cancel(false);
        }
        mDisconnectFuture = mDisconnectScheduler.schedule(
                () -> {
                    synchronized (mLock) {
                        // Checked again when the timer fires: any call started during the delay
                        // keeps the count above zero and the connection open.
                        if (mBrainClient.hasConnected() && mTaskNumber.get() == 0) {
                            mBrainClient.disconnect();
                            LogUtils.info(TAG, "disconnect brainClient");
                        }
                    }
                },
                DISCONNECT_INTERVAL,
                TimeUnit.MILLISECONDS
        );
    }

    public final void handleWithoutCallback(Map<String, Object> parameters,
                                            String trigger,
                                            String assembler)
    {
        realExecuteTriggerWithoutCallback(parameters, trigger, assembler);
        mTaskNumber.decrementAndGet();
        if (mTaskNumber.get() == 0) {
            disconnect();
        }
    }

    public final void bindAndConnect(BrainClient brainClient) {
        // The connect callback counts down the latch. If await times out, the method returns
        // quietly and callers test hasConnected themselves. An interrupt is logged and the method
        // returns.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        brainClient.connect(countDownLatch::countDown, ThreadPoolUtils.getThreadPool());
        try {
            countDownLatch.await(TIME_OUT_PER_TASK + TIME_OUT_PER_TASK / 2, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtils.error(TAG, "sort cardList wait Interrupted.");
        }
    }

    public final void realExecuteTriggerWithoutCallback(Map<String, Object> parameters,
                                                        String trigger,
                                                        String assembler) {
        // With a null callback no result is awaited, so handleWithoutCallback decrements the count
        // as soon as executeTrigger returns.
        mBrainClient.executeTrigger(trigger, assembler, parameters, null);
    }

    @Nullable
    public final Map<String, Object> realExecuteTrigger(Map<String, Object> parameters,
                                                        String trigger,
                                                        String assembler)
    {
        if (null != mBrainClient) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            // If no result arrives within 2000 ms, an empty copy of this map is returned, so handleResult
            // yields a present Optional holding an empty map, not an empty Optional.
            Map<String, Object> result = new HashMap<>();
            mBrainClient.executeTrigger(trigger, assembler, parameters, new BrainCallback() {
                @Override
                public void onResult(Map resultMap) throws RemoteException {
                    LogUtils.info(TAG, " executeTrigger " + trigger + " is back");
                    // The callback runs on another thread and can arrive after the wait has timed
                    // out, so writes and the final copy share this lock.
                    synchronized (result) {
                        result.putAll(resultMap);
                    }
                    countDownLatch.countDown();
                }

                @Override
                public void onTimeout() {
                    super.onTimeout();
                    LogUtils.info(TAG, " executeTrigger onTimeout.");
                    // A timeout from the client releases the latch early, which gives an empty
                    // map.
                    countDownLatch.countDown();
                }
            });
            try {
                countDownLatch.await(TIME_OUT_PER_TASK, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LogUtils.error(TAG, "sort cardList wait Interrupted.");
                // Restores the interrupt flag so callers can still see the interruption; the
                // partial or empty result is still returned.
                Thread.currentThread().interrupt();
            }
            synchronized (result) {
                // Returning a copy keeps a late callback, arriving after the timeout, from
                // changing the map already handed back.
                return new HashMap<>(result);
            }
        }
        return null;
    }
}

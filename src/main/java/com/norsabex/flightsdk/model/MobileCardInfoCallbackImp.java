/*
 * Handles the card list returned by one card request on a worker thread, and treats a null list
 * (request failure), an empty list and a non-empty list differently. For a null or empty list, the
 * CardManager rebuilds the cards from stored data. For a non-empty list, the list is checked
 * against the card ids saved from the previous pass: cards no longer delivered stay for two hours
 * after their stored arrival time, and after that they are closed and cleared. Each branch also
 * reports the outcome to RequestController and updates fence state.
 */
package com.norsabex.flightsdk.model;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.WorkerThread;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.manager.CardChangeManager;
import com.norsabex.flightsdk.manager.CardManager;
import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;
import com.norsabex.flightsdk.utils.ThreadPoolUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MobileCardInfoCallbackImp extends MobileCardInfoCallback {
    public static final String TAG = "MobileCardInfoCallbackImp";
    public boolean mIsFirstAuth;
    /**
     * mCurrProcessStamp and mUpdateId are passed unchanged to every updateCard and
     * updateCardByLocalData call made for this response.
     */
    public long mCurrProcessStamp;
    public String mUpdateId;
    public CardManager mCardManager;
    /**
     * Copy of the card manager's local-change flag, taken when the callback is built. onResult
     * writes it back before handling the list, so the handling sees the request-time value. Every
     * exit path then resets the flag to false.
     */
    public boolean isLocalChange;


    public MobileCardInfoCallbackImp(long currProcessStamp, CardManager cardManager, String updateId, boolean isFirstAuth) {
        isLocalChange = cardManager.isCurrLocalChanged();
        mCurrProcessStamp = currProcessStamp;
        mCardManager = cardManager;
        mUpdateId = updateId;
        mIsFirstAuth = isFirstAuth;
    }

    @Override
    @WorkerThread
    public void onResult(List<MobileCardInfo> mobileCardInfoList) {
        mCardManager.setCurrLocalChanged(isLocalChange);
        // Null is the failure signal. It advances the backoff, rebuilds cards from stored data and
        // tells the launcher fence the data is local.
        if (mobileCardInfoList == null) {
            LogUtil.info(TAG, "MobileCardInfoList get from NorsaBex is null，get data from MMKV");
            RequestController.handleRequestFail();
            mCardManager.updateCardByLocalData(mUpdateId, mCurrProcessStamp);
            // data come from MMKV
            mCardManager.handleLauncherFence(true);
            mCardManager.setCurrLocalChanged(false);
            return;
        }
        boolean isEmpty = mobileCardInfoList.isEmpty();
        // An empty list turns the travel fence off. The launcher fence gets false for empty and
        // non-empty lists alike.
        if (isEmpty) {
            mCardManager.handTravelFence(false);
        }
        mCardManager.handleLauncherFence(false);
        if (isEmpty && mIsFirstAuth) {
            // Posted to the main thread with a 1000 ms delay, because this runs on a worker thread
            // and a Toast needs a looper thread.
            ThreadPoolUtils.runInMainThreadDelay(() -> Toast.makeText(ContextUtil.getContext().getApplicationContext(),
                    R.string.bp_auth_no_data, Toast.LENGTH_SHORT).show(), 1000);
            LogUtil.info(TAG, "show auth_no_data Toast");
        }
        LogUtil.info(TAG, "MobileCardInfoList get from NorsaBex is exist");
        // Clears the failure backoff. Passing isEmpty lets the controller either set up or tidy
        // the net-retry fence.
        RequestController.handleRequestSuccess(isEmpty);
        if (!isEmpty) {
            compareFlightSet(mUpdateId, mobileCardInfoList);
            mCardManager.handTravelFence(true);
        } else {
            mCardManager.updateCardByLocalData(mUpdateId, mCurrProcessStamp);
        }
        mCardManager.setCurrLocalChanged(false);
    }


    /**
     * Compare the flights from NorsaBex with the previously shown ones and update the cards
     *
     * @param finalUpdateId      update_id
     * @param mobileCardInfoList flight list of ume
     */
    public final void compareFlightSet(String finalUpdateId, List<MobileCardInfo> mobileCardInfoList) {
        //set to store the cardId if current obtained
        Set<String> showCardIdSet = new HashSet<>();

        //set to store the cardId shown last time
        Set<String> preShowCardIdSet = PrefDataManager.getInstance().decodeStringSet("showCardIdSet");
        // With no saved set, no previous card is checked and only the new list is drawn.
        if (preShowCardIdSet != null) {
            Iterator<String> iterator = preShowCardIdSet.iterator();
            while (iterator.hasNext()) {
                String preShowCardId = iterator.next();
                if (TextUtils.isEmpty(preShowCardId)) {
                    LogUtil.info(TAG, "preShowCardId in preShowCardIdSet is null");
                    continue;
                }
                LogUtil.info(TAG, "preShowCardId is: " + preShowCardId);
                // A saved id counts as gone unless some non-null entry in the new list has the
                // same card id.
                boolean isRefunded = true;
                for (MobileCardInfo mobileCardInfo : mobileCardInfoList) {
                    if (mobileCardInfo != null && preShowCardId.equals(mobileCardInfo.getCardId())) {
                        // flight is still delivered by NorsaBex
                        isRefunded = false;
                    }
                }
                // flight is refunded or user has arrived
                if (isRefunded) {
                    LogUtil.info(TAG, "mobileCardInfoList from ume has not preflightInfo: " + preShowCardId);
                    long currentTime = new Date().getTime();
                    long arrivalTime = PrefDataManager.getInstance().decodeLong("arrivalTime_" + preShowCardId);
                    // Example: an arrival stored 90 minutes ago gives 5400000 ms, which is within
                    // the 7200000 ms window, so the cached card is redrawn and its id saved again.
                    // A stored arrival later than now gives a negative difference and is also
                    // kept.
                    if (currentTime - arrivalTime <= 7200000L) {
                        MobileCardInfo preMobileCardInfo = PrefDataManager.getInstance().decodeCardInfo(preShowCardId);
                        if (preMobileCardInfo != null) {
                            LogUtil.debug(TAG, "user has arrived, get MobileCardInfo: " + preMobileCardInfo.getCardId() + " from MMKV ");
                            showCardIdSet.add(preMobileCardInfo.getCardId());
                            mCardManager.updateCard(preMobileCardInfo, finalUpdateId, mCurrProcessStamp);
                        } else {
                            LogUtil.info(TAG, "isRefunded is:" + isRefunded + " preMobileCardInfo get from mmkv is null");
                        }
                    } else {
                        // flight is refunded
                        LogUtil.info(TAG, "Refunded flight: " + preShowCardId);
                        mCardManager.closeFlightView(preShowCardId);
                        mCardManager.clearMmkv(preShowCardId);
                        iterator.remove();
                    }
                }
            }
        } else {
            LogUtil.info(TAG, "preShowCardIdSet is null when compareFlightSet");
        }
        //save the latest card id
        saveRecentlyCardId(mobileCardInfoList);

        // saveRecentlyCardId has just sorted mobileCardInfoList in place, so this loop updates
        // cards in that order. Ids marked expired locally are skipped but carried into the new
        // expired set, so an id leaves that set once the server stops delivering it.
        HashSet<String> currLocalExpiredCardIdSet = new HashSet<>();
        Set<String> localExpiredCardIds = PrefDataManager.getInstance()
                .decodeStringSet("localExpiredCardIdSet", new HashSet<>());
        for (MobileCardInfo mobileCardInfo : mobileCardInfoList) {
            if (mobileCardInfo == null) {
                LogUtil.info(TAG, "mobileCardInfo in MobileCardInfoList from NorsaBex is null");
                continue;
            }
            if (localExpiredCardIds.contains(mobileCardInfo.getCardId())) {
                LogUtil.warn(TAG, "cardId " + mobileCardInfo.getCardId()
                        + "that were previously determined to be expired by local data");
                currLocalExpiredCardIdSet.add(mobileCardInfo.getCardId());
            } else {
                // Once the flight has taken off, landed, diverted or returned,
                // the card should display the status of "end boarding."
                dealBoardingStatusGuarantee(mobileCardInfo);

                // every flight of NorsaBex has updated
                showCardIdSet.add(mobileCardInfo.getCardId());
                LogUtil.info(TAG, "updateCard:" + mobileCardInfo.getCardId() + "from NorsaBex");
                String flightStatus = mobileCardInfo.getFlightStatus();
                // The boarding status is adjusted before the confirm-time check and the update, so
                // both see the changed object.
                CardChangeManager.handleConfirmTimeChange(mobileCardInfo);
                mCardManager.updateCard(mobileCardInfo, finalUpdateId, mCurrProcessStamp);
            }
        }
        // The saved set becomes the ids kept inside the arrival window plus every delivered id not
        // marked expired. Closed cards are absent, so they are not checked again next time.
        PrefDataManager.getInstance().encode("showCardIdSet", showCardIdSet);
        PrefDataManager.getInstance().encode("localExpiredCardIdSet", currLocalExpiredCardIdSet);

    }


    /**
     * Save the id pointing to the most recent boarding pass
     */
    public final void saveRecentlyCardId(List<MobileCardInfo> mobileCardInfoList) {
        if (mobileCardInfoList == null || mobileCardInfoList.isEmpty()) {
            return;
        }
        if (mobileCardInfoList.size() > 1) {
            // The comparator returns the opposite of compareDateTime's -1 or 1, so the list ends
            // in the reverse of that helper's order. Any other result counts as a tie.
            mobileCardInfoList.sort((o1, o2) -> {
                String time1 = o1.getDeptDate() + " " + o1.getDeptTime();
                String time2 = o2.getDeptDate() + " " + o2.getDeptTime();
                int result = CalculateUtil.compareDateTime(time1, time2);
                if (result == -1) {
                    return 1;
                } else if (result == 1) {
                    return -1;
                } else {
                    return 0;
                }
            });
        }
        // The head of the list after sorting is the id stored. A one-element list is stored
        // without sorting, and a null or empty list leaves the stored id as it was.
        String firstCardId = mobileCardInfoList.get(0).getCardId();
        LogUtil.info(TAG, "recently cardId: " + firstCardId);
        PrefDataManager.getInstance().encode("recentlyCardId", firstCardId);
    }

    /**
     * Mutates the given card in place. If its boarding status is not already the constant assigned
     * below and its flight status is one of the four listed values, the boarding status is set to
     * that constant. An empty or other flight status leaves it unchanged.
     */
    public final void dealBoardingStatusGuarantee(MobileCardInfo mobileCardInfo) {
        String flightStatus = mobileCardInfo.getFlightStatus();
        if (!TextUtils.equals(mobileCardInfo.getBoardingStatus(), "\u7ed3\u675f\u767b\u673a")
                && !TextUtils.isEmpty(flightStatus)) {
            switch (flightStatus) {
                case "\u5230\u8fbe":
                case "\u5907\u964d":
                case "\u8d77\u98de":
                case "\u8fd4\u822a":
                    LogUtil.debug(TAG, "boardingStatus Guarantee!");
                    mobileCardInfo.setBoardingStatus("\u7ed3\u675f\u767b\u673a");
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Backs up and restores the train settings through the clone framework, then re-syncs the bind
 * state after a restore. handleQuerySp gathers every business switch, the feedback travel message
 * and the "train_is_abandoned_guotie" flag into one map. handleInsertSp reads the same keys back,
 * so each value written on backup has a matching restore step. After restore, onRecoverComplete
 * runs checkBindStatNotifyBrain at once when the device is online. Otherwise it registers
 * mNetworkCallback and runs the check on the next available network. The
 * mIsRegisterNetworkCallback flag is shared by these paths and keeps the callback from being
 * registered twice.
 */
package com.hihonor.assistant.train.business.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.train.business.TrainManager;
import com.hihonor.assistant.train.business.settings.TrainSwitchHelper;
import com.hihonor.assistant.train.utils.AccountHelper;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainAccountInfoUtil;
import com.hihonor.assistant.train.utils.TrainMmkvManager;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * TrainCloneHandler
 */
public class TrainCloneHandler extends AbstractBusinessCloneHandler {
    public static final String TAG = "TrainCloneHandler";

    public static final String BUSINESS = "train";

    public static final String FEED_BACK_TRAVEL_INFO = "feedBackTravelInfo";
    /**
     * Taken from ContextUtils at construction and used only to initialize TrainManager lazily in
     * the query and insert paths.
     */
    public Context mContext;
    /**
     * True while mNetworkCallback is registered. It is volatile because the network callback
     * thread and the clone callbacks both read and write it.
     */
    public volatile boolean mIsRegisterNetworkCallback = false;

    /**
     * Creates the business switches at construction, before handleQuerySp or handleInsertSp reads
     * them through getAllSwitch.
     */
    public TrainCloneHandler() {
        super();
        mContext = ContextUtils.getContext();
        TrainSwitchHelper.createBusinessSwitch();
    }

    @Override
    public String getBusiness() {
        return BUSINESS;
    }

    /**
     * Restore path. It does nothing on unsupported devices. It initializes TrainManager first if
     * needed, because the feedback message is written through its CRailwayApiImp.
     */
    @Override
    public void handleInsertSp(Uri uri, ContentValues values) {
        if (!TrainUtil.isDeviceSupport()) {
            LogUtil.err(TAG, "handleInsertSp unSupport");
            return;
        }
        if (!TrainManager.getInstance().isTrainMgrInit()) {
            TrainManager.getInstance().init(mContext);
        }
        recoverSwitch(values, TrainSwitchHelper.getAllSwitch());
        // getAsString gives null when the key was not backed up, and that null is passed through
        // to updateFeedBackMsg as is.
        String feedBackMessage = values.getAsString(FEED_BACK_TRAVEL_INFO);
        TrainManager.getInstance().getCRailwayApiImp().updateFeedBackMsg(feedBackMessage);
        // An absent key is only logged, so the locally stored flag stays as it was.
        if (values.containsKey("train_is_abandoned_guotie")) {
            TrainUtil.saveAbandonedGuotie(
                    values.getAsBoolean("train_is_abandoned_guotie"));
        } else {
            LogUtil.info(TAG, "handleInsertSp values not containsKey:%s", "train_is_abandoned_guotie");
        }
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new TrainCloneStrategy();
    }

    /**
     * Backup path, the counterpart of handleInsertSp. It returns null on unsupported devices and
     * ignores every query argument except uri.
     */
    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(
            Uri uri, String[] strings, String s, String[] strings1, String s1) {
        if (!TrainUtil.isDeviceSupport()) {
            LogUtil.err(TAG, "handleQuerySp unSupport");
            return null;
        }

        if (!TrainManager.getInstance().isTrainMgrInit()) {
            TrainManager.getInstance().init(mContext);
        }

        // The two extra entries are added to the map that backupSwitch returns, using the same
        // keys handleInsertSp reads.
        HashMap<String, Object> allMaps = backupSwitch(uri, TrainSwitchHelper.getAllSwitch());
        String feedBackMessage = TrainManager.getInstance().getCRailwayApiImp().queryFeedBackMsg();
        allMaps.put(FEED_BACK_TRAVEL_INFO, feedBackMessage);
        allMaps.put(
                "train_is_abandoned_guotie", TrainUtil.isAbandonedGuotie());
        return allMaps;
    }

    /** registerNetworkObserver */
    public void registerNetworkObserver() {
        if (!mIsRegisterNetworkCallback) {
            mIsRegisterNetworkCallback = true;
            // 网络回调
            NetworkUtil.registerNetworkListener(mNetworkCallback);
        }
    }

    /** unregisterNetworkObserver */
    public void unregisterNetworkObserver() {
        // The flag is cleared even when unregistering throws, so a later registerNetworkObserver
        // can register afresh.
        if (mIsRegisterNetworkCallback) {
            try {
                NetworkUtil.unRegisterNetworkListener(mNetworkCallback);
            } catch (Exception e) {
                LogUtil.err(TAG, "unregisterObserver exception:" + e.getMessage());
            }

            mIsRegisterNetworkCallback = false;
        }
    }

    /**
     * The bundle from the base class is returned unchanged; the bind check only adds side effects.
     */
    @Override
    public Bundle onRecoverComplete(String business, Bundle result) {
        Bundle bundle = super.onRecoverComplete(business, result);
        if (NetworkUtil.isConnectNetwork()) {
            checkBindStatNotifyBrain();
        } else {
            registerNetworkObserver();
        }

        LogUtil.info(TAG, "onRecoverComplete updateCard");
        return bundle;
    }

    /**
     * Fires at most once per registration because onAvailable unregisters it first. A later
     * registerNetworkObserver call, for example from a bind state of 0 or a timeout, can therefore
     * register it again.
     */
    public ConnectivityManager.NetworkCallback mNetworkCallback =
            new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    unregisterNetworkObserver();
                    // A network becoming available is not enough on its own; the check runs only
                    // when isNetworkEnable also agrees.
                    if (NetworkUtil.isNetworkEnable()) {
                        LogUtil.info(TAG, "TrainCloneHandler network enable");
                        checkBindStatNotifyBrain();
                    }
                }
            };

    /**
     * A user who is not logged in gets notifyBrain at once. For a logged-in user, the bind state
     * is queried and saved under "train_bind_state" before any branch. A null map, a missing state
     * or a non-Integer state ends the check silently. A state of 0, or a timeout, waits for the
     * network again without notifying. A state of 4 pulls trips and then notifies, and any other
     * integer just notifies. Example: with state 4 the value 4 is saved, getCpAuthInfoAndPullTrips
     * runs, and notifyBrain follows.
     */
    public final void checkBindStatNotifyBrain() {
        LogUtil.info(TAG, "checkBindStatNotifyBrain");
        AccountHelper.isLogin(
                (isLogin, code) -> {
                    LogUtil.info(TAG, "onRecoverComplete isLogin:%s", isLogin);
                    if (!isLogin) {
                        notifyBrain();
                        return;
                    }

                    TrainAccountInfoUtil.queryBindStatus(
                            true,
                            false,
                            new BrainMessageSender.MsgCallback() {
                                @Override
                                public void onResult(Map<String, Object> map) {
                                    LogUtil.info(TAG, "checkBindStatNotifyBrain queryBindStatus:" + map);
                                    if (map == null || map.get("state") == null) {
                                        LogUtil.info(TAG, "checkBindStatNotifyBrain bind state is empty");
                                        return;
                                    }

                                    Object obj = map.get("state");
                                    if (!(obj instanceof Integer)) {
                                        return;
                                    }

                                    int bindStat = (int) obj;
                                    TrainMmkvManager.getInstance().saveBindStatus("train_bind_state", bindStat);
                                    if (bindStat == 0) {
                                        // onAvailable has already cleared the flag, so registering
                                        // here succeeds, and the next available network reruns
                                        // this whole check.
                                        registerNetworkObserver();
                                        return;
                                    } else if (bindStat == 4) {
                                        TrainAccountInfoUtil.getCpAuthInfoAndPullTrips();
                                    }

                                    notifyBrain();
                                }

                                @Override
                                public void onTimeout() {
                                    super.onTimeout();
                                    registerNetworkObserver();
                                }
                            });
                });
    }

    /**
     * Builds the action name from the package prefix and BUSINESS, giving a name ending in
     * ".train_Data_Fetch". Locale.ENGLISH keeps the formatting independent of the device locale.
     * The action is sent with an empty parameter map and no callback.
     */
    public final void notifyBrain() {
        String bindAction =
                String.format(Locale.ENGLISH, "%s.%s_Data_Fetch", "com.hihonor.assistant", BUSINESS);
        BrainMessageSender.getInstance().send(bindAction, "TrainBusinessAsm", new HashMap<>(), null);
    }
}

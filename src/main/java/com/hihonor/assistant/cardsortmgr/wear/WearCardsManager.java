package com.hihonor.assistant.cardsortmgr.wear;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.hihonor.assistant.cardmgrsdk.model.CardsResponse;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;

import java.util.Optional;

/**
 * WearCardsManager
 */
public class WearCardsManager extends BroadcastReceiver {
    /**
     * This static field is set by each constructor. getAbility uses Optional.ofNullable, so it
     * returns an empty Optional until a WearCardsManager has been created.
     */
    public static IWearAbility iWearAbility;

    public static final String TAG = "WearCardUtil";


    public static final String PACKAGE_NAME_SYNERGY = "com.hihonor.synergy";


    public static final int STATUS_REQUEST_PUSH = 0;

    /**
     * status push card info
     */
    public static final int STATUS_PUSH_CARD_INFO = 1;

    /**
     * WearCardsManager
     * add Wear Iml
     */
    public WearCardsManager(Context context) {
        // Every new manager replaces the shared ability and reloads the SPI services.
        iWearAbility = new WearAbilityImpl();
    }

    /**
     * get Ability
     *
     * @return iWearAbility
     */
    public static Optional<IWearAbility> getAbility() {
        return Optional.ofNullable(iWearAbility);
    }

    /**
     * trigger sync card data to synergy
     *
     * @param callingPackage dispatch from launcher
     * @param isNeedSync     boolean
     */
    public void notifyWearCardObserver(final String callingPackage, final boolean isNeedSync) {
        LogUtils.info(TAG, "notifyWearCardObserver callingPackage:" + callingPackage + " , isNeedSync： " + isNeedSync);
        boolean needSync = isNeedSync;
        if (!needSync) {
            //cur show recommend widget data,need notify synergy
            needSync = RecommendWearsManager.getInstance().hasShowingCard();
        }
        notifyWear(needSync);

    }

    /**
     * when wear card agreement is off
     */
    public void handleWearCardAgreementOff() {
        LogUtils.info(TAG, "handleWearCardAgreementOff");
        // Passes false directly and skips the showing-card check.
        notifyWear(false);

    }

    public final void notifyWear(boolean isNeedSync) {
        // Status 0 with null lists sends only a header, so no card data is built here.
        int retCode = iWearAbility.notifyWear(STATUS_REQUEST_PUSH, isNeedSync, null,
                null);
        LogUtils.info(TAG, "notifyWear resultCode:" + retCode);
    }

    public final void notifyToSyncLauncher(String callingPackage, CardsResponse cardsResponse) {
        // Only the launcher's display calls trigger a wearable update.
        if (!"com.hihonor.android.launcher".equals(callingPackage)) {
            LogUtils.info(TAG, "no need sync to  " + callingPackage);
            return;
        }
        if (cardsResponse == null) {
            LogUtils.info(TAG, "no need sync to null data");
            return;
        }
        //data not change
        if (!cardsResponse.isCardListChange()) {
            LogUtils.info(TAG, "sendWearCardData data is not change");
            return;
        }
        // Sync is requested when any card is listed. An empty list gives false.
        final boolean isNeedSync = cardsResponse.getCardInfoList().size() > 0;
        notifyWearCardObserver(callingPackage, isNeedSync);
    }

    /**
     * the bluetooth is enable
     *
     * @return boolean
     */
    public static boolean isDeviceEnable() {
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        // Returns true when the device has no Bluetooth adapter. It returns false only if an
        // adapter exists and is turned off.
        if (mAdapter != null && !mAdapter.isEnabled()) {
            LogUtils.info(TAG, "sendWearCardData bluetooth is disable");
            return false;
        }
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        BaseBundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        if (!"onDisplayCalled".equals(extras.get("childAction"))) {
            return;
        }
        // Appending "" turns a missing callingPackage into the text "null", which then fails the
        // launcher check.
        String callingPackage = extras.get("callingPackage") + "";
        Object object = extras.get("cardsResponse");
        if (object instanceof CardsResponse) {
            notifyToSyncLauncher(callingPackage, (CardsResponse) object);
        }
    }

}

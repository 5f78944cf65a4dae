/*
 * Compares a newly received flight card with its previous version and reacts to the differences.
 * When the boarding gate or a terminal differs, the old values are merged into a JSON record kept
 * in preferences under "changeInfo_" plus the card id; getLastBoardingGate and getLastDeptTerminal
 * read that record back through getCardChangeInfo. compareAndSaveChange then always goes on to
 * handleTimeChange, which turns changed departure, arrival and check-in times into lists of fences
 * that the injected FenceManager unregisters for that card. handleConfirmTimeChange is a separate
 * static step that writes a card's pending changed departure and arrival times into its schedule
 * fields.
 */
package com.norsabex.flightsdk.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.GsonUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * handle Time Change : unregister the fences affected by the time change
 * handle  gate & terminal Change , save old value
 *
 */
public class CardChangeManager {

    /**
     * Receives every unregister call made by handleTimeChange. It is set once from the non-null
     * constructor argument.
     */
    public FenceManager mFenceManager;
    public static final String TAG = "CardChangeManager";

    public CardChangeManager(@NonNull FenceManager fenceManager) {
        this.mFenceManager = fenceManager;
    }

    /**
     * compare card info and time change
     *
     * @param newCardInfo new card info
     * @param oldCardInfo the old card info
     */
    public void compareAndSaveChange(MobileCardInfo newCardInfo, MobileCardInfo oldCardInfo) {
        LogUtil.info(TAG, "compareAndSaveChange");
        // Both versions are needed for any comparison. A null on either side skips the change
        // record and the fence handling.
        if (null == newCardInfo || null == oldCardInfo) {
            LogUtil.info(TAG, "compare cardInfo is null");
            return;
        }

        // The card id forms the preference key and identifies the card to FenceManager, so without
        // it the method returns before both steps, including handleTimeChange.
        if(TextUtils.isEmpty(newCardInfo.getCardId())){
            LogUtil.info(TAG,"newCardId is Empty");
            return ;
        }

        // TextUtils.equals treats two nulls as equal, but null and "" as different, so a field
        // going from null to empty counts as a change.
        boolean isBoardingGateChg = !TextUtils.equals(newCardInfo.getBoardingGate(), oldCardInfo.getBoardingGate());
        boolean isDeptTerminalChg = !TextUtils.equals(newCardInfo.getDeptTerminal(), oldCardInfo.getDeptTerminal());
        boolean isDestTerminalChg = !TextUtils.equals(newCardInfo.getDestTerminal(), oldCardInfo.getDestTerminal());

        if (isBoardingGateChg || isDeptTerminalChg || isDestTerminalChg) {
            String savedValue = null;
            JsonObject changeInfoJson = null;
            String saveKey =  "changeInfo_" + newCardInfo.getCardId() ;
            savedValue = PrefDataManager.getInstance().decodeString(saveKey);
            // If nothing is stored yet, or parsing yields null, a fresh object is used; otherwise
            // the existing record is extended.
            if (!TextUtils.isEmpty(savedValue)) {
                changeInfoJson = GsonUtil.parseJson(savedValue);
            }
            if (null == changeInfoJson) {
                changeInfoJson = new JsonObject();
            }

            // addProperty overwrites an existing key, so each field keeps only the value it had
            // just before its most recent change. For example, gate A to B stores A, and a later
            // change from B to C replaces it with B. Fields that did not change this time keep
            // whatever was recorded earlier.
            if (isBoardingGateChg) {
                // A null old value is stored by Gson as JsonNull, which later makes getAsString
                // throw in the getters below.
                changeInfoJson.addProperty(ChangeInfo.LAST_BOARDING_GATE, oldCardInfo.getBoardingGate());
            }
            if (isDeptTerminalChg) {
                changeInfoJson.addProperty(ChangeInfo.LAST_DEPT_TERMINAL, oldCardInfo.getDeptTerminal());
            }
            if (isDestTerminalChg) {
                changeInfoJson.addProperty(ChangeInfo.LAST_DEST_TERMINAL, oldCardInfo.getDestTerminal());
            }
            String allChangeInfoStr = changeInfoJson.toString();
            LogUtil.debug(TAG, "save change info");
            String changeInfoKey = "changeInfo_" + newCardInfo.getCardId();
            PrefDataManager.getInstance().encode(changeInfoKey,allChangeInfoStr);
        }

        // Runs whether or not any gate or terminal changed.
        handleTimeChange(newCardInfo, oldCardInfo);
    }

    /**
     * handle time change : unregister the fences bound to the changed times
     *
     * @param newCardInfo  new cardinfo
     * @param oldCardInfo  old cardinfo
     */
    public final void handleTimeChange(MobileCardInfo newCardInfo, MobileCardInfo oldCardInfo) {
        // Two lists are kept because they go to unRegisterFlightFences with different flags. Plain
        // fence names go with true, and names mapped by FenceManager.getTimeFenceType go with
        // false.
        List<String> unRegFenceList = new ArrayList<>();
        List<String> unRegTimeList = new ArrayList<>();

        boolean isDeptChg = isDeptDateTimeChange(newCardInfo,oldCardInfo);
        boolean isDestChg = isDestDateTimeChange(newCardInfo,oldCardInfo);
        // A departure change clears both airport fences, the leaving-destination fence and the
        // cellular-disconnected fence. It also clears the departure-plan and check-in-closing time
        // fences.
        if(isDeptChg){           //when departure time change, the geofence will change
            LogUtil.info(TAG,"deptDateTimeChange");
            unRegFenceList.add("inDeptAirportFence");
            unRegFenceList.add("inDestAirportFence");
            unRegFenceList.add("outDestAirportFence");
            unRegFenceList.add("cellularDisConnectedFence");

            unRegTimeList.add(FenceManager.getTimeFenceType("deptPlanFence"));
            unRegTimeList.add(FenceManager.getTimeFenceType("ckiWillCloseFence"));
            // The one-hour-before-departure time fence is only removed for non-domestic flights.
            if(!newCardInfo.getDomesticFlight()){
                unRegTimeList.add(FenceManager.getTimeFenceType("1hBeforeDept"));
            }
        }
        if(isDestChg){
            LogUtil.info(TAG,"destDateTimeChange");
            unRegFenceList.add("cellularConnectedFence");

            // Likewise, the arrival-relative time fences are only removed for non-domestic
            // flights.
            if(!newCardInfo.getDomesticFlight()){
                unRegTimeList.add(FenceManager.getTimeFenceType("twoHoursAfterDest"));
                unRegTimeList.add(FenceManager.getTimeFenceType("halfHourBeforeDest"));
            }
        }
        boolean isOpenCkiChg = isCkiOpenDateTimeChange(newCardInfo,oldCardInfo);
        boolean isCloseCkiChg = isCkiCloseDateTimeChange(newCardInfo,oldCardInfo);
        if(isOpenCkiChg){
            LogUtil.info(TAG,"CkiOpenDateTimeChange");
            unRegTimeList.add(FenceManager.getTimeFenceType("ckiOpenPlanFence"));
            unRegTimeList.add(FenceManager.getTimeFenceType("ckiOpenedFence"));
        }
        if(isCloseCkiChg){
            LogUtil.info(TAG,"CkiCloseDateTimeChange");
            // If the departure time and the check-in close time both changed, this type is already
            // in the list and is added a second time.
            unRegTimeList.add(FenceManager.getTimeFenceType("ckiWillCloseFence"));
        }

        // Skips the FenceManager call entirely when no date or time changed.
        if(!unRegFenceList.isEmpty()){

            String curTripCardId = newCardInfo.getCardId();
            mFenceManager.unRegisterFlightFences(curTripCardId,unRegFenceList,true);

        }
        if(!unRegTimeList.isEmpty()){
            String curTripCardId = newCardInfo.getCardId();
            mFenceManager.unRegisterFlightFences(curTripCardId,unRegTimeList,false);
        }
    }

    /**
     * Date and time are compared separately, and a difference in either one counts. The same rule
     * is used by the arrival and check-in checks below.
     */
    public final boolean isDeptDateTimeChange(MobileCardInfo newCardInfo,MobileCardInfo oldCardInfo){
        boolean isDeptDateTimeChg = false;
        String newDate = newCardInfo.getDeptDate();
        String newTime = newCardInfo.getDeptTime();
        String oldDate = oldCardInfo.getDeptDate();
        String oldTime = oldCardInfo.getDeptTime();
        isDeptDateTimeChg = !TextUtils.equals(newDate,oldDate) || !TextUtils.equals(newTime,oldTime);
        return isDeptDateTimeChg;
    }

    public final boolean isDestDateTimeChange(MobileCardInfo newCardInfo,MobileCardInfo oldCardInfo){
        boolean isDestDateTimeChg = false;
        String newDate = newCardInfo.getDestDate();
        String newTime = newCardInfo.getDestTime();
        String oldDate = oldCardInfo.getDestDate();
        String oldTime = oldCardInfo.getDestTime();
        isDestDateTimeChg = !TextUtils.equals(newDate,oldDate) || !TextUtils.equals(newTime,oldTime);
        return isDestDateTimeChg;
    }
    public final boolean isCkiOpenDateTimeChange(MobileCardInfo newCardInfo,MobileCardInfo oldCardInfo){
        boolean isDestDateTimeChg = false;
        String newDate = newCardInfo.getCkiOpenDate();
        String newTime = newCardInfo.getCkiOpenTime();
        String oldDate = oldCardInfo.getCkiOpenDate();
        String oldTime = oldCardInfo.getCkiOpenTime();
        isDestDateTimeChg = !TextUtils.equals(newDate,oldDate) || !TextUtils.equals(newTime,oldTime);
        return isDestDateTimeChg;
    }

    public final boolean isCkiCloseDateTimeChange(MobileCardInfo newCardInfo,MobileCardInfo oldCardInfo){
        boolean isDestDateTimeChg = false;
        String newDate = newCardInfo.getCkiCloseDate();
        String newTime = newCardInfo.getCkiCloseTime();
        String oldDate = oldCardInfo.getCkiCloseDate();
        String oldTime = oldCardInfo.getCkiCloseTime();
        isDestDateTimeChg = !TextUtils.equals(newDate,oldDate) || !TextUtils.equals(newTime,oldTime);
        return isDestDateTimeChg;
    }
    /**
     * get last boarding gate val
     * @return last boarding gate val
     */
    public String getLastBoardingGate(MobileCardInfo cardInfo) {
        // Returns "" when there is no record, when the record has no gate key, or when the stored
        // value cannot be read as a string. The last case covers a JsonNull saved from a null old
        // gate; the exception is logged and not rethrown.
        LogUtil.info(TAG, "getLastBoardingGate");
        String lastBoardingGate = "";
        Optional<JsonObject> changeInfoOptional = getCardChangeInfo(cardInfo);
        if (changeInfoOptional.isPresent()) {
            JsonObject changeInfoJson = changeInfoOptional.get();
            JsonElement lastBoardingGateEl = changeInfoJson.get(ChangeInfo.LAST_BOARDING_GATE);
            if (lastBoardingGateEl != null) {
                try {
                    lastBoardingGate = lastBoardingGateEl.getAsString();
                } catch (UnsupportedOperationException e) {
                    LogUtil.err(TAG, "getLastBoardingGate exception:" + e.getMessage());
                }
            }
        }
        return lastBoardingGate;
    }

    /**
     * get last departure terminal info
     * @return  get last departure terminal
     */
    public String getLastDeptTerminal(MobileCardInfo cardInfo) {
        // Uses the same fallbacks as getLastBoardingGate, applied to the departure-terminal key.
        LogUtil.info(TAG, "getLastDeptTerminal");
        String lastDeptTerminal = "";
        Optional<JsonObject> changeInfoOptional = getCardChangeInfo(cardInfo);
        if (changeInfoOptional.isPresent()) {
            JsonObject changeInfoJson = changeInfoOptional.get();
            JsonElement lastDeptTerminalEl = changeInfoJson.get(ChangeInfo.LAST_DEPT_TERMINAL);
            if (lastDeptTerminalEl != null) {
                try {
                    lastDeptTerminal = lastDeptTerminalEl.getAsString();
                } catch (UnsupportedOperationException e) {
                    LogUtil.err(TAG, "getLastDeptTerminal exception:" + e.getMessage());
                }
            }
        }
        return lastDeptTerminal;
    }

    /**
     * return old change info
     *
     * @param cardInfo  card info
     * @return optional values
     */
    @NonNull
    public final Optional<JsonObject> getCardChangeInfo(MobileCardInfo cardInfo) {

        // Returns an empty Optional for a null card, an empty card id or nothing stored.
        // ofNullable below also covers parseJson returning null, so callers never get null.
        if (null == cardInfo) {
            LogUtil.info(TAG, "cardInfo is null");
            return Optional.empty();
        }
        if(TextUtils.isEmpty(cardInfo.getCardId())){
            LogUtil.info(TAG,"card id  is empty");
            return Optional.empty();
        }
        String changeInfoStr = null;
        String saveKey = "changeInfo_" + cardInfo.getCardId();
        changeInfoStr = PrefDataManager.getInstance().decodeString(saveKey);
        LogUtil.info(TAG, "getCardChangeInfo:" + changeInfoStr);
        if (TextUtils.isEmpty(changeInfoStr)) {
            LogUtil.info(TAG, "getCardChangeInfo is null");
            return Optional.empty();
        }
        return Optional.ofNullable(GsonUtil.parseJson(changeInfoStr));
    }

    /**
     * handle card dynamics departure and arrive time change
     * @param cardInfo card info
     */
    public static void handleConfirmTimeChange(@NonNull MobileCardInfo cardInfo) {
        // Mutates the given card in place. It returns early when neither a changed departure time
        // nor a changed arrival time is pending.
        String changeDeptTime = cardInfo.getChangeDepartureTime();
        String changeDestTime = cardInfo.getChangeArriveTime();
        if (TextUtils.isEmpty(changeDeptTime) && TextUtils.isEmpty(changeDestTime)) {
            return;
        }
        // Captured before the setters below so the schedule can be compared before and after the
        // update.
        String oldDeptTimeStr = cardInfo.getDeptDate() + " " + cardInfo.getDeptTime();
        String oldDestTimeStr = cardInfo.getDestDate() + " " + cardInfo.getDestTime();
        if (CalculateUtil.isValidDateTime(changeDeptTime)) {
            // A 16-character value is split into a date from characters 0 to 9 and a time from
            // characters 11 to 15, skipping the separator at index 10. A 5-character value
            // replaces only the time, and any other length is ignored even if it is valid.
            if (changeDeptTime.length() == 16) {
                String deptDate = changeDeptTime.substring(0, 10);
                cardInfo.setDeptDate(deptDate);
                cardInfo.setDeptTime(changeDeptTime.substring(11, 16));
                // The flight date follows the new departure date, but only when a full date-time
                // was given.
                cardInfo.setFlightDate(deptDate);
            } else if (changeDeptTime.length() == 5) {
                cardInfo.setDeptTime(changeDeptTime);
            }
        }
        if (CalculateUtil.isValidDateTime(changeDestTime)) {
            if (changeDestTime.length() == 16) {
                cardInfo.setDestDate(changeDestTime.substring(0, 10));
                cardInfo.setDestTime(changeDestTime.substring(11, 16));
            } else if (changeDestTime.length() == 5) {
                cardInfo.setDestTime(changeDestTime);
            }
        }

        String newDeptTimeStr = cardInfo.getDeptDate() + " " + cardInfo.getDeptTime();
        String newDestTimeStr = cardInfo.getDestDate() + " " + cardInfo.getDestTime();
        int deptCompValue = CalculateUtil.compareDateTime(oldDeptTimeStr, newDeptTimeStr);
        int destCompValue = CalculateUtil.compareDateTime(oldDestTimeStr, newDestTimeStr);
        // The pending change field is emptied when applying it left the combined date and time
        // where they were.
        if (deptCompValue == 0) {
            cardInfo.setChangeDepartureTime("");
        }
        if (destCompValue == 0) {
            cardInfo.setChangeArriveTime("");
        }
        // Only when compareDateTime returns 1 is the status rewritten, and then only if it holds
        // one of the two given values. Any other status is left alone.
        if (deptCompValue == 1) {
            String deptStatus = cardInfo.getFlightStatus();
            if ("\u8ba1\u5212".equals(deptStatus) || "\u9884\u8b66".equals(deptStatus)) {
                cardInfo.setFlightStatus("\u5ef6\u8bef");
            }
        }
    }

    /**
     * Keys of the JSON record that compareAndSaveChange writes and the getters read.
     */
    public interface ChangeInfo {
        String LAST_BOARDING_GATE = "lastBoardingGate";
        String LAST_DEPT_TERMINAL = "lastDeptTerminal";
        String LAST_DEST_TERMINAL = "lastDestTerminal";
    }
}

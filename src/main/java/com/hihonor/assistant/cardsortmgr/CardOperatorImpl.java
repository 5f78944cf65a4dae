/*
 * Handles card operations sent by a display caller: switch changes, agreement withdrawal, user
 * removal and clicks, failed displays, exposure, batch resets and update lists, each answered with
 * a result Bundle. Incoming CardInfo lists are read from the Bundle, given widget packages from
 * the original cards and converted removal reason codes, then dispatched by operation type to the
 * inherited card sort manager, the reporting helpers and the optional card event listener.
 * changeSwitchState and sendExposureData do their work on the thread pool, so their caller never
 * sees the outcome. Cards are matched across lists by business+businessId or businessId-business
 * keys. Removals and switch changes that touched stored rows end with notifyDisplay followed by
 * notifyCardListChanged.
 */
package com.hihonor.assistant.cardsortmgr;

import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.CardSetSettingsHelper;
import com.hihonor.assistant.cardsortmgr.helper.CardSortHisInfoHelper;
import com.hihonor.assistant.cardsortmgr.helper.ComponentCardHelper;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.helper.ResourceUtils;
import com.hihonor.assistant.cardsortmgr.wear.WearCardsManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ConstantUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

public class CardOperatorImpl extends CardDisplayManager implements ICardOperate {
    /**
     * Log tag used by every log call here and also passed as the name of each thread pool task.
     */
    public String TAG = "CardOperatorImpl";

    public CardOperatorImpl() {
    }

    /**
     * Parses the JSON payload on the thread pool and returns resultCode 100 at once, so 100 only
     * means the request was queued. The batch number is bumped on the calling thread whatever the
     * payload holds, even when it later fails to parse.
     */
    @Override
    public Bundle changeSwitchState(String paramString) {
        LogUtils.info(TAG, "changeSwitchState in");
        ThreadPoolUtils.execute(() -> {
            JsonObject jsonObject = JsonUtil.parseJson(paramString);
            if (jsonObject == null) {
                LogUtils.error(TAG, "changeSwitchState object null");
                return;
            }
            String business = jsonObject.get("business").getAsString();
            // parentBusiness is optional; a missing key becomes an empty string, which skips every
            // parent-level update below.
            String parentBusiness = jsonObject.get("parentBusiness") == null ? "" :
                jsonObject.get("parentBusiness").getAsString();
            // -1 when absent matches none of the switch types 0, 1 or 2, so such a payload only
            // logs and notifies nothing.
            int switchType = -1;
            if (jsonObject.has("switchType")) {
                switchType = jsonObject.get("switchType").getAsInt();
            } else {
                LogUtils.error(TAG, "changeSwitchState switchType is null");
            }
            int state = -1;
            if (jsonObject.has("state")) {
                state = jsonObject.get("state").getAsInt();
            } else {
                LogUtils.error(TAG, "changeSwitchState state is null");
            }
            // Defaults to 0 when absent and is logged in binary form; it is only used by switch
            // type 2.
            int boothSwitchFlag = 0;
            if (jsonObject.has("boothSwitchState")) {
                boothSwitchFlag = jsonObject.get("boothSwitchState").getAsInt();
            } else {
                LogUtils.error(TAG, "changeBoothSwitchState switchType is null");
            }
            LogUtils.info(TAG, "changeSwitchState business = " + business
                + "; parentBusiness:" + parentBusiness
                + "; state = " + state
                + "; type = " + switchType
                + ",boothSwitch = " + Integer.toBinaryString(boothSwitchFlag));
            int switchBusinessInt = 0;
            // Type 0 with any state other than 1 deletes the business's cards, e.g. switchType 0
            // and state 0 deletes, while state 1 leaves the rows alone. The last argument is true
            // only for the literal business third_business.
            if (switchType == 0 && state != 1) {
                switchBusinessInt =
                    mCardSortManager.deleteCardsByBusiness(business, mCallingPackage,
                        TextUtils.equals("third_business", business));
                // The parent-level delete count replaces the business count only when it removed
                // something, so a zero parent result keeps the earlier count.
                if (!TextUtils.isEmpty(parentBusiness)) {
                    int switchEduInt =
                        mCardSortManager.deleteCardsByParentBusiness(business, parentBusiness, mCallingPackage);
                    if (switchEduInt > 0) {
                        switchBusinessInt = switchEduInt;
                    }
                }
            }
            int switchCardInt = 0;
            // Type 1 stores the new switch state for the business and, when given, for the parent
            // business, with the same override rule for the counts.
            if (switchType == 1) {
                switchCardInt =
                    mCardSortManager.updateSwitchState(business, state, TextUtils.equals(
                        "third_business", business));
                if (!TextUtils.isEmpty(parentBusiness)) {
                    int switchEduInt =
                        mCardSortManager.updateParentSwitchState(business, parentBusiness, state);
                    if (switchEduInt > 0) {
                        switchCardInt = switchEduInt;
                    }
                }
            }
            int switchBoothInt = 0;
            // Type 2 stores the state together with the booth flag, again falling back to the
            // business count when the parent update changes nothing.
            if (switchType == 2) {
                switchBoothInt =
                    mCardSortManager.updateBoothSwitchState(business, state, boothSwitchFlag, TextUtils.equals(
                        "third_business", business));
                if (!TextUtils.isEmpty(parentBusiness)) {
                    int switchBoothTempInt =
                        mCardSortManager.updateParentBoothSwitchState(business, parentBusiness, state, boothSwitchFlag);
                    if (switchBoothTempInt > 0) {
                        switchBoothInt = switchBoothTempInt;
                    }
                }
            }
            LogUtils.info(TAG, "business: " + business + "; switchBusinessInt: " + switchBusinessInt
                + "; switchCardInt: " + switchCardInt + "; switchBoothInt: " + switchBoothInt);
            // Only the branch that ran can make a count non-zero; notifications are sent just when
            // it changed at least one row, so an unknown switchType never refreshes displays.
            if (switchBusinessInt != 0 || switchCardInt != 0 || switchBoothInt != 0) {
                notifyDisplay(mCallingPackage);
                notifyCardListChanged();
            }
        }, TAG);

        CardSortManager.getInstance().updateCardBatchNo();
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", 100);
        return bundle;
    }

    /**
     * Wear cards are handled only when the manager holds a wear manager. Returns an empty Bundle
     * with no resultCode, unlike the other operations.
     */
    @Override
    public Bundle handleAgreementOff() {
        /* 删除本地存储的展示数据 */
        CardSortManager.getInstance().clearTables();
        /* 更新批次号 */
        CardSortManager.getInstance().updateCardBatchNo();
        /* 删除卡片曝光数据 */
        CardSortManager.getInstance().clearDataRepoExposure();
        WearCardsManager wearCardsManager = CardSortManager.getInstance().getmWearCardsManager();
        if (wearCardsManager != null) {
            wearCardsManager.handleWearCardAgreementOff();
        }
        return new Bundle();
    }

    /**
     * Normalizes the cards before dispatch so every branch sees converted values: widget packages
     * come from originsCards and removeReasons become index codes. Types 4, 6, 8 and 9 report and
     * update settings, 5 deletes over-exposed cards, 7 resets component flags, 11 to 13 handle
     * update lists, batch and non-exposure, and any other type, including a missing one read as 0,
     * takes the default branch.
     */
    @Override
    public Bundle operateCard(Bundle bundle) {
        int operateType = bundle.getInt("operateTypeArg", 0);
        LogUtils.info(TAG, "onLauncherOperateCard type = " + operateType);
        // May be null; resetWidgetPackage then gives every card this app's package, and later
        // reports fall back to the displayed list.
        ArrayList<CardInfo> originsCards = bundle.getParcelableArrayList("originsCards");
        List<CardInfo> cardInfos = getCardInfos(bundle);
        resetWidgetPackage(cardInfos, originsCards);
        resetCardInto(cardInfos);
        Bundle resultBundle = new Bundle();
        switch (operateType) {
            case 4:
            case 6:
            case 8:
            case 9:
                reportOperateInfo(operateType, originsCards, cardInfos);
                CardSetSettingsHelper.handleOperator(operateType);
                break;
            case 5:
                LogUtils.info(TAG, " deleteOverMaxExpoCards size:" + cardInfos.size());
                deleteOverMaxExpoCards(cardInfos, mCallingPackage);
                break;
            case 7:
                ComponentCardHelper.resetCardFlag(cardInfos);
                reportOperateInfo(operateType, originsCards, cardInfos);
                break;
            case 11:
                operateUpdateCards(bundle);
                break;
            case 12:
                resetBatch(bundle.getString("card_batch_no"));
                break;
            case 13:
                ComponentCardHelper.reportComponentNotExposure(cardInfos, mCallingPackage);
                break;
            default:
                // Only the default branch rejects an empty card list; the numbered cases above
                // return success even with no cards.
                if (cardInfos.isEmpty()) {
                    LogUtils.error(TAG, "onLauncherOperateCard card info null");
                    resultBundle.putInt("resultCode", 0);
                    resultBundle.putBoolean("cardStackReqResult", false);
                    return resultBundle;
                }
                // Type 1 is a user removal: the batch is bumped, the list is replaced by the
                // result of dealComponentDelete, and the partner card setting may be switched on.
                if (operateType == 1) {
                    mCardSortManager.updateCardBatchNo();
                    cardInfos = ComponentCardHelper.dealComponentDelete(cardInfos);
                    resetAgentStatus(cardInfos);
                }
                // Reporting must run first: checkNeedSave marks kept cards with
                // isNeedOperateToBrain inside reportBrainTrigger, and handleOperateEvent skips
                // marked cards instead of deleting them.
                reportBrainTrigger(cardInfos, operateType, originsCards);
                handleOperateEvent(operateType, cardInfos, originsCards);
        }
        resultBundle.putInt("resultCode", 100);
        resultBundle.putBoolean("cardStackReqResult", true);
        return resultBundle;
    }

    /**
     * Writes "1" to the global partner card setting only when some card has business+businessId
     * equal to yoyoAssist1001 and type coverCard, and the setting is not already "1"; a null or
     * other stored value is overwritten.
     */
    public final void resetAgentStatus(List<CardInfo> cardInfos) {
        if (!cardInfos.stream().anyMatch(card -> TextUtils.equals(card.getBusiness()
            + card.getBusinessId(), "yoyoAssist1001")
            && "coverCard".equals(card.getType()))) {
            return;
        }
        ContentResolver contentResolver = ContextUtils.getContext().getContentResolver();
        String partnerCard = Settings.Global.getString(contentResolver, "YOYO_ASSISTANT_PARTNER_CARD_ENABLE");
        if (!TextUtils.equals(partnerCard, "1")) {
            LogUtil.info(TAG, "resetAgentStatus ok");
            Settings.Global.putString(contentResolver, "YOYO_ASSISTANT_PARTNER_CARD_ENABLE", "1");
        }
    }

    /* 用原始卡片的包名重新赋值，找不到时使用本应用包名 */
    public final void resetWidgetPackage(List<CardInfo> cardInfos, ArrayList<CardInfo> originsCards) {
        // Keys are business and businessId joined with no separator; a later duplicate in
        // originsCards overwrites an earlier one. When originsCards is null the map stays empty
        // and every card falls back to this app's package.
        Map<String, CardInfo> originsCardMap = new HashMap<>();
        if (originsCards != null) {
            originsCards.forEach(card -> originsCardMap.put(card.getBusiness() + card.getBusinessId(), card));
        }
        cardInfos.forEach(card -> {
            CardInfo cardInfo = originsCardMap.get(card.getBusiness() + card.getBusinessId());
            if (cardInfo != null) {
                card.setWidgetPackage(cardInfo.getWidgetPackage());
            } else {
                card.setWidgetPackage(ContextUtils.getContext().getPackageName());
            }
        });
    }

    /**
     * An empty list still produces one report built from a blank CardInfo, so an action without
     * cards is still recorded once.
     */
    public final void reportOperateInfo(int operateType, ArrayList<CardInfo> originsCards, List<CardInfo> cardInfos) {
        if (cardInfos.isEmpty()) {
            reportOperateInfo(operateType, new CardInfo(), originsCards);
        } else {
            for (CardInfo cardInfo : cardInfos) {
                reportOperateInfo(operateType, cardInfo, originsCards);
            }
        }
    }

    /**
     * Stores the new batch only when none is stored yet, so an existing value is kept. The new-SDK
     * flag is set to "1" on every call, and any exception from the settings calls is logged and
     * swallowed.
     */
    public final void resetBatch(String newBatch) {
        try {
            String oldBatch = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                "card_batch_no");
            if (TextUtils.isEmpty(oldBatch)) {
                Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                    "card_batch_no", newBatch);
            }
            Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                "yoyo_support_new_sdk", "1");
            LogUtil.info(TAG, "resetBatch =" + oldBatch + " ,brainBatchNo:" + newBatch);
        } catch (Exception e) {
            LogUtil.error(TAG, "resetBatch err");
        }
    }

    /* 按传入的列表删除卡片或更新卡片的消失时间 */
    public final void operateUpdateCards(Bundle bundle) {
        // Both values are JSON arrays of CardInfo; when both are empty the method returns before
        // querying the database.
        String needDeleteListStr = bundle.getString("needDeleteList");
        String needUpdateListStr = bundle.getString("needUpdateList");
        if (TextUtils.isEmpty(needUpdateListStr)
            && TextUtils.isEmpty(needDeleteListStr)) {
            return;
        }
        // All showable stored cards are indexed by business+businessId so that entries from either
        // list can be resolved to their entities.
        List<CardSortEntity> queryCards = mCardSortManager.queryAllCanShowedCards();
        Map<String, CardSortEntity> cardsMap = new HashMap<>();
        queryCards.forEach(card -> cardsMap.put(card.getBusiness() + card.getBusinessId(), card));
        if (!TextUtils.isEmpty(needDeleteListStr)) {
            List<CardInfo> deleteList = JsonUtil.fromJsonArray(needDeleteListStr, CardInfo.class);
            List<CardSortEntity> entityList = new ArrayList<>();
            deleteList.forEach(cardInfo -> {
                CardSortEntity entity = cardsMap.get(cardInfo.getBusiness() + cardInfo.getBusinessId());
                entityList.add(entity);
            });
            mCardSortManager.deleteEndQueueCard(entityList, mCallingPackage);
        }
        if (!TextUtils.isEmpty(needUpdateListStr)) {
            List<CardInfo> updateList = JsonUtil.fromJsonArray(needUpdateListStr, CardInfo.class);
            List<CardSortEntity> entityList = new ArrayList<>();
            // An update entry is skipped unless it has extras with a non-empty endToDisappearTime
            // and matches a stored card; the time is then copied into the entity's extras6 and the
            // entity saved.
            updateList.forEach(cardInfo -> {
                Map<String, String> extras = cardInfo.getExtras();
                if (extras == null) {
                    return;
                }
                String endToDisappearTime = extras.get("endToDisappearTime");
                if (TextUtils.isEmpty(endToDisappearTime)) {
                    return;
                }
                CardSortEntity entity = cardsMap.get(cardInfo.getBusiness() + cardInfo.getBusinessId());
                if (entity == null) {
                    return;
                }
                entity.putExtra6("endToDisappearTime", endToDisappearTime);
                entityList.add(entity);
            });
            CardSortManager.getInstance().updateCards(entityList);
        }
    }

    /**
     * Prefers the cardStackReqArgList list; only when it is missing or empty is the single
     * cardStackReqArg used, so the result holds zero, one or all list cards. Remote views are
     * cleared on the list entries, which are the same objects placed in the result.
     */
    public final List<CardInfo> getCardInfos(Bundle bundle) {
        List<CardInfo> cardInfoList = new ArrayList<>();
        ArrayList<CardInfo> cardStackArgList = bundle.getParcelableArrayList("cardStackReqArgList");
        if (cardStackArgList == null || cardStackArgList.isEmpty()) {
            CardInfo cardInfo = bundle.getParcelable("cardStackReqArg");
            if (cardInfo != null) {
                cardInfoList.add(cardInfo);
            }
        } else {
            cardStackArgList.forEach(card -> {
                card.setCardRemoteViews(null);
            });
            cardInfoList.addAll(cardStackArgList);
        }
        return cardInfoList;
    }

    /**
     * Only cards found by businessId and business are deleted. A card's deleteCardReason extra is
     * copied onto its entity, as null when the extras lack that key.
     */
    public final void deleteOverMaxExpoCards(List<CardInfo> originsCards, String callingPkg) {
        if (originsCards == null) {
            return;
        }
        List<CardSortEntity> entityList = new ArrayList<>();
        originsCards.forEach(card -> {
            mCardSortManager.getCardByKey(card.getBusinessId(), card.getBusiness()).ifPresent(entity -> {
                Map<String, String> extras = card.getExtras();
                if (extras != null) {
                    entity.setExtraData("deleteCardReason", extras.get(
                        "deleteCardReason"));
                }
                entityList.add(entity);
            });
        });
        mCardSortManager.deleteOverMaxExposureTimeCard(entityList, callingPkg);
    }

    /**
     * Only types 1 and 2 act on the cards; every other type only gets the removeReasons suffix.
     * The flag records whether any card was deleted so the display notifications fire once after
     * the loop.
     */
    public final void handleOperateEvent(int operateType, List<CardInfo> cardInfoList, ArrayList<CardInfo> originsCards) {
        AtomicBoolean hasDeleteCard = new AtomicBoolean(false);
        boolean isNeedReportExposure = isNeedReportExposure(operateType);
        if (isNeedReportExposure) {
            sendExposureData(cardInfoList, mCallingPackage);
        }
        for (CardInfo card : cardInfoList) {
            // Appends the neverShowAgain extra, or "0", to removeReasons with a # separator, e.g.
            // reason code "3" and neverShowAgain "1" become "3#1".
            String exposeTime = Optional.of(card).map(CardInfo::getExtras).map(map -> map.get(
                "neverShowAgain")).orElse("0");
            card.setRemoveReasons(String.format(Locale.ENGLISH, "%s#%s", card.getRemoveReasons(),
                exposeTime));
            if (operateType == 1) {
                Map<String, String> map = card.getExtras();
                // Cards marked by checkNeedSave during reportBrainTrigger carry
                // isNeedOperateToBrain and are neither reported nor deleted.
                if (map != null && !TextUtils.isEmpty(map.get("isNeedOperateToBrain"))) {
                    continue;
                }
                reportOperateInfo(operateType, card, originsCards);
                Optional<CardSortEntity> deleteCard =
                    mCardSortManager.getCardByKey(card.getBusinessId(), card.getBusiness());
                // A stored partnerCard is kept: it is re-inserted with the deletion time in
                // extras6 rather than deleted, and it does not set the refresh flag.
                if (deleteCard.isPresent() && TextUtils.equals("partnerCard",
                    deleteCard.get().getType())) {
                    LogUtils.info(TAG, "partnerCard cannot be manually removed");
                    CardSortEntity deleteEntity = deleteCard.get();
                    long delTime = System.currentTimeMillis();
                    deleteEntity.putExtra6(CardMgrConstant.LAST_DELETE_TIME, String.valueOf(delTime));
                    mCardSortManager.insertCard(deleteEntity);
                } else {
                    // The delete count is only logged; the delete notification and the refresh
                    // flag follow even when no row was removed.
                    int delCount = mCardSortManager.deleteCardByKey(card.getBusinessId(),
                        card.getBusiness(), mCallingPackage, "deleteByDisplay");
                    LogUtils.info(TAG, "delete result :" + (delCount > 0));
                    mCardSortManager.notifyCardDelete(card, mCallingPackage,
                        "cardDeleteByDisplay");
                    hasDeleteCard.set(true);
                }
            } else if (operateType == 2) {
                reportOperateInfo(operateType, card, originsCards);
                mCardSortManager.saveCardClickStateByKey(card.getBusinessId(), card.getBusiness());
            }
        }
        if (hasDeleteCard.get()) {
            notifyDisplay(mCallingPackage);
            notifyCardListChanged();
        }
    }

    /**
     * Returns true for a card that must be left out of the brain report and kept rather than
     * deleted. Checks run in order and the first match wins; null extras return false.
     */
    public final boolean checkNeedSave(CardInfo removeCardInfo) {
        Map<String, String> map = removeCardInfo.getExtras();
        if (map == null) {
            return false;
        }
        // Matches only when removeReasons is exactly "5", the converted code from resetCardInto,
        // since the # suffix is added later in handleOperateEvent.
        if (TextUtils.equals(map.get("userRemoveReason"),
            "interactionRemove")
            && TextUtils.equals(removeCardInfo.getRemoveReasons(),
            "5")) {
            LogUtil.info(TAG, "temporarily not delete card ");
            return true;
        }
        // Intent cards removed by relation are kept unless multi_intent_property is "1".
        if (TextUtils.equals(map.get("composeStyle"), "intent")
            && !TextUtils.equals(map.get("multi_intent_property"),
            String.valueOf(1))
            && TextUtils.equals(map.get("userRemoveReason"),
            "relationRemove")) {
            LogUtil.info(TAG, "relationRemove not delete intent card "
                + removeCardInfo.getBusinessId());
            return true;
        }
        // Team cards removed by relation are kept unless teamCard is "true"; a card with teamCard
        // "true" falls through to the later checks.
        if (TextUtils.equals(map.get("composeStyle"), "team")
            && TextUtils.equals(map.get("userRemoveReason"),
            "relationRemove")) {
            if (!TextUtils.equals("true", map.get("teamCard"))) {
                LogUtil.info(TAG, "relationRemove not delete team card :"
                    + removeCardInfo.getBusinessId());
                return true;
            }
        }
        if (TextUtils.equals(map.get("userRemoveReason"),
            "forceDisappear")) {
            LogUtil.info(TAG, "forceDisappear not delete card :"
                + removeCardInfo.getBusiness() + removeCardInfo.getBusinessId());
            return true;
        }
        // Cards that are not fully removed are always kept; their parts are flagged needShowFlag
        // "2" only when the display's supported card type list lacks "5".
        if (ComponentCardHelper.isCardNotFullRemove(removeCardInfo)) {
            List<String> stringList = stringToList(Settings.Global.getString(
                ContextUtils.getContext().getContentResolver(),
                "yoyo_display_support_card_type"));
            if (stringList != null
                && stringList.contains(String.valueOf(5))) {
                LogUtils.info(TAG, "delete not need updateCardsFlag because 3.0 version");
                return true;
            }
            updateCardsFlag(ComponentCardHelper.decomposeCard(removeCardInfo));
            LogUtils.info(TAG, "delete is not UserRemove");
            return true;
        }
        return false;
    }

    /**
     * Parses a JSON string array; empty input or malformed JSON returns null, so each caller
     * null-checks the result.
     */
    @Nullable
    public final List<String> stringToList(String pkgReportStr) {
        List<String> stringList = null;
        if (!TextUtils.isEmpty(pkgReportStr)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {}.getType();
            try {
                stringList = gson.fromJson(pkgReportStr, type);
            } catch (JsonSyntaxException e) {
                LogUtil.error(TAG, "getReportMap: JsonSyntaxException");
            }
        }
        return stringList;
    }

    /**
     * Looks up the stored entities by businessId-business keys, writes needShowFlag "2" into each
     * entity's extras6 and saves them.
     */
    public final void updateCardsFlag(List<CardInfo> fullDeleteList) {
        List<CardSortEntity> sortCardList = queryCardsBusiness(getCardIdTypes(fullDeleteList));
        sortCardList.forEach(card -> card.putExtra6("needShowFlag", "2"));
        updateSortCards(sortCardList);
    }

    /**
     * Exposure is sent only for removals, type 1, and only when the caller is not the package
     * compared here.
     */
    public final boolean isNeedReportExposure(int operateType) {
        return operateType == 1
            && !TextUtils.equals(mCallingPackage, "com.hihonor.hiboard");
    }

    /**
     * Returns at once; the list and the calling package are captured and read later by the pool
     * task.
     */
    public final void sendExposureData(List<CardInfo> cardInfoList, String callingPackage) {
        /* 在线程池中把曝光数据送到数据仓 */
        ThreadPoolUtils.execute(() -> {
            CardSortManager.getInstance().sendExposureToDataRepository(cardInfoList,
                callingPackage);
        }, TAG);
    }

    /**
     * Replaces each card's removeReasons with its index code in place; a null or empty list is
     * left untouched.
     */
    public final void resetCardInto(List<CardInfo> cardInfoList) {
        if (cardInfoList == null || cardInfoList.isEmpty()) {
            return;
        }
        cardInfoList.forEach(card -> card.setRemoveReasons(parseRemoveReasonCode(card)));
    }

    /**
     * Uses the feedbackResult JSON when present, otherwise maps the existing removeReasons string.
     * A null card or null extras yield an empty string, which clears removeReasons.
     */
    public final String parseRemoveReasonCode(CardInfo cardInfo) {
        if (cardInfo == null) {
            return "";
        }
        Map<String, String> map = cardInfo.getExtras();
        if (map == null) {
            return "";
        }
        String feedbackResultStr = map.get("feedbackResult");
        if (TextUtils.isEmpty(feedbackResultStr)) {
            return ResourceUtils.getRemoveReasonIndex(ContextUtils.getContext(), cardInfo.getRemoveReasons());
        } else {
            return parseRemoveReasonCodeFromFeedbackResultStr(feedbackResultStr);
        }
    }

    /**
     * Takes feedbackReasons as a comma string, maps each reason to its index when one exists and
     * keeps unknown reasons as they are, then rejoins with commas, e.g. "a,b" where only a has
     * index "2" gives "2,b". A missing or non-string feedbackReasons gives an empty string.
     */
    public final String parseRemoveReasonCodeFromFeedbackResultStr(String feedbackResultStr) {
        return Optional.ofNullable(feedbackResultStr)
            .map(JsonUtil::jsonToMap)
            .map(json -> json.get("feedbackReasons"))
            .filter(reasonObj -> reasonObj instanceof String)
            .map(reasonStr -> ((String)reasonStr).split(","))
            .stream()
            .flatMap(Arrays::stream)
            .map(reason -> {
                String index = ResourceUtils.getRemoveReasonIndex(ContextUtils.getContext(), reason);
                return !TextUtils.isEmpty(index) ? index : reason;
            })
            .collect(Collectors.joining(","));
    }

    /**
     * Reports a type 4 operation with a blank card and no original cards; type 4 always reads the
     * business list from the displayed cards. Always returns resultCode 100.
     */
    @Override
    public Bundle removeCardStack() {
        LogUtils.info(TAG, "removeCardStack inner");
        reportOperateInfo(4, new CardInfo(), new ArrayList<CardInfo>());
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", 100);
        bundle.putBoolean("cardStackReqResult", true);
        return bundle;
    }

    /**
     * Increments the stored fail count of each matching card. A first failure only refreshes
     * updateTime, while a second or later one deletes the card, or hides the parts of a component
     * card. Kept entities get displayResult 201 and are passed to the fail listener and saved.
     */
    @Override
    public Bundle onFailCards(Bundle bundle) {
        List<CardInfo> cardInfoList = bundle.getParcelableArrayList("cardStackReqArgList");
        LogUtils.info(TAG, "onFailCards in size:" + (cardInfoList == null ? "null" : cardInfoList.size()));
        Bundle resultBundle = new Bundle();
        if (cardInfoList == null || cardInfoList.isEmpty()) {
            resultBundle.putInt("resultCode", 0);
            resultBundle.putBoolean("cardStackReqResult", false);
            return resultBundle;
        }
        List<CardSortEntity> deleteList = queryCardsBusiness(getCardIdTypes(cardInfoList));
        LogUtils.info(TAG, "onFailCards count :" + deleteList.size());
        // An explicit iterator lets deleted entities be dropped from the list, so they are neither
        // passed to the listener nor written back.
        for (Iterator<CardSortEntity> cardIt = deleteList.iterator(); cardIt.hasNext();) {
            CardSortEntity card = cardIt.next();
            int failCount = card.getFailCount() + 1;
            card.setFailCount(failCount);
            // For example a stored count of 1 becomes 2 and the card is deleted, while a stored 0
            // becomes 1 and the card stays.
            if (failCount > 1) {
                mCardSortManager.updateCardBatchNo();
                // Component cards are never deleted here; both of their paths continue past
                // setDisplayResult and the removal, so they are still saved with the new fail
                // count.
                if (TextUtils.equals(card.getBusiness(), "yoyoComponent")) {
                    List<String> stringList = stringToList(Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                        "yoyo_display_support_card_type"));
                    if (stringList != null && stringList.contains(String.valueOf(5))) {
                        LogUtils.info(TAG, "fail display card not need updateCardsFlag because 3.0 version");
                        continue;
                    }
                    List<CardInfo> fullDeleteList = ComponentCardHelper.decomposeCard(card);
                    updateCardsFlag(fullDeleteList);
                    LogUtils.error(TAG, "fail display card set CardShowFlag notNeedShow: "
                        + fullDeleteList.size());
                    continue;
                }
                mCardSortManager.deleteCardByKey(card.getBusinessId(),
                    card.getBusiness(), mCallingPackage, "deleteByFailCount");
                notifyCardDelete(card, "cardDisplayFailed",
                    "deleteByFailCount", card.getExtras6());
                cardIt.remove();
                LogUtils.error(TAG, "fail display card delete businessId = " + card.getBusinessId()
                    + " failCount = " + failCount);
            } else {
                LogUtils.error(TAG, "fail display card businessId = " + card.getBusinessId()
                    + " failCount = " + failCount);
                card.setUpdateTime(System.currentTimeMillis());
            }
            // Reached for first failures and for deleted cards; a deleted entity is already out of
            // the list, so only kept cards carry this value into the save.
            card.setDisplayResult(201);
        }
        ComponentCardHelper.decomposeCard(cardInfoList);
        reportFailReason(cardInfoList);
        // Listener and save both receive the list after deletions.
        notifyCardDisplayFail(deleteList);
        updateSortCards(deleteList);
        resultBundle.putInt("resultCode", 100);
        resultBundle.putBoolean("cardStackReqResult", true);
        return resultBundle;
    }

    /**
     * The fail code defaults to "112"; an explicit notExposureReason extra wins, otherwise a
     * pre-rendered card reports "128". A card without extras reports the default.
     */
    public final void reportFailReason(List<CardInfo> cardInfoList) {
        cardInfoList.forEach(card -> {
            HashMap<String, String> extras = card.getExtras();
            String failReason = "112";
            if (extras == null) {
                ReportHelper.reportFailCard(card, failReason, mCallingPackage);
                return;
            }
            if (extras.containsKey("notExposureReason")) {
                failReason = extras.getOrDefault("notExposureReason", "112");
            } else if (checkIsPreRenderCard(extras)) {
                failReason = "128";
            }
            LogUtil.info(TAG, "reportFailReason = %s ", failReason);
            ReportHelper.reportFailCard(card, failReason, mCallingPackage);
        });
    }

    /**
     * True only when reportHAOperateContentFromDisplay holds JSON whose honorPreRender reads as
     * "true"; a missing, unparseable or JSON null value gives false.
     */
    public static boolean checkIsPreRenderCard(HashMap<String, String> extras) {
        String exposeInfo = extras.get("reportHAOperateContentFromDisplay");
        if (TextUtils.isEmpty(exposeInfo)) {
            return false;
        }
        JsonObject jsonObj = JsonUtil.parseJson(exposeInfo);
        if (jsonObj == null) {
            return false;
        }
        JsonElement preRender = jsonObj.get("honorPreRender");
        return preRender != null
                && !preRender.isJsonNull()
                && TextUtils.equals(preRender.getAsString(), "true");
    }

    /**
     * Saves the given entities as they are, including fail counts and flags set by the caller.
     */
    public final void updateSortCards(List<CardSortEntity> deleteList) {
        mCardSortManager.updateCards(deleteList);
    }

    /**
     * Builds businessId-business keys, e.g. id 7 and business news give "7-news", dropping
     * duplicates and keeping first-seen order.
     */
    public final ArrayList<String> getCardIdTypes(List<CardInfo> cardInfoList) {
        ArrayList<String> cardIdTypeList = new ArrayList<>();
        cardInfoList.forEach(cardInfo -> {
            String cardIdType = cardInfo.getBusinessId() + "-" + cardInfo.getBusiness();
            if (!cardIdTypeList.contains(cardIdType)) {
                cardIdTypeList.add(cardIdType);
            }
        });
        return cardIdTypeList;
    }

    /**
     * Null or empty lists are skipped; otherwise the optional card event listener receives the
     * failed cards.
     */
    public final void notifyCardDisplayFail(List<CardSortEntity> failCards) {
        LogUtils.info(TAG, "notifyCardDisplayFail in");
        if (failCards == null || failCards.size() == 0) {
            LogUtils.warn(TAG, "cardInfoList is empty");
            return;
        }
        mCardSortManager.getCardEvent().ifPresent((event) -> event.onFailedCards(failCards));
    }

    /**
     * Keys must be in the businessId-business form built by getCardIdTypes.
     */
    public final List<CardSortEntity> queryCardsBusiness(ArrayList<String> cardIdTypes) {
        return mCardSortManager.queryCardsBusiness(cardIdTypes);
    }

    /**
     * Forwards to the manager with the caller package inserted after the card.
     */
    public final void notifyCardDelete(CardSortEntity cardInfo, String deleteInfo, String deleteReason, String extras6) {
        mCardSortManager.notifyCardDelete(cardInfo, mCallingPackage, deleteInfo, deleteReason, extras6);
    }

    /**
     * Reports one card by type: 1 reports a removal and tells the listener, 2 records a click in
     * history, reports it and tells the listener, 3 reports the other shown card types, 4 reports
     * the displayed businesses, 6 to 9 only report, and any other type does nothing.
     */
    public final void reportOperateInfo(int operateType, CardInfo cardInfo, List<CardInfo> originsCards) {
        switch (operateType) {
            case 1:
                ReportHelper.reportOperate(operateType, cardInfo, "", "", mCallingPackage, originsCards);
                CardSortManager.getInstance().getCardEvent().ifPresent((event) -> {
                    event.onCardRemove(cardInfo, mCallingPackage);
                });
                break;
            case 2:
                // The history key prefers cardInstanceId from the reportBusinessContent JSON and
                // falls back to business_businessId, e.g. business news and id 7 with no content
                // give "news_7".
                String key = cardInfo.getBusiness() + "_" + cardInfo.getBusinessId();
                String cardInstanceId = Optional.ofNullable(cardInfo.getExtras())
                    .map(map -> map.get("reportBusinessContent"))
                    .map(reportContent -> {
                        JsonObject jsonObject = JsonUtil.parseJson(reportContent);
                        if (jsonObject != null
                            && jsonObject.get("cardInstanceId") != null
                            && !jsonObject.get("cardInstanceId").isJsonNull()) {
                            return jsonObject.get("cardInstanceId").getAsString();
                        }
                        return key;
                    })
                    .orElse(key);
                CardSortHisInfoHelper.updateInfoSp(-1L, cardInstanceId, "click");
                ReportHelper.reportOperate(operateType, cardInfo, "", "", mCallingPackage, originsCards);
                CardSortManager.getInstance().getCardEvent().ifPresent((event) -> {
                    event.onCardClick(cardInfo, mCallingPackage);
                });
                break;
            case 3:
                // Without original cards, the manager's displayed list supplies the other card
                // types.
                if (originsCards == null || originsCards.isEmpty()) {
                    List<? extends CardInfo> displayedCards = mCardSortManager.getResultDisplayedCardList(mCallingPackage);
                    ReportHelper.reportOperate(operateType, cardInfo, getCurrentCardBusinessIds(cardInfo, displayedCards),
                        "", mCallingPackage, originsCards);
                } else {
                    ReportHelper.reportOperate(operateType, cardInfo, getCurrentCardBusinessIds(cardInfo, originsCards),
                        "", mCallingPackage, originsCards);
                }
                break;
            case 4:
                List<? extends CardInfo> mCardList = mCardSortManager.getResultDisplayedCardList(mCallingPackage);
                ReportHelper.reportOperate(operateType, cardInfo, "", getCardTypeList(mCardList), mCallingPackage, originsCards);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                ReportHelper.reportOperate(operateType, cardInfo, "", "", mCallingPackage, originsCards);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the exposure duration on the thread pool, so the method returns before the update is
     * done.
     */
    public final void updateCardExpose(CardInfo cardInfo) {
        LogUtils.info(TAG, " updateCardExpose : businessId=" + cardInfo.getBusinessId() + " business="
                + cardInfo.getBusiness());
        ThreadPoolUtils.execute(() -> mCardSortManager.updateExposure(cardInfo.getBusinessId(), cardInfo.getBusiness(),
                mCallingPackage, cardInfo.getExposureDuration()), TAG);
    }

    /**
     * Type 3 only records the flip time in shared preferences and reports nothing. Other types
     * drop the cards checkNeedSave keeps, marking them for handleOperateEvent, and report the rest
     * against the original cards or, lacking them, the displayed list; nothing is sent when
     * neither has cards.
     */
    public final void reportBrainTrigger(List<CardInfo> cardInfoList, int operateType, ArrayList<CardInfo> originsCards) {
        if (cardInfoList.isEmpty()) {
            return;
        }
        LogUtils.info(TAG, " operateType:" + operateType + "cardInfo size:" + cardInfoList.size());
        if (operateType == 3) {
            long flipTime = System.currentTimeMillis();
            SharePreferenceUtil.putLong(ContextUtils.getContext(), "cardmgr_sp",
                    ConstantUtil.REPORT_CARD_FLIP_TIME, flipTime, "card_process");
            LogUtils.info(TAG, " flipTime:" + flipTime);
            return;
        }
        // A copy, so removeIf leaves the caller's list intact; the marker extra is still set on
        // the shared CardInfo objects.
        List<CardInfo> cardInfoObjList = new ArrayList<>(cardInfoList);
        // 过滤掉不上报大脑的卡片
        cardInfoObjList.removeIf(card -> {
            boolean result = checkNeedSave(card);
            if (result) {
                LogUtils.info(TAG, "checkNeedSave " + card.getBusiness() + card.getBusinessId());
                card.addExtras("isNeedOperateToBrain", "0");
            }
            return result;
        });
        long reportTime = System.currentTimeMillis();
        if (originsCards != null && !originsCards.isEmpty()) {
            ReportHelper.reportToBrain(originsCards, cardInfoObjList, operateType, reportTime, mCallingPackage);
        } else {
            List<? extends CardInfo> resultDisplayedList = mCardSortManager.getResultDisplayedCardList(mCallingPackage);
            if (resultDisplayedList != null && resultDisplayedList.size() != 0) {
                ReportHelper.reportToBrain(resultDisplayedList, cardInfoObjList, operateType, reportTime, mCallingPackage);
            }
        }
    }

    /**
     * Puts the current card's business type first, then each displayed card whose businessId
     * differs, every entry followed by a comma, e.g. current A with displayed A and B gives
     * "typeA,typeB,". An empty displayed list returns "" even when a current card is given.
     */
    public final String getCurrentCardBusinessIds(CardInfo currentCard, List<? extends CardInfo> displayedCards) {
        if (displayedCards == null || displayedCards.size() == 0) {
            return "";
        }
        String currentCardId = "";
        StringBuilder cardBusinessIds = new StringBuilder();
        if (currentCard != null) {
            if (currentCard.getBusinessId() != null) {
                currentCardId = currentCard.getBusinessId();
            }
            cardBusinessIds.append(CardMgrUtil.getBusinessType(currentCard.getBusiness(),
                currentCard.getType(), currentCard.getDetailType()));
            cardBusinessIds.append(",");
        }
        // With no current card or a null businessId the id stays "", so only displayed cards whose
        // businessId is "" are left out.
        for (CardInfo card : displayedCards) {
            if (!currentCardId.equals(card.getBusinessId())) {
                cardBusinessIds.append(CardMgrUtil.getBusinessType(card.getBusiness(),
                    card.getType(), card.getDetailType()));
                cardBusinessIds.append(",");
            }
        }
        return cardBusinessIds.toString();
    }

    /**
     * Joins each card's business value with a trailing comma, e.g. news and weather give
     * "news,weather,"; a null or empty list gives "".
     */
    public final String getCardTypeList(List<? extends CardInfo> mCardList) {
        if (mCardList == null || mCardList.size() == 0) {
            return "";
        }
        StringBuilder cardTypeList = new StringBuilder();
        for (CardInfo card : mCardList) {
            cardTypeList.append(card.getBusiness());
            cardTypeList.append(",");
        }
        return cardTypeList.toString();
    }
}

/*
 * Routes card requests from one calling package to the shared CardSortManager: inserting,
 * updating, deleting and expiring cards, and fetching cards for display. Insert and update first
 * work out a business switch and a booth bitmask for the card's business. They store both on the
 * request wrapper, write through the manager and report the outcome through ReportHelper. Reports
 * and notifications are tagged with mCallingPackage, so setCallingPackage has to run before the
 * card operations. Insert, update and delete return numeric codes: 100 after a successful write,
 * 102 after a failed one, and 201 or 202 when the size or switch check stops an insert.
 */
package com.hihonor.assistant.cardsortmgr;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.filter.Filter;
import com.hihonor.assistant.cardsortmgr.filter.FilterFactory;
import com.hihonor.assistant.cardsortmgr.helper.ComponentCardHelper;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.model.CardDisplayRequestArgWrapper;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.cardsortmgr.model.InnerCardInfo;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public abstract class CardDisplayManager implements ICardInterface {
    public static final String TAG = "CardDisplayManager";
    /**
     * Singleton shared with every other user of CardSortManager; all reads, writes and
     * notifications in this class go through it.
     */
    public CardSortManager mCardSortManager = CardSortManager.getInstance();
    /**
     * Package of the caller, set by setCallingPackage; stamped onto each request wrapper and
     * passed to delete reports and notifications. It stays null until set.
     */
    public String mCallingPackage;

    /**
     * Inserts a new card and returns a status code. When the size check fails, 201 comes back
     * without any write. Otherwise the card is written even if its switches then block display,
     * and 202 is returned in that case. On every branch the need-show flag is reset and the
     * display report carries the final code.
     */
    public long tryInsertCard(CardDisplayRequestArgWrapper cardDisplayRequestArgWrapper) {
        cardDisplayRequestArgWrapper.setCallingPackage(mCallingPackage);

        LogUtil.info(TAG,
            "tryInsertCard business:%s,businessId:%s,type:%s,detailType:%s,endTime:%d,"
                + "widgetPackage:%s,cardSizeSupport:%s,optimizeCardSize:%s",
                cardDisplayRequestArgWrapper.getBusiness(),
                cardDisplayRequestArgWrapper.getBusinessId(),
                cardDisplayRequestArgWrapper.getType(),
                cardDisplayRequestArgWrapper.getDetailType(),
                cardDisplayRequestArgWrapper.getEndTime(),
                cardDisplayRequestArgWrapper.getWidgetPackage(),
                cardDisplayRequestArgWrapper.getExtraData("cardSizeSupport"),
                cardDisplayRequestArgWrapper.getExtraData("optimizeCardSize"));

        int result = checkDbSize();
        // checkDbSize returns only 0 or 201, so any value other than 201 goes on to the insert.
        if (result == 201) {
            ReportHelper.reportFailCard(cardDisplayRequestArgWrapper, "102");
            LogUtils.info(TAG, "insert card but db is full");
        } else {
            // The switch state is stored on the wrapper before insertCard so that the persisted
            // card carries it.
            Pair<Boolean, Integer> switchState = getSwitchState(cardDisplayRequestArgWrapper);
            cardDisplayRequestArgWrapper.setBusinessSwitch(switchState.first);
            cardDisplayRequestArgWrapper.setBoothSwitchState(switchState.second);
            long insertId = mCardSortManager.insertCard(cardDisplayRequestArgWrapper);
            LogUtils.info(TAG, "insert card db result: " + insertId + " switchState : " + switchState);
            // Display permission is checked before the insert id, so a blocked card yields 202
            // even if the write itself failed.
            if (!isDisplayEnable(cardDisplayRequestArgWrapper, switchState)) {
                result = 202;
            } else if (insertId > 0) {
                result = 100;
            } else {
                ReportHelper.reportFailCard(cardDisplayRequestArgWrapper, "104");
                result = 102;
            }
        }
        ComponentCardHelper.resetNeedShowFlag(cardDisplayRequestArgWrapper);
        ReportHelper.reportDisplayCard(cardDisplayRequestArgWrapper, result);
        return result;
    }

    /**
     * Looks up the switch pair (enabled flag, booth bitmask) for the request. Requests from
     * external apps all share the key third_business. For other requests a non-empty aliasBusiness
     * extra overrides the business name: business A with alias B reads B's switch.
     */
    public final Pair<Boolean, Integer> getSwitchState(CardDisplayRequestArgWrapper cardDisplayRequestArgWrapper) {
        Pair<Boolean, Integer> switchAndBoothState;
        // A missing real arg leaves the Optional empty, so the request counts as not external.
        boolean isExternalApp = Optional.of(cardDisplayRequestArgWrapper)
            .map(CardDisplayRequestArgWrapper::getRealArg)
            .map(CardDisplayRequestArg::isExternalApp).orElse(false);
        if (isExternalApp) {
            switchAndBoothState = mCardSortManager.getBusinessSwitch("third_business");
        } else {
            String aliasBusiness = cardDisplayRequestArgWrapper.getExtraData("aliasBusiness");
            String realBusiness = TextUtils.isEmpty(aliasBusiness)
                ? cardDisplayRequestArgWrapper.getBusiness() : aliasBusiness;
            LogUtils.info(TAG, "getSwitchState alias:" + aliasBusiness);
            switchAndBoothState = mCardSortManager.getBusinessSwitch(realBusiness);
        }
        return switchAndBoothState;
    }

    /**
     * Resolves the key the same way as getSwitchState, but asks the manager for the switch state
     * relative to the card already stored, for use when that card is updated.
     */
    public final Pair<Boolean, Integer> getStackSwitchForUpdate(
        CardDisplayRequestArgWrapper cardDisplayRequestArgWrapper, CardSortEntity oldCard) {
        Pair<Boolean, Integer> switchAndBoothState;
        boolean isExternalApp = Optional.of(cardDisplayRequestArgWrapper)
            .map(CardDisplayRequestArgWrapper::getRealArg)
            .map(CardDisplayRequestArg::isExternalApp)
            .orElse(false);
        if (isExternalApp) {
            switchAndBoothState = mCardSortManager
                .getStackSwitchForUpdate("third_business", oldCard);
        } else {
            String aliasBusiness = cardDisplayRequestArgWrapper.getExtraData("aliasBusiness");
            String realBusiness = TextUtils.isEmpty(aliasBusiness)
                ? cardDisplayRequestArgWrapper.getBusiness() : aliasBusiness;
            LogUtils.info(TAG, "getSwitchState alias:" + aliasBusiness);
            switchAndBoothState = mCardSortManager.getStackSwitchForUpdate(realBusiness, oldCard);
        }
        return switchAndBoothState;
    }

    /**
     * Decides whether a card may be shown from its switch pair. A false switch blocks it, and a
     * booth mask of 0 allows it. Otherwise the request's booth extra is ANDed with the mask. For
     * example, booth 3 with mask 2 gives 2, so the card shows; booth 4 with mask 2 gives 0, so it
     * is blocked.
     */
    public final boolean isDisplayEnable(CardDisplayRequestArgWrapper cardDisplayRequestArgWrapper,
        Pair<Boolean, Integer> switchState) {
        if (!switchState.first) {
            LogUtils.info(TAG, "businessSwitch is false，no need call display");
            return false;
        }

        if (switchState.second == 0) {
            LogUtils.info(TAG, "businessSwitch is true，boothSwitchState is 0");
            return true;
        }

        // A booth extra that is absent or not an integer stays -1, which has every bit set. The
        // AND then returns the mask itself, so the card is allowed because the mask is non-zero
        // here.
        int booth = -1;
        CardDisplayRequestArg realArg = cardDisplayRequestArgWrapper.getRealArg();
        HashMap<String, String> extras = realArg == null ? null : realArg.getExtras();
        if (extras != null && extras.get("booth") != null) {
            try {
                booth = Integer.parseInt(extras.get("booth"));
            } catch (NumberFormatException exception) {
                LogUtils.info(TAG, "tryInsertCard NumberFormatException");
            }
        }

        int enabledBooth = booth & switchState.second;
        LogUtils.info(TAG, "isDisplayEnable booth:" + booth + " , businessSwitch.second : " + switchState.second);
        return Math.abs(enabledBooth) > 0;
    }

    /**
     * Updates the stored card with the same businessId and business. When no such card exists it
     * falls back to tryInsertCard, so the new card goes through the size and switch checks of an
     * insert. The update path returns 100 or 102.
     */
    public long tryUpdateCard(CardDisplayRequestArgWrapper cardDisplayRequestArgWrapper) {
        long running = 100;
        cardDisplayRequestArgWrapper.setCallingPackage(mCallingPackage);

        CardSortEntity oldEntity = mCardSortManager.getCardByKey(
            cardDisplayRequestArgWrapper.getBusinessId(),
            cardDisplayRequestArgWrapper.getBusiness()
        ).orElse(null);

        if (oldEntity != null) {
            Pair<Boolean, Integer> switchState = getStackSwitchForUpdate(cardDisplayRequestArgWrapper, oldEntity);
            cardDisplayRequestArgWrapper.setBusinessSwitch(switchState.first);
            cardDisplayRequestArgWrapper.setBoothSwitchState(switchState.second);
            CardDisplayRequestArg argWrapper = cardDisplayRequestArgWrapper.getRealArg();
            if (argWrapper != null) {
                // Marks the request as operation 2 before updateCard runs; this is skipped when
                // there is no real arg.
                argWrapper.setOperation(2);
            }

            LogUtils.info(TAG, "update card db switchState : " + switchState);
            long updateResult = mCardSortManager.updateCard(oldEntity, cardDisplayRequestArgWrapper);
            if (updateResult > 0) {
                LogUtils.error(TAG, "update card success : " + updateResult
                    + "businessId:" + oldEntity.getBusinessId());
            } else {
                running = 102;
                LogUtils.error(TAG, "update card failed : " + updateResult
                    + "businessId:" + oldEntity.getBusinessId());
                ReportHelper.reportFailCard(cardDisplayRequestArgWrapper, "104");
            }
        } else {
            LogUtils.info(TAG, "card not exit try insert ");
            running = tryInsertCard(cardDisplayRequestArgWrapper);
        }
        return running;
    }

    /**
     * Deletes the card keyed by businessId and business and returns 100 when at least one row was
     * removed. Otherwise it returns 102 and sends no report. The stored entity is read before the
     * delete because it is gone afterwards; the disappear report prefers it and falls back to the
     * request wrapper.
     */
    public int deleteCard(CardDisplayRequestArgWrapper cardDisplayRequestArgWrapper) {
        Optional<CardSortEntity> entity = mCardSortManager.getCardByKey(cardDisplayRequestArgWrapper.getBusinessId(),
            cardDisplayRequestArgWrapper.getBusiness());
        int resultCount = mCardSortManager.deleteCardByKey(
            cardDisplayRequestArgWrapper.getBusinessId(),
            cardDisplayRequestArgWrapper.getBusiness(),
            mCallingPackage,
            "deleteByBusiness");

        LogUtils.error(TAG, "delete card resultCount: " + resultCount);
        if (resultCount > 0) {
            if (entity.isPresent()) {
                ReportHelper.reportDisappear(entity.get(), "2", "");
            } else {
                ReportHelper.reportDisappear(cardDisplayRequestArgWrapper, "2");
            }
            return 100;
        }
        return 102;
    }

    /**
     * Asks the manager to clear expired cards. For each card returned, it sets a receiverCard
     * show-fail trigger, reports a split failure and a delete, and sends a cardOverTime delete
     * notice. The display and card-list notifications run once after the loop, and only when
     * something was removed. The manager's list is returned as is, null included.
     */
    public List<CardSortEntity> deleteOverTimeCards() {
        List<CardSortEntity> cardSortEntities = mCardSortManager.clearOverTimeCards();
        if (cardSortEntities != null && !cardSortEntities.isEmpty()) {
            cardSortEntities.forEach(entity -> {
                entity.setExtraData("cardShowFailTrigger", "receiverCard");
                mCardSortManager.reportSplitFailure(entity);
                ReportHelper.reportDeleteCard(entity, mCallingPackage, "0");
                mCardSortManager.notifyCardDelete(entity, mCallingPackage, "cardOverTime",
                    "", entity.getExtras6());
            });
            notifyDisplay(mCallingPackage);
            notifyCardListChanged();
        }
        return cardSortEntities;
    }

    /**
     * Reports each expired card as a 201 failure against the given package instead of as a split
     * failure. Delete reports and notifications still use mCallingPackage.
     */
    public List<CardSortEntity> deleteOverTimeCards(String callingPackage) {
        List<CardSortEntity> cardSortEntities = mCardSortManager.clearOverTimeCards();
        if (cardSortEntities != null && !cardSortEntities.isEmpty()) {
            cardSortEntities.forEach(entity -> {
                ReportHelper.reportFailCard(entity, "201", callingPackage);
                ReportHelper.reportDeleteCard(entity, mCallingPackage, "0");
                mCardSortManager.notifyCardDelete(entity, mCallingPackage,
                    "cardOverTime", "",  entity.getExtras6());
            });
            notifyDisplay(mCallingPackage);
            notifyCardListChanged();
        }
        return cardSortEntities;
    }

    /**
     * Builds the pre, central and post filters for this request and package through FilterFactory,
     * then lets the manager apply them to produce the pair of card lists.
     */
    public Pair<List<CardSortEntity>, List< CardSortEntity>> getDisplayCards(
            CardFetchRequestArg cardFetchRequestArg, String callingPackage) {
        Filter<CardSortEntity> preFilter = FilterFactory.createPreFilter(cardFetchRequestArg,
                callingPackage);
        Filter<CardSortEntity> centralFilter = FilterFactory.createCentralFilter(cardFetchRequestArg,
                callingPackage);
        Filter<CardSortEntity> postFilter = FilterFactory.createPostFilter(cardFetchRequestArg,
                callingPackage);
        return mCardSortManager.getDisplayCards(cardFetchRequestArg, callingPackage, preFilter,
                centralFilter, postFilter);
    }

    public List<InnerCardInfo> assemblyCard(CardFetchRequestArg cardFetchRequestArg, List<CardSortEntity> cards,
            String callingPkg, boolean isSorted) {
        return mCardSortManager.convertAndFillContent(cardFetchRequestArg, cards, callingPkg, isSorted);
    }

    public ArrayList<InnerCardInfo> assemblyCardWithoutCardView(List<CardSortEntity> cards, List<InnerCardInfo> cardView,
            String callingPkg) {
        return mCardSortManager.convertWithoutCardView(cards, cardView, callingPkg);
    }

    /**
     * Overload that passes no page source.
     */
    public void notifyDisplay(String callingPackage) {
        notifyDisplay(callingPackage, null);
    }

    public void notifyDisplay(String callingPackage, Bundle pageSource) {
        LogUtils.info(TAG, " notifyDisplay " + callingPackage);
        mCardSortManager.notifyDisplay(callingPackage, pageSource);
    }

    /**
     * Sends the current showable cards to the awareness and brain listeners. A null query result
     * becomes an empty list, so both listeners always receive a list.
     */
    public void notifyCardListChanged() {
        LogUtils.info(TAG, " notifyCardListChanged in");
        List<CardSortEntity> cards = mCardSortManager.queryAllCanShowedCards();
        if (cards == null) {
            cards = new ArrayList<>();
        }

        mCardSortManager.notifyAwareness(cards, mCallingPackage);
        mCardSortManager.notifyBrain(cards);
    }

    /**
     * Returns 201 when the manager counts 20 or more event cards, else 0: a count of 19 gives 0
     * and a count of 20 gives 201.
     */
    public final int checkDbSize() {
        int result = 0;
        int size = mCardSortManager.queryEventCardSize();
        int maxCount = 20;
        if (size >= maxCount) {
            LogUtils.error(TAG, "insert card failed db is full");
            result = 201;
        }
        return result;
    }

    /**
     * Merges the request's business params into the stored card under the dynamicParams key and
     * saves the entity again through insertCard. If parseJson returns null for the stored params,
     * the merge starts from an empty object. An existing dynamicParams member is replaced.
     * Example: stored {"a":1} with incoming {"b":2} becomes {"a":1,"dynamicParams":{"b":2}}.
     * Returns 100 on a positive insert result, and 102 on failure or when no card matches.
     */
    public long updateCardParams(CardDisplayRequestArgWrapper cardDisplayRequestArgWrapper) {
        return mCardSortManager.getCardByKey(cardDisplayRequestArgWrapper.getBusinessId(),
                        cardDisplayRequestArgWrapper.getBusiness())
                .map(cardSortEntity -> {
                    JsonObject cardParams = JsonUtil.parseJson(cardSortEntity.getBusinessParams());
                    if (cardParams == null) {
                        cardParams = new JsonObject();
                    }
                    String dynamicParams = cardDisplayRequestArgWrapper.getBusinessParams();
                    cardParams.add("dynamicParams", JsonUtil.parseJson(dynamicParams));
                    cardSortEntity.setBusinessParams(cardParams.toString());
                    LogUtils.info(TAG, "updateCardParams updateDynamicParams:" + dynamicParams);
                    long insertState = mCardSortManager.insertCard(cardSortEntity);
                    return insertState > 0 ? 100 : 102;
                }).orElse(102);
    }

    /**
     * Must be set before the card operations, which stamp, report and notify with this package.
     */
    @Override
    public void setCallingPackage(String pkg) {
        mCallingPackage = pkg;
    }

}

/*
 * Finds, creates and checks partner cards, the entries whose type is "partnerCard", for the card
 * sort manager. Verifiers come from AbstractPartnerCard's registry, keyed by business followed by
 * business ID. The shared firstLoad flag lets the first registry or configuration miss, in either
 * getCardVerify or queryPartnerCard, trigger one SPI load; later misses are not retried.
 * createPartnerCard turns a verifier's Parcelable into a CardSortEntity, stores it through
 * CardSortManager and reports it to the card event listener. The remaining members filter, count
 * or detect partner cards and the baseHealth/1001 health card in lists or storage.
 */
package com.hihonor.assistant.cardsortmgr.helper;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.AbstractPartnerCard;
import com.hihonor.assistant.CardMgrPartnerCard;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;
import com.hihonor.assistant.cardsortmgr.model.InnerCardInfo;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SpiServiceLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * This service is responsible for obtaining and verifying partner cards.
 */
public class PartnerCardService {
    public static final String TAG = "PartnerCardService";
    /**
     * Cleared by whichever of getCardVerify or queryPartnerCard first runs the SPI load; once it
     * is false, no further loading happens while the class stays loaded.
     */
    public static boolean firstLoad = true;

    /**
     * Retrieves an instance of CardSortManager.
     * @return The singleton instance of CardSortManager.
     */
    public static CardSortManager getCardSortMgr() {
        return CardSortManager.getInstance();
    }

    /**
     * Validates a list of CardSortEntity objects, which includes validation for partner cards.
     * @param cardList An optional list of cards to be validated.
     * @return An Optional containing the validated list of cards.
     */
    public static Optional<List<CardSortEntity>> partnerVerified(Optional<List<CardSortEntity>> cardList) {
        // A null or empty Optional yields a new empty list. Otherwise the caller's own list is
        // changed in place and then wrapped.
        if (cardList != null && cardList.isPresent()) {
            final List<CardSortEntity> list = cardList.get();
            // The loop walks a separate list built by queryPartnerCards, so removing from list
            // during the loop is allowed. Partner cards are checked in list order and the loop
            // stops at the first one that passes. For example, partners [A invalid, B valid, C
            // invalid] remove only A, and C is never checked.
            for (final CardSortEntity partnerCard : queryPartnerCards(list)) {
                if (!validate(partnerCard)) {
                    list.remove(partnerCard);
                } else {
                    break;
                }
            }
            return Optional.of(list);
        } else {
            final List<CardSortEntity> list = new ArrayList<>();
            return Optional.of(list);
        }
    }

    /**
     * Validates a single CardSortEntity object.
     * @param partnerCard The card to be validated.
     * @return True if the card is valid, false otherwise.
     */
    public static boolean validate(CardSortEntity partnerCard) {
        boolean isVerified = false;
        // The key joins business and business ID with no separator, e.g. "baseHealth" and "1001"
        // give "baseHealth1001".
        final AbstractPartnerCard cardVerify = getCardVerify(partnerCard.getBusiness() + partnerCard.getBusinessId());
        if (cardVerify != null) {
            // Wall-clock time around isValid, logged in milliseconds.
            long cardValidtime = System.currentTimeMillis();
            isVerified = cardVerify.isValid();
            cardValidtime = System.currentTimeMillis() - cardValidtime;
            LogUtil.info(TAG, "The verification time of the card: %s is: %d %s",
                partnerCard.getBusiness() + partnerCard.getBusinessId(), cardValidtime, "ms");
        } else {
            LogUtils.info(TAG, "No matching cardVerify found for key" + partnerCard.getBusiness() + partnerCard.getBusinessId());
            // A card with no registered verifier counts as valid, so partnerVerified keeps it.
            isVerified = true;
        }
        return isVerified;
    }

    /**
     * Looks the key up in the verifier registry. On a miss before any SPI load has run, it loads
     * the AbstractPartnerCard services once and looks again. Returns null if the key is still
     * missing.
     */
    public static @Nullable AbstractPartnerCard getCardVerify(String key) {
        AbstractPartnerCard cardVerify = AbstractPartnerCard.getCardVerify(key);
        if (firstLoad && cardVerify == null) {
            LogUtil.info(TAG, "cardVerify is loaded");
            SpiServiceLoader.loadSpiServices(AbstractPartnerCard.class);
            firstLoad = false;
            cardVerify = AbstractPartnerCard.getCardVerify(key);
        }
        return cardVerify;
    }

    /**
    * Queries a list of partner cards based on a given list of keys.
    * @param partnerKeyList A list of keys used to identify the partner cards.
    * @return An optional list of CardSortEntity objects representing the partner cards.
    */
    public static Optional<List<CardSortEntity>> queryPartnerCard(List<String> partnerKeyList) {
        LogUtils.info(TAG, "queryPartnerCard start with keys: " + partnerKeyList);
        // Expects a non-null key list. An empty list returns an empty Optional without touching
        // the configuration.
        if (partnerKeyList.isEmpty()) {
            return Optional.empty();
        }
        // Keys come from CardMgrPartnerCard's configuration, which the SPI load below may fill.
        // The load runs only if no load has happened yet.
        List<String> keyListFromConfig = CardMgrPartnerCard.getPartnerCardKey();
        if (firstLoad && (keyListFromConfig == null || keyListFromConfig.isEmpty())) {
            LogUtil.info(TAG, "queryPartnerCard Initial loading partner cards");
            SpiServiceLoader.loadSpiServices(AbstractPartnerCard.class);
            firstLoad = false;
            keyListFromConfig = CardMgrPartnerCard.getPartnerCardKey();
        }
        if (keyListFromConfig != null && !keyListFromConfig.isEmpty()) {
            // Keeps the configured keys that the caller asked for, in configuration order. Each
            // key is created and stored through createPartnerCard, and keys whose creation fails
            // are dropped, so the result can be present but empty.
            return Optional.of(keyListFromConfig
                .stream()
                .filter(partnerKeyList::contains)
                .peek(partnerKey -> LogUtils.info(TAG, "queryPartnerCard Processing partner card: " + partnerKey))
                .map(PartnerCardService::createPartnerCard)
                .flatMap(Optional::stream)
                .collect(Collectors.toList()));
        } else {
            LogUtils.info(TAG, "queryPartnerCard No partner cards available");
            return Optional.empty();
        }
    }

    /**
     * Returns the stored card if CardSortManager already holds it, otherwise builds and stores a
     * new one from the verifier. getCardByKey takes the business ID first.
     */
    public static Optional<CardSortEntity> queryPartnerCard(String business, String businessId) {
        final Optional<CardSortEntity> partnerCard = getCardSortMgr().getCardByKey(businessId, business);
        final boolean isExist = partnerCard.isPresent();
        LogUtil.info(TAG, "getPartnerCard card: %s is Had:" + isExist, business + businessId);
        if (isExist) {
            return partnerCard;
        }
        final String cardKey = business + businessId;
        return createPartnerCard(cardKey);
    }

    public static Optional<CardSortEntity> createPartnerCard(String cardKey) {
        LogUtils.info(TAG, " createPartnerCard: " + cardKey);
        // Assumes any verifier registered under the key is a CardMgrPartnerCard. A missing
        // verifier yields an empty result.
        final CardMgrPartnerCard cardVerify = (CardMgrPartnerCard)getCardVerify(cardKey);
        if (cardVerify == null) {
            return Optional.empty();
        }
        final Optional<Parcelable> cardMgrCard = cardVerify.createCard();
        if (!cardMgrCard.isPresent()) {
            LogUtil.info(TAG, "getPartnerCard parcelable is null");
            return Optional.empty();
        }
        Parcelable parcelable = cardMgrCard.get();
        final CardDisplayRequestMultiArgs cardRequest = EntityConvert.convertParcelable(parcelable);
        if (cardRequest == null) {
            LogUtil.info(TAG, "getPartnerCard displayRequestMultiArgs is null");
            return Optional.empty();
        }
        // Every failure step above returns empty before anything is stored. Only a fully converted
        // card reaches storage.
        final CardSortEntity shouldShowPartnerCard = EntityConvert.convert(cardRequest, true, 0);
        shouldShowPartnerCard.setUpdateTime(-1L);
        shouldShowPartnerCard.putExtra6("needShowFlag", "1"); //仅仅标记可展示（不代表展示式进行使用，只能说是可以参与展示）
        // Stored first, then announced, so listeners are told about a card that is already in the
        // manager.
        getCardSortMgr().insertCard(shouldShowPartnerCard);
        onCardInsert(shouldShowPartnerCard);
        return Optional.of(shouldShowPartnerCard);
    }

    public static void removePartnerCard(List<CardSortEntity> dividedList, String user) {
        // Deletes the user's stored health card first, then strips every partner-type entry from
        // the given list in place.
        removeHealthCard(user);
        dividedList.removeIf(entity -> TextUtils.equals(entity.getType(), "partnerCard"));
    }

    public static void removeHealthCard(String user) {
        // Logs the delete result; the delete is made with the reason "invalidHealthCard".
        if (isHealthCardExist()) {
            LogUtils.info(TAG, "filterHealthCard delete :" + CardSortManager.getInstance().deleteCardByKey(
                "1001", "baseHealth", user, "invalidHealthCard"));
        }
    }

    /**
     * * return true when cardType is partnerCard
     * * @param card
     **/
    public static boolean checkIsPartnerCard(CardSortEntity card) {
        return TextUtils.equals(card.getType(), "partnerCard");
    }

    public static void onCardInsert(CardSortEntity convert) {
        final List<CardSortEntity> cards = new ArrayList<>();
        cards.add(convert);
        // The single card is wrapped in a list because the event call takes a batch. Nothing is
        // sent when no event listener is present.
        CardSortManager.getInstance().getCardEvent().ifPresent(event -> event.onCardsInserted(cards));
    }

    public static void onLocaleChanged() {
        final Optional<CardSortEntity> card = CardSortManager.getInstance().getCardByKey(
            "1001", "baseHealth");
        // Only an already stored health card is rebuilt. createPartnerCard converts the verifier's
        // current output again and inserts it.
        if (card.isPresent()) {
            final String key = "baseHealth" + "1001";
            createPartnerCard(key);
        }
    }

    public static List<CardSortEntity> filterPartnerCard(List<CardSortEntity> list) {
        if (list != null && !list.isEmpty()) {
            // Drops partner cards unless their isPartnerUsed extra is exactly "true"; other card
            // types stay. The list is changed in place and returned, and a null list is returned
            // as null.
            list.removeIf(card -> "partnerCard".equals(card.getType())
                && !TextUtils.equals(card.getExtraData("isPartnerUsed"), "true"));
        }
        return list;
    }

    public static boolean isHealthCardExist() {
        return getCardSortMgr().isCardExist("1001", "baseHealth");
    }

    public static boolean isHealthExistInList(List<CardSortEntity> cardSortDatas) {
        // Matches business ID "1001" together with business "baseHealth" and returns at the first
        // match.
        for (CardSortEntity cardData : cardSortDatas) {
            if ("1001".equals(cardData.getBusinessId())
                && "baseHealth".equals(cardData.getBusiness())) {
                return true;
            }
        }
        LogUtils.info(TAG, "healthCard not in  list");
        return false;
    }

    public static boolean isPartnerExistInList(List<CardSortEntity> cardSortDatas) {
        for (CardSortEntity cardData : cardSortDatas) {
            if ("partnerCard".equals(cardData.getType())) {
                return true;
            }
        }
        LogUtils.info(TAG, "partnerCard not in  list");
        return false;
    }

    public static int queryPartnerSize(List<CardSortEntity> cardSortDatas) {
        int count = 0;
        for (CardSortEntity cardData : cardSortDatas) {
            // Counts only entries whose type equals "partnerCard" exactly; a null type is not
            // counted.
            if ("partnerCard".equals(cardData.getType())) {
                count++;
            }
        }
        return count;
    }

    public static int queryPartnerInfoSize(List<InnerCardInfo> innerCardInfoList) {
        int count = 0;
        for (InnerCardInfo infoData : innerCardInfoList) {
            if ("partnerCard".equals(infoData.getType())) {
                count++;
            }
        }
        return count;
    }

    public static List<CardSortEntity> queryPartnerCards(List<CardSortEntity> cardSortDatas) {
        // Returns a new list holding the same entity objects, so callers may remove from the input
        // while iterating the result.
        List<CardSortEntity> partnerCardList = new ArrayList<>();
        for (CardSortEntity cardData : cardSortDatas) {
            if ("partnerCard".equals(cardData.getType())) {
                partnerCardList.add(cardData);
            }
        }
        return partnerCardList;
    }
}

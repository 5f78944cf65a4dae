/*
 * Rebuilds a locally sorted card list by asking an intent-decision trigger how the cards relate to
 * each other. multiIntentSort splits team or component cards from the candidate cards and sends
 * the candidates as JSON through CardSortService.execTrigger. It then rebuilds the list from the
 * returned IntentRelation entries, either on a version 2 path or on a version 3 path that also
 * adds pack cards and filters by display support. A weather card and then the team cards are
 * appended after the related cards. Trigger responses are cached per calling package in
 * mRelationsResult and reused until the candidate list, the displayed card list or the cover-card
 * request changes; that check is repeated under mLock before a new trigger call is made.
 */
package com.hihonor.assistant.cardsortmgr.sort;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.ArraySet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.CardMgrConstant;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.controller.CardLocalCache;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.database.entity.ExposureEntity;
import com.hihonor.assistant.cardsortmgr.filter.DisplaySupportFilter;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.CombineV3Helper;
import com.hihonor.assistant.cardsortmgr.helper.ComponentCardHelper;
import com.hihonor.assistant.cardsortmgr.helper.CoverCardHelper;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.cardsortmgr.model.CardRelation;
import com.hihonor.assistant.cardsortmgr.model.IntentItem;
import com.hihonor.assistant.cardsortmgr.model.IntentRelation;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * definition of multi-intent sort
 */
public class MultiIntentSort implements ISort<CardSortEntity> {
    public static final String TAG = "MultiIntentSort";

    /**
     * Keys under which prepareMultiIntentParameter stores the stable-list JSON, the new-card-list
     * JSON and the fold-launcher flag in the parameter map sent to the trigger.
     */
    public static final String KEY_STABLE_LIST = "stableList";

    public static final String KEY_NEW_CARD_LIST = "newCardList";

    public static final String KEY_IS_COMBINE_DISSOCIATIVE_CARDS = "isCombineDissociativeCards";

    /**
     * LOCK
     */
    public final Object mLock = new Object();

    /**
     * multi-intent cache
     */
    public final ConcurrentHashMap<String, MultiIntentResult> mRelationsResult = new ConcurrentHashMap<>();
    /**
     * Runs the intent-decision trigger and supplies the manual pin-top strategy that is consulted
     * for each card while the request parameters are built.
     */
    public final CardSortService mCardSortService;

    public MultiIntentSort(final CardSortService aCardSortService) {
        mCardSortService = aCardSortService;
    }

    /**
     * This overload has no request arguments and never sorts: it always returns an empty Optional,
     * so multi-intent work only happens through the three-argument overload.
     */
    @Override
    public Optional<List<CardSortEntity>> sort(final List<CardSortEntity> aLocalSortedRet,
            final String aCallingPkg) {
        return Optional.empty();
    }

    @Override
    public Optional<List<CardSortEntity>> sort(final List<CardSortEntity> aCardList,
            final String aCallingPkg, CardFetchRequestArg aRequestArg) {
        if (aCardList == null) {
            return Optional.empty();
        }

        // A list of zero or one card has no pair to relate, so it is returned as is and the
        // trigger and cache are not touched.
        if (aCardList.size() <= 1) {
            LogUtils.info(TAG, "cardList original back.");
            return Optional.of(aCardList);
        }

        // ofNullable keeps the Optional contract even if multiIntentSort yields null; a null card
        // list was already turned into an empty Optional above.
        return Optional.ofNullable(multiIntentSort(aCardList, aCallingPkg, aRequestArg));
    }

    /**
     * Sort and integrate the multi-intent cards
     *
     * @param aLocalSortedRet local sorted result
     * @param aCallingPkg the package name of the caller
     * @param requestArg request params
     * @return the sorted results
     */
    public final List<CardSortEntity> multiIntentSort(final List<CardSortEntity> aLocalSortedRet,
            final String aCallingPkg, CardFetchRequestArg requestArg) {
        printSort("sort after: ", aLocalSortedRet);

        // Selects the version 3 path: team cards are recognised by the teamCard extra, rule
        // version 3 is sent, and integration adds pack cards and a display-support filter.
        // Otherwise component cards are set aside and the plain version 2 integration runs.
        boolean isADCSDK6 = CombineV3Helper.isSupportV3(requestArg);

        List<CardSortEntity> teamCards = new ArrayList<>();
        List<CardSortEntity> multiCards = new ArrayList<>();
        List<CardSortEntity> coverCards = new ArrayList<>();

        boolean sizeChange = false;
        for (int i = 0; i < aLocalSortedRet.size(); i++) {
            CardSortEntity entity = aLocalSortedRet.get(i);
            // cardIndex records each card's position in the incoming list before anything is
            // removed; prepareMultiIntentParameter later sends it to the trigger. For example, the
            // third card gets "2" even if earlier cards later become team cards.
            entity.setExtraData("cardIndex", String.valueOf(i));
            // teamCards handle
            String isTeamCard = entity.getExtraData("teamCard");
            // Team or component cards are never sent to the trigger. They are appended unchanged
            // after the integrated result, in their original relative order.
            if (isADCSDK6 ? TextUtils.equals(isTeamCard, "true")
                    : ComponentCardHelper.isComponentCard(entity)) {
                teamCards.add(entity);
            } else {
                multiCards.add(entity);
            }
            // the first assistantCard set to cover card
            if (coverCards.isEmpty() && TextUtils
                    .equals(entity.getExtraData("coverCard"), "1")) {
                coverCards.add(entity);
            }
            // sizeChange is set when the yoyoAssist1001 card carries coverCard "2" anywhere in the
            // list. Only then does the collected cover card take part in the sort.
            if ((entity.getBusiness() + entity.getBusinessId())
                    .equals("yoyoAssist1001")
                    && TextUtils.equals(
                            entity.getExtraData("coverCard"),
                            "2")) {
                sizeChange = true;
            }
        }
        printSort("sort after multiCards: ", multiCards);

        // The rule version sent to the trigger follows the path chosen above: 3 for the V3 path
        // and 2 otherwise.
        int version = isADCSDK6 ? 3 : 2;
        String supportTypes = Arrays.toString(CombineV3Helper.getValidTypes(requestArg));
        // filter multi card
        if (sizeChange) {
            filterMultiCard(multiCards, coverCards);
        } else {
            coverCards.clear();
        }

        // Query the types of cards combination
        List<IntentRelation> relationList = queryMultiIntentRelation(multiCards, aCallingPkg,
                version, supportTypes, requestArg);
        // With no usable relations, the caller gets its own list back, now carrying the cardIndex
        // extras written above.
        if (relationList == null) {
            LogUtils.info(TAG, "relation list is empty");
            return aLocalSortedRet;
        }

        // The lookup includes every card, team cards too, keyed by business plus businessId. A
        // later card with the same key replaces an earlier one.
        ArrayMap<String, CardSortEntity> cardMap = new ArrayMap<>();
        for (CardSortEntity card : aLocalSortedRet) {
            cardMap.put(card.getBusiness() + card.getBusinessId(), card);
        }

        List<CardSortEntity> integratedCards;
        if (isADCSDK6) {
            List<CardSortEntity> resultV3List = integrateRelationSortV3(relationList, requestArg,
                    cardMap, aLocalSortedRet, aCallingPkg, coverCards);
            // Only the V3 result is passed through DisplaySupportFilter for the calling package;
            // the V2 result is used as built.
            integratedCards = new DisplaySupportFilter(aCallingPkg).filter(resultV3List);
        } else {
            integratedCards = integrateRelationSort(relationList, cardMap, aLocalSortedRet);
        }

        if (!teamCards.isEmpty()) {
            integratedCards.addAll(teamCards);
        }
        printSort("intent relation result: ", integratedCards);

        return integratedCards;
    }

    /**
     * Filter cover card
     *
     * @param entity current entitys of card
     * @param coverCards current entities of cover card
     */
    public final CardSortEntity convertMultiCard(CardSortEntity entity,
            List<CardSortEntity> coverCards, IntentRelation relation, String aCallingPkg) {
            // Returns the looked-up entity itself, which may be null, when no cover card is in
            // play; the V3 loop skips null entities afterwards.
            if (coverCards == null || coverCards.isEmpty()) {
                return entity;
            }
            // The single cover card collected in multiIntentSort is the replacement target in both
            // directions below.
            CardSortEntity sortEntity = coverCards.get(0);
            // yoyo asssitant normal => big
            if (TextUtils.equals(entity.getBusiness() + entity.getBusinessId(),
                    "yoyoAssist1001") && entity.getExtraData(
                    "coverCard").equals("2")) {
                //report big card
                ReportHelper.reportFailCard(entity, "144",
                                aCallingPkg);
                LogUtil.info(TAG, "convertMultiCard entity ：%s ",
                            sortEntity.getBusiness() + sortEntity.getBusinessId());
                return sortEntity;
            }
            // big = > normal
            List<IntentItem> relatedCards = relation.getRelatedCards();
            if (relatedCards != null) {
                for (IntentItem item : relatedCards) {
                    String coverCard = item.getCoverCard();
                    if (TextUtils.equals(item.getBusiness() + item.getBusinessId(),
                            "yoyoAssist1001") && coverCard
                            .equals("2")) {
                        item.setBusiness(sortEntity.getBusiness());
                        item.setBusinessId(sortEntity.getBusinessId());
                    }
                }
            }

        return entity;
    }

    public final void filterMultiCard(List<CardSortEntity> multiCards, List<CardSortEntity> coverCards) {
        // With no cover card, the candidate list is left untouched.
        if (coverCards.isEmpty()) {
            return;
        }
        CoverCardHelper.setAssistantCardPosition(coverCards.get(0));
        // removeAll relies on CardSortEntity equality, which drops the cover card from the
        // candidates sent to the trigger.
        multiCards.removeAll(coverCards);
    }

    /**
     * Sort and integrate the multi-intent cards
     *
     * @param relationList results of brain
     * @param cardMap the cards key is businessId, value is cardSortEntity
     * @param localSortedRet local sorted result
     * @return results of all cards after integrate
     */
    @NonNull
    public final List<CardSortEntity> integrateRelationSort(final List<IntentRelation> relationList,
            final ArrayMap<String, CardSortEntity> cardMap,
            final List<CardSortEntity> localSortedRet) {
        // The output follows the order of relationList, not the local order. Related cards appear
        // on their own only if they also have their own entry in relationList.
        List<CardSortEntity> integratedCards = new ArrayList<>();
        for (IntentRelation intentRelation : relationList) {
            CardSortEntity entity =
                    cardMap.get(intentRelation.getBusiness() + intentRelation.getBusinessId());
            // Relations naming a card that is not in the local list are dropped.
            if (entity == null) {
                continue;
            }
            // The trigger's cardIndex replaces the local position written in multiIntentSort.
            entity.setExtraData("cardIndex",
                    String.valueOf(intentRelation.getCardIndex()));
            integratedCards.add(entity);

            // Integrate card set relevance information.
            List<IntentItem> relatedCards = intentRelation.getRelatedCards();
            // A card without related cards is output without any relation extras.
            if (relatedCards == null || relatedCards.isEmpty()) {
                continue;
            }
            // Property "0" marks this card as a master; getStableList looks for the same marker on
            // displayed cards in a later request.
            entity.setExtraData("multi_intent_property", String.valueOf(0));
            List<CardRelation> cardRelations = new ArrayList<>();
            boolean isMainCardFound = false;
            for (IntentItem intentItem : relatedCards) {
                String key = intentItem.getBusiness() + intentItem.getBusinessId();
                CardSortEntity relEntity = cardMap.get(key);
                if (relEntity == null) {
                    continue;
                }
                CardRelation cardRelation = addRelations(cardRelations, intentItem, key);
                // Only the first related card found locally gets a multi_intent_property and a
                // shared sort order; the others are only listed in relateInfo. For example, with
                // related A (BELONG) and B (PARALLEL), A gets "1" and the lower of its order and
                // the master's, and B keeps its own values.
                if (!isMainCardFound) {
                    isMainCardFound = true;
                    relEntity.setExtraData("multi_intent_property",
                            String.valueOf(cardRelation.depended));
                    handleOrder(entity, relEntity);

                }
            }
            // relateInfo holds one CardRelation per related card found locally.
            // isOriginalListChanged and getStableList read it back from the displayed cards.
            entity.setExtraData("relateInfo",
                    JsonUtil.beanToJson(cardRelations));
        }

        // add weather card
        addWeatherCard(cardMap, localSortedRet, integratedCards);

        return integratedCards;
    }

    /**
     * Sort and integrate the multi-intent cards
     *
     * @param relationList results of brain
     * @param callingPkg caller's package name
     * @param cardMap the cards key is businessId, value is cardSortEntity
     * @param localSortedRet local sorted result
     * @return results of all cards after integrate
     */
    @NonNull
    public final List<CardSortEntity> integrateRelationSortV3(List<IntentRelation> relationList,
            CardFetchRequestArg aRequestArg, ArrayMap<String, CardSortEntity> cardMap,
            List<CardSortEntity> localSortedRet, String callingPkg,
            List<CardSortEntity> coverCards) {
        // Output order follows relationList, with each pack card inserted right after its master.
        // The weather card is appended last.
        List<CardSortEntity> integratedCards = new ArrayList<>();
        // cards to be packed
        List<CardSortEntity> relCardsList = new ArrayList<>();

        for (IntentRelation intentRelation : relationList) {
            // convert cover card
            CardSortEntity entity = convertMultiCard(
                    cardMap.get(intentRelation.getBusiness() + intentRelation.getBusinessId()),
                    coverCards, intentRelation, callingPkg);
            if (entity == null) {
                continue;
            }
            // The trigger's cardIndex replaces the local position written in multiIntentSort.
            entity.setExtraData("cardIndex",
                    String.valueOf(intentRelation.getCardIndex()));
            // record new fields
            Optional.ofNullable(intentRelation.getComposeStyle())
                    .ifPresent(style -> entity.setExtraData("composeStyle", style));
            Optional.of(intentRelation.getCurrentSize())
                    .ifPresent(size -> entity.setExtraData("currentSize",
                            String.valueOf(size)));
            LogUtil.info(TAG, "entity：%s, composeStyle: %s, currentSize: %s",
                    entity.getBusiness() + entity.getBusinessId(),
                    entity.getExtraData("composeStyle"),
                    entity.getExtraData("currentSize"));

            Optional.ofNullable(intentRelation.getTeamName()).ifPresent(
                    name -> entity.putExtra6("teamName", name));
            // combineBy and combineFloor go into both extra stores because processRelatedCards
            // copies them from the master's extraData to each slave; these writes must happen
            // before that call.
            Optional.ofNullable(intentRelation.getCombineBy()).ifPresent(combineBy -> {
                entity.putExtra6("combineBy", combineBy);
                entity.setExtraData("combineBy", combineBy);
            });
            Optional.ofNullable(intentRelation.getCombineFloor()).ifPresent(combineFloor -> {
                entity.putExtra6("combineFloor", combineFloor);
                entity.setExtraData("combineFloor", combineFloor);
            });
            // The reason code is only recorded when the trigger reports that the card cannot be
            // combined.
            if (TextUtils.equals(intentRelation.getComposeStyle(),
                    "cannotCombine")) {
                entity.setExtraData("cannotComposeReasonCode",
                        String.valueOf(intentRelation.getCannotComposeReasonCode()));
            }
            // Team-style cards keep their title as feedbackTitle in extra6.
            if (TextUtils.equals(intentRelation.getComposeStyle(),
                    "team")) {
                entity.putExtra6("feedbackTitle", entity.getTitle());
            }

            // update partner card flag
            if (TextUtils.equals(entity.getType(), "partnerCard")) {
                entity.setExtraData("isPartnerUsed", "true");
            }

            // current card has been packed, do not add twice
            if (relCardsList.contains(entity)) {
                relCardsList.remove(entity);
                continue;
            }
            integratedCards.add(entity);

            // Integrate card set relevance information.
            List<IntentItem> relatedCards = intentRelation.getRelatedCards();
            if (relatedCards == null || relatedCards.isEmpty()) {
                continue;
            }

            List<CardRelation> cardRelations = new ArrayList<>();
            // This fills packCards and cardRelations for this master only. The slaves are then
            // added to relCardsList, which is shared across all masters in this loop.
            List<CardSortEntity> packCards = new ArrayList<>();
            processRelatedCards(entity, relatedCards, packCards, cardMap, cardRelations);
            relCardsList.addAll(packCards);

            // packCards only receives slaves when a master has two or more related cards. A
            // single related card is instead merged through relateMaster in processRelatedCards
            // and gets no pack card.
            if (packCards.size() > 1) { // at least 2 cards should be packed
                printSort("relCardsList to be packed: ", packCards);
                // add pack card
                integratedCards.add(
                        CombineV3Helper.addPackCard(entity, packCards, cardRelations, callingPkg,
                                aRequestArg));
            }
        }

        // add weather card
        addWeatherCard(cardMap, localSortedRet, integratedCards);

        return integratedCards;
    }

    public final void processRelatedCards(CardSortEntity masterCard, List<IntentItem> relatedCards,
            List<CardSortEntity> relCardsList, ArrayMap<String, CardSortEntity> cardMap,
            List<CardRelation> cardRelations) {
        // The master is marked with property "0" and relateInfo at the end, the same master marker
        // used by the V2 path.
        masterCard.setExtraData("multi_intent_property",
                String.valueOf(0));
        removeComponentTag(masterCard);

        for (IntentItem intentItem : relatedCards) {
            String key = intentItem.getBusiness() + intentItem.getBusinessId();
            // find card entity
            CardSortEntity slaveCard = cardMap.get(key);
            if (slaveCard == null) {
                continue;
            }

            // put intentItem infos into extraData
            slaveCard.setExtraData("composeStyle", intentItem.getComposeStyle());
            slaveCard.setExtraData("currentSize",
                    String.valueOf(intentItem.getCurrentSize()));

            // slave card use same combineBy and combineFloor with master card
            slaveCard.putExtra6("combineBy",
                    masterCard.getExtraData("combineBy"));
            slaveCard.putExtra6("combineFloor",
                    masterCard.getExtraData("combineFloor"));
            removeComponentTag(slaveCard);
            if (TextUtils.equals(slaveCard.getType(), "partnerCard")) {
                slaveCard.setExtraData("isPartnerUsed", "true");
            }
            CardRelation cardRelation = addRelations(cardRelations, intentItem, key);
            // Sort orders are merged with a running minimum. For example, master 5 with slaves 7
            // then 2: first both become 5, then master and second slave become 2, while the first
            // slave stays at 5.
            handleOrder(masterCard, slaveCard);
            // add to be packed list
            if (relatedCards.size() > 1) {
                relCardsList.add(slaveCard);
                continue;
            }
            // handle merged cards
            slaveCard.setExtraData("multi_intent_property",
                    String.valueOf(cardRelation.depended));
            slaveCard.setExtraData("relateMaster",
                    masterCard.getBusiness() + masterCard.getBusinessId());
        }
        masterCard.setExtraData("relateInfo", JsonUtil.beanToJson(cardRelations));
    }

    public final void handleOrder(CardSortEntity masterCard, CardSortEntity slaveCard) {
        // Both cards take the smaller sort order. For example, 4 and 9 both become 4, so a related
        // card never sorts behind its partner.
        int minOrder = Math.min(masterCard.getSortOrder(), slaveCard.getSortOrder());
        LogUtil.info(TAG,
                "integrateRelationSort entity ：%s ，order : %d ; relEntity : %s , order : %d ",
                masterCard.getBusiness() + masterCard.getBusinessId(), masterCard.getSortOrder(),
                slaveCard.getBusiness() + slaveCard.getBusinessId(), slaveCard.getSortOrder());
        masterCard.setSortOrder(minOrder);
        slaveCard.setSortOrder(minOrder);
    }

    public final void addWeatherCard(ArrayMap<String, CardSortEntity> cardMap,
            List<CardSortEntity> localSortedRet, List<CardSortEntity> integratedCards) {
        // The weather card is looked up by its literal key and appended only when it has no
        // coverCard extra. prepareMultiIntentParameter also leaves such a card out of the trigger
        // request.
        CardSortEntity weatherCard = cardMap.get("weather1000");
        // weather is not cover card
        if (weatherCard != null && TextUtils
                .isEmpty(weatherCard.getExtraData("coverCard"))) {
            // Its cardIndex is its position in the local list, or -1 if that list does not contain
            // this object.
            weatherCard.setExtraData("cardIndex",
                    String.valueOf(localSortedRet.indexOf(weatherCard)));
            integratedCards.add(weatherCard);
        }
    }

    public final CardRelation addRelations(List<CardRelation> cardRelations, IntentItem intentItem,
            String key) {
        // depended holds the mapped relation type (0, 1 or 2) and relationId holds the related
        // card's key. The new relation is appended and also returned, so callers can copy depended
        // into the card's extras.
        CardRelation cardRelation = new CardRelation();
        cardRelation.depended = getRelationType(intentItem.getRelationType());
        cardRelation.relationId = key;
        cardRelations.add(cardRelation);
        return cardRelation;
    }

    // final check and remove tag
    public final void removeComponentTag(final CardSortEntity cardSortEntity) {
        // A card is marked isAlreadyCombined only when cardSizeSupport is 2 and the card is either
        // a yoyoComponent alias or flagged as a scene package card. A missing size becomes -1 and
        // never matches.
        String cardSizeSupport = cardSortEntity.getExtraData("cardSizeSupport");
        int currentSize = !TextUtils.isEmpty(cardSizeSupport) ? Integer.parseInt(cardSizeSupport)
                : -1;
        String aliasBusiness = cardSortEntity.getExtraData("aliasBusiness");
        if (currentSize == 2 && (TextUtils
                .equals(aliasBusiness, "yoyoComponent")
                || TextUtils.equals("1",
                        cardSortEntity.getExtraData("scenePackageCardFlg")))) {
            cardSortEntity.setExtraData("isAlreadyCombined", "true");
        }
    }

    public final void printSort(String tag, List<CardSortEntity> aLocalSortedRet) {
        // Logs the business-plus-businessId keys in list order, separated by spaces; a null list
        // logs nothing.
        StringBuilder sortResultSB = new StringBuilder();
        if (aLocalSortedRet != null) {
            aLocalSortedRet.forEach(cardSortEntity -> {
                sortResultSB.append(cardSortEntity.getBusiness());
                sortResultSB.append(cardSortEntity.getBusinessId());
                sortResultSB.append(" ");
            });
            LogUtils.info(TAG, tag + sortResultSB);
        }
    }

    public final void printMultiSort(List<IntentRelation> relationList) {
        // Logs each relation as business-businessId, followed by its related card keys when there
        // are any; a null or empty list logs nothing.
        if (relationList == null || relationList.isEmpty()) {
            return;
        }
        StringBuilder cardStr = new StringBuilder();
        relationList.forEach(intentRelation -> {
            cardStr.append(intentRelation.getBusiness());
            cardStr.append("-");
            cardStr.append(intentRelation.getBusinessId());
            List<IntentItem> relatedList = intentRelation.getRelatedCards();
            if (relatedList != null && !relatedList.isEmpty()) {
                cardStr.append(":relatedCards:");
                relatedList.forEach(relateCard -> {
                    cardStr.append(relateCard.getBusiness());
                    cardStr.append(relateCard.getBusinessId());
                    cardStr.append(";");
                });
            }
            cardStr.append(" ");
        });
        LogUtils.info(TAG, "dealMultiIntent Result cardStr = " + cardStr);
    }

    /**
     * get card relation type
     *
     * @param relationType arrange, mutex or relation
     * @return single, parallel or relation
     */
    public final int getRelationType(String relationType) {
        // BELONG maps to 1 and PARALLEL to 2. Anything else, null included, maps to 0, the same
        // value used to mark master cards. getStableList treats 2 as a parallel relation.
        if (TextUtils.equals(relationType, "BELONG")) {
            return 1;
        } else if (TextUtils.equals(relationType, "PARALLEL")) {
            return 2;
        }
        // default
        return 0;
    }

    /**
     * Query relations between multi-intent cards.
     *
     * @param aCardList single card information in the support scene card list
     * @param aCallingPkg caller's package name
     * @param version rule version
     * @param supportTypes support types of S & M
     * @return Card correlation relationship
     */
    public final List<IntentRelation> queryMultiIntentRelation(final List<CardSortEntity> aCardList,
            final String aCallingPkg, final int version, final String supportTypes,
            CardFetchRequestArg requestArg) {
        List<IntentRelation> relationList;
        // The first check runs without the lock as a cheap test. The second runs inside the lock
        // with a freshly read displayed list, so a caller that waited behind another can reuse the
        // result that caller stored.
        if (isNeedMultiIntentDecision(aCardList, aCallingPkg, getOriginalList(aCallingPkg),
                requestArg)) {
            // The results are requested only once when the card list is changed.
            synchronized (mLock) {
                List<CardInfo> originalList = getOriginalList(aCallingPkg);
                if (isNeedMultiIntentDecision(aCardList, aCallingPkg, originalList, requestArg)) {
                    Map<String, Object> intentRelationParams = prepareMultiIntentParameter(aCardList,
                            aCallingPkg, version, supportTypes, requestArg);
                    Map<String, Object> relationResult = execTrigger(intentRelationParams).orElse(
                            null);
                    // Only a non-empty response is cached, together with the candidate list and
                    // the displayed list it was computed for. A null or empty response leaves the
                    // cache as it was, so the next call triggers again.
                    if (relationResult != null && relationResult.size() > 0) {
                        MultiIntentResult multiIntentResult = new MultiIntentResult();
                        multiIntentResult.setMultiCardList(aCardList);
                        multiIntentResult.setOriginalList(originalList);
                        multiIntentResult.setResult(relationResult);
                        mRelationsResult.put(aCallingPkg, multiIntentResult);
                        putMultiAbInfoToSp(relationResult);
                    }
                    // The fresh requestId is passed along so that a response answering a different
                    // request is rejected. A null response yields null here, and multiIntentSort
                    // then returns the local list.
                    relationList = dealIntentRelationResult(relationResult, aCardList,
                            intentRelationParams.get("requestId"), aCallingPkg);
                    return relationList;
                }
            }
        }
        LogUtils.info(TAG, "reuse last mRelationsResult");
        // The cached path passes no requestId, so the stored response is parsed again without the
        // id check. Without a cached entry this yields null.
        Map<String, Object> relationResult = Optional.ofNullable(mRelationsResult.get(aCallingPkg))
                .map(MultiIntentResult::getResult).orElse(null);
        relationList = dealIntentRelationResult(relationResult, aCardList, null, aCallingPkg);
        return relationList;
    }

    public final void putMultiAbInfoToSp(Map<String, Object> result) {
        // Stores the response's A/B test parameters as a string in the local cache, or an empty
        // string when the response has none, so an older value is overwritten.
        Object abValue = result.get("multi_intent_ab_test_params");
        CardLocalCache.getInstance()
                .putString("key_multi_intent_ab_test_params",
                        abValue != null ? abValue.toString() : "");
    }

    /**
     * Determine whether the card list or the card originals list is updated.
     *
     * @param aCurrentCardList the current sort card list
     * @param aCallingPkg caller
     * @param currentOriginalList the current displayed card list
     * @return can it be synchronized immediately
     */
    public final boolean isNeedMultiIntentDecision(List<CardSortEntity> aCurrentCardList,
            String aCallingPkg, List<CardInfo> currentOriginalList, CardFetchRequestArg requestArg) {
        // A new decision is needed when nothing is cached for the caller, when the cached result
        // is null, or when the candidates, the displayed cards or the cover-card request have
        // changed. Only if all checks pass is the cached result reused.
        MultiIntentResult multiIntentResult = mRelationsResult.get(aCallingPkg);
        return multiIntentResult == null || multiIntentResult.getResult() == null
                || isMultiCardListChanged(aCurrentCardList,
                multiIntentResult.getMultiCardList()) || isOriginalListChanged(
                currentOriginalList, multiIntentResult.getOriginalList()) || isCoverCardChange(
                requestArg);
    }

    /**
     * Check if update big card is required
     *
     * @param requestArg cardRequestArg2
     * @return update card
     */
    public final boolean isCoverCardChange(CardFetchRequestArg requestArg) {
        // Returns true only when the cover-card list is present with a size other than one and
        // there is at most one original card. For example, an empty cover list with one original
        // gives true, and any one-item cover list gives false. requestArg must not be null.
        if (requestArg.getCoverCardList() != null && requestArg.getCoverCardList().size() != 1) {
            return requestArg.getOriginalsList() == null
                    || requestArg.getOriginalsList().size() <= 1;
        }
        return false;
    }

    private Optional<Map<String, Object>> execTrigger(
            final Map<String, Object> relationParameter) {
        LogUtils.info(TAG, "begin prepare multi intent relationParameter.");
        // Delegates to CardSortService with the display action and the IntentDecideAsm target; an
        // empty Optional means no response.
        return mCardSortService.execTrigger(relationParameter, "com.hihonor.assistant.DISPLAY",
                "IntentDecideAsm");
    }

    /**
     * Determine whether the current card list is updated.
     *
     * @param aCardList current sort card list
     * @param multiCardList last request for card list
     * @return Can it be synchronized immediately
     */
    public final boolean isMultiCardListChanged(final List<CardSortEntity> aCardList,
            final List<CardSortEntity> multiCardList) {
        // An empty or missing list on either side always counts as changed, so an empty candidate
        // list never reuses the cache.
        if (aCardList == null || aCardList.size() == 0 || multiCardList == null
                || multiCardList.size() == 0) {
            return true;
        }
        if (aCardList.size() != multiCardList.size()) {
            LogUtils.info(TAG, "isExistListChanged: size change");
            return true;
        }

        // Compares position by position: the same key at each index, the same parsed status, and
        // the same update time. A reordering therefore counts as a change even when the set of
        // cards is the same.
        int size = aCardList.size();
        for (int i = 0; i < size; i++) {
            CardSortEntity currentEntity = aCardList.get(i);
            if (currentEntity == null) {
                return true;
            }
            CardSortEntity lastEntity = multiCardList.get(i);
            if (!currentEntity.getBusinessId().equals(lastEntity.getBusinessId())
                    || !currentEntity.getBusiness().equals(lastEntity.getBusiness())) {
                LogUtils.info(TAG,
                        "isExistListChanged: card-" + currentEntity.getBusinessId() + " order "
                                + "changed");
                return true;
            }
            String aCurrentStatus = parseStatus(currentEntity.getBusinessParams());
            if (!TextUtils.equals(aCurrentStatus, parseStatus(lastEntity.getBusinessParams()))) {
                LogUtils.info(TAG,
                        "isExistListChanged: card-" + currentEntity.getBusinessId() + " status "
                                + "changed");
                return true;
            }
            if (currentEntity.getUpdateTime() != lastEntity.getUpdateTime()) {
                LogUtils.info(TAG,
                        "isExistListChanged: card-" + currentEntity.getBusinessId() + " "
                                + "updateTime changed");
                return true;
            }
        }

        // Results of previous sequence clustering are obtained
        return false;
    }

    /**
     * Determine whether the current card originals is updated.
     *
     * @param aCurrentOriginalList current sort card originals
     * @param lastOriginalList last request for card originals
     * @return Can it be synchronized immediately
     */
    public final boolean isOriginalListChanged(final List<CardInfo> aCurrentOriginalList,
            final List<CardInfo> lastOriginalList) {
        // Two missing lists count as unchanged; a single missing list is treated as empty, so a
        // missing list against an empty one is also unchanged.
        if (lastOriginalList == null && aCurrentOriginalList == null) {
            return false;
        }
        List<CardInfo> currentOriginalList =
                aCurrentOriginalList == null ? new ArrayList<>() : aCurrentOriginalList;
        List<CardInfo> originalList =
                lastOriginalList == null ? new ArrayList<>() : lastOriginalList;
        if (currentOriginalList.size() != originalList.size()) {
            LogUtils.info(TAG, "isExistOriginalListChanged: size change");
            return true;
        }
        // Both sides are reduced to key-to-relateInfo maps, so order does not matter here. Each
        // current key must exist on the last side with equal relateInfo.
        ArrayMap<String, String> currentOriginalsMap = getOriginalInfo(currentOriginalList);
        ArrayMap<String, String> originalsMap = getOriginalInfo(originalList);
        for (Map.Entry<String, String> entry : currentOriginalsMap.entrySet()) {
            if (!originalsMap.containsKey(entry.getKey())) {
                LogUtils.info(TAG,
                        "isExistOriginalListChanged: not contains business" + entry.getKey());
                return true;
            }
            if (!TextUtils.equals(entry.getValue(), originalsMap.get(entry.getKey()))) {
                LogUtils.info(TAG, "isExistOriginalListChanged: relationInfo diff");
                return true;
            }
        }
        return false;
    }

    public final List<CardInfo> getOriginalList(String callingPkg) {
        // Never returns null: a missing displayed list becomes a new empty list.
        return Optional.ofNullable(CardSortManager.getInstance().getDisplayedCardList(callingPkg))
                .orElse(new ArrayList<>());
    }

    public final ArrayMap<String, String> getOriginalInfo(List<CardInfo> aOriginalList) {
        // Maps each card key to its relateInfo, or to an empty string when the card has no extras
        // or no relateInfo. A later card with the same key overwrites an earlier one.
        ArrayMap<String, String> originalInfo = new ArrayMap<>();
        for (CardInfo info : aOriginalList) {
            String business = info.getBusiness() + info.getBusinessId();
            originalInfo.put(business, "");
            HashMap<String, String> map = info.getExtras();
            if (map == null || map.isEmpty()) {
                continue;
            }
            String relationInfo = map.get("relateInfo");
            if (!TextUtils.isEmpty(relationInfo)) {
                originalInfo.put(business, relationInfo);
            }
        }
        return originalInfo;
    }

    public final Map<String, Object> prepareMultiIntentParameter(
            @NonNull final List<CardSortEntity> aCardList, final String aCallingPkg,
            final int version, final String supportTypes, CardFetchRequestArg requestArg) {
        // allIntentMap holds the same IntentItem objects as cardsList, keyed by business plus
        // businessId, and getStableList and getNewCardList draw from it.
        ArrayMap<String, IntentItem> allIntentMap = new ArrayMap<>();
        List<IntentItem> cardsList = new ArrayList<>();
        int size = aCardList.size();
        for (int i = 0; i < size; i++) {
            CardSortEntity card = aCardList.get(i);
            // The weather card is left out of the request unless it is marked as cover card "2",
            // matching addWeatherCard, which appends it afterwards on its own.
            if (TextUtils.equals("weather", card.getBusiness()) && TextUtils.equals(
                    "1000", card.getBusinessId())
                    && !TextUtils.equals(
                    card.getExtraData("coverCard"),
                    "2")) {
                continue;
            }
            // fill multicard param
            IntentItem intentItem = new IntentItem();
            String combineParamsStr = card.getExtraData("combineParams");
            if (!TextUtils.isEmpty(combineParamsStr)) {
                intentItem.setCombineParams(JsonUtil.parseJson(combineParamsStr));
            }
            intentItem.setIntentId(card.getExtraData("intentId"));
            intentItem.setBusinessId(card.getBusinessId());
            intentItem.setBusiness(card.getBusiness());
            intentItem.setUnitId(card.getExtraData("unitId"));
            intentItem.setType(card.getType());
            intentItem.setDetailType(card.getDetailType());
            intentItem.setStatus(parseStatus(card.getBusinessParams()));
            intentItem.setParentId(card.getExtraData("parentId"));
            // cardIndex is the local position written in multiIntentSort; a missing or unreadable
            // value falls back to 0.
            intentItem.setCardIndex(CardMgrUtil.getInteger(
                    card.getExtraData("cardIndex"), 0));
            intentItem.setMultiCard(
                    TextUtils.equals(card.getExtraData("isMultiCard"),
                            "1"));
            intentItem.setIntentCode(card.getExtraData("intentCode"));
            intentItem.setCardSizeSupport(card.getExtraData("cardSizeSupport"));
            intentItem.setOptimizeCardSize(card.getExtraData("optimizeCardSize"));
            intentItem.setLabel(card.getExtraData("component_labels"));
            intentItem.setLabelKeys(card.getExtraData("labelKeys"));
            intentItem.setBusinessParams(card.getBusinessParams());
            intentItem.setStartTime(card.getStartTime());
            intentItem.setUpdateTime(card.getUpdateTime());
            intentItem.setEndTime(card.getEndTime());
            intentItem.setExposureDuration(getCardExposure(aCallingPkg, card));
            // whether keep cache combine
            String componentBusiness = card.getBusiness() + card.getBusinessId();
            // Whether an earlier combination should be kept is decided per card by the caller's
            // manual pin-top strategy.
            intentItem.setKeepCacheCombine(
                    mCardSortService.getManuallyPinTopStrategy(aCallingPkg)
                            .isKeepCacheCombine(componentBusiness, requestArg));
            intentItem.setCoverCard(card.getExtraData("coverCard"));
            intentItem.lastDeleteTime =
                    card.getExtraData(CardMgrConstant.LAST_DELETE_TIME);

            allIntentMap.put(card.getBusiness() + card.getBusinessId(), intentItem);
            cardsList.add(intentItem);
        }
        // stable and new list
        List<CardInfo>
                originalList =
                Optional.ofNullable(CardSortManager.getInstance().getDisplayedCardList(aCallingPkg))
                        .orElse(new ArrayList<>());
        // Keys of the cards the caller currently displays; they separate new cards from stable
        // ones below.
        ArraySet<String> originalsSet = new ArraySet<>();
        for (CardInfo card : originalList) {
            originalsSet.add(card.getBusiness() + card.getBusinessId());
        }
        Map<String, Object> relationParameter = new HashMap<>();
        // A fresh random requestId goes into the request; dealIntentRelationResult compares it
        // with the id in the response.
        String requestId = UUID.randomUUID().toString();
        relationParameter.put("requestId", requestId);
        relationParameter.put("versionCode",
                PackageUtil.getVersionCode(ContextUtils.getContext()));

        String cardsStr = JsonUtil.listToJson(cardsList);
        LogUtils.info(TAG, "cardsStr = " + cardsList.size() + "  requestId=" + requestId);
        relationParameter.put("cardList", cardsStr);
        relationParameter.put(CardMgrConstant.MULTI_RULE_VERSION, version);
        relationParameter.put("componentSupportTypes", supportTypes);
        List<IntentItem> stableList = getStableList(allIntentMap, originalList, originalsSet);
        relationParameter.put(KEY_STABLE_LIST, JsonUtil.listToJson(stableList));
        List<IntentItem> newCardList = getNewCardList(aCardList, allIntentMap, originalsSet);
        relationParameter.put(KEY_NEW_CARD_LIST, JsonUtil.listToJson(newCardList));
        relationParameter.put(KEY_IS_COMBINE_DISSOCIATIVE_CARDS,
                isCombineDissociativeCards(aCallingPkg));
        relationParameter.put("callingPackage", aCallingPkg);

        // The three layout values are read from requestArg, so it must not be null.
        relationParameter.put("defaultLayout",
                requestArg.getDefaultLayout());
        relationParameter.put("foldInnerLayout",
                requestArg.getFoldInnerLayout());
        relationParameter.put("foldLayout", requestArg.getFoldLayout());

        return relationParameter;
    }

    public final long getCardExposure(String aCallingPkg, CardSortEntity card) {
        // Returns the exposure of the first stored record for this card whose package matches the
        // caller, or 0 when no such record exists.
        List<ExposureEntity> exposureEntityList = CardSortManager.getInstance()
                .queryExposureById(card.getBusinessId(), card.getBusiness());
        if (exposureEntityList != null && !exposureEntityList.isEmpty()) {
            for (ExposureEntity exposureEntity : exposureEntityList) {
                if (TextUtils.equals(exposureEntity.getPackageName(), aCallingPkg)) {
                    return exposureEntity.getExposure();
                }
            }
        }
        return 0L;
    }

    public final boolean isCombineDissociativeCards(String aCallingPkg) {
        // True only on a device that supports folding, is not a flip device, and when the caller
        // is the launcher package named here.
        return CommonLibTools.isSupportFold() && !CommonLibTools.isHonorFlipDevice()
                && "com.hihonor.android.launcher".equals(aCallingPkg);
    }

    /**
     * Send parameters for multi-intent, the following values are searched
     * <p>
     * 1. newCardList is the new card by comparing the original card set with the latest card set.
     * <p>
     * 2. stableList is to query the latest card set related by the key as the value according to
     * the original card set.
     * <p>
     * 3. Combine the latest card set and the original card set to obtain the intersection of the
     * result set.
     *
     * @param newOriginalList the original cards
     * @param aRequestCardList the card that requires clustering
     * @param existedCardKeys exist cards
     * @return card information required to criticize
     */
    public final List<IntentItem> getNewCardList(List<CardSortEntity> aRequestCardList,
            ArrayMap<String, IntentItem> newOriginalList, ArraySet<String> existedCardKeys) {
        // Keeps request order. A card counts as new when it is not displayed and was included in
        // the request map, so a skipped weather card never appears. For example, request A, B, C
        // with only B displayed gives A and C.
        List<IntentItem> newCardLists = new ArrayList<>();
        StringBuilder newCardStr = new StringBuilder();
        for (CardSortEntity item : aRequestCardList) {
            String key = item.getBusiness() + item.getBusinessId();
            if (!existedCardKeys.contains(key)) {
                if (newOriginalList.containsKey(key)) {
                    newCardLists.add(newOriginalList.get(key));
                    newCardStr.append(key).append(" ");
                }
            }
        }
        LogUtils.info(TAG, "newCardList = " + newCardStr);
        return newCardLists;
    }

    /**
     * Collects the parallel related cards of displayed master cards that are still present.
     */
    public final List<IntentItem> getStableList(ArrayMap<String, IntentItem> newOriginalList,
            List<CardInfo> originalList, ArraySet<String> existedCardKeys) {
        List<IntentItem> stableCardList = new ArrayList<>();
        StringBuilder stableCardStr = new StringBuilder();
        // Each displayed card whose relation data marks it as a master (property "0" with
        // relateInfo) and which is still requested may add one card to the stable list.
        for (CardInfo originalItem : originalList) {
            HashMap<String, String> originalItemExtras = originalItem.getExtras();
            if (originalItemExtras == null || originalItemExtras.isEmpty()) {
                continue;
            }
            String relationInfo = originalItemExtras.get("relateInfo");
            if (!TextUtils.equals(originalItemExtras.get("multi_intent_property"),
                    String.valueOf(0))
                    || TextUtils.isEmpty(relationInfo)) {
                continue;  // not master card, continue.
            }
            // skip master cards that are not requested any more
            String originalCardKey = originalItem.getBusiness() + originalItem.getBusinessId();
            IntentItem intentItem = newOriginalList.get(originalCardKey);
            if (intentItem == null) {
                continue;
            }
            List<CardRelation> cardRelationList =
                    JsonUtil.fromJsonArray(relationInfo, CardRelation.class);
            if (cardRelationList == null || cardRelationList.isEmpty()) {
                continue;
            }
            // Only the first stored relation is examined, and its slave is added only when it is
            // displayed, related as parallel (2) and still present in the request.
            CardRelation cardRelation = cardRelationList.get(0);
            String slaveCardKey = cardRelation.relationId;
            IntentItem slaveCard = newOriginalList.get(slaveCardKey);
            boolean isParallelCard = (cardRelation.depended == 2);
            // original slave card still exists
            if (existedCardKeys.contains(slaveCardKey) & isParallelCard && slaveCard != null) {
                stableCardList.add(slaveCard);
                stableCardStr.append(slaveCardKey).append(" ");
            }
        }
        LogUtils.info(TAG, "stableList = " + stableCardStr);
        return stableCardList;
    }

    /**
     * extract status, like: 1,0,-1.
     *
     * @param businessParams business params
     * @return parsed status
     */
    public final String parseStatus(String businessParams) {
        // Reads businessParams as JSON and returns dynamicParams.status as a string. For example,
        // {"dynamicParams":{"status":1}} gives "1". A missing, null or non-object step at any
        // level yields an empty string.
        return Optional.ofNullable(businessParams).map(JsonUtil::parseJson)
                .map(jsonObject -> jsonObject.get("dynamicParams"))
                .filter(JsonElement::isJsonObject).map(JsonElement::getAsJsonObject)
                .map(jsonObject -> jsonObject.get("status")).filter(JsonElement::isJsonPrimitive)
                .map(JsonElement::getAsString).orElse("");
    }

    /**
     * Process multi-intent brain results
     *
     * @param intentRel the intent relation list after intent brain.
     * @param aCardList local sorted list.
     * @param requestId the request id of intent brain.
     * @param aCallingPkg caller's package name.
     * @return the intent relation list after intent brain.
     */
    @Nullable
    public final List<IntentRelation> dealIntentRelationResult(
            @Nullable final Map<String, Object> intentRel, List<CardSortEntity> aCardList,
            @Nullable final Object requestId, final String aCallingPkg) {
        // aCardList is only checked for null; the relations come entirely from the response.
        if (aCardList == null) {
            return null;
        }
        if (intentRel == null) {
            LogUtils.error(TAG, "multi Intent Rel is null");
            return null;
        }
        Object cardListObj = intentRel.get("cardList");
        Object relationRequestId = intentRel.get("requestId");
        // The id check only runs for a fresh request, where requestId is a String; cached
        // responses are passed with a null id and skip it.
        if (requestId instanceof String && !requestId.equals(relationRequestId)) {
            // Chaos caused by duplicate requests
            LogUtils.error(TAG,
                    "multi Intent Rel requestId is not equal, requestId = " + requestId
                            + " relationRequestId = " + relationRequestId + " source:"
                            + aCallingPkg);
            return null;
        }
        LogUtils.info(TAG, "dealMultiIntent Result relationRequestId = " + relationRequestId
                + " source:" + aCallingPkg);
        // The response must carry cardList as a JSON string, which is parsed into IntentRelation
        // objects. Any other type, or a failed parse, yields null.
        if (cardListObj instanceof String) {
            String relationCardStr = String.valueOf(cardListObj);
            List<IntentRelation> relationList =
                    JsonUtil.fromJsonArray(relationCardStr, IntentRelation.class);
            printMultiSort(relationList);
            if (relationList == null) {
                LogUtils.error(TAG, "brain gives back data is null");
                return null;
            }
            return relationList;
        }
        return null;
    }

    /**
     * Multi-intent clustering results, retaining a card follow-up synchronization logic
     */
    public static class MultiIntentResult {
        /**
         * Cached per calling package: the trigger response, plus the candidate list and displayed
         * list it was computed for, which isNeedMultiIntentDecision compares against the next
         * request.
         */
        public Map<String, Object> result;

        public List<CardSortEntity> multiCardList;

        public List<CardInfo> originalList;

        public List<CardSortEntity> getMultiCardList() {
            return multiCardList;
        }

        public List<CardInfo> getOriginalList() {
            return originalList;
        }

        public Map<String, Object> getResult() {
            return result;
        }

        public void setMultiCardList(List<CardSortEntity> multiCardList) {
            this.multiCardList = multiCardList;
        }

        public void setOriginalList(List<CardInfo> originalList) {
            this.originalList = originalList;
        }

        public void setResult(Map<String, Object> result) {
            this.result = result;
        }
    }
}

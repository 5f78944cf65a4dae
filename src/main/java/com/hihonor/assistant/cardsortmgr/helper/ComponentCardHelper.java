/*
 * Builds composite component cards that store a list of inner cards as JSON under the cardInfoList
 * extra, and takes them apart again for deletion, display and comparison. createComponentCard
 * strips parcel data and applies preComponentCard's intro-card rule before serializing the list.
 * The decompose overloads parse that JSON back into CardInfo or InnerCardInfo lists; some append
 * to the caller's list and others return a new one. On deletion, dealComponentDelete checks
 * isComponentRemoved, reads the first priorRemoveReason and tags each inner card with it, while
 * other methods compare shown and original inner lists or update stored cards through
 * CardSortManager. All members are static and the class keeps no state of its own.
 */
package com.hihonor.assistant.cardsortmgr.helper;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.cardsortmgr.CardMgrConstant;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.model.CardDisplayRequestArgWrapper;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.cardsortmgr.model.InnerCardInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * 组件卡片处理公共类（ComponentCardHelper）： 主要用于处理组件卡片的创建、删除、分解等操作
 */
public class ComponentCardHelper {

    /**
     * Business id given to every composite card built by createComponentCard;
     * createBaseComponentCard writes the same value as a literal.
     */
    public static final String BUSINESS_ID = "1000";

    public static final String TAG = "ComponentCardHelper";

    /**
     * 场景卡片生成
     * 可能存在引导卡，进行内卡拆分, 并清掉场景卡引导卡
     * @param cards 正常流程卡片列表
     * @return CardSortEntity 最终转换出的场景卡片EntityBean
     */
    public static CardSortEntity createComponentCard(ArrayList<InnerCardInfo> cards) {
        //清空传入卡片的parcel数据
        clearParcelData(cards);
        LogUtils.info(TAG, "createComponentCard in" + cards.size());
        // Intro cards are removed from cards itself unless only intro and partner cards are
        // present; the returned list is the same object as cards, so the caller's list changes
        // too.
        ArrayList<InnerCardInfo> newCardList = preComponentCard(cards);

        CardSortEntity componentCard = new CardSortEntity();
        componentCard.setCardType("component");
        componentCard.setBusiness("yoyoComponent");
        componentCard.setBusinessId(BUSINESS_ID);
        // The surviving inner cards, already stripped of RemoteViews and pending intents, are
        // serialized as JSON under cardInfoList, the key every decompose method reads back.
        componentCard.putExtra6("cardInfoList", JsonUtil.beanToJson(newCardList));
        Context context = ContextUtils.getContext();
        // The title comes from an app string resource resolved through the shared application
        // context.
        String labelTitle = context.getString(2131823625);
        componentCard.putExtra6("title",  labelTitle);
        // hasIntroCard is set only when intro cards survived preComponentCard, which happens when
        // every non-partner card was an intro card; otherwise the key stays absent.
        if (checkHadIntroCard(newCardList)) {
            componentCard.putExtra6("hasIntroCard", "1");
        }
        return componentCard;
    }

    /**
     * Mutates each given card in place by emptying its RemoteViews descriptor list and nulling its
     * RemoteViews and click pending intents, so a later JSON serialization of the list carries
     * none of them. A null descriptor list is skipped, but a null cards list throws.
     */
    public static void clearParcelData(ArrayList<InnerCardInfo> cards) {
        cards.forEach(card -> {
            List<RemoteViewsDescriptor> remoteViewsList = card.getRemoteViewsList();
            if (remoteViewsList != null) {
                remoteViewsList.clear();
            }
            card.setCardRemoteViews(null);
            card.setClickPendingIntents(null);
        });
    }

    /**
     * Lighter variant for CardInfo lists that clears only the card RemoteViews, again in place.
     */
    public static  void clearCardInfoParcelData(List<CardInfo> cards) {
        cards.forEach(card -> {
            card.setCardRemoteViews(null);
        });
    }

    /**
     * 组合卡片引导卡处理逻辑(分解前处理)
     * 可能存在引导卡，进行内卡拆分, 并清掉场景卡引导卡
     * @param cards 待处理卡片集合
     * @return newCardList
     */
    public static ArrayList<InnerCardInfo> preComponentCard(ArrayList<InnerCardInfo> cards) {
        LogUtils.info(TAG, "preComponentCard in start :" + cards.size());
        //引导卡逻辑，如果除合作方卡片外都为引导卡，则不移除引导卡
        List<InnerCardInfo> introList = getIntroCards(cards);
        // The partner count comes from PartnerCardService, and subtracting it leaves the number of
        // ordinary cards. Example: 5 cards with 2 partner and 3 intro gives 3, which is not
        // greater than 3, so the intro cards stay; with only 1 intro card, 3 > 1 and it is
        // removed.
        int packageSize = PartnerCardService.queryPartnerInfoSize(cards);
        int cardSize = cards.size();
        if (packageSize > 0) {
            cardSize -= packageSize;
        }
        if (cardSize > introList.size()) {
            // removeAll works by equals, so every element equal to one of the intro cards is
            // dropped from the caller's list.
            cards.removeAll(introList);
        }
        LogUtils.info(TAG, "preComponentCard in end :" + cards.size());
        return cards;
    }

    /**
     * 是否包含引导卡
     * @param cards 待处理卡片集合
     * @return boolean 是否包含引导卡
     */
    public static boolean checkHadIntroCard(ArrayList<InnerCardInfo> cards) {
        List<InnerCardInfo> introCards = getIntroCards(cards);
        return !introCards.isEmpty();
    }

    /**
     * 获取卡片集合中的引导卡
     * @param cards 待处理卡片集合
     * @return List<InnerCardInfo> 引导卡集合
     */
    public static List<InnerCardInfo> getIntroCards(ArrayList<InnerCardInfo> cards) {
        // Matches on the concatenation of business and type, so business cardBaseService with type
        // intro qualifies; a null part is concatenated as the text null.
        return cards.stream().filter(card -> TextUtils.equals(
                card.getBusiness() + card.getType(), "cardBaseServiceintro")).collect(Collectors.toList());
    }

    /**
     * 将一个场景卡片解构为CardInfo
     * @param cards 待处理卡片集合
     * @return List<CardInfo> 解构后的卡片集合
     */
    public static List<CardInfo> decomposeCard(List<CardInfo> cards) {
        // Null or empty input is handed back as it is, not replaced by a new empty list.
        if (cards == null || cards.isEmpty()) {
            LogUtils.info(TAG, "decomposeCard cards is null");
            return cards;
        }
        // The cardInfoList JSON of each component-business card is parsed and flattened into one
        // list of inner cards.
        List<CardInfo> composeCards = cards.stream()
                .filter(card -> TextUtils.equals(card.getBusiness(), "yoyoComponent"))
                .map(card -> card.getExtras())
                .map(extras -> extras.get("cardInfoList"))
                .flatMap(extra -> JsonUtil.fromJsonArray(extra, CardInfo.class).stream())
                .collect(Collectors.toList());
        if (composeCards != null && !composeCards.isEmpty()) {
            // Inner cards are appended to the caller's list, which must be mutable; the outer
            // component cards stay in it ahead of them.
            cards.addAll(composeCards);
        }
        return cards;
    }

    /**
     * 将一个场景卡片解构为InnerCard
     * @param cards 待处理卡片集合
     * @return List<InnerCardInfo> 解构后的卡片集合
     */
    public static List<InnerCardInfo> decomposeInnerCard(List<InnerCardInfo> cards) {
        if (cards == null || cards.isEmpty()) {
            LogUtils.info(TAG, "decomposeInnerCard cards is null");
            return cards;
        }
        // Unlike the CardInfo version, this builds a new list holding the inner cards first and
        // then every original card, including the outer component cards.
        List<InnerCardInfo> innerCardList = new ArrayList<>();
        List<InnerCardInfo> composeCards = cards.stream()
                .filter(card -> TextUtils.equals(card.getBusiness(), "yoyoComponent"))
                .map(card -> card.getExtras())
                .map(extras -> extras.get("cardInfoList"))
                .flatMap(extra -> JsonUtil.fromJsonArray(extra, InnerCardInfo.class).stream())
                .collect(Collectors.toList());
        if (composeCards != null && !composeCards.isEmpty()) {
            innerCardList.addAll(composeCards);
        }
        innerCardList.addAll(cards);
        return innerCardList;
    }

    /**
     * 将一个场景卡片解构为CardInfo
     * @param card 场景卡片
     * @return List<CardInfo> 解构后的卡片集合
     */
    public static List<CardInfo> decomposeCard(CardSortEntity card) {
        // A null card yields a new empty list; otherwise the JSON written by createComponentCard
        // or createBaseComponentCard is read back, and missing or empty JSON also yields an empty
        // list.
        if (card == null) {
            LogUtils.info(TAG, "decomposeCard card is null");
            return new ArrayList<>();
        }
        String cardInfoListStr = card.getExtraData("cardInfoList");
        if (TextUtils.isEmpty(cardInfoListStr)) {
            return new ArrayList<>();
        }
        return JsonUtil.fromJsonArray(cardInfoListStr, CardInfo.class);
    }

    /**
     * 将一个场景卡片解构为CardInfo
     * @param card 场景卡片
     * @return List<CardInfo> 解构后的卡片集合
     */
    public static List<CardInfo> decomposeCard(CardInfo card) {
        // Same as the entity overload but reads cardInfoList from the CardInfo extras map; a null
        // card or null extras gives an empty list.
        if (card == null || card.getExtras() == null) {
            LogUtils.info(TAG, "decomposeCard card is null");
            return new ArrayList<>();
        }
        HashMap<String, String> cardExtraInfo = card.getExtras();
        String cardInfoListStr = cardExtraInfo.get("cardInfoList");
        if (TextUtils.isEmpty(cardInfoListStr)) {
            return new ArrayList<>();
        }
        return JsonUtil.fromJsonArray(cardInfoListStr, CardInfo.class);
    }

    /**
     * 将一个场景卡片解构为InnerCardInfo
     * @param card 场景卡片
     * @return List<CardInfo> 解构后的卡片集合
     */
    public static List<CardInfo> decomposeInnerCard(CardInfo card) {
        if (card == null || card.getExtras() == null) {
            LogUtils.info(TAG, "decomposeCard card is null");
            return new ArrayList<>();
        }
        HashMap<String, String> cardExtraInfo = card.getExtras();
        String cardInfoListStr = cardExtraInfo.get("cardInfoList");
        if (TextUtils.isEmpty(cardInfoListStr)) {
            return new ArrayList<>();
        }
        // Parses as InnerCardInfo so subtype fields are kept, then copies into a List of CardInfo,
        // because a List of the subtype is not assignable to that type.
        List<InnerCardInfo> fromJsonArray = JsonUtil.fromJsonArray(cardInfoListStr, InnerCardInfo.class);
        List<CardInfo> newArrayList = new ArrayList<>();
        newArrayList.addAll(fromJsonArray);
        return newArrayList;
    }

    /**
     * 将一个场景卡片解构为InnerCardInfo
     * @param card 场景卡片
     * @return List<InnerCardInfo> 解构后的卡片集合
     */
    public static List<InnerCardInfo> decomposeInnerCard(InnerCardInfo card) {
        // Returns the parsed InnerCardInfo list directly; a null card, null extras or empty JSON
        // give an empty list.
        if (card == null || card.getExtras() == null) {
            LogUtils.info(TAG, "decomposeCard card is null");
            return new ArrayList<>();
        }
        HashMap<String, String> cardExtraInfo = card.getExtras();
        String cardInfoListStr = cardExtraInfo.get("cardInfoList");
        if (TextUtils.isEmpty(cardInfoListStr)) {
            return new ArrayList<>();
        }
        return JsonUtil.fromJsonArray(cardInfoListStr, InnerCardInfo.class);
    }

    /**
     * 将一个场景卡片解构为CardInfo, 并带上解构标识reason
     * @param cards 待处理场景卡片列表
     * @param removeType 删除标识
     * @return List<CardInfo> 解构后的卡片集合
     */
    public static List<CardInfo> decomposeCard(List<CardInfo> cards, String removeType) {
        if (cards == null || cards.isEmpty()) {
            LogUtils.info(TAG, "decomposeCard cards is null");
            return cards;
        }
        List<CardInfo> composeCards = cards.stream()
                .filter(cardInfo -> TextUtils.equals(cardInfo.getBusiness(), "yoyoComponent"))
                .map(CardInfo::getExtras)
                .flatMap(extras -> {
                    // The outer card's userRemoveReason and multi_intent_property are copied onto
                    // each inner card, since the parsed inner cards need not carry them; a missing
                    // key copies a null value.
                    String userRemoveReason = extras.get("userRemoveReason");
                    List<CardInfo> newCardInfo = JsonUtil.fromJsonArray(extras.get("cardInfoList"), CardInfo.class);
                    // peek runs lazily, once per inner card as collect pulls it, so the extras are
                    // added before each card reaches the result list.
                    return newCardInfo.stream().peek(card -> {
                        card.addExtras("userRemoveReason", userRemoveReason);
                        card.addExtras("multi_intent_property", extras.get("multi_intent_property"));
                        // priorRemoveReason is added only when removeType is non-empty; otherwise
                        // any value parsed from the JSON is kept.
                        if (!TextUtils.isEmpty(removeType)) {
                            card.addExtras("priorRemoveReason", removeType);
                        }
                    });
                })
                .collect(Collectors.toList());
        if (!composeCards.isEmpty()) {
            // As in the single-argument version, the inner cards are appended to the caller's list
            // after the outer cards.
            cards.addAll(composeCards);
        }
        return cards;
    }

    /**
     * 获取场景卡片的删除原因
     * @param cards 待处理卡片集合
     * @return String 删除原因
     */
    public static String getRemoveType(List<CardInfo> cards) {
        // Takes the first component-business card in list order and yields an empty string when
        // there is none, when its extras are null or when priorRemoveReason is absent.
        return cards.stream()
                .filter(cardInfo -> TextUtils.equals(cardInfo.getBusiness(), "yoyoComponent"))
                .findFirst()
                .map(CardInfo::getExtras)
                .map(extras -> extras.get("priorRemoveReason"))
                .orElse("");
    }

    /**
     * 是否是场景组件删除
     * @param cardInfoList 待处理卡片集合
     * @return boolean 是否是场景组件删除
     * 场景组件内卡删除原因为"4"时，还原为长按删除
     */
    public static boolean isComponentRemoved(List<CardInfo> cardInfoList) {
        // Scans in order and returns at the first match, so at most one card's extras are
        // rewritten.
        for (int i = 0; i < cardInfoList.size(); i++) {
            CardInfo cardInfo = cardInfoList.get(i);
            // A card whose business is itself the component value counts without any further
            // check.
            if (TextUtils.equals(cardInfo.getBusiness(), "yoyoComponent")) {
                return true;
            }
            HashMap<String, String> extras = cardInfo.getExtras();
            // Otherwise a card flagged as composite by isComponentCard counts, and its extras map
            // is changed in place so that reason 4 reads as a long-click removal.
            if (extras != null && isComponentCard(cardInfo)) {
                if (TextUtils.equals(extras.get("priorRemoveReason"), "4")) {
                    extras.put("userRemoveReason", "longClickRemove");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 处理场景组件删除，是否需要分解卡片
     * @param cardInfoList 待处理卡片集合
     * @return List<CardInfo> 处理后的卡片集合
     */
    public static List<CardInfo> dealComponentDelete(List<CardInfo> cardInfoList) {
        if (cardInfoList == null || cardInfoList.isEmpty()) {
            LogUtils.info(TAG, "dealComponentDelete cards is null");
            return cardInfoList;
        }
        // When true, the list grows with the inner cards of every component-business card, each
        // tagged with the first such card's priorRemoveReason; when false, the list is returned
        // unchanged.
        if (isComponentRemoved(cardInfoList)) {
            // 需要将内卡解构出来，由于解析出的数据，不一定带删除原因，是需要把删除原因进行拼装并返回
            String removeType = getRemoveType(cardInfoList);
            return decomposeCard(cardInfoList, removeType);
        }
        return cardInfoList;
    }

    /**
     * 是否是非完全删除的场景卡片
     * @param cardInfo 待处理卡片
     * @return boolean 是否是非完全删除的场景卡片
     */
    public static boolean isCardNotFullRemove(CardInfo cardInfo) {
        // Returns true only for a non-team card whose priorRemoveReason is 6; a null card or null
        // extras give false.
        if (cardInfo == null) {
            return false;
        }
        HashMap<String, String> extras = cardInfo.getExtras();
        if (extras == null) {
            return false;
        }
        // A team card needs both composeStyle team and teamCard true, and it is never reported as
        // a partial removal.
        boolean isTeamCard = TextUtils.equals(extras.get("composeStyle"),
                "team") && TextUtils.equals("true", extras.get("teamCard"));
        if (isTeamCard) {
            return false;
        }
        if (TextUtils.equals(extras.get("priorRemoveReason"), "6")) {
            return true;
        }
        return false;
    }

    /**
     * 比较展示的卡片和原始卡片
     * @param cardInfoToBeShow 待展示的卡片
     * @param originalCardInfo 原始卡片
     * @return boolean 是否需要更新
     */
    public static boolean compareSetScenePackageChangeStatus(CardInfo cardInfoToBeShow, CardInfo originalCardInfo) {
        // Only component-business cards are compared; any other card returns false and is left
        // untouched.
        if (!TextUtils.equals(cardInfoToBeShow.getBusiness(), "yoyoComponent")) {
            return false;
        }
        List<CardInfo> allShowCardList = decomposeCard(cardInfoToBeShow);
        List<CardInfo> showCardList = allShowCardList;
        // originalCardInfo must be non-null, since its extras are read directly below;
        // decomposeCard only guards the parse.
        List<CardInfo> originalCardList = decomposeCard(originalCardInfo);
        HashMap<String, String> cardExtraInfo = originalCardInfo.getExtras();
        //动画更新时排除合作方卡片后再比较
        if (cardExtraInfo != null && !TextUtils.isEmpty(cardExtraInfo.get("isAnimUpdate"))) {
            LogUtils.info(TAG, "compareSetScenePackageChangeStatus is AnimUpdate");
            showCardList = allShowCardList.stream()
                    .filter(card -> !TextUtils.equals(card.getType(), "partnerCard"))
                    .collect(Collectors.toList());
            originalCardList = originalCardList.stream()
                    .filter(card -> !TextUtils.equals(card.getType(), "partnerCard"))
                    .collect(Collectors.toList());
        }
        Map<String, CardInfo> cardInfoMap = new HashMap<>();
        // AtomicBoolean serves as a mutable holder that the forEach lambda can set, because a
        // lambda can capture only effectively final locals.
        AtomicBoolean isCardListChanged = new AtomicBoolean(false);
        int originalSize = originalCardList.size();
        int showSize = showCardList.size();
        if (originalSize != showSize) {
            LogUtils.info(TAG, " isCardListChange size is change");
            isCardListChanged.set(true);
        }
        // 按位置逐一比较原始卡片与待展示卡片是否一一对应
        for (int i = 0; i < originalSize; i++) {
            // Position i of both lists must hold the same business plus businessId, and a show
            // list too short to have position i also counts as a change. Example: original A1,B2
            // against show A1,C3 flags a change at position 1.
            CardInfo originalCard = originalCardList.get(i);
            CardInfo tmpShowCard = i < showSize ? showCardList.get(i) : null;
            if (tmpShowCard == null) {
                isCardListChanged.set(true);
                LogUtils.info(TAG, " isCardListChange " + isCardListChanged.get());
            } else if (!TextUtils.equals(tmpShowCard.getBusiness(), originalCard.getBusiness()) || !TextUtils
                    .equals(tmpShowCard.getBusinessId(), originalCard.getBusinessId())) {
                isCardListChanged.set(true);
                LogUtil.info(TAG, " isCardListChange showCard:%s , originalCard :%s",
                        tmpShowCard.getBusiness() + tmpShowCard.getBusinessId(),
                        originalCard.getBusiness() + originalCard.getBusinessId());
            }
            // Each original card is indexed by business plus businessId for the lookup below; with
            // a duplicate key, the later card wins.
            cardInfoMap.put(originalCard.getBusiness() + originalCard.getBusinessId(), originalCard);
        }
        //对比原始卡片和当前卡片的数据格式，是否有所变化
        showCardList.forEach((Consumer<CardInfo>) card -> {
            // Each show card gets comparedFlag 1 when it is new, has a different update time or
            // has a different type, and 0 otherwise. Continuing the example, C3 is new and gets 1,
            // while an unchanged A1 gets 0.
            CardInfo tmpOriginalCard = cardInfoMap.get(card.getBusiness() + card.getBusinessId());
            if (tmpOriginalCard == null) {
                isCardListChanged.set(true);
                card.setComparedFlag(1);
                LogUtils.info(TAG, card.getBusiness() + card.getBusinessId() + " comparedFlag 1 ,by new Card");
                return;
            }
            if (tmpOriginalCard.getUpdateTime() != card.getUpdateTime()) {
                isCardListChanged.set(true);
                card.setComparedFlag(1);
                LogUtils.info(TAG, card.getBusiness() + card.getBusinessId() + " comparedFlag 1 ,by update Card");
                return;
            }
            if (!TextUtils.equals(tmpOriginalCard.getType(), card.getType())) {
                isCardListChanged.set(true);
                card.setComparedFlag(1);
                LogUtils.info(TAG, card.getBusiness() + card.getBusinessId() + " comparedFlag 1 ,by update Card Type");
                return;
            }
            card.setComparedFlag(0);
        });
        LogUtils.info(TAG, " isCardListChange " + isCardListChanged.get());
        // Results go back onto cardInfoToBeShow as a text flag, its own comparedFlag, and a
        // cardInfoList rebuilt from allShowCardList, which holds the same card objects and so
        // stores the per-card flags set above. Partner cards skipped during an animation update
        // keep whatever flag they already had.
        cardInfoToBeShow.addExtras("isCardListChange", String.valueOf(isCardListChanged.get()));
        cardInfoToBeShow.setComparedFlag(isCardListChanged.get() ? 1 : 0);
        cardInfoToBeShow.addExtras("cardInfoList", JsonUtil.listToJson(allShowCardList));
        return isCardListChanged.get();
    }

    //比较和重置合卡操作
    public static void resetCardFlag(List<CardInfo> originsCard) {
        // A null or empty list still runs the reset, using a newly built CardInfo, so the outcome
        // depends on how its menuOperate resolves.
        if (originsCard == null || originsCard.isEmpty()) {
            LogUtils.info(TAG, "resetCardFlag originsCard is null");
            resetCardFlag(new CardInfo());
            return;
        }
        Iterator<CardInfo> iterator = originsCard.iterator();
        // Only the first card's menuOperate is examined.
        if (iterator.hasNext()) {
            CardInfo card = iterator.next();
            LogUtils.info(TAG, "resetCardFlag operation businessID is:" + card.getBusinessId());
            resetCardFlag(card);
        }
    }

    //比较和重置合卡操作
    public static void resetCardFlag(CardInfo card) {
        // A missing extras map or missing key becomes an empty string before the lookup.
        String menuOperate = Optional.ofNullable(card.getExtras())
                .map(extra -> extra.get("menuOperate"))
                .orElse("");
        String operation = CardMgrConstant.MENU_OPERATE_MAP.get(menuOperate);
        LogUtil.info(TAG, "resetCardFlag menuOperate is:%s , operation = %s", menuOperate, operation);
        // When the menu operation has no mapped value, the card batch number is updated and hidden
        // cards are marked to show again.
        if (TextUtils.isEmpty(operation)) {
            CardSortManager.getInstance().updateCardBatchNo();
            resetNeedShowFlag();
        }
    }

    /**
     * 重置卡片展示标志
     * @param incomeArg 卡片展示请求参数
     */
    public static void resetNeedShowFlag(CardDisplayRequestArgWrapper incomeArg) {
        // Applies only to scene-package requests, identified by the component aliasBusiness or by
        // scenePackageCardFlg 1.
        boolean isScenePackage = TextUtils.equals(incomeArg.getExtraData("aliasBusiness"), "yoyoComponent") ||
                TextUtils.equals(incomeArg.getExtraData("scenePackageCardFlg"), "1");
        if (!isScenePackage) {
            return;
        }
        resetNeedShowFlag();
    }

    /**
     * 卡片是否展示， 展示未展示的卡片
     */
    public static void resetNeedShowFlag() {
        LogUtil.info(TAG, "resetNeedShowFlag in");
        Collection<CardSortEntity> cards = CardSortManager.getInstance().queryAllCards();
        if (cards == null) {
            return;
        }
        // Every stored card with needShowFlag 2 is switched to 1 in place and written back in one
        // batch; updateCards is called even when no card matched.
        List<CardSortEntity> updateCard = cards.stream()
                .filter(card -> TextUtils.equals(card.getExtraData("needShowFlag"), "2"))
                .map(card -> {
                    LogUtil.info(TAG, "resetNeedShowFlag in business :%s , businessId : %s",
                            card.getBusiness(), card.getBusinessId());
                    card.putExtra6("needShowFlag", "1");
                    return card;
                })
                .collect(Collectors.toList());
        CardSortManager.getInstance().updateCards(updateCard);
    }

    /**
     * 多语言切换时，组合卡片DB数据处理
     * @param localeCards 卡片列表
     */
    public static void onLocaleChanged(List<CardSortEntity> localeCards) {
        if (localeCards == null || localeCards.isEmpty()) {
            LogUtil.info(TAG, "onLocaleChanged cardList is null ");
            return;
        }
        // A single composite card, by the entity isComponentCard check, is enough to update the
        // batch number once; otherwise nothing changes.
        List<CardSortEntity> componentCards = localeCards.stream()
                .filter(card -> isComponentCard(card))
                .collect(Collectors.toList());
        if (componentCards == null || componentCards.isEmpty()) {
            LogUtil.info(TAG, "onLocaleChanged component is null ");
            return;
        }
        CardSortManager.getInstance().updateCardBatchNo();
    }

    /**
     * 筛选引导卡
     * @param cardSortEntities 待处理卡片列表
     * @return 处理后的卡片列表
     */
    public static List<CardSortEntity> filterIntroCard(List<CardSortEntity> cardSortEntities) {
        if (cardSortEntities == null || cardSortEntities.isEmpty()) {
            return cardSortEntities;
        }
        // Intro cards and composite cards are gathered separately, so a card can land in both
        // lists or in neither.
        List<CardSortEntity> introCards = new ArrayList<>();
        List<CardSortEntity> cards = new ArrayList<>();
        cardSortEntities.stream()
                .forEach(card -> {
                    if (checkIsIntroCard(card)) {
                        introCards.add(card);
                    }
                    if (isComponentCard(card)) {
                        cards.add(card);
                    }
                });
        // Same rule as preComponentCard, but counted over composite cards only, so intro cards are
        // dropped when composite cards minus partner cards outnumber them. Example: 4 composite, 1
        // partner and 2 intro give 3 > 2, so the intro cards are removed.
        int packageSize = PartnerCardService.queryPartnerSize(cards);
        int cardSize = cards.size();
        if (packageSize > 0) {
            cardSize -= packageSize;
        }
        if (cardSize > introCards.size()) {
            // The list is changed in place, then the matching rows are deleted from the database
            // by key, and the deleteCardByKey result is only logged.
            cardSortEntities.removeAll(introCards);
            //进行DB数据删除
            LogUtils.info(TAG, "filterIntroCard delete :" + CardSortManager.getInstance()
                    .deleteCardByKey("2000", "cardBaseService", "", "deleteByFilter"));
        }
        return cardSortEntities;
    }

    /**
     * 判定是否是引导卡
     * @param cardSort 待判定卡片
     * @return 是否是引导卡
     */
    public static boolean checkIsIntroCard(CardSortEntity cardSort) {
        return TextUtils.equals(
                cardSort.getBusiness() + cardSort.getType(), "cardBaseServiceintro");
    }

    /**
     * 创建基础的场景卡片
     * @param card 待合并卡片列表
     * @return CardSortEntity 基础的场景卡片
     */
    public static CardSortEntity createBaseComponentCard(List<CardSortEntity> card) {
        LogUtils.info(TAG, "createBaseComponentCard in");
        // Builds the same shell as createComponentCard but serializes the given entities without
        // filtering and always sets hasIntroCard.
        CardSortEntity componentCard = new CardSortEntity();
        componentCard.setCardType("component");
        componentCard.setBusiness("yoyoComponent");
        componentCard.setBusinessId("1000");
        componentCard.putExtra6("cardInfoList", JsonUtil.beanToJson(card));
        Context context = ContextUtils.getContext();
        String labelTitle = context.getString(2131823625);
        componentCard.putExtra6("title", labelTitle);
        componentCard.putExtra6("hasIntroCard", "1");
        return componentCard;
    }

    //处理关联了应用支持度大于1的应用的卡片，要进行取组合卡片的处理
    public static void prepareCardTypeBySupportAbility(CardFetchRequestArg arg, List<CardSortEntity> endAllCards) {
        endAllCards.stream()
                .filter(carditem -> {
                    // The booth value must have bit 1 or bit 2 set; for example, booth 4 fails, is
                    // logged and is skipped.
                    int booth = carditem.getBooth(carditem);
                    if ((booth & 1) != 1 && (booth & 2) != 2) {
                        LogUtil.info(TAG, "prepareCardTypeBySupportAbility businessId: %s , booth: %d",
                                carditem.getBusinessId(), booth);
                        return false;
                    }
                    String sizeSupport = carditem.getExtraData("cardSizeSupport");
                    int supportSize = CardMgrUtil.string2Int(sizeSupport);
                    String optimizeCardSize = carditem.getExtraData("optimizeCardSize");
                    // With a positive support mask and no usable optimizeCardSize, the smallest
                    // supported size is chosen, so mask 6 gives lowestOneBit 2. The value is
                    // stored through both setExtraData and putExtra6.
                    if (supportSize > 0 && isOptimizeCardSizeIllegal(optimizeCardSize)) {
                        int lowestSize = Integer.lowestOneBit(supportSize);
                        carditem.setExtraData("optimizeCardSize", String.valueOf(lowestSize));
                        carditem.putExtra6("optimizeCardSize", String.valueOf(lowestSize));
                    }
                    LogUtil.info(TAG, "prepareCardTypeBySupportAbility businessId: %s , supportSize: %d",
                            carditem.getBusinessId(), supportSize);
                    // Only cards whose support mask is exactly 2 or 4 and whose display type is
                    // not 5 pass; mask 6 fails here even after its optimizeCardSize was set.
                    return carditem.getCardDisplayType() != 5 && (supportSize == 2 || supportSize == 4);
                })
                .forEach(carditem -> {
                    // Team cards are left unflagged; every other passing card gets
                    // scenePackageCardFlg 1, which makes isComponentCard count it as composite.
                    boolean isTeamCard = isTeamCard(carditem);
                    if (!isTeamCard) {
                        LogUtil.info(TAG, "prepareCardTypeBySupportAbility businessId: %s set ScenePackageFlag", carditem.getBusinessId());
                        carditem.setExtraData("scenePackageCardFlg", "1");
                        carditem.putExtra6("scenePackageCardFlg", "1");
                    }
                });
    }

    /**
     * The value is illegal when it is empty or when CardMgrUtil.getInteger, with default 0,
     * returns 0 for it.
     */
    public static boolean isOptimizeCardSizeIllegal(String optimizeCardSize) {
        if (TextUtils.isEmpty(optimizeCardSize)) {
            return true;
        }
        return CardMgrUtil.getInteger(optimizeCardSize, 0) == 0;
    }

    /**
     * True only when the teamCard extra equals the text true; the raw value is logged either way.
     */
    public static boolean isTeamCard(CardSortEntity carditem) {
        boolean isTeamCard = TextUtils.equals("true", carditem.getExtraData(
                "teamCard"));
        LogUtil.info(TAG, "isTeamCard cardId :%s ,isTeam:%s", carditem.getBusiness()
                + carditem.getBusinessId(), carditem.getExtraData("teamCard"));
        return isTeamCard;
    }

    /**
     * Any one of four signals marks a composite card: aliasBusiness with the component value,
     * display type 5, composeStyle scenePackage, or scenePackageCardFlg 1.
     */
    public static boolean isComponentCard(CardSortEntity carditem) {
        return TextUtils.equals(carditem.getExtraData("aliasBusiness"), "yoyoComponent")
                || carditem.getCardDisplayType() == 5
                || TextUtils.equals(carditem.getExtraData("composeStyle"), "scenePackage")
                || TextUtils.equals(carditem.getExtraData("scenePackageCardFlg"), "1");
    }

    /**
     * Checks the same four signals as the entity overload, read from the CardInfo extras map.
     */
    public static boolean isComponentCard(CardInfo carditem) {
        // A card without extras is treated as having an empty extras map.
        HashMap<String, String> extras = Optional.ofNullable(carditem.getExtras()).orElseGet(HashMap::new);
        boolean isCompose = TextUtils.equals(extras.get("aliasBusiness"), "yoyoComponent")
                 || carditem.getCardDisplayType() == 5
                || TextUtils.equals(extras.get("composeStyle"), "scenePackage")
                || TextUtils.equals(extras.get("scenePackageCardFlg"), "1");
        return isCompose;
    }

    /**
     * 卡片组件上报（主要用于可见但未展示 并且是组合卡，需要内聚打点）
     * @param cards 待处理卡片集合
     * @param packageName 包名
     */
    public static void reportComponentNotExposure(List<CardInfo> cards, String packageName) {
        if (cards == null || cards.isEmpty()) {
            return;
        }
        // Each composite card is reported as failed with code 129 and the given package name;
        // other cards are ignored, and null or empty input reports nothing.
        cards.stream()
                .filter(ComponentCardHelper::isComponentCard)
                .forEach(card ->
                        ReportHelper.reportFailCard(card, "129",
                                packageName));
    }
}

/*
 * Groups card entities flagged as team cards by their labelId, splitting each group into master
 * and sub members, and turns every group into a linked pair of cards. createTeam drives the flow:
 * prepareTeam builds the groups, then assembleTeam collapses each side to one card through
 * buildTeamCard, which keeps a lone card as is or merges several into a component card via
 * CardSortManager. The resulting master is tagged with the team style, may get a single-item
 * multi-card payload from fillFold, and records a dependency on the sub card through addRelation.
 * Both cards share the smallest sort order found in the group.
 */
package com.hihonor.assistant.cardsortmgr;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.cardsortmgr.model.CardRelation;
import com.hihonor.assistant.cardsortmgr.model.InnerCardInfo;
import com.hihonor.assistant.cardsortmgr.model.TeamCardInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamCardManager {
    public static final String TAG = "TeamCardManager";

    /**
     * Compared against the master card's "cardSizeSupport" extra in fillFold; only this exact
     * string triggers the multi-card payload.
     */
    public static final String CARD_SIZE_2X2 = "2";

    /**
     * 将@{CardSortEntity}格式的卡转换为团队卡 的格式， 便于后续处理
     *
     */
    public Map<String, TeamCardInfo> prepareTeam(List<CardSortEntity> cardList) {
        // Null or empty input yields a fresh, mutable empty map rather than null, so callers can
        // take its values directly.
        if (cardList == null || cardList.isEmpty()) {
            return new HashMap<>();
        }

        Map<String, TeamCardInfo> teamCards = new HashMap<>();
        // Cards whose "teamCard" extra is not exactly "true" are dropped here; the rest are
        // grouped one by one into the shared map.
        cardList.stream()
                .filter(this::isTeamCard)
                .forEach(cardSortEntity -> {
                    LogUtil.info(TAG, "prepareTeam addTeam business = %s",
                            cardSortEntity.getBusiness() + cardSortEntity.getBusinessId());
                    addTeam(teamCards, cardSortEntity);
                });
        LogUtil.info(TAG, "prepareTeam teamCards size = %d", teamCards.size());
        return teamCards;
    }

    /**
     * add card to its team, grouped by labelId
     *
     */
    public final void addTeam(Map<String, TeamCardInfo> teamCards, CardSortEntity cardSortEntity) {
        // The labelId extra is the grouping key; cards without one are skipped with a warning and
        // join no team.
        String labelId = cardSortEntity.getExtraData("labelId");
        if (TextUtils.isEmpty(labelId)) {
            LogUtil.warn(TAG, "addTeam labelId is null");
            return;
        }
        // Reuses the group already created for this label, so cards sharing a label accumulate in
        // one TeamCardInfo; the put below stores a newly created group and simply re-puts an
        // existing one.
        TeamCardInfo teamCardInfo = teamCards.get(labelId);
        if (teamCardInfo == null) {
            teamCardInfo = new TeamCardInfo();
        }
        teamCardInfo.setTeamName(labelId);
        // Only an identity extra exactly equal to "MASTER" makes a master card; any other value,
        // including a missing one, files the card as a sub card.
        if (TextUtils.equals(cardSortEntity.getExtraData("identity"), "MASTER")) {
            teamCardInfo.addMasterCards(cardSortEntity);
        } else {
            teamCardInfo.addSubCards(cardSortEntity);
        }
        teamCards.put(labelId, teamCardInfo);
    }

    /**
     * 过来得到团队卡
     *
     * @param cardSortEntities 要排序的卡片列表
     * @return teamCards
     */
    public List<CardSortEntity> createTeam(CardFetchRequestArg fetchRequestArg, List<CardSortEntity> cardSortEntities,
                                           String callingPackage) {
        // The groups come from a HashMap, so the order of teams in the returned list is not fixed.
        Collection<TeamCardInfo> teamCardInfoList = prepareTeam(cardSortEntities).values();
        List<CardSortEntity> teamCards = new ArrayList<>();
        for (TeamCardInfo teamCardInfo : teamCardInfoList) {
            List<CardSortEntity> cardSortEntityList = assembleTeam(fetchRequestArg, teamCardInfo, callingPackage);
            // A team lacking either a master or a sub card yields null and adds nothing, so
            // incomplete teams are left out of the result.
            if (cardSortEntityList == null) {
                continue;
            }
            teamCards.addAll(cardSortEntityList);
        }
        return teamCards;
    }

    @Nullable
    public final List<CardSortEntity> assembleTeam(CardFetchRequestArg fetchRequestArg, TeamCardInfo teamCardInfo,
                                              String callingPackage) {
        List<CardSortEntity> teamCards = new ArrayList<>();
        // The master side is built first; if it has no cards the sub side is never built.
        CardSortEntity masterCard = buildTeamCard(fetchRequestArg, callingPackage, teamCardInfo.getMasterCards());
        if (masterCard == null) {
            LogUtil.info(TAG, "assembleTeam masterCard is null ");
            return null;
        }
        // Each key is written through both putExtra6 and setExtraData so both stores on the entity
        // carry the team style and label; fillFold uses the same double write.
        masterCard.putExtra6("composeStyle", "team");
        masterCard.setExtraData("composeStyle", "team");
        masterCard.putExtra6("labelId", teamCardInfo.getTeamName());
        masterCard.setExtraData("labelId", teamCardInfo.getTeamName());
        fillFold(fetchRequestArg, masterCard);

        CardSortEntity subCard = buildTeamCard(fetchRequestArg, callingPackage, teamCardInfo.getSubCards());
        if (subCard == null) {
            LogUtil.info(TAG, "assembleTeam subCard is null ");
            return null;
        }
        subCard.putExtra6("labelId", teamCardInfo.getTeamName());
        subCard.setExtraData("labelId", teamCardInfo.getTeamName());
        // Links the pair: the master gets relation marker 0 and a relateInfo entry naming the sub
        // card, the sub gets marker 1.
        addRelation(masterCard, subCard);
        // Both cards take the lowest sort order among all original members, e.g. masters with
        // orders 5 and 9 and a sub with order 3 place the pair at 3.
        int order = getCardOrder(teamCardInfo);
        subCard.setSortOrder(order);
        masterCard.setSortOrder(order);
        // The returned list holds exactly two cards, sub first and master second.
        teamCards.add(subCard);
        teamCards.add(masterCard);
        LogUtil.info(TAG, "assembleTeam master id %s , sub id : %s",
                masterCard.getBusiness() + masterCard.getBusinessId(),
                subCard.getBusiness() + subCard.getBusinessId());
        return teamCards;
    }

    public final void fillFold(CardFetchRequestArg fetchRequestArg, CardSortEntity masterCard) {
        // Layout values above 2 leave the master card untouched; only values of 2 or less can get
        // the multi-card payload.
        if (fetchRequestArg.getFoldLayout() > 2) {
            return;
        }
        String cardSize = masterCard.getExtraData("cardSizeSupport");
        LogUtil.info(TAG, "fillFold cardSize = %s", cardSize);
        if (TextUtils.equals(cardSize, CARD_SIZE_2X2)) {
            // Wraps the master's single sceneCardInfo JSON object in a one-element array, so {...}
            // becomes [{...}], stored as sceneMultiCardInfo with isMultiCard set to "1".
            JsonObject childCardInfo = JsonUtil.parseJson(masterCard.getExtraData("sceneCardInfo"));
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(childCardInfo);
            String jsonString = JsonUtil.beanToJson(jsonArray);
            masterCard.setExtraData("sceneMultiCardInfo", jsonString);
            masterCard.putExtra6("sceneMultiCardInfo", jsonString);
            masterCard.putExtra6("isMultiCard", "1");
            masterCard.setExtraData("isMultiCard", "1");
        }
    }

    public final int getCardOrder(TeamCardInfo teamCardInfo) {
        // Both lists are non-empty when called from assembleTeam, because buildTeamCard returns
        // null for an empty side, so get(0) below finds a card.
        List<CardSortEntity> masterCards = teamCardInfo.getMasterCards();
        List<CardSortEntity> subCards = teamCardInfo.getSubCards();
        List<CardSortEntity> cards = new ArrayList<>();
        cards.addAll(masterCards);
        cards.addAll(subCards);
        // Sorting a new combined list leaves the team's own lists as they are; after the ascending
        // sort the first element holds the minimum sort order.
        cards.sort(Comparator.comparingInt(CardSortEntity::getSortOrder));
        CardSortEntity first = cards.get(0);
        LogUtil.info(TAG, "getCardOrder first card order =%d", first.getSortOrder());
        return first.getSortOrder();
    }

    /**
     * buildTeamCard if card size >1 , merge the cards into one component card
     *
     * @param cards 要排序的卡片列表
     * @return teamCards
     */
    @Nullable
    public final CardSortEntity buildTeamCard(CardFetchRequestArg fetchRequestArg, String callingPackage,
                                         List<CardSortEntity> cards) {
        // With two or more cards they are sorted in place by start time, converted to inner card
        // infos through the CardSortManager singleton, and merged into one component card whose
        // end time is the latest among them.
        if (cards.size() > 1) {
            // 时间早的先展示
            cards.sort(Comparator.comparingLong(CardSortEntity::getStartTime));
            ArrayList<InnerCardInfo> innerCardInfos = CardSortManager.getInstance()
                    .convertAndFillContent(fetchRequestArg, cards, callingPackage, false);
            return createTeamComponentCard(innerCardInfos, getMaxEndTime(cards));
        } else {
            // A single card is returned itself, not a copy, so the caller's later extra writes
            // land on that entity; an empty list gives null.
            return cards.isEmpty() ? null : cards.get(0);
        }
    }

    public final void addRelation(CardSortEntity masterCard, CardSortEntity subCard) {
        // master:0 sub:1
        masterCard.setExtraData("multi_intent_property", String.valueOf(0));
        subCard.setExtraData("multi_intent_property", String.valueOf(1));

        // relateInfo holds a JSON array with one relation naming the sub card by business plus
        // businessId, so for a merged sub card that name begins with "yoyoComponent".
        String relations = JsonUtil.beanToJson(getCardRelations(subCard));
        masterCard.setExtraData("relateInfo", relations);
    }

    public final ArrayList<CardRelation> getCardRelations(CardSortEntity subCard) {
        // set master depend on sub
        CardRelation cardRelation = new CardRelation();
        cardRelation.depended = 1;
        cardRelation.relationId = subCard.getBusiness() + subCard.getBusinessId();
        ArrayList<CardRelation> relations = new ArrayList<>();
        relations.add(cardRelation);
        return relations;
    }

    /**
     * The merged card carries only the fields set here; its member cards are serialized as JSON
     * into the cardInfoList extra.
     */
    public final CardSortEntity createTeamComponentCard(ArrayList<InnerCardInfo> needComponentCard, long endTime) {
        LogUtil.info(TAG, "createTeamComponentCard in : %d", needComponentCard.size());
        CardSortEntity componentRemove = new CardSortEntity();
        componentRemove.setCardType("component");
        componentRemove.setBusiness("yoyoComponent");
        componentRemove.setBusinessId(generateId(needComponentCard));
        // Each member is tagged with the team compose style before serialization, so the tag is
        // part of the stored JSON.
        needComponentCard.forEach(cardInfo -> cardInfo.addExtras("composeStyle", "team"));
        componentRemove.putExtra6("cardInfoList", JsonUtil.beanToJson(needComponentCard));
        componentRemove.putExtra6("title", getTitle(needComponentCard));
        // Update time is fixed to 0 while end time comes from the caller, which in buildTeamCard
        // is the latest member end time.
        componentRemove.setUpdateTime(0L);
        componentRemove.setEndTime(endTime);
        componentRemove.putExtra6("scenePackageDataVersion", "2");
        return componentRemove;
    }

    /**
     * Returns the localized team card title from resources, the same for every team whatever its
     * members.
     */
    public final String getTitle(ArrayList<InnerCardInfo> needComponentCard) {
        return ContextUtils.getContext().getString(R.string.team_card_title);
    }

    /**
     * Returns the largest end time among the cards, or 0 for an empty list.
     */
    public final long getMaxEndTime(List<CardSortEntity> cardSortEntities) {
        return cardSortEntities.stream()
                .max(Comparator.comparingLong(CardSortEntity::getEndTime))
                .map(CardSortEntity::getEndTime)
                .orElse(0L);
    }

    /**
     * Joins member businessIds each followed by an underscore, e.g. ids "a" and "b" give "a_b_".
     */
    public final String generateId(ArrayList<InnerCardInfo> needComponentCard) {
        // id中拼接对应的卡id
        StringBuilder builder = new StringBuilder();
        needComponentCard.forEach(cardInfo -> {
            builder.append(cardInfo.getBusinessId());
            builder.append("_");
        });
        return builder.toString();
    }

    /**
     * 卡片的teamCard附加数据为"true"时即为团队卡
     *
     * @return 是否是团队卡
     */
    public boolean isTeamCard(CardSortEntity cardSortEntity) {
        // TextUtils.equals accepts null, so a card without the extra is simply not a team card;
        // the match is case-sensitive.
        boolean isTeam = TextUtils.equals("true", cardSortEntity.getExtraData("teamCard"));
        LogUtil.info(TAG, "isTeamCard cardId:%s  ,isTeam:%s",
                cardSortEntity.getBusiness() + cardSortEntity.getBusinessId(),
                cardSortEntity.getExtraData("teamCard"));
        return isTeam;
    }
}

/*
 * Serves card-list requests from host packages, using the calling package and card-sort manager
 * held by the base class. A fetch first runs a preparation pass on the manager. It then sorts and
 * assembles the cards to show and decides whether the result differs from the list the caller last
 * showed. Before returning it records compared flags, exposure data and the displayed set. Change
 * detection has two paths: a flat position-by-position comparison for callers whose supported
 * version is below 1, and a pair-based one that groups linked master/child cards and rewrites the
 * previous list's component cards before comparing. Several database writes run on pool threads,
 * so they may finish after the response is returned. Query methods answer lookups by business and
 * businessId in Bundles that carry a resultCode.
 */
package com.hihonor.assistant.cardsortmgr;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.CardsResponse;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.database.entity.ExposureEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.CombineV3Helper;
import com.hihonor.assistant.cardsortmgr.helper.ComponentCardHelper;
import com.hihonor.assistant.cardsortmgr.helper.CoverCardHelper;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.cardsortmgr.model.CardRelation;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;
import com.hihonor.assistant.cardsortmgr.model.InnerCardInfo;
import com.hihonor.assistant.cardsortmgr.model.InnerCardsResponse;
import com.hihonor.assistant.cardsortmgr.sort.CardSortService;
import com.hihonor.assistant.cardsortmgr.widget.ICardCombineFetch;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class CardFetchImpl extends CardDisplayManager implements ICardFetch, ICardCombineFetch {

    public static final String TAG = "CardFetchImpl";

    /**
     * Business names for which isNeedAnim changes an updated card that kept its position from flag
     * 1 to flag 3. The list comes from CardFetchListOf, so it is unmodifiable and holds no nulls.
     */
    public List<String> NO_NEED_ANIM_BUSINESS = CardFetchListOf.of("CarCtrl",
            "repayment", "parking", "express",
            "utilityPayment", "takeout", "taxi",
            "accountremind");

    /**
     * The preparation pass runs before handleFetchRequest, so timed-out cards are deleted and base
     * cards are filled before sorting. Unlike getCardInfos, this entry also publishes the caller's
     * supported card types to the global setting.
     */
    @Override
    public InnerCardsResponse getIntelligentCards(final CardFetchRequestArg arg) {
        LogUtils.info(TAG, "getCardListByOriginalCards in by " + mCallingPackage
                + " originalsList size : " + (arg.getOriginalsList() == null ? 0
                : arg.getOriginalsList().size()) + " limit : " + arg.getLimit()
                + " cardSize : " + arg.getDisplayReqSize() + " displayBooth : "
                + Integer.toBinaryString(arg.getDisplayBooth()) + " widgetList : " + (
                arg.getWidgetList() == null ? 0 : arg.getWidgetList().size()) + " pullReason: "
                + arg.getPullReason());
        prepareGetOnFetchCall(arg);
        setSupportCardType(arg);
        return handleFetchRequest(arg);
    }

    /**
     * Runs on a forced pool task, so the setting may be written after the fetch has returned. The
     * type list is computed from the request, serialised to JSON and compared with the stored
     * global value, and the setting is written only when the two differ.
     */
    public final void setSupportCardType(CardFetchRequestArg arg) {
        ThreadPoolUtils.executeForce(new Runnable() {
            @Override
            public void run() {
                List<Integer> list = getSupportCardType(arg);
                String value = Settings.Global.getString(ContextUtils.getContext()
                                .getContentResolver(),
                        "yoyo_display_support_card_type");
                // Returns only when nothing is supported and nothing is stored. An empty list with
                // a stored value falls through, so the stored value is overwritten with the empty
                // list's JSON.
                if (list.isEmpty() && TextUtils.isEmpty(value)) {
                    LogUtils.warn(TAG, "setSupportCardType not support ");
                    return;
                }
                String jsonValue = JsonUtil.beanToJson(list);
                // TextUtils.equals accepts a null stored value, so the first write after the
                // setting is unset is not skipped here.
                if (TextUtils.equals(jsonValue, value)) {
                    LogUtils.info(TAG, "setSupportCardType support same: " + jsonValue);
                    return;
                }
                LogUtils.info(TAG, "setSupportCardType support :" + jsonValue);
                Settings.Global.putString(
                        ContextUtils.getContext().getContentResolver(),
                        "yoyo_display_support_card_type", jsonValue);
            }
        }, "setSupportCardType");
    }

    /**
     * 根据请求参数计算调用方支持的卡片类型列表
     */
    @NonNull
    public static List<Integer> getSupportCardType(CardFetchRequestArg arg) {
        // Codes are appended in a fixed order, so equal inputs always serialise to the same JSON,
        // which keeps setSupportCardType's equality check stable. Example: V3 supported, mask 4,
        // ability 2, team 0, version 1, no interaction gives [0, 1, 2, 4, 5]. Any caller without
        // V3 support gets an empty list, whatever its other fields are.
        int supportCardTypes = arg.getSupportCardTypes();
        List<Integer> supportTypeList = new ArrayList<>();
        if (!CombineV3Helper.isSupportV3(arg)) {
            return supportTypeList;
        }
        // Only the bit with value 4 of the mask is tested, and any other bits are ignored.
        if ((supportCardTypes & 4) > 0) {
            supportTypeList.add(0);
        }
        int apiSupport = arg.getSupportAbility();
        // Ability 1 adds type 1 only, while ability 2 or more adds both 1 and 2.
        if (apiSupport > 0) {
            supportTypeList.add(1);
        }
        if (apiSupport > 1) {
            supportTypeList.add(2);
        }
        if (arg.getSupportTeam() > 0) {
            supportTypeList.add(3);
        }

        // A positive version always adds the two codes 4 and 5 together.
        if (arg.getSupportVersion() > 0) {
            supportTypeList.add(4);
            supportTypeList.add(5);
        }
        if (CombineV3Helper.isSupportInteraction(arg)) {
            supportTypeList.add(6);
        }
        return supportTypeList;
    }

    /**
     * Each step runs in sequence on the calling thread. The V3 flag for this caller is set from
     * the request before base cards are prepared and before handleFetchRequest tests isSupportV3.
     */
    public final void prepareGetOnFetchCall(CardFetchRequestArg arg) {
        //恢复数据库的语音状态
        mCardSortManager.recoverVoiceState();
        ReportHelper.reportGetCards(mCallingPackage);
        // 设置手机是否支持V3 （联动卡）标志位
        CombineV3Helper.setIsSupportV3(arg, mCallingPackage);
        //检查主题变化
        checkThemeChange();
        // The caller's previous list is stored as the last display cards before version checks,
        // base-card preparation and timeout deletion change the database.
        mCardSortManager.setLastDisplayCards(arg.getOriginalsList(), mCallingPackage);
        //检查版本
        mCardSortManager.checkCardsVersion(mCallingPackage);
        //填充卡片
        mCardSortManager.prepareBaseCard(arg, mCallingPackage);
        //删除超时卡片
        deleteOverTimeCards(mCallingPackage);
        //检查卡片语言是否匹配
        mCardSortManager.checkCardLanguageIsMatched();
    }

    /**
     * Nothing happens when no card event handler is present. Otherwise the handler is told about a
     * theme change with a null argument and decides itself whether anything changed.
     */
    public final void checkThemeChange() {
        CardSortManager.getInstance().getCardEvent().ifPresent(iCardEvent ->
                iCardEvent.onThemeChanged(null));
    }

    /**
     * The first element of the pair holds all sorted candidates, used later for the controller
     * list. The second holds the subset chosen for display. isChange is computed on the assembled
     * list before filterInvalidCard runs, so removing a broken linked card does not by itself
     * change the flag.
     */
    public final InnerCardsResponse handleFetchRequest(CardFetchRequestArg arg) {
        //获取卡片列表，进行全局排序
        Pair<List<CardSortEntity>, List<CardSortEntity>> pair = getDisplayCards(arg, mCallingPackage);
        List<CardSortEntity> originCardList = pair.first;
        List<CardSortEntity> toBeShowSortEntityList = pair.second;
        //取卡片limit，填充卡片内容
        List<InnerCardInfo> cardList = assemblyCard(arg, toBeShowSortEntityList,
                mCallingPackage, true);
        //判断有无需要更新的卡片
        boolean isChange = isChangeFromLastV3(cardList, arg);
        //不拉卡controller中的所有卡片，填充卡片内容
        ArrayList<InnerCardInfo> controllerList = assemblyCardWithoutCardView(originCardList,
                cardList, mCallingPackage);
        //有需要删除的卡片进行删除
        if (CombineV3Helper.isSupportV3(arg) && cardList.size() < toBeShowSortEntityList.size()) {
            // Runs only for V3 callers when assembly produced fewer cards than were selected,
            // because only a dropped card can leave a linked partner without its counterpart.
            filterInvalidCard(cardList, controllerList);
        }
        //重置卡片状态
        handleBeforeReturn(isChange, cardList, controllerList, arg.getOriginalsList());
        //调用生命周期的onDisplayCalled和afterDisplayCalled
        onDisplayCalled(cardList, isChange);
        // Receives the selected entities rather than the assembled cards, so exposure refresh also
        // covers entities that assembly dropped.
        afterDisplayCalled(toBeShowSortEntityList);
        // The response carries the change flag, the shown cards (after any linked-card removal)
        // and the controller list.
        return new InnerCardsResponse(isChange, cardList, controllerList);
    }

    /**
     * {@link CardRelation}#relationId  两个卡存在关联关系，
     * 但需要填充的卡没有展示出来，需要将所有关联卡都删除掉。
     *
     * @param cardList        需要展示的卡片
     * @param controllerCards 所有需要控制的卡片
     */

    public final void filterInvalidCard(List<InnerCardInfo> cardList,
            ArrayList<InnerCardInfo> controllerCards) {
        // Both maps are keyed by business concatenated with businessId. Two kinds of link are
        // checked on each shown card. The first entry of the relateInfo JSON array names a partner
        // that must itself be shown. The relateMaster extra names a master that must be shown. A
        // card whose partner is missing is removed through the iterator, and the controller copies
        // of both the card and its partner are removed too. Example: a shown card with relationId
        // "weather1000" and no shown weather card is dropped, together with both controller
        // entries.
        LogUtils.info(TAG, "The list contains cards that failed to render");
        Map<String, InnerCardInfo> cardShowMap = new HashMap<>();
        cardList.forEach(showCard -> cardShowMap
                .put(showCard.getBusiness() + showCard.getBusinessId(), showCard));
        Map<String, InnerCardInfo> originMap = new HashMap<>();
        controllerCards.forEach(originCard -> originMap
                .put(originCard.getBusiness() + originCard.getBusinessId(), originCard));
        Iterator<InnerCardInfo> iterator = cardList.iterator();
        while (iterator.hasNext()) {
            InnerCardInfo cardInfo = iterator.next();
            Map<String, String> extras = cardInfo.getExtras();
            String id = cardInfo.getBusiness() + cardInfo.getBusinessId();
            // 联动卡
            List<CardRelation> relateInfos = JsonUtil
                    .fromJsonArray(extras.get("relateInfo"),
                            CardRelation.class);
            // Only the first relation entry is examined, and any later entries do not affect
            // removal.
            if (relateInfos != null && !relateInfos.isEmpty()) {
                String relationId = relateInfos.get(0).relationId;
                // relationId is looked up as a whole key, so it must be in
                // business-plus-businessId form to match a shown card.
                if (cardShowMap.containsKey(relationId)) {
                    continue;
                }
                LogUtils.info(TAG, "Failed to render Associated assistantCard:" + relationId);
                ReportHelper.reportFailCard(cardInfo, "135", mCallingPackage);
                iterator.remove();
                controllerCards.remove(originMap.get(id));
                controllerCards.remove(originMap.get(relationId));
                continue;
            }
            // 联动组件卡
            String relationMaster = extras.get("relateMaster");
            // Cards with neither relateInfo nor relateMaster are kept unchanged.
            if (TextUtils.isEmpty(relationMaster)) {
                continue;
            }
            // relateMaster is stripped from the shown card and from its controller copy before the
            // check, so cards that survive are returned without that extra.
            extras.remove("relateMaster");
            Optional.ofNullable(originMap.get(id)).map(CardInfo::getExtras)
                    .ifPresent(map -> map.remove("relateMaster"));
            if (!cardShowMap.containsKey(relationMaster)) {
                LogUtils.info(TAG, "Failed to render Associated masterCard:" + relationMaster);
                ReportHelper.reportFailCard(cardInfo, "135", mCallingPackage);
                iterator.remove();
                controllerCards.remove(originMap.get(id));
                controllerCards.remove(originMap.get(relationMaster));
            }
        }
    }

    /**
     * 生命周期 onDisplayCalled
     */
    public final void onDisplayCalled(List<InnerCardInfo> cardList, boolean resultChange) {
        // Only the launcher package gets the event callback, with null entries filtered out of the
        // list it receives.
        if (TextUtils.equals(mCallingPackage, "com.hihonor.android.launcher")) {
            //过滤掉值为空的卡片
            ArrayList<CardInfo> resultList = new ArrayList<>();
            cardList.forEach(card -> {
                if (card != null) {
                    resultList.add(card);
                }
            });
            //1.调用onDisplayCalled 统一在此处调用
            mCardSortManager.getCardEvent().ifPresent(iCardEvent ->
                    iCardEvent.onDisplayCalled(mCallingPackage,
                            new CardsResponse(resultChange, resultList)));
        }
        // Split reporting and the status update below run for every caller, not only the launcher.
        ArrayList<String> componentBusinessIdList = new ArrayList<>();
        // 解析拆分卡、非拆分卡
        ReportHelper.reportSpitCard(cardList, mCallingPackage);
        List<InnerCardInfo> cardInfoList = ComponentCardHelper.decomposeInnerCard(cardList);
        // When decomposition yields no component cards, the status update is skipped entirely.
        if (cardInfoList == null || cardInfoList.isEmpty()) {
            return;
        }
        // Keys here are businessId, a dash, then business, which is the reverse of the key order
        // used elsewhere in this class. Example: business "yoyoComponent" with id "1000" gives
        // "1000-yoyoComponent".
        cardInfoList.forEach(cardInfo ->
                componentBusinessIdList.add(cardInfo.getBusinessId()
                        + "-" + cardInfo.getBusiness()));
        // 更新 含componentCard 的卡状态
        mCardSortManager.updateCardSpitStatus(componentBusinessIdList, mCallingPackage);
    }

    /**
     * 返回前重置比较标志、同步曝光数据，并保存本次展示的卡片
     *
     * @param resultChange true ,保存cardList; false 保存原始卡片列表
     * @param cardList     需要展示的卡片列表
     */
    public final void handleBeforeReturn(boolean resultChange, List<InnerCardInfo> cardList,
            List<InnerCardInfo> controllerList,
            ArrayList<CardInfo> originalsList) {
        //与originalsList对比，重置卡片比较标志
        resetCardInfoComparedFlag(cardList, originalsList);
        //同步卡片曝光数据
        syncExposureEntity(cardList, controllerList, mCallingPackage);
        // 恢复透传extras中的数据: 方案变更卡透传数据
        reserveCardData(cardList, originalsList);
        // Flags, exposure sync and extras restoration always run first. When the result changed,
        // stored operation and result values are reset and the new list becomes this display.
        // Otherwise the caller's originals are stored again, so the saved display matches what the
        // caller still shows.
        if (resultChange) {
            // 有卡片内容更新了，则需要回退数据库操作并保存本次展示卡片
            //回退数据库操作
            resetAndSaveCardSortEntityOperation(cardList, mCallingPackage);
            mCardSortManager.setThisDisplayCards(cardList, mCallingPackage);
            LogUtils.info(TAG, "get card list the Result change cards size : "
                    + cardList.size());
        } else {
            mCardSortManager.setThisDisplayCards(originalsList, mCallingPackage);
            LogUtils.info(TAG, "get card list the Result not change from last return false");
        }
    }

    /**
     * Old and new cards are matched on business, businessId, type and detailType together. The old
     * eachExposureDuration value is copied over as is, even when the old extras lack that key. New
     * cards with no match are left untouched.
     */
    public final void reserveCardData(List<InnerCardInfo> cardList, ArrayList<CardInfo> originalsList) {
        LogUtils.info(TAG, "reserveCardData in");
        // If two originals share a key, the later one wins.
        Map<String, CardInfo> oldCardInfos = new ArrayMap<>();
        if (originalsList != null) {
            originalsList.forEach(card -> oldCardInfos.put(getCardKey(card), card));
        }
        for (InnerCardInfo card : cardList) {
            CardInfo oldCard = oldCardInfos.get(getCardKey(card));
            if (oldCard == null) {
                continue;
            }
            Map<String, String> oldExtras = oldCard.getExtras();
            //本身extra不用判空
            if (oldExtras == null) {
                LogUtils.info(TAG, "reserveCardData extra is null");
                continue;
            }
            card.addExtras("eachExposureDuration",
                    oldExtras.get("eachExposureDuration"));
        }
    }

    /**
     * The parts are joined with no separator, and null parts become the text "null". Example:
     * "weather", "1000", "t", "d" gives "weather1000td".
     */
    public final String getCardKey(CardInfo card) {
        return card.getBusiness() + card.getBusinessId() + card.getType()
                + card.getDetailType();
    }

    /**
     * 回退数据库操作
     *
     * @param callerPkg 调用包名
     */
    @TargetApi(Build.VERSION_CODES.N)
    public final void resetAndSaveCardSortEntityOperation(List<? extends CardInfo> cardsToBeShow,
            String callerPkg) {
        // The list is captured by the pool task and read later on that thread. Each card's stored
        // entity is changed only when its operation is not 0 or its displayResult is not 100, and
        // all changed entities are written in one batch.
        if (null == cardsToBeShow || cardsToBeShow.size() == 0) {
            LogUtils.info(TAG, "resetAndSaveCardSortEntityOperation in ->  "
                    + "cardsToBeShow is null or empty");
            return;
        }
        //将cardsToBeShow对应卡片的operation置为0、displayResult置为100
        //后台线程执行
        ThreadPoolUtils.execute(() -> {
            LogUtils.info(TAG, "resetAndSaveCardSortEntityOperation in ->  "
                    + "cardsToBeShow size: " + cardsToBeShow.size());
            List<CardSortEntity> updateList = new ArrayList<>();
            cardsToBeShow.forEach(card -> {
                Optional<CardSortEntity> optional =  mCardSortManager
                        .getCardByKey(card.getBusinessId(), card.getBusiness());
                optional.ifPresent(cardSortEntity -> {
                    if (cardSortEntity.getOperation() != 0
                            || cardSortEntity.getDisplayResult() != 100) {

                        LogUtils.info(TAG, "resetAndSaveCardSortEntityOperation  businessId: "
                                + cardSortEntity.getBusinessId());
                        cardSortEntity.setOperation(0);
                        cardSortEntity.setDisplayResult(100);
                        updateList.add(cardSortEntity);
                    }
                });
            });
            // Called even when no entity needed a change, which passes an empty list.
            mCardSortManager.updateCards(updateList);
        }, TAG);
    }


    /**
     * 比较"controlList"和"cardsToBeShow"的每一项，比较后更新"cardsToBeShow"每一项的"comparedFlag"
     * 0：和上次相比没有更新
     * 1：和上次相比，更新了 卡片动画需要显示
     * 2：和上次相比，卡片内容有变化
     * 3：需要显示更新大小的动画
     *
     * @param cardsToBeShow 本次拉取的卡片
     * @param controlList   上次缓存的卡片
     */
    @TargetApi(Build.VERSION_CODES.N)
    public final void resetCardInfoComparedFlag(List<? extends CardInfo> cardsToBeShow,
            ArrayList<CardInfo> controlList) {
        // Each shown card is matched against the controller list by business and businessId, and
        // null shown cards are skipped. The branches apply in this order: no match gives 1; the
        // key "weather1000" gives 3; "yoyoComponent" cards go to the helper; otherwise an equal
        // updateTime gives 0 and a different one gives 1, possibly raised to 3 by isNeedAnim.
        // Example: same updateTime but a different descriptor gives 0, then 2.
        LogUtils.info(TAG, "resetCardInfosComparedFlag  in by " + mCallingPackage
                + " cardInfosToBeShow size:"
                + (cardsToBeShow == null ? 0 : cardsToBeShow.size()) + " launcherCardInfoList size : "
                + (controlList == null ? 0 : controlList.size()));
        // A null controller list gives length 0, so every shown card is unmatched and gets flag 1.
        int launcherLength = controlList == null ? 0 : controlList.size();
        if (cardsToBeShow == null) {
            return;
        }
        cardsToBeShow.stream().filter(Objects::nonNull).forEach(card -> {
            CardInfo launcherCard = null;
            // The loop has no break, so if several entries match, the last one is used.
            for (int i = 0; i < launcherLength; i++) {
                CardInfo tempCard = controlList.get(i);
                if (card.getBusiness()
                        .equals(tempCard.getBusiness()) && card.getBusinessId()
                        .equals(tempCard.getBusinessId())) {
                    launcherCard = tempCard;
                }
            }
            if (launcherCard == null) {
                LogUtils.info(TAG, "resetCardInfosComparedFlag originExitCardInfo is null "
                        + card.getBusinessId());
                card.setComparedFlag(1);
            } else if (TextUtils.equals("weather1000", card.getBusiness()
                    + card.getBusinessId())) {
               /* 和上次相比完全匹配，更新大小，weather通过businessId和business拼接id判断，
                 更新大小需要显示动画，标志位为3
                */
                card.setComparedFlag(3);
            } else if (TextUtils.equals("yoyoComponent", card.getBusiness())) {
                // 组件卡状态变化判断
                ComponentCardHelper.compareSetScenePackageChangeStatus(card, launcherCard);
            } else {
                // updateTime equality alone decides between 0 and 1 for ordinary cards.
                if (card.getUpdateTime() == launcherCard.getUpdateTime()) {
                    card.setComparedFlag(0);
                } else {
                    card.setComparedFlag(1);
                    isNeedAnim(cardsToBeShow, card, controlList, launcherCard);
                }
            }
            // 需要触发卡片动画，但是存在卡片内容有更新
            if (card.getComparedFlag() == 0 && launcherCard != null
                    && !card.getDescriptor()
                    .equals(launcherCard.getDescriptor())) {
                // Any path that leaves flag 0, including the component helper, is raised to 2 when
                // the descriptors differ.
                card.setComparedFlag(2);
            }
            LogUtils.info(TAG, "resetCardInfosComparedFlag businessId: " +
                    card.getBusinessId()
                    + "-> comparedFlag: " + card.getComparedFlag());
        });
    }


    /**
     * Positions come from indexOf, which uses equals, in each list. Example: an "express" card at
     * index 2 in both lists with a new updateTime goes from flag 1 to 3. The same card moved to
     * index 1 keeps flag 1.
     */
    public final void isNeedAnim(List<? extends CardInfo> cardsToBeShow, CardInfo card,
            List<CardInfo> controlList, CardInfo launcherCard) {
        int order = cardsToBeShow.indexOf(card);
        int launchOrder = controlList.indexOf(launcherCard);
        String business = card.getBusiness();
        if (order == launchOrder && NO_NEED_ANIM_BUSINESS.contains(business)) {
            // 列表中的业务卡片 && order不变  不处理更新大小，更新大小标志为3
            card.setComparedFlag(3);
        }
    }

    /**
     * 对比卡片是否发生变化
     * 1. 任一卡片展示失败
     * 2. 展现数量变化
     * 3. 任意卡片businessId, 卡片updateTime与启动器list不符
     *
     * @param cardsToBeShow 本次拉取的卡片
     * @param arg           请求参数
     * @return 卡片是否发生变化
     */
    public final boolean isChangeFromLastV3(List<InnerCardInfo> cardsToBeShow, CardFetchRequestArg arg) {
        //低版本使用isChangeFromLast
        ArrayList<CardInfo> originalsList = arg.getOriginalsList();
        // Callers whose supported version is below 1 use the flat comparison. Otherwise a null
        // list on either side or a size difference counts as changed at once, before any pairing.
        if (arg.getSupportVersion() < 1) {
            return isChangeFromLast(cardsToBeShow, originalsList);
        }
        LogUtils.info(TAG, "isChangeFromLastV3 in");
        if (originalsList == null || cardsToBeShow == null) {
            return true;
        }
        if (cardsToBeShow.size() != originalsList.size()) {
            LogUtils.info(TAG, "isChangeFromLastV3 ResultChange " + cardsToBeShow.size()
                    + " vs " + originalsList.size());
            return true;
        }
        // Each map lets the pairing step find a card's link partner within its own list by
        // business-plus-businessId key.
        Map<String, CardInfo> cardShowMap = new HashMap<>();
        cardsToBeShow.forEach(card -> cardShowMap
                .put(card.getBusiness() + card.getBusinessId(), card));
        Map<String, CardInfo> cardOriginMap = new HashMap<>();
        originalsList.forEach(card -> cardOriginMap
                .put(card.getBusiness() + card.getBusinessId(), card));
        // New cards are paired with isShowCard true, which records every resolved link. Old cards
        // use false, which adds the special weather and component rules. The new-side pairs are
        // passed first and are treated as the shown side by isCardChange.
        List<Pair<CardInfo, CardInfo>> originPairList = getCardPairs(cardsToBeShow,
                cardShowMap, true);
        List<Pair<CardInfo, CardInfo>> showPairList = getCardPairs(originalsList,
                cardOriginMap, false);
        if (isCardChange(originPairList, showPairList)) {
            return true;
        }
        LogUtils.info(TAG, "isChangeFromLastV3 out ResultChange false");
        return false;
    }

    public final boolean isCardChange(List<Pair<CardInfo, CardInfo>> showPairList, List<Pair<CardInfo,
            CardInfo>> originPairList) {
        // Pair counts must match. Otherwise pairs are compared index by index after the old pair
        // is rewritten, and the first check that reports a difference ends the loop. Rewriting can
        // change businessId and extras on the old card objects, which come from the caller's
        // originals list.
        if (showPairList.size() != originPairList.size()) {
            LogUtils.info(TAG, "isChangeFromLastV3 originPairList ResultChange "
                    + showPairList.size() + " vs " + originPairList.size());
            return true;
        }
        for (int index = 0; index < showPairList.size(); index++) {
            Pair<CardInfo, CardInfo> cardShowPair = showPairList.get(index);
            Pair<CardInfo, CardInfo> cardOriginPair = originPairList.get(index);
            // Rewriting brings the old pair into the same shape the new list uses for weather and
            // component cards, so the key comparisons below line up.
            cardOriginPair = rebaseOriginCard(cardOriginPair);
            if (isCardRelationChanged(cardShowPair, cardOriginPair)) {
                return true;
            }
            if (isCardShowFail(cardShowPair)) {
                return true;
            }
            if (isCardUpdate(cardShowPair, cardOriginPair)) {
                return true;
            }
            if (isDisplaySizeChange(cardShowPair, cardOriginPair)) {
                return true;
            }
            if (isWeatherExposureChange(cardShowPair, cardOriginPair)) {
                return true;
            }
            if (isComponentChange(cardShowPair, cardOriginPair)) {
                return true;
            }
        }
        LogUtils.info(TAG, "isChangeFromLastV3 originPairList ResultChange false");
        return false;
    }

    /**
     * The helper is applied to component masters, and to component children only when both the new
     * and the old pair have a child.
     */
    public final boolean isComponentChange(Pair<CardInfo, CardInfo> cardShowPair,
            Pair<CardInfo, CardInfo> cardOriginPair) {
        CardInfo masterShow = cardShowPair.first;
        CardInfo masterOrigin = cardOriginPair.first;
        CardInfo secondShow = cardShowPair.second;
        CardInfo secondOrigin = cardOriginPair.second;
        String masterShowId = masterShow.getBusiness() + masterShow.getBusinessId();
        if (TextUtils.equals(masterShow.getBusiness(), "yoyoComponent")
                && ComponentCardHelper.compareSetScenePackageChangeStatus(masterShow,
                masterOrigin)) {
            LogUtils.info(TAG, "isChangeFromLastV3 isComponentChange master change :" + masterShowId);
            return true;
        }
        if (secondShow != null && secondOrigin != null
                && TextUtils.equals(secondShow.getBusiness(), "yoyoComponent")
                && ComponentCardHelper.compareSetScenePackageChangeStatus(secondShow, secondOrigin)
        ) {
            LogUtils.info(TAG, "isChangeFromLastV3 isComponentChange child change :" + secondShow
                    .getBusiness() + secondShow.getBusinessId());
            return true;
        }
        return false;
    }

    /**
     * 天气卡片exposureDuration变化时需要触发卡片更新
     */
    public final boolean isWeatherExposureChange(Pair<CardInfo, CardInfo> ShowPair,
            Pair<CardInfo, CardInfo> originPair) {
        // Only the master is examined. Example: old duration 3000 and new 0 returns true. Old 0
        // and new 5000 returns false, because the new value must be 0.
        CardInfo cardShow = ShowPair.first;
        CardInfo cardOrigin = originPair.first;
        // 天气
        if ("weather".equals(cardShow.getBusiness())
                && "1000".equals(cardShow.getBusinessId())
                && cardShow.getExposureDuration() == 0
                && cardShow.getExposureDuration() != cardOrigin.getExposureDuration()) {
            LogUtils.info(TAG, "isChangeFromLastV3 weather exposureDuration:"
                    + cardShow.getExposureDuration()
                    + " exposureDurationOld:" + cardOrigin.getExposureDuration());
            return true;
        }
        return false;
    }

    /**
     * A missing extras map or key reads as an empty string. A change is reported only when both
     * values are non-empty and differ, so a value appearing or disappearing is not a change here,
     * unlike in isChangeFromLast. The master is checked first, then the child.
     */
    public static boolean isDisplaySizeChange(Pair<CardInfo, CardInfo> cardShowPair,
            Pair<CardInfo, CardInfo> cardOriginPair) {
        CardInfo masterShow = cardShowPair.first;
        CardInfo masterOrigin = cardOriginPair.first;
        CardInfo secondShow = cardShowPair.second;
        CardInfo secondOrigin = cardOriginPair.second;
        final String getCheckDisplaySizeTag = "check_display_size";
        String checkDisplaySize = Optional.ofNullable(masterShow.getExtras())
                .map(map -> map.get(getCheckDisplaySizeTag)).orElse("");
        String checkDisplaySizeOld = Optional.ofNullable(masterOrigin.getExtras())
                .map(map -> map.get(getCheckDisplaySizeTag)).orElse("");
        if (!TextUtils.isEmpty(checkDisplaySize) && !TextUtils.isEmpty(checkDisplaySizeOld)
                && !TextUtils.equals(checkDisplaySize, checkDisplaySizeOld)) {
            LogUtils.info(TAG, "isChangeFromLastV3 isDisplaySizeChange checkDisplaySize: "
                    + checkDisplaySize
                    + " & checkDisplaySizeOld: " + checkDisplaySizeOld);
            return true;
        }
        checkDisplaySize = Optional.ofNullable(secondShow).map(CardInfo::getExtras)
                .map(map -> map.get(getCheckDisplaySizeTag)).orElse("");
        checkDisplaySizeOld = Optional.ofNullable(secondOrigin).map(CardInfo::getExtras)
                .map(map -> map.get(getCheckDisplaySizeTag)).orElse("");
        if (!TextUtils.isEmpty(checkDisplaySize) && !TextUtils.isEmpty(checkDisplaySizeOld)
                && !TextUtils.equals(checkDisplaySize, checkDisplaySizeOld)) {
            LogUtils.info(TAG, "isChangeFromLastV3 isDisplaySizeChange checkDisplaySize: "
                    + checkDisplaySize
                    + " & checkDisplaySizeOld: " + checkDisplaySizeOld);
            return true;
        }
        return false;
    }

    /**
     * A master updateTime difference wins first. For children, both absent means no change, and
     * exactly one absent means changed.
     */
    public final boolean isCardUpdate(Pair<CardInfo, CardInfo> cardShowPair,
            Pair<CardInfo, CardInfo> cardOriginPair) {
        CardInfo masterShow = cardShowPair.first;
        CardInfo masterOrigin = cardOriginPair.first;
        CardInfo secondShow = cardShowPair.second;
        CardInfo secondOrigin = cardOriginPair.second;
        String masterShowId = masterShow.getBusiness() + masterShow.getBusinessId();
        String masterOriginId = masterOrigin.getBusiness() + masterOrigin.getBusinessId();
        String secondShowId;
        String secondOriginId;
        if (masterShow.getUpdateTime() != masterOrigin.getUpdateTime()) {
            LogUtil.info(TAG, "isChangeFromLastV3 isCardUpdate: show master id: %s "
                            + "- updateTime : %d, origin master id:%s - updateTime : %d",
                    masterShowId, masterShow.getUpdateTime(), masterOrigin.getBusiness()
                            + masterOriginId, masterOrigin.getUpdateTime());
            return true;
        }
        if (secondOrigin == null && secondShow == null) {
            return false;
        }
        if (secondShow == null) {
            LogUtil.info(TAG, "isChangeFromLastV3 isCardUpdate: secondShow is null");
            return true;
        }
        if (secondOrigin == null) {
            LogUtil.info(TAG, "isChangeFromLastV3 isCardUpdate: secondOrigin is null");
            return true;
        }
        // A component child's updateTime is ignored here, because its changes are checked by
        // isComponentChange.
        if (TextUtils.equals(secondShow.getBusiness(), "yoyoComponent")) {
            return false;
        }
        if (secondShow.getUpdateTime() != secondOrigin.getUpdateTime()) {
            secondShowId = secondShow.getBusiness() + secondShow.getBusinessId();
            secondOriginId = secondOrigin.getBusiness() + secondOrigin.getBusinessId();
            LogUtil.info(TAG, "isChangeFromLastV3 isCardUpdate: show child id: %s "
                            + "- updateTime : %d, origin child id:%s - updateTime : %d",
                    secondShowId, secondShow.getUpdateTime(),
                    secondOriginId, secondOrigin.getUpdateTime());
            return true;
        }
        return false;
    }

    /**
     * Only the new pair is checked. Any displayResult other than 100 on the master or on the child
     * counts as a change.
     */
    public final boolean isCardShowFail(Pair<CardInfo, CardInfo> cardShowPair) {
        CardInfo masterShow = cardShowPair.first;
        CardInfo secondShow = cardShowPair.second;
        if (masterShow != null && masterShow.getDisplayResult() != 100) {
            LogUtils.info(TAG, "isChangeFromLastV3 ResultChange master showFailed:true");
            return true;
        }
        if (secondShow != null && secondShow.getDisplayResult() != 100) {
            LogUtils.info(TAG, "isChangeFromLastV3 ResultChange child showFailed:true");
            return true;
        }
        return false;
    }

    /**
     * Single-card old pairs are returned unchanged. Three layouts are rewritten. A
     * yoyoComponent1000 master that reduces to one non-partner card is replaced by that card. A
     * weather1000 master gets a child keyed yoyoComponent1000. A yoyoComponent1000 child goes to
     * rebaseOriginCardIsComponent. Rewritten children are marked isAnimUpdate "1".
     */
    public final Pair<CardInfo, CardInfo>
    rebaseOriginCard(Pair<CardInfo, CardInfo> cardOriginPair) {
        CardInfo masterOrigin = cardOriginPair.first;
        CardInfo secondOrigin = cardOriginPair.second;
        if (secondOrigin == null) {
            return cardOriginPair;
        }
        String masterOriginId = masterOrigin.getBusiness() + masterOrigin.getBusinessId();
        String secondOriginId = secondOrigin.getBusiness() + secondOrigin.getBusinessId();
        // When decomposition leaves other than one card, the method falls through to the later
        // checks with the master still keyed yoyoComponent1000.
        if (TextUtils.equals(masterOriginId, "yoyoComponent1000")) {
            List<CardInfo> decomposeCard = ComponentCardHelper.decomposeCard(masterOrigin);
            decomposeCard.removeIf(card -> TextUtils.equals(card.getType(),
                    "partnerCard"));
            if (decomposeCard.size() == 1) {
                LogUtils.info(TAG, "isChangeFromLastV3 rebaseOriginCard master is component");
                secondOrigin.addExtras("isAnimUpdate", "1");
                return new Pair<>(decomposeCard.get(0), secondOrigin);
            }
        }
        if (TextUtils.equals(masterOriginId, "weather1000")) {
            if (TextUtils.equals(secondOriginId, "yoyoComponent1000")) {
                return cardOriginPair;
            }
            if (TextUtils.equals(secondOrigin.getBusiness(), "yoyoComponent")) {
                LogUtils.info(TAG, "isChangeFromLastV3 rebaseOriginCard weather child"
                        + " is component :" + secondOrigin
                        .getBusiness() + secondOrigin.getBusinessId());
                // Changes the old component child in place so its key becomes yoyoComponent1000,
                // matching the key the new pair uses.
                secondOrigin.setBusinessId("1000");
                secondOrigin.addExtras("isAnimUpdate", "1");
                return new Pair<>(masterOrigin, secondOrigin);
            } else {
                // A plain old child is wrapped in a new card keyed yoyoComponent1000, with the
                // child serialised into cardInfoList. This gives it the component key that
                // isCardRelationChanged compares.
                CardInfo card = new CardInfo();
                card.setBusiness("yoyoComponent");
                card.setBusinessId("1000");
                List<CardInfo> componentList = new ArrayList<>();
                componentList.add(secondOrigin);
                // The helper clears the child's parcel data before it is serialised, and this
                // affects the original child object in componentList.
                ComponentCardHelper.clearCardInfoParcelData(componentList);
                String childList = JsonUtil.beanToJson(componentList);
                card.addExtras("cardInfoList", childList);
                LogUtils.info(TAG, "isChangeFromLastV3 rebaseOriginCard weather child "
                        + "is notComponent :" + secondOrigin
                        .getBusiness() + secondOrigin.getBusinessId());
                card.addExtras("isAnimUpdate", "1");
                return new Pair<>(masterOrigin, card);
            }
        }
        if (TextUtils.equals(secondOriginId, "yoyoComponent1000")) {
            return rebaseOriginCardIsComponent(secondOrigin, masterOrigin);
        }
        return cardOriginPair;
    }

    @NonNull
    public static Pair<CardInfo, CardInfo> rebaseOriginCardIsComponent(CardInfo secondOrigin,
            CardInfo masterOrigin) {
        // Partner cards are excluded when counting. If exactly one card remains and it has
        // cardSizeSupport "4", the component is kept and its businessId becomes every decomposed
        // id, partners included, joined by dashes. If exactly one remains without that flag, it
        // replaces the child. Otherwise the component's id joins the non-partner ids. Example:
        // partner a plus b flagged "4" gives "a-b". Inner x, y and z give "x-y-z".
        List<CardInfo> decomposeCard = ComponentCardHelper.decomposeCard(secondOrigin);
        List<CardInfo> cardInfoList = decomposeCard.stream().filter(card -> !TextUtils
                        .equals(card.getType(), "partnerCard"))
                .collect(Collectors.toList());
        if (cardInfoList.size() == 1) {
            CardInfo card = cardInfoList.get(0);
            Map<String, String> extras = card.getExtras();
            boolean equals = extras != null && TextUtils.equals(
                    extras
                            .get("cardSizeSupport"),
                    String.valueOf(4));
            if (equals) {
                String businessId = decomposeCard.stream()
                        .map(CardInfo::getBusinessId)
                        .collect(Collectors.joining("-"));
                LogUtils.info(TAG, "isChangeFromLastV3 rebaseOriginCard child is component1x2 "
                        + businessId);
                secondOrigin.setBusinessId(businessId);
                return new Pair<>(masterOrigin, secondOrigin);
            }
            LogUtils.info(TAG, "isChangeFromLastV3 rebaseOriginCard child is single "
                    + card.getBusiness() + card.getBusinessId());
            return new Pair<>(masterOrigin, card);
        }
        secondOrigin.setBusinessId(cardInfoList.stream().map(CardInfo::getBusinessId)
                .collect(Collectors.joining("-")));
        LogUtils.info(TAG, "isChangeFromLastV3 rebaseOriginCard child is component :"
                + secondOrigin.getBusiness() + secondOrigin.getBusinessId());
        secondOrigin.addExtras("isAnimUpdate", "1");
        return new Pair<>(masterOrigin, secondOrigin);
    }

    @NonNull
    public final List<Pair<CardInfo, CardInfo>> getCardPairs(List<? extends CardInfo> cardList,
            Map<String, CardInfo> originMap, boolean isShowCard) {
        // Finds the link pairs first, then walks the list in order to emit one pair per card or
        // per linked couple.
        Pair<List<String>, List<String>> showRelationBusiness =
                getHadRelationBusiness(cardList, originMap, isShowCard);
        LogUtils.info(TAG, "isChangeFromLastV3 showRelationBusiness: "
                + showRelationBusiness + "  ,isShowCard :" + isShowCard);
        return getRelationShowList(cardList, originMap, showRelationBusiness);
    }

    public final List<Pair<CardInfo, CardInfo>> getRelationShowList(
            List<? extends CardInfo> showList, Map<String, CardInfo> originMap,
            Pair<List<String>, List<String>> showRelationBusiness) {
        // Example: in [A, B, C] where A links to B, the result is [(A, B), (C, null)]. The partner
        // always sits in the slot matching its role, so a child seen first is placed second. A
        // linked card whose partner is absent from the map is left out of the result.
        List<Pair<CardInfo, CardInfo>> pairList = new ArrayList<>();
        List<String> masterBusiness = showRelationBusiness.first;
        List<String> secondBusiness = showRelationBusiness.second;
        //本次卡片已经添加到pairList dealCardBusiness
        List<String> dealCardBusiness = new ArrayList<>();
        for (int j = 0; j < showList.size(); j++) {
            CardInfo showCard = showList.get(j);
            String businessId = showCard.getBusiness() + showCard.getBusinessId();
            // Skips a card already emitted as the partner of an earlier card.
            if (dealCardBusiness.contains(businessId)) {
                continue;
            }
            if (masterBusiness.contains(businessId)) {
                // Master and child lists are parallel, so index i in one names the partner at
                // index i in the other.
                CardInfo oldSecondCard = originMap.get(secondBusiness
                        .get(masterBusiness.indexOf(businessId)));
                if (oldSecondCard != null) {
                    pairList.add(new Pair<>(showCard, oldSecondCard));
                    LogUtil.info(TAG, "isChangeFromLastV3 getRelationShowList card: %s ,"
                                    + " relateId:%s",
                            businessId, oldSecondCard.getBusiness() + oldSecondCard.getBusinessId());
                    dealCardBusiness.add(businessId);
                    dealCardBusiness.add(oldSecondCard.getBusiness()
                            + oldSecondCard.getBusinessId());
                }
            } else if (secondBusiness.contains(businessId)) {
                CardInfo oldMasterCard = originMap.get(masterBusiness
                        .get(secondBusiness.indexOf(businessId)));
                if (oldMasterCard != null) {
                    pairList.add(new Pair<>(oldMasterCard, showCard));
                    LogUtil.info(TAG, "isChangeFromLastV3 getRelationShowList card: %s , "
                                    + "relateId:%s",
                            businessId, oldMasterCard.getBusiness() + oldMasterCard.getBusinessId());
                    dealCardBusiness.add(businessId);
                    dealCardBusiness.add(oldMasterCard.getBusiness()
                            + oldMasterCard.getBusinessId());
                }
            } else {
                pairList.add(new Pair<>(showCard, null));
                LogUtil.info(TAG, "isChangeFromLastV3 getRelationShowList card: %s , "
                        + "relateId is null", businessId);
            }
        }
        return pairList;
    }

    public static Pair<List<String>, List<String>> getHadRelationBusiness(
            List<? extends CardInfo> cardsToBeShow, Map<String, CardInfo> originMap,
            boolean isShowCard) {
        // Builds parallel master and child key lists. Cards without extras, or already used on
        // either side, are skipped. A card's partner comes from the first relateInfo entry and
        // must exist in the map and be unused. On the old list only, weather1000 with no relation
        // is paired with yoyoComponent1000 when that component has no relation of its own, and a
        // related weather1000 is not paired with a related yoyoComponent1000.
        List<String> masterBusiness = new ArrayList<>();
        List<String> secondBusiness = new ArrayList<>();
        for (int i = 0; i < cardsToBeShow.size(); i++) {
            CardInfo card = cardsToBeShow.get(i);
            String businessId = card.getBusiness() + card.getBusinessId();
            Map<String, String> extras = card.getExtras();
            if (extras == null || masterBusiness.contains(businessId) || secondBusiness
                    .contains(businessId)) {
                continue;
            }
            JsonArray relateArray = JsonUtil.getJsonArray(
                    extras.get("relateInfo"));
            String relatedBusiness = getSubBusiness(relateArray);
            if (TextUtils.isEmpty(relatedBusiness)) {
                if (!isShowCard && TextUtils.equals(businessId, "weather1000")) {
                    CardInfo originRelated = originMap.get("yoyoComponent1000");
                    if (originRelated == null) {
                        continue;
                    }
                    if (isHadRelation(originRelated) || secondBusiness.contains(
                            "yoyoComponent1000")) {
                        continue;
                    }
                    LogUtils.info(TAG, "isChangeFromLastV3 origin is weather , not had relation");
                    masterBusiness.add(businessId);
                    secondBusiness.add("yoyoComponent1000");
                }
                continue;
            }
            LogUtils.info(TAG, "isChangeFromLastV3 getHadRelationBusiness id ："
                    + businessId + "  ,relation:" + relatedBusiness);
            CardInfo relatedCard = originMap.get(relatedBusiness);
            if (relatedCard == null || masterBusiness.contains(relatedBusiness)
                    || secondBusiness.contains(relatedBusiness)) {
                continue;
            }
            if (isShowCard) {
                masterBusiness.add(businessId);
                secondBusiness.add(relatedBusiness);
            } else {
                if (TextUtils.equals(businessId, "weather1000")
                        && TextUtils.equals(relatedBusiness, "yoyoComponent1000")
                        && isHadRelation(relatedCard)) {
                    LogUtils.info(TAG, "isChangeFromLastV3 master is weather ,"
                            + " component1000 had relation");
                } else {
                    masterBusiness.add(businessId);
                    secondBusiness.add(relatedBusiness);
                }
            }
        }
        return new Pair<>(masterBusiness, secondBusiness);
    }

    /**
     * Missing extras count as having a relation, so such a component is never paired with weather
     * implicitly.
     */
    public static boolean isHadRelation(CardInfo relatedCard) {
        Map<String, String> relatedExtras = relatedCard.getExtras();
        if (relatedExtras == null) {
            return true;
        }
        String originRelateInfo = relatedExtras.get("relateInfo");
        return !TextUtils.isEmpty(originRelateInfo);
    }

    @Nullable
    public static String getSubBusiness(JsonArray originRelateArray) {
        // Returns null for a null or empty array, a null first object, or a missing or empty
        // relationId. A first element that is not a JSON object makes getAsJsonObject throw.
        if (originRelateArray == null || originRelateArray.isJsonNull() || originRelateArray
                .isEmpty()) {
            return null;
        }
        JsonElement firstOrigin = originRelateArray.get(0);
        JsonObject firstRelateObject = firstOrigin.getAsJsonObject();
        if (firstRelateObject == null || firstRelateObject.isJsonNull()) {
            return null;
        }
        JsonElement relationId = firstRelateObject
                .get("relationId");
        if (relationId == null || relationId.isJsonNull() || TextUtils
                .isEmpty(relationId
                        .getAsString())) {
            return null;
        }
        return relationId.getAsString();
    }

    /**
     * Compares position by position, with no pairing. The checks at each index are: display
     * result, then key, then updateTime, then display size, where unlike the V3 path an empty
     * versus non-empty value counts as a change, then relation, then weather duration, then
     * component status. Example: the same two cards in swapped order change at index 0 through
     * isOrderChanged.
     */
    public final boolean isChangeFromLast(List<InnerCardInfo> cardsToBeShow,
            List<CardInfo> originalsList) {
        LogUtils.info(TAG, "isChangeFromLast in");
        if (originalsList == null || cardsToBeShow == null) {
            return true;
        }
        if (cardsToBeShow.size() != originalsList.size()) {
            LogUtils.info(TAG, "isChangeFromLast ResultChange "
                    + cardsToBeShow.size() + " vs " + originalsList.size());
            return true;
        }
        for (int order = 0; order < cardsToBeShow.size(); order++) {
            CardInfo cardInfoToBeShow = cardsToBeShow.get(order);
            CardInfo originalCardInfo = originalsList.get(order);
            //任一卡片 displayResult非100，则认为变化
            if (cardInfoToBeShow.getDisplayResult() != 100) {
                LogUtils.info(TAG, "isChangeFromLast ResultChange showFailed:true");
                return true;
            }
            if (isOrderChanged(cardInfoToBeShow, originalCardInfo, order) || isUpdateTimeChanged(
                    cardInfoToBeShow, originalCardInfo)) {
                return true;
            }
            String getCheckDisplaySizeTag = "check_display_size";
            String checkDisplaySize = Optional.ofNullable(cardInfoToBeShow.getExtras())
                    .map(map -> map.get(getCheckDisplaySizeTag))
                    .orElse("");
            String checkDisplaySizeOld = Optional.ofNullable(originalCardInfo.getExtras())
                    .map(map -> map.get(getCheckDisplaySizeTag))
                    .orElse("");
            if (!TextUtils.equals(checkDisplaySize, checkDisplaySizeOld)) {
                LogUtils.info(TAG, "isChangeFromLast ResultChange"
                        + "checkDisplaySize: " + checkDisplaySize
                        + " & checkDisplaySizeOld: " + checkDisplaySizeOld);
                return true;
            }
            //判断联动关系是否变化
            if (isCardRelationChanged(cardInfoToBeShow, originalCardInfo)) {
                return true;
            }
            // 判断天气组件播报时长 是否不一致
            if ("weather".equals(cardInfoToBeShow.getBusiness())
                    && "1000".equals(cardInfoToBeShow.getBusinessId())
                    && cardInfoToBeShow.getExposureDuration() == 0 &&
                    cardInfoToBeShow.getExposureDuration() != originalCardInfo
                            .getExposureDuration()) {
                LogUtils.info(TAG, "weather exposureDuration:"
                        + cardInfoToBeShow.getExposureDuration()
                        + " exposureDurationOld:" + originalCardInfo.getExposureDuration());
                return true;
            }
            //判断是否因为组件管理状态变化
            if (TextUtils.equals(cardInfoToBeShow.getBusiness(), "yoyoComponent")
                    && ComponentCardHelper
                    .compareSetScenePackageChangeStatus(cardInfoToBeShow, originalCardInfo)) {
                return true;
            }
        }
        LogUtils.info(TAG, "isChangeFromLast out ResultChange false");
        return false;
    }

    /**
     * Both business and businessId must match at the same index. Either difference counts as a
     * reorder.
     */
    public final boolean isOrderChanged(CardInfo cardInfoToBeShow, CardInfo originalCardInfo,
            int order) {
        String businessId = cardInfoToBeShow.getBusinessId();
        String originalBusinessId = originalCardInfo.getBusinessId();
        String business = cardInfoToBeShow.getBusiness();
        String originalBusiness = originalCardInfo.getBusiness();
        boolean orderResult = !TextUtils.equals(businessId, originalBusinessId) || !TextUtils.equals(
                business, originalBusiness);
        if (orderResult) {
            LogUtils.info(TAG, "isChangeFromLast ResultChange order=" + order
                    + " businessId=" + businessId + "  , businessIdOld: " + originalBusinessId + " business=" + business
                    + "  , businessOld: " + originalBusiness);
            return true;
        }
        return false;
    }

    /**
     * Counts only when businessIds match and the business is not yoyoComponent. Component cards
     * are checked for component status instead.
     */
    public final boolean isUpdateTimeChanged(CardInfo cardInfoToBeShow, CardInfo originalCardInfo) {
        String businessId = cardInfoToBeShow.getBusinessId();
        String originalBusinessId = originalCardInfo.getBusinessId();
        long updateTime = cardInfoToBeShow.getUpdateTime();
        long originalUpdateTime = originalCardInfo.getUpdateTime();
        boolean updateResult = TextUtils.equals(businessId, originalBusinessId) &&
                updateTime != originalUpdateTime;
        boolean isComponent = TextUtils.equals(cardInfoToBeShow.getBusiness(),
                "yoyoComponent");
        if (updateResult && !isComponent) {
            LogUtils.info(TAG, "isChangeFromLast ResultChange updateTime businessId: "
                    + businessId
                    + " & updateTime: " + updateTime + "  , businessIdOld: " + originalBusinessId
                    + " & updateTimeOld: " + originalUpdateTime);
            return true;
        }
        return false;
    }

    public final boolean isCardRelationChanged(
            Pair<CardInfo, CardInfo> cardInfoToBeShow,
            Pair<CardInfo, CardInfo> originalCardInfo) {
        // A new pair without a child never counts as a relation change, whatever the old pair
        // holds. A new child with no old child always counts.
        if (cardInfoToBeShow.second == null) {
            return false;
        }
        CardInfo masterShow = cardInfoToBeShow.first;
        CardInfo masterOrigin = originalCardInfo.first;
        CardInfo secondShow = cardInfoToBeShow.second;
        CardInfo secondOrigin = originalCardInfo.second;
        if (secondOrigin == null) {
            LogUtil.info(TAG, "isCardRelationChangedV3 secondOrigin is null");
            return true;
        }
        String masterShowId = masterShow.getBusiness() + masterShow.getBusinessId();
        String secondShowId = secondShow.getBusiness() + secondShow.getBusinessId();
        String masterOriginId = masterOrigin.getBusiness() + masterOrigin.getBusinessId();
        String secondOriginId = secondOrigin.getBusiness() + secondOrigin.getBusinessId();
        // Keys compared here are the rewritten old keys, for example yoyoComponent1000 or
        // dash-joined ids, set by rebaseOriginCard.
        if (!TextUtils.equals(masterShowId, masterOriginId) || !TextUtils
                .equals(secondShowId, secondOriginId)) {
            LogUtil.info(TAG, "isChangeFromLastV3 isCardRelationChangedV3: show master id: %s ,"
                            + " origin master id: %s, show sub id: %s, origin sub id: %s",
                    masterShowId,
                    masterOriginId, secondShowId, secondOriginId);
            return true;
        }
        return false;
    }

    /**
     *  判断联动卡的情况
     *
     * @param cardInfoToBeShow 本次卡片
     * @param originalCardInfo 上次卡片
     * @return true则代表卡片的联动关系发生变化
     */
    public final boolean isCardRelationChanged(CardInfo cardInfoToBeShow, CardInfo originalCardInfo) {
        // Null extras on both sides means unchanged, and on one side means changed. Example: both
        // properties "1" returns false without looking at relateInfo. Both "0" then compares the
        // raw relateInfo strings.
        Map<String, String> extrasFirst = cardInfoToBeShow.getExtras();
        Map<String, String> extrasSecond = originalCardInfo.getExtras();
        if (extrasFirst == null && extrasSecond == null) {
            return false;
        }
        if (extrasFirst == null || extrasSecond == null) {
            return true;
        }
        String multiIntentProperty = extrasFirst
                .get("multi_intent_property");
        String multiIntentPropertyOld = extrasSecond
                .get("multi_intent_property");
        if (!TextUtils.equals(multiIntentProperty, multiIntentPropertyOld)) {
            LogUtils.info(TAG, "isChangeFromLast ResultChange"
                    + "multiIntentProperty:" + multiIntentProperty
                    + " & multiIntentPropertyOld:" + multiIntentPropertyOld);
            return true;
        }
        if (!TextUtils.equals(multiIntentProperty,
                String.valueOf(0))) {
            // 非联动卡，直接返回false
            return false;
        }
        String relationId = extrasFirst.get("relateInfo");
        String relationIdOld = extrasSecond.get("relateInfo");
        if (!TextUtils.equals(relationId, relationIdOld)) {
            LogUtils.info(TAG, "isChangeFromLast ResultChange: relationInfo diff");
            return true;
        }
        return false;
    }

    /**
     * 1. 从数据库查询所有卡片属性
     * 2. 根据卡片对应的下线时间生成曝光数据
     * 3. 更新EXPOSURE表中对应卡片的endTime
     * 在后台线程中执行
     *
     * @param displayCards 需要展示的卡片
     * @param controlCards 不拉卡控制的卡片
     * @param callingPkg   包名
     */
    public final void syncExposureEntity(final List<? extends CardInfo> displayCards,
            List<InnerCardInfo> controlCards, final String callingPkg) {
        // The null check runs on the caller's thread, and the rest runs on a pool task. Entities
        // are keyed business, underscore, businessId. Display cards are inserted only where no
        // exposure row exists. Control cards, with their type JSON, go to the data repository.
        if (displayCards == null) {
            LogUtils.error(TAG, "saveExposureEntity this display card is null");
            return;
        }
        LogUtils.info(TAG, "saveExposureEntity this display card " + displayCards.size());
        ThreadPoolUtils.execute(() -> {
            List<CardSortEntity> result = mCardSortManager.queryAllCards();
            // queryAllCards 表中数据为空直接返回
            if (result == null || result.isEmpty()) {
                return;
            }
            ArrayMap<String, CardSortEntity> cardArrayMap = new ArrayMap<>();
            // 需要保存exposure到表
            result.forEach(entity -> {
                String key = entity.getBusiness() + "_" + entity
                        .getBusinessId();
                cardArrayMap.put(key, entity);
            });
            List<ExposureEntity> exposureEntityList = filterExposureList(displayCards,
                    callingPkg, cardArrayMap, false);
            mCardSortManager.insertIfNotExistExposure(exposureEntityList);
            List<ExposureEntity> controlExposureEntityList = filterExposureList(
                    controlCards,
                    callingPkg, cardArrayMap, true);
            mCardSortManager.addExposureDataToDataRepository(controlExposureEntityList);
        }, TAG);
    }

    public final List<ExposureEntity> filterExposureList(
            List<? extends CardInfo> displayCards, String callingPkg,
            ArrayMap<String, CardSortEntity> cardArrayMap,
            final boolean isControlCard) {
        List<ExposureEntity> exposureEntityList = new ArrayList<>();
        displayCards.forEach(card -> {
            String businessId = card.getBusinessId();
            String business = card.getBusiness();
            String key = business + "_" + businessId;
            CardSortEntity cardSortEntity = cardArrayMap.get(key);
            // && binds tighter than ||, so the condition is an existing entity with a non-zero end
            // time, or any cover card, even one with no entity. The end time saved comes from the
            // card's own extras, not from the entity, and exposure always starts at 0.
            if (cardSortEntity != null && cardSortEntity.getEndTime() != 0
                    || CoverCardHelper.isCoverCard(card)) {
                //针对Exposure表需要缓存数据
                ExposureEntity exposureEntity = new ExposureEntity();
                exposureEntity.setBusiness(business);
                exposureEntity.setBusinessId(businessId);
                exposureEntity.setPackageName(callingPkg);
                exposureEntity.setEndTime(getEndTime(card));
                exposureEntity.setExposure(0L);
                //默认不缓存卡片类型，控制卡片的情况，扩展缓存为json
                if (isControlCard) {
                    // Missing type or detailType is saved as an empty string, so both keys are
                    // always present in extras3.
                    JsonObject typeCard = new JsonObject();
                    typeCard.addProperty("type",
                            TextUtils.isEmpty(card.getType()) ? "" : card.getType());
                    typeCard.addProperty("detailType",
                            TextUtils.isEmpty(card.getDetailType()) ? "" : card.getDetailType());
                    exposureEntity.setExtras3(typeCard.toString());
                }
                exposureEntityList.add(exposureEntity);
            } else {
                LogUtils.error(TAG, "saveExposureEntity card "
                        + "error endtime is 0 or null cardSortEntity" + businessId);
            }
        });
        return exposureEntityList;
    }

    /**
     * Missing extras give 0. Otherwise the endTime text is parsed with 0 passed as the default.
     */
    public static long getEndTime(CardInfo card) {
        Map<String, String> extras = card.getExtras();
        if (extras == null) {
            return 0L;
        }
        String endTimeStr = extras.get("endTime");
        return CardMgrUtil.str2Long(endTimeStr, 0L);
    }

    @Override
    public Bundle queryCardInfo(String params) {
        // Unparsable parameters return only resultCode 0. An unknown card returns empty type and
        // instance id, exposure 0, state 4 and resultCode 102. A known card returns its stored
        // values with resultCode 100.
        LogUtils.info(TAG, "queryCardInfo in " + " params: " + params);
        final String JSON_KEY_BUSINESS_ID = "businessId";
        final String JSON_KEY_BUSINESS = "business";
        JsonObject object = JsonUtil.parseJson(params);
        Bundle bundle = new Bundle();
        if (object == null) {
            int resultCode = 0;
            bundle.putInt("resultCode", resultCode);
            return bundle;
        }
        String businessId = object.get(JSON_KEY_BUSINESS_ID).getAsString();
        String business = object.get(JSON_KEY_BUSINESS).getAsString();
        bundle.putString(JSON_KEY_BUSINESS_ID, businessId);
        bundle.putString(JSON_KEY_BUSINESS, business);
        CardSortEntity entity = mCardSortManager.getCardByKey(businessId, business).orElse(null);
        if (entity == null) {
            LogUtils.info(TAG, "queryCardInfo entity is null");
            bundle.putString("type", "");
            bundle.putString("cardInstanceId", "");
            bundle.putLong("exposureDuration", 0L);
            bundle.putInt("state", 4);
            int resultCode = 102;
            bundle.putInt("resultCode", resultCode);
            return bundle;
        }
        bundle.putString("type", entity.getType());
        bundle.putString("cardInstanceId", entity.getCardInstanceId());
        bundle.putLong("exposureDuration",
                mCardSortManager.getExposureByBusiness(entity.getBusinessId(),
                        entity.getBusiness()));
        bundle.putInt("state", mCardSortManager.getStateForQuery(entity,
                mCallingPackage));
        bundle.putInt("resultCode", 100);
        return bundle;
    }

    @Override
    public Bundle queryCardInfoList(String params) {
        // Elements whose fields cannot be read, or whose business or businessId is empty, are left
        // out of the result. Other elements are annotated in place with the same defaults as
        // queryCardInfo. resultCode is always 100, even when the result is empty.
        LogUtils.info(TAG, "queryCardInfoList in " + "params: " + params);
        Bundle bundle = new Bundle();
        JsonArray originArray = JsonUtil.getJsonArray(params);
        JsonArray resultArray = new JsonArray();
        for (JsonElement originElement : originArray) {
            JsonObject cardObject = originElement.getAsJsonObject();
            String businessId;
            String business;
            try {
                businessId = cardObject.get("businessId").getAsString();
                business = cardObject.get("business").getAsString();
            } catch (UnsupportedOperationException | ClassCastException | IllegalStateException |
                    NullPointerException exception) {
                LogUtils.error(TAG, "queryCardInfoList catch exception ");
                continue;
            }
            if (TextUtils.isEmpty(businessId) || TextUtils.isEmpty(business)) {
                LogUtils.info(TAG, "queryCardInfoList params is null");
                continue;
            }
            CardSortEntity entity = mCardSortManager.getCardByKey(businessId, business).orElse(null);
            if (entity == null) {
                LogUtils.info(TAG, "queryCardInfoList entity is null, id = " + businessId);
                cardObject.addProperty("type", "");
                cardObject.addProperty("cardInstanceId", "");
                cardObject.addProperty("exposureDuration", 0);
                cardObject.addProperty("state", 4);
            } else {
                cardObject.addProperty("type", entity.getType());
                cardObject.addProperty("cardInstanceId", entity.getCardInstanceId());
                cardObject.addProperty("exposureDuration", mCardSortManager.getExposureByBusiness(entity.getBusinessId(), entity.getBusiness()));
                cardObject.addProperty("state", mCardSortManager.getStateForQuery(entity, mCallingPackage));
            }
            resultArray.add(cardObject);
        }
        String result = JsonUtil.beanToJson(resultArray);
        bundle.putString("result", result);
        LogUtils.info(TAG, "queryCardInfoList array = %s", result);
        int resultCode = 100;
        bundle.putInt("resultCode", resultCode);
        return bundle;
    }

    @Override
    public Bundle queryBusinessInfo(String params) {
        // When the business has no stored cards, an empty list is returned with resultCode 100.
        LogUtils.info(TAG, "queryBusinessInfo in " + " params: " + params);
        final String JSON_KEY_BUSINESS = "business";
        JsonObject object = JsonUtil.parseJson(params);
        Bundle bundle = new Bundle();
        if (object == null) {
            int resultCode = 0;
            bundle.putInt("resultCode", resultCode);
            return bundle;
        }
        String business = object.get(JSON_KEY_BUSINESS).getAsString();
        bundle.putString(JSON_KEY_BUSINESS, business);
        List<CardSortEntity> cardList = mCardSortManager.queryCardsByBusiness(business).orElse(null);
        ArrayList<CardInfo> cardStackList = new ArrayList<>();
        if (cardList != null) {
            cardList.forEach((card) -> cardStackList.add(EntityConvert.convert(card)));
        }
        int resultCode = 100;
        bundle.putInt("resultCode", resultCode);
        bundle.putParcelableArrayList("cardStackReqResult", cardStackList);
        return bundle;
    }

    @Override
    public Bundle getBoardLimitCardList(Bundle params) {
        // Runs a shorter preparation than a full fetch: version check, timeout deletion and
        // language check only. A default request with the time-deal algorithm is used to convert
        // and fill the limited board list, and exposure is then refreshed for those entities.
        final String ALGORITHM_TIME_DEAL_SORT = "algorithm_time_deal_sort";
        final String CARD_BOARD_PACKAGE = "com.hihonor.hiboard";
        int limitSize = params
                .getInt("cardStackReqArgLimit");
        LogUtils.info(TAG, "getBoardCardList in limit:" + limitSize);
        mCardSortManager.checkCardsVersion(mCallingPackage);
        deleteOverTimeCards(mCallingPackage);
        mCardSortManager.checkCardLanguageIsMatched();
        List<CardSortEntity> cardList = mCardSortManager.getBoardCardList(limitSize,
                1, mCallingPackage);
        CardFetchRequestArg arg = CardFetchRequestArg.getDefaultInstance(0, ALGORITHM_TIME_DEAL_SORT, CARD_BOARD_PACKAGE);
        ArrayList<InnerCardInfo> cardStackList = mCardSortManager.convertAndFillContent(arg, cardList,
                mCallingPackage, false);
        mCardSortManager.handleCardExposureRefresh(cardList, mCallingPackage);
        Bundle bundle = new Bundle();
        int resultCode = 100;
        bundle.putInt("resultCode", resultCode);
        bundle.putParcelableArrayList("cardStackReqResult", cardStackList);
        LogUtils.info(TAG, "getBoardLimitCardList size = " + cardStackList.size());
        return bundle;
    }

    @Override
    public InnerCardsResponse getSortedLimitCardList(CardFetchRequestArg arg) {
        // The full card snapshot passed to beforeDisplayCalled is taken before preparation, so the
        // handler sees the database state before timeout deletion. Unlike getIntelligentCards, no
        // supported types are published.
        LogUtils.info(TAG, "getSortedLimitCardList in limit:" + arg.getLimit() + " originalsList size : "
                + (arg.getOriginalsList() == null ? 0 : arg.getOriginalsList().size()) + " size : "
                + arg.getDisplayReqSize() + " widgetList : " + arg.getWidgetList()
                + " displayBooth:" + Integer.toBinaryString(arg.getDisplayBooth()));
        List<CardSortEntity> cardList = mCardSortManager.queryAllCards();
        mCardSortManager.getCardEvent().ifPresent(iCardEvent
                -> iCardEvent.beforeDisplayCalled(mCallingPackage, cardList));
        prepareGetOnFetchCall(arg);
        return handleFetchRequest(arg);
    }

    @Override
    public Cursor queryCardsInfo(SupportSQLiteQuery query) {
        // The cursor is returned as is and may be null. The caller owns and closes it.
        Cursor cursor = mCardSortManager.queryCardsInfo(query);
        LogUtils.info(TAG, "query cursor is not null : " + (cursor != null));
        return cursor;
    }

    @Override
    public InnerCardsResponse getCardsView(Bundle bundle) {
        // Renders caller-supplied cards without sorting, change detection or database bookkeeping,
        // so the change flag is always false and no controller list is returned. Retail mode
        // forces the quick time algorithm. Otherwise the bundle's algorithm, or the caller's
        // default, is used with limit 0.
        ArrayList<CardInfo> cardList = bundle
                .getParcelableArrayList("cardStackReqArgList");
        if (cardList == null || cardList.isEmpty()) {
            return new InnerCardsResponse(false, new ArrayList<>(), null);
        }
        String cardSize = bundle
                .getString("cardStackReqCardSize",
                        "normal");
        String algorithm;
        if (RomUtil.isRetailMode()) {
            algorithm = "algorithm_quick_time_sort";
        } else {
            algorithm = bundle
                    .getString("cardStackReqAlgorithm",
                            CardSortService.getDisplaySortAlgorithm(mCallingPackage));
        }
        CardFetchRequestArg arg = new CardFetchRequestArg.Builder()
                .setLimit(0).setDisplayReqSize(cardSize).setAlgorithm(algorithm).build();
        List<CardSortEntity> originalsList = new ArrayList<>();
        cardList.forEach(card -> originalsList.add(EntityConvert.convert(card)));
        List<InnerCardInfo> cardStackList = assemblyCard(arg, originalsList, mCallingPackage, false);
        return new InnerCardsResponse(false, cardStackList, null);
    }

    @Override
    public InnerCardsResponse getCardInfos(CardFetchRequestArg arg) {
        LogUtils.info(TAG, "getCardInfos in by " + mCallingPackage + " originalsList size : "
                + (arg.getOriginalsList() == null ? 0 : arg.getOriginalsList().size()) + " limit : "
                + arg.getLimit() + " cardSize : " + arg.getDisplayReqSize() + " widgetList : " + (arg
                .getWidgetList() == null ? 0 : arg.getWidgetList().size()));
        prepareGetOnFetchCall(arg);
        InnerCardsResponse response = handleFetchRequest(arg);
        response.setRequestParams(arg.getJsonParams());
        return response;
    }

    public final void afterDisplayCalled(List<CardSortEntity> cardList) {
        mCardSortManager.handleCardExposureRefresh(cardList, mCallingPackage);
    }
}

/*
 * Works out which cards the launcher has manually pinned to the top and keeps them as a JSON
 * string and as a list of business+businessId keys. handleManuallyPinTop acts only on
 * "notifyChange" pulls on supported devices, and only when the flip time read from shared
 * preferences is within 5 seconds. In that case it takes the pinned cards from the first two
 * displayed cards and unpacks component cards into their inner cards. isKeepCacheCombine and
 * getManuallyPinTopInfo read that state and report nothing once the 5-second window after
 * mLastFlipTime has passed, so handleManuallyPinTop must run first for them to return anything.
 */
package com.hihonor.assistant.cardsortmgr.sort;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.helper.ComponentCardHelper;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.cardsortmgr.model.CardRelation;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ConstantUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 桌面手动置顶策略：根据当前展示的卡片计算置顶卡信息
 */
public class LauncherPinTopStrategy extends ManuallyPinTopStrategy {
    public static final String TAG = "LauncherPinTopStrategy";
    public static final long FLIP_TIME_THRESHOLD = 5 * 1000L; //5s
    public static final int MAX_COMPONENT_PIN_SIZE = 2;//组件拆包后最多取两张

    /**
     * JSON array of businessId/business objects built by getPinTopMsg, read only while the flip
     * window is open.
     */
    public String mPinTopInfo;
    /**
     * Starts at 0, so every window check times out until a positive flip time is loaded.
     */
    public long mLastFlipTime;
    /**
     * Each key is business followed directly by businessId, with no separator.
     */
    public List<String> mPinTopCards; // 置顶的卡
    /**
     * Example: a flip at 100000 and now 104000 gives 4000, not timed out, and 105001 is timed out.
     * Exactly 5000 still counts as inside.
     */
    public final boolean isFlipTimeOut() {
        return Math.abs(System.currentTimeMillis() - mLastFlipTime) > FLIP_TIME_THRESHOLD;
    }

    /**
     * A null arg counts as supported here, and handleManuallyPinTop rejects null on its own.
     */
    public final boolean isDeviceNotSupport(CardFetchRequestArg arg) {
        if (arg == null) {
            return false;
        }
        int foldLayout = arg.getFoldLayout();
        // 特定折叠设备在指定布局下不支持
        return CommonLibTools.getFold() == 1 &&
                (foldLayout == 0
                        || foldLayout == 1);
    }

    @Override
    public void handleManuallyPinTop(CardFetchRequestArg arg) {
        //1. 判断参数及设备是否支持
        if (arg == null || isDeviceNotSupport(arg)) {
            return;
        }

        // 是否需要手动置顶卡
        if (!TextUtils.equals(arg.getPullReason(), "notifyChange")) {
            return;
        }

        long flipTime = SharePreferenceUtil.getLong(ContextUtils.getContext(),
                "cardmgr_sp", ConstantUtil.REPORT_CARD_FLIP_TIME,
                "card_process");
        // A stored value of 0 or less keeps the previous mLastFlipTime.
        if (flipTime > 0) {
            mLastFlipTime = flipTime;
        }
        long pinTopInterval = Math.abs(System.currentTimeMillis() - mLastFlipTime);
        // Returning here leaves the previous pin-top state untouched. The readers apply the same
        // timeout, so they report nothing.
        if (isFlipTimeOut()) {
            // 距上次翻转已超时，不处理
            LogUtil.info(TAG, "manuallyPinTop disable:%s", pinTopInterval);
            return;
        }
        // Picks the pinned cards, replaces component cards with their inner cards, then caches
        // both the key list and the JSON form.
        List<CardInfo> topCardInfos = getTopCardInfos(arg.getDisplayCardList());
        List<CardInfo> unpackCards = unpackComponentCards(topCardInfos);
        mPinTopCards = unpackCards.stream().map(info -> info.getBusiness() +
                info.getBusinessId()).collect(Collectors.toList());
        this.mPinTopInfo = getPinTopMsg(unpackCards);
        LogUtil.info(TAG, "pinTop result:%s %s", mPinTopInfo, pinTopInterval);
    }

    /**
     * An empty list gives "[]".
     */
    public final String getPinTopMsg(List<CardInfo> topCards) {
        JsonArray cardArr = new JsonArray();
        for (CardInfo info : topCards) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("businessId", info.getBusinessId());
            jsonObject.addProperty("business", info.getBusiness());
            cardArr.add(jsonObject);
        }
        return cardArr.toString();
    }

    /**
     * 处理得到当前置顶卡片
     * @param displayCardList 展示的卡
     * @return 置顶的业务卡
     */
    public final List<CardInfo> getTopCardInfos(List<CardInfo> displayCardList) {
        // Only the first two displayed cards are looked at. A single card, or a null second card,
        // pins just the first card.
        if (displayCardList == null ||
                displayCardList.isEmpty()) {
            return Collections.emptyList();
        }

        List<CardInfo> needPinTopCards = new ArrayList<>();
        CardInfo topCard = displayCardList.get(0);
        int size = displayCardList.size();
        if (size == 1) {
            needPinTopCards.add(topCard);
            return needPinTopCards;
        }
        CardInfo secondCard = displayCardList.get(1);
        if (secondCard == null) {
            needPinTopCards.add(topCard);
            return needPinTopCards;
        }
        // Example: related cards [X,Y] pin both. If the first card's key is "weather1000", only Y
        // is pinned.
        if (isRelationCards(topCard, secondCard)) {
            if (TextUtils.equals(topCard.getBusiness() +
                    topCard.getBusinessId(), "weather1000")) {
                // 主卡为天气时仅取副卡
                needPinTopCards.add(secondCard);
            } else {
                // 同时返回主副卡
                needPinTopCards.add(topCard);
                needPinTopCards.add(secondCard);
            }
        } else {
            // For unrelated cards, a second card whose business is "yoyoComponent" is pinned
            // instead of the first.
            if (TextUtils.equals(secondCard.getBusiness(),
                    "yoyoComponent")) {
                // 第二张为组件卡时取组件
                needPinTopCards.add(secondCard);
            } else {
                needPinTopCards.add(topCard);
            }
        }
        return needPinTopCards;
    }

    /**
     * 是否属于主副卡
     * @param masterCard 主卡
     * @param slaveCard 副卡
     * @return 是否同属一组
     */
    public final boolean isRelationCards(CardInfo masterCard, CardInfo slaveCard) {
        // The cards are related if either card's relation id equals the other card's
        // business+businessId key.
        String topRelateId = masterCard.getBusiness() + masterCard.getBusinessId();
        String secondRelateId = slaveCard.getBusiness() + slaveCard.getBusinessId();
        String topCardRelationId = getRelationId(masterCard);
        String secondRelationId = getRelationId(slaveCard);
        LogUtil.info(TAG, "topCardRelationId:%s, secondRelationId:%s", topCardRelationId, secondRelationId);
        return (TextUtils.equals(topCardRelationId, secondRelateId)
        || TextUtils.equals(secondRelationId, topRelateId));
    }

    /**
     * 拆解组件卡，得到实际置顶的卡片
     * @param topCardInfos 前面检测到置顶的卡片
     * @return 实际置顶的卡片
     */
    public final List<CardInfo> unpackComponentCards(List<CardInfo> topCardInfos) {
        List<CardInfo> pinTopCards = new ArrayList<>();
        for (CardInfo cardInfo : topCardInfos) {
            String caller = cardInfo.getBusiness();
            if (!TextUtils.equals(caller, "yoyoComponent")) {
                // 非组件卡 直接加入
                pinTopCards.add(cardInfo);
                continue;
            }

            // A component card is dropped if it has no inner cards, or if its first inner card or
            // that card's extras are null.
            List<CardInfo> cardInfos = ComponentCardHelper.decomposeInnerCard(cardInfo);
            if (cardInfos.isEmpty()) {
                continue;
            }
            CardInfo card = cardInfos.get(0);
            if (card == null) {
                continue;
            }
            HashMap<String, String> extras = card.getExtras();
            if (extras == null) {
                continue;
            }

            String businessId = cardInfo.getBusinessId();
            String sizeType = extras.get("optimizeCardSize");
            LogUtil.info(TAG, "unpack:%s,%s,%s",
                    businessId, sizeType, cardInfos.size());
            // Example: for a component with businessId "1000" and optimizeCardSize "2", only the
            // first inner card is pinned. With size "4", or any other businessId, up to two inner
            // cards are pinned.
            if (TextUtils.equals(businessId, "1000") &&
                    !TextUtils.equals(sizeType, String.valueOf(4))) {
                // 非4*4的组件只取第一张
                pinTopCards.add(cardInfos.get(0));
            } else {
                // 最多取MAX_COMPONENT_PIN_SIZE张
                int size = Math.min(cardInfos.size(), MAX_COMPONENT_PIN_SIZE);
                for (int i = 0; i < size; i++) {
                    pinTopCards.add(cardInfos.get(i));
                }
            }
        }
        return pinTopCards;
    }

    /**
     * 卡片属于当前置顶卡时复用缓存的卡组合
     * @param cardId 业务类型
     * @param arg 当前卡刷新参数
     * @return 是否合并
     */
    @Override
    public boolean isKeepCacheCombine(String cardId, CardFetchRequestArg arg) {
        // A null arg passes the device check and is decided by the window and the cached keys.
        if (TextUtils.isEmpty(cardId) || isDeviceNotSupport(arg)) {
            return false;
        }
        if (isFlipTimeOut()) {
            // 距上次翻转已超时
            return false;
        }
        return mPinTopCards != null && mPinTopCards.contains(cardId);
    }

    /**
     * 获取手动置顶信息
     *
     * @return 置顶卡信息，超时返回空串
     */
    @Override
    public String getManuallyPinTopInfo() {
        if (isFlipTimeOut()) {
            // 距上次翻转已超时，返回空
            LogUtil.info(TAG, "getManuallyPinTopInfo disable:%s",
                    Math.abs(System.currentTimeMillis() - mLastFlipTime));
            return "";
        }
        return this.mPinTopInfo;
    }

    /**
     * 获取卡片relation信息
     *
     * @param cardInfo 卡片信息
     * @return 关联卡标识
     */
    public final String getRelationId(CardInfo cardInfo) {
        // The first entry of the relateInfo JSON array supplies the id. If that array is missing
        // or empty, the raw relateMaster extra is used, which may be null.
        HashMap<String, String> extras = cardInfo.getExtras();
        if (extras == null) {
            return "";
        }
        String allowList = extras.get("relateInfo");
        List<CardRelation> cardRelations = JsonUtil.fromJsonArray(allowList, CardRelation.class);
        if (cardRelations == null || cardRelations.isEmpty()) {
            return extras.get("relateMaster");
        }
        return cardRelations.get(0).relationId;
    }
}

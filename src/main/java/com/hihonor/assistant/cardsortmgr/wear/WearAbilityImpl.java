/*
 * Turns card sort entities and recommended widgets into per-card message payloads and pushes them
 * to the synergy component as permission-protected broadcasts, one broadcast per message. Card
 * building is delegated to WearCardService implementations found through SPI and looked up by
 * business name. Recommend cards go through the service registered as "recommend" and are ordered
 * by RecommendWearsManager. notifyWear chooses between a header-only broadcast and a full push,
 * where every message is stamped with one shared, mutated header carrying batch number, card and
 * content indexes and a compared flag. The ids of cards sent in the last push persist in
 * CardLocalCache under CARD_INFO_CHANGE_SET, so the next push can flag cards that were not sent
 * before.
 */
package com.hihonor.assistant.cardsortmgr.wear;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.recommend.WidgetInfo;
import com.hihonor.assistant.cardsortmgr.controller.CardLocalCache;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.support.tlv.codec.TLVCodec;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SpiServiceLoader;
import com.hihonor.assistant.wear.SynergyCardInfo;
import com.hihonor.assistant.wear.WearCardHeaderInfo;
import com.hihonor.assistant.wear.WearCardService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wearable Ability.
 */
public class WearAbilityImpl implements IWearAbility {
    public static final String ACTION_NOTIFY_MSG = "com.hihonor.assistant.action.NOTIFY_MSG_SYNERGY";
    public static final String TAG = "WearAbilityImpl";
    /**
     * Receivers must hold this permission to get the broadcasts sent by sendCardData2Synergy.
     */
    public static final String PERMISSION_NOTIFY_MSG = "com.hihonor.permission.ASSISTANT_NOTIFICATION_MSG_SYNERGY";
    /**
     * Cache key for the set of card ids sent by the previous push; pushWearCardData rewrites it,
     * and notifyWear empties it when no card is left.
     */
    public static final String CARD_INFO_CHANGE_SET = "cardInfoChangeSet";

    /**
     * key is business,<br/>
     * the value is {@code WearCardService}.
     */
    public final Map<String, WearCardService> mServiceMap = new HashMap<>();
    /**
         * WearAbilityImpl constructor.  add serviceSpi data
         */
    public WearAbilityImpl() {
        // Services whose business is empty are not registered; when two services report the same
        // business, the one loaded later replaces the earlier one in the map.
        SpiServiceLoader.loadSpiServices(WearCardService.class)
        .ifPresent(list -> list.stream()
                .filter(service -> service.getBusiness().isPresent())
                .forEach(service -> mServiceMap.put(service.getBusiness().get(), service)));
    }
    @Override
    public int notifyWear(final int status, final boolean isNeedSync,
            final List<CardSortEntity> cardSortEntityList, final List<WidgetInfo> recoWidgetList) {
        // An empty cardSupportListNew is forwarded to every service build call as the
        // "cardSupportListNew" extra.
        return notifyWear(status, isNeedSync, cardSortEntityList, recoWidgetList, "");
    }

    @Override
    public int notifyWear(final int status, final boolean isNeedSync,
            final List<CardSortEntity> cardSortEntityList, final List<WidgetInfo> recoWidgetList,
            final String cardSupportListNew) {
        // Status 0 sends only a header with no card id and no payload, whose second value is 1 or
        // 0 from isNeedSync; the lists are not read at all in this case.
        if (status == 0) {
            WearCardHeaderInfo wearCardHeaderInfo = new WearCardHeaderInfo(status,
                    isNeedSync ? 1 : 0);
            wearCardHeaderInfo.setBatchNo(System.currentTimeMillis());
            return sendCardData2Synergy("", wearCardHeaderInfo, null);
        }
        List<SynergyCardInfo> synergyCardList = new ArrayList<>();
        int count = convertSynergyCardList(cardSortEntityList, recoWidgetList, synergyCardList,
            cardSupportListNew);
        LogUtils.info(TAG,
            "sendWearCardCount status:" + status + ", isNeedSync:" + isNeedSync + ", notifyWear synergyCardList:" + synergyCardList);
        // With no buildable card, a header with a zero count is sent on its own.
        if (synergyCardList.isEmpty()) {
            WearCardHeaderInfo wearCardHeaderInfo = new WearCardHeaderInfo(status, 0);
            wearCardHeaderInfo.setBatchNo(System.currentTimeMillis());
            Set<String> oldSet = CardLocalCache.getInstance().decodeStringSet(CARD_INFO_CHANGE_SET);
            // When a set was cached the flag is 1 and the set is stored back empty; when none was
            // cached the flag is 0 and null is stored again.
            if (oldSet != null) {
                wearCardHeaderInfo.setComparedFlag(1);
                oldSet.clear();
            } else {
                wearCardHeaderInfo.setComparedFlag(0);
            }
            CardLocalCache.getInstance().encode(CARD_INFO_CHANGE_SET, oldSet);
            return sendCardData2Synergy("", wearCardHeaderInfo, null);
        } else {
            // count is the total number of message payloads, not of cards, and pushWearCardData
            // compares it with the number of sends that returned 100.
            return pushWearCardData(synergyCardList, count);
        }
    }

    /**
     * Each card is routed to the service of its business; cards without a service, or whose
     * service returns no code, are skipped. resultCode keeps only the last code returned, so codes
     * 200 then 100 give 100, and 100 then 200 give 200; an empty list returns 200.
     */
    @Override
    public int handleClick(int actionArg,List<CardInfo> cardInfoList) {
        LogUtils.info(TAG,"wearCard handleClick");
        int resultCode;
        if (cardInfoList.isEmpty()) {
            LogUtils.error(TAG,"cardInfoList is empty");
            return 200;
        }
        resultCode = 0;
        for (CardInfo cardInfo : cardInfoList) {
            Optional<Integer> optional1 = Optional.ofNullable(mServiceMap.get(cardInfo.getBusiness()))
                    .flatMap(service -> service.handleClick(cardInfo.getBusinessId()));
            if (optional1.isPresent()) {
                resultCode=optional1.get();
                LogUtils.info(TAG,"the result code from handle Click is: "+resultCode);
            }
        }
        if (resultCode == 100) {
            return 100;
        } else {
            return 200;
        }
    }
    /**
     * Fills synergyCardList in place and returns its message count; card-set cards are added
     * first, then handleAppRecoServices places recommend cards around them and adds their message
     * count.
     */
    public final int convertSynergyCardList(List<CardSortEntity> wearCardList, List<WidgetInfo> recoWidgetList,
            List<SynergyCardInfo> synergyCardList,
            String cardSupportListNew) {
        LogUtils.info(TAG,"convertSynergyCardList in");
        int count = 0;
        count = handleCardSetCards(wearCardList, synergyCardList, count,cardSupportListNew);
        return handleAppRecoServices(recoWidgetList, synergyCardList, count, cardSupportListNew);
    }

    /**
     * Each non-null entity is offered to its business's service twice, once through build for a
     * single card and once through buildList for several, and both results are kept. Example:
     * build yields a card with 2 messages and buildList yields cards with 1 and 3 messages, so 6
     * is added to count.
     */
    public final int handleCardSetCards(List<CardSortEntity> wearCardList, List<SynergyCardInfo> synergyCardList,
            int counter,
            String cardSupportListNew) {
        int count = counter;
        if (wearCardList == null) {
            return count;
        }
        for (CardSortEntity cardInfo : wearCardList) {
            if (cardInfo == null) {
                continue;
            }
            SynergyCardInfo synergyCardInfo = Optional.ofNullable(mServiceMap.get(cardInfo.getBusiness()))
                    .flatMap(service -> {
                        // getExtras parses the extras again for each call, so the
                        // cardSupportListNew entry added here does not carry over to the buildList
                        // call below.
                        HashMap<String, String> map = getExtras(cardInfo);
                        map.put("cardSupportListNew", cardSupportListNew);
                        return service.build(cardInfo.getBusinessId(), map);
                    }).orElse(null);
            if (synergyCardInfo != null) {
                List<byte[]> messages = synergyCardInfo.getMessages();
                // a built card without content is left out
                if (messages != null && !messages.isEmpty()) {
                    synergyCardList.add(synergyCardInfo);
                    count += messages.size();
                }
            }
            List<SynergyCardInfo> synergyCardInfoList = Optional.ofNullable(mServiceMap.get(cardInfo.getBusiness()))
                    .flatMap(service -> {
                        HashMap<String, String> map = getExtras(cardInfo);
                        map.put("cardSupportListNew", cardSupportListNew);
                        return service.buildList(cardInfo.getBusinessId(), map);
                    }).orElse(null);
            // A lambda cannot change the local count, so the message total of the list cards is
            // gathered in an AtomicInteger and added after the loop.
            final AtomicInteger total = new AtomicInteger();
            if (synergyCardInfoList != null) {
                synergyCardInfoList.forEach(it -> {
                    List<byte[]> itMessages = it.getMessages();
                    if (itMessages != null && !itMessages.isEmpty()) {
                        synergyCardList.add(it);
                        total.addAndGet(itMessages.size());
                    }
                });
            }
            count += total.get();
        }
        return count;
    }

    /**
     * Parses the entity's extras6 JSON into a string map; when parsing yields nothing, a new empty
     * map is returned, so callers can always add entries to the result.
     */
    @NonNull
    public static HashMap<String, String> getExtras(CardSortEntity cardInfo) {
        return (HashMap<String, String>) JsonUtil.jsonToBean(cardInfo.getExtras6(),
                        new TypeToken<HashMap<String, String>>() {
                        }.getType())
                .orElse(new HashMap<>());
    }

    /**
     * Each widget is serialized to JSON and passed as "displayResult" to the "recommend" service
     * with an empty business id. A built card with content gets a Bundle holding the widget's
     * serviceId; a widget for which nothing is built is reported to RecommendWearsManager as
     * invalid, while a built card without messages is only dropped.
     */
    public final int handleAppRecoServices(List<WidgetInfo> recoWidgetList,List<SynergyCardInfo> synergyCardList,int counter,
            String cardSupportListNew) {
        int count = counter;
        List<SynergyCardInfo> recoList=new ArrayList<>();
        for (WidgetInfo widgetInfo : recoWidgetList) {
            if (widgetInfo == null) {
                continue;
            }
            String displayResult = JsonUtil.beanToJson(widgetInfo);
            SynergyCardInfo recoinfo = Optional.ofNullable(mServiceMap.get("recommend"))
                    .flatMap(service -> {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("displayResult", displayResult);
                        map.put("cardSupportListNew", cardSupportListNew);
                        return service.build("", map);
                    })
                    .orElse(null);
            if (recoinfo != null) {
                List<byte[]> messages = recoinfo.getMessages();
                if (messages != null && !messages.isEmpty()) {
                    Bundle b = new Bundle();
                    b.putString("serviceId", widgetInfo.getServiceId());
                    recoinfo.setExtra(b);
                    /* 收集所有上传端侧的服务卡 */
                    recoList.add(recoinfo);
                    count += messages.size();
                }
            } else {
                // Also reached when no "recommend" service is registered, since the lookup then
                // yields null.
                RecommendWearsManager.getInstance().removeInvalidCards(widgetInfo.getServiceId());
            }
        }

        /* 处理服务卡排序 */
        Pair<List<SynergyCardInfo>, List<SynergyCardInfo>> sortedPair =
                RecommendWearsManager.getInstance().serviceSort(recoList);
        // The first list from serviceSort goes in front of the card-set cards and the second after
        // them, so recommend cards can sit at both ends of the pushed list.
        if (!sortedPair.first.isEmpty()) {
            synergyCardList.addAll(0, sortedPair.first);
        }
        if (!sortedPair.second.isEmpty()) {
            synergyCardList.addAll(sortedPair.second);
        }
        /* 保存本次上传的卡片列表 */
        RecommendWearsManager.getInstance().readyExpose(synergyCardList,recoList);
        // The returned count includes the messages of every recommend card collected in recoList.
        return count;
    }

    /**
     * One header object is reused for every message and refilled before each send;
     * sendCardData2Synergy encodes it at once, so each broadcast carries the values set for that
     * message. All messages share one batch number.
     */
    public final int pushWearCardData(List<SynergyCardInfo> synergyCardList, int count) {
        long batchNo = System.currentTimeMillis();
        int successCount = 0;
        WearCardHeaderInfo wearCardHeaderInfo = new WearCardHeaderInfo(
                1,
                count);
        wearCardHeaderInfo.setBatchNo(batchNo);
        Set<String> oldSet = CardLocalCache.getInstance().decodeStringSet(CARD_INFO_CHANGE_SET);
        Set<String> newSet = new HashSet<>();
        int cardIndex = 0;
        for (SynergyCardInfo synergyCardInfo : synergyCardList) {
            String cardId = synergyCardInfo.getBusinessId();
            wearCardHeaderInfo.setCardEncoding(synergyCardInfo.getCardEncoding());
            wearCardHeaderInfo.setCardId(cardId);
            // Flag 0 marks a card id that was sent in the previous push and 1 one that was not;
            // with no cached set every card gets 1.
            if (oldSet != null && oldSet.contains(cardId)) {
                wearCardHeaderInfo.setComparedFlag(0);
            } else {
                wearCardHeaderInfo.setComparedFlag(1);
            }
            wearCardHeaderInfo.setCardBusiness(synergyCardInfo.getBusiness());
            // cardIndex counts cards in list order, while contentIndex below restarts at 0 for
            // each card's messages; for example, cards with 2 and 1 messages are sent as (0,0),
            // (0,1), (1,0).
            wearCardHeaderInfo.setCardIndex(cardIndex++);
            wearCardHeaderInfo.setCardSrc(synergyCardInfo.getCardSrc());
            List<byte[]> messages = synergyCardInfo.getMessages();
            for (int contentIndex = 0; contentIndex < messages.size(); contentIndex++) {
                wearCardHeaderInfo.setContentIndex(contentIndex);
                byte[] msg = messages.get(contentIndex);
                int ret = sendCardData2Synergy(cardId, wearCardHeaderInfo, msg);
                if (ret == 100) {
                    successCount++;
                }
            }
            newSet.add(cardId);
        }
        // The new set replaces the old one after all sends, whatever their results, so the next
        // push compares against exactly these card ids.
        CardLocalCache.getInstance().encode(CARD_INFO_CHANGE_SET, newSet);
        LogUtils.info(TAG,
                "pushWearCardData batchNo:" + batchNo + ", count:" + count + ", successCount:" + successCount);
        // Example: count 3 with one header that fails to encode gives successCount 2 and returns
        // 200.
        return successCount != count ? 200 : 100;
    }

    public final int sendCardData2Synergy(String cardId, WearCardHeaderInfo wearCardHeaderInfo, byte[] payload) {
        // A header that cannot be TLV-encoded stops the send with 200 and no broadcast.
        Optional<byte[]> headerEn = new TLVCodec().encode(wearCardHeaderInfo);
        if (!headerEn.isPresent()) {
            LogUtils.info(TAG, "sendCardData2Synergy tlv encode fail, headerInfo:" + wearCardHeaderInfo);
            return 200;
        }
        Intent intent = new Intent(ACTION_NOTIFY_MSG);
        intent.putExtra("synergy.cardId", cardId);
        intent.putExtra("header", headerEn.get());
        intent.putExtra("synergy.message", payload);
        // 100 is returned once the broadcast is handed to the system; it does not report whether
        // any receiver got it.
        ContextUtils.getContext().sendBroadcast(intent, PERMISSION_NOTIFY_MSG);
        return 100;
    }
}

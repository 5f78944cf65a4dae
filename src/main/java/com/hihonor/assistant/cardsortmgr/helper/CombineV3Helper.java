/*
 * Merges a group of related cards into one component card and remembers which calling packages
 * support v3. addPackCard first reorders each linked card's sceneMultiCardInfo. It then has
 * packCard convert the cards through the shared CardSortManager, wrap them with createPackCard,
 * and give the result the smallest sort order among its members. Finally it titles the component,
 * inserts it into the manager, and links it to the master card through a single CardRelation. v3
 * support is cached per calling package in a concurrent map: setIsSupportV3 writes it and
 * getIsSupportV3 reads it, so reads return false until a request from that package has been
 * recorded. The remaining methods answer capability and widget questions and log card order.
 */
package com.hihonor.assistant.cardsortmgr.helper;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.cardsortmgr.model.CardRelation;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;
import com.hihonor.assistant.cardsortmgr.model.InnerCardInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * 融合卡片v3Helper类
 */
public class CombineV3Helper {
    public static final String TAG = "CombineV3Helper";

    /**
     * Shared manager instance. It converts entities into InnerCardInfo and stores the finished
     * component card.
     */
    @SuppressLint("StaticFieldLeak")
    public static CardSortManager sCardSortManager = CardSortManager.getInstance();

    /**
     * Maps each calling package to whether its latest recorded request had a positive
     * supportVersion. Because it is a ConcurrentHashMap, puts and gets need no external locking.
     */
    public static Map<String, Boolean> supportVersionV3Map = new ConcurrentHashMap<>();

    /**
     * 服务卡是否支持v3
     *
     * @param callingPackage callingPackage
     * @return boolean
     */
    public static boolean getIsSupportV3(String callingPackage) {
        // An empty cache and an unknown package both yield false. Boolean.TRUE.equals also turns a
        // missing (null) entry into false.
        if (supportVersionV3Map == null || supportVersionV3Map.isEmpty()) {
            return false;
        }
        return Boolean.TRUE.equals(supportVersionV3Map.get(callingPackage));
    }

    /**
     * 服务卡是否支持v3，保存下来
     *
     * @param cardFetchRequestArg cardFetchRequestArg
     */
    public static void setIsSupportV3(CardFetchRequestArg cardFetchRequestArg, String callingPackage) {
        // The latest request overwrites any earlier value for the same package. A null or empty
        // package is not cached, although isSupportV3 is still evaluated.
        boolean isSupport = isSupportV3(cardFetchRequestArg);
        if (!TextUtils.isEmpty(callingPackage)) {
            supportVersionV3Map.put(callingPackage, isSupport);
        }
    }

    /**
     * 传入一组需要融合的卡，转成一张组件卡片
     *
     * @param composeInfoList 待组装的卡片信息
     * @return 组件卡实体
     */
    public static CardSortEntity createPackCard(ArrayList<InnerCardInfo> composeInfoList) {
        // clearParcelData runs on the list before the list is serialized into the cardInfoList
        // extra.
        ComponentCardHelper.clearParcelData(composeInfoList);
        LogUtils.info(TAG, "createPackCard in" + composeInfoList.size());
        CardSortEntity ccse = new CardSortEntity();
        ccse.setCardType("component");
        // The component's businessId is the members' businessIds joined by "-". For example, "101"
        // and "205" give "101-205", and an empty list gives "".
        String composeItems = composeInfoList.stream().map(CardInfo::getBusinessId).collect
                (Collectors.joining("-"));
        ccse.setBusiness("yoyoComponent");
        ccse.setBusinessId(composeItems);
        ccse.putExtra6("cardInfoList", JsonUtil.beanToJson(
                composeInfoList));
        // hasIntroCard is only ever written as "1". When no intro card is found, the key is left
        // absent rather than set to "0".
        if (ComponentCardHelper.checkHadIntroCard(composeInfoList)) {
            ccse.putExtra6("hasIntroCard", "1");
        }
        return ccse;
    }

    /**
     * 创建融合卡片
     *
     * @param masterCard           主卡
     * @param linkCardsList        关联卡
     * @param outputCombineRelation relations
     * @param callingPackage       service卡包名
     * @param cardFetchRequestArg  请求参数
     * @return 下发的融合卡
     */
    public static CardSortEntity addPackCard(CardSortEntity masterCard,
                                             List<CardSortEntity> linkCardsList,
                                             List<CardRelation> outputCombineRelation,
                                             String callingPackage,
                                             CardFetchRequestArg cardFetchRequestArg) {
        // With no linked cards, a blank entity is returned. It is neither packed nor inserted, and
        // masterCard is left unchanged.
        if (linkCardsList == null || linkCardsList.isEmpty()) {
            return new CardSortEntity();
        }
        LogUtil.info(TAG, "entity \uff1a%s , relCardsList size : %d", masterCard.getBusiness()
                + masterCard.getBusinessId(), linkCardsList.size());
        //准备好需要组装的数据
        handleCardsSMCardInfo(linkCardsList);
        //组装组件卡
        CardSortEntity component = packCard(linkCardsList, callingPackage, cardFetchRequestArg);
        LogUtil.info(TAG, "entity after packed \uff1a%s \uff0corder : %d ; relEntity : %s , order : %d "
                , masterCard.getBusiness() + masterCard.getBusinessId(), masterCard.getSortOrder()
                , component.getBusiness() + component.getBusinessId(), component.getSortOrder());
        // 设置标题
        String title = TextUtils.equals(
                masterCard.getExtraData("composeStyle"),
                "isolate"
        ) ? ContextUtils.getContext().getString(2131823625) : ContextUtils.getContext()
                .getString(2131823678);
        // The title depends on the master's composeStyle. "isolate" selects one string resource;
        // any other value, including null, selects the other.
        component.putExtra6("title", title);
        // Special case: when the master key (business + businessId) is exactly "weather1000" and
        // the request carries a cover card list, the component takes businessId "1000" and the
        // isolate-style title, whatever composeStyle says.
        if (TextUtils.equals(masterCard.getBusiness() + masterCard.getBusinessId(),
                "weather1000")
                && cardFetchRequestArg.getCoverCardList() != null) {
            // business不改变
            component.setBusinessId("1000");
            component.putExtra6("title",
                    ContextUtils.getContext().getString(2131823625));
        }
        LogUtil.info(TAG, "tile of packCard is: " + title);
        // The component is inserted before the relation extras below are set on it, and before the
        // master's relateInfo is rewritten.
        sCardSortManager.insertCard(component);
        // Without any relations, the component is returned with no link back to the master.
        if (outputCombineRelation == null || outputCombineRelation.isEmpty()) {
            return component;
        }
        // Only the first relation is kept. The caller's list is cleared and refilled with that one
        // element, whose relationId is now the component key, for example "yoyoComponent101-205".
        // That single-element list is then stored on the master as JSON.
        CardRelation itemRel = outputCombineRelation.get(0);
        outputCombineRelation.clear();
        itemRel.relationId = component.getBusiness() + component.getBusinessId();
        outputCombineRelation.add(itemRel);
        masterCard.setExtraData("relateInfo",
                JsonUtil.beanToJson(outputCombineRelation));
        //记录组件卡的关联信息
        component.setExtraData("multi_intent_property",
                String.valueOf(itemRel.depended));
        component.setExtraData("composeStyle",
                masterCard.getExtraData("composeStyle"));
        component.setExtraData("relateMaster",
                masterCard.getBusiness() + masterCard.getBusinessId());
        return component;
    }

    /**
     * 传入一组需要融合的卡，转成一张组件卡片,并设置componentCardIndex
     *
     * @param relCardsList  relCardsList
     * @param callingPackage callingPackage
     * @param cardReq cardReq
     * @return componentCard
     */
    public static CardSortEntity packCard(List<CardSortEntity> relCardsList, String callingPackage,
                                          CardFetchRequestArg cardReq) {
        // The manager converts the entities into InnerCardInfo with their content filled in.
        // Packing uses those converted items, while the sort order still comes from the original
        // entities.
        ArrayList<InnerCardInfo> composeInfoList =
                sCardSortManager.convertAndFillContent(cardReq, relCardsList, callingPackage, false);
        CardSortEntity ccse = createPackCard(composeInfoList);
        ccse.setExtraData("scenePackageDataVersion", "2");
        setOrder(ccse, relCardsList);
        return ccse;
    }

    /**
     * Gives the component the smallest sortOrder among its members; for example, orders 5, 2 and 7
     * give 2. relCardsList must not be empty, because get(0) seeds the minimum. addPackCard
     * guarantees this before it calls packCard.
     */
    public static void setOrder(CardSortEntity componentCard, List<CardSortEntity> relCardsList) {
        int componentIndex = relCardsList.get(0).getSortOrder();
        for (CardSortEntity cardSortEntity : relCardsList) {
            if (cardSortEntity.getSortOrder() < componentIndex) {
                componentIndex = cardSortEntity.getSortOrder();
            }
        }
        componentCard.setSortOrder(componentIndex);
        LogUtil.info(TAG, "packCard componentIndex :%d", componentIndex);
    }

    /**
     * Returns true when the package has an installed widget provider whose class name equals
     * showClassName. Only the current user's providers are checked. Null entries and null
     * providers are skipped, and a null AppWidgetManager gives false.
     */
    public static boolean findWidget(String showPackageName, String showClassName) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ContextUtils.getContext());
        if (appWidgetManager == null) {
            LogUtil.warn(TAG, "AppWidgetManager is null");
            return false;
        }
        List<AppWidgetProviderInfo> widgetInfos =
                appWidgetManager.getInstalledProvidersForPackage(showPackageName, android.os.Process.myUserHandle());
        for (AppWidgetProviderInfo widgetInfo : widgetInfos) {
            if (widgetInfo == null) {
                continue;
            }
            ComponentName provider = widgetInfo.provider;
            if (provider == null) {
                continue;
            }
            if (TextUtils.equals(provider.getPackageName(), showPackageName) && TextUtils.equals(
                    widgetInfo.provider.getClassName(),
                    showClassName)) {
                return true;
            }
        }
        LogUtil.info(TAG, "findWidget failed for " + showPackageName);
        return false;
    }

    /**
     * isSupportV3
     *
     * @param cardFetchRequestArg cardFetchRequestArg
     * @return boolean
     */
    public static boolean isSupportV3(CardFetchRequestArg cardFetchRequestArg) {
        // Any positive supportVersion counts as v3; zero or a negative value does not.
        return cardFetchRequestArg.getSupportVersion() > 0;
    }

    /**
     * isSupportInteraction
     *
     * @param cardFetchRequestArg cardFetchRequestArg
     * @return boolean
     */
    public static boolean isSupportInteraction(CardFetchRequestArg cardFetchRequestArg) {
        // Returns true when type 15 appears among the supported component types. The array
        // returned by the getter is sorted in place first, because Arrays.binarySearch requires
        // ascending order. A null or empty array gives false.
        int[] types = cardFetchRequestArg.getComponentSupportTypes();
        if (types != null && types.length != 0) {
            Arrays.sort(types);
            return Arrays.binarySearch(types, 15) >= 0;
        }
        return false;
    }

    /**
     * getValidTypes
     *
     * @param cardFetchRequestArg cardFetchRequestArg
     * @return int[]
     */
    public static int[] getValidTypes(CardFetchRequestArg cardFetchRequestArg)
    {
        // Returns the supported types in ascending order, or a fixed default set when the request
        // supplies none. The default set is already ascending, so both branches return sorted
        // arrays.
        int[] types = cardFetchRequestArg.getComponentSupportTypes();
        if (types != null && types.length > 0) {
            Arrays.sort(types);
            return types;
        }
        return new int[]{2, 3, 9, 10, 13, 10000, 20000};
    }

    /**
     * 处理卡片的smCardInfo
     *
     * @param cards 卡片信息
     */
    public static void handleCardsSMCardInfo(List<CardSortEntity> cards) {
        // For each card, moves the sceneMultiCardInfo entry whose size matches the card's
        // currentSize extra to the front of the array. Cards are left alone if they have no info,
        // the text "[]", an empty array, a first entry without a size, or a first entry that
        // already matches.
        if (cards == null) {
            return;
        }
        int currentSize;
        for (CardSortEntity card : cards) {
            currentSize = CardMgrUtil.string2Int(card.getExtraData("currentSize"));
            String sMCardInfo = card.getSceneMultiCardInfo();
            if (sMCardInfo == null) {
                continue;
            }
            if (TextUtils.equals(sMCardInfo, "[]")) {
                continue;
            }
            JsonArray smInfoJsonArray = JsonUtil.getJsonArray(sMCardInfo);
            if (smInfoJsonArray.isEmpty()) {
                continue;
            }
            JsonElement jsonSize = smInfoJsonArray.get(0).getAsJsonObject().get("size");
            if (jsonSize == null) {
                continue;
            }
            // The size text is upper-cased with Locale.ROOT before conversion, so "m" and "M"
            // compare equal regardless of the device locale.
            int firstSize = EntityConvert.convertSceneSize(
                    jsonSize.getAsString().toUpperCase(Locale.ROOT)
            );
            // 如果当前第一个对应不上，则调整顺序
            if (currentSize == firstSize) {
                continue;
            }
            // 调整顺序
            JsonArray newSMCardInfo = new JsonArray();
            // Entries without a size are skipped during matching but stay in the array. On the
            // first match, that element is removed and the remaining entries are appended after
            // it; for example, sizes a, b, c with b matching become b, a, c. If nothing matches,
            // the card keeps its original order.
            for (int i = 0; i < smInfoJsonArray.size(); i++) {
                JsonElement elementMatchedCurrent = smInfoJsonArray.get(i);
                JsonElement jsonSizeIn = elementMatchedCurrent.getAsJsonObject().get("size");
                if (jsonSizeIn == null) {
                    continue;
                }
                int size = EntityConvert.convertSceneSize(
                        jsonSizeIn.getAsString().toUpperCase(Locale.ROOT)
                );
                if (currentSize == size) {
                    // The element is removed from the array being indexed only immediately before
                    // break, so the loop never runs on shifted indices.
                    smInfoJsonArray.remove(elementMatchedCurrent);
                    newSMCardInfo.add(elementMatchedCurrent);
                    newSMCardInfo.addAll(smInfoJsonArray);
                    LogUtil.info(TAG, "Adjust the order of sceneMultiCardInfo "
                            + "elements for card: "
                            + card.getBusiness()
                            + card.getBusinessId());
                    String res = JsonUtil.beanToJson(newSMCardInfo);
                    // The reordered JSON is written under the same key through both setExtraData
                    // and putExtra6.
                    card.setExtraData("sceneMultiCardInfo",
                            res);
                    card.putExtra6("sceneMultiCardInfo",
                            res);
                    break;
                }
            }
        }
    }

    /**
     * 打印卡片顺序
     *
     * @param tag      tag
     * @param logTitle logTitle
     * @param cards    cards
     */
    public static void printSort(String tag, String logTitle, List<CardSortEntity> cards) {
        // Logs each card as business plus businessId followed by a space, for example "weather1000
        // yoyoComponent101-205 ". A null list logs nothing.
        StringBuilder sb = new StringBuilder();
        StringBuilder finalSb = sb;
        if (cards != null) {
            cards.forEach(e -> finalSb.append(e.getBusiness())
                    .append(e.getBusinessId())
                    .append(" "));
            LogUtils.info(tag, logTitle + (Object) sb);
        }
    }

}

/*
 * For the launcher and one other caller package, checks each card's scene description against the
 * card types the request supports; when neither its cardType nor widgetType is supported, it
 * decides by the cardSizeSupport bits. A card with size bit 4 plus other bits is kept with bit 4
 * cleared, one with only bit 4 is reported with code 107 and dropped, and one with no size data is
 * dropped silently. Other callers, and cards with no scene data, pass through; the result is a new
 * list.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.CombineV3Helper;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 针对 sceneInfo type 的版本过滤
 */
public class TypeSupportFilter extends Filter<CardSortEntity> {
    public static final String TAG = "TypeSupportFilter";
    public String mCallingPackage;
    public CardFetchRequestArg mArg;

    public TypeSupportFilter(String callingPackage, CardFetchRequestArg arg) {
        mCallingPackage = callingPackage;
        mArg = arg;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> datas) {
        if (!"com.hihonor.android.launcher".equals(mCallingPackage) && !"com.hihonor.hiboard".equals(mCallingPackage)) {
            return datas;
        }
        // Type 15 is never treated as supported here. Arrays.binarySearch below needs this array
        // in ascending order, and the filter step keeps the order getValidTypes returns.
        int[] supportTypes = Arrays.stream(CombineV3Helper.getValidTypes(mArg)).filter(i -> i != 15).toArray();
        List<CardSortEntity> result = Optional.ofNullable(datas)
            .map(cards -> cards.stream())
            .map(stream -> stream.filter(card -> getFilterInfo(card, supportTypes)))
            .map(stream -> stream.collect(Collectors.toList()))
            .orElse(datas);
        return result;
    }

    private boolean getFilterInfo(CardSortEntity card, int[] supportTypes) {
        String multiCardInfo = card.getSceneMultiCardInfo();
        // The single scene description wins; the multi-card array is consulted only when it is
        // null.
        if (card.getSceneCardInfo() != null) {
            return handleSceneSize(card.getSceneCardInfo(), supportTypes, card);
        }
        if (multiCardInfo == null || TextUtils.equals(multiCardInfo, "[]")) {
            return true;
        }
        JsonArray jsonArray = JsonUtil.getJsonArray(card.getSceneMultiCardInfo());
        // An array that parses to no elements is dropped, unlike null or the literal "[]", which
        // are kept.
        if (jsonArray.size() <= 0) {
            return false;
        }
        // Only the first element is checked; it is serialised back to a string and parsed again in
        // handleSceneSize.
        return handleSceneSize(jsonArray.get(0).toString(), supportTypes, card);
    }

    public final boolean handleSceneSize(String sceneCardInfoString, int[] supportTypes, CardSortEntity card) {
        JsonObject jsonObject = JsonUtil.parseJson(sceneCardInfoString);
        JsonElement widgetCardType = jsonObject != null ? jsonObject.get("widgetType") : null;
        JsonElement cardType = jsonObject != null ? jsonObject.get("cardType") : null;
        int ctype = cardType != null ? CardMgrUtil.string2Int(cardType.getAsString()) : -1;
        int wtype = widgetCardType != null ? CardMgrUtil.string2Int(widgetCardType.getAsString()) : -1;
        if (Arrays.binarySearch(supportTypes, ctype) < 0 && Arrays.binarySearch(supportTypes, wtype) < 0) {
            String cardSizeSupport = card.getExtraData("cardSizeSupport");
            if (cardSizeSupport == null || cardSizeSupport.isEmpty()) {
                return false;
            }
            int size = CardMgrUtil.string2Int(cardSizeSupport);
            // Bit 4 is cleared with XOR only after checking it is set: size 6 becomes 2 and the
            // card stays, size 4 becomes 0 and the card is dropped.
            if ((size & 4) != 0) {
                int sss = size ^ 4;
                if (sss != 0) {
                    // 去掉尺寸位 4，卡片以其余支持的尺寸展示
                    card.setExtraData("cardSizeSupport", String.valueOf(sss));
                    LogUtil.info(TAG, "handle card not supported in scenePackage: " + card.getBusinessId());
                    return true;
                } else {
                    LogUtil.error(TAG, "component card filter by type not support: " + card.getBusinessId());
                    ReportHelper.reportFailCard(card, "107", mCallingPackage);
                    return false;
                }
            }
            // Without bit 4, e.g. size 3, the card is kept unchanged even though its type is
            // unsupported.
            return true;
        }
        return true;
    }
}

/*
 * Converts card requests from the card manager SDK into CardSortEntity rows, and converts stored
 * entities back into CardInfo, sort and log argument objects, display request arguments and YOYO
 * card info. For requests that carry several views, setMultiCard first edits the request's extras
 * map in place. It adds an "isMultiCard" flag and a "cardSizeSupport" bitmask (2x4=1, 2x2=2,
 * 1x2=4, 1x1=8), and for small sizes it also adds or rewrites the scene card JSON. fillExtra then
 * writes that same map as JSON into the entity's extras6, so setMultiCard has to run before
 * fillExtra. Every member is static, and the class keeps no state beyond its constants.
 */
package com.hihonor.assistant.cardsortmgr.model;

import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.assistant.cardmgrsdk.config.model.ExposureRefreshConfig;
import com.hihonor.assistant.cardmgrsdk.model.CardDispReqBuilder;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.cardmgrsdk.model.combine.YOYOCardInfo;
import com.hihonor.assistant.cardsortmgr.configurations.ConfigManger;
import com.hihonor.assistant.cardsortmgr.configurations.LimitConfigHandler;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ResourceUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.secretutil.SHAUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

/**
 * The type Entity convert.
 */
public class EntityConvert
{
    private static final String BUSINESS_GLOBAL_REACH = "globalReach";

    /**
     * Threshold for handleSceneCards: a stored widgetType that parses to this value or lower is
     * replaced with one derived from the card type.
     */
    private static final String DEFAULT_TYPE = "0";

    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "EntityConvert";

    /**
     * 1x2卡的卡片尺寸标识
     */
    public static final int CARD_SIZE_1X2 = 1 << 2;

    /**
     * 2x2卡的卡片尺寸标识
     */
    public static final int CARD_SIZE_2X2 = 1 << 1;

    /**
     * 2x4卡的卡片尺寸标识
     */
    public static final int CARD_SIZE_2X4 = 1;

    /**
     * 1x2/2x4卡的卡片尺寸标识
     */
    public static final int CARD_SIZE_1X2_2X4 = (1 << 2) | (1);

    /**
     * 1x2/2x2卡的卡片尺寸标识
     */
    public static final int CARD_SIZE_1X2_2X2 = (1 << 2) | (1 << 1);

    /**
     * 2x2/2x4卡的卡片尺寸标识
     */
    public static final int CARD_SIZE_2X2_2X4 = (1 << 1) | (1);

    /**
     * 1x1卡的卡片尺寸标识
     */
    public static final int CARD_SIZE_1X1 = 1 << 3;


    /**
     * 支持所有尺寸的卡片标识
     */
    public static final int CARD_SIZE_ALL_SUPPORT = 0b111;

    /**
     * Mask with no size bit set. The size converters return it for unknown input, and it is the
     * start value when view sizes are OR-ed together.
     */
    public static final int CARD_SIZE_0 = 0;

    /**
     * convert CardSortEntity
     *
     * @param cardDisplayRequestArg cardDisplayRequestArg
     * @param isSwitchOn            is SwitchOn
     * @param boothSwitchState      boothSwitchState
     * @return card sort entity
     */
    public static CardSortEntity convert(@NonNull CardDisplayRequestArg cardDisplayRequestArg, boolean isSwitchOn,
        int boothSwitchState)
    {
        // Builds a new row from a request. fillExtra runs last because it compares against the
        // type and detail type set here.
        CardSortEntity cardSortEntity = new CardSortEntity();
        cardSortEntity.setBusinessId(cardDisplayRequestArg.getBusinessId());
        cardSortEntity.setBusiness(cardDisplayRequestArg.getBusiness());
        // The instance id hashes a fresh random UUID together with the business id, so two
        // requests with the same business id still get different instance ids.
        cardSortEntity.setCardInstanceId(
            SHAUtil.getSHA256(UUID.randomUUID().toString() + cardDisplayRequestArg.getBusinessId()));
        cardSortEntity.setType(cardDisplayRequestArg.getType());
        cardSortEntity.setDetailType(cardDisplayRequestArg.getDetailType());
        cardSortEntity.setBusinessParams(cardDisplayRequestArg.getBusinessParams());
        cardSortEntity.setWidgetPackage(cardDisplayRequestArg.getWidgetPackage());
        cardSortEntity.setWidgetClass(cardDisplayRequestArg.getWidgetClass());
        cardSortEntity.setOperation(cardDisplayRequestArg.getOperation());
        cardSortEntity.setEndTime(cardDisplayRequestArg.getEndTime());
        // The boolean switch is stored as an int: 1 means on, 0 means off.
        cardSortEntity.setSwitchState(isSwitchOn ? 1 : 0);
        // The start and update times come from two separate clock reads, so they can differ by a
        // millisecond.
        cardSortEntity.setStartTime(System.currentTimeMillis());
        cardSortEntity.setUpdateTime(System.currentTimeMillis());
        // The card and package version codes are both taken from the request's single version
        // code.
        cardSortEntity.setCardVersionCode(cardDisplayRequestArg.getVersionCode());
        cardSortEntity.setPackageVersionCode(cardDisplayRequestArg.getVersionCode());
        cardSortEntity.setBoothSwitchState(boothSwitchState);
        fillExtra(cardDisplayRequestArg, cardSortEntity);
        return cardSortEntity;
    }

    private static void fillExtra(@NonNull CardDisplayRequestArg cardDisplayRequestArg, CardSortEntity cardSortEntity)
    {
        // With no extras map, sessionId, title, cardType, extras6 and booth are all left unset on
        // the entity.
        HashMap<String, String> extras = cardDisplayRequestArg.getExtras();
        if (extras == null)
        {
            return;
        }
        // This writes viewData into the caller's own extras map, so the caller sees the change
        // afterwards.
        if (!TextUtils.isEmpty(cardDisplayRequestArg.getViewData()))
        {
            extras.put("viewData", cardDisplayRequestArg.getViewData());
        }
        cardSortEntity.setSessionId(cardDisplayRequestArg.getSessionId());
        cardSortEntity.setTitle(cardDisplayRequestArg.getTitle());
        cardSortEntity.setCardType(extras.get("cardType"));
        // extras6 is filled from the request only when the entity has none yet. An entity passed
        // in by updateEntity keeps its stored JSON until the spitStatus read below.
        if (cardSortEntity.getExtras6() == null)
        {
            cardSortEntity.setExtras6(JsonUtil.beanToJson(extras));
        }
        // For both shown callers this is true, because each copies type and detailType from the
        // request just before it calls this method.
        if (TextUtils.equals(cardSortEntity.getType() + cardSortEntity.getDetailType(),
            cardDisplayRequestArg.getType() + cardDisplayRequestArg.getDetailType()))
        {
            // Carries the entity's stored spitStatus into the request map so that it survives the
            // rewrite below. The value may be null, which HashMap accepts.
            extras.put("spitStatus", cardSortEntity.getExtraData("spitStatus"));
        }
        // Serializes the map again, now with viewData and spitStatus, and replaces whatever
        // extras6 held before.
        cardSortEntity.setExtras6(JsonUtil.beanToJson(extras));
        String booth = extras.get("booth");
        LogUtils.info(TAG, "fillExtra booth " + booth);
        // A booth that is not numeric is logged and left unset. It does not throw.
        if (!TextUtils.isEmpty(booth))
        {
            try
            {
                cardSortEntity.setBooth(Integer.parseInt(booth));
            }
            catch (NumberFormatException e)
            {
                LogUtils.error(TAG, "fillExtra  NumberFormatException");
            }
        }
    }

    /**
     * Convert card sort entity.
     *
     * @param cardDisplayRequestArg the card display request arg
     * @param isSwitchOn            the is switch on
     * @param boothSwitchState      boothSwitchState
     * @return the card sort entity
     */
    public static CardSortEntity convert(@NonNull CardDisplayRequestMultiArgs cardDisplayRequestArg, boolean isSwitchOn,
        int boothSwitchState)
    {
        // Fills isMultiCard, cardSizeSupport and scene info into the extras first, so that the
        // shared convert serializes them into extras6.
        setMultiCard(cardDisplayRequestArg);
        return convert((CardDisplayRequestArg) cardDisplayRequestArg, isSwitchOn, boothSwitchState);
    }

    private static void setMultiCard(CardDisplayRequestMultiArgs cardDisplayRequestArg)
    {
        // Every later step reads and writes this one map, which is the request's own extras.
        HashMap<String, String> extras = cardDisplayRequestArg.getExtras();
        if (extras == null)
        {
            return;
        }
        // The caller's value is kept when present. The flag is computed only when the key is
        // missing or empty.
        if (TextUtils.isEmpty(extras.get("isMultiCard")))
        {
            ArrayList<RemoteViewsDescriptor> remoteViewsList = cardDisplayRequestArg.getRemoteViewsList();
            String isMultiCard = "0";
            // The flag becomes "1" only when there is more than one view and at least one of them
            // mentions "2x2". For example, views "2x4" and "2x2" give "1", while a single "2x2"
            // view gives "0".
            if (remoteViewsList != null && remoteViewsList.size() > 1)
            {
                long count = remoteViewsList.stream().filter(r -> r.sizeDescribe.contains("2x2")).count();
                LogUtils.info(TAG, "isMultiCard count = " + count);
                if (count > 0)
                {
                    isMultiCard = "1";
                }
            }
            extras.put("isMultiCard", isMultiCard);
        }
        // Card types or businesses in this list skip size detection. It starts with "permission"
        // only.
        List<String> filterList = new ArrayList<String>()
        {{
            add("permission");
        }};
        if (TextUtils.equals(cardDisplayRequestArg.getBusiness(), "calendar"))
        {
            // Reads a global system setting. If it is present and has no "1" in it, calendar cards
            // are filtered too. A missing or empty setting leaves calendar cards unfiltered.
            String values = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                "yoyo_display_support_card_type");
            if (!TextUtils.isEmpty(values) && !values.contains(String.valueOf(1)))
            {
                filterList.add("calendar");
            }
            LogUtils.info(TAG, "yoyo_display_support_card_type :" + values);
        }
        // A match on either the card type or the business forces a single-card, 2x4-only setup. It
        // also overrides the flag set above and skips any scene data merging.
        if (filterList.contains(cardDisplayRequestArg.getCardType())
            || filterList.contains(cardDisplayRequestArg.getBusiness()))
        {
            extras.put("isMultiCard", "0");
            extras.put("cardSizeSupport", String.valueOf(1));
        }
        else
        {
            // setCardSupportSize step 1.
            setCardSupportSize(cardDisplayRequestArg);
        }
    }

    private static void setCardSupportSize(CardDisplayRequestMultiArgs cardDisplayRequestArg)
    {
        // Derives cardSizeSupport in three stages: a value the caller already set, then the remote
        // views, then the scene JSON.
        LogUtil.info(TAG, "setCardSupportSize getCardType:businessId:%s-type:%s", cardDisplayRequestArg.getBusinessId(),
            cardDisplayRequestArg.getCardType());
        HashMap<String, String> extras = cardDisplayRequestArg.getExtras();
        if (extras == null)
        {
            return;
        }
        // setCardSupportSize step 3.
        if (checkSizeAndFillParam(cardDisplayRequestArg))
        {
            LogUtils.info(TAG, "checkSizeSupportParam success");
            return;
        }
        ArrayList<RemoteViewsDescriptor> remoteViewsList = cardDisplayRequestArg.getRemoteViewsList();
        int currentSize;
        // OR-s each view's size bit together. For example, views "normal" and "2x2" give 1|2 = 3.
        // An empty list stores 0, and this branch applies no fallback.
        if (remoteViewsList != null)
        {
            currentSize = CARD_SIZE_0;
            for (RemoteViewsDescriptor remoteViewsDescriptor : remoteViewsList)
            {
                currentSize |= getSize(remoteViewsDescriptor);
            }
            LogUtils.info(TAG, "setCardSupportSize remoteViewsList:" + currentSize);
            extras.put("cardSizeSupport", String.valueOf(currentSize));
        }
        else
        {
            // setCardSupportSize step 4
            String sceneMultiCardInfo = extras.get("sceneMultiCardInfo");
            // A "[]" array counts as empty, so the single sceneCardInfo is used instead.
            if (!TextUtils.isEmpty(sceneMultiCardInfo) && !TextUtils.equals("[]", sceneMultiCardInfo))
            {
                currentSize = getMultiSize(sceneMultiCardInfo);
            }
            else
            {
                String sceneCardInfoString = extras.get("sceneCardInfo");
                currentSize = getSingleSize(sceneCardInfoString);
            }
            LogUtils.info(TAG, "setCardSupportSize:" + currentSize);
            // 场景化尺寸卡维度补全，支持全尺寸
            if (currentSize == CARD_SIZE_0 || TextUtils.equals(cardDisplayRequestArg.getCardType(),
                "interaction"))
            {
                currentSize = TextUtils.equals(extras.get("isMultiCard"),
                        "1") ? CARD_SIZE_2X2_2X4 : CARD_SIZE_2X4;
            }

            extras.put("cardSizeSupport", String.valueOf(currentSize));
        }
        // Both branches end here, so scene data is merged using the mask that was just stored.
        mergeScenePackageData(cardDisplayRequestArg, currentSize);
    }

    /**
     * Merge ScenePackage data
     *
     * @param cardDisplayRequestArg the card display request arg
     * @param currentSize           for merge ScenePackage data.
     */
    private static void mergeScenePackageData(CardDisplayRequestMultiArgs cardDisplayRequestArg, int currentSize)
    {
        // extras is not null-checked here. Both callers return early on null extras before they
        // reach this method.
        HashMap<String, String> extras = cardDisplayRequestArg.getExtras();
        // Matches business "cardBaseService" joined with type "intro". These service cards are
        // left untouched.
        if (TextUtils.equals(cardDisplayRequestArg.getBusiness() + cardDisplayRequestArg.getType(),
            "cardBaseServiceintro"))
        {
            // 服务卡过滤
            return;
        }
        // Only masks that include 2x2 or 1x2 get scene data. A mask of 1 (2x4 only) returns
        // without changes.
        if ((currentSize & CARD_SIZE_2X2) != 0 || (currentSize & CARD_SIZE_1X2) != 0)
        {
            int booth = getBooth(extras);
            // getBooth returns -1 for a missing or non-numeric booth, and -1 has every bit set, so
            // such cards pass this check. A booth of 4 returns here.
            if ((booth & 1) <= 0 && (booth & 2) <= 0)
            {
                LogUtils.info(TAG, "mergeScenePackageData booth:" + booth);
                return;
            }
            // The original strings are read before they are rewritten. The existence check further
            // down relies on these originals.
            String sceneMultiCardInfo = extras.get("sceneMultiCardInfo");
            String sceneCardInfoString = extras.get("sceneCardInfo");
            // Sends each array element through handleSceneCards and joins the results with commas
            // inside brackets. An array that cannot be parsed is left as it was.
            Optional.ofNullable(sceneMultiCardInfo)
                .filter(value -> !TextUtils.equals(value, "[]"))
                .ifPresent(value ->
                {
                    LogUtil.info(TAG, "fixed sceneMultiCardInfo data on card：%sceneMultiCard",
                        cardDisplayRequestArg.getBusiness() + cardDisplayRequestArg.getBusinessId());
                    JsonArray jsonArray = JsonUtil.getJsonArray(value);
                    if (jsonArray == null)
                    {
                        // This return only leaves the lambda. The method goes on to the
                        // sceneCardInfo step.
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < jsonArray.size(); i++)
                    {
                        sb.append(handleSceneCards(cardDisplayRequestArg, jsonArray.get(i).toString()));
                        if (i < jsonArray.size() - 1)
                        {
                            sb.append(",");
                        }
                    }
                    sb.insert(0, "[");
                    extras.put("sceneMultiCardInfo", sb.append("]").toString());
                });
            // A non-empty single object is normalized the same way, except that "{}" is skipped.
            Optional.ofNullable(sceneCardInfoString)
                .filter(value -> !TextUtils.equals(value, "{}"))
                .ifPresent(
                    value ->
                    {
                        LogUtil.info(TAG, "fixed sceneCardInfoString data on card：%sceneMultiCard",
                            cardDisplayRequestArg.getBusiness() + cardDisplayRequestArg.getBusinessId());
                        extras.put("sceneCardInfo", handleSceneCards(cardDisplayRequestArg, value));
                    });
            // When either string was present, even as "[]" or "{}", nothing new is generated.
            // Generation happens only when both are missing or empty.
            if (!TextUtils.isEmpty(sceneCardInfoString) || !TextUtils.isEmpty(sceneMultiCardInfo))
            {
                LogUtils.info(TAG, "sceneCardInfo or sceneMultiCardInfo exist and do not need to be created");
                return;
            }
            // A mask with more than one bit becomes an array. For example, 6 (2x2|1x2) becomes two
            // entries, while 2 becomes one object.
            boolean hasMultipleSize = hasMultipleSize(currentSize);
            if (hasMultipleSize && TextUtils.isEmpty(sceneMultiCardInfo))
            {
                extras.put("sceneMultiCardInfo",
                    createSceneMultiCardInfo(cardDisplayRequestArg, currentSize));
            }
            else if (!hasMultipleSize && TextUtils.isEmpty(sceneCardInfoString))
            {
                extras.put("sceneCardInfo",
                    createSceneCardInfo(cardDisplayRequestArg, currentSize));
            }
        }
    }

    private static String handleSceneCards(CardDisplayRequestMultiArgs cardDisplayRequestArg,
        String sceneCardInfoString)
    {
        // Input that cannot be parsed becomes an empty object, so the result is always a JSON
        // object with at least a widgetType.
        JsonObject widgetJsonObj = JsonUtil.parseJson(sceneCardInfoString);
        if (widgetJsonObj == null)
        {
            widgetJsonObj = new JsonObject();
        }
        // A null card type becomes "" because getWidgetType switches on the string, and a string
        // switch on null throws.
        String cardType = TextUtils.isEmpty(cardDisplayRequestArg.getCardType()) ? "" : cardDisplayRequestArg.getCardType();
        JsonElement widgetTypeElement = widgetJsonObj.get("widgetType");
        // A widgetType that is missing, JSON null, or not above the DEFAULT_TYPE threshold is
        // replaced. Larger values are kept.
        if (widgetTypeElement == null || widgetTypeElement.isJsonNull()
            || CardMgrUtil.string2Int(widgetTypeElement.getAsString()) <= CardMgrUtil.string2Int(DEFAULT_TYPE))
        {
            widgetJsonObj.addProperty("widgetType", getWidgetType(cardType));
        }
        JsonElement sizeElement = widgetJsonObj.get("size");
        if (sizeElement != null && !sizeElement.isJsonNull())
        {
            // Whenever the size letter exists, it overwrites widgetSize. The letter is upper-cased
            // first, so "s" becomes 22 and an unknown letter becomes 0.
            widgetJsonObj.addProperty("widgetSize",
                convertSceneWidgetSize(sizeElement.getAsString().toUpperCase(Locale.ROOT)));
        }
        return widgetJsonObj.toString();
    }

    private static int getBooth(HashMap<String, String> extras)
    {
        String booth = extras.get("booth");
        if (!TextUtils.isEmpty(booth))
        {
            try
            {
                return Integer.parseInt(booth);
            }
            catch (NumberFormatException e)
            {
                LogUtils.error(TAG, "fillExtra  NumberFormatException");
            }
        }
        // -1 marks a booth that is missing or not numeric.
        return -1;
    }

    private static String createSceneCardInfo(CardDisplayRequestMultiArgs cardDisplayRequestArg, int currentSize)
    {
        // Builds one scene object for a single size bit. For example, 2 gives widgetSize 22 and
        // size "S", with the card title as cardName.
        JsonObject widgetJsonObj = new JsonObject();
        String cardDisplayType = TextUtils.isEmpty(cardDisplayRequestArg.getCardType()) ? "" : cardDisplayRequestArg.getCardType();
        widgetJsonObj.addProperty("widgetType", getWidgetType(cardDisplayType));
        widgetJsonObj.addProperty("widgetSize", getWidgetSize(currentSize));
        widgetJsonObj.addProperty("size", getSize(currentSize));
        widgetJsonObj.addProperty("cardName", cardDisplayRequestArg.getTitle());
        return widgetJsonObj.toString();
    }

    private static String createSceneMultiCardInfo(CardDisplayRequestMultiArgs cardDisplayRequestArg, int currentSize)
    {
        StringBuilder sceneSizeInfoBuilder = new StringBuilder();
        // Only the 2x2 and 1x2 bits are kept. The 2x4 and 1x1 bits are dropped, so bit 0 never
        // matches in the loop.
        int supportedSize = CARD_SIZE_2X2 | CARD_SIZE_1X2;
        int sizes = currentSize & supportedSize;
        // 根据尺寸位标志拼接字符串
        for (int i = 0; i < 3; i++)
        {
            // Bits are visited from low to high, so a 2x2 entry always comes before a 1x2 entry.
            // For example, mask 7 gives "S" and then "XS".
            int sizeMask = 1 << i; // 生成第0位、第1位、第2位
            if ((sizes & sizeMask) != 0)
            {
                sceneSizeInfoBuilder.append(createSceneCardInfo(cardDisplayRequestArg, sizeMask)).append(", ");
            }
        }
        if (sceneSizeInfoBuilder.length() > 0)
        {
            // Removes the trailing ", ". If only one bit survives, such as mask 3, the array holds
            // a single object.
            sceneSizeInfoBuilder.setLength(sceneSizeInfoBuilder.length() - 2);
        }
        return "[" + sceneSizeInfoBuilder + "]";
    }

    /**
     * on displayType for widget,js,pattern.
     *
     * @param cardDisplayType 卡片类型
     */
    private static int getWidgetType(String cardDisplayType)
    {
        // Maps the display type name to a numeric widget type. Empty or unknown names get 20000.
        switch (cardDisplayType)
        {
            case "pattern":
                return -1;
            case "widget":
                return 3;
            case "js":
                return 10;
            case "interaction":
                return 15;
            default:
                return 20000;
        }
    }

    private static boolean checkSizeAndFillParam(CardDisplayRequestMultiArgs cardDisplayRequestArg)
    {
        // The caller has already checked that extras is non-null.
        String cardSize = cardDisplayRequestArg.getExtras().get("cardSizeSupport");
        if (TextUtils.isEmpty(cardSize))
        {
            return false;
        }
        LogUtils.info(TAG, "checkSizeAndFillParam:" + cardSize);
        try
        {
            int size = Integer.parseInt(cardSize);
            // OR-ing in the low bits cannot make a non-negative number negative, so this is true
            // for every value of zero or more, including "0". It is false only for negative
            // numbers.
            boolean supported = (size | CARD_SIZE_ALL_SUPPORT) > 0;
            // setCardSupportSize step 2.
            if (supported)
            {
                // Merges scene data with the caller's mask and returns true, which stops
                // setCardSupportSize from deriving a mask.
                mergeScenePackageData(cardDisplayRequestArg, size);
            }
            return supported;
        }
        catch (NumberFormatException e)
        {
            // A value that is not numeric returns false, so the size is then derived from the
            // views or the scene JSON.
            LogUtils.error(TAG, "fillExtra  NumberFormatException");
        }
        return false;
    }

    /**
     * ORs together the size of each object in the array. For example,
     * [{"size":"S"},{"widgetSize":12}] gives 2|4 = 6. An empty or unparsable array gives 0.
     */
    private static int getMultiSize(String cardValue)
    {
        JsonArray jsonArray = JsonUtil.getJsonArray(cardValue);
        if (jsonArray == null)
        {
            return 0;
        }
        int sizes = 0;
        for (int i = 0; i < jsonArray.size(); i++)
        {
            JsonElement jsonElement = jsonArray.get(i);
            if (jsonElement == null || jsonElement.isJsonNull())
            {
                continue;
            }
            JsonElement asJsonObject = jsonElement.getAsJsonObject();
            if (asJsonObject == null || asJsonObject.isJsonNull())
            {
                continue;
            }
            int singleSize = getSingleSize(asJsonObject.toString());
            sizes |= singleSize;
        }
        return sizes;
    }

    /**
     * The letter "size" takes precedence over the numeric widgetSize. For example,
     * {"size":"m","widgetSize":22} gives "M", which is 1.
     */
    private static int getSingleSize(String sceneCardInfoString)
    {
        if (TextUtils.isEmpty(sceneCardInfoString))
        {
            return 0;
        }
        JsonObject widgetJsonObj = JsonUtil.parseJson(sceneCardInfoString);
        if (widgetJsonObj == null || widgetJsonObj.isJsonNull())
        {
            return 0;
        }
        JsonElement sizeElement = widgetJsonObj.get("size");
        if (sizeElement != null && !sizeElement.isJsonNull())
        {
            return convertSceneSize(sizeElement.getAsString().toUpperCase(Locale.ROOT));
        }
        sizeElement = widgetJsonObj.get("widgetSize");
        if (sizeElement == null || sizeElement.isJsonNull())
        {
            return 0;
        }
        else
        {
            return convertSceneSize(sizeElement.getAsInt());
        }

    }

    /**
     * 场景化尺寸转成尺寸位
     *
     * @param sceneSize 场景化尺寸, M/S/XS/XXS
     * @return 1表示2.4, 2表示2.2, 4表示1.2, 8表示1.1, 0表示不支持
     */
    public static int convertSceneSize(String sceneSize)
    {
        // The match is case-sensitive. Callers in this class upper-case the letter before they
        // call.
        switch (sceneSize)
        {
            case "M":
                return CARD_SIZE_2X4;
            case "S":
                return CARD_SIZE_2X2;
            case "XS":
                return CARD_SIZE_1X2;
            case "XXS":
                return CARD_SIZE_1X1;
            default:
                return CARD_SIZE_0;
        }
    }

    /**
     * The code's digits are the grid dimensions: M (2x4) gives 24 and XS (1x2) gives 12. Unknown
     * letters give 0.
     */
    private static int convertSceneWidgetSize(String sceneSize)
    {
        switch (sceneSize)
        {
            case "M":
                return 24;
            case "S":
                return 22;
            case "XS":
                return 12;
            case "XXS":
                return 11;
            default:
                return 0;
        }
    }

    private static int getSize(RemoteViewsDescriptor remoteViewsDescriptor)
    {
        // The order of the checks matters. A description that mentions several sizes, such as
        // "2x2_2x4", counts as 2x2 only. "normal" is treated as 2x4.
        if (remoteViewsDescriptor.sizeDescribe.contains("2x2"))
        {
            return CARD_SIZE_2X2;
        }
        else if (remoteViewsDescriptor.sizeDescribe.contains("1x2"))
        {
            return CARD_SIZE_1X2;
        }
        else if (remoteViewsDescriptor.sizeDescribe.contains("1x1"))
        {
            return CARD_SIZE_1X1;
        }
        else if (TextUtils.equals(remoteViewsDescriptor.sizeDescribe, "normal") || remoteViewsDescriptor.sizeDescribe.contains("2x4"))
        {
            return CARD_SIZE_2X4;
        }
        else
        {
            return CARD_SIZE_0;
        }
    }

    /**
     * Convert list.
     *
     * @param card                  the card
     * @param isSwitchOn            the is switch on
     * @param serviceSwitchOnCodeId the service switch on code id
     * @return the list
     */
    public static List<CardSortEntity> convert(@NonNull List<CardDisplayRequestArg> card, boolean isSwitchOn,
        int serviceSwitchOnCodeId)
    {
        // Each request is converted on its own with the same switch values, so each one gets its
        // own random instance id. The third argument becomes the booth switch state.
        List<CardSortEntity> entityList = new ArrayList<>();
        card.forEach(e -> entityList.add(convert(e, isSwitchOn, serviceSwitchOnCodeId)));
        return entityList;
    }

    /**
     * Convert card info.
     *
     * @param cardSortEntity the card sort entity
     * @return the card info
     */
    public static CardInfo convert(CardSortEntity cardSortEntity)
    {
        // A null entity still returns an empty InnerCardInfo rather than null.
        CardInfo innerCardInfo = new InnerCardInfo();
        if (cardSortEntity == null)
        {
            return innerCardInfo;
        }
        innerCardInfo.setBusinessId(cardSortEntity.getBusinessId());
        innerCardInfo.setBusiness(cardSortEntity.getBusiness());
        innerCardInfo.setSessionId(cardSortEntity.getSessionId());
        innerCardInfo.setDetailType(cardSortEntity.getDetailType());
        innerCardInfo.setWidgetClass(cardSortEntity.getWidgetClass());
        innerCardInfo.setType(cardSortEntity.getType());
        innerCardInfo.setWidgetPackage(cardSortEntity.getWidgetPackage());
        innerCardInfo.setDisplayResult(cardSortEntity.getDisplayResult());
        innerCardInfo.setUpdateTime(cardSortEntity.getUpdateTime());
        Type type = new TypeToken<HashMap<String, String>>()
        {
        }.getType();
        // Starts from the stored extras6 map. A missing or unparsable value becomes a new empty
        // map.
        HashMap<String, String> extras = JsonUtil.<HashMap<String, String>>jsonToBean(cardSortEntity.getExtras6(), type).orElse(new HashMap<>());
        if (!TextUtils.isEmpty(cardSortEntity.getTitle()))
        {
            extras.put("title", cardSortEntity.getTitle());
        }
        // These keys are written even when the stored value is null, so the key is always present.
        extras.put("relateInfo", cardSortEntity.getExtraData("relateInfo"));
        extras.put("multi_intent_property", cardSortEntity.getExtraData("multi_intent_property"));

        // 未配置曝光阈值时默认为15000
        String expoThresholdLauncher = cardSortEntity.getExtraData("expoThresholdLauncher");
        // The same threshold is written under two key spellings, and it defaults to 15000 when it
        // is missing or empty.
        extras.put("expoThresHoldLauncher",
            TextUtils.isEmpty(expoThresholdLauncher) ? String.valueOf(15000) : expoThresholdLauncher);
        extras.put("expoThresholdLauncher",
            TextUtils.isEmpty(expoThresholdLauncher) ? String.valueOf(15000) : expoThresholdLauncher);
        String expoThresholdHiboard = cardSortEntity.getExtraData("expoThresholdHiboard");
        extras.put("expoThresholdHiboard",
            TextUtils.isEmpty(expoThresholdHiboard) ? String.valueOf(15000)
                : expoThresholdHiboard);

        extras.put("expoDurPerDays", cardSortEntity.getExtraData("expoDurPerDays"));

        extras.put("endTime", String.valueOf(cardSortEntity.getEndTime()));
        JsonObject instanceObject = new JsonObject();
        instanceObject.addProperty("cardInstanceId", cardSortEntity.getCardInstanceId());
        // reportBusinessContent is a JSON object that holds only the instance id.
        extras.put("reportBusinessContent", instanceObject.toString());
        extras.put("endToDisappearTime", cardSortEntity.getExtraData("endToDisappearTime"));
        // These keys are copied only when they are present. Otherwise, whatever extras6 held under
        // the same key stays.
        Optional.ofNullable(cardSortEntity.getExtraData("composeStyle"))
            .ifPresent(composeStyle -> extras.put("composeStyle", composeStyle));
        Optional.ofNullable(cardSortEntity.getExtraData("scenePackageDataVersion"))
            .ifPresent(stylePackageVersion -> extras.put("scenePackageDataVersion", stylePackageVersion));
        Optional.ofNullable(cardSortEntity.getExtraData("relateMaster"))
            .ifPresent(stylePackageVersion -> extras.put("relateMaster", stylePackageVersion));
        Optional.ofNullable(cardSortEntity.getExtraData("componentSupportTypes"))
                .ifPresent(types -> extras.put("componentSupportTypes", types));
        innerCardInfo.setCardDisplayType(cardSortEntity.getCardDisplayType());
        innerCardInfo.setSceneCardInfo(cardSortEntity.getSceneCardInfo());
        innerCardInfo.setCardTemplateContent(cardSortEntity.getViewData());
        // The uuid is added only when the entity's Optional holds one.
        cardSortEntity.getUuid().ifPresent(uuid -> extras.put("uuid", uuid));
        innerCardInfo.setExtras(extras);
        return innerCardInfo;
    }

    /**
     * Convert to brain log params.
     *
     * @param cardSortEntity the card sort entity
     * @param exposure       exposure
     * @return the brain log params
     */
    public static BrainLogParams convert2BrainArg(@NonNull CardSortEntity cardSortEntity, @NonNull long exposure)
    {
        // Builds log parameters from the entity plus the exposure time passed in.
        BrainLogParams brainLogParams = new BrainLogParams();
        brainLogParams.setCardInstanceId(cardSortEntity.getCardInstanceId());
        brainLogParams.setExposureDuration(exposure);
        brainLogParams.setStartTime(cardSortEntity.getStartTime());
        brainLogParams.setBusinessId(cardSortEntity.getBusinessId());
        // The business type is business and type joined by a dash, so "scene" and "x" give
        // "scene-x". The locale is fixed so the format does not vary.
        brainLogParams.setBusinessType(
            String.format(Locale.ENGLISH, "%s-%s", cardSortEntity.getBusiness(), cardSortEntity.getType()));
        brainLogParams.setBusinessParams(cardSortEntity.getBusinessParams());
        brainLogParams.setEndTime(cardSortEntity.getEndTime());
        brainLogParams.setTopDuration(cardSortEntity.getTopDuration());
        brainLogParams.setCardInstanceId(cardSortEntity.getCardInstanceId());
        return brainLogParams;
    }


    /**
     * Convert to brain log params.
     *
     * @param cardSortEntity the card sort entity
     * @param exposure       exposure
     * @param duration       duration
     * @return the brain log params
     */
    public static BrainLogParams convert2BrainArg(@NonNull CardSortEntity cardSortEntity, @NonNull long exposure,
        @NonNull String duration)
    {
        BrainLogParams brainLogParams = convert2BrainArg(cardSortEntity, exposure);
        // An empty duration leaves increasedDuration unset.
        if (TextUtils.isEmpty(duration))
        {
            return brainLogParams;
        }
        // str2Long is passed 0 as its fallback for a duration that does not parse.
        long dur = CardMgrUtil.str2Long(duration, 0);
        brainLogParams.setIncreasedDuration(dur);
        return brainLogParams;
    }

    /**
     * convert sort arg
     *
     * @param cardSortEntity the card sort entity
     * @param exposure       exposure
     * @return the card sort request arg
     */
    public static CardSortRequestArg convertSortArg(@NonNull CardSortEntity cardSortEntity, long exposure)
    {
        // Uses an exposure count of 0.
        return convertSortArg(cardSortEntity, exposure, 0);
    }

    /**
     * convert sort arg
     *
     * @param cardSortEntity the card sort entity
     * @param exposure       exposure
     * @param exposureCount  exposure count
     * @return the card sort request arg
     */
    public static CardSortRequestArg convertSortArg(@NonNull CardSortEntity cardSortEntity, long exposure,
                                                    int exposureCount)
    {
        CardSortRequestArg cardSortRequestArg = new CardSortRequestArg();
        cardSortRequestArg.setBusinessId(cardSortEntity.getBusinessId());
        // Uses the same "business-type" key format as convert2BrainArg.
        cardSortRequestArg.setBusinessType(
            String.format(Locale.ENGLISH, "%s-%s", cardSortEntity.getBusiness(), cardSortEntity.getType()));
        cardSortRequestArg.setBusinessParams(cardSortEntity.getBusinessParams());
        cardSortRequestArg.setOperation(cardSortEntity.getOperation());
        cardSortRequestArg.setEndTime(cardSortEntity.getEndTime());
        cardSortRequestArg.setExposureDuration(exposure);
        cardSortRequestArg.setTopDuration(cardSortEntity.getTopDuration());
        cardSortRequestArg.setStartTime(cardSortEntity.getStartTime());
        cardSortRequestArg.setExposureCount(exposureCount);
        return cardSortRequestArg;
    }

    /**
     * 根据入参CardSortEntity转换成CardDisplayRequestArg
     *
     * @param cardSortEntity CardSortEntity实体
     * @return 返回值CardDisplayRequestArg
     */
    public static CardDisplayRequestArg convertToCardDisplayRequestArg(CardSortEntity cardSortEntity)
    {
        // Only these fields are carried over. Extras, title and session id are not, and the card
        // version code is used instead of the package version code.
        return new CardDispReqBuilder(cardSortEntity.getBusiness(), cardSortEntity.getBusinessId())
            .businessParams(cardSortEntity.getBusinessParams())
            .detailType(cardSortEntity.getDetailType())
            .endTime(cardSortEntity.getEndTime())
            .type(cardSortEntity.getType())
            .widgetPackage(cardSortEntity.getWidgetPackage())
            .versionCode(cardSortEntity.getCardVersionCode())
            .operation(cardSortEntity.getOperation())
            .build();
    }

    /**
     * 根据入参CardSortEntity转换成 CardDisplayRequestArgWrapper
     *
     * @param cardSortList 查询出的 CardSortEntity 对象
     * @return 返回值 CardDisplayRequestArgWrapper
     */
    public static List<CardDisplayRequestArgWrapper> convert(List<CardSortEntity> cardSortList)
    {
        List<CardDisplayRequestArgWrapper> resultList = new ArrayList<>();
        // A null list gives an empty result, not null.
        if (cardSortList == null)
        {
            return resultList;
        }
        cardSortList.forEach(e -> resultList.add(new CardDisplayRequestArgWrapper(convertToCardDisplayRequestArg(e))));
        return resultList;
    }

    /**
     * 根据入参CardInfo转换成CardSortEntity
     *
     * @param cardInfo CardInfo实体
     * @return 返回值CardSortEntity
     */
    public static CardSortEntity convert(CardInfo cardInfo)
    {
        CardSortEntity cardSortEntity = new CardSortEntity();
        cardSortEntity.setBusinessId(cardInfo.getBusinessId());
        cardSortEntity.setBusiness(cardInfo.getBusiness());
        cardSortEntity.setSessionId(cardInfo.getSessionId());
        cardSortEntity.setDetailType(cardInfo.getDetailType());
        cardSortEntity.setType(cardInfo.getType());
        cardSortEntity.setWidgetPackage(cardInfo.getWidgetPackage());
        cardSortEntity.setUpdateTime(cardInfo.getUpdateTime());
        // The array index is the card display type. For example, 3 gives "interaction".
        String[] cardTypes = {
            "native",
            "widget",
            "js",
            "interaction",
            "component",
            "pattern"};
        // A display type outside 0 to 5 leaves cardType unset instead of indexing past the array.
        if (cardInfo.getCardDisplayType() >= 0 && cardInfo.getCardDisplayType() <= 5)
        {
            cardSortEntity.setCardType(cardTypes[cardInfo.getCardDisplayType()]);
        }
        if (cardInfo.getExtras() != null)
        {
            // Instance id, start time and end time are not set here. Only the caller's extras are
            // stored as JSON.
            cardSortEntity.setExtras6(JsonUtil.beanToJson(cardInfo.getExtras()));
        }
        return cardSortEntity;
    }

    /**
     * Update entity card sort entity.
     *
     * @param entity                the entity
     * @param arg                   the arg
     * @param isSwitchOn            the is switch on
     * @param serviceSwitchOnCodeId the service switch on code id
     * @return the card sort entity
     */
    public static CardSortEntity updateEntity(@NonNull CardSortEntity entity, @NonNull CardDisplayRequestMultiArgs arg,
        boolean isSwitchOn, int serviceSwitchOnCodeId)
    {
        // Refreshes the same fields that the create path sets, except businessId, business,
        // cardInstanceId and startTime, which keep their stored values.
        entity.setType(arg.getType());
        entity.setDetailType(arg.getDetailType());
        entity.setBusinessParams(arg.getBusinessParams());
        entity.setWidgetPackage(arg.getWidgetPackage());
        entity.setWidgetClass(arg.getWidgetClass());
        entity.setOperation(arg.getOperation());
        entity.setEndTime(arg.getEndTime());
        entity.setSwitchState(isSwitchOn ? 1 : 0);
        entity.setUpdateTime(System.currentTimeMillis());
        entity.setCardVersionCode(arg.getVersionCode());
        entity.setPackageVersionCode(arg.getVersionCode());
        entity.setBoothSwitchState(serviceSwitchOnCodeId);
        // Same order as the create path: setMultiCard adds to the extras map before fillExtra
        // serializes it.
        setMultiCard(arg);
        fillExtra(arg, entity);
        return entity;
    }

    @Nullable
    public static InnerCardInfo convertWithoutCardView(CardSortEntity entity, String callerPkgName, CardInfo cardInfo,
        ConfigManger configManger, LimitConfigHandler configHandler)
    {
        // convert always creates an InnerCardInfo, so this cast holds.
        InnerCardInfo innerCardInfo = (InnerCardInfo) convert(entity);
        HashMap<String, String> extras = innerCardInfo.getExtras();
        // convert leaves extras unset for a null entity, so a map is created here for that case.
        if (extras == null)
        {
            extras = new HashMap<>();
            innerCardInfo.setExtras(extras);
        }
        if (cardInfo != null && cardInfo.getExtras() != null)
        {
            // The caller's extras override any stored keys of the same name.
            extras.putAll(cardInfo.getExtras());
        }
        // These two keys, which convert just added, are removed from this view of the card.
        extras.remove("relateInfo");
        extras.remove("multi_intent_property");
        extras.put("businessParams", entity.getBusinessParams());
        extras.put("endTime", String.valueOf(entity.getEndTime()));
        extras.put("operation", String.valueOf(entity.getOperation()));
        extras.put("startTime", String.valueOf(entity.getStartTime()));
        if (configManger != null)
        {
            Optional<ExposureRefreshConfig> exposureRefreshConfigOptional = configManger.getExposureRefreshConfig(
                entity);
            if (exposureRefreshConfigOptional.isPresent())
            {
                extras.put("expoRefreshConfig",
                    JsonUtil.beanToJson(exposureRefreshConfigOptional.get()));
            }
        }
        // 根据当前需要推荐的卡信息，在对应配置中获取相应的档位信息，然后写入extras中
        if (configHandler != null)
        {
            // 获取档位配置的查询key
            String bizId;
            String type;
            String detailType;
            // Scene cards are keyed by the three intent codes held in their extras. Other cards
            // use business, type and detail type.
            if (TextUtils.equals(entity.getBusiness(), "scene"))
            {
                bizId = entity.getExtraData("intentCode1");
                type = entity.getExtraData("intentCode2");
                detailType = entity.getExtraData("intentCode3");
            }
            else
            {
                bizId = entity.getBusiness();
                type = entity.getType();
                detailType = entity.getDetailType();
            }
            if (TextUtils.isEmpty(bizId))
            {
                // With no key, the limit lookup is skipped and the card is returned without
                // businessLimitConfig.
                return innerCardInfo;
            }
            // 查看业务配置
            Pair<Integer, String> businessConfig = configHandler.getCurrentLevelLimit(callerPkgName, bizId, type,
                detailType);
            // 档位为0时不展示该卡片
            if (businessConfig.first == 0)
            {
                // A level of 0 means the card is not shown, so callers get null.
                return null;
            }
            // The second element of the pair is stored as the limit config string.
            extras.put("businessLimitConfig", businessConfig.second);
        }
        return innerCardInfo;
    }

    /**
     * convert parcelable
     *
     * @param parcelable parcelable
     * @return CardDisplayRequestMultiArgs
     */
    @Nullable
    public static CardDisplayRequestMultiArgs convertParcelable(Parcelable parcelable)
    {
        CardDisplayRequestMultiArgs displayRequestMultiArgs;
        // The multi-args check has to come first. It is a subclass of CardDisplayRequestArg, as
        // the cast in the multi-args convert shows, so reversing the order would rebuild a multi
        // request. Null or other types give null.
        if (parcelable instanceof CardDisplayRequestMultiArgs)
        {
            LogUtils.info(TAG, "onDisplayCard in  arg is multi args ");
            displayRequestMultiArgs = (CardDisplayRequestMultiArgs) parcelable;
        }
        else if (parcelable instanceof CardDisplayRequestArg)
        {
            LogUtils.info(TAG, "onDisplayCard in  arg is parent args");
            CardDisplayRequestArg requestArg = (CardDisplayRequestArg) parcelable;
            displayRequestMultiArgs = new CardDispReqBuilder(requestArg).buildMulti();
        }
        else
        {
            LogUtils.error(TAG, "otherwise .");
            displayRequestMultiArgs = null;
        }
        return displayRequestMultiArgs;
    }

    /**
     * convert to YOYOCardInfo
     *
     * @param cardInfo InnerCardInfo
     * @return YOYOCardInfo
     */
    @Nullable
    public static YOYOCardInfo convertYOYOCardInfo(InnerCardInfo cardInfo)
    {
        if (cardInfo == null)
        {
            return null;
        }
        YOYOCardInfo yoyoCardInfo = new YOYOCardInfo();
        yoyoCardInfo.setBusiness(cardInfo.getBusiness());
        yoyoCardInfo.setBusinessId(cardInfo.getBusinessId());
        // An empty unique id falls back to business joined to businessId.
        String uniqueId = cardInfo.getUniqueId();
        yoyoCardInfo.setUniqueCardId(
            TextUtils.isEmpty(uniqueId) ? cardInfo.getBusiness() + cardInfo.getBusinessId() : uniqueId);
        yoyoCardInfo.setComparedFlag(cardInfo.getComparedFlag());
        yoyoCardInfo.setTitle(cardInfo.getTitle());
        yoyoCardInfo.setType(cardInfo.getType());
        yoyoCardInfo.setDetailType(cardInfo.getDetailType());
        yoyoCardInfo.setUpdateTime(cardInfo.getUpdateTime());
        yoyoCardInfo.setWidgetType(CardMgrUtil.getRealWidgetType(cardInfo.getCardDisplayType()));
        yoyoCardInfo.setRemoveReasons(ResourceUtils.convertRemoveReasons(cardInfo.getRemoveReasons()));
        if (cardInfo.getExtras() != null)
        {
            // Copies the map into a new HashMap, so later changes to one map are not seen in the
            // other.
            yoyoCardInfo.setExtras(new HashMap<>(cardInfo.getExtras()));
        }
        return yoyoCardInfo;
    }

    /**
     * convertCardInfo
     *
     * @param cardInfo YOYOCardInfo
     * @return CardInfo
     */
    @Nullable
    public static CardInfo convertCardInfo(YOYOCardInfo cardInfo)
    {
        if (cardInfo == null)
        {
            return null;
        }
        CardInfo yoyoCardInfo = new CardInfo();
        yoyoCardInfo.setBusiness(cardInfo.getBusiness());
        yoyoCardInfo.setBusinessId(cardInfo.getBusinessId());
        // The YOYO unique card id goes into the CardInfo unique id, which is the reverse of
        // convertYOYOCardInfo.
        yoyoCardInfo.setUniqueId(cardInfo.getUniqueCardId());
        yoyoCardInfo.setTitle(cardInfo.getTitle());
        yoyoCardInfo.setType(cardInfo.getType());
        yoyoCardInfo.setDetailType(cardInfo.getDetailType());
        yoyoCardInfo.setUpdateTime(cardInfo.getUpdateTime());
        yoyoCardInfo.setCardDisplayType(CardMgrUtil.getCardDisplayType(cardInfo.getWidgetType()));
        // Only String values are copied. Values of any other type are dropped.
        HashMap<String, Object> extras = cardInfo.getExtras();
        if (extras != null)
        {
            HashMap<String, String> params = new HashMap<>();
            extras.forEach((key, value) ->
            {
                if (value instanceof String)
                {
                    params.put(key, (String) value);
                }
            });
            yoyoCardInfo.setExtras(params);
        }
        return yoyoCardInfo;
    }

    /**
     * 场景化widgetSize转成尺寸位
     *
     * @param widgetSize 24/22/12/11
     * @return 尺寸位
     */
    private static int convertSceneSize(int widgetSize)
    {
        // Inverse of convertSceneWidgetSize. For example, 12 gives CARD_SIZE_1X2, and any other
        // number gives 0.
        switch (widgetSize)
        {
            case 11:
                return CARD_SIZE_1X1;
            case 12:
                return CARD_SIZE_1X2;
            case 22:
                return CARD_SIZE_2X2;
            case 24:
                return CARD_SIZE_2X4;
            default:
                return CARD_SIZE_0;
        }
    }

    private static String getSize(int currentSize)
    {
        // Only masks with exactly one bit match. Combined masks such as 3 give "".
        switch (currentSize)
        {
            case CARD_SIZE_2X4:
                return "M";
            case CARD_SIZE_2X2:
                return "S";
            case CARD_SIZE_1X2:
                return "XS";
            case CARD_SIZE_1X1:
                return "XXS";
            default:
                return "";
        }
    }

    private static int getWidgetSize(int currentSize)
    {
        // Only 2x2 and 1x2 have codes here. Any other mask, including 2x4 and 1x1, gives 0.
        switch (currentSize)
        {
            case CARD_SIZE_2X2:
                return 22;
            case CARD_SIZE_1X2:
                return 12;
            default:
                return 0;
        }
    }

    // 尺寸位中是否有多于一位被置位
    private static boolean hasMultipleSize(int currentSize)
    {
        // x & (x - 1) clears the lowest set bit, so a nonzero result means at least two bits were
        // set. For example, 6 & 5 = 4 gives true and 4 & 3 = 0 gives false. Zero and negative
        // masks give false.
        return currentSize > 0 && (currentSize & (currentSize - 1)) != 0;
    }
}

/*
 * Supplies the weather card (business id "1000", business "weather") and places it in card-sort
 * lists. A weather entity comes from a preset JSON definition: getPresetBusiness builds the JSON,
 * genDefDisplayCards parses it into request args, and getWeatherArgFromLocal picks the weather
 * entry, rewrites its business params from the sort configuration and sets the widget package
 * resolved by getWeatherPackage. createWeatherCard turns that arg into an entity, and
 * createOrGetWeatherCard reuses the stored card or inserts a new one through the CardSortManager
 * singleton. checkAndInsertWeather and filterOrAddWeatherCard then edit display lists in place,
 * either adding, replacing or removing the weather card.
 */
package com.hihonor.assistant.cardsortmgr.helper;

import android.content.pm.ProviderInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.configurations.IConfigHandler;
import com.hihonor.assistant.cardsortmgr.configurations.SortConfigHandler;
import com.hihonor.assistant.cardsortmgr.configurations.policy.SortConfig;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class WeatherCardHelper {
    public static final String TAG = "WeatherCardHelper";

    public static CardSortManager getManager() {
        return CardSortManager.getInstance();
    }

    /**
     * Looks the card up by its key first and builds one only on a miss, then persists it. The
     * built card is returned whatever the insert result, which is only logged. The Optional is
     * empty only when no preset weather arg can be found.
     */
    public static Optional<CardSortEntity> createOrGetWeatherCard() {
        LogUtils.info(TAG, " createOrGetWeatherCard in");
        Optional<CardSortEntity> weatherCardOp = getManager().getCardByKey(
                "1000",
                "weather");
        if (!weatherCardOp.isPresent()) {
            weatherCardOp = createWeatherCard();
            weatherCardOp.ifPresent(card -> {
                long insertCard = getManager().insertCard(card);
                LogUtils.info(TAG, "insertCard result:" + insertCard);
            });
        }
        return weatherCardOp;
    }

    public static Optional<CardSortEntity> createWeatherCard() {
        LogUtils.info(TAG, " createWeatherCard in");
        return getWeatherDisplayArg().map(arg -> {
            CardSortEntity entity = EntityConvert.convert(arg, true, 0);
            // Sets update time to -1 and writes the same two size flags through both putExtra6 and
            // setExtraData, so both fields carry cardSizeSupport 3 and optimizeCardSize 1.
            entity.setUpdateTime(-1L);
            entity.putExtra6("cardSizeSupport", "3");
            entity.setExtraData("cardSizeSupport", "3");
            entity.putExtra6("optimizeCardSize", "1");
            entity.setExtraData("optimizeCardSize", "1");
            return entity;
        });
    }

    @Nullable
    public static CardDisplayRequestArg getWeatherArgFromLocal(String weatherPackage) {
        CardDisplayRequestArg cardDisplayRequestArg = null;
        String preSetBusiness = getPresetBusiness();
        List<CardDisplayRequestArg> argList = genDefDisplayCards(preSetBusiness);
        if (argList != null && argList.size() > 0) {
            LogUtils.error(TAG, "getWeatherArgFromLocal argList size:" + argList.size());
            for (CardDisplayRequestArg arg : argList) {
                if ("1000".equals(arg.getBusinessId())
                        && "weather".equals(arg.getBusiness())) {
                    cardDisplayRequestArg = arg;
                    cardDisplayRequestArg.setBusinessParams(getNewBusinessParams(cardDisplayRequestArg));
                    cardDisplayRequestArg.setWidgetPackage(weatherPackage);
                    break;
                }
            }
            return cardDisplayRequestArg;
        } else {
            LogUtils.error(TAG, "getWeatherDisplayArg null");
            return null;
        }
    }

    /**
     * Takes the first SortConfig whose business and type both equal the arg's. If none matches, a
     * blank SortConfig with only business and type set is used. toBusinessParams then derives the
     * new params from the old ones. Without a config manager the original params come back
     * unchanged.
     */
    public static String getNewBusinessParams(CardDisplayRequestArg requestArg) {
        LogUtil.info(TAG, "extracted businessParams in");
        return CardSortManager.getInstance().getConfigManger().map(configManger -> {
            String oldBusinessParams = requestArg.getBusinessParams();
            SortConfig sortConfig = configManger.getConfiguration(SortConfigHandler.class)
                    .flatMap(IConfigHandler::getConfigurations)
                    .flatMap(configs -> configs.stream()
                            .filter(config -> TextUtils.equals(config.getBusiness(), requestArg.getBusiness())
                                    && TextUtils.equals(config.getType(), requestArg.getType()))
                            .findFirst())
                    .orElseGet(() -> {
                        SortConfig config = new SortConfig();
                        config.setBusiness(requestArg.getBusiness());
                        config.setType(requestArg.getType());
                        return config;
                    });
            String newBusinessParams = sortConfig.toBusinessParams(oldBusinessParams);
            LogUtil.info(TAG, "extracted businessParams out:" + newBusinessParams);
            return newBusinessParams;
        }).orElse(requestArg.getBusinessParams());
    }

    /**
     * Empty or unparseable input gives an empty list. Otherwise each element of the
     * "preset_business" array becomes one CardDisplayRequestArg.
     */
    public static List<CardDisplayRequestArg> genDefDisplayCards(String presetBusinessInfo) {
        if (TextUtils.isEmpty(presetBusinessInfo)) {
            return new ArrayList<>();
        }
        JsonObject defBusiness = JsonUtil.parseJson(presetBusinessInfo);
        if (defBusiness == null) {
            return new ArrayList<>();
        }
        return JsonUtil.fromJsonArray(defBusiness.getAsJsonArray("preset_business"),
                CardDisplayRequestArg.class);
    }

    /**
     * Keeps the default package name unless some installed package resolves the "totemweather"
     * content provider authority; in that case it returns the package that owns the provider.
     */
    public static String getWeatherPackage() {
        String wPkg = "com.hihonor.android.totemweather";
        ProviderInfo provider = ContextUtils.getContext().getPackageManager()
                .resolveContentProvider("totemweather", 0);
        if (provider != null) {
            wPkg = provider.packageName;
        }
        LogUtils.info(TAG, "getWeatherPackage totemweather is " + wPkg);
        return wPkg;
    }

    public static boolean isExist() {
        return getManager().isCardExist("1000",
                "weather");
    }

    /**
     * Does nothing if the weather card is already shown or cannot be produced. At or above the
     * limit the last entry is overwritten, so the size stays the same. For example, with limit 3
     * and three cards, index 2 becomes weather; with two cards, weather is appended as the third.
     */
    public static void checkAndInsertWeather(int limit, List<CardSortEntity> showEntities) {
        LogUtils.error(TAG, "checkAndInsertWeather showEntities size:" + showEntities.size());
        boolean isExitWeather = isExistInList(showEntities);
        if (isExitWeather) {
            return;
        }
        createOrGetWeatherCard().ifPresent(card -> {
            if (showEntities.size() >= limit) {
                int i = showEntities.size() - 1;
                LogUtils.info(TAG, "insert WeatherCard replace last with weather");
                showEntities.set(i, card);
            } else {
                LogUtils.info(TAG, "insert WeatherCard add weather");
                showEntities.add(card);
            }
        });
    }

    /**
     * A card counts as weather only when both businessId and business match.
     */
    public static boolean isExistInList(List<CardSortEntity> showEntities) {
        for (CardSortEntity entity : showEntities) {
            if ("1000".equals(entity.getBusinessId())
                    && "weather".equals(entity.getBusiness())) {
                return true;
            }
        }
        LogUtils.info(TAG, "weather not in  list");
        return false;
    }

    /**
     * Builds one limit config for each of the two caller packages, and each config's main limit
     * allows one weather card.
     */
    public static List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> limitConfigs = new ArrayList<>();
        LimitConfig launcherLimit = new LimitConfig("com.hihonor.android.launcher", new ArrayList<>());
        LimitConfig synergyLimit = new LimitConfig("com.hihonor.synergy", new ArrayList<>());
        limitConfigs.add(launcherLimit);
        limitConfigs.add(synergyLimit);
        limitConfigs.forEach(config -> {
            config.getMainLimit().add(new LimitConfigItem("weather", 1));
        });
        return limitConfigs;
    }

    @NonNull
    public static String buildWeatherRelation() {
        JsonArray preSetRelations = new JsonArray();
        JsonObject obj = new JsonObject();
        obj.addProperty("relationId", "yoyoComponent1000");
        preSetRelations.add(obj);
        return preSetRelations.toString();
    }

    /**
     * Holds one preset weather business as JSON. Its businessParams is itself a JSON string, and
     * that string holds a further escaped properties string. The single %s is startTime inside
     * properties, filled with the current time in milliseconds, so each call yields a different
     * startTime.
     */
    public static String getPresetBusiness() {
        return String.format("{\"preset_business\":[{\"businessId\":\"1000\",\"business\":\"weather\",\"type\":\"normal\",\"widgetPackage\":\"com.hihonor.android.totemweather\",\"operation\":0,\"endTime\":-1,\"businessParams\":\"{\\\"sourceType\\\":\\\"Reminder\\\",\\\"urgentImportance\\\":\\\"6\\\",\\\"time\\\":{\\\"expectedDuration\\\":\\\"86400\\\",\\\"deadline\\\":\\\"-1\\\"},\\\"expectedLocation\\\":\\\"NeedAtHome,NeedAtCompany,NeedInAirPort,NeedInSubwayStation\\\",\\\"dynamicParams\\\":{\\\"status\\\":\\\"\\\",\\\"textDescription\\\":\\\"\\\",\\\"textFeature\\\":\\\"\\\",\\\"extension\\\":\\\"\\\"},\\\"schema\\\":{\\\"version\\\":0,\\\"type\\\":\\\"InformationDisplay\\\",\\\"properties\\\":\\\"{\\\\\\\"locationType\\\\\\\":\\\\\\\"\\\\\\\",\\\\\\\"location\\\\\\\":{},\\\\\\\"startTime\\\\\\\":\\\\\\\"%s\\\\\\\",\\\\\\\"contentType\\\\\\\":\\\\\\\"INFO_REMINDER\\\\\\\"}\\\"}}\"}]}", System.currentTimeMillis());
    }

    /**
     * Empty when getWeatherArgFromLocal finds no weather entry.
     */
    public static Optional<CardDisplayRequestArg> getWeatherDisplayArg() {
        return Optional.ofNullable(getWeatherArgFromLocal(getWeatherPackage()));
    }

    /**
     * Edits and returns sortCards, using a new list when it is null. For the first two caller
     * packages every weather card is removed. For the launcher and synergy packages a missing
     * weather card is inserted at its handledCards position. Any other caller gets the list back
     * unchanged.
     */
    public static List<CardSortEntity> filterOrAddWeatherCard(List<CardSortEntity> sortCards,
                                                              List<CardSortEntity> handledCards, String callingPackage) {
        if (sortCards == null) {
            sortCards = new ArrayList<>();
        }
        if (TextUtils.equals("com.hihonor.hiboard", callingPackage) ||
                TextUtils.equals("com.hihonor.magicvoice", callingPackage)) {
            sortCards.removeIf(card -> TextUtils.equals(card.getBusiness(), "weather")
                    && TextUtils.equals(card.getBusinessId(), "1000"));
        } else if ("com.hihonor.android.launcher".equals(callingPackage)
                || "com.hihonor.synergy".equals(callingPackage)) {
            boolean isExistWeather = false;
            for (CardSortEntity card : sortCards) {
                if (TextUtils.equals(card.getBusiness(), "weather")
                        && TextUtils.equals(card.getBusinessId(), "1000")) {
                    isExistWeather = true;
                    break;
                }
            }
            if (isExistWeather) {
                return sortCards;
            }
            // After the loop, beforeEntity is the card just before weather in handledCards. If
            // weather is absent there, it is the last handled card. It stays null when weather
            // comes first or handledCards is empty.
            CardSortEntity beforeEntity = null;
            CardSortEntity afterEntity = null;
            for (CardSortEntity card : handledCards) {
                if ("weather".equals(card.getBusiness())
                        && "1000".equals(card.getBusinessId())) {
                    afterEntity = card;
                    break;
                }
                beforeEntity = card;
            }
            // Prefers the weather entity from handledCards, then the stored or newly created card.
            // As a last resort it builds a bare entity that carries only business, id and preset
            // params.
            afterEntity = afterEntity != null ?
                    afterEntity : createOrGetWeatherCard().orElseGet(() -> {
                LogUtils.info(TAG, "create weather card");
                CardSortEntity entity = new CardSortEntity();
                entity.setBusiness("weather");
                entity.setBusinessId("1000");
                getWeatherDisplayArg().ifPresent(arg -> entity.setBusinessParams(arg.getBusinessParams()));
                return entity;
            });
            // With no predecessor, weather goes first. Otherwise it goes right after the
            // predecessor's match in sortCards. For example, handled [A, W] and sort [B, A, C]
            // give insert index 2, so the result is [B, A, W, C]. If A is not found, insertIndex
            // stays size-1 and weather is appended.
            if (beforeEntity == null) {
                sortCards.add(0, afterEntity);
            } else {
                int insertIndex = sortCards.size() - 1;
                for (int i = 0; i < sortCards.size(); i++) {
                    CardSortEntity sortEntity = sortCards.get(i);
                    if (TextUtils.equals(beforeEntity.getBusinessId(), sortEntity.getBusinessId())
                            && TextUtils.equals(beforeEntity.getBusiness(), sortEntity.getBusiness())) {
                        insertIndex = i;
                        break;
                    }
                }
                sortCards.add(insertIndex + 1, afterEntity);
            }
        }
        return sortCards;
    }
}

/*
 * Builds a one-row, two-column card for one of three weather sub-types, chosen by the inherited
 * type string: ultraviolet, clothing advice, or air quality for any other value.
 * constructRemoteViewsList calls createRemoteViews1x2, which picks a layout and hands off to a
 * per-type builder. Each builder reads a level field from the data JSON, maps the level to fixed
 * string and drawable resources, and falls back to a default card when input is missing or not an
 * integer. setClickEvent registers one click on a single view id; handleClickEvent matches that
 * id, checks the stored data again and opens a weather page or the weather app itself. getExtras
 * assembles the string map used for exposure reporting.
 */
package com.hihonor.assistant.weathercard.business.appwidget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.weathercard.utils.WeatherJumpUtils;
import com.hihonor.assistant.weathercard.utils.WeatherUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Every method here tests type against "ultraviolet" and "clothingAdvice" in the same order, so
 * any other type value, including null, is handled as the air-quality card.
 */
@BusinessAnnotation(business = "weatherCard")
public class WeatherAppWidget extends AssistantAppWidget {
    public static final String TAG = "WeatherAppWidget";

    /**
     * Reported by getExtras as both cardSizeSupport and optimizeCardSize.
     */
    public static final int CARD_SIZE_1X2 = 4;

    public static final String CLICK = "click";

    public static final String BOOTH = "booth";

    public static final String BRIEF_INFO_TYPE_STRING = "string";

    public static final String PER_EXPOSURE = "perExposure";

    public static final int LAUNCHER = 1;

    public static final int HI_BOARD = 2;

    /**
     * Display tag attached to the only descriptor that constructRemoteViewsList returns.
     */
    public static final String DISPLAY_NORMAL_1X2 = "display_type_1x2";

    public WeatherAppWidget(String businessId, String type) {
        super(businessId, type);
    }

    @Override
    public String getTitle() {
        // Each type's title string is reused in three places: as the capsule main content in the
        // matching builder, as the air-quality default heading, and as briefInfo.shortContent in
        // getExtras.
        boolean isUltraviolet = "ultraviolet".equals(type);
        boolean isClothingAdvice = "clothingAdvice".equals(type);
        if (isUltraviolet) {
            return ContextUtils.getContext().getString(2131823580);
        } else if (isClothingAdvice) {
            return ContextUtils.getContext().getString(2131823578);
        } else {
            return ContextUtils.getContext().getString(2131823522);
        }
    }

    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject data,
            JsonObject extras) {
        // A null object yields an empty list, so no views are produced. An empty JSON object still
        // builds a card, because each builder turns empty data into its default card.
        if (data == null) {
            LogUtil.error(TAG, "constructRemoteViewsList data is null");
            return new ArrayList<>();
        }
        ArrayList<RemoteViewsDescriptor> result = new ArrayList<>();

        RemoteViews views1x2 = createRemoteViews1x2(data);
        result.add(new RemoteViewsDescriptor(views1x2, DISPLAY_NORMAL_1X2));

        return result;
    }

    public final RemoteViews createRemoteViews1x2(JsonObject data) {
        LogUtil.info(TAG, "createRemoteViews1x2 businessId is %s", businessId);
        boolean isUltraviolet = "ultraviolet".equals(type);
        boolean isClothingAdvice = "clothingAdvice".equals(type);
        // The layout is chosen by the same type test as the builder dispatch below. The view ids
        // each builder sets must exist in the layout picked here.
        int layoutId =
                isUltraviolet ? 2131494083 : isClothingAdvice
                        ? 2131494081
                        : 2131494085;
        // A fresh RemoteViews is created on each call under this app's package, so the resource
        // ids below resolve against this app's resources.
        RemoteViews views = new RemoteViews(ContextUtils.getContext().getPackageName(), layoutId);

        if (isUltraviolet) {
            return createRemoteViewsForUltraviolet1x2(views, data);
        } else if (isClothingAdvice) {
            return createRemoteViewsForClothingAdvice1x2(views, data);
        } else {
            return createRemoteViewsForAirQuality1x2(views, data);
        }
    }

    public final RemoteViews createRemoteViewsForClothingAdvice1x2(RemoteViews views,
            JsonObject data) {
        // The capsule data is attached before any data check. Default cards therefore carry the
        // icon and title too, but only when dynamic support is reported.
        if (YoYoInteractionUtils.isSupportDynamic()) {
            CapsuleData capsuleData = new CapsuleData();
            capsuleData.setIcon("weather_clothing_advice_icon", "weather_clothing_advice_icon");
            capsuleData.setMainContent(new String[] {
                    ContextUtils.getContext().getString(2131823578)});
            RemoteViewsEx.setHnExtraData(views, capsuleData);
        }
        JsonElement clothingLevelElement = data.get("clothingLevel");
        JsonElement temperatureMaxElement = data.get("temperatureMax");
        JsonElement temperatureMinElement = data.get("temperatureMin");
        // All three fields must be present; if any is absent, or the object is empty, the default
        // card is shown and no temperature is formatted.
        if (data.isEmpty() || clothingLevelElement == null || temperatureMaxElement == null
                || temperatureMinElement == null) {
            createClothingAdviceDefaultCard(views);
            LogUtil.info(TAG,
                    "createClothingAdvice data or clothingLevel and temperature is null show default card");
            return views;
        }
        String clothingLevel = clothingLevelElement.getAsString();
        String temperatureMax = temperatureMaxElement.getAsString();
        String temperatureMin = temperatureMinElement.getAsString();
        // The temperatures are only checked for being non-empty and are inserted into the text as
        // given. The level must pass isInteger before parseInt runs.
        if (TextUtils.isEmpty(temperatureMax) || TextUtils.isEmpty(temperatureMin)
                || !WeatherUtils.isInteger(clothingLevel)) {
            createClothingAdviceDefaultCard(views);
            LogUtil.error(TAG,
                    "temperatureMin or temperatureMax is empty or clothingLevel is not Integer");
            return views;
        }
        int clothingLevelNum = Integer.parseInt(clothingLevel);
        String clothingAdviceStr = ContextUtils.getContext().getString(2131823528);
        int clothingResource;
        int clothingPhotoResource;
        // Levels 1–2 share one set of resources, and so do levels 6–7. For any other integer, the
        // default branch draws the default card and then still runs the setters below with the
        // default advice string and drawables. For example, level 8 with max "30" and min "20"
        // gives the default look, but the temperature line becomes the formatted "30"/"20" text
        // instead of the default text.
        switch (clothingLevelNum) {
            case 1:
            case 2:
                clothingAdviceStr =
                        ContextUtils.getContext().getString(2131823532);
                clothingResource = 2131235392;
                clothingPhotoResource = 2131235389;
                break;
            case 3:
                clothingAdviceStr =
                        ContextUtils.getContext().getString(2131823530);
                clothingResource = 2131235394;
                clothingPhotoResource = 2131235391;
                break;
            case 4:
                clothingAdviceStr = ContextUtils.getContext().getString(2131823533);
                clothingResource = 2131235393;
                clothingPhotoResource = 2131235390;
                break;
            case 5:
                clothingAdviceStr = ContextUtils.getContext().getString(2131823531);
                clothingResource = 2131235384;
                clothingPhotoResource = 2131235388;
                break;
            case 6:
            case 7:
                clothingAdviceStr = ContextUtils.getContext().getString(2131823529);
                clothingResource = 2131235383;
                clothingPhotoResource = 2131235387;
                break;
            default:
                createClothingAdviceDefaultCard(views);
                LogUtil.info(TAG, "clothingLevelNum is other");
                clothingResource = 2131235382;
                clothingPhotoResource = 2131235386;
        }
        // The format arguments are passed as max first, then min.
        String temperature = ContextUtils.getContext().getResources()
                .getString(2131823527, temperatureMax, temperatureMin);
        views.setImageViewResource(2131299382, clothingResource);
        views.setImageViewResource(2131299385, clothingPhotoResource);
        views.setTextViewText(2131298828, clothingAdviceStr);
        views.setTextViewText(2131299384, temperature);
        // This runs after the image is set, because in transparent mode it hides that same image
        // view; calling it earlier would have no lasting effect.
        handleTransparentMode(views);
        return views;
    }

    /**
     * The fallback hides the view with id 2131298850, sets the default advice and temperature
     * texts and the default drawables, and then applies transparent-mode handling like the normal
     * path.
     */
    public final void createClothingAdviceDefaultCard(RemoteViews views) {
        views.setViewVisibility(2131298850, View.GONE);
        views.setTextViewText(2131298828,
                ContextUtils.getContext().getString(2131823528));
        views.setTextViewText(2131299384,
                ContextUtils.getContext().getString(2131823591));
        views.setImageViewResource(2131299382,
                2131235382);
        views.setImageViewResource(2131299385,
                2131235386);
        handleTransparentMode(views);
    }

    /**
     * The method only ever hides the image view and never makes it visible again.
     */
    public final void handleTransparentMode(RemoteViews views) {
        boolean inTransparentMode = RomUtil.isInTransparentMode();
        if (!inTransparentMode) {
            LogUtil.info(TAG, "not in transparent mode");
        } else {
            views.setViewVisibility(2131299382, View.GONE);
        }
    }

    public final RemoteViews createRemoteViewsForUltraviolet1x2(RemoteViews views, JsonObject data) {
        if (YoYoInteractionUtils.isSupportDynamic()) {
            CapsuleData capsuleData = new CapsuleData();
            capsuleData.setIcon("weather_ultraviolet_icon", "weather_ultraviolet_icon");
            capsuleData.setMainContent(new String[] {
                    ContextUtils.getContext().getString(2131823580)});
            RemoteViewsEx.setHnExtraData(views, capsuleData);
        }
        // Empty data or an absent uvLevel gives the default card with its title and fallback text.
        if (data.isEmpty() || data.get("uvLevel") == null) {
            createUltravioletDefaultCard(views);
            LogUtil.info(TAG, "createRemoteViewsForUltraviolet1x2 data or uvLevel is null show default card");
            return views;
        }
        if (data.get("uvLevel") != null) {
            String uvLevel = data.get("uvLevel").getAsString();
            if (!WeatherUtils.isInteger(uvLevel)) {
                createUltravioletDefaultCard(views);
                LogUtil.error(TAG, "createRemoteViewsForUltraviolet1x2 uvLevel is not Integer");
                return views;
            }
            int uvLevelNum = Integer.parseInt(uvLevel);
            String airQualityCardStatus = ContextUtils.getContext().getString(2131823581);
            String airQualityCardAdviceStr =
                    ContextUtils.getContext().getString(2131823582);
            int imageResourceId;
            // Levels 1–5 each choose a status text, an advice text and an image. These fill the
            // same status, advice and image view ids that the default card uses.
            switch (uvLevelNum) {
                case 1:
                    airQualityCardStatus = ContextUtils.getContext().getString(2131823581);
                    airQualityCardAdviceStr = ContextUtils.getContext().getString(2131823582);
                    imageResourceId = 2131235419;
                    break;
                case 2:
                    airQualityCardStatus = ContextUtils.getContext().getString(2131823589);
                    airQualityCardAdviceStr = ContextUtils.getContext().getString(2131823590);
                    imageResourceId = 2131235423;
                    break;
                case 3:
                    airQualityCardStatus = ContextUtils.getContext().getString(2131823583);
                    airQualityCardAdviceStr = ContextUtils.getContext().getString(2131823584);
                    imageResourceId = 2131235420;
                    break;
                case 4:
                    airQualityCardStatus = ContextUtils.getContext().getString(2131823585);
                    airQualityCardAdviceStr = ContextUtils.getContext().getString(2131823586);
                    imageResourceId = 2131235421;
                    break;
                case 5:
                    airQualityCardStatus = ContextUtils.getContext().getString(2131823587);
                    airQualityCardAdviceStr = ContextUtils.getContext().getString(2131823588);
                    imageResourceId = 2131235422;
                    break;
                default:
                    createUltravioletDefaultCard(views);
                    LogUtil.info(TAG, "uvLevelNum is other");
                    imageResourceId = 2131235412;
                    break;
            }
            views.setImageViewResource(2131299382, imageResourceId);
            views.setTextViewText(2131298850, airQualityCardStatus);
            views.setTextViewText(2131299384, airQualityCardAdviceStr);
        }
        LogUtil.info(TAG, "now generate weather status text for createRemoteViewsForUltraviolet1x2");
        return views;
    }

    public final void createUltravioletDefaultCard(RemoteViews views) {
        views.setTextViewText(2131298850,
                ContextUtils.getContext().getString(2131823580));
        views.setTextViewText(2131299384,
                ContextUtils.getContext().getString(2131823511));
        views.setImageViewResource(2131299382,
                2131235412);
    }

    /**
     * A single click target is built. Its viewId parameter equals its event resource id, and
     * handleClickEvent compares against that value. The package name comes from the extras, and
     * the intent is aimed at this widget's component.
     */
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject data, JsonObject extras) {
        List<ClickPendingIntent> clickPendingIntents = new ArrayList<>();
        ClickPendingIntent clickPendingIntent =
                ClickPendingIntent.newBuilder().putParamString("businessId", businessId).putParamString(
                                "packageName", CardContentUtils.getAppPackageName(extras))
                        .putParamInt("viewId", 2131299387)
                        .setEventResId(2131299387).setPendingType(4)
                        .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                        .setComponent(getWidgetComponent()).build();
        clickPendingIntents.add(clickPendingIntent);
        return clickPendingIntents;
    }

    public final RemoteViews createRemoteViewsForAirQuality1x2(RemoteViews views, JsonObject data) {
        if (YoYoInteractionUtils.isSupportDynamic()) {
            CapsuleData capsuleData = new CapsuleData();
            capsuleData.setIcon("weather_air_quality_icon", "weather_air_quality_icon");
            capsuleData.setMainContent(new String[] {
                    ContextUtils.getContext().getString(2131823522)});
            RemoteViewsEx.setHnExtraData(views, capsuleData);
        }
        // Empty data or an absent aqiIndexLevel gives the air-quality default card.
        if (data.isEmpty() || data.get("aqiIndexLevel") == null) {
            createAirQualityDefaultCard(views);
            LogUtil.info(TAG, "createRemoteViewsForAirQuality1x2 data or aqiIndexLevel is null show default card");
            return views;
        }
        if (data.get("aqiIndexLevel") != null) {
            String aqiLevel = data.get("aqiIndexLevel").getAsString();
            if (!WeatherUtils.isInteger(aqiLevel)) {
                createAirQualityDefaultCard(views);
                LogUtil.error(TAG, "createRemoteViewsForAirQuality1x2 aqiLevel is not Integer");
                return views;
            }
            int aqiLevelNum = Integer.parseInt(aqiLevel);
            // The heading text is set once for every integer level. Only the default branch
            // replaces it, through createAirQualityDefaultCard.
            views.setTextViewText(2131298850,
                    ContextUtils.getContext().getString(2131823525));
            // Levels 1–6 each set both images, the level label and the advice line. Any other
            // integer, such as 0 or 7, takes the default card instead.
            switch (aqiLevelNum) {
                case 1:
                    views.setImageViewResource(2131299382,
                            2131235376);
                    views.setImageViewResource(2131299383,
                            2131235403);
                    views.setTextViewText(2131298826,
                            ContextUtils.getContext().getString(2131823520));
                    views.setTextViewText(2131299384,
                            ContextUtils.getContext().getString(2131823521));
                    break;
                case 2:
                    views.setImageViewResource(2131299382,
                            2131235381);
                    views.setImageViewResource(2131299383,
                            2131235407);
                    views.setTextViewText(2131298826,
                            ContextUtils.getContext().getString(2131823523));
                    views.setTextViewText(2131299384,
                            ContextUtils.getContext().getString(2131823524));
                    break;
                case 3:
                    views.setImageViewResource(2131299383,
                            2131235406);
                    views.setImageViewResource(2131299382,
                            2131235380);
                    views.setTextViewText(2131298826,
                            ContextUtils.getContext().getString(2131823518));
                    views.setTextViewText(2131299384,
                            ContextUtils.getContext().getString(2131823519));
                    break;
                case 4:
                    views.setImageViewResource(2131299383,
                            2131235404);
                    views.setImageViewResource(2131299382,
                            2131235377);
                    views.setTextViewText(2131298826,
                            ContextUtils.getContext().getString(2131823514));
                    views.setTextViewText(2131299384,
                            ContextUtils.getContext().getString(2131823515));
                    break;
                case 5:
                    views.setImageViewResource(2131299383,
                            2131235405);
                    views.setImageViewResource(2131299382,
                            2131235379);
                    views.setTextViewText(2131298826,
                            ContextUtils.getContext().getString(2131823516));
                    views.setTextViewText(2131299384,
                            ContextUtils.getContext().getString(2131823517));
                    break;
                case 6:
                    views.setImageViewResource(2131299383,
                            2131235402);
                    views.setImageViewResource(2131299382,
                            2131235374);
                    views.setTextViewText(2131298826,
                            ContextUtils.getContext().getString(2131823512));
                    views.setTextViewText(2131299384,
                            ContextUtils.getContext().getString(2131823513));
                    break;
                default:
                    createAirQualityDefaultCard(views);
                    LogUtil.error(TAG, "unexpected aqiIndexLevel");
                    break;
            }
        } else {
            LogUtil.error(TAG, "aqiIndexLevel is null");
        }
        LogUtil.info(TAG, "now generate weather status text for create");
        return views;
    }

    /**
     * The fallback hides the level-label view, which levels 1–6 otherwise fill. Its second image
     * is the same drawable used by level 1.
     */
    public final void createAirQualityDefaultCard(RemoteViews views) {
        views.setTextViewText(2131298850,
                ContextUtils.getContext().getString(2131823522));
        views.setImageViewResource(2131299382,
                2131235375);
        views.setViewVisibility(2131298826, View.GONE);
        views.setTextViewText(2131299384,
                ContextUtils.getContext().getString(2131823511));
        views.setImageViewResource(2131299383,
                2131235403);
    }

    /**
     * This widget supplies no image entities, so it always returns an empty list.
     */
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject data, JsonObject extras) {
        return new ArrayList<>();
    }

    /**
     * No image descriptors are supplied either, so the result is always an empty list.
     */
    @Override
    public List<ImageDescriptor> genaraImageDescriptor(JsonObject data, JsonObject extras) {
        return new ArrayList<>();
    }

    /**
     * Nothing happens when the entity is absent or the clicked viewId is not the one registered in
     * setClickEvent. The checks below decide between a detail page and the app home. They follow
     * the builders' presence checks but do not check level ranges: a clothing level of 9 with both
     * temperatures set still opens the "lifeIndex" page.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void handleClickEvent(Optional<BrainDataEntity> brainDataEntity, Bundle bundle) {
        brainDataEntity.ifPresent(dataEntity -> {
            if (bundle.getInt("viewId") == 2131299387) {
                JsonObject jsonObject = dataEntity.getData();
                // Null data and an empty object both lead to the home screen of the weather app.
                boolean isNoData = jsonObject != null && jsonObject.isEmpty();
                if (jsonObject == null || isNoData) {
                    jumpToWeatherAppHomepage();
                    return;
                }

                boolean isUltraviolet = "ultraviolet".equals(type);
                boolean isClothingAdvice = "clothingAdvice".equals(type);
                if (isUltraviolet) {
                    if (jsonObject.get("uvLevel") == null) {
                        LogUtil.error(TAG, "uvLevel is null jumpToWeatherAppHomepage");
                        jumpToWeatherAppHomepage();
                        return;
                    }
                    // The "uv" page key is passed on with the entity; only the presence of uvLevel
                    // is required, not an integer value.
                    WeatherJumpUtils.jumpToPage(dataEntity, "uv");
                } else if (isClothingAdvice) {
                    JsonElement clothingLevelElement = jsonObject.get("clothingLevel");
                    JsonElement temperatureMaxElement = jsonObject.get("temperatureMax");
                    JsonElement temperatureMinElement = jsonObject.get("temperatureMin");
                    if (clothingLevelElement == null || temperatureMaxElement == null
                            || temperatureMinElement == null) {
                        LogUtil.error(TAG,
                                "clothingLevel or temperature is null jumpToWeatherAppHomepage");
                        jumpToWeatherAppHomepage();
                        return;
                    }
                    String clothingLevel = clothingLevelElement.getAsString();
                    String temperatureMax = temperatureMaxElement.getAsString();
                    String temperatureMin = temperatureMinElement.getAsString();
                    if (TextUtils.isEmpty(temperatureMax) || TextUtils.isEmpty(temperatureMin)
                            || !WeatherUtils.isInteger(clothingLevel)) {
                        jumpToWeatherAppHomepage();
                        LogUtil.error(TAG,
                                "clothingLevel is not Integer jumpToWeatherAppHomepage");
                        return;
                    }
                    // Reached only when all three clothing fields are present, both temperatures
                    // are non-empty and the level parses as an integer.
                    WeatherJumpUtils.jumpToPage(dataEntity, "lifeIndex");
                } else {
                    if (jsonObject.get("aqiIndexLevel") == null) {
                        LogUtil.error(TAG, "aqiIndexLevel is null jumpToWeatherAppHomepage");
                        jumpToWeatherAppHomepage();
                        return;
                    }
                    // Any type other than the two above opens "aqiInfo", provided aqiIndexLevel is
                    // present.
                    WeatherJumpUtils.jumpToPage(dataEntity, "aqiInfo");
                }
            }
        });
    }

    /**
     * Asks the package manager for the weather package's launch intent and starts it. When there
     * is no such intent, for example when that package is not installed, a restore dialog is shown
     * instead, with a localized message and button label.
     */
    public static void jumpToWeatherAppHomepage() {
        Intent intent = ContextUtils.getContext().getPackageManager().getLaunchIntentForPackage(
                "com.hihonor.android.totemweather");
        if (intent != null) {
            ContextUtils.getContext().startActivity(intent);
        } else {
            String positiveButton = String.format(Locale.ENGLISH,
                    ContextUtils.getContext().getString(2131823579));
            WeatherJumpUtils.showRestoreAppDialog("com.hihonor.android.totemweather",
                    ContextUtils.getContext().getString(2131822184), positiveButton);
        }
    }

    /**
     * Views for this widget come from constructRemoteViewsList; this single-view variant always
     * returns null.
     */
    @Nullable
    @Override
    public RemoteViews constructRemoteViews(JsonObject data, JsonObject extras) {
        return null;
    }

    /**
     * 获取卡片曝光上报所需的具体字段
     *
     * @param brain BrainData实体数据
     * @return HashMap<String, String> 上报所需的具体字段
     */
    @Override
    public HashMap<String, String> getExtras(BrainDataEntity brain) {
        // A null entity yields an empty map, without even the fixed reporting fields added later.
        HashMap<String, String> map = new HashMap<>();
        if (brain == null) {
            return map;
        }
        // 添加extras1字段
        JsonUtil.jsonToBean(brain.getAppInfo(), AppInfo.class).ifPresent(appInfo -> {
            // These report_* entries are added only when the entity's app info parses as an
            // AppInfo; the parsed object is not otherwise read. The trace id reuses the session
            // id.
            map.put("report_sessionID", brain.getSessionId());
            map.put("report_traceUID", brain.getSessionId());
            map.put("report_provider", "unknown");
            map.put("report_serviceUID", "unknown");
            map.put("report_cardType", "partnerCard");
            map.put("report_isOperCard", "0");
            map.put("report_com.hihonor.assistant", "com.hihonor.assistant");
            LogUtil.info(TAG, "extra2:" + brain.getExtras2());
            // 添加extras2字段
            if (!TextUtils.isEmpty(brain.getExtras2())) {
                // Extras2 is parsed as a string-to-string map. If parsing fails, the Optional is
                // empty and nothing is merged here.
                Type mapType = new TypeToken<HashMap<String, String>>() {
                }.getType();
                JsonUtil.<HashMap<String, String>>jsonToBean(brain.getExtras2(), mapType).ifPresent(map::putAll);
            }
        });
        // 添加reportHAOperateContent
        Optional.of(brain)
                .map(BrainDataEntity::getData)
                .filter(JsonElement::isJsonObject)
                .map(JsonElement::getAsJsonObject)
                .map(jsonObject -> jsonObject.get("showType"))
                .filter(Objects::nonNull)
                .filter(element -> element.isJsonPrimitive() && element.getAsJsonPrimitive().isString())
                .map(JsonElement::getAsString)
                .ifPresent(showType -> {
                    // Runs only when the data is a JSON object whose showType is a JSON string. A
                    // showType of "big", for example, yields {"showType":"big"}, while a numeric
                    // showType is skipped.
                    JsonObject operateInfo = new JsonObject();
                    operateInfo.addProperty("showType", showType);
                    map.put("reportHAOperateContent", operateInfo.toString());
                });
        // 添加卡片曝光所需的额外字段
        map.put("triggerEventType", "WEATHER_CARD_OPERATE_EVENT_TYPE");
        // The fixed keys from here on overwrite any same-named keys merged from extras2 above.
        map.put("assembler", "WeatherBusinessAssembler");
        // Joined into "exposure,perExposure,click".
        map.put("cardEventName", String.join(",", "exposure", PER_EXPOSURE, CLICK));
        // The single-entry map is serialized to a JSON string by JsonUtil.
        Map<String, String> map1 = new HashMap<>(1);
        map1.put("cardType", "partnerCard");
        map.put("cardEventExtraData", JsonUtil.beanToJson(map1));
        // The booth is stored as the string "3".
        map.put(BOOTH, String.valueOf(3));
        map.put("cardSizeSupport", String.valueOf(CARD_SIZE_1X2));
        map.put("optimizeCardSize", String.valueOf(CARD_SIZE_1X2));
        // Produces JSON such as {"shortContent":"<title>","type":"string"}, with the title taken
        // from getTitle for the current type.
        JsonObject briefInfoObject = new JsonObject();
        briefInfoObject.addProperty("shortContent", getTitle());
        briefInfoObject.addProperty("type", BRIEF_INFO_TYPE_STRING);
        map.put("briefInfo", briefInfoObject.toString());
        // The alias follows the same type dispatch as the builders, with air quality as the
        // fallback.
        boolean isUltraviolet = "ultraviolet".equals(type);
        boolean isClothingAdvice = "clothingAdvice".equals(type);
        if (isUltraviolet) {
            map.put("aliasBusiness", "uvIntensity");
        } else if (isClothingAdvice) {
            map.put("aliasBusiness", "todayDressingAdvice");
        } else {
            map.put("aliasBusiness", "todayAirQuality");
        }
        // 每日紫外线指数、穿搭建议最大曝光时长为30s
        if (isUltraviolet || isClothingAdvice) {
            // The value is in milliseconds and is set only for the ultraviolet and clothing types;
            // air quality gets no maxExposureTime entry.
            map.put("maxExposureTime", String.valueOf(30000L));
        }
        // 添加extras2字段
        if (!TextUtils.isEmpty(brain.getExtras2())) {
            // Extras2 is merged again as the last step, so its keys override every fixed key
            // above. For example, a "booth" entry in extras2 replaces "3". This merge also runs
            // when the AppInfo parse failed, and a parse failure merges an empty map.
            Type stringMapType = new TypeToken<Map<String, String>>() {}.getType();
            Map<String, String> stringMap = JsonUtil.<Map<String, String>>jsonToBean(brain.getExtras2(), stringMapType)
                    .orElse(Collections.emptyMap());
            map.putAll(stringMap);
        }
        // Logs the complete map that is returned.
        LogUtil.info(TAG, "reportCardExposed called with: " + map);
        return map;
    }
}

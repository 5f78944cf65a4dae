/*
 * Renders the travel-reminder card for the assistant's widget host and handles taps on it. Layouts
 * come from the travel RemoteViews factory in three sizes. On devices that support it, each layout
 * is tagged with capsule data taken from the brain data cached for this business. setClickEvent
 * registers one item-click pending intent per view id and carries that id back, so
 * handleClickEvent can pick an action: open a provider app, open a place-search or commute screen,
 * or create an alarm and then dismiss the card. getExtras builds the reporting and card-size
 * metadata, and getAppPackageName resolves which package the card points at.
 */
package com.hihonor.assistant.travel.appwidget;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.service.BusinessServiceManager;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.travel.factory.TravelFactoryProducer;
import com.hihonor.assistant.travel.factory.TravelRemoteViewsFactory;
import com.hihonor.assistant.travel.support.TravelCardContentGetper;
import com.hihonor.assistant.travel.support.TravelHelper;
import com.hihonor.assistant.travel.support.TravelJumpUtils;
import com.hihonor.assistant.travel.support.TravelTimeFormatUtil;
import com.hihonor.assistant.travel.utils.CommonUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

@BusinessAnnotation(business = "travelReminder")
public class TravelAppWidget extends AssistantAppWidget {
    /**
     * Fallback package used by getAppPackageName when no suitable provider app is installed, and
     * for future travel when the map app is missing.
     */
    public static final String APP_STORE_PACKAGENAME_RY = "com.hihonor.appmarket";

    public static final String CARD_ICON = "cardIcon";

    public static final String CARD_ICON_TYPE_RESOURCE_ID = "resourceID";

    /**
     * Delimiters that join serviceId values (comma) and cpPackage values (semicolon) in getExtras;
     * getAppPackageName later splits on the same semicolon.
     */
    public static final String COMMA_DELIMITER = ",";
    /**
     * Start of the voice-assistant deep link; handleClickEvent appends the formatted alarm time,
     * MAGIC_VOICE_DEEPLINK_SUFFIX and the card title to form the query.
     */
    public static final String MAGIC_VOICE_DEEPLINK_PREFIX
            = "yoyo://com.hihonor.magicvoice/skill?sysAgentId=Normal&isSend=1&query=帮我创建个";
    public static final String MAGIC_VOICE_DEEPLINK_SUFFIX = "的闹钟，名称：";
    /**
     * Minimum version handed to CommonLibTools.isInstallApp when deciding whether the voice
     * assistant should create the alarm.
     */
    public static final long MAGIC_VOICE_SUPPORT_CREATE_ALARM_VERSION = 800001503L;
    /**
     * Returned by getRemoveReasons for commute cards only; other types defer to the base class.
     */
    public static final String REMOVE_REASON = "1,22,34";
    public static final String SEMICOLON_DELIMITER = ";";
    public static final String DESK_CLOCK_PACKAGE_NAME = "com.hihonor.deskclock";
    public static final String TAG = "TravelAppWidget";

    public TravelAppWidget(String businessId, String businessName) {
        super(businessId, businessName);
    }

    /**
     * Single-view variant: it asks the factory with no view type and returns null when the factory
     * yields nothing. data and optionData are not consulted.
     */
    @Override
    public RemoteViews constructRemoteViews(JsonObject data, JsonObject optionData) {
        return TravelFactoryProducer.generateView(TravelRemoteViewsFactory.class,
                businessId, null).orElse(null);
    }

    /**
     * No image entities are supplied for this card, so callers receive null rather than an empty
     * list.
     */
    @Override
    @Nullable
    public List<ImageEntity> genaraImageEntities(JsonObject data, JsonObject optionData) {
        return null;
    }

    /**
     * Builds one descriptor per supported size, keyed by the same view-type string that is passed
     * to the factory. A descriptor is still added when the factory returns empty, and it then
     * holds a null view.
     */
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(
            JsonObject data, JsonObject optionData) {
        ArrayList<RemoteViewsDescriptor> remoteViewList = new ArrayList<>();
        RemoteViews rcRemoteViews1x4 = TravelFactoryProducer.generateView(
                TravelRemoteViewsFactory.class, businessId, "normal").orElse(null);
        RemoteViews rcRemoteViews2x2 = TravelFactoryProducer.generateView(
                TravelRemoteViewsFactory.class, businessId, "normal_2x2").orElse(null);
        RemoteViews rcRemoteViews1x2 = TravelFactoryProducer.generateView(
                TravelRemoteViewsFactory.class, businessId, "normal_1x2").orElse(null);
        remoteViewList.add(new RemoteViewsDescriptor(rcRemoteViews1x4, "normal"));
        remoteViewList.add(new RemoteViewsDescriptor(rcRemoteViews2x2, "normal_2x2"));
        remoteViewList.add(new RemoteViewsDescriptor(rcRemoteViews1x2, "normal_1x2"));
        // 设置动效卡片内容
        if (YoYoInteractionUtils.isSupportDynamic()) {
            // Capsule data is attached only when dynamic interaction is supported, and to each of
            // the three views separately.
            setCapsuleData(data, rcRemoteViews1x4);
            setCapsuleData(data, rcRemoteViews2x2);
            setCapsuleData(data, rcRemoteViews1x2);
        }
        LogUtil.info(TAG, "remoteViewList size: " + remoteViewList.size());
        return remoteViewList;
    }

    /**
     * Looks up the brain data cached under businessId and leaves the view unchanged when nothing
     * is cached. The icon defaults to the navigation logo and switches to the alarm logo only for
     * the alert_alarm_clock type. The main content is a single string resource.
     */
    public final void setCapsuleData(JsonObject data, RemoteViews rcRemoteViews) {
        BrainDataCacheManager.getInstance().get(businessId).ifPresent(brain -> {
            String scheduleType = brain.getType();
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "capsule icon type: " + scheduleType);
            }
            String iconName = "travel_launcher_capsule_navi_logo";
            // 闹钟类的图标
            if (TextUtils.equals("alert_alarm_clock", scheduleType)) {
                iconName = "travel_launcher_capsule_alarm_logo";
            }

            CapsuleData capsuleData = new CapsuleData();
            capsuleData.setIcon(iconName, iconName);
            capsuleData.setMainContent(new String[]{
                    ContextUtils.getContext().getString(2131823250)});

            RemoteViewsEx.setHnExtraData(rcRemoteViews, capsuleData);
        });
    }

    /**
     * Dispatch in handleClickEvent is by the viewId extra, so each id listed here needs a matching
     * case there or it falls to the default branch; every id listed currently has one.
     */
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject data, JsonObject optionData) {
        List<ClickPendingIntent> clickEventList = new ArrayList<>();

        clickEventList.add(getPendingIntent(2131299401, optionData));
        clickEventList.add(getPendingIntent(2131299030, optionData));
        clickEventList.add(getPendingIntent(2131297653, optionData));
        clickEventList.add(getPendingIntent(2131299402, optionData));
        clickEventList.add(getPendingIntent(2131298493, optionData));
        clickEventList.add(getPendingIntent(2131298494, optionData));

        clickEventList.add(getPendingIntent(2131296395, optionData));
        clickEventList.add(getPendingIntent(2131296396, optionData));
        clickEventList.add(getPendingIntent(2131299028, optionData));
        clickEventList.add(getPendingIntent(2131299029, optionData));
        clickEventList.add(getPendingIntent(2131297653, optionData));
        clickEventList.add(getPendingIntent(2131299027, optionData));
        clickEventList.add(getPendingIntent(2131296762, optionData));
        clickEventList.add(getPendingIntent(2131296763, optionData));
        clickEventList.add(getPendingIntent(2131299025, optionData));
        clickEventList.add(getPendingIntent(2131299400, optionData));
        clickEventList.add(getPendingIntent(2131296384, optionData));
        return clickEventList;
    }

    /**
     * Each intent targets this widget's component with the shared item-click action and carries
     * the view id and businessId, which handleClickEvent reads back. The package name is resolved
     * from optionData when the intent is built, not at click time.
     */
    private ClickPendingIntent getPendingIntent(int viewId, JsonObject optionData) {
        return ClickPendingIntent.newBuilder()
                .setEventResId(viewId)
                .setComponent(getWidgetComponent())
                .setPendingType(4)
                .putParamString("packageName",
                        CardContentUtils.getAppPackageName(optionData))
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .putParamInt("viewId", viewId)
                .putParamString("businessId", businessId)
                .build();
    }

    /**
     * Does nothing when no brain data is present. Otherwise it branches on the clicked view id
     * from extras and uses calling_package as the package name passed to the jump helpers.
     */
    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainData, Bundle extras) {
        LogUtil.info(TAG, "handleClickEvent in!");
        brainData.ifPresent(entity -> {
            int viewId = extras.getInt("viewId");
            String packageName = extras.getString("calling_package");
            switch (viewId) {
                case 2131299401:
                case 2131299030:
                case 2131297653:
                case 2131299402:
                    // The jump depends on card type: flights go through the app-store dialog,
                    // future travel and commute go through the app dialog, and any other type does
                    // nothing.
                    JsonUtil.jsonToBean(entity.getAppInfo(), AppInfo.class).ifPresent(appInfo -> {
                        // Concatenating with an empty string turns a missing map entry into the
                        // text "null", which is why the check below compares against it. The click
                        // still proceeds after the error is logged.
                        String source = "" + ReportConstant.SOURCE_MAP.get(packageName);
                        if (TextUtils.isEmpty(source) || source.equalsIgnoreCase("null")) {
                            LogUtil.error(TAG, "not in source map!");
                        }
                        LogUtil.info(TAG, "handleClickEvent packageName : " + packageName + " source: " + source + "type= " + entity.getType());
                        switch (entity.getType()) {
                            case "flight":
                                TravelJumpUtils.jumpAppStoreWithDialog(appInfo,
                                        packageName, entity, source);
                                break;
                            case "future_travel":
                            case "commute":
                                TravelJumpUtils.jumpAppsWithDialog(appInfo, packageName,
                                        entity, source);
                            default:
                                break;
                        }
                    });
                    break;
                case 2131299028:
                case 2131299029:
                case 2131299027:
                    // These view ids always use the app dialog regardless of card type, and they
                    // pass the raw map lookup as source.
                    JsonUtil.jsonToBean(entity.getAppInfo(), AppInfo.class).ifPresent(appInfo -> {
                        String source = ReportConstant.SOURCE_MAP.get(packageName);
                        LogUtil.info(TAG, "location estimated time jumpAppsWithDialog");
                        TravelJumpUtils.jumpAppsWithDialog(appInfo, packageName, entity, source);
                    });
                    break;
                case 2131296395:
                case 2131296396:
                    // Opens the place search screen, passing the card's departure location (empty
                    // when absent) and the businessId as key.
                    JsonObject entityData = entity.getData();
                    Intent intent = new Intent();
                    intent.setClassName(ContextUtils.getContext(),
                            "com.hihonor.assistant.setting.activities" +
                                    ".YoYoPoiSearchActivity");
                    intent.putExtra("info_where", ContextUtils.getContext()
                            .getString(2131823250));
                    intent.putExtra("info_poi", JsonUtil.getString(entityData,
                            "departLocInfo", ""));
                    intent.putExtra("key", brainData.get().getBusinessId());
                    intent.addFlags(268468224);
                    ContextUtils.getContext().startActivity(intent);
                    break;
                case 2131298493:
                case 2131298494:
                    LogUtil.info(TAG, "start YoYoCommuteActivity");
                    // Opens the commute settings screen; the activity_option bundle from extras,
                    // which may be absent, is passed as the launch options.
                    Intent editIntent = new Intent();
                    editIntent.setComponent(new ComponentName(
                            ContextUtils.getContext().getPackageName(),
                            "com.hihonor.assistant.setting.activities.YoYoCommuteActivity"));
                    editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle activityBundle = extras.getBundle("activity_option");
                    ContextUtils.getContext().startActivity(editIntent, activityBundle);
                    break;
                case 2131296762:
                case 2131296763:
                case 2131299025:
                case 2131299400:
                case 2131296384:
                    // Alarm path: the voice assistant is used only when isInstallApp confirms it
                    // at the minimum version. Otherwise, or when wakeUpTime is missing (0) or
                    // already past, CommonUtils.jumpAlarm handles it; for example, wakeUpTime 0
                    // with voice support still goes to jumpAlarm. Every branch then dismisses the
                    // card through ClickDisappearCard.
                    boolean isVoiceSupportCreateAlarm = CommonLibTools.
                            isInstallApp("com.hihonor.magicvoice",
                                    MAGIC_VOICE_SUPPORT_CREATE_ALARM_VERSION);
                    LogUtil.info(TAG, "isVoiceSupportCreateAlarm is %s", isVoiceSupportCreateAlarm);
                    long wakeUpTime = JsonUtil.getLong(entity.getData(), "wakeUpTime",
                            0L);
                    String title = CommonUtils.parseTitle(entity);
                    if (isVoiceSupportCreateAlarm) {
                        long currentTime = System.currentTimeMillis();
                        if (wakeUpTime == 0 || wakeUpTime < currentTime) {
                            LogUtil.info(TAG, "wakeUpTime is empty or wakeUpTime is less than currentTime");
                            CommonUtils.jumpAlarm(entity, title, wakeUpTime);
                            ClickDisappearCard(entity);
                            // This break leaves the switch, so the deep-link steps below are
                            // skipped.
                            break;
                        }
                        String deepLink;
                        // Deep link = prefix + alarm time formatted from wakeUpTime + suffix +
                        // title, sent to the voice assistant package.
                        deepLink = MAGIC_VOICE_DEEPLINK_PREFIX
                                + TravelTimeFormatUtil.getAlarmTime(wakeUpTime)
                                + MAGIC_VOICE_DEEPLINK_SUFFIX + title;
                        if (LogUtil.isDebuggable()) {
                            LogUtil.debug(TAG, "deepLink is %s", deepLink);
                        }
                        AppJumpUtil.jumpAppByDeepLink(deepLink, "com.hihonor.magicvoice", false);
                        ClickDisappearCard(entity);
                    } else {
                        CommonUtils.jumpAlarm(entity, title, wakeUpTime);
                        ClickDisappearCard(entity);
                    }
                    break;
                default:
                    LogUtil.info(TAG, "Not in the hot zone");
                    break;
            }
        });
    }

    /**
     * Marks the entity with the disappear action, which changes the caller's object, and hands it
     * to BusinessServiceManager as a one-element list.
     */
    public final void ClickDisappearCard(BrainDataEntity entity) {
        // 设置卡片的action属性
        entity.setAction("disappear");
        List<BrainDataEntity> list = new ArrayList<>();
        list.add(entity);
        BusinessServiceManager.getInstance().handleBrainDataList(list);
    }

    @Override
    public String getTitle() {
        return ContextUtils.getContext().getString(2131823270);
    }

    @Nullable
    @Override
    public String getRemoveReasons(BrainDataEntity brainDataEntity) {
        if (brainDataEntity == null) {
            LogUtil.info(TAG, "entity is null");
            return "";
        }
        String type = brainDataEntity.getType();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "the type is " + type);
        }
        if (TextUtils.equals(type, "commute")) {
            return REMOVE_REASON;
        } else {
            return super.getRemoveReasons(brainDataEntity);
        }
    }

    /**
     * Collects serviceId and cpPackage from each element of appInfo.infos, each prefixed with its
     * delimiter, then strips the leading delimiter. For example, infos
     * [{serviceId:a,cpPackage:p1},{serviceId:b,cpPackage:p2}] builds ",a,b", which becomes "a,b",
     * and ";p1;p2", which getAppPackageName trims to "p1;p2". Elements that are not JSON objects
     * contribute nothing.
     */
    @Override
    public HashMap<String, String> getExtras(BrainDataEntity brainDataEntity) {
        JsonObject appInfoObj = brainDataEntity.getAppInfo();
        StringBuilder serviceIdBuilder = new StringBuilder();
        StringBuilder cpPackBuilder = new StringBuilder();
        if (appInfoObj != null) {
            if (appInfoObj.has("infos")) {
                JsonArray jsonArray = appInfoObj.getAsJsonArray("infos");
                if (jsonArray != null) {
                    jsonArray.forEach(arr -> {
                        serviceIdBuilder.append(appendValue("serviceId", arr, COMMA_DELIMITER));
                        cpPackBuilder.append(appendValue("cpPackage", arr, SEMICOLON_DELIMITER));
                    });
                }
            } else {
                LogUtil.warn(TAG, "getExtras parse json failed");
            }
        }
        HashMap<String, String> extras = new HashMap<>();
        // This call can alter cpPackBuilder: for types other than alarm and future travel it
        // deletes the builder's first character.
        String cardAppPackageName = getAppPackageName(brainDataEntity, cpPackBuilder);

        // Package extras are added only when a package was resolved; alarm and future-travel cards
        // always resolve one.
        if (!TextUtils.isEmpty(cardAppPackageName)) {
            extras.put("cpPackage", cardAppPackageName);
            extras.put("report_appPackageName", cardAppPackageName);
        }
        // The length check keeps deleteCharAt(0) from running on an empty builder.
        if (serviceIdBuilder.length() > 0) {
            String serviceId = serviceIdBuilder.deleteCharAt(0).toString();
            extras.put("serviceId", serviceId);
            extras.put("report_serviceUID", serviceId);
        }

        // 卡片图标相关属性设置
        JsonObject jsonObject = new JsonObject();
        String scheduleType = brainDataEntity.getType();
        // The icon metadata is serialized as JSON, e.g. {"type":"resourceID","icon":<id>}, with
        // the alarm icon used only for alert_alarm_clock.
        jsonObject.addProperty("type", CARD_ICON_TYPE_RESOURCE_ID);
        if ("alert_alarm_clock".equals(scheduleType)) {
            jsonObject.addProperty("icon", 2131235276);
        } else {
            jsonObject.addProperty("icon", 2131235277);
        }
        extras.put(CARD_ICON, jsonObject.toString());

        // report_provider is set to the same map package for every card type.
        extras.put("report_provider", "com.autonavi.minimap");
        JsonObject dataJsonObject = brainDataEntity.getData();
        // parentId falls back to an empty string when the entity has no data object.
        String parentId = dataJsonObject == null ? "" :
                JsonUtil.getString(dataJsonObject, "businessId", "");
        extras.put("intentId", "");
        extras.put("parentId", parentId);
        extras.put("report_sessionID", brainDataEntity.getSessionId());
        extras.put("report_traceUID",
                TravelHelper.getTraceUID(brainDataEntity));
        extras.put("report_cardType", "remind");
        extras.put("report_isOperCard", "0");
        extras.put("aliasBusiness",
                JsonUtil.getString(dataJsonObject, "aliasBusiness", ""));

        // Size hints depend on type: future travel and alarm share one cardSizeSupport value,
        // commute gets a different one plus optimizeCardSize, and other types get neither key.
        if ("future_travel".equals(scheduleType)
                || "alert_alarm_clock".equals(scheduleType)) {
            extras.put("cardSizeSupport", String.valueOf(7));
        } else if ("commute".equals(scheduleType)) {
            extras.put("optimizeCardSize", String.valueOf(1));
            extras.put("cardSizeSupport", String.valueOf(3));
        } else {
            LogUtil.info(TAG, "unknown type");
        }
        return extras;
    }

    /**
     * Returns the delimiter followed by the named field when element is a JSON object, else an
     * empty string, so non-object entries add nothing to the joined list.
     */
    public final String appendValue(String valueString, JsonElement element, String delimiter) {
        String value = "";
        JsonObject appInfo;
        if (element != null && element.isJsonObject() && (appInfo =
                element.getAsJsonObject()) != null) {
            value = delimiter + JsonUtil.getString(appInfo, valueString);
        }
        return value;
    }

    /**
     * Alarm cards use the desk clock, and future travel uses the map app if installed, else the
     * app store. Other types choose from the semicolon list in cpPackBuilder. If none is installed
     * the result is the app store, and if one is installed it is that package. If several are
     * installed, getCommuteApp wins when it is non-empty and appears in the list, else the whole
     * list string is returned. An empty builder gives an empty string.
     */
    public final String getAppPackageName(BrainDataEntity brainDataEntity, StringBuilder cpPackBuilder) {
        String appPackageNameDefault = "";
        String scheduleType = brainDataEntity.getType();
        if (TextUtils.equals(scheduleType, "alert_alarm_clock")) {
            appPackageNameDefault = DESK_CLOCK_PACKAGE_NAME;
        } else if (TextUtils.equals(scheduleType, "future_travel")) {
            if (CommonLibTools.isInstallApp("com.autonavi.minimap", 1)) {
                appPackageNameDefault = "com.autonavi.minimap";
            } else {
                appPackageNameDefault = APP_STORE_PACKAGENAME_RY;
            }
        } else {
            if (cpPackBuilder.length() > 0) {
                // For example, the builder ";p1;p2" becomes "p1;p2" and splits to [p1, p2]; with
                // only p2 installed the count is 1 and p2 is returned. The deletion also changes
                // the caller's builder.
                String[] appPackageNameArray = cpPackBuilder.deleteCharAt(0).toString().split(";");
                int appInstalledNum = 0;
                for (String appPackageName : appPackageNameArray) {
                    if (CommonLibTools.isInstallApp(appPackageName, 1)) {
                        appInstalledNum++;
                        appPackageNameDefault = appPackageName;
                    }
                }
                if (appInstalledNum == 0) {
                    appPackageNameDefault = APP_STORE_PACKAGENAME_RY;
                } else if (appInstalledNum > 1) {
                    String appPackageNameTemp = TravelCardContentGetper.getCommuteApp();
                    // contains is a substring match on the joined list, not an exact comparison
                    // with each entry.
                    appPackageNameDefault =
                            TextUtils.isEmpty(appPackageNameTemp) || !cpPackBuilder.toString()
                                    .contains(appPackageNameTemp) ? cpPackBuilder.toString() :
                                    appPackageNameTemp;
                }
            }
        }
        return appPackageNameDefault;
    }
}

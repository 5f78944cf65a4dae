/*
 * Renders a charge-status widget for paired devices and builds the data the card host needs around
 * it. constructRemoteViewsList parses the card JSON into ChargeCardData and picks layouts by
 * device count, then fills them through the set*Views helpers, which all end in
 * setOneOfMultipleDevices or setElectricityView. setClickEvent tags five containers with their
 * view id, and handleClickEvent maps that id back to a list index and jumps for that device.
 * getExtras parses the same JSON again to build a string map of size, booth, exposure and
 * reporting keys. The one piece of shared state is isTransparentMode: constructRemoteViewsList
 * sets it first, and every view helper reads it to choose transparent or normal icons and
 * dividers.
 */
package com.hihonor.assistant.charge.appwidget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.charge.model.ChargeCardData;
import com.hihonor.assistant.charge.model.ChargeCardData.ChargeCardInfos;
import com.hihonor.assistant.charge.utils.ChargeDynamicCardUtil;
import com.hihonor.assistant.charge.utils.ChargeJumpUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringJoiner;

/**
 * Widget for the charge business. businessId and getWidgetComponent come from AssistantAppWidget,
 * and the click intents built below carry both.
 */
@BusinessAnnotation(business = "charge")
public class ChargeAppWidget extends AssistantAppWidget {
    public static final String TAG = "ChargeAppWidget";

    /**
     * buildNormalCardParams writes this as the booth value when the notify type is "synergy",
     * unless the entity type is "ring".
     */
    public static final int SYNERGY = 4; // Widget for synergy

    /**
     * buildLauncherSCardParams always writes this as the booth value, "1".
     */
    public static final int LAUNCHER = 1; // Widget for Launcher
    /**
     * buildNormalCardParams uses this as the booth value whenever the entity type is "ring", and
     * it overrides both the default and SYNERGY.
     */
    public static final int HIBOARD = 2; // Widget for HiBoard
    public static final int CARLIFE = 8; // Widget for carlife

    /**
     * The two event names are joined into the cardEventName extra as "exposure,perExposure", but
     * only when an earphone or bracelet is in the list.
     */
    public static final String EXPOSURE = "exposure";
    public static final String PER_EXPOSURE = "perExposure";

    /**
     * 2 * 60 * 1000 = 120000 ms, which is two minutes. It is the maxExposureTime used when the
     * entity's extras3 is null.
     */
    public static final long DEFAULT_MAX_EXPOSURE_TIME = 2 * 60 * 1000;

    /**
     * Static, so every instance of this widget shares one debounce state. handleClickEvent drops a
     * click whenever preventShake(400L) returns true.
     */
    public static QuickClickPrevention sQuickClickPrevention = QuickClickPrevention.get();

    /**
     * Rewritten at the start of each constructRemoteViewsList and read by every view helper. A
     * helper called directly, without that call first, uses the last stored value, or false on a
     * new instance.
     */
    public boolean isTransparentMode = false;

    /**
     * Build charge appWidget
     *
     * @param businessId businessId
     * @param model model
     */
    public ChargeAppWidget(String businessId, String model) {
        // Only forwards both values to the base class and sets no widget state of its own.
        super(businessId, model);
    }

    /**
     * Returns an empty list when the JSON does not parse into ChargeCardData or holds no cards.
     * Each RemoteViews object is added under two size keys, so one fill covers both descriptors.
     * Example: two cards give four descriptors, with twoViews under "normal" and "large" and
     * singleViews under "normal_2x2" and "large_2x2".
     */
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject data,
        JsonObject options) {
        // Must run before any helper below, since they all pick drawables from this flag.
        isTransparentMode = RomUtil.isInTransparentMode();
        ArrayList<RemoteViewsDescriptor> remoteViewsList = new ArrayList<>();
        JsonUtil.jsonToBean(data, ChargeCardData.class).ifPresent(chargeCardData -> {
            List<ChargeCardInfos> cardList = chargeCardData.getChargeCardDataList();
            if (cardList == null || cardList.isEmpty()) {
                LogUtil.warn(TAG, "setChargeCardViews cardList empty");
                return;
            }
            int cardListSize = cardList.size();
            LogUtil.info(TAG, "setChargeCardViews cardList size:" + cardListSize);
            // Read once per build and passed down, so all views in one build agree. Each helper
            // hands it to setCapsuleDataContent as its last step.
            boolean isSupportDynamic = YoYoInteractionUtils.isSupportDynamic();

            // Three or more cards use only the four-slot layout. Cards past the fourth have no
            // slot and are not drawn.
            if (cardListSize >= 3) {
                RemoteViews threeOrFourViews = new RemoteViews(
                    ContextUtils.getContext().getPackageName(), R.layout.charge_multilple_4);
                remoteViewsList.add(new RemoteViewsDescriptor(threeOrFourViews, "normal"));
                remoteViewsList.add(new RemoteViewsDescriptor(threeOrFourViews, "large"));
                // Filling after the descriptors are added still works, because both descriptors
                // hold this same RemoteViews reference.
                setThreeOrFourDevicesViews(threeOrFourViews, cardList, isSupportDynamic);
            } else {
                RemoteViews twoViews = new RemoteViews(
                    ContextUtils.getContext().getPackageName(), R.layout.charge_multilple_2);
                RemoteViews singleViews = new RemoteViews(
                    ContextUtils.getContext().getPackageName(), R.layout.charge_single);
                remoteViewsList.add(new RemoteViewsDescriptor(twoViews, "normal"));
                remoteViewsList.add(new RemoteViewsDescriptor(twoViews, "large"));
                remoteViewsList.add(new RemoteViewsDescriptor(singleViews, "normal_2x2"));
                remoteViewsList.add(new RemoteViewsDescriptor(singleViews, "large_2x2"));
                // With exactly two cards, both views show the two-device block. With one card,
                // both show the single block. Each helper sets single_device_layout and
                // multilple_2_device_layout to opposite visibilities.
                if (cardListSize == 2) {
                    setMultipleDevicesViews(twoViews, cardList, isSupportDynamic);
                    setMultipleDevicesViews(singleViews, cardList, isSupportDynamic);
                } else {
                    setSingleDeviceViews(twoViews, cardList, isSupportDynamic);
                    setSingleDeviceViews(singleViews, cardList, isSupportDynamic);
                }
            }
        });
        // Stays empty if the lambda above never ran or returned early.
        return remoteViewsList;
    }

    @Override
    public String getTitle() {
        // The same string resource also fills the three name fields in buildLauncherSCardParams.
        return ContextUtils.getContext().getString(R.string.appwidget_charge_label);
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject data, JsonObject options) {
        List<ClickPendingIntent> pendingIntentList = new ArrayList<>();
        addClickPendingIntent(pendingIntentList, R.id.single_device_layout);
        addClickPendingIntent(pendingIntentList, R.id.device_container_left_one);
        addClickPendingIntent(pendingIntentList, R.id.device_container_right_one);
        addClickPendingIntent(pendingIntentList, R.id.device_container_right_two);
        addClickPendingIntent(pendingIntentList, R.id.device_container_left_two);
        return pendingIntentList;
    }

    /**
     * The view id goes in twice: as the "viewId" parameter, which handleClickEvent reads back from
     * its Bundle, and as the event resource id. businessId is added so the click is tied to this
     * widget's business.
     */
    public final void addClickPendingIntent(List<ClickPendingIntent> pendingIntentList, int actionId) {
        pendingIntentList.add(
            ClickPendingIntent.newBuilder()
                .putParamString("businessId", businessId)
                .putParamInt("viewId", actionId).setEventResId(actionId)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent()).build());
    }

    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject data, JsonObject options) {
        return Collections.emptyList();
    }

    /**
     * Maps the tapped container to a card index: single_device_layout and
     * device_container_left_one go to 0, right_one to 1, right_two to 2, and left_two to 3.
     * Example: with three cards, a tap on left_two fails the size > 3 check and only logs a
     * warning. A viewId matching none of the ids does nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainDataEntityOptional,
        Bundle bundle) {
        // The debounce runs before anything else, so a rejected tap neither reads the Bundle nor
        // parses the card data.
        if (sQuickClickPrevention.preventShake(400L)) {
            LogUtil.warn(TAG, "handleClickEvent quick click");
            return;
        }
        // Bundle.getInt returns 0 for a missing key, and 0 is never a generated resource id, so no
        // branch below matches.
        int viewId = bundle.getInt("viewId");
        LogUtil.info(TAG, "handleClickEvent: viewId = " + viewId);
        // With no entity present, the click is logged and then ignored.
        brainDataEntityOptional.ifPresent(dataEntity -> {
            JsonObject data = dataEntity.getData();
            Optional<ChargeCardData> cardDataOptional =
                JsonUtil.jsonToBean(data, ChargeCardData.class);
            if (!cardDataOptional.isPresent()) {
                LogUtil.error(TAG, "cardDataOptional is null");
                return;
            }
            // The JSON is parsed again from the stored entity, so the jump uses the entity's
            // current data, not the list the views were drawn from.
            List<ChargeCardInfos> chargeCardInfos = cardDataOptional.get().getChargeCardDataList();
            if (chargeCardInfos == null || chargeCardInfos.size() <= 0) {
                LogUtil.error(TAG, "chargeCardInfos size is null");
                return;
            }
            // Both ids point to the first card, because the single layout and the first
            // multi-device slot show the same entry.
            if (viewId == R.id.single_device_layout || viewId == R.id.device_container_left_one) {
                LogUtil.info(TAG, "handleClickEvent single or first");
                ChargeJumpUtil.jumpToThirdApp(chargeCardInfos.get(0));
            } else if (viewId == R.id.device_container_right_one) {
                // Every later branch checks the size first, so a tap on a slot beyond the list
                // logs a warning instead of throwing IndexOutOfBoundsException.
                if (chargeCardInfos.size() > 1) {
                    LogUtil.info(TAG, "handleClickEvent second");
                    ChargeJumpUtil.jumpToThirdApp(chargeCardInfos.get(1));
                } else {
                    LogUtil.warn(TAG, "handleClickEvent second size invalid, "
                        + chargeCardInfos.size());
                }
            } else if (viewId == R.id.device_container_right_two) {
                if (chargeCardInfos.size() > 2) {
                    LogUtil.info(TAG, "handleClickEvent third");
                    ChargeJumpUtil.jumpToThirdApp(chargeCardInfos.get(2));
                } else {
                    LogUtil.warn(TAG, "handleClickEvent third size invalid, "
                        + chargeCardInfos.size());
                }
            } else if (viewId == R.id.device_container_left_two) {
                if (chargeCardInfos.size() > 3) {
                    LogUtil.info(TAG, "handleClickEvent fourth");
                    ChargeJumpUtil.jumpToThirdApp(chargeCardInfos.get(3));
                } else {
                    LogUtil.warn(TAG, "handleClickEvent fourth size invalid, "
                        + chargeCardInfos.size());
                }
            }
        });
    }

    @Override
    public HashMap<String, String> getExtras(BrainDataEntity brainDataEntity) {
        // The debuggable check keeps the log string from being built in release runs.
        if (brainDataEntity != null && LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getExtras,businessId =" + brainDataEntity.getBusinessId());
        }
        return Optional.ofNullable(brainDataEntity)
            .flatMap(dataEntity -> JsonUtil.jsonToBean(dataEntity.getData(), ChargeCardData.class))
            .map(chargeCardData -> {
                HashMap<String, String> hashMap = new HashMap<>();
                List<ChargeCardInfos> cardDataList = chargeCardData.getChargeCardDataList();
                // An empty card list returns a map with no keys at all, the same result as a
                // missing entity.
                if (cardDataList == null || cardDataList.isEmpty()) {
                    LogUtil.error(TAG, "getExtras, cardDataList null or empty");
                    return hashMap;
                }
                int cardListSize = cardDataList.size();
                if (cardListSize > 2) {
                    hashMap.put("cardSizeSupport", String.valueOf(1));
                    hashMap.put("optimizeCardSize", String.valueOf(1));
                } else if (cardListSize == 2) {
                    hashMap.put("cardSizeSupport", String.valueOf(3));
                    hashMap.put("optimizeCardSize", String.valueOf(2));
                } else if ("launcherSCard".equals(
                    chargeCardData.getChargeNotifyType())) {
                    hashMap.put("cardSizeSupport", String.valueOf(4));
                    hashMap.put("optimizeCardSize", String.valueOf(4));
                } else {
                    hashMap.put("cardSizeSupport", String.valueOf(3));
                    hashMap.put("optimizeCardSize", String.valueOf(2));
                }
                String chargeNotifyType = chargeCardData.getChargeNotifyType();
                // With an empty notify type, the map keeps only the two size keys. It returns
                // before reportHAOperateContent is added.
                if (TextUtils.isEmpty(chargeNotifyType)) {
                    LogUtil.error(TAG, "getExtras,ChargeNotifyType empty");
                    return hashMap;
                }
                switch (chargeNotifyType) {
                    case "appwidget":
                    case "synergy":
                        // Both helpers change the passed map and return that same map, so the
                        // reassignment keeps the same object.
                        hashMap = buildNormalCardParams(hashMap, brainDataEntity, chargeCardData);
                        break;
                    case "launcherSCard":
                        hashMap = buildLauncherSCardParams(hashMap);
                        break;
                    // An unknown notify type adds no booth or icon keys. The size keys and the
                    // report content below are still written.
                    default:
                        LogUtil.error(TAG, "getExtras,ChargeNotifyType error");
                        break;
                }
                // Added for every non-empty notify type, including the unknown-type branch.
                hashMap.put("reportHAOperateContent",
                    getHaOperationReportContent(cardDataList).toString());
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "getExtras,hashMap =" + hashMap);
                }
                return hashMap;
            }).orElse(new HashMap<>());
    }

    /**
     * Builds three semicolon-joined lists that stay in step, one value per recognised device in
     * list order. Null entries and unknown device types add nothing to any list. Example: watch
     * then earphone gives bizRepoNotifySrc "healthSDK_watch;broadcast_earphone" and provider
     * "watch;earphone". An empty list, or one with no known types, gives three empty strings. It
     * is static and reads no widget state.
     */
    public static JsonObject getHaOperationReportContent(List<ChargeCardInfos> cardDataList) {
        StringJoiner bizRepoNotifySrcJoiner = new StringJoiner(";");
        StringJoiner providerJoiner = new StringJoiner(";");
        StringJoiner appPackageNameJoiner = new StringJoiner(";");
        for (ChargeCardInfos info : cardDataList) {
            if (info == null) {
                continue;
            }
            switch (info.getDeviceType()) {
                case 2: // watch
                    bizRepoNotifySrcJoiner.add("healthSDK_watch");
                    providerJoiner.add("watch");
                    appPackageNameJoiner.add("com.hihonor.health");
                    break;
                case 3: // earphone
                    bizRepoNotifySrcJoiner.add("broadcast_earphone");
                    providerJoiner.add("earphone");
                    appPackageNameJoiner.add("com.hihonor.magichome");
                    break;
                case 5: // bracelet
                    bizRepoNotifySrcJoiner.add("healthSDK_bracelet");
                    providerJoiner.add("bracelet");
                    appPackageNameJoiner.add("com.hihonor.health");
                    break;
                // Ring is listed after bracelet here, but switch order does not matter. Each case
                // appends to all three joiners, which keeps them the same length.
                case 4: // ring
                    bizRepoNotifySrcJoiner.add("healthSDK_ring");
                    providerJoiner.add("ring");
                    appPackageNameJoiner.add("com.hihonor.health");
                    break;
                default:
                    break;
            }
        }
        // All three values are stored as JSON strings. getExtras then turns the whole object into
        // one string.
        JsonObject haOperateContentJson = new JsonObject();
        haOperateContentJson.addProperty("bizRepoNotifySrc",
            bizRepoNotifySrcJoiner.toString());
        haOperateContentJson.addProperty("provider", providerJoiner.toString());
        haOperateContentJson.addProperty("appPackageName",
            appPackageNameJoiner.toString());
        return haOperateContentJson;
    }

    /**
     * Booth defaults to "3". The "synergy" notify type changes it to SYNERGY, and an entity of
     * type "ring" then changes it to HIBOARD. That check runs last, so it wins. Example: synergy
     * plus ring gives "2". The exposure keys are added only when isMaxExposureDeviceExists finds
     * an earphone or bracelet.
     */
    public final HashMap<String, String> buildNormalCardParams(HashMap<String, String> hashMap,
        BrainDataEntity brainDataEntity, ChargeCardData chargeCardData) {
        String booth = String.valueOf(3);
        if (TextUtils.equals(chargeCardData.getChargeNotifyType(), "synergy")) {
            booth = String.valueOf(SYNERGY);
        }
        if (TextUtils.equals(brainDataEntity.getType(), "ring")) {
            booth = String.valueOf(HIBOARD);
        }
        hashMap.put("booth", booth);

        JsonObject cardDataObject = new JsonObject();
        cardDataObject.addProperty("type", "resourceID");
        // The icon is sent as a numeric drawable id with type "resourceID", not as image data.
        cardDataObject.addProperty("icon", R.drawable.charge_card_icon);
        hashMap.put("cardIcon", cardDataObject.toString());

        List<ChargeCardInfos> chargeCardInfosList = chargeCardData.getChargeCardDataList();
        if (isMaxExposureDeviceExists(chargeCardInfosList)) {
            String longExposureTime = String.valueOf(DEFAULT_MAX_EXPOSURE_TIME);
            // A non-null extras3 is used as it is, replacing the two-minute default without any
            // check.
            if (brainDataEntity.getExtras3() != null) {
                longExposureTime = brainDataEntity.getExtras3();
            }
            hashMap.put("maxExposureTime", longExposureTime);
            hashMap.put("triggerEventType", "com.hihonor.assistant.charge.EXPOSURE_TIME_UPDATE");
            hashMap.put("assembler", "PersonalChargeAsm");
            // The comma-joined form gives "exposure,perExposure".
            hashMap.put("cardEventName", String.join(",",
                EXPOSURE, PER_EXPOSURE));
            Map<Object, Object> cardEventExtraData = new HashMap<Object, Object>();
            cardEventExtraData.put("maxExposureTime", longExposureTime);
            // The same exposure time is repeated inside a serialized map under cardEventExtraData.
            hashMap.put("cardEventExtraData", JsonUtil.beanToJson(cardEventExtraData));
        }
        return hashMap;
    }

    /**
     * Returns true at the first earphone (3) or bracelet (5) and stops looking. A list of only
     * watches or rings, or a null or empty list, returns false. Example: [watch, bracelet] returns
     * true on the second entry.
     */
    public final boolean isMaxExposureDeviceExists(
        List<ChargeCardInfos> chargeCardInfosList) {
        if (chargeCardInfosList == null || chargeCardInfosList.isEmpty()) {
            return false;
        }
        for (ChargeCardInfos info : chargeCardInfosList) {
            switch (info.getDeviceType()) {
                case 3: // earphone
                case 5: // bracelet
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Writes fixed launcher values: booth "1", a nested scene-card JSON, cardType "5", and the
     * same resource-id icon as the normal path. It overwrites the optimizeCardSize that getExtras
     * set earlier with "4".
     */
    public final HashMap<String, String> buildLauncherSCardParams(HashMap<String, String> hashMap) {
        hashMap.put("booth", String.valueOf(LAUNCHER));

        JsonObject sceneCardInfo = new JsonObject();
        sceneCardInfo.addProperty("widgetSize", "12");
        sceneCardInfo.addProperty("widgetType", "3");
        // serviceName, name and cardName all get the same widget label as getTitle.
        sceneCardInfo.addProperty("serviceName",
                ContextUtils.getContext().getString(R.string.appwidget_charge_label));
        sceneCardInfo.addProperty("name",
                ContextUtils.getContext().getString(R.string.appwidget_charge_label));
        sceneCardInfo.addProperty("cardName", ContextUtils.getContext().getString(R.string.appwidget_charge_label));
        JsonObject widgetInfo = new JsonObject();
        widgetInfo.addProperty("minAndroidApiLevel", "5");
        widgetInfo.addProperty("minVersion", "0");
        // The named provider class and package are passed as plain strings. Nothing here checks
        // that they exist.
        widgetInfo.addProperty("showClassName",
                "com.hihonor.assistant.charge.appwidget.ChargeWidgetProvider");
        widgetInfo.addProperty("showPackageName", "com.hihonor.assistant");
        widgetInfo.addProperty("versionCode", "0");
        widgetInfo.addProperty("widgetServiceId", "0");
        sceneCardInfo.add("widgetInfo", widgetInfo);
        hashMap.put("sceneCardInfo", JsonUtil.beanToJson(sceneCardInfo));

        hashMap.put("cardType", "5");
        // Overwrites whatever getExtras stored for the card count, so launcher cards always report
        // "4".
        hashMap.put("optimizeCardSize",
                String.valueOf(4));

        JsonObject cardDataObject = new JsonObject();
        cardDataObject.addProperty("type", "resourceID");
        cardDataObject.addProperty("icon", R.drawable.charge_card_icon);
        hashMap.put("cardIcon", cardDataObject.toString());

        return hashMap;
    }

    /**
     * Needs at least two entries, since get(1) throws on a shorter list. constructRemoteViewsList
     * calls it only when there are exactly two. The first card goes to the left slot and the
     * second to the right.
     */
    public final void setMultipleDevicesViews(RemoteViews twoDevicesViews,
        List<ChargeCardInfos> cardList, boolean isSupportDynamic) {
        LogUtil.info(TAG, "setMultipleDevicesViews cardList: " + cardList.toString());
        twoDevicesViews.setViewVisibility(R.id.single_device_layout, View.GONE);
        twoDevicesViews.setViewVisibility(R.id.multilple_2_device_layout, View.VISIBLE);

        ChargeCardInfos firstInfos = cardList.get(0);
        ChargeCardInfos secondInfos = cardList.get(1);
        setOneOfMultipleDevices(twoDevicesViews, firstInfos, R.id.device_text_left_one,
            R.id.device_icon_left_one, R.id.battery_icon_left_one);
        setOneOfMultipleDevices(twoDevicesViews, secondInfos, R.id.device_text_right_one,
            R.id.device_icon_right_one, R.id.battery_icon_right_one);

        // Both row dividers switch together, so transparent and normal drawables are never mixed
        // on one widget.
        if (isTransparentMode) {
            twoDevicesViews.setImageViewResource(R.id.middle_divider_first_row,
                R.drawable.charge_transparent_bg_divider_shape);
            twoDevicesViews.setImageViewResource(R.id.middle_divider_second_row,
                R.drawable.charge_transparent_bg_divider_shape);
        } else {
            twoDevicesViews.setImageViewResource(R.id.middle_divider_first_row,
                R.drawable.charge_bg_divider_shape);
            twoDevicesViews.setImageViewResource(R.id.middle_divider_second_row,
                R.drawable.charge_bg_divider_shape);
        }

        ChargeDynamicCardUtil.setCapsuleDataContent(twoDevicesViews, isSupportDynamic);
    }

    /**
     * Needs at least three entries, and constructRemoteViewsList calls it only then. Cards 0, 1
     * and 2 fill the first three slots. device_container_left_two, which handleClickEvent maps to
     * the fourth card, is shown only when a fourth card exists. The header text is replaced with
     * the shorter label.
     */
    public final void setThreeOrFourDevicesViews(RemoteViews threeOrFourDeviceViews,
        List<ChargeCardInfos> cardList, boolean isSupportDynamic) {
        LogUtil.info(TAG, "setFourDevicesViews cardList: " + cardList.toString());
        threeOrFourDeviceViews.setTextViewText(R.id.appwidget_name,
            ContextUtils.getContext().getString(R.string.appwidget_charge_simple_label));

        ChargeCardInfos firstInfos = cardList.get(0);
        ChargeCardInfos secondInfos = cardList.get(1);
        ChargeCardInfos thirdInfos = cardList.get(2);
        setOneOfMultipleDevices(threeOrFourDeviceViews, firstInfos, R.id.device_text_left_one,
            R.id.device_icon_left_one, R.id.battery_icon_left_one);
        setOneOfMultipleDevices(threeOrFourDeviceViews, secondInfos, R.id.device_text_right_one,
            R.id.device_icon_right_one, R.id.battery_icon_right_one);
        setOneOfMultipleDevices(threeOrFourDeviceViews, thirdInfos, R.id.device_text_left_two,
            R.id.device_icon_left_two, R.id.battery_icon_left_two);

        // Example: four cards make the fourth slot visible and fill it from index 3. Three cards
        // hide it.
        int cardListSize = cardList.size();
        if (cardListSize > 3) {
            threeOrFourDeviceViews.setViewVisibility(R.id.device_container_left_two, View.VISIBLE);
            setOneOfMultipleDevices(threeOrFourDeviceViews, cardList.get(3),
                R.id.device_text_right_two, R.id.device_icon_right_two, R.id.battery_icon_right_two);
        } else {
            threeOrFourDeviceViews.setViewVisibility(R.id.device_container_left_two, View.GONE);
        }
        // The four-slot layout has four dividers, and all of them follow the same mode.
        if (isTransparentMode) {
            threeOrFourDeviceViews.setImageViewResource(R.id.middle_divider_first_row,
                R.drawable.charge_transparent_bg_divider_shape);
            threeOrFourDeviceViews.setImageViewResource(R.id.middle_divider_second_row,
                R.drawable.charge_transparent_bg_divider_shape);
            threeOrFourDeviceViews.setImageViewResource(R.id.middle_divider_third_row,
                R.drawable.charge_transparent_bg_divider_shape);
            threeOrFourDeviceViews.setImageViewResource(R.id.middle_divider_forth_row,
                R.drawable.charge_transparent_bg_divider_shape);
        } else {
            threeOrFourDeviceViews.setImageViewResource(R.id.middle_divider_first_row,
                R.drawable.charge_bg_divider_shape);
            threeOrFourDeviceViews.setImageViewResource(R.id.middle_divider_second_row,
                R.drawable.charge_bg_divider_shape);
            threeOrFourDeviceViews.setImageViewResource(R.id.middle_divider_third_row,
                R.drawable.charge_bg_divider_shape);
            threeOrFourDeviceViews.setImageViewResource(R.id.middle_divider_forth_row,
                R.drawable.charge_bg_divider_shape);
        }

        ChargeDynamicCardUtil.setCapsuleDataContent(threeOrFourDeviceViews, isSupportDynamic);
    }

    /**
     * Writes "NN%" and then the device icon, which has a transparent variant in transparent mode.
     * An unknown type is only logged, so the icon from the layout or an earlier update stays.
     * Example: electricity 42 gives "42%" and the level_55 battery icon.
     */
    public final void setOneOfMultipleDevices(RemoteViews remoteViews, ChargeCardInfos chargeCardInfos,
        int deviceTextId, int deviceIconId, int batteryIconId) {
        remoteViews.setTextViewText(deviceTextId, chargeCardInfos.getElectricity() + "%");
        int deviceType = chargeCardInfos.getDeviceType();
        if (deviceType == 2) { // watch
            if (isTransparentMode) {
                remoteViews.setImageViewResource(deviceIconId,
                    R.drawable.charge_watch_transparent_icon);
            } else {
                remoteViews.setImageViewResource(deviceIconId, R.drawable.charge_watch_icon);
            }
        } else if (deviceType == 5) { // bracelet
            if (isTransparentMode) {
                remoteViews.setImageViewResource(deviceIconId,
                    R.drawable.charge_bracelet_transparent_icon);
            } else {
                remoteViews.setImageViewResource(deviceIconId, R.drawable.charge_bracelet_icon);
            }
        } else if (deviceType == 3) { // earphone
            if (isTransparentMode) {
                remoteViews.setImageViewResource(deviceIconId,
                    R.drawable.charge_earphone_transparent_icon);
            } else {
                remoteViews.setImageViewResource(deviceIconId, R.drawable.charge_earphone_icon);
            }
        } else if (deviceType == 4) { // ring
            if (isTransparentMode) {
                remoteViews.setImageViewResource(deviceIconId,
                    R.drawable.charge_ring_transparent_icon);
            } else {
                remoteViews.setImageViewResource(deviceIconId, R.drawable.charge_ring_icon);
            }
        } else {
            LogUtil.warn(TAG, "setOneOfMultipleDevices deviceType error: " + deviceType);
        }
        // The battery icon uses the same raw electricity value as the text, so a 0 shows "0%" with
        // the battery icon hidden.
        setElectricityView(remoteViews, batteryIconId, chargeCardInfos.getElectricity());
    }

    /**
     * Uses only the first entry. The caption comes from the charge_text format filled with the
     * device's label. Example: a ring in transparent mode gets charge_ring_transparent_icon and
     * appwidget_ring_label.
     */
    public final void setSingleDeviceViews(RemoteViews singleDeviceViews,
        List<ChargeCardInfos> cardList, boolean isSupportDynamic) {
        singleDeviceViews.setViewVisibility(R.id.single_device_layout, View.VISIBLE);
        singleDeviceViews.setViewVisibility(R.id.multilple_2_device_layout, View.GONE);

        ChargeCardInfos cardInfos = cardList.get(0);
        LogUtil.info(TAG, "setSingleDeviceViews cardInfos: " + cardInfos.toString());
        int electricity = cardInfos.getElectricity();
        singleDeviceViews.setTextViewText(R.id.charge_single_electricity_text, electricity + "%");

        int deviceType = cardInfos.getDeviceType();
        // An unknown device type keeps these defaults: the general charge label and the plain
        // watch icon, even in transparent mode.
        int deviceSourceRes = R.string.appwidget_charge_label;
        int deviceIconId = R.drawable.charge_watch_icon;
        switch (deviceType) {
            case 2: // watch
                deviceIconId = isTransparentMode ? R.drawable.charge_watch_transparent_icon
                    : R.drawable.charge_watch_icon;
                deviceSourceRes = R.string.appwidget_watch_label;
                break;
            case 5: // bracelet
                deviceIconId = isTransparentMode ? R.drawable.charge_bracelet_transparent_icon
                    : R.drawable.charge_bracelet_icon;
                deviceSourceRes = R.string.appwidget_bracelet_label;
                break;
            case 4: // ring
                deviceIconId = isTransparentMode ? R.drawable.charge_ring_transparent_icon
                    : R.drawable.charge_ring_icon;
                deviceSourceRes = R.string.appwidget_ring_label;
                break;
            case 3: // earphone
                deviceIconId = isTransparentMode ? R.drawable.charge_earphone_transparent_icon
                    : R.drawable.charge_earphone_icon;
                deviceSourceRes = R.string.appwidget_earphone_label;
                break;
            default:
                LogUtil.warn(TAG, "setSingleWatchOrEarPhone deviceType error: " + deviceType);
                break;
        }
        // The label resource is turned into text first and then passed as the format argument of
        // charge_text.
        singleDeviceViews.setTextViewText(R.id.charge_single_text,
            ContextUtils.getContext().getString(R.string.charge_text,
                ContextUtils.getContext().getString(deviceSourceRes)));

        singleDeviceViews.setImageViewResource(R.id.charge_single_icon, deviceIconId);
        setElectricityView(singleDeviceViews, R.id.charge_single_battery_icon, electricity);
        if (isTransparentMode) {
            singleDeviceViews.setImageViewResource(R.id.single_middle_divider,
                R.drawable.charge_transparent_bg_divider_shape);
        } else {
            singleDeviceViews.setImageViewResource(R.id.single_middle_divider,
                R.drawable.charge_bg_divider_shape);
        }
        ChargeDynamicCardUtil.setCapsuleDataContent(singleDeviceViews, isSupportDynamic);
    }

    /**
     * Hides the battery icon at exactly 0. Otherwise it picks the first bucket whose upper bound
     * is at least the value. Example: 23 gives level_25 and 86 gives level_100. A negative value
     * falls into the level_5 branch, and anything above 85, including values over 100, shows
     * level_100.
     */
    public final void setElectricityView(RemoteViews remoteViews, int viewId, int electricity) {
        if (electricity == 0) {
            remoteViews.setViewVisibility(viewId, View.GONE);
            return;
        }
        remoteViews.setViewVisibility(viewId, View.VISIBLE);
        if (electricity <= 5) {
            remoteViews.setImageViewResource(viewId, R.drawable.widget_ic_energy_level_5);
        } else if (electricity <= 10) {
            remoteViews.setImageViewResource(viewId, R.drawable.widget_ic_energy_level_10);
        } else if (electricity <= 20) {
            remoteViews.setImageViewResource(viewId, R.drawable.widget_ic_energy_level_20);
        } else if (electricity <= 25) {
            remoteViews.setImageViewResource(viewId, R.drawable.widget_ic_energy_level_25);
        } else if (electricity <= 40) {
            remoteViews.setImageViewResource(viewId, R.drawable.widget_ic_energy_level_40);
        } else if (electricity <= 55) {
            remoteViews.setImageViewResource(viewId, R.drawable.widget_ic_energy_level_55);
        } else if (electricity <= 70) {
            remoteViews.setImageViewResource(viewId, R.drawable.widget_ic_energy_level_70);
        } else if (electricity <= 85) {
            remoteViews.setImageViewResource(viewId, R.drawable.widget_ic_energy_level_85);
        } else {
            remoteViews.setImageViewResource(viewId, R.drawable.widget_ic_energy_level_100);
        }
    }

    @Override
    @Nullable
    public RemoteViews constructRemoteViews(JsonObject data, JsonObject options) {
        // This class builds its views through constructRemoteViewsList, and this single-view
        // variant always returns null.
        return null;
    }
}

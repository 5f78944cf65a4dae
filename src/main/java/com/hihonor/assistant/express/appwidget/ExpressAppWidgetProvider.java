/*
 * Renders a 4x1 express-delivery widget from cached brain data and binds its click targets. The
 * four-argument onUpdate walks the widget ids and reads a businessId from each id's nested
 * customBundle. It picks a layout from the add-card flag and the theme type, then calls
 * updateAppWidget. updateAppWidget deep-copies the cached entity, parses its data into
 * ExpressCardData and fills either the regular card (delivering or pickup) or the add-card guide,
 * then wraps the views in a size map for the manager. Every click target launches
 * ExpressDynamicCardJumpActivity, passing the copied entity as JSON and an action view id.
 */
package com.hihonor.assistant.express.appwidget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SizeF;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.os.Build;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.express.ExpressDynamicCardJumpActivity;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.express.notification.ExpressNotificationCreator;
import com.hihonor.assistant.express.support.ExpressCardContentGetper;
import com.hihonor.assistant.express.utils.ExpressMmkvManager;
import com.hihonor.assistant.express.utils.ExpressParserUtil;
import com.hihonor.assistant.express.utils.ExpressUtils;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Widget provider whose rendering happens in the four-argument onUpdate; the three-argument
 * variant, onReceive, onEnabled, onDisabled and onDeleted only defer to the superclass where they
 * call it, and log.
 */
public class ExpressAppWidgetProvider extends HnAppWidgetProvider {
    public static final String TAG = "ExpressAppWidgetProvider";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        LogUtil.info(TAG, "onReceive");
    }

    /**
     * Fills the given views for one widget id and pushes them. It returns without any update when
     * the entity is not cached or its data does not parse. In the add-card branch it also returns
     * when the type is empty, when either copy text is missing, or when frequency control is on.
     */
    @SuppressLint({"RemoteViewLayout"})
    public final void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                 String businessId, RemoteViews views) {
        LogUtil.info(TAG, "updateAppWidget, businessId:%s", businessId);
        Optional<BrainDataEntity> brainDataEntityOptional = BrainDataCacheManager.getInstance().get(businessId);
        if (!brainDataEntityOptional.isPresent()) {
            LogUtil.info(TAG, "brainData is null");
            return;
        }
        BrainDataEntity brainData = brainDataEntityOptional.get();
        if (!ExpressMmkvManager.getInstance().isShowingAddCard()) {
            // Works on a copy taken under the entity's lock, so the JSON parsed here and later
            // serialised into click intents is one stable snapshot.
            BrainDataEntity copyBrainDataEntity = copyBrainDataEntity(brainData);
            JsonObject data = copyBrainDataEntity.getData();
            Optional<ExpressCardData> expressCardDataOptional = JsonUtil.jsonToBean(data, ExpressCardData.class);
            if (!expressCardDataOptional.isPresent()) {
                return;
            }
            ExpressCardData expressCardData = expressCardDataOptional.get();
            // Retail mode returns right after delegating, so none of the theme, capsule or click
            // setup below runs for it.
            if (RomUtil.isRetailMode()) {
                RetailExpressDynamicDataUtil.updateAppWidget(context, appWidgetManager, appWidgetId, data,
                    expressCardData);
                return;
            }
            Map<SizeF, RemoteViews> mapViews = new HashMap<>();
            // Serialised once and reused as the "param" extra of every click intent set in this
            // branch.
            String jsonBrainData = JsonUtil.beanToJson(copyBrainDataEntity);
            if (TextUtils.equals(brainData.getType(), "delivering")) {
                // The parsed count only selects the plural form, while the raw string is the
                // format argument; for example, an express number of "3" selects the form for 3
                // and shows "3".
                views.setTextViewText(2131297385, String.format(Locale.ENGLISH,
                    ContextUtils.getContext().getResources().getQuantityString(2131689481,
                        ExpressParserUtil.stringToInt(expressCardData.getExpressNum()),
                        expressCardData.getExpressNum())));
                // Shows the operate message of the first entry left after filtering. With none
                // left, the line is hidden with INVISIBLE, which keeps its space in the layout. A
                // null info list leaves the line at its layout default.
                Optional.ofNullable(expressCardData.getExpressInfos())
                    .ifPresent(e -> {
                        List<ExpressCardData.ExpressInfos> filterExpressInfo =
                            ExpressAppWidget.getFilterExpressInfo(e);
                        if (filterExpressInfo.size() == 0) {
                            views.setViewVisibility(2131297386, View.INVISIBLE);
                            return;
                        }
                        views.setTextViewText(2131297386, filterExpressInfo.get(0).getOperateMessage());
                    });
                views.setTextViewText(2131296933, ContextUtils.getContext().getString(2131820934));
                // For the delivering card, the view 2131297067 and the button send the same action
                // id 2131296949 to the jump activity.
                setClickEvent(views, jsonBrainData, 2131297067, 2131296949);
                setClickEvent(views, jsonBrainData, 2131296933, 2131296949);
            } else {
                // Notification-type data carries its own count; for example, type "notification"
                // with notify num "2" shows the pickup plural for 2, while other types use the
                // plain express number.
                String pickupNum = expressCardData.getExpressNum();
                if (TextUtils.equals("notification", expressCardData.getExpressNotifyType())) {
                    pickupNum = expressCardData.getExpressNotifyNum();
                }
                // Empty or "0" leaves the title at its layout default instead of showing a zero
                // count.
                if (!TextUtils.isEmpty(pickupNum) && !TextUtils.equals(pickupNum, "0")) {
                    views.setTextViewText(2131297385, String.format(Locale.ENGLISH,
                        ContextUtils.getContext().getResources().getQuantityString(2131689479,
                            ExpressParserUtil.stringToInt(pickupNum), pickupNum)));
                }
                // Notification data shows its own locker address. Other data shows the address of
                // the group at index 0 of the address map, with a suffix when there are several
                // groups.
                if (TextUtils.equals("notification", expressCardData.getExpressNotifyType())) {
                    views.setTextViewText(2131297386, expressCardData.getExpressLockerAddr());
                } else {
                    Map<String, List<ExpressCardData.ExpressInfos>> addressExpressMap = ExpressUtils
                        .getAddressExpressMap(expressCardData);
                    setCardIconAndAddress(views, addressExpressMap, 2131297386, 0);
                }
                // Button label and both click targets depend on the notify type and the cabinet
                // types; see setCabinetTypeButton.
                setCabinetTypeButton(expressCardData, views, 2131296933, jsonBrainData);
            }
            // The theme adjustments run after the branch, so both card types get them on the same
            // button view.
            setBtnBackgroundResource(views, 2131296933);
            setBtnTextColor(views, 2131296933);
            // Only the 4x1 size is mapped, so the size-mapped RemoteViews carries this single
            // layout.
            mapViews.put(RemoteViewsEx.SIZE_4X1, views);
            RemoteViews updateViews = new RemoteViews(mapViews);
            // When dynamic interaction is supported, capsule data built from the cached entity's
            // type is attached as extra data before the push.
            if (YoYoInteractionUtils.isSupportDynamic()) {
                AppClipData appClipData = new AppClipData();
                appClipData.setCapsuleData(getCapsuleData(brainData.getType()));
                RemoteViewsEx.setHnExtraData(updateViews, appClipData);
            }
            appWidgetManager.updateAppWidget(appWidgetId, updateViews);
        } else {
            // Add-card branch: fills the guide layout with fixed texts plus the copy carried in
            // the data, and pushes only when both copies are present and frequency control is off.
            LogUtil.info(TAG, "updateAppWidget is cardSet not exit and is frequency not control");
            BrainDataEntity copyBrainDataEntity = copyBrainDataEntity(brainData);
            Optional<ExpressCardData> expressCardDataOptional = JsonUtil.jsonToBean(copyBrainDataEntity.getData(),
                ExpressCardData.class);
            if (!expressCardDataOptional.isPresent()) {
                LogUtil.error(TAG, "updateAppWidget expressCardDataOptional is not Present");
                return;
            }
            ExpressCardData expressCardData = expressCardDataOptional.get();
            if (!TextUtils.isEmpty(expressCardData.getButtonCopy()) &&
                !TextUtils.isEmpty(expressCardData.getGuideCopy()) && !expressCardData.isFrequencyControl()) {
                // Strings come from resources resolved for Locale.CHINA, whatever the device
                // language is.
                String frequencyEmpty = LanguageUtil.getResourcesForLocale(Locale.CHINA).getString(2131822616);
                views.setTextViewText(2131299094, frequencyEmpty);
                // Default subtitle, which stays for "signed" and for any unknown type; "pickup"
                // and "delivering" replace it.
                String subtitle = LanguageUtil.getResourcesForLocale(Locale.CHINA).getString(2131820986);
                String type = brainData.getType();
                // An empty type aborts before anything is pushed, even though the title was
                // already set on the local views.
                if (TextUtils.isEmpty(type)) {
                    LogUtil.error(TAG, "updateAppWidget type is Empty");
                    return;
                }
                switch (type) {
                    case "pickup":
                        subtitle = LanguageUtil.getResourcesForLocale(Locale.CHINA).getString(2131820923);
                        break;
                    case "delivering":
                        subtitle = LanguageUtil.getResourcesForLocale(Locale.CHINA).getString(2131820922);
                        break;
                    case "signed":
                        subtitle = LanguageUtil.getResourcesForLocale(Locale.CHINA).getString(2131820986);
                        break;
                    default:
                        LogUtil.info(TAG, "updateAppWidget type:%s", brainData.getType());
                        break;
                }
                views.setTextViewText(2131299095, subtitle);
                LogUtil.info(TAG, "updateAppWidget type：%S guideCopy： %s buttonCopy： %s", type,
                    expressCardData.getGuideCopy(), expressCardData.getButtonCopy());
                views.setTextViewText(2131299096, expressCardData.getGuideCopy());
                views.setTextViewText(2131296568, expressCardData.getButtonCopy());
                setBtnBackgroundResource(views, 2131296568);
                setBtnTextColor(views, 2131296568);
                String brainDataJson = JsonUtil.beanToJson(copyBrainDataEntity);
                // The button and the view 2131297068 both route to the same action id 2131297067.
                setClickEvent(views, brainDataJson, 2131296568, 2131297067);
                setClickEvent(views, brainDataJson, 2131297068, 2131297067);
                Map<SizeF, RemoteViews> viewMaps = new HashMap<>();
                viewMaps.put(RemoteViewsEx.SIZE_4X1, views);
                RemoteViews viewsNew = new RemoteViews(viewMaps);
                appWidgetManager.updateAppWidget(appWidgetId, viewsNew);
            } else {
                LogUtil.error(TAG, "updateAppWidget isFrequencyControl or guideCopy, buttonCopy isEmpty");
                return;
            }
        }
    }

    /**
     * Sets a replacement background only on MAGIC_SDK_INT 35 or higher, only when the theme does
     * not define the checked colour, and only when the theme type is 1; otherwise the layout
     * background stays. Any exception from the theme query is logged and swallowed, so it never
     * aborts a widget update.
     */
    public final void setBtnBackgroundResource(RemoteViews remoteViews, int viewsId) {
        if (remoteViews == null) {
            LogUtil.error(TAG, "setBtnBackgroundResource remoteViews is null");
            return;
        }
        if (Build.VERSION.MAGIC_SDK_INT < 35) {
            return;
        }
        try {
            boolean colorExist = ResourcesEx.isColorInThemes(ContextUtils.getContext().getResources(), 2131099936);
            LogUtil.info(TAG, "setBtnBackgroundResource colorExist : " + colorExist);
            if (!colorExist && IaUtils.getThemeTypeSafe() == 1) {
                remoteViews.setInt(viewsId, "setBackgroundResource", 2131231414);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "setBtnBackgroundResource exception");
        }
    }

    /**
     * Text-colour counterpart of setBtnBackgroundResource, with the same version, theme-colour and
     * theme-type checks. The two therefore change a button together when both are called on it.
     */
    public final void setBtnTextColor(RemoteViews remoteViews, int viewsId) {
        if (remoteViews == null) {
            LogUtil.error(TAG, "setBtnTextColor remoteViews is null");
            return;
        }
        if (Build.VERSION.MAGIC_SDK_INT < 35) {
            return;
        }
        try {
            boolean colorExist = ResourcesEx.isColorInThemes(ContextUtils.getContext().getResources(), 2131099936);
            LogUtil.info(TAG, "setBtnTextColor colorExist : " + colorExist);
            if (!colorExist && IaUtils.getThemeTypeSafe() == 1) {
                remoteViews.setTextColor(viewsId, ContextUtils.getContext().getResources().getColor(2131099939));
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "setBtnBackgroundResource exception");
        }
    }

    /**
     * Chooses between label 2131820982 with action 2131297056 and label 2131820934 with action
     * 2131297018. Missing or empty data takes the second, and so does notification data without
     * scan info. Notification data with scan info takes the first, as does other data whose
     * cabinet types include neither "station" nor "unknown" and that has no un-pickup reminder.
     * View 2131297067 always gets the same action as the button.
     */
    public void setCabinetTypeButton(final ExpressCardData expressCardData, RemoteViews remoteViews, int btnId,
                                        String jsonBrainDataCopy) {
        if (expressCardData == null || expressCardData.getExpressInfos() == null
            || expressCardData.getExpressInfos().isEmpty()) {
            LogUtil.error(TAG, "getCabinetTypeSet is empty");
            setClickEvent(remoteViews, jsonBrainDataCopy, btnId, 2131297018);
            setClickEvent(remoteViews, jsonBrainDataCopy, 2131297067, 2131297018);
            remoteViews.setTextViewText(btnId, ContextUtils.getContext().getString(2131820934));
            return;
        }
        LogUtil.info(TAG, "setCabinetTypeButton, NotifyType：%s", expressCardData.getExpressNotifyType());
        if (TextUtils.equals("notification", expressCardData.getExpressNotifyType())) {
            if (ExpressCardContentGetper.hasScanInfo(expressCardData)) {
                remoteViews.setTextViewText(btnId, ContextUtils.getContext().getString(2131820982));
                setClickEvent(remoteViews, jsonBrainDataCopy, btnId, 2131297056);
                setClickEvent(remoteViews, jsonBrainDataCopy, 2131297067, 2131297056);
            } else {
                setClickEvent(remoteViews, jsonBrainDataCopy, btnId, 2131297018);
                setClickEvent(remoteViews, jsonBrainDataCopy, 2131297067, 2131297018);
                remoteViews.setTextViewText(btnId, ContextUtils.getContext().getString(2131820934));
            }
            return;
        }
        List<ExpressCardData.ExpressInfos> expressInfosList = expressCardData.getExpressInfos();
        boolean unPickupReminderExpress = ExpressUtils.hasUnPickupReminderExpress(expressInfosList);
        // Collected into a set so only which cabinet types occur matters, not how many entries
        // share one.
        Set<String> cabinetTypeSet = expressInfosList.stream()
            .map(ExpressCardData.ExpressInfos::getCabinetType)
            .collect(Collectors.toSet());
        // The reminder check covers all entries, so one un-pickup reminder selects the second
        // label even when every cabinet type would qualify; for example, types {"locker"} with no
        // reminder give 2131297056, and adding a "station" entry gives 2131297018.
        if (!cabinetTypeSet.contains("station")
            && !cabinetTypeSet.contains("unknown")
            && !unPickupReminderExpress) {
            remoteViews.setTextViewText(btnId, ContextUtils.getContext().getString(2131820982));
            setClickEvent(remoteViews, jsonBrainDataCopy, btnId, 2131297056);
            setClickEvent(remoteViews, jsonBrainDataCopy, 2131297067, 2131297056);
        } else {
            remoteViews.setTextViewText(btnId, ContextUtils.getContext().getString(2131820934));
            setClickEvent(remoteViews, jsonBrainDataCopy, btnId, 2131297018);
            setClickEvent(remoteViews, jsonBrainDataCopy, 2131297067, 2131297018);
        }
    }

    /**
     * Writes one address line for the group at index in the map's key iteration order. An empty
     * map, an index past the last key, or an empty group leave the view unchanged. With more than
     * one group the text gets a trailing "等"; for example, two groups whose first entry has
     * address "A" show "A等".
     */
    public final void setCardIconAndAddress(RemoteViews views, Map<String, List<ExpressCardData.ExpressInfos>> map,
                                       int txtTime, int index) {
        if (map.isEmpty()) {
            LogUtil.error(TAG, "addressExpressMap size is zero");
            return;
        }
        List<String> keys = new ArrayList<>(map.keySet());
        if (index >= keys.size()) {
            LogUtil.error(TAG, "setCardIconAndAddress index out of bounds");
            return;
        }
        List<ExpressCardData.ExpressInfos> list = map.get(keys.get(index));
        if (list == null || list.isEmpty()) {
            LogUtil.error(TAG, "setCardIconAndAddress size is error");
            return;
        }
        // Only the first entry's locker address is taken; its locker name is the fallback
        String address = "";
        for (ExpressCardData.ExpressInfos expressInfos : list) {
            if (!TextUtils.isEmpty(address) && !TextUtils.equals(address, "unknown")) {
                break;
            }
            address = expressInfos.getExpressLockerAddr();
            break;
        }
        // The fallback applies when the address is empty or the literal "unknown", and the locker
        // name is used even if it is itself empty or "unknown".
        if (TextUtils.isEmpty(address) || TextUtils.equals(address, "unknown")) {
            for (ExpressCardData.ExpressInfos expressInfos : list) {
                if (!TextUtils.isEmpty(address) && !TextUtils.equals(address, "unknown")) {
                    break;
                }
                address = expressInfos.getExpressLockerName();
                break;
            }
        }
        if (map.size() == 1) {
            views.setTextViewText(txtTime, address);
        } else {
            address = address + "等";
            views.setTextViewText(txtTime, address);
        }
    }

    /**
     * Builds the status-bar capsule. The main text is one resource string for "delivering",
     * another for "pickup" and empty for any other type, always as a one-element array. Template,
     * icon names, brand colour 10 and the extra data are the same for every type.
     */
    public final CapsuleData getCapsuleData(final String type) {
        CapsuleData capsuleData = new CapsuleData();
        capsuleData.setStatusBarTemplate("image_text_text");
        String deliveringContent = "";
        if (TextUtils.equals("delivering", type)) {
            deliveringContent = ContextUtils.getContext().getResources().getString(2131820940);
        }
        String mainContent = deliveringContent;
        if (TextUtils.equals("pickup", type)) {
            mainContent = ContextUtils.getContext().getResources().getString(2131820924);
        }
        capsuleData.setMainContent(new String[] {mainContent});
        capsuleData.setIcon("ic_express_motion", "ic_express_motion");
        capsuleData.setBrandColor(10);
        CapsuleData.ExtraData extraData = getExtraData();
        capsuleData.setExtraData(extraData);
        return capsuleData;
    }

    /**
     * Extra data shared by every capsule: the business name for StatusBarData plus fixed
     * illustration and background names for AodData.
     */
    public final CapsuleData.ExtraData getExtraData() {
        CapsuleData.ExtraData extraData = new CapsuleData.ExtraData();
        CapsuleData.StatusBarData statusBarData = new CapsuleData.StatusBarData();
        statusBarData.setBusinessName(ContextUtils.getContext().getString(2131820944));
        extraData.setStatusBarData(statusBarData);
        CapsuleData.AodData aodData = new CapsuleData.AodData();
        aodData.setIllustration("express_aod_icon_new", "express_aod_icon_new");
        aodData.setBackground("express_aod_bg", "express_aod_bg");
        extraData.setAodData(aodData);
        return extraData;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
            super.onUpdate(context, appWidgetManager, appWidgetIds);
            LogUtil.info(TAG, "onUpdate origin");
    }

    /**
     * The clip bundle maps each widget id, keyed as a decimal string, to a bundle holding
     * instanceId and a nested customBundle with businessId. An id missing any of these is skipped
     * while the remaining ids are still processed. A null clip bundle or id array ends the call
     * with no update at all.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Bundle widgetClipBundle) {
        if (widgetClipBundle == null) {
            LogUtil.warn(TAG, "widgetClipBundle is null");
            return;
        }
        if (appWidgetIds == null) {
            LogUtil.warn(TAG, "appWidgetIds is null");
            return;
        }
        LogUtil.info(TAG, "onUpdate:" + appWidgetIds.length);
        for (int appWidgetId : appWidgetIds) {
            Bundle bundle = widgetClipBundle.getBundle(String.valueOf(appWidgetId));
            if (bundle == null) {
                LogUtil.warn(TAG, "bundle is null");
                continue;
            }
            String instanceId = bundle.getString("instanceId");
            if (instanceId == null) {
                LogUtil.info(TAG, "instanceId is null");
                continue;
            }
            Bundle customBundle = bundle.getBundle("customBundle");
            if (customBundle == null) {
                LogUtil.info(TAG, "customBundle is null");
                continue;
            }
            String businessId = customBundle.getString("businessId");
            // The flag read here picks the layout, and updateAppWidget reads it again to decide
            // which views to fill.
            boolean isShowingAddCard = ExpressMmkvManager.getInstance().isShowingAddCard();
            LogUtil.info(TAG, "onUpdate businessId:%s isShowingAddCard:%s", businessId, isShowingAddCard);
            RemoteViews views;
            // The add-card layout takes precedence over the theme; theme type 1 selects one card
            // layout and any other value the other.
            if (isShowingAddCard) {
                views = new RemoteViews(context.getPackageName(), 2131493056);
            } else if (IaUtils.getThemeTypeSafe() == 1) {
                views = new RemoteViews(context.getPackageName(), 2131493083);
            } else {
                views = new RemoteViews(context.getPackageName(), 2131493082);
            }
            updateAppWidget(context, appWidgetManager, appWidgetId, businessId, views);
        }
    }

    @Override
    public void onEnabled(Context context) {
        LogUtil.info(TAG, "onEnabled");
    }

    @Override
    public void onDisabled(Context context) {
        LogUtil.info(TAG, "onDisabled");
    }

    /**
     * Binds a click on viewId to launch the jump activity with the entity JSON, the action id
     * resViewId and a fixed calling_package tag. FLAG_CANCEL_CURRENT replaces any existing pending
     * intent whose request code and intent match. The intent is immutable on every version, and
     * FLAG_ONE_SHOT is added only below Android S.
     */
    public final void setClickEvent(RemoteViews views, String jsonBrainDataCopy, int viewId, int resViewId) {
        LogUtil.info(TAG, "setClickEvent");
        Context context = ContextUtils.getContext();
        Intent intent = new Intent(context, ExpressDynamicCardJumpActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("param", jsonBrainDataCopy);
        bundle.putInt("viewId", resViewId);
        bundle.putString("calling_package", "screenLockCard");
        intent.putExtras(bundle);
        PendingIntent configPendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            configPendingIntent = PendingIntent.getActivity(context,
                ExpressNotificationCreator.getRequestCode(context),
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            configPendingIntent = PendingIntent.getActivity(context,
                ExpressNotificationCreator.getRequestCode(context),
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        views.setOnClickPendingIntent(viewId, configPendingIntent);
    }

    /**
     * Builds a field-by-field copy; scalar and reference fields are copied as their getters return
     * them. appInfo and data are deep-copied while holding the source entity's lock, so the copy's
     * JSON trees can be read or changed without touching the cached entity's.
     */
    public final BrainDataEntity copyBrainDataEntity(BrainDataEntity brain) {
        BrainDataEntity brainEntity = new BrainDataEntity();
        brainEntity.setSessionId(brain.getSessionId());
        brainEntity.setBusinessId(brain.getBusinessId());
        brainEntity.setBusiness(brain.getBusiness());
        brainEntity.setType(brain.getType());
        brainEntity.setDetailType(brain.getDetailType());
        brainEntity.setAction(brain.getAction());
        brainEntity.setBusinessParams(brain.getBusinessParams());
        brainEntity.setEndTime(brain.getEndTime());
        brainEntity.setReceiveTime(brain.getReceiveTime());
        brainEntity.setInactive(brain.isInactive());
        brainEntity.setDisplayMode(brain.getDisplayMode());
        brainEntity.setExtras1(brain.getExtras1());
        brainEntity.setExtras2(brain.getExtras2());
        brainEntity.setExtras3(brain.getExtras3());
        synchronized (brain) {
            JsonObject appInfo = brain.getAppInfo();
            // A null appInfo or data is left unset on the copy rather than copied.
            if (appInfo != null) {
                brainEntity.setAppInfo(appInfo.deepCopy());
            }
            JsonObject data = brain.getData();
            if (data != null) {
                brainEntity.setData(data.deepCopy());
            }
        }
        return brainEntity;
    }

    /**
     * Deletion only defers to the superclass and logs; nothing in the cache or the stored flags is
     * cleared here.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        LogUtil.info(TAG, "onDeleted");
    }
}

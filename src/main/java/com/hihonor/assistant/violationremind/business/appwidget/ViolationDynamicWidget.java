/*
 * Serves the violation card as a platform app widget with a single 4x1 size and a capsule attached
 * as extra data. onUpdate reads each widget's instance bundle to find its businessId.
 * updateAppWidget looks up the matching stored entity, and buildRemoteViews turns it into a
 * size-keyed layout. A tap launches a handling app through a PendingIntent chosen in the same
 * order as ViolationAppWidget.handleJumpApp, falling back to ViolationProcessActivity. The app is
 * launched under the user it was most recently used by when that user is not the owner.
 */
package com.hihonor.assistant.violationremind.business.appwidget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SizeF;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.app.PendingIntentEx;
import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.android.content.pm.PackageManagerEx;
import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.android.widget.loader.ResLoaderUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.support.AppJump;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.violationremind.business.ViolationProcessActivity;
import com.hihonor.assistant.violationremind.business.model.ViolationCardData;
import com.hihonor.assistant.violationremind.utils.ViolationDataHelper;
import com.hihonor.assistant.violationremind.utils.ViolationUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * ViolationDynamicWidget
 *
 */
public class ViolationDynamicWidget extends HnAppWidgetProvider {
    public static final String TAG = "ViolationDynamicWidget";

    /**
     * instances maps each widget id, written as a string, to a bundle holding "instanceId" and a
     * nested "customBundle". A widget missing either bundle is skipped without an update. A
     * missing businessId is passed on as an empty string.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    /**
     * onUpdate
     *
     * @param context context
     * @param dynamicAppWidgetManager dynamicAppWidgetManager
     * @param ids ids
     * @param instances instances
     */
    public void onUpdate(Context context, AppWidgetManager dynamicAppWidgetManager,
                         int[] ids, Bundle instances) {
        LogUtil.info(TAG, "onUpdate");
        for (int appWidgetId : ids) {
            Bundle widgetBundle = instances.getBundle(String.valueOf(appWidgetId));
            if (widgetBundle != null) {
                String instanceId = widgetBundle.getString("instanceId");
                Bundle bundle = widgetBundle.getBundle("customBundle");
                if (bundle != null) {
                    updateAppWidget(context, dynamicAppWidgetManager, appWidgetId,
                            instanceId, bundle.getString("businessId", ""));
                }
            }
        }
    }

    /**
     * onEnabled
     *
     * @param context context
     */
    @Override
    public void onEnabled(Context context) {
        LogUtil.info(TAG, "onEnabled");
    }

    /**
     * onDisabled
     *
     * @param context context
     */
    @Override
    public void onDisabled(Context context) {
        LogUtil.info(TAG, "onDisabled");
    }

    /**
     * updateAppWidget
     *
     * @param context context
     * @param dynamicAppWidgetManager dynamicAppWidgetManager
     * @param appWidgetId appWidgetId
     * @param instanceId instanceId
     * @param businessId businessId
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void updateAppWidget(Context context, AppWidgetManager dynamicAppWidgetManager,
                                       int appWidgetId, String instanceId, String businessId) {
        // Nothing is pushed when no entity exists for the businessId. Otherwise the built layout,
        // which is null when the entity has no card data, goes straight to the manager.
        LogUtil.info(TAG, "updateAppWidget, instanceId:%s, businessId:%s", instanceId, businessId);
        ViolationDataHelper.getBrainDataEntity(businessId).ifPresent(new Consumer<BrainDataEntity>() {
            @Override
            public void accept(BrainDataEntity entity) {
                RemoteViews remoteViews = buildRemoteViews(context, entity);
                dynamicAppWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }
        });
    }

    /**
     * The RemoteViews constructor that takes a size map needs API 31, which is why this method
     * requires it. Here the map holds one entry, the 4x1 layout.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    /**
     * buildRemoteViews
     *
     * @param context              context
     * @param brainDataEntity      brainDataEntity
     * @return RemoteViews
     */
    @Nullable
    public static RemoteViews buildRemoteViews(Context context, BrainDataEntity brainDataEntity) {
        ViolationCardData cardData = ViolationDataHelper.getViolationData(brainDataEntity);
        if (cardData == null) {
            LogUtil.info(TAG, "buildRemoteViews cardData is null");
            return null;
        }
        Map<SizeF, RemoteViews> remoteViewsMap = new HashMap<>();
        //4x1
        RemoteViews remoteViews4x1 = createRemoteViews4x1(context, cardData);
        remoteViewsMap.put(RemoteViewsEx.SIZE_4X1, remoteViews4x1);
        RemoteViews dynamicRemoteViews = new RemoteViews(remoteViewsMap);
        AppClipData appClipData = new AppClipData();
        // createRemoteViews4x1 has already run handleCardData on cardData, so the capsule built
        // here reads the prepared values.
        appClipData.setCapsuleData(createCapsuleData(cardData));
        RemoteViewsEx.setHnExtraData(dynamicRemoteViews, appClipData);
        LogUtil.info(TAG, "createRemoteViews4x1");
        return dynamicRemoteViews;
    }

    /**
     *
     * @param context  context
     * @param cardData cardData
     * @return RemoteViews
     */
    @SuppressLint("RemoteViewLayout")
    public static RemoteViews createRemoteViews4x1(Context context, ViolationCardData cardData) {
        // This prepares cardData before any getter reads it. buildRemoteViews relies on this order
        // for the capsule it builds afterwards.
        ViolationDataHelper.handleCardData(cardData);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131494078);
        remoteViews.setTextViewText(2131297385, cardData.getCardTitleText());
        remoteViews.setTextViewText(2131297386, cardData.getCardContentText());
        remoteViews.setTextViewText(2131297387, cardData.getCarNumber());
        // The target app is chosen when the layout is built. Installing or removing an app
        // therefore changes the tap target only at the next update.
        remoteViews.setOnClickPendingIntent(2131299365,
                getPendingIntent(context));
        // set theme
        if (IaUtils.getThemeTypeSafe() == 1) {
            Resources resources = ResLoaderUtil.getResources(context);
            boolean isColorExist = ResourcesEx.isColorInThemes(resources, 2131102421);
            LogUtil.info(TAG, "colorExist : " + isColorExist);
            if (!isColorExist) {
                remoteViews.setInt(2131298158, "setBackgroundResource", 2131235349);
            }
        } else {
            remoteViews.setInt(2131298158, "setBackgroundResource", 2131235348);
        }
        return remoteViews;
    }

    /**
     * 胶囊卡片
     *
     * @param cardData cardData
     * @return 胶囊卡片
     */
    public static CapsuleData createCapsuleData(ViolationCardData cardData) {
        // Capsule type 2 shows the card title; any other type shows the car number. The status-bar
        // name and the AOD images come from getExtraData for the card's type.
        CapsuleData capsuleData = new CapsuleData();
        capsuleData.setStatusBarTemplate("image_text_text");
        if (YoYoInteractionUtils.getCapsuleType() == 2) {
            capsuleData.setMainContent(new String[]{cardData.getCardTitleText()});
        } else {
            capsuleData.setMainContent(new String[]{cardData.getCarNumber()});
        }
        capsuleData.setIcon("violation_tips_icon", "violation_tips_icon_color");
        capsuleData.setBrandColor(9);
        String cardType = cardData.getType();
        capsuleData.setExtraData(getExtraData(cardType));
        return capsuleData;
    }

    @Override
    /**
     * onDeleted
     *
     * @param context context
     * @param appWidgetIds appWidgetIds
     */
    public void onDeleted(Context context, int[] appWidgetIds) {
        LogUtil.info(TAG, "onDeleted");
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Chooses the tap target in order. First is the com.tmri.app.main launch intent, used as is.
     * Next is com.eg.android.AlipayGphone, when launchable and supported, rewritten into a VIEW
     * intent for the deep link in the string resource. Otherwise ViolationProcessActivity is used.
     * A null package manager goes straight to that activity.
     */
    public static PendingIntent getPendingIntent(Context context) {
        PackageManager packageManager = ContextUtils.getContext().getPackageManager();
        if (packageManager == null) {
            return getPendingIntent(context,
                    new Intent(ContextUtils.getContext(), ViolationProcessActivity.class), "");
        }
        Intent intentEco = packageManager.getLaunchIntentForPackage("com.tmri.app.main");
        if (intentEco != null) {
            return getPendingIntent(context, intentEco, "com.tmri.app.main");
        }
        Intent intentAlipay = packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone");
        if (intentAlipay != null && ViolationUtil.isSupportAlipay()) {
            // setFlags replaces the launch intent's flags with only FLAG_ACTIVITY_NEW_TASK.
            // Setting the package and the DEFAULT category keeps the VIEW intent aimed at that one
            // app.
            intentAlipay.setAction("android.intent.action.VIEW").
                    setData(Uri.parse(context.getString(2131823474)))
                    .setPackage("com.eg.android.AlipayGphone")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addCategory("android.intent.category.DEFAULT");
            return getPendingIntent(context, intentAlipay, "com.eg.android.AlipayGphone");
        }
        return getPendingIntent(context,
                new Intent(ContextUtils.getContext(), ViolationProcessActivity.class),
                "");
    }

    /**
     * An empty package name means the in-app activity, launched for the current user. Otherwise
     * the app's most recent user id is looked up. For a user other than the owner, the intent is
     * created for that user only if the package is found there; a null result or
     * NameNotFoundException falls back to the current user. Every branch uses request code 0 and
     * FLAG_IMMUTABLE.
     */
    public static PendingIntent getPendingIntent(Context context, Intent intent, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE);
        }
        int userId = ViolationUtil.getRecentUserId(packageName);
        if (userId != AppJump.USER_OWNER) {
            try {
                PackageInfo packageInfo = PackageManagerEx.getPackageInfoAsUser(
                        ContextUtils.getContext().getPackageManager(), packageName, 0, userId);
                if (packageInfo != null) {
                    return PendingIntentEx.getActivityAsUser(context, 0, intent,
                            PendingIntent.FLAG_IMMUTABLE, null, UserHandleEx.getUserHandle(userId));
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.info(TAG, "PackageManager.NameNotFoundException");
            }
        }
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The status-bar name follows the same choice as the 4x2 action line. "illegalParking" gets
     * the parking-specific name, and any other type, including null, gets the default name.
     */
    public static CapsuleData.ExtraData getExtraData(String cardType) {
        CapsuleData.ExtraData extraData = new CapsuleData.ExtraData();
        CapsuleData.StatusBarData statusBarData = new CapsuleData.StatusBarData();
        Context context = ContextUtils.getContext();
        String businessName;
        if (TextUtils.equals(cardType, "illegalParking")) {
            businessName = context.getString(2131823481);
        } else {
            businessName = context.getString(2131823491);
        }
        statusBarData.setBusinessName(businessName);
        extraData.setStatusBarData(statusBarData);
        CapsuleData.AodData aodData = new CapsuleData.AodData();
        aodData.setBackground("violation_bg_aod", "violation_bg_aod");
       // When the current language is one ViolationUtil treats as mirrored, the AOD illustration
       // uses the mirrored image resource. Otherwise it uses the normal one.
       if (ViolationUtil.isMirrorLanguage(LanguageUtil.getLocalLanguage())) {
            aodData.setIllustration("violation_car_img_aod_mirror",
                    "violation_car_img_aod_mirror");
       } else {
            aodData.setIllustration("violation_car_img_aod",
                    "violation_car_img_aod");
       }
        extraData.setAodData(aodData);
        return extraData;
    }
}

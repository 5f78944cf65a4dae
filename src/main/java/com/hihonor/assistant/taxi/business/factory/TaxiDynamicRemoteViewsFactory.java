/*
 * Builds the dynamic taxi card from one TaxiCardData. buildRemoteViews makes a single click
 * PendingIntent for the order's deep link and passes it to the 4x2, 4x1 and 2x2 builders. Each
 * builder puts its layout into a size-keyed map, and the map is wrapped in one size-responsive
 * RemoteViews. Capsule data for the status bar and always-on display, plus TLV-encoded watch data,
 * are then attached to it as extra data. dealProgressBar is shared by the 4x2 and 4x1 layouts. The
 * class keeps no instance state, and its static values are only read here.
 */
package com.hihonor.assistant.taxi.business.factory;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SizeF;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.app.PendingIntentEx;
import com.hihonor.android.content.pm.PackageManagerEx;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.interaction.model.WatchData;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.support.AppJump;
import com.hihonor.assistant.support.tlv.codec.TLVCodec;
import com.hihonor.assistant.taxi.model.TaxiCardData;
import com.hihonor.assistant.taxi.model.TaxiWatchDynamicData;
import com.hihonor.assistant.taxi.utils.LogUtil;
import com.hihonor.assistant.taxi.utils.TaxiCarResUtil;
import com.hihonor.assistant.taxi.utils.TaxiUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 构建动态卡片
 *
 */
public class TaxiDynamicRemoteViewsFactory {
    public static final String TAG = "TaxiDynamicRemoteViewsFactory";

    /**
     * Used as the PendingIntent request code and as the package-info flags.
     */
    public static final int ZERO = 0;
    /**
     * Orders with a status below this value get a different start and end icon pair in the
     * progress bar.
     */
    public static int ORDER_STATUS_200 = 200;

    /**
     * PROGRESSBAR_NONE defaults to 0. Progress status 0 hides the bar, 1 shows an indeterminate
     * loading bar, and 2 shows a determinate bar with the order's progress value.
     */
    public static int PROGRESSBAR_NONE;
    public static int PROGRESSBAR_LOADING = 1;
    public static int PROGRESSBAR_PROGRESS = 2;

    /**
     * Sent to the watch as the notifying app's name.
     */
    public static String WATCH_APP_NAME = "YOYO建议";

    /**
     * The first element of the watch bar progress list, placed ahead of the progress value.
     */
    public static int WATCH_PROGRESS = 1;

    /**
     * buildRemoteViews
     *
     * @return RemoteViews
     */
    @NonNull
    @SuppressLint("RemoteViewLayout")
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static RemoteViews buildRemoteViews(Context context, TaxiCardData detailBean,
                                               long endTime, long notifyTime) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "buildRemoteViews, detailBean = " + detailBean.toString());
        }
        String cardTitle = detailBean.getTitle();
        String cardContent = detailBean.getContent();
        String mileage = detailBean.getDes();
        // Falls back to a fixed label when the order has no button text. Only the 4x2 and 4x1
        // layouts get this value.
        String button =
                !TextUtils.isEmpty(detailBean.getButtonDesc())
                        ? detailBean.getButtonDesc()
                        : "查看详情";

        LogUtil.info(
                TAG,
                "%s, %s, %s, %s, %d, %d, %d",
                cardTitle,
                cardContent,
                mileage,
                button,
                detailBean.getOrderStatus(),
                detailBean.getProgressStatus(),
                detailBean.getProgress());
        // 跳转到打车应用
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(detailBean.getDeepLink()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Binding the intent to the order's package keeps the deep link in that app. If the
        // package is empty, the system resolves the link. A rejected package is only logged, and
        // the intent stays unbound.
        if (!TextUtils.isEmpty(detailBean.getPackageName())) {
            try {
                intent.setPackage(detailBean.getPackageName());
            } catch (IllegalArgumentException e) {
                com.hihonor.assistant.utils.LogUtil.error(TAG, "intent set package IllegalArgumentException");
            }
        }

        // This is the default intent for the current user. FLAG_IMMUTABLE stops the holder from
        // filling in or changing the wrapped intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, ZERO, intent, PendingIntent.FLAG_IMMUTABLE);

        // For an order from another user, the intent is rebuilt for that user only if the package
        // is installed for them. If it is missing or null, or the lookup throws
        // NameNotFoundException, the current-user intent from above is kept.
        if (detailBean.getUserId() != AppJump.USER_OWNER) {
            try {
                PackageInfo packageInfo = PackageManagerEx.getPackageInfoAsUser(ContextUtils.getContext().getPackageManager(),
                        detailBean.getPackageName(),
                        ZERO,
                        detailBean.getUserId());
                if (packageInfo != null) {
                    pendingIntent =
                            PendingIntentEx.getActivityAsUser(
                                    context,
                                    ZERO,
                                    intent,
                                    PendingIntent.FLAG_IMMUTABLE,
                                    null,
                                    UserHandleEx.getUserHandle(detailBean.getUserId()));
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.info(TAG, "PackageManager.NameNotFoundException");
            }
        }

        // 按卡片尺寸构建展示模版
        HashMap<SizeF, RemoteViews> map = new HashMap<>();
        // Each builder adds its own size key, so the map ends up with 4x2, 4x1 and 2x2 entries.
        // The RemoteViews(Map) constructor then lets the host pick the layout that fits its size.
        // All three layouts open the same pending intent.
        createRemoteView4x2(context, map, detailBean, button, pendingIntent);
        createRemoteView4x1(context, map, detailBean, button, pendingIntent);
        createRemoteView2x2(context, map, detailBean, pendingIntent);
        RemoteViews views = new RemoteViews(map);
        // 设置胶囊与手表扩展数据
        AppClipData data = new AppClipData();
        // Capsule and watch data travel together with the views as one extra-data object on the
        // same RemoteViews.
        data.setCapsuleData(createCapsuleData(detailBean));
        data.setWatchData(createWatchData(detailBean, endTime, notifyTime));
        RemoteViewsEx.setHnExtraData(views, data);

        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "buildRemoteViews end");
        }
        return views;
    }

    /**
     * Fills a TaxiWatchDynamicData and TLV-encodes it into the WatchData payload. If encoding
     * gives an empty Optional, the WatchData is returned with no payload.
     */
    public static WatchData createWatchData(TaxiCardData detailBean,
                                            long endTime, long notifyTime) {
        WatchData data = new WatchData();
        TaxiWatchDynamicData businessData = new TaxiWatchDynamicData();
        // 卡片类型：打车
        businessData.setCardServiceName("taxi");
        // 手表卡片id
        businessData.setDetailType((short) 3);
        // 订单状态
        businessData.setStatus(detailBean.getOrderStatus());
        // 厂商类型
        businessData.setCpCode(detailBean.getCpCode());
        // 结束时间
        businessData.setEndTime(endTime);
        // 手表最小卡片文字内容
        String barTip = detailBean.getShortTitle();
        // The bar tip is the short title, except for status 102, which uses the short content. The
        // bar tip is sent for any status, but the card tip only for 101 and 102.
        if (detailBean.getOrderStatus() == 102) {
            barTip = detailBean.getShortContent();
        }
        // The card title and the bar title come from the same string resource.
        businessData.setCardTitle(ContextUtils.getContext().getString(2131822916));
        businessData.setCardContent0(detailBean.getTitle());
        businessData.setCardSubContent(detailBean.getContent());
        if (detailBean.getOrderStatus() == 101
                || detailBean.getOrderStatus() == 102) {
            businessData.setCardTip(barTip);
        }
        businessData.setCapsuleDataMain(detailBean.getShortTitle());
        businessData.setCapsuleDataSub(detailBean.getShortContent());
        businessData.setNotifyAppPkg(detailBean.getPackageName());
        businessData.setNotifyAppName(WATCH_APP_NAME);
        businessData.setNotifyTitle(detailBean.getTitle());
        businessData.setNotifyContent(detailBean.getContent());
        businessData.setNotifyTime(notifyTime);
        businessData.setBarTitle(ContextUtils.getContext().getString(2131822916));
        businessData.setBarTime(getBarTime());
        businessData.setBarContent(detailBean.getTitle());
        businessData.setBarSubContent(detailBean.getContent());
        businessData.setBarTip(barTip);
        businessData.setBarVehicleColor(detailBean.getCarColor());
        // Only a determinate bar sends progress, as the list's string form. For example,
        // WATCH_PROGRESS 1 and progress 60 give "[1, 60]". Other statuses leave it unset.
        if (detailBean.getProgressStatus() == PROGRESSBAR_PROGRESS) {
            List<Object> barProgress = new ArrayList<>();
            barProgress.add(WATCH_PROGRESS);
            barProgress.add(detailBean.getProgress());
            businessData.setBarProgress(String.valueOf(barProgress));
        }
        Optional<byte[]> optional = new TLVCodec().encode(businessData);
        optional.ifPresent(bytes -> {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "createWatchData success");
            }
            // Inside ifPresent, optional.get() is the same array as bytes.
            data.setData(optional.get());
        });
        return data;
    }

    /**
     * Keeps the text before the first space of the auto-formatted current time and puts a space
     * between "日" and "周". For example, "3月5日周二 14:30" would become "3月5日 周二". Text with no space
     * is kept whole.
     */
    public static String getBarTime() {
        String dateString = DateFormatUtil.dateTimeAutoFormat(System.currentTimeMillis(), false, true);
        return dateString.split(" ")[ZERO].replace("日周", "日 周");
    }

    /**
     * Adds the 2x2 layout. It passes true to getCarIcon and getCardTitle, where the 4x2 and 4x1
     * layouts pass false. There is no progress bar or button text, and both the card body and the
     * jump button open the shared intent.
     */
    @NonNull
    @SuppressLint("RemoteViewLayout")
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void createRemoteView2x2(
            Context context,
            Map<SizeF, RemoteViews> map,
            TaxiCardData detailBean,
            PendingIntent pendingIntent) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131493935);

        remoteViews.setImageViewResource(
                2131297604,
                TaxiCarResUtil.getCarIcon(detailBean.getCarColor(), detailBean.getCarType(), true));
        remoteViews.setImageViewResource(2131297383, 2131235052);
        remoteViews.setTextViewText(2131297392, TaxiUtil.getCardTitle(context, detailBean.getPackageName(),
                detailBean.getCpCode(), true));
        remoteViews.setTextViewText(2131297385, detailBean.getTitle());
        remoteViews.setTextViewText(2131297386, detailBean.getContent());
        // The description view is always hidden here, whatever getDes holds.
        remoteViews.setViewVisibility(2131297387, View.GONE);
        // 跳转按钮
        remoteViews.setImageViewResource(2131298158, 2131235051);
        remoteViews.setOnClickPendingIntent(2131298803, pendingIntent);
        remoteViews.setOnClickPendingIntent(2131298158, pendingIntent);

        // For any language string that contains "bo", one view's height comes from a dimension
        // resource and the card title shrinks to 10dip.
        if (LanguageUtil.getLocalLanguage().contains("bo")) {
            remoteViews.setViewLayoutHeightDimen(
                    2131296873, 2131167568);
            remoteViews.setTextViewTextSize(2131297392, TypedValue.COMPLEX_UNIT_DIP, 10);
        }

        map.put(RemoteViewsEx.SIZE_2X2, remoteViews);
    }

    /**
     * Adds the 4x1 layout. The progress status picks one of two layouts, and only the layout with
     * a bar is passed to dealProgressBar, with isSmallSize false.
     */
    @NonNull
    @SuppressLint("RemoteViewLayout")
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void createRemoteView4x1(
            Context context,
            Map<SizeF, RemoteViews> map,
            TaxiCardData detailBean,
            String button,
            PendingIntent pendingIntent) {
        int progressType = detailBean.getProgressStatus();
        int resource = progressType == PROGRESSBAR_NONE
                ? 2131493937
                : 2131493936;

        RemoteViews views =
                new RemoteViews(context.getPackageName(), resource);

        if (progressType != PROGRESSBAR_NONE) {
            dealProgressBar(views, 2131298313, detailBean, false);
        }

        // 设置背景
        if (com.hihonor.assistant.utils.IaUtils.getThemeTypeSafe() == 1) {
            views.setInt(
                    2131298804, "setBackgroundResource", 2131235095);
        } else {
            views.setInt(
                    2131298804, "setBackgroundResource", 2131235092);
        }
        // 设置间距
        views.setViewLayoutMargin(34603235, RemoteViews.MARGIN_START, 0.0f, TypedValue.COMPLEX_UNIT_DIP);
        // 设置点击事件
        views.setOnClickPendingIntent(2131298158, pendingIntent);
        // The button and the card container open the same intent.
        views.setOnClickPendingIntent(2131298804, pendingIntent);
        views.setImageViewResource(
                2131297604,
                TaxiCarResUtil.getCarIcon(detailBean.getCarColor(), detailBean.getCarType(), false));
        views.setTextViewText(2131297385, detailBean.getTitle());
        // Places the provider icon at the start of the title. The zeros leave no top, end or
        // bottom drawable.
        views.setTextViewCompoundDrawablesRelative(2131297385, TaxiUtil.getNotificationCpIcon(
                detailBean.getPackageName(), detailBean.getCpCode()), 0, 0, 0);
        views.setTextViewText(2131297386, detailBean.getContent());
        // 按钮文字
        views.setTextViewText(2131298158, button);
        map.put(RemoteViewsEx.SIZE_4X1, views);
    }

    /**
     * Adds the 4x2 layout. Unlike 4x1, it always calls dealProgressBar, which hides the bar when
     * the status is 0.
     */
    @NonNull
    @SuppressLint("RemoteViewLayout")
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void createRemoteView4x2(
            Context context,
            Map<SizeF, RemoteViews> map,
            TaxiCardData detailBean,
            String button,
            PendingIntent pendingIntent) {
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), 2131493938);
        dealProgressBar(remoteViews, 2131298313, detailBean, false);

        remoteViews.setImageViewResource(2131297383, 2131235052);
        remoteViews.setImageViewResource(
                2131297604,
                TaxiCarResUtil.getCarIcon(detailBean.getCarColor(), detailBean.getCarType(), false));
        remoteViews.setTextViewText(2131297392, TaxiUtil.getCardTitle(context,
                detailBean.getPackageName(), detailBean.getCpCode(), false));
        remoteViews.setTextViewText(2131297385, detailBean.getTitle());
        remoteViews.setTextViewText(2131297386, detailBean.getContent());

        // 描述信息
        if (TextUtils.isEmpty(detailBean.getDes())) {
            remoteViews.setViewVisibility(2131297387, View.GONE);
        } else {
            remoteViews.setInt(2131297386, "setMaxLines", 1);
            remoteViews.setViewVisibility(2131297387, View.VISIBLE);
            remoteViews.setTextViewText(2131297387, detailBean.getDes());
        }

        // 上车点导航
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        String indoorNavigationInfo = detailBean.getIndoorNavigationInfo();
        if (TextUtils.isEmpty(indoorNavigationInfo)) {
            remoteViews.setViewVisibility(2131297379, View.GONE);
        } else {
            intent.setData(Uri.parse(indoorNavigationInfo));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent1 =
                    PendingIntent.getActivity(context, ZERO, intent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setViewVisibility(2131297379, View.VISIBLE);
            remoteViews.setOnClickPendingIntent(2131297379, pendingIntent1);
            remoteViews.setTextViewText(2131297381, "前往上车点");
        }

        // 设置点击事件
        remoteViews.setTextViewText(2131298158, button);
        remoteViews.setOnClickPendingIntent(2131298805, pendingIntent);
        remoteViews.setOnClickPendingIntent(2131298158, pendingIntent);
        remoteViews.setViewLayoutMargin(34603235, RemoteViews.MARGIN_START, 0.0f, TypedValue.COMPLEX_UNIT_DIP);
        // Same "bo" language change as in 2x2, but on a different container view id.
        if (LanguageUtil.getLocalLanguage().contains("bo")) {
            remoteViews.setViewLayoutHeightDimen(
                    2131296874, 2131167568);
            remoteViews.setTextViewTextSize(2131297392, TypedValue.COMPLEX_UNIT_DIP, 10);
        }

        map.put(RemoteViewsEx.SIZE_4X2, remoteViews);
    }

    /**
     * Sets up the segmented progress bar with the given id through RemoteViews calls. isSmallSize
     * chooses between two safe-padding dimensions, and both current callers pass false.
     */
    public static void dealProgressBar(RemoteViews remoteViews, int id, TaxiCardData detailBean, boolean isSmallSize) {
        int progressType = detailBean.getProgressStatus();
        int orderStatus = detailBean.getOrderStatus();

        if (progressType == PROGRESSBAR_NONE) {
            remoteViews.setViewVisibility(id, View.GONE);
            return;
        }

        remoteViews.setViewVisibility(id, View.VISIBLE);
        // The bar is indeterminate only for status 1 (loading).
        HnRemotableSegmentedProgressBar.setIndeterminate(remoteViews, id, progressType == PROGRESSBAR_LOADING);
        int startDrawable = 2131235069;
        int endDrawable;
        // For example, status 150 gives start 2131235064 and end 2131235069. Status 250 keeps
        // start 2131235069 and uses end 2131235067.
        if (orderStatus < ORDER_STATUS_200) {
            startDrawable = 2131235064;
            endDrawable = 2131235069;
        } else {
            endDrawable = 2131235067;
        }
        HnRemotableSegmentedProgressBar.setSafePadding(remoteViews, id, ContextUtils.getContext().getResources()
                .getDimensionPixelSize(isSmallSize ? 2131167563 : 2131167560));
        HnRemotableSegmentedProgressBar.setThumbIconDrawable(remoteViews, id,
                TaxiCarResUtil.getProgressCarIcon(detailBean.getCarColor(), detailBean.getCarType()));
        // The animated start icon is set only while loading. Otherwise 0 is passed.
        HnRemotableSegmentedProgressBar.setStartIconAnimDrawable(remoteViews, id,
                progressType == PROGRESSBAR_LOADING ? 2131235042 : 0);
        HnRemotableSegmentedProgressBar.setStartIconDrawable(remoteViews, id, startDrawable);
        HnRemotableSegmentedProgressBar.setEndIconDrawable(remoteViews, id, endDrawable);
        // The progress value is set only for status 2, so a loading bar carries no progress.
        if (progressType == PROGRESSBAR_PROGRESS) {
            HnRemotableSegmentedProgressBar.setProgress(remoteViews, id, detailBean.getProgress());
        }
    }

    /**
     * Builds the status-bar capsule. It uses the short title as main content, adds the short
     * content as sub-content only when it is not empty, and sets fixed icon names, brand color 4
     * and the AOD and status-bar extra data.
     */
    public static CapsuleData createCapsuleData(TaxiCardData data) {
        CapsuleData detailData = new CapsuleData();
        // 状态栏模版：图-文-文
        detailData.setStatusBarTemplate("image_text_text");
        detailData.setMainContent(new String[]{data.getShortTitle()});
        if (!TextUtils.isEmpty(data.getShortContent())) {
            detailData.setSubContent(new String[]{data.getShortContent()});
        }
        detailData.setIcon("taxi_dynamic_capsule_car", "taxi_dynamic_capsule_car");
        detailData.setBrandColor(4);
        detailData.setExtraData(getExtraData(data));
        return detailData;
    }

    /**
     * Sets the status-bar business name from a string resource, plus always-on-display data: a
     * named background and the car illustration for the order's car color and type.
     */
    public static CapsuleData.ExtraData getExtraData(TaxiCardData data) {
        CapsuleData.ExtraData extraData = new CapsuleData.ExtraData();
        CapsuleData.StatusBarData statusBarData = new CapsuleData.StatusBarData();
        statusBarData.setBusinessName(ContextUtils.getContext().getString(2131822892));
        extraData.setStatusBarData(statusBarData);
        // aod数据
        CapsuleData.AodData aodData = new CapsuleData.AodData();
        aodData.setBackground("taxi_aod_bg", "");
        // 小汽车图标
        int aodCarIcon = TaxiCarResUtil.getAodCarIcon(data.getCarColor(), data.getCarType());
        // The AOD data takes resource names, not ids, so the icon id is turned into its full name.
        // Resources.getResourceName throws NotFoundException for an unknown id.
        String resourceName = ContextUtils.getContext().getResources().getResourceName(aodCarIcon);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "resourceName:%s", resourceName);
        }
        aodData.setIllustration(resourceName, "");
        extraData.setAodData(aodData);
        return extraData;
    }
}

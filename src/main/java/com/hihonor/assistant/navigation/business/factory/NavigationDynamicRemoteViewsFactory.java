/*
 * Builds the size-responsive views for the dynamic navigation card. buildRemoteViews creates a
 * single click PendingIntent, then each createRemoteView method fills one layout (4x2, 4x1, 2x2)
 * into a shared map keyed by SizeF. The map becomes one RemoteViews, so the system can pick the
 * layout that fits the widget size. Capsule data holding the status-bar text, icons and
 * always-on-display extras is attached through RemoteViewsEx. The 4x2 and 2x2 builders share
 * highlight logic: the wordLight string is split on "#", the first piece is highlighted in the
 * main content and the second in the sub content.
 */
package com.hihonor.assistant.navigation.business.factory;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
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
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.navigation.R;
import com.hihonor.assistant.navigation.model.CommonCardBean;
import com.hihonor.assistant.navigation.model.CommonCardText;
import com.hihonor.assistant.navigation.model.NavigationCardData;
import com.hihonor.assistant.navigation.utils.LogUtil;
import com.hihonor.assistant.navigation.utils.NavigationUtil;
import com.hihonor.assistant.support.AppJump;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LanguageUtil;

import java.util.HashMap;
import java.util.Map;

public class NavigationDynamicRemoteViewsFactory {
    public static final String TAG = "NavigationDynamicRemoteViewsFactory";
    public static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";


    @SuppressLint("RemoteViewLayout")
    @RequiresApi(api = Build.VERSION_CODES.S)
    @NonNull
    public static RemoteViews buildRemoteViews(Context context, NavigationCardData cardData, Bitmap bitmap) {
        // Assumes the card data carries a common card bean, with its detail page and text beans
        // non-null; none of them is null-checked here or in the size builders.
        CommonCardBean commonCardBean = cardData.getCommonCardBean();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "buildRemoteViews cardData:%s", cardData.toString());
        }

        // 构建意图
        Intent intent = new Intent();
        // A null or empty detail URL falls back to an explicit Baidu Maps activity with its own
        // action. Otherwise the URL is opened with ACTION_VIEW in a new task.
        if (TextUtils.isEmpty(commonCardBean.getDetailPage().getUrl())) {
            //当没有唤醒URI的时候，通过这两个字段拉起地图
            intent.setAction("android.intent.baidunavi.slight.lock");
            // Any IllegalArgumentException from setPackage is only logged, and the explicit
            // component is still set right after.
            try {
                intent.setPackage(BAIDU_PACKAGE_NAME);
            } catch (IllegalArgumentException illegalArgumentException) {
                com.hihonor.assistant.utils.LogUtil.error(TAG, "intent set package IllegalArgumentException");
            }
            intent.setComponent(new ComponentName(BAIDU_PACKAGE_NAME, "com.baidu.baidumaps.MapsActivity"));
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(commonCardBean.getDetailPage().getUrl()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 创建 PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // For a non-owner user, the PendingIntent is rebuilt for that user, but only when Baidu
        // Maps is installed for that user; otherwise the owner-level intent stays. The check is on
        // the Baidu package even when the URL branch was taken.
        if (cardData.getUserId() != AppJump.USER_OWNER) {
            try {
                PackageManager packageManager = ContextUtils.getContext().getPackageManager();
                PackageInfo packageInfo = PackageManagerEx.getPackageInfoAsUser(packageManager, BAIDU_PACKAGE_NAME, 0, cardData.getUserId());
                if (packageInfo != null) {
                    pendingIntent = PendingIntentEx.getActivityAsUser(context, 0, intent, PendingIntent.FLAG_IMMUTABLE, null, UserHandleEx.getUserHandle(cardData.getUserId()));
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.info(TAG, "PackageManager.NameNotFoundException");
            }
        }

        // Each builder adds exactly one entry under its own RemoteViewsEx size key, so calling
        // them in another order gives the same map.
        Map<SizeF, RemoteViews> hashMap = new HashMap<>();
        // 4x2
        createRemoteView4x2(context, hashMap, cardData, pendingIntent, bitmap);
        // 4x1
        createRemoteView4x1(context, hashMap, cardData, pendingIntent, bitmap);
        // 2x2
        createRemoteView2x2(context, hashMap, cardData, pendingIntent, bitmap);


        // The map constructor (API 31) bundles all three layouts into one RemoteViews; the
        // launcher then shows whichever fits the current widget size.
        RemoteViews remoteViews = new RemoteViews(hashMap);
        AppClipData appClipData = new AppClipData();
        CapsuleData capsuleData = createCapsuleData(cardData);
        appClipData.setCapsuleData(capsuleData);
        RemoteViewsEx.setHnExtraData(remoteViews, appClipData);
        LogUtil.info(TAG, "buildRemoteViews end");
        return remoteViews;
    }

    /**
     * Main capsule text is always set, and sub text only when it is non-empty. The status-bar
     * template, vector icon names, brand color and extra data are filled in the same way for every
     * card.
     */
    public static CapsuleData createCapsuleData(NavigationCardData cardData) {
        CapsuleData capsuleData = new CapsuleData();
        capsuleData.setStatusBarTemplate("image_text_text");
        CommonCardText capsuleText = cardData.getCommonCardBean().getCapsuleText();
        capsuleData.setMainContent(new String[]{capsuleText.getContent()});
        if (!TextUtils.isEmpty(capsuleText.getSubContent())) {
            capsuleData.setSubContent(new String[]{capsuleText.getSubContent()});
        }
        // Matches on the detail page's package name, not on cardData.getPackageName() as the view
        // builders do. setFirstIcon is looked up reflectively first, so systems whose CapsuleData
        // lacks that method still get a capsule.
        if (TextUtils.equals(BAIDU_PACKAGE_NAME, cardData.getCommonCardBean().getDetailPage().getPkgName())
                && NavigationUtil.isMethodSupport(CapsuleData.class.getName(),
                "setFirstIcon", new Class<?>[]{Icon.class})) {
            LogUtil.info(TAG, "Support setFirstIcon");
            // An out-of-memory error while decoding the icon is caught, so the capsule is still
            // returned, only without the first icon.
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(ContextUtils.getContext().getResources(), R.drawable.navigation_capsule_icon);
                NavigationUtil.invokeMethod(capsuleData, "setFirstIcon", new Class<?>[]{Icon.class}, Icon.createWithBitmap(bitmap));
            } catch (OutOfMemoryError oomError) {
                LogUtil.err(TAG, "setFirstIcon OutOfMemoryError");
            }
        }
        capsuleData.setIcon("icsvg_public_navigation_filled", "icsvg_public_navigation_filled");
        capsuleData.setBrandColor(0);
        capsuleData.setExtraData(getExtraData());
        return capsuleData;
    }


    /**
     * Fills the status-bar business name from a string resource and sets the always-on-display
     * background and illustration by resource name.
     */
    public static CapsuleData.ExtraData getExtraData() {
        CapsuleData.ExtraData extraData = new CapsuleData.ExtraData();
        CapsuleData.StatusBarData statusBarData = new CapsuleData.StatusBarData();
        statusBarData.setBusinessName(ContextUtils.getContext().getString(R.string.navigation_status_bar));
        extraData.setStatusBarData(statusBarData);
        CapsuleData.AodData aodData = new CapsuleData.AodData();
        aodData.setBackground("navigation_aod_bg", "null");
        aodData.setIllustration("navigation_aod_icon", "");
        extraData.setAodData(aodData);
        return extraData;
    }

    @SuppressLint("RemoteViewLayout")
    @RequiresApi(api = Build.VERSION_CODES.S)
    @NonNull
    public static void createRemoteView2x2(Context context, Map<SizeF, RemoteViews> hashMap,
                                           NavigationCardData cardData, PendingIntent pendingIntent, Bitmap bitmap) {
        // The title starts as the default navigation string and switches to the walking variant
        // when bwalkFlag is any non-zero value.
        RemoteViews remoteViews2x2 = new RemoteViews(context.getPackageName(), R.layout.navigation_card_2x2);
        String title = context.getString(R.string.navi_zxdh);
        if (cardData.getBwalkFlag() != 0) {
            //步行导航
            title = context.getString(R.string.navi_bxdh);
        }
        remoteViews2x2.setTextViewText(R.id.title_text, title);

        CommonCardText cardTextBean = cardData.getCommonCardBean().getCardText();
        String content = cardTextBean.getContent();
        String subContent = cardTextBean.getSubContent();
        String footer = cardTextBean.getFooter();
        // getWordLight() must be non-null. For example, "5km#10min" gives ["5km","10min"] and both
        // lines are highlighted; "" gives [""], so only the main content goes through
        // handleTextChange; "#" gives an empty array, so plain text is set.
        String[] wordLight = cardData.getWordLight().split("#");
        // This visibility can be overridden below, where the footer takes over the sub_content
        // row.
        if (TextUtils.isEmpty(subContent)) {
            remoteViews2x2.setViewVisibility(R.id.sub_content, View.GONE);
        } else {
            remoteViews2x2.setViewVisibility(R.id.sub_content, View.VISIBLE);
        }

        int pkgLen = wordLight.length;
        if (1 == pkgLen) {
            //设置第一行内容
            SpannableString mainContentSpannableString = NavigationUtil.handleTextChange(context, content, wordLight[0], false);
            remoteViews2x2.setTextViewText(R.id.main_content, mainContentSpannableString);
            remoteViews2x2.setTextViewText(R.id.sub_content, subContent);
        } else if (2 <= pkgLen) {
            SpannableString mainContentSpannableString = NavigationUtil.handleTextChange(context, content, wordLight[0], false);
            SpannableString subContentSpannableString = NavigationUtil.handleTextChange(context, subContent, wordLight[1], false);
            remoteViews2x2.setTextViewText(R.id.main_content, mainContentSpannableString);
            remoteViews2x2.setTextViewText(R.id.sub_content, subContentSpannableString);
        } else {
            remoteViews2x2.setTextViewText(R.id.main_content, content);
            remoteViews2x2.setTextViewText(R.id.sub_content, subContent);
        }


        // With no sub content but a footer, the footer replaces the sub_content text and is shown
        // in the ETA color at 12dp. In every other case sub_content uses the sub-content color at
        // 16dp.
        if (TextUtils.isEmpty(subContent) && !TextUtils.isEmpty(footer)) {
            remoteViews2x2.setViewVisibility(R.id.sub_content, View.VISIBLE);
            remoteViews2x2.setTextViewText(R.id.sub_content, footer);
            remoteViews2x2.setTextColor(R.id.sub_content, ContextUtils.getContext().getColor(R.color.navigation_eta_color));
            remoteViews2x2.setTextViewTextSize(R.id.sub_content, TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            remoteViews2x2.setTextColor(R.id.sub_content, ContextUtils.getContext().getColor(R.color.navigation_sub_content_color));
            remoteViews2x2.setTextViewTextSize(R.id.sub_content, TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        remoteViews2x2.setImageViewBitmap(R.id.background_iv, bitmap);
        // The map logo is set only for the Baidu package; for any other package the layout's own
        // image stays.
        if (TextUtils.equals(BAIDU_PACKAGE_NAME, cardData.getPackageName())) {
            //百度导航显示Logo
            remoteViews2x2.setImageViewResource(R.id.map_logo, R.drawable.navigationlogo);
        }
        //设置点击事件
        remoteViews2x2.setOnClickPendingIntent(R.id.dynamic_mode_container, pendingIntent);
        remoteViews2x2.setOnClickPendingIntent(R.id.background_container, pendingIntent);
        // If the local language string contains "bo", the title header is shortened to the
        // smallest height dimen and its text is set to 10dp.
        if (LanguageUtil.getLocalLanguage().contains("bo")) {
            remoteViews2x2.setViewLayoutHeightDimen(R.id.title_text_layout, R.dimen.card_header_size_too_small_height);
            remoteViews2x2.setTextViewTextSize(R.id.title_text, TypedValue.COMPLEX_UNIT_DIP, 10);
        }
        hashMap.put(RemoteViewsEx.SIZE_2X2, remoteViews2x2);
    }

    @SuppressLint("RemoteViewLayout")
    @RequiresApi(api = Build.VERSION_CODES.S)
    @NonNull
    public static void createRemoteView4x1(Context context, Map<SizeF, RemoteViews> hashMap,
                                           NavigationCardData cardData, PendingIntent pendingIntent, Bitmap bitmap) {
        // 4x1
        RemoteViews remoteViews4x1 = new RemoteViews(context.getPackageName(), R.layout.navigation_card_4x1);

        // The 4x1 layout takes its text from the notification text bean, not the card text, and
        // applies no keyword highlighting.
        CommonCardText notificationTextBean = cardData.getCommonCardBean().getNotificationText();
        remoteViews4x1.setTextViewText(R.id.main_content, notificationTextBean.getContent());
        remoteViews4x1.setTextViewText(R.id.sub_content, notificationTextBean.getSubContent());
        // The map status label is shown only for the Baidu package and is hidden otherwise; for
        // "bo" languages it gets the same smaller height and text size as the titles.
        if (!TextUtils.isEmpty(cardData.getPackageName()) && BAIDU_PACKAGE_NAME.equals(cardData.getPackageName())) {
            remoteViews4x1.setTextViewText(R.id.map_status, context.getString(R.string.carmap_baidu_navigation));
            remoteViews4x1.setViewVisibility(R.id.map_status, View.VISIBLE);
            if (LanguageUtil.getLocalLanguage().contains("bo")) {
                remoteViews4x1.setViewLayoutHeightDimen(R.id.map_status, R.dimen.card_header_size_too_small_height);
                remoteViews4x1.setTextViewTextSize(R.id.map_status, TypedValue.COMPLEX_UNIT_DIP, 10);
            }
        } else {
            remoteViews4x1.setViewVisibility(R.id.map_status, View.GONE);
        }
        if (TextUtils.isEmpty(notificationTextBean.getSubContent())) {
            remoteViews4x1.setViewVisibility(R.id.sub_content, View.GONE);
        } else {
            remoteViews4x1.setViewVisibility(R.id.sub_content, View.VISIBLE);
        }

        // Theme type 1 selects the dark background drawable; any other value selects the light
        // one.
        if (IaUtils.getThemeTypeSafe() == 1) {
            //4x1的背景，根据深色浅色有变化
            remoteViews4x1.setInt(R.id.dynamic_mode_root, "setBackgroundResource",
                    R.drawable.bg_navigation_dynamic_mode_bg4x1_dark);
        } else {
            //4x1的背景，根据深色浅色有变化
            remoteViews4x1.setInt(R.id.dynamic_mode_root, "setBackgroundResource",
                    R.drawable.bg_navigation_dynamic_mode_bg4x1_light);
        }

        remoteViews4x1.setImageViewBitmap(R.id.background_iv, bitmap);
        // Both the root layout and the dynamic-mode root carry the same PendingIntent, so a tap
        // anywhere on the card opens the same target.
        remoteViews4x1.setOnClickPendingIntent(R.id.layout_root, pendingIntent);
        remoteViews4x1.setOnClickPendingIntent(R.id.dynamic_mode_root, pendingIntent);
        hashMap.put(RemoteViewsEx.SIZE_4X1, remoteViews4x1);
    }

    @SuppressLint("RemoteViewLayout")
    @RequiresApi(api = Build.VERSION_CODES.S)
    @NonNull
    public static void createRemoteView4x2(Context context, Map<SizeF, RemoteViews> hashMap,
                                           NavigationCardData cardData, PendingIntent pendingIntent, Bitmap bitmap) {
        // 4x2
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.navigation_card_4x2);
        // Uses its own 4x2 title strings and passes true as the last handleTextChange argument
        // where the 2x2 builder passes false.
        String title = context.getString(R.string.navi_zxdh_4x2);
        if (cardData.getBwalkFlag() != 0) {
            //步行导航
            title = context.getString(R.string.navi_bxdh_4x2);
        }
        remoteViews.setTextViewText(R.id.title_text, title);

        CommonCardText cardTextBean = cardData.getCommonCardBean().getCardText();
        String content = cardTextBean.getContent();
        String subContent = cardTextBean.getSubContent();
        String[] wordLight = cardData.getWordLight().split("#");
        int pkgLen = wordLight.length;

        if (TextUtils.isEmpty(subContent)) {
            remoteViews.setViewVisibility(R.id.sub_content, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.sub_content, View.VISIBLE);
        }
        if (1 == pkgLen) {
            //设置第一行内容
            SpannableString mainContentSpannableString = NavigationUtil.handleTextChange(context, content, wordLight[0], true);
            remoteViews.setTextViewText(R.id.main_content, mainContentSpannableString);
            remoteViews.setTextViewText(R.id.sub_content, subContent);
        } else if (2 <= pkgLen) {
            SpannableString mainContentSpannableString = NavigationUtil.handleTextChange(context, content, wordLight[0], true);
            SpannableString subContentSpannableString = NavigationUtil.handleTextChange(context, subContent, wordLight[1], true);
            remoteViews.setTextViewText(R.id.main_content, mainContentSpannableString);
            remoteViews.setTextViewText(R.id.sub_content, subContentSpannableString);
        } else {

            remoteViews.setTextViewText(R.id.main_content, content);
            remoteViews.setTextViewText(R.id.sub_content, subContent);
        }
        if (TextUtils.equals(BAIDU_PACKAGE_NAME, cardData.getPackageName())) {
            //百度导航显示Logo
            remoteViews.setImageViewResource(R.id.map_logo, R.drawable.navigationlogo);
        }
        // Unlike the 2x2 layout, the footer always goes into its own view here, even when it is
        // null or empty.
        remoteViews.setTextViewText(R.id.footer, cardTextBean.getFooter());

        remoteViews.setImageViewBitmap(R.id.background_iv, bitmap);
        remoteViews.setOnClickPendingIntent(R.id.dynamic_mode_view, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.layout_root, pendingIntent);
        if (LanguageUtil.getLocalLanguage().contains("bo")) {
            remoteViews.setViewLayoutHeightDimen(R.id.title_text_layout, R.dimen.card_header_size_too_small_height);
            remoteViews.setTextViewTextSize(R.id.title_text, TypedValue.COMPLEX_UNIT_DIP, 10);
        }
        // Registered under SIZE_4X2; if another view were stored under the same key, the later one
        // would replace it.
        hashMap.put(RemoteViewsEx.SIZE_4X2, remoteViews);
    }


}

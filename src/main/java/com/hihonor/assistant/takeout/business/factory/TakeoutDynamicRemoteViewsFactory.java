/*
 * Builds the adaptive takeout-order card as one RemoteViews that holds a 4x2, a 4x1 and a 2x2
 * variant keyed by size. It also attaches capsule data and, when allowed, watch data.
 * buildRemoteViews drives the flow: it sets the static sTakeoutPlatform, downloads the images
 * under keys derived from the business id, and makes the default click intent; the per-size
 * builders then read that shared static state. The platform value decides each branch: 1 selects
 * one set of layouts, and any other value selects the layouts that carry the operation row.
 * Because the builders depend on those statics, they must run after buildRemoteViews has set them.
 */
package com.hihonor.assistant.takeout.business.factory;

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

import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.app.PendingIntentEx;
import com.hihonor.android.content.pm.PackageManagerEx;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.interaction.model.WatchData;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.support.AppJump;
import com.hihonor.assistant.support.tlv.codec.TLVCodec;
import com.hihonor.assistant.takeout.R;
import com.hihonor.assistant.takeout.model.CapsuleText;
import com.hihonor.assistant.takeout.model.CardText;
import com.hihonor.assistant.takeout.model.CommonCardBean;
import com.hihonor.assistant.takeout.model.MeiTuanOperationData;
import com.hihonor.assistant.takeout.model.NotificationText;
import com.hihonor.assistant.takeout.model.TakeoutCardData;
import com.hihonor.assistant.takeout.model.TakeoutWatchDynamicData;
import com.hihonor.assistant.takeout.model.WatchText;
import com.hihonor.assistant.takeout.utils.LogUtil;
import com.hihonor.assistant.takeout.utils.TakeoutBitmapUtil;
import com.hihonor.assistant.takeout.utils.TakeoutDataHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 外卖动态卡片RemoteViews工厂
 */
public class TakeoutDynamicRemoteViewsFactory {
    public static final String TAG = "TakeoutDynamicRemoteViewsFactory";

    public static final int ZERO = 0;

    public static final String ELE = "eleme";

    /**
     * Set by buildRemoteViews from the card's package name and read by every layout builder,
     * dealProgressBar and getExtraData, so it always reflects the most recent card built.
     */
    public static int sTakeoutPlatform;

    // 圆角半径7
    public static int RADIUS_7 = 7;
    // 圆角半径9
    public static int RADIUS_9 = 9;
    // 胶囊图标切换的状态阈值
    public static int STATUS_4 = 4;

    // 进度条最多照顾到47
    public static int PROGRESS_47 = 47;
    // 进度条布局切换的阈值
    public static int PROGRESS_50 = 50;
    // 进度条接近100时的最大显示值
    public static int PROGRESS_97 = 97;
    // 进度条最大值为100
    public static int PROGRESS_100 = 100;

    /**
     * Image cache keys of the form businessId plus "_logo", "_progress" or "_arrow", assigned only
     * in downloadImgResource when the platform is ZERO.
     */
    public static String sLogoKey;
    public static String sProgressKey;
    public static String sArrowKey;

    /**
     * Left at its default of 0, so a progress status of 0 means no bar; statuses 1, 2 and 3 are
     * loading, numeric progress and the two-node layout.
     */
    public static int PROGRESSBAR_NONE;
    public static int PROGRESSBAR_LOADING = 1;
    public static int PROGRESSBAR_PROGRESS = 2;
    public static int PROGRESS_STATUS_TWO_NODE = 3;

    // watch数据常量
    public static String WATCH_APP_NAME = "YOYO建议";
    public static final String WATCH_CAPSULE_FONT_COLOR = "#FFFFFF";
    public static final short WATCH_DATA_CAPSULE_DISPLAY_TIME_DEFAULT = 15; // 胶囊默认展示时间

    public static final int WATCH_PROGRESS = 1;
    public static final String ELE_WATCH_CAPSULE_BACKGROUND_COLOR = "#00AAEE";

    /**
     * Entry point: stamps the button text and business id onto cardData, resolves the platform,
     * and parses operation data from the "meiTuanOperationData" extra only when the platform is
     * ZERO. It then downloads images, builds the three size variants against one shared click
     * intent, and wraps them with `new RemoteViews(Map)` so the host picks the variant that fits
     * its size. Capsule data is always attached; watch data is attached only when
     * TakeoutDataHelper.isSendWatchData allows it. Both are carried on the result through
     * RemoteViewsEx.setHnExtraData.
     */
    @SuppressLint("RemoteViewLayout")
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static RemoteViews buildRemoteViews(Context context, TakeoutCardData cardData,
                                               BrainDataEntity brainDataRequest) {
        String requestId = brainDataRequest.getBusinessId();
        CommonCardBean commonCard = cardData.getCommonCardBean();
        LogUtil.info(TAG, "%s, %d, %d", commonCard.getCardText().getContent(), cardData.getProgress(),
                cardData.getProgressStatus());

        // An empty or null button text falls back to the fixed label; the builders later read it
        // back through cardData.getButtonStr.
        String buttonStr = TextUtils.isEmpty(commonCard.getButtonText()) ? "查看详情"
                : commonCard.getButtonText();
        cardData.setButtonStr(buttonStr);
        // The business id doubles as the cache key for the card icon: downloadImgResource stores
        // the icon under requestId, and the builders read it back through cardData.getBusinessId.
        cardData.setBusinessId(requestId);
        // Must be assigned before downloadImgResource and the layout builders run, because they
        // branch on it.
        sTakeoutPlatform = TakeoutDataHelper.getTakeoutPlatform(cardData.getPackageName());

        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "buildRemoteViews cardData:%s", JsonUtil.beanToJson(cardData));
        }

        // Starts as an empty object so the layout builders and getPendingIntent always get a
        // non-null instance. A blank extra or a failed parse leaves the defaults, whose deep link
        // the builders treat as absent.
        MeiTuanOperationData meiTuanOpData = new MeiTuanOperationData();
        if (sTakeoutPlatform == ZERO) {
            String meiTuanOpRawStr = JsonUtil.getString(cardData.getExtra(), "meiTuanOperationData");
            if (!TextUtils.isEmpty(meiTuanOpRawStr)) {
                meiTuanOpData = JsonUtil.jsonToBean(meiTuanOpRawStr, MeiTuanOperationData.class)
                        .orElse(new MeiTuanOperationData());
            }
        }
        //下载图片资源
        downloadImgResource(cardData, meiTuanOpData, requestId, commonCard);

        // Passing null operation data makes this intent always open the detail page URL, never the
        // operation deep link.
        PendingIntent jumpToAppIntent = getPendingIntent(context, commonCard, null,
                cardData.getUserId());
        // Each builder adds exactly one entry under its own size constant.
        Map<SizeF, RemoteViews> viewMapping = new HashMap<>();

        // 4x2 布局
        createRemoteView4x2(context, viewMapping, cardData, meiTuanOpData, jumpToAppIntent);
        // 4x1 布局
        createRemoteView4x1(context, viewMapping, cardData, jumpToAppIntent);
        // 2x2 布局
        createRemoteView2x2(context, viewMapping, cardData, meiTuanOpData, jumpToAppIntent);

        RemoteViews dynamicContentView = new RemoteViews(viewMapping);

        // The capsule is set in every case; watch data is added only below, after the separate
        // sendMeiTuanWatchData call.
        AppClipData appClipData = new AppClipData();
        appClipData.setCapsuleData(createCapsuleData(cardData));
        // 发送给手表数据
        TakeoutDataHelper.sendMeiTuanWatchData(cardData, brainDataRequest);
        if (TakeoutDataHelper.isSendWatchData(cardData)) {
            appClipData.setWatchData(createWatchData(cardData, brainDataRequest));
        }
        RemoteViewsEx.setHnExtraData(dynamicContentView, appClipData);

        LogUtil.info(TAG, "buildRemoteViews end");
        return dynamicContentView;
    }

    /**
     * Builds an ACTION_VIEW activity intent that opens the operation deep link when the operation
     * data is non-null and has one, and the detail page URL otherwise. For a user other than
     * AppJump.USER_OWNER, it looks up the detail page package for that user and rebuilds the
     * intent for that user's handle only if the package is found. A null PackageInfo or a
     * NameNotFoundException keeps the default intent built for the current user.
     */
    public static PendingIntent getPendingIntent(Context context, CommonCardBean commonCardBean,
                                                 MeiTuanOperationData meiTuanOpData, int userId) {
        Intent intentEleBuss = new Intent();
        intentEleBuss.setAction(Intent.ACTION_VIEW);
        // Inside this branch the deep link is already known to be non-empty, so the conditional
        // below always picks it.
        if (meiTuanOpData != null && !TextUtils.isEmpty(meiTuanOpData.getDeepLink())) {
            String deepLink = !TextUtils.isEmpty(meiTuanOpData.getDeepLink())
                    ? meiTuanOpData.getDeepLink() : commonCardBean.getDetailPage().getUrl();
            intentEleBuss.setData(Uri.parse(deepLink));
        } else {
            intentEleBuss.setData(Uri.parse(commonCardBean.getDetailPage().getUrl()));
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is launched from outside an
        // activity.
        intentEleBuss.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent jumpToAppIntent =
                PendingIntent.getActivity(context, ZERO, intentEleBuss, PendingIntent.FLAG_IMMUTABLE);
        // With the owner user the default intent is returned unchanged and no package lookup
        // happens.
        if (userId != AppJump.USER_OWNER) {
            try {
                PackageInfo packageInfo =
                        PackageManagerEx.getPackageInfoAsUser(ContextUtils.getContext().getPackageManager(),
                                commonCardBean.getDetailPage().getPkgName(), ZERO, userId);
                if (packageInfo != null) {
                    jumpToAppIntent =
                            PendingIntentEx.getActivityAsUser(context, ZERO, intentEleBuss,
                                    PendingIntent.FLAG_IMMUTABLE, null, UserHandleEx.getUserHandle(userId));
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.info(TAG, "PackageManager.NameNotFoundException");
            }
        }
        return jumpToAppIntent;
    }

    /**
     * Always queues the card icon under requestId. When the platform is ZERO it also fills the
     * three static keys and queues the title logo, the progress icon from the card extra, and the
     * arrow icon from the operation data. The layout builders later show these images by key, each
     * with its own fallback drawable.
     */
    public static void downloadImgResource(TakeoutCardData cardData, MeiTuanOperationData meiTuanOpData,
                                           String requestId, CommonCardBean commonCard) {
        //下载图片资源
        TakeoutBitmapUtil.downUrlImage(requestId, commonCard.getIconUrl());
        // For any other platform the static keys keep whatever values an earlier ZERO-platform
        // card left in them.
        if (sTakeoutPlatform == ZERO) {
            sLogoKey = requestId.concat("_logo");
            sProgressKey = requestId.concat("_progress");
            sArrowKey = requestId.concat("_arrow");

            JsonObject extra = cardData.getExtra();
            String meiTuanLogo = JsonUtil.getString(extra, "titleLogoUri");
            String progressIcon = JsonUtil.getString(extra, "progressIconUri");
            // With default operation data this URL may be empty; the builders then pass a fallback
            // of ZERO for the arrow image.
            String arrowUrl = meiTuanOpData.getIconUrl();
            TakeoutBitmapUtil.downUrlImage(sLogoKey, meiTuanLogo);
            TakeoutBitmapUtil.downUrlImage(sProgressKey, progressIcon);
            TakeoutBitmapUtil.downUrlImage(sArrowKey, arrowUrl);
        }
    }

    /**
     * 创建手表数据（卡片、胶囊、通知及健康bar信息），并更新缓存。
     */
    public static WatchData createWatchData(TakeoutCardData takeoutCardData,
                                            BrainDataEntity brainDataRequest) {
        // Fills a TakeoutWatchDynamicData with four groups of fields (card, capsule, notification
        // and health bar) and TLV-encodes it into the returned WatchData. It also clears the
        // card's refresh-watch flag, writes the updated card JSON back into brainDataRequest and
        // adds that entity to BrainDataCacheManager, so the method changes both arguments. If
        // encoding returns empty, the WatchData is returned without a payload.
        final WatchData data = new WatchData();
        final TakeoutWatchDynamicData watchData = new TakeoutWatchDynamicData();
        watchData.setCardServiceName("takeout");
        watchData.setDetailType((short) 3);
        watchData.setStatus(takeoutCardData.getStatus());
        watchData.setCpCode(takeoutCardData.getCpCode());
        watchData.setEndTime(brainDataRequest.getEndTime());

        CommonCardBean commonCard = takeoutCardData.getCommonCardBean();
        CapsuleText capsuleText = commonCard.getCapsuleText();
        String capsuleTipContent = capsuleText.getContent();

        // 卡片信息
        watchData.setCardTitle(ContextUtils.getContext().getString(R.string.data_takeout_title));
        // The card and health-bar sections reuse the same watch title and content, and both use
        // the capsule content as their tip.
        WatchText watchText = commonCard.getWatchText();
        watchData.setCardContent0(watchText.getTitle());
        watchData.setCardSubContent(watchText.getContent());
        watchData.setCardTip(capsuleTipContent);
        // Capsule fields are filled only when the status has changed, so an unchanged status sends
        // the card and bar without a capsule.
        if (takeoutCardData.isStatusChange()) {
            // 胶囊信息
            watchData.setCapsuleDataMain(capsuleText.getContent());
            watchData.setCapsuleDataSub(capsuleText.getSubContent());
            watchData.setCapsuleDisplayTime(WATCH_DATA_CAPSULE_DISPLAY_TIME_DEFAULT);
            watchData.setCapsuleFontColor(WATCH_CAPSULE_FONT_COLOR);
            LogUtil.info(TAG, "createWatchCapsuleData success");
        }

        // 通知信息
        watchData.setNotifyAppPkg(takeoutCardData.getPackageName());
        watchData.setNotifyAppName(WATCH_APP_NAME);
        NotificationText notificationText = commonCard.getNotificationText();
        watchData.setNotifyTitle(notificationText.getTitle());
        watchData.setNotifyContent(notificationText.getContent());
        watchData.setNotifyTime(brainDataRequest.getReceiveTime());

        // 健康bar信息
        watchData.setBarTitle(ContextUtils.getContext()
                .getString(R.string.data_takeout_title));
        // The bar time is the formatting time of this call, not the receive time used for the
        // notification above.
        watchData.setBarTime(getBarTime());
        watchData.setBarContent(watchText.getTitle());
        watchData.setBarSubContent(watchText.getContent());
        watchData.setBarTip(capsuleTipContent);
        // Only numeric progress produces a bar value: for progress 65 the list [WATCH_PROGRESS,
        // 65] becomes the string "[1, 65]". Loading, none and two-node statuses leave the bar
        // progress unset.
        if (takeoutCardData.getProgressStatus() == PROGRESSBAR_PROGRESS) {
            // 进度以列表字符串的形式传递
            List<Integer> progressList = new ArrayList<Integer>();
            progressList.add(WATCH_PROGRESS);
            progressList.add(takeoutCardData.getProgress());
            watchData.setBarProgress(progressList.toString());
        }

        // The version and capsule background are set only when the cpCode equals ELE; other
        // cpCodes send neither field.
        if (TextUtils.equals(takeoutCardData.getCpCode(), ELE)) {
            watchData.setVersion((short) 1); // 仅ele需要传1
            if (takeoutCardData.isStatusChange()) {
                watchData.setCapsuleBackgroundColor(ELE_WATCH_CAPSULE_BACKGROUND_COLOR); // 仅饿了么状态变化时填充
            }
        }

        Optional<byte[]> encodedData = new TLVCodec().encode(watchData);
        encodedData.ifPresent(
                bytes -> {
                    LogUtil.info(TAG, "createWatchData success");
                    data.setData(encodedData.get());
                });

        // The flag is cleared before the card is re-serialized below, so the cached copy records
        // that the watch data has already been refreshed.
        takeoutCardData.setRefreshWatchData(false);
        brainDataRequest.setData(JsonUtil.parseJson(JsonUtil.beanToJson(takeoutCardData)));
        BrainDataCacheManager.getInstance().add(brainDataRequest);
        return data;
    }

    /**
     * 获取卡片时间（健康bar）
     */
    public static String getBarTime() {
        // Formats the current time with DateFormatUtil and keeps only the text before the first
        // space. Then, wherever the characters "日" and "周" are adjacent, it puts a space between
        // them so the date and the weekday read as separate words.
        long time = System.currentTimeMillis();
        String[] formatTime = DateFormatUtil.dateTimeAutoFormat(time, false, true).split(" ");
        return formatTime[0].replace("日周", "日 周");
    }

    /**
     * Builds the 2x2 variant. Platform 1 uses the layout without an operation row and a fixed
     * brand logo. Any other platform shows the logo and arrow images from their cache keys with
     * drawable fallbacks, shows the operation row and wires it to the operation intent. Both
     * branches then fill the text and bind the root and the progress background to the default
     * intent.
     */
    @SuppressLint("RemoteViewLayout")
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void createRemoteView2x2(
            Context context, Map<SizeF, RemoteViews> viewMapping, TakeoutCardData cardData,
            MeiTuanOperationData meiTuanOpData, PendingIntent jumpToAppIntent) {
        RemoteViews dynamicContentView;
        // The business id is the cache key of the icon downloaded in downloadImgResource; the
        // drawable after it is the fallback image.
        String iconUrl = cardData.getBusinessId();
        if (sTakeoutPlatform == 1) {
            dynamicContentView = new RemoteViews(context.getPackageName(),
                    R.layout.dynamic_android_takeout_ele_2x2);
            TakeoutBitmapUtil.showImageIcon(iconUrl, R.drawable.animation2_bg,
                    dynamicContentView, R.id.iv_logo, RADIUS_7);
            dynamicContentView.setImageViewResource(R.id.iv_logo_meituan, R.drawable.a_ic_dn_ele_icon);
            dynamicContentView.setViewVisibility(R.id.rl_operation, View.GONE);
            dynamicContentView.setImageViewResource(R.id.iv_progress_bg, R.drawable.honor_sacle_progress_bg_2x2);
        } else {
            String packageName = cardData.getPackageName();
            String deepLink = meiTuanOpData.getDeepLink();
            dynamicContentView = new RemoteViews(context.getPackageName(),
                    R.layout.dynamic_android_takeout_2x2);
            TakeoutBitmapUtil.showImageIcon(iconUrl, R.drawable.japanese_bg,
                    dynamicContentView, R.id.iv_logo, RADIUS_7);
            // Any package other than the exact package string named here gets the second logo
            // fallback.
            int logoPic = packageName.equals("com.sankuai.meituan") ? R.drawable.a_ic_dn_meituan_icon
                    : R.drawable.a_ic_dn_shangou_icon;
            TakeoutBitmapUtil.showImageIcon(sLogoKey, logoPic, dynamicContentView,
                    R.id.iv_logo_meituan, RADIUS_9);
            // With no deep link the arrow fallback is ZERO instead of the operation drawable.
            int arrowPic =
                    TextUtils.isEmpty(deepLink) ? ZERO : R.drawable.a_ic_dn_operation_icon;
            TakeoutBitmapUtil.showImageIcon(sArrowKey, arrowPic,
                    dynamicContentView, R.id.iv_arrow, RADIUS_9);
            dynamicContentView.setViewVisibility(R.id.rl_operation, View.VISIBLE);

            dynamicContentView.setImageViewResource(R.id.iv_progress_bg, R.drawable.meituan_sacle_progress_bg_2x2);
            //设置活动pendingIntent
            PendingIntent jumpToOpActivity = getPendingIntent(context,
                    cardData.getCommonCardBean(), meiTuanOpData, cardData.getUserId());
            // getPendingIntent never returns null in the code shown, so the operation row always
            // gets the intent here.
            if (jumpToOpActivity != null) {
                dynamicContentView.setOnClickPendingIntent(R.id.rl_operation, jumpToOpActivity);
            }
        }

        // Text is set after the platform-specific setup and before the click targets are bound.
        setTextView2x2(context, cardData, dynamicContentView);

        final int layoutId = R.id.rl_root_2x2;
        dynamicContentView.setOnClickPendingIntent(layoutId, jumpToAppIntent);
        dynamicContentView.setOnClickPendingIntent(R.id.iv_progress_bg, jumpToAppIntent);

        // When the locale language contains "bo", the progress frame is set to the data_height_78
        // dimension and the tip text to 10 dip.
        if (LanguageUtil.getLocalLanguage().contains("bo")) {
            dynamicContentView.setViewLayoutHeightDimen(
                    R.id.flayout_progress, R.dimen.data_height_78);
            dynamicContentView.setTextViewTextSize(
                    R.id.tv_tip, TypedValue.COMPLEX_UNIT_DIP, 10);
        }

        viewMapping.put(RemoteViewsEx.SIZE_2X2, dynamicContentView);
    }

    /**
     * Fills the 2x2 text from the card text. A non-empty title shows the title view and hides the
     * sub-content view; an empty title does the reverse, so only one of the two is visible. The
     * texts are set on all three views whatever their visibility.
     */
    public static void setTextView2x2(Context context, TakeoutCardData cardData, RemoteViews dynamicContentView) {
        dynamicContentView.setTextViewText(R.id.tv_tip, context.getString(R.string.data_takeout_title));
        CommonCardBean commonCard = cardData.getCommonCardBean();
        CardText cardText = commonCard.getCardText();

        String title = cardText.getTitle();
        if (TextUtils.isEmpty(title)) {
            dynamicContentView.setViewVisibility(R.id.tv_dynamic_heat, View.GONE);
            dynamicContentView.setViewVisibility(R.id.tv_preferential, View.VISIBLE);
        } else {
            dynamicContentView.setViewVisibility(R.id.tv_dynamic_heat, View.VISIBLE);
            dynamicContentView.setViewVisibility(R.id.tv_preferential, View.GONE);
        }

        dynamicContentView.setTextViewText(R.id.tv_dynamic_heat, title);
        dynamicContentView.setTextViewText(R.id.tv_dynamic_campaign, cardText.getContent());
        dynamicContentView.setTextViewText(R.id.tv_preferential, cardText.getSubContent());
    }

    /**
     * Builds the 4x1 variant by choosing the layout from the progress and progress status. It sets
     * the icon, configures the bar when one exists, fills the text and binds the button and root
     * to the default intent.
     */
    @SuppressLint("RemoteViewLayout")
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void createRemoteView4x1(Context context, Map<SizeF, RemoteViews> viewMapping,
                                           TakeoutCardData cardData, PendingIntent jumpToAppIntent) {
        RemoteViews dynamicContentView;
        // Despite its name, this holds the raw progress value, not a flag; it is compared against
        // PROGRESS_50.
        int isReached50 = cardData.getProgress();
        String iconUrl = cardData.getBusinessId();
        String buttonStr = cardData.getButtonStr();
        int progressStatus = cardData.getProgressStatus();
        if (sTakeoutPlatform == 1) {
            // Example for platform 1: progress 60 picks ele_4x1_2 and progress 30 picks ele_4x1_1;
            // a status of PROGRESSBAR_NONE overrides either with ele_4x1_none.
            int resId = isReached50 >= PROGRESS_50
                    ? R.layout.dynamic_android_takeout_ele_4x1_2
                    : R.layout.dynamic_android_takeout_ele_4x1_1;
            resId = progressStatus == PROGRESSBAR_NONE
                    ? R.layout.dynamic_android_takeout_ele_4x1_none : resId;
            dynamicContentView = new RemoteViews(context.getPackageName(), resId);

            TakeoutBitmapUtil.showImageIcon(iconUrl, R.drawable.animation2_bg,
                    dynamicContentView, R.id.iv_logo, RADIUS_7);
        } else {
            int resId = isReached50 >= PROGRESS_50
                    ? R.layout.dynamic_android_takeout_4x1_2
                    : R.layout.dynamic_android_takeout_4x1_1;
            // Example for other platforms: status 3 (two-node) picks 4x1_3 whatever the progress.
            // The NONE check below runs last, so status 0 always ends on 4x1_none.
            if (progressStatus == PROGRESS_STATUS_TWO_NODE) {
                resId = R.layout.dynamic_android_takeout_4x1_3;
            }
            resId = progressStatus == PROGRESSBAR_NONE
                    ? R.layout.dynamic_android_takeout_4x1_none : resId;
            dynamicContentView = new RemoteViews(context.getPackageName(), resId);

            TakeoutBitmapUtil.showImageIcon(iconUrl, R.drawable.meituan_bg,
                    dynamicContentView, R.id.iv_logo, RADIUS_7);
        }

        // The none layouts are skipped here, so dealProgressBar only ever sees a status that shows
        // the bar.
        if (progressStatus != PROGRESSBAR_NONE) {
            //设置进度条
            dealProgressBar(dynamicContentView, R.id.pb_progress, cardData, false);
        }
        setTextView4x1(cardData, buttonStr, isReached50, dynamicContentView);

        dynamicContentView.setOnClickPendingIntent(R.id.tv_button, jumpToAppIntent);
        dynamicContentView.setOnClickPendingIntent(R.id.rl_root_4x1, jumpToAppIntent);

        viewMapping.put(RemoteViewsEx.SIZE_4X1, dynamicContentView);
    }

    /**
     * Fills the 4x1 text from the notification text rather than the card text. The title and
     * content views start visible and are hidden one by one when their text is empty; the
     * sub-content view is always hidden. The isReached50 parameter is not read here.
     */
    public static void setTextView4x1(TakeoutCardData cardData, String buttonStr, int isReached50,
                                      RemoteViews dynamicContentView) {
        CommonCardBean commonCard = cardData.getCommonCardBean();
        NotificationText notificationText = commonCard.getNotificationText();

        //默认显示标题和内容
        dynamicContentView.setViewVisibility(R.id.tv_dynamic_heat, View.VISIBLE);
        dynamicContentView.setViewVisibility(R.id.tv_dynamic_campaign, View.VISIBLE);
        dynamicContentView.setViewVisibility(R.id.tv_preferential, View.GONE);

        // Visibility is decided before the text is set, so an empty title still writes empty text
        // into a hidden view.
        if (TextUtils.isEmpty(notificationText.getTitle())) {
            dynamicContentView.setViewVisibility(R.id.tv_dynamic_heat, View.GONE);
        }
        dynamicContentView.setTextViewText(R.id.tv_dynamic_heat, notificationText.getTitle());
        if (TextUtils.isEmpty(notificationText.getContent())) {
            dynamicContentView.setViewVisibility(R.id.tv_dynamic_campaign, View.GONE);
        }
        dynamicContentView.setTextViewText(R.id.tv_dynamic_campaign, notificationText.getContent());
        dynamicContentView.setViewLayoutMargin(34603235,
                RemoteViews.MARGIN_START, 0.0F, TypedValue.COMPLEX_UNIT_DIP);

        // The button label is the value buildRemoteViews stored on the card, or its fixed
        // fallback.
        dynamicContentView.setTextViewText(R.id.tv_button, buttonStr);
    }

    /**
     * Builds the 4x2 variant. Platform 1 chooses between two layouts by progress and hides the
     * operation row. Any other platform picks the two-node layout for status 3, otherwise chooses
     * by progress, and shows the operation row with its activity name, arrow and operation intent.
     * Both branches then bind the root and button to the default intent.
     */
    @SuppressLint("RemoteViewLayout")
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void createRemoteView4x2(Context context, Map<SizeF, RemoteViews> viewMapping,
                                           TakeoutCardData cardData, MeiTuanOperationData meiTuanOpData,
                                           PendingIntent jumpToAppIntent) {
        RemoteViews dynamicContentView;
        int isReached50 = cardData.getProgress();
        String iconUrl = cardData.getBusinessId();
        String buttonStr = cardData.getButtonStr();

        if (sTakeoutPlatform == 1) {
            // Example: progress 50 or more picks ele_4x2_2 and anything lower picks ele_4x2_1; no
            // separate none layout exists here, because dealProgressBar hides the bar for status
            // 0.
            int logoBg = isReached50 >= PROGRESS_50
                    ? R.layout.dynamic_android_takeout_ele_4x2_2
                    : R.layout.dynamic_android_takeout_ele_4x2_1;
            dynamicContentView = new RemoteViews(context.getPackageName(), logoBg);
            // Called for every status, unlike in the 4x1 builder, because this is where a status
            // of NONE hides the bar.
            dealProgressBar(dynamicContentView, R.id.pb_progress, cardData, false);

            dynamicContentView.setImageViewResource(R.id.iv_logo_meituan, R.drawable.a_ic_dn_ele_icon);
            TakeoutBitmapUtil.showImageIcon(iconUrl, R.drawable.animation2_bg,
                    dynamicContentView, R.id.iv_logo, RADIUS_9);
            dynamicContentView.setViewVisibility(R.id.ll_operation, View.GONE);

            setTextView4x2(context, cardData, buttonStr, dynamicContentView);
        } else {
            int progressStatus = cardData.getProgressStatus();
            String packageName = cardData.getPackageName();
            String deepLink = meiTuanOpData.getDeepLink();
            String activityName = meiTuanOpData.getActivityName();

            // The two-node check comes first: status 3 picks 4x2_3 even at progress 80; otherwise
            // progress 80 picks 4x2_2 and progress 20 picks 4x2_1.
            int logoBg = progressStatus == PROGRESS_STATUS_TWO_NODE ? R.layout.dynamic_android_takeout_4x2_3
                    : isReached50 >= PROGRESS_50
                            ? R.layout.dynamic_android_takeout_4x2_2 : R.layout.dynamic_android_takeout_4x2_1;
            dynamicContentView = new RemoteViews(context.getPackageName(), logoBg);
            dealProgressBar(dynamicContentView, R.id.pb_progress, cardData, false);
            TakeoutBitmapUtil.showImageIcon(iconUrl, R.drawable.japanese_bg,
                    dynamicContentView, R.id.iv_logo, RADIUS_9);
            int logoPic = packageName.equals("com.sankuai.meituan") ? R.drawable.a_ic_dn_meituan_icon
                    : R.drawable.a_ic_dn_shangou_icon;
            TakeoutBitmapUtil.showImageIcon(sLogoKey, logoPic, dynamicContentView,
                    R.id.iv_logo_meituan, RADIUS_9);
            int arrowPic =
                    TextUtils.isEmpty(deepLink) ? ZERO : R.drawable.a_ic_dn_operation_icon;
            TakeoutBitmapUtil.showImageIcon(sArrowKey, arrowPic,
                    dynamicContentView, R.id.iv_arrow, RADIUS_9);
            // The row is shown even when the activity name and deep link are empty; only the arrow
            // falls back to ZERO.
            dynamicContentView.setViewVisibility(R.id.ll_operation, View.VISIBLE);
            dynamicContentView.setTextViewText(R.id.tv_operation, activityName);
            //设置活动pendingIntent
            PendingIntent jumpToOpActivity = getPendingIntent(context,
                    cardData.getCommonCardBean(), meiTuanOpData, cardData.getUserId());
            if (jumpToOpActivity != null) {
                dynamicContentView.setOnClickPendingIntent(R.id.ll_operation, jumpToOpActivity);
            }

            setTextView4x2(context, cardData, buttonStr, dynamicContentView);
        }

        // These bindings run after the branch, so they apply to both platforms; the operation row
        // keeps its own intent.
        dynamicContentView.setOnClickPendingIntent(R.id.rl_root_4x2, jumpToAppIntent);
        dynamicContentView.setOnClickPendingIntent(R.id.tv_button, jumpToAppIntent);
        dynamicContentView.setViewLayoutMargin(34603235,
                RemoteViews.MARGIN_START, 0.0F, TypedValue.COMPLEX_UNIT_DIP);

        // This matches the 2x2 rule, except that it sets the height on the framlayout view.
        if (LanguageUtil.getLocalLanguage().contains("bo")) {
            dynamicContentView.setViewLayoutHeightDimen(
                    R.id.framlayout, R.dimen.data_height_78);
            dynamicContentView.setTextViewTextSize(
                    R.id.tv_tip, TypedValue.COMPLEX_UNIT_DIP, 10);
        }

        viewMapping.put(RemoteViewsEx.SIZE_4X2, dynamicContentView);
    }

    /**
     * Fills the 4x2 text from the card text, hiding each of the title, content and sub-content
     * views when its text is empty and showing it otherwise.
     */
    public static void setTextView4x2(Context context, TakeoutCardData cardData, String buttonStr,
                                      RemoteViews dynamicContentView) {
        dynamicContentView.setTextViewText(R.id.tv_tip, context.getString(R.string.data_takeout_title));

        CommonCardBean commonCard = cardData.getCommonCardBean();
        CardText cardText = commonCard.getCardText();
        if (TextUtils.isEmpty(cardText.getTitle())) {
            dynamicContentView.setViewVisibility(R.id.tv_dynamic_heat, View.GONE);
        } else {
            dynamicContentView.setViewVisibility(R.id.tv_dynamic_heat, View.VISIBLE);
            dynamicContentView.setTextViewText(R.id.tv_dynamic_heat, cardText.getTitle());
        }
        if (TextUtils.isEmpty(cardText.getContent())) {
            dynamicContentView.setViewVisibility(R.id.tv_dynamic_campaign, View.GONE);
        } else {
            dynamicContentView.setTextViewText(R.id.tv_dynamic_campaign, cardText.getContent());
            dynamicContentView.setViewVisibility(R.id.tv_dynamic_campaign, View.VISIBLE);
            // When the title and the sub-content are both present, the content is capped at one
            // line, which leaves room for all three rows.
            if (!TextUtils.isEmpty(cardText.getTitle()) && !TextUtils.isEmpty(cardText.getSubContent())) {
                dynamicContentView.setInt(R.id.tv_dynamic_campaign, "setMaxLines", 1);
            }
        }
        if (TextUtils.isEmpty(cardText.getSubContent())) {
            dynamicContentView.setViewVisibility(R.id.tv_preferential, View.GONE);
        } else {
            dynamicContentView.setTextViewText(R.id.tv_preferential, cardText.getSubContent());
            dynamicContentView.setViewVisibility(R.id.tv_preferential, View.VISIBLE);
        }
        dynamicContentView.setTextViewText(R.id.tv_button, buttonStr);
    }

    /**
     * 设置进度条类型
     *
     * @param dynamicContentView 卡片
     * @param seekBarId          进度条id
     * @param cardData           数据
     * @param findViewById       是否使用较大的安全边距
     */
    public static void dealProgressBar(RemoteViews dynamicContentView, int seekBarId,
                                       TakeoutCardData cardData, boolean findViewById) {
        // Configures the segmented bar. NONE hides it. Any other status shows it, turns on
        // indeterminate mode only for LOADING, and sets the padding, the thumb, the start,
        // animated and end icons by platform. Only the PROGRESS and TWO_NODE statuses set a
        // numeric progress.
        int progressStatus = cardData.getProgressStatus();

        if (progressStatus == PROGRESSBAR_NONE) {
            dynamicContentView.setViewVisibility(seekBarId, View.GONE);
        } else {
            dynamicContentView.setViewVisibility(seekBarId, View.VISIBLE);
            HnRemotableSegmentedProgressBar.setIndeterminate(dynamicContentView,
                    seekBarId, progressStatus == PROGRESSBAR_LOADING);
            // 处理起点图标
            int firstPointDrawable = sTakeoutPlatform == 1 ? R.drawable.a_ic_dn_meituan_point
                    : R.drawable.a_ic_dn_shangou_point;

            // 处理终点图标的样式和进度
            int mProgress = cardData.getProgress();
            // The end icon is chosen from the raw progress before clamping, so 100 still gets the
            // star icon even though the bar value becomes 97.
            int thumbIconId = mProgress >= PROGRESS_100 ? (sTakeoutPlatform == 1
                    ? R.drawable.honor_seekbar_ele_star_94 : R.drawable.honor_seekbar_meituan_star_94)
                    : R.drawable.honor_progressbar_bg_shangou;
            // Example: progress 48 is drawn as 47 and 99 as 97. Values outside the two bands, such
            // as 46 or 60, pass through unchanged.
            if (mProgress <= PROGRESS_50 && mProgress >= PROGRESS_47) {
                mProgress = PROGRESS_47; // 进度在47到50之间时，只最多照顾到47
            }
            if (mProgress <= PROGRESS_100 && mProgress >= PROGRESS_97) {
                mProgress = PROGRESS_97; // 进度在97到100之间时，只最多照顾到97
            }

            // findViewById picks the 64 padding dimension when true and the 42 one when false;
            // every call in this class passes false.
            HnRemotableSegmentedProgressBar.setSafePadding(dynamicContentView,
                    seekBarId, ContextUtils.getContext().getResources()
                            .getDimensionPixelSize(findViewById ? R.dimen.data_seekbar_padding_64
                                    : R.dimen.data_seekbar_padding_42));

            int thumbDrawable = sTakeoutPlatform == 1 ? R.drawable.animation2_bg
                    : R.drawable.a_ic_dn_shangou_thumb;
            HnRemotableSegmentedProgressBar.setThumbIconDrawable(dynamicContentView,
                    seekBarId, thumbDrawable);

            // The animated start icon is set only while loading; any other status passes ZERO,
            // which clears the animation.
            if (sTakeoutPlatform == 1) {
                int startIcon = progressStatus == PROGRESSBAR_LOADING
                        ? R.drawable.a_bg_dn_ellipse : ZERO;
                HnRemotableSegmentedProgressBar.setStartIconAnimDrawable(dynamicContentView,
                        seekBarId, startIcon);
            } else {
                int startIcon = progressStatus == PROGRESSBAR_LOADING
                        ? R.drawable.a_bg_dn_meituan_ellipse : ZERO;
                HnRemotableSegmentedProgressBar.setStartIconAnimDrawable(dynamicContentView,
                        seekBarId, startIcon);
            }

            HnRemotableSegmentedProgressBar.setStartIconDrawable(dynamicContentView,
                    seekBarId, firstPointDrawable);
            HnRemotableSegmentedProgressBar.setEndIconDrawable(dynamicContentView, seekBarId,
                    thumbIconId); // 进度条终点图标

            // LOADING stays indeterminate and never gets a value, so the clamped progress is
            // applied only to these two statuses.
            if (progressStatus == PROGRESSBAR_PROGRESS || progressStatus == PROGRESS_STATUS_TWO_NODE) {
                HnRemotableSegmentedProgressBar.setProgress(dynamicContentView, seekBarId, mProgress);
            }
        }
    }

    /**
     * Builds the status-bar capsule with the image_text_text template and the capsule content,
     * adding the sub-content only when it is non-empty. The icon and the brand color depend on
     * whether the package equals the literal checked in eleTag, and the icon also depends on the
     * order status.
     */
    public static CapsuleData createCapsuleData(TakeoutCardData cardData) {
        CapsuleData data = new CapsuleData();
        // This uses the package name, not sTakeoutPlatform, so the capsule styling can disagree
        // with the layout branch for the same card.
        boolean eleTag = cardData.getPackageName().equals("me.ele");

        data.setStatusBarTemplate("image_text_text");
        CapsuleText capsuleText = cardData.getCommonCardBean().getCapsuleText();
        data.setMainContent(new String[] {capsuleText.getContent()});

        if (!TextUtils.isEmpty(capsuleText.getSubContent())) {
            data.setSubContent(new String[] {capsuleText.getSubContent()});
        }
        String defaultIcon = eleTag ? "takeout_capsule_icon_rider" : "takeout_capsule_icon_rider_yellow";
        // Example: status 3 or 4 gives the business icon and status 5 gives the rider icon, each
        // in the variant chosen by eleTag.
        if (cardData.getStatus() <= STATUS_4) {
            defaultIcon = eleTag ? "takeout_capsule_icon_business" : "takeout_capsule_icon_business_yellow";
        }
        data.setIcon(defaultIcon, defaultIcon);
        data.setBrandColor(!eleTag ? 10 : 9);
        data.setExtraData(getExtraData());
        return data;
    }

    /**
     * Adds the business name for the status bar and the background and illustration for the
     * always-on display; the illustration name depends on the static sTakeoutPlatform.
     */
    public static CapsuleData.ExtraData getExtraData() {
        CapsuleData.ExtraData extraData = new CapsuleData.ExtraData();

        CapsuleData.StatusBarData statusBarData = new CapsuleData.StatusBarData();
        statusBarData.setBusinessName(ContextUtils.getContext().getString(R.string.data_takeout_business_name));
        extraData.setStatusBarData(statusBarData);

        CapsuleData.AodData aodData = new CapsuleData.AodData();
        aodData.setBackground("takeout_aod_bg", "null");
        String defaultIcon = sTakeoutPlatform == 1 ? "takeout_aod_shangou_icon" : "takeout_aod_meituan_icon";
        aodData.setIllustration(defaultIcon, "null");
        extraData.setAodData(aodData);
        return extraData;
    }
}

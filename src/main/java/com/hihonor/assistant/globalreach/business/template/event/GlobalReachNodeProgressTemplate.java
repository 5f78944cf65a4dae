/*
 * Builds the RemoteViews for a segmented progress-bar card in several sizes (static 2x2 and 4x2,
 * dynamic 2x2, 4x1 and 4x2) from a GlobalReachCardData, and supplies the validation and
 * bitmap-list hooks of AbsCommonTemplate. Both 2x2 builders share set2X2CardParams, while the
 * dynamic 4x2 chooses between a V1 layout filled by setDynamicCard4X2Params and a V2 layout filled
 * by SceneMaterialStyleV2Helper, depending on the material style string. Layouts with a bar go
 * through dealProgressBar, which shows or hides it by the 0..100 range, colours it and then calls
 * setProgressBarIconAndProgress for node backgrounds, thumb icon and progress. Title icons are
 * read from GlobalReachBitmapCacheManager, which is also what isDisCardDataWithLoadBitmap checks.
 */
package com.hihonor.assistant.globalreach.business.template.event;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.assistant.globalreach.business.template.AbsCommonTemplate;
import com.hihonor.assistant.globalreach.business.template.ICardOperateHandler;
import com.hihonor.assistant.globalreach.business.template.SceneMaterialHelper;
import com.hihonor.assistant.globalreach.business.template.SceneMaterialStyleV2Helper;
import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.globalreach.model.AodTextBean;
import com.hihonor.assistant.globalreach.model.CapsuleTextBean;
import com.hihonor.assistant.globalreach.model.CardMaterialInfo;
import com.hihonor.assistant.globalreach.model.CardTextBean;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.IconInfo;
import com.hihonor.assistant.globalreach.model.NotificationTextBean;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachConstants;
import com.hihonor.assistant.globalreach.utils.GlobalReachUtil;
import com.hihonor.assistant.globalreach.utils.RegexUtil;
import com.hihonor.assistant.globalreach.utils.RemoteViewUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * 进度条模版-拆分进度条模版
 *
 */
public class GlobalReachNodeProgressTemplate extends AbsCommonTemplate {
    /**
     * Log tag for every message in this class; getTag also returns it.
     */
    public static final String TAG = "GlobalReachTemplate_NodeProgress";

    /**
     * Inclusive upper bound of the visible progress range: 0..100 shows the bar, and any value
     * outside it hides the bar and lets the V1 4x2 card show its footer instead.
     */
    public static final int MAX_PROGRESS = 100;

    /**
     * Inclusive lower bound of that range; a progress of -1, for example, falls outside and hides
     * the bar.
     */
    public static final int MIN_PROGRESS = 0;
    /**
     * Holds the same value as MAX_PROGRESS; the range checks in this class read MAX_PROGRESS.
     */
    public static final int PROGRESS_MAX = 100;

    /**
     * Lower bound and also the target of the clamp in setProgressBarIconAndProgress: for the two
     * matched item types, progress 47..50 is drawn as 47.
     */
    public static final int PROGRESS_47 = 47;

    /**
     * Inclusive upper bound of that clamp window, so 50 becomes 47 while 51 is drawn unchanged.
     */
    public static final int PROGRESS_50 = 50;

    /**
     * Passes the card operation handler straight to the base template.
     */
    public GlobalReachNodeProgressTemplate(ICardOperateHandler handler) {
        super(handler);
    }

    @Override
    @Nullable
    public RemoteViews createStaticCard2X2(Context context, GlobalReachCardData cardData) {
        // Same filling as the dynamic 2x2 but with a different layout and no click intents or
        // scene-link area.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493649);
        set2X2CardParams(context, cardData, remoteViews);
        return remoteViews;
    }

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createStaticCard4X2(Context context, GlobalReachCardData cardData) {
        CardTextBean cardText = cardData.getCardText();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493650);
        // Without card text the bare inflated layout is returned rather than null, so the caller
        // still receives a view.
        if (cardText == null) {
            LogUtil.warn(TAG, "4x2 static cardText  invalid");
            return remoteViews;
        }

        remoteViews.setTextViewText(2131299232, cardText.getTitle());
        remoteViews.setTextViewText(2131299143, cardText.getContent());
        remoteViews.setTextViewText(2131299139, cardText.getSubContent());
        remoteViews.setTextViewText(2131296568, cardText.getButtonText());
        remoteViews.setTextViewText(2131299140, cardText.getFooter());
        EventLayoutHelper.setCardIllustrationIcon(context, remoteViews, cardText.getIllustrationUrl(),
                42, cardData.getItemTypeId());
        //设置按钮背景图片
        setDynamicThemeBgDrawable(remoteViews, cardData, true,
                2131297240);

        // 除淡蓝色背景外，都隐藏
        setDynamicThemeBackground(remoteViews, cardData,
                2131297278, 2131296612,
                cardText.getBgIconUrl(), false);
        return remoteViews;
    }

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createDynamicCard2X2(Context context, GlobalReachCardData cardData, PendingIntent clickDetail) {
        LogUtil.info(TAG, "createRemoteView2x2");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493562);
        set2X2CardParams(context, cardData, remoteViews);
        // Both the button and a second view get the same detail intent; with a null intent no
        // click handler is set here.
        if (clickDetail != null) {
            remoteViews.setOnClickPendingIntent(2131297240, clickDetail);
            remoteViews.setOnClickPendingIntent(2131297212, clickDetail);
        }
        // The scene-link area gets its own PendingIntent tagged "source_2x2_scene_area", separate
        // from clickDetail; the helper decides whether the area is shown at all.
        SceneMaterialHelper.showSceneLink2x2AreaIfNeed(context, remoteViews, cardData, buildClickScenePendingIntent(context, cardData, "source_2x2_scene_area"));
        return remoteViews;
    }

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createDynamicCard4X1(Context context, GlobalReachCardData cardData, PendingIntent clickDetail) {
        LogUtil.info(TAG, "createRemoteView4x1");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493563);
        NotificationTextBean notificationTextBean = cardData.getNotificationText();
        // Unlike the other builders, missing notification text returns null instead of an empty
        // layout, so callers must cope with a null view.
        if (notificationTextBean == null) {
            LogUtil.error(TAG, " card data or notification data invalid");
            return null;
        }

        // The content becomes a SpannableString styled by the content style with the theme colour
        // resolved from the card's colour type; the sub-content below stays plain text.
        SpannableString contentString = GlobalReachUtil.handleTextChange(context.getColor(ResourcePalette.convertThemeColor(cardData.getColorType())),
                notificationTextBean.getContent(), notificationTextBean.getContentStyle(), 28);
        setTextView(remoteViews, contentString, 2131297386);
        setTextView(remoteViews, notificationTextBean.getSubContent(),
                2131297385);

        // Start and top margins of the same view are both taken from one dimension resource.
        remoteViews.setViewLayoutMarginDimen(34603235, RemoteViews.MARGIN_START,
                2131165854);
        remoteViews.setViewLayoutMarginDimen(34603235, RemoteViews.MARGIN_TOP,
                2131165854);
        // These are made visible up front; dealProgressBar can still hide 2131297239 when progress
        // is out of range, and its thumb rules can set 2131297251 back to GONE.
        remoteViews.setViewVisibility(2131297238, View.VISIBLE);
        remoteViews.setViewVisibility(2131297251, View.VISIBLE);

        // Passing true selects the notification colour and notification button-shape palettes
        // instead of the card ones.
        dealProgressBar(remoteViews, cardData, true);
        remoteViews.setTextViewText(2131297240,
                notificationTextBean.getButtonText());
        if (clickDetail != null) {
            //设置点击事件
            remoteViews.setOnClickPendingIntent(2131297240, clickDetail);
            remoteViews.setOnClickPendingIntent(2131297213, clickDetail);

        }
        //设置左侧插图
        EventLayoutHelper.set4X1CardIllustrationIcon(context, remoteViews, notificationTextBean.getIllustrationUrl(),
                cardData.getItemTypeId(), false);
        //设置按钮背景图片
        setDynamicThemeBgDrawable(remoteViews, cardData, true,
                2131297240);

        // 除淡蓝色背景外，都隐藏
        setDynamicThemeBackground(remoteViews, cardData,
                2131297213, 2131296612,
                null, true);

        return remoteViews;
    }

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createDynamicCard4X2(Context context, GlobalReachCardData cardData, PendingIntent clickDetail) {
        // Checked first because the Optional chain below uses Optional.of, which would throw on
        // null.
        if (cardData == null) {
            LogUtil.info(TAG, " card data null");
            return null;
        }
        // Any missing link in the material chain yields an empty style string rather than null.
        String style = Optional.of(cardData)
                .map(GlobalReachCardData::getMaterialInfo)
                .map(CardMaterialInfo::getMaterialContent)
                .map(CardMaterialInfo.MaterialContent::getStyle)
                .orElse("");
        LogUtil.debug(TAG, "createDynamicCard4X2 style = %s", style);
        // 老 - 三合一
        if (!RegexUtil.isValid(GlobalReachConstants.Link.REGEX_STYLE_TYPE_6_7_8, style) || !SceneMaterialHelper.checkMaterialInfo(cardData)) {
            return getRemoteViewsV1(context, cardData, clickDetail);
        }
        // 新 - 三合一
        return getRemoteViewsV2(context, cardData, clickDetail, style);
    }

    @SuppressLint("RemoteViewLayout")
    @RequiresApi(api = Build.VERSION_CODES.S)
    public final RemoteViews getRemoteViewsV2(Context context, GlobalReachCardData cardData, PendingIntent clickDetail, String style) {
        // V2 order: style-specific visibility first, then data-dependent visibility, then the
        // optional progress bar, and finally drawables, colours, text and click handling from the
        // helper.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131493565);
        SceneMaterialStyleV2Helper.setStyleVisibility(remoteViews, style);
        SceneMaterialStyleV2Helper.setDataVisibility(remoteViews, style, cardData);
        // Here the style is passed first and "8000" second; only when this check returns false is
        // the progress bar filled and the layout margin adjusted.
        if (!RegexUtil.isValid(style, "8000")) {
            dealProgressBar(remoteViews, cardData, false);
            RemoteViewUtil.setViewLayoutMargin(remoteViews, 5, 0.0f,
                    1, 2131298323, 2131297388);
        }
        SceneMaterialStyleV2Helper.setDrawable(context, cardData, remoteViews);
        SceneMaterialStyleV2Helper.setColor(context, cardData, remoteViews);
        SceneMaterialStyleV2Helper.setText(context, cardData, remoteViews);
        SceneMaterialStyleV2Helper.setClickEvent(context, cardData, clickDetail, remoteViews);
        return remoteViews;
    }

    @SuppressLint("RemoteViewLayout")
    @RequiresApi(api = Build.VERSION_CODES.S)
    public final RemoteViews getRemoteViewsV1(Context context, GlobalReachCardData cardData, PendingIntent clickDetail) {
        // Repeats the null guard because the method is public and can be called without going
        // through createDynamicCard4X2.
        if (cardData == null) {
            LogUtil.info(TAG, " card data null");
            return null;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493564);
        // The bar is set before the texts; setDynamicCard4X2Params passes a null footer under
        // exactly the same range check that makes this bar visible.
        dealProgressBar(remoteViews, cardData, false);
        //设置按钮背景图片
        setDynamicThemeBgDrawable(remoteViews, cardData, false,
                2131297240);
        setDynamicCard4X2Params(context, cardData, remoteViews);
        // Button and card body share the detail intent; nothing is made clickable when it is null.
        if (clickDetail != null) {
            //设置点击事件
            remoteViews.setOnClickPendingIntent(2131297240, clickDetail);
            remoteViews.setOnClickPendingIntent(2131297215, clickDetail);

        }
        // Scene-link area with its own intent tagged "source_4x2_scene_area", independent of
        // clickDetail.
        SceneMaterialHelper.showSceneLink4x2AreaIfNeed(context, remoteViews, cardData, buildClickScenePendingIntent(context, cardData, "source_4x2_scene_area"));
        return remoteViews;
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void set2X2CardParams(Context context, GlobalReachCardData cardData, RemoteViews remoteViews) {
        // Without card text the method returns early and leaves the layout's own defaults in every
        // text view.
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            LogUtil.warn(TAG, "2x2 cardText  invalid");
            return;
        }
        // Text colours are applied before the texts are set; the primary colour covers both the
        // content view and the title view.
        setPrimaryTextColor(remoteViews, cardData, 2131297228,
                2131297392);
        setSecondaryTextColor(remoteViews, cardData, 2131297229);
        setCardTitle(remoteViews, cardTextBean);
        //2x2下可能没有插图
        EventLayoutHelper.setCardIllustrationIcon2x2(context, remoteViews,
                !TextUtils.isEmpty(cardTextBean.getIllustrationUrl2x2()) ? cardTextBean.getIllustrationUrl2x2() : "",
                cardData.getItemTypeId());

        // Content, sub-content and button text are written as plain strings in the 2x2 layout,
        // with no span styling.
        setTextView(remoteViews, cardTextBean.getContent(), 2131297228);
        setTextView(remoteViews, cardTextBean.getSubContent(), 2131297229);
        setTextView(remoteViews, cardTextBean.getButtonText(), 2131297240);
        //设置按钮背景图片
        setDynamicThemeBgDrawable(remoteViews, cardData, true,
                2131297240);

        // 除淡蓝色背景外，都隐藏
        setDynamicThemeBackground(remoteViews, cardData,
                2131297212, 2131296612,
                cardTextBean.getBgIconUrl(), false);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void setDynamicCard4X2Params(Context context, GlobalReachCardData cardData, RemoteViews remoteViews) {
        // Without card text every text view keeps its layout default and no background is applied.
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        setPrimaryTextColor(remoteViews, cardData, 2131297228,
                2131297236);
        setSecondaryTextColor(remoteViews, cardData, 2131297388,
                2131297229);
        setCardTitle(remoteViews, cardTextBean);
        EventLayoutHelper.setCardIllustrationIcon(context, remoteViews, cardTextBean.getIllustrationUrl(),
                42, cardData.getItemTypeId());

        // Same styling as the 4x1 content, but built from the card text and coloured with the card
        // palette rather than the notification palette.
        SpannableString contentString = GlobalReachUtil.handleTextChange(context.getColor(ResourcePalette.convertThemeColor(cardData.getColorType())),
                cardTextBean.getContent(), cardTextBean.getContentStyle(), 28);
        // The title also goes into this view, in addition to the title view filled by
        // setCardTitle.
        remoteViews.setTextViewText(2131297236, cardTextBean.getTitle());
        setTextView(remoteViews, contentString, 2131297228);
        setTextView(remoteViews, cardTextBean.getSubContent(), 2131297229);
        // Example: progress 60 lies inside 0..100, so the footer is null while the bar shows;
        // progress -1 or 120 hides the bar and shows the card footer.
        String footer = (cardData.getProgress() >= MIN_PROGRESS && cardData.getProgress() <= MAX_PROGRESS)
                ? null : cardTextBean.getFooter();
        setTextView(remoteViews, footer, 2131297388);
        setTextView(remoteViews, cardTextBean.getButtonText(), 2131297240);
        // 除淡蓝色背景外，都隐藏
        setDynamicThemeBackground(remoteViews, cardData,
                2131297215, 2131296612,
                cardTextBean.getBgIconUrl(), false);
    }

    private void setCardTitle(RemoteViews remoteViews, CardTextBean cardTextBean) {
        // Uses the cached bitmap for the icon URL; when nothing is cached it falls back to a
        // bundled drawable, so the title icon always has a source.
        Bitmap iconBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardTextBean.getIconUrl());
        if (iconBitmap != null) {
            remoteViews.setImageViewBitmap(2131297268, iconBitmap);
        } else {
            remoteViews.setImageViewResource(2131297268, 2131232616);
        }
        remoteViews.setTextViewText(2131297392, cardTextBean.getTitle());
    }

    /**
     * 处理进度条事件
     *
     * @param remoteViews
     * @param cardData
     * @param isNotification 是否是通知栏模板
     */
    public final void dealProgressBar(RemoteViews remoteViews, GlobalReachCardData cardData,
                                      boolean isNotification) {
        //处理进度条-进度设置
        int progress = cardData.getProgress();
        // Example: progress 0 or 100 shows the bar container, while -5 or 101 hides it; the colour
        // and node setup below still runs either way.
        if (progress >= MIN_PROGRESS && progress <= MAX_PROGRESS) {
            remoteViews.setViewVisibility(2131297239, View.VISIBLE);
            // The dimension is read through the application context from ContextUtils, not through
            // a caller-supplied context.
            int maxHeight = ContextUtils.getContext().getResources().getDimensionPixelSize(2131165862);
            // The safe padding of the progress bar view is derived from a fixed dimension.
            HnRemotableSegmentedProgressBar.setSafePadding(remoteViews, 2131297238, maxHeight);
        } else {
            remoteViews.setViewVisibility(2131297239, View.GONE);
        }
        // Completed-segment colour comes from the notification palette or the card palette
        // depending on isNotification.
        String colorType = cardData.getColorType();
        // 进度条
        int color = isNotification ? ResourcePalette.convertThemeNotificationColor(colorType) :
                ResourcePalette.convertThemeColor(colorType);
        HnRemotableSegmentedProgressBar.setCompletedProgressColor(remoteViews, 2131297238, ContextUtils.getContext().getColor(color));
        // 进度条图标
        int circleShapeBg = isNotification ? ResourcePalette.convertThemeNotificationBtnShape(colorType)
                : ResourcePalette.convertThemeButtonShape(colorType);
        // initProgressBar receives the themed circle shape so the nodes match the button style
        // before the progress is applied.
        NodeProgressLayoutHelper.initProgressBar(remoteViews, cardData, false, circleShapeBg);

        // The raw progress is passed on; any clamping happens inside
        // setProgressBarIconAndProgress.
        setProgressBarIconAndProgress(remoteViews, cardData, progress, isNotification);
    }


    public final void setProgressBarIconAndProgress(RemoteViews remoteViews, GlobalReachCardData cardData,
                                                    int progress, boolean isNotification) {
        // The shape is resolved again here because this public method can also be called on its
        // own.
        String colorType = cardData.getColorType();
        int circleShapeBg = isNotification ? ResourcePalette.convertThemeNotificationBtnShape(colorType)
                : ResourcePalette.convertThemeButtonShape(colorType);
        // The start node always gets the themed circle shape.
        setBackgroundResource(remoteViews, 2131298318, circleShapeBg);
        //进度条终点图标
        if (progress >= MAX_PROGRESS) {
            // The end node is themed only once progress reaches 100 or more; below that it gets a
            // fixed neutral drawable.
            setBackgroundResource(remoteViews, 2131298314, circleShapeBg);
        } else {
            setBackgroundResource(remoteViews, 2131298314, 2131231715);
        }
        // The thumb icon is looked up by a key built from item type and package name; an id of 0
        // or less means no icon exists.
        String resourceKey = ResourcePalette.constructResourceKey(cardData.getItemTypeId(), cardData.getPackageName());
        int iconId = ResourcePalette.getProgressThumbIcon(resourceKey);
        // These flags compare exact item-type, package and status strings; Objects.equals keeps
        // them false rather than throwing when a field is null.
        final boolean isMerchantPrepareItem = Objects.equals(cardData.getItemTypeId(), "1030400005");
        final boolean isPackagePrepareItem = Objects.equals(cardData.getItemTypeId(), "820000002") &&
                Objects.equals(cardData.getPackageName(), "cn.walmart.app");
        final boolean isDeliveryStatus = Objects.equals(cardData.getBusinessStatus(), "DeliveryStatus");
        final boolean isUnloadItem = Objects.equals(cardData.getItemTypeId(), "1030400022");
        final boolean isUnloadStatus = Objects.equals(cardData.getBusinessStatus(), "10_1");
        // Clamp example: for a matched item type, progress 49 is drawn as 47, while 46 and 51 pass
        // unchanged; it runs before both setProgress calls so bar and thumb agree.
        if ((isMerchantPrepareItem || isUnloadItem) && progress >= PROGRESS_47 && progress <= PROGRESS_50) {
            progress = PROGRESS_47;
        }

        // Branches are tested in order: no icon, then the preparation item types unless the status
        // is "DeliveryStatus", then the unload item in status "10_1"; any other case shows the
        // thumb, e.g. item "1030400005" in "DeliveryStatus" with a valid icon.
        if (iconId <= 0) {
            //没有则不展示
            remoteViews.setViewVisibility(2131297251, View.GONE);
            LogUtil.warn(TAG, "node thumb icon resource invalid ");
            LogUtil.debug(TAG, "node thumb icon resource invalid resourceKey:%s", resourceKey);
        } else if (!isDeliveryStatus && (isMerchantPrepareItem || isPackagePrepareItem)) {
            remoteViews.setViewVisibility(2131297251, View.GONE);
            LogUtil.warn(TAG, "The merchant preparation node, do not display ThumbIcon");
        } else if (isUnloadItem && isUnloadStatus) {
            remoteViews.setViewVisibility(2131297251, View.GONE);
            LogUtil.warn(TAG, "huolala unload businessStatus, do not display ThumbIcon");
        } else {
            remoteViews.setViewVisibility(2131297251, View.VISIBLE);
            //设置拇指图标
            HnRemotableSegmentedProgressBar.setThumbIconDrawable(remoteViews,
                    2131297251, iconId);
            LogUtil.debug(TAG, "node thumb icon resource set resourceKey:%s", resourceKey);
        }

        // The same, possibly clamped, progress goes to the bar and to the thumb view so the thumb
        // sits at the bar's position.
        HnRemotableSegmentedProgressBar.setProgress(remoteViews, 2131297238, progress);
        //同步拇指图标进度
        HnRemotableSegmentedProgressBar.setProgress(remoteViews, 2131297251, progress);
    }

    @Override
    public boolean checkDataInvalid(GlobalReachCardData cardData) {
        // The base checks run first; the method returns false at the first failed check and true
        // only when every check passes.
        if (!super.checkDataInvalid(cardData)) {
            return false;
        }
        CardTextBean cardTextBean = cardData.getCardText();
        // Each text bean is optional and is checked only when present; a card with no card text
        // passes this step.
        if (cardTextBean != null) {
            if (TextUtils.isEmpty(cardTextBean.getIconUrl())
                    || TextUtils.isEmpty(cardTextBean.getButtonText())
                    || TextUtils.isEmpty(cardTextBean.getContent())) {
                LogUtil.warn(TAG, "card text invalid");
                return false;
            }
        }

        NotificationTextBean notificationTextBean = cardData.getNotificationText();
        if (notificationTextBean != null) {
            if (TextUtils.isEmpty(notificationTextBean.getButtonText())
                    || TextUtils.isEmpty(notificationTextBean.getContent())) {
                LogUtil.warn(TAG, "notification text invalid");
                return false;
            }
        }

        CapsuleTextBean capsuleTextBean = cardData.getCapsuleText();
        if (capsuleTextBean != null) {
            if (TextUtils.isEmpty(capsuleTextBean.getContent())) {
                LogUtil.warn(TAG, "capsule text invalid");
                return false;
            }
        }

        // The detail page is mandatory and needs both a URL and a package name.
        if (cardData.getDetailPage() == null || TextUtils.isEmpty(cardData.getDetailPage().getUrl()) ||
                TextUtils.isEmpty(cardData.getDetailPage().getPkgName())) {
            LogUtil.warn(TAG, "getDetailPage text invalid");
            return false;
        }


        return true;
    }

    @Override
    public boolean isDisCardDataWithLoadBitmap(GlobalReachCardData data) {
        // Only a card that names an icon URL but has no cache entry for it is discarded here; one
        // without an icon URL falls through to the base check.
        CardTextBean cardTextBean = data.getCardText();
        if (cardTextBean != null) {
            if (!TextUtils.isEmpty(cardTextBean.getIconUrl()) && TextUtils.isEmpty(GlobalReachBitmapCacheManager.getInstance().getCache(cardTextBean.getIconUrl()))) {
                LogUtil.warn(TAG, "load icon fail");
                return true;
            }
        }
        return super.isDisCardDataWithLoadBitmap(data);
    }

    @Override
    @Nullable
    public List<String> getLoadBitmapUrlList(GlobalReachCardData cardData) {
        // URLs are added in a fixed order, empty strings are skipped, duplicates are kept, and the
        // list is empty rather than null when nothing is found.
        List<String> list = new ArrayList<>();
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean != null) {
            if (!TextUtils.isEmpty(cardTextBean.getIconUrl())) {
                list.add(cardTextBean.getIconUrl());
            }

            if (!TextUtils.isEmpty(cardTextBean.getIllustrationUrl())) {
                list.add(cardTextBean.getIllustrationUrl());
            }

            if (!TextUtils.isEmpty(cardTextBean.getIllustrationUrl2x2())) {
                list.add(cardTextBean.getIllustrationUrl2x2());
            }

            if (!TextUtils.isEmpty(cardTextBean.getBgIconUrl())) {
                list.add(cardTextBean.getBgIconUrl());
            }
            // 三合一样式
            String linkIconUrl = Optional.ofNullable(cardData)
                    .map(GlobalReachCardData::getMaterialInfo)
                    .map(CardMaterialInfo::getMaterialContent)
                    .map(CardMaterialInfo.MaterialContent::getTextLinkInfo)
                    .map(CardMaterialInfo.MaterialContent.TextLinkInfo::getIconUrl)
                    .orElse("");
            // The material link icon is collected only inside the card-text branch, so it is
            // skipped when the card has no card text.
            if (!TextUtils.isEmpty(linkIconUrl)) {
                list.add(linkIconUrl);
            }
        }

        NotificationTextBean notificationTextBean = cardData.getNotificationText();
        if (notificationTextBean != null) {
            if (!TextUtils.isEmpty(notificationTextBean.getIllustrationUrl())) {
                list.add(notificationTextBean.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(notificationTextBean.getBgIconUrl())) {
                list.add(notificationTextBean.getBgIconUrl());
            }
        }

        // Start, two middle and end node icons used by the progress bar.
        IconInfo iconInfo = cardData.getIconInfo();
        if (iconInfo != null) {
            if (!TextUtils.isEmpty(iconInfo.getProgressStartIconUrl())) {
                list.add(iconInfo.getProgressStartIconUrl());
            }

            if (!TextUtils.isEmpty(iconInfo.getProgressNodeIconUrl2())) {
                list.add(iconInfo.getProgressNodeIconUrl2());
            }
            if (!TextUtils.isEmpty(iconInfo.getProgressNodeIconUrl3())) {
                list.add(iconInfo.getProgressNodeIconUrl3());
            }

            if (!TextUtils.isEmpty(iconInfo.getProgressEndIconUrl())) {
                list.add(iconInfo.getProgressEndIconUrl());
            }
        }

        AodTextBean aodTextBean = cardData.getAodText();
        if (aodTextBean != null) {
            if (!TextUtils.isEmpty(aodTextBean.getAodIconUrl())) {
                list.add(aodTextBean.getAodIconUrl());
            }
        }

        CapsuleTextBean capsuleTextBean = cardData.getCapsuleText();

        if (capsuleTextBean != null) {
            if (!TextUtils.isEmpty(capsuleTextBean.getCapsuleIconUrl())) {
                list.add(capsuleTextBean.getCapsuleIconUrl());
            }
        }
        return list;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}

/*
 * Builds the home-screen card views for a loading-progress event: static 2x2 and 4x2 cards, and
 * dynamic 2x2, 4x1 and 4x2 cards. It also validates incoming card data and lists the image URLs to
 * fetch. getLoadBitmapUrlList names every image the views may need, and
 * isDisCardDataWithLoadBitmap can then drop the data if its title icon failed to load. The create
 * methods read images back from the shared GlobalReachBitmapCacheManager singleton, so anything
 * not cached by then falls back to a default icon or null. The 4x1 and 4x2 dynamic cards pick a
 * theme-dependent layout and set up the segmented progress bar and its end icons through
 * dealProgressBar.
 */
package com.hihonor.assistant.globalreach.business.template.event;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.assistant.R;
import com.hihonor.assistant.globalreach.business.template.AbsCommonTemplate;
import com.hihonor.assistant.globalreach.business.template.ICardOperateHandler;
import com.hihonor.assistant.globalreach.business.template.SceneMaterialHelper;
import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.globalreach.model.AodTextBean;
import com.hihonor.assistant.globalreach.model.CapsuleTextBean;
import com.hihonor.assistant.globalreach.model.CardTextBean;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.IconInfo;
import com.hihonor.assistant.globalreach.model.NotificationTextBean;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the layouts from the card, notification and icon beans of GlobalReachCardData, with
 * theming and click wiring from AbsCommonTemplate.
 */
public class GlobalReachProgressLoadingTemplate extends AbsCommonTemplate {
    /**
     * Used as the log tag for every message here and returned by getTag.
     */
    public static final String TAG = "GlobalReachTemplate_ProgressLoading";

    /**
     * Upper bound of a valid progress value; a progress in 0..PROGRESS_MAX hides the 4x2 footer in
     * setDynamicCard4X2Params.
     */
    public static final int PROGRESS_MAX = 100;

    /**
     * 构造函数
     *
     * @param mCardOperateHandler 控件通用处理handler
     */
    public GlobalReachProgressLoadingTemplate(ICardOperateHandler mCardOperateHandler) {
        super(mCardOperateHandler);
    }

    /**
     * 桌面创建静态2x2卡片
     *
     * @param context 上下文
     * @param cardData 卡片数据
     * @return RemoteViews
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createStaticCard2X2(Context context, GlobalReachCardData cardData) {
        // The static 2x2 uses the progress_loading layout, while the dynamic 2x2 uses a different
        // loading layout; both are filled by the same set2X2CardParams.
        RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                R.layout.global_reach_notification_progress_loading_2x2);
        set2X2CardParams(context, cardData, remoteView);
        return remoteView;
    }

    /**
     * 桌面创建静态4x2卡片
     *
     * @param context 上下文
     * @param cardData 卡片数据
     * @return RemoteViews
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createStaticCard4X2(Context context, GlobalReachCardData cardData) {
        // Without card text there is nothing to fill in, so no static 4x2 view is built.
        CardTextBean cardText = cardData.getCardText();
        if (cardText == null) {
            LogUtil.warn(TAG, "4x2 cardText  invalid");
            return null;
        }
        // The footer goes into card_bottom_text_last here regardless of progress, unlike the
        // dynamic 4x2, which hides it while progress is valid.
        RemoteViews remoteView4x2 = new RemoteViews(context.getPackageName(),
                R.layout.global_reach_notification_progress_loading_4x2);
        remoteView4x2.setTextViewText(R.id.card_title_4x2, cardText.getTitle());
        remoteView4x2.setTextViewText(R.id.card_text_tv_4x2, cardText.getContent());
        remoteView4x2.setTextViewText(R.id.card_text_tv_sub_4x2, cardText.getSubContent());
        remoteView4x2.setTextViewText(R.id.card_bottom_text, cardText.getButtonText());
        remoteView4x2.setTextViewText(R.id.card_bottom_text_last, cardText.getFooter());
        // The illustration size argument 42 is passed as given, the same value the dynamic 4x2
        // uses.
        EventLayoutHelper.setCardIllustrationIcon(context, remoteView4x2,
                cardText.getIllustrationUrl(), 42, cardData.getItemTypeId());
        // The bottom button background and the top box background are both taken from the card's
        // theme; the card text supplies the background image URL.
        setDynamicThemeBgDrawable(remoteView4x2, cardData, true, R.id.bottom_text_click_container);
        setDynamicThemeBackground(remoteView4x2, cardData, R.id.top_box, R.id.background_view, cardText.getBgIconUrl(),
                false);
        return remoteView4x2;
    }

    /**
     * 桌面创建动态2x2卡片
     *
     * @param context 上下文
     * @param cardData 卡片数据
     * @param clickIntent click pending intent
     * @return RemoteViews
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createDynamicCard2X2(Context context, GlobalReachCardData cardData, PendingIntent clickIntent) {
        LogUtil.info(TAG, "createRemoteView2x2");
        RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                R.layout.global_reach_notification_loading_2x2);
        // If the card text is missing, set2X2CardParams returns early and the view keeps its
        // layout defaults, but click intents are still attached.
        set2X2CardParams(context, cardData, remoteView);
        // 设置2x2点击事件
        if (clickIntent != null) {
            remoteView.setOnClickPendingIntent(R.id.bottom_text_click_container, clickIntent);
            // Both the bottom button and the whole card root open the same intent; with a null
            // intent the card has no click target.
            remoteView.setOnClickPendingIntent(R.id.top_root_2x2, clickIntent);
        }
        // The source string tags clicks from the 2x2 scene area so they can be told apart from the
        // 4x2 area's clicks.
        SceneMaterialHelper.showSceneLink2x2AreaIfNeed(context, remoteView, cardData,
                buildClickScenePendingIntent(context, cardData, "source_2x2_scene_area"));
        return remoteView;
    }

    /**
     * 桌面创建动态4x1卡片
     *
     * @param context 上下文
     * @param cardData 卡片数据
     * @param clickIntent click pending intent
     * @return RemoteViews
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createDynamicCard4X1(Context context, GlobalReachCardData cardData, PendingIntent clickIntent) {
        LogUtil.info(TAG, "createRemoteView4x1");
        // The layout is chosen from the card's color type with is4X1 set to true, so each theme
        // maps to its own 4x1 progress layout.
        RemoteViews remoteView4x1 = new RemoteViews(context.getPackageName(),
                getLoadingLayout(cardData, true));
        NotificationTextBean notificationText = cardData.getNotificationText();
        if (notificationText == null) {
            LogUtil.error(TAG, " card data or notification data invalid");
            return null;
        }
        // The theme color is resolved to an actual color int and used by handleTextChange to style
        // parts of the content according to getContentStyle; 28 is passed as given.
        int color = context.getColor(ResourcePalette.convertThemeColor(cardData.getColorType()));
        SpannableString content = GlobalReachUtil.handleTextChange(color, notificationText.getContent(),
                notificationText.getContentStyle(), 28);
        setTextView(remoteView4x1, content, R.id.card_text_tv);
        setTextView(remoteView4x1, notificationText.getSubContent(), R.id.card_text_tv_sub);
        // 4: 起始外边距，1: 顶部外边距
        remoteView4x1.setViewLayoutMarginDimen(34603235, 4, R.dimen.margin_m);
        // Both margins reuse the same dimension resource, so the targeted view gets equal start
        // and top spacing.
        remoteView4x1.setViewLayoutMarginDimen(34603235, 1, R.dimen.margin_m);
        // Progress padding, indeterminate mode and start and end icons are set before the texts
        // and theme that follow.
        dealProgressBar(remoteView4x1, cardData);
        remoteView4x1.setTextViewText(R.id.bottom_text_click_container, notificationText.getButtonText());
        // 设置4x1点击事件
        if (clickIntent != null) {
            remoteView4x1.setOnClickPendingIntent(R.id.bottom_text_click_container, clickIntent);
            remoteView4x1.setOnClickPendingIntent(R.id.top_root, clickIntent);
        }
        EventLayoutHelper.set4X1CardIllustrationIcon(context, remoteView4x1,
                notificationText.getIllustrationUrl(), cardData.getItemTypeId(),
                false);
        setDynamicThemeBgDrawable(remoteView4x1, cardData, true, R.id.bottom_text_click_container);
        // A null background URL and the final true flag make the 4x1 background come from theme
        // data only, unlike the 2x2 and 4x2, which pass the card's bgIconUrl.
        setDynamicThemeBackground(remoteView4x1, cardData, R.id.top_root, R.id.background_view, null, true);
        return remoteView4x1;
    }

    /**
     * 桌面创建动态4x2卡片
     *
     * @param context 上下文
     * @param cardData 卡片数据
     * @param clickIntent click pending intent
     * @return RemoteViews
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createDynamicCard4X2(Context context, GlobalReachCardData cardData, PendingIntent clickIntent) {
        if (cardData == null) {
            LogUtil.info(TAG, " card data null");
            return null;
        }
        // Unlike the other create methods, this one checks cardData for null itself before reading
        // its color type.
        RemoteViews remoteView4x2 = new RemoteViews(context.getPackageName(),
                getLoadingLayout(cardData, false));
        // The progress bar is set up before the texts so it runs even if setDynamicCard4X2Params
        // returns early on missing card text.
        dealProgressBar(remoteView4x2, cardData);

        // The false flag here differs from the true passed by the 2x2 and 4x1 cards for the same
        // button.
        setDynamicThemeBgDrawable(remoteView4x2, cardData, false, R.id.bottom_text_click_container);
        setDynamicCard4X2Params(context, cardData, remoteView4x2);

        if (clickIntent != null) {
            remoteView4x2.setOnClickPendingIntent(R.id.bottom_text_click_container, clickIntent);
            remoteView4x2.setOnClickPendingIntent(R.id.top_root_4x2,
                    clickIntent);
        }
        SceneMaterialHelper.showSceneLink4x2AreaIfNeed(context, remoteView4x2, cardData,
                buildClickScenePendingIntent(context, cardData, "source_4x2_scene_area"));
        return remoteView4x2;
    }

    /**
     * Shared by the 4x1 and 4x2 dynamic cards; the returned layout id comes from the palette for
     * the color type, with the 4x1 or 4x2 variant chosen by the flag.
     */
    public final int getLoadingLayout(GlobalReachCardData cardData, boolean is4X1) {
        return ResourcePalette.getThemeLoadingProgressLayout(cardData.getColorType(), is4X1);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void set2X2CardParams(Context context, GlobalReachCardData cardData, RemoteViews remoteView) {
        // Texts, colors, title icon, illustration and backgrounds are all read from the card text
        // bean, so without it nothing is set.
        CardTextBean cardData2x2 = cardData.getCardText();
        if (cardData2x2 == null) {
            LogUtil.warn(TAG, "2x2 cardText  invalid");
            return;
        }
        setPrimaryTextColor(remoteView, cardData, R.id.card_text_tv_2x2, R.id.card_title_2x2);
        setSecondaryTextColor(remoteView, cardData, R.id.card_text_tv_sub_2x2);
        setCardTitle(remoteView, cardData2x2);
        // TextUtils.isEmpty is true for both null and "", so a null 2x2 illustration URL reaches
        // the helper as "".
        String url2x2 = !TextUtils.isEmpty(cardData2x2.getIllustrationUrl2x2())
                ? cardData2x2.getIllustrationUrl2x2() : "";
        EventLayoutHelper.setCardIllustrationIcon2x2(context, remoteView,
                url2x2, cardData.getItemTypeId());
        setTextView(remoteView, cardData2x2.getContent(), R.id.card_text_tv_2x2);
        setTextView(remoteView, cardData2x2.getSubContent(), R.id.card_text_tv_sub_2x2);
        setTextView(remoteView, cardData2x2.getButtonText(), R.id.bottom_text_click_container);
        setDynamicThemeBgDrawable(remoteView, cardData, true, R.id.bottom_text_click_container);
        setDynamicThemeBackground(remoteView, cardData, R.id.top_root_2x2, R.id.background_view,
                cardData2x2.getBgIconUrl(), false);
    }

    /**
     * Fills the 4x2 texts, icons and background after dealProgressBar has already set up the
     * progress widgets.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void setDynamicCard4X2Params(Context context, GlobalReachCardData cardData, RemoteViews remoteView4x2) {
        CardTextBean cardData4x2 = cardData.getCardText();
        if (cardData4x2 == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        setPrimaryTextColor(remoteView4x2, cardData, R.id.card_text_tv_2x2, R.id.card_title_tv);
        // Secondary color is applied to both the footer or countdown view and the sub-content
        // view.
        setSecondaryTextColor(remoteView4x2, cardData, R.id.count_down_tv_4x2, R.id.card_text_tv_sub_2x2);
        setCardTitle(remoteView4x2, cardData4x2);
        EventLayoutHelper.setCardIllustrationIcon(context, remoteView4x2,
                cardData4x2.getIllustrationUrl(), 42, cardData.getItemTypeId());
        int color = context.getColor(ResourcePalette.convertThemeColor(cardData.getColorType()));
        SpannableString content = GlobalReachUtil.handleTextChange(color, cardData4x2.getContent(),
                cardData4x2.getContentStyle(), 28);
        // The title text is set on card_title_tv here, while setCardTitle above wrote it to
        // card_title_2x2 and set the title icon.
        remoteView4x2.setTextViewText(R.id.card_title_tv, cardData4x2.getTitle());
        setTextView(remoteView4x2, content, R.id.card_text_tv_2x2);
        setTextView(remoteView4x2, cardData4x2.getSubContent(), R.id.card_text_tv_sub_2x2);
        // 进度有效时不显示底部文案
        setTextView(remoteView4x2, (cardData.getProgress() >= 0 && cardData.getProgress() <= PROGRESS_MAX)
                ? null : cardData4x2.getFooter(), R.id.count_down_tv_4x2);
        // The button text goes into the click container view, which also receives the click intent
        // in createDynamicCard4X2.
        setTextView(remoteView4x2, cardData4x2.getButtonText(), R.id.bottom_text_click_container);
        setDynamicThemeBackground(remoteView4x2, cardData, R.id.top_root_4x2, R.id.background_view,
                cardData4x2.getBgIconUrl(), false);
    }

    /**
     * Uses the cached bitmap for the title icon URL when one exists and otherwise the bundled
     * default title icon, so the icon slot is never left unset.
     */
    private void setCardTitle(RemoteViews remoteView, CardTextBean cardData2x2) {
        Bitmap cache = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardData2x2.getIconUrl());
        if (cache != null) {
            remoteView.setImageViewBitmap(R.id.title_icon, cache);
        } else {
            remoteView.setImageViewResource(R.id.title_icon, R.drawable.ic_default_title_icon);
        }
        remoteView.setTextViewText(R.id.card_title_2x2, cardData2x2.getTitle());
    }

    /**
     * Padding is derived from the card's progress value and the space_s dimension, read through
     * the app-wide context from ContextUtils rather than a passed-in context.
     */
    public final void dealProgressBar(RemoteViews remoteViews, GlobalReachCardData cardData) {
        HnRemotableSegmentedProgressBar.setSafePadding(remoteViews, cardData.getProgress(),
                ContextUtils.getContext().getResources().getDimensionPixelSize(R.dimen.space_s));
        // The progress bar is always put in indeterminate mode here, whatever progress value the
        // card holds.
        HnRemotableSegmentedProgressBar.setIndeterminate(remoteViews, R.id.icon_progress_progressbar, true);
        // Icons come last and rely on the bitmap cache already holding the start and end URLs
        // listed by getLoadBitmapUrlList.
        setProgressBarIcon(remoteViews, cardData);
    }

    /**
     * Logs the resource key built from item type and package name, then sets each end icon on its
     * own, so one missing icon does not affect the other.
     */
    public final void setProgressBarIcon(RemoteViews remoteViews, GlobalReachCardData cardData) {
        IconInfo iconInfo = cardData.getIconInfo();
        LogUtil.info(TAG, "set progress icon resource " + ResourcePalette.constructResourceKey(cardData.getItemTypeId(),
                cardData.getPackageName()));
        if (iconInfo != null) {
            Bitmap startCacheIcon = GlobalReachBitmapCacheManager.getInstance()
                    .getBitmapByUrl(iconInfo.getProgressStartIconUrl());
            // A recycled Bitmap can no longer be drawn, so it is treated the same as a cache miss.
            if (startCacheIcon != null && !startCacheIcon.isRecycled()) {
                setImageView(remoteViews, startCacheIcon, R.id.progress_start_ic);
            } else {
                LogUtil.warn(TAG, "start icon null");
                // On a miss, null is handed to setImageView for the start slot instead of skipping
                // the call.
                setImageView(remoteViews, null, R.id.progress_start_ic);
            }
            Bitmap endCacheIcon = GlobalReachBitmapCacheManager.getInstance()
                    .getBitmapByUrl(iconInfo.getProgressEndIconUrl());
            if (endCacheIcon != null && !endCacheIcon.isRecycled()) {
                setImageView(remoteViews, endCacheIcon, R.id.progress_end_ic);
            } else {
                LogUtil.warn(TAG, "end icon null");
                setImageView(remoteViews, null, R.id.progress_end_ic);
            }
        } else {
            // Without icon info neither progress icon view is touched, leaving whatever the layout
            // defines.
            LogUtil.warn(TAG, "progress icon null");
        }
    }

    /**
     * 校验各个scene的数据有效性，反馈数据结构问题
     *
     * @param cardData 卡片数据
     * @return 数据是否有效
     */
    @Override
    public boolean checkDataInvalid(GlobalReachCardData cardData) {
        // Returns true only when every check passes, starting with the base class checks; the
        // first failure returns false.
        if (!super.checkDataInvalid(cardData)) {
            return false;
        }
        CardTextBean cardText = cardData.getCardText();
        // Card, notification and capsule texts are each optional, but any one present must have
        // its required fields; for example, card text with an empty button text fails even if
        // everything else is set.
        if (cardText != null
                && (TextUtils.isEmpty(cardText.getIconUrl())
                || TextUtils.isEmpty(cardText.getButtonText())
                || TextUtils.isEmpty(cardText.getContent()))) {
            LogUtil.warn(TAG, "card text invalid");
            return false;
        }
        NotificationTextBean notificationText = cardData.getNotificationText();
        if (notificationText != null
                && (TextUtils.isEmpty(notificationText.getButtonText())
                || TextUtils.isEmpty(notificationText.getContent()))) {
            LogUtil.warn(TAG, "notification text invalid");
            return false;
        }
        CapsuleTextBean capsulText = cardData.getCapsuleText();
        if (capsulText != null
                && TextUtils.isEmpty(capsulText.getContent())) {
            LogUtil.warn(TAG, "capsule text invalid");
            return false;
        }
        // Unlike the text beans, the detail page is mandatory: a null page, or a page with an
        // empty URL or package name, fails the check.
        if (cardData.getDetailPage() == null || TextUtils.isEmpty(cardData.getDetailPage().getUrl())
                || TextUtils.isEmpty(cardData.getDetailPage().getPkgName())) {
            LogUtil.warn(TAG, "getDetailPage text invalid");
            return false;
        }
        return true;
    }

    /**
     * 判断图片加载失败时是否过滤卡片数据
     *
     * @param cardData 卡片数据
     * @return 图片加载失败时是否过滤
     */
    @Override
    public boolean isDisCardDataWithLoadBitmap(GlobalReachCardData cardData) {
        // Returns true, meaning discard, when the title icon URL is set but the cache returns an
        // empty entry for it; otherwise the base class decides.
        CardTextBean cardText = cardData.getCardText();
        // 卡片图标加载失败时过滤
        if (cardText != null) {
            if (!TextUtils.isEmpty(cardText.getIconUrl())
                    && TextUtils.isEmpty(GlobalReachBitmapCacheManager.getInstance().getCache(cardText.getIconUrl()))) {
                LogUtil.warn(TAG, "load icon fail");
                return true;
            }
        }
        return super.isDisCardDataWithLoadBitmap(cardData);
    }

    /**
     * 需要加载bitmap的url列表：卡片、通知、锁屏、胶囊文案中的图片及进度条图标
     *
     * @param cardData 卡片数据
     * @return 需要bitmap 的url list
     */
    @Override
    public List<String> getLoadBitmapUrlList(GlobalReachCardData cardData) {
        // Collects every non-empty image URL in fixed order; there is no de-duplication, so one
        // URL used by two fields appears twice.
        List<String> cardIconUrlList = new ArrayList<>();
        CardTextBean cardText = cardData.getCardText();
        if (cardText != null) {
            if (!TextUtils.isEmpty(cardText.getIconUrl())) {
                cardIconUrlList.add(cardText.getIconUrl());
            }
            if (!TextUtils.isEmpty(cardText.getIllustrationUrl())) {
                cardIconUrlList.add(cardText.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(cardText.getIllustrationUrl2x2())) {
                cardIconUrlList.add(cardText.getIllustrationUrl2x2());
            }
            if (!TextUtils.isEmpty(cardText.getBgIconUrl())) {
                cardIconUrlList.add(cardText.getBgIconUrl());
            }
        }
        NotificationTextBean notificationText = cardData.getNotificationText();
        if (notificationText != null) {
            if (!TextUtils.isEmpty(notificationText.getIllustrationUrl())) {
                cardIconUrlList.add(notificationText.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(notificationText.getBgIconUrl())) {
                cardIconUrlList.add(notificationText.getBgIconUrl());
            }
        }
        AodTextBean aodText = cardData.getAodText();
        if (aodText != null && !TextUtils.isEmpty(aodText.getAodIconUrl())) {
            cardIconUrlList.add(aodText.getAodIconUrl());
        }
        CapsuleTextBean capsulText = cardData.getCapsuleText();
        if (capsulText != null && !TextUtils.isEmpty(capsulText.getCapsuleIconUrl())) {
            cardIconUrlList.add(capsulText.getCapsuleIconUrl());
        }
        // The thumb icon URL is loaded here even though setProgressBarIcon reads only the start
        // and end icons.
        IconInfo iconInfo = cardData.getIconInfo();
        if (iconInfo != null) {
            if (!TextUtils.isEmpty(iconInfo.getProgressEndIconUrl())) {
                cardIconUrlList.add(iconInfo.getProgressEndIconUrl());
            }
            if (!TextUtils.isEmpty(iconInfo.getProgressStartIconUrl())) {
                cardIconUrlList.add(iconInfo.getProgressStartIconUrl());
            }
            if (!TextUtils.isEmpty(iconInfo.getProgressThumbIconUrl())) {
                cardIconUrlList.add(iconInfo.getProgressThumbIconUrl());
            }
        }
        return cardIconUrlList;
    }

    /**
     * 日志标签
     *
     * @return 日志标签
     */
    @Override
    public String getTag() {
        // Returns the same constant used for this template's own log calls.
        return TAG;
    }
}

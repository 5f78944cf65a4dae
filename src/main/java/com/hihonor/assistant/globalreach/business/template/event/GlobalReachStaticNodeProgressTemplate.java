/*
 * Builds RemoteViews for a progress card in several sizes (static 2x2 and 4x2, dynamic 2x2, 4x1
 * and 4x2) from a GlobalReachCardData. It also supplies the validity, bitmap-preload and discard
 * checks that the base template calls around rendering. Each dynamic builder inflates a layout,
 * fills texts and theme colours, and hands illustration and scene-link work to EventLayoutHelper
 * and SceneMaterialHelper. When the given PendingIntent is non-null, it is attached to the button
 * and to the card area. A progress value from 0 to 100 shows the segmented progress bar, and any
 * other value hides it. Icons are read from GlobalReachBitmapCacheManager, so the URLs returned by
 * getLoadBitmapUrlList must be cached first, or the title icon falls back to a bundled resource.
 */
package com.hihonor.assistant.globalreach.business.template.event;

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
 * 模板类型：进度（带静态节点）
 */
public class GlobalReachStaticNodeProgressTemplate extends AbsCommonTemplate {
    /**
     * Used as the log tag for every message here and returned by getTag.
     */
    public static final String TAG = "GlobalReachTemplate_StaticNodeProgress";

    /**
     * Upper bound read by setDynamicCard4X2Params to decide whether the footer is replaced by the
     * bar. dealProgressBar checks PROGRESS_MAX instead, so both must stay equal for the footer and
     * the bar to agree.
     */
    public static final int MAX_PROGRESS = 100;

    /**
     * Shared lower bound of both progress checks; a negative progress, such as -1, hides the bar
     * and keeps the footer.
     */
    public static final int MIN_PROGRESS = 0;

    /**
     * Upper bound read by dealProgressBar when deciding whether the progress bar is visible.
     */
    public static final int PROGRESS_MAX = 100;

    /**
     * The handler is only passed on to the base template; this class keeps no state of its own.
     */
    public GlobalReachStaticNodeProgressTemplate(ICardOperateHandler cardOperateHandler) {
        super(cardOperateHandler);
    }

    @Nullable
    @Override
    public RemoteViews createStaticCard2X2(Context context, GlobalReachCardData cardData) {
        // Fills fixed literal strings and ignores cardData, so this static 2x2 preview never
        // reflects the card's actual texts.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493664);
        remoteViews.setTextViewText(2131299232, "title");
        remoteViews.setTextViewText(2131299143, "guide_bind_title");
        remoteViews.setTextViewText(2131296568, "operation_button");
        return remoteViews;
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createStaticCard4X2(Context context, GlobalReachCardData cardData) {
        // The card text is used without a null check, so cardData must carry a CardTextBean when
        // this is called.
        CardTextBean cardText = cardData.getCardText();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493665);
        remoteViews.setTextViewText(2131299232, cardText.getTitle());
        remoteViews.setTextViewText(2131299143, cardText.getContent());
        remoteViews.setTextViewText(2131299139, cardText.getSubContent());
        remoteViews.setTextViewText(2131296568, cardText.getButtonText());
        remoteViews.setTextViewText(2131299140, cardText.getFooter());
        // The illustration, button drawable and background are applied after the texts. The
        // background takes the card's bg icon URL with the last flag false.
        EventLayoutHelper.setCardIllustrationIcon(context, remoteViews,
                cardText.getIllustrationUrl(), 42, cardData.getItemTypeId());
        setDynamicThemeBgDrawable(remoteViews, cardData, true, 2131297240);
        setDynamicThemeBackground(remoteViews, cardData, 2131297278, 2131296612, cardText.getBgIconUrl(), false);
        return remoteViews;
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public RemoteViews createDynamicCard2X2(Context context, GlobalReachCardData cardData, PendingIntent intent) {
        // Wires the 2x2 view in three steps: set2X2CardParams fills texts and theme, then the
        // intent is attached, then the optional scene-link area is added with its own pending
        // intent.
        LogUtil.info(TAG, "createRemoteView2x2");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131493622);
        set2X2CardParams(context, cardData, remoteViews);
        if (intent != null) {
            remoteViews.setOnClickPendingIntent(2131297240, intent);
            remoteViews.setOnClickPendingIntent(2131297212, intent);
        }
        SceneMaterialHelper.showSceneLink2x2AreaIfNeed(context, remoteViews, cardData, buildClickScenePendingIntent(context,
                cardData, "source_2x2_scene_area"));
        return remoteViews;
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public RemoteViews createDynamicCard4X1(Context context, GlobalReachCardData cardData, PendingIntent intent) {
        LogUtil.info(TAG, "createRemoteView4x1");
        // The layout is inflated before the notification text is checked, yet the method still
        // returns null when that text is absent. Callers must therefore handle a null view for
        // 4x1.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131493623);
        NotificationTextBean notificationText = cardData.getNotificationText();
        if (notificationText == null) {
            LogUtil.error(TAG, " card data or notification data invalid");
            return null;
        }
        // Styles the content with handleTextChange, using the theme colour derived from colorType,
        // before setting it. The sub-content is set without styling.
        setTextView(remoteViews, GlobalReachUtil.handleTextChange(context.getColor(
            ResourcePalette.convertThemeColor(cardData.getColorType())), notificationText.getContent(),
                notificationText.getContentStyle(), 28),
                2131297386);
        setTextView(remoteViews, notificationText.getSubContent(), 2131297385);
        // Passing true makes the progress bar use the notification button shape instead of the
        // card button shape.
        dealProgressBar(remoteViews, cardData, true);
        remoteViews.setTextViewText(2131297240, notificationText.getButtonText());
        // Applies the same margin dimension to both the start and top edges of that view.
        remoteViews.setViewLayoutMarginDimen(34603235, RemoteViews.MARGIN_START, 2131165854);
        remoteViews.setViewLayoutMarginDimen(34603235, RemoteViews.MARGIN_TOP, 2131165854);
        if (intent != null) {
            remoteViews.setOnClickPendingIntent(2131297240, intent);
            remoteViews.setOnClickPendingIntent(2131297213, intent);
        }
        EventLayoutHelper.set4X1CardIllustrationIcon(context, remoteViews, notificationText.getIllustrationUrl(),
                cardData.getItemTypeId(), false);
        setDynamicThemeBgDrawable(remoteViews, cardData, true, 2131297240);
        // Unlike the other sizes, the background gets no icon URL and the last flag is true.
        setDynamicThemeBackground(remoteViews, cardData, 2131297213, 2131296612, null, true);
        return remoteViews;
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public RemoteViews createDynamicCard4X2(Context context, GlobalReachCardData cardData,
                                            PendingIntent intent) {
        // A null cardData yields null. A null card text yields the bare layout with no texts, bar
        // or intents set.
        if (cardData == null) {
            LogUtil.info(TAG, " card data null");
            return null;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493624);
        if (cardData.getCardText() == null) {
            return remoteViews;
        }
        // The progress bar is configured before the texts, because setDynamicCard4X2Params reads
        // the same progress range to decide whether the footer is shown.
        dealProgressBar(remoteViews, cardData, false);
        setDynamicThemeBgDrawable(remoteViews, cardData, false, 2131297240);
        setDynamicCard4X2Params(context, cardData, remoteViews);
        if (intent != null) {
            remoteViews.setOnClickPendingIntent(2131297240, intent);
            remoteViews.setOnClickPendingIntent(2131297215, intent);
        }
        SceneMaterialHelper.showSceneLink4x2AreaIfNeed(context, remoteViews, cardData,
                buildClickScenePendingIntent(context, cardData, "source_4x2_scene_area"));
        return remoteViews;
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void set2X2CardParams(Context context, GlobalReachCardData globalReachCardData, RemoteViews remoteViews) {
        CardTextBean cardText = globalReachCardData.getCardText();
        if (cardText == null) {
            LogUtil.warn(TAG, "2x2 cardText  invalid");
            return;
        }
        // The primary colour goes on the content and title views, and the secondary colour goes on
        // the sub-content.
        setPrimaryTextColor(remoteViews, globalReachCardData, 2131297228, 2131297392);
        setSecondaryTextColor(remoteViews, globalReachCardData, 2131297229);
        setCardTitle(remoteViews, cardText);
        // An empty string is passed when the 2x2 illustration URL is null or empty, so the helper
        // never receives null here.
        EventLayoutHelper.setCardIllustrationIcon2x2(context, remoteViews,
                !TextUtils.isEmpty(cardText.getIllustrationUrl2x2()) ? cardText.getIllustrationUrl2x2() : "",
                globalReachCardData.getItemTypeId());
        setTextView(remoteViews, cardText.getContent(), 2131297228);
        setTextView(remoteViews, cardText.getSubContent(), 2131297229);
        setTextView(remoteViews, cardText.getButtonText(), 2131297240);
        setDynamicThemeBgDrawable(remoteViews, globalReachCardData, true, 2131297240);
        setDynamicThemeBackground(remoteViews, globalReachCardData, 2131297212, 2131296612, cardText.getBgIconUrl(), false);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void setDynamicCard4X2Params(Context context, GlobalReachCardData globalReachCardData, RemoteViews remoteViews) {
        CardTextBean cardText = globalReachCardData.getCardText();
        if (cardText == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        // The primary colour goes on the content and title views. The secondary colour goes on the
        // footer and sub-content views.
        setPrimaryTextColor(remoteViews, globalReachCardData, 2131297228, 2131297236);
        setSecondaryTextColor(remoteViews, globalReachCardData, 2131297388, 2131297229);
        setCardTitle(remoteViews, cardText);
        EventLayoutHelper.setCardIllustrationIcon(context, remoteViews, cardText.getIllustrationUrl(),
                42, globalReachCardData.getItemTypeId());
        SpannableString titleSpannable = GlobalReachUtil.handleTextChange(context.getColor(ResourcePalette.convertThemeColor(globalReachCardData.getColorType())),
                cardText.getContent(), cardText.getContentStyle(), 28);
        // Example: a progress of 50 gives true, so the footer view gets null. A progress of 101 or
        // -1 gives false, and the footer text is shown instead.
        boolean hasProgressBar = globalReachCardData.getProgress()
                >= MIN_PROGRESS && globalReachCardData.getProgress() <= MAX_PROGRESS;
        // The title is set on both the 4x2 title view here and the shared title view inside
        // setCardTitle.
        remoteViews.setTextViewText(2131297236, cardText.getTitle());
        setTextView(remoteViews, titleSpannable, 2131297228);
        setTextView(remoteViews, cardText.getSubContent(), 2131297229);
        setTextView(remoteViews, hasProgressBar ? null : cardText.getFooter(), 2131297388);
        setTextView(remoteViews, cardText.getButtonText(), 2131297240);
        setDynamicThemeBackground(remoteViews, globalReachCardData, 2131297215, 2131296612, cardText.getBgIconUrl(), false);
    }

    private void setCardTitle(RemoteViews remoteViews, CardTextBean cardText) {
        // Uses the bitmap cached for the icon URL when there is one, otherwise a bundled drawable,
        // so the icon view is never left unset.
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardText.getIconUrl());
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(2131297268, bitmap);
        } else {
            remoteViews.setImageViewResource(2131297268, 2131232616);
        }
        remoteViews.setTextViewText(2131297392, cardText.getTitle());
    }

    /**
     * Shows and colours the segmented progress bar only when progress is from 0 to 100, otherwise
     * hides its container. The is4x1 flag picks the notification button shape rather than the card
     * button shape for colorType, and the same resource is used for the button background and the
     * bar.
     */
    private void dealProgressBar(RemoteViews remoteViews, GlobalReachCardData cardData, boolean is4x1) {
        int progress = cardData.getProgress();
        if (progress >= MIN_PROGRESS && progress <= PROGRESS_MAX) {
            remoteViews.setViewVisibility(2131297266, View.VISIBLE);
            String colorType = cardData.getColorType();
            int btnBgRes;
            if (is4x1) {
                btnBgRes = ResourcePalette.convertThemeNotificationBtnShape(colorType);
            } else {
                btnBgRes = ResourcePalette.convertThemeButtonShape(colorType);
            }
            setBackgroundResource(remoteViews, 2131298318, btnBgRes);
            // Receives true whatever is4x1 is, so only the shape resource differs between sizes.
            NodeProgressLayoutHelper.initProgressBar(remoteViews, cardData, true, btnBgRes);
            // Padding is computed from the current progress and a dimension read through the
            // global context, not the context passed to the builders.
            HnRemotableSegmentedProgressBar.setSafePadding(remoteViews, progress,
                ContextUtils.getContext().getResources().getDimensionPixelSize(2131165862));
        } else {
            remoteViews.setViewVisibility(2131297266, View.GONE);
        }
    }

    @Override
    public boolean checkDataInvalid(GlobalReachCardData cardData) {
        if (!super.checkDataInvalid(cardData)) {
            return false;
        }
        CardTextBean cardText = cardData.getCardText();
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
        CapsuleTextBean capsuleText = cardData.getCapsuleText();
        if (capsuleText != null && TextUtils.isEmpty(capsuleText.getContent())) {
            LogUtil.warn(TAG, "capsule text invalid");
            return false;
        }
        if (cardData.getDetailPage() != null
                && (TextUtils.isEmpty(cardData.getDetailPage().getUrl())
                || TextUtils.isEmpty(cardData.getDetailPage().getPkgName()))) {
            LogUtil.warn(TAG, "getDetailPage text invalid");
            return false;
        }

        return true;
    }

    @Override
    public boolean isDisCardDataWithLoadBitmap(GlobalReachCardData cardData) {
        CardTextBean cardText = cardData.getCardText();
        if (cardText != null && !TextUtils.isEmpty(cardText.getIconUrl())
                && TextUtils.isEmpty(GlobalReachBitmapCacheManager.getInstance().getCache(cardText.getIconUrl()))) {
            LogUtil.warn(TAG, "load icon fail");
            return true;
        }
        return super.isDisCardDataWithLoadBitmap(cardData);
    }

    @Nullable
    @Override
    public List<String> getLoadBitmapUrlList(GlobalReachCardData cardData) {
        // Gathers every non-empty image URL in a fixed order: card, notification, progress icons,
        // AOD, then capsule. Duplicates are not removed. An empty list, never null, is returned
        // when no URL is set.
        List<String> loadUrlList = new ArrayList<>();
        CardTextBean cardText = cardData.getCardText();
        if (cardText != null) {
            if (!TextUtils.isEmpty(cardText.getIconUrl())) {
                loadUrlList.add(cardText.getIconUrl());
            }
            if (!TextUtils.isEmpty(cardText.getIllustrationUrl())) {
                loadUrlList.add(cardText.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(cardText.getIllustrationUrl2x2())) {
                loadUrlList.add(cardText.getIllustrationUrl2x2());
            }
            if (!TextUtils.isEmpty(cardText.getBgIconUrl())) {
                loadUrlList.add(cardText.getBgIconUrl());
            }
        }
        NotificationTextBean notificationText = cardData.getNotificationText();
        if (notificationText != null) {
            if (!TextUtils.isEmpty(notificationText.getIllustrationUrl())) {
                loadUrlList.add(notificationText.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(notificationText.getBgIconUrl())) {
                loadUrlList.add(notificationText.getBgIconUrl());
            }
        }
        IconInfo iconInfo = cardData.getIconInfo();
        if (iconInfo != null) {
            // Only the start, second node, third node and end progress icons are fetched.
            if (!TextUtils.isEmpty(iconInfo.getProgressStartIconUrl())) {
                loadUrlList.add(iconInfo.getProgressStartIconUrl());
            }
            if (!TextUtils.isEmpty(iconInfo.getProgressNodeIconUrl2())) {
                loadUrlList.add(iconInfo.getProgressNodeIconUrl2());
            }
            if (!TextUtils.isEmpty(iconInfo.getProgressNodeIconUrl3())) {
                loadUrlList.add(iconInfo.getProgressNodeIconUrl3());
            }
            if (!TextUtils.isEmpty(iconInfo.getProgressEndIconUrl())) {
                loadUrlList.add(iconInfo.getProgressEndIconUrl());
            }

        }
        AodTextBean aodText = cardData.getAodText();
        if (aodText != null && !TextUtils.isEmpty(aodText.getAodIconUrl())) {
            loadUrlList.add(aodText.getAodIconUrl());
        }

        CapsuleTextBean capsuleText = cardData.getCapsuleText();
        if (capsuleText != null && !TextUtils.isEmpty(capsuleText.getCapsuleIconUrl())) {
            loadUrlList.add(capsuleText.getCapsuleIconUrl());

        }
        return loadUrlList;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}

/*
 * Builds the home-screen RemoteViews for navigation-event cards in five forms: static 4x2, static
 * 2x2, dynamic 2x2, dynamic 4x1 and dynamic 4x2. Each form fills titles, theme-styled content
 * text, icons and illustrations from a GlobalReachCardData. Images are read back by URL through
 * GlobalReachBitmapCacheManager, and getLoadBitmapUrlList names the URLs this template asks to
 * have loaded. When a bitmap is missing or unusable, the builders fall back to bundled drawables.
 * checkDataInvalid and isDisCardDataWithLoadBitmap judge whether a card's data is complete, and
 * the dynamic builders also attach click intents, transparent-mode tinting and the scene-link
 * area.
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

import com.hihonor.assistant.globalreach.business.template.AbsCommonTemplate;
import com.hihonor.assistant.globalreach.business.template.ICardOperateHandler;
import com.hihonor.assistant.globalreach.business.template.SceneMaterialHelper;
import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.globalreach.model.AodTextBean;
import com.hihonor.assistant.globalreach.model.CapsuleTextBean;
import com.hihonor.assistant.globalreach.model.CardTextBean;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.NotificationTextBean;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation-event template. The shared setters (setTextView, setImageView, the text-colour and
 * theme-background helpers) come from AbsCommonTemplate, while this class picks the layouts, view
 * ids and image fallbacks.
 */
public class GlobalReachNavigationTemplate extends AbsCommonTemplate {
    /**
     * Log tag used by every method here and returned by getTag.
     */
    public static final String TAG = "GlobalReachTemplate_Navigation";

    /**
     * The handler goes straight to AbsCommonTemplate; this class adds no instance fields of its
     * own.
     */
    public GlobalReachNavigationTemplate(ICardOperateHandler cardOperateHandler) {
        super(cardOperateHandler);
    }

    @Override
    public @Nullable RemoteViews createStaticCard4X2(Context context, GlobalReachCardData cardData) {
        // Builds the static 4x2 card from getCardText. With no card text it returns the bare
        // inflated layout rather than null, so callers still get a view. Colours are applied
        // before text, and the right-hand illustration falls back to a bundled per-item-type
        // drawable when its bitmap is missing or recycled.
        RemoteViews remoteViews =
            new RemoteViews(context.getPackageName(), R.layout.global_reach_card_event_4x2_scan);
        CardTextBean cardText = cardData.getCardText();
        if (cardText == null) {
            return remoteViews;
        }
        // The description, sub-description and title share the primary text colour; the footer
        // gets the secondary colour on the next call.
        setPrimaryTextColor(
            remoteViews,
            cardData,
            R.id.global_reach_card_event_4x2_scan_des,
            R.id.global_reach_card_event_4x2_scan_sub_des,
            R.id.global_reach_card_event_4x2_scan_title);
        setSecondaryTextColor(
            remoteViews, cardData, R.id.global_reach_card_event_4x2_scan_footer_text);
        // The theme colour comes from the card's colour type via ResourcePalette. handleTextChange
        // gets it together with the content, its contentStyle and 28, and returns the
        // SpannableString shown in the description view.
        int themeColor =
                context.getColor(ResourcePalette.convertThemeColor(cardData.getColorType()));
        SpannableString spannableString =
                GlobalReachUtil.handleTextChange(
                        themeColor,
                        cardText.getContent(),
                        cardText.getContentStyle(),
                        28);
        setTextView(remoteViews, cardText.getTitle(), R.id.global_reach_card_event_4x2_scan_title);
        setTextView(
                remoteViews, spannableString, R.id.global_reach_card_event_4x2_scan_des);
        setTextView(
                remoteViews,
                cardText.getSubContent(),
                R.id.global_reach_card_event_4x2_scan_sub_des);
        setTextView(
            remoteViews,
            cardText.getFooter(),
            R.id.global_reach_card_event_4x2_scan_footer_text);
        setTextView(
            remoteViews,
            cardText.getButtonText(),
            R.id.global_reach_card_event_4x2_scan_button);
        // Icon and left illustration are shown as fetched from the cache, with no fallback
        // drawable in this static card.
        setImageView(
            remoteViews,
            GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardText.getIconUrl()),
            R.id.global_reach_card_event_4x2_scan_icon);
        setImageView(
                remoteViews,
                GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardText.getLeftIllustrationUrl()),
                R.id.global_reach_card_event_4x2_scan_illustration_left);
        // Unlike the dynamic builders, this static card checks only for a null or recycled bitmap
        // and never consults getBitmapRate.
        Bitmap bitmap =
            GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardText.getIllustrationUrl());
        // A result of -1 means ResourcePalette has no bundled illustration for this item type. In
        // that case the bitmap, possibly null, is still handed to setImageView and its handling is
        // left to the base class.
        int resourceId = ResourcePalette.getIllustration1X1Icon(cardData.getItemTypeId());
        if (bitmap == null || bitmap.isRecycled()) {
            if (resourceId != -1) {
                remoteViews.setImageViewResource(R.id.global_reach_card_event_4x2_scan_illustration, resourceId);
            } else {
                setImageView(
                        remoteViews,
                        bitmap,
                        R.id.global_reach_card_event_4x2_scan_illustration);
            }
        } else {
            setImageView(
                    remoteViews,
                    bitmap,
                    R.id.global_reach_card_event_4x2_scan_illustration);
        }
        // The button gets the theme drawable, and the content root gets the circle background with
        // the card's background icon URL and false as the last flag.
        setDynamicThemeBgDrawable(
            remoteViews, cardData, true, R.id.global_reach_card_event_4x2_scan_button);
        setDynamicThemeBackground(
            remoteViews,
            cardData,
            R.id.global_reach_card_event_4x2_scan_content,
            R.drawable.global_reach_card_circle_background,
            cardText.getBgIconUrl(),
            false);
        return remoteViews;
    }

    /**
     * 2X2卡片
     *
     * @param context     上下文
     * @param cardData    卡片数据
     * @return 卡片视图
     */
    @Override
    @Nullable
    public RemoteViews createStaticCard2X2(Context context, GlobalReachCardData cardData) {
        // Inflates the horizontal 2x2 layout. As in the static 4x2 card, missing card text yields
        // the bare layout, here after a warning.
        RemoteViews remoteViews =
            new RemoteViews(context.getPackageName(), R.layout.global_reach_card_event_2x2_scan_horizontal);
        CardTextBean cardText = cardData.getCardText();
        if (cardText == null) {
            LogUtil.warn(TAG, "2x2 cardText  invalid");
            return remoteViews;
        }
        // Footer colour is set even though this builder fills no footer text; only the title,
        // description, sub-description, icon and illustrations get content.
        setPrimaryTextColor(
            remoteViews,
            cardData,
            R.id.global_reach_card_event_2x2_scan_horizontal_des,
            R.id.global_reach_card_event_2x2_scan_horizontal_sub_des,
            R.id.global_reach_card_event_2x2_scan_horizontal_title);
        setSecondaryTextColor(
            remoteViews, cardData, R.id.global_reach_card_event_2x2_scan_horizontal_footer_text);
        setImageView(
            remoteViews,
            GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardText.getIconUrl()),
            R.id.global_reach_card_event_2x2_scan_horizontal_icon);
        setTextView(
            remoteViews,
            cardText.getTitle(),
            R.id.global_reach_card_event_2x2_scan_horizontal_title);
        int themeColor =
                context.getColor(ResourcePalette.convertThemeColor(cardData.getColorType()));
        SpannableString spannableString =
                GlobalReachUtil.handleTextChange(
                        themeColor,
                        cardText.getContent(),
                        cardText.getContentStyle(),
                        28);
        setTextView(
                remoteViews, spannableString, R.id.global_reach_card_event_2x2_scan_horizontal_des);
        setTextView(
                remoteViews,
                cardText.getSubContent(),
                R.id.global_reach_card_event_2x2_scan_horizontal_sub_des);
        // url stays empty unless a 2x2 illustration URL is set. This static card has no
        // per-item-type fallback for the illustration, whatever the cache returns.
        String url = "";
        if (!TextUtils.isEmpty(cardText.getIllustrationUrl2x2())) {
            url = cardText.getIllustrationUrl2x2();
        }
        // As in the dynamic 2x2 card, the 2x2 illustration goes to the illustration id and the
        // left illustration goes to the illustration_left id.
        setImageView(
                remoteViews,
                GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(url),
                R.id.global_reach_card_event_2x2_scan_horizontal_illustration);

        setImageView(
            remoteViews,
            GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardText.getLeftIllustrationUrl()),
            R.id.global_reach_card_event_2x2_scan_horizontal_illustration_left);
        // No transparent-mode tinting, click intent or scene link is applied to the static 2x2
        // card; the dynamic 2x2 builder below adds those.
        setDynamicThemeBackground(
            remoteViews,
            cardData,
            R.id.global_reach_card_event_2x2_scan_horizontal_content,
            R.drawable.global_reach_card_circle_background,
            cardText.getBgIconUrl(),
            false);
        return remoteViews;
    }

    @Nullable
    @Override
    public RemoteViews createDynamicCard2X2(Context context,
                                               GlobalReachCardData cardData,
                                               PendingIntent pendingIntent) {
        // Builds the dynamic 2x2 card on the same horizontal layout as the static one. It then
        // adds stricter image checks, transparent-mode tinting, a click intent on the content root
        // and the 2x2 scene-link area. Missing card text returns the bare layout after a warning.
        RemoteViews remoteViews =
            new RemoteViews(context.getPackageName(), R.layout.global_reach_card_event_2x2_scan_horizontal);
        // The debug line is written only when LogUtil.isDebuggable reports true.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "global_reach_card_show createDynamicCard2X2 event_navigation");
        }
        CardTextBean cardText = cardData.getCardText();
        if (cardText == null) {
            LogUtil.warn(TAG, "2x2 cardText  invalid");
            return remoteViews;
        }
        setPrimaryTextColor(
            remoteViews,
            cardData,
            R.id.global_reach_card_event_2x2_scan_horizontal_des,
            R.id.global_reach_card_event_2x2_scan_horizontal_sub_des,
            R.id.global_reach_card_event_2x2_scan_horizontal_title);
        setSecondaryTextColor(
            remoteViews, cardData, R.id.global_reach_card_event_2x2_scan_horizontal_footer_text);
        setImageView(
            remoteViews,
            GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardText.getIconUrl()),
            R.id.global_reach_card_event_2x2_scan_horizontal_icon);
        setTextView(
            remoteViews,
            cardText.getTitle(),
            R.id.global_reach_card_event_2x2_scan_horizontal_title);
        int themeColor =
                context.getColor(ResourcePalette.convertThemeColor(cardData.getColorType()));
        SpannableString spannableString =
                GlobalReachUtil.handleTextChange(
                        themeColor,
                        cardText.getContent(),
                        cardText.getContentStyle(),
                        28);
        setTextView(
                remoteViews, spannableString, R.id.global_reach_card_event_2x2_scan_horizontal_des);
        setTextView(
                remoteViews,
                cardText.getSubContent(),
                R.id.global_reach_card_event_2x2_scan_horizontal_sub_des);
        // Same empty-URL default as the static 2x2 card, but here the looked-up bitmap is checked
        // before use.
        String url = "";
        if (!TextUtils.isEmpty(cardText.getIllustrationUrl2x2())) {
            url = cardText.getIllustrationUrl2x2();
        }
        // The main illustration is used only if it is present, not recycled, and getBitmapRate
        // returns 1. Otherwise the per-item-type drawable is shown, or, when that lookup gives -1,
        // the bitmap is passed on unchanged. Example: a cached bitmap with rate 2 for an item type
        // that has a drawable shows the drawable.
        Bitmap cacheBitmap =
            GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(url);
        int resourceID = ResourcePalette.getIllustration1X1Icon(cardData.getItemTypeId());
        int rate = GlobalReachBitmapCacheManager.getBitmapRate(cacheBitmap);
        if (cacheBitmap == null || cacheBitmap.isRecycled() || rate != 1) {
            if (resourceID != -1) {
                remoteViews.setImageViewResource(R.id.global_reach_card_event_2x2_scan_horizontal_illustration,
                        resourceID);
            } else {
                setImageView(
                        remoteViews,
                        cacheBitmap,
                        R.id.global_reach_card_event_2x2_scan_horizontal_illustration);
            }
        } else {
            setImageView(
                    remoteViews,
                    cacheBitmap,
                    R.id.global_reach_card_event_2x2_scan_horizontal_illustration);
        }
        // cacheBitmap and rate are reused for the left illustration. Its fallback is always the
        // common illustration background drawable, not a per-type icon.
        cacheBitmap =
                GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardText.getLeftIllustrationUrl());
        rate = GlobalReachBitmapCacheManager.getBitmapRate(cacheBitmap);
        if (cacheBitmap == null || cacheBitmap.isRecycled() || rate != 1) {
            remoteViews.setImageViewResource(R.id.global_reach_card_event_2x2_scan_horizontal_illustration_left,
                    R.drawable.global_reach_card_common_illustration_bg);
        } else {
            setImageView(
                    remoteViews,
                    cacheBitmap,
                    R.id.global_reach_card_event_2x2_scan_horizontal_illustration_left);
        }
        // Runs after both illustrations are set. In transparent mode the left-illustration views
        // receive a light colour filter, and otherwise nothing changes.
        adapterTransparentMode(context, remoteViews);
        setDynamicThemeBackground(
            remoteViews,
            cardData,
            R.id.global_reach_card_event_2x2_scan_horizontal_content,
            R.drawable.global_reach_card_circle_background,
            cardText.getBgIconUrl(),
            false);
        // A null pendingIntent leaves the content root without a click action. The scene-link area
        // below always gets its own intent, built with source_2x2_scene_area as the source string.
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(
                    R.id.global_reach_card_event_2x2_scan_horizontal_content, pendingIntent);
        }

        // 2x2 Scene Link
        SceneMaterialHelper.showSceneLink2x2AreaIfNeed(
                context,
                remoteViews,
                cardData,
                buildClickScenePendingIntent(context, cardData, "source_2x2_scene_area"));
        return remoteViews;
    }

    /**
     * 4*1 卡片
     *
     * @param context     上下文
     * @param cardData    卡片数据
     * @return 卡片视图
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    @Nullable
    public RemoteViews createDynamicCard4X1(Context context,
                                               GlobalReachCardData cardData,
                                               PendingIntent pendingIntent) {
        // Reads NotificationTextBean instead of card text. Unlike the other builders, it returns
        // null after logging an error when that data is missing. It is annotated for API level S,
        // the views are filled in place, and no colour setters are called for its text.
        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), R.layout.global_reach_card_event_4x1_scan_compact);
        NotificationTextBean notificationTextBean = cardData.getNotificationText();
        if (notificationTextBean == null) {
            LogUtil.error(TAG, " notification data invalid");
            return null;
        }
        // The notification title fills the description view and its styled content the
        // sub-description view. Sub-content and button text go to their own 4x1 views.
        setTextView(
                remoteViews,
                notificationTextBean.getTitle(),
                R.id.global_reach_card_event_2x2_scan_horizontal_des);
        int themeColor =
                context.getColor(ResourcePalette.convertThemeColor(cardData.getColorType()));
        SpannableString spannableString =
                GlobalReachUtil.handleTextChange(
                        themeColor,
                        notificationTextBean.getContent(),
                        notificationTextBean.getContentStyle(),
                        28);
        setTextView(remoteViews,
                spannableString,
                R.id.global_reach_card_event_2x2_scan_horizontal_sub_des);
        setTextView(
                remoteViews,
                notificationTextBean.getSubContent(),
                R.id.global_reach_card_event_4x1_scan_sub_content);

        setTextView(
                remoteViews,
                notificationTextBean.getButtonText(),
                R.id.global_reach_card_event_4x1_scan_content_button);
        // The button and the content root open the same pendingIntent; with null, neither gets a
        // click action.
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(
                R.id.global_reach_card_event_4x1_scan_content_button, pendingIntent);
            remoteViews.setOnClickPendingIntent(
                    R.id.global_reach_card_event_4x1_scan_content, pendingIntent);
        }
        // Left illustration is shown only when present, not recycled and at rate 1. Otherwise the
        // common illustration background drawable is used.
        Bitmap cacheBitmap =
                GlobalReachBitmapCacheManager.getInstance()
                        .getBitmapByUrl(notificationTextBean.getLeftIllustrationUrl());
        int rate = GlobalReachBitmapCacheManager.getBitmapRate(cacheBitmap);
        if (cacheBitmap == null || cacheBitmap.isRecycled() || rate != 1) {
            remoteViews.setImageViewResource(R.id.global_reach_card_event_4x2_scan_illustration_left,
                    R.drawable.global_reach_card_common_illustration_bg);
        } else {
            setImageView(
                    remoteViews,
                    cacheBitmap,
                    R.id.global_reach_card_event_4x2_scan_illustration_left);
        }
        // The main illustration follows the same rule, falling back to the per-item-type drawable,
        // or to the raw bitmap when ResourcePalette returns -1.
        cacheBitmap =
                GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(notificationTextBean.getIllustrationUrl());
        rate = GlobalReachBitmapCacheManager.getBitmapRate(cacheBitmap);
        int resourceID = ResourcePalette.getIllustration1X1Icon(cardData.getItemTypeId());
        if (cacheBitmap == null || cacheBitmap.isRecycled() || rate != 1) {
            if (resourceID != -1) {
                remoteViews.setImageViewResource(
                        R.id.global_reach_card_event_4x2_scan_illustration, resourceID);
            } else {
                setImageView(
                        remoteViews,
                        cacheBitmap,
                        R.id.global_reach_card_event_4x2_scan_illustration);
            }
        } else {
            setImageView(
                    remoteViews,
                    cacheBitmap,
                    R.id.global_reach_card_event_4x2_scan_illustration);
        }
        // The button gets the dynamic theme drawable, as in the static and dynamic 4x2 cards.
        setDynamicThemeBgDrawable(remoteViews, cardData, true,
                R.id.global_reach_card_event_4x1_scan_content_button);

        // This card passes no background icon URL and true as the last flag, unlike the card-text
        // builders, which pass getBgIconUrl and false.
        setDynamicThemeBackground(
                remoteViews,
                cardData,
                R.id.global_reach_card_event_4x1_scan_content,
                R.drawable.global_reach_card_circle_background,
                null,
                true);
        // The third argument is 1 when the notification has no sub-content and 0 otherwise. For
        // example, an empty getSubContent gives 1, a non-empty one gives 0, and false is always
        // passed last.
        EventLayoutHelper.adjustMinNotificationHeight(
                remoteViews,
                R.id.global_reach_card_event_4x1_scan_medium_content,
                TextUtils.isEmpty(notificationTextBean.getSubContent()) ? 1 : 0,
                false);
        return remoteViews;
    }

    @Override
    public @Nullable RemoteViews createDynamicCard4X2(Context context,
        GlobalReachCardData cardData, PendingIntent pendingIntent) {
        // Builds the dynamic 4x2 card. Missing card text returns the bare layout without a
        // warning. Several views here use ids named for the 2x2 and 4x1 layouts; these are the ids
        // this builder fills in the dynamic 4x2 layout.
        RemoteViews remoteViews =
            new RemoteViews(context.getPackageName(), R.layout.global_reach_card_event_4x2_scan_dynamic);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "global_reach_card_show createDynamicCard4X2 event_navigation");
        }
        CardTextBean cardText = cardData.getCardText();
        if (cardText == null) {
            return remoteViews;
        }
        // Primary colour goes to the description, sub-description and dynamic title, and secondary
        // colour to the footer, matching the views filled below.
        setPrimaryTextColor(remoteViews, cardData, R.id.global_reach_card_event_2x2_scan_horizontal_des
            , R.id.global_reach_card_event_2x2_scan_horizontal_sub_des
            , R.id.global_reach_card_event_4x2_scan_dynamic_title);
        setSecondaryTextColor(
            remoteViews, cardData, R.id.global_reach_card_event_2x2_scan_horizontal_footer_text);
        int themeColor =
            context.getColor(ResourcePalette.convertThemeColor(cardData.getColorType()));
        SpannableString spannableString =
            GlobalReachUtil.handleTextChange(
                themeColor,
                cardText.getContent(),
                cardText.getContentStyle(),
                28);
        setTextView(
            remoteViews,
            cardText.getTitle(),
            R.id.global_reach_card_event_4x2_scan_dynamic_title);
        setTextView(remoteViews, spannableString, R.id.global_reach_card_event_2x2_scan_horizontal_des);
        setTextView(remoteViews, cardText.getSubContent(),
            R.id.global_reach_card_event_2x2_scan_horizontal_sub_des);
        setTextView(
            remoteViews,
            cardText.getButtonText(),
            R.id.global_reach_card_event_4x1_scan_content_button);
        setTextView(
            remoteViews,
            cardText.getFooter(),
            R.id.global_reach_card_event_2x2_scan_horizontal_footer_text);
        setImageView(
            remoteViews,
            GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardText.getIconUrl()),
            R.id.global_reach_card_event_2x2_scan_horizontal_icon);
        // Left illustration uses the same present, not recycled and rate-1 rule, with the common
        // illustration background as fallback.
        Bitmap cacheBitmap =
            GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardText.getLeftIllustrationUrl());
        int rate = GlobalReachBitmapCacheManager.getBitmapRate(cacheBitmap);
        if (cacheBitmap == null || cacheBitmap.isRecycled() || rate != 1) {
            remoteViews.setImageViewResource(R.id.global_reach_card_event_4x2_scan_illustration_left,
                R.drawable.global_reach_card_common_illustration_bg);
        } else {
            setImageView(
                remoteViews,
                cacheBitmap,
                R.id.global_reach_card_event_4x2_scan_illustration_left);
        }
        // Tinting here runs before the main illustration is set. It touches only the
        // left-illustration ids, so its order relative to the main illustration does not change
        // the result.
        adapterTransparentMode(context, remoteViews);
        // The main illustration uses the per-item-type drawable when the bitmap fails the checks,
        // and passes the bitmap on when ResourcePalette returns -1.
        cacheBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardText.getIllustrationUrl());
        rate = GlobalReachBitmapCacheManager.getBitmapRate(cacheBitmap);
        int resourceID = ResourcePalette.getIllustration1X1Icon(cardData.getItemTypeId());
        if (cacheBitmap == null || cacheBitmap.isRecycled() || rate != 1) {
            if (resourceID != -1) {
                remoteViews.setImageViewResource(
                    R.id.global_reach_card_event_4x2_scan_illustration, resourceID);
            } else {
                setImageView(
                    remoteViews,
                    cacheBitmap,
                    R.id.global_reach_card_event_4x2_scan_illustration);
            }
        } else {
            setImageView(
                remoteViews,
                cacheBitmap,
                R.id.global_reach_card_event_4x2_scan_illustration);
        }
        setDynamicThemeBgDrawable(remoteViews, cardData, true,
            R.id.global_reach_card_event_4x1_scan_content_button);
        setDynamicThemeBackground(
            remoteViews,
            cardData,
            R.id.global_reach_card_event_4x2_scan_dynamic_content,
            R.drawable.global_reach_card_circle_background,
            cardText.getBgIconUrl(),
            false);
        // The button and the dynamic content root share the pendingIntent. The 4x2 scene-link area
        // then gets its own intent with source_4x2_scene_area.
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(
                R.id.global_reach_card_event_4x1_scan_content_button, pendingIntent);
            remoteViews.setOnClickPendingIntent(
                R.id.global_reach_card_event_4x2_scan_dynamic_content, pendingIntent);
        }

        // 4x2 Scene Link
        SceneMaterialHelper.showSceneLink4x2AreaIfNeed(context, remoteViews, cardData,
                buildClickScenePendingIntent(context, cardData, "source_4x2_scene_area"));

        return remoteViews;
    }

    /**
     * Static so it can be used without an instance. When RomUtil reports transparent mode, it
     * applies the light colour as a colour filter to the left-illustration views of both the 4x2
     * and the 2x2 horizontal layouts, through RemoteViews.setInt calling setColorFilter. Otherwise
     * it sets nothing.
     */
    public static void adapterTransparentMode(Context context, RemoteViews remoteView) {
        if (RomUtil.isInTransparentMode()) {
            LogUtil.debug(TAG, "isInTransparentMode");
            remoteView.setInt(R.id.global_reach_card_event_4x2_scan_illustration_left, "setColorFilter",
                    context.getColor(R.color.global_reach_light));
            remoteView.setInt(R.id.global_reach_card_event_2x2_scan_horizontal_illustration_left, "setColorFilter",
                    context.getColor(R.color.global_reach_light));
        }
    }

    @Override
    public boolean checkDataInvalid(GlobalReachCardData data) {
        // A false from the base class ends validation at once, before any field of this template
        // is read.
        if (!super.checkDataInvalid(data)) {
            return false;
        }
        CardTextBean cardText = data.getCardText();
        if (cardText != null && (TextUtils.isEmpty(cardText.getIconUrl())
            || TextUtils.isEmpty(cardText.getButtonText())
            || TextUtils.isEmpty(cardText.getContent()))) {
            LogUtil.warn(TAG, "card text invalid");
            return false;
        }
        NotificationTextBean notificationText = data.getNotificationText();
        if (notificationText != null && (TextUtils.isEmpty(notificationText.getTitle())
            || TextUtils.isEmpty(notificationText.getButtonText())
            || TextUtils.isEmpty(notificationText.getContent()))) {
            LogUtil.warn(TAG, "notification text invalid");
            return false;
        }
        CapsuleTextBean capsuleText = data.getCapsuleText();
        if (capsuleText != null && TextUtils.isEmpty(capsuleText.getContent())) {
            LogUtil.warn(TAG, "capsule text invalid");
            return false;
        }
        // The detail page is required whatever else is present, so data with valid text but no
        // detail URL or package name returns false.
        if (data.getDetailPage() == null
                || TextUtils.isEmpty(data.getDetailPage().getUrl())
                || TextUtils.isEmpty(data.getDetailPage().getPkgName())) {
            LogUtil.warn(TAG, "getDetailPage text invalid");
            return false;
        }
        return true;
    }

    @Override
    public boolean isDisCardDataWithLoadBitmap(GlobalReachCardData data) {
        CardTextBean cardText = data.getCardText();
        if (cardText != null
            && !TextUtils.isEmpty(cardText.getIconUrl())
            && TextUtils.isEmpty(GlobalReachBitmapCacheManager.getInstance().getCache(cardText.getIconUrl()))) {
            LogUtil.warn(TAG, "load icon url fail");
            return true;
        }
        return super.isDisCardDataWithLoadBitmap(data);
    }

    @Override
    @Nullable
    public List<String> getLoadBitmapUrlList(GlobalReachCardData data) {
        // Collects image URLs in a fixed order, skipping empty ones. The order is card icon,
        // illustration, 2x2 illustration, background icon and left illustration, then notification
        // illustration, background icon and left illustration, then the AOD and capsule icons. A
        // new list is returned in every case, empty when nothing qualifies.
        List<String> bitmapUrlList = new ArrayList<>();
        CardTextBean cardText = data.getCardText();
        if (cardText != null) {
            if (!TextUtils.isEmpty(cardText.getIconUrl())) {
                bitmapUrlList.add(cardText.getIconUrl());
            }
            // Each later card and notification URL is added only if not already listed, so a URL
            // shared between fields appears once. The card icon needs no check because the list is
            // still empty at that point.
            if (!TextUtils.isEmpty(cardText.getIllustrationUrl())
                    && !bitmapUrlList.contains(cardText.getIllustrationUrl())) {
                bitmapUrlList.add(cardText.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(cardText.getIllustrationUrl2x2())
                    && !bitmapUrlList.contains(cardText.getIllustrationUrl2x2())) {
                bitmapUrlList.add(cardText.getIllustrationUrl2x2());
            }
            if (!TextUtils.isEmpty(cardText.getBgIconUrl())
                    && !bitmapUrlList.contains(cardText.getBgIconUrl())) {
                bitmapUrlList.add(cardText.getBgIconUrl());
            }
            if (!TextUtils.isEmpty(cardText.getLeftIllustrationUrl())
                    && !bitmapUrlList.contains(cardText.getLeftIllustrationUrl())) {
                bitmapUrlList.add(cardText.getLeftIllustrationUrl());
            }
        }
        NotificationTextBean notificationText = data.getNotificationText();
        if (notificationText != null) {
            if (!TextUtils.isEmpty(notificationText.getIllustrationUrl())
                    && !bitmapUrlList.contains(notificationText.getIllustrationUrl())) {
                bitmapUrlList.add(notificationText.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(notificationText.getBgIconUrl())
                    && !bitmapUrlList.contains(notificationText.getBgIconUrl())) {
                bitmapUrlList.add(notificationText.getBgIconUrl());
            }
            if (!TextUtils.isEmpty(notificationText.getLeftIllustrationUrl())
                    && !bitmapUrlList.contains(notificationText.getLeftIllustrationUrl())) {
                bitmapUrlList.add(notificationText.getLeftIllustrationUrl());
            }
        }

        // AOD and capsule icons are appended without the contains check, so one equal to an
        // earlier URL appears twice in the list.
        AodTextBean aodTextBean = data.getAodText();
        if (aodTextBean != null && !TextUtils.isEmpty(aodTextBean.getAodIconUrl())) {
            bitmapUrlList.add(aodTextBean.getAodIconUrl());
        }
        CapsuleTextBean capsuleTextBean = data.getCapsuleText();
        if (capsuleTextBean != null && !TextUtils.isEmpty(capsuleTextBean.getCapsuleIconUrl())) {
            bitmapUrlList.add(capsuleTextBean.getCapsuleIconUrl());
        }
        return bitmapUrlList;
    }

    /**
     * Exposes TAG through the template's getTag method.
     */
    @Override
    public String getTag() {
        return TAG;
    }
}

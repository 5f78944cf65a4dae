/*
 * Builds the card, extension-square and capsule views for an event-ticket-check item from a
 * GlobalReachCardData, on top of AbsCommonTemplate. Bitmap work happens in stages.
 * getLoadBitmapUrlList names the URLs to fetch and rewrites the card illustration URL to its 600
 * by 800 resize-crop form. isDisCardDataWithLoadBitmap then turns the loaded icon and illustration
 * into circle or rounded bitmaps and stores them back under their URLs in
 * GlobalReachBitmapCacheManager and FileCacheManager. The create and set methods read bitmaps only
 * by URL from that shared cache, so what they show depends on what the earlier stages stored. The
 * static 4x2 card gets its click targets from generateStaticCardIntents and its images from
 * createStaticCardImgEntities, while the dynamic cards bind bitmaps straight into RemoteViews.
 */
package com.hihonor.assistant.globalreach.business.template.event;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.android.app.CapsuleData;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.globalreach.business.template.AbsCommonTemplate;
import com.hihonor.assistant.globalreach.business.template.ICardOperateHandler;
import com.hihonor.assistant.globalreach.business.template.ITemplate;
import com.hihonor.assistant.globalreach.business.template.StaticLayoutHelper;
import com.hihonor.assistant.globalreach.business.template.event.CropImage.DamaiImageUrlCropUtils;
import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.globalreach.model.AodTextBean;
import com.hihonor.assistant.globalreach.model.CapsuleTextBean;
import com.hihonor.assistant.globalreach.model.CardTextBean;
import com.hihonor.assistant.globalreach.model.ColorInfo;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.NotificationTextBean;
import com.hihonor.assistant.globalreach.utils.DrawableUtil;
import com.hihonor.assistant.globalreach.utils.FileCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapCacheManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no fields of its own beyond TAG. Every bitmap it uses is read by URL from the
 * GlobalReachBitmapCacheManager singleton, so the same call can give different views depending on
 * what is cached at that moment.
 */
public class GlobalReachEventTicketCheckTemplate extends AbsCommonTemplate {
    public static final String TAG = "GlobalReachEventTicketCheckTemplate";

    public GlobalReachEventTicketCheckTemplate(ICardOperateHandler iCardOperateHandler) {
        super(iCardOperateHandler);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    @Nullable
    public RemoteViews createStaticCard4X2(Context context, GlobalReachCardData globalReachCardData) {
        // Returns null when either the data or its card text is missing, so callers must handle a
        // null view.
        if (globalReachCardData == null || globalReachCardData.getCardText() == null) {
            LogUtil.info(TAG, " card data null");
            return null;
        }
        LogUtil.info(TAG, "createStaticCard4X2");
        CardTextBean cardTextBean = globalReachCardData.getCardText();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getStatic4X2LayoutRes(cardTextBean));
        setStaticCard4X2Params(context, globalReachCardData, remoteViews);
        return remoteViews;
    }

    /**
     * Returns the one static 4x2 layout for any argument, null included, because the card text is
     * not read.
     */
    public final int getStatic4X2LayoutRes(CardTextBean cardTextBean) {
        return R.layout.global_reach_event_ticket_check_4x2_static_layout;
    }

    /**
     * Expects non-null data. When the card text is null it returns early and leaves the views as
     * the layout defines them. The order is background, then texts, then the illustration, then
     * the icon fallback, then the footer row.
     */
    public final void setStaticCard4X2Params(Context context, GlobalReachCardData globalReachCardData, RemoteViews remoteView) {
        CardTextBean cardTextBean = globalReachCardData.getCardText();
        if (cardTextBean == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        setStaticCardThemeBackground(globalReachCardData, remoteView, cardTextBean.getBgIconUrl());
        setTextView(remoteView, cardTextBean.getTitle(), R.id.card_title);
        setTextView(remoteView, cardTextBean.getContent(), R.id.card_content);
        setTextView(remoteView, cardTextBean.getSubContent(), R.id.card_sub_content);
        setTextView(remoteView, cardTextBean.getButtonText(), R.id.card_button_text);
        setTextView(remoteView, cardTextBean.getFooter(), R.id.card_footer);
        LogUtil.info(TAG, "SETSETIllustrationUrl " + cardTextBean.getIllustrationUrl());
        setStatic4x2CardIllImg(cardTextBean.getIllustrationUrl(), globalReachCardData.getItemTypeId(),
                remoteView, R.id.card_illustration);
        // The icon view gets the placeholder shape only when the cached icon is missing or cannot
        // be made into a circle. Otherwise the view is left unset here, because the static card
        // receives the icon bitmap as an image entity from createStaticCardImgEntities.
        if (DrawableUtil.getCircleBitmap(GlobalReachBitmapCacheManager.getInstance()
                .getBitmapByUrl(cardTextBean.getIconUrl())) == null) {
            remoteView.setImageViewResource(R.id.card_icon, R.drawable.img_placehold_shape);
        }
        // TextUtils.isEmpty is true for both null and "", so a footer that is missing or blank
        // hides the whole footer row.
        remoteView.setViewVisibility(R.id.card_footer_ll,
                TextUtils.isEmpty(cardTextBean.getFooter()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets only the background shape resource and the visibility of the background image view. The
     * background bitmap itself reaches the static card through createStaticCardImgEntities, under
     * the same card_bg_img id.
     */
    public final void setStaticCardThemeBackground(GlobalReachCardData mData, RemoteViews remoteView, String bgUrl) {
        String colorType = mData.getColorType();
        ColorInfo color = mData.getColor();
        // A color flagged isNoBgColor overrides whatever color type the data carries and forces
        // "0" into the palette lookup.
        if (color != null && color.isNoBgColor()) {
            colorType = "0";
        }
        int convertThemeCardBgShape = ResourcePalette.convertThemeCardBgShape(colorType);
        Bitmap bitmapByUrl = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(bgUrl);
        // RemoteViews.setInt calls the named setter on the view when the view is applied, so the
        // shape resource id is passed to setBackgroundResource on card_bg.
        remoteView.setInt(R.id.card_bg, "setBackgroundResource", convertThemeCardBgShape);
        if (bitmapByUrl != null) {
            remoteView.setViewVisibility(R.id.card_bg_img, View.VISIBLE);

        } else {
            remoteView.setViewVisibility(R.id.card_bg_img, View.GONE);
        }

    }

    /**
     * Sets the placeholder first, so the view shows it unless an image entity replaces it later.
     * The view is made visible only when a bitmap is cached under the illustration URL. When
     * nothing is cached, the visibility is left as it was.
     */
    public final void setStatic4x2CardIllImg(String illustrationUrl, String itemTypeId, RemoteViews remoteView, int resId) {
        String bitmapRate;
        int rate;
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(illustrationUrl);
        // getBitmapRate is called even for a null bitmap, which is why both branches below also
        // test bitmap for null.
        rate = GlobalReachBitmapCacheManager.getBitmapRate(bitmap);
        remoteView.setImageViewResource(resId, R.drawable.img_ill_placehold);
        if (bitmap != null && rate == 52) {
            remoteView.setViewVisibility(resId, View.VISIBLE);
        } else if (bitmap != null) {
            // Not 3:4, request the cropped variant of the illustration
            bitmapRate = DamaiImageUrlCropUtils.getResizeCropImageUrl(illustrationUrl, 600, 800);
            GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(bitmapRate);
            remoteView.setViewVisibility(resId, View.VISIBLE);

        }
    }

    @Override
    @Nullable
    public RemoteViews createDynamicCard2X2(Context context, GlobalReachCardData globalReachCardData,
                                            PendingIntent notificationCleanIntent) {
        // Ignores the card data and the clean intent, and returns the 2x2 layout with no text,
        // image or click handler bound.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.global_reach_event_ticket_check_2x2_layout);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "global_reach_card_show createDynamicCard2X2 event_ticket_check");
        }
        return remoteViews;
    }

    @Override
    @Nullable
    public RemoteViews createDynamicCard4X1(Context context, GlobalReachCardData globalReachCardData,
                                            PendingIntent notificationCleanIntent) {
        LogUtil.info(TAG, "createRemoteView4x1");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.global_reach_event_ticket_check_4x1_layout);
        // The RemoteViews is built before this check and dropped when notification text is
        // missing. The card footer is set only when card text is present.
        NotificationTextBean notificationTextBean = globalReachCardData.getNotificationText();
        if (notificationTextBean == null) {
            LogUtil.info(TAG, " notification data null");
            return null;
        }
        // The 4x1 view takes its content and sub content from the notification text, not the card
        // text.
        setTextView(remoteViews, notificationTextBean.getContent(), R.id.card_content);
        setTextView(remoteViews, notificationTextBean.getSubContent(), R.id.card_sub_content);
        if (globalReachCardData.getCardText() != null) {
            setTextView(remoteViews, globalReachCardData.getCardText().getFooter(), R.id.card_footer_in_extension_square_view);
        }
        // Without a clean intent the root layout gets no click handler at all.
        if (notificationCleanIntent != null) {
            remoteViews.setOnClickPendingIntent(R.id.global_reach_4x1_root_layout, notificationCleanIntent);
        }
        // Passes true as the last flag, where the 4x2 path passes false. The background URL comes
        // from the notification text.
        setDynamicThemeBackground(remoteViews, globalReachCardData, R.id.global_reach_4x1_root_layout, R.id.card_bg_img,
                notificationTextBean.getBgIconUrl(), true);
        // The notification illustration URL is added to the fetch list unchanged by
        // getLoadBitmapUrlList, unlike the card illustration URL, which that method rewrites.
        dealIllustration(context, notificationTextBean.getIllustrationUrl(), remoteViews, R.id.card_illustration);
        return remoteViews;
    }

    @Override
    @Nullable
    public RemoteViews createDynamicCard4X2(Context context, GlobalReachCardData globalReachCardData,
                                            PendingIntent notificationCleanIntent) {
        if (globalReachCardData == null) {
            LogUtil.info(TAG, " card data null");
            return null;
        }

        // When the card text is missing, setDynamicCard4X2Params returns early. The view is still
        // returned, with only the click intents below bound.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.global_reach_event_ticket_check_4x2_layout);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "global_reach_card_show createDynamicCard4X2 event_ticket_check");
        }
        setDynamicCard4X2Params(context, globalReachCardData, remoteViews);
        // The root layout and the clean layout share one intent, so a tap on either one fires the
        // same action.
        if (null != notificationCleanIntent) {
            remoteViews.setOnClickPendingIntent(R.id.global_reach_4x2_root_layout_event_ticket, notificationCleanIntent);
            remoteViews.setOnClickPendingIntent(R.id.extension_square_4x2_root_clean_layout, notificationCleanIntent);
        }
        LogUtil.info(TAG, " 4x2 card created");
        return remoteViews;
    }



    /**
     * Annotated as needing API level S (31). It binds the icon, the five texts, the background,
     * the illustration and then the clean-layout background drawable.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void setDynamicCard4X2Params(Context context, GlobalReachCardData globalReachCardData, RemoteViews remoteView) {
        LogUtil.info(TAG, "setDynamicCard4X2Params");
        CardTextBean cardTextBean = globalReachCardData.getCardText();
        if (cardTextBean == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        // Sets card_icon from the cached icon URL, or the placeholder shape. The setTextView calls
        // that follow bind only the texts.
        setCardTitle(remoteView, cardTextBean);
        setTextView(remoteView, cardTextBean.getTitle(), R.id.card_title);
        setTextView(remoteView, cardTextBean.getContent(), R.id.card_content);
        setTextView(remoteView, cardTextBean.getSubContent(), R.id.card_sub_content);
        setTextView(remoteView, cardTextBean.getButtonText(), R.id.card_button_text);
        setTextView(remoteView, cardTextBean.getFooter(), R.id.card_footer);

        setDynamicThemeBackground(remoteView, globalReachCardData, R.id.global_reach_4x2_root_layout_event_ticket,
                R.id.card_bg_img, cardTextBean.getBgIconUrl(), false);
        LogUtil.info(TAG, "IllustrationUrl" + cardTextBean.getIllustrationUrl());
        dealIllustration(context, cardTextBean.getIllustrationUrl(), remoteView, R.id.card_illustration);
        // Passes false as the flag to setDynamicThemeBgDrawable on the clean layout that shares
        // the card's click intent.
        setDynamicThemeBgDrawable(remoteView, globalReachCardData, false, R.id.extension_square_4x2_root_clean_layout);
    }

    /**
     * Picks which cached bitmap to round by its rate. When getBitmapRate gives 52, it rounds the
     * bitmap cached under the URL itself. For any other value, including whatever a missing bitmap
     * yields, it builds the resize-crop URL with 600 and 800 and rounds the bitmap cached under
     * that new URL. If rounding returns null, the placeholder is shown.
     */
    private void dealIllustration(Context context, String Illurl, RemoteViews remoteView, int resId) {
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(Illurl);
        if (GlobalReachBitmapCacheManager.getBitmapRate(bitmap) == 52) {
            // The dimension is read in whole pixels and used as both the x and y corner radius.
            float radius = context.getResources().getDimensionPixelSize(R.dimen.global_reach_event_ill_radius);
            Bitmap radiusBitmap = DrawableUtil.getRadiusBitmap(bitmap, radius, radius);
            if (radiusBitmap != null) {
                setImageView(remoteView, radiusBitmap, resId);
            } else {
                remoteView.setImageViewResource(resId, R.drawable.img_ill_placehold);
            }
        } else {
            String bitmapRate = DamaiImageUrlCropUtils.getResizeCropImageUrl(Illurl, 600, 800);
            Bitmap bitmapByUrl = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(bitmapRate);
            LogUtil.info(TAG, "not3:4 " + bitmapRate);
            float radius = context.getResources().getDimensionPixelSize(R.dimen.global_reach_event_ill_radius);
            Bitmap radiusBitmap = DrawableUtil.getRadiusBitmap(bitmapByUrl, radius, radius);
            if (radiusBitmap != null) {
                setImageView(remoteView, radiusBitmap, resId);
            } else {
                remoteView.setImageViewResource(resId, R.drawable.img_ill_placehold);
            }
        }
    }

    /**
     * Binds only the icon. A missing cached bitmap, or a circle crop that returns null, falls back
     * to the placeholder shape, so card_icon is always given either a bitmap or a resource.
     */
    private void setCardTitle(RemoteViews remoteView, CardTextBean cardTextBean) {
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance()
                .getBitmapByUrl(cardTextBean.getIconUrl());
        if (bitmap == null) {
            remoteView.setImageViewResource(R.id.card_icon,
                    R.drawable.img_placehold_shape);
            return;
        }

        Bitmap circleBitmap = DrawableUtil.getCircleBitmap(bitmap);
        if (circleBitmap == null) {
            remoteView.setImageViewResource(R.id.card_icon,
                    R.drawable.img_placehold_shape);
        } else {
            remoteView.setImageViewBitmap(R.id.card_icon,
                    circleBitmap);
        }
    }

    /**
     * Returns true when the data is usable and false when it is not. The base check runs first.
     * Each of the card, notification and capsule texts is checked only when present, but the
     * detail page is always required. For example, card text with an empty footer fails even if
     * everything else is valid.
     */
    @Override
    public boolean checkDataInvalid(GlobalReachCardData mData) {
        if (!super.checkDataInvalid(mData)) {
            LogUtil.error(TAG, " check card data invalid");
            return false;
        }
        CardTextBean cardText = mData.getCardText();
        if (cardText != null) {
            if (TextUtils.isEmpty(cardText.getIconUrl())
                    || TextUtils.isEmpty(cardText.getButtonText())
                    || TextUtils.isEmpty(cardText.getContent())
                    || TextUtils.isEmpty(cardText.getFooter())) {
                LogUtil.warn(TAG, "card text invalid");
                return false;
            }
        }
        NotificationTextBean notificationTextBean = mData.getNotificationText();
        if (notificationTextBean != null) {
            if (TextUtils.isEmpty(notificationTextBean.getButtonText())
                    || TextUtils.isEmpty(notificationTextBean.getContent())) {
                LogUtil.warn(TAG, "notification text invalid");
                return false;
            }
        }
        CapsuleTextBean capsuleTextBean = mData.getCapsuleText();
        if (capsuleTextBean != null) {
            if (TextUtils.isEmpty(capsuleTextBean.getContent())) {
                LogUtil.warn(TAG, "capsule text invalid");
                return false;
            }
        }
        // The detail page must exist and carry both a non-empty URL and a non-empty package name.
        if (mData.getDetailPage() == null
                || TextUtils.isEmpty(mData.getDetailPage().getUrl())
                || TextUtils.isEmpty(mData.getDetailPage().getPkgName())) {
            LogUtil.warn(TAG, "getDetailPage text invalid");
            return false;
        }
        return true;
    }


    @Override
    @Nullable
    public CapsuleData createCapsule(Context context, GlobalReachCardData cardData) {
        // A null capsule from the base template is passed straight through.
        CapsuleData capsuleData = super.createCapsule(context, cardData);
        if (capsuleData == null) {
            return null;
        }
        capsuleData.setMainContent(capsuleData.getMainContent());
        return capsuleData;

    }


    @Override
    public boolean isDisCardDataWithLoadBitmap(GlobalReachCardData mGlobalReachCardData) {
        CardTextBean cardText = mGlobalReachCardData.getCardText();
        if (cardText != null) {
            if (!TextUtils.isEmpty(cardText.getIconUrl())) {
                Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance()
                        .getBitmapByUrl(cardText.getIconUrl());
                if (bitmap == null) {
                    LogUtil.warn(TAG, "load icon fail");
                    return true;
                }
                // The circle version is stored under the original icon URL, so later lookups by
                // that URL return the circle form rather than the raw download.
                Bitmap circleBitmap = DrawableUtil.getCircleBitmap(bitmap);
                GlobalReachBitmapCacheManager.getInstance().clearRemoved(cardText.getIconUrl());
                GlobalReachBitmapCacheManager.getInstance()
                        .addCache(cardText.getIconUrl(), DrawableUtil.bitmapToString(circleBitmap));
                FileCacheManager.addCache(cardText.getIconUrl(), circleBitmap);
                LogUtil.info(TAG, "IconUrl " + cardText.getIconUrl());
            }
            if (!TextUtils.isEmpty(cardText.getIllustrationUrl())) {
                Bitmap bitmapByUrl = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardText.getIllustrationUrl());
                int bitmapRate = GlobalReachBitmapCacheManager.getBitmapRate(bitmapByUrl);
                GlobalReachBitmapCacheManager.getInstance().clearRemoved(cardText.getIllustrationUrl());
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "rate " + bitmapRate);
                }
                Bitmap bitmap;
                Context context = ContextUtils.getContext();
                // The radius is read as an int here, while dealIllustration reads the same
                // dimension as a float.
                int radiusXY = context.getResources().getDimensionPixelSize(R.dimen.global_reach_event_ill_radius);
                // For a rate of 52 the original bitmap is rounded. For any other rate the
                // resize-crop URL is loaded and cached first, and its bitmap is rounded instead.
                // If getLoadBitmapUrlList already ran on this data, the illustration URL passed to
                // the crop helper is the rewritten one.
                if (bitmapRate == 52) {
                    bitmap = DrawableUtil.getRadiusBitmap(bitmapByUrl, radiusXY, radiusXY);
                    LogUtil.info(TAG, "radius " + radiusXY);

                } else {
                    String resultUrl = DamaiImageUrlCropUtils.getResizeCropImageUrl(cardText.getIllustrationUrl(),
                            600, 800);
                    LogUtil.info(TAG, "resizedUrl " + resultUrl);
                    // loadBitmapList takes a list, so the single crop URL is wrapped in one before
                    // loading, and it is cached before being read back.
                    List<String> list = new ArrayList<>();
                    list.add(resultUrl);
                    GlobalReachBitmapCacheManager.getInstance().loadBitmapList(list);
                    GlobalReachBitmapCacheManager.getInstance().cacheBitmap(resultUrl);
                    Bitmap croppedBitmapByUrl = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(resultUrl);

                    bitmap = DrawableUtil.getRadiusBitmap(croppedBitmapByUrl, radiusXY, radiusXY);
                }
                LogUtil.info(TAG, "illustrationUrl " + cardText.getIllustrationUrl());
                // The rounded result is stored under the illustration URL, not the crop URL, so
                // readers that look up the illustration URL get the rounded bitmap.
                GlobalReachBitmapCacheManager.getInstance().addCache(cardText.getIllustrationUrl(), DrawableUtil.bitmapToString(bitmap));
                FileCacheManager.addCache(cardText.getIllustrationUrl(), bitmap);
                LogUtil.info(TAG, "illustrationUrl " + cardText.getIllustrationUrl());
            }
            // Runs whenever card text exists and copies whatever is cached for the background URL
            // into the file cache, with no check on the URL.
            Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardText.getBgIconUrl());
            FileCacheManager.addCache(cardText.getBgIconUrl(), bitmap);
        }
        return super.isDisCardDataWithLoadBitmap(mGlobalReachCardData);
    }


    @Override
    @Nullable
    public List<String> getLoadBitmapUrlList(GlobalReachCardData mData) {
        // URLs are collected in this order: card icon, card illustration, card background,
        // notification illustration, notification background, AOD icon, capsule icon. Only the
        // illustration and background URLs are checked against the list, so the icon, AOD and
        // capsule URLs can repeat. For example, a capsule icon equal to the card icon appears
        // twice.
        List<String> bitmapUrlList = new ArrayList<>();
        CardTextBean cardText = mData.getCardText();
        if (cardText != null) {
            if (!TextUtils.isEmpty(cardText.getIconUrl())) {
                bitmapUrlList.add(cardText.getIconUrl());
            }
            if (!TextUtils.isEmpty(cardText.getIllustrationUrl()) && !bitmapUrlList.contains(cardText.getIllustrationUrl())) {
                // Changes the data itself. From here on, getIllustrationUrl on this card text
                // returns the 600 by 800 resize-crop URL, and only that URL is added for fetching.
                // The duplicate check above used the URL from before the rewrite.
                cardText.setIllustrationUrl(DamaiImageUrlCropUtils.getResizeCropImageUrl(cardText.getIllustrationUrl(),
                        600, 800));
                bitmapUrlList.add(cardText.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(cardText.getBgIconUrl()) && !bitmapUrlList.contains(cardText.getBgIconUrl())) {
                bitmapUrlList.add(cardText.getBgIconUrl());
            }
        }
        NotificationTextBean notificationTextBean = mData.getNotificationText();
        if (notificationTextBean != null) {
            if (!TextUtils.isEmpty(notificationTextBean.getIllustrationUrl())
                    && !bitmapUrlList.contains(notificationTextBean.getIllustrationUrl())) {
                bitmapUrlList.add(notificationTextBean.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(notificationTextBean.getBgIconUrl()) && !bitmapUrlList.contains(notificationTextBean.getBgIconUrl())) {
                bitmapUrlList.add(notificationTextBean.getBgIconUrl());
            }
        }
        AodTextBean aodText = mData.getAodText();
        if (aodText != null && !TextUtils.isEmpty(aodText.getAodIconUrl())) {
            bitmapUrlList.add(aodText.getAodIconUrl());
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "Aodurl " + aodText.getAodIconUrl());
            }
        }
        CapsuleTextBean capsuleText = mData.getCapsuleText();
        if (capsuleText != null) {
            if (!TextUtils.isEmpty(capsuleText.getCapsuleIconUrl())) {
                bitmapUrlList.add(capsuleText.getCapsuleIconUrl());
            }
        }
        return bitmapUrlList;
    }


    @Override
    public void generateStaticCardIntents(GlobalReachCardData mData, List<ClickPendingIntent> intents,
                                          String pkgName, ComponentName realOwner) {
        // Intents from the base template come first, and this template's click targets are
        // appended after them.
        super.generateStaticCardIntents(mData, intents, pkgName, realOwner);

        // 普通desc
        intents.add(StaticLayoutHelper.getNormalPendingIntent(R.id.card_bg, pkgName, realOwner, mData));

        // 卡片按钮
        intents.add(StaticLayoutHelper.getNormalPendingIntent(R.id.extension_square_4x2_root_clean_layout, pkgName, realOwner, mData));
        // Scene intents carry a source string, so the 4x2 area and the 2x2 area below can be told
        // apart.
        intents.add(StaticLayoutHelper.getScenePendingIntent(R.id.click_scene_area, pkgName, "source_4x2_scene_area",
                realOwner, mData));

        // 推送desc
        intents.add(StaticLayoutHelper.getNormalPendingIntent(2131297264, pkgName, realOwner, mData));

        // 2x2
        intents.add(StaticLayoutHelper.getNormalPendingIntent(R.id.global_reach_2x2_root_layout_event_ticket, pkgName, realOwner, mData));
        intents.add(StaticLayoutHelper.getScenePendingIntent(R.id.check_in_click_scene_area, pkgName, "source_2x2_scene_area",
                realOwner, mData));
    }


    @Override
    @Nullable
    public List<ImageDescriptor> createStaticCardImgEntities(GlobalReachCardData data) {
        // Extends the list from the base template. When the data or its card text is null, that
        // list is returned as it is.
        List<ImageDescriptor> arrayList = super.createStaticCardImgEntities(data);
        if (data == null) {
            return arrayList;
        }
        CardTextBean text = data.getCardText();
        if (text == null) {
            return arrayList;
        }

        // Only images found in the cache become entities, so a missing icon or background simply
        // gets no entity and keeps what the layout or setStaticCard4X2Params set.
        Bitmap iconImgBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(text.getIconUrl());
        if (iconImgBitmap != null) {
            arrayList.add(StaticLayoutHelper.getImgEntity(R.id.card_icon, iconImgBitmap,
                    DrawableUtil.getBitmapUriCache(text.getIconUrl())));
        }
        Bitmap bgImgBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(text.getBgIconUrl());
        if (bgImgBitmap != null) {
            arrayList.add(StaticLayoutHelper.getImgEntity(R.id.card_bg_img, bgImgBitmap,
                    DrawableUtil.getBitmapUriCache(text.getBgIconUrl())));
        }

        // When a bitmap is cached under the illustration URL but its rate is not 52, both the
        // bitmap and its URI are swapped for those of the 600 by 800 resize-crop URL. The entity
        // is added only if that cropped bitmap is also cached. With a rate of 52, the original
        // bitmap and its own URI are used.
        Bitmap cardIllBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(text.getIllustrationUrl());
        int rate = GlobalReachBitmapCacheManager.getBitmapRate(cardIllBitmap);
        String temUrl = text.getIllustrationUrl();
        if (cardIllBitmap != null) {
            Uri illUri;
            if (rate != 52) {
                String resultUrl = DamaiImageUrlCropUtils.getResizeCropImageUrl(temUrl, 600, 800);
                illUri = DrawableUtil.getBitmapUriCache(resultUrl);
                cardIllBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(resultUrl);
                LogUtil.info(TAG, "resizedurl" + resultUrl);
            } else {
                illUri = DrawableUtil.getBitmapUriCache(temUrl);
            }
            if (cardIllBitmap != null) {
                arrayList.add(StaticLayoutHelper.getImgEntity(R.id.card_illustration, cardIllBitmap, illUri));
            }
        }
        return arrayList;
    }

    @Override
    @Nullable
    public RemoteViews createStaticCard2X2(Context context, GlobalReachCardData globalReachCardData) {
        // Always returns null, so no static 2x2 view is produced from this template.
        return null;
    }

}

/*
 * Builds a pickup-code card as RemoteViews in five forms: static 4x2 and 2x2, and dynamic 2x2, 4x1
 * and 4x2. Each form is filled from the card text, or for 4x1 the notification text, of a
 * GlobalReachCardData. Dynamic builders bind bitmaps and PendingIntents directly. Static layouts
 * get their images and click targets afterwards through createStaticCardImgEntities and
 * generateStaticCardIntents, which reuse the view ids the static builders fill. Bitmaps are looked
 * up in GlobalReachBitmapCacheManager by the URLs getLoadBitmapUrlList collects, and a missing
 * cached bitmap falls back to a bundled resource. The colorType string selects drawables and
 * colors through four switch helpers, and unlisted values take each default branch.
 */
package com.hihonor.assistant.globalreach.business.template.event;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.globalreach.business.template.AbsCommonTemplate;
import com.hihonor.assistant.globalreach.business.template.ICardOperateHandler;
import com.hihonor.assistant.globalreach.business.template.ITemplate;
import com.hihonor.assistant.globalreach.business.template.StaticLayoutHelper;
import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.globalreach.model.AodTextBean;
import com.hihonor.assistant.globalreach.model.CapsuleTextBean;
import com.hihonor.assistant.globalreach.model.CardTextBean;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.NotificationTextBean;
import com.hihonor.assistant.globalreach.utils.DrawableUtil;
import com.hihonor.assistant.globalreach.utils.FileCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachDataHelper;
import com.hihonor.assistant.globalreach.utils.GlobalReachUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 海外提货码服务卡片
 *
 */
public class GlobalDeliverPickupTemplate extends AbsCommonTemplate {

    /**
     * Label put in front of the pickup code in the 4x2 content line, before the span styling is
     * applied. The trailing space keeps the label apart from the code value.
     */
    public static final String PICK_UP_CODE_TITLE = "取餐码 ";

    public static final String TAG = "GlobalDeliverPickupTemplate";

    /**
     * 构造函数
     *
     * @param cardOperateHandler 操作工具类
     */
    public GlobalDeliverPickupTemplate(ICardOperateHandler cardOperateHandler) {
        super(cardOperateHandler);
    }

    @Override
    @Nullable
    public RemoteViews createStaticCard4X2(Context context, GlobalReachCardData cardData) {
        // Returns null when the card text is missing, so no 4x2 layout is built for data that has
        // nothing to show.
        if (cardData == null || cardData.getCardText() == null) {
            LogUtil.info(TAG, " card data null");
            return null;
        }
        LogUtil.info(TAG,"createStaticCard4X2");
        return createStaticView4x2V1(context,cardData);

    }
    /**
     * Public final entry for the first 4x2 static layout. It only delegates, so subclasses cannot
     * replace how the static 4x2 card is filled.
     */
    public final RemoteViews createStaticView4x2V1(Context context, GlobalReachCardData cardData) {
        LogUtil.info(TAG,"createStaticView4x2V1");
        return setStaticCard4X2Params(context,cardData);
    }
    public final RemoteViews setStaticCard4X2Params(Context context, GlobalReachCardData cardData) {
        // The second constructor argument is the layout inflated for the static 4x2 card. Every
        // view id set below must exist in that layout.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493659);
        CardTextBean cardTextBean = cardData.getCardText();
        // Checked again because this public method can be called without going through
        // createStaticCard4X2. On null, the bare layout is returned rather than null.
        if (cardTextBean == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return remoteViews;
        }
        // The static card always shows the bundled title icon here. A downloaded icon is supplied
        // later through createStaticCardImgEntities for the same view id.
        remoteViews.setImageViewResource(2131297268, 2131231736);
        setTextView(remoteViews, cardTextBean.getTitle(), 2131297250);
        // The content gets the pickup-code label, then goes to handleTextChange with the theme
        // color for colorType, the content style and 24. The SpannableString it returns is what
        // the view shows.
        setTextView(remoteViews, GlobalReachUtil.handleTextChange(context.getColor(
                ResourcePalette.convertThemeColor(cardData.getColorType())),
                PICK_UP_CODE_TITLE + cardTextBean.getContent(), cardTextBean.getContentStyle(), 24), 2131297246);
        setTextView(remoteViews, cardTextBean.getSubContent(), 2131297248);
        setTextView(remoteViews, cardTextBean.getFooter(), 2131297378);
        setTextView(remoteViews, cardTextBean.getButtonText(), 2131297240);
        // The button background is chosen by getButtonBgColorValue from colorType. For example,
        // colorType "3" gives 2131231602.
        remoteViews.setInt(2131297240, "setBackgroundResource", getButtonBgColorValue(cardData));
        // The card background view id, 2131297265, is also a click target registered in
        // generateStaticCardIntents. The image view 2131296612 receives the background bitmap in
        // createStaticCardImgEntities.
        setCardBackground(remoteViews, 2131297265, getCardBgColorValue(cardData), 2131296612, null);
        return remoteViews;
    }

    @Override
    @Nullable
    public RemoteViews createStaticCard2X2(Context context, GlobalReachCardData cardData) {
        LogUtil.info(TAG,"createStaticCard2X2");
        // The 2x2 static card is built without a null check on cardData, so callers must pass
        // non-null data.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493658);
        set2X2StaticCardParams(context, cardData, remoteViews);
        return remoteViews;
    }

    /**
     * Fills the static 2x2 layout. When the card text is null, the inflated views are left at
     * their layout defaults.
     */
    public final void set2X2StaticCardParams(Context context, GlobalReachCardData cardData,
        RemoteViews remoteViews) {
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        // The icon view for 2x2 is 2131297263, which createStaticCardImgEntities also fills with
        // the downloaded icon.
        remoteViews.setImageViewResource(2131297263, 2131231736);
        setTextView(remoteViews, cardTextBean.getTitle(), 2131297250);
        // Unlike 4x2, the 2x2 content is shown as plain text, without the pickup-code label or the
        // span styling.
        setTextView(remoteViews, cardTextBean.getContent(), 2131297247);
        setTextView(remoteViews, cardTextBean.getSubContent(), 2131297249);
        setTextView(remoteViews, cardTextBean.getButtonText(),
            2131297240);
        remoteViews.setInt(2131297240, "setBackgroundResource",
                getButtonBgColorValue(cardData));
        // Root view 2131297264 matches the 2x2 click target added in generateStaticCardIntents.
        setCardBackground(remoteViews, 2131297264, getCardBgColorValue(cardData), 2131296612, null);
    }

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createDynamicCard2X2(Context context, GlobalReachCardData cardData,
        PendingIntent intent) {
        LogUtil.info(TAG,"createRemoteView2x2");
        // The dynamic 2x2 layout is filled first. Click handlers are then bound only for the
        // intents that could be built; a null intent leaves that view without a handler.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493656);
        set2X2CardParams(context, cardData, remoteViews);
        PendingIntent clickNormalIntent = buildClickNormalPendingIntent(context, cardData, "pick_up_normal_area_click");
        if (clickNormalIntent != null) {
            // The normal-area click sits on the same view whose background set2X2CardParams
            // assigns, so the whole card body responds.
            remoteViews.setOnClickPendingIntent(2131297212, clickNormalIntent);
        }
        PendingIntent clickButtonIntent = buildClickButtonPendingIntent(context, cardData, "pick_up_button_area_click");
        if (clickButtonIntent != null) {
            // The button gets its own intent with the button click tag, separate from the body
            // click.
            remoteViews.setOnClickPendingIntent(2131297240, clickButtonIntent);
        }
        return remoteViews;
    }

    /**
     * Fills the dynamic 2x2 card: title and icon, illustration, texts and backgrounds. Requires
     * API level S like its caller.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void set2X2CardParams(Context context, GlobalReachCardData cardData,
        RemoteViews remoteViews) {
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            LogUtil.warn(TAG, "2x2 cardText  invalid");
            return;
        }
        setCardTitle(remoteViews, cardTextBean);
        // An empty 2x2 URL becomes "" so the cache lookup gets a non-null key. That lookup then
        // yields no bitmap, and the bundled illustration for the item type is used instead.
        String illurstionUrl = !TextUtils.isEmpty(cardTextBean.getIllustrationUrl2x2()) ? cardTextBean.getIllustrationUrl2x2() : "";
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(illurstionUrl);
        if (bitmap == null) {
            // The fallback illustration is chosen from the item type id and decoded from
            // resources. Any exception is logged and the method stops, so the text and background
            // steps below it do not run.
            try {
                int id = ResourcePalette.getIllustrationIcon2x2(cardData.getItemTypeId());
                bitmap= EventLayoutHelper.safeDecodeResource(context.getResources(), id);
            } catch ( Exception e) {
                LogUtil.error(TAG,"setCardIllustrationIcon2x2 first decode error: " + e.getMessage());
                return;
            }
        }
        // Decoding can still yield null without throwing, so the bitmap is set only when one
        // exists.
        if(bitmap != null){
            remoteViews.setImageViewBitmap(2131297604, bitmap);
        }
        setTextView(remoteViews, cardTextBean.getContent(), 2131297247);
        setTextView(remoteViews, cardTextBean.getSubContent(), 2131297249);
        setTextView(remoteViews, cardTextBean.getButtonText(), 2131297240);
        remoteViews.setInt(2131297240, "setBackgroundResource",
                getButtonBgColorValue(cardData));
        // Background and normal-click view are the same id (2131297212). The layout background and
        // the tap area therefore cover the same region.
        setCardBackground(remoteViews, 2131297212, getCardBgColorValue(cardData), 2131296612, null);
    }

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createDynamicCard4X1(Context context, GlobalReachCardData cardData, PendingIntent intent) {
        LogUtil.info(TAG,"createRemoteView4x1");
        boolean hasAnimationImageView = false;
        boolean hasSetAnimationTypeMethod = false;
        // The animated illustration view only exists on some system versions
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.widget.RemotableAnimationImageView");
            hasAnimationImageView = true;
            LogUtil.info(TAG, "hasRemotableAnimationImageView " + hasAnimationImageView);
            try {
                clazz.getMethod("setAnimationType", int.class);
                hasSetAnimationTypeMethod = true;
                LogUtil.info(TAG, "hasSetAnimationTypeMethod " + hasSetAnimationTypeMethod);
            } catch (NoSuchMethodException e) {
                LogUtil.warn(TAG, "Method 'setAnimationType' NOT found.");
            }
        } catch (ClassNotFoundException e) {
            LogUtil.info(TAG, "RemotableAnimationImageView not found, using default ImageView");
        }
        // The layout that uses the animated view is chosen only when the class exists; otherwise a
        // layout with a plain ImageView is inflated.
        int layoutId = hasAnimationImageView ? 2131493574 : 2131493575;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        // RemoteViews.setInt calls the named method on the view by reflection when the views are
        // applied. The animation type is therefore set only when both the class and the method
        // were found, or applying would fail.
        if ( hasAnimationImageView && hasSetAnimationTypeMethod) {
            LogUtil.info(TAG,"set animation type");
            remoteViews.setInt(2131297604, "setAnimationType", 1);
        }
        NotificationTextBean notificationTextBean = cardData.getNotificationText();
        // The 4x1 card reads the notification text, not the card text. Without it the method
        // returns null and the layout built above is discarded.
        if (notificationTextBean == null) {
            LogUtil.error(TAG," notification data invalid");
            return null;
        }
        setTextView(remoteViews, notificationTextBean.getTitle(),
                2131297232);
        // The title text is set but hidden. INVISIBLE keeps the view's space in the layout,
        // whereas GONE would remove it.
        remoteViews.setViewVisibility(2131297232, View.INVISIBLE);
        // The content color is first set from the general theme color. The try block below
        // replaces it with the 4x1-specific color.
        remoteViews.setTextColor(2131297228, GlobalReachDataHelper.getThemeColorValue(ContextUtils.getContext(), cardData));
        setTextView(remoteViews, GlobalReachUtil.handleTextChange(context.getColor(
                ResourcePalette.convertThemeColor(cardData.getColorType())), notificationTextBean.getContent(), notificationTextBean.getContentStyle(), 24), 2131297228);
        // If get4x1ContentColorValue throws, the exception is logged and the theme color from
        // above stays in place.
        try {
            remoteViews.setTextColor(2131297228, get4x1ContentColorValue(ContextUtils.getContext(), cardData));
        } catch (Exception e) {
            LogUtil.info(TAG, "4x1 error " +e.getMessage());
        }
        setTextView(remoteViews, notificationTextBean.getSubContent(),
                2131297229);
        setTextView(remoteViews, notificationTextBean.getButtonText(), 2131297240);
        // The normal-area intent goes on 2131297213, the same view that receives the card
        // background at the end of this method.
        PendingIntent clickNormalIntent = buildClickNormalPendingIntent(context, cardData, "pick_up_normal_area_click");
        if (clickNormalIntent != null) {
            remoteViews.setOnClickPendingIntent(2131297213, clickNormalIntent);
        }
        PendingIntent clickButtonIntent = buildClickButtonPendingIntent(context, cardData, "pick_up_button_area_click");
        if (clickButtonIntent != null) {
            remoteViews.setOnClickPendingIntent(2131297240, clickButtonIntent);
        }
        // The left illustration is read from the cache using the notification's URL. On a miss,
        // the item type's bundled illustration is decoded instead.
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(notificationTextBean.getLeftIllustrationUrl());
        if (bitmap == null) {
            int iconId = ResourcePalette.getIllustrationIcon(cardData.getItemTypeId());
            bitmap = EventLayoutHelper.safeDecodeResource(context.getResources(), iconId);
        }
        remoteViews.setImageViewBitmap(2131297604, bitmap);
        // RemoteViews actions run in the order they were added. The setBackgroundResource call on
        // the button below comes after this one, so its drawable is the one left on the button.
        setDynamicThemeBgDrawable(remoteViews, cardData, true, 2131297240);
        // The 4x1 button uses its own drawable set, getPickUp4X1ButtonBgDrawable, rather than the
        // one used by the 2x2 and 4x2 buttons.
        remoteViews.setInt(2131297240, "setBackgroundResource", getPickUp4X1ButtonBgDrawable(cardData));
        remoteViews.setInt(2131297213, "setBackgroundResource", getCardBgColorValue(cardData));
        return remoteViews;
    }

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createDynamicCard4X2(Context context, GlobalReachCardData cardData,
        PendingIntent intent) {
        // Only a null cardData is rejected here. A null card text is handled further down, in
        // setDynamicCard4X2Params.
        if (cardData == null ) {
            LogUtil.info(TAG, " card data null");
            return null;
        }
        LogUtil.info(TAG,"createDynamicCard4X2");
        return createRemoteViewsV1(context, cardData, intent);

    }

    /**
     * Public final builder for the dynamic 4x2 layout. The button intent is bound to two views,
     * and the normal intent to the card root.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public final RemoteViews createRemoteViewsV1(Context context, GlobalReachCardData cardData,
            PendingIntent intent) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493657);
        setDynamicCard4X2Params(context, cardData, remoteViews);
        PendingIntent clickButtonIntent = buildClickButtonPendingIntent(context, cardData, "pick_up_button_area_click");
        PendingIntent clickNormalIntent = buildClickNormalPendingIntent(context, cardData, "pick_up_normal_area_click");
        if (clickButtonIntent != null) {
            // View 2131296529 shares the button intent, so tapping either it or the button sends
            // the button click tag.
            remoteViews.setOnClickPendingIntent(2131296529, clickButtonIntent);
            remoteViews.setOnClickPendingIntent(2131297240, clickButtonIntent);
        }
        if (clickNormalIntent != null) {
            // Root 2131297215 is the same view that handleGeneralContent gives the card
            // background.
            remoteViews.setOnClickPendingIntent(2131297215, clickNormalIntent);
        }
        return remoteViews;
    }


    /**
     * Fills the dynamic 4x2 body through handleGeneralContent, then the button and footer. On a
     * null card text, nothing is set.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void setDynamicCard4X2Params(Context context, GlobalReachCardData cardData,
                                         RemoteViews remoteViews) {
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        handleGeneralContent(context, cardData, remoteViews);
        // View 2131297616 is forced visible whatever the layout's default visibility is.
        remoteViews.setViewVisibility(2131297616, View.VISIBLE);
        setTextView(remoteViews, cardTextBean.getButtonText(),
                2131297240);
        setTextView(remoteViews, cardTextBean.getFooter(), 2131297378);
        // The footer container 2131297176 is collapsed with GONE when the footer is null or empty,
        // so it takes no space. Otherwise it is shown.
        remoteViews.setViewVisibility(2131297176,
                TextUtils.isEmpty(cardTextBean.getFooter()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the 4x2 title, icon, illustration, styled content, sub content, button background and
     * card background. It is shared as a public final method.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void handleGeneralContent(Context context, GlobalReachCardData cardData, RemoteViews remoteViews) {
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        setCardTitle(remoteViews, cardTextBean);
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(
                cardTextBean.getIllustrationUrl());
        // The fallback illustration id is resolved before the cache check but is only used when
        // the cached bitmap is missing.
        int iconId = ResourcePalette.getIllustrationIcon(cardData.getItemTypeId());
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(2131297611, bitmap);
        } else {
            remoteViews.setImageViewResource(2131297611, iconId);
        }
        // Same styling as the static 4x2: the theme color for colorType, the label plus the
        // content, the content style and 24.
        SpannableString content = GlobalReachUtil.handleTextChange(
                context.getColor(ResourcePalette.convertThemeColor(cardData.getColorType())),
                PICK_UP_CODE_TITLE + cardTextBean.getContent(), cardTextBean.getContentStyle(), 24);
        setTextView(remoteViews, cardTextBean.getTitle(), 2131297250);
        setTextView(remoteViews, content, 2131297246);
        setTextView(remoteViews, cardTextBean.getSubContent(),
                2131297248);
        remoteViews.setInt(2131297240, "setBackgroundResource", getButtonBgColorValue(cardData));
        setCardBackground(remoteViews, 2131297215, getCardBgColorValue(cardData), 2131296612, null);

    }

    /**
     * Shows the downloaded title icon when the cache holds one, otherwise the bundled icon, then
     * sets the title text. It is used by both the dynamic 2x2 and 4x2 cards.
     */
    private void setCardTitle(RemoteViews remoteViews, CardTextBean cardTextBean) {
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(
            cardTextBean.getIconUrl());
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(2131297268, bitmap);
        } else {
            remoteViews.setImageViewResource(2131297268, 2131231736);
        }
        setTextView(remoteViews, cardTextBean.getTitle(), 2131297250);
    }

    /**
     * Collects the image URLs to preload for this card. Empty URLs are skipped, and card-text URLs
     * are de-duplicated with contains, so an icon and illustration both equal to "a" plus a 2x2
     * URL "b" give ["a", "b"].
     */
    @Override
    public List<String> getLoadBitmapUrlList(GlobalReachCardData cardData) {
        List<String> loadBitmapUrlList = new ArrayList<>();
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean != null) {
            if (!TextUtils.isEmpty(cardTextBean.getIconUrl())) {
                loadBitmapUrlList.add(cardTextBean.getIconUrl());
            }
            if (!TextUtils.isEmpty(cardTextBean.getIllustrationUrl())) {
                if (!loadBitmapUrlList.contains(cardTextBean.getIllustrationUrl())) {
                    loadBitmapUrlList.add(cardTextBean.getIllustrationUrl());
                }
            }
            if (!TextUtils.isEmpty(cardTextBean.getIllustrationUrl2x2())) {
                if (!loadBitmapUrlList.contains(cardTextBean.getIllustrationUrl2x2())) {
                    loadBitmapUrlList.add(cardTextBean.getIllustrationUrl2x2());
                }
            }
            if (!TextUtils.isEmpty(cardTextBean.getBgIconUrl())) {
                if (!loadBitmapUrlList.contains(cardTextBean.getBgIconUrl())) {
                    loadBitmapUrlList.add(cardTextBean.getBgIconUrl());
                }
            }
        }

        // When dynamic interaction is not supported, only card-text URLs are returned.
        // Notification, AOD and capsule images are then never requested.
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            return loadBitmapUrlList;
        }
        NotificationTextBean notificationTextBean = cardData.getNotificationText();
        if (notificationTextBean != null) {
            if (!TextUtils.isEmpty(notificationTextBean.getLeftIllustrationUrl())) {
                if (!loadBitmapUrlList.contains(notificationTextBean.getLeftIllustrationUrl())) {
                    loadBitmapUrlList.add(notificationTextBean.getLeftIllustrationUrl());
                }
            }
            if (!TextUtils.isEmpty(notificationTextBean.getBgIconUrl())) {
                if (!loadBitmapUrlList.contains(notificationTextBean.getBgIconUrl())) {
                    loadBitmapUrlList.add(notificationTextBean.getBgIconUrl());
                }
            }
        }
        // AOD and capsule icon URLs are appended without the contains check used above.
        AodTextBean aodTextBean = cardData.getAodText();
        if (aodTextBean != null && !TextUtils.isEmpty(aodTextBean.getAodIconUrl())) {
            loadBitmapUrlList.add(aodTextBean.getAodIconUrl());
        }
        CapsuleTextBean capsuleTextBean = cardData.getCapsuleText();
        if (capsuleTextBean != null && !TextUtils.isEmpty(capsuleTextBean.getCapsuleIconUrl())) {
            loadBitmapUrlList.add(capsuleTextBean.getCapsuleIconUrl());
        }
        return loadBitmapUrlList;
    }

    /**
     * Extends the parent's image list with bitmaps for the static layouts. Each descriptor pairs a
     * view id, a cached bitmap and the URI from DrawableUtil for that URL. With null data or null
     * card text, only the parent's entries are returned.
     */
    @Override
    public List<ImageDescriptor> createStaticCardImgEntities(GlobalReachCardData cardData) {
        List<ImageDescriptor> imageDescriptors = super.createStaticCardImgEntities(cardData);
        if (cardData == null) {
            return imageDescriptors;
        }
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            return imageDescriptors;
        }
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(
                cardTextBean.getIconUrl());
        // One icon bitmap fills both static icon views: 2131297268 in the 4x2 layout and
        // 2131297263 in the 2x2 layout.
        if (bitmap != null) {
            Uri uri = DrawableUtil.getBitmapUriCache(cardTextBean.getIconUrl());
            imageDescriptors.add(StaticLayoutHelper.getImgEntity(
                    2131297268, bitmap, uri));
            imageDescriptors.add(StaticLayoutHelper.getImgEntity(
                    2131297263, bitmap, uri));
        }
        Bitmap backgroundBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(
                cardTextBean.getBgIconUrl());
        if (backgroundBitmap != null) {
            imageDescriptors.add(StaticLayoutHelper.getImgEntity(
                    2131296612, backgroundBitmap,
                    DrawableUtil.getBitmapUriCache(cardTextBean.getBgIconUrl())));
        }

        Bitmap iconBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(
            cardTextBean.getIllustrationUrl());
        // The large illustration is added only when getBitmapRate does not return -1 for it. The
        // 2x2 illustration below only logs its rate and is added whenever it is cached.
        int rate = GlobalReachBitmapCacheManager.getBitmapRate(iconBitmap);
        LogUtil.info(TAG, "createStaticCardImgEntities rate: " + rate);
        if (iconBitmap != null && rate != -1) {
            imageDescriptors.add(StaticLayoutHelper.getImgEntity(
                    2131297611, iconBitmap,
                    DrawableUtil.getBitmapUriCache(cardTextBean.getIllustrationUrl())));
        }
        Bitmap icon2x2Bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(
                cardTextBean.getIllustrationUrl2x2());
        LogUtil.info(TAG, "createStaticCardImgEntities 2x2 rate: " + GlobalReachBitmapCacheManager.getBitmapRate(icon2x2Bitmap));
        if (icon2x2Bitmap != null) {
            imageDescriptors.add(StaticLayoutHelper.getImgEntity(
                    2131297604, icon2x2Bitmap,
                    DrawableUtil.getBitmapUriCache(cardTextBean.getIllustrationUrl2x2())));
        }
        return imageDescriptors;
    }

    /**
     * Keeps the parent's click intents, then adds a button click and two normal-area clicks. The
     * normal-area ids are the static 4x2 and 2x2 card roots set in setStaticCard4X2Params and
     * set2X2StaticCardParams.
     */
    @Override
    public void generateStaticCardIntents(GlobalReachCardData cardData, List<ClickPendingIntent> intents, String identifierString, ComponentName provider) {
        super.generateStaticCardIntents(cardData, intents, identifierString, provider);
        intents.add(StaticLayoutHelper.getPickUpCodePendingIntent(2131297240, identifierString, provider, cardData, "pick_up_button_area_click", true));
        intents.add(StaticLayoutHelper.getPickUpCodePendingIntent(2131297265, identifierString, provider, cardData, "pick_up_normal_area_click", true));
        intents.add(StaticLayoutHelper.getPickUpCodePendingIntent(2131297264, identifierString, provider, cardData, "pick_up_normal_area_click", true));
    }

    /**
     * GetThemeColorValue
     *
     * @param context     context
     * @param cardData cardData
     * @return themeColor
     */
    public static int get4x1ContentColorValue(Context context, GlobalReachCardData cardData) {
        LogUtil.debug(TAG, "currentColorType: " + cardData.getColorType());
        int themeColor;
        switch (cardData.getColorType()) {
            case "2":
                themeColor = ContextCompat.getColor(context, 2131100003);
                break;
            case "3":
                themeColor = ContextCompat.getColor(context, 2131100004);
                break;
            case "4":
                themeColor = ContextCompat.getColor(context, 2131100005);
                break;
            case "6":
                themeColor = ContextCompat.getColor(context, 2131100006);
                break;
            case "7":
                themeColor = ContextCompat.getColor(context, 2131100007);
                break;
            case "8":
                themeColor = ContextCompat.getColor(context, 2131100008);
                break;
            case "9":
                themeColor = ContextCompat.getColor(context, 2131100009);
                break;
            case "10":
                themeColor = ContextCompat.getColor(context, 2131100002);
                break;
            default:
                themeColor = ContextCompat.getColor(context, 2131100001);
                break;
        }
        LogUtil.debug(TAG, "themeColor = " + themeColor);
        return themeColor;
    }
    /**
     * get card background drawable
     *
     * @param cardData cardData
     * @return background drawable
     */
    public static int getCardBgColorValue(GlobalReachCardData cardData) {
        LogUtil.debug(TAG, "currentColorType: " + cardData.getColorType());
        int themeColor;
        switch (cardData.getColorType()) {
            case "1":
                themeColor = 2131231743;
                break;
            case "2":
                themeColor = 2131231745;
                break;
            case "3":
                themeColor = 2131231747;
                break;
            case "4":
                themeColor = 2131231749;
                break;
            case "6":
                themeColor = 2131231751;
                break;
            case "7":
                themeColor = 2131231753;
                break;
            case "8":
                themeColor = 2131231755;
                break;
            case "9":
                themeColor = 2131231757;
                break;
            case "10":
                themeColor = 2131231742;
                break;
            default:
                themeColor = 2131231759;
                break;
        }
        LogUtil.debug(TAG, "themeColor = " + themeColor);
        return themeColor;
    }

    /**
     * get selection button background drawable
     *
     * @param cardData cardData
     * @return background drawable
     */
    public static int getButtonBgColorValue(GlobalReachCardData cardData) {
        LogUtil.debug(TAG, "currentColorType: " + cardData.getColorType());
        int themeColor;
        switch (cardData.getColorType()) {
            case "1":
                themeColor = 2131231598;
                break;
            case "2":
                themeColor = 2131231600;
                break;
            case "3":
                themeColor = 2131231602;
                break;
            case "4":
                themeColor = 2131231604;
                break;
            case "6":
                themeColor = 2131231606;
                break;
            case "7":
                themeColor = 2131231608;
                break;
            case "8":
                themeColor = 2131231610;
                break;
            case "9":
                themeColor = 2131231612;
                break;
            case "10":
                themeColor = 2131231597;
                break;
            default:
                themeColor = 2131231614;
                break;
        }
        LogUtil.debug(TAG, "themeColor = " + themeColor);
        return themeColor;
    }

    /**
     * get 4x1 button background drawable
     *
     * @param cardData cardData
     * @return background drawable
     */
    public int getPickUp4X1ButtonBgDrawable(GlobalReachCardData cardData) {
        LogUtil.debug(TAG, "currentColorType: " + cardData.getColorType());
        int themeColor;
        switch (cardData.getColorType()) {
            case "1":
                themeColor = 2131231719;
                break;
            case "2":
                themeColor = 2131231721;
                break;
            case "3":
                themeColor = 2131231723;
                break;
            case "4":
                themeColor = 2131231725;
                break;
            case "6":
                themeColor = 2131231727;
                break;
            case "7":
                themeColor = 2131231729;
                break;
            case "8":
                themeColor = 2131231731;
                break;
            case "9":
                themeColor = 2131231733;
                break;
            case "10":
                themeColor = 2131231718;
                break;
            default:
                themeColor = 2131231614;
                break;
        }
        LogUtil.debug(TAG, "themeColor = " + themeColor);
        return themeColor;
    }

    /**
     * Returns true to discard the card when its icon URL is non-empty but no usable bitmap is
     * cached, meaning it is null or recycled. Otherwise the parent decides.
     */
    @Override
    public boolean isDisCardDataWithLoadBitmap(GlobalReachCardData cardData) {
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean != null) {
            String iconUrl = cardTextBean.getIconUrl();
            Bitmap iconBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(iconUrl);
            if (!TextUtils.isEmpty(iconUrl) && (iconBitmap == null || iconBitmap.isRecycled())) {
                LogUtil.warn(TAG, "load icon fail");
                return true;
            }
            // When dynamic interaction is supported, the parent decides right away and none of the
            // bitmaps below are written to FileCacheManager.
            if (YoYoInteractionUtils.isSupportDynamic()) {
                return super.isDisCardDataWithLoadBitmap(cardData);
            }

            // Icon and background are added to FileCacheManager without a null check, whereas the
            // two illustrations are added only when getBitmapRate does not return -1.
            FileCacheManager.addCache(iconUrl, iconBitmap);
            String backgroundUrl = cardTextBean.getBgIconUrl();
            Bitmap backgroundBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(backgroundUrl);
            FileCacheManager.addCache(backgroundUrl, backgroundBitmap);
            String leftIllsUrl = cardTextBean.getIllustrationUrl();
            Bitmap leftIllsBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(leftIllsUrl);
            int rate = GlobalReachBitmapCacheManager.getBitmapRate(leftIllsBitmap);
            if (rate != -1) {
                FileCacheManager.addCache(leftIllsUrl, leftIllsBitmap);
            }
            String url2 = cardTextBean.getIllustrationUrl2x2();
            Bitmap card2Bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(url2);
            rate = GlobalReachBitmapCacheManager.getBitmapRate(card2Bitmap);
            if (rate != -1) {
                FileCacheManager.addCache(url2, card2Bitmap);
            }
            return super.isDisCardDataWithLoadBitmap(cardData);
        }
        return super.isDisCardDataWithLoadBitmap(cardData);
    }

    @Override
    public String getTag() {
        return TAG;
    }
}

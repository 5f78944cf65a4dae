/*
 * Builds the RemoteViews widgets for a global-reach event card, caches their bitmaps and describes
 * their images and click targets. It covers a static 2x2 and 4x2 layout and a dynamic 2x2, 4x1 and
 * 4x2 layout, and each builder reads text from the card data and bitmaps from the shared
 * GlobalReachBitmapCacheManager, keyed by URL. For 4x2 cards, material style "6000", "7000" or
 * "8000" picks a richer V2 layout with a style-specific renderer, and any other case falls back to
 * V1. Static cards get no click handlers or loaded bitmaps from the builders:
 * createStaticCardImgEntities and generateStaticCardIntents list them per view ID instead.
 * getLoadBitmapUrlList names the URLs to fetch, and isDisCardDataWithLoadBitmap must run before
 * createStaticCardImgEntities, because it stores the style-6000 link icon and the
 * ICON_DEFAULT_BITMAP_KEY fallback that the latter reads.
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

import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.globalreach.business.template.AbsCommonTemplate;
import com.hihonor.assistant.globalreach.business.template.ICardOperateHandler;
import com.hihonor.assistant.globalreach.business.template.ITemplate;
import com.hihonor.assistant.globalreach.business.template.SceneMaterialHelper;
import com.hihonor.assistant.globalreach.business.template.StaticLayoutHelper;
import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.globalreach.model.AodTextBean;
import com.hihonor.assistant.globalreach.model.CapsuleTextBean;
import com.hihonor.assistant.globalreach.model.CardMaterialInfo;
import com.hihonor.assistant.globalreach.model.CardTextBean;
import com.hihonor.assistant.globalreach.model.ColorInfo;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.NotificationTextBean;
import com.hihonor.assistant.globalreach.utils.DrawableUtil;
import com.hihonor.assistant.globalreach.utils.FileCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachConstants;
import com.hihonor.assistant.globalreach.utils.GlobalReachUtil;
import com.hihonor.assistant.globalreach.utils.RegexUtil;
import com.hihonor.assistant.globalreach.utils.RemoteViewUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Overridden hooks call the AbsCommonTemplate version first where its result or validation forms
 * the baseline, then add the checks, images or intents this template needs.
 */
public class GlobalReachNormalTemplate extends AbsCommonTemplate {
    /**
     * Cache key used in place of a URL for the generated fallback link icon of style 6000.
     * isDisCardDataWithLoadBitmap writes it when the text link has no icon URL, and
     * createStaticCardImgEntities reads it when the link icon lookup finds nothing.
     */
    public static final String ICON_DEFAULT_BITMAP_KEY = "iconDefaultBitmapKey";

    /**
     * Log tag for every message in this class, also returned by getTag.
     */
    public static final String TAG = "GlobalReachTemplate_Normal";

    public GlobalReachNormalTemplate(ICardOperateHandler cardOperateHandler) {
        super(cardOperateHandler);
    }

    /**
     * Static 2x2 card: inflates layout 2131493651, gives button 2131297241 the themed background,
     * fills text and illustration, then shows the scene link area. The scene area gets a null
     * PendingIntent because static click targets come from generateStaticCardIntents, where
     * 2131297241 and 2131297257 are registered.
     */
    @Override
    public RemoteViews createStaticCard2X2(Context context, GlobalReachCardData cardData) {
        LogUtil.info(TAG, "createStaticCard2X2");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493651);
        setDynamicThemeBgDrawable(remoteViews, cardData, false, 2131297241);
        set2X2StaticCardParams(context, cardData, remoteViews);
        SceneMaterialHelper.showSceneLink2x2AreaIfNeed(
                context, remoteViews, cardData, null);
        return remoteViews;
    }

    /**
     * Fills the static 2x2 views from the card text. When the card text is null it returns at
     * once, so the inflated layout keeps its defaults.
     */
    private void set2X2StaticCardParams(Context context, GlobalReachCardData cardData,
            RemoteViews remoteViews) {
        CardTextBean cardData2x2Text = cardData.getCardText();
        if (cardData2x2Text == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        // The header icon always gets the default resource here. The real icon bitmap reaches
        // 2131297263 through the image descriptor that createStaticCardImgEntities adds when the
        // icon is cached.
        remoteViews.setImageViewResource(2131297263, 2131232616);
        setTextView(remoteViews, cardData2x2Text.getTitle(), 2131297269);
        setStatic2X2CardIllImg(remoteViews, cardData.getItemTypeId(), cardData2x2Text);
        // Content text is colored with the theme color from colorType. The content style and 28
        // are passed through unchanged to handleTextChange.
        SpannableString contentSpannable = GlobalReachUtil.handleTextChange(context.getColor(
                        ResourcePalette.convertThemeColor(cardData.getColorType())), cardData2x2Text.getContent(),
                cardData2x2Text.getContentStyle(), 28);
        setTextView(remoteViews, contentSpannable, 2131297228);
        setTextView(remoteViews, cardData2x2Text.getSubContent(), 2131297229);
        setTextView(remoteViews, cardData2x2Text.getButtonText(), 2131297241);
        // The "no background color" override swaps colorType to "0" only for the card background
        // shape. The content color above still used the original colorType.
        String colorType = cardData.getColorType();
        ColorInfo colorInfo = cardData.getColor();
        if (colorInfo != null && colorInfo.isNoBgColor()) {
            colorType = "0";
        }
        setBackgroundResource(remoteViews, 2131297264,
                ResourcePalette.convertThemeCardBgShape(colorType));
    }


    /**
     * Returns null when the card or its card text is missing. V2 is used only when material
     * content exists, its style is exactly "6000", "7000" or "8000", and
     * SceneMaterialHelper.checkMaterialInfo passes. For example, style "7000" with a failing
     * check, or style "5000", both fall back to V1.
     */
    @Nullable
    @Override
    public RemoteViews createStaticCard4X2(Context context, GlobalReachCardData cardData) {
        if (cardData == null || cardData.getCardText() == null) {
            LogUtil.info(TAG, " card data null");
            return null;
        }
        LogUtil.info(TAG, "createStaticCard4X2");
        // Each link of the Optional chain may be null. The style then defaults to "" and
        // expandClickArea to false, and here expandClickArea is only logged.
        String style = Optional.ofNullable(cardData.getMaterialInfo())
                .map(CardMaterialInfo::getMaterialContent)
                .map(CardMaterialInfo.MaterialContent::getStyle)
                .orElse("");
        Boolean expandClickArea = Optional.ofNullable(cardData.getMaterialInfo())
                .map(CardMaterialInfo::getMaterialContent)
                .map(CardMaterialInfo.MaterialContent::isExpandClickArea)
                .orElse(false);
        LogUtil.debug(TAG, "createStaticCard4X2 style = %s clickArea = %s", style, expandClickArea);
        Optional<CardMaterialInfo.MaterialContent> materialContentOptional = Optional
                .ofNullable(cardData.getMaterialInfo())
                .map(CardMaterialInfo::getMaterialContent);
        // A present material content alone is not enough; the style and validity test below can
        // still send the card to V1.
        if (materialContentOptional.isPresent()) {
            if (!(TextUtils.equals(style, "6000") || TextUtils.equals(style, "7000") ||
                    TextUtils.equals(style, "8000")) || !SceneMaterialHelper.checkMaterialInfo(cardData)) {
                return createStaticView4x2V1(context, cardData);
            }
            return createStaticView4x2V2(
                    context, cardData, materialContentOptional.get());
        } else {
            return createStaticView4x2V1(context, cardData);
        }
    }

    /**
     * V1 static 4x2: the layout resource depends on the cached illustration's rate (see
     * getStatic4X2LayoutRes), and the button background is applied before the text so that
     * setStaticCard4X2Params only adds content.
     */
    private RemoteViews createStaticView4x2V1(Context context, GlobalReachCardData cardData) {
        LogUtil.info(TAG, "createStaticView4x2V1");
        CardTextBean cardData4X2Text = cardData.getCardText();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                getStatic4X2LayoutRes(cardData4X2Text));
        setDynamicThemeBgDrawable(remoteViews, cardData, false, 2131297240);
        setStaticCard4X2Params(context, cardData, remoteViews);
        SceneMaterialHelper.showSceneLink4x2AreaIfNeed(
                context, remoteViews, cardData, null);
        return remoteViews;
    }

    /**
     * V2 static 4x2 uses the single layout 2131493655. If the card text is null it returns that
     * bare inflated layout rather than null, so callers always get a view. Material renderers are
     * called with isDynamicCard false.
     */
    public final RemoteViews createStaticView4x2V2(
            Context context, GlobalReachCardData cardData,
            CardMaterialInfo.MaterialContent materialContent) {
        LogUtil.info(TAG, "createStaticView4x2V2");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493655);
        CardTextBean cardData4X2Text = cardData.getCardText();
        if (cardData4X2Text == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return remoteViews;
        }
        // Sizes and positions the illustration before any text is set. The bitmap itself is
        // supplied through descriptor 2131297604 in createStaticCardImgEntities.
        handleStatic4x2CardImage(context, remoteViews, cardData.getItemTypeId(),
                cardData4X2Text);
        // Default header icon; a cached icon reaches 2131297268 through its image descriptor.
        remoteViews.setImageViewResource(2131297268, 2131232616);
        setTextView(remoteViews, cardData4X2Text.getTitle(), 2131297392);
        SpannableString contentSpannable = GlobalReachUtil.handleTextChange(context.getColor(
                        ResourcePalette.convertThemeColor(cardData.getColorType())), cardData4X2Text.getContent(),
                cardData4X2Text.getContentStyle(), 28);
        // The title goes both to the header view 2131297392 and to 2131297236 in the body.
        setTextView(remoteViews, cardData4X2Text.getTitle(), 2131297236);
        setTextView(remoteViews, contentSpannable, 2131297228);
        setTextView(remoteViews, cardData4X2Text.getSubContent(), 2131297229);
        // As in the 2x2 path, the "no background color" flag forces colorType "0" only for the
        // background shape chosen for 2131297265.
        String colorType = cardData.getColorType();
        ColorInfo colorInfo = cardData.getColor();
        if (colorInfo != null && colorInfo.isNoBgColor()) {
            colorType = "0";
        }
        setBackgroundResource(remoteViews, 2131297265,
                ResourcePalette.convertThemeCardBgShape(colorType));
        // Only the three V2 styles reach this method from createStaticCard4X2, so one branch
        // always runs on that path. Any other style would leave the material area at layout
        // defaults.
        String style = materialContent.getStyle();
        if (TextUtils.equals(style, "6000")) {
            handleMaterial6000Content(
                    context, cardData, remoteViews, materialContent, false);
        } else if (TextUtils.equals(style, "7000")) {
            handleMaterial7000Content(cardData, remoteViews, materialContent);
        } else if (TextUtils.equals(style, "8000")) {
            handleMaterial8000Content(cardData, remoteViews, materialContent);
        }
        return remoteViews;
    }

    /**
     * Sizes illustration container 2131297615 and image 2131297604 from the illustration's rate,
     * and sets their margins. When no usable bitmap exists it also puts the item-type fallback
     * resource on 2131297604. It returns without touching the views when getViewRectFromRate
     * yields null.
     */
    public final void handleStatic4x2CardImage(
            Context context, RemoteViews remoteViews, String itemTypeId, CardTextBean cardData4X2Text) {
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance()
                .getBitmapByUrl(cardData4X2Text.getIllustrationUrl());
        // 361 is the rate assumed when no bitmap is cached, so a card without an illustration
        // still gets a size and margins.
        int currentBitRate = 361;
        //获取实际比例
        if (bitmap != null) {
            currentBitRate = GlobalReachBitmapCacheManager.getBitmapRate(bitmap);
            // A rate of -1 is treated as unusable: the rate falls back to 361 and the bitmap is
            // dropped, so the fallback resource below is applied. For example, a cached bitmap
            // whose rate is -1 is laid out exactly like a missing one.
            if (currentBitRate == -1) {
                currentBitRate = 361;
                bitmap = null;
            }
        }
        int[] rect = EventLayoutHelper.getViewRectFromRate(
                currentBitRate, context, false);
        if (rect == null) {
            LogUtil.warn(TAG, "card bg icon invalid %s,%s", currentBitRate, cardData4X2Text.getIllustrationUrl());
            return;
        }
        //设置宽高
        setViewLayoutWidth(remoteViews, 2131297615, rect[0], 0);
        setViewLayoutWidth(remoteViews, 2131297604, rect[0], 0);
        setViewLayoutHeight(remoteViews, 2131297615, rect[1], 0);
        setViewLayoutHeight(remoteViews, 2131297604, rect[1], 0);
        // Only the fallback resource is set here. A real bitmap is never set by this method,
        // because static cards receive it as an image descriptor.
        if (bitmap == null) {
            remoteViews.setImageViewResource(2131297604, ResourcePalette.getIllustrationIcon(itemTypeId));
        }
        // The same dimension feeds three of the four margin calls below. Only rightValue varies
        // with the rate.
        int topValue = context.getResources().getDimensionPixelSize(2131165854);
        int leftValue = context.getResources().getDimensionPixelSize(2131165854);
        int rightValue = 0;
        int buttonValue = context.getResources().getDimensionPixelSize(2131165854);
        // Rates 1, 67 and 361 each pick their own dimension, and any other rate gives a margin of
        // 0. Because -1 was already replaced by 361 above, an unusable bitmap always takes the 361
        // branch.
        switch (currentBitRate) {
            case 1:
                rightValue = context.getResources().getDimensionPixelSize(2131165873);
                break;
            case 67:
                rightValue = context.getResources().getDimensionPixelSize(2131165885);
                break;
            case 361:
                rightValue = context.getResources().getDimensionPixelSize(2131165904);
                break;
            default:
                rightValue = 0;
                break;
        }
        //设置外边距
        setViewLayoutMargin(remoteViews, 2131297615, 4, leftValue, 0);
        setViewLayoutMargin(remoteViews, 2131297615, 1, buttonValue, 0);
        setViewLayoutMargin(remoteViews, 2131297615, 5, rightValue, 0);
        setViewLayoutMargin(remoteViews, 2131297615, 3, topValue, 0);
    }

    /**
     * Chooses the V1 static 4x2 layout from the cached illustration's rate: 1 and 67 get their own
     * layouts, and every other value uses 2131493652. setStatic4x2CardIllImg switches on the same
     * rate, so the visible illustration container matches the chosen layout.
     */
    private int getStatic4X2LayoutRes(CardTextBean cardData4X2Text) {
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance()
                .getBitmapByUrl(cardData4X2Text.getIllustrationUrl());
        int currentBitRate = GlobalReachBitmapCacheManager.getBitmapRate(bitmap);
        switch (currentBitRate) {
            case 1:
                return 2131493653;
            case 67:
                return 2131493654;
            default:
                return 2131493652;
        }
    }

    /**
     * Fills the V1 static 4x2 views. A null card text returns early, although createStaticCard4X2
     * has already rejected that case.
     */
    private void setStaticCard4X2Params(Context context, GlobalReachCardData cardData,
            RemoteViews remoteViews) {
        CardTextBean cardData4X2Text = cardData.getCardText();
        if (cardData4X2Text == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        // Default header icon; the cached icon is supplied by descriptor 2131297268 from
        // createStaticCardImgEntities.
        remoteViews.setImageViewResource(2131297268, 2131232616);
        setTextView(remoteViews, cardData4X2Text.getTitle(), 2131297392);
        setStatic4x2CardIllImg(
                remoteViews, cardData.getItemTypeId(), cardData4X2Text);
        SpannableString contentSpannable = GlobalReachUtil.handleTextChange(context.getColor(
                        ResourcePalette.convertThemeColor(cardData.getColorType())), cardData4X2Text.getContent(),
                cardData4X2Text.getContentStyle(), 28);
        setTextView(remoteViews, cardData4X2Text.getTitle(), 2131297236);
        setTextView(remoteViews, contentSpannable, 2131297228);
        setTextView(remoteViews, cardData4X2Text.getSubContent(), 2131297229);
        setTextView(remoteViews, cardData4X2Text.getFooter(), 2131297388);
        // The footer container 2131297175 is hidden when the footer is null or empty, so an empty
        // footer takes no space.
        remoteViews.setViewVisibility(2131297175,
                TextUtils.isEmpty(cardData4X2Text.getFooter()) ? View.GONE : View.VISIBLE);
        setTextView(remoteViews, cardData4X2Text.getButtonText(),
                2131297240);
        // The same "0" override as the other static builders, used only for the background shape
        // of 2131297265.
        String colorType = cardData.getColorType();
        ColorInfo colorInfo = cardData.getColor();
        if (colorInfo != null && colorInfo.isNoBgColor()) {
            colorType = "0";
        }
        setBackgroundResource(remoteViews, 2131297265,
                ResourcePalette.convertThemeCardBgShape(colorType));
    }

    /**
     * Shows exactly one of three illustration containers, chosen by the cached illustration's
     * rate. Only the default branch assigns a resource, the item-type illustration on 2131297608.
     * The 1 and 67 containers get their bitmaps only from descriptors 2131297609 and 2131297610 in
     * createStaticCardImgEntities.
     */
    public final void setStatic4x2CardIllImg(
            RemoteViews remoteViews, String itemTypeId, CardTextBean cardData4X2Text) {
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance()
                .getBitmapByUrl(cardData4X2Text.getIllustrationUrl());
        int currentBitRate = GlobalReachBitmapCacheManager.getBitmapRate(bitmap);
        switch (currentBitRate) {
            case 1:
                remoteViews.setViewVisibility(2131297612, View.GONE);
                remoteViews.setViewVisibility(2131297614, View.GONE);
                remoteViews.setViewVisibility(2131297613, View.VISIBLE);
                break;
            case 67:
                remoteViews.setViewVisibility(2131297612, View.GONE);
                remoteViews.setViewVisibility(2131297614, View.VISIBLE);
                remoteViews.setViewVisibility(2131297613, View.GONE);
                break;
            // Covers 361, -1 and any other rate. For rate 361 with a cached bitmap,
            // createStaticCardImgEntities also registers that bitmap for 2131297608, over this
            // fallback resource.
            default:
                remoteViews.setViewVisibility(2131297612, View.VISIBLE);
                remoteViews.setViewVisibility(2131297614, View.GONE);
                remoteViews.setViewVisibility(2131297613, View.GONE);
                remoteViews.setImageViewResource(2131297608,
                        ResourcePalette.getIllustrationIcon(itemTypeId));
                break;
        }
    }

    /**
     * 2x2 counterpart of setStatic4x2CardIllImg. It reads the 2x2 illustration URL, toggles the
     * same three container IDs, and in the default branch puts the item-type 2x2 fallback on
     * 2131297605. Descriptors 2131297606 and 2131297607 carry the bitmaps for rates 1 and 67.
     */
    public final void setStatic2X2CardIllImg(
            RemoteViews remoteViews, String itemTypeId, CardTextBean cardData) {
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance()
                .getBitmapByUrl(cardData.getIllustrationUrl2x2());
        int currentBitRate = GlobalReachBitmapCacheManager.getBitmapRate(bitmap);
        LogUtil.info(TAG, " static rate " + currentBitRate);
        switch (currentBitRate) {
            case 1:
                remoteViews.setViewVisibility(2131297612, View.GONE);
                remoteViews.setViewVisibility(2131297614, View.GONE);
                remoteViews.setViewVisibility(2131297613, View.VISIBLE);
                break;
            case 67:
                remoteViews.setViewVisibility(2131297612, View.GONE);
                remoteViews.setViewVisibility(2131297614, View.VISIBLE);
                remoteViews.setViewVisibility(2131297613, View.GONE);
                break;
            default:
                remoteViews.setViewVisibility(2131297612, View.VISIBLE);
                remoteViews.setViewVisibility(2131297614, View.GONE);
                remoteViews.setViewVisibility(2131297613, View.GONE);
                remoteViews.setImageViewResource(2131297605, ResourcePalette.getIllustrationIcon2x2(itemTypeId));
                break;
        }
    }


    /**
     * Starts from the super list and appends one descriptor per cached bitmap and target view ID.
     * Static widgets receive every loaded image this way instead of through the builders. A null
     * card or a null card text returns the super list unchanged.
     */
    @Nullable
    @Override
    public List<ImageDescriptor> createStaticCardImgEntities(GlobalReachCardData cardData) {
        List<ImageDescriptor> imgEntities = super.createStaticCardImgEntities(cardData);
        if (cardData == null) {
            return imgEntities;
        }
        CardTextBean cardText = cardData.getCardText();
        if (cardText == null) {
            return imgEntities;
        }
        //标题图标
        Bitmap iconBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(
                cardText.getIconUrl());
        // One icon bitmap and URI are registered for both header icon IDs: 2131297268 in the 4x2
        // layouts and 2131297263 in the 2x2 layout.
        if (iconBitmap != null) {
            Uri imgUri = DrawableUtil.getBitmapUriCache(cardText.getIconUrl());
            imgEntities.add(StaticLayoutHelper.getImgEntity(
                    2131297268, iconBitmap, imgUri));
            imgEntities.add(StaticLayoutHelper.getImgEntity(
                    2131297263, iconBitmap, imgUri));
        }
        //4X2 背景图
        Bitmap bgIconBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(
                cardText.getBgIconUrl());
        // The background bitmap is registered only for 2131296612, the ID the dynamic builders
        // pass to setDynamicThemeBackground.
        if (bgIconBitmap != null) {
            Uri imgUri = DrawableUtil.getBitmapUriCache(cardText.getBgIconUrl());
            imgEntities.add(StaticLayoutHelper.getImgEntity(
                    2131296612, bgIconBitmap, imgUri));
        }
        //4X2 插图
        Bitmap cardData4X2TextBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(
                cardText.getIllustrationUrl());
        int currentBitRate = GlobalReachBitmapCacheManager.getBitmapRate(cardData4X2TextBitmap);
        // An illustration is skipped when it is not cached or its rate is -1, matching
        // isDisCardDataWithLoadBitmap, which does not file-cache such bitmaps.
        if (cardData4X2TextBitmap != null && currentBitRate != -1) {
            Uri imgUri = DrawableUtil.getBitmapUriCache(cardText.getIllustrationUrl());
            String style = Optional.ofNullable(cardData.getMaterialInfo())
                    .map(CardMaterialInfo::getMaterialContent)
                    .map(CardMaterialInfo.MaterialContent::getStyle)
                    .orElse("");
            // V2 styles place the illustration in 2131297604, the view sized by
            // handleStatic4x2CardImage. Otherwise the rate picks the V1 view: 67 gives 2131297610,
            // 1 gives 2131297609 and 361 gives 2131297608. For example, style "" with rate 67
            // targets 2131297610, and any other rate adds nothing.
            if (RegexUtil.isValid(GlobalReachConstants.Link.REGEX_STYLE_TYPE_6_7_8, style)) {
                imgEntities.add(StaticLayoutHelper.getImgEntity(
                        2131297604, cardData4X2TextBitmap, imgUri));
            } else if (currentBitRate == 67) {
                imgEntities.add(StaticLayoutHelper.getImgEntity(
                        2131297610, cardData4X2TextBitmap, imgUri));
            } else if (currentBitRate == 1) {
                imgEntities.add(StaticLayoutHelper.getImgEntity(
                        2131297609, cardData4X2TextBitmap, imgUri));
            } else if (currentBitRate == 361) {
                imgEntities.add(StaticLayoutHelper.getImgEntity(
                        2131297608, cardData4X2TextBitmap, imgUri));
            }
        }
        //4X2 文本按钮
        Optional<CardMaterialInfo.MaterialContent> materialContentOptional = Optional
                .ofNullable(cardData.getMaterialInfo())
                .map(CardMaterialInfo::getMaterialContent);
        String style = materialContentOptional.map(CardMaterialInfo.MaterialContent::getStyle)
                .orElse("");
        String iconUrl = materialContentOptional
                .map(CardMaterialInfo.MaterialContent::getTextLinkInfo)
                .map(CardMaterialInfo.MaterialContent.TextLinkInfo::getIconUrl)
                .orElse("");
        String subStyle = materialContentOptional
                .map(CardMaterialInfo.MaterialContent::getTextLinkInfo)
                .map(CardMaterialInfo.MaterialContent.TextLinkInfo::getSubStyle)
                .orElse("");
        Bitmap bitmap = null;
        Uri imgUri = null;
        // Only style 6000 loads a link icon. An empty icon URL is replaced by
        // ICON_DEFAULT_BITMAP_KEY. When the URL's bitmap is missing, the default-key bitmap is
        // used, but imgUri stays the URI of the first key. For example, iconUrl "" gives both the
        // lookup and the URI under the default key.
        if (TextUtils.equals(style, "6000")) {
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = ICON_DEFAULT_BITMAP_KEY;
            }
            bitmap = GlobalReachBitmapCacheManager.getInstance()
                    .getBitmapByUrl(iconUrl);
            imgUri = DrawableUtil.getBitmapUriCache(iconUrl);
            if (bitmap == null) {
                bitmap = GlobalReachBitmapCacheManager.getInstance()
                        .getBitmapByUrl(ICON_DEFAULT_BITMAP_KEY);
            }
        }
        // The sub-style regexes pick the left icon 2131297270 or the right icon 2131297271, the
        // same choice handleMaterial6000Content makes. For styles other than 6000, bitmap and
        // imgUri are still null when they are added.
        if (RegexUtil.isValid(GlobalReachConstants.Link.REGEX_ICON_LEFT,
                subStyle)) {
            imgEntities.add(StaticLayoutHelper.getImgEntity(
                    2131297270, bitmap, imgUri));
        } else if (RegexUtil.isValid(GlobalReachConstants.Link.REGEX_ICON_RIGHT,
                subStyle)) {
            imgEntities.add(StaticLayoutHelper.getImgEntity(
                    2131297271, bitmap, imgUri));
        }
        //2x2 卡片图
        Bitmap cardData2X2TextBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(
                cardText.getIllustrationUrl2x2());
        int currentBitRate2x2 = GlobalReachBitmapCacheManager.getBitmapRate(cardData2X2TextBitmap);
        // The 2x2 illustration has no separate -1 check: only rates 67, 1 and 361 produce a
        // descriptor, for 2131297607, 2131297606 and 2131297605.
        if (cardData2X2TextBitmap != null) {
            Uri imgUri2x2 = DrawableUtil.getBitmapUriCache(cardText.getIllustrationUrl2x2());
            if (currentBitRate2x2 == 67) {
                imgEntities.add(StaticLayoutHelper.getImgEntity(
                        2131297607, cardData2X2TextBitmap, imgUri2x2));
            } else if (currentBitRate2x2 == 1) {
                imgEntities.add(StaticLayoutHelper.getImgEntity(
                        2131297606, cardData2X2TextBitmap, imgUri2x2));
            } else if (currentBitRate2x2 == 361) {
                imgEntities.add(StaticLayoutHelper.getImgEntity(
                        2131297605, cardData2X2TextBitmap, imgUri2x2));
            }
        }
        return imgEntities;
    }

    /**
     * Dynamic 2x2 card using layout 2131493568. The card's main intent goes on button 2131297240
     * and on 2131297212, the container that set2X2CardParams also themes as the background. The
     * scene area gets its own intent with source "source_2x2_scene_area".
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Nullable
    @Override
    public RemoteViews createDynamicCard2X2(Context context, GlobalReachCardData cardData,
            PendingIntent pendingIntent) {
        LogUtil.info(TAG, "createRemoteView2x2");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493568);
        set2X2CardParams(context, cardData, remoteViews);
        // With a null pendingIntent the button and the container get no click handler; the scene
        // area is still bound below.
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(2131297240, pendingIntent);
            remoteViews.setOnClickPendingIntent(2131297212, pendingIntent);
        }
        SceneMaterialHelper.showSceneLink2x2AreaIfNeed(
                context, remoteViews, cardData,
                buildClickScenePendingIntent(
                        context, cardData, "source_2x2_scene_area"));
        return remoteViews;
    }


    /**
     * Dynamic 4x1 card built from the notification text, not the card text. It returns null when
     * the notification text is missing, discarding the layout it has just inflated.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Nullable
    @Override
    public RemoteViews createDynamicCard4X1(Context context, GlobalReachCardData cardData,
            PendingIntent pendingIntent) {
        LogUtil.info(TAG, "createRemoteView4x1");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493569);
        NotificationTextBean notificationData = cardData.getNotificationText();
        if (notificationData == null) {
            LogUtil.error(TAG, " notification data invalid");
            return null;
        }
        // Content color comes from the card's colorType, as in the 4x2 builders.
        SpannableString contentSpannable = GlobalReachUtil.handleTextChange(context.getColor(
                        ResourcePalette.convertThemeColor(cardData.getColorType())), notificationData.getContent(),
                notificationData.getContentStyle(), 28);
        setTextView(remoteViews, contentSpannable, 2131297228);
        setTextView(remoteViews, notificationData.getSubContent(), 2131297229);
        setTextView(remoteViews, notificationData.getTitle(), 2131297232);
        setTextView(remoteViews, notificationData.getButtonText(), 2131297240);
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(2131297240, pendingIntent);
            remoteViews.setOnClickPendingIntent(2131297213, pendingIntent);
        }
        EventLayoutHelper.set4X1CardIllustrationIcon(
                context, remoteViews, notificationData.getIllustrationUrl(),
                cardData.getItemTypeId(), true);
        // The button background is applied with the flag true, and the background of 2131297213
        // with no image URL (null).
        setDynamicThemeBgDrawable(remoteViews, cardData, true, 2131297240);
        setDynamicThemeBackground(remoteViews, cardData, 2131297213,
                2131296612, null, true);
        // Counts how many optional lines are empty, from 0 to 2, for adjustMinNotificationHeight.
        // For example, a title with an empty sub-content gives 1, and both empty gives 2.
        int lines = 0;
        if (TextUtils.isEmpty(notificationData.getSubContent())) {
            lines++;
        }
        if (TextUtils.isEmpty(notificationData.getTitle())) {
            lines++;
        }
        EventLayoutHelper.adjustMinNotificationHeight(
                remoteViews, 2131297225, lines, true);
        return remoteViews;
    }


    /**
     * Dynamic 4x2 card. It selects V1 or V2 with the same test as createStaticCard4X2, but it
     * checks only cardData for null. A null card text is handled inside the V1 and V2 helpers.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Nullable
    @Override
    public RemoteViews createDynamicCard4X2(Context context, GlobalReachCardData cardData,
            PendingIntent pendingIntent) {
        if (cardData == null) {
            LogUtil.info(TAG, " card data null");
            return null;
        }
        LogUtil.info(TAG, "createDynamicCard4X2");
        String style = Optional.ofNullable(cardData.getMaterialInfo())
                .map(CardMaterialInfo::getMaterialContent)
                .map(CardMaterialInfo.MaterialContent::getStyle)
                .orElse("");
        Boolean expandClickArea = Optional.ofNullable(cardData.getMaterialInfo())
                .map(CardMaterialInfo::getMaterialContent)
                .map(CardMaterialInfo.MaterialContent::isExpandClickArea)
                .orElse(false);
        LogUtil.debug(TAG, "createDynamicCard4X2 style = %s clickArea = %s", style, expandClickArea);
        Optional<CardMaterialInfo.MaterialContent> materialContentOptional = Optional
                .ofNullable(cardData.getMaterialInfo())
                .map(CardMaterialInfo::getMaterialContent);
        // V2 needs present material content, one of the three styles, and a passing
        // checkMaterialInfo; every other case uses V1.
        if (materialContentOptional.isPresent()) {
            if (!(TextUtils.equals(style, "6000") || TextUtils.equals(style, "7000") ||
                    TextUtils.equals(style, "8000")) || !SceneMaterialHelper.checkMaterialInfo(cardData)) {
                return createRemoteViewsV1(context, cardData, pendingIntent);
            }
            return createRemoteViewsV2(context, cardData, pendingIntent, materialContentOptional.get());
        } else {
            return createRemoteViewsV1(context, cardData, pendingIntent);
        }

    }

    /**
     * Dynamic V2 4x2 card using layout 2131493571. Main content comes first, then the root click,
     * then the style-specific renderer that rebinds particular views.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public final RemoteViews createRemoteViewsV2(
            Context context, GlobalReachCardData cardData, PendingIntent pendingIntent,
            CardMaterialInfo.MaterialContent materialContent) {
        LogUtil.info(TAG, "createDynamicCard4X2byNew");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493571);
        //主内容处理
        handleGeneralContent(context, cardData, remoteViews);
        setViewLayoutMargin(remoteViews, 2131297615, 3, 0.0F, 1);
        remoteViews.setViewVisibility(2131297615, View.VISIBLE);
        // Root 2131297215 opens the card's main intent. Each style handler then adds intents for
        // its own child views.
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(2131297215, pendingIntent);
        }
        //卡片点击事件处理
        String style = materialContent.getStyle();
        if (TextUtils.equals(style, "6000")) {
            handleMaterialStyle6000(context, cardData, remoteViews,
                    materialContent, pendingIntent);
        } else if (TextUtils.equals(style, "7000")) {
            handleMaterialStyle7000(context, cardData, remoteViews,
                    materialContent, pendingIntent);
        } else if (TextUtils.equals(style, "8000")) {
            handleMaterialStyle8000(context, cardData, remoteViews,
                    materialContent, pendingIntent);
        }
        return remoteViews;
    }

    /**
     * Style 6000, dynamic. Renders the text-link area with isDynamicCard true so the link icon
     * bitmap is drawn. The card's intent goes on 2131297262 and the button 2131297240, and the two
     * scene-area views get their targets from the expand flag.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void handleMaterialStyle6000(Context context, GlobalReachCardData cardData,
            RemoteViews remoteViews, CardMaterialInfo.MaterialContent materialContent,
            PendingIntent pendingIntent) {
        LogUtil.info(TAG, "handleMaterialStyle6000");
        handleMaterial6000Content(
                context, cardData, remoteViews, materialContent, true);
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(2131297262, pendingIntent);
            remoteViews.setOnClickPendingIntent(2131297240, pendingIntent);
        }
        PendingIntent scenePendingIntent = buildClickScenePendingIntent(
                context, cardData,
                "source_4x2_scene_area");
        // With expandClickArea both 2131297258 and 2131297259 open the scene; otherwise 2131297258
        // opens the card's main intent and only 2131297259 opens the scene.
        // generateStaticCardIntents6000 uses the same mapping. When no scene intent is built,
        // neither view is bound here.
        if (scenePendingIntent != null) {
            if (materialContent.isExpandClickArea()) {
                remoteViews.setOnClickPendingIntent(2131297258, scenePendingIntent);
                remoteViews.setOnClickPendingIntent(2131297259, scenePendingIntent);
            } else {
                remoteViews.setOnClickPendingIntent(2131297258, pendingIntent);
                remoteViews.setOnClickPendingIntent(2131297259, scenePendingIntent);
            }
        }
    }

    /**
     * Renders the style 6000 text-link area shared by static and dynamic cards. It shows
     * 2131296529 and 2131297258 and hides 2131296530, which style 8000 uses. It fills the default
     * button and footer, writes the themed link text, and places the link icon on the side the
     * sub-style names. The bitmap is drawn only when isDynamicCard is true; static cards get it as
     * an image descriptor.
     */
    public final void handleMaterial6000Content(
            Context context, GlobalReachCardData cardData,
            RemoteViews remoteViews, CardMaterialInfo.MaterialContent materialContent,
            Boolean isDynamicCard) {
        LogUtil.warn(TAG, "handleMaterial6000Content isDynamicCard = %s", isDynamicCard);
        remoteViews.setViewVisibility(2131296529, View.VISIBLE);
        remoteViews.setViewVisibility(2131297258, View.VISIBLE);
        remoteViews.setViewVisibility(2131296530, View.GONE);
        CardMaterialInfo.MaterialContent.TextLinkInfo linkInfo = materialContent.getTextLinkInfo();
        CardTextBean cardData4X2Text = cardData.getCardText();
        //默认按钮渲染
        setDynamicThemeBgDrawable(remoteViews, cardData, false, 2131297240);
        remoteViews.setViewVisibility(2131298284, View.GONE);
        setTextView(remoteViews, cardData4X2Text.getButtonText(), 2131297240);
        remoteViews.setTextColor(2131297240,
                ContextUtils.getContext().getColor(2131101801));
        setTextView(remoteViews, cardData4X2Text.getFooter(), 2131297388);
        remoteViews.setViewVisibility(2131297388,
                TextUtils.isEmpty(cardData4X2Text.getFooter()) ? View.GONE : View.VISIBLE);
        //图转链卡片渲染
        String colorType = cardData.getColorType();
        setTextThemeColor(remoteViews, cardData, 2131297261);
        int textColor = context.getColor(
                ResourcePalette.convertThemeColor(colorType));
        // The link text is colored with the theme color from colorType.
        final SpannableString imgTextLinkSpannable = SceneMaterialHelper.dealWith4X2String(
                linkInfo.getText(), textColor);
        RemoteViewUtil.setTextViewText(remoteViews, imgTextLinkSpannable,
                2131297261);
        String iconUrl = linkInfo.getIconUrl();
        // The icon is scaled to the height of dimension 2131165865, the same height
        // isDisCardDataWithLoadBitmap uses when it caches the static icon.
        Bitmap linkBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(iconUrl);
        int dimensionPixelSize = ContextUtils.getContext().getResources()
                .getDimensionPixelSize(2131165865);
        linkBitmap = DrawableUtil.scaleBitmapToHeightSafely(linkBitmap, dimensionPixelSize);
        // -1 means the sub-style matched neither regex, so both icon views are hidden below.
        int realIcon = -1;
        int hideIcon = -1;
        String subStyle = linkInfo.getSubStyle();
        if (RegexUtil.isValid(GlobalReachConstants.Link.REGEX_ICON_LEFT,
                subStyle)) {
            realIcon = 2131297270;
            hideIcon = 2131297271;
        } else if (RegexUtil.isValid(GlobalReachConstants.Link.REGEX_ICON_RIGHT,
                subStyle)) {
            realIcon = 2131297271;
            hideIcon = 2131297270;
        }
        if (realIcon == -1) {
            remoteViews.setViewVisibility(2131297270, View.GONE);
            remoteViews.setViewVisibility(2131297271, View.GONE);
        } else {
            remoteViews.setViewVisibility(realIcon, View.VISIBLE);
            remoteViews.setViewVisibility(hideIcon, View.GONE);
            // A missing or recycled bitmap falls back to drawable 2131231699 with 14 for dynamic
            // cards. Static cards instead get the ICON_DEFAULT_BITMAP_KEY bitmap through
            // createStaticCardImgEntities.
            if (linkBitmap != null && !linkBitmap.isRecycled()) {
                //绘制icon
                if (isDynamicCard) {
                    remoteViews.setImageViewBitmap(realIcon, linkBitmap);
                }
            } else {
                //异常icon
                LogUtil.warn(TAG, "load icon fail");
                if (isDynamicCard) {
                    setSceneAreaIconDrawable(remoteViews, cardData,
                            2131231699,
                            14, realIcon);
                }
            }
        }
        // When getThemeIconRightArrow returns -1 for the colorType, the arrow stays visible with
        // the layout's own image and only a warning is logged.
        if (linkInfo.isShowArrow()) {
            remoteViews.setViewVisibility(2131297260, View.VISIBLE);
            int rightArrowIcon = ResourcePalette.getThemeIconRightArrow(colorType);
            if (rightArrowIcon != -1) {
                remoteViews.setImageViewResource(2131297260, rightArrowIcon);
            } else {
                LogUtil.warn(TAG, "arrow icon invalid" + colorType);
            }
        } else {
            remoteViews.setViewVisibility(2131297260, View.GONE);
        }
        // With an outline, 2131297274 gets the themed border and a margin of 2.0. Without one, its
        // background is cleared (resource 0) and the margin goes back to 0.0, so a reused view
        // does not keep an old border.
        if (linkInfo.isShowOutline()) {
            setTextChainBorderDrawable(remoteViews, cardData, 2131297274);
            setViewLayoutMargin(remoteViews, 2131297274, 5, 2.0F, 1);
        } else {
            remoteViews.setInt(2131297274, "setBackgroundResource", 0);
            setViewLayoutMargin(remoteViews, 2131297274, 5, 0.0F, 1);
        }
    }

    /**
     * Style 7000, dynamic. Renders the content, then binds the scene intent before the card's
     * intent. The two groups target different view IDs, so the order does not matter. Views
     * 2131297259 and 2131297258 always open the card's intent when one exists.
     */
    public final void handleMaterialStyle7000(Context context, GlobalReachCardData cardData,
            RemoteViews remoteViews, CardMaterialInfo.MaterialContent materialContent,
            PendingIntent pendingIntent) {
        LogUtil.info(TAG, "handleMaterialStyle7000");
        handleMaterial7000Content(cardData, remoteViews, materialContent);
        PendingIntent scenePendingIntent = buildClickScenePendingIntent(
                context, cardData,
                "source_4x2_scene_area");
        // With expandClickArea, the extra button from dealExpandClickArea2, 2131297262 and
        // 2131297240 all open the scene. Otherwise 2131297262 opens the card's intent and only
        // 2131297240 opens the scene, the same mapping as generateStaticCardIntents7000.
        if (scenePendingIntent != null) {
            if (materialContent.isExpandClickArea()) {
                dealExpandClickArea2(remoteViews, materialContent, scenePendingIntent);
                remoteViews.setOnClickPendingIntent(2131297262, scenePendingIntent);
                remoteViews.setOnClickPendingIntent(2131297240, scenePendingIntent);
            } else {
                remoteViews.setOnClickPendingIntent(2131297262, pendingIntent);
                remoteViews.setOnClickPendingIntent(2131297240, scenePendingIntent);
            }
        }
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(2131297259, pendingIntent);
            remoteViews.setOnClickPendingIntent(2131297258, pendingIntent);
        }
    }

    /**
     * Shows the extra clickable area 2131297217, labeled with buttonInfo's text in 2131297218, and
     * binds it to the scene intent. In setViewPadding the 10 dp, converted to px by
     * DisplayUtil.dp2px, goes to the left and top padding, and right and bottom are 0.
     */
    public final void dealExpandClickArea2(RemoteViews remoteViews,
            CardMaterialInfo.MaterialContent materialContent,
            PendingIntent scenePendingIntent) {
        setTextView(remoteViews, materialContent.getButtonInfo().getButtonText(), 2131297218);
        remoteViews.setViewVisibility(2131297217, View.VISIBLE);
        remoteViews.setOnClickPendingIntent(2131297217, scenePendingIntent);
        final int itemPadding = DisplayUtil.dp2px(10);
        remoteViews.setViewPadding(2131297217, itemPadding, itemPadding, 0, 0);
    }

    /**
     * Renders the style 7000 area. It uses the same container visibility as style 6000 and puts
     * the material button on 2131297240. The middle link 2131297261 shows the card text's button
     * text with a right arrow and no side icons or outline.
     */
    public final void handleMaterial7000Content(
            GlobalReachCardData cardData, RemoteViews remoteViews,
            CardMaterialInfo.MaterialContent materialContent) {
        remoteViews.setViewVisibility(2131296529, View.VISIBLE);
        remoteViews.setViewVisibility(2131297258, View.VISIBLE);
        remoteViews.setViewVisibility(2131296530, View.GONE);
        CardTextBean cardData4X2Text = cardData.getCardText();
        setTextView(remoteViews, cardData4X2Text.getFooter(), 2131297388);
        remoteViews.setViewVisibility(2131297175,
                TextUtils.isEmpty(cardData4X2Text.getFooter()) ? View.GONE : View.VISIBLE);
        // buttonInfo is used without a null check, so this style needs material content that
        // carries button info.
        CardMaterialInfo.MaterialContent.ButtonInfo buttonInfo = materialContent.getButtonInfo();
        setTextView(remoteViews, buttonInfo.getButtonText(), 2131297240);
        // Only the exact theme "secondary" gets the secondary drawable and theme text color. Any
        // other value, including null, gets the primary background and the fixed color 2131101801.
        if (TextUtils.equals(buttonInfo.getButtonTheme(), "secondary")) {
            setSecondaryButtonDrawable(remoteViews, cardData, 2131297240);
            setTextThemeColor(remoteViews, cardData, 2131297240);
        } else {
            setDynamicThemeBgDrawable(remoteViews, cardData, false, 2131297240);
            remoteViews.setTextColor(2131297240,
                    ContextUtils.getContext().getColor(2131101801));
        }
        // The pop bubble appears only with non-empty pop text. colorType "10" selects the
        // drawables 2131231592 and 2131231594, and every other colorType selects 2131231591 and
        // 2131231593. With empty pop text, 2131298284 keeps its current visibility.
        if (!TextUtils.isEmpty(buttonInfo.getButtonPopText())) {
            setTextView(remoteViews, buttonInfo.getButtonPopText(), 2131298290);
            if (TextUtils.equals(cardData.getColorType(), "10")) {
                remoteViews.setInt(2131298290, "setBackgroundResource",
                        2131231592);
                remoteViews.setImageViewResource(2131298287,
                        2131231594);
            } else {
                remoteViews.setInt(2131298290, "setBackgroundResource",
                        2131231591);
                remoteViews.setImageViewResource(2131298287,
                        2131231593);
            }
            remoteViews.setViewVisibility(2131298284, View.VISIBLE);
        }
        //处理中间按钮 右箭头
        setTextView(remoteViews, cardData4X2Text.getButtonText(),
                2131297261);
        setTextThemeColor(remoteViews, cardData, 2131297261);
        String colorType = cardData.getColorType();
        int rightArrowIcon = ResourcePalette.getThemeIconRightArrow(colorType);
        if (rightArrowIcon != -1) {
            remoteViews.setImageViewResource(2131297260, rightArrowIcon);
        } else {
            LogUtil.warn(TAG, "arrow icon invalid" + colorType);
        }
        // Both link icons are hidden and the outline is cleared, with a margin of 0.0, as in the
        // outline-less style 6000 case.
        remoteViews.setViewVisibility(2131297270, View.GONE);
        remoteViews.setViewVisibility(2131297271, View.GONE);
        remoteViews.setInt(2131297274, "setBackgroundResource", 0);
        setViewLayoutMargin(remoteViews, 2131297274, 5, 0.0F, 1);
    }

    /**
     * Style 8000, dynamic. The button position swaps which pair of views opens the scene and which
     * opens the card. For example, "right" makes 2131297222 and 2131297221 the scene pair and
     * 2131297220 and 2131297219 the card pair; any other value, including null, swaps them.
     * openClickPopId is the view handleMaterial8000Content fills with buttonInfo's text, and
     * skipClickId holds the card text's button text.
     */
    public final void handleMaterialStyle8000(Context context, GlobalReachCardData cardData,
            RemoteViews remoteViews, CardMaterialInfo.MaterialContent materialContent,
            PendingIntent pendingIntent) {
        LogUtil.info(TAG, "handleMaterialStyle8000");
        handleMaterial8000Content(cardData, remoteViews, materialContent);
        boolean isRight = TextUtils.equals(materialContent.getButtonInfo().getButtonPosition(),
                "right");
        int openClickId = isRight ? 2131297222 : 2131297220;
        int openClickPopId = isRight ? 2131297221 : 2131297219;
        int skipClickPopId = isRight ? 2131297220 : 2131297222;
        int skipClickId = isRight ? 2131297219 : 2131297221;
        PendingIntent scenePendingIntent = buildClickScenePendingIntent(
                context, cardData,
                "source_4x2_scene_area");
        // With expandClickArea both views of the scene pair open the scene. Otherwise openClickId
        // opens the card's intent and only openClickPopId opens the scene. Nothing is bound here
        // when no scene intent is built.
        if (scenePendingIntent != null) {
            if (materialContent.isExpandClickArea()) {
                remoteViews.setOnClickPendingIntent(openClickPopId, scenePendingIntent);
                remoteViews.setOnClickPendingIntent(openClickId, scenePendingIntent);
            } else {
                remoteViews.setOnClickPendingIntent(openClickId, pendingIntent);
                remoteViews.setOnClickPendingIntent(openClickPopId, scenePendingIntent);
            }
        }
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(skipClickPopId, pendingIntent);
            remoteViews.setOnClickPendingIntent(skipClickId, pendingIntent);
        }
    }

    /**
     * Renders the two-button style 8000 area. It hides the 6000/7000 containers and shows
     * 2131296530. One button shows the card text's button text in the primary style, and the other
     * shows buttonInfo's text with its theme. For example, position "right" puts the card text in
     * 2131297219 and buttonInfo in 2131297221, and the left mapping is the reverse.
     */
    public final void handleMaterial8000Content(
            GlobalReachCardData cardData, RemoteViews remoteViews,
            CardMaterialInfo.MaterialContent materialContent) {
        remoteViews.setViewVisibility(2131296529, View.GONE);
        remoteViews.setViewVisibility(2131297258, View.GONE);
        remoteViews.setViewVisibility(2131296530, View.VISIBLE);
        CardMaterialInfo.MaterialContent.ButtonInfo buttonInfo = materialContent.getButtonInfo();
        CardTextBean cardData4X2Text = cardData.getCardText();
        boolean isRight = TextUtils.equals(buttonInfo.getButtonPosition(),
                "right");
        int tvRightId = isRight ? 2131297219 : 2131297221;
        int imgRightId = isRight ? 2131298282 : 2131298283;
        int tvLeftId = isRight ? 2131297221 : 2131297219;
        int imgLeftId = isRight ? 2131298283 : 2131298282;
        int btnLeftPopId = isRight ? 2131298289 : 2131298288;
        int btnRightPopId = isRight ? 2131298286 : 2131298285;
        // tvRightId always holds the card text's button and always gets the primary background and
        // fixed color 2131101801 below. Only tvLeftId follows buttonInfo's theme.
        setTextView(remoteViews, cardData4X2Text.getButtonText(), tvRightId);
        setTextView(remoteViews, buttonInfo.getButtonText(), tvLeftId);
        if (TextUtils.equals(buttonInfo.getButtonTheme(), "secondary")) {
            setSecondaryButtonDrawable(remoteViews, cardData, tvLeftId);
            setTextThemeColor(remoteViews, cardData, tvLeftId);
        } else {
            setDynamicThemeBgDrawable(remoteViews, cardData, false, tvLeftId);
            remoteViews.setTextColor(tvLeftId,
                    ContextUtils.getContext().getColor(2131101801));
        }
        setDynamicThemeBgDrawable(remoteViews, cardData, false, tvRightId);
        remoteViews.setTextColor(tvRightId,
                ContextUtils.getContext().getColor(2131101801));
        // Both image views start hidden and only imgLeftId is shown again, when pop text exists.
        // This clears any state left from an earlier render of the same IDs.
        remoteViews.setViewVisibility(imgLeftId, View.GONE);
        remoteViews.setViewVisibility(imgRightId, View.GONE);
        // Pop text goes to btnLeftPopId and the bubble image to btnRightPopId. As in style 7000,
        // colorType "10" selects the 2131231592/2131231594 pair and any other colorType selects
        // 2131231591/2131231593.
        if (!TextUtils.isEmpty(buttonInfo.getButtonPopText())) {
            setTextView(remoteViews, buttonInfo.getButtonPopText(), btnLeftPopId);
            if (TextUtils.equals(cardData.getColorType(), "10")) {
                remoteViews.setInt(btnLeftPopId, "setBackgroundResource",
                        2131231592);
                remoteViews.setImageViewResource(btnRightPopId,
                        2131231594);
            } else {
                remoteViews.setInt(btnLeftPopId, "setBackgroundResource",
                        2131231591);
                remoteViews.setImageViewResource(btnRightPopId,
                        2131231593);
            }
            remoteViews.setViewVisibility(imgLeftId, View.VISIBLE);
        }
    }

    /**
     * Shared main content for both dynamic 4x2 layouts: text colors, header icon and title,
     * illustration, content text and the background on 2131297215. It hides illustration container
     * 2131297615; both callers show it again afterwards.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void handleGeneralContent(Context context,
            GlobalReachCardData cardData, RemoteViews remoteViews) {
        CardTextBean cardData4X2Text = cardData.getCardText();
        if (cardData4X2Text == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        setPrimaryTextColor(remoteViews, cardData, 2131297228, 2131297236);
        setCardTitle(remoteViews, cardData4X2Text);
        remoteViews.setViewVisibility(2131297615, View.GONE);
        // The illustration is set from its URL with 42 and the item type, and EventLayoutHelper
        // handles the missing-bitmap case.
        EventLayoutHelper.setCardIllustrationIcon(context, remoteViews, cardData4X2Text.getIllustrationUrl(),
                42,
                cardData.getItemTypeId());
        SpannableString contentSpannable = GlobalReachUtil.handleTextChange(context.getColor(
                        ResourcePalette.convertThemeColor(cardData.getColorType())), cardData4X2Text.getContent(),
                cardData4X2Text.getContentStyle(), 28);
        setTextView(remoteViews, cardData4X2Text.getTitle(), 2131297236);
        setTextView(remoteViews, contentSpannable, 2131297228);
        setTextView(remoteViews, cardData4X2Text.getSubContent(), 2131297229);
        // The background uses the card text's background URL, the cached bitmap that
        // createStaticCardImgEntities maps to 2131296612.
        setDynamicThemeBackground(remoteViews, cardData, 2131297215,
                2131296612, cardData4X2Text.getBgIconUrl(), false);
    }

    /**
     * Dynamic V1 4x2 card using layout 2131493570. The button background, content and scene area
     * are set first, and the card's intent is bound last to button 2131297240 and root 2131297215.
     * The root is also the view whose background handleGeneralContent themes.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private RemoteViews createRemoteViewsV1(
            Context context, GlobalReachCardData cardData, PendingIntent pendingIntent) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493570);
        //默认按钮渲染
        setDynamicThemeBgDrawable(remoteViews, cardData, false, 2131297240);
        //卡片参数处理
        setDynamicCard4X2Params(context, cardData, remoteViews);
        SceneMaterialHelper.showSceneLink4x2AreaIfNeed(
                context, remoteViews, cardData,
                buildClickScenePendingIntent(
                        context, cardData, "source_4x2_scene_area"));
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(2131297240, pendingIntent);
            remoteViews.setOnClickPendingIntent(2131297215, pendingIntent);
        }
        return remoteViews;
    }


    /**
     * Fills the dynamic 2x2 views. Unlike the static 2x2 path, the content is set as plain text
     * with no styled span. The background image on 2131297212 comes from the card text's
     * background URL.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void set2X2CardParams(Context context, GlobalReachCardData cardData,
            RemoteViews remoteViews) {
        CardTextBean cardData2x2Text = cardData.getCardText();
        if (cardData2x2Text == null) {
            LogUtil.warn(TAG, "2x2 cardText  invalid");
            return;
        }
        setPrimaryTextColor(remoteViews, cardData, 2131297228, 2131297236);
        setSecondaryTextColor(remoteViews, cardData, 2131297229);
        setCardTitle(remoteViews, cardData2x2Text);
        // A null 2x2 URL becomes "", so the helper always receives a non-null string.
        String url2x2 = !TextUtils.isEmpty(cardData2x2Text.getIllustrationUrl2x2())
                ? cardData2x2Text.getIllustrationUrl2x2() : "";
        EventLayoutHelper.setCardIllustrationIcon2x2(
                context, remoteViews, url2x2, cardData.getItemTypeId());
        setTextView(remoteViews, cardData2x2Text.getContent(), 2131297228);
        setTextView(remoteViews, cardData2x2Text.getSubContent(), 2131297229);
        setTextView(remoteViews, cardData2x2Text.getButtonText(), 2131297240);
        setDynamicThemeBgDrawable(remoteViews, cardData, true, 2131297240);
        setDynamicThemeBackground(remoteViews, cardData, 2131297212,
                2131296612, cardData2x2Text.getBgIconUrl(), false);
    }

    /**
     * Fills the V1 dynamic 4x2 content. It shows container 2131297615 again after
     * handleGeneralContent hid it, then sets the button, the footer and the footer container's
     * visibility.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void setDynamicCard4X2Params(Context context, GlobalReachCardData cardData, RemoteViews remoteViews) {
        CardTextBean cardData4X2Text = cardData.getCardText();
        if (cardData4X2Text == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        //卡片主内容处理
        handleGeneralContent(context, cardData, remoteViews);
        remoteViews.setViewVisibility(2131297615, View.VISIBLE);
        setTextView(remoteViews, cardData4X2Text.getButtonText(), 2131297240);
        // Secondary text color for the footer 2131297388 and the sub-content 2131297229, applied
        // before their text.
        setSecondaryTextColor(remoteViews, cardData, 2131297388, 2131297229);
        setTextView(remoteViews, cardData4X2Text.getFooter(), 2131297388);
        remoteViews.setViewVisibility(2131297175,
                TextUtils.isEmpty(cardData4X2Text.getFooter()) ? View.GONE : View.VISIBLE);
    }


    /**
     * Header icon from the cached bitmap for the icon URL. When none is cached it uses the default
     * resource 2131232616, the same one the static builders set.
     */
    private void setCardTitle(RemoteViews remoteViews, CardTextBean cardData2x2Text) {
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance()
                .getBitmapByUrl(cardData2x2Text.getIconUrl());
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(2131297268, bitmap);
        } else {
            remoteViews.setImageViewResource(2131297268, 2131232616);
        }
        setTextView(remoteViews, cardData2x2Text.getTitle(), 2131297392);
    }

    /**
     * Returns true only when the data passes: super must accept it, and each text bean that is
     * present must have its required fields. Card text needs an icon URL, button text and content;
     * notification text needs button text and content; capsule text needs content. A detail page
     * with a URL and a package name is always required. For example, card text with an empty icon
     * URL returns false even when everything else is set.
     */
    @Override
    public boolean checkDataInvalid(GlobalReachCardData cardData) {
        if (!super.checkDataInvalid(cardData)) {
            return false;
        }
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean != null) {
            if (TextUtils.isEmpty(cardTextBean.getIconUrl())
                    || TextUtils.isEmpty(cardTextBean.getButtonText())
                    || TextUtils.isEmpty(cardTextBean.getContent())) {
                LogUtil.warn(TAG, "card text invalid");
                return false;
            }
        }
        NotificationTextBean notificationText = cardData.getNotificationText();
        if (notificationText != null) {
            if (TextUtils.isEmpty(notificationText.getButtonText())
                    || TextUtils.isEmpty(notificationText.getContent())) {
                LogUtil.warn(TAG, "notification text invalid");
                return false;
            }
        }
        CapsuleTextBean capsuleText = cardData.getCapsuleText();
        if (capsuleText != null) {
            if (TextUtils.isEmpty(capsuleText.getContent())) {
                LogUtil.warn(TAG, "capsule text invalid");
                return false;
            }
        }
        if (cardData.getDetailPage() == null || TextUtils.isEmpty(cardData.getDetailPage().getUrl())
                || TextUtils.isEmpty(cardData.getDetailPage().getPkgName())) {
            LogUtil.warn(TAG, "getDetailPage text invalid");
            return false;
        }
        return true;
    }

    /**
     * Returns true to discard the card when the card text names an icon URL whose bitmap is
     * missing or recycled. Without dynamic support it also copies the static images into
     * FileCacheManager and prepares the style 6000 link icon, and it ends by deferring to super.
     * When the card text is null it goes straight to super.
     */
    @Override
    public boolean isDisCardDataWithLoadBitmap(GlobalReachCardData cardData) {
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean != null) {
            String iconUrl = cardTextBean.getIconUrl();
            Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(iconUrl);
            if (!TextUtils.isEmpty(iconUrl) && (bitmap == null || bitmap.isRecycled())) {
                LogUtil.warn(TAG, "load icon fail");
                return true;
            }
            // On devices with dynamic support none of the file caching below is done, because
            // static image descriptors are not used there.
            if (YoYoInteractionUtils.isSupportDynamic()) {
                return super.isDisCardDataWithLoadBitmap(cardData);
            }
            //添加静态贴图缓存
            FileCacheManager.addCache(iconUrl, bitmap);
            //4X2 背景图
            String bgIconUrl = cardTextBean.getBgIconUrl();
            Bitmap bgIconBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(bgIconUrl);
            FileCacheManager.addCache(bgIconUrl, bgIconBitmap);
            //4X2 插图
            String illustrationUrl = cardTextBean.getIllustrationUrl();
            Bitmap cardData4X2TextBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(
                    illustrationUrl);
            // Illustrations with rate -1 are not file-cached, matching
            // createStaticCardImgEntities, which adds no descriptor for them.
            int currentBitRate = GlobalReachBitmapCacheManager.getBitmapRate(cardData4X2TextBitmap);
            //解码不支持时无需贴图
            if (currentBitRate != -1) {
                FileCacheManager.addCache(illustrationUrl, cardData4X2TextBitmap);
            }
            //2x2 卡片图
            String illustrationUrl2x2 = cardTextBean.getIllustrationUrl2x2();
            Bitmap cardData2X2TextBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(
                    illustrationUrl2x2);
            int currentBitRate2x2 = GlobalReachBitmapCacheManager.getBitmapRate(
                    cardData2X2TextBitmap);
            //解码不支持时无需贴图
            if (currentBitRate2x2 != -1) {
                FileCacheManager.addCache(illustrationUrl2x2, cardData2X2TextBitmap);
            }
            Optional<CardMaterialInfo.MaterialContent> materialContentOptional = Optional
                    .ofNullable(cardData.getMaterialInfo())
                    .map(CardMaterialInfo::getMaterialContent);
            String style = materialContentOptional.map(CardMaterialInfo.MaterialContent::getStyle)
                    .orElse("");
            // Only style 6000 has a link icon to prepare, so every other style returns to super
            // here.
            if (!TextUtils.equals(style, "6000")) {
                return super.isDisCardDataWithLoadBitmap(cardData);
            }
            String iconUrl6000 = materialContentOptional
                    .map(CardMaterialInfo.MaterialContent::getTextLinkInfo)
                    .map(CardMaterialInfo.MaterialContent.TextLinkInfo::getIconUrl)
                    .orElse("");
            Bitmap bitmap6000 = null;
            // The cached link icon is scaled to the height of dimension 2131165865 and added again
            // under the same URL as a string. It is also added to FileCacheManager, so static
            // cards use the same size handleMaterial6000Content gives dynamic cards.
            if (!TextUtils.isEmpty(iconUrl6000)) {
                bitmap6000 = GlobalReachBitmapCacheManager.getInstance()
                        .getBitmapByUrl(iconUrl6000);
                GlobalReachBitmapCacheManager.getInstance().clearRemoved(iconUrl6000);
                bitmap6000 = DrawableUtil.scaleBitmapToHeightSafely(
                        bitmap6000,
                        ContextUtils.getContext().getResources().getDimensionPixelSize(2131165865));
                //6000 添加iconURL
                GlobalReachBitmapCacheManager.getInstance()
                        .addCache(iconUrl6000, DrawableUtil.bitmapToString(bitmap6000));
                FileCacheManager.addCache(iconUrl6000, bitmap6000);
            } else {
                // With no link icon URL, a fallback icon is built from drawable 2131231699 and 14,
                // the same arguments handleMaterial6000Content uses for its dynamic fallback. It
                // is stored under ICON_DEFAULT_BITMAP_KEY, the key createStaticCardImgEntities
                // falls back to.
                Bitmap iconDefaultBitmap = createSceneAreaIconBitmap(
                        cardData, 2131231699,
                        14);
                //6000 添加默认iconURL
                GlobalReachBitmapCacheManager.getInstance()
                        .addCache(ICON_DEFAULT_BITMAP_KEY,
                                DrawableUtil.bitmapToString(iconDefaultBitmap));
                FileCacheManager.addCache(ICON_DEFAULT_BITMAP_KEY, iconDefaultBitmap);
                LogUtil.debug(TAG, " addCache iconDefaultBitmap");
            }
        }
        return super.isDisCardDataWithLoadBitmap(cardData);
    }

    /**
     * Lists the image URLs to load for this card; cardData must be non-null. Card text URLs come
     * first, and the illustration, 2x2 and background URLs are skipped when already listed. The
     * text-link icon URL is added whatever the style. Notification, AOD and capsule URLs are added
     * only when dynamic cards are supported. For example, an icon and an illustration that share
     * URL "u" give ["u"].
     */
    @Nullable
    @Override
    public List<String> getLoadBitmapUrlList(GlobalReachCardData cardData) {
        List<String> bitmapUrlMaps = new ArrayList<>();
        String picUrl;
        //检查静态布局图片地址
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean != null) {
            // The icon is the first entry, so it needs no duplicate check.
            if (!TextUtils.isEmpty(cardTextBean.getIconUrl())) {
                bitmapUrlMaps.add(cardTextBean.getIconUrl());
            }
            picUrl = cardTextBean.getIllustrationUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                if (!bitmapUrlMaps.contains(picUrl)) {
                    bitmapUrlMaps.add(picUrl);
                }
            }
            picUrl = cardTextBean.getIllustrationUrl2x2();
            if (!TextUtils.isEmpty(picUrl)) {
                if (!bitmapUrlMaps.contains(picUrl)) {
                    bitmapUrlMaps.add(picUrl);
                }
            }
            picUrl = cardTextBean.getBgIconUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                if (!bitmapUrlMaps.contains(picUrl)) {
                    bitmapUrlMaps.add(picUrl);
                }
            }
        }
        String iconUrl6000 = Optional.ofNullable(cardData.getMaterialInfo())
                .map(CardMaterialInfo::getMaterialContent)
                .map(CardMaterialInfo.MaterialContent::getTextLinkInfo)
                .map(CardMaterialInfo.MaterialContent.TextLinkInfo::getIconUrl)
                .orElse("");
        // This URL is added without a duplicate check, so a link icon equal to an earlier URL
        // appears twice.
        if (!TextUtils.isEmpty(iconUrl6000)) {
            bitmapUrlMaps.add(iconUrl6000);
        }
        // Without dynamic support only the card text images and the link icon are needed, because
        // only static layouts are built.
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            return bitmapUrlMaps;
        }
        NotificationTextBean notificationText = cardData.getNotificationText();
        if (notificationText != null) {
            if (!TextUtils.isEmpty(notificationText.getIllustrationUrl())) {
                if (!bitmapUrlMaps.contains(notificationText.getIllustrationUrl())) {
                    bitmapUrlMaps.add(notificationText.getIllustrationUrl());
                }
            }
            picUrl = notificationText.getBgIconUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                if (!bitmapUrlMaps.contains(picUrl)) {
                    bitmapUrlMaps.add(picUrl);
                }
            }
        }
        AodTextBean aodText = cardData.getAodText();
        // The AOD and capsule icons are appended without duplicate checks.
        if (aodText != null && !TextUtils.isEmpty(aodText.getAodIconUrl())) {
            bitmapUrlMaps.add(aodText.getAodIconUrl());
        }
        CapsuleTextBean capsuleText = cardData.getCapsuleText();
        if (capsuleText != null && !TextUtils.isEmpty(capsuleText.getCapsuleIconUrl())) {
            bitmapUrlMaps.add(capsuleText.getCapsuleIconUrl());
        }
        return bitmapUrlMaps;
    }


    /**
     * Adds static click targets after the super ones. A V2 style adds its own mapping. Any other
     * style sends button 2131297240 to the card and 2131297258 to the 4x2 scene. Every card then
     * also gets card intents on the backgrounds 2131297265 and 2131297264 and on the 2x2 button
     * 2131297241, and a 2x2 scene intent on 2131297257.
     */
    @Override
    public void generateStaticCardIntents(GlobalReachCardData cardData,
            List<ClickPendingIntent> clickIntents, String eventId, ComponentName comName) {
        super.generateStaticCardIntents(cardData, clickIntents, eventId, comName);
        String style = Optional.ofNullable(cardData.getMaterialInfo())
                .map(CardMaterialInfo::getMaterialContent)
                .map(CardMaterialInfo.MaterialContent::getStyle)
                .orElse("");
        if (TextUtils.equals(style, "6000")) {
            generateStaticCardIntents6000(cardData, clickIntents, eventId, comName);
        } else if (TextUtils.equals(style, "7000")) {
            generateStaticCardIntents7000(cardData, clickIntents, eventId, comName);
        } else if (TextUtils.equals(style, "8000")) {
            generateStaticCardIntents8000(cardData, clickIntents, eventId, comName);
        } else {
            clickIntents.add(StaticLayoutHelper.getNormalPendingIntent(
                    2131297240, eventId, comName, cardData));
            clickIntents.add(StaticLayoutHelper.getScenePendingIntent(
                    2131297258, eventId,
                    "source_4x2_scene_area", comName, cardData));
        }
        clickIntents.add(StaticLayoutHelper.getNormalPendingIntent(
                2131297265, eventId, comName, cardData));
        clickIntents.add(StaticLayoutHelper.getNormalPendingIntent(
                2131297264, eventId, comName, cardData));
        clickIntents.add(StaticLayoutHelper.getNormalPendingIntent(
                2131297241, eventId, comName, cardData));
        clickIntents.add(StaticLayoutHelper.getScenePendingIntent(
                2131297257, eventId,
                "source_2x2_scene_area", comName, cardData));
    }

    /**
     * Static style 6000 targets, the same mapping as handleMaterialStyle6000. 2131297262 and
     * 2131297240 open the card. 2131297259 always opens the scene, and 2131297258 opens the scene
     * only with expandClickArea, otherwise the card. Unlike the dynamic path, entries are added
     * even when the intents could not be built.
     */
    public final void generateStaticCardIntents6000(GlobalReachCardData cardData,
            List<ClickPendingIntent> clickIntents, String eventId, ComponentName comName) {
        Optional<CardMaterialInfo.MaterialContent> materialContentOptional = Optional
                .ofNullable(cardData.getMaterialInfo())
                .map(CardMaterialInfo::getMaterialContent);
        clickIntents.add(StaticLayoutHelper.getNormalPendingIntent(
                2131297262, eventId, comName, cardData));
        clickIntents.add(StaticLayoutHelper.getNormalPendingIntent(
                2131297240, eventId, comName, cardData));
        if (materialContentOptional.isPresent() && materialContentOptional.get().isExpandClickArea()) {
            clickIntents.add(StaticLayoutHelper.getScenePendingIntent(
                    2131297258, eventId,
                    "source_4x2_scene_area", comName, cardData));
            clickIntents.add(StaticLayoutHelper.getScenePendingIntent(
                    2131297259, eventId,
                    "source_4x2_scene_area", comName, cardData));
        } else {
            clickIntents.add(StaticLayoutHelper.getNormalPendingIntent(
                    2131297258, eventId, comName, cardData));
            clickIntents.add(StaticLayoutHelper.getScenePendingIntent(
                    2131297259, eventId,
                    "source_4x2_scene_area", comName, cardData));
        }
    }

    /**
     * Static style 7000 targets: 2131297259 and 2131297258 always open the card. With
     * expandClickArea, 2131297262 and 2131297240 both open the scene; otherwise 2131297262 opens
     * the card and 2131297240 the scene. The extra area that dealExpandClickArea2 shows on dynamic
     * cards gets no entry here.
     */
    public final void generateStaticCardIntents7000(GlobalReachCardData cardData,
            List<ClickPendingIntent> clickIntents, String eventId, ComponentName comName) {
        Optional<CardMaterialInfo.MaterialContent> materialContentOptional = Optional
                .ofNullable(cardData.getMaterialInfo())
                .map(CardMaterialInfo::getMaterialContent);
        clickIntents.add(StaticLayoutHelper.getNormalPendingIntent(
                2131297259, eventId, comName, cardData));
        clickIntents.add(StaticLayoutHelper.getNormalPendingIntent(
                2131297258, eventId, comName, cardData));
        if (materialContentOptional.isPresent() && materialContentOptional.get().isExpandClickArea()) {
            clickIntents.add(StaticLayoutHelper.getScenePendingIntent(
                    2131297262, eventId,
                    "source_4x2_scene_area", comName, cardData));
            clickIntents.add(StaticLayoutHelper.getScenePendingIntent(
                    2131297240, eventId,
                    "source_4x2_scene_area", comName, cardData));
        } else {
            clickIntents.add(StaticLayoutHelper.getNormalPendingIntent(
                    2131297262, eventId, comName, cardData));
            clickIntents.add(StaticLayoutHelper.getScenePendingIntent(
                    2131297240, eventId,
                    "source_4x2_scene_area", comName, cardData));
        }
    }

    public final void generateStaticCardIntents8000(GlobalReachCardData cardData,
            List<ClickPendingIntent> clickIntents, String eventId, ComponentName comName) {
        Optional<CardMaterialInfo.MaterialContent> materialContentOptional = Optional
                .ofNullable(cardData.getMaterialInfo())
                .map(CardMaterialInfo::getMaterialContent);
        // A missing material content or button info gives position "", so the left mapping
        // applies, as with any value other than "right".
        boolean isRight = TextUtils.equals(
                materialContentOptional.map(CardMaterialInfo.MaterialContent::getButtonInfo)
                        .map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonPosition).orElse(""),
                "right");
        // These IDs match handleMaterialStyle8000: btnRightId is its openClickId, imgRightId its
        // openClickPopId, and the two left IDs are its card pair. For example, with "right",
        // 2131297220 and 2131297219 open the card and 2131297221 opens the scene. 2131297222 opens
        // the scene only with expandClickArea, otherwise the card.
        int btnRightId = isRight ? 2131297222 : 2131297220;
        int btnLeftId = isRight ? 2131297220 : 2131297222;
        int imgLeftId = isRight ? 2131297219 : 2131297221;
        int imgRightId = isRight ? 2131297221 : 2131297219;
        clickIntents.add(StaticLayoutHelper.getNormalPendingIntent(
                btnLeftId, eventId, comName, cardData));
        clickIntents.add(StaticLayoutHelper.getNormalPendingIntent(
                imgLeftId, eventId, comName, cardData));
        if (materialContentOptional.isPresent() && materialContentOptional.get().isExpandClickArea()) {
            clickIntents.add(StaticLayoutHelper.getScenePendingIntent(
                    imgRightId, eventId,
                    "source_4x2_scene_area", comName, cardData));
            clickIntents.add(StaticLayoutHelper.getScenePendingIntent(
                    btnRightId, eventId,
                    "source_4x2_scene_area", comName, cardData));
        } else {
            clickIntents.add(StaticLayoutHelper.getScenePendingIntent(
                    imgRightId, eventId,
                    "source_4x2_scene_area", comName, cardData));
            clickIntents.add(StaticLayoutHelper.getNormalPendingIntent(
                    btnRightId, eventId, comName, cardData));
        }
    }

    /**
     * Returns the log tag shared by every message of this template.
     */
    @Override
    public String getTag() {
        return TAG;
    }
}

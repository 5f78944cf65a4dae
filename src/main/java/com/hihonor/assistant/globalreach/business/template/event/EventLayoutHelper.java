/*
 * Builds what an event card shows in three places: illustrations sized and placed inside Android
 * RemoteViews, a status-bar capsule with optional always-on-display extras, and a TLV-encoded
 * payload for a paired watch. Each illustration method follows one path: fetch a cached bitmap by
 * URL, fall back to a bundled drawable, classify the bitmap with getBitmapRate, then pick
 * dimension resources for that class. createCapsule fills in from app or cloud info through
 * reFillCapsuleData when no icon key resolves, and takes its display extras from getAODdata.
 * createWatchData sends cards with business extras to the taxi builder and all others to the
 * common builder. Every member is static and the only fields are constants, so calls share no
 * mutable state; the RemoteViews methods need API 31.
 */
package com.hihonor.assistant.globalreach.business.template.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.app.CapsuleDataDetect;
import com.hihonor.android.app.CapsuleDataDummy.AodResourceDataDetect;
import com.hihonor.android.interaction.model.WatchData;
import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.globalreach.model.AodTextBean;
import com.hihonor.assistant.globalreach.model.BusinessExtraBean;
import com.hihonor.assistant.globalreach.model.BussinessStatusBean;
import com.hihonor.assistant.globalreach.model.CapsuleTextBean;
import com.hihonor.assistant.globalreach.model.CardExtendStruct;
import com.hihonor.assistant.globalreach.model.CardTextBean;
import com.hihonor.assistant.globalreach.model.DetailExtendStruct;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.MeiTuanCardData;
import com.hihonor.assistant.globalreach.model.TaxiWatchDynamicData;
import com.hihonor.assistant.globalreach.model.WatchBitmapIdBean;
import com.hihonor.assistant.globalreach.model.WatchCommonData;
import com.hihonor.assistant.globalreach.model.WatchDynamicData;
import com.hihonor.assistant.globalreach.utils.CollectionUtil;
import com.hihonor.assistant.globalreach.utils.DrawableUtil;
import com.hihonor.assistant.globalreach.utils.FileCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapUtil;
import com.hihonor.assistant.globalreach.utils.GlobalReachDataHelper;
import com.hihonor.assistant.globalreach.utils.GlobalReachReportUtils;
import com.hihonor.assistant.globalreach.utils.GlobalReachUtil;
import com.hihonor.assistant.globalreach.utils.GlobalReachWatchMMKVManager;
import com.hihonor.assistant.globalreach.utils.StringUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.support.tlv.codec.TLVCodec;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.serialization.tlv.Tlv;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public class EventLayoutHelper {
    /**
     * Log tag shared by every log call in this class except the out-of-memory message in
     * safeDecodeResource.
     */
    public static final String TAG = "GlobalReach_EventLayoutHelper";

    /**
     * Sent as the notifying app name in both the common and the taxi watch payloads.
     */
    public static final String WATCH_APP_NAME = "YOYO建议";

    /**
     * Card service name written by the takeout branch of createCommonWatchData.
     */
    public static final String BUSINESS_TYPE_TAKE_OUT = "takeout";

    /**
     * Card service name written by createTaxiWatchData.
     */
    public static final String BUSINESS_TYPE_TAXI = "taxi";

    /**
     * Length of the width and height pair returned by getViewRectFromRate.
     */
    public static final int DOUBLE = 2;

    /**
     * First element of the "[1, progress]" list that createTaxiWatchData writes as bar progress.
     */
    public static final int WATCH_PROGRESS = 1;


    /**
     * 根据插图宽高比计算插图尺寸
     *
     * @param rate   宽高比类型
     * @param ctx    上下文
     * @param isWide 是否宽版式
     * @return 宽和高，类型为0时返回null
     */
    @Nullable
    public static int[] getViewRectFromRate(int rate, Context ctx, boolean isWide) {
        // The array is allocated before the zero check, so a rate of 0 still returns null and
        // never a zero-filled pair.
        int[] rects = new int[DOUBLE];

        if (rate == 0) {
            return null;
        }

        // Index 0 is the width in pixels read from a dimension resource, and index 1 is the height
        // derived from it by a fixed ratio, truncated toward zero by the int cast.
        switch (rate) {
            // Square class: height equals width, and isWide only chooses which dimension supplies
            // the width.
            case 1:
                // getDimensionPixelOffset truncates the scaled value, while the other branches use
                // getDimensionPixelSize, which rounds and never returns 0 for a non-zero
                // dimension.
                rects[0] = ctx.getResources().getDimensionPixelOffset(isWide
                        ? 2131165878 : 2131165890);
                rects[1] = (int) (rects[0] / (1f));
                break;
            // The isWide test is negated here, so the wide layout reads the same dimension that
            // case 1 uses for the narrow one.
            case 67:
                rects[0] = ctx.getResources().getDimensionPixelSize(!isWide
                        ? 2131165855 : 2131165890);
                // Ratio 16:12, so a width of 160 px gives a height of 160 / 1.333… = 120 px.
                rects[1] = (int) (rects[0] / (16f / 12f));
                break;
            // Every other class, including the 361 that the callers start with, uses 16:9: a width
            // of 160 px gives 160 / 1.777… = 90 px.
            default:
                rects[0] = ctx.getResources().getDimensionPixelSize(
                        isWide ? 2131165899 : 2131165858);
                rects[1] = (int) (rects[0] / (16f / 9f));
        }
        LogUtil.info(TAG, rate + " rect " + Arrays.toString(rects));
        return rects;
    }

    /**
     * Sizes two views to the illustration rectangle and sets the image, using the cached bitmap
     * when it classifies and the bundled drawable from ResourcePalette otherwise. A templateId of
     * 41 selects the wide dimensions, and margins are then applied by adjustIllustrationLocation
     * with the same class and template.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void setCardIllustrationIcon(Context ctx, RemoteViews layout,
                                               String imgUrl, int templateId, String icon) {
        // 361 is the class used when no usable bitmap is found; getViewRectFromRate sends it to
        // its default 16:9 branch.
        int illustrationType = 361;
        Bitmap illustration = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(imgUrl);
        int oriIllustrationRes = ResourcePalette.getIllustrationIcon(icon);
        if (illustration != null) {
            int bitmapRate = GlobalReachBitmapCacheManager.getBitmapRate(illustration);
            // A rate of -1 means getBitmapRate could not classify the bitmap; clearing the bitmap
            // makes the code below fall back to the drawable while keeping the 361 class.
            if (bitmapRate == -1) {
                illustration = null;
            } else {
                // Corners are rounded only for square bitmaps with these two icon keys; isRadius
                // accepts four keys, but this method checks only two of them.
                if (bitmapRate == 1 &&
                        ("1030400005".equals(icon)
                                || "820000002".equals(icon))) {
                    // The pixel radius is used for both the x and the y corner radius.
                    float radius = ctx.getResources().getDimensionPixelSize(2131166790);
                    illustration = DrawableUtil.getRadiusBitmap(illustration, radius, radius);
                }
                illustrationType = bitmapRate;
            }
        }
        // The result is null only when the class is 0, which can happen here only if getBitmapRate
        // returns 0.
        int[] rect = getViewRectFromRate(illustrationType, ctx, templateId == 41);
        if (rect != null) {
            // The last argument 0 is TypedValue.COMPLEX_UNIT_PX, because the rectangle values are
            // already in pixels.
            layout.setViewLayoutWidth(2131297615, rect[0], 0);
            layout.setViewLayoutWidth(2131297604, rect[0], 0);
            layout.setViewLayoutHeight(2131297615, rect[1], 0);
            layout.setViewLayoutHeight(2131297604, rect[1], 0);
            // The drawable id is set only when no bitmap survived, so a bitmap rejected by
            // getBitmapRate is never shown.
            if (illustration != null) {
                layout.setImageViewBitmap(2131297604, illustration);
            } else {
                layout.setImageViewResource(2131297604, oriIllustrationRes);
            }
            // Margins depend on the final class, so this runs after the class has been settled.
            adjustIllustrationLocation(ctx, illustrationType, layout, templateId);
        } else {
            // No layout change happens in this case, and the views keep whatever size and image
            // they had before.
            LogUtil.warn(TAG, "card bg icon invalid %s,%s", illustrationType, imgUrl);
        }
    }

    /**
     * Sets the top and bottom margin of targetLayoutId from a pair of dimension resources; the two
     * margins always end up equal. Without rounded style, any rateType above 0 takes one dimension
     * and 0 or a negative value takes the other. With rounded style, 0 and 1 each get their own
     * dimension and every other value, negatives included, shares a third.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void adjustMinNotificationHeight(RemoteViews layout, int targetLayoutId,
                                                   int rateType, boolean isStyleWithRadius) {
        int topId = rateType > 0
                ? 2131165867 : 2131165856;
        int bottomId = rateType > 0
                ? 2131165867 : 2131165856;
        // The rounded style replaces both values chosen above, so the first choice only matters
        // when isStyleWithRadius is false.
        if (isStyleWithRadius) {
            switch (rateType) {
                case 0:
                    topId = 2131165854;
                    bottomId = 2131165854;
                    break;
                case 1:
                    topId = 2131165856;
                    bottomId = 2131165856;
                    break;
                default:
                    topId = 2131165868;
                    bottomId = 2131165868;
            }
        }
        // setViewLayoutMarginDimen takes a resource id rather than pixels, so the margins are
        // resolved in the RemoteViews' own context.
        layout.setViewLayoutMarginDimen(targetLayoutId, RemoteViews.MARGIN_TOP, topId);
        layout.setViewLayoutMarginDimen(targetLayoutId, RemoteViews.MARGIN_BOTTOM, bottomId);
    }

    /**
     * Lays out the illustration for the 4x1 card. Unlike setCardIllustrationIcon, a cache miss or
     * an unclassifiable bitmap is replaced here by a bitmap decoded from the bundled drawable, and
     * the class stays 361. Any exception while loading or rounding logs and returns before any
     * view is touched.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void set4X1CardIllustrationIcon(Context ctx, RemoteViews layout, String imageUrl,
                                                  String iconUrl, boolean isRedirectLayout) {
        // Stays 361 whenever the drawable fallback is used, so the fallback image always takes the
        // default sizing branch below.
        int illustrationType = 361;
        Bitmap illustration = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(imageUrl);
        int oriIllustrationRes = ResourcePalette.getIllustrationIcon(iconUrl);
        try {
            if (illustration == null) {
                // safeDecodeResource returns null rather than throwing when memory runs out, so
                // this can leave the bitmap null without reaching the catch.
                illustration = safeDecodeResource(ctx.getResources(), oriIllustrationRes);
            } else {
                int bitmapRate = GlobalReachBitmapCacheManager.getBitmapRate(illustration);
                if (bitmapRate == -1) {
                    illustration = safeDecodeResource(ctx.getResources(),
                            oriIllustrationRes);
                } else {
                    // Same rounding rule as setCardIllustrationIcon: square class and one of the
                    // two icon keys.
                    if (bitmapRate == 1 &&
                            ("1030400005".equals(iconUrl)
                                    || "820000002".equals(iconUrl))) {
                        float radius = ctx.getResources().getDimensionPixelSize(2131166790);
                        illustration = DrawableUtil.getRadiusBitmap(illustration, radius, radius);
                    }
                    illustrationType = bitmapRate;
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "set4X1CardIllustrationIcon BitmapFactory decode error: "
                    + e.getMessage());
            return;
        }

        // Sizes the image view by dimension resource id; only the square branch sets a bottom
        // margin.
        switch (illustrationType) {
            case 1:
                // isRedirectLayout swaps which of the two dimensions goes to the bottom margin and
                // which goes to the top margin.
                layout.setViewLayoutMarginDimen(2131297604, RemoteViews.MARGIN_BOTTOM,
                        isRedirectLayout ? 2131165854
                                : 2131165885);
                layout.setViewLayoutMarginDimen(2131297604, RemoteViews.MARGIN_TOP,
                        isRedirectLayout ? 2131165885 : 2131165854);
                layout.setViewLayoutWidthDimen(2131297604, 2131165878);
                layout.setViewLayoutHeightDimen(2131297604, 2131165878);
                break;
            case 67:
                layout.setViewLayoutMarginDimen(2131297604, RemoteViews.MARGIN_TOP,
                        2131165895);
                layout.setViewLayoutWidthDimen(2131297604, 2131165890);
                layout.setViewLayoutHeightDimen(2131297604, 2131165883);
                break;
            // The wide class pads the other view at the top by a pixel size instead of setting a
            // margin on the image view.
            default:
                layout.setViewLayoutWidthDimen(2131297604, 2131165899);
                layout.setViewLayoutHeightDimen(2131297604, 2131165883);
                layout.setViewPadding(2131297615,
                        0, ctx.getResources().getDimensionPixelSize(2131165885), 0, 0);
                break;
        }
        // These two views get the same width in every class, so their width does not depend on the
        // image.
        layout.setViewLayoutWidthDimen(2131297367, 2131165899);
        layout.setViewLayoutWidthDimen(2131297371, 2131165899);
        // The image is set last, after every size and margin change.
        layout.setImageViewBitmap(2131297604, illustration);
    }

    /**
     * Lays out the illustration for the 2x2 card using the 2x2 drawable table. The bitmap is the
     * cached one, else the decoded drawable; an unclassifiable cached bitmap is swapped for the
     * drawable and classified again. Rounding uses isRadius and applies only when the first
     * classification succeeded.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void setCardIllustrationIcon2x2(Context ctx, RemoteViews layout,
                                                  String imageUrl, String iconUrl) {
        Bitmap illustration = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(imageUrl);
        int oriIllustrationRes = ResourcePalette.getIllustrationIcon2x2(iconUrl);
        // On a cache miss the drawable is decoded and then classified like a cached bitmap, so it
        // can still be rounded below.
        if (illustration == null) {
            try {
                illustration = safeDecodeResource(ctx.getResources(), oriIllustrationRes);
            } catch (Exception e) {
                LogUtil.error(TAG, "setCardIllustrationIcon2x2 first decode error: "
                        + e.getMessage());
                return;
            }
        }

        // Covers a null from safeDecodeResource on out-of-memory; without it getBitmapRate would
        // get a null bitmap.
        if (illustration == null) {
            return;
        }
        int illustrationType = GlobalReachBitmapCacheManager.getBitmapRate(illustration);
        // The second decode reads the same drawable as the first fallback; its class is
        // recomputed, and if that is -1 again the default branch below handles it.
        if (illustrationType == -1) {
            try {
                illustration = safeDecodeResource(ctx.getResources(), oriIllustrationRes);
            } catch (Exception e) {
                LogUtil.error(TAG, "setCardIllustrationIcon2x2 second decode error: "
                        + e.getMessage());
                return;
            }
            illustrationType = GlobalReachBitmapCacheManager.getBitmapRate(illustration);
        } else if (isRadius(iconUrl, illustrationType)) {
            float radius = ctx.getResources().getDimensionPixelSize(2131166790);
            illustration = DrawableUtil.getRadiusBitmap(illustration, radius, radius);
        }

        // Square, 16:12 and all other classes each set a width, height and bottom margin; only the
        // square class also sets a start margin.
        switch (illustrationType) {
            case 1:
                layout.setViewLayoutWidthDimen(2131297604, 2131165882);
                layout.setViewLayoutHeightDimen(2131297604, 2131165882);
                layout.setViewLayoutMarginDimen(2131297604, RemoteViews.MARGIN_START,
                        2131165862);
                layout.setViewLayoutMarginDimen(2131297604, RemoteViews.MARGIN_BOTTOM,
                        2131165862);
                break;
            case 67:
                layout.setViewLayoutWidthDimen(2131297604, 2131165892);
                layout.setViewLayoutHeightDimen(2131297604, 2131165884);
                layout.setViewLayoutMarginDimen(2131297604, RemoteViews.MARGIN_BOTTOM,
                        2131165885);
                break;
            default:
                layout.setViewLayoutWidthDimen(2131297604, 2131165894);
                layout.setViewLayoutHeightDimen(2131297604, 2131165879);
                layout.setViewLayoutMarginDimen(2131297604, RemoteViews.MARGIN_BOTTOM,
                        2131165904);
                break;
        }
        layout.setImageViewBitmap(2131297604, illustration);
    }

    /**
     * True only for the square class (1) together with one of four icon keys. For example, rate 1
     * with "1030300007" returns true, and rate 67 with the same key returns false.
     */
    public static boolean isRadius(String iconUrl, int rateType) {
        return rateType == 1 &&
                ("1030400005".equals(iconUrl)
                        || "820000002".equals(iconUrl)
                        || "1030300007".equals(iconUrl)
                        || "1030400021".equals(iconUrl)
                );
    }

    /**
     * Writes all four pixel margins of one view, so every call overrides margins set earlier.
     * Template 41 and template 42 get computed values; any other template id resets all four
     * margins to 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void adjustIllustrationLocation(Context ctx,
                                                  int rateType, RemoteViews rv, int templateId) {
        boolean isSquare = rateType == 1;
        int topMargin = 0;
        int bottomMargin = 0;
        int endMargin = 0;
        switch (templateId) {
            // Square images sit on a bottom margin and non-square images on a top margin of the
            // same dimension, so exactly one of the two is non-zero.
            case 41:
                topMargin = isSquare ? 0
                        : ctx.getResources().getDimensionPixelSize(2131165885);
                bottomMargin = isSquare
                        ? ctx.getResources().getDimensionPixelSize(2131165885) : 0;
                break;
            case 42:
                bottomMargin = ctx.getResources().getDimensionPixelSize(2131165904);
                // The three assignments form a chain where a later match overrides an earlier one;
                // a class other than 1, 67 or 361 keeps an end margin of 0.
                endMargin = rateType == 1
                        ? ctx.getResources().getDimensionPixelSize(2131165873) : 0;
                endMargin = rateType == 67
                        ? ctx.getResources().getDimensionPixelSize(2131165885) : endMargin;
                endMargin = rateType == 361
                        ? ctx.getResources().getDimensionPixelSize(2131165904) : endMargin;
                break;
            default:
        }
        // The start margin is always 0 and the unit argument 0 is pixels, matching the
        // getDimensionPixelSize values.
        rv.setViewLayoutMargin(2131297615,
                RemoteViews.MARGIN_START, 0, 0);
        rv.setViewLayoutMargin(2131297615,
                RemoteViews.MARGIN_END, endMargin, 0);
        rv.setViewLayoutMargin(2131297615,
                RemoteViews.MARGIN_TOP, topMargin, 0);
        rv.setViewLayoutMargin(2131297615,
                RemoteViews.MARGIN_BOTTOM, bottomMargin, 0);
    }

    /**
     * Returns the status-bar capsule for a card, or null when there is nothing to show. Without
     * capsule text, the app or cloud name and icon from reFillCapsuleData are used. With capsule
     * text, the main content comes from it, the icon comes from a ResourcePalette key, the custom
     * bitmap icon is added when the platform supports it, and the display extras come from
     * getAODdata.
     */
    public static CapsuleData createCapsule(Context context, GlobalReachCardData cardData,
                                            int capsuleBackGroundColor) {
        CapsuleTextBean capsuleTextBean = cardData.getCapsuleText();
        // isNeedName is true here because capsule text is the only other source of the main
        // content.
        if (capsuleTextBean == null) {
            LogUtil.warn(TAG, "capsuleTextBean null");
            CapsuleData tempCapsuleData = new CapsuleData();
            reFillCapsuleData(tempCapsuleData, context, cardData, true);
            // reFillCapsuleData sets the main content only when it finds a non-empty name, so an
            // unknown package or an empty cloud name makes this return null.
            if (CollectionUtil.isEmpty(tempCapsuleData.getMainContent())) {
                return null;
            }
            return tempCapsuleData;
        }
        AodTextBean aodText = cardData.getAodText();
        String businessName = capsuleTextBean.getBusinessName();
        // At least one of the business name and the AOD text must be present; for example, an
        // empty business name together with a null AOD bean gives null.
        if (TextUtils.isEmpty(businessName)
                && (aodText == null || TextUtils.isEmpty(aodText.getAodText()))) {
            LogUtil.warn(TAG, "aod business data invalid");
            return null;
        }

        CapsuleData capsuleData = new CapsuleData();
        // The main content is always a one-element array, even when the content string is null.
        capsuleData.setMainContent(new String[] {capsuleTextBean.getContent()});
        if (!TextUtils.isEmpty(capsuleTextBean.getContent2())) {
            capsuleData.setSubContent(new String[] {capsuleTextBean.getContent2()});
        }
        // The "pickUpCode" business type uses the one-text template, and getAODdata also leaves
        // out its status-bar business name.
        capsuleData.setStatusBarTemplate(TextUtils.equals("pickUpCode", cardData.getBusinessType())
                ? "image_text" : "image_text_text");
        Bitmap icon = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(
                capsuleTextBean.getCapsuleIconUrl());
        // The first icon lookup uses a key built from the item type id and the package name; the
        // fallback below uses the item type id alone.
        String itemData = ResourcePalette.constructResourceKey(cardData.getItemTypeId(),
                cardData.getPackageName());
        LogUtil.info(TAG, "support custom capsule icon  " + CapsuleDataDetect.setFirstIcon_Icon);
        // setFirstIcon is called by reflection only when CapsuleDataDetect reports support and the
        // cached bitmap exists and has not been recycled.
        if (CapsuleDataDetect.setFirstIcon_Icon && icon != null && !icon.isRecycled()) {
            GlobalReachUtil.invokeMethod(capsuleData, "setFirstIcon",
                    new Class[] {Icon.class}, Icon.createWithBitmap(icon));
        }
        String capsuleIcon = ResourcePalette.getCapsuleIconString(itemData);
        if (TextUtils.isEmpty(capsuleIcon)) {
            itemData = String.valueOf(cardData.getItemTypeId());
            capsuleIcon = ResourcePalette.getCapsuleIconString(itemData);
        }
        // With no icon key at either level, reFillCapsuleData supplies a file icon and keeps the
        // capsule text as main content, and no brand color is set.
        if (TextUtils.isEmpty(capsuleIcon)) {
            reFillCapsuleData(capsuleData, context, cardData, false);
        } else {
            // The same resource name is passed as both icon arguments.
            capsuleData.setIcon(capsuleIcon, capsuleIcon);
            LogUtil.info(TAG, "aod color " + capsuleBackGroundColor);
            capsuleData.setBrandColor(capsuleBackGroundColor);
        }
        // itemData now holds whichever key was tried last, so after the fallback getAODdata starts
        // from the item-type-only key.
        CapsuleData.ExtraData extraData = getAODdata(context, cardData, itemData);
        if (extraData != null) {
            capsuleData.setExtraData(extraData);
        }
        return capsuleData;
    }

    /**
     * Fills the main content and icon of a capsule from either the installed app or the card's
     * cloud capsule info. A data source of "0" or "1" selects the installed app; any other value,
     * null included, selects the cloud info. In both cases the icon is written to a local file,
     * exposed through the FileProvider authority, and the launcher package is granted read access
     * to that URI.
     */
    public static void reFillCapsuleData(CapsuleData capsuleData, Context context,
                                         GlobalReachCardData cardData, boolean isNeedName) {
        String packageName = cardData.getPackageName();
        String dataSource = cardData.getDataSource();
        if (!TextUtils.equals(dataSource, "1")
                && !TextUtils.equals(dataSource, "0")) {
            GlobalReachCardData.CapsuleInfo capsuleInfo = cardData.getCapsuleInfo();
            // Without cloud info nothing is set, so a capsule created by createCapsule's no-text
            // path then has no main content and is discarded.
            if (capsuleInfo == null) {
                LogUtil.error(TAG, "reFillCapsuleData getCapsuleInfo is null");
                return;
            }
            if (isNeedName) {
                LogUtil.info(TAG, "reFillCapsuleData cloud name is: %s", capsuleInfo.getName());
                if (!TextUtils.isEmpty(capsuleInfo.getName())) {
                    capsuleData.setMainContent(new String[] {capsuleInfo.getName()});
                }
            }
            // The file is named from the business id and the cloud image URL; it is used only if
            // it exists and is non-empty.
            File localBitMap = GlobalReachBitmapUtil.getInstance().createLocalBitMap(
                    cardData.getBusinessId(), capsuleInfo.getImageUrl(), "icon");
            if (localBitMap != null && localBitMap.exists() && localBitMap.length() > 0) {
                // getUriForFile needs the file to sit under a path the provider declares; the URI
                // string is then passed as both icon arguments.
                Uri uri = FileProvider.getUriForFile(context,
                        "com.hihonor.assistant.displaycard.fileProvider", localBitMap);
                LogUtil.info(TAG, "reFillCapsuleData icon uri of xcx:" + uri);
                capsuleData.setIcon(String.valueOf(uri), String.valueOf(uri));
                // Without this grant the launcher could not open the content URI, because the
                // provider's files belong to this app.
                context.grantUriPermission("com.hihonor.android.launcher",
                        uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            String appName;
            if (isNeedName) {
                // getAppName returns null for a package that is not installed, and then the main
                // content is left unset.
                appName = getAppName(context, packageName);
                LogUtil.info(TAG, "reFillCapsuleData appName is: %s", appName);
                if (!TextUtils.isEmpty(appName)) {
                    capsuleData.setMainContent(new String[] {appName});
                }
            }
            // Here the icon file is created from the package name instead of a URL, under the same
            // business id.
            File localBitMap = GlobalReachBitmapUtil.getInstance()
                    .createLocalBitMapByPkgName(cardData.getBusinessId(), packageName, "icon");
            if (localBitMap != null && localBitMap.exists() && localBitMap.length() > 0) {
                Uri uri = FileProvider.getUriForFile(context,
                        "com.hihonor.assistant.displaycard.fileProvider",
                        localBitMap);
                LogUtil.info(TAG, "reFillCapsuleData icon uri of app:" + uri);
                capsuleData.setIcon(String.valueOf(uri), String.valueOf(uri));
                context.grantUriPermission("com.hihonor.android.launcher",
                        uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
    }

    /**
     * Returns the status-bar and always-on-display extras for a capsule, or null when the device
     * does not support always-on display. The illustration is always set as a resource name; when
     * the icon URL has cached content and a matching png file, a URI-based illustration is also
     * attached by reflection.
     */
    public static CapsuleData.ExtraData getAODdata(Context context,
                                                   GlobalReachCardData cardData,
                                                   String itemData) {
        if (!YoYoInteractionUtils.isSupportAOD()) {
            LogUtil.warn(TAG, "not support aod");
            return null;
        }
        CapsuleTextBean capsuleTextBean = cardData.getCapsuleText();
        AodTextBean aodText = cardData.getAodText();
        String businessName;
        // The business name comes from the capsule text when it is non-empty and from the AOD text
        // otherwise, which is the same pair createCapsule checks.
        if (capsuleTextBean == null || TextUtils.isEmpty(capsuleTextBean.getBusinessName())) {
            businessName = aodText.getAodText();
        } else {
            businessName = capsuleTextBean.getBusinessName();
        }
        CapsuleData.ExtraData extraData = new CapsuleData.ExtraData();
        // The pickUpCode capsule carries no status-bar data, matching its one-text template in
        // createCapsule.
        if (!TextUtils.equals("pickUpCode", cardData.getBusinessType())) {
            CapsuleData.StatusBarData statusBarData = new CapsuleData.StatusBarData();
            LogUtil.info(TAG, "capsule businessName " + businessName);
            statusBarData.setBusinessName(businessName);
            extraData.setStatusBarData(statusBarData);
        }

        CapsuleData.AodData aodData = new CapsuleData.AodData();
        String aodIcon = ResourcePalette.getAodIconString(itemData);
        // Falls back from the given key to the item-type-only key, the same fallback order
        // createCapsule uses for capsule icons.
        if (TextUtils.isEmpty(aodIcon)) {
            aodIcon = ResourcePalette.getAodIconString(String.valueOf(cardData.getItemTypeId()));
        }
        aodData.setBackground("global_reach_aod_bg", "global_reach_aod_bg");
        String cache = null;
        // The file is looked up only when the bitmap cache holds a non-empty entry for the AOD
        // icon URL.
        if (aodText != null) {
            cache = GlobalReachBitmapCacheManager.getInstance().getCache(aodText.getAodIconUrl());
        }
        aodData.setIllustration(aodIcon, aodIcon);
        if (aodText != null && !TextUtils.isEmpty(cache)) {
            File file = null;
            if (!TextUtils.isEmpty(aodText.getAodIconUrl())) {
                // The cached file name is derived from the icon URL with a png extension, so the
                // file has to have been stored under the same naming rule.
                file = FileCacheManager.getCache(context,
                        FileCacheManager.splitFileNameWithUrl(aodText.getAodIconUrl(), "png"));
            }
            LogUtil.info(TAG, " Aod isClassSupport "
                    + AodResourceDataDetect.isClassSupport
                    + " file exits:" + (file != null && file.exists()));
            // AodResourceDataDetect must report that the nested class exists, because it is only
            // reached by reflection below.
            if (AodResourceDataDetect.isClassSupport && file != null && file.exists()) {
                Uri imageUri = FileProvider.getUriForFile(ContextUtils.getContext(),
                        "com.hihonor.assistant.displaycard.fileProvider", file);
                // The grant goes to the always-on-display package so it can read the provider URI.
                ContextUtils.getContext().grantUriPermission("com.hihonor.aod",
                        imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Two objects are built with the same arguments and passed as the two illustration
                // arguments; only the first is checked for null before the reflective call.
                Object aodResourceData = GlobalReachUtil.getConstructor(
                        "com.hihonor.android.app.CapsuleData$AodResourceData",
                        new Class[] {int.class, Uri.class}, new Object[] {2, imageUri});
                Object aodResourceDataDark = GlobalReachUtil.getConstructor(
                        "com.hihonor.android.app.CapsuleData$AodResourceData",
                        new Class[] {int.class, Uri.class}, new Object[] {2, imageUri});
                if (aodResourceData != null) {
                    GlobalReachUtil.invokeMethod(aodData, "setIllustrationData",
                            new Class[] {aodResourceData.getClass(), aodResourceData.getClass()},
                            aodResourceData, aodResourceDataDark);
                }
            }
        } else {
            LogUtil.info(TAG, "aod icon null");
        }
        // The AOD data is attached in every case, so a supported device always gets at least the
        // background and the named illustration.
        extraData.setAodData(aodData);
        return extraData;
    }

    /**
     * The presence of business extras is the only thing that separates the taxi payload from the
     * common one.
     */
    public static WatchData createWatchData(GlobalReachCardData cardData, long srcEndTime,
                                            long srcNotifyTime) {
        LogUtil.debug(TAG, "createWatchData");
        if (cardData.getBusinessExtra() == null) {
            return createCommonWatchData(cardData, srcEndTime, srcNotifyTime);
        }
        return createTaxiWatchData(cardData, srcEndTime, srcNotifyTime);
    }

    /**
     * Builds the common watch payload, or returns null when the card cannot be shown. Image ids
     * are read from the MMKV store, a card template and a detail template are chosen, the fields
     * are filled, and both templates are checked against the stored abilities. The icon ids are
     * then added, and the data is TLV-encoded and reported as hex. Any exception is logged and
     * turns into null.
     */
    public static WatchData createCommonWatchData(GlobalReachCardData cardData,
                                                  long srcEndTime,
                                                  long srcNotifyTime) {
        try {
            WatchData wearData = new WatchData();
            WatchDynamicData sourceData = new WatchDynamicData();
            Map<String, Integer> card = new HashMap<>();
            Map<String, Integer> detail = new HashMap<>();
            CardExtendStruct cardExtendStruct = new CardExtendStruct();
            DetailExtendStruct detailExtendStruct = new DetailExtendStruct();
            // The current time, not the event time, is formatted as month, day and weekday in the
            // Chinese locale and used as the detail time.
            Date dateTimes = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA);
            String detailTime1 = formatter.format(dateTimes);
            String packageName = cardData.getPackageName();
            // Empty strings mean "no image id"; each id is applied later only when non-empty.
            String cardId = "";
            String capsuleId = "";
            String progressOneId = "";
            String progressTwoId = "";
            String progressThreeId = "";
            String progressFourId = "";
            // A TypeToken keeps the generic map type that erasure would otherwise lose, so Gson
            // builds lists of WatchBitmapIdBean instead of generic maps.
            Type type = new TypeToken<HashMap<String, List<WatchBitmapIdBean>>>(){}.getType();
            // Gson returns null for a null JSON string, so a missing entry skips the label loop
            // through the null check below.
            HashMap<String, List<WatchBitmapIdBean>> mapBitmapId =
                    JsonUtil.getGson().fromJson(GlobalReachWatchMMKVManager
                            .getInstance().decodeString("keyKvCpMapBitmapId"), type);

            LogUtil.info(TAG, "packageName: "+ packageName);
            LogUtil.info(TAG, "mapBitmap: " + GlobalReachWatchMMKVManager
                    .getInstance().decodeString("keyKvCpMapBitmapId"));
            if (mapBitmapId != null && mapBitmapId.containsKey(packageName)) {
                List<WatchBitmapIdBean> beanList = mapBitmapId.get(packageName);
                if (beanList != null && !beanList.isEmpty()) {
                    for (WatchBitmapIdBean bean : beanList) {
                        // Labels are matched exactly; unknown labels are ignored, and a repeated
                        // label keeps the last bitmap id in the list.
                        switch (bean.getLabel()) {
                            case "cardId":
                                LogUtil.info(TAG, "cardId: "+ bean.getBitmapId());
                                cardId = bean.getBitmapId();
                                break;
                            case "capsuleId":
                                LogUtil.info(TAG, "capsuleId: "+ bean.getBitmapId());
                                capsuleId = bean.getBitmapId();
                                break;
                            case "progressOneId":
                                LogUtil.info(TAG, "progressOneId: "+ bean.getBitmapId());
                                progressOneId = bean.getBitmapId();
                                break;
                            case "progressTwoId":
                                LogUtil.info(TAG, "progressTwoId: "+ bean.getBitmapId());
                                progressTwoId = bean.getBitmapId();
                                break;
                            case "progressThreeId":
                                LogUtil.info(TAG, "progressThreeId: "+ bean.getBitmapId());
                                progressThreeId = bean.getBitmapId();
                                break;
                            case "progressFourId":
                                LogUtil.info(TAG, "progressFourId: "+ bean.getBitmapId());
                                progressFourId = bean.getBitmapId();
                                break;
                            default:
                        }
                    }
                }
            } else {
                LogUtil.info(TAG, "Cp packageName is not exists in mmkv!");
            }
            int cardTemplate = 0;
            int detailTemplate = 0;
            WatchCommonData commonWatchData;
            // The two takeout package names take a separate branch driven by the card's own texts
            // instead of WatchCommonData.
            if (TextUtils.equals(cardData.getPackageName(),
                    "com.sankuai.meituan.takeoutnew") || TextUtils
                    .equals(cardData.getPackageName(), "com.sankuai.meituan")) {
                MeiTuanCardData.MeiTuanWatchParamBean meiTuanData = cardData.getMeiTuanWatchParam();
                if (meiTuanData == null) {
                    LogUtil.debug(TAG, "meiTuanWatchParamBean = null");
                    return null;
                } else {
                    LogUtil.debug(TAG,"enable is : " + meiTuanData.getEnable());
                    LogUtil.debug(TAG,"YoYoMinVersion and itemTypeId is  : "
                            + meiTuanData.getYoyoMinVersion()
                            + "--" + meiTuanData.getItemTypeId());
                    // A card without a compressed image URL is not sent, whatever its other
                    // settings.
                    if (TextUtils
                            .isEmpty(meiTuanData.getCompressImageUrl())) {
                        LogUtil.debug(TAG, "meiTuanWatchParamBean info is null");
                        return null;
                    }

                    // To be sent, a card needs enable equal to 1, non-zero item type and minimum
                    // version, and an installed version code from GlobalReachUtil at least that
                    // minimum; any other enable value also returns null.
                    if (meiTuanData.getEnable() == 0
                            || meiTuanData.getItemTypeId() == 0
                            || meiTuanData.getYoyoMinVersion() == 0) {
                        LogUtil.debug(TAG, "meiTuanWatchParamBean info is null");
                        return null;
                    } else if (meiTuanData.getEnable() == 1) {
                        if (GlobalReachUtil.getYoYoVersionCode(
                                ContextUtils.getContext()) < meiTuanData.getYoyoMinVersion()) {
                            LogUtil.debug(TAG, "YoYoVersion is not supported: "
                                    + meiTuanData.getYoyoMinVersion());
                            return null;
                        }
                    } else {
                        LogUtil.debug(TAG, "enable is : " + meiTuanData.getEnable());
                        return null;
                    }
                }
                String capsuleContent = cardData.getCapsuleText().getContent();
                CardTextBean cardText = cardData.getCardText();
                // Card template: capsule content without sub content gives 2, both give 3, and no
                // capsule content gives 1.
                if (!TextUtils.isEmpty(capsuleContent) && TextUtils
                        .isEmpty(cardData.getCardText().getSubContent())) {
                    card.put("template", 2);
                } else if (!TextUtils.isEmpty(capsuleContent) && !TextUtils
                        .isEmpty(cardData.getCardText().getSubContent())) {
                    card.put("template", 3);
                } else if (TextUtils.isEmpty(capsuleContent)) {
                    card.put("template", 1);
                } else {
                    card.put("template", 0);
                }
                cardTemplate = card.get("template");
                int progressStatus = cardData.getProgressStatus();
                LogUtil.info(TAG, "progressStatus = " + progressStatus);
                // A progress status of 0 selects the plain detail layout (1); any other value,
                // negative ones included, selects the progress detail layout (3).
                if (progressStatus == 0) {
                    detail.put("detailTemplate", 1);
                } else {
                    detail.put("detailTemplate", 3);
                }
                detailTemplate = detail.get("detailTemplate");

                sourceData.setCardServiceName(BUSINESS_TYPE_TAKE_OUT);
                sourceData.setCpCode(cardData.getPackageName());
                sourceData.setEndTime(srcEndTime);
                sourceData.setDataFrom((short) 1);
                sourceData.setCardTitle("外卖提醒");
                sourceData.setCardContent0(cardText.getContent());

                // The tip color is set only when there is capsule text to color.
                if (!TextUtils.isEmpty(capsuleContent)) {
                    sourceData.setCardTipColor("#FF9700");
                }

                switch (cardTemplate) {
                    case 1:
                        if (!TextUtils.isEmpty(cardText.getSubContent())) {
                            sourceData.setCardSubContent(cardText.getSubContent());
                        }
                        break;
                    case 2:
                        sourceData.setCardTip(capsuleContent);
                        break;
                    case 3:
                        sourceData.setCardTip(capsuleContent);
                        sourceData.setCardSubContent(cardText.getSubContent());
                        break;
                    default:
                }

                switch (detailTemplate) {
                    case 1:
                        sourceData.setDetailTitle1("外卖提醒");
                        sourceData.setDetailTime1(detailTime1);
                        sourceData.setDetailContent0(cardText.getContent());
                        sourceData.setDetailSubContent0(cardText.getSubContent());
                        if (!TextUtils.isEmpty(capsuleContent)) {
                            sourceData.setDetailTip1(capsuleContent);
                            sourceData.setDetailTipColor1("#FF9700");
                        }
                        break;
                    case 3:
                        sourceData.setDetailTitle3("外卖提醒");
                        sourceData.setDetailTime3(detailTime1);
                        sourceData.setDetailContent3(cardText.getContent());
                        sourceData.setDetailSubContent3(cardText.getSubContent());
                        if (!TextUtils.isEmpty(capsuleContent)) {
                            sourceData.setDetailTip3(capsuleContent);
                            sourceData.setDetailTipColor3("#FF9700");
                        }
                        // The progress list is sent as its string form, so a progress of 45 is
                        // written as "[1, 45]"; unlike the common branch, 0 passes this check.
                        if (cardData.getProgress() >= 0) {
                            List<Integer> detailProgress = new ArrayList<>();
                            detailProgress.add(1);
                            detailProgress.add(cardData.getProgress());
                            sourceData.setDetailProgress3(String.valueOf(detailProgress));
                            detailExtendStruct.setDetailBarProgressColor0("#FF9700");

                        }
                        break;
                    default:
                }

                sourceData.setCapsuleDataMain(capsuleContent);
                sourceData.setNotifyAppPkg(cardData.getPackageName());
                sourceData.setNotifyAppName(WATCH_APP_NAME);
                sourceData.setNotifyTitle(cardData.getNotificationText().getTitle());
                sourceData.setNotifyContent(cardData.getNotificationText().getContent());
                sourceData.setNotifyTime(srcNotifyTime);
            } else {
                // Other packages are described by WatchCommonData, and a card without it is not
                // sent.
                commonWatchData = cardData.getWatchCommonData();
                if (commonWatchData == null) {
                    LogUtil.debug(TAG, "commonWatchData = null");
                    return null;
                }

                // Checks run in order and the first match wins. Button text gives 4, an auxiliary
                // image gives 5 with sub content or 6 without, a label gives 3 with sub content or
                // 2 without, and no label gives 1. For example, a label "Due" with no sub content,
                // no button and no image gives 2.
                if (!TextUtils.isEmpty(commonWatchData.getOperationButtonText())) {
                    card.put("template", 4);
                } else if (!TextUtils.isEmpty(commonWatchData.getAuxiliaryGraphicsUrl())
                        && !TextUtils.isEmpty(commonWatchData.getSubContent())) {
                    card.put("template", 5);
                } else if (!TextUtils.isEmpty(commonWatchData.getAuxiliaryGraphicsUrl())
                        && TextUtils.isEmpty(commonWatchData.getSubContent())) {
                    card.put("template", 6);
                } else if (!TextUtils.isEmpty(commonWatchData.getLabel())
                        && TextUtils.isEmpty(commonWatchData.getSubContent())) {
                    card.put("template", 2);
                } else if (!TextUtils.isEmpty(commonWatchData.getLabel())
                        && !TextUtils.isEmpty(commonWatchData.getSubContent())) {
                    card.put("template", 3);
                } else if (TextUtils.isEmpty(commonWatchData.getLabel())) {
                    card.put("template", 1);
                } else {
                    card.put("template", 0);
                }
                cardTemplate = card.get("template");


                // The detail template is 1 when the common layout is exactly "event_normal" or the
                // card layout is "event_ticket_check" or "plan_countdown"; otherwise substring
                // matches give 3 for progress, 2 for circular and 4 for travel, and anything else
                // gives 0.
                if (TextUtils.equals(commonWatchData.getLayout(),
                        "event_normal")
                        || TextUtils.equals(cardData.getLayout(),
                        "event_ticket_check")
                        || TextUtils.equals(cardData.getLayout(), "plan_countdown")) {
                    detail.put("detailTemplate", 1);
                } else if (commonWatchData.getLayout().contains("event_progress")) {
                    detail.put("detailTemplate", 3);
                } else if (commonWatchData.getLayout().contains("event_circular")) {
                    detail.put("detailTemplate", 2);
                } else if (commonWatchData.getLayout().contains("event_travel")) {
                    detail.put("detailTemplate", 4);
                } else {
                    detail.put("detailTemplate", 0);
                }
                detailTemplate = detail.get("detailTemplate");


                sourceData.setCardServiceName(commonWatchData.getCardBusinessType());
                sourceData.setCpCode(commonWatchData.getCpCode());
                sourceData.setEndTime(srcEndTime);
                sourceData.setDataFrom((short) 1);

                sourceData.setCardTitle(commonWatchData.getTitle());
                sourceData.setCardContent0(commonWatchData.getContent());
                LogUtil.info(TAG, "currentThemeColor: " + GlobalReachDataHelper
                        .getWatchThemeColor(ContextUtils.getContext(), cardData));
                // The theme color comes from GlobalReachDataHelper on each use and colors the tip
                // only when a label exists.
                if (!TextUtils.isEmpty(commonWatchData.getLabel())) {
                    sourceData.setCardTipColor(GlobalReachDataHelper
                            .getWatchThemeColor(ContextUtils.getContext(), cardData));
                }

                switch (cardTemplate) {
                    case 1:
                        if (!TextUtils.isEmpty(commonWatchData.getSubContent())) {
                            sourceData.setCardSubContent(commonWatchData.getSubContent());
                        }
                        break;
                    case 2:
                        sourceData.setCardTip(commonWatchData.getLabel());
                        break;
                    case 3:
                        sourceData.setCardTip(commonWatchData.getLabel());
                        sourceData.setCardSubContent(commonWatchData.getSubContent());
                        break;
                    case 4:
                        // The operation button background uses the card's template color.
                        sourceData.setCardOperationBtn(commonWatchData.getOperationButtonText());
                        cardExtendStruct.setCardOperationBtnBackgroundColor(
                                cardData.getColor().getTemplateColor());
                        if (!TextUtils.isEmpty(commonWatchData.getLabel())) {
                            sourceData.setCardTip(commonWatchData.getLabel());
                        }
                        if (!TextUtils.isEmpty(commonWatchData.getSubContent())) {
                            sourceData.setCardSubContent(commonWatchData.getSubContent());
                        }
                        break;
                    case 5:
                        // Templates 5 and 6 reuse the card bitmap id as the auxiliary image.
                        if (!TextUtils.isEmpty(cardId)) {
                            cardExtendStruct.setCardAuxiliaryImageId(cardId);
                        }
                        sourceData.setCardSubContent(commonWatchData.getSubContent());
                        if (!TextUtils.isEmpty(commonWatchData.getLabel())) {
                            sourceData.setCardTip(commonWatchData.getLabel());
                        }
                        break;
                    case 6:
                        if (!TextUtils.isEmpty(cardId)) {
                            cardExtendStruct.setCardAuxiliaryImageId(cardId);
                        }
                        if (!TextUtils.isEmpty(commonWatchData.getLabel())) {
                            sourceData.setCardTip(commonWatchData.getLabel());
                        }
                        break;
                    default:
                }

                switch (detailTemplate) {
                    case 1:
                        sourceData.setDetailTitle1(commonWatchData.getTitle());
                        sourceData.setDetailTime1(detailTime1);
                        sourceData.setDetailContent0(commonWatchData.getContent());
                        sourceData.setDetailContent1(commonWatchData.getContent1());
                        if (!TextUtils.isEmpty(commonWatchData.getLabel())) {
                            sourceData.setDetailTip1(commonWatchData.getLabel());
                            sourceData.setDetailTipColor1(GlobalReachDataHelper
                                    .getWatchThemeColor(ContextUtils.getContext(), cardData));
                        }
                        break;
                    case 3:
                        sourceData.setDetailTitle3(commonWatchData.getTitle());
                        sourceData.setDetailTime3(detailTime1);
                        sourceData.setDetailContent3(commonWatchData.getContent());
                        sourceData.setDetailSubContent3(commonWatchData.getSubContent());

                        if (!TextUtils.isEmpty(commonWatchData.getLabel())) {
                            sourceData.setDetailTip3(commonWatchData.getLabel());
                            sourceData.setDetailTipColor3(GlobalReachDataHelper
                                    .getWatchThemeColor(ContextUtils.getContext(), cardData));
                        }
                        // The check reads the card's progress, while the value written is the
                        // common data's progress truncated to int, giving for example "[1, 60]".
                        if (cardData.getProgress() > 0) {
                            List<Integer> detailProgress = new ArrayList<>();
                            detailProgress.add(1);
                            detailProgress.add((int) commonWatchData.getProgress());
                            sourceData.setDetailProgress3(String.valueOf(detailProgress));
                            detailExtendStruct.setDetailBarProgressColor0(GlobalReachDataHelper
                                    .getWatchThemeColor(ContextUtils.getContext(), cardData));
                            // Only the takeout branch overrides this node count, at the end of the
                            // method, so for other packages it stays the value from the common
                            // data.
                            detailExtendStruct.setDetailBarProgressNodeCount(
                                    (short) commonWatchData.getProgressNode());

                        }
                        break;
                    default:
                }

                sourceData.setCapsuleDataMain(commonWatchData.getCapsuleContent());
                sourceData.setCapsuleDataSub(commonWatchData.getCapsuleSubContent());
                sourceData.setNotifyAppPkg(commonWatchData.getCpCode());
                sourceData.setNotifyAppName(WATCH_APP_NAME);
                sourceData.setNotifyTitle(commonWatchData.getTitle());
                sourceData.setNotifyContent(commonWatchData.getContent());
                sourceData.setNotifyTime(srcNotifyTime);
            }

            // Template 0 is reported with reason "3" and nothing is sent.
            if (cardTemplate == 0) {
                LogUtil.debug(TAG, "cardTemplateId is 0");
                GlobalReachReportUtils.reportNoSendDataToWatchReason("3", "");
                return null;
            } else if (!TextUtils.isEmpty(GlobalReachWatchMMKVManager
                    .getInstance().decodeString("keyKvCardAbility"))) {
                if (!GlobalReachWatchMMKVManager.getInstance()
                        .decodeString("keyKvCardAbility")
                        .contains(String.valueOf(cardTemplate))) {
                    LogUtil.debug(TAG, "cardTemplateId is not supported");
                    GlobalReachReportUtils.reportNoSendDataToWatchReason("3", "");
                    return null;
                } else {
                    LogUtil.debug(TAG, "cardTemplateId: " + cardTemplate + " is  supported");
                }
            } else {
                LogUtil.debug(TAG, "cardTemplateId: " + cardTemplate + " is  supported");
            }
            cardExtendStruct.setCardTemplateId((short) cardTemplate);

            // Same gate for the detail template, reported with reason "4".
            if (detailTemplate == 0) {
                LogUtil.debug(TAG, "detailTemplateId is 0");
                GlobalReachReportUtils.reportNoSendDataToWatchReason("4", "");
                return null;
            } else if (!TextUtils.isEmpty(GlobalReachWatchMMKVManager
                    .getInstance().decodeString("keyKvCardDetails"))) {
                if (!GlobalReachWatchMMKVManager
                        .getInstance().decodeString("keyKvCardDetails")
                        .contains(String.valueOf(detailTemplate))) {
                    GlobalReachReportUtils.reportNoSendDataToWatchReason("4", "");
                    LogUtil.debug(TAG, "detailTemplateId is not supported");
                    return null;
                } else {
                    LogUtil.debug(TAG, "detailTemplateId = " + detailTemplate + " is  supported");
                }
            } else {
                LogUtil.debug(TAG, "detailTemplateId = " + detailTemplate + " is  supported");
            }
            sourceData.setDetailType((short) detailTemplate);


            // The card bitmap id serves as the app icon on both the card and the detail view.
            if (!TextUtils.isEmpty(cardId)) {
                cardExtendStruct.setCardAppIconId(cardId);
            }
            if (!TextUtils.isEmpty(cardId)) {
                detailExtendStruct.setDetailAppIconId(cardId);
            }
            if (!TextUtils.isEmpty(capsuleId)) {
                sourceData.setCapsuleAppIconId(capsuleId);
            }
            // Only the progress detail layout carries node icons: start, end and service icons
            // each add one to a count, and the dynamics icon is added only for packages outside
            // the takeout pair.
            if (detailTemplate == 3) {
                short detailBarProgressNodeCount = 0;
                if (!TextUtils.isEmpty(progressOneId)) {
                    detailExtendStruct.setDetailBarProgressStartIconId(progressOneId);
                    detailBarProgressNodeCount++;
                }
                if (!TextUtils.isEmpty(progressFourId)) {
                    detailExtendStruct.setDetailBarProgressEndIconId(progressFourId);
                    detailBarProgressNodeCount++;
                }
                if (!TextUtils.isEmpty(progressTwoId)) {
                    detailExtendStruct.setDetailBarProgressServiceIconId(progressTwoId);
                    detailBarProgressNodeCount++;
                }
                if (!TextUtils.equals(cardData.getPackageName(),
                        "com.sankuai.meituan.takeoutnew") && !TextUtils
                        .equals(cardData.getPackageName(), "com.sankuai.meituan")) {
                    if (!TextUtils.isEmpty(progressThreeId)) {
                        detailExtendStruct.setDetailBarProgressDynamicsIconId(progressThreeId);
                    }
                }
                // The counted nodes replace the node count only for the takeout packages; for
                // example, start and end ids without a service id give 2.
                if (TextUtils.equals(cardData.getPackageName(), "com.sankuai.meituan.takeoutnew")
                        || TextUtils.equals(cardData.getPackageName(), "com.sankuai.meituan")) {
                    detailExtendStruct.setDetailBarProgressNodeCount(detailBarProgressNodeCount);
                }

            }

            sourceData.setCardExtendStruct(cardExtendStruct);
            sourceData.setDetailExtendStruct(detailExtendStruct);
            LogUtil.debug(TAG, "source data = " + sourceData);
            Optional<byte[]> data;
            // ofNullable lets a null encoding skip the block below, and the payload is then
            // returned with no data set.
            data = Optional.ofNullable(new Tlv.Builder().create().toTlv(sourceData));
            data.ifPresent(byteArr -> {
                LogUtil.debug(TAG, "createCommonWatchData success");
                StringBuilder sb = new StringBuilder();
                // Each byte is masked to 0–255 and zero-padded to two hex digits, so byte 10
                // becomes "0a" and byte -1 becomes "ff".
                for (byte aByte : byteArr) {
                    String s = Integer.toHexString(aByte & 0xFF);
                    if (s.length() == 1) {
                        sb.append('0');
                    }
                    sb.append(s);
                }
                LogUtil.debug(TAG, "encode data = " + sb.toString());
                // The report carries the source data as JSON together with the hex encoding of the
                // same bytes.
                GlobalReachReportUtils.reportSendToWatchDataInfo("", JsonUtil.beanToJson(sourceData), sb.toString());
                wearData.setData(data.get());
            });
            return wearData;
        } catch (Exception e) {
            LogUtil.error(TAG, "createCommonWatchData error: ", e);
            return null;
        }
    }


    /**
     * Builds the ride-hailing watch payload from the card's business extras and its status, or
     * returns null. The status code and description come from a fresh BussinessStatusBean table
     * keyed by the card's business status. A card status that is missing from that table makes get
     * return null, the next call throws, and the catch returns null.
     */
    public static WatchData createTaxiWatchData(GlobalReachCardData cardData,
                                                long srcEndTime,
                                                long srcNotifyTime) {
        try {
            WatchData wearData = new WatchData();
            BusinessExtraBean businessExtraBean = cardData.getBusinessExtra();
            // createWatchData never passes a card without extras, so this only guards direct
            // calls.
            if (businessExtraBean == null) {
                LogUtil.info(TAG, "createWatchData businessExtra null");
                return null;
            }

            TaxiWatchDynamicData sourceData = new TaxiWatchDynamicData();
            BussinessStatusBean bussinessMap = new BussinessStatusBean();
            BussinessStatusBean.Status bussinessStatus = bussinessMap.getBusinessMap()
                    .get(cardData.getBusinessStatus());
            int status = bussinessStatus.getStatusCode();
            String statusDesc = bussinessStatus.getOrderStatus();
            // A status code of 0 or a blank status description means nothing is sent.
            if (status == 0 || StringUtil.isEmptyTrim(statusDesc)) {
                return null;
            }
            sourceData.setCardServiceName(BUSINESS_TYPE_TAXI);
            // The detail type is always the progress layout (3).
            sourceData.setDetailType((short)  3);

            sourceData.setStatus(status);
            sourceData.setEndTime(srcEndTime);

            String carNum = businessExtraBean.getCarNum();

            sourceData.setCardTitle(ContextUtils.getContext().getString(2131821283));
            sourceData.setCardContent0(statusDesc);
            sourceData.setCardSubContent(businessExtraBean.getStatusDesc());

            // The car number becomes the card tip only for status codes 101 and 102, though it
            // always goes into the capsule sub line and the bar tip.
            if (status == 101 || status == 102) {
                sourceData.setCardTip(carNum);
            }

            sourceData.setCapsuleDataMain(businessExtraBean.getStatusDesc());
            sourceData.setCapsuleDataSub(carNum);

            sourceData.setNotifyAppPkg(cardData.getPackageName());
            sourceData.setNotifyAppName(WATCH_APP_NAME);
            sourceData.setNotifyTitle(businessExtraBean.getStatusDesc());
            sourceData.setNotifyContent(statusDesc);
            sourceData.setNotifyTime(srcNotifyTime);

            sourceData.setBarTitle(ContextUtils.getContext().getString(2131821283));
            sourceData.setBarTime(getBarTime());
            sourceData.setBarContent(businessExtraBean.getStatusDesc());
            sourceData.setBarSubContent(statusDesc);
            sourceData.setBarTip(carNum);
            sourceData.setBarVehicleColor(businessExtraBean.getCarColor());

            // The progress is sent as "[1, p]" only when it is above 0; for example, 30 gives "[1,
            // 30]".
            if (cardData.getProgress() > 0) {
                List<Integer> detailProgress = new ArrayList<>();
                detailProgress.add(WATCH_PROGRESS);
                detailProgress.add(cardData.getProgress());
                sourceData.setBarProgress(String.valueOf(detailProgress));
            }

            // This payload is encoded with TLVCodec, which returns an Optional directly, while the
            // common payload uses the Tlv builder.
            TLVCodec tlvCodec = new TLVCodec();
            Optional<byte[]> data = tlvCodec.encode(sourceData);

            data.ifPresent(bytes -> {
                LogUtil.debug(TAG, "createTaxiWatchData success");
                wearData.setData(data.get());
            });

            // If encoding gives an empty Optional, the WatchData is still returned, with no data
            // set.
            return wearData;
        } catch (Exception e) {
            LogUtil.error(TAG, "createTaxiWatchData error: ", e);
            return null;
        }
    }

    /**
     * Keeps the part of the formatted current time before the first space and puts a space before
     * the weekday: a value such as "5月3日周六 14:20" becomes "5月3日 周六". A string without a space is
     * kept whole.
     */
    public static String getBarTime() {
        String time = DateFormatUtil.dateTimeAutoFormat(
                System.currentTimeMillis(), false, true);

        return time.split(" ")[0].replace("日周", "日 周");

    }

    /**
     * Decodes a drawable resource. On out-of-memory it logs, requests a garbage collection and
     * returns null, so callers have to handle null. Other exceptions, such as a missing resource,
     * reach the caller, which is why the illustration methods wrap their calls in try blocks.
     */
    public static Bitmap safeDecodeResource(Resources resources, int resId) {
        try {
            return BitmapFactory.decodeResource(resources, resId);
        } catch (OutOfMemoryError e) {
            LogUtil.error("BitmapUtil", "OOM decoding resource: " + resId + ", " + e.getMessage());
            System.gc();
            return null;
        }
    }

    /**
     * Returns the app label of an installed package, or null when the package manager cannot find
     * it; flag 0 asks for no extra metadata.
     */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getAppName error: ", e);
            return null;
        }
    }
}

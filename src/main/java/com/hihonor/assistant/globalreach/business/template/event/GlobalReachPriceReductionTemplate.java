/*
 * Builds RemoteViews for a price-reduction card in the dynamic 2x2 and 4x2 sizes, and returns null
 * for 4x1 and both static sizes. Text comes from the card's CardTextBean, and images are read from
 * GlobalReachBitmapCacheManager with default drawables shown on a miss. The renderers therefore
 * rely on the URLs from getLoadBitmapUrlList having been cached first. checkDataInvalid and
 * isDisCardDataWithLoadBitmap gate the card before that, on required text, on the detail page and
 * on whether the icon loaded. The 2x2 view reads the footer as an original and a current price and
 * strikes through the first.
 */
package com.hihonor.assistant.globalreach.business.template.event;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.android.app.CapsuleData;
import com.hihonor.assistant.R;
import com.hihonor.assistant.globalreach.business.template.AbsCommonTemplate;
import com.hihonor.assistant.globalreach.business.template.ICardOperateHandler;
import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.globalreach.model.AodTextBean;
import com.hihonor.assistant.globalreach.model.CapsuleTextBean;
import com.hihonor.assistant.globalreach.model.CardTextBean;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.NotificationTextBean;
import com.hihonor.assistant.globalreach.utils.DrawableUtil;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapCacheManager;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格变化模版卡片展示
 */
public class GlobalReachPriceReductionTemplate extends AbsCommonTemplate {
    /**
     * Serves as the log tag for every message here and as the value getTag returns.
     */
    public static final String TAG = "GlobalReachPriceReductionTemplate";

    public GlobalReachPriceReductionTemplate(ICardOperateHandler cardOperateHandler) {
        super(cardOperateHandler);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Inflates the 2x2 layout and fills it through set2X2CardParams. The click intent, when given,
     * is bound only to the card root.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Nullable
    public RemoteViews createDynamicCard2X2(Context context, GlobalReachCardData cardData,
        PendingIntent broadcast) {
        LogUtil.debug(TAG, "global_reach_card_show createDynamicCard2X2 price_reduction");
        RemoteViews remoteViews =
            new RemoteViews(context.getPackageName(), R.layout.price_reduction_2x2_layout);
        set2X2CardParams(context, cardData, remoteViews);
        if (broadcast != null) {
            remoteViews.setOnClickPendingIntent(R.id.card_layout_price_reduction_2x2, broadcast);
        }
        return remoteViews;
    }

    /**
     * No 4x1 layout exists for this template, so the caller always gets null.
     */
    @Override
    @Nullable
    public RemoteViews createDynamicCard4X1(Context context, GlobalReachCardData cardData,
        PendingIntent broadcast) {
        LogUtil.info(TAG, "createRemoteView4x1");
        return null;
    }

    /**
     * A null cardData yields null before any layout is inflated. The same broadcast is bound to
     * both the card root and the action button, so tapping either one sends the same intent.
     */
    @Override
    @Nullable
    public RemoteViews createDynamicCard4X2(Context context, GlobalReachCardData cardData,
        PendingIntent broadcast) {
        if (cardData == null) {
            LogUtil.info(TAG, " card data null");
            return null;
        }
        RemoteViews remoteViews =
            new RemoteViews(context.getPackageName(), R.layout.price_reduction_4x2_layout);
        LogUtil.debug(TAG, "global_reach_card_show createDynamicCard4X2 price_reduction");
        setDynamicCard4X2Params(context, cardData, remoteViews);
        if (broadcast != null) {
            remoteViews.setOnClickPendingIntent(R.id.card_layout_price_reduction_4x2, broadcast);
            remoteViews.setOnClickPendingIntent(R.id.tv_action_price_reduction_4x2, broadcast);
        }
        return remoteViews;
    }

    /**
     * Static sizes are not offered for this template, so the static 4x2 and 2x2 builders both
     * return null.
     */
    @Override
    @Nullable
    public RemoteViews createStaticCard4X2(Context context, GlobalReachCardData cardData) {
        return null;
    }

    @Override
    @Nullable
    public RemoteViews createStaticCard2X2(Context context, GlobalReachCardData cardData) {
        return null;
    }

    /**
     * A null CardTextBean returns early and leaves every view as the layout inflated it. Otherwise
     * it sets the title icon, then the four text fields, then the background, illustration and
     * action-button drawable in that order.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void setDynamicCard4X2Params(Context context, GlobalReachCardData cardData,
        RemoteViews remoteViews) {
        CardTextBean cardText = cardData.getCardText();
        if (cardText == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        setCardTitle(remoteViews, cardText);
        setTextView(remoteViews, cardText.getContent(),
            R.id.tv_content_price_reduction_4x2);
        setTextView(remoteViews, cardText.getSubContent(),
            R.id.tv_sub_content_price_reduction_4x2);
        setTextView(remoteViews, cardText.getButtonText(),
            R.id.tv_action_price_reduction_4x2);
        setTextView(remoteViews, cardText.getFooter(),
            R.id.tv_bottom_price_reduction_4x2);
        setDynamicThemeBackground(remoteViews, cardData,
            R.id.card_layout_price_reduction_4x2,
            R.color.global_reach_card_bg_color, cardText.getBgIconUrl(), false);
        dealIllustration(context, cardText.getIllustrationUrl(), remoteViews,
            R.id.iv_illustration_price_reduction_4x2);
        setDynamicThemeBgDrawable(remoteViews, cardData,
            false,
            R.id.tv_action_price_reduction_4x2);
    }

    /**
     * Fills the 2x2 layout. As in the 4x2 path, a null CardTextBean leaves the inflated views
     * untouched.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void set2X2CardParams(Context context, GlobalReachCardData cardData,
        RemoteViews remoteViews) {
        CardTextBean cardText = cardData.getCardText();
        if (cardText == null) {
            LogUtil.warn(TAG, "2x2 cardText  invalid");
            return;
        }
        // Applies the primary text colour to the content and title views before their text is set.
        setPrimaryTextColor(remoteViews, cardData, R.id.tv_content_price_reduction_4x2,
            R.id.tv_title_price_reduction_2x2);
        setCardTitle(remoteViews, cardText);
        // An empty or null 2x2 illustration URL is passed on as "", so the helper never receives
        // null.
        EventLayoutHelper.setCardIllustrationIcon2x2(context,
            remoteViews,
            !TextUtils.isEmpty(cardText.getIllustrationUrl2x2()) ? cardText.getIllustrationUrl2x2() : "",
            cardData.getItemTypeId());

        setTextView(remoteViews, cardText.getTitle(),
            R.id.tv_title_price_reduction_2x2);
        setTextView(remoteViews, cardText.getContent(),
            R.id.tv_content_price_reduction_4x2);
        // footer holds "originalPrice&currentPrice"
        String priceFormat = cardText.getFooter();
        if (!TextUtils.isEmpty(priceFormat)) {
            String[] strings = priceFormat.split("&");
            LogUtil.debug(TAG, "set2X2CardParams strings size =" + strings.length);
            // The footer is expected as "originalPrice&currentPrice", for example "199&149", which
            // splits into ["199", "149"]. Fewer than two parts leaves both price views as the
            // layout inflated them. Java's split drops trailing empty strings, so "199&" gives one
            // part and is skipped. Parts after the second are ignored.
            if (strings.length >= 2) {
                // The original price is the first part. The strikethrough spans the whole string,
                // so "199" is struck from index 0 to 3.
                LogUtil.debug(TAG, "Yuan 价格 = " + strings[0]);
                SpannableString textSpan = new SpannableString(strings[0]);
                textSpan.setSpan(new StrikethroughSpan(),
                    0,
                    textSpan.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                remoteViews.setTextViewText(
                    R.id.tv_illustration_price_reduction_2x2, textSpan);
                LogUtil.debug(TAG, "现价 = " + strings[1]);
                // The current price is tinted with the colour that ResourcePalette maps from the
                // card's colour type, so it follows the card theme.
                remoteViews.setTextColor(
                    R.id.tv_action_price_reduction_2x2,
                    context.getColor(ResourcePalette.convertThemeColor(cardData.getColorType())));
                setTextView(remoteViews, strings[1],
                    R.id.tv_action_price_reduction_2x2);
            }
        }
        setDynamicThemeBackground(remoteViews, cardData,
            R.id.card_layout_price_reduction_2x2, R.color.global_reach_card_bg_color,
            cardText.getBgIconUrl(), false);
    }

    /**
     * The parameter named cardText holds an image URL, and only the cached bitmap for it is read
     * here. The bitmap is rounded only when getBitmapRate returns 52, using the card corner
     * dimension as both radii. In every other case, including a null result from rounding, the
     * default illustration drawable is shown.
     */
    private void dealIllustration(Context context, String cardText, RemoteViews remoteViews, int illustrationViewId) {
        Bitmap illustrationBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardText);
        if (GlobalReachBitmapCacheManager.getBitmapRate(illustrationBitmap) == 52) {
            float width = context.getResources()
                .getDimensionPixelSize(R.dimen.global_reach_common_card_corners_value);
            Bitmap bitmap = DrawableUtil.getRadiusBitmap(illustrationBitmap, width, width);
            if (bitmap != null) {
                setImageView(remoteViews, bitmap, illustrationViewId);
                return;
            }
        }
        remoteViews.setImageViewResource(illustrationViewId, R.drawable.global_reach_default_remove_bg);
    }

    /**
     * Shows the cached icon cropped to a circle. A cache miss or a failed crop both fall back to
     * the default logo. Both layout sizes use the same icon view id.
     */
    private void setCardTitle(RemoteViews remoteViews, CardTextBean cardText) {
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardText.getIconUrl());
        if (bitmap == null) {
            remoteViews.setImageViewResource(R.id.iv_butler_price_reduction,
                R.drawable.global_reach_default_remove_logo);
            return;
        }
        bitmap = DrawableUtil.getCircleBitmap(bitmap);
        if (bitmap == null) {
            remoteViews.setImageViewResource(R.id.iv_butler_price_reduction,
                R.drawable.global_reach_default_remove_logo);
        } else {
            remoteViews.setImageViewBitmap(R.id.iv_butler_price_reduction, bitmap);
        }
    }

    /**
     * Returns false when the card must not be shown and true when it passes. The parent check runs
     * first, and its rejection is final.
     */
    @Override
    public boolean checkDataInvalid(GlobalReachCardData cardData) {
        if (!super.checkDataInvalid(cardData)) {
            return false;
        }
        CardTextBean cardText = cardData.getCardText();
        // A null CardTextBean skips these text checks entirely. When it is present, the icon URL,
        // content and footer must all be non-empty, because the footer carries the prices.
        if (cardText != null) {
            if (TextUtils.isEmpty(cardText.getIconUrl())
                || TextUtils.isEmpty(cardText.getContent())
                || TextUtils.isEmpty(cardText.getFooter())) {
                LogUtil.warn(TAG, "card text invalid");
                return false;
            }
        }
        // The detail page needs both a URL and a package name, since the card has no usable target
        // without them.
        if (cardData.getDetailPage() == null
            || TextUtils.isEmpty(cardData.getDetailPage().getUrl())
            || TextUtils.isEmpty(cardData.getDetailPage().getPkgName())) {
            LogUtil.warn(TAG, "getDetailPage text invalid");
            return false;
        }
        return true;
    }

    /**
     * Passes through the capsule the parent builds, and returns null whenever the parent produces
     * none.
     */
    @Nullable
    @Override
    public CapsuleData createCapsule(Context context, GlobalReachCardData cardData) {
        CapsuleData capsuleData = super.createCapsule(context, cardData);
        if (capsuleData == null) {
            return null;
        }
        capsuleData.setMainContent(capsuleData.getMainContent());
        return capsuleData;
    }

    /**
     * Returns true, meaning discard, only when an icon URL is present and its cache lookup comes
     * back empty. Failures of the illustration or background image never cause a discard, and a
     * missing CardTextBean or icon URL returns false. The parent's version is not called.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public boolean isDisCardDataWithLoadBitmap(GlobalReachCardData cardData) {
        CardTextBean cardText = cardData.getCardText();
        if (cardText != null && !TextUtils.isEmpty(cardText.getIconUrl())) {
            String illustrationIconCache = GlobalReachBitmapCacheManager.getInstance()
                .getCache(cardText.getIconUrl());
            if (TextUtils.isEmpty(illustrationIconCache)) {
                LogUtil.warn(TAG, "load icon fail");
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the URLs to download in this order: icon, card illustration, card background,
     * notification illustration, notification background, then capsule icon. Empty URLs are
     * skipped, and contains() keeps out repeats; for example, an icon and illustration both "a"
     * with background "b" give ["a", "b"]. The result is never null.
     */
    @Nullable
    @Override
    public List<String> getLoadBitmapUrlList(GlobalReachCardData cardData) {
        List<String> urlList = new ArrayList<>();
        CardTextBean cardText = cardData.getCardText();
        if (cardText != null) {
            if (!TextUtils.isEmpty(cardText.getIconUrl())) {
                urlList.add(cardText.getIconUrl());
            }
            if (!TextUtils.isEmpty(cardText.getIllustrationUrl())
                && !urlList.contains(cardText.getIllustrationUrl())) {
                urlList.add(cardText.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(cardText.getBgIconUrl())
                && !urlList.contains(cardText.getBgIconUrl())) {
                urlList.add(cardText.getBgIconUrl());
            }
        }
        NotificationTextBean notificationTextBean = cardData.getNotificationText();
        if (notificationTextBean != null) {
            if (!TextUtils.isEmpty(notificationTextBean.getIllustrationUrl())
                && !urlList.contains(notificationTextBean.getIllustrationUrl())) {
                urlList.add(notificationTextBean.getIllustrationUrl());
            }

            if (!TextUtils.isEmpty(notificationTextBean.getBgIconUrl())
                && !urlList.contains(notificationTextBean.getBgIconUrl())) {
                urlList.add(notificationTextBean.getBgIconUrl());
            }
        }
        // The AOD icon is not added to the list. Instead, its cache key is passed to clearRemoved.
        AodTextBean aodTextBean = cardData.getAodText();
        if (aodTextBean != null
            && !TextUtils.isEmpty(aodTextBean.getAodIconUrl())) {
            final String cacheKey = GlobalReachBitmapCacheManager.getInstance()
                .createCacheKey(aodTextBean.getAodIconUrl());
            GlobalReachBitmapCacheManager.getInstance().clearRemoved(cacheKey);
        }
        // The capsule icon is appended without the contains() check that the earlier entries use.
        CapsuleTextBean capsuleTextBean = cardData.getCapsuleText();
        if (capsuleTextBean != null
            && !TextUtils.isEmpty(capsuleTextBean.getCapsuleIconUrl())) {
            urlList.add(capsuleTextBean.getCapsuleIconUrl());
        }
        return urlList;
    }
}

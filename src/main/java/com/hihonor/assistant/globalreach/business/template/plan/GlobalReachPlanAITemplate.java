/*
 * Builds the card views (RemoteViews) for one card template from GlobalReachCardData: a 4x2 and a
 * 2x2 card from the card text, and a 4x1 view from the notification text. Both static builders
 * return null. Each dynamic builder inflates its own layout, fills the text through inherited
 * helpers, takes bitmaps from the shared GlobalReachBitmapCacheManager or falls back to bundled
 * images, and binds the optional click intent. Cached images exist only if the cache was filled
 * first. getLoadBitmapUrlList supplies the URLs to fetch, isDisCardDataWithLoadBitmap rejects data
 * whose card icon did not load, and checkDataInvalid screens the text and detail page.
 */
package com.hihonor.assistant.globalreach.business.template.plan;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build.VERSION_CODES;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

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
 * Template variant built on AbsCommonTemplate; setTextView, setImageView and the dynamic theme
 * setters used below are inherited, and this class only decides which data goes to which view.
 */
public class GlobalReachPlanAITemplate extends AbsCommonTemplate {
    /**
     * Used as the log tag throughout and returned from getTag.
     */
    public static final String TAG = "GlobalReachPlanAITemplate";

    public GlobalReachPlanAITemplate(ICardOperateHandler iCardOperateHandler) {
        super(iCardOperateHandler);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * remoteViews4x2StaticCard
     *
     * @param context Context
     * @param cardData GlobalReachCardData
     *
     * @return RemoteViews
     */
    @Nullable
    @Override
    public RemoteViews createStaticCard4X2(Context context, GlobalReachCardData cardData) {
        // No static 4x2 variant exists for this template; callers get null, which the @Nullable
        // contract allows.
        return null;
    }

    /**
     * Four by two dynamic card
     *
     * @param context Context
     * @param cardData GlobalReachCardData
     *
     * @return RemoteViews
     */
    @Nullable
    @Override
    public RemoteViews createDynamicCard4X2(Context context,
            GlobalReachCardData cardData, PendingIntent clickIntent) {
        // A null cardData stops here before any view is created, so the caller gets null rather
        // than an exception.
        if (cardData == null) {
            LogUtil.info(TAG, " card data null");
            return null;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493627);
        LogUtil.debug(TAG, "global_reach_card_show createDynamicCard4X2 AI_intelligence");
        // Fields are filled before the intents are bound; if the card text is null, the params
        // step returns early and the view is still returned with the layout's own contents.
        setDynamicCard4X2Params(context, cardData, remoteViews);
        // The same intent is bound to both the container that later gets the theme background and
        // the view that receives the button text, so either one opens it.
        if (clickIntent != null) {
            remoteViews.setOnClickPendingIntent(2131297215, clickIntent);
            remoteViews.setOnClickPendingIntent(2131297240, clickIntent);
        }
        return remoteViews;
    }

    @RequiresApi(api = VERSION_CODES.S)
    private void setDynamicCard4X2Params(Context context, GlobalReachCardData cardData,
            RemoteViews remoteViews) {
        // Without card text nothing can be bound, so every field keeps its layout default.
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        // The title icon, four text fields, container background, illustration and then the button
        // drawable are set in that order; the container and button ids match the click targets in
        // createDynamicCard4X2.
        setCardTitle(remoteViews, cardTextBean);
        setTextView(remoteViews, cardTextBean.getContent(), 2131297228);
        setTextView(remoteViews, cardTextBean.getSubContent(), 2131297229);
        setTextView(remoteViews, cardTextBean.getButtonText(), 2131297240);
        setTextView(remoteViews, cardTextBean.getFooter(), 2131297231);
        setDynamicThemeBackground(remoteViews, cardData, 2131297215,
                2131296612, cardTextBean.getBgIconUrl(), false);
        // The 4x2 illustration goes through dealIllustration, which uses the cached image only for
        // one specific bitmap rate.
        dealIllustration(context, cardTextBean.getIllustrationUrl(),
                remoteViews, 2131297604);
        setDynamicThemeBgDrawable(remoteViews, cardData, false, 2131297240);
    }

    /**
     * remoteViews4x1
     *
     * @param context Context
     * @param cardData GlobalReachCardData
     *
     * @return RemoteViews
     */
    @Nullable
    @Override
    public RemoteViews createDynamicCard4X1(Context context,
            GlobalReachCardData cardData, PendingIntent pendingIntent) {
        LogUtil.debug(TAG, "createRemoteView4x1 AI_intelligence");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493577);
        // The view is created before this check, so missing notification text throws it away and
        // returns null.
        NotificationTextBean notificationData = cardData.getNotificationText();
        if (notificationData == null) {
            LogUtil.error(TAG, " notification data invalid");
            return null;
        }
        setTextView(remoteViews, notificationData.getTitle(), 2131297228);
        setTextView(remoteViews, notificationData.getContent(), 2131297229);
        // The click target here is the same container that later receives the notification
        // background.
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(2131297213, pendingIntent);
        }
        Bitmap leftIconBitmap = GlobalReachBitmapCacheManager.getInstance()
                .getBitmapByUrl(notificationData.getLeftIllustrationUrl());
        int leftIconRate = GlobalReachBitmapCacheManager.getBitmapRate(leftIconBitmap);
        // The left icon is used only when it is cached, not recycled and getBitmapRate returns
        // exactly 1. A bitmap with rate 52, for example, falls back to the fixed resource.
        if (leftIconBitmap == null || leftIconBitmap.isRecycled() || leftIconRate != 1) {
            remoteViews.setImageViewResource(2131297223,
                    2131231572);
        } else {
            setImageView(remoteViews, leftIconBitmap, 2131297223);
        }
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance()
                .getBitmapByUrl(notificationData.getIllustrationUrl());
        int bitmapRate = GlobalReachBitmapCacheManager.getBitmapRate(bitmap);
        // ResourcePalette maps the item type id to a default 1x1 illustration; -1 means this type
        // has none.
        int defaultIcon = ResourcePalette.getIllustration1X1Icon(cardData.getItemTypeId());
        if (bitmap == null || bitmap.isRecycled() || bitmapRate != 1) {
            // When the cached illustration is unusable, the per-type default replaces it; with no
            // default (-1), the bitmap is handed to setImageView as it is.
            if (defaultIcon != -1) {
                remoteViews.setImageViewResource(2131297604, defaultIcon);
            } else {
                setImageView(remoteViews, bitmap, 2131297604);
            }
        } else {
            setImageView(remoteViews, bitmap, 2131297604);
        }
        // Unlike the 4x2 and 2x2 cards, the 4x1 background uses the notification's bgIconUrl and
        // passes true as the last flag.
        setDynamicThemeBackground(remoteViews, cardData, 2131297213,
                2131296612, notificationData.getBgIconUrl(), true);
        return remoteViews;
    }

    /**
     * remoteViews2x2card
     *
     * @param context Context
     * @param cardData GlobalReachCardData
     *
     * @return RemoteViews
     */
    @Nullable
    @Override
    public RemoteViews createStaticCard2X2(Context context, GlobalReachCardData cardData) {
        // No static 2x2 variant exists for this template; callers get null.
        return null;
    }

    /**
     * Two by two dynamic card
     *
     * @param context Context
     * @param cardData GlobalReachCardData
     *
     * @return RemoteViews
     */
    @Nullable
    @RequiresApi(api = VERSION_CODES.S)
    @Override
    public RemoteViews createDynamicCard2X2(Context context,
            GlobalReachCardData cardData, PendingIntent pendingIntent) {
        LogUtil.debug(TAG, "createDynamicCard2X2 AI_intelligence");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131493576);
        // Fields are bound before the click intent; a null card text leaves the layout defaults in
        // place but the view is still returned.
        set2X2CardParams(context, cardData, remoteViews);
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(2131297212, pendingIntent);
        }
        return remoteViews;
    }

    @RequiresApi(api = VERSION_CODES.S)
    private void set2X2CardParams(Context context, GlobalReachCardData cardData,
            RemoteViews remoteViews) {
        // The 2x2 card reads the same card text as the 4x2 card but uses its own illustration URL.
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            LogUtil.warn(TAG, "2x2 cardText  invalid");
            return;
        }
        // dealIllustration2x2 accepts any non-null cached bitmap without the rate or recycled
        // checks used elsewhere.
        dealIllustration2x2(context, cardTextBean.getIllustrationUrl2x2(),
                remoteViews, 2131297604);
        setTextView(remoteViews, cardTextBean.getTitle(), 2131297228);
        setTextView(remoteViews, cardTextBean.getContent(), 2131297229);
        setDynamicThemeBackground(remoteViews, cardData, 2131297212,
                2131296612, cardTextBean.getBgIconUrl(), false);
    }

    /**
     * Fetches the cached bitmap and rounds it only when getBitmapRate equals 52, with the same
     * radius on both axes taken from a dimension resource. Any other rate, for example 1, or a
     * null result from getRadiusBitmap, falls through to the fixed resource at the end.
     */
    private void dealIllustration(Context context, String url,
            RemoteViews remoteViews, int viewId) {
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(url);
        int bitPosition = 52;
        int bitmapRate = GlobalReachBitmapCacheManager.getBitmapRate(bitmap);
        if (bitmapRate == bitPosition) {
            float radius = context.getResources().getDimensionPixelSize(
                    2131166796);
            Bitmap bitmapRadius = DrawableUtil.getRadiusBitmap(bitmap, radius, radius);
            if (bitmapRadius != null) {
                setImageView(remoteViews, bitmapRadius, viewId);
                return;
            }
        }
        remoteViews.setImageViewResource(viewId, 2131231701);
    }

    /**
     * Shows the cached bitmap when one exists, otherwise a fixed resource; this method is public
     * and final, unlike dealIllustration.
     */
    public final void dealIllustration2x2(Context context, String url,
            RemoteViews remoteViews, int viewid) {
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(url);
        if (bitmap != null) {
            setImageView(remoteViews, bitmap, viewid);
        } else {
            remoteViews.setImageViewResource(viewid, 2131231558);
        }
    }

    /**
     * Draws the title icon as a circle. A cache miss and a failed circle conversion both fall back
     * to the same resource, and the bitmap is set directly on the RemoteViews rather than through
     * setImageView.
     */
    private void setCardTitle(RemoteViews remoteViews, CardTextBean cardTextBean) {
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardTextBean.getIconUrl());
        if (bitmap == null) {
            remoteViews.setImageViewResource(2131297268, 2131232616);
            return;
        }
        Bitmap circleBitmap = DrawableUtil.getCircleBitmap(bitmap);
        if (circleBitmap != null) {
            remoteViews.setImageViewBitmap(2131297268, circleBitmap);
        } else {
            remoteViews.setImageViewResource(2131297268, 2131232616);
        }
    }


    /**
     * Despite the name, true means the data is usable. It returns false if the superclass rejects
     * the data, if card text exists but its content or title is empty, or if the detail page lacks
     * a URL or package name. Card text that is null does not fail on its own, so data with only
     * notification text and a full detail page passes.
     */
    @Override
    public boolean checkDataInvalid(GlobalReachCardData cardData) {
        if (!super.checkDataInvalid(cardData)) {
            return false;
        }


        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean != null) {
            if (TextUtils.isEmpty(cardTextBean.getContent())
                    || TextUtils.isEmpty(cardTextBean.getTitle())) {
                LogUtil.warn(TAG, "card text invalid");
                return false;
            }
        }
        if (cardData.getDetailPage() == null
                || TextUtils.isEmpty(cardData.getDetailPage().getUrl())
                || TextUtils.isEmpty(cardData.getDetailPage().getPkgName())) {
            LogUtil.warn(TAG, "getDetailPage text invalid");
            return false;
        }

        return true;
    }

    /**
     * Returns true (discard) only when the card text has an icon URL whose cache entry is empty
     * after loading. Failed illustrations or backgrounds do not cause a discard, and the
     * superclass version is not called, which the lint suppression allows.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public boolean isDisCardDataWithLoadBitmap(GlobalReachCardData cardData) {
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean != null && !TextUtils.isEmpty(cardTextBean.getIconUrl())
                && TextUtils.isEmpty(GlobalReachBitmapCacheManager.getInstance()
                .getCache(cardTextBean.getIconUrl()))) {
            LogUtil.warn(TAG, "load icon fail");
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public List<String> getLoadBitmapUrlList(GlobalReachCardData cardData) {
        List<String> urlList = new ArrayList<>();

        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean != null) {
            if (!TextUtils.isEmpty(cardTextBean.getIconUrl())) {
                urlList.add(cardTextBean.getIconUrl());
            }
            if (!TextUtils.isEmpty(cardTextBean.getIllustrationUrl())
                    && !urlList.contains(cardTextBean.getIllustrationUrl())) {
                urlList.add(cardTextBean.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(cardTextBean.getIllustrationUrl2x2())
                    && !urlList.contains(cardTextBean.getIllustrationUrl2x2())) {
                urlList.add(cardTextBean.getIllustrationUrl2x2());
            }
            if (!TextUtils.isEmpty(cardTextBean.getBgIconUrl())
                    && !urlList.contains(cardTextBean.getBgIconUrl())) {
                urlList.add(cardTextBean.getBgIconUrl());
            }
        }
        NotificationTextBean notificationTextBean = cardData.getNotificationText();
        if (notificationTextBean != null) {
            if (!TextUtils.isEmpty(notificationTextBean.getIllustrationUrl())
                    && !urlList.contains(notificationTextBean.getIllustrationUrl())) {
                urlList.add(notificationTextBean.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(notificationTextBean.getLeftIllustrationUrl())
                    && !urlList.contains(notificationTextBean.getLeftIllustrationUrl())) {
                urlList.add(notificationTextBean.getLeftIllustrationUrl());
            }
            if (!TextUtils.isEmpty(notificationTextBean.getBgIconUrl())
                    && !urlList.contains(notificationTextBean.getBgIconUrl())) {
                urlList.add(notificationTextBean.getBgIconUrl());
            }
        }
        // The AOD icon is not added for loading; its cache key is built from the URL and passed to
        // clearRemoved on the shared cache instead.
        AodTextBean aodTextBean = cardData.getAodText();
        if (aodTextBean != null) {
            if (!TextUtils.isEmpty(aodTextBean.getAodIconUrl())) {
                String key =  GlobalReachBitmapCacheManager.getInstance().createCacheKey(
                        aodTextBean.getAodIconUrl());
                GlobalReachBitmapCacheManager.getInstance().clearRemoved(key);
            }
        }
        // The capsule icon is appended without a contains check, so it can repeat a URL already in
        // the list.
        CapsuleTextBean capsuleTextBean = cardData.getCapsuleText();
        if (capsuleTextBean != null && !TextUtils.isEmpty(capsuleTextBean.getCapsuleIconUrl())
                ) {
            urlList.add(capsuleTextBean.getCapsuleIconUrl());
        }

        return urlList;
    }
}

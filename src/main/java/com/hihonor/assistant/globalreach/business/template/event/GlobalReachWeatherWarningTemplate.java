/*
 * Builds the weather-warning card as RemoteViews in its dynamic 2x2, 4x1 and 4x2 forms, on top of
 * AbsCommonTemplate. checkDataInvalid screens the data first. getLoadBitmapUrlList then names the
 * images to fetch, and isDisCardDataWithLoadBitmap rejects the data if the card icon or background
 * icon is not in GlobalReachBitmapCacheManager afterwards. The create methods read bitmaps back
 * from that same cache by URL, so they expect the fetch step to have run first. Both static card
 * methods return null, and capsule building is left to the base class.
 */
package com.hihonor.assistant.globalreach.business.template.event;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.android.app.CapsuleData;
import com.hihonor.assistant.globalreach.business.template.AbsCommonTemplate;
import com.hihonor.assistant.globalreach.business.template.ICardOperateHandler;
import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.globalreach.model.CapsuleTextBean;
import com.hihonor.assistant.globalreach.model.CardTextBean;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.NotificationTextBean;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气预警模板
 */
public class GlobalReachWeatherWarningTemplate extends AbsCommonTemplate {

    /**
     * log tag
     */
    public static final String TAG  = "GlobalReachWeatherWarningTemplate";

    /**
     * GlobalReachWeatherWarningTemplate
     */
    public GlobalReachWeatherWarningTemplate(ICardOperateHandler handler) {
        // Hands the handler to AbsCommonTemplate; this class keeps no state of its own.
        super(handler);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Despite its name, returns true when the data is usable and false otherwise. The base checks
     * must pass first. Card text is required, with icon URL, button text and content. Notification
     * and capsule text may be absent, but when present they must carry their texts. A detail page
     * with URL and package name is always required. For example, data with full card text and
     * detail page but no notification or capsule text returns true.
     */
    @Override
    public boolean checkDataInvalid(GlobalReachCardData data) {
        if (!super.checkDataInvalid(data)) {
            return false;
        }
        CardTextBean cardData = data.getCardText();
        if (cardData == null || TextUtils.isEmpty(cardData.getIconUrl())
            || TextUtils.isEmpty(cardData.getButtonText()) || TextUtils.isEmpty(cardData.getContent())) {
            LogUtil.warn(TAG, "card text invalid");
            return false;
        }
        NotificationTextBean notificationData = data.getNotificationText();
        if (notificationData != null && (TextUtils.isEmpty(notificationData.getTitle())
            || TextUtils.isEmpty(notificationData.getButtonText()) || TextUtils.isEmpty(notificationData.getContent()))) {
            LogUtil.warn(TAG, "notification text invalid");
            return false;
        }
        CapsuleTextBean capsuleData = data.getCapsuleText();
        if (capsuleData != null && TextUtils.isEmpty(capsuleData.getContent())) {
            LogUtil.warn(TAG, "capsule text invalid");
            return false;
        }
        // The detail page is checked even when every text bean passed, so its absence alone
        // rejects the data.
        if (data.getDetailPage() == null || TextUtils.isEmpty(data.getDetailPage().getUrl())
            || TextUtils.isEmpty(data.getDetailPage().getPkgName())) {
            LogUtil.warn(TAG, "getDetailPage text invalid");
            return false;
        }
        return true;
    }

    /**
     * Returns true, meaning the data is dropped, when the icon or background icon URL is set but
     * the cache holds no entry for it after loading. An empty URL is not checked, so a card
     * without a background icon is kept. The base implementation is not called, which is why the
     * lint warning is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public boolean isDisCardDataWithLoadBitmap(GlobalReachCardData data) {
        CardTextBean cardData = data.getCardText();

        if (cardData != null) {
            if (!TextUtils.isEmpty(cardData.getIconUrl())
                && TextUtils.isEmpty(GlobalReachBitmapCacheManager.getInstance()
                .getCache(cardData.getIconUrl()))) {
                LogUtil.warn(TAG, "load icon fail");
                return true;
            }
            if (!TextUtils.isEmpty(cardData.getBgIconUrl())
                && TextUtils.isEmpty(GlobalReachBitmapCacheManager.getInstance().getCache(cardData.getBgIconUrl()))) {
                LogUtil.warn(TAG, "load bgIcon fail");
                return true;
            }
        }
        return false;
    }

    /**
     * Collects URLs in a fixed order: card icon, illustration, background, left illustration, then
     * notification illustration and background, then capsule icon. Empty URLs are skipped, and the
     * contains checks fetch a shared URL once. For example, the same background URL on card and
     * notification yields a single entry. The capsule icon is added without the contains check.
     */
    @Nullable
    @Override
    public List<String> getLoadBitmapUrlList(GlobalReachCardData data) {
        List<String> urlList = new ArrayList<>();
        CardTextBean cardData = data.getCardText();
        if (cardData != null) {
            if (!TextUtils.isEmpty(cardData.getIconUrl())) {
                urlList.add(cardData.getIconUrl());
            }
            if (!TextUtils.isEmpty(cardData.getIllustrationUrl()) && !urlList.contains(cardData.getIllustrationUrl())) {
                urlList.add(cardData.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(cardData.getBgIconUrl())
                && !urlList.contains(cardData.getBgIconUrl())) {
                urlList.add(cardData.getBgIconUrl());
            }
            if (!TextUtils.isEmpty(cardData.getLeftIllustrationUrl())
                && !urlList.contains(cardData.getLeftIllustrationUrl())) {
                urlList.add(cardData.getLeftIllustrationUrl());
            }
        }
        NotificationTextBean notificationData = data.getNotificationText();
        if (notificationData != null) {
            if (!TextUtils.isEmpty(notificationData.getIllustrationUrl())
                && !urlList.contains(notificationData.getIllustrationUrl())) {
                urlList.add(notificationData.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(notificationData.getBgIconUrl())
                && !urlList.contains(notificationData.getBgIconUrl())) {
                urlList.add(notificationData.getBgIconUrl());
            }
        }
        CapsuleTextBean capsuleData = data.getCapsuleText();
        if (capsuleData != null && !TextUtils.isEmpty(capsuleData.getCapsuleIconUrl())) {
            urlList.add(capsuleData.getCapsuleIconUrl());
        }
        return urlList;
    }

    @Nullable
    @Override
    public RemoteViews createDynamicCard2X2(Context context, GlobalReachCardData data, PendingIntent button) {
        // Inflates the 2x2 weather-warning layout; every view below is filled by resource id
        // inside it.
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), 2131493645);

        LogUtil.debug(TAG,"global_reach_card_show createDynamicCard2X2 event_weather_warning");
        CardTextBean cardData = data.getCardText();
        // Without card text the bare layout is returned rather than null, so the caller still
        // receives a view.
        if (cardData == null) {
            LogUtil.warn(TAG, "2x2 cardText  invalid");
            return remoteView;
        }
        Bitmap icon = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardData.getIconUrl());
        setImageView(remoteView, icon, 2131297268);
        setTextView(remoteView, cardData.getFooter(), 2131297276);

        setTextView(remoteView, cardData.getTitle(), 2131297392);
        // Maps the data's color type to a color resource. context.getColor resolves that resource
        // to the highlight color passed to handleTextChange together with the content style.
        int count = ResourcePalette.convertThemeColor(data.getColorType());
        Bitmap leftIllustrationBitmap =
            GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardData.getLeftIllustrationUrl());
        SpannableString cardContent =
            GlobalReachUtil.handleTextChange(context.getColor(count), cardData.getContent(),
            cardData.getContentStyle(), 28);
        setTextView(remoteView, cardData.getSubContent(), 2131297229);
        // Without a left illustration, title, content, sub-content and footer get explicit text
        // colors and the content is shown as is. With one, the image is set and the text colors
        // from the layout are kept.
        if (TextUtils.isEmpty(cardData.getLeftIllustrationUrl())) {
            setTextColor(remoteView, 2131100039, 2131297392);
            setTextColor(remoteView, 2131100039, 2131297228);
            setTextColor(remoteView, 2131100040, 2131297229);
            setTextColor(remoteView, 2131100040, 2131297276);
            setTextView(remoteView, cardContent, 2131297228);
        } else {
            setImageView(remoteView, leftIllustrationBitmap, 2131297739);
            // leading spaces leave room for the left illustration
            setTextView(remoteView, new SpannableString(TextUtils.concat("     ", cardContent)), 2131297228);
        }
        // Falls back to an empty URL when the 2x2 illustration is unset, so the cache lookup never
        // receives null.
        String illustrationUrl2x2 = "";
        if (!TextUtils.isEmpty(cardData.getIllustrationUrl2x2())) {
            illustrationUrl2x2 = cardData.getIllustrationUrl2x2();
        }
        setImageView(remoteView, GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(illustrationUrl2x2),
            2131297773);
        // Themes the clickable root with the card background icon; the 4x1 form instead passes the
        // notification background and true for the last flag.
        setDynamicThemeBackground(remoteView, data, 2131299390, 2131296612, cardData.getBgIconUrl(), false);
        // A click intent is attached only when one is given; with a null button this method leaves
        // the card without a tap action.
        if (button != null) {
            remoteView.setOnClickPendingIntent(2131299390, button);
        }
        return remoteView;
    }

    /**
     * Builds the one-row form from notification title and content, plus the card's sub-content.
     * Unlike the 2x2 and 4x2 forms, it returns null when there is no notification text.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Nullable
    @Override
    public RemoteViews createDynamicCard4X1(Context context, GlobalReachCardData data, PendingIntent button) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), 2131493646);
        NotificationTextBean notificationData = data.getNotificationText();
        if (notificationData == null) {
            LogUtil.error(TAG, " notification data invalid");
            return null;
        }
        setTextView(remoteView, notificationData.getTitle(), 2131297228);
        setTextView(remoteView, notificationData.getContent(), 2131297229);

        CardTextBean cardData = data.getCardText();
        setTextView(remoteView, cardData.getSubContent(), 2131297230);
        if (button != null) {
            remoteView.setOnClickPendingIntent(2131297213, button);
        }
        setDynamicThemeBackground(remoteView, data, 2131297213, 2131296612, notificationData.getBgIconUrl(), true);
        // The notification illustration, read from the cache, fills the large image slot.
        Bitmap background =
            GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(notificationData.getIllustrationUrl());
        setImageView(remoteView, background, 2131297604);
        return remoteView;
    }

    @Nullable
    @Override
    public RemoteViews createDynamicCard4X2(Context context, GlobalReachCardData data, PendingIntent button) {
        // Builds the 4x2 form with the same content and left-illustration handling as the 2x2,
        // plus the icon, the large illustration and a themed button drawable.
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), 2131493647);

        LogUtil.debug(TAG,"global_reach_card_show createDynamicCard4X2 event_weather_warning");
        CardTextBean cardData = data.getCardText();
        if (cardData == null) {
            return remoteView;
        }
        // This title color is set before the branch below; when no left illustration exists, the
        // branch sets the title color again.
        setTextColor(remoteView, 2131100041, 2131297236);
        int count = ResourcePalette.convertThemeColor(data.getColorType());
        Bitmap leftIllustrationBitmap =
            GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardData.getLeftIllustrationUrl());
        SpannableString cardContent =
            GlobalReachUtil.handleTextChange(context.getColor(count), cardData.getContent(),
            cardData.getContentStyle(), 28);
        setTextView(remoteView, cardData.getTitle(), 2131297236);
        setTextView(remoteView, cardData.getSubContent(), 2131297229);
        setTextView(remoteView, cardData.getFooter(), 2131297276);
        if (TextUtils.isEmpty(cardData.getLeftIllustrationUrl())) {
            setTextColor(remoteView, 2131100039, 2131297236);
            setTextColor(remoteView, 2131100039, 2131297228);
            setTextColor(remoteView, 2131100040, 2131297229);
            setTextColor(remoteView, 2131100040, 2131297276);
            setTextView(remoteView, cardContent, 2131297228);
        } else {
            setImageView(remoteView, leftIllustrationBitmap, 2131297739);
            // leading spaces leave room for the left illustration
            setTextView(remoteView, "     " + cardContent, 2131297228);
        }
        Bitmap icon = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardData.getIconUrl());
        setImageView(remoteView, icon, 2131297268);

        Bitmap iconWeatherBig = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardData.getIllustrationUrl());
        setImageView(remoteView, iconWeatherBig, 2131297604);
        // Themes the button view's drawable; the ticket template passes false for the same flag.
        setDynamicThemeBgDrawable(remoteView, data, true, 2131297240);
        // The click target here is a different root view from the one used by the 2x2 layout, so
        // the intent is attached to that same view below.
        setDynamicThemeBackground(remoteView, data, 2131297275, 2131296612, cardData.getBgIconUrl(), false);
        if (button != null) {
            remoteView.setOnClickPendingIntent(2131297275, button);
        }
        return remoteView;
    }

    /**
     * No static 2x2 weather-warning card exists; callers get null.
     */
    @Nullable
    @Override
    public RemoteViews createStaticCard2X2(Context context, GlobalReachCardData data) {
        return null;
    }

    /**
     * No static 4x2 weather-warning card exists; callers get null.
     */
    @Nullable
    @Override
    public RemoteViews createStaticCard4X2(Context context, GlobalReachCardData data) {
        return null;
    }

    /**
     * Takes the capsule from the base class; a null result from the base is passed straight
     * through.
     */
    @Nullable
    @Override
    public CapsuleData createCapsule(Context context, GlobalReachCardData data) {
        CapsuleData ret = super.createCapsule(context, data);
        if (ret == null) {
            return null;
        }
        ret.setMainContent(ret.getMainContent());
        return ret;
    }
}

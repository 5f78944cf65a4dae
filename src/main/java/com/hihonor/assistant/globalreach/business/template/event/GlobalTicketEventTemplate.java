/*
 * Builds the ticket event card as RemoteViews on top of AbsCommonTemplate. The 4x1 form is built
 * from notification text. The 4x2 form is built from card text through setDynamicCard4X2Params,
 * and the 2x2 form inflates its layout without binding data. Images come from
 * GlobalReachBitmapCacheManager after getLoadBitmapUrlList has listed them. The icon is cropped to
 * a circle and the illustration to rounded corners, and each falls back to a fixed drawable
 * resource when no usable bitmap results. checkDataInvalid screens the data first, and
 * isDisCardDataWithLoadBitmap drops it only when the card icon failed to load.
 */
package com.hihonor.assistant.globalreach.business.template.event;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.android.app.CapsuleData;
import com.hihonor.assistant.globalreach.business.template.AbsCommonTemplate;
import com.hihonor.assistant.globalreach.business.template.ICardOperateHandler;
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
 * 机票事件模板
 */
public class GlobalTicketEventTemplate extends AbsCommonTemplate {
    
    /**
     * log tag
     */
    public static final String TAG  = "GlobalTicketEventTemplate";

    /**
     * GlobalTicketEventTemplate
     */
    public GlobalTicketEventTemplate(ICardOperateHandler cardOperateHandler) {
        // Hands the handler to AbsCommonTemplate; this class keeps no state of its own.
        super(cardOperateHandler);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Nullable
    @Override
    public RemoteViews createDynamicCard2X2(Context context, GlobalReachCardData data, PendingIntent button) {
        // Only inflates the layout and logs; no text, image or click intent is bound here.
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), 2131493568);
        LogUtil.debug(TAG,"global_reach_card_show createDynamicCard2X2 event_ticket or plan_ticket");
        return remoteView;
    }

    @Nullable
    @Override
    public RemoteViews createDynamicCard4X1(Context context, GlobalReachCardData data, PendingIntent button) {
        LogUtil.info(TAG, "createRemoteView4x1");
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), 2131493626);
        // The 4x1 form returns null when there is no notification text, because its main texts and
        // background come from it.
        NotificationTextBean notificationData = data.getNotificationText();
        if (notificationData == null) {
            LogUtil.error(TAG, " notification data invalid");
            return null;
        }
        setTextView(remoteView, notificationData.getContent(), 2131297228);
        setTextView(remoteView, notificationData.getSubContent(), 2131297229);

        CardTextBean cardData = data.getCardText();
        // Card text is optional here, so the footer is set only when it exists.
        if (cardData != null) {
            setTextView(remoteView, cardData.getFooter(), 2131297230);
        }
        if (button != null) {
            remoteView.setOnClickPendingIntent(2131297213, button);
        }
        // Themes the clickable root with the notification background icon and passes true for the
        // flag that the 4x2 form sets false.
        setDynamicThemeBackground(remoteView, data, 2131297213, 2131296612, notificationData.getBgIconUrl(), true);

        dealIllustration(context, notificationData.getIllustrationUrl(),remoteView,2131297604);

        return remoteView;
    }

    @Nullable
    @Override
    public RemoteViews createDynamicCard4X2(Context context, GlobalReachCardData data, PendingIntent button) {
        // Null data yields null before any layout is inflated.
        if (data == null) {
            LogUtil.info(TAG, " card data null");
            return null;
        }
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), 2131493627);
        LogUtil.debug(TAG,"global_reach_card_show createDynamicCard4X2 event_ticket or plan_ticket");
        setDynamicCard4X2Params(context, data, remoteView);
        // The same intent goes on the root and the button view, so a tap on either fires it.
        if (button != null) {
            remoteView.setOnClickPendingIntent(2131297215, button);
            remoteView.setOnClickPendingIntent(2131297240, button);
        }
        return remoteView;
    }

    /**
     * Fills the 4x2 layout from card text. Without card text it logs and returns, and the caller
     * still returns the unfilled layout.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void setDynamicCard4X2Params(Context context, GlobalReachCardData data, RemoteViews remoteView) {
        CardTextBean cardData = data.getCardText();
        if (cardData == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        setCardTitle(remoteView, cardData);

        setTextView(remoteView, cardData.getContent(), 2131297228);
        setTextView(remoteView, cardData.getSubContent(), 2131297229);
        setTextView(remoteView, cardData.getButtonText(), 2131297240);
        setTextView(remoteView, cardData.getFooter(), 2131297231);
        setDynamicThemeBackground(remoteView, data, 2131297215, 2131296612, cardData.getBgIconUrl(), false);

        dealIllustration(context, cardData.getIllustrationUrl(),remoteView,2131297604);
        // Themes the button drawable after its text is set, passing false for the flag the
        // weather-warning template sets true.
        setDynamicThemeBgDrawable(remoteView, data, false, 2131297240);
    }

    /**
     * Reads the bitmap from the cache and rounds its corners only when getBitmapRate returns 52.
     * The radius is read from a dimension resource and used for both x and y. In any other case,
     * or when rounding returns null, the view gets a fixed drawable resource instead.
     */
    private void dealIllustration(Context context, String url, RemoteViews remoteView, int ivIllustration) {
        Bitmap iconWeatherBig = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(url);
        int bitmapRate = GlobalReachBitmapCacheManager.getBitmapRate(iconWeatherBig);
        if(bitmapRate == 52){
            float dimensionPixelSize = context.getResources().getDimensionPixelSize(2131166796);
            Bitmap bitmap = DrawableUtil.getRadiusBitmap(iconWeatherBig, dimensionPixelSize, dimensionPixelSize);
            if(bitmap != null){
                setImageView(remoteView, bitmap, ivIllustration);
            }else{
                remoteView.setImageViewResource(ivIllustration,
                        2131231701);
            }
        }else{
            remoteView.setImageViewResource(ivIllustration,
                    2131231701);
        }
    }

    /**
     * Crops the cached icon to a circle. A missing icon or a failed crop both fall back to the
     * same fixed drawable, so the icon slot is never left unset.
     */
    private void setCardTitle(RemoteViews remoteView, CardTextBean cardData) {
        Bitmap icon = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardData.getIconUrl());
        if(icon == null){
            remoteView.setImageViewResource(2131297268, 2131232616);
        }else{
            Bitmap circleBitmap = DrawableUtil.getCircleBitmap(icon);
            if(circleBitmap != null){
                remoteView.setImageViewBitmap(2131297268,circleBitmap);
            }else{
                remoteView.setImageViewResource(2131297268, 2131232616);
            }
        }
    }

    /**
     * Despite its name, returns true when the data is usable. After the base checks, card text is
     * optional, but when present it needs icon URL, button text, content and footer. Notification
     * text, when present, needs button text and content but no title. Capsule text, when present,
     * needs content. A detail page with URL and package name is always required.
     */
    @Override
    public boolean checkDataInvalid(GlobalReachCardData data) {
        if (!super.checkDataInvalid(data)) {
            return false;
        }
        CardTextBean cardData = data.getCardText();
        if (cardData != null  && (TextUtils.isEmpty(cardData.getIconUrl())
            || TextUtils.isEmpty(cardData.getButtonText()) || TextUtils.isEmpty(cardData.getContent())||
                TextUtils.isEmpty(cardData.getFooter()))) {
            LogUtil.warn(TAG, "card text invalid");
            return false;
        }
        NotificationTextBean notificationData = data.getNotificationText();
        if (notificationData != null && (TextUtils.isEmpty(notificationData.getButtonText())
            || TextUtils.isEmpty(notificationData.getContent()))) {
            LogUtil.warn(TAG, "notification text invalid");
            return false;
        }
        CapsuleTextBean capsuleData = data.getCapsuleText();
        if (capsuleData != null && TextUtils.isEmpty(capsuleData.getContent())) {
            LogUtil.warn(TAG, "capsule text invalid");
            return false;
        }
        if (data.getDetailPage() == null || TextUtils.isEmpty(data.getDetailPage().getUrl())
            || TextUtils.isEmpty(data.getDetailPage().getPkgName())) {
            LogUtil.warn(TAG, "getDetailPage text invalid");
            return false;
        }
        return true;
    }

    /**
     * Takes the capsule from the base class; a null result from the base is passed straight
     * through.
     */
    @Nullable
    @Override
    public CapsuleData createCapsule(Context context, GlobalReachCardData data) {
        CapsuleData ret = super.createCapsule(context, data);
        if(ret == null){
            return null;
        }
        ret.setMainContent(ret.getMainContent());
        return ret;
    }

    /**
     * Drops the data only when a card icon URL is set but the cache holds nothing for it.
     * Illustrations and backgrounds are not checked, since their view setters have fallbacks or
     * accept a missing bitmap. The base implementation is not called.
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
        }
        return false;
    }


    /**
     * Lists card icon, illustration and background, then notification illustration and background,
     * skipping empty and repeated URLs; the capsule icon is appended last without the repeat
     * check.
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
            if (!TextUtils.isEmpty(cardData.getBgIconUrl()) && !urlList.contains(
                cardData.getBgIconUrl())) {
                urlList.add(cardData.getBgIconUrl());
            }
        }
        NotificationTextBean notificationData = data.getNotificationText();
        if (notificationData != null) {
            if (!TextUtils.isEmpty(notificationData.getIllustrationUrl()) && !urlList.contains(
                notificationData.getIllustrationUrl())) {
                urlList.add(notificationData.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(notificationData.getBgIconUrl()) && !urlList.contains(
                notificationData.getBgIconUrl())) {
                urlList.add(notificationData.getBgIconUrl());
            }
        }
        // The AOD icon is not added to the list. Instead its cache key is built and handed to
        // clearRemoved before the capsule icon is appended.
        AodTextBean aodData = data.getAodText();
        if(aodData != null && !TextUtils.isEmpty(aodData.getAodIconUrl())){
            String cacheKey = GlobalReachBitmapCacheManager.getInstance().createCacheKey(aodData.getAodIconUrl());
            GlobalReachBitmapCacheManager.getInstance().clearRemoved(cacheKey);
        }
        CapsuleTextBean capsuleData = data.getCapsuleText();
        if (capsuleData != null && !TextUtils.isEmpty(capsuleData.getCapsuleIconUrl())) {
            urlList.add(capsuleData.getCapsuleIconUrl());
        }
        return urlList;
    }

    @Override
    public RemoteViews createStaticCard2X2(Context context, GlobalReachCardData data) {
        // The ticket event card is shown only as a dynamic card; there is no static 2x2 card.
        return null;
    }

    @Override
    public RemoteViews createStaticCard4X2(Context context, GlobalReachCardData data) {
        // The ticket event card is shown only as a dynamic card; there is no static 4x2 card.
        return null;
    }
}

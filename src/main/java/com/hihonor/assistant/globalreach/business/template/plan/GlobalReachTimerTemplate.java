/*
 * Builds the card views, capsule and refresh schedule for a plan countdown. Each card builder
 * reads the end time and refresh window from the card data's countdown info, formats them through
 * PlanLayoutHelper and fills a RemoteViews layout with texts, themed backgrounds and cached
 * bitmaps. After a build, onBuildCompleted starts or keeps a per-business-ID task in
 * GlobalReachPlanTaskManager once the remaining time falls inside the refresh window. That task
 * calls back into execTask, which pushes a card update through the operate handler and schedules
 * itself again at the next whole second until the end time passes. Bitmaps are read from
 * GlobalReachBitmapCacheManager by the URLs that getLoadBitmapUrlList returns.
 */
package com.hihonor.assistant.globalreach.business.template.plan;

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
import com.hihonor.assistant.globalreach.business.template.event.EventLayoutHelper;
import com.hihonor.assistant.globalreach.business.template.plan.task.GlobalReachPlanTaskManager;
import com.hihonor.assistant.globalreach.business.template.plan.task.TaskCallBack;
import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.globalreach.model.AodTextBean;
import com.hihonor.assistant.globalreach.model.CapsuleTextBean;
import com.hihonor.assistant.globalreach.model.CardTextBean;
import com.hihonor.assistant.globalreach.model.CountDownInfo;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.NotificationTextBean;
import com.hihonor.assistant.globalreach.utils.DrawableUtil;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapCacheManager;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划倒计时模板
 *
 */
public class GlobalReachTimerTemplate extends AbsCommonTemplate implements TaskCallBack {
    /**
     * Log tag for this template, also returned by getTag.
     */
    public static final String TAG = "GlobalReachTemplate_PlanTime";

    /**
     * 构造方法
     *
     * @param operateHandler 卡片操作对象
     */
    public GlobalReachTimerTemplate(ICardOperateHandler operateHandler) {
        super(operateHandler);
    }

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createDynamicCard2X2(Context context, GlobalReachCardData data,
            PendingIntent pi) {
        LogUtil.debug(TAG, "global_reach_card_show createDynamicCard2X2 plan_countdown");
        // The layout is filled by set2X2CardParams; if that method returns early for missing card
        // text, this view is still returned with its layout defaults.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.ghservice_global_reach_card_dynamic_2x2);
        set2X2CardParams(context, data, remoteViews);
        // With a null pending intent no click action is attached to the detail area.
        if (pi != null) {
            remoteViews.setOnClickPendingIntent(
                    R.id.ghservice_global_reach_card_dynamic_2x2_detail, pi);
        }
        return remoteViews;
    }

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createDynamicCard4X1(Context context, GlobalReachCardData data,
            PendingIntent pi) {
        LogUtil.info(TAG, "createRemoteView4x1");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.ghservice_global_reach_card_dynamic_4x1);
        // This size is built from the notification text rather than the card text, and missing
        // notification text makes the method return null instead of a partial view.
        NotificationTextBean notificationText = data.getNotificationText();
        if (notificationText == null) {
            LogUtil.error(TAG, " notification data invalid");
            return null;
        }
        CountDownInfo info = data.getCountDownInfo();
        // Without countdown info the end time is 0 and the refresh window falls back to 60, which
        // formatTimeZone treats as seconds.
        long planTime = info != null ? info.getPlanEndTime() : 0L;
        long startRefreshTime = info != null ? info.getStartRefreshSecond() : 60L;
        setTextView(remoteViews, PlanLayoutHelper.formatTimeZone(planTime, startRefreshTime),
                R.id.ghservice_global_reach_card_4x1_remaining_time);
        setTextView(remoteViews, notificationText.getContent(),
                R.id.ghservice_global_reach_card_4x1_title);
        // The footer prefixes the sub-content with the end time in the month.day hour:minute
        // pattern, which ends in a space that separates the two parts.
        setTextView(remoteViews, PlanLayoutHelper.formatFullPatternTime(planTime, "MM.dd HH:mm ")
                + notificationText.getSubContent(), R.id.ghservice_global_reach_card_4x1_footer);
        if (pi != null) {
            remoteViews.setOnClickPendingIntent(
                    R.id.ghservice_global_reach_card_4x1_detail, pi);
        }
        setDynamicThemeBackground(remoteViews, data, R.id.ghservice_global_reach_card_4x1_detail,
                R.id.ghservice_global_reach_card_4x1_badge, notificationText.getBgIconUrl(), true);
        dealIllustration(context, notificationText.getIllustrationUrl(),
                remoteViews, R.id.ghservice_global_reach_card_4x1_image);
        return remoteViews;
    }

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createDynamicCard4X2(Context context, GlobalReachCardData cardData,
            PendingIntent pi) {
        // Null card data returns null before any layout is inflated.
        if (cardData == null) {
            LogUtil.info(TAG, " card data null");
            return null;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.ghservice_global_reach_card_dynamic_4x2);
        LogUtil.debug(TAG, "global_reach_card_show createDynamicCard4X2 plan_countdown");
        setDynamicCard4X2Params(context, cardData, remoteViews);
        // The detail area and the button carry the same intent, so either tap opens the same
        // target.
        if (pi != null) {
            remoteViews.setOnClickPendingIntent(
                    R.id.ghservice_global_reach_card_dynamic_4x2_detail, pi);
            remoteViews.setOnClickPendingIntent(
                    R.id.ghservice_global_reach_card_dynamic_4x2_button, pi);
        }
        return remoteViews;
    }

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createStaticCard4X2(Context context, GlobalReachCardData cardData) {
        // No static 4x2 view is built for this template; callers always receive null.
        return null;
    }

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createStaticCard2X2(Context context, GlobalReachCardData cardData) {
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void set2X2CardParams(Context context, GlobalReachCardData cardData,
            RemoteViews remoteViews) {
        // Missing card text returns before any view is touched, leaving only the layout defaults
        // in the view the caller returns.
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            LogUtil.warn(TAG, "2x2 cardText  invalid");
            return;
        }
        // The card's colour type is mapped to a colour resource and applied to the button text and
        // the title text before the texts themselves are set.
        int colorType = ResourcePalette.convertThemeColor(cardData.getColorType());
        remoteViews.setTextColor(R.id.ghservice_global_reach_card_dynamic_2x2_button,
                context.getColor(colorType));
        // The 2x2 builder addresses its title, content and badge views through the 4x1 view IDs,
        // so those IDs receive different texts here than in the 4x1 builder.
        remoteViews.setTextColor(R.id.ghservice_global_reach_card_4x1_title,
                context.getColor(colorType));
        setCardTitle(remoteViews, cardTextBean);
        // An empty string is passed when the card has no 2x2 illustration URL, so
        // EventLayoutHelper decides what to show in that case.
        String iconUrl = "";
        if (!TextUtils.isEmpty(cardTextBean.getIllustrationUrl2x2())) {
            iconUrl = cardTextBean.getIllustrationUrl2x2();
        }
        String itemTypeId = cardData.getItemTypeId();
        EventLayoutHelper.setCardIllustrationIcon2x2(context, remoteViews, iconUrl, itemTypeId);
        CountDownInfo info = cardData.getCountDownInfo();
        long planTime = info != null ? info.getPlanEndTime() : 0L;
        // Without countdown info the end time is 0, so calculateSecondOffsetTime returns 0 and
        // formatTimeZone yields "00:00:00" whatever this fallback value is.
        long startRefreshTime = info != null ? info.getStartRefreshSecond() : 60000L;
        String timeString = PlanLayoutHelper.formatTimeZone(planTime, startRefreshTime);
        setTextView(remoteViews, timeString, R.id.ghservice_global_reach_card_dynamic_2x2_time);
        setTextView(remoteViews, cardTextBean.getTitle(),
                R.id.ghservice_global_reach_card_4x1_title);
        setTextView(remoteViews, cardTextBean.getContent(),
                R.id.ghservice_global_reach_card_4x1_remaining_time);
        setTextView(remoteViews, cardTextBean.getFooter(),
                R.id.ghservice_global_reach_card_dynamic_2x2_button);
        setDynamicThemeBackground(remoteViews, cardData,
                R.id.ghservice_global_reach_card_dynamic_2x2_detail,
                R.id.ghservice_global_reach_card_4x1_badge, cardTextBean.getBgIconUrl(), false);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void setDynamicCard4X2Params(Context context, GlobalReachCardData cardData,
            RemoteViews mRemoteView) {
        // As in the 2x2 builder, missing card text returns before any view is filled.
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        setCardTitle(mRemoteView, cardTextBean);
        CountDownInfo info = cardData.getCountDownInfo();
        long planTime = info != null ? info.getPlanEndTime() : 0L;
        long startRefreshTime = info != null ? info.getStartRefreshSecond() : 60000L;
        String timeString = PlanLayoutHelper.formatTimeZone(planTime, startRefreshTime);
        setTextView(mRemoteView, timeString,
                R.id.ghservice_global_reach_card_4x1_remaining_time);
        setTextView(mRemoteView, cardTextBean.getContent(),
                R.id.ghservice_global_reach_card_4x1_title);
        setTextView(mRemoteView, cardTextBean.getButtonText(),
                R.id.ghservice_global_reach_card_dynamic_4x2_button);
        // Like the 4x1 footer, this line prefixes the sub-content with the end time in the MM.dd
        // HH:mm pattern.
        setTextView(mRemoteView, PlanLayoutHelper.formatFullPatternTime(planTime, "MM.dd HH:mm ")
                + cardTextBean.getSubContent(), R.id.ghservice_global_reach_card_dynamic_4x2_time);
        setDynamicThemeBackground(mRemoteView, cardData,
                R.id.ghservice_global_reach_card_dynamic_4x2_detail,
                R.id.ghservice_global_reach_card_4x1_badge, cardTextBean.getBgIconUrl(), false);
        // The illustration goes through dealIllustration, and the button background is themed
        // last.
        dealIllustration(context, cardTextBean.getIllustrationUrl(),
                mRemoteView, R.id.ghservice_global_reach_card_4x1_image);
        setDynamicThemeBgDrawable(mRemoteView, cardData, false,
                R.id.ghservice_global_reach_card_dynamic_4x2_button);
    }

    public final void dealIllustration(Context context, String illustrationUrl,
            RemoteViews mRemoteView, int imageViewId) {
        // The cached bitmap is used only when getBitmapRate returns 52; any other result shows the
        // bundled default illustration.
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(illustrationUrl);
        if (GlobalReachBitmapCacheManager.getBitmapRate(bitmap) != 52) {
            mRemoteView.setImageViewResource(imageViewId,
                    R.drawable.ghservice_global_reach_card_illustration);
            return;
        }
        // Corners are rounded with the dp_4 dimension converted to pixels; a null result from the
        // rounding also falls back to the default drawable.
        float radius = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        bitmap = DrawableUtil.getRadiusBitmap(bitmap, radius, radius);
        if (bitmap == null) {
            mRemoteView.setImageViewResource(imageViewId,
                    R.drawable.ghservice_global_reach_card_illustration);
            return;
        }
        setImageView(mRemoteView, bitmap, imageViewId);
    }

    @Override
    public boolean checkDataInvalid(GlobalReachCardData cardData) {
        // Returns true only when the base check returns true and every check below passes. A text
        // block that is present but lacks a required field yields false, and so does a detail page
        // without a URL or package name. Absent card, notification or capsule text is not rejected
        // here.
        if (super.checkDataInvalid(cardData)) {
            CardTextBean cardText = cardData.getCardText();
            if (cardText != null) {
                if (TextUtils.isEmpty(cardText.getIconUrl())
                        || TextUtils.isEmpty(cardText.getButtonText())
                        || TextUtils.isEmpty(cardText.getContent())) {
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
            // The detail page is checked even when all text blocks are absent, so data without one
            // is always rejected.
            if (cardData.getDetailPage() == null
                    || TextUtils.isEmpty(cardData.getDetailPage().getUrl())
                    || TextUtils.isEmpty(cardData.getDetailPage().getPkgName())) {
                LogUtil.warn(TAG, "getDetailPage text invalid");
                return false;
            }
            return true;
        }
        return false;
    }

    public final void setCardTitle(RemoteViews mRemoteView, CardTextBean cardTextBean) {
        // The title icon is drawn as a circle from the cached bitmap; when the cache has nothing
        // for the URL or circle cropping returns null, the bundled logo is shown instead.
        String iconUrl = cardTextBean.getIconUrl();
        Bitmap cacheBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(iconUrl);
        if (cacheBitmap == null) {
            mRemoteView.setImageViewResource(R.id.ghservice_global_reach_card_logo_image,
                    R.drawable.ghservice_global_reach_card_logo_img);
        } else {
            cacheBitmap = DrawableUtil.getCircleBitmap(cacheBitmap);
            if (cacheBitmap != null) {
                mRemoteView.setImageViewBitmap(R.id.ghservice_global_reach_card_logo_image,
                        cacheBitmap);
            } else {
                mRemoteView.setImageViewResource(R.id.ghservice_global_reach_card_logo_image,
                        R.drawable.ghservice_global_reach_card_logo_img);
            }
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public boolean isNeedIntercept(GlobalReachCardData cardData) {
        return false;
    }

    @Override
    public boolean isDisCardDataWithLoadBitmap(GlobalReachCardData cardData) {
        // Returns true only when the card text names an icon URL and the cache holds no value for
        // it; card data without an icon URL returns false.
        CardTextBean cardText = cardData.getCardText();
        boolean isLoadFail = false;
        if (cardText != null && !TextUtils.isEmpty(cardText.getIconUrl())) {
            String cacheValue = GlobalReachBitmapCacheManager.getInstance()
                    .getCache(cardText.getIconUrl());
            if (TextUtils.isEmpty(cacheValue)) {
                LogUtil.warn(TAG, "load icon fail");
                isLoadFail = true;
            }
        }
        return isLoadFail;
    }

    @Override
    public void onBuildCompleted(Context context, GlobalReachCardData globalReachCardData) {
        // Card data without countdown info never gets a refresh task.
        CountDownInfo countDownInfo = globalReachCardData.getCountDownInfo();
        if (countDownInfo == null) {
            return;
        }
        // When the task stored for this business ID has equal countdown info, only the stored data
        // is updated and no new task is added.
        if (!PlanLayoutHelper.isNeedRestartTimeTask(globalReachCardData)) {
            GlobalReachPlanTaskManager.getInstance()
                    .updateData(globalReachCardData, globalReachCardData.getBusinessId());
            LogUtil.info(TAG, "repeat task return");
            return;
        }
        // Otherwise any earlier task for the ID is removed first, so an old task does not keep
        // running beside the new one.
        GlobalReachPlanTaskManager.getInstance()
                .removeTask(globalReachCardData.getBusinessId());
        long offsetTime = PlanLayoutHelper.calculateSecondOffsetTime(countDownInfo.getPlanEndTime());
        // The refresh window is stored in seconds. For example, 60 gives a clockTime of 60,000 ms,
        // so an end time 45 s away starts the task, while one 5 minutes away does not. An end time
        // already passed gives an offset of 0 and also starts nothing.
        long clockTime = countDownInfo.getStartRefreshSecond() * 1000L;
        LogUtil.info(TAG, "clock time " + clockTime + "  offset " + offsetTime);
        if (offsetTime <= clockTime && offsetTime > 0) {
            // The first tick is delayed to the next whole-second boundary so the displayed seconds
            // change in step with the clock.
            long delay = PlanLayoutHelper.getNexSecondDelay();
            GlobalReachPlanTaskManager.getInstance()
                    .addTask(globalReachCardData, globalReachCardData.getBusinessId(), delay,
                            this);
        }
    }

    @Override
    @Nullable
    public List<String> getLoadBitmapUrlList(GlobalReachCardData cardData) {
        // URLs are collected in the order card icon, card illustration, card background,
        // notification illustration, notification background, skipping empty ones and repeats.
        List<String> resultList = new ArrayList<>();
        CardTextBean cardText = cardData.getCardText();
        if (cardText != null) {
            if (!TextUtils.isEmpty(cardText.getIconUrl())) {
                resultList.add(cardText.getIconUrl());
            }
            if (!TextUtils.isEmpty(cardText.getIllustrationUrl())
                    && !resultList.contains(cardText.getIllustrationUrl())) {
                resultList.add(cardText.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(cardText.getBgIconUrl())
                    && !resultList.contains(cardText.getBgIconUrl())) {
                resultList.add(cardText.getBgIconUrl());
            }
        }
        NotificationTextBean notificationText = cardData.getNotificationText();
        if (notificationText != null) {
            if (!TextUtils.isEmpty(notificationText.getIllustrationUrl())
                    && !resultList.contains(notificationText.getIllustrationUrl())) {
                resultList.add(notificationText.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(notificationText.getBgIconUrl())
                    && !resultList.contains(notificationText.getBgIconUrl())) {
                resultList.add(notificationText.getBgIconUrl());
            }
        }
        AodTextBean aodText = cardData.getAodText();
        if (aodText != null) {
            // The AOD icon is not added to the list; only its cache key is passed to clearRemoved.
            if (!TextUtils.isEmpty(aodText.getAodIconUrl())) {
                String cacheKey =
                        GlobalReachBitmapCacheManager.getInstance()
                                .createCacheKey(aodText.getAodIconUrl());
                GlobalReachBitmapCacheManager.getInstance().clearRemoved(cacheKey);
            }
        }
        CapsuleTextBean capsule = cardData.getCapsuleText();
        if (capsule != null) {
            if (!TextUtils.isEmpty(capsule.getCapsuleIconUrl())) {
                // The capsule icon is added without the duplicate check used above, so it can
                // appear twice if it equals an earlier URL.
                resultList.add(capsule.getCapsuleIconUrl());
            }
        }
        return resultList;
    }

    @Nullable
    @Override
    public CapsuleData createCapsule(Context context, GlobalReachCardData cardData) {
        // The base capsule's main content moves to the sub-content and the countdown text replaces
        // it; if the formatted text is empty, main and sub-content both hold the original text.
        CapsuleData capsuleData = super.createCapsule(context, cardData);
        if (capsuleData == null) {
            return null;
        }
        CountDownInfo info = cardData.getCountDownInfo();
        long planTime = info != null ? info.getPlanEndTime() : 0L;
        // Without countdown info both values are 0, the offset is 0 and the text becomes "00:00".
        long sleepTime = info != null ? info.getStartRefreshSecond() : 0L;
        String text = PlanLayoutHelper.formatTimeWithCapsule(planTime, sleepTime);
        capsuleData.setSubContent(capsuleData.getMainContent());
        LogUtil.info(TAG, " capsule " + text);
        if (!TextUtils.isEmpty(text)) {
            capsuleData.setMainContent(new String[]{text});
        }
        return capsuleData;
    }

    @Override
    public void execTask(String taskId, GlobalReachCardData value) {
        // Each tick first pushes an updated card through the handler and then reschedules itself
        // at the next second boundary. Because the update runs before the end check, the final
        // tick still renders the expired time. Once the offset reaches 0 the task is removed
        // instead, ending the chain.
        if (value == null) {
            return;
        }
        CountDownInfo countDownInfo = value.getCountDownInfo();
        if (countDownInfo == null) {
            return;
        }
        if (mCardOperateHandler != null) {
            mCardOperateHandler.updateCard(value, false);
        } else {
            LogUtil.warn(TAG, " card operate null");
        }
        long offsetTime = PlanLayoutHelper.calculateSecondOffsetTime(countDownInfo.getPlanEndTime());
        if (offsetTime <= 0L) {
            GlobalReachPlanTaskManager.getInstance().removeTask(value.getBusinessId());
            return;
        }
        long delay = PlanLayoutHelper.getNexSecondDelay();
        GlobalReachPlanTaskManager.getInstance()
                .addTask(value, value.getBusinessId(), delay, this);
    }
}

/*
 * Builds the 4x1 dynamic card for a game reminder and the status-bar capsule data attached to it.
 * buildRemoteViews checks its inputs and resolves a launch intent for the bean's package, wrapping
 * it in an immutable PendingIntent. It then has createRemoteView4x1 put the small layout into a
 * size-keyed map, from which one responsive RemoteViews is built. createCapsuleData fills the
 * capsule template, which is attached to that RemoteViews through AppClipData. Both the card and
 * the capsule take their text from getPromptContent, which picks a fixed string by event type or
 * formats the time left until the bean's end time.
 */
package com.hihonor.assistant.flashback.business.dynamic;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.SizeF;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.flashback.R;
import com.hihonor.assistant.flashback.constant.FlashbackConstant;
import com.hihonor.assistant.flashback.model.BrainGameBean;
import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * 灵动卡片RemoteViews构造类
 */
public class DynamicRemoteViewsFactory {
    public static final String TAG = "FBDynamicRemoteViewsFactory";

    /**
     * 构造RemoteViews
     *
     * @param context 上下文
     * @param gameBean 游戏bean
     * @return RemoteViews构造类
     */
    @SuppressLint("RemoteViewLayout")
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static Optional<RemoteViews> buildRemoteViews(Context context, BrainGameBean gameBean) {
        // A null input, an empty package name, or a package with no launchable activity each yield
        // an empty Optional rather than a partial card.
        if (context == null || gameBean == null) {
            LogUtil.warn(TAG, "context == null || gameBean == null");
            return Optional.empty();
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "buildRemoteViews, detailBean = " + JsonUtil.beanToJson(gameBean));
        }
        String packageName = gameBean.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return Optional.empty();
        }
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, so a card is only built for apps that can be opened.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return Optional.empty();
        }
        // Request code 0 with FLAG_IMMUTABLE, so the intent cannot be changed by whoever sends the
        // PendingIntent.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        String desc = ContextUtils.getContext().getString(R.string.fb_dynamic_homepage_desc);

        // The size-keyed map constructor of RemoteViews is API 31, hence the RequiresApi S. Only
        // the 4x1 entry is added, so it is the single size offered to the host.
        Map<SizeF, RemoteViews> remoteViewsMap = new HashMap<>();
        // 外显卡片
        createRemoteView4x1(context, remoteViewsMap, gameBean, desc, pendingIntent);
        RemoteViews remoteViews = new RemoteViews(remoteViewsMap);

        // The capsule data travels on the same RemoteViews as vendor extra data, so it must be set
        // before the views are returned.
        AppClipData appClipData = new AppClipData();
        appClipData.setCapsuleData(createCapsuleData(gameBean));
        RemoteViewsEx.setHnExtraData(remoteViews, appClipData);
        LogUtil.debug(TAG, "buildRemoteViews end");
        return Optional.ofNullable(remoteViews);
    }

    /**
     * Inflates the small 4x1 layout from this app's package and fills the title, the card variant
     * of the prompt (isCapsule false) and the description. The click is bound to the logo view
     * only. The result is stored under SIZE_4X1, replacing any earlier entry for that size.
     */
    public static void createRemoteView4x1(Context context, Map<SizeF, RemoteViews> remoteViewsMap,
            BrainGameBean gameBean, String desc, PendingIntent pendingIntent) {
        // 外显卡片
        RemoteViews smallView =
                new RemoteViews(
                        context.getPackageName(), R.layout.fb_remote_list_item_dynamic_4x1_small);
        smallView.setTextViewText(R.id.title, context.getString(R.string.fb_dynamic_name));
        smallView.setTextViewText(R.id.content, getPromptContent(gameBean, false));
        smallView.setTextViewText(R.id.tv_app_name, desc);
        smallView.setOnClickPendingIntent(R.id.iv_logo, pendingIntent);
        remoteViewsMap.put(RemoteViewsEx.SIZE_4X1, smallView);
    }

    /**
     * Uses the image-text-text status bar template with the capsule variant of the prompt as its
     * single main-content line. A tap opens the activity. The AOD illustration and background are
     * added only when the device reports AOD support.
     */
    public static CapsuleData createCapsuleData(BrainGameBean gameBean) {
        // 创建胶囊交互数据
        CapsuleData capsuleData = new CapsuleData();
        // 模板类型
        capsuleData.setStatusBarTemplate("image_text_text");
        // icon区域内容
        capsuleData.setIcon("icon_wzry", "icon_wzry");
        // 富文本格式或文本内容
        String message = getPromptContent(gameBean, true);
        capsuleData.setMainContent(new String[]{message});
        // 胶囊品牌色
        capsuleData.setBrandColor(9);
        // 可选拓展内容
        CapsuleData.ExtraData extraData = new CapsuleData.ExtraData();
        CapsuleData.StatusBarData statusBarData = new CapsuleData.StatusBarData();
        statusBarData.setBusinessName(ContextUtils.getContext().getString(R.string.fb_dynamic_name_token));
        // 设置点击打开启动activity
        statusBarData.setClickOpenActivity(true);
        extraData.setStatusBarData(statusBarData);
        // AOD空闲屏数据
        if (YoYoInteractionUtils.isSupportAOD()) {
            CapsuleData.AodData aodData = new CapsuleData.AodData();
            // AOD插图区域图标
            aodData.setIllustration("icon_aod", "icon_aod");
            aodData.setBackground("flashback_aod_bg", "flashback_aod_bg");
            extraData.setAodData(aodData);
        }
        capsuleData.setExtraData(extraData);
        return capsuleData;
    }

    /**
     * Event types "5" and "6" map to fixed strings; any other type shows either a countdown or a
     * finished message. eventType must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public static String getPromptContent(BrainGameBean gameBean, boolean isCapsule) {
        String prompt;
        String eventType = gameBean.getEventType();
        switch (eventType) {
            case "5": {
                prompt = ContextUtils.getContext().getString(2131821182);
                break;
            }
            case "6": {
                prompt = ContextUtils.getContext().getString(2131821173);
                break;
            }
            default: {
                // Integer division truncates, so less than one SECOND unit remaining gives 0 and
                // takes the finished branch. An end time already in the past gives a negative
                // value and does the same.
                long remainingSeconds = (gameBean.getEndTime() - System.currentTimeMillis()) / FlashbackConstant.SECOND;
                if (remainingSeconds > 0L) {
                    // The capsule and the card use different format strings for the same
                    // remaining-seconds argument.
                    int resId = isCapsule ? R.string.fb_time_hour_min_str :
                            R.string.fb_item_movie_title_refreshing;
                    prompt = ContextUtils.getContext().getString(resId, remainingSeconds);
                } else {
                    prompt = ContextUtils.getContext().getString(
                            isCapsule ? R.string.fb_prompt_now_flashback :
                                    R.string.fb_item_movie_title_finished);
                }
                break;
            }
        }
        return prompt;
    }
}

/*
 * Notification style for message type "10000007" that fills a custom RemoteViews layout. initViews
 * writes the subtitle into each of three colour-variant text views, and setContentColor makes only
 * the one named by the message's light sub-colour visible. It also writes the content as the title
 * and shows an optional first button with its own colour and click intent. builder wraps these
 * views in a Notification.Builder with content and delete intents, the msgId/msgType extras and an
 * ongoing state taken from the "top" field. colorMap, filled in the constructor, is the shared
 * lookup between names and view ids.
 */
package com.hihonor.assistant.scene.notification.custom;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.scene.model.MsgInfo;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * 通知样式，自定义样式
 *
 */
public class NotificationStyleViewStyleCustom extends BaseNotificationStyle {
    /**
     * Color resources
     */
    public Map<String, Integer> colorMap;

    private static final String COLOR_STYLE = "10000007";

    /**
     * Just match 10000007
     *
     * @param msgType msgtype
     * @return boolean   Just match 10000007
     */
    public static boolean isMatch(String msgType) {
        // An exact match on "10000007"; null never matches.
        return Objects.equals(msgType, COLOR_STYLE);
    }

    /**
     * builder function
     *
     * @param context       context
     * @param businessId    businessId
     * @param channelId     channelId
     * @param msgInfo       msgInfo
     * @param brainDataInfo brainDataInfo
     * @return {@link Notification Builder}
     */
    @Override
    @Nullable
    public Notification.Builder builder(Context context, String businessId, String channelId,
                                        MsgInfo msgInfo, BrainDataEntity brainDataInfo) {
        // msgInfo, its ext info, presentInfo and brainDataInfo must all be non-null, since each is
        // dereferenced directly.
        MsgInfo.MsgBaseInfo msgBaseInfo = msgInfo.getMsgBaseInfo();
        MsgInfo.PresentInfo presentInfo = msgInfo.getMsgExtInfo().getPresentInfo();
        String type = brainDataInfo.getType();
        // top 置顶标识位 0:取消置顶 1:进入时置顶
        int top = Optional.ofNullable(brainDataInfo).map(BrainDataEntity::getData)
                .map(f -> f.get("top")).map(JsonElement::getAsInt).orElse(0);
        // top falls back to 0 when the data or its "top" member is missing; 1 makes the
        // notification ongoing below.
        LogUtil.debug(TAG, "NotificationStyleViewStyleCustom top = " + top);
        // The body tap reports clickSource "default", while the button uses "button1" in
        // initViews.
        PendingIntent pendingIntent = getPendingIntent(context, businessId, type, "default");
        Bundle bundle = getBundle(msgBaseInfo);
        RemoteViews remoteViews = initViews(context, presentInfo, businessId, type);
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(R.drawable.statusbar_icon)
                .setGroup("com.hihonor.assistant.NOTIFICATION")
                .setContentIntent(pendingIntent)
                .setShowWhen(true)
                .setSubText(presentInfo.getTitle())
                .setCustomContentView(remoteViews)
                .setOngoing(top == 1)
                .setDeleteIntent(getDeletePendingIntent(businessId))
                .setExtras(bundle);
        // When isVersionOver10 is true, every notification is made ongoing whatever top says.
        if (SceneUtil.isVersionOver10()) {
            builder.setOngoing(true);
        }
        return builder;
    }

    public final RemoteViews initViews(Context context, MsgInfo.PresentInfo presentInfo, String businessId,
                                       String type) {
        // The layout from getLayoutId must contain the title, button and all colour-variant view
        // ids used here.
        RemoteViews views = new RemoteViews(context.getPackageName(), this.getLayoutId());
        // The subtitle goes into every colour variant; setContentColor then decides which one is
        // visible.
        colorMap.forEach((key, value) -> views.setTextViewText(value, presentInfo.getSubTitle()));
        views.setTextViewText(R.id.magic_title, presentInfo.getContent());
        setContentColor(context, presentInfo, views);
        // With no button description, the button is hidden and gets no click intent.
        if (getButtonDesc(presentInfo).isEmpty()) {
            views.setViewVisibility(R.id.button_id, View.GONE);
        } else {
            MsgInfo.Button button = getButton(presentInfo);
            views.setTextViewText(R.id.button_text_id, getButtonDesc(presentInfo));
            views.setViewVisibility(R.id.button_id, View.VISIBLE);
            if (button != null) {
                // A colour string parseColor rejects, such as an empty or malformed one, is caught
                // and the layout's default text colour stays.
                try {
                    views.setTextColor(R.id.button_text_id,
                            Color.parseColor(button.getButtonColor()));
                } catch (Exception e) {
                    LogUtil.warn(TAG, "button color:%s parse failed,%s",
                            button.getButtonColor(), e.getMessage());
                }
            } else {
                LogUtil.warn(TAG, "button is null");
            }
            views.setOnClickPendingIntent(R.id.button_id,
                    getPendingIntent(context, businessId, type, "button1"));
        }
        return views;
    }

    /**
     * Colours the whole notification with the parsed background colour; if parsing fails, neither
     * setColorized nor setColor is applied.
     */
    public final void setBackground(Notification.Builder builder, MsgInfo.PresentInfo presentInfo) {
        // 单色背景处理
        Optional.of(presentInfo.getBackgroundColor()).ifPresent(s -> {
            try {
                int backgroundColor = Color.parseColor(presentInfo.getBackgroundColor());
                builder.setColorized(true);
                builder.setColor(backgroundColor);
            } catch (Exception e) {
                LogUtil.warn(TAG, "custom bg color:" + presentInfo.getBackgroundColor()
                        + " parse failed.");
            }
        });
    }

    public final void setContentColor(Context context, MsgInfo.PresentInfo presentInfo, RemoteViews views) {
        // Hides every variant first so that exactly one ends up visible.
        colorMap.forEach((k, v) -> views.setViewVisibility(v, View.GONE));
        int colorName = R.id.magic_default;
        try {
            // A missing subColor or light value gives "magic_default"; a name not in colorMap,
            // such as "magic_blue", also falls back to R.id.magic_default through getOrDefault.
            String resId = Optional.ofNullable(presentInfo.getSubColor())
                    .map(MsgInfo.SubColorInfo::getLight)
                    .orElse("magic_default");
            colorName = colorMap.getOrDefault(resId, R.id.magic_default);
            LogUtil.debug(TAG, "colorName:%s ", resId);
        } catch (Exception e) {
            LogUtil.warn(TAG, "can't find resource %s,%s", e.getMessage(), context.getPackageName());
        }
        views.setViewVisibility(colorName, View.VISIBLE);
    }

    /**
     * 构造函数
     */
    public NotificationStyleViewStyleCustom() {
        // Keys are the names matched against the sub-colour's light value, and values are the view
        // ids in the layout.
        colorMap = new HashMap<>();
        colorMap.put("magic_color_8", R.id.magic_color_8);
        colorMap.put("magic_accent", R.id.magic_accent);
        colorMap.put("magic_default", R.id.magic_default);
    }

    /**
     * layout id
     *
     * @return {@link int}
     */
    @Override
    public int getLayoutId() {
        // This layout must provide every view id that initViews and setContentColor touch.
        return R.layout.customer_dynamic_image_list_notify_layout;
    }
}

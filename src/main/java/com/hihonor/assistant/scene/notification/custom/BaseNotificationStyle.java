/*
 * Base for scene notification styles. Subclasses supply a layout id and a builder, and this class
 * provides shared helpers. These find the first button of a message, build PendingIntents aimed at
 * the assistant widget service for item clicks and for dismissal, and store msgId/msgType in the
 * notification extras. They also choose, validate and synchronously download the image for the two
 * image message types, "10000005" and "10000006". hasRepeatNotify finds a duplicate by reading
 * back the msgId/msgType extras that getBundle writes, so those two keys must stay in step.
 */
package com.hihonor.assistant.scene.notification.custom;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.scene.model.MsgInfo;
import com.hihonor.assistant.scene.model.NotificationConstant;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.scene.utils.ListUtils;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;
import java.util.concurrent.ExecutionException;

/**
 * Base notification style
 *
 */
public abstract class BaseNotificationStyle {
    public static final String TAG = "BaseNotificationStyle";

    public static final String NOTIFICATION_SCENE_FLAG = "notification_scene_flag";

    /**
     * Filter reason sent in both the report and the scene callback when a duplicate notification
     * is found.
     */
    public static final String CARD_FILTERING = "cardFiltering";

    public static final String PUSH_IMAGE_DOWN_LOAD_FAILED = "pushImageDownloadFailed";

    /**
     * layoutID
     *
     * @return {@link int}
     */
    public abstract int getLayoutId();


    /**
     * get buttonDesc name
     *
     * @param presentInfo presentInfo
     * @return {@link String}
     */
    public String getButtonDesc(MsgInfo.PresentInfo presentInfo) {
        // Returns "" when presentInfo is null, when there is no first button, or when that
        // button's description is null, because map turns a null result into an empty Optional.
        return Optional.ofNullable(presentInfo).map(this::getButton)
                .map(MsgInfo.Button::getButtonDesc).orElse("");
    }

    /**
     * get button
     *
     * @param presentInfo presentInfo
     * @return {@link MsgInfo Button}
     */
    public MsgInfo.Button getButton(MsgInfo.PresentInfo presentInfo) {
        if (presentInfo == null) {
            LogUtil.warn(TAG, "presentInfo is null");
            return null;
        }
        // Only the first button of the list is used; a null or empty list gives null.
        final MsgInfo.Button button = Optional.ofNullable(presentInfo)
                .map(MsgInfo.PresentInfo::getButtons).map(buttons -> {
                    if (ListUtils.isEmpty(buttons)) {
                        return null;
                    }
                    return buttons.get(0);
                }).orElse(null);

        if (button == null) {
            LogUtil.warn(TAG, "button is null.");
            return null;
        }
        return button;
    }

    /**
     * build function
     *
     * @param context       context
     * @param businessId    businessId
     * @param channelId     channelId
     * @param msgInfo       msgInfo
     * @param brainDataInfo brainDataInfo
     * @return {@link Notification Builder}
     */
    @Nullable
    public abstract Notification.Builder builder(Context context, String businessId,
                                                 String channelId, MsgInfo msgInfo, BrainDataEntity brainDataInfo);

    public Notification.Action getExpandButtonAction(Context context, String title,
                                                     String businessId, String type, String itemId) {
        // Builds the action with no icon; a tap fires the same service intent as the item click.
        PendingIntent pendingIntent = getPendingIntent(context, businessId, type, itemId);
        return new Notification.Action.Builder(null, title, pendingIntent).build();
    }

    /**
     * intent to notify scene widget
     *
     * @param context    context
     * @param businessId bussinessId
     * @param type       type
     * @param itemId     item id
     * @return {@link PendingIntent}
     */
    public PendingIntent getPendingIntent(Context context, String businessId, String type, String itemId) {
        // Each click carries business "scene", the businessId, the type and the item id as
        // clickSource (subclasses pass, for example, "default" for the body and "button1" for the
        // button).
        Intent intent = new Intent("com.hihonor.assistant.notification.action.ITEM_CLICK");
        intent.putExtra("business", "scene");
        intent.putExtra("businessId", businessId);
        intent.putExtra("type", type);
        intent.putExtra("clickSource", itemId);
        // 设置将要启动的Service
        intent.setComponent(new ComponentName(context.getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        // Each call takes a new request code. Intents that differ only in extras count as equal,
        // so a reused code with FLAG_UPDATE_CURRENT would overwrite the extras of an earlier
        // notification's PendingIntent. FLAG_IMMUTABLE satisfies the mutability flag Android 12+
        // requires.
        return PendingIntent.getService(ContextUtils.getContext(), NotificationConstant.sBroadcastRequestCode++,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * get Delete Pending Intent
     *
     * @param businessId businessId
     * @return {@link PendingIntent}
     */
    public PendingIntent getDeletePendingIntent(String businessId) {
        Intent intent = new Intent("com.hihonor.assistant.notification.action.DELETE_NOTIFICATION");
        intent.putExtra("business", "scene");
        intent.putExtra("businessId", businessId);
        // 设置将要启动的Service
        intent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        // A new request code per call keeps each notification's delete intent, and its businessId,
        // separate from the others.
        return PendingIntent.getService(ContextUtils.getContext(), NotificationConstant.sBroadcastRequestCode++,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public Bundle getBundle(MsgInfo.MsgBaseInfo msgBaseInfo) {
        Bundle bundle = new Bundle();
        // msgId and msgType stored here are the values hasRepeatNotify later matches against
        // active notifications.
        bundle.putBoolean("hn_disable_ntf_delete_menu", true);
        bundle.putString("msgId", msgBaseInfo.getMsgId());
        bundle.putString("msgType", msgBaseInfo.getMsgType());
        return bundle;
    }

    /**
     * "10000005" uses the big icon and "10000006" uses the right small icon; any other type gives
     * "". presentInfo must be non-null for the two image types.
     */
    public String getPushTypeUrl(String msgType, MsgInfo.PresentInfo presentInfo) {
        if (TextUtils.equals(msgType, "10000005")) {
            return presentInfo.getBigIconUrl();
        }
        if (TextUtils.equals(msgType, "10000006")) {
            return presentInfo.getRightSmallIconUrl();
        }
        return "";
    }

    /**
     * Check image url
     *
     * @param imageUrl notifition's image url
     * @param msgType  msgType
     * @return boolean  check url image if exist
     */
    public static boolean checkPicUrl(String imageUrl, String msgType) {
        // Only the two image types need a URL. For them, the URL must be non-empty and end with
        // PNG, JPEG or JPG in any case; for example, "a.png" passes but "a.png?w=1" fails because
        // the check looks only at the end of the string.
        if (!TextUtils.equals(msgType, "10000005")
                && !TextUtils.equals(msgType, "10000006")) {
            // 其余类型不需要校验图片, 直接return true
            return true;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            LogUtil.info(TAG, "url is null");
            return false;
        }
        String upperUrl = imageUrl.toUpperCase();
        if (!(upperUrl.endsWith("PNG") || upperUrl.endsWith("JPEG")
                || upperUrl.endsWith("JPG"))) {
            LogUtil.info(TAG, "url type is invalid");
            return false;
        }
        return true;
    }

    /**
     * has repeat Notify
     *
     * @param msgId     msgId
     * @param msgType   msgType
     * @param brainData brainData
     * @return boolean     has repeat Notify
     */

    public static boolean hasRepeatNotify(String msgId, String msgType, BrainDataEntity brainData) {
        // Empty ids are never treated as duplicates.
        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(msgType)) {
            LogUtil.info(TAG, "msgId or msgType is null");
            return false;
        }
        try {
            // Any exception here, such as a missing context or notification service, is logged and
            // the result is "not a duplicate".
            NotificationManager notificationManager = ContextUtils.getContext()
                    .getSystemService(NotificationManager.class);
            StatusBarNotification[] statusBarNotifications = notificationManager.getActiveNotifications();
            // A match needs both msgId and msgType to be equal; notifications lacking either extra
            // are skipped.
            for (StatusBarNotification notification : statusBarNotifications) {
                if (notification == null || notification.getNotification() == null) {
                    continue;
                }
                Bundle extras = notification.getNotification().extras;
                if (extras == null || !extras.containsKey("msgId") || !extras.containsKey("msgType")) {
                    continue;
                }
                String msgIdInNotification = extras.getString("msgId", "");
                String msgTypeInNotification = extras.getString("msgType", "");
                if (TextUtils.equals(msgId, msgIdInNotification) && TextUtils.equals(msgType, msgTypeInNotification)) {
                    // Reporting happens inside the check, so every call that finds a duplicate
                    // sends the filter report and the scene callback before returning true.
                    SceneReportUtil.reportFilterNotification(brainData, "883401010010",
                            CARD_FILTERING);
                    SceneUtil.sendFilterReasonToScene(brainData, "MESSAGE_NOTIFY", CARD_FILTERING);
                    LogUtil.debug(TAG, "hasRepeatNotify and businessId is: %s", brainData.getBusinessId());
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.info(TAG, "do hasRepeatNotify fail");
        }
        return false;
    }


    /**
     * url to bitmap
     *
     * @param url     html url
     * @param msgType msgtype
     * @return {@link Bitmap}
     */
    @Nullable
    public static Bitmap urlToBitmap(String url, String msgType) {
        // Blocks the calling thread until Glide delivers the image or the 2500 ms timeout passes,
        // so this must run off the main thread. Types other than the two image types return null.
        if (TextUtils.isEmpty(url)) {
            LogUtil.debug(TAG, "scene_url is null");
            return null;
        }
        Bitmap bitmap = null;
        try {
            switch (msgType) {
                case "10000006":
                    // For "10000006", the image is requested at 624 x 324.
                    bitmap = Glide.with(ContextUtils.getContext()).asBitmap().load(url).timeout(2500)
                            .submit(624, 324).get();
                    break;
                case "10000005":
                    bitmap = Glide.with(ContextUtils.getContext()).asBitmap().load(url).timeout(2500)
                            .override(Target.SIZE_ORIGINAL).submit(160, 160).get();
                    break;
                default:
                    break;
            }
        } catch (ExecutionException | InterruptedException e) {
            LogUtil.error(TAG, "glide drawable error");
        }
        return bitmap;
    }

}

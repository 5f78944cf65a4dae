/*
 * Builds a standard system-styled notification for one scene message, or returns null when that
 * message must not be shown. Title, text and sub-text come from the message's presentation info.
 * Tap, delete and button intents come from base-class helpers. The "top" value in the entity data
 * decides whether the notification is ongoing. Picture-URL checks, the repeat check and the bitmap
 * download run only after the builder is assembled. The message type then chooses between a
 * big-picture style and a large icon.
 */
package com.hihonor.assistant.scene.notification.custom;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.scene.model.MsgInfo;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

public class NotificationStyleViewStyleSystem extends BaseNotificationStyle {
    /**
     * builder
     *
     * @param context context
     * @param name name
     * @param channelId channel id
     * @param msgInfoBean msgInfo
     * @param dataEntity entity
     * @return Builder
     */
    @Override
    public Notification.Builder builder(
            Context context,
            String name,
            String channelId,
            MsgInfo msgInfoBean,
            BrainDataEntity dataEntity) {
        final MsgInfo.MsgBaseInfo msgBaseInfo = msgInfoBean.getMsgBaseInfo();
        final String msgType = msgBaseInfo.getMsgType();
        MsgInfo.PresentInfo presentInfo = msgInfoBean.getMsgExtInfo().getPresentInfo();
        String entityType = dataEntity.getType();
        // Reads "top" from the entity's JSON data, falling back to 0 when the data or the key is
        // absent. Only a value of exactly 1 makes the notification ongoing: top 1 gives isSticky
        // true, while 0, 2 or a missing key leave it dismissible.
        Optional<Integer> topOptional =
                Optional.ofNullable(dataEntity)
                        .map(BrainDataEntity::getData)
                        .map(jsonObject -> jsonObject.get("top"))
                        .map(JsonElement::getAsInt);
        int top = topOptional.orElse(0);
        LogUtil.debug("BaseNotificationStyle", "NotificationStyleViewStyleSystem top = " + top);
        PendingIntent contentIntent =
                getPendingIntent(context, name, entityType, "default");
        Bundle extras = getBundle(msgBaseInfo);
        boolean isSticky = top == 1;
        Notification.Builder builder =
                new Notification.Builder(context, channelId)
                        .setSmallIcon(R.drawable.brain_half)
                        .setContentText(presentInfo.getContent())
                        .setContentTitle(presentInfo.getSubTitle())
                        .setSubText(presentInfo.getTitle())
                        .setGroup("com.hihonor.assistant.NOTIFICATION")
                        .setContentIntent(contentIntent)
                        .setOngoing(isSticky)
                        .setDeleteIntent(getDeletePendingIntent(name))
                        .setExtras(extras);

        // The expand button is added only when the presentation info yields a non-empty
        // description. Its action is built with the fixed identifier "button1" next to the entity
        // type.
        String buttonDesc = getButtonDesc(presentInfo);
        if (!TextUtils.isEmpty(buttonDesc)) {
            Notification.Action action = getExpandButtonAction(context, buttonDesc, name, entityType, "button1");
            builder.addAction(action);
        }

        // Three exits return null instead of a builder: a push picture URL rejected by
        // checkPicUrl, a message id and type reported by hasRepeatNotify, or a failed bitmap
        // download. Callers therefore have to handle a null result.
        String pushUrl = getPushTypeUrl(msgType, presentInfo);
        if (!checkPicUrl(pushUrl, msgType)) {
            return null;
        }
        if (hasRepeatNotify(msgBaseInfo.getMsgId(), msgBaseInfo.getMsgType(), dataEntity)) {
            return null;
        }
        Bitmap bitmap = urlToBitmap(pushUrl, msgType);
        // Only message type "10000001" may continue without a bitmap. For any other type a missing
        // image is reported as a filter reason, both to the report utility and to the scene,
        // before returning null.
        if (bitmap == null && !TextUtils.equals(msgType, "10000001")) {
            LogUtil.debug("BaseNotificationStyle", "no exist photo ,not push");
            SceneReportUtil.reportFilterNotification(dataEntity, "883401010010", "pushImageDownloadFailed");
            SceneUtil.sendFilterReasonToScene(dataEntity, "MESSAGE_NOTIFY", "pushImageDownloadFailed");
            return null;
        } else {
            switch (msgType) {
                // Below API 31 this case sets no style, so the notification keeps only its text
                // and actions. showBigPictureWhenCollapsed is only called inside the API 31 check.
                case "10000005":
                    // Android 12(API31)及以上的系统对于大图展示做了调整
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
                        bigPictureStyle.bigPicture(bitmap);
                        bigPictureStyle.showBigPictureWhenCollapsed(true);
                        builder.setStyle(bigPictureStyle);
                    }
                    break;
                case "10000006":
                    // For type "10000006" the downloaded image becomes the large icon instead of
                    // an expanded style. Other types fall to default and use no image at all.
                    builder.setLargeIcon(Icon.createWithBitmap(bitmap));
                    break;
                default:
                    break;
            }
        }
        return builder;
    }


    /**
     * layout id of the custom view
     *
     * @return -1, no custom layout is used
     */
    @Override
    public int getLayoutId() {
        return -1;
    }
}

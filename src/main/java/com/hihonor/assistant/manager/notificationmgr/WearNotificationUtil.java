/*
 * Attaches extras for wearable sync to an Android Notification: fixed version and mode values, the
 * card id, the business type and a compact byte message. The message is a run of tag-length-value
 * records: tags 1 and 2 hold 4-byte ints (card id and importance). Tags 3 to 5 hold the UTF-8
 * title, content and description, each at most 255 bytes behind a one-byte length.
 */
package com.hihonor.assistant.manager.notificationmgr;

import android.app.Notification;
import android.text.TextUtils;

import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.model.WearNotificationInfo;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class WearNotificationUtil {
    private static final String TAG = "WearNotificationUtil";

    public static final int MAX_LEN = 4000;
    public static final byte INT_LEN = 4;
    public static final int OFFSET_LEN = 3;
    public static final int ONE_BYTE_LEN = 128;
    public static final int MAX_CONTENT_LEN = 255;
    public static final int TRANSFORM_LEN = 256;

    private WearNotificationUtil() { }

    /**
     * Writes into notification.extras and returns the same object.
     */
    public static Notification buildExtraData(Notification notification, WearNotificationInfo extraInfo) {
        // 打印日志
        doLog(extraInfo);
        // 指定补充数据格式版本
        notification.extras.putInt("synergy.version",1);
        // 指定卡片全局id
        notification.extras.putInt("synergy.cardID", extraInfo.getNotificationId());
        // 指定卡片业务类型
        notification.extras.putString("synergy.type",extraInfo.getBusiness());
        // 指定业务bundle信息
        byte[] messageBytes = buildMessageBytes(extraInfo);
        LogUtil.info(TAG, "buildExtraData bytes length:" + messageBytes.length);
        notification.extras.putByteArray("synergy.message",messageBytes);
        // 指定卡片模板样式
        notification.extras.putInt("synergy.mode",0);
        return notification;
    }

    /**
     * Logs only the business name for a sensitive business and the whole info as JSON otherwise;
     * an empty business also logs the JSON.
     */
    private static void doLog(WearNotificationInfo extraInfo) {
        String business = extraInfo.getBusiness();
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "buildExtraData enter, extraInfo:" + JsonUtil.beanToJson(extraInfo));
            return;
        }
        if (YoYoConfigManager.getInstance().isSensitiveBusiness(business)) {
            LogUtil.info(TAG, "buildExtraData enter " +  business);
        } else {
            LogUtil.info(TAG, "buildExtraData enter, extraInfo:" + JsonUtil.beanToJson(extraInfo));
        }
    }

    private static byte[] buildMessageBytes(WearNotificationInfo extraInfo) {
        LogUtil.info(TAG, "buildMessageBytes enter");
        // 4000 bytes is ample: the two int records take 6 bytes each and each string record at
        // most 257, so the message stays within 783 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(MAX_LEN);
        // 1.build cardId tag
        byteBuffer.put((byte) 1);
        // cardId length
        byteBuffer.put(INT_LEN);
        // cardId value
        byteBuffer.putInt(extraInfo.getNotificationId());
        // 2.build importance tag
        byteBuffer.put((byte) 2);
        // importance length
        byteBuffer.put(INT_LEN);
        // importance value
        byteBuffer.putInt(extraInfo.getImportance());
        // 3.build title tag
        buildStringBytes(byteBuffer, (byte) 3, extraInfo.getTitle());
        // 4.build content tag
        buildStringBytes(byteBuffer, (byte) 4, extraInfo.getContent());
        // 5.build description tag
        buildStringBytes(byteBuffer, (byte) 5, extraInfo.getDescription());
        // 6.build message
        int position = byteBuffer.position();
        LogUtil.info(TAG, "buildMessageBytes position = " + position);
        ((Buffer) byteBuffer).flip();
        byte[] array = new byte[position];
        byteBuffer.get(array);
        return array;
    }

    private static void buildStringBytes(ByteBuffer byteBuffer, byte tag, String text) {
        // Empty or null text writes no record at all, not even the tag.
        if (TextUtils.isEmpty(text)) {
            LogUtil.info(TAG, "buildStringBytes text is empty, tag:" + tag);
            return;
        }
        byteBuffer.put(tag);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        LogUtil.info(TAG, "buildStringBytes tag:" + tag + ", length:" + length);
        // Lengths below 128 fit a signed byte directly.
        if (length < ONE_BYTE_LEN) {
            byteBuffer.put((byte) length);
            byteBuffer.put(bytes);
        } else if (length < MAX_CONTENT_LEN) {
            // Lengths 128 to 254 keep the same low 8 bits: 200 - 256 = -56, stored as byte 0xC8,
            // which reads back as 200 when unsigned.
            byteBuffer.put((byte) (length - TRANSFORM_LEN));
            byteBuffer.put(bytes);
        } else {
            // 截断过长文本，去掉可能被截断的半个字符后追加省略号
            String text1 = new String(Arrays.copyOf(bytes, MAX_CONTENT_LEN - OFFSET_LEN), StandardCharsets.UTF_8);
            if (!text.startsWith(text1)) {
                text1 = text1.substring(0, text1.length() - 1);
            }
            text1 += "...";
            bytes = text1.getBytes(StandardCharsets.UTF_8);
            byteBuffer.put((byte) (bytes.length - TRANSFORM_LEN));
            byteBuffer.put(bytes);
        }
    }
}

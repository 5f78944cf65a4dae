/*
 * Attaches wearable sync data to a Notification's extras: fixed synergy.* fields plus a
 * synergy.message byte array. buildMessageBytes encodes the message as tag-length-value records in
 * a 4000-byte ByteBuffer. Tags 1 and 2 carry the notification id and importance as 4-byte
 * big-endian ints, and buildStringBytes writes tags 3 to 5, the title, content and description, as
 * UTF-8. The returned array holds only the bytes actually written.
 */
package com.cr.trainsdk.utils;

import android.app.Notification;
import android.text.TextUtils;

import com.cr.trainsdk.model.WearNotificationInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * WatchNotification构造通知
 */
public class WearNotificationUtil {
    public static final String TAG = "WearNotificationUtil";


    public static final int MAX_LEN = 4000;

    public static final int MAX_CONTENT_LEN = 255;

    public static final int TRANSFORM_LEN = 256;

    public static final int ONE_BYTE_LEN = 128;

    public static final int OFFSET_LEN = 3;

    public static final byte INT_LEN = (byte) 4;

    /**
     * 构建额外数据 构建Bundle
     * @param builder 通知
     * @param info 穿戴类通知消息
     * @return 通知
     */
    public static Notification buildExtraData(Notification builder, WearNotificationInfo info) {
        LogUtil.info(TAG, "build wear ExtraData enter, NotificationId:" + info.getNotificationId());
        // The Notification passed in is modified in place and returned.
        builder.extras.putInt("synergy.version", 1);
        builder.extras.putInt("synergy.cardID", info.getNotificationId());
        builder.extras.putString("synergy.type", info.getBusiness());
        byte[] messageBytes = buildMessageBytes(info);
        LogUtil.info(TAG, "buildExtraData bytes:" + Arrays.toString(messageBytes));
        builder.extras.putByteArray("synergy.message", messageBytes);
        builder.extras.putInt("synergy.mode", 0);
        return builder;
    }

    /**
     * 构建穿戴类通知消息
     * @param info 穿戴类通知消息
     * @return byte[]
     */
    public static byte[] buildMessageBytes(WearNotificationInfo info) {
        LogUtil.info(TAG, "buildMessageBytes enter");
        ByteBuffer buffer = ByteBuffer.allocate(MAX_LEN);
        // Tag1
        buffer.put((byte) 1);
        // len
        buffer.put(INT_LEN);
        // int
        buffer.putInt(info.getNotificationId());
        // Tag2
        buffer.put((byte) 2);
        // len
        buffer.put(INT_LEN);
        // importance
        buffer.putInt(info.getImportance());
        // Tag3
        buildStringBytes(buffer, (byte) 3, info.getTitle());
        // Tag4
        buildStringBytes(buffer, (byte) 4, info.getContent());
        // Tag5
        buildStringBytes(buffer, (byte) 5, info.getDescription());
        // A string record takes at most 257 bytes (tag, length and 255 data bytes), so the message
        // stays within 12 + 3 × 257 = 783 bytes, well under MAX_LEN.
        int pos = buffer.position();
        LogUtil.info(TAG, "buildMessageBytes position = " + pos);
        ((Buffer) buffer).flip();
        byte[] result = new byte[pos];
        buffer.get(result);
        return result;
    }

    public static void buildStringBytes(ByteBuffer buffer, byte tag, String text) {
        // Null or empty text writes no record, not even its tag.
        if (TextUtils.isEmpty(text)) {
            LogUtil.info(TAG, "buildStringBytes text is empty, tag:" + tag);
            return;
        }
        buffer.put(tag);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int len = bytes.length;
        LogUtil.info(TAG, "buildStringBytes tag:" + tag + ", length:" + len);
        // 128
        if (len < ONE_BYTE_LEN) {
            buffer.put((byte)len);
            buffer.put(bytes);
        } else if (len < MAX_CONTENT_LEN) {
            // From 128 to 254 bytes, the length no longer fits a signed byte. len - 256 has the
            // same low 8 bits, so 200 is stored as -56, which reads as 200 when taken as unsigned.
            buffer.put((byte) (len - TRANSFORM_LEN));
            buffer.put(bytes);
        } else {
            // Longer text is cut to 252 bytes, so that appending ... (3 bytes) gives at most 255.
            String subStr = new String(Arrays.copyOf(bytes, MAX_CONTENT_LEN - OFFSET_LEN), StandardCharsets.UTF_8);
            // 避免多字节字符被截断
            if (!text.startsWith(subStr)) {
                // A cut inside a multi-byte character decodes to a replacement character, so the
                // prefix no longer matches text and its last character is dropped.
                subStr = subStr.substring(0, subStr.length() - 1);
            }
            bytes = (subStr + "...").getBytes(StandardCharsets.UTF_8);
            buffer.put((byte)(bytes.length - TRANSFORM_LEN));
            buffer.put(bytes);
        }
    }
}

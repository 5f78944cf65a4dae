/*
 * Marks a notification for a watch by putting fixed synergy keys into its extras, including a byte
 * message in tag-length-value form. The message holds the notification id and the importance as
 * 4-byte integers under tags 1 and 2. Title, content and description follow under tags 3 to 5, and
 * each is left out when empty.
 */
package com.norsabex.flightsdk.utils;

import android.app.Notification;
import android.text.TextUtils;

import com.norsabex.flightsdk.model.WearNotificationInfo;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class WearNotificationUtil {
    public static final String TAG = "WearNotificationUtil";

    /**
     * 消息用byte[]存储，控制数据最大4000byte
     */
    public static final int MAX_LEN = 4000;
    /**
     * tlv格式length占用1个byte; 长度小于该值时直接存入一个byte
     */
    public static final int ONE_BYTE_LEN = 128;
    /**
     * 内容最大字节长度，达到该值时截断并追加省略号
     */
    public static final int MAX_CONTENT_LEN = 255;
    /**
     * 截断时为省略号预留的字节数
     */
    public static final int OFFSET_LEN = 3;

    /**
     * 消息长度占4byte
     */
    public static final byte INT_LEN = 4;
    /**
     * 长度不小于ONE_BYTE_LEN时，减去该值后以一个byte存储
     */
    public static final int TRANSFORM_LEN = 256;

    /**
     * 构造手表打标协议
     *
     * @param notification 消息体
     * @param extraInfo    打标内容
     * @return 携带打标协议内容的消息体
     */
    public static Notification buildExtraData(Notification notification, WearNotificationInfo extraInfo) {
        LogUtil.info(TAG, "buildExtraData enter, extraInfo:" + GsonUtil.beanToJson(extraInfo));
        // The same Notification object is changed in place and returned.
        notification.extras.putInt("synergy.version", 1);
        notification.extras.putInt("synergy.cardID", extraInfo.getNotificationId());
        notification.extras.putString("synergy.type", extraInfo.getBusiness());
        // 赋值手表版协议data
        byte[] bytes = buildMessageBytes(extraInfo);
        LogUtil.info(TAG, "buildExtraData bytes:" + Arrays.toString(bytes));
        notification.extras.putByteArray("synergy.message", bytes);
        notification.extras.putInt("synergy.mode", 0);
        return notification;
    }

    /**
     * 构造协议所需data[]内容
     *
     * @param extraInfo 打标内容
     * @return 协议内容
     */
    public static byte[] buildMessageBytes(WearNotificationInfo extraInfo) {
        LogUtil.info(TAG, "buildMessageBytes enter");
        // 单个消息不超过4000byte
        ByteBuffer byteBuffer = ByteBuffer.allocate(MAX_LEN);
        // Each int record is the tag, the length 4, and then the value in ByteBuffer's default
        // big-endian order. That is 6 bytes per record, so the two records take 12 bytes.
        byteBuffer.put((byte) 1);
        byteBuffer.put(INT_LEN);
        byteBuffer.putInt(extraInfo.getNotificationId());
        byteBuffer.put((byte) 2);
        byteBuffer.put(INT_LEN);
        byteBuffer.putInt(extraInfo.getImportance());
        buildStringBytes(byteBuffer, (byte) 3, extraInfo.getTitle());
        buildStringBytes(byteBuffer, (byte) 4, extraInfo.getContent());
        buildStringBytes(byteBuffer, (byte) 5, extraInfo.getDescription());
        int position = byteBuffer.position();
        LogUtil.info(TAG, "buildMessageBytes position = " + position);
        // flip sets the limit to the written length and rewinds, so exactly position bytes are
        // copied out of the 4000-byte buffer.
        byteBuffer.flip();
        byte[] bytes = new byte[position];
        byteBuffer.get(bytes);
        return bytes;
    }

    public static void buildStringBytes(ByteBuffer byteBuffer, byte tag, String content) {
        if (TextUtils.isEmpty(content)) {
            LogUtil.info(TAG, "buildStringBytes text is empty, tag:" + tag);
            return;
        }
        byteBuffer.put(tag);
        byte[] contentBytes = content.getBytes(StandardCharsets.UTF_8);
        int contentLength = contentBytes.length;
        LogUtil.info(TAG, "buildStringBytes tag:" + tag + ", length:" + contentLength);
        // Under 128 bytes the length byte holds the plain value.
        if (contentLength < ONE_BYTE_LEN) {
            byteBuffer.put((byte) contentLength);
            byteBuffer.put(contentBytes);
        } else if (contentLength < MAX_CONTENT_LEN) {
            // From 128 to 254 bytes, the length minus 256 still fits a signed byte and keeps the
            // same low eight bits, so a reader that takes it as unsigned gets the length back. For
            // example, 200 is stored as -56, which reads as 0xC8 = 200.
            byteBuffer.put((byte) (contentLength - TRANSFORM_LEN));
            byteBuffer.put(contentBytes);
        } else {
            // At 255 bytes or more, the first 252 bytes are decoded, and adding the 3-byte
            // ellipsis makes 255. A 300-byte text made of 3-byte characters cuts cleanly after 84
            // characters, so no character is dropped.
            String substring = new String(Arrays.copyOf(contentBytes, 252), StandardCharsets.UTF_8);
            // 截断位置落在多字节字符中间时，去掉最后一个不完整的字符
            if (!content.startsWith(substring)) {
                substring = substring.substring(0, substring.length() - 1);
            }
            substring = substring + "...";
            byte[] sub = substring.getBytes(StandardCharsets.UTF_8);
            byteBuffer.put((byte) (sub.length - TRANSFORM_LEN));
            byteBuffer.put(sub);
        }
    }
}

/*
 * Converts between byte arrays and lowercase hexadecimal strings with two digits per byte; for
 * even-length valid hex, hex2Bytes reverses bytes2Hex.
 */
package com.hihonor.assistant.utils;

import android.text.TextUtils;

/**
 * 十六进制转换工具类
 *
 */
public final class HexUtil {
    private static final int RADIX = 16;
    private static final int FLAG_ALL_BIT_ON = 0xFF;
    private static final String TAG = "HexUtil";

    private static final int HEX_LENGTH_OF_BYTE = 2;

    private HexUtil() {
    }

    /**
     * byte数组转换成十六进制字符串
     *
     * @param data 待转换的数据
     * @return 十六进制字符串
     */
    public static String bytes2Hex(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        StringBuilder hexBuilder = new StringBuilder();
        for (byte item : data) {
            // Masking with 0xFF maps a negative byte to 0..255, so -1 gives "ff" rather than
            // "ffffffff"; a single-digit result gets a leading 0, so 10 gives "0a".
            String hexs = Integer.toHexString(item & FLAG_ALL_BIT_ON);
            if (hexs.length() == 1) {
                hexBuilder.append('0');
            }
            hexBuilder.append(hexs);
        }
        return hexBuilder.toString();
    }

    /**
     * 十六进制转byte数组
     *
     * @param data 待转换的数据
     * @return byte数组
     */
    public static byte[] hex2Bytes(String data) {
        if (TextUtils.isEmpty(data)) {
            return new byte[0];
        }
        // Integer division drops an odd trailing digit, e.g. "abc" yields one byte, 0xab.
        int bytesLength = data.length() / HexUtil.HEX_LENGTH_OF_BYTE;
        byte[] dataResult = new byte[bytesLength];
        for (int i = 0; i < bytesLength; i++) {
            int startIndex = i * HexUtil.HEX_LENGTH_OF_BYTE;
            int endIndex = HexUtil.HEX_LENGTH_OF_BYTE + startIndex;
            String item = data.substring(startIndex, endIndex);
            try {
                // A pair that is not valid hex is logged and leaves that byte at 0, so the array
                // keeps its length.
                dataResult[i] = (byte) Integer.parseInt(item, HexUtil.RADIX);
            } catch (NumberFormatException numberFormatException) {
                LogUtil.info(HexUtil.TAG, "hex2Bytes NumberFormatException:" + item);
            }
        }
        return dataResult;
    }
}

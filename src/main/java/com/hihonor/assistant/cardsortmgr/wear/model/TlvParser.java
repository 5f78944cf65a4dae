/*
 * Splits a byte array into a list of TlvItem entries, each made of a one-byte tag, a length field
 * and that many value bytes. In unsigned-char mode the length is one byte read as 0 to 255. In the
 * other mode the length is built from 7-bit groups and keeps going while the high bit is set.
 * Parsing stops when a declared value runs past the end of the array, and the items gathered
 * before that point are returned.
 */
package com.hihonor.assistant.cardsortmgr.wear.model;

import com.hihonor.assistant.cardsortmgr.helper.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * TLV解析器，用于解析TLV结构。
 * TLV结构需要符合ASN.1的定义，其格式如下所示：
 * - Tag (标签)
 * - Length (长度)
 * -- <= 127: 直接使用此字节表示长度
 * -- > 127: 此字节的第一个bit值置为1表示后面多个字节一起标识长度
 * -- 需要重复上述步骤直到第一个bit值置为0，下一个字节开始为值(value)
 * - Value (值)
 */
public class TlvParser {

    public static final String TAG = "TlvParser";

    /**
     * 表示超过0-128的长度则代表需要多字节组合计算其实际长度
     */
    public static final int EA_LENGTH_LIMIT = 0x80;
    public static final int UNSIGNED_CHAR_LENGTH_LIMIT = 0x100;

    /**
     * 解析TLV
     *
     * @param tlvBytes 需要解析的byte数组
     * @param isUnsignedChar 长度是否为单个无符号字节
     * @return TLV项列表
     */
    public static List<TlvItem> parse(byte[] tlvBytes, boolean isUnsignedChar) {
        List<TlvItem> items = new ArrayList<>();

        if (tlvBytes == null) {
            LogUtils.info(TAG, "parse tlvBytes is null");
            return items;
        }

        int loopStart = 0;
        while (loopStart < tlvBytes.length) {
            TlvItem tlvItem = new TlvItem();

            tlvItem.setTag(tlvBytes[loopStart]);

            // loopStart moves forward once for each continuation byte, so loopStart+1 always
            // points at the length byte being read. In unsigned-char mode only one byte is read.
            while (loopStart + 1 < tlvBytes.length) {
                byte tempLen = tlvBytes[loopStart + 1];
                if (isUnsignedChar) {
                    if (tempLen >= 0) {
                        tlvItem.setLength(tempLen);
                    } else {
                        tlvItem.setLength(UNSIGNED_CHAR_LENGTH_LIMIT + tempLen);
                    }
                } else {
                    if (tempLen >= 0) {
                        tlvItem.setLength(tlvItem.getLength() * EA_LENGTH_LIMIT + tempLen);
                    } else {
                        // A byte with the high bit set adds only its low 7 bits and continues the
                        // loop. For example, 0x81 0x05 gives 0*128+1 = 1, then 1*128+5 = 133.
                        tlvItem.setLength(tlvItem.getLength() * EA_LENGTH_LIMIT + (EA_LENGTH_LIMIT + tempLen));
                    }
                }

                if (isUnsignedChar || tempLen >= 0) {
                    break;
                }

                loopStart++;
            }

            // 跳过标签字节和最后一个长度字节
            loopStart += 2;

            // A truncated value, or a tag with no length byte after it, ends parsing and drops
            // this partial item.
            if (loopStart + tlvItem.getLength() > tlvBytes.length) {
                return items;
            }

            tlvItem.setValueBytes(Arrays.copyOfRange(tlvBytes, loopStart, loopStart + tlvItem.getLength()));

            loopStart += tlvItem.getLength();

            items.add(tlvItem);
        }

        return items;
    }
}

/*
 * Names the two byte orders that every numeric codec here is built for.
 */
package com.hihonor.serialization.bytes.data;

/**
 * 大小端序定义
 */
public enum ByteOrder {
    BIG_ENDIAN,
    LITTLE_ENDIAN
}

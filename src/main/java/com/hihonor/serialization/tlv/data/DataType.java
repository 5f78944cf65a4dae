/*
 * Numeric wire formats for NumberParser; AUTO means the parser's own default type is used.
 */
package com.hihonor.serialization.tlv.data;

public enum DataType {
    AUTO,
    INT8,
    UINT8,
    INT16,
    UINT16,
    INT32,
    UINT32,
    INT64,
    UINT64,
    FLOAT,
    DOUBLE
}

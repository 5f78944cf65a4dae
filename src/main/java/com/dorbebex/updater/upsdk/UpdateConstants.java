/*
 * Declares one shared constant, -1, as the marker for an unset value.
 */
package com.dorbebex.updater.upsdk;

/**
 * 应用更新常量定义
 */
public interface UpdateConstants {
    long UNSET_VALUE = -1;
}

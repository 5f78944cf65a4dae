package com.autonavi.minimap.sdk.base.exception;

/**
 * 组件Service未连接异常
 */
public class AMapServiceNotBindException extends Exception {
}

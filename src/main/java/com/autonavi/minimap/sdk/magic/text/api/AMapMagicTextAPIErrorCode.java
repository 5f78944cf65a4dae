/*
 * Integer result codes for the magic-text service: 1 means success and 2 means the scene is not
 * supported.
 */
package com.autonavi.minimap.sdk.magic.text.api;

public class AMapMagicTextAPIErrorCode {
    public static final int ERROR_CODE_SCENE_NOT_SUPPORT = 2;
    public static final int ERROR_CODE_SUCCESS = 1;
}

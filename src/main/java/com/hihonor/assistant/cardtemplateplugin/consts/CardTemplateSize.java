/*
 * Card size name strings held in an annotation type, whose fields are implicitly public static
 * final constants.
 */
package com.hihonor.assistant.cardtemplateplugin.consts;

/**
 * 模版卡片尺寸
 *
 */
public @interface CardTemplateSize {
    String SIZE_2X2 = "normal_2x2";
    String SIZE_2X2_LARGE = "large_2x2";
    String SIZE_2X4 = "normal";
    String SIZE_2X4_LARGE = "large";
    String SIZE_1X2 = "normal_1x2";
    String SIZE_1X2_LARGE = "large_1x2";

}

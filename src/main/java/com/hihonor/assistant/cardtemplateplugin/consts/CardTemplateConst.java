/*
 * Shared string constants for the card template plugin, grouped in nested interfaces by use:
 * business type, log tag prefix, theme-change broadcast actions and fence names, template type
 * codes, layout types and light or dark modes. Fields declared in an interface are implicitly
 * public static final.
 */
package com.hihonor.assistant.cardtemplateplugin.consts;

import com.hihonor.android.app.GtaPkgNameConstant;

/**
 * 卡片模板插件常量类
 *
 */
public interface CardTemplateConst {
    //业务类型
    String BUSINESS_TYPE_CARD_TEMPLATE = "cardtemplate";

    String AUTHORITY = "com.hihonor.assistant.displaycard.fileProvider";
    /**
     * Prefix for log tags; e.g. TemplateFactory builds its TAG as "CardTemp_TempFactory".
     */
    String TAG_PREFIX = "CardTemp_";

    String ASSISTANT_NAME = "com.hihonor.assistant.manager."
            + "appwidgetmgr.AssistantAppWidgetProvider";

    interface Fence {
        String FENCE_NAME = "CARD_TEMP_THEME_CHANGE";
        String BROADCAST_FENCE = "BroadcastReceivedFence";
    }

    interface Theme {
        String ACTION_HIHONOR_APPLYTHEME = "com.hihonor.android.thememanager.applytheme";
        /**
         * Built from a vendor constant, so its value depends on GtaPkgNameConstant.
         */
        String ACTION_OLD_APPLYTHEME = "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER
                + ".android.thememanager.applytheme";
    }

    /**
     * TemplateFactory switches on these exact strings, so renaming one makes entries that carry
     * the old code silently dropped.
     */
    interface TemplateType {
        String TEMP_TEXT_IMG_NORMAL = "text_img_normal";
        String TEMP_TEXT_IMG_VERTICAL = "text_img_vertical";
        String TEMP_TEXT_IMG_HORIZONTAL = "text_img_horizontal";
        String TEMP_TEXT_IMG_ABNORMAL = "text_img_abnormal";
        String TEMP_TASK_LIST = "task_list";
        String LEFT_TEXT_RIGHT_ICONS = "left_text_right_icons";
        String LEFT_TEXT = "left_text";
        String AI_PHOTO_EDIT = "ai_photo_edit";
        String DAILY_GREETING = "daily_greeting";
    }

    /**
     * 模版类型对应的code
     */
    interface TemplateTypeCode {
        String CODE_DAILY_GREETING = "31";
    }

    interface LayoutType {
        String TYPE_S = "25";
        String TYPE_M = "24";
    }

    interface LightMode {
        String UI_LIGHT = "1";
        String UI_DARK = "2";
    }
}

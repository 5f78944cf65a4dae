/*
 * Turns a template colour and a per-character style string into styled text, and sets template
 * backgrounds on RemoteViews views. For text, getTemplateSpannable and getDecorationFont map a
 * colour string through ResourcePalette to a colour resource and resolve it with the shared
 * context. They then hand the colour to handleTextChange or handleTextChangeExt, which read one
 * style code per character and add size, colour and bold spans. The background helpers normalise
 * the colour string with checkColorType, map it to a card or button shape drawable, and push that
 * id to the view through setCardBackground. The ColorInfo overloads fall back to the colour string
 * "0" when no template colour is present.
 */
package com.hihonor.assistant.cardtemplateplugin.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.RemoteViews;

import com.hihonor.assistant.cardtemplateplugin.entity.ColorInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * ClassName：CardTemplateUtil
 * Description: 桌面卡片帮助类
 */
public interface CardTemplateUtil {
    /**
     * Log tag used by the error messages of handleTextChange, handleTextChangeExt and
     * setTextWithTypeface.
     */
    String TAG = "String";

    /**
     * Description:  处理标题文本的颜色和大小，  不设置的字体为默认，
     * 1 浅大，通过设置字体大小来实现表达
     * 2 浅体，通过设置颜色来表达
     * 3 粗体
     * 4 粗体加颜色
     * 5 大重体
     *
     * @param color    卡片模板色值
     * @param original 文本内容
     * @param font     模式指令，与内容长度相同
     * @param size     大小
     * @return 文本设置后的字符串
     */
    static SpannableString handleTextChange(int color, String original, String font, int size) {
        // Null or empty text gives an empty SpannableString instead of null, so callers can always
        // set the result on a view.
        if (TextUtils.isEmpty(original)) {
            return new SpannableString("");
        }
        SpannableString originalSS = new SpannableString(original);
        // The font string must hold exactly one style code per character of the text. On a
        // mismatch the unstyled text is returned, because span indexes taken from a longer font
        // string would run past the end of the text.
        if (TextUtils.isEmpty(font) || original.length() != font.length()) {
            LogUtil.error(TAG, " origin text length !=  word length");
            return originalSS;
        }
        // Indexes are first collected per span kind and applied afterwards. Codes '1', '4' and '5'
        // each add the index to two lists. Any code outside '1' to '5', for example '0', leaves
        // that character with the default style.
        List<Integer> sizeSpans = new ArrayList<>();
        List<Integer> colorSpans = new ArrayList<>();
        List<Integer> size36Spans = new ArrayList<>();
        List<Integer> boldSpans = new ArrayList<>();
        // Example: text "ABCD" with font "1235" puts A in sizeSpans and colorSpans, B in
        // colorSpans, C in boldSpans, and D in boldSpans and size36Spans.
        for (int spanIndex = 0; spanIndex < font.length(); spanIndex++) {
            if (font.charAt(spanIndex) == Display.FONT_STYLE_LIGHT) {
                colorSpans.add(spanIndex);
            } else if (font.charAt(spanIndex) == Display.FONT_STYLE_LIGHT_BIGGER) {
                // 大标题样式为轻体较大
                colorSpans.add(spanIndex);
                sizeSpans.add(spanIndex);
            } else if (font.charAt(spanIndex) == Display.FONT_STYLE_BOLD) {
                boldSpans.add(spanIndex);
            } else if (font.charAt(spanIndex) == Display.FONT_STYLE_BOLD_LIGHT) {
                // 大标题样式为粗体加颜色
                boldSpans.add(spanIndex);
                colorSpans.add(spanIndex);
            } else if (font.charAt(spanIndex) == Display.FONT_STYLE_BOLD_BIGGER) {
                // 大标题样式为重体大
                boldSpans.add(spanIndex);
                size36Spans.add(spanIndex);
            }
        }

        // Every span covers exactly one character (index to index + 1). The true flag makes
        // AbsoluteSizeSpan treat size as dip rather than pixels.
        for (int spanIndex : sizeSpans) {
            originalSS.setSpan(new AbsoluteSizeSpan(size, true), spanIndex, spanIndex + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        for (int spanIndex : colorSpans) {
            originalSS.setSpan(new ForegroundColorSpan(color), spanIndex, spanIndex + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Code '5' always uses the fixed BIG_FONT_SIZE_36 instead of the size argument.
        for (int spanIndex : size36Spans) {
            originalSS.setSpan(new AbsoluteSizeSpan(Display.BIG_FONT_SIZE_36, true), spanIndex, spanIndex + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        for (int spanIndex : boldSpans) {
            originalSS.setSpan(new StyleSpan(Typeface.BOLD), spanIndex, spanIndex + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return originalSS;
    }

    /**
     * Description: 设置指定字体样式。
     *
     * @param textSS        文本字符串
     * @param matcherString 含有指定字符串的匹配
     * @param typeName      指定的字体，不包括字体类型
     * @return 设置后的字符串
     */
    static SpannableString setTextWithTypeface(SpannableString textSS, Matcher matcherString, String typeName) {
        // Any exception while creating the typeface or setting spans is logged, and textSS is
        // returned with whatever spans were already applied.
        try {
            // With empty text, no matcher or no type name, textSS is returned untouched, even when
            // it is null.
            if (TextUtils.isEmpty(textSS) || matcherString == null || TextUtils.isEmpty(typeName)) {
                return textSS;
            }
            Typeface typeface = Typeface.create(typeName, Typeface.NORMAL);
            // find() continues from the matcher's current position, so a matcher that was already
            // run to the end adds no spans. Each match gets its own span over the matched range.
            while (matcherString.find()) {
                int start = matcherString.start();
                int end = matcherString.end();
                // EXCLUSIVE_EXCLUSIVE keeps text inserted right at either edge of a match from
                // taking the typeface.
                textSS.setSpan(new CustomTypefaceSpan(typeName, typeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception ex) {
            LogUtil.error(TAG, " setTextWithTypeface  %s error :%s", typeName, ex.getMessage());
        }

        return textSS;

    }

    /**
     * 根据资源名称获取drawable资源ID
     *
     * @param lightResourceName light 资源名称
     * @return 获取的资源ID，缺省为0
     */
    static int getDarkResource(String lightResourceName) {
        // Resolves a drawable id by name inside the app's own package. It returns 0 when there is
        // no context, and getIdentifier also returns 0 for an unknown name, so callers can treat 0
        // as "not found".
        Context cardContext = ContextUtils.getContext();
        if (cardContext == null) {
            return 0;
        }
        return cardContext.getResources().getIdentifier(lightResourceName, "drawable", cardContext.getPackageName());
    }

    /**
     * 设置动态模板的背景圆角，根据色值
     *
     * @param view      RemoteView
     * @param viewId    设置背影的ViewId
     * @param colorInfo 色值信息对象
     */
    static void setDynamicThemeBackgroundByColor(RemoteViews view, int viewId, ColorInfo colorInfo) {
        // A missing ColorInfo or an empty template colour still goes through the palette lookup,
        // using the default key "0".
        if (colorInfo == null || TextUtils.isEmpty(colorInfo.getTemplateColor())) {
            // 设置默认模板背景
            setDynamicThemeBackground(view, viewId, "0");
            return;
        }

        // 设置不同主题模板背景
        setDynamicThemeBackground(view, viewId, colorInfo.getTemplateColor());
    }

    /**
     * * 设置动态模板的按钮背景圆角，根据色值
     *
     * @param view      RemoteView
     * @param viewId    设置背影的ViewId
     * @param colorInfo 色值信息对象
     */
    static void setDynamicButtonBackgroundByColor(RemoteViews view, int viewId, ColorInfo colorInfo) {
        // Same fallback rule as the theme background, but the id comes from the button shape
        // mapping.
        if (colorInfo == null || TextUtils.isEmpty(colorInfo.getTemplateColor())) {
            // 设置默认模板背景
            setDynamicButtonBackground(view, viewId, "0");
            return;
        }

        // 设置不同主题模板背景
        setDynamicButtonBackground(view, viewId, colorInfo.getTemplateColor());
    }

    /**
     * 设置动态模板主题背景
     *
     * @param view             RemoteView
     * @param vId              设置背影的ViewId
     * @param templateColorStr 主题色字符串
     */
    static void setDynamicThemeBackground(RemoteViews view, int vId, String templateColorStr) {
        // The colour string is normalised by checkColorType before convertThemeCardBgShape maps it
        // to a drawable id. The button variant follows the same two steps.
        String targetColorStr = ResourcePalette.checkColorType(templateColorStr);
        int themeBackgroundId = ResourcePalette.convertThemeCardBgShape(targetColorStr);
        setCardBackground(view, vId, themeBackgroundId);
    }

    /**
     * 设置动态模板按钮背景
     *
     * @param view             RemoteView
     * @param vId              设置背影的ViewId
     * @param templateColorStr 主题色字符串
     */
    static void setDynamicButtonBackground(RemoteViews view, int vId, String templateColorStr) {
        // Differs from setDynamicThemeBackground only in using convertThemeButtonShape for the
        // drawable id.
        String targetColorStr = ResourcePalette.checkColorType(templateColorStr);
        int themeBackgroundId = ResourcePalette.convertThemeButtonShape(targetColorStr);
        setCardBackground(view, vId, themeBackgroundId);
    }

    /**
     * * 设置背景图片
     *
     * @param view              RemoteViews
     * @param themeBackgroundId 背景id
     * @param vId               view id
     */
    static void setCardBackground(RemoteViews view, int vId, int themeBackgroundId) {
        // RemoteViews records the call by method name and runs setBackgroundResource on the view
        // with id vId when the views are applied. The id must therefore exist in the layout those
        // views inflate.
        view.setInt(vId, "setBackgroundResource", themeBackgroundId);
    }

    /**
     * 设置缓存的模板信息
     *
     * @param tClrInfo ColorInfo
     * @param firstStr 字体样式
     * @param srcText  原字符串内容
     * @return result
     */
    static SpannableString getTemplateSpannableByObjectInfo(ColorInfo tClrInfo, String srcText, String firstStr) {
        // Only a non-empty template colour is normalised. Otherwise the default "0" is passed on
        // unchanged.
        String templateColor = "0";
        if (tClrInfo != null && !TextUtils.isEmpty(tClrInfo.getTemplateColor())) {
            templateColor = ResourcePalette.checkColorType(tClrInfo.getTemplateColor());
        }
        // Here srcText becomes the displayed text and firstStr the style codes.
        // getDecorationFont(ColorInfo, ...) uses the opposite roles for the same parameter names.
        return getTemplateSpannable(templateColor, srcText, firstStr);
    }

    /**
     * 获取模板颜色的SpannableString信息
     *
     * @param tClrStr  tClrStr
     * @param firstStr 字体样式
     * @param srcText  原字符串内容
     * @return result
     */
    static SpannableString getTemplateSpannable(String tClrStr, String srcText, String firstStr) {
        // The colour string becomes a colour resource id, then a colour int through the shared
        // context. BIG_FONT_SIZE (28 dip) is the size applied to code '1' characters.
        int templateIndex = ResourcePalette.convertThemeColor(tClrStr);
        int color = ContextUtils.getContext().getColor(templateIndex);
        return handleTextChange(color, srcText, firstStr, Display.BIG_FONT_SIZE);
    }

    /**
     * 字体样式 拓展
     *
     * @param tClrInfo 主题模板参数
     * @param firstStr 原文本
     * @param srcText  指定字体查询
     * @param isLight  是否处理样式1（轻体较大）
     * @return 设置后的字体
     */
    static SpannableString getDecorationFont(ColorInfo tClrInfo, String firstStr, String srcText, boolean isLight) {
        // Same default-and-normalise step as getTemplateSpannableByObjectInfo.
        String templateColor = "0";
        if (tClrInfo != null && !TextUtils.isEmpty(tClrInfo.getTemplateColor())) {
            templateColor = ResourcePalette.checkColorType(tClrInfo.getTemplateColor());
        }
        // firstStr is passed on as the displayed text and srcText as the style codes.
        return getDecorationFont(templateColor, firstStr, srcText, isLight);
    }

    /**
     * 字体样式 拓展
     *
     * @param tClrStr  主题模板参数
     * @param firstStr 原文本
     * @param srcText  指定字体查询
     * @param isLight  是否处理样式1（轻体较大）
     * @return 设置后的字体
     */
    static SpannableString getDecorationFont(String tClrStr, String firstStr, String srcText, boolean isLight) {
        // Same colour resolution as getTemplateSpannable, but styling goes through
        // handleTextChangeExt so that code '1' can be switched off.
        int templateIndex = ResourcePalette.convertThemeColor(tClrStr);
        int color = ContextUtils.getContext().getColor(templateIndex);
        return handleTextChangeExt(color, firstStr, srcText, Display.BIG_FONT_SIZE, isLight);
    }

    /**
     * * Description:  处理标题文本的颜色和大小，  不设置的字体为默认
     *
     * @param color    卡片模板色值
     * @param original 元素文本
     * @param font     字体样式
     * @param size     字号大小
     * @param isLight  是否处理样式1（轻体较大）
     * @return String
     */
    static SpannableString handleTextChangeExt(int color, String original, String font, int size, boolean isLight) {
        // Null text becomes an empty SpannableString. Unlike handleTextChange, an empty font
        // string returns the text without logging an error.
        SpannableString originalSS = new SpannableString(original == null ? "" : original);
        if (TextUtils.isEmpty(original) || TextUtils.isEmpty(font)) {
            return originalSS;
        }
        if (original.length() != font.length()) {
            LogUtil.error(TAG, " origin text length !=  word length");
            return originalSS;
        }
        List<Integer> sizeSpans = new ArrayList<>();
        List<Integer> colorSpans = new ArrayList<>();
        List<Integer> boldSpans = new ArrayList<>();
        List<Integer> size36Spans = new ArrayList<>();
        for (int spanIndex = 0; spanIndex < font.length(); spanIndex++) {
            // Code '1' is styled only when isLight is true. With isLight false it matches none of
            // the other branches, so that character keeps the default style.
            if (font.charAt(spanIndex) == Display.FONT_STYLE_LIGHT_BIGGER && isLight) {
                colorSpans.add(spanIndex);
                sizeSpans.add(spanIndex);
            } else if (font.charAt(spanIndex) == Display.FONT_STYLE_LIGHT) {
                colorSpans.add(spanIndex);
            } else if (font.charAt(spanIndex) == Display.FONT_STYLE_BOLD) {
                boldSpans.add(spanIndex);
            } else if (font.charAt(spanIndex) == Display.FONT_STYLE_BOLD_LIGHT) {
                boldSpans.add(spanIndex);
                colorSpans.add(spanIndex);
            } else if (font.charAt(spanIndex) == Display.FONT_STYLE_BOLD_BIGGER) {
                boldSpans.add(spanIndex);
                size36Spans.add(spanIndex);
            }
        }
        for (int spanIndex : sizeSpans) {
            originalSS.setSpan(new AbsoluteSizeSpan(size, true), spanIndex, spanIndex + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        for (int spanIndex : colorSpans) {
            originalSS.setSpan(new ForegroundColorSpan(color), spanIndex, spanIndex + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Each span kind is a different type, so the order of these loops differs from
        // handleTextChange without changing the rendered result.
        for (int spanIndex : boldSpans) {
            originalSS.setSpan(new StyleSpan(Typeface.BOLD), spanIndex, spanIndex + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // As in handleTextChange, code '5' gets the fixed 36 dip size regardless of the size
        // argument.
        for (int spanIndex : size36Spans) {
            originalSS.setSpan(new AbsoluteSizeSpan(Display.BIG_FONT_SIZE_36, true), spanIndex, spanIndex + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return originalSS;
    }

    /**
     * 卡片显示接口常量
     */
    interface Display {
        /**
         * 原子卡片状态
         */
        String DISPLAY_STATUS = "displayStatus";

        /**
         * 无样式，卡片不显示
         */
        String DISPLAY_CHANNEL_GONE = "0";

        /**
         * 卡片显示在Launcher的桌面上
         */
        String DISPLAY_CHANNEL_LAUNCHER = "1";

        /**
         * 卡片显示在hi-board上
         */
        String DISPLAY_CHANNEL_HI_BROAD = "2";

        /**
         * 所有显示渠道
         */
        String DISPLAY_CHANNEL_ALL = "3";

        /**
         * globalReach 渠道ID
         */
        String CHANNELID_GLOBALREACH = "1014";

        /**
         * 普通卡片样式
         */
        String DISPLAY_NORMAL = "normal";

        /**
         * 2*2 卡片样式
         */
        String DISPLAY_NORMAL_2X2 = "normal_2x2";

        /**
         * 卡片在Launcher上的显示开关
         */
        String LAUNCHER_CARD_SET = "launcher_card_set_globalReach";

        /**
         * 卡片在hi-board上的显示
         */
        String HIBOARD_CARD_SET = "hiboard_card_set_globalReach";

        /**
         * 通知提醒开关
         */
        String NOTIFICATION_SWITCH = "notification_globalReach";

        /**
         * headset_remind
         */
        String HEADSET_REMIND_GLOBAL_REACH_SWITCH = "headset_remind_globalReach";

        /**
         * card
         */
        String WIDGET_GLOBAL_REACH_SWITCH = "card_globalReach";

        /**
         * yoyo
         */
        String YOYO_GLOBALREACH_SWITCH = "yoyo_globalReach";

        /**
         * AOD_DYNAMIC_DISPLAY_SWITCH
         */
        String AOD_DYNAMIC_DISPLAY_SWITCH = "aod_dynamic_display_globalReach";

        /**
         * 多设备卡片显示开关
         */
        String MULTI_DEVICE_CARD_SET = "multi_device_card_set_globalReach";

        /**
         * globalReach id
         */
        int SUMMARYID_GLOBALREACH = 2014;

        /**
         * 开关关闭事件
         */
        String BRAIN_TRIGGER_SWITCH = "com.hihonor.assistant.GLOBAL_REACH_SWITCH";

        /**
         * 移除卡片事件
         */
        String BRAIN_TRIGGER_REMOVE_CARD = "com.hihonor.assistant.GLOBAL_REACH_REMOVE_CARD";

        /**
         * 场景区域点击事件
         */
        String BRAIN_TRIGGER_SCENE_AREA_CLICK = "com.hihonor.brain.scene.OPERATION_CLICK_ACTION";

        /**
         * 动态卡片ID
         */
        String DYNAMIC_INSTANCEID = "dynamicInstanceId";

        /**
         * 大标题卡片显示字体类型 轻体 较大
         */
        char FONT_STYLE_LIGHT_BIGGER = '1';

        /**
         * 大标题卡片显示字体类型 轻体
         */
        char FONT_STYLE_LIGHT = '2';

        /**
         * 大标题卡片显示字体类型 heavy
         */
        char FONT_STYLE_BOLD = '3';

        /**
         * 大标题卡片显示字体类型 轻微重
         */
        char FONT_STYLE_BOLD_LIGHT = '4';

        /**
         * 大标题卡片显示字体类型 重体 大
         */
        char FONT_STYLE_BOLD_BIGGER = '5';

        /**
         * 大标题卡片（原子卡片）大小28
         */
        int BIG_FONT_SIZE = 28;

        /**
         * 大标题卡片（原子卡片）大小36
         */
        int BIG_FONT_SIZE_36 = 36;

        /**
         * 卡片在桌面成功展示
         */
        String ON_DISPLAY_SUCCESS = "1";

        /**
         * 卡片来源Launcher
         */
        int BOOTH_LAUNCHER = 1;

        /**
         * 卡片来源hiboard
         */
        int BOOTH_HI_BOARD = 2;

        /**
         * 卡片点击类型
         */
        String SCENE_CARD_OPERATE_EVENT_TYPE = "SCENE_CARD_OPERATE_EVENT_TYPE";
    }
}

/*
 * Holds the dark background URL and the light and dark font colors for card info beans. It turns a
 * stored color string into an Android color int with a given opacity, falling back to a
 * caller-given default color.
 */
package com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate.entity;

import android.graphics.Color;

import com.hihonor.assistant.cardtemplateplugin.template.CardBaseBean;
import com.hihonor.assistant.cardtemplateplugin.util.ColorUtil;
import com.hihonor.assistant.cardtemplateplugin.util.StringUtils;

/**
 * 基类数据
 */
public class BaseInfo extends CardBaseBean {
    /**
     * 深色背景图
     */
    private String cardDarkBg;

    /**
     * 亮色字体颜色
     */
    private String lightFontColor;

    /**
     * 暗色字体颜色
     */
    private String darkFontColor;

    /**
     * 浅色字体颜色
     *
     * @param defaultBgColor 默认颜色
     * @param opacity 透明度
     * @return 字体颜色
     */
    public int getLightFontColor(String defaultBgColor,float opacity) {
        // The stored light color is used only when StringUtils.isEmptyTrim reports it non-empty;
        // otherwise defaultBgColor is used. Either string goes through ColorUtil.getColorARGB with
        // the opacity, and Color.parseColor throws IllegalArgumentException if the result is not a
        // color string it recognizes.
        String color = StringUtils.isEmptyTrim(lightFontColor)
                ? ColorUtil.getColorARGB(defaultBgColor,opacity)
                : ColorUtil.getColorARGB(lightFontColor,opacity);
        return Color.parseColor(color);
    }

    /**
     * 深色字体颜色
     *
     * @param defaultBgColor 默认颜色
     * @param opacity 透明度
     * @return 字体颜色
     */
    public int getDarkFontColor(String defaultBgColor,float opacity) {
        // Same rule as the light color, applied to darkFontColor, so the two colors fall back
        // independently of each other.
        String color = StringUtils.isEmptyTrim(darkFontColor)
                ? ColorUtil.getColorARGB(defaultBgColor,opacity)
                : ColorUtil.getColorARGB(darkFontColor,opacity);
        return Color.parseColor(color);
    }

    /**
     * Set during parsing from bgDarkUrl and read by the transparent-mode decorator.
     */
    public String getCardDarkBg() {
        return cardDarkBg;
    }

    /**
     * Raw stored string, without the fallback or opacity of the two-argument overload.
     */
    public String getDarkFontColor() {
        return darkFontColor;
    }

    /**
     * Raw stored string, without the fallback or opacity of the two-argument overload.
     */
    public String getLightFontColor() {
        return lightFontColor;
    }

    public void setCardDarkBg(String cardDarkBg) {
        this.cardDarkBg = cardDarkBg;
    }

    public void setDarkFontColor(String darkFontColor) {
        this.darkFontColor = darkFontColor;
    }

    public void setLightFontColor(String lightFontColor) {
        this.lightFontColor = lightFontColor;
    }
}

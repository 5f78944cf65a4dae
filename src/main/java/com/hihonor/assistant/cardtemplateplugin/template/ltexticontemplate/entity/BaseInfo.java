/*
 * Holds the dark background URL and the light and dark font color strings shared by card info
 * types. It turns a font color into a color int with a chosen alpha, falling back to a default
 * color when none was given.
 */
package com.hihonor.assistant.cardtemplateplugin.template.ltexticontemplate.entity;

import android.graphics.Color;

import com.hihonor.assistant.cardtemplateplugin.template.CardBaseBean;
import com.hihonor.assistant.cardtemplateplugin.util.ColorUtil;
import com.hihonor.assistant.cardtemplateplugin.util.StringUtils;

/**
 * BaseInfo class
 */
public class BaseInfo extends CardBaseBean {
    private String cardDarkBg;
    private String darkFontColor;
    private String lightFontColor;

    public BaseInfo() {
    }

    /**
     * get light font color
     *
     * @param defaultColor default color
     * @param alpha alpha
     * @return int
     */
    public int getLightFontColor(String defaultColor, float alpha) {
        // When StringUtils.isEmptyTrim reports lightFontColor as empty, defaultColor is used
        // instead. For example, null with #000000 and alpha 0.8 parses getColorARGB("#000000",
        // 0.8f). Color.parseColor throws IllegalArgumentException if the combined string is not a
        // color it recognises.
        String color = StringUtils.isEmptyTrim(lightFontColor) ? defaultColor : lightFontColor;
        return Color.parseColor(ColorUtil.getColorARGB(color, alpha));
    }

    /**
     * get dark font color
     *
     * @param defaultColor default color
     * @param alpha alpha
     * @return int
     */
    public int getDarkFontColor(String defaultColor, float alpha) {
        // Same fallback as the light variant, applied to darkFontColor; DailyGreetingSView passes
        // #FFFFFF with alpha 0.9 for the main title and 0.6 for the subtitle.
        String color = StringUtils.isEmptyTrim(darkFontColor) ? defaultColor : darkFontColor;
        return Color.parseColor(ColorUtil.getColorARGB(color, alpha));
    }

    public String getCardDarkBg() {
        return cardDarkBg;
    }

    public String getDarkFontColor() {
        return darkFontColor;
    }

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

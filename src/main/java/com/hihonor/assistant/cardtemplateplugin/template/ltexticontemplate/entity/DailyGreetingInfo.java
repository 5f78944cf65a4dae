/*
 * Plain data holder for one daily greeting card. It adds the light background URL, size, jump
 * target, titles and several text and icon fields to the colors and dark background inherited from
 * BaseInfo. DailyGreetingTemplate fills it during parsing, and DailyGreetingSView reads it when
 * binding text, colors, the click target and the background.
 */
package com.hihonor.assistant.cardtemplateplugin.template.ltexticontemplate.entity;

/**
 * DailyGreetingInfo class
 */
public class DailyGreetingInfo extends BaseInfo {
    /**
     * This field, illustrationIcon, introduction and introductionIcon are not assigned by
     * DailyGreetingTemplate, so they stay null after its parse.
     */
    private String abstractStr;
    /**
     * Light background URL; parse keeps the card only if the bitmap cache holds an entry for it.
     */
    private String cardBg;
    /**
     * Set to normal_2x2 by getImgeUrlStrings whatever the JSON contains.
     */
    private String cardSize;
    private String illustrationIcon;
    private String introduction;
    private String introductionIcon;
    /**
     * Copied from the top-level jumpInfo key, not from layoutInfo, and used as the click target of
     * the card view.
     */
    private String jumpInfo;
    private String mainTitle;
    private String subtitle;

    public DailyGreetingInfo() {
    }

    public String getAbstractStr() {
        return abstractStr;
    }

    public String getCardBg() {
        return cardBg;
    }

    public String getCardSize() {
        return cardSize;
    }

    public String getIllustrationIcon() {
        return illustrationIcon;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIntroductionIcon() {
        return introductionIcon;
    }

    public String getJumpInfo() {
        return jumpInfo;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setAbstractStr(String abstractStr) {
        this.abstractStr = abstractStr;
    }

    public void setCardBg(String cardBg) {
        this.cardBg = cardBg;
    }

    public void setCardSize(String cardSize) {
        this.cardSize = cardSize;
    }

    public void setIllustrationIcon(String illustrationIcon) {
        this.illustrationIcon = illustrationIcon;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIntroductionIcon(String introductionIcon) {
        this.introductionIcon = introductionIcon;
    }

    public void setJumpInfo(String jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}

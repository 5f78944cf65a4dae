/*
 * Plain data bean for the text, icon and image URLs of the long-text card. It is filled field by
 * field during parsing and read by the views and the background decorator.
 */
package com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate.entity;

public class LTextInfo extends BaseInfo {
    /**
     * 摘要的文字内容
     */
    private String abstractStr;

    /**
     * 卡片背景场景图
     */
    private String cardBg;

    /**
     * 卡片模板类型
     */
    private String cardSize;

    /**
     * 插图图标
     */
    private String illustrationIcon;

    /**
     * 一级标题文字内容
     */
    private String introduction;

    /**
     * 介绍小图标
     */
    private String introductionIcon;

    /**
     * 跳转信息
     */
    private String jumpInfo;

    /**
     * 二级标题文字内容
     */
    private String mainTitle;

    /**
     * 副标题文字内容
     */
    private String subtitle;

    /**
     * Text from the layout's contentText key, empty when absent.
     */
    public String getAbstractStr() {
        return abstractStr;
    }

    /**
     * Light background URL from bgUrl. Parsing uses it as the bitmap cache key and returns null
     * when no cached entry exists; the decorator reads it for the transparent background.
     */
    public String getCardBg() {
        return cardBg;
    }

    /**
     * Filled from the layout's templateType key, not from the type names passed to the view
     * creator.
     */
    public String getCardSize() {
        return cardSize;
    }

    /**
     * URL from insertPicUrl; parsing appends it last to the image batch.
     */
    public String getIllustrationIcon() {
        return illustrationIcon;
    }

    /**
     * Text from the layout's introduceTitle key.
     */
    public String getIntroduction() {
        return introduction;
    }

    /**
     * URL from iconUrl, added to the image batch before the illustration.
     */
    public String getIntroductionIcon() {
        return introductionIcon;
    }

    /**
     * Read from the top-level jumpInfo key, outside layoutInfo, and empty when that key is absent.
     */
    public String getJumpInfo() {
        return jumpInfo;
    }

    /**
     * Text from the layout's contentTitle key.
     */
    public String getMainTitle() {
        return mainTitle;
    }

    /**
     * Text from the layout's subTitle key.
     */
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

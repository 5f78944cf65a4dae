/*
 * Describes one material item for a card: a MaterialContent holding what to show, a list of
 * LinkInfo entries, and a relativeId string. MaterialContent bundles text, style, an icon, an
 * optional groupon link, button and text-link details, a commercial type and two display flags.
 * The nested ButtonInfo and TextLinkInfo types sit inside MaterialContent and are reached only
 * through its getters. Every accessor stores or returns references as given, with no checks.
 */
package com.hihonor.assistant.globalreach.model;

import androidx.annotation.Keep;

import java.util.List;

public class CardMaterialInfo {

    /**
     * 素材内容
     */
    private MaterialContent materialContent;

    /**
     * 与素材相关的link信息
     */
    private List<LinkInfo> materialLinkList;

    /**
     * 与物料相关联的唯一标识
     */
    private String relativeId;

    public MaterialContent getMaterialContent() {
        return materialContent;
    }

    /**
     * Returns the list held by this bean itself, so edits a caller makes to it show up here. It is
     * null until set.
     */
    public List<LinkInfo> getMaterialLinkList() {
        return materialLinkList;
    }

    public String getRelativeId() {
        return relativeId;
    }

    public void setMaterialContent(MaterialContent materialContent) {
        this.materialContent = materialContent;
    }

    public void setMaterialLinkList(List<LinkInfo> materialLinkList) {
        this.materialLinkList = materialLinkList;
    }

    public void setRelativeId(String relativeId) {
        this.relativeId = relativeId;
    }

    /**
     * Static nested class, so it can be created without a CardMaterialInfo instance. Its two
     * boolean flags are false until set, matching the default noted on expandClickArea.
     */
    public static class MaterialContent {

        /**
         * 显示文本
         */
        private String text;

        /**
         * 显示文本样式
         */
        private String style;

        /**
         * 图标地址
         */
        private String iconUrl;

        /**
         * 团购link模版
         */
        private LinkInfo grouponLink;

        /**
         * 按钮信息
         */
        private ButtonInfo buttonInfo;

        /**
         * 文字卡片链接信息
         */
        private TextLinkInfo textLinkInfo;

        /**
         * 卡片商业化类型
         */
        private String commercialType;

        /**
         * 用于标识是否对该小图进行点击区域扩大或点击态展示
         * 默认为false
         */
        private boolean expandClickArea;

        /**
         * 如果为true，则需要在materialContent背景上右侧加一个三角箭头图标
         */
        private boolean showArrow;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        /**
         * Inside MaterialContent, ButtonInfo resolves to the nested class declared below, not the
         * package-level ButtonInfo that has jump fields. Code elsewhere must name
         * CardMaterialInfo.MaterialContent.ButtonInfo to use this type.
         */
        public ButtonInfo getButtonInfo() {
            return buttonInfo;
        }

        public void setButtonInfo(ButtonInfo buttonInfo) {
            this.buttonInfo = buttonInfo;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getCommercialType() {
            return commercialType;
        }

        /**
         * Returns a LinkInfo held apart from the outer materialLinkList. Nothing here keeps the
         * two in step.
         */
        public LinkInfo getGrouponLink() {
            return grouponLink;
        }

        public TextLinkInfo getTextLinkInfo() {
            return textLinkInfo;
        }

        public boolean isExpandClickArea() {
            return expandClickArea;
        }

        /**
         * Independent of TextLinkInfo.isShowArrow. This flag applies to the materialContent
         * background and the other to the text link, and each is set on its own.
         */
        public boolean isShowArrow() {
            return showArrow;
        }

        public void setCommercialType(String commercialType) {
            this.commercialType = commercialType;
        }

        public void setExpandClickArea(boolean expandClickArea) {
            this.expandClickArea = expandClickArea;
        }

        public void setGrouponLink(LinkInfo grouponLink) {
            this.grouponLink = grouponLink;
        }

        public void setShowArrow(boolean showArrow) {
            this.showArrow = showArrow;
        }

        public void setTextLinkInfo(TextLinkInfo textLinkInfo) {
            this.textLinkInfo = textLinkInfo;
        }

        @Keep
        public static class ButtonInfo {
            /**
             * 按钮位置
             */
            private String buttonPosition;

            /**
             * 按钮文本
             */
            private String buttonText;

            /**
             * 按钮主题色
             */
            private String buttonTheme;

            /**
             * 按钮点击后弹出的toast提示文本
             */
            private String buttonPopText;

            /**
             * All four button fields are plain strings with no defaults, so any that the source
             * data lacks stay null.
             */
            public String getButtonPopText() {
                return buttonPopText;
            }

            public String getButtonPosition() {
                return buttonPosition;
            }

            public String getButtonText() {
                return buttonText;
            }

            public String getButtonTheme() {
                return buttonTheme;
            }

            public void setButtonPopText(String buttonPopText) {
                this.buttonPopText = buttonPopText;
            }

            public void setButtonPosition(String buttonPosition) {
                this.buttonPosition = buttonPosition;
            }

            public void setButtonText(String buttonText) {
                this.buttonText = buttonText;
            }

            public void setButtonTheme(String buttonTheme) {
                this.buttonTheme = buttonTheme;
            }
        }

        @Keep
        public static class TextLinkInfo {
            /**
             * 样式
             */
            private String subStyle;

            /**
             * 图标
             */
            private String iconUrl;

            /**
             * 文本
             */
            private String text;

            /**
             * 如果为true，则需要在背景上右侧加一个三角箭头图标
             */
            private boolean showArrow;

            /**
             * 如果为true，则需要绘制一个长方形描边
             */
            private boolean showOutline;

            public String getIconUrl() {
                return iconUrl;
            }

            public String getSubStyle() {
                return subStyle;
            }

            public String getText() {
                return text;
            }

            public boolean isShowArrow() {
                return showArrow;
            }

            /**
             * The outline flag is read alone; it does not depend on showArrow or subStyle in this
             * class.
             */
            public boolean isShowOutline() {
                return showOutline;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setShowArrow(boolean showArrow) {
                this.showArrow = showArrow;
            }

            public void setShowOutline(boolean showOutline) {
                this.showOutline = showOutline;
            }

            public void setSubStyle(String subStyle) {
                this.subStyle = subStyle;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }

}

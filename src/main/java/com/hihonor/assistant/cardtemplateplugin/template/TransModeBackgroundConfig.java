/*
 * Carries the background settings for a card drawn in transparent content mode. These are a
 * dark-mode flag, resource ids for the panel, foreground image and layout, light and dark
 * background strings, a background file and a background resource id. Values are gathered on the
 * nested Builder and copied into the config by the private constructor, so build() is the only way
 * to make one. Both classes also expose their fields publicly, so the getters are not the only way
 * to reach them. Changing the builder after build() does not affect a config that has already been
 * built.
 */
package com.hihonor.assistant.cardtemplateplugin.template;

import java.io.File;

/**
 * 内容透明模式背景设置
 */
public class TransModeBackgroundConfig {
    public boolean isDarkMode;

    public int backgroundPanelId;

    public int foregroundImgId;

    public int layoutId;

    public String cardBg;

    public String cardDarkBg;

    public File bgFile;

    public int bgResId;

    /**
     * Copies each builder field by hand, so a field added to the builder must also be copied here
     * or the config keeps its default.
     */
    private TransModeBackgroundConfig(Builder builder) {
        this.isDarkMode = builder.isDarkMode;
        this.backgroundPanelId = builder.backgroundPanelId;
        this.foregroundImgId = builder.foregroundImgId;
        this.layoutId = builder.layoutId;
        this.cardBg = builder.cardBg;
        this.cardDarkBg = builder.cardDarkBg;
        this.bgFile = builder.bgFile;
        this.bgResId = builder.bgResId;
    }

    public boolean isDarkMode() {
        return isDarkMode;
    }

    public int getBackgroundPanelId() {
        return backgroundPanelId;
    }

    public int getForegroundImgId() {
        return foregroundImgId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getCardBg() {
        return cardBg;
    }

    public String getCardDarkBg() {
        return cardDarkBg;
    }

    public File getBgFile() {
        return bgFile;
    }

    public int getBgResId() {
        return bgResId;
    }

    public static class Builder {
        /**
         * Defaults to light mode; unset int ids stay 0 and unset String and File fields stay null.
         */
        public boolean isDarkMode = false;

        public int backgroundPanelId;

        public int foregroundImgId;

        public int layoutId;

        public String cardBg;

        public String cardDarkBg;

        public File bgFile;

        public int bgResId;

        public Builder setDarkMode(boolean darkMode) {
            this.isDarkMode = darkMode;
            return this;
        }

        public Builder setBackgroundPanelId(int backgroundPanelId) {
            this.backgroundPanelId = backgroundPanelId;
            return this;
        }

        public Builder setForegroundImgId(int foregroundImgId) {
            this.foregroundImgId = foregroundImgId;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setCardBg(String cardBg) {
            this.cardBg = cardBg;
            return this;
        }

        public Builder setCardDarkBg(String cardDarkBg) {
            this.cardDarkBg = cardDarkBg;
            return this;
        }

        public Builder setBgFile(File bgFile) {
            this.bgFile = bgFile;
            return this;
        }

        public Builder setBgResId(int bgResId) {
            this.bgResId = bgResId;
            return this;
        }

        /**
         * build
         *
         * @return TransModeBackgroundConfig
         */
        public TransModeBackgroundConfig build() {
            // Each call makes a new config from the builder's current values, so one builder can
            // produce several configs.
            return new TransModeBackgroundConfig(this);
        }
    }
}

/*
 * Chooses and shows a card's foreground and background images in transparent mode according to
 * light or dark theme. When neither URL is usable, it falls back to the config's default
 * background. handleTransModeBackground picks the URLs and loads them via BitMapUtil.urlToFile
 * into the view ids from TransModeBackgroundConfig, calling defaultBg for the fallback. addImgUrls
 * and parseTransparentModeImgUrls gather the four image URLs, the latter from raw extension JSON,
 * which it also writes back into the bean.
 */
package com.hihonor.assistant.cardtemplateplugin.util;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.template.CardBaseBean;
import com.hihonor.assistant.cardtemplateplugin.template.TransModeBackgroundConfig;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * UXTransparentModeUtil
 */
public class UXTransparentModeUtil {
    public static final String TAG = "UXTransparentModeUtil";

    public static final int INVALID_RESOURCE_ID = 0;

    public static <T extends CardBaseBean> void handleTransModeBackground(BaseCardTemplateView<T> baseCardTemplateView,
        CardBaseBean cardBaseBean, TransModeBackgroundConfig config) {
        // Nulls become empty strings, so the StringUtils checks below never see null.
        String foregroundUrl = Optional.ofNullable(cardBaseBean.getForegroundImgUrl()).orElse("");
        String backgroundPanelUrl = Optional.ofNullable(cardBaseBean.getBackgroundPanelUrl()).orElse("");
        String foregroundImgDarkUrl = Optional.ofNullable(cardBaseBean.getForegroundImgDarkUrl()).orElse("");
        String backgroundPanelDarkUrl = Optional.ofNullable(cardBaseBean.getBackgroundPanelDarkUrl()).orElse("");

        // Dark mode applies if either the config asks for it or the system theme is dark.
        boolean isDarkMode = config.isDarkMode() || ColorUtil.isDarkMode(ContextUtils.getContext());
        LogUtil.debug(TAG, "handleTransModeBackground,isDarkMode: %s", isDarkMode ? "dark" : "light");

        String selectedForegroundUrl;
        // Example: in dark mode, an empty dark foreground URL with a light URL 'f' selects 'f';
        // light mode never falls back to the dark URL.
        if (isDarkMode) {
            // dark mode: dark img -> light img
            selectedForegroundUrl = !StringUtils.isEmptyTrim(foregroundImgDarkUrl) ?
                    foregroundImgDarkUrl : foregroundUrl;
        } else {
            // light mode: light img only
            selectedForegroundUrl = !StringUtils.isEmptyTrim(foregroundUrl) ?
                    foregroundUrl : "";
        }
        LogUtil.debug(TAG, "selectedForegroundUrl=%s", selectedForegroundUrl);

        String selectedBackgroundUrl;
        if (isDarkMode) {
            // dark mode: dark img -> light img
            selectedBackgroundUrl = !StringUtils.isEmptyTrim(backgroundPanelDarkUrl) ?
                    backgroundPanelDarkUrl : backgroundPanelUrl;
        } else {
            // light mode: light img only
            selectedBackgroundUrl = !StringUtils.isEmptyTrim(backgroundPanelUrl) ?
                    backgroundPanelUrl : "";
        }
        LogUtil.debug(TAG, "selectedBackgroundUrl=%s", selectedBackgroundUrl);

        // set 前景
        if (!StringUtils.isEmptyTrim(selectedForegroundUrl)) {
            baseCardTemplateView.setImageView(config.getForegroundImgId(), BitMapUtil.urlToFile(selectedForegroundUrl));
        }

        // set 背景
        if (!StringUtils.isEmptyTrim(selectedBackgroundUrl)) {
            baseCardTemplateView.setImageView(config.getBackgroundPanelId(),
                BitMapUtil.urlToFile(selectedBackgroundUrl));
        }

        // 如果图片都没有设置，使用默认背景
        if (StringUtils.isEmptyTrim(selectedForegroundUrl) && StringUtils.isEmptyTrim(selectedBackgroundUrl)) {
            String fallbackBgColor;
            if (isDarkMode) {
                // dark mode: dark bg -> light bg
                fallbackBgColor = Optional.of(config.getCardDarkBg())
                        .filter(darkBgUrl -> !StringUtils.isEmptyTrim(darkBgUrl))
                        .orElse(config.getCardBg());
            } else {
                // light mode: light bg
                fallbackBgColor = config.getCardBg();
            }
            LogUtil.debug(TAG, "using default background: %s", fallbackBgColor);
            // The chosen value reaches defaultBg as its selectedUrl.
            defaultBg(baseCardTemplateView, fallbackBgColor, config);
        }

        LogUtil.info(TAG, "card light bg: %s", config.getCardBg());
        LogUtil.info(TAG, "card dark bg: %s", config.getCardDarkBg());
    }

    /**
     * When selectedUrl is non-empty, shows it through urlToFile in the foreground image view.
     * Otherwise it shows the config's bgFile in the background panel view, if that file exists and
     * has content. Separately, it applies bgResId to the layout whenever that id is not
     * INVALID_RESOURCE_ID.
     */
    public static <T extends CardBaseBean> void defaultBg(BaseCardTemplateView<T> baseCardTemplateView,
        String selectedUrl, TransModeBackgroundConfig config) {
        LogUtil.debug(TAG, "bgColorId :%s, ", config.getBgResId());
        if (!StringUtils.isEmpty(selectedUrl)) {
            baseCardTemplateView.setImageView(config.getForegroundImgId(), BitMapUtil.urlToFile(selectedUrl));
        } else if (config.getBgFile() != null && config.getBgFile().exists() && config.getBgFile().length() > 0) {
            LogUtil.debug(TAG, "bgFile :%s, ", config.getBgFile().getName());
            baseCardTemplateView.setImageView(config.getBackgroundPanelId(), config.getBgFile());
        }

        // Android never assigns resource id 0, so it marks that no background resource is
        // configured.
        if (config.getBgResId() != INVALID_RESOURCE_ID) {
            baseCardTemplateView.setBackgroundColor(config.getBgResId(), config.getLayoutId());
        }
    }

    /**
     * addImgUrls
     *
     * @param cardBaseBean cardBaseBean
     * @return ArrayList<String>
     */
    public static <T extends CardBaseBean> List<String> addImgUrls(T cardBaseBean) {
        // The order is light panel, dark panel, light foreground, dark foreground; empty or null
        // URLs are skipped, so the list holds zero to four entries.
        List<String> imgUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(cardBaseBean.getBackgroundPanelUrl())) {
            imgUrls.add(cardBaseBean.getBackgroundPanelUrl());
        }
        if (!TextUtils.isEmpty(cardBaseBean.getBackgroundPanelDarkUrl())) {
            imgUrls.add(cardBaseBean.getBackgroundPanelDarkUrl());
        }
        if (!TextUtils.isEmpty(cardBaseBean.getForegroundImgUrl())) {
            imgUrls.add(cardBaseBean.getForegroundImgUrl());
        }
        if (!TextUtils.isEmpty(cardBaseBean.getForegroundImgDarkUrl())) {
            imgUrls.add(cardBaseBean.getForegroundImgDarkUrl());
        }
        return imgUrls;
    }

    /**
     * parseTransparentModeImgUrls
     *
     * @param cardBaseBean bean to fill with the transparent mode image urls
     * @param rawExtInfo raw extension info
     * @return imgUrls
     */
    public static <T extends CardBaseBean> List<String> parseTransparentModeImgUrls(T cardBaseBean,
        Optional<JsonObject> rawExtInfo) {
        // Unlike addImgUrls, this always returns exactly four entries in the same order, using an
        // empty string for each key that is absent from rawExtInfo or when rawExtInfo is empty.
        List<String> imgUrls = new ArrayList<>();

        // JsonObject.get returns null for a missing key, which map turns into an empty Optional
        // and then ''; each value is also written back into the bean.
        cardBaseBean.setBackgroundPanelUrl(
            rawExtInfo.map(ext -> ext.get("backgroundPanelUrl")).map(JsonElement::getAsString).orElse(""));
        imgUrls.add(cardBaseBean.getBackgroundPanelUrl());

        cardBaseBean.setBackgroundPanelDarkUrl(
            rawExtInfo.map(ext -> ext.get("backgroundPanelDarkUrl")).map(JsonElement::getAsString).orElse(""));
        imgUrls.add(cardBaseBean.getBackgroundPanelDarkUrl());

        cardBaseBean.setForegroundImgUrl(
            rawExtInfo.map(ext -> ext.get("foregroundImgUrl")).map(JsonElement::getAsString).orElse(""));
        imgUrls.add(cardBaseBean.getForegroundImgUrl());

        cardBaseBean.setForegroundImgDarkUrl(
            rawExtInfo.map(ext -> ext.get("foregroundImgDarkUrl")).map(JsonElement::getAsString).orElse(""));
        imgUrls.add(cardBaseBean.getForegroundImgDarkUrl());

        return imgUrls;
    }
}

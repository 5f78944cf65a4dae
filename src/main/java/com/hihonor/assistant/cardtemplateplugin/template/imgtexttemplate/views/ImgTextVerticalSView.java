/*
 * Builds the 2x2 vertical image-and-text card from an LImgInfo. initView first picks the dark or
 * light palette, then fills the corner icon, the inserted picture, the background, the title, the
 * content, the optional sub-content and the button. It points the container and the button at the
 * same link and applies the colours parsed from the data's colour JSON. setHighLightFont runs
 * last, so any styled text it builds replaces the plain text set just before. It relies on the
 * inherited data and isDarkMode fields.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.views;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.assistant.cardtemplateplugin.R;
import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.entity.ColorInfo;
import com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.decorator.ImgTextViewTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.entity.LImgInfo;
import com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.entity.StyleInfo;
import com.hihonor.assistant.cardtemplateplugin.util.BitMapUtil;
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateUtil;
import com.hihonor.assistant.cardtemplateplugin.util.ResourcePalette;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Optional;

/**
 * 图文模板2x2.XML
 */
public class ImgTextVerticalSView extends BaseCardTemplateView<LImgInfo> {

    /**
     * 构造方法
     *
     * @param data data
     */
    public ImgTextVerticalSView(LImgInfo data) {
        // Passes the card data and the template key "normal_2x2" to the base view.
        super(data, "normal_2x2");
    }

    @Override
    public int getLayoutId() {
        // Layout resource for this card; every view id that initView sets must exist in it.
        return R.layout.card_template_img_text_vertical_s;
    }

    @Override
    public void initView() {
        // With no data nothing is set, and every view keeps what the layout defines.
        if (data == null) {
            return;
        }
        // Dark mode loads the dark palette and gives all four text views the main text colour
        // explicitly; light mode only reloads the palette and leaves the text colours from the
        // layout.
        if (isDarkMode) {
            ResourcePalette.initDarkResource();
            setTextViewTextColor(R.id.tv_title, ContextUtils
                    .getContext()
                    .getColor(R.color.card_template_text_color_main));
            setTextViewTextColor(R.id.tv_content,
                    ContextUtils
                            .getContext()
                            .getColor(R.color.card_template_text_color_main));
            setTextViewTextColor(R.id.tv_sub_content,
                    ContextUtils
                            .getContext()
                            .getColor(R.color.card_template_text_color_main));
            setTextViewTextColor(R.id.tv_button,
                    ContextUtils
                            .getContext()
                            .getColor(R.color.card_template_text_color_main));
        } else {
            ResourcePalette.reloadResource();
        }
        // The top-left image is made visible whatever the data holds.
        setViewVisibility(R.id.iv_top_left_image, View.VISIBLE);
        setImageView(R.id.iv_top_right_icon,
                BitMapUtil.urlToCircleIconFile(data.getIconUrl()));
        // The four sizes come from dimension resources, and getDimensionPixelSize turns them into
        // whole pixels for the current screen density.
        setImageView(R.id.iv_image,
                BitMapUtil.urlToCircleFile(data.getInsertPicUrl(),
                        ContextUtils.getContext()
                                .getResources()
                                .getDimensionPixelSize(
                                        R.dimen.card_template_dp_10_6),
                        ContextUtils.getContext()
                                .getResources()
                                .getDimensionPixelSize(
                                        R.dimen.card_template_dp_26_6),
                        ContextUtils.getContext()
                                .getResources()
                                .getDimensionPixelSize(
                                        R.dimen.card_template_dp_8_6),
                        ContextUtils.getContext()
                                .getResources()
                                .getDimensionPixelSize(
                                        R.dimen.card_template_dp_22_6)));

        // The decorator wraps this view and sets the background image and background layout
        // according to the dark-mode flag.
        ImgTextViewTransModeDecorator<LImgInfo> decorator
                = new ImgTextViewTransModeDecorator<>(this);
        decorator.setBackground(data, isDarkMode,
                R.id.card_bg_image,
                R.id.card_bg_layout);
        setTextView(R.id.tv_title, data.getContentTitle());
        setTextView(R.id.tv_content, data.getContentText());
        // Sub-content is shown only when it is non-null and non-empty; otherwise it is set to GONE
        // so it takes no space.
        if (!TextUtils.isEmpty(data.getSubContent())) {
            setViewVisibility(R.id.tv_sub_content, View.VISIBLE);
            setTextView(R.id.tv_sub_content, data.getSubContent());
        } else {
            setViewVisibility(R.id.tv_sub_content, View.GONE);
        }
        // The same non-null, non-empty test as above: an empty button text hides the button.
        if (null != data.getButtonText() && !data.getButtonText().equals("")) {
            setViewVisibility(R.id.tv_button, View.VISIBLE);
            setTextView(R.id.tv_button, data.getButtonText());
        } else {
            setViewVisibility(R.id.tv_button, View.GONE);
        }
        // Both the container and the button open the same link, so a tap anywhere on the card
        // leads to one target.
        setClickIntent(R.id.ll_container, data.getLinkInfo());
        setClickIntent(R.id.tv_button, data.getLinkInfo());
        // If the colour JSON does not parse, colorInfo becomes null and is passed on as null to
        // the background, button and highlight steps.
        Optional<ColorInfo> colorInfoOptional = JsonUtil.jsonToBean(
                data.getColorInfo(),
                ColorInfo.class);
        ColorInfo colorInfo = colorInfoOptional.orElse(null);

        CardTemplateUtil.setDynamicThemeBackgroundByColor(getRemoteViews(),
                R.id.ll_container, colorInfo);
        CardTemplateUtil.setDynamicButtonBackgroundByColor(getRemoteViews(),
                R.id.tv_button, colorInfo);
        // Must come after the plain setTextView calls, otherwise the plain text would overwrite
        // the styled text.
        setHighLightFont(colorInfo);
    }

    /**
     * Parses the style JSON and returns with the texts unchanged if it is missing. For each of
     * title, content and sub-content that has a style, it builds a spannable from the colour info
     * and replaces the text only when that spannable is non-null. Visibility is not touched, so a
     * hidden sub-content stays hidden.
     */
    private void setHighLightFont(ColorInfo colorInfo) {
        Optional<StyleInfo> styleInfoOptional = JsonUtil.jsonToBean(
                data.getStyleInfo(),
                StyleInfo.class);
        StyleInfo styleInfo = styleInfoOptional.orElse(null);
        if (styleInfo == null) {
            return;
        }
        if (styleInfo.getTitleStyle() != null) {
            SpannableString title = CardTemplateUtil.getTemplateSpannableByObjectInfo(
                    colorInfo, data.getContentTitle(), styleInfo.getTitleStyle());
            if (title != null) {
                setTextView(R.id.tv_title, title);
            }
        }
        if (styleInfo.getContentStyle() != null) {
            SpannableString content = CardTemplateUtil.getTemplateSpannableByObjectInfo(
                    colorInfo, data.getContentText(), styleInfo.getContentStyle());
            if (content != null) {
                setTextView(R.id.tv_content, content);
            }
        }
        if (styleInfo.getSubContentStyle() != null) {
            SpannableString subContnet = CardTemplateUtil.getTemplateSpannableByObjectInfo(
                    colorInfo, data.getSubContent(), styleInfo.getSubContentStyle());
            if (subContnet != null) {
                setTextView(R.id.tv_sub_content, subContnet);
            }
        }
    }
}

/*
 * Builds the compact 1x2 image-and-text card: two text lines, an inserted picture, a background
 * with a lighting colour, and one tap target. initView follows the same order as the 2x2 view:
 * palette, margins, picture, background, theme colour, text, link. Unlike the 2x2 view, it has no
 * button, no highlight styling and no visibility switching.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.views;

import com.hihonor.assistant.cardtemplateplugin.R;
import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.entity.ColorInfo;
import com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.decorator.ImgTextViewTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.entity.LImgInfo;
import com.hihonor.assistant.cardtemplateplugin.util.BitMapUtil;
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateUtil;
import com.hihonor.assistant.cardtemplateplugin.util.ResourcePalette;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Optional;

/**
 * 图文模板1x2.xml
 */
public class ImgTextVerticalXSView extends BaseCardTemplateView<LImgInfo> {

    /**
     * 构造方法
     *
     * @param data data
     */
    public ImgTextVerticalXSView(LImgInfo data) {
        // Passes the card data and the template key "normal_1x2" to the base view.
        super(data, "normal_1x2");
    }

    @Override
    public int getLayoutId() {
        // Layout resource that holds tv_one, tv_two, iv_insert_pic, iv_bg, card_bg_image and
        // rl_container.
        return R.layout.card_template_img_text_vertical_xs;
    }

    @Override
    public void initView() {
        if (data == null) {
            return;
        }
        // In dark mode only the two text lines are recoloured to the main text colour; light mode
        // reloads the palette and keeps the layout colours.
        if (isDarkMode) {
            ResourcePalette.initDarkResource();
            setTextViewTextColor(R.id.tv_one,
                    ContextUtils.getContext()
                            .getColor(R.color.card_template_text_color_main));
            setTextViewTextColor(R.id.tv_two,
                    ContextUtils.getContext()
                            .getColor(R.color.card_template_text_color_main));
        } else {
            ResourcePalette.reloadResource();
        }
        // Both text lines get identical margin arguments, so they stay aligned with each other.
        setViewLayoutMargin(R.id.tv_one, 1,
                2.0f, 1);
        setViewLayoutMargin(R.id.tv_two, 1,
                2.0f, 1);

        // The picture is loaded with four pixel sizes read from dimension resources; the last
        // three are small corner-style dimensions, and the first is the xs image width.
        setImageView(R.id.iv_insert_pic,
                BitMapUtil.urlToCircleFile(data.getInsertPicUrl(),
                        ContextUtils.getContext()
                                .getResources()
                                .getDimensionPixelSize(
                                        R.dimen.card_template_xs_image_width),
                        ContextUtils.getContext()
                                .getResources()
                                .getDimensionPixelSize(
                                        R.dimen.card_template_dp_4_6),
                        ContextUtils.getContext()
                                .getResources()
                                .getDimensionPixelSize(
                                        R.dimen.card_template_dp_4_6),
                        ContextUtils.getContext()
                                .getResources()
                                .getDimensionPixelSize(
                                        R.dimen.card_template_dp_3_6)));
        ImgTextViewTransModeDecorator<LImgInfo> decorator
                = new ImgTextViewTransModeDecorator<>(this);
        // This background overload also takes the iv_bg view, a lighting background colour
        // resolved from resources, and the container id.
        decorator.setBackground(data, isDarkMode,
                R.id.card_bg_image,
                R.id.iv_bg,
                ContextUtils.getContext().getColor(
                        R.color.card_template_lighting_background_color),
                R.id.rl_container);

        // A colour JSON that fails to parse gives a null colorInfo, which is still passed to the
        // theme background call.
        Optional<ColorInfo> colorInfoOptional = JsonUtil.jsonToBean(
                data.getColorInfo(),
                ColorInfo.class);
        ColorInfo colorInfo = colorInfoOptional.orElse(null);

        CardTemplateUtil.setDynamicThemeBackgroundByColor(getRemoteViews(),
                R.id.rl_container, colorInfo);
        // Both lines are always set, even when the sub-content is empty, because this layout has
        // no visibility check.
        setTextView(R.id.tv_one, data.getContentText());
        setTextView(R.id.tv_two, data.getSubContent());
        // Only the container carries the link, so a tap anywhere on the card opens it.
        setClickIntent(R.id.rl_container, data.getLinkInfo());
    }
}

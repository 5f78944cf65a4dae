/*
 * Fills the smallest image-and-text card layout, which shows only an inserted picture and two text
 * lines. initView picks the palette and sets text colours and margins, then loads the inserted
 * picture. Next it passes the background to the transparent-mode decorator, including a resolved
 * colour and a layout id. Last it applies colorInfo theming, the two texts and the link; this card
 * has no icon, title, button or style highlighting.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.views;

import android.util.TypedValue;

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

public class ImgTextHorizenXSView extends BaseCardTemplateView<LImgInfo> {
    public ImgTextHorizenXSView(LImgInfo data) {
        super(data, "normal_1x2");
    }

    @Override
    public int getLayoutId() {
        return 2131492981;
    }

    @Override
    public void initView() {
        if (data == null) {
            return;
        }

        // 深色背景 深色字体
        if (isDarkMode) {
            ResourcePalette.initDarkResource();
            // Dark mode gives both text lines the same colour resource.
            setTextViewTextColor(2131298834,
                ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298836,
                ContextUtils.getContext().getColor(2131099821));
        } else {
            ResourcePalette.reloadResource();
        }

        // Both text views get the same margin call, with a value of 2 in dip units.
        setViewLayoutMargin(2131298834, TypedValue.COMPLEX_UNIT_DIP, 2.0F, 1);
        setViewLayoutMargin(2131298836, TypedValue.COMPLEX_UNIT_DIP, 2.0F, 1);

        // The same dimension resource is used for both height and width, so the picture is
        // requested square; the first size and the margin reuse the medium card's picture-width
        // and margin resources.
        setImageView(2131297106, BitMapUtil.urlToCircleFile(data.getInsertPicUrl(),
            ContextUtils.getContext().getResources().getDimensionPixelSize(2131165466),
            ContextUtils.getContext().getResources().getDimensionPixelSize(2131165460),
            ContextUtils.getContext().getResources().getDimensionPixelSize(2131165460),
            ContextUtils.getContext().getResources().getDimensionPixelSize(2131165431)
        ));

        ImgTextViewTransModeDecorator<LImgInfo> transModeDecorator =
            new ImgTextViewTransModeDecorator<>(this);
        // Unlike the larger cards, this call also passes a resolved colour and the same view id
        // that later receives the theme background and the click link.
        transModeDecorator.setBackground(data, isDarkMode, 2131296614,
            2131297103, ContextUtils.getContext().getColor(2131100712),
            2131298478);

        Optional<ColorInfo> colorInfoJson = JsonUtil.jsonToBean(data.getColorInfo(), ColorInfo.class);
        ColorInfo colorInfo = colorInfoJson.orElse(null);

        CardTemplateUtil.setDynamicThemeBackgroundByColor(
            getRemoteViews(), 2131298478, colorInfo);

        setTextView(2131298834, data.getContentText());
        setTextView(2131298836, data.getSubContent());
        setClickIntent(2131298478, data.getLinkInfo());
    }
}

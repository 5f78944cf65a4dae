/*
 * Fills the small image-and-text card layout from one LImgInfo: a title, a content line, an
 * optional sub content line and an optional button. initView sets the palette and colours, forces
 * one view visible, loads the icon and inserted picture, and hands the background to the
 * transparent-mode decorator. It then sets the texts, wires the link and applies colorInfo
 * theming. setHighLightFont then restyles only the title, content and sub content; this layout
 * never shows the bean's sub child content or footer.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.views;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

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

public class ImgTextHorizenSView extends BaseCardTemplateView<LImgInfo> {
    public ImgTextHorizenSView(LImgInfo data) {
        super(data, "normal_2x2");
    }

    @Override
    public int getLayoutId() {
        return 2131492982;
    }

    @Override
    public void initView() {
        if (data == null) {
            return;
        }

        // 深色背景 深色字体
        if (isDarkMode) {
            ResourcePalette.initDarkResource();
            // Dark mode gives the title, content, sub content and button the same colour resource.
            setTextViewTextColor(2131298923, ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298012, ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298013, ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298158,
                ContextUtils.getContext().getColor(2131099821));
        } else {
            ResourcePalette.reloadResource();
        }

        // This view is made visible on every call, whatever the data holds.
        setViewVisibility(2131297869, View.VISIBLE);

        setImageView(2131298917, BitMapUtil.urlToCircleIconFile(data.getIconUrl()));

        // These sizes come from their own dimension resources, distinct from the medium card's,
        // and reach urlToCircleFile as avatar size, height, width and margin.
        int avatarSize =
            ContextUtils.getContext().getResources().getDimensionPixelSize(2131165459);
        int insertPicHeight =
            ContextUtils.getContext().getResources().getDimensionPixelSize(2131165469);
        int insertPicMargin =
            ContextUtils.getContext().getResources().getDimensionPixelSize(2131165468);
        int insertPicWidth =
            ContextUtils.getContext().getResources().getDimensionPixelSize(2131165453);
        setImageView(2131297604, BitMapUtil.urlToCircleFile(
            data.getInsertPicUrl(), avatarSize, insertPicHeight, insertPicWidth, insertPicMargin));

        ImgTextViewTransModeDecorator<LImgInfo> transModeDecorator =
            new ImgTextViewTransModeDecorator<>(this);
        transModeDecorator.setBackground(data, isDarkMode, 2131296614, 2131296612);

        setTextView(2131298923, data.getContentTitle());
        setTextView(2131298012, data.getContentText());
        // Sub content is hidden when it is null or empty, so a card with only title and content
        // drops that line instead of showing a blank row; the button follows the same rule below.
        if (!TextUtils.isEmpty(data.getSubContent())) {
            setViewVisibility(2131298013, View.VISIBLE);
            setTextView(2131298013, data.getSubContent());
        } else {
            setViewVisibility(2131298013, View.GONE);
        }

        if (!TextUtils.isEmpty(data.getButtonText())) {
            setViewVisibility(2131298158, View.VISIBLE);
            setTextView(2131298158, data.getButtonText());
        } else {
            setViewVisibility(2131298158, View.GONE);
        }

        // The view that gets the theme background and the button share one link.
        setClickIntent(2131298478, data.getLinkInfo());
        setClickIntent(2131298158, data.getLinkInfo());

        Optional<ColorInfo> colorInfoJson =
            JsonUtil.jsonToBean(data.getColorInfo(), ColorInfo.class);
        // Unparsable colorInfo yields null, which is passed unchanged to both background helpers
        // and to the highlight step.
        ColorInfo colorInfo = colorInfoJson.orElse(null);
        CardTemplateUtil.setDynamicThemeBackgroundByColor(getRemoteViews(), 2131298478,
            colorInfo);
        CardTemplateUtil.setDynamicButtonBackgroundByColor(
            getRemoteViews(), 2131298158, colorInfo);

        // 高亮字体配置
        setHighLightFont(colorInfo);
    }

    /**
     * Restyles at most three slots: title, content and sub content. Each slot is changed only when
     * its style string is non-null and the built SpannableString is non-null; the result then
     * replaces the plain text set in initView.
     */
    private void setHighLightFont(ColorInfo colorInfo) {
        Optional<StyleInfo> styleInfoJson = JsonUtil.jsonToBean(data.getStyleInfo(), StyleInfo.class);
        StyleInfo styleInfoBean = styleInfoJson.orElse(null);

        if (styleInfoBean == null) {
            return;
        }

        if (styleInfoBean.getTitleStyle() != null) {
            SpannableString templateSpannalbeByObjectInfo =
                CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo,
                data.getContentTitle(), styleInfoBean.getTitleStyle());
            if (templateSpannalbeByObjectInfo != null) {
                setTextView(2131298923, templateSpannalbeByObjectInfo);
            }
        }

        if (styleInfoBean.getContentStyle() != null) {
            SpannableString templateSpannalbeByObjectInfo =
                CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo,
                data.getContentText(), styleInfoBean.getContentStyle());
            if (templateSpannalbeByObjectInfo != null) {
                setTextView(2131298012, templateSpannalbeByObjectInfo);
            }
        }

        if (styleInfoBean.getSubContentStyle() != null) {
            SpannableString templateSpannalbeByObjectInfo =
                CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo,
                data.getSubContent(), styleInfoBean.getSubContentStyle());
            if (templateSpannalbeByObjectInfo != null) {
                setTextView(2131298013, templateSpannalbeByObjectInfo);
            }
        }
    }
}

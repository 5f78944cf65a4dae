/*
 * Fills an AbLImgInfo card into the base view's remote views and passes "normal" to the base view.
 * initView sets dark-mode text colors or reloads the palette, then draws the background through
 * the transparent-mode decorator. It places the icon, the text slots, the inserted picture and the
 * button, wires both click links, and applies ColorInfo-based theme and button backgrounds. It
 * ends with setHighLightFont, which swaps plain text for styled spans taken from the styleInfo
 * JSON and sets a light font on parts of the content text. That step has to run after the plain
 * text is set, or the plain text would overwrite the spans.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtextabtemplate.view;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.assistant.cardtemplateplugin.R;
import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.entity.ColorInfo;
import com.hihonor.assistant.cardtemplateplugin.template.imgtextabtemplate.decorator.ImgTextAbViewTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.imgtextabtemplate.entity.AbLImgInfo;
import com.hihonor.assistant.cardtemplateplugin.template.imgtextabtemplate.entity.AbStyleInfo;
import com.hihonor.assistant.cardtemplateplugin.util.BitMapUtil;
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateUtil;
import com.hihonor.assistant.cardtemplateplugin.util.ResourcePalette;
import com.hihonor.assistant.cardtemplateplugin.util.TextStyleUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

/**
 * AbL图文模板。
 */
public class ImgTextAbMView extends BaseCardTemplateView<AbLImgInfo> {
    /**
     * The bean is kept by the base class; initView and setHighLightFont read it back through the
     * inherited data field.
     */
    public ImgTextAbMView(AbLImgInfo data) {
        super(data, "normal");
    }

    @Override
    public int getLayoutId() {
        return R.layout.hn_nodeui_card_abl_img_text_imageview;
    }

    @Override
    public void initView() {
        // With no data nothing is drawn, since every later step in this method reads the bean.
        if (data == null) {
            return;
        }
        // Dark mode sets a color for each text slot and the button; light mode sets no text colors
        // here and only calls reloadResource.
        if (isDarkMode) {
            ResourcePalette.initDarkResource();
            setTextViewTextColor(R.id.tv_content, ContextUtils.getContext().getColor(R.color
                .hn_nodeui_high_tc_3));
            setTextViewTextColor(R.id.tv_content_text,
                ContextUtils.getContext().getColor(R.color.hn_nodeui_high_tc_3));
            setTextViewTextColor(R.id.sub_content, ContextUtils.getContext().getColor(R.color
                .hn_nodeui_high_tc_2));
            setTextViewTextColor(R.id.sub_child_content4, ContextUtils.getContext().getColor(R
                .color.hn_nodeui_high_tc_3));
            setTextViewTextColor(R.id.sub_child_content5, ContextUtils.getContext().getColor(R
                .color.hn_nodeui_high_tc_4));
            setTextViewTextColor(R.id.sub_child_content6, ContextUtils.getContext().getColor(R
                .color.hn_nodeui_high_tc_4));
            setTextViewTextColor(R.id.sub_child_content7, ContextUtils.getContext().getColor(R
                .color.hn_nodeui_high_tc_3));
            setTextViewTextColor(R.id.sub_child_content8, ContextUtils.getContext().getColor(R
                .color.hn_nodeui_high_tc_4));
            setTextViewTextColor(R.id.sub_child_content9, ContextUtils.getContext().getColor(R
                .color.hn_nodeui_high_tc_4));
            setTextViewTextColor(R.id.tv_set_alarm,
                ContextUtils.getContext().getColor(R.color.hn_nodeui_high_emui_color_control_normal));
        } else {
            ResourcePalette.reloadResource();
        }

        // 背景渲染
        new ImgTextAbViewTransModeDecorator<>(this).setBackground(data, isDarkMode,
            R.id.view_panel, R.id.img_card_bg);

        // 头像放置
        setImageView(R.id.iv_content_head_portrait, BitMapUtil.urlToCircleIconFile(data.getIconUrl()));
        // 标题放置
        setTextView(R.id.tv_content, data.getContentTitle());

        // Plain text goes in first; setHighLightFont at the end replaces some of these slots with
        // styled spans.
        setTextView(R.id.tv_content_text, data.getContentText());
        setTextView(R.id.sub_content, data.getSubContent());
        setTextView(R.id.sub_child_content4, data.getSubChildContent4());
        setTextView(R.id.sub_child_content5, data.getSubChildContent5());
        setTextView(R.id.sub_child_content6, data.getSubChildContent6());
        setTextView(R.id.sub_child_content7, data.getSubChildContent7());
        setTextView(R.id.sub_child_content8, data.getSubChildContent8());
        setTextView(R.id.sub_child_content9, data.getSubChildContent9());
        setImageView(R.id.iamge, BitMapUtil.urlToFile(data.getInsertPicUrl()));

        // A null or empty label hides the button with INVISIBLE, which unlike GONE keeps the
        // button's space in the layout.
        if (!TextUtils.isEmpty(data.getButtonText())) {
            setViewVisibility(R.id.tv_set_alarm, View.VISIBLE);
            setTextView(R.id.tv_set_alarm, data.getButtonText());
        } else {
            setViewVisibility(R.id.tv_set_alarm, View.INVISIBLE);
        }

        // Card body and button open the same link.
        setClickIntent(R.id.constraint_layout, data.getLinkInfo());
        setClickIntent(R.id.tv_set_alarm, data.getLinkInfo());
        // When the color JSON does not convert, colorInfo is null and is still passed to both
        // background helpers and to every span builder.
        ColorInfo colorInfo = JsonUtil.jsonToBean(data.getColorInfo(), ColorInfo.class).orElse(
            null);
        CardTemplateUtil.setDynamicThemeBackgroundByColor(getRemoteViews(),
            R.id.constraint_layout, colorInfo);
        CardTemplateUtil.setDynamicButtonBackgroundByColor(getRemoteViews(),
            R.id.tv_set_alarm, colorInfo);
        // Runs last so its spans overwrite the plain text set above.
        setHighLightFont(colorInfo);
    }

    /**
     * Parses styleInfo once and restyles each slot whose style string is non-null; a missing or
     * unparsable styleInfo skips every slot. The content text is handled after this block so that
     * the light font is applied with or without a content style.
     */
    public final void setHighLightFont(ColorInfo objectTextColorInfo) {
        AbStyleInfo styleInfo = JsonUtil.jsonToBean(data.getStyleInfo(), AbStyleInfo.class)
            .orElse(null);
        SpannableString titleSpannable = null;
        SpannableString contentSpannable = null;

        if (styleInfo != null) {
            if (styleInfo.getTitleStyle() != null) {
                titleSpannable = CardTemplateUtil.getTemplateSpannableByObjectInfo(
                    objectTextColorInfo, data.getContentTitle(), styleInfo.getTitleStyle());
                setTextView(R.id.tv_content, titleSpannable);
            }

            // The content span is kept for the font pass below and is not set on its view here.
            if (styleInfo.getContentStyle() != null) {
                contentSpannable = CardTemplateUtil.getTemplateSpannableByObjectInfo(
                    objectTextColorInfo, data.getContentText(), styleInfo.getContentStyle());
            }


            if (styleInfo.getSubContentStyle() != null) {
                SpannableString subContentStyle = CardTemplateUtil
                    .getTemplateSpannableByObjectInfo(objectTextColorInfo,
                        data.getSubContent(), styleInfo.getSubContentStyle());
                setTextView(R.id.sub_content, subContentStyle);
            }

            if (styleInfo.getSubChildContent4Style() != null) {
                SpannableString subChildContent4Style = CardTemplateUtil
                    .getTemplateSpannableByObjectInfo(objectTextColorInfo,
                        data.getSubChildContent4(), styleInfo.getSubChildContent4Style());
                setTextView(R.id.sub_child_content4, subChildContent4Style);
            }

            if (styleInfo.getSubChildContent5Style() != null) {
                SpannableString subChildContent5Style = CardTemplateUtil
                    .getTemplateSpannableByObjectInfo(objectTextColorInfo,
                        data.getSubChildContent5(), styleInfo.getSubChildContent5Style());
                setTextView(R.id.sub_child_content5, subChildContent5Style);
            }

            if (styleInfo.getSubChildContent6Style() != null) {
                SpannableString subChildContent6Style = CardTemplateUtil
                    .getTemplateSpannableByObjectInfo(objectTextColorInfo,
                        data.getSubChildContent6(), styleInfo.getSubChildContent6Style());
                setTextView(R.id.sub_child_content6, subChildContent6Style);
            }

            if (styleInfo.getSubChildContent7Style() != null) {
                SpannableString subChildContent7Style = CardTemplateUtil
                    .getTemplateSpannableByObjectInfo(objectTextColorInfo,
                        data.getSubChildContent7(), styleInfo.getSubChildContent7Style());
                setTextView(R.id.sub_child_content7, subChildContent7Style);
            }

            if (styleInfo.getSubChildContent8Style() != null) {
                SpannableString subChildContent8Style = CardTemplateUtil
                    .getTemplateSpannableByObjectInfo(objectTextColorInfo,
                        data.getSubChildContent8(), styleInfo.getSubChildContent8Style());
                setTextView(R.id.sub_child_content8, subChildContent8Style);
            }

            if (styleInfo.getSubChildContent9Style() != null) {
                SpannableString subChildContent9Style = CardTemplateUtil
                    .getTemplateSpannableByObjectInfo(objectTextColorInfo,
                        data.getSubChildContent9(), styleInfo.getSubChildContent9Style());
                setTextView(R.id.sub_child_content9, subChildContent9Style);
            }


        }
        // Null or empty content text leaves that view as initView set it.
        if (!TextUtils.isEmpty(data.getContentText())) {
            // Without a content style, the plain text is wrapped so the font pass still has a span
            // to work on.
            if (contentSpannable == null) {
                contentSpannable = new SpannableString(data.getContentText());
            }
            // TextStyleUtil picks the ranges in the span, and setTextWithTypeface gives them the
            // light font family named by the string resource.
            SpannableString spannableString = CardTemplateUtil.setTextWithTypeface(
                contentSpannable,
                TextStyleUtil.getNumMatcher(contentSpannable),
                ContextUtils.getContext().getString(R.string.hn_nodeui_font_family_light));
            setTextView(R.id.tv_content_text, spannableString);
        }
    }

}

/*
 * Fills a vertical medium image-and-text card from an LImgInfo into one fixed layout. It binds a
 * picture with corners cut to dimension resources, an icon, a title, three content lines, a
 * footer, an optional button, click targets and theme colours. Plain texts are bound first.
 * setHighLightFont then replaces the content, both sub lines and the footer with styled spannables
 * where the style JSON provides them. Unlike the other views in this package, it does no number
 * highlighting, leaves the title unstyled, and skips all styling when no style parses.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.views;

import java.io.File;
import android.graphics.Bitmap;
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

public class ImgTextVerticalMView extends BaseCardTemplateView<LImgInfo> {
    public ImgTextVerticalMView(LImgInfo data) {
        super(data, "normal");
    }

    @Override
    public int getLayoutId() {
        return 2131492991;
    }

    @Override
    public void initView() {
        if (data == null) {
            return;
        }
        // Dark mode gives the title, the three content lines, the footer and the button one colour
        // resource. Light mode only reloads the palette.
        if (isDarkMode) {
            ResourcePalette.initDarkResource();
            setTextViewTextColor(2131298923,
                    ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298012,
                    ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298013,
                    ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298014,
                    ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298015,
                    ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298158,
                    ContextUtils.getContext().getColor(2131099821));
        } else {
            ResourcePalette.reloadResource();
        }

        // The decorator is built around this view and given the data, the dark-mode flag and two
        // resource ids for the background.
        ImgTextViewTransModeDecorator<LImgInfo> decorator = new ImgTextViewTransModeDecorator<>(this);
        decorator.setBackground(data, isDarkMode, 2131296614, 2131297105);
        // img
        int height =
                ContextUtils.getContext().getResources().getDimensionPixelSize(2131165439);
        int width =
                ContextUtils.getContext().getResources().getDimensionPixelSize(2131165441);
        int topLeftRad =
                ContextUtils.getContext().getResources().getDimensionPixelSize(2131165474);
        int radius =
                ContextUtils.getContext().getResources().getDimensionPixelSize(2131165440);
        // The picture is processed by urlToCircleFile with height, width, topLeftRad and radius,
        // in that argument order. All four come from dimension resources.
        File dyBitmapCircleFillet = BitMapUtil.urlToCircleFile(data.getInsertPicUrl(),
                height, width, topLeftRad, radius);
        setImageView(2131297604,dyBitmapCircleFillet);
        // icon
        setImageView(2131298917, BitMapUtil.urlToCircleIconFile(data.getIconUrl()));
        // content
        setTextView(2131298012, data.getContentText());
        // sub title
        setTextView(2131298013, data.getSubContent());
        // sub sub title
        setTextView(2131298014, data.getSubChildContent());
        // footer
        setTextView(2131298015, data.getFooter());
        // title
        setTextView(2131298923, data.getContentTitle());
        // button
        if (!TextUtils.isEmpty(data.getButtonText())) {
            setViewVisibility(2131298158, View.VISIBLE);
            setTextView(2131298158, data.getButtonText());
        } else {
            // GONE removes the button's space entirely, whereas the other medium and 2x2 views
            // keep it with INVISIBLE.
            setViewVisibility(2131298158, View.GONE);
        }
        // click
        setClickIntent(2131298810, data.getLinkInfo());
        // The view that also takes the theme background and the button both open the same link
        // info.
        setClickIntent(2131298158, data.getLinkInfo());
        // colorInfo may be null after a failed parse. It is passed on unchanged to both background
        // helpers and to setHighLightFont.
        ColorInfo colorInfo = JsonUtil.jsonToBean(data.getColorInfo(), ColorInfo.class).orElse(null);
        // 主题色
        CardTemplateUtil.setDynamicThemeBackgroundByColor(getRemoteViews(), 2131298810, colorInfo);
        // button
        CardTemplateUtil.setDynamicButtonBackgroundByColor(getRemoteViews(), 2131298158, colorInfo);
        // This must stay after the plain setTextView calls, or they would overwrite the styled
        // text.
        setHighLightFont(colorInfo);
    }

    /**
     * Each of content, sub line, sub-sub line and footer is replaced only when its style entry
     * exists and the built spannable is non-null. Any other case keeps the plain text set in
     * initView.
     */
    private void setHighLightFont(ColorInfo colorInfo) {
        StyleInfo styleInfo = JsonUtil.jsonToBean(data.getStyleInfo(), StyleInfo.class).orElse(null);
        // With no parsed style, the method leaves every text exactly as initView bound it.
        if (styleInfo == null) {
            return;
        }
        if (styleInfo.getContentStyle() != null) {
            // content
            SpannableString contentSpannable = CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo,
                    data.getContentText(), styleInfo.getContentStyle());
            if (contentSpannable != null) {
                setTextView(2131298012, contentSpannable);
            }
        }
        if (styleInfo.getSubContentStyle() != null) {
            // sub title
            SpannableString subTitleSpannable = CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo,
                    data.getSubContent(), styleInfo.getSubContentStyle());
            if (subTitleSpannable != null) {
                setTextView(2131298013, subTitleSpannable);
            }
        }
        if (styleInfo.getSubChildContentStyle() != null) {
            // sub sub title
            SpannableString subSubTitleSpannable = CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo,
                    data.getSubChildContent(), styleInfo.getSubChildContentStyle());
            if (subSubTitleSpannable != null) {
                setTextView(2131298014, subSubTitleSpannable);
            }
        }
        if (styleInfo.getFooterStyle() != null) {
            // footer
            SpannableString footerSpannable = CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo,
                    data.getFooter(), styleInfo.getFooterStyle());
            if (footerSpannable != null) {
                setTextView(2131298015, footerSpannable);
            }
        }
    }
}

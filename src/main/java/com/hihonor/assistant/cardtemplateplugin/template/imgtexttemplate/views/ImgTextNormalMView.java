/*
 * Fills a medium image-and-text card from an LImgInfo. getLayoutId picks one of three layouts from
 * the rate of the cached inserted picture. initView then binds the icon, picture, title, three
 * content lines, button, click targets and colours into the remote views inherited from
 * BaseCardTemplateView. Text is first bound plain, and setHighLightFont then overwrites the same
 * text views with styled spannables. Where no style applies, the plain values are what remain.
 * Dark-mode palette and text colours are set before any text is bound.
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
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateBitmapCacheManager;
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateUtil;
import com.hihonor.assistant.cardtemplateplugin.util.ResourcePalette;
import com.hihonor.assistant.cardtemplateplugin.util.TextStyleUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.regex.Matcher;

public class ImgTextNormalMView extends BaseCardTemplateView<LImgInfo> {
    public ImgTextNormalMView(LImgInfo data) {
        super(data, "normal");
    }

    /**
     * The bitmap is fetched from CardTemplateBitmapCacheManager by the picture URL only to measure
     * it. Rate 1 and rate 67 each get their own layout, and every other rate value falls to the
     * default layout.
     */
    @Override
    public int getLayoutId() {
        // layout depends on the aspect rate of the inserted picture
        switch (CardTemplateBitmapCacheManager.getBitmapRate(
                CardTemplateBitmapCacheManager.getInstance().getBitmap(data.getInsertPicUrl()))) {
            case 1:
                return 2131492987;
            case 67:
                return 2131492988;
            default:
                return 2131492986;
        }
    }

    @Override
    public void initView() {
        // Without data nothing is bound, and the remote views keep only what the layout itself
        // defines.
        if (data == null) {
            return;
        }
        // In dark mode the palette switches to dark resources, and the title, the three content
        // lines and the button all get one colour resource. In light mode only the palette is
        // reloaded, so text colours stay as the layout sets them.
        if (isDarkMode) {
            ResourcePalette.initDarkResource();
            setTextViewTextColor(2131299346, ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298012, ContextUtils.getContext()
                    .getColor(2131099821));
            setTextViewTextColor(2131298013, ContextUtils.getContext()
                    .getColor(2131099821));
            setTextViewTextColor(2131298014, ContextUtils.getContext()
                    .getColor(2131099821));
            setTextViewTextColor(2131298158, ContextUtils.getContext()
                    .getColor(2131099821));
        } else {
            ResourcePalette.reloadResource();
        }

        // Background work goes to a decorator built around this view. It receives the data, the
        // dark-mode flag and two resource ids.
        ImgTextViewTransModeDecorator<LImgInfo> decorator = new ImgTextViewTransModeDecorator<>(this);
        decorator.setBackground(data, isDarkMode, 2131296614, 2131296612);
        // icon
        setImageView(2131298917, BitMapUtil.urlToCircleIconFile(data.getIconUrl()));
        // img
        setImageView(2131297604, BitMapUtil.urlToFile(data.getInsertPicUrl()));
        // content
        setTextView(2131298012, data.getContentText());
        // sub content
        setTextView(2131298013, data.getSubContent());
        // sub child content
        setTextView(2131298014, data.getSubChildContent());
        // button
        if (!TextUtils.isEmpty(data.getButtonText())) {
            setViewVisibility(2131298158, View.VISIBLE);
            setTextView(2131298158, data.getButtonText());
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so neighbouring
            // views do not move when there is no button text.
            setViewVisibility(2131298158, View.INVISIBLE);
        }
        // title
        setTextView(2131299346, data.getContentTitle());
        // click
        setClickIntent(2131297265, data.getLinkInfo());
        // The view that also takes the theme background and the button both open the same link
        // info.
        setClickIntent(2131298158, data.getLinkInfo());

        // colorInfo is null whenever jsonToBean yields an empty Optional. That null is passed on
        // unchanged to both background helpers and to setHighLightFont.
        ColorInfo colorInfo = JsonUtil.jsonToBean(data.getColorInfo(), ColorInfo.class).orElse(null);
        // 主题色
        CardTemplateUtil.setDynamicThemeBackgroundByColor(getRemoteViews(), 2131297265, colorInfo);
        // button
        CardTemplateUtil.setDynamicButtonBackgroundByColor(getRemoteViews(), 2131298158, colorInfo);

        // This must run after the plain setTextView calls above, because it replaces title,
        // content and sub lines with styled versions. A later plain call would undo that styling.
        setHighLightFont(colorInfo);
    }

    /**
     * Each text is restyled only when its own entry in the parsed styleInfo is non-null; otherwise
     * the plain text from initView stays. Content is handled last and apart from the others, so
     * its numbers are highlighted even when no style exists at all.
     */
    private void setHighLightFont(ColorInfo colorInfo) {
        StyleInfo styleInfo = JsonUtil.jsonToBean(data.getStyleInfo(), StyleInfo.class).orElse(null);
        // This is declared outside the style block so the number pass below can build on the
        // styled content. With a content style, highlighting starts from that spannable; with no
        // styleInfo, it starts from the raw content text.
        SpannableString contentSpannable = null;
        if (styleInfo != null) {
            // title
            if (styleInfo.getTitleStyle() != null) {
                SpannableString titleSpannable = CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo,
                        data.getContentTitle(), styleInfo.getTitleStyle());
                setTextView(2131299346, titleSpannable);
            }
            // content
            if (styleInfo.getContentStyle() != null) {
                // The content spannable is not set here but held back. The content view is then
                // written once, carrying both styling and number highlighting.
                contentSpannable = CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo, data.getContentText(),
                        styleInfo.getContentStyle());
            }
            // sub title
            if (styleInfo.getSubContentStyle() != null) {
                SpannableString subTitleSpannable = CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo,
                        data.getSubContent(), styleInfo.getSubContentStyle());
                setTextView(2131298013, subTitleSpannable);
            }
            // sub sub title
            if (styleInfo.getSubChildContentStyle() != null) {
                SpannableString subSubTitleSpannable = CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo,
                        data.getSubChildContent(), styleInfo.getSubChildContentStyle());
                setTextView(2131298014, subSubTitleSpannable);
            }
        }
        // Null or empty content skips the pass entirely, leaving whatever initView set.
        if (!TextUtils.isEmpty(data.getContentText())) {
            // highlight numbers in the content
            if (contentSpannable == null) {
                contentSpannable = new SpannableString(data.getContentText());
            }
            // The number matcher and a typeface name read from string resources go to
            // setTextWithTypeface. Its result replaces the content text.
            Matcher matcher = TextStyleUtil.getNumMatcher(contentSpannable);
            setTextView(2131298012, CardTemplateUtil.setTextWithTypeface(contentSpannable, matcher,
                    ContextUtils.getContext().getString(2131820786)));
        }
    }
}

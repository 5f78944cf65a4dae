/*
 * Fills a 2x2 image-and-text card from an LImgInfo into one fixed layout. The picture's rate
 * instead decides which of three image slots inside that layout is shown, via
 * setStatic2X2CardIllImg. initView binds dark-mode colours, the icon, the picture slot, the
 * background, the title, the content, an optional sub line and the button. It then passes the
 * colour and style JSON to setHighLightFont. That method overwrites the same text views with
 * styled spannables, so the plain text must be set before it runs.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.views;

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
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateBitmapCacheManager;
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateUtil;
import com.hihonor.assistant.cardtemplateplugin.util.ResourcePalette;
import com.hihonor.assistant.cardtemplateplugin.util.TextStyleUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.regex.Matcher;

public class ImgTextNormalSView extends BaseCardTemplateView<LImgInfo> {
    /**
     * This is the log tag; in this class only setStatic2X2CardIllImg logs with it.
     */
    public static final String TAG = "CardTemp_ImgTextNormalSView";

    public ImgTextNormalSView(LImgInfo data) {
        super(data, "normal_2x2");
    }

    @Override
    public int getLayoutId() {
        // The layout is fixed. Its three picture slots are switched on and off by
        // setStatic2X2CardIllImg rather than by choosing another layout.
        return 2131492985;
    }

    @Override
    public void initView() {
        if (data == null) {
            return;
        }
        // Dark mode switches the palette and gives the title, content, sub line and button one
        // colour resource. Light mode only reloads the palette.
        if (isDarkMode) {
            ResourcePalette.initDarkResource();
            setTextViewTextColor(2131298923,
                    ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298012,
                    ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298013,
                    ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298158,
                    ContextUtils.getContext().getColor(2131099821));
        } else {
            ResourcePalette.reloadResource();
        }

        // This view is made visible on every bind, before the icon, picture slot and texts are
        // filled in.
        setViewVisibility(2131297869, View.VISIBLE);

        // icon
        setImageView(2131298917, BitMapUtil.urlToCircleIconFile(data.getIconUrl()));
        // 静态图
        setStatic2X2CardIllImg();

        // The decorator is built around this view and given the data, the dark-mode flag and two
        // resource ids for the background.
        ImgTextViewTransModeDecorator<LImgInfo> decorator = new ImgTextViewTransModeDecorator<>(this);
        decorator.setBackground(data, isDarkMode, 2131296614, 2131296612);
        // content title
        setTextView(2131298923, data.getContentTitle());
        // content text
        setTextView(2131298012, data.getContentText());
        // sub title
        if (!TextUtils.isEmpty(data.getSubContent())) {
            setViewVisibility(2131298013, View.VISIBLE);
            setTextView(2131298013, data.getSubContent());
        } else {
            // An empty sub line uses GONE, so the layout closes up around it. The button below
            // uses INVISIBLE instead and keeps its space.
            setViewVisibility(2131298013, View.GONE);
        }
        // button
        if (!TextUtils.isEmpty(data.getButtonText())) {
            setViewVisibility(2131298158, View.VISIBLE);
            setTextView(2131298158, data.getButtonText());
        } else {
            setViewVisibility(2131298158, View.INVISIBLE);
        }
        // click
        setClickIntent(2131298478, data.getLinkInfo());
        // The view that also takes the theme background and the button both open the same link
        // info.
        setClickIntent(2131298158, data.getLinkInfo());
        // A failed or absent colour JSON leaves colorInfo null. That null is handed unchanged to
        // the theme and button helpers and to setHighLightFont.
        ColorInfo colorInfo = JsonUtil.jsonToBean(data.getColorInfo(), ColorInfo.class).orElse(null);
        // 主题色
        CardTemplateUtil.setDynamicThemeBackgroundByColor(getRemoteViews(), 2131298478, colorInfo);
        // button
        CardTemplateUtil.setDynamicButtonBackgroundByColor(getRemoteViews(), 2131298158, colorInfo);
        // This runs last so its styled spannables are not overwritten by the plain texts set
        // above.
        setHighLightFont(colorInfo);
    }

    /**
     * The title and sub line are replaced only when their style entry exists and the built
     * spannable is non-null, so a failed build keeps the plain text. Content is number-highlighted
     * whenever it is non-empty. It starts from the styled spannable when a content style produced
     * one, or from the raw text otherwise.
     */
    private void setHighLightFont(ColorInfo colorInfo) {
        StyleInfo styleInfo = JsonUtil.jsonToBean(data.getStyleInfo(), StyleInfo.class).orElse(null);
        // This holds the styled content, if any, for the number pass below instead of setting it
        // straight away.
        SpannableString contentSpannable = null;
        if (styleInfo != null) {
            // title
            if (styleInfo.getTitleStyle() != null) {
                SpannableString titleSpannable = CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo,
                        data.getContentTitle(), styleInfo.getTitleStyle());
                if (titleSpannable != null) {
                    setTextView(2131298923, titleSpannable);
                }
            }
            // content
            if (styleInfo.getContentStyle() != null) {
                contentSpannable = CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo, data.getContentText(),
                        styleInfo.getContentStyle());
            }
            // sub title
            if (styleInfo.getSubContentStyle() != null) {
                SpannableString subTitleSpannable = CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo,
                        data.getSubContent(), styleInfo.getSubContentStyle());
                if (subTitleSpannable != null) {
                    setTextView(2131298013, subTitleSpannable);
                }
            }
        }
        // Null or empty content skips highlighting and keeps what initView set.
        if (!TextUtils.isEmpty(data.getContentText())) {
            // highlight numbers in the content
            if (contentSpannable == null) {
                contentSpannable = new SpannableString(data.getContentText());
            }
            // The number matcher and a typeface name from string resources go to
            // setTextWithTypeface. The result replaces the content text once.
            Matcher matcher = TextStyleUtil.getNumMatcher(contentSpannable);
            setTextView(2131298012, CardTemplateUtil.setTextWithTypeface(contentSpannable, matcher,
                    ContextUtils.getContext().getString(2131820786)));
        }
    }

    /**
     * Exactly one of three picture slots is made visible and loaded with the picture file; the
     * other two are set GONE so they take no space. The rate decides the slot: 1 picks one slot,
     * 67 picks another, and every other value picks the default slot.
     */
    public final void setStatic2X2CardIllImg() {
        Bitmap bitmap = CardTemplateBitmapCacheManager.getInstance().getBitmap(data.getInsertPicUrl());
        // The rate must be read before the recycle below, because a recycled Bitmap can no longer
        // be read.
        int rate = CardTemplateBitmapCacheManager.getBitmapRate(bitmap);
        // The bitmap only serves to measure the rate. The image views get their content from
        // BitMapUtil.urlToFile, not from this object. A null bitmap is simply not recycled.
        if (bitmap != null) {
            bitmap.recycle();
        }
        LogUtil.info(TAG, " static rate " + rate);
        // show only the image view matching the picture's aspect rate
        switch (rate) {
            case 1:
                getRemoteViews().setViewVisibility(2131297605, View.GONE);
                getRemoteViews().setViewVisibility(2131297607, View.GONE);
                getRemoteViews().setViewVisibility(2131297606, View.VISIBLE);
                setImageView(2131297606, BitMapUtil.urlToFile(data.getInsertPicUrl()));
                break;
            case 67:
                getRemoteViews().setViewVisibility(2131297605, View.GONE);
                getRemoteViews().setViewVisibility(2131297607, View.VISIBLE);
                getRemoteViews().setViewVisibility(2131297606, View.GONE);
                setImageView(2131297607, BitMapUtil.urlToFile(data.getInsertPicUrl()));
                break;
            // This branch covers every rate other than 1 and 67.
            default:
                getRemoteViews().setViewVisibility(2131297605, View.VISIBLE);
                getRemoteViews().setViewVisibility(2131297607, View.GONE);
                getRemoteViews().setViewVisibility(2131297606, View.GONE);
                setImageView(2131297605, BitMapUtil.urlToFile(data.getInsertPicUrl()));
                break;
        }
    }
}

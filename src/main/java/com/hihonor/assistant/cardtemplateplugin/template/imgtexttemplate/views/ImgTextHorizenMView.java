/*
 * Fills the medium image-and-text card layout from one LImgInfo. initView first picks the dark or
 * light palette and text colours and hands the background to the transparent-mode decorator. It
 * then loads the circular icon and inserted picture, sets the plain texts and button, wires two
 * click targets to one link, and applies theme colours from colorInfo. setHighLightFont runs last,
 * so its styled text replaces the plain text set earlier for the same views, and it reuses the
 * ColorInfo already parsed for the background helpers.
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

public class ImgTextHorizenMView extends BaseCardTemplateView<LImgInfo> {
    public ImgTextHorizenMView(LImgInfo data) {
        super(data, "normal");
    }

    @Override
    public int getLayoutId() {
        return 2131492983;
    }

    @Override
    public void initView() {
        // With no data nothing is drawn; this guard also keeps the decorator from reading
        // background URLs off a null bean.
        if (data == null) {
            return;
        }

        // 深色背景 深色字体
        if (isDarkMode) {
            ResourcePalette.initDarkResource();
            // In dark mode all six text views, the button included, get the same colour resource.
            setTextViewTextColor(2131299346, ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298012, ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298013, ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298014,
                ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298015, ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298158,
                ContextUtils.getContext().getColor(2131099821));
        } else {
            ResourcePalette.reloadResource();
        }

        ImgTextViewTransModeDecorator<LImgInfo> transModeDecorator =
            new ImgTextViewTransModeDecorator<>(this);
        // Passes this view, the data, the dark-mode flag and two layout ids to the decorator,
        // which handles the transparent-mode background for this card.
        transModeDecorator.setBackground(data, isDarkMode, 2131296614, 2131297105);

        setImageView(2131298917, BitMapUtil.urlToCircleIconFile(data.getIconUrl()));

        // The four pixel sizes come from dimension resources; urlToCircleFile takes them in the
        // order avatar size, height, width, margin, which differs from the order the locals are
        // read.
        int avatarSize =
            ContextUtils.getContext().getResources().getDimensionPixelSize(2131165429);
        int insertPicHeight =
            ContextUtils.getContext().getResources().getDimensionPixelSize(2131165438);
        int insertPicMargin =
            ContextUtils.getContext().getResources().getDimensionPixelSize(2131165431);
        int insertPicWidth =
            ContextUtils.getContext().getResources().getDimensionPixelSize(2131165466);
        setImageView(2131297604, BitMapUtil.urlToCircleFile(
            data.getInsertPicUrl(), avatarSize, insertPicHeight, insertPicWidth, insertPicMargin));

        setTextView(2131298012, data.getContentText());
        setTextView(2131298013, data.getSubContent());
        setTextView(2131298014, data.getSubChildContent());
        setTextView(2131298015, data.getFooter());
        // TextUtils.isEmpty treats null and "" alike, so a button text of "" hides the button just
        // as a missing one does; only non-empty text makes it visible.
        if (!TextUtils.isEmpty(data.getButtonText())) {
            setViewVisibility(2131298158, View.VISIBLE);
            setTextView(2131298158, data.getButtonText());
        } else {
            setViewVisibility(2131298158, View.GONE);
        }
        setTextView(2131299346, data.getContentTitle());

        // The view that later gets the theme background and the button both open the same
        // linkInfo.
        setClickIntent(2131298808, data.getLinkInfo());
        setClickIntent(2131298158, data.getLinkInfo());

        Optional<ColorInfo> colorInfoJson =
            JsonUtil.jsonToBean(data.getColorInfo(), ColorInfo.class);
        // A colorInfo string that fails to parse becomes null here, and that null is what the
        // background, button and highlight helpers receive.
        ColorInfo colorInfo = colorInfoJson.orElse(null);
        // 设置背景色
        CardTemplateUtil.setDynamicThemeBackgroundByColor(
            getRemoteViews(), 2131298808, colorInfo);
        CardTemplateUtil.setDynamicButtonBackgroundByColor(
            getRemoteViews(), 2131298158, colorInfo);

        // 高亮字体配置
        setHighLightFont(colorInfo);
    }

    /**
     * Parses styleInfo, and for each of the five text slots that has a non-null style, asks
     * CardTemplateUtil for a SpannableString of that slot's text. A non-null result overwrites the
     * text set in initView; a null style or null result leaves it unchanged. For example, a
     * styleInfo with only a title style restyles the title and keeps the other four lines plain.
     */
    private void setHighLightFont(ColorInfo colorInfo) {
        Optional<StyleInfo> styleInfoJson = JsonUtil.jsonToBean(data.getStyleInfo(), StyleInfo.class);
        StyleInfo styleInfoBean = styleInfoJson.orElse(null);

        // No parsable styleInfo means no highlighting at all.
        if (styleInfoBean == null) {
            return;
        }

        if (styleInfoBean.getTitleStyle() != null) {
            SpannableString templateSpannalbeByObjectInfo =
                CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo,
                data.getContentTitle(), styleInfoBean.getTitleStyle());
            if (templateSpannalbeByObjectInfo != null) {
                setTextView(2131299346, templateSpannalbeByObjectInfo);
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

        if (styleInfoBean.getSubChildContentStyle() != null) {
            SpannableString templateSpannalbeByObjectInfo =
                CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo,
                data.getSubChildContent(), styleInfoBean.getSubChildContentStyle());
            if (templateSpannalbeByObjectInfo != null) {
                setTextView(2131298014, templateSpannalbeByObjectInfo);
            }
        }

        if (styleInfoBean.getFooterStyle() != null) {
            SpannableString templateSpannalbeByObjectInfo =
                CardTemplateUtil.getTemplateSpannableByObjectInfo(colorInfo,
                data.getFooter(), styleInfoBean.getFooterStyle());
            if (templateSpannalbeByObjectInfo != null) {
                setTextView(2131298015, templateSpannalbeByObjectInfo);
            }
        }
    }
}

/*
 * Fills the RemoteViews of the 2x2 task card from the inherited TaskInfo `data`. It follows the
 * wide card's sequence without the three child lines: background, title, two main rows with an
 * optional tag, icon and description, footer, segment bar, styled-text overrides, click intent and
 * margins. Optional rows, segment state and styles are parsed from JSON strings in TaskInfo via
 * JsonUtil. The segment-bar bitmaps are cached under names containing "2x2", which keeps them
 * apart from the wide card's files of the same colour. All helpers are private and run only from
 * initView.
 */
package com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.views;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.hihonor.assistant.cardtemplateplugin.R;
import com.hihonor.assistant.cardtemplateplugin.entity.ColorInfo;
import com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.entity.ContentDesc;
import com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.entity.SegInfo;
import com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.entity.StyleInfo;
import com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.entity.TaskInfo;
import com.hihonor.assistant.cardtemplateplugin.util.BitMapUtil;
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateUtil;
import com.hihonor.assistant.cardtemplateplugin.util.FileCacheManager;
import com.hihonor.assistant.cardtemplateplugin.util.ResourcePalette;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;

/**
 * Widget 2*2模板
 */
public class TaskSView extends TaskBaseView {

    public static final String TAG = "TaskSView";
    /**
     * Card size passed to setTransModeCardBg; the width is 154 against 320 on the wide card, and
     * the height is the same.
     */
    public static final int WIDTH = 154;
    public static final int HEIGHT = 152;

    /**
     * Passes "normal_2x2" to TaskBaseView where the wide card passes "normal".
     */
    public TaskSView(TaskInfo data) {
        super(data, "normal_2x2");
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_widget_2x2;
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void initView() {
        // With no data the method returns before super.initView(), so no view is set up.
        if (null == data) {
            LogUtil.warn(TAG, "data is null, init view return!");
            return;
        }
        super.initView();
        setTransModeCardBg(R.id.widgetRoot, WIDTH, HEIGHT, R.id.widget_root_layout,
                ContextUtils.getContext().getColor(R.color.card_trans_mode_bg), R.id.widget_container);
        setCardTitle(R.id.widget_title_layout, R.id.widget_title, data.getIconUrl(), data.getContentTitle());
        setCardMainContent1();
        setCardMainContent2();
        setFooterContent(R.id.widget_footer_tx, data.getFooter());
        // decorationFont runs after the plain setters because it overwrites the title, main, sub
        // and footer text with styled text; in the reverse order the styling would be lost.
        setSegContent();
        decorationFont();
        setClickIntent(R.id.widget_container, data.getLinkInfo());
        adjustMargins();
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void setCardMainContent1() {
        // The main text is set even when empty; the sub text below is set only when non-empty.
        setTextView(R.id.widget_main_main_tx, data.getContentText());
        // The first description row becomes visible only when mainContentDesc parses to a
        // ContentDesc.
        JsonUtil.jsonToBean(data.getMainContentDesc(), ContentDesc.class)
                .ifPresent(content -> {
                    setViewVisibility(R.id.widget_main_text1_layout, View.VISIBLE);
                    if (!TextUtils.isEmpty(content.getTag())) {
                        setViewVisibility(R.id.widget_main_char_tag, View.VISIBLE);
                        setTextView(R.id.widget_main_char_tag, content.getTag());
                        // The tag text colour comes from the template colour through
                        // ResourcePalette.convertThemeColor, and the same colour selects the tag
                        // background.
                        String endColor = getTemplateColor();
                        int textColor = ContextUtils.getContext().getColor(ResourcePalette.convertThemeColor(endColor));
                        getRemoteViews().setTextColor(R.id.widget_main_char_tag, textColor);
                        ResourcePalette.setTagBg(getRemoteViews(), R.id.widget_main_char_tag, endColor);
                    } else {
                        setViewVisibility(R.id.widget_main_char_tag, View.GONE);
                        // Margin type 4 is RemoteViews.MARGIN_START; dimen 0 clears it, so without
                        // a tag the icon starts flush.
                        getRemoteViews().setViewLayoutMarginDimen(R.id.widget_main_char_icon, 4, 0);
                    }

                    if (!TextUtils.isEmpty(content.getIcon())) {
                        setViewVisibility(R.id.widget_main_char_icon, View.VISIBLE);
                        setImageView(R.id.widget_main_char_icon, BitMapUtil.urlToFile(content.getIcon()));
                    } else {
                        setViewVisibility(R.id.widget_main_char_icon, View.GONE);
                        if (TextUtils.isEmpty(content.getDesc())) {
                            getRemoteViews().setViewLayoutMarginDimen(R.id.widget_main_content_desc, 4, 0);
                        }
                    }
                    // A non-empty descStyle renders desc through
                    // CardTemplateUtil.getDecorationFont with the card's ColorInfo; otherwise desc
                    // is set as plain text.
                    if (!TextUtils.isEmpty(content.getDescStyle())) {
                        setTextView(R.id.widget_main_content_desc,
                                CardTemplateUtil.getDecorationFont(getColorInfo(), content.getDesc(), content.getDescStyle(), false)
                        );
                    } else {
                        setTextView(R.id.widget_main_content_desc, content.getDesc());
                    }
                });
    }

    /**
     * Second row, with the same steps as the first but using the _1 tag and icon ids and
     * widget_main_sub_desc.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void setCardMainContent2() {
        // An empty sub text leaves widget_main_sub_tx as it is.
        if (!TextUtils.isEmpty(data.getSubContent())) {
            setTextView(R.id.widget_main_sub_tx, data.getSubContent());
        }
        JsonUtil.jsonToBean(data.getSubContentDesc(), ContentDesc.class)
                .ifPresent(content -> {
                    setViewVisibility(R.id.widget_main_text2_layout, View.VISIBLE);

                    if (!TextUtils.isEmpty(content.getTag())) {
                        setViewVisibility(R.id.widget_main_char_tag_1, View.VISIBLE);
                        setTextView(R.id.widget_main_char_tag_1, content.getTag());
                        String endColor = getTemplateColor();
                        int textColor = ContextUtils.getContext().getColor(ResourcePalette.convertThemeColor(endColor));
                        getRemoteViews().setTextColor(R.id.widget_main_char_tag_1, textColor);
                        ResourcePalette.setTagBg(getRemoteViews(), R.id.widget_main_char_tag_1, endColor);
                    } else {
                        setViewVisibility(R.id.widget_main_char_tag_1, View.GONE);
                        getRemoteViews().setViewLayoutMarginDimen(R.id.widget_main_char_icon_1, 4, 0);
                    }

                    if (!TextUtils.isEmpty(content.getIcon())) {
                        setViewVisibility(R.id.widget_main_char_icon_1, View.VISIBLE);
                        setImageView(R.id.widget_main_char_icon_1, BitMapUtil.urlToFile(content.getIcon()));
                    } else {
                        setViewVisibility(R.id.widget_main_char_icon_1, View.GONE);
                        // With neither a tag nor an icon, the sub description's start margin is
                        // cleared as well.
                        if (TextUtils.isEmpty(content.getTag())) {
                            getRemoteViews().setViewLayoutMarginDimen(R.id.widget_main_sub_desc, 4, 0);
                        }
                    }
                    if (!TextUtils.isEmpty(content.getDescStyle())) {
                        setTextView(R.id.widget_main_sub_desc,
                                CardTemplateUtil.getDecorationFont(getColorInfo(), content.getDesc(), content.getDescStyle(), false)
                        );
                    } else {
                        setTextView(R.id.widget_main_sub_desc, content.getDesc());
                    }
                });
    }

    /**
     * alphaCount picks the two bar colours. 0 gives gray and gray, 1 gives the text colour then
     * gray, and 2 gives the text colour for both. Any other value is treated like 0. An
     * unparseable segInfo string falls back to a SegInfo from its no-arg constructor.
     */
    private void setSegContent() {
        SegInfo segInfo = JsonUtil.jsonToBean(data.getSegInfo(), SegInfo.class).orElseGet(SegInfo::new);
        String endColor = getTemplateColor();
        // grayColor is derived from the template colour by BitMapUtil.getTempEndColorByGradient;
        // textColor is the themed colour used for the tags.
        int grayColor = BitMapUtil.getTempEndColorByGradient(endColor);
        int textColor = ContextUtils.getContext().getColor(ResourcePalette.convertThemeColor(endColor));
        int alphaCount = segInfo.getAlphaCount();
        switch (alphaCount) {
            case 0:
                setSegColor(grayColor, grayColor);
                break;
            case 1:
                setSegColor(textColor, grayColor);
                break;
            case 2:
                setSegColor(textColor, textColor);
                break;
            default:
                setSegColor(grayColor, grayColor);
        }
    }

    /**
     * One rectangle with an 8dp corner radius is rendered in startColor at 2x4, 6x6 and 2x28 dp.
     * It is then recoloured to endColor and rendered at 6x6 and 2x20 dp. Each bitmap is stored via
     * FileCacheManager.addCache and the returned file is bound to its image view.
     */
    private void setSegColor(int startColor, int endColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DisplayUtil.dp2px(8));
        drawable.setColor(startColor);
        Bitmap segInside = BitMapUtil.drawableToBitmap(drawable, DisplayUtil.dp2px(2), DisplayUtil.dp2px(4));
        Bitmap segCircle = BitMapUtil.drawableToBitmap(drawable, DisplayUtil.dp2px(6), DisplayUtil.dp2px(6));
        Bitmap segOutside = BitMapUtil.drawableToBitmap(drawable, DisplayUtil.dp2px(2), DisplayUtil.dp2px(28));
        // The names carry the signed colour int and "2x2"; opaque black 0xFF000000, for example,
        // gives "task1_seg_2x2_-16777216_1.png".
        String segInsideName = "task1_seg_2x2_" + startColor + "_1.png";
        String segCircleName = "task1_seg_2x2_" + startColor + "_2.png";
        String segOutsideName = "task1_seg_2x2_" + startColor + "_3.png";
        File segInsideFile = FileCacheManager.addCache(ContextUtils.getContext(), segInsideName, segInside);
        File segCircleFile = FileCacheManager.addCache(ContextUtils.getContext(), segCircleName, segCircle);
        File segOutsideFile = FileCacheManager.addCache(ContextUtils.getContext(), segOutsideName, segOutside);
        setImageView(R.id.widget_main_start_view_seg, segInsideFile);
        setImageView(R.id.widget_main_start_view_circle, segCircleFile);
        setImageView(R.id.widget_main_start_view_seg_out, segOutsideFile);

        // The startColor bitmaps are already drawn, so recolouring the shared drawable changes
        // only the two that follow.
        drawable.setColor(endColor);
        segCircle = BitMapUtil.drawableToBitmap(drawable, DisplayUtil.dp2px(6), DisplayUtil.dp2px(6));
        segInside = BitMapUtil.drawableToBitmap(drawable, DisplayUtil.dp2px(2), DisplayUtil.dp2px(20));
        segCircleName = "task2_seg_2x2_" + endColor + "_1.png";
        segInsideName = "task2_seg_2x2_" + endColor + "_2.png";
        File segCircleGrayFile = FileCacheManager.addCache(ContextUtils.getContext(), segCircleName, segCircle);
        File segInsideGrayFile = FileCacheManager.addCache(ContextUtils.getContext(), segInsideName, segInside);
        setImageView(R.id.widget_main_start_view_circle_second, segCircleGrayFile);
        setImageView(R.id.widget_main_start_view_seg_interval, segInsideGrayFile);
    }

    /**
     * Overrides the title and main text whenever their style is set. The sub and footer lines
     * change only when both the text and its style are non-empty. This card has no child lines, so
     * their styles are ignored. An unparseable styleInfo leaves all plain text in place.
     */
    private void decorationFont() {
        JsonUtil.jsonToBean(data.getStyleInfo(), StyleInfo.class)
                .ifPresent(style -> {
                    // A single ColorInfo is reused for every styled field below.
                    ColorInfo colorInfo = getColorInfo();
                    if (!TextUtils.isEmpty(style.getTitleStyle())) {
                        setTextView(R.id.widget_title,
                                CardTemplateUtil.getDecorationFont(colorInfo, data.getContentTitle(), style.getTitleStyle(), false));
                    }
                    if (!TextUtils.isEmpty(style.getContentStyle())) {
                        setTextView(R.id.widget_main_main_tx,
                                CardTemplateUtil.getDecorationFont(colorInfo, data.getContentText(), style.getContentStyle(), false));
                    }
                    if (!TextUtils.isEmpty(data.getSubContent())) {
                        if (!TextUtils.isEmpty(style.getSubContentStyle())) {
                            setTextView(R.id.widget_main_sub_tx,
                                    CardTemplateUtil.getDecorationFont(colorInfo, data.getSubContent(), style.getSubContentStyle(), false));
                        }
                    }
                    if (!TextUtils.isEmpty(data.getFooter())) {
                        if (!TextUtils.isEmpty(style.getFooterStyle())) {
                            setTextView(R.id.widget_footer_tx,
                                    CardTemplateUtil.getDecorationFont(colorInfo, data.getFooter(), style.getFooterStyle(), false));
                        }
                    }
                });
    }

}

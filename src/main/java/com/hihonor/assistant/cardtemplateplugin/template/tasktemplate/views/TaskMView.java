/*
 * Fills the RemoteViews of the wide task card from the inherited TaskInfo `data`. initView runs a
 * fixed sequence of steps: background, title, two main text rows with an optional tag, icon and
 * description, three optional child lines, the footer, a two-part segment bar, styled-text
 * overrides, the click intent and margins. Optional rows, segment state and styles arrive as JSON
 * strings in TaskInfo and are parsed with JsonUtil. For the rows and styles, an empty Optional
 * skips that part. The segment bar is drawn as small bitmaps, cached as files and bound to image
 * views.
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
 * Widget 4*2模板
 */
public class TaskMView extends TaskBaseView {
    public static final String TAG = "TaskMView";
    /**
     * Card size passed to setTransModeCardBg along with the root, layout and container ids;
     * TaskSView keeps the same height but uses 154 for the narrower card.
     */
    public static final int WIDTH = 320;
    public static final int HEIGHT = 152;

    /**
     * The "normal" string goes to TaskBaseView unchanged; the 2x2 card passes "normal_2x2"
     * instead.
     */
    public TaskMView(TaskInfo data) {
        super(data, "normal");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public void initView() {
        // With no data the method returns before super.initView(), so none of the steps below
        // touch the views.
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
        setSupContent();
        setFooterContent(R.id.widget_footer_tx, data.getFooter());
        // decorationFont must come after the plain setters above. It replaces text already set on
        // the title, main, sub, child and footer views with styled text, so running it earlier
        // would let those setters overwrite the styling.
        setSegContent();
        decorationFont();
        setClickIntent(R.id.widget_container, data.getLinkInfo());
        adjustMargins();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_widget_4x3;
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void setCardMainContent1() {
        // The main text is set even when empty, whereas setCardMainContent2 sets the sub text only
        // when it is non-empty.
        setTextView(R.id.widget_main_main_tx, data.getContentText());
        // The first description row is made visible only when mainContentDesc parses to a
        // ContentDesc; otherwise text1_layout keeps the visibility the layout gives it.
        JsonUtil.jsonToBean(data.getMainContentDesc(), ContentDesc.class)
            .ifPresent(content -> {
                setViewVisibility(R.id.widget_main_text1_layout, View.VISIBLE);
                if (!TextUtils.isEmpty(content.getTag())) {
                    setViewVisibility(R.id.widget_main_char_tag, View.VISIBLE);
                    setTextView(R.id.widget_main_char_tag, content.getTag());
                    // The tag's text colour is the template colour mapped by
                    // ResourcePalette.convertThemeColor to a colour resource, and the same
                    // template colour selects the tag background.
                    String endColor = getTemplateColor();
                    int textColor = ContextUtils.getContext().getColor(ResourcePalette.convertThemeColor(endColor));
                    getRemoteViews().setTextColor(R.id.widget_main_char_tag, textColor);
                    ResourcePalette.setTagBg(getRemoteViews(), R.id.widget_main_char_tag, endColor);
                } else {
                    setViewVisibility(R.id.widget_main_char_tag, View.GONE);
                    // Margin type 4 is RemoteViews.MARGIN_START and dimen 0 clears it, so without
                    // a tag the icon starts with no start margin.
                    getRemoteViews().setViewLayoutMarginDimen(R.id.widget_main_char_icon, 4, 0);
                }

                if (!TextUtils.isEmpty(content.getIcon())) {
                    setViewVisibility(R.id.widget_main_char_icon, View.VISIBLE);
                    setImageView(R.id.widget_main_char_icon, BitMapUtil.urlToFile(content.getIcon()));
                } else {
                    setViewVisibility(R.id.widget_main_char_icon, View.GONE);
                    // With neither icon nor tag, the description's start margin is cleared
                    // as well.
                    if (TextUtils.isEmpty(content.getTag())) {
                        getRemoteViews().setViewLayoutMarginDimen(R.id.widget_main_content_desc, 4, 0);
                    }
                }

                // A non-empty descStyle renders desc through CardTemplateUtil.getDecorationFont
                // with the card's ColorInfo; an empty style sets desc as plain text.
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
     * Repeats the steps of setCardMainContent1 for the second row, using the _1 tag and icon ids
     * and widget_main_sub_desc.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void setCardMainContent2() {
        // An empty sub text leaves widget_main_sub_tx untouched rather than clearing it.
        if (!TextUtils.isEmpty(data.getSubContent())) {
            setTextView(R.id.widget_main_sub_tx, data.getSubContent());
        }
        JsonUtil.jsonToBean(data.getSubContentDesc(), ContentDesc.class)
            .ifPresent(content -> {
                setViewVisibility(R.id.widget_main_text2_layout, View.VISIBLE);
                String endColor;
                int textColor;
                if (!TextUtils.isEmpty(content.getTag())) {
                    setViewVisibility(R.id.widget_main_char_tag_1, View.VISIBLE);
                    setTextView(R.id.widget_main_char_tag_1, content.getTag());
                    endColor = getTemplateColor();
                    textColor = ContextUtils.getContext().getColor(ResourcePalette.convertThemeColor(endColor));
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
     * Each child line either gets its text or is hidden with GONE. A line with text is not set
     * VISIBLE here, so it shows only if the layout or an earlier call left it visible.
     */
    public final void setSupContent() {
        if (!TextUtils.isEmpty(data.getSubChildContent())) {
            setTextView(R.id.widget_main_sub_sub_tx_1, data.getSubChildContent());
        } else {
            setViewVisibility(R.id.widget_main_sub_sub_tx_1, View.GONE);
        }
        if (!TextUtils.isEmpty(data.getSubChildContent2())) {
            setTextView(R.id.widget_main_sub_sub_tx_2, data.getSubChildContent2());
        } else {
            setViewVisibility(R.id.widget_main_sub_sub_tx_2, View.GONE);
        }
        if (!TextUtils.isEmpty(data.getSubChildContent3())) {
            setTextView(R.id.widget_main_sub_sub_tx_3, data.getSubChildContent3());
        } else {
            setViewVisibility(R.id.widget_main_sub_sub_tx_3, View.GONE);
        }
    }

    /**
     * Colours the two bar parts from segInfo.alphaCount. 0 gives both parts gray, 1 gives the
     * first part the theme text colour and the second gray, and 2 gives both the text colour. Any
     * other value, for example 3 or -1, falls to default and gives both gray. If segInfo does not
     * parse, the SegInfo built by its no-arg constructor is used.
     */
    public final void setSegContent() {
        SegInfo segInfo = JsonUtil.jsonToBean(data.getSegInfo(), SegInfo.class).orElseGet(SegInfo::new);
        String endColor = getTemplateColor();
        // grayColor is derived from the template colour by BitMapUtil.getTempEndColorByGradient;
        // textColor comes from the same themed colour resource used for the tags.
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
     * Draws one rectangle with an 8dp corner radius. In startColor it is rendered at 2x4, 6x6 and
     * 2x28 dp for the first part; the same drawable is then recoloured to endColor and rendered at
     * 6x6 and 2x20 dp. Each bitmap is stored with FileCacheManager.addCache and the returned file
     * is bound to its image view.
     */
    public final void setSegColor(int startColor, int endColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DisplayUtil.dp2px(8));
        drawable.setColor(startColor);
        Bitmap segInside = BitMapUtil.drawableToBitmap(drawable, DisplayUtil.dp2px(2), DisplayUtil.dp2px(4));
        Bitmap segCircle = BitMapUtil.drawableToBitmap(drawable, DisplayUtil.dp2px(6), DisplayUtil.dp2px(6));
        Bitmap segOutside = BitMapUtil.drawableToBitmap(drawable, DisplayUtil.dp2px(2), DisplayUtil.dp2px(28));
        // The names embed the colour int and the card size, so one colour always yields the same
        // names. The int is signed, so opaque black 0xFF000000 gives
        // "task1_seg_4x2_-16777216_1.png".
        String segInsideName = "task1_seg_4x2_" + startColor + "_1.png";
        String segCircleName = "task1_seg_4x2_" + startColor + "_2.png";
        String segOutsideName = "task1_seg_4x2_" + startColor + "_3.png";
        File segInsideFile = FileCacheManager.addCache(ContextUtils.getContext(), segInsideName, segInside);
        File segCircleFile = FileCacheManager.addCache(ContextUtils.getContext(), segCircleName, segCircle);
        File segOutsideFile = FileCacheManager.addCache(ContextUtils.getContext(), segOutsideName, segOutside);
        setImageView(R.id.widget_main_start_view_seg, segInsideFile);
        setImageView(R.id.widget_main_start_view_circle, segCircleFile);
        setImageView(R.id.widget_main_start_view_seg_out, segOutsideFile);

        // The three startColor bitmaps are already rendered, so recolouring the shared drawable
        // affects only the two bitmaps below.
        drawable.setColor(endColor);
        segCircle = BitMapUtil.drawableToBitmap(drawable, DisplayUtil.dp2px(6), DisplayUtil.dp2px(6));
        segInside = BitMapUtil.drawableToBitmap(drawable, DisplayUtil.dp2px(2), DisplayUtil.dp2px(20));
        // task2 names are built from endColor with their own prefix, so with alphaCount 2, where
        // both colours are equal, they still differ from the task1 names.
        segCircleName = "task2_seg_4x2_" + endColor + "_1.png";
        segInsideName = "task2_seg_4x2_" + endColor + "_2.png";
        File segCircleGrayFile = FileCacheManager.addCache(ContextUtils.getContext(), segCircleName, segCircle);
        File segInsideGrayFile = FileCacheManager.addCache(ContextUtils.getContext(), segInsideName, segInside);
        setImageView(R.id.widget_main_start_view_circle_second, segCircleGrayFile);
        setImageView(R.id.widget_main_start_view_seg_interval, segInsideGrayFile);
    }

    /**
     * Replaces text already on the views with styled text. The title and main text change whenever
     * their style is non-empty; the sub, three child and footer lines change only when both the
     * text and its style are non-empty. If styleInfo does not parse, every view keeps its plain
     * text.
     */
    public final void decorationFont() {
        JsonUtil.jsonToBean(data.getStyleInfo(), StyleInfo.class)
            .ifPresent(style -> {
                // One ColorInfo is fetched and shared by every styled field below.
                ColorInfo colorInfo = getColorInfo();

                if (!TextUtils.isEmpty(style.getTitleStyle())) {
                    setTextView(R.id.widget_title,
                        CardTemplateUtil.getDecorationFont(colorInfo, data.getContentTitle(), style.getTitleStyle(), false));
                }
                if (!TextUtils.isEmpty(style.getContentStyle())) {
                    setTextView(R.id.widget_main_main_tx,
                        CardTemplateUtil.getDecorationFont(colorInfo, data.getContentText(), style.getContentStyle(), false));
                }
                // Empty sub or child texts are skipped even when a style exists, so styling never
                // fills a line that was left empty or hidden above.
                if (!TextUtils.isEmpty(data.getSubContent())) {
                    if (!TextUtils.isEmpty(style.getSubContentStyle())) {
                        setTextView(R.id.widget_main_sub_tx,
                            CardTemplateUtil.getDecorationFont(colorInfo, data.getSubContent(), style.getSubContentStyle(), false));
                    }
                }
                if (!TextUtils.isEmpty(data.getSubChildContent())) {
                    if (!TextUtils.isEmpty(style.getSubChildContentStyle())) {
                        setTextView(R.id.widget_main_sub_sub_tx_1,
                            CardTemplateUtil.getDecorationFont(colorInfo, data.getSubChildContent(), style.getSubChildContentStyle(), false));
                    }
                }
                if (!TextUtils.isEmpty(data.getSubChildContent2())) {
                    if (!TextUtils.isEmpty(style.getSubChildContent2Style())) {
                        setTextView(R.id.widget_main_sub_sub_tx_2,
                            CardTemplateUtil.getDecorationFont(colorInfo, data.getSubChildContent2(), style.getSubChildContent2Style(), false));
                    }
                }
                if (!TextUtils.isEmpty(data.getSubChildContent3())) {
                    if (!TextUtils.isEmpty(style.getSubChildContent3Style())) {
                        setTextView(R.id.widget_main_sub_sub_tx_3,
                            CardTemplateUtil.getDecorationFont(colorInfo, data.getSubChildContent3(), style.getSubChildContent3Style(), false));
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

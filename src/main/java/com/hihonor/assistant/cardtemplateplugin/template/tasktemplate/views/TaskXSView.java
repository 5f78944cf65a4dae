/*
 * Builds the remote views for a small task-progress card from a TaskInfo. initView sets the
 * translucent background first. It then fills the main text and status row from the JSON content
 * description, draws three colored segment images, restyles the main text and attaches the click
 * intent. Each step parses the JSON strings it needs from data on its own. The segment color comes
 * from the template color. Segment bitmaps are drawn from one rounded-rectangle drawable, passed
 * to FileCacheManager.addCache under names keyed by that color, and the returned files are
 * assigned to the image views.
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
import java.util.Optional;

/**
 * 任务进展卡片2x1
 */
public class TaskXSView extends TaskBaseView {
    public static final String TAG = "TaskXSView";
    /**
     * Card size passed with the background and loading view ids to setTransModeCardBg, WIDTH by
     * HEIGHT.
     */
    public static final int WIDTH = 154;
    public static final int HEIGHT = 76;

    /**
     * Passes the data and the layout key "normal_1x2" to the base class.
     */
    public TaskXSView(TaskInfo data) {
        super(data, "normal_1x2");
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void initView() {
        // Without data nothing is set up at all, not even the base initialisation or the click
        // intent.
        if (data == null) {
            LogUtil.warn(TAG, "data is null, init view return!");
            return;
        }
        super.initView();
        setTransModeCardBg(R.id.bg_loading, WIDTH, HEIGHT, R.id.ic_big_card_bg, ContextUtils.getContext()
            .getColor(R.color.trans_bg_color), R.id.full_air);
        setCardMainContent1();
        setSegContent();
        decorationFont();
        // The click target is full_air, the same view passed as the last argument to the
        // background setup.
        setClickIntent(R.id.full_air, data.getLinkInfo());
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void setCardMainContent1() {
        // The plain content text is set first; decorationFont may later overwrite it with a styled
        // version.
        setTextView(R.id.tv_content, data.getContentText());

        // The status row is made visible only when the main content description parses into a
        // ContentDesc; otherwise its visibility is left as the layout defines it.
        JsonUtil.jsonToBean(data.getMainContentDesc(), ContentDesc.class).ifPresent(desc -> {
            setViewVisibility(R.id.rl_status_container, View.VISIBLE);
            if (!TextUtils.isEmpty(desc.getTag())) {
                setViewVisibility(R.id.tv_status_tag, View.VISIBLE);
                setTextView(R.id.tv_status_tag, desc.getTag());
                // The tag text color and tag background are both derived from the same template
                // color string, so they stay in step.
                String tempColor = getTemplateColor();
                int textColor = ContextUtils.getContext().getColor(ResourcePalette.convertThemeColor(tempColor));
                getRemoteViews().setTextColor(R.id.tv_status_tag, textColor);
                ResourcePalette.setTagBg(getRemoteViews(), R.id.tv_status_tag, tempColor);
            } else {
                setViewVisibility(R.id.tv_status_tag, View.GONE);
                // With no tag, the loading icon's start margin is zeroed (margin type 4 is the
                // start margin, and resource 0 sets it to zero), so it sits where the tag would
                // have been.
                getRemoteViews().setViewLayoutMarginDimen(R.id.icon_loading, 4, 0);
            }

            if (!TextUtils.isEmpty(desc.getIcon())) {
                setViewVisibility(R.id.icon_loading, View.VISIBLE);
                setImageView(R.id.icon_loading, BitMapUtil.urlToFile(desc.getIcon()));
            } else {
                setViewVisibility(R.id.icon_loading, View.GONE);
                // Only when both the icon and the desc text are missing is the progress text's
                // start margin zeroed as well.
                if (TextUtils.isEmpty(desc.getDesc())) {
                    getRemoteViews().setViewLayoutMarginDimen(R.id.tv_progress_desc, 4, 0);
                }
            }

            // A non-empty descStyle routes the desc text through getDecorationFont with the card's
            // color info; otherwise the text is set plain.
            if (!TextUtils.isEmpty(desc.getDescStyle())) {
                setTextView(R.id.tv_progress_desc, CardTemplateUtil.getDecorationFont(getColorInfo(), desc.getDesc(),
                    desc.getDescStyle(), false));
            } else {
                setTextView(R.id.tv_progress_desc, desc.getDesc());
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void setSegContent() {
        // Missing or unparsable segInfo falls back to a default-constructed SegInfo, so the alpha
        // count is whatever that default holds.
        SegInfo segInfo = JsonUtil.jsonToBean(this.data.getSegInfo(), SegInfo.class).orElseGet(SegInfo::new);

        String tempColor = getTemplateColor();
        int tempEndColor = BitMapUtil.getTempEndColorByGradient(tempColor);
        int textColor = ContextUtils.getContext().getColor(ResourcePalette.convertThemeColor(tempColor));

        int segAlphaCount = segInfo.getAlphaCount();
        // Alpha count 1 or 2 uses the theme text color; 0 and every other value, including
        // negatives, use the end color of the template gradient.
        switch (segAlphaCount) {
            case 0:
                setSegColor(tempEndColor);
                break;
            case 1:
            case 2:
                setSegColor(textColor);
                break;
            default:
                setSegColor(tempEndColor);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void setSegColor(int color) {
        // Segment geometry depends only on whether the main content description parses, the same
        // test that shows the status row in setCardMainContent1.
        Optional<ContentDesc> contentDesc = JsonUtil.jsonToBean(data.getMainContentDesc(), ContentDesc.class);

        File segLeft;
        File segCenter;
        File segRight;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // One drawable with an 8dp corner radius serves all three bitmaps; only the size passed to
        // drawableToBitmap differs.
        drawable.setCornerRadius(DisplayUtil.dp2px(8));
        drawable.setColor(color);

        Bitmap leftSegBitmap;
        Bitmap centerSegBitmap;
        Bitmap rightSegBitmap;
        if (contentDesc.isPresent()) {
            // With a status row the dp sizes passed are (2, 4) for left, (6, 6) for center and (2,
            // 20) for right.
            leftSegBitmap = BitMapUtil.drawableToBitmap(drawable, DisplayUtil.dp2px(2), DisplayUtil.dp2px(4));
            centerSegBitmap = BitMapUtil.drawableToBitmap(drawable, DisplayUtil.dp2px(6), DisplayUtil.dp2px(6));
            rightSegBitmap = BitMapUtil.drawableToBitmap(drawable, DisplayUtil.dp2px(2), DisplayUtil.dp2px(20));
        } else {
            // Without a status row, the center spacer gets a top margin (type 1) of the 6dp
            // dimension, and both side segments get a height from a dimension resource given by
            // its raw id. The side bitmaps then become (2, 13) and the center stays (6, 6).
            getRemoteViews().setViewLayoutMarginDimen(R.id.seg_center_space,1, R.dimen.dimen_6_dp);
            getRemoteViews().setViewLayoutHeightDimen(R.id.seg_left,2131165437);
            getRemoteViews().setViewLayoutHeightDimen(R.id.seg_right,2131165437);
            leftSegBitmap = BitMapUtil.drawableToBitmap(drawable, DisplayUtil.dp2px(2), DisplayUtil.dp2px(13));
            centerSegBitmap = BitMapUtil.drawableToBitmap(drawable, DisplayUtil.dp2px(6), DisplayUtil.dp2px(6));
            rightSegBitmap = BitMapUtil.drawableToBitmap(drawable, DisplayUtil.dp2px(2), DisplayUtil.dp2px(13));
        }

        // Cache names embed the color int, so each color gets its own files; for example, opaque
        // white is -1 and gives "task1_seg_2x1-1_1.png".
        String leftSegPath = "task1_seg_2x1" + color + "_1.png";
        String centerSegPath = "task1_seg_2x1" + color + "_2.png";
        String rightSegPath = "task1_seg_2x1" + color + "_3.png";

        segLeft = FileCacheManager.addCache(ContextUtils.getContext(), leftSegPath, leftSegBitmap);
        segCenter = FileCacheManager.addCache(ContextUtils.getContext(), centerSegPath, centerSegBitmap);
        segRight = FileCacheManager.addCache(ContextUtils.getContext(), rightSegPath, rightSegBitmap);

        // The image views load the files returned by addCache, not the bitmaps directly.
        setImageView(R.id.seg_left, segLeft);
        setImageView(R.id.seg_center, segCenter);
        setImageView(R.id.seg_right, segRight);
    }

    private void decorationFont() {
        // Only contentStyle is applied. It replaces the tv_content text set in
        // setCardMainContent1, which is why initView calls this method after that one.
        JsonUtil.jsonToBean(data.getStyleInfo(), StyleInfo.class).ifPresent(business -> {
            ColorInfo colorInfo = getColorInfo();
            if (!TextUtils.isEmpty(business.getContentStyle())) {
                setTextView(R.id.tv_content,
                    CardTemplateUtil.getDecorationFont(colorInfo, data.getContentText(), business.getContentStyle(),
                        false));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_task_xs;
    }
}

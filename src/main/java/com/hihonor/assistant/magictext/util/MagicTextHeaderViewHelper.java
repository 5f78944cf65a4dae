/*
 * Builds the header view shown at the top of a pop-up and works out the pixel width and height
 * that view needs. getHeaderView reloads dimensions through init, measures the widest item title
 * to get a lower bound on width, and then fills either the browser layout (url entity with
 * content) or the generic layout with title, content and description text, loading placeholders,
 * an image and an optional intent icon. Each draw method writes its result into the viewWidth and
 * viewHeight fields, which getViewWidth and getViewHeight read afterwards. The getters therefore
 * reflect only the most recent draw call.
 */
package com.hihonor.assistant.magictext.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.assistant.R;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.magictext.model.HeaderBean;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * The single instance keeps measuring state in fields: init and calculateItemMaxTextWidth fill
 * them before drawing, and the draw methods leave their results there for the getters.
 */
public class MagicTextHeaderViewHelper {

    private static final String TAG = "MagicTextHeaderViewHelper";

    /**
     * dp维度190
     */
    private static int dp190 = 190;

    /**
     * Extra height in sp added to location descriptions when the default language is "bo", the ISO
     * 639-1 code for Tibetan.
     */
    private static final int SP_5 = 5;
    private static final String LANGUAGE_BO = "bo";
    /**
     * Pixel sizes read from dimension resources by init; the draw methods add them up into widths
     * and heights, so they must be loaded before any draw call.
     */
    private float dimension1;
    private float dimension2;
    private float dimension6;
    private float dimension8;
    private float dimension12;
    private float dimension14;
    private float dimension16;
    private float dimension20;
    private float dimension36;
    /**
     * Counted into otherTitleWidth by drawBrowserView only.
     */
    private float mEditIconWidth;

    /**
     * Lower bound for viewWidth in both draw methods; it stays 0 until calculateItemMaxTextWidth
     * has run.
     */
    private float maxViewWidth;
    /**
     * Results of the last draw call, in float pixels; the getters round them up.
     */
    private float viewWidth;
    private float viewHeight;
    /**
     * Horizontal space in a row taken by everything except text; it is added to each measured text
     * width so that rows can be compared with the whole view width.
     */
    private float otherTitleWidth;
    /**
     * 22 dp in pixels, reserved at the end of each row: it is added to the final width and taken
     * off maxTitleWidth.
     */
    private float tipsWidth;
    /**
     * Upper limit on the width of a text block; drawBrowserView overwrites it, and the next init
     * call recomputes it.
     */
    private float maxTitleWidth;
    /**
     * Width of three grid columns. Inside the draw methods a parameter of the same name shadows
     * it, so drawBrowserView reaches it through this.maxWidth.
     */
    private float maxWidth;

    /**
     * 单例
     */
    public static final class Holder {
        /**
         * The nested holder class is initialized on the first getInstance call, and the JVM runs
         * that initialization only once.
         */
        private static final MagicTextHeaderViewHelper INSTANCE = new MagicTextHeaderViewHelper();

        private Holder() {}
    }

    /**
     * Reads every size again on each call, so changes in density or font scale are picked up.
     * maxTitleWidth depends on maxWidth, otherTitleWidth and tipsWidth, so it has to be computed
     * last.
     */
    private void init() {
        Context mContext = ContextUtils.getContext();
        dimension1 = mContext.getResources().getDimension(R.dimen.magic_text_header_half_line_height);
        dimension2 = mContext.getResources().getDimension(R.dimen.magic_text_header_third_line_height);
        dimension6 = mContext.getResources().getDimension(R.dimen.magic_text_header_view_distance);
        dimension8 = mContext.getResources().getDimension(R.dimen.magic_text_header_content_start);
        dimension12 = mContext.getResources().getDimension(R.dimen.magic_text_header_view_margin_top_distance);
        dimension14 = mContext.getResources().getDimension(R.dimen.magic_text_header_view_margin_start);
        dimension16 = mContext.getResources().getDimension(R.dimen.magic_browser_history_image_width);
        dimension20 = mContext.getResources().getDimension(R.dimen.magic_text_header_line_height);
        dimension36 = mContext.getResources().getDimension(R.dimen.magic_text_header_view_two_line_height);
        mEditIconWidth = mContext.getResources().getDimension(R.dimen.white_arrow_size);

        HwColumnSystem hwColumnSystem = new HwColumnSystem(mContext);
        maxWidth = hwColumnSystem.getColumnWidth(3);
        otherTitleWidth = getDefOtherWidth(mContext);
        tipsWidth = DisplayUtil.dp2px(22);
        // Example: with maxWidth 900, otherTitleWidth 200 and tipsWidth 66, titles may use up to
        // 634 px.
        maxTitleWidth = maxWidth - otherTitleWidth - tipsWidth;
    }

    /**
     * 获取头和内容之后总体视图
     *
     * @param itemBeans    itemBeans
     * @param headerBean   headerBean
     * @param isShowIntent isShowIntent
     * @return View
     */
    public Optional<View> getHeaderView(List<PopItemBean> itemBeans, HeaderBean headerBean, boolean isShowIntent) {
        // Running init first restores maxTitleWidth and otherTitleWidth, which an earlier
        // drawBrowserView call may have overwritten.
        init();
        Context mContext = ContextUtils.getContext();
        // Besides returning the width, this call sets maxViewWidth, which the draw methods below
        // use as a lower bound.
        float itemMaxTextWidth = getItemMaxTextWidth(itemBeans, isShowIntent);
        View view;
        String entityType = headerBean.getEntityType();
        // entityType must not be null, because a switch on a null String throws
        // NullPointerException. Only "url_normalUrl" with non-empty content selects the browser
        // layout. Every other case, default included, ends in drawDefView.
        switch (entityType) {
            case "url_normalUrl":
                // A url entity without content is drawn with the generic layout instead.
                if (!TextUtils.isEmpty(headerBean.getContent())) {
                    view = drawBrowserView(mContext, headerBean, itemMaxTextWidth, isShowIntent);
                } else {
                    view = drawDefView(mContext, headerBean, itemMaxTextWidth, isShowIntent);
                }
                break;
            case "shopping_link_taobao":
                view = drawDefView(mContext, headerBean, itemMaxTextWidth, isShowIntent);
                break;
            case "shopping_link_pinduoduo":
                view = drawDefView(mContext, headerBean, itemMaxTextWidth, isShowIntent);
                break;
            case "shopping_link_meituan":
            case "shopping_link_eleme":
                view = drawDefView(mContext, headerBean, itemMaxTextWidth, isShowIntent);
                break;
            case "shopping_link_tiktok_mall":
            case "shopping_link_tiktok":
                view = drawDefView(mContext, headerBean, itemMaxTextWidth, isShowIntent);
                break;
            case "shopping_link_kuaishou":
                view = drawDefView(mContext, headerBean, itemMaxTextWidth, isShowIntent);
                break;
            case "shopping_link_kuaishou_jisu":
                view = drawDefView(mContext, headerBean, itemMaxTextWidth, isShowIntent);
                break;
            case "shopping_link_other":
                view = drawDefView(mContext, headerBean, itemMaxTextWidth, isShowIntent);
                break;
            default:
                view = drawDefView(mContext, headerBean, itemMaxTextWidth, isShowIntent);
                break;
        }
        // Both draw methods return the inflated view, so the Optional holds a view whenever no
        // exception was thrown.
        return Optional.ofNullable(view);
    }

    /**
     * 获取可用于绘制布局的最大文本宽度
     *
     * @param itemBeans    itemBeans
     * @param isShowIntent isShowIntent
     * @return float
     */
    public float getItemMaxTextWidth(List<PopItemBean> itemBeans, boolean isShowIntent) {
        // Uses the widest item title (never below 190 dp) and takes off 22 dp for the intent icon
        // when it is shown. Example: 600 px at density 3 leaves 600 - 66 = 534 px.
        float itemTitleTextMaxWidth = calculateItemMaxTextWidth(itemBeans);
        int intentIconSize = isShowIntent ? DisplayUtil.dp2px(22) : 0;
        return itemTitleTextMaxWidth - intentIconSize;
    }

    /**
     * 绘制通用的view
     *
     * @param mContext     mContext
     * @param headerBean   headerBean
     * @param maxWidth     maxWidth
     * @param isShowIntent isShowIntent
     * @return View
     */
    public View drawDefView(Context mContext, HeaderBean headerBean, float maxWidth, boolean isShowIntent) {
        // Each row is measured into a {width, height} pair. A height of 0 means the row is hidden
        // and is left out of the height sum. While headerBean is loading, all three rows show
        // placeholder views of width tipWidth in place of text.
        float[] titleWidthHeight = {0, 0};
        float[] subtitleWidthHeight = {0, 0};
        float[] contentWidthHeight = {0, 0};
        viewWidth = 0;
        // Minimum height, used as the floor for the height computed at the end.
        viewHeight = dimension36 + dimension12 * 2 + dimension1;
        View popTitleView = LayoutInflater.from(mContext).inflate(R.layout.magic_text_view_popview_title_layout,
                null);
        View subTitleLoadView = popTitleView.findViewById(R.id.subtitle_loading_layout);
        View subContentLoadView = popTitleView.findViewById(R.id.desc_loading_layout);
        HwTextView popTitleTextView = popTitleView.findViewById(R.id.pop_title_text_view);
        // url titles get a fixed 12 sp size, up to two lines and the emphasis typeface; all other
        // types use the widget's automatic text sizing.
        if (TextUtils.equals(headerBean.getEntityType(), "url_normalUrl")) {
            popTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            popTitleTextView.setMaxLines(2);
            Typeface typeFamily = Typeface.create(mContext.getString(R.string.text_theme_type_emphasize),
                    Typeface.NORMAL);
            popTitleTextView.setTypeface(typeFamily);
        } else {
            popTitleTextView.setAutoTextInfo(14, 1, 2);
        }

        // The parameter maxWidth is the item-based width, not the field; the non-text chrome is
        // taken off so that text fills the rest.
        float tipWidth = maxWidth - getDefOtherWidth(mContext);
        otherTitleWidth = getDefOtherWidth(mContext);
        Drawable drawable = subTitleLoadView.getBackground();
        if (headerBean.isShowLoading()) {
            setLoadViewWidth(subTitleLoadView, tipWidth);
            popTitleTextView.setVisibility(View.GONE);
            subTitleLoadView.setVisibility(View.VISIBLE);
            if (drawable != null && drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
            // Placeholder rows take the available width, capped at maxTitleWidth, and a fixed
            // height.
            titleWidthHeight[0] = Math.min(tipWidth, maxTitleWidth);
            titleWidthHeight[1] = dimension20;
        } else {
            popTitleTextView.setVisibility(View.VISIBLE);
            subTitleLoadView.setVisibility(View.GONE);
            if (drawable != null && drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
            // The overload that takes a text size may shrink the font, in whole dp steps down to
            // 14, to fit the title within maxTitleWidth.
            titleWidthHeight = setTextViewWidth(popTitleTextView, headerBean.getTitle(), tipWidth,
                    maxTitleWidth, 14.0f);
        }
        titleWidthHeight[0] = titleWidthHeight[0] + otherTitleWidth;

        View contentLoadView = popTitleView.findViewById(R.id.content_loading_layout);
        // True when content is empty; in that case the content row is hidden and keeps height 0.
        boolean isNeedHandleContent = TextUtils.isEmpty(headerBean.getContent());
        HwTextView popContentTextView = popTitleView.findViewById(R.id.pop_content_text_view);
        Drawable drawable1 = contentLoadView.getBackground();
        if (headerBean.isShowLoading()) {
            setLoadViewWidth(contentLoadView, tipWidth);
            popContentTextView.setVisibility(View.GONE);
            contentLoadView.setVisibility(View.VISIBLE);
            // The content placeholder animation starts 100 ms later through the view's message
            // queue, while the title placeholder starts right away.
            contentLoadView.postDelayed(() -> {
                if (drawable1 != null && drawable1 instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable1).start();
                }
            }, 100L);
            contentWidthHeight[0] = Math.min(tipWidth, maxTitleWidth);
            contentWidthHeight[1] = dimension12;
        } else {
            contentLoadView.setVisibility(View.GONE);
            if (drawable1 != null && drawable1 instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable1).stop();
            }
            if (!isNeedHandleContent) {
                popContentTextView.setVisibility(View.VISIBLE);
                contentWidthHeight = setTextViewWidth(popContentTextView, headerBean.getContent(), tipWidth,
                        maxTitleWidth);
                contentWidthHeight[0] = contentWidthHeight[0] + otherTitleWidth;
            } else {
                popContentTextView.setVisibility(View.GONE);
            }
        }

        // True when there is no description, which hides the description row.
        boolean isNeedHandleDesc = TextUtils.isEmpty(headerBean.getDesc());
        HwTextView popDescTextView = popTitleView.findViewById(R.id.pop_desc_text_view);
        Drawable drawable2 = subContentLoadView.getBackground();
        if (headerBean.isShowLoading()) {
            setLoadViewWidth(subContentLoadView, tipWidth);
            popDescTextView.setVisibility(View.GONE);
            subContentLoadView.setVisibility(View.VISIBLE);
            subContentLoadView.postDelayed(() -> {
                if (drawable2 != null && drawable2 instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable2).start();
                }
            }, 100L);
            subtitleWidthHeight[0] = Math.min(tipWidth, maxTitleWidth);
            subtitleWidthHeight[1] = dimension12;
        } else {
            if (!isNeedHandleDesc) {
                popDescTextView.setVisibility(View.VISIBLE);
                // Street and catering addresses are measured by handleLocationDescWidth, which may
                // shorten the text and adds extra height for the "bo" language.
                if (TextUtils.equals(headerBean.getEntityType(), "location_streetLikeAddress")
                        || TextUtils.equals(headerBean.getEntityType(), "location_cateringAddress")) {
                    subtitleWidthHeight = handleLocationDescWidth(popDescTextView, headerBean.getDesc(),
                            tipWidth, maxTitleWidth);
                } else {
                    subtitleWidthHeight = setTextViewWidth(popDescTextView, headerBean.getDesc(), tipWidth,
                            maxTitleWidth);
                }
                subtitleWidthHeight[0] = subtitleWidthHeight[0] + otherTitleWidth;
            } else {
                popDescTextView.setVisibility(View.GONE);
            }
            subContentLoadView.setVisibility(View.GONE);
            if (drawable2 != null && drawable2 instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable2).stop();
            }
        }
        drawImage(popTitleView, headerBean);
        // The intent icon's visibility matches the 22 dp that getItemMaxTextWidth took off the
        // available width.
        if (isShowIntent) {
            popTitleView.findViewById(R.id.pop_icon_layout).setVisibility(View.VISIBLE);
        } else {
            popTitleView.findViewById(R.id.pop_icon_layout).setVisibility(View.GONE);
        }
        // Widest row plus tipsWidth, but never narrower than maxViewWidth. Example: rows 500, 620
        // and 0 with tipsWidth 66 give 686; if maxViewWidth is 700 the result is 700.
        viewWidth = Math.max(titleWidthHeight[0], Math.max(contentWidthHeight[0], subtitleWidthHeight[0])) + tipsWidth;
        viewWidth = Math.max(viewWidth, maxViewWidth);
        // Title height, plus content height and gap, plus description height and gaps, plus top
        // and bottom margins. Example: title 60, no content, description 40, dimension2 6,
        // dimension1 3, dimension12 36 give 60 + 49 + 72 + 3 = 184, unless the starting floor is
        // larger.
        viewHeight = Math.max(titleWidthHeight[1]
                + (contentWidthHeight[1] == 0 ? 0 : contentWidthHeight[1] + dimension2)
                + (subtitleWidthHeight[1] == 0 ? 0 : subtitleWidthHeight[1] + dimension2 + dimension1)
                + dimension12 * 2 + dimension1, viewHeight);
        LogUtil.debug(TAG, "result2 viewWidth: " + viewWidth + "result viewHeight: " + viewHeight
        );
        return popTitleView;
    }

    /**
     * Truncates the float width to whole pixels. It needs the view to already have layout params,
     * which it gets when inflated inside its parent layout.
     */
    private void setLoadViewWidth(View loadView, float tipWidth) {
        ViewGroup.LayoutParams layoutParams = loadView.getLayoutParams();
        layoutParams.width = (int) tipWidth;
        loadView.setLayoutParams(layoutParams);
    }

    /**
     * 绘制网址类型的view
     *
     * @param mContext     mContext
     * @param headerBean   headerBean
     * @param maxWidth     maxWidth
     * @param isShowIntent isShowIntent
     * @return View
     */
    public View drawBrowserView(Context mContext, HeaderBean headerBean, float maxWidth,
                                      boolean isShowIntent) {
        // In this layout the title row also holds an image (dimension16), margins and an edit
        // icon, while the content and description rows have only side margins.
        float[] titleWidthHeight = {0, 0};
        float[] subtitleWidthHeight = {0, 0};
        float[] contentWidthHeight = {0, 0};
        viewWidth = 0;
        viewHeight = dimension36 + dimension12 * 2 + dimension1;
        View buttonView = LayoutInflater.from(mContext).inflate(R.layout.magic_browser_view_popview_title_layout,
                null);
        if (isShowIntent) {
            buttonView.findViewById(R.id.pop_icon_layout).setVisibility(View.VISIBLE);
        } else {
            buttonView.findViewById(R.id.pop_icon_layout).setVisibility(View.GONE);
        }

        // The floor is replaced by the image height plus top and bottom margins.
        viewHeight = dimension16 + dimension12 * 2;
        HwTextView popTitleTextView;
        // Here the chrome is not taken off once for all rows; each row subtracts its own.
        float tipWidth = maxWidth;
        if (!TextUtils.isEmpty(headerBean.getSubTitle())) {
            popTitleTextView = buttonView.findViewById(R.id.pop_title_text_view);
            popTitleTextView.setAutoTextInfo(14, 1, 2);
            TextPaint textPaint = popTitleTextView.getPaint();
            float titleTextWidth = textPaint.measureText(headerBean.getTitle());
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float titleTextHeight = fontMetrics.bottom - fontMetrics.top;

            popTitleTextView.setText(headerBean.getTitle());
            HwTextView hwTextView = buttonView.findViewById(R.id.pop_sub_title_text_view);
            hwTextView.setVisibility(View.VISIBLE);
            // When a subtitle exists, the full width of the title text counts as chrome, so the
            // subtitle gets only the space left after it.
            otherTitleWidth = dimension16 + dimension14 * 2 + dimension6 + dimension8 + titleTextWidth + mEditIconWidth;
            // Overwrites the shared field; the next getHeaderView call restores it through init.
            maxTitleWidth = this.maxWidth - otherTitleWidth - tipsWidth;
            titleWidthHeight = setTextViewWidth(hwTextView, headerBean.getSubTitle(), tipWidth - otherTitleWidth,
                    maxTitleWidth);
            // Title and subtitle sit on one row, so the row takes the taller of the two.
            titleWidthHeight[1] = Math.max(titleTextHeight, titleWidthHeight[1]);
        } else {
            otherTitleWidth = dimension16 + dimension14 * 2 + dimension6 + mEditIconWidth + dimension8;
            maxTitleWidth = this.maxWidth - otherTitleWidth - tipsWidth;
            popTitleTextView = buttonView.findViewById(R.id.pop_title_text_view);
            popTitleTextView.setAutoTextInfo(14, 1, 2);
            titleWidthHeight = setTextViewWidth(popTitleTextView, headerBean.getTitle(), tipWidth - otherTitleWidth,
                    maxTitleWidth);
        }
        titleWidthHeight[0] = titleWidthHeight[0] + otherTitleWidth;

        // Content and description rows have only the two side margins around the text.
        float contentOtherWidth = dimension14 * 2;
        float contentMaxWidth = this.maxWidth - contentOtherWidth - tipsWidth;
        HwTextView popContentTextView = buttonView.findViewById(R.id.pop_content_text_view);
        // getHeaderView calls this method only when content is non-empty.
        contentWidthHeight = setTextViewWidth(popContentTextView, headerBean.getContent(),
                tipWidth - contentOtherWidth, contentMaxWidth);
        contentWidthHeight[0] = contentWidthHeight[0] + contentOtherWidth;
        HwTextView popDescTextView = buttonView.findViewById(R.id.pop_desc_text_view);
        // With a description the content is limited to one line; without one it may take two.
        if (!TextUtils.isEmpty(headerBean.getDesc())) {
            popContentTextView.setMaxLines(1);
            popDescTextView.setVisibility(View.VISIBLE);
            subtitleWidthHeight = setTextViewWidth(popDescTextView, headerBean.getDesc(), tipWidth - contentOtherWidth,
                    contentMaxWidth);
            subtitleWidthHeight[0] = subtitleWidthHeight[0] + contentOtherWidth;
        } else {
            popContentTextView.setMaxLines(2);
            popDescTextView.setVisibility(View.GONE);
        }
        drawImage(buttonView, headerBean);
        viewWidth = Math.max(titleWidthHeight[0], Math.max(contentWidthHeight[0], subtitleWidthHeight[0])) + tipsWidth;
        viewWidth = Math.max(viewWidth, maxViewWidth);
        // Same sum as in drawDefView, except that no dimension1 spacing is added after the
        // description or at the end.
        viewHeight = Math.max(titleWidthHeight[1]
                + (contentWidthHeight[1] == 0 ? 0 : contentWidthHeight[1] + dimension2)
                + (subtitleWidthHeight[1] == 0 ? 0 : subtitleWidthHeight[1] + dimension2) + dimension12 * 2,
                viewHeight);
        LogUtil.debug(TAG, "result viewWidth: " + viewWidth + "result viewHeight: " + viewHeight
        );
        return buttonView;
    }

    /**
     * Works like setTextViewWidth, but it also sets the view height itself, adds 5 sp for "bo",
     * and shows only the part before the first double space when the text is too wide.
     */
    private float[] handleLocationDescWidth(HwTextView hwTextView, String sourceText, float itemMaxTextWidth,
            float maxTitleWidth) {
        TextPaint textPaint = hwTextView.getPaint();
        float titleTextWidth = textPaint.measureText(sourceText);
        // Clamp: at least itemMaxTextWidth, at most maxTitleWidth. Example: with max 600, a
        // measure of 300 against item width 400 gives 400, and a measure of 700 gives 600.
        float textWidth = Math.min(Math.max(titleTextWidth, itemMaxTextWidth), maxTitleWidth);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float titleTextHeight = fontMetrics.bottom - fontMetrics.top;
        int fontHeight = hwTextView.getLineHeight();

        int fontMaxLines = hwTextView.getMaxLines();
        // Line count is the measured width divided by maxTitleWidth, rounded up and capped by
        // maxLines. Example: 1300 / 600 rounds up to 3; with maxLines 2 the result is 2. Callers
        // pass non-empty text, so the count is at least 1.
        int allLines = (int) Math.min(Math.ceil(titleTextWidth / maxTitleWidth), fontMaxLines);

        // The first line uses the font-metric height (bottom minus top), and each further line
        // adds the view's line height.
        float textRealHeight = titleTextHeight + fontHeight * (allLines - 1);

        // BO语言下地址描述需额外增加5sp的高度
        if (LANGUAGE_BO.equals(getLanguage())) {
            int margin = convertSpToPx(ContextUtils.getContext(), SP_5);
            textRealHeight += (float) margin;
        }
        hwTextView.setHeight((int) textRealHeight);
        hwTextView.setMinWidth((int) textWidth);
        hwTextView.setMaxWidth((int) maxTitleWidth);
        // Only possible when the text is wider than maxTitleWidth. split takes a regex, and here
        // it is a literal run of two spaces.
        if (titleTextWidth > textWidth) {
            String[] split = sourceText.split("  ");
            if (split != null && split.length > 1) {
                hwTextView.setText(split[0]);
            } else {
                hwTextView.setText(sourceText);
            }
        } else {
            hwTextView.setText(sourceText);
        }
        return new float[] {textWidth, textRealHeight};
    }

    /**
     * sp转换为px
     *
     * @param context context
     * @param sp sp
     * @return int
     */
    private static int convertSpToPx(Context context, int sp) {
        // scaledDensity includes the user's font scale, and adding 0.5 before truncation rounds to
        // nearest. Example: 5 sp at 3.3 gives 16.5 + 0.5 = 17 px.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    /**
     * 获取当前语言
     */
    private String getLanguage() {
        // Falls back to "en" when no default locale is returned.
        Locale locale = Locale.getDefault();
        if (null != locale) {
            return locale.getLanguage();
        } else {
            return "en";
        }
    }

    /**
     * 设置合适的文本宽度
     *
     * @param hwTextView       hwTextView
     * @param sourceText       sourceText
     * @param itemMaxTextWidth itemMaxTextWidth
     * @param maxTitleWidth    maxTitleWidth
     * @return float[]
     */
    private float[] setTextViewWidth(HwTextView hwTextView, String sourceText, float itemMaxTextWidth,
                                     float maxTitleWidth) {
        // Measures at the paint's current size without shrinking, and returns {width, height}
        // computed as in handleLocationDescWidth.
        TextPaint textPaint = hwTextView.getPaint();
        float titleTextWidth = textPaint.measureText(sourceText);
        float textWidth = Math.min(Math.max(titleTextWidth, itemMaxTextWidth), maxTitleWidth);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float titleTextHeight = fontMetrics.bottom - fontMetrics.top;
        int fontHeight = hwTextView.getLineHeight();

        int fontMaxLines = hwTextView.getMaxLines();
        int allLines = (int) Math.min(Math.ceil(titleTextWidth / maxTitleWidth), fontMaxLines);

        float textRealHeight = titleTextHeight + fontHeight * (allLines - 1);
        hwTextView.setMinWidth((int) textWidth);
        hwTextView.setMaxWidth((int) maxTitleWidth);
        hwTextView.setText(sourceText);
        return new float[] {textWidth, textRealHeight};
    }

    /**
     * 设置合适的文本宽度
     *
     * @param hwTextView       hwTextView
     * @param sourceText       sourceText
     * @param itemMaxTextWidth itemMaxTextWidth
     * @param maxTitleWidth    maxTitleWidth
     * @param textSize         textSize
     * @return float[]
     */
    private float[] setTextViewWidth(HwTextView hwTextView, String sourceText, float itemMaxTextWidth,
                                     float maxTitleWidth, float textSize) {
        // subTextSize is the current size in dp minus the target size, truncated. Only when the
        // text is too wide and larger than the target does the loop try sizes from the current one
        // down to textSize in 1 dp steps. It stops at the first size whose width is below
        // maxTitleWidth. Example: 16 dp down to 14 tries 16, 15 and 14. If none fits, the paint is
        // left at textSize and the width from the first measure is kept.
        TextPaint textPaint = hwTextView.getPaint();
        float textSizeNow = textPaint.getTextSize();
        float titleTextWidth = textPaint.measureText(sourceText);
        int subTextSize = (int) (CommonLibTools.px2dp(textSizeNow) - textSize);
        if (titleTextWidth > maxTitleWidth && subTextSize > 0) {
            while (subTextSize >= 0) {
                textPaint.setTextSize(DisplayUtil.dp2px((int) (textSize + subTextSize)));
                float curTitleTextWidth = textPaint.measureText(sourceText);
                if (curTitleTextWidth < maxTitleWidth) {
                    titleTextWidth = curTitleTextWidth;
                    break;
                }
                subTextSize--;
            }
        }
        float textWidth = Math.min(Math.max(titleTextWidth, itemMaxTextWidth), maxTitleWidth);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float titleTextHeight = fontMetrics.bottom - fontMetrics.top;
        int fontHeight = hwTextView.getLineHeight();

        int fontMaxLines = hwTextView.getMaxLines();
        int allLines = (int) Math.min(Math.ceil(titleTextWidth / maxTitleWidth), fontMaxLines);

        float textRealHeight = titleTextHeight + fontHeight * (allLines - 1);
        hwTextView.setMinWidth((int) textWidth);
        hwTextView.setMaxWidth((int) maxTitleWidth);
        hwTextView.setText(sourceText);
        return new float[] {textWidth, textRealHeight};
    }

    /**
     * Image source priority is bitmap, then drawable, then resource id. Clipping to the outline
     * makes the image follow the shape of its background.
     */
    private void drawImage(View toolTipsView, HeaderBean headerBean) {
        HwImageView hwImageView = toolTipsView.findViewById(R.id.tips_image_view);
        hwImageView.setClipToOutline(true);
        if (headerBean.getBitmap() != null) {
            hwImageView.setImageBitmap(headerBean.getBitmap());
        } else if (headerBean.getDrawable() != null) {
            hwImageView.setImageDrawable(headerBean.getDrawable());
        } else {
            hwImageView.setImageResource(headerBean.getImage());
        }
    }

    /**
     * 通过估算弹窗中item的最大文本宽度，来估算出弹窗的总宽度
     *
     * @param itemBeans itemBeans
     * @return float
     */
    public float calculateItemMaxTextWidth(List<PopItemBean> itemBeans) {
        // itemBeans must not be null, because addAll throws on null. The measuring loop works on
        // this copy.
        List<PopItemBean> items = new ArrayList<>();
        items.addAll(itemBeans);

        float maxTextWidth = 0;
        Context mContext = ContextUtils.getContext();
        // A throwaway text view at 16 sp, used only for its paint so that item titles are measured
        // at item size.
        TextView itemTextView = new HwTextView(mContext);
        itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        TextPaint textPaint = itemTextView.getPaint();

        for (PopItemBean itemBean : items) {
            String title = itemBean.getTitle();
            // 跳过detected文本项，不计入宽度
            if (mContext.getString(R.string.detected).equals(title)) {
                continue;
            }
            float titleTextWidth = textPaint.measureText(title);
            maxTextWidth = Math.max(titleTextWidth, maxTextWidth);
        }
        float defatultWidth = getDefOtherWidth(mContext);
        // Also stores the result in maxViewWidth. Example: a widest title of 400 plus chrome of
        // 250 gives 650, which beats dp2px(190) = 570 at density 3.
        maxViewWidth = Math.max(maxTextWidth + defatultWidth, DisplayUtil.dp2px(dp190));
        return maxViewWidth;
    }

    /**
     * Sums the start margin, two side margins and two more widths read from dimension resources,
     * giving the non-text width of a generic row.
     */
    private static float getDefOtherWidth(Context mContext) {
        float itemIconStartSpace = mContext.getResources().getDimension(R.dimen.magic_text_header_title_start_margin);
        float itemIconEndSpace = mContext.getResources().getDimension(R.dimen.magic_text_header_view_margin_start);
        float imageViewWidth = mContext.getResources().getDimension(R.dimen.magic_text_header_line_height);
        float angleImageViewWidth = mContext.getResources().getDimension(
                R.dimen.magic_text_header_view_two_line_height);
        return itemIconEndSpace * 2 + angleImageViewWidth + itemIconStartSpace + imageViewWidth;
    }

    public static MagicTextHeaderViewHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Rounds up so that a fractional pixel does not cut off content. Both getters return 0 until a
     * draw method has run.
     */
    public int getViewWidth() {
        return (int) Math.ceil(viewWidth);
    }

    public int getViewHeight() {
        return (int) Math.ceil(viewHeight);
    }
}

/*
 * Fills a 4x2 global-reach widget card held in a RemoteViews, choosing views, text, colors,
 * backgrounds and click targets from the material style string (the 6000, 7000 and 8000 branches,
 * otherwise the plain layout). Every public setter reads GlobalReachCardData through Optional
 * chains, so absent material info falls back to empty strings or false and to the plain layout.
 * setClickEvent wires two PendingIntents: the widget's own intent goes on the views listed by
 * getNormalViews, and a scene intent from buildClickScenePendingIntent goes on the views listed by
 * getMaterialViews for the same style and button position. The scene intent is a broadcast to
 * GlobalReachDynamicWidgetProvider that carries card identifiers and the first material link as
 * JSON. The class keeps no state between calls, and every result is written into the RemoteViews
 * passed in.
 */
package com.hihonor.assistant.globalreach.business.template;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.hihonor.assistant.R;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.globalreach.business.appwidget.GlobalReachDynamicWidgetProvider;
import com.hihonor.assistant.globalreach.business.template.event.EventLayoutHelper;
import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.globalreach.model.CardMaterialInfo;
import com.hihonor.assistant.globalreach.model.CardTextBean;
import com.hihonor.assistant.globalreach.model.ColorInfo;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.LinkInfo;
import com.hihonor.assistant.globalreach.utils.ClassUtil;
import com.hihonor.assistant.globalreach.utils.DrawableUtil;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachConstants;
import com.hihonor.assistant.globalreach.utils.GlobalReachUtil;
import com.hihonor.assistant.globalreach.utils.RegexUtil;
import com.hihonor.assistant.globalreach.utils.RemoteViewUtil;
import com.hihonor.assistant.globalreach.utils.StringUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * Static helpers only. When two setters touch the same view, the last call wins, so callers' order
 * matters; for example, setDataVisibility narrows the icon arrows that setStyleVisibility makes
 * visible for 6000.
 */
public class SceneMaterialStyleV2Helper {

    /**
     * Both intents are attached here. The scene intent is applied second, so any view that appears
     * in both lists ends up firing the scene intent.
     */
    public static void setClickEvent(Context context, GlobalReachCardData mData, PendingIntent shortPendingIntent,
                                     RemoteViews mRemoteViews) {
        // A null mData, material info or content yields an empty Optional. The later reads then
        // give false for the expand flag and "" for style and position.
        Optional<CardMaterialInfo.MaterialContent> cardMaterialInfo = Optional.ofNullable(mData)
                .map(GlobalReachCardData::getMaterialInfo)
                .map(CardMaterialInfo::getMaterialContent);
        boolean isExpandClickArea = cardMaterialInfo
                .map(CardMaterialInfo.MaterialContent::isExpandClickArea)
                .orElse(false);
        String style = cardMaterialInfo
                .map(CardMaterialInfo.MaterialContent::getStyle)
                .orElse("");
        String buttonPosition = cardMaterialInfo
                .map(CardMaterialInfo.MaterialContent::getButtonInfo)
                .map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonPosition)
                .orElse("");
        // widget事件
        if (shortPendingIntent != null) {
            // getNormalViews never returns null; its fallback is rl_container alone.
            RemoteViewUtil.setOnClickPendingIntent(mRemoteViews, shortPendingIntent, getNormalViews(style, buttonPosition));
        }

        // 场景物料事件
        PendingIntent sceneShortPendingIntent = buildClickScenePendingIntent(context, mData, "source_4x2_scene_area");
        // Null when SceneMaterialHelper.checkMaterialInfo rejects the data. In that case there is
        // no scene click and the expanded small button is not revealed.
        if (sceneShortPendingIntent != null) {
            // Only the 7000 style with expand set shows layout_small_button, which
            // getMaterialViews then lists for the scene intent.
            dealExpandClickArea2(mRemoteViews, isExpandClickArea, style, cardMaterialInfo);
            // The expand flag moves an area from the widget intent to the scene intent. With 7000
            // and expand true, rl_content_area is in both lists, and because this call comes
            // second the scene intent replaces the widget intent there.
            RemoteViewUtil.setOnClickPendingIntent(mRemoteViews, sceneShortPendingIntent, getMaterialViews(style, buttonPosition, isExpandClickArea));
        }
    }

    /**
     * Reveals the small button only when expand is set and the style matches 7000, labelling it
     * with the material button text (or "" if absent). Padding is 10dp on the left and top and 0
     * on the right and bottom, in setViewPadding's left, top, right, bottom order.
     */
    public static void dealExpandClickArea2(RemoteViews mRemoteViews, boolean isExpandClickArea, String style,
                                            Optional<CardMaterialInfo.MaterialContent> cardMaterialInfo) {
        if (isExpandClickArea && RegexUtil.isValid("7000", style)) {
            String buttonText = cardMaterialInfo
                    .map(CardMaterialInfo.MaterialContent::getButtonInfo)
                    .map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonText)
                    .orElse("");
            RemoteViewUtil.setTextViewText(mRemoteViews, buttonText, R.id.tv_small_button);
            mRemoteViews.setViewVisibility(R.id.layout_small_button, View.VISIBLE);
            int padding = DisplayUtil.dp2px(10);
            mRemoteViews.setViewPadding(R.id.layout_small_button, padding, padding, 0, 0);
        }
    }

    /**
     * Returns the views that open the widget's own intent for the given style. For 8000 the
     * half-button text that is not the material button stays here. Example: position "left" gives
     * rl_container, tv_btn_half_right and both half layouts, leaving tv_btn_half_left to the scene
     * intent. An 8000 style whose position matches neither side falls through to rl_container
     * alone.
     */
    public static Integer[] getNormalViews(String style, String buttonPosition) {
        if (RegexUtil.isValid("6000", style)) {
            return new Integer[]{R.id.rl_container, R.id.layout_base_large_button, R.id.layout_right_area, R.id.rl_content_area};
        } else if (RegexUtil.isValid("7000", style)) {
            return new Integer[]{R.id.rl_container, R.id.layout_right_text_chain, R.id.iv_right_text_chain_arrow, R.id.layout_right_area, R.id.rl_content_area};
        } else if (RegexUtil.isValid("8000", style)) {
            if (RegexUtil.isValid("left", buttonPosition)) {
                return new Integer[]{R.id.rl_container, R.id.tv_btn_half_right, R.id.layout_btn_half_left, R.id.layout_btn_half_right};
            } else if (RegexUtil.isValid("right", buttonPosition)) {
                return new Integer[]{R.id.rl_container, R.id.tv_btn_half_left, R.id.layout_btn_half_left, R.id.layout_btn_half_right};
            }
        }
        return new Integer[]{R.id.rl_container};
    }

    /**
     * Returns the views that fire the scene intent, or null when the style matches none of the
     * branches or is 8000 with an unmatched position. Entries for expandable areas are null when
     * expand is off; for example, 6000 without expand gives the text chain, its arrow and a null.
     */
    public static Integer[] getMaterialViews(String style, String buttonPosition, boolean isExpandClickArea) {
        if (RegexUtil.isValid("6000", style)) {
            return new Integer[]{R.id.layout_right_text_chain, R.id.iv_right_text_chain_arrow, isExpandClickArea ? R.id.layout_right_area : null};
        } else if (RegexUtil.isValid("7000", style)) {
            return new Integer[]{R.id.layout_base_large_button, isExpandClickArea ? R.id.layout_small_button : null, isExpandClickArea ? R.id.rl_content_area : null};
        } else if (RegexUtil.isValid("8000", style)) {
            if (RegexUtil.isValid("left", buttonPosition)) {
                return new Integer[]{R.id.tv_btn_half_left, isExpandClickArea ? R.id.layout_btn_half_left : null};
            } else if (RegexUtil.isValid("right", buttonPosition)) {
                return new Integer[]{R.id.tv_btn_half_right, isExpandClickArea ? R.id.layout_btn_half_right : null};
            }
        }
        return null;
    }

    /**
     * Sets base visibility per style before any data is considered. 6000 shows the base button
     * row, the right area and both icon arrows. 7000 hides the icon arrows and shows the text
     * chain arrow. 8000 swaps the base button row for ll_better_button.
     */
    public static void setStyleVisibility(RemoteViews mRemoteViews, String style) {
        if (RegexUtil.isValid(style, "6000")) {
            RemoteViewUtil.setViewVisibility(mRemoteViews, View.GONE, R.id.ll_better_button, R.id.rl_marketing_small_button);
            RemoteViewUtil.setViewVisibility(mRemoteViews, View.VISIBLE,
                    R.id.ll_base_button,
                    R.id.layout_right_area,
                    R.id.iv_left_arrow,
                    R.id.iv_right_arrow);
        } else if (RegexUtil.isValid(style, "7000")) {
            RemoteViewUtil.setViewVisibility(mRemoteViews, View.GONE, R.id.ll_better_button, R.id.iv_left_arrow, R.id.iv_right_arrow);
            RemoteViewUtil.setViewVisibility(mRemoteViews, View.VISIBLE, R.id.ll_base_button, R.id.layout_right_area, R.id.iv_right_text_chain_arrow);
        } else if (RegexUtil.isValid(style, "8000")) {
            RemoteViewUtil.setViewVisibility(mRemoteViews, View.GONE, R.id.ll_base_button, R.id.layout_right_area);
            RemoteViewUtil.setViewVisibility(mRemoteViews, View.VISIBLE, R.id.ll_better_button);
        } else {
            // 普通样式
            RemoteViewUtil.setViewVisibility(mRemoteViews, View.GONE, R.id.ll_better_button, R.id.rl_marketing_small_button, R.id.iv_left_arrow, R.id.iv_right_arrow);
            RemoteViewUtil.setViewVisibility(mRemoteViews, View.VISIBLE, R.id.ll_base_button, R.id.layout_right_area);
        }
    }

    /**
     * Refines visibility from the card data after setStyleVisibility. Views outside the matched
     * style branch are left as they were.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void setDataVisibility(RemoteViews mRemoteViews, String style, GlobalReachCardData mData) {
        CardMaterialInfo.MaterialContent materialContent = Optional.ofNullable(mData)
                .map(GlobalReachCardData::getMaterialInfo)
                .map(CardMaterialInfo::getMaterialContent)
                .orElse(null);
        if (RegexUtil.isValid(style, "6000")) {
            String iconUrl = Optional.ofNullable(materialContent).map(CardMaterialInfo.MaterialContent::getTextLinkInfo).map(CardMaterialInfo.MaterialContent.TextLinkInfo::getIconUrl).orElse("");
            String subStyle = Optional.ofNullable(materialContent).map(CardMaterialInfo.MaterialContent::getTextLinkInfo).map(CardMaterialInfo.MaterialContent.TextLinkInfo::getSubStyle).orElse("");
            // The sub style chooses the side for the link icon. That side shows only when iconUrl
            // is non-blank, and the other side is hidden; if neither pattern matches, both arrows
            // are hidden.
            if (RegexUtil.isValid(GlobalReachConstants.Link.REGEX_ICON_LEFT, subStyle)) {
                RemoteViewUtil.setViewVisibility(mRemoteViews, !StringUtil.isEmptyTrim(iconUrl), R.id.iv_left_arrow);
                RemoteViewUtil.setViewVisibility(mRemoteViews, View.GONE, R.id.iv_right_arrow);
            } else if (RegexUtil.isValid(GlobalReachConstants.Link.REGEX_ICON_RIGHT, subStyle)) {
                RemoteViewUtil.setViewVisibility(mRemoteViews, View.GONE, R.id.iv_left_arrow);
                RemoteViewUtil.setViewVisibility(mRemoteViews, !StringUtil.isEmptyTrim(iconUrl), R.id.iv_right_arrow);
            } else {
                RemoteViewUtil.setViewVisibility(mRemoteViews, View.GONE, R.id.iv_left_arrow, R.id.iv_right_arrow);
            }
            // The text chain arrow defaults to hidden when the text link info or its flag is
            // absent.
            boolean showIconArrow = Optional.ofNullable(materialContent)
                    .map(CardMaterialInfo.MaterialContent::getTextLinkInfo)
                    .map(CardMaterialInfo.MaterialContent.TextLinkInfo::isShowArrow)
                    .orElse(false);
            RemoteViewUtil.setViewVisibility(mRemoteViews, showIconArrow, R.id.iv_right_text_chain_arrow);
        } else if (RegexUtil.isValid(style, "7000")) {
            String buttonPopText = Optional.ofNullable(materialContent)
                    .map(CardMaterialInfo.MaterialContent::getButtonInfo)
                    .map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonPopText)
                    .orElse("");
            // The marketing bubble shows only when the pop text has non-whitespace content; an
            // absent button info gives "" and hides it.
            boolean isVisibleButtonPop = !StringUtil.isEmptyTrim(buttonPopText);
            RemoteViewUtil.setViewVisibility(mRemoteViews, isVisibleButtonPop, R.id.rl_marketing_small_button);
            // Clears any background on the text chain for 7000, where that view holds the card
            // button text rather than an outlined link.
            RemoteViewUtil.setBackgroundColor(mRemoteViews, Color.TRANSPARENT, R.id.layout_right_text_chain);
        } else if (RegexUtil.isValid(style, "8000")) {
            CardMaterialInfo.MaterialContent.ButtonInfo buttonInfo = Optional.ofNullable(materialContent)
                    .map(CardMaterialInfo.MaterialContent::getButtonInfo)
                    .orElse(null);
            String buttonPosition = Optional.ofNullable(buttonInfo)
                    .map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonPosition)
                    .orElse("");
            String buttonPopText = Optional.ofNullable(buttonInfo)
                    .map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonPopText)
                    .orElse("");
            boolean isVisibleButtonPop = !StringUtil.isEmptyTrim(buttonPopText);
            // The pop bubble follows the button position, and the opposite bubble is hidden. An
            // unmatched position hides both bubbles even when pop text exists.
            if (RegexUtil.isValid(buttonPosition, "left")) {
                RemoteViewUtil.setViewVisibility(mRemoteViews, isVisibleButtonPop, R.id.rl_marketing_btn_half_left);
                RemoteViewUtil.setViewVisibility(mRemoteViews, View.GONE, R.id.rl_marketing_btn_half_right);
            } else if (RegexUtil.isValid(buttonPosition, "right")) {
                RemoteViewUtil.setViewVisibility(mRemoteViews, View.GONE, R.id.rl_marketing_btn_half_left);
                RemoteViewUtil.setViewVisibility(mRemoteViews, isVisibleButtonPop, R.id.rl_marketing_btn_half_right);
            } else {
                RemoteViewUtil.setViewVisibility(mRemoteViews, View.GONE, R.id.rl_marketing_btn_half_left, R.id.rl_marketing_btn_half_right);
            }
        }
    }

    /**
     * Colors follow the color type: primary for title and tv_loam, secondary for footer and
     * description, theme color for the text chain. Button and marketing labels are first set to
     * white, then the active button of a secondary theme is recoloured with the theme color.
     * Because the white pass comes first, that override wins.
     */
    public static void setColor(Context context, GlobalReachCardData mData, RemoteViews mRemoteViews) {
        String colorType = Optional.ofNullable(mData).map(GlobalReachCardData::getColorType).orElse("");
        // 设置主副标题颜色
        RemoteViewUtil.setTextColor(mRemoteViews, context.getColor(ResourcePalette.getPrimaryTextColor(colorType)), R.id.tv_title, R.id.tv_loam);
        RemoteViewUtil.setTextColor(mRemoteViews, context.getColor(ResourcePalette.getSecondaryTextColor(colorType)), R.id.tv_larget_text_1, R.id.tv_title_desc);
        // 按钮前景色
        int normalButtonColor = context.getColor(ResourcePalette.convertThemeColor(colorType));
        RemoteViewUtil.setTextColor(mRemoteViews, normalButtonColor, R.id.tv_right_text_chain);
        // White is the default label color for filled buttons and marketing bubbles; the style
        // branches below may replace it.
        RemoteViewUtil.setTextColor(mRemoteViews, context.getColor(R.color.c_100_ffffff), R.id.tv_marketing_small_button, R.id.tv_marketing_btn_half_left, R.id.tv_marketing_btn_half_right, R.id.layout_base_large_button, R.id.tv_btn_half_left, R.id.tv_btn_half_right);

        // 场景热区相关控件颜色
        Optional<CardMaterialInfo.MaterialContent> cardMaterialInfo = Optional.ofNullable(mData)
                .map(GlobalReachCardData::getMaterialInfo)
                .map(CardMaterialInfo::getMaterialContent);
        Optional<CardMaterialInfo.MaterialContent.ButtonInfo> buttonInfo = cardMaterialInfo.map(CardMaterialInfo.MaterialContent::getButtonInfo);
        String buttonPosition = buttonInfo.map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonPosition).orElse("");
        String style = cardMaterialInfo.map(CardMaterialInfo.MaterialContent::getStyle).orElse("");
        String buttonTheme = buttonInfo.map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonTheme).orElse("");
        // Only the secondary button theme changes a label. For 8000, only the half named by the
        // button position gets the theme color, while the other half stays white.
        if (RegexUtil.isValid(style, "7000")) {
            if (RegexUtil.isValid(buttonTheme, "secondary")) {
                RemoteViewUtil.setTextColor(mRemoteViews, normalButtonColor, R.id.layout_base_large_button);
            }
        } else if (RegexUtil.isValid(style, "8000")) {
            if (RegexUtil.isValid("left", buttonPosition)) {
                if (RegexUtil.isValid(buttonTheme, "secondary")) {
                    RemoteViewUtil.setTextColor(mRemoteViews, normalButtonColor, R.id.tv_btn_half_left);
                }
            } else if (RegexUtil.isValid("right", buttonPosition)) {
                if (RegexUtil.isValid(buttonTheme, "secondary")) {
                    RemoteViewUtil.setTextColor(mRemoteViews, normalButtonColor, R.id.tv_btn_half_right);
                }
            }
        }
    }

    /**
     * Applies the corner icon, card background, illustration and the button, superscript and
     * right-top backgrounds. Nothing is drawn when the card text is absent.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void setDrawable(Context context, GlobalReachCardData mData, RemoteViews mRemoteViews) {
        CardTextBean cardTextBean = Optional.ofNullable(mData).map(GlobalReachCardData::getCardText).orElse(null);
        // Past this check mData is non-null, because the card text came from it. That is what
        // makes the later direct mData calls valid.
        if (!Optional.ofNullable(cardTextBean).isPresent()) {
            return;
        }
        String iconUrl = cardTextBean.getIconUrl();
        // A cache miss returns null, and the default scene icon is shown instead.
        Bitmap iconBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(iconUrl);
        if (iconBitmap != null) {
            RemoteViewUtil.setImageViewBitmap(mRemoteViews, iconBitmap, R.id.iv_icon_right_top);
        } else {
            RemoteViewUtil.setImageViewResource(mRemoteViews, R.drawable.ic_scene_default_icon, R.id.iv_icon_right_top);
        }

        // false selects the card-shaped background rather than the notification one, with
        // bgIconUrl as an optional overlay bitmap in iv_container_bg.
        setDynamicThemeBackground(mRemoteViews, mData, R.id.rl_container, R.id.iv_container_bg, cardTextBean.getBgIconUrl(), false);

        EventLayoutHelper.setCardIllustrationIcon(context, mRemoteViews, cardTextBean.getIllustrationUrl()
                , 42, mData.getItemTypeId());
        RemoteViewUtil.setViewLayoutMargin(mRemoteViews, 3, 0.0F, 1, R.id.rl_content_title_bar);
        setButtonBg(mData, mRemoteViews);
        setSuperscriptBg(mRemoteViews, mData);
        setRightTopBg(mRemoteViews, mData);
    }

    /**
     * First gives all three buttons the theme button shape, then replaces the active button's
     * background with the secondary drawable when the theme is secondary. mData must not be null,
     * since the first call dereferences it.
     */
    public static void setButtonBg(GlobalReachCardData mData, RemoteViews mRemoteViews) {
        setDynamicThemeBgDrawable(mRemoteViews, mData, false,
                R.id.layout_base_large_button,
                R.id.tv_btn_half_left,
                R.id.tv_btn_half_right);
        Optional<CardMaterialInfo.MaterialContent> cardMaterialInfo = Optional.ofNullable(mData)
                .map(GlobalReachCardData::getMaterialInfo)
                .map(CardMaterialInfo::getMaterialContent);
        Optional<CardMaterialInfo.MaterialContent.ButtonInfo> buttonInfo = cardMaterialInfo.map(CardMaterialInfo.MaterialContent::getButtonInfo);
        String buttonPosition = buttonInfo.map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonPosition).orElse("");
        String style = cardMaterialInfo.map(CardMaterialInfo.MaterialContent::getStyle).orElse("");
        String buttonTheme = buttonInfo.map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonTheme).orElse("");
        if (RegexUtil.isValid(style, "7000")) {
            if (RegexUtil.isValid(buttonTheme, "secondary")) {
                setSecondaryButtonDrawable(mRemoteViews, mData, R.id.layout_base_large_button);
            }
        } else if (RegexUtil.isValid(style, "8000")) {
            if (RegexUtil.isValid("left", buttonPosition)) {
                if (RegexUtil.isValid(buttonTheme, "secondary")) {
                    setSecondaryButtonDrawable(mRemoteViews, mData, R.id.tv_btn_half_left);
                }
            } else if (RegexUtil.isValid("right", buttonPosition)) {
                if (RegexUtil.isValid(buttonTheme, "secondary")) {
                    setSecondaryButtonDrawable(mRemoteViews, mData, R.id.tv_btn_half_right);
                }
            }
        }
    }

    /**
     * Sets the text chain arrow image for the color type. For 6000 it places the link icon, then
     * sets the text chain outline and its margin. mData may be null here; the arrow then uses the
     * "" color type and the outline is skipped.
     */
    public static void setRightTopBg(RemoteViews mRemoteViews, GlobalReachCardData mData) {
        Optional<GlobalReachCardData> cardData = Optional.ofNullable(mData);
        int rightArrow = ResourcePalette.getThemeIconRightArrow(cardData.map(GlobalReachCardData::getColorType).orElse(""));
        mRemoteViews.setImageViewResource(R.id.iv_right_text_chain_arrow, rightArrow);

        Optional<CardMaterialInfo.MaterialContent> cardMaterialInfo = cardData.map(GlobalReachCardData::getMaterialInfo)
                .map(CardMaterialInfo::getMaterialContent);
        String style = cardMaterialInfo
                .map(CardMaterialInfo.MaterialContent::getStyle)
                .orElse("");
        if (RegexUtil.isValid(style, "6000")) {
            String iconUrl = cardMaterialInfo
                    .map(CardMaterialInfo.MaterialContent::getTextLinkInfo)
                    .map(CardMaterialInfo.MaterialContent.TextLinkInfo::getIconUrl)
                    .orElse("");
            Bitmap iconBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(iconUrl);
            String subStyle = cardMaterialInfo
                    .map(CardMaterialInfo.MaterialContent::getTextLinkInfo)
                    .map(CardMaterialInfo.MaterialContent.TextLinkInfo::getSubStyle)
                    .orElse("");
            // Stays null when the sub style matches neither side, in which case no icon image is
            // set.
            Integer ivViewId = null;
            if (RegexUtil.isValid(GlobalReachConstants.Link.REGEX_ICON_LEFT, subStyle)) {
                ivViewId = R.id.iv_left_arrow;
            } else if (RegexUtil.isValid(GlobalReachConstants.Link.REGEX_ICON_RIGHT, subStyle)) {
                ivViewId = R.id.iv_right_arrow;
            }
            if (ivViewId != null) {
                // Without a cached bitmap, a theme-tinted ic_arrow_new is drawn instead. A cached
                // bitmap is scaled to a 14dp height.
                if (iconBitmap == null) {
                    setSceneAreaIconDrawable(mRemoteViews, mData, R.drawable.ic_arrow_new, ivViewId);
                } else {
                    Bitmap roundBitmap = DrawableUtil.scaleBitmapToHeightSafely(iconBitmap, DisplayUtil.dp2px(14));
                    mRemoteViews.setImageViewBitmap(ivViewId, roundBitmap);
                }
            }
        }

        boolean isVisibleOutline = cardMaterialInfo
                .map(CardMaterialInfo.MaterialContent::getTextLinkInfo)
                .map(CardMaterialInfo.MaterialContent.TextLinkInfo::isShowOutline)
                .orElse(false);
        // The margin is passed as 2 with an outline and 0 without one, so the outlined chain sits
        // slightly inset.
        float leftMargin = 0;
        if (isVisibleOutline) {
            leftMargin = 2;
            setTextChainBorderDrawable(mRemoteViews, mData, R.id.layout_right_text_chain);
        } else {
            RemoteViewUtil.setBackgroundColor(mRemoteViews, Color.TRANSPARENT, R.id.layout_right_text_chain);
        }
        RemoteViewUtil.setViewLayoutMargin(mRemoteViews, 5,
                leftMargin, 1, R.id.layout_right_text_chain);
    }

    /**
     * Uses blue shapes by default and switches to the honor_blue variants when the color type
     * matches "10". Container layouts get the text_bg shape, and the text views inside them get
     * the bg shape.
     */
    public static void setSuperscriptBg(RemoteViews mRemoteViews, GlobalReachCardData mData) {
        String colorType = Optional.ofNullable(mData).map(GlobalReachCardData::getColorType).orElse("");
        int rePrdTheme = R.drawable.shape_recommend_bg_blue;
        int prdTheme = R.drawable.shape_recommend_text_bg_blue;
        if (RegexUtil.isValid("10", colorType)) {
            rePrdTheme = R.drawable.shape_recommend_bg_honor_blue;
            prdTheme = R.drawable.shape_recommend_text_bg_honor_blue;
        }
        RemoteViewUtil.setBackgroundResource(mRemoteViews, prdTheme, R.id.layout_marketing_small_button, R.id.layout_marketing_btn_half_left, R.id.layout_marketing_btn_half_right);
        RemoteViewUtil.setBackgroundResource(mRemoteViews, rePrdTheme, R.id.tv_marketing_small_button, R.id.tv_marketing_btn_half_left, R.id.tv_marketing_btn_half_right);
    }

    /**
     * Writes the title, subtitle, description and footer, then the scene texts for the style.
     * Returns early without card text, and past that point mData is non-null.
     */
    public static void setText(Context context, GlobalReachCardData mData, RemoteViews mRemoteViews) {
        Optional<GlobalReachCardData> cardData = Optional.ofNullable(mData);
        Optional<CardTextBean> cardText = cardData.map(GlobalReachCardData::getCardText);
        if (!cardText.isPresent()) {
            return;
        }
        CardTextBean textBean = cardText.get();
        String colorType = cardData.map(GlobalReachCardData::getColorType).orElse("");
        // 设置主副标题文本
        setTextView(mRemoteViews, GlobalReachUtil.handleTextChange(context.getColor(ResourcePalette.convertThemeColor(colorType)),
                textBean.getContent(), textBean.getContentStyle(), 28), R.id.tv_title);
        setTextView(mRemoteViews, textBean.getTitle(), R.id.tv_loam);
        setTextView(mRemoteViews, textBean.getSubContent(), R.id.tv_title_desc);

        String footer = textBean.getFooter();
        // A progress from 0 to 100 inclusive hides the footer. For example, 50 sets footer to null
        // and setTextView hides tv_larget_text_1, while -1 keeps the footer text.
        if (mData.getProgress() >= 0 && mData.getProgress() <= 100) {
            footer = null;
        }
        setTextView(mRemoteViews, footer, R.id.tv_larget_text_1);
        Optional<CardMaterialInfo.MaterialContent> cardMaterialInfo = cardData
                .map(GlobalReachCardData::getMaterialInfo)
                .map(CardMaterialInfo::getMaterialContent);
        // 场景热区相关文案
        String style = cardMaterialInfo
                .map(CardMaterialInfo.MaterialContent::getStyle)
                .orElse("");
        Optional<CardMaterialInfo.MaterialContent.ButtonInfo> buttonInfo = cardMaterialInfo.map(CardMaterialInfo.MaterialContent::getButtonInfo);
        String buttonTheme = buttonInfo
                .map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonTheme)
                .orElse("");
        // The card's own button text is the counterpart to the material button in every style
        // branch below.
        String btnText = cardText.map(CardTextBean::getButtonText).orElse("");
        // 6000 labels the large button with the card button text and writes the link text,
        // processed by SceneMaterialHelper.dealWith4X2String with the theme color, into the text
        // chain.
        if (RegexUtil.isValid(style, "6000")) {
            // 案例: 右文本链接
            RemoteViewUtil.setTextViewText(mRemoteViews, btnText, R.id.layout_base_large_button);
            int color = context.getColor(ResourcePalette.convertThemeColor(colorType));
            String text = cardMaterialInfo
                    .map(CardMaterialInfo.MaterialContent::getTextLinkInfo)
                    .map(CardMaterialInfo.MaterialContent.TextLinkInfo::getText)
                    .orElse("");
            CharSequence handledText = SceneMaterialHelper.dealWith4X2String(text, color);
            RemoteViewUtil.setTextViewText(mRemoteViews, handledText, R.id.tv_right_text_chain);
        } else if (RegexUtil.isValid(style, "7000")) {
            // 标准样式d(大按钮-图标)
            String buttonText = buttonInfo
                    .map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonText)
                    .orElse("");
            // 7000 takes the large button label and pop text from the material, while the text
            // chain gets the card button text.
            RemoteViewUtil.setTextViewText(mRemoteViews, buttonText, R.id.layout_base_large_button);
            String buttonPopText = buttonInfo
                    .map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonPopText)
                    .orElse("");
            RemoteViewUtil.setTextViewText(mRemoteViews, buttonPopText, R.id.tv_marketing_small_button);
            RemoteViewUtil.setTextViewText(mRemoteViews, btnText, R.id.tv_right_text_chain);
        } else if (RegexUtil.isValid(style, "8000")) {
            // 标准样式e(二拍一-组合按钮)
            String buttonText = buttonInfo
                    .map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonText)
                    .orElse("");
            String buttonPosition = buttonInfo
                    .map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonPosition)
                    .orElse("");
            // The material button text goes to the side named by the position and the card button
            // text to the other side; "right" gives left = card text, right = material text. An
            // unmatched position sets neither label.
            if (RegexUtil.isValid("left", buttonPosition)) {
                RemoteViewUtil.setTextViewText(mRemoteViews, buttonText, R.id.tv_btn_half_left);
                RemoteViewUtil.setTextViewText(mRemoteViews, btnText, R.id.tv_btn_half_right);
            } else if (RegexUtil.isValid("right", buttonPosition)) {
                RemoteViewUtil.setTextViewText(mRemoteViews, btnText, R.id.tv_btn_half_left);
                RemoteViewUtil.setTextViewText(mRemoteViews, buttonText, R.id.tv_btn_half_right);
            }

            String half1PopText = buttonInfo
                    .map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonPopText)
                    .orElse("");
            // The pop text is written to both bubbles, and setDataVisibility decides which one
            // shows.
            RemoteViewUtil.setTextViewText(mRemoteViews, half1PopText, R.id.tv_marketing_btn_half_left, R.id.tv_marketing_btn_half_right);
        }
    }

    /**
     * Returns null, after logging, when the material check fails. Otherwise it builds an
     * ITEM_CLICK broadcast to the widget provider with the scene extras and the given click
     * source.
     */
    public static PendingIntent buildClickScenePendingIntent(Context context, GlobalReachCardData mData,
                                                             String clickSource) {
        if (!SceneMaterialHelper.checkMaterialInfo(mData)) {
            LogUtil.error(ClassUtil.getSimpleName(SceneMaterialStyleV2Helper.class), "mater data error");
            return null;
        }
        Intent intent = new Intent(context, GlobalReachDynamicWidgetProvider.class);
        intent.setAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK");
        addSceneClickIntentExtra(intent, mData, clickSource);
        // The request code is the hash of the current millisecond string. Two builds in the same
        // millisecond share a code, and FLAG_UPDATE_CURRENT then replaces the extras of the
        // earlier intent.
        int reqCode = String.valueOf(System.currentTimeMillis()).hashCode();
        // Runs before getBroadcast, so the existence check sees only intents created earlier. Its
        // result travels in the intent as an extra.
        dealPendingIntentExist(context, intent, reqCode, false);
        return PendingIntent.getBroadcast(context, reqCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Asks GlobalReachUtil whether a PendingIntent with this code, intent, flags and long-click
     * mode already exists, logs when it does, and stores the answer as the isPendingIntentExist
     * boolean extra.
     */
    public static void dealPendingIntentExist(Context context, Intent intent, int reqCode, boolean longClick) {
        boolean isPendingIntentExist = GlobalReachUtil.isPendingIntentExist(context, reqCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, longClick);
        if (isPendingIntentExist) {
            LogUtil.info("SceneMaterialStyleV2Helper", "pendingIntent exist, requestCode is " + reqCode);
        }
        intent.putExtra("isPendingIntentExist", isPendingIntentExist);
    }

    /**
     * The base extras are always written, so mData must not be null. The material extras,
     * including the first entry of the material link list serialized to JSON, are added only when
     * the material check passes.
     */
    public static void addSceneClickIntentExtra(Intent intent, GlobalReachCardData mData, String clickSource) {
        intent.putExtra("globalReachbusinessName", "globalReach");
        intent.putExtra("globalReachBusinessId", mData.getBusinessId());
        intent.putExtra("itemTypeId", mData.getItemTypeId());
        intent.putExtra("orderNo", mData.getOrderNo());
        intent.putExtra("globalReachbusinessType", mData.getBusinessType());
        intent.putExtra("clickSource", clickSource);
        intent.putExtra("haOperateContent", mData.getHaOperateContent());
        if (!SceneMaterialHelper.checkMaterialInfo(mData)) {
            return;
        }
        CardMaterialInfo materialInfo = mData.getMaterialInfo();
        intent.putExtra("globalReachRelativeId", materialInfo.getRelativeId());
        intent.putExtra("globalReachPackageName", mData.getPackageName());
        intent.putExtra("commercialType", mData.getMaterialInfo().getMaterialContent().getCommercialType());
        LinkInfo linkInfo = materialInfo.getMaterialLinkList().get(0);
        intent.putExtra("linkInfo", JsonUtil.beanToJson(linkInfo));
    }

    /**
     * isWidgetParam picks the notification button shape over the card button shape. A result of -1
     * or null layout ids leaves the backgrounds unchanged.
     */
    public static void setDynamicThemeBgDrawable(RemoteViews remoteView,
                                                 GlobalReachCardData mData,
                                                 boolean isWidgetParam,
                                                 int... layoutIds) {
        String colorType = mData.getColorType();
        int drawableRes;
        if (isWidgetParam) {
            drawableRes = ResourcePalette.convertThemeNotificationBtnShape(colorType);
        } else {
            drawableRes = ResourcePalette.convertThemeButtonShape(colorType);
        }
        if (layoutIds == null || drawableRes == -1) {
            return;
        }
        RemoteViewUtil.setBackgroundResource(remoteView, drawableRes, layoutIds);
    }

    /**
     * The shape background is always set on layoutId. The cached bitmap is shown in viewId only
     * when present and not recycled; otherwise viewId is hidden.
     */
    public static void setDynamicThemeBackground(RemoteViews remoteView,
                                                 GlobalReachCardData mData,
                                                 int layoutId,
                                                 int viewId,
                                                 String bgIconUrl,
                                                 boolean isWidgetParam) {
        String colorType = mData.getColorType();
        ColorInfo color = mData.getColor();
        // A color flagged as having no background forces color type "0", so the shape comes from
        // that entry instead of the card's own type.
        if (color != null && color.isNoBgColor()) {
            colorType = "0";
        }
        int drawableRes;
        if (isWidgetParam) {
            drawableRes = ResourcePalette.getNotificationBgShape(colorType);
        } else {
            drawableRes = ResourcePalette.convertThemeCardBgShape(colorType);
        }
        // 处理静态背景色
        Bitmap iconBitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(bgIconUrl);
        RemoteViewUtil.setBackgroundResource(remoteView, drawableRes, layoutId);
        // A recycled bitmap cannot be drawn, so it is treated the same as a cache miss.
        if (iconBitmap == null || iconBitmap.isRecycled()) {
            RemoteViewUtil.setViewVisibility(remoteView, View.GONE, viewId);
            return;
        }
        // 处理动态背景色
        RemoteViewUtil.setViewVisibility(remoteView, View.VISIBLE, viewId);
        RemoteViewUtil.setImageViewBitmap(remoteView, iconBitmap, viewId);
    }

    /**
     * Does nothing for empty ids or when the palette returns -1, and applies the border drawable
     * to each id through setInt.
     */
    public static void setTextChainBorderDrawable(RemoteViews mRemoteViews, GlobalReachCardData mData, int... layoutIds) {
        if (layoutIds == null || layoutIds.length == 0) {
            return;
        }
        int drawableRes = ResourcePalette.getTextChainBorderDrawable(mData.getColorType());
        if (drawableRes == -1) {
            return;
        }
        for (int viewId : layoutIds) {
            mRemoteViews.setInt(viewId, "setBackgroundResource", drawableRes);
        }
    }

    /**
     * Same pattern as the border helper, but uses the secondary button drawable for the card's
     * color type.
     */
    public static void setSecondaryButtonDrawable(RemoteViews mRemoteViews, GlobalReachCardData mData, int... layoutIds) {
        if (layoutIds == null || layoutIds.length == 0) {
            return;
        }
        int drawableRes = ResourcePalette.getSecondaryButtonDrawable(mData.getColorType());
        if (drawableRes == -1) {
            return;
        }
        for (int viewId : layoutIds) {
            mRemoteViews.setInt(viewId, "setBackgroundResource", drawableRes);
        }
    }

    /**
     * Tints the icon with the theme color and renders it into a 12dp by 12dp bitmap set on every
     * given view. It does nothing without an application context, with a theme color of -1, or
     * when the drawable cannot be loaded.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static void setSceneAreaIconDrawable(RemoteViews mRemoteViews,
                                                GlobalReachCardData mData,
                                                int iconRes,
                                                int... viewIds) {
        int colorRes = ResourcePalette.convertThemeColor(mData.getColorType());
        Context context = Optional.ofNullable(ContextUtils.getContext()).orElse(null);
        if (context == null) {
            return;
        }
        Drawable arrow = context.getDrawable(iconRes);
        if (viewIds == null || colorRes == -1 || arrow == null) {
            return;
        }
        arrow.setTint(context.getColor(colorRes));
        RemoteViewUtil.setImageViewBitmap(mRemoteViews, DrawableUtil.drawableToBitmap(arrow,
                DisplayUtil.dp2px(12), DisplayUtil.dp2px(12)), viewIds);
    }

    /**
     * Null or empty text hides the view instead of showing a blank one, which is how a nulled
     * footer disappears; a null RemoteViews is ignored.
     */
    public static void setTextView(RemoteViews mRemoteViews, CharSequence text, int id) {
        if (mRemoteViews == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            RemoteViewUtil.setViewVisibility(mRemoteViews, View.GONE, id);
        } else {
            RemoteViewUtil.setViewVisibility(mRemoteViews, View.VISIBLE, id);
            RemoteViewUtil.setTextViewText(mRemoteViews, text, id);
        }
    }
}

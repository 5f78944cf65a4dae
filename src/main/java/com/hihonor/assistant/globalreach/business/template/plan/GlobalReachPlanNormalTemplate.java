/*
 * Builds the RemoteViews for the plan/normal card in three forms: a static 4x2 card, whose bitmaps
 * and click targets are supplied separately as image descriptors and ClickPendingIntents keyed by
 * view id, and dynamic 2x2 and 4x2 cards, which set bitmaps and intents directly. Alongside
 * building, getLoadBitmapUrlList names the images to fetch, checkDataInvalid accepts or rejects
 * the data, and isDisCardDataWithLoadBitmap rejects cards whose icon has no bitmap and stores
 * circular or rounded copies of the icon and illustration under their own URLs. The builders look
 * up bitmaps from the GlobalReachBitmapCacheManager singleton by URL, so the image views depend on
 * what that cache holds at build time. The footer buttons follow one rule throughout:
 * checkButtonInvalid picks the usable button entries, exactly BUTTON_SIZE_MAX of them gives the
 * two-button row, any other non-zero count shows the first as a single button, and none falls back
 * to the card's own buttonText.
 */
package com.hihonor.assistant.globalreach.business.template.plan;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.globalreach.business.template.AbsCommonTemplate;
import com.hihonor.assistant.globalreach.business.template.ICardOperateHandler;
import com.hihonor.assistant.globalreach.business.template.ITemplate;
import com.hihonor.assistant.globalreach.business.template.SceneMaterialHelper;
import com.hihonor.assistant.globalreach.business.template.StaticLayoutHelper;
import com.hihonor.assistant.globalreach.business.template.event.EventLayoutHelper;
import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.globalreach.model.AodTextBean;
import com.hihonor.assistant.globalreach.model.ButtonInfo;
import com.hihonor.assistant.globalreach.model.ButtonJumpInfo;
import com.hihonor.assistant.globalreach.model.CapsuleTextBean;
import com.hihonor.assistant.globalreach.model.CardTextBean;
import com.hihonor.assistant.globalreach.model.ColorInfo;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.NotificationTextBean;
import com.hihonor.assistant.globalreach.utils.DrawableUtil;
import com.hihonor.assistant.globalreach.utils.FileCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * card template 行程及常规（plan_normal）
 */
public class GlobalReachPlanNormalTemplate extends AbsCommonTemplate implements ITemplate {
    public static final String TAG = "GlobalReachTemplate_PlanNormal";

    /**
     * Button count that switches to the two-button row. Every check compares it with !=, so three
     * valid entries behave like one and show only the first. It is a mutable public instance
     * field, so changing it affects only this template instance.
     */
    public int BUTTON_SIZE_MAX = 2;

    /**
     * Passes the card operation handler to AbsCommonTemplate; apart from BUTTON_SIZE_MAX the
     * template holds no fields of its own.
     */
    public GlobalReachPlanNormalTemplate(ICardOperateHandler handler) {
        super(handler);
    }

    @Override
    public void onBuildCompleted(Context context, GlobalReachCardData cardData) {
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Returns null when the data or its card text is missing. Otherwise it inflates the static 4x2
     * layout, fills texts, visibilities and default images, and then lets SceneMaterialHelper add
     * the scene-link area. The code here sets no PendingIntent and no cached bitmap on a view:
     * those reach the static card through generateStaticCardIntents and
     * createStaticCardImgEntities, which target the same view ids.
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createStaticCard4X2(Context context, GlobalReachCardData cardData) {
        if (cardData == null || cardData.getCardText() == null) {
            LogUtil.info(TAG, " card data null");
            return null;
        }

        LogUtil.info(TAG, "createStaticCard4X2");
        CardTextBean cardTextBean = cardData.getCardText();

        // getStatic4X2LayoutRes ignores its argument and always returns the same static layout.
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), getStatic4X2LayoutRes(cardTextBean));

        setStaticCard4X2Params(context, cardData, remoteViews);
        // 场景联动
        SceneMaterialHelper.showSceneLink4x2AreaIfNeed(context, remoteViews,
                cardData, null);
        return remoteViews;
    }

    /**
     * Fills the static 4x2 views in a fixed order: theme background, title, default icon, styled
     * main content, sub content, footer, illustration and then buttons. The card text check
     * repeats the caller's, so a direct call without card text only logs a warning and returns.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void setStaticCard4X2Params(
            Context context, GlobalReachCardData cardData, RemoteViews remoteViews) {
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        setStaticCardThemeBackground(
                cardData, remoteViews, cardTextBean.getBgIconUrl());
        // 标题
        setTextView(remoteViews, cardTextBean.getTitle(), R.id.global_reach_application_name);

        // Only the missing-icon case is handled here by setting the default logo. A cached icon is
        // left to the image descriptor that createStaticCardImgEntities adds for
        // global_reach_application_icon.
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance()
                .getBitmapByUrl(cardTextBean.getIconUrl());
        if (bitmap == null) {
            // 默认的图片
            remoteViews.setImageViewResource(R.id.global_reach_application_icon,
                    R.drawable.global_reach_default_app_logo);
        }

        // 主内容
        setMainMessage(context, cardData.getColorType(), remoteViews, cardTextBean);

        // 副内容2
        setSubMessage2(remoteViews, cardTextBean.getSubContent());

        // 底部文案
        setSubMessage3(remoteViews, cardTextBean.getFooter());

        // 配图
        setStatic4x2CardIllImg(
                cardTextBean.getIllustrationUrl(),
                cardData.getItemTypeId(),
                remoteViews,
                R.id.global_reach_card_illustration);
        // 底部按钮1~2
        setButtonParams(context, remoteViews, cardData);
    }

    /**
     * Picks the card background shape from colorType, but forces colorType "0" when the ColorInfo
     * reports no background colour. For example, colorType "3" with isNoBgColor() true uses the
     * shape for "0". The background image view is made visible only when a bitmap for bgIconUrl is
     * cached; the image itself comes from the descriptor built in createStaticCardImgEntities.
     */
    private void setStaticCardThemeBackground(GlobalReachCardData cardData,
            RemoteViews remoteViews, String bgIconUrl) {
        String colorType = cardData.getColorType();
        ColorInfo colorInfo = cardData.getColor();
        // 卡片背景色：hasBgColor 为false 的时候，使用 colorType = 0 的背景色
        // 没有背景色样式也用colorType =0 的背景
        if (colorInfo != null && colorInfo.isNoBgColor()) {
            colorType = "0";
        }

        // The shape resource is applied to the static root layout through setBackgroundResource,
        // whether or not a background image is present.
        int cardBg = ResourcePalette.convertThemeCardBgShape(colorType);
        Bitmap bgBitmap =
                GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(bgIconUrl);
        remoteViews.setInt(R.id.global_reach_card_layout, "setBackgroundResource", cardBg);
        if (bgBitmap != null) {
            remoteViews.setViewVisibility(R.id.global_reach_card_bg, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.global_reach_card_bg, View.GONE);
        }
    }

    /**
     * Resolves the theme colour resource for colorType to a colour int and passes it, with the
     * content and its contentStyle, to GlobalReachUtil.handleTextChange. The returned text goes
     * into global_reach_content. The dynamic 4x2 path repeats the same call inline.
     */
    public final void setMainMessage(
            Context context, String colorType, RemoteViews remoteViews, CardTextBean cardTextBean) {
        int colorInt = context.getColor(ResourcePalette.convertThemeColor(colorType));
        setTextView(remoteViews,
                GlobalReachUtil.handleTextChange(colorInt, cardTextBean.getContent(),
                        cardTextBean.getContentStyle(),
                        28),
                R.id.global_reach_content);
    }

    /**
     * Writes the sub content into global_reach_sub_message2 through the base setTextView, the same
     * view the 2x2 and dynamic 4x2 cards use for it.
     */
    public final void setSubMessage2(RemoteViews remoteViews, String subContent) {
        setTextView(
                remoteViews, subContent,
                R.id.global_reach_sub_message2);
    }

    /**
     * Writes the footer into global_reach_main_message3, the view the dynamic 4x2 card also uses
     * for the footer.
     */
    public final void setSubMessage3(RemoteViews remoteViews, String footer) {
        setTextView(
                remoteViews, footer, R.id.global_reach_main_message3);
    }

    /**
     * Builds the button row for the static card without click intents; generateStaticCardIntents
     * supplies those by view id. After initButtonStyle hides everything, no valid entries shows
     * the card's buttonText as a single button. Otherwise the first valid entry is shown alone,
     * unless setButtonParamsException returns a second entry, in which case both go into the
     * two-button row. Example: valid indices [0, 2] give button0 = entry 0 and button1 = entry 2,
     * and the layout switches to two buttons with the corner image visible.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void setButtonParams(
            Context context, RemoteViews remoteViews, GlobalReachCardData cardData) {
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            return;
        }
        initButtonStyle(remoteViews, cardData);
        List<ButtonInfo> buttonInfoList = cardTextBean.getButtonList();
        // The indices point into buttonInfoList itself, not into a compacted list, so they are
        // used with get() on the original list.
        int[] validIndex = checkButtonInvalid(buttonInfoList);

        if (validIndex.length == 0) {
            // The intent is null because generateStaticCardIntents adds a normal card intent on
            // global_reach_one_button for this same no-entry case.
            setSingleButton(remoteViews, cardTextBean.getButtonText(), null);
            return;
        }

        LogUtil.info(TAG, "button " + Arrays.toString(validIndex));

        ButtonInfo button0 = buttonInfoList.get(validIndex[0]);
        // The text falls back to the card's buttonText if the entry is null, so
        // setButtonParamsException always has a text to show.
        String button0Text = button0 == null ? cardTextBean.getButtonText() : button0.getButtonText();

        if (button0 != null) {
            setSingleButton(remoteViews, button0Text, null);
        }

        ButtonInfo button1 = setButtonParamsException(
                remoteViews, validIndex, button0Text, buttonInfoList, button0);

        // Null here means setButtonParamsException has already chosen a single button, so the
        // two-button row must not be applied over it.
        if (button0 == null || button1 == null) {
            return;
        }
        // setTwoButtonParams does not touch spacing. adjustLayoutForButton(false) afterwards
        // undoes the single-button padding and margins that the earlier setSingleButton call
        // applied.
        setTwoButtonParams(remoteViews, button0, button1);
        adjustLayoutForButton(false, remoteViews);
    }

    /**
     * Returns the second button only when exactly BUTTON_SIZE_MAX entries are valid and both are
     * non-null; in every other case it shows one button and returns null. Example: one valid entry
     * gives length 1, so button0Text is shown alone; two entries with the second null show the
     * first entry's text.
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public final ButtonInfo setButtonParamsException(RemoteViews remoteViews, int[] validIndex,
            String button0Text, List<ButtonInfo> buttonInfoList, ButtonInfo button0) {
        if (validIndex.length != BUTTON_SIZE_MAX) {
            setSingleButton(remoteViews, button0Text, null);
            return null;
        }
        ButtonInfo button1 = buttonInfoList.get(validIndex[1]);
        if (button0 != null && button1 == null) {
            setSingleButton(remoteViews, button0.getButtonText(), null);
            return null;
        }
        if (button0 == null && button1 != null) {
            setSingleButton(remoteViews, button1.getButtonText(), null);
            return null;
        }
        return button1;
    }

    /**
     * Resets the button area: all four button views are hidden, and each gets the themed
     * background drawable with the same false flag, so the later single or two-button choice
     * starts from a known state. The four-argument setButtonParams repeats these steps inline.
     */
    public final void initButtonStyle(RemoteViews remoteViews, GlobalReachCardData cardData) {
        remoteViews.setViewVisibility(R.id.global_reach_two_button_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.global_reach_button_0, View.GONE);
        remoteViews.setViewVisibility(R.id.global_reach_button_1, View.GONE);
        remoteViews.setViewVisibility(R.id.global_reach_one_button, View.GONE);
        setDynamicThemeBgDrawable(
                remoteViews,
                cardData,
                false,
                R.id.global_reach_one_button);
        setDynamicThemeBgDrawable(
                remoteViews,
                cardData,
                false, R.id.global_reach_button_0);
        setDynamicThemeBgDrawable(
                remoteViews,
                cardData,
                false, R.id.global_reach_button_1);
    }

    /**
     * Shows the two-button row and hides the single button. Only the texts are set, with no click
     * intents, which fits the static card, where intents are added by view id.
     */
    public final void setTwoButtonParams(RemoteViews remoteViews, ButtonInfo button0,
            ButtonInfo button1) {
        remoteViews.setViewVisibility(
                R.id.global_reach_two_button_layout, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.global_reach_button_0, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.global_reach_button_1, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.global_reach_one_button, View.GONE);
        setTextView(remoteViews, button0.getButtonText(), R.id.global_reach_button_0);
        setTextView(remoteViews, button1.getButtonText(), R.id.global_reach_button_1);
    }

    /**
     * true is the single-button layout: 24dp right padding on the application area, 32dp end and
     * 31dp bottom margins on the content, and the plan corner image hidden. false is the
     * two-button layout: no padding, 44dp end and 22dp bottom margins, and the corner shown. The
     * literals 5 and 3 are the RemoteViews margin types MARGIN_END and MARGIN_BOTTOM passed as
     * plain ints, which the WrongConstant suppression covers; setViewLayoutMarginDimen needs API
     * 31.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void adjustLayoutForButton(boolean paddingVisible, RemoteViews remoteViews) {
        // 动态调整应用信息区域右侧padding
        remoteViews.setViewPadding(R.id.global_reach_application_layout, 0, 0,
                paddingVisible ? ContextUtils.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.global_reach_24dp) : 0, 0);
        //动态调整按钮与角落位置距离
        remoteViews.setViewLayoutMarginDimen(R.id.global_reach_card_content,
                5,
                paddingVisible ? R.dimen.global_reach_32dp :
                        R.dimen.global_reach_44dp);
        remoteViews.setViewVisibility(R.id.global_reach_img_plan_corner,
                paddingVisible ? View.GONE : View.VISIBLE);
        remoteViews.setViewLayoutMarginDimen(R.id.global_reach_card_content,
                3,
                paddingVisible ? R.dimen.global_reach_31dp :
                        R.dimen.global_reach_22dp);
    }

    /**
     * Shows only global_reach_one_button with buttonText, hides the two-button views and applies
     * the single-button spacing. A null clickIntent leaves whatever intent the view already has.
     * One build may call this several times, and the last call decides the text and intent.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void setSingleButton(RemoteViews remoteViews, String buttonText, PendingIntent clickIntent) {
        remoteViews.setViewVisibility(
                R.id.global_reach_button_0, View.GONE);
        remoteViews.setViewVisibility(R.id.global_reach_button_1, View.GONE);
        remoteViews.setViewVisibility(
                R.id.global_reach_two_button_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.global_reach_one_button, View.VISIBLE);
        remoteViews.setTextViewText(
                R.id.global_reach_one_button, buttonText);
        if (clickIntent != null) {
            remoteViews.setOnClickPendingIntent(R.id.global_reach_one_button, clickIntent);
        }
        adjustLayoutForButton(true, remoteViews);
    }

    // 返回合法按钮条目的下标
    public final int[] checkButtonInvalid(List<ButtonInfo> buttonInfoList) {
        if (buttonInfoList == null || buttonInfoList.isEmpty()) {
            LogUtil.warn(TAG, "button list empty");
            return new int[0];
        }
        List<Integer> validButtonIndex = new ArrayList<>();
        for (int index = 0; index < buttonInfoList.size(); index++) {
            ButtonInfo info = buttonInfoList.get(index);
            if (info == null) {
                continue;
            }
            String jumpType = info.getJumpType();
            if (TextUtils.isEmpty(info.getButtonText()) || TextUtils.isEmpty(jumpType)) {
                continue;
            }
            if (!TextUtils.equals(jumpType, "0")
                    && !TextUtils.equals(jumpType, "1")
                    && !TextUtils.equals(jumpType, "2")) {
                continue;
            }
            ButtonJumpInfo jumpInfo = info.getJumpInfo();
            if (jumpInfo == null) {
                continue;
            }
            // Types "1" and "2" need extra jump data, while type "0" only needs non-null jump
            // info.
            if (TextUtils.equals(jumpType, "1")
                    && TextUtils.isEmpty(jumpInfo.getPhone())) {
                continue;
            }
            if (TextUtils.equals(jumpType, "2")
                    && (TextUtils.isEmpty(jumpInfo.getAddress())
                    || TextUtils.isEmpty(jumpInfo.getLat())
                    || TextUtils.isEmpty(jumpInfo.getLon()))) {
                continue;
            }
            validButtonIndex.add(index);
        }
        // The indices are unboxed in list order, so the first element is always the lowest valid
        // index.
        return validButtonIndex.stream().mapToInt(i -> i).toArray();
    }

    /**
     * This template builds no static 2x2 card and returns null.
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createStaticCard2X2(Context context, GlobalReachCardData cardData) {
        return null;
    }

    /**
     * Extends the base class's image list with descriptors for the application icon, the
     * background and the 4x2 illustration, each carrying the cached bitmap and its cached Uri from
     * DrawableUtil. An image is added only when its bitmap is in the cache. The illustration is
     * added only when getBitmapRate returns 1. Null data or null card text returns the base list
     * unchanged.
     */
    @Nullable
    @Override
    public List<ImageDescriptor> createStaticCardImgEntities(GlobalReachCardData cardData) {
        List<ImageDescriptor> imgEntityList = super.createStaticCardImgEntities(cardData);
        if (cardData == null) {
            return imgEntityList;
        }
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            return imgEntityList;
        }
        Bitmap iconBitmap =
                GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardTextBean.getIconUrl());
        if (iconBitmap != null) {
            imgEntityList.add(
                    StaticLayoutHelper.getImgEntity(
                            R.id.global_reach_application_icon,
                            iconBitmap, DrawableUtil.getBitmapUriCache(cardTextBean.getIconUrl())));
        }
        Bitmap bgBitmap =
                GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardTextBean.getBgIconUrl());
        if (bgBitmap != null) {
            imgEntityList.add(
                    StaticLayoutHelper.getImgEntity(
                            R.id.global_reach_card_bg,
                            bgBitmap, DrawableUtil.getBitmapUriCache(cardTextBean.getBgIconUrl())));
        }
        Bitmap bitmap =
                GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(
                        cardTextBean.getIllustrationUrl());
        int rate = GlobalReachBitmapCacheManager.getBitmapRate(bitmap);
        // This is the same condition setStatic4x2CardIllImg uses to make the illustration view
        // visible; any other rate keeps the local illustration resource set there.
        if (bitmap != null && rate != -1) {
            Uri uri = DrawableUtil.getBitmapUriCache(cardTextBean.getIllustrationUrl());
            if (rate == 1) {
                imgEntityList.add(
                        StaticLayoutHelper.getImgEntity(
                                R.id.global_reach_card_illustration, bitmap, uri));
            }
        }
        return imgEntityList;
    }

    /**
     * Builds the 2x2 card from the shared 2x2 layout, and the whole card root takes
     * clickPendingIntent when one is given. This size has no button row; the footer text goes into
     * the view named global_reach_button.
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createDynamicCard2X2(
            Context context, GlobalReachCardData cardData, PendingIntent clickPendingIntent) {
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.global_reach_card_2x2);
        LogUtil.debug(TAG, "global_reach_card_show "
                + "createDynamicCard2X2 plan_normal_2 or event_normal_2");
        set2X2CardParams(context, cardData, remoteViews);
        // 点击事件
        if (clickPendingIntent != null) {
            remoteViews.setOnClickPendingIntent(R.id.global_reach_card_2x2, clickPendingIntent);
        }
        return remoteViews;
    }

    /**
     * No 4x1 card is produced; the method only logs and returns null.
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createDynamicCard4X1(
            Context context, GlobalReachCardData cardData, PendingIntent clickPendingIntent) {
        LogUtil.info(TAG, "createRemoteView4x1");
        return null;
    }

    /**
     * Returns null for null data. Otherwise it fills the 4x2 body, makes the whole card open
     * clickPendingIntent, and then builds the button row, which reuses clickPendingIntent for
     * buttons of jump type "0".
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews createDynamicCard4X2(
            Context context, GlobalReachCardData cardData, PendingIntent clickPendingIntent) {
        if (cardData == null) {
            LogUtil.info(TAG, " card data null");
            return null;
        }

        RemoteViews remoteView = new RemoteViews(
                context.getPackageName(), R.layout.global_reach_card_4x2);
        LogUtil.debug(TAG, "global_reach_card_show "
                + "createDynamicCard4X2 plan_normal_2 or event_normal_2");
        setDynamicCard4X2Params(context, cardData, remoteView);
        if (clickPendingIntent != null) {
            remoteView.setOnClickPendingIntent(R.id.global_reach_card_4x2, clickPendingIntent);
        }

        setButtonParams(context, remoteView, cardData, clickPendingIntent);
        return remoteView;
    }

    /**
     * Dynamic counterpart of the three-argument setButtonParams. The same valid-index rules choose
     * between one and two buttons, but each button also gets a PendingIntent. Jump type "0" reuses
     * the card's clickPendingIntent, and other types get one from buildButtonClickPendingIntent
     * tagged with the button_1 or button_2 source string. Example: valid indices [0] with jump
     * type "1" show one button whose intent is built with the button_1 tag.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void setButtonParams(
            Context context,
            RemoteViews remoteView,
            GlobalReachCardData cardData,
            PendingIntent clickPendingIntent) {
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            return;
        }
        // 默认隐藏全部
        remoteView.setViewVisibility(R.id.global_reach_two_button_layout, View.GONE);
        remoteView.setViewVisibility(R.id.global_reach_button_0, View.GONE);
        remoteView.setViewVisibility(R.id.global_reach_button_1, View.GONE);
        remoteView.setViewVisibility(R.id.global_reach_one_button, View.GONE);
        // The same themed background setup as initButtonStyle, applied inline here before any
        // button is shown.
        setDynamicThemeBgDrawable(
                remoteView, cardData, false, R.id.global_reach_one_button);
        setDynamicThemeBgDrawable(
                remoteView, cardData, false, R.id.global_reach_button_0);
        setDynamicThemeBgDrawable(
                remoteView, cardData, false, R.id.global_reach_button_1);

        List<ButtonInfo> buttonInfoList = cardTextBean.getButtonList();
        int[] validIndex = checkButtonInvalid(buttonInfoList);

        // With no usable entry, the card's own buttonText is shown, and tapping it fires the same
        // intent as tapping the card.
        if (validIndex.length == 0) {
            setSingleButton(remoteView, cardTextBean.getButtonText(), clickPendingIntent);
            return;
        }

        LogUtil.info(TAG, "button " + Arrays.toString(validIndex));

        ButtonInfo button0 = buttonInfoList.get(validIndex[0]);
        // button0Intent is built once and reused by the single-button and two-button steps below.
        PendingIntent button0Intent = null;
        if (button0 != null) {
            String button0Jump = button0.getJumpType();
            if (TextUtils.equals(button0Jump, "0")) {
                button0Intent = clickPendingIntent;
            } else {
                button0Intent = buildButtonClickPendingIntent(context, button0, cardData,
                        "source_4x2_plan_normal_button_1");
            }
            setSingleButton(remoteView, button0.getButtonText(), button0Intent);
        } else if (validIndex.length != BUTTON_SIZE_MAX) {
            setSingleButton(remoteView, cardTextBean.getButtonText(), clickPendingIntent);
        }
        // Any count other than BUTTON_SIZE_MAX, including three or more valid entries, ends with
        // the first valid entry as a single button.
        if (validIndex.length != BUTTON_SIZE_MAX) {
            if (button0 != null) {
                setSingleButton(remoteView, button0.getButtonText(), button0Intent);
            } else {
                setSingleButton(remoteView, cardTextBean.getButtonText(), clickPendingIntent);
            }
            return;
        }

        ButtonInfo button1 = buttonInfoList.get(validIndex[1]);
        // 容灾降级处理
        if (button1 == null && button0 != null) {
            setSingleButton(remoteView, button0.getButtonText(), button0Intent);
            return;
        }
        // button1Intent defaults to the card intent and is replaced only for jump types other than
        // "0".
        PendingIntent button1Intent = clickPendingIntent;
        String button1Jump = button1.getJumpType();
        if (!TextUtils.equals(button1Jump, "0")) {
            button1Intent = buildButtonClickPendingIntent(context, button1, cardData,
                    "source_4x2_plan_normal_button_2");
        }
        if (button0 == null) {
            setSingleButton(remoteView, button1.getButtonText(), button1Intent);
            return;
        }

        // With both buttons present, the two-button row replaces the single button set above. Each
        // button gets its own text and intent, and adjustLayoutForButton(false) restores the
        // spacing that setSingleButton changed.
        remoteView.setViewVisibility(R.id.global_reach_two_button_layout, View.VISIBLE);

        remoteView.setViewVisibility(R.id.global_reach_one_button, View.GONE);

        remoteView.setViewVisibility(R.id.global_reach_button_0, View.VISIBLE);
        setTextView(remoteView, button0.getButtonText(), R.id.global_reach_button_0);
        remoteView.setOnClickPendingIntent(R.id.global_reach_button_0, button0Intent);

        remoteView.setViewVisibility(R.id.global_reach_button_1, View.VISIBLE);
        setTextView(remoteView, button1.getButtonText(), R.id.global_reach_button_1);
        remoteView.setOnClickPendingIntent(R.id.global_reach_button_1, button1Intent);
        adjustLayoutForButton(false, remoteView);
    }

    /**
     * Returns true when the data is usable. The base check must pass first, and then each part
     * that is present must carry its required text: card text needs an icon URL, button text and
     * content; notification text needs button text and content; capsule text needs content.
     * Missing card, notification or capsule parts are accepted.
     */
    @Override
    public boolean checkDataInvalid(GlobalReachCardData data) {
        if (!super.checkDataInvalid(data)) {
            return false;
        }
        CardTextBean cardTextBean = data.getCardText();
        if (cardTextBean != null) {
            if (TextUtils.isEmpty(cardTextBean.getIconUrl())) {
                LogUtil.warn(TAG, "card text invalid");
                return false;
            }
            if (TextUtils.isEmpty(cardTextBean.getButtonText())) {
                LogUtil.warn(TAG, "card text invalid");
                return false;
            }
            if (TextUtils.isEmpty(cardTextBean.getContent())) {
                LogUtil.warn(TAG, "card text invalid");
                return false;
            }
        }
        NotificationTextBean notificationTextBean = data.getNotificationText();
        if (notificationTextBean != null) {
            if (TextUtils.isEmpty(notificationTextBean.getButtonText())) {
                LogUtil.warn(TAG, "notification text invalid");
                return false;
            }
            if (TextUtils.isEmpty(notificationTextBean.getContent())) {
                LogUtil.warn(TAG, "notification text invalid");
                return false;
            }
        }
        CapsuleTextBean capsuleTextBean = data.getCapsuleText();
        if (capsuleTextBean != null && TextUtils.isEmpty(capsuleTextBean.getContent())) {
            LogUtil.warn(TAG, "capsule text invalid");
            return false;
        }

        // The detail page is the one part that cannot be absent. A null page fails here before its
        // URL or package name is read.
        if (data.getDetailPage() == null
                || TextUtils.isEmpty(data.getDetailPage().getUrl())
                || TextUtils.isEmpty(data.getDetailPage().getPkgName())) {
            LogUtil.warn(TAG, "getDetailPage text invalid");
            return false;
        }

        return true;
    }

    /**
     * Fills the 2x2 card. The theme colour for colorType is applied to the footer view and to the
     * sub content, and the title row comes from setCardTitle. The illustration is delegated to
     * EventLayoutHelper with the 2x2 illustration URL, or with an empty string when that URL is
     * null or empty, so the helper never receives null. The main content is set as plain text,
     * unlike the styled content of the 4x2 card.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void set2X2CardParams(
            Context context, GlobalReachCardData cardData, RemoteViews remoteView) {
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            LogUtil.warn(TAG, "2x2 cardText  invalid");
            return;
        }

        int color = ResourcePalette.convertThemeColor(cardData.getColorType());

        remoteView.setTextColor(
                R.id.global_reach_button, context.getColor(color));

        remoteView.setTextColor(
                R.id.global_reach_sub_message2, context.getColor(color));
        // 标题
        setCardTitle(remoteView, cardTextBean);

        // 配图
        EventLayoutHelper.setCardIllustrationIcon2x2(
                context,
                remoteView,
                !TextUtils.isEmpty(cardTextBean.getIllustrationUrl2x2())
                        ? cardTextBean.getIllustrationUrl2x2()
                        : "",
                cardData.getItemTypeId());

        setTextView(remoteView, cardTextBean.getContent(), R.id.global_reach_content);

        setTextView(remoteView, cardTextBean.getSubContent(), R.id.global_reach_sub_message2);

        // The footer is placed in the view named global_reach_button, the same view coloured
        // above.
        setTextView(remoteView, cardTextBean.getFooter(), R.id.global_reach_button);

        setDynamicThemeBackground(remoteView, cardData,
                R.id.global_reach_card_2x2, R.id.global_reach_card_bg,
                cardTextBean.getBgIconUrl(), false);
    }

    /**
     * Fills the dynamic 4x2 body: title and circular icon, styled main content through the same
     * handleTextChange call as setMainMessage, sub content, footer, primary text colour on the
     * four text views, themed background, and finally the illustration through dealIllustration.
     * Buttons are left to the caller.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void setDynamicCard4X2Params(
            Context context, GlobalReachCardData cardData, RemoteViews remoteView) {
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            LogUtil.warn(TAG, "cardText  invalid");
            return;
        }
        // 标题
        setCardTitle(remoteView, cardTextBean);

        int colorInt = context.getColor(ResourcePalette.convertThemeColor(cardData.getColorType()));
        // 主内容
        setTextView(remoteView,
                GlobalReachUtil.handleTextChange(colorInt, cardTextBean.getContent(),
                        cardTextBean.getContentStyle(),
                        28),
                R.id.global_reach_content);

        // 副内容2
        setTextView(remoteView, cardTextBean.getSubContent(), R.id.global_reach_sub_message2);

        // 底部文案
        setTextView(remoteView, cardTextBean.getFooter(), R.id.global_reach_main_message3);

        // Applies the primary text colour to the title, content, sub content and footer views in
        // one call.
        setPrimaryTextColor(remoteView, cardData,
                R.id.global_reach_application_name, R.id.global_reach_content,
                R.id.global_reach_sub_message2, R.id.global_reach_main_message3);

        setDynamicThemeBackground(
                remoteView,
                cardData,
                R.id.global_reach_card_4x2,
                R.id.global_reach_card_bg,
                cardTextBean.getBgIconUrl(),
                false);

        // 配图
        dealIllustration(
                context,
                cardTextBean.getIllustrationUrl(),
                cardData.getItemTypeId(),
                remoteView,
                R.id.global_reach_card_illustration);
    }

    /**
     * For the static card, the illustration view is only made visible when a cached bitmap has
     * rate 1; its image then comes from the descriptor in createStaticCardImgEntities. Otherwise
     * the local illustration for itemTypeId is set as a resource.
     */
    private void setStatic4x2CardIllImg(String illustrationUrl, String itemTypeId,
            RemoteViews remoteView, int id) {
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(illustrationUrl);
        int rate = GlobalReachBitmapCacheManager.getBitmapRate(bitmap);
        if (bitmap != null && rate == 1) {
            remoteView.setViewVisibility(id, View.VISIBLE);
        } else {
            remoteView.setImageViewResource(id, ResourcePalette.getIllustration1X1Icon(itemTypeId));
        }
    }

    // 配图
    public final void dealIllustration(
            Context context,
            String illustrationUrl,
            String itemTypeId,
            RemoteViews remoteView,
            int id) {
        // There are three cases. A cached rate-1 bitmap for the single itemTypeId checked below is
        // drawn with rounded corners using the 20x20 radius dimen, any other rate-1 bitmap is
        // drawn as it is, and everything else falls back to the local illustration.
        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(illustrationUrl);
        int rate = GlobalReachBitmapCacheManager.getBitmapRate(bitmap);
        LogUtil.info(TAG, "rate: %s , itemTypeId: %s", rate, itemTypeId);
        // 酒店类卡片的配图做圆角处理
        if (bitmap != null
                && rate == 1
                && "1030300004".equals(itemTypeId)) {
            LogUtil.info(TAG, "set hotel bitmap radius");
            float radius =
                    (float)
                            context.getResources()
                                    .getDimensionPixelSize(R.dimen.global_reach_illustration_radius_20x20);
            setImageView(
                    remoteView, DrawableUtil.getRadiusBitmap(bitmap, radius, radius), id);
        } else if (bitmap != null && rate == 1) {
            setImageView(remoteView, bitmap, id);
        } else {
            // Anything other than a rate-1 bitmap, including a null bitmap,
            // uses the local illustration for itemTypeId.
            int local1x1Illustration = ResourcePalette.getIllustration1X1Icon(itemTypeId);
            LogUtil.info(TAG, " bitmap null: set local image resource ");
            remoteView.setImageViewResource(id, local1x1Illustration);
        }
    }

    /**
     * Returns true, meaning discard, as soon as a non-empty icon URL has no cached bitmap.
     * Otherwise it replaces the cached icon with a circular copy and a rate-1 illustration with a
     * copy rounded by the 14dp radius, storing each through GlobalReachBitmapCacheManager.addCache
     * and FileCacheManager under the original URL. The final answer comes from the base class.
     * card is dereferenced at once, so it must be non-null.
     */
    @Override
    public boolean isDisCardDataWithLoadBitmap(GlobalReachCardData card) {
        CardTextBean cardTextBean = card.getCardText();
        if (cardTextBean != null) {
            if (!TextUtils.isEmpty(cardTextBean.getIconUrl())) {
                Bitmap bitmap =
                        GlobalReachBitmapCacheManager.getInstance()
                                .getBitmapByUrl(cardTextBean.getIconUrl());
                if (bitmap == null) {
                    LogUtil.warn(TAG, "load icon fail");
                    // A missing icon ends the check here, before the illustration or background is
                    // processed.
                    return true;
                }
                Bitmap circleBitmap = DrawableUtil.getCircleBitmap(bitmap);
                GlobalReachBitmapCacheManager.getInstance()
                        .clearRemoved(cardTextBean.getIconUrl());
                GlobalReachBitmapCacheManager.getInstance()
                        .addCache(cardTextBean.getIconUrl(), DrawableUtil.bitmapToString(circleBitmap));
                FileCacheManager.addCache(cardTextBean.getIconUrl(), circleBitmap);
            }

            // An empty illustration URL skips the rounding step without rejecting the card.
            if (!TextUtils.isEmpty(cardTextBean.getIllustrationUrl())) {
                Bitmap bitmap1 =
                        GlobalReachBitmapCacheManager.getInstance()
                                .getBitmapByUrl(cardTextBean.getIllustrationUrl());
                int rate = GlobalReachBitmapCacheManager.getBitmapRate(bitmap1);
                GlobalReachBitmapCacheManager.getInstance()
                        .clearRemoved(cardTextBean.getIllustrationUrl());
                LogUtil.debug(TAG, "rate " + rate);
                // Illustrations with any other rate are left as loaded.
                if (rate == 1) {
                    float radius =
                            (float)
                                    ContextUtils.getContext()
                                            .getResources()
                                            .getDimensionPixelSize(R.dimen.global_reach_illustration_radius_14dp);
                    Bitmap radiusBitmap = DrawableUtil.getRadiusBitmap(bitmap1, radius, radius);
                    GlobalReachBitmapCacheManager.getInstance()
                            .addCache(
                                    cardTextBean.getIllustrationUrl(),
                                    DrawableUtil.bitmapToString(radiusBitmap));
                    FileCacheManager.addCache(cardTextBean.getIllustrationUrl(), radiusBitmap);
                }
            }
            // The background bitmap is written to the file cache as loaded, with no reshaping.
            Bitmap bgBitmap =
                    GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(cardTextBean.getBgIconUrl());
            FileCacheManager.addCache(cardTextBean.getBgIconUrl(), bgBitmap);
        }
        return super.isDisCardDataWithLoadBitmap(card);
    }

    /**
     * Sets the title text and the application icon. A cached icon is shown as a circular bitmap.
     * The default logo is used when no bitmap is cached or when getCircleBitmap returns null.
     */
    private void setCardTitle(RemoteViews remoteViews, CardTextBean cardTextBean) {
        // 应用名
        setTextView(remoteViews, cardTextBean.getTitle(), R.id.global_reach_application_name);

        Bitmap bitmap = GlobalReachBitmapCacheManager.getInstance()
                .getBitmapByUrl(cardTextBean.getIconUrl());
        if (bitmap == null) {
            // 默认的图片
            remoteViews.setImageViewResource(R.id.global_reach_application_icon,
                    R.drawable.global_reach_default_app_logo);
        } else {
            Bitmap circleBitmap = DrawableUtil.getCircleBitmap(bitmap);
            if (circleBitmap != null) {
                remoteViews.setImageViewBitmap(R.id.global_reach_application_icon, circleBitmap);
            } else {
                remoteViews.setImageViewResource(R.id.global_reach_application_icon,
                        R.drawable.global_reach_default_app_logo);
            }
        }
    }

    /**
     * Collects the image URLs this card needs in a fixed order: card icon, card illustration, card
     * background, notification illustration and background, AOD icon, and capsule icon. Empty URLs
     * are skipped. The card and notification URLs are de-duplicated, so an icon URL equal to the
     * background URL appears once; the AOD and capsule URLs are appended without that check.
     * cardData must be non-null.
     */
    @Nullable
    @Override
    public List<String> getLoadBitmapUrlList(GlobalReachCardData cardData) {
        List<String> imageList = new ArrayList<>();
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean != null) {
            if (!TextUtils.isEmpty(cardTextBean.getIconUrl())) {
                imageList.add(cardTextBean.getIconUrl());
            }
            if (!TextUtils.isEmpty(cardTextBean.getIllustrationUrl())
                    && !imageList.contains(cardTextBean.getIllustrationUrl())) {
                imageList.add(cardTextBean.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(cardTextBean.getBgIconUrl())
                    && !imageList.contains(cardTextBean.getBgIconUrl())) {
                imageList.add(cardTextBean.getBgIconUrl());
            }
        }
        NotificationTextBean notificationTextBean = cardData.getNotificationText();
        if (notificationTextBean != null) {
            if (!TextUtils.isEmpty(notificationTextBean.getIllustrationUrl())
                    && !imageList.contains(notificationTextBean.getIllustrationUrl())) {
                imageList.add(notificationTextBean.getIllustrationUrl());
            }
            if (!TextUtils.isEmpty(notificationTextBean.getBgIconUrl())
                    && !imageList.contains(notificationTextBean.getBgIconUrl())) {
                imageList.add(notificationTextBean.getBgIconUrl());
            }
        }
        AodTextBean aodTextBean = cardData.getAodText();
        if (aodTextBean != null && !TextUtils.isEmpty(aodTextBean.getAodIconUrl())) {
            imageList.add(aodTextBean.getAodIconUrl());
        }
        CapsuleTextBean capsuleTextBean = cardData.getCapsuleText();
        if (capsuleTextBean != null) {
            if (!TextUtils.isEmpty(capsuleTextBean.getCapsuleIconUrl())) {
                imageList.add(capsuleTextBean.getCapsuleIconUrl());
            }
        }
        return imageList;
    }

    /**
     * Adds the static card's click targets after the base class's: first one for the card layout,
     * then button intents that match what the three-argument setButtonParams displays. No valid
     * entry gives a normal intent on the single button; any count other than BUTTON_SIZE_MAX puts
     * the first valid entry on the single button; exactly two put each entry on its own button.
     * Jump type "0" opens the normal card target, and other types use getTwoBtnLayoutPendingIntent
     * with the button_1 or button_2 source tag.
     */
    @Override
    public void generateStaticCardIntents(
            GlobalReachCardData cardData, List<ClickPendingIntent> clickPendingIntentList,
            String cardType, ComponentName cardComponent) {
        super.generateStaticCardIntents(
                cardData, clickPendingIntentList, cardType, cardComponent);
        CardTextBean cardTextBean = cardData.getCardText();
        if (cardTextBean == null) {
            LogUtil.info(TAG, "cardText is null");
            return;
        }
        // The card-level intent targets global_reach_card_layout, the root that the static builder
        // gives the themed background.
        clickPendingIntentList.add(
                StaticLayoutHelper.getNormalPendingIntent(
                        R.id.global_reach_card_layout, cardType, cardComponent, cardData));

        List<ButtonInfo> buttonInfoList = cardTextBean.getButtonList();
        int[] validIndex = checkButtonInvalid(buttonInfoList);
        LogUtil.info(TAG, "button index = " + Arrays.toString(validIndex));

        if (validIndex.length == 0) {
            // This matches the static builder's fallback, which shows the card's buttonText on the
            // single button.
            clickPendingIntentList.add(
                    StaticLayoutHelper.getNormalPendingIntent(
                            R.id.global_reach_one_button, cardType, cardComponent, cardData));
            return;
        }

        if (validIndex.length != BUTTON_SIZE_MAX) {
            // With three or more valid entries, this also uses only the first, matching the single
            // button shown on the card.
            ButtonInfo singleBtnInfo = buttonInfoList.get(validIndex[0]);
            if (null == singleBtnInfo) {
                return;
            }
            LogUtil.debug(
                    TAG, "button jumpType = %s", singleBtnInfo.getJumpType());

            if (TextUtils.equals(singleBtnInfo.getJumpType(), "0")) {
                clickPendingIntentList.add(
                        StaticLayoutHelper.getNormalPendingIntent(
                                R.id.global_reach_one_button, cardType, cardComponent, cardData));
            } else {
                clickPendingIntentList.add(
                        StaticLayoutHelper.getTwoBtnLayoutPendingIntent(
                                R.id.global_reach_one_button,
                                cardType,
                                "source_4x2_plan_normal_button_1",
                                cardComponent,
                                cardData,
                                singleBtnInfo));
            }

            return;
        }

        ButtonInfo button0Info = buttonInfoList.get(validIndex[0]);
        ButtonInfo button1Info = buttonInfoList.get(validIndex[1]);
        // If either entry is null, no button intent is added, leaving only the card-level intent.
        if (button0Info == null || button1Info == null) {
            return;
        }
        LogUtil.debug(
                TAG, "button1 jumpType = %s, button2 jumpType = %s",
                button0Info.getJumpType(),
                button1Info.getJumpType());

        ClickPendingIntent clickPendingIntent0 =
                TextUtils.equals(button0Info.getJumpType(), "0")
                        ? StaticLayoutHelper.getNormalPendingIntent(
                        R.id.global_reach_button_0, cardType, cardComponent, cardData)
                        : StaticLayoutHelper.getTwoBtnLayoutPendingIntent(
                                R.id.global_reach_button_0,
                                cardType,
                                "source_4x2_plan_normal_button_1",
                                cardComponent,
                                cardData,
                                button0Info);

        ClickPendingIntent clickPendingIntent1 =
                TextUtils.equals(button1Info.getJumpType(), "0")
                        ? StaticLayoutHelper.getNormalPendingIntent(
                        R.id.global_reach_button_1, cardType, cardComponent, cardData)
                        : StaticLayoutHelper.getTwoBtnLayoutPendingIntent(
                                R.id.global_reach_button_1,
                                cardType,
                                "source_4x2_plan_normal_button_2",
                                cardComponent,
                                cardData,
                                button1Info);

        clickPendingIntentList.add(clickPendingIntent0);
        clickPendingIntentList.add(clickPendingIntent1);
    }

    /**
     * Always returns the same static layout; cardTextBean is not consulted.
     */
    private int getStatic4X2LayoutRes(CardTextBean cardTextBean) {
        return R.layout.global_reach_static_card_4x2;
    }
}

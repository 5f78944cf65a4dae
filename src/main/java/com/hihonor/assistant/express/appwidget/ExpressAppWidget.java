/*
 * Turns express-delivery card JSON into widget layouts and handles their taps and reporting
 * metadata. constructRemoteViewsList parses the data into ExpressCardData and branches on the
 * widget type string ("bind", "delivering", "pickup", "signed"). For each state it fills a normal
 * layout and a 2x2 layout through per-state builders, and for pickup also a 1x2 layout. Company
 * logos go through ExpressBitmapUtil.showImageIcon together with the shared mImageEntityMap, which
 * genaraImageEntities later drains for this businessId, so views must be built before the image
 * entities are asked for. setClickEvent registers one click intent per view id, handleClickEvent
 * debounces and forwards taps to ExpressJumpUtils, and getExtras assembles the icon, reporting and
 * display-slot metadata.
 */
package com.hihonor.assistant.express.appwidget;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.android.os.Build;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.express.report.AiReportConstant;
import com.hihonor.assistant.express.support.ExpressCardContentGetper;
import com.hihonor.assistant.express.support.ExpressJumpUtils;
import com.hihonor.assistant.express.utils.ExpressBitmapUtil;
import com.hihonor.assistant.express.utils.ExpressHelper;
import com.hihonor.assistant.express.utils.ExpressMaskUtil;
import com.hihonor.assistant.express.utils.ExpressMmkvManager;
import com.hihonor.assistant.express.utils.ExpressParserUtil;
import com.hihonor.assistant.express.utils.ExpressUtils;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 快递负一屏卡片生成类，根据数据生成卡片RemoteViews
 */
@BusinessAnnotation(business = "express")
public class ExpressAppWidget extends AssistantAppWidget {
    public static final String TAG = "ExpressAppWidget";

    /**
     * Written as the "type" field of the card icon JSON in getExtras, next to an "icon" field that
     * holds a drawable resource id.
     */
    public static final String CARD_ICON_TYPE_RESOURCE_ID = "resourceID";

    /**
     * Key under which getExtras stores the serialized card icon JSON object.
     */
    public static final String CARD_ICON = "cardIcon";

    /**
     * The four booth flags are distinct powers of two, so they combine with bitwise OR. For
     * example, LAUNCHER | HI_BOARD is 3, and all four together give 1 + 2 + 4 + 8 = 15. getExtras
     * writes these sums as decimal strings.
     */
    public static final int LAUNCHER = 1;

    public static final int HI_BOARD = 2;

    public static final int HI_SYNERGY = 4;

    public static final int CAR_LIFE = 8;

    /**
     * Display keys paired with the three layouts in constructRemoteViewsList, in the order normal,
     * 2x2, 1x2.
     */
    public static final String DISPLAY_NORMAL = "normal";

    public static final String DISPLAY_NORMAL_1X2 = "normal_1x2";

    public static final String DISPLAY_NORMAL_2X2 = "normal_2x2";

    /**
     * Static, so one prevention object serves every ExpressAppWidget instance. handleClickEvent
     * consults it with a 400 ms window before looking at the click extras.
     */
    public static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();
    /**
     * Keyed by businessId. Each builder that shows a company logo passes this map to
     * ExpressBitmapUtil.showImageIcon, and genaraImageEntities removes the entry for the current
     * businessId. Building views therefore has to happen before the image entities are requested
     * for the same card.
     */
    public final Map<String, List<ImageEntity>> mImageEntityMap = new HashMap<>();

    /**
     * 构造函数
     *
     * @param type       卡片类型
     * @param businessId 卡片id
     */
    public ExpressAppWidget(String type, String businessId) {
        // The superclass takes businessId first, which is the reverse of this constructor's
        // parameter order.
        super(businessId, type);
    }

    /**
     * Returns no single view. This card produces its layouts only through
     * constructRemoteViewsList.
     */
    @Nullable
    @Override
    public RemoteViews constructRemoteViews(JsonObject data, JsonObject slot) {
        return null;
    }

    @Override
    public String getTitle() {
        return ContextUtils.getContext().getString(R.string.card_express_title_text);
    }

    private String getPackageName() {
        return ContextUtils.getContext().getPackageName();
    }

    /**
     * Creates all three layouts up front and fills them only if the data parses. Which builders
     * run depends on the type field inherited from the base widget. Only the "pickup" branch adds
     * children to the 1x2 layout, yet all three descriptors are still returned for every parsed
     * type. For example, type "pickup" with expressNum "3" picks the quantity-3 plural form with
     * "3" substituted, and fills all three layouts.
     */
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject data, JsonObject slot) {
        LogUtil.info(TAG, "constructRemoteViewsList in express type: " + type);
        ArrayList<RemoteViewsDescriptor> descriptors = new ArrayList<>();
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.express_card_normal_style);
        RemoteViews remoteViews2x2 = new RemoteViews(getPackageName(), R.layout.express_card_style_2x2);
        RemoteViews remoteViews1x2 = new RemoteViews(getPackageName(), R.layout.car_life_style);
        // jsonToBean yields an Optional. When the data does not map to ExpressCardData, the lambda
        // below never runs and the method returns an empty descriptor list rather than empty
        // layouts.
        Optional<ExpressCardData> expressCardData = JsonUtil.jsonToBean(data, ExpressCardData.class);
        expressCardData.ifPresent(cardData -> {
            LogUtil.info(TAG, "constructRemoteViewsList in");
            String returnText1;
            if (TextUtils.equals("bind", type)) {
                // The phone number is masked before it reaches the log.
                LogUtil.info(TAG, "constructRemoteViewsList EXPRESS_TYPE_BIND: " +
                        ExpressMaskUtil.mask(cardData.getPhone()));
                returnText1 = ContextUtils.getContext().getString(R.string.bind_phone_card_title_text);

                // A bound phone shows the sync-status views. For the 2x2 layout the body and then
                // a separate title layout are appended to the same container. With no phone, both
                // sizes get the bind-phone prompt instead.
                if (!TextUtils.isEmpty(cardData.getPhone())) {
                    remoteViews.addView(R.id.status_sync_card, createStatusSyncCard(cardData));
                    remoteViews2x2.addView(R.id.status_sync_card_2x2, createStatusSyncCard2x2(cardData));
                    remoteViews2x2.addView(R.id.status_sync_card_2x2, createStatusSyncCardTitle2x2());
                } else {
                    remoteViews.addView(R.id.status_sync_card, createBindPhoneRemoteView());
                    remoteViews2x2.addView(R.id.status_sync_card_2x2, createBindPhoneRemoteView2x2());
                }
            } else if (TextUtils.equals("delivering", type)) {
                // ExpressParserUtil.stringToInt(expressNum) selects the plural form, and the raw
                // expressNum string is the value substituted into it. The result becomes the
                // capsule text further down.
                returnText1 = String.format(Locale.ENGLISH,
                        ContextUtils.getContext().getResources().getQuantityString(R.plurals.card_in_delivery_tip,
                                ExpressParserUtil.stringToInt(cardData.getExpressNum()),
                                cardData.getExpressNum()));

                remoteViews.addView(R.id.status_sync_card, createInDeliveryCard(cardData));
                remoteViews2x2.addView(R.id.status_sync_card_2x2, createInDeliveryCard2x2(cardData));
            } else if (TextUtils.equals("pickup", type) && !TextUtils.isEmpty(cardData.getExpressNum())
                    && !TextUtils.equals(cardData.getExpressNum(), "0")) {
                // Reached only when expressNum is non-empty and not "0". A "pickup" card with a
                // missing or zero count falls through to the last branch and gets empty layouts
                // and an empty capsule text.
                returnText1 = String.format(Locale.ENGLISH, ContextUtils.getContext().getResources()
                                .getQuantityString(R.plurals.card_scan_tip_wait_obtain,
                                        ExpressParserUtil.stringToInt(cardData.getExpressNum()),
                                        cardData.getExpressNum()));

                remoteViews.addView(R.id.status_sync_card, setExpressPickupCard(cardData));
                remoteViews2x2.addView(R.id.status_sync_card_2x2, setExpressPickupCard2x2(cardData));
                // addView appends, so in the 1x2 container the body layout comes first and the
                // title layout follows it.
                remoteViews1x2.addView(R.id.car_life_normal, setExpressCardCarLife(cardData));
                remoteViews1x2.addView(R.id.car_life_normal, createTitleRemoteViewCarLife(cardData));
            } else if (TextUtils.equals("signed", type) && !TextUtils.isEmpty(cardData.getExpressNum())
                    && !TextUtils.equals(cardData.getExpressNum(), "0")) {
                // Same guard as the pickup branch. A "signed" card with zero or missing expressNum
                // ends in the fallback branch.
                returnText1 = String.format(Locale.ENGLISH, ContextUtils.getContext().getResources()
                                .getQuantityString(R.plurals.express_signed_tip_packages,
                                        ExpressParserUtil.stringToInt(cardData.getExpressNum()),
                                        cardData.getExpressNum()));
                remoteViews.addView(R.id.status_sync_card, setExpressSignedCard(cardData));
                remoteViews2x2.addView(R.id.status_sync_card_2x2, setExpressSignedCard2x2(cardData));
            } else {
                // Unknown types still produce three descriptors, but their layouts have no added
                // children.
                LogUtil.info(TAG, "constructRemoteViewsList in express type not found " + type);
                returnText1 = "";
            }

            // Capsule data carries the per-state headline computed above. It is attached only to
            // the normal and 2x2 layouts, never to the 1x2 layout.
            if (YoYoInteractionUtils.isSupportDynamic()) {
                CapsuleData capsuleData = new CapsuleData();
                capsuleData.setIcon("express_launcher_capsule_logo", "express_launcher_capsule_logo");
                capsuleData.setMainContent(new String[]{returnText1});
                RemoteViewsEx.setHnExtraData(remoteViews, capsuleData);
                RemoteViewsEx.setHnExtraData(remoteViews2x2, capsuleData);
            }

            descriptors.add(new RemoteViewsDescriptor(remoteViews, DISPLAY_NORMAL));
            descriptors.add(new RemoteViewsDescriptor(remoteViews2x2, DISPLAY_NORMAL_2X2));
            descriptors.add(new RemoteViewsDescriptor(remoteViews1x2, DISPLAY_NORMAL_1X2));
        });
        return descriptors;
    }

    /**
     * Restyles a button's text color for the current theme. Nothing happens below MAGIC_SDK_INT
     * 35. When theme type is not 1 and transparent mode is on, the text turns black. Otherwise it
     * turns white only when theme type is 1 and the theme lacks hos_btn_default_color_secondary.
     * In every other case the layout's color stays. Exceptions from the theme queries are caught
     * and logged, so the layout keeps its default color.
     */
    private void setBtnTextColor(RemoteViews remoteViews, int viewId) {
        if (remoteViews == null) {
            LogUtil.error(TAG, "setBtnTextColor remoteViews is null");
            return;
        }
        if (Build.VERSION.MAGIC_SDK_INT < 35) {
            return;
        }
        try {
            if (IaUtils.getThemeTypeSafe() != 1 &&
                    RomUtil.isInTransparentMode()) {
                remoteViews.setTextColor(viewId,
                        ContextUtils.getContext().getColor(R.color.express_btn_color_black));
            } else {
                boolean colorExist = ResourcesEx.isColorInThemes(ContextUtils.getContext().getResources(),
                        R.color.hos_btn_default_color_secondary);
                LogUtil.info(TAG, "setBtnTextColor colorExist : " + colorExist);
                if (!colorExist && IaUtils.getThemeTypeSafe() == 1) {
                    remoteViews.setTextColor(viewId,
                            ContextUtils.getContext().getColor(R.color.express_btn_color_white));
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "setBtnTextColor exception");
        }
    }

    /**
     * Counterpart of setBtnTextColor for the button background. It uses the same SDK gate and
     * swaps in the white ripple drawable only when theme type is 1 and the theme lacks the
     * secondary button color. Transparent mode plays no part here.
     */
    private void setBtnBackgroundResource(RemoteViews remoteViews, int viewId) {
        if (remoteViews == null) {
            LogUtil.error(TAG, "setBtnBackgroundResource remoteViews is null");
            return;
        }
        if (Build.VERSION.MAGIC_SDK_INT < 35) {
            return;
        }
        try {
            boolean colorExist = ResourcesEx.isColorInThemes(ContextUtils.getContext().getResources(),
                    R.color.hos_btn_default_color_secondary);
            LogUtil.info(TAG, "setBtnBackgroundResource colorExist : " + colorExist);
            if (!colorExist && IaUtils.getThemeTypeSafe() == 1) {
                remoteViews.setInt(viewId,
                        "setBackgroundResource", R.drawable.express_btn_white_rip);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "setBtnBackgroundResource exception");
        }
    }

    /**
     * The package count comes from the size of getExpressInfos(), not from expressNum, so the list
     * must be non-null when this is called. For example, two infos give the quantity-2 plural with
     * "2" substituted into the 2x2 subtitle.
     */
    public final RemoteViews setExpressSignedCard2x2(ExpressCardData cardData) {
        LogUtil.info(TAG, "setExpressCardScan2x2:");
        RemoteViews remoteViews =
                new RemoteViews(getPackageName(), R.layout.express_signed_style_2x2);
        int packCount = cardData.getExpressInfos().size();
        String returnText = String.format(Locale.ENGLISH,
                ContextUtils.getContext().getResources().getQuantityString(R.plurals.express_signed_sub_title_2x2,
                        packCount, String.valueOf(packCount)));
        remoteViews.setViewVisibility(R.id.express_view, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.express_code_tips_2x2, View.VISIBLE);
        remoteViews.setTextViewText(R.id.express_code_title_2x2, returnText);
        remoteViews.setViewVisibility(R.id.bind_btn_bg_2x2, View.GONE);

        handleSignedCardContent2x2(remoteViews, cardData);
        // The drawable chosen here takes effect only through set2x2ImageResource's gates, which
        // also require theme type 1 and SDK 35 or later.
        set2x2ImageResource(remoteViews, R.id.code_button_2x2,
                IaUtils.getThemeTypeSafe() == 1 ?
                        R.drawable.express_code_btn_bg_dark : R.drawable.express_code_btn_bg);
        return remoteViews;
    }

    /**
     * Groups signed packages by their distinct operate times, newest first. A single time shows
     * one inflated address line with the formatted signing time and up to seven logos. Several
     * times show the newest group in the first row and the second newest in the second row via
     * setCardIconAndSigningTime. Any further groups are not drawn.
     */
    public final void handleSignedCardContent2x2(RemoteViews remoteViews, ExpressCardData expressCardData) {
        if (expressCardData == null || expressCardData.getExpressInfos() == null
                || expressCardData.getExpressInfos().isEmpty()) {
            LogUtil.info(TAG, "handleSignedCardExpressContent expressCardData is empty");
            return;
        }
        List<ExpressCardData.ExpressInfos> expressInfosList = expressCardData.getExpressInfos();
        if (expressInfosList.isEmpty()) {
            LogUtil.error(TAG, "handleSignedCardContent2x2 expressInfosList is empty");
            return;
        }

        // getTimeList deduplicates and orders times newest first, so index 0 is the latest signing
        // time. For example, infos with times A, B, A where B sorts after A give ["B", "A"].
        List<String> timeList = getTimeList(expressInfosList);
        if (timeList.size() == 1) {
            List<String> logoList = getLogoList(expressInfosList);
            // 设置一行
            remoteViews.addView(R.id.addressLine_2x2,
                    new RemoteViews(getPackageName(), R.layout.address_line_2x2));
            // The signing-time text is set on R.id.address after the child layout has been added.
            // RemoteViews applies its actions in order, so the id exists by the time the text is
            // set.
            remoteViews.setViewVisibility(R.id.address_line, View.GONE);
            remoteViews.setViewVisibility(R.id.addressLine_2x2, View.VISIBLE);
            remoteViews.setTextViewText(R.id.address,
                    String.format(Locale.ENGLISH,
                            ContextUtils.getContext().getResources().getString(R.string.signed_time_text),
                            getSignedTime(timeList.get(0))));
            List<String> cpList = getCpList(expressInfosList);
            remoteViews.setViewVisibility(R.id.code_button_2x2, View.VISIBLE);
            setOneAddressLogoList(remoteViews, logoList, cpList);
        } else {
            if (timeList.isEmpty()) {
                LogUtil.error(TAG, "handleSignedCardContent2x2 timeList is empty");
                return;
            }
            if (timeList.size() == 1) {
                // 设置一行
                LogUtil.info(TAG, "expressInfosList set one line");
                remoteViews.setViewVisibility(R.id.address_2x2_multi, View.GONE);
                remoteViews.setViewVisibility(R.id.address_2x2_single, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.address_2x2_does_not_had_code, View.VISIBLE);
            }

            // In this branch timeList has at least two entries, so the first row's text goes to
            // address_2x2_does_not_had_code.
            int textId = timeList.size() > 1 ? R.id.address_2x2_does_not_had_code : R.id.address_2x2_single;
            // Index 0 draws the newest time group. Passing true selects the 2x2 spacing values for
            // the icon margin.
            setCardIconAndSigningTime(remoteViews, expressInfosList, textId,
                    R.id.company_icon_2x2_1, R.id.company_icon_2x2_2, R.id.company_icon_2x2_3,
                    0,
                    R.id.address_multi_2x2, timeList, true);

            // The second row uses index 1, the second-newest time, with its own icon and text ids.
            if (timeList.size() > 1) {
                setCardIconAndSigningTime(remoteViews, expressInfosList, R.id.multi_address_2x2,
                        R.id.multi_company_icon_2x2_1,
                        R.id.multi_company_icon_2x2_2,
                        R.id.multi_company_icon_2x2_3,
                        1,
                        R.id.multi_title_2x2, timeList, true);
            }
            remoteViews.setViewVisibility(R.id.code_button_2x2, View.VISIBLE);
        }
    }

    /**
     * Same layout family as the pickup card. The title text, the "n packages" subtitle from the
     * expressInfos count and the hidden bind button are set before the content. getExpressInfos()
     * must be non-null because size() is called on it directly.
     */
    public final RemoteViews setExpressSignedCard(ExpressCardData cardData) {
        RemoteViews remoteViews
                = new RemoteViews(getPackageName(), R.layout.express_signed_style);

        int packCount = cardData.getExpressInfos().size();
        String returnText = String.format(Locale.ENGLISH,
                ContextUtils.getContext().getResources().getQuantityString(R.plurals.express_signed_sub_title_2x2,
                        packCount, String.valueOf(packCount)));

        remoteViews.setTextViewText(R.id.title, ContextUtils.getContext().getString(R.string.details_btn));
        remoteViews.setViewVisibility(R.id.express_view, View.VISIBLE);
        remoteViews.setTextViewText(R.id.express_code_title, returnText);
        remoteViews.setViewVisibility(R.id.bind_btn_bg, View.GONE);
        // Shows either the normal title or its multi-language variant, depending on whether the
        // device language is simplified Chinese.
        setLineShowMulti(remoteViews, R.id.title, R.id.title_multi_lan);
        handleSignedCardExpressContent(remoteViews, cardData);

        setBtnBackgroundResource(remoteViews, R.id.btn_lib);
        setBtnTextColor(remoteViews, R.id.btn_lib);
        return remoteViews;
    }

    /**
     * Normal-size counterpart of handleSignedCardContent2x2. The button reads the detail text in
     * both branches. One distinct signing time inflates a single address line. Two or more fill a
     * first and second row from the two newest time groups, and groups past the second are not
     * shown.
     */
    public final void handleSignedCardExpressContent(RemoteViews remoteViews, ExpressCardData expressCardData) {
        if (expressCardData == null || expressCardData.getExpressInfos() == null
                || expressCardData.getExpressInfos().isEmpty()) {
            LogUtil.info(TAG, "handleSignedCardExpressContent expressCardData is empty");
            return;
        }

        List<ExpressCardData.ExpressInfos> expressInfosList = expressCardData.getExpressInfos();
        if (expressInfosList.isEmpty()) {
            LogUtil.error(TAG, "handleSignedCardExpressContent expressInfosList is empty");
            return;
        }

        List<String> timeList = getTimeList(expressInfosList);
        if (timeList.size() == 1) {
            List<String> logoList = getLogoList(expressInfosList);
            remoteViews.setTextViewText(R.id.btn_lib, ContextUtils.getContext().getText(R.string.detail_text));
            // 设置一行
            remoteViews.addView(R.id.addressLine,
                    new RemoteViews(getPackageName(), R.layout.address_line));
            // Hides two fixed views, then reveals the addressLine container that now holds the
            // inflated single-line layout.
            remoteViews.setViewVisibility(2131297821, View.GONE);
            remoteViews.setViewVisibility(2131296928, View.GONE);
            remoteViews.setViewVisibility(R.id.addressLine, View.VISIBLE);

            remoteViews.setTextViewText(R.id.address,
                    String.format(Locale.ENGLISH,
                            ContextUtils.getContext().getResources().getString(R.string.signed_time_text),
                            getSignedTime(timeList.get(0))));
            List<String> cpList = getCpList(expressInfosList);
            setOneAddressLogoList(remoteViews, logoList, cpList);
        } else {
            // Logs every distinct signing time at error level before the rows are drawn.
            for (String str : timeList) {
                LogUtil.error(TAG, "handleSignedCardExpressContent " + str);
            }

            if (timeList.isEmpty()) {
                LogUtil.error(TAG, "handleSignedCardExpressContent timeList is empty");
                return;
            }
            if (timeList.size() == 1) {
                // 设置一行
                LogUtil.info(TAG, "setAddressLine set one line");
                remoteViews.setViewVisibility(2131297071, View.GONE);
                remoteViews.setViewVisibility(R.id.address_line_text, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.address_line_multi_address_text, View.VISIBLE);
            }

            // timeList holds at least two entries here, so the first row's text id is the
            // multi-address one.
            int textId = timeList.size() > 1 ? R.id.address_line_multi_address_text : R.id.address_line_text;
            setCardIconAndSigningTime(remoteViews, expressInfosList, textId,
                    R.id.company_icon_1, R.id.company_icon_2, R.id.company_icon_3,
                    0,
                    2131297034, timeList, false);

            if (timeList.size() > 1) {
                setCardIconAndSigningTime(remoteViews, expressInfosList, R.id.multi_address_text,
                        R.id.multi_company_icon_1,
                        R.id.multi_company_icon_2,
                        R.id.multi_company_icon_3,
                        1,
                        R.id.multi_address_name, timeList, false);
            }

            remoteViews.setTextViewText(R.id.btn_lib, ContextUtils.getContext().getText(R.string.detail_text));
        }
    }

    /**
     * Registers a click intent for every clickable view id across the bind, sync, delivery, pickup
     * and signed layouts, whether or not the current layout contains that view. Every intent
     * carries businessId and its view id as parameters. The final two ids use the variant that
     * also adds isImmediatelyRefresh.
     */
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject data, JsonObject slot) {
        LogUtil.info(TAG, "setClickEvent in");
        List<ClickPendingIntent> pendingIntents = new ArrayList<>();
        addClickPendingIntent(pendingIntents, R.id.bind_btn_bg);
        addClickPendingIntent(pendingIntents, R.id.bind_btn_bg_2x2);
        addClickPendingIntent(pendingIntents, R.id.btn_cancel_bind);
        addClickPendingIntent(pendingIntents, R.id.btn_bind_phone_from_bind);
        addClickPendingIntent(pendingIntents, R.id.status_sync_card_title);
        addClickPendingIntent(pendingIntents, 2131297022);
        addClickPendingIntent(pendingIntents, 2131297021);
        addClickPendingIntent(pendingIntents, 2131296982);
        addClickPendingIntent(pendingIntents, 2131297019);
        addClickPendingIntent(pendingIntents, R.id.btn_lib);
        addClickPendingIntent(pendingIntents, R.id.get_code_button_2x2);
        addClickPendingIntent(pendingIntents, R.id.code_button_2x2);

        addClickPendingIntent(pendingIntents, 2131296987);
        addClickPendingIntent(pendingIntents, 2131296931);
        addClickPendingIntent(pendingIntents, R.id.bind_phone_2x2);
        addClickPendingIntent(pendingIntents, 2131296949);
        addClickPendingIntent(pendingIntents, 2131297055);
        addClickPendingIntent(pendingIntents, 2131296950);
        addClickPendingIntent(pendingIntents, 2131296952);
        addClickPendingIntent(pendingIntents, 2131296961);

        addClickPendingIntentImmediatelyRefresh(pendingIntents, 2131296999);
        addClickPendingIntentImmediatelyRefresh(pendingIntents, 2131297000);

        return pendingIntents;
    }

    /**
     * Builds an ITEM_CLICK intent aimed at this widget's component. The view id serves both as the
     * event resource id and as the "viewId" parameter. Pending type 4 is passed through unchanged.
     */
    private void addClickPendingIntent(List<ClickPendingIntent> pendingIntents, int id) {
        ClickPendingIntent pendingIntent = ClickPendingIntent.newBuilder()
                .putParamString("businessId", businessId)
                .putParamInt("viewId", id)
                .setEventResId(id)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(super.getWidgetComponent()).build();
        pendingIntents.add(pendingIntent);
    }

    /**
     * Identical to addClickPendingIntent except for the extra "isImmediatelyRefresh" parameter set
     * to "1".
     */
    public final void addClickPendingIntentImmediatelyRefresh(List<ClickPendingIntent> pendingIntents, int id) {
        ClickPendingIntent pendingIntent = ClickPendingIntent.newBuilder()
                .putParamString("businessId", businessId)
                .putParamInt("viewId", id)
                .putParamString("isImmediatelyRefresh", "1")
                .setEventResId(id)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(super.getWidgetComponent()).build();
        pendingIntents.add(pendingIntent);
    }

    /**
     * remove both returns and clears the entry. A second call for the same businessId returns null
     * until a builder fills the map again.
     */
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject data, JsonObject slot) {
        return mImageEntityMap.remove(businessId);
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> entityOptional, Bundle extras) {
        LogUtil.info(TAG, "handleClickEvent in");
        // The debounce check comes before the null check on extras, so a tap without extras still
        // counts toward the 400 ms window.
        if (QUICK_CLICK_PREVENTION.preventShake(400L)) {
            LogUtil.warn(TAG, "handleClickEvent quick click");
            return;
        }

        if (extras == null) {
            LogUtil.warn(TAG, "extras is null");
            return;
        }
        // Routing to the destination screen is left entirely to ExpressJumpUtils, based on the
        // entity and the click extras.
        ExpressJumpUtils.jump(entityOptional, extras);
    }

    /**
     * Bind prompt for the normal size. Button background and text color are restyled for the
     * theme, and the icon at status_sync_title_pd switches drawable when theme type is 1.
     */
    public final RemoteViews createBindPhoneRemoteView() {
        RemoteViews createViewWeather = new RemoteViews(getPackageName(), R.layout.bind_phone_style);
        setBtnBackgroundResource(createViewWeather, R.id.bind_phone);
        setBtnTextColor(createViewWeather, R.id.bind_phone);
        setPDIcon(createViewWeather, R.id.status_sync_title_pd);
        return createViewWeather;
    }

    /**
     * 2x2 bind prompt, styled the same way as the normal one but with the 2x2 view ids.
     */
    public final RemoteViews createBindPhoneRemoteView2x2() {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.bind_phone_style_2x2);
        setBtnBackgroundResource(remoteViews, R.id.bind_phone_2x2);
        setBtnTextColor(remoteViews, R.id.bind_phone_2x2);
        setPDIcon(remoteViews, R.id.status_sync_title_pd_2x2);
        return remoteViews;
    }

    /**
     * Sets the code headline only when the number of pickup codes equals the parsed expressNum.
     * For example, expressNum "2" with two codes gives the quantity-2 plural, which fills the
     * second slot of the card_code template after express_code_p. With one code, the layout's
     * default text stays.
     */
    public final void createTitleRemoteView(RemoteViews remoteViews, ExpressCardData expressData) {
        List<String> allExpressCode = ExpressCardContentGetper.getAllExpressCode(expressData);
        int num = ExpressParserUtil.stringToInt(expressData.getExpressNum());

        if (!allExpressCode.isEmpty() && allExpressCode.size() == num) {
            String expressNum = ContextUtils.getContext().getResources().getQuantityString(
                    R.plurals.card_scan_title_success_language, num, expressData.getExpressNum());

            String codeText = String.format(Locale.ENGLISH, ContextUtils.getContext().getString(R.string.card_code),
                    ContextUtils.getContext().getString(R.string.express_code_p), expressNum);
            remoteViews.setTextViewText(R.id.express_code_text, codeText);
        }
    }

    /**
     * 2x2 headline under the same rule as createTitleRemoteView: the code count must match the
     * parsed expressNum. Here the plural string is used directly, without the card_code template.
     */
    public final void createTitleRemoteView2x2(RemoteViews remoteViews, ExpressCardData expressData) {
        List<String> allExpressCode = ExpressCardContentGetper.getAllExpressCode(expressData);
        int num = ExpressParserUtil.stringToInt(expressData.getExpressNum());

        if (!allExpressCode.isEmpty() && allExpressCode.size() == num) {
            remoteViews.setTextViewText(R.id.txt_express_code_2x2,
                    ContextUtils.getContext().getResources().getQuantityString(
                            R.plurals.card_scan_title_success_language,
                            ExpressParserUtil.stringToInt(expressData.getExpressNum()),
                            expressData.getExpressNum()));
        }
    }

    /**
     * Always returns a new title layout. When the code count differs from expressNum, the layout
     * is returned with its default text.
     */
    public final RemoteViews createTitleRemoteViewCarLife(ExpressCardData expressData) {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.title_tip_text_style);
        List<String> allExpressCode = ExpressCardContentGetper.getAllExpressCode(expressData);
        int num = ExpressParserUtil.stringToInt(expressData.getExpressNum());

        if (!allExpressCode.isEmpty() && allExpressCode.size() == num) {
            String carLifePool = ContextUtils.getContext().getResources().getQuantityString(
                    R.plurals.card_scan_title_car_life_success_language,
                    ExpressParserUtil.stringToInt(expressData.getExpressNum()),
                    expressData.getExpressNum());

            String carLifeTip = String.format(Locale.ENGLISH,
                    ContextUtils.getContext().getString(R.string.card_code),
                    ContextUtils.getContext().getString(R.string.car_life_code),
                    carLifePool);
            remoteViews.setTextViewText(R.id.title_tip_text, carLifeTip);
        }
        return remoteViews;
    }

    /**
     * Pickup card for the normal size, built on the same layout as the signed card. The headline
     * is set first, then the title language variant, then the content, and finally the button
     * theming.
     */
    public final RemoteViews setExpressPickupCard(ExpressCardData cardData) {
        LogUtil.info(TAG, "setExpressCardScan:");
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.express_signed_style);

        createTitleRemoteView(remoteViews, cardData);
        setLineShowMulti(remoteViews, R.id.title, R.id.title_multi_lan);
        handlePickupExpressContent(remoteViews, cardData);

        setBtnBackgroundResource(remoteViews, R.id.btn_lib);
        setBtnTextColor(remoteViews, R.id.btn_lib);
        return remoteViews;
    }

    /**
     * When every package has a code (code count equals the expressInfos size), the codes text is
     * shown. Otherwise an "n items" subtitle based on expressNum is shown. The packages are then
     * grouped by address. One group inflates a single address line with its logos. Two or more
     * groups fill two rows, and any groups past the second are not drawn. getExpressInfos() must
     * be non-null for the size comparison.
     */
    public final void handlePickupExpressContent(RemoteViews remoteViews, ExpressCardData expressCardData) {
        List<String> allExpressCode = ExpressCardContentGetper.getAllExpressCode(expressCardData);

        if (!allExpressCode.isEmpty() && allExpressCode.size() == expressCardData.getExpressInfos().size()) {
            remoteViews.setViewVisibility(R.id.card_code, View.VISIBLE);
            remoteViews.setTextViewText(R.id.card_code, ExpressCardContentGetper.getAllExpressCodeInWidget(expressCardData));
        } else {
            remoteViews.setViewVisibility(R.id.express_view, View.VISIBLE);
            setSubTitleContent(remoteViews, expressCardData, R.id.express_code_title);
        }

        Map<String, List<ExpressCardData.ExpressInfos>> addressExpressMap =
                ExpressUtils.getAddressExpressMap(expressCardData);
        if (addressExpressMap.isEmpty()) {
            LogUtil.error(TAG, "address is empty");
            return;
        }
        // Comes after the empty-map return, so a card with no address groups keeps the layout's
        // default button text.
        setCabinetTypeButton(expressCardData, remoteViews, R.id.btn_lib);
        // 快递柜个数 可能 1个 或 多个
        if (addressExpressMap.size() == 1) {
            // With exactly one group, the first key of the key list is that group's address.
            List<ExpressCardData.ExpressInfos> expressInfosList =
                    addressExpressMap.get(new ArrayList<>(addressExpressMap.keySet()).get(0));
            if (expressInfosList == null || expressInfosList.isEmpty()) {
                LogUtil.error(TAG, "handlePickupExpressContent size is error");
                return;
            }
            List<String> logoList = getLogoList(expressInfosList);

            remoteViews.addView(R.id.addressLine,
                    new RemoteViews(getPackageName(), R.layout.address_line));

            remoteViews.setViewVisibility(2131297821, View.GONE);
            remoteViews.setViewVisibility(2131296928, View.GONE);
            remoteViews.setViewVisibility(R.id.addressLine, View.VISIBLE);
            // getAddress takes the text from the first package of the group, falling back to its
            // locker name.
            remoteViews.setTextViewText(R.id.address, getAddress(expressInfosList));
            List<String> cpList = getCpList(expressInfosList);
            setOneAddressLogoList(remoteViews, logoList, cpList);
        } else {
            // With two or more groups, setAddressLine takes its else branch and shows the view
            // passed as oneLineId, here address_line_multi_address_text.
            setAddressLine(addressExpressMap, remoteViews,
                    2131297071,
                    R.id.address_line_multi_address_text, R.id.address_line_text);
            // Despite its name, index holds a view id. Since this branch has at least two groups,
            // it is always address_line_multi_address_text.
            int index = addressExpressMap.size() > 1 ? R.id.address_line_multi_address_text : R.id.address_line_text;
            setCardIconAndAddress(remoteViews, addressExpressMap, index,
                    R.id.company_icon_1, R.id.company_icon_2, R.id.company_icon_3,
                    0,
                    2131297034, false);

            // Always true in this branch. The second group (index 1) fills the second row.
            if (addressExpressMap.size() > 1) {
                setCardIconAndAddress(remoteViews, addressExpressMap, R.id.multi_address_text,
                        R.id.multi_company_icon_1,
                        R.id.multi_company_icon_2,
                        R.id.multi_company_icon_3,
                        1,
                        R.id.multi_address_name, false);
            }
        }
    }

    /**
     * The plural form is chosen by the parsed expressNum, and the raw expressNum string is
     * substituted into it. For example, "1" selects the singular form.
     */
    public static void setSubTitleContent(RemoteViews remoteViews, ExpressCardData expressCardData, int id) {
        String str = String.format(Locale.ENGLISH, ContextUtils.getContext().getResources().getQuantityString(
                        R.plurals.express_view_is_item,
                        ExpressParserUtil.stringToInt(expressCardData.getExpressNum()),
                        expressCardData.getExpressNum()));
        remoteViews.setTextViewText(id, str);
    }

    /**
     * Switches the button to the detail text when any package has cabinet type "station" or
     * "unknown", or when ExpressUtils reports a package without a pickup reminder. Otherwise the
     * layout's default text stays. A null cabinet type is kept in the set but matches neither
     * string.
     */
    public final void setCabinetTypeButton(ExpressCardData expressCardData, RemoteViews remoteViews, int id) {
        if (expressCardData == null || expressCardData.getExpressInfos() == null
                || expressCardData.getExpressInfos().isEmpty()) {
            LogUtil.error(TAG, "getCabinetTypeSet is empty");
            return;
        }
        List<ExpressCardData.ExpressInfos> expressInfosList = expressCardData.getExpressInfos();
        Set<String> cabinetTypeSet = expressInfosList.stream()
                .map(ExpressCardData.ExpressInfos::getCabinetType).collect(Collectors.toSet());
        boolean hasUnPickupReminderExpress = ExpressUtils.hasUnPickupReminderExpress(expressInfosList);
        if (cabinetTypeSet.contains("station")
                || cabinetTypeSet.contains("unknown")
                || hasUnPickupReminderExpress) {
            remoteViews.setTextViewText(id, ContextUtils.getContext().getText(R.string.detail_text));
        }
    }

    /**
     * Decides which of two 2x2 buttons shows. Under the same condition as setCabinetTypeButton,
     * code_button_2x2 is made visible. Otherwise get_code_button_2x2 is. The drawable passed for
     * each still goes through set2x2ImageResource's theme and SDK gates.
     */
    public final void setCabinetTypeIcon(ExpressCardData expressCardData, RemoteViews remoteViews) {
        if (expressCardData == null || expressCardData.getExpressInfos() == null
                || expressCardData.getExpressInfos().isEmpty()) {
            LogUtil.error(TAG, "getCabinetTypeSet is empty");
            return;
        }
        List<ExpressCardData.ExpressInfos> expressInfosList = expressCardData.getExpressInfos();
        Set<String> cabinetTypeSet = expressInfosList.stream()
                .map(ExpressCardData.ExpressInfos::getCabinetType).collect(Collectors.toSet());
        boolean hasUnPickupReminderExpress = ExpressUtils.hasUnPickupReminderExpress(expressInfosList);
        if (cabinetTypeSet.contains("station")
                || cabinetTypeSet.contains("unknown")
                || hasUnPickupReminderExpress) {
            set2x2ImageResource(remoteViews, R.id.code_button_2x2,
                    IaUtils.getThemeTypeSafe() == 1 ?
                            R.drawable.express_code_btn_bg_dark : R.drawable.express_code_btn_bg);
            remoteViews.setViewVisibility(R.id.code_button_2x2, View.VISIBLE);
        } else {
            set2x2ImageResource(remoteViews, R.id.get_code_button_2x2,
                    IaUtils.getThemeTypeSafe() == 1 ?
                            R.drawable.express_zhixiaosei_btn_bg_dark : R.drawable.express_zhixiaosei_bg);
            remoteViews.setViewVisibility(R.id.get_code_button_2x2, View.VISIBLE);
        }
    }

    /**
     * Size 1 hides goneId and shows mutliId. Size 2 or more shows oneLineId and leaves goneId
     * alone. A null or empty map changes nothing. Callers pass their single-line id as mutliId and
     * their multi id as oneLineId.
     */
    public final void setAddressLine(Map<String, List<ExpressCardData.ExpressInfos>> addressExpressMap,
                                RemoteViews remoteViews,
                                int goneId,
                                int oneLineId,
                                int mutliId) {
        if (addressExpressMap == null || addressExpressMap.isEmpty()) {
            LogUtil.error(TAG, "setAddressLine addressExpressMap is empty");
            return;
        }
        if (addressExpressMap.size() == 1) {
            // 设置一行
            LogUtil.info(TAG, "setAddressLine set one line");
            remoteViews.setViewVisibility(goneId, View.GONE);
            remoteViews.setViewVisibility(mutliId, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(oneLineId, View.VISIBLE);
        }
    }

    /**
     * Fills one row for the time group at index. It draws up to the first two logos through
     * showImageIcon and widens a leading margin so the text starts after the icons. For example, a
     * normal-size row with two logos gets an offset of hos_dimens_0_5 + express_16dp +
     * express_12dp. A 2x2 row with three logos gets hos_dimens_0_5 + express_12dp + express_15dp.
     * The offset is wrapped in a LeadingMarginSpan on the text.
     */
    public final void setCardIconAndSigningTime(RemoteViews remoteViews,
                                           List<ExpressCardData.ExpressInfos> expressInfos,
                                           int id,
                                           int icon1Id,
                                           int icon2Id,
                                           int icon3Id,
                                           int index,
                                           int multiLanguageTextId,
                                           List<String> timeList,
                                           boolean is2x2) {
        if (expressInfos == null || expressInfos.isEmpty()) {
            LogUtil.error(TAG, "setCardIconAndAddress size is error");
            return;
        }
        // When only one time exists, the second-row call (index 1) stops here and leaves that row
        // untouched.
        if (timeList.size() <= index) {
            LogUtil.error(TAG, "timeList size is less than index");
            return;
        }

        Context context = ContextUtils.getContext();
        String timeText = String.format(Locale.ENGLISH,
                ContextUtils.getContext().getResources().getString(R.string.signed_time_text),
                getSignedTime(timeList.get(index)));
        int dp6 = context.getResources().getDimensionPixelSize(R.dimen.hos_dimens_0_5);
        int startOffset = dp6 + (is2x2
                ? context.getResources().getDimensionPixelSize(R.dimen.express_12dp)
                : context.getResources().getDimensionPixelSize(R.dimen.express_16dp));

        // Logos and company names are filtered by the exact time string and deduplicated
        // separately. Each list keeps its first-seen order.
        List<String> logoList = getLogoListByTime(expressInfos, timeList.get(index));
        List<String> cpList = getCpListByTime(expressInfos, timeList.get(index));
        // With a single time, the span holds the signing-time text itself. With several times it
        // is empty and only carries the margin for the multi-language line.
        SpannableString spannableString = new SpannableString(
                timeList.size() == 1 ? timeText : "");
        int size = logoList.size();
        int cpSize = cpList.size();
        LogUtil.info(TAG, "setCardIconAndAddress in size: %s cpSize: %s", size, cpSize);
        if (size > 0 && cpSize > 0) {
            ExpressBitmapUtil.showImageIcon(mImageEntityMap, icon1Id, logoList.get(0), cpList.get(0),
                    businessId);
        }

        // Exactly two logos add the smaller step and show the second icon. Three or more take the
        // branch below, which adds the larger step and makes both the second and third icon views
        // visible.
        if (size == 2 && cpSize >= 2) {
            startOffset += is2x2 ? context.getResources().getDimensionPixelSize(R.dimen.express_9dp)
                    : context.getResources().getDimensionPixelSize(R.dimen.express_12dp);
            ExpressBitmapUtil.showImageIcon(mImageEntityMap, icon2Id, logoList.get(1), cpList.get(1),
                    businessId);
            remoteViews.setViewVisibility(icon2Id, View.VISIBLE);
        }
        if (size > 2 && cpSize >= 2) {
            startOffset += is2x2 ? context.getResources().getDimensionPixelSize(R.dimen.express_15dp)
                    : context.getResources().getDimensionPixelSize(R.dimen.express_18dp);
            ExpressBitmapUtil.showImageIcon(mImageEntityMap, icon2Id, logoList.get(1), cpList.get(1),
                    businessId);
            remoteViews.setViewVisibility(icon2Id, View.VISIBLE);
            remoteViews.setViewVisibility(icon3Id, View.VISIBLE);
        }
        //设置前沿
        spannableString.setSpan(new LeadingMarginSpan.Standard(startOffset, 0), 0, 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // A single time puts the spanned text into id. Otherwise the empty spanned margin goes to
        // multiLanguageTextId and the plain time text to id.
        if (timeList.size() == 1) {
            remoteViews.setTextViewText(id, spannableString);
        } else {
            remoteViews.setTextViewText(multiLanguageTextId, spannableString);
            remoteViews.setTextViewText(id, timeText);
        }
    }

    /**
     * Keeps the company names of packages whose operate time equals key, without duplicates and in
     * first-seen order. key must be non-null because equals is called on it.
     */
    public final List<String> getCpListByTime(List<ExpressCardData.ExpressInfos> expressInfosList, String key) {
        return expressInfosList.stream()
                .filter(infos -> key.equals(infos.getOperateTime()))
                .map(ExpressCardData.ExpressInfos::getTypeAndName)
                .collect(Collectors.toList())
                .stream().distinct().collect(Collectors.toList());
    }

    /**
     * Same filter as getCpListByTime, but collects company logo URLs instead of company names.
     */
    public final List<String> getLogoListByTime(List<ExpressCardData.ExpressInfos> expressInfosList, String key) {
        return expressInfosList.stream()
                .filter(infos -> key.equals(infos.getOperateTime()))
                .map(ExpressCardData.ExpressInfos::getExpressCompanyLogo)
                .collect(Collectors.toList())
                .stream().distinct().collect(Collectors.toList());
    }

    /**
     * Address-group counterpart of setCardIconAndSigningTime. The group is picked by its position
     * in the map's key iteration order, and the row text is that group's address from getAddress.
     * With a single group, the spanned address goes into id. Otherwise the empty margin span goes
     * to multiLanguageTextId and the plain address to id. The icon offsets follow the same
     * dimension steps as the signing-time rows.
     */
    public final void setCardIconAndAddress(RemoteViews remoteViews,
                                       Map<String, List<ExpressCardData.ExpressInfos>> addressExpressMap,
                                       int id,
                                       int icon1Id,
                                       int icon2Id,
                                       int icon3Id,
                                       int index,
                                       int multiLanguageTextId,
                                       boolean is2x2) {
        List<String> keyList = new ArrayList<>(addressExpressMap.keySet());
        // An index past the last group leaves the row untouched. The second-row call relies on
        // this when there is only one group.
        if (index >= keyList.size()) {
            LogUtil.error(TAG, "setCardIconAndAddress index out of bounds");
            return;
        }
        List<ExpressCardData.ExpressInfos> expressInfosList = addressExpressMap.get(keyList.get(index));
        if (expressInfosList == null || expressInfosList.isEmpty()) {
            LogUtil.error(TAG, "setCardIconAndAddress size is error");
            return;
        }

        Context context = ContextUtils.getContext();
        String text = getAddress(expressInfosList);
        int dp6 = context.getResources().getDimensionPixelSize(R.dimen.hos_dimens_0_5);
        int startOffset = dp6 + (is2x2
                ? context.getResources().getDimensionPixelSize(R.dimen.express_12dp)
                : context.getResources().getDimensionPixelSize(R.dimen.express_16dp));

        List<String> logoList = getLogoList(expressInfosList);
        List<String> cpList = getCpList(expressInfosList);
        SpannableString spannableString = new SpannableString(
                addressExpressMap.size() == 1 ? text : "");
        int size = logoList.size();
        int cpSize = cpList.size();
        LogUtil.info(TAG, "setCardIconAndAddress in size: %s cpSize: %s", size, cpSize);
        if (size > 0 && cpSize > 0) {
            ExpressBitmapUtil.showImageIcon(mImageEntityMap, icon1Id, logoList.get(0), cpList.get(0), businessId);
        }

        if (size == 2 && cpSize >= 2) {
            startOffset += is2x2 ? context.getResources().getDimensionPixelSize(R.dimen.express_9dp)
                    : context.getResources().getDimensionPixelSize(R.dimen.express_12dp);
            ExpressBitmapUtil.showImageIcon(mImageEntityMap, icon2Id, logoList.get(1), cpList.get(1),
                    businessId);
            remoteViews.setViewVisibility(icon2Id, View.VISIBLE);
        }
        if (size > 2 && cpSize >= 2) {
            startOffset += is2x2 ? context.getResources().getDimensionPixelSize(R.dimen.express_15dp)
                    : context.getResources().getDimensionPixelSize(R.dimen.express_18dp);
            ExpressBitmapUtil.showImageIcon(mImageEntityMap, icon2Id, logoList.get(1), cpList.get(1),
                    businessId);
            remoteViews.setViewVisibility(icon2Id, View.VISIBLE);
            remoteViews.setViewVisibility(icon3Id, View.VISIBLE);
        }
        //前沿设置
        spannableString.setSpan(new LeadingMarginSpan.Standard(startOffset, 0), 0, 0,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (addressExpressMap.size() == 1) {
            remoteViews.setTextViewText(id, spannableString);
        } else {
            remoteViews.setTextViewText(multiLanguageTextId, spannableString);
            remoteViews.setTextViewText(id, text);
        }
    }

    /**
     * Company names of every package, deduplicated, first occurrence first. For example, names X,
     * Y, X give [X, Y].
     */
    public final List<String> getCpList(List<ExpressCardData.ExpressInfos> expressInfosList) {
        return expressInfosList.stream()
                .map(ExpressCardData.ExpressInfos::getTypeAndName)
                .collect(Collectors.toList())
                .stream().distinct().collect(Collectors.toList());
    }

    /**
     * Logo URLs of every package, deduplicated in first-seen order. A null URL is kept as a single
     * element.
     */
    public final List<String> getLogoList(List<ExpressCardData.ExpressInfos> expressInfosList) {
        return expressInfosList.stream()
                .map(ExpressCardData.ExpressInfos::getExpressCompanyLogo)
                .collect(Collectors.toList())
                .stream().distinct().collect(Collectors.toList());
    }

    /**
     * Distinct operate times sorted in natural string order and then reversed. Fixed-width
     * yyyyMMddHHmm strings therefore come out newest first. Every operate time must be non-null,
     * because the natural-order sort throws on null.
     */
    public final List<String> getTimeList(List<ExpressCardData.ExpressInfos> expressInfosList) {
        List<String> timeList = expressInfosList.stream()
                .map(ExpressCardData.ExpressInfos::getOperateTime)
                .collect(Collectors.toList())
                .stream().distinct().sorted().collect(Collectors.toList());
        Collections.reverse(timeList);
        return timeList;
    }

    /**
     * Parses a twelve-digit yyyyMMddHHmm string and reformats it as MM/dd HH:mm. Both use the
     * default locale and time zone. An unparseable input becomes 0 and therefore formats as the
     * epoch in local time, not an error.
     */
    public static String getSignedTime(String signedTime) {
        long parseLong = getTimeStampByFormat(signedTime, "yyyyMMddHHmm");
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        return sdf.format(parseLong);
    }

    /**
     * A ParseException yields 0 instead of propagating, so callers always get a number.
     */
    public static long getTimeStampByFormat(String time, String formatType) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat(formatType).parse(time));
        } catch (ParseException exception) {
            return 0L;
        }
        return cal.getTimeInMillis();
    }

    /**
     * address starts empty, so each loop takes the value from the first package and breaks at
     * once. The result is the first package's locker address, or, when that is empty or "unknown",
     * the first package's locker name. An empty list returns "".
     */
    public final String getAddress(List<ExpressCardData.ExpressInfos> expressInfosList) {
        String address = "";
        for (ExpressCardData.ExpressInfos expressInfos : expressInfosList) {
            if (TextUtils.isEmpty(address) || TextUtils.equals(address,
                    "unknown")) {
                address = expressInfos.getExpressLockerAddr();
                break;
            }
        }
        // 地址为空或未知时使用快递柜名称
        if (TextUtils.isEmpty(address) || TextUtils.equals(address,
                "unknown")) {
            for (ExpressCardData.ExpressInfos expressInfos : expressInfosList) {
                if (TextUtils.isEmpty(address) || TextUtils.equals(address,
                        "unknown")) {
                    address = expressInfos.getExpressLockerName();
                    break;
                }
            }
        }
        return address;
    }

    /**
     * 2x2 pickup card: the headline is set first, then the code or subtitle line, the address rows
     * and the cabinet-type button.
     */
    public final RemoteViews setExpressPickupCard2x2(ExpressCardData cardData) {
        LogUtil.info(TAG, "setExpressCardScan2x2:");
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.express_signed_style_2x2);

        createTitleRemoteView2x2(remoteViews, cardData);
        handlePickupContent2x2(remoteViews, cardData);
        return remoteViews;
    }

    /**
     * Replaces a 2x2 image only on SDK 35 or later, and only when theme type is 1 and the theme
     * lacks hos_btn_default_color_secondary. Callers choose their drawable with the same
     * theme-type check, so of each pair only the one for theme type 1 reaches setImageViewResource
     * while the theme is unchanged.
     */
    public final void set2x2ImageResource(RemoteViews remoteViews, int viewId, int resId) {
        if (remoteViews == null) {
            LogUtil.error(TAG, "set2x2ImageResource remoteViews is null");
            return;
        }
        if (Build.VERSION.MAGIC_SDK_INT < 35) {
            return;
        }
        try {
            boolean colorExist = ResourcesEx.isColorInThemes(ContextUtils.getContext().getResources(),
                    R.color.hos_btn_default_color_secondary);
            LogUtil.info(TAG, "set2x2ImageResource colorExist : " + colorExist);
            if (!colorExist && IaUtils.getThemeTypeSafe() == 1) {
                remoteViews.setImageViewResource(viewId, resId);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "set2x2ImageResource exception");
        }
    }

    /**
     * Mirrors handlePickupExpressContent for the 2x2 layout. The code or subtitle line comes
     * first, then the address rows: one inflated line for a single group, or two rows for several
     * groups. In both branches setCabinetTypeIcon runs last to decide which button shows. An empty
     * address map returns before any button is made visible.
     */
    public final void handlePickupContent2x2(RemoteViews remoteViews,
                                        ExpressCardData expressCardData) {
        List<String> allExpressCode = ExpressCardContentGetper.getAllExpressCode(expressCardData);

        if (!allExpressCode.isEmpty() && allExpressCode.size() == expressCardData.getExpressInfos().size()) {
            remoteViews.setViewVisibility(R.id.card_code_2x2, View.VISIBLE);
            remoteViews.setTextViewText(R.id.card_code_2x2,
                    ExpressCardContentGetper.getAllExpressCodeInWidget(expressCardData));
        } else {
            remoteViews.setViewVisibility(R.id.express_code_tips_2x2, View.VISIBLE);
            setSubTitleContent(remoteViews, expressCardData, R.id.express_code_title_2x2);
        }
        Map<String, List<ExpressCardData.ExpressInfos>> addressExpressMap =
                ExpressUtils.getAddressExpressMap(expressCardData);
        if (addressExpressMap.isEmpty()) {
            LogUtil.error(TAG, "handlePickupContent2x2 addressExpressMap is empty");
            return;
        }

        // 快递柜个数 可能 1个 或 多个
        if (addressExpressMap.size() == 1) {
            List<ExpressCardData.ExpressInfos> expressInfosList =
                    addressExpressMap.get(new ArrayList<>(addressExpressMap.keySet()).get(0));
            if (expressInfosList == null || expressInfosList.isEmpty()) {
                LogUtil.error(TAG, "handlePickupExpressContent size is error");
                return;
            }
            List<String> logoList = getLogoList(expressInfosList);

            remoteViews.addView(R.id.addressLine_2x2,
                    new RemoteViews(getPackageName(), R.layout.address_line_2x2));

            // Hides the multi-row container and shows the container holding the inflated single
            // address line.
            remoteViews.setViewVisibility(R.id.address_line, View.GONE);
            remoteViews.setViewVisibility(R.id.addressLine_2x2, View.VISIBLE);
            remoteViews.setTextViewText(R.id.address, getAddress(expressInfosList));
            List<String> cpList = getCpList(expressInfosList);

            setOneAddressLogoList(remoteViews, logoList, cpList);

            setCabinetTypeIcon(expressCardData, remoteViews);
        } else {
            // With two or more groups, setAddressLine shows address_2x2_does_not_had_code, the
            // view passed as oneLineId.
            remoteViews.setViewVisibility(R.id.address_line, View.VISIBLE);
            setAddressLine(addressExpressMap, remoteViews,
                    R.id.address_2x2_multi,
                    R.id.address_2x2_does_not_had_code, R.id.address_2x2_single);

            // Since this branch has at least two groups, index is always
            // address_2x2_does_not_had_code.
            int index = addressExpressMap.size() > 1 ?
                    R.id.address_2x2_does_not_had_code : R.id.address_2x2_single;
            setCardIconAndAddress(remoteViews, addressExpressMap, index,
                    R.id.company_icon_2x2_1, R.id.company_icon_2x2_2, R.id.company_icon_2x2_3,
                    0,
                    R.id.address_multi_2x2, true);

            if (addressExpressMap.size() > 1) {
                setCardIconAndAddress(remoteViews, addressExpressMap, R.id.multi_address_2x2,
                        R.id.multi_company_icon_2x2_1,
                        R.id.multi_company_icon_2x2_2,
                        R.id.multi_company_icon_2x2_3,
                        1,
                        R.id.multi_title_2x2, true);
            }
            setCabinetTypeIcon(expressCardData, remoteViews);
        }
    }

    /**
     * 1x2 car-life card. When every package has a code, the code background and codes text are
     * shown. Otherwise a tip with the package count is shown. The address line joins all distinct
     * usable addresses, falling back to locker names. The codes text is also written to
     * txt_car_life_get in both cases.
     */
    public final RemoteViews setExpressCardCarLife(ExpressCardData expressData) {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.car_life_normal_style);
        List<String> allExpressCode = ExpressCardContentGetper.getAllExpressCode(expressData);

        if (!allExpressCode.isEmpty() && allExpressCode.size() == expressData.getExpressInfos().size()) {
            remoteViews.setViewVisibility(R.id.code_bg_car_life, View.VISIBLE);
            remoteViews.setTextViewText(R.id.card_code,
                    ExpressCardContentGetper.getAllExpressCodeInWidget(expressData));
        } else {
            remoteViews.setViewVisibility(R.id.express_code_tips_car_life, View.VISIBLE);
            // The plural string is chosen by the parsed expressNum, and String.format then
            // substitutes the raw expressNum string into it.
            remoteViews.setTextViewText(2131297051, String.format(Locale.ENGLISH,
                    ContextUtils.getContext().getResources().getQuantityString(
                            R.plurals.card_scan_title_success_language,
                            ExpressParserUtil.stringToInt(expressData.getExpressNum())),
                    expressData.getExpressNum()));
        }

        Map<String, List<ExpressCardData.ExpressInfos>> addressExpressMap =
                ExpressUtils.getAddressExpressMap(expressData);
        List<ExpressCardData.ExpressInfos> expressInfosList = expressData.getExpressInfos();
        if (expressInfosList != null && !expressInfosList.isEmpty()) {
            // keySet is a view, so removing "" and "unknown" here also drops those groups from
            // addressExpressMap.
            Set<String> addressList = addressExpressMap.keySet();
            addressList.remove("");
            addressList.remove("unknown");

            // Each address is followed by "; ". For example, keys {"A", "unknown"} leave "A; ".
            StringBuilder addressBuilder = new StringBuilder();
            addressList.forEach(x -> {
                addressBuilder.append(x);
                addressBuilder.append("; ");
            });
            // When no usable address remains, distinct locker names are joined instead. They come
            // from a set, so duplicates collapse and their order is not fixed.
            if (addressList.isEmpty()) {
                Set<String> addressNameList = expressInfosList.stream()
                        .map(ExpressCardData.ExpressInfos::getExpressLockerName).collect(Collectors.toSet());
                addressNameList.forEach(x -> {
                    addressBuilder.append(x);
                    addressBuilder.append("; ");
                });
                setAddress(remoteViews, addressBuilder, addressNameList);
            } else {
                setAddress(remoteViews, addressBuilder, addressList);
            }
        }
        remoteViews.setTextViewText(R.id.txt_car_life_get, ExpressCardContentGetper.getAllExpressCodeInWidget(expressData));
        return remoteViews;
    }

    /**
     * Deletes the character at length - 2, which is the last ";", and leaves the trailing space.
     * For example, "A; B; " becomes "A; B ". sb must hold at least two characters. Both callers
     * guarantee this because the joined set is non-empty. More than one entry goes to the tip
     * view, and a single entry to address_car_life.
     */
    public static void setAddress(RemoteViews remoteViews, StringBuilder sb, Set<String> addressList) {
        sb.replace(sb.length() - 2, sb.length() - 1, "");
        if (addressList.size() > 1) {
            remoteViews.setViewVisibility(R.id.address_tip_car_life, View.VISIBLE);
            remoteViews.setTextViewText(R.id.address_tip_car_life, sb);
        } else {
            remoteViews.setViewVisibility(R.id.address_car_life, View.VISIBLE);
            remoteViews.setTextViewText(R.id.address_car_life, sb);
        }
    }

    /**
     * cardData is not read. The only effect is hiding the bind button on the normal layout.
     */
    public final void createInDeliveryCardTitle(RemoteViews remoteViews, ExpressCardData cardData) {
        remoteViews.setViewVisibility(R.id.bind_btn_bg, View.GONE);
    }

    public final void createInDeliveryCardTitle2x2(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.bind_btn_bg_2x2, View.GONE);
    }

    /**
     * cardData.getExpressInfos() may be null. Optional.ofNullable then skips the block, so
     * ifPresent runs only when the list is present.
     */
    public final RemoteViews createInDeliveryCard(@NonNull ExpressCardData cardData) {
        // Builds the normal in-delivery card. The bind button is hidden, the title language
        // variant chosen and a fixed button restyled, then handleInDeliveryCardContent writes the
        // count text and saves expressNum. A null getExpressInfos() skips the address line
        // entirely.
        LogUtil.info(TAG, "createInDeliveryCard:");
        RemoteViews remoteViews =
                new RemoteViews(getPackageName(), R.layout.in_delivery_style);

        createInDeliveryCardTitle(remoteViews, cardData);
        setLineShowMulti(remoteViews, R.id.status_sync_title, R.id.status_sync_title_multi_lan);
        setBtnBackgroundResource(remoteViews, 2131297055);
        setBtnTextColor(remoteViews, 2131297055);
        handleInDeliveryCardContent(remoteViews, cardData, 2131297047);
        Optional.ofNullable(cardData.getExpressInfos())
                .ifPresent(expressInfos -> {
                    List<ExpressCardData.ExpressInfos> filterExpressInfos = getFilterExpressInfo(expressInfos);
                    int size = filterExpressInfos.size();
                    List<String> logoUrlList = filterExpressInfos.stream()
                            .map(ExpressCardData.ExpressInfos::getExpressCompanyLogo)
                            .collect(Collectors.toList())
                            .stream().distinct().collect(Collectors.toList());
                    List<String> cpList = filterExpressInfos.stream()
                            .map(ExpressCardData.ExpressInfos::getTypeAndName)
                            .collect(Collectors.toList())
                            .stream().distinct().collect(Collectors.toList());
                    int logoSize = logoUrlList.size();
                    int cpSize = cpList.size();
                    LogUtil.info(TAG, "createInDeliveryCard in size: %s logoSize: %s cpSize: %s",
                            size, logoSize, cpSize);

                    // When no package has both a company name and an operate message, the fixed
                    // view is hidden and no address line is added.
                    if (size == 0) {
                        remoteViews.setViewVisibility(2131297821, View.GONE);
                        return;
                    }
                    remoteViews.setViewVisibility(2131297821, View.VISIBLE);
                    // Only the first qualifying package's operate message is shown, while the
                    // logos come from every qualifying package.
                    ExpressCardData.ExpressInfos info = filterExpressInfos.get(0);
                    remoteViews.addView(R.id.addressLine_one_address,
                            new RemoteViews(getPackageName(), R.layout.address_line));
                    remoteViews.setViewVisibility(2131297821, View.GONE);
                    remoteViews.setViewVisibility(R.id.addressLine_one_address, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.address, info.getOperateMessage());
                    setOneAddressLogoList(remoteViews, logoUrlList, cpList);
                });

        return remoteViews;
    }

    /**
     * Logo slots fill in the order company_icon_4, 5, 8, 7, 6, 9, 10. For example, three logos use
     * 4, 5 and 8. More than seven logos fill all seven slots and also show the company_icon_num
     * view. Exactly seven fill the same slots without it. cpList must be at least as long as the
     * number of slots used, because it is indexed in step with the logos.
     */
    public final void setOneAddressLogoList(RemoteViews remoteViews, List<String> logoUrlList,
                                       List<String> cpList) {
        if (logoUrlList.isEmpty()) {
            LogUtil.info(TAG, "setOneAddressLogoList logoList is empty");
            return;
        }
        if (logoUrlList.size() == 1) {
            setLogoView(remoteViews, R.id.company_icon_4, logoUrlList.get(0), cpList.get(0));
        } else if (logoUrlList.size() > 7) {
            setLogoView(remoteViews, R.id.company_icon_4, logoUrlList.get(0), cpList.get(0));
            setLogoView(remoteViews, R.id.company_icon_5, logoUrlList.get(1),
                    cpList.get(1));
            setLogoView(remoteViews, R.id.company_icon_8, logoUrlList.get(2),
                    cpList.get(2));
            setLogoView(remoteViews, R.id.company_icon_7, logoUrlList.get(3),
                    cpList.get(3));
            setLogoView(remoteViews, R.id.company_icon_6, logoUrlList.get(4),
                    cpList.get(4));
            setLogoView(remoteViews, R.id.company_icon_9, logoUrlList.get(5),
                    cpList.get(5));
            setLogoView(remoteViews, R.id.company_icon_10, logoUrlList.get(6),
                    cpList.get(6));
            remoteViews.setViewVisibility(R.id.company_icon_num, View.VISIBLE);
        } else if (logoUrlList.size() == 2) {
            setLogoView(remoteViews, R.id.company_icon_4, logoUrlList.get(0), cpList.get(0));
            setLogoView(remoteViews, R.id.company_icon_5, logoUrlList.get(1),
                    cpList.get(1));
        } else if (logoUrlList.size() == 3) {
            setLogoView(remoteViews, R.id.company_icon_4, logoUrlList.get(0), cpList.get(0));
            setLogoView(remoteViews, R.id.company_icon_5, logoUrlList.get(1),
                    cpList.get(1));
            setLogoView(remoteViews, R.id.company_icon_8, logoUrlList.get(2),
                    cpList.get(2));
        } else if (logoUrlList.size() == 4) {
            setLogoView(remoteViews, R.id.company_icon_4, logoUrlList.get(0), cpList.get(0));
            setLogoView(remoteViews, R.id.company_icon_5, logoUrlList.get(1),
                    cpList.get(1));
            setLogoView(remoteViews, R.id.company_icon_8, logoUrlList.get(2),
                    cpList.get(2));
            setLogoView(remoteViews, R.id.company_icon_7, logoUrlList.get(3),
                    cpList.get(3));
        } else if (logoUrlList.size() == 5) {
            setLogoView(remoteViews, R.id.company_icon_4, logoUrlList.get(0), cpList.get(0));
            setLogoView(remoteViews, R.id.company_icon_5, logoUrlList.get(1),
                    cpList.get(1));
            setLogoView(remoteViews, R.id.company_icon_8, logoUrlList.get(2),
                    cpList.get(2));
            setLogoView(remoteViews, R.id.company_icon_7, logoUrlList.get(3),
                    cpList.get(3));
            setLogoView(remoteViews, R.id.company_icon_6, logoUrlList.get(4),
                    cpList.get(4));
        } else if (logoUrlList.size() == 6) {
            setLogoView(remoteViews, R.id.company_icon_4, logoUrlList.get(0), cpList.get(0));
            setLogoView(remoteViews, R.id.company_icon_5, logoUrlList.get(1),
                    cpList.get(1));
            setLogoView(remoteViews, R.id.company_icon_8, logoUrlList.get(2),
                    cpList.get(2));
            setLogoView(remoteViews, R.id.company_icon_7, logoUrlList.get(3),
                    cpList.get(3));
            setLogoView(remoteViews, R.id.company_icon_6, logoUrlList.get(4),
                    cpList.get(4));
            setLogoView(remoteViews, R.id.company_icon_9, logoUrlList.get(5),
                    cpList.get(5));
        } else {
            setLogoView(remoteViews, R.id.company_icon_4, logoUrlList.get(0), cpList.get(0));
            setLogoView(remoteViews, R.id.company_icon_5, logoUrlList.get(1),
                    cpList.get(1));
            setLogoView(remoteViews, R.id.company_icon_8, logoUrlList.get(2),
                    cpList.get(2));
            setLogoView(remoteViews, R.id.company_icon_7, logoUrlList.get(3),
                    cpList.get(3));
            setLogoView(remoteViews, R.id.company_icon_6, logoUrlList.get(4),
                    cpList.get(4));
            setLogoView(remoteViews, R.id.company_icon_9, logoUrlList.get(5),
                    cpList.get(5));
            setLogoView(remoteViews, R.id.company_icon_10, logoUrlList.get(6),
                    cpList.get(6));
        }
    }

    /**
     * Makes the slot visible first. An empty URL gets the local guarantee drawable and adds
     * nothing to mImageEntityMap. Any other URL goes through showImageIcon for this businessId.
     */
    public final void setLogoView(RemoteViews remoteViews, int id, String url, String cpName) {
        remoteViews.setViewVisibility(id, View.VISIBLE);
        if (TextUtils.isEmpty(url)) {
            remoteViews.setImageViewResource(id, R.drawable.express_company_guarantee);
            LogUtil.info(TAG, "setLogoView inputUrl is empty set guarantee icon");
            return;
        }
        ExpressBitmapUtil.showImageIcon(mImageEntityMap, id, url, cpName, businessId);
    }

    /**
     * 2x2 counterpart of createInDeliveryCard. The button image is themed, the bind button hidden
     * and the count text written into title_2x2. The first qualifying package's operate message
     * then fills an inflated address line, with logos from all qualifying packages.
     */
    public final RemoteViews createInDeliveryCard2x2(@NonNull ExpressCardData cardData) {
        LogUtil.info(TAG, "createInDeliveryCard2x2: ");
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.in_delivery_style_2x2);
        set2x2ImageResource(remoteViews, 2131296961,
                IaUtils.getThemeTypeSafe() == 1 ?
                        R.drawable.express_code_btn_bg_dark : R.drawable.express_code_btn_bg);
        createInDeliveryCardTitle2x2(remoteViews);
        handleInDeliveryCardContent(remoteViews, cardData, R.id.title_2x2);
        Optional.ofNullable(cardData.getExpressInfos())
                .ifPresent(expressInfos -> {
                    List<ExpressCardData.ExpressInfos> filterExpressInfo = getFilterExpressInfo(expressInfos);
                    int size = filterExpressInfo.size();
                    List<String> logoUrlList = filterExpressInfo.stream()
                            .map(ExpressCardData.ExpressInfos::getExpressCompanyLogo)
                            .collect(Collectors.toList())
                            .stream().distinct().collect(Collectors.toList());
                    List<String> cpList = filterExpressInfo.stream()
                            .map(ExpressCardData.ExpressInfos::getTypeAndName)
                            .collect(Collectors.toList())
                            .stream().distinct().collect(Collectors.toList());
                    int logoSize = logoUrlList.size();
                    int cpSize = cpList.size();
                    LogUtil.info(TAG, "createInDeliveryCard2x2 in size: %s logoSize: %s cpSize: %s",
                            size, logoSize, cpSize);
                    // With no qualifying package, the fixed view is hidden and the card keeps only
                    // its count text.
                    if (size == 0) {
                        remoteViews.setViewVisibility(2131297822, View.GONE);
                        LogUtil.info(TAG, "createInDeliveryCard2x2 in: no message");
                        return;
                    }
                    ExpressCardData.ExpressInfos info = filterExpressInfo.get(0);
                    remoteViews.addView(R.id.addressLine_2x2_one_address,
                            new RemoteViews(getPackageName(), R.layout.address_line_2x2));
                    remoteViews.setViewVisibility(2131297822, View.GONE);
                    remoteViews.setViewVisibility(R.id.addressLine_2x2_one_address, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.address, info.getOperateMessage());
                    setOneAddressLogoList(remoteViews, logoUrlList, cpList);
                });
        return remoteViews;
    }

    /**
     * Writes the plural count text into the given view. It also saves expressNum through
     * ExpressMmkvManager as a side effect. Both delivery builders call it, so each build stores
     * the value twice.
     */
    public final void handleInDeliveryCardContent(RemoteViews remoteViews,
                                             ExpressCardData cardData,
                                             int id) {
        int packCount = ExpressParserUtil.stringToInt(cardData.getExpressNum());
        String text = String.format(Locale.ENGLISH,
                ContextUtils.getContext().getResources().getQuantityString(
                        R.plurals.express_in_delivery_tips_language_2x2,
                        packCount, cardData.getExpressNum()));
        remoteViews.setTextViewText(id, text);
        ExpressMmkvManager.getInstance().saveExpressNum(cardData.getExpressNum());
    }

    /**
     * Shows the bound phone after a success prefix. A sync status of exactly "1" shows
     * open_sms_sync and hides cancel_sync_button. Any other value, including null, does the
     * reverse. The background theming targets the visible container, while the text color targets
     * open_status or the cancel button.
     */
    public final RemoteViews createStatusSyncCard(@NonNull ExpressCardData cardData) {
        LogUtil.info(TAG, "createStatusSyncCard: ");
        RemoteViews remoteViews =
                new RemoteViews(getPackageName(), R.layout.status_sync_style);
        createStatusSyncCardTitle(remoteViews);
        setPDIcon(remoteViews, R.id.status_sync_title_pd);

        String phone = ContextUtils.getContext().getString(R.string.bind_success_tip_text) + " " + cardData.getPhone();
        remoteViews.setTextViewText(R.id.phone_number, phone);
        LogUtil.info(TAG, "createStatusSyncCard: " + cardData.getCardSyncStatus());

        boolean isSyncOpen = TextUtils.equals(cardData.getCardSyncStatus(), "1");
        remoteViews.setViewVisibility(R.id.cancel_sync_button, isSyncOpen ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.open_sms_sync, isSyncOpen ? View.VISIBLE : View.GONE);
        setBtnBackgroundResource(remoteViews, isSyncOpen ? R.id.open_sms_sync : R.id.cancel_sync_button);
        setBtnTextColor(remoteViews, isSyncOpen ? R.id.open_status : R.id.cancel_sync_button);
        return remoteViews;
    }

    /**
     * resId is used as a view id. The PD icon is replaced with the white drawable only when theme
     * type is 1, and theme lookup errors are caught and logged.
     */
    public final void setPDIcon(RemoteViews remoteViews, int resId) {
        if (remoteViews == null) {
            LogUtil.error(TAG, "setPDIcon remoteViews is null");
            return;
        }
        try {
            if (IaUtils.getThemeTypeSafe() == 1) {
                remoteViews.setImageViewResource(resId, R.drawable.express_pd_white_icon);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "setPDIcon exception");
        }
    }

    /**
     * Unlike the normal size, the 2x2 sync card shows the bare phone number without the success
     * prefix.
     */
    public final RemoteViews createStatusSyncCard2x2(@NonNull ExpressCardData cardData) {
        LogUtil.info(TAG, "createStatusSyncCard2x2: ");
        RemoteViews remoteViews =
                new RemoteViews(getPackageName(), R.layout.status_sync_style_2x2);

        remoteViews.setTextViewText(R.id.phone_number_2x2, cardData.getPhone());
        LogUtil.info(TAG, "createStatusSyncCard2x2: " + cardData.getCardSyncStatus());

        boolean isSyncOpen = TextUtils.equals(cardData.getCardSyncStatus(), "1");
        remoteViews.setViewVisibility(R.id.cancel_sync_button_2x2, isSyncOpen ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.open_sms_sync_2x2, isSyncOpen ? View.VISIBLE : View.GONE);
        setBtnBackgroundResource(remoteViews, isSyncOpen ? R.id.open_sms_sync_2x2 : R.id.cancel_sync_button_2x2);
        setBtnTextColor(remoteViews, isSyncOpen ? R.id.open_status_2x2 : R.id.cancel_sync_button_2x2);
        return remoteViews;
    }

    /**
     * The normal-size sync card has no separate title layout. Hiding the bind button is the only
     * change.
     */
    public final void createStatusSyncCardTitle(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.bind_btn_bg, View.GONE);
    }

    /**
     * A separate title layout that constructRemoteViewsList appends after the 2x2 sync body in the
     * same container.
     */
    public final RemoteViews createStatusSyncCardTitle2x2() {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.status_sync_style_title_2x2);
        remoteViews.setViewVisibility(R.id.bind_btn_bg_2x2, View.GONE);
        setPDIcon(remoteViews, R.id.status_sync_title_pd);
        return remoteViews;
    }

    /**
     * Keeps packages whose company name and operate message are both non-empty and not the literal
     * string "null". For example, a package with message "null" is dropped.
     */
    public static List<ExpressCardData.ExpressInfos> getFilterExpressInfo(
            List<ExpressCardData.ExpressInfos> expressInfos) {
        return expressInfos.stream()
                .filter(x -> !TextUtils.isEmpty(x.getExpressCompanyName())
                        && !TextUtils.equals(x.getExpressCompanyName(), "null")
                        && !TextUtils.isEmpty(x.getOperateMessage())
                        && !TextUtils.equals(x.getOperateMessage(), "null"))
                .collect(Collectors.toList());
    }

    /**
     * 获取Extras
     *
     * @param entity brain data entity
     * @return map
     */
    @Override
    public HashMap<String, String> getExtras(BrainDataEntity entity) {
        // The card icon entry is added before the null check, so even a null entity returns a map
        // with cardIcon.
        HashMap<String, String> extraMap = new HashMap<>();
        JsonObject cardIconObject = new JsonObject();
        cardIconObject.addProperty("type", CARD_ICON_TYPE_RESOURCE_ID);
        cardIconObject.addProperty("icon", R.drawable.express_main_logo);
        extraMap.put(CARD_ICON, cardIconObject.toString());
        if (entity == null) {
            return extraMap;
        }
        // Data that does not map to ExpressCardData skips all report fields, but the booth and
        // size fields below are still added.
        JsonUtil.jsonToBean(entity.getData(), ExpressCardData.class).ifPresent(expressCardData -> {
            extraMap.put("cpPackage", expressCardData.getCpPackage());
            extraMap.put("serviceId", expressCardData.getServiceId());
            extraMap.put("intentId", "intent.DELIVERY_STATUS");
            extraMap.put("report_sessionID", entity.getSessionId());
            extraMap.put("report_traceUID", AiReportConstant.getSessionId(entity.getBusinessId()));
            extraMap.put("report_provider", expressCardData.getCabinet());
            extraMap.put("report_serviceUID", expressCardData.getServiceId());
            extraMap.put("report_cardType", AiReportConstant.getCardType(entity));
            extraMap.put("report_isOperCard", "0");
            extraMap.put("report_isAuth", AiReportConstant.getUserIsAuth());
            extraMap.put("report_appPackageName", expressCardData.getCpPackage());
            extraMap.put("report_pageName", "unknown");
            JsonObject operateContentObject = new JsonObject();
            operateContentObject.addProperty("bizRepoExpressState", entity.getType());
            if (expressCardData.getExpressInfos() != null) {
                // Without a package list, the operate content carries only the state, with no
                // count or company list.
                operateContentObject.addProperty("bizRepoExpressCnt", expressCardData.getExpressInfos().size());
                operateContentObject.addProperty("bizRepoExpressList",
                        getCpList(expressCardData.getExpressInfos()).toString());
            }
            extraMap.put("reportHAOperateContent", operateContentObject.toString());
        });

        // The delivering and bind cards get booth "3" (LAUNCHER | HI_BOARD). Every other type gets
        // "15", all four flags.
        if (TextUtils.equals("delivering", type)
                || TextUtils.equals("bind", type)) {
            extraMap.put("booth", String.valueOf(LAUNCHER | HI_BOARD));
        } else {
            extraMap.put("booth", String.valueOf(LAUNCHER | HI_BOARD | HI_SYNERGY | CAR_LIFE));
        }

        // Only signed cards get the exposure event fields. Extras2 is merged afterwards with
        // putAll, so its keys override any earlier entries, booth included.
        if (TextUtils.equals("signed", entity.getType())) {
            extraMap.put("triggerEventType", "com.hihonor.assistant.EXPRESS_EXPOSURE_OPERATION");
            extraMap.put("assembler", "ExpressAsm");
            extraMap.put("cardEventName", String.join(",", "perExposure"));
            if (!TextUtils.isEmpty(entity.getExtras2())) {
                Type mapType = new TypeToken<HashMap<String, String>>() {
                }.getType();
                JsonUtil.<HashMap<String, String>>jsonToBean(entity.getExtras2(), mapType)
                        .ifPresent(extraMap::putAll);
            }
        }

        // Written last, so these two keys win over anything merged from extras2: "3" for
        // cardSizeSupport and "1" for optimizeCardSize.
        extraMap.put("cardSizeSupport", String.valueOf(LAUNCHER | HI_BOARD));
        extraMap.put("optimizeCardSize", String.valueOf(LAUNCHER));
        LogUtil.info(TAG, "reportCardExposed called with: type：%s businessId：%s report_cardType：%s",
                type, entity.getBusinessId(), AiReportConstant.getCardType(entity));
        return extraMap;
    }

    /**
     * Exactly one of the two views is visible afterwards. For example, a non-simplified-Chinese
     * locale hides normal and shows multiLanguage.
     */
    public final void setLineShowMulti(RemoteViews remoteViews, int normal, int multiLanguage) {
        if (ExpressHelper.getInstance().isSimpleChinesLanguage()) {
            remoteViews.setViewVisibility(normal, View.VISIBLE);
            remoteViews.setViewVisibility(multiLanguage, View.GONE);
        } else {
            remoteViews.setViewVisibility(normal, View.GONE);
            remoteViews.setViewVisibility(multiLanguage, View.VISIBLE);
        }
    }

    /**
     * Underlines the whole text only when ExpressHelper recognises it as a mobile number. Any
     * other content yields an empty builder, not the plain text.
     */
    public final SpannableStringBuilder getUnderLineSpan(String content) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        if (ExpressHelper.getInstance().isMobilePhone(content)) {
            sp.append(content).setSpan(
                    new UnderlineSpan(),
                    0,
                    content.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}

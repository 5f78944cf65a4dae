/*
 * Builds the home-screen widget views for parcel cards from JSON card data, choosing a layout by
 * the widget's type: "delivering" shows parcels in transit with their carrier logos, and "pickup"
 * shows pickup codes, locker addresses and logos. While views are built, logo loading is handed
 * mImageEntityMap and businessId through ExpressBitmapUtil.showImageIcon, and genaraImageEntities
 * later removes and returns the list stored under businessId, so construction should run before
 * image generation for the same business. setClickEvent tags three view ids with their own viewId,
 * and handleClickEvent reads that id back to choose between the scan page and the parcel list.
 */
package com.hihonor.assistant.retail.business.express.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailAppWidget;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.express.model.ExpressCardData.ExpressInfos;
import com.hihonor.assistant.express.utils.ExpressBitmapUtil;
import com.hihonor.assistant.express.support.ExpressCardContentGetper;
import com.hihonor.assistant.retail.business.express.util.ExpressHelper;
import com.hihonor.assistant.express.utils.ExpressMmkvManager;
import com.hihonor.assistant.express.utils.ExpressParserUtil;
import com.hihonor.assistant.express.utils.ExpressUtils;
import com.hihonor.assistant.retail.config.RetailConfigUtil;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * RetailExpress Widget
 */
public class RetailExpressWidget extends RetailAppWidget {
    public static final String TAG = "RetailExpressWidget";
    /**
     * Image lists keyed by businessId, shared by every card built by this instance; entries are
     * handed to ExpressBitmapUtil.showImageIcon while views are built and removed by
     * genaraImageEntities, so each stored list is returned at most once.
     */
    public final Map<String, List<ImageEntity>> mImageEntityMap = new HashMap<>();

    public RetailExpressWidget(String type, String name) {
        super(type, name);
    }

    /**
     * Delegates with empty strings for both type and name.
     */
    public RetailExpressWidget() {
        this("", "");
    }

    /**
     * Returns an empty list when cardData cannot be mapped to ExpressCardData; otherwise always
     * returns exactly one "normal" descriptor wrapping the outer scale layout, with the
     * type-specific card added inside widget_card_view when the type matches.
     */
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject cardData,
            JsonObject context) {
        LogUtil.info(TAG, "constructRemoteViewsList in express type: " + type);
        ArrayList<RemoteViewsDescriptor> remoteViewsList = new ArrayList<>();
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.ia_0_125_widget_scale);
        JsonUtil.jsonToBean(cardData, ExpressCardData.class).ifPresent(expressCardData -> {
            LogUtil.info(TAG, "constructRemoteViewsList in");
            if (TextUtils.equals("delivering", type)) {
                remoteViews.addView(R.id.widget_card_view, createInDeliveryCard(expressCardData));
                if (RetailConfigUtil.isSupportDynamic()) {
                    CapsuleData capsuleData = new CapsuleData();
                    capsuleData.setIcon("express_launcher_capsule_logo", "express_launcher_capsule_logo");
                    // The count picks the plural form while the raw expressNum string is the
                    // substituted value, e.g. "3" selects the plural quantity for 3 and shows "3".
                    int size = ExpressParserUtil.stringToInt(expressCardData.getExpressNum());
                    Resources resources = ContextUtils.getContext().getResources();
                    String content = resources.getQuantityString(R.plurals.plurals_number_express_capsule, size, expressCardData.getExpressNum());
                    // getQuantityString has already filled in the count; the capsule receives it
                    // as a one-element main-content array.
                    capsuleData.setMainContent(new String[]{String.format(Locale.ENGLISH, content)});
                    RemoteViewsEx.setHnExtraData(remoteViews, capsuleData);
                }
            } else if (TextUtils.equals("pickup", type)
                && !TextUtils.isEmpty(expressCardData.getExpressNum())
                && !TextUtils.equals(expressCardData.getExpressNum(), "0")) {
                remoteViews.addView(R.id.widget_card_view, setExpressPickupCard(expressCardData));
                if (RetailConfigUtil.isSupportDynamic()) {
                    CapsuleData capsuleData = new CapsuleData();

                    capsuleData.setIcon("express_launcher_capsule_logo", "express_launcher_capsule_logo");
                    int size = ExpressParserUtil.stringToInt(expressCardData.getExpressNum());

                    Resources resources = ContextUtils.getContext().getResources();
                    String content = resources.getQuantityString(R.plurals.plurals_number_pickup_code_capsule, size, expressCardData.getExpressNum());
                    capsuleData.setMainContent(new String[]{String.format(Locale.ENGLISH, content)});
                    RemoteViewsEx.setHnExtraData(remoteViews, capsuleData);
                }
            } else {
                LogUtil.info(TAG, "constructRemoteViewsList in express type not found " + type);
            }
            // Applied after either branch and even when no inner card was added, so the outer
            // background changes whenever the theme type reads 1.
            if (IaUtils.getThemeTypeSafe() == 1) {
                remoteViews.setInt(R.id.widget_card_view, "setBackgroundResource", R.drawable.ia_0_125_shape_widget_background_dark);
            }
            remoteViewsList.add(new RemoteViewsDescriptor(remoteViews, "normal"));
        });
        return remoteViewsList;
    }

    /**
     * Builds the in-transit card: count text first, then, if expressInfos is non-null, the first
     * valid parcel's status message with up to two carrier logos drawn before it; a null
     * expressInfos list leaves the logo row at its layout default.
     */
    public final RemoteViews createInDeliveryCard(@NonNull ExpressCardData expressCardData) {
        LogUtil.info(TAG, "createInDeliveryCard:");
        Context context = ContextUtils.getContext();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.ia_0_125_express_widget_delivery_scale);
        remoteViews.setViewVisibility(R.id.widget_express_destination_iv, View.GONE);

        // 根据语言切换单行或多行显示
        setLineShowMulti(remoteViews, R.id.widget_special_words_desc, R.id.widget_special_words_desc_multi);
        handleInDeliveryCardContent(remoteViews, expressCardData, R.id.widget_special_words_desc_more);
        Optional.ofNullable(expressCardData.getExpressInfos()).ifPresent(expressInfos -> {
            // Logos and type-and-name values are deduplicated separately, each keeping first-seen
            // order, and the icon calls below pair them by index.
            List<ExpressInfos> expInfoList = getFilterExpressInfo(expressInfos);
            int size = expInfoList.size();
            List<String> expressCompanyLogoList = expInfoList.stream().map(ExpressInfos::getExpressCompanyLogo).collect(Collectors.toList());
            expressCompanyLogoList = expressCompanyLogoList.stream().distinct().collect(Collectors.toList());
            List<String> typeAndNameList = expInfoList.stream().map(ExpressInfos::getTypeAndName).collect(Collectors.toList());
            typeAndNameList = typeAndNameList.stream().distinct().collect(Collectors.toList());
            int logoListSize = expressCompanyLogoList.size();
            LogUtil.info(TAG, "createInDeliveryCard in: size " + size + " logoList: " + logoListSize);
            // No parcel survived the filter, so the whole logo/message row is hidden and no span
            // or logo is set.
            if (size == 0) {
                remoteViews.setViewVisibility(R.id.widget_express_ll, View.GONE);
                return;
            }
            remoteViews.setViewVisibility(R.id.widget_express_ll, View.VISIBLE);
            ExpressInfos expressInfo = expInfoList.get(0);
            // Leading indent for the message so its first line starts after the logo icons: base
            // margin plus one icon width, plus extra padding for exactly two logos or the "more"
            // icon width for three or more; e.g. if these resolved to 8, 24 and 4 px, one logo
            // gives 32 and two give 36.
            int size3 = context.getResources().getDimensionPixelSize(R.dimen.ia_0_125_widget_right_margin_3) + context.getResources().getDimensionPixelSize(R.dimen.ia_0_125_widget_icon_width_2);
            // Only the first filtered parcel's status is shown; the filter guarantees it is
            // non-empty, which the span over 0..1 below relies on.
            SpannableString spannableString = new SpannableString(expressInfo.getOperateMessage());
            if (logoListSize > 0) {
                ExpressBitmapUtil.showImageIcon(mImageEntityMap, R.id.widget_express_icon, expressCompanyLogoList.get(0),
                    typeAndNameList.get(0), businessId);
            }
            // Exactly two distinct logos show the second icon; three or more additionally reveal
            // the "more" indicator, and logos past the second are never drawn.
            if (logoListSize == 2) {
                size3 = size3 + context.getResources().getDimensionPixelSize(R.dimen.ia_0_125_widget_right_padding_4);
                ExpressBitmapUtil.showImageIcon(mImageEntityMap, R.id.widget_express_icon2, expressCompanyLogoList.get(1),
                    typeAndNameList.get(1), businessId);
                remoteViews.setViewVisibility(R.id.widget_express_icon2, View.VISIBLE);
            }
            if (logoListSize > 2) {
                size3 = size3 + context.getResources().getDimensionPixelSize(R.dimen.ia_0_125_docker_express_widget_icon_more_size);
                ExpressBitmapUtil.showImageIcon(mImageEntityMap, R.id.widget_express_icon2, expressCompanyLogoList.get(1),
                    typeAndNameList.get(1), businessId);
                remoteViews.setViewVisibility(R.id.widget_express_icon2, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.widget_express_more_iv, View.VISIBLE);
            }
            // LeadingMarginSpan.Standard(first, rest) indents only the first line by size3 and
            // later lines by 0; flag 0x11 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(new LeadingMarginSpan.Standard(size3, 0), 0, 1, 0x11);
            remoteViews.setTextViewText(R.id.widget_express_content, spannableString);
        });
        // Button styling is applied regardless of whether parcel infos were present.
        setBtnBackgroundResource(remoteViews, R.id.widget_btn_click_view);
        setBtnTextColor(remoteViews, R.id.widget_btn_click_view);
        return remoteViews;
    }

    /**
     * Simplified Chinese shows the single-line description view; every other language shows the
     * multi-line one, and the other view is always hidden.
     */
    private void setLineShowMulti(RemoteViews remoteView, int singleDescId, int multiDescId) {
        if (ExpressHelper.isSimpleChinesLanguage()) {
            remoteView.setViewVisibility(singleDescId, View.VISIBLE);
            remoteView.setViewVisibility(multiDescId, View.GONE);
        } else {
            remoteView.setViewVisibility(singleDescId, View.GONE);
            remoteView.setViewVisibility(multiDescId, View.VISIBLE);
        }
    }

    /**
     * Writes the plural "delivering" count text into btnMoreId and, as a side effect, stores the
     * count string through ExpressMmkvManager.
     */
    public final void handleInDeliveryCardContent(RemoteViews appWidgetView, ExpressCardData iaExpressCard, int btnMoreId) {
        int size = ExpressParserUtil.stringToInt(iaExpressCard.getExpressNum());
        Resources resources = ContextUtils.getContext().getResources();
        String content = resources.getQuantityString(R.plurals.plurals_number_express_delivering, size,
            iaExpressCard.getExpressNum());
        appWidgetView.setTextViewText(btnMoreId, String.format(Locale.ENGLISH, content));
        ExpressMmkvManager.getInstance().saveExpressNum(iaExpressCard.getExpressNum());
    }

    /**
     * 过滤快递公司名称或操作信息为null或空字符串的快递
     *
     * @param expressCardDataList 快递卡片数据列表
     * @return 新的列表
     */
    public static List<ExpressInfos> getFilterExpressInfo(List<ExpressInfos> expressCardDataList) {
        // Keeps only parcels whose company name and status message are both non-empty and not the
        // literal text "null"; the input must be non-null, and a new list is returned without
        // changing the input.
        return expressCardDataList.stream()
            .filter(expressInfo -> !TextUtils.isEmpty(expressInfo.getExpressCompanyName())
                && !TextUtils.equals(expressInfo.getExpressCompanyName(), "null")
                && !TextUtils.isEmpty(expressInfo.getOperateMessage())
                && !TextUtils.equals(expressInfo.getOperateMessage(), "null"))
            .collect(Collectors.toList());
    }

    /**
     * Builds the pickup card: title, line mode by language, codes or fallback count, addresses
     * with logos and the cabinet button label, then button styling.
     */
    public final RemoteViews setExpressPickupCard(ExpressCardData iaExpressCard) {
        LogUtil.info(TAG, "setExpressCardScan:");
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.ia_0_125_express_widget_scan_scale);
        createTitleRemoteView(remoteViews, iaExpressCard);
        // 根据语言切换单行或多行显示
        setLineShowMulti(remoteViews, R.id.widget_pick_up_code_desc, R.id.widget_pick_up_code_multi_desc);
        handlePickupExpressContent(remoteViews, iaExpressCard);

        setBtnBackgroundResource(remoteViews, R.id.widget_btn_details_scan);
        setBtnTextColor(remoteViews, R.id.widget_btn_details_scan);
        return remoteViews;
    }

    /**
     * 设置卡片标题栏文字
     *
     * @param appWidgetView 布局资源
     * @param iaExpressCard 卡片模型
     */
    public final void createTitleRemoteView(RemoteViews appWidgetView, ExpressCardData iaExpressCard) {
        // The title is only written when the number of pickup codes equals the numeric expressNum;
        // e.g. two codes with expressNum "2" set the title, while "3" leaves the layout's default
        // title.
        List<String> allExpressCode = ExpressCardContentGetper.getAllExpressCode(iaExpressCard);
        int expNumber = ExpressParserUtil.stringToInt(iaExpressCard.getExpressNum());
        // 取件码列表为空或长度不等于快递数量时，不设置标题
        if (allExpressCode.isEmpty() || allExpressCode.size() != expNumber) {
            return;
        }
        Resources resources = ContextUtils.getContext().getResources();
        // The title format string receives the express title and the plural count phrase as its
        // two arguments.
        String expNumberStr = resources.getQuantityString(R.plurals.plurals_number, expNumber, iaExpressCard.getExpressNum());
        appWidgetView.setTextViewText(R.id.widget_pick_up_code_nameTv, String.format(Locale.ENGLISH,
            ContextUtils.getContext().getString(R.string.ia_retail_order_scroll_qrcode_title),
            ContextUtils.getContext().getString(R.string.ia_retail_express_title), expNumberStr));
    }

    public final void handlePickupExpressContent(RemoteViews appWidgetView, ExpressCardData iaExpressCard) {
        List<String> allExpressCode = ExpressCardContentGetper.getAllExpressCode(iaExpressCard);
        // 取件码列表不为空并长度等于快递数量时，显示全部取件码
        if (!allExpressCode.isEmpty() && allExpressCode.size() == iaExpressCard.getExpressInfos().size()) {
            appWidgetView.setViewVisibility(R.id.widget_pick_up_code, View.VISIBLE);
            String allExpressCodeInWidget = ExpressCardContentGetper.getAllExpressCodeInWidget(iaExpressCard);
            appWidgetView.setTextViewText(R.id.widget_pick_up_code, allExpressCodeInWidget);
        } else {
            // Without a complete code list, the placeholder view is shown and the plural "pick up"
            // count text goes into widget_more_btn_details instead.
            appWidgetView.setViewVisibility(R.id.widget_pick_up_code_temp, View.VISIBLE);
            setSubTitleContent(appWidgetView, iaExpressCard, R.id.widget_more_btn_details);
        }

        // An empty address map ends the method before the address rows, logos and cabinet button
        // label are set, so the button keeps its layout text.
        Map<String, List<ExpressInfos>> addressExpressMap = ExpressUtils.getAddressExpressMap(iaExpressCard);
        // 地址Map为空不展示取件地址UI
        if (addressExpressMap.isEmpty()) {
            LogUtil.error(TAG, "address is empty");
            return;
        }
        // Arguments are passed as line2, line1, line3 to match setAddressLine's parameter order.
        setAddressLine(addressExpressMap, appWidgetView,
            R.id.widget_address_ll2, R.id.widget_address_ll1, R.id.widget_address_ll3);
        // 位置0的地址数据
        setCardIconAndAddress(appWidgetView, addressExpressMap,
            addressExpressMap.size() > 1 ? R.id.widget_express_destination_keyword2 : R.id.widget_express_destination_keyword,
            R.id.widget_express_icon_iv, R.id.widget_express_icon2_iv, R.id.widget_express_more_iv,
            0, R.id.widget_express_destination, false);
        // 多个地址时，位置1的地址数据
        if (addressExpressMap.size() > 1) {
            setCardIconAndAddress(appWidgetView, addressExpressMap,
            R.id.widget_express_destination_keyword3, R.id.widget_express_icon_iv_third, R.id.widget_express_icon2_iv_third,
            R.id.widget_express_more_iv_third, 1,
            R.id.widget_express_destination_third, false);
        }
        setCabinetTypeButton(iaExpressCard, appWidgetView, R.id.widget_btn_details_scan);
    }

    /**
     * Writes the plural "pick up" count text, using the numeric count for the form and the raw
     * string for the value.
     */
    public static void setSubTitleContent(RemoteViews appWidgetView, ExpressCardData iaExpressCard, int btnMoreId) {
        int size = ExpressParserUtil.stringToInt(iaExpressCard.getExpressNum());
        Resources resources = ContextUtils.getContext().getResources();
        String content = resources.getQuantityString(R.plurals.plurals_number_express_pick_up, size,
            iaExpressCard.getExpressNum());
        appWidgetView.setTextViewText(btnMoreId, String.format(Locale.ENGLISH, content));
    }

    private void setAddressLine(Map<String, List<ExpressInfos>> addressExpressMap, RemoteViews appWidgetView,
        int line2Id, int line1Id, int line3Id) {
        if (addressExpressMap == null || addressExpressMap.isEmpty()) {
            LogUtil.error(TAG, "setAddressLine addressExpressMap is empty");
            return;
        }
        if (addressExpressMap.size() == 1) {
            LogUtil.info(TAG, "setAddressLine set one line");
            appWidgetView.setViewVisibility(line2Id, View.GONE);
            appWidgetView.setViewVisibility(line3Id, View.VISIBLE);
        } else {
            appWidgetView.setViewVisibility(line1Id, View.VISIBLE);
        }
    }

    /**
     * Renders the address entry at position index of the map's key iteration order: picks an
     * address text, draws up to two distinct carrier logos and indents the text past them; index
     * must be within the key count.
     */
    private void setCardIconAndAddress(RemoteViews appWidgetView, Map<String, List<ExpressInfos>> addressExpressMap,
        int addressLineId, int iconId, int icon2Id, int icon3Id, int index, int addressId, boolean isFirstItem) {
        LogUtil.info(TAG, "setCardIconAndAddress addressExpressMap=%s", addressExpressMap);
        List<String> keys = new ArrayList<>(addressExpressMap.keySet());
        List<ExpressInfos> iaExpressCards = addressExpressMap.get(keys.get(index));
        if (iaExpressCards == null || iaExpressCards.isEmpty()) {
            LogUtil.error(TAG, "setCardIconAndAddress size is error");
            return;
        }
        Context context = ContextUtils.getContext();
        String addressLine1 = "";
        // addressLine1 starts empty, so this loop always takes the first parcel's locker address
        // and stops.
        for (ExpressInfos expressInfo : iaExpressCards) {
            if (TextUtils.isEmpty(addressLine1) || TextUtils.equals(addressLine1, "unknown")) {
                addressLine1 = expressInfo.getExpressLockerAddr();
                break;
            }
        }
        // 地址为空或未知时使用快递柜名称
        if (TextUtils.isEmpty(addressLine1) || TextUtils.equals(addressLine1, "unknown")) {
            // Likewise only the first parcel is consulted, so the fallback is the first parcel's
            // locker name.
            for (ExpressInfos expressInfo : iaExpressCards) {
                if (!TextUtils.isEmpty(addressLine1) && !TextUtils.equals(addressLine1,
                    "unknown")) {
                    break;
                }
                addressLine1 = expressInfo.getExpressLockerName();
                break;
            }
        }
        // 计算快递图标的起始位置
        int iconStart = context.getResources().getDimensionPixelSize(R.dimen.ia_0_125_widget_right_margin_3)
            + (isFirstItem ? context.getResources().getDimensionPixelSize(R.dimen.ia_0_125_widget_right_padding_4)
            : context.getResources().getDimensionPixelSize(R.dimen.ia_0_125_widget_icon_width_2));

        // 获取去重后的快递公司图标列表
        List<String> expressCompanyLogoList = iaExpressCards.stream()
            .map(ExpressInfos::getExpressCompanyLogo).collect(Collectors.toList());
        // Logos and type-and-name values are deduplicated independently, preserving first-seen
        // order, and paired by index in the icon calls.
        expressCompanyLogoList = expressCompanyLogoList.stream().distinct().collect(Collectors.toList());
        // 获取去重后的快递柜型号及名称列表
        List<String> typeAndNameList = iaExpressCards.stream()
            .map(ExpressInfos::getTypeAndName).collect(Collectors.toList());
        typeAndNameList = typeAndNameList.stream().distinct().collect(Collectors.toList());
        // With a single address the indented text is the address itself; with several the
        // spannable is empty and the address is written unindented to the keyword view below.
        SpannableString spannableString = new SpannableString(
            addressExpressMap.size() == 1 ? addressLine1 : "");
        int logoListSize = expressCompanyLogoList.size();
        if (logoListSize > 0) {
            ExpressBitmapUtil.showImageIcon(mImageEntityMap, iconId, expressCompanyLogoList.get(0),
                typeAndNameList.get(0), businessId);
        }
        // Exactly two logos widen the indent and reveal the second icon; three or more use the
        // wider "more" increment and also reveal icon3Id, while logos beyond the second are not
        // drawn.
        if (logoListSize == 2) {
            iconStart = iconStart + (isFirstItem ? context.getResources().getDimensionPixelSize(R.dimen.ia_0_125_docker_express_keyword_padding_top)
                : context.getResources().getDimensionPixelSize(R.dimen.ia_0_125_widget_right_padding_4));
            ExpressBitmapUtil.showImageIcon(mImageEntityMap, icon2Id, expressCompanyLogoList.get(1),
                typeAndNameList.get(1), businessId);
            appWidgetView.setViewVisibility(icon2Id, View.VISIBLE);
        }
        if (logoListSize > 2) {
            iconStart = iconStart + (isFirstItem ? context.getResources().getDimensionPixelSize(R.dimen.ia_0_125_width_docker_widget_icon_more_size)
                : context.getResources().getDimensionPixelSize(R.dimen.ia_0_125_docker_express_widget_icon_more_size));
            ExpressBitmapUtil.showImageIcon(mImageEntityMap, icon2Id, expressCompanyLogoList.get(1),
                typeAndNameList.get(1), businessId);
            appWidgetView.setViewVisibility(icon2Id, View.VISIBLE);
            appWidgetView.setViewVisibility(icon3Id, View.VISIBLE);
        }
        // The span covers 0..0, so it can be attached even when the text is empty; only the
        // first-line margin is set.
        spannableString.setSpan(new LeadingMarginSpan.Standard(iconStart, 0), 0, 0, 0x11);
        // One address puts the indented address into the keyword view; several put the empty
        // indented text into addressId and the plain address into the keyword view.
        if (addressExpressMap.size() == 1) {
            appWidgetView.setTextViewText(addressLineId, spannableString);
        } else {
            appWidgetView.setTextViewText(addressId, spannableString);
            appWidgetView.setTextViewText(addressLineId, addressLine1);
        }
    }

    /**
     * If any parcel's cabinet type is "station" or "unknown", the details button text becomes the
     * QR-code label; otherwise, or with no parcels, the layout text is left unchanged.
     */
    public final void setCabinetTypeButton(ExpressCardData iaExpressCard, RemoteViews appWidgetView, int btnDetailsId) {
        if (iaExpressCard == null || iaExpressCard.getExpressInfos() == null || iaExpressCard.getExpressInfos().isEmpty()) {
            LogUtil.error(TAG, "getCabinetTypeSet is empty");
            return;
        }
        Set<String> cabinetTypeList = iaExpressCard.getExpressInfos().stream().map(ExpressInfos::getCabinetType)
            .collect(Collectors.toSet());
        if (cabinetTypeList.contains("station") || cabinetTypeList.contains("unknown")) {
            appWidgetView.setTextViewText(btnDetailsId, ContextUtils.getContext().getText(R.string.ia_retail_qrcode));
        }
    }

    /**
     * viewId comes from the extras that addClickPendingIntent attaches; a missing key reads as 0
     * and, like every id other than the scan button, opens the parcel list.
     */
    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainData, Bundle extras) {
        int viewId = extras.getInt("viewId");
        if (viewId == R.id.widget_btn_details_scan) {
            CommonBusinessJump.jumpScanPage();
        } else {
            CommonBusinessJump.jumpExpressList();
        }
    }

    /**
     * HashMap.remove returns null when nothing is stored under businessId, including on a second
     * call before the card is rebuilt.
     */
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject cardData, JsonObject context) {
        return mImageEntityMap.remove(businessId);
    }

    /**
     * Registers the outer card, the in-transit button and the pickup scan button; each intent
     * carries its own id so handleClickEvent can tell them apart.
     */
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject cardData, JsonObject context) {
        List<ClickPendingIntent> pendingIntentList = new ArrayList<>();
        addClickPendingIntent(context, pendingIntentList, R.id.widget_card_view);
        addClickPendingIntent(context, pendingIntentList, R.id.widget_btn_click_view);
        addClickPendingIntent(context, pendingIntentList, R.id.widget_btn_details_scan);
        return pendingIntentList;
    }

    @Override
    public String getTitle() {
        return ContextUtils.getContext().getString(R.string.ia_retail_logistics_title);
    }

    /**
     * Each click intent carries the host package from the JSON context, this businessId, the fixed
     * business "express" and a viewId equal to the event resource id, and targets the widget
     * component with the item-click action.
     */
    private void addClickPendingIntent(JsonObject context, List<ClickPendingIntent> pendingIntentList,
        int intentId) {
        pendingIntentList.add(ClickPendingIntent.newBuilder().putParamString("packageName",
            CardContentUtils.getAppPackageName(context)).putParamString("businessId", businessId)
            .putParamString("business", "express")
            .putParamInt("viewId", intentId).setEventResId(intentId)
            .setPendingType(4).setPendingAction(
                "com.hihonor.assistant.appwidget.action.ITEM_CLICK").setComponent(getWidgetComponent())
            .build());
    }

    /**
     * Asks ResourcesEx.isColorInThemes by reflection whether the theme defines the given color; a
     * non-Boolean result counts as false, and only then, with theme type 1, is the button text
     * recolored, while any exception is logged and leaves the default color.
     */
    public static void setBtnTextColor(RemoteViews appWidgetView, int buttonId) {
        if (appWidgetView == null) {
            LogUtil.error(TAG, "setBtnTextColor remoteViews is null");
            return;
        }
        try {
            Object exist = RomUtil.invoke("com.hihonor.android.content.res.ResourcesEx",
                "isColorInThemes", new Class[] {Resources.class, int.class},
                ContextUtils.getContext().getResources(), R.color.ia_0_125_color_fcfdff);
            boolean colorExist = exist instanceof Boolean ? (boolean) exist : false;
            LogUtil.info(TAG, "setBtnTextColor colorExist : " + colorExist);
            if (!colorExist) {
                if (IaUtils.getThemeTypeSafe() == 1) {
                    appWidgetView.setTextColor(buttonId, ContextUtils.getContext().getColor(R.color.ia_0_125_color_4ce0a5));
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "setBtnTextColor exception");
        }
    }

    /**
     * Same reflective theme check as setBtnTextColor; when the color is not themed and theme type
     * is 1, the button background is switched to the express button drawable, and failures are
     * only logged.
     */
    public static void setBtnBackgroundResource(RemoteViews appWidgetView, int buttonId) {
        if (appWidgetView == null) {
            LogUtil.error(TAG, "setBtnBackgroundResource remoteViews is null");
            return;
        }
        try {
            Object exist = RomUtil.invoke("com.hihonor.android.content.res.ResourcesEx",
                "isColorInThemes", new Class[] {Resources.class, int.class},
                ContextUtils.getContext().getResources(), R.color.ia_0_125_color_fcfdff);
            boolean colorExist = exist instanceof Boolean ? (boolean) exist : false;
            LogUtil.info(TAG, "setBtnBackgroundResource colorExist : " + colorExist);
            if (!colorExist) {
                if (IaUtils.getThemeTypeSafe() == 1) {
                    appWidgetView.setInt(buttonId, "setBackgroundResource",
                        R.drawable.ia_shape_widget_express_btn_dark);
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "setBtnBackgroundResource exception");
        }
    }
}

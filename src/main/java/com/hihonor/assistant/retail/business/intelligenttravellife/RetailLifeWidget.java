/*
 * Renders the life-scene retail card as an express pickup widget. constructRemoteViewsList parses
 * the extras JSON into ExpressCardData and, only when that succeeds, nests a pickup view filled
 * with title text, codes or a count, up to two address rows with company logos, and a button
 * label. While the views are built, mImageEntityMap is handed to ExpressBitmapUtil.showImageIcon
 * together with the business id. genaraImageEntities later removes the list stored under that id,
 * so it returns only what exists at the time it runs. Two views get click intents tagged with
 * their own view id, and handleClickEvent reads that id back to open either the scan page or the
 * express list.
 */
package com.hihonor.assistant.retail.business.intelligenttravellife;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.retail.business.RetailAppWidget;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.express.utils.ExpressBitmapUtil;
import com.hihonor.assistant.express.support.ExpressCardContentGetper;
import com.hihonor.assistant.retail.business.express.util.ExpressHelper;
import com.hihonor.assistant.express.utils.ExpressParserUtil;
import com.hihonor.assistant.express.utils.ExpressUtils;
import com.hihonor.assistant.retail.business.express.widget.RetailExpressWidget;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * RetailLifeWidget
 *
 */
@BusinessAnnotation(business = "intelligentLife", type = "retail")
public class RetailLifeWidget extends RetailAppWidget {
    public static final String TAG = "RetailLifeWidget";

    /**
     * 每个卡片的信息，主要是每个快递的logo
     */
    public final Map<String, List<ImageEntity>> mImageEntityMap;

    public RetailLifeWidget() {
        // Passes empty strings to the base class for both the business id and the type.
        super("", "");
        mImageEntityMap = new HashMap<>();
    }


    /**
     * @param businessId 一次推荐的唯一标识
     * @param type       卡片类型
     */
    public RetailLifeWidget(String businessId, String type) {
        super(businessId, type);
        mImageEntityMap = new HashMap<>();
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainDataEntity, Bundle extras) {
        LogUtil.info(TAG, "handleClickEvent");
        // Reads the viewId put in by addClickPendingIntent. Bundle.getInt returns 0 for a missing
        // key; 0 is not the scan button id, so a missing key falls through to the express list.
        if (extras.getInt("viewId") == R.id.scan_append_layout) {
            CommonBusinessJump.jumpScanPage();
        } else {
            CommonBusinessJump.jumpExpressList();
        }
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject extrasJson, JsonObject cardJson) {
        // Registers the content layout first and then the scan button, each with its own view id
        // as the event id.
        List<ClickPendingIntent> list = new ArrayList<>();
        addClickPendingIntent(cardJson, list, R.id.pickup_content_layout);
        addClickPendingIntent(cardJson, list, R.id.scan_append_layout);
        return list;
    }

    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject extrasJson, JsonObject cardJson) {
        ArrayList<RemoteViewsDescriptor> descs = new ArrayList<>();
        // The outer layout is built even if parsing fails, but it is added to the result only when
        // the data is present, so a parse failure returns an empty list.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), 2131493066);
        Optional<ExpressCardData> expressCardDataOp = JsonUtil.jsonToBean(extrasJson, ExpressCardData.class);
        LogUtil.info(TAG, "constructRemoteViewsList expressCardData:%s", Boolean.valueOf(expressCardDataOp.isPresent()));
        expressCardDataOp.ifPresent(expressData -> {
            remoteViews.addView(R.id.pickup_content_layout, setExpressPickupCard(expressData));
            // theme type 1: dark background
            if (IaUtils.getThemeTypeSafe() == 1) {
                remoteViews.setInt(R.id.pickup_content_layout, "setBackgroundResource", 2131234563);
            }
            descs.add(new RemoteViewsDescriptor(remoteViews, "normal"));
        });
        return descs;
    }

    private RemoteViews setExpressPickupCard(ExpressCardData cardData) {
        LogUtil.info(TAG, "setExpressCardScan:");
        // Fills a new inner layout in a fixed order: title, the language-dependent ready-time
        // line, codes and addresses, and finally the button styling from RetailExpressWidget.
        RemoteViews extraView = new RemoteViews(getPackageName(), 2131493074);
        createTitleRemoteView(extraView, cardData);
        setLineShowMulti(extraView, R.id.ready_time_local_language, R.id.ready_time_english);
        handlePickupExpressContent(extraView, cardData);
        RetailExpressWidget.setBtnBackgroundResource(extraView, R.id.scan_append_layout);
        RetailExpressWidget.setBtnTextColor(extraView, R.id.scan_append_layout);
        return extraView;
    }

    /**
     * For simplified Chinese the view passed as gone is made visible and the one passed as show is
     * hidden; for any other language gone is hidden and show is visible.
     */
    private void setLineShowMulti(RemoteViews remoteView, int gone, int show) {
        if (ExpressHelper.isSimpleChinesLanguage()) {
            remoteView.setViewVisibility(gone, View.VISIBLE);
            remoteView.setViewVisibility(show, View.GONE);
        } else {
            remoteView.setViewVisibility(gone, View.GONE);
            remoteView.setViewVisibility(show, View.VISIBLE);
        }
    }

    private void createTitleRemoteView(RemoteViews remoteViews, ExpressCardData expressCardData) {
        List<String> expressCodeList = ExpressCardContentGetper.getAllExpressCode(expressCardData);
        int expressNum = ExpressParserUtil.stringToInt(expressCardData.getExpressNum());
        // The title is written only when the number of codes matches the parsed count. For
        // example, 3 codes with expressNum "3" sets the text, while 2 codes with "3", or no codes
        // at all, leaves the layout's default title.
        if (expressCodeList.isEmpty() || expressCodeList.size() != expressNum) {
            return;
        }

        // The plural form is chosen from the parsed number, but the raw expressNum string is what
        // gets inserted into the text.
        String allNum = ContextUtils.getContext().getResources().
                getQuantityString(2131689477, expressNum, expressCardData.getExpressNum());
        // Formats with Locale.ENGLISH instead of the device locale, filling in one fixed string
        // and the plural count.
        String readyTime = String.format(Locale.ENGLISH, ContextUtils.getContext().getString(2131820989),
                ContextUtils.getContext().getString(2131820944),
                allNum);
        remoteViews.setTextViewText(R.id.ready_time_const, readyTime);
    }

    private void handlePickupExpressContent(RemoteViews remoteViews, ExpressCardData expressCardData) {

        List<String> allExpressCode = ExpressCardContentGetper.getAllExpressCode(expressCardData);
        // Codes are shown only when the code count equals the number of express entries, for
        // example 2 codes for 2 entries. Otherwise the custom line is shown with the count
        // subtitle instead.
        if (!allExpressCode.isEmpty() && allExpressCode.size() == expressCardData.getExpressInfos().size()) {
            remoteViews.setViewVisibility(R.id.express_code_expand, View.VISIBLE);
            remoteViews.setTextViewText(R.id.express_code_expand, ExpressCardContentGetper.getAllExpressCodeInWidget(expressCardData));
        } else {
            remoteViews.setViewVisibility(R.id.express_pickup_custom_line_show, View.VISIBLE);
            setSubTitleContent(remoteViews, expressCardData, R.id.blue_width_pickup_get_access_code);
        }
        Map<String, List<ExpressCardData.ExpressInfos>> addressExpressMap =
                ExpressUtils.getAddressExpressMap(expressCardData);
        // With no addresses the method returns early, so logos, address rows and the button label
        // are all left as the layout defines them.
        if (addressExpressMap.isEmpty()) {
            LogUtil.error(TAG, "address is empty");
            return;
        }
        setAddressLine(addressExpressMap, remoteViews, R.id.address, R.id.address_item,
                R.id.address_item_one_item);
        // The first row writes into the single-line view when there is one address and into the
        // multi-address item otherwise. Index 0 selects the first key of the map.
        setCardIconAndAddress(remoteViews, addressExpressMap,
                addressExpressMap.size() <= 1 ? R.id.address_item_one_item : R.id.address_item,
                R.id.item_one_expressLogo_one,
                R.id.item_one_expressLogo_two,
                R.id.item_one_expressLogo_three,
                0,
                R.id.blue_pickup_item_one,
                false);

        // Only a second address gets its own row; any addresses after the second are not drawn.
        if (addressExpressMap.size() > 1) {
            setCardIconAndAddress(remoteViews, addressExpressMap, R.id.item_two_address,
                    R.id.item_two_expressLogo_one,
                    R.id.item_two_expressLogo_two,
                    R.id.item_two_expressLogo_three,
                    1,
                    R.id.blue_pickup_item_two,
                    false);
        }
        setCabinetTypeButton(expressCardData, remoteViews, R.id.scan_append_layout);
    }

    private static void setSubTitleContent(RemoteViews remoteViews, ExpressCardData cardData, int subTitleView) {
        String allNum = ContextUtils.getContext().getResources().
                getQuantityString(2131689479, ExpressParserUtil.stringToInt(cardData.getExpressNum()), cardData.getExpressNum());
        // allNum is itself used as the format string, with no arguments.
        String subTitle = String.format(Locale.ENGLISH, allNum);
        remoteViews.setTextViewText(subTitleView, subTitle);
    }

    private void setAddressLine(Map<String, List<ExpressCardData.ExpressInfos>> addressExpressMap, RemoteViews remoteViews,
                                int address, int addressItem, int addressItemOne) {
        if (addressExpressMap == null || addressExpressMap.isEmpty()) {
            LogUtil.error(TAG, "setAddressLine addressExpressMap is empty");
            return;
        }

        // One address hides the multi-address container and shows the single-line item. Two or
        // more addresses show the multi-address item and leave the other views as the layout set
        // them.
        if (addressExpressMap.size() == 1) {
            LogUtil.info(TAG, "setAddressLine set one line");
            remoteViews.setViewVisibility(address, View.GONE);
            remoteViews.setViewVisibility(addressItemOne, View.VISIBLE);
            return;
        }
        remoteViews.setViewVisibility(addressItem, View.VISIBLE);
    }

    private void setCardIconAndAddress(RemoteViews remoteViews, Map<String, List<ExpressCardData.ExpressInfos>> addressExpressMap,
                                       int deliverAddress, int expressLogoOne, int expressLogoTwo,
                                       int expressLogoThree, int index, int deliverTime, boolean isPickupCard) {

        // The index follows the key-set order of the map returned by ExpressUtils. index must be
        // below the map size, or get throws IndexOutOfBoundsException.
        List<String> addressList = new ArrayList<>(addressExpressMap.keySet());
        List<ExpressCardData.ExpressInfos> expressInfos = addressExpressMap.get(addressList.get(index));
        if (expressInfos == null || expressInfos.isEmpty()) {
            LogUtil.error(TAG, "setCardIconAndAddress size is error");
            return;
        }

        Context context = ContextUtils.getContext();
        String expressLockerAddr = "";
        // Because expressLockerAddr starts empty, the first pass takes the first entry's locker
        // address and breaks.
        for (ExpressCardData.ExpressInfos expressInfo : expressInfos) {
            if (TextUtils.isEmpty(expressLockerAddr) || TextUtils.equals(expressLockerAddr, "unknown")) {
                expressLockerAddr = expressInfo.getExpressLockerAddr();
                break;
            }
        }

        // fall back to the locker name when no usable address is known
        if (TextUtils.isEmpty(expressLockerAddr) || TextUtils.equals(expressLockerAddr, "unknown")) {
            // Same pattern: the first entry's locker name replaces an empty or unknown address.
            for (ExpressCardData.ExpressInfos expressInfo : expressInfos) {
                if (TextUtils.isEmpty(expressLockerAddr) || TextUtils.equals(expressLockerAddr, "unknown")) {
                    expressLockerAddr = expressInfo.getExpressLockerName();
                    break;
                }
            }
        }

        // The margin is a base dimension plus an offset that depends on the card type, and it
        // grows below with the number of logos. It becomes the first-line indent of the span.
        int margin = context.getResources().getDimensionPixelSize(2131166840) +
                (isPickupCard ? context.getResources().getDimensionPixelSize(2131165785) :
                        context.getResources().getDimensionPixelSize(2131165789));

        // The logo list and the location list are each de-duplicated on their own, keeping
        // first-seen order.
        List<String> expressLogoList = expressInfos.stream().map(ExpressCardData.ExpressInfos::getExpressCompanyLogo).
                collect(Collectors.toList()).stream().distinct().collect(Collectors.toList());

        List<String> locationInfoList = expressInfos.stream().
                map(ExpressCardData.ExpressInfos::getTypeAndName).
                collect(Collectors.toList()).stream().distinct().collect(Collectors.toList());

        SpannableString spannableString = new SpannableString(addressExpressMap.size() == 1 ? expressLockerAddr : "");

        // The location list has at least one element whenever the logo list does, since both come
        // from the same non-empty entries.
        int size = expressLogoList.size();
        if (size > 0) {
            ExpressBitmapUtil.showImageIcon(mImageEntityMap, expressLogoOne, expressLogoList.get(0), locationInfoList.get(0),
                    businessId);
        }

        // With exactly two logos the margin gains one step and the second slot is shown. Math.min
        // keeps the location index in range: two logos but one location gives index 0.
        if (size == 2) {
            margin += isPickupCard ? context.getResources().getDimensionPixelSize(2131165782) :
                    context.getResources().getDimensionPixelSize(2131165785);
            ExpressBitmapUtil.showImageIcon(mImageEntityMap, expressLogoTwo, expressLogoList.get(1),
                    locationInfoList.get(Math.min(1, locationInfoList.size() - 1)), businessId);
            remoteViews.setViewVisibility(expressLogoTwo, View.VISIBLE);
        }

        // With three or more logos the margin gains a different step, and slots two and three are
        // both made visible.
        if (size > 2) {
            margin += isPickupCard ? context.getResources().getDimensionPixelSize(2131165794) :
                    context.getResources().getDimensionPixelSize(2131165795);
            ExpressBitmapUtil.showImageIcon(mImageEntityMap, expressLogoTwo, expressLogoList.get(1),
                    locationInfoList.get(Math.min(1, locationInfoList.size() - 1)), businessId);
            remoteViews.setViewVisibility(expressLogoTwo, View.VISIBLE);
            remoteViews.setViewVisibility(expressLogoThree, View.VISIBLE);
        }

        // 标签setSpan加缩进靠左显示
        spannableString.setSpan(new LeadingMarginSpan.Standard(margin, 0), 0, 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // With one address the indented span carries the locker address into the address view.
        // With several addresses the span, whose text is empty, goes to deliverTime and the plain
        // address text goes to deliverAddress.
        if (addressExpressMap.size() == 1) {
            remoteViews.setTextViewText(deliverAddress, spannableString);
        } else {
            remoteViews.setTextViewText(deliverTime, spannableString);
            remoteViews.setTextViewText(deliverAddress, expressLockerAddr);
        }
    }


    private void setCabinetTypeButton(ExpressCardData expressCardData, RemoteViews remoteViews, int buttonId) {
        if (expressCardData == null || expressCardData.getExpressInfos() == null ||
                expressCardData.getExpressInfos().isEmpty()) {
            LogUtil.error(TAG, "getCabinetTypeSet is empty");
            return;
        }

        // The button text changes only when at least one entry's cabinet type is "station" or
        // "unknown"; any other mix keeps the layout's default label.
        Set<String> cabinetTypeSet = expressCardData.getExpressInfos().stream()
                .map(ExpressCardData.ExpressInfos::getCabinetType).collect(Collectors.toSet());
        if (cabinetTypeSet.contains("station") || cabinetTypeSet.contains("unknown")) {
            remoteViews.setTextViewText(buttonId, ContextUtils.getContext().getText(2131820934));
        }
    }

    private void addClickPendingIntent(JsonObject cardJson, List<ClickPendingIntent> list, int eventResId) {
        // Each intent carries the package name, businessId, the business name and the viewId;
        // handleClickEvent later reads back only the viewId.
        list.add(ClickPendingIntent.newBuilder()
                .putParamString("packageName", CardContentUtils.getAppPackageName(cardJson))
                .putParamString("businessId", businessId)
                .putParamString("business", "intelligentLife")
                .putParamInt("viewId", eventResId)
                .setEventResId(eventResId)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent())
                .build());
    }

    @Override
    public List<ImageEntity> genaraImageEntities(final JsonObject extras, JsonObject cardJson) {
        // Map.remove returns the list and drops it from the map, so a second call for the same
        // businessId returns null until new images are stored.
        return mImageEntityMap.remove(businessId);
    }

    @Override
    public String getTitle() {
        return "场景演示-生活";
    }

    @Override
    public Number getIcon() {
        return 2131231409;
    }

    @Override
    public String cardType() {
        return "pickup";
    }

}

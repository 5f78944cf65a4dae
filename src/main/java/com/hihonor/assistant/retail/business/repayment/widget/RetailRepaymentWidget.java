/*
 * Renders the repayment card as two RemoteViews layouts, a wide 4x2 "normal" one and a compact
 * "normal_2x2" one, from the same JSON card data. Each layout parses the JSON into
 * RepaymentCardData and fills its views through shared helpers: bill type (4x2 only), then amount
 * and bank, then the remaining-days block. Only the ll_repayment view gets a click intent, and any
 * click on the card opens the repayment page. Image entities are handed out from mImageEntityMap,
 * keyed by businessId.
 */
package com.hihonor.assistant.retail.business.repayment.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.hihonor.assistant.repayment.model.RepaymentCardData;
import com.hihonor.assistant.retail.business.repayment.utils.RepaymentDateUtil;
import com.hihonor.assistant.repayment.utils.RepaymentHelper;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

@BusinessAnnotation(business = "repayment", type = "retail")
public class RetailRepaymentWidget extends RetailAppWidget {

    public static final String TAG = "RetailRepaymentWidget";
    /**
     * Number size passed to RepaymentHelper.getSpannableStr for the countdown text on the 4x2
     * layout; COUNT_DOWN_NUM_SIZE_2X2 is the size used on the 2x2 layout.
     */
    public static final int COUNT_DOWN_NUM_SIZE = 20;
    public static final int COUNT_DOWN_NUM_SIZE_2X2 = 16;
    public static final String TEXT_SPREAD_BLANK_SPACE = " ";

    public static String DISPLAY_TYPE_2x2 = "display_type_2x2";
    /**
     * Display keys attached to the two descriptors in constructRemoteViewsList, so the 4x2 views
     * are tagged DISPLAY_NORMAL and the 2x2 views DISPLAY_NORMAL_2X2.
     */
    public static String DISPLAY_NORMAL = "normal";
    public static String DISPLAY_NORMAL_2X2 = "normal_2x2";

    /**
     * Image lists keyed by businessId; genaraImageEntities removes the entry as it returns it.
     */
    public final Map<String, List<ImageEntity>> mImageEntityMap = new HashMap<>();

    public RetailRepaymentWidget(String businessId, String type) {
        super(businessId, type);
    }

    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject cardData, JsonObject templateObj) {
        LogUtil.info(TAG, "constructRemoteViewsList");
        ArrayList<RemoteViewsDescriptor> list = new ArrayList<>();

        RemoteViews rv = createRemoteViews4x2(cardData);
        RemoteViews rv2 = createRemoteViews2x2(cardData);
        list.add(new RemoteViewsDescriptor(rv, DISPLAY_NORMAL));
        list.add(new RemoteViewsDescriptor(rv2, DISPLAY_NORMAL_2X2));
        LogUtil.info(TAG, "constructRemoteViewsList list size " + list.size());
        return list;
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject jsonObject, JsonObject extraObj) {
        List<ClickPendingIntent> list = new ArrayList<>();
        addClickPendingIntent(extraObj, list, R.id.ll_repayment);

        return list;
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> optionalDefaultWidgetEntity, Bundle bundle) {
        CommonBusinessJump.jumpRepayment();
    }

    /**
     * The same resId goes into the "viewId" param and the event resource id, so the click handler
     * receives which view was tapped; the intent is sent with the ITEM_CLICK action to the widget
     * component.
     */
    private void addClickPendingIntent(JsonObject jsonObject, List<ClickPendingIntent> list, int resId) {
        list.add(ClickPendingIntent.newBuilder().putParamString("packageName", CardContentUtils.getAppPackageName(jsonObject))
                .putParamString("businessId", businessId)
                .putParamString("business", "repayment")
                .putParamInt("viewId", resId).setEventResId(resId)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent())
                .build());
    }

    @Override
    public String getTitle() {
        return ContextUtils.getContext().getString(R.string.spay_repayment_title);
    }

    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject jsonObject, JsonObject extraObj) {
        // Map.remove hands the list out at most once; a later call for the same businessId gets
        // null unless the map has been given a new entry.
        return mImageEntityMap.remove(businessId);
    }

    @Override
    public Number getIcon() {
        return R.drawable.ia_default_app_icon;
    }

    private RemoteViews createRemoteViews4x2(JsonObject cardData) {
        String packageName = ContextUtils.getContext().getPackageName();
        RemoteViews rv = new RemoteViews(packageName, R.layout.retail_repayment_widget);

        return setCardData2x4(rv, cardData);
    }

    private RemoteViews createRemoteViews2x2(JsonObject cardData) {
        String packageName = ContextUtils.getContext().getPackageName();
        RemoteViews rv = new RemoteViews(packageName, R.layout.retail_repayment_widget_2x2);

        return setCardData2x2(rv, cardData);
    }

    /**
     * If jsonToBean yields an empty Optional, the layout is returned untouched with its default
     * texts. Otherwise the bill type, then amount and bank, then the remaining days are set.
     */
    private RemoteViews setCardData2x4(RemoteViews remoteViews, JsonObject jsonObject) {
        JsonUtil.jsonToBean(jsonObject, RepaymentCardData.class).ifPresent(repaymentCardData -> {
            Context context = ContextUtils.getContext();
            setRepaymentType(remoteViews, repaymentCardData, context);
            setBillAmountAndBankInfo(remoteViews, repaymentCardData, context);
            setRepaymentRemainDays(remoteViews, repaymentCardData, false);
        });

        return remoteViews;
    }

    public final RemoteViews setCardData2x2(RemoteViews remoteViews, JsonObject jsonObject) {
        // 2x2不展示还款类型
        JsonUtil.jsonToBean(jsonObject, RepaymentCardData.class).ifPresent(repaymentCardData -> {
            Context context = ContextUtils.getContext();
            setBillAmountAndBankInfo(remoteViews, repaymentCardData, context);
            setRepaymentRemainDays(remoteViews, repaymentCardData, true);
        });

        return remoteViews;
    }

    /**
     * Shared by both layouts; is2x2 selects the smaller countdown number size, and for the 2x2 it
     * also skips the padding change and selects the plain date string in the fallback branch.
     */
    public final void setRepaymentRemainDays(final RemoteViews remoteViews, final RepaymentCardData repaymentCardData, boolean is2x2) {
        // 还款日期
        String billStatus = repaymentCardData.getBillStatus();
        // Only the exact string "1" counts as paid. A paid bill hides the remaining-date row and
        // shows the paid icon and the "ended" text; an unpaid bill does the reverse.
        boolean isPaid = TextUtils.equals("1", billStatus);
        remoteViews.setViewVisibility(R.id.ll_repayment_remain_date, isPaid ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.iv_paid, isPaid ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(R.id.tv_ended, isPaid ? View.VISIBLE : View.GONE);
        // Formatted deadline, read only by the remain-date "2" branch below.
        String repaymentDeadLine = RepaymentDateUtil.getDate(repaymentCardData.getRepaymentDeadline());
        if (!is2x2) {    // 仅4x2布局调整顶部间距
            // Padding is set on every 4x2 render, so a reused view returns to 0 when the condition
            // no longer holds. For example, paid with remain date "2" gives dp2px(6); unpaid with
            // "2" gives 0.
            int topPadding = (isPaid && (TextUtils.equals(repaymentCardData.getRepaymentRemainDate(), "2") || TextUtils.equals(repaymentCardData.getRepaymentRemainDate(), "1"))) ? CommonLibTools.dp2px(6) : 0;
            remoteViews.setViewPadding(R.id.tv_repayment_remain_days, 0, topPadding, 0, 0);
        }

        // Remain-date values are matched as strings: "1", "2", or anything else, including null or
        // empty, which falls to the tomorrow branch.
        if ("1".equalsIgnoreCase(repaymentCardData.getRepaymentRemainDate())) { // 还款日期为今天
            String str = "";
            // Language check only, so any Chinese locale gets the localized "today" text; every
            // other language shows the digit.
            Locale appDefaultLocale = Locale.getDefault();
            // 中文环境使用本地化文案，否则显示“1”
            if (appDefaultLocale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
                str = ContextUtils.getContext().getString(R.string.repayment_remain_date_today);
            } else {
                str = "1";
            }
            String strDaysLater = ContextUtils.getContext().getString(R.string.repayment_after_days);
            // For a non-Chinese locale this yields "1" + " " + the repayment_after_days text.
            String strRunout = str + TEXT_SPREAD_BLANK_SPACE + strDaysLater;
            // LocalDateTime.now() reads the device's wall-clock time, and toInstant reads it as a
            // UTC+8 time to get epoch milliseconds for getDateByTimestamp.
            Instant instantDate = LocalDateTime.now().toInstant(ZoneOffset.of("+8"));
            long todayMilliSeconds = instantDate.toEpochMilli();
            String currDateStr = RepaymentDateUtil.getDateByTimestamp(todayMilliSeconds);
            remoteViews.setTextViewText(R.id.tv_repayment_remain_date, RepaymentDateUtil.getFormatDate(currDateStr) + TEXT_SPREAD_BLANK_SPACE + ContextUtils.getContext().getString(R.string.repayment_repl_deadline_day));
            // When the bill is paid, the countdown view shows the paid text instead of the span.
            remoteViews.setTextViewText(R.id.tv_repayment_remain_days, isPaid ? ContextUtils.getContext().getString(R.string.repayment_paid) :
                    RepaymentHelper.getSpannableStr(strRunout, is2x2 ? COUNT_DOWN_NUM_SIZE_2X2 : COUNT_DOWN_NUM_SIZE));
        } else if (TextUtils.equals(repaymentCardData.getRepaymentRemainDate(), "2")) {
            // The "2" case shows the actual deadline date rather than today's date.
            setRepaymentRemainDate(remoteViews, repaymentCardData, is2x2, isPaid, repaymentDeadLine);
        } else {    // 其余情况展示次日日期
            // The same wall-clock conversion as the "1" branch, shifted one day ahead. In this
            // branch the paid flag only affects the visibility set above.
            Instant instantDate = LocalDateTime.now().plusDays(1).toInstant(ZoneOffset.of("+8"));
            long todayMilliSeconds = instantDate.toEpochMilli();
            String currDateStr = RepaymentDateUtil.getDateByTimestamp(todayMilliSeconds);

            remoteViews.setTextViewText(R.id.tv_repayment_remain_date, ContextUtils.getContext().getString(R.string.repayment_repl_end_today));
            // The 2x2 layout gets plain concatenated text with no separating blank; the 4x2 layout
            // gets a span built by getDateFromSpannableStr from the formatted and raw dates.
            remoteViews.setTextViewText(R.id.tv_repayment_remain_days, is2x2 ? RepaymentDateUtil.getFormatDate(currDateStr) + ContextUtils.getContext().getString(R.string.repayment_repl_deadline_day) :
                    RepaymentHelper.getDateFromSpannableStr(RepaymentDateUtil.getFormatDate(currDateStr), currDateStr));
        }
    }

    /**
     * The date row shows the formatted deadline plus the deadline-day suffix. The countdown shows
     * the remain-date value, a blank and the deadline label, e.g. "2" + " " + strCode, sized for
     * the layout, or the paid text when paid.
     */
    public final void setRepaymentRemainDate(RemoteViews remoteViews, RepaymentCardData repaymentCardData, boolean is2x2, boolean isPaid, String repaymentDeadLine) {
        String strRepaymentRemainDate = repaymentCardData.getRepaymentRemainDate();
        String strCode = ContextUtils.getContext().getString(R.string.repayment_repl_deadline);
        remoteViews.setTextViewText(R.id.tv_repayment_remain_date, RepaymentDateUtil.getFormatDate(repaymentDeadLine) + TEXT_SPREAD_BLANK_SPACE + ContextUtils.getContext().getString(R.string.repayment_repl_deadline_day));
        remoteViews.setTextViewText(R.id.tv_repayment_remain_days, isPaid ? ContextUtils.getContext().getString(R.string.repayment_paid) :
                RepaymentHelper.getSpannableStr(strRepaymentRemainDate + TEXT_SPREAD_BLANK_SPACE + strCode, is2x2 ? COUNT_DOWN_NUM_SIZE_2X2 : COUNT_DOWN_NUM_SIZE));

        String bankName = repaymentCardData.getName();
        if (isPaid) {
            ContextUtils.getContext().getString(R.string.repayment_paid);
        } else {
            String.format(ContextUtils.getContext().getString(R.string.voice_repayment_not_paid), bankName, strRepaymentRemainDate);
        }
    }

    /**
     * A null eye status is treated as "close", and only "open" (in any letter case) reveals
     * values. Otherwise the amount and card number become "****" and the icon and its spoken
     * description switch to the hidden variants.
     */
    public final void setBillAmountAndBankInfo(RemoteViews remoteViews, RepaymentCardData repaymentCardData, Context context) {
        // 账单金额
        String bankName = repaymentCardData.getName();
        String eyeStatus = (repaymentCardData.getEyeStatus() == null) ? "close" : repaymentCardData.getEyeStatus();
        boolean isTextBold = IaUtils.isTextBold();
        LogUtil.info(TAG, "setBillAmountAndBankInfo: eyeStatus = " + eyeStatus + ", isTextBold = " + isTextBold);
        boolean isEyeOpen = "open".equalsIgnoreCase(eyeStatus);
        String bankNo;
        remoteViews.setTextViewText(R.id.tv_bill_amount, isEyeOpen ? repaymentCardData.getMyRepayment() : "****");
        bankNo = repaymentCardData.getCardNum();

        // With a null or empty card number only the bank name is shown; otherwise the name, a
        // blank, and the number or "****".
        remoteViews.setTextViewText(R.id.tv_bank_type, !TextUtils.isEmpty(bankNo) ? bankName + TEXT_SPREAD_BLANK_SPACE +
                (isEyeOpen ? bankNo : "****") : bankName);
        // Four icons, chosen by eye state and by the bold-text setting.
        remoteViews.setImageViewResource(R.id.iv_bill_see_paid,
                isEyeOpen ? (isTextBold ? R.drawable.ic_white_eye_see_bold : R.drawable.ic_white_eye_see)
                        : (isTextBold ? R.drawable.ic_white_eye_hidden_bold : R.drawable.ic_white_eye_hidden));
        remoteViews.setContentDescription(R.id.iv_bill_see_paid,
                isEyeOpen ? context.getString(R.string.tts_open_eye) : context.getString(R.string.tts_close_eye));
    }

    /**
     * Runs only for the 4x2 layout. Matching is case-sensitive, so an unknown, null or empty type
     * leaves strRepayType as "", and the template is still formatted with the card title and an
     * empty type.
     */
    public final void setRepaymentType(RemoteViews remoteViews, RepaymentCardData repaymentCardData, Context context) {
        // 还款类型
        String strRepayType = "";
        String repaymentType = repaymentCardData.getRepaymentType();

        if (!TextUtils.isEmpty(repaymentType)) {
            switch (repaymentType) {
                case "CREDIT":
                    strRepayType = context.getString(R.string.repayment_type_credit);
                    break;
                case "LOAN":
                    strRepayType = context.getString(R.string.repayment_type_loan);
                    break;
                case "ELECTRONIC":
                    strRepayType = context.getString(R.string.repayment_type_electronic);
                    break;
                default:
                    break;
            }
        }

        String strCurrBill = String.format(
                ContextUtils.getContext().getString(R.string.repayment_curr_bill), ContextUtils.getContext().getString(R.string.spay_repayment_title), strRepayType);
        LogUtil.info(TAG, "setRepaymentType: " + strCurrBill);
        remoteViews.setTextViewText(R.id.tv_bill_type, strCurrBill);
        // Bold icon variant when the bold-text setting is on, in line with the eye icons.
        remoteViews.setImageViewResource(R.id.ic_bill,
                IaUtils.isTextBold() ? R.drawable.ic_repayment_bold : R.drawable.ic_repayment);
    }
}

/*
 * Builds the repayment reminder card as Android RemoteViews and handles taps on it.
 * constructRemoteViewsList parses the card JSON into a RepaymentCardData bean, fills one 2x4 and
 * one 2x2 layout, and on devices with dynamic-capsule support fills a CapsuleData attached to both
 * layouts. setClickEvent tags each clickable view with its id and the businessId. handleClickEvent
 * reads that id back and then jumps to repayment or borrowing, toggles amount visibility, or marks
 * the bill repaid. The state-changing taps rewrite the card JSON, send a display update, save it
 * to every stored BrainDataEntity row with the same businessId, and report the click.
 */
package com.hihonor.assistant.repayment.appwidget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.android.os.Build;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.DBUtils;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.repayment.model.RepaymentCardData;
import com.hihonor.assistant.repayment.model.RepaymentReportData;
import com.hihonor.assistant.repayment.reporter.RepaymentReportUtil;
import com.hihonor.assistant.repayment.setting.RepaymentBusinessHelper;
import com.hihonor.assistant.repayment.utils.RepaymentBitmapUtil;
import com.hihonor.assistant.repayment.utils.RepaymentDateUtil;
import com.hihonor.assistant.repayment.utils.RepaymentHelper;
import com.hihonor.assistant.repayment.utils.RepaymentJumpUtil;
import com.hihonor.assistant.repayment.utils.RepaymentUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Widget for the "repayment" business; each instance fills mImageEntityMap while rendering and
 * empties it in genaraImageEntities.
 */
@BusinessAnnotation(business = "repayment")
public class RepaymentAppWidget extends AssistantAppWidget {
    public static final String TEXT_SPREAD_BLANK_SPACE = " ";
    /**
     * Static, so a single throttle is shared by every RepaymentAppWidget instance rather than one
     * per widget.
     */
    public static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();
    public static final String TAG = "RepaymentAppWidget";
    /**
     * Text size passed to RepaymentHelper.getSpannableStr for the countdown on the 2x4 layout;
     * COUNT_DOWN_NUM_SIZE_2X2 is used on the 2x2 layout.
     */
    public static final int COUNT_DOWN_NUM_SIZE = 18;
    public static final int COUNT_DOWN_NUM_SIZE_2X2 = 16;
    /**
     * The capacity n / 3 * 4 + 1 stays above the 0.75 load-factor threshold, so filling n entries
     * does not resize. For example, 30 logos give capacity 41, which HashMap rounds up to 64 with
     * a threshold of 48.
     */
    public final Map<String, Integer> mBankLogoMap = new HashMap<String, Integer>(
            RepaymentHelper.getBankLogoArray().length / 3 * 4 + 1);
    /**
     * Image entities keyed by businessId; genaraImageEntities removes the list stored under this
     * widget's businessId.
     */
    public final Map<String, List<ImageEntity>> mImageEntityMap = new HashMap<>();

    public RepaymentAppWidget(String packageName, String widgetClassName) {
        super(packageName, widgetClassName);
        // Pairs the bank name and bank logo arrays by index, so the name array must be at least as
        // long as the logo array. A repeated bank name keeps the logo of its last index.
        for (int i = 0; i < RepaymentHelper.getBankLogoArray().length; i++) {
            mBankLogoMap.put(RepaymentHelper.getBankNameArray()[i], RepaymentHelper.getBankLogoArray()[i]);
        }
    }

    /**
     * Returns four descriptors built from only two RemoteViews objects: "normal" and "large" share
     * the 2x4 views, and "normal_2x2" and "large_2x2" share the 2x2 views.
     */
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject cardJson, JsonObject extraJson) {
        ArrayList<RemoteViewsDescriptor> remoteViewDescriptorList = new ArrayList<>();

        // The button text colour is adjusted before any card data is written; a null parse result
        // leaves the layouts with only this styling.
        RemoteViews remoteViews2x4 = new RemoteViews(ContextUtils.getContext().getPackageName(),
                2131493481);
        setBtnTextColor(remoteViews2x4, 2131298368);
        RemoteViews remoteViews2x2 = new RemoteViews(ContextUtils.getContext().getPackageName(),
                2131493482);
        setBtnTextColor(remoteViews2x2, 2131298369);

        // A single CapsuleData is filled by both size setters, and the 2x2 call runs last. Its
        // capsule text does not depend on size, so the result is the same text either way.
        if (YoYoInteractionUtils.isSupportDynamic()) {
            CapsuleData capsuleData = new CapsuleData();
            capsuleData.setIcon("repayment_qrcode_logo", "repayment_qrcode_logo");

            setCardData2x4(remoteViews2x4, cardJson, capsuleData);
            setCardData2x2(remoteViews2x2, cardJson, capsuleData);
            // Attached only after both setters have run, so the capsule carries the text set in
            // setRepaymentRemainDays.
            RemoteViewsEx.setHnExtraData(remoteViews2x4, capsuleData);
            RemoteViewsEx.setHnExtraData(remoteViews2x2, capsuleData);

        } else {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "not support capsule");
            }
            setCardData2x4(remoteViews2x4, cardJson, null);
            setCardData2x2(remoteViews2x2, cardJson, null);
        }
        remoteViewDescriptorList.add(new RemoteViewsDescriptor(remoteViews2x4, "normal"));
        remoteViewDescriptorList.add(new RemoteViewsDescriptor(remoteViews2x4, "large"));
        remoteViewDescriptorList.add(new RemoteViewsDescriptor(remoteViews2x2, "normal_2x2"));
        remoteViewDescriptorList.add(new RemoteViewsDescriptor(remoteViews2x2, "large_2x2"));
        return remoteViewDescriptorList;
    }

    /**
     * Always returns null; the layouts for this widget come from constructRemoteViewsList.
     */
    @Override
    @Nullable
    public RemoteViews constructRemoteViews(JsonObject cardJson, JsonObject extraJson) {
        return null;
    }

    /**
     * isBtnShow controls two views together. isGoto hides a third view when true and shows it when
     * false; callers pass true when the card's showArrow is "0".
     */
    public final void setToBorrowMoneyView(RemoteViews remoteViews, boolean isBtnShow, boolean isGoto) {
        // With an empty businessId, the visibility of all three views is left as the layout
        // defines it.
        if (TextUtils.isEmpty(this.getBusinessId())) {
            LogUtil.warn(TAG, "businessId is empty");
            return;
        }
        remoteViews.setViewVisibility(2131298376, isBtnShow ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(2131298391, isBtnShow ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(2131298375, isGoto ? View.GONE : View.VISIBLE);
    }

    /**
     * If cardJson does not map to RepaymentCardData, jsonToBean yields an empty Optional and
     * nothing on the 2x4 views is changed.
     */
    public final void setCardData2x4(RemoteViews remoteViews2x4, JsonObject cardJson, Object capsuleData) {
        JsonUtil.jsonToBean(cardJson, RepaymentCardData.class).ifPresent(cardData -> {
            Context context = ContextUtils.getContext();
            // Passes mImageEntityMap and businessId along with the icon URL; genaraImageEntities
            // later removes whatever list is stored in that map under businessId.
            RepaymentBitmapUtil.showImageIcon(remoteViews2x4, mImageEntityMap,
                    2131298376, cardData.getIconUrl(),
                    businessId);
            setRepaymentType(remoteViews2x4, cardData, context);
            setBillAmountAndBankInfo(remoteViews2x4, cardData, context);
            setRepaymentRemainDays(remoteViews2x4, cardData, false, capsuleData);

            // A status of 0 hides the borrow button; any other value shows it. handleClickEvent
            // treats 2 as the wallet-loan case.
            int buttonType = RepaymentUtil.getLoanButtonShowStatus(this.getBusinessId(), cardData);
            this.setToBorrowMoneyView(remoteViews2x4, buttonType != 0,
                    "0".equals(cardData.getShowArrow()));
            String borrowText = cardData.getBorrowText();
            LogUtil.info(TAG, "borrowText: " + borrowText);
            // A null or empty borrowText leaves the text already in the layout in place.
            if (!TextUtils.isEmpty(borrowText)) {
                remoteViews2x4.setTextViewText(2131298415, borrowText);
            }
        });
    }

    /**
     * Same as setCardData2x4 but without the icon, the repayment type and the borrow text; it
     * passes true so the countdown uses the 2x2 text size.
     */
    public final void setCardData2x2(RemoteViews remoteViews2x2, JsonObject cardJson, Object capsuleData) {
        JsonUtil.jsonToBean(cardJson, RepaymentCardData.class).ifPresent(cardData -> {
            Context context = ContextUtils.getContext();
            setBillAmountAndBankInfo(remoteViews2x2, cardData, context);
            setRepaymentRemainDays(remoteViews2x2, cardData, true, capsuleData);
            int buttonType = RepaymentUtil.getLoanButtonShowStatus(this.getBusinessId(), cardData);
            this.setToBorrowMoneyView(remoteViews2x2, buttonType != 0,
                    "0".equals(cardData.getShowArrow()));
        });
    }

    /**
     * Maps "CREDIT", "LOAN" and "ELECTRONIC" to localized labels. A null, empty or unknown type
     * gives an empty label, which is still formatted into the title string.
     */
    public final void setRepaymentType(RemoteViews remoteViews2x4, RepaymentCardData repaymentData, Context context) {
        String repaymentType = repaymentData.getRepaymentType();
        String type = "";
        if (!TextUtils.isEmpty(repaymentType)) {
            switch (repaymentType) {
                case "CREDIT":
                    type = context.getString(2131822163);
                    break;
                case "LOAN":
                    type = context.getString(2131822135);
                    break;
                case "ELECTRONIC":
                    type = context.getString(2131822164);
                    break;
                default:
                    type = "";
                    break;
            }
        }
        String typeShow = String.format(ContextUtils.getContext().getString(2131822158),
                ContextUtils.getContext().getString(2131822642), type);
        LogUtil.info(TAG, "setRepaymentType: " + typeShow);
        remoteViews2x4.setTextViewText(2131298414, typeShow);
        // The icon resource is chosen only by IaUtils.isTextBold(), so bold-text settings get a
        // separate drawable.
        remoteViews2x4.setImageViewResource(2131298402, IaUtils.isTextBold() ?
                2131234528 : 2131234529);
    }

    @Override
    public String getTitle() {
        return ContextUtils.getContext().getString(2131822642);
    }

    /**
     * Writes the amount, the name plus card number, and the eye icon and its content description
     * on the views shared by both sizes.
     */
    public final void setBillAmountAndBankInfo(RemoteViews remoteViews, RepaymentCardData cardData, Context context) {
        String name = cardData.getName();
        // A missing eyeStatus counts as "close", so amounts are masked until the user opens them.
        String eyeStatus =
                cardData.getEyeStatus() == null ? "close" : cardData.getEyeStatus();
        LogUtil.info(TAG, "setBillAmountAndBankInfo: eyeStatus = %s , isTextBold = %s , businessId = %s",
                eyeStatus, IaUtils.isTextBold(), this.businessId);
        // Matching ignores case, so "OPEN" shows the amount, while null or "" shows "****".
        boolean isOpen = "open".equalsIgnoreCase(eyeStatus);
        remoteViews.setTextViewText(2131298405,
                isOpen ? cardData.getMyRepayment() : "****");
        // For example, with name "Bank" and card number "1234": open shows "Bank 1234", closed
        // shows "Bank ****", and an empty number shows just "Bank".
        String bankCardNumber = cardData.getCardNum();
        // 设置卡号
        remoteViews.setTextViewText(2131298406,
                !TextUtils.isEmpty(bankCardNumber) ? name + TEXT_SPREAD_BLANK_SPACE + (
                        isOpen ? bankCardNumber : "****") : name);
        // Picks one of four drawables from two flags: eye open or closed, and bold text on or off.
        remoteViews.setImageViewResource(2131298377, isOpen ? IaUtils.isTextBold() ?
                2131234521 : 2131234523 :
                IaUtils.isTextBold() ? 2131234517 : 2131234519);
        remoteViews.setContentDescription(2131298377,
                isOpen ? context.getString(2131822122) : context.getString(
                        2131822155));
    }

    /**
     * Changes nothing below MAGIC_SDK_INT 35 or when remoteViews is null. Any exception from the
     * theme queries is logged and the layout colour is kept.
     */
    private void setBtnTextColor(RemoteViews remoteViews, int id) {
        if (remoteViews == null) {
            LogUtil.error(TAG, "setBtnTextColor remoteViews is null");
            return;
        }
        if (Build.VERSION.MAGIC_SDK_INT < 35) {
            return;
        }
        try {
            // A theme type other than 1 in transparent mode gets a fixed colour and returns before
            // the theme lookup below.
            if (IaUtils.getThemeTypeSafe() != 1 && RomUtil.isInTransparentMode()) {
                remoteViews.setTextColor(id, ContextUtils.getContext().getColor(
                        2131101710));
                return;
            }
            // The second colour is applied only when the theme type is 1 and the theme lookup
            // reports the colour as absent; every other case keeps the layout colour.
            boolean isExist = ResourcesEx.isColorInThemes(ContextUtils.getContext().getResources(),
                    2131102133);
            LogUtil.info(TAG, "setBtnTextColor colorExist : " + isExist);
            if (!isExist && IaUtils.getThemeTypeSafe() == 1) {
                remoteViews.setTextColor(id, ContextUtils.getContext().getColor(2131102133));
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "setBtnTextColor exception");
        }
    }

    /**
     * billStatus "1" means repaid. repaymentRemainDate selects one of three texts: "1" for one day
     * left, "2" for two days left, and any other value, including null, for a plain deadline date.
     */
    public final void setRepaymentRemainDays(RemoteViews remoteViews, RepaymentCardData repaymentData,
            boolean isDateWith2X2, Object capsuleData) {
        String isPayOff = repaymentData.getBillStatus();
        boolean isRepaid = TextUtils.equals("1", isPayOff);
        // The first view shows only while unpaid; the other two show only once repaid.
        remoteViews.setViewVisibility(2131298386, isRepaid ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(2131298383, isRepaid ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(2131298385, !isRepaid ? View.GONE : View.VISIBLE);
        String repayDeadline = RepaymentDateUtil.getDate(repaymentData.getRepaymentDeadline());
        // Matching ignores case here, but the "2" branch uses TextUtils.equals, which is
        // case-sensitive; both compare against digits.
        if ("1".equalsIgnoreCase(
                repaymentData.getRepaymentRemainDate())) {
            // Only a Chinese default locale uses the resource text for the day count; every other
            // language shows the literal "1".
            String currentLanguage = Locale.getDefault().getLanguage();
            String daysText =
                    currentLanguage.equals(Locale.CHINESE.getLanguage()) ? ContextUtils.getContext().getString(
                            2131822105) : "1";
            String isBackString =
                    ContextUtils.getContext().getString(2131822110);
            // 更新还款日
            remoteViews.setTextViewText(2131298412, RepaymentDateUtil.getFormatDate(repayDeadline)
                    + TEXT_SPREAD_BLANK_SPACE + ContextUtils.getContext().getString(2131822115));
            // 更新还款时间剩余
            remoteViews.setTextViewText(2131298411,
                    isRepaid ? ContextUtils.getContext().getString(2131822152)
                            : RepaymentHelper.getSpannableStr(daysText + TEXT_SPREAD_BLANK_SPACE + isBackString,
                                    isDateWith2X2 ? COUNT_DOWN_NUM_SIZE_2X2 : COUNT_DOWN_NUM_SIZE));
            // 胶囊内容
            if (capsuleData != null && YoYoInteractionUtils.isSupportDynamic()) {
                ((CapsuleData) capsuleData).setMainContent(
                        new String[]{isRepaid ? ContextUtils.getContext().getString(
                                2131822152)
                                : String.format(ContextUtils.getContext().getString(2131822098),
                                        repaymentData.getName())});
            }
        } else if (TextUtils.equals(repaymentData.getRepaymentRemainDate(),
                "2")) {
            // Inside this branch remainDate is always "2", so the countdown reads "2" plus the
            // suffix string.
            String remainDate = repaymentData.getRepaymentRemainDate();
            String isBackString = ContextUtils.getContext().getString(2131822111);
            // 还款日
            remoteViews.setTextViewText(2131298412, RepaymentDateUtil.getFormatDate(repayDeadline)
                    + TEXT_SPREAD_BLANK_SPACE + ContextUtils.getContext().getString(2131822115));
            // deadline
            remoteViews.setTextViewText(2131298411,
                    isRepaid ? ContextUtils.getContext().getString(2131822152)
                            : RepaymentHelper.getSpannableStr(remainDate + TEXT_SPREAD_BLANK_SPACE + isBackString,
                                    isDateWith2X2 ? COUNT_DOWN_NUM_SIZE_2X2 : COUNT_DOWN_NUM_SIZE));
            // 胶囊内容
            if (capsuleData != null && YoYoInteractionUtils.isSupportDynamic()) {
                ((CapsuleData) capsuleData).setMainContent(
                        new String[]{isRepaid ? ContextUtils.getContext().getString(
                                2131822152)
                                : String.format(ContextUtils.getContext().getString(2131822099),
                                        repaymentData.getName(), remainDate)});
            }
        } else {
            // No capsule content is set here. The repaid flag is ignored, so a repaid bill still
            // shows its deadline date.
            remoteViews.setTextViewText(2131298412,
                    ContextUtils.getContext().getString(2131822109));
            // The 2x2 layout gets plain date text; the 2x4 layout gets the spannable form built
            // from the formatted date and the raw deadline.
            remoteViews.setTextViewText(2131298411,
                    isDateWith2X2 ? RepaymentDateUtil.getFormatDate(repayDeadline) + TEXT_SPREAD_BLANK_SPACE
                            + ContextUtils.getContext().getString(2131822115)
                            : RepaymentHelper.getDateFromSpannableStr(RepaymentDateUtil.getFormatDate(repayDeadline),
                                    repayDeadline));
        }
    }

    /**
     * Registers six clickable view ids; handleClickEvent dispatches on these same ids once the
     * click comes back.
     */
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject cardJson, JsonObject extraJson) {
        ArrayList<ClickPendingIntent> clickPendingIntents = new ArrayList<>();
        // Order does not matter for dispatch. Only three ids pass true, which adds the
        // immediate-refresh flag.
        addClickPendingIntent(clickPendingIntents, 2131298371, false);
        addClickPendingIntent(clickPendingIntents, 2131298369, false);
        addClickPendingIntent(clickPendingIntents, 2131298377, true);

        addClickPendingIntent(clickPendingIntents, 2131298368, false);

        addClickPendingIntent(clickPendingIntents, 2131298370, true);
        addClickPendingIntent(clickPendingIntents, 2131298391, true);
        return clickPendingIntents;
    }

    /**
     * Each intent carries businessId and viewId; handleClickEvent reads viewId back with
     * bundle.getInt("viewId").
     */
    public final void addClickPendingIntent(List<ClickPendingIntent> pendingIntentList, int resId,
            boolean enableFlip) {
        ClickPendingIntent.Builder builder = ClickPendingIntent.newBuilder();
        builder.putParamString("businessId", this.businessId);
        // The refresh flag is added only when enableFlip is true; otherwise the key is absent from
        // the params.
        if (enableFlip) {
            // 标记需要立即刷新卡片
            builder.putParamString("isImmediatelyRefresh", "1");
        }
        // viewId is both a param and the event resource id, so the dispatch in handleClickEvent
        // sees exactly the id registered here.
        builder.putParamInt("viewId", resId)
                .setEventResId(resId)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent());
        pendingIntentList.add(builder.build());
    }

    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject cardJson, JsonObject extraJson) {
        LogUtil.info(TAG, "genaraImageEntities");
        // Removing rather than reading means each list is handed over once; a second call for the
        // same businessId returns null unless rendering stored a new list.
        return mImageEntityMap.remove(this.businessId);
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> cardEntityOptional, Bundle bundle) {
        // 防止快速重复点击
        if (QUICK_CLICK_PREVENTION.preventShake(400L)) {
            LogUtil.warn(TAG, "handleClickEvent quick click");
            return;
        }
        // The throttle check runs first, so a throttled tap is neither dispatched nor reported.
        int viewId = bundle.getInt("viewId");
        LogUtil.info(TAG, "handleClickEvent: viewId = " + viewId);
        String callingPackage = bundle.getString("calling_package");
        // An absent card entity does nothing. Card data that does not parse is logged and stops
        // before any jump or report.
        cardEntityOptional.ifPresent(cardEntity -> {
            Optional<RepaymentCardData> cardDataOptional =
                    JsonUtil.jsonToBean(cardEntity.getData(), RepaymentCardData.class);
            if (!cardDataOptional.isPresent()) {
                LogUtil.error(TAG, "cardDataOptional is null");
                return;
            }
            // The repay jump is the only branch that does not call report.
            if (viewId == 2131298368 || viewId == 2131298369) {
                // 跳转还款
                LogUtil.info(TAG, "handleClickEvent: " + cardEntity.getBusinessId());
                RepaymentJumpUtil.jumpAppToRepay(cardEntity, bundle, 2);
            } else if (viewId == 2131298377) {
                // 可见性处理
                toggleEyeStatus(cardEntity);
                // 埋点
                report(cardEntity, cardDataOptional.get(), 0, callingPackage);
            } else if (viewId == 2131298370 || viewId == 2131298371) {
                handlerRepaidStatus(cardEntity);
                report(cardEntity, cardDataOptional.get(), 5, callingPackage);
            } else if (viewId == 2131298391) {
                // Status 2 opens the wallet borrowing deeplink; any other status opens the
                // ordinary borrowing deeplink.
                int buttonType = RepaymentUtil.getLoanButtonShowStatus(cardEntity.getBusinessId(),
                        cardDataOptional.get());
                boolean isWalletLoanRight =
                        buttonType == 2;
                if (isWalletLoanRight) {
                    RepaymentJumpUtil.jumpAppByDeepLink(cardDataOptional.get().getWalletBorrowMoneyDeeplink(), null);
                } else {
                    RepaymentJumpUtil.jumpAppByDeepLink(cardDataOptional.get().getBorrowMoneyDeeplink(), null);
                }

                report(cardEntity, cardDataOptional.get(), 6,
                        callingPackage);
                LogUtil.info(TAG, "jumpToBorrowMoney");
            } else {
                // Unknown ids are still reported, with click area -1.
                report(cardEntity, cardDataOptional.get(), -1, callingPackage);
                LogUtil.error(TAG, "handleClickEvent: unknown viewId");
            }
        });
    }

    /**
     * callingPackage must not be null, because a switch on a null String throws
     * NullPointerException. Only "com.hihonor.hiboard" maps to negativeOneScreen; every other
     * package counts as desktopCard.
     */
    public final void report(BrainDataEntity cardEntity, RepaymentCardData repaymentData, int clickArea,
            String callingPackage) {
        RepaymentReportData repaymentReportData = new RepaymentReportData();
        switch (callingPackage) {
            case "com.hihonor.hiboard":
                repaymentReportData.setClickSource("negativeOneScreen");
                break;
            default:
                repaymentReportData.setClickSource("desktopCard");
                break;
        }
        repaymentReportData.setClickArea(clickArea);
        RepaymentReportUtil.reportRepaymentEvent(20, cardEntity,
                repaymentData, repaymentReportData);
    }

    /**
     * Flips the stored eyeStatus, writes the new JSON back into cardEntity, then sends the update
     * and saves it.
     */
    public final void toggleEyeStatus(BrainDataEntity cardEntity) {
        Optional<RepaymentCardData> cardDataOptional =
                JsonUtil.jsonToBean(cardEntity.getData(), RepaymentCardData.class);
        cardDataOptional.ifPresent(cardData -> {
            // An empty status or "close" becomes "open"; any other value becomes "close". For
            // example, "open" becomes "close", and so does an "OPEN" that setBillAmountAndBankInfo
            // would display as open.
            String isEyeOpen = TextUtils.isEmpty(cardData.getEyeStatus()) || "close".equals(
                    cardData.getEyeStatus()) ? "open"
                    : "close";
            LogUtil.info(TAG, "toggleEyeStatus:" + "businessId = " + cardEntity.getBusinessId() + ",eyeStatus = "
                    + isEyeOpen);
            cardData.setEyeStatus(isEyeOpen);
            // The bean is serialized and parsed again so the entity holds a JsonObject that
            // includes the new eyeStatus field.
            String updateCardJson = JsonUtil.beanToJson(cardData);
            JsonObject cardDataObj = JsonUtil.parseJson(updateCardJson);
            cardEntity.setData(cardDataObj);
            toggleEyeStatusUpdate(cardEntity, cardDataObj);
        });
    }

    /**
     * Sends the display update for the in-memory entity first, then writes the same data to the
     * database.
     */
    public final void toggleEyeStatusUpdate(BrainDataEntity cardEntity, JsonObject cardDataObj) {
        RepaymentJumpUtil.sendUpdateCardMsg(cardEntity, "display");
        updateEyeStatusToBrainData(cardEntity, cardDataObj);
    }

    /**
     * Marks the bill repaid by setting billStatus to "1" and replacing the entity end time with
     * RepaymentDateUtil.getRepaidEndTime().
     */
    public final void handlerRepaidStatus(BrainDataEntity cardEntity) {
        Optional<RepaymentCardData> cardDataOptional =
                JsonUtil.jsonToBean(cardEntity.getData(), RepaymentCardData.class);
        cardDataOptional.ifPresent(cardData -> {
            LogUtil.info(TAG, "toggleEyeStatus:" + "businessId = " + cardEntity.getBusinessId() + ",repaid = "
                    + cardData.getBillStatus());
            cardData.setBillStatus("1");
            String updateCardJson = JsonUtil.beanToJson(cardData);
            JsonObject cardDataObj = JsonUtil.parseJson(updateCardJson);
            cardEntity.setData(cardDataObj);
            // The end time goes on the entity that is cached and in the message sent to the brain;
            // the database rows updated later receive only the new data.
            long cardEndTime = RepaymentDateUtil.getRepaidEndTime();
            cardEntity.setEndTime(cardEndTime);
            handlerRepaidStatusUpdate(cardEntity, cardDataObj, cardEndTime);
        });
    }

    /**
     * Runs four steps in order: display update, database write, cache add, then the repaid message
     * carrying the same end time set on the entity.
     */
    public final void handlerRepaidStatusUpdate(BrainDataEntity cardEntity, JsonObject cardDataObj,
            long cardEndTime) {
        RepaymentJumpUtil.sendUpdateCardMsg(cardEntity, "display");
        updateEyeStatusToBrainData(cardEntity, cardDataObj);
        BrainDataCacheManager.getInstance().add(cardEntity);
        RepaymentBusinessHelper.sendRepaymentBillRepaidMsgToBrain(cardEntity.getBusinessId(), cardEndTime, null);
    }

    /**
     * Rewrites the data of every stored row whose businessId matches, not just one row. Rows must
     * have a non-null businessId, or equals throws NullPointerException.
     */
    public final void updateEyeStatusToBrainData(BrainDataEntity cardEntity, JsonObject cardDataObj) {
        List<BrainDataEntity> brainDataEntities =
                DBUtils.getInstance(ContextUtils.getContext()).getBrainDataDao().queryAllBrainData();
        // Loads all rows and filters in memory. With no matching row, an empty list is passed to
        // updateBrainData.
        List<BrainDataEntity> collect = brainDataEntities.stream()
                .filter(brainDataEntity -> brainDataEntity.getBusinessId().equals(cardEntity.getBusinessId()))
                .map(brainDataEntity -> {
                    // Each matching row gets its own freshly parsed copy of cardDataObj, so rows
                    // do not share one JsonObject.
                    brainDataEntity.setData(JsonUtil.parseJson(JsonUtil.beanToJson(cardDataObj)));
                    return brainDataEntity;
                })
                .collect(Collectors.toList());
        BrainDataDBManager.getInstance().updateBrainData(collect);
    }

    /**
     * Unparseable card data falls back to an empty RepaymentCardData, so the provider and exposure
     * fields come from its default getters.
     */
    @Override
    public HashMap<String, String> getExtras(BrainDataEntity cardEntity) {
        RepaymentCardData repaymentData = JsonUtil.jsonToBean(cardEntity.getData(), RepaymentCardData.class).orElse(
                new RepaymentCardData());
        HashMap<String, String> extras = new HashMap<>();
        extras.put("cpPackage", "com.unionpay,com.eg.android.AlipayGphone");
        extras.put("serviceId", "SERVICE_ID_PLACEHOLDER_1,SERVICE_ID_PLACEHOLDER_2");
        extras.put("isImmediatelyRefresh", "1");
        extras.put("cardSizeSupport", "1");
        extras.put("report_sessionId", cardEntity.getSessionId());
        extras.put("report_traceUID", cardEntity.getSessionId());
        extras.put("report_provider", repaymentData.getName());
        extras.put("report_serviceUID", "unKnown");
        extras.put("report_cardType", "remind");
        extras.put("report_isOperCard", "0");
        extras.put("report_isAuth", "0");
        extras.put("report_appPackageName", repaymentData.getName());
        extras.put("report_pageName", "unKnown");
        extras.put("isMultiCard", "false");
        JsonObject cardIconObj = new JsonObject();
        cardIconObj.addProperty("type", "resourceID");
        cardIconObj.addProperty("icon", Integer.valueOf(2131234508));
        extras.put("cardIcon", cardIconObj.toString());
        JsonElement repaymentCardInfo = getCardInfo(repaymentData);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "repaymentCardInfo is %s", repaymentCardInfo.toString());
        }
        extras.put("repaymentCardInfo", repaymentCardInfo.toString());
        // Only non-CREDIT entity types get the exposure event keys and the merge of extras2.
        if (!"CREDIT".equalsIgnoreCase(cardEntity.getType())) {
            extras.put("triggerEventType",
                    "com.hihonor.brain.repayment.EXPOSURE_OPERATION");
            extras.put("assembler", "RepaymentAsm");
            extras.put("cardEventName",
                    String.join(",", new String[]{"perExposure"}));
            // extras2 must be a JSON object of string values. Its entries can overwrite any key
            // put above, and a parse failure merges nothing.
            if (!TextUtils.isEmpty(cardEntity.getExtras2())) {
                Optional<Map<String, String>> extras2Option =
                        JsonUtil.jsonToBean(cardEntity.getExtras2(), new TypeToken<Map<String, String>>() {
                        }.getType());
                Map<String, String> extraMap = extras2Option.orElse(Collections.emptyMap());
                extras.putAll(extraMap);
            }
        }
        // booth, the exposure limits, cardSizeSupport and optimizeCardSize are put after the
        // extras2 merge, so these values win over any same-named extras2 entries.
        String businessId = cardEntity.getBusinessId();
        // For example, "abc_hiboard" gets booth "2" and the hiboard exposure limits; any other
        // businessId, including null or empty, gets booth "1" and the desktop limits.
        if (!TextUtils.isEmpty(businessId) && businessId.endsWith("_hiboard")) {
            extras.put("booth",
                    String.valueOf(2));
            extras.put("maxExposureCount", repaymentData.getMaxHiboardExposureCount());
            extras.put("maxExposureTime", repaymentData.getMaxHiboardExposureTime());
        } else {
            extras.put("booth",
                    String.valueOf(1));
            extras.put("maxExposureCount", repaymentData.getMaxDestExposureCount());
            extras.put("maxExposureTime", repaymentData.getMaxDestExposureTime());
        }
        extras.put("cardSizeSupport", String.valueOf(
                3));
        extras.put("optimizeCardSize",
                String.valueOf(1));
        LogUtil.info(TAG, "reportCardExposed called with: type：%s businessId：%s", type,
                cardEntity.getBusinessId());
        return extras;
    }

    /**
     * Builds the summary that getExtras stores under repaymentCardInfo, with a fixed version
     * "1.0". Gson stores a null getter result as a JSON null rather than dropping the key.
     */
    public final JsonObject getCardInfo(RepaymentCardData cardData) {
        JsonObject repaymentCardInfoObj = new JsonObject();
        repaymentCardInfoObj.addProperty("repaymentAmount",
                cardData.getMyRepayment());
        repaymentCardInfoObj.addProperty("repaymentDeadline",
                cardData.getRepaymentDeadline());
        repaymentCardInfoObj.addProperty("repaymentBank", cardData.getName());
        repaymentCardInfoObj.addProperty("billStatus",
                cardData.getBillStatus());
        repaymentCardInfoObj.addProperty("repaymentVersion",
                "1.0");
        repaymentCardInfoObj.addProperty("repaymentType",
                cardData.getRepaymentType());
        repaymentCardInfoObj.addProperty("cardNum", cardData.getCardNum());
        return repaymentCardInfoObj;
    }
}

/*
 * Renders a utility-payment reminder card as Android RemoteViews and handles taps on it.
 * constructRemoteViewsList picks a layout from the parsed card data. It uses a 2x4 layout when
 * balance, cost or used is set, a 1x2 layout when balanceLess or arrears is "Unknown", and a 2x2
 * layout otherwise. The setCardData and setPayment methods then fill that layout. getExtras
 * reports a matching cardSizeSupport code, and setClickEvent attaches viewId-tagged intents that
 * handleClickEvent routes to the pay, eye-toggle or paid handlers. Those handlers rewrite the card
 * JSON kept in BrainDataEntity, so the eyeStatus and status fields they change decide what the
 * next render masks or hides.
 */
package com.hihonor.assistant.utilitypayment.appwidget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.android.os.Build;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utilitypayment.model.UtilityPaymentCardData;
import com.hihonor.assistant.utilitypayment.reporter.UtilityPaymentReportUtil;
import com.hihonor.assistant.utilitypayment.utils.UtilityPaymentUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * 生活缴费拓展卡片
 */
@BusinessAnnotation(business = "utilityPayment")
public class UtilityPaymentAppWidget extends AssistantAppWidget {
    /**
     * Tag for every log call in this class, including the debounce and click-routing messages.
     */
    public static final String TAG = "UtilityPaymentAppWidget";

    // 按钮点击防抖
    public static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();

    // 定义切换视图操作发出的延时
    public static final long DELAY_TIME = 3000L;

    public UtilityPaymentAppWidget(String businessId, String taskId) {
        super(businessId, taskId);
    }

    /**
     * Produces up to two descriptors, and an empty list means nothing is shown. Any of balance,
     * cost or used gives the 2x4 layout. Otherwise, a non-empty paymentType is needed. Then an
     * "Unknown" balanceLess or arrears gives 1x2, any other non-empty balanceLess or arrears gives
     * 2x2, and both empty gives nothing. For example, balance "", cost "", used "", type
     * "gasPayment", balanceLess "Unknown" gives the 1x2 layout 2131494069.
     */
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject cardJson,
                                                                     JsonObject cardConfigs) {
        ArrayList<RemoteViewsDescriptor> remoteViewsList = new ArrayList<>();

        // If parsing fails, cardData stays a freshly built bean and the three strings stay "", so
        // the empty paymentType check below normally ends the method with an empty list.
        Optional<UtilityPaymentCardData> utilityPaymentCardDataOp =
            JsonUtil.jsonToBean(cardJson, UtilityPaymentCardData.class);
        UtilityPaymentCardData cardData = new UtilityPaymentCardData();
        String paymentType = "";
        String balanceLess = "";
        String arrears = "";
        if (utilityPaymentCardDataOp.isPresent()) {
            cardData = utilityPaymentCardDataOp.get();
            paymentType = cardData.getType();
            balanceLess = cardData.getBalanceLess();
            arrears = cardData.getArrears();
        }
        LogUtil.info(TAG, "constructRemoteViewsList paymentType：%s", paymentType);
        RemoteViews remoteViews;
        // All three 2x4 fields must be empty to reach the small layouts; a single non-empty one
        // sends the card to the 2x4 branch at the end.
        if (TextUtils.isEmpty(cardData.getBalance())
            && TextUtils.isEmpty(cardData.getCost())
            && TextUtils.isEmpty(cardData.getUsed())) {
            // Both small layouts pick icons and text by type, so without a type no layout is
            // produced at all.
            if (TextUtils.isEmpty(paymentType)) {
                LogUtil.error(TAG, "paymentType is empty");
                return remoteViewsList;
            }
            // The literal "Unknown" is checked before emptiness, so an unknown balanceLess with an
            // empty arrears still goes to 1x2 rather than being treated as no data.
            if (!"Unknown".equals(balanceLess)
                && !"Unknown".equals(arrears)
            ) {
                // Example: balanceLess "" and arrears "" return an empty list, while balanceLess
                // "35.20" with arrears null fills the 2x2 layout.
                if (TextUtils.isEmpty(balanceLess) && TextUtils.isEmpty(arrears)) {
                    return remoteViewsList;
                }
                remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(), 2131494068);
                // Button color is applied after the data fill because setBtnTextColor may override
                // the backgrounds that setPaymentInfoContent2x2 sets on the same button views.
                setCardData2x2(remoteViews, cardData);
                setBtnTextColor(remoteViews, 2131299138);
                // One RemoteViews instance backs both the normal and the large 2x2 size keys, so
                // both sizes render identically.
                remoteViewsList.add(new RemoteViewsDescriptor(remoteViews, "normal_2x2"));
                remoteViewsList.add(new RemoteViewsDescriptor(remoteViews, "large_2x2"));
                return remoteViewsList;
            }
            // Water and gas share layout 2131494069; electricity and any other non-empty type fall
            // to 2131494067.
            switch (paymentType) {
                case "waterPayment":
                case "gasPayment":
                    remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(), 2131494069);
                    break;
                default:
                    remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(), 2131494067);
                    break;
            }
            // The 1x2 card gets no setBtnTextColor call, unlike the 2x2 and 2x4 cards.
            setCardData1x2(remoteViews, balanceLess, arrears, paymentType, cardData);
            remoteViewsList.add(new RemoteViewsDescriptor(remoteViews, "1x2"));
            return remoteViewsList;
        }

        // setCardData2x4 parses cardJson again instead of reusing cardData, so if that parse fails
        // the 2x4 layout keeps only its layout defaults plus the button color.
        remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(), 2131494065);
        setCardData2x4(remoteViews, cardJson);
        setBtnTextColor(remoteViews, 2131299138);
        remoteViewsList.add(new RemoteViewsDescriptor(remoteViews, "normal"));
        remoteViewsList.add(new RemoteViewsDescriptor(remoteViews, "large"));
        return remoteViewsList;
    }

    /**
     * Recolors the given button view and, under theme type 1, restyles both action buttons. It
     * does nothing below MAGIC_SDK_INT 35, or for a null RemoteViews.
     */
    private void setBtnTextColor(RemoteViews remoteViews, int viewId) {
        if (null == remoteViews) {
            LogUtil.error(TAG, "setBtnTextColor remoteViews is null");
            return;
        }
        // Below level 35 the layout's own button colors stay untouched.
        if (Build.VERSION.MAGIC_SDK_INT < 35) {
            return;
        }
        try {
            // 根据主题切换按钮字体颜色
            if (IaUtils.getThemeTypeSafe() != 1 && RomUtil.isInTransparentMode()) {
                // A theme type other than 1 in transparent mode only changes the text color of
                // viewId; backgrounds keep what the fill methods set.
                remoteViews.setTextColor(viewId, ContextUtils.getContext().getColor(2131101710));
            } else {
                LogUtil.info(TAG, "setBtnTextColor themeTypeSafe: %s", IaUtils.getThemeTypeSafe());
                // getThemeTypeSafe is queried again here. Any theme type other than 1 outside
                // transparent mode leaves the buttons exactly as the fill methods left them.
                if (IaUtils.getThemeTypeSafe() == 1) {
                    remoteViews.setTextColor(viewId, ContextUtils.getContext().getColor(2131102418));
                    // These two view ids are fixed and do not depend on viewId, so theme 1 always
                    // restyles both buttons and overrides the water and gas backgrounds set during
                    // the data fill.
                    remoteViews.setInt(2131299138, "setBackgroundResource", 2131235289);
                    remoteViews.setInt(2131299170, "setBackgroundResource", 2131235293);
                    if (!RomUtil.isInTransparentMode()) {
                        // In transparent mode, view 2131299170 keeps the text color set by the
                        // fill methods; outside it, the theme-1 color replaces it.
                        remoteViews.setTextColor(2131299170, ContextUtils.getContext().getColor(2131102415));
                    }
                }
            }
        } catch (Exception e) {
            // The exception is swallowed, so any RemoteViews actions queued before the throw stay
            // applied and the card still renders.
            LogUtil.error(TAG, "setBtnTextColor exception");
        }
    }

    /**
     * Fills the 1x2 card: an "agency|label+account" line, a type-specific icon pair and a prompt
     * text chosen by which amount is "Unknown". The account number is written unmasked here,
     * unlike setAgencyAndAccount.
     */
    public final void setCardData1x2(RemoteViews remoteViews, String balanceLess, String arrears, String paymentType,
                                     UtilityPaymentCardData data) {
        LogUtil.info(TAG, "setCardData1x2--");
        String agency = data.getAgency();
        String accountNumber = data.getAccountNumber();
        // This early return also skips the icon and prompt updates below, so a card with neither
        // agency nor account shows the layout's default icons and text.
        if (TextUtils.isEmpty(agency) && TextUtils.isEmpty(accountNumber)) {
            remoteViews.setViewVisibility(2131299044, View.GONE);
            return;
        }
        remoteViews.setViewVisibility(2131299044, View.VISIBLE);
        // Example: agency "City Water" and account "8812" give "City Water|" + string 2131823396 +
        // "8812"; agency alone gives just "City Water" with no separator.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(agency)) {
            sb.append(agency);
        }
        if (!TextUtils.isEmpty(agency) && !TextUtils.isEmpty(accountNumber)) {
            sb.append("|");
        }
        if (!TextUtils.isEmpty(accountNumber)) {
            sb.append(ContextUtils.getContext().getString(2131823396));
            sb.append(accountNumber);
        }
        remoteViews.setTextViewText(2131299044, sb.toString());
        // 水费、燃气卡片按钮背景和图标不同
        if ("waterPayment".equals(paymentType)) {
            // Each type sets the same two image views 2131297767 and 2131297768 and differs only
            // in resources.
            remoteViews.setImageViewResource(2131297767, 2131235288);
            remoteViews.setImageViewResource(2131297768, 2131235338);
            // An "Unknown" balanceLess wins over an "Unknown" arrears. If neither is "Unknown",
            // view 2131299263 keeps its layout text, though constructRemoteViewsList only calls
            // this method when one of them is.
            if ("Unknown".equals(balanceLess)) {
                remoteViews.setTextViewText(2131299263, ContextUtils.getContext().getString(2131823449));
            } else if ("Unknown".equals(arrears)) {
                remoteViews.setTextViewText(2131299263, ContextUtils.getContext().getString(2131823464));
            }
        } else if ("gasPayment".equals(paymentType)) {
            remoteViews.setImageViewResource(2131297767, 2131235287);
            remoteViews.setImageViewResource(2131297768, 2131235311);
            if ("Unknown".equals(balanceLess)) {
                remoteViews.setTextViewText(2131299263, ContextUtils.getContext().getString(2131823395));
            } else if ("Unknown".equals(arrears)) {
                remoteViews.setTextViewText(2131299263, ContextUtils.getContext().getString(2131823429));
            }
        } else {
            // Electricity and any other type share this default icon pair and prompt strings.
            remoteViews.setImageViewResource(2131297767, 2131235285);
            remoteViews.setImageViewResource(2131297768, 2131235302);
            if ("Unknown".equals(balanceLess)) {
                remoteViews.setTextViewText(2131299263, ContextUtils.getContext().getString(2131823444));
            } else if ("Unknown".equals(arrears)) {
                remoteViews.setTextViewText(2131299263, ContextUtils.getContext().getString(2131823424));
            }
        }
    }

    /**
     * 2*2卡片
     */
    public final void setCardData2x2(RemoteViews remoteViews, UtilityPaymentCardData cardData) {
        // Title first, then amounts, styling and the agency/account line, all against the same
        // application context.
        Context context = ContextUtils.getContext();
        LogUtil.info(TAG, "setCardData2x2--");
        setTitleShowContent2x2(remoteViews, cardData, context);
        setPaymentInfoContent2x2(remoteViews, cardData, context);
    }

    /**
     * 缴费信息（2*2）
     *
     * @param remoteViews RemoteViews
     * @param cardData    UtilityPaymentCardData
     * @param context     Context
     */
    public final void setPaymentInfoContent2x2(RemoteViews remoteViews, UtilityPaymentCardData cardData,
                                               Context context) {
        // Only the exact status "paid" counts as repaid; it hides 2131297795 and shows 2131297790
        // and 2131297789, and any other value, including null, shows the unpaid state.
        boolean isRepaidBill = TextUtils.equals("paid", cardData.getStatus());
        remoteViews.setViewVisibility(2131297795, isRepaidBill ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(2131297790, isRepaidBill ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(2131297789, isRepaidBill ? View.VISIBLE : View.GONE);

        // A missing eyeStatus defaults to "close", so amounts start masked until the user taps the
        // eye icon.
        String eyeStatus = "close";
        if (cardData.getEyeStatus() != null) {
            eyeStatus = cardData.getEyeStatus();
        }
        boolean isTextBold = IaUtils.isTextBold();
        LogUtil.info(TAG, "setPaymentInfoContent: eyeStatus = %s， , isTextBold = %s , isTextBold = %s",
            eyeStatus, isTextBold, isTextBold);
        // The comparison ignores case, so "OPEN" also reveals the amounts, while any value other
        // than "open" masks them.
        boolean isOpen = "open".equalsIgnoreCase(eyeStatus);
        // 用来显示余额消息 或者 欠费的时候，选择金额展示
        String content = "";
        // Four icons cover bold text × open eye. For example, bold text with a closed eye picks
        // 2131235304, and normal text with an open eye picks 2131235310.
        int imageId1 = isTextBold
            ? isOpen ? 2131235308 : 2131235304
            : isOpen ? 2131235310 : 2131235306;
        remoteViews.setImageViewResource(2131297723, imageId1);
        String balance = cardData.getBalanceLess();
        String accountNumber = cardData.getAccountNumber();
        // An empty or "Unknown" balanceLess switches the card to arrears: the label becomes
        // 2131823425 and the amount becomes arrears, even if arrears is itself empty.
        if ("Unknown".equals(balance) || TextUtils.isEmpty(balance)) {
            remoteViews.setTextViewText(2131299072, context.getString(2131823425));
            content = cardData.getArrears();
            // The accessibility text of the eye icon has four variants, chosen by whether an
            // account number exists and whether the eye is open.
            if (!TextUtils.isEmpty(accountNumber)) {
                remoteViews.setContentDescription(2131297723,
                    isOpen ? context.getString(2131823433) : context.getString(2131823411));
            } else {
                remoteViews.setContentDescription(2131297723,
                    isOpen ? context.getString(2131823432) : context.getString(2131823410));
            }
        } else {
            // Here balanceLess is non-empty and known, so it is shown under label 2131823405, the
            // same string setTitleShowContent uses for showBalanceNotEnough "1".
            content = cardData.getBalanceLess();
            remoteViews.setTextViewText(2131299072, context.getString(2131823405));
            if (!TextUtils.isEmpty(accountNumber)) {
                remoteViews.setContentDescription(2131297723,
                    isOpen ? context.getString(2131823437) : context.getString(2131823415));
            } else {
                remoteViews.setContentDescription(2131297723,
                    isOpen ? context.getString(2131823436) : context.getString(2131823414));
            }
        }
        // A closed eye replaces the amount with "****" rather than hiding the view, so the layout
        // keeps its size.
        remoteViews.setTextViewText(2131299073, isOpen ? content : "****");

        String paymentType = cardData.getType();
        // Only water and gas restyle the buttons and icons; electricity keeps the layout's default
        // resources.
        if ("waterPayment".equals(paymentType)) {
            remoteViews.setInt(2131299170, "setBackgroundResource", 2131235296);
            remoteViews.setInt(2131299138, "setBackgroundResource", 2131235292);
            remoteViews.setTextColor(2131299138, context.getResources().getColor(2131101895, context.getTheme()));
            remoteViews.setTextColor(2131299170, context.getResources().getColor(2131100644, context.getTheme()));
            remoteViews.setImageViewResource(2131297770, 2131235301);
            remoteViews.setImageViewResource(2131297769, 2131235288);
            // The repaid color and icon apply only for water and gas; an electricity card marked
            // paid keeps the layout defaults on 2131299074 and 2131297708.
            if (isRepaidBill) {
                remoteViews.setTextColor(2131299074,
                    context.getResources().getColor(2131102397, context.getTheme()));
                remoteViews.setImageViewResource(2131297708, 2131235316);
            }
        } else if ("gasPayment".equals(paymentType)) {
            remoteViews.setInt(2131299170, "setBackgroundResource", 2131235295);
            remoteViews.setInt(2131299138, "setBackgroundResource", 2131235291);
            remoteViews.setTextColor(2131299138, context.getResources().getColor(2131101895, context.getTheme()));
            remoteViews.setTextColor(2131299170, context.getResources().getColor(2131102399, context.getTheme()));
            remoteViews.setImageViewResource(2131297770, 2131235299);
            remoteViews.setImageViewResource(2131297769, 2131235287);
            if (isRepaidBill) {
                remoteViews.setTextColor(2131299074,
                    context.getResources().getColor(2131102396, context.getTheme()));
                remoteViews.setImageViewResource(2131297708, 2131235315);
            }
        }

        // 设置缴费中心机构显示
        setAgencyAndAccount(remoteViews, cardData, context, isOpen);
    }

    /**
     * 顶部标题展示
     *
     * @param remoteViews RemoteViews
     * @param cardData    UtilityPaymentCardData
     * @param context     Context
     */

    public final void setTitleShowContent2x2(RemoteViews remoteViews, UtilityPaymentCardData cardData,
                                             Context context) {
        // Sets the 2x2 title from the type: three known types have strings, and anything else,
        // empty included, clears the title.
        String paymentType = cardData.getType();
        LogUtil.info(TAG, "paymentType: " + paymentType);
        String title = "";
        if (!TextUtils.isEmpty(paymentType)) {
            switch (paymentType) {
                case "electricityPayment":
                    title = context.getString(2131823423);
                    break;
                case "waterPayment":
                    title = context.getString(2131823463);
                    break;
                case "gasPayment":
                    title = context.getString(2131823428);
                    break;
                default:
                    title = "";
            }
        }
        // The title is always written, so an unknown type replaces any layout text with "".
        remoteViews.setTextViewText(2131299075, title);
    }

    /**
     * 2*4卡片内容展示
     *
     * @param remoteViews RemoteViews
     * @param cardJson    JsonObject
     */
    public final void setCardData2x4(RemoteViews remoteViews, JsonObject cardJson) {
        // A parse failure skips all filling, leaving the 2x4 layout with its defaults.
        JsonUtil.jsonToBean(cardJson, UtilityPaymentCardData.class).ifPresent(data -> {
            Context context = ContextUtils.getContext();
            LogUtil.info(TAG, "setCardData2x4--");
            setTitleShowContent(remoteViews, data, context);
            setPaymentInfoContent(remoteViews, data, context);
            // These overrides run after setTitleShowContent and setPaymentInfoContent, and
            // RemoteViews applies actions in order, so in transparent mode the background of
            // 2131299071 and the type icons replace the ones set there.
            if (RomUtil.isInTransparentMode()) {
                remoteViews.setInt(2131299071, "setBackgroundResource", 2131235335);
                String paymentType = data.getType();
                if (!TextUtils.isEmpty(paymentType)) {
                    switch (paymentType) {
                        case "electricityPayment":
                            // Electricity overrides image view 2131297709, while water and gas
                            // override 2131297771, the views those types set in
                            // setTitleShowContent.
                            remoteViews.setImageViewResource(2131297709, 2131235330);
                            break;
                        case "waterPayment":
                            remoteViews.setImageViewResource(2131297771, 2131235301);
                            break;
                        case "gasPayment":
                            remoteViews.setImageViewResource(2131297771, 2131235299);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 顶部标题展示
     *
     * @param remoteViews RemoteViews
     * @param cardData    UtilityPaymentCardData
     * @param context     Context
     */

    public final void setTitleShowContent(RemoteViews remoteViews, UtilityPaymentCardData cardData, Context context) {
        // showBalanceNotEnough drives view 2131299071: "0" hides it, and any other non-empty value
        // shows it. "1" selects string 2131823405, and every other value selects 2131823406. An
        // empty value leaves the view untouched.
        String balanceNotEnough = cardData.getShowBalanceNotEnough();
        if (!TextUtils.isEmpty(balanceNotEnough)) {
            remoteViews.setViewVisibility(2131299071,
                "0".equals(balanceNotEnough) ? View.GONE : View.VISIBLE);
            remoteViews.setTextViewText(2131299071,
                "1".equals(balanceNotEnough)
                    ? context.getString(2131823405)
                    : context.getString(2131823406));
        }

        String paymentType = cardData.getType();
        LogUtil.info(TAG, "balanceNotEnough: %s paymentType: %s", balanceNotEnough, paymentType);
        String title = "";
        if (!TextUtils.isEmpty(paymentType)) {
            switch (paymentType) {
                case "electricityPayment":
                    title = context.getString(2131823423);
                    break;
                case "waterPayment":
                    remoteViews.setImageViewResource(2131297771, 2131235301);
                    title = context.getString(2131823463);
                    // The check is against "0" only, so an empty showBalanceNotEnough still gets
                    // the water background and text color even though the text and visibility were
                    // not set.
                    if (!"0".equals(balanceNotEnough)) {
                        remoteViews.setInt(2131299071, "setBackgroundResource", 2131235336);
                        remoteViews.setTextColor(2131299071,
                            context.getResources().getColor(2131100629, context.getTheme()));
                    }
                    break;
                case "gasPayment":
                    remoteViews.setImageViewResource(2131297771, 2131235299);
                    title = context.getString(2131823428);
                    if (!"0".equals(balanceNotEnough)) {
                        remoteViews.setInt(2131299071, "setBackgroundResource", 2131235334);
                        remoteViews.setTextColor(2131299071,
                            context.getResources().getColor(2131101027, context.getTheme()));
                    }
                    break;
                default:
                    title = "";
            }
        }
        // The margin adjustment for view 2131299071 runs for every type, before the title is
        // written.
        setBoUgSize(remoteViews);
        remoteViews.setTextViewText(2131299075, title);
    }

    /**
     * 设置藏文/维文尺寸
     */
    public final void setBoUgSize(RemoteViews remoteViews) {
        // Adds top and bottom margins to view 2131299071 only for the exact locale tags bo-CN and
        // ug-CN; "bo" alone or other regions keep the layout margins.
        String lang = LanguageUtil.getLocalLanguage();
        LogUtil.info(TAG, "setBoUgSize: " + lang);
        // RemoteViews.setViewLayoutMargin exists only from Android 12 (API 31), so older systems
        // skip the adjustment.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            LogUtil.info(TAG, "setBoUgSize: current %s sdk not support", android.os.Build.VERSION.SDK_INT);
            return;
        }
        if (TextUtils.isEmpty(lang)) {
            LogUtil.info(TAG, "setBoUgSize lang is null");
            return;
        }
        if ("bo-CN".equals(lang) || "ug-CN".equals(lang)) {
            // 上、下边距各 3dp
            remoteViews.setViewLayoutMargin(2131299071, 1, 3.0F, 1);
            remoteViews.setViewLayoutMargin(2131299071, 3, 3.0F, 1);
        }
    }

    /**
     * 缴费信息（2*4）
     *
     * @param remoteViews RemoteViews
     * @param cardData    UtilityPaymentCardData
     * @param context     Context
     */
    public final void setPaymentInfoContent(RemoteViews remoteViews, UtilityPaymentCardData cardData,
                                            Context context) {
        // Same paid test and visibility toggles as the 2x2 variant, on the same three view ids.
        boolean isRepaidBill = TextUtils.equals("paid", cardData.getStatus());
        remoteViews.setViewVisibility(2131297795, isRepaidBill ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(2131297790, isRepaidBill ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(2131297789, isRepaidBill ? View.VISIBLE : View.GONE);

        // Water and gas each set the type icon, button backgrounds, button text colors and, when
        // paid, the repaid color and icon. Electricity and unknown types keep the layout
        // resources, except that transparent mode in setCardData2x4 later sets the electricity
        // icon.
        String paymentType = cardData.getType();
        if (!TextUtils.isEmpty(paymentType)) {
            switch (paymentType) {
                case "waterPayment":
                    remoteViews.setImageViewResource(2131297709, 2131235331);
                    remoteViews.setInt(2131299311, "setBackgroundResource", 2131235288);
                    remoteViews.setInt(2131299170, "setBackgroundResource", 2131235296);
                    remoteViews.setInt(2131299138, "setBackgroundResource", 2131235292);
                    remoteViews.setTextColor(2131299138,
                        context.getResources().getColor(2131101895, context.getTheme()));
                    remoteViews.setTextColor(2131299170,
                        context.getResources().getColor(2131100644, context.getTheme()));
                    if (isRepaidBill) {
                        remoteViews.setTextColor(2131299074,
                            context.getResources().getColor(2131102397, context.getTheme()));
                        remoteViews.setImageViewResource(2131297708, 2131235316);
                    }
                    break;
                case "gasPayment":
                    remoteViews.setImageViewResource(2131297709, 2131235329);
                    remoteViews.setInt(2131299311, "setBackgroundResource", 2131235287);
                    remoteViews.setInt(2131299170, "setBackgroundResource", 2131235295);
                    remoteViews.setInt(2131299138, "setBackgroundResource", 2131235291);
                    remoteViews.setTextColor(2131299138,
                        context.getResources().getColor(2131101895, context.getTheme()));
                    remoteViews.setTextColor(2131299170,
                        context.getResources().getColor(2131102399, context.getTheme()));
                    if (isRepaidBill) {
                        remoteViews.setTextColor(2131299074,
                            context.getResources().getColor(2131102396, context.getTheme()));
                        remoteViews.setImageViewResource(2131297708, 2131235315);
                    }
                    break;
                default:
                    break;
            }
        }

        // Same eye default and case-insensitive "open" test as in the 2x2 path.
        String eyeStatus = "close";
        if (cardData.getEyeStatus() != null) {
            eyeStatus = cardData.getEyeStatus();
        }
        boolean isTextBold = IaUtils.isTextBold();
        LogUtil.info(TAG, "setPaymentInfoContent: eyeStatus = " + eyeStatus + ", isTextBold = " + isTextBold
            + ", isRepaidBill: " + isRepaidBill);
        boolean isOpen = "open".equalsIgnoreCase(eyeStatus);
        // The four-way icon choice matches setPaymentInfoContent2x2 exactly, so both layouts show
        // the same eye state for the same data.
        int imageId = isTextBold
            ? isOpen ? 2131235308 : 2131235304
            : isOpen ? 2131235310 : 2131235306;
        // Both eye views get the icon; the chosen template then shows one and hides the other, so
        // the icon is correct whichever one is visible.
        remoteViews.setImageViewResource(2131297724, imageId);
        remoteViews.setImageViewResource(2131297725, imageId);
        // 1、显示模版1：费用（下个月预估费用）+ 用量（本月已用）
        // 2、显示模版2：余额/欠费 + 用量（本月已用）
        if (isShowUsedTemplate(cardData)) {
            setWithUsedTemplate(remoteViews, cardData, context, isOpen);
        } else {
            setWithoutUsedTemplate(remoteViews, cardData, context, isOpen);
        }
    }

    /**
     * 数据源中是否满足显示used和（balance/cost）的模版
     *
     * @param cardData 数据源
     * @return true显示模版
     */
    public final boolean isShowUsedTemplate(UtilityPaymentCardData cardData) {
        // True only when used is set together with balance or cost. For example, used "120", cost
        // "", balance "30" gives true, and used "" with cost "58" gives false.
        String used = cardData.getUsed();
        String balance = cardData.getBalance();
        String cost = cardData.getCost();

        return !TextUtils.isEmpty(used)
            && (!TextUtils.isEmpty(balance) || !TextUtils.isEmpty(cost));
    }

    /**
     * 不含用量组合的模板数据填充：
     * 1、费用（下月预计费用）
     * 2、用量（本月已用）
     * 3、余额
     *
     * @param remoteViews RemoteViews
     * @param cardData    UtilityPaymentCardData
     * @param context     Context
     * @param isOpen      是否打开隐藏眼睛
     */
    public final void setWithoutUsedTemplate(RemoteViews remoteViews, UtilityPaymentCardData cardData,
                                             Context context, boolean isOpen) {
        // This template is reached when isShowUsedTemplate is false. It shows a single amount,
        // picked in the order cost, then used, then balance, and it puts the account number where
        // the other template puts usage.
        remoteViews.setViewVisibility(2131297785, View.VISIBLE);

        remoteViews.setViewVisibility(2131297724, View.GONE);
        remoteViews.setViewVisibility(2131297718, View.VISIBLE);

        String cost = cardData.getCost();
        String used = cardData.getUsed();
        String balance = cardData.getBalance();
        String type = cardData.getType();
        // Price和余额保持一种显示样式
        if (!TextUtils.isEmpty(cost)) {
            // Cost wins even when used and balance are set. Its unit string 2131823461 is the same
            // one the balance branch uses.
            remoteViews.setTextViewText(2131299056, context.getString(2131823407));
            remoteViews.setTextViewText(2131299055, isOpen ? cost : "****");
            remoteViews.setTextViewText(2131299057, context.getString(2131823461));
            // 设置较上月费用差费用
            String differCostFromLastMonth = cardData.getDifferCostFromLastMonth();
            LogUtil.info(TAG, "setWithoutUsedTemplate differCost: " + differCostFromLastMonth);
            // In this template the month-over-month difference goes to text 2131299044 and image
            // 2131297718, the pair that setAgencyAndAccount and setWithUsedTemplate use
            // differently.
            setDifferFromLastMonth(remoteViews, differCostFromLastMonth, type, 2131299044, 2131297718);
        } else if (!TextUtils.isEmpty(used)) {
            // Used is shown only when cost is empty; its unit depends on whether the type is
            // electricity.
            remoteViews.setTextViewText(2131299056, context.getString(2131823462));
            remoteViews.setTextViewText(2131299055, isOpen ? used : "****");
            String unit = "electricityPayment".equals(type)
                ? context.getString(2131823459)
                : context.getString(2131823460);
            remoteViews.setTextViewText(2131299057, unit);
            // 设置较上月差用量
            String differUsedFromLastMonth = cardData.getDifferUsedFromLastMonth();
            LogUtil.info(TAG, "setWithoutUsedTemplate differUsed: " + differUsedFromLastMonth);
            setDifferFromLastMonth(remoteViews, differUsedFromLastMonth, type, 2131299044, 2131297718);
        } else if (!TextUtils.isEmpty(balance)) {
            // Balance alone has no month-over-month difference, so the container 2131297785 is
            // hidden, and setDifferFromLastMonth is not called.
            remoteViews.setViewVisibility(2131297785, View.GONE);
            remoteViews.setTextViewText(2131299056, context.getString(2131823404));
            remoteViews.setTextViewText(2131299055, isOpen ? balance : "****");
            remoteViews.setTextViewText(2131299057, context.getString(2131823461));
        }

        // The unit view of the lower row is hidden, because that row shows the account number,
        // which has no unit.
        remoteViews.setViewVisibility(2131299261, View.GONE);
        String accountNumber = cardData.getAccountNumber();
        remoteViews.setTextViewText(2131299260, context.getString(2131823396));
        // With no account number, value view 2131299259 keeps whatever it held, while its label is
        // still set above.
        if (!TextUtils.isEmpty(accountNumber)) {
            remoteViews.setTextViewText(2131299259, isOpen ? accountNumber : "****");
            // 设置无障碍
            if (!TextUtils.isEmpty(cost)) {
                // Accessibility text for eye view 2131297725 depends on which amount branch ran
                // and whether an account exists, mirroring the cost/used/balance order above.
                remoteViews.setContentDescription(2131297725,
                    isOpen ? context.getString(2131823439) : context.getString(2131823417));
            } else if (!TextUtils.isEmpty(used)) {
                remoteViews.setContentDescription(2131297725,
                    isOpen ? context.getString(2131823443) : context.getString(2131823421));
            } else if (!TextUtils.isEmpty(balance)) {
                remoteViews.setContentDescription(2131297725,
                    isOpen ? context.getString(2131823435) : context.getString(2131823413));
            }
        } else {
            if (!TextUtils.isEmpty(cost)) {
                remoteViews.setContentDescription(2131297725,
                    isOpen ? context.getString(2131823438) : context.getString(2131823416));
            } else if (!TextUtils.isEmpty(used)) {
                remoteViews.setContentDescription(2131297725,
                    isOpen ? context.getString(2131823442) : context.getString(2131823420));
            } else if (!TextUtils.isEmpty(balance)) {
                remoteViews.setContentDescription(2131297725,
                    isOpen ? context.getString(2131823434) : context.getString(2131823412));
            }
        }
        // The eye view 2131297725 and the image 2131297719 are set the opposite way in
        // setWithUsedTemplate, so these two calls decide which eye and difference image this
        // template shows.
        remoteViews.setViewVisibility(2131297725, View.VISIBLE);
        remoteViews.setViewVisibility(2131297719, View.GONE);
        // 缴费机构有值才显示，无值隐藏
        String agency = cardData.getAgency();
        // View 2131299127 carries the agency here, but setWithUsedTemplate writes the usage
        // difference into it.
        if (!TextUtils.isEmpty(agency)) {
            remoteViews.setTextViewText(2131299127, agency);
        } else {
            remoteViews.setViewVisibility(2131299127, View.GONE);
        }
    }

    /**
     * 显示模版：费用（下个月预估费用）或余额 + 用量（本月已用）
     *
     * @param remoteViews RemoteViews
     * @param cardData    UtilityPaymentCardData
     * @param context     Context
     * @param isOpen      是否打开隐藏眼睛
     */
    public final void setWithUsedTemplate(RemoteViews remoteViews, UtilityPaymentCardData cardData,
                                          Context context, boolean isOpen) {
        // This template is reached when used is set with cost or balance. It shows cost, or
        // balance if there is no cost, on the top row and usage on the lower row, and it puts
        // agency and account into 2131299044 through setAgencyAndAccount.
        remoteViews.setViewVisibility(2131297785, View.VISIBLE);
        remoteViews.setTextViewText(2131299057, context.getString(2131823461));
        String cost = cardData.getCost();
        String balance = cardData.getBalance();

        // Cost is preferred over balance; if both were empty the amount views would keep their old
        // text, but isShowUsedTemplate requires one of them.
        if (!TextUtils.isEmpty(cost)) {
            remoteViews.setTextViewText(2131299056, context.getString(2131823407));
            remoteViews.setTextViewText(2131299055, isOpen ? cost : "****");
        } else {
            if (!TextUtils.isEmpty(balance)) {
                remoteViews.setTextViewText(2131299056, context.getString(2131823404));
                remoteViews.setTextViewText(2131299055, !isOpen ? "****" : balance);
            }
        }

        // These two calls turn on the eye view 2131297724 and hide the difference image
        // 2131297718, which the template without usage uses.
        remoteViews.setViewVisibility(2131297724, View.VISIBLE);
        remoteViews.setViewVisibility(2131297718, View.GONE);
        setAgencyAndAccount(remoteViews, cardData, context, isOpen);
        // Unlike the template without usage, the lower row's unit view is shown, since it now
        // carries a usage unit.
        remoteViews.setViewVisibility(2131299261, View.VISIBLE);
        String used = cardData.getUsed();
        remoteViews.setTextViewText(2131299260, context.getString(2131823462));
        String accountNumber = cardData.getAccountNumber();
        // isShowUsedTemplate only selects this template after getUsed() returned non-empty, so
        // this branch is the normal path and the else branch covers direct calls.
        if (!TextUtils.isEmpty(used)) {
            remoteViews.setTextViewText(2131299259, isOpen ? used : "****");
            // 设置无障碍
            if (!TextUtils.isEmpty(cost) && !TextUtils.isEmpty(accountNumber)) {
                remoteViews.setContentDescription(2131297724,
                    isOpen ? context.getString(2131823441) : context.getString(2131823419));
            } else if (TextUtils.isEmpty(cost) && !TextUtils.isEmpty(accountNumber)) {
                remoteViews.setContentDescription(2131297724,
                    isOpen ? context.getString(2131823443) : context.getString(2131823421));
            } else if (!TextUtils.isEmpty(cost) && TextUtils.isEmpty(accountNumber)) {
                remoteViews.setContentDescription(2131297724,
                    isOpen ? context.getString(2131823440) : context.getString(2131823418));
            } else {
                remoteViews.setContentDescription(2131297724,
                    isOpen ? context.getString(2131823442) : context.getString(2131823420));
            }
        } else {
            if (!TextUtils.isEmpty(cost) && !TextUtils.isEmpty(accountNumber)) {
                remoteViews.setContentDescription(2131297724,
                    isOpen ? context.getString(2131823440) : context.getString(2131823418));
            } else if (TextUtils.isEmpty(cost) && !TextUtils.isEmpty(accountNumber)) {
                remoteViews.setContentDescription(2131297724,
                    isOpen ? context.getString(2131823431) : context.getString(2131823409));
            } else if (!TextUtils.isEmpty(cost) && TextUtils.isEmpty(accountNumber)) {
                remoteViews.setContentDescription(2131297724,
                    isOpen ? context.getString(2131823438) : context.getString(2131823416));
            } else {
                // With no cost, no account and no usage, no description is set, and the values are
                // only logged.
                LogUtil.info(TAG, "setWithUsedTemplate cost：%s accountNumber：%s used：%s",
                    cost, accountNumber, used);
            }
        }

        String type = cardData.getType();
        // Electricity usage gets unit 2131823459, and every other type, empty included, gets
        // 2131823460.
        remoteViews.setTextViewText(2131299261,
            "electricityPayment".equals(type)
                ? context.getString(2131823459)
                : context.getString(2131823460));
        remoteViews.setViewVisibility(2131297725, View.GONE);
        remoteViews.setViewVisibility(2131297719, View.VISIBLE);
        String differUsedFromLastMonth = cardData.getDifferUsedFromLastMonth();
        LogUtil.info(TAG, "setWithUsedTemplate differUsedFromLastMonth: " + differUsedFromLastMonth);
        // The usage difference goes to text 2131299127 and image 2131297719 here, so the agency
        // text that setWithoutUsedTemplate would place there is replaced.
        setDifferFromLastMonth(remoteViews, differUsedFromLastMonth, type, 2131299127, 2131297719);
    }

    /**
     * 设置较上月差值：设置较上月费用差费用、较上月用量差
     *
     * @param remoteViews RemoteViews
     * @param differUsed  较上月差值
     * @param type        type
     * @param textViewId  对应的textView
     * @param imageId     对应的升降image
     */
    public final void setDifferFromLastMonth(RemoteViews remoteViews, String differUsed,
                                             String type, int textViewId, int imageId) {
        // Writes a month-over-month difference string and picks a trend icon from its leading
        // sign. An empty value or the marker "first" hides both views instead.
        if (!TextUtils.isEmpty(differUsed) && !"first".equals(differUsed)) {
            // The raw value is inserted as the format argument of 2131823427. For example, "+3.2"
            // gives that string with "+3.2" and the rising icon for its type.
            String contentUsed =
                ContextUtils.getContext().getString(2131823427, differUsed);
            // Only the exact text "0.0" means no change: it uses the fixed string 2131823453 and
            // hides the icon. Values like "0" or "0.00" go through the sign checks instead.
            if ("0.0".equals(differUsed)) {
                contentUsed =
                    ContextUtils.getContext().getString(2131823453);
                remoteViews.setViewVisibility(imageId, View.GONE);
            } else if (differUsed.startsWith("-")) {
                if ("waterPayment".equals(type)) {
                    remoteViews.setImageViewResource(imageId, 2131235323);
                } else if ("gasPayment".equals(type)) {
                    remoteViews.setImageViewResource(imageId, 2131235322);
                } else {
                    remoteViews.setImageViewResource(imageId, 2131235321);
                }
            } else if (differUsed.startsWith("+")) {
                // A leading plus picks the rising icon for its type. An unsigned value such as
                // "4.5" matches neither sign, so the image view keeps its current resource.
                if ("waterPayment".equals(type)) {
                    remoteViews.setImageViewResource(imageId, 2131235326);
                } else if ("gasPayment".equals(type)) {
                    remoteViews.setImageViewResource(imageId, 2131235325);
                } else {
                    remoteViews.setImageViewResource(imageId, 2131235324);
                }
            }

            remoteViews.setTextViewText(textViewId, contentUsed);
        } else {
            // Both views are hidden together, so a first month or missing data leaves no empty
            // arrow beside a blank label.
            remoteViews.setViewVisibility(textViewId, View.GONE);
            remoteViews.setViewVisibility(imageId, View.GONE);
        }
    }

    /**
     * Builds the "agency|label+account" line into view 2131299044, masking the account as "****"
     * unless the eye is open, and hides the view when both parts are empty.
     */
    public final void setAgencyAndAccount(RemoteViews remoteViews, UtilityPaymentCardData cardData,
                                          Context context, boolean isOpen) {
        // 缴费机构 | 户号：XXXXXX
        String agency = cardData.getAgency();
        String accountNumber = cardData.getAccountNumber();
        if (TextUtils.isEmpty(agency) && TextUtils.isEmpty(accountNumber)) {
            remoteViews.setViewVisibility(2131299044, View.GONE);
        } else {
            remoteViews.setViewVisibility(2131299044, View.VISIBLE);
            // Example: agency "Gas Co", account "5521", eye closed gives "Gas Co|" + string
            // 2131823396 + "****". Account only gives the label and the account, with no
            // separator.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(agency)) {
                sb.append(agency);
            }
            if (!TextUtils.isEmpty(agency) && !TextUtils.isEmpty(accountNumber)) {
                sb.append("|");
            }
            if (!TextUtils.isEmpty(accountNumber)) {
                sb.append(context.getString(2131823396));
                sb.append(isOpen ? accountNumber : "****");
            }
            remoteViews.setTextViewText(2131299044, sb.toString());
        }
    }

    @Override
    public String getTitle() {
        // The same string is sent as briefInfo shortContent in getExtras.
        return ContextUtils.getContext().getString(2131823458);
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject cardJson, JsonObject cardConfigs) {
        // Registers six clickable views: the three eye views and button 2131299170 ask for an
        // immediate refresh, while the two pay buttons do not, because their handler removes the
        // card after a delay. These ids must match the dispatch in handleClickEvent.
        ArrayList<ClickPendingIntent> clickPendingIntents = new ArrayList<>();
        addClickPendingIntent(clickPendingIntents, 2131297724, true);
        addClickPendingIntent(clickPendingIntents, 2131297725, true);
        addClickPendingIntent(clickPendingIntents, 2131297723, true);
        addClickPendingIntent(clickPendingIntents, 2131299170, true);
        addClickPendingIntent(clickPendingIntents, 2131299138, false);
        addClickPendingIntent(clickPendingIntents, 2131299312, false);
        return clickPendingIntents;
    }

    private void addClickPendingIntent(List<ClickPendingIntent> clickPendingIntents, int eventResId,
                                       boolean isImmediatelyRefresh) {
        // Each intent carries businessId, the optional isImmediatelyRefresh flag and the viewId.
        // handleClickEvent reads the viewId back through extras.getInt("viewId") to find which
        // view was tapped.
        ClickPendingIntent.Builder builder = ClickPendingIntent.newBuilder();
        builder.putParamString("businessId", businessId);
        if (isImmediatelyRefresh) {
            builder.putParamString("isImmediatelyRefresh", "1");
        }
        // The viewId doubles as the event resource id, so one intent is bound per view and carries
        // its own id back.
        builder.putParamInt("viewId", eventResId)
            .setEventResId(eventResId)
            .setPendingType(4)
            .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
            .setComponent(getWidgetComponent());
        clickPendingIntents.add(builder.build());
    }

    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject cardJson, JsonObject cardConfigs) {
        // The card declares no image entities; every image comes from drawable resources set on
        // the RemoteViews.
        return Collections.emptyList();
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> cachedBrainData, Bundle extras) {
        // The debounce object is static, so one 400 ms window is shared by every instance and
        // every view of this widget. A second tap on any view within it is dropped.
        if (QUICK_CLICK_PREVENTION.preventShake(400L)) {
            LogUtil.warn(TAG, "handleClickEvent quick click");
            return;
        }
        // A missing viewId reads as 0, matches no branch and ends in the unknown-viewId log.
        int viewId = extras.getInt("viewId");
        String callingPackage = extras.getString("calling_package");
        LogUtil.info(TAG, "handleClickEvent: viewId = %s callingPackage = %s",
            viewId, callingPackage);

        // Without cached brain data the tap is ignored; every handler needs the stored card JSON.
        cachedBrainData.ifPresent(brainData -> {
            Optional<UtilityPaymentCardData> cardDataOptional =
                JsonUtil.jsonToBean(brainData.getData(), UtilityPaymentCardData.class);
            if (!cardDataOptional.isPresent()) {
                LogUtil.error(TAG, "cardDataOptional is null");
                return;
            }
            UtilityPaymentCardData cardData = cardDataOptional.get();
            // The calling package is stored as clickSource and written back before dispatch,
            // because each handler parses brainData.getData() again and passes getClickSource() to
            // its report.
            cardData.setClickSource(callingPackage);
            UtilityPaymentUtil.setBrainData(brainData, JsonUtil.parseJson(JsonUtil.beanToJson(cardData)));

            // The pay buttons 2131299138 and 2131299312, the eye views 2131297724, 2131297725 and
            // 2131297723, and the paid button 2131299170 match the ids registered in
            // setClickEvent.
            if (viewId == 2131299138 || viewId == 2131299312) {
                // 点击前往缴费按钮
                handleClickGoPay(brainData);
            } else if (viewId == 2131297724 || viewId == 2131297725 || viewId == 2131297723) {
                // 点击隐藏眼睛
                handleClickEyeIcon(brainData);
            } else if (viewId == 2131299170) {
                // 点击已缴费
                handleClickPaid(brainData);
            } else {
                // Ids outside the registered six only log, and the brain data keeps the updated
                // clickSource.
                LogUtil.error(TAG, "handleClickEvent: unknown viewId");
            }
        });
    }

    /**
     * Opens the payment app, stops the card's dynamic display, notifies the brain service and,
     * after DELAY_TIME (3000 ms), asks the card manager to make the card disappear. The Handler is
     * bound to Looper.myLooper(), so this must run on a thread that has a Looper.
     */
    public final void handleClickGoPay(BrainDataEntity brainData) {
        UtilityPaymentUtil.jumpAppToRepay(brainData);
        JsonUtil.jsonToBean(brainData.getData(), UtilityPaymentCardData.class).ifPresent(cardData -> {
            JsonObject cardJson = JsonUtil.parseJson(JsonUtil.beanToJson(cardData));
            UtilityPaymentUtil.setBrainData(brainData, cardJson);
            UtilityPaymentUtil.stopDisplayDynamic(brainData);

            // 点击前往缴费按钮，将点击事件通知脑平台
            UtilityPaymentUtil.sendClickGoPayMsgToBrain(brainData.getBusinessId());

            // 延时发送更新卡片消息，消失卡片
            Handler handler = new Handler(Looper.myLooper());
            // The delayed task only hands work to the thread pool, so sending the disappear
            // message does not block the looper thread.
            handler.postDelayed(() -> ThreadPoolUtils.execute(
                () -> UtilityPaymentUtil.sendUpdateCardMsgToCardMg(brainData, "disappear"),
                TAG), DELAY_TIME);

            // 更新快照
            UtilityPaymentUtil.updatePaymentBrainData(brainData, cardJson);
            // Click area 2 marks the pay button; the eye handler uses 0 and the paid handler uses
            // 3, all reported under event 20.
            cardData.setClickArea(2);

            // 点击按钮前往对应APP进行缴费上报
            UtilityPaymentReportUtil.reportUtilityPaymentEvent(
                20, brainData, cardData, cardData.getClickSource());
        });
    }

    public final void handleClickEyeIcon(BrainDataEntity brainData) {
        JsonUtil.jsonToBean(brainData.getData(), UtilityPaymentCardData.class).ifPresent(cardData -> {
            // Toggle rule: an empty or "close" eyeStatus becomes "open", and any other value,
            // "open" included, becomes "close". For example, null becomes "open", and "open"
            // becomes "close".
            String eyeStatus = "open";
            if (!TextUtils.isEmpty(cardData.getEyeStatus())
                && !"close".equals(cardData.getEyeStatus())) {
                eyeStatus = "close";
            }
            LogUtil.info(TAG, "handleClickEyeIcon eyeStatus = " + eyeStatus);
            cardData.setEyeStatus(eyeStatus);
            JsonObject cardJson = JsonUtil.parseJson(JsonUtil.beanToJson(cardData));
            // Business params are cleared before the new card JSON is stored, and the card is then
            // pushed with "display" so it re-renders with or without the "****" masking.
            brainData.setBusinessParams(null);
            UtilityPaymentUtil.setBrainData(brainData, cardJson);
            UtilityPaymentUtil.sendUpdateCardMsgToCardMg(brainData, "display");
            // The snapshot is saved after the display update, from the JSON that was built before
            // setClickArea.
            UtilityPaymentUtil.updatePaymentBrainData(brainData, cardJson);
            cardData.setClickArea(0);

            // 切换眼睛状态上报
            UtilityPaymentReportUtil.reportUtilityPaymentEvent(
                20, brainData, cardData, cardData.getClickSource());
        });
    }

    public final void handleClickPaid(BrainDataEntity brainData) {
        JsonUtil.jsonToBean(brainData.getData(), UtilityPaymentCardData.class).ifPresent(cardData -> {
            LogUtil.info(TAG, "handleClickPaid repaid = " + cardData.getStatus());
            // Marking the status "paid" makes the next render hide 2131297795 and show the repaid
            // views 2131297790 and 2131297789.
            cardData.setStatus("paid");
            JsonObject cardDataJson = JsonUtil.parseJson(JsonUtil.beanToJson(cardData));
            UtilityPaymentUtil.setBrainData(brainData, cardDataJson);
            // The end time is replaced before the display update and the snapshot, so both carry
            // the repaid end time.
            brainData.setEndTime(UtilityPaymentUtil.getRepaidEndTime());
            UtilityPaymentUtil.sendUpdateCardMsgToCardMg(brainData, "display");
            UtilityPaymentUtil.updatePaymentBrainData(brainData, cardDataJson);
            // The brain service is told the bill is paid with a null second argument, after the
            // local card and snapshot are already updated.
            UtilityPaymentUtil.sendBillPaidMsgToBrain(brainData.getBusinessId(), null);
            cardData.setClickArea(3);

            // 缴费状态上报
            UtilityPaymentReportUtil.reportUtilityPaymentEvent(
                20, brainData, cardData, cardData.getClickSource());
        });
    }

    @Override
    public HashMap<String, String> getExtras(BrainDataEntity brainDataEntity) {
        // Builds the exposure and report extras. Fixed defaults come first, then any extras2 JSON,
        // then values derived from the card data. Later puts replace earlier ones for the same
        // key.
        HashMap<String, String> reportExtra = new HashMap<>();
        reportExtra.put("cpPackage", "com.unionpay,com.eg.android.AlipayGphone");
        reportExtra.put("serviceId", "YOUR_SERVICE_ID");
        reportExtra.put("isImmediatelyRefresh", "1");

        // 上报数据
        reportExtra.put("report_sessionID", brainDataEntity.getBusinessId());
        reportExtra.put("report_traceUID", brainDataEntity.getBusinessId());
        reportExtra.put("report_provider", "ALIPAY");
        reportExtra.put("report_serviceUID", "YOUR_SERVICE_ID");
        reportExtra.put("report_cardType", "remind");
        reportExtra.put("report_isOperCard", "0");
        reportExtra.put("report_isAuth", "0");
        reportExtra.put("report_appPackageName", "com.hihonor.assistant");
        reportExtra.put("isMultiCard", "false");
        reportExtra.put("triggerEventType", "com.hihonor.assistant.UTILITY_PAYMENT_EXPOSURE_OPERATION");
        reportExtra.put("assembler", "UtilityPaymentAsm");
        reportExtra.put("cardEventName", String.join(",", new String[]{"perExposure"}));

        // extras2 is merged with putAll over the defaults, but cardSizeSupport, optimizeCardSize,
        // booth, cardIcon, briefInfo and reportHAOperateContent are written afterwards, so extras2
        // cannot override those.
        if (!TextUtils.isEmpty(brainDataEntity.getExtras2())) {
            Type type = new TypeToken<HashMap<String, String>>() {}.getType();
            JsonUtil.<HashMap<String, String>>jsonToBean(brainDataEntity.getExtras2(), type)
                .ifPresent(reportExtra::putAll);
        }

        // 数据源提供方、包名上报
        JsonUtil.jsonToBean(
            brainDataEntity.getData(), UtilityPaymentCardData.class).ifPresent(cardData -> {
            // The agency becomes the reported provider. If the data fails to parse,
            // reportHAOperateContent is only present if extras2 supplied it.
            JsonObject opContentObject = new JsonObject();
            opContentObject.addProperty("provider", cardData.getAgency());
            opContentObject.addProperty("appPackageName", "com.eg.android.AlipayGphone");
            reportExtra.put("reportHAOperateContent", opContentObject.toString());
        });

        // 设置默认的卡片尺寸
        reportExtra.put("cardSizeSupport", String.valueOf(3));
        reportExtra.put("optimizeCardSize", String.valueOf(1));

        // 根据数据区分卡片尺寸
        Optional<UtilityPaymentCardData> utilityPaymentCardDataOp =
            JsonUtil.jsonToBean(brainDataEntity.getData(), UtilityPaymentCardData.class);
        // The card data is parsed again here. A parse failure leaves a fresh bean, so no booth is
        // set and the size stays at the default code 3.
        UtilityPaymentCardData cardData = new UtilityPaymentCardData();
        String balanceLess = "";
        String arrears = "";
        if (utilityPaymentCardDataOp.isPresent()) {
            cardData = utilityPaymentCardDataOp.get();
            balanceLess = cardData.getBalanceLess();
            arrears = cardData.getArrears();
        }
        String booth = cardData.getBooth();
        // Three known booth values map to codes 1, 2 and 3; any other value adds no booth key
        // unless extras2 supplied one.
        if ("destCard".equals(booth)) {
            reportExtra.put("booth", String.valueOf(1));
        } else if ("hiBoardCard".equals(booth)) {
            reportExtra.put("booth", String.valueOf(2));
        } else if ("hiBoardAndDestCard".equals(booth)) {
            reportExtra.put("booth", String.valueOf(3));
        }
        // The size codes follow the same checks as constructRemoteViewsList. Any of balance, cost
        // or used gives 1 (2x4). Otherwise, "Unknown" in balanceLess or arrears gives 4 (1x2), and
        // any other non-empty one gives 2 (2x2). For example, balanceLess "Unknown" with empty
        // balance, cost and used gives 4.
        if (!TextUtils.isEmpty(cardData.getBalance())
            || !TextUtils.isEmpty(cardData.getCost())
            || !TextUtils.isEmpty(cardData.getUsed())) {
            // 显示2*4卡片
            reportExtra.put("cardSizeSupport", String.valueOf(1));
            reportExtra.put("optimizeCardSize", String.valueOf(1));
        } else if ("Unknown".equals(balanceLess)
            || "Unknown".equals(arrears)) {
            // 显示1*2卡片 -- 余额/欠费未知
            reportExtra.put("cardSizeSupport", String.valueOf(4));
            reportExtra.put("optimizeCardSize", String.valueOf(4));
        } else if (!TextUtils.isEmpty(balanceLess) || !TextUtils.isEmpty(arrears)) {
            // 显示2*2卡片 -- 余额/欠费
            reportExtra.put("cardSizeSupport", String.valueOf(2));
            reportExtra.put("optimizeCardSize", String.valueOf(2));
        } else {
            // With no amount data at all, the defaults cardSizeSupport 3 and optimizeCardSize 1
            // stay in place.
            LogUtil.info(TAG, "getExtras balanceLess：%s,arrears：%s",
                balanceLess, arrears);
        }
        // An unknown type leaves the icon object with only its type field, so cardIcon is sent
        // without an icon id.
        JsonObject iconObject = new JsonObject();
        iconObject.addProperty("type", "resourceID");
        if ("electricityPayment".equals(cardData.getType())) {
            iconObject.addProperty("icon", 2131235298);
        } else if ("waterPayment".equals(cardData.getType())) {
            iconObject.addProperty("icon", 2131235301);
        } else if ("gasPayment".equals(cardData.getType())) {
            iconObject.addProperty("icon", 2131235299);
        }
        reportExtra.put("cardIcon", iconObject.toString());
        // The brief info reuses the title string from getTitle as its short content.
        JsonObject briefObject = new JsonObject();
        briefObject.addProperty("shortContent", ContextUtils.getContext().getString(2131823458));
        briefObject.addProperty("type", "string");
        reportExtra.put("briefInfo", briefObject.toString());
        LogUtil.info(TAG,
            "reportCardExposed called with: type：%s,cardSizeSupport：%s optimizeCardSize：%s booth: %s",
            cardData.getType(), reportExtra.get("cardSizeSupport"),
            reportExtra.get("optimizeCardSize"), booth);
        return reportExtra;
    }

    @Override
    @Nullable
    public RemoteViews constructRemoteViews(JsonObject cardJson, JsonObject cardConfigs) {
        // No single RemoteViews is produced here; the card's layouts come from
        // constructRemoteViewsList.
        return null;
    }
}

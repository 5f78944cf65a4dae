/*
 * Renders the 4x1 utility-payment home-screen card from cached card data and wires its button to
 * open the jump activity. When the host calls the Bundle-carrying onUpdate, each widget id's
 * nested custom bundle supplies a businessId. updateAppWidget uses that businessId to look up the
 * cached entry, parse it into card data, build the title and usage text, and push a size-keyed
 * RemoteViews. setClickEvent attaches a PendingIntent whose request code is derived from the
 * businessId. The remaining callbacks only log or defer to the superclass.
 */
package com.hihonor.assistant.utilitypayment.appwidget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.utilitypayment.UtilityPaymentDynamicCardJumpActivity;
import com.hihonor.assistant.utilitypayment.model.UtilityPaymentCardData;
import com.hihonor.assistant.utilitypayment.utils.UtilityPaymentUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UtilityPaymentAppWidgetProvider extends HnAppWidgetProvider {
    public static final String TAG = "UtilityPaymentAppWidgetProvider";

    public UtilityPaymentAppWidgetProvider() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    // 4*1 card data
    @SuppressLint("RemoteViewLayout")
    public final void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                 String businessId) {
        // If there is no cached entry for businessId, or its JSON does not parse into
        // UtilityPaymentCardData, both Optionals are empty and the widget is left untouched.
        BrainDataCacheManager.getInstance().get(businessId).ifPresent(brainDataEntity ->
                JsonUtil.jsonToBean(brainDataEntity.getData(), UtilityPaymentCardData.class).ifPresent(cardData -> {
                    String paymentType = cardData.getType();
                    // Missing guide or button copy, or the frequency-control flag, ends the lambda
                    // before any RemoteViews is built, so the card keeps whatever it showed
                    // before.
                    if (TextUtils.isEmpty(cardData.getButtonCopy()) || TextUtils.isEmpty(cardData.getGuideCopy())
                            || cardData.isFrequencyControl()) {
                        LogUtil.error(TAG, "updateAppWidget isFrequencyControl or guideCopy, buttonCopy isEmpty");
                        return;
                    }
                    LogUtil.info(TAG, "paymentType: " + paymentType);
                    // showBalance and showArrears stay empty unless UtilityPaymentUtil accepts the
                    // raw value, and every later branch treats an empty string as "absent".
                    String showBalance = "";
                    if (UtilityPaymentUtil.isBalanceValid(cardData.getBalance())) {
                        showBalance = cardData.getBalance();
                    }
                    String showArrears = "";
                    if (UtilityPaymentUtil.isArrearsValid(cardData.getArrears())) {
                        showArrears = cardData.getArrears();
                    }
                    if (LogUtil.isDebuggable()) {
                        LogUtil.debug(TAG, "updateAppWidget - Balance: %s, Used: %s, Arrears: %s", showBalance,
                                cardData.getUsed(), showArrears);
                    }

                    // With no usable balance but valid arrears, the balance is shown as the
                    // negated arrears. For example, arrears "12.5" is parsed to 12.5 (0f is passed
                    // as the default), multiplied by -1, and showBalance becomes "-12.5". A
                    // non-empty showBalance then selects the two-value usage templates below.
                    if (TextUtils.isEmpty(showBalance) && !TextUtils.isEmpty(showArrears)) {
                        showBalance = Float.toString(-1 * UtilityPaymentUtil.toFloat(showArrears, 0f));
                    }

                    String pay;
                    String dosage = "";
                    // title and usage text by payment type
                    switch (paymentType == null ? "" : paymentType) {
                        case "waterPayment":
                            // Every string here is read from Chinese-locale resources, whatever
                            // the device language is.
                            pay = LanguageUtil.getResourcesForLocale(Locale.CHINA)
                                    .getString(R.string.utility_payment_card_title_water);
                            // The usage text is chosen per type: usage only fills a one-argument
                            // template, while usage plus balance fills a template with balance
                            // first and usage second. With no usage, dosage stays "" here and is
                            // handled after the switch. Water and gas share templates, and
                            // electricity uses its own.
                            if (!TextUtils.isEmpty(cardData.getUsed()) && TextUtils.isEmpty(showBalance)) {
                                dosage = String.format(LanguageUtil.getResourcesForLocale(Locale.CHINA)
                                        .getString(R.string.utility_payment_card_only_dosage), cardData.getUsed());
                            } else if (!TextUtils.isEmpty(cardData.getUsed()) && !TextUtils.isEmpty(showBalance)) {
                                dosage = String.format(LanguageUtil.getResourcesForLocale(Locale.CHINA)
                                        .getString(R.string.utility_payment_card_all_dosage), showBalance,
                                        cardData.getUsed());
                            }
                            break;
                        case "electricityPayment":
                            pay = LanguageUtil.getResourcesForLocale(Locale.CHINA)
                                    .getString(R.string.utility_payment_card_title_electricity);
                            if (!TextUtils.isEmpty(cardData.getUsed()) && TextUtils.isEmpty(showBalance)) {
                                dosage = String.format(LanguageUtil.getResourcesForLocale(Locale.CHINA)
                                        .getString(R.string.utility_payment_card_with_balance_dosage),
                                        cardData.getUsed());
                            } else if (!TextUtils.isEmpty(cardData.getUsed()) && !TextUtils.isEmpty(showBalance)) {
                                dosage = String.format(LanguageUtil.getResourcesForLocale(Locale.CHINA)
                                        .getString(R.string.utility_payment_card_with_both_dosage), showBalance,
                                        cardData.getUsed());
                            }
                            break;
                        case "gasPayment":
                            pay = LanguageUtil.getResourcesForLocale(Locale.CHINA)
                                    .getString(R.string.utility_payment_card_title_gas);
                            if (!TextUtils.isEmpty(cardData.getUsed()) && TextUtils.isEmpty(showBalance)) {
                                dosage = String.format(LanguageUtil.getResourcesForLocale(Locale.CHINA)
                                        .getString(R.string.utility_payment_card_only_dosage), cardData.getUsed());
                            } else if (!TextUtils.isEmpty(cardData.getUsed()) && !TextUtils.isEmpty(showBalance)) {
                                dosage = String.format(LanguageUtil.getResourcesForLocale(Locale.CHINA)
                                        .getString(R.string.utility_payment_card_all_dosage), showBalance,
                                        cardData.getUsed());
                            }
                            break;
                        default:
                            pay = "";
                            break;
                    }
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_utility_payment_4x1);
                    // The title fills the format string with the list card title, then the type
                    // name; for an unknown type the name part is "".
                    remoteViews.setTextViewText(R.id.card_title, String.format(LanguageUtil.getResourcesForLocale(Locale.CHINA)
                            .getString(R.string.utility_payment_card_title_format),
                            LanguageUtil.getResourcesForLocale(Locale.CHINA).getString(R.string.list_card_title), pay));
                    // When there is no usage but a balance exists, this replaces dosage for every
                    // type, including default. For example, showBalance "-12.5" fills the
                    // less-than-ten template with "-12.5".
                    if (TextUtils.isEmpty(cardData.getUsed()) && !TextUtils.isEmpty(showBalance)) {
                        dosage = String.format(LanguageUtil.getResourcesForLocale(Locale.CHINA)
                                .getString(R.string.utility_payment_card_less_than_ten), showBalance);
                    }
                    // An empty dosage hides the row instead of showing blank text.
                    if (!TextUtils.isEmpty(dosage)) {
                        remoteViews.setTextViewText(R.id.card_dosage, dosage);
                    } else {
                        remoteViews.setViewVisibility(R.id.card_dosage, View.GONE);
                    }
                    remoteViews.setTextViewText(R.id.tv_guide_copy, cardData.getGuideCopy());
                    remoteViews.setTextViewText(R.id.tv_button_copy, cardData.getButtonCopy());
                    LogUtil.info(TAG, "updateAppWidget guideCopy: %s, buttonCopy: %s", cardData.getGuideCopy(),
                            cardData.getButtonCopy());
                    // The button view gets the click handler; the card root id only travels as the
                    // viewId extra.
                    setClickEvent(remoteViews, businessId, R.id.tv_button_copy, R.id.utility_payment_card_4x1);
                    // The 4x1 view is stored under the RemoteViewsEx size key and wrapped in a
                    // size-mapped RemoteViews, so the host uses it for that size.
                    Map sizeViews = new HashMap<>();
                    sizeViews.put(RemoteViewsEx.SIZE_4X1, remoteViews);
                    appWidgetManager.updateAppWidget(appWidgetId,
                            new RemoteViews(sizeViews));
                }));
    }

    /**
     * Builds an explicit intent to the jump activity carrying businessId, viewId and a fixed
     * calling_package. It wraps the intent in an immutable activity PendingIntent and sets that as
     * the click action of the view whose id is passed as layout.
     */
    public final void setClickEvent(RemoteViews remoteViews, String businessId, int layout, int viewId) {
        LogUtil.info(TAG, "setClickEvent");
        // Uses the application-wide context from ContextUtils, not a caller-supplied context.
        Context context = ContextUtils.getContext();
        Intent intent = new Intent(context, UtilityPaymentDynamicCardJumpActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("businessId", businessId);
        bundle.putInt("viewId", viewId);
        bundle.putString("calling_package", "screenLockCard");
        intent.putExtras(bundle);
        PendingIntent pendingIntent;
        // String.valueOf turns a null businessId into "null", so every null id shares one request
        // code; distinct ids whose hashes match also share one.
        int requestCode = String.valueOf(businessId).hashCode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request code is derived from businessId. Extras are not part of
            // PendingIntent identity, so each businessId resolves to its own PendingIntent.
            // FLAG_UPDATE_CURRENT makes the latest viewId apply to cards with the same
            // businessId.
            pendingIntent = PendingIntent.getActivity(context, requestCode,
                    intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Before Android S, the same flags are used, so the PendingIntent can be sent
            // more than once.
            pendingIntent = PendingIntent.getActivity(context, requestCode,
                    intent, PendingIntent.FLAG_IMMUTABLE
                            | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(layout, pendingIntent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        LogUtil.info(TAG, "onUpdate origin");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Bundle bundle) {
        LogUtil.info(TAG, "onUpdate");
        for (int appWidgetId : appWidgetIds) {
            Bundle appWidgetBundle = bundle.getBundle(String.valueOf(appWidgetId));
            if (appWidgetBundle == null) {
                LogUtil.info(TAG, "bundle is null");
                continue;
            }
            Bundle customBundle = appWidgetBundle.getBundle("customBundle");
            if (customBundle == null) {
                LogUtil.info(TAG, "customBundle is null");
                continue;
            }
            String businessId = customBundle.getString("businessId");
            String instanceId = customBundle.getString("instanceId");
            LogUtil.info(TAG, "onUpdate businessId：%s, instanceId：%s", businessId, instanceId);
            updateAppWidget(context, appWidgetManager, appWidgetId, businessId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        LogUtil.info(TAG, "onEnabled");
    }

    @Override
    public void onDisabled(Context context) {
        LogUtil.info(TAG, "onDisabled");
    }
}

/*
 * Builds the launcher widget for a card that reminds about a bank card or account: it shows a
 * receipt amount and a balance, each behind an eye toggle, along with a due date, a bank name and
 * an icon. constructRemoteViewsList turns the card JSON into one to three layouts, depending on
 * whether a date and a balance are present. setRemoteViewIcon, reached only through the 4x2
 * layout, stores the downloaded icon in mImageEntityMap, and genaraImageEntities later takes it
 * out. Clicks come back through handleClickEvent, which opens the bank's app, flips an eye status
 * or calls jumpToMagicVoice. Flipping an eye status writes the changed card into every cached data
 * entity and then broadcasts it.
 */
package com.hihonor.assistant.accountremind.business.appwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.android.os.Build;
import com.hihonor.assistant.accountremind.model.AccountRemindCardData;
import com.hihonor.assistant.accountremind.utils.AccountRemindDataHelper;
import com.hihonor.assistant.accountremind.utils.AccountRemindUtil;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class AccountRemindAppWidget extends AssistantAppWidget {
    /**
     * Upper limit in milliseconds for how long setRemoteViewIcon blocks the caller while it waits
     * for the icon. It is set above the 2500 ms value given to Glide, so a load that times out in
     * Glide can still report back before this wait ends.
     */
    public static final long ICON_DELAY = 3000L;
    /**
     * Fixed list that getRemoveReasons returns for any non-null entity.
     */
    public static final String REMOVE_REASON = "8,22,34";
    public static final int ICON_TIMEOUT = 2500;
    public static final int ICON_SIZE = 16;
    public final String TAG = "AccountRemindAppWidget";

    /**
     * Shown in place of an amount whenever its eye status is anything other than "open", including
     * null.
     */
    public final String HIDE_TEXT = "****.**";

    /**
     * Keyed by businessId. Each key holds a single-element list with the bank icon. The icon-load
     * callback fills it, and genaraImageEntities drains it.
     */
    public final Map<String, List<ImageEntity>> mImageEntityMap = new HashMap<>();

    public AccountRemindAppWidget(String cardName, String businessId) {
        super(cardName, businessId);
    }

    /**
     * This widget builds no single view here. All sizes come from constructRemoteViewsList.
     */
    @Nullable
    @Override
    public RemoteViews constructRemoteViews(JsonObject cardJson, JsonObject extrasJson) {
        return null;
    }

    /**
     * Returns null when the JSON can't be bound to AccountRemindCardData or there is no context.
     * Otherwise the 1x2 view is always added first. With a date, the 2x2 view is added too. With
     * both a date and a balance, the 4x2 view is added as well, giving three descriptors.
     * getExtras checks the same two fields to pick optimizeCardSize.
     */
    @Nullable
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject cardData,
            JsonObject jsonObject) {
        Optional<AccountRemindCardData> account = JsonUtil
                .jsonToBean(cardData, AccountRemindCardData.class);
        if (!account.isPresent()) {
            LogUtil.warn(TAG, "AccountRemindCardData is null");
            return null;
        }
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return null;
        }
        ArrayList<RemoteViewsDescriptor> cardList = new ArrayList<>();
        AccountRemindCardData accountRemindCardData = account.get();
        cardList.add(new RemoteViewsDescriptor(createRemoteViews2x1(context, accountRemindCardData),
                "normal_1x2"));

        // The larger layouts both show an end date, so without one only the small card is
        // produced.
        if (TextUtils.isEmpty(accountRemindCardData.getDate())) {
            return cardList;
        }
        // 日期格式化器
        DateTimeFormatter formatter = new DateTimeFormatterBuilder()
                .appendPattern("[yyyy-MM-dd]") // yyyy-MM-dd
                .appendPattern("[yyyy/MM/dd]") // yyyy/MM/dd
                .appendPattern("[yyyy.MM.dd]") // yyyy.MM.dd
                .appendPattern("[yyyy年M月d日]") // yyyy年M月d日
                .parseDefaulting(ChronoField.HOUR_OF_DAY, 0) // 设置默认小时为 0
                .toFormatter();
        // The formatter is built from four optional bracketed sections, so a string in any one of
        // the four spellings parses.
        try {
            // On a parse failure the catch leaves the raw string in place, and the 2x2 and 4x2
            // views show it unchanged. Only DateTimeParseException is caught.
            LocalDate date = LocalDate.parse(accountRemindCardData.getDate(), formatter);
            ZoneId zoneId = ZoneId.systemDefault();
            // 转为当天的 00:00:00 的 Instant
            Instant instant = date.atStartOfDay(zoneId).toInstant(); // 默认当天的 00:00
            // Midnight in the system zone is used so that formatDateTime, which also formats in
            // local time, lands on the same calendar day.
            long timestampInMillis = instant.toEpochMilli();
            // This overwrites the date in the card object with a short localized month-day form
            // without the year. The 1x2 view was built earlier and does not show a date, so only
            // the larger views see the new text.
            accountRemindCardData.setDate(DateUtils.formatDateTime(context,
                    timestampInMillis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH
                            | DateUtils.FORMAT_NO_YEAR));
        } catch (DateTimeParseException e) {
            LogUtil.info(TAG, "date parsing failed");
        }
        // Added even when parsing failed, since a date string is present either way.
        cardList.add(new RemoteViewsDescriptor(createRemoteViews2x2(context, accountRemindCardData),
                "normal_2x2"));
        // The 4x2 view is built only when a balance exists, because only that size fills the
        // balance views.
        if (!TextUtils.isEmpty(accountRemindCardData.getBalance())) {
            cardList.add(new RemoteViewsDescriptor(
                    createRemoteViews4x2(context, accountRemindCardData),
                    "normal"));
        }
        return cardList;
    }

    /**
     * Smallest card: the receipt amount and the bank and card number. When the eye is open, the
     * amount is wrapped in the account_remind_receipt string, unlike handleAmountShow, which sets
     * the raw amount. The toggle's content description names the action the button performs: hide
     * when the amount is visible, show when it is masked.
     */
    @SuppressLint("RemoteViewLayout")
    public final RemoteViews createRemoteViews2x1(Context context,
            AccountRemindCardData remindCardData) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.remindcard2x1_launcher);
        LogUtil.info(TAG, "createRemoteViews2x1");
        if ("open".equals(remindCardData.getReceiptEyeStatus())) {
            remoteViews.setTextViewText(R.id.receipt_amount,
                    context.getString(R.string.account_remind_receipt,
                            remindCardData.getReceiptAmount()));
            remoteViews.setImageViewResource(R.id.receipt_invisible_btn,
                    R.drawable.account_remind_app_widget_visible);
            remoteViews.setContentDescription(R.id.receipt_invisible_btn,
                    context.getString(R.string.account_remind_statement_hide_btn));
        } else {
            remoteViews.setTextViewText(R.id.receipt_amount, HIDE_TEXT);
            remoteViews.setImageViewResource(R.id.receipt_invisible_btn,
                    R.drawable.account_remind_app_widget_invisible);
            remoteViews.setContentDescription(R.id.receipt_invisible_btn,
                    context.getString(R.string.account_remind_statement_show_btn));
        }
        remoteViews.setTextViewText(R.id.card_info, context.getString(R.string.account_remind_name,
                remindCardData.getBank(), remindCardData.getCardNum()));
        return remoteViews;
    }

    /**
     * Medium card: end date, bank and card number, and the receipt amount only (is4x2 is false, so
     * balance views are left alone). The tap area balance_top_layout is then tinted by
     * setBtnTextColor.
     */
    @SuppressLint("RemoteViewLayout")
    public final RemoteViews createRemoteViews2x2(Context context,
            AccountRemindCardData remindCardData) {
        LogUtil.info(TAG, "createRemoteViews2x2");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.remindcard2x2_launcher);
        remoteViews.setTextViewText(R.id.end_date, context.getString(R.string.account_remind_date,
                remindCardData.getDate()));
        remoteViews.setTextViewText(R.id.card_info, context.getString(R.string.account_remind_name,
                remindCardData.getBank(), remindCardData.getCardNum()));
        handleAmountShow(remoteViews, remindCardData, false);
        setBtnTextColor(remoteViews, R.id.balance_top_layout);
        return remoteViews;
    }

    /**
     * Does nothing for null views or when MAGIC_SDK_INT is below 35. Any exception is logged and
     * swallowed, so a theming failure never stops the card from being built.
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
            // When the theme type is not 1 and transparent mode is on, the primary light text
            // color is forced.
            if (IaUtils.getThemeTypeSafe() != 1
                    && RomUtil.isInTransparentMode()) {
                remoteViews.setTextColor(id,
                        ContextUtils.getContext().getColor(R.color.assist_text_primary_light));
            } else {
                boolean colorExist = ResourcesEx.isColorInThemes(
                        ContextUtils.getContext().getResources(),
                        R.color.assist_widget_btn_text_color);
                LogUtil.info(TAG, "setBtnTextColor colorExist : " + colorExist);
                // Otherwise the button color is set only for theme type 1, when the current theme
                // does not itself define assist_widget_btn_text_color. In every other case the
                // layout's own color stays.
                if (!colorExist && IaUtils.getThemeTypeSafe() == 1) {
                    remoteViews.setTextColor(id,
                            ContextUtils.getContext()
                                    .getColor(R.color.assist_widget_btn_text_color));
                }
            }

        } catch (Exception e) {
            LogUtil.error(TAG, "setBtnTextColor exception");
        }
    }

    /**
     * Largest card. Unlike the other sizes, the card number is prefixed with a space. It shows
     * both amounts, a badge driven by isShowArrow, the description text and the bank icon, then
     * tints bottom_view.
     */
    @SuppressLint("RemoteViewLayout")
    public final RemoteViews createRemoteViews4x2(Context context,
            AccountRemindCardData remindCardData) {
        LogUtil.info(TAG, "createRemoteViews4x2");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.remindcard4x2_launcher);
        remoteViews.setTextViewText(R.id.end_date, context.getString(R.string.account_remind_date,
                remindCardData.getDate()));
        remoteViews.setTextViewText(R.id.card_info, context.getString(R.string.account_remind_name,
                remindCardData.getBank(), " " + remindCardData.getCardNum()));
        handleAmountShow(remoteViews, remindCardData, true);
        // Despite its name, remindCount holds a visibility constant, VISIBLE or GONE, not a count.
        int remindCount = remindCardData.isShowArrow() ? View.VISIBLE : View.GONE;
        remoteViews.setViewVisibility(R.id.unread_number_background_box, remindCount);
        remoteViews.setTextViewText(R.id.bottom_text, remindCardData.getDesription());
        // May block this thread for up to ICON_DELAY while the icon downloads.
        setRemoteViewIcon(remoteViews, remindCardData.getIconUrl());
        setBtnTextColor(remoteViews, R.id.bottom_view);
        return remoteViews;
    }

    /**
     * Receipt views are always set. Balance views are touched only when is4x2 is true. Each eye
     * status is compared with the literal "open", so null or any other value masks the amount.
     */
    public final void handleAmountShow(RemoteViews remoteViews,
            AccountRemindCardData remindCardData, boolean is4x2) {
        if ("open".equals(remindCardData.getReceiptEyeStatus())) {
            remoteViews.setTextViewText(R.id.receipt_amount, remindCardData.getReceiptAmount());
            remoteViews.setImageViewResource(R.id.receipt_invisible_btn,
                    R.drawable.account_remind_app_widget_visible);
            remoteViews.setContentDescription(R.id.receipt_invisible_btn,
                    ContextUtils.getContext().getString(
                            R.string.account_remind_statement_hide_btn));
        } else {
            remoteViews.setTextViewText(R.id.receipt_amount, HIDE_TEXT);
            remoteViews.setImageViewResource(R.id.receipt_invisible_btn,
                    R.drawable.account_remind_app_widget_invisible);
            remoteViews.setContentDescription(R.id.receipt_invisible_btn,
                    ContextUtils.getContext().getString(
                            R.string.account_remind_statement_show_btn));
        }

        // Stops here for the 2x2 layout, which gets only the receipt amount.
        if (!is4x2) {
            return;
        }

        if ("open".equals(remindCardData.getBalanceEyeStatus())) {
            remoteViews.setTextViewText(R.id.balance_amount, remindCardData.getBalance());
            remoteViews.setImageViewResource(R.id.balance_invisible_btn,
                    R.drawable.account_remind_app_widget_visible);
            remoteViews.setContentDescription(R.id.balance_invisible_btn,
                    ContextUtils.getContext().getString(
                            R.string.account_remind_balance_hide_btn));
        } else {
            remoteViews.setTextViewText(R.id.balance_amount, HIDE_TEXT);
            remoteViews.setImageViewResource(R.id.balance_invisible_btn,
                    R.drawable.account_remind_app_widget_invisible);
            remoteViews.setContentDescription(R.id.balance_invisible_btn,
                    ContextUtils.getContext().getString(
                            R.string.account_remind_balance_show_btn));
        }
    }

    /**
     * Hides the logo box at once when the URL is empty or there is no network. Otherwise Glide
     * loads the image on the thread pool while this thread waits on the latch. A successful result
     * is not set on the views. Its bytes are cached for genaraImageEntities. A failed result hides
     * the logo box.
     */
    public final void setRemoteViewIcon(RemoteViews remoteViews, final String iconUrl) {
        if (TextUtils.isEmpty(iconUrl) || !NetworkUtil.isConnectNetwork()) {
            remoteViews.setViewVisibility(R.id.bank_logo_box, View.GONE);
            LogUtil.error(TAG, "setRemoteViewIcon iconUrl is empty "
                    + " or network is not available");
            return;
        }
        // The icon is requested as a square of ICON_SIZE passed through CommonLibTools.dp2px on
        // both sides.
        final int px = CommonLibTools.dp2px(ICON_SIZE);
        // Count of one. result() counts it down, which releases the wait below.
        final CountDownLatch latch = new CountDownLatch(1);
        ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<Optional<Bitmap>>() {
            // volatile so that the target assigned in doWork is visible when result clears it,
            // even if the two run on different threads.
            private volatile FutureTarget<Bitmap> mTarget;

            @Override
            public Optional<Bitmap> doWork() {
                try {
                    // target.get() blocks the worker until the bitmap is ready or the load fails.
                    // A failure surfaces as ExecutionException, and an interrupt as
                    // InterruptedException.
                    FutureTarget<Bitmap> target = Glide.with(ContextUtils.getContext()).asBitmap()
                            .load(iconUrl).timeout(ICON_TIMEOUT).submit(px, px);
                    mTarget = target;
                    return Optional.of(target.get());
                } catch (ExecutionException | InterruptedException e) {
                    LogUtil.error(TAG, "glide asBitmap error");
                    return Optional.empty();
                }
            }

            @Override
            public void result(Optional<Bitmap> optional) {
                if (optional.isPresent()) {
                    byte[] bytes = BitmapUtils.bitmap2Bytes(optional.get());
                    ImageEntity imageEntity = new ImageEntity(R.id.bank_logo_box, bytes);
                    // A new singleton list replaces any earlier icon cached for the same
                    // businessId.
                    mImageEntityMap.put(businessId, Collections.singletonList(imageEntity));
                    LogUtil.info(TAG, "setRemoteViewIcon mImageEntityMap cache image");
                } else {
                    remoteViews.setViewVisibility(R.id.bank_logo_box, View.GONE);
                }
                // Releases the Glide request once its bitmap has been turned into bytes or the
                // load has failed.
                Glide.with(ContextUtils.getContext()).clear(mTarget);
                latch.countDown();
            }
        }, "AccountRemindAppWidget");

        try {
            // The boolean from await is ignored. After ICON_DELAY the method returns whether or
            // not result() has run, and the callback is not cancelled.
            latch.await(ICON_DELAY, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "setImageViewBitmap wait Interrupted");
        }
    }

    /**
     * Ignores both JSON arguments and returns the same nine click targets on every call.
     */
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject cardData, JsonObject jsonObject) {
        LogUtil.info(TAG, "setClickEvent in ");
        return generateIntents();
    }

    /**
     * One intent per clickable view id. Each id falls into a branch of handleClickEvent: five open
     * the bank app, two flip an eye status, and two go to jumpToMagicVoice.
     */
    public final List<ClickPendingIntent> generateIntents() {
        List<ClickPendingIntent> intentList = new ArrayList<>();
        intentList.add(getPendingIntent(R.id.bottom_view));
        intentList.add(getPendingIntent(R.id.balance_top_layout));
        intentList.add(getPendingIntent(R.id.last_month_bill_notice));
        intentList.add(getPendingIntent(R.id.payment_due_date_notice));
        intentList.add(getPendingIntent(R.id.rest_amount));
        intentList.add(getPendingIntent(R.id.balance_invisible_btn));
        intentList.add(getPendingIntent(R.id.receipt_invisible_btn));
        intentList.add(getPendingIntent(R.id.bank_logo_box));
        intentList.add(getPendingIntent(R.id.card_info_box));
        return intentList;
    }

    /**
     * The view id is stored under "viewId", the same key handleClickEvent reads back from its
     * extras. businessId travels with it.
     */
    public final ClickPendingIntent getPendingIntent(int viewId) {
        return ClickPendingIntent.newBuilder()
                .setEventResId(viewId)
                .setComponent(getWidgetComponent())
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .putParamInt("viewId", viewId)
                .putParamString("businessId", businessId)
                .build();
    }

    /**
     * remove hands the cached icon out only once. It returns null when no icon was cached, for
     * example when the load failed or no 4x2 view was built.
     */
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject cardData, JsonObject jsonObject) {
        return mImageEntityMap.remove(businessId);
    }

    /**
     * Re-reads the card from the stored entity rather than from the intent, then dispatches on
     * viewId. A missing "viewId" reads as 0, which matches no generated resource id, so it falls
     * through to the mismatch log.
     */
    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainDataOpt, Bundle extras) {
        LogUtil.info(TAG, "handleClickEvent in!");
        if (!brainDataOpt.isPresent()) {
            LogUtil.info(TAG, "handleClickEvent brainDataOpt is null");
            return;
        }
        BrainDataEntity brainDataEntity = brainDataOpt.get();
        AccountRemindCardData accountRemindCardData =
                AccountRemindDataHelper.getAccountRemindData(brainDataEntity);
        if (accountRemindCardData == null) {
            LogUtil.info(TAG, "handleClickEvent accountRemindData is null");
            return;
        }
        int viewId = extras.getInt("viewId");
        if (viewId == R.id.bottom_view || viewId == R.id.balance_top_layout
                || viewId == R.id.last_month_bill_notice
                || viewId == R.id.payment_due_date_notice
                || viewId == R.id.rest_amount) {
            // The bank name is mapped to a package name, and processAppByPackageName acts on that
            // package.
            String bank = accountRemindCardData.getBank();
            Context context = ContextUtils.getContext();
            String packageName = AccountRemindUtil.getPackageNameByAppName(context, bank);

            AccountRemindUtil.processAppByPackageName(brainDataEntity, packageName);
        } else if (viewId == R.id.balance_invisible_btn) {
            // Toggle rule: "open" becomes "close", and anything else, null included, becomes
            // "open".
            accountRemindCardData.setBalanceEyeStatus("open".equals(
                    accountRemindCardData.getBalanceEyeStatus()) ? "close" : "open");
            updateDataAndSendMsg(accountRemindCardData);
        } else if (viewId == R.id.receipt_invisible_btn) {
            accountRemindCardData.setReceiptEyeStatus("open".equals(
                    accountRemindCardData.getReceiptEyeStatus()) ? "close" : "open");
            updateDataAndSendMsg(accountRemindCardData);
        } else if (viewId == R.id.bank_logo_box || viewId == R.id.card_info_box) {
            AccountRemindUtil.jumpToMagicVoice(accountRemindCardData,
                    extras.getString("calling_package"));
        } else {
            LogUtil.info(TAG, "viewId mismatch");
        }
    }

    /**
     * Does nothing when the helper returns no entities. Otherwise the changed card is serialized
     * once, and that one JsonObject is set as the data of every entity. Each entity's business
     * params are cleared, and each is re-added to BrainDataCacheManager before a single
     * AppWidgetMsgEvent carries them all. Last, both eye statuses go out through
     * BrainMessageSender.
     */
    public final void updateDataAndSendMsg(AccountRemindCardData accountRemindCardData) {
        List<BrainDataEntity> dataEntities = AccountRemindDataHelper.getBrainDataEntityList();
        if (dataEntities.isEmpty()) {
            LogUtil.info(TAG, "dataEntities is empty");
            return;
        }
        JsonObject newData = JsonUtil.parseJson(JsonUtil.beanToJson(accountRemindCardData));
        List<BrainDataEntity> floatCardEntityList = new ArrayList<>();
        for (BrainDataEntity dataEntity : dataEntities) {
            dataEntity.setData(newData);
            dataEntity.setBusinessParams(null);
            floatCardEntityList.add(dataEntity);
            BrainDataCacheManager.getInstance().add(dataEntity);
        }

        if (!floatCardEntityList.isEmpty()) {
            EventBusInstance.getInstance().post(new AppWidgetMsgEvent(floatCardEntityList));
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("balanceEyeStatus", accountRemindCardData.getBalanceEyeStatus());
        map.put("receiptEyeStatus", accountRemindCardData.getReceiptEyeStatus());
        // The map carries only the two eye statuses, under "balanceEyeStatus" and
        // "receiptEyeStatus".
        BrainMessageSender.getInstance().send("com.hihonor.assistant.ACCOUNT_REMIND_EYE_CLICK_EVENT",
                "AccountRemindAsm", map, null);
    }


    @Override
    public String getTitle() {
        return ContextUtils.getContext().getString(R.string.account_remind_brain_name);
    }

    /**
     * Returns an empty map when the entity holds no readable card data. Otherwise it builds
     * display, exposure and report metadata as string values, with nested objects serialized to
     * JSON text.
     */
    @Override
    public HashMap<String, String> getExtras(BrainDataEntity brainDataEntity) {
        HashMap<String, String> extras = new HashMap<>();
        AccountRemindCardData cardData =
                AccountRemindDataHelper.getAccountRemindData(brainDataEntity);
        if (cardData == null) {
            LogUtil.warn(TAG, "getExtras AccountRemindCardData is null");
            return extras;
        }
        JsonObject cardIcon = new JsonObject();
        cardIcon.addProperty("type", "resourceID");
        cardIcon.addProperty("icon", R.drawable.account_remind_app_widget_launcher_icon);
        extras.put("cardIcon", cardIcon.toString());

        JsonObject briefInfo = new JsonObject();
        briefInfo.addProperty("shortContent", ContextUtils.getContext()
                .getString(R.string.account_remind_brain_name));
        briefInfo.addProperty("type", "string");
        extras.put("briefInfo", briefInfo.toString());
        extras.put("cardType", String.valueOf(0));
        extras.put("multiSceneCardInfo", getMultiSceneCardInfo().toString());
        String dataType = brainDataEntity.getType();
        // A type containing "AccountRemindLauncher" gets booth 1 and the Dest exposure limits.
        // Every other type, null or empty included, gets booth 2 and the Hiboard limits.
        if (!TextUtils.isEmpty(dataType) && dataType.contains("AccountRemindLauncher")) {
            extras.put("maxExposureCount",
                    cardData.getMaxDestExposureCount());
            extras.put("maxExposureTime",
                    cardData.getMaxDestExposureTime());
            extras.put("booth", String.valueOf(1));
        } else {
            extras.put("booth", String.valueOf(2));
            extras.put("maxExposureCount",
                    cardData.getMaxHiboardExposureCount());
            extras.put("maxExposureTime",
                    cardData.getMaxHiboardExposureTime());
        }
        extras.put("assembler", "AccountRemindAsm");
        // Both the session and trace report fields take the entity's session id.
        extras.put("report_sessionID", brainDataEntity.getSessionId());
        extras.put("report_traceUID", brainDataEntity.getSessionId());
        extras.put("report_appPackageName", cardData.getBank());
        extras.put("report_provider", cardData.getBank());
        extras.put("report_serviceUID", "unknown");
        extras.put("report_cardType", "remind");
        extras.put("report_isOperCard", "0");
        extras.put("report_isAuth", "0");
        extras.put("report_pageName", "unknown");
        extras.put("materialId", cardData.getMaterialId());
        extras.put("cardSizeSupport", String.valueOf(7));

        // Same conditions as constructRemoteViewsList: no date gives 4, which matches a lone 1x2
        // card; a date without a balance gives 2; both give 1.
        if (TextUtils.isEmpty(cardData.getDate())) {
            extras.put("optimizeCardSize", String.valueOf(4));
        } else if (TextUtils.isEmpty(cardData.getBalance())) {
            extras.put("optimizeCardSize", String.valueOf(2));
        } else {
            extras.put("optimizeCardSize", String.valueOf(1));
        }
        // Logged before reportHAOperateContent is added, so that key does not appear in the debug
        // output.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getExtras: " + extras);
        }
        JsonObject reportHAContent = new JsonObject();
        reportHAContent.addProperty("materialId", cardData.getMaterialId());
        extras.put("reportHAOperateContent", reportHAContent.toString());
        return extras;
    }

    @Nullable
    @Override
    public String getRemoveReasons(BrainDataEntity brainDataEntity) {
        // A null entity gets an empty string instead of REMOVE_REASON.
        if (brainDataEntity == null) {
            LogUtil.info(TAG, "entity is null");
            return "";
        }
        return REMOVE_REASON;
    }

    @NonNull
    public static JsonArray getMultiSceneCardInfo() {
        JsonObject medium = new JsonObject();
        medium.addProperty("size", "M");
        JsonObject small = new JsonObject();
        small.addProperty("size", "S");
        JsonObject xsmall = new JsonObject();
        xsmall.addProperty("size", "XS");
        JsonArray multiSceneCardInfo = new JsonArray();
        multiSceneCardInfo.add(medium);
        multiSceneCardInfo.add(small);
        multiSceneCardInfo.add(xsmall);
        return multiSceneCardInfo;
    }
}

/*
 * Builds and shows the outdoor feature's consent, introduction and add-widget dialogs through the
 * shared DialogActivityBuilder, and passes the user's choices to other components through
 * content-provider calls, a Dispatcher URL and stored preferences. Each dialog provider stores the
 * dialog it creates in the static alertDialog field, which the dismissDialog overloads later
 * close. Agreeing in a switch dialog runs openYoYoSuggestService on a pool thread while the open
 * operation and service switch state are updated straight away. Adding the tile in the
 * introduction dialog can lead, after a short delay, to the add-widget dialog. setTextViewStyle
 * fetches the ability statement with getAbilityContent, caches it as JSON and falls back to that
 * cache when a fresh fetch yields nothing.
 */
package com.hihonor.assistant.function2crowd.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.service.quicksettings.Tile;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.function2crowd.R;
import com.hihonor.assistant.pdk.setting.bean.IntelliUsePermissionSrcBean;
import com.hihonor.assistant.pdk.setting.upgrade.UpgradeNotificationManager;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.LocalTagHandler;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.report.hianalytics.HiAnalyticsReportEvent;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.setting.utils.AgreementTxtHandler;
import com.hihonor.assistant.setting.views.spanablestring.YoYoExpandBusinessClickableSpan;
import com.hihonor.assistant.setting.views.spanablestring.YoYoPermissionClickableSpan;
import com.hihonor.assistant.setting.views.spanablestring.YoYoPrivacyClickableSpan;
import com.hihonor.assistant.setting.views.spanablestring.YoYoUserAgreementClickableSpan;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Arrays;
import java.util.List;

/**
 * A Util use to show outdoor introduction.
 *
 */
public class OutdoorDialogUtil {
    public static final String TAG = "OutdoorDialogUtil";

    /**
     * Bundle key sent to the dialog activity; both showYoYoSwitchDialog overloads set it to false.
     */
    public static final String IS_REJECT = "isReject";

    /**
     * Delay before checking whether the add widget dialog should be shown.
     */
    public static final long SHOW_DIALOG_DELAY = 500L;

    /**
     * current ability URI content://com.hihonor.provider.aipluginengine.
     */
    public static final String ABILITY_URI = "content://com.hihonor.provider.aipluginengine";

    /**
     * Holds the dialog most recently created by any provider in this class; each createdDialog
     * overwrites it, so dismissDialog() can only close the latest one.
     */
    public static AlertDialog alertDialog;

    public static Handler handler;

    /**
     * show popup dialog for yoyo switch.
     */
    public static void showYoYoSwitchDialog() {
        // Closes any dialog still showing from an earlier call so a new one does not stack over
        // it.
        dismissDialog();
        LogUtil.info(TAG, "showYoYoSwitchDialog in");
        Bundle args = new Bundle();
        args.putBoolean(IS_REJECT, false);
        // The provider is registered on the shared builder before show(args); createdDialog is
        // then called with the hosting FragmentActivity to build the actual dialog.
        DialogActivityBuilder.getSingle()
                .setActivityCreateListener(new DialogActivityBuilder.DialogProvider(){
                    @Override
                    public Bundle requestConfig() {
                        // No extra configuration bundle is supplied to the dialog activity.
                        return null;
                    }

                    @Override
                    public Dialog createdDialog(FragmentActivity activity) {
                        String title = activity.getString(R.string.outdoor_dialog_title);
                        AlertDialog.Builder builder = new AlertDialogBuilder(activity, 33947691);
                        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null);
                        HwTextView privacyText = view.findViewById(R.id.privacy_text);
                        // The text carries clickable spans; LinkMovementMethod is required for
                        // taps on them to reach the spans, and the white highlight colour is what
                        // shows behind a pressed link.
                        privacyText.setText(getYoYoSpannablePrivacyPermissionString(activity));
                        privacyText.setHighlightColor(Color.WHITE);
                        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                        HwTextView text = view.findViewById(R.id.authority_not_listed_text);
                        text.setText(R.string.yoyo_permission_not_listed);
                        HwCheckBox personalizeCheckBox = view.findViewById(R.id.personalize_check_box);
                        // Made visible here; its checked state is read later by
                        // openYoYoSuggestService and becomes the yoyo_personalize preference.
                        personalizeCheckBox.setVisibility(View.VISIBLE);
                        builder.setView(view);
                        builder.setTitle(title)
                                .setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> {
                                    // Declining wipes all stored outdoor MMKV state before closing
                                    // the dialog.
                                    OutdoorMmkvManager.getInstance().clearAll();
                                    dismissDialog();
                                })
                                .setPositiveButton(activity.getString(R.string.agree),
                                        (dialog, which)->{
                                            // openYoYoSuggestService makes provider calls and
                                            // preference writes, so it runs on a pool thread; the
                                            // two OutdoorUtils calls below run right away on the
                                            // click thread and do not wait for it.
                                            ThreadPoolUtils.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    openYoYoSuggestService(activity, personalizeCheckBox);
                                                }
                                            }, "YoYoSwitchDialog");
                                            // This overload always reports source "1"; the
                                            // overload taking a source passes the caller's value
                                            // instead.
                                            OutdoorUtils.handleOpenOperation("1");
                                            OutdoorUtils.changeSwitchSateInService(true);
                                        });
                        // Neither back nor a touch outside closes the dialog, so the user has to
                        // press cancel or agree.
                        builder.setCancelable(false);
                        alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        return alertDialog;
                    }
                })
                .show(args);
    }

    /**
     * show main process dialog.
     *
     * @param type method name to call in the main process
     */
    public static void showMainProcessDialog(String type) {
        // Forwards a request to the main process: the type is both the provider call's method and
        // the methodName in the bundle, tagged with the function2crowd module name.
        ContentResolver contentResolver = ContextUtils.getContext().getContentResolver();
        if (contentResolver == null) {
            LogUtil.error(TAG, "showMainProcessDialog resolver is null");
            return;
        }
        Bundle paramBundle = new Bundle();
        paramBundle.putString("moduleName", "function2crowd");
        paramBundle.putString("methodName", type);
        try {
            // ContentResolver.call throws IllegalArgumentException when no provider matches the
            // authority; that case is only logged and the method returns without a result.
            contentResolver.call(Uri.parse("content://com.hihonor.assistant.business"),
                    type, null, paramBundle);
        } catch (IllegalArgumentException exception) {
            LogUtil.error(TAG, "showMainProcessDialog illegal argument");
        }
    }

    /**
     * show popup dialog for yoyo switch.
     *
     * @param source launch source
     */
    public static void showYoYoSwitchDialog(String source) {
        // Same dialog as the no-argument overload, except that agreeing passes the given source to
        // handleOpenOperation.
        dismissDialog();
        LogUtil.info(TAG, "showYoYoSwitchDialog in");
        Bundle args = new Bundle();
        args.putBoolean(IS_REJECT, false);
        DialogActivityBuilder.getSingle()
                .setActivityCreateListener(new DialogActivityBuilder.DialogProvider(){
                    @Override
                    public Bundle requestConfig() {
                        return null;
                    }

                    @Override
                    public Dialog createdDialog(FragmentActivity activity) {
                        AlertDialog.Builder builder = new AlertDialogBuilder(activity,
                                33947691);
                        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null);
                        HwTextView privacyText = view.findViewById(R.id.privacy_text);
                        privacyText.setText(getYoYoSpannablePrivacyPermissionString(activity));
                        privacyText.setHighlightColor(Color.WHITE);
                        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                        HwTextView text = view.findViewById(R.id.authority_not_listed_text);
                        text.setText(R.string.yoyo_permission_not_listed);
                        HwCheckBox personalizeCheckBox = view.findViewById(R.id.personalize_check_box);
                        personalizeCheckBox.setVisibility(View.VISIBLE);
                        builder.setView(view);
                        builder.setTitle(activity.getString(R.string.outdoor_dialog_title))
                                .setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> {
                                    OutdoorMmkvManager.getInstance().clearAll();
                                    dismissDialog();
                                })
                                .setPositiveButton(activity.getString(R.string.agree),
                                        (dialog, which)->{
                                            ThreadPoolUtils.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    openYoYoSuggestService(activity, personalizeCheckBox);
                                                }
                                            }, "YoYoSwitchDialog");
                                            OutdoorUtils.handleOpenOperation(source);
                                            OutdoorUtils.changeSwitchSateInService(true);
                                        });
                        builder.setCancelable(false);
                        alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        return alertDialog;
                    }
                })
                .show(args);
    }

    /**
     * openYoYoSuggestService and start the background service.
     *
     * @param context     context
     * @param checkBox    switch button to switch yoyo personalize
     */
    public static void openYoYoSuggestService(Context context, HwCheckBox checkBox) {
        // Steps run in order: enable analytics reporting, clear upgrade notification 11, report
        // the agreement to the switchstate provider, dispatch initBackgroundService, then store
        // and broadcast the personalize choice. Called from a pool thread by both switch dialogs.
        LogUtil.info(TAG, "onClick agree btn");
        HiAnalyticsReportEvent.enableReport(true);
        UpgradeNotificationManager.clearNotification(11);

        Bundle localCurrStatusBundle = new Bundle();
        localCurrStatusBundle.putBoolean("currStatus", true);
        // This call is not wrapped in a try, so an IllegalArgumentException from a missing
        // provider escapes the method and the later steps do not run.
        context.getContentResolver().call(Uri.parse("content://com.hihonor.assistant.switchstate"),
                "handleAgreement",
                null,
                localCurrStatusBundle);
        // Builds a route to CoreRoute's initBackgroundService method; no extra parameters are
        // passed to dispatch.
        String url = new Dispatcher.UrlBuilder()
                .setModuleName("CoreRoute")
                .setMethodName("initBackgroundService")
                .build();
        Dispatcher.getInstance().dispatch(context, url, null);

        // The checkbox is read twice, once for the stored preference and once for the brain
        // trigger, so both get the same value unless it changes in between.
        SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                "yoyo_personalize",
                checkBox.isChecked(),
                "main_process");
        SwitchAbilityUtils.callBrainTrigger("com.hihonor.assistant.SCENE_PERSONALISE_SWITCH",
                checkBox.isChecked(), "");
    }

    /**
     * Get the yoyo suggestion permission text.
     *
     * @param context context
     * @return Spanned
     */
    public static Spanned getYoYoSpannablePrivacyPermissionString(Context context) {
        LogUtil.info(TAG, "getYoYoSpannablePrivacyPermissionString in");
        // Basic-service support picks between the _19 and _20 format strings; both get the same
        // five arguments in the same order.
        boolean isSupportBasicService = AppUtil.isSupportBasicService(context);
        String privacyAndPermissionsText;
        if (isSupportBasicService){
            privacyAndPermissionsText = context.getString(R.string.yoyo_privacy_and_permissions_19,
                    context.getString(R.string.assistant_upc_member),
                    context.getString(R.string.agree),
                    context.getString(R.string.yoyo_expand_business),
                    context.getString(R.string.app_name),
                    context.getString(R.string.yoyo_user_agreement));
        } else {
            privacyAndPermissionsText = context.getString(R.string.yoyo_privacy_and_permissions_20,
                    context.getString(R.string.assistant_upc_member),
                    context.getString(R.string.agree),
                    context.getString(R.string.yoyo_expand_business),
                    context.getString(R.string.app_name),
                    context.getString(R.string.yoyo_user_agreement));
        }
        // Four spans are handed to AgreementTxtHandler in this order; Html.fromHtml calls the
        // handler for tags it does not know itself.
        List<ClickableSpan> clickableSpans = Arrays.asList(new YoYoExpandBusinessClickableSpan(context),
                new YoYoUserAgreementClickableSpan(context),
                new YoYoPermissionClickableSpan(context),
                new YoYoPrivacyClickableSpan(context));
        // The null image getter means no inline images are loaded while parsing.
        return Html.fromHtml(privacyAndPermissionsText, Html.FROM_HTML_MODE_LEGACY, null,
                new AgreementTxtHandler(context, 2131887702, clickableSpans));
    }

    /**
     * Sets the text view content from the ability statement provided by the engine.
     *
     * @param textView textView
     */
    public static void setTextViewStyle(@NonNull HwTextView textView) {
        LogUtil.info(TAG, "setTextViewStyle in");
        // doWork does the provider query, caching and HTML parsing; result receives its return
        // value and puts text on the view, with null meaning fall back to the cache.
        ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<CharSequence>() {
            @Override
            public CharSequence doWork() {
                IntelliUsePermissionSrcBean intelliUsePermissionSrcBean;
                // An IllegalArgumentException from the provider lookup is treated like an empty
                // response, so result falls back to the cached text.
                try {
                    intelliUsePermissionSrcBean = getAbilityContent();
                } catch (IllegalArgumentException exception) {
                    LogUtil.info(TAG, "IllegalArgumentException when get ability content text");
                    return null;
                }
                if (intelliUsePermissionSrcBean == null) {
                    LogUtil.info(TAG, "IntelliUsePermissionSrcBean is null");
                    return null;
                }

                String contentText = intelliUsePermissionSrcBean.getStringSrc();
                // A missing or empty statement counts as failure, and the cache is left as it was.
                if (TextUtils.isEmpty(contentText)) {
                    LogUtil.info(TAG, "contentText is empty");
                    return null;
                }
                // Html.fromHtml handles b and a itself and sends only unknown tags to the
                // TagHandler, so they are renamed to reach LocalTagHandler; for example
                // "<a>More</a>" becomes "<a1>More</a1>".
                contentText = contentText.replace("<b>", "<b1>").replace("</b>", "</b1>")
                        .replace("<a>", "<a1>").replace("</a>", "</a1>");

                // The bean is cached as JSON only once a non-empty statement has been received, so
                // result can reuse it later when a fetch fails.
                SharePreferenceUtil.putString(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences",
                        "ability_short_text",
                        JsonUtil.beanToJson(intelliUsePermissionSrcBean),
                        "main_process");
                return Html.fromHtml(contentText,
                        Html.FROM_HTML_MODE_LEGACY,
                        null,
                        new LocalTagHandler(textView.getContext(), 2131887698,
                                intelliUsePermissionSrcBean));
            }

            @Override
            public void result(CharSequence result) {
                // Checked even though the parameter is marked NonNull.
                if (textView != null) {
                    if (TextUtils.isEmpty(result)) {
                        // A null or empty result shows the stored short text that
                        // AbilitySwitchUtil builds from the cached JSON.
                        textView.setText(AbilitySwitchUtil.getStoredShortText(SharePreferenceUtil.getString(
                                ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                                "ability_short_text", "main_process")));
                    } else {
                        textView.setText(result);
                    }
                }
            }
        }, TAG);
    }

    /**
     * This called get ability content from engine.
     *
     * @return IntelliUsePermissionSrcBean
     */
    @Nullable
    public static IntelliUsePermissionSrcBean getAbilityContent() {
        LogUtil.info(TAG, "getAbilityContent in");
        // For oversea
        if (TextUtils.equals("china", "oversea")) {
            LogUtil.info(TAG, "oversea, no intelligence!");
            return null;
        }
        // Query the intelligence statement message
        Uri uri = Uri.parse(ABILITY_URI);
        // Asks the engine provider for the short permission message. The call can throw
        // IllegalArgumentException, which setTextViewStyle catches; a null bundle gives a null
        // result.
        Bundle resBundle = ContextUtils.getContext().getContentResolver().call(
                uri, "queryIntelliStatementMessage", "intelliUsePermissionShortMessage", null);
        if (resBundle == null) {
            LogUtil.info(TAG, "getAbilityContent, respBundle null");
            return null;
        }
        IntelliUsePermissionSrcBean intelliUsePermissionSrcBean = new IntelliUsePermissionSrcBean();
        // A key missing from the response leaves that field null; callers treat a null or empty
        // stringSrc as no content.
        intelliUsePermissionSrcBean.setStringSrc(resBundle.getString("stringSrc"));
        intelliUsePermissionSrcBean.setActions(resBundle.getStringArrayList("actions"));
        intelliUsePermissionSrcBean.setClassNames(resBundle.getStringArrayList("classNames"));
        return intelliUsePermissionSrcBean;
    }

    /**
     * showIntroductionDialog.
     *
     * @param tile tile
     */
    public static void showIntroductionDialog(Tile tile) {
        // The flag is set only when the user ticks the checkbox and then presses add widget; once
        // set, the introduction is never shown again.
        if (OutdoorMmkvManager.getInstance().getNoHint()) {
            LogUtil.info(TAG, "don't showIntroductionDialog");
            return;
        }
        // Passes the shared field explicitly; it behaves the same as the no-argument
        // dismissDialog().
        dismissDialog(alertDialog);
        LogUtil.info(TAG, "showIntroductionDialog in");
        DialogActivityBuilder.getSingle()
                .setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
                    @Override
                    public Bundle requestConfig() {
                        return null;
                    }

                    @Override
                    public Dialog createdDialog(FragmentActivity activity) {
                        String title = activity.getString(R.string.tile_label);
                        AlertDialog.Builder builder = new AlertDialogBuilder(activity,
                                33947691);
                        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_choosed, null);
                        HwCheckBox checkBox = view.findViewById(R.id.check_box);
                        checkBox.setText(activity.getString(R.string.not_remind_again));
                        builder.setTitle(title)
                                .setMessage(R.string.desc_add_widget)
                                .setView(view)
                                .setNegativeButton(activity.getString(R.string.cancel), (dialog, which) ->
                                        dismissDialog(alertDialog))
                                .setPositiveButton(activity.getString(R.string.add_widget), (dialog, which) -> {
                                    dismissDialog(alertDialog);
                                    LogUtil.info(TAG, "showAddWidgetDialog and enable outdoor");
                                    // Marks the tile active and pushes the change so the quick
                                    // settings tile shows the feature as on.
                                    tile.setState(Tile.STATE_ACTIVE);
                                    tile.updateTile();
                                    OutdoorUtils.handleOpenOperation("1");
                                    // Here the service switch-state update runs on a pool thread,
                                    // unlike the switch dialogs, which call it directly in the
                                    // click handler.
                                    ThreadPoolUtils.execute(() -> OutdoorUtils.changeSwitchSateInService(true), TAG);
                                    // The "do not remind" choice is saved only on the positive
                                    // button; cancelling ignores the checkbox.
                                    if (checkBox.isChecked()) {
                                        LogUtil.info(TAG, "save noHintChecked");
                                        OutdoorMmkvManager.getInstance().saveNoHint(true);
                                    }
                                    // The Handler is bound to the looper of the click thread.
                                    // After 500 ms it checks the home screen, and the add-widget
                                    // dialog opens only when no outdoor widget is there yet.
                                    new Handler().postDelayed(() -> {
                                        if (!OutdoorUtils.isHasOutdoorWidgetInHome()) {
                                            showAddWidgetDialog();
                                        }
                                    }, SHOW_DIALOG_DELAY);
                                });
                        builder.setCancelable(false);
                        alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        return alertDialog;
                    }
                })
                .show();
    }

    /**
     * showAddWidgetDialog.
     */
    public static void showAddWidgetDialog() {
        // Uses its own no-hint flag, separate from the introduction dialog's, set from this
        // dialog's checkbox.
        if (OutdoorMmkvManager.getInstance().getNoHintAddWidget()) {
            LogUtil.info(TAG, "don't showIntroductionDialog");
            return;
        }
        LogUtil.info(TAG, "showAddWidgetDialog in");
        // Does not dismiss first; when reached from the introduction dialog, that dialog was
        // already closed before the delayed check.
        DialogActivityBuilder.getSingle()
                .setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
                    @Override
                    public Bundle requestConfig() {
                        return null;
                    }

                    @Override
                    public Dialog createdDialog(FragmentActivity activity) {
                        AlertDialog.Builder builder = new AlertDialogBuilder(activity,
                                33947691);
                        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_choosed, null);
                        HwCheckBox checkBox = view.findViewById(R.id.check_box);
                        checkBox.setText(activity.getString(R.string.not_remind_again));
                        builder.setTitle(activity.getString(R.string.desc_add_widget_title))
                                .setMessage(activity.getString(R.string.desc_add_widget_msg))
                                .setView(view)
                                .setNegativeButton(activity.getString(R.string.cancel), (dialog, which) ->
                                        dismissDialog(alertDialog))
                                .setPositiveButton(activity.getString(R.string.ok), (dialog, which) -> {
                                    LogUtil.info(TAG, "add Outdoor Widget to desktop");
                                    // AlertDialog buttons close the dialog by default after the
                                    // click, so no explicit dismiss is needed here; the widget
                                    // request also uses source "1".
                                    OutdoorUtils.addOutdoorWidget("1");
                                    if (checkBox.isChecked()) {
                                        LogUtil.info(TAG, "save noHintChecked");
                                        OutdoorMmkvManager.getInstance().saveNoHintAddWidget(true);
                                    }
                                });
                        builder.setCancelable(false);
                        alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        return alertDialog;
                    }
                })
                .show();
    }

    /**
     * dismissDialog.
     */
    public static void dismissDialog() {
        // Does nothing when no dialog was created or it is already closed; the field keeps its
        // reference after dismissal.
        if (alertDialog != null && alertDialog.isShowing()) {
            LogUtil.info(TAG, "dialog dismissDialog");
            alertDialog.dismiss();
        }
    }

    /**
     * Same guard as the no-argument form, applied to whatever dialog is passed in; null is
     * ignored.
     */
    public static void dismissDialog(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            LogUtil.info(TAG, "dialog dismissDialog");
            dialog.dismiss();
        }
    }
}

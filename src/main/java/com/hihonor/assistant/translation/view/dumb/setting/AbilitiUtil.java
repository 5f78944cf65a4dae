/*
 * Checks the global "intelliability_enabled" setting and, when it is off, shows a dialog that can
 * turn it on through a content provider call. showDialog either calls the callback's alreadyOpen
 * straight away or builds the dialog. The dialog body is fetched from the provider on a worker
 * thread and turned into styled text by Html.fromHtml with LocalTagHandler. That body is also
 * cached in shared preferences, so a later failed fetch can fall back to the stored text.
 */
package com.hihonor.assistant.translation.view.dumb.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.aipluginengine.pdk.utils.terminal.AppUtil;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;
import java.util.Optional;

/**
 * ability setting util.<br/>
 * If switch is open,do open process. Else ability dialog window will show.
 *
 */
public class AbilitiUtil {
    private static final String TAG = "AbilitiUtil";
    private static final String ABILITY_URI = "content://com.hihonor.provider.aipluginengine";
    /**
     * Obtained once when the class loads, so ContextUtils must already hold a context the first
     * time this class is touched.
     */
    private static ContentResolver resolver = ContextUtils.getContext().getContentResolver();

    /**
     * Check whether the ability switch is enable, if not, pop up icons for user setting
     *
     * @param activity activity
     * @return true if the switch is already open; false if the switch is not open,
     * and then provide an interface to proceed after a dialog box pops up
     */
    public static boolean showDialog(Activity activity, DialogCallback callback) {
        // Returns true after calling alreadyOpen synchronously. A false result means the outcome
        // arrives later through openAbility or cancel from the dialog buttons.
        if (isAbilitySwitchOpen()) {
            callback.alreadyOpen();
            return true;
        } else {
            showAbilityDialog(activity, callback);
            return false;
        }
    }

    /**
     * Query whether the ability switch is turned on
     *
     * @return true if the switch is open; flase if the switch is not open.
     */
    public static boolean isAbilitySwitchOpen() {
        // Defaults to 0 when the setting is absent, so only an explicit 1 counts as open.
        int abilityEnable = Settings.Global.getInt(resolver, "intelliability_enabled", 0);
        LogUtil.info(TAG, "isAbilitySwitchOpen abilityEnabled： " + abilityEnable);
        return abilityEnable == 1;
    }

    private static AlertDialog showAbilityDialog(Context context, @Nullable DialogCallback callback) {
        // The title comes from package meta-data. Only a value of exactly "0" selects the second
        // title; an absent, empty or other value selects the first. getDialogContentView applies
        // the same test.
        AlertDialog.Builder builder = new AlertDialogBuilder(context, 33947691);
        Optional<String> meta = AppUtil.getMetaData(ContextUtils.getContext(),
            "com.hihonor.aipluginengine", "honor_intelligent_version_identifier");
        if (!meta.isPresent() || TextUtils.isEmpty(meta.get()) || !"0".equals(meta.get())) {
            builder.setTitle(2131823704);
        } else {
            builder.setTitle(2131823705);
        }

        // The body text is filled asynchronously by setTextViewStyle, so the dialog can appear
        // before its text arrives.
        View v = getDialogContentView(context, meta);
        HwTextView textView = v.findViewById(2131296273);
        setTextViewStyle(textView);

        // The LinkMovementMethod must be registered, or the link spans cannot be clicked.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setView(v);

        SpannableString cancel = new SpannableString(context.getString(2131820724));
        cancel.setSpan(new ForegroundColorSpan(context.getColor(2131101474)), 0, cancel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The positive button opens the switch, notifies the callback, then dismisses. The
        // negative button dismisses first and then calls cancel.
        builder.setPositiveButton(cancel, (dialog, which) -> {
            openAbilitySwitch();
            if (callback != null) {
                callback.openAbility();
            }
            dialog.dismiss();
        });
        SpannableString ensure = new SpannableString(context.getString(2131820778));
        ensure.setSpan(new ForegroundColorSpan(context.getColor(2131101474)), 0, ensure.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setNegativeButton(ensure, (dialog, which) -> {
            dialog.dismiss();
            if (callback != null) {
                callback.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * setTextViewStyle
     *
     * @param textView textView
     */
    private static void setTextViewStyle(@NonNull HwTextView textView) {
        // doWork runs off the UI thread and returns null on any failure; result then shows the
        // cached text instead.
        ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<CharSequence>() {
            @Override
            public CharSequence doWork() {
                IntelliUsePermissionSrcBean linkBean;
                try {
                    // ContentResolver.call throws IllegalArgumentException when no provider
                    // matches the URI; that case is treated as having no content.
                    linkBean = getAbilityContent();
                } catch (IllegalArgumentException e) {
                    LogUtil.info(TAG, "IllegalArgumentException when get ability content text");
                    return null;
                }

                if (linkBean == null) {
                    LogUtil.info(TAG, "IntelliUsePermissionSrcBean is null");
                    return null;
                }

                String srcString = linkBean.getStringSrc();
                if (TextUtils.isEmpty(srcString)) {
                    LogUtil.info(TAG, "contentText is empty");
                    return null;
                }

                // Renaming the tags keeps Html.fromHtml from handling b and a itself, so they
                // reach LocalTagHandler instead. For example, "<b>Read</b>" becomes
                // "<b1>Read</b1>".
                String html = srcString.replace("<b>", "<b1>")
                    .replace("</b>", "</b1>")
                    .replace("<a>", "<a1>")
                    .replace("</a>", "</a1>");

                // Cached only after a non-empty text was fetched, so the fallback holds the last
                // non-empty content written here.
                String srcJson = JsonUtil.beanToJson(linkBean);
                SharePreferenceUtil.putString(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "ability_short_text", srcJson, "main_process");
                return Html.fromHtml(html, 0, null,
                    new LocalTagHandler(textView.getContext(), 2131887737, linkBean));
            }

            @Override
            public void result(CharSequence data) {
                if (textView != null) {
                    // Empty or null data means doWork found nothing; the cached JSON is converted
                    // back to text by AbilitySwitchUtil.getStoredShortText.
                    if (TextUtils.isEmpty(data)) {
                        textView.setText(AbilitySwitchUtil.getStoredShortText(SharePreferenceUtil.getString(
                            ContextUtils.getContext(), "com.hihonor.assistant_preferences", "ability_short_text",
                            "main_process")));
                    } else {
                        textView.setText(data);
                    }
                }
            }
        }, TAG);
    }

    @Nullable
    private static IntelliUsePermissionSrcBean getAbilityContent() {
        Uri mSettingUri = Uri.parse(ABILITY_URI);
        String param = "intelliUsePermissionShortMessage";
        Bundle requestBundle = null;
        // Calls the provider's queryIntelliStatementMessage method. The response supplies the text
        // plus parallel action and class-name lists, which LocalTagHandler reads one index per
        // link.
        Bundle respBundle = resolver.call(mSettingUri, "queryIntelliStatementMessage", param, requestBundle);
        if (respBundle == null) {
            LogUtil.info(TAG, "getAbilityContent, respBundle null");
            return null;
        }
        IntelliUsePermissionSrcBean linkBean = new IntelliUsePermissionSrcBean();
        linkBean.setStringSrc(respBundle.getString("stringSrc"));
        linkBean.setActions(respBundle.getStringArrayList("actions"));
        linkBean.setClassNames(respBundle.getStringArrayList("classNames"));
        LogUtil.info(TAG, "shortText " + linkBean.getStringSrc());
        return linkBean;
    }

    private static View getDialogContentView(Context context, Optional<String> meta) {
        View view = LayoutInflater.from(context).inflate(2131494023, null);
        // Same "0" meta-data test as the title. "0" fills the format string with one resource, and
        // any other outcome fills it with a different one.
        if (meta.isPresent() && !TextUtils.isEmpty(meta.get()) && "0".equals(meta.get())) {
            HwTextView title = view.findViewById(2131296275);
            title.setText(String.format(Locale.ENGLISH, context.getString(2131821742),
                context.getString(2131820720)));
        } else {
            HwTextView title = view.findViewById(2131296275);
            title.setText(String.format(Locale.ENGLISH, context.getString(2131821742),
                context.getString(2131820719)));
        }
        return view;
    }

    /**
     * Open the ability switch
     */
    public static void openAbilitySwitch() {
        // Sends the switch-on request to the provider. The returned bundle is ignored, so the
        // caller gets no sign of success or failure.
        Uri uri = Uri.parse(ABILITY_URI);
        String method = "operateIntelliSettingSwitch";
        String arg = "openIntelliMainSwitch";
        Bundle extra = null;
        resolver.call(uri, method, arg, extra);
    }

    /**
     * ability dialog interface
     */
    public interface DialogCallback {
        /**
         * ability switch already open
         */
        void alreadyOpen();

        /**
         * open ability switch
         */
        void openAbility();

        /**
         * cancel open ability switch
         */
        void cancel();
    }
}

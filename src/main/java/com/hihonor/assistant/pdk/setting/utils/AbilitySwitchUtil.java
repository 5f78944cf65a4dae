/*
 * Decides when to prompt the user to turn on the intelligence-ability setting, and builds that
 * prompt. The two firstShowDialog variants show the dialog only for the main user. They also need
 * the global setting to be off and at least one listed switch with a nonzero attention level to be
 * on. showAbilityDialog inflates one of two layouts and fills the list layout from
 * handleSwitchInfo. It loads the body text on a worker thread from a content provider and caches
 * that text in shared preferences as a fallback. Agreeing asks the same provider, off the calling
 * thread, to turn the setting on. The provider also supplies the dialog text and the assistant
 * version.
 */
package com.hihonor.assistant.pdk.setting.utils;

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
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.bean.IntelliUsePermissionSrcBean;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意图可用性力推开启后, 展示给用户的弹框
 */
public class AbilitySwitchUtil {
    private static final String TAG = "AbilitySwitchUtil";

    /**
     * Content provider address used by every provider call here: opening the switch, fetching the
     * short statement text and querying the version.
     */
    private static final String ABILITY_URI = "content://com.hihonor.provider.aipluginengine";

    /**
     * 首次进入页面时，只展示弹框，没有回调对应的意图
     *
     * @param context context
     * @param list list
     * @return Optional
     */
    public static Optional<AlertDialog> firstShowDialogV2(Context context, List<ListTypeItem> list) {
        LogUtil.info(TAG, "judgeAbility in");
        if (!IaUtils.isMainUser()) {
            return Optional.empty();
        }

        if (list == null) {
            LogUtil.info(TAG, "judgeAbility list is null");
            return Optional.empty();
        }

        // True when some item has a nonzero attention level, its named switch is currently on, and
        // its key is not the application-recommend switch, which never triggers the prompt on its
        // own. The lambda reads getSwitchInfo without a null check, unlike handleSwitchInfo, which
        // skips items whose SwitchInfo is null.
        boolean anyMatch = list.stream()
                .filter(item -> item.getSwitchInfo().getAttentionAbilityLevel() != 0
                        && SwitchAbilityUtils.getSwitchStates(item.getSwitchInfo().getName())
                        && !"yoyo_application_recommend".equals(item.getKey()))
                .findAny()
                .isPresent();
        // The dialog appears only while the global setting is still off; ofNullable turns a
        // suppressed or failed show into an empty Optional, so the caller can hold and later
        // dismiss a real dialog.
        if (!isAbilitySwitchOpen() && anyMatch) {
            return Optional.ofNullable(showAbilityDialog(context, EnumAbilityType.SHOW_LIST, null));
        }
        return Optional.empty();
    }

    /**
     * 首次进入页面时，只展示弹框，没有回调对应的意图
     *
     * @param context context
     * @param list list
     */
    public static void firstShowDialog(Context context, List<ListTypeItem> list) {
        // Same checks as firstShowDialogV2, but the shown dialog is discarded, so a caller of this
        // variant has no handle to dismiss it.
        LogUtil.info(TAG, "judgeAbility in");
        if (!IaUtils.isMainUser()) {
            return;
        }
        if (list == null) {
            LogUtil.info(TAG, "judgeAbility list is null");
            return;
        }
        boolean anyMatch = list.stream()
                .filter(item -> item.getSwitchInfo().getAttentionAbilityLevel() != 0
                        && SwitchAbilityUtils.getSwitchStates(item.getSwitchInfo().getName())
                        && !"yoyo_application_recommend".equals(item.getKey()))
                .findAny()
                .isPresent();
        if (!isAbilitySwitchOpen() && anyMatch) {
            showAbilityDialog(context, EnumAbilityType.SHOW_LIST, null);
        }
    }

    /**
     * 判断 意图可用性力推 开关是否开启
     *
     * @return true/false
     */
    public static boolean isAbilitySwitchOpen() {
        // Secondary users always read as off, without touching the global setting.
        if (!IaUtils.isMainUser()) {
            return false;
        }

        // The setting is read with a default of 0, so an unset value counts as off; only exactly 1
        // counts as on, and any other number is treated as off.
        int abilityEnabled = Settings.Global.getInt(ContextUtils.getContext().getContentResolver(),
                "intelliability_enabled", 0);
        LogUtil.info(TAG, "isAbilitySwitchOpen abilityEnabled： " + abilityEnabled);
        return abilityEnabled == 1;
    }

    /**
     * 判断 YOYO声明开关是否开启
     *
     * @return true/false
     */
    public static boolean isYoYoAgreementSwitchOpen() {
        // The key is per user, e.g. user 0 reads yoyoassistantsettings_0, so each user keeps a
        // separate agreement record.
        String settingKey = "yoyoassistantsettings_" + UserHandleEx.myUserId();
        String values = Settings.Global.getString(ContextUtils.getContext().getContentResolver(), settingKey);
        LogUtil.info(TAG, "getAgreementStatus values" + values);
        if (!TextUtils.isEmpty(values)) {
            try {
                JSONObject jsonObject = new JSONObject(values);
                // A JSON object without status_agreement counts as agreed because the default is
                // 1. A missing, empty or unparsable setting falls through to false.
                int status = jsonObject.optInt("status_agreement", 1);
                return status == 1;
            } catch (JSONException e) {
                LogUtil.error(TAG, "parse setting err");
            }
        }
        return false;
    }

    /**
     * 开启意图可用性力推 开关,通过调用引擎提供的接口开启
     */
    public static void openAbilitySwitch() {
        // The provider call runs on the thread pool so a UI caller such as the agree button does
        // not block. The returned bundle is ignored.
        ThreadPoolUtils.execute(() -> {
            try {
                Uri url = Uri.parse(ABILITY_URI);
                ContentResolver resolver = ContextUtils.getContext().getContentResolver();
                resolver.call(url, "operateIntelliSettingSwitch", "openIntelliMainSwitch", null);
                LogUtil.info(TAG, "openAbilitySwitch end");
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "openAbilitySwitch IllegalArgumentException");
            } catch (NullPointerException e) {
                LogUtil.error(TAG, "openAbilitySwitch NullPointerException");
            }
        }, "openAbilitySwitch");
    }

    /**
     * 动态获取列表开关数据，并将弹转框所需文案数据提供出去
     *
     * @return Bundle
     */
    public static Bundle providerAbilityDialogText() {
        LogUtil.info(TAG, "providerAbilityDialogText in");
        Bundle bundle = new Bundle();
        ArrayList<String> partAffectList = new ArrayList<>();
        ArrayList<String> notAvailableList = new ArrayList<>();
        // The first consumer collects level-2 titles and the second collects level-1 titles plus
        // the recommendation group; spliceListText prefixes each entry with the switch page title,
        // e.g. "PageTitle > Title".
        handleSwitchInfo(integer -> {
                    notAvailableList.add(spliceListText(ContextUtils.getContext().getString(integer)));
                },
                integer -> {
                    partAffectList.add(spliceListText(ContextUtils.getContext().getString(integer)));
                });
        // 低算力策略下不提供不可用列表
        if (!AssistantConfigManager.getInstance().isLowStrategy()) {
            // Under the low strategy the bundle has no notAvailableList key at all, so readers
            // must handle an absent key rather than an empty list.
            bundle.putStringArrayList("notAvailableList", notAvailableList);
        }
        bundle.putStringArrayList("partAffectList", partAffectList);
        return bundle;
    }

    /**
     * 显示弹框
     *
     * @param context 上下文
     * @param enumAbilityType 弹框类型
     * @param dialogCallback 弹框监听回调
     * @return 弹框
     */
    @Nullable
    public static AlertDialog showAbilityDialog(Context context, EnumAbilityType enumAbilityType,
            @Nullable DialogCallback dialogCallback) {
        LogUtil.info(TAG, "showAbilityDialog in");
        if (TextUtils.equals("china", "oversea")) {
            LogUtil.info(TAG, "oversea, no intelligence!");
            return null;
        }
        AlertDialog.Builder builder = new AlertDialogBuilder(context);
        // The title here and the ability name inside the body both follow isSupportBasicService,
        // so the two texts stay consistent.
        builder.setTitle(AppUtil.isSupportBasicService(context)
                ? R.string.intelligence_ability_dialog_title
                : R.string.base_service_ability_dialog_title);
        View viewContent = getDialogContentView(context, enumAbilityType);
        // The findViewById result is used without a null check, so whichever layout
        // getDialogContentView inflates must contain ability_content.
        HwTextView textView = viewContent.findViewById(R.id.ability_content);
        // The body text is filled asynchronously, so the dialog can first appear with the layout's
        // own text until the worker delivers a result.
        setTextViewStyle(textView);
        textView.setHighlightColor(Color.TRANSPARENT);
        // Link movement lets clickable spans in the fetched text respond to taps, and the
        // transparent highlight hides the press color.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setView(viewContent);
        SpannableString positiveSpan = new SpannableString(context.getString(R.string.agree));
        // Both button labels get a span that colors the whole label, from index 0 to its length,
        // with ia_black.
        positiveSpan.setSpan(new ForegroundColorSpan(context.getColor(R.color.ia_black)),
                0, positiveSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Agree dismisses the dialog, schedules the asynchronous provider call, and then notifies
        // the callback. openAbility therefore can run before the switch is actually on, so
        // isAbilitySwitchOpen may still return false inside it.
        builder.setPositiveButton(positiveSpan, (dialog, which) -> {
            dialog.dismiss();
            openAbilitySwitch();
            if (dialogCallback != null) {
                dialogCallback.openAbility();
            }
        });
        SpannableString spannableCancel = new SpannableString(context.getString(R.string.cancel));
        spannableCancel.setSpan(new ForegroundColorSpan(context.getColor(R.color.ia_black)),
            0, spannableCancel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setNegativeButton(spannableCancel, (dialog, which) -> {
            dialog.dismiss();
            if (dialogCallback != null) {
                // The dialog type is passed back so one callback can tell which variant the user
                // declined.
                dialogCallback.cancel(enumAbilityType);
            }
        });
        AlertDialog createDialog = builder.create();
        // show throws BadTokenException when the context's window token is not valid; null is then
        // returned, as if no dialog had been shown.
        try {
            createDialog.show();
        } catch (WindowManager.BadTokenException e) {
            LogUtil.info(TAG, "showAbilityDialog is exception");
            return null;
        }
        return createDialog;
    }

    /**
     * 获取弹框内容数据
     *
     * @return IntelliUsePermissionSrcBean
     */
    @Nullable
    private static IntelliUsePermissionSrcBean getAbilityContent() {
        LogUtil.info(TAG, "getAbilityContent in");
        if (TextUtils.equals("china", "oversea")) {
            LogUtil.info(TAG, "oversea, no intelligence!");
            return null;
        }
        Bundle resBundle;
        Uri url = Uri.parse(ABILITY_URI);
        ContentResolver resolver = ContextUtils.getContext().getContentResolver();
        // Synchronous provider call for the short statement message. It is invoked from the worker
        // in setTextViewStyle, which catches the IllegalArgumentException it can throw.
        resBundle = resolver.call(url, "queryIntelliStatementMessage",
                "intelliUsePermissionShortMessage", null);
        if (resBundle == null) {
            LogUtil.info(TAG, "getAbilityContent, respBundle null");
            return null;
        }
        IntelliUsePermissionSrcBean permissionSrcBean = new IntelliUsePermissionSrcBean();
        // Missing keys leave null fields instead of failing; setTextViewStyle treats a null or
        // empty stringSrc as having no content.
        permissionSrcBean.setStringSrc(resBundle.getString("stringSrc"));
        permissionSrcBean.setActions(resBundle.getStringArrayList(
                "actions"));
        permissionSrcBean.setClassNames(resBundle.getStringArrayList(
                "classNames"));
        LogUtil.info(TAG, "shortText " + permissionSrcBean.getStringSrc());
        return permissionSrcBean;
    }

    /**
     * 设置弹框textview的文案,方便跳转页面
     *
     * @param textView textview
     */
    private static void setTextViewStyle(@NonNull HwTextView textView) {
        LogUtil.info(TAG, "setTextViewStyle in");
        // doWork builds the styled text and result applies it to the view; a null return from
        // doWork makes result fall back to the cached copy.
        ThreadPoolUtils.Callback<CharSequence> callback = new ThreadPoolUtils.Callback<CharSequence>() {
            @Override
            public CharSequence doWork() {
                IntelliUsePermissionSrcBean tempBean;
                try {
                    tempBean = getAbilityContent();
                } catch (IllegalArgumentException e) {
                    LogUtil.info(TAG, "IllegalArgumentException when get ability content text");
                    return null;
                }
                if (tempBean == null) {
                    LogUtil.info(TAG, "IntelliUsePermissionSrcBean is null");
                    return null;
                }
                String contentText = tempBean.getStringSrc();
                if (TextUtils.isEmpty(contentText)) {
                    LogUtil.info(TAG, "contentText is empty");
                    return null;
                }
                // Renaming b and a to b1 and a1 keeps Html.fromHtml from handling these tags
                // itself; as unknown tags they are passed to LocalTagHandler for custom handling
                // with the bean. For example, <a>Settings</a> becomes <a1>Settings</a1>.
                contentText = contentText.replace("<b>", "<b1>")
                        .replace("</b>", "</b1>")
                        .replace("<a>", "<a1>")
                        .replace("</a>", "</a1>");
                // The whole bean is cached as JSON only after a non-empty text was fetched, so the
                // fallback keeps the last good content. The cached stringSrc still carries the
                // original b and a tags.
                SharePreferenceUtil.putString(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences", "ability_short_text",
                        JsonUtil.beanToJson(tempBean), "main_process");
                return Html.fromHtml(contentText, Html.FROM_HTML_MODE_LEGACY, null,
                        new LocalTagHandler(textView.getContext(),
                                R.style.hiassistant_intelligence_text, tempBean));
            }

            @Override
            public void result(CharSequence text) {
                if (textView != null) {
                    // Every failure path in doWork returns null, which lands here and uses the
                    // cached text; if nothing was ever cached, the view gets empty or null text.
                    if (TextUtils.isEmpty(text)) {
                        String sharedText = SharePreferenceUtil.getString(ContextUtils.getContext(),
                                "com.hihonor.assistant_preferences",
                                "ability_short_text", "main_process");
                        textView.setText(getStoredShortText(sharedText));
                    } else {
                        textView.setText(text);
                    }
                }
            }
        };
        ThreadPoolUtils.handleConsumeWork(callback, "AbilitySwitchUtil");
    }

    /**
     * Turns the JSON cached by setTextViewStyle back into styled text by parsing its stringSrc
     * with plain Html.fromHtml, without LocalTagHandler. Empty input is returned unchanged, a
     * non-JSON string is shown raw, and a missing stringSrc gives empty text.
     */
    public static CharSequence getStoredShortText(String sharedText) {
        if (TextUtils.isEmpty(sharedText)) {
            return sharedText;
        }
        try {
            String stringSrc = new JSONObject(sharedText).optString("stringSrc");
            return Html.fromHtml(stringSrc, Html.FROM_HTML_MODE_LEGACY);
        } catch (JSONException e) {
            LogUtil.error(TAG, "parse short text err");
            return sharedText;
        }
    }

    /**
     * 获取弹框View
     *
     * @param context 上下文
     * @param enumAbilityType 弹框类型
     * @return view
     */
    private static View getDialogContentView(Context context, EnumAbilityType enumAbilityType) {
        View viewContent;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The generic ability name is swapped for the basic-service name when basic service is
        // supported; either fills the first placeholder of both title formats.
        int abilityResId = R.string.default_ability_name;
        if (AppUtil.isSupportBasicService(context)) {
            abilityResId = R.string.base_service_ability_name;
        }
        switch (enumAbilityType) {
            case SHOW_LIST:
                viewContent = inflater.inflate(R.layout.ability_switch_open_details_dialog_content, null);
                HwTextView textTitle = viewContent.findViewById(R.id.ability_open_title);
                String showListTitle = context.getString(R.string.intelligence_ability_dialog_list_text);
                // The list title format takes two arguments in order: the ability name, then the
                // switch page title.
                textTitle.setText(
                        String.format(Locale.ENGLISH, showListTitle, context.getString(abilityResId),
                                context.getString(R.string.intelligence_switch_title)));
                ArrayList<String> partAffectList = new ArrayList<>();
                ArrayList<String> notAvailableList = new ArrayList<>();
                // Unlike providerAbilityDialogText, these entries are bare titles without the
                // "PageTitle >" prefix.
                handleSwitchInfo(integer -> {
                            notAvailableList.add(context.getString(integer));
                        },
                        integer -> {
                            partAffectList.add(context.getString(integer));
                        });
                // The separator comes from a string resource formatted with two empty arguments,
                // so its placeholders vanish and only the joining text remains.
                String split = String.format(context.getResources().getString(R.string.string_arr_split), "", "");
                // Under the low strategy the not-available header is hidden and its content is
                // never added, matching providerAbilityDialogText, which also omits that list.
                if (!AssistantConfigManager.getInstance().isLowStrategy()) {
                    viewContent.findViewById(R.id.ability_name_1).setVisibility(View.VISIBLE);
                    setListTextView(viewContent, R.id.ability_content_1, getContent(notAvailableList, split));
                } else {
                    viewContent.findViewById(R.id.ability_name_1).setVisibility(View.GONE);
                }
                setListTextView(viewContent, R.id.ability_content_2, getContent(partAffectList, split));
                HwScrollView scrollView = viewContent.findViewById(R.id.ability_scroll);
                // The scroll is posted so it runs after layout, once the content has a measured
                // height; this leaves the view scrolled to the bottom.
                scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
                break;
            case NORMAL:
            default:
                // Any type other than SHOW_LIST gets the plain layout, whose title format has a
                // single placeholder for the ability name.
                viewContent = inflater.inflate(R.layout.ability_switch_open_dialog_content, null);
                HwTextView textViewShow = viewContent.findViewById(R.id.ability_open_title);
                String title = context.getString(R.string.intelligence_ability_dialog_text);
                textViewShow.setText(String.format(Locale.ENGLISH, title, context.getString(abilityResId)));
                break;
        }
        return viewContent;
    }

    /**
     * 拼接列表字符串
     *
     * @param mList 列表字符串集合
     * @param stringSplit 用于分隔字符串
     * @return content
     */
    private static String getContent(ArrayList<String> mList, String stringSplit) {
        // Puts the separator only between items, e.g. [A, B, C] gives A, sep, B, sep, C with no
        // trailing separator; an empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        int length = mList.size();
        for (int i = 0; i < length; i++) {
            builder.append(mList.get(i));
            if (i != length - 1) {
                builder.append(stringSplit);
            }
        }
        return builder.toString();
    }

    private static void setListTextView(View view, @IdRes int contentId, String content) {
        // Each call creates a new themed text view and appends it to the given LinearLayout, so
        // calling twice for the same id shows the content twice.
        HwTextView textView = new HwTextView(new ContextThemeWrapper(view.getContext(),
                2131887699));
        textView.setText(content);
        textView.setTextSize(11.0F);
        textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        LinearLayout linearLayout = view.findViewById(contentId);
        linearLayout.addView(textView);
    }

    private static String spliceListText(String title) {
        return String.format(Locale.getDefault(), "%s > %s",
                ContextUtils.getContext().getString(R.string.intelligence_switch_title),
                title);
    }

    /**
     * Walks all switch data and reports title string resource ids: level-2 business switches go to
     * core1 and level-1 ones to core2. Items without SwitchInfo, non-business switch types and any
     * other level are skipped.
     */
    private static void handleSwitchInfo(Consumer<Integer> core1, Consumer<Integer> core2) {
        List<ListTypeItem> allData = SwitchUtils.getAllSwitchData();
        List<ListTypeItem> recommendSwitch = new ArrayList<>();
        for (ListTypeItem item : allData) {
            SwitchInfo switchInfo = item.getSwitchInfo();
            if (switchInfo == null) {
                continue;
            }
            if ("businessSwitchType".equals(switchInfo.getSwitchType())) {
                // Switches in the intelligent recommendation group are held back whatever their
                // level and collapsed into one group entry below, so they never appear
                // individually.
                if ("IntelligentRecommendation".equals(item.getBelongGroupKey())) {
                    recommendSwitch.add(item);
                    continue;
                }
                int level = switchInfo.getAttentionAbilityLevel();
                switch (level) {
                    case 2:
                        core1.accept(item.getTitle());
                        break;
                    case 1:
                        // 低算力策略下只有应用推荐计入部分功能
                        if (AssistantConfigManager.getInstance().isLowStrategy()) {
                            // For example, under the low strategy a level-1 switch with any other
                            // key adds nothing.
                            if (TextUtils.equals(item.getKey(), "yoyo_application_recommend")) {
                                core2.accept(item.getTitle());
                            }
                        } else {
                            core2.accept(item.getTitle());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        /* 智能推荐分组只作为部分功能展示 */
        if (recommendSwitch.isEmpty()) {
            return;
        }
        // The group entry is added to the partial list once, however many group switches exist,
        // and only outside the low strategy.
        if (!AssistantConfigManager.getInstance().isLowStrategy()) {
            core2.accept(R.string.intelligent_recommendation);
        }
    }

    /**
     * 查询助手版本
     *
     * @return 版本
     */
    public static int queryVersionOfAssistant() {
        LogUtil.info(TAG, "queryVersionOfAssistant in");
        Uri url = Uri.parse(ABILITY_URI);
        ContentResolver resolver = ContextUtils.getContext().getContentResolver();
        // Runs synchronously on the calling thread. A null bundle and a missing version key both
        // give -1, so -1 means unknown; exceptions from the provider call are not caught here.
        Bundle resBundle = resolver.call(url, "queryVersionOfAssistant", null, null);
        if (resBundle == null) {
            return -1;
        }
        int version = resBundle.getInt("version", -1);
        LogUtil.info(TAG, "queryVersionOfAssistant end, version " + version);
        return version;
    }

    /**
     * 弹框类型
     */
    public enum EnumAbilityType {
        /**
         * 普通弹框
         */
        NORMAL,

        /**
         * 弹出列表弹框
         */
        SHOW_LIST
    }

    /**
     * Listener for the two dialog buttons; each method is called after its button has dismissed
     * the dialog.
     */
    public interface DialogCallback {
        void openAbility();

        void cancel(EnumAbilityType enumAbilityType);
    }
}

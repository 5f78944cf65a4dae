/*
 * Settings screen where the user grants or revokes tracking authorization for two express sources,
 * each shown as a switch row above a legend text. initView builds the recycler and adapter and
 * then calls initData, which fills the adapter's own list. Row taps arrive in onClick keyed by the
 * view tag. Granting goes through a confirmation dialog whose text links onward via jumpAiPlugin,
 * while revoking happens at once. Either path saves the state through ExpressMmkvManager, reports
 * it with sendExpressTrackSwitchStateToBrain and refreshes the adapter. The legend text links to
 * the sample page.
 */
package com.hihonor.assistant.express;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.express.setting.ExpressSettingsAdapter;
import com.hihonor.assistant.express.utils.ExpressHelper;
import com.hihonor.assistant.express.utils.ExpressMmkvManager;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ExpressTraceSettingsActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    public static final String TAG = "ExpressTraceActivity";

    /**
     * Shared by initView, initData, addLegendItem and the dialog and click handlers. It stays null
     * until initView reaches its creation, so those methods depend on initView having run that
     * far.
     */
    public SettingAdapter mSettingAdapter;

    @Override
    public void initView() {
        // Content must be in place before the findViewById calls below, which return null for
        // views not in the hierarchy.
        setContentView(R.layout.activity_setting_main);
        super.initView();
        HwRecyclerView hwRecyclerView = findViewById(R.id.hw_recycler_view_setting);
        // Without the list there is nothing to show, so the method stops here. The toolbar, action
        // bar and adapter are then left unset and mSettingAdapter stays null.
        if (hwRecyclerView == null) {
            LogUtil.error(TAG, "hwRecyclerView is null");
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        hwRecyclerView.setLayoutManager(layoutManager);
        ViewGroup.LayoutParams layoutParams = hwRecyclerView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // Only the top margin changes: 12 dp is converted to pixels, and the params are set
            // back so the new margin takes effect.
            marginLayoutParams.setMargins(0, CommonLibTools.dp2px(12), 0, 0);
            hwRecyclerView.setLayoutParams(marginLayoutParams);
        }
        hwRecyclerView.setLayoutManager(layoutManager);
        HwToolbar hwToolbar = findViewById(R.id.hw_toolbar_setting);
        if (hwToolbar != null) {
            hwToolbar.setTitle(getString(R.string.cmcc_trace_setting_title));
        }
        // Created before initData because initData clears and fills this adapter's list. The list
        // is therefore complete before setAdapter, so the first layout already holds all three
        // rows.
        mSettingAdapter = new ExpressSettingsAdapter();
        initData();
        hwRecyclerView.setAdapter(mSettingAdapter);
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        mSettingAdapter.setWrapperOnCheckedChangeListener(this::onCheckedChanged);
        hwRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        setActionBar(hwToolbar);
        ActionBar mActionBar = getActionBar();
        if (mActionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            mActionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home-up arrow enabled in initView, ends the screen and
        // removes its task.
        finishAndRemoveTask();
        return true;
    }

    public void initData() {
        // Clearing first makes repeated calls rebuild the same three items instead of appending
        // duplicates.
        List<ListTypeItem> list = mSettingAdapter.getList();
        list.clear();

        // setTextViewStyle compares against this exact key literal to pick the dialog text, so the
        // two must change together.
        ListTypeItem pinduoduoListItem = new ListTypeItem(
                2007,
                "keyExpressPinduoduoSwitch",
                R.string.express_item_pinduoduo_switch_title,
                0, true);
        pinduoduoListItem.setGroupId(0);
        pinduoduoListItem.setImg(R.drawable.ic_express_logo_pdd);
        SwitchInfo pinduoduoSwitchInfo = new SwitchInfo();
        pinduoduoSwitchInfo.setSwitchType("businessSwitchType");
        pinduoduoListItem.setSwitchInfo(pinduoduoSwitchInfo);
        list.add(pinduoduoListItem);

        // Same shape as the first row apart from its key, title, logo and the last constructor
        // flag, which is false here. Any key other than the first row's gets the second tip text
        // in setTextViewStyle.
        ListTypeItem douyinListItem = new ListTypeItem(2007,
                "keyExpressDouyinSwitch",
                R.string.express_item_douyin_switch_title,
                0, false);
        douyinListItem.setImg(R.drawable.ic_express_logo_douyin);
        douyinListItem.setGroupId(0);
        SwitchInfo douyinSwitchInfo = new SwitchInfo();
        douyinSwitchInfo.setSwitchType("businessSwitchType");
        douyinListItem.setSwitchInfo(douyinSwitchInfo);
        list.add(douyinListItem);

        addLegendItem(list);
    }

    private void addLegendItem(List<ListTypeItem> settingItems) {
        ListTypeItem statementLegendItem = new ListTypeItem(7,
                null,
                0,
                0,
                false);
        String aiPlugin = getString(R.string.ai_plugin);
        // The plugin name is substituted into the tip and then searched for, so the format string
        // must contain its placeholder. Otherwise indexOf returns -1 and setSpan throws.
        String textFullStatement = getString(R.string.trace_input_setting_tip,
                getString(R.string.ai_plugin));
        int aiPluginIndex = textFullStatement.indexOf(aiPlugin);
        SpannableString textFullStatementSpan = new SpannableString(textFullStatement);
        textFullStatementSpan.setSpan(getSpan(), aiPluginIndex,
                aiPluginIndex + aiPlugin.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        statementLegendItem.setSpannableStrSummary(textFullStatementSpan);
        statementLegendItem.setGroupId(-1);
        settingItems.add(statementLegendItem);
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    /**
     * Each call makes a new span. Tapping opens the sample page from this activity, and
     * updateDrawState removes the underline and applies the link color and the medium font family.
     */
    public final ClickableSpan getSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.setClassName(ContextUtils.getContext(),
                        ExpressTrackingSamplePageActivity.class.getName());
                ActivityUtil.safeStartActivity(ExpressTraceSettingsActivity.this, intent);
            }

            @Override
            @SuppressLint("WrongConstant")
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getColor(R.color.color_link_text));
                ds.setTypeface(Typeface.create(ContextUtils.getContext().getString(
                        com.hihonor.assistant.express.R.string.magic_text_font_family_medium),
                        Typeface.NORMAL));
            }
        };
    }

    @Override
    public void addBannerItem() {
    }

    @Override
    public void initSwitchData() {
    }

    public void jumpAiPlugin() {
        if (ContextUtils.getContext() == null) {
            LogUtil.warn(TAG, "ai plugin context is null");
            return;
        }
        LogUtil.info(TAG, " navigate to ai plugin");
        Intent intent = new Intent();
        // Both an explicit component and an action are set, so the target is that one activity in
        // another package.
        intent.setComponent(new ComponentName("com.hihonor.aipluginengine",
                "com.hihonor.aipluginengine.statement.PrivacyStatementWebActivity"));
        intent.setAction("com.hihonor.aipluginengine.PrivacyStatementWebActivity");
        // Needed because the launch uses the application context rather than this activity;
        // starting an activity from a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        return Collections.emptyList();
    }

    /**
     * Only onClick calls this, and only when keyExpress is not yet authorized, so confirming flips
     * false to true. Cancelling leaves the stored state unchanged.
     */
    public void showExpressTraceDialog(Context context, String keyExpress) {
        LogUtil.info(TAG, "showExpressTraceDialog in");
        AlertDialog.Builder dialogBuilder = new AlertDialogBuilder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_message_view, null);
        HwTextView messageTextView = dialogView.findViewById(R.id.message_textView);
        setTextViewStyle(messageTextView, keyExpress);
        // A transparent highlight hides the pressed background of the link. LinkMovementMethod is
        // what lets the ClickableSpan in the message receive taps.
        messageTextView.setHighlightColor(0);
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        dialogBuilder.setView(dialogView);
        SpannableString confirmText = new SpannableString(context.getString(R.string.general_allow));
        confirmText.setSpan(new ForegroundColorSpan(context.getColor(R.color.color_link_text)),
                0, confirmText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        dialogBuilder.setPositiveButton(confirmText, (dialog, which) -> {
            dialog.dismiss();
            // The state is read again at confirm time and inverted, e.g. stored false becomes
            // true. It is then saved, reported and redrawn in that order, so the list reflects the
            // saved value.
            boolean oldAuthorizeState = ExpressMmkvManager.getInstance().isAuthorize(keyExpress);
            boolean newAuthorizeState = !oldAuthorizeState;
            ExpressMmkvManager.getInstance().saveAuthorize(keyExpress, newAuthorizeState);
            ExpressHelper.getInstance().sendExpressTrackSwitchStateToBrain(keyExpress, 
            newAuthorizeState);
            mSettingAdapter.notifyDataSetChanged();
        });
        SpannableString cancelText = new SpannableString(context.getString(R.string.general_cancel));
        cancelText.setSpan(new ForegroundColorSpan(context.getColor(R.color.color_link_text)),
                0, cancelText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        dialogBuilder.setNegativeButton(cancelText, (dialog, which) -> dialog.dismiss());
        Dialog expressDialog = dialogBuilder.create();
        // show can throw BadTokenException when the window token is no longer valid, for example
        // once the activity has gone. The dialog is then not shown and the failure is only logged.
        try {
            expressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            LogUtil.info(TAG, "showExpressTraceDialog is exception");
        }
    }

    public final void setTextViewStyle(@NonNull HwTextView messageTextView, String keyExpress) {
        String highlightText = ContextUtils.getContext().getString(R.string.magic_assistant_name);
        // Only the exact first-row key selects the first tip. Any other value, null included,
        // falls back to the second.
        String express = "keyExpressPinduoduoSwitch".equals(keyExpress) ?
                ContextUtils.getContext().getString(R.string.express_item_pinduoduo_tips) :
                ContextUtils.getContext().getString(R.string.express_item_douyin_tips);
        // Locale.ENGLISH keeps formatting independent of the device locale. The assistant name is
        // inserted and then located, so the tip format must contain the placeholder; otherwise the
        // span start is -1 and setSpan throws.
        String sourceText = String.format(Locale.ENGLISH, express, highlightText);
        SpannableString spannableString = new SpannableString(sourceText);
        int highlightColorIndex = sourceText.indexOf(highlightText);
        spannableString.setSpan(new BaseLinkTextClickableSpan(
                        ContextUtils.getContext(), view -> {
                    LogUtil.info(TAG, "setTextViewStyle click");
                    jumpAiPlugin();
                },
                true),
                highlightColorIndex,
                highlightColorIndex + highlightText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        messageTextView.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        LogUtil.info(TAG, "onClick tag：%s", v.getTag());
        // The tag must be a String key; any other type fails this cast.
        String keyExpress = (String) v.getTag();
        // Turning on needs confirmation in a dialog, but turning off does not. An authorized key
        // is saved as false, reported and redrawn immediately.
        if (!ExpressMmkvManager.getInstance().isAuthorize(keyExpress)) {
            showExpressTraceDialog(this, keyExpress);
        } else {
            ExpressMmkvManager.getInstance().saveAuthorize(keyExpress, false);
            ExpressHelper.getInstance().sendExpressTrackSwitchStateToBrain(keyExpress, false);
            mSettingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked,
                                        boolean codeSuccess) {
    }
}

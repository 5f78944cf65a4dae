/*
 * Binds the settings row for this feature. On each bind it copies the selected-service list from
 * Settings.Global into the app preferences and prunes entries for services that are not installed.
 * When the yoyo_taptap switch is on, it then shows a five-column grid of selected services, with a
 * link that opens the editor screen. It also renders a help text in which two formatted fragments
 * become clickable links to statement pages in the PKG_NAME package. mContext serves every
 * resource lookup, preference access and activity start.
 */
package com.hihonor.assistant.taptap.settings;

import com.hihonor.assistant.taptap.R;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class TaptapDelegate implements AdapterDelegate<ListTypeItem> {
    public static final String PKG_NAME = "com.hihonor.qrcodedisplay";

    public static final String STATEMENT_PAGE_NAME = "page_name";

    public static final String PRIVACY_STATEMENT_PAGE = "privacy_statement";

    public static final String DISCLAIMER_PAGE = "disclaimer";

    public static final String TAG = "TaptapDelegate";

    public final int mViewType;

    public final Context mContext;

    public GridDividerItemDecoration decoration;

    /**
     * TaptapDelegate
     *
     * @param context context
     * @param viewType viewType
     */
    public TaptapDelegate(Context context, int viewType) {
        this.mViewType = viewType;
        this.mContext = context;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.taptap_display_layout;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int pos) {
        // The sync runs before pruning, so processPackageRemove works on the list just copied from
        // the global setting rather than on an older local copy.
        syncData();
        SharedPreferencesUtils.processPackageRemove(mContext);
        boolean isOpen = SwitchAbilityUtils.getSwitchStates("yoyo_taptap");
        View clService = holder.itemView.findViewById(R.id.rl_component_yoyo_service);
        // With the switch off only the service area is hidden; the help text below is still
        // rebuilt.
        if (isOpen) {
            clService.setVisibility(View.VISIBLE);
            HwTextView textView = holder.itemView.findViewById(R.id.mySelectorTextView);
            // Starts the editor by action alone, with no package set, so whichever activity
            // declares that action handles it.
            textView.setOnClickListener((v) -> {
                Intent intent = new Intent();
                intent.setAction("com.hihonor.assistant.taptap.settings.YoYoServiceEditorActivity");
                mContext.startActivity(intent);
            });
            HwRecyclerView rv = holder.itemView.findViewById(R.id.rv_component_yoyo_service);
            // A new five-column layout manager and a new adapter are created on every bind.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext,
                    5);
            rv.setLayoutManager(layoutManager);

            ServiceManagerAdapter serviceAdapter =
                    new ServiceManagerAdapter(mContext, ServiceManagerAdapter.ServiceType.SELECT);
            // 设置Adapter
            rv.setAdapter(serviceAdapter);
            // Added only once per list view, so repeated binds do not stack extra dividers.
            if (!hasGridDivider(rv)) {
                decoration = new GridDividerItemDecoration(mContext);
                decoration.setType(ServiceManagerAdapter.ServiceType.SELECT.type);
                rv.addItemDecoration(decoration);
            }
        } else {
            clService.setVisibility(View.GONE);
        }
        View view = holder.itemView;
        resumeHelpInfo(view);
    }

    /**
     * Checks by type, so a divider added by any earlier bind counts; in that case the decoration
     * field is not reassigned on this bind.
     */
    private static boolean hasGridDivider(HwRecyclerView rv) {
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof GridDividerItemDecoration) {
                return true;
            }
        }
        return false;
    }

    /**
     * The formatted message must contain both fragments for the spans to get valid ranges;
     * positions come from indexOf, so each span covers the first occurrence of its fragment.
     */
    public final void resumeHelpInfo(View view) {
        if (view == null) {
            LogUtil.info(TAG, "viewIsEmpty");
            return;
        }
        HwTextView tvHelpInfo = view.findViewById(R.id.tv_help_info);
        String disclaimer = mContext.getString(R.string.taptap_module_name);
        String disclaimerFirst = mContext.getString(R.string.taptap_module_declare1, disclaimer,
                mContext.getString(R.string.yo_app_name));
        String disclaimerSec = mContext.getString(R.string.taptap_module_declare2, disclaimer,
                mContext.getString(R.string.yo_app_name));
        String fullMsg = mContext.getString(R.string.taptap_open_mod_overseas,
                disclaimerFirst, disclaimerSec);
        int fristHyperlinkStartIndex = fullMsg.indexOf(disclaimerFirst);
        int fristHyperlinkEndIndex = fristHyperlinkStartIndex + disclaimerFirst.length();
        int secondHyperlinkStartIndex = fullMsg.indexOf(disclaimerSec);
        int secondHyperlinkEndIndex = secondHyperlinkStartIndex + disclaimerSec.length();
        SpannableString spString = new SpannableString(fullMsg);
        // Opens the disclaimer page; updateDrawState overrides the default link look from super
        // with settings_white_color and no underline.
        ClickableSpan spanDisclaimer = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                jumpToStatement(DISCLAIMER_PAGE);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                int color = mContext.getColor(R.color.settings_white_color);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan spanPrivacyStatement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                jumpToStatement(PRIVACY_STATEMENT_PAGE);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                int color = mContext.getColor(R.color.settings_white_color);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };
        // The first fragment gets the disclaimer link and the second the privacy statement link,
        // so swapping the fragments in the strings would swap the targets.
        spString.setSpan(spanDisclaimer, fristHyperlinkStartIndex,
                fristHyperlinkEndIndex, 0x21);
        spString.setSpan(spanPrivacyStatement, secondHyperlinkStartIndex,
                secondHyperlinkEndIndex, 0x21);
        tvHelpInfo.setText(spString);
        // LinkMovementMethod is needed for taps on the text to reach the ClickableSpans' onClick.
        tvHelpInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Any page type other than the two constants returns without starting anything; a known one is
     * passed as the page_name extra, with the intent limited to PKG_NAME.
     */
    public final void jumpToStatement(String pageType) {
        Intent intent = new Intent();
        switch (pageType) {
            case DISCLAIMER_PAGE:
                intent.putExtra(STATEMENT_PAGE_NAME, DISCLAIMER_PAGE);
                break;
            case PRIVACY_STATEMENT_PAGE:
                intent.putExtra(STATEMENT_PAGE_NAME, PRIVACY_STATEMENT_PAGE);
                break;
            default:
                return;
        }
        intent.setAction("com.hihonor.qrcodedisplay.privacy.PrivacyStatementActivity");
        try {
            intent.setPackage(PKG_NAME);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "error happen when jumpToStatement:");
        }
        mContext.startActivity(intent);
    }

    /**
     * Writes only when the global value differs from the stored one; a null global value never
     * equals the stored string and is then rejected by setStringValue, leaving the preference
     * unchanged.
     */
    public final void syncData() {
        String selectText = Settings.Global.getString(mContext.getContentResolver(),
                "current_select_service_list");
        String spStr = SharedPreferencesUtils.getStringValue(mContext,
                "current_select_service_list");
        if (spStr.equals(selectText)) {
            return;
        }
        SharedPreferencesUtils.setStringValue(mContext, "current_select_service_list", selectText);
    }
}

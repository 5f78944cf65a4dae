/*
 * Adapter delegate for the express trace entry row. Tapping it sends the tag "keyJumpExpressTrace"
 * to the holder's click handling. bind sets a red-dot visibility and picks a summary text from two
 * stored authorization flags.
 */
package com.hihonor.assistant.express.setting;

import android.view.View;

import com.hihonor.assistant.express.utils.ExpressMmkvManager;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ExpressTraceDelegate
 *
 **/
public class ExpressTraceDelegate implements AdapterDelegate<ListTypeItem> {
    private static final String TAG = "ExpressTraceDelegate";

    @Override
    public int getViewType() {
        return ExpressSettingsAdapter.TYPE_EXPRESS_TRACE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_express_trace_view;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        // The holder is the click listener and reads the tag to decide the action, so the tag must
        // stay in step with the holder.
        holder.itemView.setOnClickListener(holder);
        holder.itemView.setTag("keyJumpExpressTrace");

        View traceItemReddot = holder.itemView.findViewById(R.id.traceReddot);
        // The dot is set to GONE when isTraceItemReddotShow returns true, and to VISIBLE when it
        // returns false.
        int traceReddotVisible = ExpressMmkvManager.getInstance().isTraceItemReddotShow() ? View.GONE : View.VISIBLE;
        traceItemReddot.setVisibility(traceReddotVisible);

        HwTextView tvSummary = holder.itemView.findViewById(R.id.tvSummary);
        boolean pinduoduoKey = ExpressMmkvManager.getInstance().isAuthorize("keyExpressPinduoduoSwitch");
        boolean douyinKey = ExpressMmkvManager.getInstance().isAuthorize("keyExpressDouyinSwitch");
        // Neither authorized gives the "not set" summary, both authorized gives another summary
        // and hides the dot, and exactly one authorized gives the partial-support summary.
        if (!pinduoduoKey && !douyinKey) {
            tvSummary.setText(ContextUtils.getContext().getString(R.string.user_set_manual_no_set_summary));
        } else if (pinduoduoKey && douyinKey) {
            tvSummary.setText(ContextUtils.getContext().getString(R.string.user_set_manual_jd_can_not_set_summary));
            // This overrides the visibility chosen earlier, so the dot is hidden whenever both
            // keys are authorized, whatever the stored red-dot flag says.
            traceItemReddot.setVisibility(View.GONE);
        } else {
            tvSummary.setText(ContextUtils.getContext().getString(R.string.user_set_manual_spare_support_summary));
        }
    }
}

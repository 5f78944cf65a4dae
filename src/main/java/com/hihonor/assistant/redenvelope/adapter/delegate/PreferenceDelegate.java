/*
 * Binds the settings row that shows the stored red envelope count. bind reads the total from
 * RedEnvelopeManager on every call, so the text always matches storage. It formats the text
 * through a plural resource, and the view type it reports comes from its constructor.
 */
package com.hihonor.assistant.redenvelope.adapter.delegate;

import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.redenvelope.businsess.RedEnvelopeManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 我的红包首页adapter
 *
 */
public class PreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    public static final String TAG = "PreferenceDelegate";
    public int mViewType;

    public PreferenceDelegate(int viewType) {
        this.mViewType = viewType;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        // The view is looked up on every bind, which means the inflated getLayoutId layout must
        // contain this id.
        HwTextView hwTextView = holder.itemView.findViewById(R.id.tv_red_envelope_num);
        int totalNum = RedEnvelopeManager.getInstance().getTotalNum();
        // totalNum is passed both as the plural quantity, which picks the grammatical form (in
        // English, 1 selects the singular form and 5 the plural), and as the string inserted into
        // that form.
        hwTextView.setText(ContextUtils.getContext().getResources().
            getQuantityString(R.plurals.red_envelope_totalNum, totalNum, String.valueOf(totalNum)));
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.preference_red_envelope;
    }
}

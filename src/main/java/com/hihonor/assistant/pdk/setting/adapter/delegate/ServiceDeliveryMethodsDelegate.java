/*
 * Binds a row holding an optional title with a master switch, and a grid of check items built from
 * the item's service delivery list. bind decides from the first list entry whether a sub user is
 * restricted, reads the master switch from preferences, and shows grid checkboxes only while that
 * switch is off. Changes on the switch and in the grid both go to the holder's onCheckedChanged.
 * notifyCheckListChanged lets callers refresh the grid's data after binding.
 */
package com.hihonor.assistant.pdk.setting.adapter.delegate;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.adapter.RestoreAppListener;
import com.hihonor.assistant.pdk.setting.adapter.SettingSwitchCheckAdapter;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.views.view.CheckGridView;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * One check-grid adapter is kept per delegate. It is created on the first bind; later binds only
 * update checkbox visibility, attach the adapter to a grid that lacks it, and resize the grid.
 */
public class ServiceDeliveryMethodsDelegate implements AdapterDelegate<ListTypeItem> {
    private static final String TAG = "ServiceDeliveryMethodsDelegate";

    /**
     * Built on the first bind with that bind's list, context, restriction flag and listener; later
     * binds give it only the checkbox visibility.
     */
    private SettingSwitchCheckAdapter mCheckAdapter;

    /**
     * Reassigned on every bind, so it refers to the grid of the holder bound last.
     */
    private CheckGridView mCheckGridView;

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    private RestoreAppListener mRestoreAppListener;

    @Override
    public void bind(final SettingViewHolder holder, ListTypeItem item, int position) {
        mCheckGridView = holder.itemView.findViewById(R.id.grid_switch_check);
        // Starts restricted; it stays so when the list is null or empty, even for the main user.
        boolean isSubUserRestrictedTmp = true;
        List<ListTypeItem> serviceDeliveryMethodsList = item.getServiceDeliveryMethodsList();

        // a sub user may only use the services when the first item supports sub users without level 2
        if (serviceDeliveryMethodsList != null && !serviceDeliveryMethodsList.isEmpty()) {
            ListTypeItem listTypeItem = serviceDeliveryMethodsList.get(0);
            // A null first entry or switch info ends the bind before the title, switch or grid are
            // touched.
            if (listTypeItem == null || listTypeItem.getSwitchInfo() == null) {
                return;
            }
            SwitchInfo switchInfo = listTypeItem.getSwitchInfo();
            // True when the level is 2 or sub users are unsupported, so restriction remains only
            // for a sub user when one of those holds.
            boolean isSubHasPermit = switchInfo.getAttentionAbilityLevel() == 2 || !switchInfo.isSupportSubUser();
            if (IaUtils.isMainUser() || !isSubHasPermit) {
                isSubUserRestrictedTmp = false;
            }
        }

        boolean isSubUserRestricted = isSubUserRestrictedTmp;
        // A new listener is built each bind for the current holder, but an adapter that already
        // exists keeps the one from its first bind.
        mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton hwSwitch, boolean isChecked) {
                holder.onCheckedChanged(hwSwitch, isChecked);
            }
        };

        boolean checkboxVisible = true;
        if (!TextUtils.isEmpty(item.getKey())) {
            HwTextView llTitle = holder.itemView.findViewById(R.id.title_view);
            llTitle.setText(item.getTitle());
            HwTextView llDuplicate = holder.itemView.findViewById(R.id.summary_view);
            llDuplicate.setText(item.getSummary());
            boolean switchOnOff = SharePreferenceUtil.getBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences", item.getKey(), "main_process");
            HwSwitch hwSwitch = holder.itemView.findViewById(R.id.main_switch);
            hwSwitch.setChecked(switchOnOff);
            hwSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
            hwSwitch.setTag(item.getKey());
            // Checkboxes show only while the master switch is off; an item with an empty key has
            // no switch and keeps them visible.
            checkboxVisible = !switchOnOff;
            holder.itemView.findViewById(R.id.rl_grid_title).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.rl_grid_title).setVisibility(View.GONE);
        }
        mRestoreAppListener = (restoreTipDialog, isShowChecked, type) -> {
            holder.showRestoreAppTip(restoreTipDialog, isShowChecked, type);
        };
        boolean isShowCheckbox = checkboxVisible;
        LogUtil.debug(TAG, "mCheckAdapter :" + mCheckAdapter);
        // First bind: the adapter is configured fully before it is attached to the grid.
        if (mCheckAdapter == null) {
            mCheckAdapter = new SettingSwitchCheckAdapter(serviceDeliveryMethodsList, holder.itemView.getContext(), isSubUserRestricted, mOnCheckedChangeListener);
            mCheckAdapter.setBusiness(holder.getBusiness());
            mCheckAdapter.setRestoreAppListener(mRestoreAppListener);
            mCheckAdapter.setIsShowCheckbox(isShowCheckbox);
            mCheckGridView.setAdapter(mCheckAdapter);
        } else {
            mCheckAdapter.setIsShowCheckbox(isShowCheckbox);
            // Reattaches when this holder's grid is a different view from the one the adapter was
            // first set on.
            if (mCheckGridView.getAdapter() != mCheckAdapter) {
                mCheckGridView.setAdapter(mCheckAdapter);
            }
            // Posted so the grid has been laid out and getNumColumns is known; a column count of 0
            // skips resizing.
            mCheckGridView.post(() -> {
                mCheckAdapter.notifyDataSetChanged();
                int count = mCheckGridView.getAdapter().getCount();
                int numColumns = mCheckGridView.getNumColumns();
                if (numColumns == 0) {
                    return;
                }
                // Example: 5 items over 2 columns give 3 rows. Each row's height is taken from the
                // item at positions 0 to rows-1, measured unconstrained.
                int rows = (int) Math.ceil((float) count / numColumns);
                int totalHeight = 0;
                for (int row = 0; row < rows; row++) {
                    View listItem = mCheckGridView.getAdapter().getView(row, null, mCheckGridView);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = mCheckGridView.getLayoutParams();
                //add gridView ItemView verticalSpacing
                params.height = totalHeight + mCheckGridView.getVerticalSpacing() * (rows - 1);
                mCheckGridView.setLayoutParams(params);
            });
        }
    }

    @Override
    public int getViewType() {
        return 13;
    }

    @Override
    public int getLayoutId() {
        return 2131493794;
    }

    /**
     * notify the check list's current data
     */
    public void notifyCheckListChanged() {
        // Null until the first bind.
        if (mCheckAdapter == null) {
            LogUtil.info(TAG, "mCheckAdapter is null");
            return;
        }
        mCheckAdapter.notifyDataSetChanged();
    }
}

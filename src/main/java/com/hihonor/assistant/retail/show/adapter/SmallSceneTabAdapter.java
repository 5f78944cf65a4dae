/*
 * RecyclerView adapter for a row of tab labels. Each item holds two text views, one styled as
 * selected and one as unselected, and only one of them is visible at a time. The selected label
 * lives in a static field, so it is shared by every instance of this adapter. A click reports the
 * label to the listener and records it as selected; notifySelectBusiness sets the selection from
 * outside and rebinds all items.
 */
package com.hihonor.assistant.retail.show.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class SmallSceneTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTabClickListener {
        void onTabClick(String businessType);
    }

    public static final String TAG = "SmallSceneTabAdapter";

    public OnTabClickListener mListener;

    public String[] businessList;

    /**
     * Compared by text with each label on bind. A null value matches no label, so every item then
     * shows as unselected.
     */
    public static String businessSelect;

    public SmallSceneTabAdapter(String[] businessList) {
        this.businessList = businessList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.info(TAG, "onCreateViewHolder: " + viewType);
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.business_float_sub_small_scene_tab_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        LogUtil.info(TAG, "onBindViewHolder: " + position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.tvTabItemSelect.setText(businessList[position]);
        itemViewHolder.tvTabItemUnSelect.setText(businessList[position]);
        // Both views hold the same text, so visibility alone shows which item is selected.
        if (TextUtils.equals(businessSelect, businessList[position])) {
            itemViewHolder.tvTabItemSelect.setVisibility(View.VISIBLE);
            itemViewHolder.tvTabItemUnSelect.setVisibility(View.GONE);
        } else {
            itemViewHolder.tvTabItemSelect.setVisibility(View.GONE);
            itemViewHolder.tvTabItemUnSelect.setVisibility(View.VISIBLE);
        }
        // The click records the new selection but does not rebind, so the highlight only moves on
        // the next rebind, such as notifySelectBusiness. The position used is the one captured at
        // bind time.
        itemViewHolder.itemView.setOnClickListener(v -> {
            mListener.onTabClick(businessList[position]);
            businessSelect = businessList[position];
        });
    }

    @Override
    public int getItemCount() {
        return businessList.length;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final HwTextView tvTabItemUnSelect;

        public final HwTextView tvTabItemSelect;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvTabItemUnSelect = itemView.findViewById(R.id.tv_tab_item_un_select);
            this.tvTabItemSelect = itemView.findViewById(R.id.tv_tab_item_select);
        }
    }

    public void setTabClickListener(OnTabClickListener listener) {
        mListener = listener;
    }

    public void notifySelectBusiness(String businessType) {
        businessSelect = businessType;
        // A full rebind is used so that both the previously selected item and the newly selected
        // one swap their views.
        notifyDataSetChanged();
    }
}

/*
 * Lists the detail entries of a BusinessInfo as a vertical chain of travel nodes. Each entry
 * marked selected shows its introduction text, a taller title row and a filled dot, and the other
 * entries show only their name. The selection lives on the DetailCardInfo objects themselves, so
 * it is shared with any other holder of the same BusinessInfo. setData and setSelectionPosition
 * change those flags and then call notifyDataSetChanged, so every row is rebound from them. A row
 * click first moves the selection to that row and then reports the position to the listener given
 * through setOnItemClickListener.
 */
package com.hihonor.assistant.retail.show.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.R;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.retail.show.BusinessInfo;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Travel node list of child floating business view;
 */
public class TravelNodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "TravelNodeAdapter";
    public final Context mContext;

    public final LayoutInflater mLayoutInflater;

    /**
     * Receives the clicked row position after the selection has already moved to it; it is called
     * without a null check, so it must be set before rows can be clicked.
     */
    public OnChildDetailClickListener mItemClickListener;


    /**
     * Source of both the row count and the per-row selection flags; null gives an empty list.
     */
    public BusinessInfo mBusinessInfo;

    public TravelNodeAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater
                .inflate(R.layout.layout_child_float_travel_view_list_item, viewGroup, false);
        return new TravelNodeViewHolder(view);
    }

    /**
     * Marks the first entry selected before storing, so a newly shown list opens with its first
     * node expanded. Flags already set on other entries are left as they are. Null or an empty
     * list is stored unchanged and yields zero rows.
     */
    public void setData(BusinessInfo businessInfo) {
        if (businessInfo != null &&
                businessInfo.getDetailType() != null &&
                businessInfo.getDetailType().size() > 0) {
            businessInfo.getDetailType().get(0).setSelect(true);
        }
        mBusinessInfo = businessInfo;
        notifyDataSetChanged();
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        TravelNodeViewHolder childHolder = (TravelNodeViewHolder) holder;

        // Without data there is nothing to bind, so the row keeps whatever state it last had.
        if (mBusinessInfo == null || mBusinessInfo.getDetailType().size() == 0) {
            LogUtil.info(TAG, "mBusinessInfo is empty return");
            return;
        }

        BusinessInfo.DetailCardInfo detailCardInfo = mBusinessInfo.getDetailType().get(position);
        childHolder.tvTravelNodeNameSelect.setText(detailCardInfo.getTypeName());
        childHolder.tvTravelNodeNameUnselect.setText(detailCardInfo.getTypeName());

        // Takes the expanded branch only when the row is inside the current count and its entry is
        // selected. Otherwise the collapsed branch swaps the two name views and hides the
        // introduction block.
        if(!(position >= getItemCount() || !detailCardInfo.isSelect())) {
            childHolder.tvTravelNodeNameSelect.setVisibility(View.VISIBLE);
            childHolder.tvTravelNodeNameUnselect.setVisibility(View.GONE);
            childHolder.tvTravelNodeIntroduce.setText(detailCardInfo.getDetailIntroduce());
            childHolder.rlTravelNodeIntroduce.setVisibility(View.VISIBLE);
            childHolder.viewIntroduceBottom.setVisibility(View.VISIBLE);
        } else {
            childHolder.rlTravelNodeIntroduce.setVisibility(View.GONE);
            childHolder.tvTravelNodeNameSelect.setVisibility(View.GONE);
            childHolder.tvTravelNodeNameUnselect.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams titleLayoutParams = childHolder.rlTitleLine.getLayoutParams();
        // Selected rows get a 22dp title line and other rows 18dp, converted to pixels before
        // being applied.
        titleLayoutParams.height = detailCardInfo.isSelect() ? DisplayUtil.dp2px(22) : DisplayUtil.dp2px(18);
        childHolder.rlTitleLine.setLayoutParams(titleLayoutParams);
        childHolder.rlTitleLine.requestLayout();

        // Connector visibility depends on where the row sits in the list and on the same selection
        // flag used above.
        extractedDividerView(position, childHolder, detailCardInfo);

        // With one row, position 0 is also the last index, but extractedDividerView only takes its
        // first-row branch, which shows viewBottomBottom and viewTitleBottom. This block hides
        // every connector, so a lone node has no lines.
        if (getItemCount() == 1) {
            childHolder.viewTitleTop.setVisibility(View.GONE);
            childHolder.viewBottomBottom.setVisibility(View.GONE);
            childHolder.viewIntroduceBottom.setVisibility(View.GONE);
            childHolder.viewTitleBottom.setVisibility(View.GONE);
        }
        // The visibility and height changes above alter the row's size, so its layout is requested
        // again.
        childHolder.itemView.requestLayout();

        childHolder.viewNode.setBackgroundResource(detailCardInfo.isSelect() ? R.drawable.assistant_ic_float_card_travel_dot_selected : R.drawable.assistant_ic_float_card_travel_dot_unselect);

        // The bound position is captured in the listener. It stays correct because every selection
        // change calls notifyDataSetChanged, which rebinds all rows and replaces their listeners.
        childHolder.itemView.setOnClickListener(clickView -> {
            setSelectionPosition(position);
            mItemClickListener.onItemClick(position);
            LogUtil.info(TAG, "onBindViewHolder setOnClickListener");
        });
    }

    /**
     * Shows or hides the connector views above and below the node by row position: row 0 has none
     * above, the last row has none below, and middle rows have both. Where a bottom connector
     * stays, its height is 24dp when selected and 16dp otherwise. For example, with four rows,
     * position 0 takes the first branch, position 3 the second, and positions 1 and 2 the third.
     */
    public final void extractedDividerView(int position, final TravelNodeViewHolder childHolder, BusinessInfo.DetailCardInfo detailCardInfo) {
        if (position == 0) {
            childHolder.viewTitleTop.setVisibility(View.GONE);
            childHolder.viewBottomBottom.setVisibility(View.VISIBLE);
            childHolder.viewTitleBottom.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams bottomLayoutParams = childHolder.viewBottomBottom.getLayoutParams();
            bottomLayoutParams.height = detailCardInfo.isSelect() ? DisplayUtil.dp2px(24) : DisplayUtil.dp2px(16);
            childHolder.viewBottomBottom.setLayoutParams(bottomLayoutParams);
            childHolder.viewBottomBottom.requestLayout();
        } else if (position == getItemCount() - 1) {
            childHolder.viewTitleTop.setVisibility(View.VISIBLE);
            childHolder.viewBottomBottom.setVisibility(View.GONE);
            childHolder.viewIntroduceBottom.setVisibility(View.GONE);
            childHolder.viewTitleBottom.setVisibility(View.GONE);
        } else {
            childHolder.viewTitleTop.setVisibility(View.VISIBLE);
            childHolder.viewBottomBottom.setVisibility(View.VISIBLE);
            childHolder.viewTitleBottom.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams bottomLayoutParams = childHolder.viewBottomBottom.getLayoutParams();
            bottomLayoutParams.height = detailCardInfo.isSelect() ? DisplayUtil.dp2px(24) : DisplayUtil.dp2px(16);
            childHolder.viewBottomBottom.setLayoutParams(bottomLayoutParams);
            childHolder.viewBottomBottom.requestLayout();
        }
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Returns zero when there is no data or no detail list, so the adapter renders no rows after
     * clearData or before setData.
     */
    @Override
    public int getItemCount() {
        if (mBusinessInfo == null || mBusinessInfo.getDetailType() == null) {
            LogUtil.info(TAG, "getItemCount mBusinessInfo is empty");
            return 0;
        }
        return mBusinessInfo.getDetailType().size();
    }

    /**
     * Clears every entry's flag and then sets only the given one, then rebinds all rows. A
     * position at or beyond the list size changes nothing.
     */
    public void setSelectionPosition(final int position) {
        if (mBusinessInfo == null || mBusinessInfo.getDetailType() == null) {
            LogUtil.info(TAG, "setSelectionPosition mBusinessInfo is empty");
            return;
        }

        if (position < mBusinessInfo.getDetailType().size()) {
            for (int i = 0; i < mBusinessInfo.getDetailType().size(); i++) {
                mBusinessInfo.getDetailType().get(i).setSelect(false);
            }
            mBusinessInfo.getDetailType().get(position).setSelect(true);
            notifyDataSetChanged();
        }
    }

    /**
     * Drops the data without notifying, so rows disappear only on the next rebind.
     * ChildFloatBusinessView calls it before attaching the adapter, where no notification is
     * needed.
     */
    public void clearData() {
        LogUtil.info(TAG, "clearData");
        mBusinessInfo = null;
    }
    /**
     * Holds the views of one row, looked up once per inflated row so binding does not search the
     * view tree again.
     */
    public class TravelNodeViewHolder extends RecyclerView.ViewHolder {
        public final HwTextView tvTravelNodeNameUnselect;
        public final HwTextView tvTravelNodeNameSelect;
        public final HwTextView tvTravelNodeIntroduce;
        public final RelativeLayout rlTravelNodeIntroduce;
        public final RelativeLayout rlTitleLine;
        public final View viewNode;
        public final View viewTitleTop;
        public final View viewTitleBottom;
        public final View viewIntroduceBottom;
        public final View viewBottomBottom;

        public TravelNodeViewHolder(@NonNull View itemView) {
            super(itemView);
            viewNode = itemView.findViewById(R.id.view_node);
            tvTravelNodeNameUnselect = itemView.findViewById(R.id.tv_travel_node_name_unselect);
            tvTravelNodeNameSelect = itemView.findViewById(R.id.tv_travel_node_name_select);
            tvTravelNodeIntroduce = itemView.findViewById(R.id.tv_travel_node_introduce);
            viewBottomBottom = itemView.findViewById(R.id.view_bottom_bottom);
            rlTitleLine = itemView.findViewById(R.id.rl_title_line);
            viewIntroduceBottom = itemView.findViewById(R.id.view_introduce_bottom);
            viewTitleBottom = itemView.findViewById(R.id.view_title_bottom);
            viewTitleTop = itemView.findViewById(R.id.view_title_top);
            rlTravelNodeIntroduce = itemView.findViewById(R.id.rl_travel_node_introduce);
        }
    }

    /**
     * Callback for row clicks, reporting the row's index in the detail list.
     */
    public interface OnChildDetailClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnChildDetailClickListener listener) {
        mItemClickListener = listener;
    }
}

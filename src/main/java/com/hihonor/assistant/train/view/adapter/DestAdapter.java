/*
 * Lists a train's stations so the user can pick a destination, with mDestIndex as the single
 * selection. Each bind gives a row the border only when it is the selected one, along with name,
 * times and stop minutes. A tap moves the selection, redraws the old row and reports the position
 * to the callback. getItemViewType tags the first and last rows so that each gets its own dot
 * drawable, and the last row also loses its divider and stop time. getSelectStation exposes the
 * choice.
 */
package com.hihonor.assistant.train.view.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.databinding.ItemStationBinding;
import com.hihonor.assistant.train.model.StationBean;
import com.hihonor.assistant.train.utils.TrainDateFormatUtil;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Locale;
import java.util.Optional;

/**
 * RecyclerViewAdapter
 */
public class DestAdapter extends BaseAdapter<StationBean, BaseViewHolder<ItemStationBinding>> {
    /**
     * These view types drive only bind-time styling, because onCreateViewHolder inflates the same
     * layout for all of them.
     */
    public final int VIEW_TYPE_START = 1;
    public final int VIEW_TYPE_END = 2;
    public final int VIEW_TYPE_NORMAL = 3;
    public ItemClickCallback mItemClickCallback;
    /**
     * -1 means no destination is chosen; fillList does not reset it.
     */
    public int mDestIndex = -1;

    @NonNull
    @Override
    public BaseViewHolder<ItemStationBinding> onCreateViewHolder(@NonNull ViewGroup parent,
                                                                 int viewType) {
        ItemStationBinding binding = ItemStationBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    public int getItemViewType(int position) {
        // The end row is checked first, so in a one-item list position 0 is END, not START.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_END;
        } else if (position == 0) {
            return VIEW_TYPE_START;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ItemStationBinding> viewHolder,
                                 @SuppressLint("RecyclerView") int pos) {
        ItemStationBinding binding = viewHolder.getBinding();
        // Every bind draws the border only on the selected index, so notifyItemChanged on the
        // old index is what removes the previous border.
        binding.llTrainStationRoot.setBackgroundResource(pos == mDestIndex
                ? R.drawable.train_transfer_dest_selector_border : android.R.color.transparent);
        binding.tvStationName.setText(getItem(pos).getStationName());
        binding.tvStationDepartTime.setText(TrainDateFormatUtil.getFormatTime(getItem(pos).getStartTime()));
        binding.tvStationDestTime.setText(TrainDateFormatUtil.getFormatTime(getItem(pos).getArriveTime()));
        // The listener captures pos from this bind, so it reports the position the row had at bind
        // time.
        binding.getRoot().setOnClickListener(v -> {
            int lastIndex = mDestIndex;
            // Tapping the already-selected row neither redraws nor fires the callback.
            if (lastIndex == pos) {
                return;
            }
            notifyItemChanged(lastIndex);
            mDestIndex = pos;
            // The tapped row is given its border directly, while the old row loses its border
            // through the rebind requested above.
            binding.llTrainStationRoot.setBackgroundResource(R.drawable.train_transfer_dest_selector_border);
            if (mItemClickCallback != null) {
                mItemClickCallback.onItemClick(pos);
            }
        });
        String stopMinutes = getItem(pos).getStopMinutes();
        // Stop minutes that are not numeric are shown as 0; for example, "abc" becomes "0" before
        // parsing.
        if (!TrainUtil.isNumber(stopMinutes)) {
            stopMinutes = "0";
        }
        int minutes = Integer.parseInt(stopMinutes);
        binding.tvStationStopTime.setText(String.format(Locale.ROOT,
                ContextUtils.getContext().getString(R.string.train_stop_time), minutes));
        // RecyclerView recycles holders by view type, so the divider hidden on END rows stays
        // limited to holders that are used again for END rows.
        switch (getItemViewType(pos)) {
            case VIEW_TYPE_START:
                binding.ivStationPoint.setBackgroundResource(R.drawable.ic_train_station_start_point);
                break;
            case VIEW_TYPE_END:
                binding.viewDivider.setVisibility(View.GONE);
                // This replaces the stop-time text set above, since the terminal station has no
                // stop.
                binding.tvStationStopTime.setText("----");
                // A single-station list uses the single-point dot instead of the end dot.
                binding.ivStationPoint.setBackgroundResource(getItemCount() == 1
                        ? R.drawable.ic_train_station_single_point
                        : R.drawable.ic_train_station_end_point);
                break;
            default:
                binding.ivStationPoint.setBackgroundResource(R.drawable.ic_train_station_normal_point);
        }
    }

    /**
     * getSelectStation
     *
     * @return 已选择到达的车站
     */
    public Optional<StationBean> getSelectStation() {
        // Returns empty until a row has been tapped.
        if (mDestIndex < 0) {
            return Optional.empty();
        }
        return Optional.of(getItem(mDestIndex));
    }

    public void setItemClick(ItemClickCallback itemClick) {
        mItemClickCallback = itemClick;
    }

    /**
     * ItemClickCallback
     */
    public interface ItemClickCallback {
        /**
         * onItemClick
         *
         * @param position 位置
         */
        void onItemClick(int position);
    }
}

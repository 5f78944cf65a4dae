/*
 * Draws a train's station timeline, where each row has a dot, top and bottom connectors and times.
 * The caller sets the departure and arrival indexes through the setters, because clicks only
 * forward the position to the callback and never change the indexes. setItemSelectedStatus
 * highlights the stretch between the two indexes, and the first and last rows hide their outer
 * connectors. Clicks are throttled with a shared delay, and the caller must trigger a refresh
 * after changing the indexes for the rows to redraw.
 */
package com.hihonor.assistant.train.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.databinding.LayoutStationItemBinding;
import com.hihonor.assistant.train.model.StationBean;
import com.hihonor.assistant.train.utils.TrainDateFormatUtil;

/**
 * StationRecyclerViewAdapter
 */
public class StationRecyclerViewAdapter
    extends BaseAdapter<StationBean, BaseViewHolder<LayoutStationItemBinding>> {
    public static final int UNSELECTED = -1;
    /**
     * Static, so the 250 ms minimum gap applies to every instance of this adapter.
     */
    public static int MIN_CLICK_DELAY_TIME = 250;
    public int mDepartureIndex = UNSELECTED;
    public int mArrivalIndex = UNSELECTED;

    public Context mContext;
    public ItemClickCallback mItemClickCallback;

    /**
     * Time of the last accepted click, shared by all rows of this adapter.
     */
    public long mLastClickTime = 0L;

    @NonNull
    @Override
    public BaseViewHolder<LayoutStationItemBinding> onCreateViewHolder(
        @NonNull ViewGroup parent, int viewType) {
        // Caught from the parent the first time a holder is created.
        mContext = parent.getContext();
        LayoutStationItemBinding binding = LayoutStationItemBinding.inflate(
            LayoutInflater.from(mContext), parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(
            @NonNull BaseViewHolder<LayoutStationItemBinding> viewHolder,
            @SuppressLint("RecyclerView") int position) {
        StationBean stationBean = getItem(position);
        LayoutStationItemBinding binding = viewHolder.getBinding();
        binding.station.setText(stationBean.getStationName());
        binding.departureTime.setText(TrainDateFormatUtil.getFormatTime(stationBean.getStartTime()));
        // The first station has no arrival, so its top connector is hidden and its arrival shows
        // the no-data text.
        if (position == 0) {
            binding.top.setVisibility(View.GONE);
            binding.arrivalTime.setText(R.string.train_no_data);
        } else {
            binding.top.setVisibility(View.VISIBLE);
            binding.arrivalTime.setText(TrainDateFormatUtil.getFormatTime(stationBean.getArriveTime()));
        }
        // The last station has nothing below it, so both bottom connector views are hidden.
        if (position == getItemCount() - 1) {
            binding.bottom.setVisibility(View.GONE);
            binding.bottomLinear.setVisibility(View.GONE);
        } else {
            binding.bottom.setVisibility(View.VISIBLE);
            binding.bottomLinear.setVisibility(View.VISIBLE);
        }
        setItemSelectedStatus(binding,position);
        binding.getRoot()
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                long time = System.currentTimeMillis();
                                if (null != mItemClickCallback
                                        && (time - mLastClickTime) > MIN_CLICK_DELAY_TIME) {
                                    mLastClickTime = time;
                                    mItemClickCallback.onItemClick(position);
                                }
                            }
                        });
    }

    public final void setItemSelectedStatus(LayoutStationItemBinding binding,int position) {
        // True for either endpoint; if both indexes are the same row, the start flag wins.
        boolean isArrival = position == mArrivalIndex || position == mDepartureIndex;
        if (isArrival) {
            binding.rightLayout.setSelected(true);
            binding.flag.setText(position == mDepartureIndex
                    ? R.string.train_flag_start_station
                    : R.string.train_flag_end_station);
        } else {
            binding.rightLayout.setSelected(false);
            binding.flag.setText("");
        }
        // Inclusive range that needs both indexes set; with departure 2 and arrival 5, rows 2 to 5
        // are inside it. If departure comes after arrival no row is inside, and only the two
        // endpoint dots show as selected.
        boolean isChosenBetween =
                mDepartureIndex != -1
                        && mArrivalIndex != -1
                        && position >= mDepartureIndex
                        && position <= mArrivalIndex;
        if (isChosenBetween) {
            // Inside the range this condition always holds, so every in-range row gets the
            // selected dot and both connectors before the endpoint fixes below.
            if (position >= mDepartureIndex && mDepartureIndex <= mArrivalIndex) {
                binding.center.setBackgroundResource(R.drawable.ic_train_station_selected);
                binding.top.setBackgroundResource(R.color.train_station_selected);
                binding.bottom.setBackgroundResource(R.color.train_station_selected);
            }
            if (position == mDepartureIndex) {
                // The departure row keeps its top connector plain, so the highlighted line starts
                // at its dot.
                binding.top.setBackgroundResource(R.color.train_station_unselected);
            }

            if (position == mArrivalIndex) {
                // The arrival row keeps its bottom connector plain, so the highlighted line ends
                // at its dot; with 2 to 5, rows 3 and 4 are fully highlighted.
                binding.bottom.setBackgroundResource(R.color.train_station_unselected);
            }
        } else {
            boolean isChosen = mDepartureIndex == position || mArrivalIndex == position;
            binding.center.setBackgroundResource(isChosen
                    ? R.drawable.ic_train_station_selected
                    : R.drawable.ic_train_station_unselected);
            binding.top.setBackgroundResource(R.color.train_station_unselected);
            binding.bottom.setBackgroundResource(R.color.train_station_unselected);
        }
    }

    /**
     * No refresh is triggered here, so the new index shows only after the caller notifies the
     * adapter.
     */
    public void setArrivalIndex(int arrivalIndex) {
        this.mArrivalIndex = arrivalIndex;
    }

    public void setDepartureIndex(int departureIndex) {
        this.mDepartureIndex = departureIndex;
    }

    public void setItemClick(ItemClickCallback itemClick) {
        this.mItemClickCallback = itemClick;
    }

    /**
     * ItemClickCallback
     */
    public interface ItemClickCallback {
        /**
         * onItemClick
         *
         * @param position 点击的位置
         */
        void onItemClick(int position);
    }
}

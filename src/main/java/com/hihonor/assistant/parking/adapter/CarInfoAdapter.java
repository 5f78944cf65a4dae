/*
 * Feeds a card-style RecyclerView from one list of CarConnectItem rows, where each item's type
 * picks a header, footer or connect-row layout. onCreateViewHolder inflates a layout by that type,
 * and onBindViewHolder fills in titles and sets a connect row's button text and colour from
 * isConnect. Button taps go to the listener given to setOnItemClickListener.
 */
package com.hihonor.assistant.parking.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.parking.model.CarConnectItem;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

/**
 * CarInfoAdapter
 */
public class CarInfoAdapter extends HnAbsCardAdapter {
    /**
     * TYPE_CONNECT
     */
    public static final int TYPE_CONNECT = 0;
    /**
     * TYPE_HEADER
     */
    public static final int TYPE_HEADER = 1;
    /**
     * TYPE_FOOTER
     */
    public static final int TYPE_FOOTER = 2;

    /**
     * Backing list for every position lookup; getList returns this same instance, not a copy.
     */
    public ArrayList<CarConnectItem> mList = new ArrayList<>();
    /**
     * Receives connect-row button taps; onClick calls it directly, so set it before rows can be
     * clicked.
     */
    public OnItemClickListener mOnItemClickListener;

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so the list's order alone decides where headers and
        // footers appear.
        return mList.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than header or footer, including TYPE_CONNECT, falls through to the
        // connect-row layout at the end.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(2131493399, parent, false);
            return new SubHeaderViewHolder(view);
        }
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(2131493406, parent, false);
            return new SubFooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
            .inflate(2131493408, parent, false);
        return new CarConnectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CarConnectItem info = mList.get(position);
        if (holder instanceof CarConnectViewHolder) {
            CarConnectViewHolder holder1 = (CarConnectViewHolder) holder;
            holder1.title.setText(info.getCarInfo().getTitle());
            // A new listener is set on each bind, so a recycled button reports the item it
            // currently shows, not an earlier one.
            holder1.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(view, info);
                }
            });
            // Connection state selects the string and colour resources, so connected and
            // disconnected rows differ only in button text and colour.
            if (info.isConnect()) {
                holder1.btn.setText(getString(holder1, 2131821836));
                holder1.btn.setTextColor(getInt(holder1, 2131101481));
            } else {
                holder1.btn.setText(getString(holder1, 2131821835));
                holder1.btn.setTextColor(getInt(holder1, 2131101474));
            }
        } else if (holder instanceof SubHeaderViewHolder) {
            ((SubHeaderViewHolder) holder).title.setText(info.getCarInfo().getTitle());
        }
    }

    /**
     * Appends without clearing, so calling this twice with two items each leaves four rows; no
     * change notification is sent here.
     */
    public void setList(ArrayList<? extends CarConnectItem> list) {
        mList.addAll(list);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getGroupId(int position) {
        // Out-of-range positions, such as -1 or the list size, return -1 instead of indexing the
        // list.
        if (position < 0 || position >= mList.size()) {
            return -1;
        }
        // Only connect rows keep their type as the id, so for items [header, connect, footer]
        // positions 0, 1 and 2 give -1, 0 and -1.
        int groupId = mList.get(position).getType();
        if (groupId == TYPE_HEADER || groupId == TYPE_FOOTER) {
            groupId = -1;
        }
        return groupId;
    }

    public static int getInt(RecyclerView.ViewHolder holder, int typeId) {
        // An id of 0 returns 0 without asking the context for a colour.
        if (typeId == 0) {
            return 0;
        }
        return holder.itemView.getContext().getColor(typeId);
    }

    public static String getString(RecyclerView.ViewHolder holder, int typeId) {
        // An id of 0 skips the resource lookup.
        if (typeId == 0) {
            return "";
        }
        return holder.itemView.getContext().getString(typeId);
    }

    public ArrayList<CarConnectItem> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * OnItemClickListener
     */
    public interface OnItemClickListener {
        /**
         * onItemClick
         *
         * @param view view
         * @param carConnectItem clicked item
         */
        void onItemClick(View view, CarConnectItem carConnectItem);
    }

    /**
     * CarConnectViewHolder
     */
    public class CarConnectViewHolder extends RecyclerView.ViewHolder {
        /**
         * title
         */
        public HwTextView title;

        /**
         * btn
         */
        public HwButton btn;

        /**
         * Finds both views once, so each bind can set them without searching the layout again.
         */
        public CarConnectViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.title);
            btn = itemView.findViewById(R.id.btn_connect);
        }
    }

    /**
     * SubHeaderViewHolder
     */
    public class SubHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * title
         */
        public HwTextView title;

        public SubHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.header_content);
        }
    }

    /**
     * SubFooterViewHolder
     */
    public class SubFooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Footer rows hold no views, and onBindViewHolder sets nothing on them.
         */
        public SubFooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

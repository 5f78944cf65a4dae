/*
 * Shows the anti-dizzy color choices as radio buttons in a RecyclerView, one item per entry of the
 * color drawable list. The selected index is held in mCurrentColor, and a bound item is checked
 * when its position equals it. Tapping an item toggles its radio button. The check change updates
 * mCurrentColor and reports the position to the listener. An isBinding flag keeps the checked
 * state set during binding from counting as a user choice.
 */
package com.hihonor.assistant.antidizzy.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.antidizzy.support.Constant;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;

/**
 * ColorAdapter
 *
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ColorAdapter";

    private Context mContext;
    private OnColorItemClickListener mOnColorItemClickListener;

    /**
     * Index into the color list of the selected item; it starts at 1 until setCurrentColor is
     * called.
     */
    private int mCurrentColor = 1;

    public ColorAdapter(Context context, OnColorItemClickListener listener) {
        mContext = context;
        mOnColorItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item's root layout parameters from the XML are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.anti_dizzy_color_item, null);
        return new ColorItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof ColorItemViewHolder) {
            ((ColorItemViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return Constant.ANTI_DIZZY_COLOR_LIST.length;
    }

    public void setCurrentColor(int color) {
        // Only stores the index; items already bound keep their checked state until they are
        // rebound.
        mCurrentColor = color;
    }

    /**
     * 点击选项回调
     *
     */
    public interface OnColorItemClickListener {
        /**
         * onColorItemClick
         *
         * @param view View 点击控件
         * @param position int Item位置
         * @param isSelected boolean Item是否选中
         */
        void onColorItemClick(View view, int position, boolean isSelected);
    }

    /**
     * ColorItemViewHolder
     *
     */
    public class ColorItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set to -1 here and not read anywhere in this adapter.
         */
        public int lastPosition = -1;

        public HwRadioButton mRadioButton;

        public boolean isBinding;

        public ColorItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mRadioButton = itemView.findViewById(R.id.rb_color_item);
            itemView.setOnClickListener(v -> {
                // Clicks during binding are ignored; otherwise the click is routed through toggle
                // so that the check listener does the reporting.
                if (!isBinding) {
                    mRadioButton.toggle();
                }
            });
        }

        /**
         * 绑定数据
         *
         * @param position Item位置
         */
        public void bind(int position) {
            isBinding = true;
            // The old listener is removed before setChecked, so restoring the checked state of a
            // recycled holder does not call back with that holder's previous position.
            mRadioButton.setOnCheckedChangeListener(null);
            mRadioButton.setChecked(position == mCurrentColor);
            mRadioButton.setPadding(0, 0, 0, 0);
            // The position doubles as the index into the color drawable list, which is why the
            // item count is that list's length.
            mRadioButton.setButtonDrawable(Constant.ANTI_DIZZY_COLOR_LIST[position]);
            mRadioButton.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                // The position is captured when bind runs, so the callback reports the position
                // the holder had at that time.
                if (!isBinding && position != RecyclerView.NO_POSITION) {
                    mCurrentColor = position;
                    mOnColorItemClickListener.onColorItemClick(buttonView, position, isChecked);
                }
            });
            isBinding = false;
        }
    }
}

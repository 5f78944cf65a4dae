/*
 * Adapter for the expanded float ball's menu list. It keeps its own copy of the items, replaced in
 * full by setList, and binds each one to an icon, a title and a divider. Clicks report the row
 * position to the listener passed in at construction and record the report position.
 */
package com.hihonor.assistant.floatball;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.assistant.magicimage.MagicImageReporter;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class ExpandFloatAdapter extends RecyclerView.Adapter<ExpandFloatAdapter.FloatViewHolder> {
    /**
     * Internal copy of the items. setList clears and refills it, so later changes to the caller's
     * list have no effect here.
     */
    private List<PopItemBean> list = new ArrayList<>();
    private OnClickListener onClickListener;

    public ExpandFloatAdapter(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public FloatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                2131493260, parent, false);
        return new FloatViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FloatViewHolder holder, int position) {
        PopItemBean popItemBean = list.get(position);
        // App-resolved items load their bitmap through Glide at 100x100; other items use a
        // drawable resource id.
        if (popItemBean.isResolveApp()) {
            Glide.with(holder.itemView)
                    .load(popItemBean.getImageBitmap())
                    .override(100, 100)
                    .into(holder.imageView);
        } else {
            holder.imageView.setImageResource(popItemBean.getImageRes());
        }
        holder.textView.setText(popItemBean.getTitle());
        // The divider is hidden on the last row only, so with one item no divider shows.
        holder.viewLine.setVisibility(
                position == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // The listener receives the position captured at bind time. With a null listener the click
        // does nothing, and no report position is set either.
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(position);
                MagicImageReporter.setPosition("expandMenu");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Rebinds every row after the replacement; an empty list clears the menu.
     */
    public void setList(List<PopItemBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so changes made through it skip notifyDataSetChanged.
     */
    public List<PopItemBean> getList() {
        return list;
    }

    public class FloatViewHolder extends RecyclerView.ViewHolder {
        public HwTextView textView;
        public com.hihonor.android.widget.ImageView imageView;
        public View viewLine;

        public FloatViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.float_detail_text);
            imageView = itemView.findViewById(R.id.float_detail_image);
            viewLine = itemView.findViewById(R.id.view_divider);
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}

/*
 * Shows fill suggestions in a RecyclerView and forwards taps on them to an OnItemClickListener.
 * update replaces the whole list, onBindViewHolder stores each row's position as the item view's
 * tag, and the click handler set once per view in onCreateViewHolder reads that tag back to find
 * the FillTableData in the shared data list. Rows typed "TIP_MESSAGE" show an icon and are not
 * clickable; other rows show a round avatar with a name initial and a color chosen from the person
 * id.
 */
package com.hihonor.assistant.filltable.business.view;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.filltable.business.bean.FillTableData;
import com.hihonor.assistant.filltable.business.util.FillTableUtils;
import com.hihonor.assistant.filltable.databinding.XfilltableSuggestionItemBinding;
import com.hihonor.assistant.filltable.listener.OnItemClickListener;
import com.hihonor.assistant.filltable.widget.CircleShape;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * suggestion content adapter
 *
 */
public class FillTableSuggestionAdapter extends RecyclerView.Adapter<FillTableSuggestionAdapter.VH> {
    /**
     * Read by both binding and the click handler; the positions stored as view tags index straight
     * into this list.
     */
    public final List<FillTableData> data = new ArrayList<>();

    /**
     * May stay null, in which case clicks are ignored.
     */
    public OnItemClickListener<FillTableData> onItemClickListener;

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        XfilltableSuggestionItemBinding binding =
            XfilltableSuggestionItemBinding.inflate(LayoutInflater.from(parent.getContext()));
        View root = binding.getRoot();
        // Attached once per created view rather than per bind, so it cannot capture a position; it
        // reads the current one from the tag instead.
        root.setOnClickListener(
            view -> {
                if (onItemClickListener != null) {
                    // The tag holds the position written by the latest onBindViewHolder for this
                    // view.
                    int position = (int) root.getTag();
                    FillTableData rcp = data.get(position);
                    onItemClickListener.onItemClick(rcp, position);
                }
            });
        return new VH(root);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void update(Collection<FillTableData> datas) {
        // Empty input is ignored, so the previous items stay shown; any other input replaces the
        // current list.
        if (datas.isEmpty()) {
            return;
        }
        // clear already reports a full data-set change, so the insert notice below covers only the
        // new items; with 3 old and 5 new items, clear reports the change and then positions 0 to
        // 4 are reported inserted.
        if (data.size() != 0) {
            clear();
        }
        data.addAll(datas);
        notifyItemRangeInserted(0, data.size());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Read back by the click handler set in onCreateViewHolder.
        holder.itemView.setTag(position);
        String tip = data.get(position).value;
        holder.tvFloatContent.setText(tip);
        String personId = data.get(position).personId;
        String fullName = data.get(position).fullName;
        // setClickable(false) overrides the clickable state that setOnClickListener gave the view,
        // so taps on tip rows never reach the listener.
        if (TextUtils.equals(data.get(position).type, "TIP_MESSAGE")) {
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.tvAvatar.setVisibility(View.GONE);
            holder.tvFloatContent.setTypeface(Typeface.create(holder.tvFloatContent.getContext()
                            .getString(R.string.magic_font_regular),
                    Typeface.NORMAL));
            holder.itemView.setClickable(false);

        } else {
            // Views are recycled between tip and person rows, so each branch sets visibility, font
            // and clickability again.
            holder.ivIcon.setVisibility(View.GONE);
            holder.tvAvatar.setVisibility(View.VISIBLE);
            holder.tvFloatContent.setTypeface(Typeface.create(holder.tvFloatContent.getContext()
                            .getString(R.string.magic_font_medium),
                    Typeface.NORMAL));
            holder.itemView.setClickable(true);
            // A full name of exactly "unknown" shows a placeholder drawable with no text in place
            // of an initial.
            if (TextUtils.equals(fullName, "unknown")) {
                holder.tvAvatar.setText("");
                holder.tvAvatar.setBackgroundResource(R.drawable.xfilltable_avatar_unknown);
            } else {
                // Only the first char is shown, so a full name "Ab" gives "A"; a null or empty
                // name gives empty text.
                String key = TextUtils.isEmpty(fullName) ? "" : fullName.substring(0, 1);
                holder.tvAvatar.setText(key);
                Shape shape = new CircleShape();
                // The circle is sized from the avatar's current width and height.
                shape.resize(holder.tvAvatar.getWidth(), holder.tvAvatar.getHeight());
                ShapeDrawable drawable = new ShapeDrawable(shape);
                drawable.getPaint()
                        .setColor(FillTableUtils.getColorForUserId(holder.tvAvatar.getContext(), personId));
                drawable.getPaint().setStyle(Paint.Style.FILL);
                holder.tvAvatar.setBackground(drawable);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener<FillTableData> listener) {
        onItemClickListener = listener;
    }

    /**
     * ViewHolder
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final HwTextView tvFloatContent;
        /**
         * This is the uikit HwTextView class, not the one used for tvFloatContent.
         */
        public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView tvAvatar;
        public final HwImageView ivIcon;

        public VH(@NonNull View itemView) {
            super(itemView);
            tvFloatContent = itemView.findViewById(R.id.tv_float_content);
            tvAvatar = itemView.findViewById(R.id.tv_avatar);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }
}

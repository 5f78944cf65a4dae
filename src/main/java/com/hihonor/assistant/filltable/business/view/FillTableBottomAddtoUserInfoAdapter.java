/*
 * Adapter for the user-picker rows. Each FillTableListItem shows a title, an optional summary, an
 * optional divider and an avatar, which is either an image resource or the title's first character
 * on a coloured circle. The list is owned here and exposed through getList, so callers may fill it
 * directly and then notify. A click finds its row from the position stored in the view's tag at
 * bind time and passes the item and index to the listener.
 */
package com.hihonor.assistant.filltable.business.view;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.filltable.business.util.FillTableUtils;
import com.hihonor.assistant.filltable.databinding.XfilltableBottomAddToUserItemBinding;
import com.hihonor.assistant.filltable.listener.OnItemClickListener;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.widget.CircleShape;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Collection;

public class FillTableBottomAddtoUserInfoAdapter extends RecyclerView.Adapter<FillTableBottomAddtoUserInfoAdapter.VH> {
    /**
     * Callers also change it directly through getList, and those changes need a notify call before
     * they show.
     */
    public final ArrayList<FillTableListItem> data = new ArrayList<>();
    public OnItemClickListener<FillTableListItem> onItemClickListener;

    public static class VH extends RecyclerView.ViewHolder {
        public final HwTextView title;
        public final HwTextView summary;
        public final HwTextView tvAvatar;
        public final View divider;

        public VH(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.bottom_add_user_item_title);
            summary = itemView.findViewById(R.id.bottom_add_user_item_summary);
            tvAvatar = itemView.findViewById(R.id.tv_avatar);
            divider = itemView.findViewById(R.id.item_divider);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        XfilltableBottomAddToUserItemBinding binding = XfilltableBottomAddToUserItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        View itemView = binding.getRoot();
        // One listener per created view; it reads the tag instead of capturing a position, so
        // recycled views report their current row.
        itemView.setOnClickListener((v) -> {
            if (onItemClickListener != null) {
                // Expects onBindViewHolder to have set the tag to an Integer already.
                int index = (int) itemView.getTag();
                FillTableListItem item = data.get(index);
                onItemClickListener.onItemClick(item, index);
            }
        });
        return new VH(itemView);
    }


    @SuppressLint("NotifyDataSetChanged")
    public void update(Collection<FillTableListItem> source) {
        // An empty source is ignored instead of clearing the rows.
        if (source.isEmpty()) {
            return;
        }
        data.clear();
        data.addAll(source);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Stored for the click handler set in onCreateViewHolder.
        holder.itemView.setTag(position);
        String title = data.get(position).getTitleStr();
        String summary = data.get(position).getSummaryStr();
        holder.title.setText(title);
        // Both branches set visibility, because a recycled view may still carry the previous row's
        // state.
        if (TextUtils.isEmpty(summary)) {
            holder.summary.setVisibility(View.GONE);
        } else {
            holder.summary.setText(summary);
            holder.summary.setVisibility(View.VISIBLE);
        }

        if (data.get(position).isShowDivider()) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }


        int img = data.get(position).getImg();
        // A positive resource id means a picture avatar, and zero or less falls back to the letter
        // avatar; the text is cleared so that a recycled letter does not show over the image.
        if (img > 0) {
            holder.tvAvatar.setText("");
            holder.tvAvatar.setBackgroundResource(img);
        } else {
            String extra = data.get(position).getExtra();
            // Example: title "Xy" gives "X", and an empty or null title gives empty text.
            String text = TextUtils.isEmpty(title) ? "" : title.substring(0, 1);
            holder.tvAvatar.setText(text);
            Shape shape = new CircleShape();
            // Sized from the view's current width and height, which are zero before the view has
            // been laid out.
            shape.resize(holder.tvAvatar.getWidth(), holder.tvAvatar.getHeight());
            ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            Paint paint = shapeDrawable.getPaint();
            // The fill colour is chosen from the item's extra, which the picker fragment sets to a
            // user id.
            int color = FillTableUtils.getColorForUserId(holder.tvAvatar.getContext(), extra);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            holder.tvAvatar.setBackground(shapeDrawable);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public ArrayList<FillTableListItem> getList() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener<FillTableListItem> itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

}

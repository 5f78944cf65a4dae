/*
 * Binds FillTableData rows for a bottom sheet; each row shows the value, the owner's full name and
 * an avatar, with an optional divider. Owners whose name is "unknown" get a localized unknown
 * label and a fixed avatar image, while the others get the first character of the name on a circle
 * coloured from the person id. Clicks find the row from the position stored in the item view's tag
 * and pass the data and index to the listener. update replaces all rows unless the source is
 * empty.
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

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.filltable.business.bean.FillTableData;
import com.hihonor.assistant.filltable.business.util.FillTableUtils;
import com.hihonor.assistant.filltable.databinding.XfilltableBottomItemBinding;
import com.hihonor.assistant.filltable.listener.OnItemClickListener;
import com.hihonor.assistant.filltable.widget.CircleShape;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FillTableBottomInfoAdapter extends RecyclerView.Adapter<FillTableBottomInfoAdapter.VH> {

    /**
     * The field is final but its contents change, and update is the only writer of it here.
     */
    public final List<FillTableData> data = new ArrayList<>();
    public OnItemClickListener<FillTableData> onItemClickListener;

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        XfilltableBottomItemBinding binding = XfilltableBottomItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        View itemView = binding.getRoot();
        // Reads the tag set in onBindViewHolder, so the index follows view recycling.
        itemView.setOnClickListener((v) -> {
            if (onItemClickListener != null) {
                int index = (int) itemView.getTag();
                // The local shadows the data field, which is why the list is reached through
                // this.data.
                FillTableData data = this.data.get(index);
                onItemClickListener.onItemClick(data, index);
            }
        });
        return new VH(itemView);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void update(Collection<FillTableData> source) {
        // An empty collection keeps the current rows instead of clearing them.
        if (source.isEmpty()) {
            return;
        }
        data.clear();
        data.addAll(source);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Read back by the click handler as the row index.
        holder.itemView.setTag(position);

        if (data.get(position).isShowDivider()) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }


        String text = data.get(position).getValue();
        String userName = data.get(position).getFullName();

        holder.bottomInfo.setText(text);

        // The literal "unknown" is compared exactly, and any other value, null included, takes the
        // named branch.
        if (TextUtils.equals(userName, "unknown")) {
            holder.bottomName.setText(ContextUtils.getContext().getString(R.string.xfilltable_table_body_type_unknown));
            holder.tvAvatar.setText("");
            // The background resource replaces any letter circle a recycled view may still hold,
            // and the text is cleared for the same reason.
            holder.tvAvatar.setBackgroundResource(R.drawable.xfilltable_avatar_img_delete);
        } else {
            holder.bottomName.setText(userName);

            String personId = data.get(position).getPersonId();
            // An empty or null name gives an empty avatar, and "Xy" gives "X".
            String name = TextUtils.isEmpty(userName) ? "" : userName.substring(0, 1);
            holder.tvAvatar.setText(name);
            Shape shape = new CircleShape();
            // Sized from the view's current size, which is zero until the view has been laid out.
            shape.resize(holder.tvAvatar.getWidth(), holder.tvAvatar.getHeight());
            ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            Paint paint = shapeDrawable.getPaint();
            int color = FillTableUtils.getColorForUserId(holder.tvAvatar.getContext(), personId);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            holder.tvAvatar.setBackground(shapeDrawable);
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener<FillTableData> itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final HwTextView bottomInfo;
        public final HwTextView bottomName;
        /**
         * A different HwTextView class from the two fields above, hence the fully qualified name.
         */
        public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView tvAvatar;
        public final View divider;


        public VH(@NonNull View itemView) {
            super(itemView);
            bottomInfo = itemView.findViewById(R.id.bottom_info);
            bottomName = itemView.findViewById(R.id.bottom_name);
            tvAvatar = itemView.findViewById(R.id.tv_avatar);
            divider = itemView.findViewById(R.id.item_divider);
        }

    }
}

/*
 * Feeds a RecyclerView with one row per AddServiceTypeEnum constant, sorted by order, showing the
 * constant's icon and a name made from its summary and title strings. The list is fixed at
 * construction, so the rows do not depend on any added or installed status.
 */
package com.hihonor.assistant.taptap.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.taptap.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 快捷码dialog的Adapter
 */
public class QuickCodeDialogAdapter extends RecyclerView.Adapter<QuickCodeDialogAdapter.CustomViewHolder> {
    public final Context mContext;

    public List<AddServiceTypeEnum> typeEnums;

    /**
     * QuickCodeDialogAdapter
     *
     * @param mContext context
     */
    public QuickCodeDialogAdapter(Context mContext) {
        this.mContext = mContext;
        typeEnums = buildTypeEnumsList();
    }

    public final List<AddServiceTypeEnum> buildTypeEnumsList() {
        // Sorting by getOrder gives ZHI_FU_BAO_SERVICE_KEY_PAY_CODE (1),
        // ZHI_FU_BAO_SERVICE_KEY_SUBWAY_RIDE_CODE (2), WE_CHAT_SERVICE_KEY_PAY_CODE (3) and
        // WE_CHAT_SERVICE_KEY_RIDE_CODE (4), unlike declaration order.
        return Arrays.stream(AddServiceTypeEnum.values())
                .sorted(Comparator.comparingInt(AddServiceTypeEnum::getOrder))
                .collect(Collectors.toList());
    }


    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        AddServiceTypeEnum typeEnum = typeEnums.get(position);
        holder.serviceIcon.setImageDrawable(
                ResourcesCompat.getDrawable(mContext.getResources(), typeEnum.getDrawable(), null));

        // The summary text comes first and the title text second, joined with no separator.
        String serviceName = this.mContext.getString(typeEnum.getSummary())
                + this.mContext.getString(typeEnum.getTitle());
        holder.title.setText(serviceName);
        // 圆角
        holder.serviceIcon.setClipToOutline(true);
        // Clipping to the outline uses the outline of the background set here, so the icon is cut
        // to that drawable's shape.
        holder.serviceIcon.setBackground(this.mContext.getDrawable(2131231153));
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 用LayoutInflater来引用布局
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        // The row is inflated with attachToRoot set to false, because RecyclerView attaches item
        // views itself.
        View rootView = inflater.inflate(2131493448, parent, false);

        return new CustomViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        // Four rows, as built by the constructor from the enum's constants.
        return typeEnums.size();
    }

    /**
     * CustomViewHolder
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        public HwImageView serviceIcon;
        public HwTextView title;

        public CustomViewHolder(View view) {
            super(view);
            serviceIcon = view.findViewById(R.id.image_icon);
            title = view.findViewById(R.id.app_name_text);
        }
    }
}

/*
 * Binds a list of YoyoItemData entries into RecyclerView rows that show an icon, a title, a
 * subtitle and a red marker view, and starts each entry's intent when its row is tapped. An entry
 * that is not open is dimmed: its icon saturation is halved and both texts switch to one fixed
 * color resource. An open entry gets full saturation and the text colors the holder captured from
 * its freshly inflated layout. One ColorMatrix owned by the adapter is reused for every dimming
 * call.
 */
package com.hihonor.assistant.pdk.setting.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.pdk.setting.bean.YoyoItemData;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

import java.util.List;

public class YoyoStartItemAdapter extends RecyclerView.Adapter {
    private static final String TAG = "YoyoStartItemAdapter";
    private final Context mContext;
    private final List<YoyoItemData> dataList;
    private ColorMatrix matrix;
    private ColorMatrixColorFilter filter;

    public YoyoStartItemAdapter(List<YoyoItemData> itemDataList, Context context) {
        dataList = itemDataList;
        mContext = context;
        // Reused by setGrayScale; setSaturation rewrites the whole matrix on each call, so a value
        // from an earlier row never carries over.
        matrix = new ColorMatrix();
    }

    @NonNull
    @Override
    public YoYoStartItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(2131493859, parent,
                false);
        return new YoYoStartItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        YoyoItemData data = dataList.get(position);
        // Null entries and holders of other types are skipped, and the row's views stay as they
        // were.
        if (data != null && holder instanceof YoYoStartItemViewHolder) {
            YoYoStartItemViewHolder viewHolder = (YoYoStartItemViewHolder) holder;
            // A supplied Drawable takes precedence over the icon resource id, and it is set as the
            // background rather than the image source.
            if (data.getDrawable() != null) {
                viewHolder.itemImage.setBackground(data.getDrawable());
            } else {
                viewHolder.itemImage.setImageResource(data.getIconResId());
            }
            if (!data.isOpen()) {
                setGrayScale(viewHolder.itemImage, 0.5f);
                viewHolder.tvTitle.setTextColor(mContext.getColor(2131101374));
                viewHolder.subTitle.setTextColor(mContext.getColor(2131101374));
            } else {
                setGrayScale(viewHolder.itemImage, 1f);
                // Restoring the colors captured when the holder was created matters because a
                // recycled holder may still carry the dimmed color from a closed entry.
                viewHolder.tvTitle.setTextColor(viewHolder.titleColors);
                viewHolder.subTitle.setTextColor(viewHolder.subTitleColors);
            }
            viewHolder.redView.setVisibility(data.isShowRed() ? View.VISIBLE : View.GONE);
            viewHolder.tvTitle.setText(data.getTitle());
            viewHolder.subTitle.setText(data.getSubTitle());
            // The listener is replaced on every bind, so it always starts the intent of the entry
            // currently shown at this position.
            viewHolder.frameLayout.setOnClickListener(v -> {
                ActivityUtil.startActivityWithSystemAnimation(mContext, data.getIntent());
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Applies a saturation color filter to the image's drawable
     *
     * @param hwImageView image to filter
     * @param value saturation, 1 keeps the original colors
     */
    public void setGrayScale(HwImageView hwImageView, Float value) {
        Drawable modDrawable = hwImageView.getDrawable();
        if (modDrawable != null) {
            // A value of 0.5 moves every color halfway toward its gray, 1 leaves colors unchanged
            // and 0 gives full grayscale; a new filter is built from the matrix on each call, and
            // nothing changes if the image view has no drawable.
            matrix.setSaturation(value);
            filter = new ColorMatrixColorFilter(matrix);
            modDrawable.setColorFilter(filter);
            hwImageView.setImageDrawable(modDrawable);
        }
    }

    /**
     * The id is the adapter position, so it changes when items move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class YoYoStartItemViewHolder extends RecyclerView.ViewHolder {
        HwTextView tvTitle;
        HwImageView itemImage;
        HwTextView subTitle;
        FrameLayout frameLayout;
        View redView;
        ColorStateList titleColors;
        ColorStateList subTitleColors;

        public YoYoStartItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(2131297690);
            tvTitle = itemView.findViewById(2131298911);
            subTitle = itemView.findViewById(2131297666);
            frameLayout = itemView.findViewById(2131297679);
            redView = itemView.findViewById(2131298357);
            // These are read right after inflation, before any bind recolors the texts, so they
            // hold the layout's default colors.
            titleColors = tvTitle.getTextColors();
            subTitleColors = subTitle.getTextColors();

        }
    }
}

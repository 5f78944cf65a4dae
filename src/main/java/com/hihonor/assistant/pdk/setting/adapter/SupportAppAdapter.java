/*
 * Lists supported apps in a RecyclerView, one row per entry, each with a name and an icon taken
 * from the entry's resource ids. The entries are copied at construction, and each row's divider is
 * hidden.
 */
package com.hihonor.assistant.pdk.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.model.SupportAppType;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class SupportAppAdapter extends RecyclerView.Adapter<SupportAppAdapter.ViewHolder> {
    private static final String TAG = "RedEnvelopeApplicationAdapter";

    private Context mContext;

    private List<SupportAppType> mList = new ArrayList<>();

    public SupportAppAdapter(Context context, List<SupportAppType> list) {
        mContext = context;
        // The entries are copied, so later edits to the caller's list do not show. The list must
        // be non-null, because addAll throws NullPointerException on null.
        mList.addAll(list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.info(TAG, "onBindViewHolder in ! ");
        View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_redenvelope_application, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An early return leaves the row as it was, so a recycled row keeps its previous contents.
        if (mContext == null || mList == null || mList.isEmpty()) {
            LogUtil.info(TAG, "onBindViewHolder Context or data is null ! ");
            return;
        }

        SupportAppType supportAppType = mList.get(position);
        // A null entry is skipped, again leaving the row unchanged.
        if (supportAppType == null) {
            return;
        }

        holder.mAppText.setText(supportAppType.getAppNameRes());
        holder.mAppText.setTextColor(mContext.getColor(R.color.auto_color_text_primary));
        holder.mAppImg.setImageResource(supportAppType.getAppIconRes());
        holder.mViewDivider.setBackgroundColor(mContext.getColor(R.color.magic_divider_line_light));
        // The divider is coloured and then hidden for every row.
        holder.mViewDivider.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the row's icon, text and divider once, when the view is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private HwImageView mAppImg;

        private HwTextView mAppText;

        private View mViewDivider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAppImg = itemView.findViewById(R.id.red_envelope_application_icon_image);
            mAppText = itemView.findViewById(R.id.red_envelope_application_text);
            mViewDivider = itemView.findViewById(R.id.red_envelope_application_item_divider);
        }
    }

}

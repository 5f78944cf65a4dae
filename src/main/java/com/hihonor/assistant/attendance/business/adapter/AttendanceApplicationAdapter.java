/*
 * Shows a fixed list of attendance apps in a RecyclerView, one row per app with its name and icon.
 * The constructor fills mList in display order; onCreateViewHolder inflates a row, ViewHolder
 * looks up its image, text and divider views once, and onBindViewHolder fills them from the entry
 * at the row position. Each AttendanceApplicationType carries a package name, used to fetch the
 * installed app's icon, plus name and icon resources used as the label and the fallback image.
 */
package com.hihonor.assistant.attendance.business.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.attendance.R;
import com.hihonor.assistant.attendance.utils.AttendanceUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class AttendanceApplicationAdapter extends RecyclerView.Adapter<AttendanceApplicationAdapter.ViewHolder> {

    public static final String TAG = "CitiesServiceAdapter";

    /**
     * Row data read by position in getItemCount and onBindViewHolder, so the order of this list is
     * the order on screen.
     */
    public List<AttendanceApplicationType> mList = new ArrayList<>();

    /**
     * Used in onBindViewHolder for colour lookups; when it is null no row gets bound.
     */
    public Context mContext;

    /**
     * Seeds the list with three entries, which fixes both the row count and the row order.
     */
    public AttendanceApplicationAdapter(Context context) {
        mContext = context;
        mList.add(AttendanceApplicationType.DINGTALK);
        mList.add(AttendanceApplicationType.HONORE);
        mList.add(AttendanceApplicationType.LARK);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.info(TAG, "onBindViewHolder in ! ");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params come from it.
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(2131492929, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,
            final int position) {
        // Nothing is reset on this early return, so a recycled holder keeps whatever it showed
        // before.
        if (mContext == null || mList == null || mList.isEmpty()) {
            LogUtil.info(TAG, "onBindViewHolder Context or data is null ! ");
            return;
        }
        AttendanceApplicationType serviceType = mList.get(position);
        if (serviceType == null || holder == null) {
            return;
        }
        // The icon is looked up by package name through AttendanceUtil, and a null result drives
        // the fallback below.
        Drawable drawable = AttendanceUtil.getIcon(serviceType.getPckName());
        holder.mTvService.setText(serviceType.getNameRes());
        holder.mTvService.setTextColor(mContext.getColor(2131101367));

        // Prefer the installed app's icon, fall back to the bundled one
        if (drawable != null) {
            holder.mImgService.setImageDrawable(drawable);
        } else {
            holder.mImgService.setImageResource(serviceType.getIconRes());
        }

        // The divider gets a colour but is then hidden on every row, so no separator is ever
        // shown.
        holder.mViewDivider.setBackgroundColor(mContext.getColor(2131101232));
        holder.mViewDivider.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // An empty or null list gives zero rows, so onBindViewHolder is not called at all.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the three child views so each bind only sets values and does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public HwImageView mImgService;

        public HwTextView mTvService;

        public View mViewDivider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgService = itemView.findViewById(R.id.img_service);
            mTvService = itemView.findViewById(R.id.tv_service);
            mViewDivider = itemView.findViewById(R.id.view_divider);
        }
    }

    /**
     * Each entry ties a package name to a display-name string resource and an icon resource; the
     * widget's switch uses the same resource values for the same packages, so both must change
     * together.
     */
    public enum AttendanceApplicationType {
        DINGTALK("com.alibaba.android.rimet", 2131820699, 2131231146
        ),
        WELINK("com.huawei.welink", 2131820702, 2131231150),
        HONORE("com.hihonor.superapp.pre", 2131820700, 2131231148),
        LARK("com.ss.android.lark", 2131820701, 2131231149);

        private String pckName;

        private int nameRes;

        private int iconRes;

        /**
         * Argument order is package name, name resource, icon resource.
         */
        AttendanceApplicationType(String pckName, int name, int iconRes) {
            this.pckName = pckName;
            this.nameRes = name;
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getNameRes() {
            return nameRes;
        }

        public String getPckName() {
            return pckName;
        }
    }
}

/*
 * Feeds a RecyclerView with a fixed list of supported apps, each shown as an icon and a name taken
 * from an enum of resource ids. Rows are inflated from support_app_item. A ViewHolder caches the
 * image, text and divider views. Binding copies the enum entry at the row's position into them.
 */
package com.hihonor.assistant.recommend.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.R;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class SupportAppAdapter extends RecyclerView.Adapter<SupportAppAdapter.ViewHolder> {
    public static final String TAG = "WeiboHotSearchAdapter";

    public Context mContext;

    public List<ApplicationType> mList;

    /**
     * The list always holds WECHAT then ALIPAY, so position 0 binds WECHAT and position 1 binds
     * ALIPAY.
     */
    public SupportAppAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mList.add(ApplicationType.WECHAT);
        mList.add(ApplicationType.ALIPAY);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.support_app_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Leaves the row unfilled when the context or the data is missing; since getItemCount
        // returns 0 for a null or empty list, this mainly guards against a null context.
        if (mContext == null || mList == null || mList.isEmpty()) {
            LogUtil.info(TAG, "onBindViewHolder Context or data is null ! ");
            return;
        }
        ApplicationType model = mList.get(position);
        holder.mTvService.setText(model.getNameRes());
        holder.mImgService.setImageResource(model.getIconRes());

        // The divider is given a colour but then hidden, so no row shows it.
        holder.mViewDivider.setBackgroundColor(mContext.getColor(R.color.magic_color_bg_bk2));
        holder.mViewDivider.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return null == mList ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public HwImageView mImgService;
        public HwTextView mTvService;
        public View mViewDivider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgService = itemView.findViewById(R.id.img_support);
            mTvService = itemView.findViewById(R.id.tv_support);
            mViewDivider = itemView.findViewById(R.id.view_divider);
        }
    }

    /**
     * Each entry pairs a name string with an icon drawable; the list built in the constructor
     * decides display order, not the order of these constants.
     */
    public enum ApplicationType {
        ALIPAY("", R.string.app_alipay_name_string, R.drawable.ic_alipay_launcher),
        WECHAT("", R.string.app_wechat_name_string, R.drawable.ic_wechat);

        private String pckName;
        private int nameRes;
        private int iconRes;

        ApplicationType(String pckName, int nameRes, int iconRes) {
            this.pckName = pckName;
            this.nameRes = nameRes;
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

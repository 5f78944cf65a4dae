/*
 * Shows a fixed list of three payment and chat apps as rows in a RecyclerView, one row per
 * RedEnvelopeApplicationType entry. The constructor fills mList. onCreateViewHolder inflates a row
 * layout, and ViewHolder looks up its icon, label and divider views. onBindViewHolder then copies
 * the entry's name and icon resources into those views. The nested enum pairs each app's Android
 * package name with its label and icon resource ids.
 */
package com.hihonor.assistant.redenvelope.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包左侧服务适配器
 *
 */
public class RedEnvelopeApplicationAdapter extends RecyclerView.Adapter<RedEnvelopeApplicationAdapter.ViewHolder> {
    public static final String TAG = "RedEnvelopeApplicationAdapter";
    /**
     * Backing data for the list, read by position in onBindViewHolder and counted in getItemCount.
     * It is public and mutable, so any outside change must be followed by a notify call on the
     * adapter.
     */
    public List<RedEnvelopeApplicationType> mList = new ArrayList<>();
    public Context mContext;

    /**
     * 构造方法
     */
    public RedEnvelopeApplicationAdapter(Context context) {
        mContext = context;
        // The order of these adds is the display order: position 0 is WE_CHAT, 1 is QQ and 2 is
        // ALIPAY.
        mList.add(RedEnvelopeApplicationType.WE_CHAT);
        mList.add(RedEnvelopeApplicationType.QQ);
        mList.add(RedEnvelopeApplicationType.ALIPAY);
    }

    /**
     * 创建ViewHolder
     *
     * @param parent   ParentView
     * @param viewType viewType
     * @return ViewHolder
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.info(TAG, "onBindViewHolder in ! ");
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_application_right_service_layout, parent, false);
        return new ViewHolder(mView);
    }

    /**
     * 绑定ViewHolder
     *
     * @param holder   ViewHolder
     * @param position position
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Without a context the text colour can't be resolved, so the row is left with its
        // inflated defaults rather than being half bound.
        if (mContext == null || mList == null || mList.isEmpty()) {
            LogUtil.info(TAG, "onBindViewHolder Context or data is null ! ");
            return;
        }
        RedEnvelopeApplicationType type = mList.get(position);
        holder.mTvLeftService.setText(type.getNameRes());
        // The colour is set on every bind because recycled rows keep whatever state was applied to
        // them last.
        holder.mTvLeftService.setTextColor(mContext.getColor(R.color.magic_color_text_primary));
        holder.mImgLeftService.setImageResource(type.getIconRes());
        holder.mTvLeftService.setText(type.getNameRes());
        // Only the last row hides its divider. With three entries, positions 0 and 1 show it and
        // position 2 gets GONE. The else branch is needed because a recycled holder may still
        // carry GONE from a previous last position.
        if (position == mList.size() - 1) {
            holder.mViewDivider.setVisibility(View.GONE);
        } else {
            holder.mViewDivider.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 取item个数
     *
     * @return 个数
     */
    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView never asks to bind a position.
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    /**
     * 服务应用类型枚举
     */
    public enum RedEnvelopeApplicationType {
        /**
         * Each constant holds an Android package name, a string resource for the label and a
         * drawable resource for the icon. Only the two resource ids are read in this adapter.
         */
        WE_CHAT("com.tencent.mm", R.string.we_chat, R.drawable.ic_public_wechat),
        QQ("com.tencent.mobileqq", R.string.qq, R.drawable.icon_qq),
        ALIPAY("com.eg.android.AlipayGphone", R.string.ali_pay, R.drawable.ic_public_ali_pay);

        private String pckName;
        private int nameRes;
        private int iconRes;

        RedEnvelopeApplicationType(String pckName, int nameRes, int iconRes) {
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

    /**
     * ViewHolder View持有类
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public HwImageView mImgLeftService;

        public HwTextView mTvLeftService;

        public HwImageView mImgRightService;

        public HwTextView mTvRightService;

        public View mViewDivider;

        /**
         * constructor
         *
         * @param itemView View
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on each bind, so the row layout must
            // contain these three ids.
            mImgLeftService = itemView.findViewById(R.id.img_left_service);
            mTvLeftService = itemView.findViewById(R.id.tv_left_service);
            mViewDivider = itemView.findViewById(R.id.view_divider);
        }
    }
}

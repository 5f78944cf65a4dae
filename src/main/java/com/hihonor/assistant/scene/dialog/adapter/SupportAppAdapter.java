/*
 * Shows the apps that support one business key, each as an icon and a name in a RecyclerView row.
 * The constructor maps the key to enum constants once. The list keeps the order in which the
 * constants are added, and an unknown or null key leaves it empty. onBindViewHolder looks up the
 * constant at the position and sets its name and icon resources on the row. The adapter has no
 * method to change the list after construction.
 */
package com.hihonor.assistant.scene.dialog.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * adapter用于显示支持当前业务的应用
 *
 */
public class SupportAppAdapter extends RecyclerView.Adapter<SupportAppAdapter.ViewHolder> {
    public static final String TAG = "WeiboHotSearchAdapter";

    public Context mContext;

    public List<WeiboHotSearchApplicationType> mList;

    public SupportAppAdapter(Context context, String business) {
        this.mContext = context;
        this.mList = new ArrayList<>();

        LogUtil.info(TAG, "context %s", context, "business $s", business);
        // Each key is tested on its own. TextUtils.equals returns false when only one side is
        // null, so a null business adds nothing.
        if (TextUtils.equals(business, "hotSearch")) {
            mList.add(WeiboHotSearchApplicationType.WEIBO);
        }
        // "bus" adds three constants, so getItemCount returns 3 and they are shown in this order.
        if (TextUtils.equals(business, "bus")) {
            mList.add(WeiboHotSearchApplicationType.AMAP);
            mList.add(WeiboHotSearchApplicationType.BAIDUMAP);
            mList.add(WeiboHotSearchApplicationType.TENCENTMAP);
        }
        if (TextUtils.equals(business, "classReminder")) {
            mList.add(WeiboHotSearchApplicationType.WAKEUP);
        }

        if (TextUtils.equals(business, "movieTicketRush")) {
            mList.add(WeiboHotSearchApplicationType.DAMAI);
        }

        // Two different keys map to the same single constant.
        if (TextUtils.equals(business, "bicycle")
                || TextUtils.equals(business, "electricVehicles")) {
            mList.add(WeiboHotSearchApplicationType.HELLO);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_support_weibo_hot_search_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SupportAppAdapter.ViewHolder holder, int position) {
        // An empty list already gives getItemCount 0. This guard also stops binding when the
        // context is null, which would otherwise fail at getColor.
        if (mContext == null || mList == null || mList.isEmpty()) {
            LogUtil.info(TAG, "onBindViewHolder Context or data is null ! ");
            return;
        }
        WeiboHotSearchApplicationType weiboHotSearchApplicationType = mList.get(position);
        holder.mTvService.setText(weiboHotSearchApplicationType.getNameRes());
        holder.mImgService.setImageResource(weiboHotSearchApplicationType.getIconRes());
        // The divider is coloured but then hidden, so no row displays it.
        holder.mViewDivider.setBackgroundColor(mContext.getColor(R.color.card_divider_color));
        holder.mViewDivider.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 支持的应用枚举值
     */
    public enum WeiboHotSearchApplicationType {
        // 微博
        WEIBO("", R.string.app_weibo_btn, R.drawable.weibo_logo),
        // 高德地图
        AMAP("", R.string.app_amap_btn, R.drawable.ic_amap),
        // 百度地图
        BAIDUMAP("", R.string.app_baidu_btn, R.drawable.ic_baidu_maps),
        // 腾讯地图
        TENCENTMAP("", R.string.app_tencent_btn, R.drawable.ic_tencent_map),
        /**
         * Added for the "classReminder" key.
         */
        WAKEUP("", R.string.app_wakeup_btn, R.drawable.ic_wakeup),
        // 大麦
        DAMAI("", R.string.app_damai_btn, R.drawable.ic_damai),
        // HELLO
        HELLO("", R.string.app_hello_btn, R.drawable.ic_hello),
        /**
         * The lone semicolon ends the constant list, which lets the trailing comma stay on the
         * last constant.
         */
        ;

        private String pckName;

        /**
         * A string resource id, passed to setText(int) when binding.
         */
        private int nameRes;

        /**
         * A drawable resource id, passed to setImageResource when binding.
         */
        private int iconRes;

        /**
         * 构造方法
         * @param pckName 包名
         * @param nameRes 名称
         * @param iconRes 图标
         */
        WeiboHotSearchApplicationType(String pckName, int nameRes, int iconRes) {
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
     * A non-static inner class, so each holder keeps a reference to its adapter. It caches the
     * row's icon, text and divider views, found by id, so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public HwImageView mImgService;

        public HwTextView mTvService;

        public View mViewDivider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgService = itemView.findViewById(R.id.img_service);
            mTvService = itemView.findViewById(R.id.tv_service);
            mViewDivider = itemView.findViewById(R.id.divider);
        }
    }

}

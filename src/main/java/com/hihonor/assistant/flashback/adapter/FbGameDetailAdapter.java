/*
 * Shows a list of game entries in a RecyclerView grid, with an icon loaded by Glide, a name, and a
 * divider under each item except those in the last grid row. The caller fixes the column count
 * when it builds the adapter and passes data through setBeanList. getItemCount reads that list,
 * and isLastRaw combines the count with spanCount to decide whether the divider shows. setBeanList
 * only replaces the reference, so the caller must notify the adapter itself before new data
 * appears.
 */
package com.hihonor.assistant.flashback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.assistant.flashback.R;
import com.hihonor.assistant.flashback.model.GameDetailBean;
import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * <p>
 * FlashBack 卡片游戏详情页适配器
 * </p>
 *
 */
public class FbGameDetailAdapter extends RecyclerView.Adapter<FbGameDetailAdapter.GameDetailViewHolder> {

    public static final String TAG = "FbGameDetailAdapter";

    public final Context mContext;

    /**
     * Number of grid columns. isLastRaw uses it to size the final row, and a value of zero or less
     * takes its fallback branch.
     */
    public final int spanCount;

    /**
     * Null or empty is allowed: getItemCount then reports zero and binding does nothing.
     */
    public List<GameDetailBean> beanList;

    public FbGameDetailAdapter(Context context, int spanCount) {
        this.mContext = context;
        this.spanCount = spanCount;
    }

    /**
     * RecyclerView 创建holder回调
     */
    @NonNull
    @Override
    public GameDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself. The parent is
        // passed only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.whub_item_game_detail, parent, false);
        return new GameDetailViewHolder(view);
    }

    /**
     * RecyclerView 绑定holder回调
     */
    @Override
    public void onBindViewHolder(@NonNull GameDetailViewHolder holder, int position) {
        // Returns before any indexing, so a missing context or an empty list never reaches
        // beanList.get.
        if (mContext == null || beanList == null || beanList.isEmpty()) {
            LogUtil.info(TAG, "onBindViewHolder Context or data is null ! ");
            return;
        }
        GameDetailBean bean = beanList.get(position);
        LogUtil.debug(TAG, "bean = %s", new Object[]{bean.toString()});
        // Placeholder and error use the same drawable, so an icon that is loading, missing or
        // fails to load looks the same.
        Glide.with(mContext).
                load(bean.getIcon()).
                placeholder(R.drawable.placeholder_local_card_bg).
                error(R.drawable.placeholder_local_card_bg).
                into(holder.iconIv);
        holder.contentTv.setText(bean.getName());

        // Visibility is set in both branches because holders are recycled. A holder last bound in
        // the final row would otherwise keep its divider hidden after it moves to an earlier row.
        if (isLastRaw(position)) {
            // 最后一行不需要分割线
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return beanList == null ? 0 : beanList.size();
    }

    /**
     * Example: 7 items in 3 columns gives remainder 1, so only position 6 is in the last row. 6
     * items gives remainder 0, so lastRowSize is 3 and positions 3 to 5 are in the last row.
     */
    public final boolean isLastRaw(int position) {
        if (spanCount > 0) {
            // 最后一行正好排满时，最后一行的数量为spanCount
            int remainder = getItemCount() % spanCount;
            int lastRowSize = remainder == 0 ? spanCount : remainder;
            return position >= getItemCount() - lastRowSize;
        } else {
            return position == getItemCount();
        }
    }

    public void setBeanList(List<GameDetailBean> beanList) {
        this.beanList = beanList;
    }

    public class GameDetailViewHolder extends RecyclerView.ViewHolder {
        public HwImageView iconIv;

        public HwTextView contentTv;
        public View dividerView;

        /**
         * GameDetailViewHolder 构造函数
         * @param itemView 单个RecyclerView Item视图
         */
        public GameDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids must exist in whub_item_game_detail, or the fields stay null and binding
            // fails.
            iconIv = itemView.findViewById(R.id.game_icon_iv);
            contentTv = itemView.findViewById(R.id.content_tv);
            dividerView = itemView.findViewById(R.id.divider_view);
        }
    }
}

/*
 * Binds a MovieListTypeItem into a two-line settings row with an icon, title, status summary,
 * arrow and optional divider. Most views are set at once. The title and summary widths wait for a
 * posted task, because the row's width is only known after layout. The item's loading flag picks
 * either the summary text or a progress bar. Both the row and its hint area forward clicks to the
 * holder, and the row is tagged with the item key.
 */
package com.hihonor.assistant.movie.business.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.assistant.movie.R;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

/**
 * 列表类型入口右侧显示当前状态
 *
 */
public class TwoLineImgDelegate implements AdapterDelegate<MovieListTypeItem> {
    public static final int GET_LINEARL_WIDTH = 2;
    public static final int GET_LINEARL_WIDTH_SIZE = 3;
    /**
     * Overwritten on every bind, so it only points at the summary of the most recently bound row.
     */
    public TextView tvSummary;

    @Override
    public int getViewType() {
        return 8;
    }

    @Override
    public int getLayoutId() {
        return 2131493321;
    }

    @Override
    public void bind(SettingViewHolder holder, MovieListTypeItem item, int position) {
        FrameLayout linearlayout = ((FrameLayout) holder.itemView.findViewById(R.id.flTwoLineImgItem));
        tvSummary = holder.itemView.findViewById(android.R.id.summary);
        // 保留本次绑定的状态控件，避免延迟任务作用到后绑定的条目
        TextView summaryView = tvSummary;
        linearlayout.post(new Runnable() {
            @Override
            public void run() {
                //获取控件宽度
                int linearWidth = linearlayout.getWidth();
                //设置标题文字最大宽度减去边距等预留空间
                int titleMarginEnd = GET_LINEARL_WIDTH * linearWidth / GET_LINEARL_WIDTH_SIZE;
                int titleWidth = (int) (titleMarginEnd
                    - linearlayout.getResources().getDimension(2131165580));
                TextView tvTitle = holder.itemView.findViewById(android.R.id.title);
                tvTitle.setMaxWidth(titleWidth);
                // The title text is set only when the posted task runs, after layout, not during
                // bind itself.
                tvTitle.setText(SettingViewHolder.getString(holder, item.getTitle()));
                //设置状态文字最大宽度减去边距等预留空间
                int summaryMarginEnd = linearWidth / GET_LINEARL_WIDTH_SIZE;
                int summaryWidth = (int) (summaryMarginEnd
                    - linearlayout.getResources().getDimension(2131165599));
                summaryView.setMaxWidth(summaryWidth);
            }
        });
        HwProgressBar hwProgressBar = holder.itemView.findViewById(R.id.loadingView);
        ImageView ivArrowRightState =  holder.itemView.findViewById(R.id.ivArrowRightState);
        ivArrowRightState.setImageResource(2131232509);
        holder.itemView.setOnClickListener(holder);
        // The text is set even while loading, so it is ready whenever the summary becomes visible.
        tvSummary.setText(SettingViewHolder.getSummary(holder, item, true));
        if (item.isShowLoading()) {
            tvSummary.setVisibility(View.GONE);
            hwProgressBar.setVisibility(View.VISIBLE);
        } else {
            tvSummary.setVisibility(View.VISIBLE);
            hwProgressBar.setVisibility(View.GONE);
        }
        ImageView imageView = holder.itemView.findViewById(R.id.imgViewTwoImgTwoLineSetting);
        LinearLayout horiLayout =
            holder.itemView.findViewById(R.id.llHintTwoLineImgTwoLineSetting);
        horiLayout.setOnClickListener(holder);
        holder.itemView.findViewById(R.id.divider).setVisibility(
            item.isShowDivider() ? View.VISIBLE : View.GONE);
        imageView.setImageResource(item.getImg());
        // The tag holds the item key, on the same view that forwards clicks to the holder.
        holder.itemView.setTag(item.getKey());
    }
}

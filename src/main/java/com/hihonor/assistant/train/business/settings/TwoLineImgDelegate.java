/*
 * Binds one settings-list row with an icon, a title and a summary, plus an optional tips area and
 * loading spinner, from a TrainListTypeItem. getViewType and getLayoutId pick and inflate the row,
 * and bind fills it for each position. bind also sends clicks on the row and the tips area to the
 * holder, and tags the row with the item key. Maximum widths for the title and summary are set
 * only after layout, from the width of the content frame.
 */
package com.hihonor.assistant.train.business.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

/**
 * 两行显示且带icon
 *
 */
public class TwoLineImgDelegate implements AdapterDelegate<TrainListTypeItem> {
    /**
     * These two constants set how the width is split: the title gets GET_LINEARL_WIDTH /
     * GET_LINEARL_WIDTH_SIZE of the content width and the summary gets 1 / GET_LINEARL_WIDTH_SIZE.
     */
    public static final int GET_LINEARL_WIDTH = 2;
    public static final int GET_LINEARL_WIDTH_SIZE = 3;
    @Override
    public int getViewType() {
        return 8;
    }

    @Override
    public int getLayoutId() {
        return com.hihonor.assistant.train.R.layout.adapter_two_line_item_with_img;
    }

    @Override
    public void bind(SettingViewHolder holder, TrainListTypeItem item, int position) {
        HwTextView tvTitle = holder.itemView.findViewById(android.R.id.title);
        HwTextView tvSummary = holder.itemView.findViewById(android.R.id.summary);
        ImageView icon = holder.itemView.findViewById(com.hihonor.assistant.train.R.id.recyle_item_icon);
        ImageView fontSizeIcon = holder.itemView.findViewById(com.hihonor.assistant.train.R.id.recyle_item_font_size_icon);
        // The row and the tips area both send their clicks to the holder, so the holder's click
        // handling receives clicks from either view.
        holder.itemView.setOnClickListener(holder);
        if (tvTitle != null) {
            tvTitle.setText(SettingViewHolder.getString(holder,item.getTitle()));
        }
        if (tvSummary != null) {
            tvSummary.setText(SettingViewHolder.getSummary(holder,item, true));
        }
        if (icon != null) {
            icon.setImageResource(item.getImg());
        }

        LinearLayout tipsLayout = holder.itemView.findViewById(com.hihonor.assistant.train.R.id.iv_refer_description);
        tipsLayout.setOnClickListener(holder);
        if (item.isShowTips()) {
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }

        // The font-size icon switches to the customised selector only when bold text is on;
        // otherwise the drawable from the layout is left unchanged.
        if (fontSizeIcon != null && IaUtils.isTextBold()) {
            fontSizeIcon.setImageResource(R.drawable.ia_train_icon_ban_selector_customize);
        }

        HwProgressBar loadDetail = (HwProgressBar) holder.itemView.findViewById(R.id.load_detail);
        // While loading, the progress bar takes the place of the summary; when loading ends, the
        // summary comes back and the bar is hidden.
        if (item.isShowLoading()) {
            if (tvSummary != null) {
                tvSummary.setVisibility(View.GONE);
            }
            loadDetail.setVisibility(View.VISIBLE);
        } else {
            if (tvSummary != null) {
                tvSummary.setVisibility(View.VISIBLE);
            }
            loadDetail.setVisibility(View.GONE);
        }

        holder.itemView.setTag(item.getKey());

        FrameLayout contentLayout = holder.itemView.findViewById(R.id.content_frame_layout);
        // Once laid out, the title may take two thirds of the width and the summary one third.
        contentLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // getWidth returns 0 until the frame has been laid out, which is why this
                        // code runs in a posted task. For a 900 px frame, the title limit is
                        // 900*2/3 = 600 minus settings_title_margin, and the summary limit is
                        // 900/3 = 300 minus item_summary_with_margin. The integer division happens
                        // before the float margin is subtracted, and the cast to int truncates the
                        // result.
                        int contentLayoutWidth = contentLayout.getWidth();
                        int tilteWidth = (int) (contentLayoutWidth * GET_LINEARL_WIDTH / GET_LINEARL_WIDTH_SIZE -
                                contentLayout.getResources().getDimension(R.dimen.settings_title_margin));
                        if (tvTitle != null) {
                            tvTitle.setMaxWidth(tilteWidth);
                        }
                        int summaryWidth = (int) (contentLayoutWidth / GET_LINEARL_WIDTH_SIZE -
                                contentLayout.getResources().getDimension(R.dimen.item_summary_with_margin));
                        if (tvSummary != null) {
                            tvSummary.setMaxWidth(summaryWidth);
                        }
                    }
                }
        );
    }
}

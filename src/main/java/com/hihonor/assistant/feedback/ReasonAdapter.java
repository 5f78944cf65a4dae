/*
 * Shows removal reasons as toggle buttons in a RecyclerView and highlights at most one row. A
 * click stores the tapped row in layoutPosition, asks for a full rebind, reports the reason key to
 * the listener and flips that item's isChoose flag. onBindViewHolder then styles the stored row
 * from its flag and resets every other bound row to unchosen. Callers set the colours and the
 * theme flag before binding.
 */
package com.hihonor.assistant.feedback;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈原因列表适配器
 */
public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ViewHolder> {

    /**
     * The backing list is replaced wholesale by setData, and item isChoose flags are written in
     * place during clicks and binds.
     */
    public List<ReasonItemBean> localDataSet = new ArrayList<>();

    /**
     * Adapter position of the last tapped row; -1 means nothing has been tapped, so every row
     * binds as unselected.
     */
    public int layoutPosition = -1;
    public OnReasonItemClickListener listener;
    /**
     * For this field and mInverseTextColor, 0 means unset, and binding then falls back to a colour
     * read from the launcher theme.
     */
    public int mTextColor;
    public int mInverseTextColor;
    public int magicActivatedColor;

    public boolean mIsTripartiteThemeResource = false;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.feedbackreason_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.getButtonView().setText(localDataSet.get(position).getReason());
        viewHolder.getButtonView().setOnClickListener(view -> {
            layoutPosition = viewHolder.getLayoutPosition();
            // The rebind runs on a later layout pass, after the flag flip below, so
            // onBindViewHolder sees the new isChoose value.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(view, localDataSet.get(position).getKey());
            }

            if (localDataSet != null && position >= 0 && position < localDataSet.size()) {
                ReasonItemBean item = localDataSet.get(position);
                if (item != null) {
                    // Because the flag is toggled rather than set, a second tap deselects. Tap row
                    // 2 twice and its flag goes true, then false, so row 2 draws unselected even
                    // though layoutPosition stays 2.
                    item.setChoose(!item.isChoose());
                }
            }
        });
        Context context = viewHolder.getButtonView().getContext();
        if (position == layoutPosition) {
            if (position < 0 || position >= localDataSet.size()) {
                return;
            }

            ReasonItemBean item = localDataSet.get(position);
            if (item == null) {
                return;
            }

            // Chosen style is a rounded fill in the accent colour with bold text. The text uses
            // the inverse text colour, or the launcher's colorPrimaryDark if that is 0.
            if (item.isChoose()) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(magicActivatedColor);
                drawable.setCornerRadius(context.getResources().getDimension(R.dimen.seg_app_store_new_radius));
                viewHolder.getButtonView().setBackgroundDrawable(drawable);
                int colorPrimaryColor = ResUtils.getThemeColorAttr(context, new int[]{android.R.attr.colorPrimaryDark});
                viewHolder.getButtonView().setTextColor(mInverseTextColor != 0 ? mInverseTextColor : colorPrimaryColor);
                viewHolder.getButtonView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                if (mIsTripartiteThemeResource) {
                    viewHolder.getButtonView().setBackgroundDrawable(context.getDrawable(R.drawable.reason_item_bg_tripartite));
                } else {
                    viewHolder.getButtonView().setBackgroundDrawable(context.getDrawable(R.drawable.reason_item_bg));
                }
                int colorPrimaryColor = ResUtils.getThemeColorAttr(context, new int[]{android.R.attr.textColorPrimary});
                viewHolder.getButtonView().setTextColor(mTextColor != 0 ? mTextColor : colorPrimaryColor);
                viewHolder.getButtonView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } else {
            // Every row other than the tapped one is cleared here, which keeps the selection
            // single. For example, tap row 0 and then row 3, and row 0's flag is reset when it
            // rebinds.
            localDataSet.get(position).setChoose(false);
            if (mIsTripartiteThemeResource) {
                viewHolder.getButtonView().setBackgroundDrawable(context.getDrawable(R.drawable.reason_item_bg_tripartite));
            } else {
                viewHolder.getButtonView().setBackgroundDrawable(context.getDrawable(R.drawable.reason_item_bg));
            }
            int colorPrimaryColor = ResUtils.getThemeColorAttr(context, new int[]{android.R.attr.textColorPrimary});
            viewHolder.getButtonView().setTextColor(mTextColor != 0 ? mTextColor : colorPrimaryColor);
            viewHolder.getButtonView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public int getItemCount() {
        return localDataSet.size();
    }

    /**
     * Holds the toggle button with id reason_bt from the inflated feedbackreason_item layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public HwToggleButton reasonBt;

        public ViewHolder(@NonNull View view) {
            super(view);
            reasonBt = view.findViewById(R.id.reason_bt);
        }

        public HwToggleButton getButtonView() {
            return reasonBt;
        }
    }

    /**
     * 设置原因列表
     * @param reasonItemBeans list
     */
    public void setData(List reasonItemBeans) {
        // Keeps the caller's list as given and does not notify, so the caller must trigger a
        // refresh; the elements must be ReasonItemBean.
        localDataSet = reasonItemBeans;
    }

    public interface OnReasonItemClickListener {
        /**
         * 子项目被点击事件
         * @param viewItem 子项目
         * @param moduleType 原因的key
         */
        void onItemClick(View viewItem, String moduleType);
    }

    public void setOnItemClickListener(OnReasonItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Passing 0 for either text colour keeps the theme fallback in effect; colorAccent fills the
     * chosen row.
     */
    public void setTextColor(int textColor, int inverseTextColor, int colorAccent) {
        mTextColor = textColor;
        mInverseTextColor = inverseTextColor;
        magicActivatedColor = colorAccent;
    }

    /**
     * 是否使用三方主题资源
     *
     * @param isThemeStatus 是否使用三方主题资源
     */
    public void setThemeStatus(boolean isThemeStatus) {
        // Sets the same flag as setIsTripartiteThemeResource.
        this.mIsTripartiteThemeResource = isThemeStatus;
    }

    public void setIsTripartiteThemeResource(boolean isTripartite) {
        this.mIsTripartiteThemeResource = isTripartite;
    }
}

/*
 * Binds rows that show an app icon, a title and a right-hand button, swapping the button for a
 * progress spinner while the item is loading. Only FillTableListItem items are bound; any other
 * item leaves the row untouched. The delegate keeps the spinner and button of the row it bound
 * last, so showLoading acts on that one row. A listener given through setOnButtonClickListener
 * reaches only buttons bound after it was set.
 */
package com.hihonor.assistant.filltable.settings.itemdelegate;

import android.view.View;

import com.hihonor.assistant.R;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

/**
 * LeftImgRightButtonDelegate
 */
public class LeftImgRightButtonDelegate implements AdapterDelegate<ListTypeItem> {

    public static final String TAG = "LeftImgRightButtonDelegate";
    /**
     * Overwritten on every bind, so it refers to the row bound most recently.
     */
    public HwProgressBar progress;

    public HwButton rightButton;

    /**
     * Null until setOnButtonClickListener is called; rows bound while it is null get no button
     * listener from this delegate.
     */
    public View.OnClickListener listener;

    @Override
    public int getViewType() {
        return DelegateType.TYPE_LEFT_IMG_RIGHT_BUTTON;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_left_right_layout;
    }

    /**
     * bind
     *
     * @param holder   holder
     * @param item     item
     * @param position position
     */
    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        if (item instanceof FillTableListItem) {
            FillTableListItem fillTableListItem = (FillTableListItem) item;
            HwTextView title = holder.itemView.findViewById(android.R.id.title);
            title.setText(fillTableListItem.getTitleStr());
            HwImageView imageView = holder.itemView.findViewById(R.id.app_icon);
            rightButton = holder.itemView.findViewById(R.id.link_go);
            rightButton.setText(fillTableListItem.getSummaryStr());
            // The button carries the whole item as its tag, so a click listener can read the item
            // back from the clicked view.
            rightButton.setTag(fillTableListItem);
            if (listener != null) {
                rightButton.setOnClickListener(listener);
            }
            progress = holder.itemView.findViewById(R.id.refresh_progress);
            holder.itemView.setOnClickListener(holder);
            // The spinner and the button are never both visible: with isShowLoading true the
            // spinner is VISIBLE and the button GONE, and the reverse when it is false.
            progress.setVisibility(fillTableListItem.isShowLoading() ? View.VISIBLE : View.GONE);
            rightButton.setVisibility(fillTableListItem.isShowLoading() ? View.GONE : View.VISIBLE);
            imageView.setImageDrawable(fillTableListItem.getIcon());
            // 用key来判断点击了那一行
            holder.itemView.setTag(fillTableListItem.getKey());
            // The row is disabled and dimmed to half opacity when the signed-in account is an
            // overseas one whose holder business is unsupported, or when the current user is not
            // the main user. Otherwise both are restored, so a recycled row is reset.
            if ((AccountHelper.isLoginOverseaAccount() && (AccountHelper.isOverseaAccountUnSupportBiz(
                holder.getBusiness()))) || (!IaUtils.isMainUser())) {
                holder.itemView.setEnabled(false);
                holder.itemView.setAlpha(0.5F);
            } else {
                holder.itemView.setEnabled(true);
                holder.itemView.setAlpha(1.0F);
            }
        }

    }

    /**
     * 是否显示进度条
     *
     * @param isShowLoading isShowLoading
     */
    public void showLoading(boolean isShowLoading) {
        // Before any row has been bound the views are null and the call is ignored.
        if (progress == null) {
            return;
        }
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "showLoading:%s", isShowLoading));
        progress.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
        rightButton.setVisibility(isShowLoading ? View.GONE : View.VISIBLE);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Binds a two-line row, view type 10, whose summary area is a flipper of two texts; while the item
 * is loading, a progress bar takes its place. bind stores the flipper and progress views in
 * fields, and showNext and showLoading act on those views. Both methods do nothing until bind has
 * run once. The flipper texts come from the first item ever bound, not from later ones. The row is
 * disabled and half transparent for an unsupported oversea business or when the user is not the
 * main user.
 */
package com.hihonor.assistant.pdk.setting.adapter.delegate;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

/**
 * Two-row three element entry that supports automatically invoking flipper.
 *
 */

public class TwoLineFlipperDelegate implements AdapterDelegate<ListTypeItem> {
    private static final String TAG = "TwoLineFlipperDelegate";
    /**
     * Both fields hold views from the most recent bind and are replaced on each call.
     */
    private ViewFlipper flipper;
    private HwProgressBar progress;

    /**
     * First bound item; the flipper texts always come from it.
     */
    private ListTypeItem mListItem;

    @Override
    public int getLayoutId() {
        return 2131493802;
    }

    @Override
    public int getViewType() {
        return 10;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        HwTextView title1 = holder.itemView.findViewById(android.R.id.title);
        title1.setText(SettingViewHolder.getString(holder, item.getTitle()));
        flipper = holder.itemView.findViewById(2131299329);
        HwTextView nextIv = flipper.findViewById(2131298694);
        HwTextView nextAc = flipper.findViewById(2131298695);
        // Only the first item is kept, so later binds show the first item's summary pair.
        if (mListItem == null) {
            mListItem = item;
        }
        int summary = mListItem.getSummary();
        nextIv.setText(summary);
        // The second text is always the other one of the pair: if the summary is 2131822603, it
        // shows 2131822604, and any other summary gets 2131822603.
        nextAc.setText(summary == 2131822604
                ? 2131822603 : 2131822604);
        AppCompatImageView arrow = holder.itemView.findViewById(2131297806);
        progress = holder.itemView.findViewById(2131298321);
        holder.itemView.setOnClickListener(holder);
        // The progress bar and the flipper are always given opposite visibility.
        progress.setVisibility(item.isShowLoading() ? View.VISIBLE : View.GONE);
        flipper.setVisibility(!item.isShowLoading() ? View.VISIBLE : View.GONE);
        arrow.setImageResource(item.getImg());
        holder.itemView.setTag(item.getKey());
        if ((AccountHelper.isLoginOverseaAccount()
                && AccountHelper.isOverseaAccountUnSupportBiz(holder.getBusiness()))
                || !IaUtils.isMainUser()) {
            // Unsupported oversea business or not the main user: disable the controls.
            holder.itemView.setEnabled(false);
            // Half alpha dims the disabled row, and the else branch restores full alpha when the
            // view is bound again.
            holder.itemView.setAlpha(0.50f);
        } else {
            holder.itemView.setEnabled(true);
            holder.itemView.setAlpha(1.0f);
        }
    }

    /**
     * Flip display the next entry.
     */
    public void showNext() {
        if (flipper == null) {
            return;
        }
        flipper.showNext();
    }

    /**
     * Control the display and hiding of the display Loading or status notes.
     *
     * @param isShow Display Loading.
     */
    public void showLoading(boolean isShow) {
        // Both fields stay null until bind has run, so earlier calls are ignored.
        if (progress == null || flipper == null) {
            return;
        }
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "showLoading:%s", isShow));
        progress.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The flipper is the inverse of the progress bar, matching the visibility rule in bind.
        flipper.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}

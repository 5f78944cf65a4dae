/*
 * Binds a settings row that shows a title, an icon and a two-entry status text that can be
 * flipped, or swapped for a progress spinner. bind fills the views from a FillTableListItem,
 * narrows the status flipper when either status string is wider than the limit, and dims and
 * disables the row for some account states. The flipper and progress bar of the row bound last are
 * kept in fields, so showNext and showLoading can switch that row later without a rebind. Both
 * methods do nothing until bind has run at least once.
 */
package com.hihonor.assistant.filltable.settings.itemdelegate;

import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.hihonor.assistant.R;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

public class SingleLineLeftImgDelegate implements AdapterDelegate<ListTypeItem> {
    public static final String TAG = "SingleLineLeftImgDelegate";

    /**
     * Flipper of the most recently bound row; showNext and showLoading act on it, so with several
     * rows of this type only the last one bound responds.
     */
    public ViewFlipper flipper;

    public HwProgressBar progress;

    @Override
    public int getLayoutId() {
        return 2131494116;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        // Items of any other type are ignored, and the recycled view keeps whatever it showed
        // before.
        if (!(item instanceof FillTableListItem)) {
            return;
        }
        FillTableListItem fillTableListItem = (FillTableListItem) item;
        HwTextView title = holder.itemView.findViewById(android.R.id.title);
        title.setText(fillTableListItem.getTitleStr());
        flipper = holder.itemView.findViewById(R.id.flipper_titles);
        HwTextView stateLeft = flipper.findViewById(R.id.tv_title_left);
        HwTextView stateRight = flipper.findViewById(R.id.tv_title_right);
        String[] status = fillTableListItem.getStatus();
        // Two entries are needed; with null or fewer, both status views keep their previous text.
        if (status != null && status.length > 1) {
            stateLeft.setText(status[0]);
            stateRight.setText(status[1]);
        }
        // Both widths are measured with each view's own paint in pixels, so they compare directly
        // with the screen-based limit. Example: on a 1080 px wide screen the limit is 360 px, so a
        // 400 px status narrows the flipper to 360 px, while a 300 px one leaves it as it is.
        float leftSize = getTextWidth(stateLeft);
        float rightSize = getTextWidth(stateRight);
        float maxWidth  = getMaxWidth();
        // Limit the status text to a third of the screen width
        if (maxWidth < Math.max(leftSize, rightSize)) {
            ViewGroup.LayoutParams layoutParams = flipper.getLayoutParams();
            layoutParams.width = (int)maxWidth;
            flipper.setLayoutParams(layoutParams);
        }
        HwImageView img = holder.itemView.findViewById(R.id.hiv_item_icon);

        progress = holder.itemView.findViewById(R.id.progress_indicator);
        holder.itemView.setOnClickListener(holder);

        // Exactly one of spinner and status is visible, the same rule that showLoading applies
        // later.
        progress.setVisibility(fillTableListItem.isShowLoading() ? View.VISIBLE : View.GONE);
        flipper.setVisibility(fillTableListItem.isShowLoading() ? View.GONE : View.VISIBLE);
        img.setImageDrawable(fillTableListItem.getIcon().mutate());
        holder.itemView.setTag(fillTableListItem.getKey());
        // The row is disabled and drawn at half opacity when the signed-in overseas account does
        // not support this holder's business, or when the current user is not the main user.
        // Otherwise it is set back to enabled and opaque, because a recycled view may carry the
        // dimmed state.
        if ((AccountHelper.isLoginOverseaAccount() && AccountHelper.isOverseaAccountUnSupportBiz(holder.getBusiness())) || !IaUtils.isMainUser()) {
            holder.itemView.setEnabled(false);
            holder.itemView.setAlpha(0.5f);
        } else {
            holder.itemView.setEnabled(true);
            holder.itemView.setAlpha(1.0f);
        }
    }

    /**
     * A third of the screen width as a float, e.g. 1080 px gives 360.0.
     */
    public final float getMaxWidth() {
        return ScreenUtil.getScreenWidth(ContextUtils.getContext()) / 3.0f;
    }

    /**
     * Width of the whole current text as drawn by the view's paint, independent of the view's own
     * width; empty text gives 0.
     */
    public final float getTextWidth(HwTextView textView) {
        TextPaint textPaint = textView.getPaint();
        float textSize = textPaint.measureText(textView.getText().toString());
        LogUtil.debug(TAG, "getTextWidth: " + textSize);
        return textSize;
    }

    /**
     * Advances the flipper of the last bound row to its next child.
     */
    public void showNext() {
        if (flipper == null) {
            return;
        }
        flipper.showNext();
    }

    /**
     * Switches the last bound row between spinner and status text without a rebind; ignored until
     * both views have been found.
     */
    public void showLoading(boolean show) {
        if (progress == null || flipper == null) {
            return;
        }
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "showLoading:%s", show));
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        flipper.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getViewType() {
        return 2005;
    }
}

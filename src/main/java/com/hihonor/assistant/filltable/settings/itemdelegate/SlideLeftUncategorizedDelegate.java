/*
 * Binds a row of the uncategorized info list and works only with FillTableUncategorizedInfoAdapter
 * holders. It shows a title, an optional summary and a divider. Like the slide row, it switches
 * between the right arrow and a check box according to showCheckView, which the owner sets before
 * the rows are rebound. Click, long-click and check events reach the holder with the row position
 * in the view tags.
 */
package com.hihonor.assistant.filltable.settings.itemdelegate;

import android.util.TypedValue;
import android.view.View;

import com.hihonor.assistant.R;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.settings.adapter.FillTableUncategorizedInfoAdapter;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class SlideLeftUncategorizedDelegate implements AdapterDelegate<FillTableListItem> {
    public static final String TAG = "SlideLeftUncategorizedDelegate";
    /**
     * Selection mode: when true, rows show check boxes in place of the arrow.
     */
    public boolean showCheckView = false;

    @Override
    public int getLayoutId() {
        return 2131494135;
    }

    @Override
    public void bind(SettingViewHolder holder, FillTableListItem item, int position) {
        // Other holder types are skipped, because the listeners below need this adapter's own
        // holder.
        if (!(holder instanceof FillTableUncategorizedInfoAdapter.ViewHolder)) {
            return;
        }

        FillTableUncategorizedInfoAdapter.ViewHolder realHolder = (FillTableUncategorizedInfoAdapter.ViewHolder) holder;
        View dividerView = realHolder.itemView.findViewById(R.id.divider);
        if (item.isShowDivider()) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
        HwTextView title = holder.itemView.findViewById(R.id.tv_title);
        title.setText(item.getTitleStr());


        HwTextView summary = realHolder.itemView.findViewById(R.id.tv_summary);
        // Single items hide the summary. Otherwise it is shown even when its text is empty, and
        // the title and summary are set to 16 dp and 14 dp.
        if (item.isSingleItem()) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(item.getSummaryStr());
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            summary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        }

        View layout = realHolder.itemView.findViewById(R.id.cv_item);
        // The holder handles taps and long presses; in selection mode the tap handler is replaced
        // below.
        layout.setOnClickListener(realHolder);
        layout.setOnLongClickListener(realHolder);

        layout.setTag(position);

        HwCheckBox checkBox = realHolder.itemView.findViewById(R.id.checkbox);
        View rightArrow = realHolder.itemView.findViewById(R.id.iv_right_arrow);
        if (showCheckView) {
            rightArrow.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            // The box is restored from the item's state before the holder is attached as its
            // listener.
            checkBox.setChecked(item.isChecked());
            checkBox.setOnCheckedChangeListener(realHolder);
            // In selection mode a tap on the row toggles the box, based on the item's stored
            // state.
            layout.setOnClickListener(v -> {
                checkBox.setChecked(!item.isChecked());
            });
        } else {
            // Outside selection mode the arrow is shown and the box is hidden, cleared and
            // detached.
            rightArrow.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(false);
            checkBox.setOnCheckedChangeListener(null);
        }

        // The holder reads the position from this tag to find the item whose check changed.
        checkBox.setTag(position);
    }

    @Override
    public int getViewType() {
        return 2003;
    }


    public void setShowCheckView(boolean showCheckView) {
        this.showCheckView = showCheckView;
    }

}

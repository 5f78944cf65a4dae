/*
 * Builds one tab of the retail tab row. Position 0 inflates a home layout that holds only an icon.
 * Any other position inflates an icon-and-label layout, filled from TAB_RESOURCE_LIST and
 * TAB_STRING_LIST at that index. The owning row creates one item per position and calls
 * onPageSelected and onPageUnSelected to switch the icon's selected state and the label color.
 * invalidate repaints the icon and the label color from that selected state. The two static arrays
 * run in parallel by position, so a position outside 0 to 4 throws when the tab is built.
 */
package com.hihonor.assistant.retail.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class RetailTabItemView extends LinearLayout {
    /**
     * Entry 0 is never read by initRes, since the home tab has no label view; each other entry
     * labels the tab of the same index.
     */
    public static final String[] TAB_STRING_LIST = {"", "出行", "生活", "娱乐", "办公"};

    public static final Integer[] TAB_RESOURCE_LIST = {
        R.drawable.ic_service_public_tab_home_normal, R.drawable.ic_service_public_traveling,
        R.drawable.ic_service_public_tab_shopping_normal,
        R.drawable.ic_service_public_tab_reward_normal,
        R.drawable.ic_service_public_subscription_normal
    };

    public HwImageView ivTabItem;

    public HwTextView tvTabItem;

    /**
     * Index into both static arrays; set by initRes and read again by invalidate to pick the icon.
     */
    public int position;

    public RetailTabItemView(Context context, int position) {
        this(context, null, position);
    }

    public RetailTabItemView(Context context, @Nullable AttributeSet attrs, int position) {
        super(context, attrs, position);
        initRes(context, position);
    }

    /**
     * Called from the constructor, and the inflated layout becomes a child of this LinearLayout. A
     * width of 0 with WRAP_CONTENT height lets the parent's weight decide the width. Only the
     * non-home branch sets tvTabItem, so it stays null for position 0.
     */
    public final void initRes(Context context, int position) {
        this.position = position;
        View initRoot;
        if (position == 0) {
            initRoot = View.inflate(context, R.layout.layout_tab_item_home, null);
            ivTabItem = initRoot.findViewById(R.id.iv_Tab_Item);
        } else {
            initRoot = View.inflate(context, R.layout.layout_tab_item, null);
            tvTabItem = initRoot.findViewById(R.id.tv_Tab_Item);
            ivTabItem = initRoot.findViewById(R.id.iv_Tab_Item);
            ivTabItem.setImageResource(TAB_RESOURCE_LIST[position]);
            ivTabItem.setPressed(false);
            tvTabItem.setText(TAB_STRING_LIST[position]);
        }
        LinearLayout.LayoutParams params = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        setLayoutParams(params);
        addView(initRoot);
    }

    @Override
    public void invalidate() {
        // The home tab has no label, so only its icon is reset and the color logic below is
        // skipped.
        if (position == 0 && ivTabItem != null) {
            ivTabItem.setImageResource(TAB_RESOURCE_LIST[0]);
            return;
        }
        // The label color follows the icon's selected state: normal unless the icon is selected.
        int color = R.color.retail_tab_page_normal;
        if (ivTabItem != null) {
            if (ivTabItem.isSelected()) {
                color = R.color.retail_tab_text_selected;
            }
            ivTabItem.setImageResource(TAB_RESOURCE_LIST[position]);
        }
        if (tvTabItem != null) {
            tvTabItem.setTextColor(
                    ContextUtils.getContext().getResources().getColor(color));
        }
    }

    /**
     * 控制TAB的取消选中
     */
    public void onPageUnSelected() {
        // Both views exist only for positions other than 0, so the home tab ignores selection
        // changes.
        if (tvTabItem == null) {
            return;
        }
        if (ivTabItem == null) {
            return;
        }
        ivTabItem.setSelected(false);
        tvTabItem.setTextColor(ContextUtils.getContext().getResources()
                .getColor(R.color.retail_tab_page_normal));
    }

    /**
     * 控制TAB的选中
     */
    public void onPageSelected() {
        // Same guard as onPageUnSelected: the home tab never takes the selected state here.
        if (tvTabItem == null) {
            return;
        }
        if (ivTabItem == null) {
            return;
        }
        ivTabItem.setSelected(true);
        tvTabItem.setTextColor(ContextUtils.getContext().getResources()
                .getColor(R.color.retail_tab_text_selected));
    }
}

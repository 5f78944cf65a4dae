/*
 * Adapter that fills each row of a popup list from a PopItemBean, drawing on the row layout passed
 * to the constructor. For each row it sets an icon, a title with auto-sized text and a divider
 * line that is hidden only under the last row.
 */
package com.hihonor.assistant.magictext.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.magicimage.base.BaseAdapter;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * PopupWindowAdapter
 */
public class PopupWindowAdapter extends BaseAdapter<PopItemBean> {
    /**
     * constructor
     *
     * @param context context
     * @param resId resId
     */
    public PopupWindowAdapter(Context context, @LayoutRes int resId) {
        super(context, resId);
    }

    @Override
    public void bindView(View view, PopItemBean item, int postion) {
        // Rows for resolved apps show a bitmap from the bean; all other rows use a drawable
        // resource id.
        if (item.isResolveApp()) {
            ((ImageView) view.findViewById(R.id.icon_item_popwindow)).setImageBitmap(item.getImageBitmap());
        } else {
            ((ImageView) view.findViewById(R.id.icon_item_popwindow)).setImageResource(item.getImageRes());
        }
        HwTextView intentName = (HwTextView) view.findViewById(R.id.tv_item_popwindow);
        intentName.setAutoTextInfo(12, 1, 2);
        intentName.setText(item.getTitle());
        // The divider is hidden only for the final position: with three items, position 2 hides it
        // while positions 0 and 1 show it. Both branches set visibility, so if a view is bound
        // again its divider state never carries over from an earlier bind.
        if (postion == getData().size() - 1) {
            view.findViewById(R.id.line_item_popwindow).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.line_item_popwindow).setVisibility(View.VISIBLE);
        }
    }
}

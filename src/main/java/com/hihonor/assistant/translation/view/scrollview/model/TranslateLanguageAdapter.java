/*
 * Lists language names for a spinner-style picker and highlights the name equal to the current
 * selection. Each row gets a background by position: top for the first row, bottom for the last
 * and a middle one otherwise. A divider is shown under every row except the last.
 * setSelectLanguage changes the highlighted name and redraws all rows.
 */
package com.hihonor.assistant.translation.view.scrollview.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.travel.R;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Map;

/**
 * translate language Adapter
 */
public class TranslateLanguageAdapter extends BaseAdapter<String> {
    private static final String TAG = "TranslateLanguageAdapter";
    /**
     * Compared with each untrimmed item text; a null value matches no non-null item.
     */
    private String mCurrentLanguage;

    public TranslateLanguageAdapter(List<String> mData, Context mContext,
                                    String currentLanguage) {
        super(mData, mContext);
        mCurrentLanguage = currentLanguage;
    }

    @Override
    @NonNull
    public int getViewLayoutRes() {
        return R.layout.spinner_item_default;
    }

    public void setSelectLanguage(String currentLanguage) {
        mCurrentLanguage = currentLanguage;
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public void fillData(Map<Integer, View> views, View rootView, String itemData, int position) {
        final HwTextView tv = (HwTextView) views.get(R.id.select_act_spinner_item_txt);
        View dividerView = views.get(R.id.item_divider_view);
        // A row without the text view is left unbound.
        if (tv == null) {
            return;
        }
        if (dividerView != null) {
            dividerView.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
        int resId = R.drawable.selector_auto_translation_language_item_background;
        // Position 0 is checked first, so a one-item list gets the top background. With three
        // items, rows 0, 1 and 2 get top, middle and bottom.
        if (0 == position) {
            resId = R.drawable.array_top_translation_language_item_background;
        } else if (getCount() - 1 == position) {
            resId = R.drawable.array_bottom_translation_language_item_background;
        }
        tv.setBackgroundResource(resId);
        tv.setText(itemData.trim());
        boolean isSelect = TextUtils.equals(mCurrentLanguage, itemData);
        int colorId = isSelect ? R.color.color_select_language : android.R.color.transparent;
        // Selected rows use the selection color and all others transparent, which also clears a
        // highlight left on a recycled row.
        @ColorInt final int resColor = ContextUtils.getContext().getColor(colorId);
        View container = views.get(R.id.item_container);
        if (container == null) {
            return;
        }
        container.setBackgroundColor(resColor);
    }

    @Override
    public void initViewHolder(Map<Integer, View> views, View rootView, int position) {
        views.put(R.id.select_act_spinner_item_txt, rootView.findViewById(R.id.select_act_spinner_item_txt));
        views.put(R.id.item_divider_view, rootView.findViewById(R.id.item_divider_view));
        views.put(R.id.item_container, rootView.findViewById(R.id.item_container));
    }
}

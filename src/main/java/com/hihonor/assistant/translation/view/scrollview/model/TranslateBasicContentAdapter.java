/*
 * Shows each string entry as a two-part meaning row by splitting it on periods. The text before
 * the first period becomes a label with a trailing period, and the text after it becomes the
 * description. An entry with no period is shown whole as the description, with the label and
 * divider hidden.
 */
package com.hihonor.assistant.translation.view.scrollview.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.travel.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Map;

/**
 * translate basicContent Adapter
 */
public class TranslateBasicContentAdapter extends BaseAdapter<String> {
    private static final String TAG = "TranslateBasicContentAdapter";

    public TranslateBasicContentAdapter(List<String> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    @NonNull
    public int getViewLayoutRes() {
        return R.layout.item_basic_content;
    }

    @Override
    public void fillData(Map<Integer, View> views, View rootView, String itemData, int position) {
        HwTextView meansType = (HwTextView) views.get(R.id.meanings_type_content);
        TextView meansDesc = (HwTextView) views.get(R.id.meanings_desc);
        View divider = views.get(R.id.dash_line);
        // Example: "n. apple" splits into "n" and " apple" and is shown as "n." and "apple";
        // "apple" alone yields one part and takes the else branch.
        String[] array = splitStr(itemData);
        if (array != null && array.length > 1) {
            meansType.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            meansType.setText(array[0].trim() + ".");
            meansDesc.setText(array[1].trim());
        } else {
            // Both visibilities are reset here because a recycled row may still show them from an
            // earlier item.
            meansType.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            meansDesc.setText(itemData);
            LogUtil.warn(TAG, "item split error");
        }
    }

    /**
     * The regex [.] matches a literal period. Empty or null input gives an empty array, so
     * fillData falls into its plain-text branch.
     */
    private String[] splitStr(String item) {
        if (!TextUtils.isEmpty(item)) {
            return item.split("[.]");
        }
        LogUtil.warn(TAG, "item invalid  can't split : " + item);
        return new String[0];
    }

    @Override
    public void initViewHolder(Map<Integer, View> views, View rootView, int position) {
        views.put(R.id.meanings_type_content, rootView.findViewById(R.id.meanings_type_content));
        views.put(R.id.meanings_desc, rootView.findViewById(R.id.meanings_desc));
        views.put(R.id.dash_line, rootView.findViewById(R.id.dash_line));
    }
}

/*
 * Binds synonym objects to rows of the same-word layout, showing a part label, the synonym and its
 * translation in three text views cached per inflated row.
 */
package com.hihonor.assistant.translation.view.scrollview.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.assistant.travel.R;
import com.hihonor.assistant.translation.model.TransDataBean.SynonymsDTO;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Map;

/**
 * translate same word Adapter
 */
public class TranslateSameWordAdapter extends BaseAdapter<SynonymsDTO> {

    public TranslateSameWordAdapter(List<SynonymsDTO> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    @NonNull
    public int getViewLayoutRes() {
        return R.layout.item_same_word;
    }

    @Override
    public void fillData(Map<Integer, View> views, View rootView, SynonymsDTO itemData, int position) {
        // The view under meanings_type_content holds the part, while meanings_desc holds the
        // synonym itself.
        TextView part = (HwTextView) views.get(R.id.meanings_type_content);
        TextView synonym = (HwTextView) views.get(R.id.meanings_desc);
        TextView translation = (HwTextView) views.get(R.id.meaning);
        // Values are shown exactly as returned, without trimming, unlike in the phrase and example
        // adapters.
        synonym.setText(itemData.getSynonym());
        translation.setText(itemData.getTranslation());
        part.setText(itemData.getPart());
    }

    @Override
    public void initViewHolder(Map<Integer, View> views, View rootView, int position) {
        // All three ids must exist in the layout, since fillData uses the cast views without null
        // checks.
        views.put(R.id.meanings_type_content, rootView.findViewById(R.id.meanings_type_content));
        views.put(R.id.meanings_desc, rootView.findViewById(R.id.meanings_desc));
        views.put(R.id.meaning, rootView.findViewById(R.id.meaning));
    }
}

/*
 * Binds phrase objects to rows of the phrase layout, showing each phrase and its translation,
 * trimmed, in the two text views cached when the row is first inflated.
 */
package com.hihonor.assistant.translation.view.scrollview.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.assistant.travel.R;
import com.hihonor.assistant.translation.model.TransDataBean.PhrasesDTO;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Map;

/**
 * translate phrase Adapter
 */
public class TranslatePhraseAdapter extends BaseAdapter<PhrasesDTO> {

    public TranslatePhraseAdapter(List<PhrasesDTO> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    @NonNull
    public int getViewLayoutRes() {
        return R.layout.item_phrases;
    }

    @Override
    public void fillData(Map<Integer, View> views, View rootView, PhrasesDTO itemData, int position) {
        TextView phrases = (HwTextView) views.get(R.id.meanings_type_content);
        TextView phrasesZh = (HwTextView) views.get(R.id.meanings_desc);
        // trim is called directly on both getter results, so every item needs a non-null phrase
        // and translation.
        phrases.setText(itemData.getPhrase().trim());
        phrasesZh.setText(itemData.getTranslation().trim());
    }

    @Override
    public void initViewHolder(Map<Integer, View> views, View rootView, int position) {
        // Both ids must exist in the phrase layout, since fillData casts and uses these views
        // without null checks.
        views.put(R.id.meanings_type_content, rootView.findViewById(R.id.meanings_type_content));
        views.put(R.id.meanings_desc, rootView.findViewById(R.id.meanings_desc));
    }
}

/*
 * Binds example-sentence objects to rows of the example layout, showing each sentence and its
 * translation, trimmed, in two text views that are looked up once per inflated row.
 */
package com.hihonor.assistant.translation.view.scrollview.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.assistant.travel.R;
import com.hihonor.assistant.translation.model.TransDataBean.ExampleSentencesDTO;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Map;

/**
 * translate example Adapter
 */
public class TranslateExampleAdapter extends BaseAdapter<ExampleSentencesDTO> {
    public TranslateExampleAdapter(List<ExampleSentencesDTO> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    @NonNull
    public int getViewLayoutRes() {
        return R.layout.item_example;
    }

    @Override
    public void fillData(Map<Integer, View> views, View rootView, ExampleSentencesDTO itemData, int position) {
        TextView example = (HwTextView) views.get(R.id.meanings_type_content);
        TextView exampleZh = (HwTextView) views.get(R.id.meanings_desc);
        // trim is called directly on each getter result, so every item needs a non-null sentence
        // and translation.
        example.setText(itemData.getSentence().trim());
        exampleZh.setText(itemData.getTranslation().trim());
    }

    @Override
    public void initViewHolder(Map<Integer, View> views, View rootView, int position) {
        // Only the two ids read by fillData are cached; both must exist in the example layout
        // because fillData uses them without null checks.
        views.put(R.id.meanings_type_content, rootView.findViewById(R.id.meanings_type_content));
        views.put(R.id.meanings_desc, rootView.findViewById(R.id.meanings_desc));
    }
}

package com.hihonor.assistant.recommend.widget;

import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.hihonor.assistant.recommend.R;
import com.hihonor.uikit.phone.hwalphaindexerlistview.widget.HwAlphaIndexerListView;

/**
 * Ties an alphabet index to a list: the index shows the list's sections, and tapping a letter scrolls the list to
 * the first row of that section.
 *
 */
public class HwQuickIndexController {
    private final ListView mListView;

    private final HwAlphaIndexerListView mIndexer;

    public HwQuickIndexController(ListView listView, HwAlphaIndexerListView indexer) {
        mListView = listView;
        mIndexer = indexer;
    }

    /**
     * Fills the index with the list adapter's sections and starts listening for taps on it.
     */
    public void setOnListen() {
        SectionIndexer sectionIndexer = getSectionIndexer();
        if (sectionIndexer == null || mIndexer == null) {
            return;
        }
        Object[] sections = sectionIndexer.getSections();
        mIndexer.setAdapter(new ArrayAdapter<>(mIndexer.getContext(), R.layout.recommend_index_letter_item,
                sections));
        mIndexer.setOnItemClickListener((parent, view, position, id) -> {
            SectionIndexer indexer = getSectionIndexer();
            if (indexer != null) {
                mListView.setSelection(mListView.getHeaderViewsCount() + indexer.getPositionForSection(position));
            }
        });
    }

    private SectionIndexer getSectionIndexer() {
        if (mListView == null) {
            return null;
        }
        ListAdapter adapter = mListView.getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
    }
}

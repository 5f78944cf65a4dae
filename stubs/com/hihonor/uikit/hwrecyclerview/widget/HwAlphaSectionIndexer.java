package com.hihonor.uikit.hwrecyclerview.widget;

import android.widget.SectionIndexer;

/** Stand-in for the device maker's UI-kit interface HwAlphaSectionIndexer: an adapter that owns the section indexer of an alphabet index. */
public interface HwAlphaSectionIndexer extends SectionIndexer {
    HwRecyclerSectionIndexer getIndexer();
}

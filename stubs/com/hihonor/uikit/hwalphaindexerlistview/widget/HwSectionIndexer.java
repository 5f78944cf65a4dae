package com.hihonor.uikit.hwalphaindexerlistview.widget;

import android.widget.SectionIndexer;

/** Stand-in for the device maker's UI-kit interface HwSectionIndexer: a SectionIndexer of the alphabet index list. */
public interface HwSectionIndexer extends SectionIndexer {
}

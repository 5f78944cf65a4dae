/*
 * Describes one card group for an address list: every row reports group 1, and every divider gets
 * the same start and end insets, read once from dimension resources in the constructor.
 */
package com.hihonor.assistant.function2crowd.views.location.map;

import android.content.Context;
import android.content.res.Resources;

import com.hihonor.android.widget.card.HnCardGroupCallback;

/**
 * This is an Adapter to show near by address.
 *
 */
public class NearByAddressAdapter extends AddressAdapter implements HnCardGroupCallback {
    public int mLineStart;

    public int mLineEnd;

    public NearByAddressAdapter(Context context) {
        super(context);
        Resources resources = context.getResources();
        // The start inset sums divider_margin_start twice plus macro_departure_place, so with
        // values 16, 16 and 24 px it is 56 px.
        mLineStart = resources.getDimensionPixelSize(R.dimen.divider_margin_start)
            + resources.getDimensionPixelSize(R.dimen.divider_margin_start)
            + resources.getDimensionPixelSize(R.dimen.macro_departure_place);
        mLineEnd = resources.getDimensionPixelSize(R.dimen.divider_margin_end);
        super.isCardAdapter = true;
    }

    @Override
    public int getCardGroupId(int i) {
        return 1;
    }

    @Override
    public int getDividerPaddingStart(int position) {
        return mLineStart;
    }

    @Override
    public int getDividerPaddingEnd(int position) {
        return mLineEnd;
    }

}

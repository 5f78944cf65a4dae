/*
 * Maps card corner types to background drawable resources and tests corner flags. A corner type is
 * a bit set: NO_CORNER's bit 1 is part of every valid type, the top mask adds 2 and the bottom
 * mask adds 4. This gives TOP_CORNER 3, BOTTOM_CORNER 5 and FULL_CORNER 7.
 */
package com.hihonor.assistant.setting.views;

import android.view.View;

import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

public class CardDrawer {
    public static final String TAG = "CardDrawer";

    public static final int INVALID_TYPE = 0;

    public static final int NO_CORNER = 0x0001;

    public static final int TOP_CORNER_MASK = 0x0002;

    public static final int TOP_CORNER = NO_CORNER | TOP_CORNER_MASK;

    public static final int BOTTOM_CORNER_MASK = 0x0004;

    public static final int BOTTOM_CORNER = NO_CORNER | BOTTOM_CORNER_MASK;

    public static final int FULL_CORNER = BOTTOM_CORNER | TOP_CORNER;

    public static void setViewCardBackground(View view, int type, boolean isNeedPressBackground) {
        if (view == null) {
            LogUtil.error(TAG, "setViewCardBackground view null.");
            return;
        }
        getCardArea(view)
                .ifPresent(cardArea -> setCardAreaBackground(cardArea, type, isNeedPressBackground));
    }

    public static void setCardAreaBackground(final View cardArea, int type, boolean isNeedPressBackground) {
        if (cardArea == null) {
            LogUtil.error(TAG, "miss cardArea.");
            return;
        }
        // An unknown type yields resource id 0, and setBackgroundResource(0) removes the view's
        // background.
        cardArea.setBackgroundResource(getCardBackgroundResId(type, isNeedPressBackground));
    }

    public static Optional<View> getCardArea(View view) {
        if (view == null) {
            LogUtil.error(TAG, "getCardArea view null.");
        }
        return Optional.empty();
    }

    /**
     * Matches only the four combined values exactly. A bare mask such as 2, INVALID_TYPE 0 or any
     * other number returns 0. For each type the first id is returned when isNeedPressBackground is
     * true, and the second otherwise.
     */
    public static int getCardBackgroundResId(int type, boolean isNeedPressBackground) {
        switch (type) {
            case TOP_CORNER:
                return isNeedPressBackground ? 2131231246 : 2131231247;

            case BOTTOM_CORNER:
                return isNeedPressBackground ? 2131231210 : 2131231211;

            case FULL_CORNER:
                return isNeedPressBackground ? 2131231212 : 2131231213;

            case NO_CORNER:
                return isNeedPressBackground ? 2131231228 : 2131231229;

            default:
                return 0;
        }
    }

    public static boolean hasBottomCorner(int cardType) {
        // Tests only the mask bit. BOTTOM_CORNER 5 and FULL_CORNER 7 give true, while NO_CORNER 1
        // and TOP_CORNER 3 give false; hasTopCorner works the same way with bit 2.
        return (cardType & BOTTOM_CORNER_MASK) != 0;
    }

    public static boolean hasTopCorner(int cardType) {
        return (cardType & TOP_CORNER_MASK) != 0;
    }
}

/*
 * Chooses a BaseCardChecker for a card, or returns null when no check applies, which
 * ComponentFilter treats as a pass. Component cards, as ComponentCardHelper judges them, are
 * routed by the widget type in the scene info. Other cards are routed by the entity's display
 * type.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.ComponentCardHelper;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;

public class CardCheckFactory {

    public static final String TAG = "CardCheckFactory";

    public static final int CARD_TYPE_WIDGET = 3;

    public static final int CARD_TYPE_JS = 10;

    public static final int CARD_TYPE_NATIVE = 20000;

    public static final int CARD_CONTENT_MUT_SERVICE = 7;

    @Nullable
    public static BaseCardChecker getCardChecker(CardSortEntity item, @NonNull SceneCardInfo checkInfo) {
        if (!ComponentCardHelper.isComponentCard(item)) {
            int cardType = item.getCardDisplayType();
            return CardCheckFactory.getCardChecker(cardType, checkInfo);
        }
        return CardCheckFactory.getComponentCardChecker(item, checkInfo);
    }

    @Nullable
    public static BaseCardChecker getComponentCardChecker(CardSortEntity item, @NonNull SceneCardInfo checkInfo) {
        // The widget type comes from the parsed scene info, not from the entity.
        int widgetType = checkInfo.getWidgetType();
        switch (widgetType) {
            case CARD_TYPE_WIDGET:
                return new WidgetCardChecker(checkInfo);
            case CARD_TYPE_JS:
                return new JsCardChecker(checkInfo);
            // The native checker is used only for business "scene"; any other business falls
            // through to the null result shared with type 7.
            case CARD_TYPE_NATIVE:
                if (TextUtils.equals(item.getBusiness(), "scene")) {
                    return new NativeCardChecker(checkInfo);
                }
                // fall-through
            case CARD_CONTENT_MUT_SERVICE:
                return null;
            // Unknown widget types still get checked through DefaultCardChecker, unlike unknown
            // display types below.
            default:
                return new DefaultCardChecker(checkInfo);
        }
    }

    @Nullable
    public static BaseCardChecker getCardChecker(int cardType, SceneCardInfo checkInfo) {
        LogUtils.info(TAG, "cardType:" + cardType);
        // Display type 0 gets the native checker only when the scene info's card type is 20000.
        // Type 1 maps to the widget checker, type 2 to the JS checker, and all other types to
        // null.
        switch (cardType) {
            case 0:
                if (checkInfo.getCardType() == CARD_TYPE_NATIVE) {
                    return new NativeCardChecker(checkInfo);
                }
                return null;
            case 1:
                return new WidgetCardChecker(checkInfo);
            case 2:
                return new JsCardChecker(checkInfo);
            default:
                return null;
        }
    }
}

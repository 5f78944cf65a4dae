/*
 * Decides whether the movie floating ball may show. The check fails while the focused activity is
 * one of two ticket-code order pages, or once isDisappear has been set through setDisappear.
 */
package com.hihonor.assistant.movie.business.floatball;

import android.text.TextUtils;

import com.hihonor.assistant.floatball.view.floatball.IShowCondition;
import com.hihonor.assistant.utils.ActivityUtil;

public class MovieFbCondition extends IShowCondition {
    public static final String TAG = "MovieFbCondition";
    public static final String MAO_YAN_TICKET_CODE_PAGE = "com.sankuai.movie.trade.OrderDetailActivity";
    public static final String MEI_TUAN_TICKET_CODE_PAGE
            = "com.meituan.android.movie.tradebase.activity.MovieOrderDetailActivity";

    /**
     * This is set from outside through setDisappear and stays true until reset, which suppresses
     * the ball whatever the focused activity is.
     */
    public boolean isDisappear;

    @Override
    public String businessName() {
        return "movie";
    }

    @Override
    public boolean isConditionPass() {
        // The name is compared with TextUtils.equals, so a null focus name matches neither page
        // and the ball can still show.
        String focusActivityName = ActivityUtil.getFocusActivityName();
        if (TextUtils.equals(focusActivityName, MAO_YAN_TICKET_CODE_PAGE)
                || TextUtils.equals(focusActivityName, MEI_TUAN_TICKET_CODE_PAGE)
                || isDisappear) {
            return false;
        }
        return true;
    }

    public void setDisappear(boolean isDisappear) {
        this.isDisappear = isDisappear;
    }
}

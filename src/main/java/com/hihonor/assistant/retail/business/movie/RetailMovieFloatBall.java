/*
 * Builds the float-ball messages for the movie business. The display event has one title and one
 * subtitle from string resources, a ticket icon, and a click callback that opens the movie ticket
 * code page. The disappear event is keyed by the same business id, so it matches the displayed
 * ball.
 */
package com.hihonor.assistant.retail.business.movie;

import android.text.TextUtils;

import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.retail.business.RetailFloatBall;
import com.hihonor.assistant.movie.model.MovieData;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影票悬浮球
 *
 */
public class RetailMovieFloatBall extends RetailFloatBall {
    public static final String TAG = "RetailFlightFloatBall";

    @Override
    public FloatBallMsgEvent createDisplayMsgEvent(BrainDataEntity entity) {
        // Falls back to an empty string when the data fails to parse or has no merchant icon.
        String iconUrl = JsonUtil.jsonToBean(entity.getData(), MovieData.class)
            .map(MovieData::getMerchantIcon).orElse("");
        List<String> subTitles = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        String startCheck = ContextUtils.getContext().getString(R.string.movie_data_empty_transform115);
        // Four spaces are appended only when the localized text is exactly 开始检票, so other locales
        // get the string unpadded.
        if (TextUtils.equals(startCheck, "开始检票")) {
            titles.add(ContextUtils.getContext().getString(R.string.movie_data_empty_transform115) + "    ");
        } else {
            titles.add(ContextUtils.getContext().getString(R.string.movie_data_empty_transform115));
        }
        subTitles.add(ContextUtils.getContext().getString(R.string.movie_data_empty_transform112));
        return createTypeTextEvent(entity.getBusiness(), entity.getBusinessId(), iconUrl, titles,
                subTitles);
    }

    public final FloatBallMsgEvent createTypeTextEvent(String business, String id, String iconUrl,
        List<String> titles, List<String> subTitles) {
        // The business is fixed to retail. The id is the entity's business id, the same key
        // createDisappearMsgEvent uses.
        FloatBallMsgEvent event = new FloatBallMsgEvent("display", 1, id);
        event.setBusiness("retail");
        event.setTitles(titles);
        event.setSubTitles(subTitles);
        event.setIconRes(R.drawable.card_pickup);
        event.setClickCallback((sender, param) -> CommonBusinessJump.jumpMovieTicketCode1());
        return event;
    }

    @Override
    public FloatBallMsgEvent createDisappearMsgEvent(BrainDataEntity entity) {
        return new FloatBallMsgEvent("disappear", 4, entity.getBusinessId());
    }
}

/*
 * Handles a tap on the movie floating ball. It looks up the cached brain data for the business id,
 * parses it into MovieData and opens the ticket code of the first movie info. It then reports the
 * click to two reporting utilities with the "floatingWindow" source and a fixed action value of 2.
 * When the cache has no entry for the id, the tap only logs.
 */
package com.hihonor.assistant.movie.business.floatball;

import android.os.Bundle;

import com.hihonor.assistant.floatball.other.ClickCallback;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.movie.model.MovieData;
import com.hihonor.assistant.movie.model.MovieInfo;
import com.hihonor.assistant.movie.report.MovieAiReportUtils;
import com.hihonor.assistant.movie.report.MovieHiViewReportUtil;
import com.hihonor.assistant.movie.support.MovieJumpManager;
import com.hihonor.assistant.movie.utils.MovieUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * MovieFbClickCallBack 电影浮球卡片点击
 */
public class MovieFbClickCallBack implements ClickCallback {

    public static final String TAG = "MovieFbClickCallBack";

    @Override
    public void onClick(String businessId, Bundle bundle) {
        LogUtil.info(TAG, "onClick, businessId = %s", businessId);
        // Everything after the log, reporting included, depends on this cache entry, so a missing
        // entry turns the tap into a no-op.
        BrainDataCacheManager.getInstance().get(businessId).ifPresent(brainDataEntity -> {
            JsonUtil.jsonToBean(brainDataEntity.getData(), MovieData.class)
                    .map(MovieData::getMovieInfos)
                    .ifPresent(movieInfos -> {
                        // Only the first movie info is used. An empty list or a failed parse skips
                        // the jump, but the click is still reported below.
                        if (movieInfos.size() > 0) {
                            final MovieInfo movieInfo = movieInfos.get(0);
                            MovieJumpManager.jumpTicketCode(movieInfo.getChannelId(),
                                    movieInfo.getAccountId(), movieInfo.getTrackNo(), movieInfo.getCinemaId());
                        }
                    });
            // The business type is derived from the cached entity's business, type and detail
            // type, independent of whether the JSON parsed.
            String businessType = CommonLibTools.getBusinessType(brainDataEntity.getBusiness(),
                    brainDataEntity.getType(), brainDataEntity.getDetailType());
            MovieHiViewReportUtil.reportMovieClick(businessId, "floatingWindow", businessType,
                    2, "maoyan");
            // This takes the same arguments as the HiView report, plus the source type read from
            // the entity.
            MovieAiReportUtils.reportMovieClick(businessId, "floatingWindow", businessType,
                    2, "maoyan",
                    MovieUtil.getSourceType(brainDataEntity));
        });
    }
}

/*
 * A pass-through screen opened with a "businessId" extra: it collapses the status bar, looks up
 * the cached brain data for that id, and opens the ticket code of the first movie in it. The jump
 * is then reported to both report utilities. The activity finishes in onCreate whether or not a
 * jump happened, so it never stays on screen.
 */
package com.hihonor.assistant.movie.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.movie.model.MovieInfo;
import com.hihonor.assistant.movie.report.MovieAiReportUtils;
import com.hihonor.assistant.movie.report.MovieHiViewReportUtil;
import com.hihonor.assistant.movie.support.MovieConstant;
import com.hihonor.assistant.movie.support.MovieJumpManager;
import com.hihonor.assistant.movie.utils.MovieDynamicCardUtil;
import com.hihonor.assistant.movie.utils.MovieUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

public class MovieDynamicJumpActivity extends Activity {
    public static final String TAG = "MovieDynamicJumpActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MovieUtil.collapseStatusBar(ContextUtils.getContext());
        setContentView(2131493315);
        String businessId = getIntent().getStringExtra("businessId");
        LogUtil.info(TAG, "onCreate businessId:%s", businessId);
        // A missing or empty id skips the cache lookup, and an id with no cache entry skips
        // dealJump through the empty Optional.
        if (!TextUtils.isEmpty(businessId)) {
            BrainDataCacheManager.getInstance()
                    .get(businessId)
                    .ifPresent(this::dealJump);
        }
        // Runs on every path, including when no jump was made.
        finish();
    }

    public final void dealJump(BrainDataEntity brainDataEntity) {
        List<MovieInfo> movieInfoList = MovieDynamicCardUtil.getMovieList(brainDataEntity);
        // With no movies, nothing is opened and no click is reported.
        if (movieInfoList.size() == 0) {
            LogUtil.info(TAG, "movieInfoList is zero");
            return;
        }
        // Only the first movie is used; any further entries in the list are ignored.
        MovieInfo firstMovieInfo = movieInfoList.get(0);
        MovieJumpManager.jumpTicketCode(firstMovieInfo.getChannelId(),
                firstMovieInfo.getAccountId(),
                firstMovieInfo.getTrackNo(),
                firstMovieInfo.getCinemaId());
        String cardType = MovieUtil.getCardType(brainDataEntity);
        String businessType = CommonLibTools.getBusinessType(brainDataEntity.getBusiness(),
                brainDataEntity.getType(), brainDataEntity.getDetailType());
        // The card id "screenLockCard" and click area 2 are fixed here, so every jump from this
        // activity is reported as the same kind of click.
        reportMovieClick(brainDataEntity.getBusinessId(), "screenLockCard",
                businessType, 2, cardType);
    }

    public final void reportMovieClick(String businessId, String cardId,
                                  String businessType, @MovieConstant.ClickAreaType int clickArea, String cardType) {
        // Both reports use the same fixed channel string; only the AI report also receives
        // cardType.
        MovieHiViewReportUtil.reportMovieClick(businessId, cardId,
                businessType, clickArea, "maoyan");
        MovieAiReportUtils.reportMovieClick(businessId, cardId,
                businessType, clickArea, "maoyan", cardType);
    }
}

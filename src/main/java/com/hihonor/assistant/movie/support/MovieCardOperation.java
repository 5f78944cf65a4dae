/*
 * Reacts to card-manager events for movie cards. deleteCard parses a deletion notice, tells the
 * brain to ignore the card and reports the deletion. Unless the card expired, it also dismisses
 * the matching floating windows for every tracking number, then drops the card from the cache and
 * the database. displayResult marks cached cards as successfully shown by writing a display-status
 * flag into their data. Both methods work through the shared BrainDataCacheManager singleton,
 * keyed by businessId.
 */
package com.hihonor.assistant.movie.support;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.movie.business.service.MovieService;
import com.hihonor.assistant.movie.model.MovieData;
import com.hihonor.assistant.movie.report.MovieHiViewReportUtil;
import com.hihonor.assistant.movie.utils.MovieBitmapUtil;
import com.hihonor.assistant.movie.utils.MovieDynamicCardUtil;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovieCardOperation {
    /**
     * When cardDeleteReason equals this value, deleteCard skips the floating-window teardown and
     * also removes the card's bitmap cache.
     */
    public static final String OVER_TIME = "cardOverTime";

    /**
     * Suffix appended to a tracking number to form its floating-window card ID, e.g. trackNo "T9"
     * becomes "T9_floatwindow".
     */
    public static final String FLOAT_WINDOW = "_floatwindow";

    public static final String TAG = "MovieCardOperation";

    public static void deleteCard(MovieService service, String detailData) {
        JsonObject jsonObjectResult = JsonUtil.parseJson(detailData);
        // Unparseable detail data is ignored without logging.
        if (jsonObjectResult == null) {
            return;
        }

        String business = JsonUtil.getString(jsonObjectResult, "business");
        // Only notices whose business field is exactly "movie" are handled; a missing field gives
        // no match.
        if (!MovieConstant.BUSINESS_TYPE_MOVIE.equals(business)) {
            return;
        }

        String businessIdResult = JsonUtil.getString(jsonObjectResult, "businessId");
        String callingPackage = JsonUtil.getString(jsonObjectResult, "callingPackage");
        String cardDeleteReason = JsonUtil.getString(jsonObjectResult, "cardDeleteReason");
        // Computed once up front and read both inside the lambdas and after the cache delete.
        boolean isOverTime = OVER_TIME.equals(cardDeleteReason);

        LogUtil.info(TAG, "dispatch: %s,%s,%s", businessIdResult, callingPackage, cardDeleteReason);
        // An empty or missing businessId skips every step below, including the cache and database
        // deletes.
        if (!TextUtils.isEmpty(businessIdResult)) {
            LogUtil.info(TAG, "send card delete msg to brain");
            Map<String, Object> params = new HashMap<>();
            params.put("businessId", businessIdResult);
            // Passed with a null callback, so the brain's reply is not read here.
            BrainMessageSender.getInstance().send(MovieConstant.TriggerName.MOVIE_REMINDER_IGNORE_CARD,
                    MovieConstant.TriggerName.MOVIE_BUSINESS_ASSEMBLER, params, null);
            // Must run before the cache delete further down, because the report and the
            // floating-window teardown both need the cached entity.
            BrainDataCacheManager.getInstance().get(businessIdResult).ifPresent(brainDataEntity -> {
                String businessType = CommonLibTools.getBusinessType(brainDataEntity.getBusiness(), brainDataEntity.getType(),
                        brainDataEntity.getDetailType());
                // An absent callingPackage gives an empty source name instead of a map lookup.
                String sourceName = TextUtils.isEmpty(callingPackage) ? "" : ReportConstant.SOURCE_MAP.get(callingPackage);
                MovieHiViewReportUtil.reportMovieDelete(brainDataEntity.getBusinessId(), businessType, sourceName);
                JsonUtil.jsonToBean(brainDataEntity.getData(), MovieData.class).ifPresent(movieData -> {
                    // Expired cards, and devices without dynamic-card support, skip this teardown
                    // entirely.
                    if (!isOverTime && YoYoInteractionUtils.isSupportDynamic()) {
                        if (movieData.getTrackNoList() != null) {
                            movieData.getTrackNoList().forEach(trackNo -> {
                                MovieDynamicCardUtil.stopDisplayCard(trackNo + FLOAT_WINDOW);
                                // The JSON round trip creates a new entity for each tracking
                                // number, so setting the action and ID changes neither the cached
                                // entity nor the entities made in earlier iterations.
                                JsonUtil.jsonToBean(JsonUtil.beanToJson(brainDataEntity), BrainDataEntity.class)
                                        .ifPresent(entity -> {
                                            entity.setAction(MovieConstant.DISAPPEAR);
                                            entity.setBusinessId(trackNo + FLOAT_WINDOW);
                                            service.dismissBall(entity);
                                        });
                            });
                        }
                    }
                });
            });
            // The cache and the database are cleared even when no cached entity was found above.
            BrainDataCacheManager.getInstance().delete(businessIdResult);
            BrainDataDBManager.getInstance().deleteBrainDataById(businessIdResult);
            // Only expired cards drop their bitmap cache; user-deleted cards keep it.
            if (isOverTime) {
                MovieBitmapUtil.getInstance().deleteCardCache(businessIdResult);
            }
        }

    }

    public static void displayResult(List<DisplayResult> results) {
        results.forEach(result -> {
            // 100 表示卡片展示成功
            if (result.getResultCode() == 100) {
                String businessId = result.getBusinessId();
                if (TextUtils.isEmpty(businessId)) {
                    // Inside forEach, this return skips only the current result, and the remaining
                    // results are still processed.
                    return;
                }
                BrainDataCacheManager.getInstance().get(businessId).ifPresent(brainDataEntity -> {
                    JsonObject jsonObject = brainDataEntity.getData();
                    if (jsonObject != null) {
                        jsonObject.addProperty(MovieConstant.DISPLAY_STATUS, MovieConstant.ON_DISPLAY_SUCCESS);
                        brainDataEntity.setData(jsonObject);
                        LogUtil.info(TAG, "brainDataEntity BusinessId = %s", brainDataEntity.getBusinessId());
                    }
                    // The entity is re-added even when its data was null, so it stays cached
                    // without the display flag.
                    BrainDataCacheManager.getInstance().add(brainDataEntity);
                });
            }
        });
    }
}

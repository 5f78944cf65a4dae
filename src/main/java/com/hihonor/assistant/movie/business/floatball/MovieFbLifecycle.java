/*
 * Reacts to movie floating-ball lifecycle events. The destroy paths clear cached and stored brain
 * data through deleteDbData, which skips deletion when dynamic display is supported. A close by
 * the user also counts closes in service preferences, shows a close dialog on every third close,
 * records the business id in a persisted removed set and reports the close. onHideInfo flips the
 * first movie info from "new" to "refresh", writes it back to the cache and reposts a rebuilt
 * message.
 */
package com.hihonor.assistant.movie.business.floatball;

import android.text.TextUtils;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.view.floatball.AbsFloatBallLifeCycle;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.movie.model.MovieData;
import com.hihonor.assistant.movie.model.MovieInfo;
import com.hihonor.assistant.movie.report.MovieAiReportUtils;
import com.hihonor.assistant.movie.report.MovieHiViewReportUtil;
import com.hihonor.assistant.movie.support.MovieMmkvManager;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * MovieFbLifecycle 电影浮球生命周期回调
 */
public class MovieFbLifecycle extends AbsFloatBallLifeCycle {

    public static final String TAG = "MovieFbLifecycle";

    public static final int DEFAULT_VALUE = -1;
    /**
     * This is the close-dialog interval: the dialog opens whenever the running close count is a
     * multiple of this value.
     */
    public static final int DELETE_COUNT = 3;

    @Override
    public void onCreate(FloatBallMsgEvent floatBallMsgEvent) {
        super.onCreate(floatBallMsgEvent);
        LogUtil.info(TAG, "onCreate");
    }

    @Override
    public void onDestroy(FloatBallMsgEvent latestMsgEvent) {
        super.onDestroy(latestMsgEvent);
        LogUtil.info(TAG, "onDestroy");
    }

    @Override
    public void onHide() {
        LogUtil.info(TAG, "onHide");
    }

    @Override
    public void onReShow() {
        LogUtil.info(TAG, "onReShow");
    }

    @Override
    public void onDestroyByUser(FloatBallMsgEvent oldMsgEvent) {
        super.onDestroyByUser(oldMsgEvent);
        // Only a movie event with a non-empty business id is handled; anything else is just logged
        // after the base call.
        if (TextUtils.equals(oldMsgEvent.getBusiness(), "movie")
                && !TextUtils.isEmpty(oldMsgEvent.getBusinessId())) {

            deleteDbData(oldMsgEvent);

            // The counter key is "float_time-movie" and is shared by every movie ball close.
            String key = String.format("%s-%s", "float_time", "movie");
            int closeTime = SharePreferenceUtil.getIntServicePro(key);
            // A stored -1 is reset to 0 before the increment, so the first close stores 1.
            if (closeTime == -1) {
                closeTime = 0;
            }
            closeTime++;
            SharePreferenceUtil.putIntServicePro(key, closeTime);
            // Example: closes 1 and 2 store 1 and 2 with no dialog; the third close stores 3, 3 %
            // 3 == 0, and the dialog opens, and it opens again at 6. The message text comes from a
            // string resource id.
            if (closeTime % DELETE_COUNT == 0) {
                AppJumpUtil.showFloatCloseDialog("",
                        ContextUtils.getContext().getString(2131821622),
                        "movie",
                        oldMsgEvent.getBusinessId());
            }

            // A null set from storage is replaced with an empty one, and a business id closed
            // twice is kept only once by the set.
            Set<String> removeFbSet = MovieMmkvManager.getInstance().decodeStringSet("REMOVE_FB");
            if (removeFbSet == null) {
                removeFbSet = new HashSet<>();
            }
            removeFbSet.add(oldMsgEvent.getBusinessId());
            // The whole set is re-encoded on each close, so it grows by one id per distinct closed
            // ball.
            MovieMmkvManager.getInstance().encode("REMOVE_FB", removeFbSet);
            MovieHiViewReportUtil.reportCloseFloatBall(oldMsgEvent.getBusinessId());
            MovieAiReportUtils.reportCloseFloatBall(oldMsgEvent.getBusinessId());
            LogUtil.info(TAG, "onDestroyByUser");
        } else {
            LogUtil.info(TAG, "onDestroyByUser, not movie or businessId is empty");
        }
    }

    @Override
    public void onDestroyBySwitchToOther(FloatBallMsgEvent oldMsgEvent, FloatBallMsgEvent otherEvent) {
        super.onDestroyBySwitchToOther(oldMsgEvent, otherEvent);
        // Unlike a close by the user, the switch, timer and business-switch destroys only delete
        // data, with no counter, dialog or removal record.
        deleteDbData(oldMsgEvent);
        // otherEvent may be null here and is then logged as "null".
        LogUtil.info(TAG, "onDestroyBySwitchToOther, business = %s",
                otherEvent != null ? otherEvent.getBusiness() : "null");
    }

    @Override
    public void onDestroyByTimer(FloatBallMsgEvent oldMsgEvent) {
        super.onDestroyByTimer(oldMsgEvent);
        deleteDbData(oldMsgEvent);
        LogUtil.info(TAG, "onDestroyByTimer");
    }

    @Override
    public void onDestroyByBusinessSwitch(FloatBallMsgEvent oldMsgEvent) {
        super.onDestroyByBusinessSwitch(oldMsgEvent);
        deleteDbData(oldMsgEvent);
    }

    @Override
    public void onHideInfo(FloatBallMsgEvent event) {
        super.onHideInfo(event);
        if (TextUtils.equals(event.getBusiness(), "movie")
                && !TextUtils.isEmpty(event.getBusinessId())) {
            LogUtil.info(TAG, "onHideInfo, event = %s", event.toString());
            BrainDataCacheManager.getInstance().get(event.getBusinessId()).ifPresent(entity -> {
                // Only cached movieInfo entries shown in float-window mode are refreshed.
                if (TextUtils.equals(entity.getType(), "movieInfo")
                        && TextUtils.equals(entity.getDisplayMode(), "floatwindow")) {
                    JsonUtil.jsonToBean(entity.getData(), MovieData.class).ifPresent(movieData -> {
                        List<MovieInfo> movieInfos = movieData.getMovieInfos();
                        if (movieInfos != null && movieInfos.size() > 0) {
                            MovieInfo movieInfo = movieInfos.get(0);
                            // Only a "new" display type is changed, so hide events after the first
                            // leave the entry and the ball untouched.
                            if (movieInfo != null && TextUtils.equals(movieInfo.getDisplayType(),
                                    "new")) {
                                movieInfo.setDisplayType("refresh");
                                // The id is read from the raw JSON before that JSON is replaced by
                                // the re-serialized MovieData, and it is re-added only when
                                // non-empty, so the bean round trip can't drop it.
                                String dynamicInstanceId = "";
                                if (entity.getData().has("dynamicInstanceId")) {
                                    dynamicInstanceId = entity.getData().get("dynamicInstanceId").getAsString();
                                }
                                entity.setData(JsonUtil.parseJson(JsonUtil.beanToJson(movieData)));
                                if (!TextUtils.isEmpty(dynamicInstanceId)) {
                                    entity.getData().addProperty("dynamicInstanceId", dynamicInstanceId);
                                }
                                // The change is written back to the cache only; the database copy
                                // is not updated on this path.
                                BrainDataCacheManager.getInstance().add(entity);
                                if (LogUtil.isDebuggable()) {
                                    LogUtil.debug(TAG, "onHideInfo, brainDataEntity = %s", entity.toString());
                                }
                                // The new message is built from the updated entity and posted on
                                // the event bus; if the creator yields nothing, nothing is posted.
                                MovieFbMsgCreator.getInstance().create(entity).ifPresent(msgEvent -> {
                                    LogUtil.info(TAG, msgEvent.toString());
                                    EventBusInstance.getInstance().post(msgEvent);
                                });
                            }
                        }
                    });
                }
            });
        } else {
            LogUtil.info(TAG, "onHideInfo, not movie or businessId is empty");
        }
    }

    public final void deleteDbData(FloatBallMsgEvent oldMsgEvent) {
        // With dynamic display support, the cached and stored data are left in place and only a
        // log is written.
        if (YoYoInteractionUtils.isSupportDynamic()) {
            LogUtil.info(TAG, "deleteDb by dynamic");
            return;
        }
        // This uses the same movie and non-empty id guard as the user-close path. The cache entry
        // is removed first, then the database row with the same id.
        if (TextUtils.equals(oldMsgEvent.getBusiness(), "movie")
                && !TextUtils.isEmpty(oldMsgEvent.getBusinessId())) {
            BrainDataCacheManager.getInstance().delete(oldMsgEvent.getBusinessId());
            BrainDataDBManager.getInstance().deleteBrainDataById(oldMsgEvent.getBusinessId());
        }
    }
}

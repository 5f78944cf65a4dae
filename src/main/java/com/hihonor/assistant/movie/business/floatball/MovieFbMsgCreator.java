/*
 * Turns a movie business record into float-ball events: a text display event chosen by the
 * record's display type, a bare display event, or a disappear event. Each path parses the record's
 * JSON data as MovieData and uses only the first MovieInfo in it. The events share this
 * singleton's one condition, lifecycle and click-callback objects. Each event built also sets the
 * shared condition's disappear flag, so the most recent build decides what isConditionPass
 * reports. A record whose business id is in the persisted "REMOVE_FB" set is not shown again.
 */
package com.hihonor.assistant.movie.business.floatball;

import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.movie.model.MovieData;
import com.hihonor.assistant.movie.model.MovieInfo;
import com.hihonor.assistant.movie.support.MovieMmkvManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * 电影类业务FloatBallMsgEvent创建
 */
public class MovieFbMsgCreator {
    public static final String TAG = "MovieFbMsgCreator";

    public static final String LAUNCHER_OUT = "out";

    public static final String LAUNCHER_IN = "in";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    public static volatile MovieFbMsgCreator instance;

    /**
     * One condition object is attached to every event this creator builds, so its disappear flag
     * reflects the last event created, not any single one.
     */
    public final MovieFbCondition movieFbCondition = new MovieFbCondition();

    public final MovieFbLifecycle movieFbLifecycle = new MovieFbLifecycle();

    public final MovieFbClickCallBack movieFbClickCallBack = new MovieFbClickCallBack();

    /**
     * 单例模式创建
     *
     * @return MovieFbMsgCreator对象
     */
    public static MovieFbMsgCreator getInstance() {
        if (instance == null) {
            synchronized (MovieFbMsgCreator.class) {
                // Second check inside the lock, so two threads that both saw null still create
                // only one instance.
                if (instance == null) {
                    instance = new MovieFbMsgCreator();
                }
            }
        }
        return instance;
    }

    /**
     * 生成FloatBallMsgEvent事件
     *
     * @param brainData 业务数据
     * @return Optional<FloatBallMsgEvent>
     */
    public Optional<FloatBallMsgEvent> create(BrainDataEntity brainData) {
        return create(brainData, false);
    }

    /**
     * 生成FloatBallMsgEvent事件
     *
     * @param brainData 业务数据
     * @param isNeedAni 是否需要动画(相接的动画)
     * @return Optional<FloatBallMsgEvent>
     */
    public Optional<FloatBallMsgEvent> create(BrainDataEntity brainData, boolean isNeedAni) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "brainData = %s", brainData.toString());
        }
        String businessId = brainData.getBusinessId();
        String action = brainData.getAction();
        // Disappear requests skip the removed-id check and all parsing, so they go out even for
        // records the user already removed.
        if (TextUtils.equals(action, "disappear")) {
            return createDisappear(businessId);
        }

        // Business ids stored under "REMOVE_FB"; a null set means nothing has been removed.
        Set<String> removeIds = MovieMmkvManager.getInstance().decodeStringSet("REMOVE_FB");
        if (removeIds != null && removeIds.contains(brainData.getBusinessId())) {
            LogUtil.info(TAG,
                    "floatBallMsgEvent= Already removed do not show again businessId = " + brainData.getBusinessId());
            return Optional.empty();
        }

        // If the data does not parse, the merchant icon falls back to an empty string rather than
        // stopping the display.
        MovieData movieData = JsonUtil.jsonToBean(brainData.getData(), MovieData.class).orElse(null);
        String merchantIcon = Optional.ofNullable(movieData)
                .map(MovieData::getMerchantIcon)
                .orElse("");
        // Empty when the record has no first MovieInfo or when createDisplay has no branch for its
        // display type.
        return parseBrainData(brainData).flatMap(movieInfo -> createDisplay(brainData, merchantIcon, movieInfo,
                isNeedAni));
    }

    /**
     * 生成FloatBallMsgEvent事件
     *
     * @param brainData 业务数据
     * @param launcher  启动落点,表示从哪个页面进入的
     * @return Optional<FloatBallMsgEvent>
     */
    public Optional<FloatBallMsgEvent> create(BrainDataEntity brainData, String launcher) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "brainData = %s, launchEvent = %s", brainData.toString(), launcher);
        }
        String businessId = brainData.getBusinessId();
        // Only "out" can produce a full text event, and only for "new" or "started" records. Any
        // other type, or a record with no MovieInfo, gets a bare display event at level 5 without
        // titles. Every other launcher value, null included, gets a disappear event at level 3.
        if (TextUtils.equals(launcher, LAUNCHER_OUT)) {
            Optional<MovieInfo> movieInfo = parseBrainData(brainData);

            if (movieInfo.isPresent() && (TextUtils.equals(movieInfo.get().getDisplayType(), "new")
                    || TextUtils.equals(movieInfo.get().getDisplayType(), "started"))) {
                return create(brainData);
            } else {
                return create("display", 5, businessId);
            }
        } else {
            return create("disappear", 3, businessId);
        }
    }

    /**
     * Builds an event with no titles or icon, wiring in the shared callbacks. The shared disappear
     * flag is set true only when action is exactly "disappear".
     */
    public final Optional<FloatBallMsgEvent> create(String action, int eventLevel, String businessId) {
        FloatBallMsgEvent msgEvent = new FloatBallMsgEvent(action, eventLevel, businessId);
        msgEvent.setBusiness("movie");
        msgEvent.setClickCallback(movieFbClickCallBack);
        msgEvent.setLifeCycle(movieFbLifecycle);
        boolean isDisappear = TextUtils.equals(action, "disappear");
        setDisappear(isDisappear);
        msgEvent.setCondition(movieFbCondition);
        return Optional.of(msgEvent);
    }

    /**
     * 获取电影类FloatBallMsgEvent的消息类型
     *
     * @param brainData 业务数据
     * @return 表示消息类型的字符串,如“new”，“refresh”等
     */
    public String getDisplayType(BrainDataEntity brainData) {
        return parseBrainData(brainData).map(MovieInfo::getDisplayType)
                .orElse("");
    }

    /**
     * 返回消息是否满足展示条件
     *
     * @return 是否满足展示条件
     */
    public boolean isConditionPass() {
        return movieFbCondition.isConditionPass();
    }

    /**
     * Returns the first MovieInfo of the record's data. The result is empty when the JSON does not
     * parse as MovieData, when it has no MovieInfo list, or when that list is empty. Each empty
     * case is logged separately.
     */
    public final Optional<MovieInfo> parseBrainData(BrainDataEntity brainData) {
        Optional<List<MovieInfo>> movieInfos = JsonUtil.jsonToBean(brainData.getData(), MovieData.class)
                .map(MovieData::getMovieInfos);
        MovieInfo movieInfo = null;
        if (movieInfos.isPresent()) {
            Optional<MovieInfo> infoOpt = movieInfos.get().stream().findFirst();
            if (infoOpt.isPresent()) {
                movieInfo = infoOpt.get();
            } else {
                LogUtil.info(TAG, "parseBrainData, movieInfoList findFirst is empty");
            }
        } else {
            LogUtil.info(TAG, "parseBrainData, movieInfoList is empty");
        }
        return movieInfo != null ? Optional.of(movieInfo) : Optional.empty();
    }

    public final Optional<FloatBallMsgEvent> createDisplay(BrainDataEntity brainData, String merchantIcon,
                                                      MovieInfo movieInfo, boolean isNeedAni) {
        List<String> titles = new ArrayList<>();
        List<String> subTitles = new ArrayList<>();
        String displayType = movieInfo.getDisplayType();
        FloatBallMsgEvent fbEvent = null;
        // "finish" and "started" show the same title and subtitle resources. "started" also
        // rewrites the stored record. Any unlisted type leaves fbEvent null, so the method returns
        // empty.
        switch (displayType) {
            case "finish":
                titles.add(ContextUtils.getContext().getString(2131821628));
                subTitles.add(ContextUtils.getContext().getString(2131821598));
                fbEvent = createTypeTextEvent(brainData.getBusinessId(), merchantIcon, titles, subTitles);
                break;
            case "new":
                // When the localized title equals this literal, four spaces are appended. Any
                // other localized text is used unchanged.
                if (TextUtils.equals(
                        ContextUtils.getContext().getString(2131821626),
                        "开始检票")) {
                    titles.add(ContextUtils.getContext().getString(2131821626) + "    ");
                } else {
                    titles.add(ContextUtils.getContext().getString(2131821626));
                }
                subTitles.add(ContextUtils.getContext().getString(2131821598));
                fbEvent = createTypeTextEvent(brainData.getBusinessId(), merchantIcon, titles, subTitles);
                break;
            case "started":
                titles.add(ContextUtils.getContext().getString(2131821628));
                subTitles.add(ContextUtils.getContext().getString(2131821598));
                fbEvent = createTypeTextEvent(brainData.getBusinessId(), merchantIcon, titles, subTitles);
                // Runs after the event is built, so this showing still carries the started text;
                // only the record handed to the cache is changed to "finish".
                updateDb(brainData);
                break;
            case "refresh":
                // The start time is formatted to hours and minutes, so a show at 19:30 puts
                // "19:30" into the title format string.
                String showTime = DateFormatUtil.format("HH:mm", movieInfo.getStartTime());
                titles.add(ContextUtils.getContext().getString(2131821597, showTime));
                subTitles.add(ContextUtils.getContext().getString(2131821598));
                fbEvent = createTypeTextEvent(brainData.getBusinessId(), merchantIcon, titles, subTitles);
                // Re-show animation is turned off unless the caller asked for it. The one-argument
                // create always passes false, so a refresh coming from it never animates.
                if (!isNeedAni) {
                    fbEvent.setReShowNeedAnim(false);
                }
                break;
            default:
                break;
        }
        return Optional.ofNullable(fbEvent);
    }

    /**
     * Acts only when the record's first MovieInfo is "started"; otherwise it returns without
     * touching the record or the cache.
     */
    public final void updateDb(BrainDataEntity brainData) {
        LogUtil.info(TAG, "#updateDb");
        Optional<MovieData> movieDataOpt = JsonUtil.jsonToBean(brainData.getData(), MovieData.class);
        MovieInfo movieInfo = movieDataOpt.map(MovieData::getMovieInfos)
                .flatMap(s -> {
                    LogUtil.info(TAG, "updateDb, movieInfoList not empty");
                    Optional<MovieInfo> infoOpt = s.stream().findFirst();
                    if (infoOpt.isPresent()) {
                        LogUtil.info(TAG, "updateDb, movieInfoList findFirst not empty");
                    }
                    return infoOpt;
                }).orElse(null);
        if (movieInfo == null || !TextUtils.equals(movieInfo.getDisplayType(), "started")) {
            return;
        }
        movieInfo.setDisplayType("finish");
        // The instance id is read before the data is replaced and added back afterwards, because
        // the new JSON is built from the MovieData bean alone.
        String instanceId = brainData.getData().has("dynamicInstanceId")
                ? brainData.getData().get("dynamicInstanceId").getAsString()
                : "";
        // get() cannot fail here, because a non-null movieInfo could only come from a present
        // movieDataOpt.
        brainData.setData(JsonUtil.parseJson(JsonUtil.beanToJson(movieDataOpt.get())));
        if (!TextUtils.isEmpty(instanceId)) {
            brainData.getData().addProperty("dynamicInstanceId", instanceId);
        }
        // Stores the record, now marked "finish", through the in-memory cache manager.
        BrainDataCacheManager.getInstance().add(brainData);
        LogUtil.info(TAG, "updateDb, displayType stared to refresh");
    }

    /**
     * Builds a display event at level 1 with a fixed icon resource. The merchant icon is accepted
     * but not set on the event. It also sets the shared disappear flag to false.
     */
    public final FloatBallMsgEvent createTypeTextEvent(String formatBusinessId, String icon,
                                                  List<String> titles, List<String> subTitles) {
        FloatBallMsgEvent fbEvent = new FloatBallMsgEvent("display", 1,
                formatBusinessId);
        fbEvent.setBusiness("movie");
        fbEvent.setTitles(titles);
        fbEvent.setSubTitles(subTitles);
        fbEvent.setIconRes(2131234176);
        fbEvent.setClickCallback(movieFbClickCallBack);
        fbEvent.setLifeCycle(movieFbLifecycle);
        setDisappear(false);
        fbEvent.setCondition(movieFbCondition);
        return fbEvent;
    }

    /**
     * Disappear event at level 4. Only the lifecycle is attached; neither the condition nor the
     * click callback is set on it, although the shared flag is still set to true.
     */
    public final Optional<FloatBallMsgEvent> createDisappear(String businessId) {
        FloatBallMsgEvent msgEvent = new FloatBallMsgEvent("disappear", 4,
                businessId);
        msgEvent.setLifeCycle(movieFbLifecycle);
        setDisappear(true);
        return Optional.of(msgEvent);
    }

    public void setDisappear(boolean disappear) {
        movieFbCondition.setDisappear(disappear);
    }
}

/*
 * Describes the movie performance entry in the settings list: its business key, group, target
 * page, title resources and the keys it registers in the global settings table. Most members
 * return fixed values. The dynamic parts are showRedDot and getBusinessAppStatus. showRedDot
 * combines super mode, the yoyo_movie switch, account login and a stored bind status.
 * getBusinessAppStatus first makes the yoyo_movie_performance switch agree with the movie and
 * ticket-rush switches, then reports 0 or 1 from the login and bind state. The mHadReacquired
 * field carries state between calls, so the background bind-status query runs only once per
 * instance.
 */
package com.hihonor.assistant.movie.business.setting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.movie.activity.MovieSettingActivity;
import com.hihonor.assistant.movie.business.account.base.AccountHelper;
import com.hihonor.assistant.movie.support.MovieBindStatusUtil;
import com.hihonor.assistant.movie.support.MovieMmkvManager;
import com.hihonor.assistant.movie.utils.MovieUtil;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 电影性能业务实现
 *
 */
public class MoviePerformanceSettingProfile implements SettingProfileInterface {
    public static final String TAG = "MoviePerformanceSettingProfile";
    public static final String GROUP_KEY = "movieGame";
    public static final int GROUP_POSITION = 500;
    public static final int GROUP_NAME_RES_ID = 2131823657;
    public static final int BUSINESS_POSITION = 100;
    /**
     * Set on the first call of getBusinessAppStatus that gets past the switch and login checks.
     * That call returns 0 and starts the background re-query. Later calls read the stored bind
     * status instead.
     */
    public boolean mHadReacquired = false;

    /**
     * 电影性能业务标识
     */
    @Override
    public String getBusinessKey() {
        return "yoyo_movie_performance";
    }

    /**
     * 返回电影性能业务默认入口
     * 正常二级页面
     */
    @Override
    public String getJumpTargetPage() {
        LogUtil.info(TAG, "getJumpTargetPage start");
        return MovieSettingActivity.class.getName();
    }

    /**
     * 显示开关分组名称
     *
     * @return 开关分组名称
     */
    @Override
    public String groupKey() {
        return GROUP_KEY;
    }

    /**
     * 开关分组位置
     *
     * @return 位置信息
     */
    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }

    /**
     * 开关分组显示名称
     *
     * @return 分组名称资源id
     */
    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    /**
     * 支持卡片——影音
     *
     * @return 卡片服务能力拦截码
     */
    @Nullable
    @Override
    public String supportCard() {
        return "card_movie";
    }

    /**
     * 获取需要在settings global 表注册的key值
     *
     * @return 非null
     */
    @Nullable
    @Override
    public List<String> getSettingsValues() {
        return Arrays.asList("moviePerformance", "yoyo_movie_performance");
    }

    /**
     * 设备是否支持电影开关
     *
     * @return 支持：true， 不支持：false
     **/
    @Override
    public boolean isDeviceSupport() {
        // 设备是否支持电影功能
        return MovieUtil.isDeviceSupport();
    }

    /**
     * 设置标题
     *
     * @return 设置标题
     */
    @Override
    public int getTitleResId() {
        return 2131821613;
    }

    /**
     * 设置子标题
     *
     * @return 子标题
     */
    @Override
    public int getSubTitleResId() {
        return 2131821620;
    }

    /**
     * 获取设置布局类型
     *
     * @return 布局类型
     */
    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0f;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    /**
     * 显示小红点
     * 逻辑：
     * 1、超级模式或电影开关关闭时，不显示小红点；
     * 2、未登录荣耀账号时，未显示过小红点则显示；
     * 3、已登录时，电影服务为解绑状态且未显示过小红点则显示；
     *
     * @return true:可显示小红点； false：不显示小红点
     */
    @Override
    public boolean showRedDot() {
        // Super mode wins over everything else, so no dot is shown whatever the switches or
        // account state.
        if (AssistantConfigManager.getInstance().isSupperMode()) {
            LogUtil.info(TAG, "showRedDot isSupperMode not show redDot");
            return false;
        }
        if (!isMovieSwitchOpen()) {
            LogUtil.info(TAG, "showRedDot isMovieSwitchOpen: false");
            return false;
        }
        boolean isLogin = AccountHelper.isHonorAccountLogin();
        boolean showedRedDot = MovieMmkvManager.getInstance().showedRedDot();
        // The value just read is passed to the performance-specific save before either return path
        // below.
        MovieMmkvManager.getInstance().saveMoviePerformanceShowedRedDot(showedRedDot);
        if (!isLogin) {
            // 未登录时，未显示过则显示小红点
            LogUtil.info(TAG, "showRedDot no login showedRedDot:%s", showedRedDot);
            return !showedRedDot;
        }
        int bindStatus = MovieMmkvManager.getInstance().getBindStatus("bindStatus");
        LogUtil.info(TAG,"showRedDot showedRedDot:%s isMovieUnbind:%s", showedRedDot, bindStatus);
        // Only a stored value of 1 counts as unbound. For example, logged in with status 1 and no
        // dot shown yet gives true, while status 0 gives false.
        boolean isMovieUnbind = bindStatus == 1;
        return isMovieUnbind && !showedRedDot;
    }

    /**
     * 获取业务服务状态，必要时先同步电影性能开关
     */
    @Override
    public int getBusinessAppStatus() {
        // 如果是电影票抢购开关开了，电影性能开关一定要是开启的
        // 如果电影性能模型开关需要打开的话，电影和电影票抢购至少开了一个;
        boolean isTicketRushOpen =
            SwitchAbilityUtils.getSwitchStates("yoyo_movieTicketRush");
        boolean isMovieModelOpen = isMovieSwitchOpen();
        boolean isMovieTicketRushOpen =
            SwitchAbilityUtils.getSwitchStates("yoyo_movie_performance");
        // Works out the expected state of the performance switch. When ticket rush is supported,
        // it is the OR of the ticket-rush and movie switches, so movie off and rush on means it
        // must be on. Otherwise it just follows the movie switch. Any mismatch triggers a sync.
        if (MovieBusinessHelper.isDeviceSupportMovieTicketRush()) {
            if (isMovieTicketRushOpen != (isTicketRushOpen || isMovieModelOpen)) {
                MovieBusinessHelper.syncMoviePerformanceSwitch();
            }
        } else {
            if (isMovieTicketRushOpen != isMovieModelOpen) {
                MovieBusinessHelper.syncMoviePerformanceSwitch();
            }
        }
        // The switch is read again instead of reusing isMovieTicketRushOpen, because the sync
        // above may have changed it.
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_movie_performance")) {
            return 0;
        }

        // 未登录时将绑定状态记为解绑
        if (!AccountHelper.isHonorAccountLogin()) {
            // Stores 1, the same value that showRedDot and the final check below treat as unbound.
            MovieMmkvManager.getInstance().saveBindStatus("bindStatus", 1);
            LogUtil.info(TAG,"getBusinessAppStatus isLogin false");
            return 1;
        }
        // 首次获取时在后台重新查询绑定状态
        if (!mHadReacquired) {
            // The flag is set before the task is queued, so only the first call queues
            // handleBrainUnknownStatus. That call returns 0 without waiting for the result.
            mHadReacquired = true;
            ThreadPoolUtils.execute(MovieBindStatusUtil::handleBrainUnknownStatus, TAG);
            return 0;
        }
        int bindStatus = MovieMmkvManager.getInstance().getBindStatus("bindStatus");
        boolean isYoyoMovieUnbind = bindStatus == 1;
        LogUtil.info(TAG,"getBusinessAppStatus isYoyoMovieOpen: %s, isMovieUnbind: %s", isMovieSwitchOpen(),
            isYoyoMovieUnbind);
        // Any stored value other than 1, including an unknown one, yields 0.
        return isYoyoMovieUnbind ? 1 : 0;
    }

    @NonNull
    @Override
    public String toString() {
        // The title appears as its integer resource id, not as resolved text.
        return String.format(Locale.ENGLISH, "businessKey: %s," + "title: %s,"
            + "targetActivity path: %s,", getBusinessKey(), getTitleResId(), getJumpTargetPage());
    }

    /**
     * 是否写入settings global表
     */
    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    /**
     * Reads the yoyo_movie switch. Both the red-dot rules and the switch sync in
     * getBusinessAppStatus depend on this value.
     */
    public final boolean isMovieSwitchOpen() {
        return SwitchAbilityUtils.getSwitchStates("yoyo_movie");
    }
}

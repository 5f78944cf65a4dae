/*
 * Persists movie data: per-mini-program bind status lives in the movie's own key-value store,
 * while the red-dot flags go to the shared store from CommMmKvManager. All access goes through a
 * lazily created singleton.
 */
package com.hihonor.assistant.movie.support;

import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.AbstractDataManager;

public class MovieMmkvManager extends AbstractDataManager {
    public static final String MMKV_ID = "ASSISTANT_MOVIE_CACHE_MANAGER";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile MovieMmkvManager movieMmkvManager;

    public MovieMmkvManager() {
        super(MMKV_ID);
    }

    /**
     * 获取服务类对象
     *
     * @return MovieMmkvManager
     */
    public static MovieMmkvManager getInstance() {
        // The first check avoids locking once the instance exists, and the second, inside the
        // lock, stops two racing threads from each creating one.
        if (movieMmkvManager == null) {
            synchronized (MovieMmkvManager.class) {
                if (movieMmkvManager == null) {
                    movieMmkvManager = new MovieMmkvManager();
                }
            }
        }
        return movieMmkvManager;
    }

    /**
     * 保存电影票小程序绑定状态
     *
     * @param wxId 绑定小程序的id
     * @param status 绑定状态
     */
    public void saveBindStatus(String wxId, int status) {
        // Stored under the mini-program id itself as the key, so each id keeps its own status and
        // a repeated save overwrites the previous one.
        super.encode(wxId, status);
    }

    /**
     * 获取小程序的绑定状态
     *
     * @param wxId 绑定小程序的id
     * @return 绑定状态
     */
    public int getBindStatus(String wxId) {
        return decodeInt(wxId);
    }

    /**
     * 保存是否在入口显示过小红点
     *
     * @param isShowedRedDot 是否显示过
     */
    public void saveShowedRedDot(boolean isShowedRedDot) {
        // Writes to the shared store, not to the movie store, so these flags outlive anything held
        // only under MMKV_ID.
        CommMmKvManager.getInstance().encode("key_movie_item_showed_red_dot", isShowedRedDot);
    }

    /**
     * 是否在入口显示过小红点
     *
     * @return 是否显示过
     */
    public boolean showedRedDot() {
        return CommMmKvManager.getInstance().decodeBoolean("key_movie_item_showed_red_dot");
    }

    /**
     * 保存是否在二级页面-观影性能显示过小红点
     *
     * @param isShowedRedDot 是否显示过
     */
    public void saveMoviePerformanceShowedRedDot(boolean isShowedRedDot) {
        CommMmKvManager.getInstance().encode("key_movie_performance_item_showed_red_dot", isShowedRedDot);
    }

    /**
     * 是否在二级页面-观影性能显示过小红点
     *
     * @return 是否显示过
     */
    public boolean showedMoviePerformanceRedDot() {
        return CommMmKvManager.getInstance().decodeBoolean("key_movie_performance_item_showed_red_dot");
    }
}

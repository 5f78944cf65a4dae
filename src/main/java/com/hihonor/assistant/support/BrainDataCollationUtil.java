/*
 * Runs a cleanup of stored brain data on a pool thread, at most once per 24 hours, using a
 * timestamp kept in shared preferences. Records received more than 90 days ago are deleted. Of the
 * remaining records, those whose end time has passed and that are still active are marked
 * inactive. The timestamp is written before the database work starts.
 */
package com.hihonor.assistant.support;

import android.app.Application;

import com.hihonor.assistant.database.DBUtils;
import com.hihonor.assistant.database.dao.BrainDataDao;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 智慧大脑数据整理
 */
public class BrainDataCollationUtil {
    private static final String TAG = "BrainDataCollationUtil";
    /**
     * 24 hours in milliseconds, 86,400,000, which still fits in int arithmetic.
     */
    private static final long INTERVAL_TIME = 24 * 60 * 60 * 1000;
    /**
     * 90 days in milliseconds. The 90L literal keeps the product, 7,776,000,000, from overflowing
     * int before it is widened to long.
     */
    private static final long DELETE_TIME = 90L * 24 * 60 * 60 * 1000;

    /**
     * 数据整理
     * @param application 上下文
     */
    public static synchronized void collationBrainData(Application application) {
        // synchronized covers only handing the task to the pool, not the work inside run.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                BrainDataDao brainDataDao = DBUtils.getInstance(application).getBrainDataDao();
                long collationTime = SharePreferenceUtil.getLong(application, "common_service_sp",
                        "braindata_agingtask_lasttime", "service_process");

                LogUtil.info(TAG, "collationBrainData: collationTime " + collationTime);

                long currentTime = System.currentTimeMillis();
                // Because the new timestamp is saved before the queries, a run that fails partway
                // still postpones the next cleanup by a day. For example, a last run 25 hours ago
                // passes this check, while one 23 hours ago does nothing.
                if (currentTime - collationTime > INTERVAL_TIME) {
                    SharePreferenceUtil.putLong(application,
                            "common_service_sp", "braindata_agingtask_lasttime",
                            System.currentTimeMillis(), "service_process");

                    List<BrainDataEntity> list = brainDataDao.queryAllBrainData();
                    // 3个月未更新的数据，直接删除
                    List<BrainDataEntity> deleteList = list.stream()
                            .filter((brainDataEntity) -> currentTime - brainDataEntity.getReceiveTime() > DELETE_TIME)
                            .collect(Collectors.toList());

                    LogUtil.info(TAG, "collationBrainData: deleteList size: " + deleteList.size());
                    // Records chosen for deletion are taken out of the list so they are not also
                    // marked inactive.
                    list.removeAll(deleteList);

                    // Keeps records whose end time is before now and that are not yet inactive. It
                    // sets their flag in place and writes back only that subset.
                    List<BrainDataEntity> updateList = list.stream().filter(
                            (brainDataEntity) -> currentTime - brainDataEntity.getEndTime() > 0)
                            .filter((brainData) -> !brainData.isInactive())
                            .map(BrainDataEntity -> {
                                BrainDataEntity.setInactive(true);
                                return BrainDataEntity;
                            }).collect(Collectors.toList());

                    if (updateList != null && updateList.size() > 0) {
                        brainDataDao.updateBrainData(updateList);
                    }

                    // The update is written before the deletion, and each step runs only when its
                    // list is non-empty.
                    if (deleteList.size() > 0) {
                        brainDataDao.deleteBrainDataList(deleteList);
                    }
                }
            }
        }, "collationBrainData");
    }
}

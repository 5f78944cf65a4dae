/*
 * Keeps a short-lived persisted copy of each incoming brain data entity and business change
 * message so they can be replayed after the component restarts. All preference writes and cache
 * removals are queued through sendMessage onto the one HandlerThread that init creates, so they
 * run in order on that thread. Until init has run, sendMessage drops every message. Each recorded
 * entity is cached at once and removed 5000 ms later, while only the latest change message is
 * kept. flightRecover reloads the cache and replays unexpired entities by receive time. It then
 * replays the entities held in mNewestBrainDataList during recovery, with a 10000 ms fallback
 * flush, and finally the cached change message.
 */
package com.hihonor.assistant.flight.business;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.util.LogUtil;
import com.hihonor.assistant.flight.util.PreferenceDataManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.service.BusinessServiceManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.norsabex.flightsdk.utils.GsonUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class FlightBusinessRecorder {
    public static final String TAG = "FlightBusinessRecorder";

    public final String CACHE_KEY = "brain_data_cache";

    public final String CHANGE_CACHE_KEY = "change_data_cache";

    /**
     * Entities loaded from the cache by init and replaced with the filtered list during recovery;
     * checkIsNewestEvent tests new entities against it.
     */
    public List<BrainDataEntity> mBrainDataList = new ArrayList<>();

    /**
     * Insertion-ordered set of entity JSON strings, so an equal string is stored once; it is
     * written whole to preferences after each add or remove.
     */
    public Set<String> mBrainDataCacheStr = new LinkedHashSet<>();

    /**
     * Entities recorded while recovery runs, guarded by its own monitor and emptied by
     * handleNewestBrainData.
     */
    public List<BrainDataEntity> mNewestBrainDataList = new ArrayList<>();

    /**
     * Latest change message inside its 5000 ms window, cleared by REMOVE_CHANGE_CACHE.
     */
    public BusinessChangeMsgEntity mBusinessChangeMsgEntity = null;

    public final int ADD_SINGLE_CACHE = 1;

    public final int REMOVE_SINGLE_CACHE = 2;

    public final int RECOVER_BRAIN_EVENT = 3;

    public final int RECOVER_IMPORTANT_TAG = 4;

    public final int ADD_CHANGE_CACHE = 5;

    public final int REMOVE_CHANGE_CACHE = 6;

    public final int RECOVER_CHANGE_TAG = 7;

    public Handler mHandler = null;

    /**
     * Written on the handler thread and read from callers' threads, hence volatile; set by
     * flightRecover and cleared in handleNewestBrainData.
     */
    public volatile boolean mIsRecovering = false;

    public volatile boolean mIsChangeRecovering = false;

    /**
     * The holder class is initialised on first access, which builds the single instance lazily
     * under the JVM's class-initialisation locking.
     */
    public static final class InstanceHolder {
        public static FlightBusinessRecorder mInstance = new FlightBusinessRecorder();
    }

    private FlightBusinessRecorder() {
    }

    /**
     * 获取单例实例
     */
    public static FlightBusinessRecorder getInstance() {
        return FlightBusinessRecorder.InstanceHolder.mInstance;
    }

    /**
     * 初始化控制面；如有前次的缓存文件，则加载
     */
    public final void init() {
        // The thread is created only on the first call, so a later init from flightRecover keeps
        // every message on the same queue.
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread(TAG);
            thread.start();
            mHandler = new MyHandler(thread.getLooper());
        }
        // Reset before reloading so repeated init calls do not duplicate entries.
        mBrainDataList = new ArrayList<>();

        Set<String> data = PreferenceDataManager.getInstance().decodeStringSet(CACHE_KEY);
        if (data != null) {
            // Replaces the in-memory set with the persisted one. The list is rebuilt from it.
            mBrainDataCacheStr = data;
            for (String str : data) {
                // Strings that fail to parse are skipped here but stay in the persisted set.
                GsonUtil.jsonToBean(str, BrainDataEntity.class).ifPresent(brainDataEntity -> {
                    mBrainDataList.add(brainDataEntity);
                });
            }
        } else {
            LogUtil.info(TAG, "init, no brain data cache");
        }
    }

    /**
     * 记录转换为DataEntity后的实体对象
     * 通知缓存逻辑，记录一份本地缓存，延迟一段时间后再删除
     *
     * @param entity 转换后的实体对象
     */
    public boolean recordBrainBusiness(BrainDataEntity entity) {
        // This exact string is the key for both the add and the later remove, so the remove only
        // matches an equal string.
        String brainDataEntityStr = GsonUtil.beanToJson(entity);

        // 发送添加缓存事件的消息
        sendMessage(ADD_SINGLE_CACHE, brainDataEntityStr, 0);

        // 如果正在恢复数据，则把新来的这个事件放到单独的队列里
        synchronized (mNewestBrainDataList) {
            // An entity is held back only while recovering and only if it is not among the loaded
            // entities; the cache add above was already queued, so it stays persisted until
            // handleNewestBrainData schedules its removal.
            if (isRecovering() && checkIsNewestEvent(entity)) {
                mNewestBrainDataList.add(entity);
                LogUtil.info(TAG, "recovering, temp cache %s %s", entity.getBusinessId(), entity.getType());
                return false;
            }
        }

        // 延迟5s发送删除缓存事件消息
        sendMessage(REMOVE_SINGLE_CACHE, brainDataEntityStr, 5000);

        return true;
    }

    public boolean recordChangeBusiness(BusinessChangeMsgEntity msgEntity) {
        LogUtil.info(TAG, "recordChangeBusiness");

        // 正在恢复变更消息且已有缓存的变更消息时，不处理新的变更消息
        if (mIsChangeRecovering && mBusinessChangeMsgEntity != null) {
            LogUtil.info(TAG, "new change msg need cache! ");
            return false;
        }

        // 新的变化状态直接保存
        String entityStr = GsonUtil.beanToJson(msgEntity);
        // 发送添加缓存事件的消息
        sendMessage(ADD_CHANGE_CACHE, entityStr, 0);

        // 取消待执行的删除缓存消息，保留最新的一份
        if (mHandler != null && mHandler.hasMessages(REMOVE_CHANGE_CACHE)) {
            mHandler.removeMessages(REMOVE_CHANGE_CACHE);
        }

        mBusinessChangeMsgEntity = msgEntity;

        // 保留5s再删除
        sendMessage(REMOVE_CHANGE_CACHE, entityStr, 5000);
        return true;
    }

    /**
     * 重启组件的时候，恢复之前的所有事件并执行
     */
    public void flightRecover() {
        // On the startup page nothing is replayed and both flags keep their values.
        if (IaUtils.isOnStartupPage(ContextUtils.getContext())) {
            LogUtil.info(TAG, "isOnStartupPage");
            return;
        }
        // Flags are set before anything is queued so recordBrainBusiness starts diverting new
        // entities at once.
        mIsRecovering = true;
        mIsChangeRecovering = true;
        LogUtil.info(TAG, "flightRecover");
        init();
        // 获取当前有效的事件
        sendMessage(RECOVER_BRAIN_EVENT, null, 0);
        // Queue order runs the brain replay, then the change replay, and this fallback after 10000
        // ms; if the replay already flushed the held list, the fallback only logs.
        sendMessage(RECOVER_IMPORTANT_TAG, null, 10000);
        sendMessage(RECOVER_CHANGE_TAG, null, 0);
    }

    public class MyHandler extends Handler {
        public MyHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Recovery messages carry no obj, so jsonStr is null for them.
            String jsonStr = msg.obj instanceof String ? (String) msg.obj : null;

            switch (msg.what) {
                case ADD_SINGLE_CACHE:
                    if (jsonStr == null) {
                        LogUtil.error(TAG, "add cache obj null");
                        return;
                    }
                    mBrainDataCacheStr.add(jsonStr);
                    PreferenceDataManager.getInstance().encode(CACHE_KEY, mBrainDataCacheStr);
                    break;
                case REMOVE_SINGLE_CACHE:
                    if (jsonStr == null) {
                        LogUtil.error(TAG, "remove cache obj null");
                        return;
                    }
                    mBrainDataCacheStr.remove(jsonStr);
                    PreferenceDataManager.getInstance().encode(CACHE_KEY, mBrainDataCacheStr);
                    break;
                case RECOVER_BRAIN_EVENT:
                    // 获取有效的brain 数据
                    mBrainDataList = queryEffectiveBrainData();

                    if (mBrainDataList.size() > 0) {
                        LogUtil.info(TAG, "flight event recover， size=" + mBrainDataList.size());
                        BusinessServiceManager.getInstance().handleBrainDataList(mBrainDataList);
                    } else {
                        LogUtil.info(TAG, "not need recover");
                    }
                    LogUtil.info(TAG, "old recoverBrainBusiness finished");

                    // Flushes held entities only after the older ones are handed off, and ends
                    // brain recovery.
                    handleNewestBrainData();
                    break;
                case RECOVER_IMPORTANT_TAG:
                    // 兜底策略：若10s还未将最新的消息执行，则直接将mIsRecovering置为false，并开始执行这些最新的事件
                    LogUtil.info(TAG, "Check whether the latest events have been processed");
                    handleNewestBrainData();
                    break;
                case ADD_CHANGE_CACHE:
                    LogUtil.info(TAG, "ADD_CHANGE_CACHE");
                    // One change message is stored under a single key, so each add overwrites the
                    // previous one.
                    PreferenceDataManager.getInstance().encode(CHANGE_CACHE_KEY, jsonStr);
                    break;
                case REMOVE_CHANGE_CACHE:
                    mBusinessChangeMsgEntity = null;
                    LogUtil.info(TAG, "REMOVE_CHANGE_CACHE");
                    PreferenceDataManager.getInstance().remove(CHANGE_CACHE_KEY);
                    break;
                case RECOVER_CHANGE_TAG:
                    LogUtil.info(TAG, "RECOVER_CHANGE_TAG");
                    // Whether or not data is found, the flag below is cleared, so
                    // recordChangeBusiness accepts new messages afterwards.
                    String recoverChangeStr = PreferenceDataManager.getInstance().decodeString(CHANGE_CACHE_KEY);
                    if (!TextUtils.isEmpty(recoverChangeStr)) {
                        LogUtil.info(TAG, "has recover data!");
                        BusinessChangeMsgEntity changeMsgEntity = GsonUtil.jsonToBeanByType(recoverChangeStr, BusinessChangeMsgEntity.class);

                        List<BusinessChangeMsgEntity> msgList = new ArrayList<>();
                        msgList.add(changeMsgEntity);
                        BusinessServiceManager.getInstance().handleBusinessChange(msgList);
                        // Removed after hand-off so the same message is not replayed on a later
                        // recovery.
                        PreferenceDataManager.getInstance().remove(CHANGE_CACHE_KEY);
                    }

                    mIsChangeRecovering = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 按接收时间排序，筛选出未失效的BrainDataEntity列表，失效的从缓存中删除
     *
     * @return List<BrainDataEntity> 筛选结果
     */
    public final List<BrainDataEntity> queryEffectiveBrainData() {
        // Captured once so every entity is judged against the same instant.
        long nowTime = System.currentTimeMillis();

        return mBrainDataList
                .stream()
                .sorted((brainDataEntity, t1) -> {
                    long result = brainDataEntity.getReceiveTime() - t1.getReceiveTime();
                    if (result == 0) {
                        return 0;
                    }
                    // Returning only the sign avoids narrowing the long difference to an int.
                    return result > 0 ? 1 : -1;
                })
                .filter(brainDataEntity -> {
                    boolean invalid = isTimeInvalid(nowTime, brainDataEntity);
                    if (invalid) {
                        String brainDataEntityStr = GsonUtil.beanToJson(brainDataEntity);
                        // 发送删除缓存事件消息
                        sendMessage(REMOVE_SINGLE_CACHE, brainDataEntityStr, 0);
                        LogUtil.info(TAG, "time more than, not need recover %s %s",
                                brainDataEntity.getBusinessId(), brainDataEntity.getType());
                    }
                    return !invalid;
                })
                .collect(Collectors.toList());
    }

    /**
     * 判断时间是否无效
     *
     * @param nowTime    当前系统时间
     * @param dataEntity 数据实体
     * @return 是否失效
     */
    public final boolean isTimeInvalid(long nowTime, BrainDataEntity dataEntity) {
        // An end time of 0 or less means no end time. Example: endTime 1000 and nowTime 1001 give
        // timeout.
        boolean isTimeOut = dataEntity.getEndTime() > 0 && nowTime > dataEntity.getEndTime();
        // Example: receiveTime 0 and nowTime 259200000 give an age of exactly the limit, so the
        // entity is invalid.
        boolean isNoNeedComplete = nowTime - dataEntity.getReceiveTime() >= 259200000;
        return isTimeOut || isNoNeedComplete;
    }

    public final boolean checkIsNewestEvent(BrainDataEntity brainDataEntity) {
        // The result depends on BrainDataEntity equality as used by List.contains.
        return !mBrainDataList.contains(brainDataEntity);
    }

    public final void handleNewestBrainData() {
        List<BrainDataEntity> newestList;
        synchronized (mNewestBrainDataList) {
            // Clearing the flag inside the same lock that recordBrainBusiness takes means no
            // entity can be added to the list after it is copied and then be left behind.
            mIsRecovering = false;
            // Copied so the hand-off runs outside the lock.
            newestList = new ArrayList<>(mNewestBrainDataList);
            mNewestBrainDataList.clear();
        }
        if (newestList.size() > 0) {
            BusinessServiceManager.getInstance().handleBrainDataList(newestList);
            for (BrainDataEntity newestEntity : newestList) {
                // Each flushed entity gets the same delayed cache removal as the normal path.
                sendMessage(REMOVE_SINGLE_CACHE, GsonUtil.beanToJson(newestEntity), 5000);
            }
            LogUtil.info(TAG, "newest recoverBrainBusiness finished, size=" + newestList.size());
        } else {
            LogUtil.info(TAG, "No new brain messages not executed");
        }
    }

    public final void sendMessage(int msgWhat, String jsonStr, int delayTime) {
        Message msg = Message.obtain();
        msg.what = msgWhat;
        // A null leaves obj unset, which the handler reads as a null jsonStr.
        if (jsonStr != null) {
            msg.obj = jsonStr;
        }

        if (mHandler != null) {
            // A delay of 0 still queues behind messages already due.
            mHandler.sendMessageDelayed(msg, delayTime);
        } else {
            LogUtil.error(TAG, "handler null");
        }
    }

    public boolean isRecovering() {
        return mIsRecovering;
    }
}

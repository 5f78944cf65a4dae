/*
 * Registers awareness fences with the awareness service and keeps a copy of each fence in a
 * key-value store once the service confirms it, so recover can register the fences again later.
 * Each business key maps to a broadcast receiver class held in memory. The set of known business
 * keys is also saved, so a later instance can rebuild that map. Adding or removing a fence
 * dispatches a request to AwarenessClient; only when its callback reports the success code is that
 * business's stored list read, changed and written back, under a one-permit semaphore. A business
 * needs a receiver, registered or restored by recover, before addFence accepts its fences.
 */
package com.hihonor.assistant.fence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.assistant.fence.callback.AwarenessWorkingEvent;
import com.hihonor.assistant.fence.callback.FenceRegisterListener;
import com.hihonor.assistant.fence.receiver.AwarenessFenceReceiver;
import com.hihonor.assistant.fence.types.AbstractFence;
import com.hihonor.assistant.fence.types.PersistentFence;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.WorkingEvent;
import com.hihonor.awareness.client.serviceInterface.WorkingEventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

/**
 * 围栏保存工具类（不支持多进程操作）
 */
public class AwarenessFenceManager implements IFenceManager {
    /**
     * log tag
     */
    private static final String TAG = "AwarenessFenceManager";
    /**
     * Store key for the saved set of registered business keys; each business's fence list is
     * stored under the business string itself.
     */
    private static final String KEY_BUSINESS_LISTEN_SET = "KEY_BUSINESS_LISTEN_SET";
    /**
     * 围栏参数中保存围栏名称的key
     */
    private static final String ASSISTANT_FENCE_NAME = "assistant_fence_name";
    /**
     * 业务区分Key(虚拟模型保存map)
     */
    public static final String SERVICE_FENCE_MAP_ID = "SERVICE_FENCE_MANAGE_MMKV2";

    /**
     * 业务区分Key(卡片区分保存map)
     */
    public static final String CARD_FENCE_MAP_ID = "CARD_FENCE_MANAGE_MMKV2";

    /**
     * 业务区分Key（生命周期模型区分保存map
     */
    public static final String CORE_FENCE_MAP_ID = "CORE_FENCE_MANAGE_MMKV2";

    /**
     * 围栏成功code
     */
    private static final int FENCE_SUCCESS_CODE = 10000;

    /**
     * 同步锁
     */
    private final Semaphore mSemaphore = new Semaphore(1);

    /**
     * Maps each business key to the receiver class that the awareness service broadcasts its fence
     * events to; a concurrent map because pool threads, as in recover, and caller threads both
     * read and write it.
     */
    private final Map<String, Class<? extends AbstractFenceBroadcast>> mFenceEventCallbacks =
            new ConcurrentHashMap<>();

    /**
     * Application context, used to build requests and to reach AwarenessClient.
     */
    private Context mContext;
    // 围栏工具保存key为businessKey，value为fences
    private MkTool mkTool;

    /**
     * 围栏保存工具
     *
     * @param context  设备上下文对象
     * @param fenceMapId {@link FenceMapIdType}
     */
    public AwarenessFenceManager(Context context, @FenceMapIdType String fenceMapId) {
        // With a null context, mContext and mkTool both stay null and no store is opened.
        if (context == null) {
            LogUtil.error(TAG, "context is null!");
            return;
        }
        mContext = context.getApplicationContext();
        // The map id chosen by the caller keeps each manager's businesses and fences in a separate
        // store.
        mkTool = new MkTool(fenceMapId);
        LogUtil.info(TAG, "init AwarenessFenceManager");
    }

    /**
     * 恢复已保存的围栏
     */
    @Override
    public void recover() {
        // Runs off the calling thread: it first rebuilds the callback map so that addFence below
        // finds a receiver for each saved business, then dispatches every stored fence again.
        ThreadPoolUtils.execute(() -> {
            // Needed before the loop, since a fresh instance knows only the businesses registered
            // in this run and addFence would reject fences of the others.
            restoreFenceEventCallbacks();
            mFenceEventCallbacks.keySet().forEach(business -> {
                PersistentFence fence = mkTool.decodeParcelable(business, PersistentFence.class);
                if (fence == null) {
                    LogUtil.info(TAG, "business = " + business + ",fences is null!");
                    return;
                }
                LogUtil.info(TAG, "recover, business:" + business + " size :"
                        + fence.getAwarenessFenceArrayList().size());
                fence.getAwarenessFenceArrayList().forEach(awarenessFence -> {
                    LogUtil.info(TAG, "recover, fence = " + awarenessFence);
                    // Re-adding sends a new request; on success the stored list already holds this
                    // key, so the store gains no duplicate.
                    addFence(business, awarenessFence);
                });
            });
        }, TAG);
    }

    /**
     * 不同的业务添加进行监听时调用此方法
     *
     * @param business 业务key 不能为空或者null
     * @param fenceEventCallback 回调类对象 {@link AbstractFenceBroadcast}
     */
    @Override
    public void registerFenceEventListener(
            String business, Class<? extends AbstractFenceBroadcast> fenceEventCallback) {
        LogUtil.info(TAG, "registerFenceEventListener, business = " + business);
        // Registering the same business again replaces its earlier receiver class.
        mFenceEventCallbacks.put(business, fenceEventCallback);
        // Saves the union of in-memory and stored keys, so businesses saved by an earlier run stay
        // listed even before they register in this one.
        mkTool.encode(KEY_BUSINESS_LISTEN_SET, mergeRegisterBusinessSet());
    }

    /**
     * Builds a new set instead of editing the stored one; for example, memory {A, B} and store {B,
     * C} give {A, B, C}. When no set is stored yet (null), only the in-memory keys are returned.
     */
    private Set<String> mergeRegisterBusinessSet() {
        Set<String> registerSet = mkTool.decodeStringSet(KEY_BUSINESS_LISTEN_SET);
        Set<String> mergeSet = new HashSet<>(mFenceEventCallbacks.keySet());
        if (registerSet != null) {
            mergeSet.addAll(registerSet);
        }
        return mergeSet;
    }

    /**
     * Takes the permit even if the thread is interrupted, so the paired release in finally always
     * matches a taken permit. The interrupt status is kept for the caller.
     */
    private void acquirePermit() throws InterruptedException {
        mSemaphore.acquireUninterruptibly();
    }

    /**
     * Fills in only the businesses missing from memory, each with the default
     * AwarenessFenceReceiver, so receivers registered in this run are kept.
     */
    private void restoreFenceEventCallbacks() {
        mergeRegisterBusinessSet().forEach(business -> {
            if (!mFenceEventCallbacks.containsKey(business)) {
                mFenceEventCallbacks.put(business, AwarenessFenceReceiver.class);
            }
        });
    }

    /**
     * 业务移除监听注册方法
     * 注：此操作是在业务不需要时才调用，默认不移除
     *
     * @param business 业务key
     */
    @Override
    public void removeFenceEventListener(String business) {
        // Only the listener registration is dropped; the fences stored for this business stay in
        // the store.
        mFenceEventCallbacks.remove(business);
        Set<String> registerSet = mkTool.decodeStringSet(KEY_BUSINESS_LISTEN_SET);
        // With no stored set there is nothing to save; otherwise the key is removed and the set is
        // written back.
        if (registerSet != null) {
            registerSet.remove(business);
            mkTool.encode(KEY_BUSINESS_LISTEN_SET, registerSet);
        }
    }

    /**
     * Same as the listener variant, with no result callback.
     */
    @Override
    public void addFence(AbstractFence abstractFence) {
        addFence(abstractFence, null);
    }

    /**
     * 添加围栏方法
     *
     * @param business business  业务key
     * @param fence  model {@link AwarenessFence}
     */
    @Override
    public void addFence(String business, AwarenessFence fence) {
        addFence(business, fence, null);
    }

    /**
     * 添加围栏方法
     *
     * @param business  business  业务key
     * @param fence    model {@link AwarenessFence}
     * @param listener 围栏注册回调 {@link FenceRegisterListener}
     */
    @Override
    public void addFence(String business, AwarenessFence fence, FenceRegisterListener listener) {
        // The receiver must be registered first because the request carries it; an unregistered
        // business or a null fence returns at once without calling the listener.
        Class<? extends AbstractFenceBroadcast> fenceEventCallback = mFenceEventCallbacks.get(business);
        if (fenceEventCallback == null) {
            LogUtil.error(TAG, "addFence fail, please registerFenceEventListener for business :" + business);
            return;
        }
        if (fence == null) {
            LogUtil.error(TAG, "addFence fail, unknown fence");
            return;
        }
        LogUtil.info(TAG, "addFence ,business : " + business + ",fenceId : " + fence.getKey());
        // Building and dispatching the request run on a pool thread, so this method returns before
        // the service answers.
        ThreadPoolUtils.execute(() -> {
            AwarenessRequest awarenessRequest = createAwarenessRequest(fence, fenceEventCallback);
            awarenessRequest.setWorkingEventListener(new WorkingEventListener.Stub() {
                @Override
                public void onResult(WorkingEvent event) throws RemoteException {
                    LogUtil.info(TAG, "addFence, WorkingEvent: key =" + event.getKey() + ", result =" + event.getCode());
                    // Only the success code changes the store; any other code just forwards the
                    // event to the listener.
                    if (event.getCode() == FENCE_SUCCESS_CODE) {
                        try {
                            // The permit serializes this read-modify-write of the business's
                            // stored list against other add and remove callbacks that may arrive
                            // at the same time.
                            acquirePermit();
                            PersistentFence fences = mkTool.decodeParcelable(business, PersistentFence.class);
                            if (fences == null) {
                                fences = new PersistentFence();
                            }
                            ArrayList<AwarenessFence> finalFences = fences.getAwarenessFenceArrayList();
                            // Clears the class loader set on the parameter bundle before the fence
                            // is stored.
                            if (fence.getParameters() != null) {
                                fence.getParameters().setClassLoader(null);
                            }
                            // A key already stored is not added twice; the return still runs
                            // finally, so the permit is released and the listener still gets the
                            // success event.
                            if (fences.contains(fence.getKey())) {
                                LogUtil.info(TAG, "addFence, fenceId = " + fence.getKey() + ",already exist!");
                                return;
                            }
                            LogUtil.info(TAG, "addFence : " + fence);
                            finalFences.add(fence);
                            fences.updateAwarenessFenceArrayList(finalFences);
                            mkTool.encode(business, fences);
                        } catch (InterruptedException e) {
                            LogUtil.warn(TAG, "addFence onResult Interrupted");
                        } finally {
                            // Released in finally so every way out of the try, including the early
                            // return, gives the permit back.
                            mSemaphore.release();
                            if (listener != null) {
                                listener.onResult(new AwarenessWorkingEvent(event));
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onResult(new AwarenessWorkingEvent(event));
                        }
                    }
                }
            });
            AwarenessClient.getInstance(mContext).dispatchRequest(awarenessRequest);
        }, TAG);
    }

    /**
     * 生效的是业务的方式添加围栏方法
     *
     * @param abstractFence 围栏抽象类需要继承的子类 {@link AbstractFence}
     * @param listener 围栏注册回调 {@link FenceRegisterListener}
     */
    @Override
    public void addFence(AbstractFence abstractFence, FenceRegisterListener listener) {
        // Rejects a null fence or one that converts to null; the listener is not notified in that
        // case.
        if (abstractFence == null || abstractFence.convert2AwarenessFence() == null) {
            LogUtil.error(TAG, "addFence fail, fence is null");
            return;
        }
        AwarenessFence awarenessFence = abstractFence.convert2AwarenessFence();
        // Tags the fence with its name so getFence(business, fenceName) can find it later.
        awarenessFence.getParameters().putString(ASSISTANT_FENCE_NAME, abstractFence.getFenceName());
        addFence(abstractFence.getBusiness(), awarenessFence, listener);
    }


    /**
     * 移除指定业务的指定围栏
     *
     * @param business business id
     * @param fenceId  fenceId
     * @param listener listener
     */
    public void removeFence(String business, String fenceId, FenceRegisterListener listener) {
        LogUtil.info(TAG, "removeFence, business : " + business + ", fenceId: " + fenceId);
        // Unlike addFence, this builds and dispatches the request on the calling thread.
        AwarenessRequest awarenessRequest = AwarenessRequest.Builder.rmvFence(fenceId).build(mContext);
        awarenessRequest.setWorkingEventListener(new WorkingEventListener.Stub() {
            @Override
            public void onResult(WorkingEvent event) throws RemoteException {
                LogUtil.info(TAG, "removeFence, WorkingEvent: key =" + event.getKey() + ", result =" + event.getCode());
                // The stored list is trimmed only after the service confirms the removal; after a
                // failed removal the fence stays stored, and recover will add it again.
                if (event.getCode() == FENCE_SUCCESS_CODE) {
                    try {
                        acquirePermit();
                        PersistentFence fences = mkTool.decodeParcelable(business, PersistentFence.class);
                        if (fences == null) {
                            LogUtil.info(TAG, "removeFence, business = " +
                                    business + ", mmkv is null!");
                            // Nothing is stored for this business, so it returns, but finally
                            // still releases the permit and notifies the listener.
                            return;
                        }
                        // Removes the entry with this fence id from the stored list before writing
                        // it back.
                        fences.removeAwarenessFence(fenceId);
                        mkTool.encode(business, fences);
                    } catch (InterruptedException e) {
                        LogUtil.warn(TAG, "removeFence onResult Interrupted");
                    } finally {
                        mSemaphore.release();
                        if (listener != null) {
                            listener.onResult(new AwarenessWorkingEvent(event));
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onResult(new AwarenessWorkingEvent(event));
                    }
                }
            }
        });
        // 分发request，请求移除围栏
        AwarenessClient.getInstance(mContext).dispatchRequest(awarenessRequest);
    }

    /**
     * 移除指定围栏
     *
     * @param business business
     * @param fenceId  围栏id
     */
    @Override
    public void removeFence(String business, String fenceId) {
        // Removal without a result callback.
        removeFence(business, fenceId, null);
    }

    /**
     * 移除掉某个业务的所有围栏
     *
     * @param business 业务key
     */
    @Override
    public void removeFence(String business) {
        LogUtil.info(TAG, "removeFence, business = " + business);
        // Each stored fence gets its own removal request, and the store is updated one fence at a
        // time as each success arrives.
        ThreadPoolUtils.execute(() -> {
            List<AwarenessFence> shortFences = getFence(business);
            shortFences.forEach(f -> {
                LogUtil.info(TAG, "removeFence, fence: " + f.toString());
                removeFence(business, f.getKey());
            });
        }, TAG);
    }

    /**
     * 获取指定业务的围栏信息实体（适用多围栏场景）
     *
     * @param business 业务key
     * @param fenceName 围栏名称
     *
     * @return List<AwarenessFence>
     */
    @Override
    public List<AwarenessFence> getFence(String business, String fenceName) {
        PersistentFence abstractFences = mkTool.decodeParcelable(business, PersistentFence.class);
        List<AwarenessFence> awarenessFences = new ArrayList<>();
        // A missing store or an empty name gives an empty list, never null.
        if (abstractFences == null || TextUtils.isEmpty(fenceName)) {
            LogUtil.info(TAG, "getFence, business=" + business + ",mmkv is null, or fenceName empty");
            return awarenessFences;
        }
        LogUtil.info(TAG, "getFence size " + abstractFences.getAwarenessFenceArrayList().size());
        // Keeps only fences whose stored name equals fenceName; fences with no parameter bundle or
        // no name never match. For example, stored names "a", null and "a" with fenceName "a" give
        // two fences.
        abstractFences.getAwarenessFenceArrayList().forEach(f -> {
            LogUtil.debug(TAG, "getFence foreach :" + f);
            BaseBundle bundle = f.getParameters();
            if (bundle != null) {
                String name = bundle.getString(ASSISTANT_FENCE_NAME);
                if (TextUtils.equals(name, fenceName)) {
                    awarenessFences.add(f);
                }
            }
        });
        LogUtil.info(TAG, "getFence abstractFences size " + awarenessFences.size());
        return awarenessFences;
    }

    /**
     * 获取指定业务对应的所有围栏
     *
     * @param business 业务key
     *
     * @return 对应的业务中所有围栏
     */
    @Override
    public List<AwarenessFence> getFence(String business) {
        // Returns the list held by the decoded record, or a new empty list when nothing is stored.
        PersistentFence abstractFence = mkTool.decodeParcelable(business, PersistentFence.class);
        if (abstractFence == null) {
            LogUtil.info(TAG, "getFence, business=" + business + ",mmkv is null!");
            return new ArrayList<>();
        }
        LogUtil.info(TAG, "getFence size " + abstractFence.getAwarenessFenceArrayList().size());
        return abstractFence.getAwarenessFenceArrayList();
    }

    /**
     * @param fence 需要添加的围栏
     * @param fenceEventCallback 广播接受的组件类
     * @return 创建好的的awarenessRequest
     */
    private AwarenessRequest createAwarenessRequest(AwarenessFence fence,
                                                    Class<? extends AbstractFenceBroadcast> fenceEventCallback) {
        // 兼容V版本
        AwarenessRequest awarenessRequest;
        // On V and later the service is given the receiver's class name; earlier releases get a
        // PendingIntent aimed at that receiver.
        if (RomUtil.isAtLeastV()) {
            String component = fenceEventCallback.getName();
            LogUtil.debug(TAG, "createAwarenessRequest component is " + component);
            awarenessRequest =
                    AwarenessRequest.Builder.addBroadcastCompFence(fence, component).build(mContext);
        } else {
            Intent intent = new Intent(mContext, fenceEventCallback);
            // The request code is always 1, so fences that use the same receiver class share one
            // PendingIntent. FLAG_UPDATE_CURRENT replaces its extras, and FLAG_MUTABLE lets the
            // service fill in the event.
            PendingIntent pendingIntentCallback =
                    PendingIntent.getBroadcast(mContext,
                            1,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            awarenessRequest =
                    AwarenessRequest.Builder.addFence(fence, pendingIntentCallback).build(mContext);
        }
        return awarenessRequest;
    }

    /**
     * Marker annotation on the constructor's map id argument; it declares no members or
     * constraints of its own.
     */
    public @interface FenceMapIdType {
    }
}

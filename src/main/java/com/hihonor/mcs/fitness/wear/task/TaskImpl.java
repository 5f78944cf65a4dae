/*
 * A task that completes once, holding either a result or an exception, and runs success or failure
 * listeners on the TaskExecutors executor. Listeners added before completion are queued and
 * dispatched by setResult or setException; listeners added afterwards are dispatched at once if
 * they match the outcome and are otherwise dropped. mLock guards the state, and the first of
 * setResult or setException to run fixes the outcome.
 */
package com.hihonor.mcs.fitness.wear.task;

import java.util.ArrayList;
import java.util.List;

/**
 * TaskImpl
 *
 * @param <TResult> 任务执行结果
 */
public final class TaskImpl<TResult> extends Task<TResult> {
    public final Object mLock = new Object();
    /**
     * Serialises listeners added after completion, which run through notify*Listener; queued
     * listeners run through invoke*Listener, which takes mLock instead.
     */
    public final Object mCallbackLock = new Object();
    public final List<OnSuccessListener> mSuccessListeners = new ArrayList<>();
    public final List<OnFailureListener> mFailureListeners = new ArrayList<>();
    /**
     * Set once and never reset, so later setResult or setException calls are ignored.
     */
    public boolean mCompleted;
    public TResult mResult;
    public Exception mException;

    /**
     * addOnFailureListener
     *
     * @param listener 异常监听实现
     * @return 当前任务
     */
    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        // Adding under mLock while incomplete ensures completion cannot slip in between the check
        // and the add, so the queued listener is flushed by notifyFailureListeners.
        synchronized (mLock) {
            if (!mCompleted) {
                mFailureListeners.add(listener);
                return this;
            }
        }
        // After completion, a failure listener runs only if the task failed.
        if (mCompleted && !isSuccess()) {
            TaskExecutors.executor().execute(() -> notifyFailureListener(listener));
        }
        return this;
    }

    /**
     * addOnSuccessListener
     *
     * @param listener 成功监听实现
     * @return 当前任务
     */
    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener listener) {
        synchronized (mLock) {
            if (!mCompleted) {
                mSuccessListeners.add(listener);
                return this;
            }
        }
        if (mCompleted && isSuccess()) {
            TaskExecutors.executor().execute(() -> notifySuccessListener(listener));
        }
        return this;
    }

    /**
     * 通知成功监听
     */
    public final void notifySuccessListeners() {
        // Called from setResult while mLock is held; invokeSuccessListener also takes mLock, so a
        // listener run on another thread waits until setResult returns.
        for (final OnSuccessListener listener : mSuccessListeners) {
            try {
                if (isSuccess() && listener != null) {
                    TaskExecutors.executor().execute(() -> invokeSuccessListener(listener));
                }
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
        mSuccessListeners.clear();
    }

    /**
     * notifySuccessListener
     *
     * @param listener 成功监听实现
     */
    public final void notifySuccessListener(OnSuccessListener listener) {
        synchronized (mCallbackLock) {
            if (listener != null) {
                listener.onSuccess(mResult);
            }
        }
    }

    /**
     * 获取执行返回的异常信息
     *
     * @return Exception
     */
    @Override
    public Exception getException() {
        synchronized (mLock) {
            return mException;
        }
    }

    /**
     * 获取执行返回的结果
     *
     * @return TResult
     */
    @Override
    public TResult getResult() {
        synchronized (mLock) {
            // Does not wait: before completion it returns the null default, and after a failure it
            // wraps the stored exception.
            if (mException != null) {
                throw new RuntimeException(mException);
            }
            return mResult;
        }
    }

    /**
     * 任务是否完成
     *
     * @return true 已完成
     */
    @Override
    public boolean isComplete() {
        synchronized (mLock) {
            return mCompleted;
        }
    }

    /**
     * 是否成功
     *
     * @return true 成功
     */
    @Override
    public boolean isSuccess() {
        synchronized (mLock) {
            // A task completed with setException(null) counts as successful, and its failure
            // listeners are skipped.
            return mCompleted && mException == null;
        }
    }

    /**
     * 执行返回异常信息
     *
     * @param exception 异常信息
     */
    @Override
    public void setException(Exception exception) {
        synchronized (mLock) {
            if (!mCompleted) {
                mCompleted = true;
                mException = exception;
                // Wakes any thread waiting on mLock before listeners are dispatched.
                mLock.notifyAll();
                notifyFailureListeners();
            }
        }
    }

    /**
     * 执行返回的结果
     *
     * @param tResult 结果
     */
    @Override
    public void setResult(TResult tResult) {
        synchronized (mLock) {
            if (!mCompleted) {
                mCompleted = true;
                mResult = tResult;
                mLock.notifyAll();
                notifySuccessListeners();
            }
        }
    }

    /**
     * notifyFailureListeners
     */
    public final void notifyFailureListeners() {
        for (final OnFailureListener listener : mFailureListeners) {
            try {
                // isSuccess takes mLock again, which works because the caller already holds it and
                // Java monitors are reentrant.
                if (!isSuccess() && listener != null) {
                    TaskExecutors.executor().execute(() -> invokeFailureListener(listener));
                }
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
        mFailureListeners.clear();
    }

    /**
     * notifyFailureListener
     *
     * @param listener 失败监听实现
     */
    public final void notifyFailureListener(OnFailureListener listener) {
        synchronized (mCallbackLock) {
            if (listener != null) {
                listener.onFailure(mException);
            }
        }
    }

    /**
     * 通知成功监听
     *
     * @param successListener 成功监听实现
     */
    public final void invokeSuccessListener(final OnSuccessListener successListener) {
        synchronized (mLock) {
            successListener.onSuccess(mResult);
        }
    }

    /**
     * 通知失败监听
     *
     * @param failureListener 失败监听实现
     */
    public final void invokeFailureListener(final OnFailureListener failureListener) {
        synchronized (mLock) {
            failureListener.onFailure(mException);
        }
    }
}

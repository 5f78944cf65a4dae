/*
 * Loads a list of T in the background into a cache list shared with other tasks through a
 * ReadWriteLock, then hands it to an activity. doInBackground returns the cached list when it is
 * non-empty and the hash of the current CoreManager country, language, channel and category
 * matches the stored one. Otherwise it runs the abstract request() under the write lock and
 * returns content. onPostExecute finds the concrete subclass's type argument and passes the result
 * and that class to a live BaseActivity's viewUpdate.
 */
package com.hihonor.support.network.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.hihonor.support.common.bean.knowledge.BaseResp;
import com.hihonor.support.common.global.CoreManager;
import com.hihonor.support.common.ui.BaseActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;

public abstract class AbstractRequestTask<T> extends AsyncTask<Object, Object, List<T>> {
    /**
     * 缓存
     */
    public List<T> content;

    /**
     * 读写锁
     */
    public ReadWriteLock lock;

    /**
     * activity 弱引用
     */
    public WeakReference<Activity> activityWeakReference;

    /**
     * Last response given through setResp; only getTotalPage reads it.
     */
    public BaseResp<T> resp;

    /**
     * Returns -1 when no response has been set yet.
     */
    public int getTotalPage() {
        if (resp != null) {
            return resp.getTotalPage();
        }
        return -1;
    }

    /**
     * Leaves lock, content and the activity reference null; with a null lock doInBackground skips
     * the cache check and calls request() directly.
     */
    public AbstractRequestTask() {
    }

    /**
     * The activity is held weakly so a pending task does not keep it in memory after it closes.
     */
    public AbstractRequestTask(Activity activity, ReadWriteLock lock, List<T> content) {
        this.content = content;
        this.lock = lock;
        this.activityWeakReference = new WeakReference<>(activity);
    }

    public void clearContent() {
        if (content != null && !content.isEmpty()) {
            content.clear();
        }
    }

    public void addItemsIntoContent(List<T> datas) {
        if (content != null && datas != null) {
            content.addAll(datas);
        }
    }

    @Override
    public List<T> doInBackground(Object[] objects) {
        if (lock != null) {
            // 如果读锁没获取到就会阻塞到这里
            lock.readLock().lock();
            // A cache hit needs both a non-empty list and a matching parameter hash; the read lock
            // is released on both branches before leaving.
            if (!content.isEmpty() && isSameCacheParamHash(CoreManager.countriesCode, CoreManager.languageCode,
                    CoreManager.channel, CoreManager.productCategoryCode)) {
                lock.readLock().unlock();
                return content;
            }
            lock.readLock().unlock();
            // 写锁已经被获取
            lock.writeLock().lock();
            // 请求数据
            request();
            lock.writeLock().unlock();
        } else {
            // 请求数据
            request();
        }
        return content;
    }

    @Override
    public void onPostExecute(List<T> t) {
        Class clazz = null;
        try {
            // Works only when the direct superclass is parameterized with a concrete class, e.g.
            // Foo.class for a subclass of AbstractRequestTask<Foo>; otherwise the cast throws and
            // clazz stays null.
            clazz = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Exception e) {
        }

        if (activityWeakReference.get() == null || activityWeakReference.get().isDestroyed()) {
            return;
        }
        if (activityWeakReference.get() instanceof BaseActivity) {
            ((BaseActivity) activityWeakReference.get()).viewUpdate(t, clazz);
        }
    }

    /**
     * 子类重写此网络获取数据
     */
    public abstract void request();

    public boolean isSameCacheParamHash(String countryCode, String languageCode, String channel, String pCategoryCode) {
        // The four values are joined with no separator and String.hashCode is taken; a null value
        // joins as the text "null".
        return isSameHash((countryCode + languageCode + channel + pCategoryCode).hashCode());
    }

    public void updateCacheParamHash(String countryCode, String languageCode, String channel, String pCategoryCode) {
        // Builds the key exactly as isSameCacheParamHash does, so a later check with the same four
        // values can match.
        updateHash((countryCode + languageCode + channel + pCategoryCode).hashCode());
    }

    public abstract void updateHash(Integer newHash);

    public abstract Boolean isSameHash(Integer newHash);

    public void setContent(List<T> content) {
        this.content = content;
    }

    public void setResp(BaseResp<T> resp) {
        this.resp = resp;
    }
}

/*
 * Holds the app list for the recommend screen in a LiveData and loads it through
 * UnRecommendAppsManager. When the callback's result arrives, a copy of the list is stored in
 * RecommendManager and the list itself is published to observers.
 */
package com.hihonor.assistant.recommend.activity;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.assistant.recommend.business.RecommendManager;
import com.hihonor.assistant.recommend.business.UnRecommendAppsManager;
import com.hihonor.assistant.recommend.model.ApplicationBean;
import com.hihonor.assistant.thread.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RecommendViewModel extends ViewModel {
    /**
     * The activity reads this through getLiveData and checks getValue for null to decide whether a
     * load is needed.
     */
    public MutableLiveData<List<HashMap<String, ApplicationBean>>> liveData = new MutableLiveData<>();

    public void loadData(Context context) {
        UnRecommendAppsManager.getInstance().getAllAppList(context,
                new ThreadPoolUtils.Callback<List<HashMap<String, ApplicationBean>>>() {
                    @Override
                    public List<HashMap<String, ApplicationBean>> doWork() {
                        return Collections.EMPTY_LIST;
                    }

                    @Override
                    public void result(List<HashMap<String, ApplicationBean>> appList) {
                        List<HashMap<String, ApplicationBean>> modelBeanApp = new ArrayList<>();
                        for (HashMap<String, ApplicationBean> hashMap : appList) {
                            modelBeanApp.add(hashMap);
                        }
                        RecommendManager.getInstance().setRecommendApps(modelBeanApp);
                        // LiveData.setValue must run on the main thread, so this relies on result
                        // being called there.
                        liveData.setValue(appList);
                    }
                });
    }

    public MutableLiveData<List<HashMap<String, ApplicationBean>>> getLiveData() {
        return liveData;
    }
}

/*
 * Gives a personal-information settings screen LiveData for all user records and for the ids
 * selected for removal. getData fills both from UserRepository. addRemoveId and deleteRemoveId
 * change the selected set in place and set it again to notify observers. onCleared releases the
 * shared repository so the next screen reloads.
 */
package com.hihonor.assistant.filltable.settings.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.assistant.filltable.business.bean.UserInfo;
import com.hihonor.assistant.filltable.settings.model.UserRepository;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 个人信息设置相关的数据
 */
public class UserInfoSettingsViewModel extends ViewModel {
    public static final String TAG = "UserInfoSettingsViewMod";
    public final MutableLiveData<List<UserInfo>> liveData = new MutableLiveData<>();
    /**
     * Stays null until getData or clearRemoveData runs, and the id methods return early while it
     * is null.
     */
    public MutableLiveData<HashSet<String>> removeLiveData = new MutableLiveData<>();

    /**
     * 从数据仓库获取数据
     */
    public void getData() {
        UserRepository userRepository = UserRepository.getInstance();
        // Wraps the repository's list without copying, so repository edits are visible through
        // this value. This must run on the main thread because it uses setValue.
        liveData.setValue(Collections.unmodifiableList(userRepository.getAllUserInfo()));
        removeLiveData.setValue(new HashSet<String>());
    }

    /**
     * 增加移除id
     *
     * @param id 用户id
     */
    public void addRemoveId(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        HashSet<String> list = removeLiveData.getValue();
        if (list == null) {
            return;
        }
        list.add(id);
        removeLiveData.setValue(list);
    }

    /**
     * 删除移除id
     *
     * @param id 用户id
     */
    public void deleteRemoveId(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        HashSet<String> list = removeLiveData.getValue();
        if (list == null) {
            return;
        }
        list.remove(id);
        // Changing the set's contents alone notifies nobody, so the mutated set is set again.
        removeLiveData.setValue(list);
    }

    /**
     * 清除移除数据
     */
    public void clearRemoveData() {
        removeLiveData.setValue(new HashSet<>());
    }

    @Override
    public void onCleared() {
        super.onCleared();
        UserRepository.release();
    }

    /**
     * 数据
     *
     * @return 结果
     */
    public LiveData<List<UserInfo>> getLiveData() {
        return liveData;
    }

    /**
     * 移除数据
     *
     * @return 结果
     */
    public LiveData<HashSet<String>> getRemoveData() {
        return removeLiveData;
    }
}

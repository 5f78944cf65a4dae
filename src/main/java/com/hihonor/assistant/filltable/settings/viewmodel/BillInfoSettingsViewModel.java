/*
 * Exposes invoice records, and the set of ids the user has marked for removal, as LiveData for a
 * settings screen. getData loads both. The add and delete methods edit the marked set in place and
 * set it again so observers are notified. Clearing the ViewModel releases the shared
 * BillRepository.
 */
package com.hihonor.assistant.filltable.settings.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.assistant.filltable.business.bean.BillInfo;
import com.hihonor.assistant.filltable.settings.model.BillRepository;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 发票数据的viewModel
 */
public class BillInfoSettingsViewModel extends ViewModel {
    public static final String TAG = "BillInfoSettingsViewModel";
    public final MutableLiveData<List<BillInfo>> liveData = new MutableLiveData<>();
    /**
     * Stays null until getData or clearRemoveData runs; until then addRemoveId and deleteRemoveId
     * do nothing.
     */
    public MutableLiveData<HashSet<String>> removeLiveData = new MutableLiveData<>();

    /**
     * 获取数据
     */
    public void getData() {
        BillRepository billRepository = BillRepository.getInstance();
        // The unmodifiable list is a view of the repository's own list, so later adds and deletes
        // there show through it without a new setValue. setValue must be called on the main
        // thread.
        liveData.setValue(Collections.unmodifiableList(billRepository.getAllBillInfo()));
        removeLiveData.setValue(new HashSet<>());
    }

    /**
     * 增加删除list
     *
     * @param id 待删除id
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
        // The set was changed in place, so setting the same instance again is what notifies
        // observers.
        removeLiveData.setValue(list);
    }

    /**
     * 删除待删除的数据
     *
     * @param id 待删除id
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
        removeLiveData.setValue(list);
    }

    /**
     * 清除ViewModel保存的数据
     */
    public void clearRemoveData() {
        removeLiveData.setValue(new HashSet<>());
    }

    @Override
    public void onCleared() {
        super.onCleared();
        BillRepository.release();
    }

    /**
     * 获取数据
     *
     * @return 数据
     */
    public LiveData<List<BillInfo>> getLiveData() {
        return liveData;
    }

    /**
     * 待删除的数据
     *
     * @return 数据
     */
    public LiveData<HashSet<String>> getRemoveData() {
        return removeLiveData;
    }
}

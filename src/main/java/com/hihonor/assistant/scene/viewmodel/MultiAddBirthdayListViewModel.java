/*
 * Loads birthday entries for a chosen set of contact rawIds. Lunar and gregorian JSON from
 * BirthdayDataManager are parsed, lunar entries are flagged, and both are merged and sorted newest
 * first. Only entries whose rawIds string equals one of the requested ids are kept.
 * convertBirthdayData wraps each as an OtherBirthdayItem enriched from the birthday database, and
 * the list is posted on mLiveData; updateBirthdayItems reposts edited items directly. No source
 * filtering, deduplication or owner handling is applied here.
 */
package com.hihonor.assistant.scene.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.assistant.database.entity.BirthdayDataEntity;
import com.hihonor.assistant.manager.BirthdayDataDBManager;
import com.hihonor.assistant.scene.bean.BirthdayInfos;
import com.hihonor.assistant.scene.bean.BirthdayItem;
import com.hihonor.assistant.scene.bean.BirthdayValue;
import com.hihonor.assistant.scene.bean.LunarBirthdayInfos;
import com.hihonor.assistant.scene.bean.OtherBirthdayItem;
import com.hihonor.assistant.scene.manager.BirthdayDataManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 生日列表 ViewModel
 */
public class MultiAddBirthdayListViewModel extends ViewModel {
    public static final String TAG = "MultiAddBirthdayListViewModel->";

    /**
     * Item list for the UI. This class writes it only with postValue, so loading may run off the
     * main thread.
     */
    public MutableLiveData<List<BirthdayItem>> mLiveData = new MutableLiveData<>();

    public MultiAddBirthdayListViewModel() {
        LogUtil.info(TAG, "MultiAddBirthdayListViewModel = %s", this);
    }

    /**
     * 根据 rawId 列表获取生日数据
     *
     * @param rawIds List<String>
     */
    public void getBirthdayListDataByRawIds(List<String> rawIds) {
        // Null or empty ids post an empty list at once without reading storage, so observers still
        // receive a value.
        if (rawIds == null || rawIds.isEmpty()) {
            mLiveData.postValue(Collections.emptyList());
            return;
        }

        List<BirthdayValue.BirthdayInfo> allList = new ArrayList<>();
        String lunarDataJson = BirthdayDataManager.getBirthDayData(ContextUtils.getContext(), true);
        //农历数据
        List<BirthdayValue> lunarBirthdayValues = JsonUtil.jsonToBean(lunarDataJson, LunarBirthdayInfos.class)
                .map(LunarBirthdayInfos::getBirthdayValues).orElse(Collections.emptyList());
        // Only the first BirthdayValue per calendar is read. Lunar entries get the lunar flag
        // before merging, so the flag travels with the merged list.
        if (!lunarBirthdayValues.isEmpty() && lunarBirthdayValues.get(0) != null) {
            List<BirthdayValue.BirthdayInfo> lunarBirthdayInfoList = lunarBirthdayValues.get(0).getValue();

            if (lunarBirthdayInfoList != null) {
                for (BirthdayValue.BirthdayInfo info : lunarBirthdayInfoList) {
                    info.setLunar(true);
                }

                allList.addAll(lunarBirthdayInfoList);
            }
        }

        String birthdayDataJson = BirthdayDataManager.getBirthDayData(ContextUtils.getContext(), false);
        //公历数据
        List<BirthdayValue> birthdayValues = JsonUtil.jsonToBean(birthdayDataJson, BirthdayInfos.class)
                .map(BirthdayInfos::getBirthdayValues).orElse(Collections.emptyList());
        if (!birthdayValues.isEmpty() && birthdayValues.get(0) != null) {
            List<BirthdayValue.BirthdayInfo> birthdayInfoList = birthdayValues.get(0).getValue();
            if (birthdayInfoList != null) {
                allList.addAll(birthdayInfoList);
            }
        }

        // Sorts by newest updateTime first. List.sort is stable, so ties keep lunar entries ahead
        // of gregorian ones.
        allList.sort((o1, o2) -> Long.compare(o2.getUpdateTime(), o1.getUpdateTime()));

        Set<String> rawIdsSet = new HashSet<>(rawIds);

        List<BirthdayValue.BirthdayInfo> selectBirthdayInfoList = new ArrayList<>();

        for (BirthdayValue.BirthdayInfo info : allList) {
            // Matching uses the whole rawIds string, not its comma-separated parts: an entry with
            // "1,2" is kept only if "1,2" itself is requested. The set gives constant-time lookups
            // and ignores duplicate ids.
            if (info != null && rawIdsSet.contains(info.getRawIds())) {
                selectBirthdayInfoList.add(info);
            }
        }
        LogUtil.debug(TAG, "getBirthdayListData: lunarDataJson = %s, birthdayDataJson = %s",
                lunarDataJson, birthdayDataJson);

        List<BirthdayItem> items = convertBirthdayData(selectBirthdayInfoList);
        mLiveData.postValue(items);
    }

    /**
     * Every kept entry becomes an OtherBirthdayItem, whether or not it is the owner's. Edited
     * appellation, relationship and name come from the database row whose rawId equals the entry's
     * full rawIds string, and stay unset when none does. Entries with empty rawIds are skipped,
     * and a later database row with the same rawId replaces an earlier one in the map.
     */
    private List<BirthdayItem> convertBirthdayData(List<BirthdayValue.BirthdayInfo> birthdayInfoList) {
        List<BirthdayItem> items = new ArrayList<>();
        List<BirthdayDataEntity> allBirthdayDataList = BirthdayDataDBManager.getInstance().queryAllBirthdayDataEntity();
        Map<String, BirthdayDataEntity> dataEntityMap = new HashMap<>();

        for (BirthdayDataEntity birthdayDataEntity : allBirthdayDataList) {
            if (birthdayDataEntity == null || TextUtils.isEmpty(birthdayDataEntity.getRawId())) {
                continue;
            }
            dataEntityMap.put(birthdayDataEntity.getRawId(), birthdayDataEntity);
        }

        for (BirthdayValue.BirthdayInfo info : birthdayInfoList) {
            if (info == null || TextUtils.isEmpty(info.getRawIds())) {
                continue;
            }

            //他人的
            OtherBirthdayItem otherBirthdayItem = new OtherBirthdayItem(info);
            BirthdayDataEntity birthdayDataEntity = dataEntityMap.get(info.getRawIds());
            if (birthdayDataEntity != null) {
                otherBirthdayItem.setEditAppellation(birthdayDataEntity.getEditAppellation());
                otherBirthdayItem.setRelationship(birthdayDataEntity.getRelationship());
                otherBirthdayItem.setEditName(birthdayDataEntity.getEditName());
            }

            items.add(otherBirthdayItem);
        }

        return items;
    }

    /**
     * 当更新生日后，直接修改原始数据源
     *
     * @param items List<BirthdayItem>
     */
    public void updateBirthdayItems(List<BirthdayItem> items) {
        // Reposts the caller's items unchanged, with no reload or conversion.
        LogUtil.info(TAG, "updateBirthdayItems: items = %s", items.size());
        mLiveData.postValue(items);
    }

    /**
     * get mLiveData
     *
     * @return MutableLiveData < List < BirthdayItem>>
     */
    public MutableLiveData<List<BirthdayItem>> getLiveData() {
        return mLiveData;
    }
}

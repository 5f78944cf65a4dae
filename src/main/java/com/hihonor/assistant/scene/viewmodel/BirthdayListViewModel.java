/*
 * Builds the data for the birthday list screen. getBirthdayListData reads lunar and gregorian
 * birthday JSON through BirthdayDataManager and keeps only entries whose source contains a Sources
 * tag. It then drops entries overshadowed by a same-named suggestion entry from the other
 * calendar, sorts newest first and moves owner entries (appellation "我") to the front.
 * convertBirthdayData wraps them as MyBirthdayItem or OtherBirthdayItem, filling edited fields
 * from the birthday database. The flat result is cached in curBirthdayItemList and grouped by
 * convertBirthdayCategoryItem into the rows posted on liveData; updateBirthdayItems replaces both
 * after an edit.
 */
package com.hihonor.assistant.scene.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.assistant.database.entity.BirthdayDataEntity;
import com.hihonor.assistant.manager.BirthdayDataDBManager;
import com.hihonor.assistant.scene.bean.BirthdayAddHintItem;
import com.hihonor.assistant.scene.bean.BirthdayCategoryItem;
import com.hihonor.assistant.scene.bean.BirthdayDataSourceHintItem;
import com.hihonor.assistant.scene.bean.BirthdayInfos;
import com.hihonor.assistant.scene.bean.BirthdayItem;
import com.hihonor.assistant.scene.bean.BirthdayValue;
import com.hihonor.assistant.scene.bean.LunarBirthdayInfos;
import com.hihonor.assistant.scene.bean.MyBirthdayItem;
import com.hihonor.assistant.scene.bean.OtherBirthdayCategoryItem;
import com.hihonor.assistant.scene.bean.OtherBirthdayItem;
import com.hihonor.assistant.scene.bean.OwnerBirthdayCategoryItem;
import com.hihonor.assistant.scene.manager.BirthdayDataManager;
import com.hihonor.assistant.scene.utils.StringCommonUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 生日列表 ViewModel
 */
public class BirthdayListViewModel extends ViewModel {
    public static final String TAG = "BirthdayListViewModel->";
    /**
     * Tags that an entry's source string must contain as a substring for the entry to be listed.
     * The first tag also marks suggestion entries, which win in cross-calendar deduplication.
     */
    public final String[] Sources = new String[]{"YOYO建议", "主动记忆", "荣耀账号", "通讯录", "日程"};
    /**
     * Grouped rows for the list UI. This class writes it only with postValue, so the loaders may
     * run off the main thread.
     */
    public MutableLiveData<List<BirthdayCategoryItem>> liveData = new MutableLiveData<>();
    /**
     * Flat item snapshot behind the last posted rows. It is null until getBirthdayListData or
     * updateBirthdayItems first runs, and the two filtered getters below treat null as empty.
     */
    public List<BirthdayItem> curBirthdayItemList;

    /**
     * getCurOwnerBirthdayItemList
     *
     * @return List<BirthdayItem>
     */
    public List<BirthdayItem> getCurOwnerBirthdayItemList() {
        if (curBirthdayItemList == null) {
            return Collections.emptyList();
        }
        // Keeps only owner items. An item whose birthday info is null lands in neither this list
        // nor the one from getCurOtherBirthdayItemList.
        return curBirthdayItemList
                .stream()
                .filter(Objects::nonNull)
                .filter(item -> {
                    BirthdayValue.BirthdayInfo info = item.getItemBirthdayInfo();
                    if (info != null) {
                        return TextUtils.equals(info.getAppellation(), "我");
                    }
                    return false;
                })
                .collect(Collectors.toList());
    }

    /**
     * getCurOtherBirthdayItemList
     *
     * @return List<BirthdayItem>
     */
    public List<BirthdayItem> getCurOtherBirthdayItemList() {
        if (curBirthdayItemList == null) {
            return Collections.emptyList();
        }
        return curBirthdayItemList
                .stream()
                .filter(Objects::nonNull)
                .filter(item -> {
                    BirthdayValue.BirthdayInfo info = item.getItemBirthdayInfo();
                    if (info != null) {
                        return !TextUtils.equals(info.getAppellation(), "我");
                    }
                    return false;
                })
                .collect(Collectors.toList());
    }

    /**
     * getBirthdayListData
     */
    public void getBirthdayListData() {
        // Only the first BirthdayValue of each calendar's JSON is used. A parse failure, an empty
        // list or a null first value yields no entries for that calendar, and a null value list is
        // absorbed by the source filter.
        String lunarDataJson = BirthdayDataManager.getBirthDayData(ContextUtils.getContext(), true);
        // 农历数据
        List<BirthdayValue> lunarBirthdayValues = JsonUtil.jsonToBean(lunarDataJson, LunarBirthdayInfos.class)
                .map(LunarBirthdayInfos::getBirthdayValues).orElse(Collections.emptyList());
        List<BirthdayValue.BirthdayInfo> lunarBirthdayInfoList;
        if (!lunarBirthdayValues.isEmpty() && lunarBirthdayValues.get(0) != null) {
            lunarBirthdayInfoList = lunarBirthdayValues.get(0).getValue();
        } else {
            lunarBirthdayInfoList = Collections.emptyList();
        }
        String birthdayDataJson = BirthdayDataManager.getBirthDayData(ContextUtils.getContext(), false);
        // 公历数据
        List<BirthdayValue> birthdayValues = JsonUtil.jsonToBean(birthdayDataJson, BirthdayInfos.class)
                .map(BirthdayInfos::getBirthdayValues).orElse(Collections.emptyList());
        List<BirthdayValue.BirthdayInfo> birthdayInfoList;
        if (!birthdayValues.isEmpty() && birthdayValues.get(0) != null) {
            birthdayInfoList = birthdayValues.get(0).getValue();
        } else {
            birthdayInfoList = Collections.emptyList();
        }

        LogUtil.info(TAG, "getBirthdayListData: lunarDataJson = %s, birthdayDataJson = %s",
                lunarDataJson, birthdayDataJson);
        // 过滤数据
        lunarBirthdayInfoList = filterBirthdayInfoBySource(lunarBirthdayInfoList);
        // The order matters: filtering first means only listed-source entries can suppress others
        // during deduplication, and the owner move keeps relative order, so it must follow the
        // sort. List.sort is stable, so entries with equal updateTime keep the
        // lunar-before-gregorian order from deduplication. Example: update times 100, 300, 200 end
        // up as 300, 200, 100.
        birthdayInfoList = filterBirthdayInfoBySource(birthdayInfoList);

        // 去重：另一历法中存在同名的 YOYO 建议数据时，不展示非 YOYO 建议的数据
        List<BirthdayValue.BirthdayInfo> infos = deduplicationBirthdayInfos(lunarBirthdayInfoList, birthdayInfoList);
        // 排序
        infos.sort((o1, o2) -> Long.compare(o2.getUpdateTime(), o1.getUpdateTime()));

        // 最后将主人生日信息排到最上面
        infos = filterOwnerBirthdayInfo(infos);


        List<BirthdayItem> items = convertBirthdayData(infos);
        // The flat list is cached before posting so the getters return the same items as the
        // posted rows.
        curBirthdayItemList = items;
        liveData.postValue(convertBirthdayCategoryItem(items));
    }

    /**
     * Returns a new list of the non-null entries whose source contains any Sources tag, in input
     * order. Null or empty input gives an immutable empty list, and entries with a null or empty
     * source are dropped. Example: source "通讯录" matches the fourth tag; a source containing two
     * tags is still added once because of the break.
     */
    public final List<BirthdayValue.BirthdayInfo> filterBirthdayInfoBySource(List<BirthdayValue.BirthdayInfo> birthdayInfoList) {
        if (birthdayInfoList == null || birthdayInfoList.isEmpty()) {
            return Collections.emptyList();
        }

        List<BirthdayValue.BirthdayInfo> infos = new ArrayList<>();
        for (BirthdayValue.BirthdayInfo birthdayInfo : birthdayInfoList) {
            if (birthdayInfo == null) {
                continue;
            }

            String source = birthdayInfo.getSource();
            if (TextUtils.isEmpty(source)) {
                continue;
            }

            for (String str : Sources) {
                if (source.contains(str)) {
                    infos.add(birthdayInfo);
                    break;
                }
            }
        }

        return infos;
    }

    /**
     * First marks every lunar entry as lunar, which mutates the input objects. It keeps each lunar
     * entry unless isNeedShow rejects it against the gregorian suggestion entries, and each
     * gregorian entry unless it is rejected against the lunar ones. Kept lunar entries come first,
     * then gregorian ones. Example: a lunar suggestion entry named A and a gregorian contact entry
     * named A leave only the lunar one; if the gregorian A were also a suggestion entry, both
     * would stay.
     */
    public final List<BirthdayValue.BirthdayInfo> deduplicationBirthdayInfos(List<BirthdayValue.BirthdayInfo> lunarBirthdayInfoList,
                                                                        List<BirthdayValue.BirthdayInfo> birthdayInfoList) {

        List<BirthdayValue.BirthdayInfo> infos = new ArrayList<>();

        List<BirthdayValue.BirthdayInfo> lunarYoYoSourceList = new ArrayList<>();
        List<BirthdayValue.BirthdayInfo> gregorianYoYoSourceList = new ArrayList<>();

        // 1、先过滤出农历数据中来自 YOYO 建议源的生日信息
        if (lunarBirthdayInfoList != null) {
            for (BirthdayValue.BirthdayInfo info : lunarBirthdayInfoList) {
                if (info == null) {
                    continue;
                }

                // Set for every lunar entry, not just suggestion ones; convertBirthdayCategoryItem
                // later reads getLunar to place owner items.
                info.setLunar(true);

                String source = info.getSource();
                if (source != null && source.contains("YOYO建议")) {
                    lunarYoYoSourceList.add(info);
                }
            }
        }

        // 2、再过滤出公历数据中来自 YOYO 建议源的生日信息
        if (birthdayInfoList != null) {
            for (BirthdayValue.BirthdayInfo info : birthdayInfoList) {
                if (info == null) {
                    continue;
                }

                String source = info.getSource();
                if (source != null && source.contains("YOYO建议")) {
                    gregorianYoYoSourceList.add(info);
                }
            }
        }

        if (lunarBirthdayInfoList != null) {
            // 3、再次遍历一遍农历数据，假如来自 YOYO 建议的数据中不存在对应信息，则直接加入结果集
            for (BirthdayValue.BirthdayInfo lunarInfo : lunarBirthdayInfoList) {
                if (lunarInfo == null) {
                    continue;
                }

                if (isNeedShow(lunarInfo, gregorianYoYoSourceList)) {
                    infos.add(lunarInfo);
                }
            }
        }

        if (birthdayInfoList != null) {
            // 4、遍历一遍公历数据，假如来自 YOYO 建议的数据中不存在对应信息，则直接加入结果集
            for (BirthdayValue.BirthdayInfo birthdayInfo : birthdayInfoList) {
                if (birthdayInfo == null) {
                    continue;
                }

                if (isNeedShow(birthdayInfo, lunarYoYoSourceList)) {
                    infos.add(birthdayInfo);
                }
            }
        }

        return infos;
    }

    /**
     * Keeps info1 when the other calendar's suggestion list is null or empty, when info1 is itself
     * a suggestion entry, when it is the owner's entry, or when no suggestion entry has an equal
     * name. Names are compared with TextUtils.equals, so a null name matches another null name.
     */
    public final boolean isNeedShow(BirthdayValue.BirthdayInfo info1, List<BirthdayValue.BirthdayInfo> yoYoSourceList) {
        if (info1 == null) {
            return false;
        }

        if (yoYoSourceList == null || yoYoSourceList.isEmpty()) {
            return true;
        }

        String source = info1.getSource();
        if (source != null && source.contains("YOYO建议")) {
            return true;
        }

        if (TextUtils.equals("我", info1.getAppellation())) {
            return true;
        }

        String info1Name = info1.getName();

        for (BirthdayValue.BirthdayInfo source2 : yoYoSourceList) {
            if (source2 != null && TextUtils.equals(info1Name, source2.getName())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns a new list with owner entries first and all others after, each group in input order,
     * with null entries dropped. Null or empty input logs an error and returns an empty mutable
     * list.
     */
    public final List<BirthdayValue.BirthdayInfo> filterOwnerBirthdayInfo(List<BirthdayValue.BirthdayInfo> infos) {
        List<BirthdayValue.BirthdayInfo> filterList = new ArrayList<>();

        if (infos == null || infos.isEmpty()) {
            LogUtil.error(TAG, "filterOwnerBirthdayInfo: birthdayInfoList is null or empty!");
            return filterList;
        }

        List<BirthdayValue.BirthdayInfo> ownerBirthdayInfos = infos.stream()
                .filter(Objects::nonNull)
                .filter(birthdayInfo -> TextUtils.equals(birthdayInfo.getAppellation(), "我"))
                .collect(Collectors.toList());

        if (!ownerBirthdayInfos.isEmpty()) {
            filterList.addAll(ownerBirthdayInfos);
        }

        infos.forEach(info -> {
            if (info != null && !TextUtils.equals(info.getAppellation(), "我")) {
                filterList.add(info);
            }
        });

        return filterList;
    }

    /**
     * Maps rawId to entity for every database row with a non-empty rawId; a later row with the
     * same rawId replaces an earlier one. Owner infos become MyBirthdayItem inserted at index 0,
     * so owners come out in reverse input order: [owner1, owner2, x] gives [owner2, owner1, x].
     * Other infos become OtherBirthdayItem, taking edited appellation, relationship and name from
     * the first of their comma-separated rawIds found in the map. With no match, those fields stay
     * unset.
     */
    public final List<BirthdayItem> convertBirthdayData(List<BirthdayValue.BirthdayInfo> birthdayInfoList) {
        List<BirthdayItem> items = new ArrayList<>();
        if (birthdayInfoList == null || birthdayInfoList.isEmpty()) {
            return items;
        }

        List<BirthdayDataEntity> allBirthdayDataList = BirthdayDataDBManager.getInstance().queryAllBirthdayDataEntity();
        Map<String, BirthdayDataEntity> dataEntityMap = new HashMap<>();

        for (BirthdayDataEntity birthdayDataEntity : allBirthdayDataList) {
            if (birthdayDataEntity == null || TextUtils.isEmpty(birthdayDataEntity.getRawId())) {
                continue;
            }

            dataEntityMap.put(birthdayDataEntity.getRawId(), birthdayDataEntity);
        }

        for (BirthdayValue.BirthdayInfo info : birthdayInfoList) {
            if (info == null) {
                continue;
            }

            String appellation = info.getAppellation();

            // 主人的
            if (TextUtils.equals(appellation, "我")) {
                MyBirthdayItem myBirthdayItem = new MyBirthdayItem(info);
                items.add(0, myBirthdayItem);
                continue;
            }

            // 他人的
            OtherBirthdayItem otherBirthdayItem = new OtherBirthdayItem(info);

            String rawIds = info.getRawIds();
            if (!TextUtils.isEmpty(rawIds)) {
                // 可能存在一个人有多个联系人生日信息，取第一个匹配到的即可，用于获取备注姓名、关系和称谓
                String[] rawIdsArr = StringCommonUtils.safeSplitByComma(rawIds);
                for (String singleRawId : rawIdsArr) {
                    BirthdayDataEntity birthdayDataEntity = dataEntityMap.get(singleRawId);
                    if (birthdayDataEntity != null) {
                        otherBirthdayItem.setEditAppellation(birthdayDataEntity.getEditAppellation());
                        otherBirthdayItem.setRelationship(birthdayDataEntity.getRelationship());
                        otherBirthdayItem.setEditName(birthdayDataEntity.getEditName());
                        break;
                    }
                }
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
        // Replaces the cache and reposts its grouping without re-reading storage.
        LogUtil.info(TAG, "updateBirthdayItems: items = %s", items.size());
        curBirthdayItemList = items;
        liveData.postValue(convertBirthdayCategoryItem(items));
    }

    /**
     * convertBirthdayCategoryItem
     *
     * @param birthdayItems List<BirthdayItem>
     * @return List<BirthdayCategoryItem>
     */
    public List<BirthdayCategoryItem> convertBirthdayCategoryItem(List<BirthdayItem> birthdayItems) {
        // The result always starts with an owner category row, even when there are no owner items.
        // After it comes either the other-people category plus a data source hint row, or an add
        // hint row when no other items exist. Example: only owner items give [owner, add hint];
        // null or empty input gives an empty owner row and an add hint.
        List<BirthdayCategoryItem> itemList = new ArrayList<>();
        OwnerBirthdayCategoryItem ownerBirthdayCategoryItem = new OwnerBirthdayCategoryItem();
        itemList.add(ownerBirthdayCategoryItem);

        if (birthdayItems == null || birthdayItems.isEmpty()) {
            itemList.add(new BirthdayAddHintItem());
            return itemList;
        }

        // 先处理机主的生日信息
        List<BirthdayItem> ownerBirthdayItems = birthdayItems.stream()
                .filter(Objects::nonNull)
                .filter(birthdayItem -> {
                    BirthdayValue.BirthdayInfo info = birthdayItem.getItemBirthdayInfo();
                    if (info != null) {
                        return TextUtils.equals(info.getAppellation(), "我");
                    }
                    return false;
                })
                .collect(Collectors.toList());

        for (BirthdayItem item : ownerBirthdayItems) {
            BirthdayValue.BirthdayInfo info = item.getItemBirthdayInfo();
            // Owner items are cast to MyBirthdayItem, which is what convertBirthdayData produces
            // for appellation "我". The lunar flag picks the slot, and when two items share a flag
            // the later one in list order replaces the earlier.
            if (info != null && item.getItemBirthdayInfo().getLunar()) {
                ownerBirthdayCategoryItem.setLunarBirthdayItem((MyBirthdayItem) item);
            } else if (info != null) {
                ownerBirthdayCategoryItem.setGregorianBirthdayItem((MyBirthdayItem) item);
            }
        }

        List<BirthdayItem> otherBirthdayItems = birthdayItems.stream()
                .filter(Objects::nonNull)
                .filter(birthdayItem -> {
                    BirthdayValue.BirthdayInfo info = birthdayItem.getItemBirthdayInfo();
                    if (info != null) {
                        return !TextUtils.equals(info.getAppellation(), "我");
                    }
                    return false;
                })
                .collect(Collectors.toList());

        if (!otherBirthdayItems.isEmpty()) {
            OtherBirthdayCategoryItem otherBirthdayCategoryItem = new OtherBirthdayCategoryItem();
            otherBirthdayCategoryItem.setOtherBirthdayItemList(otherBirthdayItems);
            itemList.add(otherBirthdayCategoryItem);
            itemList.add(new BirthdayDataSourceHintItem());
        } else {
            itemList.add(new BirthdayAddHintItem());
        }

        return itemList;
    }

    /**
     * getCurBirthdayItemList
     *
     * @return List<BirthdayItem>
     */
    public List<BirthdayItem> getCurBirthdayItemList() {
        // May return null before the first load, unlike the filtered getters.
        return curBirthdayItemList;
    }

    /**
     * get liveData
     *
     * @return MutableLiveData<List < BirthdayCategoryItem>>
     */
    public MutableLiveData<List<BirthdayCategoryItem>> getLiveData() {
        return liveData;
    }
}

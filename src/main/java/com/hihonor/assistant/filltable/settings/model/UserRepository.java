/*
 * Keeps the in-memory list of personal-information records for the settings screens, loaded from
 * BrainDataCache. Add, update, delete and "myself" changes are forwarded to FillTableDataUtils,
 * and each edit is reported with the current list size. One shared instance comes from
 * getInstance, and release discards it. Lookups by id reload an empty list first, but getMySelf
 * only sees what is already loaded.
 */
package com.hihonor.assistant.filltable.settings.model;

import android.text.TextUtils;

import com.hihonor.assistant.filltable.business.bean.UserInfo;
import com.hihonor.assistant.filltable.business.util.FillTableDataUtils;
import com.hihonor.assistant.filltable.report.FillTableReportUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 个人信息的数据来源类
 */
public class UserRepository {
    public static final String EXTRA_KEY_INFO = "info";
    public static final String EXTRA_KEY_FROM = "from";
    public static final String EXTRA_KEY_ID = "id";
    public static final String TAG = "UserRepository";
    public static UserRepository repository;
    public final ArrayList<UserInfo> userInfoList = new ArrayList<>();

    /**
     * 查询所有人信息方法
     *
     * @return 所有人信息列表
     * @brief 查询所有人信息方法
     */
    public List<UserInfo> getAllUserInfo() {
        // Clearing before adding makes this a full reload from the cache.
        userInfoList.clear();
        userInfoList.addAll(BrainDataCache.getUserInfo());
        return userInfoList;
    }

    /**
     * 通过id查询个人信息
     *
     * @param id 个人信息的uuid
     * @return 个人信息
     */
    public Optional<UserInfo> getUserInfoById(String id) {
        // An empty list is treated as not yet loaded; the reload runs through getInstance, so it
        // fills this list when this object is the current instance.
        if (userInfoList.isEmpty()) {
            getInstance().getAllUserInfo();
        }
        return userInfoList.stream()
            .filter(userInfo -> TextUtils.equals(userInfo.getId(), id))
            .findFirst();
    }

    /**
     * 查询自己的个人信息
     *
     * @return 自己的个人信息
     */
    public Optional<UserInfo> getMySelf() {
        return userInfoList.stream().filter(UserInfo::isMyself).findFirst();
    }

    /**
     * 修改“我”的个人信息
     *
     * @param userInfo 新的个人信息
     */
    public void changeMyself(UserInfo userInfo) {
        // The current "myself" record is passed on only when it differs from userInfo; if userInfo
        // already is myself, or no record is, null is passed instead.
        Optional<UserInfo> optionalUserInfo = getMySelf()
            .filter(info -> !TextUtils.equals(userInfo.getId(), info.getId()));
        if (optionalUserInfo.isPresent()) {
            FillTableDataUtils.changeMyself(optionalUserInfo.get(), userInfo);
        } else {
            FillTableDataUtils.changeMyself(null, userInfo);
        }
        // The list is not changed here, so the reported size is the unchanged count.
        FillTableReportUtil.reportEditUser("10",
            "update", userInfoList.size());
    }

    /**
     * 删除个人信息
     *
     * @param id 个人信息的uuid
     * @return 是否删除成功
     */
    public boolean deleteUserInfo(String id) {
        // An unknown id returns false with no storage call and no report.
        return getUserInfoById(id)
            .map(userInfo -> {
                FillTableDataUtils.deleteUserInfo(userInfo);
                boolean success = userInfoList.remove(userInfo);
                FillTableReportUtil.reportEditUser("10",
                    "delete", userInfoList.size());
                return success;
            })
            .orElse(false);
    }

    /**
     * 添加、修改个人信息
     *
     * @param userInfo 个人信息
     * @return 是否成功
     */
    public boolean addUserInfo(UserInfo userInfo) {
        Optional<UserInfo> optionalUserInfo = getUserInfoById(userInfo.getId());
        String operateType;
        if (optionalUserInfo.isPresent()) {
            operateType = "update";
            UserInfo oldInfo = optionalUserInfo.get();
            // Removing the old entry and appending the new one moves an updated record to the end
            // of the list. The size holds on update (5 records stay 5) and grows on add (5 become
            // 6).
            userInfoList.remove(oldInfo);
            FillTableDataUtils.updateUserInfo(oldInfo, userInfo);
        } else {
            operateType = "add";
            FillTableDataUtils.addUserInfo(userInfo);
        }
        boolean add = userInfoList.add(userInfo);
        FillTableReportUtil.reportEditUser("10", operateType,
            userInfoList.size());
        return add;
    }

    /**
     * 获得实例
     *
     * @return UserRepository
     */
    public static UserRepository getInstance() {
        if (repository == null) {
            repository = new UserRepository();
        }
        return repository;
    }

    /**
     * 释放实例
     */
    public static void release() {
        repository = null;
    }
}

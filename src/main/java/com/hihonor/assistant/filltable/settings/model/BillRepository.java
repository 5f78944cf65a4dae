/*
 * Keeps an in-memory list of invoice records for the settings screens, loaded from BrainDataCache
 * by getAllBillInfo. The add and delete methods first pass each change to FillTableDataUtils, then
 * update the list and report the edit with the new list size. One shared instance comes from
 * getInstance, and release drops it so the next getInstance starts with an empty list. Lookups
 * search only the loaded list, so getAllBillInfo must run before any lookup, update or delete can
 * find a record.
 */
package com.hihonor.assistant.filltable.settings.model;

import android.text.TextUtils;

import com.hihonor.assistant.filltable.business.bean.BillInfo;
import com.hihonor.assistant.filltable.business.util.FillTableDataUtils;
import com.hihonor.assistant.filltable.report.FillTableReportUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 发票的数据类
 */
public class BillRepository {
    public static final String EXTRA_KEY_ID = "id";
    public static final String TAG = "FillTable_BillRepository";
    public static BillRepository repository;
    public final ArrayList<BillInfo> infos = new ArrayList<>();

    /**
     * 查询所有发票信息方法
     *
     * @return 所有发票信息列表
     */
    public List<BillInfo> getAllBillInfo() {
        // Clearing first makes each call a full reload rather than an append, so entries gone from
        // the cache disappear here too.
        infos.clear();
        infos.addAll(BrainDataCache.getBillInfo());
        return infos;
    }

    /**
     * 通过id查询发票信息
     *
     * @param id 发票信息的uuid
     * @return 发票信息
     */
    public Optional<BillInfo> getBillInfoById(String id) {
        return infos.stream()
            .filter(billInfo -> TextUtils.equals(billInfo.getId(), id))
            .findFirst();
    }

    /**
     * 删除发票信息
     *
     * @param id 发票信息的uuid
     * @return 是否删除成功
     */
    public boolean deleteBillInfo(String id) {
        // An unknown id yields false without a storage call or a report.
        return getBillInfoById(id)
            .map(billInfo -> {
                FillTableDataUtils.deleteBillInfo(billInfo);
                boolean success = infos.remove(billInfo);
                FillTableReportUtil.reportEditUser(
                    "11",
                    "delete",
                    infos.size());
                return success;
            })
            .orElse(false);
    }

    /**
     * 添加发票信息
     *
     * @param billInfo 发票信息
     * @return 是否添加成功
     */
    public boolean addBillInfo(BillInfo billInfo) {
        Optional<BillInfo> optional = getBillInfoById(billInfo.getId());
        String operateType;
        if (optional.isPresent()) {
            operateType = "update";
            BillInfo oldBill = optional.get();
            // The old record is removed and the new one appended below, so an updated record moves
            // to the end of the list. The reported size stays the same on update (3 before and
            // after) and grows on add (3 becomes 4).
            infos.remove(oldBill);
            FillTableDataUtils.updateBillInfo(oldBill, billInfo);
        } else {
            operateType = "add";
            FillTableDataUtils.addBillInfo(billInfo);
        }
        boolean success = infos.add(billInfo);
        FillTableReportUtil.reportEditUser(
            "11",
            operateType,
            infos.size());
        return success;
    }

    /**
     * 获得实例
     *
     * @return BillRepository
     */
    public static BillRepository getInstance() {
        if (repository == null) {
            repository = new BillRepository();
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

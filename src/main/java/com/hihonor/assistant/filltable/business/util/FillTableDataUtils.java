/*
 * Turns edits to person profiles and billing records into change documents, passes each one to
 * FillTableUtils.sendDataToBrain with the "save" action, and then schedules a cache refresh. The
 * assemble helpers compare old and new values field by field. They fill separate insert, update
 * and delete maps, and each non-empty map ends up as a one-element array under its key in the
 * outgoing JsonObject. paramArray shapes every value as a JSON array, either plain values or
 * old/new pairs. The merge methods instead combine two in-memory records. They return false when
 * both records hold a single value for the same field, or when a merged list would exceed five
 * entries.
 */
package com.hihonor.assistant.filltable.business.util;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.filltable.business.bean.BillInfo;
import com.hihonor.assistant.filltable.business.bean.UserInfo;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 智能填表工具
 *
 */
public class FillTableDataUtils {
    public static final String TAG = "FillTableDataUtils";

    /**
     * 切换"我"信息
     *
     * @param oldUser 旧的"我"信息
     * @param newUser 新的"我"信息
     */
    public static void changeMyself(UserInfo oldUser, UserInfo newUser) {
        LogUtil.debug(TAG, "changeMyself Id:%s me:%s", newUser.getId(), newUser.isMyself());
        JsonObject updateItem = new JsonObject();
        // The previous user's flag is written as flipping from its current value to its negation,
        // so oldUser must still carry its pre-switch value; the entry is left out when oldUser is
        // null.
        if (oldUser != null) {
            updateItem.addProperty("personId", oldUser.getId());
            updateItem.add("Myself", paramArray(new String[]{String.valueOf(oldUser.isMyself())},
                    new String[]{String.valueOf(!oldUser.isMyself())}));
        }
        JsonObject updates = new JsonObject();
        // newUser, by contrast, must already carry the target value: the pair runs from its
        // negation to it, so isMyself true gives old "false" and new "true".
        updates.addProperty("personId", newUser.getId());
        updates.add("Myself", paramArray(new String[]{String.valueOf(!newUser.isMyself())},
                new String[]{String.valueOf(newUser.isMyself())}));
        // The capacity is only an initial size; the array ends with one or two entries, the
        // previous user's first.
        JsonArray update = new JsonArray(1);
        if (!updateItem.isEmpty()) {
            update.add(updateItem);
        }
        update.add(updates);
        JsonObject data = new JsonObject();
        data.add("update", update);
        FillTableUtils.sendDataToBrain("save", data);
        // Schedules a delayed re-query of cached personal data; every save path in this class ends
        // with this same send-then-refresh pair.
        FillTableUtils.refreshCacheData();
    }

    /**
     * 新增
     *
     * @param addInfo 新增的数据
     */
    public static void addUserInfo(UserInfo addInfo) {
        LogUtil.debug(TAG, "addUserInfo");
        JsonObject data = new JsonObject();
        // Note that addUserInfoJson strips blank entries from addInfo's own lists in place while
        // building the document.
        assembleUserInsertJson(data, addInfo);
        FillTableUtils.sendDataToBrain("save", data);
        FillTableUtils.refreshCacheData();
    }

    public static void deleteUserInfo(UserInfo delInfo) {
        LogUtil.debug(TAG, "deleteUserInfo id:%s", delInfo.getId());
        JsonObject data = new JsonObject();
        JsonObject delete = new JsonObject();
        // The delete entry names only the personId with no field keys, unlike the field-level
        // delete maps built by assembleUserUpdateJson.
        delete.addProperty("personId", delInfo.getId());
        JsonArray deleteData = new JsonArray(1);
        deleteData.add(delete);
        data.add("delete", deleteData);
        FillTableUtils.sendDataToBrain("save", data);
        FillTableUtils.refreshCacheData();
    }

    // 修改
    public static void updateUserInfo(UserInfo oldInfo, UserInfo newInfo) {
        LogUtil.debug(TAG, "updateUserInfo id:%s", newInfo.getId());
        JsonObject data = new JsonObject();
        // Only changed fields reach the document; if nothing differs, data stays an empty object
        // and is still sent.
        assembleUserUpdateJson(data, oldInfo, newInfo);
        FillTableUtils.sendDataToBrain("save", data);
        FillTableUtils.refreshCacheData();
    }

    public static void assembleUserUpdateJson(JsonObject data, UserInfo oldInfo, UserInfo newInfo) {
        JsonObject update = new JsonObject();
        JsonObject insert = new JsonObject();
        JsonObject delete = new JsonObject();
        // Single-valued fields go through the String overload and list fields through the
        // set-difference overload, all writing into the same three maps.
        assembleUserUpdateJson("FullName", oldInfo.getName(), newInfo.getName(), update, insert, delete);
        assembleUserUpdateJson("Gender", oldInfo.getGender(), newInfo.getGender(), update, insert, delete);
        assembleUserMultiDataUpdateJson("Email", oldInfo.getEmail(), newInfo.getEmail(), update, insert, delete);
        assembleUserUpdateJson("IdentityNo", oldInfo.getIdCard(), newInfo.getIdCard(), update, insert, delete);
        List<String> homeAddress = newInfo.getHomeAddress();
        List<String> oldHomeAddress = oldInfo.getHomeAddress();
        assembleUserMultiDataUpdateJson("HomeAddress", oldHomeAddress, homeAddress, update, insert, delete);
        // The new company address is derived from positions in the home address lists rather than
        // from a company field of newInfo.
        String companyAddress = oldInfo.getCompanyAddress();
        if (ListUtils.isNotNullOrEmpty(oldHomeAddress) && oldHomeAddress.contains(companyAddress)) {
            // Example: old home [A, B] with company B gives index 1; a new home list [A, C]
            // records CompanyAddress B to C as an update, while a new list of size 1 or null
            // records B as deleted.
            int index = oldHomeAddress.indexOf(companyAddress);
            if (homeAddress != null && homeAddress.size() > index) {
                assembleUserUpdateJson("CompanyAddress", companyAddress, homeAddress.get(index), update,
                        insert, delete);
            } else {
                assembleUserUpdateJson("CompanyAddress", companyAddress, "", update, insert, delete);
            }
        } else if (homeAddress == null || !homeAddress.contains(companyAddress)) {
            assembleUserUpdateJson("CompanyAddress", companyAddress, "", update, insert, delete);
        }
        assembleUserMultiDataUpdateJson("PhoneNo", oldInfo.getPhone(), newInfo.getPhone(), update, insert, delete);
        assembleUserUpdateJson("VehicleNo",
                oldInfo.getDrivingLicense(), newInfo.getDrivingLicense(), update, insert, delete);

        // Myself is written only when it changed, as an old/new pair under update.
        if (oldInfo.isMyself() != newInfo.isMyself()) {
            update.add("Myself", paramArray(new String[]{String.valueOf(oldInfo.isMyself())},
                    new String[]{String.valueOf(newInfo.isMyself())}));
        }

        // Each non-empty map is tagged with the old record's personId and wrapped in a one-element
        // array; an empty map leaves its key absent from data.
        if (!delete.isEmpty()) {
            delete.addProperty("personId", oldInfo.getId());
            JsonArray deleteData = new JsonArray(1);
            deleteData.add(delete);
            data.add("delete", deleteData);
        }
        if (!update.isEmpty()) {
            update.addProperty("personId", oldInfo.getId());
            JsonArray updateData = new JsonArray(1);
            updateData.add(update);
            data.add("update", updateData);
        }
        if (!insert.isEmpty()) {
            insert.addProperty("personId", oldInfo.getId());
            JsonArray insertData = new JsonArray(1);
            insertData.add(insert);
            data.add("insert", insertData);
        }
    }

    public static void assembleUserUpdateJson(String key, String old, String now,
                                               JsonObject update, JsonObject insert, JsonObject delete) {
        // Equal values, including null and null, produce nothing. Otherwise, two non-empty values
        // give an update pair, e.g. old "a" and new "b" yield [{"old":"a","new":"b"}]. A value
        // present only in now gives an insert of [now], and a value present only in old gives a
        // delete of [old].
        if (!TextUtils.equals(old, now)) {
            if (!TextUtils.isEmpty(old) && !TextUtils.isEmpty(now)) { // 修改
                update.add(key, paramArray(new String[]{old}, new String[]{now}));
            } else if (TextUtils.isEmpty(old) && !TextUtils.isEmpty(now)) {// 新增
                insert.add(key, paramArray(new String[]{now}));
            } else if (!TextUtils.isEmpty(old) && TextUtils.isEmpty(now)) {
                delete.add(key, paramArray(new String[]{old}));
            } else {
                // Reached when the values differ yet both count as empty, as with null and "".
                LogUtil.info(TAG, "Data error");
            }
        }
    }

    public static void assembleUserMultiDataUpdateJson(String key, List<String> old, List<String> newData,
                                                        JsonObject update, JsonObject insert, JsonObject delete) {
        // Lists never produce update entries: a changed element appears as a delete of the old
        // value plus an insert of the new one.
        if (ListUtils.isEmpty(old) && ListUtils.isEmpty(newData)) {
            return;
        }

        if (ListUtils.isEmpty(old) && ListUtils.isNotNullOrEmpty(newData)) {
            insert.add(key, paramArray(newData.toArray(new String[0])));
            return;
        }

        if (ListUtils.isNotNullOrEmpty(old) && ListUtils.isEmpty(newData)) {
            delete.add(key, paramArray(old.toArray(new String[0])));
            return;
        }

        // Example: old [a, b] and new [b, c] yield insert [c] and delete [a]; removeAll drops
        // every occurrence, so duplicates of a kept value produce nothing.
        List<String> insertList = new ArrayList<>(newData);
        insertList.removeAll(old);
        if (!insertList.isEmpty()) {
            insert.add(key, paramArray(insertList.toArray(new String[0])));
        }

        List<String> deleteData = new ArrayList<>(old);
        deleteData.removeAll(newData);
        if (!deleteData.isEmpty()) {
            delete.add(key, paramArray(deleteData.toArray(new String[0])));
        }
    }

    /**
     * Builds a full insert for a new person with no personId, skipping empty single fields and
     * lists that are empty after blank removal.
     */
    public static void assembleUserInsertJson(JsonObject data, UserInfo insertUser) {
        JsonObject insert = new JsonObject();
        String name = insertUser.getName();
        if (!TextUtils.isEmpty(name)) {
            insert.add("FullName", paramArray(new String[]{name}));
        }
        String gender = insertUser.getGender();
        if (!TextUtils.isEmpty(gender)) {
            insert.add("Gender", paramArray(new String[]{gender}));
        }
        String idCard = insertUser.getIdCard();
        if (!TextUtils.isEmpty(idCard)) {
            insert.add("IdentityNo", paramArray(new String[]{idCard}));
        }
        addUserInfoJson("Email", insertUser.getEmail(), insert);
        addUserInfoJson("HomeAddress", insertUser.getHomeAddress(), insert);
        String companyAddress = insertUser.getCompanyAddress();
        if (!TextUtils.isEmpty(companyAddress)) {
            insert.add("CompanyAddress", paramArray(new String[]{companyAddress}));
        }
        addUserInfoJson("PhoneNo", insertUser.getPhone(), insert);
        String drivingLicense = insertUser.getDrivingLicense();
        if (!TextUtils.isEmpty(drivingLicense)) {
            insert.add("VehicleNo", paramArray(new String[]{drivingLicense}));
        }
        // Myself is always written, as "true" or "false", even when every other field was empty.
        insert.add("Myself", paramArray(new String[]{String.valueOf(insertUser.isMyself())}));
        JsonArray insertData = new JsonArray(1);
        insertData.add(insert);
        data.add("insert", insertData);
    }

    public static void addUserInfoJson(String key, List<String> value, JsonObject insert) {
        if (value != null) {
            // Mutates the caller's list: null and whitespace-only entries are removed from it in
            // place before the remaining values are written.
            value.removeIf(s -> s == null || s.trim().isEmpty());
            if (!value.isEmpty()) {
                insert.add(key, paramArray(value.toArray(new String[0])));
            }
        }
    }

    public static void addBillInfo(BillInfo addInfo) {
        LogUtil.debug(TAG, "addBillInfo");
        JsonObject data = new JsonObject();
        assembleBillInsertJson(data, addInfo);
        FillTableUtils.sendDataToBrain("save", data);
        FillTableUtils.refreshCacheData();
    }

    public static void deleteBillInfo(BillInfo delInfo) {
        LogUtil.debug(TAG, "deleteBillInfo id:%s", delInfo.getId());
        JsonObject data = new JsonObject();
        JsonObject delete = new JsonObject();
        // Bill records are deleted under the same personId key as people.
        delete.addProperty("personId", delInfo.getId());
        JsonArray deleteData = new JsonArray(1);
        deleteData.add(delete);
        data.add("delete", deleteData);
        FillTableUtils.sendDataToBrain("save", data);
        FillTableUtils.refreshCacheData();
    }

    public static void updateBillInfo(BillInfo oldInfo, BillInfo newInfo) {
        LogUtil.debug(TAG, "updateBillInfo id:%s", newInfo.getId());
        JsonObject data = new JsonObject();
        assembleBillUpdateJson(data, oldInfo, newInfo);
        FillTableUtils.sendDataToBrain("save", data);
        FillTableUtils.refreshCacheData();
    }

    /**
     * Only company title and tax number are written; the insert array is added even when both are
     * empty, and it carries no personId.
     */
    public static void assembleBillInsertJson(JsonObject data, BillInfo insertInfo) {
        JsonObject insert = new JsonObject();
        String company = insertInfo.getCompany();
        if (!TextUtils.isEmpty(company)) {
            insert.add("CompanyTitle", paramArray(new String[]{company}));
        }
        String taxId = insertInfo.getTaxId();
        if (!TextUtils.isEmpty(taxId)) {
            insert.add("CompanyTaxNo", paramArray(new String[]{taxId}));
        }

        JsonArray insertData = new JsonArray(1);
        insertData.add(insert);
        data.add("insert", insertData);
    }

    public static void assembleBillUpdateJson(JsonObject data, BillInfo oldInfo, BillInfo newInfo) {
        JsonObject update = new JsonObject();
        JsonObject insert = new JsonObject();
        JsonObject delete = new JsonObject();
        // Bill fields reuse the single-value comparison from the user path, so the same four cases
        // apply.
        assembleUserUpdateJson("CompanyTitle", oldInfo.getCompany(), newInfo.getCompany(), update, insert, delete);
        assembleUserUpdateJson("CompanyTaxNo", oldInfo.getTaxId(), newInfo.getTaxId(), update, insert, delete);
        // Wrapped exactly as in the user update: each non-empty map gets the old record's
        // personId.
        if (!delete.isEmpty()) {
            delete.addProperty("personId", oldInfo.getId());
            JsonArray deleteData = new JsonArray(1);
            deleteData.add(delete);
            data.add("delete", deleteData);
        }
        if (!update.isEmpty()) {
            update.addProperty("personId", oldInfo.getId());
            JsonArray updateData = new JsonArray(1);
            updateData.add(update);
            data.add("update", updateData);
        }
        if (!insert.isEmpty()) {
            insert.addProperty("personId", oldInfo.getId());
            JsonArray insertData = new JsonArray(1);
            insertData.add(insert);
            data.add("insert", insertData);
        }
    }

    public static JsonArray paramArray(String[] params) {
        // Returns the values in order as JSON strings; a null or zero-length input gives an empty
        // array.
        JsonArray jsonArray = new JsonArray(1);
        if (params != null && params.length > 0) {
            Arrays.stream(params).forEach(jsonArray::add);
        }
        return jsonArray;
    }

    public static JsonArray paramArray(String[] oldString, String[] newString) {
        JsonArray jsonArray = new JsonArray(1);
        // Pairs are matched by index and only unequal pairs are emitted; a null side or arrays of
        // different lengths give an empty array. Example: old [x, y] and new [x, z] give
        // [{"old":"y","new":"z"}].
        if (oldString != null && newString != null && oldString.length == newString.length) {
            for (int i = 0; i < oldString.length; i++) {
                String o = oldString[i];
                String n = newString[i];
                if (!TextUtils.equals(o, n)) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("old", o);
                    jo.addProperty("new", n);
                    jsonArray.add(jo);
                }
            }
        }
        return jsonArray;
    }

    public static boolean mergeUserInfo(UserInfo source, UserInfo destination) {
        if (source == null || destination == null) {
            LogUtil.warn(TAG, "mergeUserInfo null");
            return false;
        }
        // The LinkedHashSet keeps destination's entries first and appends only source entries not
        // already present, so merged list order is stable.
        Set<String> tempSet = new LinkedHashSet<>();
        // idcard
        if (!TextUtils.isEmpty(destination.getIdCard()) && !TextUtils.isEmpty(source.getIdCard())) {
            // A single-valued field set on both sides counts as a conflict and stops the merge
            // with false, even when the two values are equal.
            return false;
        }
        if (!TextUtils.isEmpty(source.getIdCard())) {
            destination.setIdCard(source.getIdCard());
        }

        // phone
        if (destination.getPhone() == null) {
            // A null destination list is replaced by an empty one first, so addAll below never
            // receives null.
            destination.setPhone(new ArrayList<>());
        }
        if (source.getPhone() != null) {
            tempSet.clear();
            tempSet.addAll(destination.getPhone());
            tempSet.addAll(source.getPhone());
            // Each list may hold at most five distinct values after the union; destination [a, b,
            // c] and source [c, d, e, f] union to six entries, so the merge fails.
            if (tempSet.size() > 5) {
                // Fields are processed in sequence, so a false return can come after earlier
                // fields, such as the identity number, were already written to destination.
                return false;
            }
            destination.setPhone(new ArrayList<>(tempSet));
        }

        // email
        if (destination.getEmail() == null) {
            destination.setEmail(new ArrayList<>());
        }
        if (source.getEmail() != null) {
            tempSet.clear();
            tempSet.addAll(destination.getEmail());
            tempSet.addAll(source.getEmail());
            if (tempSet.size() > 5) {
                return false;
            }
            destination.setEmail(new ArrayList<>(tempSet));
        }

        // homeaddress
        if (destination.getHomeAddress() == null) {
            destination.setHomeAddress(new ArrayList<>());
        }
        if (source.getHomeAddress() != null) {
            tempSet.clear();
            tempSet.addAll(destination.getHomeAddress());
            tempSet.addAll(source.getHomeAddress());
            if (tempSet.size() > 5) {
                return false;
            }
            destination.setHomeAddress(new ArrayList<>(tempSet));
        }

        // companyaddress
        if (!TextUtils.isEmpty(destination.getCompanyAddress()) && !TextUtils.isEmpty(source.getCompanyAddress())) {
            return false;
        }
        if (!TextUtils.isEmpty(source.getCompanyAddress())) {
            destination.setCompanyAddress(source.getCompanyAddress());
        }

        // drivinglicense
        if (!TextUtils.isEmpty(destination.getDrivingLicense()) && !TextUtils.isEmpty(source.getDrivingLicense())) {
            return false;
        }
        if (!TextUtils.isEmpty(source.getDrivingLicense())) {
            destination.setDrivingLicense(source.getDrivingLicense());
        }

        // studentid
        if (!TextUtils.isEmpty(destination.getStudentId()) && !TextUtils.isEmpty(source.getStudentId())) {
            return false;
        }
        if (!TextUtils.isEmpty(source.getStudentId())) {
            destination.setStudentId(source.getStudentId());
        }

        // record temp id
        if (destination.getTmpIds() == null) {
            destination.setTmpIds(new ArrayList<>());
        }
        // Source's id is added to destination's temporary id list without duplicates, so the
        // merged record lists the ids of the records folded into it.
        if (!TextUtils.isEmpty(source.getId())) {
            tempSet.clear();
            tempSet.addAll(destination.getTmpIds());
            tempSet.add(source.getId());
            destination.setTmpIds(new ArrayList<>(tempSet));
        }

        return true;
    }

    public static boolean mergeBillInfo(BillInfo source, BillInfo destination) {
        if (source == null || destination == null) {
            LogUtil.warn(TAG, "mergeUserInfo null");
            return false;
        }

        // Unlike the user merge, a HashSet here does not keep the order of the temporary ids.
        Set<String> tempSet = new HashSet<>();
        // Only the tax number and temporary ids are merged; a tax number present on both sides
        // fails the merge.
        if (!TextUtils.isEmpty(destination.getTaxId()) && !TextUtils.isEmpty(source.getTaxId())) {
            return false;
        }
        if (!TextUtils.isEmpty(source.getTaxId())) {
            destination.setTaxId(source.getTaxId());
        }

        // record temp id
        if (destination.getTmpIds() == null) {
            destination.setTmpIds(new ArrayList<>());
        }
        if (!TextUtils.isEmpty(source.getId())) {
            tempSet.clear();
            tempSet.addAll(destination.getTmpIds());
            tempSet.add(source.getId());
            destination.setTmpIds(new ArrayList<>(tempSet));
        }

        return true;
    }
}

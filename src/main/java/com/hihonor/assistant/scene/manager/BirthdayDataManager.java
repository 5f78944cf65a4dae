/*
 * Reads, adds, updates and deletes birthday records held by a user profile content provider, and
 * mirrors user-edited details of other people's birthdays into a local database keyed by raw id.
 * Each write wraps one or two BirthdayInfo objects in a BirthdayValue, then in a lunar or solar
 * wrapper chosen by the info's lunar flag, and serializes that to JSON. handleBirthDayData sends
 * the JSON to the provider through a single call method. insert, update and delete send the
 * provider write first and then touch the local table for OtherBirthdayItem.
 * getOtherBirthdayItemByRawIds reverses the path, reading the provider's JSON and overlaying the
 * locally stored edits.
 */
package com.hihonor.assistant.scene.manager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hihonor.assistant.database.entity.BirthdayDataEntity;
import com.hihonor.assistant.manager.BirthdayDataDBManager;
import com.hihonor.assistant.scene.bean.BirthdayInfos;
import com.hihonor.assistant.scene.bean.BirthdayItem;
import com.hihonor.assistant.scene.bean.BirthdayValue;
import com.hihonor.assistant.scene.bean.LunarBirthdayInfos;
import com.hihonor.assistant.scene.bean.MyBirthdayItem;
import com.hihonor.assistant.scene.bean.OtherBirthdayItem;
import com.hihonor.assistant.scene.utils.StringCommonUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * birthday manager
 */
public class BirthdayDataManager {

    public static final String TAG = "BirthdayDataManager->";

    public static final String BIRTHDAY_LABEL_NAME = "Birthday";

    public static final String LUNAR_BIRTHDAY_LABEL_NAME = "LunarBirthday";

    /**
     * Base authority URI; read requests append the label name as a path segment, while write calls
     * use the bare URI.
     */
    public static final String BRAIN_PROFILE_URI = "content://com.hihonor.brain.provider.UserProfileProvider";

    public static final String BIRTHDAY_HA_INTENT_ID = "生日服务";

    /**
     * Value the provider returns in "resultCode" on success; any other value, including a missing
     * bundle or an exception, is reported to callers as RESULT_CODE_OTHER.
     */
    public static int RESULT_CODE_SUCCESS = 0;

    public static int RESULT_CODE_OTHER = -1;

    /**
     * gets birthday data
     *
     * @param context context
     * @param isLunar lunar or solar
     * @return the result
     */
    public static String getBirthDayData(Context context, Boolean isLunar) {
        // Returns null when there is no context, and also when the cursor is null or empty, the
        // label column is absent, or the query throws.
        if (context == null) {
            LogUtil.info(TAG, "getBirthDayData failed! context is null.");
            return null;
        }
        // The label name is used twice, as the URI path segment and as the cursor column to read,
        // so both always refer to the same label.
        String labelName = isLunar ? LUNAR_BIRTHDAY_LABEL_NAME : BIRTHDAY_LABEL_NAME;
        Uri.Builder builder = Uri.parse(BRAIN_PROFILE_URI).buildUpon();
        builder.appendEncodedPath(labelName);
        // Each query gets a fresh session id, which is a random UUID with its hyphens removed,
        // giving 32 hex characters.
        builder.appendQueryParameter("haSessionId", UUID.randomUUID().toString().replace("-", ""));
        builder.appendQueryParameter("haIntentId", BIRTHDAY_HA_INTENT_ID);
        Uri uri = builder.build();
        String birthDayData = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // Only the first row is read; any further rows are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(labelName);
                if (columnIndex != -1) {
                    birthDayData = cursor.getString(columnIndex);
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "access up content provider exception");
        }
        return birthDayData;
    }

    /**
     * adds, updates, or deletes birth data
     *
     * @param operation add, update, delete
     * @param value value
     * @param isOwnerBirthday isOwnerBirthday
     * @return the result
     */
    public static int handleBirthDayData(String operation, JsonElement value, boolean isOwnerBirthday) {
        LogUtil.info(TAG, "operation = %s, value = %s", operation, value);
        Uri uri = Uri.parse("content://com.hihonor.brain.provider.UserProfileProvider");
        Bundle bundle = new Bundle();
        // The provider receives the JSON text of value under "param" and the verb ("add", "update"
        // or "delete") under "operation".
        bundle.putString("param", value.toString());
        bundle.putString("operation", operation);
        int result = RESULT_CODE_OTHER;
        try {
            // Uses the application context from ContextUtils rather than a caller-supplied one, so
            // this can run from code that holds no context.
            Bundle bundleTmp = ContextUtils.getContext().getContentResolver().
                    call(uri, "DonateLabelData", "", bundle);
            if (bundleTmp != null) {
                result = bundleTmp.getInt("resultCode", RESULT_CODE_OTHER);
            }
        } catch (Exception e) {
            // Do not print Exception.
            LogUtil.error(TAG, "handleBirthDayData has an exception");
        }
        // Scenario feedback is sent only after a successful write, and carries whether the record
        // belongs to the owner.
        if (result == RESULT_CODE_SUCCESS) {
            FeedbackScenarioManager.feedbackScenario(ContextUtils.getContext(), 3, isOwnerBirthday);
        }
        return result;
    }

    /**
     * insert BirthdayItem
     *
     * @param birthdayItem BirthdayItem
     * @return resultCode
     */
    public static int insert(BirthdayItem birthdayItem) {
        if (birthdayItem == null) {
            LogUtil.info(TAG, "insert: birthdayItem is null!");
            return RESULT_CODE_OTHER;
        }
        int resultCode = RESULT_CODE_OTHER;
        // A new raw id is built from a fixed prefix plus a hyphen-free UUID; insertToKnowledgeBase
        // stores it on the info before sending.
        String rawIds = "yoyo" + UUID.randomUUID().toString().replace("-", "");
        // MyBirthdayItem goes to the provider only; OtherBirthdayItem also gets a local row for
        // its edited fields. Any other subtype returns RESULT_CODE_OTHER without writing anything.
        if (birthdayItem instanceof MyBirthdayItem) {
            MyBirthdayItem myBirthdayItem = (MyBirthdayItem) birthdayItem;
            resultCode = insertToKnowledgeBase(myBirthdayItem.getBirthdayInfo(), rawIds);
        } else if (birthdayItem instanceof OtherBirthdayItem) {
            OtherBirthdayItem otherBirthdayItem = (OtherBirthdayItem) birthdayItem;
            resultCode = insertToKnowledgeBase(otherBirthdayItem.getBirthdayInfo(), rawIds);
            // The local write runs even when the provider insert failed, so it does not depend on
            // resultCode.
            insertOrUpdateToLocal(otherBirthdayItem);
        }
        return resultCode;
    }

    /**
     * Saves edit name, edited appellation and relationship under the raw id that sits at the same
     * position as the suggestion source tag. For example, source "A,tag" with raw ids "r1,r2"
     * gives index 1 and stores under "r2". Nothing is written unless both comma lists are
     * non-empty and equal in length and the tag is present.
     */
    public static void insertOrUpdateToLocal(OtherBirthdayItem otherBirthdayItem) {
        BirthdayValue.BirthdayInfo birthdayInfo = otherBirthdayItem.getBirthdayInfo();
        if (birthdayInfo != null) {
            String source = birthdayInfo.getSource();
            String rawIds = birthdayInfo.getRawIds();
            String[] sources = StringCommonUtils.safeSplitByComma(source);
            String[] rawIdArr = StringCommonUtils.safeSplitByComma(rawIds);
            // The equal-length check keeps index inside rawIdArr before it is used.
            if (sources.length != 0 && sources.length == rawIdArr.length) {
                int index = StringCommonUtils.findIndex(sources, "YOYO建议");
                if (index != -1) {
                    String rawId = rawIdArr[index];
                    BirthdayDataEntity birthdayDataEntity = new BirthdayDataEntity();
                    birthdayDataEntity.setRawId(rawId);
                    birthdayDataEntity.setEditName(otherBirthdayItem.getEditName());
                    birthdayDataEntity.setEditAppellation(otherBirthdayItem.getEditAppellation());
                    birthdayDataEntity.setRelationship(otherBirthdayItem.getRelationship());
                    BirthdayDataDBManager.getInstance().insertBirthdayDataEntity(birthdayDataEntity);
                }
            }
        }
    }

    /**
     * Overwrites rawIds and source on the given info before it is serialized, so the provider
     * records it under the suggestion source tag. A null info returns RESULT_CODE_OTHER with no
     * call made.
     */
    public static int insertToKnowledgeBase(BirthdayValue.BirthdayInfo birthdayInfo, String rawIds) {
        int resultCode = RESULT_CODE_OTHER;
        if (birthdayInfo != null) {
            birthdayInfo.setRawIds(rawIds);
            birthdayInfo.setSource("YOYO建议");
            // The lunar flag picks the wrapper class. The provider stores lunar and solar
            // birthdays under separate labels, as getBirthDayData shows.
            boolean isLunar = birthdayInfo.getLunar();
            List<BirthdayValue.BirthdayInfo> birthdayInfos = new ArrayList<>();
            birthdayInfos.add(birthdayInfo);
            BirthdayValue birthdayValue = new BirthdayValue(birthdayInfos);
            List<BirthdayValue> birthdayValues = new ArrayList<>();
            birthdayValues.add(birthdayValue);
            boolean isOwnerBirthday = isOwnerBirthday(birthdayInfo);
            if (isLunar) {
                // The bean is serialized with JsonUtil and parsed back into a JsonElement, because
                // handleBirthDayData takes a JsonElement and sends its toString().
                resultCode = handleBirthDayData("add", JsonParser.parseString(
                                JsonUtil.beanToJson(new LunarBirthdayInfos(birthdayValues))),
                        isOwnerBirthday);
            } else {
                resultCode = handleBirthDayData("add", JsonParser.parseString(
                        JsonUtil.beanToJson(new BirthdayInfos(birthdayValues))), isOwnerBirthday);
            }
        }
        return resultCode;
    }

    /**
     * update BirthdayItem
     *
     * @param oldBirthdayItem oldBirthdayItem
     * @param newBirthdayItem newBirthdayItem
     * @return resultCode
     */
    public static int update(BirthdayItem oldBirthdayItem, BirthdayItem newBirthdayItem) {
        if (oldBirthdayItem == null || newBirthdayItem == null) {
            return RESULT_CODE_OTHER;
        }
        BirthdayValue.BirthdayInfo oldBirthdayInfo = oldBirthdayItem.getItemBirthdayInfo();
        BirthdayValue.BirthdayInfo newBirthdayInfo = newBirthdayItem.getItemBirthdayInfo();
        if (oldBirthdayInfo == null || newBirthdayInfo == null) {
            return RESULT_CODE_OTHER;
        }
        int resultCode = RESULT_CODE_OTHER;
        // An update in place is possible only when the old and new entries use the same calendar.
        // A switch between lunar and solar is done as a delete from one label followed by an
        // insert into the other.
        boolean isSameDateUnit = oldBirthdayInfo.getLunar() == newBirthdayInfo.getLunar();
        // Checks whether the old entry was already recorded under the suggestion source. If so,
        // its existing raw id at that position is reused so the update targets the same record;
        // otherwise a new id is generated.
        boolean isContainYoyo = StringCommonUtils.safeContains(oldBirthdayInfo.getSource(), "YOYO建议");
        if (isSameDateUnit) {
            if (isContainYoyo) {
                String[] sources = StringCommonUtils.safeSplitByComma(oldBirthdayInfo.getSource());
                String[] rawIdArr = StringCommonUtils.safeSplitByComma(oldBirthdayInfo.getRawIds());
                int index = StringCommonUtils.findIndex(sources, "YOYO建议");
                // If the tag index falls outside the raw id list, the new info keeps whatever raw
                // ids it already had.
                if (index >= 0 && index < rawIdArr.length) {
                    newBirthdayInfo.setRawIds(rawIdArr[index]);
                }
            } else {
                String rawIds = "yoyo" + UUID.randomUUID().toString().replace("-", "");
                newBirthdayInfo.setRawIds(rawIds);
            }
            newBirthdayInfo.setSource("YOYO建议");
            resultCode = updateToKnowledgeBase(oldBirthdayInfo, newBirthdayInfo);
            if (newBirthdayItem instanceof OtherBirthdayItem) {
                OtherBirthdayItem otherBirthdayItem = (OtherBirthdayItem) newBirthdayItem;
                insertOrUpdateToLocal(otherBirthdayItem);
            }
        } else {
            // The && short-circuits, so if the delete fails the insert is never attempted and the
            // result is RESULT_CODE_OTHER.
            resultCode = (delete(oldBirthdayItem) == RESULT_CODE_SUCCESS && insert(newBirthdayItem) == RESULT_CODE_SUCCESS)
                    ? RESULT_CODE_SUCCESS : RESULT_CODE_OTHER;
            if (newBirthdayItem instanceof OtherBirthdayItem) {
                OtherBirthdayItem otherBirthdayItem = (OtherBirthdayItem) newBirthdayItem;
                insertOrUpdateToLocal(otherBirthdayItem);
            }
        }
        return resultCode;
    }

    /**
     * Sends one BirthdayValue holding the old info first and the new info second, so the provider
     * gets both the entry to match and its replacement. The lunar flag is taken from the old info,
     * which update has already checked matches the new one.
     */
    public static int updateToKnowledgeBase(BirthdayValue.BirthdayInfo oldBirthdayInfo,
                                            BirthdayValue.BirthdayInfo newBirthdayInfo) {
        if (oldBirthdayInfo == null || newBirthdayInfo == null) {
            return RESULT_CODE_OTHER;
        }
        boolean isLunar = oldBirthdayInfo.getLunar();
        List<BirthdayValue.BirthdayInfo> birthdayInfos = new ArrayList<>();
        birthdayInfos.add(oldBirthdayInfo);
        birthdayInfos.add(newBirthdayInfo);
        BirthdayValue birthdayValue = new BirthdayValue(birthdayInfos);
        List<BirthdayValue> birthdayValues = new ArrayList<>();
        birthdayValues.add(birthdayValue);
        // The owner flag for feedback comes from the new info, so an entry changed to the owner's
        // appellation is reported as the owner's birthday.
        boolean isOwnerBirthday = isOwnerBirthday(newBirthdayInfo);
        int resultCode;
        if (isLunar) {
            resultCode = handleBirthDayData("update", JsonParser.parseString(
                    JsonUtil.beanToJson(new LunarBirthdayInfos(birthdayValues))), isOwnerBirthday);
        } else {
            resultCode = handleBirthDayData("update", JsonParser.parseString(
                    JsonUtil.beanToJson(new BirthdayInfos(birthdayValues))), isOwnerBirthday);
        }
        return resultCode;
    }

    /**
     * delete BirthdayItem
     *
     * @param birthdayItem BirthdayItem
     * @return resultCode
     */
    public static int delete(BirthdayItem birthdayItem) {
        BirthdayValue.BirthdayInfo birthdayInfo = birthdayItem.getItemBirthdayInfo();
        if (birthdayInfo == null) {
            return RESULT_CODE_OTHER;
        }
        boolean isLunar = birthdayInfo.getLunar();
        // Immutable single-element lists are enough here because they are only serialized and
        // never modified.
        List<BirthdayValue.BirthdayInfo> birthdayInfos = Collections.singletonList(birthdayInfo);
        List<BirthdayValue> birthdayValues = Collections.singletonList(new BirthdayValue(birthdayInfos));
        int resultCode;
        boolean isOwnerBirthday = isOwnerBirthday(birthdayInfo);
        if (isLunar) {
            resultCode = handleBirthDayData("delete", JsonParser.parseString(
                    JsonUtil.beanToJson(new LunarBirthdayInfos(birthdayValues))), isOwnerBirthday);
        } else {
            resultCode = handleBirthDayData("delete", JsonParser.parseString(
                    JsonUtil.beanToJson(new BirthdayInfos(birthdayValues))), isOwnerBirthday);
        }
        // The local row is removed whatever the provider returned.
        if (birthdayItem instanceof OtherBirthdayItem) {
            OtherBirthdayItem otherBirthdayItem = (OtherBirthdayItem) birthdayItem;
            deleteFromLocal(otherBirthdayItem);
        }
        return resultCode;
    }

    /**
     * Deletes the local row whose raw id sits at the suggestion-tag position, using the same
     * equal-length and tag-present checks as insertOrUpdateToLocal.
     */
    public static void deleteFromLocal(OtherBirthdayItem otherBirthdayItem) {
        BirthdayValue.BirthdayInfo birthdayInfo = otherBirthdayItem.getBirthdayInfo();
        if (birthdayInfo != null) {
            String source = birthdayInfo.getSource();
            String rawIds = birthdayInfo.getRawIds();
            String[] sources = StringCommonUtils.safeSplitByComma(source);
            String[] rawIdArr = StringCommonUtils.safeSplitByComma(rawIds);
            if (sources.length != 0 && sources.length == rawIdArr.length) {
                int index = StringCommonUtils.findIndex(sources, "YOYO建议");
                if (index != -1) {
                    String rawId = rawIdArr[index];
                    BirthdayDataDBManager.getInstance().deleteBirthdayDataByRawId(rawId);
                }
            }
        }
    }

    /**
     * get OtherBirthdayItem by rawIds
     *
     * @param rawIds rawIds
     * @param isLunar isLunar
     * @return OtherBirthdayItem
     */
    public static OtherBirthdayItem getOtherBirthdayItemByRawIds(String rawIds, boolean isLunar) {
        // The lunar flag selects both the provider label that is read and the wrapper class used
        // to parse it.
        String birthDayData = getBirthDayData(ContextUtils.getContext(), isLunar);
        List<BirthdayValue.BirthdayInfo> birthdayInfoList = Collections.emptyList();
        if (isLunar) {
            // Missing or unparsable JSON leaves an empty list, so the loop below runs zero times
            // and the method returns null.
            List<BirthdayValue> birthdayValueList = JsonUtil.jsonToBean(birthDayData, LunarBirthdayInfos.class)
                    .map(LunarBirthdayInfos::getBirthdayValues)
                    .orElse(Collections.emptyList());
            if (!birthdayValueList.isEmpty() && birthdayValueList.get(0) != null) {
                // Only the first BirthdayValue is searched; entries in any later values are not
                // considered.
                birthdayInfoList = birthdayValueList.get(0).getValue();
            }
        } else {
            List<BirthdayValue> birthdayValueList = JsonUtil.jsonToBean(birthDayData, BirthdayInfos.class)
                    .map(BirthdayInfos::getBirthdayValues)
                    .orElse(Collections.emptyList());
            if (!birthdayValueList.isEmpty() && birthdayValueList.get(0) != null) {
                birthdayInfoList = birthdayValueList.get(0).getValue();
            }
        }
        BirthdayValue.BirthdayInfo birthdayInfo = null;
        for (int i = 0; i < birthdayInfoList.size(); i++) {
            BirthdayValue.BirthdayInfo candidateInfo = birthdayInfoList.get(i);
            // The first entry whose raw ids and the requested raw ids pass
            // StringCommonUtils.isContainEachOther is taken, and the search stops there.
            if (candidateInfo != null && StringCommonUtils.isContainEachOther(candidateInfo.getRawIds(), rawIds)) {
                birthdayInfo = candidateInfo;
                break;
            }
        }
        OtherBirthdayItem otherBirthdayItem = null;
        if (birthdayInfo != null) {
            // The lunar flag is set from the label that was queried, so later update or delete
            // calls on this item pick the matching wrapper.
            birthdayInfo.setLunar(isLunar);
            otherBirthdayItem = new OtherBirthdayItem(birthdayInfo);
            String[] rawIdArr = StringCommonUtils.safeSplitByComma(birthdayInfo.getRawIds());
            String[] sources = StringCommonUtils.safeSplitByComma(birthdayInfo.getSource());
            int index = StringCommonUtils.findIndex(sources, "YOYO建议");
            // If no suggestion-tag entry exists, the item is returned without local edits.
            if (index >= 0 && index < rawIdArr.length) {
                String rawId = rawIdArr[index];
                BirthdayDataEntity birthdayDataEntity
                        = BirthdayDataDBManager.getInstance().queryBirthdayDataByRawId(rawId);
                if (birthdayDataEntity != null) {
                    otherBirthdayItem.setEditAppellation(birthdayDataEntity.getEditAppellation());
                    otherBirthdayItem.setRelationship(birthdayDataEntity.getRelationship());
                    otherBirthdayItem.setEditName(birthdayDataEntity.getEditName());
                }
            }
        }
        return otherBirthdayItem;
    }

    /**
     * Counts an entry as the owner's when its appellation equals a fixed marker string.
     * TextUtils.equals returns false for a null appellation, and a null info also returns false.
     */
    public static boolean isOwnerBirthday(BirthdayValue.BirthdayInfo birthdayInfo) {
        if (birthdayInfo == null) {
            return false;
        }
        return TextUtils.equals(birthdayInfo.getAppellation(), "我");
    }

}

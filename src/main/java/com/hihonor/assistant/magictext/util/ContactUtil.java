/*
 * Turns a phone number into display fields by querying several content providers. These are a
 * number-location provider for a place, a number-mark provider for spam or brand tags, the system
 * PhoneLookup table for a contact name and photo, and a yellow-page provider for hotline names.
 * getPhoneContent chains these lookups in a fixed priority order and packs the result into a map
 * keyed title, content, desc and brand. The name, mark, location and hotline helpers log query and
 * cursor errors, close their cursor and return "" or an empty pair instead of null. Spaces and
 * dashes are stripped before the mark, location and hotline queries, while PhoneLookup receives
 * the number as given.
 */
package com.hihonor.assistant.magictext.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于联系人应用的通讯录数据处理工具类
 */
public class ContactUtil {
    /**
     * getNumberMark returns this classify value for brand numbers, and getPhoneContent then stores
     * it under the "brand" key.
     */
    public static final String CLASSIFY_BRAND = "brand";
    /**
     * For this classify, and for any classify not matched below, getNumberMark uses the provider's
     * NAME column. The other listed classify values map to local string resources.
     */
    public static final String CUSTOM_PHONE_DESC = "others";
    public static final String PRE_INSURANCE_PHONE_DESC = "insurance";
    public static final String PRE_FRAUD_PHONE_DESC = "fraud";
    public static final String PRE_CRANK_PHONE_DESC = "crank";
    public static final String PRE_EXPRESS_PHONE_DESC = "express";
    public static final String PRE_HOUSE_AGENT_PHONE_DESC = "house agent";
    public static final String PRE_PROMOTE_SALES_PHONE_DESC = "promote sales";
    public static final String PRE_TAXI_PHONE_DESC = "taxi";
    private static final String TAG = "ContactUtil";
    private static final String LOCATION_URI = "content://com.hihonor.numberlocation/numberlocation";
    private static final String MARK_URI = "content://com.android.contacts.app/number_mark";
    private static final String GEO_LOCATION = "geolocation";
    /**
     * Used with a bound selection argument, so the number is never concatenated into SQL.
     */
    private static final String SELECTIONS = "number = ?";
    private static final String NUMBER = "number";
    private static final String MARK_NAME = "NAME";
    private static final String MARK_CLASSIFY = "CLASSIFY";
    private static final Uri sHotlineUri = Uri.parse("content://com.android.contacts.app/yellow_page_data");
    private static final String HOT_LINE_ITEM_NAME = "name";

    private ContactUtil() {
    }

    /**
     * getPhoneContent 获取联系人或归属地信息
     *
     * @param rawData  联系人原始数据
     * @param callerId 来电对象
     * @return Map
     */
    public static Map<String, String> getPhoneContent(String rawData, String callerId) {
        // Priority for the title is the brand mark name, then the contact name, then the hotline
        // name, then the raw number itself.
        Map<String, String> phoneMap = new HashMap<>();
        String content = "";
        String desc = "";
        String classify = "";
        String geoNumLocation = getGeoNumLocation(ContextUtils.getContext(), rawData);
        if (TextUtils.isEmpty(geoNumLocation)) {
            geoNumLocation = "";
        }
        Pair<String, String> markInfoPair = getNumberMark(ContextUtils.getContext(), rawData);
        // first is never null, because getNumberMark returns either ("", "") or a pair whose
        // classify and name are both non-null.
        if (markInfoPair.first.equals(CLASSIFY_BRAND)) { // 品牌号码
            content = markInfoPair.second;
            classify = CLASSIFY_BRAND;
        } else {
            if (!TextUtils.isEmpty(markInfoPair.second)) {
                // For location "X" and a fraud mark, desc becomes "X" plus a space and the fraud
                // label. With no location, desc starts with a space.
                geoNumLocation = geoNumLocation + " " + markInfoPair.second; // 骚扰号码+归属地
            }
            // Brand numbers skip the contact lookup, so a brand mark name wins over a saved
            // contact name.
            content = getContactName(ContextUtils.getContext(), rawData);
        }
        if (TextUtils.isEmpty(content)) {
            // A yellow-page hit marks the number as a brand, just like a brand mark.
            content = hotlineNumberInfo(ContextUtils.getContext(), rawData);
            if (!TextUtils.isEmpty(content)) {
                classify = CLASSIFY_BRAND;
            }
        }
        // With no match, "555-0100" comes back as title "555-0100" and content "". Once a name is
        // found, the raw number moves into content.
        if (TextUtils.isEmpty(content)) {
            content = rawData;
        } else {
            desc = rawData;
        }
        phoneMap.put("title", content);
        phoneMap.put("content", desc);
        phoneMap.put("desc", geoNumLocation);
        phoneMap.put("brand", classify);
        return phoneMap;
    }

    /**
     * getContactPhoto 获取原始数据的联系人头像
     *
     * @param context  context
     * @param rawData  rawData
     * @return Bitmap
     */
    @Nullable
    public static Bitmap getContactPhoto(Context context, String rawData) {
        // Takes only the first PhoneLookup row and decodes a photo only when that contact has one.
        // The photo is then cropped to a circle. Returns null when there is no match, no photo or
        // an error.
        ContentResolver resolver = context.getContentResolver();
        Bitmap phonePhoto = null;
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(rawData));
        String[] projection = new String[]{PhoneLookup.PHOTO_ID, PhoneLookup.CONTACT_ID};
        Cursor cursor = null;
        InputStream inputStream = null;
        try {
            // On a query failure the cursor stays null and the method returns null.
            cursor = resolver.query(uri, projection, null, null, null);
        } catch (SQLiteException e) {
            LogUtil.error(TAG, "sqlite exception in query contact photo.");
        } catch (Throwable th) {
            LogUtil.error(TAG, "exception in query contact photo." + th.getClass().getSimpleName());
        }
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    long contactId = cursor.getLong(cursor.getColumnIndex(PhoneLookup.CONTACT_ID));
                    long photoId = cursor.getLong(cursor.getColumnIndex(PhoneLookup.PHOTO_ID));
                    // A PHOTO_ID of 0 or less means the contact has no photo row.
                    if (photoId > 0L) {
                        Uri uriPhoto = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
                        inputStream = Contacts.openContactPhotoInputStream(resolver, uriPhoto);
                        phonePhoto = BitmapFactory.decodeStream(inputStream);
                        phonePhoto = getCircleBitmap(phonePhoto);
                    }
                }
            } catch (SQLiteException e) {
                LogUtil.error(TAG, "sqlite exception in getContactPhoto.");
            } catch (RuntimeException e) {
                LogUtil.error(TAG, "getPhonePhoto exception");
            } finally {
                // Closes the cursor and photo stream in finally, including when decoding throws.
                closeQuietly(cursor);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        LogUtil.error(TAG, "close InputStream IOException");
                    }
                }
            }
        }
        return phonePhoto;
    }

    @Nullable
    private static Bitmap getCircleBitmap(Bitmap photo) {
        if (photo == null) {
            return null;
        }
        Bitmap circleBitmap = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, photo.getWidth(), photo.getHeight());
        paint.setAntiAlias(true);
        // Fills the canvas with black at alpha 1 before the circle is drawn.
        canvas.drawARGB(0x01, 0x00, 0x00, 0x00);
        paint.setColor(0xFF424242);
        // Center and radius both come from the width with integer division, so width 101 gives
        // 50.0. A 100×100 photo gets center (50, 50) and radius 50.
        float roundPx = photo.getWidth() / 2;
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the circle already covers the destination.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(photo, rect, rect, paint);
        return circleBitmap;
    }

    /**
     * getContactName 获取联系人名称
     *
     * @param context context
     * @param rawData rawData
     * @return String
     */
    public static String getContactName(Context context, String rawData) {
        // Returns "" when the resolver is missing, the query fails, no row matches or DISPLAY_NAME
        // is null.
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return "";
        }

        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(rawData));
        String name = null;
        String[] projection = new String[]{PhoneLookup.DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, projection, null, null, null);
        } catch (SQLiteException e) {
            LogUtil.error(TAG, "sqlite exception in query contact name.");
        } catch (Throwable th) {
            LogUtil.error(TAG, "exception in query contact name. " + th.getClass().getSimpleName());
        }
        // Also reached when the query threw. closeQuietly accepts a null cursor.
        if (cursor == null || cursor.getCount() < 1) {
            LogUtil.debug(TAG, "contact name cursor is null or is empty");
            closeQuietly(cursor);
            return "";
        }

        try {
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
            }
        } catch (SQLiteException e) {
            LogUtil.error(TAG, "sqlite exception in getContactName.");
        } catch (RuntimeException e) {
            LogUtil.error(TAG, "getContactName exception");
        } finally {
            closeQuietly(cursor);
        }
        return name == null ? "" : name;
    }

    /**
     * 获取荣耀骚扰的标记信息
     *
     * @param context context
     * @param number  number
     * @return Pair
     */
    private static Pair<String, String> getNumberMark(Context context, String number) {
        // Returns the classify and a display label for the first mark row, or ("", "") on any miss
        // or error.
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null || TextUtils.isEmpty(number)) {
            return new Pair<>("", "");
        }
        // The cleaned number goes in as a query parameter, so "555 0100-12" is sent as
        // "555010012".
        Uri uri = Uri.parse(MARK_URI).buildUpon()
                .appendQueryParameter("number",
                        removeDashesAndBlanks(number)).build();
        Cursor cursor = null;
        try {
            // A null projection requests all columns, and only CLASSIFY and NAME are read.
            cursor = resolver.query(uri, null, null, null, null);
        } catch (SQLiteException e) {
            LogUtil.error(TAG, "sqlite exception in query number mark.");
        } catch (Throwable th) {
            LogUtil.error(TAG, "exception in query number mark. " + th.getClass().getSimpleName());
        }
        if (cursor == null || cursor.getCount() < 1) {
            LogUtil.debug(TAG, "mark cursor is null or is empty");
            closeQuietly(cursor);
            return new Pair<>("", "");
        }

        String name = null;
        String classify = null;
        try {
            if (cursor.moveToFirst()) {
                classify = cursor.getString(cursor.getColumnIndex(MARK_CLASSIFY));
                // Known classify values are shown with localized resource labels instead of the
                // provider's NAME text.
                if (CUSTOM_PHONE_DESC.equals(classify)) {
                    name = cursor.getString(cursor.getColumnIndex(MARK_NAME));
                } else if (PRE_FRAUD_PHONE_DESC.equals(classify)) {
                    name = context.getString(R.string.fraud);
                } else if (PRE_CRANK_PHONE_DESC.equals(classify)) {
                    name = context.getString(R.string.crank);
                } else if (PRE_EXPRESS_PHONE_DESC.equals(classify)) {
                    name = context.getString(R.string.express);
                } else if (PRE_HOUSE_AGENT_PHONE_DESC.equals(classify)) {
                    name = context.getString(R.string.house_agent);
                } else if (PRE_PROMOTE_SALES_PHONE_DESC.equals(classify)) {
                    name = context.getString(R.string.promote_sales);
                } else if (PRE_TAXI_PHONE_DESC.equals(classify)) {
                    name = context.getString(R.string.facing_taxi);
                } else if (PRE_INSURANCE_PHONE_DESC.equals(classify)) {
                    name = context.getString(R.string.insurance);
                } else {
                    name = cursor.getString(cursor.getColumnIndex(MARK_NAME));
                }
            }
        } catch (SQLiteException e) {
            LogUtil.error(TAG, "sqlite exception in getNumberMark.");
        } catch (RuntimeException e) {
            LogUtil.error(TAG, "getNumberMark exception");
        } finally {
            closeQuietly(cursor);
        }
        // A null classify or a null NAME value collapses to the empty pair, so getPhoneContent
        // sees "" as first.
        if (name == null || classify == null) {
            return new Pair<>("", "");
        }
        return new Pair<>(classify, name);
    }

    /**
     * getGeoNumLocation 获取归属地信息
     *
     * @param context context
     * @param number  number
     * @return String
     */
    private static String getGeoNumLocation(Context context, String number) {
        // Looks up the cleaned number in the location provider and returns the geolocation column
        // of the first row, or "" on any miss or error.
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return "";
        }

        String[] projection = new String[]{NUMBER, GEO_LOCATION};
        Uri uri = Uri.parse(LOCATION_URI);
        String[] selectionArgs = new String[]{removeDashesAndBlanks(number)};
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, projection, SELECTIONS, selectionArgs, null);
        } catch (SQLiteException e) {
            LogUtil.error(TAG, "sqlite exception in query number location");
        } catch (Throwable th) {
            LogUtil.error(TAG, "exception in query number location:" + th.getClass().getSimpleName());
        }
        if (cursor == null || cursor.getCount() < 1) {
            LogUtil.debug(TAG, "location cursor is null or empty");
            closeQuietly(cursor);
            return "";
        }

        String geoLocation = null;
        try {
            if (cursor.moveToFirst()) {
                geoLocation = cursor.getString(cursor.getColumnIndex(GEO_LOCATION));
            }
        } catch (SQLiteException e) {
            LogUtil.error(TAG, "sqlite exception");
        } catch (RuntimeException e) {
            LogUtil.error(TAG, "getGeoNumLocation exception");
        } finally {
            closeQuietly(cursor);
        }
        return geoLocation == null ? "" : geoLocation;
    }

    private static String hotlineNumberInfo(Context context, String hotlineNumber) {
        ContentResolver resolver = context.getContentResolver();
        // Rejects null and whitespace-only input, so a blank number never reaches the provider.
        if (resolver == null || hotlineNumber == null || hotlineNumber.trim().length() < 1) {
            LogUtil.info(TAG, "hotlineNumberInfo parameter error");
            return "";
        }
        // The cleaned number is URI-encoded and appended as a path segment of the yellow-page URI.
        Uri uri = Uri.withAppendedPath(sHotlineUri,
                Uri.encode(removeDashesAndBlanks(hotlineNumber)));
        String[] projection = new String[]{HOT_LINE_ITEM_NAME};
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, projection, null, null, null);
        } catch (SQLiteException e) {
            LogUtil.error(TAG, "sqlite exception in query number hotline info");
        } catch (Throwable th) {
            LogUtil.error(TAG, "exception in query number hotline info:" + th.getClass().getSimpleName());
        }
        if (cursor == null || cursor.getCount() < 1) {
            LogUtil.debug(TAG, "hotline cursor is null or empty");
            closeQuietly(cursor);
            return "";
        }

        String hotlineInfo = null;
        try {
            if (cursor.moveToFirst()) {
                hotlineInfo = cursor.getString(cursor.getColumnIndex(HOT_LINE_ITEM_NAME));
            }
        } catch (SQLiteException e) {
            LogUtil.error(TAG, "sqlite exception");
        } catch (RuntimeException e) {
            LogUtil.error(TAG, "hotlineNumberInfo exception");
        } finally {
            closeQuietly(cursor);
        }
        return hotlineInfo == null ? "" : hotlineInfo;
    }

    /**
     * Removes only ' ' and '-', so "+1 (555) 0100" becomes "+1(555)0100". Null or empty input
     * gives "".
     */
    private static String removeDashesAndBlanks(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        StringBuilder replaceStr = new StringBuilder();
        int len = phoneNumber.length();
        for (int i = 0; i < len; i++) {
            char c = phoneNumber.charAt(i);
            // 判断是空格' '或者横杠'-'
            if (c == ' ' || c == '-') {
                continue;
            } else {
                replaceStr.append(c);// 保存结果
            }
        }
        return replaceStr.toString();// 返回结果
    }

    private static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    private static String getLastCallInto(Context context, String number) {
        // Matches call-log rows on matched_number, with the newest date first, so the first row is
        // the most recent call.
        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.DATE, "matched_number"}, "matched_number=?",
                new String[]{number}, "date DESC");
        String result = "";
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Column 0 is DATE per the projection order, in milliseconds since the epoch.
                    result = getDate(cursor.getLong(0));
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "sqlite exception in getLastCallInto");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static String getDate(long date) {
        // Formats with a two-digit year and 24-hour time, using the default locale and time zone.
        SimpleDateFormat formatN = new SimpleDateFormat("yy年MM月dd日 HH:mm:ss");
        return formatN.format(new Date(date));
    }
}

package com.hihonor.assistant.magictext.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.magictext.model.ContactInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 提供与联系人相关的静态工具方法。
 */
public class EmailContactUtil {

    /**
     * Caps the '?' placeholders in one query. getTruncatedQueryParams keeps only the first 75
     * values in iteration order, so any further addresses are never looked up.
     */
    public static final int MAX_QUERY_PARAMS = 75;

    private static final String TAG = "EmailContactUtil";

    /**
     * The order must match the *_COLUMN index constants below; reordering this array means
     * updating those indexes.
     */
    private static final String[] DATA_COLS = {
            ContactsContract.Data._ID,
            ContactsContract.Data.DATA1,
            ContactsContract.Data.CONTACT_PRESENCE,
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.PHOTO_ID,
            ContactsContract.Data.DISPLAY_NAME
    };

    private static final int DATA_EMAIL_COLUMN = 1;

    private static final int DATA_STATUS_COLUMN = 2;

    private static final int DATA_CONTACT_ID_COLUMN = 3;

    private static final int DATA_PHOTO_ID_COLUMN = 4;

    private static final int DATA_DISPLAY_NAME_COLUMN = 5;

    /**
     * The order must match PHOTO_PHOTO_ID_COLUMN (0) and PHOTO_PHOTO_COLUMN (1).
     */
    private static final String[] PHOTO_COLS = {
            ContactsContract.CommonDataKinds.Photo._ID,
            ContactsContract.CommonDataKinds.Photo.PHOTO
    };

    private static final int PHOTO_PHOTO_ID_COLUMN = 0;

    private static final int PHOTO_PHOTO_COLUMN = 1;

    public static final String PERMISSION_READ_CONTACTS = "android.permission.READ_CONTACTS";

    /**
     * Load a map with contacts and contact photos.
     *
     * @param context       the context in which this method is running.
     * @param queryGroup    the range of emails to search.
     * @param photoResource if true, the photo is decoded and stored as a circular {@link Bitmap};
     *                      otherwise the raw photo bytes are stored.
     * @return          the contact map with contacts or contact photos.
     */
    public static Map<String, ContactInfo> loadContactPhotos(Context context, Set<String> queryGroup, boolean photoResource) {
        HashMap<String, ContactInfo> result = new HashMap<>();
        // A null context or a missing READ_CONTACTS grant returns an empty map, which callers
        // can't tell apart from "no matches".
        if (null == context || !PermissionUtils.permissionGranted(PERMISSION_READ_CONTACTS, context)) {
            LogUtil.warn(TAG, "context is null or permission is denied");
            return result;
        }
        Map<String, Pair<String, ContactInfo>> addressIdMap = new HashMap<>();
        ArrayList<String> queryParams = getTruncatedQueryParams(queryGroup);
        StringBuilder inBuilder = new StringBuilder();
        // Only the addresses are bound as parameters; the MIME type is a provider contract
        // constant written into the selection.
        inBuilder.append(ContactsContract.CommonDataKinds.Email.MIMETYPE).append("='").
                append(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE).append("' AND ");
        inBuilder.append(ContactsContract.CommonDataKinds.Email.DATA).append(" IN (");
        // Adds one placeholder per kept address; for example, three addresses give "IN (?,?,?)".
        appendQuestionMarks(inBuilder, queryParams);
        inBuilder.append(')');
        try {
            ContentResolver cr = context.getContentResolver();
            // The contacts table is read first and the profile second. Both passes write to the
            // same maps, so a profile row replaces a contacts row for the same address hash.
            Cursor c = cr.query(ContactsContract.Data.CONTENT_URI, DATA_COLS, inBuilder.toString(),
                    toStringArray(queryParams), null);
            findContactsWithPhotoId(c, result, addressIdMap, false);
            c = cr.query(Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.Contacts.Data.CONTENT_DIRECTORY), DATA_COLS, inBuilder.toString(),
                    toStringArray(queryParams), null);
            findContactsWithPhotoId(c, result, addressIdMap, true);

            // No row carried a photo ID, so the result holds contact info without any photos.
            if (addressIdMap.isEmpty()) {
                LogUtil.warn(TAG, "loadContactPhotos->photoIdMap is isEmpty and return");
                return result;
            }

            // These keys are photo IDs collected in the first pass. They are again capped at 75.
            queryParams = getTruncatedQueryParams(addressIdMap.keySet());
            inBuilder.setLength(0);
            inBuilder.append(ContactsContract.Data._ID).append(" IN (");
            appendQuestionMarks(inBuilder, queryParams);
            inBuilder.append(')');
            c = cr.query(ContactsContract.Data.CONTENT_URI, PHOTO_COLS, inBuilder.toString(),
                    toStringArray(queryParams), null);
            findContactPhotoByPhotoId(c, result, addressIdMap, photoResource);
            c = cr.query(Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.Contacts.Data.CONTENT_DIRECTORY), PHOTO_COLS, inBuilder.toString(),
                    toStringArray(queryParams), null);
            findContactPhotoByPhotoId(c, result, addressIdMap, photoResource);
        } catch (Exception ex) {
            LogUtil.debug(TAG, "loadContactPhotos Exception ");
        }
        LogUtil.debug(TAG, "loadContactPhotos");
        return result;
    }

    /**
     * Transforms a {@link Collection} into a string array.
     *
     * @param strings the collection to turn into an array.
     * @return        the string array.
     */
    private static String[] toStringArray(Collection<String> strings) {
        return strings.toArray(new String[strings.size()]);
    }

    /**
     * Given a collection of query strings, takes at most {@link #MAX_QUERY_PARAMS}
     * of them in iteration order so that they fit into the SQL query.
     *
     * @param queryGroup the collection of query strings.
     * @return           the truncated list.
     */
    public static ArrayList<String> getTruncatedQueryParams(Collection<String> queryGroup) {
        // For example, 100 addresses give 75 and 10 give 10. An empty collection gives an empty
        // list.
        final int len = queryGroup.size() < MAX_QUERY_PARAMS ? queryGroup.size() : MAX_QUERY_PARAMS;
        final ArrayList<String> queryParams = new ArrayList<String>(len);
        int i = 0;
        for (String tmp : queryGroup) {
            queryParams.add(tmp);
            // Pre-increment counts the element just added, so the loop stops right after the
            // len-th one.
            if (++i >= len) {
                break;
            }
        }
        return queryParams;
    }

    /**
     * 为每个查询参数向 SQL 查询追加一个问号，问号之间以逗号分隔。
     *
     * @param query      要追加问号的查询字符串。
     * @param parameters 参数集合，其元素个数决定追加的问号数量。
     */
    public static void appendQuestionMarks(StringBuilder query, Iterable<?> parameters) {
        // Empty parameters append nothing; otherwise the output is "?" joined by commas.
        boolean first = true;
        for (Object ignored : parameters) {
            if (first) {
                first = false;
            } else {
                query.append(',');
            }
            query.append('?');
        }
    }

    /**
     * 从光标中读取照片数据，并按电子邮件地址写入结果映射。读取完成后关闭光标。
     *
     * @param cursor          ContactsProvider 数据表的照片查询结果。
     * @param result          以电子邮件地址哈希值为键的联系人信息映射。
     * @param photoUriMap     照片 ID 到（电子邮件地址，联系人信息）的映射。
     * @param photoResource   为 true 时将照片解码为圆形位图，否则保存原始照片字节。
     */
    private static void findContactPhotoByPhotoId(Cursor cursor, Map<String, ContactInfo> result, Map<String, Pair<String, ContactInfo>> photoUriMap, boolean photoResource) {
        if (null == cursor) {
            LogUtil.warn(TAG, "findContactPhotoByPhotoId -> cursor is null");
            return;
        }
        // Rows are read by absolute position from 0. moveToPosition returns false past the last
        // row, which ends the loop.
        int pos = -1;
        String address, photoId;
        try {
            while (cursor.moveToPosition(++pos)) {
                byte[] photo = cursor.getBlob(PHOTO_PHOTO_COLUMN);
                // Rows without a blob are skipped, leaving the photo-less ContactInfo from the
                // first pass in the result.
                if (null == photo) {
                    continue;
                }
                // The photo row _ID is looked up as a decimal string, matching the Long.toString
                // keys written in findContactsWithPhotoId.
                Pair<String, ContactInfo> info = photoUriMap.get(Long.toString(cursor.getLong(PHOTO_PHOTO_ID_COLUMN)));
                ContactInfo contactInfo = info.second;
                // info.first holds one or more addresses of the same contact, separated by '\n'.
                for (String oneAddress : info.first.split("\n")) {
                    address = oneAddress;
                    // This must be the same address-hash key used in findContactsWithPhotoId so the
                    // entry with the photo replaces the earlier one.
                    photoId = Integer.toString(address.hashCode());
                    if (photoResource) {
                        Bitmap contactPhoto = BitmapFactory.decodeByteArray(photo, 0, photo.length);
                        Bitmap roundPortrait = getCircleBitmap(contactPhoto);
                        result.put(photoId, new ContactInfo(contactInfo.contactUri, contactInfo.status, address, roundPortrait, contactInfo.name));
                    } else {
                        result.put(photoId, new ContactInfo(contactInfo.contactUri, contactInfo.status, address, photo, contactInfo.name));
                    }
                }
            }
        } finally {
            // The cursor is always closed here, so callers must not use it afterwards.
            cursor.close();
        }
    }

    /**
     * Get circle bmp.
     *
     * @param bitmap bitmap
     * @return bitmap
     */
    @Nullable
    private static Bitmap getCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 has an alpha channel, so pixels outside the circle stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(1, 0, 0, 0);
        paint.setColor(color);
        // Integer division: a width of 97 gives a radius of 48.0, and the centre is (48, 48).
        float circleRadius = bitmap.getWidth() / 2;
        canvas.drawCircle(circleRadius, circleRadius, circleRadius, paint);
        // SRC_IN keeps bitmap pixels only where the circle was drawn, which clips the photo to the
        // circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 从光标中读取电子邮件对应的联系人信息，并记录有照片的联系人的照片 ID。读取完成后关闭光标。
     *
     * @param cursor  ContactsProvider 数据表中电子邮件的查询结果。
     * @param result  以电子邮件地址哈希值为键的联系人信息映射。
     * @param begIdMap 照片 ID 到（电子邮件地址，联系人信息）的映射，仅填入有照片 ID 的行。
     * @param profile 为 true 时使用 profile Uri，否则使用 contact Uri。
     */
    private static void findContactsWithPhotoId(Cursor cursor, Map<String, ContactInfo> result, Map<String, Pair<String, ContactInfo>> begIdMap, boolean profile) {
        if (null == cursor) {
            LogUtil.warn(TAG, "findContactsWithPhotoId -> cursor is null");
            return;
        }
        int pos = -1;
        Uri contactUri;
        String address;
        long photoId;
        ContactInfo contactInfo;
        try {
            while (cursor.moveToPosition(++pos)) {
                address = cursor.getString(DATA_EMAIL_COLUMN);
                // 根据格式创建联系人的 ContactInfo 格式
                long contactId = cursor.getLong(DATA_CONTACT_ID_COLUMN);
                // The profile flag picks the base URI; for example, contact ID 12 appends "/12" to
                // the profile or contacts URI.
                contactUri = ContentUris.withAppendedId(profile ? ContactsContract.Profile.CONTENT_URI : ContactsContract.Contacts.CONTENT_URI, contactId);
                // Null columns stay null instead of becoming 0 or an empty string.
                Integer status = cursor.isNull(DATA_STATUS_COLUMN) ? null : cursor.getInt(DATA_STATUS_COLUMN);
                String name = cursor.isNull(DATA_DISPLAY_NAME_COLUMN) ? null : cursor.getString(DATA_DISPLAY_NAME_COLUMN);
                contactInfo = new ContactInfo(contactUri, status, address, name);
                // Only rows with a photo ID are queued for the photo pass. Rows of the same contact
                // sharing a photo ID keep all their addresses, joined by '\n'; otherwise the later
                // row wins.
                if (!cursor.isNull(DATA_PHOTO_ID_COLUMN)) {
                    photoId = cursor.getLong(DATA_PHOTO_ID_COLUMN);
                    Pair<String, ContactInfo> prev = begIdMap.get(Long.toString(photoId));
                    String addresses = prev != null && contactUri.equals(prev.second.contactUri)
                            ? prev.first + '\n' + address : address;
                    begIdMap.put(Long.toString(photoId), Pair.create(addresses, contactInfo));
                }
                // The key is the decimal string of address.hashCode(). Addresses with equal hashes
                // share one entry, and the later row wins.
                result.put(Integer.toString(address.hashCode()), contactInfo);
            }
        } finally {
            cursor.close();
        }
    }
}

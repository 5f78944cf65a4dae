/*
 * Gathers settings entries that other installed packages contribute. It reads a package-name list
 * from MMKV, or from a bundled string array when that is empty. For each package it takes the
 * integer metadata under METADATA_KEY as an XML resource id, parses the item elements of that XML
 * into SettingMenuItem objects, and wraps them as BusinessEntity. Title, summary, condition and
 * icon references are resolved against the contributing package's own resources. Every parsed key
 * is also appended to the static ITEM_LIST, which getAllExSmartEntity clears at the start of each
 * run.
 */
package com.hihonor.assistant.setting.utils;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.setting.bean.SettingMenuItem;
import com.hihonor.assistant.setting.smartentity.BusinessEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import io.reactivex.rxjava3.annotations.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SmartEntityEx {

    public static final String TAG = "SmartEntityEx";
    public static final String METADATA_KEY = "com.hihonor.assistant.smart.entity";
    /**
     * Keys of parsed items in parse order, including null or empty ones. It is shared by all
     * instances and holds only the results of the latest getAllExSmartEntity run.
     */
    public static final List<String> ITEM_LIST = new ArrayList<>();

    /**
     * 获取智能实体化数据
     *
     * @return List
     */
    public List<BusinessEntity> getAllExSmartEntity() {
        ITEM_LIST.clear();
        String[] appNames = getAppName();
        List<BusinessEntity> entities = new ArrayList<>();
        for (String app : appNames) {
            int metadataId = getMetadata(app);
            // -1 means the package manager, the package or its metadata bundle was missing. 0 is
            // what Bundle.getInt returns for an absent key. Either way there is no XML to read.
            if (metadataId == -1 || metadataId == 0) {
                continue;
            }
            List<SettingMenuItem> items = getData(app, metadataId);
            // getData returns null only when no package manager is available.
            if (items == null) {
                continue;
            }
            items.forEach(item -> {
                entities.add(new BusinessEntity(item));
            });
        }
        // Entities whose getKey value is empty are dropped only here, after parsing, so their keys
        // may still be in ITEM_LIST.
        return entities.stream().filter(i -> !TextUtils.isEmpty(i.getKey())).collect(Collectors.toList());
    }

    /**
     * Parses the MMKV value as a JSON string array of package names. An empty value or the literal
     * [] falls back to the string-array resource.
     */
    public final String[] getAppName() {
        String[] appNames;
        String spValue = CommMmKvManager.getInstance().decodeString("SYSTEM_APP_PACKAGE_KEY");
        LogUtil.info(TAG, "getAllExSmartEntity spValue is %s", spValue);
        if (TextUtils.isEmpty(spValue) || TextUtils.equals("[]", spValue)) {
            LogUtil.info(TAG, "get appdata from white list");
            appNames = ContextUtils.getContext().getResources().getStringArray(2130903076);
        } else {
            // 获取系统插件包名
            List<String> apps = JsonUtil.fromJsonArray(spValue, String.class);
            LogUtil.info(TAG, "getAllExSmartEntity apps size is " + apps.size());
            appNames = apps.toArray(new String[0]);
        }
        return appNames;
    }

    /**
     * Returns the integer stored under METADATA_KEY in the package's application metadata. Returns
     * -1 when the package manager, the package or its metadata bundle is missing, and 0 when the
     * key is absent.
     */
    public final int getMetadata(String packageName) {
        int id = -1;
        try {
            PackageManager pm = ContextUtils.getContext().getPackageManager();
            if (pm == null) {
                return id;
            }
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metadata = appInfo.metaData;
            if (metadata == null) {
                return id;
            }
            id = metadata.getInt(METADATA_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getMetaDataFromApp form " + packageName + " is error");
        }
        LogUtil.info(TAG, id + " " + packageName);
        return id;
    }

    /**
     * Walks the XML resource with a pull parser and turns each item start tag into a
     * SettingMenuItem, copying plain attributes as strings. Any parse or lookup exception ends the
     * walk, but the items built so far are still returned.
     */
    @Nullable
    public final List<SettingMenuItem> getData(String packageName, int metadataId) {
        PackageManager pm = ContextUtils.getContext().getPackageManager();
        if (pm == null) {
            return null;
        }
        List<SettingMenuItem> itemsTemp = new ArrayList<>();
        try {
            Resources resources = pm.getResourcesForApplication(packageName);
            XmlPullParser parser = resources.getXml(metadataId);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (TextUtils.equals(parser.getName(), "item")) {
                        SettingMenuItem item = new SettingMenuItem();
                        item.setIntentAction(parser.getAttributeValue(null, "intent_action"));
                        item.setCategoryKey(parser.getAttributeValue(null, "categoryKey"));
                        item.setProvider(parser.getAttributeValue(null, "provider"));
                        item.setKey(parser.getAttributeValue(null, "key"));
                        item.setItemStatus(parser.getAttributeValue(null, "itemStatus"));
                        item.setIntentTargetClass(parser.getAttributeValue(null, "intentTargetClass"));
                        // Every item needs a numeric position. A missing or non-numeric value
                        // throws NumberFormatException, which ends parsing of the whole file.
                        item.setPosition(Integer.parseInt(parser.getAttributeValue(null, "position")));
                        item.setPackageName(parser.getAttributeValue(null, "packageName"));
                        String summary = parser.getAttributeValue(null, "summary");
                        // The summary is resolved outside the inner try. An unresolvable reference
                        // gives id 0, getString(0) throws, and the outer handler then stops
                        // parsing the rest of the file.
                        if (!TextUtils.isEmpty(summary)) {
                            item.setSummary(resources.getString(getStringInt(summary, resources, packageName)));
                        }
                        String titleResId = parser.getAttributeValue(null, "titleResId");
                        String showCondition = parser.getAttributeValue(null, "showCondition");
                        String itemIcon = parser.getAttributeValue(null, "itemIcon");
                        LogUtil.info(TAG, "itemIcon is " + itemIcon);
                        // These three lookups share one handler. If the title or condition cannot
                        // be resolved, the later fields stay unset, but the item is still kept; a
                        // missing icon only yields a null drawable.
                        try {
                            item.setDrawable(getDrawable(itemIcon, resources, packageName));
                            item.setTitle(resources.getString(getStringInt(titleResId, resources, packageName)));
                            item.setShowCondition(resources.getString(getStringInt(showCondition, resources, packageName)));
                        } catch (Resources.NotFoundException e) {
                            LogUtil.error(TAG, "getData NotFoundException");
                        }

                        LogUtil.info(TAG, "item is " + item.toString());
                        itemsTemp.add(item);
                        // The key is read again from the parser, so ITEM_LIST gets the raw
                        // attribute, null included.
                        ITEM_LIST.add(parser.getAttributeValue(null, "key"));
                    }
                }
                eventType = parser.next();
            }
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException | XmlPullParserException | IOException
            | NumberFormatException e) {
            LogUtil.error(TAG, "getData Exception");
        }
        LogUtil.info(TAG, "size = " + itemsTemp.size());
        return itemsTemp;
    }

    @SuppressLint("DiscouragedApi")
    public final int getStringInt(String titleResId, Resources resources, String packageName) {
        if (TextUtils.isEmpty(titleResId)) {
            return 0;
        }
        if (titleResId.contains("/")) {
            return resources.getIdentifier(titleResId.substring(titleResId.lastIndexOf("/") + 1), "string", packageName);
        }
        String titleResIdStr = titleResId.substring(titleResId.lastIndexOf("@") + 1);
        try {
            return Integer.parseInt(titleResIdStr);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    @SuppressLint("DiscouragedApi")
    public final int getDrawableInt(String itemIcon, Resources resources, String packageName) {
        if (TextUtils.isEmpty(itemIcon)) {
            return 0;
        }
        if (itemIcon.contains("/")) {
            return resources.getIdentifier(itemIcon.substring(itemIcon.lastIndexOf("/") + 1), "drawable", packageName);
        }
        String itemIconStr = itemIcon.substring(itemIcon.lastIndexOf("@") + 1);
        try {
            return Integer.parseInt(itemIconStr);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Ids 0 and -1 give null instead of a lookup. Any other id is loaded without a theme, and an
     * unknown id throws Resources.NotFoundException to the caller.
     */
    public final Drawable getDrawable(String itemIcon, Resources resources, String packageName) {
        int id = getDrawableInt(itemIcon, resources, packageName);
        LogUtil.info(TAG, "getDrawable id is " + id);
        if (id == 0 || id == -1) {
            return null;
        }
        return resources.getDrawable(id);
    }
}

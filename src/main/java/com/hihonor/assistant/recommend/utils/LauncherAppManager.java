/*
 * Works out which launcher-visible apps may be offered. It lists packages that have a launcher
 * activity and subtracts the packages marked hidden in device configuration XML files. The static
 * initializer resolves the configuration file paths once, through HwCfgFilePolicy or fixed
 * fallback directories. The constructor then parses the hide lists and queries the package
 * manager. Parsing fills a shared set of hidden packages, plus two component lists for entries
 * tagged with except or include values. isAvailableApp reads the results as loaded at
 * construction, unless getAllLauncherApp or loadHiddenIconsFromXmls is called again.
 */
package com.hihonor.assistant.recommend.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.system.Os;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.annotation.Nullable;

import com.hihonor.android.cust.HwCfgFilePolicy;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LauncherAppManager {
    public static final String TAG_FAVORITES = "favorites";
    public static final String HIDE_HW_SEARCH_ICON = "hn_launcher_hide_petal_search_icon";
    public static final String FILE_HIDE_ICONS_LIST = "hn_launcher_hide_icons_config.xml";
    public static final String FILE_MULTI_USER_HIDE_ICONS_LIST = ".xml";
    public static final String LAYOUT_SIMPLE_OTHER_FOLDER_APPS = "simple_folder_customized_applications.xml";
    public static final String APK_IN_DATA_PARTITION = "/data/app/";
    public static final String CARD_MATCH_CONFIG = "launcher_config.xml";

    public static final String DIR_CUST_XML = "/data/cust/xml/";
    public static final String DIR_ETC_XML = "/system/etc/xml/";
    public static final String TAG = "LauncherAppManager ";
    public static final String PETAL_SEARCH_PACKAGE_NAME = "com.hihonor.hwsearch";

    public static final String EXCEPTION_HIDDEN_ICON_AFW = "AFW";
    public static final String INCLUDE_HIDDEN_ICON_OTA = "OTA";

    public static final String LAYOUT_DEFAULT_WORKSPACE_LIMIT_POWMODE = "limit_powermode_launcher_default_workspace.xml";
    public static final String PREFIX_XML = "xml/";

    public static final String ATTR_EXCEPT = "except";
    public static final String ATTR_INCLUDE = "include";
    public static final String ATTR_SHOW = "show";
    /**
     * The CUSTOMIZED_* fields are filled by the static block below, before any instance exists.
     * The constructor relies on the two file lists being set.
     */
    public static String CUSTOMIZED_LAYOUT_SIMPLE_OTHER_FOLDER_APPS;
    public static final String CUSTOMIZED_CARD_MATCH_CONFIG;
    public static String CUSTOMIZED_LAYOUT_DEFAULT_WORKSPACE_LIMIT_POWMODE;
    public static List<File> CUSTOMIZED_FILE_HIDE_ICONS_LIST;
    public static List<File> CUSTOMIZED_FILE_MULTI_USER_HIDE_ICONS_LIST;
    public static LauncherAppManager sInstance;
    public static final String NOT_FOUND_ERR = " Exception HwCfgFilePolicy.getCfgFileList is not find ";
    public static final String NO_CLASS_ERR = " NoClassDefFoundError HwCfgFilePolicy.getCfgFileList is not find ";

    static {
        // The custom id 0 lookup returns null when HwCfgFilePolicy fails or is absent, and only
        // then does the two-directory fallback apply. For example, the path becomes
        // /data/cust/xml/simple_folder_customized_applications.xml if that file exists, otherwise
        // the /system/etc/xml/ path.
        String simplePrefix = getCustomizedFileName(LAYOUT_SIMPLE_OTHER_FOLDER_APPS, 0);
        if (simplePrefix != null) {
            CUSTOMIZED_LAYOUT_SIMPLE_OTHER_FOLDER_APPS = simplePrefix;
        } else {
            CUSTOMIZED_LAYOUT_SIMPLE_OTHER_FOLDER_APPS = getCustomizedFileName(
                    LAYOUT_SIMPLE_OTHER_FOLDER_APPS);
        }
        // This config goes straight to the directory fallback, with no HwCfgFilePolicy lookup.
        CUSTOMIZED_CARD_MATCH_CONFIG = getCustomizedFileName(CARD_MATCH_CONFIG);
        String workPrefix =
                getCustomizedFileName(LAYOUT_DEFAULT_WORKSPACE_LIMIT_POWMODE, 0);
        if (workPrefix != null) {
            CUSTOMIZED_LAYOUT_DEFAULT_WORKSPACE_LIMIT_POWMODE = workPrefix;
        } else {
            CUSTOMIZED_LAYOUT_DEFAULT_WORKSPACE_LIMIT_POWMODE =
                    getCustomizedFileName(LAYOUT_DEFAULT_WORKSPACE_LIMIT_POWMODE);
        }
        // If getCfgFileList throws, the assignment never happened, so files is still this empty
        // list and receives exactly one fallback file. The finally then publishes whichever list
        // resulted.
        List<File> files = new ArrayList<>();
        try {
            files = getCfgFileList(PREFIX_XML + FILE_HIDE_ICONS_LIST,
                    0);
        } catch (NoClassDefFoundError e) {
            LogUtil.info(TAG, NO_CLASS_ERR);
            files.add(new File(getCustomizedFileName(FILE_HIDE_ICONS_LIST)));
        } catch (Exception e) {
            LogUtil.info(TAG, NOT_FOUND_ERR);
            files.add(new File(getCustomizedFileName(FILE_HIDE_ICONS_LIST)));
        } finally {
            CUSTOMIZED_FILE_HIDE_ICONS_LIST = files;
        }
        // A fresh list is needed here because the previous one now belongs to
        // CUSTOMIZED_FILE_HIDE_ICONS_LIST.
        files = new ArrayList<>();
        try {
            files = getCfgFileList(PREFIX_XML + FILE_MULTI_USER_HIDE_ICONS_LIST, 0);
        } catch (NoClassDefFoundError e) {
            LogUtil.info(TAG, NO_CLASS_ERR);
            files.add(new File(getCustomizedFileName(FILE_MULTI_USER_HIDE_ICONS_LIST)));
        } catch (Exception e) {
            LogUtil.info(TAG, NOT_FOUND_ERR);
            files.add(new File(getCustomizedFileName(FILE_MULTI_USER_HIDE_ICONS_LIST)));
        } finally {
            CUSTOMIZED_FILE_MULTI_USER_HIDE_ICONS_LIST = files;
        }
    }

    /**
     * Package names only. Because it is a set, a package hidden by several tags or files is held
     * once.
     */
    public Set<String> mHiddenIcons = new HashSet<>();
    /**
     * Components from entries whose except attribute is AFW. Each one's package is also in
     * mHiddenIcons, and contains checks keep duplicates out.
     */
    public List<ComponentName> mAfwExceptHiddenIcons = new ArrayList<>();
    /**
     * Components from entries whose include attribute is OTA, deduplicated the same way.
     */
    public List<ComponentName> mOtaHiddenIcons = new ArrayList<>();
    public List<String> mAllApp = new ArrayList<>();

    /**
     * Both loads need the static file lists and a context from ContextUtils.getContext() to be
     * ready.
     */
    public LauncherAppManager() {
        loadHiddenIconsFromXmls();
        getAllLauncherApp();
    }

    /**
     * get customized file path
     *
     * @param xmlName
     * @return String
     */
    public static String getCustomizedFileName(String xmlName) {
        // The /system/etc/xml/ path is returned without checking that the file exists. Readers
        // cope with a missing file; for example, loadHiddenIconsFromXml logs
        // FileNotFoundException.
        String defaultName;
        String path = DIR_CUST_XML + xmlName;

        File custFile = new File(path);
        if (!custFile.exists()) {
            defaultName = DIR_ETC_XML + xmlName;
        } else {
            defaultName = path;
        }
        LogUtil.info(TAG, "getCustomizedFileName : " + xmlName + " ,Path is " + defaultName);
        return defaultName;
    }

    @Nullable
    public static String getCustomizedFileName(String xmlName, int custid) {
        // A NoClassDefFoundError and any other exception both end in null, which tells the caller
        // to use the directory fallback.
        File file = null;
        try {
            file = getCfgFile(PREFIX_XML + xmlName, custid);
        } catch (NoClassDefFoundError e) {
            LogUtil.warn(TAG, "HwCfgFilePolicy NoClassDefFoundError");
        } catch (Exception e) {
            LogUtil.warn(TAG, "getCustomizedFileName get layout file exception");
        }
        return file != null ? file.toString() : null;
    }

    public static File getCfgFile(String relativePath, int custID)
            throws NoClassDefFoundError {
        return HwCfgFilePolicy.getCfgFile(relativePath, custID);
    }

    public static ArrayList<File> getCfgFileList(String relativePath, int custID)
            throws NoClassDefFoundError {
        return HwCfgFilePolicy.getCfgFileList(relativePath, custID);
    }

    /**
     * The instance is created on first call and reused until destroyInstance drops it.
     */
    public static LauncherAppManager getInstance() {
        if (sInstance == null) {
            sInstance = new LauncherAppManager();
        }
        return sInstance;
    }

    /**
     * destroy instance
     */
    public void destroyInstance() {
        // Clears the loaded collections and drops the static reference. The next getInstance
        // therefore rebuilds everything from the files and the package manager.
        if (sInstance != null) {
            sInstance.getHiddenIcons().clear();
            mHiddenIcons.clear();
            mAllApp.clear();
            mOtaHiddenIcons.clear();
            mAfwExceptHiddenIcons.clear();
            sInstance = null;
        }
    }

    /**
     * Return if app is represent and available.
     *
     * @param pkgName
     * @return Boolean
     */
    public boolean isAvailableApp(String pkgName) {
        // A package counts as available only if it is launchable and not hidden. For example, a
        // package in mAllApp but listed in a hide XML gives false, and a hidden-free package with
        // no launcher activity also gives false.
        if (pkgName == null) {
            return false;
        }

        if (!mAllApp.contains(pkgName)) {
            return false;
        }

        if (mHiddenIcons.contains(pkgName)) {
            return false;
        }
        return true;
    }

    /**
     * return all app.
     */
    public void getAllLauncherApp() {
        // The list is rebuilt from scratch on each call. Each matching activity adds its package,
        // so an app with two launcher activities appears twice, which contains tolerates.
        mAllApp.clear();
        Intent mainIntent = new Intent();
        mainIntent.setAction(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        PackageManager packageManager = ContextUtils.getContext().getPackageManager();
        List<ResolveInfo> resolveInfoList =
                packageManager.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo info : resolveInfoList) {
            String pkg = getNotNullAppPkg(info);
            // This skips both the "" returned for a broken ResolveInfo chain and a null or empty
            // packageName.
            if (TextUtils.isEmpty(pkg)) {
                continue;
            }
            mAllApp.add(pkg);
        }
        LogUtil.info(TAG, "getAllLauncherApp size is " + mAllApp.size());
    }

    /**
     * return All launcher app.
     *
     * @param app
     * @return String
     */
    public static String getNotNullAppPkg(ResolveInfo app) {
        // Walks from ResolveInfo to activityInfo to applicationInfo and returns "" at the first
        // null link, so callers need only an emptiness check.
        if (app == null) {
            LogUtil.warn(TAG, "getAppPkg ResolveInfo is null");
            return "";
        }
        ActivityInfo activityInfo = app.activityInfo;
        if (activityInfo == null) {
            LogUtil.warn(TAG, "getAppPkg activityInfo is null");
            return "";
        }
        ApplicationInfo applicationInfo = activityInfo.applicationInfo;
        if (applicationInfo == null) {
            LogUtil.warn(TAG, "getAppPkg applicationInfo is null");
            return "";
        }
        return applicationInfo.packageName;
    }

    /**
     * return hidden hw search app.
     *
     * @param context
     * @param componentName
     * @return boolean
     */
    public boolean isHiddenHwSearch(Context context, ComponentName componentName) {
        boolean result = false;
        // Returns true only when the setting is on, the component belongs to
        // PETAL_SEARCH_PACKAGE_NAME, and its APK path lies outside /data/app/.
        if (context == null || componentName == null) {
            return result;
        }
        String flag = Settings.System.getString(
                context.getContentResolver(), HIDE_HW_SEARCH_ICON);
        // The setting must read exactly "true". A missing setting (null) or any other value means
        // the icon is not hidden.
        if (!Boolean.TRUE.toString().equals(flag)) {
            return false;
        }
        String packageName = componentName.getPackageName();
        if (!PETAL_SEARCH_PACKAGE_NAME.equals(packageName)) {
            return false;
        }

        ApplicationInfo info = getApplicationInfo(ContextUtils.getContext().getPackageManager(), packageName, 0);
        if (info != null && !TextUtils.isEmpty(info.sourceDir)) {
            LogUtil.info(TAG, "isHiddenHwSearch info sourceDir: " + info.sourceDir);
            // For example, a sourceDir of /system/app/X/X.apk gives true, while
            // /data/app/X/base.apk gives false. An unknown package (null info) also gives false.
            result = !(info.sourceDir.startsWith(APK_IN_DATA_PARTITION));
        }
        return result;
    }

    /**
     * Returns the live set, not a copy, so changes made by callers affect isAvailableApp.
     */
    public Set<String> getHiddenIcons() {
        LogUtil.info(TAG, "hiddenIcon size  is " + mHiddenIcons.size());
        return mHiddenIcons;
    }

    // Start----------------------------Hide icons list.--------------------------------
    public final void loadHiddenIconsFromXmls() {
        // mHiddenIcons is not cleared first, so a repeat call adds to the current entries. Files
        // are read in list order, so a show="true" entry in a later file can un-hide a package
        // that an earlier file hid.
        int count = CUSTOMIZED_FILE_HIDE_ICONS_LIST.size();
        for (int i = 0; i < count; i++) {
            loadHiddenIconsFromXml(CUSTOMIZED_FILE_HIDE_ICONS_LIST.get(i));
        }

        // FILE_MULTI_USER_HIDE_ICONS_LIST will add in multi user, except main user.
        if (UserHandleEx.getUserId(Os.getuid()) != 0) {
            count = CUSTOMIZED_FILE_MULTI_USER_HIDE_ICONS_LIST.size();
            for (int i = 0; i < count; i++) {
                loadHiddenIconsFromXml(CUSTOMIZED_FILE_MULTI_USER_HIDE_ICONS_LIST.get(i));
            }
        }
        LogUtil.info(TAG, "total load hidden icon count: " + mHiddenIcons.size());
    }

    public final void loadHiddenIconsFromXml(File file) {
        FileInputStream in = null;
        // A missing file only logs, and nothing is added. The inner finally releases the parser
        // input and closes the stream whether or not parsing threw. Errors inside loadHiddenIcons
        // are caught there, so this catch mainly covers setInput.
        try {
            in = new FileInputStream(file);
            XmlPullParser parser = null;
            try {
                parser = Xml.newPullParser();
                parser.setInput(in, null);
                loadHiddenIcons(parser);
            } catch (XmlPullParserException e) {
                LogUtil.warn(TAG, "loadHiddenIconsFromXml. Illegal list.");
            } finally {
                if (parser != null) {
                    try {
                        parser.setInput(null);
                    } catch (XmlPullParserException e) {
                        LogUtil.warn(TAG, "loadHiddenIconsFromXml XmlPullParserException when release.");
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        LogUtil.warn(TAG, "loadHiddenIconsFromXml IOException when release.");
                    }
                }
            }
        } catch (FileNotFoundException e) {
            LogUtil.error(TAG, "loadHiddenIconsFromXml. Hide list does not exist.");
        }
    }

    /**
     * A show value of "true", compared case-insensitively, marks an un-hide entry. The package is
     * removed from mHiddenIcons whatever className is, the AFW and OTA lists are left untouched,
     * and true tells the caller to skip the tag. Any other value changes nothing and returns
     * false.
     */
    public final boolean removeExcludeHiddenIconsIfNeed(AttributeSet attrs, String packageName, String className) {
        // attribute namespace string resource
        String show = attrs.getAttributeValue(ContextUtils.getContext().getString(2131823679), ATTR_SHOW);
        if ("true".equalsIgnoreCase(show)) {
            if (TextUtils.isEmpty(className)) {
                mHiddenIcons.removeIf(packageName::equals);
            } else {
                mHiddenIcons.remove(packageName);
            }
            return true;
        }
        return false;
    }

    public final void loadHiddenIcons(XmlPullParser parser) {
        // attrs is a live view of the parser, so each read inside the loop sees the tag just
        // reached by next().
        final AttributeSet attrs = Xml.asAttributeSet(parser);
        try {
            // The root element must be favorites. Otherwise the exception is caught below and the
            // file adds nothing.
            beginDocument(parser, TAG_FAVORITES);
            final int depth = parser.getDepth();
            int type;
            // The loop runs until the end tag at the root's depth, or the end of the document.
            // Start tags at any depth inside the root are handled, while text and end tags are
            // skipped.
            while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth) &&
                    type != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }

                String packageName = attrs.getAttributeValue(ContextUtils.getContext().getString(2131823679),
                        "packageName");
                String className = attrs.getAttributeValue(ContextUtils.getContext().getString(2131823679), "className");
                // Tags without a packageName, such as wrapper elements, are ignored.
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }
                // An absent className becomes "" so the ComponentName below is built with a
                // non-null class.
                if (className == null) {
                    className = "";
                }

                // The un-hide check runs before adding, so tag order matters. A show="true" tag
                // removes a package, but a later plain tag for the same package hides it again.
                if (removeExcludeHiddenIconsIfNeed(attrs, packageName, className)) {
                    LogUtil.info(TAG, " remove hidden icons packageName : " +
                            packageName + "  className : " + className);
                    continue;
                }

                // The ComponentName is used only for the AFW and OTA lists. mHiddenIcons keys on
                // the package alone, so a className does not narrow what is hidden.
                ComponentName cn = new ComponentName(packageName, className);
                if (!mHiddenIcons.contains(packageName)) {
                    mHiddenIcons.add(packageName);
                }

                String exceptAppName = attrs.getAttributeValue(ContextUtils.getContext().getString(2131823679),
                        ATTR_EXCEPT);
                // For example, a tag with packageName="a", className="b" and except="afw" hides a
                // and adds a/b to the AFW list. The include check below is independent, so one tag
                // can land in both lists.
                if (EXCEPTION_HIDDEN_ICON_AFW.equalsIgnoreCase(exceptAppName)) {
                    if (!mAfwExceptHiddenIcons.contains(cn)) {
                        LogUtil.info(TAG, "add afw except hidden icon: " + cn);
                        mAfwExceptHiddenIcons.add(cn);
                    }
                }

                String includeAppName = attrs.getAttributeValue(
                        ContextUtils.getContext().getString(2131823679), ATTR_INCLUDE);
                if (INCLUDE_HIDDEN_ICON_OTA.equalsIgnoreCase(includeAppName)) {
                    if (!mOtaHiddenIcons.contains(cn)) {
                        LogUtil.info(TAG, "add ota hidden icon: " + cn);
                        mOtaHiddenIcons.add(cn);
                    }
                }
            }
        } catch (XmlPullParserException e) {
            LogUtil.warn(TAG, "loadHiddenIcons XmlPullParserException.");
        } catch (IOException e) {
            LogUtil.warn(TAG, "loadHiddenIcons Exception.");
        }
    }

    public final void beginDocument(XmlPullParser parser, String firstElementName)
            throws XmlPullParserException, IOException {
        if (parser == null) {
            return;
        }
        int type;
        // Skips the prolog, comments and whitespace up to the first start tag.
        while ((type = parser.next()) != XmlPullParser.START_TAG &&
                type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }

        // Reaching the end of the document without any element is reported as an error.
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        // The name is compared case-sensitively. On success the parser is left on the root's start
        // tag, so the caller's getDepth gives the root depth.
        if (!parser.getName().equals(firstElementName)) {
            throw new XmlPullParserException("Unexpected start tag: found " + parser.getName() +
                    ", expected " + firstElementName);
        }
    }
    // End----------------------------End Hide icons list.----------------------------

    /**
     * return application info.
     *
     * @param pm
     * @param packageName
     * @param flag
     * @return ApplicationInfo
     */
    @Nullable
    public static ApplicationInfo getApplicationInfo(PackageManager pm, String packageName, int flag) {
        // Returns null when pm is null, the package is not found, or the package manager throws a
        // RuntimeException. Callers must check for null, as isHiddenHwSearch does.
        ApplicationInfo info = null;
        if (pm != null) {
            try {
                info = pm.getApplicationInfo(packageName, flag);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.info(TAG, "getApplicationInfo failed. pkg: " + packageName);
            } catch (RuntimeException e) {
                LogUtil.info(TAG, "getApplicationInfo. Unexpected error. pkg: " + packageName);
            }
        }
        return info;
    }
}

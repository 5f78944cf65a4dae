package com.hihonor.android.cust;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for the device maker's platform class HwCfgFilePolicy: finds a configuration file in the platform's
 * config layers (system, product, vendor, odm "etc" folders; later layers win); there is no cloud configuration,
 * so cloud values are the defaults.
 */
public class HwCfgFilePolicy {
    private static File[] layers() {
        return new File[] {
            new File(Environment.getRootDirectory(), "etc"),
            new File(Environment.getProductDirectory(), "etc"),
            new File(Environment.getVendorDirectory(), "etc"),
            new File(Environment.getOdmDirectory(), "etc")
        };
    }

    /** Every existing copy of the file, lowest layer first. */
    public static ArrayList<File> getCfgFileList(String relativePath, int type) {
        ArrayList<File> files = new ArrayList<>();
        if (relativePath == null) {
            return files;
        }
        for (File layer : layers()) {
            File file = new File(layer, relativePath);
            if (file.exists()) {
                files.add(file);
            }
        }
        return files;
    }

    /** The copy of the highest layer, or null. */
    public static File getCfgFile(String relativePath, int type) {
        ArrayList<File> files = getCfgFileList(relativePath, type);
        return files.isEmpty() ? null : files.get(files.size() - 1);
    }

    public static boolean getCloudCfgBoolValue(String path, String key, boolean defaultValue) {
        return defaultValue;
    }

    public static String getCloudCfgListValue(String path, String key) {
        return null;
    }

    /** A downloaded configuration lies where getCfgFile looks: its path and version (its last change), or null. */
    public static String[] getDownloadCfgFile(String dir, String file) {
        File found = getCfgFile(file, 0);
        return found == null ? null : new String[] {found.getPath(), String.valueOf(found.lastModified())};
    }
}

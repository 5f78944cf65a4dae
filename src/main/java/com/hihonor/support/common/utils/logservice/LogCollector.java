/*
 * Collects logs for upload in steps that share state through public fields. The constructor
 * empties a cache directory under the given parent and creates an archive directory with an
 * attached subdirectory. archiveLog and archiveAttach copy files and content URIs into that
 * directory, zip packs it into a zip beside it, and slice splits the zip into numbered parts and
 * records each part's size, MD5 and SHA-256. The calls must run in that order, since slice reads
 * the zipFile field that only zip sets. Most I/O failures are caught and logged rather than
 * thrown, so a failed step can leave a field null or a copy incomplete.
 */
package com.hihonor.support.common.utils.logservice;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.hihonor.support.common.bean.CreateFileRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogCollector {
    //日志收集目录名称
    public static final String LOG_CONTEXT = "support_sdk_log_reporter_cache";

    /**
     * Directory under the cache directory that receives zip parts; getSplitOutDir builds the same
     * path with its own literal.
     */
    public static final String SPLIT_OUT_DIR = "slice";

    public static final String TAG = "LogCollector";

    public static final String ATTACH_DIR = "attached";

    // 默认切片策略 文件最大大小 200M
    public static final long DEFAULT_PATCH_POLICY_SIZE = 200 * 1024 * 1024;

    // 默认切片策略 最大切片数 10
    public static final int DEFAULT_PATCH_POLICY_NUM = 10;

    public File parent;

    /**
     * Cache directory parent/support_sdk_log_reporter_cache; it stays null when parent is not an
     * existing directory, and then zip and clearCacheLogArchive do nothing.
     */
    public File contextDir;

    public File slices;

    /**
     * Stays null unless both the archive directory and this subdirectory were newly created here.
     */
    public File attachDir;

    /**
     * contextDir/archiveName, the directory whose contents end up in the zip.
     */
    public File archive;

    public String archiveName;

    /**
     * Set by zip; read by slice and getFileSize.
     */
    public File zipFile;

    /**
     * Target part size; slice overwrites it with the size it actually uses.
     */
    public long patchPolicySize;

    /**
     * Upper bound on the part count; slice overwrites it with the count actually produced.
     */
    public int patchPolicyNum;

    public LogCollector(File parent, String archiveName) {
        this.parent = parent;
        this.archiveName = archiveName;
        if (this.parent.exists() && parent.isDirectory()) {
            this.contextDir = new File(parent, LOG_CONTEXT);
            if (this.contextDir.exists() || contextDir.mkdir()) {
                // Clearing runs before the archive directory is made, so earlier archives, zips
                // and slices are removed and the mkdir below starts from empty.
                clearCacheLogArchive();
                this.archive = new File(contextDir, this.archiveName);
                this.slices = new File(contextDir, SPLIT_OUT_DIR);
                // mkdir fails if the directory is still there, e.g. when clearing could not remove
                // it, and then attachDir stays null.
                if (this.archive.mkdir()) {
                    File file = new File(this.archive, ATTACH_DIR);
                    if (file.mkdir()) {
                        this.attachDir = file;
                    }
                }
            }
        }
        // The defaults are set even when directory setup failed.
        this.patchPolicySize = DEFAULT_PATCH_POLICY_SIZE;
        this.patchPolicyNum = DEFAULT_PATCH_POLICY_NUM;
    }


    public LogCollector archiveLog(List<File> files) {
        archive(this.archive, files);
        return this;
    }

    public LogCollector archiveAttach(Map<Uri, File> attaches, Context context) {
        // Skips the copy on a null context or an empty map.
        if (context != null && attaches != null && attaches.values() != null && !attaches.values().isEmpty()) {
            archiveByUri(attaches, context);
        }
        return this;
    }

    public final void archiveByUri(Map<Uri, File> attaches, Context context) {
        // Each entry is handled on its own: a null key, a null stream or an exception skips only
        // that entry.
        for (Uri fileUri : attaches.keySet()) {
            if (fileUri == null) {
                continue;
            }
            try (InputStream inputStream = context.getContentResolver().openInputStream(fileUri)) {
                if (inputStream == null) {
                    continue;
                }
                // The map value only supplies the file name inside the archive; the content comes
                // from the URI. requireNonNull throws on a missing value, and the catch below logs
                // it.
                File sourceFile = attaches.get(fileUri);
                Objects.requireNonNull(sourceFile);
                // Attachments with the same name overwrite each other.
                Files.copy(inputStream, new File(this.attachDir, getArchiveName(sourceFile)).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                Log.e(TAG, "archiveAttach error = " + e);
            }
        }
    }

    public final String getArchiveName(File sourceFile) {
        Log.i(TAG, "archiveAttach fileName = " + sourceFile.getName());
        // Falls back to a fixed name when getName yields null.
        return sourceFile.getName() != null ? sourceFile.getName() : "archiveAttachCommonFileName";
    }

    public final void archive(File target, List<File> sources) {
        // Does nothing unless target is an existing directory and there is at least one source.
        if (sources == null || sources.isEmpty() || target == null || !target.exists() || !target.isDirectory()) {
            return;
        }
        try {
            for (File file : sources) {
                if (file == null) {
                    continue;
                }
                if (file.isDirectory()) {
                    // A directory source has its contents merged straight into target, without a
                    // subdirectory of its own name, e.g. logs/a.txt lands as target/a.txt.
                    doCopyDirectory(file, target, StandardCopyOption.COPY_ATTRIBUTES,
                            StandardCopyOption.REPLACE_EXISTING);
                } else if (file.isFile()) {
                    File newFile = new File(target, file.getName());
                    // REPLACE_EXISTING lets a later source with the same name overwrite an earlier
                    // one.
                    Files.copy(file.toPath(), newFile.toPath(), StandardCopyOption.COPY_ATTRIBUTES,
                            StandardCopyOption.REPLACE_EXISTING);
                } else {
                    Log.e(TAG, "invalid path " + file.toString());
                }
            }
        } catch (IOException e) {
            // The catch sits outside the loop, so the first I/O failure stops copying the
            // remaining sources.
            Log.e(TAG, "archive " + target.getName() + " dir fail!\n" + e.getMessage());
        } catch (Exception s) {
            Log.e(TAG, s.getMessage());
        }
    }

    public final void doCopyDirectory(File srcDir, File destDir, CopyOption... options) throws IOException {
        File[] files = srcDir.listFiles();
        // listFiles returns null when srcDir is not a readable directory, and this branch then
        // ends quietly.
        if (files == null) {
            return;
        }
        for (File file : files) {
            File copiedFile = new File(destDir, file.getName());
            if (file.isDirectory()) {
                // The mkdir result is ignored: an existing directory is reused and the recursion
                // copies into it.
                copiedFile.mkdir();
                doCopyDirectory(file, copiedFile, options);
            } else {
                Files.copy(file.toPath(), copiedFile.toPath(), options);
            }
        }
    }

    public LogCollector zip() {
        if (this.contextDir == null || !this.contextDir.exists() || !this.contextDir.isDirectory()) {
            return this;
        }
        // The zip sits in contextDir beside the archive directory, so zipping the archive never
        // includes the zip itself.
        File zipFile = new File(contextDir, this.archiveName + ".zip");
        try {
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
            // Entries are rooted at archiveName, e.g. archive/attached/x.log becomes
            // archiveName/attached/x.log.
            zipFile(this.archive, this.archiveName, zos);
            zos.close();
        } catch (IOException e) {
            Log.e(TAG, "zip fail");
        }
        // zipFile is set even when zipping failed, so slice may get a partial or empty file.
        this.zipFile = zipFile;
        return this;
    }

    public final void zipFile(File fromFile, String baseName, ZipOutputStream zos) throws IOException {
        // Hidden files and directories are left out of the zip.
        if (fromFile == null || !fromFile.exists() || fromFile.isHidden()) {
            return;
        }
        if (!fromFile.isDirectory()) {
            //如果是文件
            ZipEntry entry = new ZipEntry(baseName);
            FileInputStream in = null;
            try {
                in = new FileInputStream(fromFile);
                // The next putNextEntry, or closing the stream, ends this entry, so no closeEntry
                // is called for files.
                zos.putNextEntry(entry);
                int numRead;
                // 缓冲区
                byte[] buffer = new byte[1024];
                while ((numRead = in.read(buffer)) >= 0) {
                    zos.write(buffer, 0, numRead);
                }
            } catch (IOException e) {
                // A failed file is logged and the rest of the tree is still zipped.
                Log.e(TAG, "zip file fail");
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.e(TAG, "close file fail");
                    }
                }
            }
        } else {
            //如果是目录
            //文件夹需要添加"/"创建zip entry
            if (baseName.endsWith("/")) {
                zos.putNextEntry(new ZipEntry(baseName));
            } else {
                zos.putNextEntry(new ZipEntry(baseName + "/"));
            }
            // Directory entries carry no data, so each one is closed at once before its children
            // are added.
            zos.closeEntry();
            File[] files = fromFile.listFiles();
            for (File file : files) {
                // Child entry names are joined with "/" whatever the platform separator is.
                zipFile(file, baseName + "/" + file.getName(), zos);
            }
        }
    }

    // 递归删除缓存目录下的所有文件
    public void clearCacheLogArchive() {
        // Returns at once when the constructor could not set up contextDir.
        if (this.contextDir == null || !this.contextDir.exists() || !this.contextDir.isDirectory()) {
            return;
        }
        File[] files = contextDir.listFiles();
        for (File file : files) {
            directoryDelete(file);
        }
    }

    public final void directoryDelete(File target) {
        // delete succeeds on files and empty directories; a non-empty directory fails here, so its
        // children are deleted first and the delete is retried.
        if (target.delete()) {
            return;
        }
        File[] files = target.listFiles();
        for (File file : files) {
            directoryDelete(file);
        }
        target.delete();
    }

    public long getFileSize() {
        long result = 0L;
        // Returns 0 before zip has run.
        if (zipFile != null) {
            result = zipFile.length();
        }
        return result;
    }

    // 生成分片文件上传参数
    public List<CreateFileRequest.PatchUploadInfo> slice() {
        File fileToSplit = this.zipFile;
        // Requires zip to have run, since zipFile is used without a null check.
        long fileSize = fileToSplit.length();
        // The size is recomputed only for a non-empty file, a positive size and more than one
        // allowed part; otherwise Long.MAX_VALUE makes the split yield one part, the zip itself.
        if (fileSize > 0L && this.patchPolicySize > 0L && this.patchPolicyNum > 1) {
            this.patchPolicySize = countOutSplitSizeByPolicy(fileSize, this.patchPolicySize, this.patchPolicyNum);
        } else {
            this.patchPolicySize = Long.MAX_VALUE;
        }
        List<String> files = Utils.splitFileBySize(fileToSplit, this.patchPolicySize, getSplitOutDir(fileToSplit));
        // The field now holds the real number of parts, e.g. 3 for a 500 MB zip under the default
        // policy.
        this.patchPolicyNum = files.size();
        return LogCollector.createPatchUploadInfoList(files);
    }

    /**
     * create a list of PatchUploadInfo objects storing the information needed by upload from a list of files
     *
     * @param files the path list of files ready for upload
     * @return the patchUploadInfo list corresponding to files
     */
    public static ArrayList<CreateFileRequest.PatchUploadInfo> createPatchUploadInfoList(List<String> files) {
        if (files == null) {
            return new ArrayList<>();
        }
        // Paths that no longer exist are skipped, so the result can be shorter than files, and a
        // digest is null when MD5.messageDigest fails.
        ArrayList<CreateFileRequest.PatchUploadInfo> result = new ArrayList<>(files.size());
        for (String filePath : files) {
            File file = new File(filePath);
            if (file.exists()) {
                String md5 = MD5.messageDigest(file, "MD5");
                String sha256 = MD5.messageDigest(file, "SHA-256");
                CreateFileRequest.PatchUploadInfo patchInfo = new CreateFileRequest.PatchUploadInfo()
                        .setFilePath(file.toString())
                        .setFileMd5(md5)
                        .setFileSha256(sha256)
                        .setFileSize(file.length());
                result.add(patchInfo);
            }
        }
        return result;
    }

    public static long countOutSplitSizeByPolicy(long fileSize, long patchPolicySize, int patchPolicyNum) {
        long result;
        // Parts use the policy size unless that would need more than patchPolicyNum parts; then
        // the size is the ceiling of fileSize / patchPolicyNum. E.g. 500 MB with 200 MB and 10
        // gives 200 MB (3 parts), while 2,500 MB gives 250 MB (10 parts).
        if (fileSize > patchPolicyNum * patchPolicySize) {
            if (fileSize % patchPolicyNum == 0L) {
                result = fileSize / patchPolicyNum;
            } else {
                result = fileSize / patchPolicyNum + 1;
            }
        } else {
            // min keeps a file smaller than the policy size as a single part of its own length.
            result = Math.min(fileSize, patchPolicySize);
        }
        return result;
    }

    public static String getSplitOutDir(File fileToSplit) {
        // Resolves to a slice directory beside the zip, the same path as the slices field.
        return fileToSplit.getParent() + File.separator + "slice";
    }

    public int getPatchPolicyNum() {
        return this.patchPolicyNum;
    }

    public long getPatchPolicySize() {
        return this.patchPolicySize;
    }

    public File getSlices() {
        return slices;
    }
}

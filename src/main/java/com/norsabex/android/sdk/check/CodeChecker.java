/*
 * Scans APK or dex files and reduces the app's own classes to one MD5 string. startScan marks the
 * checker busy and moves the work to a new thread. Each APK is copied and unzipped into the cache,
 * and each top-level .dex is read into memory and analyzed, inline in debug mode or on a thread
 * pool through ScanTask. The analysis gets a ClassNodeWriter that stores per-class JSON in the
 * cache "class" directory. finishScan then hashes the files under the package subtree in sorted
 * order, hashes the joined hashes again, and posts the result to the main thread as a FinishTask.
 * busy is cleared only by FinishTask, so a new scan can start only after the previous result has
 * been posted.
 */
package com.norsabex.android.sdk.check;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.norsabex.android.sdk.analysis.Method;
import com.norsabex.android.sdk.dex.DexFileSource;
import com.norsabex.android.sdk.dex.DexReader;
import com.norsabex.android.sdk.dex.DexSource;
import com.norsabex.android.sdk.option.AnalyzeOption;
import com.norsabex.android.sdk.option.ReadOption;
import com.norsabex.android.sdk.util.Md5Hex;
import com.norsabex.android.sdk.util.TypeValidator;
import com.norsabex.android.sdk.util.ZipUtils;
import com.norsabex.check.bean.TargetClassNode;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CodeChecker {
    public Context context;
    public String packagePath;
    /**
     * Internal name of the app's R class, derived from appId; ClassNodeWriter skips it and its
     * nested classes.
     */
    public String rClassPath;
    public FinishListener listener;
    /**
     * Set by tryAcquire on the caller's thread and cleared by FinishTask on the main thread, hence
     * volatile.
     */
    public volatile boolean busy;
    /**
     * Chooses ClassNodeWriter's mode (raw dump when true, filtered nodes when false) and whether
     * finishScan deletes the class files after hashing.
     */
    public boolean initialized;
    /**
     * Selects scanSync over the thread pool and a 2000 rather than 8000 analysis timeout.
     */
    public boolean debug;
    /**
     * Result of the last finished scan; getCurrentTag hides it while a scan runs.
     */
    public String currentTag;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while scanAsync is running.
     */
    public ExecutorService executor;
    /**
     * Root for writeFileInDir, set to the class directory on the first write.
     */
    public Path outputDir;

    public final File getClassDir() {
        File classDir = new File(getCacheSubDir("class"));
        if (!classDir.exists()) {
            classDir.mkdirs();
        }
        return classDir;
    }

    /**
     * Creates the directory under the app cache dir if needed and returns its path with a trailing
     * separator.
     */
    public final String getCacheSubDir(String subDir2CacheDir) {
        File cacheDir = context.getCacheDir();
        File subDir = new File(cacheDir, subDir2CacheDir);
        if (!subDir.exists()) {
            subDir.mkdirs();
        }
        return subDir.getAbsolutePath() + File.separator;
    }

    /**
     * The result is inverted: true means a scan is already running and the caller must back off;
     * false means this call has just claimed the checker.
     */
    public final boolean tryAcquire() {
        if (busy) {
            return true;
        }
        busy = true;
        return false;
    }

    public String getCurrentTag() {
        return busy ? null : currentTag;
    }

    public final void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

    /**
     * appId "a.b" gives packagePath "a/b" and rClassPath "a/b/R".
     */
    public CodeChecker(Context context, String appId) {
        if (context == null) {
            throw new NullPointerException("init CodeSentry context must not null!");
        }
        this.context = context;
        packagePath = appId.replace(".", "/");
        rClassPath = packagePath + "/R";
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public void startScan(final List<String> apkList) {
        // Empty input returns without touching busy; otherwise tryAcquire both checks and sets it.
        if (apkList == null || apkList.isEmpty() || tryAcquire()) {
            return;
        }
        new Thread(() -> processList(apkList)).start();
    }

    public final void processList(List<String> apkList) {
        try {
            scanDispatch(apkList);
        } catch (Throwable t) {
            // Any Throwable that escapes removes the partial class files, and finishScan(false)
            // posts an empty string, which also clears busy.
            clearOutputDir();
            finishScan(false);
        }
    }

    public final void scanDispatch(List<String> apkList) {
        if (debug) {
            scanSync(apkList);
        } else {
            scanAsync(apkList);
        }
    }

    /**
     * Analyzes every dex one after another on the scan thread; a failure for one path is swallowed
     * so the remaining paths still run.
     */
    public final void scanSync(List<String> apkList) {
        setCurrentTag(null);
        // Old class files are removed first, so the hash covers only this scan's output.
        clearOutputDir();
        for (String path : apkList) {
            try {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                if (path.endsWith(".apk")) {
                    File apkFile = new File(path);
                    File unzipOutputDir = extractApk(apkFile);
                    if (unzipOutputDir != null && unzipOutputDir.exists()) {
                        // Only top-level entries of the unzipped APK are examined, which is where
                        // an APK keeps classes.dex, classes2.dex and so on.
                        File[] dexFiles = unzipOutputDir.listFiles();
                        if (dexFiles != null && dexFiles.length != 0) {
                            for (File file : dexFiles) {
                                if (file.exists() && file.isFile()) {
                                    if (file.getName().endsWith(".dex")) {
                                        ReadOption analyzerArg = new ReadOption();
                                        DexFileSource out = DexReader.read(readBytes(file), analyzerArg);
                                        if (out != null) {
                                            upload(out);
                                        }
                                    }
                                }
                            }
                            deleteRecursive(unzipOutputDir);
                        }
                    }
                } else if (path.endsWith(".dex")) {
                    ReadOption analyzerArg = new ReadOption();
                    DexFileSource out = DexReader.read(readBytes(new File(path)), analyzerArg);
                    if (out != null) {
                        upload(out);
                    }
                }
            } catch (Throwable t) {
                t.getMessage();
            }
        }
        finishScan(true);
    }

    public final void scanAsync(List<String> apkList) {
        setCurrentTag(null);
        clearOutputDir();
        // A new cached pool for each scan, which creates threads as tasks overlap.
        executor = Executors.newCachedThreadPool();
        for (String path : apkList) {
            try {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                if (path.endsWith(".apk")) {
                    File apkFile = new File(path);
                    File unzipOutputDir = extractApk(apkFile);
                    if (unzipOutputDir != null && unzipOutputDir.exists()) {
                        File[] dexFiles = unzipOutputDir.listFiles();
                        if (dexFiles != null && dexFiles.length != 0) {
                            for (File file : dexFiles) {
                                if (file.exists() && file.isFile()) {
                                    if (file.getName().endsWith(".dex")) {
                                        ReadOption analyzerArg = new ReadOption();
                                        DexFileSource out = DexReader.read(readBytes(file), analyzerArg);
                                        if (out != null) {
                                            executor.execute(new ScanTask(this, out));
                                        }
                                    }
                                }
                            }
                            // Each task holds its dex bytes in memory rather than the files, so
                            // the extracted tree and the baseApk.zip copy can go while the tasks
                            // still run.
                            deleteRecursive(unzipOutputDir);
                            deleteRecursive(new File(context.getCacheDir(), "baseApk.zip"));
                        }
                    }
                } else if (path.endsWith(".dex")) {
                    ReadOption analyzerArg = new ReadOption();
                    DexFileSource out = DexReader.read(readBytes(new File(path)), analyzerArg);
                    if (out != null) {
                        executor.execute(new ScanTask(this, out));
                    }
                }
            } catch (Throwable t) {
                t.getMessage();
            }
        }
        // shutdown refuses new tasks but lets the ones already queued run to completion.
        executor.shutdown();
        // wait until all queued analysis tasks are done
        ExecutorService pool;
        do {
            pool = executor;
        } while (pool == null || !pool.isTerminated());
        executor = null;
        finishScan(true);
    }

    /**
     * With calculateSign false (the failure path) nothing is hashed and the listener gets an empty
     * string. With true it gets the MD5 hex of the joined per-file hashes, or an empty string when
     * no class file exists. Hashing comes before the uninitialized-mode cleanup, which would
     * otherwise delete the files first.
     */
    public final void finishScan(boolean calculateSign) {
        StringBuffer content = null;
        if (calculateSign) {
            content = concatDexContents();
        }
        if (!initialized) {
            clearOutputDir();
        }
        if (content == null) {
            postFinish("");
        } else {
            // If MD5 is unavailable md5 stays null and null is posted as the result.
            String md5 = null;
            try {
                MessageDigest md5MessageDigest = MessageDigest.getInstance("MD5");
                byte[] degistByte = md5MessageDigest.digest(content.toString().getBytes());
                md5 = Md5Hex.toHex(degistByte);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            postFinish(md5);
        }
    }

    public final void postFinish(String sign) {
        mainHandler.post(new FinishTask(this, sign));
    }

    /**
     * Only files under class/<packagePath> count, so classes written elsewhere in the class
     * directory do not change the result. Each file's hash string is appended in collectFiles
     * order: two files give hashA followed by hashB, which finishScan hashes once more.
     */
    public final StringBuffer concatDexContents() {
        try {
            File sign = new File(getClassDir(), packagePath);
            ArrayList<File> list = new ArrayList<>();
            collectFiles(sign, list);
            // Null here (no matching or no written classes) becomes an empty result in finishScan.
            if (list.isEmpty()) {
                return null;
            }
            StringBuffer buffer = new StringBuffer();
            for (File file : list) {
                String tmp = Md5Hex.md5Hex(file);
                file.getName();
                buffer.append(tmp);
            }
            return buffer;
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Depth-first walk that sorts each directory's entries by path, so the file order, and with it
     * the final hash, does not depend on listFiles order.
     */
    public final void collectFiles(File file, List<File> files) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            files.add(file);
        } else {
            List<File> subFiles = Arrays.asList(file.listFiles());
            Collections.sort(subFiles);
            for (File subFile : subFiles) {
                if (subFile.isFile()) {
                    files.add(subFile);
                } else {
                    collectFiles(subFile, files);
                }
            }
        }
    }

    /**
     * Runs one dex's analysis on the calling thread, giving the Method task the package path, an
     * option with the timeout and a new ClassNodeWriter as callback. Exceptions are swallowed so
     * one bad dex does not end the scan.
     */
    public final void upload(DexSource task) {
        try {
            AnalyzeOption analyzer = new AnalyzeOption();
            analyzer.timeout = debug ? 2000 : 8000;
            String path = analyzer.packagePath = packagePath;
            Method analyzerTask = new Method(task);
            analyzerTask.packagePath = path;
            analyzerTask.option = analyzer;
            analyzerTask.callback = new ClassNodeWriter(this);
            analyzerTask.execute();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Removes a file or a whole tree bottom-up; a null or missing file does nothing and errors are
     * ignored.
     */
    public final void deleteRecursive(File file) {
        if (file == null) {
            return;
        }
        try {
            if (!file.exists()) {
                return;
            }
            if (file.isFile()) {
                file.delete();
            } else {
                File[] files = file.listFiles();
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    } else {
                        deleteRecursive(f);
                    }
                }
                file.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Null or empty text writes nothing, which is how skipped classes leave no file. Otherwise
     * path is resolved under the class directory, missing parents are created and an existing file
     * is truncated and overwritten.
     */
    public final void writeFileInDir(String path, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            if (outputDir == null) {
                outputDir = getClassDir().toPath();
            }
            Path filePath = outputDir.resolve(path);
            Path parentDirPath = filePath.getParent();
            if (parentDirPath != null && !Files.exists(parentDirPath)) {
                Files.createDirectories(parentDirPath);
            }
            Files.write(filePath, text.getBytes());
        } catch (Exception e) {
            // Write failures are only logged, never rethrown.
            Log.d("check", "write error = " + e.getMessage());
            e.getMessage();
        }
    }

    public final void clearOutputDir() {
        deleteRecursive(getClassDir());
    }

    /**
     * Returns null when the file is missing, empty or not valid TargetClassNode JSON; lines are
     * joined without separators, which keeps the single-line JSON Gson writes by default intact.
     */
    public final TargetClassNode readClassNode(String path) {
        TargetClassNode classNode = null;
        File file = new File(getClassDir(), path);
        if (!file.exists()) {
            return null;
        }
        try {
            try (InputStream in = new FileInputStream(file);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
                String line;
                StringBuilder content = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    content.append(line);
                }
                if (!TextUtils.isEmpty(content.toString())) {
                    if (TypeValidator.gson == null) {
                        TypeValidator.gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
                    }
                    classNode = TypeValidator.gson.fromJson(content.toString(),
                            TargetClassNode.class);
                }
            }
        } catch (Exception e) {
        }
        return classNode;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks and returns null if it cannot be opened
     * or read.
     */
    public final byte[] readBytes(File file) {
        byte[] content = null;
        try (InputStream in = new FileInputStream(file);
             ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            content = baos.toByteArray();
        } catch (Exception e) {
            e.getMessage();
        }
        return content;
    }

    /**
     * Copies the APK to the fixed cacheDir/baseApk.zip and unzips it into the fixed cache
     * "umeFile" directory, which is emptied first, so each call replaces the previous extraction.
     */
    public final File extractApk(File apkFile) {
        File unzipOutputDir2 = null;
        File baseApkZip = new File(context.getCacheDir(), "baseApk.zip");
        try (FileInputStream fis = new FileInputStream(apkFile);
             FileOutputStream fos = new FileOutputStream(baseApkZip)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = fis.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.getMessage();
            // A partial copy is removed so the exists check below returns null.
            baseApkZip.delete();
        }
        if (!baseApkZip.exists()) {
            return null;
        }
        unzipOutputDir2 = new File(getCacheSubDir("umeFile"));
        File[] oldFiles = unzipOutputDir2.listFiles();
        if (oldFiles != null && oldFiles.length > 0) {
            for (File oldFile : oldFiles) {
                deleteRecursive(oldFile);
            }
        }
        try {
            ZipUtils.unzip(baseApkZip, unzipOutputDir2);
        } catch (Exception e) {
            e.getMessage();
        }
        return unzipOutputDir2;
    }
}

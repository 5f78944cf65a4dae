/*
 * Checks that a system app holding the read-log permission can open the log zip through
 * LogFileProvider and get back a zip of the app's DFXLog files. The test writes one log file and
 * installs the caller as a system package with a known uid. It then makes the provider see that
 * package and uid as its caller, opens the provider uri for reading and unzips the descriptor's
 * stream. The binder calling uid is static state, so it is reset in the finally block.
 */
package com.hihonor.assistant.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.hihonor.assistant.AssistantApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentProvider;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The system log collector (a system app holding the read-log permission) opens AssistantLog.zip through the
 * log provider: it gets a zip of the assistant's DFXLog files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class LogFileProviderTest {
    /**
     * Package name given both to the installed package and to the provider as its calling package,
     * so the caller the provider sees is one the package manager knows.
     */
    private static final String COLLECTOR = "com.hihonor.hiview";

    /**
     * Uid set both on the installed package's application info and as the binder calling uid, so
     * the two views of the caller name the same app.
     */
    private static final int COLLECTOR_UID = 10077;

    @Test
    public void logCollectorReadsTheZippedDfxLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Log directory under the app's files dir; mkdirs leaves an existing directory as it is.
        File logs = new File(app.getFilesDir(), "DFXLog");
        logs.mkdirs();
        // One small log file; the zip's entry name and content are checked against this name and
        // text at the end.
        Files.write(new File(logs, "assistant.log").toPath(), "card shown".getBytes(StandardCharsets.UTF_8));
        PackageInfo collector = new PackageInfo();
        collector.packageName = COLLECTOR;
        collector.applicationInfo = new ApplicationInfo();
        collector.applicationInfo.packageName = COLLECTOR;
        collector.applicationInfo.uid = COLLECTOR_UID;
        // FLAG_SYSTEM marks the installed caller as a system app.
        collector.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(collector);
        LogFileProvider provider = Robolectric.setupContentProvider(LogFileProvider.class,
                LogFileProvider.SYNC_AUTHORITY);
        // Makes the provider's getCallingPackage return the collector's package during the call.
        Shadow.<ShadowContentProvider>extract(provider).setCallingPackage(COLLECTOR);
        ShadowBinder.setCallingUid(COLLECTOR_UID);
        // Robolectric answers checkCallingPermission for this process itself.
        shadowOf(app).grantPermissions(LogFileProvider.READ_PERMISSION);

        Uri uri = Uri.parse("content://" + LogFileProvider.SYNC_AUTHORITY + "/" + LogFileProvider.HN_READ_LOG)
                .buildUpon().appendQueryParameter("fileName", LogFileProvider.LOG_ZIP_NAME).build();
        ParcelFileDescriptor fd = app.getContentResolver().openFileDescriptor(uri, "r");
        // Read through the descriptor's stream only: Robolectric's ParcelFileDescriptor.close needs java.io opened.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(fd.getFileDescriptor()))) {
            // Only the first entry is checked; its name may carry a directory part, so only the
            // final file name is compared.
            ZipEntry entry = zip.getNextEntry();
            assertNotNull(entry);
            assertEquals("assistant.log", new File(entry.getName()).getName());
            assertEquals("card shown", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            // Clears the calling uid so later tests in the same process do not run as the
            // collector.
            ShadowBinder.reset();
        }
    }
}

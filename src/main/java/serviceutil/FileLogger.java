/*
 * Appends timestamped lines to one file on a single background thread, but only while a log path
 * is set and the debug flag is on. log returns at once, and the single-thread executor writes
 * entries in call order. It creates missing parent directories and the file, and prints any
 * failure instead of throwing.
 */
package serviceutil;

import android.text.TextUtils;

import appconfig.DebugConfig;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Log记录器
 */

public class FileLogger {

	public static final ExecutorService EXECUTOR = Executors
			.newSingleThreadExecutor();

	/** log 文件路径 */
	public static String logPath = "";

	public static String getTimestamp() {
		// SimpleDateFormat is not thread-safe, so each call builds its own instance.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 设置调试时候写log的log地址
	 * @param path
	 */
	public static void setLogPath(String path) {
		logPath = path;
	}

	public static void log(final String TAG, final String message) {
		// Both checks run on the caller's thread; queued writes read logPath again when they run.
		if (TextUtils.isEmpty(logPath))
			return;

		if (!DebugConfig.enabled)
			return;

		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Line layout: timestamp, "::", tag, "|  ", message, newline.
				String toLog = getTimestamp() + "::" + TAG + "|  " + message
						+ "\n";
				try {
					File file = new File(logPath);
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					if (!file.exists()) {
						file.createNewFile();
					}
					RandomAccessFile raf = new RandomAccessFile(logPath, "rw");
					try {
						// Seeking to the current length appends instead of overwriting from the
						// start.
						raf.seek(raf.length());
						raf.write(URLDecoder.decode(
								URLEncoder.encode(toLog, "UTF-8"), "UTF-8")
								.getBytes("UTF-8"));
					} finally {
						raf.close();
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}

			}
		});
	}

}

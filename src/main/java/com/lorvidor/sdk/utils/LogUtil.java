/*
 * Routes every SDK log call through one private log method, which checks the writeLogs switch,
 * formats the text and prints it under MelOnSDK.TAG, optionally also writing it to a file. Debug
 * messages pass a second gate, writeDebugLogs, which starts off, so d prints nothing until
 * writeDebugLogs(true) is called. The volatile flags let a setter called on one thread affect
 * later calls on any thread.
 */
package com.lorvidor.sdk.utils;

import android.os.Environment;
import android.util.Log;

import com.lorvidor.sdk.MelOnSDK;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

public final class LogUtil {
	private static final String LOG_FORMAT = "%1$s\n%2$s";
	private static volatile boolean writeDebugLogs = false;
	private static volatile boolean writeLogs = true;
	private static volatile boolean writeLogsFile = false;


	private LogUtil() {
	};

	public static void d(String message, Object... args) {
		if (writeDebugLogs) {
			log(Log.DEBUG, null, message, args);
		}
	}

	public static void e(String message, Object... args) {
		log(Log.ERROR, null, message, args);
	}

	public static void e(Throwable ex) {
		log(Log.ERROR, ex, null);
	}

	public static void e(Throwable ex, String message, Object... args) {
		log(Log.ERROR, ex, message, args);
	}

	public static void i(String message, Object... args) {
		log(Log.INFO, null, message, args);
	}

	private static void log(int priority, Throwable ex, String message,	Object... args) {
		if (writeLogs) {

			// Formatting runs only when arguments are given, so a message with a literal '%' and
			// no args prints unchanged.
			if (args.length > 0) {
				message = String.format(message, args);
			}

			// With an exception, a null message falls back to the exception's own message, and the
			// stack trace follows on a new line.
			if (ex != null) {
				if (message == null) {
					message = ex.getMessage();
				}
				message = String.format(LOG_FORMAT, message,	Log.getStackTraceString(ex));
			}

			String tag = MelOnSDK.TAG;

			Log.println(priority, tag, message);

			// For each message, MelOnSDK-log.txt in the external storage root is opened in append
			// mode, written and closed; any failure is ignored.
			if(writeLogsFile){
				try {
					File root = Environment.getExternalStorageDirectory();
					File logFile = new File(root.toString(), "MelOnSDK-log.txt");
					Writer filewriter = new FileWriter(logFile.getAbsolutePath(), true);

					filewriter.write(tag + " : " + message + "\n");

					filewriter.flush();
					filewriter.close();
				} catch (Exception e) {
				}
			}

		}
	}

	public static void w(String message, Object... args) {
		log(Log.WARN, null, message, args);
	}

	public static void writeDebugLogs(boolean writeDebugLogs) {
		LogUtil.writeDebugLogs = writeDebugLogs;
	}

	public static void writeLogs(boolean writeLogs) {
		LogUtil.writeLogs = writeLogs;
	}

	public static void writeLogsFile(boolean writeLogsFile) {
		LogUtil.writeLogsFile = writeLogsFile;
	}
}

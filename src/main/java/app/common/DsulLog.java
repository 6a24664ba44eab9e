package app.common;

import app.logging.LogManager;
import app.logging.LogTags;

public class DsulLog {

	public static final String TAG = "DSUL";
	public static boolean enabled = true;

	public DsulLog() {
		throw new UnsupportedOperationException("Can not be instantiated.");
	}

	public static void debug3(String message) {
		DsulLog.debug2(TAG, message);
	}

	public static void debug2(String tag, String message) {
		if ( enabled ) {
			LogManager.getLogger(tag).debug(LogTags.getTag(tag), message);
		}
	}

	public static void error3(String message) {
		DsulLog.error2(TAG, message);
	}

	public static void error2(String tag, String message) {
		if ( enabled ) {
			LogManager.getLogger(tag).error(LogTags.getTag(tag), message);
		}
	}

	public static void info4(String message) {
		DsulLog.info3(TAG, message);
	}

	public static void info3(String tag, String message) {
		if ( enabled ) {
			LogManager.getLogger(tag).info(LogTags.getTag(tag), message);
		}
	}

	public static void trace3(String message) {
		DsulLog.trace2(TAG, message);
	}

	public static void trace2(String tag, String message) {
		if ( enabled ) {
			LogManager.getLogger(tag).trace(LogTags.getTag(tag), message);
		}
	}

	public static void warn3(String message) {
		DsulLog.warn2(TAG, message);
	}

	public static void warn2(String tag, String message) {
		if ( enabled ) {
			LogManager.getLogger(tag).warn(LogTags.getTag(tag), message);
		}
	}
}

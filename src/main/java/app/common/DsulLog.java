/*
 * Static logging facade. Each level has a one-argument form that uses the fixed DSUL tag, and a
 * two-argument form that forwards to the LogManager logger for that tag, passing the tag as mapped
 * by LogTags.getTag. Every call is dropped while the static enabled flag is false.
 */
package app.common;

import app.logging.LogManager;
import app.logging.LogTags;

public class DsulLog {

	public static final String TAG = "DSUL";
	/**
	 * Global switch shared by all five levels. It is read on every call without locking.
	 */
	public static boolean enabled = true;

	/**
	 * The constructor is public, yet any attempt to construct throws, so only the static methods
	 * can be used.
	 */
	public DsulLog() {
		throw new UnsupportedOperationException("Can not be instantiated.");
	}

	public static void debug(String message) {
		DsulLog.debug(TAG, message);
	}

	public static void debug(String tag, String message) {
		if ( enabled ) {
			LogManager.getLogger(tag).debug(LogTags.getTag(tag), message);
		}
	}

	public static void error(String message) {
		DsulLog.error(TAG, message);
	}

	public static void error(String tag, String message) {
		if ( enabled ) {
			LogManager.getLogger(tag).error(LogTags.getTag(tag), message);
		}
	}

	public static void info(String message) {
		DsulLog.info(TAG, message);
	}

	public static void info(String tag, String message) {
		if ( enabled ) {
			LogManager.getLogger(tag).info(LogTags.getTag(tag), message);
		}
	}

	public static void trace(String message) {
		DsulLog.trace(TAG, message);
	}

	public static void trace(String tag, String message) {
		if ( enabled ) {
			LogManager.getLogger(tag).trace(LogTags.getTag(tag), message);
		}
	}

	public static void warn(String message) {
		DsulLog.warn(TAG, message);
	}

	public static void warn(String tag, String message) {
		if ( enabled ) {
			LogManager.getLogger(tag).warn(LogTags.getTag(tag), message);
		}
	}
}

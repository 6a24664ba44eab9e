/*
 * Sends the document module's log messages to the Tools logging helpers with a fixed prefix, and
 * asks the log manager singleton to report a named log file. The Class overloads pass the class's
 * simple name as the tag to the String overloads, which add the prefix.
 */
package com.bokecc.doc.docsdk.log;

import com.bokecc.common.log.CCLiveLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.utils.Tools;

public class DocLogger {

    /**
     * Added to the message body, not the tag, so this module's lines can be filtered by text.
     */
    private static final String logPrefix = "hd_live:hd_doc:";

    private DocLogger() {
        // Blocks instantiation, including by reflection, because every member is static.
        throw new UnsupportedOperationException();
    }

    public static void debug(Class<?> clazz, String msg) {
        // A null class drops the message silently.
        if(clazz == null) { return; }

        debug(clazz.getSimpleName(), msg);
    }

    public static void error(Class<?> clazz, String msg) {
        if(clazz == null) { return; }

        error(clazz.getSimpleName(), msg);
    }

    public static void info(Class<?> clazz, String msg) {
        if(clazz == null) { return; }

        info(clazz.getSimpleName(), msg);
    }

    public static void info2(Class<?> clazz, String msg) {
        info(clazz.getSimpleName(), msg);
    }

    public static void warn(Class<?> clazz, String msg) {
        if(clazz == null) { return; }

        warn(clazz.getSimpleName(), msg);
    }

    public static void debug(String tag, String msg) {
        // Example: tag "Foo" and msg "ready" log "hd_live:hd_doc:ready" under tag "Foo".
        Tools.logd(tag, logPrefix + msg);
    }

    public static void error(String tag, String msg) {
        Tools.loge(tag, logPrefix + msg);
    }

    public static void info(String tag, String msg) {
        Tools.logi(tag, logPrefix + msg);
    }

    public static void info2(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Tools.logw(tag, logPrefix + msg);
    }

    // Reports the log file built from the given parts and logs the upload result
    public static void uploadLog(String token, String user_id, String type) {
        // Example: token "t", user_id "u" and type "a" give "t_u_a_2001".
        String fileName = token + "_" + user_id + "_" + type + "_" + "2001";
        // Both outcomes are logged through info, so they carry the prefix under tag "Dlog".
        CCLiveLogManager.getInstance().reportLogInfo(fileName, new CCLogRequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                info("Dlog", "upload log success: fileName-->" + fileName);
            }

            @Override
            public void onFailure(int i, String s) {
                info("Dlog", "upload log failed：fileName-->" + fileName + ",error msg-->" + s);
            }
        });
    }

}

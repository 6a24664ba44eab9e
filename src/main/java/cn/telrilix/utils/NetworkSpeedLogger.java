/*
 * Manages one log file for network speed entries, held in the static logFile field. Callers can
 * append to it, read its last lines, get its size and path, or recreate it. setLogFile must be
 * called first. Until then logFile is null, and every other operation does nothing and returns
 * false, "", null or 0. appendLog empties the file by deleting and recreating it once it grows
 * past a size limit, then appends the message. I/O exceptions are caught and turned into those
 * neutral results rather than thrown.
 */
package cn.telrilix.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 网络速度日志工具类
 * 主要功能：负责网络速度日志的记录、管理和查询
 * 使用方式：通过单例 INSTANCE 调用
 */
public final class NetworkSpeedLogger {

    // 日志文件对象，可空
    @Nullable
    public static File logFile;

    /**
     * The file lives in a static field, so every caller of this singleton shares the same log
     * target.
     */
    @NotNull
    public static final NetworkSpeedLogger INSTANCE = new NetworkSpeedLogger();

    /**
     * 重新创建日志文件
     * @return 是否创建成功
     */
    public final boolean recreateLogFile() {
        // Any existing file is deleted and replaced by an empty one. The result is false only when
        // no file is set or an exception is thrown.
        try {
            File file = logFile;
            if (file == null) {
                return false;
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查日志文件是否存在
     * @return 日志文件是否存在
     */
    public final boolean logFileExists() {
        File file = logFile;
        return file != null && file.exists();
    }

    /**
     * 获取日志文件路径
     * @return 日志文件路径，如果日志文件为null则返回null
     */
    @Nullable
    public final String getLogFilePath() {
        File file = logFile;
        if (file != null) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * 获取日志文件大小
     * @return 日志文件大小(字节)，如果日志文件为null则返回0
     */
    public final long getLogFileLength() {
        File file = logFile;
        if (file != null) {
            return file.length();
        }
        return 0L;
    }

    /**
     * 设置日志文件路径
     * @param path 自定义路径（可选）
     * @param context 上下文（用于获取默认路径）
     */
    public final void setLogFile(@Nullable String path, @NotNull Context context) {
        File file;
        Intrinsics.checkNotNullParameter(context, "context");

        // A null or empty path falls back to network_speed.log in the app-specific external files
        // directory.
        if (path == null || path.length() == 0) {
            file = new File(context.getExternalFilesDir(null), "network_speed.log");
        } else {
            file = new File(path);
        }
        logFile = file;

        // Creates any missing parent directories so later createNewFile and FileWriter calls have
        // a place to write. The result of mkdirs is ignored.
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
    }

    /**
     * 使用默认路径设置日志文件
     * @param context 上下文（用于获取默认路径）
     */
    public final void setLogFile(@NotNull Context context) {
        setLogFile(null, context);
    }

    /**
     * 读取最后n行日志内容
     * @param lines 要读取的行数，不大于0时读取全部
     * @return 日志内容字符串
     */
    @NotNull
    public final String readLastLines(int lines) {
        try {
            File file = logFile;
            if (file == null) {
                return "";
            }

            // A missing or zero-length file returns "" before any read happens.
            if (!file.exists() || file.length() == 0) {
                return "";
            }

            // Reads the whole file into memory as UTF-8 lines, even when only the tail is wanted.
            List<String> allLines = FilesKt.readLines(file, Charsets.UTF_8);

            if (lines <= 0) {
                return String.join("\n", allLines);
            }

            // For example, with 250 lines and lines=100 this is subList(150, 250), the last 100
            // lines. With 30 lines, max(0, -70) is 0, so all 30 are returned.
            List<String> takeLast = allLines.subList(Math.max(0, allLines.size() - lines), allLines.size());

            // Lines are joined with "\n" and no trailing newline is added.
            return String.join("\n", takeLast);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 读取最后100行日志内容
     */
    @NotNull
    public final String readLastLines() {
        return readLastLines(100);
    }

    /**
     * 追加日志，文件大小上限默认15MB
     */
    public final void appendLog(@NotNull String message) {
        appendLog(message, 15);
    }

    /**
     * 追加日志
     * @param maxSizeMb 文件大小上限(MB)，超过时先清空文件
     */
    public final void appendLog(@NotNull String message, int maxSizeMb) {

        Intrinsics.checkNotNullParameter(message, "message");

        File file = logFile;
        if (file == null) {
            return;
        }

        try {
            // 检查文件大小
            long maxSize = maxSizeMb * 1024 * 1024L;
            // For example, maxSizeMb=15 gives 15*1024*1024 = 15,728,640 bytes. A larger file is
            // emptied before this write, so old content is discarded, not rotated.
            if (file.exists() && file.length() > maxSize) {
                file.delete();
                file.createNewFile();
            }

            // 写入日志
            FileWriter writer = new FileWriter(file, true);
            // Works like a Kotlin use block. closeFinally closes the append-mode writer whether or
            // not write throws, and the write error is then rethrown to the outer catch.
            try {
                // Each message gets one leading space and no newline. Line breaks, which
                // readLastLines relies on, must come from the message itself.
                String string = " " + message;
                writer.write(string);
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(writer, th);
                    throw th2;
                }
            }
            CloseableKt.closeFinally(writer, null);
        } catch (Exception e) {
        }

    }
}

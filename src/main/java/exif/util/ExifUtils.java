package exif.util;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A class containing utility methods related to EXIF.
 */
public class ExifUtils {

    public static final String TAG = "ExifInterfaceUtils";

    /**
     * Returns the hex string representation of the input byte array.
     *
     * @param bytes bytes to be converted to hex string
     * @return hex string representation of the given input
     */
    public static String toHexString(byte[] bytes) {
        // Each byte becomes two lowercase hex digits; negative bytes print unsigned, so {0x0A,
        // (byte) 0xFF} gives "0aff".
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; ++i) {
            sb.append(String.format("%02x", bytes[i]));
        }
        return sb.toString();
    }

    /**
     * Closes the given file descriptor, ignoring any exceptions.
     */
    public static void closeFileDescriptorQuietly(FileDescriptor fd) {
        try {
            // Any exception, including a runtime one, is swallowed here, unlike closeQuietly.
            FileDescriptorApi21.close(fd);
        } catch (Exception ignored) {
        }

    }

    /**
     * Closes 'closeable', ignoring any checked exceptions. Does nothing
     * if 'closeable' is null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException re) {
                throw re;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * If 'obj' is a long[] or int[], convert and return long[].
     * Otherwise, returns null.
     */
    public static long[] toLongArray(Object obj) {
        if (obj instanceof int[]) {
            int[] arr = (int[]) obj;
            long[] outArr = new long[arr.length];
            for (int i = 0; i < arr.length; i++) {
                // Widening keeps the sign, so -1 stays -1 and is not read as unsigned.
                outArr[i] = arr[i];
            }
            return outArr;
        }
        if (obj instanceof long[]) {
            // A long[] is returned as the same instance, so changes to the result write through to
            // the argument.
            return (long[]) obj;
        }
        return null;
    }

    /**
     * Copies all of the bytes from {@code in} to {@code out}. Neither stream is closed.
     *
     * @return the number of bytes copied
     */
    public static int copy(InputStream in, OutputStream out) throws IOException {
        int total = 0;
        byte[] buffer = new byte[8192];
        int c;
        // Reads until end of stream, so this blocks as long as the input does.
        while ((c = in.read(buffer)) != -1) {
            total += c;
            out.write(buffer, 0, c);
        }
        return total;
    }

    /**
     * Copies the given length of bytes from {@code in} to {@code out}. Neither stream is closed.
     *
     * @throws IOException if the given length is not read
     */
    public static void copyExactly(InputStream in, OutputStream out, int length)
            throws IOException {
        final int maxBufferSize = 8192;
        byte[] buffer = new byte[maxBufferSize];
        while (length > 0) {
            int bytesToCopy = Math.min(length, maxBufferSize);
            int bytesRead = in.read(buffer, 0, bytesToCopy);
            // Any read returning fewer bytes than requested throws, even if more data would
            // follow, so the input must fill each chunk of up to 8192 bytes in one read.
            if (bytesRead != bytesToCopy) {
                throw new IOException("Failed to copy the given amount of bytes from the input"
                        + "stream to the output stream.");
            }
            length -= bytesRead;
            out.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Convert given string to sub-second. (ex. "1" -> 100, "02" -> 20, "123" -> 123,  "1234" -> 123)
     *
     * @return sub-second, or 0 if given string is non-numeric string.
     */
    public static long parseSubSeconds(String subSec) {
        try {
            // Only the first three characters count; shorter input is scaled up, so "5" gives 500
            // and "05" gives 50. An empty string fails to parse and returns 0; a null argument
            // throws.
            final int len = Math.min(subSec.length(), 3);
            long sub = Long.parseLong(subSec.substring(0, len));
            for (int i = len; i < 3; i++) {
                sub *= 10;
            }
            return sub;
        } catch (NumberFormatException e) {
            // Ignored
        }
        return 0L;
    }

    /**
     * Returns true if the given {@code prefix} matches the leading sequence of bytes in the given
     * {@code data}.
     */
    public static boolean startsWith(byte[] data, byte[] prefix) {
        if ((data == null) || (prefix == null)) {
            return false;
        }
        // An empty prefix matches any non-null data.
        if (data.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * These calls sit in nested classes marked DoNotInline, so the API-gated platform calls stay
     * out of the callers' own code.
     */
    @RequiresApi(21)
    public static class FileDescriptorApi21 {
        @DoNotInline
        public static void close(FileDescriptor fd) throws ErrnoException {
            Os.close(fd);
        }

        @DoNotInline
        public static long seek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
            return Os.lseek(fd, offset, whence);
        }

        @DoNotInline
        public static FileDescriptor dup(FileDescriptor originalFd)
                throws ErrnoException {
            return Os.dup(originalFd);

        }
    }

    @RequiresApi(23)
    public static class MediaRetrieverApi23 {
        @DoNotInline
        public static void setDataSource(MediaMetadataRetriever mmr, MediaDataSource dataSource) {
            mmr.setDataSource(dataSource);
        }
    }
}

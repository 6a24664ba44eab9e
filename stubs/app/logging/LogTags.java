// Stand-in for the logging library used by the SDK (not served here): turns a name into a log tag.
package app.logging;

public final class LogTags {

    private static final int MAX_LENGTH = 23;

    private LogTags() {
    }

    public static String getTag(String tag) {
        if (tag == null || tag.isEmpty()) {
            return "Log";
        }
        return tag.length() > MAX_LENGTH ? tag.substring(0, MAX_LENGTH) : tag;
    }
}

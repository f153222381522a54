/*
 * Binds a native file logger through static methods that keep no Java-side state: open sets file
 * name, path, process name, level, mode and cache directory; level, mode, fileMaxSize and
 * useConsoleLog adjust it; logWrite records entries; flush and close finish.
 */
package tv.athena.klog.hide.writer;

public class FileLog {

    /**
     * Values for the mode arguments of open and mode.
     */
    public static final int MODE_SYNC = 0;

    public static final int MODE_ASYNC = 1;

    public static native void open(final String logFileName, final String logPath, final String processName, final int level, final int mode, final String cacheDir);

    public static native void flush(boolean isSync);

    public static native void close();

    public static native void level(final int level);

    public static native void mode(final int mode);

    public static native void fileMaxSize(final int fileMaxSizeInBytes);

    public static native void useConsoleLog(final boolean isUseConsoleLog);

    public static native void logWrite(final int level, final String tag,
                                       final String file, final String func, final int line,
                                       final int pid, final long tid, final long maintid, final String log);
}

/*
 * Routes every ILog call into a single write path. Calls below the level that LogConfig.apply sets
 * return before their message lambda, format or string is used. An error's stack trace is appended
 * to the text. The first stack frame outside the forwarding classes names the caller.
 * FileLog.logWrite then receives that text, the caller's position, the pid and the thread ids.
 */
package tv.athena.klog.hide

import tv.athena.klog.api.ILog
import tv.athena.klog.api.KLog
import tv.athena.klog.hide.writer.FileLog

/**
 * Writes the KLog calls through [FileLog]. Levels: 0 verbose, 1 debug, 2 info, 3 warn, 4 error;
 * a call below [level] is dropped before its message is built.
 */
object KLogImpl : ILog {

    /**
     * LogConfig.apply writes this on its own thread while any logging thread reads it, so the
     * volatile makes a new level visible to all of them at once.
     */
    @Volatile
    var level = 0

    private val pid = ProcessHandle.current().pid().toInt()

    /**
     * This is the id of a live thread named "main" at first use of the object, or the id of the
     * current thread when no thread has that name.
     */
    private val mainTid = Thread.getAllStackTraces().keys.firstOrNull { it.name == "main" }?.id
        ?: Thread.currentThread().id

    /**
     * Frames are matched by name prefix, so nested and lambda classes such as KLogImpl$... are
     * skipped as well.
     */
    private val forwarders = listOf(KLog::class.java.name, ILog::class.java.name, KLogImpl::class.java.name)

    override fun v(tag: String, message: () -> Any) = write(0, tag) { message().toString() }

    /**
     * The string is formatted only after the level check passes, so a malformed format throws only
     * for levels that are written.
     */
    override fun v(tag: String, format: String, vararg args: Any) = write(0, tag) { String.format(format, *args) }

    /**
     * The string is passed unformatted, so a literal '%', as in "100% plain", is kept.
     */
    override fun v(tag: String, message: String) = write(0, tag) { message }

    override fun d(tag: String, message: () -> Any) = write(1, tag) { message().toString() }

    override fun d(tag: String, format: String, vararg args: Any) = write(1, tag) { String.format(format, *args) }

    override fun d(tag: String, message: String) = write(1, tag) { message }

    override fun i(tag: String, message: () -> Any) = write(2, tag) { message().toString() }

    override fun i(tag: String, format: String, vararg args: Any) = write(2, tag) { String.format(format, *args) }

    override fun i(tag: String, message: String) = write(2, tag) { message }

    override fun w(tag: String, message: () -> Any) = write(3, tag) { message().toString() }

    override fun w(tag: String, format: String, vararg args: Any) = write(3, tag) { String.format(format, *args) }

    override fun w(tag: String, message: String) = write(3, tag) { message }

    override fun e(tag: String, message: () -> Any, error: Throwable?) = write(4, tag, error) { message().toString() }

    override fun e(tag: String, format: String, error: Throwable?, vararg args: Any) =
        write(4, tag, error) { String.format(format, *args) }

    override fun e(tag: String, message: String, error: Throwable?) = write(4, tag, error) { message }

    private inline fun write(level: Int, tag: String, error: Throwable? = null, message: () -> String) {
        // The parameter shadows the property. With level 2 configured, a d call (1) returns here
        // and its lambda never runs.
        if (level < this.level) return
        // trimEnd drops the trace's trailing newline, so the text ends on the last frame.
        val text = if (error == null) message() else message() + "\n" + error.stackTraceToString().trimEnd()
        // write is inline, so this frame lies in the v/d/i/w/e method, below KLog's frames. The
        // first frame of another class is the application call site.
        val caller = Throwable().stackTrace.first { frame -> forwarders.none { frame.className.startsWith(it) } }
        FileLog.logWrite(level, tag, caller.fileName ?: "", caller.methodName, caller.lineNumber,
            pid, Thread.currentThread().id, mainTid, text)
    }
}

/*
 * Exposes the shared LogConfig as a service, so instances differ only by identity. Flushing forces
 * FileLog out only once a catalog is applied. The callback form does the same on a new thread and
 * reports whether the flush happened.
 */
package tv.athena.klog.hide

import tv.athena.klog.api.IKLogFlush
import tv.athena.klog.api.ILogConfig
import tv.athena.klog.api.ILogService
import tv.athena.klog.hide.writer.FileLog
import java.io.File
import kotlin.concurrent.thread

/**
 * The log service that ILogService$$AxisBinder builds; every instance shares [LogConfig].
 */
class uxt : ILogService {

    override fun config(): ILogConfig = LogConfig

    override fun catalog(): String? = LogConfig.catalog

    override fun fileLogList(): Array<File> = LogConfig.files(null)

    override fun fileLogList(processId: String): Array<File> = LogConfig.files(processId)

    override fun flush() {
        flushApplied()
    }

    override fun flush(flushCallback: IKLogFlush) {
        // A new thread runs on every call, so the callback runs off the caller's thread. Without a
        // catalog it receives false.
        thread { flushCallback.callback(flushApplied()) }
    }

    // Flushes if a catalog is applied, and tells whether it was, from one read of it.
    private fun flushApplied(): Boolean = (catalog() != null).also { if (it) FileLog.flush(true) }
}

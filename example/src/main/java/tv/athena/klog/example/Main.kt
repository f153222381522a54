/*
 * Starts the service as the host does, by loading the binder class by name and building it. It
 * applies path, tag and level from the arguments, then logs every message at all five levels, plus
 * one error. It waits for the async flush callback, then prints the catalog and files.
 */
package tv.athena.klog.example

import tv.athena.core.a.uvl
import tv.athena.klog.api.ILogService
import tv.athena.klog.api.KLog
import java.util.concurrent.CountDownLatch

private const val TAG = "example"

/**
 * Starts the library as its host does, then logs through it.
 * Arguments: [log directory] [process tag] [level] [messages...]
 */
fun main(args: Array<String>) {
    @Suppress("UNCHECKED_CAST")
    val binder = Class.forName("tv.athena.klog.api.ILogService\$\$AxisBinder")
        .getDeclaredConstructor().newInstance() as uvl<ILogService>
    val service = binder.buildAxisPoint(ILogService::class.java)

    // A missing first argument gives logPath(null), so no file is written. A level that is not a
    // number throws NumberFormatException.
    service.config().logPath(args.getOrNull(0)).processTag(args.getOrElse(1) { TAG })
        .logLevel(args.getOrNull(2)?.toInt() ?: 0).apply()
    val messages = args.drop(3).ifEmpty { listOf("hello") }
    for (message in messages) {
        KLog.v(TAG, message)
        KLog.d(TAG, message)
        KLog.i(TAG, message)
        KLog.w(TAG, message)
        KLog.e(TAG, message)
    }
    KLog.e(TAG, { "failed after ${messages.size} messages" }, IllegalStateException("example error"))

    // The callback runs on another thread. The latch holds main until it has run, so the listing
    // follows the flush.
    val flushed = CountDownLatch(1)
    service.flush { ok ->
        println("flush callback: $ok")
        flushed.countDown()
    }
    flushed.await()
    val catalog = service.catalog()
    if (catalog == null) {
        println("no catalog: applied with logPath(null), no file written")
        return
    }
    println("catalog: $catalog")
    service.fileLogList().forEach { println("log file: ${it.absolutePath}") }
}

/*
 * Keeps the builder settings in one process-wide object and puts them into effect only in apply.
 * apply loads the native library once, closes the writer and installs KLogImpl with the level.
 * With a path, it creates the directory, deletes the oldest files until the total fits the cache
 * size, and reopens FileLog in async mode with the per-file size. files lists the writer's files
 * by name pattern.
 */
package tv.athena.klog.hide

import tv.athena.klog.api.ILogConfig
import tv.athena.klog.api.KLog
import tv.athena.klog.hide.writer.FileLog
import java.io.File

/**
 * The one configuration of the process, shared by every [uxt]: the setters keep their values,
 * and only [apply] puts them into effect.
 */
object LogConfig : ILogConfig {

    private const val FILE_NAME = "klog"

    /**
     * The greedy group takes everything between the prefix and the final number:
     * "klog_second_tag_0.log" gives "second_tag", and "other.log" does not match.
     */
    private val LOG_FILE = Regex("${FILE_NAME}_(.*)_\\d+\\.log")

    private var processTag = "main"
    private var level = 0
    private var singleLogMaxSize = 0
    /**
     * Long.MAX_VALUE means nothing is deleted.
     */
    private var logCacheMaxSize = Long.MAX_VALUE
    private var logPath: String? = null

    // Kept with the configuration; FileLog takes no key.
    private var publicKey: String? = null

    /**
     * The log directory once applied with a path, else null.
     */
    @Volatile
    var catalog: String? = null
        private set

    /**
     * by lazy runs this once, so repeated apply calls neither reload the library nor add more
     * shutdown hooks.
     */
    private val nativeWriter by lazy {
        System.loadLibrary("klog")
        Runtime.getRuntime().addShutdownHook(Thread { FileLog.close() })
    }

    override fun processTag(processTag: String): ILogConfig = also { it.processTag = processTag }

    override fun logLevel(level: Int): ILogConfig = also { it.level = level }

    override fun singleLogMaxSize(maxSize: Int): ILogConfig = also { it.singleLogMaxSize = maxSize }

    override fun logCacheMaxSiz(maxSize: Long): ILogConfig = also { it.logCacheMaxSize = maxSize }

    override fun logPath(path: String?): ILogConfig = also { it.logPath = path }

    override fun publicKey(key: String): ILogConfig = also { it.publicKey = key }

    /**
     * Synchronized so that two applies cannot interleave close, trimming and open.
     */
    @Synchronized
    override fun apply() {
        nativeWriter
        // Closing first lets a later apply reopen with new settings. With a null path, the writer
        // stays closed.
        FileLog.close()
        KLogImpl.level = level
        KLog.mLogImpl = KLogImpl
        val path = logPath
        // Set before files() runs, because files() lists the catalog.
        catalog = path
        if (path == null) return
        File(path).mkdirs()
        val files = files(null)
        var total = files.sumOf { it.length() }
        // Oldest first. For files of 100, 100 and 100 bytes with a cache of 299, the oldest is
        // deleted, the total becomes 200 and the loop stops.
        for (file in files.sortedBy { it.lastModified() }) {
            if (total <= logCacheMaxSize) break
            total -= file.length()
            file.delete()
        }
        FileLog.open(FILE_NAME, path, processTag, level, FileLog.MODE_ASYNC, "")
        FileLog.fileMaxSize(singleLogMaxSize)
    }

    /**
     * The writer's files in the catalog, all of them or those of one process tag.
     */
    fun files(processTag: String?): Array<File> = catalog?.let { dir ->
        File(dir).listFiles { file ->
            val tag = LOG_FILE.matchEntire(file.name)?.groupValues?.get(1)
            // A null tag accepts every writer file.
            tag != null && (processTag == null || tag == processTag)
        }
    } ?: emptyArray()
}

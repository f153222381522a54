/*
 * Drives the service end to end against a temporary folder. Each test applies the shared
 * LogConfig, logs through KLog and reads the files back. LogConfig outlives each test, so settings
 * carry over unless apply resets them.
 */
package tv.athena.klog.hide

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import tv.athena.klog.api.ILogService
import tv.athena.klog.api.`ILogService$$AxisBinder`
import tv.athena.klog.api.KLog
import tv.athena.klog.hide.writer.FileLog
import java.io.File
import java.util.concurrent.SynchronousQueue

class LogServiceTest {

    @get:Rule
    val tmp = TemporaryFolder()

    // A new service on every use, as the host's registry hands it out.
    private val service: ILogService
        get() = `ILogService$$AxisBinder`().buildAxisPoint(ILogService::class.java)

    /**
     * The helper sets all five values, so level, size and cache settings from an earlier test
     * don't leak in.
     */
    private fun apply(tag: String, level: Int = 0, single: Int = 0, cache: Long = Long.MAX_VALUE) =
        service.config().logPath(tmp.root.path).processTag(tag).logLevel(level)
            .singleLogMaxSize(single).logCacheMaxSiz(cache).apply()

    private fun names(files: Array<File>) = files.map { it.name }.sorted()

    private fun text() = service.fileLogList().sortedBy { it.name }.joinToString("") { it.readText() }

    @Test
    fun writesLinesAtAndAboveTheLevelOnFlush() {
        apply("app", level = 2)
        var built = false
        // The level is 2, so this debug lambda never runs. built stays false.
        KLog.d("t") { built = true; "hidden" }
        KLog.d("t", "hidden %s", 1)
        KLog.i("t", "shown %s-%d", "a", 7)
        KLog.w("t", "100% plain")
        KLog.e("t", { "failed" }, IllegalStateException("boom"))
        // The writer was opened async, so nothing reaches disk before the flush.
        assertEquals("", text())

        service.flush()
        val text = text()
        assertFalse(built)
        assertFalse("hidden" in text)
        // Checks the time stamp, level letter, pid, thread id and tag. The file, line and method
        // must name this test, which proves the forwarding frames were skipped.
        assertTrue(text, Regex("""\d{4}-\d\d-\d\d \d\d:\d\d:\d\d\.\d{3} I \[\d+]\[\d+\(main\)]\[t]""" +
            """\[LogServiceTest.kt:\d+]\[writesLinesAtAndAboveTheLevelOnFlush] shown a-7\n""").containsMatchIn(text))
        assertTrue(text, " W [" in text && "] 100% plain\n" in text)
        // The stack trace starts on the line after the message.
        assertTrue(text, "] failed\njava.lang.IllegalStateException: boom\n\tat " in text)
    }

    @Test
    fun catalogIsTheDirectoryOnlyOnceAppliedWithAPath() {
        // A null path clears any directory left by an earlier test.
        service.config().logPath(null).apply()
        assertNull(service.catalog())
        assertEquals(0, service.fileLogList().size)

        service.config().logPath(tmp.root.path)
        // A setter alone changes nothing until apply.
        assertNull(service.catalog())
        service.config().apply()
        assertEquals(tmp.root.path, service.catalog())
    }

    @Test
    fun listsTheWritersFilesOfAllOrOneProcessTag() {
        // A name outside the writer's pattern must not be listed.
        tmp.newFile("other.log")
        apply("first")
        // Reapplying with another tag keeps the first tag's file.
        apply("second_tag")
        assertEquals(listOf("klog_first_0.log", "klog_second_tag_0.log"), names(service.fileLogList()))
        assertEquals(listOf("klog_second_tag_0.log"), names(service.fileLogList("second_tag")))
    }

    @Test
    fun flushCallbackIsCalledWithTheLinesOnDisk() {
        apply("callback")
        KLog.i("t", "queued")
        val result = SynchronousQueue<Boolean>()
        // The callback runs on another thread. put blocks until take hands its result back here.
        service.flush { ok -> result.put(ok && "queued" in text()) }
        assertTrue(result.take())
    }

    @Test
    fun rollsToANewFileAtTheMaxSizeAndDeletesTheOldestOverTheCacheSize() {
        // With a 300-byte limit, six lines spread over at least three files.
        apply("roll", single = 300)
        repeat(6) { KLog.i("t", "line $it") }
        service.flush()
        val files = service.fileLogList()
        assertTrue(names(files).toString(), files.size >= 3 && files.all { it.length() in 1..300 })
        val oldest = File(tmp.root, "klog_roll_0.log")
        // Dating this file to the epoch makes it the first deleted.
        oldest.setLastModified(0)

        // A cache one byte below the total deletes exactly one file, the oldest.
        apply("roll", cache = files.sumOf { it.length() } - 1)
        assertFalse(oldest.exists())
        assertEquals(files.size - 1, service.fileLogList().size)
    }

    @Test
    fun syncModeWritesWithoutFlush() {
        apply("sync")
        // apply always opens in async mode, so sync is switched on afterwards.
        FileLog.mode(FileLog.MODE_SYNC)
        KLog.w("t", "at once")
        assertTrue(" W [" in text() && "at once" in text())
    }
}

/*
 * Checks that KLog drops every call while mLogImpl is null, without running message lambdas. Once
 * an ILog is set, each call form reaches it unchanged. A dynamic Proxy records the method name and
 * arguments, turning vararg arrays into lists for comparison.
 */
package tv.athena.klog.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.lang.reflect.Proxy

class KLogTest {

    @Test
    fun dropsEveryCallUntilAnILogIsSetThenForwardsEachForm() {
        val calls = mutableListOf<List<Any?>>()
        var built = false
        val message = { built = true; null }
        val error = Exception("boom")

        // mLogImpl is shared static state, so it is cleared first.
        KLog.mLogImpl = null
        KLog.v("t", message)
        KLog.e("t", "x")
        KLog.e("t", message, error)
        assertFalse(built)

        KLog.mLogImpl = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ILog::class.java)) { _, method, args ->
            calls += listOf(method.name) + args.map { if (it is Array<*>) it.toList() else it }
        } as ILog
        KLog.v("t", message)
        // A null vararg element arrives as a null list entry.
        KLog.i("t", "%s-%s", 1, null)
        KLog.d("t", message)
        KLog.w("t", "%s", "w")
        KLog.e("t", message, error)
        // As the expected row shows, a plain e call arrives as the format-and-error form, with a
        // null error and one null argument.
        KLog.e("t", "e")
        KLog.e("t", "%d", 2)
        KLog.e("t", "%d", error, 3)

        assertFalse(built)
        assertEquals(listOf(
            listOf("v", "t", message),
            listOf("i", "t", "%s-%s", listOf(1, null)),
            listOf("d", "t", message),
            listOf("w", "t", "%s", listOf("w")),
            listOf("e", "t", message, error),
            listOf("e", "t", "e", null, listOf(null)),
            listOf("e", "t", "%d", null, listOf(2)),
            listOf("e", "t", "%d", error, listOf(3)),
        ), calls)
    }
}

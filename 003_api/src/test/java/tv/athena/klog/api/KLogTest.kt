/*
 * Repeats the forwarding check for KLog's string forms. Plain w, i and e calls reach ILog without
 * vararg lists, and a format call made while mLogImpl is null is dropped as well.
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
        val message = { built = true; "m" }
        val error = Exception("boom")

        KLog.mLogImpl = null
        KLog.v("t", message)
        // A format call is dropped too while no ILog is set.
        KLog.w("t", "%s", 1)
        KLog.e("t", "x")
        KLog.e("t", message, error)
        assertFalse(built)

        KLog.mLogImpl = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ILog::class.java)) { _, method, args ->
            calls += listOf(method.name) + args.map { if (it is Array<*>) it.toList() else it }
        } as ILog
        KLog.v("t", message)
        KLog.d("t", "%s-%s", 1, "a")
        // The string is forwarded with no arguments, so its '%' is never formatted here.
        KLog.i("t", "plain %")
        KLog.w("t", "w")
        KLog.e("t", message, error)
        KLog.e("t", "e")
        // The named error and then the positional 3 select the form that takes an error and
        // arguments.
        KLog.e("t", "%d", error = error, 3)

        assertFalse(built)
        assertEquals(listOf(
            listOf("v", "t", message),
            listOf("d", "t", "%s-%s", listOf(1, "a")),
            listOf("i", "t", "plain %"),
            listOf("w", "t", "w"),
            listOf("e", "t", message, error),
            listOf("e", "t", "e", null),
            listOf("e", "t", "%d", error, listOf(3)),
        ), calls)
    }
}

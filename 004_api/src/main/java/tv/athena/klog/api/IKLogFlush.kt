/*
 * A fun interface, so flush takes a lambda.
 */
package tv.athena.klog.api

/**
 * Callback of [ILogService.flush]: called once the flush is done.
 */
fun interface IKLogFlush {

    fun callback(isSuccess: Boolean)
}

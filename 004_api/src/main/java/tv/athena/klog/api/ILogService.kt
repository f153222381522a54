/*
 * Declares a logging service contract for config access, log file listing and flushing.
 */
package tv.athena.klog.api

import java.io.File

interface ILogService {

    fun config(): ILogConfig

    fun catalog(): String?

    fun fileLogList(): Array<File>

    fun fileLogList(processId: String): Array<File>

    fun flush()

    fun flush(flushCallback: IKLogFlush)
}

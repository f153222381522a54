package tv.athena.klog.api

/**
 * **功能描述**：K-Log统一日志方法。
 *
 * **注意事项**：
 * <pre>
 * 1. 该统一方法可能会在任意线程调用，请业务方主要处理线程安全问题。
 * 2. 打印 message 的方法为 Lambda 表达式处理，仅当日志系统要打印时才计算表达式。
 * </pre>
 *
 */
interface ILog {

    /**
     * 详细日志(最低级别)。
     *
     * @param tag     日志标签。
     * @param message 日志内容。
     */
    fun v(tag: String, message: () -> Any?)

    /**
     * 详细日志(最低级别)。
     *
     * @param tag    日志标签。
     * @param format 日志信息。
     * @param args   日志参数。
     */
    fun v(tag: String, format: String, vararg args: Any?)

    /**
     * 信息日志(第二低级别)。
     *
     * @param tag     日志标签。
     * @param message 日志内容。
     */
    fun i(tag: String, message: () -> Any?)

    /**
     * 信息日志(第二低级别)。
     *
     * @param tag     日志标签。
     * @param format  日志信息。
     * @param args    日志参数。
     */
    fun i(tag: String, format: String, vararg args: Any?)

    /**
     * 调试日志(第三高级别)。
     *
     * @param tag     日志标签。
     * @param message 日志内容。
     */
    fun d(tag: String, message: () -> Any?)

    /**
     * 调试日志(第三高级别)。
     *
     * @param tag     日志标签。
     * @param format  日志信息。
     * @param args    日志参数。
     */
    fun d(tag: String, format: String, vararg args: Any?)

    /**
     * 警告日志(第二高级别)。
     *
     * @param tag     日志标签。
     * @param message 日志内容。
     */
    fun w(tag: String, message: () -> Any?)

    /**
     * 警告日志(第二高级别)。
     *
     * @param tag     日志标签。
     * @param format  日志信息。
     * @param args    日志参数。
     */
    fun w(tag: String, format: String, vararg args: Any?)

    /**
     * 错误日志(最高级别)。
     *
     * @param tag      日志标签。
     * @param message  日志内容。
     * @param error    错误实例。
     */
    fun e(tag: String, message: () -> Any?, error: Throwable? = null)

    /**
     * 错误日志(最高级别)。
     *
     * @param tag    日志标签。
     * @param format 日志内容。
     * @param error  错误实例。
     * @param args   日志参数。
     */
    fun e(tag: String, format: String, error: Throwable? = null, vararg args: Any?)
}

package tv.athena.klog.api

/**
 * **功能描述**：K-Log统一日志方法。
 *
 * **注意事项**：
 * <pre>
 * 1. 该统一方法可能会在任意线程调用，请业务方主要处理线程安全问题。
 * 2. 打印 message 的方法为 Lambda 表达式处理，仅当(若可打印)日志系统要打印时才计算表达式。
 * </pre>
 *
 */
object KLog {

    // Actual logger; calls are dropped while it is unset
    var mLogImpl: ILog? = null

    /**
     * 详细日志(最低级别)。
     *
     * @param tag    日志标签。
     * @param message 日志内容。
     */
    @JvmStatic
    fun v(tag: String, message: () -> Any?) {
        // The lambda is forwarded unevaluated. While mLogImpl is null it is never invoked, and
        // mLogImpl is read only once per call.
        mLogImpl?.v(tag, message)
    }

    /**
     * 详细日志(最低级别)。
     *
     * @param tag    日志标签。
     * @param format 日志信息。
     * @param args   日志参数。
     */
    @JvmStatic
    fun v(tag: String, format: String, vararg args: Any?) {
        // The spread operator forwards the elements one by one; passing args bare would arrive as
        // a single array argument.
        mLogImpl?.v(tag, format, *args)
    }

    /**
     * 信息日志(第二低级别)。
     *
     * @param tag    日志标签。
     * @param message 日志内容。
     */
    @JvmStatic
    fun i(tag: String, message: () -> Any?) {
        mLogImpl?.i(tag, message)
    }

    /**
     * 信息日志(第二低级别)。
     *
     * @param tag    日志标签。
     * @param format 日志信息。
     * @param args   日志参数。
     */
    @JvmStatic
    fun i(tag: String, format: String, vararg args: Any?) {
        mLogImpl?.i(tag, format, *args)
    }

    /**
     * 调试日志(第三高级别)。
     *
     * @param tag    日志标签。
     * @param message 日志内容。
     */
    @JvmStatic
    fun d(tag: String, message: () -> Any?) {
        mLogImpl?.d(tag, message)
    }

    /**
     * 调试日志(第三高级别)。
     *
     * @param tag    日志标签。
     * @param format 日志内容。
     * @param args   日志参数。
     */
    @JvmStatic
    fun d(tag: String, format: String, vararg args: Any?) {
        mLogImpl?.d(tag, format, *args)
    }

    /**
     * 警告日志(第二高级别)。
     *
     * @param tag    日志标签。
     * @param message 日志内容。
     */
    @JvmStatic
    fun w(tag: String, message: () -> Any?) {
        mLogImpl?.w(tag, message)
    }

    /**
     * 警告日志(第二高级别)。
     *
     * @param tag    日志标签。
     * @param format 日志内容。
     * @param args   日志参数。
     */
    @JvmStatic
    fun w(tag: String, format: String, vararg args: Any?) {
        mLogImpl?.w(tag, format, *args)
    }

    /**
     * 错误日志(最高级别)。
     *
     * @param tag      日志标签。
     * @param message 日志内容。
     * @param error    错误实例。
     */
    @JvmStatic
    fun e(tag: String, message: () -> Any?, error: Throwable? = null) {
        mLogImpl?.e(tag, message, error)
    }

    /**
     * 错误日志(最高级别)。
     *
     * @param tag    日志标签。
     * @param message 日志内容。
     */
    @JvmStatic
    fun e(tag: String, message: String) {
        // The trailing null becomes a one-element args array holding null, so the implementation
        // sees args.size == 1, not an empty array. The message goes in as the format string.
        mLogImpl?.e(tag, message, null, null)
    }

    /**
     * 错误日志(最高级别)。
     *
     * @param tag    日志标签。
     * @param format 日志内容。
     * @param args   日志参数。
     */
    @JvmStatic
    fun e(tag: String, format: String, vararg args: Any?) {
        // Error is passed explicitly as null so that every spread element lands in args and none
        // binds to error.
        mLogImpl?.e(tag, format, null, *args)
    }

    /**
     * 错误日志(最高级别)。
     *
     * @param tag    日志标签。
     * @param format 日志内容。
     * @param error  错误实例。
     * @param args   日志参数。
     */
    @JvmStatic
    fun e(tag: String, format: String, error: Throwable? = null, vararg args: Any?) {
        mLogImpl?.e(tag, format, error, *args)
    }
}

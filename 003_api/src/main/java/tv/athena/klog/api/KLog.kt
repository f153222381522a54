package tv.athena.klog.api

/**
 * summary： KLog统一转发代理对象，不同的日志接口的实现落地时，继承ILog即可
 *
 */
object KLog {

    /**
     * While this is null, every KLog call does nothing: no output, and neither message lambdas nor
     * format arguments are evaluated. Once an ILog is assigned, all later calls go to it.
     */
    var mLogImpl: ILog? = null

    /**
     * public interface. output the verbose level of klog
     * @param tag String
     * @param message Function0<Any>
     */
    @JvmStatic
    fun v(tag: String, message: () -> Any) {
        // The lambda is passed on uncalled, so the implementation decides whether the message is
        // ever built.
        mLogImpl?.v(tag, message)
    }

    /**
     * public interface. output the verbose level of klog
     * @param tag String
     * @param format String
     * @param args Array<out Any>
     */
    @JvmStatic
    fun v(tag: String, format: String, vararg args: Any) {
        // The spread operator is required; without it, args would arrive as a single element
        // holding the whole array.
        mLogImpl?.v(tag, format, *args)
    }

    /**
     * public interface. output the verbose level of klog
     * @param tag String
     * @param message String
     */
    @JvmStatic
    fun v(tag: String, message: String) {
        mLogImpl?.v(tag, message)
    }

    /**
     * public interface. output the info level of klog
     * @param tag String
     * @param message Function0<Any>
     */
    @JvmStatic
    fun i(tag: String, message: () -> Any) {
        mLogImpl?.i(tag, message)
    }

    /**
     * public interface. output the info level of klog
     * @param tag String
     * @param format String
     * @param args Array<out Any>
     */
    @JvmStatic
    fun i(tag: String, format: String, vararg args: Any) {
        mLogImpl?.i(tag, format, *args)
    }

    /**
     * public interface. output the info level of klog
     * @param tag String
     * @param message String
     */
    @JvmStatic
    fun i(tag: String, message: String) {
        mLogImpl?.i(tag, message)
    }

    /**
     * public interface. output the debug level of klog
     * @param tag String
     * @param message Function0<Any>
     */
    @JvmStatic
    fun d(tag: String, message: () -> Any) {
        mLogImpl?.d(tag, message)
    }

    /**
     * public interface. output the debug level of klog
     * @param tag String
     * @param format String
     * @param args vararg Any
     */
    @JvmStatic
    fun d(tag: String, format: String, vararg args: Any) {
        mLogImpl?.d(tag, format, *args)
    }

    /**
     * public interface. output the debug level of klog
     * @param tag String
     * @param message String
     */
    @JvmStatic
    fun d(tag: String, message: String) {
        mLogImpl?.d(tag, message)
    }

    /**
     * public interface. output the warn level of klog
     * @param tag String
     * @param message Function0<Any>
     */
    @JvmStatic
    fun w(tag: String, message: () -> Any) {
        mLogImpl?.w(tag, message)
    }

    /**
     * public interface. output the warn level of klog
     * @param tag String
     * @param format String
     * @param args Array<out Any>
     */
    @JvmStatic
    fun w(tag: String, format: String, vararg args: Any) {
        mLogImpl?.w(tag, format, *args)
    }

    /**
     * public interface. output the warn level of klog
     * @param tag String
     * @param message String
     */
    @JvmStatic
    fun w(tag: String, message: String) {
        mLogImpl?.w(tag, message)
    }

    /**
     * public interface. output the error level of klog
     * @param tag String
     * @param message Function0<Any>
     * @param error Throwable? default null
     */
    @JvmStatic
    fun e(tag: String, message: () -> Any, error: Throwable? = null) {
        // The error is forwarded unchanged, including null.
        mLogImpl?.e(tag, message, error)
    }

    /**
     * public interface. output the error level of klog
     * @param tag String
     * @param message String
     */
    @JvmStatic
    fun e(tag: String, message: String) {
        // The error argument is left to ILog's default of null.
        mLogImpl?.e(tag, message)
    }

    /**
     * public interface. output the error level of klog
     * @param tag String
     * @param format String
     * @param args Array<out Any>
     */
    @JvmStatic
    fun e(tag: String, format: String, vararg args: Any) {
        // In ILog.e the error parameter comes before the varargs, so null has to be passed by
        // position here for args to reach the vararg.
        mLogImpl?.e(tag, format, null, *args)
    }

    /**
     * public interface. output the error level of klog
     * @param tag String
     * @param format String
     * @param error Throwable? default null
     * @param args Array<out Any>
     */
    @JvmStatic
    fun e(tag: String, format: String, error: Throwable? = null, vararg args: Any) {
        mLogImpl?.e(tag, format, error, *args)
    }


}

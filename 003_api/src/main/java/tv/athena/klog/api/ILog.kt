package tv.athena.klog.api

/**
 * Desc:规范log接口
 *
 */
interface ILog {

    /**
     * public interface. output the verbose level of klog
     * @param tag String
     * @param message Function0<Any>
     */
    fun v(tag: String, message: () -> Any)

    /**
     * public interface. output the verbose level of klog
     * @param tag String
     * @param format String
     * @param args Array<out Any>
     */
    fun v(tag: String, format: String, vararg args: Any)


    /**
     * public interface. output the verbose level of klog
     * @param tag String
     * @param message String
     */
   fun v(tag: String, message: String)

    /**
     * public interface. output the debug level of klog
     * @param tag String
     * @param message Function0<Any>
     */
    fun d(tag: String, message: () -> Any)

    /**
     * public interface. output the debug level of klog
     * @param tag String
     * @param format String
     * @param args vararg Any
     */
    fun d(tag: String, format: String, vararg args: Any)


    /**
     * public interface. output the debug level of klog
     * @param tag String
     * @param message String
     */
    fun d(tag: String, message: String)


    /**
     * public interface. output the info level of klog
     * @param tag String
     * @param message Function0<Any>
     */
    fun i(tag: String, message: () -> Any)

    /**
     * public interface. output the info level of klog
     * @param tag String
     * @param format String
     * @param args Array<out Any>
     */
    fun i(tag: String, format: String, vararg args: Any)


    /**
     * public interface. output the info level of klog
     * @param tag String
     * @param message String
     */
    fun i(tag: String, message: String)

    /**
     * public interface. output the warn level of klog
     * @param tag String
     * @param message Function0<Any>
     */
    fun w(tag: String, message: () -> Any)

    /**
     * public interface. output the warn level of klog
     * @param tag String
     * @param format String
     * @param args Array<out Any>
     */
    fun w(tag: String, format: String, vararg args: Any)

    /**
     * public interface. output the warn level of klog
     * @param tag String
     * @param message String
     */
    fun w(tag: String, message: String)

    /**
     * public interface. output the error level of klog
     * @param tag String
     * @param message Function0<Any>
     * @param error Throwable? default null
     */
    fun e(tag: String, message: () -> Any, error: Throwable? = null)
    /**
     * public interface. output the error level of klog
     * @param tag String
     * @param format String
     * @param error Throwable? default null
     * @param args Array<out Any>
     */
    fun e(tag: String, format: String, error: Throwable? = null, vararg args: Any)

    /**
     * public interface. output the error level of klog
     * @param tag String
     * @param message String
     * @param error Throwable? default null
     */
    fun e(tag: String, message: String, error: Throwable? = null )
}

package tv.athena.klog.api

/**
 * summary：对外提供的能力
 */
interface ILogConfig {

    /**
     * 配置log的进程标识
     * @return ILogConfig
     */
    fun processTag(processTag: String): ILogConfig

    /**
     * 配置日志输出级别
     * @return ILogConfig
     */
    fun logLevel(level : Int) : ILogConfig


    /**
     * Each setter returns an ILogConfig for chaining; the documented step that applies the
     * configuration is apply().
     */
    fun singleLogMaxSize(maxSize: Int) : ILogConfig;


    fun logCacheMaxSiz(maxSize: Long) : ILogConfig;


    /**
     * 存储路径
     * @param path String? log存储路径
     * @return ILogConfig
     */
    fun logPath(path: String?) : ILogConfig;

    fun publicKey(key: String) : ILogConfig

    /**
     * 应用本次配置
     */
    fun apply();

}

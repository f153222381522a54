/*
 * Native side of tv.athena.klog.hide.writer.FileLog: appends log lines to
 * <logPath>/<logFileName>_<processName>_<n>.log, continuing in file n + 1 before
 * one would pass fileMaxSize. MODE_SYNC writes each line at once, MODE_ASYNC
 * keeps lines in memory until flush, a full buffer or close.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <dirent.h>
#include <fcntl.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/time.h>
#include <time.h>
#include <unistd.h>

#define MODE_SYNC 0
#define BUF_SIZE (64 * 1024)

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char prefix[4096];
static char buf[BUF_SIZE];
static size_t buffered;
static int fd = -1, seq, min_level, mode, console;
static long long file_size, max_size;

static const char *chars(JNIEnv *env, jstring s) {
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : "";
}

static void release(JNIEnv *env, jstring s, const char *c) {
    if (s) (*env)->ReleaseStringUTFChars(env, s, c);
}

static void write_all(const char *p, size_t n) {
    while (n > 0) {
        ssize_t w = write(fd, p, n);
        if (w <= 0) return;
        p += w;
        n -= w;
    }
}

static void drain(void) {
    if (fd >= 0 && buffered) write_all(buf, buffered);
    buffered = 0;
}

static void open_seq(void) {
    char name[4200];
    struct stat st;
    if (fd >= 0) close(fd);
    snprintf(name, sizeof name, "%s%d.log", prefix, seq);
    fd = open(name, O_WRONLY | O_CREAT | O_APPEND | O_CLOEXEC, 0644);
    file_size = fd >= 0 && fstat(fd, &st) == 0 ? st.st_size : 0;
}

JNIEXPORT void JNICALL Java_tv_athena_klog_hide_writer_FileLog_open(JNIEnv *env, jclass cls,
        jstring jname, jstring jpath, jstring jproc, jint level, jint md, jstring jcache) {
    const char *name = chars(env, jname), *path = chars(env, jpath), *proc = chars(env, jproc);
    pthread_mutex_lock(&lock);
    drain();
    snprintf(prefix, sizeof prefix, "%s/%s_%s_", path, name, proc);
    /* Continue in the newest file of this name and process. */
    const char *base = strrchr(prefix, '/') + 1;
    size_t len = strlen(base);
    DIR *dir = opendir(path);
    struct dirent *e;
    seq = 0;
    while (dir && (e = readdir(dir))) {
        char *end;
        if (strncmp(e->d_name, base, len)) continue;
        long n = strtol(e->d_name + len, &end, 10);
        if (end != e->d_name + len && !strcmp(end, ".log") && n > seq) seq = (int) n;
    }
    if (dir) closedir(dir);
    min_level = level;
    mode = md;
    open_seq();
    pthread_mutex_unlock(&lock);
    release(env, jname, name);
    release(env, jpath, path);
    release(env, jproc, proc);
}

JNIEXPORT void JNICALL Java_tv_athena_klog_hide_writer_FileLog_flush(JNIEnv *env, jclass cls, jboolean sync) {
    pthread_mutex_lock(&lock);
    drain();
    if (sync && fd >= 0) fsync(fd);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_tv_athena_klog_hide_writer_FileLog_close(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    drain();
    if (fd >= 0) close(fd);
    fd = -1;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_tv_athena_klog_hide_writer_FileLog_level(JNIEnv *env, jclass cls, jint level) {
    pthread_mutex_lock(&lock);
    min_level = level;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_tv_athena_klog_hide_writer_FileLog_mode(JNIEnv *env, jclass cls, jint md) {
    pthread_mutex_lock(&lock);
    if (md == MODE_SYNC) drain();
    mode = md;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_tv_athena_klog_hide_writer_FileLog_fileMaxSize(JNIEnv *env, jclass cls, jint size) {
    pthread_mutex_lock(&lock);
    max_size = size;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_tv_athena_klog_hide_writer_FileLog_useConsoleLog(JNIEnv *env, jclass cls, jboolean use) {
    pthread_mutex_lock(&lock);
    console = use;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_tv_athena_klog_hide_writer_FileLog_logWrite(JNIEnv *env, jclass cls,
        jint level, jstring jtag, jstring jfile, jstring jfunc, jint line,
        jint pid, jlong tid, jlong maintid, jstring jlog) {
    const char *tag = chars(env, jtag), *file = chars(env, jfile), *func = chars(env, jfunc), *log = chars(env, jlog);
    struct timeval tv;
    struct tm tm;
    char time[32];
    gettimeofday(&tv, NULL);
    localtime_r(&tv.tv_sec, &tm);
    strftime(time, sizeof time, "%Y-%m-%d %H:%M:%S", &tm);
    char letter = level >= 0 && level <= 4 ? "VDIWE"[level] : '?';
    char *out;
    int n = asprintf(&out, "%s.%03d %c [%d][%lld%s][%s][%s:%d][%s] %s\n", time, (int) (tv.tv_usec / 1000), letter,
                     pid, (long long) tid, tid == maintid ? "(main)" : "", tag, file, line, func, log);
    release(env, jtag, tag);
    release(env, jfile, file);
    release(env, jfunc, func);
    release(env, jlog, log);
    if (n < 0) return;

    pthread_mutex_lock(&lock);
    if (fd >= 0 && level >= min_level) {
        if (console) {
            fwrite(out, 1, n, stdout);
            fflush(stdout);
        }
        if (max_size > 0 && file_size > 0 && file_size + n > max_size) {
            drain();
            seq++;
            open_seq();
        }
        if (mode == MODE_SYNC) {
            write_all(out, n);
        } else {
            if (buffered + n > BUF_SIZE) drain();
            if (n > BUF_SIZE) {
                write_all(out, n);
            } else {
                memcpy(buf + buffered, out, n);
                buffered += n;
            }
        }
        file_size += n;
    }
    pthread_mutex_unlock(&lock);
    free(out);
}

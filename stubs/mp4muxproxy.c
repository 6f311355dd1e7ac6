/* libmp4muxproxy 的替身（MP4 录像与 raw 转 MP4）：只有 JNI 函数，没有线程，不做真正的 MP4 封装。
 * raw 转 MP4 只是复制文件；录像得到一个空文件，因为替身收不到任何帧。 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <sys/stat.h>
#include <sys/time.h>

#define JNI(name) Java_com_arcsoft_fullrelayjni_Mp4MuxProxy_##name

/* TCPBufferProxy 中的错误码 */
enum { Error_OK = 0, TSPARAMERROR = -2, RAW_FILE_END = -35 };

typedef struct {
    jlong play;         /* 回调带回的用户数据 */
    jint audiotype;
    jint videotype;
    char folder[4096];  /* 录像目录 */
    char record[4096 + 32];  /* 当前录像文件 */
} Context;

static Context *ctx(jlong h) { return h > 0 ? (Context *)(intptr_t)h : NULL; }

JNIEXPORT jlong JNICALL JNI(AM_1Mp4mux_1Proxy_1Init)(JNIEnv *env, jobject self, jlong play)
{
    Context *c = calloc(1, sizeof *c);
    c->play = play;
    return (jlong)(intptr_t)c;
}

/* 帧接收端的句柄：即上下文本身 */
JNIEXPORT jlong JNICALL JNI(AM_1mp4mux_1proxy_1getcb)(JNIEnv *env, jobject self, jlong h)
{
    return ctx(h) ? h : TSPARAMERROR;
}

JNIEXPORT jboolean JNICALL JNI(AM_1mp4mux_1proxy_1setlibrary)(JNIEnv *env, jobject self, jlong h, jstring folder)
{
    struct stat st;
    const char *s;
    jboolean ok;
    if (!ctx(h) || !folder) return JNI_FALSE;
    s = (*env)->GetStringUTFChars(env, folder, NULL);
    ok = stat(s, &st) == 0 && S_ISDIR(st.st_mode);
    if (ok) snprintf(ctx(h)->folder, sizeof ctx(h)->folder, "%s", s);
    (*env)->ReleaseStringUTFChars(env, folder, s);
    return ok;
}

JNIEXPORT jboolean JNICALL JNI(AM_1mp4mux_1proxy_1setavtype)(JNIEnv *env, jobject self, jlong h, jint audio, jint video)
{
    if (!ctx(h)) return JNI_FALSE;
    ctx(h)->audiotype = audio;
    ctx(h)->videotype = video;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL JNI(AM_1mp4mux_1proxy_1startrecord)(JNIEnv *env, jobject self, jlong h)
{
    struct timeval tv;
    if (!ctx(h)) return;
    gettimeofday(&tv, NULL);
    snprintf(ctx(h)->record, sizeof ctx(h)->record, "%s/%lld.mp4", ctx(h)->folder,
             (long long)tv.tv_sec * 1000 + tv.tv_usec / 1000);
}

JNIEXPORT jstring JNICALL JNI(AM_1mp4mux_1proxy_1stoprecord)(JNIEnv *env, jobject self, jlong h)
{
    Context *c = ctx(h);
    FILE *f = c && c->record[0] ? fopen(c->record, "wb") : NULL;
    jstring path;
    if (!f) return NULL;
    fclose(f);
    path = (*env)->NewStringUTF(env, c->record);
    c->record[0] = 0;
    return path;
}

JNIEXPORT jboolean JNICALL JNI(AM_1mp4mux_1proxy_1startraw2mp4)(JNIEnv *env, jobject self, jlong h, jstring src, jstring dst)
{
    const char *s, *d;
    FILE *in = NULL, *out = NULL;
    char buf[8192];
    size_t n;
    if (!ctx(h) || !src || !dst) return JNI_FALSE;
    s = (*env)->GetStringUTFChars(env, src, NULL);
    d = (*env)->GetStringUTFChars(env, dst, NULL);
    if ((in = fopen(s, "rb")) != NULL) out = fopen(d, "wb");
    (*env)->ReleaseStringUTFChars(env, src, s);
    (*env)->ReleaseStringUTFChars(env, dst, d);
    if (!out) {
        if (in) fclose(in);
        return JNI_FALSE;
    }
    while ((n = fread(buf, 1, sizeof buf, in)) > 0) fwrite(buf, 1, n, out);
    fclose(in);
    fclose(out);
    /* 转换结束：经 Mp4MuxProxy.JNICBTCPBuffer 回调 */
    (*env)->CallVoidMethod(env, self, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "JNICBTCPBuffer", "(IJ)V"),
                           RAW_FILE_END, ctx(h)->play);
    return JNI_TRUE;
}

/* 转换已在 startraw2mp4 内结束，无可取消 */
JNIEXPORT void JNICALL JNI(AM_1mp4mux_1proxy_1cancelraw2mp4)(JNIEnv *env, jobject self, jlong h)
{
}

JNIEXPORT jint JNICALL JNI(AM_1mp4mux_1proxy_1uninit)(JNIEnv *env, jobject self, jlong h)
{
    if (!ctx(h)) return TSPARAMERROR;
    free(ctx(h));
    return Error_OK;
}

JNIEXPORT jstring JNICALL JNI(AM_1mp4mux_1proxy_1Get_1Version)(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "mp4muxproxy stand-in 1.0");
}

JNIEXPORT jstring JNICALL JNI(AM_1mp4mux_1Get_1Version)(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "mp4mux stand-in 1.0");
}

/* libaudiobuffer 的替身（从服务器取摄像头音频并播放）：只有 JNI 函数，不联网，没有线程，没有声音设备。
 * Start 时替身服务器排入一秒静音：50 帧 20ms 的 8kHz 16bit 单声道 PCM。 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define JNI(name) Java_com_arcsoft_fullrelayjni_AudioBufferProxy_##name

/* TCPBufferProxy 中的错误码 */
enum { Error_OK = 0, TSPARAMERROR = -2, INVALIDPARAMS = -33 };

enum { FRAMES = 50, FRAME_MS = 20, FRAME_BYTES = 320 };

typedef struct {
    int next;   /* 下一帧序号 */
    int end;    /* 已排入的帧数 */
} Context;

static Context *ctx(jlong h) { return h > 0 ? (Context *)(intptr_t)h : NULL; }

JNIEXPORT jlong JNICALL JNI(AM_1Audio_1Buffer_1Init)(JNIEnv *env, jobject self, jstring server, jint port, jlong player)
{
    if (!server || (*env)->GetStringUTFLength(env, server) == 0) return TSPARAMERROR;
    if (port < 1 || port > 65535) return INVALIDPARAMS;
    return (jlong)(intptr_t)calloc(1, sizeof(Context));
}

JNIEXPORT jint JNICALL JNI(AM_1Audio_1Buffer_1Uninit)(JNIEnv *env, jobject self, jlong h)
{
    if (!ctx(h)) return TSPARAMERROR;
    free(ctx(h));
    return Error_OK;
}

JNIEXPORT jint JNICALL JNI(AM_1Audio_1Buffer_1Start)(JNIEnv *env, jobject self, jlong h, jstring id)
{
    if (!ctx(h) || !id || (*env)->GetStringUTFLength(env, id) == 0) return TSPARAMERROR;
    ctx(h)->next = 0;
    ctx(h)->end = FRAMES;
    return Error_OK;
}

JNIEXPORT jint JNICALL JNI(AM_1Audio_1Buffer_1Stop)(JNIEnv *env, jobject self, jlong h)
{
    if (!ctx(h)) return TSPARAMERROR;
    ctx(h)->next = ctx(h)->end;
    return Error_OK;
}

JNIEXPORT jint JNICALL JNI(AM_1Audio_1Buffer_1Count)(JNIEnv *env, jobject self, jlong h)
{
    return ctx(h) ? ctx(h)->end - ctx(h)->next : TSPARAMERROR;
}

/* 取出下一帧，按字段名填入新的 MediaBufferProxy */
JNIEXPORT jobject JNICALL JNI(AM_1Audio_1Buffer_1Read_1Data)(JNIEnv *env, jobject self, jlong h)
{
    Context *c = ctx(h);
    jclass cls;
    jobject frame;
    if (!c || c->next >= c->end) return NULL;
    cls = (*env)->FindClass(env, "com/arcsoft/fullrelayjni/MediaBufferProxy");
    frame = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    (*env)->SetObjectField(env, frame, (*env)->GetFieldID(env, cls, "pData", "[B"), (*env)->NewByteArray(env, FRAME_BYTES));
    (*env)->SetLongField(env, frame, (*env)->GetFieldID(env, cls, "llTimestamp", "J"), (jlong)c->next++ * FRAME_MS);
    return frame;
}

/* 替身没有麦克风 */
JNIEXPORT jlong JNICALL JNI(AM_1Audio_1Buffer_1Get_1Recorder_1Audio_1Decibel)(JNIEnv *env, jobject self, jlong h)
{
    return ctx(h) ? 0 : TSPARAMERROR;
}

JNIEXPORT jstring JNICALL JNI(AM_1Audio_1Buffer_1Get_1Version)(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "audiobuffer stand-in 1.0");
}

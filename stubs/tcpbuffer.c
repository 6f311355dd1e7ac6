/* libtcpbuffer 的替身（relay client）：只有 JNI 函数，不联网，没有线程，供测试和示例使用。
 * 回调在调用内立即送出，经由 TCPBufferProxy 自己的 JNICB* 方法。 */
#include <jni.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/time.h>

#define JNI(name) Java_com_arcsoft_fullrelayjni_TCPBufferProxy_##name

/* TCPBufferProxy 中的错误码 */
enum {
    Error_OK = 0, TSPARAMERROR = -2, NO_IPCAM_ONLINE_2009 = -28, CURRENTTRIALVERSION = -29,
    EQUIPMENTEXPIRED = -31, FILEPLAYBACKFINISHED = -32, INVALIDPARAMS = -33, SDCARD_UNPLUGGED = -39
};

typedef struct {
    jboolean callback;  /* 是否送出回调 */
    jboolean sdcard;    /* SD卡是否插入 */
    jlong audio;        /* AudioBuffer 句柄 */
    jint playmode;
    jboolean multichannel;
    char camera[256];   /* Start_Playback 的设备ID */
} Context;

static jboolean printlog = JNI_FALSE;

static Context *ctx(jlong h) { return h > 0 ? (Context *)(intptr_t)h : NULL; }

static int empty(JNIEnv *env, jstring s) { return !s || (*env)->GetStringUTFLength(env, s) == 0; }

static jlong new_context(void)
{
    Context *c = calloc(1, sizeof *c);
    c->callback = c->sdcard = JNI_TRUE;
    return (jlong)(intptr_t)c;
}

static jlong check_server(JNIEnv *env, jstring server, jint port)
{
    if (empty(env, server)) return TSPARAMERROR;
    if (port < 1 || port > 65535) return INVALIDPARAMS;
    return Error_OK;
}

/* 调用 TCPBufferProxy 的私有回调方法 */
static void deliver(JNIEnv *env, jobject self, Context *c, const char *name, const char *sig, ...)
{
    va_list args;
    if (!c->callback) return;
    if (printlog) fprintf(stderr, "tcpbuffer stand-in: %s\n", name);
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, self, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), name, sig), args);
    va_end(args);
}

JNIEXPORT jlong JNICALL JNI(AM_1Tcp_1Buffer_1Init)(JNIEnv *env, jobject self, jstring ip, jint port)
{
    jlong err = check_server(env, ip, port);
    return err ? err : new_context();
}

JNIEXPORT jlong JNICALL JNI(AM_1Tcp_1Buffer_1Init_1Config)(JNIEnv *env, jobject self, jobject config, jint play)
{
    jclass cls = (*env)->GetObjectClass(env, config);
    jstring server = (*env)->GetObjectField(env, config, (*env)->GetFieldID(env, cls, "servername", "Ljava/lang/String;"));
    jlong err = check_server(env, server, (*env)->GetIntField(env, config, (*env)->GetFieldID(env, cls, "port", "I")));
    if (err) return err;
    /* license 检查：替身从不通过 */
    return (*env)->GetObjectField(env, config, (*env)->GetFieldID(env, cls, "productkey", "Ljava/lang/String;"))
        ? EQUIPMENTEXPIRED : CURRENTTRIALVERSION;
}

JNIEXPORT jint JNICALL JNI(AM_1Tcp_1Buffer_1Uninit)(JNIEnv *env, jobject self, jlong h)
{
    if (!ctx(h)) return TSPARAMERROR;
    free(ctx(h));
    return Error_OK;
}

JNIEXPORT void JNICALL JNI(AM_1Tcp_1Buffer_1Add_1Audiobuffer)(JNIEnv *env, jobject self, jlong h, jlong audio)
{
    if (ctx(h)) ctx(h)->audio = audio;
}

JNIEXPORT void JNICALL JNI(AM_1Tcp_1Buffer_1Remove_1Audiobuffer)(JNIEnv *env, jobject self, jlong h)
{
    if (ctx(h)) ctx(h)->audio = 0;
}

JNIEXPORT jlong JNICALL JNI(AM_1Tcp_1Buffer_1Get_1IPCameTime)(JNIEnv *env, jobject self, jlong h)
{
    struct timeval tv;
    if (!ctx(h)) return TSPARAMERROR;
    gettimeofday(&tv, NULL);
    return (jlong)tv.tv_sec * 1000 + tv.tv_usec / 1000;
}

JNIEXPORT void JNICALL JNI(AM_1Tcp_1Buffer_1Start_1Playback)(JNIEnv *env, jobject self, jlong h, jboolean encoder, jint port,
                                                     jstring id, jstring user)
{
    Context *c = ctx(h);
    const char *s;
    if (!c) return;
    if (empty(env, id)) {
        deliver(env, self, c, "JNICBTCPBuffer", "(ILjava/lang/String;)V", NO_IPCAM_ONLINE_2009, id);
        return;
    }
    s = (*env)->GetStringUTFChars(env, id, NULL);
    snprintf(c->camera, sizeof c->camera, "%s", s);
    (*env)->ReleaseStringUTFChars(env, id, s);
    deliver(env, self, c, "JNICBTCPBuffer", "(ILjava/lang/String;)V", Error_OK, id);
}

JNIEXPORT jint JNICALL JNI(AM_1Tcp_1Buffer_1Send_1Xmpprelaymsg)(JNIEnv *env, jobject self, jlong h, jstring src, jstring dst,
                                                        jboolean encoder, jint app, jboolean encrypt, jint cmd, jint len)
{
    if (!ctx(h) || empty(env, src) || empty(env, dst)) return TSPARAMERROR;
    /* 对端的应答 */
    deliver(env, self, ctx(h), "JNICBTypeTCPBuffer", "(IILjava/lang/String;)V", cmd, app, dst);
    return Error_OK;
}

JNIEXPORT jboolean JNICALL JNI(AM_1Tcp_1Buffer_1Switch_1Playmode)(JNIEnv *env, jobject self, jlong h, jint playmode)
{
    if (!ctx(h)) return JNI_FALSE;
    ctx(h)->playmode = playmode;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL JNI(AM_1Tcp_1Buffer_1Setup_1Transcode_1Channel)(JNIEnv *env, jobject self, jlong h, jboolean multi)
{
    if (!ctx(h)) return JNI_FALSE;
    ctx(h)->multichannel = multi;
    return JNI_TRUE;
}

/* 替身摄像头没有录像：开始即结束 */
JNIEXPORT void JNICALL JNI(AM_1Tcp_1Buffer_1Start_1Recorded_1Playback)(JNIEnv *env, jobject self, jlong h, jboolean start, jstring file)
{
    if (ctx(h) && start)
        deliver(env, self, ctx(h), "JNICBTCPBuffer", "(ILjava/lang/String;)V", FILEPLAYBACKFINISHED, file);
}

/* 空白占位图片 */
static jbyteArray placeholder(JNIEnv *env, jlong h, jstring id)
{
    return ctx(h) && !empty(env, id) ? (*env)->NewByteArray(env, 64) : NULL;
}

JNIEXPORT jbyteArray JNICALL JNI(AM_1Tcp_1Buffer_1Get_1Thumbnail)(JNIEnv *env, jobject self, jlong h, jint mode, jint din, jstring id)
{
    return placeholder(env, h, id);
}

JNIEXPORT jbyteArray JNICALL JNI(AM_1Tcp_1Buffer_1Get_1EventThumbnail)(JNIEnv *env, jobject self, jlong h, jstring id)
{
    return placeholder(env, h, id);
}

JNIEXPORT void JNICALL JNI(AM_1Tcp_1Buffer_1Relase_1Thumbnail)(JNIEnv *env, jobject self, jlong h, jbyteArray data)
{
}

JNIEXPORT void JNICALL JNI(AM_1Tcp_1Buffer_1AudioTalk_1NoticeStatus)(JNIEnv *env, jobject self, jlong h, jint status)
{
    char text[16];
    if (!ctx(h)) return;
    snprintf(text, sizeof text, "%d", status);
    deliver(env, self, ctx(h), "JNICBCommonTCPBuffer", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL JNI(AM_1Tcp_1Buffer_1Set_1Callback)(JNIEnv *env, jobject self, jlong h, jboolean enable)
{
    if (ctx(h)) ctx(h)->callback = enable;
}

JNIEXPORT void JNICALL JNI(AM_1Tcp_1Buffer_1Set_1Printlog)(JNIEnv *env, jobject self, jboolean open)
{
    printlog = open;
}

static jlong get_long(JNIEnv *env, jobject o, const char *name)
{
    return (*env)->GetLongField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "J"));
}

static void set_long(JNIEnv *env, jobject o, const char *name, jlong v)
{
    (*env)->SetLongField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "J"), v);
}

static void set_object(JNIEnv *env, jobject o, const char *name, const char *sig, jobject v)
{
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, sig), v);
}

/* 新建一个 TimelineDef.<cls> 对象，作为长度为 1 的数组放入 o 的字段 name */
static jobject add_one(JNIEnv *env, jobject o, const char *name, const char *cls)
{
    char path[128], sig[160];
    jclass c;
    jobject item;
    jobjectArray array;
    snprintf(path, sizeof path, "com/arcsoft/fullrelayjni/TimelineDef$%s", cls);
    snprintf(sig, sizeof sig, "[L%s;", path);
    c = (*env)->FindClass(env, path);
    item = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    array = (*env)->NewObjectArray(env, 1, c, item);
    set_object(env, o, name, sig, array);
    return item;
}

/* 云时间轴：out 覆盖 in 的时间范围，含一个区间或一个事件 */
static jint timeline(JNIEnv *env, jlong h, jstring dev, jobject in, jobject out, int events)
{
    const char *s = "Ljava/lang/String;";
    jlong start = get_long(env, in, "llStartTime"), end = get_long(env, in, "llEndTime");
    const char *d;
    char id[300];
    jstring jid;
    jobject item;
    if (!ctx(h) || empty(env, dev) || start < 0 || end < start) return TSPARAMERROR;
    d = (*env)->GetStringUTFChars(env, dev, NULL);
    snprintf(id, sizeof id, "%s-%lld", d, (long long)start);
    (*env)->ReleaseStringUTFChars(env, dev, d);
    jid = (*env)->NewStringUTF(env, id);

    set_object(env, out, "szDeviveID", s, dev);
    set_long(env, out, "llStartTime", start);
    set_long(env, out, "llEndTime", end);
    set_long(env, out, "llPageSize", get_long(env, in, "llPageSize"));
    (*env)->SetBooleanField(env, out, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, out), "bHasMore", "Z"), JNI_FALSE);
    if (events) {
        item = add_one(env, out, "eventInfo", "EventInfo");
        set_object(env, item, "szEventId", s, jid);
        set_object(env, item, "szName", s, (*env)->GetObjectField(env, in,
                   (*env)->GetFieldID(env, (*env)->GetObjectClass(env, in), "pszTitle", s)));
        set_object(env, add_one(env, item, "thumbnailInfo", "ThumbnailInfo"), "szThumbnailID", s, jid);
    } else {
        item = add_one(env, out, "sectionInfo", "SectionInfo");
        set_object(env, item, "szSectionId", s, jid);
    }
    set_long(env, item, "llStartTime", start);
    set_long(env, item, "llEndTime", end);
    return Error_OK;
}

JNIEXPORT jint JNICALL JNI(AM_1Tcp_1Buffer_1Get_1Timeline_1Section_1List)(JNIEnv *env, jobject self, jlong h, jstring dev,
                                                                  jboolean online, jobject in, jobject out)
{
    return timeline(env, h, dev, in, out, 0);
}

JNIEXPORT jint JNICALL JNI(AM_1Tcp_1Buffer_1Get_1Timeline_1Event_1List)(JNIEnv *env, jobject self, jlong h, jstring dev,
                                                                jboolean online, jobject in, jobject out)
{
    return timeline(env, h, dev, in, out, 1);
}

JNIEXPORT jboolean JNICALL JNI(AM_1Tcp_1Buffer_1SDCardPlayback)(JNIEnv *env, jobject self, jlong h, jboolean start)
{
    return ctx(h) && ctx(h)->sdcard;
}

/* 设备列表：Start_Playback 所播放的设备 */
JNIEXPORT jbyteArray JNICALL JNI(AM_1Tcp_1Buffer_1Get_1Devicelist)(JNIEnv *env, jobject self, jlong h, jstring start)
{
    Context *c = ctx(h);
    jsize n;
    jbyteArray list;
    if (!c || !c->camera[0]) return NULL;
    n = strlen(c->camera);
    list = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, list, 0, n, (const jbyte *)c->camera);
    return list;
}

JNIEXPORT void JNICALL JNI(AM_1Tcp_1Buffer_1Release_1Devicelist)(JNIEnv *env, jobject self, jlong h, jbyteArray list)
{
}

JNIEXPORT jboolean JNICALL JNI(AM_1Tcp_1Buffer_1StartFaceRegister)(JNIEnv *env, jobject self, jlong h, jstring person,
                                                           jint din, jint rate, jint bitrate)
{
    if (!ctx(h) || empty(env, person)) return JNI_FALSE;
    /* 云端的应答 */
    deliver(env, self, ctx(h), "JNICBWebsocketTCPBuffer", "(Ljava/lang/String;)V", person);
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL JNI(AM_1Tcp_1Buffer_1Query_1SDCardInfo)(JNIEnv *env, jobject self, jlong h, jobject status, jstring dev)
{
    if (!ctx(h) || empty(env, dev)) return TSPARAMERROR;
    return ctx(h)->sdcard ? Error_OK : SDCARD_UNPLUGGED;
}

JNIEXPORT jint JNICALL JNI(AM_1Tcp_1Buffer_1Uninstall_1SDCard)(JNIEnv *env, jobject self, jlong h, jstring dev)
{
    if (!ctx(h) || empty(env, dev)) return TSPARAMERROR;
    if (!ctx(h)->sdcard) return SDCARD_UNPLUGGED;
    ctx(h)->sdcard = JNI_FALSE;
    return Error_OK;
}

JNIEXPORT jint JNICALL JNI(AM_1Tcp_1Buffer_1Format_1SDCard)(JNIEnv *env, jobject self, jlong h, jint suggest, jstring dev)
{
    return JNI(AM_1Tcp_1Buffer_1Query_1SDCardInfo)(env, self, h, NULL, dev);
}

JNIEXPORT jint JNICALL JNI(AM_1Tcp_1Buffer_1Remote_1Suspend)(JNIEnv *env, jobject self, jlong h)
{
    return ctx(h) ? Error_OK : TSPARAMERROR;
}

JNIEXPORT jlong JNICALL JNI(AM_1P2P_1Buffer_1Init)(JNIEnv *env, jobject self, jlong folder, jint opensles)
{
    return new_context();
}

JNIEXPORT jint JNICALL JNI(AM_1P2P_1Buffer_1Uninit)(JNIEnv *env, jobject self, jlong h)
{
    return JNI(AM_1Tcp_1Buffer_1Uninit)(env, self, h);
}

JNIEXPORT jint JNICALL JNI(AM_1P2P_1Buffer_1Add_1AudioBuffer)(JNIEnv *env, jobject self, jlong h, jlong play, jstring dev)
{
    if (!ctx(h) || empty(env, dev)) return TSPARAMERROR;
    ctx(h)->audio = play;
    return Error_OK;
}

JNIEXPORT void JNICALL JNI(AM_1P2P_1Buffer_1Remove_1AudioBuffer)(JNIEnv *env, jobject self, jlong h)
{
    JNI(AM_1Tcp_1Buffer_1Remove_1Audiobuffer)(env, self, h);
}

JNIEXPORT jstring JNICALL JNI(AM_1Tcp_1Buffer_1Get_1Version)(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "tcpbuffer stand-in 1.0");
}

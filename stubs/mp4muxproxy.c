/* libmp4muxproxy 的替身（MP4 录像与 raw 转 MP4）：只有 JNI 函数，不做真正的 MP4 封装 */
#include <jni.h>

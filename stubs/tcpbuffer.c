/* libtcpbuffer 的替身（relay client）：只有 JNI 函数，不联网，供测试和示例使用 */
#include <jni.h>
